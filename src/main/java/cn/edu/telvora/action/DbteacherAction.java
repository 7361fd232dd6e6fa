/*
 * Struts action that lists, edits, deletes, imports and exports teacher records, with each list
 * query and each change scoped to the logged-in user's data range. The session user, role and
 * resources are captured when the action object is built, and getDataRangeParameter and
 * allowedidsSQL turn the role's datarange into either query filters or an id subquery for checkID.
 * search assembles filter parameters, a select and a count query, and fills dbteacherList, rows
 * and total. exportDbteacher reruns search and writes its result into a copy of a template
 * workbook. importDbteacher validates spreadsheet rows one by one and builds a per-row message
 * list.
 */
package cn.edu.telvora.action;

import cn.edu.telvora.basic.BaseUtil;
import cn.edu.telvora.basic.ExcelUtil;
import cn.edu.telvora.basic.FileUtil;
import cn.edu.telvora.basic.MD5;
import cn.edu.telvora.basic.RegexUtil;
import cn.edu.telvora.basic.StringUtil;
import cn.edu.telvora.common.DBUtils;
import cn.edu.telvora.common.ParameterV1;
import cn.edu.telvora.common.SysUtils;
import cn.edu.telvora.model.Dbteacher;
import cn.edu.telvora.model.Sysresource;
import cn.edu.telvora.model.Sysrole;
import cn.edu.telvora.model.Sysuser;
import cn.edu.telvora.pageModel.Json;
import cn.edu.telvora.services.DbteacherManager;
import cn.edu.telvora.services.SysorganizationManager;
import cn.edu.telvora.validate.DbteacherValidate;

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
 * 批量教师Action类
 */
@SuppressWarnings({"unchecked","rawtypes"})
public class DbteacherAction extends ActionSupport implements ModelDriven {
	private DbteacherManager dbteacherManager;
	private SysorganizationManager sysorganizationManager; //獲取所在机构
	// 初始化baseAction
	private BaseUtil baseUtil = new BaseUtil();	
	// The session is read once, when the action instance is created, so the three fields below
	// hold whatever the session contained at that moment; the data-range methods call
	// sessionUsertype without a null check and therefore need a logged-in session.
	private HttpSession mySession = baseUtil.getSession();
	private Sysuser sessionInfo =  (Sysuser) mySession.getAttribute("sessionInfo");
	private List<Sysresource> sysuserResources =  (List<Sysresource>) mySession.getAttribute("sysuserResources");	
	private Sysrole sessionUsertype =  (Sysrole) mySession.getAttribute("sessionUsertype");	
	// Zero marks a new teacher in saveOrUpdate, and in edit it leads to INPUT.
	private long id = 0L; // 批量教师关键字
	// Passed unchanged to checkID and to the manager's delete; its format is whatever those
	// methods expect.
	private String list = ""; // 批量教师id集合
	private Dbteacher dbteacher; // 批量教师
	private ArrayList errorList = new ArrayList(); // 保存校验错误的List
	private List<Dbteacher> dbteacherList = new ArrayList(); // 批量教师集合
	// Default page size; search replaces it with the "rows" request parameter when that parameter
	// is present.
	private int pageSize = 15; // 每页显示多少条数据
	private int currentPage = 1; // 显示第几页的数据
	private Json json = new Json();
	private String name;
	private String organizationno;
	private String loginname;
	private String sort;
	private String order;

	/**
	 * 查询关键字
	 * ArrayList<Parameter>类型
	 */
	private ArrayList<ParameterV1> paraments() {
		// Filters are added in a fixed order: name, login name, the dqzt flag, organization, and
		// finally the data-range conditions; search uses the same list for both the page query and
		// the count query.
		ArrayList<ParameterV1> paraList = new ArrayList<ParameterV1>();
		if (StringUtil.isNotEmpty(name)) {
			ParameterV1 para1 = new ParameterV1("dbteacher.name", " like ",
					baseUtil.GetPostChinese(name));
			paraList.add(para1);
		}
		if (StringUtil.isNotEmpty(loginname)) {
			ParameterV1 para2 = new ParameterV1("dbteacher.loginname", " = ",
					loginname);
			paraList.add(para2);
		}
		// Added whatever the request holds, so only rows whose dqzt equals "1" are ever listed.
		ParameterV1 para2=new ParameterV1("dbteacher.dqzt"," = ","1");
		paraList.add(para2);
		if (StringUtil.isNotEmpty(organizationno)) {
			/** 单位查询：organizationnos中含该单位编号，编号转义like通配符后作为参数传入 */
			ParameterV1 para4 = new ParameterV1("concat(',',dbteacher.organizationnos,',')", " like ",
					"," + organizationno.replace("\\", "\\\\").replace("%", "\\%").replace("_", "\\_") + ",");
			paraList.add(para4);
		}
		// Data-range conditions go last, so they are added on top of whatever filters the user
		// chose.
		ArrayList<ParameterV1> paraList1=getDataRangeParameter();
		for(int i=0;i<paraList1.size();i++){//合并dbteacher中的参数
			paraList.add(paraList1.get(i));
		}
		return paraList;
	}

	/**
	 * 根据用户权限返回条件
	 * 
	 * @parame datarange 整型 1:所有单位
	 * @parame datarange 整型 2:所在单位
	 * @parame datarange 整型 3:个人
	 * @return
	 */
	private ArrayList<ParameterV1> getDataRangeParameter() {
		ArrayList<ParameterV1> paraList = new ArrayList<ParameterV1>();
		// Datarange "1" adds no condition; a value other than "1", "2" or "3" also returns an
		// empty list.
		if (StringUtil.equals(sessionUsertype.getDatarange(), "1")) {
			return paraList;
		} else if (StringUtil.equals(sessionUsertype.getDatarange(), "2")) {			
			// MySQL find_in_set returns the 1-based position of the user's organization number in
			// the comma-separated organizationnos, or 0 when absent, so "> 0" keeps teachers under
			// that organization.
			ParameterV1 para1 = new ParameterV1("find_in_set('"+ sessionInfo.getOrganizationno() + "', dbteacher.organizationnos)", " > ", "0");
			paraList.add(para1);
		} else if (StringUtil.equals(sessionUsertype.getDatarange(), "3")) {
			ParameterV1 para3 = new ParameterV1("dbteacher.loginname", " = ",
					sessionInfo.getLoginname());
			paraList.add(para3);
		}
		return paraList;
	}

	/**
	 * 返回可处理用户标识的sql语句
	 * 
	 * @return
	 */
	private String allowedidsSQL() {
		// Mirrors getDataRangeParameter case by case, but as an id subquery ("all" for range 1)
		// for checkID; any other datarange yields an empty string.
		String sql = "";
		if (StringUtil.equals(sessionUsertype.getDatarange(), "1")) {
			sql = "all";
		} else if (StringUtil.equals(sessionUsertype.getDatarange(), "2")) {
			sql = "select id from dbteacher where find_in_set('"+ sessionInfo.getOrganizationno() + "', dbteacher.organizationnos)>0";
		} else if (StringUtil.equals(sessionUsertype.getDatarange(), "3")) 
			sql = "select dbteacher.id from dbteacher where dbteacher.loginname = '"+ sessionInfo.getLoginname() + "'";
		
		return sql;
	}

	/**
	 * get sort key string
	 * @return
	 */
	private String getSortString(){
		String sortString= " order by dbteacher.organizationno,dbteacher.loginname" ;
		/** 排序查询，只接受字段名和asc/desc */
		if (StringUtil.isNotEmpty(sort) && sort.matches("\\w+")) {
			// Any order other than "desc", in any case, null included, gives ascending; e.g. sort
			// "name" and order "DESC" produce " order by dbteacher.name desc", while sort "name
			// desc" fails the word-character check and the default ordering is kept.
			String direction = "desc".equalsIgnoreCase(order) ? "desc" : "asc";
			sortString=" order by dbteacher." + sort + " " + direction;
		}
		return sortString;
	}
	/**
	 * 教师查询
	 */
	private List<Sysresource> menu=new ArrayList<Sysresource>();
	
	private List<Dbteacher> rows = new ArrayList(); // 教师集合
	
	private int total =0;//记录总数

	private String password1;
	
	// Page and size come straight from the "rows" and "page" request parameters and override any
	// values set through setters.
	public String search() {
		if (!StringUtil.isEmpty(BaseUtil.request().getParameter("rows"))) {
			pageSize = StringUtil.toInt(BaseUtil.request().getParameter("rows"));
		}
		if (!StringUtil.isEmpty(BaseUtil.request().getParameter("page"))) {
			currentPage = StringUtil.toInt(BaseUtil.request().getParameter("page"));
		}
		ArrayList<ParameterV1> paraArrayList = paraments();
		// A left join keeps teachers whose organization number has no matching sysorganization
		// row.
		String tablename= "dbteacher left join sysorganization on dbteacher.organizationno = sysorganization.organizationno";
		String selectSQL = "select dbteacher.id as dbteacherid,dbteacher.loginname,dbteacher.Name,dbteacher.lxfs,dbteacher.mz,dbteacher.sfzh,dbteacher.organizationnosname from " + tablename ;		
		selectSQL += DBUtils.wheresql(paraArrayList);
		String countSQL = "select count(dbteacher.id) from " + tablename;		
		countSQL += DBUtils.wheresql(paraArrayList);
		// Passed to the manager apart from the parameter list; it excludes the two built-in login
		// names and carries the order-by clause.
		String otherCondtion=" dbteacher.loginname<>'superadmin' and dbteacher.loginname<>'admin' " + getSortString();

		// These names must stay in the same order as the select columns, because each result row
		// is read below as an Object array by index (0 id, 1 login name, through 6 organization
		// names).
		List<String> fields=StringUtil.splitToList(",", "dbteacherid,loginname,name,lxfs,mz,sfzh,organizationnosname");
		ArrayList<Object> dbteachers = dbteacherManager.get(selectSQL,paraArrayList,fields,otherCondtion,pageSize,currentPage);
		// Uses the same parameters and extra condition as the page query, so total counts exactly
		// the rows that paging walks through.
		int recordCount = dbteacherManager.getRecordCount(countSQL,paraArrayList,otherCondtion);
		Object[] objects = null;
		for (int i = 0; i < dbteachers.size(); i++) {
			objects = (Object[])dbteachers.get(i);
			Dbteacher newDbteacher = new Dbteacher();
			newDbteacher.setId(StringUtil.toLong(objects[0].toString()));
			newDbteacher.setLoginname((String)objects[1]);
			newDbteacher.setName((String)objects[2]);
			newDbteacher.setLxfs((String)objects[3]);
			newDbteacher.setMz((String)objects[4]);
			newDbteacher.setSfzh((String)objects[5]);
			newDbteacher.setOrganizationnosname((String)objects[6]);
			// Rows are appended to dbteacherList, which exportDbteacher reads after calling
			// search.
			dbteacherList.add(newDbteacher);
		}
		if(sessionInfo!=null){
			// Buttons are picked from the user's resources by the referring page path, and only
			// when a session user exists.
			menu = SysUtils.getButton(sysuserResources,baseUtil.getRefererPath());
		}
		rows=dbteacherList;
		total=recordCount;		
		return SUCCESS;
	}

	/** MD5加密码类 */
	private MD5 md5 = new MD5();
	
	/**
	 * 添加/修改教师信息
	 * 
	 * @return
	 */
	public String saveOrUpdate() {
		// For a new record the ancestry codes and names are filled in before validation, so the
		// validator sees them.
		DbteacherValidate dbteacherValidate = new DbteacherValidate();
		if (dbteacher.getId() == 0L) {
			dbteacher.setOrganizationnos(sysorganizationManager.getParentNo(dbteacher.getOrganizationno()));
			dbteacher.setOrganizationnosname(sysorganizationManager.getParentName(dbteacher.getOrganizationno()));
		}
		if (!dbteacherValidate.checkInput(dbteacher)) {
			errorList = dbteacherValidate.getErrorList();
			return INPUT;
		}	
		/** 添加 */
		if (dbteacher.getId() == 0L) {
			// A duplicate returns INPUT with errorList left empty.
			if (!dbteacherManager.isExist(dbteacher)){	
				   dbteacherManager.add(dbteacher);
				   json.setSuccess(true);					
				   return SUCCESS;
			}
			else{
				return INPUT;
			}
		} else {
			/**修改*/
			/** 检查用户权限 */
			if (!dbteacherManager.checkID(dbteacher.getId(), "", this.allowedidsSQL())) {
				return INPUT;
			}
			// Submitted values are copied onto the stored entity, so the saved object keeps its
			// stored id and login name.
			Dbteacher dbteacherUpdate = dbteacherManager.get(dbteacher.getId());
			// Ancestry is recomputed only when the organization changes; otherwise the submitted
			// organizationnos values are the ones copied.
			if (!StringUtil.equals(dbteacher.getOrganizationno(), dbteacherUpdate.getOrganizationno())) {
				dbteacher.setOrganizationnos(sysorganizationManager.getParentNo(dbteacher.getOrganizationno()));
				dbteacher.setOrganizationnosname(sysorganizationManager.getParentName(dbteacher.getOrganizationno()));
			}
			// Spring copyProperties copies every readable property except the ignored names, nulls
			// included; a role with seq "2" may change user type and organization fields, while
			// seq "3" keeps the stored ones.
			if(StringUtil.toInt(sessionUsertype.getSeq())<=2)/** 序号不大于2的用户类型可修改用户类型和所属单位 */
				BeanUtils.copyProperties(dbteacher, dbteacherUpdate, new String[] { "id","loginname" });
			else BeanUtils.copyProperties(dbteacher, dbteacherUpdate, new String[] { "id","loginname","usertype","organizationno","organizationnos","organizationnosname"});
			dbteacherManager.saveOrUpdate(dbteacherUpdate);
			json.setSuccess(true);
			return SUCCESS;
		}
	}

	/**
	 * 表单中显示批量教师信息
	 * 
	 * @return
	 */
	public String edit() {
		/** 检查用户权限 */
		if (!dbteacherManager.checkID(id, "", this.allowedidsSQL())) {
			return INPUT;
		}
		if (id != 0L) {
			dbteacher = dbteacherManager.get(id);
		} else {
			return INPUT;
		}
		return SUCCESS;
	}

	/**
	 * 删除批量教师
	 * 
	 * @return
	 */
	public String delete() {
		// -1 tells checkID to check the id list rather than a single id; an empty list then
		// returns INPUT.
		if (!dbteacherManager.checkID(-1L, list, this.allowedidsSQL())) {
			return INPUT;
		}
		if (list.length() > 0) {
			dbteacherManager.delete(list);
			json.setSuccess(true);
			return SUCCESS;
		} else {
			return INPUT;
		}
	}

	/** 从Excel文档导入数据 */
	private String excelPath = ""; // 文件名的路径
	private List<Dbteacher> excelDbteacherList = new ArrayList(); // Excel文档集合
	private List<String> importStringList = new ArrayList();// 页面返回的结果显示数据集合

	// With excelPath "/upload/t.xls" the extension is "xls" and the file name "t.xls"; only
	// lowercase "xls" passes, and only the name part is reused, joined to the real path.
	public String importDbteacher() throws IOException {
		String ext = excelPath.substring(excelPath.lastIndexOf(".") + 1,
				excelPath.length()); // 获取上传文件的扩展名字
		String fileName = excelPath.substring(excelPath.lastIndexOf("/") + 1,
				excelPath.length());
		if (!"xls".equals(ext)) {
			importStringList.add("<font class='text-red'>模板文件出错。</font>");
			return INPUT;
		}
		BaseUtil baseUtil = new BaseUtil();
		/** 从Excel读取数据 */
		excelPath = baseUtil.getRealPath() + "/" + fileName;
		ExcelUtil excelUtil = new ExcelUtil();
		// This local list shadows the id-list field; each element holds one row's cell strings.
		List<String[]> list = excelUtil.readExcel(excelPath);
		Dbteacher excelDbteacher;
		String[] cellList;
		dbteacherList = new ArrayList();
		if (list != null) {
			for (int i = 0; i < list.size(); i++) {
				excelDbteacher = new Dbteacher();
				cellList = list.get(i);
				// Columns 1 to 4 are read (login name, rylb, organization number, name) and column
				// 0 is ignored; numeric login names are normalized with toIntstr, and a
				// non-numeric organization cell leaves the organization number unset.
				if (RegexUtil.isNumeric(cellList[1])) {
					excelDbteacher.setLoginname(StringUtil.toIntstr(cellList[1]));
				} else {
					excelDbteacher.setLoginname(cellList[1]);
				}
				excelDbteacher.setRylb(cellList[2]);
				if (RegexUtil.isNumeric(cellList[3])) {
					excelDbteacher.setOrganizationno(StringUtil.toIntstr(cellList[3]));
				}
				excelDbteacher.setName(cellList[4]);
				// Ancestry is looked up from the organization number, which may be unset here.
				excelDbteacher.setOrganizationnos(sysorganizationManager.getParentNo(excelDbteacher.getOrganizationno()));
				excelDbteacher.setOrganizationnosname(sysorganizationManager.getParentName(excelDbteacher.getOrganizationno()));
				excelDbteacherList.add(excelDbteacher);
			}
			DbteacherValidate dbteacherValidate = new DbteacherValidate();
			String importString = "";
			for (int i = 0; i < excelDbteacherList.size(); i++) {
				// Each row is placed in the dbteacher field in turn before it is validated and
				// saved.
				dbteacher = excelDbteacherList.get(i);
				// A row whose login-name cell holds the header text is reported and skipped;
				// message numbers are 1-based positions in the read list.
				if ("工号".equals(dbteacher.getLoginname())) {
					importString = "<span class='text-red'>第"
							+ (i + 1) + "行标题行未导入；</span>";
				} else {
					// Each valid, new row is added right away, so rows saved earlier stay saved
					// even when later rows fail.
					if (dbteacherValidate.checkInput(dbteacher)&& !dbteacherManager.isExist(dbteacher)) {
						dbteacherManager.add(dbteacher);
						importString = "第" + (i+1) + "行导入成功；";
					} else {
						importString = "<span class='text-red'>第" + (i + 1)+ "行导入失败，数据有误或已存在，请检查；</span>";
					}
				}
				importStringList.add(importString);
			}
		}
		return SUCCESS;
	}

	/** 批量教师列表导到Excel表格 */
	private int currentRow = 0;	
	// search supplies the rows, so the export holds only the page chosen by the "rows" and "page"
	// parameters and the current filters.
	public String exportDbteacher() throws SQLException,IOException {
		// 查询Dbteacher
		search();
		// 写入Excel
		ExcelUtil excelUtil = new ExcelUtil();
		FileUtil fileobj = new FileUtil();
		// 模版名字
		String mobanFile = baseUtil.getRealPath() + "/templet/dbteacher.xls";
		// 保存文件名
		String filename = "dbteacher-" + baseUtil.autoNo() + ".xls";
		String exportFile = baseUtil.getRealPath() + "/report/" + filename;
		// 模板拷贝
		fileobj.copyFile(mobanFile, exportFile);
		// 读取Excel
		HSSFWorkbook workbook;
		// The workbook is loaded and the input stream closed before the same file is reopened for
		// writing.
		try (FileInputStream fis = new FileInputStream(exportFile)) {
			workbook = new HSSFWorkbook(fis);
		}
		HSSFSheet sheet1 = workbook.getSheet("用户数据");
		// The template must have a sheet with this exact name; otherwise the action returns INPUT
		// with success false.
		if (sheet1 == null) {
			json.setSuccess(false);
			return INPUT;
		}
		// 添加行
		if (dbteacherList.size() > 0){	
			// Blank rows are inserted from row 1 onward, one per teacher, below the header row 0.
			excelUtil.insertBlankRow(sheet1, 1, dbteacherList.size());
		}
		// 添加数据
		currentRow = 1;
		for (int i = 0; i < dbteacherList.size(); i++) {
			// Column 0 holds a 1-based sequence number, and columns 1 to 6 hold the teacher
			// fields.
			excelUtil.writeInTemplate(sheet1, String.valueOf(i + 1),currentRow, 0);
			excelUtil.writeInTemplate(sheet1, dbteacherList.get(i).getOrganizationnosname(),currentRow, 1);
			excelUtil.writeInTemplate(sheet1, dbteacherList.get(i).getLoginname(),currentRow, 2);
			excelUtil.writeInTemplate(sheet1, dbteacherList.get(i).getName(),currentRow, 3);
			excelUtil.writeInTemplate(sheet1, dbteacherList.get(i).getMz(), currentRow, 4);
			excelUtil.writeInTemplate(sheet1, dbteacherList.get(i).getSfzh(),currentRow, 5);
			excelUtil.writeInTemplate(sheet1, dbteacherList.get(i).getLxfs(), currentRow, 6);
			HSSFRow row = sheet1.getRow(currentRow);
			HSSFCellStyle style = excelUtil.cellStyle(workbook);
			// Only columns 1 to 6 get the shared cell style; the sequence-number column keeps the
			// template formatting.
			row.setHeightInPoints(25);
			row.getCell(1).setCellStyle(style);
			row.getCell(2).setCellStyle(style);
			row.getCell(3).setCellStyle(style);
			row.getCell(4).setCellStyle(style);
			row.getCell(5).setCellStyle(style);
			row.getCell(6).setCellStyle(style);			
			currentRow++;
		}
		// Overwrites the copied file with the filled workbook.
		try (FileOutputStream fos = new FileOutputStream(exportFile)) {
			workbook.write(fos);
		}
		json.setSuccess(true);
		// The message carries a relative link to the generated file for the client.
		json.setMsg("../report/" + filename);
		return SUCCESS;
	}

	/**
	 * 返回查询到的教师集合
	 * 
	 * @return
	 */
	public List getDbteacherList() {
		return dbteacherList;
	}

	/**
	 * 返回添加/修改的教师
	 * 
	 * @return
	 */
	public Dbteacher getDbteacher() {
		return dbteacher;
	}

	/**
	 * 返回批量教师的关键字id
	 * 
	 * @return
	 */
	public Long getId() {
		return id;
	}
	/**
	 * 排序
	 * @return
	 */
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
	/**
	 * 返回查询的教师list集合
	 * 
	 * @return
	 */
	public List<Dbteacher> getRows() {
		// Page rows and total are filled only by search.
		return rows;
	}
	/**
	 * 返回查询的教师记录总数
	 * 
	 * @return
	 */
	public int getTotal() {
		return total;
	}

	/**
	 * 设置total
	 * @param total
	 */
	public void setTotal(int total) {
		this.total = total;
	}

	/**
	 * 设置dbteacher
	 * @param dbteacher
	 */
	public void setDbteacher(Dbteacher dbteacher) {
		this.dbteacher = dbteacher;
	}
	/**
	 * 设置id
	 * @param id
	 */
	public void setId(Long id) {
		this.id = id;
	}
	/**
	 * 设置当前页面
	 * @param currentPage
	 */
	public void setCurrentPage(int currentPage) {
		this.currentPage = currentPage;
	}
	/**
	 * 返回当前页面是第几页
	 * @return
	 */
	public int getCurrentPage() {
		return currentPage;
	}
	/**
	 * 返回校验错误信息
	 * @return
	 */
	public ArrayList getErrorList() {
		return errorList;
	}
	
	/**
	 * 设置错误信息
	 * @param errorList
	 */
	public void setErrorList(ArrayList errorList) {
		this.errorList = errorList;
	}
	
	/**
	 * 返回批量教师的id集合
	 * @return
	 */
	public String getList() {
		return list;
	}

	/**
	 * 设置批量教师的id集合
	 * @param list
	 */
	public void setList(String list) {
		this.list = list;
	}

	// The ModelDriven model is the dbteacher field, the same object saveOrUpdate reads.
	public Object getModel() {
		return dbteacher;
	}

	/**
	 * 获得批量教师姓名
	 * @return
	 */
	public String getName() {
		return name;
	}

	/**
	 * 设置批量教师姓名
	 * @param name
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * 返回查询到教师显示条数
	 * @return
	 */
	public int getPageSize() {
		return pageSize;
	}

	/**
	 * 设置教师显示条数
	 * @param pageSize
	 */
	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}
	/**
	 * 获得机构编号
	 * @return
	 */
	public String getOrganizationno() {
		return organizationno;
	}
	/**
	 * 设置机构编号
	 * @param organizationno
	 */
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
	public Json getJson() {
		return json;
	}

	public void setLoginname(String loginname) {
		this.loginname = loginname;
	}

	public List<String> getImportStringList() {
		return importStringList;
	}

	// Only the part after the last slash is used by importDbteacher.
	public void setExcelPath(String excelPath) {
		this.excelPath = excelPath;
	}

	// Dependency setter; saveOrUpdate and importDbteacher use this manager to fill organization
	// ancestry codes and names.
	public void setSysorganizationManager(	SysorganizationManager sysorganizationManager) {
		this.sysorganizationManager = sysorganizationManager;
	}


	public void setDbteacherManager(DbteacherManager dbteacherManager) {
		this.dbteacherManager = dbteacherManager;
	}

}
