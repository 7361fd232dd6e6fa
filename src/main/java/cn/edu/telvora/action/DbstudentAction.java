/*
 * Handles student records for a Struts2 model-driven action: paged search, add or update, edit,
 * delete, and Excel import and export. The current user, their resources and their role are read
 * from the session when the action is built, and the role's data range drives two things: extra
 * where-conditions added to every search, and an id subquery that checkID uses before edit, update
 * and delete. search builds matching select and count SQL, turns the result rows into Dbstudent
 * objects and exposes them as rows and total. exportDbstudent runs search first and writes the
 * same page into a copy of a template workbook. The manager services are supplied through the
 * setters at the end.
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
import cn.edu.telvora.model.Dbstudent;
import cn.edu.telvora.model.Sysresource;
import cn.edu.telvora.model.Sysrole;
import cn.edu.telvora.model.Sysuser;
import cn.edu.telvora.pageModel.Json;
import cn.edu.telvora.services.DbstudentManager;
import cn.edu.telvora.services.SysareaManager;
import cn.edu.telvora.services.SysorganizationManager;
import cn.edu.telvora.validate.DbstudentValidate;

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

public class DbstudentAction extends ActionSupport implements ModelDriven {
        //服务层
        private DbstudentManager dbstudentManager;
        /**
         * Used only to fill the derived organization chain and names, and the birthplace area
         * names, whenever an organization or area code is set or changed.
         */
        private SysorganizationManager sysorganizationManager;
        private SysareaManager sysareaManager;

        //基础数据
        private BaseUtil baseUtil = new BaseUtil();
        /**
         * The session and its attributes are captured once, when the action instance is created;
         * getAttribute gives null for any attribute not present, and only search checks
         * sessionInfo for null.
         */
        private HttpSession mySession = baseUtil.getSession();
        private Sysuser sessionInfo = (Sysuser)mySession.getAttribute("sessionInfo");
        private List<Sysresource> sysuserResources = (List<Sysresource>) mySession.getAttribute("sysuserResources");
        /**
         * The role's datarange ("1", "2" or "3") selects the filtering in getDataRangeParameter
         * and allowedidsSQL, and its seq decides which fields an update may overwrite.
         */
        private Sysrole sessionUsertype = (Sysrole) mySession.getAttribute("sessionUsertype");

        /**
         * Zero means no record: edit returns INPUT for it.
         */
        private long id = 0;
        /**
         * Id list string passed unchanged to checkID and delete; when it is empty, delete returns
         * INPUT.
         */
        private String list = "";

        private Dbstudent dbstudent;
        /**
         * Replaced by the validator's error list whenever checkInput fails.
         */
        private ArrayList errorList = new ArrayList();
        private List<Dbstudent> dbstudentList = new ArrayList<Dbstudent>();

        /**
         * Defaults used when the request carries no rows or page parameter.
         */
        private int pageSize = 15; //每页给出的行数据
        private int currentPage = 1; // 当前页

        private Json json = new Json();

        /**
         * Search filters bound from the request; each non-empty one adds one condition in
         * paraments.
         */
        private String loginname;
        private String name;
        private String organizationno;
        private String zyh;
        private String bh;
        private String nj;
        private String cc;

        /**
         * Requested sort column and direction, checked in getSortString before use.
         */
        private String sort;
        private String order;

        /**
         * Builds the where-condition list: exact matches for major, class, grade, category and
         * login name, a like match on name, a whole-element match on the organization chain, then
         * the role's data-range conditions.
         */
        private ArrayList<ParameterV1> paraments() {
            ArrayList<ParameterV1> paraList = new ArrayList<ParameterV1>(); //定义查询数组
            ParameterV1 para2;
            ParameterV1 para1;
            ParameterV1 para4;
            //增加搜索条件到查询数组
            if (StringUtil.isNotEmpty(zyh)) {
                para2 = new ParameterV1("dbstudent.zyh", " = ", zyh);
                paraList.add(para2);
            }
            if (StringUtil.isNotEmpty(bh)) {
                para2 = new ParameterV1("dbstudent.bh", " = ", bh);
                paraList.add(para2);
            }
            if (StringUtil.isNotEmpty(nj)) {
                para2 = new ParameterV1("dbstudent.nj", " = ", nj);
                paraList.add(para2);
            }
            if (StringUtil.isNotEmpty(cc)) {
                // The cc filter is matched against the xslbm column.
                para2 = new ParameterV1("dbstudent.xslbm", " = ", cc);
                paraList.add(para2);
            }
            if (StringUtil.isNotEmpty(loginname)) {
                para2 = new ParameterV1("dbstudent.loginname", " = ", loginname);
                paraList.add(para2);
            }
            if (StringUtil.isNotEmpty(name)) {
                // The name is converted by GetPostChinese before it is used as the like operand.
                para1 = new ParameterV1("dbstudent.name", " like ", baseUtil.GetPostChinese(name));
                paraList.add(para1);
            }
            if (StringUtil.isNotEmpty(organizationno)) {
                //机构编号作为参数传入，先转义like的通配符；含所有下级机构的学生
                String escapedOrganizationno = organizationno.replace("\\", "\\\\").replace("%", "\\%").replace("_", "\\_");
                // Commas are added on both sides so only whole entries match: a chain
                // "10,1001,100105" becomes ",10,1001,100105,", which matches ",1001," but not
                // ",100,".
                para4 = new ParameterV1("concat(',',dbstudent.organizationnos,',')", " like ", "," + escapedOrganizationno + ",");
                paraList.add(para4);
            }
            // Range conditions are appended after the user's filters, so the filters can only
            // narrow results inside the permitted range.
            ArrayList<ParameterV1> paraList1 = getDataRangeParameter(); //调用当前用户数据权限
            for (int i = 0; i < paraList1.size(); i++) {
                paraList.add(paraList1.get(i));
            }

            return paraList;
        }

        /**
         * 当前用户数据权限
         */
        private ArrayList<ParameterV1> getDataRangeParameter() {
            // Range "1" adds no condition, "2" limits to records whose organization chain contains
            // the user's organization, "3" limits to the user's own login name; any other value
            // also returns an empty list.
            ArrayList<ParameterV1> paraList1 = new ArrayList<ParameterV1>();
            if (StringUtil.equals(sessionUsertype.getDatarange(), "1")) {  //学校
                return paraList1;

            } else if (StringUtil.equals(sessionUsertype.getDatarange(), "2")) {  //机构-1
                // The organization number is part of the column expression itself, and the
                // compared value is "0"; MySQL find_in_set returns the 1-based position of the
                // entry, or 0 when it is absent.
                ParameterV1 para1 = new ParameterV1("find_in_set('" + sessionInfo.getOrganizationno() + "', dbstudent.organizationnos)", " > ", "0");
                paraList1.add(para1);

            } else if (StringUtil.equals(sessionUsertype.getDatarange(), "3")) {  //个人
                ParameterV1 para3 = new ParameterV1("dbstudent.loginname", " = ", sessionInfo.getLoginname());
                paraList1.add(para3);
            }
            return paraList1;
        }

        /**
         * Gives checkID the permitted ids: the literal "all" for range "1", a subquery of ids for
         * "2" (organization chain) or "3" (own login name), and an empty string for any other
         * range.
         */
        private String allowedidsSQL() {
            String sql = "";
            if (StringUtil.equals(sessionUsertype.getDatarange(), "1")) {  //学校
                sql = "all";

            } else if (StringUtil.equals(sessionUsertype.getDatarange(), "2")) {  //机构-1
                sql = "select id from dbstudent where find_in_set('" + sessionInfo.getOrganizationno() + "', dbstudent.organizationnos)>0";

            } else if (StringUtil.equals(sessionUsertype.getDatarange(), "3")) {  //个人
                sql = "select dbstudent.id from dbstudent where dbstudent.loginname = '" + sessionInfo.getLoginname() + "'";
            }
            return sql;
        }

        /**
         * Default ordering: grade newest first, then organization, major, class and login name.
         */
        private String getSortString() {
            String sortString = " order by dbstudent.nj desc,dbstudent.organizationno,dbstudent.zyh,dbstudent.bh,dbstudent.loginname";
            //只接受字段名和升降序，防止拼入其他SQL
            if (StringUtil.isNotEmpty(sort) && sort.matches("\\w+")) {
                String direction = "desc".equalsIgnoreCase(order) ? "desc" : "asc";
                sortString = " order by dbstudent." + sort + " " + direction;
            }
            return sortString;
        }

        /**
         * Buttons for the current page, filled by search when a user is in the session.
         */
        private List<Sysresource> menu = new ArrayList<Sysresource>();

        /**
         * Page of results and full match count that search exposes through the getters.
         */
        private List<Dbstudent> rows = new ArrayList<Dbstudent>();
        private int total = 0;

        /**
         * Reads paging from the rows and page request parameters, runs the page query and the
         * count with the same conditions, and maps each result row into a Dbstudent.
         */
        public String search() {
            if (!StringUtil.isEmpty(baseUtil.request().getParameter("rows"))) {
                pageSize = StringUtil.toInt(baseUtil.request().getParameter("rows"));
            }
            if (!StringUtil.isEmpty(baseUtil.request().getParameter("page"))) {
                currentPage = StringUtil.toInt(baseUtil.request().getParameter("page"));
            }
            ArrayList<ParameterV1> paraArrayList = paraments();
            // Left joins keep students with no matching organization, major or class; the joined
            // names then come back null.
            String tablename = "dbstudent " +
                "left join sysorganization on dbstudent.organizationno = sysorganization.organizationno " +
                "left join dbmajor on dbstudent.zyh = dbmajor.zydm " +
                "left join dbclass on dbstudent.bh = dbclass.bh";
            // The column order here must match the fields list below and the indexes read in the
            // loop.
            String selectSQL = "select dbstudent.id as dbstudentid,dbstudent.loginname,dbstudent.Name,dbstudent.csrq,dbstudent.mz,dbstudent.sfzh,dbstudent.organizationnosname,dbmajor.zymc,dbclass.bjmc,dbstudent.nj,dbstudent.lxdh from " + tablename;
            selectSQL = selectSQL + DBUtils.wheresql(paraArrayList);
            String countSQL = "select count(dbstudent.id) from " + tablename;
            countSQL = countSQL + DBUtils.wheresql(paraArrayList);
            // Passed to both the page query and the count, so the superadmin account is excluded
            // from the total as well as from the rows.
            String otherCondtion = " dbstudent.loginname<>'superadmin' " + getSortString(); //排除超级管理员和按排序要求
            List<String> fields = StringUtil.splitToList(",", "dbstudentid,loginname,name,csrq,mz,sfzh,organizationnosname,zymc,bjmc,nj,lxdh");
            // Each element is an Object[] for one record of page currentPage with pageSize rows.
            ArrayList<Object> dbstudents = dbstudentManager.get(selectSQL, paraArrayList, fields, otherCondtion, pageSize, currentPage);
            int recordCount = dbstudentManager.getRecordCount(countSQL, paraArrayList, otherCondtion);
            //根据查询结果重新拼结果
            for (int i = 0; i < dbstudents.size(); i++) {
                Object[] objects = (Object[]) dbstudents.get(i);
                Dbstudent newDbstudent = new Dbstudent();
                // The id goes through its string form, so any numeric type from the driver
                // converts; the remaining columns are cast to String, so each must come back as a
                // string or null.
                newDbstudent.setId(StringUtil.toLong(objects[0].toString()));
                newDbstudent.setLoginname((String) objects[1]);
                newDbstudent.setName((String) objects[2]);
                newDbstudent.setCsrq((String) objects[3]);
                newDbstudent.setMz((String) objects[4]);
                newDbstudent.setSfzh((String) objects[5]);
                newDbstudent.setOrganizationnosname((String) objects[6]);
                newDbstudent.setZymc((String) objects[7]);
                newDbstudent.setBjmc((String) objects[8]);
                newDbstudent.setNj((String) objects[9]);
                newDbstudent.setLxdh((String) objects[10]);
                // dbstudentList is also what exportDbstudent writes to the workbook.
                dbstudentList.add(newDbstudent);
            }
            //获取按钮
            if (sessionInfo != null) {
                // Buttons are chosen for the referring page's path from the user's resources.
                menu = SysUtils.getButton(sysuserResources, baseUtil.getRefererPath());
            }
            rows = dbstudentList;
            total = recordCount;
            return SUCCESS;
        }
        private MD5 md5 = new MD5();
        /**
         * An id of 0 adds a new record; any other id updates the stored record after a range
         * check.
         */
        public String saveOrUpdate() {
            DbstudentValidate dbstudentValidate = new DbstudentValidate();
            if (dbstudent.getId() == 0) {
                // Derived chain and names are filled before validation so that the validator sees
                // them.
                dbstudent.setOrganizationnos(sysorganizationManager.getPids(dbstudent.getOrganizationno()));
                dbstudent.setOrganizationnosname(sysorganizationManager.getPidsname(dbstudent.getOrganizationno()));
                dbstudent.setSyszdmc(sysareaManager.getPidsname(dbstudent.getSyszd()));
                if (!dbstudentValidate.checkInput(dbstudent)) {
                    errorList = dbstudentValidate.getErrorList();
                    return INPUT;
                } else {
                    // A duplicate returns INPUT without filling errorList.
                    if (!dbstudentManager.isExist(dbstudent)) {
                        dbstudentManager.add(dbstudent);
                        json.setSuccess(true);
                        return SUCCESS;
                    } else {
                        return INPUT;
                    }
                }
            } else {
                // The range check runs before the stored record is loaded.
                if (!dbstudentManager.checkID(dbstudent.getId(), "", allowedidsSQL())) {
                    return INPUT;
                }
                Dbstudent dbstudentUpdate = dbstudentManager.get(dbstudent.getId());
                // Derived organization fields are recomputed only when the submitted code differs
                // from the stored one; the same holds for the area name below.
                if (!StringUtil.equals(dbstudent.getOrganizationno(), dbstudentUpdate.getOrganizationno())) {
                    dbstudent.setOrganizationnos(sysorganizationManager.getPids(dbstudent.getOrganizationno()));
                    dbstudent.setOrganizationnosname(sysorganizationManager.getPidsname(dbstudent.getOrganizationno()));
                }
                if (!StringUtil.equals(dbstudent.getSyszd(), dbstudentUpdate.getSyszd())) {
                    dbstudent.setSyszdmc(sysareaManager.getPidsname(dbstudent.getSyszd()));
                }
                // A role seq of 1 or less may overwrite every field except id and login name; a
                // higher seq also keeps the stored name, organization, major, grade, category,
                // schooling length, enrollment date, class and ID number. Example: with seq "2", a
                // submitted name change is ignored.
                if (StringUtil.toInt(sessionUsertype.getSeq()) <= 1) {
                    BeanUtils.copyProperties(dbstudent, dbstudentUpdate, new String[]{"id", "loginname"});
                } else {
                    BeanUtils.copyProperties(dbstudent, dbstudentUpdate, new String[]{"id", "loginname", "name", "organizationno", "organizationnos", "organizationnosname","zyh", "nj", "xslbm", "xz", "rxrq", "bh", "sfzh"});
                }

                // Validation runs on the merged stored entity, not on the submitted form.
                if (!dbstudentValidate.checkInput(dbstudentUpdate)) {
                    errorList = dbstudentValidate.getErrorList();
                    return INPUT;
                } else {
                    dbstudentManager.saveOrUpdate(dbstudentUpdate);
                    json.setSuccess(true);
                    return SUCCESS;
                }
            }
        }

        public String edit() {
            // The range check comes first; only a permitted, non-zero id is loaded for the form.
            if (!dbstudentManager.checkID(id, "", allowedidsSQL())) {
                return INPUT;
            } else {
                if (id != 0) {
                    dbstudent = dbstudentManager.get(id);
                    return SUCCESS;
                } else {
                    return INPUT;
                }
            }
        }

        public String delete() {
            // The range check runs before the empty-list test, with -1 in place of a single id and
            // the whole list string passed on.
            if (!dbstudentManager.checkID(-1, list, allowedidsSQL())) {
                return INPUT;
            } else {
                if (list.length() > 0) {
                    dbstudentManager.delete(list);
                    json.setSuccess(true);
                    return SUCCESS;
                } else {
                    return INPUT;
                }
            }
        }

        /**
         * Client-supplied path of the uploaded file; only its extension and last path segment are
         * used.
         */
        private String excelPath = "";
        private List<Dbstudent> excelDbstudentList = new ArrayList<Dbstudent>();
        private List<String> importStringList = new ArrayList<String>();

        public String importDbstudent() throws IOException {
            // Extension is the text after the last dot, compared case-sensitively: "up/a.xls"
            // gives "xls" and fileName "a.xls"; "a.XLS" or "a.xlsx" is rejected.
            String ext = excelPath.substring(excelPath.lastIndexOf(".") + 1, excelPath.length()); //文件扩展名
            String fileName = excelPath.substring(excelPath.lastIndexOf("/") + 1, excelPath.length());
            if (!"xls".equals(ext)) {
                importStringList.add("<font class='text-red'>模板文件出错。</font>");
                return INPUT;
            }
            BaseUtil baseUtil = new BaseUtil();
            // The directory part of the submitted path is dropped; the file is looked up under the
            // real path by name only.
            excelPath = baseUtil.getRealPath() + "/" + fileName; //Excel文件的绝对路径
            ExcelUtil excelUtil = new ExcelUtil();
            // Each String[] is one sheet row; cell 0 is a sequence number and is skipped.
            List<String[]> list = excelUtil.readExcel(excelPath); //逐行读取Excel，第0列为序号
            dbstudentList = new ArrayList<Dbstudent>();
            if (list != null) {
                // Every row must have at least 32 cells, since index 31 is read; a shorter array
                // throws ArrayIndexOutOfBoundsException.
                for (int i = 0; i < list.size(); i++) {
                    Dbstudent excelDbstudent = new Dbstudent();
                    String[] cellList = list.get(i);
                    //toIntstr去掉数值单元格里面的.0，其他文本原样保留
                    excelDbstudent.setLoginname(StringUtil.toIntstr(cellList[1])); //学号
                    excelDbstudent.setName(cellList[2]);
                    excelDbstudent.setXmpy(cellList[3]);
                    excelDbstudent.setOrganizationno(StringUtil.toIntstr(cellList[4]));
                    excelDbstudent.setZyh(StringUtil.toIntstr(cellList[5]));
                    excelDbstudent.setXslbm(StringUtil.toIntstr(cellList[6]));
                    excelDbstudent.setXz(StringUtil.toIntstr(cellList[7]));
                    excelDbstudent.setRxrq(cellList[8]);
                    excelDbstudent.setNj(StringUtil.toIntstr(cellList[9]));
                    excelDbstudent.setBh(StringUtil.toIntstr(cellList[10]));
                    excelDbstudent.setSfzh(StringUtil.toIntstr(cellList[11]));
                    excelDbstudent.setXb(StringUtil.toIntstr(cellList[12]));
                    excelDbstudent.setCsrq(cellList[13]);
                    excelDbstudent.setMz(StringUtil.toIntstr(cellList[14]));
                    excelDbstudent.setJg(cellList[15]);
                    excelDbstudent.setZzmm(StringUtil.toIntstr(cellList[16]));
                    excelDbstudent.setJkzkm(StringUtil.toIntstr(cellList[17]));
                    excelDbstudent.setXzz(cellList[18]);
                    excelDbstudent.setSyszd(StringUtil.toIntstr(cellList[19]));
                    excelDbstudent.setHkszd(cellList[20]);
                    excelDbstudent.setHkxzm(StringUtil.toIntstr(cellList[21]));
                    excelDbstudent.setTc(cellList[22]);
                    excelDbstudent.setLxdh(StringUtil.toIntstr(cellList[23]));
                    excelDbstudent.setJtlxdh(StringUtil.toIntstr(cellList[24]));
                    excelDbstudent.setTxdz(cellList[25]);
                    excelDbstudent.setYzbm(StringUtil.toIntstr(cellList[26]));
                    excelDbstudent.setDzxx(cellList[27]);
                    excelDbstudent.setQq(StringUtil.toIntstr(cellList[28]));
                    excelDbstudent.setZydz(cellList[29]);
                    excelDbstudent.setZp(cellList[30]);
                    excelDbstudent.setJgmc(cellList[31]);
                    //与添加相同，生成所在机构和生源所在地名称
                    excelDbstudent.setOrganizationnos(sysorganizationManager.getPids(excelDbstudent.getOrganizationno()));
                    excelDbstudent.setOrganizationnosname(sysorganizationManager.getPidsname(excelDbstudent.getOrganizationno()));
                    excelDbstudent.setSyszdmc(sysareaManager.getPidsname(excelDbstudent.getSyszd()));
                    excelDbstudentList.add(excelDbstudent);
                }
                // Second pass: each row is checked and saved on its own, so one bad row does not
                // stop the rest; messages use 1-based positions in the read list.
                DbstudentValidate dbstudentValidate = new DbstudentValidate();
                String importString = "";
                for (int i = 0; i < excelDbstudentList.size(); i++) {
                    // The shared dbstudent field is reassigned per row, so after the loop getModel
                    // returns the last row.
                    dbstudent = excelDbstudentList.get(i);
                    // The header row is recognized by its login-name cell holding the column
                    // title.
                    if ("学号".equals(dbstudent.getLoginname())) {
                        importString = "<span class='text-red'>第" + (i + 1) + "行标题行未导入；</span>";
                    } else if (dbstudentValidate.checkInput(dbstudent) && !dbstudentManager.isExist(dbstudent)) {
                        dbstudentManager.add(dbstudent);
                        importString = "第" + (i + 1) + "行导入成功；";
                    } else {
                        importString = "<span class='text-red'>第" + (i + 1) + "行导入失败，数据有误或已存在，请检查；</span>";
                    }
                    importStringList.add(importString);
                }
            }
            // SUCCESS is returned even when readExcel gives null, with no messages added.
            return SUCCESS;
        }
        /**
         * Next sheet row to be written during export.
         */
        private int currentRow = 0;

        /**
         * Runs search first, so the export holds the same filters, sort and page as the list view,
         * that is, at most pageSize records of the current page.
         */
        public String exportDbstudent() throws SQLException, IOException {
            search();
            ExcelUtil excelUtil = new ExcelUtil();
            FileUtil fileobj = new FileUtil();
            String mobanFile = baseUtil.getRealPath() + "/templet/dbstudent.xls"; //模版路径
            // The generated name is also returned to the client as the download path.
            String filename = "dbstudent-" + baseUtil.autoNo() + ".xls";
            String exportFile = baseUtil.getRealPath() + "/report/" + filename; //生成的文件路径和文件名
            // Writing into a copy leaves the template unchanged for the next export.
            fileobj.copyFile(mobanFile, exportFile); //复制文件
            HSSFWorkbook workbook;
            // The input stream is closed here, before the same file is opened again for writing at
            // the end.
            try (FileInputStream fis = new FileInputStream(exportFile)) { //生成文件的流对象
                workbook = new HSSFWorkbook(fis);
            }
            HSSFSheet sheet1 = workbook.getSheet("用户数据");
            // A missing sheet returns INPUT with success false; the copied file stays in the
            // report folder.
            if (sheet1 == null) {
                json.setSuccess(false);
                return INPUT;
            }
            if (dbstudentList.size() > 0) {
                // Opens one blank row per record starting at row 1, so anything already at row 1
                // or below in the template is pushed down; skipped when there is nothing to write.
                excelUtil.insertBlankRow(sheet1, 1, dbstudentList.size()); //追加的插入行
            }
            // Row 0 keeps the template's header; data starts at row 1.
            currentRow = 1; //从行追加数据到Excel表中
            for (int i = 0; i < dbstudentList.size(); i++) {
                // Column 0 gets a 1-based sequence number; columns 1 to 6 get organization names,
                // login name, name, major, class and phone.
                excelUtil.writeInTemplate(sheet1, String.valueOf(i + 1), currentRow, 0);
                excelUtil.writeInTemplate(sheet1, dbstudentList.get(i).getOrganizationnosname(), currentRow, 1);
                excelUtil.writeInTemplate(sheet1, dbstudentList.get(i).getLoginname(), currentRow, 2);
                excelUtil.writeInTemplate(sheet1, dbstudentList.get(i).getName(), currentRow, 3);
                excelUtil.writeInTemplate(sheet1, dbstudentList.get(i).getZymc(), currentRow, 4);
                excelUtil.writeInTemplate(sheet1, dbstudentList.get(i).getBjmc(), currentRow, 5);
                excelUtil.writeInTemplate(sheet1, dbstudentList.get(i).getLxdh(), currentRow, 6);
                // Relies on writeInTemplate having created the row and cells 0 to 6; getRow and
                // getCell return null otherwise.
                HSSFRow row = sheet1.getRow(currentRow);
                HSSFCellStyle style = excelUtil.cellStyle(workbook);
                row.setHeightInPoints(25);
                row.getCell(0).setCellStyle(style);
                row.getCell(1).setCellStyle(style);
                row.getCell(2).setCellStyle(style);
                row.getCell(3).setCellStyle(style);
                row.getCell(4).setCellStyle(style);
                row.getCell(5).setCellStyle(style);
                row.getCell(6).setCellStyle(style);
                currentRow = currentRow + 1;
            }

            try (FileOutputStream fos = new FileOutputStream(exportFile)) {
                workbook.write(fos);
            }
            json.setSuccess(true);
            // Path relative to the calling page, which the client uses to download the file.
            json.setMsg("../report/" + filename);
            return SUCCESS;
        }

        public List getDbstudentList() {
            return dbstudentList;
        }

        public Dbstudent getDbstudent() {
            return dbstudent;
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

        public List<Dbstudent> getRows() {
            return rows;
        }

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public void setDbstudent(Dbstudent dbstudent) {
            this.dbstudent = dbstudent;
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
         * ModelDriven exposes dbstudent, so request parameters bind to its properties; it is null
         * until setDbstudent or import assigns it.
         */
        public Object getModel() {
            return dbstudent;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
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
        private String password1;

        public String getPassword1() {
            return password1;
        }

        public void setPassword1(String password1) {
            this.password1 = password1;
        }

        public void setZyh(String zyh) {
            this.zyh = zyh;
        }

        public void setBh(String bh) {
            this.bh = bh;
        }

        public void setNj(String nj) {
            this.nj = nj;
        }

        public void setCc(String cc) {
            this.cc = cc;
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

        /**
         * The three manager setters supply the services that every action method uses; each must
         * be called before any action runs.
         */
        public void setSysorganizationManager(SysorganizationManager sysorganizationManager) {
            this.sysorganizationManager = sysorganizationManager;
        }

        public void setDbstudentManager(DbstudentManager dbstudentManager) {
            this.dbstudentManager = dbstudentManager;
        }

        public void setSysareaManager(SysareaManager sysareaManager) {
            this.sysareaManager = sysareaManager;
        }
    }
