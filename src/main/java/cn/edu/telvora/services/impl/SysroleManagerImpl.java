/*
 * Wraps a generic DAO for Sysrole records, forwarding create, read, update, paged queries and
 * counts. It adds a delete that also removes the roles' grants, a lookup by an encrypted value,
 * and a duplicate-name check. delete first turns the comma-separated ids into a list of numbers,
 * then removes the Sysroleresource rows for those roles, then the roles themselves. get(String)
 * decrypts with the same fixed-string DES key that SysresourceManagerImpl.getResource uses and
 * matches the result against seq.
 */
package cn.edu.telvora.services.impl;

import cn.edu.telvora.basic.CipherUtil;
import cn.edu.telvora.common.ParameterV1;
import cn.edu.telvora.dao.BaseDaoI;
import cn.edu.telvora.model.Sysrole;
import cn.edu.telvora.services.SysroleManager;

import java.util.ArrayList;
import java.util.List;

public class SysroleManagerImpl implements SysroleManager {
	private BaseDaoI<Sysrole> sysroleDao;

	public void add(Sysrole o) {
		sysroleDao.add(o);
	}

	public Sysrole get(long id) {
		return sysroleDao.get(Sysrole.class, id);
	}

	public void saveOrUpdate(Sysrole o) {
		sysroleDao.saveOrUpdate(o);
	}

	public ArrayList<Sysrole> get(String tableName,
			ArrayList<ParameterV1> paraArrayList, String otherCondtion,
			String order, int pageSize, int currentPageNO) {
		return sysroleDao
				.get(Sysrole.class, tableName, paraArrayList, otherCondtion,
						order, pageSize, currentPageNO);
	}

	public int getRecordCount(String tableName,
			ArrayList<ParameterV1> paraArrayList, String otherCondtion,
			String order) {
		return sysroleDao.getRecordCount(Sysrole.class, tableName,
				paraArrayList, otherCondtion, order);
	}

	public void delete(String ids) {
		// The ids are normalised once, so both statements below use the same numeric list.
		String idList = toIdList(ids);
		// Grants must go first: the subquery finds roleno through the sysrole rows, so deleting
		// the roles first would leave this subquery matching nothing.
		sysroleDao.execute("delete from sysroleresource where roleno in (select roleno from sysrole where id in (" + idList + "))");
		sysroleDao.delete(Sysrole.class, idList);
	}

	/**
	 * Splits on commas, trims each part, skips blank parts and re-emits each part as a long. For
	 * example, " 3, ,007 " becomes "3,7". A non-numeric part throws NumberFormatException before
	 * any delete runs, and input with no numbers gives an empty string.
	 */
	private static String toIdList(String ids) {
		StringBuilder sb = new StringBuilder();
		for (String part : ids.split(",")) {
			String s = part.trim();
			if (s.length() == 0) {
				continue;
			}
			if (sb.length() > 0) {
				sb.append(',');
			}
			sb.append(Long.parseLong(s));
		}
		return sb.toString();
	}

	public int getRecordCount(ArrayList<ParameterV1> paraArrayList,
			String otherCondtion) {
		return sysroleDao.getRecordCount(Sysrole.class, paraArrayList,
				otherCondtion);
	}
	
	public ArrayList<Object> get(String sql, List<String> fields,int pageSize, int currentPageNO){
		return sysroleDao.get(sql, fields,pageSize, currentPageNO);
	}

	public int getRecordCount(String sql){
		return sysroleDao.getRecordCount(sql);		
	}

	public ArrayList<Sysrole> get(String sql, ArrayList<ParameterV1> arrayList, String otherCondition){
		return sysroleDao.get(sql, arrayList, otherCondition, Sysrole.class);				
	}

	public ArrayList<Object> get(String sql, ArrayList<ParameterV1> arrayList,List<String> fields,String otherCondition, int pageSize, int currentPageNO){
		return sysroleDao.get(sql, arrayList, fields, otherCondition, pageSize, currentPageNO);			
	}

	public int getRecordCount(String sql,ArrayList<ParameterV1> arrayList,String otherCondition){
		return sysroleDao.getRecordCount(sql,arrayList,otherCondition);		
	}

	public void execute(String sql){
		sysroleDao.execute(sql);		
	}
	
	public Sysrole get(String  roleno) {
		ArrayList<ParameterV1> paraList=new ArrayList<ParameterV1>();
		// The decrypted value is matched against seq, the same column that getResource in the
		// resource service compares with.
		ParameterV1  para1=new ParameterV1("seq", " = ", CipherUtil.DESDecrypt(roleno, CipherUtil.generateDESKey("ahauDHPublicKey")));
		paraList.add(para1); 
		// Page 1 with size 1, so this returns the first matching role, or null when no row
		// matches.
		List<Sysrole> sysroles=this.get(paraList, "", 1, 1);
		if (sysroles.size()>0) {
			return sysroles.get(0);
		}
		return null;
	}
	
	public ArrayList<Sysrole> get(ArrayList<ParameterV1> paraArrayList,
			 String otherCondtion,  int pageSize, int currentPageNO) {
		return sysroleDao.get(Sysrole.class, paraArrayList,otherCondtion,pageSize,currentPageNO);			
	}

	//是否存在同名角色判定
	public boolean isExist(Sysrole o){
		ArrayList<ParameterV1> paraList=new ArrayList<ParameterV1>();
		ParameterV1  para1=new ParameterV1("name", " = ", o.getName());
		paraList.add(para1); 	
		// Same rule as the resource check: any stored row with an equal name, including the record
		// itself, gives true.
		int recordCount=this.getRecordCount(paraList, "");
		if(recordCount>=1)
		return true;else
		return false;
	}
	/**
	 * Injection point for the DAO; delete and every query depend on it being set first.
	 */
	public void setSysroleDao(BaseDaoI<Sysrole> sysroleDao) {
		this.sysroleDao = sysroleDao;
	}

}
