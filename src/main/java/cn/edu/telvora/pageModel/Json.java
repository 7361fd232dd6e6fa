package cn.edu.telvora.pageModel;

/**
 * Result of an add/update/delete/login/logout/export/dispatch call, serialised as {success, msg}.
 * success starts as false; the actions only set it to true once the work is done.
 */
public class Json {
	private boolean success = false;
	/**
	 * May stay null. Exports set it to the written file's path, "../report/<name>", which the
	 * caller then opens.
	 */
	private String msg;

	/**
	 * @return the success
	 */
	public boolean isSuccess() {
		return success;
	}
	/**
	 * @param success the success to set
	 */
	public void setSuccess(boolean success) {
		this.success = success;
	}
	/**
	 * @return the msg
	 */
	public String getMsg() {
		return msg;
	}
	/**
	 * @param msg the msg to set
	 */
	public void setMsg(String msg) {
		this.msg = msg;
	}
}
