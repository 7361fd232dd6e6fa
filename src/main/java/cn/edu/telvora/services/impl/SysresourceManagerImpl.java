/*
 * Wraps a generic DAO for Sysresource records: it forwards create, read, update, delete, paged
 * queries and counts, and builds nested tree views of resources. A child resource points to its
 * parent by storing the parent's resourceno in pid. getTreegridJson and getCombotreeJson follow
 * that link one level at a time, running a count query and, when recursive, a child query for each
 * node. getResource decrypts an encrypted value and joins role-resource grants to list the
 * matching role's resources. The DAO must be injected through setSysresourceDao before any method
 * that reaches it is called.
 */
package cn.edu.telvora.services.impl;

import cn.edu.telvora.basic.CipherUtil;
import cn.edu.telvora.common.ParameterV1;
import cn.edu.telvora.dao.BaseDaoI;
import cn.edu.telvora.model.Sysresource;
import cn.edu.telvora.pageModel.Tree;
import cn.edu.telvora.services.SysresourceManager;

import java.util.ArrayList;
import java.util.List;

public class SysresourceManagerImpl implements SysresourceManager {
	/**
	 * Null until setSysresourceDao runs, so any method that reaches the DAO throws
	 * NullPointerException if it is called before injection.
	 */
	private BaseDaoI<Sysresource> sysresourceDao;

	public void add(Sysresource o) {
		sysresourceDao.add(o);
	}

	public Sysresource get(long id) {
		return sysresourceDao.get(Sysresource.class, id);
	}

	public void saveOrUpdate(Sysresource o) {
		sysresourceDao.saveOrUpdate(o);
	}

	/**
	 * Paged query over the given table expression; pageSize and currentPageNO go straight to the
	 * DAO, which decides how paging is applied.
	 */
	public ArrayList<Sysresource> get(String tableName,
			ArrayList<ParameterV1> paraArrayList, String otherCondtion,
			String order, int pageSize, int currentPageNO) {
		return sysresourceDao
				.get(Sysresource.class, tableName, paraArrayList, otherCondtion,
						order, pageSize, currentPageNO);
	}

	public int getRecordCount(String tableName,
			ArrayList<ParameterV1> paraArrayList, String otherCondtion,
			String order) {
		return sysresourceDao.getRecordCount(Sysresource.class, tableName,
				paraArrayList, otherCondtion, order);
	}

	/**
	 * The ids string reaches the DAO unchanged, so it must already be in whatever format the DAO's
	 * delete accepts.
	 */
	public void delete(String ids) {
		sysresourceDao.delete(Sysresource.class, ids);
	}

	public int getRecordCount(ArrayList<ParameterV1> paraArrayList,
			String otherCondtion) {
		return sysresourceDao.getRecordCount(Sysresource.class, paraArrayList,
				otherCondtion);
	}

	public ArrayList<Object> get(String sql, List<String> fields,int pageSize, int currentPageNO){
		return sysresourceDao.get(sql, fields,pageSize, currentPageNO);
	}

	public int getRecordCount(String sql){
		return sysresourceDao.getRecordCount(sql);		
	}

	public ArrayList<Sysresource> get(String sql, ArrayList<ParameterV1> arrayList, String otherCondition){
		return sysresourceDao.get(sql, arrayList, otherCondition, Sysresource.class);				
	}

	public ArrayList<Object> get(String sql, ArrayList<ParameterV1> arrayList,List<String> fields,String otherCondition, int pageSize, int currentPageNO){
		return sysresourceDao.get(sql, arrayList, fields, otherCondition, pageSize, currentPageNO);			
	}

	public int getRecordCount(String sql,ArrayList<ParameterV1> arrayList,String otherCondition){
		return sysresourceDao.getRecordCount(sql,arrayList,otherCondition);		
	}

	public void execute(String sql){
		sysresourceDao.execute(sql);		
	}
	
	public ArrayList<Sysresource> get(ArrayList<ParameterV1> paraArrayList,
			 String otherCondtion,  int pageSize, int currentPageNO) {
		return sysresourceDao.get(Sysresource.class, paraArrayList,otherCondtion,pageSize,currentPageNO);
	}
	
	//是否存在同名资源判定
	public boolean isExist(Sysresource o){
		ArrayList<ParameterV1> paraList=new ArrayList<ParameterV1>();
		ParameterV1 para1=new ParameterV1("name", " = ", o.getName());
		paraList.add(para1); 	
		// Counts stored rows with exactly this name and no extra condition, so one match is enough
		// for true; a record that is already stored also matches itself, because no id is
		// excluded.
		int recordCount=this.getRecordCount(paraList, "");
		if(recordCount>=1)
		return true;else
		return false;
	}
	public List<Sysresource> getTreegridJson(List<Sysresource> sysresourceList,
			boolean recursive) {
		// Each source resource is copied into a fresh Sysresource, so children and state are set
		// on the copies and the list passed in is left untouched.
		List<Sysresource> rows=new ArrayList<Sysresource>();
		for (int i = 0; i < sysresourceList.size(); i++) {
			Sysresource row=new Sysresource();
			row.setId(sysresourceList.get(i).getId());
			row.setResourceno(sysresourceList.get(i).getResourceno());
			row.setName(sysresourceList.get(i).getName());
			row.setUrl(sysresourceList.get(i).getUrl());
			row.setDescription(sysresourceList.get(i).getDescription());
			row.setIcon(sysresourceList.get(i).getIcon());
			row.setPid(sysresourceList.get(i).getPid());
			row.setSeq(sysresourceList.get(i).getSeq());
			row.setVisible(sysresourceList.get(i).getVisible());
			row.setResourcetype(sysresourceList.get(i).getResourcetype());
			row.setButtonid(sysresourceList.get(i).getButtonid());
			row.setButtonaction(sysresourceList.get(i).getButtonaction());
			row.setAlias(sysresourceList.get(i).getAlias());
			// The parameter list stays empty, so the raw condition strings below do all of the
			// filtering.
			ArrayList<ParameterV1> paraList=new ArrayList<ParameterV1>();
			// A node is "closed" when at least one resource has this node's resourceno as its pid;
			// for example, resourceno 'A01' with two rows whose pid is 'A01' gives a count of 2,
			// so the node is "closed".
			String state = (this.getRecordCount(paraList, " pid='"
						+ sysresourceList.get(i).getResourceno() + "'") > 0) ? "closed"
						: "open";
			row.setState( state);
			if (recursive) {	//递归查询子节点数据
				// In recursive mode the children are loaded into the node, so it is forced open
				// and the state computed above is overwritten.
				row.setState("open");
				// Loads page 1 with size 100, so at most 100 children per level are returned;
				// casting seq to DECIMAL sorts '10' after '9' instead of after '1'.
				ArrayList<Sysresource> sysresources=this
						.get(paraList,
								" pid='"
										+ sysresourceList.get(i)
												.getResourceno()
										+ "' order by cast(seq as DECIMAL) asc", 100, 1);
				if (sysresources.size()>0) {
					// Recursion stops at a level with no children, so pid links must form a tree;
					// a cycle would recurse without end.
					row.setChildren(getTreegridJson(sysresources, true));	
				}
			}
			rows.add(row);
		}
		return rows;
	}
	public List<Tree> getCombotreeJson(List<Sysresource> sysresourceList,
			boolean recursive,boolean includeButton) {
		List<Tree> trees=new ArrayList<Tree>();
		for (int i = 0; i < sysresourceList.size(); i++) {
			Tree tree=new Tree();
			// A combotree node carries only resourceno as id, the name as text, a state and
			// optional children.
			tree.setId(sysresourceList.get(i).getResourceno());
			tree.setText(sysresourceList.get(i).getName());
			ArrayList<ParameterV1> paraList=new ArrayList<ParameterV1>();
			String addCondition = "";
			if (!includeButton) {
				// When includeButton is false, only children with resourcetype '0' are counted and
				// loaded, at every depth.
				addCondition = " and resourcetype='0' ";
			}
			// The order by clause appended here has no effect on the count; the "closed" or "open"
			// rule is the same as in getTreegridJson.
			String state = (this.getRecordCount(paraList, " pid='"
						+ sysresourceList.get(i).getResourceno() + "'" + addCondition + " order by cast(seq as DECIMAL) asc") > 0) ? "closed"
								: "open";
			tree.setState( state);
			if (recursive) {	//递归查询子节点数据
				tree.setState("open");
				ArrayList<Sysresource> sysresources=this
						.get(paraList,
								" pid='"
										+ sysresourceList.get(i)
												.getResourceno()
										+ "' " + addCondition + " order by cast(seq as DECIMAL) asc", 100, 1);
				if (sysresources.size()>0) {
					// includeButton is passed down so the same resourcetype filter holds at every
					// depth.
					tree.setChildren(getCombotreeJson(sysresources, true,includeButton));	
				}
			}
			trees.add(tree);
		}
		return trees;
	}

	

	//按加密的角色编号查询该角色的资源
	public ArrayList<Sysresource> getResource(String roleno ) {
		ArrayList<ParameterV1> paraList=new ArrayList<ParameterV1>();
		// The argument is DES-decrypted with a key built from a fixed string, and the plain value
		// is compared with Sysrole.seq, not with roleno.
		ParameterV1  para1=new ParameterV1("Sysrole.seq", "=", CipherUtil.DESDecrypt(roleno, CipherUtil.generateDESKey("ahauDHPublicKey")));
		paraList.add(para1); 
		// Left joins run from each grant to its resource and its role, so a resource is listed
		// once for every grant that reaches it.
		String tablename="Sysroleresource left join Sysresource on Sysroleresource.resourceno = Sysresource.resourceno left join Sysrole on Sysroleresource.roleno = Sysrole.roleno";
		String otherCondtion=" ";
		// Sorting by pid first groups siblings together, and within a group the numeric seq sets
		// their order.
		String order="order by Sysresource.pid,cast(Sysresource.seq as DECIMAL) asc";
		// Page 1 with size 1000, so at most 1000 joined rows are returned.
		ArrayList<Sysresource> resources=sysresourceDao.get(Sysresource.class, tablename, paraList,otherCondtion,order,1000,1);		
		System.out.println(resources.size());
		return resources;
	}
	

	/**
	 * Injection point for the DAO; it must be called before the service is used.
	 */
	public void setSysresourceDao(BaseDaoI<Sysresource> sysresourceDao) {
		this.sysresourceDao = sysresourceDao;
	}

}
