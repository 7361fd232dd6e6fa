package cn.edu.telvora.services;

import cn.edu.telvora.common.ParameterV1;
import cn.edu.telvora.model.Dbteacher;

import java.util.ArrayList;
import java.util.List;

/**
 * Service contract for Dbteacher records. Each paged get overload has a getRecordCount with
 * matching filter parameters, so a page and its total can be built from the same arguments.
 */
public interface DbteacherManager {

	/**
	 * 添加Dbteacher
	 */
	public void add(Dbteacher entity);

	/**
	 * 得到Dbteacher对象
	 */
	public Dbteacher get(long id);

	/**
	 * 删除Dbteacher
	 */
	public void delete(String ids);

	/**
	 * 修改Dbteacher
	 */
	public void saveOrUpdate(Dbteacher entity);

	/**
	 * Takes pageSize and currentPageNO, but its getRecordCount partner takes neither, so the count covers every
	 * match rather than one page.
	 */
	public ArrayList<Dbteacher> get(String tableName, ArrayList<ParameterV1> params,
			String otherCondition, String order, int pageSize, int currentPageNO);

	public int getRecordCount(String tableName, ArrayList<ParameterV1> params,
			String otherCondition, String order);

	public ArrayList<Dbteacher> get(ArrayList<ParameterV1> params,
			String otherCondition, int pageSize, int currentPageNO);

	public int getRecordCount(ArrayList<ParameterV1> params, String otherCondition);

	/**
	 * Returns plain Object rows instead of Dbteacher entities, so callers cannot cast results to
	 * Dbteacher.
	 */
	public ArrayList<Object> get(String sql, List<String> fields, int pageSize,
			int currentPageNO);

	public int getRecordCount(String sql);

	/**
	 * 得到Dbteacher对象集合
	 */
	public ArrayList<Dbteacher> get(String sql, ArrayList<ParameterV1> params,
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
	 * 判断Dbteacher唯一性
	 */
	public boolean isExist(Dbteacher entity);

	/**
	 * 通过唯一值Name\ID\Code得到Dbteacher对象
	 */
	public Dbteacher get(String key);

	/**
	 * Takes the whole batch as one list, unlike add, which takes a single entity.
	 */
	public void importDbteacher(List<Dbteacher> entities);

	/**
	 * Checks that id, or each id in the comma-separated list, is among the ids that sql selects.
	 */
	public boolean checkID(long id, String list, String sql);

}
