/*
 * Struts 2 action for managing class records (班级): it lists, adds, edits, deletes, imports from
 * and exports to Excel. Request parameters fill the query fields, and paraments() turns them into
 * ParameterV1 conditions. The login session's role data range limits both the search conditions
 * and the id sets handed to DbclassManager.checkID before any edit, update or delete. search()
 * fills dbclassList, rows and total. exportDbclass() calls search() first and writes that same
 * list into a copy of an .xls template. Session values are read once, when the action object is
 * constructed.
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
import cn.edu.telvora.model.Dbclass;
import cn.edu.telvora.model.Sysresource;
import cn.edu.telvora.model.Sysrole;
import cn.edu.telvora.model.Sysuser;
import cn.edu.telvora.pageModel.Json;
import cn.edu.telvora.services.DbclassManager;
import cn.edu.telvora.services.SysorganizationManager;
import cn.edu.telvora.validate.DbclassValidate;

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
 *
 * <p>
 * Description: 班级管理
 * </p>
 */
public class DbclassAction extends ActionSupport implements ModelDriven {

    /**
     * Both managers are injected through their setters; sysorganizationManager is stored but not
     * read by any method here.
     */
    private DbclassManager dbclassManager;
    private SysorganizationManager sysorganizationManager;

    //定义登录人信息
    private BaseUtil baseUtil = new BaseUtil();
    /**
     * These initializers run in field order during construction, so the session must already exist
     * and hold its attributes before the action is created; later session changes are not seen by
     * this instance.
     */
    private HttpSession mySession = baseUtil.getSession();
    private Sysuser sessionInfo = (Sysuser) mySession.getAttribute("sessionInfo");
    private List<Sysresource> sysuserResources = (List) mySession.getAttribute("sysuserResources");
    private Sysrole sessionUsertype = (Sysrole) mySession.getAttribute("sessionUsertype");

    //定义自动生成的变量
    private long id = 0;
    /**
     * Comma-separated class ids for delete(), checked by isIdList before use.
     */
    private String list = "";
    private Dbclass dbclass;
    /**
     * Filled only from DbclassValidate when saveOrUpdate rejects input.
     */
    private ArrayList errorList = new ArrayList();
    private List<Dbclass> dbclassList = new ArrayList<Dbclass>();

    //定义分页信息、当前页面
    private int pageSize = 15;
    private int currentPage = 1;
    private Json json = new Json();

    //添加查询字段变量
    private String organizationno;

    //定义查询参数
    private String zydm;
    private String bjmc;
    private String bh;
    //调用组合框
    private String view;
    private String nj;

    //生成查询条件参数
    private ArrayList<ParameterV1> paraments() {
        ArrayList<ParameterV1> paraList = new ArrayList<ParameterV1>();
        if (StringUtil.isNotEmpty(bjmc)) {
            // Class name is the only condition built with like; its value first goes through
            // GetPostChinese so that text passed in the address keeps its characters.
            ParameterV1 para1 = new ParameterV1("dbclass.bjmc", " like ", baseUtil.GetPostChinese(bjmc)); //如果是从地址传过来，地址的汉字中文国标2312、utf-8有可能改变着码方式。也可以在配置文件中改过来
            paraList.add(para1);
        }
        if (StringUtil.isNotEmpty(organizationno)) {
            // A non-empty organizationno adds two conditions: this exact match and the
            // comma-wrapped like further down.
            ParameterV1 para2 = new ParameterV1("sysorganization.organizationno", " = ", organizationno);
            paraList.add(para2);
        }
        if (StringUtil.isNotEmpty(zydm)) {
            ParameterV1 para2 = new ParameterV1("dbclass.zydm", " = ", zydm);
            paraList.add(para2);
        }
        if (StringUtil.isNotEmpty(bh)) {
            ParameterV1 para2 = new ParameterV1("dbclass.bh", " = ", bh);
            paraList.add(para2);
        }
        if (StringUtil.isNotEmpty(nj)) {
            ParameterV1 para2 = new ParameterV1("dbclass.nj", " = ", nj);
            paraList.add(para2);
        }
        if (StringUtil.isNotEmpty(organizationno)) {
            // 机构号作为参数传入，先转义like的通配符
            String safeOrganizationno = organizationno.replace("\\", "\\\\").replace("%", "\\%").replace("_", "\\_");
            // The column is wrapped in commas on both sides and so is the pattern. For example,
            // organizationno "a_1" becomes the pattern ",a\_1,". The escaped underscore matches
            // only a literal underscore, so only the column value "a_1" (seen as ",a_1,") matches.
            ParameterV1 para4 = new ParameterV1("concat(',',sysorganization.organizationno,',')", " like ", "," + safeOrganizationno + ",");
            paraList.add(para4);
        }
        //根据用户的数据范围获取查询条件
        ArrayList<ParameterV1> paraList1 = getDataRangeParameter();
        for (int i = 0; i < paraList1.size(); i++) {
            paraList.add(paraList1.get(i));
        }
        return paraList;
    }

    //根据用户的数据范围获取查询参数
    private ArrayList<ParameterV1> getDataRangeParameter() {
        ArrayList<ParameterV1> paraList1 = new ArrayList<ParameterV1>();
        // Data range "1" adds no restriction.
        if (StringUtil.equals(sessionUsertype.getDatarange(), "1")) {
            return paraList1;
        }
        if (StringUtil.equals(sessionUsertype.getDatarange(), "2")) {
            // Range "2" keeps rows whose organization's pids list contains the logged-in user's
            // organization number, which is placed inside the SQL text as a quoted literal.
            ParameterV1 para1 = new ParameterV1("find_in_set('" + sessionInfo.getOrganizationno() + "', sysorganization.pids)", " > ", "0");
            paraList1.add(para1);
        } else {
            // Any other data range, including null, adds a fixed condition made from literal
            // strings instead of an organization filter.
            ParameterV1 para = new ParameterV1("=====", " = ", "======");
            paraList1.add(para);
        }
        return paraList1;
    }

    //根据用户的数据范围获取strID
    private String allowedidsSQL() {
        String sql = "";

        // The result goes to DbclassManager.checkID: "all" for range 1, a subquery of permitted
        // dbclass ids for range 2, and an empty string for any other range.
        if (StringUtil.equals(sessionUsertype.getDatarange(), "1")) {
            sql = "all";
        } else if (StringUtil.equals(sessionUsertype.getDatarange(), "2")) {
            sql = "select dbclass.id from dbclass left join dbmajor on dbclass.zydm = dbmajor.zydm left join sysorganization on dbmajor.organizationno = sysorganization.organizationno where find_in_set('" + sessionInfo.getOrganizationno() + "', sysorganization.pids)>0";
        }
 
        return sql;
    }

    //生成排序字段变量
    private String getSortString() {
        String sortString = " order by dbclass.nj desc,dbclass.zydm,dbclass.bh";
        // 排序字段只接受标识符，排序方向只接受asc/desc，防止SQL注入
        if (StringUtil.isNotEmpty(sort) && sort.matches("\\w+")) {
            // Example: sort "bh" with order "DESC" gives " order by dbclass.bh desc". Any order
            // other than desc, including null, gives asc. A sort containing anything but word
            // characters keeps the default ordering.
            sortString = " order by dbclass." + sort + " " + ("desc".equalsIgnoreCase(order) ? "desc" : "asc");
        }
        return sortString;
    }
    //查询
    private List<Sysresource> menu = new ArrayList<Sysresource>();
    private List<Dbclass> rows = new ArrayList<Dbclass>();
    private int total = 0;

    public String search() {
        //获取前台页面传过来的pageSize、currentPage
        if (!StringUtil.isEmpty(baseUtil.request().getParameter("rows"))) {
            // The grid's rows and page parameters override the field defaults of 15 and 1; when
            // they are absent, any values bound by the setters stay.
            pageSize = StringUtil.toInt(baseUtil.request().getParameter("rows"));
        }
        if (!StringUtil.isEmpty(baseUtil.request().getParameter("page"))) {
            currentPage = StringUtil.toInt(baseUtil.request().getParameter("page"));
        }

        //生成查询条件
        ArrayList<ParameterV1> paraArrayList = paraments();

        // Classes are joined through their major to the organization, so the organization filters
        // and data-range filters can use sysorganization columns.
        String tablename = "dbclass left join dbmajor on dbclass.zydm = dbmajor.zydm  left join sysorganization on dbmajor.organizationno = sysorganization.organizationno";
        //查询sql文，统计数sql文
        String selectSQL = "select dbclass.id as dbclassid,dbclass.bh,dbclass.bjmc,dbmajor.zymc,sysorganization.name as organizationname,dbclass.nj from " + tablename;// 注意select中的字段要与fields的顺序一致
        selectSQL += DBUtils.wheresql(paraArrayList);
        // The count query uses the same joins and conditions as the select, so total agrees with
        // the paged rows.
        String countSQL = "select count(dbclass.id) from " + tablename;
        countSQL += DBUtils.wheresql(paraArrayList);
        //生成逻辑条件字段和排序字段
        String otherCondtion = " 1=1 " + getSortString();

        //在所有查询条件和排序字段都生成的基础上，取查询的字段名
        List<String> fields = StringUtil.splitToList(",", "dbclassid,bh,bjmc,zymc,organizationname,nj");

        //分页显示
        ArrayList<Object> dbclasss = dbclassManager.get(selectSQL, paraArrayList, fields, otherCondtion, pageSize, currentPage);
        // The count is read separately from the page, so total counts every matching record, not
        // just the rows of the current page.
        int recordCount = dbclassManager.getRecordCount(countSQL, paraArrayList, otherCondtion);

        for (int i = 0; i < dbclasss.size(); i++) {
            // Each row is an Object[] whose positions follow the fields list: 0 id, 1 bh, 2 bjmc,
            // 3 zymc, 4 organization name, 5 nj.
            Object[] objects = (Object[]) dbclasss.get(i);
            Dbclass newDbclass = new Dbclass();
            newDbclass.setId(StringUtil.toLong(objects[0].toString()));
            newDbclass.setBh((String) objects[1]);
            newDbclass.setBjmc((String) objects[2]);
            newDbclass.setZymc((String) objects[3]);
            newDbclass.setOrganizationname((String) objects[4]);
            newDbclass.setNj((String) objects[5]);

            dbclassList.add(newDbclass);
        }

        if (sessionInfo != null) {
            // Button permissions are looked up only when a user is logged in; otherwise menu stays
            // empty.
            menu = SysUtils.getButton(sysuserResources, baseUtil.getRefererPath());
        }
        rows = dbclassList;
        total = recordCount;
        

        // view=combobox selects a separate result so the same query can feed a drop-down.
        if (StringUtil.equals(view, "combobox")) {
            return "combobox";
        }
        return SUCCESS;
    }

    //添加
    private MD5 md5 = new MD5();

    public String saveOrUpdate() {
        DbclassValidate dbclassValidate = new DbclassValidate();
        // When validation fails, its messages go to errorList for the input page and nothing is
        // saved.
        if (!dbclassValidate.checkInput(dbclass)) {
            errorList = dbclassValidate.getErrorList();
            return INPUT;
        }
        // An id of 0 means a new record. It is added only when isExist reports no matching class,
        // and a duplicate returns INPUT with no message.
        if (dbclass.getId() == 0) {
            //id为0，执行添加
            if (!dbclassManager.isExist(dbclass)) {
                dbclassManager.add(dbclass);
                json.setSuccess(true);
                return SUCCESS;
            } else {
                return INPUT;
            }

        }

        // Existing records must fall inside the user's data range before they are loaded or
        // changed.
        if (!dbclassManager.checkID(dbclass.getId(), "", allowedidsSQL())) {
            return INPUT;
        }
        Dbclass dbclassUpdate = dbclassManager.get(dbclass.getId());
        // Both branches copy every property of the submitted class onto the stored entity except
        // id and loginname. Empty fields in the submission therefore overwrite stored values.
        if (StringUtil.toInt(sessionUsertype.getSeq()) <= 2) {
            BeanUtils.copyProperties(dbclass, dbclassUpdate, new String[]{"id", "loginname"});
        } else {
            BeanUtils.copyProperties(dbclass, dbclassUpdate, new String[]{"id", "loginname"});
        }
        dbclassManager.saveOrUpdate(dbclassUpdate);
        json.setSuccess(true);
        return SUCCESS;
    }

    //单点修改，本处id
    public String edit() {
        // The range check runs before the zero test, so an id of 0 is first passed to checkID.
        if (!dbclassManager.checkID(id, "", allowedidsSQL())) {
            return INPUT;
        }
        if (id != 0) {
            dbclass = dbclassManager.get(id);
            return SUCCESS;
        } else {
            return INPUT;
        }
    }

    //删除
    public String delete() {
        // Ids are checked for format first, then against the user's data range with -1 as the
        // single id, so that the whole list is what gets checked.
        if (list == null || !isIdList(list)) {
            return INPUT;
        }
        if (!dbclassManager.checkID(-1L, list, allowedidsSQL())) {
            return INPUT;
        }
 
        if (list.length() > 0) {
            dbclassManager.delete(list);
            json.setSuccess(true);
            return SUCCESS;
        } else {
            return INPUT;
        }
    }

    //判断是否为逗号分隔的数字ID列表
    private boolean isIdList(String ids) {
        // split drops trailing empty strings, so "1,2," is accepted. "1,,2" and the empty string
        // each yield an empty part that fails \d+. Spaces around a number are allowed because of
        // trim.
        for (String part : ids.split(",")) {
            if (!part.trim().matches("\\d+")) {
                return false;
            }
        }
        return true;
    }

    //导入与导出
    private String excelPath = "";
    private List<Dbclass> excelDbclassList = new ArrayList<Dbclass>();
    private List<String> importStringList = new ArrayList<String>();

    //导入
    public String importDbclass() throws IOException {
        // The extension is taken after the last dot and the file name after the last slash. Only
        // "xls" is accepted, and the match is case-sensitive.
        String ext = excelPath.substring(excelPath.lastIndexOf(".") + 1, excelPath.length());
        String fileName = excelPath.substring(excelPath.lastIndexOf("/") + 1, excelPath.length());
        //判断Excel文件，不可导入
        if (!"xls".equals(ext)) {
            importStringList.add("<font class='text-red'>模板文件出错。</font>");
            return INPUT;
        }
        //导入Excel文件，读取文件内容，保存数据并显示出验证结果
        BaseUtil baseUtil = new BaseUtil();
        // Only the bare file name from the submitted path is kept, and it is looked up in the
        // application's real path.
        excelPath = baseUtil.getRealPath() + "/" + fileName;
        ExcelUtil excelUtil = new ExcelUtil();
        //按照逐行读取Excel文件，保存在列表中
        List<String[]> list = excelUtil.readExcel(excelPath);
        dbclassList = new ArrayList<Dbclass>();
        if (list != null) {
            //逐行读取Excel的每一列的内容，保存在列表中
            for (int i = 0; i < list.size(); i++) {
                Dbclass dbclass = new Dbclass();
                String[] cellList = list.get(i);
                // Column 0 is skipped. Columns 1 and 3 go through StringUtil.toIntstr when
                // RegexUtil.isNumeric says they are numeric, and are stored as text otherwise.
                if (RegexUtil.isNumeric(cellList[1])) {
                    dbclass.setBh(StringUtil.toIntstr(cellList[1])); //班号
                } else {
                    dbclass.setBh(cellList[1]);
                }
                dbclass.setBjmc(cellList[2]); //班级名称
                if (RegexUtil.isNumeric(cellList[3])) {
                    dbclass.setZydm(StringUtil.toIntstr(cellList[3])); //专业代码
                } else {
                    dbclass.setZydm(cellList[3]);
                }
                // excelDbclassList is a field, so rows are added to whatever it already holds on
                // this action.
                excelDbclassList.add(dbclass);
            }
            //保存到数据库中。
            DbclassValidate dbclassValidate = new DbclassValidate();
            String importString = "";
            for (int i = 0; i < excelDbclassList.size(); i++) {
                // The dbclass field is reassigned on each pass, so after the loop it holds the
                // last row read.
                dbclass = excelDbclassList.get(i);
                // A row whose class number is the header text 班号 is reported as the title row.
                // Each other row is added only if it validates and does not already exist. Every
                // row gets one numbered message, starting at 1.
                if ("班号".equals(dbclass.getBh())) {
                    importString = "<span class='text-red'>第" + (i + 1) + "行标题行未导入；</span>";
                } else if (dbclassValidate.checkInput(dbclass) && !dbclassManager.isExist(dbclass)) {
                    dbclassManager.add(dbclass);
                    importString = "第" + (i + 1) + "行导入成功；";
                } else {
                    importString = "<span class='text-red'>第" + (i + 1) + "行导入失败，数据有误或已存在，请检查；</span>";
                }
                importStringList.add(importString);
            }
        }
        return SUCCESS;
    }

    //导出
    private int currentRow = 0;

    public String exportDbclass() throws SQLException, IOException {
        //先按照查询条件，查询出班级记录列表
        search();
        ExcelUtil excelUtil = new ExcelUtil();
        //复制文件
        FileUtil fileobj = new FileUtil();
        String mobanFile = baseUtil.getRealPath() + "/templet/dbclass.xls";
        // autoNo gives the copy a new name under report/, so the template file itself is never
        // written.
        String filename = "dbclass-" + baseUtil.autoNo() + ".xls";
        String exportFile = baseUtil.getRealPath() + "/report/" + filename;
        fileobj.copyFile(mobanFile, exportFile);

        //将班级信息输出到Excel中
        HSSFWorkbook workbook;
        try (FileInputStream fis = new FileInputStream(exportFile)) {
            workbook = new HSSFWorkbook(fis);
        }
        // The template must contain a sheet with this exact name; otherwise the export stops with
        // INPUT and success set to false.
        HSSFSheet sheet1 = workbook.getSheet("用户数据");
        if (sheet1 == null) {
            json.setSuccess(false);
            return INPUT;
        }
        //根据记录数向Excel中插入多行
        if (dbclassList.size() > 0) {
            // Row 0 holds the template's headings. Blank rows are inserted from row 1 so that
            // template content below them moves down instead of being overwritten.
            excelUtil.insertBlankRow(sheet1, 1, dbclassList.size());
        }
        //从第2行，即标题是第1行，从此行开始填写第一条记录。
        currentRow = 1;
        //向Excel中写入每条记录并设置单元格样式
        for (int i = 0; i < dbclassList.size(); i++) {
            // Column 0 holds a running number starting at 1; columns 1 to 5 follow the order used
            // in search().
            excelUtil.writeInTemplate(sheet1, String.valueOf(i+1), currentRow, 0);
            excelUtil.writeInTemplate(sheet1, dbclassList.get(i).getBh(), currentRow, 1);
            excelUtil.writeInTemplate(sheet1, dbclassList.get(i).getBjmc(), currentRow, 2);
            excelUtil.writeInTemplate(sheet1, dbclassList.get(i).getZymc(), currentRow, 3);
            excelUtil.writeInTemplate(sheet1, dbclassList.get(i).getOrganizationname(), currentRow, 4);
            excelUtil.writeInTemplate(sheet1, dbclassList.get(i).getNj(), currentRow, 5);

            HSSFRow row = sheet1.getRow(currentRow);
            // A new style object is created for every row and applied only to columns 1 to 5, so
            // column 0 keeps the template's formatting.
            HSSFCellStyle style = excelUtil.cellStyle(workbook);
            row.setHeightInPoints(25);
            row.getCell(1).setCellStyle(style);
            row.getCell(2).setCellStyle(style);
            row.getCell(3).setCellStyle(style);
            row.getCell(4).setCellStyle(style);
            row.getCell(5).setCellStyle(style);
            currentRow++;
        }
        //输出到文件中：将源文件workbook输出到报表输出相同文件名的报表文件中。
        try (FileOutputStream fos = new FileOutputStream(exportFile)) {
            workbook.write(fos);
        }
        json.setSuccess(true);
        // The message carries the report's path relative to the page, which the client uses to
        // download it.
        json.setMsg("../report/" + filename);
        return SUCCESS;
    }

    //get、set方法
    public List getDbclassList() {
        return dbclassList;
    }

    public Dbclass getDbclass() {
        return dbclass;
    }

    public Long getId() {
        return id;
    }
    private String sort;
    private String order;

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

    public List<Dbclass> getRows() {
        return rows;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setDbclass(Dbclass dbclass) {
        this.dbclass = dbclass;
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
        return dbclass;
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
    /**
     * password1 has a getter and setter but is not read by any action method here.
     */
    private String password1;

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

    public void setExcelPath(String excelPath) {
        this.excelPath = excelPath;
    }

    public void setSysorganizationManager(SysorganizationManager sysorganizationManager) {
        this.sysorganizationManager = sysorganizationManager;
    }

    public void setDbclassManager(DbclassManager dbclassManager) {
        this.dbclassManager = dbclassManager;
    }
    public void setView(String view) {
        this.view = view;
    }
    public void setZydm(String zydm) {
        this.zydm = zydm;
    }

    public void setBjmc(String bjmc) {
        this.bjmc = bjmc;
    }

    public void setBh(String bh) {
        this.bh = bh;
    }

    public void setNj(String nj) {
        this.nj = nj;
    }
}
