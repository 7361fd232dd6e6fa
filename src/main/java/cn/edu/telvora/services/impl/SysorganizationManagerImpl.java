/*
 * Service layer for organizations kept as a tree, where each row's pid holds its parent's
 * organizationno and the row numbered "0" ends upward walks. Plain CRUD, paged queries, counts and
 * raw SQL calls go straight to the injected DAO. On top of these, lookups fetch one row by
 * organizationno. Recursive methods walk up through pid to build name or number paths, walk down
 * to collect descendant numbers as comma lists, or build nested rows for a tree grid. Each walk
 * issues at least one query per visited node, and setSysorganizationDao must be called before any
 * DAO use.
 */
package cn.edu.telvora.services.impl;

import cn.edu.telvora.basic.StringUtil;
import cn.edu.telvora.common.ParameterV1;
import cn.edu.telvora.dao.BaseDaoI;
import cn.edu.telvora.model.Sysorganization;
import cn.edu.telvora.pageModel.Tree;
import cn.edu.telvora.services.SysorganizationManager;

import java.util.ArrayList;
import java.util.List;

public class SysorganizationManagerImpl implements SysorganizationManager {
	private BaseDaoI<Sysorganization> sysorganizationDao;

	/*
	 * 增加
	 */
	public void add(Sysorganization e) {
		sysorganizationDao.add(e);
	}

	/*
	 * 获取实体
	 */
	public Sysorganization get(long id) {
		return sysorganizationDao.get(Sysorganization.class, id);
	}

	/*
	 * 保存或修改
	 */
	public void saveOrUpdate(Sysorganization e) {
		sysorganizationDao.saveOrUpdate(e);
	}

	/*
	 * 获取符合条件的实体列表，传入pageNo，pageSize，实现分页
	 */
	public ArrayList<Sysorganization> get(ArrayList<ParameterV1> paraArrayList,
			String otherCondtion, int pageSize, int currentPageNO) {
		return sysorganizationDao.get(Sysorganization.class,
				paraArrayList, otherCondtion, pageSize, currentPageNO);
	}
	
	/*
	 * 获取符合条件的实体列表(整合版),传入pageNo，pageSize，实现分页
	 */
	public ArrayList<Sysorganization> get(String tableName,
			ArrayList<ParameterV1> paraArrayList, String otherCondtion,
			String order, int pageSize, int currentPageNO) {
		return sysorganizationDao.get(
				Sysorganization.class, tableName, paraArrayList, otherCondtion,
				order, pageSize, currentPageNO);
	}

	public int getRecordCount(String tableName,
			ArrayList<ParameterV1> paraArrayList, String otherCondtion,
			String order) {
		return sysorganizationDao.getRecordCount(Sysorganization.class, tableName,
				paraArrayList, otherCondtion, order);
	}
	
	public void delete(String ids) {
		sysorganizationDao.delete(Sysorganization.class, ids);
	}
	
	/*
	 * 获取记录总数
	 */
	public int getRecordCount(ArrayList<ParameterV1> paraArrayList,
			String otherCondtion) {
		return sysorganizationDao.getRecordCount(Sysorganization.class, paraArrayList,
				otherCondtion);
	}

	/*
	 * 通过sql获取符合条件的实体
	 */
	public ArrayList<Object> get(String sql,List<String> fields,int pageSize, int currentPageNO) {
		return sysorganizationDao.get(sql,fields, pageSize,currentPageNO);
	}

	public int getRecordCount(String sql) {
		return sysorganizationDao.getRecordCount(sql);
	}

	/**
	 * Returns typed Sysorganization rows from caller-supplied sql plus filters, with no page
	 * arguments.
	 */
	public ArrayList<Sysorganization> get(String sql,ArrayList<ParameterV1> arrayList,String otherCondition) {
		return sysorganizationDao.get(sql,arrayList,otherCondition,Sysorganization.class);
	}

	@Override
	public ArrayList<Object> get(String sql, ArrayList<ParameterV1> arrayList,List<String> fields,
			String otherCondition, int pageSize, int currentPageNO) {
		return sysorganizationDao.get(sql, arrayList, fields,otherCondition, pageSize,currentPageNO);
	}

	@Override
	public int getRecordCount(String sql, ArrayList<ParameterV1> arrayList,
			String otherCondition) {
		return sysorganizationDao.getRecordCount(sql, arrayList, otherCondition);
	}

	@Override
	public void execute(String sql) {
		sysorganizationDao.execute(sql);
	}
	
	
	
	/*
	 * 判断实体是否存在
	 */
	public boolean isExist(Sysorganization e) {
		ArrayList<ParameterV1> paraList = new ArrayList<ParameterV1>();
		ParameterV1 para1 = new ParameterV1("organizationno", " = ", e.getOrganizationno());
		paraList.add(para1);
		// Matches organizationno only; any count of one or more means the number is already taken.
		int recordCount = getRecordCount(paraList, "");
		if (recordCount >= 1) {
			return true;
		} else {
			return false;
		}
	}

	/*
	 * 获取下级
	 */
	public String getChildren(String organizationno) {
		// Each child number is prefixed with a comma, so the result is like ",2,3" when there are
		// children and "" when there are none; getAllChildren appends it directly after the parent
		// number.
		String childrennos = "";
		ArrayList<ParameterV1> paraList = new ArrayList<ParameterV1>();
		ParameterV1 para1 = new ParameterV1("pid", " = ", organizationno);
		paraList.add(para1);
		ArrayList<Sysorganization> sysorganizationList = new ArrayList<Sysorganization>();
		// Integer.MAX_VALUE as the page size on page 1 requests every direct child in a single
		// page.
		sysorganizationList = get(paraList, "", Integer.MAX_VALUE, 1);
		for (int i = 0; i < sysorganizationList.size(); i++) {
			childrennos = childrennos + ","
					+ sysorganizationList.get(i).getOrganizationno();
		}
		return childrennos;
	}

	/**
	 * Builds the slash-separated name path from the top down by recursing on pid before appending
	 * this node's name. Example: node 3 with pid 1, node 1 with pid 0, and a row numbered 0 give
	 * "" for 0, "name1/" for 1 and "name1/name3/" for 3. The walk also stops at an empty number or
	 * at a pid with no row.
	 */
	public String getParentName(String organizationno) {
		String organizationnameAllStr = "";
		if (StringUtil.isEmpty(organizationno))
			return organizationnameAllStr;
		ArrayList<ParameterV1> paraList = new ArrayList<ParameterV1>();
		ParameterV1 para1 = new ParameterV1("organizationno", " = ",
				organizationno);
		paraList.add(para1);
		ArrayList<Sysorganization> sysorganizations = sysorganizationDao.get(
				Sysorganization.class, paraList, "", 1, 1);
		if (sysorganizations.size() > 0
				&& !StringUtil.equals(sysorganizations.get(0)
						.getOrganizationno(), "0")) {
			organizationnameAllStr = getParentName(sysorganizations.get(0)
					.getPid())
					+ sysorganizations.get(0).getName()
					+ "/"
					+ organizationnameAllStr;
		}
		return organizationnameAllStr;
	}
	
	/**
	 * Returns "" when no row matches; getPids and getPidsname below follow the same single-row
	 * lookup and return their stored field.
	 */
	public String getName(String organizationno) {
		ArrayList<ParameterV1> paraList = new ArrayList<ParameterV1>();
		ParameterV1 para1 = new ParameterV1("organizationno", " = ",
				organizationno);
		paraList.add(para1);
		ArrayList<Sysorganization> sysorganizations = sysorganizationDao.get(
				Sysorganization.class, paraList, "", 1, 1);
		if (sysorganizations.size() > 0) {
			return sysorganizations.get(0).getName();
		}else{
			return "";
		}
	}
	
	public String getPids(String organizationno) {
		ArrayList<ParameterV1> paraList = new ArrayList<ParameterV1>();
		ParameterV1 para1 = new ParameterV1("organizationno", " = ",
				organizationno);
		paraList.add(para1);
		ArrayList<Sysorganization> sysorganizations = sysorganizationDao.get(
				Sysorganization.class, paraList, "", 1, 1);
		if (sysorganizations.size() > 0) {
			return sysorganizations.get(0).getPids();
		}else{
			return "";
		}
	}
	
	public String getPidsname(String organizationno) {
		ArrayList<ParameterV1> paraList = new ArrayList<ParameterV1>();
		ParameterV1 para1 = new ParameterV1("organizationno", " = ",
				organizationno);
		paraList.add(para1);
		ArrayList<Sysorganization> sysorganizations = sysorganizationDao.get(
				Sysorganization.class, paraList, "", 1, 1);
		if (sysorganizations.size() > 0) {
			return sysorganizations.get(0).getPidsname();
		}else{
			return "";
		}
	}

	/**
	 * Same upward walk as getParentName, but it collects numbers with a trailing comma and keeps
	 * the root: for the chain 3 → 1 → 0 the result is "0,1,3,".
	 */
	public String getParentNo(String organizationno) {
		String organizationnoAllStr = "";
		if (StringUtil.isEmpty(organizationno))
			return organizationnoAllStr;
		ArrayList<ParameterV1> paraList = new ArrayList<ParameterV1>();
		ParameterV1 para1 = new ParameterV1("organizationno", " = ",
				organizationno);
		paraList.add(para1);
		ArrayList<Sysorganization> sysorganizations = sysorganizationDao.get(
				Sysorganization.class, paraList, "", 1, 1);
		if (sysorganizations.size() > 0) {
			if (!StringUtil.equals(sysorganizations.get(0).getOrganizationno(),
					"0")) {
				organizationnoAllStr = getParentNo(sysorganizations.get(0)
						.getPid())
						+ sysorganizations.get(0).getOrganizationno()
						+ ","
						+ organizationnoAllStr;
			} else {
				// The root contributes "0," itself instead of recursing, which ends the walk.
				organizationnoAllStr = "0" + "," + organizationnoAllStr;
			}
		}
		return organizationnoAllStr;
	}

	/*
	 * 获取所有下级
	 */
	public String getAllChildren(String organizationno) {
		// Returns the node number followed by every descendant number, comma-separated and
		// depth-first by child. Each recursive result begins with that child's own number, which
		// getChildren already appended, so substring strips it and keeps only the deeper levels.
		// Example: 1 has children 2 and 3, and 2 has child 4. The string starts as "1,2,3"; child
		// 2 yields "2,4" → ",4", child 3 yields "3" → "", so the result is "1,2,3,4".
		String allchildrennos = organizationno;
		// 递归
		allchildrennos = allchildrennos + getChildren(organizationno);
		List<String> childrennos = StringUtil.splitToList(",",
				getChildren(organizationno));
		if (childrennos.size() > 0) {
			for (int i = 0; i < childrennos.size(); i++) {
				// 下级本身已在上面加入，递归结果只接其后各级
				allchildrennos = allchildrennos
						+ getAllChildren(childrennos.get(i)).substring(
								childrennos.get(i).length());
			}
			// Trims stray commas at either end, for example when organizationno itself is empty
			// and the string starts with the children's comma.
			if (allchildrennos.startsWith(","))
				allchildrennos = allchildrennos.substring(1,
						allchildrennos.length());
			if (allchildrennos.endsWith(","))
				allchildrennos = allchildrennos.substring(0,
						allchildrennos.length() - 1);
			return allchildrennos;
		} else {
			// A node with no children returns just its own number.
			return organizationno;
		}
	}

	/*
	 * 获取三级以上的下级单位
	 */
	public String getChildrenInLevel3(String organizationno) {
		// Collects the node, its direct children and their direct children, but nothing deeper.
		// Each getChildren result carries its own leading comma, so the pieces join without extra
		// separators.
		String allchildrennos = organizationno;
		allchildrennos = allchildrennos + getChildren(organizationno);
		List<String> childrennos = StringUtil.splitToList(",",
				getChildren(organizationno));
		// 0级-所有单位id=0,1级-"1","1"级-"1,2,3..."，如果要取出三级-"1,2,3..."中的所有对象
		// 则只要对childrennos数组第二层进行遍历即可
		for (int i = 0; i < childrennos.size(); i++) {
			allchildrennos = allchildrennos + getChildren(childrennos.get(i));
		}
		if (allchildrennos.startsWith(","))
			allchildrennos = allchildrennos.substring(1,
					allchildrennos.length());
		if (allchildrennos.endsWith(","))
			allchildrennos = allchildrennos.substring(0,
					allchildrennos.length() - 1);
		return allchildrennos;
	}

	/*
	 * 获取treeGrid格式Json
	 */
	public List<Sysorganization> getTreegridJson(List<Sysorganization> sysorganizationList,
			boolean recursive) {
		// Copies each input row into a new Sysorganization, setting pid also as _parentId for the
		// grid, so the input rows are not modified here.
		List<Sysorganization> rows = new ArrayList<Sysorganization>();
		for (int i = 0; i < sysorganizationList.size(); i++) {
			Sysorganization row = new Sysorganization();
			row.setId(sysorganizationList.get(i).getId());
			row.setOrganizationno(sysorganizationList.get(i).getOrganizationno());
			row.setName(sysorganizationList.get(i).getName());
			row.setIcon(sysorganizationList.get(i).getIcon());
			row.set_parentId(sysorganizationList.get(i).getPid());
			row.setPid(sysorganizationList.get(i).getPid());
			row.setSeq(sysorganizationList.get(i).getSeq());
			ArrayList<ParameterV1> paraList = new ArrayList<ParameterV1>();
			// A row whose number appears as some row's pid is marked closed; a leaf is marked
			// open.
			String state = getRecordCount(paraList, " pid='"+sysorganizationList.get(i).getOrganizationno()+"'")>0?"closed":"open";
			row.setState(state);
			if (recursive) {//如果递归加载树且不仅仅是加载节点
				// With recursive loading the children are attached inline, so the row is forced
				// open whatever the count said.
				row.setState("open");// 如果state为closed,会显示成闭合状态
				// Children are ordered by seq cast to decimal, so "10" sorts after "9"; at most
				// 100 children per node are loaded.
				ArrayList<Sysorganization> sysorganizations = get(paraList,
						" pid='"+sysorganizationList.get(i).getOrganizationno()+"' order by cast(seq as DECIMAL) asc",
						100, 1);
				if (sysorganizations.size() > 0 && recursive) {// 递归加载树且递归加载treegrid
					// Recursion re-queries each level, so the whole subtree below this row is
					// built before the row is added.
					row.setChildren(this.getTreegridJson(sysorganizations,
							recursive));
				} else {
					row.setChildren(sysorganizations);
				}
			}
			rows.add(row);
		}
		return rows;
	}
	
	/*
	 * 获取Treejson
	 */
	public List<Tree> getCombotreeJson(List<Sysorganization> sysorganizations, boolean recursive,boolean includeButton){
		return null;
	}

	/**
	 * Injects the DAO that every data method here dereferences.
	 */
	public void setSysorganizationDao(BaseDaoI<Sysorganization> sysorganizationDao) {
		this.sysorganizationDao = sysorganizationDao;
	}

}
