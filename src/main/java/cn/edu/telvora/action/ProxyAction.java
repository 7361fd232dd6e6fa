/*
 * Serves a Struts action for proxy records: a paged, filtered and sorted grid search, add and
 * update with validation and a duplicate check, deletion by a list string, import from an .xls
 * sheet and export into a copy of an .xls template. search builds one select and one count
 * statement from the same filter list and fills proxyList, rows and total. exportProxy calls
 * search first and writes out proxyList, so an export holds the rows of the current filter, sort
 * and page. The session user, role and resource list are read once when the action object is
 * built; they drive the button menu and the usertype rule on update.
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
import cn.edu.telvora.model.Proxy;
import cn.edu.telvora.model.Sysresource;
import cn.edu.telvora.model.Sysrole;
import cn.edu.telvora.model.Sysuser;
import cn.edu.telvora.pageModel.Json;
import cn.edu.telvora.services.ProxyManager;
import cn.edu.telvora.validate.ProxyValidate;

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

public class ProxyAction extends ActionSupport implements ModelDriven  {
	private ProxyManager proxyManager;
	private BaseUtil baseUtil = new BaseUtil();
	/**
	 * The session and the three attributes below are read during construction, so a request
	 * session must exist whenever an instance is created; replacing one of these attributes later
	 * is not seen by this instance.
	 */
	private HttpSession mySession = baseUtil.getSession();
	private Sysuser sessionInfo = (Sysuser) mySession.getAttribute("sessionInfo");
	private List<Sysresource> sysuserResources = (List<Sysresource>) mySession.getAttribute("sysuserResources");
	private Sysrole sessionUsertype = (Sysrole) mySession.getAttribute("sessionUsertype");
	/**
	 * Zero means no record was chosen; edit returns "input" for it.
	 */
	private long id = 0;		
	/**
	 * Key string handed unchanged to ProxyManager.delete; when it is empty, delete returns "input"
	 * without calling the manager.
	 */
	private String list = "";

	private Proxy proxy;
	private ArrayList	 errorList = new ArrayList();

	private List<Proxy>	proxyList = new ArrayList<Proxy>();

	/**
	 * Default page size; search replaces it with the "rows" request parameter when one is sent.
	 */
	private int pageSize = 15;

	private int currentPage = 1;
	private Json json = new Json();
	private String name;

	private String organizationno;
	private String loginname;
private String sort;
	
	private String order;



	/**
	 * Builds the WHERE filters shared by the select and count queries: a like test on name after
	 * GetPostChinese and an equality test on loginname. Each is added only when non-empty, so with
	 * neither set the list is empty; organizationno is not used here.
	 */
	private ArrayList<ParameterV1>  paraments(){
		ArrayList<ParameterV1>  paraList=new ArrayList<ParameterV1>();		
					if (StringUtil.isNotEmpty(name)) {
						ParameterV1 para1 = new ParameterV1("proxy.name", " like ", baseUtil.GetPostChinese(name));
						paraList.add(para1);
					}					if (StringUtil.isNotEmpty(loginname)) {
						ParameterV1 para2 = new ParameterV1("proxy.loginname", " = ", loginname);
						paraList.add(para2);
					}			return paraList;		
	}
	
	

		private String getSortString(){
			// Example: sort "username" with order "DESC" gives " order by proxy.username desc"; an
			// order that is null or anything but desc gives asc; sort "user name" fails \w+ and
			// keeps the manageUrl default.
			String sortString=" order by proxy.manageUrl";
			// 只接受字段名和 asc/desc，防止 SQL 注入
			if (StringUtil.isNotEmpty(sort) && sort.matches("\\w+")) {
			String direction = "desc".equalsIgnoreCase(order) ? "desc" : "asc";
			sortString=" order by proxy."+sort+" "+direction;	
			}		
		
		return sortString;		
	
	}
	

		
		
	private List<Sysresource> menu = new ArrayList<Sysresource>();
	private List<Proxy> rows =new ArrayList<Proxy>();	
	private int total = 0;
	
			
	private String password1;

	
	/**
	 * Paging comes from the "rows" and "page" request parameters when present, otherwise from
	 * pageSize and currentPage.
	 */
	public String search() {
		
		if (StringUtil.isEmpty(baseUtil.request().getParameter("rows")) == false) {
			pageSize = StringUtil.toInt(baseUtil.request().getParameter("rows"));
		}
		if (StringUtil.isEmpty(baseUtil.request().getParameter("page")) == false) {
			currentPage = StringUtil.toInt(baseUtil.request().getParameter("page"));
		}
		
		String[]  tableAndFields = new  String[11];
		String[]  fieldAlias = new  String[11];
			
		// The rows come back by position, so entries 0 to 6 here must stay in the order the loop
		// below reads objects[0] to objects[6].
		tableAndFields[0]="proxy.id";
		tableAndFields[1]="proxy.proxytype";
		tableAndFields[2]="proxy.manageUrl";
		tableAndFields[3]="proxy.username";
		tableAndFields[4]="proxy.password";
		tableAndFields[5]="proxy.savepath";
		tableAndFields[6]="proxy.downUrl";

		// Each alias lines up with the entry of the same index in tableAndFields; the aliases also
		// become the field list passed to ProxyManager.get.
		fieldAlias[0]="proxyid";
		fieldAlias[1]="proxytype";
		fieldAlias[2]="manageUrl";
		fieldAlias[3]="username";
		fieldAlias[4]="password";
		fieldAlias[5]="savepath";
		fieldAlias[6]="downUrl";
	
		
		// 公共条件
		ArrayList<ParameterV1> paraArrayList = paraments();
		// select 的表名
		String tablename = "proxy";
		//组装sql
		String selectSQL = "select "+StringUtil.selectFields(tableAndFields, fieldAlias)+" from "+tablename;
		selectSQL=selectSQL+DBUtils.wheresql(paraArrayList);
    	// The count uses the same filter list as the select, so total matches the filtered rows
    	// rather than the whole table.
    	String countSQL = "select count(proxy.id) from "+tablename ;
		countSQL=countSQL+DBUtils.wheresql(paraArrayList);
		//其它条件
		String otherCondtion = " 1=1 "+getSortString();
		// 字段别名列表
		List<String> fields=StringUtil.splitToList(",", StringUtil.fields(fieldAlias));
        // get 到值
		ArrayList<Object> proxys = proxyManager.get(selectSQL, paraArrayList,fields, otherCondtion, pageSize,
				currentPage);
		//get 到记录数
		int recordCount = proxyManager.getRecordCount(countSQL, paraArrayList,otherCondtion);
		//填充到bean
		for (int i = 0; i < proxys.size(); i++) {
			Object[] objects = (Object[]) proxys.get(i);
			Proxy newProxy = new Proxy();
		    // The id column is read through toString and StringUtil.toLong instead of a cast,
		    // which accepts whatever numeric type the query returns.
		    newProxy.setId(StringUtil.toLong(objects[0].toString()));
			newProxy.setProxytype((String) objects[1]);
			newProxy.setManageUrl((String) objects[2]);
			newProxy.setUsername((String) objects[3]);
			newProxy.setPassword((String) objects[4]);
			newProxy.setSavepath((String) objects[5]);
			newProxy.setDownUrl((String) objects[6]);
			proxyList.add(newProxy);
			
		}
		// The button menu is built only for a logged-in session, from the user's resources matched
		// against the referer path.
		if(sessionInfo!=null){
			menu = SysUtils.getButton(sysuserResources,baseUtil.getRefererPath());
		}
		// rows and total are the values the grid response reads.
		rows = proxyList;
		total = recordCount;
		return SUCCESS;

	}
   private MD5 md5 = new MD5();
	/**
	 * A zero id means add: a new proxyno comes from autoNo before validation, and a match from
	 * isExist returns "input" with errorList left empty. Otherwise the stored record is loaded,
	 * the submitted values are copied over it, and the merged bean, not the submitted one, is
	 * validated and saved.
	 */
	public String saveOrUpdate() {
		ProxyValidate proxyValidate = new ProxyValidate();
		if (proxy.getId() == 0) {			
			proxy.setProxyno(baseUtil.autoNo());
			if (!proxyValidate.checkInput(proxy)) {
				errorList = proxyValidate.getErrorList();
				return "input";
			} else {
				if (!proxyManager.isExist(proxy)) {
					proxyManager.add(proxy);
					json.setSuccess(true);
					return SUCCESS;
				} else {
					return "input";
				}
			}
		} else {
			Proxy proxyUpdate = proxyManager.get(proxy.getId());
			// Roles whose seq parses to 2 or less may overwrite usertype; for other roles usertype
			// is also kept from the stored record. id and proxyno never change on update.
			if (StringUtil.toInt(sessionUsertype.getSeq()) <= 2) {
	            BeanUtils.copyProperties(proxy, proxyUpdate, new String[] { "id","proxyno" });
            } else {
	            BeanUtils.copyProperties(proxy, proxyUpdate, new String[] { "id","proxyno","usertype" });
            }
			if (!proxyValidate.checkInput(proxyUpdate)) {
				errorList = proxyValidate.getErrorList();
				return "input";
			}
						proxyManager.saveOrUpdate(proxyUpdate);			
			json.setSuccess(true);
			return SUCCESS;
		}

	}
	public String edit() {
		if (id != 0) {
			proxy = proxyManager.get(id);
			return SUCCESS;
		} else {
			return "input";
		}
	}

	public String delete() {
		if (list.length() > 0) {
			proxyManager.delete(list);
			json.setSuccess(true);
			return SUCCESS;
		} else {
			return "input";
		}
	}

	private String excelPath = "";
	private List<Proxy> excelProxyList = new ArrayList<Proxy>();
	private List<String> importStringList = new ArrayList<String>();

	/**
	 * Each sheet row becomes a Proxy built from cells 1 to 6, with cell 0 skipped. Each row is
	 * then validated, checked with isExist and added, and one message per row, numbered from 1,
	 * goes to importStringList. A null result from readExcel ends with SUCCESS and no messages.
	 */
	public String importProxy() throws IOException {
		// Only the text after the last "." is checked, case-sensitively, and only the name after
		// the last "/" is kept. Example: "upload/tmp/p.xls" gives ext "xls" and reopens
		// getRealPath()+"/p.xls".
		String ext = excelPath.substring(excelPath.lastIndexOf(".") + 1, excelPath.length());
		String fileName = excelPath.substring(excelPath.lastIndexOf("/") + 1, excelPath.length());
		if (!"xls".equals(ext)) {
			importStringList.add("<font class='text-red'>模板文件出错。</font>");
			return INPUT;
		} else {
			excelPath = baseUtil.getRealPath() + "/" + fileName;

			ExcelUtil excelUtil = new ExcelUtil();
			List<String[]> list = excelUtil.readExcel(excelPath);
			proxyList = new ArrayList<Proxy>();
			if (list != null) {
				for (int i = 0; i < list.size(); i++) {
					Proxy excelProxy = new Proxy();
					String[] cellList = list.get(i);

					// Every row, the title row included, gets a fresh proxyno; proxytype, username
					// and password pass through StringUtil.toIntstr.
					excelProxy.setProxyno(baseUtil.autoNo());
					excelProxy.setProxytype(StringUtil.toIntstr(cellList[1]));
					excelProxy.setManageUrl(cellList[2]);
					excelProxy.setUsername(StringUtil.toIntstr(cellList[3]));
					excelProxy.setPassword(StringUtil.toIntstr(cellList[4]));
					excelProxy.setSavepath(cellList[5]);
					excelProxy.setDownUrl(cellList[6]);

					excelProxyList.add(excelProxy);
				}
				ProxyValidate proxyValidate = new ProxyValidate();
				String importString = "";
				for (int i = 0; i < excelProxyList.size(); i++) {
					// The proxy field ends up holding the last row processed.
					proxy = excelProxyList.get(i);
					// A row whose proxytype cell holds the header text "服务器类型" is treated as the
					// title row; it is reported but not added.
					if ("服务器类型".equals(proxy.getProxytype())) {
						importString = "<span class='text-red'>第" + (i + 1) + "行标题行未导入；</span>";
					} else {
						// A failed validation and an existing record both produce the same failure
						// message.
						if (proxyValidate.checkInput(proxy)) {
							if (!proxyManager.isExist(proxy)) {
								proxyManager.add(proxy);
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

	private int currentRow = 0;// 行指向计数(注意系统中Excel行号从1开始)

	public String exportProxy() throws SQLException, IOException {
		// Runs the full search, so proxyList holds only the current filter, sort and page: at most
		// pageSize rows, 15 by default.
		search();
		ExcelUtil excelUtil = new ExcelUtil();
		FileUtil fileobj = new FileUtil();

		String mobanFile = baseUtil.getRealPath() + "/templet/proxy.xls";
		// autoNo gives each export its own file name under /report; the template is copied there
		// first, so the template itself is not modified.
		String filename = "proxy-" + baseUtil.autoNo() + ".xls";
		String exportFile = baseUtil.getRealPath() + "/report/" + filename;

		fileobj.copyFile(mobanFile, exportFile);
		HSSFWorkbook workbook;
		// The copy is read fully into the workbook and the stream closed before the same file is
		// reopened for writing below.
		try (FileInputStream fis = new FileInputStream(exportFile)) {
			workbook = new HSSFWorkbook(fis);
		}
		// A template without a sheet named "用户数据" returns INPUT with json success false and leaves
		// the copied file in place.
		HSSFSheet sheet1 = workbook.getSheet("用户数据");
		if (sheet1 == null) {
			json.setSuccess(false);
			return INPUT;
		}

		if (proxyList.size() > 0) {
			// Opens proxyList.size() blank rows starting at row 1, under header row 0, before any
			// data is written.
			excelUtil.insertBlankRow(sheet1, 1, proxyList.size());
		}

		currentRow = 1;  //currentrow为行号，行号从1开始，对应模板表头的行号
		for (int i = 0; i < proxyList.size(); i++) {
			// Column 0 holds a 1-based sequence number, not the id; columns 1 to 6 follow the same
			// order importProxy reads.
			excelUtil.writeInTemplate(sheet1, String.valueOf(i+1), currentRow, 0);
			excelUtil.writeInTemplate(sheet1, proxyList.get(i).getProxytype(), currentRow, 1);
			excelUtil.writeInTemplate(sheet1, proxyList.get(i).getManageUrl(), currentRow, 2);
			excelUtil.writeInTemplate(sheet1, proxyList.get(i).getUsername(), currentRow, 3);
			excelUtil.writeInTemplate(sheet1, proxyList.get(i).getPassword(), currentRow, 4);
			excelUtil.writeInTemplate(sheet1, proxyList.get(i).getSavepath(), currentRow, 5);
			excelUtil.writeInTemplate(sheet1, proxyList.get(i).getDownUrl(), currentRow, 6);

			// 格式化单元格
			HSSFRow row = sheet1.getRow(currentRow);
			// A new cell style is created for each data row and applied to cells 0 to 6;
			// row.getCell depends on writeInTemplate having created those cells.
			HSSFCellStyle style = excelUtil.cellStyle(workbook);
			row.setHeightInPoints((float) 25);
			for (int j = 0; j <= 6; j++) {
				row.getCell(j).setCellStyle(style);
			}
			currentRow++;  //从1开始，1代表第一行，第0行是表头
		}

		try (FileOutputStream fos = new FileOutputStream(exportFile)) {
			workbook.write(fos);
		}

		json.setSuccess(true);
		// The link is relative to the calling page and uses the same file name written above.
		json.setMsg("../report/" + filename);
		return SUCCESS;
	}
	public List getProxyList() {
		return proxyList;

	}
	public Proxy getProxy() {
		return proxy;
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

	public List<Proxy> getRows() {
		return rows;
	}

	public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	public void setProxy(Proxy proxy) {
		this.proxy = proxy;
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
	}		public String getList() {
		return list;
	}		public void setList(String list) {
		this.list = list;
	}
    /**
     * ModelDriven hook: returns the proxy field, the same object saveOrUpdate reads.
     */
    public Object getModel() {
    	return proxy;
    }
    public String getName(){
        return name;
    }
    public void  setName(String name){
        this.name=name;
    }    public int getPageSize(){
        return pageSize;
    }
    public void  setPageSize(int pageSize){
        this.pageSize=pageSize;
    }
    public String getOrganizationno(){
        return organizationno;
    }
    public void  setOrganizationno(String organizationno){
        this.organizationno=organizationno;
    }
    public List<Sysresource> getMenu() {
        return menu;
    }

    public void setMenu(List<Sysresource> menu) {
        this.menu = menu;
    }

    public String getPassword1(){
        return password1;
    }
    public void  setPassword1(String password1){
        this.password1=password1;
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





	public void setExcelPath(String excelPath) {
		this.excelPath = excelPath;
	}


	public void setProxyManager(ProxyManager proxyManager) {
		this.proxyManager = proxyManager;
	}
	
	

}
