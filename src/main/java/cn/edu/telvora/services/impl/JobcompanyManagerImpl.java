/*
 * Service layer for Jobcompany records that forwards storage operations to an injected generic
 * DAO, adding Jobcompany.class so the DAO maps the entity. Login-name lookups and the existence
 * check build ParameterV1 column, operator and value lists and pass them through this class's
 * paged get and getRecordCount methods. checkID decides whether ids belong to a set defined by a
 * caller-supplied SQL subquery. setJobcompanyDao must be called before anything else, since every
 * method uses the DAO field.
 */
package cn.edu.telvora.services.impl;

import cn.edu.telvora.basic.StringUtil;
import cn.edu.telvora.common.ParameterV1;
import cn.edu.telvora.dao.BaseDaoI;
import cn.edu.telvora.model.Jobcompany;
import cn.edu.telvora.services.JobcompanyManager;

import java.util.ArrayList;
import java.util.List;

public class JobcompanyManagerImpl implements JobcompanyManager {

    /**
     * Generic DAO bound to Jobcompany and injected by the setter; while it is null, every
     * delegating call throws NullPointerException.
     */
    private BaseDaoI<Jobcompany> jobcompanyDao;

    public void add(Jobcompany e) {
        this.jobcompanyDao.add(e);
    }

    public Jobcompany get(long id) {
        return jobcompanyDao.get(Jobcompany.class, id);
    }

    public void saveOrUpdate(Jobcompany e) {
        jobcompanyDao.saveOrUpdate(e);
    }

    @Override
    public ArrayList<Jobcompany> get(String tableName, ArrayList<ParameterV1> paraArrayList, String otherCondtion, String order, int pageSize, int currentPageNO) {
        return jobcompanyDao.get(Jobcompany.class,tableName,paraArrayList,otherCondtion,order,pageSize,currentPageNO);

    }

    @Override
    public int getRecordCount(String tableName, ArrayList<ParameterV1> paraArrayList, String otherCondtion, String order) {
        return jobcompanyDao.getRecordCount(Jobcompany.class,tableName,paraArrayList,otherCondtion,order);
    }

    @Override
    public void delete(String ids) {
        jobcompanyDao.delete(Jobcompany.class,ids);
    }

    @Override
    public int getRecordCount(ArrayList<ParameterV1> paraArrayList, String otherCondtion) {
        return jobcompanyDao.getRecordCount(Jobcompany.class, paraArrayList, otherCondtion);
    }

    @Override
    public ArrayList<Object> get(String sql, List<String> fields, int pageSize, int currentPageNO) {
        return jobcompanyDao.get(sql,fields,pageSize, currentPageNO);
    }

    @Override
    public int getRecordCount(String sql) {
        return jobcompanyDao.getRecordCount(sql);
    }

    @Override
    public ArrayList<Jobcompany> get(String sql, ArrayList<ParameterV1> arrayList,String otherCondition) {
        return jobcompanyDao.get(sql,arrayList,otherCondition,Jobcompany.class);
    }

    @Override
    public ArrayList<Object> get(String sql, ArrayList<ParameterV1> arrayList, List<String> fields, String otherCondition,int pageSize, int currentPageNO) {
        return jobcompanyDao.get(sql,arrayList,fields,otherCondition,pageSize, currentPageNO);
    }

    @Override
    public int getRecordCount(String sql, ArrayList<ParameterV1> arrayList, String otherCondition) {
        return jobcompanyDao.getRecordCount(sql,arrayList,otherCondition);
    }

    @Override
    public void execute(String sql) {
        jobcompanyDao.execute(sql);
    }

    @Override
    public ArrayList<Jobcompany> get(ArrayList<ParameterV1> paraArrayList, String otherCondtion, int pageSize, int currentPageNO) {
        return jobcompanyDao.get(Jobcompany.class,paraArrayList,otherCondtion,pageSize, currentPageNO);
    }

    @Override
    public Jobcompany get(String loginname) {
        // Searches by loginname with page 1 of size 1, so one company is returned at most, even
        // with duplicate names; null means no match.
        ArrayList<ParameterV1> paraList = new ArrayList<>();
        ParameterV1 para1 = new ParameterV1("loginname", " = ", loginname);
        paraList.add(para1);
        ArrayList<Jobcompany> jobcompanys = get(paraList, "", 1, 1);
        if (jobcompanys.size() > 0) {
            return jobcompanys.get(0);
        }
        return null;
    }

    @Override
    public void importJobcompany(List<Jobcompany> jobcompanyList) {
        // Adds companies one at a time in list order; an empty list adds nothing, and an exception
        // from add stops the loop before the remaining entries.
        for (int i = 0; i < jobcompanyList.size(); i++) {
            jobcompanyDao.add(jobcompanyList.get(i));
        }
    }


    // true if id, or every id in the comma-separated list, is among the ids selected by sql; "all" allows everything
    public boolean checkID(long id, String list, String sql) {
        boolean checkID = false;
        // The literal "all" grants everything at once without a query, so id and list are ignored
        // and list may be null.
        if (StringUtil.equals(sql, "all"))
            return true;

        String otherCondtion = "";
        if (id > 0) {
            // The caller's sql becomes an IN subquery; id 3 with sql "select id from t" gives "3
            // in (select id from t)", and any count above zero accepts the id.
            otherCondtion = id + " in (" + sql + ")";
            System.out.println(otherCondtion);

            ArrayList<ParameterV1> paraList = new ArrayList<>();
            if (getRecordCount(paraList, otherCondtion) > 0)
                checkID = true;
        }

        // list must be non-null because length() is called. If it is empty, or any entry fails to
        // parse as a long, idList is null and this check is skipped.
        String idList = list.length() > 0 ? toIdList(list) : null;
        if (idList != null) {
            // The target count is taken from the raw list. A repeated id such as "5,5", if split
            // into two entries, matches only one row, so the counts differ and the check fails.
            int selectRecordSize = StringUtil.splitString(list, ",").length;

            // For example, "5, 11" is rebuilt as "5,11", so the condition "id in (5,11) and id in
            // (sql)" must count exactly 2 to pass.
            otherCondtion = " id in (" + idList + ") and id in (" + sql + ")";
            ArrayList<ParameterV1> paraList = new ArrayList<>();

            // This can only set true, so a success from the single-id check above is kept even if
            // the list check fails.
            if (getRecordCount(paraList, otherCondtion) == selectRecordSize)
                checkID = true;
        }

        return checkID;
    }

    // rebuilds the comma-separated list from its numeric ids; null if an entry is not a number
    private static String toIdList(String list) {
        StringBuilder ids = new StringBuilder();
        // With limit -1, trailing empty strings are kept, so a trailing comma produces an empty
        // entry that fails to parse and returns null.
        for (String part : list.split(",", -1)) {
            long value;
            try {
                // Whitespace around entries is trimmed. Leading zeros disappear ("011" becomes
                // 11), and a value outside the long range throws, which leads to null.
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


    public boolean isExist(Jobcompany e) {
        ArrayList<ParameterV1> paraList = new ArrayList<ParameterV1>();
        ParameterV1 para1 = new ParameterV1("loginname", "=", e.getLoginname());
        paraList.add(para1);

        // Counts companies whose loginname equals the entity's login name; a count of one or more
        // means the name already exists.
        int recordCount = getRecordCount(paraList, "");
        if (recordCount>=1) {
            return true;
        } else {
            return false;
        }
    }


    //setter
    public void setJobcompanyDao(BaseDaoI<Jobcompany> jobcompanyDao) {
        this.jobcompanyDao = jobcompanyDao;
    }
}
