/*
 * Stores and queries Proxytasklist records through an injected generic DAO. The CRUD, paging and
 * count methods forward their arguments to the DAO, adding Proxytasklist.class as the entity type
 * where the DAO needs it. get(String), checkID and isExist build parameter lists or condition
 * strings and then call back into this class's paged get and getRecordCount. The proxytasklistDao
 * field must be injected through setProxytasklistDao before any method is used.
 */
package cn.edu.telvora.services.impl;

import cn.edu.telvora.basic.StringUtil;
import cn.edu.telvora.common.ParameterV1;
import cn.edu.telvora.dao.BaseDaoI;
import cn.edu.telvora.model.Proxytasklist;
import cn.edu.telvora.services.ProxytasklistManager;

import java.util.ArrayList;
import java.util.List;

public class ProxytasklistManagerImpl implements ProxytasklistManager{
    /**
     * Holds the DAO injected by setProxytasklistDao; no other state is kept.
     */
    private BaseDaoI<Proxytasklist> proxytasklistDao;
	public void add(Proxytasklist e) {
    proxytasklistDao.add(e);
		
	}

	public Proxytasklist get(long id) {
		return proxytasklistDao.get(Proxytasklist.class, id);
	}

	public void saveOrUpdate(Proxytasklist e) {
		proxytasklistDao.saveOrUpdate(e);
	}

	public ArrayList<Proxytasklist> get(String tableName,
			ArrayList<ParameterV1> paraArrayList, String otherCondtion,
			String order, int pageSize, int currentPageNO) {
		return proxytasklistDao.get(Proxytasklist.class,tableName,paraArrayList,otherCondtion, order,pageSize, currentPageNO);
	}

	public int getRecordCount(String tableName, ArrayList<ParameterV1> paraArrayList, String otherCondtion, String order) {
		return proxytasklistDao.getRecordCount(Proxytasklist.class,tableName,paraArrayList, otherCondtion,order);
	}

	public void delete(String ids) {
		proxytasklistDao.delete(Proxytasklist.class, ids);
	}
	public int getRecordCount(ArrayList<ParameterV1> paraArrayList,
			String otherCondtion) {
		return proxytasklistDao.getRecordCount(Proxytasklist.class, paraArrayList, otherCondtion);
	}

	@SuppressWarnings("unchecked")
	@Override
	public ArrayList<Object> get(String sql, List<String> fields,
			int pageSize, int currentPageNO) {
		return proxytasklistDao.get(sql, fields, pageSize, currentPageNO);
	}

	@Override
	public int getRecordCount(String sql) {
		return proxytasklistDao.getRecordCount(sql);
	}

	@Override
	public ArrayList<Proxytasklist> get(String sql, ArrayList<ParameterV1> arrayList,
			String otherCondition) {
		return proxytasklistDao.get(sql, arrayList, otherCondition, Proxytasklist.class);

	}

	@Override
	public ArrayList<Object> get(String sql, ArrayList<ParameterV1> arrayList,
			List<String> fields, String otherCondition, int pageSize, int currentPageNO) {
		return proxytasklistDao.get(sql, arrayList,fields, otherCondition, pageSize, currentPageNO);
	}

	@Override
	public int getRecordCount(String sql, ArrayList<ParameterV1> arrayList,
			String otherCondition) {
		return proxytasklistDao.getRecordCount(sql, arrayList, otherCondition);
	}

	@Override
	public void execute(String sql) {
		proxytasklistDao.execute(sql);
		
	}

	@Override
	public ArrayList<Proxytasklist> get(ArrayList<ParameterV1> paraArrayList,
			String otherCondtion, int pageSize, int currentPageNO) {
		return proxytasklistDao.get(Proxytasklist.class, paraArrayList,otherCondtion,pageSize, currentPageNO);
	}
	
	/**
	 * Uses the paged get with page size 1 and page 1, so at most the first match is returned, and
	 * null when the list comes back empty.
	 */
	public Proxytasklist get(String key) {
		ArrayList<ParameterV1> paraList = new ArrayList<ParameterV1>();
		
		ParameterV1 para1 = new ParameterV1("id"," = ",key);
		paraList.add(para1);
		
		ArrayList<Proxytasklist> proxytasklists=get(paraList, "", 1, 1);
		if(proxytasklists.size()>0){
			return proxytasklists.get(0);
		}
		return null;
	}

	/**
	 * Adds the records one at a time in list order. An empty list adds nothing, and if one add
	 * throws, the records before it have already been passed to the DAO.
	 */
	public void importProxytasklist(List<Proxytasklist> proxytasklistList) {
		for(int i=0;i<proxytasklistList.size();i++){
			proxytasklistDao.add(proxytasklistList.get(i));
		}
	}
	/**
	 * 检查id，包括该id在系统中存在和该id是否在数据权限内
	 */
	public boolean checkID(long id,String list,String sql){
		// sql is subquery text placed inside the conditions, and the value "all" returns true
		// before any query. For a positive id, one or more rows matching "id in (sql)" is enough.
		// For a non-empty list, the number of rows in both the list and sql must equal the entry
		// count, e.g. "4,8,9" needs 3. Either check passing gives true, but a non-numeric entry
		// returns false outright.
		boolean checkID=false;
		//数据权限为all时
		if(StringUtil.equals(sql, "all"))
		{
			return true;
		}
		int recordCount=0;
		String otherCondtion="";
		if(id>0){
			otherCondtion=id+" in ("+sql+")";
			ArrayList<ParameterV1> paraList = new ArrayList<ParameterV1>();
			recordCount=getRecordCount(paraList, otherCondtion);
			if(recordCount>0){
				checkID=true;
			}
		}
		if(list.length()>0){
			String[] selectIds=StringUtil.splitString(list, ",");
			int selectRecordSize=selectIds.length;
			String idList=toIdList(selectIds);
			// Any unparsable entry fails the whole call, overriding a true from the single-id
			// check.
			if(idList==null){
				return false;
			}
			otherCondtion=" id in ("+idList+") and id in ("+sql+")";
			ArrayList<ParameterV1> paraList = new ArrayList<ParameterV1>();
			recordCount=getRecordCount(paraList, otherCondtion);
			if(recordCount==selectRecordSize){
				checkID=true;
			}
		}
		return checkID;
	}

	/**
	 * Parses each trimmed entry as a long and joins the parsed values with commas, e.g. {"1 ", "
	 * 20"} gives "1,20". An empty or non-numeric entry stops the loop and yields null.
	 */
	private static String toIdList(String[] ids) {
		StringBuilder idList = new StringBuilder();
		for (String id : ids) {
			long value;
			try {
				value = Long.parseLong(id.trim());
			} catch (NumberFormatException ex) {
				return null;
			}
			if (idList.length() > 0) {
				idList.append(',');
			}
			idList.append(value);
		}
		return idList.toString();
	}

	@Override
	public boolean isExist(Proxytasklist e) {
		// Counts rows sharing this record's loginname and reports existence only from 10 rows
		// upward, e.g. 9 matching rows give false and 10 give true.
		ArrayList<ParameterV1> paraList = new ArrayList<ParameterV1>();
		
		ParameterV1 para1 = new ParameterV1("loginname","=",e.getLoginname());
		paraList.add(para1);
		
		int recordCount=getRecordCount(paraList,"");
		if(recordCount>=10){
			return true;
		}
		return false;
	}

	/**
	 * 注入dao
	 */
	public void setProxytasklistDao(BaseDaoI<Proxytasklist> proxytasklistDao) {
		this.proxytasklistDao = proxytasklistDao;
	}
}
