/*
 * Carries one query condition for DBUtils: the column name, the operator, the value and an
 * optional logic word joining it to the preceding condition.
 */
package cn.edu.telvora.common;

/**
 * @package cn.edu.telvora.common
 * @description 查询条件 
 */
public class ParameterV1 {
	String parament;  //形参,比如employeeid
	String paramentValue; //参数值
	String operators; //操作符
	String logicStr;     //逻辑字符串
	
	/**
	 * @param parament 参数
	 * @param operators 操作符
	 * @param paramentValue 参数值
	 */
	public ParameterV1(String parament, String operators,String paramentValue) {
		this.parament = parament;
		this.paramentValue = paramentValue;
		this.operators = operators;
	}
	
	/**
	 * Takes operators first and parament second, the reverse of the three-argument constructor, so
	 * swapping them builds a different clause.
	 */
	public ParameterV1(String operators, String parament, String logicStr,
			String paramentValue) {
		this.parament = parament;
		this.paramentValue = paramentValue;
		this.logicStr = logicStr;
		this.operators = operators;
	}

	public String getParament() {
		return parament;
	}
	public void setParament(String parament) {
		this.parament = parament;
	}
	public String getParamentValue() {
		return paramentValue;
	}
	public void setParamentValue(String paramentValue) {
		this.paramentValue = paramentValue;
	}
	public String getLogicStr() {
		return logicStr;
	}
	public void setLogicStr(String logicStr) {
		this.logicStr = logicStr;
	}
	public String getOperators() {
		return operators;
	}
	public void setOperators(String operators) {
		this.operators = operators;
	}
}
