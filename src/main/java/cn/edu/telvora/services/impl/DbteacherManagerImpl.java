/*
 * Service layer for Dbteacher records that hands all storage work to an injected generic DAO,
 * passing Dbteacher.class so the DAO knows which entity to map. Single-record lookups and
 * existence checks build a list of ParameterV1 column, operator and value entries and send it
 * through this class's own paged get or getRecordCount overloads. checkID joins a caller-supplied
 * SQL subquery with numeric ids to decide whether those ids fall inside an allowed set.
 * setDbteacherDao must run first, because every other method dereferences the DAO.
 */
package cn.edu.telvora.services.impl;

import cn.edu.telvora.basic.StringUtil;
import cn.edu.telvora.common.ParameterV1;
import cn.edu.telvora.dao.BaseDaoI;
import cn.edu.telvora.model.Dbteacher;
import cn.edu.telvora.services.DbteacherManager;

import java.util.ArrayList;
import java.util.List;

public class DbteacherManagerImpl implements DbteacherManager {

    /**
     * Generic DAO bound to Dbteacher; it stays null until the setter runs, so an earlier call
     * throws NullPointerException.
     */
    private BaseDaoI<Dbteacher> dbteacherDao;

    public void add(Dbteacher e) {
        this.dbteacherDao.add(e);
    }

    public Dbteacher get(long id) {
        return dbteacherDao.get(Dbteacher.class, id);
    }

    public void saveOrUpdate(Dbteacher e) {
        dbteacherDao.saveOrUpdate(e);
    }

    @Override
    public ArrayList<Dbteacher> get(String tableName, ArrayList<ParameterV1> paraArrayList, String otherCondtion, String order, int pageSize, int currentPageNO) {
        return dbteacherDao.get(Dbteacher.class,tableName,paraArrayList,otherCondtion,order,pageSize,currentPageNO);

    }

    @Override
    public int getRecordCount(String tableName, ArrayList<ParameterV1> paraArrayList, String otherCondtion, String order) {
        return dbteacherDao.getRecordCount(Dbteacher.class,tableName,paraArrayList,otherCondtion,order);
    }

    @Override
    public void delete(String ids) {
        dbteacherDao.delete(Dbteacher.class,ids);
    }

    @Override
    public int getRecordCount(ArrayList<ParameterV1> paraArrayList, String otherCondtion) {
        return dbteacherDao.getRecordCount(Dbteacher.class, paraArrayList, otherCondtion);
    }

    @Override
    public ArrayList<Object> get(String sql, List<String> fields, int pageSize, int currentPageNO) {
        return dbteacherDao.get(sql,fields,pageSize, currentPageNO);
    }

    @Override
    public int getRecordCount(String sql) {
        return dbteacherDao.getRecordCount(sql);
    }

    @Override
    public ArrayList<Dbteacher> get(String sql, ArrayList<ParameterV1> arrayList,String otherCondition) {
        return dbteacherDao.get(sql,arrayList,otherCondition,Dbteacher.class);
    }

    @Override
    public ArrayList<Object> get(String sql, ArrayList<ParameterV1> arrayList, List<String> fields, String otherCondition,int pageSize, int currentPageNO) {
        return dbteacherDao.get(sql,arrayList,fields,otherCondition,pageSize, currentPageNO);
    }

    @Override
    public int getRecordCount(String sql, ArrayList<ParameterV1> arrayList, String otherCondition) {
        return dbteacherDao.getRecordCount(sql,arrayList,otherCondition);
    }

    @Override
    public void execute(String sql) {
        dbteacherDao.execute(sql);
    }

    @Override
    public ArrayList<Dbteacher> get(ArrayList<ParameterV1> paraArrayList, String otherCondtion, int pageSize, int currentPageNO) {
        return dbteacherDao.get(Dbteacher.class,paraArrayList,otherCondtion,pageSize, currentPageNO);
    }

    @Override
    public Dbteacher get(String loginname) {
        // Asks for page 1 with page size 1, so at most one row comes back even if several share
        // the login name; returns null when nothing matches.
        ArrayList<ParameterV1> paraList = new ArrayList<>();
        ParameterV1 para1 = new ParameterV1("loginname", " = ", loginname);
        paraList.add(para1);
        ArrayList<Dbteacher> dbteachers = get(paraList, "", 1, 1);
        if (dbteachers.size() > 0) {
            return dbteachers.get(0);
        }
        return null;
    }

    @Override
    public void importDbteacher(List<Dbteacher> dbteacherList) {
        // Adds entities one at a time in list order; an empty list does nothing, and an exception
        // from add stops the loop before later entries.
        for (int i = 0; i < dbteacherList.size(); i++) {
            dbteacherDao.add(dbteacherList.get(i));
        }
    }


    // true if id, or every id in the comma-separated list, is among the ids selected by sql; "all" allows everything
    public boolean checkID(long id, String list, String sql) {
        boolean checkID = false;
        // The literal "all" returns true before touching the database, so id and list are never
        // examined, and list may even be null.
        if (StringUtil.equals(sql, "all"))
            return true;

        String otherCondtion = "";
        if (id > 0) {
            // The caller's sql becomes a subquery on the right of IN; for example, id 5 and sql
            // "select id from t" give "5 in (select id from t)", and any count above zero means
            // the id is in that set.
            otherCondtion = id + " in (" + sql + ")";

            ArrayList<ParameterV1> paraList = new ArrayList<>();
            if (getRecordCount(paraList, otherCondtion) > 0)
                checkID = true;
        }

        // list must not be null here because length() is called on it. An empty list, or one with
        // any non-numeric entry, leaves idList null and skips the list check.
        String idList = list.length() > 0 ? toIdList(list) : null;
        if (idList != null) {
            // The expected count comes from the raw list. If the split counts a duplicate such as
            // "3,3" twice while the query matches one row, the counts differ and this check fails.
            int selectRecordSize = StringUtil.splitString(list, ",").length;

            // For example, list "3, 7" becomes "3,7", giving "id in (3,7) and id in (sql)"; the
            // count reaches 2 only if both ids are in the subquery.
            otherCondtion = " id in (" + idList + ") and id in (" + sql + ")";
            ArrayList<ParameterV1> paraList = new ArrayList<>();

            // This branch can only set the flag to true, so a passing id check above is kept even
            // if the list check fails.
            if (getRecordCount(paraList, otherCondtion) == selectRecordSize)
                checkID = true;
        }

        return checkID;
    }

    // rebuilds the comma-separated list from its numeric ids; null if an entry is not a number
    private static String toIdList(String list) {
        StringBuilder ids = new StringBuilder();
        // The limit -1 keeps trailing empty strings, so "3," yields an empty last part that fails
        // to parse and makes the result null.
        for (String part : list.split(",", -1)) {
            long value;
            try {
                // trim() allows spaces around entries. Parsing turns "007" into 7, and a value
                // outside the long range throws, which also leads to null.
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


    public boolean isExist(Dbteacher e) {
        ArrayList<ParameterV1> paraList = new ArrayList<ParameterV1>();
        ParameterV1 para1 = new ParameterV1("loginname", "=", e.getLoginname());
        paraList.add(para1);

        // Counts rows whose loginname equals the entity's login name; one or more means the name
        // is already taken.
        int recordCount = getRecordCount(paraList, "");
        if (recordCount>=1) {
            return true;
        } else {
            return false;
        }
    }


    //setter
    public void setDbteacherDao(BaseDaoI<Dbteacher> dbteacherDao) {
        this.dbteacherDao = dbteacherDao;
    }
}
