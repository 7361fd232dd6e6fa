package cn.edu.telvora.services;

import cn.edu.telvora.common.ParameterV1;
import cn.edu.telvora.model.Sysroleresource;
import cn.edu.telvora.pageModel.Tree;

import java.util.ArrayList;
import java.util.List;

/**
 * Service contract for Sysroleresource records. It has no isExist, get by key, import or checkID.
 */
public interface SysroleresourceManager {

	/**
	 * 添加Sysroleresource
	 */
	public void add(Sysroleresource entity);

	/**
	 * 得到Sysroleresource对象
	 */
	public Sysroleresource get(long id);

	/**
	 * 删除Sysroleresource
	 */
	public void delete(String ids);

	/**
	 * 修改Sysroleresource
	 */
	public void saveOrUpdate(Sysroleresource entity);

	/**
	 * Takes page and rows, but its getRecordCount partner takes neither, so the count covers every
	 * match rather than one page.
	 */
	public ArrayList<Sysroleresource> get(String hql,
			ArrayList<ParameterV1> params, String sort, String order, int page,
			int rows);

	public int getRecordCount(String hql, ArrayList<ParameterV1> params,
			String sort, String order);

	public ArrayList<Sysroleresource> get(ArrayList<ParameterV1> params,
			String sort, int page, int rows);

	public int getRecordCount(ArrayList<ParameterV1> params, String sort);

	/**
	 * Returns plain Object rows instead of Sysroleresource entities, so callers cannot cast
	 * results to Sysroleresource.
	 */
	public ArrayList<Object> get(String hql, List<String> fields, int page,
			int rows);

	public int getRecordCount(String hql);

	/**
	 * 得到Sysroleresource对象集合
	 */
	public ArrayList<Sysroleresource> get(String hql,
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
	 * 根据全局和角色下的资源获得树形列表
	 */
	public List<Tree> getTreeJson(List<Sysroleresource> list,
			boolean recursive, boolean includeButton);

}
