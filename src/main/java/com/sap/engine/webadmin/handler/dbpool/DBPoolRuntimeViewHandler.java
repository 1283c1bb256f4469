/*
 * Prepares the request attributes for the data-source pool runtime page and returns that page's
 * path. It works through a DataSourceManager stored in the session under "runtime". On the "DB
 * Init" tab it chooses a current pool and loads that pool's init statements into the session. On
 * an export action it writes the selected descriptor as XML into a file offered for download. It
 * keeps a cached tree of applications and their data sources in the session, and it moves the
 * selected descriptor to follow the tree's current node. Session attributes carry this state
 * between requests and are copied into the request at the end.
 */
package com.sap.engine.webadmin.handler.dbpool;

import com.sap.engine.lib.io.SerializableFile;
import com.sap.engine.services.dbpool.deploy.DataSourceManager;
import com.sap.engine.services.dbpool.deploy.JDBCDescriptor;
import com.sap.engine.services.dbpool.deploy.StatementEntry;
import com.sap.engine.services.dbpool.deploy.XMLUtils;
import com.sap.engine.webadmin.control.HandlerException;
import com.sap.engine.webadmin.control.ViewHandlerBase;
import com.sap.engine.webadmin.taglib.HTMLTree;
import com.sap.engine.webadmin.taglib.TreeNode;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.rmi.RemoteException;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Set;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

public class DBPoolRuntimeViewHandler extends ViewHandlerBase {

	private static final String RUNTIME_PAGE_KEY = "runtime.page";
	private static final String RUNTIME_PAGE_VALUE = "/administrator/dbpool/dbpool.jsp";
	public String getCurrentView(HttpServletRequest request, HttpServletResponse response) throws HandlerException {
		HttpSession session = request.getSession(true);
		DataSourceManager poolManager = (DataSourceManager)session.getAttribute("runtime");
		String action = request.getParameter("actions");
		String tab = request.getParameter("tab_poolsanddrivers");
		// The tab parameter is absent on requests that do not switch tabs, so the tab last stored
		// in the session decides whether the DB Init logic runs.
		if (tab == null) {
			tab = (String)session.getAttribute("pane.poolsanddrivers.currentTab");
		}
		if (poolManager != null && "DB Init".equals(tab)) {
			Set pools = getDataSourceNames(poolManager, request);
			request.setAttribute("dbpool.dsNames", pools);
			String currentPool = (String)session.getAttribute("dbpool.init_db.current.pool");
			// With no pool chosen yet, it keeps the session descriptor's name if that name is
			// among the known names, and otherwise takes the first element of the set, whose order
			// a HashSet does not define. If the set is empty, currentPool stays null and
			// setStatementEntries stores nothing.
			if (currentPool == null) {
				JDBCDescriptor bean = (JDBCDescriptor)session.getAttribute("dbpool.pool");
				if (bean != null) {
					if (pools != null && pools.contains(bean.getDataSourceName())) {
						currentPool = bean.getDataSourceName();
					} else {
						if (pools != null && pools.size() > 0) {
							currentPool = (String)pools.toArray()[0];
						}
					}
				} else {
					if (pools != null && pools.size() > 0) {
						currentPool = (String)pools.toArray()[0];
					}
				}
				session.setAttribute("dbpool.init_db.current.pool", currentPool);
				setStatementEntries(poolManager, currentPool, request);
			} else {
				// Once a pool is chosen, it changes only on "ChangeSelected". The old statement
				// list is removed first, so if fetching the new list fails, no statements from the
				// previous pool are left in the session.
				if ("ChangeSelected".equals(request.getParameter("actions"))) {
					//Something else is choosen
					String newValue = request.getParameter("dbpool.init_db.ds");
					currentPool = newValue;
					session.setAttribute("dbpool.init_db.current.pool", currentPool);
					session.removeAttribute("dbpool.current.sql_statement");
					setStatementEntries(poolManager, currentPool, request);
				}
			}
		}
		if (action != null && (action.equals("export") || action.equals("export_all"))) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			SerializableFile file = new SerializableFile();
			boolean all = false;
			if (action.equals("export_all")) {
				all = true;
			}
			// Export failures are logged and shown as the page's error message rather than thrown
			// out of getCurrentView.
			try {
				export(out, session);
			} catch (HandlerException he) {
				he.printStackTrace();
				controller.log("DBPoolRuntimeViewHandler", he);
				controller.setErrorMessage(he.toString(), he, request);
			}
			file.setBytes(out.toByteArray());
			request.setAttribute("download", "true");
			request.setAttribute("download.content.type", "application/unknown");
			request.setAttribute("download.file", file);
		}

		if (poolManager != null) {
			try {
				Hashtable drivers = poolManager.getDrivers();
				request.setAttribute("dbpool.drivers.names", drivers.keySet());
				request.setAttribute("dbpool.drivers", drivers);
				Hashtable libraries = poolManager.getServerLibraries();
				request.setAttribute("dbpool.drivers.libraries", libraries.keySet());

				// The tree is rebuilt only when the session has none or on "refresh_tree", so data
				// sources that change in the meantime show up only after a refresh.
				HTMLTree htmlTree = (HTMLTree)session.getAttribute("dbpool.tree");
				if ((htmlTree == null) || ("refresh_tree".equals(action))) {
					htmlTree = getDataSourcesTree(poolManager);
					session.setAttribute("dbpool.tree", htmlTree);
				}

					// For a data-source leaf the node info is its JDBCDescriptor, while root and
					// application nodes carry no info (see getDataSourcesTree).
					TreeNode current = htmlTree.getCurrentNode(request);
					if (current.getInfo() != null) {
						request.setAttribute("dbpool.current", current.getInfo());
					}
					JDBCDescriptor bean = (JDBCDescriptor)session.getAttribute("dbpool.pool");
					// On the first visit an empty descriptor and empty properties are stored so
					// the page has values to bind. After that, the session descriptor follows the
					// tree selection. A leaf's parent is its application node, and a selected
					// application node is recognised by its "Application:" title prefix.
					if (bean == null) {
						bean = new JDBCDescriptor();
						initEmptyDescriptor(bean);
						session.setAttribute("dbpool.pool", bean);
						session.setAttribute("dbpool.pools.driverSpecific.properties", new Properties());
					} else {
						bean = (JDBCDescriptor)current.getInfo();
						if (bean != null) {
							session.setAttribute("dbpool.pool", bean);
							session.setAttribute("dbpool.pools.driverSpecific.properties", bean.getProps20());
							request.setAttribute("dbpool.current.application-name", current.getParent().getName());
						} else if (current.getTitle().startsWith("Application:")) {
							request.setAttribute("dbpool.current.application-name", current.getName());
						}
					}
				
			} catch (RemoteException e) {
				controller.log("DBPoolRuntimeViewHandler", e);
				controller.setErrorMessage(e.toString(), e, request);
			}
		}
		// These are copied from the session on every request, so the page still receives them when
		// no pool manager is present.
		request.setAttribute("dbpool.pools.driverSpecific.properties", session.getAttribute("dbpool.pools.driverSpecific.properties"));
		request.setAttribute("dbpool.current.sql_statement", session.getAttribute("dbpool.current.sql_statement"));
		request.setAttribute(RUNTIME_PAGE_KEY, RUNTIME_PAGE_VALUE);
		return RUNTIME_PAGE_VALUE;
	}
	/**
	 * Gives the blank descriptor empty strings, null aliases and zero connection counts and
	 * isolation level.
	 */
	private void initEmptyDescriptor(JDBCDescriptor bean) {
		bean.setDataSourceName("");
		bean.setAliases(null);
		bean.setDriverClassName("");
		bean.setXADSClassName("");
		bean.setObjectFactory("");
		bean.setURL("");
		bean.setUsername("");
		bean.setPassword("");
		bean.setDriverName("");
		bean.setInitConnections(0);
		bean.setMaxConnections(0);
		bean.setIsolationLevel(0);
	}

	/**
	 * Writes the session's selected descriptor as XML into out. It throws HandlerException when
	 * none is selected and wraps remote or I/O failures in the same type.
	 */
	private void export(ByteArrayOutputStream out, HttpSession session) throws HandlerException {
		try {
			JDBCDescriptor current = (JDBCDescriptor)session.getAttribute("dbpool.pool");
			if (current == null) {
				throw new HandlerException("A dbpool must be selected!");
			}
			XMLUtils.generateXMLOutputStream(null, current, out, true);
			return;
		} catch (RemoteException re) {
			throw new HandlerException(re);
		} catch (IOException io) {
			throw new HandlerException(io);
		}
	}

	/**
	 * Builds a tree with a root, then one node per application key, then one leaf per
	 * JDBCDescriptor in that application's Vector. Each leaf stores its descriptor as info, and
	 * application titles get the "Application:" prefix that getCurrentView checks.
	 */
	private HTMLTree getDataSourcesTree(DataSourceManager manager) throws RemoteException {
		HTMLTree tree = new HTMLTree("DataSources");
		TreeNode rootNode = new TreeNode("Available Data Sources", "service", "Data Sources");
		tree.setRoot(rootNode);
		rootNode.setType("application");
		rootNode.setStatus(true);

		Hashtable dataSources = manager.getDataSources();
		Enumeration appNames = dataSources.keys();
		while(appNames.hasMoreElements()) {
			String application = (String)appNames.nextElement();
			TreeNode applicationNode = new TreeNode(application, "service", "Application:" + application);
			(rootNode).addChild(applicationNode, tree);
			applicationNode.setType("application");

			Enumeration descriptors = ((Vector)dataSources.get(application)).elements();
			while (descriptors.hasMoreElements()) {
				JDBCDescriptor desc = (JDBCDescriptor)descriptors.nextElement();
				TreeNode dsNode = new TreeNode(desc.getDataSourceName(), "service", "DataSource");
				dsNode.setInfo(desc);
				dsNode.setType("application");
				applicationNode.addChild(dsNode, tree);
			}
		}
		return tree;
	}
	
	/**
	 * Gathers the data-source names of every application into one set, so a name used by two
	 * applications appears once. It returns null when the fetch fails, after recording the error;
	 * callers check for that null.
	 */
	private Set getDataSourceNames(DataSourceManager poolManager, HttpServletRequest request) {
		Hashtable apps = null;
		Set pools = null;
		try {
			apps = poolManager.getDataSources();
		} catch (RemoteException e) {
			controller.log("DBPoolRuntimeViewHandler",e);
			controller.setErrorMessage("Could not get DataSources list because of " + e.toString(), e, request);
		}
		if (apps != null) {
			Enumeration appNames = apps.keys();
			pools = new HashSet();
			while (appNames.hasMoreElements()) {
				Vector dataSources = (Vector)apps.get(appNames.nextElement());
				if ( dataSources != null ) {
					for ( int i=0; i < dataSources.size(); i++) {
						pools.add(((JDBCDescriptor)dataSources.get(i)).getDataSourceName());
					}
				}
			}
			return pools;
		}
		return pools;
	}

	/**
	 * Looks up the statement array for dsName in the map returned by the manager and stores it in
	 * the session. A name with no entry stores null, which removes the attribute. If the fetch
	 * fails or dsName is null, the session is left unchanged.
	 */
	private void setStatementEntries(DataSourceManager poolManager, String dsName, HttpServletRequest request) {
		Hashtable initStetements = null;
		try {
			initStetements = poolManager.getInitStatements();
		} catch (RemoteException e) {
			controller.log("DBPoolRuntimeViewHandler",e);
			controller.setErrorMessage("Could not get InitStatements because of " + e.toString(), e, request);
		}
		if (initStetements != null && dsName != null) {
			StatementEntry[] statements = (StatementEntry[])initStetements.get(dsName);
			request.getSession().setAttribute("dbpool.current.sql_statement", statements);
		}
	}
}
