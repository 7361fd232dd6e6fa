/*
 * Stores, pages, counts and checks Sysuser records by passing each call to an injected
 * BaseDaoI<Sysuser>, with a few lookups and checks built on top of those calls. The DAO, set by
 * setSysuserDao, is the only state; every method uses it, so the setter must run before any other
 * call. The login-name lookup, login check and existence check each build a list of ParameterV1
 * filters (field, operator, value) and pass it to the DAO's filtered get or count. checkID puts id
 * conditions as SQL text around a subquery the caller supplies, and checkRoleno compares two
 * DES-decrypted role numbers.
 */
package cn.edu.telvora.services.impl;

import cn.edu.telvora.basic.CipherUtil;
import cn.edu.telvora.basic.MD5;
import cn.edu.telvora.basic.StringUtil;
import cn.edu.telvora.common.ParameterV1;
import cn.edu.telvora.dao.BaseDaoI;
import cn.edu.telvora.model.Sysrole;
import cn.edu.telvora.model.Sysuser;
import cn.edu.telvora.services.SysuserManager;

import java.util.ArrayList;
import java.util.List;

public class SysuserManagerImpl implements SysuserManager {



    /**
     * Assigned only through setSysuserDao and null until then, so any method called before
     * injection throws NullPointerException.
     */
    private BaseDaoI<Sysuser> sysuserDao;

    public void add(Sysuser e) {
        sysuserDao.add(e);
    }

    public Sysuser get(long id) {
        return sysuserDao.get(Sysuser.class, id);
    }

    public void saveOrUpdate(Sysuser e) {
        sysuserDao.saveOrUpdate(e);
    }


    public ArrayList<Sysuser> get(String tableName, ArrayList<ParameterV1> paraArrayList, String otherCondtion, String order, int pageSize,int currentPageNO) {
        return sysuserDao.get(Sysuser.class, tableName,paraArrayList,otherCondtion,order,pageSize, currentPageNO);
    }

    public int getRecordCount(String tableName, ArrayList<ParameterV1> paraArrayList,String otherCondtion,String order) {
        return sysuserDao.getRecordCount(Sysuser.class, tableName, paraArrayList, otherCondtion, order);
    }

    public void delete(String ids) {
        sysuserDao.delete(Sysuser.class,ids);
    }

    public int getRecordCount(ArrayList<ParameterV1> paraArrayList, String otherCondtion) {
        return sysuserDao.getRecordCount(Sysuser.class,paraArrayList,otherCondtion);
    }

    /**
     * Returns untyped rows for a caller-written SQL string rather than Sysuser objects; the shape
     * of each element is whatever the DAO produces for the given fields.
     */
    public ArrayList<Object> get(String sql, List<String> fields, int pageSize, int currentPageNO) {
        return sysuserDao.get(sql, fields, pageSize, currentPageNO);

    }



    public int getRecordCount(String sql) {
        return sysuserDao.getRecordCount(sql);
    }

    @Override
    public ArrayList<Sysuser> get(String sql, ArrayList<ParameterV1> arrayList, String otherCondition) {
        return sysuserDao.get(sql,arrayList,otherCondition,Sysuser.class);
    }

    public ArrayList<Object> get(String sql, ArrayList<ParameterV1> arrayList, List<String> fields, String otherCondition, int pageSize, int currentPageNO) {
        return sysuserDao.get(sql, arrayList, fields, otherCondition, pageSize, currentPageNO);
    }


    public int getRecordCount(String sql, ArrayList<ParameterV1> arrayList, String otherCondition) {
        return sysuserDao.getRecordCount(sql,arrayList,otherCondition);
    }

    @Override
    public void execute(String sql) {
        sysuserDao.execute(sql);
    }




    public ArrayList<Sysuser> get(ArrayList<ParameterV1> paraArrayList, String otherCondtion, int pageSize, int currentPageNO) {
        return sysuserDao.get(Sysuser.class,paraArrayList,otherCondtion,pageSize,currentPageNO);
    }


    @Override
    public Sysuser get(String loginname) {
        // Filters on login name with no extra condition and asks for page 1 of size 1, so only the
        // first match is wanted; an empty result gives null rather than an exception.
        ArrayList<ParameterV1> paraList = new ArrayList<>();
        ParameterV1 para1 = new ParameterV1("loginname", " = ", loginname);
        paraList.add(para1);
        ArrayList<Sysuser> sysusers = get(paraList, "", 1, 1);
        if(sysusers.size()>0){
            return sysusers.get(0);
        }else{
            return null;
        }
    }

    @Override
    public void importSysuser(List<Sysuser> sysuserList) {
        // Adds the items one by one in list order; if an add throws, the earlier items have
        // already been handed to the DAO and the later ones are never reached.
        for (int i = 0; i < sysuserList.size(); i++) {
             sysuserDao.add(sysuserList.get(i));
        }
    }

    @Override
    public boolean isLogin(Sysuser e) throws Exception {
        boolean isLogin=false;
        MD5 md5=new MD5();
        ArrayList<ParameterV1> paraList=new ArrayList<>();
        ParameterV1 para1=new ParameterV1("loginname", " = ", e.getLoginname());
        // The password filter uses md5.getMd5 of the given password, not the raw text, so the
        // count matches only rows whose password column holds that digest; getMd5 may throw, which
        // is why the method declares Exception.
        ParameterV1 para2=new ParameterV1("password", " = ",

                md5.getMd5(e.getPassword())
        );
        paraList.add(para1);
        paraList.add(para2);
        // Uses >= 1, so several rows sharing the same name and digest still count as a successful
        // login.
        if(sysuserDao.getRecordCount(Sysuser.class,paraList,"")>=1){
            isLogin=true;
        }

        return isLogin;
    }

    // "all" grants access; otherwise the id and/or every id in the comma-separated list must be within the given subquery
    @Override
    public boolean checkID(long  id, String list,String sql){
        boolean checkID=false;
        if(StringUtil.equals(sql,"all")){
            return true ;
        }
        String otherCondtion="";
        // An id of zero or below skips this test. For id 7 and subquery "select id from t", the
        // condition becomes "7 in (select id from t)"; it does not refer to the row, so the count
        // is either every Sysuser row or zero.
        if(id>0){
            otherCondtion=id + " in ("+sql+")";
            ArrayList<ParameterV1> paraList=new ArrayList<>();
            if(getRecordCount(paraList,otherCondtion)>0){
                checkID=true;
            }
        }
        // list must not be null; an empty string skips the block. The result is the id test OR the
        // list test, except that a list item that fails to parse returns false even when the id
        // test passed.
        if(list.length()>0) {
            // Counts the raw items, so a repeated id fails the test: if "3,3" splits into two
            // items, the size is 2, but "id in (3,3)" matches row 3 only once.
            int selectRecordSize = StringUtil.splitString(list,",").length;
            String idList = toIdList(list);
            if(idList == null){
                return false;
            }
            // Counts rows whose id is both listed and inside the subquery. Only when that count
            // equals the item count has every listed id passed; for list "4,9" with a subquery
            // holding only 4, the count is 1 against a size of 2.
            otherCondtion = " id in (" + idList + ") and id in ("+sql+")";
            ArrayList<ParameterV1> paraList = new ArrayList<>();
            if(getRecordCount(paraList, otherCondtion)==selectRecordSize){
                checkID = true;
            }

        }
        return checkID;
    }

    /**
     * Rebuilds the list from values parsed by Long.parseLong, joined by commas, so the output
     * holds only digits, minus signs and commas; " 5, 12" becomes "5,12". Any item that parseLong
     * rejects, including a blank one, makes the whole result null.
     */
    private static String toIdList(String list) {
        StringBuilder ids = new StringBuilder();
        for (String item : StringUtil.splitString(list, ",")) {
            try {
                ids.append(ids.length() > 0 ? "," : "").append(Long.parseLong(item.trim()));
            } catch (NumberFormatException ex) {
                return null;
            }
        }
        return ids.toString();
    }


    // Compares the decrypted role numbers; a lower or equal session role number passes
    public boolean checkRoleno(Sysrole sessionUsertype, Sysuser sysuser) {
        // Both values are decrypted with a key generated from the same literal and then parsed
        // with Integer.parseInt; a decrypted value that is not an integer throws
        // NumberFormatException. For example, a session role of 1 against a user type of 3 passes,
        // while 3 against 1 does not.
        boolean checkRoleno=false;
        if(
            Integer.parseInt(CipherUtil.DESDecrypt(sessionUsertype.getRoleno(),CipherUtil.generateDESKey("ahauDHPublicKey")))
            <=Integer.parseInt(CipherUtil.DESDecrypt(sysuser.getUsertype(),CipherUtil.generateDESKey("ahauDHPublicKey")))
            ){
            checkRoleno=true;
        }
        return checkRoleno;
    }

    /**
     * Matches on login name alone with operator "=", without the spaces that get(String) uses; one
     * or more matching rows gives true.
     */
    public boolean isExist(Sysuser e) {
        ArrayList<ParameterV1> paraList=new ArrayList<>();
        ParameterV1 para1=new ParameterV1("loginname", "=", e.getLoginname());
        paraList.add(para1);
        int recordCount = getRecordCount(paraList, "");
        if(recordCount>=1){
            return true;
        }else {
            return false;
        }
    }


    /**
     * Injection point for the only state; it must be called before any other method.
     */
    public void setSysuserDao(BaseDaoI<Sysuser> sysuserDao) {
        this.sysuserDao = sysuserDao;
    }




}
