/*
 * Struts action that manages system user accounts. It lists users page by page, filtered and
 * limited by the logged-in role's data range. It creates and edits users and keeps the matching
 * teacher, student or company record in step, deletes users in batches, imports and exports xls
 * sheets, and handles captcha login and logout. The session values captured at construction
 * (sessionInfo, sysuserResources, sessionUsertype) drive paraments, getDataRangeParameter and
 * allowedidsSQL, and setMySession writes those same attributes after login. validNumGenerate must
 * store "random" before login can succeed, and exportSysuser calls search first to fill
 * sysuserList.
 */
package cn.edu.telvora.action;

import cn.edu.telvora.basic.BaseUtil;
import cn.edu.telvora.basic.CipherUtil;
import cn.edu.telvora.basic.ExcelUtil;
import cn.edu.telvora.basic.FileUtil;
import cn.edu.telvora.basic.Idstar;
import cn.edu.telvora.basic.MD5;
import cn.edu.telvora.basic.RandomNumUtil;
import cn.edu.telvora.basic.RegexUtil;
import cn.edu.telvora.basic.StringUtil;
import cn.edu.telvora.common.DBUtils;
import cn.edu.telvora.common.ParameterV1;
import cn.edu.telvora.common.SysUtils;
import cn.edu.telvora.model.Dbstudent;
import cn.edu.telvora.model.Dbteacher;
import cn.edu.telvora.model.Jobcompany;
import cn.edu.telvora.model.Sysresource;
import cn.edu.telvora.model.Sysrole;
import cn.edu.telvora.model.Sysuser;
import cn.edu.telvora.model.SysuserObject;
import cn.edu.telvora.pageModel.Json;
import cn.edu.telvora.services.DbstudentManager;
import cn.edu.telvora.services.DbteacherManager;
import cn.edu.telvora.services.JobcompanyManager;
import cn.edu.telvora.services.SysorganizationManager;
import cn.edu.telvora.services.SysresourceManager;
import cn.edu.telvora.services.SysroleManager;
import cn.edu.telvora.services.SysuserManager;
import cn.edu.telvora.validate.DbstudentValidate;
import cn.edu.telvora.validate.DbteacherValidate;
import cn.edu.telvora.validate.SysuserValidate;

import com.opensymphony.xwork2.ActionContext;
import com.opensymphony.xwork2.ActionSupport;
import com.opensymphony.xwork2.ModelDriven;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpSession;

import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.springframework.beans.BeanUtils;

/**
 * Model-driven action whose model is the sysuser field, so bound form fields land in that object;
 * the other request parameters land in the private fields through the setters further down.
 */
public class SysuserAction extends ActionSupport implements ModelDriven{

	/**
	 * Service objects have no initializer, so each stays null until its setter at the end of the
	 * class is called.
	 */
	private SysuserManager sysuserManager;
	private SysorganizationManager sysorganizationManager;
	private SysresourceManager sysresourceManager;
	private SysroleManager sysroleManager;
	private DbteacherManager dbteacherManager;
	private DbstudentManager dbstudentManager;
	private JobcompanyManager jobcompanyManager;

	/*私有变量*/
    private BaseUtil baseUtil = new BaseUtil();
    /**
     * These session values are read once, when the action object is built. A login performed by
     * this same instance does not refresh sessionInfo, sysuserResources or sessionUsertype here.
     */
    private HttpSession mySession = baseUtil.getSession();
    private Sysuser sessionInfo = (Sysuser) mySession.getAttribute("sessionInfo");
	private List<Sysresource> sysuserResources = (List<Sysresource>) mySession.getAttribute("sysuserResources");  
	private Sysrole sessionUsertype = (Sysrole) mySession.getAttribute("sessionUsertype");
	/**
	 * Zero is the "no record" value: edit returns INPUT for it, and saveOrUpdate instead branches
	 * on the model's own id.
	 */
	private long id = 0;
	/**
	 * Comma-separated ids posted for delete, normalized by toIdList before any SQL use.
	 */
	private String list = "";
	private Sysuser sysuser;
	/**
	 * Replaced wholesale by the validator's list whenever validation fails in saveOrUpdate.
	 */
	private ArrayList errorList = new ArrayList();
	/**
	 * Filled by search and read afterwards by exportSysuser, so its content depends on a prior
	 * search call in the same instance.
	 */
	private List<Sysuser> sysuserList = new ArrayList<Sysuser>();//保存结果集

	//分页
	private int pageSize = 15;// 页面大小，设置为“15”表示每页显示15条记录。
	private int currentPage = 1;// 当前页。

	//查询条件
	private String name;
	private String organizationno;
	private String roleno;
	private String loginname;

	//排序条件
	private String sort;
	private String order;//排序方式：asc|desc	

	/**
	 * Builds the WHERE conditions for search; each filter is added only when its field is
	 * non-empty. Example: name set and datarange "3" yields two entries, the name like-match and
	 * the caller's own loginname. With datarange "2" the list ends with a seq lower bound and an
	 * organization match, both applied together.
	 */
	private ArrayList<ParameterV1> paraments(){
		ArrayList<ParameterV1> paraList = new ArrayList<ParameterV1>();

		if (StringUtil.isNotEmpty(name)) {
			// The name passes through baseUtil.GetPostChinese before use with the like operator;
			// no wildcard characters are added here.
			ParameterV1 para1 = new ParameterV1("sysuser.name", " like ", baseUtil.GetPostChinese(name));
			paraList.add(para1);
		}
		if (StringUtil.isNotEmpty(loginname)) {
			ParameterV1 para2 = new ParameterV1("sysuser.loginname", " = ", loginname);
			paraList.add(para2);
		}
		if (StringUtil.isNotEmpty(roleno)) {
			// roleno arrives DES-encrypted and is decrypted with a key generated from a fixed
			// string before being compared with sysrole.seq.
			ParameterV1 para3 = new ParameterV1("sysrole.seq", " = ", CipherUtil.DESDecrypt(roleno,CipherUtil.generateDESKey("ahauDHPublicKey")));
			paraList.add(para3);
		}
		if (StringUtil.isNotEmpty(organizationno)) {
			//转义引号和反斜杠，防止SQL注入
			ParameterV1 para4 = new ParameterV1("find_in_set('"+organizationno.replace("\\", "\\\\").replace("'", "''")+"',sysuser.organizationnos)", " > ", "0");
			paraList.add(para4);
		}
		
		//如果为设置为本级，过滤本级以下用户
		if(StringUtil.equals(sessionUsertype.getDatarange(), "2")){
			// Keeps roles whose seq is equal to or greater than the caller's, e.g. a caller with
			// seq 2 sees roles with seq 2, 3, 4 and so on.
			ParameterV1 para5 = new ParameterV1("sysrole.seq", " >= ", sessionUsertype.getSeq());
			paraList.add(para5);
		}
		
		//显示数据权限设置
		ArrayList<ParameterV1> paraList1 = getDataRangeParameter();
		for(int i=0;i<paraList1.size();i++) {
			paraList.add(paraList1.get(i));
		}
		return paraList;
	}
	
	//获取数据权限设置的查询参数条件
	private ArrayList<ParameterV1> getDataRangeParameter(){
		ArrayList<ParameterV1>  paraList1 = new ArrayList<ParameterV1> ();
		if (StringUtil.equals(sessionUsertype.getDatarange(), "1")) {
			return paraList1;
		}
		//否则的话，只能查出在组织机构allids内的人员
		if (StringUtil.equals(sessionUsertype.getDatarange(), "2")) {
			ParameterV1 para1 = new ParameterV1("find_in_set('"+sessionInfo.getOrganizationno()+"', sysuser.organizationnos)", " > ", "0");
			paraList1.add(para1);
		}
		else if (StringUtil.equals(sessionUsertype.getDatarange(), "3")) {
			//数据权限为个人时，则只能查询自己的记录
			ParameterV1 para3 = new ParameterV1("sysuser.loginname", " = ", sessionInfo.getLoginname());
			paraList1.add(para3);	
		}
		return paraList1;
	}
	
	//返回允许的人员id，形成sql子集
	private String allowedidsSQL(){

		String sql = "";
		//如果数据权限为全部，则所有组织都可以
		if (StringUtil.equals(sessionUsertype.getDatarange(), "1")) {
			sql = "all";
		}
		//否则的话，只能查出在组织机构allids内的人员
		else if (StringUtil.equals(sessionUsertype.getDatarange(), "2")) {
			sql  = "select id from sysuser where find_in_set('"
					+ sessionInfo.getOrganizationno() + "', sysuser.organizationnos)>0";
		}
		else if (StringUtil.equals(sessionUsertype.getDatarange(), "3")) {
			//数据权限为个人时，则只能查询自己的记录
			sql = "select sysuser.id from sysuser where sysuser.loginname = '"
					+ sessionInfo.getLoginname() + "'";	
		
		}	
		
		return sql;
	}
	
	//构造排序参数
	private String getSortString(){

		String sortString = " order by sysrole.seq,sysuser.organizationno,sysuser.loginname";
		//只允许字段名和asc|desc，防止SQL注入
		if (StringUtil.isNotEmpty(sort) && sort.matches("\\w+")) {
			String sortOrder = (order != null && order.matches("(?i)asc|desc")) ? order : "";
			sortString = " order by sysuser." + sort + " " + sortOrder;
		}

		return sortString;
	}	
	/**
	 * menu holds the page's action buttons; rows and total are the current page and the full match
	 * count, set at the end of search.
	 */
	private List<Sysresource> menu = new ArrayList<Sysresource>();	
	private List<Sysuser> rows = new ArrayList<Sysuser>();
	private int total = 0;
	/**
	 * Request parameters rows and page override pageSize and currentPage. The select and the count
	 * share the same table joins and WHERE list, so total counts exactly the rows that paging
	 * slices. Each result row is converted into a display-only Sysuser.
	 */
	public String search(){
		
		// 获取页面大小。
		if (!StringUtil.isEmpty(baseUtil.request().getParameter("rows"))) {
			pageSize = StringUtil.toInt(baseUtil.request().getParameter("rows"));
		}
		//获取当前页。
		if (!StringUtil.isEmpty(baseUtil.request().getParameter("page"))) {
			currentPage = StringUtil.toInt(baseUtil.request().getParameter("page"));
		}

		ArrayList<ParameterV1> paraArrayList = paraments();

		//查询
		String tablename = "sysuser left join sysorganization on sysuser.organizationno = sysorganization.organizationno  left join sysrole on sysuser.usertype=sysrole.roleno";
		String selectSQL = "select sysuser.id as sysuserId,sysuser.Loginname as sysuserLoginname,sysuser.Name as sysuserName,sysrole.name as sysroleName,sysorganization.name as organizationname,sysuser.organizationnosname as organizationnosname from " + tablename;
		selectSQL  = selectSQL + DBUtils.wheresql(paraArrayList);
		String countSQL = "select count(sysuser.id) from " + tablename;
		countSQL  = countSQL + DBUtils.wheresql(paraArrayList);	
		// Passed to both the page query and the count, so the superadmin account is excluded from
		// both and the sort string rides along with the extra condition.
		String otherCondtion = " sysuser.loginname<>'superadmin' " + getSortString();

		// Aliases listed in the same order as the select columns; the manager receives them
		// alongside the SQL, and the conversion loop below reads result positions 0 to 5 in this
		// same order.
		List<String> fields = StringUtil.splitToList(",","sysuserId,sysuserLoginname,sysuserName,sysroleName,organizationname,organizationnosname");
		ArrayList<Object> sysusers = sysuserManager.get(selectSQL, paraArrayList, fields,otherCondtion,pageSize, currentPage);
		int recordCount = sysuserManager.getRecordCount(countSQL,paraArrayList, otherCondtion);

		//将结果集转换成可读的表单
		for (int i = 0; i < sysusers.size(); i++) {
	        // Each row arrives as an Object[] in select-column order: index 0 id, 1 loginname, 2
	        // name, 3 role name, 4 organization name, 5 organization path name.
	        Object[] objects = (Object[]) sysusers.get(i);
	        Sysuser newSysuser = new Sysuser();
	        newSysuser.setId(StringUtil.toLong(objects[0].toString()));
	        newSysuser.setLoginname((String) objects[1]);	
	        newSysuser.setName((String) objects[2]);
	        newSysuser.setRolename((String) objects[3]);
	        newSysuser.setOrganizationname((String) objects[4]);
	        newSysuser.setOrganizationnosname((String) objects[5]);
	        sysuserList.add(newSysuser);
		}

		//加载页面功能按钮，允许用户对数据进行操作。
		if (sessionInfo!=null) {
			menu = SysUtils.getButton(sysuserResources, baseUtil.getRefererPath());
		}
		rows = sysuserList;
		total = recordCount;
		return "success";
	}
	
	/**
	 * Shared hasher used for password1 in saveOrUpdate and for plaintext passwords in
	 * importSysuser.
	 */
	private MD5 md5 = new MD5();
	private String password1;
	
	//新建或更新
	public String saveOrUpdate(){
	
		//填写了新密码时，加密后保存
		if (StringUtil.isNotEmpty(password1)) {
			// Only a non-empty password1 is hashed into the model; an empty one leaves the model's
			// password field as bound.
			sysuser.setPassword(md5.getMd5(password1));
		}	
		if (sysuser.getId()==null) {
			SysuserValidate sysuserValidate = new SysuserValidate();
			if(!sysuserValidate.checkInput(sysuser)){
				errorList = sysuserValidate.getErrorList();
				return INPUT;
			}
			else{
				// Ancestor organization numbers and names are derived from the chosen organization
				// so that find_in_set filters can match this user later.
				sysuser.setOrganizationnos(sysorganizationManager.getParentNo(sysuser.getOrganizationno()));
				sysuser.setOrganizationnosname(sysorganizationManager.getParentName(sysuser.getOrganizationno()));
				//如果不存在，就保存
				if (!sysuserManager.isExist(sysuser)) {
					sysuserManager.add(sysuser);
					
					// The user type is stored DES-encrypted and is decrypted and parsed for each
					// branch. Example: decrypted "2" creates a Dbteacher, "4" a Dbstudent, and "5"
					// a Jobcompany whose dwmc takes the user's name. Any other value, or the
					// loginnames superadmin and admin, create no companion record.
					if((StringUtil.toInt(CipherUtil.DESDecrypt(sysuser.getUsertype(),CipherUtil.generateDESKey("ahauDHPublicKey")))<=3)&&(!StringUtil.equals("superadmin",sysuser.getLoginname()))&&(!StringUtil.equals("admin",sysuser.getLoginname()))){
						Dbteacher dbteacher = new Dbteacher();
						dbteacher.setLoginname(sysuser.getLoginname());
						dbteacher.setName(sysuser.getName());
						dbteacher.setOrganizationno(sysuser.getOrganizationno());
						dbteacher.setOrganizationnos(sysuser.getOrganizationnos());
						dbteacher.setOrganizationnosname(sysuser.getOrganizationnosname());
						dbteacherManager.add(dbteacher);
					}else if((StringUtil.toInt(CipherUtil.DESDecrypt(sysuser.getUsertype(),CipherUtil.generateDESKey("ahauDHPublicKey")))==4)&&(!StringUtil.equals("superadmin",sysuser.getLoginname()))&&(!StringUtil.equals("admin",sysuser.getLoginname()))){
						Dbstudent dbstudent = new Dbstudent();
						dbstudent.setLoginname(sysuser.getLoginname());
						dbstudent.setName(sysuser.getName());
						dbstudent.setOrganizationno(sysuser.getOrganizationno());
						dbstudent.setOrganizationnos(sysuser.getOrganizationnos());
						dbstudent.setOrganizationnosname(sysuser.getOrganizationnosname());
						dbstudentManager.add(dbstudent);
					}else if((StringUtil.toInt(CipherUtil.DESDecrypt(sysuser.getUsertype(),CipherUtil.generateDESKey("ahauDHPublicKey")))==5)&&(!StringUtil.equals("superadmin",sysuser.getLoginname()))&&(!StringUtil.equals("admin",sysuser.getLoginname()))){
						Jobcompany jobcompany = new Jobcompany();
						jobcompany.setLoginname(sysuser.getLoginname());
						jobcompany.setDwmc(sysuser.getName());
						jobcompanyManager.add(jobcompany);
					}
					
					json.setSuccess(true);
					return SUCCESS;
				}
				else{					
					// Duplicate user: returns INPUT without changing errorList or json.
					return INPUT;
				}
			}			
		}
		else{
			//编辑后保存		
			//如果指定的id记录不在数据权限内，则转至提示页面
			if (!sysuserManager.checkID(sysuser.getId(),"",allowedidsSQL())) {
				return INPUT;
			}
			Sysuser sysuserUpdate  = sysuserManager.get(sysuser.getId());
			//用户属组设置
			if(!StringUtil.equals(sysuser.getOrganizationno(), sysuserUpdate.getOrganizationno())) {
				sysuser.setOrganizationnos(sysorganizationManager.getParentNo(sysuser.getOrganizationno()));
				sysuser.setOrganizationnosname(sysorganizationManager.getParentName(sysuser.getOrganizationno()));
			}
			else {
				//没有改变则仍然使用原值
				sysuser.setOrganizationnos(sysuserUpdate.getOrganizationnos());
				sysuser.setOrganizationnosname(sysuserUpdate.getOrganizationnosname());
			}
			//loginname不允许修改，复制属性时排除id和loginname，保留原对象中的值
			if (StringUtil.toInt(sessionUsertype.getSeq())<=2) {
				BeanUtils.copyProperties(sysuser, sysuserUpdate, new String[] { "id","loginname"});
			}
			else {
				//无管理权限用户不能保存usertype，state，organization等字段
				BeanUtils.copyProperties(sysuser, sysuserUpdate, new String[] { "id", "loginname","usertype","state","organizationno","organizationnos","organizationnosname"});
			}
			
			SysuserValidate sysuserValidate = new SysuserValidate();
			// Validation runs on the merged stored record, not on the raw form, so fields the
			// caller could not change are checked too.
			if(!sysuserValidate.checkInput(sysuserUpdate)){
				errorList = sysuserValidate.getErrorList();
				return INPUT;
			}
			else{
				sysuserManager.saveOrUpdate(sysuserUpdate);
				
				//同步人员信息
				Dbteacher dbteacher = dbteacherManager.get(sysuserUpdate.getLoginname());
				Dbstudent dbstudent = dbstudentManager.get(sysuserUpdate.getLoginname());
				
				// Teacher types (decrypted value 3 or less): an existing teacher only gets its
				// organization fields updated; an existing student is replaced by a teacher
				// carrying over sfzh, csrq, mz, jg, zp and lxdh into lxfs; with neither present a
				// bare teacher is created.
				if((StringUtil.toInt(CipherUtil.DESDecrypt(sysuserUpdate.getUsertype(),CipherUtil.generateDESKey("ahauDHPublicKey")))<=3)){
					if(dbteacher!=null) {
						dbteacher.setOrganizationno(sysuserUpdate.getOrganizationno());
						dbteacher.setOrganizationnos(sysuserUpdate.getOrganizationnos());
						dbteacher.setOrganizationnosname(sysuserUpdate.getOrganizationnosname());
						dbteacherManager.saveOrUpdate(dbteacher);	
					}else if(dbstudent!=null) {
						// The student row is removed by id before the teacher copy is saved, so
						// the loginname is not left in both tables.
						dbstudentManager.delete(StringUtil.numberToString(dbstudent.getId()));
						Dbteacher newdbteacher = new Dbteacher();
						newdbteacher.setLoginname(sysuserUpdate.getLoginname());
						newdbteacher.setName(sysuserUpdate.getName());
						newdbteacher.setOrganizationno(sysuserUpdate.getOrganizationno());
						newdbteacher.setOrganizationnos(sysuserUpdate.getOrganizationnos());
						newdbteacher.setOrganizationnosname(sysuserUpdate.getOrganizationnosname());
						newdbteacher.setSfzh(dbstudent.getSfzh());
						newdbteacher.setCsrq(dbstudent.getCsrq());
						newdbteacher.setMz(dbstudent.getMz());
						newdbteacher.setJg(dbstudent.getJg());
						newdbteacher.setLxfs(dbstudent.getLxdh());
						newdbteacher.setZp(dbstudent.getZp());
						dbteacherManager.saveOrUpdate(newdbteacher);
					}else {
						Dbteacher newdbteacher = new Dbteacher();
						newdbteacher.setLoginname(sysuserUpdate.getLoginname());
						newdbteacher.setName(sysuserUpdate.getName());
						newdbteacher.setOrganizationno(sysuserUpdate.getOrganizationno());
						newdbteacher.setOrganizationnos(sysuserUpdate.getOrganizationnos());
						newdbteacher.setOrganizationnosname(sysuserUpdate.getOrganizationnosname());
						dbteacherManager.saveOrUpdate(newdbteacher);
					}
				}

				// Mirror of the teacher case for type 4, mapping the teacher's lxfs back into
				// lxdh. Type 5 and other values get no synchronization on edit.
				if((StringUtil.toInt(CipherUtil.DESDecrypt(sysuserUpdate.getUsertype(),CipherUtil.generateDESKey("ahauDHPublicKey")))==4)){
					if(dbstudent!=null) {
						dbstudent.setOrganizationno(sysuserUpdate.getOrganizationno());
						dbstudent.setOrganizationnos(sysuserUpdate.getOrganizationnos());
						dbstudent.setOrganizationnosname(sysuserUpdate.getOrganizationnosname());
						dbstudentManager.saveOrUpdate(dbstudent);
					}else if(dbteacher!=null) {
						dbteacherManager.delete(StringUtil.numberToString(dbteacher.getId()));
						Dbstudent newdbstudent = new Dbstudent();
						newdbstudent.setLoginname(sysuserUpdate.getLoginname());
						newdbstudent.setName(sysuserUpdate.getName());
						newdbstudent.setOrganizationno(sysuserUpdate.getOrganizationno());
						newdbstudent.setOrganizationnos(sysuserUpdate.getOrganizationnos());
						newdbstudent.setOrganizationnosname(sysuserUpdate.getOrganizationnosname());
						newdbstudent.setSfzh(dbteacher.getSfzh());
						newdbstudent.setCsrq(dbteacher.getCsrq());
						newdbstudent.setMz(dbteacher.getMz());
						newdbstudent.setJg(dbteacher.getJg());
						newdbstudent.setLxdh(dbteacher.getLxfs());
						newdbstudent.setZp(dbteacher.getZp());
						dbstudentManager.saveOrUpdate(newdbstudent);
					}else {
						Dbstudent newdbstudent = new Dbstudent();
						newdbstudent.setLoginname(sysuserUpdate.getLoginname());
						newdbstudent.setName(sysuserUpdate.getName());
						newdbstudent.setOrganizationno(sysuserUpdate.getOrganizationno());
						newdbstudent.setOrganizationnos(sysuserUpdate.getOrganizationnos());
						newdbstudent.setOrganizationnosname(sysuserUpdate.getOrganizationnosname());
						dbstudentManager.saveOrUpdate(newdbstudent);
					}
				}
				
				json.setSuccess(true);
				return SUCCESS;
			}			
		}

	}

	//转至 编辑页面
	public String edit(){
	
		//如果指定的id记录不存在，则转至提示页面
		if (!sysuserManager.checkID(id,"",allowedidsSQL())) {
			return INPUT;
		}

		if(id != 0){
			//通过id获得该记录
			sysuser = sysuserManager.get(id);
			return SUCCESS;
		}else{
			return INPUT;	
		}
	}
	/**
	 * Deletes the users in list together with their teacher, student and company rows. The
	 * companion deletes run first because they find loginnames through a subquery on sysuser,
	 * which would match nothing once the users are gone. A list with no ids, such as "" or ",,",
	 * passes the scope check and then returns INPUT.
	 */
	public String delete(){

		//id列表只能由数字组成
		String ids = toIdList(list);
		if (ids == null) {
			return INPUT;
		}

		// 如果指定的id记录不存在，则转至提示页面
		if (!sysuserManager.checkID(-1,ids,allowedidsSQL())) {
			return INPUT;
		}

		if (ids.length()>0){
			dbteacherManager.execute("delete from dbteacher where loginname in (select loginname from sysuser where id in ("+ids+"))");
			dbstudentManager.execute("delete from dbstudent where loginname in (select loginname from sysuser where id in ("+ids+"))");
			jobcompanyManager.execute("delete from jobcompany where loginname in (select loginname from sysuser where id in ("+ids+"))");
			sysuserManager.delete(ids);
			json.setSuccess(true);
			return SUCCESS;
		}
		else{
			return INPUT;	
		}
	}
	
	//将逗号分隔的id列表转换为数字列表，含非数字项时返回null
	private String toIdList(String ids) {
		if (ids == null) {
			return null;
		}
		StringBuilder sb = new StringBuilder();
		for (String part : ids.split(",")) {
			String p = part.trim();
			if (p.length() == 0) {
				continue;
			}
			try {
				long value = Long.parseLong(p);
				if (sb.length() > 0) {
					sb.append(",");
				}
				sb.append(value);
			} catch (NumberFormatException e) {
				return null;
			}
		}
		return sb.toString();
	}
	
	private String excelPath = "";
	private List<Sysuser> excelSysuserList = new ArrayList<Sysuser>();
	private List<SysuserObject> excelSysuserObjectList = new ArrayList<SysuserObject>();
	private List<String> importStringList = new ArrayList<String>();	
	/**
	 * Works in two passes. The first turns each sheet row into a SysuserObject, with column 1 the
	 * user type, 2 the loginname, 3 the plaintext password, 4 the name and 5 the organization. The
	 * second builds the user and its teacher or student record, inserts the row when the checks
	 * pass, and appends one status line per row.
	 */
	public String importSysuser(){
		//判断excel的版本是否是2003，只接受xls模板
		String ext = excelPath.substring(excelPath.lastIndexOf(".")+1,excelPath.length());  
		String fileName = excelPath.substring(Math.max(excelPath.lastIndexOf("/"),excelPath.lastIndexOf("\\"))+1,excelPath.length()); 
		if(!"xls".equals(ext)){
			importStringList.add("<font class='text-red'>模板文件出错。</font>");
			return INPUT;
		}else{
			BaseUtil baseUtil = new BaseUtil();
			excelPath = baseUtil.getRealPath() + "/"+fileName;
			//读取excel
			ExcelUtil excelUtil = new ExcelUtil();
			List<String[]> list = excelUtil.readExcel(excelPath);  //读取excel中的数据
			//将excel中的数据转换为用户对象
			if (list!=null) {
				for(int i=0;i<list.size();i++){
					//定义一个sysuser的中间类型，存储excel的原始输入
					SysuserObject newSysuser = new SysuserObject();
					String[] cellList = list.get(i);
					
					//判断用户类型是字符还是数字
					if (RegexUtil.isNumeric(cellList[1])) {
						newSysuser.setUsertype(CipherUtil.DESEncrypt(StringUtil.toIntstr(cellList[1]),CipherUtil.generateDESKey("ahauDHPublicKey")));	
					}else {
						newSysuser.setUsertype(CipherUtil.DESEncrypt(cellList[1],CipherUtil.generateDESKey("ahauDHPublicKey")));	
					}
					newSysuser.setLoginname(cellList[2]);
					newSysuser.setPassword(md5.getMd5(cellList[3]));
					newSysuser.setName(cellList[4]);
					//如果组织机构值为数字，则转换为整数字符串
					if (RegexUtil.isNumeric(cellList[5])) {
						newSysuser.setOrganizationno(StringUtil.toIntstr(cellList[5]));
						newSysuser.setOrganizationnos(sysorganizationManager.getParentNo(newSysuser.getOrganizationno()));
						newSysuser.setOrganizationnosname(sysorganizationManager.getParentName(newSysuser.getOrganizationno()));
						
					}else {	//否则直接作为组织机构值
						newSysuser.setOrganizationno(cellList[5]);
						newSysuser.setOrganizationnos(sysorganizationManager.getParentNo(newSysuser.getOrganizationno()));
						newSysuser.setOrganizationnosname(sysorganizationManager.getParentName(newSysuser.getOrganizationno()));
					}					
					
					excelSysuserObjectList.add(newSysuser);
				}	
				//开始验证导入
				SysuserValidate sysuserValidate = new SysuserValidate();
				DbteacherValidate dbteacherValidate = new DbteacherValidate();
				DbstudentValidate dbstudentValidate = new DbstudentValidate();
				String importString = "";
				for(int i=0;i<excelSysuserObjectList.size();i++){
					SysuserObject sysuserObject = excelSysuserObjectList.get(i);
					sysuser = new Sysuser();
					sysuser.setUsertype(sysuserObject.getUsertype());
					sysuser.setLoginname(sysuserObject.getLoginname());
					sysuser.setPassword(sysuserObject.getPassword());
					sysuser.setName(sysuserObject.getName());
					sysuser.setOrganizationno(sysuserObject.getOrganizationno());
					sysuser.setOrganizationnos(sysuserObject.getOrganizationnos());
					sysuser.setOrganizationnosname(sysuserObject.getOrganizationnosname());
					
					// A Dbteacher and a Dbstudent are always created; only the one matching the
					// type (3 or less, or 4) gets a loginname, which is what the null checks
					// before saving rely on.
					Dbteacher dbteacher = new Dbteacher();
					if (StringUtil.toInt(CipherUtil.DESDecrypt(sysuserObject.getUsertype(),CipherUtil.generateDESKey("ahauDHPublicKey")))<=3) {
						dbteacher = new  Dbteacher();
						dbteacher.setLoginname(sysuserObject.getLoginname());
						dbteacher.setName(sysuserObject.getName());
						dbteacher.setOrganizationno(sysuserObject.getOrganizationno());
						dbteacher.setOrganizationnos(sysuserObject.getOrganizationnos());
						dbteacher.setOrganizationnosname(sysuserObject.getOrganizationnosname());		
						dbteacher.setCsrq(sysuserObject.getCsrq());
						dbteacher.setSfzh(sysuserObject.getSfzh());
						dbteacher.setLxfs(sysuserObject.getLxfs());
						dbteacher.setXb(sysuserObject.getXb());
						dbteacher.setMz(sysuserObject.getMz());
						dbteacher.setZzmm(sysuserObject.getZzmm());
						dbteacher.setLxsj(sysuserObject.getLxsj());
						dbteacher.setDqzt(sysuserObject.getDqzt());
					}

					Dbstudent dbstudent = new Dbstudent();
					if ((StringUtil.toInt(CipherUtil.DESDecrypt(sysuserObject.getUsertype(),CipherUtil.generateDESKey("ahauDHPublicKey")))==4)) {
						dbstudent = new Dbstudent();
						dbstudent.setLoginname(sysuserObject.getLoginname());
						dbstudent.setName(sysuserObject.getName());
						dbstudent.setOrganizationno(sysuserObject.getOrganizationno());
						dbstudent.setOrganizationnos(sysuserObject.getOrganizationnos());
						dbstudent.setOrganizationnosname(sysuserObject.getOrganizationnosname());
						dbstudent.setSfzh(sysuserObject.getSfzh());
						dbstudent.setCsrq(sysuserObject.getCsrq());
						dbstudent.setRxrq(sysuserObject.getRxrq());
						dbstudent.setNj(sysuserObject.getNj());
						dbstudent.setXslbm(sysuserObject.getXslbm());
						dbstudent.setZyh(sysuserObject.getZyh());
						dbstudent.setBh(sysuserObject.getBh());
						dbstudent.setXz(sysuserObject.getXz());	
						dbstudent.setLxdh(sysuserObject.getSjhm());
					}
					
					
					// The header row is recognized by its loginname cell holding the column
					// caption and is reported but not imported.
					if ("用户名".equals(sysuserObject.getLoginname())) {
						importString = "<span class='text-red'>第" + (i+1) + "行标题行未导入；</span>";
					}
					else if (sysuserValidate.checkInput(sysuser)&& !sysuserManager.isExist(sysuser)) {
						// The user is added when either companion candidate passes its validator
						// and is not already stored.
						if (((dbteacherValidate.checkInput(dbteacher))&&(!dbteacherManager.isExist(dbteacher)))||((dbstudentValidate.checkInput(dbstudent))&&(!dbstudentManager.isExist(dbstudent)))) {
							System.out.println(sysuser.getLoginname());
							sysuserManager.add(sysuser);
							if (dbteacher.getLoginname() != null) {
								dbteacherManager.saveOrUpdate(dbteacher);
							}
							if (dbstudent.getLoginname() != null) {
								dbstudentManager.saveOrUpdate(dbstudent);
							}
							importString = "第" + (i+1) + "行导入成功；";
						}
						else {
							importString = "<span class='text-red'>第" + (i+1) + "行导入失败，数据有误或已存在，请检查；</span>";
						}
					}											
					else {
						importString = "<span class='text-red'>第" + (i+1) + "行导入失败，数据有误或已存在，请检查；</span>";
					}
					
					// One status line per sheet row, including the header row, returned to the
					// page through getImportStringList.
					importStringList.add(importString);					
				}	
				
			}	
		}
		return SUCCESS;
	}
	
	private int currentRow = 0;
	// 导出数据
	public String exportSysuser() throws SQLException, IOException {

		//将查询结果重新查询出来，以导出到Excel
		search();
		ExcelUtil excelUtil = new ExcelUtil();
		FileUtil fileobj = new FileUtil();
		
		String mobanFile = baseUtil.getRealPath() + "/templet/" + "sysuser.xls";
		String filename = "sysuser-" + baseUtil.autoNo()+ ".xls";// 获取导出文件名
		String exportFile = baseUtil.getRealPath() + "/report/" + filename;
		
		// 拷贝模板生成文件
		fileobj.copyFile(mobanFile, exportFile);
		
		// 读取excel模板
		HSSFWorkbook workbook;
		try (FileInputStream fis = new FileInputStream(exportFile)) {
			// 读取工作簿
			workbook = new HSSFWorkbook(fis);
		}
		// 读取工作表
		HSSFSheet sheet1 = workbook.getSheet("用户数据");
		// A copied template without the named sheet ends with INPUT and success false, leaving the
		// copied file unfilled.
		if (sheet1==null) {
			json.setSuccess(false);
			return INPUT;
		}
		else {
			if (sysuserList.size() > 0) {
				// Makes room for the rows starting at row 1, below the header, and is skipped when
				// there is nothing to write.
				excelUtil.insertBlankRow(sheet1, 1, sysuserList.size());
			}
			currentRow = 1;// 确定起始行	
			for (int i = 0; i < sysuserList.size(); i++) {
				// Column 0 is a 1-based running number; column 3 is left empty, the position
				// importSysuser reads as the password.
				excelUtil.writeInTemplate(sheet1, String.valueOf(i+1), currentRow, 0);
				excelUtil.writeInTemplate(sheet1, sysuserList.get(i).getRolename(), currentRow, 1);	
				excelUtil.writeInTemplate(sheet1, sysuserList.get(i).getLoginname(), currentRow, 2);
				excelUtil.writeInTemplate(sheet1, "", currentRow, 3);
				excelUtil.writeInTemplate(sheet1, sysuserList.get(i).getName(), currentRow, 4);
				excelUtil.writeInTemplate(sheet1, sysuserList.get(i).getOrganizationnosname(), currentRow, 5);
				
				currentRow++;// 在使用完当前行数后移动行
			}
			
			// 保存工作簿的值
			try (FileOutputStream fos = new FileOutputStream(exportFile)) {
				workbook.write(fos);
			}
			
			
			json.setSuccess(true);
			json.setMsg("../report/" + filename);
			return SUCCESS;
		}
		
	}	

	//管理员登录识别验证码
	private boolean loginResult = false;
	private String usr = "";
	private String pwd = "";
	private String randNum = "";
	private Json json = new Json();
	//登陆
	public String login()  throws Exception{
		if (!SysUtils.checkUrl()) {
			return INPUT;
		}
		
		//去除登录用户名，密码中的HTML标签
		usr = StringUtil.removeHTMLLable(usr);
		pwd = StringUtil.removeHTMLLable(pwd);
		randNum = StringUtil.removeHTMLLable(randNum);
		
		//验证码只能使用一次，取出后即从会话中清除
		String random = (String)mySession.getAttribute("random");
		// Removed before the comparison, so each captcha image allows exactly one attempt whether
		// it matches or not.
		mySession.removeAttribute("random");
		if (!StringUtil.equals(randNum, random)) {
			//验证码错误
			json.setMsg("请检查验证码");
			return INPUT;
		}
		// The model may be unbound on a login request, so an empty Sysuser is created to carry the
		// credentials.
		sysuser = sysuser==null?new Sysuser():sysuser;
		sysuser.setLoginname(usr==null?"":usr);
		sysuser.setPassword(pwd==null?"":pwd);	
		
		if (sysuserManager.isLogin(sysuser)) {
			json.setSuccess(true);
			json.setMsg("登录成功。");
			setMySession(sysuser);	
			return SUCCESS;
		}
		else {
			json.setSuccess(false);
			json.setMsg("请检查用户名和密码填写是否正确！");
			return INPUT;
		}

	}
	
	//将登录后的账户信息保存到会话中
	private void setMySession(Sysuser sysuser){
		
		ArrayList<ParameterV1> paraArrayList = new ArrayList<ParameterV1>();
		ParameterV1 para = new ParameterV1("loginname", "=", sysuser.getLoginname());
		paraArrayList.add(para);
		ArrayList<Sysuser> sysuserList = sysuserManager.get(paraArrayList, "",1,1);
		if (sysuserList.size()>0) {
			sysuser = sysuserList.get(0);
		}
		
		if (sysuser.getUsertype()!=null) {		
			//权限列表
			List<Sysresource> sysuserResources = sysresourceManager.getResource(sysuser.getUsertype());
			//用户类型
			Sysrole sysrole = sysroleManager.get(sysuser.getUsertype());
			
			mySession.setAttribute("sessionInfo",sysuser);
			mySession.setAttribute("sysuserResources",sysuserResources);
			mySession.setAttribute("sessionUsertype",sysrole);
		}
	}

	/**
	 * Session cleanup runs only when someone is logged in; success is reported either way.
	 */
	public String loginOut()  throws Exception{

		if (mySession.getAttribute("sessionInfo")!=null) {

			//注销统一身份认证登录并清除会话
			Idstar idstar = new Idstar();		
			idstar.idstarLoginout();
			mySession.removeAttribute("sessionInfo");
			mySession.removeAttribute("sysuserResources");
			mySession.removeAttribute("sessionUsertype");
			mySession.removeAttribute("decodedCookieValue");
			mySession.invalidate();
		}
		
		json.setSuccess(true);
		return SUCCESS;
	}		
	
	//管理员登录识别验证码
	private ByteArrayInputStream inputStream;
	
	/**
	 * The image goes out through getInputStream and its text is stored under "random", the key
	 * login reads and removes.
	 */
	public String validNumGenerate()  throws Exception{
		RandomNumUtil randomNumUtil = RandomNumUtil.Instance();
		this.setInputStream(randomNumUtil.getImage());
		ActionContext.getContext().getSession().put("random", randomNumUtil.getString());

		return SUCCESS;
	}
	
	private static final long serialVersionUID = -7193209177116825032L;

	public void setInputStream(ByteArrayInputStream inputStream) {

		this.inputStream = inputStream;

	}

	public ByteArrayInputStream getInputStream() {

		return this.inputStream;

	}
	private int width, height, fontSize, codeLength, disturbType;
	
	public List getSysuserList(){
		
		return this.sysuserList;
		
	}
	public Sysuser getSysuser(){
		
		return this.sysuser;
		
	}
	/**
	 * Boxes the primitive id field; setId unboxes its argument, so passing null throws a
	 * NullPointerException.
	 */
	public Long getId(){
		
		return this.id;
		
	}
	public String getSort() {
		return sort;
	}
	public void setSort(String sort) {
		this.sort = sort;
	}
	public String getOrder() {
		return order;
	}
	public void setOrder(String order) {
		this.order = order;
	}
	
	public List<Sysuser> getRows() {
		return rows;
	}
	
	public int getTotal() {
		return total;
	}
	public void setTotal(int total) {
		this.total = total;
	}
	public void setSysuser(Sysuser sysuser){
		
		this.sysuser = sysuser;
		
	}
	public void setId(Long id){
		
		this.id = id;
		
	}	
	
	//获得、设置当前页。
	public void setCurrentPage(int currentPage) {
		this.currentPage = currentPage;
	}
	public int getCurrentPage() {
		return currentPage;
	}
	
	//错误信息列表
	public ArrayList getErrorList() {
		return errorList;
	}
	public void setErrorList(ArrayList errorList) {
		this.errorList = errorList;
	}
	
	//通过getter和setter方法，让jsp页面可以修改私有变量的值
	public String getList() {
		return list;
	}
	public void setList(String list) {
		this.list = list;
	}
	
	/**
	 * Returns the bound sysuser, which is null until set by the framework or by login.
	 */
	public Object getModel() {
		return sysuser;
	}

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
	
	public String getOrganizationno() {
		return organizationno;
	}
	public void setOrganizationno(String organizationno) {
		this.organizationno = organizationno;
	}
	
	public List<Sysresource> getMenu() {
		return menu;
	}
	public void setMenu(List<Sysresource> menu) {
		this.menu = menu;
	}
	
	public String getPassword1() {
		return password1;
	}
	public void setPassword1(String password1) {
		this.password1 = password1;
	}	
	
	public String getUsr() {
		return usr;
	}
	public void setUsr(String usr) {
		this.usr = usr;
	}

	public void setPwd(String pwd) {
		this.pwd = pwd;
	}

	public String getRandNum() {
		return randNum;
	}

	public void setRandNum(String randNum) {
		this.randNum = randNum;
	}	
	
	public Json getJson() {
		return json;
	}
	/**
	 * Exact-match loginname filter used by paraments, separate from the model's loginname.
	 */
	public void setLoginname(String loginname) {
		this.loginname = loginname;
	}
	public List<String> getImportStringList() {
		return importStringList;
	}
	public void setExcelPath(String excelPath) {
		this.excelPath = excelPath;
	}
	/**
	 * Expected in DES-encrypted form; paraments decrypts it before comparing with sysrole.seq.
	 */
	public void setRoleno(String roleno) {
		this.roleno = roleno;
	}
	
	//通过manager的setter方法注入服务对象
	public void setSysorganizationManager(SysorganizationManager sysorganizationManager) {
		this.sysorganizationManager = sysorganizationManager;
	}
	public void setSysroleManager(SysroleManager sysroleManager) {
		this.sysroleManager = sysroleManager;
	}	
	
	public void setSysresourceManager(SysresourceManager sysresourceManager) {
		this.sysresourceManager = sysresourceManager;
	}	
	
	public void setSysuserManager(SysuserManager sysuserManager){
		
		this.sysuserManager = sysuserManager;
		
	}
	public void setDbteacherManager(DbteacherManager dbteacherManager) {
		this.dbteacherManager = dbteacherManager;
	}
	public void setDbstudentManager(DbstudentManager dbstudentManager) {
		this.dbstudentManager = dbstudentManager;
	}
	public void setJobcompanyManager(JobcompanyManager jobcompanyManager) {
		this.jobcompanyManager = jobcompanyManager;
	}	
	
}
