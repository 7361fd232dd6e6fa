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
			ArrayList<ParameterV1> params, String sort, int page, int rows);

	/**
	 * 根据hql条件查询实体列表
	 */
	public ArrayList<Sysdictionary> getSysdictionary(String hql,
			ArrayList<ParameterV1> params, String sort, String order, int page,
			int rows);

	/**
	 * Returns plain Object rows instead of Sysdictionary entities, so callers cannot cast results
	 * to Sysdictionary.
	 */
	public ArrayList<Object> getSysdictionary(String hql,
			List<String> fields, int page, int rows);

	/**
	 * 获得Sysdictionary的数量
	 */
	public int getRecordCount(ArrayList<ParameterV1> params, String sort);

	/**
	 * 获得Sysdictionary的数量
	 */
	public int getRecordCount(String hql, ArrayList<ParameterV1> params,
			String sort, String order);

	/**
	 * The count for the hql-only query, paired with the field overload that takes hql, fields,
	 * page and rows.
	 */
	public int getRecordCount(String hql);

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
