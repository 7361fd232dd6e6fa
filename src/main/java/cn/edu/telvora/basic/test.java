/*
 * Builds comma-separated SQL select field lists from parallel arrays, skipping empty entries. main
 * prints a sample select, the matching alias list and an MD5 digest. It also shuffles a list in
 * place by swapping elements.
 */
package cn.edu.telvora.basic;

import java.util.List;
import java.util.Random;

public class test {
	public static void main(String[] args) throws Exception {
		String[] tableAndField = {"zsxsxx.id","zsxsxx.ksh","","zsxsxx.xb","zsxsxx.cj","zsxsxx.zymc","zsxsxx.kl","zsxsxx.pc","zsxsxx.flmc","",""};
		String[] fieldAlias = {"zsxsxxid","ksh","","xb","cj","zymc","kl","pc","flmc","",""};
		String table = "tablename";
		System.out.println("select "+selectFields(tableAndField, fieldAlias)+" from "+table);
		System.out.println(fields(fieldAlias));
		MD5 md5 = new MD5();
		System.out.println(md5.getMd5("5786139").toLowerCase());
	}
	
	/**
	 * 生成查询语句中的字段
	 * @param tableAndField
	 * @param fieldAlias
	 * @return
	 */
	public static String selectFields(String[] tableAndField, String[] fieldAlias) {
		String selectField = "";
		for (int i = 0; i < tableAndField.length; i++) {
			// An empty table field skips its alias too, so fieldAlias must be at least as long as
			// tableAndField. Example: {"a.id","","a.xb"} with {"id","","xb"} builds "a.id as
			// id,a.xb as xb,".
			selectField = StringUtil.isEmpty(tableAndField[i]) ? selectField: selectField + tableAndField[i] +" as "+fieldAlias[i]+ ",";
		}
		// Drops the single trailing comma, giving "a.id as id,a.xb as xb"; with all entries empty,
		// the length guard returns "".
		if(selectField.trim().length() > 0 && StringUtil.equals(",",selectField.substring(selectField.trim().length()-1, selectField.trim().length()))){
			selectField = selectField.substring(0,selectField.trim().length()-1);
		}
		return selectField;
	}
	
	/**
	 * 生成查询语句中的字段
	 * @param fieldAlias
	 * @return
	 */
	public static String fields(String[] fieldAlias) {
		String fields = "";
		for (int i = 0; i < fieldAlias.length; i++) {
			// Empty aliases are skipped, so {"ksh","","xb"} gives "ksh,xb," before the trailing
			// comma is cut.
			fields = StringUtil.isEmpty(fieldAlias[i]) ? fields: fields  + fieldAlias[i] + ",";
		}
		if(fields.trim().length() > 0 && StringUtil.equals(",",fields.substring(fields.trim().length()-1, fields.trim().length()))){
			fields = fields.substring(0,fields.trim().length()-1);
		}
		return fields;
	}

	public static void shuffle(List<String> list)
	{
		// Size is read once; the loop assumes the list's length does not change while shuffling.
		int N = list.size();
		for(int i =0; i< N; i++)
		{
			// Each position is swapped with a random index from i to N-1, which may be the
			// position itself, so every order is equally likely.
			int r = i + new Random().nextInt(N - i);//在i--N-1之间随机产生一个数,R最小是i,最大为N-1
			exch(list, i, r);
		}
	}
	
	/**定制交换，为了前一个和后一个交换*/
	public static void exch(List<String> list,int i, int j)
	{
		// Swaps in place, so the caller's list is reordered and must support set.
		String swap = list.get(i);
		list.set(i, list.get(j));
		list.set(j, swap);
	}
}
