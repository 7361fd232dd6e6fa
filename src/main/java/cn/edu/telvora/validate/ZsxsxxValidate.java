/*
 * Checks a Zsxsxx's 27 string fields with RegexUtil and appends one errorList entry per field, in
 * the order they are read from the entity: the fixed message on failure, otherwise an empty
 * string. Every check runs even after a failure, so one call adds 27 entries and checkInput
 * returns false if any field failed. Callers read getErrorList after checkInput and match entries
 * to fields by position.
 */
package cn.edu.telvora.validate;

import cn.edu.telvora.basic.RegexUtil;
import cn.edu.telvora.model.Zsxsxx;

import java.util.ArrayList;

public class ZsxsxxValidate {
	/**
	 * Shared by every checkInput call on this instance and never cleared, so a second call appends
	 * entries 27 through 53 instead of replacing 0 through 26.
	 */
	ArrayList<String> errorList = new ArrayList<String>();
	public boolean checkInput(Zsxsxx entity) {
		boolean result = true;
		// The order of these reads matches the order of the checks below, which fixes each field's
		// index: ksh is 0, sfzh is 6, cj is 13, nf is 25, rksj is 26.
		String ksh = entity.getKsh();
		String xm = entity.getXm();
		String xb = entity.getXb();
		String mz = entity.getMz();
		String kslb = entity.getKslb();
		String csrq = entity.getCsrq();
		String sfzh = entity.getSfzh();
		String zxdm = entity.getZxdm();
		String zxmc = entity.getZxmc();
		String txdz = entity.getTxdz();
		String yzbm = entity.getYzbm();
		String sjr = entity.getSjr();
		String lxdh = entity.getLxdh();
		String cj = entity.getCj();
		String zydm = entity.getZydm();
		String zymc = entity.getZymc();
		String tzsbh = entity.getTzsbh();
		String kldm = entity.getKldm();
		String kl = entity.getKl();
		String pcdm = entity.getPcdm();
		String pc = entity.getPc();
		String flbh = entity.getFlbh();
		String flmc = entity.getFlmc();
		String organizationno = entity.getOrganizationno();
		String organizationname = entity.getOrganizationname();
		String nf = entity.getNf();
		String rksj = entity.getRksj();
		// ksh, xm, sfzh, zxdm, zxmc, cj, zydm, tzsbh, kldm, pcdm, flbh, organizationno and nf go
		// through isNull as well as a length limit; the other fourteen fields get a length limit
		// only.
		if(RegexUtil.isNull(ksh) || RegexUtil.isBeyondLength(ksh, 20)) {
			errorList.add("请检查");	
			result = false;		
		} else {
			errorList.add("");
		}
		if(RegexUtil.isNull(xm) || RegexUtil.isBeyondLength(xm, 30)) {
			errorList.add("请检查");	
			result = false;		
		} else {
			errorList.add("");
		}
		if(RegexUtil.isBeyondLength(xb, 2)) {
			errorList.add("请检查");	
			result = false;		
		} else {
			errorList.add("");
		}
		if(RegexUtil.isBeyondLength(mz, 60)) {
			errorList.add("请检查");	
			result = false;		
		} else {
			errorList.add("");
		}
		if(RegexUtil.isBeyondLength(kslb, 10)) {
			errorList.add("请检查");	
			result = false;		
		} else {
			errorList.add("");
		}
		if(RegexUtil.isBeyondLength(csrq, 20)) {
			errorList.add("请检查");	
			result = false;		
		} else {
			errorList.add("");
		}
		// sfzh is limited to 18 by isBeyondLength; e.g. if only sfzh fails, index 6 holds the
		// message, the other 26 entries are empty, and the result is false.
		if(RegexUtil.isNull(sfzh) || RegexUtil.isBeyondLength(sfzh, 18)) {
			errorList.add("请检查");	
			result = false;		
		} else {
			errorList.add("");
		}
		if(RegexUtil.isNull(zxdm) || RegexUtil.isBeyondLength(zxdm, 20)) {
			errorList.add("请检查");	
			result = false;		
		} else {
			errorList.add("");
		}
		if(RegexUtil.isNull(zxmc) || RegexUtil.isBeyondLength(zxmc, 100)) {
			errorList.add("请检查");	
			result = false;		
		} else {
			errorList.add("");
		}
		if(RegexUtil.isBeyondLength(txdz, 100)) {
			errorList.add("请检查");	
			result = false;		
		} else {
			errorList.add("");
		}
		if(RegexUtil.isBeyondLength(yzbm, 10)) {
			errorList.add("请检查");	
			result = false;		
		} else {
			errorList.add("");
		}
		if(RegexUtil.isBeyondLength(sjr, 30)) {
			errorList.add("请检查");	
			result = false;		
		} else {
			errorList.add("");
		}
		if(RegexUtil.isBeyondLength(lxdh, 60)) {
			errorList.add("请检查");	
			result = false;		
		} else {
			errorList.add("");
		}
		if(RegexUtil.isNull(cj) || RegexUtil.isBeyondLength(cj, 10)) {
			errorList.add("请检查");	
			result = false;		
		} else {
			errorList.add("");
		}
		if(RegexUtil.isNull(zydm) || RegexUtil.isBeyondLength(zydm, 10)) {
			errorList.add("请检查");	
			result = false;		
		} else {
			errorList.add("");
		}
		if(RegexUtil.isBeyondLength(zymc, 60)) {
			errorList.add("请检查");	
			result = false;		
		} else {
			errorList.add("");
		}
		if(RegexUtil.isNull(tzsbh) || RegexUtil.isBeyondLength(tzsbh, 20)) {
			errorList.add("请检查");	
			result = false;		
		} else {
			errorList.add("");
		}
		// kldm and pcdm use a limit of 2 here, tighter than the 6 used for the same-named fields
		// in ZsskxValidate, and flbh below uses 10 against 20 there.
		if(RegexUtil.isNull(kldm) || RegexUtil.isBeyondLength(kldm, 2)) {
			errorList.add("请检查");	
			result = false;		
		} else {
			errorList.add("");
		}
		if(RegexUtil.isBeyondLength(kl, 20)) {
			errorList.add("请检查");	
			result = false;		
		} else {
			errorList.add("");
		}
		if(RegexUtil.isNull(pcdm) || RegexUtil.isBeyondLength(pcdm, 2)) {
			errorList.add("请检查");	
			result = false;		
		} else {
			errorList.add("");
		}
		if(RegexUtil.isBeyondLength(pc, 60)) {
			errorList.add("请检查");	
			result = false;		
		} else {
			errorList.add("");
		}
		if(RegexUtil.isNull(flbh) || RegexUtil.isBeyondLength(flbh, 10)) {
			errorList.add("请检查");	
			result = false;		
		} else {
			errorList.add("");
		}
		if(RegexUtil.isBeyondLength(flmc, 60)) {
			errorList.add("请检查");	
			result = false;		
		} else {
			errorList.add("");
		}
		if(RegexUtil.isNull(organizationno) || RegexUtil.isBeyondLength(organizationno, 5)) {
			errorList.add("请检查");	
			result = false;		
		} else {
			errorList.add("");
		}
		if(RegexUtil.isBeyondLength(organizationname, 60)) {
			errorList.add("请检查");	
			result = false;		
		} else {
			errorList.add("");
		}
		if(RegexUtil.isNull(nf) || RegexUtil.isBeyondLength(nf, 4)) {
			errorList.add("请检查");	
			result = false;		
		} else {
			errorList.add("");
		}
		if(RegexUtil.isBeyondLength(rksj, 10)) {
			errorList.add("请检查");	
			result = false;		
		} else {
			errorList.add("");
		}
		return result;
	}
	/**
	 * Returns the field itself, not a copy, so later checkInput calls or edits by the caller show
	 * up in a list already handed out.
	 */
	public ArrayList getErrorList() {
		return this.errorList;
	}
}
