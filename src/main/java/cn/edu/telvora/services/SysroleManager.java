package cn.edu.telvora.services;

import cn.edu.telvora.common.ParameterV1;
import cn.edu.telvora.model.Sysrole;

import java.util.ArrayList;
import java.util.List;

/**
 * Service contract for Sysrole records. It has get by key and isExist, but no import or checkID.
 */
public interface SysroleManager {

	/**
	 * 添加Sysrole
	 */
	public void add(Sysrole entity);

	/**
	 * 得到Sysrole对象
	 */
	public Sysrole get(long id);

	/**
	 * 删除Sysrole
	 */
	public void delete(String ids);

	/**
	 * 修改Sysrole
	 */
	public void saveOrUpdate(Sysrole entity);

	/**
	 * Takes pageSize and currentPageNO, but its getRecordCount partner takes neither, so the count covers every
	 * match rather than one page.
	 */
	public ArrayList<Sysrole> get(String tableName, ArrayList<ParameterV1> params,
			String otherCondition, String order, int pageSize, int currentPageNO);

	public int getRecordCount(String tableName, ArrayList<ParameterV1> params,
			String otherCondition, String order);

	public ArrayList<Sysrole> get(ArrayList<ParameterV1> params, String otherCondition,
			int pageSize, int currentPageNO);

	public int getRecordCount(ArrayList<ParameterV1> params, String otherCondition);

	/**
	 * Returns plain Object rows instead of Sysrole entities, so callers cannot cast results to
	 * Sysrole.
	 */
	public ArrayList<Object> get(String sql, List<String> fields, int pageSize,
			int currentPageNO);

	public int getRecordCount(String sql);

	/**
	 * 得到Sysrole对象集合
	 */
	public ArrayList<Sysrole> get(String sql, ArrayList<ParameterV1> params,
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
	 * 通过唯一值Name\ID\Code得到Sysrole对象
	 */
	public Sysrole get(String key);

	/**
	 * 判断Sysrole唯一性
	 */
	public boolean isExist(Sysrole entity);

}
