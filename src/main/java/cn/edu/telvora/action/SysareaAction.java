/*
 * Serves a Struts action for area records, each with an organizationno, a parent pid and the
 * stored path strings pids and pidsname. search chooses the parent level and paging from the
 * session's data range, the action and view parameters and the request, then lists one level,
 * optionally as tree-grid rows under an added root entry. saveOrUpdate validates and then rebuilds
 * pids and pidsname from the parent before saving, while setPidsAndName recomputes them for each
 * loaded record. The session user and role are read once when the object is built.
 */
package cn.edu.telvora.action;

import cn.edu.telvora.basic.BaseUtil;
import cn.edu.telvora.basic.StringUtil;
import cn.edu.telvora.common.ParameterV1;
import cn.edu.telvora.common.SysUtils;
import cn.edu.telvora.model.Sysarea;
import cn.edu.telvora.model.Sysresource;
import cn.edu.telvora.model.Sysrole;
import cn.edu.telvora.model.Sysuser;
import cn.edu.telvora.pageModel.Json;
import cn.edu.telvora.pageModel.Tree;
import cn.edu.telvora.services.SysareaManager;
import cn.edu.telvora.validate.SysareaValidate;

import com.opensymphony.xwork2.ActionSupport;
import com.opensymphony.xwork2.ModelDriven;

import java.lang.reflect.InvocationTargetException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpSession;

import org.springframework.beans.BeanUtils;

public class SysareaAction extends ActionSupport implements ModelDriven  {
	private SysareaManager sysareaManager;	private List<Sysarea>	sysareaList;	private Sysarea sysarea;	private Long id;	private int currentPage = 1;	private ArrayList	 errorList = new ArrayList();	
	String list = "";
	BaseUtil baseUtil=new BaseUtil();
	HttpSession mySession =baseUtil.getSession();
	/**
	 * These attributes are read during construction; search reads sessionUsertype whenever
	 * sessionInfo is set.
	 */
	private Sysuser sessionInfo = (Sysuser) mySession.getAttribute("sessionInfo");
	private List<Sysresource> sysuserResources = (List<Sysresource>) mySession.getAttribute("sysuserResources");
	private Sysrole sessionUsertype = (Sysrole) mySession.getAttribute("sessionUsertype");


		private String name;			private String pid;
		private String organizationno;
	private String type;
   /**
    * Each filter is added only when non-empty, so an empty pid applies no parent filter. type
    * compares the first character of organizationno: type "3" matches "3101" and "30".
    */
   public ArrayList<ParameterV1>   paraments(){
		ArrayList<ParameterV1>  paraList=new ArrayList<ParameterV1>();		
					if (StringUtil.isNotEmpty(name)) {
					ParameterV1 para1 = new ParameterV1("name", " like ", baseUtil.GetPostChinese(name));
					paraList.add(para1);
					}					if (StringUtil.isNotEmpty(pid)) {
						ParameterV1 para2 = new ParameterV1("pid", " = ", pid);
						paraList.add(para2);
					}					if (StringUtil.isNotEmpty(organizationno)) {
						ParameterV1 para3 = new ParameterV1("organizationno", " = ", organizationno);
						paraList.add(para3);
					}
					if (StringUtil.isNotEmpty(type)) {
						ParameterV1 para4 = new ParameterV1("left(organizationno,1)", " = ", type);
						paraList.add(para4);
					}			return paraList;		
	}		
		
		private List<Sysresource> menu=new ArrayList<Sysresource>();
	private List<Sysarea> rows =new ArrayList<Sysarea>();	
	private List<Tree>trees =new ArrayList<Tree>();
	private int pageSize = 15;
	private int total = 0;
	private String view;
	private String action;
	public String search() {
		// Users with data range "1", and any call with action "select", default to the top level
		// pid "0"; range "2" defaults to the user's own organizationno. With no logged-in user,
		// neither default applies.
		if(StringUtil.equals(sessionInfo==null?"":sessionUsertype.getDatarange(), "1")||StringUtil.equals(action, "select")){			pid = StringUtil.isEmpty(pid) ? "0" : pid ;
		}
		if(StringUtil.equals(sessionInfo==null?"":sessionUsertype.getDatarange(), "2")){
			pid = StringUtil.isEmpty(pid) ? sessionInfo.getOrganizationno(): pid ; 
		}		
		// An "id" request parameter overrides whatever pid was set above.
		if (StringUtil.isEmpty(baseUtil.request().getParameter("id")) == false) {
			pid = baseUtil.request().getParameter("id");
		}		
		// Order matters here: "rows" is honoured only at the top level, and any other parent gets
		// page 1 with up to 100 rows, overriding "page". Example: pid "31" with page=2 and rows=20
		// still loads page 1 of 100.
		if (StringUtil.isEmpty(baseUtil.request().getParameter("rows")) == false && StringUtil.equals("0", pid)) {
			pageSize = StringUtil.toInt(baseUtil.request().getParameter("rows"));
		}
		if (StringUtil.isEmpty(baseUtil.request().getParameter("page")) == false) {
			currentPage = StringUtil.toInt(baseUtil.request().getParameter("page"));
		}
		if (StringUtil.equals("0", pid) == false) {
			currentPage = 1;
			pageSize = 100;
		}
		// A name or organizationno filter clears pid after paging was chosen, so the search spans
		// all levels with the paging of the original pid.
		if(StringUtil.isNotEmpty(organizationno) || StringUtil.isNotEmpty(name)){
			pid = "";
		}
		ArrayList<ParameterV1>  paraArrayList= paraments();
		String otherCondtion=" 1=1 order by seq asc ";
		// Logged-in users whose range is not "1", outside action "select", see only organizationno
		// values returned by getChildrenInLevel3 for their own organization. This replaces the
		// default condition but keeps the seq ordering.
		if (sessionInfo!=null && !StringUtil.equals(sessionUsertype.getDatarange(), "1") && !StringUtil.equals(action, "select")){
			otherCondtion =  " organizationno in (" + StringUtil.stringToStringWithSymbolAround(",", sysareaManager.getChildrenInLevel3(sessionInfo.getOrganizationno())) + ") order by seq asc ";
		}
		sysareaList = sysareaManager.get(paraArrayList,  otherCondtion, pageSize,currentPage);
		// The count uses the same filters and condition, so total matches the listed records.
		int recordCount = sysareaManager.getRecordCount(paraArrayList,otherCondtion);
		rows = sysareaList;
		total = recordCount;
		if(sessionInfo!=null){
			menu = SysUtils.getButton(sysuserResources, baseUtil.getRefererPath());
		}				if (StringUtil.equals("treegrid", view)) {
			// For view "treegrid", rows become the manager's tree-grid rows plus a root entry
			// named "顶层分类" whose organizationno is the current pid, appended last; total still
			// counts only stored records.
			Sysarea rootSysarea =new Sysarea();
			rootSysarea.setOrganizationno(pid);
			rootSysarea.setName("顶层分类");
			
			rows = sysareaManager.getTreegridJson(sysareaList, false);
			rows.add(rootSysarea);
			total = recordCount;
		}
		
		return SUCCESS;	
	}
	
	/**
	 * Recomputes pids and pidsname for up to 10000 records, loaded with no filter and no extra
	 * condition, and saves each one; search and saveOrUpdate do not call it.
	 */
	public void setPidsAndName() {
		ArrayList<ParameterV1> paraList1 = new ArrayList<ParameterV1>();		
		sysareaList = sysareaManager.get(paraList1, "", 10000,1);
		for (int i = 0; i < sysareaList.size(); i++) {
			Sysarea sysarea1 = sysareaList.get(i);			sysarea1.setPids(sysareaManager.getParentNo(sysarea1.getOrganizationno()));
			sysarea1.setPidsname(sysareaManager.getParentName(sysarea1.getOrganizationno()));
			sysareaManager.saveOrUpdate(sysarea1);
		}				
	}
	
	Json json = new Json();	
	
	/**
	 * Validation runs before both branches, and a null id means add. A record found by isExist
	 * adds "已存在" to errorList and returns "input".
	 */
	public String saveOrUpdate() throws SQLException, InvocationTargetException, IllegalAccessException {		SysareaValidate sysareaValidate = new SysareaValidate();
		if (!sysareaValidate.checkInput(sysarea)) {
			errorList = sysareaValidate.getErrorList();
			return "input";
		}
		if (sysarea.getId() == null) {
			if (!sysareaManager.isExist(sysarea)) {
				// Each path string is the parent's chain from getParentNo or getParentName with
				// this record's own number or name appended; no separator is added here.
				sysarea.setPids(sysareaManager.getParentNo(sysarea.getPid()) + sysarea.getOrganizationno());
				sysarea.setPidsname(sysareaManager.getParentName(sysarea.getPid()) + sysarea.getName());
				sysareaManager.add(sysarea);
				json.setSuccess(true);
				return SUCCESS;
			} else {
				this.errorList.add("已存在");
				return "input";
			}
		} else {
			Sysarea sysareaUpdate = sysareaManager.get(sysarea.getId());
			// id and organizationno are kept from the stored record, so an area's number cannot
			// change through update. pid can change, and the paths are rebuilt from it; only this
			// record is saved.
			BeanUtils.copyProperties(sysarea, sysareaUpdate, new String[] { "id","organizationno"});
			sysareaUpdate.setPids(sysareaManager.getParentNo(sysareaUpdate.getPid()) + sysareaUpdate.getOrganizationno());
			sysareaUpdate.setPidsname(sysareaManager.getParentName(sysareaUpdate.getPid()) + sysareaUpdate.getName());		
			sysareaManager.saveOrUpdate(sysareaUpdate);			
			json.setSuccess(true);
			return SUCCESS;
		}		
	}		
	/**
	 * list is handed unchanged to the manager; an empty string returns "input".
	 */
	public String delete() {				if (list.length() > 0) {			sysareaManager.delete(list);
			json.setSuccess(true);
			return SUCCESS;
		} else {
			return "input";
		}
	}
	
	/**
	 * An "id" request parameter takes precedence over the bound id; with neither, edit returns
	 * "input".
	 */
	public String edit() {	if (StringUtil.isEmpty(baseUtil.request().getParameter("id")) == false) {
		id = StringUtil.toLong(baseUtil.request().getParameter("id"));
	}	if (id != null) {	sysarea = sysareaManager.get(id);
	return SUCCESS;
	} else {
	return "input";	}	}
		public void setSysareaManager(SysareaManager sysareaManager) {
		this.sysareaManager = sysareaManager;	}
		public SysareaManager getSysareaManager() {
		return sysareaManager;	}
	public List getSysareaList() {
		return sysareaList;	}
	public Sysarea getSysarea() {
		return sysarea;	}
	public Long getId() {	return id;	}
	public void setSysareaList(List sysareaList) {
		this.sysareaList = sysareaList;	}
	public void setSysarea(Sysarea sysarea) {
		this.sysarea = sysarea;	}
	public void setCurrentPage(int currentPage) {
		this.currentPage = currentPage;	}
	public int getCurrentPage() {
		return currentPage;	}
	public ArrayList getErrorList() {
		return errorList;	}	
		public void setErrorList(ArrayList errorList) {		this.errorList = errorList;	}
	public String getList() {
		return list;	}
	public void setList(String list) {
		this.list = list;	}
    /**
     * ModelDriven hook returning the sysarea field that saveOrUpdate validates.
     */
    public Object getModel() {
    	return sysarea;    }
    public String getName(){
        return name;    }
    public void  setName(String name){
        this.name=name;    }
    public int getPageSize(){
        return pageSize;    }
    public void  setPageSize(int pageSize){
        this.pageSize=pageSize;    }
    public String getPid(){
        return pid;    }
    public void  setPid(String pid){
        this.pid=pid;    }

    public int getTotal() {
        return total;    }
    public void  setTotal(int total){
        this.total=total;    }
    public List<Sysresource> getMenu() {
        return menu;    }
    public void setMenu(List<Sysresource> menu) {
        this.menu = menu;    }
    public List<Sysarea> getRows() {
        return rows;    }
    public String getView(){
        return view;    }
    public void  setView(String view){
        this.view=view;    }
    public Json getJson() {
		return json;	}
    public List<Tree> getTrees() {
		return trees;	}
    /**
     * The value "select" lifts the data-range restriction in search and makes the top level the
     * default parent.
     */
    public void setAction(String action){
    	this.action=action;
    }
	public void setOrganizationno(String organizationno) {
		this.organizationno = organizationno;
	}	public void setType(String type) {
		this.type = type;
	}
}
