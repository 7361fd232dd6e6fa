/*
 * Checks a Zsskx's eight fields with RegexUtil and appends one errorList entry per field in the
 * order flbh, flmc, kldm, kl, pcdm, pc, skx, nf: the fixed message on failure, otherwise an empty
 * string. Every check runs regardless of earlier failures, so each call adds eight entries, and
 * checkInput returns false if any field fails.
 */
package cn.edu.telvora.validate;

import cn.edu.telvora.basic.RegexUtil;
import cn.edu.telvora.model.Zsskx;

import java.util.ArrayList;

public class ZsskxValidate {
	ArrayList<String> errorList = new ArrayList<String>();
	public boolean checkInput(Zsskx entity) {
		boolean result = true;
		String flbh = entity.getFlbh();
		String flmc = entity.getFlmc();
		String kldm = entity.getKldm();
		String kl = entity.getKl();
		String pcdm = entity.getPcdm();
		String pc = entity.getPc();
		String skx = entity.getSkx();
		String nf = entity.getNf();
		if(RegexUtil.isNull(flbh) || RegexUtil.isBeyondLength(flbh, 20)) {
			errorList.add("请检查");	
			result = false;		
		} else {
			errorList.add("");
		}
		// flmc, kl and pc get a 60-character length check only, whereas flbh, kldm, pcdm, skx and
		// nf also go through isNull.
		if(RegexUtil.isBeyondLength(flmc, 60)) {
			errorList.add("请检查");	
			result = false;		
		} else {
			errorList.add("");
		}
		if(RegexUtil.isNull(kldm) || RegexUtil.isBeyondLength(kldm, 6)) {
			errorList.add("请检查");	
			result = false;		
		} else {
			errorList.add("");
		}
		if(RegexUtil.isBeyondLength(kl, 60)) {
			errorList.add("请检查");	
			result = false;		
		} else {
			errorList.add("");
		}
		if(RegexUtil.isNull(pcdm) || RegexUtil.isBeyondLength(pcdm, 6)) {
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
		if(RegexUtil.isNull(skx) || RegexUtil.isBeyondLength(skx, 30)) {
			errorList.add("请检查");	
			result = false;		
		} else {
			errorList.add("");
		}
		// If only nf fails, the message sits at index 7 after seven empty strings and checkInput
		// returns false.
		if(RegexUtil.isNull(nf) || RegexUtil.isBeyondLength(nf, 4)) {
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
