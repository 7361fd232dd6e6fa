/*
 * Stores, pages, counts and checks Zsskx records by passing each call to an injected
 * BaseDaoI<Zsskx>, adding a key lookup, a bulk import, an id-access check and a duplicate check on
 * top. The DAO, set by setZsskxDao, is the only state and must be injected before any other call.
 * The key lookup and the duplicate check build ParameterV1 filter lists for the DAO's filtered get
 * and count. checkID turns a single id and a comma-separated id list into SQL conditions around a
 * subquery the caller supplies, and compares the resulting counts.
 */
package cn.edu.telvora.services.impl;

import cn.edu.telvora.basic.StringUtil;
import cn.edu.telvora.common.ParameterV1;
import cn.edu.telvora.dao.BaseDaoI;
import cn.edu.telvora.model.Zsskx;
import cn.edu.telvora.services.ZsskxManager;

import java.util.ArrayList;
import java.util.List;

public class ZsskxManagerImpl implements ZsskxManager {



    /**
     * Null until setZsskxDao runs; every method dereferences it.
     */
    private BaseDaoI<Zsskx> zsskxDao;

    public void add(Zsskx e) {
        zsskxDao.add(e);
    }

    public Zsskx get(long id) {
        return zsskxDao.get(Zsskx.class, id);
    }

    public void saveOrUpdate(Zsskx e) {
        zsskxDao.saveOrUpdate(e);
    }


    public ArrayList<Zsskx> get(String tableName, ArrayList<ParameterV1> paraArrayList, String otherCondtion, String order, int pageSize, int currentPageNO) {
        return zsskxDao.get(Zsskx.class, tableName,paraArrayList,otherCondtion,order,pageSize, currentPageNO);
    }

    public int getRecordCount(String tableName, ArrayList<ParameterV1> paraArrayList,String otherCondtion,String order) {
        return zsskxDao.getRecordCount(Zsskx.class, tableName, paraArrayList, otherCondtion, order);
    }

    public void delete(String ids) {
        zsskxDao.delete(Zsskx.class,ids);
    }

    public int getRecordCount(ArrayList<ParameterV1> paraArrayList, String otherCondtion) {
        return zsskxDao.getRecordCount(Zsskx.class,paraArrayList,otherCondtion);
    }

    /**
     * Returns untyped rows for a caller-written SQL string rather than Zsskx objects.
     */
    public ArrayList<Object> get(String sql, List<String> fields, int pageSize, int currentPageNO) {
        return zsskxDao.get(sql, fields, pageSize, currentPageNO);

    }



    public int getRecordCount(String sql) {
        return zsskxDao.getRecordCount(sql);
    }

    @Override
    public ArrayList<Zsskx> get(String sql, ArrayList<ParameterV1> arrayList, String otherCondition) {
        return zsskxDao.get(sql,arrayList,otherCondition,Zsskx.class);
    }

    public ArrayList<Object> get(String sql, ArrayList<ParameterV1> arrayList, List<String> fields, String otherCondition, int pageSize, int currentPageNO) {
        return zsskxDao.get(sql, arrayList, fields, otherCondition, pageSize, currentPageNO);
    }


    public int getRecordCount(String sql, ArrayList<ParameterV1> arrayList, String otherCondition) {
        return zsskxDao.getRecordCount(sql,arrayList,otherCondition);
    }

    @Override
    public void execute(String sql) {
        zsskxDao.execute(sql);
    }




    public ArrayList<Zsskx> get(ArrayList<ParameterV1> paraArrayList, String otherCondtion, int pageSize, int currentPageNO) {
        return zsskxDao.get(Zsskx.class,paraArrayList,otherCondtion,pageSize,currentPageNO);
    }


    @Override
    public Zsskx get(String key) {
        ArrayList<ParameterV1> paraList = new ArrayList<>();
        // Unlike get(long), this method filters the id column with the key as a string value,
        // fetches page 1 of size 1, and returns null when nothing matches.
        ParameterV1 para1 = new ParameterV1("id", " = ", key);
        paraList.add(para1);
        ArrayList<Zsskx> zsskxs = get(paraList, "", 1, 1);
        if(zsskxs.size()>0){
            return zsskxs.get(0);
        }else{
            return null;
        }
    }

    @Override
    public void importZsskx(List<Zsskx> zsskxList) {
        // Adds the items in list order, one DAO call each; a failure partway leaves the earlier
        // items already added.
        for (int i = 0; i < zsskxList.size(); i++) {
             zsskxDao.add(zsskxList.get(i));
        }
    }



    // "all" grants access; otherwise the id and/or every id in the comma-separated list must be within the given subquery
    @Override
    public boolean checkID(long  id, String list,String sql){
        boolean checkID=false;
        if(StringUtil.equals(sql,"all")){
            return true ;
        }
        String otherCondtion="";
        // An id of zero or below skips this test. For id 5, the condition "5 in (subquery)" does
        // not refer to the row, so the count is every row or none.
        if(id>0){
            otherCondtion=id + " in ("+sql+")";
            ArrayList<ParameterV1> paraList=new ArrayList<>();
            if(getRecordCount(paraList,otherCondtion)>0){
                checkID=true;
            }
        }
        // list must be non-null; an empty string skips the block. The result is the id test OR the
        // list test, but an unparsable item returns false outright.
        if(list.length()>0) {
            // Counts the raw items; a repeated id such as "2,2" gives a size of 2, while the query
            // matches row 2 once, so the test fails.
            int selectRecordSize = StringUtil.splitString(list,",").length;
            String idList = toIdList(list);
            if(idList == null){
                return false;
            }
            // Only rows that are both listed and inside the subquery are counted; with list "4,9"
            // and only 4 allowed, the count of 1 falls short of the size of 2.
            otherCondtion = " id in (" + idList + ") and id in ("+sql+")";
            ArrayList<ParameterV1> paraList = new ArrayList<>();
            if(getRecordCount(paraList, otherCondtion)==selectRecordSize){
                checkID = true;
            }

        }
        return checkID;
    }

    /**
     * Parses each trimmed item with Long.parseLong and rejoins the values with commas, so "8 , 10"
     * becomes "8,10"; any rejected item, including a blank one, makes the result null.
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

    @Override
    public boolean isExist(Zsskx e) {
        ArrayList<ParameterV1> paraList=new ArrayList<>();
                     // Passes the flbh, pc, kl and nf values of e as four "=" filters in one list
                     // to a single count; a count of one or more returns true.
                     ParameterV1 para1=new ParameterV1("flbh", "=", e.getFlbh());
                    ParameterV1 para2=new ParameterV1("pc", "=", e.getPc());
                    ParameterV1 para3=new ParameterV1("kl", "=", e.getKl());
                    ParameterV1 para4=new ParameterV1("nf", "=", e.getNf());
                paraList.add(para1);  
                paraList.add(para2);  
                paraList.add(para3);  
                paraList.add(para4);  
        int recordCount = getRecordCount(paraList, "");
        if(recordCount>=1){
            return true;
        }else {
            return false;
        }
    }


    /**
     * Injection point for the only state; it must be called first.
     */
    public void setZsskxDao(BaseDaoI<Zsskx> zsskxDao) {
        this.zsskxDao = zsskxDao;
    }




}
