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
	 * @param hql
	 * @param paramentList
	 * @param orderBy
	 * @param groupBy
	 * @param pageSize
	 * @param currentPage
	 * @return
	 */
	public ArrayList<T> get(Class<T> entityPOClass,String hql,ArrayList<ParameterV1> paramentList,String orderBy,String groupBy,int pageSize,int currentPage);
	/**
	 * 
	 * @param entityPOClass
	 * @param hql
	 * @param paramentList
	 * @param orderBy
	 * @param groupBy
	 * @return
	 */
	public int getRecordCount(Class<T> entityPOClass,String hql,ArrayList<ParameterV1> paramentList,String orderBy,String groupBy);
	/**
	 * 
	 * @param entityPOClass
	 * @param paramentList
	 * @param orderBy
	 * @param pageSize
	 * @param currentPage
	 * @return
	 */
	public ArrayList<T> get(Class<T> entityPOClass, ArrayList<ParameterV1> paramentList,String orderBy,int pageSize,int currentPage);
	
	/**
	 * 
	 * @param entityPOClass
	 * @param paramentList
	 * @param orderBy
	 * @return
	 */
	public int getRecordCount(Class<T> entityPOClass, ArrayList<ParameterV1> paramentList,String orderBy);
	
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
	 * @param orderBy
	 * @param entityPOClass
	 * @return
	 */
	public ArrayList<T> get(String sql, ArrayList<ParameterV1> paramentList,String orderBy,Class<T> entityPOClass);
	
	/**
	 * @param sql
	 * @param paramentList
	 * @param fields
	 * @param orderBy
	 * @param pageSize
	 * @param currentPage
	 * @return
	 */
	public ArrayList<Object> get(String sql, ArrayList<ParameterV1> paramentList,List<String> fields, String orderBy,int pageSize,int currentPage);
	/**
	 * 
	 * @param sql
	 * @param paramentList
	 * @param orderBy
	 * @return
	 */
	public int getRecordCount(String sql, ArrayList<ParameterV1> paramentList, String orderBy);
	
	/**
	 * @param sql
	 */
	public void execute(String sql);
}
