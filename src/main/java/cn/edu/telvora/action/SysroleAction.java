/*
 * Struts2 action for roles (Sysrole), with listing, loading, creating, updating and deleting.
 * search pages through roles with state 1, optionally filtered by seq. It shows only roles whose
 * numeric seq is at least that of the session's role type, and it can answer as a combobox or as
 * the default view. saveOrUpdate gives a new role the next seq and a roleno derived from that seq,
 * validates, then inserts it or copies the submitted fields onto the stored row. The session
 * values are read into fields once, when the action object is constructed, and every method uses
 * those copies.
 */
package cn.edu.telvora.action;

import cn.edu.telvora.basic.BaseUtil;
import cn.edu.telvora.basic.CipherUtil;
import cn.edu.telvora.basic.StringUtil;
import cn.edu.telvora.common.ParameterV1;
import cn.edu.telvora.common.SysUtils;
import cn.edu.telvora.model.Sysresource;
import cn.edu.telvora.model.Sysrole;
import cn.edu.telvora.model.Sysuser;
import cn.edu.telvora.pageModel.Json;
import cn.edu.telvora.services.SysroleManager;
import cn.edu.telvora.validate.SysroleValidate;

import com.opensymphony.xwork2.ActionSupport;
import com.opensymphony.xwork2.ModelDriven;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpSession;

import org.springframework.beans.BeanUtils;

public class SysroleAction extends ActionSupport implements
		ModelDriven{
	private SysroleManager sysroleManager;

	private List<Sysrole> sysroleList;

	private Sysrole sysrole;

	/**
	 * Zero means no id was supplied, and edit then returns "input" instead of loading a role.
	 */
	private long id = 0;

	private ArrayList errorList = new ArrayList();

	private String list = "";
	private String seq ;
	

	/**
	 * These field initializers run at construction, so the session user, that user's resources and
	 * role type are read once, before any action method runs.
	 */
	BaseUtil baseUtil = new BaseUtil();
	HttpSession mySession = baseUtil.getSession();
	private Sysuser sessionInfo = (Sysuser) mySession.getAttribute("sessionInfo");
	private List<Sysresource> sysuserResources = (List<Sysresource>) mySession
	.getAttribute("sysuserResources");
	private Sysrole sessionUsertype = (Sysrole) mySession
	.getAttribute("sessionUsertype");
	/**
	 * Builds the equality filters shared by the list query and the count query. seq is added only
	 * when non-empty, and state = 1 is always added; seq "3" gives [seq = 3, state = 1].
	 */
	public ArrayList<ParameterV1> paraments() {

		ArrayList<ParameterV1> paraList = new ArrayList<ParameterV1>();
		if (StringUtil.isNotEmpty(seq)) {
			ParameterV1 para1 = new ParameterV1("seq"," = ",seq);
			paraList.add(para1);
		}
		ParameterV1 para2 = new ParameterV1("state"," = ","1");
		paraList.add(para2);
		return paraList;
	}

	/**
	 * Defaults used when the request carries no "rows" or "page" parameter.
	 */
	private int pageSize = 15;
	private int currentPage = 1;
	
	private List<Sysresource> menu = new ArrayList<Sysresource>();
	private List<Sysrole> rows;// easyui框架中返回的是rows
	private int total = 0;
	private String view = "";
	/**
	 * Request parameters "rows" and "page" override pageSize and currentPage. The page and the
	 * total are computed from the same filters and condition, so they describe the same set of
	 * rows.
	 */
	public String search() {
		if(!StringUtil.isEmpty(BaseUtil.request().getParameter("rows"))){
			pageSize = StringUtil.toInt(BaseUtil.request().getParameter("rows"));
		}
		if(!StringUtil.isEmpty(BaseUtil.request().getParameter("page"))){
			currentPage = StringUtil.toInt(BaseUtil.request().getParameter("page"));
		}
		ArrayList<ParameterV1> paraArrayList = paraments();
		// If the session role's seq is 2, roles with numeric seq 2, 3 and so on are listed, and
		// roles with a lower seq are never returned.
		String otherCondtion = " cast(seq as DECIMAL)>="+sessionUsertype.getSeq()+" order by seq asc";
		sysroleList = sysroleManager.get(paraArrayList,otherCondtion,
				pageSize, currentPage);
		int recordCount = sysroleManager.getRecordCount(paraArrayList, otherCondtion);
		if(sessionInfo != null){
			// Buttons for the referring page are looked up only when a user is logged in;
			// otherwise menu stays empty.
			menu = SysUtils.getButton(sysuserResources,baseUtil.getRefererPath());
		}
		rows = sysroleList;// easyui框架中返回的是rows
		total = recordCount;
		if(StringUtil.equals(view, "combobox")){
			return "combobox";
		}else{
			return "success";
		}
	}

	public String edit() {
		if (id != 0) {
			sysrole = sysroleManager.get(id);
			return "success";
		} else
			return "input";
	}

	Json json = new Json();
	public String saveOrUpdate() throws SQLException {
		// A new role takes the highest existing seq plus one: the query sorts by numeric seq
		// descending and reads the first row of page one. If the top seq is "7", the new seq is
		// "8". At least one role must already exist, because row 0 is read without a check.
		if (sysrole.getId() == null) {
			ArrayList<ParameterV1> paraList = new ArrayList<ParameterV1>();
			ArrayList<Sysrole> sysroles = sysroleManager.get(paraList," 1=1 order by cast(seq as DECIMAL) desc",1, 1);
			String maxSeq = StringUtil.numberToString(StringUtil.toInt(sysroles.get(0).getSeq())+1);
			sysrole.setSeq(maxSeq);
			// roleno is the DES encryption of the new seq under the key made from this fixed
			// string. SysroleresourceAction.saveOrUpdate repeats the same derivation to get a
			// role's roleno back from its seq.
			sysrole.setRoleno(CipherUtil.DESEncrypt(maxSeq, CipherUtil
								.generateDESKey("ahauDHPublicKey")));
		}
		SysroleValidate sysroleValidate = new SysroleValidate();
		if (sysroleValidate.checkInput(sysrole)) {
			if (sysrole.getId() == null) {
				// Inserts only if isExist finds no match; otherwise "已存在" is added to the errors
				// and the form is shown again.
				if (!sysroleManager.isExist(sysrole)) {
					sysroleManager.add(sysrole);
					json.setSuccess(true);
					return "success";
				}
				else{
					errorList.add("已存在");
					return "input";
				}
			} else {					
				Sysrole sysroleUpdate = sysroleManager.get(sysrole.getId().longValue());
				// Copies the submitted fields onto the stored entity but skips id and roleno, so a
				// role's roleno never changes after creation.
				BeanUtils.copyProperties(sysrole,sysroleUpdate,new String[] { "id", "roleno" });
				sysroleManager.saveOrUpdate(sysroleUpdate);
				json.setSuccess(true);
				return "success";
			}
		} else {
			// Validation errors replace any earlier list.
			errorList = sysroleValidate.getErrorList();
			return "input";
		}
	}
	/**
	 * list is passed unchanged to the manager; an empty string returns "input" with nothing
	 * deleted.
	 */
	public String delete() {
		if (list.length() > 0) {
			sysroleManager.delete(list);
			json.setSuccess(true);
			return "success";
		} else
			return "input";
	}

	public void setSysroleManager(SysroleManager sysroleManager) {
		this.sysroleManager = sysroleManager;
	}
	
	public List<Sysrole> getSysroleList() {
		return sysroleList;
	}

	public Sysrole getSysrole() {
		return sysrole;
	}

	public void setSysrole(Sysrole sysrole) {
		this.sysrole = sysrole;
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
		return sysrole;
	}

	public int getPageSize() {
		return pageSize;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public List<Sysresource> getMenu() {
		return menu;
	}
	public void setMenu(List<Sysresource> menu) {
		this.menu = menu;
	}
	public List<Sysrole> getRows() {
		return rows;
	}

	public int getTotal() {
		return total;
	}

	public Json getJson() {
		return json;
	}

	public String getView() {
		return view;
	}

	public void setView(String view) {
		this.view = view;
	}

	public void setSeq(String seq) {
		this.seq = seq;
	}

	
}
