/*
 * Stores Sysarea organization rows through an injected generic DAO and derives hierarchy data from
 * the pid column, which holds the parent's organizationno. The CRUD, paging and count methods pass
 * straight through to the DAO. The lookup helpers read the first row for one organizationno. The
 * tree helpers walk down from a node through pid queries, or up through recursion on pid, and the
 * upward walks stop at the row numbered "0". All of them query node by node, so a deep or wide
 * tree costs many DAO calls.
 */
package cn.edu.telvora.services.impl;

import cn.edu.telvora.basic.StringUtil;
import cn.edu.telvora.common.ParameterV1;
import cn.edu.telvora.dao.BaseDaoI;
import cn.edu.telvora.model.Sysarea;
import cn.edu.telvora.pageModel.Tree;
import cn.edu.telvora.services.SysareaManager;

import java.util.ArrayList;
import java.util.List;

public class SysareaManagerImpl implements SysareaManager{
    /**
     * Set by setSysareaDao; every method reads the DAO from here, so it must be injected first.
     */
    private BaseDaoI<Sysarea> sysareaDao;
	public void add(Sysarea e) {
    sysareaDao.add(e);
		
	}

	public Sysarea get(long id) {
		return sysareaDao.get(Sysarea.class, id);
	}

	public void saveOrUpdate(Sysarea e) {
		sysareaDao.saveOrUpdate(e);
	}

	public ArrayList<Sysarea> get(String tableName,
			ArrayList<ParameterV1> paraArrayList, String otherCondtion,
			String order, int pageSize, int currentPageNO) {
		return sysareaDao.get(Sysarea.class,tableName,paraArrayList,otherCondtion, order,pageSize, currentPageNO);
	}

	public int getRecordCount(String tableName, ArrayList<ParameterV1> paraArrayList, String otherCondtion, String order) {
		return sysareaDao.getRecordCount(Sysarea.class,tableName,paraArrayList, otherCondtion,order);
	}

	public void delete(String ids) {
		sysareaDao.delete(Sysarea.class, ids);
	}
	public int getRecordCount(ArrayList<ParameterV1> paraArrayList,
			String otherCondtion) {
		return sysareaDao.getRecordCount(Sysarea.class, paraArrayList, otherCondtion);
	}

	@SuppressWarnings("unchecked")
	@Override
	public ArrayList<Object> get(String sql, List<String> fields,
			int pageSize, int currentPageNO) {
		return sysareaDao.get(sql, fields, pageSize, currentPageNO);
	}

	@Override
	public int getRecordCount(String sql) {
		return sysareaDao.getRecordCount(sql);
	}

	@Override
	public ArrayList<Sysarea> get(String sql, ArrayList<ParameterV1> arrayList,
			String otherCondition) {
		return sysareaDao.get(sql, arrayList, otherCondition, Sysarea.class);

	}

	@Override
	public ArrayList<Object> get(String sql, ArrayList<ParameterV1> arrayList,
			List<String> fields, String otherCondition, int pageSize, int currentPageNO) {
		return sysareaDao.get(sql, arrayList,fields, otherCondition, pageSize, currentPageNO);
	}

	@Override
	public int getRecordCount(String sql, ArrayList<ParameterV1> arrayList,
			String otherCondition) {
		return sysareaDao.getRecordCount(sql, arrayList, otherCondition);
	}

	@Override
	public void execute(String sql) {
		sysareaDao.execute(sql);
		
	}

	@Override
	public ArrayList<Sysarea> get(ArrayList<ParameterV1> paraArrayList,
			String otherCondtion, int pageSize, int currentPageNO) {
		return sysareaDao.get(Sysarea.class, paraArrayList,otherCondtion,pageSize, currentPageNO);
	}

	@Override
	public boolean isExist(Sysarea e) {
		// True when any row already uses this organizationno; the record's own id is not excluded,
		// so a stored record matches itself.
		ArrayList<ParameterV1> paraList = new ArrayList<ParameterV1>();
		
		ParameterV1 para1 = new ParameterV1("organizationno"," = ",e.getOrganizationno());
		paraList.add(para1);
		int recordCount=getRecordCount(paraList, "");
		if(recordCount>=1){
			return true;
		}
		return false;
	}
	/**
	 * 获取直接子部门编号，每个编号前带","
	 */
	@Override
	public String getChildren(String organizationno) {
		// Reads all direct children in one page of Integer.MAX_VALUE rows and appends ",no" for
		// each, e.g. children 11 and 12 give ",11,12"; no children gives the empty string.
		String childrennos="";
		ArrayList<ParameterV1> paraList = new ArrayList<ParameterV1>();
		
		ParameterV1 para1 = new ParameterV1("pid"," = ",organizationno);
		paraList.add(para1);
	
		ArrayList<Sysarea> sysareaList = new ArrayList<Sysarea>();
		sysareaList=get(paraList, "", Integer.MAX_VALUE, 1);
		
			for(int i=0;i<sysareaList.size();i++){ 
				childrennos=childrennos+","+sysareaList.get(i).getOrganizationno();
			}
		return childrennos;
	}
	
	@Override
	public String getParentName(String organizationno) {
		// Recurses up through pid before appending this row's name and a slash, so the path reads
		// from the top down. For B under A under "0", it returns "A/B/", and the "0" row's own
		// name is left out. An empty number or one with no row yields nothing. The pid chain must
		// reach "0" or a missing row, or the recursion does not end.
		String organizationnameAllStr = "";
		if(StringUtil.isEmpty(organizationno))
			return organizationnameAllStr;
		ArrayList<ParameterV1> paraList = new ArrayList<ParameterV1>();
		
		ParameterV1 para1 = new ParameterV1("organizationno"," = ",organizationno);
		paraList.add(para1);
	
		ArrayList<Sysarea> sysareas=sysareaDao.get(Sysarea.class, paraList, "", 1, 1);
		
			if(sysareas.size()>0 && !StringUtil.equals(sysareas.get(0).getOrganizationno(), "0")){
				organizationnameAllStr=getParentName(sysareas.get(0).getPid())+sysareas.get(0).getName()+"/"+organizationnameAllStr;
			}
			return organizationnameAllStr;
	}
	
	@Override
	public String getName(String organizationno) {
		// Returns the first matching row's name, or the empty string when no row has this number.
		ArrayList<ParameterV1> paraList = new ArrayList<ParameterV1>();
		
		ParameterV1 para1 = new ParameterV1("organizationno"," = ",organizationno);
		paraList.add(para1);
	
		ArrayList<Sysarea> sysareas=sysareaDao.get(Sysarea.class, paraList, "", 1, 1);
		
		if(sysareas.size()>0){
			return sysareas.get(0).getName();
		}
			return "";
	}
	
	@Override
	public String getPids(String organizationno) {
		// Returns the stored pids field as it is, without walking the tree as getParentNo does;
		// the empty string when no row matches.
		ArrayList<ParameterV1> paraList = new ArrayList<ParameterV1>();
		
		ParameterV1 para1 = new ParameterV1("organizationno"," = ",organizationno);
		paraList.add(para1);
	
		ArrayList<Sysarea> sysareas=sysareaDao.get(Sysarea.class, paraList, "", 1, 1);
		
		if(sysareas.size()>0){
			return sysareas.get(0).getPids();
		}
			return "";
	}
	
	@Override
	public String getPidsname(String organizationno) {
		// Returns the stored pidsname field of the first matching row, or the empty string if none
		// exists.
		ArrayList<ParameterV1> paraList = new ArrayList<ParameterV1>();
		
		ParameterV1 para1 = new ParameterV1("organizationno"," = ",organizationno);
		paraList.add(para1);
	
		ArrayList<Sysarea> sysareas=sysareaDao.get(Sysarea.class, paraList, "", 1, 1);
		
		if(sysareas.size()>0){
			return sysareas.get(0).getPidsname();
		}
			return "";
	}
	
	@Override
	public String getParentNo(String organizationno) {
		// Recurses up first, so numbers come out root first, each followed by a comma. For B under
		// A, where A's parent is an existing row "0", it gives "0,A,B,". The "0" row contributes
		// "0," and ends the walk; an empty or unknown number contributes nothing.
		String organizationnoAllStr="";
		
		if(StringUtil.isEmpty(organizationno))
			return organizationnoAllStr;
		ArrayList<ParameterV1> paraList = new ArrayList<ParameterV1>();
		
		ParameterV1 para1 = new ParameterV1("organizationno"," = ",organizationno);
		paraList.add(para1);
	
		ArrayList<Sysarea> sysareas=sysareaDao.get(Sysarea.class, paraList, "", 1, 1);
		
			if(sysareas.size()>0){
				if(!StringUtil.equals(sysareas.get(0).getOrganizationno(), "0")){
					organizationnoAllStr=getParentNo(sysareas.get(0).getPid())+sysareas.get(0).getOrganizationno()+","+organizationnoAllStr;
				}else{
					organizationnoAllStr="0,"+organizationnoAllStr;
				}
			}
			if(organizationnoAllStr.endsWith("/")) organizationnoAllStr=organizationnoAllStr.substring(0, organizationnoAllStr.length()-1);
			return organizationnoAllStr;
	}
	/**
	 * 获取本部门及其所有下级部门编号，返回,分割的字符串
	 */
	@Override
	public String getAllChildren(String organizationno) {
		// Starts with the node's own number, followed by its direct children in getChildren's
		// ",no" form. Each child's full result begins with that child's number, so cutting
		// child.length() characters appends only its descendants. For example, if
		// getAllChildren("2") yields "2,4", the loop appends ",4". Direct children therefore
		// precede all deeper levels in the result.
		String allchildrennos=organizationno;
		allchildrennos+=getChildren(organizationno);
		List<String> childrennos=StringUtil.splitToList(",", getChildren(organizationno));
		
		if(childrennos.size()>0){
			for(int i = 0 ; i < childrennos.size(); i++){
				//下级本身已在上面加入，递归结果只接其后各级
				allchildrennos+=getAllChildren(childrennos.get(i)).substring(childrennos.get(i).length());
			}
			if(allchildrennos.startsWith(",")){
				allchildrennos=allchildrennos.substring(1,allchildrennos.length());
			}
			if(allchildrennos.endsWith(",")){ //删除最后一个多余的"，"
				allchildrennos = allchildrennos.substring(0,allchildrennos.length()-1);
			}
			return allchildrennos;
		}else{
			return organizationno;
		}
	}
	/**
	 * 获取本部门、子部门和孙部门编号，3个级别时使用
	 */
	@Override
	public String getChildrenInLevel3(String organizationno) {
		// Goes exactly two levels down without recursion: own number, direct children, then each
		// child's direct children in child order. Great-grandchildren and deeper levels are never
		// included.
		String allchildrennos=organizationno;
		allchildrennos+=getChildren(organizationno);
		List<String> childrennos=StringUtil.splitToList(",", getChildren(organizationno));
		
			for(int i = 0 ; i < childrennos.size(); i++){
				allchildrennos+=getChildren(childrennos.get(i));
			}
			if(allchildrennos.startsWith(",")){
				allchildrennos=allchildrennos.substring(1,allchildrennos.length());
			}
			if(allchildrennos.endsWith(",")){ //删除最后一个多余的"，"
				allchildrennos = allchildrennos.substring(0,allchildrennos.length()-1);
			}
			return allchildrennos;
	}
	public List<Sysarea> getTreegridJson(List<Sysarea> sysareaList, boolean recursive) {
		 // Copies each row's display fields into a new Sysarea and sets _parentId from pid for the
		 // treegrid. Rows with children start "closed" and leaves start "open". In recursive mode
		 // every row is forced "open" and its children are built the same way and attached; a leaf
		 // gets an empty children list. Outside recursive mode, children are never set.
		 List<Sysarea> rows = new ArrayList<Sysarea>();
		 Sysarea row;
			for(int i=0;i<sysareaList.size();i++){
				ArrayList<ParameterV1> paraList = new ArrayList<ParameterV1>();
				row=new Sysarea();
				row.setId(sysareaList.get(i).getId());
				row.setOrganizationno(sysareaList.get(i).getOrganizationno());
				row.setName(sysareaList.get(i).getName());
				row.setIcon(sysareaList.get(i).getIcon());
				row.set_parentId(sysareaList.get(i).getPid());
				row.setPid(sysareaList.get(i).getPid());
				row.setSeq(sysareaList.get(i).getSeq());
				// paraList stays empty, so this quoted pid condition alone decides the count, and
				// only whether it is above zero matters.
				boolean isChild=getRecordCount(paraList," pid='"+sysareaList.get(i).getOrganizationno()+"'")>0;
				String state = "open";
				if (isChild) {
					state = "closed";
				}
				row.setState(state);
				if (recursive) {
					row.setState("open");
					// The order clause is carried inside the condition text, sorting children by
					// seq as a decimal. Page size 100 on page 1 caps each level at 100 children.
					ArrayList<Sysarea> sysareas=get(paraList," pid='"+sysareaList.get(i).getOrganizationno()+"' order by cast(seq as DECIMAL) asc", 100,1);
					if(sysareas.size()>0 && recursive){
						row.setChildren(getTreegridJson(sysareas, recursive));
					}else{
						row.setChildren(sysareas);
					}
				}
				rows.add(row);
			}
		 return rows;
	}

	@Override
	public List<Tree> getCombotreeJson(List<Sysarea> sysareas, boolean recursive,
									   boolean includeButton) {
		return null;
	}

	/**
	 * 注入dao
	 */
	public void setSysareaDao(BaseDaoI<Sysarea> sysareaDao) {
		this.sysareaDao = sysareaDao;
	}
	
}
