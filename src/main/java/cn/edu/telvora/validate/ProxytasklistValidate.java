/*
 * Checks a Proxytasklist entity and appends one entry per check to errorList, empty when passing
 * and "请检查" when failing, always 18 entries in a fixed order. Most fields get only a length cap;
 * name and loginname are required, and comment gets extra rules on which link kinds are accepted.
 * The final check ties torrent and comment together, so a task needs at least one of them.
 * checkInput returns false if any check failed, and getErrorList exposes the list, which keeps
 * growing across calls on one instance.
 */
package cn.edu.telvora.validate;

import cn.edu.telvora.basic.RegexUtil;
import cn.edu.telvora.model.Proxytasklist;

import java.util.ArrayList;

public class ProxytasklistValidate {

    ArrayList<String> errorList = new ArrayList();

    /**
     * Every branch below adds exactly one entry, so positions stay fixed even when a check fails.
     */
    public boolean checkInput(Proxytasklist entity) {
        boolean result = true;
        String proxyno = entity.getProxyno();
        String name = entity.getName();
        entity.getSavelocation();
        String filessize = entity.getFilessize();
        String progress = entity.getProgress();
        String hash = entity.getInfoHash();
        String comment = entity.getComment();
        String connections = entity.getConnections();
        String downloadrate = entity.getDownloadrate();
        String uploadrate = entity.getUploadrate();
        String createdtime = entity.getCreatedtime();
        String finishtime = entity.getFinishtime();
        String timeelapsed = entity.getTimeelapsed();
        String downloaded = entity.getDownloaded();
        String uploaded = entity.getUploaded();
        // viewurl is set here rather than read from the entity, so its entry near the end does not
        // depend on the task.
        String viewurl = "";
        String loginname = entity.getLoginname();
        String torrent = entity.getTorrent();
        
        
        // Unlike in ProxyValidate, proxyno is optional here and only length-capped.
        if (RegexUtil.isBeyondLength(proxyno, 32)) {
            errorList.add("请检查");
            result = false;
        } else {
            errorList.add("");
        }
        
        
        if ((!RegexUtil.isNull(name) && !RegexUtil.isBeyondLength(name, 200))) {
            errorList.add("");
        } else {
            errorList.add("请检查");
            result = false;
        }
        
        
        // savelocation
        errorList.add("");
        if (RegexUtil.isBeyondLength(filessize, 60)) {
            errorList.add("请检查");
            result = false;
        } else {
            errorList.add("");
        }
        if (RegexUtil.isBeyondLength(progress, 60)) {
            errorList.add("请检查");
            result = false;
        } else {
            errorList.add("");
        }
        if (RegexUtil.isBeyondLength(hash, 60)) {
            errorList.add("请检查");
            result = false;
        } else {
            errorList.add("");
        }
        
        
        // only magnet links and http/ftp links to a file are accepted
        if (RegexUtil.isBeyondLength(comment, 1000) || (comment != null && (comment.contains("thunder://")||comment.contains("ed2k://")||comment.contains("qqdl://")))) {
            errorList.add("请检查");
            result = false;
        } else {
            // A comment that isNotNull rejects gets a blank entry here; whether the task is still
            // valid is settled by the torrent/comment check at the end.
            if(!RegexUtil.isNotNull(comment)){
                errorList.add("");
            }else{
                if((comment.contains("magnet")) || ((comment.toLowerCase().startsWith("http") && comment.lastIndexOf(".") >= 0 && comment.substring(comment.lastIndexOf(".")).length() <= 6)) || ((comment.toLowerCase().startsWith("ftp") && comment.lastIndexOf(".") >= 0 && comment.substring(comment.lastIndexOf(".")).length() <= 6))){
                    errorList.add("");
                }else{
                    errorList.add("请检查");
                    result = false;
                }
            }
        }
        if (RegexUtil.isBeyondLength(connections, 100)) {
            errorList.add("请检查");
            result = false;
        } else {
            errorList.add("");
        }
        if (RegexUtil.isBeyondLength(downloadrate, 60)) {
            errorList.add("请检查");
            result = false;
        } else {
            errorList.add("");
        }
        if (RegexUtil.isBeyondLength(uploadrate, 60)) {
            errorList.add("请检查");
            result = false;
        } else {
            errorList.add("");
        }
        if (RegexUtil.isBeyondLength(createdtime, 20)) {
            errorList.add("请检查");
            result = false;
        } else {
            errorList.add("");
        }
        if (RegexUtil.isBeyondLength(finishtime, 20)) {
            errorList.add("请检查");
            result = false;
        } else {
            errorList.add("");
        }
        if (RegexUtil.isBeyondLength(timeelapsed, 1000)) {
            errorList.add("请检查");
            result = false;
        } else {
            errorList.add("");
        }
        if (RegexUtil.isBeyondLength(downloaded, 60)) {
            errorList.add("请检查");
            result = false;
        } else {
            errorList.add("");
        }
        if (RegexUtil.isBeyondLength(uploaded, 60)) {
            errorList.add("请检查");
            result = false;
        } else {
            errorList.add("");
        }
        if (RegexUtil.isBeyondLength(viewurl, 100)) {
            errorList.add("请检查");
            result = false;
        } else {
            errorList.add("");
        }
        // loginname is required and capped at 32.
        if ((!RegexUtil.isNull(loginname) && !RegexUtil.isBeyondLength(loginname, 32))) {
            errorList.add("");
        } else {
            errorList.add("请检查");
            result = false;
        }
        // Passes when either torrent or comment is present and within 2000; with torrent null, an
        // accepted magnet comment alone satisfies it. comment was already capped at 1000 above.
        if ((!RegexUtil.isNull(torrent) && !RegexUtil.isBeyondLength(torrent, 2000))||(!RegexUtil.isNull(comment) && !RegexUtil.isBeyondLength(comment, 2000))) {
            errorList.add("");
        } else {
            errorList.add("请检查");
            result = false;
        }
        return result;
    }

    public ArrayList getErrorList() {
        return this.errorList;
    }
}
