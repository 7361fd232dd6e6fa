/*
 * A plain holder for one search condition: a field name, its value as text, and two integer codes
 * for the value type and the search type.
 */
package cn.edu.telvora.common;

/**
 * @package cn.edu.telvora.common
 * @description 搜索条件
 */
public class Parameter {
	/**查询条件**/
	String parament;  
	/**查询条件参数**/
	String paramentValue; 
	/**参数类型**/
	int paramentType; 
	/**查询条件类型**/
	int searchType;  
	
	
	/**
	 * The no-argument constructor leaves every field at null or 0, to be filled through the
	 * setters.
	 */
	public Parameter() {}
	public Parameter(String parament, String paramentValue, int paramentType,
			int searchType) {
		
		this.parament = parament;
		this.paramentValue = paramentValue;
		this.paramentType = paramentType;
		this.searchType = searchType;
	}
	
	public int getSearchType() {
		return searchType;
	}
	public void setSearchType(int searchType) {
		this.searchType = searchType;
	}
	public String getParament() {
		return parament;
	}
	public String getParamentValue() {
		return paramentValue;
	}
	public void setParament(String parament) {
		this.parament = parament;
	}
	public void setParamentValue(String paramentValue) {
		this.paramentValue = paramentValue;
	}
	public int getParamentType() {
		return paramentType;
	}
	public void setParamentType(int paramentType) {
		this.paramentType = paramentType;
	}
	
}
