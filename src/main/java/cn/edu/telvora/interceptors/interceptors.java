/*
 * Struts2 interceptor that lets an action run only when SysUtils accepts the request and the
 * session user's resources; otherwise it returns the "login" result.
 */
package cn.edu.telvora.interceptors;

import cn.edu.telvora.basic.BaseUtil;
import cn.edu.telvora.common.SysUtils;
import cn.edu.telvora.model.Sysresource;
import cn.edu.telvora.model.Sysuser;

import com.opensymphony.xwork2.ActionInvocation;
import com.opensymphony.xwork2.interceptor.AbstractInterceptor;

import java.util.List;

import javax.servlet.http.HttpSession;

/**
* 拦截器类
* 做2件工作
* 1.判断session中是否有用户登录
* 2.该登录用户是否有权限访问该功能
*/
public class interceptors extends AbstractInterceptor{  
	
	
	
    @Override  
    public String intercept(ActionInvocation invocation) throws Exception {  
      BaseUtil baseUtil=new BaseUtil();
      // A failed URL check returns early, before the session is read.
      if(!SysUtils.checkUrl()){
        return "login";
      }
      //判断用户是否登录
      HttpSession session=baseUtil.getSession();
      // Both attributes may be absent; checkResource decides whether that passes.
      Sysuser sessionInfo=(Sysuser)session.getAttribute("sessionInfo");
      List<Sysresource> sysuserResources=(List<Sysresource>)session.getAttribute("sysuserResources");
      if(SysUtils.checkResource(sessionInfo, sysuserResources)){        	
    	 // Continues the interceptor chain and returns the action's own result.
    	 return invocation.invoke();
      } else {
        return "login";
      }
    }
  }
