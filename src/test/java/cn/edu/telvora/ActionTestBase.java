package cn.edu.telvora;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.servlet.ServletException;

import com.opensymphony.xwork2.ActionContext;

import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.struts2.ServletActionContext;
import org.apache.struts2.StrutsSpringJUnit4TestCase;
import org.apache.struts2.dispatcher.PrepareOperations;
import org.apache.struts2.json.JSONUtil;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockServletContext;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;
import org.springframework.test.context.web.WebAppConfiguration;
import org.springframework.web.context.WebApplicationContext;

/**
 * Runs /<entity>_<method>.action through the real struts.xml, Spring context, interceptor and
 * database (telvora_test unless -Dtest.db names another, loaded once per run from schema.sql and data.sql).
 */
@RunWith(SpringJUnit4ClassRunner.class)
@WebAppConfiguration("src/main/webapp")
@ContextConfiguration(locations = "classpath:applicationContext.xml")
public abstract class ActionTestBase extends StrutsSpringJUnit4TestCase<Object> {
	protected static final String REFERER = "http://localhost/page/test.html";
	/** What an import answers for a file that is not .xls. */
	protected static final String TEMPLATE_ERROR = "<font class='text-red'>模板文件出错。</font>";
	private static boolean loaded;

	@BeforeClass
	public static void loadDatabase() throws Exception {
		if (loaded) return;
		String url = System.getProperty("jdbc.url");
		String server = url.substring(0, url.indexOf("/", "jdbc:mariadb://".length()) + 1);
		String db = url.substring(server.length(), url.indexOf('?'));
		String sql = new String(Files.readAllBytes(Paths.get("src/main/resources/db/schema.sql")), StandardCharsets.UTF_8)
				+ new String(Files.readAllBytes(Paths.get("src/main/resources/db/data.sql")), StandardCharsets.UTF_8);
		// Connects to the server rather than the database, since that database is dropped.
		// allowMultiQueries lets both scripts run in one execute().
		try (Connection c = DriverManager.getConnection(server + "?allowMultiQueries=true", "root", "");
				Statement s = c.createStatement()) {
			// Rebuilt from the scripts at each run, so earlier runs leave nothing behind.
			s.execute("drop database if exists " + db);
			s.execute("create database " + db + " character set utf8mb4");
			s.execute("use " + db);
			s.execute(sql);
		}
		loaded = true;
	}

	@Override
	protected void setupBeforeInitDispatcher() throws Exception {
		// the web root is src/main/webapp, so getRealPath() finds templet/ and report/
		servletContext = (MockServletContext) ((WebApplicationContext) applicationContext).getServletContext();
		super.setupBeforeInitDispatcher();
	}

	@Before
	public void referer() {
		// Headers survive call(), which clears only parameters, so every action in a test sees
		// this Referer.
		request.addHeader("Referer", REFERER);
	}

	/** Runs one action with the given name/value pairs and answers its body. */
	protected String call(String uri, String... params) throws Exception {
		// Each call gets a fresh response and drops earlier parameters and the value stack, so one
		// action's state cannot leak into the next.
		response = new MockHttpServletResponse();
		request.removeAllParameters();
		request.removeAttribute(ServletActionContext.STRUTS_VALUESTACK_KEY);
		// Read as name/value pairs; a trailing name without a value is ignored.
		for (int i = 0; i + 1 < params.length; i += 2) {
			request.addParameter(params[i], params[i + 1]);
		}
		request.setServletPath(uri);
		context();
		try {
			return executeAction(uri);
		} catch (ServletException e) {
			// A redirect result surfaces here as an exception and is answered as an empty body.
			// Any other exception is rethrown.
			if (response.getRedirectedUrl() == null) throw e;
			return "";
		}
	}

	/** Binds this request to the thread, as the filter does before an action is built. */
	protected void context() {
		// Cleared first, so the new context is built fresh rather than from the previous call's.
		ActionContext.setContext(null);
		new PrepareOperations(dispatcher).createActionContext(request, response);
	}

	/** Runs one action and parses its JSON. */
	protected Object json(String uri, String... params) throws Exception {
		return JSONUtil.deserialize(call(uri, params));
	}

	@SuppressWarnings("unchecked")
	protected Map<String, Object> map(String uri, String... params) throws Exception {
		return (Map<String, Object>) json(uri, params);
	}

	/** Logs in through sysuser_login as the pages do, after the captcha. */
	protected Map<String, Object> login(String usr, String pwd) throws Exception {
		// The session captcha that the action compares randNum with.
		request.getSession().setAttribute("random", "1234");
		return map("/sysuser_login.action", "usr", usr, "pwd", pwd, "randNum", "1234");
	}

	/**
	 * Writes the rows (text, or a Number for a numeric cell) into sheet 用户数据 of src/main/webapp/name, where the
	 * imports read it, runs the import with excelPath upload/name and deletes the file again.
	 */
	protected Object importSheet(String uri, String name, Object[]... rows) throws Exception {
		File file = new File("src/main/webapp", name);
		try (HSSFWorkbook workbook = new HSSFWorkbook(); FileOutputStream out = new FileOutputStream(file)) {
			HSSFSheet sheet = workbook.createSheet("用户数据");
			for (int r = 0; r < rows.length; r++) {
				HSSFRow row = sheet.createRow(r);
				for (int c = 0; c < rows[r].length; c++) {
					// Numbers go in as numeric cells so the import's conversion is exercised:
					// 350.5 and 2045 next to the text "2045".
					if (rows[r][c] instanceof Number) row.createCell(c).setCellValue(((Number) rows[r][c]).doubleValue());
					else row.createCell(c).setCellValue((String) rows[r][c]);
				}
			}
			workbook.write(out);
		}
		try {
			return json(uri, "excelPath", "upload/" + name);
		} finally {
			// Removed even when the action fails.
			file.delete();
		}
	}

	/** Runs an export and answers every row of the sheet it writes under report/ as text; the file is deleted. */
	protected List<List<String>> export(String uri, String... params) throws Exception {
		Map<String, Object> json = map(uri, params);
		assertEquals(Boolean.TRUE, json.get("success"));
		String msg = (String) json.get("msg");
		assertTrue(msg, msg.startsWith("../report/"));
		File file = new File("src/main/webapp/report", msg.substring("../report/".length()));
		List<List<String>> rows = new ArrayList<List<String>>();
		try (FileInputStream in = new FileInputStream(file); HSSFWorkbook workbook = new HSSFWorkbook(in)) {
			HSSFSheet sheet = workbook.getSheetAt(0);
			for (int r = 0; r <= sheet.getLastRowNum(); r++) {
				List<String> cells = new ArrayList<String>();
				HSSFRow row = sheet.getRow(r);
				// Cells are read as text, so a numeric cell in an export would throw. Absent cells
				// give "", and every row up to the last must exist.
				for (int c = 0; c < row.getLastCellNum(); c++) cells.add(row.getCell(c) == null ? "" : row.getCell(c).getStringCellValue());
				rows.add(cells);
			}
		} finally {
			file.delete();
		}
		return rows;
	}
}
