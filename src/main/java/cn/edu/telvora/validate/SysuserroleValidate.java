/*
 * Checks a Sysuserrole's userid and roleid with isBeyondLength and a limit of 5 only, with no
 * isNull check, appending the fixed message or an empty string to errorList for each; checkInput
 * returns false if either fails.
 */
package cn.edu.telvora.validate;

import cn.edu.telvora.basic.RegexUtil;
import cn.edu.telvora.model.Sysuserrole;

import java.util.ArrayList;

public class SysuserroleValidate {
	ArrayList<String> errorList = new ArrayList<String>();
	public boolean checkInput(Sysuserrole entity) {
		boolean result = true;
		String userid = entity.getUserid();
		String roleid = entity.getRoleid();
		if(RegexUtil.isBeyondLength(userid, 5)) {
			errorList.add("请检查");	
			result = false;		
		} else {
			errorList.add("");
		}
		if(RegexUtil.isBeyondLength(roleid, 5)) {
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
