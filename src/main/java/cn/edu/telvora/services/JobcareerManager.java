package cn.edu.telvora.services;

import cn.edu.telvora.common.ParameterV1;
import cn.edu.telvora.model.Jobcareer;

import java.util.ArrayList;
import java.util.List;

/**
 * Service contract for Jobcareer records. Each paged get overload has a getRecordCount with
 * matching filter parameters, so a page and its total can be built from the same arguments.
 */
public interface JobcareerManager {

	/**
	 * 添加Jobcareer
	 */
	public void add(Jobcareer entity);

	/**
	 * 得到Jobcareer对象
	 */
	public Jobcareer get(long id);

	/**
	 * 删除Jobcareer
	 */
	public void delete(String ids);

	/**
	 * 修改Jobcareer
	 */
	public void saveOrUpdate(Jobcareer entity);

	/**
	 * Takes pageSize and currentPageNO, but its getRecordCount partner takes neither, so the count covers every
	 * match rather than one page.
	 */
	public ArrayList<Jobcareer> get(String tableName, ArrayList<ParameterV1> params,
			String otherCondition, String order, int pageSize, int currentPageNO);

	public int getRecordCount(String tableName, ArrayList<ParameterV1> params,
			String otherCondition, String order);

	public ArrayList<Jobcareer> get(ArrayList<ParameterV1> params, String otherCondition,
			int pageSize, int currentPageNO);

	public int getRecordCount(ArrayList<ParameterV1> params, String otherCondition);

	/**
	 * Returns plain Object rows instead of Jobcareer entities, so callers cannot cast results to
	 * Jobcareer.
	 */
	public ArrayList<Object> get(String sql, List<String> fields, int pageSize,
			int currentPageNO);

	public int getRecordCount(String sql);

	/**
	 * 得到Jobcareer对象集合
	 */
	public ArrayList<Jobcareer> get(String sql, ArrayList<ParameterV1> params,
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
	 * 判断Jobcareer唯一性
	 */
	public boolean isExist(Jobcareer entity);

	/**
	 * 通过唯一值Name\ID\Code得到Jobcareer对象
	 */
	public Jobcareer get(String key);

	/**
	 * Takes the whole batch as one list, unlike add, which takes a single entity.
	 */
	public void importJobcareer(List<Jobcareer> entities);

	/**
	 * Checks that id, or each id in the comma-separated list, is among the ids that sql selects.
	 */
	public boolean checkID(long id, String list, String sql);

}
