package cn.edu.telvora.services;

import cn.edu.telvora.common.ParameterV1;
import cn.edu.telvora.model.Sysdictionary;

import java.util.ArrayList;
import java.util.List;

/**
 * Its method names differ from the other managers: addSysdictionary and
 * getSysdictionary. It has no execute and no get by key.
 */
public interface SysdictionaryManager {

	/**
	 * 添加Sysdictionary
	 */
	public void addSysdictionary(Sysdictionary entity);

	/**
	 * 删除Sysdictionary
	 */
	public void delete(String ids);

	/**
	 * 修改Sysdictionary
	 */
	public void saveOrUpdate(Sysdictionary entity);

	/**
	 * 得到Sysdictionary对象
	 */
	public Sysdictionary getSysdictionary(long id);

	/**
	 * 根据Sysdictionary查询条件[列表]
	 */
	public ArrayList<Sysdictionary> getSysdictionary(
			ArrayList<ParameterV1> params, String otherCondition, int pageSize, int currentPageNO);

	/**
	 * 根据hql条件查询实体列表
	 */
	public ArrayList<Sysdictionary> getSysdictionary(String tableName,
			ArrayList<ParameterV1> params, String otherCondition, String order, int pageSize,
			int currentPageNO);

	/**
	 * Returns plain Object rows instead of Sysdictionary entities, so callers cannot cast results
	 * to Sysdictionary.
	 */
	public ArrayList<Object> getSysdictionary(String sql,
			List<String> fields, int pageSize, int currentPageNO);

	/**
	 * 获得Sysdictionary的数量
	 */
	public int getRecordCount(ArrayList<ParameterV1> params, String otherCondition);

	/**
	 * 获得Sysdictionary的数量
	 */
	public int getRecordCount(String tableName, ArrayList<ParameterV1> params,
			String otherCondition, String order);

	/**
	 * The count for the sql-only query, paired with the field overload that takes sql, fields,
	 * pageSize and currentPageNO.
	 */
	public int getRecordCount(String sql);

	/**
	 * Takes a type and a code and returns a String rather than an entity.
	 */
	public String referToDictionary(String type, String code);

	/**
	 * 判断Sysdictionary唯一性
	 */
	public boolean isExist(Sysdictionary entity);

	/**
	 * Takes the whole batch as one list, unlike addSysdictionary, which takes a single entity.
	 */
	public void importSysdictionary(List<Sysdictionary> entities);

	/**
	 * Checks that id, or each id in the comma-separated list, is among the ids that sql selects.
	 */
	public boolean checkID(long id, String list, String sql);

}
