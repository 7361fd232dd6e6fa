package cn.edu.telvora.services;

import cn.edu.telvora.common.ParameterV1;
import cn.edu.telvora.model.Sysorganization;
import cn.edu.telvora.pageModel.Tree;

import java.util.ArrayList;
import java.util.List;

/**
 * Service contract for Sysorganization records, which form a tree. It has the same tree methods as
 * SysareaManager and no get by key, import or checkID.
 */
public interface SysorganizationManager {

	/**
	 * 添加Sysorganization
	 */
	public void add(Sysorganization entity);

	/**
	 * 得到Sysorganization对象
	 */
	public Sysorganization get(long id);

	/**
	 * 删除Sysorganization
	 */
	public void delete(String ids);

	/**
	 * 修改Sysorganization
	 */
	public void saveOrUpdate(Sysorganization entity);

	/**
	 * Takes pageSize and currentPageNO, but its getRecordCount partner takes neither, so the count covers every
	 * match rather than one page.
	 */
	public ArrayList<Sysorganization> get(String tableName,
			ArrayList<ParameterV1> params, String otherCondition, String order, int pageSize,
			int currentPageNO);

	public int getRecordCount(String tableName, ArrayList<ParameterV1> params,
			String otherCondition, String order);

	public ArrayList<Sysorganization> get(ArrayList<ParameterV1> params,
			String otherCondition, int pageSize, int currentPageNO);

	public int getRecordCount(ArrayList<ParameterV1> params, String otherCondition);

	/**
	 * Returns plain Object rows instead of Sysorganization entities, so callers cannot cast
	 * results to Sysorganization.
	 */
	public ArrayList<Object> get(String sql, List<String> fields, int pageSize,
			int currentPageNO);

	public int getRecordCount(String sql);

	/**
	 * 得到Sysorganization对象集合
	 */
	public ArrayList<Sysorganization> get(String sql,
			ArrayList<ParameterV1> params, String otherCondition);

	public ArrayList<Object> get(String sql, ArrayList<ParameterV1> params,
			List<String> fields, String otherCondition, int pageSize, int currentPageNO);

	public int getRecordCount(String sql, ArrayList<ParameterV1> params,
			String otherCondition);

	/**
	 * 执行更新语句
	 */
	public void execute(String sql);

	/**
	 * 判断Sysorganization唯一性
	 */
	public boolean isExist(Sysorganization entity);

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
	public List<Sysorganization> getTreegridJson(List<Sysorganization> list,
			boolean recursive);

	/**
	 * Returns Tree nodes rather than Sysorganization entities. The includeButton flag is a
	 * separate switch from recursive.
	 */
	public List<Tree> getCombotreeJson(List<Sysorganization> list,
			boolean recursive, boolean includeButton);

}
