package cn.edu.telvora.dao;

import cn.edu.telvora.common.ParameterV1;

import java.util.ArrayList;
import java.util.List;

/**
 * @package cn.edu.telvora.dao
 * @description 基类接口
 */
public interface BaseDaoI<T> {
	/**
	 * 添加
	 */
	public void add(T entity);

	/**
	 * 获得某个对象
	 * @param entityPOClass
	 * @param id
	 * @return
	 */
	public T get(Class<T> entityPOClass,long id);

	/**
	 * 删除某个对象
	 * @param entityPOClass
	 * @param id
	 */
	public void delete(Class<T> entityPOClass,String id);

	/**
	 * 更新保存某个对象
	 * @param t
	 */
	public void saveOrUpdate(T t);
	/**
	 * 得到满足条件的信息
	 * @param entityPOClass
	 * @param tableName
	 * @param paramentList
	 * @param otherCondition
	 * @param order
	 * @param pageSize
	 * @param currentPage
	 * @return
	 */
	public ArrayList<T> get(Class<T> entityPOClass,String tableName,ArrayList<ParameterV1> paramentList,String otherCondition,String order,int pageSize,int currentPage);
	/**
	 * 
	 * @param entityPOClass
	 * @param tableName
	 * @param paramentList
	 * @param otherCondition
	 * @param order
	 * @return
	 */
	public int getRecordCount(Class<T> entityPOClass,String tableName,ArrayList<ParameterV1> paramentList,String otherCondition,String order);
	/**
	 * 
	 * @param entityPOClass
	 * @param paramentList
	 * @param otherCondition
	 * @param pageSize
	 * @param currentPage
	 * @return
	 */
	public ArrayList<T> get(Class<T> entityPOClass, ArrayList<ParameterV1> paramentList,String otherCondition,int pageSize,int currentPage);
	
	/**
	 * 
	 * @param entityPOClass
	 * @param paramentList
	 * @param otherCondition
	 * @return
	 */
	public int getRecordCount(Class<T> entityPOClass, ArrayList<ParameterV1> paramentList,String otherCondition);
	
	/**
	 * 
	 * @param sql
	 * @param fieldList
	 * @param pageSize
	 * @param currentPage
	 * @return
	 */
	public ArrayList<Object> get(String sql,List<String> fieldList, int pageSize,int currentPage);
	
	/**
	 * 
	 * @param sql
	 * @return
	 */
	public  int getRecordCount(String sql);
	/**
	 * @param sql
	 * @param paramentList
	 * @param otherCondition
	 * @param entityPOClass
	 * @return
	 */
	public ArrayList<T> get(String sql, ArrayList<ParameterV1> paramentList,String otherCondition,Class<T> entityPOClass);
	
	/**
	 * @param sql
	 * @param paramentList
	 * @param fields
	 * @param otherCondition
	 * @param pageSize
	 * @param currentPage
	 * @return
	 */
	public ArrayList<Object> get(String sql, ArrayList<ParameterV1> paramentList,List<String> fields, String otherCondition,int pageSize,int currentPage);
	/**
	 * 
	 * @param sql
	 * @param paramentList
	 * @param otherCondition
	 * @return
	 */
	public int getRecordCount(String sql, ArrayList<ParameterV1> paramentList, String otherCondition);
	
	/**
	 * @param sql
	 */
	public void execute(String sql);
}
