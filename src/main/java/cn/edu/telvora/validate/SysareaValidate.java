/*
 * Checks a Sysarea entity's six fields and appends one entry per field to errorList, empty for a
 * pass and "请检查" for a failure. checkInput returns false if any check failed. name, pid and seq
 * are required with length caps, the other three are only capped, and the list is not cleared
 * between calls.
 */
package cn.edu.telvora.validate;

import cn.edu.telvora.basic.RegexUtil;
import cn.edu.telvora.model.Sysarea;

import java.util.ArrayList;

/**
 * SysareaValidate
 */
public class SysareaValidate
{

    ArrayList<String> errorList = new ArrayList();

    public boolean checkInput(Sysarea entity)
    {
        boolean result = true;
        String name = entity.getName();
        String address = entity.getAddress();
        String icon = entity.getIcon();

        String pid = entity.getPid();
        // A null seq stays null, so the seq check below reports it.
        String seq = entity.getSeq() == null ? null : entity.getSeq().trim();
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
        // address, icon and createdate skip isNull, so only their length caps of 100, 32 and 20
        // can fail them.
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
        // seq is checked after trimming, so surrounding spaces do not count toward its cap of 6.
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
