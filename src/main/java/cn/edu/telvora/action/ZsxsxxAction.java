/*
 * Struts2 model-driven action over zsxsxx records that serves a paged, filtered, sortable grid,
 * create/update/delete, Excel import and export, and two grouped statistics queries. Session data
 * (sessionInfo, sysuserResources, sessionUsertype) is read from the HttpSession when the object is
 * built. Request values reach the filter and paging fields through setters before an action method
 * runs. Searches and exports pass those fields through paraments() and getSortString() into WHERE
 * and ORDER BY text for zsxsxxManager. Writes are first checked by zsxsxxManager.checkID against
 * the id set from allowedidsSQL().
 */
package cn.edu.telvora.action;

import cn.edu.telvora.basic.BaseUtil;
import cn.edu.telvora.basic.DateUtils;
import cn.edu.telvora.basic.ExcelUtil;
import cn.edu.telvora.basic.FileUtil;
import cn.edu.telvora.basic.MD5;
import cn.edu.telvora.basic.StringUtil;
import cn.edu.telvora.common.DBUtils;
import cn.edu.telvora.common.ParameterV1;
import cn.edu.telvora.common.SysUtils;
import cn.edu.telvora.model.Sysresource;
import cn.edu.telvora.model.Sysrole;
import cn.edu.telvora.model.Sysuser;
import cn.edu.telvora.model.Zssyzx;
import cn.edu.telvora.model.Zsxsxx;
import cn.edu.telvora.pageModel.CountByMajor;
import cn.edu.telvora.pageModel.Json;
import cn.edu.telvora.services.DbmajorManager;
import cn.edu.telvora.services.SysdictionaryManager;
import cn.edu.telvora.services.SysorganizationManager;
import cn.edu.telvora.services.ZsxsxxManager;
import cn.edu.telvora.validate.ZsxsxxValidate;

import com.opensymphony.xwork2.ActionSupport;
import com.opensymphony.xwork2.ModelDriven;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpSession;

import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.springframework.beans.BeanUtils;

/**
 * Filters, paging, result lists and the json reply are all kept in fields, so each action method
 * reads what the setters stored and leaves its output in fields for the getters.
 */
public class ZsxsxxAction extends ActionSupport implements ModelDriven {
	//1依赖注入services注入对象，对后面的action中引用的managers进行初始化
	private ZsxsxxManager zsxsxxManager;
	private SysorganizationManager sysorganizationManager;
	private SysdictionaryManager sysdictionaryManager;
	private DbmajorManager dbmajorManager;
		
	//2引入sessionInfo数据对象（只读用户）和mySession（可以反作用修改session）初始化
   	private BaseUtil baseUtil = new BaseUtil();
	/**
	 * The session and its three attributes are read once, at construction, so a later change to
	 * the session is not seen by this instance; getDataRangeParameter and allowedidsSQL call
	 * sessionUsertype.getDatarange() with no null check, so paths reaching them need the attribute
	 * present.
	 */
	private HttpSession mySession= baseUtil.getSession();
	private Sysuser sessionInfo= (Sysuser) mySession.getAttribute("sessionInfo");
	@SuppressWarnings("unchecked")
	private List<Sysresource> sysuserResources = (List<Sysresource>) mySession.getAttribute("sysuserResources");
	private Sysrole sessionUsertype = (Sysrole) mySession.getAttribute("sessionUsertype");
	
	//3用于页面传值对象和初始化
	private long id = 0;
	/**
	 * Id list text passed unchanged to checkID and delete; with the default empty string, delete()
	 * returns INPUT.
	 */
	private String list = "";
	private Zsxsxx zsxsxx;
	/**
	 * Replaced by the validator's error list when saveOrUpdate rejects the input.
	 */
	private ArrayList errorList = new ArrayList();
	private List<Zsxsxx> zsxsxxList = new ArrayList<>();
	/**
	 * Defaults of 15 rows on page 1 hold unless the request carries "rows" or "page" parameters.
	 */
	private int pageSize = 15;
	private int currentPage = 1;
	/**
	 * Carries the success flag and, for export, the download path back to the page.
	 */
	private Json json = new Json();
	
	//4实现搜索查询功能中参数的设置
	private String organizationno, zydm ,zymc ,nf, flbh, pcdm,kldm, xm,ksh, zxdm,zxmc,sort,order;	
	
	/**
	 * Builds the search and export conditions: xm and zymc use " like " with
	 * GetPostChinese-wrapped values, the other filters use " = ", and blank filters add nothing.
	 * The find_in_set term names sysorganization.pids, so the caller's FROM text must join
	 * sysorganization, as search and exportZsxsxx do. The data-range conditions are always
	 * appended last.
	 */
	private ArrayList<ParameterV1> paraments() {
    	ArrayList<ParameterV1> paraList = new ArrayList<ParameterV1>();
    	//4.2 中文搜索值用GetPostChinese()包装才不乱码；设置查询关键词是什么操作" like " and " = "
    	if (StringUtil.isNotEmpty(xm)) {
    		ParameterV1 para1 = new ParameterV1(("zsxsxx.xm"), " like ", baseUtil.GetPostChinese(xm));
    		paraList.add(para1);
    	}
    	// A set organizationno adds two entries: this equality on zsxsxx.organizationno and,
    	// further down, the find_in_set test on sysorganization.pids.
    	if (StringUtil.isNotEmpty(organizationno)) {
    		ParameterV1 para2 = new ParameterV1(("zsxsxx.organizationno"), " = ", organizationno);
    		paraList.add(para2);
    	}
    	if (StringUtil.isNotEmpty(zydm)) {
    		ParameterV1 para2 = new ParameterV1(("zsxsxx.zydm"), " = ", zydm);
    		paraList.add(para2);
    	}    	
    	if (StringUtil.isNotEmpty(zymc)) {
    		ParameterV1 para2 = new ParameterV1(("zsxsxx.zymc"), " like ", baseUtil.GetPostChinese(zymc));
    		paraList.add(para2);
    	}
    	if (StringUtil.isNotEmpty(nf)) {
    		ParameterV1 para2 = new ParameterV1(("zsxsxx.nf"), " = ", nf);
    		paraList.add(para2);
    	}
    	if (StringUtil.isNotEmpty(flbh)) {
    		ParameterV1 para2 = new ParameterV1(("zsxsxx.flbh"), " = ", flbh);
    		paraList.add(para2);
    	}
    	if (StringUtil.isNotEmpty(pcdm)) {
    		ParameterV1 para2 = new ParameterV1(("zsxsxx.pcdm"), " = ", pcdm);
    		paraList.add(para2);
    	}
    	if (StringUtil.isNotEmpty(kldm)) {
    		ParameterV1 para2 = new ParameterV1(("zsxsxx.kldm"), " = ", kldm);
    		paraList.add(para2);
    	}
    	if (StringUtil.isNotEmpty(ksh)) {
    		ParameterV1 para2 = new ParameterV1(("zsxsxx.ksh"), " = ", ksh);
    		paraList.add(para2);
    	}
    	if (StringUtil.isNotEmpty(zxdm)) {
    		ParameterV1 para2 = new ParameterV1(("zsxsxx.zxdm"), " = ", zxdm);
    		paraList.add(para2);
    	}
    	if (StringUtil.isNotEmpty(organizationno)) {
    		//organizationno直接拼入SQL，需转义引号和反斜杠
    		ParameterV1 para4 = new ParameterV1("find_in_set('" + organizationno.replace("\\", "\\\\").replace("'", "''") + "',"  + "sysorganization.pids)" , " > ", "0");
    		paraList.add(para4);
    	}
    	//获得当前用户登录名或组织机构代码 ，需要与其他表关联的，查询关联表的字段名不要有重名
    	ArrayList<ParameterV1> paraList1 = getDataRangeParameter();
    	for (int i=0; i<paraList1.size(); i++) {
    		paraList.add(paraList1.get(i));
    	}
	 	return(paraList);
    }
	
	/**
	 * Filter set for the two statistics queries. It names only zsxsxx columns, so it fits both the
	 * single-table query and the zssyzx join. Unlike paraments it takes zxmc, ignores xm, ksh and
	 * zxdm, and adds no data-range conditions.
	 */
	private ArrayList<ParameterV1> countParaments() {
		ArrayList<ParameterV1> paraList = new ArrayList<ParameterV1>();
		if (StringUtil.isNotEmpty(zymc)) {
    		ParameterV1 para2 = new ParameterV1(("zsxsxx.zymc"), " like ", baseUtil.GetPostChinese(zymc));
    		paraList.add(para2);
    	}
    	if (StringUtil.isNotEmpty(organizationno)) {
    		ParameterV1 para2 = new ParameterV1(("zsxsxx.organizationno"), " = ", organizationno);
    		paraList.add(para2);
    	}
    	if (StringUtil.isNotEmpty(zydm)) {
    		ParameterV1 para2 = new ParameterV1(("zsxsxx.zydm"), " = ", zydm);
    		paraList.add(para2);
    	}
    	if (StringUtil.isNotEmpty(nf)) {
    		ParameterV1 para2 = new ParameterV1(("zsxsxx.nf"), " = ", nf);
    		paraList.add(para2);
    	}
    	if (StringUtil.isNotEmpty(flbh)) {
    		ParameterV1 para2 = new ParameterV1(("zsxsxx.flbh"), " = ", flbh);
    		paraList.add(para2);
    	}
    	if (StringUtil.isNotEmpty(pcdm)) {
    		ParameterV1 para2 = new ParameterV1(("zsxsxx.pcdm"), " = ", pcdm);
    		paraList.add(para2);
    	}
    	if (StringUtil.isNotEmpty(kldm)) {
    		ParameterV1 para2 = new ParameterV1(("zsxsxx.kldm"), " = ", kldm);
    		paraList.add(para2);
    	}
    	if (StringUtil.isNotEmpty(zxmc)) {
    		ParameterV1 para2 = new ParameterV1(("zsxsxx.zxmc"), " like ", baseUtil.GetPostChinese(zxmc));
    		paraList.add(para2);
    	}
		return(paraList);  
	}
	
	/**
	 * Maps the role's datarange to conditions: "1" gives an empty list, "2" limits to
	 * organizations whose sysorganization.pids contain the user's organizationno, and "3" limits
	 * to rows whose loginname is the user's; any other value also gives an empty list.
	 */
	private ArrayList<ParameterV1> getDataRangeParameter() {	
		//全部，上下级连动
    	ArrayList<ParameterV1> paraList1 = new ArrayList<ParameterV1>();
    	if (StringUtil.equals(sessionUsertype.getDatarange(), "1")) {
	    	/* 1全部不用设置权限限制 */	    	
    		return(paraList1);
    	} else if (StringUtil.equals(sessionUsertype.getDatarange(), "2")) {
	    	/* 2上下级同时需要管理权限时设置 */
	 		ParameterV1 para1 = new ParameterV1("find_in_set('" + sessionInfo.getOrganizationno() + "', sysorganization.pids)" , " > ", "0");
    		paraList1.add(para1);
	    } else if (StringUtil.equals(sessionUsertype.getDatarange(), "3")) {
	    	/* 3 仅同级需要管理权限时设置 */
	    	ParameterV1 para3 = new ParameterV1(("zsxsxx.loginname"), " = ", sessionInfo.getLoginname());
    		paraList1.add(para3);
	    }
    	return(paraList1);
   }
	
	/**
	 * Returns the marker "all" for range "1", an id subquery for ranges "2" and "3" that mirrors
	 * the conditions of getDataRangeParameter, and "" for any other value; checkID uses it in
	 * edit, delete and saveOrUpdate.
	 */
	private String allowedidsSQL() {		
    	String sql = "";    	    		
    	if (StringUtil.equals(sessionUsertype.getDatarange(), "1")) {
	    	/* 1全部不用设置权限限制 */	    	
    		sql = "all";
	    } else  if (StringUtil.equals(sessionUsertype.getDatarange(), "2")) {
	    	/* 2上下级同时需要管理权限时设置 */
	    	sql = sql + "select zsxsxx.id from zsxsxx left join sysorganization on zsxsxx.organizationno = sysorganization.organizationno where find_in_set('" + sessionInfo.getOrganizationno() + "', sysorganization.pids)>0";
	    } else  if (StringUtil.equals(sessionUsertype.getDatarange(), "3")) {
	    	/* 3 仅同级需要管理权限时设置 */
	    	sql = sql + "select zsxsxx.id from zsxsxx where zsxsxx.loginname = '" + sessionInfo.getLoginname() + "'";
	    }
    	return(sql);
    }
	
	private String getSortString() {
    	// Default order puts the newest nf first, then flbh, organizationno and ksh.
    	String sortString = " order by zsxsxx.nf desc,flbh,zsxsxx.organizationno,zsxsxx.ksh";
	    //排序字段和方向来自请求，只接受字段名和asc/desc
	    if (StringUtil.isNotEmpty(sort) && sort.matches("\\w+")) { sortString = " order by zsxsxx." + sort + " " + ("desc".equalsIgnoreCase(order) ? "desc" : "asc") ;} 
	    return sortString;
    }
	
	//List<Sysresource> menu 是button；需要定义：与model不需要对应的字段
	private List<Sysresource> menu = new ArrayList<Sysresource>();
	/**
	 * rows and total form the grid reply; search, countBymajor and countBySyzx each set them, and
	 * rows holds a different element type for each.
	 */
	private List rows = new ArrayList();
	private int total = 0;
	private String password1;
		
	//search,save和update,edit,delete分别为publicAction↓
    @SuppressWarnings("deprecation")
	public String search() {
		if (!StringUtil.isEmpty(baseUtil.request().getParameter("rows"))) {   
			// Overrides the field default only when the parameter is non-empty; the same pattern
			// opens countBymajor and countBySyzx.
			pageSize=StringUtil.toInt(baseUtil.request().getParameter("rows"));}
		if (!StringUtil.isEmpty(baseUtil.request().getParameter("page"))) {
			currentPage=StringUtil.toInt(baseUtil.request().getParameter("page"));}
				     
     	//查询表中定义要搜索字段的个数
       	int fieldCount = 11;
       	
       	// The two arrays are parallel and index-aligned with the objects[] reads further down;
       	// adding a column means raising fieldCount, filling both arrays at the same index and
       	// adding the matching setter.
       	String[] tableAndFields = new String[fieldCount];       	
       	String[] fieldAlias = new String[fieldCount];
       	
       	tableAndFields[0] = "zsxsxx.id";
       	tableAndFields[1] = "zsxsxx.ksh";
       	tableAndFields[2] = "zsxsxx.xm";
       	tableAndFields[3] = "zsxsxx.xb";
       	tableAndFields[4] = "zsxsxx.cj";
       	tableAndFields[5] = "zsxsxx.zymc";
       	tableAndFields[6] = "zsxsxx.kl";       
    	tableAndFields[7] = "zsxsxx.pc";
    	tableAndFields[8] = "zsxsxx.flmc";
    	tableAndFields[9] = "zsxsxx.nf";   
    	tableAndFields[10] = "zsxsxx.organizationname";
    	
    	fieldAlias[0] = "zsxsxxid";
    	fieldAlias[1] = "ksh";
    	fieldAlias[2] = "xm";
    	fieldAlias[3] = "xb";
    	fieldAlias[4] = "cj";
    	fieldAlias[5] = "zymc";
    	fieldAlias[6] = "kl";
    	fieldAlias[7] = "pc";
    	fieldAlias[8] = "flmc";
    	fieldAlias[9] = "nf";
    	fieldAlias[10] = "organizationname";
     
    	//调用方法，获得搜索的参数
    	ArrayList<ParameterV1> paraArrayList =paraments();
     
    	//XXX left join xxx on xxx.gz = xxx.gz
    	String tablename = "zsxsxx "
    			+ "left join sysorganization on zsxsxx.organizationno = sysorganization.organizationno";
    	
    	// selectFields pairs each column with the alias at the same index to form the select list.
    	String selectSQL="select " + StringUtil.selectFields(tableAndFields, fieldAlias) + " from " + tablename;   
    	selectSQL = selectSQL + DBUtils.wheresql(paraArrayList);
    	
    	//形成select count(XXX.id)作为分页方法（int）recordCount要用到的SQL
    	String countSQL ="select count(zsxsxx.id) from " + tablename;
        // The count query reuses the join and condition list so total covers the same rows the
        // page is drawn from.
        countSQL = countSQL + DBUtils.wheresql(paraArrayList);
        
        // The " 1=1 " prefix gives the sort text a condition to follow; the same string goes to
        // both the page query and the record count.
        String otherCondtion = " 1=1 " + getSortString();;
        //所有用于页面上的数据项；必须按照steFields/tableAndFields中的变量名对应上，如realname/user.realname
        List<String> fields=StringUtil.splitToList(",", StringUtil.fields(fieldAlias));

        //获取当前页中所有记录，所有用于页面上的数据项；必须按照steFields/tableAndFields中的变量名对应上
        ArrayList<Object> zsxsxxs = zsxsxxManager.get(selectSQL, paraArrayList, fields, 
        		otherCondtion,  pageSize, currentPage);
        
        // Counts all matching records, not just the current page, so the grid can work out its
        // page count.
        int recordCount = zsxsxxManager.getRecordCount(countSQL, paraArrayList, otherCondtion);
        
        Object[] objects = null;
        for (int i=0; i<zsxsxxs.size(); i++) {
        	objects = (Object[]) zsxsxxs.get(i);
        	Zsxsxx newZsxsxx =new Zsxsxx();
        	//将objects的变量与输出类对象zsxsxx变量的set对应起来；注意字段类型如id(Long型)必须以字符串格式读出而后才能setId
        	newZsxsxx.setId(StringUtil.toLong(objects[0].toString()));
        	newZsxsxx.setKsh((String)objects[1]);
        	newZsxsxx.setXm((String)objects[2]);
        	newZsxsxx.setXb((String)objects[3]);
        	newZsxsxx.setCj((String)objects[4]);
        	newZsxsxx.setZymc((String)objects[5]);
        	newZsxsxx.setKl((String)objects[6]);
        	newZsxsxx.setPc((String)objects[7]); 
        	newZsxsxx.setFlmc((String)objects[8]);            	
        	newZsxsxx.setNf((String)objects[9]);
        	newZsxsxx.setOrganizationname((String)objects[10]);           	
        	zsxsxxList.add(newZsxsxx);
        }
    	
    	// Menu buttons are looked up only with a logged-in user; otherwise menu stays an empty
    	// list.
    	if(sessionInfo != null) {menu = SysUtils.getButton(sysuserResources, baseUtil.getRefererPath());} 
              	
    	// rows and total are the fields the grid reply reads.
    	rows = zsxsxxList;
    	total = recordCount;  
    	return SUCCESS;
    }
    
    private MD5 md5 = new MD5();    
    
	/**
	 * Validates the bound zsxsxx first and returns INPUT with errorList on failure. Id 0 adds a
	 * new record only if isExist is false; otherwise result stays INPUT and json stays unset. A
	 * non-zero id must pass checkID against the role's range, then the stored record is
	 * overwritten with the submitted values and saved.
	 */
	public String saveOrUpdate() {
       	 /*增加检查表单域的校正数据*/
       	String result = INPUT;
       	ZsxsxxValidate zsxsxxValidate = new ZsxsxxValidate();
       	if (!zsxsxxValidate.checkInput(zsxsxx)) {
       		errorList = zsxsxxValidate.getErrorList();
       		return result;
       	}
       	//id=0时新增，否则更新
       	if (zsxsxx.getId() == 0) {
       		//已存在时不能新增
       		if (!zsxsxxManager.isExist(zsxsxx)) {
       			
       			/*新增*/
       			//同时带出部门名称、专业名称、批次、科类、分类名称
       			zsxsxx.setOrganizationname(sysorganizationManager.getName(zsxsxx.getOrganizationno()));
       			// A null zydm gives an empty zymc without calling dbmajorManager; the update
       			// branch below uses the same rule.
       			zsxsxx.setZymc(zsxsxx.getZydm() == null ? "" :dbmajorManager.get(zsxsxx.getZydm()).getZymc());
       			zsxsxx.setPc(sysdictionaryManager.referToDictionary("pc", zsxsxx.getPcdm()));
       			zsxsxx.setKl(sysdictionaryManager.referToDictionary("kl", zsxsxx.getKldm()));
       			zsxsxx.setFlmc(sysdictionaryManager.referToDictionary("flbh", zsxsxx.getFlbh()));
       			
       			zsxsxxManager.add(zsxsxx);
       			json.setSuccess(true);
       			result = SUCCESS;
       		} 		
       	} else {
       		/*
       		 * 更新需要按照id来取数据才能正确修改
       		 */        		
       		if (!zsxsxxManager.checkID(zsxsxx.getId(), "", allowedidsSQL())) {return result;}
       		//取老的zsxsxx.id信息
       		Zsxsxx zsxsxxUpdate = zsxsxxManager.get(zsxsxx.getId());
       		if (StringUtil.toInt(sessionUsertype.getSeq()) <= 2) {
       			//不更新id、loginname
       			BeanUtils.copyProperties(zsxsxx, zsxsxxUpdate,
           			new String[]{"id", "loginname" }); 
       		} else {
       			//不更新id、loginname
       			BeanUtils.copyProperties(zsxsxx, zsxsxxUpdate,
           			new String[]{"id", "loginname" }); 
       		}
       		//更新时，无论有无修改组织机构编码，都要刷新部门名称、专业名称等
       		zsxsxxUpdate.setOrganizationname(sysorganizationManager.getName(zsxsxx.getOrganizationno()));
       		// Derived names are recomputed from the codes after the copy, so they match the codes
       		// even when only a code changed.
       		zsxsxxUpdate.setZymc(zsxsxx.getZydm() == null ? "" :dbmajorManager.get(zsxsxx.getZydm()).getZymc());
       		zsxsxxUpdate.setPc(sysdictionaryManager.referToDictionary("pc", zsxsxx.getPcdm()));
   			zsxsxxUpdate.setKl(sysdictionaryManager.referToDictionary("kl", zsxsxx.getKldm()));
   			zsxsxxUpdate.setFlmc(sysdictionaryManager.referToDictionary("flbh", zsxsxx.getFlbh()));
       		
       		//保存zsxsxxUpdate
       		zsxsxxManager.saveOrUpdate(zsxsxxUpdate);
       		
       		json.setSuccess(true);
       		result = SUCCESS;  
       	}  			     
        return result;
    }
	
	/**
	 * Checks the id against the role's range before loading, so an id outside it returns INPUT
	 * without reading the record.
	 */
	public String edit() {
		if (!zsxsxxManager.checkID(id, "", allowedidsSQL())) {return INPUT;}
		if (id != 0) {
			zsxsxx = zsxsxxManager.get(id);
			return SUCCESS;
		} else{
			return INPUT;
		}
	}
	
	public String delete() {  
		// Passes -1 with the id list so checkID judges the list; a failing check returns INPUT
		// before anything is deleted.
		if (!zsxsxxManager.checkID(-1, list, allowedidsSQL())) {return INPUT;}
        if (list.length()>0) {
           	zsxsxxManager.delete(list);
           	json.setSuccess(true);
           	return SUCCESS;
        } else {
        	return INPUT;
        }
    }
	
	// /////导入EXCEL的部分///////////////////////////////////////////////////////////////////////////
	private String excelPath = "";
	/**
	 * Holds every parsed row before any is validated or saved, so parsing finishes before the
	 * first insert.
	 */
	private List<Zsxsxx> excelZsxsxxList = new ArrayList<>();
	/**
	 * One result message per row, in order, for the page to show.
	 */
	private List<String> importStringList = new ArrayList<>();
    
    // 导入Excel方法，逐行校验并保存，结果写入importStringList
    public String importZsxsxx() throws IOException {
    	/*
    	 * 取出文件扩展名ext，要求上传必须是xls
    	 */
    	String ext = excelPath.substring(excelPath.lastIndexOf(".")+1,excelPath.length());  	
    	String fileName = excelPath.substring(excelPath.lastIndexOf("/")+1,excelPath.length());  	  	
    	//如果上传的excelPath !xls，默认模板文件（xls文件）出错。
        if(!"xls".equals(ext)){
            importStringList.add("<font class='text-red'>模板文件出错。</font>");
            return INPUT;
        }    	
    	//上传文件所在位置
    	BaseUtil baseUtil=new BaseUtil();
    	// The local baseUtil shadows the field of the same name; only the file name from the
    	// request is kept.
    	excelPath = baseUtil.getRealPath()+"/"+fileName;
    	
    	//定义文件读取、属性工具共享变量
        ExcelUtil excelUtil = new ExcelUtil(); 
        DateUtils dateUtils = new DateUtils();
        
    	//读取xls数据(第一至最后排的数据）
    	List<String[]> list = excelUtil.readExcel(excelPath);
    	zsxsxxList = new ArrayList();
    	
    	//与自定义数据项一致（第一项为NO.），0.1.2，...
        if(list != null){
            	for(int i=0;i<list.size();i++ ){
                	Zsxsxx zsxsxx = new Zsxsxx();
                	String[] cellList = list.get(i);
                	// Every cell passes through StringUtil.toIntstr before it is stored.
                	zsxsxx.setKsh(StringUtil.toIntstr(cellList[1]));
                	zsxsxx.setXm(StringUtil.toIntstr(cellList[2]));
                	zsxsxx.setXb(StringUtil.toIntstr(cellList[3]));
                	zsxsxx.setMz(StringUtil.toIntstr(cellList[4]));
                	zsxsxx.setKslb(StringUtil.toIntstr(cellList[5]));
                	zsxsxx.setCsrq(StringUtil.toIntstr(cellList[6]));
                	zsxsxx.setSfzh(StringUtil.toIntstr(cellList[7]));
                	zsxsxx.setZxdm(StringUtil.toIntstr(cellList[8]));
                	zsxsxx.setZxmc(StringUtil.toIntstr(cellList[9]));
                	zsxsxx.setTxdz(StringUtil.toIntstr(cellList[10]));
                	zsxsxx.setYzbm(StringUtil.toIntstr(cellList[11]));
                	zsxsxx.setSjr(StringUtil.toIntstr(cellList[12]));
                	zsxsxx.setLxdh(StringUtil.toIntstr(cellList[13]));
                	zsxsxx.setCj(StringUtil.toIntstr(cellList[14]));
                	zsxsxx.setZydm(StringUtil.toIntstr(cellList[15]));
                	zsxsxx.setZymc(StringUtil.toIntstr(cellList[16]));
                	zsxsxx.setTzsbh(StringUtil.toIntstr(cellList[17]));
                	zsxsxx.setKldm(StringUtil.toIntstr(cellList[18]));
                	zsxsxx.setKl(StringUtil.toIntstr(cellList[19]));
                	zsxsxx.setPcdm(StringUtil.toIntstr(cellList[20]));
                	zsxsxx.setPc(StringUtil.toIntstr(cellList[21]));
                	zsxsxx.setFlbh(StringUtil.toIntstr(cellList[22]));
                	zsxsxx.setFlmc(StringUtil.toIntstr(cellList[23]));
                	zsxsxx.setOrganizationno(StringUtil.toIntstr(cellList[24]));
                	zsxsxx.setOrganizationname(StringUtil.toIntstr(cellList[25]));
                	zsxsxx.setNf(StringUtil.toIntstr(cellList[26]));
                	// The insert time comes from dateUtils.getDate(), not from the sheet.
                	zsxsxx.setRksj(dateUtils.getDate());
                	
                	excelZsxsxxList.add(zsxsxx);
                }
    		ZsxsxxValidate zsxsxxValidate = new ZsxsxxValidate();
    		
    		String importString = "";
    		for (int i=0; i<excelZsxsxxList.size(); i++) {
        		// Reassigns the zsxsxx field, so after import getModel returns the last row
        		// handled.
        		zsxsxx = excelZsxsxxList.get(i);
        		//排除是否标题行
        		if ("专业代码".equals(zsxsxx.getZydm())) {
        			importString = "<span class='text-red'>第" + (i+1) + "行标题行未导入；</span>";
        		} else if (zsxsxxValidate.checkInput(zsxsxx) && (!zsxsxxManager.isExist(zsxsxx))) {
        			zsxsxxManager.add(zsxsxx);
        			importString = "第" + (i+1) + "行导入成功；";
        		} else {
        			importString = "<span class='text-red'>第" + (i+1) + "行导入失败，数据有误或已存在，请检查；</span>";
        		}
        		importStringList.add(importString);
        	}
    	}
        // Returns SUCCESS even when readExcel gave null, leaving importStringList empty.
        return SUCCESS;
    }	
	
    /**
     * Row cursor for the export loop; row 0 of the sheet is left to the template header.
     */
    private int currentRow = 0;
	/**
	 * Runs the search filters and sort as a single page of Integer.MAX_VALUE rows, copies the
	 * template to a new file under report, fills the "用户数据" sheet from row 1 and writes the
	 * workbook back to that copy. On success json carries the relative download path.
	 */
	public String exportZsxsxx() throws SQLException, IOException {
		
		ArrayList<ParameterV1> paraArrayList =  paraments();
		String tableName = "zsxsxx "
	    		+ "left join sysorganization on zsxsxx.organizationno = sysorganization.organizationno";;
		// This manager overload takes the sort text separately, so the extra condition is empty
		// and no " 1=1 " prefix is needed.
		String otherCondtion ="";
	    String sortString = getSortString();	    
    	ArrayList<Zsxsxx> zsxsxxList = zsxsxxManager.get(tableName, 
        		paraArrayList, otherCondtion, sortString, Integer.MAX_VALUE, 1);
    	
	    ExcelUtil excelUtil=new ExcelUtil();
	    FileUtil fileobj = new FileUtil();
	    
	    //这儿/前不能有空格
	    String mobanFile=baseUtil.getRealPath()+"/templet/zsxsxxsort.xls";
	    String filename="zsxsxx-" +baseUtil.autoNo()+".xls";
	    String exportFile=baseUtil.getRealPath()+"/report/"+filename;
	    // Writing to a copy leaves the template unchanged; the copy is named with
	    // baseUtil.autoNo().
	    fileobj.copyFile(mobanFile, exportFile);
	    HSSFWorkbook workbook;
	    // The input stream is closed once the workbook is loaded, before the same file is opened
	    // for writing below.
	    try (FileInputStream fis = new FileInputStream(exportFile)) {
	    	workbook = new HSSFWorkbook(fis);
	    }
	    
	    //获取Excel中要插表格的sheet页，找不到时返回失败
	    HSSFSheet sheet1=workbook.getSheet("用户数据");
		// A template without that sheet returns INPUT with success false; the copied file stays in
		// the report folder.
		if(sheet1==null){
			json.setSuccess(false);
			return INPUT;
		}
		//在标题行之后插入空行
		if(zsxsxxList.size()>0){
			// Blank rows are inserted only when there is data, one per record, at index 1.
			excelUtil.insertBlankRow(sheet1, 1, zsxsxxList.size());
		}
		//循环行，循环列
		currentRow=1;
		for(int i=0;i<zsxsxxList.size();i++){
			//格式：excelUtil.writeInTemplate(sheet, value, row, col);
			//sheet页得到，行row,列col传入
			excelUtil.writeInTemplate(sheet1, String.valueOf(i+1), currentRow, 0);
			excelUtil.writeInTemplate(sheet1, zsxsxxList.get(i).getKsh(), currentRow, 1);
			excelUtil.writeInTemplate(sheet1, zsxsxxList.get(i).getXm(), currentRow, 2);
			excelUtil.writeInTemplate(sheet1, zsxsxxList.get(i).getXb(), currentRow, 3);
			excelUtil.writeInTemplate(sheet1, zsxsxxList.get(i).getMz(), currentRow, 4);
			excelUtil.writeInTemplate(sheet1, zsxsxxList.get(i).getKslb(), currentRow, 5);
			excelUtil.writeInTemplate(sheet1, zsxsxxList.get(i).getCsrq(), currentRow, 6);
			excelUtil.writeInTemplate(sheet1, zsxsxxList.get(i).getSfzh(), currentRow, 7);
			excelUtil.writeInTemplate(sheet1, zsxsxxList.get(i).getZxdm(), currentRow, 8);
			excelUtil.writeInTemplate(sheet1, zsxsxxList.get(i).getZxmc(), currentRow, 9);
			excelUtil.writeInTemplate(sheet1, zsxsxxList.get(i).getTxdz(), currentRow, 10);
			excelUtil.writeInTemplate(sheet1, zsxsxxList.get(i).getYzbm(), currentRow, 11);
			excelUtil.writeInTemplate(sheet1, zsxsxxList.get(i).getSjr(), currentRow, 12);
			excelUtil.writeInTemplate(sheet1, zsxsxxList.get(i).getLxdh(), currentRow, 13);
			excelUtil.writeInTemplate(sheet1, zsxsxxList.get(i).getCj(), currentRow, 14);
			excelUtil.writeInTemplate(sheet1, zsxsxxList.get(i).getZydm(), currentRow, 15);
			excelUtil.writeInTemplate(sheet1, zsxsxxList.get(i).getZymc(), currentRow, 16);
			excelUtil.writeInTemplate(sheet1, zsxsxxList.get(i).getTzsbh(), currentRow, 17);
			excelUtil.writeInTemplate(sheet1, zsxsxxList.get(i).getKldm(), currentRow, 18);
			excelUtil.writeInTemplate(sheet1, zsxsxxList.get(i).getKl(), currentRow, 19);
			excelUtil.writeInTemplate(sheet1, zsxsxxList.get(i).getPcdm(), currentRow, 20);
			excelUtil.writeInTemplate(sheet1, zsxsxxList.get(i).getPc(), currentRow, 21);
			excelUtil.writeInTemplate(sheet1, zsxsxxList.get(i).getFlbh(), currentRow, 22);
			excelUtil.writeInTemplate(sheet1, zsxsxxList.get(i).getFlmc(), currentRow, 23);
			excelUtil.writeInTemplate(sheet1, zsxsxxList.get(i).getOrganizationno(), currentRow, 24);
			excelUtil.writeInTemplate(sheet1, zsxsxxList.get(i).getOrganizationname(), currentRow, 25);
			excelUtil.writeInTemplate(sheet1, zsxsxxList.get(i).getNf(), currentRow, 26);			
			
			HSSFRow row = sheet1.getRow(currentRow);
			excelUtil.cellStyle(workbook);
			// Every data row is set to 25 points high.
			row.setHeightInPoints((float)25);
			
			currentRow++;
		}
	    //新的文件输出流
	    try (FileOutputStream fos = new FileOutputStream(exportFile)) {
	    	workbook.write(fos);
	    }
	    json.setSuccess(true);
		//把文件地址供页面用js下载
	    json.setMsg("../report/"+ filename);
	    return SUCCESS;
	}
	
	//按专业统计；需要定义：记录的变量；与model需要对应的字段
    private List<CountByMajor> countByMajorList = new ArrayList<>();
    /**
     * Groups the filtered records by flmc, zydm, kl and nf and returns one paged row per group
     * with head counts and cj statistics, mapped into CountByMajor.
     */
    public String countBymajor() {
    	if (!StringUtil.isEmpty(baseUtil.request().getParameter("rows"))) {
    		pageSize = StringUtil.toInt(baseUtil.request().getParameter("rows"));
    	}
    	if (!StringUtil.isEmpty(baseUtil.request().getParameter("page"))) {
    		currentPage = StringUtil.toInt(baseUtil.request().getParameter("page"));
    	}
    	//调用方法，获得搜索的fields相关的结果
    	ArrayList<ParameterV1> paraArrayList = countParaments();
     
    	String tablename = "zsxsxx";
        // zrs counts non-null xb, nans counts xb='1' and navs counts xb='2'; a group with xb
        // values 1, 1, 2 gives zrs 3, nans 2, navs 1. cj is cast to decimal so max, min and avg
        // compare numbers, not text.
        String selectSQL = "select zsxsxx.id as zsxsxxid,flbh,flmc,nf,zydm,zymc,kl,pc,count(xb) as zrs,"
    		+ "count(case when xb='1' then 1 else null end) as nans,"
    		+ "count(case when xb='2' then 1 else null end) as navs ,"
    		+ "max(cast(cj as decimal)) as zgf , min(cast(cj as decimal)) as zdf , avg(cast(cj as decimal))  as pjf from "
            + tablename;
        selectSQL = selectSQL + DBUtils.wheresql(paraArrayList);
        
        //count后未用XXX.id代替*会对单表的记录产生影响
        String countSQL = "select count(zsxsxx.id) from " + tablename;
        countSQL = countSQL + DBUtils.wheresql(paraArrayList);
       
        // group by and order by travel in otherCondtion after the WHERE text; kldm is cast so "10"
        // sorts after "9".
        String otherCondtion = " 1=1 group by flmc,zydm,kl,nf " + " order by nf desc,flbh,cast(kldm as DECIMAL),zydm   ";

        //所有用于页面上的数据项；必须按照selectSQL中的别名对应上
        List<String> fields = StringUtil.splitToList(",", "zsxsxxid,flbh,flmc,nf,"
        		+ "zydm,zymc,kl,pc,zrs,nans,navs,zgf,zdf,pjf");
        ArrayList<Object> zsxsxxs = zsxsxxManager.get(selectSQL, paraArrayList, fields, otherCondtion,  pageSize, currentPage);
        int recordCount = zsxsxxManager.getRecordCount(countSQL, paraArrayList, otherCondtion);
        Object[] objects = null;
        // objects[0] is not read; the aggregate columns come back as numbers and are stored as
        // text through toString.
        for (int i=0; i<zsxsxxs.size(); i++) {
        	objects = (Object[]) zsxsxxs.get(i);
        	CountByMajor newCountByMajor = new CountByMajor();
        	//注意字段类型如id(Long型)必须以字符串格式读出而后才能setId,int转为string
        	newCountByMajor.setFlbh((String)objects[1]);
        	newCountByMajor.setFlmc((String)objects[2]);
        	newCountByMajor.setNf((String)objects[3]);
        	newCountByMajor.setZydm((String)objects[4]);
        	newCountByMajor.setZymc((String)objects[5]);
        	newCountByMajor.setKl((String)objects[6]);
        	newCountByMajor.setPc((String)objects[7]); 
        	newCountByMajor.setZrs(objects[8].toString());            	
        	newCountByMajor.setNans(objects[9].toString());
        	newCountByMajor.setNavs(objects[10].toString());
        	newCountByMajor.setZgf(objects[11].toString());
        	newCountByMajor.setZdf(objects[12].toString());
        	newCountByMajor.setPjf(objects[13].toString());
        	
        	countByMajorList.add(newCountByMajor);
        }    	
    	if(sessionInfo != null) {menu = SysUtils.getButton(sysuserResources, baseUtil.getRefererPath());} 
              	
    	rows = countByMajorList;
    	total = recordCount;    	
    	return SUCCESS;
    }
    
	//按生源中学统计；需要定义：记录的变量；与model需要对应的字段
    private List<Zssyzx> zsxsxxCountbySyzxList = new ArrayList<>();
    /**
     * Counts zsxsxx records per zssyzx zxdm with a left join from zssyzx; count(zsxsxx.id) ignores
     * the nulls of an unmatched join, so a zssyzx row with no records gets 0.
     */
    public String countBySyzx() {
    	if (!StringUtil.isEmpty(baseUtil.request().getParameter("rows"))) {
    		pageSize = StringUtil.toInt(baseUtil.request().getParameter("rows"));
    	}
    	if (!StringUtil.isEmpty(baseUtil.request().getParameter("page"))) {
    		currentPage = StringUtil.toInt(baseUtil.request().getParameter("page"));
    	}
    	//调用方法，获得搜索的fields相关的结果
    	ArrayList<ParameterV1> paraArrayList = countParaments();
     
    	//XXX left join xxx on xxx.gz = xxx.gz
    	String tablename = "zssyzx left join zsxsxx on zsxsxx.zxdm = zssyzx.zxdm";
        String selectSQL = "select zssyzx.id as zssyzxid,zssyzx.zxdm,zssyzx.zxmc,count(zsxsxx.id) as zsxsxxCount,"
        		+ "zssyzx.organizationname from "
            + tablename;
        selectSQL = selectSQL + DBUtils.wheresql(paraArrayList);
        
        //count后未用XXX.id代替*会对单表的记录产生影响
        String countSQL = "select count(zsxsxx.id) from " + tablename;
        countSQL = countSQL + DBUtils.wheresql(paraArrayList);
       
        // Grouping is by zssyzx.zxdm and rows are ordered by its organizationno, then zxdm.
        String otherCondtion = " 1=1 group by zssyzx.zxdm  order by zssyzx.organizationno, zssyzx.zxdm";

        //所有用于页面上的数据项；必须按照selectSQL中的别名对应上
        List<String> fields = StringUtil.splitToList(",", "zssyzxid,zxdm,zxmc,zsxsxxCount,"
        		+ "organizationname");
        ArrayList<Object> zsxsxxs = zsxsxxManager.get(selectSQL, paraArrayList, fields, otherCondtion,  pageSize, currentPage);
        int recordCount = zsxsxxManager.getRecordCount(countSQL, paraArrayList, otherCondtion);
        Object[] objects = null;
        for (int i=0; i<zsxsxxs.size(); i++) {
        	objects = (Object[]) zsxsxxs.get(i);
        	Zssyzx zssyzx = new Zssyzx();
        	//注意字段类型如id(Long型)必须以字符串格式读出而后才能setId,int转为string
        	zssyzx.setZxdm(objects[1] == null ? "" :objects[1].toString());
        	zssyzx.setZxmc((String)objects[2]);
        	zssyzx.setZsxsxxCount(objects[3].toString());
        	zssyzx.setOrganizationname((String)objects[4]);
        	
        	zsxsxxCountbySyzxList.add(zssyzx);
        }    	
    	if(sessionInfo != null) {menu = SysUtils.getButton(sysuserResources, baseUtil.getRefererPath());} 
              	
    	rows = zsxsxxCountbySyzxList;
    	total = recordCount;    	
    	return SUCCESS;
    }
    
	/**
	 * After search this holds the current page; importZsxsxx resets it to an empty list.
	 */
	public List getZsxsxxList() {
		return zsxsxxList;
	}        
	public Zsxsxx getZsxsxx() {return zsxsxx;}
        
	public Long getId() {return id;}
	public String getSort() {return sort;}             
	public void setSort(String sort) {this.sort = sort;}
	public String getOrder() {return order;}
	public void setOrder(String order) {this.order = order;}
	/**
	 * rows holds CountByMajor or Zssyzx objects after the statistics actions, despite the declared
	 * element type.
	 */
	public List<Zsxsxx> getRows() { return rows;}
	public int getTotal() {return total;}
	public void setTotal(int total) {this.total = total;}
	public void setZsxsxx(Zsxsxx zsxsxx) {this.zsxsxx = zsxsxx;}
	//id声明为long，默认0
	public void setId(Long id) {this.id = id;}
	public void setCurrentPage(int currentPage) {this.currentPage = currentPage;}
	public int getCurrentPage() {return currentPage;}
	public ArrayList getErrorList() {return errorList;}
	public void setErrorList(ArrayList errorList) {this.errorList = errorList;}
	public String getList() {return list;}
	public void setList(String list) {this.list = list;}
	/**
	 * Returns the same zsxsxx that saveOrUpdate validates and importZsxsxx reassigns.
	 */
	public Object getModel() {return zsxsxx;	}
	public int getPageSize() {return pageSize;}
	public void setPageSize(int pageSize) {this.pageSize = pageSize;}
	public String getOrganizationno() {return organizationno;}
	public void setOrganizationno(String organizationno) {this.organizationno = organizationno;}	
	public List<Sysresource> getMenu() {return menu;}
	public void setMenu(List<Sysresource> menu) {this.menu = menu;}
	public String getPassword1() {return password1;}
	public void setPassword1(String password1) {this.password1 = password1;}	
			
	/**
	 * The filter setters below feed paraments and countParaments; xm, ksh and zxdm are used only
	 * by paraments, and zxmc only by countParaments.
	 */
	public void setZydm(String zydm) {
    	this.zydm = zydm;
    }
	public void setNf(String nf) {
		this.nf = nf;
	}
	
	public void setFlbh(String flbh) {
		this.flbh = flbh;
	}
	
	public void setPcdm(String pcdm) {
		this.pcdm = pcdm;
	}
		
	public void setKldm(String kldm) {
		this.kldm = kldm;
	}
	
	
	public void setXm(String xm) {
		this.xm = xm;
	}
	
	public void setKsh(String ksh) {
		this.ksh = ksh;
	}
	
	public void setZxdm(String zxdm) {
		this.zxdm = zxdm;
	}
	
	public void setZymc(String zymc) {
    	this.zymc = zymc;
    }
    
	public void setZxmc(String zxmc) {
		this.zxmc = zxmc;
	}
	
	public Json getJson() {return json;}
	public List<String> getImportStringList() {return importStringList;}
	/**
	 * Only the file name part is used, as importZsxsxx shows.
	 */
	public void setExcelPath(String excelPath) {this.excelPath = excelPath;}
	
	/**Spring注入Manager的set方法*/
	public void setSysorganizationManager(
			SysorganizationManager sysorganizationManager) {
		// The manager setters must all run before any action method, since every lookup and query
		// goes through these fields.
		this.sysorganizationManager = sysorganizationManager;
	}
	/**
	 * Every action method here except exportZsxsxx's file handling queries through this manager.
	 */
	public void setZsxsxxManager(ZsxsxxManager zsxsxxManager) {
		this.zsxsxxManager = zsxsxxManager;
	}
	
	public void setSysdictionaryManager(SysdictionaryManager sysdictionaryManager) {
		this.sysdictionaryManager = sysdictionaryManager;
	}
	
	public void setDbmajorManager(DbmajorManager dbmajorManager) {
		this.dbmajorManager = dbmajorManager;
	}
	
}
