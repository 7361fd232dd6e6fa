/*
 * Checks a Dbteacher object's 16 values in a fixed order and appends one entry per value to
 * errorList: "请检查" on failure and "" on pass. It returns false if any check failed. Only
 * loginname, name and the three organization values get the RegexUtil.isNull test. The other
 * eleven are checked only against a length limit.
 */
package cn.edu.telvora.validate;

import cn.edu.telvora.basic.RegexUtil;
import cn.edu.telvora.model.Dbteacher;

import java.util.ArrayList;

/**
 * Dbteacher 数据校验
 */
public class DbteacherValidate {
    /**
     * Nothing clears this list, so each checkInput call adds 16 more entries after any earlier
     * ones.
     */
    ArrayList<String> errorList = new ArrayList<>();

    /**
     * @param dbteacher
     * @return true: 检测通过
     * false：检测不通过
     */
    public boolean checkInput(Dbteacher dbteacher) {
        // Only ever switched to false, so every check still runs after the first failure.
        boolean flag = true;

        String loginname = dbteacher.getLoginname();
        String name = dbteacher.getName();
        String xmpy = dbteacher.getXmpy();
        String csrq = dbteacher.getCsrq();
        String mz = dbteacher.getMz();
        String jg = dbteacher.getJg();
        String zzmm = dbteacher.getZzmm();
        String cjgzsj = dbteacher.getCjgzsj();
        String lxsj = dbteacher.getLxsj();
        String lxfs = dbteacher.getLxfs();
        String sfzh = dbteacher.getSfzh();
        String rylb = dbteacher.getRylb();
        String organizationno = dbteacher.getOrganizationno();
        String organizationnos = dbteacher.getOrganizationnos();
        String organizationnosname = dbteacher.getOrganizationnosname();
        String zp = dbteacher.getZp();

        // 非空校验
        if (RegexUtil.isNull(loginname) || RegexUtil.isBeyondLength(loginname, 64)) {
            // This is index 0 of the block. A failure is reported by its position, not by a field
            // name.
            errorList.add("请检查");
            flag = false;
        } else errorList.add("");

        if (RegexUtil.isNull(name) || RegexUtil.isBeyondLength(name, 100)) {
            errorList.add("请检查");
            flag = false;
        } else errorList.add("");


        // Indexes 2 to 11, xmpy through rylb, have no isNull test, so a failure there can only
        // come from isBeyondLength.
        if (RegexUtil.isBeyondLength(xmpy, 60)) {
            errorList.add("请检查");
            flag = false;
        } else errorList.add("");


        if (RegexUtil.isBeyondLength(csrq, 10)) {
            errorList.add("请检查");
            flag = false;
        } else errorList.add("");


        if (RegexUtil.isBeyondLength(mz, 6)) {
            errorList.add("请检查");
            flag = false;
        } else errorList.add("");


        if (RegexUtil.isBeyondLength(jg, 30)) {
            errorList.add("请检查");
            flag = false;
        } else errorList.add("");


        if (RegexUtil.isBeyondLength(zzmm, 6)) {
            errorList.add("请检查");
            flag = false;
        } else errorList.add("");


        if (RegexUtil.isBeyondLength(cjgzsj, 10)) {
            errorList.add("请检查");
            flag = false;
        } else errorList.add("");


        if (RegexUtil.isBeyondLength(lxsj, 10)) {
            errorList.add("请检查");
            flag = false;
        } else errorList.add("");


        if (RegexUtil.isBeyondLength(lxfs, 60)) {
            errorList.add("请检查");
            flag = false;
        } else errorList.add("");


        if (RegexUtil.isBeyondLength(sfzh, 18)) {
            errorList.add("请检查");
            flag = false;
        } else errorList.add("");


        if (RegexUtil.isBeyondLength(rylb, 6)) {
            errorList.add("请检查");
            flag = false;
        } else errorList.add("");


        // Indexes 12 to 14 are required again and use the same 32 and 100 limits as
        // DbstudentValidate.
        if (RegexUtil.isNull(organizationno) || RegexUtil.isBeyondLength(organizationno, 32)) {
            errorList.add("请检查");
            flag = false;
        } else errorList.add("");

        if (RegexUtil.isNull(organizationnos) || RegexUtil.isBeyondLength(organizationnos, 100)) {
            errorList.add("请检查");
            flag = false;
        } else errorList.add("");

        if (RegexUtil.isNull(organizationnosname) || RegexUtil.isBeyondLength(organizationnosname, 100)) {
            errorList.add("请检查");
            flag = false;
        } else errorList.add("");

        // zp is the last slot, index 15, with the same 200 limit as for students.
        if (RegexUtil.isBeyondLength(zp, 200)) {
            errorList.add("请检查");
            flag = false;
        } else errorList.add("");

        return flag;
    }

    /**
     * Hands out the live list, not a copy.
     */
    public ArrayList getErrorList() {
        return errorList;
    }

}
