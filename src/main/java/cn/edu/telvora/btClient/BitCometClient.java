/*
 * Drives a remote download client's web management panel over HTTP, using one HttpClient and the
 * base URL and login taken from a Proxy record. The constructor registers the login on that
 * HttpClient, so every later request made with it can answer the panel's authentication challenge.
 * Simple actions build a URL from manageUrl plus a fixed path and send a GET through getMethod.
 * Adding a task first loads the add form, then posts the new task, reads the task id from the link
 * in the result page and loads that task's details through viewTask. A request with a non-200
 * status gives an empty string rather than an exception, so callers see empty results.
 */
package cn.edu.telvora.btClient;

import cn.edu.telvora.basic.StringUtil;
import cn.edu.telvora.model.Proxy;
import cn.edu.telvora.model.Proxytasklist;

import java.io.File;
import java.io.IOException;
import java.util.Calendar;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpStatus;
import org.apache.commons.httpclient.NameValuePair;
import org.apache.commons.httpclient.UsernamePasswordCredentials;
import org.apache.commons.httpclient.auth.AuthScope;
import org.apache.commons.httpclient.methods.GetMethod;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.httpclient.methods.multipart.FilePart;
import org.apache.commons.httpclient.methods.multipart.MultipartRequestEntity;
import org.apache.commons.httpclient.methods.multipart.Part;
import org.apache.commons.httpclient.methods.multipart.StringPart;
import org.apache.commons.httpclient.params.HttpMethodParams;
import org.htmlparser.NodeFilter;
import org.htmlparser.Parser;
import org.htmlparser.filters.TagNameFilter;
import org.htmlparser.util.NodeList;
import org.htmlparser.util.ParserException;

/**
 * Each instance is bound to one panel: every URL it builds starts with manageUrl, and only
 * viewTaskLog and the detail lookups inside addTask and addHttpTask use the client field instead
 * of a client argument.
 */
public class BitCometClient {
	/**
	 * Every static path below begins with "/", so this is used as the scheme, host and port prefix
	 * of each request URL.
	 */
	private String manageUrl = "";
	private String username = "";
	private String password = "";
	/**
	 * Replaced by the constructor's client, so the default instance created here is only kept if
	 * no constructor runs.
	 */
	private HttpClient client = new HttpClient();

	private static String task_list = "/panel/task_list";
	// Add Bt Url
	private static String task_add_bt = "/panel/task_add_bt";
	private static String task_add_bt_result = "/panel/task_add_bt_result";
	// Add Http Url
	private static String task_add_httpftp = "/panel/task_add_httpftp";
	private static String task_add_httpftp_result = "/panel/task_add_httpftp_result";
	// Task detail Url
	private static String task_detail = "/panel/task_detail";
	/**
	 * This path already carries a query string, so viewTaskLog appends the id with "&id=" where
	 * viewTask uses "?id=".
	 */
	private static String task_detail_log = "/panel/task_detail?show=log";
	/**
	 * The start, stop and delete paths each carry an action parameter, so the methods below append
	 * the task id with "&id=".
	 */
	private static String task_action_start = "/panel/task_action?action=start";
	private static String task_action_stop = "/panel/task_action?action=stop";
	private static String task_action_delete_task = "/panel/task_delete?action=delete_task";
	private static String task_action_delete_all = "/panel/task_delete?action=delete_all";
	// from task list
	private static String start_all_download = "/panel/tasklist_action?id=start_all_download";
	private static String task_action_stop_all = "/panel/tasklist_action?id=stop_all";
	/**
	 * This returns the panel's downloading and completed task counts as "downloading,completed", or
	 * "" when the page does not show them (an empty page from a failed request).
	 */
	public String task_list(HttpClient client)
			throws IOException {
		System.out.println("manageUrl:" + manageUrl);
		String task_list_url = manageUrl + task_list;
		String task_list_html = this.getMethod(task_list_url,client);
		String downloadingString = "Downloading</a>(";
		if (task_list_html.indexOf(downloadingString) < 0) {
			return "";
		}
		// The count is read from the ten characters after the marker and cut at the first ")", so
		// the count and its ")" must fit in those ten characters: "Downloading</a>(3) ..." gives
		// "3) ..." and then "3".
		String downloading = task_list_html.substring(task_list_html
				.indexOf(downloadingString)
				+ downloadingString.length(), task_list_html
				.indexOf(downloadingString)
				+ downloadingString.length() + 10);
		downloading = downloading.substring(0, downloading.indexOf(")"));
		String completedString = "Completed</a>(";
		if (task_list_html.indexOf(completedString) < 0) {
			return "";
		}
		String completed = task_list_html.substring(task_list_html
				.indexOf(completedString)
				+ completedString.length(), task_list_html
				.indexOf(completedString)
				+ completedString.length() + 10);
		completed = completed.substring(0, completed.indexOf(")"));
		// For 3 downloading and 12 completed tasks the result is "3,12".
		return downloading + "," + completed;
	}
	
	/**
	 * The response body is discarded and a non-200 status is only printed, so the caller cannot
	 * tell whether the panel carried out the action.
	 */
	public void task_action_start(String id, HttpClient client)
	throws IOException {
		String task_action_url = manageUrl
				+ task_action_start + "&id=" + id;
		this.getMethod(task_action_url,client);
	}

	public void task_action_stop(String id, HttpClient client)
			throws IOException {
		String task_action_url = manageUrl
				+ task_action_stop + "&id=" + id;
		this.getMethod(task_action_url,client);
	}

	public void start_all_download(HttpClient client)
	throws IOException {
		String task_action_url = manageUrl
				+ start_all_download ;
		this.getMethod(task_action_url,client);
	}

	public void task_action_stop_all(HttpClient client)
	throws IOException {
		String task_action_url = manageUrl
				+ task_action_stop_all ;
		this.getMethod(task_action_url,client);
	}
	public void task_action_delete_task(String id, HttpClient client)
	throws IOException {
		String task_action_url = manageUrl
				+ task_action_delete_task + "&id=" + id;
		this.getMethod(task_action_url,client);
	}

	/**
	 * The id is sent alongside action=delete_all.
	 */
	public void task_action_delete_all(String id, HttpClient client)
	throws IOException {
		String task_action_url = manageUrl
				+ task_action_delete_all + "&id=" + id;
		this.getMethod(task_action_url,client);
	}
	
	/**
	 * The form page is requested first and its body ignored; the multipart post then follows on
	 * the same client.
	 */
	public Proxytasklist addTask(String torrent_file,String save_path,HttpClient client)
	throws IOException, ParserException {
		 String addTaskUrl = manageUrl + task_add_bt;
		getMethod(addTaskUrl,client);
		Proxytasklist proxytasklist = new Proxytasklist();
		String postUrl = manageUrl + task_add_bt_result;
		File file = new File(torrent_file);
		// FilePart reads the torrent from this local path when the request is sent; "torrent_file"
		// and "save_path" are the form field names posted.
		FilePart torrent_file_part = new FilePart("torrent_file",file);
		StringPart save_path_part = new StringPart("save_path",save_path,"UTF-8");
		Part[] parts ={torrent_file_part,save_path_part};
		String task_add_bt_result_html = this.postMethod(postUrl,parts,client);
		int idx = task_add_bt_result_html.indexOf(task_detail);
		// A result page without a task link (e.g. an empty page from a failed request) gives the
		// empty Proxytasklist with no task id.
		if (idx < 0) {
			return proxytasklist;
		}
		// If the result page holds "/panel/task_detail?id=42'>", skipping past
		// "/panel/task_detail?id=" leaves "42'>...", and cutting at "'>" gives the id "42".
		task_add_bt_result_html = task_add_bt_result_html.substring(idx+(task_detail+"?id=").length());
		String taskid = task_add_bt_result_html.substring(0,task_add_bt_result_html.indexOf("'>"));
		// Only an all-digit id leads to the detail lookup; any other text returns the empty
		// Proxytasklist.
		if (StringUtil.isNumeric(taskid)) {
			proxytasklist = this.viewTask(taskid, this.client);
			// viewTask returns a new object with no id, so the id is set on it afterwards.
			proxytasklist.setTaskid(taskid);
		} 
		return proxytasklist;
	}
	
	public Proxytasklist addHttpTask(String urlString, String save_path, HttpClient client) 
	throws IOException, ParserException {
		String addTaskUrl = manageUrl + task_add_httpftp;
		getMethod(addTaskUrl,client);
		Proxytasklist proxytasklist = new Proxytasklist();
		String postUrl = manageUrl + task_add_httpftp_result;
		// The connection count is fixed at 5 for every HTTP or FTP task added here.
		NameValuePair[] orderInfo = {new NameValuePair("url",urlString),new NameValuePair("save_path",save_path),new NameValuePair("connection","5")};
		String task_add_http_result_html = this.postMethod(postUrl,orderInfo,client);
		int idx = task_add_http_result_html.indexOf(task_detail);
		if (idx < 0) {
			return proxytasklist;
		}
		task_add_http_result_html = task_add_http_result_html.substring(idx+(task_detail+"?id=").length());
		String taskid = task_add_http_result_html.substring(0,task_add_http_result_html.indexOf("'>"));
		if (StringUtil.isNumeric(taskid)) {
			proxytasklist = this.viewTask(taskid, this.client);
			proxytasklist.setTaskid(taskid);
		} 
		return proxytasklist;
	}
	
	public Proxytasklist viewTask(String taskid, HttpClient client)
	throws ParserException, IOException {
		// The start and end timestamps printed around the fetch and parse time this method on
		// standard output.
		System.out.println("start"+Calendar.getInstance().getTime());
		Proxytasklist proxytasklist = new Proxytasklist();
		String task_detail_url = manageUrl + task_detail + "?id=" + taskid;
		String task_detail_html = getMethod(task_detail_url,client);
		Parser parser = new Parser(task_detail_html);
		NodeFilter filter1 = new TagNameFilter("table");
		NodeList nodeList = parser.extractAllNodesThatMatch(filter1);
		// The detail page must have at least three tables; otherwise, for example with the empty
		// page from a failed request, an empty Proxytasklist is returned.
		if (nodeList.size() >= 3) {
			// parse Status
			String statusHtml = nodeList.elementAt(0).toHtml();
			// Status is the text between the last "<td>" and the first "(" of the first table, so
			// "<td>running (...)" gives "running " and then "1"; any other word stays as raw text
			// and no further fields are filled.
			String status = statusHtml.substring(statusHtml.lastIndexOf("<td>")+4,statusHtml.indexOf("("));
			//status:1 is running,0 is stopped
			if (status.indexOf("running")>=0) {
				status = "1";
			}
			if (status.indexOf("stopped")>=0) {
				status = "0";
			}
			proxytasklist.setStatus(status);
			if (StringUtil.equals(status, "1")) {
				// The third table holds the task fields, one per row, and its layout depends on
				// whether it contains "Description", which changes which row index holds which
				// field.
				String targetHtml = nodeList.elementAt(2).toHtml();
				if (!targetHtml.contains("Description")) {
					Parser parserTr = new Parser(targetHtml);
					NodeFilter filter2 = new TagNameFilter("tr");
					NodeList trList = parserTr.extractAllNodesThatMatch(filter2);
					// Row indices count every tr in the table, starting at 0, and fields are
					// chosen purely by position, so a row added or removed on the page shifts
					// every later field.
					for (int i = 0; i < trList.size(); i++) {
						String trHtml = trList.elementAt(i).toHtml();
						Parser parserTd = new Parser(trHtml); 
						NodeFilter filter3 = new TagNameFilter("td");
						NodeList tdList = parserTd.extractAllNodesThatMatch(filter3);
						if (tdList.size()>1) {
							// Only the first child node of the second cell is read; a cell with no
							// children gives "" and the row is skipped.
							String text = tdList.elementAt(1).getChildren()==null?"":tdList.elementAt(1).getChildren().elementAt(0).getText();
							if (StringUtil.isNotEmpty(text)) {
								if (i==1) {
									proxytasklist.setSavelocation(text);
								} else if (i==2) {
									// The size is the text before "Selected", so "1.2 GB Selected
									// ..." gives "1.2 GB "; without "Selected" the index becomes 0
									// and an empty string is stored.
									proxytasklist.setFilessize(text.substring(0, text.indexOf("Selected")<0?0:text.indexOf("Selected")));
								} else if (i==3) {
									// Progress is the text before the first "(", so "45.3%(...)"
									// gives "45.3%".
									proxytasklist.setProgress(text.substring(0, text.indexOf("(")));
								} else if (i==7) {
									proxytasklist.setComment(text);
								} else if (i==9) {
									proxytasklist.setConnections(text);
								} else if (i==10) {
									// As with the size, a missing marker stores an empty string;
									// the upload rate below follows the same rule with "Uploaded".
									proxytasklist.setDownloadrate(text.substring(0,text.indexOf("Downloaded")<0?0:text.indexOf("Downloaded")));
								} else if (i==11) {
									proxytasklist.setUploadrate(text.substring(0,text.indexOf("Uploaded")<0?0:text.indexOf("Uploaded")));
								} else if (i==13) {
									proxytasklist.setCreatedtime(text);
								} else if (i==14) {
									proxytasklist.setFinishtime(text);
								}  else if (i==15) {
									proxytasklist.setTimeelapsed(text);
								} else if (i==16) {
									proxytasklist.setDownloaded(text);
								} else if (i==17) {
									proxytasklist.setUploaded(text);
								}
							}
						}
					}
					
				}
				// In this layout the size row is stored whole, and there are no comment,
				// connection, upload rate or uploaded rows, so later rows sit at lower indices.
				if (targetHtml.contains("Description")) {
					Parser parserTr = new Parser(targetHtml);
					NodeFilter filter2 = new TagNameFilter("tr");
					NodeList trList = parserTr.extractAllNodesThatMatch(filter2);
					for (int i = 0; i < trList.size(); i++) {
						String trHtml = trList.elementAt(i).toHtml();
						Parser parserTd = new Parser(trHtml); 
						NodeFilter filter3 = new TagNameFilter("td");
						NodeList tdList = parserTd.extractAllNodesThatMatch(filter3);
						if (tdList.size()>1) {
							String text = tdList.elementAt(1).getChildren()==null?"":tdList.elementAt(1).getChildren().elementAt(0).getText();
							if (StringUtil.isNotEmpty(text)) {
								if (i==1) {
									proxytasklist.setSavelocation(text);
								} else if (i==2) {
									proxytasklist.setFilessize(text);
								} else if (i==3) {
									proxytasklist.setProgress(text.substring(0, text.indexOf("(")));
								} else if (i==9) {
									proxytasklist.setDownloadrate(text.substring(0,text.indexOf("Downloaded")<0?0:text.indexOf("Downloaded")));
								}  else if (i==11) {
									proxytasklist.setCreatedtime(text);
								} else if (i==12) {
									proxytasklist.setFinishtime(text);
								}  else if (i==13) {
									proxytasklist.setTimeelapsed(text);
								} else if (i==14) {
									proxytasklist.setDownloaded(text);
								}
							}
						}
					}
				}
				
			}
			// A stopped task's page has no rate rows, so the created, finish, elapsed, downloaded
			// and uploaded times move up to rows 9 to 13.
			if (StringUtil.equals(status, "0")) {
				String targetHtml = nodeList.elementAt(2).toHtml();
				// One parser serves both branches below, which is possible because their
				// conditions are opposite and at most one of them runs.
				Parser parserTr = new Parser(targetHtml);
				if (!targetHtml.contains("Description")) {
					NodeFilter filter2 = new TagNameFilter("tr");
					NodeList trList = parserTr.extractAllNodesThatMatch(filter2);
					for (int i = 0; i < trList.size(); i++) {
						String trHtml = trList.elementAt(i).toHtml();
						Parser parserTd = new Parser(trHtml); 
						NodeFilter filter3 = new TagNameFilter("td");
						NodeList tdList = parserTd.extractAllNodesThatMatch(filter3);
						if (tdList.size()>1) {
							String text = tdList.elementAt(1).getChildren()==null?"":tdList.elementAt(1).getChildren().elementAt(0).getText();
							if (StringUtil.isNotEmpty(text)) {
								if (i==1) {
									proxytasklist.setSavelocation(text);
								} else if (i==2) {
									proxytasklist.setFilessize(text.substring(0, text.indexOf("Selected")));
								} else if (i==3) {
									proxytasklist.setProgress(text.substring(0, text.indexOf("(")));
								} else if (i==7) {
									proxytasklist.setComment(text);
								} else if (i==9) {
									proxytasklist.setCreatedtime(text);
								}  else if (i==10) {
									proxytasklist.setFinishtime(text);
								} else if (i==11) {
									proxytasklist.setTimeelapsed(text);
								} else if (i==12) {
									proxytasklist.setDownloaded(text);
								}  else if (i==13) {
									proxytasklist.setUploaded(text);
								} 
							} 
						}
					}
				}
				if (targetHtml.contains("Description")) {
					NodeFilter filter2 = new TagNameFilter("tr");
					NodeList trList = parserTr.extractAllNodesThatMatch(filter2);
					for (int i = 0; i < trList.size(); i++) {
						String trHtml = trList.elementAt(i).toHtml();
						Parser parserTd = new Parser(trHtml); 
						NodeFilter filter3 = new TagNameFilter("td");
						NodeList tdList = parserTd.extractAllNodesThatMatch(filter3);
						if (tdList.size()>1) {
							String text = tdList.elementAt(1).getChildren()==null?"":tdList.elementAt(1).getChildren().elementAt(0).getText();
							if (StringUtil.isNotEmpty(text)) {
								if (i==1) {
									proxytasklist.setSavelocation(text);
								} else if (i==2) {
									proxytasklist.setFilessize(text);
								} else if (i==3) {
									proxytasklist.setProgress(text.substring(0, text.indexOf("(")));
								} else if (i==9) {
									proxytasklist.setCreatedtime(text);
								}  else if (i==10) {
									proxytasklist.setFinishtime(text);
								} else if (i==11) {
									proxytasklist.setTimeelapsed(text);
								} else if (i==12) {
									proxytasklist.setDownloaded(text);
								} 
							} 
						}
					}
				}
			}
		}
		System.out.println("end"+Calendar.getInstance().getTime());
		return proxytasklist;
	}

	/**
	 * Uses the client field rather than a client argument.
	 */
	public String viewTaskLog(String taskid)
	throws ParserException, IOException {
		String task_detail_url = manageUrl + task_detail_log + "&id=" + taskid;
		String task_detail_html = getMethod(task_detail_url,client);
		Parser parser = new Parser(task_detail_html);
		NodeFilter filter1 = new TagNameFilter("table");
		NodeList nodeList = parser.extractAllNodesThatMatch(filter1);
		// The log is the fifth table on the page, returned as raw HTML; a page without it gives "".
		if (nodeList.size() < 5) {
			return "";
		}
		return nodeList.elementAt(4).toHtml();
	}
	
	// GetMethod Html
	public String getMethod(String getUrl, HttpClient client)
			throws IOException {
		HttpMethodParams params = new HttpMethodParams();
		// The UTF-8 content charset is used to decode the response body when the server does not
		// declare a charset.
		params.setContentCharset("utf-8");
		GetMethod get = new GetMethod(getUrl); 
		// Lets the client answer an authentication challenge with the credentials registered in
		// the constructor.
		get.setDoAuthentication(true);
		get.setParams(params);
		String responseBody = "";
		try {
			int status = client.executeMethod(get);
			System.out.println("httpClient:"+status);
			if (status != HttpStatus.SC_OK) {
				System.out.println("--Fail:--" + status);
			} else if (status == HttpStatus.SC_OK) {
				responseBody = get.getResponseBodyAsString();
			}
		} finally {
			// The connection is released after the body has been read into a string, so the returned
			// text stays usable, and also when the request throws.
			get.releaseConnection();
		}
		return responseBody;
	}
	
	// PostMethod Html
	public String postMethod(String postUrl,Part[] parts,HttpClient client)throws IOException {
		PostMethod postMethod = new PostMethod(postUrl);
		postMethod.setRequestEntity(new MultipartRequestEntity(parts, postMethod.getParams()));
		String responseBody = "";
		try {
			int status = client.executeMethod(postMethod);
			if (status != HttpStatus.SC_OK) {
				System.out.println("--Fail:--" + status);
			} else if (status == HttpStatus.SC_OK) {
				responseBody = postMethod.getResponseBodyAsString();
			}
		} finally {
			postMethod.releaseConnection();
		}
		return responseBody;
		
	}
	/**
	 * Sends the pairs as a form-encoded body; the three parameters printed are the fields
	 * addHttpTask posts.
	 */
	public String postMethod(String postUrl,NameValuePair[] params,HttpClient client)throws IOException {
		PostMethod postMethod = new PostMethod(postUrl);
		// The UTF-8 charset here is used to encode the form values, so a save path with non-ASCII
		// characters is sent as UTF-8.
		postMethod.getParams().setParameter(HttpMethodParams.HTTP_CONTENT_CHARSET, "UTF-8");
		postMethod.setRequestBody(params);
		System.out.println(postMethod.getParameter("url"));
		System.out.println("ddddd:"+postMethod.getParameter("save_path"));
		System.out.println(postMethod.getParameter("connection"));
		String responseBody = "";
		try {
			int status = client.executeMethod(postMethod);
			if (status != HttpStatus.SC_OK) {
				System.out.println("--Fail:--" + status);
			} else if (status == HttpStatus.SC_OK) {
				responseBody = postMethod.getResponseBodyAsString();
			}
		} finally {
			postMethod.releaseConnection();
		}
		return responseBody;
	}

	/**
	 * The credentials are set on the client passed in, so they also apply to every other request
	 * made with that same HttpClient.
	 */
	public BitCometClient(Proxy proxy,HttpClient client) {
		this.manageUrl = proxy.getManageUrl();
		this.username = proxy.getUsername();
		this.password = proxy.getPassword();
		this.client = client;
		UsernamePasswordCredentials(username,password,client);
	}
	
	/**
	 * AuthScope.ANY offers these credentials to any host, port and realm that challenges this
	 * client, and calling it again replaces the previous ones.
	 */
	public void UsernamePasswordCredentials(String username,String password, HttpClient client) {
		UsernamePasswordCredentials creds = new UsernamePasswordCredentials(username,password);
		client.getState().setCredentials(AuthScope.ANY, creds);
	}
}
