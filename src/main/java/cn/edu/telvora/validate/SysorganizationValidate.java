/*
 * Checks a Sysorganization entity's six fields and appends one entry per field to errorList, empty
 * for a pass and "请检查" for a failure. checkInput returns false if any check failed, and the list
 * is never cleared. name, pid and seq are required with caps of 64, 32 and 6, while address, icon
 * and createdate are only capped at 100, 32 and 20.
 */
package cn.edu.telvora.validate;

import cn.edu.telvora.basic.RegexUtil;
import cn.edu.telvora.model.Sysorganization;

import java.util.ArrayList;

/**
 * SysorganizationValidate
 */
public class SysorganizationValidate
{

    /**
     * One entry per check, in check order, accumulated over every call on this instance.
     */
    ArrayList<String> errorList = new ArrayList();
    
    public boolean checkInput(Sysorganization entity)
    {
        boolean result = true;
        String name = entity.getName();
        String address = entity.getAddress();
        String icon = entity.getIcon();             
        String pid = entity.getPid();
        String seq = entity.getSeq();
        String createdate = entity.getCreatedate();
        if ((!RegexUtil.isNull(name) && !RegexUtil.isBeyondLength(name, 64)))
        {
            errorList.add("");
        }
        else
        {
            errorList.add("请检查");
            result = false;
        }  
        if (RegexUtil.isBeyondLength(address, 100))
        {
            errorList.add("请检查");
            result = false;
        }
         else
        {
            errorList.add("");
        }
        if (RegexUtil.isBeyondLength(icon, 32))
        {
            errorList.add("请检查");
            result = false;
        }
        else
        {
            errorList.add("");
        }
        if ((!RegexUtil.isNull(pid) && !RegexUtil.isBeyondLength(pid, 32)))
        {
            errorList.add("");
        }
        else
        {
            errorList.add("请检查");
            result = false;
        }
        // Unlike SysareaValidate, seq is not trimmed here, so surrounding spaces count toward its
        // cap of 6.
        if ((!RegexUtil.isNull(seq) && !RegexUtil.isBeyondLength(seq, 6)))
        {
            errorList.add("");
        }
        else
        {
            errorList.add("请检查");
            result = false;
        }
        if (RegexUtil.isBeyondLength(createdate, 20))
        {
            errorList.add("请检查");
            result = false;
        }
        else
        {
            errorList.add("");
        }
        return result;
    }

    public ArrayList getErrorList()
    {
        return this.errorList;
    }
}
