/*
 * Serves system resource records as datagrid rows, a treegrid root, or tree and combotree nodes,
 * chosen by the view parameter. search lists the children of one parent, defaulting to "0", and
 * adds no data-range condition. saveOrUpdate validates, gives a new record a generated resourceno
 * before the existence check, or copies submitted fields onto the stored record. delete passes an
 * id string to the manager and edit loads one record by id.
 */
package cn.edu.telvora.action;

import cn.edu.telvora.basic.BaseUtil;
import cn.edu.telvora.basic.StringUtil;
import cn.edu.telvora.common.ParameterV1;
import cn.edu.telvora.common.SysUtils;
import cn.edu.telvora.model.Sysresource;
import cn.edu.telvora.model.Sysuser;
import cn.edu.telvora.pageModel.Json;
import cn.edu.telvora.pageModel.Tree;
import cn.edu.telvora.services.SysresourceManager;
import cn.edu.telvora.validate.SysresourceValidate;

import com.opensymphony.xwork2.ActionSupport;
import com.opensymphony.xwork2.ModelDriven;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpSession;

import org.springframework.beans.BeanUtils;

public class SysresourceAction extends ActionSupport implements ModelDriven{
	private SysresourceManager sysresourceManager;
	private List<Sysresource> sysresourceList;
	private Sysresource sysresource;
	/**
	 * Kept as a string and converted with StringUtil.toLong in edit.
	 */
	private String id;
	private int currentPage =1;
	private ArrayList errorList= new ArrayList();
	private String list= "";
	BaseUtil baseUtil=new BaseUtil();
	/**
	 * Read when the action is created; the user and resource fields below are null when absent
	 * from the session.
	 */
	HttpSession mySession = baseUtil.getSession();
	private Sysuser sessionInfo =(Sysuser)mySession.getAttribute("sessionInfo");
	private List<Sysresource> sysuserResources= (List<Sysresource>) mySession.getAttribute("sysuserResources");
	private String pid;
	private String resourcetype;
	//搜索参数
	public ArrayList<ParameterV1>  paraments(){
		ArrayList<ParameterV1> paraList= new ArrayList<ParameterV1>();
		if( !StringUtil.isEmpty(pid) ){    
			 ParameterV1 para1 = new ParameterV1("pid" ," = ",pid);
			 paraList.add(para1);	
		}
		if( !StringUtil.isEmpty(resourcetype) ){    
			 ParameterV1 para1 = new ParameterV1("resourcetype" ," = ",resourcetype);
			 paraList.add(para1);	
		}
		return paraList;
	}
	/*   Easyui search*/
	private List<Sysresource> menu = new ArrayList<Sysresource>();
	/**
	 * rows and total are filled only in the treegrid view; other views leave rows empty and total
	 * at 0.
	 */
	private List<Sysresource> rows= new ArrayList<Sysresource>(); //jquery easyui datagrid表中行的数据
	/**
	 * Filled with one root node in the tree and combotree views.
	 */
	private List<Tree> trees=new ArrayList<Tree>();
	private int pageSize=15,total;
	private String view;
	/**
	 * pid defaults to "0" and the treegrid "id" parameter overrides it. Example: expanding node
	 * "12" sets pid "12" and pageSize 100, while currentPage still follows the "page" parameter.
	 */
	public String search() {
		
			pid= StringUtil.isEmpty( pid ) ?"0":pid ;
		//jquery easyui treegrid 
			pid = (baseUtil.request().getParameter("id") ==null ||StringUtil.isEmpty(baseUtil.request().getParameter("id"))) ? pid : baseUtil.request().getParameter("id");
			 if(!(baseUtil.request().getParameter("rows") ==null ||StringUtil.isEmpty(baseUtil.request().getParameter("rows")) ) && StringUtil.equals("0", pid) ) pageSize = StringUtil.toInt(baseUtil.request().getParameter("rows"));
			if(!StringUtil.equals("0", pid))
				pageSize =100 ;//传递全部数据
			currentPage = (baseUtil.request().getParameter("page") ==null ||StringUtil.isEmpty(baseUtil.request().getParameter("page")) ) ? currentPage : StringUtil.toInt(baseUtil.request().getParameter("page"));
	    //end jquery easyui datagrid
		ArrayList<ParameterV1> paraArrayList= paraments();
		// Casting seq to DECIMAL sorts numerically, so "10" comes after "9".
		String otherCondtion = " 1=1 order by cast(seq as DECIMAL) asc";
		sysresourceList = sysresourceManager.get(paraArrayList, otherCondtion,pageSize,currentPage);
		int recordCount= sysresourceManager.getRecordCount(paraArrayList, otherCondtion);
		if(sessionInfo!=null) menu= SysUtils.getButton(sysuserResources,baseUtil.getRefererPath());//菜单
		// The whole page becomes the children of one root with resourceno "0".
		if(StringUtil.equals("treegrid", view) ){	 
				 Sysresource rootSysresource =new Sysresource();
				 rootSysresource.setResourceno("0");
				 rootSysresource.setName("顶层分类");
				 rootSysresource.setChildren(sysresourceManager.getTreegridJson(sysresourceList, true));//转化成树
				 rows.add(rootSysresource);
				 total = recordCount;
		}
		// Both tree views wrap the converted list under a root with id "0"; the third argument is
		// true here for icons and false in combotree.
		if(StringUtil.equals("tree", view) ){
			Tree tree =new Tree();//创建框架rootTree
			tree.setId("0");tree.setText("顶层分类");
			tree.setChildren(sysresourceManager.getCombotreeJson(sysresourceList,true,true));//转化成树 带图标
			trees.add(tree);
		}
		if(StringUtil.equals("combotree", view) ){//系统菜单
			Tree tree =new Tree();//创建框架rootTree
			tree.setId("0");tree.setText("顶层分类");
			tree.setChildren(sysresourceManager.getCombotreeJson(sysresourceList,true,false));//转化成树  无图标
			trees.add(tree);
		}
		return  SUCCESS;
	}
	
	/**
	 * The request "id" only gates the call; the lookup uses the id field, converted to a long.
	 */
	public String edit() {
		if(!StringUtil.isEmpty(baseUtil.request().getParameter("id"))) {
			sysresource= sysresourceManager.get(StringUtil.toLong(id));
			return SUCCESS;
		}else
			return INPUT;
	}
	
	Json json = new Json();
	public String saveOrUpdate() throws SQLException{
		SysresourceValidate sysresourceValidate=new SysresourceValidate();
		if(!sysresourceValidate.checkInput(sysresource)){
			errorList=sysresourceValidate.getErrorList();
			return INPUT;
		}
		if(sysresource.getId()==null) {
			//判断是否存在还需要加入其他的条件，所以在业务逻辑上再处理
			sysresource.setResourceno(baseUtil.autoNo());
			if( !sysresourceManager.isExist(sysresource)){
				sysresourceManager.add(sysresource);
				json.setSuccess(true );
				return  SUCCESS;
			}else{
				errorList.add("已存在");//错误入列表
				return INPUT;
			}
			
		}else{
			Sysresource sysresourceUpdate=	sysresourceManager.get(sysresource.getId().longValue());
			//假定主键和资源编号不可修改，　其它更新
			BeanUtils.copyProperties(sysresource, sysresourceUpdate, new String[] { "id", "resourceno" });
			sysresourceManager.saveOrUpdate(sysresourceUpdate);
			json.setSuccess(true );
			return  SUCCESS;
		}
	}

	public String delete(){

		// An empty id string returns INPUT without calling the manager.
		if(list.length()>0){ 			
			sysresourceManager.delete(list);
			json.setSuccess(true );
    		return SUCCESS;
		}else
			return INPUT;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}
	public void setSysresourceManager(SysresourceManager sysresourceManager) {
		this.sysresourceManager = sysresourceManager;
	}
	
	public SysresourceManager getSysresourceManager() {
		return sysresourceManager;
	}
	
	public List getSysresourceList() {
		return sysresourceList;
	}
	
	public Sysresource getSysresource() {
		return sysresource;
	}
	
	public void setSysresourceList(List sysresourceList) {
		this.sysresourceList = sysresourceList;
	}
	
	public void setSysresource(Sysresource sysresource) {
		this.sysresource = sysresource;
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

	public Object getModel() {
		return sysresource;
	}
	 
	/* easyui search paraments 和getter and setter */
	public String getPid() {
		return pid;
	}

	public void setPid(String pid) {
		this.pid = pid;
	}

	public int getPageSize() {
		return pageSize;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public List<Sysresource> getRows() {
		return rows;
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

	public Json getJson() {
		return json;
	}
	public List<Tree> getTrees() {
		return trees;
	}

	public void setResourcetype(String resourcetype) {
		this.resourcetype = resourcetype;
	}

	public String getView() {
		return view;
	}

	public void setView(String view) {
		this.view = view;
	}

	
	
}
