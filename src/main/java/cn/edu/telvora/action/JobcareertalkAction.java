/*
 * Handles career-talk records as a Struts2 model-driven action: it lists them with filters, paging
 * and sorting, adds and updates them, shows them for editing or viewing, deletes them, and imports
 * or exports them as .xls files. The session user and role are read once, when the action object
 * is built, and drive every access rule. getDataRangeParameter limits which rows a search sees,
 * allowedidsSQL limits which ids edit, update and delete may touch, and companyApproved gates
 * adding and importing. search fills jobcareertalkList, and exportJobcareertalk calls it first and
 * writes that same list into a copy of a template.
 */
package cn.edu.telvora.action;

import cn.edu.telvora.basic.BaseUtil;
import cn.edu.telvora.basic.ExcelUtil;
import cn.edu.telvora.basic.FileUtil;
import cn.edu.telvora.basic.MD5;
import cn.edu.telvora.basic.StringUtil;
import cn.edu.telvora.common.DBUtils;
import cn.edu.telvora.common.ParameterV1;
import cn.edu.telvora.common.SysUtils;
import cn.edu.telvora.model.Jobcareertalk;
import cn.edu.telvora.model.Jobcompany;
import cn.edu.telvora.model.Sysresource;
import cn.edu.telvora.model.Sysrole;
import cn.edu.telvora.model.Sysuser;
import cn.edu.telvora.pageModel.Json;
import cn.edu.telvora.services.JobcareertalkManager;
import cn.edu.telvora.services.JobcompanyManager;
import cn.edu.telvora.services.SysorganizationManager;
import cn.edu.telvora.validate.JobcareertalkValidate;

import com.opensymphony.xwork2.ActionSupport;
import com.opensymphony.xwork2.ModelDriven;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpSession;

import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.springframework.beans.BeanUtils;

/**
 * <p>类名：招聘会 </p>
 */

public class JobcareertalkAction extends ActionSupport implements ModelDriven {
private JobcareertalkManager jobcareertalkManager;
private SysorganizationManager sysorganizationManager;
private JobcompanyManager jobcompanyManager;


private  BaseUtil baseUtil = new BaseUtil();
/**
 * The session attributes are read when the action is created. getDataRangeParameter, allowedidsSQL
 * and companyApproved all read sessionUsertype without checking it, so they assume a logged-in
 * session.
 */
private HttpSession mySession = baseUtil.getSession();
private Sysuser sessionInfo = (Sysuser) mySession.getAttribute("sessionInfo");
private List<Sysresource> sysuserResources = (List<Sysresource>)mySession.getAttribute("sysuserResources");
private Sysrole sessionUsertype = (Sysrole)mySession.getAttribute("sessionUsertype");

/************基础变量*******************/
private long id = 0; 	//基础ID  列表信息隐藏
/**
 * Holds the id list string exactly as submitted. delete passes it unchanged to checkID and to the
 * manager's delete, and returns "input" when it is empty.
 */
private String list = ""; //列表信息查看 编辑 删除用
private Jobcareertalk jobcareertalk;//模型对象
private ArrayList errorList = new ArrayList();
private List<Jobcareertalk> jobcareertalkList = new ArrayList<Jobcareertalk>();	//列表信息
/**
 * This is the default page size; search replaces it with the "rows" request parameter when that
 * parameter is present.
 */
private int pageSize = 15;//列表每页显示行数
private int currentPage = 1;//当前页数
private Json json = new Json();
//查询字段
private String dwmc;
private String state;
private String yqzy;
private String xjhsj1;
private String xjhsj2;
private String sysareaorganizationname;

private String sort;
private String order;

/***
 * 功能：组合查询条件和数据范围，制成查询参数数组
 * @return paraList
 */
private ArrayList<ParameterV1> paraments() {
	/* 查询条件集合 */
	ArrayList<ParameterV1> paraList = new ArrayList<ParameterV1>();
	if(StringUtil.isNotEmpty(dwmc)){
		// dwmc and yqzy go through GetPostChinese before use, but state, the date bounds and
		// sysareaorganizationname below are used as received.
		ParameterV1 para = new ParameterV1("jobcareertalk.dwmc" ," like ",baseUtil.GetPostChinese(dwmc));
		paraList.add(para);
	}
	if(StringUtil.isNotEmpty(yqzy)){
		ParameterV1 para = new ParameterV1("jobcareertalk.yqzy" ," like ",baseUtil.GetPostChinese(yqzy));
		paraList.add(para);
	}
	if(StringUtil.isNotEmpty(state)){
		ParameterV1 para = new ParameterV1("jobcareertalk.state" ," = ",state);
		paraList.add(para);
	}
	if(StringUtil.isNotEmpty(xjhsj1)){
		// Both sides are compared as formatted 'yyyy-mm-dd' strings. String order matches date
		// order only when the bound uses the same zero-padded form.
		ParameterV1 para = new ParameterV1("DATE_FORMAT(cast(xjhsj as date),'%Y-%m-%d')" ,
		" >= ",xjhsj1);
		paraList.add(para);
	}
	if(StringUtil.isNotEmpty(xjhsj2)){
		ParameterV1 para = new ParameterV1("DATE_FORMAT(cast(xjhsj as date),'%Y-%m-%d')" , 
		" <= ",xjhsj2);
		paraList.add(para);
	}
	if(StringUtil.isNotEmpty(sysareaorganizationname)){
		ParameterV1 para = new ParameterV1("jobcompany.sysareaorganizationname" ," like ",sysareaorganizationname);
		paraList.add(para);
	}
	// The role's data-range conditions go at the end of the list, so they always combine with
	// whatever the user filtered on.
	ArrayList<ParameterV1> paraList1 = getDataRangeParameter();
	for(int i = 0 ; i< paraList1.size();i++){
		paraList.add(paraList1.get(i));
	}
	return paraList;
}


/**
 * 功能：根据角色为用户读取分配数据
 * @return
 */
private ArrayList<ParameterV1> getDataRangeParameter(){
	ArrayList<ParameterV1> paraList1 = new ArrayList<ParameterV1>();
	// A datarange of "1" adds no condition, and "2" or "3" limit rows to the current login name.
	// Any other value also returns the empty list, which leaves the search unrestricted.
	if(StringUtil.equals(sessionUsertype.getDatarange(),"1")){
		//管理员查看所有
		return  paraList1;
	}else if(StringUtil.equals(sessionUsertype.getDatarange(),"2") ||StringUtil.equals(sessionUsertype.getDatarange(), "3")){
		//只能操作本人数据
		ParameterV1 para = new ParameterV1("jobcareertalk.loginname" ," = ",sessionInfo.getLoginname());
		paraList1.add(para);
	} 
	return paraList1;
}

/**
 * The result is "all", a subquery selecting the user's own ids, or an empty string for any other
 * datarange. checkID receives this string as-is.
 */
private String allowedidsSQL(){
	String sql = "";
	if(StringUtil.equals(sessionUsertype.getDatarange(),"1")){
		//管理员查看所有
		sql = "all";
	}else if(StringUtil.equals(sessionUsertype.getDatarange(),"2") ||StringUtil.equals(sessionUsertype.getDatarange(), "3")){
		//只能操作本人数据
		sql = "select jobcareertalk.id from jobcareertalk where jobcareertalk.loginname = '"+escapeSql(sessionInfo.getLoginname())+"'";
	} 
	return sql;
}

/**
 * 功能：转义SQL字符串字面量中的引号和反斜杠
 * @return
 */
private String escapeSql(String value){
	if(value == null){
		return null;
	}
	// Each backslash is doubled and each single quote is doubled, so O'Brien becomes O''Brien and
	// a\b becomes a\\b inside the quoted literal.
	return value.replace("\\", "\\\\").replace("'", "''");
}

/**
 * 功能：根据 sort  order  获取排序sql语句
 * 只接受字段名形式的sort和asc/desc形式的order
 * @return
 */
private String getSortString(){
	// With no usable sort parameter, results are ordered by talk date, newest first.
	String sortString = " order by DATE_FORMAT(cast(xjhsj as date),'%Y-%m-%d') desc";
	// sort must be only letters, digits or underscores, and it is always prefixed with
	// jobcareertalk. Any order other than asc or desc, in any case, adds no direction. For
	// example, sort=dwmc with order=DESC gives " order by jobcareertalk.dwmc desc".
	if(StringUtil.isNotEmpty(sort) && sort.matches("\\w+")){
		String direction = "desc".equalsIgnoreCase(order) ? "desc" : ("asc".equalsIgnoreCase(order) ? "asc" : "");
		sortString = " order by jobcareertalk." + sort + " " + direction;
	}
	return sortString;
}

/** 
 * 方法用途: 数据查询方法
 * 实现步骤: 根据页码和功能点权限查询相应的数据
 * */
private List<Sysresource> menu = new ArrayList<Sysresource>(); //根据url获取菜单资源对象
private List<Jobcareertalk> rows = new ArrayList<Jobcareertalk>();	//查询信息
private int total = 0; 
private String password1;
public String search() {
	/*获取列表显示的数据*/
	/* 设置每页显示记录数 */
	if(!StringUtil.isEmpty(baseUtil.request().getParameter("rows"))){
		pageSize = StringUtil.toInt(baseUtil.request().getParameter("rows"));
	}
	/* 取当前页码 */
	if(!StringUtil.isEmpty(baseUtil.request().getParameter("page"))){
		currentPage = StringUtil.toInt(baseUtil.request().getParameter("page"));
	}
	/*表头字段*/
	int fieldCount = 20;
	// Indexes 0 to 11 are filled here, and the mapping loop below reads objects[0] to objects[11]
	// in the same order. Adding a column means changing both arrays and that loop.
	String[] tableAndFields = new String[fieldCount];
	String[] fieldAlias = new String[fieldCount];
	
	tableAndFields[0] = "jobcareertalk.id";
		tableAndFields[1] = "jobcareertalk.lx";
		tableAndFields[2] = "jobcareertalk.xjhsj";
		tableAndFields[3] = "jobcareertalk.xjhdd";
		tableAndFields[4] = "jobcareertalk.dwmc";
		tableAndFields[5] = "jobcareertalk.djs";
		tableAndFields[6] = "jobcareertalk.state";
		tableAndFields[7] = "jobcareertalk.yqzy";
		tableAndFields[8] = "jobcompany.lxr";
		tableAndFields[9] = "jobcompany.lxrdh";
		tableAndFields[10] = "jobcompany.dzxx";
		tableAndFields[11] = "sysuser.loginname";

	//列对应别名
	fieldAlias[0]="jobcareertalkid";
		fieldAlias[1]="lx";
		fieldAlias[2]="xjhsj";
		fieldAlias[3]="xjhdd";
		fieldAlias[4]="dwmc";
		fieldAlias[5]="djs";
		fieldAlias[6]="state";
		fieldAlias[7]="yqzy";
		fieldAlias[8]="lxr";
		fieldAlias[9]="lxrdh";
		fieldAlias[10]="dzxx";
		fieldAlias[11]="loginname";

	/* 获取查询参数集合 */
	ArrayList<ParameterV1> paraArrayList = paraments();
	/*表明*/
	String tablename = "jobcareertalk left join sysuser on jobcareertalk.loginname = sysuser.loginname left join jobcompany on jobcareertalk.loginname = jobcompany.loginname";
	/* 查询SQL语句,联合查询 */
	String selectSQL = "select " + StringUtil.selectFields(tableAndFields, fieldAlias) + " from " + tablename;
	selectSQL += DBUtils.wheresql(paraArrayList);
	/* 查询记录总数SQL语句 */
	String countSQL = "select count(jobcareertalk.id) from " + tablename;
	// The count query uses the same joins and parameters but has no paging, so total is the full
	// number of filtered matches.
	countSQL += DBUtils.wheresql(paraArrayList);
	/* 获取排序语句 */
	String otherCondtion = " 1=1 " + getSortString();
	// The field names come from the aliases, so they match the column aliases in selectSQL.
	List<String> fields = StringUtil.splitToList(",", StringUtil.fields(fieldAlias));
	ArrayList<Object> jobcareertalks = jobcareertalkManager.get(selectSQL, paraArrayList, fields, otherCondtion, pageSize, currentPage);
	int recordCount = jobcareertalkManager.getRecordCount(countSQL, paraArrayList, otherCondtion);
	for(int i = 0; i < jobcareertalks.size(); i++){
		Object[] objects = (Object[]) jobcareertalks.get(i);
		Jobcareertalk newJobcareertalk = new Jobcareertalk();
		// The id column goes through toString and toLong because its database type may not be
		// String. The other columns are cast straight to String.
		newJobcareertalk.setId(StringUtil.toLong(objects[0].toString()));
		newJobcareertalk.setLx((String)objects[1]);
		newJobcareertalk.setXjhsj((String)objects[2]);
		newJobcareertalk.setXjhdd((String)objects[3]);
		newJobcareertalk.setDwmc((String)objects[4]);
		newJobcareertalk.setDjs((String)objects[5]);
		newJobcareertalk.setState((String)objects[6]);
		newJobcareertalk.setYqzy((String)objects[7]);
		newJobcareertalk.setLxr((String)objects[8]);
		newJobcareertalk.setLxrdh((String)objects[9]);
		newJobcareertalk.setDzxx((String)objects[10]);
		newJobcareertalk.setLoginname((String)objects[11]);
		jobcareertalkList.add(newJobcareertalk);
	}
/* 绑定功能菜单 */
if (sessionInfo != null) {
	// The buttons come from the user's resources matched against the referring page path, and are
	// only set when a user is logged in.
	menu = SysUtils.getButton(sysuserResources, this.baseUtil.getRefererPath());
}
// rows and total are the properties the easyui grid reads back.
rows = jobcareertalkList;
total= recordCount;

return "success";
}


/**
 * 新增或更新记录
 * @return
 */
private MD5 md5 = new MD5();
/**
 * 企业用户（角色5）的单位审核通过后才能登记；其他用户不受限
 */
private boolean companyApproved(){
	// Only role seq "5" is checked: that user's company, found by login name, must have state "1".
	// Every other role passes.
	if(StringUtil.equals(sessionUsertype.getSeq(), "5")){
		Jobcompany jobcompany = jobcompanyManager.get(sessionInfo.getLoginname());
		return StringUtil.equals(jobcompany.getState(), "1");
	}
	return true;
}
public String saveOrUpdate() {
	if(!companyApproved()){
		return  "input";
	}
	JobcareertalkValidate jobcareertalkValidate = new JobcareertalkValidate();
	// An id of 0 means a new record. Login name, djs "1" and state "2" are forced here whatever
	// was submitted, before validation runs.
	if(jobcareertalk.getId() == 0){
		/*新增操作，先验证后添加*/
		jobcareertalk.setLoginname(sessionInfo.getLoginname());
		jobcareertalk.setDjs("1");
		jobcareertalk.setState("2");
		if(!jobcareertalkValidate.checkInput(jobcareertalk)){
			errorList = jobcareertalkValidate.getErrorList();
			return "input";
		}
		if(!jobcareertalkManager.isExist( jobcareertalk )){
			jobcareertalkManager.add(jobcareertalk);
			json.setSuccess(true);
		}else{
			// A duplicate found by isExist returns "input" without adding anything to errorList.
			return "input";
		}
	}else{
		/*更新操作，先取得更新对象*/
		if(!jobcareertalkManager.checkID(jobcareertalk.getId(),"",allowedidsSQL())){
			return "input";
		}
		Jobcareertalk jobcareertalkUpdate = jobcareertalkManager.get(jobcareertalk.getId());
		/*然后把jobcareertalk赋给它*/
		/*修改的字段*/
		if( StringUtil.toInt(sessionUsertype.getSeq()) <= 1){
			BeanUtils.copyProperties(jobcareertalk, jobcareertalkUpdate, 
			new String[]{"id","loginname"});
		}else{
			BeanUtils.copyProperties(jobcareertalk, jobcareertalkUpdate, 
			new String[]{"id","loginname","djs","state"});
			jobcareertalkUpdate.setState("2");
		}
		// Validation runs on the merged stored record, not on the submitted object.
		if(!jobcareertalkValidate.checkInput(jobcareertalkUpdate)){
			errorList = jobcareertalkValidate.getErrorList();
			return "input";
		}
		/*再更新用户*/
		jobcareertalkManager.saveOrUpdate(jobcareertalkUpdate);
		json.setSuccess(true);
	}

return "success";
}

/***
 * 以xhtml类型返回一个编辑的字符串
 * @return
 */
public String edit() {
	// The permission check comes first; an id of 0 still goes to checkID and then returns "input".
	if(!jobcareertalkManager.checkID(id,"",allowedidsSQL())){
		return "input";
	}
	if(id != 0){
		jobcareertalk = jobcareertalkManager.get(id);
		return "success";
	}else{
		return "input";
	}	
}

/***
 * 以xhtml类型返回一个查看字符串
 * @return
 */
public String view() {
	// A fresh object is always created, so an id of 0 or less still returns "success" with an
	// empty record. Unlike edit, no checkID call is made here, and fj is not copied.
	jobcareertalk = new Jobcareertalk();
	if(id > 0 ){
		Jobcareertalk jobcareertalkView = jobcareertalkManager.get(id);
		BeanUtils.copyProperties(jobcareertalkView, jobcareertalk, new String[]{"fj"});
	}
	return "success";
}

/**
 * 以xhtml类型返回一个确认删除的字符串
 * @return
 */
public String delete() {	
	// -1 is passed as the single id so that checkID works from the list string instead.
	if(!jobcareertalkManager.checkID(-1,list,allowedidsSQL())){
		return "input";
	}
	if(list.length() > 0) {
		jobcareertalkManager.delete(list);
		json.setSuccess(true);
		return "success";
	}else{
		return "input";
	}
}

/**
 * 导入招聘会
 * @return
 */
private String excelPath = "";
private List<Jobcareertalk> excelJobcareertalkList = new ArrayList<Jobcareertalk>();
private List<String> importStringList = new ArrayList<String>();
public String importJobcareertalk() throws IOException
{
	if(!companyApproved()){
		return  "input";
	}
	// Without a dot, lastIndexOf returns -1 and the whole path becomes the extension. Only
	// lowercase "xls" passes, so "XLS" and "xlsx" are rejected.
	String ext = excelPath.substring(excelPath.lastIndexOf(".")+1,excelPath.length());
	String fileName = excelPath.substring(excelPath.lastIndexOf("/")+1,excelPath.length());
	//判断Excel文件，不可导入
	if(!"xls".equals(ext)){
		importStringList.add("<font class='text-red'>模板文件出错。</font>");
		return "input";
	}
	//导入Excel文件，读取文件内容，保存数据并显示出验证结果
	excelPath = baseUtil.getRealPath()+fileName;
	ExcelUtil excelUtil = new ExcelUtil();
	//按照逐行读取Excel文件，保存在列表中（列同导出：序号、类型、单位名称、宣讲时间、宣讲地点、要求专业）
	List<String[]> list = excelUtil.readExcel(excelPath);
	if(list != null){
		for(int i=0;i<list.size();i++){
			Jobcareertalk newJobcareertalk = new Jobcareertalk();
			String[] cellList = list.get(i);
			// Column 0, the sequence number, is ignored. "校内" maps to "1" and "校外" to "2", and any
			// other text is stored as it is. Each row needs at least six cells.
			newJobcareertalk.setLx("校内".equals(cellList[1]) ? "1" : ("校外".equals(cellList[1]) ? "2" : cellList[1]));
			newJobcareertalk.setDwmc(cellList[2]);
			newJobcareertalk.setXjhsj(cellList[3]);
			newJobcareertalk.setXjhdd(cellList[4]);
			newJobcareertalk.setYqzy(cellList[5]);
			//同新增：登记人为当前用户，待审核
			newJobcareertalk.setLoginname(sessionInfo.getLoginname());
			newJobcareertalk.setDjs("1");
			newJobcareertalk.setState("2");
			excelJobcareertalkList.add(newJobcareertalk);
		}
		//保存到数据库中。
		JobcareertalkValidate jobcareertalkValidate = new JobcareertalkValidate();
		String importString = "";
		// Row numbers in the messages are i+1 counted over everything readExcel returned. A row
		// whose dwmc is "单位名称" is treated as the title row and skipped. The jobcareertalk field is
		// overwritten on each pass, so it ends up holding the last row.
		for(int i=0;i<excelJobcareertalkList.size();i++){
			jobcareertalk = excelJobcareertalkList.get(i);
			if("单位名称".equals(jobcareertalk.getDwmc())){
				importString = "<span class='text-red'>第" + (i+1) + "行标题行未导入；</span>";
			}else if(jobcareertalkValidate.checkInput(jobcareertalk) && !jobcareertalkManager.isExist(jobcareertalk)){
				jobcareertalkManager.add(jobcareertalk);
				importString = "第" + (i+1) + "行导入成功；";
			}else{
				importString = "<span class='text-red'>第" + (i+1) + "行导入失败，数据有误或已存在，请检查；</span>";
			}
			importStringList.add(importString);
		}
	}
	return "success";
}

/**
 * 导出excel
 * @return
 * @throws SQLException
 */
private int currentRow = 0;
public String exportJobcareertalk() throws SQLException, IOException
{
	// search applies the request's filters, sort, page and page size, so the export holds only the
	// current page's records.
	this.search();
	ExcelUtil excelUtil = new ExcelUtil(); 
	FileUtil fileobj = new FileUtil();
	// The template is copied under a generated name in /report, and only the copy is edited.
	String mobanFile = baseUtil.getRealPath()+"/templet/jobcareertalk.xls";
	String filename = "jobcareertalk-"+baseUtil.autoNo()+".xls";
	String exportFile = baseUtil.getRealPath()+"/report/"+filename;
	fileobj.copyFile(mobanFile,exportFile);			
	HSSFWorkbook workbook;
	// The input stream is closed once the workbook is loaded, so the same file can be reopened
	// below for writing.
	try (FileInputStream fis = new FileInputStream(exportFile)) {
		workbook = new HSSFWorkbook(fis);
	}
	// The template must contain a sheet named "用户数据"; without it, the action returns "input" with
	// success set to false.
	HSSFSheet sheet1 = workbook.getSheet("用户数据");
	if(sheet1==null)
	{
		json.setSuccess(false);
		return "input";
	}
	if(jobcareertalkList.size()>0)
	{
		excelUtil.insertBlankRow(sheet1,1,jobcareertalkList.size());
	}
	currentRow = 1;
	int i;
	for(i=0;i<jobcareertalkList.size();i++)
	{
		excelUtil.writeInTemplate(sheet1, ""+(i+1), currentRow, 0);
		// Only lx "1" is written as "校内"; any other value, including null, is written as "校外".
		excelUtil.writeInTemplate(sheet1, StringUtil.equals(jobcareertalkList.get(i).getLx() , "1") ? "校内" : "校外", currentRow, 1);
		excelUtil.writeInTemplate(sheet1, jobcareertalkList.get(i).getDwmc(), currentRow, 2);
		excelUtil.writeInTemplate(sheet1, jobcareertalkList.get(i).getXjhsj(), currentRow, 3);
		excelUtil.writeInTemplate(sheet1, jobcareertalkList.get(i).getXjhdd(), currentRow, 4);
		excelUtil.writeInTemplate(sheet1, jobcareertalkList.get(i).getYqzy(), currentRow, 5);
		HSSFRow row = sheet1.getRow(currentRow);
		HSSFCellStyle style = excelUtil.cellStyle(workbook);
		row.setHeightInPoints(25);
		// Cells 0 to 5 are expected to exist already, created by the writeInTemplate calls above.
		for(int j=0 ;j<=5;j++){
			row.getCell(j).setCellStyle(style);
		}
		currentRow++;
	}
	try (FileOutputStream fos = new FileOutputStream(exportFile)) {
		workbook.write(fos);
	}
	json.setSuccess(true);
	// The message carries the report's path relative to the calling page, for the client to
	// download.
	json.setMsg("../report/"+filename);
	return "success";
}
public List getJobcareertalkList() {
	return this.jobcareertalkList;
}
public Jobcareertalk getJobcareertalk() {
	return jobcareertalk;
}
public Long getId() {
	return id;
}
//easyui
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
public List<Jobcareertalk> getRows() {
	return rows;
}
public int getTotal() {
	return total;
}
public void setTotal(int total) {
	this.total = total;
}
public void setJobcareertalk(Jobcareertalk jobcareertalk) {
	this.jobcareertalk = jobcareertalk;
}
/**
 * The Long argument is unboxed into the long field, so a null argument throws
 * NullPointerException.
 */
public void setId(Long id) {
	this.id = id;
}
public void setCurrentPage(int currentPage) {
	this.currentPage = currentPage;
}
public int getCurrentPage() {
	return this.currentPage;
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
 * This is the same object that setJobcareertalk stores and that saveOrUpdate, edit and the import
 * loop work on.
 */
public Object getModel() {
	return jobcareertalk;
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

public String getPassword1() {
	return password1;
}

public void setPassword1(String password1) {
	this.password1 = password1;
}


public Json getJson() {
	return json;
}


public void setDwmc(String dwmc) {
	this.dwmc = dwmc;
}


public void setState(String state) {
	this.state = state;
}


public void setYqzy(String yqzy) {
	this.yqzy = yqzy;
}


public void setXjhsj1(String xjhsj1) {
	this.xjhsj1 = xjhsj1;
}


public void setXjhsj2(String xjhsj2) {
	this.xjhsj2 = xjhsj2;
}


public void setSysareaorganizationname(String sysareaorganizationname) {
	this.sysareaorganizationname = sysareaorganizationname;
}



/**
 * Holds one HTML message per imported row, or a single error message when the file type is
 * rejected.
 */
public List<String> getImportStringList() {
	return importStringList;
}


public void setExcelPath(String excelPath) {
	this.excelPath = excelPath;
}

public void setSysorganizationManager(SysorganizationManager sysorganizationManager) {
	this.sysorganizationManager = sysorganizationManager;
}



public void setJobcareertalkManager(JobcareertalkManager jobcareertalkManager) {
	this.jobcareertalkManager = jobcareertalkManager;
}



public void setJobcompanyManager(JobcompanyManager jobcompanyManager) {
	this.jobcompanyManager = jobcompanyManager;
}


}
