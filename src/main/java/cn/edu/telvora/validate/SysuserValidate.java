/*
 * Checks a Sysuser's seven fields with RegexUtil and appends one errorList entry per field, in the
 * order loginname, name, password, usertype, state, organizationno, organizationnos: the fixed
 * message on failure, otherwise an empty string. checkInput returns false if any field fails, and
 * getErrorList then hands back that same list for lookup by index.
 */
package cn.edu.telvora.validate;

import cn.edu.telvora.basic.RegexUtil;
import cn.edu.telvora.model.Sysuser;

import java.util.ArrayList;

public class SysuserValidate {
	/**
	 * Kept across calls and never cleared, so reusing one instance for a second checkInput appends
	 * seven more entries after the first seven.
	 */
	ArrayList<String> errorList = new ArrayList<String>();
	public boolean checkInput(Sysuser entity) {
		boolean result = true;
		String loginname = entity.getLoginname();
		String name = entity.getName();
		String password = entity.getPassword();
		String usertype = entity.getUsertype();
		String state = entity.getState();
		String organizationno = entity.getOrganizationno();
		String organizationnos = entity.getOrganizationnos();
		if(RegexUtil.isNull(loginname) || RegexUtil.isBeyondLength(loginname, 32)) {
			errorList.add("请检查");	
			result = false;		
		} else {
			errorList.add("");
		}
		if(RegexUtil.isNull(name) || RegexUtil.isBeyondLength(name, 64)) {
			errorList.add("请检查");	
			result = false;		
		} else {
			errorList.add("");
		}
		if(RegexUtil.isBeyondLength(password, 64)) {
			errorList.add("请检查");	
			result = false;		
		} else {
			errorList.add("");
		}
		if(RegexUtil.isNull(usertype) || RegexUtil.isBeyondLength(usertype, 32)) {
			errorList.add("请检查");	
			result = false;		
		} else {
			errorList.add("");
		}
		if(RegexUtil.isBeyondLength(state, 1)) {
			errorList.add("请检查");	
			result = false;		
		} else {
			errorList.add("");
		}
		if(RegexUtil.isNull(organizationno) || RegexUtil.isBeyondLength(organizationno, 32)) {
			errorList.add("请检查");	
			result = false;		
		} else {
			errorList.add("");
		}
		if(RegexUtil.isBeyondLength(organizationnos, 100)) {
			errorList.add("请检查");	
			result = false;		
		} else {
			errorList.add("");
		}
		return result;
	}
	public ArrayList getErrorList() {
		return this.errorList;
	}
}
