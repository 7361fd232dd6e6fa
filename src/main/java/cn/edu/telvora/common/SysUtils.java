/*
 * Decide what the logged-in user may see and reach by matching the text after the last slash of
 * resource URLs against a page name, and read client details from the current request: its Referer
 * is checked against this server's host, port and context path, and the client IP is taken from
 * proxy headers before the socket address.
 */
package cn.edu.telvora.common;

import cn.edu.telvora.basic.BaseUtil;
import cn.edu.telvora.basic.LogPrinter;
import cn.edu.telvora.basic.StringUtil;
import cn.edu.telvora.model.Sysresource;
import cn.edu.telvora.model.Sysuser;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

/**
 * @package cn.edu.telvora.common
 * @description 基本信息封装
 */
public class SysUtils {
	
	/**
	 * @package cn.edu.telvora.common
	 * @description 根据登陆信息获取该用户所拥有的按钮权限
	 * @param re
	 * @param clazz
	 * @return
	 */
	public static List<Sysresource> getButton(List<Sysresource> re,String clazz) {
		List<Sysresource> menu = new ArrayList<Sysresource>();
		String resourceno = "";
		// If several resource URLs end in clazz, the last one wins; e.g. /sys/user.jsp ends in
		// user.jsp. A URL without a slash is compared whole, since lastIndexOf gives -1.
		for (int i = 0; i < re.size(); i++) {
			String url = re.get(i).getUrl();
			if (StringUtil.isNotEmpty(url) && StringUtil.equals(url.substring(url.lastIndexOf("/") + 1, url.length()), clazz)) {
				resourceno = re.get(i).getResourceno();
			}
		}
		if (resourceno.length() > 0) {
			// Collects children of that resource whose resourcetype and visible are both 1,
			// copying only alias, buttonid, buttonaction, icon and seq into new objects.
			for (int j = 0; j < re.size(); j++) {
				Sysresource sysresource = new Sysresource();
				if(re.get(j).getPid()!=null){
					if(StringUtil.equals(re.get(j).getPid(), resourceno)){
						if(StringUtil.equals("1",re.get(j).getResourcetype())){
							if(StringUtil.equals("1",re.get(j).getVisible())){
								sysresource.setAlias(re.get(j).getAlias());
								sysresource.setButtonid(re.get(j).getButtonid());
								sysresource.setButtonaction(re.get(j).getButtonaction());
								sysresource.setIcon(re.get(j).getIcon());
								sysresource.setSeq(re.get(j).getSeq());
								menu.add(sysresource);
							}
						}
					}
				}
			}
		}
		return menu;
	}

	// 检查用户权限
	public static boolean checkResource(Sysuser sessionInfo, List<Sysresource> sysuserResources) {
		// The superadmin login name passes every check; a null session is refused.
		if(sessionInfo != null && "superadmin".equals(sessionInfo.getLoginname())) return true;	
		if (sessionInfo != null && !"superadmin".equals(sessionInfo.getLoginname())) {
	
			String clazz = BaseUtil.request().getServletPath();
			//获取Jsp的名字，不带前面的路劲
			clazz = clazz.substring(clazz.lastIndexOf("/") + 1, clazz.length());
			LogPrinter.info(clazz);//打印当前访问的页面名
			//判断当前用户权限
			for (int i = 0; i < sysuserResources.size(); i++) {
				String url = sysuserResources.get(i).getUrl();
				if(url != null){
					if(StringUtil.isNotEmpty(clazz) && StringUtil.equals(url.substring(url.lastIndexOf("/") + 1, url.length()), clazz)){
						return true;
					}
				}
			}
		}
		return false;
	}
	
	/**
	 * 
	 * @package cn.edu.telvora.common
	 * @description 验证referer合法性，防盗链
	 * @return
	 */
	public static boolean checkUrl(){
		String refererPath = BaseUtil.request().getHeader("Referer");
		String contextPath = BaseUtil.request().getContextPath();
		String serverName = BaseUtil.request().getServerName();
		String port = String.valueOf(BaseUtil.request().getServerPort());
		// Default ports 80 and 443 are left out, so server host, port 8080 and context /app give
		// host:8080/app, which the Referer must contain; a missing Referer is refused.
		if(StringUtil.equals(port, "80") || StringUtil.equals(port, "443")){
			port = "";
		}else {
			port = ":" + port;
		}
		if(StringUtil.isNotEmpty(refererPath)){
			if(refererPath.contains(serverName+port+contextPath)){
				return true;
			}else {
				return false;
			}
		}else {
			return false;
		}
	}
	
	/**
	 * 
	 * @package cn.edu.telvora.common
	 * @description 获取访问IP
	 * @param request
	 * @return
	 */
	public static String getRemoteAddr(HttpServletRequest request){ 
	     // Headers are tried in this order and the first non-empty one is returned as is; with
	     // none set, the socket's remote address is used.
	     String remoteAddr = request.getHeader("X-Real-IP"); 
	     if(StringUtil.isEmpty(remoteAddr)){
	          remoteAddr = request.getHeader("X-Forwarded-For"); 
	     }
	     if(StringUtil.isEmpty(remoteAddr)){
	          remoteAddr = request.getHeader("Proxy-Client-IP"); 
	     }
	     if(StringUtil.isEmpty(remoteAddr)){
	          remoteAddr = request.getHeader("WL-Proxy-Client-IP"); 
	     } 
	     return StringUtil.isNotEmpty(remoteAddr) ? remoteAddr:request.getRemoteAddr(); 
	}
}
