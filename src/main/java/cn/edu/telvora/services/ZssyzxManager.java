package cn.edu.telvora.services;

import cn.edu.telvora.common.ParameterV1;
import cn.edu.telvora.model.Zssyzx;

import java.util.ArrayList;
import java.util.List;

/**
 * Service contract for Zssyzx records. It has the same set of CRUD and paged-query operations as
 * the other record managers in this package.
 */
public interface ZssyzxManager{
 
	/*************************************************************************
	* 说明：声明添加操作
    * @param zssyzx 
	*************************************************************************/
	public void add(Zssyzx zssyzx);
   	
	/*************************************************************************
	* 说明：声明读取操作
	* @param id 标识
	* @return Zssyzx
	*************************************************************************/
 	public Zssyzx get(long id);
 	
 	/*************************************************************************
	* 说明：声明删除操作
	* @param ids 标识组
	*************************************************************************/
	public void delete(String ids);
  
	/*************************************************************************
	* 说明：声明添加或编辑操作
	* @param zssyzx 
	*************************************************************************/
	public void saveOrUpdate(Zssyzx zssyzx);

	/****************************************************************************************
     * 说明：执行指定字段&指定条件的查询操作
     * @param tableName 实体类
     * @param paraArrayList 参数数组集合 
     * @param otherCondtion 其它条件
     * @param order 排序<br /> 
     * @param pageSize 页面大小<br /> 
     * @param currentPageNO 当前页码<br /> 
     * @return ArrayList<Zssyzx>
     ****************************************************************************************/
	public ArrayList<Zssyzx> get(String tableName, ArrayList<ParameterV1> paraArrayList, String otherCondtion, String order, int pageSize, int currentPageNO);
	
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
     * @param paraArrayList Zssyzx参数数组集合 
     * @param otherCondtion 其它条件
     * @param pageSize 页面大小<br /> 
     * @param currentPageNO 当前页码<br /> 
     * @return ArrayList<Zssyzx>
     ****************************************************************************************/
	public ArrayList<Zssyzx> get(ArrayList<ParameterV1> paraArrayList, String otherCondtion, int pageSize, int currentPageNO);
	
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
     * @return ArrayList<Zssyzx>
	************************************************************************************************/
	public ArrayList<Zssyzx> get(String sql, ArrayList<ParameterV1> paraArrayList, String otherCondition);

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
	public boolean isExist(Zssyzx e);
 
	/**
	 * Looks up a single record by a string key. Which column the key matches is left to the
	 * implementation.
	 */
	public Zssyzx get(String key);
	/**
	 * Adds the records one by one in list order. An empty list adds nothing.
	 */
	public void importZssyzx(List<Zssyzx> zssyzxList);
	
	/**
	 * Tests whether id, or each id in the comma-separated list, is within the id set returned by
	 * sql. Callers use "all" as sql to allow any id.
	 */
	public boolean checkID(long id, String list,String sql);
	}
