package cn.edu.telvora.services;

import cn.edu.telvora.common.ParameterV1;
import cn.edu.telvora.model.Sysresource;
import cn.edu.telvora.pageModel.Tree;

import java.util.ArrayList;
import java.util.List;

/**
 * Service contract for Sysresource records. It adds tree rendering and a lookup by role, and has
 * no get by key, import or checkID.
 */
public interface SysresourceManager {

	/**
	 * 添加Sysresource
	 */
	public void add(Sysresource entity);

	/**
	 * 得到Sysresource对象
	 */
	public Sysresource get(long id);

	/**
	 * 删除Sysresource
	 */
	public void delete(String ids);

	/**
	 * 修改Sysresource
	 */
	public void saveOrUpdate(Sysresource entity);

	/**
	 * Takes page and rows, but its getRecordCount partner takes neither, so the count covers every
	 * match rather than one page.
	 */
	public ArrayList<Sysresource> get(String hql, ArrayList<ParameterV1> params,
			String sort, String order, int page, int rows);

	public int getRecordCount(String hql, ArrayList<ParameterV1> params,
			String sort, String order);

	public ArrayList<Sysresource> get(ArrayList<ParameterV1> params,
			String sort, int page, int rows);

	public int getRecordCount(ArrayList<ParameterV1> params, String sort);

	/**
	 * Returns plain Object rows instead of Sysresource entities, so callers cannot cast results to
	 * Sysresource.
	 */
	public ArrayList<Object> get(String hql, List<String> fields, int page,
			int rows);

	public int getRecordCount(String hql);

	/**
	 * 得到Sysresource对象集合
	 */
	public ArrayList<Sysresource> get(String hql,
			ArrayList<ParameterV1> params, String sort);

	/**
	 * The same as the other field overload, plus params and sort. Results are still Object rows,
	 * not entities.
	 */
	public ArrayList<Object> get(String hql, ArrayList<ParameterV1> params,
			List<String> fields, String sort, int page, int rows);

	public int getRecordCount(String hql, ArrayList<ParameterV1> params,
			String sort);

	/**
	 * 执行更新语句
	 */
	public void execute(String sql);

	/**
	 * 判断Sysresource唯一性
	 */
	public boolean isExist(Sysresource entity);

	/**
	 * 根据父节点获得树形列表
	 */
	public List<Sysresource> getTreegridJson(List<Sysresource> list,
			boolean recursive);

	/**
	 * 根据父节点获得Combotree树形列表
	 */
	public List<Tree> getCombotreeJson(List<Sysresource> list,
			boolean recursive, boolean includeButton);

	/**
	 * Takes the role id as a String and returns Sysresource entities.
	 */
	public ArrayList<Sysresource> getResource(String roleid);

}
