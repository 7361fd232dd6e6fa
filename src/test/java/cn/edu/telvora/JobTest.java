/*
 * Exercises the employer, posting and career-talk actions as superadmin, as companies and as an
 * anonymous visitor. Superadmin registers a company through jobcompany_saveOrUpdate, which creates
 * a login named after its credit code with password PASSWORD and leaves the company awaiting
 * approval in state "2". Approval is a second save with state "1". Postings and talks can be added
 * only by an approved company; a company's own saves land in state "2" even when the form asks for
 * "1". Each company sees and changes only its own rows. form() merges each test's overrides into
 * the default fields a save sends.
 */
package cn.edu.telvora;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;

/** Employers, postings and career talks: each job of the three actions, the approval rule and the data range. */
public class JobTest extends ActionTestBase {
	/**
	 * Each code() call takes the next value, so credit codes within a run never repeat.
	 */
	private static final AtomicInteger SEQ = new AtomicInteger();
	private static final String PASSWORD = "pw123";

	/** A unique unified social credit code, which is also the company's login. */
	private static String code() {
		// Twelve fixed characters plus six digits make 18; for example, the third call answers
		// "91340100MA2N000003". A code of another length, such as "12345", is refused.
		return String.format("91340100MA2N%06d", SEQ.incrementAndGet());
	}

	/** Registers a company as superadmin (leaves superadmin logged in) and answers its id. */
	private long company(String login, String dwmc) throws Exception {
		login("superadmin", "admin123");
		// Id "0" marks an add; the new row is then found by searching on its login.
		assertEquals(Boolean.TRUE, saveCompany("0", login, dwmc).get("success"));
		return id(rows("/jobcompany_search.action", "loginname", login).get(0));
	}

	/** Registers a company and approves it, then logs in as that company. */
	private long approvedCompany(String login, String dwmc) throws Exception {
		long id = company(login, dwmc);
		// Saving with the id and state "1" while still superadmin is what approves the company;
		// its login happens only afterwards.
		saveCompany(String.valueOf(id), login, dwmc, "jobcompany.state", "1");
		login(login, PASSWORD);
		return id;
	}

	private Map<String, Object> saveCompany(String id, String login, String dwmc, String... more) throws Exception {
		// The dwxz code "10" and area "3401" come back as names in search rows, and the tests
		// compare against those names.
		return map("/jobcompany_saveOrUpdate.action", form(more, "jobcompany.id", id, "jobcompany.loginname", login, "jobcompany.dwmc",
				dwmc, "jobcompany.dwxz", "10", "jobcompany.zczj", "500", "jobcompany.sysareaorganizationno", "3401", "jobcompany.lxr",
				"张三", "jobcompany.lxrdh", "13800000001", "jobcompany.dzxx", "hr@example.cn", "jobcompany.fj", "yyzz.pdf",
				"jobcompany.password", PASSWORD));
	}

	/** The form's name/value pairs, with the values of more put in place of (or after) those of the same name. */
	private static String[] form(String[] more, String... form) {
		// The LinkedHashMap keeps the defaults in their order, and a key repeated in more replaces
		// the value in place; new keys go at the end. The i + 1 bound drops an unpaired last
		// element. Example: defaults a,1,b,2 with more b,9,c,3 give a,1,b,9,c,3.
		Map<String, String> fields = new LinkedHashMap<String, String>();
		for (int i = 0; i + 1 < form.length; i += 2) fields.put(form[i], form[i + 1]);
		for (int i = 0; i + 1 < more.length; i += 2) fields.put(more[i], more[i + 1]);
		List<String> params = new ArrayList<String>();
		for (Map.Entry<String, String> field : fields.entrySet()) {
			params.add(field.getKey());
			params.add(field.getValue());
		}
		return params.toArray(new String[0]);
	}

	private Map<String, Object> posting(String id, String dwmc, String... more) throws Exception {
		return map("/jobcareer_saveOrUpdate.action", form(more, "jobcareer.id", id, "jobcareer.dwmc", dwmc, "jobcareer.djs", "1",
				"jobcareer.ksrq", "2026-03-01", "jobcareer.jsrq", "2026-03-02"));
	}

	private Map<String, Object> talk(String id, String dwmc, String... more) throws Exception {
		return map("/jobcareertalk_saveOrUpdate.action", form(more, "jobcareertalk.id", id, "jobcareertalk.lx", "1", "jobcareertalk.dwmc",
				dwmc, "jobcareertalk.yqzy", "计算机", "jobcareertalk.xjhsj", "2026-05-01", "jobcareertalk.xjhdd", "礼堂"));
	}

	@SuppressWarnings("unchecked")
	private List<Map<String, Object>> rows(String uri, String... params) throws Exception {
		return (List<Map<String, Object>>) map(uri, params).get("rows");
	}

	private static long id(Map<String, Object> row) {
		// Read through Number so the id works whichever integer type the JSON parser produced.
		return ((Number) row.get("id")).longValue();
	}

	// ---- employers

	@Test
	public void companyAddCreatesARoleFiveLoginAwaitingApproval() throws Exception {
		String login = code();
		long id = company(login, "合肥甲公司");
		Map<String, Object> row = rows("/jobcompany_search.action", "loginname", login).get(0);
		// A new company is pending ("2") yet its login already works; logged in as itself, its
		// search answers its own record.
		assertEquals("2", row.get("state"));
		assertEquals("安徽省/合肥市/", row.get("sysareaorganizationname"));
		assertEquals("国有企业", row.get("dwxz"));
		assertEquals(Boolean.TRUE, login(login, PASSWORD).get("success"));
		assertEquals(id, id(rows("/jobcompany_search.action").get(0)));
	}

	@Test
	public void companyAddRefusesADuplicateOrABadCreditCode() throws Exception {
		String login = code();
		company(login, "合肥重复公司");
		Map<String, Object> duplicate = saveCompany("0", login, "合肥重复公司二");
		// A duplicate login is refused with success false nested under "json", and only one row
		// stays.
		assertEquals(Boolean.FALSE, ((Map<?, ?>) duplicate.get("json")).get("success"));
		assertEquals(1, rows("/jobcompany_search.action", "loginname", login).size());
		List<?> errors = (List<?>) saveCompany("0", "12345", "坏代码公司").get("errorList");
		// A malformed code puts the check message at index 0 of the positional errorList and an
		// empty string in the next field's place.
		assertEquals("请检查", errors.get(0));
		assertEquals("", errors.get(1));
	}

	@Test
	public void companySearchFiltersSortsAndPages() throws Exception {
		company(code(), "芜湖搜索A");
		company(code(), "芜湖搜索B");
		// Two matches sorted by name descending with one row per page: page 2 holds the "A"
		// company. Neither is approved, so state "1" finds none.
		Map<String, Object> page = map("/jobcompany_search.action", "dwmc", "芜湖搜索", "sort", "dwmc", "order", "desc", "rows", "1",
				"page", "2");
		assertEquals(2L, ((Number) page.get("total")).longValue());
		assertEquals("芜湖搜索A", ((Map<?, ?>) ((List<?>) page.get("rows")).get(0)).get("dwmc"));
		assertEquals(0, rows("/jobcompany_search.action", "dwmc", "芜湖搜索", "state", "1").size());
	}

	@Test
	public void companyReachesOnlyItsOwnRecord() throws Exception {
		long other = company(code(), "合肥他人公司");
		String login = code();
		long own = company(login, "合肥自家公司");
		login(login, PASSWORD);
		List<Map<String, Object>> rows = rows("/jobcompany_search.action");
		// As a company, search shows only its own row. Editing another's id answers an errorList,
		// and deleting it answers success false under "json".
		assertEquals(1, rows.size());
		assertEquals(own, id(rows.get(0)));
		assertEquals("合肥自家公司", map("/jobcompany_edit.action", "id", String.valueOf(own)).get("dwmc"));
		assertTrue(map("/jobcompany_edit.action", "id", String.valueOf(other)).containsKey("errorList"));
		assertEquals(Boolean.FALSE, ((Map<?, ?>) map("/jobcompany_delete.action", "list", String.valueOf(other)).get("json")).get("success"));
	}

	@Test
	public void companyViewByIdOrByLoginname() throws Exception {
		String login = code();
		long id = company(login, "合肥查看公司");
		assertEquals("合肥查看公司", map("/jobcompany_view.action", "id", String.valueOf(id)).get("dwmc"));
		// Looking up by loginname answers the same record as by id, area code included.
		Map<String, Object> view = map("/jobcompany_view.action", "loginname", login);
		assertEquals(id, id(view));
		assertEquals("3401", view.get("sysareaorganizationno"));
	}

	@Test
	public void companyUpdateGoesBackToApprovalAndTheAdministratorApproves() throws Exception {
		String login = code();
		long id = company(login, "合肥审核公司");
		login(login, PASSWORD);
		assertEquals(Boolean.TRUE, saveCompany(String.valueOf(id), login, "改名公司", "jobcompany.state", "1").get("success"));
		login("superadmin", "admin123");
		Map<String, Object> edited = map("/jobcompany_edit.action", "id", String.valueOf(id));
		// The company's save answers success, yet superadmin reads state "2" and the original
		// name; a later save by superadmin with state "1" approves it.
		assertEquals("2", edited.get("state"));
		assertEquals("合肥审核公司", edited.get("dwmc"));
		saveCompany(String.valueOf(id), login, "合肥审核公司", "jobcompany.state", "1");
		assertEquals("1", map("/jobcompany_edit.action", "id", String.valueOf(id)).get("state"));
	}

	@Test
	public void companyDelete() throws Exception {
		String login = code();
		long id = company(login, "合肥删除公司");
		assertEquals(Boolean.TRUE, map("/jobcompany_delete.action", "list", String.valueOf(id)).get("success"));
		// After the delete, a search on the login finds nothing.
		assertEquals(0, rows("/jobcompany_search.action", "loginname", login).size());
	}

	@Test
	public void companyExportWritesTheSearchRows() throws Exception {
		String login = code();
		company(login, "合肥导出公司");
		List<List<String>> sheet = export("/jobcompany_exportJobcompany.action", "loginname", login);
		assertEquals("统一社会信用代码", sheet.get(0).get(1));
		// The first eight columns are row number, code, name, contact, phone, state, area path and
		// company type, all shown as names.
		assertEquals(Arrays.asList("1", login, "合肥导出公司", "张三", "13800000001", "2", "安徽省/合肥市/", "国有企业"),
				sheet.get(1).subList(0, 8));
	}

	@Test
	public void companyImportAddsRowsWithTheirLoginsAndReportsEachRow() throws Exception {
		String good = code();
		String[] header = { "序号", "统一社会信用代码", "单位名称", "联系人", "联系电话", "状态", "所在地区", "单位性质", "成立年份", "注册资金", "电子信箱",
				"地区代码", "单位性质代码", "附件", "密码" };
		String[] row = { "1", good, "合肥导入公司", "王五", "0551-1234567", "2", "", "", "2010", "300", "c@example.cn", "3401", "20",
				"c.pdf", "pwc" };
		// Copying only 14 columns drops the password, so that row fails; the full row imports, and
		// its password works for login.
		String[] noPassword = Arrays.copyOf(row, 14);
		noPassword[1] = code();
		login("superadmin", "admin123");
		assertEquals(Arrays.asList("<span class='text-red'>第1行标题行未导入；</span>", "第2行导入成功；",
				"<span class='text-red'>第3行导入失败，数据有误或已存在，请检查；</span>"),
				importSheet("/jobcompany_importJobcompany.action", "job-company-import.xls", header, row, noPassword));
		Map<String, Object> added = rows("/jobcompany_search.action", "loginname", good).get(0);
		// The sheet's name columns were empty, yet the type and area are shown as names derived
		// from the code columns.
		assertEquals("民营企业", added.get("dwxz"));
		assertEquals("安徽省/合肥市/", added.get("sysareaorganizationname"));
		assertEquals(Boolean.TRUE, login(good, "pwc").get("success"));
	}

	@Test
	public void importRefusesAFileThatIsNotXls() throws Exception {
		login("superadmin", "admin123");
		for (String entity : new String[] { "jobcompany_importJobcompany", "jobcareer_importJobcareer",
				"jobcareertalk_importJobcareertalk" }) {
			// All three imports refuse an .xlsx path with the shared TEMPLATE_ERROR list.
			assertEquals(Arrays.asList(TEMPLATE_ERROR), json("/" + entity + ".action", "excelPath", "upload/list.xlsx"));
		}
	}

	// ---- postings

	@Test
	public void postingNeedsAnApprovedCompany() throws Exception {
		String login = code();
		long id = company(login, "合肥未审公司");
		login(login, PASSWORD);
		// An unapproved company's add of a posting or a talk answers an errorList.
		assertTrue(posting("0", "合肥未审公司").containsKey("errorList"));
		assertTrue(talk("0", "合肥未审公司").containsKey("errorList"));
		String[] posting = { "1", login, "合肥未审公司", "2026-03-01", "2026-03-02", "2" };
		String[] talk = { "1", "校外", "合肥未审公司", "2026-05-01", "礼堂", "计算机" };
		// refused as the add is: no row is read
		assertEquals(Arrays.asList(), importSheet("/jobcareer_importJobcareer.action", "job-unapproved-career.xls", posting));
		assertEquals(Arrays.asList(), importSheet("/jobcareertalk_importJobcareertalk.action", "job-unapproved-talk.xls", talk));
		assertEquals(0, rows("/jobcareer_search.action").size());
		assertEquals(0, rows("/jobcareertalk_search.action").size());
		// once approved, the same sheets import
		login("superadmin", "admin123");
		saveCompany(String.valueOf(id), login, "合肥未审公司", "jobcompany.state", "1");
		login(login, PASSWORD);
		// After approval the same sheets report row 1 as imported.
		assertEquals(Arrays.asList("第1行导入成功；"), importSheet("/jobcareer_importJobcareer.action", "job-unapproved-career.xls", posting));
		assertEquals(Arrays.asList("第1行导入成功；"), importSheet("/jobcareertalk_importJobcareertalk.action", "job-unapproved-talk.xls", talk));
	}

	@Test
	public void postingAddAwaitsApprovalAndTheCompanySeesOnlyItsOwn() throws Exception {
		String other = code();
		approvedCompany(other, "合肥他人招聘");
		posting("0", "合肥他人招聘");
		String login = code();
		approvedCompany(login, "合肥招聘公司");
		// The form's state "1" and djs "9" are not kept: the row is pending, and djs reads back
		// "1".
		assertEquals(Boolean.TRUE, posting("0", "合肥招聘公司", "jobcareer.state", "1", "jobcareer.djs", "9").get("success"));
		List<Map<String, Object>> rows = rows("/jobcareer_search.action");
		// The other company's posting exists, but only this company's own row comes back.
		assertEquals(1, rows.size());
		assertEquals(login, rows.get(0).get("loginname"));
		assertEquals("2", rows.get(0).get("state"));
		assertEquals("1", map("/jobcareer_edit.action", "id", String.valueOf(id(rows.get(0)))).get("djs"));
	}

	@Test
	public void postingAddChecksTheDates() throws Exception {
		approvedCompany(code(), "合肥日期公司");
		List<?> errors = (List<?>) map("/jobcareer_saveOrUpdate.action", "jobcareer.dwmc", "合肥日期公司", "jobcareer.ksrq", "2026-03-01")
				.get("errorList");
		// Only the name and start date are sent; the single check message is in the last of seven
		// positions.
		assertEquals(Arrays.asList("", "", "", "", "", "", "请检查"), errors);
	}

	@Test
	public void postingSearchByCompanyNameStateAndLogin() throws Exception {
		String login = code();
		approvedCompany(login, "蚌埠名称检索公司");
		posting("0", "蚌埠名称检索公司", "jobcareer.ksrq", "2026-01-01");
		posting("0", "蚌埠名称检索公司", "jobcareer.ksrq", "2026-02-01");
		login("superadmin", "admin123");
		// All three filters hold for both postings, and ascending ksrq puts the earlier one first.
		List<Map<String, Object>> rows = rows("/jobcareer_search.action", "dwmc", "名称检索", "state", "2", "loginname", login, "sort",
				"ksrq", "order", "asc");
		assertEquals(2, rows.size());
		assertEquals("2026-01-01", rows.get(0).get("ksrq"));
	}

	@Test
	public void postingUpdateByTheCompanyGoesBackToApprovalAndTheAdministratorApproves() throws Exception {
		String login = code();
		approvedCompany(login, "合肥修改招聘");
		posting("0", "合肥修改招聘");
		String id = String.valueOf(id(rows("/jobcareer_search.action").get(0)));
		login("superadmin", "admin123");
		posting(id, "合肥修改招聘", "jobcareer.state", "1");
		login(login, PASSWORD);
		// The company's edit of an approved posting sends it back to "2". Unlike the company
		// update above, the new end date is kept, and ownership stays with the company.
		assertEquals(Boolean.TRUE, posting(id, "合肥修改招聘", "jobcareer.jsrq", "2026-03-09", "jobcareer.state", "1").get("success"));
		Map<String, Object> edited = map("/jobcareer_edit.action", "id", id);
		assertEquals("2026-03-09", edited.get("jsrq"));
		assertEquals("2", edited.get("state"));
		assertEquals(login, edited.get("loginname"));
	}

	@Test
	public void postingEditAndDeleteStayWithinTheCompanysOwnRows() throws Exception {
		approvedCompany(code(), "合肥别家招聘");
		posting("0", "合肥别家招聘");
		String others = String.valueOf(id(rows("/jobcareer_search.action").get(0)));
		approvedCompany(code(), "合肥本家招聘");
		posting("0", "合肥本家招聘");
		String own = String.valueOf(id(rows("/jobcareer_search.action").get(0)));
		assertTrue(map("/jobcareer_edit.action", "id", others).containsKey("errorList"));
		// A list mixing its own and another's id is refused as a whole, because its own posting is
		// still there and deleting it alone succeeds next.
		assertTrue(map("/jobcareer_delete.action", "list", own + "," + others).containsKey("errorList"));
		assertEquals(Boolean.TRUE, map("/jobcareer_delete.action", "list", own).get("success"));
		assertEquals(0, rows("/jobcareer_search.action").size());
	}

	@Test
	public void visitorWithoutLoginSeesApprovedPostingsOnly() throws Exception {
		String login = code();
		approvedCompany(login, "淮南公开招聘");
		posting("0", "淮南公开招聘", "jobcareer.ksrq", "2026-07-01");
		posting("0", "淮南公开招聘", "jobcareer.ksrq", "2026-08-01");
		String first = String.valueOf(id(rows("/jobcareer_search.action", "sort", "ksrq", "order", "asc").get(0)));
		login("superadmin", "admin123");
		// Superadmin approves only the earlier posting; the later one stays pending.
		posting(first, "淮南公开招聘", "jobcareer.ksrq", "2026-07-01", "jobcareer.state", "1");
		call("/sysuser_loginOut.action");
		List<Map<String, Object>> rows = rows("/jobcareer_search.action", "dwmc", "淮南公开");
		// After logout only the approved posting is listed, while edit still passes the gate and
		// redirects to the login page.
		assertEquals(1, rows.size());
		assertEquals("2026-07-01", rows.get(0).get("ksrq"));
		call("/jobcareer_edit.action", "id", first);
		assertEquals("/index.html", response.getRedirectedUrl());
	}

	@Test
	public void postingExportIsImportedBack() throws Exception {
		String login = code();
		approvedCompany(login, "合肥往返招聘");
		posting("0", "合肥往返招聘", "jobcareer.ksrq", "2026-09-01", "jobcareer.jsrq", "2026-09-30");
		login("superadmin", "admin123");
		List<List<String>> sheet = export("/jobcareer_exportJobcareer.action", "loginname", login);
		assertEquals(Arrays.asList("序号", "用户名", "单位名称", "开始日期", "结束日期", "状态"), sheet.get(0));
		assertEquals(Arrays.asList("1", login, "合肥往返招聘", "2026-09-01", "2026-09-30", "2"), sheet.get(1));
		String[] bad = { "2", login, "合肥往返招聘", "", "2026-09-30", "2" };
		// The state in the exported row is changed to "1" before it goes back in.
		sheet.get(1).set(5, "1");
		login(login, PASSWORD);
		// The exported header and row import, and the bad row, with an empty start date, fails.
		assertEquals(Arrays.asList("<span class='text-red'>第1行标题行未导入；</span>", "第2行导入成功；",
				"<span class='text-red'>第3行导入失败，数据有误或已存在，请检查；</span>"),
				importSheet("/jobcareer_importJobcareer.action", "job-career-import.xls", sheet.get(0).toArray(), sheet.get(1).toArray(), bad));
		// imported as an add: the importing company's, awaiting approval
		assertEquals(Arrays.asList("2", "2"), Arrays.asList(rows("/jobcareer_search.action").get(0).get("state"),
				rows("/jobcareer_search.action").get(1).get("state")));
	}

	// ---- career talks

	@Test
	public void talkAddAndSearchWithTheCompanysContactFields() throws Exception {
		String login = code();
		approvedCompany(login, "合肥宣讲公司");
		assertEquals(Boolean.TRUE, talk("0", "合肥宣讲公司", "jobcareertalk.state", "1").get("success"));
		talk("0", "合肥宣讲公司", "jobcareertalk.yqzy", "数学", "jobcareertalk.xjhsj", "2026-06-01");
		// The search filters on major, xjhsj1 and area name.
		List<Map<String, Object>> rows = rows("/jobcareertalk_search.action", "yqzy", "数学", "xjhsj1", "2026-05-15",
				"sysareaorganizationname", "合肥");
		assertEquals(1, rows.size());
		Map<String, Object> row = rows.get(0);
		// The row carries the company's login and contact fields, pending state and djs "1".
		assertEquals(Arrays.asList(login, "张三", "13800000001", "hr@example.cn", "2", "1"),
				Arrays.asList(row.get("loginname"), row.get("lxr"), row.get("lxrdh"), row.get("dzxx"), row.get("state"), row.get("djs")));
		// The company-name filter finds both talks.
		assertEquals(2, rows("/jobcareertalk_search.action", "dwmc", "宣讲公司").size());
	}

	@Test
	public void talkAddChecksTypeAndMajor() throws Exception {
		approvedCompany(code(), "合肥校验宣讲");
		List<?> errors = (List<?>) map("/jobcareertalk_saveOrUpdate.action", "jobcareertalk.lx", "12", "jobcareertalk.dwmc", "合肥校验宣讲")
				.get("errorList");
		// With lx "12" and several fields missing, check messages are at positions 0 and 3 of
		// nine.
		assertEquals(Arrays.asList("请检查", "", "", "请检查", "", "", "", "", ""), errors);
	}

	@Test
	public void talkEditViewUpdateAndDelete() throws Exception {
		String login = code();
		approvedCompany(login, "合肥维护宣讲");
		talk("0", "合肥维护宣讲");
		String id = String.valueOf(id(rows("/jobcareertalk_search.action").get(0)));
		assertEquals("礼堂", map("/jobcareertalk_edit.action", "id", id).get("xjhdd"));
		assertEquals(login, map("/jobcareertalk_view.action", "id", id).get("loginname"));
		assertEquals(Boolean.TRUE, talk(id, "合肥维护宣讲", "jobcareertalk.xjhdd", "体育馆", "jobcareertalk.state", "1").get("success"));
		Map<String, Object> edited = map("/jobcareertalk_edit.action", "id", id);
		assertEquals("体育馆", edited.get("xjhdd"));
		// The owner's update keeps the new place but returns the talk to "2".
		assertEquals("2", edited.get("state"));
		approvedCompany(code(), "合肥旁观宣讲");
		// Another approved company can neither edit nor delete the talk; the owner can.
		assertTrue(map("/jobcareertalk_edit.action", "id", id).containsKey("errorList"));
		assertTrue(map("/jobcareertalk_delete.action", "list", id).containsKey("errorList"));
		login(login, PASSWORD);
		assertEquals(Boolean.TRUE, map("/jobcareertalk_delete.action", "list", id).get("success"));
		assertEquals(0, rows("/jobcareertalk_search.action").size());
	}

	@Test
	public void talkExportIsImportedBack() throws Exception {
		String login = code();
		approvedCompany(login, "合肥导出宣讲");
		talk("0", "合肥导出宣讲");
		talk("0", "合肥导出宣讲", "jobcareertalk.lx", "2", "jobcareertalk.xjhsj", "2026-06-01");
		List<List<String>> sheet = export("/jobcareertalk_exportJobcareertalk.action");
		// The first data row is the talk saved with lx "2", and lx is written as a label rather
		// than the code.
		assertEquals(Arrays.asList("1", "校外", "合肥导出宣讲", "2026-06-01", "礼堂", "计算机"), sheet.get(1));
		assertEquals("校内", sheet.get(2).get(1));
		String[] bad = { "3", "校内", "合肥导出宣讲", "2026-07-01", "礼堂", "" };
		assertEquals(Arrays.asList("<span class='text-red'>第1行标题行未导入；</span>", "第2行导入成功；", "第3行导入成功；",
				"<span class='text-red'>第4行导入失败，数据有误或已存在，请检查；</span>"),
				importSheet("/jobcareertalk_importJobcareertalk.action", "job-talk-import.xls", sheet.get(0).toArray(), sheet.get(1).toArray(),
						sheet.get(2).toArray(), bad));
		List<Map<String, Object>> rows = rows("/jobcareertalk_search.action", "sort", "id", "order", "asc");
		assertEquals(4, rows.size());
		// Sorted by id, the third row is the one imported from the first data row: its label
		// turned back into lx "2", it is pending, and it belongs to the importing company.
		assertEquals(Arrays.asList("2", "2", login), Arrays.asList(rows.get(2).get("lx"), rows.get(2).get("state"), rows.get(2).get("loginname")));
	}
}
