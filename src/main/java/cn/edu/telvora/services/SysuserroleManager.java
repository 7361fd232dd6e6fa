package cn.edu.telvora.services;

import cn.edu.telvora.common.ParameterV1;
import cn.edu.telvora.model.Sysuserrole;

import java.util.ArrayList;

/**
 * Service contract for user-to-role link records.
 */
public interface SysuserroleManager{
 
	/*************************************************************************
	* 说明：添加记录
    * @param sysuserrole 	*************************************************************************/
	public void addSysuserrole(Sysuserrole sysuserrole);
 
 	
 	/*************************************************************************
	* 说明：删除记录
	* @param ids 标识组
	*************************************************************************/
	public void delete(String ids);
	/*************************************************************************
	* 说明：保存或更新记录
	* @param sysuserrole 
	*************************************************************************/
	public void saveOrUpdate(Sysuserrole sysuserrole);
	/*************************************************************************
	* 说明：读取记录
	* @param id 标识
	* @return Sysuserrole
	*************************************************************************/
 	public Sysuserrole getSysuserrole(Long id);
	/***************************************************************************
     * 说明：获取记录总数    
     * @param paraArrayList 参数列表  
     * @param otherCondtion 其它查询内容条件 
     * @return int
     ***************************************************************************/
	public int getRecordCount(ArrayList<ParameterV1> paraArrayList, String otherCondtion);
	/***************************************************************************
     * 说明：执行指定字段&指定条件的查询操作     
     * @param paraArrayList 类参数数组集合
     * @param otherCondtion 其它条件
     * @param pageSize 页面大小
     * @param currentPageNO 当前页码
     * @return ArrayList<Sysuserrole>
     ***************************************************************************/
	public ArrayList<Sysuserrole> getSysuserrole(ArrayList<ParameterV1> paraArrayList, String otherCondtion, int pageSize, int currentPageNO) ;

}
