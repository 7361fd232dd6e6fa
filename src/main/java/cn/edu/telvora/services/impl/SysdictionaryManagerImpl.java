/*
 * Service layer for dictionary entries. CRUD, paged queries and counts go straight to the injected
 * BaseDaoI, and a few lookups are built on top of those calls. referToDictionary and isExist build
 * equality ParameterV1 filters on typeno and code and reuse the paged query and count methods.
 * checkID instead builds raw WHERE fragments from a subquery and an id list and compares counts.
 * The DAO must be injected through setBaseDao before any call that touches it.
 */
package cn.edu.telvora.services.impl;

import cn.edu.telvora.basic.StringUtil;
import cn.edu.telvora.common.ParameterV1;
import cn.edu.telvora.dao.BaseDaoI;
import cn.edu.telvora.model.Sysdictionary;
import cn.edu.telvora.services.SysdictionaryManager;

import java.util.ArrayList;
import java.util.List;

public class SysdictionaryManagerImpl implements SysdictionaryManager {
	/**
	 * Every data method goes through this field; it is null until setBaseDao runs.
	 */
	private BaseDaoI<Sysdictionary> baseDao;

	public void addSysdictionary(Sysdictionary e) {
		baseDao.add(e);
	}

	/*
	 * 获取实体
	 */
	public Sysdictionary getSysdictionary(long id) {
		return baseDao.get(Sysdictionary.class, id);
	}

	/*
	 * 新增或编辑保存实体
	 */
	public void saveOrUpdate(Sysdictionary e) {
		baseDao.saveOrUpdate(e);
	}

	/*
	 * 删除实体
	 */
	public void delete(String ids) {
		baseDao.delete(Sysdictionary.class, ids);
	}

	/*
	 * 获取符合条件的实体列表，传入pageNo，pageSize，实现分页
	 */
	public ArrayList<Sysdictionary> getSysdictionary(
			ArrayList<ParameterV1> paraArrayList, String otherCondtion,
			int pageSize, int currentPageNO) {
		return baseDao.get(Sysdictionary.class,
				paraArrayList, otherCondtion, pageSize, currentPageNO);
	}

	/*
	 * 获取记录总数
	 */
	public int getRecordCount(ArrayList<ParameterV1> paraArrayList,
			String otherCondtion) {
		return baseDao.getRecordCount(Sysdictionary.class, paraArrayList,
				otherCondtion);
	}

	/*
	 * 获取符合条件的实体列表(整合版),传入pageNo，pageSize，实现分页
	 */
	public ArrayList<Sysdictionary> getSysdictionary(String tableName,
			ArrayList<ParameterV1> paraArrayList, String otherCondtion,
			String order, int pageSize, int currentPageNO) {
		return baseDao.get(Sysdictionary.class,
				tableName, paraArrayList, otherCondtion, order, pageSize,
				currentPageNO);
	}

	public int getRecordCount(String tableName,
			ArrayList<ParameterV1> paraArrayList, String otherCondtion,
			String order) {
		return baseDao.getRecordCount(Sysdictionary.class, tableName,
				paraArrayList, otherCondtion, order);
	}

	public int getRecordCount(String sql) {
		return baseDao.getRecordCount(sql);
	}

	/*
	 * 通过sql获取符合条件的实体
	 */
	public ArrayList<Object> getSysdictionary(String sql,List<String> fields,
				int pageSize, int currentPageNO) {
		return baseDao.get(sql,fields, pageSize,currentPageNO);
	}

	/*
	 * 根据typeno和code引用相应字典的text值
	 */
	public String referToDictionary(String typeno, String code) {
		// Starts empty, so a blank typeno or code, or no matching row, yields "" rather than null.
		String text = "";
		if (StringUtil.isNotEmpty(typeno) && StringUtil.isNotEmpty(code)) {
			ArrayList<ParameterV1> paraList = new ArrayList<ParameterV1>();
			ParameterV1 para1 = new ParameterV1("code", " = ", code);
			ParameterV1 para2 = new ParameterV1("typeno", " = ", typeno);
			paraList.add(para1);
			paraList.add(para2);
			// Page size 1 on page 1 fetches at most one row, so if several rows share the same
			// code and typeno, only the first returned row's text is used.
			ArrayList<Sysdictionary> sysdictionaries = getSysdictionary(
					paraList, "", 1, 1);
			if (sysdictionaries.size() > 0)
				text = sysdictionaries.get(0).getText();
		}
		return text;
	}

	/*
	 * 判断实体是否存在，通过typeno和code判断
	 */
	public boolean isExist(Sysdictionary e) {
		ArrayList<ParameterV1> paraList = new ArrayList<ParameterV1>();
		ParameterV1 para1 = new ParameterV1("typeno", "=", e.getTypeno());
		paraList.add(para1);
		ParameterV1 para2 = new ParameterV1("code", "=", e.getCode());
		paraList.add(para2);
		// Counts rows instead of loading them; any count of one or more, including duplicates,
		// means the typeno and code pair already exists.
		int recordCount = getRecordCount(paraList, "");
		if (recordCount >= 1) {
			return true;
		} else {
			return false;
		}
	}

	/*
	 * 导入数据
	 */
	public void importSysdictionary(List<Sysdictionary> sysdictionaryList) {
		// Each entry is passed to add in list order with no isExist check, so duplicates are not
		// filtered here.
		for (int i = 0; i < sysdictionaryList.size(); i++) {
			baseDao.add(sysdictionaryList.get(i));
		}
	}

	/**
	 * Returns true if either check passes: the single id lies in the rows selected by sql, or
	 * every id in the comma list does. The flag is only ever set to true, so a failing list check
	 * does not undo a passing id check.
	 */
	public boolean checkID(long id, String list, String sql) {
		boolean checkID = false;
		if (StringUtil.equals(sql, "all")) {
			// 不做过滤，可以选择所有的,直接返回true
			checkID = true;
			return checkID;
		}
		String otherCondtion = "";
		if (id != 0) {// 如果是从表中选择一个选项框，当修改时，如果不在过滤条件范围之内，根据id则无法找到，需要自定义一条记录给comboselect控件作为默认的选项展示
			// The id is a literal on the left of IN, so the condition holds for every row or for
			// none. The count is positive only when the id is in the subquery result and the table
			// has rows.
			otherCondtion = id + " in (" + sql + ")";
			ArrayList<ParameterV1> paraList = new ArrayList<ParameterV1>();
			if (getRecordCount(paraList, otherCondtion) > 0)
				checkID = true;
		}
		// list must be non-null; an empty string skips this check.
		if (list.length() > 0) { // 如果是从表中选择复选框，需保证数据量相等，如果不在过滤条件范围之内，根据id则无法找到，需要自定义一条记录给comboselect控件作为默认的选项展示
			int selectRecordSize = StringUtil.splitString(list, ",").length;
			// toIdList parses each piece as a long, so a non-numeric piece throws
			// NumberFormatException before any query runs.
			otherCondtion = " id in (" + toIdList(list) + ") and id in (" + sql + ")";
			ArrayList<ParameterV1> paraList = new ArrayList<ParameterV1>();
			// Example: list "5,7" with sql selecting ids 5 and 6 finds 1 row against a size of 2,
			// so this check fails.
			if (getRecordCount(paraList, otherCondtion) == selectRecordSize)
				checkID = true;
		}
		return checkID;
	}

	public void setBaseDao(BaseDaoI<Sysdictionary> baseDao) {
		this.baseDao = baseDao;
	}

	/**
	 * Rebuilds a comma-separated id string from parsed longs, trimming whitespace and dropping
	 * blank pieces. For example, " 3, 4,,5" becomes "3,4,5", and an empty input gives an empty
	 * string.
	 */
	private static String toIdList(String ids) {
		StringBuilder sb = new StringBuilder();
		for (String s : ids.split(",")) {
			String t = s.trim();
			if (t.length() == 0)
				continue;
			if (sb.length() > 0)
				sb.append(",");
			sb.append(Long.parseLong(t));
		}
		return sb.toString();
	}

}
