/*
 * Serves the Struts2 requests that list, edit, save, delete, import and export dictionary entries;
 * each public String method is an action whose return value names the result. The user, role and
 * resources are read from the session when the action is built, and bound request values fill the
 * other fields. paraments and getSortString turn the code, typeno, sort and order fields into the
 * filters and ORDER BY tail that search and export both pass to SysdictionaryManager. edit, update
 * and delete first hand the target ids and the role scope from allowedIds to checkID.
 */
package cn.edu.telvora.action;

import cn.edu.telvora.basic.BaseUtil;
import cn.edu.telvora.basic.ExcelUtil;
import cn.edu.telvora.basic.FileUtil;
import cn.edu.telvora.basic.MD5;
import cn.edu.telvora.basic.RegexUtil;
import cn.edu.telvora.basic.StringUtil;
import cn.edu.telvora.common.ParameterV1;
import cn.edu.telvora.common.SysUtils;
import cn.edu.telvora.model.Sysdictionary;
import cn.edu.telvora.model.Sysresource;
import cn.edu.telvora.model.Sysrole;
import cn.edu.telvora.model.Sysuser;
import cn.edu.telvora.pageModel.Json;
import cn.edu.telvora.services.SysdictionaryManager;
import cn.edu.telvora.services.SysorganizationManager;
import cn.edu.telvora.validate.SysdictionaryValidate;

import com.opensymphony.xwork2.ActionSupport;
import com.opensymphony.xwork2.ModelDriven;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpSession;

import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;

@SuppressWarnings({ "rawtypes", "unchecked" })
public class SysdictionaryAction extends ActionSupport implements ModelDriven {
    private SysdictionaryManager sysdictionaryManager;
    private SysorganizationManager sysorganizationManager;

    private BaseUtil baseUtil = new BaseUtil();
    // The session and the three attributes below are read once, when the action is constructed, so
    // getSession must return a session here; sessionUsertype must be present for any method that
    // calls allowedIds.
    private HttpSession mySession = baseUtil.getSession();

    private Sysuser sessionInfo = (Sysuser) mySession.getAttribute("sessionInfo");
    private List<Sysresource> sysuserResources = (List<Sysresource>) mySession.getAttribute("sysuserResources");
    private Sysrole sessionUsertype = (Sysrole) mySession.getAttribute("sessionUsertype");
    // Stays 0 when no id parameter is bound, which edit treats as no record chosen.
    private long id = 0;
    private String list = "";//用于封装选中列表记录id的字符串
    private Sysdictionary sysdictionary;
    // Messages for the input result; saveOrUpdate either replaces it with the validator's list or
    // appends a duplicate message.
    private ArrayList errorList = new ArrayList();
    private List<Sysdictionary> sysdictionaryList;
    private int pageSize = 15;
    private int currentPage = 1;
    private String sort;
    private String order;
    private String typeno;
    private String code;

    // Equality filters shared by search and export, one per non-empty code or typeno; with neither
    // set the list is empty.
    public ArrayList<ParameterV1> paraments() {
        ArrayList<ParameterV1> paraList = new ArrayList<ParameterV1>();
        if (!StringUtil.isEmpty(code)) {
            ParameterV1 para = new ParameterV1("code", " = ", code);
            paraList.add(para);
        }
        if (!StringUtil.isEmpty(typeno)) {
            ParameterV1 para = new ParameterV1("typeno", " = ", typeno);
            paraList.add(para);
        }
        return paraList;
    }

    // The sort value must be a bare identifier, and order selects desc only when it equals desc
    // ignoring case. For example, sort=seq with order=DESC gives " order by seq desc", sort=seq
    // alone gives " order by seq asc", and "seq desc" fails the pattern and gives " order by id".
    private String getSortString() {
        String sortString = " order by id";
        //排序字段只接受列名，排序方向只接受asc/desc
        if (StringUtil.isNotEmpty(sort) && sort.matches("[A-Za-z_][A-Za-z0-9_]*")) {
            sortString = " order by " + sort + ("desc".equalsIgnoreCase(order) ? " desc" : " asc");
        }
        return sortString;
    }

    // Turns the role's datarange into the scope string for checkID: "1" gives "all", "2" gives a
    // subquery over the organization numbers from getChildrenInLevel3, "3" gives a subquery on the
    // user's login name, and any other value gives an empty string.
    private String allowedIds() {
        String sql = "";
        if (StringUtil.equals(sessionUsertype.getDatarange(), "1")) {
            sql = "all";
        } else if (StringUtil.equals(sessionUsertype.getDatarange(), "2")) {//2-组织机构数据权限（同一组织机构）
            sql = "select id from sysdictionary where organizationno in (" + sysorganizationManager.getChildrenInLevel3(sessionInfo.getOrganizationno()) + ")";
        } else if (StringUtil.equals(sessionUsertype.getDatarange(), "3")) {//3-个人数据权限
            sql = "select id from sysdictionary where loginname ='" + sessionInfo.getLoginname() + "'";
        }
        return sql;
    }

    private List<Sysresource> menu = new ArrayList<Sysresource>();

    private List<Sysdictionary> rows;
    private int total = 0;
    private String view = "";

    // Request rows and page override the paging defaults of 15 and 1. The same filters and
    // condition feed both the page query and the count, so total counts every match rather than
    // the page. otherCondtion is empty here, so the condition becomes " 1=1 " plus the sort tail,
    // e.g. " 1=1  order by id".
    public String search() {
        if (!StringUtil.isEmpty(baseUtil.request().getParameter("rows"))) {
            pageSize = StringUtil.toInt(baseUtil.request().getParameter("rows"));
        }
        if (!StringUtil.isEmpty(baseUtil.request().getParameter("page"))) {
            currentPage = StringUtil.toInt(baseUtil.request().getParameter("page"));
        }
        ArrayList<ParameterV1> paraArrayList = paraments();
        String otherCondtion = "";
        String sortString = getSortString();
        otherCondtion = (otherCondtion.trim().length() <= 0) ? " 1=1 " + sortString : otherCondtion + sortString;
        sysdictionaryList = sysdictionaryManager.getSysdictionary(paraArrayList, otherCondtion,
                pageSize, currentPage);

        int recordCount = sysdictionaryManager.getRecordCount(paraArrayList, otherCondtion);

        // Buttons for the referring page are looked up only for a logged-in user; otherwise menu
        // stays empty.
        if (sessionInfo != null) {
            menu = SysUtils.getButton(sysuserResources, baseUtil.getRefererPath());
        }

        rows = sysdictionaryList;
        total = recordCount;

        if (StringUtil.equals(view, "combobox")) {
            return "combobox";
        }

        return "success";
    }

    // A failed checkID returns input, and so does an id of 0, which leaves sysdictionary as bound;
    // only a loaded record returns success.
    public String edit() {
        if (!sysdictionaryManager.checkID(id, list, allowedIds())) {
            return "input";
        }
        if (id > 0) {
            sysdictionary = sysdictionaryManager.getSysdictionary(id);
            return "success";
        }
        return "input";
    }

    MD5 md5 = new MD5();
    Json json = new Json();

    // Invalid input returns input with the validator's messages. A null id means a new entry,
    // inserted only when isExist finds no duplicate; a set id is an update that must first pass
    // checkID against the role scope. json.success is set only on the two success paths.
    public String saveOrUpdate() throws SQLException {
        SysdictionaryValidate sysdictionaryValidate = new SysdictionaryValidate();
        if (!sysdictionaryValidate.checkInput(sysdictionary)) {
            errorList = sysdictionaryValidate.getErrorList();
            return "input";
        }
        if (sysdictionary.getId() == null) {//判断是否新增
            if (!sysdictionaryManager.isExist(sysdictionary)) {//isExist方法判断是否已存在
                sysdictionaryManager.addSysdictionary(sysdictionary);
                json.setSuccess(true);
                return "success";
            } else {
                errorList.add("已存在");
                return "input";
            }
        } else {
            if (!sysdictionaryManager.checkID(sysdictionary.getId(), list, allowedIds())) {
                json.setMsg("数据权限出错。");
                return "input";
            }
            sysdictionaryManager.saveOrUpdate(sysdictionary);
            json.setSuccess(true);
            return "success";
        }
    }

    // checkID sees both id and list, then every id in list goes to the manager in one call; an
    // empty list returns input even when id is set.
    public String delete() {
        if (!sysdictionaryManager.checkID(id, list, allowedIds())) {
            return "input";
        }
        if (list.length() > 0) {
            sysdictionaryManager.delete(list);
            json.setSuccess(true);
            return "success";
        } else {
            return "input";
        }
    }

    // Path reported by the client; import keeps only its file name.
    String excelPath = "";
    // Only ever appended to, so parsed rows build up across imports on the same instance.
    List<Sysdictionary> excelSysdictionaryList = new ArrayList<Sysdictionary>();
    private List<String> importStringList = new ArrayList<String>();

    // Works in two passes: every sheet row first becomes an entry, then each entry is validated,
    // checked for duplicates and inserted on its own. Every row, including the header, gets its
    // own status line.
    public String importSysdictionary() throws SQLException {
        String ext = excelPath.substring(excelPath.lastIndexOf(".") + 1, excelPath.length());
        String fileName = excelPath.substring(Math.max(excelPath.lastIndexOf("/"), excelPath.lastIndexOf("\\")) + 1, excelPath.length());
        if (!"xls".equals(ext)) {
            importStringList.add("<font class='text-red'>模板文件出错。</font>");
            return "input";
        } else {
            BaseUtil baseUtil = new BaseUtil();
            // The workbook is reopened under the application's real path, whatever directory the
            // client reported.
            excelPath = baseUtil.getRealPath() + "/" + fileName;
            ExcelUtil excelUtil = new ExcelUtil();

            // This local list of sheet rows hides the field of selected ids until the method ends.
            List<String[]> list = excelUtil.readExcel(excelPath);
            sysdictionaryList = new ArrayList<Sysdictionary>();
            if (list != null) {
                for (int i = 0; i < list.size(); i++) {
                    Sysdictionary importedSysdictionary = new Sysdictionary();
                    // Each row needs at least five cells: column 0 is skipped (export writes a
                    // running number there), then code, text, seq and typeno.
                    String[] cellList = list.get(i);

                    importedSysdictionary.setCode(cellList[1]);

                    //以下判断单元格，填写正确（包括必填项）并且模板中获得的值没有单元格中的数据有冲突的值就填写到表对应的字段中
                    if (RegexUtil.isNumeric(cellList[1])) {//不为空且为数值
                        importedSysdictionary.setCode(StringUtil.toIntstr(cellList[1]));
                    } else {
                        importedSysdictionary.setCode(cellList[1]);
                    }
                    importedSysdictionary.setText(cellList[2]);
                    // seq is set only from a numeric cell; otherwise it stays unset and validation
                    // decides the row.
                    if (RegexUtil.isNumeric(cellList[3])) {//不为空且为数值
                        importedSysdictionary.setSeq(StringUtil.toIntstr(cellList[3]));
                    }
                    importedSysdictionary.setTypeno(cellList[4]);

                    excelSysdictionaryList.add(importedSysdictionary);
                }

                SysdictionaryValidate sysdictionaryValidate = new SysdictionaryValidate();
                String importString = "";
                for (int i = 0; i < excelSysdictionaryList.size(); i++) {
                    sysdictionary = excelSysdictionaryList.get(i);
                    // A code equal to the template's column heading marks the title row, which is
                    // reported and skipped instead of validated.
                    if ("代码".equals(sysdictionary.getCode())) {
                        importString = "<span class='text-red'>第" + (i + 1) + "行标题行未导入；</span>";
                    } else if (sysdictionaryValidate.checkInput(sysdictionary) && !sysdictionaryManager.isExist(sysdictionary)) {
                        sysdictionaryManager.addSysdictionary(sysdictionary);
                        // Row numbers are 1-based positions in the parsed list, so a header read
                        // first is reported as row 1.
                        importString = "第" + (i + 1) + "行导入成功；";
                    } else {
                        importString = "<span class='text-red'>第" + (i + 1) + "行导入失败，数据有误或已存在，请检查；</span>";
                    }
                    importStringList.add(importString);
                }
            }
            // Returns success even when the file yields no rows or every row fails; the outcome is
            // only in importStringList.
            return "success";
        }
    }

    private int currentRow = 0;

    //按Excel模板导出
    public String exportSysdictionary() throws SQLException, IOException {
        // Exports every match for the current filters and sort into a fresh copy of the template,
        // then returns the copy's path in json.msg.
        ArrayList<ParameterV1> paraArrayList = paraments();
        String otherCondtion = "";
        String sortString = getSortString();
        otherCondtion = (otherCondtion.trim().length() <= 0) ? " 1=1 " + sortString : otherCondtion + sortString;

        //导出全部符合条件的记录，不分页
        int recordCount = sysdictionaryManager.getRecordCount(paraArrayList, otherCondtion);
        // Page 1 with a page size equal to the count returns all matches at once; 37 matches give
        // one page of 37.
        sysdictionaryList = sysdictionaryManager.getSysdictionary(paraArrayList, otherCondtion,
                recordCount, 1);
        ExcelUtil excelUtil = new ExcelUtil();
        FileUtil fileobj = new FileUtil();

        String mobanFile = baseUtil.getRealPath() + "/templet/sysdictionary.xls";//模板地址
        String filename = "sysdictionary-" + baseUtil.autoNo() + ".xls";
        String exportFile = baseUtil.getRealPath() + "/report/" + filename;//导出地址

        // Only the copy is opened and rewritten, so the template itself stays unchanged.
        fileobj.copyFile(mobanFile, exportFile);
        HSSFWorkbook workbook;
        // The input stream closes as soon as the workbook is parsed, before the same file is
        // opened for writing below.
        try (FileInputStream fis = new FileInputStream(exportFile)) {
            workbook = new HSSFWorkbook(fis);
        }
        // A template without this sheet returns input with success false.
        HSSFSheet sheet1 = workbook.getSheet("用户数据");

        if (sheet1 == null) {//检验
            json.setSuccess(false);
            return "input";
        }
        if (sysdictionaryList.size() > 0) { //插入空行
            excelUtil.insertBlankRow(sheet1, 1, sysdictionaryList.size());
        }

        currentRow = 1;
        for (int i = 0; i < sysdictionaryList.size(); i++) {
            // Column 0 gets a 1-based running number; columns 1 to 4 hold the fields that import
            // reads back from them.
            excelUtil.writeInTemplate(sheet1, String.valueOf(i + 1), currentRow, 0);
            excelUtil.writeInTemplate(sheet1, sysdictionaryList.get(i).getCode(), currentRow, 1);
            excelUtil.writeInTemplate(sheet1, sysdictionaryList.get(i).getText(), currentRow, 2);
            excelUtil.writeInTemplate(sheet1, sysdictionaryList.get(i).getSeq(), currentRow, 3);
            excelUtil.writeInTemplate(sheet1, sysdictionaryList.get(i).getTypeno(), currentRow, 4);
            currentRow++;
        }
        //重新写入文件
        try (FileOutputStream fos = new FileOutputStream(exportFile)) {
            workbook.write(fos);
        }
        json.setSuccess(true);
        // The link is relative to the calling page: ../report/ plus the generated file name.
        json.setMsg("../report/" + filename);
        return "success";
    }


    /**
     * 此处为依赖注入业务层对象(不可少)
     *
     * @param sysdictionaryManager
     */
    public void setSysdictionaryManager(SysdictionaryManager sysdictionaryManager) {
        this.sysdictionaryManager = sysdictionaryManager;
    }

    public SysdictionaryManager getSysdictionaryManager() {
        return sysdictionaryManager;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public List getSysdictionaryList() {
        return sysdictionaryList;
    }

    public Sysdictionary getSysdictionary() {
        return sysdictionary;
    }

    public void setSysdictionaryList(List sysdictionaryList) {
        this.sysdictionaryList = sysdictionaryList;
    }

    public void setSysdictionary(Sysdictionary sysdictionary) {
        this.sysdictionary = sysdictionary;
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

    // ModelDriven hook returning the current entry, which stays null until the setter, edit or
    // import assigns one.
    public Object getModel() {
        return sysdictionary;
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

    public String getExcelPath() {
        return excelPath;
    }

    public void setExcelPath(String excelPath) {
        this.excelPath = excelPath;
    }

    public List<String> getImportStringList() {
        return importStringList;
    }

    public void setImportStringList(List<String> importStringList) {
        this.importStringList = importStringList;
    }

    public void setSysorganizationManager(SysorganizationManager sysorganizationManager) {
        this.sysorganizationManager = sysorganizationManager;
    }

    public List<Sysdictionary> getRows() {
        return rows;
    }

    public int getTotal() {
        return total;
    }

    public Json getJson() {
        return json;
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


    // These write-only filters are bound from the request; typeno and code feed paraments, and
    // view picks search's result.
    public void setTypeno(String typeno) {
        this.typeno = typeno;
    }

    public void setView(String view) {
        this.view = view;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
