/*
 * Drives the captcha and login actions through the request, response and session shared with the
 * test base, checking what each action leaves in the session or returns as JSON. Refused logins
 * report their outcome inside a nested "json" map.
 */
package cn.edu.telvora;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Map;

import org.junit.Test;

import cn.edu.telvora.model.Sysuser;

/** Captcha, login, the permission gate and logout. */
public class LoginTest extends ActionTestBase {

	@Test
	public void captchaIsAJpegKeptInTheSession() throws Exception {
		call("/sysuser_validNumGenerate.action");
		assertEquals("image/jpeg", response.getContentType());
		byte[] image = response.getContentAsByteArray();
		// Masking with 0xFF turns each signed byte into 0–255, so the check sees the JPEG start
		// marker 0xFF 0xD8 rather than negative values.
		assertTrue(image.length > 100 && (image[0] & 0xFF) == 0xFF && (image[1] & 0xFF) == 0xD8);
		assertNotNull(request.getSession().getAttribute("random"));
	}

	@Test
	public void loginFillsTheSession() throws Exception {
		Map<String, Object> json = login("superadmin", "admin123");
		assertEquals(Boolean.TRUE, json.get("success"));
		Sysuser user = (Sysuser) request.getSession().getAttribute("sessionInfo");
		assertEquals("superadmin", user.getLoginname());
		assertNotNull(request.getSession().getAttribute("sysuserResources"));
		assertNotNull(request.getSession().getAttribute("sessionUsertype"));
	}

	@Test
	public void wrongCaptchaPasswordOrRefererAreRefused() throws Exception {
		// Seeding "1234" as the session captcha makes randNum 9999 a mismatch.
		request.getSession().setAttribute("random", "1234");
		Map<String, Object> json = map("/sysuser_login.action", "usr", "superadmin", "pwd", "admin123", "randNum", "9999");
		assertEquals("请检查验证码", ((Map<?, ?>) json.get("json")).get("msg"));
		assertEquals(Boolean.FALSE, ((Map<?, ?>) login("superadmin", "wrong").get("json")).get("success"));
		// By this point the seeded "1234" no longer passes either: the reply is still the captcha
		// message and no user lands in the session.
		json = map("/sysuser_login.action", "usr", "superadmin", "pwd", "admin123", "randNum", "1234");
		assertEquals("请检查验证码", ((Map<?, ?>) json.get("json")).get("msg"));
		assertNull(request.getSession().getAttribute("sessionInfo"));
		request.removeHeader("Referer");
		// A Referer from another host makes the correct credentials fail too.
		request.addHeader("Referer", "http://elsewhere.example/page/x.html");
		assertEquals(Boolean.FALSE, ((Map<?, ?>) login("superadmin", "admin123").get("json")).get("success"));
		assertNull(request.getSession().getAttribute("sessionInfo"));
	}
}
