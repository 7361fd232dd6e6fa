/*
 * Exercises the user, role, menu, grant and user-role actions through the inherited request
 * helpers, then checks both the answered maps and the database rows read directly over JDBC. Each
 * test signs in first, so every request runs as the named user, and signing in again switches to
 * another user. Records made here carry a core_ login prefix or a distinctive Chinese name, so
 * lookups by loginname or name find only the rows this class wrote. Some tests build on the seeded
 * roles and menus, such as the role at seq 3 and the 系统管理 branch under the top menu node.
 */
package cn.edu.telvora;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;

/** Users, roles, menus and grants: the jobs of Sysuser, Sysrole, Sysresource, Sysroleresource and Sysuserrole. */
public class SystemCoreTest extends ActionTestBase {
	/**
	 * Role numbers sent as sysuser.usertype. The assertions tie TEACHER to a dbteacher row and the
	 * role name 教师, STUDENT to a dbstudent row and 学生, and COMPANY to a jobcompany row.
	 */
	private static final String TEACHER = "C2DD6CA881E28A2A", STUDENT = "340259FFDB5C15ED", COMPANY = "8902448D140C11C8";

	/**
	 * Fails the test at once when login does not answer success true. Later calls in the same test
	 * then run as this user, which the range test relies on.
	 */
	private void signIn(String usr, String pwd) throws Exception {
		assertEquals(Boolean.TRUE, login(usr, pwd).get("success"));
	}

	/**
	 * Removes any earlier Referer first so the request carries one header. The tests that assert
	 * the size of the "menu" list set it just before.
	 */
	private void referer(String page) {
		request.removeHeader("Referer");
		request.addHeader("Referer", "http://localhost/page/" + page);
	}

	/**
	 * Sends the fixed password "pw" as password1 and state 1, and returns the answer without
	 * asserting it. Callers that need success check it themselves, the duplicate tests read the
	 * refusal from it, and later sign-ins as these users use "pw".
	 */
	private Map<String, Object> addUser(String loginname, String name, String usertype, String organizationno) throws Exception {
		return map("/sysuser_saveOrUpdate.action", "sysuser.loginname", loginname, "password1", "pw", "sysuser.name", name,
				"sysuser.usertype", usertype, "sysuser.state", "1", "sysuser.organizationno", organizationno);
	}

	/** Adds a role and answers its seq. */
	private String addRole(String name, String datarange) throws Exception {
		// Asserts the save succeeded and then finds the seq by name, so role names must be unique:
		// with duplicates, value would answer whichever row comes first.
		assertEquals(Boolean.TRUE, map("/sysrole_saveOrUpdate.action", "sysrole.name", name, "sysrole.description", name,
				"sysrole.isdefault", "0", "sysrole.datarange", datarange).get("success"));
		return value("select seq from sysrole where name = ?", name);
	}

	/** The first column of the first row, or null. */
	private static String value(String sql, String... args) throws Exception {
		// Opens a fresh connection for every call and closes it, with the statement, by
		// try-with-resources. The URL comes from the jdbc.url system property, so the test run
		// must set it.
		try (Connection c = DriverManager.getConnection(System.getProperty("jdbc.url"), "root", "");
				PreparedStatement s = c.prepareStatement(sql)) {
			// JDBC parameters are numbered from 1, hence i + 1. Every argument is bound as a
			// string, ids included.
			for (int i = 0; i < args.length; i++) s.setString(i + 1, args[i]);
			try (ResultSet r = s.executeQuery()) {
				// Only the first column of the first row is read, and no row gives null. The
				// assertNull checks on deleted or refused records rely on this.
				return r.next() ? r.getString(1) : null;
			}
		}
	}

	/**
	 * A missing "rows" entry gives null here, and a value of another type throws
	 * ClassCastException.
	 */
	private static List<?> rows(Map<String, Object> json) {
		return (List<?>) json.get("rows");
	}

	private static Object field(List<?> rows, int i, String name) {
		return ((Map<?, ?>) rows.get(i)).get(name);
	}

	// ---- users

	@Test
	public void userSearchFiltersPagesAndLeavesOutSuperadmin() throws Exception {
		signIn("superadmin", "admin123");
		addUser("core_s1", "检索甲", TEACHER, "101");
		addUser("core_s2", "检索乙", STUDENT, "101");
		referer("sysuser.html");
		// Asks for 100 rows so every visible user is on one page for the superadmin check below.
		Map<String, Object> all = map("/sysuser_search.action", "rows", "100");
		assertEquals(6, ((List<?>) all.get("menu")).size());
		for (Object row : rows(all)) assertFalse("superadmin".equals(((Map<?, ?>) row).get("loginname")));
		Map<String, Object> byName = map("/sysuser_search.action", "name", "检索", "sort", "loginname", "order", "desc");
		// total comes back as a Long, and assertEquals(Object, Object) would not match an int 2
		// against it, hence 2L.
		assertEquals(2L, byName.get("total"));
		// Both users match the partial name 检索, and descending loginname order puts core_s2 before
		// core_s1.
		assertEquals("core_s2", field(rows(byName), 0, "loginname"));
		assertEquals("学生", field(rows(byName), 0, "rolename"));
		// With one row per page, page 2 of the two matches holds exactly one row.
		assertEquals(1, rows(map("/sysuser_search.action", "name", "检索", "rows", "1", "page", "2")).size());
		assertEquals("core_s1", field(rows(map("/sysuser_search.action", "name", "检索", "roleno", TEACHER)), 0, "loginname"));
		// core_s2 sits in organisation 101, yet filtering by organisation 1 still finds it, so
		// this filter takes in lower organisations.
		assertEquals(1L, map("/sysuser_search.action", "loginname", "core_s2", "organizationno", "1").get("total"));
	}

	@Test
	public void addedUserGetsHashedPasswordOrganisationPathAndTheRecordOfItsRole() throws Exception {
		signIn("superadmin", "admin123");
		assertEquals(Boolean.TRUE, addUser("core_a1", "新教师", TEACHER, "101").get("success"));
		assertEquals(Boolean.TRUE, addUser("core_a2", "新学生", STUDENT, "101").get("success"));
		assertEquals(Boolean.TRUE, addUser("core_a3", "新企业", COMPANY, "1").get("success"));
		// The path lists each organisation from the top down to the user's own, each followed by a
		// comma: 101 under 1 gives "1,101,".
		assertEquals("1,101,", value("select organizationnos from sysuser where loginname = 'core_a1'"));
		assertEquals("学校/计算机学院/", value("select organizationnosname from sysuser where loginname = 'core_a1'"));
		// Only lengths are compared. The value stored for "pw" must be as long as superadmin's
		// stored password, which a plain two-character "pw" would not be.
		assertEquals(value("select password from sysuser where loginname = 'superadmin'").length(),
				value("select password from sysuser where loginname = 'core_a1'").length());
		assertNotNull(value("select id from dbteacher where loginname = 'core_a1'"));
		assertNotNull(value("select id from dbstudent where loginname = 'core_a2'"));
		assertEquals("新企业", value("select dwmc from jobcompany where loginname = 'core_a3'"));
		// null means neither the student nor the company user got a teacher row.
		assertNull(value("select id from dbteacher where loginname in ('core_a2', 'core_a3')"));
		// Proves the stored password still checks against the plain "pw" given at creation.
		signIn("core_a1", "pw");
	}

	@Test
	public void duplicateLoginnameOrEmptyNameIsRefused() throws Exception {
		signIn("superadmin", "admin123");
		addUser("core_d1", "原名", TEACHER, "101");
		Map<String, Object> duplicate = addUser("core_d1", "重名", TEACHER, "101");
		// The refusal is answered inside a nested "json" map, not as a top-level success.
		assertEquals(Boolean.FALSE, ((Map<?, ?>) duplicate.get("json")).get("success"));
		assertEquals("原名", value("select name from sysuser where loginname = 'core_d1'"));
		Map<String, Object> nameless = addUser("core_d2", "", TEACHER, "101");
		// Only the second entry of errorList is checked; the first is left unasserted.
		assertEquals("请检查", ((List<?>) nameless.get("errorList")).get(1));
		assertNull(value("select id from sysuser where loginname = 'core_d2'"));
	}

	@Test
	public void editShowsTheUserAndUpdateMovesItsRecordWithRoleAndOrganisation() throws Exception {
		signIn("superadmin", "admin123");
		addUser("core_e1", "改前", TEACHER, "101");
		String id = value("select id from sysuser where loginname = 'core_e1'");
		Map<String, Object> user = map("/sysuser_edit.action", "id", id);
		assertEquals("core_e1", user.get("loginname"));
		// The password is sent back as read from the edit answer under sysuser.password rather
		// than password1. The role changes from TEACHER to STUDENT and the organisation from 101
		// to 1.
		assertEquals(Boolean.TRUE, map("/sysuser_saveOrUpdate.action", "sysuser.id", id, "sysuser.password", (String) user.get("password"),
				"sysuser.name", "改后", "sysuser.usertype", STUDENT, "sysuser.state", "1", "sysuser.organizationno", "1").get("success"));
		assertEquals("改后", value("select name from sysuser where id = ?", id));
		// The role change moves the user's record: the teacher row goes and a student row appears
		// with the new path "1,".
		assertNull(value("select id from dbteacher where loginname = 'core_e1'"));
		assertEquals("1,", value("select organizationnos from dbstudent where loginname = 'core_e1'"));
		// An update with an empty name is refused the same way as a new user, and the name stays
		// as it was.
		Map<String, Object> nameless = map("/sysuser_saveOrUpdate.action", "sysuser.id", id, "sysuser.name", "",
				"sysuser.usertype", STUDENT, "sysuser.organizationno", "1");
		assertEquals("请检查", ((List<?>) nameless.get("errorList")).get(1));
		assertEquals("改后", value("select name from sysuser where id = ?", id));
	}

	@Test
	public void deleteRemovesTheUsersWithTheirRecords() throws Exception {
		signIn("superadmin", "admin123");
		addUser("core_x1", "删甲", TEACHER, "101");
		addUser("core_x2", "删乙", STUDENT, "101");
		// group_concat gives the ids comma-separated, for example "57,58", which is the list form
		// the delete accepts.
		String ids = value("select group_concat(id) from sysuser where loginname in ('core_x1', 'core_x2')");
		assertEquals(Boolean.TRUE, map("/sysuser_delete.action", "list", ids).get("success"));
		assertNull(value("select id from sysuser where loginname in ('core_x1', 'core_x2')"));
		assertNull(value("select id from dbteacher where loginname = 'core_x1'"));
		assertNull(value("select id from dbstudent where loginname = 'core_x2'"));
		// A semicolon-separated list is refused, answered under the nested "json" map.
		assertEquals(Boolean.FALSE, ((Map<?, ?>) map("/sysuser_delete.action", "list", "1;2").get("json")).get("success"));
	}

	@Test
	public void importSavesGoodRowsWithTheirTeacherRecordAndReportsTitleAndBadRows() throws Exception {
		signIn("superadmin", "admin123");
		// One title row and three data rows. The role cell is the number 3 while the other cells
		// are strings, and the third row repeats core_i1.
		List<?> messages = (List<?>) importSheet("/sysuser_importSysuser.action", "core-import.xls",
				new Object[] { "序号", "角色", "用户名", "密码", "姓名", "组织机构" }, new Object[] { "1", 3, "core_i1", "p1", "导入甲", "101" },
				new Object[] { "2", 3, "core_i2", "p2", "导入乙", "1" }, new Object[] { "3", 3, "core_i1", "p3", "重复", "101" });
		// One message per sheet row, title included. Rows are counted from the sheet's first row,
		// so data start at 第2行.
		assertEquals(4, messages.size());
		assertTrue(messages.get(0).toString().contains("标题行未导入"));
		assertEquals("第2行导入成功；", messages.get(1));
		assertEquals("第3行导入成功；", messages.get(2));
		assertTrue(messages.get(3).toString().contains("导入失败"));
		// The role cell 3 is stored as the TEACHER usertype, and the name stays the first row's
		// because the duplicate failed.
		assertEquals(TEACHER, value("select usertype from sysuser where loginname = 'core_i1'"));
		assertEquals("导入甲", value("select name from sysuser where loginname = 'core_i1'"));
		assertEquals("1,", value("select organizationnos from dbteacher where loginname = 'core_i2'"));
		// A path ending in .xlsx, not the sheet written above, answers with TEMPLATE_ERROR as its
		// whole list.
		assertEquals(Arrays.asList(TEMPLATE_ERROR), json("/sysuser_importSysuser.action", "excelPath", "core-import.xlsx"));
		signIn("core_i2", "p2");
	}

	@Test
	public void exportFillsTheTemplateUnderReport() throws Exception {
		signIn("superadmin", "admin123");
		addUser("core_p1", "导出甲", TEACHER, "101");
		// Filters by loginname so the sheet holds the title row and one user.
		List<List<String>> sheet = export("/sysuser_exportSysuser.action", "loginname", "core_p1");
		assertEquals("用户名", sheet.get(0).get(2));
		// Column 3 is skipped; the other columns hold the sequence number, the role name, the
		// login, the name and the organisation path.
		assertEquals(Arrays.asList("1", "教师", "core_p1", "导出甲", "学校/计算机学院/"),
				Arrays.asList(sheet.get(1).get(0), sheet.get(1).get(1), sheet.get(1).get(2), sheet.get(1).get(4), sheet.get(1).get(5)));
		assertEquals(2, sheet.size());
	}

	@Test
	public void limitedAdministratorWorksOnlyWithinItsRange() throws Exception {
		signIn("superadmin", "admin123");
		// Datarange "2" is the setting under test, and the role is granted a set of menu numbers
		// before its users are made.
		String seq = addRole("核心院系管理员", "2");
		assertEquals(Boolean.TRUE, map("/sysroleresource_saveOrUpdate.action", "seq", seq,
				"list", "10,1001,100101,100102,100103,100104,1002,100201").get("success"));
		String roleno = value("select roleno from sysrole where seq = ?", seq);
		// core_l1 and core_l2 sit in organisation 101, core_l3 in organisation 1.
		addUser("core_l1", "院系管理", roleno, "101");
		addUser("core_l2", "同院下属", roleno, "101");
		addUser("core_l3", "外院下属", roleno, "1");
		String inside = value("select id from sysuser where loginname = 'core_l2'");
		String outside = value("select id from sysuser where loginname = 'core_l3'");
		signIn("core_l1", "pw");
		Map<String, Object> users = map("/sysuser_search.action", "rows", "100");
		// Signed in as core_l1, the search finds only the two users in organisation 101; core_l3
		// in organisation 1 is left out.
		assertEquals(2L, users.get("total"));
		for (Object row : rows(users)) assertTrue(((Map<?, ?>) row).get("loginname").toString().matches("core_l[12]"));
		assertEquals("core_l2", map("/sysuser_edit.action", "id", inside).get("loginname"));
		// Edit, delete and update on the user outside the range all answer with errorList, and the
		// check after them shows the name unchanged.
		assertTrue(map("/sysuser_edit.action", "id", outside).containsKey("errorList"));
		assertTrue(map("/sysuser_delete.action", "list", outside).containsKey("errorList"));
		assertTrue(map("/sysuser_saveOrUpdate.action", "sysuser.id", outside, "sysuser.name", "改名", "sysuser.password", "x",
				"sysuser.usertype", roleno, "sysuser.organizationno", "1").containsKey("errorList"));
		assertEquals("外院下属", value("select name from sysuser where id = ?", outside));
		// The update of an inside user succeeds, but only the name changes: the role and
		// organisation sent are ignored and stay as before.
		assertEquals(Boolean.TRUE, map("/sysuser_saveOrUpdate.action", "sysuser.id", inside, "sysuser.name", "改名",
				"sysuser.password", value("select password from sysuser where id = ?", inside), "sysuser.usertype", "47A9F25F204DF7C5", "sysuser.organizationno", "1").get("success"));
		assertEquals("改名", value("select name from sysuser where id = ?", inside));
		assertEquals(roleno, value("select usertype from sysuser where id = ?", inside));
		assertEquals("101", value("select organizationno from sysuser where id = ?", inside));
		Map<String, Object> roles = map("/sysrole_search.action");
		// The role list comes unpaged, total equal to the rows answered, and its first row is this
		// administrator's own role.
		assertEquals((long) rows(roles).size(), roles.get("total"));
		assertEquals(seq, field(rows(roles), 0, "seq"));
	}

	// ---- roles

	@Test
	public void roleSearchListsTheRolesAndTheCombobox() throws Exception {
		signIn("superadmin", "admin123");
		referer("sysrole.html");
		// Page 2 at two rows per page starts at seq 3.
		Map<String, Object> roles = map("/sysrole_search.action", "rows", "2", "page", "2");
		assertEquals(2, rows(roles).size());
		assertEquals("3", field(rows(roles), 0, "seq"));
		assertEquals(4, ((List<?>) roles.get("menu")).size());
		assertEquals("教师", field(rows(map("/sysrole_search.action", "seq", "3")), 0, "name"));
		// The combobox view answers a bare list rather than a map with rows, so it is read through
		// json.
		List<?> combobox = (List<?>) json("/sysrole_search.action", "view", "combobox");
		assertEquals("超级管理员", ((Map<?, ?>) combobox.get(0)).get("name"));
	}

	@Test
	public void addedRoleTakesTheNextSeqAndItsRoleno() throws Exception {
		signIn("superadmin", "admin123");
		// seq is compared as a number: cast to decimal, "10" ranks above "9", so a max of 10
		// expects the new role at 11.
		String max = value("select max(cast(seq as decimal)) from sysrole");
		String seq = addRole("核心新角色", "3");
		assertEquals(Integer.parseInt(max) + 1, Integer.parseInt(seq));
		String roleno = value("select roleno from sysrole where seq = ?", seq);
		addUser("core_r1", "新角色用户", roleno, "101");
		// The user search shows the new role's name through the roleno given as usertype.
		assertEquals("核心新角色", field(rows(map("/sysuser_search.action", "loginname", "core_r1")), 0, "rolename"));
		Map<String, Object> duplicate = map("/sysrole_saveOrUpdate.action", "sysrole.name", "核心新角色", "sysrole.datarange", "3");
		// A second role with the same name is refused with 已存在 as the first error.
		assertEquals("已存在", ((List<?>) duplicate.get("errorList")).get(0));
		Map<String, Object> nameless = map("/sysrole_saveOrUpdate.action", "sysrole.name", "", "sysrole.datarange", "3");
		assertEquals("请检查", ((List<?>) nameless.get("errorList")).get(0));
	}

	@Test
	public void roleEditUpdateAndDeleteWithItsGrants() throws Exception {
		signIn("superadmin", "admin123");
		String seq = addRole("核心待删角色", "3");
		String id = value("select id from sysrole where seq = ?", seq);
		map("/sysroleresource_saveOrUpdate.action", "seq", seq, "list", "10,1001");
		Map<String, Object> role = map("/sysrole_edit.action", "id", id);
		assertEquals("核心待删角色", role.get("name"));
		assertEquals(Boolean.TRUE, map("/sysrole_saveOrUpdate.action", "sysrole.id", id, "sysrole.name", "核心改名角色",
				"sysrole.seq", seq, "sysrole.description", "改", "sysrole.isdefault", "0", "sysrole.datarange", "2").get("success"));
		assertEquals("核心改名角色", value("select name from sysrole where id = ?", id));
		// Renaming and changing the datarange keeps the roleno, so grants stored under it still
		// match.
		assertEquals(role.get("roleno"), value("select roleno from sysrole where id = ?", id));
		Map<String, Object> noSeq = map("/sysrole_saveOrUpdate.action", "sysrole.id", id, "sysrole.name", "核心改名角色",
				"sysrole.seq", "", "sysrole.datarange", "2");
		// An empty seq on update is refused, with 请检查 as the second error.
		assertEquals("请检查", ((List<?>) noSeq.get("errorList")).get(1));
		assertEquals(Boolean.TRUE, map("/sysrole_delete.action", "list", id).get("success"));
		assertNull(value("select id from sysrole where id = ?", id));
		// Deleting a role also removes the grants stored under its roleno.
		assertNull(value("select id from sysroleresource where roleno = ?", (String) role.get("roleno")));
	}

	// ---- resources

	@Test
	public void resourceSearchAsTreegridTreeAndCombotree() throws Exception {
		signIn("superadmin", "admin123");
		referer("sysresource.html");
		Map<String, Object> list = map("/sysresource_search.action", "pid", "10");
		assertEquals(4, ((List<?>) list.get("menu")).size());
		// Treegrid nests each level under "children": the top node, then 系统管理, then the user page,
		// which holds six children.
		Map<?, ?> top = (Map<?, ?>) rows(map("/sysresource_search.action", "view", "treegrid")).get(0);
		assertEquals("顶层分类", top.get("name"));
		Map<?, ?> system = (Map<?, ?>) ((List<?>) top.get("children")).get(0);
		assertEquals("系统管理", system.get("name"));
		Map<?, ?> users = (Map<?, ?>) ((List<?>) system.get("children")).get(0);
		assertEquals("page/sysuser.html", users.get("url"));
		assertEquals(6, ((List<?>) users.get("children")).size());
		// The tree view answers under "trees" with the same nesting down to the user page's six
		// children.
		Map<?, ?> tree = (Map<?, ?>) ((List<?>) map("/sysresource_search.action", "view", "tree").get("trees")).get(0);
		Map<?, ?> treeUsers = (Map<?, ?>) ((List<?>) ((Map<?, ?>) ((List<?>) tree.get("children")).get(0)).get("children")).get(0);
		assertEquals(6, ((List<?>) treeUsers.get("children")).size());
		Map<?, ?> combotree = (Map<?, ?>) ((List<?>) map("/sysresource_search.action", "view", "combotree").get("trees")).get(0);
		Map<?, ?> comboUsers = (Map<?, ?>) ((List<?>) ((Map<?, ?>) ((List<?>) combotree.get("children")).get(0)).get("children")).get(0);
		// Combotree nodes use "text" for the name and stop at the page level, so the user page has
		// no children entry.
		assertEquals("用户管理", comboUsers.get("text"));
		assertNull(comboUsers.get("children"));
	}

	@Test
	public void resourceAddEditAndDelete() throws Exception {
		signIn("superadmin", "admin123");
		assertEquals(Boolean.TRUE, map("/sysresource_saveOrUpdate.action", "sysresource.name", "核心菜单", "sysresource.url", "page/core.html",
				"sysresource.pid", "10", "sysresource.seq", "9", "sysresource.visible", "1", "sysresource.resourcetype", "0").get("success"));
		String id = value("select id from sysresource where name = '核心菜单'");
		String resourceno = value("select resourceno from sysresource where id = ?", id);
		// resourceno is generated on save, 20 characters long, and kept unchanged by the update
		// checked further down.
		assertEquals(20, resourceno.length());
		Map<String, Object> duplicate = map("/sysresource_saveOrUpdate.action", "sysresource.name", "核心菜单", "sysresource.pid", "10",
				"sysresource.seq", "9", "sysresource.resourcetype", "0");
		assertEquals("已存在", ((List<?>) duplicate.get("errorList")).get(0));
		Map<String, Object> nameless = map("/sysresource_saveOrUpdate.action", "sysresource.name", "", "sysresource.pid", "10",
				"sysresource.seq", "9", "sysresource.resourcetype", "0");
		assertEquals("请检查", ((List<?>) nameless.get("errorList")).get(0));
		assertEquals("page/core.html", map("/sysresource_edit.action", "id", id).get("url"));
		assertEquals(Boolean.TRUE, map("/sysresource_saveOrUpdate.action", "sysresource.id", id, "sysresource.name", "核心菜单改",
				"sysresource.url", "page/core2.html", "sysresource.pid", "10", "sysresource.seq", "8", "sysresource.visible", "1",
				"sysresource.resourcetype", "0").get("success"));
		assertEquals("page/core2.html", value("select url from sysresource where id = ?", id));
		assertEquals(resourceno, value("select resourceno from sysresource where id = ?", id));
		assertEquals(Boolean.TRUE, map("/sysresource_delete.action", "list", id).get("success"));
		assertNull(value("select id from sysresource where id = ?", id));
	}

	// ---- grants

	@Test
	public void grantSaveReplacesTheRoleSetAndTheTreeShowsItsMenus() throws Exception {
		signIn("superadmin", "admin123");
		String seq = addRole("核心授权角色", "3");
		map("/sysroleresource_saveOrUpdate.action", "seq", seq, "list", "10,1001,100101,1002");
		// A second save replaces the role's grant set: 1002 drops out and 100103 comes in, in the
		// order sent.
		assertEquals(Boolean.TRUE, map("/sysroleresource_saveOrUpdate.action", "seq", seq, "list", "10,1001,100101,100103").get("success"));
		Map<String, Object> grants = map("/sysroleresource_search.action", "seq", seq);
		assertEquals(java.util.Arrays.asList("10", "1001", "100101", "100103"), grants.get("rolenos"));
		assertEquals(4, ((List<?>) grants.get("sysroleresourceList")).size());
		Map<?, ?> root = (Map<?, ?>) ((List<?>) json("/sysroleresource_search.action", "seq", seq, "pid", "0", "view", "tree")).get(0);
		Map<?, ?> system = (Map<?, ?>) ((List<?>) root.get("children")).get(0);
		assertEquals("系统管理", system.get("text"));
		List<?> pages = (List<?>) system.get("children");
		// Under the system node the granted tree holds a single page.
		assertEquals(1, pages.size());
		assertEquals("page/sysuser.html", ((Map<?, ?>) pages.get(0)).get("url"));
		// The lowest grant id is the first grant saved, which is resource "10".
		String id = value("select min(id) from sysroleresource where roleno = (select roleno from sysrole where seq = ?)", seq);
		assertEquals("10", map("/sysroleresource_edit.action", "id", id).get("resourceno"));
		assertEquals(Boolean.TRUE, map("/sysroleresource_delete.action", "list", id).get("success"));
		// Deleting one grant leaves three of the four.
		assertEquals(3, ((List<?>) map("/sysroleresource_search.action", "seq", seq).get("rolenos")).size());
		// a grant whose menu has since been deleted is left out of the tree
		map("/sysresource_saveOrUpdate.action", "sysresource.name", "核心授权后删菜单", "sysresource.url", "page/gone.html",
				"sysresource.pid", "10", "sysresource.seq", "9", "sysresource.visible", "1", "sysresource.resourcetype", "0");
		// The menu is granted and then deleted, so the role holds a grant for a resourceno that no
		// longer exists.
		String gone = value("select resourceno from sysresource where name = '核心授权后删菜单'");
		map("/sysroleresource_saveOrUpdate.action", "seq", seq, "list", "1001," + gone);
		map("/sysresource_delete.action", "list", value("select id from sysresource where resourceno = ?", gone));
		Map<?, ?> granted = (Map<?, ?>) ((List<?>) json("/sysroleresource_search.action", "seq", seq, "view", "tree")).get(0);
		assertEquals(1, ((List<?>) granted.get("children")).size());
	}

	// ---- user-role links

	@Test
	public void userRoleLinksAreListedPagedAddedEditedAndDeleted() throws Exception {
		signIn("superadmin", "admin123");
		String url = "sysuserrole_search.action";
		// call answers the page text. Saving the same user-role pair a second time answers 已存在
		// instead of 操作成功.
		assertTrue(call("/sysuserrole_saveOrUpdate.action", "sysuserrole.userid", "901", "sysuserrole.roleid", "3", "url", url).contains("操作成功"));
		assertTrue(call("/sysuserrole_saveOrUpdate.action", "sysuserrole.userid", "901", "sysuserrole.roleid", "3", "url", url).contains("已存在"));
		call("/sysuserrole_saveOrUpdate.action", "sysuserrole.userid", "902", "sysuserrole.roleid", "4", "url", url);
		// A six-character userid is refused with 请检查, while the three-character ids above are
		// accepted.
		Map<String, Object> tooLong = map("/sysuserrole_saveOrUpdate.action", "sysuserrole.userid", "123456", "sysuserrole.roleid", "3");
		assertEquals("请检查", ((List<?>) tooLong.get("errorList")).get(0));
		Map<String, Object> page = map("/sysuserrole_search.action", "actionName", "sysuserrole_search", "pageSize", "1", "currentPage", "2");
		assertEquals(1, ((List<?>) page.get("sysuserroleList")).size());
		// With one link per page, the two links give a pageCount of 2, answered as a Long.
		assertEquals(2L, ((Map<?, ?>) page.get("pageBean")).get("pageCount"));
		String id = value("select id from sysuserrole where userid = '901'");
		assertEquals("3", map("/sysuserrole_edit.action", "id", id).get("roleid"));
		// Saving with the id changes that link's roleid from 3 to 5, even though the userid is
		// unchanged.
		call("/sysuserrole_saveOrUpdate.action", "sysuserrole.id", id, "sysuserrole.userid", "901", "sysuserrole.roleid", "5", "url", url);
		assertEquals("5", value("select roleid from sysuserrole where id = ?", id));
		// The delete answer contains the url passed in.
		assertTrue(call("/sysuserrole_delete.action", "list", id, "url", url).contains(url));
		assertNull(value("select id from sysuserrole where id = ?", id));
	}
}
