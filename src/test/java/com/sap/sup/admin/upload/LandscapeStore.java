package com.sap.sup.admin.upload;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Hashtable;
import java.util.List;

import javax.naming.Context;
import javax.naming.spi.InitialContextFactory;

import org.postgresql.ds.PGSimpleDataSource;

/**
 * The landscape store of the upload tests: the tables of landscape-store-schema.sql, made afresh in
 * PostgreSQL at CONFIG_DB_URL, and a naming service that holds only the console's data source
 * jdbc/AdminConsole.
 */
public final class LandscapeStore {

	private static PGSimpleDataSource dataSource;
	private static String previousFactory;

	private LandscapeStore() {
	}

	/** The naming service of the tests: only the console's data source. */
	public static final class Naming implements InitialContextFactory {
		public Context getInitialContext(Hashtable environment) {
			return (Context) Proxy.newProxyInstance(Naming.class.getClassLoader(), new Class[] {Context.class},
				new InvocationHandler() {
					public Object invoke(Object proxy, Method m, Object[] args) throws Exception {
						if (m.getName().equals("lookup") && "jdbc/AdminConsole".equals(String.valueOf(args[0]))) {
							return dataSource;
						}
						if (m.getName().equals("close")) {
							return null;
						}
						throw new javax.naming.NameNotFoundException(String.valueOf(args == null ? m.getName() : args[0]));
					}
				});
		}
	}

	private static String setting(String name, String def) {
		String value = System.getProperty(name);
		if (value == null || value.length() == 0) {
			value = System.getenv(name);
		}
		return (value == null || value.length() == 0) ? def : value;
	}

	/** Drops the store's tables, makes them again from the schema and binds the data source. */
	public static void create() throws Exception {
		dataSource = new PGSimpleDataSource();
		dataSource.setURL(setting("CONFIG_DB_URL", "jdbc:postgresql://localhost:55432/config"));
		dataSource.setUser(setting("CONFIG_DB_USER", "postgres"));
		dataSource.setPassword(setting("CONFIG_DB_PASSWORD", ""));
		previousFactory = System.getProperty(Context.INITIAL_CONTEXT_FACTORY);
		System.setProperty(Context.INITIAL_CONTEXT_FACTORY, Naming.class.getName());
		ByteArrayOutputStream schema = new ByteArrayOutputStream();
		try (InputStream in = LandscapeStore.class.getResourceAsStream("/landscape-store-schema.sql")) {
			in.transferTo(schema);
		}
		StringBuilder sql = new StringBuilder();
		StringBuilder drop = new StringBuilder();
		for (String line : new String(schema.toByteArray(), StandardCharsets.UTF_8).split("\n")) {
			if (!line.trim().startsWith("--")) {
				sql.append(line).append('\n');
			}
			if (line.startsWith("CREATE TABLE IF NOT EXISTS ")) {
				drop.append(drop.length() == 0 ? "DROP TABLE IF EXISTS " : ", ")
					.append(line.substring("CREATE TABLE IF NOT EXISTS ".length()).replace(" (", ""));
			}
		}
		try (Connection c = dataSource.getConnection(); Statement st = c.createStatement()) {
			st.execute(drop.toString());
			for (String statement : sql.toString().split(";")) {
				if (statement.trim().length() > 0) {
					st.execute(statement);
				}
			}
		}
	}

	/** Gives the naming service back. */
	public static void close() {
		if (previousFactory == null) {
			System.clearProperty(Context.INITIAL_CONTEXT_FACTORY);
		} else {
			System.setProperty(Context.INITIAL_CONTEXT_FACTORY, previousFactory);
		}
	}

	/** Runs statements on the store (site data such as status codes). */
	public static void execute(String... sql) throws Exception {
		try (Connection c = dataSource.getConnection(); Statement st = c.createStatement()) {
			for (int i = 0; i < sql.length; i++) {
				st.execute(sql[i]);
			}
		}
	}

	/** The first column of a query's rows, sorted. */
	public static List<String> column(String sql) throws Exception {
		List<String> values = new ArrayList<String>();
		try (Connection c = dataSource.getConnection(); Statement st = c.createStatement(); ResultSet rs = st.executeQuery(sql)) {
			while (rs.next()) {
				values.add(rs.getString(1));
			}
		}
		Collections.sort(values);
		return values;
	}
}
