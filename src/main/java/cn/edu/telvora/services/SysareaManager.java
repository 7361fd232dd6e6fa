package cn.edu.telvora.services;

import cn.edu.telvora.common.ParameterV1;
import cn.edu.telvora.model.Sysarea;
import cn.edu.telvora.pageModel.Tree;

import java.util.ArrayList;
import java.util.List;

/**
 * Service contract for Sysarea records, which form a tree. Unlike the flat managers, it has no get
 * by key, import or checkID.
 */
public interface SysareaManager {

	/**
	 * 添加Sysarea
	 */
	public void add(Sysarea entity);

	/**
	 * 得到Sysarea对象
	 */
	public Sysarea get(long id);

	/**
	 * 删除Sysarea
	 */
	public void delete(String ids);

	/**
	 * 修改Sysarea
	 */
	public void saveOrUpdate(Sysarea entity);

	/**
	 * Takes pageSize and currentPageNO, but its getRecordCount partner takes neither, so the count covers every
	 * match rather than one page.
	 */
	public ArrayList<Sysarea> get(String tableName, ArrayList<ParameterV1> params,
			String otherCondition, String order, int pageSize, int currentPageNO);

	public int getRecordCount(String tableName, ArrayList<ParameterV1> params,
			String otherCondition, String order);

	public ArrayList<Sysarea> get(ArrayList<ParameterV1> params, String otherCondition,
			int pageSize, int currentPageNO);

	public int getRecordCount(ArrayList<ParameterV1> params, String otherCondition);

	/**
	 * Returns plain Object rows instead of Sysarea entities, so callers cannot cast results to
	 * Sysarea.
	 */
	public ArrayList<Object> get(String sql, List<String> fields, int pageSize,
			int currentPageNO);

	public int getRecordCount(String sql);

	/**
	 * 得到Sysarea对象集合
	 */
	public ArrayList<Sysarea> get(String sql, ArrayList<ParameterV1> params,
			String otherCondition);

	public ArrayList<Object> get(String sql, ArrayList<ParameterV1> params,
			List<String> fields, String otherCondition, int pageSize, int currentPageNO);

	public int getRecordCount(String sql, ArrayList<ParameterV1> params,
			String otherCondition);

	/**
	 * 执行更新语句
	 */
	public void execute(String sql);

	/**
	 * 判断Sysarea唯一性
	 */
	public boolean isExist(Sysarea entity);

	/**
	 * Takes and returns organisation numbers as String values rather than long ids, unlike get and delete by id.
	 */
	public String getChildren(String organizationno);

	public String getParentName(String organizationno);

	public String getName(String organizationno);

	public String getPids(String organizationno);

	public String getPidsname(String organizationno);

	public String getParentNo(String organizationno);

	/**
	 * Unlike getChildren, answers the unit's own number followed by every level below it. Takes and returns String values.
	 */
	public String getAllChildren(String organizationno);

	public String getChildrenInLevel3(String organizationno);

	/**
	 * The boolean flag is passed in by the caller, so one list can be rendered for different
	 * callers.
	 */
	public List<Sysarea> getTreegridJson(List<Sysarea> list,
			boolean recursive);

	/**
	 * Returns Tree nodes rather than Sysarea entities. The includeButton flag is a separate
	 * switch from recursive.
	 */
	public List<Tree> getCombotreeJson(List<Sysarea> list,
			boolean recursive, boolean includeButton);

}
