/*
 * Struts2 action for links between roles (roleno) and resources (resourceno). search queries the
 * link table left-joined to resources and roles, with optional filters. It records each row's
 * resourceno and, for view "tree", wraps the rows in a tree with one root node. saveOrUpdate
 * replaces the whole set of links the current filters select. It loads and deletes those rows,
 * then inserts one link per entry in list for the role given by seq. A single page of up to 9999
 * rows is used, so all matching links are normally fetched together.
 */
package cn.edu.telvora.action;

import cn.edu.telvora.basic.BaseUtil;
import cn.edu.telvora.basic.CipherUtil;
import cn.edu.telvora.basic.StringUtil;
import cn.edu.telvora.common.ParameterV1;
import cn.edu.telvora.model.Sysroleresource;
import cn.edu.telvora.model.Sysuser;
import cn.edu.telvora.pageModel.Json;
import cn.edu.telvora.pageModel.Tree;
import cn.edu.telvora.services.SysroleresourceManager;

import com.opensymphony.xwork2.ActionSupport;
import com.opensymphony.xwork2.ModelDriven;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpSession;

public class SysroleresourceAction extends ActionSupport implements ModelDriven{
	private SysroleresourceManager sysroleresourceManager;

	private List<Sysroleresource> sysroleresourceList;
	
	private List<Tree> trees = new ArrayList<Tree>();
	private Sysroleresource sysroleresource;

	/**
	 * A null id makes edit return "input".
	 */
	private Long id;

	private ArrayList errorList = new ArrayList();
	
	
	/**
	 * Comma-separated values: resource numbers to assign in saveOrUpdate, and link ids to remove
	 * in delete.
	 */
	String list = "";
	BaseUtil baseUtil = new BaseUtil();
	HttpSession mySession = baseUtil.getSession();
	Sysuser sessionInfo = (Sysuser) mySession.getAttribute("sessionInfo");
	private String roleno;
	private String resourceno;
	private String seq;
	private String pid;
	

	private String view ;
	private String visible;

	//判断当前数据是否存在
	private boolean isExist(Sysroleresource e){
		ArrayList<ParameterV1> paraList = new ArrayList<ParameterV1>();
		ParameterV1 para1 = new ParameterV1("Sysroleresource.roleno"," = ",e.getRoleno());
		ParameterV1 para2 = new ParameterV1("Sysroleresource.resourceno"," = ",e.getResourceno());
		paraList.add(para1);
		paraList.add(para2);
		int recordCount = sysroleresourceManager.getRecordCount(paraList,"");
		if(recordCount >= 1){
			return true;
		}else{
			return false;
		}
	}
	
	/**
	 * Adds a filter only for a non-empty value. Columns are table-qualified because the query
	 * joins three tables. seq "3" with pid "0" gives [Sysrole.seq = 3, Sysresource.pid = 0].
	 */
	public ArrayList<ParameterV1> paraments() {
		ArrayList<ParameterV1> paraList = new ArrayList<ParameterV1>();
		if (StringUtil.isNotEmpty(resourceno)) {
			ParameterV1 para2 = new ParameterV1("Sysroleresource.resourceno"," = ",resourceno);
			paraList.add(para2);
		}
		if (!"".equals(seq)&&seq!=null) {
			ParameterV1 para3 = new ParameterV1("Sysrole.seq"," = ",seq);
			paraList.add(para3);
		}
		if (!"".equals(pid)&&pid!=null) {
			ParameterV1 para3 = new ParameterV1("Sysresource.pid"," = ",pid);
			paraList.add(para3);
		}
		if (StringUtil.isNotEmpty(visible)) {
			ParameterV1 para2 = new ParameterV1("Sysroleresource.visible"," = ",visible);
			paraList.add(para2);
		}
		return paraList;
	}

	/**
	 * One very large page, so both search and saveOrUpdate see up to 9999 matching links at once.
	 */
	private int pageSize = 9999;
	private int currentPage = 1;
	/**
	 * Filled by search with the resourceno of every row found, in query order.
	 */
	List<String> rolenos = new ArrayList<String>();

	
	public String search() {
		ArrayList<ParameterV1> paraArrayList = paraments();
		String tablename = "Sysroleresource left join Sysresource on Sysroleresource.resourceno = Sysresource.resourceno  " +
				"left join Sysrole on Sysroleresource.roleno = Sysrole.roleno";
		String otherCondtion = " ";
		// Rows are sorted by role seq, then parent pid, then numeric resource seq, so the tree
		// builder receives them grouped by parent.
		String order = "order by Sysrole.seq,Sysresource.pid,cast(Sysresource.seq as DECIMAL) asc";
		sysroleresourceList = sysroleresourceManager.get(tablename,paraArrayList, otherCondtion,order,
				pageSize, currentPage);
		sysroleresourceManager.getRecordCount(tablename,paraArrayList, otherCondtion,order);
		for (int i = 0; i < sysroleresourceList.size(); i++) {
			rolenos.add(sysroleresourceList.get(i).getResourceno());
		}
		if(StringUtil.equals("tree", view)){
			// The root node has id "0" and a fixed label; its children come from the manager's
			// tree builder over the rows just loaded.
			Tree tree = new Tree();
			tree.setId("0");
			tree.setText("功能菜单");
			tree.setChildren(sysroleresourceManager.getTreeJson(sysroleresourceList,true,false));
			trees.add(tree);
			return "tree";
		}else
			return "success";
	}

	Json json = new Json();
	public String saveOrUpdate() throws SQLException {
		// Uses the same filters as search, so the links removed here are exactly the ones the
		// request's filters select.
		ArrayList<ParameterV1> paraArrayList = paraments();
		String tablename = "Sysroleresource left join Sysresource on Sysroleresource.resourceno = Sysresource.resourceno " +
				"left join Sysrole on Sysroleresource.roleno = Sysrole.roleno";
		String otherCondtion = " ";
		String order = "order by Sysrole.seq,Sysresource.pid,cast(Sysresource.seq as DECIMAL) asc";
		sysroleresourceList = sysroleresourceManager.get(tablename,paraArrayList, otherCondtion,order,
				pageSize, currentPage);
		String deleteids = "";
		// Joins the ids with commas and no trailing comma; ids 12, 15 and 20 give "12,15,20".
		for (int i = 0; i < sysroleresourceList.size(); i++) {
			if (i == sysroleresourceList.size() - 1){
				deleteids += (sysroleresourceList.get(i).getId());
			}else{
				deleteids += (sysroleresourceList.get(i).getId()+",");
			}
				
		}
		// The delete is skipped when nothing matched, so an empty id string is never sent.
		if(sysroleresourceList.size()>0){
			sysroleresourceManager.delete(deleteids);
		}
		
		// Each entry becomes a new link; an empty list leaves the role with no links after the
		// deletion above.
		List<String> strings = StringUtil.splitToList(",", list);
		for (int i = 0; i < strings.size(); i++) {
			Sysroleresource newSysroleresource = new Sysroleresource();
			
			// Rebuilds the role's roleno from seq with the same DES key that SysroleAction uses
			// when it creates a role. The new links therefore point to the role with this seq, and
			// seq must be set.
			roleno = CipherUtil.DESEncrypt(seq, CipherUtil
					.generateDESKey("ahauDHPublicKey"));
			newSysroleresource.setRoleno(roleno);
			newSysroleresource.setResourceno(strings.get(i));
			sysroleresourceManager.add(newSysroleresource);
		}
		// Success is reported even when list was empty and no link was added.
		json.setSuccess(true);
		return "success";
	}
	public String delete() {
		if (list.length() > 0) {
			sysroleresourceManager.delete(list);
			json.setSuccess(true);
			return "success";
		} else
			return "input";
	}

	public String edit() {
		// Loads the link to edit by its id.
		if (id != null) {
			sysroleresource = sysroleresourceManager.get(id.longValue());
			return "success";
		} else
			return "input";
	}

	public void setSysroleresourceManager(
			SysroleresourceManager sysroleresourceManager) {
		this.sysroleresourceManager = sysroleresourceManager;
	}

	public SysroleresourceManager getSysroleresourceManager() {
		return sysroleresourceManager;
	}

	public List getSysroleresourceList() {
		return sysroleresourceList;
	}

	public Sysroleresource getSysroleresource() {
		return sysroleresource;
	}

	public Long getId() {
		return id;
	}

	public void setSysroleresourceList(List sysroleresourceList) {
		this.sysroleresourceList = sysroleresourceList;
	}

	public void setSysroleresource(Sysroleresource sysroleresource) {
		this.sysroleresource = sysroleresource;
	}

	public void setId(Long id) {
		this.id = id;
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

	@Override
	public Object getModel() {
		return sysroleresource;
	}

	public String getRoleno() {
		return roleno;
	}

	public void setRoleno(String roleno) {
		this.roleno = roleno;
	}

	public String getResourceno() {
		return resourceno;
	}

	public void setResourceno(String resourceno) {
		this.resourceno = resourceno;
	}

	public int getPageSize() {
		return pageSize;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public List<String> getRolenos() {
		return rolenos;
	}

	public Json getJson() {
		return json;
	}

	public void setSeq(String seq) {
		this.seq = seq;
	}

	public void setView(String view) {
		this.view = view;
	}

	public List<Tree> getTrees() {
		return trees;
	}

	public void setPid(String pid) {
		this.pid = pid;
	}

	public void setVisible(String visible) {
		this.visible = visible;
	}

}
