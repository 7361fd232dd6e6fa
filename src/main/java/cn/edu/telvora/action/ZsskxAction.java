/*
 * Serves one Struts2 action for zsskx records: a paged and sorted list search, add or update with
 * dictionary name lookup and a duplicate check, loading one record for editing, deletion from a
 * list string, import from an uploaded .xls, and export into a copy of a template workbook. The
 * filter fields (flbh, kldm, pcdm, nf, flmc) and sort/order come in through setters. paraments and
 * getSortString turn them into the where conditions and order clause that search and exportZsskx
 * share. Results reach the views through getters such as rows, total, json, errorList and
 * importStringList.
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
import cn.edu.telvora.model.Zsskx;
import cn.edu.telvora.pageModel.Json;
import cn.edu.telvora.services.SysdictionaryManager;
import cn.edu.telvora.services.SysorganizationManager;
import cn.edu.telvora.services.ZsskxManager;
import cn.edu.telvora.validate.ZsskxValidate;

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

public class ZsskxAction extends ActionSupport implements ModelDriven {

    private ZsskxManager zsskxManager;
    private SysorganizationManager sysorganizationManager;
    private SysdictionaryManager sysdictionaryManager;
    private BaseUtil baseUtil = new BaseUtil();
    /**
     * These initializers run when the action object is built, so the session values are read once
     * per instance; sessionInfo is null when no user is stored in the session.
     */
    private javax.servlet.http.HttpSession mySession = baseUtil.getSession();
    private Sysuser sessionInfo = (Sysuser) mySession.getAttribute("sessionInfo");
    private List<Sysresource> sysuserResources = (List<Sysresource>) mySession.getAttribute("sysuserResources"); //角色菜单
    private Sysrole sessionUsertype = (Sysrole) mySession.getAttribute("sessionUsertype");   //角色信息

    /**
     * Zero means no record was chosen, so edit returns INPUT.
     */
    private long id = 0;
    /**
     * Passed verbatim to zsskxManager.delete; an empty string deletes nothing.
     */
    private String list = "";
    private Zsskx zsskx;
    private ArrayList errorList = new ArrayList();
    private List<Zsskx> zsskxList = new ArrayList<Zsskx>();
    /**
     * Default page size, replaced in search by the "rows" request parameter when it is present.
     */
    private int pageSize = 15;
    private int currentPage = 1; //默认第一页

    private Json json = new Json();

    private String flbh;
    private String kldm;
    private String pcdm;
    private String nf;
    private String flmc;
    private String sort;  // 排序的字段
    private String order;  // 排序方式

    //组装查询条件
    private ArrayList<ParameterV1> paraments() {
        // Each non-empty filter adds one condition in the fixed order flmc, flbh, kldm, pcdm, nf,
        // and empty filters are skipped. For example, flbh="3" and kldm="1" give two entries, flbh
        // then kldm. The same list is passed to DBUtils.wheresql and to the manager call.
        ArrayList<ParameterV1> paraList = new ArrayList<ParameterV1>();
        if (StringUtil.isNotEmpty(flmc)) {
            ParameterV1 para1 = new ParameterV1("zsskx.flmc", " like ", baseUtil.GetPostChinese(flmc));
            paraList.add(para1);
        }
        if (StringUtil.isNotEmpty(flbh)) {
            ParameterV1 para2 = new ParameterV1("zsskx.flbh", " = ", flbh);
            paraList.add(para2);
        }
        if (StringUtil.isNotEmpty(kldm)) {
            ParameterV1 para2 = new ParameterV1("zsskx.kldm", " = ", kldm);
            paraList.add(para2);
        }
        if (StringUtil.isNotEmpty(pcdm)) {
            ParameterV1 para2 = new ParameterV1("zsskx.pcdm", " = ", pcdm);
            paraList.add(para2);
        }
        if (StringUtil.isNotEmpty(nf)) {
            ParameterV1 para2 = new ParameterV1("zsskx.nf", " = ", nf);
            paraList.add(para2);
        }
        return paraList;
    }

    /**
     * 获取固定条件中的排序方式
     * 就是自定义某关键字之后的sql语句
     */
    private String getSortString() {
        // Default order, used when sort is empty or fails the column-name pattern.
        String sortString = " order by zsskx.nf desc,zsskx.flbh,zsskx.pc,zsskx.kl";
        // 排序字段只接受列名，排序方式只接受 asc/desc
        if (StringUtil.isNotEmpty(sort) && sort.matches("[A-Za-z0-9_]+")) {
            sortString = " order by zsskx." + sort + " " + ("desc".equalsIgnoreCase(order) ? "desc" : "asc");
        }
        return sortString;
    }

    /**
     * menu, rows and total are filled by search and read through their getters.
     */
    private List<Sysresource> menu = new ArrayList<Sysresource>();
    private List<Zsskx> rows = new ArrayList<Zsskx>();
    private int total = 0;

    public String search() {
        // The "rows" and "page" request parameters override pageSize and currentPage; when a
        // parameter is absent, the field keeps its value.
        if (!StringUtil.isEmpty(baseUtil.request().getParameter("rows"))) {
            pageSize = StringUtil.toInt(baseUtil.request().getParameter("rows"));
        }
        if (!StringUtil.isEmpty(baseUtil.request().getParameter("page"))) {
            currentPage = StringUtil.toInt(baseUtil.request().getParameter("page"));
        }
        ArrayList<ParameterV1> paraArrayList = paraments();
        String tablename = "zsskx ";
        // The column order here must match the fields list below and the index reads in the
        // mapping loop: id (aliased zsskxid), flmc, pc, kl, skx, nf.
        String selectSQL = "select zsskx.id as zsskxid,zsskx.flmc,zsskx.pc,zsskx.kl,zsskx.skx,zsskx.nf from " + tablename;
        selectSQL += DBUtils.wheresql(paraArrayList);
        String countSQL = "select count(zsskx.id) from " + tablename;
        countSQL = countSQL + DBUtils.wheresql(paraArrayList);
        // The " 1=1 " prefix plus the order clause goes to both the row query and the count query.
        String otherCondtion = " 1=1 " + getSortString();
        List<String> fields = StringUtil.splitToList(",", "zsskxid,flmc,pc,kl,skx,nf");
        ArrayList<Object> zsskxs = zsskxManager.get(selectSQL, paraArrayList, fields, otherCondtion, pageSize, currentPage);
        int recordCount = zsskxManager.getRecordCount(countSQL, paraArrayList, otherCondtion);
        // Each result row is an Object[] in select-column order. The id goes through toString and
        // toLong, so any numeric column type maps to a long.
        for (int i = 0; i < zsskxs.size(); i++) {
            Object[] objects = (Object[]) zsskxs.get(i);
            Zsskx newZsskx = new Zsskx();
            newZsskx.setId(StringUtil.toLong(objects[0].toString()));
            newZsskx.setFlmc((String) objects[1]);
            newZsskx.setPc((String) objects[2]);
            newZsskx.setKl((String) objects[3]);
            newZsskx.setSkx((String) objects[4]);
            newZsskx.setNf((String) objects[5]);
            zsskxList.add(newZsskx);
        }
        // Button resources are looked up only for a logged-in session; otherwise menu stays an
        // empty list.
        if (sessionInfo != null) {
            menu = SysUtils.getButton(sysuserResources, baseUtil.getRefererPath());
        }
        this.rows = zsskxList;
        this.total = recordCount;
        return SUCCESS;

    }


    private MD5 md5 = new MD5(); // 用于md5检验码

    //保存或更新记录，防止重复录入
    public String saveOrUpdate() {
        // Validation runs before any lookup or write. On failure the validator's messages go into
        // errorList and nothing is stored.
        ZsskxValidate zsskxValidate = new ZsskxValidate();
        if (!zsskxValidate.checkInput(this.zsskx)) {
            errorList = zsskxValidate.getErrorList();
            return INPUT;
        }
        // An id of 0 means a new record.
        if (zsskx.getId() == 0) {  //添加
            // The names pc, kl and flmc are always derived from their code fields through the
            // dictionary, so names sent by the client are replaced.
            zsskx.setPc(sysdictionaryManager.referToDictionary("pc", zsskx.getPcdm()));
            zsskx.setKl(sysdictionaryManager.referToDictionary("kl", zsskx.getKldm()));
            zsskx.setFlmc(sysdictionaryManager.referToDictionary("flbh", zsskx.getFlbh()));
            // A duplicate returns INPUT without adding anything and without setting json.
            if (zsskxManager.isExist(zsskx) == false) {
                zsskxManager.add(zsskx);
                json.setSuccess(true);
                return SUCCESS;
            } else {
                return INPUT;
            }
        } else {  //更改
            // The stored record is loaded, and every property of the submitted object except id
            // and loginname is copied onto it. Spring's BeanUtils.copyProperties also copies null
            // values, so fields left empty in the form overwrite stored ones.
            Zsskx zsskxUpdate = zsskxManager.get(zsskx.getId());
            if (StringUtil.toInt(sessionUsertype.getSeq()) <= 2) {
                BeanUtils.copyProperties(zsskx, zsskxUpdate, new String[]{"id", "loginname"});
            } else {
                BeanUtils.copyProperties(zsskx, zsskxUpdate, new String[]{"id", "loginname"});
            }
            // The names are derived again after the copy so they match the codes now on the
            // record.
            zsskxUpdate.setPc(sysdictionaryManager.referToDictionary("pc", zsskxUpdate.getPcdm()));
            zsskxUpdate.setKl(sysdictionaryManager.referToDictionary("kl", zsskxUpdate.getKldm()));
            zsskxUpdate.setFlmc(sysdictionaryManager.referToDictionary("flbh", zsskxUpdate.getFlbh()));
            zsskxManager.saveOrUpdate(zsskxUpdate);
            json.setSuccess(true);
            return SUCCESS;
        }
    }

    /*
    编辑
     */
    public String edit() {
        // The loaded record becomes zsskx, which getZsskx and getModel expose to the view.
        if (id != 0) {
            zsskx = zsskxManager.get(id);
            return SUCCESS;
        } else {
            return INPUT;
        }
    }

    /*
    删除
     */
    public String delete() {
        // The string's format is whatever zsskxManager.delete expects; this method only checks
        // that it is non-empty.
        if (list.length() > 0) {
            zsskxManager.delete(list);
            json.setSuccess(true);
            return SUCCESS;
        }
        return INPUT;
    }

    /**
     * Set by the client; importZsskx uses only its extension and last path segment.
     */
    private String excelPath = "";
    private List<Zsskx> excelZsskxList = new ArrayList<Zsskx>();
    private List<String> importStringList = new ArrayList<String>();

    public String importZsskx() throws IOException {
        // The extension is the text after the last dot, and the comparison is case-sensitive.
        // "tmp/score.xls" gives ext "xls" and fileName "score.xls", while "score.XLS" or a name
        // without a dot is rejected.
        String ext = excelPath.substring(excelPath.lastIndexOf(".") + 1, excelPath.length());
        String fileName = excelPath.substring(excelPath.lastIndexOf("/") + 1, excelPath.length());
        if (!"xls".equals(ext)) {
            importStringList.add("<font class='text-red'>模板文件出错。</font>");
            return INPUT;
        }
        BaseUtil baseUtil = new BaseUtil();
        // The file is reopened by name under getRealPath, so it must already be stored there,
        // whatever directory excelPath named.
        excelPath = baseUtil.getRealPath() + "/" + fileName;
        ExcelUtil excelUtil = new ExcelUtil();
        List<String[]> list = excelUtil.readExcel(excelPath);
        String[] cellList;
        Zsskx excelZsskx;
        this.zsskxList = new ArrayList<Zsskx>();
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                excelZsskx = new Zsskx();
                cellList = list.get(i);
                // Column 0 is skipped because export writes a serial number there. Columns 1 to 8
                // follow the export layout, so an exported file can be imported again. The codes
                // flbh, pcdm and kldm are set only when numeric and stay unset otherwise.
                if (RegexUtil.isNumeric(cellList[1])) {
                    excelZsskx.setFlbh(StringUtil.toIntstr(cellList[1]));
                }
                excelZsskx.setFlmc(cellList[2]);
                if (RegexUtil.isNumeric(cellList[3])) {
                    excelZsskx.setPcdm(StringUtil.toIntstr(cellList[3]));
                }
                // Unlike saveOrUpdate, the import takes pc, kl and flmc straight from the sheet
                // instead of from the dictionary.
                excelZsskx.setPc(StringUtil.toIntstr(cellList[4]));
                if (RegexUtil.isNumeric(cellList[5])) {
                    excelZsskx.setKldm(StringUtil.toIntstr(cellList[5]));
                }
                excelZsskx.setKl(StringUtil.toIntstr(cellList[6]));
                excelZsskx.setSkx(StringUtil.toIntstr(cellList[7]));
                excelZsskx.setNf(StringUtil.toIntstr(cellList[8]));
                excelZsskxList.add(excelZsskx);
            }
            ZsskxValidate zsskxValidate = new ZsskxValidate();
            String importString = "";
            for (int i = 0; i < excelZsskxList.size(); i++) {
                zsskx = excelZsskxList.get(i);
                // A row whose flmc equals the header text is reported and skipped. Row numbers in
                // messages count from 1 in the order readExcel returned them.
                if ("分类名称".equals(zsskx.getFlmc())) {
                    importString = "<span class='text-red'>第" + (i + 1) + "行标题行未导入；</span>";
                } else {
                    // A row is added only if it validates and is not already stored; validation
                    // runs first. Otherwise a failure message is recorded and the loop continues.
                    if (zsskxValidate.checkInput(zsskx) && zsskxManager.isExist(zsskx) == false) {
                        zsskxManager.add(zsskx);
                        importString = "第" + (i + 1) + "行导入成功；";
                    } else {
                        importString = "<span class='text-red'>第" + (i + 1) + "行导入失败，数据有误或已存在，请检查；</span>";
                    }
                }
                // Exactly one message is added per row, in row order.
                importStringList.add(importString);
            }
        }
        // SUCCESS is returned even when readExcel gives null, which leaves importStringList empty.
        return SUCCESS;
    }

    /*
    Excel导出
     */
    private int currentRow = 0;

    /**
     * Page size Integer.MAX_VALUE with page 1 fetches every matching row. Unlike search, the sort
     * string is passed separately and the extra condition is empty.
     */
    public String exportZsskx() throws SQLException, IOException {
        ArrayList<ParameterV1> paraArrayList = paraments();
        String tableName = "zsskx";
        String otherCondtion = "";
        String sortString = getSortString();
        ArrayList<Zsskx> zsskxList = zsskxManager.get(tableName, paraArrayList, otherCondtion, sortString, Integer.MAX_VALUE, 1);

        ExcelUtil excelUtil = new ExcelUtil();
        FileUtil fileobj = new FileUtil();
        // The template is copied under an autoNo-based name into report. The copy is then opened,
        // filled and written back over itself.
        String mobanFile = baseUtil.getRealPath() + "/templet/zsskx.xls"; //模板文件路径
        String filename = "zsskx-" + baseUtil.autoNo() + ".xls";
        String exportFile = baseUtil.getRealPath() + "/report/" + filename;
// 导出文件路径
        fileobj.copyFile(mobanFile, exportFile);
        HSSFWorkbook workbook;
        // The input stream is closed before the same file is opened for writing below.
        try (FileInputStream fis = new FileInputStream(exportFile)) {
            workbook = new HSSFWorkbook(fis);
        }
        // The template must have a sheet with this name. If it does not, the call returns INPUT
        // with success false, and the copied file is left in report.
        HSSFSheet sheet1 = workbook.getSheet("用户数据");
        if (sheet1 == null) {
            json.setSuccess(false);
            return INPUT;
        }
        // Blank rows are inserted at index 1 so that the data starts right under the header and
        // any template rows below are pushed down; nothing is inserted for an empty result.
        if (zsskxList.size() > 0)
            excelUtil.insertBlankRow(sheet1, 1, zsskxList.size());
        this.currentRow = 1;
        for (int i = 0; i < zsskxList.size(); i++) {
            // Column 0 holds a 1-based serial number, and columns 1 to 8 use the same layout that
            // importZsskx reads.
            excelUtil.writeInTemplate(sheet1, String.valueOf(i + 1), currentRow, 0);
            excelUtil.writeInTemplate(sheet1, zsskxList.get(i).getFlbh(), currentRow, 1);
            excelUtil.writeInTemplate(sheet1, zsskxList.get(i).getFlmc(), currentRow, 2);
            excelUtil.writeInTemplate(sheet1, zsskxList.get(i).getPcdm(), currentRow, 3);
            excelUtil.writeInTemplate(sheet1, zsskxList.get(i).getPc(), currentRow, 4);
            excelUtil.writeInTemplate(sheet1, zsskxList.get(i).getKldm(), currentRow, 5);
            excelUtil.writeInTemplate(sheet1, zsskxList.get(i).getKl(), currentRow, 6);
            excelUtil.writeInTemplate(sheet1, zsskxList.get(i).getSkx(), currentRow, 7);
            excelUtil.writeInTemplate(sheet1, zsskxList.get(i).getNf(), currentRow, 8);
            HSSFRow row = sheet1.getRow(currentRow);
            // A new cell style is created for each row and applied to the nine cells just written.
            HSSFCellStyle style = excelUtil.cellStyle(workbook);
            row.setHeightInPoints(25); // 设置行高

            row.getCell(0).setCellStyle(style);
            row.getCell(1).setCellStyle(style);
            row.getCell(2).setCellStyle(style);
            row.getCell(3).setCellStyle(style);
            row.getCell(4).setCellStyle(style);
            row.getCell(5).setCellStyle(style);
            row.getCell(6).setCellStyle(style);
            row.getCell(7).setCellStyle(style);
            row.getCell(8).setCellStyle(style);
            currentRow++;
        }
        try (FileOutputStream fos = new FileOutputStream(exportFile)) {
            workbook.write(fos);
        }
        json.setSuccess(true);
        // The message carries a relative link to the written file for the client to download.
        json.setMsg("../report/" + filename);
        return SUCCESS;
    }

    public List getZsskxList() {
        return zsskxList;
    }

    public Zsskx getZsskx() {
        return zsskx;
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

    public List<Zsskx> getRows() {
        return rows;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setZsskx(Zsskx zsskx) {
        this.zsskx = zsskx;
    }

    /**
     * The Long is unboxed into the primitive id field, so a null argument raises
     * NullPointerException.
     */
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
     * With ModelDriven, Struts pushes this object onto the value stack, so request parameters that
     * match Zsskx properties bind to it.
     */
    public Object getModel() {
        return zsskx;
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

    private String password1;


    public String getPassword1() {
        return password1;
    }

    public void setPassword1(String password1) {
        this.password1 = password1;
    }

    /**
     * These setters fill the search filters used by paraments, not the properties of zsskx.
     */
    public void setFlbh(String flbh) {
        this.flbh = flbh;
    }

    public void setKldm(String kldm) {
        this.kldm = kldm;
    }

    public void setPcdm(String pcdm) {
        this.pcdm = pcdm;
    }

    public void setNf(String nf) {
        this.nf = nf;
    }

    public void setFlmc(String flmc) {
        this.flmc = flmc;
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

    /**
     * zsskxManager is called by every action method, so it must be set before any of them runs;
     * sysdictionaryManager is used only by saveOrUpdate.
     */
    public void setZsskxManager(ZsskxManager zsskxManager) {
        this.zsskxManager = zsskxManager;
    }

    public void setSysdictionaryManager(SysdictionaryManager sysdictionaryManager) {
        this.sysdictionaryManager = sysdictionaryManager;
    }

}
