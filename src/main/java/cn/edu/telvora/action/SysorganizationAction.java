/*
 * Serves organization records to easyui datagrid and treegrid views and saves, deletes and loads
 * them for editing. The session user, resources and role are read into fields when the action
 * object is created, and search uses them to choose the default parent and a data-range condition.
 * search combines paraments with a raw condition string and sends both to the manager for one page
 * and for the total count. saveOrUpdate validates first, then inserts or updates, and both paths
 * rebuild pids and pidsname from the parent chain.
 */
package cn.edu.telvora.action;

import cn.edu.telvora.basic.BaseUtil;
import cn.edu.telvora.basic.StringUtil;
import cn.edu.telvora.common.ParameterV1;
import cn.edu.telvora.common.SysUtils;
import cn.edu.telvora.model.Sysorganization;
import cn.edu.telvora.model.Sysresource;
import cn.edu.telvora.model.Sysrole;
import cn.edu.telvora.model.Sysuser;
import cn.edu.telvora.pageModel.Json;
import cn.edu.telvora.pageModel.Tree;
import cn.edu.telvora.services.SysorganizationManager;
import cn.edu.telvora.validate.SysorganizationValidate;

import com.opensymphony.xwork2.ActionSupport;
import com.opensymphony.xwork2.ModelDriven;

import java.lang.reflect.InvocationTargetException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpSession;

import org.springframework.beans.BeanUtils;

public class SysorganizationAction extends ActionSupport implements ModelDriven{
	private SysorganizationManager sysorganizationManager;
	private List<Sysorganization> sysorganizationList;
	private Sysorganization sysorganization;
	private Long id;
	private int currentPage =1;
	/**
	 * Holds the messages shown with INPUT: the validator's list replaces it, or "已存在" is appended
	 * when a new record already exists.
	 */
	private ArrayList errorList= new ArrayList();
	/**
	 * Id string passed whole to the manager's delete; an empty value makes delete return INPUT
	 * without calling the manager.
	 */
	String list= "";
	BaseUtil baseUtil=new BaseUtil();
	/**
	 * The session is read once, when the action is created, so the three fields below are null
	 * when the attribute is absent.
	 */
	HttpSession mySession = baseUtil.getSession();
	private Sysuser sessionInfo =(Sysuser)mySession.getAttribute("sessionInfo");
	private List<Sysresource> sysuserResources= (List<Sysresource>) mySession.getAttribute("sysuserResources");
	private Sysrole sessionUsertype=(Sysrole)mySession.getAttribute("sessionUsertype");
	private String name,pid,organizationno,type;
	//搜索参数
	public ArrayList<ParameterV1>  paraments(){
		ArrayList<ParameterV1> paraList= new ArrayList<ParameterV1>();
		if(StringUtil.isNotEmpty(name) ){    
			 ParameterV1 para1 = new ParameterV1("name" ," like ",baseUtil.GetPostChinese(name));
			 paraList.add(para1);	
		}
		if(StringUtil.isNotEmpty(pid) ){    
			 ParameterV1 para2 = new ParameterV1("pid" ," = ",pid);
			 paraList.add(para2);	
		}
		if(StringUtil.isNotEmpty(organizationno) ){    
			 ParameterV1 para3 = new ParameterV1("organizationno" ," = ",organizationno);
			 paraList.add(para3);	
		}
		//截取编码首位，作为判断条件
		if(StringUtil.isNotEmpty(type) ){    
			 ParameterV1 para4 = new ParameterV1("left(organizationno,1)" ," = ",type);
			 paraList.add(para4);	
		}
		return paraList;
	}
	/*   Easyui search*/
	private List<Sysresource> menu = new ArrayList<Sysresource>();
	/**
	 * rows and total are the datagrid payload; the treegrid view replaces rows with a converted
	 * tree.
	 */
	private List<Sysorganization> rows= new ArrayList<Sysorganization>(); //jquery easyui datagrid表中行的数据
	private List<Tree> trees=new ArrayList<Tree>();
	/**
	 * pageSize starts at 15, takes the "rows" parameter only at the top level (pid "0") and
	 * becomes 100 for child levels.
	 */
	private int pageSize=15,total;
	/**
	 * view "treegrid" changes the shape of rows; action "select" gives the same default parent and
	 * unrestricted condition as datarange "1".
	 */
	private String view,action;
	/**
	 * Order matters: the data range sets a default pid, the treegrid "id" parameter overrides it,
	 * paging then depends on whether pid is "0", and a name or number search finally clears pid.
	 * Example: a datarange "2" user in organization "A01" with no pid and no id gets pid "A01", so
	 * currentPage becomes 1 and pageSize 100.
	 */
	public String search() {
		/*数据权限*/
		if(StringUtil.equals(sessionInfo==null?"":sessionUsertype.getDatarange(),"1") 
			|| 	StringUtil.equals(action,"select") 		){//如果是超级管理员
			pid = StringUtil.isEmpty(pid) ? "0" : pid;
		}
		if(StringUtil.equals(sessionInfo==null?"":sessionUsertype.getDatarange(),"2")){ //如果是部门权限
			pid =StringUtil.isEmpty(pid) ? sessionInfo.getOrganizationno() : pid;
		}
		/*End 数据权限*/
		/*jquery easyui treegrid */
		pid = (baseUtil.request().getParameter("id") ==null ||StringUtil.isEmpty(baseUtil.request().getParameter("id"))) ? pid : baseUtil.request().getParameter("id");
		if(!(baseUtil.request().getParameter("rows") ==null ||StringUtil.isEmpty(baseUtil.request().getParameter("rows")) ) && StringUtil.equals("0", pid) ) pageSize = StringUtil.toInt(baseUtil.request().getParameter("rows"));
		currentPage = (baseUtil.request().getParameter("page") ==null ||StringUtil.isEmpty(baseUtil.request().getParameter("page")) ) ? currentPage : StringUtil.toInt(baseUtil.request().getParameter("page"));
		// Child levels are loaded in one page of up to 100 rows.
		if(!StringUtil.equals("0", pid)){
			currentPage = 1;//easyui控制
			pageSize = 100;
		}
		 //end jquery easyui tree	
			if(StringUtil.isNotEmpty(organizationno) || StringUtil.isNotEmpty(name)){
			pid = "";
		}
		ArrayList<ParameterV1> paraArrayList= paraments();
		//seq asc 升序排列
		String otherCondtion=" 1=1 order by seq asc ";
		// This empty branch keeps the plain ordering condition for a missing session, datarange
		// "1" or action "select".
		if(sessionInfo==null || StringUtil.equals(sessionUsertype.getDatarange(),"1") || StringUtil.equals(action,"select") ){
		}
		else {
			//转义引号，防止拼接进SQL
			String escapedOrganizationno = sessionInfo.getOrganizationno() == null ? null : sessionInfo.getOrganizationno().replace("\\", "\\\\").replace("'", "''");
			// MySQL find_in_set keeps only records whose comma-separated pids contain the user's
			// organization number.
			otherCondtion=" find_in_set('"+ escapedOrganizationno+"',pids) > 0 order by seq asc ";
		}
		// Page and count use the same parameters and condition, so total matches the filtered set.
		sysorganizationList = sysorganizationManager.get(paraArrayList, otherCondtion,pageSize,currentPage);
		int recordCount= sysorganizationManager.getRecordCount(paraArrayList, otherCondtion);
		rows= sysorganizationList;  
		total = recordCount;
		// Buttons come from the user's resources for the referring page, and only when a session
		// user exists.
		if( sessionInfo!=null ) menu= SysUtils.getButton(sysuserResources,baseUtil.getRefererPath());//菜单
		// The manager converts the page into treegrid form and a root node with organizationno set
		// to pid is appended last; total stays the full record count.
		if(StringUtil.equals("treegrid", view) ){
			 Sysorganization rootSysorganization =new Sysorganization();
			 rootSysorganization.setOrganizationno(pid);
			 rootSysorganization.setName("顶层分类");
			 rows = sysorganizationManager.getTreegridJson(sysorganizationList,false);rows.add(rootSysorganization);
			 total = recordCount;
		}
		return  SUCCESS;
	}
	
	//设置pids和pidsname
	public void setPidsAndName(){
		ArrayList<ParameterV1> paraList1= new ArrayList<ParameterV1>();
		sysorganizationList = sysorganizationManager.get(paraList1, "", 10000,1);
		for(int i=0;i<sysorganizationList.size();i++){
			Sysorganization sysorganization1=sysorganizationList.get(i);
			sysorganization1.setPids(sysorganizationManager.getParentNo(sysorganization1.getOrganizationno()));
			sysorganization1.setPidsname(sysorganizationManager.getParentName(sysorganization1.getOrganizationno()));
			sysorganizationManager.saveOrUpdate(sysorganization1);
		}
	}
	
	/**
	 * Returned through getJson; success is set true only after a save or delete.
	 */
	Json json = new Json();
    public String saveOrUpdate() throws SQLException, InvocationTargetException, IllegalAccessException{
    	SysorganizationValidate sysorganizationValidate=new SysorganizationValidate();
		if(!sysorganizationValidate.checkInput(sysorganization)){
			errorList=sysorganizationValidate.getErrorList();
		       return INPUT;
		}
    	if(sysorganization.getId()==null) {
    		//判断是否存在还需要加入其他的条件，所以在业务逻辑上再处理
    		if( !sysorganizationManager.isExist(sysorganization)){
    			// No separator is added here, so any separator between the parent chain and the
    			// own number must come from getParentNo's result; pidsname is built the same way
    			// from names.
    			sysorganization.setPids(sysorganizationManager.getParentNo(sysorganization.getPid())+sysorganization.getOrganizationno());
    			sysorganization.setPidsname(sysorganizationManager.getParentName(sysorganization.getPid())+sysorganization.getName());
    			sysorganizationManager.add(sysorganization);
    			json.setSuccess(true );
    			return SUCCESS;
    		}else{
    			errorList.add("已存在");//错误入列表
    			return INPUT;
    		}
    		
    	}else{
    			Sysorganization sysorganizationUpdate=	sysorganizationManager.get(sysorganization.getId().longValue());
				//假定主键和编码不可修改，　其它更新
    			BeanUtils.copyProperties(sysorganization, sysorganizationUpdate,new String[] { "id", "organizationno" });
    			// Recomputed after the copy so a changed pid or name is reflected; records below
    			// this one keep their old pids.
    			sysorganizationUpdate.setPids(sysorganizationManager.getParentNo(sysorganizationUpdate.getPid())+sysorganizationUpdate.getOrganizationno());
    			sysorganizationUpdate.setPidsname(sysorganizationManager.getParentName(sysorganizationUpdate.getPid())+sysorganizationUpdate.getName());
    			sysorganizationManager.saveOrUpdate(sysorganizationUpdate);
	    		json.setSuccess(true );
	    		return SUCCESS;
    	}
    	
    }

    // jquery easyui datagrid 批量删除
    public String delete(){
    	if(list.length()>0){
    		 sysorganizationManager.delete(list);
	    		json.setSuccess(true );
    		return SUCCESS;
    	}else
    		return INPUT;
    }
  
   // jquery easyui datagrid 编辑
    public String edit(){
    	// A non-empty request "id" overrides the bound id; with neither, the result is INPUT.
    	id =(baseUtil.request().getParameter("id") ==null ||StringUtil.isEmpty(baseUtil.request().getParameter("id"))) ? id : StringUtil.toLong(baseUtil.request().getParameter("id"));
    	if(id!=null) {
    		sysorganization= sysorganizationManager.get(id.longValue());
    		return SUCCESS;
    	}else
    		return INPUT;
    }
	
	
	//注入sysorganizationmanager的set方法
	public void setSysorganizationManager(SysorganizationManager sysorganizationManager) {
		this.sysorganizationManager = sysorganizationManager;
	}
	
	public SysorganizationManager getSysorganizationManager() {
		return sysorganizationManager;
	}
	
	public List getSysorganizationList() {
		return sysorganizationList;
	}
	
	public Sysorganization getSysorganization() {
		return sysorganization;
	}
	
	public Long getId() {
		return id;
	}
	
	public void setSysorganizationList(List sysorganizationList) {
		this.sysorganizationList = sysorganizationList;
	}
	
	public void setSysorganization(Sysorganization sysorganization) {
		this.sysorganization = sysorganization;
	}
	
    public void setCurrentPage(int currentPage) {
		this.currentPage = currentPage;
	}
	
	public int getCurrentPage() {
		return currentPage;
	}
	

	public ArrayList getErrorList() {
		return errorList;
	}
	
	public void setErrorList(ArrayList errorList) {
		this.errorList = errorList;
	}

	public String getList() {
		return list;
	}

	public void setList(String list) {
		this.list = list;
	}

	/**
	 * Gives Struts the sysorganization object as the model for this action.
	 */
	public Object getModel() {
		return sysorganization;
	}
	 
	 /* easyui search paraments 和getter and setter */
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}

	public int getPageSize() {
		return pageSize;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public String getPid() {
		return pid;
	}

	public void setPid(String pid) {
		this.pid = pid;
	}

	public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		this.total = total;
	}

    public List<Sysresource> getMenu() {
		return menu;
	}

	public void setMenu(List<Sysresource> menu) {
		this.menu = menu;
	}

	public List<Sysorganization> getRows() {
		return rows;
	}

	public String getView() {
		return view;
	}

	public void setView(String view) {
		this.view = view;
	}

	public Json getJson() {
		return json;
	}
	
	public List<Tree> getTrees() {
		return trees;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public void setOrganizationno(String organizationno) {
		this.organizationno = organizationno;
	}

	public void setType(String type) {
		this.type = type;
	}

	


}
