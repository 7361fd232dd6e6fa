/*
 * Handles listing, creating, updating, viewing, deleting, Excel import and Excel export of
 * jobcompany records as a Struts action whose request fields are set before each action method
 * runs. search builds a select and a count over jobcompany left-joined to sysarea and
 * sysdictionary. Its filters come from paraments, which merges the request's filter fields with a
 * data-range condition taken from the session role. exportJobcompany reuses the list that search
 * fills. Update, edit and delete first pass allowedidsSQL to jobcompanyManager.checkID. Both
 * creation paths, saveOrUpdate with id 0 and importJobcompany, add a matching Sysuser before
 * adding the jobcompany row.
 */
package cn.edu.telvora.action;

import cn.edu.telvora.basic.BaseUtil;
import cn.edu.telvora.basic.CipherUtil;
import cn.edu.telvora.basic.ExcelUtil;
import cn.edu.telvora.basic.FileUtil;
import cn.edu.telvora.basic.MD5;
import cn.edu.telvora.basic.StringUtil;
import cn.edu.telvora.common.DBUtils;
import cn.edu.telvora.common.ParameterV1;
import cn.edu.telvora.common.SysUtils;
import cn.edu.telvora.model.Jobcompany;
import cn.edu.telvora.model.Sysresource;
import cn.edu.telvora.model.Sysrole;
import cn.edu.telvora.model.Sysuser;
import cn.edu.telvora.pageModel.Json;
import cn.edu.telvora.services.JobcompanyManager;
import cn.edu.telvora.services.SysareaManager;
import cn.edu.telvora.services.SysuserManager;
import cn.edu.telvora.validate.JobcompanyValidate;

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
 * As a ModelDriven action, its model is the jobcompany field that getModel returns.
 */
@SuppressWarnings({"deprecation", "unchecked", "rawtypes"})
public class JobcompanyAction extends ActionSupport implements ModelDriven {
    // These managers are injected through the setters at the end of the class and must be set
    // before any action method runs.
    private JobcompanyManager jobcompanyManager;
    private SysareaManager sysareaManager;
    private SysuserManager sysuserManager;

    private BaseUtil baseUtil = new BaseUtil();
    // The session and the three session attributes below are read once, when the action instance
    // is constructed. search checks only sessionInfo for null, and only before building the menu.
    private HttpSession mySession = baseUtil.getSession();
    private Sysuser sessionInfo = (Sysuser) mySession.getAttribute("sessionInfo");

    @SuppressWarnings("unchecked")
    private List<Sysresource> sysuserResources = (List<Sysresource>) mySession.getAttribute("sysuserResources");
    private Sysrole sessionUsertype = (Sysrole) mySession.getAttribute("sessionUsertype");

    // id 0 marks a new record in saveOrUpdate and an empty request in edit. list is handed
    // unchanged to checkID and delete, so its format is whatever the manager expects.
    private long id = 0;
    private String list = "";
    private Jobcompany jobcompany;

    // errorList is replaced with the validator's errors whenever validation sends a request back
    // to INPUT.
    private ArrayList errorList = new ArrayList();

    private List<Jobcompany> jobcompanyList = new ArrayList<Jobcompany>();
    // These defaults of 15 rows and page 1 apply unless search finds the "rows" and "page" request
    // parameters.
    private int pageSize = 15;
    private int currentPage = 1;
    private Json json = new Json();

    // Each of these filter fields adds one condition in paraments, and only when it is non-empty.
    private String dwmc;
    private String state;
    private String sysareaorganizationname;
    private String loginname;

    // dwmc and sysareaorganizationname use " like " (dwmc after GetPostChinese), while state and
    // loginname use " = ". The data-range conditions are appended last. For example, dwmc "A",
    // state "2" and data range "2" give three conditions: dwmc like, state equals, and loginname
    // equals the session login name. If a loginname filter is also sent, both loginname equalities
    // apply.
    private ArrayList<ParameterV1> paraments() {
        ArrayList<ParameterV1> paraList = new ArrayList<ParameterV1>();
        if (StringUtil.isNotEmpty(this.dwmc)) {
            ParameterV1 para = new ParameterV1("jobcompany.dwmc", " like ",
                    baseUtil.GetPostChinese(this.dwmc));
            paraList.add(para);
        }

        if (StringUtil.isNotEmpty(this.state)) {
            ParameterV1 para = new ParameterV1("jobcompany.state", " = ", this.state);
            paraList.add(para);
        }

        if (StringUtil.isNotEmpty(this.loginname)) {
            ParameterV1 para = new ParameterV1("jobcompany.loginname", " = ", this.loginname);
            paraList.add(para);
        }

        if (StringUtil.isNotEmpty(this.sysareaorganizationname)) {
            ParameterV1 para = new ParameterV1("jobcompany.sysareaorganizationname", " like ",
                    this.sysareaorganizationname);
            paraList.add(para);
        }
        ArrayList<ParameterV1> paraList1 = getDataRangeParameter();
        for (int i = 0; i < paraList1.size(); i++) {
            paraList.add(paraList1.get(i));
        }
        return paraList;
    }

    /**
     * 根据数据范围获取相应的条件
     */
    private ArrayList<ParameterV1> getDataRangeParameter() {
        // Data range "1" adds no condition. "2" and "3" both restrict rows to the session user's
        // loginname. Any other value also returns the empty list.
        ArrayList<ParameterV1> paraList1 = new ArrayList<ParameterV1>();
        if (StringUtil.equals(sessionUsertype.getDatarange(), "1")) {
            // 直接显示所有的，不添加条件
            return paraList1;

        } else if (StringUtil.equals(sessionUsertype.getDatarange(), "2") || 
        		StringUtil.equals(sessionUsertype.getDatarange(), "3")) {
            // 数据范围：本人
            ParameterV1 para = new ParameterV1("jobcompany.loginname", " = ", sessionInfo.getLoginname());
            paraList1.add(para);
        }
        return paraList1;

    }

    /**
     * 可用的ID
     */
    private String allowedidsSQL() {
        // Returns "all", a subquery selecting the ids owned by the session login name, or an empty
        // string for other data ranges. How each result is treated is decided inside checkID.
        String sql = "";
        if (StringUtil.equals(sessionUsertype.getDatarange(), "1")) {
            sql = "all";
        } else if (StringUtil.equals(sessionUsertype.getDatarange(), "2")
                || StringUtil.equals(sessionUsertype.getDatarange(), "3")) {
            // 转义单引号，防止SQL注入
            String safeLoginname = String.valueOf(sessionInfo.getLoginname()).replace("'", "''");
            // The doubled quote keeps the login name inside the SQL literal, so O'Neil becomes
            // 'O''Neil'. String.valueOf turns a null login name into the text "null".
            sql = "select jobcompany.id from jobcompany where jobcompany.loginname = '" + safeLoginname
                    + "'";
        }
        return sql;

    }

    private String getSortString() {
        // The default order is area organization number, then dwmc. A custom sort is used only if
        // it is made entirely of word characters (letters, digits, underscore). For example, sort
        // "dwmc" with order "DESC" gives " order by jobcompany.dwmc desc". "dwmc desc" fails the
        // pattern and falls back to the default. Any order other than desc, in any case, becomes
        // asc.
        String sortString = " order by jobcompany.sysareaorganizationno,jobcompany.dwmc";
        // 排序字段只允许字母、数字和下划线，排序方向只允许asc/desc
        if (StringUtil.isNotEmpty(this.sort) && this.sort.matches("\\w+")) {
            String safeOrder = "desc".equalsIgnoreCase(this.order) ? "desc" : "asc";
            sortString = " order by jobcompany." + this.sort + " " + safeOrder;
        }
        return sortString;
    }

    // menu is filled only by search, from the session's resources and the referer path.
    private List<Sysresource> menu = new ArrayList<Sysresource>();// 功能菜单

    // rows and total are the JSON output of search: the current page and the filtered count.
    private List<Jobcompany> rows = new ArrayList<Jobcompany>();// 当前页数据，输出到json
    private int total = 0;

    public String search() {
        if (!StringUtil.isEmpty(baseUtil.request().getParameter("rows"))) {
            pageSize = StringUtil.toInt(baseUtil.request().getParameter("rows"));
        }
        if (!StringUtil.isEmpty(baseUtil.request().getParameter("page"))) {
            currentPage = StringUtil.toInt(baseUtil.request().getParameter("page"));
        }
        // tableAndFields and fieldAlias are parallel arrays, and the manager returns each row as
        // an Object[] in this same order. That is why the mapping loop below reads objects[0] to
        // objects[10] by position. Adding a column means changing fieldCount, both arrays and that
        // loop together.
        int fieldCount = 11;
        String[] tableAndFields = new String[fieldCount];
        String[] fieldAlias = new String[fieldCount];
        tableAndFields[0] = "jobcompany.id";
        tableAndFields[1] = "jobcompany.loginname";
        tableAndFields[2] = "jobcompany.dwmc";
        tableAndFields[3] = "jobcompany.lxr";
        tableAndFields[4] = "jobcompany.lxrdh";
        tableAndFields[5] = "jobcompany.state";
        tableAndFields[6] = "jobcompany.sysareaorganizationname";
        tableAndFields[7] = "sysdictionary.text";
        tableAndFields[8] = "jobcompany.clnf";
        tableAndFields[9] = "jobcompany.zczj";
        tableAndFields[10] = "jobcompany.dzxx";
        fieldAlias[0] = "jobcompanyid";
        fieldAlias[1] = "loginname";
        fieldAlias[2] = "dwmc";
        fieldAlias[3] = "lxr";
        fieldAlias[4] = "lxrdh";
        fieldAlias[5] = "state";
        fieldAlias[6] = "sysareaorganizationname";
        // Column 7 is sysdictionary.text under the alias dwxz, so list rows hold the dictionary
        // text rather than the stored dwxz code.
        fieldAlias[7] = "dwxz";
        fieldAlias[8] = "clnf";
        fieldAlias[9] = "zczj";
        fieldAlias[10] = "dzxx";
        ArrayList<ParameterV1> paraArrayList = paraments();
        // Left joins keep jobcompany rows that have no matching area or dictionary entry, leaving
        // those columns null. The typeno condition limits the dictionary join to one code type.
        String tablename = "jobcompany left join sysarea on jobcompany.sysareaorganizationno = sysarea.organizationno "
                + " left join sysdictionary on jobcompany.dwxz = sysdictionary.code and sysdictionary.typeno='T_ZXBZ_SHDWXZ'";
        // 拼接查询SQL
        String selectSQL = "select " + StringUtil.selectFields(tableAndFields, fieldAlias) + " from " + tablename;
        // The select and the count get the same where clause and parameter list, so total counts
        // exactly the rows the paging walks through.
        selectSQL += DBUtils.wheresql(paraArrayList);

        // 拼接记录总数SQL
        String countSQL = "select count(jobcompany.id) from " + tablename;
        countSQL += DBUtils.wheresql(paraArrayList);
        // The "1=1" plus sort string is passed to both calls; the ordering has no effect on the
        // count's value.
        String otherCondtion = " 1=1 " + getSortString();

        List<String> fields = StringUtil.splitToList(",", StringUtil.fields(fieldAlias));
        ArrayList<Object> jobcompanys = jobcompanyManager.get(selectSQL, paraArrayList, fields, otherCondtion, pageSize,
                currentPage);
        int recordCount = jobcompanyManager.getRecordCount(countSQL, paraArrayList, otherCondtion);
        for (int i = 0; i < jobcompanys.size(); i++) {
            Object[] objects = (Object[]) jobcompanys.get(i);
            Jobcompany newJobcompany = new Jobcompany();
            // The id goes through its string form, so whichever numeric type the query returns
            // becomes a long. This requires the id column to be non-null.
            newJobcompany.setId(StringUtil.toLong(objects[0].toString()));
            newJobcompany.setLoginname((String) objects[1]);
            newJobcompany.setDwmc((String) objects[2]);
            newJobcompany.setLxr((String) objects[3]);
            newJobcompany.setLxrdh((String) objects[4]);
            newJobcompany.setState((String) objects[5]);
            newJobcompany.setSysareaorganizationname((String) objects[6]);
            newJobcompany.setDwxz((String) objects[7]);
            newJobcompany.setClnf((String) objects[8]);
            newJobcompany.setZczj((String) objects[9]);
            newJobcompany.setDzxx((String) objects[10]);

            jobcompanyList.add(newJobcompany);
        }
        if (sessionInfo != null) {
            this.menu = SysUtils.getButton(sysuserResources, baseUtil.getRefererPath());
        }
        // rows is the same list object as jobcompanyList, which exportJobcompany reads after
        // calling search.
        rows = jobcompanyList;
        total = recordCount;
        return SUCCESS;
    }

    private MD5 md5 = new MD5();

    // With id 0 this creates a record, forcing state to "2" before validation. It returns INPUT
    // without errors if isExist reports a duplicate. Otherwise it derives the area name from the
    // organization number, overriding any submitted name, and adds a Sysuser before the
    // jobcompany. A nonzero id updates a stored record the session may access.
    public String saveOrUpdate() {

        JobcompanyValidate jobcompanyValidate = new JobcompanyValidate();
        // 如果id=0，则为新建
        if (jobcompany.getId() == 0) {
            // 新建单位时同时新建对应的系统用户
            jobcompany.setState("2");
            if (!jobcompanyValidate.checkInput(jobcompany)) {
                errorList = jobcompanyValidate.getErrorList();
                return INPUT;
            }

            if (!jobcompanyManager.isExist(jobcompany)) {
                jobcompany.setSysareaorganizationname(sysareaManager.getParentName(jobcompany.getSysareaorganizationno()));
                Sysuser sysuser = new Sysuser();
                sysuser.setLoginname(jobcompany.getLoginname());
                // The login password is stored as an MD5 hash. usertype is an encrypted constant,
                // and the organization fields are fixed values.
                sysuser.setPassword(md5.getMd5(jobcompany.getPassword()));
                sysuser.setUsertype(CipherUtil.DESEncrypt("5", CipherUtil.generateDESKey("ahauDHPublicKey")));
                sysuser.setState("1");
                sysuser.setName(jobcompany.getDwmc());
                sysuser.setOrganizationno("999");
                sysuser.setOrganizationnos("0,999");
                sysuser.setOrganizationnosname("其他");
                sysuserManager.add(sysuser);
                jobcompanyManager.add(jobcompany);
                json.setSuccess(true);
                return SUCCESS;
            } else {
                return INPUT;
            }
        } else {
            // An empty list with the real id makes checkID test this single id against the allowed
            // set.
            if (!jobcompanyManager.checkID(jobcompany.getId(), "", allowedidsSQL())) {
                return INPUT;
            }
            Jobcompany jobcompanyUpdate = jobcompanyManager.get(jobcompany.getId());
            // Spring's copyProperties copies every readable property not in the ignore list,
            // including nulls, from the submitted object onto the stored one. A seq of 1 or less
            // may change everything except id and loginname. A higher seq cannot change dwmc or
            // state, and state is reset to "2". For example, seq "1" takes the first branch and
            // "3" the second.
            if (StringUtil.toInt(sessionUsertype.getSeq()) <= 1) {
                BeanUtils.copyProperties(jobcompany, jobcompanyUpdate, new String[]{"id", "loginname"});
            } else {
                BeanUtils.copyProperties(jobcompany, jobcompanyUpdate,
                        new String[]{"id", "loginname", "dwmc", "state"});
                jobcompanyUpdate.setState("2");
            }
            // Validation runs on the merged record, not on the raw submission.
            if (!jobcompanyValidate.checkInput(jobcompanyUpdate)) {
                errorList = jobcompanyValidate.getErrorList();
                return INPUT;
            }
            jobcompanyUpdate.setSysareaorganizationname(sysareaManager.getParentName(jobcompanyUpdate.getSysareaorganizationno()));
            jobcompanyManager.saveOrUpdate(jobcompanyUpdate);
            json.setSuccess(true);
            return SUCCESS;
        }

    }

    public String edit() {

        // The access check runs before the id test, so id 0 also reaches checkID before returning
        // INPUT.
        if (!jobcompanyManager.checkID(id, "", allowedidsSQL())) {
            return INPUT;
        }
        if (id != 0) {
            jobcompany = this.jobcompanyManager.get(id);
            return SUCCESS;
        }
        return INPUT;
    }

    // Loads by id when it is positive, otherwise by loginname, and copies every property except fj
    // into a fresh Jobcompany. With neither given, it returns an empty Jobcompany with SUCCESS.
    public String view() {

        jobcompany = new Jobcompany();
        if (id > 0) {
            Jobcompany jobcompanyView = this.jobcompanyManager.get(id);
            BeanUtils.copyProperties(jobcompanyView, this.jobcompany, new String[]{"fj"});
        } else if (StringUtil.isNotEmpty(loginname)) {
            System.out.println(loginname);
            Jobcompany jobcompanyView = this.jobcompanyManager.get(loginname);
            BeanUtils.copyProperties(jobcompanyView, this.jobcompany, new String[]{"fj"});
        }
        return SUCCESS;
    }

    public String delete() {

        // Passing -1 as the id makes checkID judge the ids in list instead of a single id.
        if (!jobcompanyManager.checkID(-1L, list, allowedidsSQL())) {
            return INPUT;
        }
        if (list.length() > 0) {
            jobcompanyManager.delete(list);
            json.setSuccess(true);
            return SUCCESS;
        } else {
            return INPUT;
        }

    }

    // Only the part of excelPath after its last "/" is used, resolved under the application's real
    // path.
    private String excelPath = "";
    private List<Jobcompany> excelJobcompanyList = new ArrayList<Jobcompany>();
    private List<String> importStringList = new ArrayList<String>();

    public String importJobcompany() throws IOException {
        // The extension must be exactly "xls" and is case-sensitive, so "a.XLS" and "a.xlsx" are
        // both rejected. A path "up/a.xls" yields the file name "a.xls".
        String ext = excelPath.substring(excelPath.lastIndexOf(".") + 1, excelPath.length());
        String fileName = excelPath.substring(excelPath.lastIndexOf("/") + 1, excelPath.length());
        // 判断Excel文件，不可导入
        if (!"xls".equals(ext)) {
            importStringList.add("<font class='text-red'>模板文件出错。</font>");
            return INPUT;
        }
        // 导入Excel文件，读取文件内容，保存数据并显示出验证结果
        excelPath = baseUtil.getRealPath() + fileName;
        ExcelUtil excelUtil = new ExcelUtil();
        // 列同导出（序号至电子信箱，所在地区、单位性质由代码得出），其后为导出没有的地区代码、单位性质代码、附件、密码
        List<String[]> list = excelUtil.readExcel(excelPath);
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                Jobcompany newJobcompany = new Jobcompany();
                String[] cellList = list.get(i);
                newJobcompany.setLoginname(cellList[1]);
                newJobcompany.setDwmc(cellList[2]);
                newJobcompany.setLxr(cellList[3]);
                newJobcompany.setLxrdh(StringUtil.toIntstr(cellList[4]));
                newJobcompany.setState(cellList[5]);
                newJobcompany.setClnf(StringUtil.toIntstr(cellList[8]));
                newJobcompany.setZczj(StringUtil.toIntstr(cellList[9]));
                newJobcompany.setDzxx(cellList[10]);
                newJobcompany.setSysareaorganizationno(StringUtil.toIntstr(cellList[11]));
                newJobcompany.setDwxz(StringUtil.toIntstr(cellList[12]));
                newJobcompany.setFj(cellList[13]);
                newJobcompany.setPassword(cellList[14]);
                excelJobcompanyList.add(newJobcompany);
            }
            // 保存到数据库中，同新增：同时新建对应的系统用户
            JobcompanyValidate jobcompanyValidate = new JobcompanyValidate();
            String importString = "";
            for (int i = 0; i < excelJobcompanyList.size(); i++) {
                jobcompany = excelJobcompanyList.get(i);
                // A row whose loginname cell equals the header title is treated as the header and
                // reported, not imported.
                if ("统一社会信用代码".equals(jobcompany.getLoginname())) {
                    importString = "<span class='text-red'>第" + (i + 1) + "行标题行未导入；</span>";
                } else if (jobcompanyValidate.checkInput(jobcompany) && !jobcompanyManager.isExist(jobcompany)) {
                    jobcompany.setSysareaorganizationname(sysareaManager.getParentName(jobcompany.getSysareaorganizationno()));
                    Sysuser sysuser = new Sysuser();
                    sysuser.setLoginname(jobcompany.getLoginname());
                    sysuser.setPassword(md5.getMd5(jobcompany.getPassword()));
                    sysuser.setUsertype(CipherUtil.DESEncrypt("5", CipherUtil.generateDESKey("ahauDHPublicKey")));
                    sysuser.setState("1");
                    sysuser.setName(jobcompany.getDwmc());
                    sysuser.setOrganizationno("999");
                    sysuser.setOrganizationnos("0,999");
                    sysuser.setOrganizationnosname("其他");
                    sysuserManager.add(sysuser);
                    jobcompanyManager.add(jobcompany);
                    importString = "第" + (i + 1) + "行导入成功；";
                } else {
                    importString = "<span class='text-red'>第" + (i + 1) + "行导入失败，数据有误或已存在，请检查；</span>";
                }
                importStringList.add(importString);
            }
        }
        return SUCCESS;
    }

    // currentRow is a zero-based sheet row index; data starts at row 1, below the template's
    // header row 0.
    private int currentRow = 0;

    public String exportJobcompany() throws SQLException, IOException {
        // search uses the current filters and paging, so the export holds only the page that
        // search returns, at most pageSize rows.
        search();
        // 创建Excel工具类
        ExcelUtil excelUtil = new ExcelUtil();

        FileUtil fileobj = new FileUtil();
        String mobanFile = baseUtil.getRealPath() + "/templet/jobcompany.xls";
        String filename = "jobcompany-" + baseUtil.autoNo() + ".xls";
        String exportFile = baseUtil.getRealPath() + "/report/" + filename;
        // The template is copied to a new file under report, named from autoNo, and that copy is
        // then opened, filled and written back.
        fileobj.copyFile(mobanFile, exportFile);

        HSSFWorkbook workbook;
        // HSSFWorkbook reads the whole file into memory, so the input stream can close before the
        // same path is overwritten below.
        try (FileInputStream fis = new FileInputStream(exportFile)) {
            workbook = new HSSFWorkbook(fis);
        }
        HSSFSheet sheet1 = workbook.getSheet("用户数据");

        // If the sheet is missing, the response reports failure and the copied file is left
        // unchanged.
        if (sheet1 == null) {
            json.setSuccess(false);
            return INPUT;
        }
        if (jobcompanyList.size() > 0) {
            // Blank rows are inserted starting at row 1, one per record, to make room for the
            // data.
            excelUtil.insertBlankRow(sheet1, 1, jobcompanyList.size());
        }

        currentRow = 1;
        for (int i = 0; i < jobcompanyList.size(); i++) {
            // 写入Excel模板中

            excelUtil.writeInTemplate(sheet1, String.valueOf(i + 1), currentRow, 0);
            excelUtil.writeInTemplate(sheet1, jobcompanyList.get(i).getLoginname(), currentRow, 1);
            excelUtil.writeInTemplate(sheet1, jobcompanyList.get(i).getDwmc(), currentRow, 2);
            excelUtil.writeInTemplate(sheet1, jobcompanyList.get(i).getLxr(), currentRow, 3);
            excelUtil.writeInTemplate(sheet1, jobcompanyList.get(i).getLxrdh(), currentRow, 4);
            excelUtil.writeInTemplate(sheet1, jobcompanyList.get(i).getState(), currentRow, 5);
            excelUtil.writeInTemplate(sheet1, jobcompanyList.get(i).getSysareaorganizationname(), currentRow, 6);
            excelUtil.writeInTemplate(sheet1, jobcompanyList.get(i).getDwxz(), currentRow, 7);
            excelUtil.writeInTemplate(sheet1, jobcompanyList.get(i).getClnf(), currentRow, 8);
            excelUtil.writeInTemplate(sheet1, jobcompanyList.get(i).getZczj(), currentRow, 9);
            excelUtil.writeInTemplate(sheet1, jobcompanyList.get(i).getDzxx(), currentRow, 10);

            HSSFRow row = sheet1.getRow(currentRow);
            // Each data row gets a style from cellStyle and a height of 25 points, applied to
            // cells 0 to 10.
            HSSFCellStyle style = excelUtil.cellStyle(workbook);
            row.setHeightInPoints(25);
            for (int j = 0; j <= 10; j++) {
                row.getCell(j).setCellStyle(style);
            }
            currentRow++;
        }
        try (FileOutputStream fos = new FileOutputStream(exportFile)) {
            workbook.write(fos);
        }

        json.setSuccess(true);
        // msg carries the generated file's relative path back to the client.
        json.setMsg("../report/" + filename);
        return SUCCESS;
    }

    public List getJobcompanyList() {
        return jobcompanyList;
    }

    public Jobcompany getJobcompany() {
        return jobcompany;
    }

    // Boxes the primitive id field; setId unboxes its argument into that field.
    public Long getId() {
        return id;
    }

    // sort and order come from the request and are only used after getSortString checks them.
    private String sort;

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    private String order;

    public String getOrder() {
        return order;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public List<Jobcompany> getRows() {
        return rows;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setJobcompany(Jobcompany jobcompany) {
        this.jobcompany = jobcompany;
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

    // errorList stays empty unless a validation failure replaced it.
    public ArrayList getErrorList() {
        return errorList;
    }

    public void setErrorList(ArrayList errorList) {
        this.errorList = errorList;
    }

    // list carries the delete ids in whatever format checkID and delete accept.
    public String getList() {
        return list;
    }

    public void setList(String list) {
        this.list = list;
    }

    // Returns the jobcompany field as the ModelDriven model. It stays null until a setter, edit or
    // view assigns it.
    public Object getModel() {
        return jobcompany;
    }

    public void setDwmc(String dwmc) {
        this.dwmc = dwmc;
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

    // password1 has only this getter and setter here; nothing else in the class reads it.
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

    public void setState(String state) {
        this.state = state;
    }

    public void setLoginname(String loginname) {
        this.loginname = loginname;
    }

    public void setSysareaorganizationname(String sysareaorganizationname) {
        this.sysareaorganizationname = sysareaorganizationname;
    }

    // Holds one message per processed row after importJobcompany, or the single template error
    // when the extension check fails.
    public List<String> getImportStringList() {
        return importStringList;
    }

    // Only the file name and extension of this path are used by importJobcompany.
    public void setExcelPath(String excelPath) {
        this.excelPath = excelPath;
    }

    // Used by saveOrUpdate and importJobcompany to derive sysareaorganizationname from the
    // organization number.
    public void setSysareaManager(SysareaManager sysareaManager) {
        this.sysareaManager = sysareaManager;
    }

    public void setJobcompanyManager(JobcompanyManager jobcompanyManager) {
        this.jobcompanyManager = jobcompanyManager;
    }

    // Used only to add the login user that both creation paths create alongside each jobcompany.
    public void setSysuserManager(SysuserManager sysuserManager) {
        this.sysuserManager = sysuserManager;
    }

}
