/*
 * Integration tests for the major, class, student and teacher screens, driven through the action
 * endpoints with helpers from ActionTestBase. Each test logs in first, builds its fixtures through
 * the saveOrUpdate actions, then checks what the search, edit, delete, import and export actions
 * return. The private helpers form one chain: rows and saved read from map's response, idOf uses
 * rows to turn a filter into a record id, and column projects one field from those rows for order
 * checks. Every fixture uses its own code prefix, so no test's filters can match another test's
 * records. The last test logs in a second time as an organisation user to check that search, edit,
 * delete and save stay inside that user's organisation range.
 */
package cn.edu.telvora;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;

/** Majors, classes, students and teachers: search, add/update, edit, delete, import and export. */
public class BaseDataTest extends ActionTestBase {
	/**
	 * Expected import messages for a sheet holding a title row and three data rows: the title row
	 * is skipped, rows 2 and 3 import, and row 4 fails. Each import test leaves a required field
	 * blank in its third data row so that this list matches.
	 */
	private static final List<String> TITLE_GOOD_GOOD_BAD = Arrays.asList("<span class='text-red'>第1行标题行未导入；</span>",
			"第2行导入成功；", "第3行导入成功；", "<span class='text-red'>第4行导入失败，数据有误或已存在，请检查；</span>");

	/**
	 * The "rows" entry of a search response is a list of row maps, but map returns plain Objects,
	 * so the cast is unchecked. A response without that key gives null.
	 */
	@SuppressWarnings("unchecked")
	private List<Map<String, Object>> rows(String uri, String... params) throws Exception {
		return (List<Map<String, Object>>) map(uri, params).get("rows");
	}

	/**
	 * Searches the entity with the filter and returns the first row's id as text. It throws
	 * IndexOutOfBoundsException when nothing matches. Example: idOf("dbmajor", "zydm", "MA01")
	 * calls /dbmajor_search.action with zydm=MA01.
	 */
	private String idOf(String entity, String... filter) throws Exception {
		return rows("/" + entity + "_search.action", filter).get(0).get("id").toString();
	}

	/**
	 * Keeps row order, so tests can compare the result with an expected sort order. A row without
	 * the key adds a null entry.
	 */
	private List<Object> column(List<Map<String, Object>> rows, String name) {
		List<Object> values = new ArrayList<Object>();
		for (Map<String, Object> row : rows) values.add(row.get(name));
		return values;
	}

	/**
	 * True only when "success" is exactly Boolean.TRUE, so a missing key counts as a refusal.
	 * Tests use it with both assertTrue and assertFalse.
	 */
	private boolean saved(String entity, String... params) throws Exception {
		return Boolean.TRUE.equals(map("/" + entity + "_saveOrUpdate.action", params).get("success"));
	}

	/**
	 * Asserts that the save succeeds, so a rejected fixture fails the test during setup instead of
	 * in a later search.
	 */
	private void major(String zydm, String zymc, String organizationno, String cc) throws Exception {
		assertTrue(saved("dbmajor", "dbmajor.zydm", zydm, "dbmajor.zymc", zymc, "dbmajor.organizationno", organizationno, "dbmajor.cc", cc));
	}

	private void dbclass(String bh, String bjmc, String zydm, String nj) throws Exception {
		assertTrue(saved("dbclass", "dbclass.bh", bh, "dbclass.bjmc", bjmc, "dbclass.zydm", zydm, "dbclass.nj", nj));
	}

	/**
	 * Returns the parameter pairs instead of saving them, so callers can expect a refusal or
	 * append id and chain fields. Only the identity fields vary. Each caller passes a distinct
	 * sfzh, and the other fields are fixed valid values.
	 */
	private String[] student(String loginname, String name, String organizationno, String zyh, String bh, String sfzh) {
		return new String[] { "dbstudent.loginname", loginname, "dbstudent.name", name, "dbstudent.organizationno", organizationno,
				"dbstudent.zyh", zyh, "dbstudent.xslbm", "1", "dbstudent.nj", "2024", "dbstudent.bh", bh, "dbstudent.sfzh", sfzh,
				"dbstudent.csrq", "2005-01-02", "dbstudent.jg", "安徽合肥", "dbstudent.zzmm", "01", "dbstudent.syszd", "3401",
				"dbstudent.lxdh", "13800000001", "dbstudent.jtlxdh", "0551000001", "dbstudent.txdz", "合肥市长江路1号",
				"dbstudent.yzbm", "230000", "dbstudent.qq", "10001" };
	}

	private void teacher(String loginname, String name, String organizationno) throws Exception {
		assertTrue(saved("dbteacher", "dbteacher.loginname", loginname, "dbteacher.name", name, "dbteacher.organizationno", organizationno));
	}

	// ---- majors

	@Test
	public void majorSearchFiltersSortsPagesAndFeedsTheCombobox() throws Exception {
		// Superadmin has no organisation limit, so these fixtures can be created under any
		// organisation.
		login("superadmin", "admin123");
		major("MS01", "检索专业甲", "101", "1");
		major("MS02", "检索专业乙", "101", "2");
		// The name filter matches both fixtures through their shared prefix, and sort=zydm with
		// order=desc puts MS02 first.
		List<Map<String, Object>> rows = rows("/dbmajor_search.action", "zymc", "检索专业", "sort", "zydm", "order", "desc");
		assertEquals(Arrays.asList("MS02", "MS01"), column(rows, "zydm"));
		// The cc 2 row comes back with a level suffix appended to zymc, and the cc 1 row carries
		// its level text in cctext.
		assertEquals(Arrays.asList("检索专业乙(硕)", "本科"), Arrays.asList(rows.get(0).get("zymc"), rows.get(1).get("cctext")));
		// With rows=1 and page=2, total still counts both matches while the page holds one row.
		// Under the default order that row is MS02.
		Map<String, Object> page = map("/dbmajor_search.action", "zymc", "检索专业", "rows", "1", "page", "2");
		assertEquals(2L, page.get("total"));
		assertEquals("MS02", rows("/dbmajor_search.action", "zymc", "检索专业", "rows", "1", "page", "2").get(0).get("zydm"));
		assertEquals(1, rows("/dbmajor_search.action", "zydm", "MS01", "cc", "1", "organizationno", "101").size());
		// view=combobox returns a bare list instead of the usual map, which is why json is used
		// here instead of map.
		assertEquals("MS01", ((Map<?, ?>) ((List<?>) json("/dbmajor_search.action", "view", "combobox", "zydm", "MS01")).get(0)).get("zydm"));
	}

	@Test
	public void majorAddAndUpdate() throws Exception {
		login("superadmin", "admin123");
		major("MA01", "新增专业", "101", "1");
		String id = idOf("dbmajor", "zydm", "MA01");
		// Sending dbmajor.id makes saveOrUpdate update that record instead of inserting a new one
		// with the same code.
		assertTrue(saved("dbmajor", "dbmajor.id", id, "dbmajor.zydm", "MA01", "dbmajor.zymc", "改名专业", "dbmajor.organizationno", "101"));
		assertEquals("改名专业", map("/dbmajor_edit.action", "id", id).get("zymc"));
	}

	@Test
	public void majorDelete() throws Exception {
		login("superadmin", "admin123");
		major("MD01", "删除专业一", "101", "1");
		major("MD02", "删除专业二", "101", "1");
		// Delete takes its ids as one comma-separated "list" parameter.
		String list = idOf("dbmajor", "zydm", "MD01") + "," + idOf("dbmajor", "zydm", "MD02");
		assertTrue(Boolean.TRUE.equals(map("/dbmajor_delete.action", "list", list).get("success")));
		assertEquals(0L, map("/dbmajor_search.action", "zymc", "删除专业").get("total"));
	}

	@Test
	public void majorImportReadsCodeNameOrganisationAndNationalCode() throws Exception {
		login("superadmin", "admin123");
		// The second data row has an empty national code and a non-numeric code and still imports,
		// so only the blank name in the third data row causes the row 4 failure.
		Object messages = importSheet("/dbmajor_importDbmajor.action", "basedata-major.xls",
				new String[] { "序号", "专业代码", "专业名称", "单位编号", "国标代码" },
				new String[] { "1", "082801", "导入专业一", "101", "082801" },
				new String[] { "2", "MI02K", "导入专业二", "101", "" },
				new String[] { "3", "MI03", "", "101", "" });
		assertEquals(TITLE_GOOD_GOOD_BAD, messages);
		Map<String, Object> row = rows("/dbmajor_search.action", "zydm", "082801").get(0);
		// organizationname is looked up from organizationno 101 and is not part of the sheet.
		assertEquals(Arrays.asList("导入专业一", "082801", "计算机学院"), Arrays.asList(row.get("zymc"), row.get("zydmgb"), row.get("organizationname")));
		assertEquals(1L, map("/dbmajor_search.action", "zydm", "MI02K").get("total"));
	}

	@Test
	public void majorExportWritesTheSearchedRows() throws Exception {
		login("superadmin", "admin123");
		major("MX01", "导出专业", "101", "1");
		// export returns the sheet as rows of cell strings, with the header as row 0.
		List<List<String>> sheet = export("/dbmajor_exportDbmajor.action", "zydm", "MX01");
		assertEquals(Arrays.asList("序号", "专业代码", "专业名称", "教学部"), sheet.get(0));
		// The export also appends a level suffix to the major name for cc 1.
		assertEquals(Arrays.asList("1", "MX01", "导出专业(博)", "计算机学院"), sheet.get(1));
		// Exactly two rows (header and one record) shows that the export applies the search
		// filter.
		assertEquals(2, sheet.size());
	}

	// ---- classes

	@Test
	public void classSearchFiltersSortsPagesAndFeedsTheCombobox() throws Exception {
		login("superadmin", "admin123");
		major("CS00", "班级查询用专业", "101", "1");
		// The classes point at the major created above, so the search can fill in zymc and
		// organizationname from it.
		dbclass("CS01", "检索班一", "CS00", "2031");
		dbclass("CS02", "检索班二", "CS00", "2031");
		List<Map<String, Object>> rows = rows("/dbclass_search.action", "bjmc", "检索班", "sort", "bh", "order", "desc");
		assertEquals(Arrays.asList("CS02", "CS01"), column(rows, "bh"));
		assertEquals(Arrays.asList("班级查询用专业", "计算机学院"), Arrays.asList(rows.get(0).get("zymc"), rows.get(0).get("organizationname")));
		// This combines the zydm and nj filters with one-row paging, and under the default order
		// CS02 is on page 2.
		assertEquals("CS02", rows("/dbclass_search.action", "zydm", "CS00", "nj", "2031", "rows", "1", "page", "2").get(0).get("bh"));
		assertEquals(1, rows("/dbclass_search.action", "bh", "CS01", "organizationno", "101").size());
		assertEquals(2, ((List<?>) json("/dbclass_search.action", "view", "combobox", "zydm", "CS00")).size());
	}

	@Test
	public void classAddAndUpdate() throws Exception {
		login("superadmin", "admin123");
		// Major CA00 is not created in this test, and the save is still expected to succeed.
		dbclass("CA01", "新增班", "CA00", "2032");
		String id = idOf("dbclass", "bh", "CA01");
		assertTrue(saved("dbclass", "dbclass.id", id, "dbclass.bh", "CA01", "dbclass.bjmc", "改名班", "dbclass.zydm", "CA00", "dbclass.nj", "2032"));
		assertEquals("改名班", map("/dbclass_edit.action", "id", id).get("bjmc"));
	}

	@Test
	public void classDelete() throws Exception {
		login("superadmin", "admin123");
		dbclass("CD01", "删除班", "CD00", "2034");
		assertTrue(Boolean.TRUE.equals(map("/dbclass_delete.action", "list", idOf("dbclass", "bh", "CD01")).get("success")));
		assertEquals(0L, map("/dbclass_search.action", "bh", "CD01").get("total"));
		// A list value that is not comma-separated ids is refused. This response nests its success
		// flag inside a "json" map instead of at the top level.
		assertFalse(Boolean.TRUE.equals(((Map<?, ?>) map("/dbclass_delete.action", "list", "1;drop").get("json")).get("success")));
	}

	@Test
	public void classImportReadsNumberNameAndMajor() throws Exception {
		login("superadmin", "admin123");
		Object messages = importSheet("/dbclass_importDbclass.action", "basedata-class.xls",
				new String[] { "序号", "班号", "班级名称", "专业代码" },
				new String[] { "1", "CI01", "导入班一", "CI00" },
				new String[] { "2", "CI02", "导入班二", "CI00" },
				new String[] { "3", "CI03", "", "CI00" });
		assertEquals(TITLE_GOOD_GOOD_BAD, messages);
		// sort without order returns ascending bh, and the failed row CI03 is absent.
		assertEquals(Arrays.asList("CI01", "CI02"), column(rows("/dbclass_search.action", "zydm", "CI00", "sort", "bh"), "bh"));
	}

	@Test
	public void classExportWritesTheClassFields() throws Exception {
		login("superadmin", "admin123");
		major("CX00", "班级导出专业", "101", "1");
		dbclass("CX01", "导出班", "CX00", "2035");
		List<List<String>> sheet = export("/dbclass_exportDbclass.action", "bh", "CX01");
		assertEquals(Arrays.asList("序号", "班号", "班级名称", "专业名称", "所属单位", "年级"), sheet.get(0));
		// The export resolves the major name and organisation from the major created above.
		assertEquals(Arrays.asList("1", "CX01", "导出班", "班级导出专业", "计算机学院", "2035"), sheet.get(1));
	}

	// ---- students

	@Test
	public void studentSearchFiltersSortsAndPages() throws Exception {
		login("superadmin", "admin123");
		// zyh and bh are both set to SS00, and no major or class with that code is created here.
		assertTrue(saved("dbstudent", student("SS01", "检索学生一", "101", "SS00", "SS00", "340101200501020101")));
		assertTrue(saved("dbstudent", student("SS02", "检索学生二", "101", "SS00", "SS00", "340101200501020102")));
		assertEquals(Arrays.asList("SS02", "SS01"),
				column(rows("/dbstudent_search.action", "name", "检索学生", "sort", "loginname", "order", "desc"), "loginname"));
		// All filters are applied together with one-row paging sorted by loginname, so page 2 is
		// SS02.
		assertEquals("SS02", rows("/dbstudent_search.action", "zyh", "SS00", "bh", "SS00", "nj", "2024", "cc", "1",
				"organizationno", "101", "sort", "loginname", "rows", "1", "page", "2").get(0).get("loginname"));
		// organizationnosname joins the names along the organisation chain, here the parent
		// organisation 1 and then 101.
		assertEquals("学校计算机学院", rows("/dbstudent_search.action", "loginname", "SS01").get(0).get("organizationnosname"));
		// Filtering on organisation 1 still finds a student stored under 101, so the organisation
		// filter also matches records in sub-organisations.
		assertEquals(Arrays.asList("SS01"), column(rows("/dbstudent_search.action", "loginname", "SS01", "organizationno", "1"), "loginname"));
	}

	@Test
	public void studentAddDerivesOrganisationChainAndHomeAreaThenUpdates() throws Exception {
		login("superadmin", "admin123");
		assertTrue(saved("dbstudent", student("SA01", "新增学生", "101", "SA00", "SA00", "340101200501020201")));
		String id = idOf("dbstudent", "loginname", "SA01");
		Map<String, Object> added = map("/dbstudent_edit.action", "id", id);
		// Saving derives the chain "1,101", its joined names, and syszdmc from syszd 3401. None of
		// these was sent in the request.
		assertEquals(Arrays.asList("1,101", "学校计算机学院", "安徽省合肥市"),
				Arrays.asList(added.get("organizationnos"), added.get("organizationnosname"), added.get("syszdmc")));
		// student() carries no id or chain fields, so the update appends the id plus the chain
		// values that edit returned.
		List<String> update = new ArrayList<String>(Arrays.asList(student("SA01", "改名学生", "101", "SA00", "SA00", "340101200501020201")));
		update.addAll(Arrays.asList("dbstudent.id", id, "dbstudent.organizationnos", "1,101", "dbstudent.organizationnosname", "学校计算机学院"));
		assertTrue(saved("dbstudent", update.toArray(new String[0])));
		assertEquals("改名学生", map("/dbstudent_edit.action", "id", id).get("name"));
	}

	@Test
	public void studentDelete() throws Exception {
		login("superadmin", "admin123");
		assertTrue(saved("dbstudent", student("SD01", "删除学生", "101", "SD00", "SD00", "340101200501020401")));
		assertTrue(Boolean.TRUE.equals(map("/dbstudent_delete.action", "list", idOf("dbstudent", "loginname", "SD01")).get("success")));
		assertEquals(0L, map("/dbstudent_search.action", "loginname", "SD01").get("total"));
	}

	/**
	 * Builds a 32-column sheet row with every cell blank except the template positions filled
	 * here. Examples: 0 serial, 1 loginname, 2 name, 4 organisation, 5 major, 11 sfzh, 19 syszd,
	 * 28 qq.
	 */
	private String[] studentRow(String serial, String loginname, String name, String sfzh) {
		String[] row = new String[32];
		Arrays.fill(row, "");
		row[0] = serial; row[1] = loginname; row[2] = name; row[4] = "101"; row[5] = "SI00"; row[6] = "1"; row[9] = "2024";
		row[11] = sfzh; row[13] = "2005-01-02"; row[15] = "安徽合肥"; row[16] = "01"; row[19] = "3401"; row[23] = "13800000001";
		row[24] = "0551000001"; row[25] = "合肥市长江路1号"; row[26] = "230000"; row[28] = "10001";
		return row;
	}

	@Test
	public void studentImportReadsTheValidatedFieldsAndDerivesTheChain() throws Exception {
		login("superadmin", "admin123");
		// The title row reuses the builder, so its header labels sit in the same columns as the
		// data. Its other cells hold copies of the fixed data values.
		String[] title = studentRow("序号", "学号", "姓名", "身份证号");
		Object messages = importSheet("/dbstudent_importDbstudent.action", "basedata-student.xls", title,
				studentRow("1", "SI01", "导入学生一", "340101200501020501"),
				studentRow("2", "SI02", "导入学生二", "340101200501020502"),
				studentRow("3", "SI03", "导入学生三", ""));
		// The third data row's empty sfzh is what makes row 4 fail.
		assertEquals(TITLE_GOOD_GOOD_BAD, messages);
		Map<String, Object> imported = map("/dbstudent_edit.action", "id", idOf("dbstudent", "loginname", "SI02"));
		// Import derives the same chain and area name as the form save, and it reads columns as
		// far out as qq at index 28.
		assertEquals(Arrays.asList("导入学生二", "SI00", "1,101", "学校计算机学院", "安徽省合肥市", "10001"),
				Arrays.asList(imported.get("name"), imported.get("zyh"), imported.get("organizationnos"),
						imported.get("organizationnosname"), imported.get("syszdmc"), imported.get("qq")));
		// A title-only sheet sent under an .xlsx name yields TEMPLATE_ERROR as the only message.
		assertEquals(Arrays.asList(TEMPLATE_ERROR), importSheet("/dbstudent_importDbstudent.action", "basedata-student.xlsx", title));
	}

	@Test
	public void studentExportWritesTheSearchedRows() throws Exception {
		login("superadmin", "admin123");
		major("SX00", "学生导出专业", "101", "1");
		dbclass("SX00", "学生导出班", "SX00", "2024");
		assertTrue(saved("dbstudent", student("SX01", "导出学生", "101", "SX00", "SX00", "340101200501020601")));
		List<List<String>> sheet = export("/dbstudent_exportDbstudent.action", "loginname", "SX01");
		assertEquals(Arrays.asList("序号", "所属单位", "学号", "姓名", "专业", "班级", "联系电话"), sheet.get(0));
		// Export resolves the major and class names from the SX00 records created above, and the
		// organisation cell uses the joined chain name.
		assertEquals(Arrays.asList("1", "学校计算机学院", "SX01", "导出学生", "学生导出专业", "学生导出班", "13800000001"), sheet.get(1));
	}

	// ---- teachers

	@Test
	public void teacherSearchFiltersSortsAndPages() throws Exception {
		login("superadmin", "admin123");
		teacher("TS01", "检索教师一", "101");
		// The second teacher is stored under organisation 1 so that the filter below can tell the
		// two teachers apart.
		teacher("TS02", "检索教师二", "1");
		assertEquals(Arrays.asList("TS02", "TS01"),
				column(rows("/dbteacher_search.action", "name", "检索教师", "sort", "loginname", "order", "desc"), "loginname"));
		assertEquals("TS02", rows("/dbteacher_search.action", "name", "检索教师", "sort", "loginname", "rows", "1", "page", "2").get(0).get("loginname"));
		// Filtering on 101 leaves out the teacher stored under its parent organisation 1.
		assertEquals(Arrays.asList("TS01"), column(rows("/dbteacher_search.action", "name", "检索教师", "organizationno", "101"), "loginname"));
		assertEquals(1, rows("/dbteacher_search.action", "loginname", "TS02").size());
		// An organisation value containing a backslash and a quote matches nothing, and the
		// response still carries a total of 0.
		assertEquals(0L, map("/dbteacher_search.action", "organizationno", "1\\'").get("total"));
	}

	@Test
	public void teacherAddDerivesTheChainAndIsListedThenUpdates() throws Exception {
		login("superadmin", "admin123");
		teacher("TA01", "新增教师", "101");
		String id = idOf("dbteacher", "loginname", "TA01");
		Map<String, Object> added = map("/dbteacher_edit.action", "id", id);
		// The teacher chain ends each entry with a separator ("1,101," and a trailing slash),
		// which differs from the student format. dqzt is set to "1" on add.
		assertEquals(Arrays.asList("1,101,", "学校/计算机学院/", "1"),
				Arrays.asList(added.get("organizationnos"), added.get("organizationnosname"), added.get("dqzt")));
		// The update resends the chain fields and dqzt together with the id.
		assertTrue(saved("dbteacher", "dbteacher.id", id, "dbteacher.loginname", "TA01", "dbteacher.name", "改名教师", "dbteacher.organizationno", "101",
				"dbteacher.organizationnos", "1,101,", "dbteacher.organizationnosname", "学校/计算机学院/", "dbteacher.dqzt", "1"));
		assertEquals("改名教师", rows("/dbteacher_search.action", "loginname", "TA01").get(0).get("name"));
	}

	@Test
	public void teacherDelete() throws Exception {
		login("superadmin", "admin123");
		teacher("TD01", "删除教师", "101");
		assertTrue(Boolean.TRUE.equals(map("/dbteacher_delete.action", "list", idOf("dbteacher", "loginname", "TD01")).get("success")));
		assertEquals(0L, map("/dbteacher_search.action", "loginname", "TD01").get("total"));
	}

	@Test
	public void teacherImportReadsNumberCategoryOrganisationAndName() throws Exception {
		login("superadmin", "admin123");
		Object messages = importSheet("/dbteacher_importDbteacher.action", "basedata-teacher.xls",
				new String[] { "序号", "工号", "人员类别", "单位编号", "姓名" },
				new String[] { "1", "TI01", "1", "101", "导入教师一" },
				new String[] { "2", "20249902", "2", "101", "导入教师二" },
				new String[] { "3", "TI03", "1", "101", "" });
		assertEquals(TITLE_GOOD_GOOD_BAD, messages);
		Map<String, Object> row = rows("/dbteacher_search.action", "loginname", "TI01").get(0);
		assertEquals(Arrays.asList("导入教师一", "学校/计算机学院/"), Arrays.asList(row.get("name"), row.get("organizationnosname")));
		assertEquals(1L, map("/dbteacher_search.action", "loginname", "20249902").get("total"));
	}

	@Test
	public void teacherExportWritesTheSearchedRows() throws Exception {
		login("superadmin", "admin123");
		assertTrue(saved("dbteacher", "dbteacher.loginname", "TX01", "dbteacher.name", "导出教师", "dbteacher.organizationno", "101",
				"dbteacher.mz", "01", "dbteacher.sfzh", "340101198001010701", "dbteacher.lxfs", "13700000001"));
		List<List<String>> sheet = export("/dbteacher_exportDbteacher.action", "loginname", "TX01");
		assertEquals(Arrays.asList("序号", "所属单位", "工号", "姓名", "民族", "身份证号", "联系方式"), sheet.get(0));
		assertEquals(Arrays.asList("1", "学校/计算机学院/", "TX01", "导出教师", "01", "340101198001010701", "13700000001"), sheet.get(1));
	}

	// ---- rules shared by the four screens

	@Test
	public void duplicatesAndMissingFieldsAreRefused() throws Exception {
		login("superadmin", "admin123");
		major("RD00", "重复检查专业", "101", "1");
		// A second major with an existing zydm is refused.
		assertFalse(saved("dbmajor", "dbmajor.zydm", "RD00", "dbmajor.zymc", "重复", "dbmajor.organizationno", "101"));
		// errorList has one entry per form field, empty when that field is fine. Leaving out zymc
		// flags entry 1.
		assertEquals(Arrays.asList("", "请检查", "", ""), map("/dbmajor_saveOrUpdate.action", "dbmajor.zydm", "RD01", "dbmajor.organizationno", "101").get("errorList"));
		dbclass("RD00", "重复检查班", "RD00", "2024");
		assertFalse(saved("dbclass", "dbclass.bh", "RD00", "dbclass.bjmc", "重复", "dbclass.zydm", "RD00"));
		assertEquals(Arrays.asList("", "请检查", ""), map("/dbclass_saveOrUpdate.action", "dbclass.bh", "RD01", "dbclass.zydm", "RD00").get("errorList"));
		assertTrue(saved("dbstudent", student("RD00", "重复检查学生", "101", "RD00", "RD00", "340101200501020801")));
		// A repeated loginname is refused even though the sfzh differs.
		assertFalse(saved("dbstudent", student("RD00", "重复", "101", "RD00", "RD00", "340101200501020802")));
		// Unknown organisation 999 and an empty sfzh make the save fail. The test reads the
		// flagged entries at indexes 4, 5 and 12 of the per-field list.
		List<?> errors = (List<?>) map("/dbstudent_saveOrUpdate.action", student("RD01", "未知单位", "999", "RD00", "RD00", "")).get("errorList");
		assertEquals(Arrays.asList("请检查", "请检查", "请检查"), Arrays.asList(errors.get(4), errors.get(5), errors.get(12)));
		teacher("RD00", "重复检查教师", "101");
		assertFalse(saved("dbteacher", "dbteacher.loginname", "RD00", "dbteacher.name", "重复", "dbteacher.organizationno", "101"));
		// Leaving out the teacher name flags entry 1.
		assertEquals("请检查", ((List<?>) map("/dbteacher_saveOrUpdate.action", "dbteacher.loginname", "RD01", "dbteacher.organizationno", "101").get("errorList")).get(1));
	}

	@Test
	public void organisationRangeLimitsWhatAnOrganisationUserSeesAndChanges() throws Exception {
		// Superadmin creates one record of each kind under 101 and one under 1. The assertions
		// after the second login require teacher1's range to include 101 but not 1.
		login("superadmin", "admin123");
		major("RO01", "本院专业", "101", "1");
		major("RO02", "校级专业", "1", "1");
		dbclass("RO01", "本院班", "RO01", "2036");
		dbclass("RO02", "校级班", "RO02", "2036");
		assertTrue(saved("dbstudent", student("RO01", "本院学生", "101", "RO01", "RO01", "340101200501020901")));
		assertTrue(saved("dbstudent", student("RO02", "校级学生", "1", "RO02", "RO02", "340101200501020902")));
		teacher("RO01", "本院教师", "101");
		teacher("RO02", "校级教师", "1");
		// ours and theirs hold ids in the same order as entities, so index i refers to the same
		// kind of record in all three arrays.
		String[] ours = { idOf("dbmajor", "zydm", "RO01"), idOf("dbclass", "bh", "RO01"), idOf("dbstudent", "loginname", "RO01"), idOf("dbteacher", "loginname", "RO01") };
		String[] theirs = { idOf("dbmajor", "zydm", "RO02"), idOf("dbclass", "bh", "RO02"), idOf("dbstudent", "loginname", "RO02"), idOf("dbteacher", "loginname", "RO02") };
		String[] entities = { "dbmajor", "dbclass", "dbstudent", "dbteacher" };
		login("teacher1", "teacher123");
		// Filtering on year 2036 alone would match both classes, but only the in-range class is
		// returned.
		assertEquals(Arrays.asList("RO01"), column(rows("/dbclass_search.action", "nj", "2036"), "bh"));
		assertEquals(Arrays.asList("RO01"), column(rows("/dbstudent_search.action", "name", "学生", "zyh", "RO01"), "loginname"));
		assertEquals(0, rows("/dbstudent_search.action", "loginname", "RO02").size());
		assertEquals(Arrays.asList("RO01"), column(rows("/dbteacher_search.action", "name", "本院教师"), "loginname"));
		assertEquals(0, rows("/dbteacher_search.action", "loginname", "RO02").size());
		// For each kind, edit on an in-range record returns that record's id, while edit and
		// delete on an out-of-range id come back with an errorList.
		for (int i = 0; i < entities.length; i++) {
			assertEquals(entities[i], ours[i], map("/" + entities[i] + "_edit.action", "id", ours[i]).get("id").toString());
			assertTrue(entities[i], map("/" + entities[i] + "_edit.action", "id", theirs[i]).containsKey("errorList"));
			assertTrue(entities[i], map("/" + entities[i] + "_delete.action", "list", theirs[i]).containsKey("errorList"));
		}
		// Updating an out-of-range class is refused even with otherwise valid fields.
		assertFalse(saved("dbclass", "dbclass.id", theirs[1], "dbclass.bh", "RO02", "dbclass.bjmc", "改名班", "dbclass.zydm", "RO02", "dbclass.nj", "2036"));
		// teacher1 asks to move its own teacher to organisation 1. The save reports success, but
		// the edit below still shows 101, so the organisation outside the range is not applied.
		assertTrue(saved("dbteacher", "dbteacher.id", ours[3], "dbteacher.loginname", "RO01", "dbteacher.name", "本院教师", "dbteacher.organizationno", "1",
				"dbteacher.organizationnos", "1,101,", "dbteacher.organizationnosname", "学校/计算机学院/", "dbteacher.dqzt", "1"));
		assertEquals("101", map("/dbteacher_edit.action", "id", ours[3]).get("organizationno"));
	}
}
