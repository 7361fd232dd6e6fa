/*
 * Checks a submitted Jobcompany field by field through RegexUtil and records one message per check
 * in errorList, in the fixed order the checks run: an empty string when the field passes and "请检查"
 * when it fails. checkInput keeps going after a failure, so a caller gets every failing field at
 * once and reads them by position from getErrorList. Required fields must get false from isNull
 * and stay within a length cap, while optional fields get only the length cap. errorList is an
 * instance field that checkInput only appends to, so reusing one instance shifts the positions of
 * later results.
 */
package cn.edu.telvora.validate;

import cn.edu.telvora.basic.RegexUtil;
import cn.edu.telvora.model.Jobcompany;

import java.util.ArrayList;

/**
 * JobcompanyValidate
 */
public class JobcompanyValidate
{

    /**
     * Position i holds the outcome of the i-th check; the list is created once per instance and
     * grows with every checkInput call.
     */
    ArrayList<String> errorList = new ArrayList();
    
    /**
     * Returns true only if no check set result to false; one call adds 19 entries, or 20 when id
     * is zero or negative and the password check runs.
     */
    public boolean checkInput(Jobcompany entity)
    {
        boolean result = true;
                long id = entity.getId();
                String loginname = entity.getLoginname();
                String dwmc = entity.getDwmc();
                String dwxz = entity.getDwxz();
                String syz = entity.getSyz();
                String clnf = entity.getClnf();
                String zczj = entity.getZczj();
                String ygrs = entity.getYgrs();
                String sysareaorganizationno = entity.getSysareaorganizationno();
                String dwwz = entity.getDwwz();
                entity.getDwjj();
                String lxbm = entity.getLxbm();
                String lxr = entity.getLxr();
                String lxrdh = entity.getLxrdh();
                String cz= entity.getCz();
                String dzxx= entity.getDzxx();
                String txdz= entity.getTxdz();
                String yzbm= entity.getYzbm();
                String fj= entity.getFj();
                String state= entity.getState();
                String password= entity.getPassword();
                
               
         // loginname must be present, match isSocialCreditCode and stay within the cap of 64 given
         // to isBeyondLength; failing any one of the three marks this first entry.
         if (!RegexUtil.isNull(loginname) && RegexUtil.isSocialCreditCode(loginname) && !RegexUtil.isBeyondLength(loginname, 64))
        {
            errorList.add("");
        }
        else
        {
            errorList.add("请检查");
            result = false;
        }
        
        
        if ((!RegexUtil.isNull(dwmc) && !RegexUtil.isBeyondLength(dwmc, 100)))
        {
            errorList.add("");
        }
        else
        {
            errorList.add("请检查");
            result = false;
        }
        if ((!RegexUtil.isNull(dwxz) && !RegexUtil.isBeyondLength(dwxz, 6)))
        {
            errorList.add("");
        }
        else
        {
            errorList.add("请检查");
            result = false;
        }
        // Optional fields such as syz skip isNull, so a missing value fails only if isBeyondLength
        // itself reports it; the failure branch comes first here but each branch still adds
        // exactly one entry.
        if (RegexUtil.isBeyondLength(syz, 6))
        {
            errorList.add("请检查");
            result = false;
        }
         else
        {
            errorList.add("");
        }
        if (RegexUtil.isBeyondLength(clnf, 4))
        {
            errorList.add("请检查");
            result = false;
        }
        else
        {
            errorList.add("");
        }
        if ((!RegexUtil.isNull(zczj) && !RegexUtil.isBeyondLength(zczj, 6)))
        {
            errorList.add("");
        }
        else
        {
            errorList.add("请检查");
            result = false;
        }
        if (RegexUtil.isBeyondLength(ygrs, 6))
        {
            errorList.add("请检查");
            result = false;
        }
        else
        {
           errorList.add("");
        }
        if ((!RegexUtil.isNull(sysareaorganizationno) && !RegexUtil.isBeyondLength(sysareaorganizationno, 32)))
        {
            errorList.add("");
        }
        else
        {
            errorList.add("请检查");
            result = false;
        }
        if (RegexUtil.isBeyondLength(dwwz, 60))
        {
            errorList.add("请检查");
            result = false;
        }
        else
        {
            errorList.add("");
        }
        //dwjj
        errorList.add("");
        // The blank entry just above holds the slot for dwjj without a check, so lxbm and every
        // later entry keep their positions.
        if (RegexUtil.isBeyondLength(lxbm, 60))
        {
            errorList.add("请检查");
            result = false;
        }
        else
        {
            errorList.add("");
        }
        if ((!RegexUtil.isNull(lxr) && !RegexUtil.isBeyondLength(lxr, 30)))
        {
            errorList.add("");
        }
        else
        {
            errorList.add("请检查");
            result = false;
        }
        if ((!RegexUtil.isNull(lxrdh) && !RegexUtil.isBeyondLength(lxrdh, 60)))
        {
            errorList.add("");
        }
        else
        {
            errorList.add("请检查");
            result = false;
        }
        if (RegexUtil.isBeyondLength(cz, 60))
        {
            errorList.add("请检查");
            result = false;
        }
        else
        {
            errorList.add("");
        }
        if (RegexUtil.isBeyondLength(dzxx, 60))
        {
            errorList.add("请检查");
            result = false;
        }
        else
        {
            errorList.add("");
        }
        if (RegexUtil.isBeyondLength(txdz, 200))
        {
            errorList.add("请检查");
            result = false;
        }
        else
        {
            errorList.add("");
        }
        if (RegexUtil.isBeyondLength(yzbm, 6))
        {
            errorList.add("请检查");
            result = false;
        }
        else
        {
            errorList.add("");
        }
        if ((!RegexUtil.isNull(fj) && !RegexUtil.isBeyondLength(fj, 100)))
        {
            errorList.add("");
        }
        else
        {
            errorList.add("请检查");
            result = false;
        }
        // state is required and limited by a cap of 1.
        if ((!RegexUtil.isNull(state) && !RegexUtil.isBeyondLength(state, 1)))
        {
            errorList.add("");
        }
        else
        {
            errorList.add("请检查");
            result = false;
        }
        // The password check runs only when id is zero or negative; a positive id adds no entry,
        // so the list then ends with the entry for state.
        if(id<=0){
            if ((!RegexUtil.isNull(password) && !RegexUtil.isBeyondLength(password, 32)))
            {
                errorList.add("");
            }
            else
            {
                errorList.add("请检查");
                result = false;
            }
            
        }
        return result;
    }

    /**
     * Hands back the same list object the checks append to, so changes made by the caller show up
     * in this validator's later results.
     */
    public ArrayList getErrorList()
    {
        return this.errorList;
    }
}
