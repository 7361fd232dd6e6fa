package cn.edu.telvora.services;

import cn.edu.telvora.common.ParameterV1;
import cn.edu.telvora.model.Jobcareertalk;

import java.util.ArrayList;
import java.util.List;

/**
 * Service contract for Jobcareertalk records. Each paged get overload has a getRecordCount with
 * matching filter parameters, so a page and its total can be built from the same arguments.
 */
public interface JobcareertalkManager {

	/**
	 * 添加Jobcareertalk
	 */
	public void add(Jobcareertalk entity);

	/**
	 * 得到Jobcareertalk对象
	 */
	public Jobcareertalk get(long id);

	/**
	 * 删除Jobcareertalk
	 */
	public void delete(String ids);

	/**
	 * 修改Jobcareertalk
	 */
	public void saveOrUpdate(Jobcareertalk entity);

	/**
	 * Takes pageSize and currentPageNO, but its getRecordCount partner takes neither, so the count covers every
	 * match rather than one page.
	 */
	public ArrayList<Jobcareertalk> get(String tableName,
			ArrayList<ParameterV1> params, String otherCondition, String order, int pageSize,
			int currentPageNO);

	public int getRecordCount(String tableName, ArrayList<ParameterV1> params,
			String otherCondition, String order);

	public ArrayList<Jobcareertalk> get(ArrayList<ParameterV1> params,
			String otherCondition, int pageSize, int currentPageNO);

	public int getRecordCount(ArrayList<ParameterV1> params, String otherCondition);

	/**
	 * Returns plain Object rows instead of Jobcareertalk entities, so callers cannot cast results
	 * to Jobcareertalk.
	 */
	public ArrayList<Object> get(String sql, List<String> fields, int pageSize,
			int currentPageNO);

	public int getRecordCount(String sql);

	/**
	 * 得到Jobcareertalk对象集合
	 */
	public ArrayList<Jobcareertalk> get(String sql,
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
	 * 判断Jobcareertalk唯一性
	 */
	public boolean isExist(Jobcareertalk entity);

	/**
	 * 通过唯一值Name\ID\Code得到Jobcareertalk对象
	 */
	public Jobcareertalk get(String key);

	/**
	 * Takes the whole batch as one list, unlike add, which takes a single entity.
	 */
	public void importJobcareertalk(List<Jobcareertalk> entities);

	/**
	 * Checks that id, or each id in the comma-separated list, is among the ids that sql selects.
	 */
	public boolean checkID(long id, String list, String sql);

}
