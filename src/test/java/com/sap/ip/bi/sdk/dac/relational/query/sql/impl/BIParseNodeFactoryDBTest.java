package com.sap.ip.bi.sdk.dac.relational.query.sql.impl;

import static org.junit.Assert.assertEquals;

import com.sap.ip.bi.sdk.dac.connector.impl.IBIConnectionInfo;
import com.sap.ip.bi.sdk.dac.relational.query.sql.IBISQLKeyword;

import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.omg.cwm.foundation.expressions.ConstantNode;
import org.omg.cwm.foundation.expressions.ElementNode;
import org.omg.cwm.foundation.expressions.FeatureNode;
import org.omg.cwm.objectmodel.behavioral.Operation;
import org.omg.cwm.resource.relational.Catalog;
import org.omg.cwm.resource.relational.Column;
import org.omg.cwm.resource.relational.Schema;
import org.omg.cwm.resource.relational.Table;
import org.postgresql.ds.PGSimpleDataSource;

/**
 * Renders a relational query's CWM expression (a _ROOT feature node over the SELECT, FROM, WHERE
 * and ORDER BY operations on a table's columns) as SQL through the parse node factory, with the
 * metadata of the JDBC connection, as the BI SDK's JDBC connector does before it runs a query, and
 * runs the SQL on PostgreSQL (CONFIG_DB_URL).
 */
public class BIParseNodeFactoryDBTest {

	private static PGSimpleDataSource dataSource;
	private static Table orders;
	private static Column item;
	private static Column amount;

	private static String setting(String name, String def) {
		String value = System.getProperty(name);
		if (value == null || value.length() == 0) {
			value = System.getenv(name);
		}
		return (value == null || value.length() == 0) ? def : value;
	}

	@BeforeClass
	public static void table() throws Exception {
		dataSource = new PGSimpleDataSource();
		dataSource.setURL(setting("CONFIG_DB_URL", "jdbc:postgresql://localhost:55432/config"));
		dataSource.setUser(setting("CONFIG_DB_USER", "postgres"));
		dataSource.setPassword(setting("CONFIG_DB_PASSWORD", ""));
		try (Connection c = dataSource.getConnection(); Statement st = c.createStatement()) {
			st.execute("DROP SCHEMA IF EXISTS bi_sql_test CASCADE");
			st.execute("CREATE SCHEMA bi_sql_test");
			st.execute("CREATE TABLE bi_sql_test.orders (item VARCHAR(20), amount INTEGER)");
			st.execute("INSERT INTO bi_sql_test.orders VALUES ('pen', 5), ('book', 30), ('lamp', 12)");
		}
		Schema schema = (Schema) cwm(Schema.class, "getName", "bi_sql_test", "getNamespace", cwm(Catalog.class, "getName", "cfg"));
		orders = (Table) cwm(Table.class, "getName", "orders", "getNamespace", schema);
		item = (Column) cwm(Column.class, "getName", "item", "getOwner", orders);
		amount = (Column) cwm(Column.class, "getName", "amount", "getOwner", orders);
	}

	@AfterClass
	public static void drop() throws Exception {
		try (Connection c = dataSource.getConnection(); Statement st = c.createStatement()) {
			st.execute("DROP SCHEMA IF EXISTS bi_sql_test CASCADE");
		}
	}

	@Test
	public void queryExpressionRunsAsSql() throws Exception {
		FeatureNode query = op(IBISQLKeyword._ROOT,
			op(IBISQLKeyword.SELECT, element(item), element(amount)),
			op(IBISQLKeyword.FROM, element(orders)),
			op(IBISQLKeyword.WHERE, op(IBISQLKeyword.GREATER_THAN, element(amount), constant(Integer.valueOf(10)))),
			op(IBISQLKeyword.ORDER_BY, op(IBISQLKeyword.DESC, element(amount))));

		try (Connection c = dataSource.getConnection()) {
			String sql = new BIDefaultParseNodeFactory(IBIConnectionInfo.DEFAULT, c.getMetaData()).createParseFeatureNode().evaluate(query);
			assertEquals(" SELECT \"bi_sql_test\".\"orders\".\"item\", \"bi_sql_test\".\"orders\".\"amount\""
				+ "  FROM \"bi_sql_test\".\"orders\"  WHERE  \"bi_sql_test\".\"orders\".\"amount\" > 10 "
				+ "  ORDER BY \"bi_sql_test\".\"orders\".\"amount\" DESC", sql);
			assertEquals(Arrays.asList("book 30", "lamp 12"), rows(c, sql));
		}
	}

	/** UNION and EXCEPT are SQL operations (a UNION b), not functions named UNION. */
	@Test
	public void unionJoinsTwoSelects() throws Exception {
		FeatureNode union = op(IBISQLKeyword.UNION,
			select(op(IBISQLKeyword.LESS_THAN, element(amount), constant(Integer.valueOf(10)))),
			select(op(IBISQLKeyword.GREATER_THAN, element(amount), constant(Integer.valueOf(20)))));
		try (Connection c = dataSource.getConnection()) {
			String sql = new BIDefaultParseNodeFactory(IBIConnectionInfo.DEFAULT, c.getMetaData()).createParseFeatureNode().evaluate(union);
			List rows = rows(c, sql);
			java.util.Collections.sort(rows);
			assertEquals(Arrays.asList("book 30", "pen 5"), rows);
		}
	}

	private static FeatureNode select(FeatureNode where) {
		return op(IBISQLKeyword._ROOT, op(IBISQLKeyword.SELECT, element(item), element(amount)),
			op(IBISQLKeyword.FROM, element(orders)), op(IBISQLKeyword.WHERE, where));
	}

	private static List rows(Connection c, String sql) throws Exception {
		List rows = new ArrayList();
		try (Statement st = c.createStatement(); ResultSet rs = st.executeQuery(sql)) {
			while (rs.next()) {
				rows.add(rs.getString(1) + " " + rs.getInt(2));
			}
		}
		return rows;
	}

	private static FeatureNode op(IBISQLKeyword keyword, Object... args) {
		return (FeatureNode) cwm(FeatureNode.class, "getFeature", cwm(Operation.class, "getName", keyword.toString()),
			"getArgument", new ArrayList(Arrays.asList(args)));
	}

	private static ElementNode element(Object modelElement) {
		return (ElementNode) cwm(ElementNode.class, "getModelElement", modelElement);
	}

	private static ConstantNode constant(Object value) {
		return (ConstantNode) cwm(ConstantNode.class, "getValue", value);
	}

	/** A CWM object of the type whose getters answer the values given (getter, value, ...). */
	private static Object cwm(Class type, Object... getters) {
		final Map values = new HashMap();
		for (int i = 0; i < getters.length; i += 2) {
			values.put(getters[i], getters[i + 1]);
		}
		return Proxy.newProxyInstance(type.getClassLoader(), new Class[] {type}, (proxy, method, args) -> {
			if (method.getName().equals("equals")) {
				return proxy == args[0];
			} else if (method.getName().equals("hashCode")) {
				return System.identityHashCode(proxy);
			}
			return values.get(method.getName());
		});
	}
}
