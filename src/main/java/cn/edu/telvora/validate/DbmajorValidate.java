/*
 * Checks a Dbmajor object's zydm, zymc, organizationno and zyjs values in that order and appends
 * one entry per value to errorList: "请检查" for a failure and "" for a pass. The first three must
 * pass both RegexUtil.isNull and a length limit. zyjs is checked only against its limit of 300.
 */
package cn.edu.telvora.validate;

import cn.edu.telvora.basic.RegexUtil;
import cn.edu.telvora.model.Dbmajor;

import java.util.ArrayList;

/**
 * Dbmajor类数据校验
 */
public class DbmajorValidate {
    /**
     * Nothing clears this list, so each checkInput call adds four more entries after those of
     * earlier calls.
     */
    ArrayList<String> errorList = new ArrayList<>();

    /**
     * @param dbmajor
     * @return true: 检测通过
     * false：检测不通过
     */
    public boolean checkInput(Dbmajor dbmajor) {
        boolean flag = true;

        String zydm = dbmajor.getZydm();
        String zymc = dbmajor.getZymc();
        String departmentno = dbmajor.getOrganizationno();
        String zyjs = dbmajor.getZyjs();
        String cc = dbmajor.getCc();


        // 非空校验
        if (RegexUtil.isNull(zydm) || RegexUtil.isBeyondLength(zydm, 60)) {
            errorList.add("请检查");
            flag = false;
        } else errorList.add("");

        if (RegexUtil.isNull(zymc) || RegexUtil.isBeyondLength(zymc, 60)) {
            errorList.add("请检查");
            flag = false;
        } else errorList.add("");

        if (RegexUtil.isNull(departmentno) || RegexUtil.isBeyondLength(departmentno, 32)) {
            errorList.add("请检查");
            flag = false;
        } else errorList.add("");

        if (RegexUtil.isBeyondLength(zyjs, 300)) {
            errorList.add("请检查");
            flag = false;
        } else errorList.add("");
        // False if any of the four checks failed; for example, if only zyjs is over its limit, the
        // list holds "", "", "", "请检查".
        return flag;
    }

    public ArrayList getErrorList() {
        return errorList;
    }

}
