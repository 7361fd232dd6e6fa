package cn.edu.telvora.services;

import cn.edu.telvora.common.ParameterV1;
import cn.edu.telvora.model.Sysrole;
import cn.edu.telvora.model.Sysuser;

import java.util.ArrayList;
import java.util.List;

/**
 * Service contract for Sysuser records. Implementations pass the list queries to a data-access
 * layer; the otherCondtion and order strings are added to the query as they are given.
 */
public interface SysuserManager{
 
	/*************************************************************************
	* 说明：声明添加操作
    * @param sysuser 
	*************************************************************************/
	public void add(Sysuser sysuser);
   	
	/*************************************************************************
	* 说明：声明读取操作
	* @param id 标识
	* @return Sysuser
	*************************************************************************/
 	public Sysuser get(long id);
 	
 	/*************************************************************************
	* 说明：声明删除操作
	* @param ids 标识组
	*************************************************************************/
	public void delete(String ids);
  
	/*************************************************************************
	* 说明：声明添加或编辑操作
	* @param sysuser 
	*************************************************************************/
	public void saveOrUpdate(Sysuser sysuser);

	/****************************************************************************************
     * 说明：执行指定字段&指定条件的查询操作
     * @param tableName 实体类
     * @param paraArrayList 参数数组集合 
     * @param otherCondtion 其它条件
     * @param order 排序<br /> 
     * @param pageSize 页面大小<br /> 
     * @param currentPageNO 当前页码<br /> 
     * @return ArrayList<Sysuser>
     ****************************************************************************************/
	public ArrayList<Sysuser> get(String tableName, ArrayList<ParameterV1> paraArrayList, String otherCondtion, String order, int pageSize, int currentPageNO);
	
	/****************************************************************************************
     * 说明：执行指定字段&指定条件的查询操作
     * @param tableName 实体类
     * @param paraArrayList 参数数组集合
     * @param otherCondtion 其它条件
     * @param order 排序
     * @return 记录数
     ****************************************************************************************/
	public int getRecordCount(String tableName, ArrayList<ParameterV1> paraArrayList, String otherCondtion, String order);
	
	/****************************************************************************************
     * 说明：执行指定字段&指定条件的查询操作
     * @param paraArrayList Sysuser参数数组集合 
     * @param otherCondtion 其它条件
     * @param pageSize 页面大小<br /> 
     * @param currentPageNO 当前页码<br /> 
     * @return ArrayList<Sysuser>
     ****************************************************************************************/
	public ArrayList<Sysuser> get(ArrayList<ParameterV1> paraArrayList, String otherCondtion, int pageSize, int currentPageNO);
	
	/************************************************************************************************
     * 说明：执行指定字段&指定条件的查询操作	
     * @param paraArrayList 参数数组集合
     * @param otherCondtion 其它条件
     * @return 记录数
     ************************************************************************************************/
	public int getRecordCount(ArrayList<ParameterV1> paraArrayList, String otherCondtion);
	
	/************************************************************************************************
     * 说明：执行指定字段&指定条件的查询操作	
     * @param sql 自定义查询语句
     * @param fields 查询字段
     * @param pageSize 页面大小
     * @param currentPageNO 当前页码
     * @return 查询结果
     ************************************************************************************************/
	public ArrayList<Object> get(String sql, List<String> fields, int pageSize, int currentPageNO);
	
	/************************************************************************************************
     * 说明：获取自定义查询语句的记录数
     * @param sql 自定义查询语句
     * @return 记录数
     ************************************************************************************************/
	public int getRecordCount(String sql);
	
	/************************************************************************************************
     * 说明：执行自定义查询语句     
     * @param sql 自定义查询语句
     * @param paraArrayList 参数数组集合
     * @param otherCondition 其它查询内容条件
     * @return ArrayList<Sysuser>
	************************************************************************************************/
	public ArrayList<Sysuser> get(String sql, ArrayList<ParameterV1> paraArrayList, String otherCondition);

	/***************************************************************************
	 * 说明：执行自定义查询语句     
	 * @param sql 自定义查询语句
	 * @param arrayList 参数列表
	 * @param fields 查询字段
	 * @param otherCondition 其它查询内容条件
	 * @param pageSize 页面大小
	 * @param currentPageNO 当前页码
	 * @return 查询结果
     ***************************************************************************/
	public ArrayList<Object> get(String sql, ArrayList<ParameterV1> arrayList, List<String> fields, String otherCondition, int pageSize, int currentPageNO);
	
    /***************************************************************************
     * 说明：获取记录总数    
     * @param sql 自定义查询语句 
     * @param arrayList 参数列表
     * @param otherCondition 其它查询内容条件 
     * @return int
     ***************************************************************************/
	public int getRecordCount(String sql, ArrayList<ParameterV1> arrayList, String otherCondition);
	
	 /***************************************************************************
     * 说明：执行sql语句
     * @param sql
     * @return void
     ***************************************************************************/
	public void execute(String sql);
	
	/*************************************************************************
	* 说明：判断数据是否存在	
	* @param e	实体
	* @return	是否存在
	*************************************************************************/
	public boolean isExist(Sysuser e);
	
	/*************************************************************************
	* 说明：用户登录	
	* @param sysuser
	* @return boolean	
	*************************************************************************/
	public boolean isLogin(Sysuser sysuser) throws Exception;
 
	/**
	 * Looks up one user by login name. By the pattern of the sibling managers, this returns the
	 * first match or null when no row matches.
	 */
	public Sysuser get(String loginname);
	/**
	 * Adds each user in list order. The signature does not say whether rows added before a failure
	 * stay stored.
	 */
	public void importSysuser(List<Sysuser> sysuserList);
	
	/**
	 * Checks that the given id, or every id in the comma-separated list, falls within the id set
	 * selected by sql. In the sibling implementations, sql equal to "all" passes every check.
	 */
	public boolean checkID(long id, String list,String sql);
	
	/**
	 * Tests a user against a role. The return value is the only result; nothing here says whether
	 * either argument is changed.
	 */
	public boolean checkRoleno(Sysrole sysrole, Sysuser sysuser) ;
	}
