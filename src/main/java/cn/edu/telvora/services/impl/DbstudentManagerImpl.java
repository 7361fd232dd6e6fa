/*
 * Serves student records by forwarding each call to the dbstudentDao field, adding Dbstudent.class
 * where the DAO needs the entity type. Lookup by loginname and isExist both query the loginname
 * column through a one-entry ParameterV1 list, reusing the paged get and getRecordCount. checkID
 * tests ids against a caller-supplied query by counting composed conditions. setDbstudentDao must
 * be called before anything else.
 */
package cn.edu.telvora.services.impl;

import cn.edu.telvora.basic.StringUtil;
import cn.edu.telvora.common.ParameterV1;
import cn.edu.telvora.dao.BaseDaoI;
import cn.edu.telvora.model.Dbstudent;
import cn.edu.telvora.services.DbstudentManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 说明：学生服务层实现	      
 */
public class DbstudentManagerImpl implements DbstudentManager {

	/**
	 * Left null until setDbstudentDao is called, and each method below relies on it.
	 */
	private BaseDaoI<Dbstudent> dbstudentDao;
	
	@Override
	public void add(Dbstudent e) {
		dbstudentDao.add(e);
	}

	@Override
	public Dbstudent get(long id) {
		return dbstudentDao.get(Dbstudent.class, id);
	}

	@Override
	public void saveOrUpdate(Dbstudent e) {
		dbstudentDao.saveOrUpdate(e);
	}

	@Override
	public ArrayList<Dbstudent> get(String tableName, ArrayList<ParameterV1> paraArrayList, String otherCondtion, String order, int pageSize, int currentPageNO) {
		return dbstudentDao.get(Dbstudent.class, tableName, paraArrayList, otherCondtion, order, pageSize, currentPageNO);
	}

	@Override
	public int getRecordCount(String tableName, ArrayList<ParameterV1> paraArrayList, String otherCondtion, String order) {
		return dbstudentDao.getRecordCount(Dbstudent.class, tableName, paraArrayList, otherCondtion, order);
	}
	
	@Override
	public void delete(String ids) {
		dbstudentDao.delete(Dbstudent.class, ids);
	}

	@Override
	public int getRecordCount(ArrayList<ParameterV1> paraArrayList, String otherCondtion) {
		return dbstudentDao.getRecordCount(Dbstudent.class, paraArrayList, otherCondtion);
	}
   
	@Override
	public ArrayList<Object> get(String sql, List<String> fields, int pageSize, int currentPageNO) {
		return dbstudentDao.get(sql, fields, pageSize, currentPageNO);
	}
	
	@Override
	public int getRecordCount(String sql) {
		return dbstudentDao.getRecordCount(sql);
	}
    
	@Override
	public ArrayList<Dbstudent> get(String sql, ArrayList<ParameterV1> arrayList, String otherCondition) {
		return dbstudentDao.get(sql, arrayList, otherCondition, Dbstudent.class);
	}

	@Override
	public ArrayList<Object> get(String sql, ArrayList<ParameterV1> arrayList, List<String> fields, String otherCondition, int pageSize, int currentPageNO) {
		return dbstudentDao.get(sql, arrayList, fields, otherCondition, pageSize, currentPageNO);
	}
	
	@Override
	public int getRecordCount(String sql, ArrayList<ParameterV1> arrayList, String otherCondition) {
		return dbstudentDao.getRecordCount(sql, arrayList, otherCondition);
	}
	
	@Override
	public void execute(String sql) {
		dbstudentDao.execute(sql);
	}
	
	@Override
	public ArrayList<Dbstudent> get(ArrayList<ParameterV1> paraArrayList, String otherCondtion, int pageSize, int currentPageNO) {
		return dbstudentDao.get(Dbstudent.class, paraArrayList, otherCondtion, pageSize, currentPageNO);
	}
	
	/**
	 * Requests one row from page 1, so the first student whose loginname matches is returned, or
	 * null when the list comes back empty.
	 */
	@Override
	public Dbstudent get(String loginname) {
		ArrayList<ParameterV1> paraList =  new ArrayList<ParameterV1>();
		ParameterV1 para1 = new ParameterV1("loginname", " = ", loginname);
		paraList.add(para1);
		ArrayList<Dbstudent> dbstudents = get(paraList, "", 1, 1);
		if ( dbstudents.size() > 0) {
			return dbstudents.get(0);
		}
		return null;
	}
	
	/**
	 * Adds students one by one in list order. Nothing happens for an empty list, and a failing add
	 * leaves the earlier adds in place.
	 */
	@Override
	public void importDbstudent(List<Dbstudent> dbstudentList) {
		for(int i =0;i<dbstudentList.size();i++) {
			dbstudentDao.add(dbstudentList.get(i));
		}	
	}	

	/**
	 * The flag never goes back to false, so one passing branch decides the result. sql "all"
	 * bypasses both queries. A null list throws at list.length().
	 */
	@Override
	public boolean checkID(long id, String list,String sql) {
		boolean checkID = false;
		if (StringUtil.equals(sql, "all")) {
			return true;
		}

		String otherCondtion = "";
		if (id > 0) {
			// For id 30 the condition is "30 in (<sql>)", and any positive count marks it valid.
			otherCondtion = id + " in (" + sql  + ")" ;
			ArrayList<ParameterV1> paraList = new ArrayList<ParameterV1>();
			if (getRecordCount(paraList, otherCondtion) > 0) {
				checkID = true;
			}
		}

		// The count must match the number of entries. For "2,8", the condition " id in (2,8) and
		// id in (<sql>)" must count 2 rows, otherwise this branch leaves the flag unchanged.
		if (list.length() > 0) {
			String[] idArray = StringUtil.splitString(list, ",");
			int selectRecordSize = idArray.length;
			String idList = joinIds(idArray);
			if (idList != null) {
				otherCondtion = " id in (" + idList + ") and id in (" + sql +")";
				ArrayList<ParameterV1> paraList = new ArrayList<ParameterV1>();
				if (getRecordCount(paraList, otherCondtion) == selectRecordSize) {
					checkID = true;
				}
			}
		}

		return checkID;
	}

	/**
	 * Trims and parses each entry as a long, so the rejoined string holds only digits, signs and
	 * commas; for example {"2 ", " 8"} gives "2,8". One bad or out-of-range entry, or an empty
	 * array, returns null.
	 */
	private static String joinIds(String[] idArray) {
		StringBuilder idList = new StringBuilder();
		for (String item : idArray) {
			long value;
			try {
				value = Long.parseLong(item.trim());
			} catch (NumberFormatException ex) {
				return null;
			}
			if (idList.length() > 0) {
				idList.append(",");
			}
			idList.append(value);
		}
		return idList.length() > 0 ? idList.toString() : null;
	}

	/**
	 * Exists when one or more rows share e's loginname. e must be non-null.
	 */
	@Override
	public boolean isExist(Dbstudent e) {
		ArrayList<ParameterV1> paraList = new ArrayList<ParameterV1>();
		ParameterV1 para1 = new ParameterV1("loginname","=",e.getLoginname());
		paraList.add(para1);
		int recordCount = getRecordCount(paraList,"");
		if (recordCount >= 1) {
           return true;
		}
		return false;
	}
	
	public void setDbstudentDao(BaseDaoI<Dbstudent> dbstudentDao) {
		this.dbstudentDao = dbstudentDao;
	}
}
