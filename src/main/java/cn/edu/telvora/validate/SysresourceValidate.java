/*
 * Checks a Sysresource entity's fields through RegexUtil and appends one entry per check to
 * errorList, twelve per call in a fixed order, empty for a pass and "请检查" for a failure. name,
 * pid, seq and resourcetype must be present; name, description, icon, pid, seq, state and
 * resourcetype must also get false from isContainsSpecialChar; every field has a length cap.
 * checkInput returns false if any check failed, and the list accumulates across calls on one
 * instance.
 */
package cn.edu.telvora.validate;

import cn.edu.telvora.basic.RegexUtil;
import cn.edu.telvora.model.Sysresource;

import java.util.ArrayList;

/**
 * SysresourceValidate
 */
public class SysresourceValidate
{

    ArrayList<String> errorList = new ArrayList();
    
    public boolean checkInput(Sysresource entity)
    {
        boolean result = true;
        String name = entity.getName();
        String url = entity.getUrl();
        String description = entity.getDescription();
        String icon = entity.getIcon();                  
        String pid = entity.getPid();
        String seq = entity.getSeq();
        // state is set here rather than read from the entity, so its entry, the seventh, does not
        // depend on the resource.
        String state = "";
        String resourcetype = entity.getResourcetype();
        String createdate = entity.getCreatedate();
        String buttonid = entity.getButtonid();
        String buttonaction = entity.getButtonaction();
        String alias = entity.getAlias();
        // name gets the full set of checks: present, no special characters by
        // isContainsSpecialChar, and within 64.
        if ((!RegexUtil.isNull(name) && !RegexUtil.isContainsSpecialChar(name) && !RegexUtil.isBeyondLength(name, 64)))
        {
            errorList.add("");
        }
        else
        {
            errorList.add("请检查");
            result = false;
        }  
        if (RegexUtil.isBeyondLength(url, 100))
        {
            errorList.add("请检查");
            result = false;
        }
         else
        {
            errorList.add("");
        }
        // description and icon skip isNull, so a missing value fails only if isContainsSpecialChar
        // or isBeyondLength reports it.
        if (!RegexUtil.isContainsSpecialChar(description) && !RegexUtil.isBeyondLength(description, 255))
        {
            errorList.add("");
        }
        else
        {
            errorList.add("请检查");
            result = false;
        }
        if (!RegexUtil.isContainsSpecialChar(icon) && !RegexUtil.isBeyondLength(icon, 32))
        {
            errorList.add("");
        }
        else
        {
            errorList.add("请检查");
            result = false;
        }
        if ((!RegexUtil.isNull(pid) && !RegexUtil.isContainsSpecialChar(pid) && !RegexUtil.isBeyondLength(pid, 32)))
        {
            errorList.add("");
        }
        else
        {
            errorList.add("请检查");
            result = false;
        }
        // seq is capped at 3 here, not the 6 used for seq in the area and organization validators.
        if ((!RegexUtil.isNull(seq) && !RegexUtil.isContainsSpecialChar(seq) && !RegexUtil.isBeyondLength(seq, 3)))
        {
            errorList.add("");
        }
        else
        {
            errorList.add("请检查");
            result = false;
        }
        if ((!RegexUtil.isContainsSpecialChar(state) && !RegexUtil.isBeyondLength(state, 1)))
        {
            errorList.add("");
        }
        else
        {
            errorList.add("请检查");
            result = false;
        }
        // resourcetype must be present, free of special characters and within a cap of 1.
        if ((!RegexUtil.isNull(resourcetype) && !RegexUtil.isContainsSpecialChar(resourcetype) && !RegexUtil.isBeyondLength(resourcetype, 1)))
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
        // buttonid, buttonaction and alias share a cap of 30 and get no other check.
        if (RegexUtil.isBeyondLength(buttonid, 30))
        {
            errorList.add("请检查");
            result = false;
        }
        else
        {
            errorList.add("");
        }
        if (RegexUtil.isBeyondLength(buttonaction, 30))
        {
            errorList.add("请检查");
            result = false;
        }
        else
        {
            errorList.add("");
        }
        if (RegexUtil.isBeyondLength(alias, 30))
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
