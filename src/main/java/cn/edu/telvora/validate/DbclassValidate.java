/*
 * Checks a Dbclass object's bh, bjmc and zydm values, each through RegexUtil.isNull and a length
 * limit, and appends "请检查" to errorList for a failure or "" for a pass. Every check runs even
 * after an earlier one fails, so each call adds three entries in that order.
 */
package cn.edu.telvora.validate;

import cn.edu.telvora.basic.RegexUtil;
import cn.edu.telvora.model.Dbclass;

import java.util.ArrayList;

/**
 * Dbclass类数据校验
 */
public class DbclassValidate {
    /**
     * Nothing clears this list between calls, so a reused instance keeps older entries ahead of
     * the new ones.
     */
    ArrayList<String> errorList = new ArrayList<>();

    /**
     * @param dbclass
     * @return true: 检测通过
     * false：检测不通过
     */
    public boolean checkInput(Dbclass dbclass) {
        boolean flag = true;

        String dm = dbclass.getBh();
        String mc = dbclass.getBjmc();
        String zydm = dbclass.getZydm();

        // 非空校验
        if (RegexUtil.isNull(dm) || RegexUtil.isBeyondLength(dm, 32)) {
            errorList.add("请检查");
            flag = false;
        } else errorList.add("");

        if (RegexUtil.isNull(mc) || RegexUtil.isBeyondLength(mc, 60)) {
            errorList.add("请检查");
            flag = false;
        } else errorList.add("");

        if (RegexUtil.isNull(zydm) || RegexUtil.isBeyondLength(zydm, 60)) {
            errorList.add("请检查");
            flag = false;
        } else errorList.add("");

        // False if any slot failed; for example, if only bjmc fails, the list holds "", "请检查", ""
        // and this returns false.
        return flag;
    }

    public ArrayList getErrorList() {
        return errorList;
    }

}
