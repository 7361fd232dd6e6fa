package cn.edu.telvora;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.Map;

import javax.servlet.ServletException;

import com.opensymphony.xwork2.ActionContext;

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
		try (Connection c = DriverManager.getConnection(server + "?allowMultiQueries=true", "root", "");
				Statement s = c.createStatement()) {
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
		request.addHeader("Referer", REFERER);
	}

	/** Runs one action with the given name/value pairs and answers its body. */
	protected String call(String uri, String... params) throws Exception {
		response = new MockHttpServletResponse();
		request.removeAllParameters();
		request.removeAttribute(ServletActionContext.STRUTS_VALUESTACK_KEY);
		for (int i = 0; i + 1 < params.length; i += 2) {
			request.addParameter(params[i], params[i + 1]);
		}
		request.setServletPath(uri);
		context();
		try {
			return executeAction(uri);
		} catch (ServletException e) {
			if (response.getRedirectedUrl() == null) throw e;
			return "";
		}
	}

	/** Binds this request to the thread, as the filter does before an action is built. */
	protected void context() {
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
		request.getSession().setAttribute("random", "1234");
		return map("/sysuser_login.action", "usr", usr, "pwd", pwd, "randNum", "1234");
	}
}
