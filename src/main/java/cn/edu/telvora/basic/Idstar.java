/*
 * Logs a user in to an identity service, checks whether the current request already carries a
 * sign-on token cookie, and destroys the token on logout. Each method builds its own
 * IdentityFactory from the client.properties file under the web app's real path. idstarLogin
 * creates a token and resolves the user from it. On success it stores the raw token in the session
 * and adds a URL-encoded cookie to the response. idstarLoginout reads that session attribute back,
 * so it depends on an earlier successful login in the same session. isIdstarSession instead reads
 * the token from the request cookie.
 */
package cn.edu.telvora.basic;

import com.wiscom.is.IdentityFactory;
import com.wiscom.is.IdentityManager;
import com.wiscom.is.SSOToken;

import java.net.URLDecoder;
import java.net.URLEncoder;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

public class Idstar {
	private HttpServletResponse response;
	private HttpServletRequest request;
	BaseUtil baseUtil = new BaseUtil();
	/**
	 * Taken once when the object is built; login writes the token here and logout reads it.
	 */
	private HttpSession mySession = baseUtil.getSession();
	
	/**
	 * Idstar登录
	 * @param username
	 * @param password
	 * @return
	 * @throws Exception
	 */
	public String idstarLogin(String username, String password ) throws Exception {
		String is_config = baseUtil.getRealPath() + "idstar/client.properties"; 
		baseUtil.getCookies();
		String user = username;// 用户帐号
		String pwd = password;// 登录密码
		// 初始化
		IdentityFactory factory = IdentityFactory.createFactory(is_config);
	    IdentityManager im = factory.getIdentityManager();
	    // 认证登录
	    SSOToken token = im.createStoken(user, pwd);
	    // A missing token becomes an empty value, so the length check below cannot throw.
	    String value = token != null ? token.getTokenValue():"";
	    // Logs only a mask, never the token itself.
	    System.out.println("value:" + (value.length() > 0 ? "***" : ""));

		/* 用户identity检验 */
	    String curUser  = "";
	    curUser = im.getCurrentUser(value);	
    	// An empty user means login failed; "" is returned before any session attribute or cookie
    	// is set.
    	if(curUser.length() == 0) {
    		System.out.println("----kkkkkkkkkk----");
    		return "";}
	    else{
			System.out.println("curUser"+curUser);
			mySession.setAttribute("decodedCookieValue", value);
		    String encodeCookieValue = URLEncoder.encode(value);	
			Cookie cookie = new Cookie("iPlanetDirectoryPro", encodeCookieValue);
			cookie.setDomain(".campus.example");
			// A negative max age makes this a browser-session cookie, dropped when the browser
			// closes.
			cookie.setMaxAge(-1);
			cookie.setPath("/");
			
			if(cookie != null)
			{
				this.baseUtil.response().addCookie(cookie);
			}
		}
		return curUser;
	
	}
	/**
	 * 判断当前会话是否是Idstar会话
	 * @return
	 * @throws Exception
	 */
	 @SuppressWarnings("null")
	public String isIdstarSession() throws Exception {
		 BaseUtil baseUtil = new BaseUtil();
		String is_config = baseUtil.getRealPath() + "idstar/client.properties";
		Cookie[] all_cookies = baseUtil.getCookies();
		String decodedCookieValue = null;
		if (all_cookies != null) 
		{
			for (int i = 0; i < all_cookies.length; i++) 
			{
			        Cookie myCookie = all_cookies[i];
			        // The loop does not stop at a match, so if several cookies share this name the
			        // last one wins.
			        if (myCookie.getName().equals("iPlanetDirectoryPro")) {
			            decodedCookieValue = URLDecoder.decode(myCookie.getValue(),"GB2312");
			          }
			 }
	     }
			/* 用户identity检验 */
		IdentityFactory factory = IdentityFactory.createFactory(is_config);
		IdentityManager im = factory.getIdentityManager();
	    String curUser  = "";
	    // With no token cookie the manager is never asked, and "" is returned as for a failed
	    // login.
	    if(decodedCookieValue != null)
	    {
	    	curUser = im.getCurrentUser(decodedCookieValue);
	    	return curUser;
	    }
	    else
	    {
	    	return "";
	    }
	}
	/**
	 * 注销Idstar登录
	 * @throws Exception
	 */
	public void idstarLoginout() throws Exception {
		String is_config = baseUtil.getRealPath() + "idstar/client.properties";
        IdentityFactory factory = IdentityFactory.createFactory(is_config);
	    IdentityManager im = factory.getIdentityManager();
	    
		// Null when this session never logged in; it is still passed on to destroyToken.
		String decodedCookieValue = (String) mySession.getAttribute("decodedCookieValue");
		im.destroyToken(decodedCookieValue);
		System.out.print("decodedCookieValue:" + (decodedCookieValue != null ? "***" : null));
	}
}
