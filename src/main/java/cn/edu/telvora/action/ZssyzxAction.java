/*
 * Handles web requests for records that hold a code (zxdm), a name (zxmc), and an organization
 * number and name. It supports a filtered, sorted and paged listing, add and update, loading a
 * record for editing, deletion, and Excel import and export. Request values reach the action
 * through its setters, and the two managers are injected through setters as well. search() builds
 * one set of filters that both the page query and the count query share, and it fills rows and
 * total for the view. exportZssyzx() runs search() first and writes the resulting zssyzxList into
 * a copy of an .xls template. The session values are read once, when the action object is created.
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
import cn.edu.telvora.model.Sysresource;
import cn.edu.telvora.model.Sysrole;
import cn.edu.telvora.model.Sysuser;
import cn.edu.telvora.model.Zssyzx;
import cn.edu.telvora.pageModel.Json;
import cn.edu.telvora.services.SysorganizationManager;
import cn.edu.telvora.services.ZssyzxManager;
import cn.edu.telvora.validate.ZssyzxValidate;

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

public class ZssyzxAction extends ActionSupport implements ModelDriven {
	private ZssyzxManager zssyzxManager;
	private SysorganizationManager sysorganizationManager;
	private BaseUtil baseUtil = new BaseUtil();
	/**
	 * These session attributes are read during field initialisation, so they reflect the session
	 * at the moment the action is built and are null if the attributes are absent.
	 */
	private HttpSession mySession = baseUtil.getSession();
	private Sysuser sessionInfo = (Sysuser) mySession.getAttribute("sessionInfo");
	private List<Sysresource> sysuserResources = (List<Sysresource>) mySession.getAttribute("sysuserResources");
	private Sysrole sessionUsertype = (Sysrole) mySession.getAttribute("sessionUsertype");
	/**
	 * An id of 0 means no record was requested, and edit() then returns INPUT.
	 */
	private long id = 0;
	/**
	 * The value is passed unchanged to zssyzxManager.delete; delete() does nothing when it is
	 * empty.
	 */
	private String list = "";
	private Zssyzx zssyzx;
	private ArrayList errorList = new ArrayList();
	private List<Zssyzx> zssyzxList = new ArrayList<Zssyzx>();
	/**
	 * These defaults apply unless search() overrides them from the "rows" and "page" request
	 * parameters.
	 */
	private int pageSize = 15;
	private int currentPage = 1;
	private Json json = new Json();

	// 查询参数
	private String zxdm; 
	private String zxmc; 
	private String organizationno;
	

	private String sort;
	private String order;

	// 根据参数查询
	private ArrayList<ParameterV1> paraments() {
		ArrayList<ParameterV1> paraList = new ArrayList<ParameterV1>();
		if (StringUtil.isNotEmpty(zxmc)) {
			ParameterV1 para1 = new ParameterV1("zssyzx.zxmc", " like ", baseUtil.GetPostChinese(zxmc));
			paraList.add(para1);
		}
		if (StringUtil.isNotEmpty(zxdm)) {
			ParameterV1 para2 = new ParameterV1("zssyzx.zxdm", " = ", zxdm);
			paraList.add(para2);
		}
		if (StringUtil.isNotEmpty(organizationno)) {
			ParameterV1 para2 = new ParameterV1("zssyzx.organizationno", " = ", organizationno);
			paraList.add(para2);
		}
		return paraList;
	}
	
	/**
	 * The default order is organization number, then code. A custom order applies only when sort
	 * is made of word characters only. Any order other than "desc" (case ignored) becomes asc. For
	 * example, sort=zxmc with order=DESC gives " order by zssyzx.zxmc desc", while sort "zxmc,id"
	 * fails the pattern and the default is kept.
	 */
	private String getSortString() {
		String sortString = " order by zssyzx.organizationno,zssyzx.zxdm";  //按单位编码和中学代码排序
		// 排序字段只允许标识符，排序方向只允许 asc/desc
		if (StringUtil.isNotEmpty(sort) && sort.matches("\\w+")) {			
			String direction = "desc".equalsIgnoreCase(order) ? "desc" : "asc";
			sortString = " order by zssyzx." + sort + " " + direction;
		}
		return sortString;
	}

	private List<Sysresource> menu = new ArrayList<Sysresource>();
	/**
	 * rows and total are exposed through getters as the list data and record count for the page.
	 */
	private List<Zssyzx> rows = new ArrayList<Zssyzx>(); // 界面展示依赖
	private int total = 0; // 界面展示依赖
	private String password1;

	/**
	 * 列表数据
	 * 
	 * @return
	 */
	public String search() {
		// The grid's "rows" and "page" parameters replace the defaults; for example, rows=20 and
		// page=3 request the third page of 20 records.
		if (!StringUtil.isEmpty(baseUtil.request().getParameter("rows"))) {
			pageSize = StringUtil.toInt(baseUtil.request().getParameter("rows"));
		}
		if (!StringUtil.isEmpty(baseUtil.request().getParameter("page"))) {
			currentPage = StringUtil.toInt(baseUtil.request().getParameter("page"));
		}
		ArrayList<ParameterV1> paraArrayList = paraments();
		// The left join keeps records that have no matching organization row.
		String tablename = "zssyzx left join sysorganization on zssyzx.organizationno = sysorganization.organizationno";
		String selectSQL = "select zssyzx.id as zssyzxid,zssyzx.zxdm,zssyzx.zxmc,zssyzx.organizationno,zssyzx.organizationname from " + tablename;
		// The same parameter list builds the WHERE clause for both the select and the count, so
		// total describes the same filtered set as the page.
		selectSQL += DBUtils.wheresql(paraArrayList);
		String countSQL = "select count(zssyzx.id) from " + tablename;
		countSQL += DBUtils.wheresql(paraArrayList);
		String otherCondtion = " 1=1 " + getSortString();
		// The field names follow the select column order, and each result row comes back as an
		// Object[] in that order, which the loop below reads by index.
		List<String> fields = StringUtil.splitToList(",", "zssyzxid,zxdm,zxmc,organizationno,organizationname");
		ArrayList zssyzxs = zssyzxManager.get(selectSQL, paraArrayList, fields, otherCondtion, pageSize, currentPage);
		int recordCount = zssyzxManager.getRecordCount(countSQL, paraArrayList, otherCondtion);
		for (int i = 0; i < zssyzxs.size(); i++) {
			Object[] objects = (Object[]) zssyzxs.get(i);
			Zssyzx newZssyzx = new Zssyzx();
			newZssyzx.setId(StringUtil.toLong(objects[0].toString()));
			newZssyzx.setZxdm((String) objects[1]);
			newZssyzx.setZxmc((String) objects[2]);
			newZssyzx.setOrganizationno((String) objects[3]);
			newZssyzx.setOrganizationname((String) objects[4]);
			zssyzxList.add(newZssyzx);
		}

		// Buttons for the menu are looked up only when a user is in the session, using the
		// referring page's path.
		if (sessionInfo != null) {
			menu = SysUtils.getButton(sysuserResources, baseUtil.getRefererPath());
		}
		rows = zssyzxList;
		total = recordCount;

		return SUCCESS;
	}

	private MD5 md5 = new MD5();

	/**
	 * 保存或更新
	 * 
	 * @return
	 */
	public String saveOrUpdate() {
		ZssyzxValidate zssyzxValidate= new ZssyzxValidate();
		// When validation fails, errorList is filled from the validator so the input page can show
		// the messages.
		if (!zssyzxValidate.checkInput(zssyzx)) {
			errorList = zssyzxValidate.getErrorList();
			return INPUT;
		} else {
			// An id of 0 marks a new record. A duplicate found by isExist returns INPUT without
			// setting json success.
			if (zssyzx.getId() == 0) {// 添加信息
				if (!zssyzxManager.isExist(zssyzx)) {
					zssyzxManager.add(zssyzx);
					json.setSuccess(true);
					return SUCCESS;
				}
				return INPUT;
			} else {// 修改信息
				// An update loads the stored record and copies every property except id and
				// loginname from the submitted object, so the stored id is kept.
				Zssyzx zssyzxUpdate = zssyzxManager.get(zssyzx.getId());
				if (StringUtil.toInt(sessionUsertype.getSeq()) <= 2) {
					BeanUtils.copyProperties(zssyzx, zssyzxUpdate, new String[] { "id", "loginname" });
				} else {
					BeanUtils.copyProperties(zssyzx, zssyzxUpdate, new String[] { "id", "loginname" });
				}

				zssyzxManager.saveOrUpdate(zssyzxUpdate);
				json.setSuccess(true);
				return SUCCESS;
			}
		}
	}

	/**
	 * 加载数据信息
	 * 
	 * @return
	 */
	public String edit() {
		if (id != 0) {
			zssyzx = zssyzxManager.get(id);
			return SUCCESS;
		} else {
			return INPUT;
		}
	}

	/**
	 * 删除
	 * 
	 * @return
	 */
	public String delete() {
		if (list.length() > 0) {
			zssyzxManager.delete(list);
			json.setSuccess(true);
			return SUCCESS;
		} else {
			return INPUT;
		}
	}

	private String excelPath = "";
	private List<Zssyzx> excelZssyzxList = new ArrayList<Zssyzx>();
	private List<String> importStringList = new ArrayList<String>();

	public String importZssyzx() throws IOException {
		// Only the extension and the last path segment of excelPath are used. For example,
		// "a/b/c.xls" gives ext "xls" and fileName "c.xls", and the file is then read from the
		// real path plus "/c.xls".
		String ext = excelPath.substring(excelPath.lastIndexOf(".") + 1, excelPath.length());
		String fileName = excelPath.substring(excelPath.lastIndexOf("/") + 1, excelPath.length());
		if (!"xls".equals(ext)) {
			importStringList.add("<font class='text-red'>模板文件出错。</font>");
			return INPUT;
		} else {
			BaseUtil baseUtil = new BaseUtil();
			excelPath = baseUtil.getRealPath() + "/" + fileName;

			ExcelUtil excelUtil = new ExcelUtil();
			List<String[]> list = excelUtil.readExcel(excelPath);
			zssyzxList = new ArrayList<Zssyzx>();
			if (list != null) {
				for (int i = 0; i < list.size(); i++) {
					Zssyzx excelZssyzx = new Zssyzx();
					String[] cellList = list.get(i);

					// Column 0 is not read. Columns 1 and 3 go through StringUtil.toIntstr only
					// when numeric, so a non-numeric organization number is left unset, while
					// column 4 always goes through toIntstr.
					if (RegexUtil.isNumeric(cellList[1])) {
						excelZssyzx.setZxdm(StringUtil.toIntstr(cellList[1]));
					} else {
						excelZssyzx.setZxdm(cellList[1]);
					}
					excelZssyzx.setZxmc(cellList[2]);
                   
					if (RegexUtil.isNumeric(cellList[3])) {
						excelZssyzx.setOrganizationno(StringUtil.toIntstr(cellList[3])); 
					}
					excelZssyzx.setOrganizationname(StringUtil.toIntstr(cellList[4]));  

					excelZssyzxList.add(excelZssyzx);
				}
				ZssyzxValidate zssyzxValidate= new ZssyzxValidate();
				String importString = "";
				// Each row gets exactly one message, numbered from 1. A row whose code equals the
				// header text "中学代码" is reported as the title row. A row is added only if it
				// passes checkInput and isExist returns false. The zssyzx field is overwritten on
				// every pass and ends up holding the last row.
				for (int i = 0; i < excelZssyzxList.size(); i++) {
					zssyzx = excelZssyzxList.get(i);
					if ("中学代码".equals(zssyzx.getZxdm())) {
						importString = "<span class='text-red'>第" + (i + 1) + "行标题行未导入；</span>";
					} else {
						if (zssyzxValidate.checkInput(zssyzx)) {
							if (!zssyzxManager.isExist(zssyzx)) {
								zssyzxManager.add(zssyzx);
								importString = "第" + (i + 1) + "行导入成功；";
							} else {
								importString = "<span class='text-red'>第" + (i + 1) + "行导入失败，数据有误或已存在，请检查；</span>";
							}
						} else {
							importString = "<span class='text-red'>第" + (i + 1) + "行导入失败，数据有误或已存在，请检查；</span>";
						}
					}
					importStringList.add(importString);
				}
			}
		}
		return SUCCESS;
	}

	/**
	 * Marks the sheet row being written. Row 0 is the template header, so data starts at 1.
	 */
	private int currentRow = 0;// 行指向计数(注意系统中Excel行号从1开始)

	public String exportZssyzx() throws SQLException, IOException {
		// search() fills zssyzxList using the same filters, sort and paging, so the export holds
		// the requested page of at most pageSize records.
		search();
		ExcelUtil excelUtil = new ExcelUtil();
		FileUtil fileobj = new FileUtil();

		// The template is copied under a new name from autoNo into the report folder, then the
		// copy is opened, filled and written back to itself.
		String mobanFile = baseUtil.getRealPath() + "/templet/zssyzx.xls";
		String filename = "zssyzx-" + baseUtil.autoNo() + ".xls";
		String exportFile = baseUtil.getRealPath() + "/report/" + filename;

		fileobj.copyFile(mobanFile, exportFile);  
		HSSFWorkbook workbook;
		try (FileInputStream fis = new FileInputStream(exportFile)) {
			workbook = new HSSFWorkbook(fis);
		}
		// If the template has no sheet named "用户数据", json success is false and INPUT is returned,
		// leaving the copied file unfilled.
		HSSFSheet sheet1 = workbook.getSheet("用户数据");
		if (sheet1 == null) {
			json.setSuccess(false);
			return INPUT;
		}

		// Blank rows are inserted from row 1 to make room below the header, and only when there is
		// data.
		if (zssyzxList.size() > 0) {
			excelUtil.insertBlankRow(sheet1, 1, zssyzxList.size());
		}

		currentRow = 1;  //currentrow为行号，行号从1开始，对应模板表头的行号	
		for (int i = 0; i < zssyzxList.size(); i++) {
			// Column 0 gets a 1-based serial number and columns 1–4 get the fields, the same
			// layout that importZssyzx reads.
			excelUtil.writeInTemplate(sheet1, String.valueOf(i+1), currentRow, 0); //创建一列，设置单元格的值 
			excelUtil.writeInTemplate(sheet1, zssyzxList.get(i).getZxdm(), currentRow, 1); //创建一列，设置单元格的值 
			excelUtil.writeInTemplate(sheet1, zssyzxList.get(i).getZxmc(), currentRow, 2);		
			excelUtil.writeInTemplate(sheet1, zssyzxList.get(i).getOrganizationno(),currentRow, 3);  
			excelUtil.writeInTemplate(sheet1, zssyzxList.get(i).getOrganizationname(),currentRow, 4);  
			
			// 格式化单元格
			HSSFRow row = sheet1.getRow(currentRow);  
			// Each data row gets a style from cellStyle and a height of 25 points, applied to the
			// five cells just written.
			HSSFCellStyle style = excelUtil.cellStyle(workbook);
			row.setHeightInPoints((float) 25);
			row.getCell(0).setCellStyle(style); 
			row.getCell(1).setCellStyle(style); 
			row.getCell(2).setCellStyle(style);
			row.getCell(3).setCellStyle(style);
			row.getCell(4).setCellStyle(style);
			currentRow++;  //从1开始，1代表第一行，第0行是表头
		}

		try (FileOutputStream fos = new FileOutputStream(exportFile)) {
			workbook.write(fos);
		}

		json.setSuccess(true);
		// The message carries the report's relative path so the client can fetch the generated
		// file.
		json.setMsg("../report/" + filename);
		return SUCCESS;
	}

	public List getZssyzxList() {
		return zssyzxList;
	}

	public Zssyzx getZssyzx() {
		return zssyzx;
	}

	public Long getId() {
		return id;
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

	public List<Zssyzx> getRows() {
		return rows;
	}

	public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	public void setZssyzx(Zssyzx zssyzx) {
		this.zssyzx = zssyzx;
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

	/**
	 * Returns zssyzx as the model object, so it is null until setZssyzx or edit() assigns it.
	 */
	public Object getModel() {
		return zssyzx;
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

	public Json getJson() {
		return json;
	}

	public void setZxdm(String zxdm) {
		this.zxdm = zxdm;
	}

	public void setZxmc(String zxmc) {
		this.zxmc = zxmc;
	}

	public List<String> getImportStringList() {
		return importStringList;
	}

	public void setExcelPath(String excelPath) {
		this.excelPath = excelPath;
	}
	
	public void setSysorganizationManager(SysorganizationManager sysorganizationManager) {
		this.sysorganizationManager = sysorganizationManager;
	}

	public void setZssyzxManager(ZssyzxManager zssyzxManager) {
		this.zssyzxManager = zssyzxManager;
	}

}
