package com.sap.sup.admin.landscape.impl;

import com.sap.sup.admin.landscape.api.AbstractSolutionLandscapeFactory;
import com.sap.sup.admin.landscape.api.IComponent;
import com.sap.sup.admin.landscape.api.IConfigStore;
import com.sap.sup.admin.landscape.api.IConfigStores;
import com.sap.sup.admin.landscape.api.IInstance;
import com.sap.sup.admin.landscape.api.ILogStore;
import com.sap.sup.admin.landscape.api.ILogStores;
import com.sap.sup.admin.landscape.api.IMainInstance;
import com.sap.sup.admin.landscape.api.IProduct;
import com.sap.sup.admin.landscape.api.ISolution;
import com.sap.sup.admin.landscape.api.ISystemLandscape;
import com.sap.sup.admin.landscape.api.IXMLDocument;
import com.sap.sup.admin.landscape.api.IXMLElement;
import com.sap.sup.admin.landscape.exception.InvalidPropertiesFileException;
import com.sap.sup.admin.landscape.exception.RetrieveException;
import com.sap.sup.admin.util.database.DatabaseHandler;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The landscapes as the configuration reporting stores them in the console's database: solutions
 * (BC_WA_CCT_SOLUTION); one row of BC_WA_CCT_LNDSCP per main instance of a product of a landscape
 * of a solution, with the ids of its components (LPM_ID) and config stores (CSS_ID); the
 * components (BC_WA_CCT_COMP) and their instances (BC_WA_CCT_INSTANCE), each with config stores;
 * the config stores' directory (BC_WA_CCT_CONFSTRS), files (BC_WA_CCT_CONFSTR) and entries
 * (BC_WA_CCT_ELEMENT). Components and entries are kept as rows per change (date and kind of
 * change, D for deleted): the latest row of each counts.
 */
public class DbSolutionLandscapeFactory extends AbstractSolutionLandscapeFactory {

	private static ResultSet query(String sql, Object[] values) throws RetrieveException {
		try {
			return DatabaseHandler.query(sql, values);
		} catch (SQLException e) {
			throw new RetrieveException(e.getMessage(), e);
		}
	}

	/** The latest row of each id in rows sorted by id and date, as maps of column to value. */
	private static List latest(ResultSet rows, String idColumn, String modColumn) throws SQLException {
		Map byId = new LinkedHashMap();
		int columns = rows.getMetaData().getColumnCount();
		while (rows.next()) {
			Map row = new LinkedHashMap();
			for (int i = 1; i <= columns; i++)
				row.put(rows.getMetaData().getColumnLabel(i).toUpperCase(), rows.getObject(i));
			byId.put(rows.getObject(idColumn), row);
		}
		List r = new ArrayList();
		for (Iterator it = byId.values().iterator(); it.hasNext();) {
			Map row = (Map) it.next();
			if (!"D".equals(row.get(modColumn)))
				r.add(row);
		}
		return r;
	}

	private static String text(Map row, String column) {
		Object v = row.get(column);
		return v == null ? null : v.toString();
	}

	private static long id(Map row, String column) {
		Object v = row.get(column);
		return v == null ? 0 : ((Number) v).longValue();
	}

	public Collection getAllSolutions() throws RetrieveException {
		Collection r = new ArrayList();
		ResultSet rows = query("SELECT S_NAME FROM BC_WA_CCT_SOLUTION ORDER BY S_NAME", null);
		try {
			while (rows.next())
				r.add(new Solution(rows.getString(1)));
		} catch (SQLException e) {
			throw new RetrieveException(e.getMessage(), e);
		}
		return r;
	}

	public ISolution getSolution(String name) throws RetrieveException {
		ResultSet rows = query("SELECT S_NAME FROM BC_WA_CCT_SOLUTION WHERE S_NAME = ?", new Object[] {name});
		try {
			return rows.next() ? new Solution(rows.getString(1)) : null;
		} catch (SQLException e) {
			throw new RetrieveException(e.getMessage(), e);
		}
	}

	private static boolean same(String a, String b) {
		return a == null ? b == null : a.equals(b);
	}

	/** The log stores id (LSS_ID) the query gives for the row of the id. */
	private static long logStoresId(String sql, long id) throws RetrieveException {
		ResultSet rows = query(sql, new Object[] {new Long(id)});
		try {
			return rows.next() ? rows.getLong(1) : 0;
		} catch (SQLException e) {
			throw new RetrieveException(e.getMessage(), e);
		}
	}

	static final class Solution implements ISolution {
		private final String name;

		Solution(String name) {
			this.name = name;
		}

		public String getName() {
			return name;
		}

		public Collection getSystemLandscapes() throws RetrieveException {
			Map landscapes = new LinkedHashMap();
			ResultSet rows = query("SELECT * FROM BC_WA_CCT_LNDSCP WHERE S_NAME = ? "
					+ "ORDER BY L_NAME, PRODUCT_NAME, PRODUCT_SID, PRODUCT_INST_NBR, MAIN_INSTANCE_NAME", new Object[] {name});
			try {
				while (rows.next()) {
					String lname = rows.getString("L_NAME");
					Landscape l = (Landscape) landscapes.get(lname);
					if (l == null)
						landscapes.put(lname, l = new Landscape(lname));
					String key = rows.getString("PRODUCT_NAME") + '\u0000' + rows.getString("PRODUCT_SID") + '\u0000'
							+ rows.getString("PRODUCT_INST_NBR");
					Product p = (Product) l.products.get(key);
					if (p == null)
						l.products.put(key, p = new Product(rows.getString("PRODUCT_NAME"), rows.getString("PRODUCT_SID"),
								rows.getString("PRODUCT_INST_NBR")));
					p.mainInstances.add(new MainInstance(rows.getString("MAIN_INSTANCE_NAME"), rows.getString("MAIN_INSTANCE_HOST"),
							rows.getString("MAIN_INSTANCE_PATH"), rows.getLong("LPM_ID"), rows.getLong("CSS_ID")));
				}
			} catch (SQLException e) {
				throw new RetrieveException(e.getMessage(), e);
			}
			return new ArrayList(landscapes.values());
		}

		public ISystemLandscape getSystemLandscape(String name) throws RetrieveException {
			for (Iterator it = getSystemLandscapes().iterator(); it.hasNext();) {
				ISystemLandscape l = (ISystemLandscape) it.next();
				if (l.getName().equals(name))
					return l;
			}
			return null;
		}
	}

	static final class Landscape implements ISystemLandscape {
		private final String name;
		final Map products = new LinkedHashMap();

		Landscape(String name) {
			this.name = name;
		}

		public String getName() {
			return name;
		}

		public Collection getProducts() {
			return new ArrayList(products.values());
		}

		public IProduct getProduct(String name, String sid, String instnr) {
			for (Iterator it = products.values().iterator(); it.hasNext();) {
				IProduct p = (IProduct) it.next();
				if (same(p.getName(), name) && same(p.getSid(), sid) && same(p.getInstnr(), instnr))
					return p;
			}
			return null;
		}
	}

	static final class Product implements IProduct {
		private final String name;
		private final String sid;
		private final String instnr;
		final List mainInstances = new ArrayList();

		Product(String name, String sid, String instnr) {
			this.name = name;
			this.sid = sid;
			this.instnr = instnr;
		}

		public String getName() {
			return name;
		}

		public String getSid() {
			return sid;
		}

		public String getInstnr() {
			return instnr;
		}

		public Collection getMainInstances() {
			return mainInstances;
		}

		public IMainInstance getMainInstance(String host) {
			for (Iterator it = mainInstances.iterator(); it.hasNext();) {
				IMainInstance m = (IMainInstance) it.next();
				if (same(m.getHost(), host))
					return m;
			}
			return null;
		}
	}

	static final class MainInstance implements IMainInstance {
		private final String name;
		private final String host;
		private final String path;
		private final long componentsId;
		private final long configStoresId;

		MainInstance(String name, String host, String path, long componentsId, long configStoresId) {
			this.name = name;
			this.host = host;
			this.path = path;
			this.componentsId = componentsId;
			this.configStoresId = configStoresId;
		}

		public IConfigStores getConfigStores() throws RetrieveException {
			return ConfigStores.of(configStoresId);
		}

		public ILogStores getLogStores() throws RetrieveException {
			return LogStores.of(logStoresId("SELECT LSS_ID FROM BC_WA_CCT_LNDSCP WHERE LPM_ID = ?", componentsId));
		}

		public String getName() {
			return name;
		}

		public String getHost() {
			return host;
		}

		public String getPath() {
			return path;
		}

		public Collection getComponents() throws RetrieveException {
			ResultSet rows = query("SELECT * FROM BC_WA_CCT_COMP WHERE LPM_ID = ? ORDER BY C_ID, C_DATE",
					new Object[] {new Long(componentsId)});
			Collection r = new ArrayList();
			try {
				for (Iterator it = latest(rows, "C_ID", "C_MOD").iterator(); it.hasNext();) {
					Map row = (Map) it.next();
					r.add(new Component(text(row, "C_NAME"), text(row, "C_VERSION"), id(row, "C_ID"), id(row, "CSS_ID"), id(row, "LSS_ID")));
				}
			} catch (SQLException e) {
				throw new RetrieveException(e.getMessage(), e);
			}
			return r;
		}

		public IComponent getComponent(String name) throws RetrieveException {
			for (Iterator it = getComponents().iterator(); it.hasNext();) {
				IComponent c = (IComponent) it.next();
				if (same(c.getName(), name))
					return c;
			}
			return null;
		}
	}

	static final class Component implements IComponent {
		private final String name;
		private final String version;
		private final long id;
		private final long configStoresId;
		private final long logStoresId;

		Component(String name, String version, long id, long configStoresId, long logStoresId) {
			this.name = name;
			this.version = version;
			this.id = id;
			this.configStoresId = configStoresId;
			this.logStoresId = logStoresId;
		}

		public ILogStores getLogStores() throws RetrieveException {
			return LogStores.of(logStoresId);
		}

		public String getName() {
			return name;
		}

		public String getVersion() {
			return version;
		}

		public Collection getInstances() throws RetrieveException {
			ResultSet rows = query("SELECT * FROM BC_WA_CCT_INSTANCE WHERE C_ID = ? ORDER BY I_ID", new Object[] {new Long(id)});
			Collection r = new ArrayList();
			try {
				while (rows.next())
					r.add(new Instance(rows.getString("I_ID2"), rows.getString("I_TYPE"), rows.getLong("CSS_ID"), rows.getLong("I_ID")));
			} catch (SQLException e) {
				throw new RetrieveException(e.getMessage(), e);
			}
			return r;
		}

		public IConfigStores getConfigStores() throws RetrieveException {
			return ConfigStores.of(configStoresId);
		}
	}

	static final class Instance implements IInstance {
		private final String nodeid;
		private final String type;
		private final long configStoresId;
		private final long id;

		Instance(String nodeid, String type, long configStoresId, long id) {
			this.nodeid = nodeid;
			this.type = type;
			this.configStoresId = configStoresId;
			this.id = id;
		}

		public ILogStores getLogStores() throws RetrieveException {
			return LogStores.of(logStoresId("SELECT LSS_ID FROM BC_WA_CCT_INSTANCE WHERE I_ID = ?", id));
		}

		/** The node's config store of the alias, or null. */
		public IConfigStore getConfigStoreForAlias(String alias) throws RetrieveException {
			ResultSet rows = query("SELECT * FROM BC_WA_CCT_CONFSTR WHERE CSS_ID = ? AND CS_ALIAS = ? ORDER BY CS_ID",
					new Object[] {new Long(configStoresId), alias});
			try {
				return rows.next() ? new ConfigStore(rows.getLong("CS_ID"), rows.getString("CS_NAME"), rows.getString("CS_TYPE")) : null;
			} catch (SQLException e) {
				throw new RetrieveException(e.getMessage(), e);
			}
		}

		public String getNodeid() {
			return nodeid;
		}

		public String getType() {
			return type;
		}

		public IConfigStores getConfigStores() throws RetrieveException {
			return ConfigStores.of(configStoresId);
		}
	}

	static final class ConfigStores implements IConfigStores {
		private final long id;
		private final String path;

		private ConfigStores(long id, String path) {
			this.id = id;
			this.path = path;
		}

		/** The config stores of the id, or null when there are none. */
		static ConfigStores of(long id) throws RetrieveException {
			ResultSet rows = query("SELECT CSS_PATH FROM BC_WA_CCT_CONFSTRS WHERE CSS_ID = ?", new Object[] {new Long(id)});
			try {
				return rows.next() ? new ConfigStores(id, rows.getString(1)) : null;
			} catch (SQLException e) {
				throw new RetrieveException(e.getMessage(), e);
			}
		}

		public String getPath() {
			return path;
		}

		public Collection getAllConfigStore() throws RetrieveException {
			ResultSet rows = query("SELECT * FROM BC_WA_CCT_CONFSTR WHERE CSS_ID = ? ORDER BY CS_ID", new Object[] {new Long(id)});
			Collection r = new ArrayList();
			try {
				while (rows.next())
					r.add(new ConfigStore(rows.getLong("CS_ID"), rows.getString("CS_NAME"), rows.getString("CS_TYPE")));
			} catch (SQLException e) {
				throw new RetrieveException(e.getMessage(), e);
			}
			return r;
		}
	}

	static final class ConfigStore implements IConfigStore {
		private final long id;
		private final String name;
		private final String type;

		ConfigStore(long id, String name, String type) {
			this.id = id;
			this.name = name;
			this.type = type;
		}

		public String getName() {
			return name;
		}

		public String getType() {
			return type;
		}

		public Properties getProperties() throws RetrieveException, InvalidPropertiesFileException {
			ResultSet rows = query("SELECT * FROM BC_WA_CCT_ELEMENT WHERE CS_ID = ? ORDER BY E_ID, E_DATE", new Object[] {new Long(id)});
			Properties p = new Properties();
			try {
				for (Iterator it = latest(rows, "E_ID", "E_MOD").iterator(); it.hasNext();) {
					Map row = (Map) it.next();
					if (id(row, "E_PARENT") != 0)
						throw new InvalidPropertiesFileException(name + " has nested entries, it is no properties file");
					String value = text(row, "E_VALUE");
					p.setProperty(text(row, "E_NAME"), value == null ? "" : value);
				}
			} catch (SQLException e) {
				throw new RetrieveException(e.getMessage(), e);
			}
			return p;
		}

		public String getProperty(String name) throws RetrieveException, InvalidPropertiesFileException {
			return getProperties().getProperty(name);
		}

		/** The store's current entries as elements under their parents (E_PARENT, 0 at the top). */
		public IXMLDocument getXMLDocument() throws RetrieveException {
			final Map children = new LinkedHashMap();
			try {
				ResultSet rows = query("SELECT * FROM BC_WA_CCT_ELEMENT WHERE CS_ID = ? ORDER BY E_ID, E_DATE", new Object[] {new Long(id)});
				for (Iterator it = latest(rows, "E_ID", "E_MOD").iterator(); it.hasNext();) {
					Map row = (Map) it.next();
					Long parent = new Long(id(row, "E_PARENT"));
					List list = (List) children.get(parent);
					if (list == null)
						children.put(parent, list = new ArrayList());
					list.add(new XMLElement(id(row, "E_ID"), text(row, "E_NAME"), children));
				}
			} catch (SQLException e) {
				throw new RetrieveException(e.getMessage(), e);
			}
			return new IXMLDocument() {
				public Collection getXMLElements() {
					List top = (List) children.get(new Long(0));
					return top == null ? new ArrayList() : top;
				}
			};
		}
	}

	static final class XMLElement implements IXMLElement {
		/** An attribute in a chain as the configuration reporting writes them: name= "value". */
		private static final Pattern ATTRIBUTE = Pattern.compile("(\\S+)= \"([^\"]*)\"");

		private final long id;
		private final String name;
		private final Map children;

		XMLElement(long id, String name, Map children) {
			this.id = id;
			this.name = name;
			this.children = children;
		}

		public String getName() {
			return name;
		}

		public Collection getChildXMLElements() {
			List list = (List) children.get(new Long(id));
			return list == null ? new ArrayList() : list;
		}

		/** The attributes of the element's current attribute chains. */
		public Properties getXMLAttributes() throws RetrieveException {
			ResultSet rows = query("SELECT * FROM BC_WA_CCT_ATTRIB WHERE E_ID = ? ORDER BY A_ID, A_DATE", new Object[] {new Long(id)});
			Properties p = new Properties();
			try {
				for (Iterator it = latest(rows, "A_ID", "A_MOD").iterator(); it.hasNext();) {
					String chain = text((Map) it.next(), "A_CHAIN");
					Matcher m = ATTRIBUTE.matcher(chain == null ? "" : chain);
					while (m.find())
						p.setProperty(m.group(1), m.group(2));
				}
			} catch (SQLException e) {
				throw new RetrieveException(e.getMessage(), e);
			}
			return p;
		}
	}

	static final class LogStores implements ILogStores {
		private final long id;
		private final String path;

		private LogStores(long id, String path) {
			this.id = id;
			this.path = path;
		}

		/** The log stores of the id, or null when there are none. */
		static LogStores of(long id) throws RetrieveException {
			ResultSet rows = query("SELECT LSS_PATH FROM BC_WA_CCT_LOGSTRS WHERE LSS_ID = ?", new Object[] {new Long(id)});
			try {
				return rows.next() ? new LogStores(id, rows.getString(1)) : null;
			} catch (SQLException e) {
				throw new RetrieveException(e.getMessage(), e);
			}
		}

		public String getPath() {
			return path;
		}

		public Collection getAllLogStore() throws RetrieveException {
			ResultSet rows = query("SELECT LS_NAME FROM BC_WA_CCT_LOGSTR WHERE LSS_ID = ? ORDER BY LS_ID", new Object[] {new Long(id)});
			Collection r = new ArrayList();
			try {
				while (rows.next()) {
					final String name = rows.getString(1);
					r.add(new ILogStore() {
						public String getName() {
							return name;
						}
					});
				}
			} catch (SQLException e) {
				throw new RetrieveException(e.getMessage(), e);
			}
			return r;
		}
	}
}
