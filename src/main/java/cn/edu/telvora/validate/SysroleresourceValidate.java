/*
 * Checks a Sysroleresource's roleno and resourceno, each with RegexUtil.isNull and a 32-character
 * limit, appending to errorList the fixed message for a failure or an empty string for a pass
 * (index 0 for roleno, index 1 for resourceno); checkInput returns false if either fails.
 */
package cn.edu.telvora.validate;

import cn.edu.telvora.basic.RegexUtil;
import cn.edu.telvora.model.Sysroleresource;

import java.util.ArrayList;

public class SysroleresourceValidate {
	ArrayList<String> errorList = new ArrayList<String>();
	public boolean checkInput(Sysroleresource entity) {
		boolean result = true;
		String roleno = entity.getRoleno();
		String resourceno = entity.getResourceno();
		if(RegexUtil.isNull(roleno) || RegexUtil.isBeyondLength(roleno, 32)) {
			errorList.add("请检查");	
			result = false;		
		} else {
			errorList.add("");
		}
		if(RegexUtil.isNull(resourceno) || RegexUtil.isBeyondLength(resourceno, 32)) {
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
