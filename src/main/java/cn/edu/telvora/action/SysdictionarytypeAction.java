/*
 * Handles Struts2 requests to list, edit, save and delete dictionary types; each public String
 * method returns the name of its result. search defaults pid to "0", then paraments turns pid and
 * an optional name into filters. Those filters and the ORDER BY tail from getSortString go to
 * SysdictionarytypeManager for both the page and the count. The session user and resources are
 * read when the action is built and serve only the page's button menu.
 */
package cn.edu.telvora.action;

import cn.edu.telvora.basic.BaseUtil;
import cn.edu.telvora.basic.MD5;
import cn.edu.telvora.basic.StringUtil;
import cn.edu.telvora.common.ParameterV1;
import cn.edu.telvora.common.SysUtils;
import cn.edu.telvora.model.Sysdictionarytype;
import cn.edu.telvora.model.Sysresource;
import cn.edu.telvora.model.Sysuser;
import cn.edu.telvora.pageModel.Json;
import cn.edu.telvora.services.SysdictionarytypeManager;
import cn.edu.telvora.services.SysorganizationManager;
import cn.edu.telvora.validate.SysdictionarytypeValidate;

import com.opensymphony.xwork2.ActionSupport;
import com.opensymphony.xwork2.ModelDriven;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpSession;

@SuppressWarnings("unchecked")
public class SysdictionarytypeAction extends ActionSupport implements ModelDriven
{
    private SysdictionarytypeManager sysdictionarytypeManager;
    private SysorganizationManager sysorganizationManager;

    private BaseUtil baseUtil = new BaseUtil();
    /**
     * The session and both attributes are read once, at construction; sessionInfo may be null,
     * which search checks before building the menu.
     */
    private HttpSession mySession = baseUtil.getSession();

    private Sysuser sessionInfo=(Sysuser)mySession.getAttribute("sessionInfo");
    private List<Sysresource> sysuserResources = (List<Sysresource>)mySession.getAttribute("sysuserResources");
    /**
     * Stays 0 without an id parameter, and edit then loads nothing.
     */
    private long id=0;
    private String list ="";//用于封装选中列表记录id的字符串

    private Sysdictionarytype sysdictionarytype;
    private ArrayList errorList = new ArrayList();

    private List<Sysdictionarytype> sysdictionarytypeList;
    private int pageSize = 15;
    private int currentPage=1;

    private String sort;
    private String order;
    private String name;
    private String pid;
    /**
     * Builds up to two filters: name, passed through GetPostChinese with the like operator, and
     * pid by equality. The pid test checks for empty before null, which still holds because
     * "".equals(null) is false.
     */
    public ArrayList<ParameterV1> paraments()
    {
        ArrayList<ParameterV1> paraList = new ArrayList<ParameterV1>();
        if(StringUtil.isNotEmpty(name)){
            ParameterV1 para1 = new ParameterV1("name", " like ", baseUtil.GetPostChinese(name));
            paraList.add(para1);
        }
        if(!"".equals(pid)  && pid!=null){
            ParameterV1 para2 = new ParameterV1("pid", " = ", pid);
            paraList.add(para2);
        }
        return paraList;
    }
    /**
     * Same rule as the dictionary action but defaulting to typeno: no sort gives " order by
     * typeno", and sort=name with order=desc gives " order by name desc".
     */
    private String getSortString(){
        String sortString = " order by typeno";
        //排序字段只接受列名，排序方向只接受asc/desc
        if(StringUtil.isNotEmpty(sort) && sort.matches("[A-Za-z_][A-Za-z0-9_]*"))	{
            sortString = " order by " + sort + ("desc".equalsIgnoreCase(order) ? " desc" : " asc");
        }
        return sortString;
    }
    private List<Sysresource> menu = new ArrayList<Sysresource>();
    private List<Sysdictionarytype> rows;//与datagrid控件中的rows对应
    private int total=0;
    /**
     * pid is defaulted before paraments runs, so every search filters on pid, and a request
     * without one lists pid = "0". The same filters then feed both the page and the count.
     */
    public String search(){
        pid = StringUtil.isEmpty(pid)?"0":pid;
        System.out.print("pid:"+pid);
        if(!StringUtil.isEmpty(baseUtil.request().getParameter("rows"))){
            pageSize = StringUtil.toInt(baseUtil.request().getParameter("rows"));
        }
        if(!StringUtil.isEmpty(baseUtil.request().getParameter("page"))){
            currentPage = StringUtil.toInt(baseUtil.request().getParameter("page"));
        }
        ArrayList<ParameterV1> paraArrayList=paraments();
        String otherCondtion="";
        String sortString = getSortString();
        otherCondtion = (otherCondtion.trim().length()<=0)?" 1=1 "+sortString:otherCondtion+sortString;
        sysdictionarytypeList = sysdictionarytypeManager.getSysdictionarytype(paraArrayList, otherCondtion,
                pageSize, currentPage);
        int recordCount = sysdictionarytypeManager.getRecordCount(paraArrayList, otherCondtion);
        if(sessionInfo != null){
            menu = SysUtils.getButton(sysuserResources,baseUtil.getRefererPath());
        }
        rows=sysdictionarytypeList;
        total=recordCount;
        return "success";
    }
    /**
     * Returns success whether or not a record was loaded; with an id of 0 or less,
     * sysdictionarytype is left as bound.
     */
    public String edit(){
        if(id >0){
            sysdictionarytype = sysdictionarytypeManager.getSysdictionarytype(id);
        }
        return "success";
    }

    MD5 md5 = new MD5();
    /**
     * Result read through getJson; this action only ever sets its success flag.
     */
    Json json = new Json();
    /**
     * Invalid input returns input with the validator's messages. A null id inserts the type unless
     * isExist finds it, in which case a duplicate message is appended. Any other id saves the
     * bound type as an update, with success set on json.
     */
    public String saveOrUpdate()throws SQLException
    {
        SysdictionarytypeValidate sysdictionarytypeValidate= new SysdictionarytypeValidate();
        if(!sysdictionarytypeValidate.checkInput(sysdictionarytype)){
            errorList = sysdictionarytypeValidate.getErrorList();
            return "input";
        }
        if(sysdictionarytype.getId() == null){
            if(!sysdictionarytypeManager.isExist(sysdictionarytype)){//isExist方法判断是否已存在
                sysdictionarytypeManager.addSysdictionarytype(sysdictionarytype);
                json.setSuccess(true);
                return "success";
            }else{
                errorList.add("已存在");
                return "input";
            }
        }else{
            sysdictionarytypeManager.saveOrUpdate(sysdictionarytype);
            json.setSuccess(true);
            return "success";
        }
    }

    /**
     * The whole list string goes to the manager in one call; an empty list returns input without
     * touching data.
     */
    public String delete(){
        if(list.length()>0){
            sysdictionarytypeManager.delete(list);
            json.setSuccess(true);
            return "success";
        }else{
            return "input";
        }
    }

    /**
     * 此处为依赖注入业务层对象(不可少)
     * @param sysdictionarytypeManager
     */
    public void setSysdictionarytypeManager(SysdictionarytypeManager sysdictionarytypeManager) {
        this.sysdictionarytypeManager = sysdictionarytypeManager;
    }
    public SysdictionarytypeManager getSysdictionarytypeManager() {
        return sysdictionarytypeManager;
    }
    public long getId() {
        return id;
    }
    public void setId(long id) {
        this.id = id;
    }
    public List getSysdictionarytypeList() {
        return sysdictionarytypeList;
    }
    public Sysdictionarytype getSysdictionarytype() {
        return sysdictionarytype;
    }
    public void setSysdictionarytypeList(List sysdictionarytypeList) {
        this.sysdictionarytypeList = sysdictionarytypeList;
    }
    public void setSysdictionarytype(Sysdictionarytype sysdictionarytype) {
        this.sysdictionarytype = sysdictionarytype;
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
     * ModelDriven hook returning the current type, which stays null until the setter or edit
     * assigns one.
     */
    @Override
    public Object getModel() {
        return sysdictionarytype;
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
    public void setSysorganizationManager(SysorganizationManager sysorganizationManager) {
        this.sysorganizationManager = sysorganizationManager;
    }
    public List<Sysdictionarytype> getRows() {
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
    public String getName() {
        return name;
    }
    public void setName(String name) {
        this.name = name;
    }

    /**
     * Bound from the request and never read back through a getter; search replaces an empty value
     * with "0".
     */
    public void setPid(String pid) {
        this.pid = pid;
    }

}
