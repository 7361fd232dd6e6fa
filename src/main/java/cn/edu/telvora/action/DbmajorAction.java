/*
 * A Struts2 action that lists dbmajor records for an easyui datagrid or combobox, saves, loads and
 * deletes single records, imports rows from an xls sheet and exports the current list into a copy
 * of an Excel template. search turns the request filters into a ParameterV1 list (paraments) and
 * an order clause (getSortString), and asks DbmajorManager for one page plus a total. It then maps
 * each Object[] row into a Dbmajor in dbmajorList, which exportDbmajor also reuses. Update, edit
 * and delete first call checkID with the row-scope SQL that allowedidsSQL derives from the session
 * role. The session user, menu resources and role are read from the HTTP session once, when the
 * action is constructed.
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
import cn.edu.telvora.model.Dbmajor;
import cn.edu.telvora.model.Sysresource;
import cn.edu.telvora.model.Sysrole;
import cn.edu.telvora.model.Sysuser;
import cn.edu.telvora.pageModel.Json;
import cn.edu.telvora.services.DbmajorManager;
import cn.edu.telvora.services.SysorganizationManager;
import cn.edu.telvora.validate.DbmajorValidate;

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
 * The ModelDriven model is whatever getModel returns, which is the dbmajor field.
 */
public class DbmajorAction extends ActionSupport implements ModelDriven{
    private DbmajorManager dbmajorManager;//注意这里要写接口，而不要写实现类
	private SysorganizationManager sysorganizationManager;
    
    private BaseUtil baseUtil = new BaseUtil();
	/**
	 * These session lookups run during field initialisation, so the attributes must already be in
	 * the session when the action is built; allowedidsSQL dereferences sessionUsertype and
	 * sessionInfo without a null check.
	 */
	private HttpSession mySession = baseUtil.getSession();
	private Sysuser sessionInfo = (Sysuser)mySession.getAttribute("sessionInfo"); //登录信息	
	@SuppressWarnings("unchecked")
	private List<Sysresource> sysuserResources = (List<Sysresource>)mySession.getAttribute("sysuserResources");//用户菜单
	private Sysrole sessionUsertype = (Sysrole)mySession.getAttribute("sessionUsertype");
	
	
	/**
	 * Stays 0 unless set; edit returns INPUT for 0.
	 */
	private long id = 0L;
	/**
	 * Passed unchanged to checkID and delete; an empty string makes delete return INPUT.
	 */
	private String list = "";
    private Dbmajor dbmajor;
    private ArrayList errorList = new ArrayList();
    private List<Dbmajor> dbmajorList = new ArrayList<Dbmajor>();
    /**
     * Both paging values are overridden in search by the datagrid's rows and page request
     * parameters when present.
     */
    private int pageSize = 15;//每页显示的记录数
    private int currentPage =1;//设置默认当前页
    private Json json = new Json();          
    
    private String zydm;
    private String zymc;
    private String organizationno;
    private String nj;
    private String cc;
    
    private String view; //下拉菜单查询用
    //特殊的参数
    private String sort;     	//排序字段
	private String order;		//排序方式
    
    /**
     * Each non-empty filter becomes one (column, operator, value) entry. The same list is passed
     * to DBUtils.wheresql and to both manager calls, so the WHERE text and the bound values come
     * from one source; zymc is matched with like after GetPostChinese conversion.
     */
    private ArrayList<ParameterV1> paraments(){  
		ArrayList<ParameterV1> paraList = new ArrayList<ParameterV1>();
		if (StringUtil.isNotEmpty(zymc)){
			ParameterV1 para1 = new ParameterV1("dbmajor.zymc"," like ",baseUtil.GetPostChinese(zymc));
			paraList.add(para1);
		}
		if (StringUtil.isNotEmpty(zydm)){
			ParameterV1 para2 = new ParameterV1("dbmajor.zydm"," = ",zydm);
			paraList.add(para2);
		}
		
		if (StringUtil.isNotEmpty(cc)){
			ParameterV1 para2;
			// find_in_set returns the 1-based position of dbmajor.cc in '1,2', so cc '1' gives 1
			// and cc '2' gives 2, and both pass the test; cc '3' gives 0 and is excluded.
			if (StringUtil.equals("2", cc)){ //层次为2时同时匹配层次1和2
				para2 = new ParameterV1("find_in_set(dbmajor.cc, '1,2')"," > ","0");
			} else {
				para2 = new ParameterV1("dbmajor.cc"," = ",cc);
			}
			paraList.add(para2);
		}		
		if (StringUtil.isNotEmpty(organizationno)){
			ParameterV1 para2 = new ParameterV1("dbmajor.organizationno"," = ",organizationno);
			paraList.add(para2);
		}
		if (StringUtil.isNotEmpty(nj)){
			ParameterV1 para2 = new ParameterV1("dbmajor.nj"," = ",nj);
			paraList.add(para2);
		}
		return paraList;
    }
    

	/**
	 * datarange 1 yields the marker "all". Datarange 2 selects ids whose organization's pids
	 * contain the user's organizationno, and datarange 3 selects ids whose loginname equals the
	 * user's. Any other value returns an empty string, and checkID decides what that means.
	 */
	private String allowedidsSQL(){
		String sql = "";
		if (StringUtil.equals(sessionUsertype.getDatarange(), "1")){
			sql = "all"; //查看所有记录
		} else if (StringUtil.equals(sessionUsertype.getDatarange(),"2")){
			sql = "select dbmajor.id from dbmajor left join sysorganization on dbmajor.organizationno = sysorganization.organizationno where find_in_set('"+sessionInfo.getOrganizationno()+"', sysorganization.pids)>0"; //查看组织的记录	
		}  else if (StringUtil.equals(sessionUsertype.getDatarange(),"3")){
			sql = "select dbmajor.id from dbmajor where dbmajor.loginname = '"+sessionInfo.getLoginname()+"'"; //查看登录名与loginname字段相同的记录 
		}
		return sql;
	}
	
	private String getSortString(){
		String sortString = " order by dbmajor.cc,dbmajor.organizationno,dbmajor.zydm";		
		// Only word characters are accepted, so sort=zydm with order=DESC gives " order by
		// dbmajor.zydm desc". Any order other than desc, in any case, becomes asc, and a sort
		// value such as "zydm;x" fails the match and keeps the default ordering.
		if (StringUtil.isNotEmpty(sort) && sort.matches("\\w+")) {
			//排序字段只允许字段名，排序方式只允许asc/desc
			String direction = "desc".equalsIgnoreCase(order) ? "desc" : "asc";
			sortString = " order by dbmajor."+sort+" "+direction;
		}
		return sortString;
	}
	
    //send to front page
    private List<Sysresource> menu = new ArrayList<Sysresource>();
	//给easyui datagrid用
	private List<Dbmajor> rows = new ArrayList<Dbmajor>();
	private int total = 0;
	private String password1;
	public String search(){
		// StringUtil.toInt converts the raw request strings; this runs before paraments so the
		// page size and page number reach the manager.
		if (!StringUtil.isEmpty(baseUtil.request().getParameter("rows"))) this.pageSize = StringUtil.toInt(baseUtil.request().getParameter("rows"));			//datagrid页面获取rows
		if (!StringUtil.isEmpty(baseUtil.request().getParameter("page"))) this.currentPage = StringUtil.toInt(baseUtil.request().getParameter("page"));		//datagrid页面获取page

		ArrayList<ParameterV1> paraArrayList = paraments();
		// Select and count share this join text so the total is counted over the same joins and
		// filters as the page.
		String tablename = "dbmajor left join sysdictionary on dbmajor.cc=sysdictionary.code and sysdictionary.typeno='T_ZXBZ_PYCC' " +
				"left join sysorganization on dbmajor.organizationno = sysorganization.organizationno";
		String selectSQL = "select dbmajor.id as dbmajorid,dbmajor.zydm,dbmajor.zymc,sysorganization.name as organizationname,sysdictionary.text,dbmajor.zydmgb,dbmajor.cc from " + tablename;
		selectSQL = selectSQL + DBUtils.wheresql(paraArrayList);
		
		String countSQL = "select count(dbmajor.id) from " + tablename;
		countSQL = countSQL + DBUtils.wheresql(paraArrayList);

		// Passed to both the page query and the count; the sort part only affects the page.
		String otherCondtion = " 1=1 " + getSortString();

		// The names follow the select column order, which is also the index order used for
		// objects[] below.
		List<String> fields = StringUtil.splitToList(",","dbmajorid,zydm,zymc,organizationname,text,zydmgb,cc");
		ArrayList dbmajors = dbmajorManager.get(selectSQL, paraArrayList, fields, otherCondtion, pageSize, currentPage); 
		int recordCount = dbmajorManager.getRecordCount(countSQL, paraArrayList, otherCondtion);
		for(int i=0;i<dbmajors.size();i++) {//必须循环，否则多表查询只能用object[]来保存，而不能直接转为list;
			Object[] objects = (Object[])dbmajors.get(i);//虽然用object[]，但格式可以按照list的来定义;
			Dbmajor newDbmajor = new Dbmajor();
			// Column 0 may come back as a numeric type, so it goes through toString before toLong.
			newDbmajor.setId(StringUtil.toLong(objects[0].toString()));
			newDbmajor.setZydm((String)objects[1]);
			newDbmajor.setZymc((String)objects[2]);
			newDbmajor.setOrganizationname((String)objects[3]);
			newDbmajor.setCctext((String)objects[4]);
			newDbmajor.setZydmgb((String)objects[5]);
			newDbmajor.setCc((String)objects[6]);
 
			// Only cc 1 and 2 get a suffix on the display name; exportDbmajor writes these
			// suffixed names as well.
			if (StringUtil.equals(newDbmajor.getCc(), "1")) 
				newDbmajor.setZymc(newDbmajor.getZymc()+"(博)");
			else if (StringUtil.equals(newDbmajor.getCc(), "2"))				
	    		newDbmajor.setZymc(newDbmajor.getZymc()+"(硕)");
			
			dbmajorList.add(newDbmajor);
		}
	
		//根据对应的菜单，设置按钮权限		
		if (sessionInfo != null){
			// Button permissions are found from the menu entry matching the referring page, not
			// the current URL.
			menu = SysUtils.getButton(sysuserResources,this.baseUtil.getRefererPath());//以参照页面的菜单查找按钮
		}
		// The datagrid reads rows and total; total is the full filtered count, not the page size.
		rows = dbmajorList;
		total = recordCount;
		
		//如果查询是从下拉菜单来的，则直接进行easyui combobox的渲染
		if (StringUtil.equals(view,"combobox")){
			return "combobox";
		}
		
       return SUCCESS;
    }

    
    private MD5 md5 = new MD5();
    public String saveOrUpdate(){        
        DbmajorValidate dbmajorValidate = new DbmajorValidate();
        // On validation failure the validator's errors are exposed through getErrorList and no
        // write happens.
        if (dbmajorValidate.checkInput(dbmajor)==false){//要注意checkInput需要传参数进去；
            errorList = dbmajorValidate.getErrorList();
            return INPUT;
        }
        //id 0 for add, not 0 for update;        
        if (dbmajor.getId()== 0L){//add
        	if (!dbmajorManager.isExist(dbmajor)){
 
        		dbmajorManager.add(dbmajor);
        		json.setSuccess(true);
        		return SUCCESS;
        	} else {
        		return INPUT;	
        	}
        }else {//update       
    		// The stored record is loaded and overwritten from the submitted bean, except id and
    		// zydm. This means an update can never change zydm.
    		if (dbmajorManager.checkID(dbmajor.getId(),"",allowedidsSQL())==false) return INPUT;
    		Dbmajor dbmajorUpdate = dbmajorManager.get(dbmajor.getId());

    		BeanUtils.copyProperties(dbmajor, dbmajorUpdate, new String[]{"id","zydm"});//Bean的赋值，新旧对象，不需要复制的字段名	        	
    		
    		dbmajorManager.saveOrUpdate(dbmajorUpdate);
    		json.setSuccess(true);
    		return SUCCESS;
    	}
    }

    public String edit(){ 
        // checkID runs before the zero test, so id 0 is still passed to checkID first.
        if (dbmajorManager.checkID(id,"",allowedidsSQL())==false) return INPUT; 
        if (id!= 0L ){//检查id是否非法，以防止有人恶意在url加参数        	
            dbmajor = dbmajorManager.get(id);
            return SUCCESS;
        }        
        return INPUT;
    }

    public String delete(){
        // -1L tells checkID to use the list string instead of a single id.
        if (dbmajorManager.checkID(-1L,list,allowedidsSQL())==false) return INPUT; 
        if (list.length()>0){//检查id是否非法，以防止有人恶意在url加参数
            dbmajorManager.delete(list);
            json.setSuccess(true);
            return SUCCESS;
        }
        return INPUT;
    }
        
	private String excelPath = "";//从前台传过来的excel地址，用setter方法传入
	private List<Dbmajor> excelDbmajorList = new ArrayList<Dbmajor>(); //从excel读取的专业信息
	private List<String> importStringList = new ArrayList<String>();
	/**
	 * Example: excelPath "upload/a/majors.xls" gives ext "xls" and fileName "majors.xls", and the
	 * sheet is then read from getRealPath() + "/majors.xls". A path with no dot makes ext the
	 * whole path, so it returns INPUT.
	 */
	public String importDbmajor(){
		//1--判断模板合法
		String ext = excelPath.substring(excelPath.lastIndexOf(".")+1,excelPath.length()); //获取模板的后缀名
		String fileName = excelPath.substring(excelPath.lastIndexOf("/")+1,excelPath.length()); //获取文件名
		if (!"xls".equals(ext)) 
		{
			importStringList.add("<font class='text-red'>模板文件出错。</font>");
			return INPUT;
		}
		
		//2---读取excel
		BaseUtil baseUtil = new BaseUtil();
		excelPath = baseUtil.getRealPath() + "/" + fileName; //这样申明excelPath才是excel的绝对路径
		
		ExcelUtil excelUtil = new ExcelUtil();
		List<String[]> list = excelUtil.readExcel(excelPath);
		dbmajorList = new ArrayList<Dbmajor>();//重新new,防止重复导入
		if (list != null){
			for (int i=0; i< list.size();i++){				
				Dbmajor dbmajor = new Dbmajor(); 
				String[] cellList = list.get(i);
				
				// Numeric cells arrive as text such as "1201.0", and toIntstr converts them before
				// storing. Column 0 is never read, and each row array needs at least five entries.
				if (RegexUtil.isNumeric(cellList[1])) 
					dbmajor.setZydm(StringUtil.toIntstr(cellList[1]));//去掉专业代码里面的.0
				else
					dbmajor.setZydm(cellList[1]);//专业代码

				dbmajor.setZymc(cellList[2]);//专业名称

				// Non-numeric values in columns 3 and 4 leave organizationno and zydmgb unset.
				if (RegexUtil.isNumeric(cellList[3])) 
					dbmajor.setOrganizationno(StringUtil.toIntstr(cellList[3]));//去掉单位编号里面的.0
				
				if (RegexUtil.isNumeric(cellList[4])) 
					dbmajor.setZydmgb(StringUtil.toIntstr(cellList[4]));//去掉国标专业代码里面的.0
				
				excelDbmajorList.add(dbmajor);
			}//for结束	
			
			//3——导入到数据库表中
	    	DbmajorValidate dbmajorValidate = new DbmajorValidate();
	    	String importString = "";
	    	// Messages are numbered 1-based in read order. The assignment below reuses the dbmajor
	    	// field, so after import getDbmajor returns the last row processed.
	    	for (int i=0;i<excelDbmajorList.size();i++){
	    		dbmajor = excelDbmajorList.get(i);
	    		// A row whose zydm equals the header literal is reported and skipped, not
	    		// validated.
	    		if ("专业代码".equals(dbmajor.getZydm()))
	    			importString = "<span class='text-red'>第"+(i+1)+"行标题行未导入；</span>";		    		
	    		else if (!dbmajorValidate.checkInput(dbmajor) || dbmajorManager.isExist(dbmajor) ){
					importString = "<span class='text-red'>第"+(i+1)+"行导入失败，数据有误或已存在，请检查；</span>";
	   		   	} else {
	   		   		dbmajorManager.add(dbmajor);
					importString = "第"+(i+1)+"行导入成功；";					
				}
	    		importStringList.add(importString);				
	    	}

		}//list!=null
		
		// Also returns SUCCESS when readExcel gives null, leaving importStringList empty.
		return SUCCESS;		
	}
	
	
	
    //===================================================================================
	//POI导出Excel 
	private int currentRow=0; //当前Excel行
    public String exportDbmajor() throws SQLException, IOException  {      
    	// search applies the current filters and pageSize/currentPage, so the export holds only
    	// the rows of that page.
    	search();//重新获取一遍list
    	
		ExcelUtil excelUtil = new ExcelUtil();
		FileUtil fileobj = new FileUtil();
				
		String mobanFile = baseUtil.getRealPath()+"/templet/major.xls";//模板
		String filename = "dbmajor-"+baseUtil.autoNo()+".xls";		
		String exportFile = baseUtil.getRealPath()+"/report/"+filename;
		// The template is copied to a uniquely named file under report, then opened, filled and
		// written back to that same file.
		fileobj.copyFile(mobanFile, exportFile);

		HSSFWorkbook workbook;
		try (FileInputStream fis = new FileInputStream(exportFile)) {
			workbook = new HSSFWorkbook(fis);//工作簿
		}
		HSSFSheet sheet1 = workbook.getSheet("专业");
		
		// A template without the expected sheet name fails the export with json success false.
		if (sheet1 ==null) {
			json.setSuccess(false);
			return INPUT;
		}
		
		// Blank rows are inserted from row 1 so that any template content below the header shifts
		// down instead of being overwritten.
		if (dbmajorList.size()>0) excelUtil.insertBlankRow(sheet1, 1,  dbmajorList.size());			
		//插入Excel记录信息
		currentRow=1; 
		for (int i=0; i<dbmajorList.size();i++){
			// Row i of the list goes to sheet row i+1, with the 1-based sequence number in column
			// 0 and the fields in columns 1 to 3.
			excelUtil.writeInTemplate(sheet1,String.valueOf(i+1),currentRow,0); //序号
			excelUtil.writeInTemplate(sheet1,dbmajorList.get(i).getZydm(),currentRow,1); //专业代号	
			excelUtil.writeInTemplate(sheet1,dbmajorList.get(i).getZymc(),currentRow,2); //专业名称
			excelUtil.writeInTemplate(sheet1,dbmajorList.get(i).getOrganizationname(),currentRow,3); //教学部
			
			//设置Excel样式
			HSSFRow row = sheet1.getRow(currentRow);
			HSSFCellStyle style = excelUtil.cellStyle(workbook);
			row.setHeightInPoints(25); 
			// Cells 0 to 3 are styled after writeInTemplate, which this relies on to have created
			// them.
			for (int j=0; j<=3; j++) {
				row.getCell(j).setCellStyle(style); //设置样式
				
			}
			currentRow++;					
		}		

		try (FileOutputStream fos = new FileOutputStream(exportFile)) {
			workbook.write(fos); //回写			
		}
		
		json.setSuccess(true);
		// The client receives this relative path to download the generated file.
		json.setMsg("../report/"+filename);
        return SUCCESS ;
    }

    public List getDbmajorList( ) {
        return this.dbmajorList;
    }

    public Dbmajor getDbmajor(){
        return this.dbmajor;
    }


    /**
     * setId takes a boxed Long and unboxes it into a long, so passing null throws
     * NullPointerException.
     */
    public Long getId(){
        return this.id;
    }
    public void setId(Long id){
        this.id = id;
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


	/**
	 * Returns the mapped list from the last search call.
	 */
	public List<Dbmajor> getRows() {
		return rows;
	}

	public int getTotal() {
		return total;
	}


	public void setTotal(int total) {
		this.total = total;
	}


	public void setDbmajor(Dbmajor dbmajor){
        this.dbmajor=dbmajor;
    }
    
    public void setCurrentPage(int currentPage){
        this.currentPage = currentPage;
    }
    public int getCurrentPage(){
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
     * Returns null until setDbmajor or edit assigns the field.
     */
    public Object getModel(){
        return dbmajor;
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

	public List<String> getImportStringList() {
		return importStringList;
	}
	
	/**
	 * Only the part after the last slash is used by importDbmajor.
	 */
	public void setExcelPath(String excelPath){
		this.excelPath =excelPath;
	}
    
    //setter DI方式   
	public void setSysorganizationManager(SysorganizationManager sysorganizationManager) {
		this.sysorganizationManager = sysorganizationManager;
	}

	public void setDbmajorManager(DbmajorManager dbmajorManager) {
		this.dbmajorManager = dbmajorManager;
	}

	public void setView(String view) {
		this.view = view;
	}

	public void setZymc(String zymc) {
		this.zymc = zymc;
	}


	public void setZydm(String zydm) {
		this.zydm = zydm;
	}


	public void setCc(String cc) {
		this.cc = cc;
	}


	public void setNj(String nj) {
		this.nj = nj;
	}	
}
