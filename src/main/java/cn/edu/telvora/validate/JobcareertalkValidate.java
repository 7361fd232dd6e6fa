/*
 * Checks a Jobcareertalk object's values in order and appends "请检查" to errorList for a failure and
 * "" otherwise. It returns false if any check failed. lx, yqzy, loginname and dwmc also go through
 * RegexUtil.isNull, while xjhsj, xjhdd, djs and state have only a length limit. bz gets a fixed ""
 * slot at index 6, giving nine entries per call.
 */
package cn.edu.telvora.validate;

import cn.edu.telvora.basic.RegexUtil;
import cn.edu.telvora.model.Jobcareertalk;

import java.util.ArrayList;

/**
 * Jobcareertalk类数据校验
 */
public class JobcareertalkValidate {
    /**
     * Never cleared, so each call appends nine entries after those of earlier calls.
     */
    ArrayList<String> errorList = new ArrayList<>();

    /**
     * @param jobcareertalk
     * @return true : 检测成功
     * false : 检测失败
     */
    public boolean checkInput(Jobcareertalk jobcareertalk) {
        boolean flag = true;

        String lx = jobcareertalk.getLx();
        String xjhsj = jobcareertalk.getXjhsj();
        String xjhdd = jobcareertalk.getXjhdd();
        String yqzy = jobcareertalk.getYqzy();
        String loginname = jobcareertalk.getLoginname();
        String dwmc = jobcareertalk.getDwmc();
        String bz = jobcareertalk.getBz();
        String djs = jobcareertalk.getDjs();
        String state = jobcareertalk.getState();

        // 非空校验
        if (RegexUtil.isNull(lx) || RegexUtil.isBeyondLength(lx, 1)) {
            errorList.add("请检查");
            flag = false;
        } else errorList.add("");

        // xjhsj and xjhdd have no isNull test, so only their limits of 20 and 60 are enforced.
        if (RegexUtil.isBeyondLength(xjhsj, 20)) {
            errorList.add("请检查");
            flag = false;
        } else errorList.add("");

        if (RegexUtil.isBeyondLength(xjhdd, 60)) {
            errorList.add("请检查");
            flag = false;
        } else errorList.add("");

        if (RegexUtil.isNull(yqzy) || RegexUtil.isBeyondLength(yqzy, 100)) {
            errorList.add("请检查");
            flag = false;
        } else errorList.add("");

        if (RegexUtil.isNull(loginname) || RegexUtil.isBeyondLength(loginname, 32)) {
            errorList.add("请检查");
            flag = false;
        } else errorList.add("");

        if (RegexUtil.isNull(dwmc) || RegexUtil.isBeyondLength(dwmc, 100)) {
            errorList.add("请检查");
            flag = false;
        } else errorList.add("");

        // bz 不校验，仅占位以保持错误列表顺序
        errorList.add("");


        // djs and state use the same limits, 8 and 1, as in JobcareerValidate, but unlike there
        // they have no isNull test.
        if (RegexUtil.isBeyondLength(djs, 8)) {
            errorList.add("请检查");
            flag = false;
        } else errorList.add("");


        if (RegexUtil.isBeyondLength(state, 1)) {
            errorList.add("请检查");
            flag = false;
        } else errorList.add("");


        return flag;
    }

    /**
     * Returns the same list object that later checkInput calls keep appending to.
     */
    public ArrayList getErrorList() {
        return errorList;
    }

}
