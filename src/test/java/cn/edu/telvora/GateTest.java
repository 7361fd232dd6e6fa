/*
 * Checks the permission gate in front of the actions. An anonymous call, and a limited user's call
 * to a resource outside its grant, both end in a redirect to /index.html, even when the container
 * passes the whole path as path info. It also runs every entity's search as superadmin, logs out,
 * and signs on through Idstar, whose cookie is fed back to read the session's user.
 */
package cn.edu.telvora;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Map;

import javax.servlet.ServletException;

import org.apache.struts2.ServletActionContext;
import org.junit.Test;
import org.springframework.mock.web.MockHttpServletResponse;

import cn.edu.telvora.basic.Idstar;

/** The permission gate, logout through the sign-on stand-in, and a search of every action class. */
public class GateTest extends ActionTestBase {
	/**
	 * Each name becomes /<name>_search.action, which must answer HTTP 200 and parse as a JSON
	 * object.
	 */
	private static final String[] ENTITIES = { "sysuser", "sysrole", "sysresource", "sysroleresource", "sysuserrole",
			"sysorganization", "sysarea", "sysdictionary", "sysdictionarytype", "dbmajor", "dbclass", "dbstudent",
			"dbteacher", "jobcareer", "jobcareertalk", "jobcompany", "zsskx", "zssyzx", "zsxsxx", "proxy",
			"proxytasklist" };

	@Test
	public void withoutLoginTheGateLeadsToTheLoginPage() throws Exception {
		call("/dbclass_search.action");
		assertEquals("/index.html", response.getRedirectedUrl());
	}

	@Test
	public void limitedUserReachesOnlyItsResources() throws Exception {
		login("teacher1", "teacher123");
		assertTrue(map("/dbclass_search.action").containsKey("rows"));
		call("/sysuser_search.action");
		assertEquals("/index.html", response.getRedirectedUrl());
	}

	@Test
	public void limitedUserIsRefusedWhenTheWholePathComesAsPathInfo() throws Exception {
		login("teacher1", "teacher123");
		// as a container passes a request to a servlet mapped to /*: the servlet path is empty
		response = new MockHttpServletResponse();
		request.removeAttribute(ServletActionContext.STRUTS_VALUESTACK_KEY);
		request.setServletPath("");
		request.setPathInfo("/sysuser_search.action");
		context();
		try {
			executeAction("/sysuser_search.action");
		} catch (ServletException e) {
		}
		assertEquals("/index.html", response.getRedirectedUrl());
	}

	@Test
	public void refererOfHttpsOnTheDefaultPortIsAccepted() throws Exception {
		login("superadmin", "admin123");
		// An https referer without a port must match a request on port 443, the scheme's default.
		request.setScheme("https");
		request.setServerPort(443);
		request.removeHeader("Referer");
		request.addHeader("Referer", "https://localhost/page/test.html");
		assertTrue(map("/dbclass_search.action").containsKey("rows"));
	}

	@Test
	public void superadminSearchesEveryActionClass() throws Exception {
		login("superadmin", "admin123");
		for (String entity : ENTITIES) {
			String body = call("/" + entity + "_search.action");
			assertEquals(entity + ": " + body, 200, response.getStatus());
			assertTrue(entity + ": " + body, json("/" + entity + "_search.action") instanceof Map);
		}
	}

	@Test
	public void logoutEndsTheSession() throws Exception {
		login("superadmin", "admin123");
		assertEquals(Boolean.TRUE, map("/sysuser_loginOut.action").get("success"));
		assertNull(request.getSession().getAttribute("sessionInfo"));
	}

	@Test
	public void idstarSignsOnListedUsersOnly() throws Exception {
		context();
		// An unlisted user gets an empty string and a listed one gets its login. The cookie the
		// sign-on set is copied into the request so isIdstarSession can read it back.
		assertEquals("", new Idstar().idstarLogin("nobody", "x"));
		assertEquals("superadmin", new Idstar().idstarLogin("superadmin", "admin123"));
		request.setCookies(response.getCookie("iPlanetDirectoryPro"));
		assertEquals("superadmin", new Idstar().isIdstarSession());
	}
}
