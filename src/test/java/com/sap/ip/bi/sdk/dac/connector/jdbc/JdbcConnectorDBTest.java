package com.sap.ip.bi.sdk.dac.connector.jdbc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.sap.ip.bi.sdk.dac.connector.IBIRelational;
import com.sap.ip.bi.sdk.dac.relational.query.IBICommandProcessor;
import com.sap.ip.bi.sdk.dac.relational.query.IBIQuery;
import com.sap.ip.bi.sdk.dac.relational.query.sql.IBISQLComparisonOperator;
import com.sap.ip.bi.sdk.util.impl.BIResourceProperties;
import com.sap.ip.bi.sdk.util.impl.connection.BIConnectionFactory;
import com.sap.ip.bi.sdk.util.impl.connection.BIConnectionType;
import com.sap.ip.bi.sdk.util.impl.connection.IBIConnectionEnriched;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

import javax.resource.cci.ConnectionMetaData;

import org.junit.AfterClass;
import org.junit.Assume;
import org.junit.BeforeClass;
import org.junit.Test;
import org.omg.cwm.resource.relational.Column;
import org.omg.cwm.resource.relational.Schema;
import org.omg.cwm.resource.relational.Table;

/**
 * The BI SDK's JDBC connector on PostgreSQL (CONFIG_DB_URL; skipped without it), opened as an SDK
 * client opens it: BIConnectionFactory makes the managed connection factory named in the
 * connection properties (Connection.jdbc.properties), fills its connection spec and gets the
 * connection. Its relational meta data (schemas, tables, columns read from the driver, narrowed to
 * the fixed schema) and a query built by the command processor, rendered as SQL and run, are
 * asserted. The repository's relational metamodel is not in the tree: the connection builds it from
 * the generated CWM interfaces (QueryMetamodel).
 */
public class JdbcConnectorDBTest {

	private static String url;
	private static String user;
	private static String password;
	private static File properties;

	private static String setting(String name, String def) {
		String value = System.getProperty(name);
		if (value == null || value.length() == 0) {
			value = System.getenv(name);
		}
		return (value == null || value.length() == 0) ? def : value;
	}

	@BeforeClass
	public static void database() throws Exception {
		url = setting("CONFIG_DB_URL", null);
		Assume.assumeTrue("CONFIG_DB_URL is not set", url != null);
		user = setting("CONFIG_DB_USER", "postgres");
		password = setting("CONFIG_DB_PASSWORD", "");
		try (java.sql.Connection c = DriverManager.getConnection(url, user, password); Statement st = c.createStatement()) {
			st.execute("DROP SCHEMA IF EXISTS bi_jdbc_test CASCADE");
			st.execute("CREATE SCHEMA bi_jdbc_test");
			st.execute("CREATE TABLE bi_jdbc_test.orders (item VARCHAR(20) PRIMARY KEY, amount INTEGER)");
			st.execute("CREATE VIEW bi_jdbc_test.big_orders AS SELECT item FROM bi_jdbc_test.orders WHERE amount > 10");
			st.execute("INSERT INTO bi_jdbc_test.orders VALUES ('pen', 5), ('book', 30), ('lamp', 12)");
		}
		Properties p = new Properties();
		p.setProperty("ManagedConnectionFactory", JdbcManagedConnectionFactory.class.getName());
		p.setProperty("DriverName", "org.postgresql.Driver");
		p.setProperty("URL", url);
		p.setProperty("UserName", user);
		p.setProperty("Password", password);
		p.setProperty("FixedSchema", "bi_jdbc_test");
		properties = File.createTempFile("Connection.jdbc", ".properties");
		try (OutputStream out = new FileOutputStream(properties)) {
			p.store(out, null);
		}
		BIResourceProperties.setFile(com.sap.ip.bi.sdk.util.impl.connection.Connection.class, properties.getPath());
	}

	@AfterClass
	public static void drop() throws Exception {
		if (url == null) {
			return;
		}
		BIResourceProperties.setFile(com.sap.ip.bi.sdk.util.impl.connection.Connection.class, null);
		properties.delete();
		try (java.sql.Connection c = DriverManager.getConnection(url, user, password); Statement st = c.createStatement()) {
			st.execute("DROP SCHEMA IF EXISTS bi_jdbc_test CASCADE");
		}
	}

	@Test
	public void aClientReadsTheMetaDataAndRunsAQuery() throws Exception {
		IBIConnectionEnriched connection = BIConnectionFactory.connect(BIConnectionType.JDBC);
		assertNotNull(connection);
		try {
			ConnectionMetaData meta = connection.getMetaData();
			assertEquals("PostgreSQL", meta.getEISProductName());
			assertEquals(user, meta.getUserName());

			IBIRelational relational = connection.getRelational();
			assertEquals("bi_jdbc_test", ((Schema) relational.getSchema().get(0)).getName());
			// the schema's table and view, not the primary key's index
			List tables = relational.getTable();
			assertEquals(2, tables.size());
			Table orders = (Table) tables.get(0);
			Table view = (Table) tables.get(1);
			if (!"orders".equals(orders.getName())) {
				orders = view;
				view = (Table) tables.get(0);
			}
			assertEquals(Arrays.asList("orders", "big_orders"), Arrays.asList(orders.getName(), view.getName()));
			List columns = relational.getColumn(orders);
			Column item = (Column) columns.get(0);
			Column amount = (Column) columns.get(1);
			assertEquals(Arrays.asList("item", "amount"), Arrays.asList(item.getName(), amount.getName()));

			IBIQuery query = relational.createQuery();
			IBICommandProcessor cp = query.getCommandProcessor();
			String t = cp.addTable(orders);
			cp.addColumn(item, t, null);
			cp.addColumn(amount, t, null);
			cp.pushWhereComparison(t, amount, IBISQLComparisonOperator.GREATER_THAN, Integer.valueOf(10));
			cp.addOrderBy(amount, t, false);
			assertEquals("SELECT \"t1\".\"item\", \"t1\".\"amount\" FROM \"bi_jdbc_test\".\"orders\" \"t1\""
				+ " WHERE \"t1\".\"amount\" > 10 ORDER BY \"t1\".\"amount\" DESC", relational.getNativeRepresentation(query));
			List rows = new ArrayList();
			ResultSet rs = query.execute();
			while (rs.next()) {
				rows.add(rs.getString(1) + " " + rs.getInt(2));
			}
			assertEquals(Arrays.asList("book 30", "lamp 12"), rows);
		} finally {
			connection.close();
		}
	}
}
