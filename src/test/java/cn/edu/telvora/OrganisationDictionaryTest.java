/*
 * Exercises the organisation, area, dictionary and dictionary-type actions by building flat
 * name/value parameter arrays, sending them as /<entity>_<method>.action calls and reading the
 * JSON replies. The private helpers each pull one key from a reply: rows for search pages, success
 * for saves and deletes, errorList for refused saves. Most tests create their own rows with
 * distinct numbers, search for them to learn the database id, then edit, update or delete through
 * that id. Each test logs in before its first call.
 */
package cn.edu.telvora;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import javax.sql.DataSource;

import org.junit.Test;
import org.springframework.jdbc.core.JdbcTemplate;

/** Organisations, areas, dictionaries and dictionary types, through /<entity>_<method>.action. */
public class OrganisationDictionaryTest extends ActionTestBase {

	/**
	 * Search replies are pages whose "rows" key holds one map per record.
	 */
	private List<?> rows(String uri, String... params) throws Exception {
		return (List<?>) map(uri, params).get("rows");
	}

	/**
	 * Takes the first matching row, so it throws when the search finds nothing.
	 */
	private Map<?, ?> first(String uri, String... params) throws Exception {
		return (Map<?, ?>) rows(uri, params).get(0);
	}

	private Object success(String uri, String... params) throws Exception {
		return map(uri, params).get("success");
	}

	/**
	 * Refused saves fill "errorList", which the tests read either whole or by position.
	 */
	private List<?> errors(String uri, String... params) throws Exception {
		return (List<?>) map(uri, params).get("errorList");
	}

	/**
	 * Alternating parameter names and values, bound onto sysorganization; seq is always "1".
	 */
	private String[] organisation(String no, String name, String pid) {
		return new String[] { "sysorganization.organizationno", no, "sysorganization.name", name, "sysorganization.pid", pid,
				"sysorganization.seq", "1" };
	}

	private String[] area(String no, String name, String pid) {
		return new String[] { "sysarea.organizationno", no, "sysarea.name", name, "sysarea.pid", pid, "sysarea.seq", "1" };
	}

	private String[] dictionary(String typeno, String code, String text) {
		return new String[] { "sysdictionary.typeno", typeno, "sysdictionary.code", code, "sysdictionary.text", text };
	}

	/**
	 * The parent is bound through the nested path pid.typeno, with "0" used for root types.
	 */
	private String[] dictionarytype(String typeno, String name, String seq, String pid) {
		return new String[] { "sysdictionarytype.typeno", typeno, "sysdictionarytype.name", name, "sysdictionarytype.seq", seq,
				"sysdictionarytype.pid.typeno", pid };
	}

	/**
	 * The JSON id may arrive as any Number type; longValue turns, say, 42 or 42.0 into "42" for
	 * use as a request parameter.
	 */
	private String id(Map<?, ?> row) {
		return String.valueOf(((Number) row.get("id")).longValue());
	}

	// ---- organisations

	@Test
	public void organisationSearchLoadsTheTreegridLevelByLevel() throws Exception {
		login("superadmin", "admin123");
		// Without an id the treegrid view returns the top level: organisation "1" comes first,
		// marked "closed" so its children load on demand, and the last row is the one named 顶层分类.
		List<?> top = rows("/sysorganization_search.action", "view", "treegrid");
		assertEquals("1", ((Map<?, ?>) top.get(0)).get("organizationno"));
		assertEquals("closed", ((Map<?, ?>) top.get(0)).get("state"));
		assertEquals("顶层分类", ((Map<?, ?>) top.get(top.size() - 1)).get("name"));
		// Passing id "1" loads only that node's children, each pointing back through _parentId.
		Map<?, ?> child = (Map<?, ?>) rows("/sysorganization_search.action", "view", "treegrid", "id", "1").get(0);
		assertEquals("101", child.get("organizationno"));
		assertEquals("1", child.get("_parentId"));
		// The name filter matches a fragment, so "计算机" finds 计算机学院.
		assertEquals("计算机学院", first("/sysorganization_search.action", "name", "计算机").get("name"));
	}

	@Test
	public void organisationAddStoresTheChainsAndRefusesDuplicatesAndMissingNames() throws Exception {
		login("superadmin", "admin123");
		assertEquals(Boolean.TRUE, success("/sysorganization_saveOrUpdate.action", organisation("A1", "甲学院", "1")));
		assertEquals(Boolean.TRUE, success("/sysorganization_saveOrUpdate.action", organisation("A101", "甲系", "A1")));
		Map<?, ?> child = first("/sysorganization_search.action", "organizationno", "A101");
		// pids lists the numbers from the root down to the row itself and pidsname the matching
		// names joined by "/": A101 under A1 under 1 gives "1,A1,A101".
		assertEquals("1,A1,A101", child.get("pids"));
		assertEquals("学校/甲学院/甲系", child.get("pidsname"));
		// Reusing the number A1 yields exactly one error.
		assertEquals(Arrays.asList("已存在"), errors("/sysorganization_saveOrUpdate.action", organisation("A1", "重复", "1")));
		// An empty name is refused with "请检查" in the first slot of errorList.
		assertEquals("请检查", errors("/sysorganization_saveOrUpdate.action", organisation("A2", "", "1")).get(0));
	}

	@Test
	public void organisationEditAndUpdateKeepTheNumberAndRecomputeTheChains() throws Exception {
		login("superadmin", "admin123");
		call("/sysorganization_saveOrUpdate.action", organisation("B1", "乙学院", "1"));
		// B101 starts under 1, so the update below has to move it under B1.
		call("/sysorganization_saveOrUpdate.action", organisation("B101", "乙系", "1"));
		String id = id(first("/sysorganization_search.action", "organizationno", "B101"));
		assertEquals("乙系", map("/sysorganization_edit.action", "id", id).get("name"));
		// Without an id, edit returns a reply that has no name field.
		assertFalse(map("/sysorganization_edit.action").containsKey("name"));
		// The update sends a new number B999, yet the stored number stays B101 while pids and
		// pidsname are rebuilt for the new parent B1.
		assertEquals(Boolean.TRUE, success("/sysorganization_saveOrUpdate.action", "sysorganization.id", id,
				"sysorganization.organizationno", "B999", "sysorganization.name", "乙二系", "sysorganization.pid", "B1",
				"sysorganization.seq", "2"));
		Map<?, ?> updated = map("/sysorganization_edit.action", "id", id);
		assertEquals("B101", updated.get("organizationno"));
		assertEquals("1,B1,B101", updated.get("pids"));
		assertEquals("学校/乙学院/乙二系", updated.get("pidsname"));
	}

	@Test
	public void organisationDeleteRemovesTheListedRows() throws Exception {
		login("superadmin", "admin123");
		call("/sysorganization_saveOrUpdate.action", organisation("C1", "丙学院", "1"));
		String id = id(first("/sysorganization_search.action", "organizationno", "C1"));
		// Delete reads the ids to remove from the "list" parameter.
		assertEquals(Boolean.TRUE, success("/sysorganization_delete.action", "list", id));
		assertEquals(0, rows("/sysorganization_search.action", "organizationno", "C1").size());
		// With no list at all the delete reports failure inside a nested "json" map.
		assertEquals(Boolean.FALSE, ((Map<?, ?>) map("/sysorganization_delete.action").get("json")).get("success"));
	}

	@Test
	public void setPidsAndNameRewritesTheStoredChains() throws Exception {
		login("superadmin", "admin123");
		call("/sysorganization_saveOrUpdate.action", organisation("D1", "丁学院", "1"));
		// The rebuild action writes nothing to the response body and answers with status 200.
		assertEquals("", call("/sysorganization_setPidsAndName.action"));
		assertEquals(200, response.getStatus());
		Map<?, ?> row = first("/sysorganization_search.action", "organizationno", "D1");
		// The rebuilt chains keep a trailing separator ("1,D1," and "学校/丁学院/"), unlike the form
		// saveOrUpdate writes.
		assertEquals("1,D1,", row.get("pids"));
		assertEquals("学校/丁学院/", row.get("pidsname"));
	}

	@Test
	public void limitedRoleSeesOnlyItsOwnOrganisationsBranch() throws Exception {
		// Adds a sysroleresource row straight through JDBC, with visible "1", before either login
		// below.
		new JdbcTemplate((DataSource) applicationContext.getBean("dataSource")).update(
				"insert into sysroleresource (roleno, resourceno, visible) values (?, ?, ?)", "C2DD6CA881E28A2A", "100601", "1");
		login("superadmin", "admin123");
		// Both new organisations contain 网络 in their name, but only 10102 sits under 101.
		call("/sysorganization_saveOrUpdate.action", organisation("10102", "网络系", "101"));
		call("/sysorganization_saveOrUpdate.action", organisation("F1", "网络学院", "1"));
		login("teacher1", "teacher123");
		// For teacher1 the tree runs from the new 10102 to 101 itself, and the name search finds
		// 10102 alone, leaving out F1 outside that branch.
		List<?> tree = rows("/sysorganization_search.action", "view", "treegrid");
		assertEquals("10102", ((Map<?, ?>) tree.get(0)).get("organizationno"));
		assertEquals("101", ((Map<?, ?>) tree.get(tree.size() - 1)).get("organizationno"));
		List<?> found = rows("/sysorganization_search.action", "name", "网络");
		assertEquals(1, found.size());
		assertEquals("10102", ((Map<?, ?>) found.get(0)).get("organizationno"));
	}

	// ---- areas

	@Test
	public void areaSearchLoadsTheTreegridLevelByLevel() throws Exception {
		login("superadmin", "admin123");
		List<?> top = rows("/sysarea_search.action", "view", "treegrid");
		// The area top level starts at 34 and, as for organisations, ends with the 顶层分类 row.
		assertEquals("34", ((Map<?, ?>) top.get(0)).get("organizationno"));
		assertEquals("顶层分类", ((Map<?, ?>) top.get(top.size() - 1)).get("name"));
		assertEquals("3401", ((Map<?, ?>) rows("/sysarea_search.action", "view", "treegrid", "id", "34").get(0)).get("organizationno"));
	}

	@Test
	public void areaAddStoresTheChainsAndRefusesDuplicatesAndMissingNames() throws Exception {
		login("superadmin", "admin123");
		assertEquals(Boolean.TRUE, success("/sysarea_saveOrUpdate.action", area("51", "四川省", "0")));
		assertEquals(Boolean.TRUE, success("/sysarea_saveOrUpdate.action", area("5101", "成都市", "51")));
		Map<?, ?> child = first("/sysarea_search.action", "organizationno", "5101");
		// Root areas use pid "0", and that "0" does not appear in the chain: 5101 under 51 gives
		// "51,5101".
		assertEquals("51,5101", child.get("pids"));
		assertEquals("四川省/成都市", child.get("pidsname"));
		assertEquals(Arrays.asList("已存在"), errors("/sysarea_saveOrUpdate.action", area("51", "重复", "0")));
		assertEquals("请检查", errors("/sysarea_saveOrUpdate.action", area("52", "", "0")).get(0));
		// errorList is read by position: the empty name shows at index 0, while leaving out seq
		// shows at index 4.
		assertEquals("请检查", errors("/sysarea_saveOrUpdate.action", "sysarea.organizationno", "54", "sysarea.name", "贵州省", "sysarea.pid", "0").get(4));
	}

	@Test
	public void areaEditAndUpdateRecomputeTheChains() throws Exception {
		login("superadmin", "admin123");
		call("/sysarea_saveOrUpdate.action", area("3402", "芜湖", "34"));
		String id = id(first("/sysarea_search.action", "organizationno", "3402"));
		assertEquals("芜湖", map("/sysarea_edit.action", "id", id).get("name"));
		// The update omits organizationno; pidsname is rebuilt from parent 34's name and the new
		// name.
		assertEquals(Boolean.TRUE, success("/sysarea_saveOrUpdate.action", "sysarea.id", id, "sysarea.name", "芜湖市",
				"sysarea.pid", "34", "sysarea.seq", "2"));
		assertEquals("安徽省/芜湖市", map("/sysarea_edit.action", "id", id).get("pidsname"));
	}

	@Test
	public void areaDeleteRemovesTheListedRows() throws Exception {
		login("superadmin", "admin123");
		call("/sysarea_saveOrUpdate.action", area("53", "云南省", "0"));
		assertEquals(Boolean.TRUE, success("/sysarea_delete.action", "list", id(first("/sysarea_search.action", "organizationno", "53"))));
		assertEquals(0, rows("/sysarea_search.action", "organizationno", "53").size());
	}

	@Test
	public void areaSetPidsAndNameRewritesTheStoredChains() throws Exception {
		login("superadmin", "admin123");
		call("/sysarea_saveOrUpdate.action", area("3403", "蚌埠市", "34"));
		assertEquals("", call("/sysarea_setPidsAndName.action"));
		// As for organisations, the rebuilt chain ends with a separator.
		assertEquals("34,3403,", first("/sysarea_search.action", "organizationno", "3403").get("pids"));
	}

	// ---- dictionaries

	@Test
	public void dictionarySearchFiltersByTypeAndCodeAndServesTheCombobox() throws Exception {
		login("superadmin", "admin123");
		Map<String, Object> page = map("/sysdictionary_search.action", "typeno", "T_ZXBZ_PYCC");
		// The page total counts two entries for type T_ZXBZ_PYCC.
		assertEquals(2, ((Number) page.get("total")).intValue());
		// json() returns the parsed reply as it is; the combobox view yields a bare list instead
		// of a page, here narrowed by typeno "pc" and code "2" to one entry.
		List<?> combobox = (List<?>) json("/sysdictionary_search.action", "typeno", "pc", "code", "2", "view", "combobox");
		assertEquals(1, combobox.size());
		assertEquals("本科二批", ((Map<?, ?>) combobox.get(0)).get("text"));
	}

	@Test
	public void dictionaryAddRefusesTheSameTypeAndCodeAndMissingText() throws Exception {
		login("superadmin", "admin123");
		assertEquals(Boolean.TRUE, success("/sysdictionary_saveOrUpdate.action", dictionary("DA", "1", "甲")));
		assertEquals(Boolean.TRUE, success("/sysdictionary_saveOrUpdate.action", dictionary("DA", "2", "乙")));
		// Uniqueness is per typeno and code pair: code 1 again under DA is refused.
		assertEquals(Arrays.asList("已存在"), errors("/sysdictionary_saveOrUpdate.action", dictionary("DA", "1", "重复")));
		// Empty text lands at index 1 of errorList.
		assertEquals("请检查", errors("/sysdictionary_saveOrUpdate.action", dictionary("DA", "3", "")).get(1));
		// Only the two accepted entries were stored.
		assertEquals(2, rows("/sysdictionary_search.action", "typeno", "DA").size());
	}

	@Test
	public void dictionaryEditAndUpdate() throws Exception {
		login("superadmin", "admin123");
		call("/sysdictionary_saveOrUpdate.action", dictionary("DB", "1", "甲"));
		String id = id(first("/sysdictionary_search.action", "typeno", "DB"));
		assertEquals("甲", map("/sysdictionary_edit.action", "id", id).get("text"));
		assertEquals(Boolean.TRUE, success("/sysdictionary_saveOrUpdate.action", "sysdictionary.id", id, "sysdictionary.typeno", "DB",
				"sysdictionary.code", "1", "sysdictionary.text", "甲改"));
		assertEquals("甲改", map("/sysdictionary_edit.action", "id", id).get("text"));
	}

	@Test
	public void dictionaryDeleteRemovesTheListedRows() throws Exception {
		login("superadmin", "admin123");
		call("/sysdictionary_saveOrUpdate.action", dictionary("DC", "1", "甲"));
		assertEquals(Boolean.TRUE, success("/sysdictionary_delete.action", "list", id(first("/sysdictionary_search.action", "typeno", "DC"))));
		assertEquals(0, rows("/sysdictionary_search.action", "typeno", "DC").size());
	}

	@Test
	public void dictionaryImportReadsTheSheetFromTheWebRoot() throws Exception {
		login("superadmin", "admin123");
		// The sheet has a header row and two data rows; the second reuses code 1 under DD with an
		// empty seq.
		List<?> messages = (List<?>) importSheet("/sysdictionary_importSysdictionary.action", "dictionary-import-test.xls",
				new String[] { "序号", "代码", "名称", "排序", "类型编号" }, new String[] { "1", "1", "甲", "1", "DD" }, new String[] { "2", "1", "重复", "", "DD" });
		// One message per sheet row including the header, so index 1 is the first data row and
		// index 2 the refused duplicate.
		assertEquals(3, messages.size());
		assertEquals("第2行导入成功；", messages.get(1));
		assertTrue(messages.get(2).toString().contains("导入失败"));
		Map<?, ?> row = first("/sysdictionary_search.action", "typeno", "DD");
		assertEquals("甲", row.get("text"));
		assertEquals("1", row.get("seq"));
		String exported = ((String) map("/sysdictionary_exportSysdictionary.action", "typeno", "DD").get("msg")).substring("../report/".length());
		File sheet = new File("src/main/webapp", exported);
		// The import resolves the bare file name against src/main/webapp, so the exported sheet is
		// moved up out of report before being read back.
		assertTrue(new File("src/main/webapp/report", exported).renameTo(sheet));
		try {
			// The excelPath carries a browser-style C:\fakepath\ prefix; the import still finds
			// the file and returns two messages, one for the header and one for DD's single row.
			assertEquals(2, ((List<?>) json("/sysdictionary_importSysdictionary.action", "excelPath", "C:\\fakepath\\" + exported)).size());
		} finally {
			// The moved sheet is removed even when the assertion fails.
			sheet.delete();
		}
	}

	@Test
	public void dictionaryExportFillsTheTemplateUnderReport() throws Exception {
		login("superadmin", "admin123");
		call("/sysdictionary_saveOrUpdate.action", "sysdictionary.typeno", "DE", "sysdictionary.code", "1", "sysdictionary.text", "甲",
				"sysdictionary.seq", "5");
		// Codes 2 to 16 add fifteen entries, so DE holds sixteen and the sheet seventeen rows with
		// its header.
		for (int i = 2; i <= 16; i++) call("/sysdictionary_saveOrUpdate.action", dictionary("DE", String.valueOf(i), "乙"));
		List<List<String>> sheet = export("/sysdictionary_exportSysdictionary.action", "typeno", "DE");
		assertEquals(17, sheet.size());
		// Columns 1 to 4 of the first data row hold code, text, seq and typeno, the same order the
		// import sheet uses after its serial column.
		assertEquals(Arrays.asList("1", "甲", "5", "DE"), sheet.get(1).subList(1, 5));
	}

	// ---- dictionary types

	@Test
	public void dictionarytypeSearchListsRootsThenChildrenByPid() throws Exception {
		login("superadmin", "admin123");
		call("/sysdictionarytype_saveOrUpdate.action", dictionarytype("TA", "甲类型", "6", "0"));
		call("/sysdictionarytype_saveOrUpdate.action", dictionarytype("TA1", "甲子类型", "1", "TA"));
		// Without pid the search lists only root types, so 甲子类型 is not returned although its name
		// also contains 甲.
		List<?> roots = rows("/sysdictionarytype_search.action", "name", "甲");
		assertEquals(1, roots.size());
		assertEquals("TA", ((Map<?, ?>) roots.get(0)).get("typeno"));
		Map<?, ?> child = first("/sysdictionarytype_search.action", "pid", "TA");
		assertEquals("TA1", child.get("typeno"));
		// The child's pid comes back as a nested map carrying the parent's typeno.
		assertEquals("TA", ((Map<?, ?>) child.get("pid")).get("typeno"));
	}

	@Test
	public void dictionarytypeAddRefusesTheSameTypenoAndANonNumericSeq() throws Exception {
		login("superadmin", "admin123");
		assertEquals(Boolean.TRUE, success("/sysdictionarytype_saveOrUpdate.action", dictionarytype("TB", "乙类型", "7", "0")));
		assertEquals(Arrays.asList("已存在"), errors("/sysdictionarytype_saveOrUpdate.action", dictionarytype("TB", "重复", "8", "0")));
		// A non-numeric seq is refused at index 2 of errorList.
		assertEquals("请检查", errors("/sysdictionarytype_saveOrUpdate.action", dictionarytype("TC", "丙类型", "x", "0")).get(2));
		// Leaving out the parent typeno is refused at index 4.
		assertEquals("请检查", errors("/sysdictionarytype_saveOrUpdate.action", "sysdictionarytype.typeno", "TF", "sysdictionarytype.name", "己类型", "sysdictionarytype.seq", "1").get(4));
	}

	@Test
	public void dictionarytypeEditAndUpdate() throws Exception {
		login("superadmin", "admin123");
		call("/sysdictionarytype_saveOrUpdate.action", dictionarytype("TD", "丁类型", "9", "0"));
		String id = id(first("/sysdictionarytype_search.action", "name", "丁类型"));
		assertEquals("TD", map("/sysdictionarytype_edit.action", "id", id).get("typeno"));
		assertEquals(Boolean.TRUE, success("/sysdictionarytype_saveOrUpdate.action", "sysdictionarytype.id", id,
				"sysdictionarytype.typeno", "TD", "sysdictionarytype.name", "丁类型改", "sysdictionarytype.seq", "9",
				"sysdictionarytype.pid.typeno", "0"));
		assertEquals("丁类型改", map("/sysdictionarytype_edit.action", "id", id).get("name"));
	}

	@Test
	public void dictionarytypeDeleteTakesItsDictionaryRowsAlong() throws Exception {
		login("superadmin", "admin123");
		call("/sysdictionarytype_saveOrUpdate.action", dictionarytype("TE", "戊类型", "10", "0"));
		call("/sysdictionary_saveOrUpdate.action", dictionary("TE", "1", "甲"));
		String id = id(first("/sysdictionarytype_search.action", "name", "戊类型"));
		assertEquals(Boolean.TRUE, success("/sysdictionarytype_delete.action", "list", id));
		assertEquals(0, rows("/sysdictionarytype_search.action", "name", "戊类型").size());
		// Deleting the type also removes the dictionary entries filed under typeno TE.
		assertEquals(0, rows("/sysdictionary_search.action", "typeno", "TE").size());
	}
}
