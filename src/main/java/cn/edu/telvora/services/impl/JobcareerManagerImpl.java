/*
 * Service layer for Jobcareer records that passes storage work to an injected generic DAO, always
 * adding Jobcareer.class so the DAO maps the right entity. Key lookups build ParameterV1 column,
 * operator and value entries and send them through this class's paged get and getRecordCount
 * overloads. checkID tests ids against a caller-supplied SQL subquery by counting matching rows.
 * setJobcareerDao must run before anything else, since every method uses the DAO field.
 */
package cn.edu.telvora.services.impl;

import cn.edu.telvora.basic.StringUtil;
import cn.edu.telvora.common.ParameterV1;
import cn.edu.telvora.dao.BaseDaoI;
import cn.edu.telvora.model.Jobcareer;
import cn.edu.telvora.services.JobcareerManager;

import java.util.ArrayList;
import java.util.List;

public class JobcareerManagerImpl implements JobcareerManager {

    /**
     * Generic DAO for Jobcareer, injected through the setter; it is null before that, so any
     * earlier call throws NullPointerException.
     */
    private BaseDaoI<Jobcareer> jobcareerDao;

    public void add(Jobcareer e) {
        this.jobcareerDao.add(e);
    }

    public Jobcareer get(long id) {
        return jobcareerDao.get(Jobcareer.class, id);
    }

    public void saveOrUpdate(Jobcareer e) {
        jobcareerDao.saveOrUpdate(e);
    }

    @Override
    public ArrayList<Jobcareer> get(String tableName, ArrayList<ParameterV1> paraArrayList, String otherCondtion, String order, int pageSize, int currentPageNO) {
        return jobcareerDao.get(Jobcareer.class,tableName,paraArrayList,otherCondtion,order,pageSize,currentPageNO);

    }

    @Override
    public int getRecordCount(String tableName, ArrayList<ParameterV1> paraArrayList, String otherCondtion, String order) {
        return jobcareerDao.getRecordCount(Jobcareer.class,tableName,paraArrayList,otherCondtion,order);
    }

    @Override
    public void delete(String ids) {
        jobcareerDao.delete(Jobcareer.class,ids);
    }

    @Override
    public int getRecordCount(ArrayList<ParameterV1> paraArrayList, String otherCondtion) {
        return jobcareerDao.getRecordCount(Jobcareer.class, paraArrayList, otherCondtion);
    }

    @Override
    public ArrayList<Object> get(String sql, List<String> fields, int pageSize, int currentPageNO) {
        return jobcareerDao.get(sql,fields,pageSize, currentPageNO);
    }

    @Override
    public int getRecordCount(String sql) {
        return jobcareerDao.getRecordCount(sql);
    }

    @Override
    public ArrayList<Jobcareer> get(String sql, ArrayList<ParameterV1> arrayList,String otherCondition) {
        return jobcareerDao.get(sql,arrayList,otherCondition,Jobcareer.class);
    }

    @Override
    public ArrayList<Object> get(String sql, ArrayList<ParameterV1> arrayList, List<String> fields, String otherCondition,int pageSize, int currentPageNO) {
        return jobcareerDao.get(sql,arrayList,fields,otherCondition,pageSize, currentPageNO);
    }

    @Override
    public int getRecordCount(String sql, ArrayList<ParameterV1> arrayList, String otherCondition) {
        return jobcareerDao.getRecordCount(sql,arrayList,otherCondition);
    }

    @Override
    public void execute(String sql) {
        jobcareerDao.execute(sql);
    }

    @Override
    public ArrayList<Jobcareer> get(ArrayList<ParameterV1> paraArrayList, String otherCondtion, int pageSize, int currentPageNO) {
        return jobcareerDao.get(Jobcareer.class,paraArrayList,otherCondtion,pageSize, currentPageNO);
    }

    @Override
    public Jobcareer get(String key) {
        // Matches the id column against the key as a string parameter and reads page 1 of size 1,
        // so at most one entity is returned, or null if none match.
        ArrayList<ParameterV1> paraList = new ArrayList<>();
        ParameterV1 para1 = new ParameterV1("id", " = ", key);
        paraList.add(para1);
        ArrayList<Jobcareer> jobcareers = get(paraList, "", 1, 1);
        if (jobcareers.size() > 0) {
            return jobcareers.get(0);
        }
        return null;
    }

    @Override
    public void importJobcareer(List<Jobcareer> jobcareerList) {
        // Each entity gets its own add call in list order; an empty list adds nothing, and an
        // exception from add stops the loop before the remaining entries.
        for (int i = 0; i < jobcareerList.size(); i++) {
            jobcareerDao.add(jobcareerList.get(i));
        }
    }


    // true if id, or every id in the comma-separated list, is among the ids selected by sql; "all" allows everything
    public boolean checkID(long id, String list, String sql) {
        boolean checkID = false;
        // The literal "all" short-circuits to true without a query, so id and list are not looked
        // at and list may even be null.
        if (StringUtil.equals(sql, "all"))
            return true;

        String otherCondtion = "";
        if (id > 0) {
            // The caller's sql becomes an IN subquery; id 12 with sql "select id from t" yields
            // "12 in (select id from t)", and a positive count marks the id as allowed.
            otherCondtion = id + " in (" + sql + ")";

            ArrayList<ParameterV1> paraList = new ArrayList<>();
            if (getRecordCount(paraList, otherCondtion) > 0)
                checkID = true;
        }

        // Calling length() means list must not be null. An empty list, or any entry that is not a
        // number, leaves idList null and skips this check.
        String idList = list.length() > 0 ? toIdList(list) : null;
        if (idList != null) {
            // The expected count uses the raw list. If splitting counts a repeated id like "4,4"
            // twice but the query matches one row, the totals differ and the check fails.
            int selectRecordSize = StringUtil.splitString(list, ",").length;

            // For example, "4, 9" is rebuilt as "4,9", so the condition is "id in (4,9) and id in
            // (sql)", which must count exactly 2 to pass.
            otherCondtion = " id in (" + idList + ") and id in (" + sql + ")";
            ArrayList<ParameterV1> paraList = new ArrayList<>();

            // This branch can only raise the flag, so a success from the single-id check above
            // still returns true.
            if (getRecordCount(paraList, otherCondtion) == selectRecordSize)
                checkID = true;
        }

        return checkID;
    }

    // rebuilds the comma-separated list from its numeric ids; null if an entry is not a number
    private static String toIdList(String list) {
        StringBuilder ids = new StringBuilder();
        // The limit -1 keeps trailing empty parts, so a list ending in a comma gives an empty
        // entry that fails to parse and makes the whole result null.
        for (String part : list.split(",", -1)) {
            long value;
            try {
                // Surrounding spaces are trimmed before parsing. Leading zeros vanish ("09"
                // becomes 9), and a value past the long range throws, which returns null.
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


    public boolean isExist(Jobcareer e) {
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
    public void setJobcareerDao(BaseDaoI<Jobcareer> jobcareerDao) {
        this.jobcareerDao = jobcareerDao;
    }
}
