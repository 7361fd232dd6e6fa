/*
 * Struts2 action for assigning roles to users (Sysuserrole). search filters by xm and builds a
 * return URL carrying the action name, page size and search terms, which is used both for the
 * paging bar and, encoded, as this.url. saveOrUpdate and delete put into toReader a small script
 * that optionally alerts and then sends the browser to url. The url is prefixed with "./" and
 * escaped for a single-quoted script string. A user can hold only one assignment, because the
 * existence check compares userid alone.
 */
package cn.edu.telvora.action;

import cn.edu.telvora.basic.BaseUtil;
import cn.edu.telvora.basic.StringUtil;
import cn.edu.telvora.common.PageBean;
import cn.edu.telvora.common.ParameterV1;
import cn.edu.telvora.model.Sysuserrole;
import cn.edu.telvora.services.SysuserroleManager;
import cn.edu.telvora.validate.SysuserroleValidate;

import com.opensymphony.xwork2.ActionSupport;
import com.opensymphony.xwork2.ModelDriven;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpSession;

public class SysuserroleAction extends ActionSupport implements ModelDriven{
	private SysuserroleManager sysuserroleManager;

	private List sysuserroleList;

	private Sysuserrole sysuserrole;

	private Long id;

	private PageBean pageBean;

	private int currentPage = 1;
	/**
	 * A script fragment written back to the browser after a save or delete.
	 */
	private String toReader;
	

	private ArrayList errorList = new ArrayList();

	/**
	 * Return address for the script redirect; search overwrites it with the URL-encoded listing
	 * address.
	 */
	private String url;
	
	String list = "";
	BaseUtil baseUtil = new BaseUtil();
	HttpSession mySession = baseUtil.getSession();

	// 判断当前数据是否存在
	private boolean isExist(Sysuserrole e) {
		ArrayList<ParameterV1> paraList = new ArrayList<ParameterV1>();
		ParameterV1 para1 = new ParameterV1("userid", "=", e.getUserid());
		paraList.add(para1);
		int recordCount = sysuserroleManager.getRecordCount(paraList, "");
		if (recordCount >= 1) {
			return true;
		} else {
			return false;
		}
	}

	// 转义后可安全放入单引号包围的脚本字符串
	private static String escapeJs(String s) {
		if (s == null) {
			return null;
		}
		return s.replace("\\", "\\\\").replace("'", "\\'").replace("<", "\\x3c");
	}

	// 跳转地址只作为本应用内的相对地址，不能带协议或指向其他站点
	private static String relativeUrl(String s) {
		// Prepends "./", so "list.action" becomes "./list.action"; null stays null.
		return s == null ? null : "./" + s;
	}

	/**
	 * Query-string fragment built up by paraments and appended to the paging URL.
	 */
	private String searchField = "";
	public ArrayList<ParameterV1> paraments() {
		ArrayList<ParameterV1> paraList = new ArrayList<ParameterV1>();
		if (!"".equals(xm)&&xm!=null) {
			// xm is converted by GetPostChinese before it is used, both for the like filter and
			// for the URL-encoded value added to searchField.
			ParameterV1 para1 = new ParameterV1("xm", "like", baseUtil.GetPostChinese(xm));
			paraList.add(para1);
			searchField += "&xm="+StringUtil.URLEncode(baseUtil.GetPostChinese(xm));
		}
		return paraList;
	}

	private String actionName = "";
	private int pageSize = 15;

	public String search() {
		ArrayList<ParameterV1> paraArrayList = paraments();
		// "1=1" is a condition that always holds, so that the order clause can follow it; the
		// count query passes an empty condition.
		String otherCondtion = " 1=1 order by xm asc";
		//设置跳转return url
		String url = actionName + ".action?actionName="
				+ actionName
				+ "&pageSize=" + pageSize
				+ searchField;
		sysuserroleList = sysuserroleManager.getSysuserrole(paraArrayList, otherCondtion,
				pageSize, currentPage);
		int recordCount = sysuserroleManager.getRecordCount(paraArrayList, "");
		// PageBean gets the URL without currentPage, and the current page is appended only to the
		// copy stored in this.url.
		setPageBean(new PageBean(url, currentPage, pageSize, recordCount));
		url += ("&currentPage=" + currentPage);
		this.url=StringUtil.URLEncode(url);
		return "success";
	}

	public String saveOrUpdate() throws SQLException {
		SysuserroleValidate sysuserroleValidate = new SysuserroleValidate();
		if (sysuserrole.getId() == null) {
			// A new row is refused if validation fails or the userid already has a row. The
			// validator's errors are taken first, and "已存在" is then added for a duplicate.
			if (!sysuserroleValidate.checkInput(sysuserrole) || isExist(sysuserrole)) {
				errorList = sysuserroleValidate.getErrorList();
				if (isExist(sysuserrole)) {
					errorList.add("已存在");
				}
				return "input";
			} else {
				sysuserroleManager.addSysuserrole(sysuserrole);
				toReader = 
					"<script language='javascript'>alert('操作成功。');self.location='"+escapeJs(relativeUrl(url))+"';</script>" ;
				return "success";
			}
		} else {
			// The update path skips the existence check and saves the validated row by its id.
			if (sysuserroleValidate.checkInput(sysuserrole)) {
				sysuserroleManager.saveOrUpdate(sysuserrole);
				toReader = 
					"<script language='javascript'>alert('操作成功。');self.location='"+escapeJs(relativeUrl(url))+"';</script>" ;
				return "success";
			} else {
				errorList = sysuserroleValidate.getErrorList();
				return "input";
			}
		}
	}

	public String delete() {
		if (list.length() > 0) {
			sysuserroleManager.delete(list);
			// After a delete the script redirects without an alert.
			toReader = 
				"<script language='javascript'>;self.location='"+escapeJs(relativeUrl(url))+"';</script>" ;
			return "success";
		} else
			return "input";
	}

	public String edit() {
		if (id != null) {
			sysuserrole = sysuserroleManager.getSysuserrole(id);
			return "success";
		} else
			return "input";
	}

	public void setSysuserroleManager(SysuserroleManager sysuserroleManager) {
		this.sysuserroleManager = sysuserroleManager;
	}

	public SysuserroleManager getSysuserroleManager() {
		return sysuserroleManager;
	}

	public List getSysuserroleList() {
		return sysuserroleList;
	}

	public Sysuserrole getSysuserrole() {
		return sysuserrole;
	}

	public Long getId() {
		return id;
	}

	public void setSysuserroleList(List sysuserroleList) {
		this.sysuserroleList = sysuserroleList;
	}

	public void setSysuserrole(Sysuserrole sysuserrole) {
		this.sysuserrole = sysuserrole;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public void setPageBean(PageBean pageBean) {
		this.pageBean = pageBean;
	}

	public void setCurrentPage(int currentPage) {
		this.currentPage = currentPage;
	}

	public int getCurrentPage() {
		return currentPage;
	}

	public PageBean getPageBean() {
		return pageBean;
	}

	public ArrayList getErrorList() {
		return errorList;
	}

	public void setErrorList(ArrayList errorList) {
		this.errorList = errorList;
	}

	public String getToReader() {
		return toReader;
	}

	public void setToReader(String toReader) {
		this.toReader = toReader;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getList() {
		return list;
	}

	public void setList(String list) {
		this.list = list;
	}

	@Override
	public Object getModel() {
		return sysuserrole;
	}
	private String xm;

	public String getXm() {
		return xm;
	}

	public void setXm(String xm) {
		this.xm = xm;
	}
	public String getActionName() {
		return actionName;
	}

	public void setActionName(String actionName) {
		this.actionName = actionName;
	}

	public int getPageSize() {
		return pageSize;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

}
