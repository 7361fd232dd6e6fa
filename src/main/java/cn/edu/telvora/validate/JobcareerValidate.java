/*
 * Checks a Jobcareer object's values in order and appends "请检查" to errorList for a failed check
 * and "" otherwise. It returns false if any check failed. Every checked value also goes through
 * RegexUtil.isNull. xxjs is not checked but still gets a "" slot at index 2, so each call adds
 * seven entries.
 */
package cn.edu.telvora.validate;

import cn.edu.telvora.basic.RegexUtil;
import cn.edu.telvora.model.Jobcareer;

import java.util.ArrayList;

/**
 * Jobcareer类校验
 */
public class JobcareerValidate {
    /**
     * Grows by seven entries per checkInput call and is never cleared.
     */
    ArrayList<String> errorList = new ArrayList<>();

    /**
     * @param jobcareer
     * @return true: 检测通过
     * false：检测不通过
     */
    public boolean checkInput(Jobcareer jobcareer) {
        boolean flag = true;

        String loginname = jobcareer.getLoginname();
        String dwmc = jobcareer.getDwmc();
        String xxjs = jobcareer.getXxjs();
        String djs = jobcareer.getDjs();
        String state = jobcareer.getState();
        String ksrq = jobcareer.getKsrq();
        String jsrq = jobcareer.getJsrq();

        // 非空校验
        if (RegexUtil.isNull(loginname) || RegexUtil.isBeyondLength(loginname, 32)) {
            errorList.add("请检查");
            flag = false;
        } else errorList.add("");

        if (RegexUtil.isNull(dwmc) || RegexUtil.isBeyondLength(dwmc, 100)) {
            errorList.add("请检查");
            flag = false;
        } else errorList.add("");

        // xxjs 不校验，仅占位以保持错误列表顺序
        errorList.add("");


        // djs sits at index 3 with a limit of 8; removing the xxjs placeholder would move it to
        // index 2.
        if (RegexUtil.isNull(djs) || RegexUtil.isBeyondLength(djs, 8)) {
            errorList.add("请检查");
            flag = false;
        } else errorList.add("");

        // state has a limit of 1, the tightest in this method.
        if (RegexUtil.isNull(state) || RegexUtil.isBeyondLength(state, 1)) {
            errorList.add("请检查");
            flag = false;
        } else errorList.add("");

        if (RegexUtil.isNull(ksrq) || RegexUtil.isBeyondLength(ksrq, 10)) {
            errorList.add("请检查");
            flag = false;
        } else errorList.add("");

        if (RegexUtil.isNull(jsrq) || RegexUtil.isBeyondLength(jsrq, 10)) {
            errorList.add("请检查");
            flag = false;
        } else errorList.add("");

        // For example, if only jsrq fails, the call adds six "" entries followed by "请检查", and
        // this returns false.
        return flag;
    }

    public ArrayList getErrorList() {
        return errorList;
    }

}
