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
	 * Takes page and rows, but its getRecordCount partner takes neither, so the count covers every
	 * match rather than one page.
	 */
	public ArrayList<Jobcareertalk> get(String hql,
			ArrayList<ParameterV1> params, String sort, String order, int page,
			int rows);

	public int getRecordCount(String hql, ArrayList<ParameterV1> params,
			String sort, String order);

	public ArrayList<Jobcareertalk> get(ArrayList<ParameterV1> params,
			String sort, int page, int rows);

	public int getRecordCount(ArrayList<ParameterV1> params, String sort);

	/**
	 * Returns plain Object rows instead of Jobcareertalk entities, so callers cannot cast results
	 * to Jobcareertalk.
	 */
	public ArrayList<Object> get(String hql, List<String> fields, int page,
			int rows);

	public int getRecordCount(String hql);

	/**
	 * 得到Jobcareertalk对象集合
	 */
	public ArrayList<Jobcareertalk> get(String hql,
			ArrayList<ParameterV1> params, String sort);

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
