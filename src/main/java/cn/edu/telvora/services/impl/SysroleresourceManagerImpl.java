/*
 * Manages role-resource grant rows through a generic DAO, and holds separate DAOs for resources
 * and roles so it can look both up. getTreeJson turns a list of grants into Tree nodes. For each
 * grant it finds the granted resource and its role, then uses a join of grants, resources and
 * roles to count or load the child grants of the same role. All three DAOs must be injected
 * through their setters before getTreeJson runs.
 */
package cn.edu.telvora.services.impl;

import cn.edu.telvora.basic.StringUtil;
import cn.edu.telvora.common.ParameterV1;
import cn.edu.telvora.dao.BaseDaoI;
import cn.edu.telvora.model.Sysresource;
import cn.edu.telvora.model.Sysrole;
import cn.edu.telvora.model.Sysroleresource;
import cn.edu.telvora.pageModel.Tree;
import cn.edu.telvora.services.SysroleresourceManager;

import java.util.ArrayList;
import java.util.List;

public class SysroleresourceManagerImpl implements SysroleresourceManager {
	/**
	 * The generic public methods all act on this grant DAO; the other two DAOs are used only by
	 * the private lookup helpers.
	 */
	private BaseDaoI<Sysroleresource> sysroleresourceDao;
	private BaseDaoI<Sysresource> sysresourceDao;
	private BaseDaoI<Sysrole> sysroleDao;

	public void add(Sysroleresource o) {
		sysroleresourceDao.add(o);
	}

	public Sysroleresource get(long id) {
		return sysroleresourceDao.get(Sysroleresource.class, id);
	}

	public void saveOrUpdate(Sysroleresource o) {
		sysroleresourceDao.saveOrUpdate(o);
	}

	public ArrayList<Sysroleresource> get(String tableName,
			ArrayList<ParameterV1> paraArrayList, String otherCondtion,
			String order, int pageSize, int currentPageNO) {
		return sysroleresourceDao.get(Sysroleresource.class, tableName,
				paraArrayList, otherCondtion, order, pageSize, currentPageNO);
	}

	public int getRecordCount(String tableName,
			ArrayList<ParameterV1> paraArrayList, String otherCondtion,
			String order) {
		return sysroleresourceDao.getRecordCount(Sysroleresource.class,
				tableName, paraArrayList, otherCondtion, order);
	}

	public void delete(String ids) {
		sysroleresourceDao.delete(Sysroleresource.class, ids);
	}

	public int getRecordCount(ArrayList<ParameterV1> paraArrayList,
			String otherCondtion) {
		return sysroleresourceDao.getRecordCount(Sysroleresource.class,
				paraArrayList, otherCondtion);
	}

	public ArrayList<Object> get(String sql, List<String> fields,
			int pageSize, int currentPageNO) {
		return sysroleresourceDao.get(sql, fields, pageSize, currentPageNO);
	}

	public int getRecordCount(String sql) {
		return sysroleresourceDao.getRecordCount(sql);
	}

	public ArrayList<Sysroleresource> get(String sql,
			ArrayList<ParameterV1> arrayList, String otherCondition) {
		return sysroleresourceDao.get(sql, arrayList, otherCondition,
				Sysroleresource.class);
	}

	public ArrayList<Object> get(String sql,
			ArrayList<ParameterV1> arrayList, List<String> fields,
			String otherCondition, int pageSize, int currentPageNO) {
		return sysroleresourceDao.get(sql, arrayList, fields, otherCondition,
				pageSize, currentPageNO);
	}

	public int getRecordCount(String sql, ArrayList<ParameterV1> arrayList,
			String otherCondition) {
		return sysroleresourceDao.getRecordCount(sql, arrayList, otherCondition);
	}

	public void execute(String sql) {
		sysroleresourceDao.execute(sql);
	}

	public ArrayList<Sysroleresource> get(ArrayList<ParameterV1> paraArrayList,
			String otherCondtion, int pageSize, int currentPageNO) {
		return sysroleresourceDao.get(Sysroleresource.class, paraArrayList,
				otherCondtion, pageSize, currentPageNO);
	}

	/**
	 * Runs queries against resources rather than grants; getTreeJson uses it to resolve a grant's
	 * resourceno.
	 */
	private ArrayList<Sysresource> getSysresource(
			ArrayList<ParameterV1> paraArrayList, String otherCondtion,
			int pageSize, int currentPageNO) {
		return sysresourceDao.get(Sysresource.class, paraArrayList,
				otherCondtion, pageSize, currentPageNO);
	}

	/**
	 * Runs queries against roles; getTreeJson uses it to resolve a grant's roleno.
	 */
	private ArrayList<Sysrole> getSysrole(ArrayList<ParameterV1> paraArrayList,
			String otherCondtion, int pageSize, int currentPageNO) {
		return sysroleDao.get(Sysrole.class, paraArrayList,
				otherCondtion, pageSize, currentPageNO);
	}

	public List<Tree> getTreeJson(
			List<Sysroleresource> sysroleresourceList, boolean recursive,
			boolean includeButton) {
		List<Tree> trees = new ArrayList<Tree>();
		for (int i = 0; i < sysroleresourceList.size(); i++) {
			Tree tree = new Tree();
			ArrayList<ParameterV1> parameterV1s = new ArrayList<ParameterV1>();

			// Fetches at most one resource whose resourceno equals the grant's resourceno.
			ArrayList<Sysresource> sysresources = this.getSysresource(
					parameterV1s, " resourceno = '"
							+ sysroleresourceList.get(i).getResourceno() + "'",
					1, 1);
			// The first role found is used below without a size check, so a grant whose role row
			// is missing makes sysroles.get(0) throw IndexOutOfBoundsException.
			ArrayList<Sysrole> sysroles = this.getSysrole(parameterV1s,
					" roleno = '" + sysroleresourceList.get(i).getRoleno() + "'", 1,
					1);

			if (sysresources.size() > 0) {
				tree.setId(sysresources.get(0).getResourceno());
				// A non-empty resourcename on the grant overrides the resource's own name; if the
				// grant's name is empty, the node shows the resource name.
				tree.setText(StringUtil.isEmpty(sysroleresourceList.get(i).getResourcename())?sysresources.get(0).getName():sysroleresourceList.get(i).getResourcename());
				tree.setUrl(sysresources.get(0).getUrl());
			} else {
				continue; // 资源已不存在的授权不显示
			}
			ArrayList<ParameterV1> paraList = new ArrayList<ParameterV1>();
			// Child grants must belong to a role with the same seq, have this resource as parent,
			// have resourcetype '0' and have the grant's visible flag set to '1'.
			ParameterV1 para1 = new ParameterV1("Sysrole.seq", " = ",
					sysroles.get(0).getSeq());
			paraList.add(para1);
			ParameterV1 para2 = new ParameterV1("Sysresource.pid", " = ",
					sysresources.get(0).getResourceno());
			paraList.add(para2);
			ParameterV1 para3 = new ParameterV1("Sysresource.resourcetype",
					" = ", "0");
			paraList.add(para3);
			ParameterV1 para4 = new ParameterV1("Sysroleresource.visible",
					" = ", "1");
			paraList.add(para4);
			String tablename = "Sysroleresource left join Sysresource on Sysroleresource.resourceno = Sysresource.resourceno  left join Sysrole on Sysroleresource.roleno = Sysrole.roleno";
			// Repeats the pid filter already carried by the second parameter, so the row set stays
			// the same.
			String otherCondtion = " Sysresource.pid='" + sysresources.get(0).getResourceno() + "'";
			String order = "order by Sysresource.pid,cast(Sysresource.seq as DECIMAL) asc";
			int recordCount = this.getRecordCount(tablename, paraList,
					otherCondtion, order);
			// "closed" when at least one matching child grant exists; for example, a count of 3
			// gives "closed" and 0 gives "open".
			String state = (recordCount > 0) ? "closed" : "open";
			tree.setState(state);

			if (recursive) { // 递归查询子节点数据
				// In recursive mode the children are loaded into the node, so it is forced open
				// and the counted state is overwritten.
				tree.setState("open");
				// Same joined table, parameters and order as the count, loading page 1 with at
				// most 100 child grants; these grant rows are then resolved again through the
				// lookups above.
				ArrayList<Sysroleresource> sysroleresources = this
						.get(tablename,
								paraList,
								" pid='"
										+ sysresources.get(0).getResourceno()
										+ "'", order, 100, 1);
				if (sysroleresources.size() > 0) {
					// Recursion ends at a level with no child grants, so pid links among the
					// granted resources must not form a cycle.
					tree.setChildren(getTreeJson(sysroleresources, true,
							includeButton));
				}
			}
			trees.add(tree);
		}
		return trees;
	}

	/**
	 * Injection point for the grant DAO, which every public query and update uses.
	 */
	public void setSysroleresourceDao(
			BaseDaoI<Sysroleresource> sysroleresourceDao) {
		this.sysroleresourceDao = sysroleresourceDao;
	}

	public void setSysresourceDao(BaseDaoI<Sysresource> sysresourceDao) {
		this.sysresourceDao = sysresourceDao;
	}

	/**
	 * Injection point for the role DAO; getTreeJson fails without it.
	 */
	public void setSysroleDao(BaseDaoI<Sysrole> sysroleDao) {
		this.sysroleDao = sysroleDao;
	}

}
