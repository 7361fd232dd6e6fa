package cn.edu.telvora.services;

import cn.edu.telvora.common.ParameterV1;
import cn.edu.telvora.model.Sysdictionarytype;

import java.util.ArrayList;
import java.util.List;

/**
 * Its method names differ from the other managers: addSysdictionarytype and
 * getSysdictionarytype. It has no execute and no get by key.
 */
public interface SysdictionarytypeManager {

	/**
	 * 添加Sysdictionarytype
	 */
	public void addSysdictionarytype(Sysdictionarytype entity);

	/**
	 * 删除Sysdictionarytype
	 */
	public void delete(String ids);

	/**
	 * 修改Sysdictionarytype
	 */
	public void saveOrUpdate(Sysdictionarytype entity);

	/**
	 * 得到Sysdictionarytype对象
	 */
	public Sysdictionarytype getSysdictionarytype(long id);

	/**
	 * 根据Sysdictionarytype查询条件[列表]
	 */
	public ArrayList<Sysdictionarytype> getSysdictionarytype(
			ArrayList<ParameterV1> params, String otherCondition, int pageSize, int currentPageNO);

	/**
	 * 根据hql条件查询实体列表
	 */
	public ArrayList<Sysdictionarytype> getSysdictionarytype(String tableName,
			ArrayList<ParameterV1> params, String otherCondition, String order, int pageSize,
			int currentPageNO);

	/**
	 * Returns plain Object rows instead of Sysdictionarytype entities, so callers cannot cast
	 * results to Sysdictionarytype.
	 */
	public ArrayList<Object> getSysdictionarytype(String sql,
			List<String> fields, int pageSize, int currentPageNO);

	/**
	 * 获得Sysdictionarytype的数量
	 */
	public int getRecordCount(ArrayList<ParameterV1> params, String otherCondition);

	/**
	 * 获得Sysdictionarytype的数量
	 */
	public int getRecordCount(String tableName, ArrayList<ParameterV1> params,
			String otherCondition, String order);

	/**
	 * The count for the sql-only query, paired with the field overload that takes sql, fields,
	 * pageSize and currentPageNO.
	 */
	public int getRecordCount(String sql);

	/**
	 * 判断Sysdictionarytype唯一性
	 */
	public boolean isExist(Sysdictionarytype entity);

	/**
	 * Takes the whole batch as one list, unlike addSysdictionarytype, which takes a single entity.
	 */
	public void importSysdictionarytype(List<Sysdictionarytype> entities);

	/**
	 * Checks that id, or each id in the comma-separated list, is among the ids that sql selects.
	 */
	public boolean checkID(long id, String list, String sql);

}
