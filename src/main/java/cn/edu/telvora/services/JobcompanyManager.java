package cn.edu.telvora.services;

import cn.edu.telvora.common.ParameterV1;
import cn.edu.telvora.model.Jobcompany;

import java.util.ArrayList;
import java.util.List;

/**
 * Service contract for Jobcompany records. Each paged get overload has a getRecordCount with
 * matching filter parameters, so a page and its total can be built from the same arguments.
 */
public interface JobcompanyManager {

	/**
	 * 添加Jobcompany
	 */
	public void add(Jobcompany entity);

	/**
	 * 得到Jobcompany对象
	 */
	public Jobcompany get(long id);

	/**
	 * 删除Jobcompany
	 */
	public void delete(String ids);

	/**
	 * 修改Jobcompany
	 */
	public void saveOrUpdate(Jobcompany entity);

	/**
	 * Takes pageSize and currentPageNO, but its getRecordCount partner takes neither, so the count covers every
	 * match rather than one page.
	 */
	public ArrayList<Jobcompany> get(String tableName, ArrayList<ParameterV1> params,
			String otherCondition, String order, int pageSize, int currentPageNO);

	public int getRecordCount(String tableName, ArrayList<ParameterV1> params,
			String otherCondition, String order);

	public ArrayList<Jobcompany> get(ArrayList<ParameterV1> params,
			String otherCondition, int pageSize, int currentPageNO);

	public int getRecordCount(ArrayList<ParameterV1> params, String otherCondition);

	/**
	 * Returns plain Object rows instead of Jobcompany entities, so callers cannot cast results to
	 * Jobcompany.
	 */
	public ArrayList<Object> get(String sql, List<String> fields, int pageSize,
			int currentPageNO);

	public int getRecordCount(String sql);

	/**
	 * 得到Jobcompany对象集合
	 */
	public ArrayList<Jobcompany> get(String sql, ArrayList<ParameterV1> params,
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
	 * 判断Jobcompany唯一性
	 */
	public boolean isExist(Jobcompany entity);

	/**
	 * 通过唯一值Name\ID\Code得到Jobcompany对象
	 */
	public Jobcompany get(String key);

	/**
	 * Takes the whole batch as one list, unlike add, which takes a single entity.
	 */
	public void importJobcompany(List<Jobcompany> entities);

	/**
	 * Checks that id, or each id in the comma-separated list, is among the ids that sql selects.
	 */
	public boolean checkID(long id, String list, String sql);

}
