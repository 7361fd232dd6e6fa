/*
 * Stores, pages, counts and checks Zssyzx records by passing each call to an injected
 * BaseDaoI<Zssyzx>, adding a key lookup, a bulk import, an id-access check and a duplicate check
 * on top. The DAO, set by setZssyzxDao, is the only state and must be injected before other calls.
 * The key lookup and the duplicate check build ParameterV1 filter lists for the DAO's filtered get
 * and count, while checkID puts id conditions as SQL text around a subquery the caller supplies.
 */
package cn.edu.telvora.services.impl;

import cn.edu.telvora.basic.StringUtil;
import cn.edu.telvora.common.ParameterV1;
import cn.edu.telvora.dao.BaseDaoI;
import cn.edu.telvora.model.Zssyzx;
import cn.edu.telvora.services.ZssyzxManager;

import java.util.ArrayList;
import java.util.List;

public class ZssyzxManagerImpl implements ZssyzxManager {



    /**
     * Null until setZssyzxDao runs; every method dereferences it.
     */
    private BaseDaoI<Zssyzx> zssyzxDao;

    public void add(Zssyzx e) {
        zssyzxDao.add(e);
    }

    public Zssyzx get(long id) {
        return zssyzxDao.get(Zssyzx.class, id);
    }

    public void saveOrUpdate(Zssyzx e) {
        zssyzxDao.saveOrUpdate(e);
    }


    public ArrayList<Zssyzx> get(String tableName, ArrayList<ParameterV1> paraArrayList, String otherCondtion, String order, int pageSize, int currentPageNO) {
        return zssyzxDao.get(Zssyzx.class, tableName,paraArrayList,otherCondtion,order,pageSize, currentPageNO);
    }

    public int getRecordCount(String tableName, ArrayList<ParameterV1> paraArrayList,String otherCondtion,String order) {
        return zssyzxDao.getRecordCount(Zssyzx.class, tableName, paraArrayList, otherCondtion, order);
    }

    public void delete(String ids) {
        zssyzxDao.delete(Zssyzx.class,ids);
    }

    public int getRecordCount(ArrayList<ParameterV1> paraArrayList, String otherCondtion) {
        return zssyzxDao.getRecordCount(Zssyzx.class,paraArrayList,otherCondtion);
    }

    /**
     * Returns untyped rows for a caller-written SQL string rather than Zssyzx objects.
     */
    public ArrayList<Object> get(String sql, List<String> fields, int pageSize, int currentPageNO) {
        return zssyzxDao.get(sql, fields, pageSize, currentPageNO);

    }



    public int getRecordCount(String sql) {
        return zssyzxDao.getRecordCount(sql);
    }

    @Override
    public ArrayList<Zssyzx> get(String sql, ArrayList<ParameterV1> arrayList, String otherCondition) {
        return zssyzxDao.get(sql,arrayList,otherCondition,Zssyzx.class);
    }

    public ArrayList<Object> get(String sql, ArrayList<ParameterV1> arrayList, List<String> fields, String otherCondition, int pageSize, int currentPageNO) {
        return zssyzxDao.get(sql, arrayList, fields, otherCondition, pageSize, currentPageNO);
    }


    public int getRecordCount(String sql, ArrayList<ParameterV1> arrayList, String otherCondition) {
        return zssyzxDao.getRecordCount(sql,arrayList,otherCondition);
    }

    @Override
    public void execute(String sql) {
        zssyzxDao.execute(sql);
    }




    public ArrayList<Zssyzx> get(ArrayList<ParameterV1> paraArrayList, String otherCondtion, int pageSize, int currentPageNO) {
        return zssyzxDao.get(Zssyzx.class,paraArrayList,otherCondtion,pageSize,currentPageNO);
    }


    @Override
    public Zssyzx get(String key) {
        ArrayList<ParameterV1> paraList = new ArrayList<>();
        // Filters the id column with the key passed as a string, takes page 1 of size 1, and
        // returns null on no match, unlike get(long), which loads directly by id.
        ParameterV1 para1 = new ParameterV1("id", " = ", key);
        paraList.add(para1);
        ArrayList<Zssyzx> zssyzxs = get(paraList, "", 1, 1);
        if(zssyzxs.size()>0){
            return zssyzxs.get(0);
        }else{
            return null;
        }
    }

    @Override
    public void importZssyzx(List<Zssyzx> zssyzxList) {
        // Adds the items in list order; if one add throws, the earlier ones are already added and
        // the rest are skipped.
        for (int i = 0; i < zssyzxList.size(); i++) {
             zssyzxDao.add(zssyzxList.get(i));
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
        // An id of zero or below skips this test. The condition "id in (subquery)" does not refer
        // to the row, so the count is all rows when the id is in the subquery and zero otherwise.
        if(id>0){
            otherCondtion=id + " in ("+sql+")";
            ArrayList<ParameterV1> paraList=new ArrayList<>();
            if(getRecordCount(paraList,otherCondtion)>0){
                checkID=true;
            }
        }
        // list must be non-null; an empty string skips the block. The id test and the list test
        // combine as OR, but an unparsable list item forces false.
        if(list.length()>0) {
            // A repeated id counts twice here but matches once in the query, so "6,6" fails the
            // test with a count of 1 against a size of 2.
            int selectRecordSize = StringUtil.splitString(list,",").length;
            String idList = toIdList(list);
            if(idList == null){
                return false;
            }
            // Counts rows both listed and allowed by the subquery; the test passes only when every
            // listed id is found, for example 3 of 3.
            otherCondtion = " id in (" + idList + ") and id in ("+sql+")";
            ArrayList<ParameterV1> paraList = new ArrayList<>();
            if(getRecordCount(paraList, otherCondtion)==selectRecordSize){
                checkID = true;
            }

        }
        return checkID;
    }

    /**
     * Long.parseLong on each trimmed item, rejoined with commas: " 1,2 " becomes "1,2". Any item
     * it rejects, including a blank one, returns null.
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
    public boolean isExist(Zssyzx e) {
        ArrayList<ParameterV1> paraList=new ArrayList<>();
                     // Treats the record as existing when a row with the same zxdm is found; a
                     // count of one or more returns true.
                     ParameterV1 para1=new ParameterV1("zxdm", "=", e.getZxdm());
                paraList.add(para1);  
        int recordCount = getRecordCount(paraList, "");
        if(recordCount>=1){
            return true;
        }else {
            return false;
        }
    }


    /**
     * Injection point for the only state; it must be called before other methods.
     */
    public void setZssyzxDao(BaseDaoI<Zssyzx> zssyzxDao) {
        this.zssyzxDao = zssyzxDao;
    }




}
