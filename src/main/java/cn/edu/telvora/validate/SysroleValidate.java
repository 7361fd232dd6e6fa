/*
 * Checks a Sysrole's fields with RegexUtil and records one entry per field in errorList, in the
 * order name, seq, description, isdefault, datarange: the fixed message on failure, an empty
 * string on success. Callers run checkInput first, then read getErrorList and match entries to
 * fields by index.
 */
package cn.edu.telvora.validate;

import cn.edu.telvora.basic.RegexUtil;
import cn.edu.telvora.model.Sysrole;

import java.util.ArrayList;

public class SysroleValidate {
	ArrayList<String> errorList = new ArrayList<String>();
	public boolean checkInput(Sysrole entity) {
		boolean result = true;
		String name = entity.getName();
		String seq = entity.getSeq();
		String description = entity.getDescription();
		String isdefault = entity.getIsdefault();
		String datarange = entity.getDatarange();
		// Every check runs even after one fails, so one call adds five entries; e.g. only name
		// failing gives the message at index 0, four empty strings, and false.
		if(RegexUtil.isNull(name) || RegexUtil.isBeyondLength(name, 64)) {
			errorList.add("请检查");	
			result = false;		
		} else {
			errorList.add("");
		}
		if(!RegexUtil.isNumeric(seq) || RegexUtil.isNull(seq) || RegexUtil.isBeyondLength(seq, 1)) {
			errorList.add("请检查");	
			result = false;		
		} else {
			errorList.add("");
		}
		if(RegexUtil.isBeyondLength(description, 255)) {
			errorList.add("请检查");	
			result = false;		
		} else {
			errorList.add("");
		}
		if(RegexUtil.isBeyondLength(isdefault, 1)) {
			errorList.add("请检查");	
			result = false;		
		} else {
			errorList.add("");
		}
		if(RegexUtil.isNull(datarange) || RegexUtil.isBeyondLength(datarange, 1)) {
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
