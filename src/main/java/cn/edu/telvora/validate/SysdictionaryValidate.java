/*
 * Checks a Sysdictionary entity and appends one entry per field to errorList in the order code,
 * text, typeno, seq, state, isdefault, empty for a pass and "请检查" for a failure. code, text and
 * typeno must be present and within their caps, while the other three are only length-capped.
 * checkInput returns false if any check failed, and the list grows across calls on one instance.
 */
package cn.edu.telvora.validate;

import cn.edu.telvora.basic.RegexUtil;
import cn.edu.telvora.model.Sysdictionary;

import java.util.ArrayList;

/**
 * SysdictionaryValidate
 */
public class SysdictionaryValidate
{

    ArrayList<String> errorList = new ArrayList();

    public boolean checkInput(Sysdictionary entity)
    {
        boolean result = true;
        String code = entity.getCode();
        String text = entity.getText();
        String typeno = entity.getTypeno();
        String seq = entity.getSeq();
        String state = entity.getState();
        String isdefault = entity.getIsdefault();
        //code TEXT typeno seq state isdefault
        if (!RegexUtil.isNull(code) && !RegexUtil.isBeyondLength(code, 64))
        {
            errorList.add("");
        }
        else
        {
            errorList.add("请检查");
            result = false;
        }
        if (!RegexUtil.isNull(text) && !RegexUtil.isBeyondLength(text, 64))
        {
            errorList.add("");
        }
        else
        {
            errorList.add("请检查");
            result = false;
        }
        if (!RegexUtil.isNull(typeno) && !RegexUtil.isBeyondLength(typeno, 32))
        {
            errorList.add("");
        }
        else
        {
            errorList.add("请检查");
            result = false;
        }
        if (RegexUtil.isBeyondLength(seq, 6))
        {
            errorList.add("请检查");
            result = false;
        }
        else
        {
            errorList.add("");
        }
        // state and isdefault are limited by a cap of 1 but may be missing, since isNull is not
        // consulted for them.
        if (RegexUtil.isBeyondLength(state, 1))
        {
            errorList.add("请检查");
            result = false;
        }
        else
        {
            errorList.add("");
        }
        if (RegexUtil.isBeyondLength(isdefault, 1))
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
