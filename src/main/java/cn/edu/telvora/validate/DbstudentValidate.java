/*
 * Checks a Dbstudent object's values against length limits, and some of them also against
 * RegexUtil.isNull. It appends "请检查" to errorList for each failure and "" for each pass.
 * checkInput reads all 34 getters up front, runs every check in a fixed order without stopping
 * early, and returns false if any check failed. The result is positional: index i belongs to the
 * i-th check, and grjj keeps a fixed "" slot. Callers therefore map failures back to fields by
 * index through getErrorList.
 */
package cn.edu.telvora.validate;

import cn.edu.telvora.basic.RegexUtil;
import cn.edu.telvora.model.Dbstudent;

import java.util.ArrayList;

/**
 * Dbstudent类数据校验
 */
public class DbstudentValidate {
    /**
     * checkInput only appends to this list and nothing clears it, so reusing one validator for a
     * second student puts that student's 34 entries after the first 34.
     */
    ArrayList<String> errorList = new ArrayList<>();

    /**
     * @param dbstudent
     * @return true: 检测通过
     * false：检测不通过
     */
    public boolean checkInput(Dbstudent dbstudent) {
        // Starts true and is only ever set to false, so one failing value makes the method return
        // false while the remaining checks still run and fill their slots.
        boolean flag = true;

        String loginname = dbstudent.getLoginname();
        String name = dbstudent.getName();
        String xmpy = dbstudent.getXmpy();
        String organizationno = dbstudent.getOrganizationno();
        String organizationnos = dbstudent.getOrganizationnos();
        String organizationnosname = dbstudent.getOrganizationnosname();
        String zyh = dbstudent.getZyh();
        String xslbm = dbstudent.getXslbm();
        String xz = dbstudent.getXz();
        String rxrq = dbstudent.getRxrq();
        String nj = dbstudent.getNj();
        String bh = dbstudent.getBh();
        String sfzh = dbstudent.getSfzh();
        String xb = dbstudent.getXb();
        String csrq = dbstudent.getCsrq();
        String mz = dbstudent.getMz();
        String jg = dbstudent.getJg();
        String zzmm = dbstudent.getZzmm();
        String jkzkm = dbstudent.getJkzkm();
        String xzz = dbstudent.getXzz();
        String syszd = dbstudent.getSyszd();
        String hkszd = dbstudent.getHkszd();
        String hkxzm = dbstudent.getHkxzm();
        String tc = dbstudent.getTc();
        String lxdh = dbstudent.getLxdh();
        String jtlxdh = dbstudent.getJtlxdh();
        String txdz = dbstudent.getTxdz();
        String yzbm = dbstudent.getYzbm();
        String dzxx = dbstudent.getDzxx();
        String qq = dbstudent.getQq();
        String zydz = dbstudent.getZydz();
        String grjj = dbstudent.getGrjj();
        String zp = dbstudent.getZp();
        String jgmc = dbstudent.getJgmc();

        // 非空校验
        if (RegexUtil.isNull(loginname) || RegexUtil.isBeyondLength(loginname, 64)) {
            // This is index 0. Failing isNull and failing the 64 limit give the same message, so
            // the list does not show which rule was broken.
            errorList.add("请检查");
            flag = false;
        } else errorList.add("");

        if (RegexUtil.isNull(name) || RegexUtil.isBeyondLength(name, 6666)) {
            errorList.add("请检查");
            flag = false;
        } else errorList.add("");


        // Checks with only a limit, like this one for xmpy, call no isNull, so a failure here can
        // only come from isBeyondLength.
        if (RegexUtil.isBeyondLength(xmpy, 60)) {
            errorList.add("请检查");
            flag = false;
        } else errorList.add("");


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

        // zyh, xslbm and nj are required and have short limits of 6, 2 and 4.
        if (RegexUtil.isNull(zyh) || RegexUtil.isBeyondLength(zyh, 6)) {
            errorList.add("请检查");
            flag = false;
        } else errorList.add("");


        if (RegexUtil.isNull(xslbm) || RegexUtil.isBeyondLength(xslbm, 2)) {
            errorList.add("请检查");
            flag = false;
        } else errorList.add("");


        if (RegexUtil.isBeyondLength(xz, 6)) {
            errorList.add("请检查");
            flag = false;
        } else errorList.add("");


        if (RegexUtil.isBeyondLength(rxrq, 10)) {
            errorList.add("请检查");
            flag = false;
        } else errorList.add("");

        if (RegexUtil.isNull(nj) || RegexUtil.isBeyondLength(nj, 4)) {
            errorList.add("请检查");
            flag = false;
        } else errorList.add("");


        if (RegexUtil.isBeyondLength(bh, 32)) {
            errorList.add("请检查");
            flag = false;
        } else errorList.add("");


        // sfzh is required here, while DbteacherValidate applies the same 18 limit to sfzh without
        // isNull.
        if (RegexUtil.isNull(sfzh) || RegexUtil.isBeyondLength(sfzh, 18)) {
            errorList.add("请检查");
            flag = false;
        } else errorList.add("");


        if (RegexUtil.isBeyondLength(xb, 2)) {
            errorList.add("请检查");
            flag = false;
        } else errorList.add("");


        // csrq is required for a student but length-only in DbteacherValidate, and both use the
        // limit of 10.
        if (RegexUtil.isNull(csrq) || RegexUtil.isBeyondLength(csrq, 10)) {
            errorList.add("请检查");
            flag = false;
        } else errorList.add("");

        if (RegexUtil.isBeyondLength(mz, 6)) {
            errorList.add("请检查");
            flag = false;
        } else errorList.add("");


        if (RegexUtil.isNull(jg) || RegexUtil.isBeyondLength(jg, 30)) {
            errorList.add("请检查");
            flag = false;
        } else errorList.add("");


        // zzmm is required here with a limit of 2, whereas DbteacherValidate allows 6 and has no
        // isNull test, so the same value can pass there and fail here.
        if (RegexUtil.isNull(zzmm) || RegexUtil.isBeyondLength(zzmm, 2)) {
            errorList.add("请检查");
            flag = false;
        } else errorList.add("");


        if (RegexUtil.isBeyondLength(jkzkm, 2)) {
            errorList.add("请检查");
            flag = false;
        } else errorList.add("");


        if (RegexUtil.isBeyondLength(xzz, 100)) {
            errorList.add("请检查");
            flag = false;
        } else errorList.add("");


        if (RegexUtil.isNull(syszd) || RegexUtil.isBeyondLength(syszd, 10)) {
            errorList.add("请检查");
            flag = false;
        } else errorList.add("");


        if (RegexUtil.isBeyondLength(hkszd, 60)) {
            errorList.add("请检查");
            flag = false;
        } else errorList.add("");


        if (RegexUtil.isBeyondLength(hkxzm, 1)) {
            errorList.add("请检查");
            flag = false;
        } else errorList.add("");


        if (RegexUtil.isBeyondLength(tc, 100)) {
            errorList.add("请检查");
            flag = false;
        } else errorList.add("");


        // lxdh, jtlxdh, txdz, yzbm and later qq are all required, each with its own limit.
        if (RegexUtil.isNull(lxdh) || RegexUtil.isBeyondLength(lxdh, 30)) {
            errorList.add("请检查");
            flag = false;
        } else errorList.add("");


        if (RegexUtil.isNull(jtlxdh) || RegexUtil.isBeyondLength(jtlxdh, 30)) {
            errorList.add("请检查");
            flag = false;
        } else errorList.add("");

        if (RegexUtil.isNull(txdz) || RegexUtil.isBeyondLength(txdz, 100)) {
            errorList.add("请检查");
            flag = false;
        } else errorList.add("");

        if (RegexUtil.isNull(yzbm) || RegexUtil.isBeyondLength(yzbm, 6)) {
            errorList.add("请检查");
            flag = false;
        } else errorList.add("");


        if (RegexUtil.isBeyondLength(dzxx, 60)) {
            errorList.add("请检查");
            flag = false;
        } else errorList.add("");


        if (RegexUtil.isNull(qq) || RegexUtil.isBeyondLength(qq, 20)) {
            errorList.add("请检查");
            flag = false;
        } else errorList.add("");

        if (RegexUtil.isBeyondLength(zydz, 60)) {
            errorList.add("请检查");
            flag = false;
        } else errorList.add("");

        // grjj 不校验，仅占位以保持错误列表顺序
        errorList.add("");


        // zp lands at index 32 because the grjj slot above still takes index 31. Removing that
        // placeholder would shift zp and jgmc down by one and misalign any caller that reads by
        // position.
        if (RegexUtil.isBeyondLength(zp, 200)) {
            errorList.add("请检查");
            flag = false;
        } else errorList.add("");


        // jgmc is the last slot, index 33, so a full call leaves errorList 34 entries longer.
        if (RegexUtil.isBeyondLength(jgmc, 100)) {
            errorList.add("请检查");
            flag = false;
        } else errorList.add("");

        return flag;
    }

    /**
     * Returns the validator's own list rather than a copy, so later checkInput calls keep
     * appending to what the caller holds. The raw ArrayList type leaves callers to cast entries to
     * String.
     */
    public ArrayList getErrorList() {
        return errorList;
    }

}
