/*
 * Serves class records by forwarding each call to the dbclassDao field, adding Dbclass.class where
 * the DAO needs the entity type. The single-value lookup and isExist fill a one-entry ParameterV1
 * list and reuse the paged get or getRecordCount, and checkID counts composed condition strings
 * through getRecordCount. setDbclassDao must run before any other method, since every path ends in
 * the DAO.
 */
package cn.edu.telvora.services.impl;

import cn.edu.telvora.basic.StringUtil;
import cn.edu.telvora.common.ParameterV1;
import cn.edu.telvora.dao.BaseDaoI;
import cn.edu.telvora.model.Dbclass;
import cn.edu.telvora.services.DbclassManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 说明：班级服务层实现	      
 */
public class DbclassManagerImpl implements DbclassManager {

	/**
	 * Stays null until setDbclassDao is called, and every method below dereferences it.
	 */
	private BaseDaoI<Dbclass> dbclassDao;
	
	@Override
	public void add(Dbclass e) {
		dbclassDao.add(e);
	}

	@Override
	public Dbclass get(long id) {
		return dbclassDao.get(Dbclass.class, id);
	}

	@Override
	public void saveOrUpdate(Dbclass e) {
		dbclassDao.saveOrUpdate(e);
	}

	@Override
	public ArrayList<Dbclass> get(String tableName, ArrayList<ParameterV1> paraArrayList, String otherCondtion, String order, int pageSize, int currentPageNO) {
		return dbclassDao.get(Dbclass.class, tableName, paraArrayList, otherCondtion, order, pageSize, currentPageNO);
	}

	@Override
	public int getRecordCount(String tableName, ArrayList<ParameterV1> paraArrayList, String otherCondtion, String order) {
		return dbclassDao.getRecordCount(Dbclass.class, tableName, paraArrayList, otherCondtion, order);
	}
	
	@Override
	public void delete(String ids) {
		dbclassDao.delete(Dbclass.class, ids);
	}

	@Override
	public int getRecordCount(ArrayList<ParameterV1> paraArrayList, String otherCondtion) {
		return dbclassDao.getRecordCount(Dbclass.class, paraArrayList, otherCondtion);
	}
   
	@Override
	public ArrayList<Object> get(String sql, List<String> fields, int pageSize, int currentPageNO) {
		return dbclassDao.get(sql, fields, pageSize, currentPageNO);
	}
	
	@Override
	public int getRecordCount(String sql) {
		return dbclassDao.getRecordCount(sql);
	}
    
	@Override
	public ArrayList<Dbclass> get(String sql, ArrayList<ParameterV1> arrayList, String otherCondition) {
		return dbclassDao.get(sql, arrayList, otherCondition, Dbclass.class);
	}

	@Override
	public ArrayList<Object> get(String sql, ArrayList<ParameterV1> arrayList, List<String> fields, String otherCondition, int pageSize, int currentPageNO) {
		return dbclassDao.get(sql, arrayList, fields, otherCondition, pageSize, currentPageNO);
	}
	
	@Override
	public int getRecordCount(String sql, ArrayList<ParameterV1> arrayList, String otherCondition) {
		return dbclassDao.getRecordCount(sql, arrayList, otherCondition);
	}
	
	@Override
	public void execute(String sql) {
		dbclassDao.execute(sql);
	}
	
	@Override
	public ArrayList<Dbclass> get(ArrayList<ParameterV1> paraArrayList, String otherCondtion, int pageSize, int currentPageNO) {
		return dbclassDao.get(Dbclass.class, paraArrayList, otherCondtion, pageSize, currentPageNO);
	}
	
	/**
	 * Asks for page 1 with page size 1, so only the first row whose loginname matches comes back,
	 * and no match gives null.
	 */
	@Override
	public Dbclass get(String loginname) {
		ArrayList<ParameterV1> paraList =  new ArrayList<ParameterV1>();
		ParameterV1 para1 = new ParameterV1("loginname", " = ", loginname);
		paraList.add(para1);
		ArrayList<Dbclass> dbclasss = get(paraList, "", 1, 1);
		if ( dbclasss.size() > 0) {
			return dbclasss.get(0);
		}
		return null;
	}
	
	/**
	 * Adds entries one at a time in list order. An empty list does nothing, and a failing add ends
	 * the loop after the earlier entries were already passed on.
	 */
	@Override
	public void importDbclass(List<Dbclass> dbclassList) {
		for(int i =0;i<dbclassList.size();i++) {
			dbclassDao.add(dbclassList.get(i));
		}	
	}	

	/**
	 * checkID is only ever set to true, so a pass in either branch is enough. It is also true at
	 * once when sql is "all". list must be non-null because length() is called on it.
	 */
	@Override
	public boolean checkID(long id, String list,String sql) {
		boolean checkID = false;
		if (StringUtil.equals(sql, "all")) {
			return true;
		}

		String otherCondtion = "";
		if (id > 0) {
			// For id 7 this gives "7 in (<sql>)", counted with an empty parameter list so the
			// condition alone filters.
			otherCondtion = id + " in (" + sql  + ")" ;
			ArrayList<ParameterV1> paraList = new ArrayList<ParameterV1>();
			if (getRecordCount(paraList, otherCondtion) > 0) {
				checkID = true;
			}
		}

		// For list "3,5" the condition is " id in (3,5) and id in (<sql>)", and the count must
		// equal 2, the number of entries. A non-numeric entry makes joinIds return null, which
		// skips this branch.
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
	 * {" 3", "5 "} becomes "3,5". A blank, non-numeric or out-of-range entry makes Long.parseLong
	 * throw and the method return null. An empty array also gives null.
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
	 * True once at least one row has the same bh as e. e must be non-null.
	 */
	@Override
	public boolean isExist(Dbclass e) {
		ArrayList<ParameterV1> paraList = new ArrayList<ParameterV1>();
		ParameterV1 para1 = new ParameterV1("bh","=",e.getBh());
		paraList.add(para1);
		int recordCount = getRecordCount(paraList,"");
		if (recordCount >= 1) {
           return true;
		}
		return false;
	}
	
	public void setDbclassDao(BaseDaoI<Dbclass> dbclassDao) {
		this.dbclassDao = dbclassDao;
	}
}
