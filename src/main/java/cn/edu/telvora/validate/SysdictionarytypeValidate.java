/*
 * Checks a Sysdictionarytype entity's five fields and appends one entry per field to errorList,
 * empty for a pass and "请检查" for a failure, returning false if any failed. The parent is read as
 * an object and reduced to its typeno before checking. typeno, name, seq and pid are required, and
 * description is only capped at 255.
 */
package cn.edu.telvora.validate;

import cn.edu.telvora.basic.RegexUtil;
import cn.edu.telvora.model.Sysdictionarytype;

import java.util.ArrayList;

/**
 * SysdictionarytypeValidate
 */
public class SysdictionarytypeValidate
{

    ArrayList<String> errorList = new ArrayList();

    public boolean checkInput(Sysdictionarytype entity)
    {
        boolean result = true;
        String typeno = entity.getTypeno();
        String name = entity.getName();
        String seq = entity.getSeq();
        String description = entity.getDescription();
        // A form without the parent typeno leaves getPid() null; the pid check below reports it.
        String pid = entity.getPid() == null ? null : entity.getPid().getTypeno();
        if (!RegexUtil.isNull(typeno) && !RegexUtil.isBeyondLength(typeno, 32))
        {
            errorList.add("");
        }
        else
        {
            errorList.add("请检查");
            result = false;
        }
        if ((!RegexUtil.isNull(name) && !RegexUtil.isBeyondLength(name, 64)))
        {
            errorList.add("");
        }
        else
        {
            errorList.add("请检查");
            result = false;
        }
        // seq must also pass isNumeric, and its cap is 3, tighter than the 6 used for seq in the
        // dictionary and area validators.
        if ((!RegexUtil.isNull(seq) && RegexUtil.isNumeric(seq) && !RegexUtil.isBeyondLength(seq, 3)))
        {
            errorList.add("");
        }
        else
        {
            errorList.add("请检查");
            result = false;
        }
        if (RegexUtil.isBeyondLength(description, 255))
        {
            errorList.add("请检查");
            result = false;
        }
        else
        {
            errorList.add("");
        }
        // pid here is the parent's typeno, so it shares the cap of 32 that typeno gets above.
        if ((!RegexUtil.isNull(pid) && !RegexUtil.isBeyondLength(pid, 32)))
        {
            errorList.add("");
        }
        else
        {
            errorList.add("请检查");
            result = false;
        }
        return result;
    }

    public ArrayList getErrorList()
    {
        return this.errorList;
    }
}
