/*
 * Struts action for career records stored in the jobcareer table. It runs a paged, filtered
 * search, adds and updates records with validation, loads one record for editing, deletes by an id
 * list, and moves records in and out of Excel. The session user, role and resources are read once,
 * when the action object is built, and they shape the filter list, the allowed-id SQL and the menu
 * buttons. search() fills jobcareerList, rows and total, and exportJobcareer() calls it first so
 * that the file gets the same page of rows. Adds and imports set the owner to the current user and
 * the state to "2". For role seq "5" they also first require an approved company.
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
import cn.edu.telvora.model.Jobcareer;
import cn.edu.telvora.model.Jobcompany;
import cn.edu.telvora.model.Sysresource;
import cn.edu.telvora.model.Sysrole;
import cn.edu.telvora.model.Sysuser;
import cn.edu.telvora.pageModel.Json;
import cn.edu.telvora.services.JobcareerManager;
import cn.edu.telvora.services.JobcompanyManager;
import cn.edu.telvora.services.SysorganizationManager;
import cn.edu.telvora.validate.JobcareerValidate;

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
 * Jobcareer控制器类
 */
public class JobcareerAction extends ActionSupport implements ModelDriven {
    /**
     * jobcareer业务逻辑注入
     */
    private JobcareerManager jobcareerManager;
    private SysorganizationManager sysorganizationManager;
     private JobcompanyManager jobcompanyManager;
    private BaseUtil baseUtil = new BaseUtil();

    //session信息
    private HttpSession mySession = baseUtil.getSession();
    /**
     * These read from mySession while fields are initialised, which runs top to bottom, so
     * baseUtil and mySession must stay declared above them. A null sessionInfo means no user is
     * logged in.
     */
    private Sysuser sessionInfo = (Sysuser) mySession.getAttribute("sessionInfo");
    private List<Sysresource> sysuserResources = (List<Sysresource>) mySession.getAttribute("sysuserResources");
    private Sysrole sessionUsertype = (Sysrole)mySession.getAttribute("sessionUsertype");
    /**
     * Record key for edit(); zero there means no record and gives INPUT.
     */
    private long id = 0;
    /**
     * Id list handed to checkID and delete; an empty string makes delete() return INPUT.
     */
    private String list = "";

    /**
     * Model object that ModelDriven binds request values into for saveOrUpdate; edit() and
     * importJobcareer() also reassign it.
     */
    private Jobcareer jobcareer;
    private ArrayList errorList = new ArrayList();
    private List<Jobcareer> jobcareerList = new ArrayList();
    /**
     * Defaults of 15 rows on page 1; search() replaces them when the request carries "rows" or
     * "page".
     */
    private int pageSize = 15;
    private int currentPage = 1;
    private Json json = new Json();


    /**
     * Search filters and sort choice, set from request parameters; each empty filter is skipped in
     * paraments().
     */
    private String dwmc;
       private String state;
          private String loginname;
    private String sort;
    private String order;

    /**
     * Builds the WHERE parameter list as (column, operator, value) triples. Only non-empty filters
     * are added, and dwmc is matched with like after GetPostChinese converts it. Example:
     * dwmc="abc" with no session adds "dwmc like" and then "state = 1", two entries in all.
     */
    private ArrayList<ParameterV1> paraments() {
        ArrayList<ParameterV1> paraList = new ArrayList<ParameterV1>();
     if (StringUtil.isNotEmpty(dwmc)) {
            ParameterV1 para = new ParameterV1("jobcareer.dwmc", " like ", baseUtil.GetPostChinese(dwmc));
            paraList.add(para);
        }
       if (StringUtil.isNotEmpty(state)) {
            ParameterV1 para = new ParameterV1("jobcareer.state", " = ", state);
            paraList.add(para);
        }
        if (StringUtil.isNotEmpty(loginname)) {
            ParameterV1 para = new ParameterV1("jobcareer.loginname", " = ", loginname);
            paraList.add(para);
        }

        // Logged-in users get their role's data range; anonymous callers only see records in state
        // "1".
        if (sessionInfo != null) {
            //数据监管
            ArrayList<ParameterV1> rangeParaList = getDataRangeParameter();
            for (int i = 0; i < rangeParaList.size(); i++) {
                paraList.add(rangeParaList.get(i));
            }

        } else {
            ParameterV1 para = new ParameterV1("jobcareer.state", " = ", "1");
            paraList.add(para);
        }
        return paraList;
    }

    /**
     * Datarange "1" adds nothing, and so does any value other than "2" or "3". "2" and "3"
     * restrict rows to the session user's loginname. sessionUsertype is dereferenced with no null
     * check, so it must be present whenever sessionInfo is.
     */
    private ArrayList<ParameterV1> getDataRangeParameter() {
        ArrayList<ParameterV1> rangeParaList = new ArrayList<ParameterV1>();
        if (StringUtil.equals(sessionUsertype.getDatarange(),"1")) {
            //全部数据,不加限制
        } else if (StringUtil.equals(sessionUsertype.getDatarange(),"2")||StringUtil.equals(sessionUsertype.getDatarange(),"3")) {
            //个人
            ParameterV1 para = new ParameterV1("jobcareer.loginname", " = ", sessionInfo.getLoginname());
            rangeParaList.add(para);
        }

        return rangeParaList;
    }

    /**
     * Gives the range string passed to checkID: "all" for datarange "1", an id subquery over the
     * user's own records for "2" or "3", and "" for other values.
     */
    private String allowedidsSQL() {
        String sql = "";
        if (StringUtil.equals(sessionUsertype.getDatarange(),"1")) {
            //校级
            sql = "all";
        } else if (StringUtil.equals(sessionUsertype.getDatarange(),"2")||StringUtil.equals(sessionUsertype.getDatarange(),"3")) {
            //个人
            sql = "select jobcareer.id from jobcareer where jobcareer.loginname = '" + sessionInfo.getLoginname() + "'";
        }
        return sql;
    }

    /**
     * Default order is ksrq, cast to a date, newest first. sort is accepted only if it is all word
     * characters, so sort="dwmc" with order="ASC" gives " order by jobcareer.dwmc asc", while
     * "dwmc desc" fails the match and keeps the default. Any order other than asc, null included,
     * becomes desc.
     */
    private String getSortString() {
        String sortString = " order by DATE_FORMAT(cast(jobcareer.ksrq as date),'%Y-%m-%d')  desc";
        // 排序字段只允许字母、数字和下划线,排序方向只允许asc/desc
        if (StringUtil.isNotEmpty(sort) && sort.matches("\\w+")) {
            String direction = "asc".equalsIgnoreCase(order) ? "asc" : "desc";
            sortString = " order by jobcareer." + sort + " " + direction;
        }
        return sortString;
    }

    /**
     * 判断用户权限
     */
    private List<Sysresource> menu = new ArrayList<Sysresource>();
    /**
     * Page of records and total match count that the page reads through getRows() and getTotal().
     */
    private List<Jobcareer> rows = new ArrayList<Jobcareer>();
    private int total = 0;
    private String password1;

    public  String  search()  {

        // Request values "rows" and "page" override the page size and page number before the query
        // is built.
        if (!StringUtil.isEmpty(BaseUtil.request().getParameter("rows"))) {  //  page selct elemnt  id
            pageSize = StringUtil.toInt(BaseUtil.request().getParameter("rows"));
        }
        if (!StringUtil.isEmpty(BaseUtil.request().getParameter("page"))) {  //  current page select
            currentPage = StringUtil.toInt(BaseUtil.request().getParameter("page"));
        }
        // The first six slots are used, and their order sets the objects[] index read from each
        // result row below.
        String[] tableAndFields = new String[11];
        String[] fieldAlias = new String[11];
        tableAndFields[0] = "jobcareer.id";
        tableAndFields[1] = "jobcareer.loginname";
        tableAndFields[2] = "jobcareer.dwmc";
        tableAndFields[3] = "jobcareer.ksrq";
        tableAndFields[4] = "jobcareer.jsrq";
        tableAndFields[5] = "jobcareer.state";

        fieldAlias[0] = "jobcareerid";
        fieldAlias[1] = "loginname";
        fieldAlias[2] = "dwmc";
        fieldAlias[3] = "ksrq";
        fieldAlias[4] = "jsrq";
        fieldAlias[5] = "state";


        // The same list feeds both the select and the count, so total counts exactly the rows the
        // filters allow.
        ArrayList<ParameterV1> paraArrayList = paraments();   //查询的值添加到查询条件中

        // The left join keeps jobcareer rows that have no matching sysuser.
        String tablename = "jobcareer left join sysuser on jobcareer.loginname = sysuser.loginname";

        String selectSQL = "select " + StringUtil.selectFields(tableAndFields, fieldAlias) + " from " + tablename;
        selectSQL += DBUtils.wheresql(paraArrayList);    // 拼接查询条件

        String countSQL = "select count(jobcareer.id) from " + tablename;
        countSQL += DBUtils.wheresql(paraArrayList);

        // The condition "1=1" plus the sort clause goes to both get and getRecordCount.
        String otherCondtion = " 1=1 " + getSortString();

        List<String> fields = StringUtil.splitToList(",", StringUtil.fields(fieldAlias));

        // Returns one page of rows as Object[], each holding the columns in tableAndFields order.
        ArrayList<Object> jobcareers = jobcareerManager.get(selectSQL,paraArrayList,fields,otherCondtion,pageSize,currentPage);
        int recordCount = jobcareerManager.getRecordCount(countSQL,paraArrayList,otherCondtion);

        for (int i = 0; i < jobcareers.size(); i++) {
                Object objects[] = (Object[]) jobcareers.get(i);

                Jobcareer newJobcareer = new Jobcareer();
                // The id goes through toString and is parsed, so it does not depend on which
                // numeric class the query returns.
                newJobcareer.setId(StringUtil.toLong(objects[0].toString()));
                newJobcareer.setLoginname((String) objects[1]);
                newJobcareer.setDwmc((String) objects[2]);
                newJobcareer.setKsrq((String) objects[3]);
                newJobcareer.setJsrq((String) objects[4]);
                newJobcareer.setState((String) objects[5]);

                // jobcareerList starts empty for each action object and is only appended to here;
                // exportJobcareer() reads it afterwards.
                jobcareerList.add(newJobcareer);
        }

        // Buttons come from the user's resources matched against the referring page path, and only
        // when logged in.
        if (sessionInfo != null) {
            menu = SysUtils.getButton(sysuserResources,baseUtil.getRefererPath());
        }

        rows = jobcareerList;
        total = recordCount;

        return SUCCESS;
    }

    private MD5 md5 = new MD5();

    /**
     * 企业用户（角色5）的单位审核通过后才能登记；其他用户不受限
     */
    private boolean companyApproved() {
        // Role seq "5" may register only when its company record, looked up by loginname, has
        // state "1"; every other role passes. The looked-up company is dereferenced directly.
        if (StringUtil.equals(this.sessionUsertype.getSeq(),"5")){
             Jobcompany jobcompany = jobcompanyManager.get(sessionInfo.getLoginname());
            return StringUtil.equals(jobcompany.getState(),"1");
        }
        return true;
    }

    /**
     * 保存jobcareer
     */
    public String saveOrUpdate() {

        // Both the add and update paths stop here with INPUT when the company check fails.
        if (!companyApproved()) {
            return INPUT ;
        }

        JobcareerValidate jobcareerValidate = new JobcareerValidate();
        // An id of 0 means a new record; any other id updates the stored one.
        if (jobcareer.getId() == 0) {

            // Owner, count and pending state are set before validation so that checkInput sees the
            // final values.
            jobcareer.setLoginname(sessionInfo.getLoginname());
            jobcareer.setDjs("1");  //登记数量
            jobcareer.setState("2");  //待审核
            if (!jobcareerValidate.checkInput(jobcareer)) {
                errorList = jobcareerValidate.getErrorList();
                return INPUT;
            }
            // A duplicate, as judged by isExist, is refused with the message "已存在".
            if (!jobcareerManager.isExist(jobcareer)) {

                 jobcareerManager.add(jobcareer);

                json.setSuccess(true);
                return SUCCESS;
            } else {
                //记录已经存在,不能添加
                errorList.add("已存在");
                return INPUT;
            }
        } else {
            //  jobcareerUpdate 是从数据库查出，修改过后的值。
            //  jobcareer是从页面传值过来但是没有从数据库查出，仅仅包含有页面需要列表的数据的集合！
            if (!jobcareerManager.checkID(jobcareer.getId(), "", allowedidsSQL())) {
                // checkID gets the id plus the range SQL from allowedidsSQL; false ends the update
                // before anything is loaded.
                return INPUT;
            }
            // The stored record is loaded and the form values are copied onto it, so fields not
            // listed as ignored come from the form.
            Jobcareer jobcareerUpdate = jobcareerManager.get(jobcareer.getId());
            // Seq "0" or "1" may also change state. Higher seq values keep the old state out of
            // the copy and then force it to "2". Example: seq "5" editing a state "1" record saves
            // state "2".
            if (StringUtil.toInt(sessionUsertype.getSeq()) <= 1) {
                BeanUtils.copyProperties(jobcareer, jobcareerUpdate, new String[]{"id","loginname"});
            }else {    //登记员
                BeanUtils.copyProperties(jobcareer, jobcareerUpdate, new String[]{"id","loginname","state"}); //loginname state 不应该修改
                jobcareerUpdate.setState("2");
            }
            System.out.println(sessionUsertype.getSeq());
            // Validation runs on the merged record, not on the raw form object.
            if (!jobcareerValidate.checkInput(jobcareerUpdate)) {

                errorList = jobcareerValidate.getErrorList();
                return INPUT;
            }
            jobcareerManager.saveOrUpdate(jobcareerUpdate);
            json.setSuccess(true);
            return SUCCESS;
        }
    }

    /**
     * 获得表单编辑区的值
     */
    public String edit() {
        // The range check runs before the zero test, with id as bound from the request.
        if (!jobcareerManager.checkID(id, "", allowedidsSQL())) {
            return INPUT;
        }
        if (id != 0) {
            jobcareer = jobcareerManager.get(id);
            return SUCCESS;
        } else {
            return INPUT;
        }
    }

    /**
     * 删除jobcareer
     */
    public String delete() {
        // checkID gets -1 and the whole id list, so every id in list goes through the one range
        // check.
        if (!jobcareerManager.checkID(-1, list, allowedidsSQL())) {
            return INPUT;
        }
        if (list.length() > 0) {
            jobcareerManager.delete(list);
            json.setSuccess(true);
            return SUCCESS;
        } else {
            return INPUT;
        }
    }

    /**
     * Path from the request; the import keeps only the part after the last "/" and prefixes the
     * app's real path.
     */
    private String excelPath = "";

    private List<Jobcareer> excelJobcareerList = new ArrayList<Jobcareer>();
    private List<String> importStringList = new ArrayList();

    /**
     * Excel导入
     *
     * @throws java.io.IOException
     */
    public String importJobcareer() throws IOException {
        // Same company-approval gate as saveOrUpdate.
        if (!companyApproved()) {
            return INPUT ;
        }
        // Only the exact lowercase extension "xls" is accepted, so "a.XLS" and "a.xlsx" are both
        // refused. With no dot, lastIndexOf gives -1 and ext becomes the whole path.
        String ext = excelPath.substring(excelPath.lastIndexOf(".") + 1, excelPath.length());
        String fileName = excelPath.substring(excelPath.lastIndexOf("/") + 1, excelPath.length());
        //判断Excel文件，不可导入
        if (!"xls".equals(ext)) {
            importStringList.add("<font class='text-red'>模板文件出错。</font>");
            return INPUT;
        }
        //导入Excel文件，读取文件内容，保存数据并显示出验证结果
        excelPath = baseUtil.getRealPath() + fileName;
        ExcelUtil excelUtil = new ExcelUtil();
        //按照逐行读取Excel文件，保存在列表中（列同导出：序号、用户名、单位名称、开始日期、结束日期、状态）
        List<String[]> list = excelUtil.readExcel(excelPath);
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                Jobcareer newJobcareer = new Jobcareer();
                String[] cellList = list.get(i);
                //标题行保留"用户名"；数据行同添加：登记人为当前用户，待审核
                newJobcareer.setLoginname("用户名".equals(cellList[1]) ? cellList[1] : sessionInfo.getLoginname());
                newJobcareer.setDwmc(cellList[2]);
                newJobcareer.setKsrq(cellList[3]);
                newJobcareer.setJsrq(cellList[4]);
                newJobcareer.setState("2");  //待审核
                newJobcareer.setDjs("1");  //登记数量
                excelJobcareerList.add(newJobcareer);
            }
            //保存到数据库中。
            JobcareerValidate jobcareerValidate = new JobcareerValidate();
            String importString = "";
            // Each read row gets one message. Numbers count from the first row read, header
            // included, so the first data row is usually reported as row 2.
            for (int i = 0; i < excelJobcareerList.size(); i++) {
                // The shared jobcareer field is reused, so after the import it holds the last row.
                jobcareer = excelJobcareerList.get(i);
                if ("用户名".equals(jobcareer.getLoginname())) {
                    importString = "<span class='text-red'>第" + (i + 1) + "行标题行未导入；</span>";
                } else if (jobcareerValidate.checkInput(jobcareer) && !jobcareerManager.isExist(jobcareer)) {
                    jobcareerManager.add(jobcareer);
                    importString = "第" + (i + 1) + "行导入成功；";
                } else {
                    importString = "<span class='text-red'>第" + (i + 1) + "行导入失败，数据有误或已存在，请检查；</span>";
                }
                importStringList.add(importString);
            }
        }
        return SUCCESS;
    }

    private int currentRow = 0;

    public String exportJobcareer() throws SQLException, IOException {
        //先按照查询条件，查询出招聘信息列表
        search();
        ExcelUtil excelUtil = new ExcelUtil();
        //复制文件
        FileUtil fileobj = new FileUtil();
        // The template is copied to a new report file named with autoNo, and that copy is filled
        // in.
        String mobanFile = baseUtil.getRealPath() + "/templet/jobcareer.xls";
        String filename = "jobcareer-" + baseUtil.autoNo() + ".xls";
        String exportFile = baseUtil.getRealPath() + "/report/" + filename;
        fileobj.copyFile(mobanFile, exportFile);

        HSSFWorkbook workbook;
        // The input stream is closed before the same file is opened again for writing.
        try (FileInputStream fis = new FileInputStream(exportFile)) {
            workbook = new HSSFWorkbook(fis);
        }
        // The template must hold a sheet named "用户数据"; without it the call returns INPUT.
        HSSFSheet sheet1 = workbook.getSheet("用户数据");
        if (sheet1 == null) {
            json.setSuccess(false);
            return INPUT;
        }
        if (jobcareerList.size() > 0) {
            // Blank rows are inserted from row index 1 to make room below the title row for every
            // record.
            excelUtil.insertBlankRow(sheet1, 1, jobcareerList.size());
        }
        //标题是第1行，从第2行开始填写记录
        currentRow = 1;
        for (int i = 0; i < jobcareerList.size(); i++) {
            // Column 0 is a running number starting at 1; columns 1 to 5 follow the search fields.
            excelUtil.writeInTemplate(sheet1, String.valueOf(i + 1), currentRow, 0);
            excelUtil.writeInTemplate(sheet1, jobcareerList.get(i).getLoginname(), currentRow, 1);
            excelUtil.writeInTemplate(sheet1, jobcareerList.get(i).getDwmc(), currentRow, 2);
            excelUtil.writeInTemplate(sheet1, jobcareerList.get(i).getKsrq(), currentRow, 3);
            excelUtil.writeInTemplate(sheet1, jobcareerList.get(i).getJsrq(), currentRow, 4);
            excelUtil.writeInTemplate(sheet1, jobcareerList.get(i).getState(), currentRow, 5);

            // The six written cells, 0 through 5, get the style from cellStyle and a row height of
            // 25 points.
            HSSFRow row = sheet1.getRow(currentRow);
            HSSFCellStyle style = excelUtil.cellStyle(workbook);
            row.setHeightInPoints(25);
            for (int j = 0; j <= 5; j++) {
                row.getCell(j).setCellStyle(style);
            }
            currentRow++;
        }
        try (FileOutputStream fos = new FileOutputStream(exportFile)) {
            workbook.write(fos);
        }

        json.setSuccess(true);
        // The message carries the report's relative link for the page to download.
        json.setMsg("../report/" + filename);
        return SUCCESS;
    }

    public List getJobcareerList() {
        return jobcareerList;
    }

    public Jobcareer getJobcareer() {
        return jobcareer;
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

    public List<Jobcareer> getRows() {
        return rows;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setJobcareer(Jobcareer jobcareer) {
        this.jobcareer = jobcareer;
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
     * ModelDriven target; it stays null until the model is set by the framework or by an action
     * method.
     */
    public Object getModel() {
        return jobcareer;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setDwmc(String dwmc) {
        this.dwmc = dwmc;
    }

    public void setState(String state) {
        this.state = state;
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

    /**
     * Only the file name part of this path is used by importJobcareer().
     */
    public void setExcelPath(String excelPath) {
        this.excelPath = excelPath;
    }

    public void setSysorganizationManager(SysorganizationManager sysorganizationManager) {
        this.sysorganizationManager = sysorganizationManager;
    }

    /**
     * Managers are injected through these setters before any action method runs.
     */
    public void setJobcareerManager(JobcareerManager jobcareerManager) {
        this.jobcareerManager = jobcareerManager;
    }


    public void setJobcompanyManager(JobcompanyManager jobcompanyManager) {
        this.jobcompanyManager = jobcompanyManager;
    }
}
