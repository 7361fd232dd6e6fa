package cn.edu.telvora;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Map;

import org.junit.Test;

import cn.edu.telvora.basic.Idstar;

/** The permission gate, logout through the sign-on stand-in, and a search of every action class. */
public class GateTest extends ActionTestBase {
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
		assertEquals("", new Idstar().idstarLogin("nobody", "x"));
		assertEquals("superadmin", new Idstar().idstarLogin("superadmin", "admin123"));
		request.setCookies(response.getCookie("iPlanetDirectoryPro"));
		assertEquals("superadmin", new Idstar().isIdstarSession());
	}
}
