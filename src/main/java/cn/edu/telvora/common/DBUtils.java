/*
 * Build a Hibernate SQL where-clause from a list of ParameterV1 conditions, then bind their values
 * on the query made from it. Entry i gets the placeholder valueList + i, so setParameterValue must
 * get the same list, in the same order, as wheresql.
 */
package cn.edu.telvora.common;

import cn.edu.telvora.basic.StringUtil;

import java.util.ArrayList;

import org.hibernate.SQLQuery;

/**
 * @package cn.edu.telvora.common
 * @description sql
 */
public class DBUtils {
	
	/**
	 * @package cn.edu.telvora.common
	 * @description 简单的一些sql拼接处理
	 * @param paraArrayList
	 * @return
	 */
	public static String wheresql(ArrayList<ParameterV1> paraArrayList) {
        // Starting with 1=1 lets every condition, the first included, carry a logic word; an empty
        // list gives just this clause.
        String sqlStr = " where 1=1 ";
        
        for (int i = 0; i <= paraArrayList.size() - 1; i++) {
            String logicStr = " and ";
            if(StringUtil.isEmpty(paraArrayList.get(i).getLogicStr()) == false
            ) {
                logicStr = " " + paraArrayList.get(i).getLogicStr() + " ";
            }
            // Operators must be non-null, as they are trimmed and matched through
            // StringUtil.strPos; e.g. entry 2 (age, >) adds and age >:valueList2, and an operator
            // in neither list adds nothing.
            if (StringUtil.strPos("=|like|>|<|>=|<=|<>", paraArrayList.get(i).getOperators().trim())) {
            	sqlStr += logicStr + paraArrayList.get(i).getParament() + " " + paraArrayList.get(i).getOperators() + ":" + "valueList" + i;
            } else if (StringUtil.strPos("in|not in", paraArrayList.get(i).getOperators().trim())) {
            	sqlStr += logicStr + paraArrayList.get(i).getParament() + " " + paraArrayList.get(i).getOperators() + " (:" + "valueList" + i + ") ";
            }
        }
        return sqlStr;
    }

	/**
	 * 设置
	 * @package cn.edu.telvora.common
	 * @description 为查询绑定条件参数值
	 * @param query
	 * @param paraArrayList
	 */
	public static void setParameterValue(SQLQuery query, ArrayList<ParameterV1> paraArrayList) {
		for (int i = 0; i <= paraArrayList.size() - 1; i++) {
			if (StringUtil.strPos("=|>|<|>=|<=|<>", paraArrayList.get(i).getOperators().trim())) {
				query.setParameter("valueList" + i, paraArrayList.get(i).getParamentValue());
			} 
			else if (StringUtil.equals(paraArrayList.get(i).getOperators().trim(), "like")) {
				// like is bound as %value%, so abc matches any text containing abc.
				query.setParameter("valueList" + i, "%" + paraArrayList.get(i).getParamentValue() + "%");
			}
			else if (StringUtil.strPos("in|not in", paraArrayList.get(i).getOperators().trim())) {
				//string 转换ArrayList传值
				query.setParameterList("valueList" + i, StringUtil.stringToStringListBySlipStr(",", paraArrayList.get(i).getParamentValue()));
			} 
		}
	}
}
