/*
 * Service layer for Jobcareertalk records that delegates saving, loading, paging, counting,
 * deleting and raw SQL to an injected generic DAO, supplying Jobcareertalk.class where the DAO
 * needs the entity type. Key lookups build ParameterV1 column, operator and value lists and call
 * back into this class's paged get and count methods. checkID checks ids against a caller-supplied
 * SQL subquery by comparing row counts. setJobcareertalkDao has to run first, because each method
 * dereferences the DAO.
 */
package cn.edu.telvora.services.impl;

import cn.edu.telvora.basic.StringUtil;
import cn.edu.telvora.common.ParameterV1;
import cn.edu.telvora.dao.BaseDaoI;
import cn.edu.telvora.model.Jobcareertalk;
import cn.edu.telvora.services.JobcareertalkManager;

import java.util.ArrayList;
import java.util.List;

public class JobcareertalkManagerImpl implements JobcareertalkManager {

    /**
     * Generic DAO for Jobcareertalk; until the setter injects it, the field is null and every
     * delegating method would throw NullPointerException.
     */
    private BaseDaoI<Jobcareertalk> jobcareertalkDao;

    public void add(Jobcareertalk e) {
        this.jobcareertalkDao.add(e);
    }

    public Jobcareertalk get(long id) {
        return jobcareertalkDao.get(Jobcareertalk.class, id);
    }

    public void saveOrUpdate(Jobcareertalk e) {
        jobcareertalkDao.saveOrUpdate(e);
    }

    @Override
    public ArrayList<Jobcareertalk> get(String tableName, ArrayList<ParameterV1> paraArrayList, String otherCondtion, String order, int pageSize, int currentPageNO) {
        // Explicit table name, parameters, extra condition, ordering and paging are all handed to
        // the DAO unchanged; only the entity class is added.
        return jobcareertalkDao.get(Jobcareertalk.class,tableName,paraArrayList,otherCondtion,order,pageSize,currentPageNO);

    }

    @Override
    public int getRecordCount(String tableName, ArrayList<ParameterV1> paraArrayList, String otherCondtion, String order) {
        return jobcareertalkDao.getRecordCount(Jobcareertalk.class,tableName,paraArrayList,otherCondtion,order);
    }

    @Override
    public void delete(String ids) {
        jobcareertalkDao.delete(Jobcareertalk.class,ids);
    }

    @Override
    public int getRecordCount(ArrayList<ParameterV1> paraArrayList, String otherCondtion) {
        return jobcareertalkDao.getRecordCount(Jobcareertalk.class, paraArrayList, otherCondtion);
    }

    @Override
    public ArrayList<Object> get(String sql, List<String> fields, int pageSize, int currentPageNO) {
        return jobcareertalkDao.get(sql,fields,pageSize, currentPageNO);
    }

    @Override
    public int getRecordCount(String sql) {
        return jobcareertalkDao.getRecordCount(sql);
    }

    @Override
    public ArrayList<Jobcareertalk> get(String sql, ArrayList<ParameterV1> arrayList,String otherCondition) {
        return jobcareertalkDao.get(sql,arrayList,otherCondition,Jobcareertalk.class);
    }

    @Override
    public ArrayList<Object> get(String sql, ArrayList<ParameterV1> arrayList, List<String> fields, String otherCondition,int pageSize, int currentPageNO) {
        return jobcareertalkDao.get(sql,arrayList,fields,otherCondition,pageSize, currentPageNO);
    }

    @Override
    public int getRecordCount(String sql, ArrayList<ParameterV1> arrayList, String otherCondition) {
        return jobcareertalkDao.getRecordCount(sql,arrayList,otherCondition);
    }

    @Override
    public void execute(String sql) {
        jobcareertalkDao.execute(sql);
    }

    @Override
    public ArrayList<Jobcareertalk> get(ArrayList<ParameterV1> paraArrayList, String otherCondtion, int pageSize, int currentPageNO) {
        return jobcareertalkDao.get(Jobcareertalk.class,paraArrayList,otherCondtion,pageSize, currentPageNO);
    }

    @Override
    public Jobcareertalk get(String key) {
        // Looks up by the id column compared to the given string, reading page 1 with page size 1;
        // the first row is returned, or null when the page is empty.
        ArrayList<ParameterV1> paraList = new ArrayList<>();
        ParameterV1 para1 = new ParameterV1("id", " = ", key);
        paraList.add(para1);
        ArrayList<Jobcareertalk> jobcareertalks = get(paraList, "", 1, 1);
        if (jobcareertalks.size() > 0) {
            return jobcareertalks.get(0);
        }
        return null;
    }

    @Override
    public void importJobcareertalk(List<Jobcareertalk> jobcareertalkList) {
        // Adds entities one by one in list order through the DAO; an empty list does nothing, and
        // an exception from add stops the loop before later entries.
        for (int i = 0; i < jobcareertalkList.size(); i++) {
            jobcareertalkDao.add(jobcareertalkList.get(i));
        }
    }


    // true if id, or every id in the comma-separated list, is among the ids selected by sql; "all" allows everything
    public boolean checkID(long id, String list, String sql) {
        boolean checkID = false;
        // Returns true for the literal "all" without running a query, so neither id nor list is
        // inspected, and list may be null in that case.
        if (StringUtil.equals(sql, "all"))
            return true;

        String otherCondtion = "";
        if (id > 0) {
            // The caller's sql is placed in an IN subquery; id 8 and sql "select id from t" give
            // "8 in (select id from t)", and a count above zero accepts the id.
            otherCondtion = id + " in (" + sql + ")";

            ArrayList<ParameterV1> paraList = new ArrayList<>();
            if (getRecordCount(paraList, otherCondtion) > 0)
                checkID = true;
        }

        // list must not be null, since length() is called. An empty list, or any non-numeric
        // entry, leaves idList null and skips the list test.
        String idList = list.length() > 0 ? toIdList(list) : null;
        if (idList != null) {
            // The expected size is counted from the raw list. If duplicates like "2,2" are split
            // into two entries but match one row, the sizes differ and this test fails.
            int selectRecordSize = StringUtil.splitString(list, ",").length;

            // For example, list "2, 6" becomes "2,6", giving "id in (2,6) and id in (sql)"; both
            // ids must lie in the subquery for the count to equal 2.
            otherCondtion = " id in (" + idList + ") and id in (" + sql + ")";
            ArrayList<ParameterV1> paraList = new ArrayList<>();

            // Only true is ever assigned here, so an earlier success from the single-id test is
            // not overturned.
            if (getRecordCount(paraList, otherCondtion) == selectRecordSize)
                checkID = true;
        }

        return checkID;
    }

    // rebuilds the comma-separated list from its numeric ids; null if an entry is not a number
    private static String toIdList(String list) {
        StringBuilder ids = new StringBuilder();
        // The split limit -1 keeps trailing empty strings, so input like "2,6," produces an empty
        // entry that fails parsing and yields null.
        for (String part : list.split(",", -1)) {
            long value;
            try {
                // Entries are trimmed before parsing. "06" is rebuilt as 6, and a number beyond
                // the long range throws, which makes the method return null.
                value = Long.parseLong(part.trim());
            } catch (NumberFormatException ex) {
                return null;
            }
            if (ids.length() > 0)
                ids.append(",");
            ids.append(value);
        }
        return ids.toString();
    }


    public boolean isExist(Jobcareertalk e) {
        ArrayList<ParameterV1> paraList = new ArrayList<ParameterV1>();
        ParameterV1 para1 = new ParameterV1("loginname", "=", "loginname");
        paraList.add(para1);

        int recordCount = getRecordCount(paraList, "");
        if (recordCount>=1) {
            return true;
        } else {
            return false;
        }
    }


    //setter
    public void setJobcareertalkDao(BaseDaoI<Jobcareertalk> jobcareertalkDao) {
        this.jobcareertalkDao = jobcareertalkDao;
    }
}
