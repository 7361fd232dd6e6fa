/*
 * Tests the admissions actions for control lines, source schools and admitted students, plus the
 * two statistics actions, through the real actions and database. Each test logs in with
 * ActionTestBase.login, then sends actions through map, json, importSheet or export and asserts on
 * the JSON or spreadsheet they return. All tests share one database that is loaded once per run
 * and never cleared between tests. So each test keeps its rows apart with its own year (nf 2041 to
 * 2060), school codes or ksh values, and filters by them. The class-level setup adds the majors,
 * role grants and extra user that the student tests rely on, and the teardown removes them again.
 */
package cn.edu.telvora;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** Admissions: control lines (zsskx), source schools (zssyzx), admitted students (zsxsxx) and their statistics. */
public class AdmissionsTest extends ActionTestBase {
	/**
	 * These are role numbers as stored in sysroleresource.roleno and sysuser.usertype; teacher1 is
	 * logged in with the first one in the range test.
	 */
	private static final String TEACHER_ROLE = "C2DD6CA881E28A2A"; // datarange 2, teacher1 in organisation 101
	/**
	 * This role is given to the admstudent user created in majorsAndRanges.
	 */
	private static final String STUDENT_ROLE = "340259FFDB5C15ED"; // datarange 3
	/**
	 * This is a shared FROM/WHERE tail, so the grant inserts and the delete subquery pick the same
	 * resources: resourceno '30' and every resourceno that starts with '3003'.
	 */
	private static final String ZSXSXX_GRANTS = "from sysresource where resourceno = '30' or resourceno like '3003%'";

	/**
	 * Runs once before the tests. It adds majors A80901 and A80902 under organisation 101, so a
	 * student saved with those zydm gets zymc filled in. It gives both roles visible grants on the
	 * resources, and creates admstudent with the student role and an md5 password that login sends
	 * as plain 'stud123'.
	 */
	@BeforeClass
	public static void majorsAndRanges() throws Exception {
		sql("insert into dbmajor (zydm, zymc, organizationno) values ('A80901', '计算机科学与技术', '101'), ('A80902', '软件工程', '101')",
				"insert into sysroleresource (roleno, resourceno, visible) select '" + TEACHER_ROLE + "', resourceno, '1' " + ZSXSXX_GRANTS,
				"insert into sysroleresource (roleno, resourceno, visible) select '" + STUDENT_ROLE + "', resourceno, '1' " + ZSXSXX_GRANTS,
				"insert into sysuser (loginname, password, name, usertype, state, organizationno) values ('admstudent', md5('stud123'), '学生', '"
						+ STUDENT_ROLE + "', '1', '101')");
	}

	/**
	 * Undoes only what majorsAndRanges added. Grants of these roles on other resources stay, and
	 * rows the tests saved stay in place, kept apart by their years and codes.
	 */
	@AfterClass
	public static void removeRanges() throws Exception {
		sql("delete from dbmajor where zydm in ('A80901', 'A80902')", "delete from sysuser where loginname = 'admstudent'",
				"delete from sysroleresource where roleno in ('" + TEACHER_ROLE + "', '" + STUDENT_ROLE + "') and resourceno in (select resourceno "
						+ ZSXSXX_GRANTS + ")");
	}

	/**
	 * Unlike ActionTestBase.loadDatabase, this connects straight to the test database named in
	 * jdbc.url, as root with an empty password. It runs the statements in order and closes the
	 * connection when done.
	 */
	private static void sql(String... statements) throws Exception {
		try (Connection c = DriverManager.getConnection(System.getProperty("jdbc.url"), "root", ""); Statement s = c.createStatement()) {
			for (String statement : statements) s.execute(statement);
		}
	}

	/**
	 * A search answers a grid map holding total, a Long, and rows, a list of field maps.
	 */
	@SuppressWarnings("unchecked")
	private static List<Map<String, Object>> rows(Map<String, Object> search) {
		return (List<Map<String, Object>>) search.get("rows");
	}

	/**
	 * Keeps the row order the action returned, so sort and paging assertions can compare whole
	 * lists.
	 */
	private static List<Object> column(Map<String, Object> search, String name) {
		List<Object> values = new ArrayList<Object>();
		for (Map<String, Object> row : rows(search)) values.add(row.get(name));
		return values;
	}

	/**
	 * A successful save or delete answers success at the top level of the JSON; the whole answer
	 * is the failure message.
	 */
	private static void assertSaved(Map<String, Object> json) {
		assertEquals(json.toString(), Boolean.TRUE, json.get("success"));
	}

	/**
	 * A refused call nests its result under the key json. If an answer lacks that key, the cast
	 * yields null and get throws NullPointerException instead of failing the assert.
	 */
	private static void assertRefused(Map<String, Object> json) {
		assertEquals(json.toString(), Boolean.FALSE, ((Map<?, ?>) json.get("json")).get("success"));
	}

	// ---- control lines (zsskx)

	private Map<String, Object> saveControlLine(String id, String flbh, String pcdm, String kldm, String skx, String nf) throws Exception {
		// Tests pass "0" as zsskx.id to add a line and an existing id to update one.
		return map("/zsskx_saveOrUpdate.action", "zsskx.id", id, "zsskx.flbh", flbh, "zsskx.pcdm", pcdm, "zsskx.kldm", kldm, "zsskx.skx", skx,
				"zsskx.nf", nf);
	}

	/**
	 * flbh 1, pcdm 2 and kldm 2 come back named 普通类, 本科二批 and 文史. The second save differs only in
	 * skx, yet it is refused and total stays 1, so the same codes and year count as a duplicate.
	 */
	@Test
	public void controlLineAddTakesNamesFromTheDictionariesAndRefusesADuplicate() throws Exception {
		login("superadmin", "admin123");
		assertSaved(saveControlLine("0", "1", "2", "2", "480", "2041"));
		Map<String, Object> row = rows(map("/zsskx_search.action", "nf", "2041")).get(0);
		assertEquals(Arrays.asList("普通类", "本科二批", "文史", "480"), Arrays.asList(row.get("flmc"), row.get("pc"), row.get("kl"), row.get("skx")));
		assertRefused(saveControlLine("0", "1", "2", "2", "490", "2041"));
		assertEquals(1L, map("/zsskx_search.action", "nf", "2041").get("total"));
	}

	@Test
	public void controlLineWithAFiveDigitYearIsRefused() throws Exception {
		login("superadmin", "admin123");
		Map<String, Object> json = saveControlLine("0", "1", "1", "1", "500", "20411");
		// errorList holds one entry per checked field; only the last, the year, is flagged for
		// "20411".
		assertEquals(Arrays.asList("", "", "", "", "", "", "", "请检查"), json.get("errorList"));
	}

	@Test
	public void controlLineSearchFiltersSortsAndPages() throws Exception {
		login("superadmin", "admin123");
		saveControlLine("0", "1", "1", "1", "520", "2042");
		saveControlLine("0", "2", "1", "1", "410", "2042");
		saveControlLine("0", "2", "2", "2", "390", "2042");
		// Only the two flbh 2 rows match flmc "艺术". Sorted descending they give 410 then 390.
		assertEquals(Arrays.asList("410", "390"), column(map("/zsskx_search.action", "nf", "2042", "flmc", "艺术", "sort", "skx", "order", "desc"), "skx"));
		assertEquals(Arrays.asList("390"), column(map("/zsskx_search.action", "nf", "2042", "flbh", "2", "pcdm", "2", "kldm", "2"), "skx"));
		// With 3 rows sorted ascending (390, 410, 520) and 2 rows per page, page 2 holds only 520,
		// while total still counts all 3.
		Map<String, Object> page = map("/zsskx_search.action", "nf", "2042", "sort", "skx", "order", "asc", "rows", "2", "page", "2");
		assertEquals(3L, page.get("total"));
		assertEquals(Arrays.asList("520"), column(page, "skx"));
	}

	@Test
	public void controlLineEditAndUpdateRederiveTheNames() throws Exception {
		login("superadmin", "admin123");
		saveControlLine("0", "1", "1", "1", "530", "2043");
		// The id comes back as a JSON number; toString turns it back into the text parameter the
		// actions take.
		String id = rows(map("/zsskx_search.action", "nf", "2043")).get(0).get("id").toString();
		assertEquals("530", map("/zsskx_edit.action", "id", id).get("skx"));
		// The update changes all three codes, and edit shows names derived again from them: flbh 2
		// gives 艺术类, pcdm 2 gives 本科二批, kldm 1 gives 理工.
		assertSaved(saveControlLine(id, "2", "2", "1", "535", "2043"));
		Map<String, Object> edited = map("/zsskx_edit.action", "id", id);
		assertEquals(Arrays.asList("艺术类", "本科二批", "理工", "535"), Arrays.asList(edited.get("flmc"), edited.get("pc"), edited.get("kl"), edited.get("skx")));
	}

	@Test
	public void controlLineDeleteTakesAListAndRefusesAnEmptyOne() throws Exception {
		login("superadmin", "admin123");
		saveControlLine("0", "1", "1", "1", "540", "2044");
		saveControlLine("0", "2", "1", "1", "440", "2044");
		List<Object> ids = column(map("/zsskx_search.action", "nf", "2044"), "id");
		// delete takes the ids joined by commas in one list parameter.
		assertSaved(map("/zsskx_delete.action", "list", ids.get(0) + "," + ids.get(1)));
		assertEquals(0L, map("/zsskx_search.action", "nf", "2044").get("total"));
		assertRefused(map("/zsskx_delete.action", "list", ""));
	}

	@Test
	public void controlLineImportAddsGoodRowsAndReportsTheRest() throws Exception {
		login("superadmin", "admin123");
		// messages[0] answers for the header row, and later entries name rows by 1-based sheet
		// row. Row 2 has a numeric line and year; row 3 has a fractional line (350.5) and a text
		// year. Row 4 repeats row 3's codes and year, so it is refused.
		List<?> messages = (List<?>) importSheet("/zsskx_importZsskx.action", "admissions-zsskx.xls",
				new Object[] { "序号", "分类编号", "分类名称", "批次代码", "批次", "科类代码", "科类", "省控线", "年份" },
				new Object[] { 1, 1, "普通类", 1, "本科一批", 1, "理工", 550, 2045 }, new Object[] { 2, 2, "艺术类", 2, "本科二批", 2, "文史", 350.5, "2045" },
				new Object[] { 3, 2, "艺术类", 2, "本科二批", 2, "文史", 360, 2045 });
		assertEquals(Arrays.asList("第2行导入成功；", "第3行导入成功；"), messages.subList(1, 3));
		assertTrue(messages.get(3).toString().contains("第4行导入失败"));
		// Sorted by flbh, the saved lines are 550 (flbh 1) then 350.5 (flbh 2). The refused row's
		// 360 is absent.
		assertEquals(Arrays.asList("550", "350.5"), column(map("/zsskx_search.action", "nf", "2045", "sort", "flbh"), "skx"));
		// No .csv file is ever written; the extension alone yields the template error as the only
		// message.
		assertEquals(Arrays.asList(TEMPLATE_ERROR), json("/zsskx_importZsskx.action", "excelPath", "upload/admissions-zsskx.csv"));
	}

	@Test
	public void controlLineExportWritesTheFilteredRowsIntoTheTemplate() throws Exception {
		login("superadmin", "admin123");
		saveControlLine("0", "1", "1", "2", "560", "2046");
		saveControlLine("0", "2", "2", "1", "460", "2046");
		// rows.get(0) is the template's header row. Each data row starts with a running number,
		// then lists flbh, flmc, pcdm, pc, kldm, kl, skx and nf.
		List<List<String>> rows = export("/zsskx_exportZsskx.action", "nf", "2046");
		assertEquals(Arrays.asList("1", "1", "普通类", "1", "本科一批", "2", "文史", "560", "2046"), rows.get(1));
		assertEquals(Arrays.asList("2", "2", "艺术类", "2", "本科二批", "1", "理工", "460", "2046"), rows.get(2));
		assertEquals(3, rows.size());
		// This adds 14 more lines with flbh 3 to 16. The export then has 1 header plus 2 plus 14
		// rows, so 17 in all.
		for (int i = 3; i <= 16; i++) saveControlLine("0", String.valueOf(i), "1", "1", "400", "2046");
		assertEquals(17, export("/zsskx_exportZsskx.action", "nf", "2046").size());
	}

	// ---- source schools (zssyzx)

	private Map<String, Object> saveSchool(String id, String zxdm, String zxmc, String organizationno, String organizationname) throws Exception {
		return map("/zssyzx_saveOrUpdate.action", "zssyzx.id", id, "zssyzx.zxdm", zxdm, "zssyzx.zxmc", zxmc, "zssyzx.organizationno", organizationno,
				"zssyzx.organizationname", organizationname);
	}

	@Test
	public void schoolAddRefusesATakenCodeAndAMissingName() throws Exception {
		login("superadmin", "admin123");
		// The second save reuses code S101 and is refused. The third leaves zxmc empty and gets
		// 请检查 in the second of four errorList slots. Only the first name is stored under S101.
		assertSaved(saveSchool("0", "S101", "合肥一中", "101", "计算机学院"));
		assertRefused(saveSchool("0", "S101", "另一所", "1", "学校"));
		assertEquals(Arrays.asList("", "请检查", "", ""), saveSchool("0", "S102", "", "1", "学校").get("errorList"));
		assertEquals(Arrays.asList("合肥一中"), column(map("/zssyzx_search.action", "zxdm", "S101"), "zxmc"));
	}

	@Test
	public void schoolSearchFiltersSortsAndPages() throws Exception {
		login("superadmin", "admin123");
		saveSchool("0", "S111", "巢湖搜索一中", "101", "计算机学院");
		saveSchool("0", "S112", "巢湖搜索二中", "1", "学校");
		// zxmc matches by the shared part "巢湖搜索"; organizationno "1" narrows the result to S112.
		assertEquals(Arrays.asList("S111", "S112"), column(map("/zssyzx_search.action", "zxmc", "巢湖搜索", "sort", "zxdm", "order", "asc"), "zxdm"));
		assertEquals(Arrays.asList("S112"), column(map("/zssyzx_search.action", "zxmc", "巢湖搜索", "organizationno", "1"), "zxdm"));
		// Sorted descending with 1 row per page, page 2 is S111, and total still reports both.
		Map<String, Object> page = map("/zssyzx_search.action", "zxmc", "巢湖搜索", "sort", "zxdm", "order", "desc", "rows", "1", "page", "2");
		assertEquals(2L, page.get("total"));
		assertEquals(Arrays.asList("S111"), column(page, "zxdm"));
	}

	@Test
	public void schoolEditAndUpdate() throws Exception {
		login("superadmin", "admin123");
		saveSchool("0", "S121", "宿州一中", "1", "学校");
		String id = rows(map("/zssyzx_search.action", "zxdm", "S121")).get(0).get("id").toString();
		assertEquals("宿州一中", map("/zssyzx_edit.action", "id", id).get("zxmc"));
		assertSaved(saveSchool(id, "S121", "宿州二中", "101", "计算机学院"));
		Map<String, Object> edited = map("/zssyzx_edit.action", "id", id);
		assertEquals(Arrays.asList("宿州二中", "101", "计算机学院"), Arrays.asList(edited.get("zxmc"), edited.get("organizationno"), edited.get("organizationname")));
	}

	@Test
	public void schoolDeleteTakesAListAndRefusesAnEmptyOne() throws Exception {
		login("superadmin", "admin123");
		saveSchool("0", "S131", "删除一中", "1", "学校");
		saveSchool("0", "S132", "删除二中", "1", "学校");
		List<Object> ids = column(map("/zssyzx_search.action", "zxmc", "删除"), "id");
		assertSaved(map("/zssyzx_delete.action", "list", ids.get(0) + "," + ids.get(1)));
		assertEquals(0L, map("/zssyzx_search.action", "zxmc", "删除").get("total"));
		assertRefused(map("/zssyzx_delete.action", "list", ""));
	}

	@Test
	public void schoolImportSkipsTheHeaderAndReportsATakenCode() throws Exception {
		login("superadmin", "admin123");
		// The numeric code 5142 is stored as the text "5142". Row 4 reuses S141 and fails, so the
		// first import of that code is kept.
		List<?> messages = (List<?>) importSheet("/zssyzx_importZssyzx.action", "admissions-zssyzx.xls",
				new Object[] { "序号", "中学代码", "中学名称", "部门编号", "部门名称" },
				new Object[] { 1, "S141", "导入一中", 101, "计算机学院" }, new Object[] { 2, 5142, "导入二中", 1, "学校" },
				new Object[] { 3, "S141", "导入重复", 101, "计算机学院" });
		assertTrue(messages.get(0).toString().contains("第1行标题行未导入"));
		assertEquals(Arrays.asList("第2行导入成功；", "第3行导入成功；"), messages.subList(1, 3));
		assertTrue(messages.get(3).toString().contains("第4行导入失败"));
		// "5142" sorts before "S141", and only the two successful rows match "导入".
		assertEquals(Arrays.asList("5142", "S141"), column(map("/zssyzx_search.action", "zxmc", "导入", "sort", "zxdm"), "zxdm"));
	}

	@Test
	public void schoolExportWritesTheGridPageIntoTheTemplate() throws Exception {
		login("superadmin", "admin123");
		saveSchool("0", "S151", "导出一中", "101", "计算机学院");
		saveSchool("0", "S152", "导出二中", "1", "学校");
		// After the header, each row holds the running number, zxdm, zxmc, organizationno and
		// organizationname.
		List<List<String>> rows = export("/zssyzx_exportZssyzx.action", "zxmc", "导出", "sort", "zxdm");
		assertEquals(Arrays.asList(Arrays.asList("1", "S151", "导出一中", "101", "计算机学院"), Arrays.asList("2", "S152", "导出二中", "1", "学校")), rows.subList(1, rows.size()));
	}

	// ---- admitted students (zsxsxx)

	private static String[] student(String id, String ksh, String xm, String xb, String sfzh, String zxdm, String cj, String zydm, String code,
			String organizationno, String nf) {
		// One code fills kldm, pcdm and flbh alike. Per the assertions below, "1" names 理工, 本科一批
		// and 普通类, and "2" names 文史, 本科二批 and 艺术类. zxmc and tzsbh are built from zxdm and ksh.
		return new String[] { "zsxsxx.id", id, "zsxsxx.ksh", ksh, "zsxsxx.xm", xm, "zsxsxx.xb", xb, "zsxsxx.sfzh", sfzh, "zsxsxx.zxdm", zxdm,
				"zsxsxx.zxmc", "中学" + zxdm, "zsxsxx.cj", cj, "zsxsxx.zydm", zydm, "zsxsxx.tzsbh", "T" + ksh, "zsxsxx.kldm", code, "zsxsxx.pcdm",
				code, "zsxsxx.flbh", code, "zsxsxx.organizationno", organizationno, "zsxsxx.nf", nf };
	}

	private Map<String, Object> saveStudent(String... params) throws Exception {
		return map("/zsxsxx_saveOrUpdate.action", params);
	}

	/**
	 * This takes the first row found for the ksh, so each test uses ksh values no other test
	 * saves.
	 */
	private String studentId(String ksh) throws Exception {
		return rows(map("/zsxsxx_search.action", "ksh", ksh)).get(0).get("id").toString();
	}

	@Test
	public void studentAddDerivesTheNamesAndRefusesATakenIdNumberOrAMissingName() throws Exception {
		login("superadmin", "admin123");
		assertSaved(saveStudent(student("0", "51001", "张三", "1", "340101205101010011", "Z51", "600", "A80901", "1", "101", "2051")));
		Map<String, Object> saved = map("/zsxsxx_edit.action", "id", studentId("51001"));
		// organizationname comes from organizationno 101, and zymc from the dbmajor row added in
		// majorsAndRanges.
		assertEquals(Arrays.asList("计算机学院", "计算机科学与技术", "本科一批", "理工", "普通类"),
				Arrays.asList(saved.get("organizationname"), saved.get("zymc"), saved.get("pc"), saved.get("kl"), saved.get("flmc")));
		// This is refused for reusing the first student's sfzh, even though its ksh is new.
		assertRefused(saveStudent(student("0", "51002", "李四", "2", "340101205101010011", "Z51", "580", "A80901", "1", "101", "2051")));
		// An empty xm flags errorList slot 1 and nothing is stored, so total for 2051 stays 1.
		List<?> errors = (List<?>) saveStudent(student("0", "51003", "", "2", "340101205101010033", "Z51", "580", "A80901", "1", "101", "2051"))
				.get("errorList");
		assertEquals("请检查", errors.get(1));
		assertEquals(1L, map("/zsxsxx_search.action", "nf", "2051").get("total"));
	}

	@Test
	public void studentSearchFiltersSortsAndPages() throws Exception {
		login("superadmin", "admin123");
		saveStudent(student("0", "52001", "赵甲", "1", "340101205201010011", "Z52", "610", "A80901", "1", "101", "2052"));
		saveStudent(student("0", "52002", "赵乙", "2", "340101205201010022", "Z52", "590", "A80901", "1", "1", "2052"));
		saveStudent(student("0", "52003", "钱丙", "1", "340101205201010033", "Z53", "570", "A80902", "2", "101", "2052"));
		// Both 赵 students match xm "赵"; 钱丙 does not.
		assertEquals(Arrays.asList("52001", "52002"), column(map("/zsxsxx_search.action", "nf", "2052", "xm", "赵", "sort", "ksh"), "ksh"));
		assertEquals(Arrays.asList("52001"), column(map("/zsxsxx_search.action", "nf", "2052", "organizationno", "101", "zydm", "A80901",
				"zymc", "计算机", "flbh", "1", "pcdm", "1", "kldm", "1"), "ksh"));
		assertEquals(Arrays.asList("52003"), column(map("/zsxsxx_search.action", "nf", "2052", "zxdm", "Z53", "ksh", "52003"), "ksh"));
		// Sorted descending, cj runs 610, 590, 570; page 2 with 2 rows per page holds only 570.
		Map<String, Object> page = map("/zsxsxx_search.action", "nf", "2052", "sort", "cj", "order", "desc", "rows", "2", "page", "2");
		assertEquals(3L, page.get("total"));
		assertEquals(Arrays.asList("570"), column(page, "cj"));
	}

	@Test
	public void studentEditAndUpdateRederiveTheNames() throws Exception {
		login("superadmin", "admin123");
		saveStudent(student("0", "53001", "孙丁", "1", "340101205301010011", "Z53", "560", "A80901", "1", "101", "2053"));
		String id = studentId("53001");
		assertEquals("孙丁", map("/zsxsxx_edit.action", "id", id).get("xm"));
		assertSaved(saveStudent(student(id, "53001", "孙丁丁", "1", "340101205301010011", "Z53", "565", "A80902", "2", "1", "2053")));
		Map<String, Object> edited = map("/zsxsxx_edit.action", "id", id);
		// Changing organisation, major and codes re-derives every name: 学校, 软件工程, 本科二批, 文史 and
		// 艺术类.
		assertEquals(Arrays.asList("孙丁丁", "565", "学校", "软件工程", "本科二批", "文史", "艺术类"), Arrays.asList(edited.get("xm"), edited.get("cj"),
				edited.get("organizationname"), edited.get("zymc"), edited.get("pc"), edited.get("kl"), edited.get("flmc")));
	}

	@Test
	public void studentDeleteTakesAListAndRefusesAnEmptyOne() throws Exception {
		login("superadmin", "admin123");
		saveStudent(student("0", "54001", "周戊", "1", "340101205401010011", "Z54", "550", "A80901", "1", "101", "2054"));
		saveStudent(student("0", "54002", "周己", "2", "340101205401010022", "Z54", "540", "A80901", "1", "101", "2054"));
		assertSaved(map("/zsxsxx_delete.action", "list", studentId("54001") + "," + studentId("54002")));
		assertEquals(0L, map("/zsxsxx_search.action", "nf", "2054").get("total"));
		assertRefused(map("/zsxsxx_delete.action", "list", ""));
	}

	@Test
	public void organisationRangeReachesOnlyStudentsOfItsOwnSubtree() throws Exception {
		login("superadmin", "admin123");
		saveStudent(student("0", "55001", "吴庚", "1", "340101205501010011", "Z55", "530", "A80901", "1", "101", "2055"));
		saveStudent(student("0", "55002", "吴辛", "2", "340101205501010022", "Z55", "520", "A80901", "1", "1", "2055"));
		String inside = studentId("55001");
		String outside = studentId("55002");
		// teacher1's range covers organisation 101, so 55001 is inside and 55002 (organisation 1)
		// is outside.
		login("teacher1", "teacher123");
		assertEquals(Arrays.asList("55001"), column(map("/zsxsxx_search.action", "nf", "2055"), "ksh"));
		assertEquals("吴庚", map("/zsxsxx_edit.action", "id", inside).get("xm"));
		assertRefused(map("/zsxsxx_edit.action", "id", outside));
		assertSaved(saveStudent(student(inside, "55001", "吴庚庚", "1", "340101205501010011", "Z55", "531", "A80901", "1", "101", "2055")));
		assertRefused(saveStudent(student(outside, "55002", "吴辛辛", "2", "340101205501010022", "Z55", "521", "A80901", "1", "1", "2055")));
		// A list mixing reachable and unreachable ids is refused as a whole. The final superadmin
		// search shows the outside student still there.
		assertRefused(map("/zsxsxx_delete.action", "list", inside + "," + outside));
		assertSaved(map("/zsxsxx_delete.action", "list", inside));
		login("superadmin", "admin123");
		assertEquals(Arrays.asList("吴辛"), column(map("/zsxsxx_search.action", "nf", "2055"), "xm"));
	}

	@Test
	public void ownRecordsRangeReachesOnlyTheUsersOwnStudents() throws Exception {
		login("superadmin", "admin123");
		saveStudent(student("0", "56001", "郑壬", "1", "340101205601010011", "Z56", "510", "A80901", "1", "101", "2056"));
		saveStudent(student("0", "56002", "郑癸", "2", "340101205601010022", "Z56", "500", "A80901", "1", "101", "2056"));
		String own = studentId("56001");
		String other = studentId("56002");
		// After this update, only 56001 carries admstudent's loginname, and that is the row it
		// alone may search and edit.
		sql("update zsxsxx set loginname = 'admstudent' where ksh = '56001'"); // nothing in the program writes loginname
		login("admstudent", "stud123");
		assertEquals(Arrays.asList("56001"), column(map("/zsxsxx_search.action", "nf", "2056"), "ksh"));
		assertEquals("郑壬", map("/zsxsxx_edit.action", "id", own).get("xm"));
		assertRefused(map("/zsxsxx_edit.action", "id", other));
	}

	@Test
	public void studentImportAddsGoodRowsWithTodayAsEntryDate() throws Exception {
		login("superadmin", "admin123");
		Object[] header = { "序号", "考生号", "姓名", "性别", "民族", "考生类别", "出生日期", "身份证号", "中学代码", "中学名称", "通讯地址", "邮政编码", "收件人",
				"联系电话", "成绩", "专业代码", "专业名称", "通知书编号", "科类代码", "科类", "批次代码", "批次", "分类编号", "分类名称", "部门编号", "部门名称", "年份" };
		// Row 4 repeats row 3's sfzh, so it fails, and total for 2057 is 2. Numeric cells such as
		// 512.5 and 237000 come back as text.
		List<?> messages = (List<?>) importSheet("/zsxsxx_importZsxsxx.action", "admissions-zsxsxx.xls", header,
				new Object[] { 1, 57001, "冯一", 2, "回族", "01", "2005-02-03", "340101205701010011", "Z57", "六安一中", "六安市", 237000, "冯一",
						"13900000000", 512.5, "A80902", "软件工程", "T57001", 1, "理工", 1, "本科一批", 1, "普通类", 101, "计算机学院", 2057 },
				new Object[] { 2, 57002, "冯二", 1, "汉族", "01", "2005-03-04", "340101205701010022", "Z57", "六安一中", "六安市", 237000, "冯二",
						"13900000001", 530, "A80902", "软件工程", "T57002", 1, "理工", 1, "本科一批", 1, "普通类", 101, "计算机学院", 2057 },
				new Object[] { 3, 57003, "冯三", 1, "汉族", "01", "2005-03-04", "340101205701010022", "Z57", "六安一中", "六安市", 237000, "冯三",
						"13900000002", 520, "A80902", "软件工程", "T57003", 1, "理工", 1, "本科一批", 1, "普通类", 101, "计算机学院", 2057 });
		assertEquals(Arrays.asList("第2行导入成功；", "第3行导入成功；"), messages.subList(1, 3));
		assertTrue(messages.get(3).toString().contains("第4行导入失败"));
		Map<String, Object> imported = map("/zsxsxx_edit.action", "id", studentId("57001"));
		// rksj is not in the sheet; the import stores the current date as yyyy-MM-dd, so this
		// compares against the date the test runs.
		assertEquals(Arrays.asList("冯一", "512.5", "237000", "A80902", "2057", new SimpleDateFormat("yyyy-MM-dd").format(new Date())),
				Arrays.asList(imported.get("xm"), imported.get("cj"), imported.get("yzbm"), imported.get("zydm"), imported.get("nf"), imported.get("rksj")));
		assertEquals(2L, map("/zsxsxx_search.action", "nf", "2057").get("total"));
	}

	@Test
	public void studentExportWritesAllColumnsOfTheFilteredRows() throws Exception {
		login("superadmin", "admin123");
		saveStudent(student("0", "58001", "陈一", "1", "340101205801010011", "Z58", "505", "A80901", "1", "101", "2058"));
		saveStudent(student("0", "58002", "陈二", "2", "340101205801010022", "Z58", "495", "A80902", "2", "1", "2058"));
		List<List<String>> rows = export("/zsxsxx_exportZsxsxx.action", "nf", "2058", "sort", "ksh");
		assertEquals(3, rows.size());
		// All 27 template columns are written. Fields that student() never sends (mz, kslb, csrq,
		// txdz, yzbm, sjr, lxdh) come out as empty cells.
		assertEquals(Arrays.asList("1", "58001", "陈一", "1", "", "", "", "340101205801010011", "Z58", "中学Z58", "", "", "", "", "505", "A80901",
				"计算机科学与技术", "T58001", "1", "理工", "1", "本科一批", "1", "普通类", "101", "计算机学院", "2058"), rows.get(1));
		// Index 16 is zymc and index 25 is organizationname, both derived from the second
		// student's codes.
		assertEquals(Arrays.asList("2", "58002", "陈二", "软件工程", "学校"),
				Arrays.asList(rows.get(2).get(0), rows.get(2).get(1), rows.get(2).get(2), rows.get(2).get(16), rows.get(2).get(25)));
		// i runs from 31 to 44, 14 students whose ksh and sfzh end in i. The export then has 1
		// header plus 2 plus 14 rows, so 17.
		for (int i = 31; i <= 44; i++) {
			saveStudent(student("0", "580" + i, "陈" + i, "1", "3401012058010100" + i, "Z58", "500", "A80901", "1", "101", "2058"));
		}
		assertEquals(17, export("/zsxsxx_exportZsxsxx.action", "nf", "2058").size());
	}

	// ---- statistics

	@Test
	public void countByMajorGivesCountsSexesAndScoresPerGroup() throws Exception {
		login("superadmin", "admin123");
		saveStudent(student("0", "59001", "褚一", "1", "340101205901010011", "Z59", "600", "A80901", "1", "101", "2059"));
		saveStudent(student("0", "59002", "褚二", "2", "340101205901010022", "Z59", "581", "A80901", "1", "101", "2059"));
		saveStudent(student("0", "59003", "褚三", "2", "340101205901010033", "Z59", "590", "A80901", "1", "101", "2059"));
		saveStudent(student("0", "59004", "褚四", "1", "340101205901010044", "Z59", "550", "A80902", "2", "1", "2059"));
		// The four students form 2 groups: three under A80901 with code 1, and one under A80902
		// with code 2. xb "1" counts in nans and "2" in navs.
		Map<String, Object> stats = map("/zsxsxx_countBymajor.action", "nf", "2059");
		assertEquals(2L, stats.get("total"));
		Map<String, Object> first = rows(stats).get(0);
		Map<String, Object> second = rows(stats).get(1);
		// 600, 581, 590: 1 man, 2 women, highest 600, lowest 581, mean 590.3333
		assertEquals(Arrays.asList("普通类", "A80901", "计算机科学与技术", "理工", "本科一批", "3", "1", "2", "600", "581", "590.3333"),
				Arrays.asList(first.get("flmc"), first.get("zydm"), first.get("zymc"), first.get("kl"), first.get("pc"), first.get("zrs"),
						first.get("nans"), first.get("navs"), first.get("zgf"), first.get("zdf"), first.get("pjf")));
		// pjf always shows four decimals, so a single score of 550 gives "550.0000", and zgf
		// equals zdf.
		assertEquals(Arrays.asList("艺术类", "A80902", "文史", "1", "1", "0", "550", "550", "550.0000"), Arrays.asList(second.get("flmc"),
				second.get("zydm"), second.get("kl"), second.get("zrs"), second.get("nans"), second.get("navs"), second.get("zgf"),
				second.get("zdf"), second.get("pjf")));
		// kldm 2 keeps only the group whose students were saved with code 2.
		assertEquals(Arrays.asList("A80902"), column(map("/zsxsxx_countBymajor.action", "nf", "2059", "kldm", "2"), "zydm"));
	}

	@Test
	public void countBySyzxCountsStudentsPerSchool() throws Exception {
		login("superadmin", "admin123");
		saveSchool("0", "S161", "统计一中", "101", "计算机学院");
		saveSchool("0", "S162", "统计二中", "1", "学校");
		saveStudent(student("0", "60001", "卫一", "1", "340101206001010011", "S161", "500", "A80901", "1", "101", "2060"));
		saveStudent(student("0", "60002", "卫二", "2", "340101206001010022", "S161", "510", "A80901", "1", "101", "2060"));
		// With no filter, every school is listed, including those with no students. rows=1000
		// fetches them all on one page, so total equals the number of rows returned.
		Map<String, Object> all = map("/zsxsxx_countBySyzx.action", "rows", "1000");
		List<Object> schools = column(all, "zxdm");
		assertEquals(schools.size(), ((Long) all.get("total")).intValue());
		assertEquals("2", rows(all).get(schools.indexOf("S161")).get("zsxsxxCount"));
		assertEquals("0", rows(all).get(schools.indexOf("S162")).get("zsxsxxCount"));
		// With nf 2060, only schools that have students that year are left, so S162, with none,
		// drops out.
		Map<String, Object> filtered = map("/zsxsxx_countBySyzx.action", "nf", "2060");
		assertEquals(Arrays.asList("S161"), column(filtered, "zxdm"));
		assertEquals(Arrays.asList("统计一中"), column(filtered, "zxmc"));
	}
}
