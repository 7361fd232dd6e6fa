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
	 * Takes pageSize and currentPageNO, but its getRecordCount partner takes neither, so the count covers every
	 * match rather than one page.
	 */
	public ArrayList<Sysresource> get(String tableName, ArrayList<ParameterV1> params,
			String otherCondition, String order, int pageSize, int currentPageNO);

	public int getRecordCount(String tableName, ArrayList<ParameterV1> params,
			String otherCondition, String order);

	public ArrayList<Sysresource> get(ArrayList<ParameterV1> params,
			String otherCondition, int pageSize, int currentPageNO);

	public int getRecordCount(ArrayList<ParameterV1> params, String otherCondition);

	/**
	 * Returns plain Object rows instead of Sysresource entities, so callers cannot cast results to
	 * Sysresource.
	 */
	public ArrayList<Object> get(String sql, List<String> fields, int pageSize,
			int currentPageNO);

	public int getRecordCount(String sql);

	/**
	 * 得到Sysresource对象集合
	 */
	public ArrayList<Sysresource> get(String sql,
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
	 * Takes the encrypted role number as a String and returns Sysresource entities.
	 */
	public ArrayList<Sysresource> getResource(String roleno);

}
