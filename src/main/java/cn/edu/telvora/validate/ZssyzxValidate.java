/*
 * Checks a Zssyzx's zxdm, zxmc, organizationno and organizationname, each with RegexUtil.isNull
 * and the same 255-character limit, and appends one errorList entry per field in that order: the
 * fixed message on failure, an empty string otherwise. checkInput returns false if any of the four
 * fails; e.g. a failing zxmc alone gives entries empty, message, empty, empty.
 */
package cn.edu.telvora.validate;

import cn.edu.telvora.basic.RegexUtil;
import cn.edu.telvora.model.Zssyzx;

import java.util.ArrayList;

public class ZssyzxValidate {
	ArrayList<String> errorList = new ArrayList<String>();
	public boolean checkInput(Zssyzx entity) {
		boolean result = true;
		String zxdm = entity.getZxdm();
		String zxmc = entity.getZxmc();
		String organizationno = entity.getOrganizationno();
		String organizationname = entity.getOrganizationname();
		if(RegexUtil.isNull(zxdm) || RegexUtil.isBeyondLength(zxdm, 255)) {
			errorList.add("请检查");	
			result = false;		
		} else {
			errorList.add("");
		}
		if(RegexUtil.isNull(zxmc) || RegexUtil.isBeyondLength(zxmc, 255)) {
			errorList.add("请检查");	
			result = false;		
		} else {
			errorList.add("");
		}
		if(RegexUtil.isNull(organizationno) || RegexUtil.isBeyondLength(organizationno, 255)) {
			errorList.add("请检查");	
			result = false;		
		} else {
			errorList.add("");
		}
		if(RegexUtil.isNull(organizationname) || RegexUtil.isBeyondLength(organizationname, 255)) {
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
