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
	 * Takes pageSize and currentPageNO, but its getRecordCount partner takes neither, so the count covers every
	 * match rather than one page.
	 */
	public ArrayList<Sysroleresource> get(String tableName,
			ArrayList<ParameterV1> params, String otherCondition, String order, int pageSize,
			int currentPageNO);

	public int getRecordCount(String tableName, ArrayList<ParameterV1> params,
			String otherCondition, String order);

	public ArrayList<Sysroleresource> get(ArrayList<ParameterV1> params,
			String otherCondition, int pageSize, int currentPageNO);

	public int getRecordCount(ArrayList<ParameterV1> params, String otherCondition);

	/**
	 * Returns plain Object rows instead of Sysroleresource entities, so callers cannot cast
	 * results to Sysroleresource.
	 */
	public ArrayList<Object> get(String sql, List<String> fields, int pageSize,
			int currentPageNO);

	public int getRecordCount(String sql);

	/**
	 * 得到Sysroleresource对象集合
	 */
	public ArrayList<Sysroleresource> get(String sql,
			ArrayList<ParameterV1> params, String otherCondition);

	/**
	 * The same as the other field overload, plus params and otherCondition. Results are still Object rows,
	 * not entities.
	 */
	public ArrayList<Object> get(String sql, ArrayList<ParameterV1> params,
			List<String> fields, String otherCondition, int pageSize, int currentPageNO);

	public int getRecordCount(String sql, ArrayList<ParameterV1> params,
			String otherCondition);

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
