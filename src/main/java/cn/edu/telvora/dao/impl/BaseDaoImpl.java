/*
 * Generic data access for entity type T that mixes Hibernate template calls with native SQL run on
 * the context-bound session. Most methods follow one pattern: take the current session, begin a
 * transaction, build and run a native query, commit, and return the rows or a count. Listing and
 * counting come in pairs that build the same filter, so a pager can call the count method for the
 * total and the list method for one page with identical arguments. Filters come from
 * DBUtils.wheresql, values are bound by DBUtils.setParameterValue, and raw condition and order
 * text is appended to the SQL.
 */
package cn.edu.telvora.dao.impl;

import cn.edu.telvora.basic.StringUtil;
import cn.edu.telvora.common.DBUtils;
import cn.edu.telvora.common.ParameterV1;
import cn.edu.telvora.dao.BaseDaoI;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import org.hibernate.SQLQuery;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.springframework.orm.hibernate3.support.HibernateDaoSupport;

public class BaseDaoImpl<T> extends HibernateDaoSupport implements BaseDaoI<T> {
	private SessionFactory sessionFactory;

	@Override
	public void add(T e) {
		// Saves inside its own transaction on the session bound to the current context, committing
		// before returning.
		Session sessionHibernate = getHibernateTemplate().getSessionFactory()
				.getCurrentSession();
		sessionHibernate.beginTransaction();
		sessionHibernate.save(e);
		sessionHibernate.getTransaction().commit();
	}

	@Override
	public void saveOrUpdate(T e) {
		getHibernateTemplate().saveOrUpdate(e);
	}

	@Override
	public void delete(Class<T> c, String ids) {
		// The table is the entity's simple class name, so for ids "3, 7" this runs "delete from
		// Foo where id in (3,7)" through execute.
		execute("delete from " + c.getSimpleName() + " where id in ("
				+ toIdList(ids) + ")");
	}

	/**
	 * Splits on commas, trims each part and re-emits it as a parsed long, e.g. " 3, 7" becomes
	 * "3,7"; an empty or non-numeric part throws NumberFormatException before any SQL runs.
	 */
	private static String toIdList(String ids) {
		StringBuilder sb = new StringBuilder();
		for (String part : ids.split(",")) {
			if (sb.length() > 0) {
				sb.append(',');
			}
			sb.append(Long.parseLong(part.trim()));
		}
		return sb.toString();
	}

	@SuppressWarnings("unchecked")
	@Override
	public T get(Class<T> c, long id) {
		return (T) getHibernateTemplate().get(c, id);
	}

	@SuppressWarnings("unchecked")
	@Override
	public ArrayList<T> get(Class<T> c, String tableName,
			ArrayList<ParameterV1> paraArrayList, String otherCondtion,
			String order, int pageSize, int currentPageNO) {
		Session sessionHibernate = getHibernateTemplate().getSessionFactory()
				.getCurrentSession();
		sessionHibernate.beginTransaction();
		// An empty tableName falls back to the entity's simple class name.
		tableName = StringUtil.isEmpty(tableName) ? c.getSimpleName() : tableName;
		String sqlStr = "select * from " + tableName + " ";
		// wheresql and setParameterValue receive the same list, so the placeholders they produce
		// and bind stay in the same order.
		sqlStr += DBUtils.wheresql(paraArrayList);
		// The extra condition is joined with "and" after the generated clause; a null value throws
		// on trim.
		if (otherCondtion.trim().length() >= 1)
			sqlStr += " and " + otherCondtion.trim();
		// Order text is appended verbatim, so it must carry its own "order by" keyword.
		if (order.trim().length() >= 1)
			sqlStr += " " + order.trim();
		SQLQuery query = sessionHibernate.createSQLQuery(sqlStr);
		DBUtils.setParameterValue(query, paraArrayList);
		// Pages are numbered from 1: pageSize 20 and page 3 give offset 40 and at most 20 rows.
		query.setFirstResult(pageSize * (currentPageNO - 1));
		query.setMaxResults(pageSize);
		// Each row is mapped onto c, so the selected columns must match that entity's mapping.
		query.addEntity(c);
		ArrayList<T> result = (ArrayList<T>) query.list();
		sessionHibernate.getTransaction().commit();
		return result;
	}

	@Override
	public int getRecordCount(Class<T> c, String tableName,
			ArrayList<ParameterV1> paraArrayList, String otherCondtion,
			String order) {
		Session sessionHibernate = getHibernateTemplate().getSessionFactory()
				.getCurrentSession();
		sessionHibernate.beginTransaction();
		tableName = StringUtil.isEmpty(tableName) ? c.getSimpleName() : tableName;
		String sqlStr = "select count(*) as recordCount from " + tableName + " ";
		sqlStr += DBUtils.wheresql(paraArrayList);
		if (otherCondtion.trim().length() >= 1)
			sqlStr += " and " + otherCondtion.trim();
		if (order.trim().length() >= 1)
			sqlStr += " " + order.trim();
		SQLQuery query = sessionHibernate.createSQLQuery(sqlStr);
		DBUtils.setParameterValue(query, paraArrayList);
		List<BigInteger> list = query.list();
		// The count comes from the first row; no rows yields 0.
		int recordCount = list.size() > 0 ? list.get(0).intValue() : 0;
		// With grouping, count(*) returns one row per group, so the number of groups is returned
		// instead, e.g. 3 groups give 3; only the lowercase text "group by" is detected.
		if (sqlStr.indexOf("group by") >= 0) {
			recordCount = list.size();
		}
		sessionHibernate.getTransaction().commit();
		return recordCount;
	}

	/**
	 * Returns raw scalar rows for the listed column aliases, paged like the entity queries.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public ArrayList<Object> get(String sql, List<String> fields, int pageSize,
			int currentPageNO) {
		Session sessionHibernate = getHibernateTemplate().getSessionFactory()
				.getCurrentSession();
		sessionHibernate.beginTransaction();
		SQLQuery sqlQuery = sessionHibernate.createSQLQuery(sql);
		sqlQuery.setFirstResult(pageSize * (currentPageNO - 1));
		sqlQuery.setMaxResults(pageSize);
		ArrayList<Object> objectList = new ArrayList<Object>();
		// With no fields the query is never run, but the transaction is still committed so it is
		// not left open.
		if (fields.size() == 0) {
			sessionHibernate.getTransaction().commit();
			return objectList;
		}
		for (int i = 0; i < fields.size(); i++) {
			// Empty names are skipped; only registered aliases appear in each returned row.
			if (!StringUtil.isEmpty(fields.get(i))) {
				sqlQuery.addScalar(fields.get(i));
			}
		}
		objectList = (ArrayList<Object>) sqlQuery.list();
		sessionHibernate.getTransaction().commit();
		return objectList;
	}

	@SuppressWarnings("unchecked")
	@Override
	public int getRecordCount(String sql) {
		Session sessionHibernate = getHibernateTemplate().getSessionFactory()
				.getCurrentSession();
		sessionHibernate.beginTransaction();
		SQLQuery sqlQuery = sessionHibernate.createSQLQuery(sql);
		List<BigInteger> list = sqlQuery.list();
		int recordCount = list.size() > 0 ? list.get(0).intValue() : 0;
		if (sql.indexOf("group by") >= 0) {
			recordCount = list.size();
		}
		sessionHibernate.getTransaction().commit();
		return recordCount;
	}

	/**
	 * Runs caller-supplied SQL with bound parameters and maps every row onto c, without paging.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public ArrayList<T> get(String sql, ArrayList<ParameterV1> arrayList,
			String otherCondition, Class<T> c) {
		Session sessionHibernate = getHibernateTemplate().getSessionFactory()
				.getCurrentSession();
		sessionHibernate.beginTransaction();
		SQLQuery query = sessionHibernate.createSQLQuery(sql);
		DBUtils.setParameterValue(query, arrayList);
		query.addEntity(c);
		ArrayList<T> result = (ArrayList<T>) query.list();
		sessionHibernate.getTransaction().commit();
		return result;
	}

	@SuppressWarnings("unchecked")
	@Override
	public ArrayList<Object> get(String sql, ArrayList<ParameterV1> arrayList,
			List<String> fields, String otherCondition, int pageSize,
			int currentPageNO) {
		Session sessionHibernate = getHibernateTemplate().getSessionFactory()
				.getCurrentSession();
		sessionHibernate.beginTransaction();
		String sqlStr = sql;
		// The condition is appended untrimmed with "and"; only an empty string skips it.
		if (otherCondition.length() > 0)
			sqlStr += " and " + otherCondition;
		SQLQuery query = sessionHibernate.createSQLQuery(sqlStr);
		DBUtils.setParameterValue(query, arrayList);
		query.setFirstResult(pageSize * (currentPageNO - 1));
		query.setMaxResults(pageSize);
		ArrayList<Object> objectList = new ArrayList<Object>();
		if (fields.size() == 0) {
			sessionHibernate.getTransaction().commit();
			return objectList;
		}
		for (int i = 0; i < fields.size(); i++) {
			if (!StringUtil.isEmpty(fields.get(i))) {
				query.addScalar(fields.get(i));
			}
		}
		objectList = (ArrayList<Object>) query.list();
		sessionHibernate.getTransaction().commit();
		return objectList;
	}

	@SuppressWarnings("unchecked")
	@Override
	public int getRecordCount(String sql, ArrayList<ParameterV1> arrayList,
			String otherCondition) {
		Session sessionHibernate = getHibernateTemplate().getSessionFactory()
				.getCurrentSession();
		sessionHibernate.beginTransaction();
		// sql is reassigned here so the group-by check below also sees the appended condition.
		if (otherCondition.length() > 0)
			sql += " and " + otherCondition;
		SQLQuery sqlQuery = sessionHibernate.createSQLQuery(sql);
		DBUtils.setParameterValue(sqlQuery, arrayList);
		List<BigInteger> list = sqlQuery.list();
		int recordCount = list.size() > 0 ? list.get(0).intValue() : 0;
		if (sql.indexOf("group by") >= 0) {
			recordCount = list.size();
		}
		sessionHibernate.getTransaction().commit();
		return recordCount;
	}

	@Override
	public void execute(String sql) {
		Session sessionHibernate = getHibernateTemplate().getSessionFactory()
				.getCurrentSession();
		sessionHibernate.beginTransaction();
		SQLQuery sqlQuery = sessionHibernate.createSQLQuery(sql);
		sqlQuery.executeUpdate();
		sessionHibernate.getTransaction().commit();
	}

	@SuppressWarnings("unchecked")
	@Override
	public ArrayList<T> get(Class<T> c, ArrayList<ParameterV1> paraArrayList,
			String otherCondtion, int pageSize, int currentPageNO) {
		Session sessionHibernate = getHibernateTemplate().getSessionFactory()
				.getCurrentSession();
		sessionHibernate.beginTransaction();
		// Same as the table-name variant, but always queries the table named after the class and
		// applies no ordering.
		String sqlStr = "select * from " + c.getSimpleName() + " ";
		sqlStr += DBUtils.wheresql(paraArrayList);
		if (otherCondtion.trim().length() >= 1)
			sqlStr += " and " + otherCondtion.trim();
		SQLQuery query = sessionHibernate.createSQLQuery(sqlStr);
		DBUtils.setParameterValue(query, paraArrayList);
		query.setFirstResult(pageSize * (currentPageNO - 1));
		query.setMaxResults(pageSize);
		query.addEntity(c);
		ArrayList<T> result = (ArrayList<T>) query.list();
		sessionHibernate.getTransaction().commit();
		return result;
	}

	@Override
	public int getRecordCount(Class<T> c, ArrayList<ParameterV1> paraArrayList,
			String otherCondtion) {
		Session sessionHibernate = getHibernateTemplate().getSessionFactory()
				.getCurrentSession();
		sessionHibernate.beginTransaction();
		// Counterpart of the list query above: same table and filters, with the same group-by
		// rule.
		String sqlStr = "select count(*) as recordCount from " + c.getSimpleName() + " ";
		sqlStr += DBUtils.wheresql(paraArrayList);
		if (otherCondtion.trim().length() >= 1) {
			sqlStr += " and " + otherCondtion.trim();
		}
		SQLQuery query = sessionHibernate.createSQLQuery(sqlStr);
		DBUtils.setParameterValue(query, paraArrayList);
		List<BigInteger> list = query.list();
		int recordCount = list.size() > 0 ? list.get(0).intValue() : 0;
		// group by 处理
		if (sqlStr.indexOf("group by") >= 0) {
			recordCount = list.size();
		}
		sessionHibernate.getTransaction().commit();
		return recordCount;
	}

	/**
	 * @param sessionFactory
	 *            the sessionFactory to set
	 */
	public void setFactory(SessionFactory sessionFactory) {
		// Stores the factory in the field; the queries above obtain their session through
		// getHibernateTemplate instead.
		this.sessionFactory = sessionFactory;
	}

}
