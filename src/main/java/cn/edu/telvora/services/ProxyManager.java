package cn.edu.telvora.services;

import cn.edu.telvora.common.ParameterV1;
import cn.edu.telvora.model.Proxy;

import java.util.ArrayList;
import java.util.List;

/**
 * Service contract for Proxy records. Each paged get overload has a getRecordCount with matching
 * filter parameters, so a page and its total can be built from the same arguments.
 */
public interface ProxyManager {

	/**
	 * 添加Proxy
	 */
	public void add(Proxy entity);

	/**
	 * 得到Proxy对象
	 */
	public Proxy get(long id);

	/**
	 * 删除Proxy
	 */
	public void delete(String ids);

	/**
	 * 修改Proxy
	 */
	public void saveOrUpdate(Proxy entity);

	/**
	 * Takes pageSize and currentPageNO, but its getRecordCount partner takes neither, so the count covers every
	 * match rather than one page.
	 */
	public ArrayList<Proxy> get(String tableName, ArrayList<ParameterV1> params,
			String otherCondition, String order, int pageSize, int currentPageNO);

	public int getRecordCount(String tableName, ArrayList<ParameterV1> params,
			String otherCondition, String order);

	public ArrayList<Proxy> get(ArrayList<ParameterV1> params, String otherCondition,
			int pageSize, int currentPageNO);

	public int getRecordCount(ArrayList<ParameterV1> params, String otherCondition);

	/**
	 * Returns plain Object rows instead of Proxy entities, so callers cannot cast results to
	 * Proxy.
	 */
	public ArrayList<Object> get(String sql, List<String> fields, int pageSize,
			int currentPageNO);

	public int getRecordCount(String sql);

	/**
	 * 得到Proxy对象集合
	 */
	public ArrayList<Proxy> get(String sql, ArrayList<ParameterV1> params,
			String otherCondition);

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
	 * 判断Proxy唯一性
	 */
	public boolean isExist(Proxy entity);

	/**
	 * 通过唯一值Name\ID\Code得到Proxy对象
	 */
	public Proxy get(String key);

	/**
	 * Takes the whole batch as one list, unlike add, which takes a single entity.
	 */
	public void importProxy(List<Proxy> entities);

	/**
	 * Checks that id, or each id in the comma-separated list, is among the ids that sql selects.
	 */
	public boolean checkID(long id, String list, String sql);

}
