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
	 * Takes page and rows, but its getRecordCount partner takes neither, so the count covers every
	 * match rather than one page.
	 */
	public ArrayList<Sysrole> get(String hql, ArrayList<ParameterV1> params,
			String sort, String order, int page, int rows);

	public int getRecordCount(String hql, ArrayList<ParameterV1> params,
			String sort, String order);

	public ArrayList<Sysrole> get(ArrayList<ParameterV1> params, String sort,
			int page, int rows);

	public int getRecordCount(ArrayList<ParameterV1> params, String sort);

	/**
	 * Returns plain Object rows instead of Sysrole entities, so callers cannot cast results to
	 * Sysrole.
	 */
	public ArrayList<Object> get(String hql, List<String> fields, int page,
			int rows);

	public int getRecordCount(String hql);

	/**
	 * 得到Sysrole对象集合
	 */
	public ArrayList<Sysrole> get(String hql, ArrayList<ParameterV1> params,
			String sort);

	/**
	 * The same as the other field overload, plus params and sort. Results are still Object rows,
	 * not entities.
	 */
	public ArrayList<Object> get(String hql, ArrayList<ParameterV1> params,
			List<String> fields, String sort, int page, int rows);

	public int getRecordCount(String hql, ArrayList<ParameterV1> params,
			String sort);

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
