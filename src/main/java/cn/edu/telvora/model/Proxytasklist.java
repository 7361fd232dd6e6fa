package cn.edu.telvora.model;

import javax.persistence.Transient;

/**
 * Every task attribute apart from id is a String. Sizes, progress, rates, counts and times are
 * kept exactly as set, with no parsing or format check, so arithmetic on them needs explicit
 * conversion first.
 */
public class Proxytasklist {
	/**
	 * A primitive long, so a new unsaved instance reports id 0. taskid is a separate String field.
	 */
	private long id;
	private String proxyno;
	private String name;
	private String savelocation;
	/**
	 * filessize, progress, connections, downloaded and uploaded hold text. A value like "12.5" is
	 * not checked against any unit or range.
	 */
	private String filessize;
	private String progress;
	private String infoHash;
	private String comment;
	private String connections;
	private String downloadrate;
	private String uploadrate;
	/**
	 * The time fields are plain strings, so comparing or sorting them is textual, not
	 * chronological.
	 */
	private String createdtime;
	private String finishtime;
	private String timeelapsed;
	private String downloaded;
	private String uploaded;
	private String taskid;
	private String loginname;
	private String torrent;
	/**
	 * state is a regular field, while status below is transient. Setting only status leaves state
	 * unchanged.
	 */
	private String state;
	private String viewurl;
	private String feedback;
	
	/**
	 * status is excluded from persistence, so it must be set again after each load if it is
	 * needed.
	 */
	@Transient
	private String status;
	/**
	 * @return the id
	 */
	public long getId() {
		return id;
	}
	/**
	 * @param id the id to set
	 */
	public void setId(long id) {
		this.id = id;
	}
	/**
	 * @return the proxyno
	 */
	public String getProxyno() {
		return proxyno;
	}
	/**
	 * @param proxyno the proxyno to set
	 */
	public void setProxyno(String proxyno) {
		this.proxyno = proxyno;
	}
	/**
	 * @return the name
	 */
	public String getName() {
		return name;
	}
	/**
	 * @param name the name to set
	 */
	public void setName(String name) {
		this.name = name;
	}
	/**
	 * @return the savelocation
	 */
	public String getSavelocation() {
		return savelocation;
	}
	/**
	 * @param savelocation the savelocation to set
	 */
	public void setSavelocation(String savelocation) {
		this.savelocation = savelocation;
	}
	/**
	 * @return the filessize
	 */
	public String getFilessize() {
		return filessize;
	}
	/**
	 * @param filessize the filessize to set
	 */
	public void setFilessize(String filessize) {
		this.filessize = filessize;
	}
	/**
	 * @return the progress
	 */
	public String getProgress() {
		return progress;
	}
	/**
	 * @param progress the progress to set
	 */
	public void setProgress(String progress) {
		this.progress = progress;
	}
	/**
	 * @return the infoHash
	 */
	public String getInfoHash() {
		return infoHash;
	}
	/**
	 * @param infoHash the infoHash to set
	 */
	public void setInfoHash(String infoHash) {
		this.infoHash = infoHash;
	}
	/**
	 * @return the comment
	 */
	public String getComment() {
		return comment;
	}
	/**
	 * @param comment the comment to set
	 */
	public void setComment(String comment) {
		this.comment = comment;
	}
	/**
	 * @return the connections
	 */
	public String getConnections() {
		return connections;
	}
	/**
	 * @param connections the connections to set
	 */
	public void setConnections(String connections) {
		this.connections = connections;
	}
	/**
	 * @return the downloadrate
	 */
	public String getDownloadrate() {
		return downloadrate;
	}
	/**
	 * @param downloadrate the downloadrate to set
	 */
	public void setDownloadrate(String downloadrate) {
		this.downloadrate = downloadrate;
	}
	/**
	 * @return the uploadrate
	 */
	public String getUploadrate() {
		return uploadrate;
	}
	/**
	 * @param uploadrate the uploadrate to set
	 */
	public void setUploadrate(String uploadrate) {
		this.uploadrate = uploadrate;
	}
	/**
	 * @return the createdtime
	 */
	public String getCreatedtime() {
		return createdtime;
	}
	/**
	 * @param createdtime the createdtime to set
	 */
	public void setCreatedtime(String createdtime) {
		this.createdtime = createdtime;
	}
	/**
	 * @return the finishtime
	 */
	public String getFinishtime() {
		return finishtime;
	}
	/**
	 * @param finishtime the finishtime to set
	 */
	public void setFinishtime(String finishtime) {
		this.finishtime = finishtime;
	}
	/**
	 * @return the timeelapsed
	 */
	public String getTimeelapsed() {
		return timeelapsed;
	}
	/**
	 * @param timeelapsed the timeelapsed to set
	 */
	public void setTimeelapsed(String timeelapsed) {
		this.timeelapsed = timeelapsed;
	}
	/**
	 * @return the downloaded
	 */
	public String getDownloaded() {
		return downloaded;
	}
	/**
	 * @param downloaded the downloaded to set
	 */
	public void setDownloaded(String downloaded) {
		this.downloaded = downloaded;
	}
	/**
	 * @return the uploaded
	 */
	public String getUploaded() {
		return uploaded;
	}
	/**
	 * @param uploaded the uploaded to set
	 */
	public void setUploaded(String uploaded) {
		this.uploaded = uploaded;
	}
	/**
	 * @return the taskid
	 */
	public String getTaskid() {
		return taskid;
	}
	/**
	 * @param taskid the taskid to set
	 */
	public void setTaskid(String taskid) {
		this.taskid = taskid;
	}
	/**
	 * @return the loginname
	 */
	public String getLoginname() {
		return loginname;
	}
	/**
	 * @param loginname the loginname to set
	 */
	public void setLoginname(String loginname) {
		this.loginname = loginname;
	}
	/**
	 * @return the torrent
	 */
	public String getTorrent() {
		return torrent;
	}
	/**
	 * @param torrent the torrent to set
	 */
	public void setTorrent(String torrent) {
		this.torrent = torrent;
	}
	/**
	 * @return the state
	 */
	public String getState() {
		return state;
	}
	/**
	 * @param state the state to set
	 */
	public void setState(String state) {
		this.state = state;
	}
	/**
	 * @return the viewurl
	 */
	public String getViewurl() {
		return viewurl;
	}
	/**
	 * @param viewurl the viewurl to set
	 */
	public void setViewurl(String viewurl) {
		this.viewurl = viewurl;
	}
	/**
	 * @return the status
	 */
	public String getStatus() {
		return status;
	}
	/**
	 * @param status the status to set
	 */
	public void setStatus(String status) {
		this.status = status;
	}
	/**
	 * @return the feedback
	 */
	public String getFeedback() {
		return feedback;
	}
	/**
	 * @param feedback the feedback to set
	 */
	public void setFeedback(String feedback) {
		this.feedback = feedback;
	}
	
	
}
