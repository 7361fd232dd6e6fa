/*
 * Checks a Proxy entity's seven fields, each of which must get false from isNull and stay within
 * its length cap, and appends one entry per field to errorList: empty on success, "请检查" on
 * failure. checkInput runs all seven checks and returns false if any failed. getErrorList exposes
 * the same list, which is never cleared, so entries from earlier calls stay ahead of new ones.
 */
package cn.edu.telvora.validate;

import cn.edu.telvora.basic.RegexUtil;
import cn.edu.telvora.model.Proxy;

import java.util.ArrayList;

/**
 * ProxyValidate
 */
public class ProxyValidate
{

    /**
     * Shared by every checkInput call on this instance; each call appends to it.
     */
    ArrayList<String> errorList = new ArrayList();
    
    /**
     * Entries come out in the order proxyno, proxytype, manageurl, username, password, savepath,
     * downurl, always seven per call.
     */
    public boolean checkInput(Proxy entity)
    {
        boolean result = true;
        String proxyno = entity.getProxyno();
        String proxytype = entity.getProxytype();
        String manageurl = entity.getManageUrl();
        String username = entity.getUsername();
        String password = entity.getPassword();
        String savepath = entity.getSavepath();
        String downurl = entity.getDownUrl();
        if ((!RegexUtil.isNull(proxyno) && !RegexUtil.isBeyondLength(proxyno, 32)))
        {
            errorList.add("");
        }
        else
        {
            errorList.add("请检查");
            result = false;
        }
        if ((!RegexUtil.isNull(proxytype) && !RegexUtil.isBeyondLength(proxytype, 10)))
        {
            errorList.add("");
        }
        else
        {
            errorList.add("请检查");
            result = false;
        }
        if ((!RegexUtil.isNull(manageurl) && !RegexUtil.isBeyondLength(manageurl, 32)))
        {
            errorList.add("");
        }
        else
        {
            errorList.add("请检查");
            result = false;
        }
        if ((!RegexUtil.isNull(username) && !RegexUtil.isBeyondLength(username, 32)))
        {
            errorList.add("");
        }
        else
        {
            errorList.add("请检查");
            result = false;
        }
        if ((!RegexUtil.isNull(password) && !RegexUtil.isBeyondLength(password, 32)))
        {
            errorList.add("");
        }
        else
        {
            errorList.add("请检查");
            result = false;
        }
        // savepath and downurl are allowed a cap of 200, while manageurl is held to 32.
        if ((!RegexUtil.isNull(savepath) && !RegexUtil.isBeyondLength(savepath, 200)))
        {
            errorList.add("");
        }
        else
        {
            errorList.add("请检查");
            result = false;
        }
        if ((!RegexUtil.isNull(downurl) && !RegexUtil.isBeyondLength(downurl, 200)))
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
