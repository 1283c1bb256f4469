/*
 * Builds a browsable tree of an enterprise archive and shows the page for whichever node is
 * selected. On first use in a session, getEARTree reads the archive named in the session through
 * initEARTree. That adds nodes for EJB jars and their beans, web archives with their servlets and
 * filters, application clients and connectors, and registers a class loader for the application
 * with ClusterUtil. The finished tree is then cached in the session. On each request,
 * getCurrentView picks a branch from the selected node's title or info type, copies that node's
 * descriptor (and reference and environment adapters) into session attributes, and hands view
 * selection to a module-specific view handler. EJB jars are parsed by parseSingleJar in a fixed
 * order: ejb-jar.xml, then one persistence mapping source, then ejb-j2ee-engine.xml. The session
 * must already hold "deploy.ear.file", "deploy.ear.name" and a File under "com.sap.engine.tempDir"
 * before the first request.
 */
package com.sap.engine.webadmin.handler.deploy.ear;

import com.sap.engine.frame.core.load.ReferencedLoader;
import com.sap.engine.lib.jar.InfoObject;
import com.sap.engine.services.appclient.descriptor.ApplicationClientDescriptor;
import com.sap.engine.services.appclient.descriptor.ClientJar;
import com.sap.engine.services.connector.jca.deploy.descriptor.JCDescriptor;
import com.sap.engine.services.connector.jca.deploy.descriptor.jar.ReadRar;
import com.sap.engine.services.deploy.ear.EARClassLoader;
import com.sap.engine.services.deploy.ear.J2EEModule;
import com.sap.engine.services.deploy.ear.SimpleEarDescriptor;
import com.sap.engine.services.deploy.extended.ear.EARDescriptor;
import com.sap.engine.services.deploy.extended.ear.ExtendedJar;
import com.sap.engine.services.ejb.deploy.admintool.RMappingTool;
import com.sap.engine.services.ejb.deploy.admintool.RMappingTool11;
import com.sap.engine.services.ejb.deploy.descriptors.ApplicationDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.CMPEntityDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.DeploymentDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.EJBJarDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.PersistentField;
import com.sap.engine.services.ejb.deploy.xml.EJBJarParser;
import com.sap.engine.services.ejb.deploy.xml.ZalmefenEjbParser;
import com.sap.engine.services.ejb.deploy.xml.PersistentParser;
import com.sap.engine.services.servlets_jsp.descriptor.FilterDescriptor;
import com.sap.engine.services.servlets_jsp.descriptor.ServletDescriptor;
import com.sap.engine.services.servlets_jsp.descriptor.WebDeploymentDescriptor;
import com.sap.engine.services.servlets_jsp.descriptor.jar.WebWar;
import com.sap.engine.webadmin.control.HandlerException;
import com.sap.engine.webadmin.control.ViewHandler;
import com.sap.engine.webadmin.control.ViewHandlerBase;
import com.sap.engine.webadmin.handler.deploy.DeployUtils;
import com.sap.engine.webadmin.handler.deploy.ear.ejb.EJBEnvironmentEntriesAdapter;
import com.sap.engine.webadmin.handler.deploy.ear.ejb.EJBReferencesAdapter;
import com.sap.engine.webadmin.handler.deploy.ear.security.SecurityUtil;
import com.sap.engine.webadmin.handler.deploy.ear.war.WAREnvironmentEntriesAdapter;
import com.sap.engine.webadmin.handler.deploy.ear.war.WARReferencesAdapter;
import com.sap.engine.webadmin.taglib.HTMLTree;
import com.sap.engine.webadmin.taglib.TreeNode;
import com.sap.engine.webadmin.util.ClusterUtil;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

/**
 * Initializes all parser and extractors.
 * Also provides methods to set attributes of the entire enterprise application,
 * EJB-Jars, EJBs, WARs, Servlets and Filters.
 */
public class EARViewHandler extends ViewHandlerBase implements EARConstants {

	/**
	 * Session key of the cached tree. Once it is set, getEARTree never rebuilds, so another
	 * archive is shown only after this attribute is removed from the session.
	 */
	public static final String EAR_TREE = "deploy.ear.tree";
	/**
	 * Returned for the root node and when no node is selected, and also as the fallback after a
	 * caught exception or when no dispatch branch matches.
	 */
	private static final String EAR_INFO_PAGE = "/administrator/deploy/ear_info.jsp";
	/**
	 * Used by getApplicationDescriptor to build the applications path below the temp directory.
	 */
	private static char sepChar = File.separatorChar;

	/**
	 * Fixed references given to every EAR class loader in registerLoader, before any references
	 * ClusterUtil reports for the application name.
	 */
	public static final String[] EAR_LOADER_REFERENCES = new String[] {
		"service:servlet_jsp",
		"service:dbpool",
		"service:ts",
		"service:ejb",
		"service:p4",
		"service:iiop",
		"service:naming",
		"service:timeout",
		"service:deploy",
		"service:connector",
		"service:jms",
		"service:jmsconnector",
		"library:servlet",
		"library:mail",
		"library:jdbc",
		"library:ejb20",
		"library:jta",
		"library:activation",
		"library:j2eeca",
		"library:jms"
	};

	/**
	 * Separator appended after each jar path when getApplicationDescriptor builds its class path
	 * string.
	 */
	private char pathSep = File.pathSeparatorChar;
	/**
	 * The three parsers are created once per handler in the constructor and reused by
	 * parseSingleJar for every jar of every request that reaches this handler.
	 */
	private EJBJarParser ejbjarParser = null;
	private PersistentParser persistentParser = null;
	private ZalmefenEjbParser zalmefenEjbParser = null;
	
	public EARViewHandler() {
		ejbjarParser = new EJBJarParser();
		persistentParser = new PersistentParser();
		zalmefenEjbParser = new ZalmefenEjbParser();
	} //constructor



	/** Gets the name of the current view. */
	public String getCurrentView(HttpServletRequest request, HttpServletResponse response) throws HandlerException {
		// Creates the session if absent; the getSession(true) call below returns this same
		// session.
		HttpSession session = request.getSession(true);
		
		// The current node is looked up again for each test. Title checks catch the root, "[EJB
		// Jar]" and "[EJB]" nodes, while web archives, servlets, filters, clients and connectors
		// are recognised by the type of their info, so the order of these tests decides which
		// branch wins.
		try {
			getEARTree(request.getSession(true));

			// A null node, as on a first visit with nothing selected, is treated like the root and
			// shows the EAR page.
			if (getCurrentNode(request) == null ||
				getCurrentNode(request).getTitle().equals("[Enterprise Archive]")) {
				setEarAttributes(request, session);
				return EAR_INFO_PAGE;
			}
			else
			if (getCurrentNode(request).getTitle().equals("[EJB Jar]")) {
				try {
					setEJBJarInfo(request, getCurrentNode(request));
				} catch (IOException ioe) {
					throw new HandlerException("Error reading jars", ioe);
				} //catch
				// The jar descriptor is in the session before the jar view handler is asked for
				// its view.
				return getJARViewHandler().getCurrentView(request, response);
			}
			else
			if (getCurrentNode(request).getInfo() instanceof WebDeploymentDescriptor) {
				setWARInfo(request, getCurrentNode(request));
				return getWARViewHandler().getCurrentView(request, response);
			}
			else
			if (getCurrentNode(request).getTitle().equals("[EJB]")) {
				try {
					setEJBInfo(request);
				} catch (IOException ioe) {
					throw new HandlerException("Error reading jars", ioe);
				} //catch
				return getEJBViewHandler().getCurrentView(request, response);
			}
			else
			if (getCurrentNode(request).getInfo() instanceof ServletDescriptor) {
				setServletInfo(request);
				return getServletViewHandler().getCurrentView(request, response);
			}
			else
			if (getCurrentNode(request).getInfo() instanceof FilterDescriptor) {
				setFilterInfo(request);
				return getFilterViewHandler().getCurrentView(request, response);
			}
			else
			if (getCurrentNode(request).getInfo() instanceof ClientJar) {
				setAppClientInfo(request);
				return getAppClientViewHandler().getCurrentView(request, response);
			}
			else
			if (getCurrentNode(request).getInfo() instanceof JCDescriptor) {
				setConnectorInfo(request);
				return getConnectorViewHandler().getCurrentView(request, response);
			} //if-else
		} catch (Exception e) {
			e.printStackTrace();
			controller.log("EARViewHandler", e);
			controller.setErrorMessage(e.toString(), e, request);
		} catch (NoClassDefFoundError ncdfe) {
			controller.log("EARViewHandler", ncdfe);
			controller.setErrorMessage(ncdfe.toString(), ncdfe, request);
			throw new HandlerException(ncdfe);
		} //catch
		// Reached after a caught exception or when no branch matched, for instance a web archive
		// node whose descriptor failed to load.
		return EAR_INFO_PAGE;
	} //getCurrentView(HttpServletRequest, HttpServletResponse)

	
	/** Initializes the EAR (tree) model for later use. */
	private void getEARTree(HttpSession session) throws Exception {
		// Later requests reuse the tree, and with it the reader, descriptor and class loader that
		// initEARTree stored in the session.
		if(session.getAttribute(EAR_TREE) == null) {
			String earAttribute = (String) session.getAttribute("deploy.ear.name");
			String earFullPath = (String) session.getAttribute("deploy.ear.file");

			// Without "deploy.ear.file" no tree is built, and getCurrentNode will then fail on a
			// null tree, which getCurrentView reports and answers with the EAR info page.
			if(earFullPath != null) {
				try {
					// The tree is stored only if initEARTree returns normally. A failure after the
					// reader, descriptor and loader were put in the session leaves those
					// attributes set but no tree, so the next request builds everything again.
					HTMLTree earTree = initEARTree(earFullPath, earAttribute, session);
					session.setAttribute(EAR_TREE, earTree);
				} catch (Exception e) {
					throw e;
				}
			} else System.out.println("!!!!!!!!!!!!!DEPLOY: FILENAME IS NULL");
		}
	} //getEARTree(HttpSession)


	/** Initializes the EAR model for later use. */
	public HTMLTree initEARTree(String earFullPath, String earName, HttpSession session) throws Exception {
		// getCurrentView matches the titles "[Enterprise Archive]", "[EJB Jar]" and "[EJB]" given
		// here and below, so changing any of them changes dispatch.
		TreeNode root = new TreeNode(earName, "service", "[Enterprise Archive]");
		root.setStatus(true);
		root.setType("application");

		ExtendedEARReader ear = new ExtendedEARReader(earFullPath);
		// Stored for other handlers; setEarAttributes reads the descriptor back from
		// "deploy.ear.descriptor".
		session.setAttribute("deploy.ear.ear-reader", ear);

		EARDescriptor earDescriptor = ear.getEARDescriptor();
		session.setAttribute("deploy.ear.descriptor", earDescriptor);

		HTMLTree earTree = new HTMLTree("ear");
		earTree.setRoot(root);

		// The display name names both the class loader and the temp directory used in
		// getApplicationDescriptor.
		String applicationName = ((SimpleEarDescriptor) ear.getEARDescriptor()).getDisplayName();
		// setup the classloader at this point
		String tempDir = ((File) session.getAttribute("com.sap.engine.tempDir")).getCanonicalPath();

		// The temp directory attribute must be a File. The parent loader is the parent of this
		// handler's own class loader, not that loader itself.
		EARClassLoader loader = new EARClassLoader("Webadmin:Deployment:"+applicationName, ear.getJarName(), tempDir, this.getClass().getClassLoader().getParent());

		// Any loader already registered under the same name, together with its references, is
		// removed before this one is registered, so rebuilding an archive with the same display
		// name replaces the earlier loader.
		unregisterLoader(((ReferencedLoader) loader).getName());
		registerLoader(loader, applicationName);
		ear.setLoader(loader);
		session.setAttribute("deploy.ear.classloader", loader);
		// Gets one ExtendedJar per module, built with the codes 1 for EJB jars, 4 for web
		// archives, 3 for application clients and 5 for connectors. The list is stored as
		// "ear.extended.jars" once every module is processed.
		ArrayList extendedJars = new ArrayList();
		// handle the binary modules in the current ear
		// display all ejb-jars
		File[] jarFiles = ear.getEJBJars();
		if (jarFiles != null) {
			Vector warnings = new Vector();
			// get ejb particular information from jar files
			ApplicationDescriptor application = getApplicationDescriptor(jarFiles, applicationName, warnings, loader, session);
			if(application != null) {
				EJBJarDescriptor[] jars = application.getEJBJarDescriptors();
				for (int i=0; i<jars.length; i++) {
					TreeNode node = new TreeNode(jars[i].getJarName(), "service", "[EJB Jar]");
					node.setInfo(jars[i]);
					node.setType("ejb-jar");
					ExtendedJar extendedJar = new ExtendedJar(jars[i], jarFiles[i].getName(), 1);
					extendedJars.add(extendedJar);
					DeploymentDescriptor[] ejbs = jars[i].getDDescriptors();
					for (int j=0; j<ejbs.length; j++) {
						TreeNode bean = new TreeNode(ejbs[j].getEjbName(), "service", "[EJB]");
						bean.setInfo(ejbs[j]);
						bean.setType("ejb");
						// Beans are children of their jar node; setEJBInfo relies on this by
						// calling getParent to reach the jar.
						node.addChild(bean, earTree);
					} //for
					root.addChild(node, earTree);
				} //for
			} //if
		} //if

		// handle the BINARY module content in the current ear file
		// get an array with the files - display the web archives
		File[] wars = ear.getWarFiles();
		if (wars != null) {
			for (int i=0; i < wars.length; i++) {
				TreeNode node = new TreeNode(wars[i].getName(), "service", "[Web Archive]");
				node.setType("war");
				// display web applications
				WebWar war = new WebWar(wars[i].getAbsolutePath());
				// If the descriptor cannot be read, the stack trace is printed and the node is
				// still added, but with no info, no children and no ExtendedJar entry.
				try {
					WebDeploymentDescriptor webDescriptor = war.getWebDescriptor();
					node.setInfo(webDescriptor);
					ExtendedJar extendedJar = new ExtendedJar(webDescriptor, wars[i].getName(), 4);
					extendedJars.add(extendedJar);
					ServletDescriptor[] servlets = webDescriptor.getServlets();
					if (servlets != null) {
						for (int k=0; k < servlets.length; k++) {
							TreeNode servletNode = new TreeNode(servlets[k].getName(), "service", "[Servlet]");
							servletNode.setInfo(servlets[k]);
							servletNode.setType("servlet");
							// Servlet and filter nodes sit under their war node; setServletInfo
							// and setFilterInfo read the war descriptor through getParent.
							node.addChild(servletNode, earTree);
						} //for
					} //if

					FilterDescriptor[] filters = webDescriptor.getFilters();
					if (filters != null) {
						for (int k=0; k < filters.length; k++) {
							TreeNode filterNode = new TreeNode(filters[k].getName(), "service", "[Filter]");
							filterNode.setInfo(filters[k]);
							filterNode.setType("filter");
							node.addChild(filterNode, earTree);
						} //for
					} //if
				} catch (Exception e) { e.printStackTrace(); }
				root.addChild(node, earTree);
			} //for
		} //if

		File[] appClientJars = ear.getClientJarFiles();
		if (appClientJars != null) {
			for (int i = 0; i < appClientJars.length; i++) {
				// Unlike web archives, a failing client jar is not caught here and aborts the
				// whole build. The node's info is the ClientJar, the type getCurrentView tests
				// for.
				ClientJar clientJar = new ClientJar(appClientJars[i].getAbsolutePath());
				ApplicationClientDescriptor appClientDescriptor = clientJar.getClientJarDescriptor();
				TreeNode appClientNode = new TreeNode(appClientDescriptor.getDisplayName(), "service", "[App Client]");
				appClientNode.setInfo(clientJar);
				appClientNode.setType("appclient");
				ExtendedJar extendedJar = new ExtendedJar(appClientDescriptor, appClientJars[i].getName(), 3);
				extendedJars.add(extendedJar);
				root.addChild(appClientNode, earTree);
			} //for
		} //if

		File[] connectors = ear.getComponentJarFiles(5);
		if (connectors != null) {
			for (int i = 0; i < connectors.length; i++) {
				TreeNode connectorNode = new TreeNode(connectors[i].getName(), "service", "[Connector]");
				connectorNode.setType("connector");
				ReadRar rar = new ReadRar(connectors[i].getAbsolutePath());
				JCDescriptor descriptor = rar.getDescriptor();
				// The connector descriptor is given the archive's file name before it becomes the
				// node info that setConnectorInfo later stores.
				descriptor.setRarName(connectors[i].getName());
				Vector jars = rar.getAllJars();
				ArrayList archives = new ArrayList();
				for (int j = 0; j < jars.size(); j++) {
					InfoObject jar = (InfoObject) jars.elementAt(j);
					archives.add(jar.getEntryName());
				} //for
				connectorNode.setInfo(descriptor);
				ExtendedJar extendedJar = new ExtendedJar(descriptor, connectors[i].getName(), 5);
				extendedJars.add(extendedJar);
				root.addChild(connectorNode, earTree);
			} //for
		} //if
		session.setAttribute("ear.extended.jars", extendedJars);
		return earTree;
	} //initEARTree(String, String, HttpSession)

	
	/** Gets an instance of the TreeNode class
	 * represented by this class in the current session. */
	private TreeNode getCurrentNode(HttpServletRequest request) {
		// Uses getSession() without creating one; the tree decides from the request which node is
		// current.
		HTMLTree tree = (HTMLTree) request.getSession().getAttribute(EAR_TREE);
		return tree.getCurrentNode(request);
	} //getCurrentNode(HttpServletRequest)

	
	/** Prepares the HTTP session with all the attributes available about
	 * the currently container application archive (EAR). */
	private void setEarAttributes(
		HttpServletRequest request,
		HttpSession session) throws HandlerException {
		// ear info for common application deployment
		EARDescriptor descr = (EARDescriptor)
			session.getAttribute("deploy.ear.descriptor");
		// The generic "archive-descriptor.current" key is also written by setEJBJarInfo and
		// setWARInfo, so it holds whichever archive was selected last; here it is the EAR itself.
		session.setAttribute("deploy.ear.archive-descriptor.current", descr);

		// wars info
		ArrayList wars = new ArrayList();
		J2EEModule[] webs = ((SimpleEarDescriptor)descr).getWEBs();
		// The "context.current" parameter selects a web module and is remembered under
		// "deploy.ear.war". For example, a request with context.current=shop.war stores that name,
		// and a later request without the parameter still marks shop.war as the selected module.
		String currentWar = request.getParameter("context.current");
		// if new context root is selected
		if (currentWar != null) {
			session.setAttribute("deploy.ear.war", currentWar);
		} else
			currentWar = (String)session.getAttribute("deploy.ear.war");
		// With no web modules, "deploy.ear.wars" is not set on the request at all, rather than
		// being set to an empty list.
		if (webs != null) {
			for (int i=0; i<webs.length; i++) {
				wars.add(webs[i].getUri());
				// set the information for the current web module
				if (webs[i].getUri().equals(currentWar)) {
					request.setAttribute(
						"deploy.ear.war.module", webs[i]);
				} //if
			} //for
			request.setAttribute("deploy.ear.wars", wars);
		} //if

		// general info attibute
		request.setAttribute("general.info", new GeneralInfo(request));
		// security...
		handleSecurity(request);
	} //setEarAttributes(HttpServletRequest, HttpSession)

	
	/**
	 * Each of these getters looks up a handler registered with the controller under a fixed key
	 * string; the string is the only link to that handler.
	 */
	private ViewHandler getJARViewHandler() {
		return (controller.getViewHandler(
			"service:runtime:deploy:jar"));
	} //getJARViewHandler()


	private ViewHandler getWARViewHandler() {
		return (controller.getViewHandler(
			"service:runtime:deploy:war"));
	} //getWARViewHandler()


	private ViewHandler getEJBViewHandler() {
		return (controller.getViewHandler(
			"service:runtime:deploy:ejb"));
	} //getEJBViewHandler()


	private ViewHandler getServletViewHandler() {
		return (controller.getViewHandler(
			"service:runtime:deploy:servlet"));
	} //getServletViewHandler()


	private ViewHandler getFilterViewHandler() {
		return (controller.getViewHandler(
			"service:runtime:deploy:filter"));
	} //getFilterViewHandler()


	private ViewHandler getAppClientViewHandler() {
		return (controller.getViewHandler(
			"service:runtime:deploy:appclient"));
	} //getAppClientViewHandler()


	private ViewHandler getConnectorViewHandler() {
		return (controller.getViewHandler(
			"service:runtime:deploy:connector"));
	} //getConnectorViewHandler()

	
	/** Sets the (proper) EJB-Jar information (from the EJB-JAR.xml) to the
	 * HTTP session so that the event handlers can have access to that information. */
	public void setEJBJarInfo(HttpServletRequest request, TreeNode node) throws IOException {
		HttpSession session = request.getSession();
		// The same descriptor goes under a jar-specific key and under the generic current-archive
		// key shared with the web archive and EAR views.
		session.setAttribute("deploy.ear.jar.current-jar-descriptor", node.getInfo());
		session.setAttribute("deploy.ear.archive-descriptor.current", node.getInfo());
	} //setEJBJarInfo(HttpServletRequest, TreeNode)


	/** Sets the (proper) EJB information (from the EJB-JAR.xml) to the
	 * HTTP session so that the event handlers can have access to that
	 * information.*/
	public void setEJBInfo(HttpServletRequest request) throws IOException {
		HttpSession session = request.getSession();
		// An EJB node's parent is its "[EJB Jar]" node, so the jar is set first and the bean
		// descriptor is layered on top.
		TreeNode currentNode = getCurrentNode(request);
		setEJBJarInfo(request, currentNode.getParent());
		DeploymentDescriptor ejbs = (DeploymentDescriptor)currentNode.getInfo();
		session.setAttribute("deploy.ear.jar.current-ejb-descriptor", ejbs);
		session.setAttribute("deploy.ear.component-descriptor.current", ejbs);
		// New adapters are built on every request and replace any web archive adapters stored
		// under the same two keys.
		session.setAttribute("deploy.ear.common.current-references-adapter",
			new EJBReferencesAdapter(ejbs));
		session.setAttribute("deploy.ear.common.current-env-entries-adapter",
			new EJBEnvironmentEntriesAdapter(ejbs));
	} //setEJBInfo(HttpServletRequest)


	public void setWARInfo(HttpServletRequest request, TreeNode treeNode) throws HandlerException {
		HttpSession session = request.getSession();
		try {
			// If the node's info is not a WebDeploymentDescriptor, the ClassCastException is
			// printed and rethrown as a HandlerException.
			WebDeploymentDescriptor descriptor = (WebDeploymentDescriptor)treeNode.getInfo();
			session.setAttribute("deploy.ear.war.current-web-descriptor", descriptor);
			session.setAttribute("deploy.ear.archive-descriptor.current", descriptor);
			session.setAttribute("deploy.ear.common.current-references-adapter",
				new WARReferencesAdapter(descriptor));
			session.setAttribute("deploy.ear.common.current-env-entries-adapter",
				new WAREnvironmentEntriesAdapter(descriptor));
		} catch (Exception e) { e.printStackTrace(); throw new HandlerException(e);}
	} //setWARInfo(HttpServletRequest, TreeNode)


	public void setServletInfo(HttpServletRequest request) throws HandlerException {
		HttpSession session = request.getSession();
		TreeNode currentNode = getCurrentNode(request);
		// The parent is the war node, whose info is always a read descriptor, because servlets are
		// added only after the descriptor loads.
		setWARInfo(request, currentNode.getParent());
		session.setAttribute("deploy.ear.war.current-servlet-descriptor",
			currentNode.getInfo());
		session.setAttribute("deploy.ear.component-descriptor.current", currentNode.getInfo());
	} //setServletInfo(HttpServletRequest)


	public void setFilterInfo(HttpServletRequest request) throws HandlerException {
		HttpSession session = request.getSession();
		TreeNode currentNode = getCurrentNode(request);
		// Unlike setServletInfo, nothing is written here under
		// "deploy.ear.component-descriptor.current", so that key keeps whatever an earlier EJB or
		// servlet selection stored.
		setWARInfo(request, currentNode.getParent());
		session.setAttribute("deploy.ear.war.current-filter-descriptor",
			currentNode.getInfo());
	} //setFilterInfo(HttpServletRequest)


	public void setAppClientInfo(HttpServletRequest request) throws HandlerException {
		HttpSession session = request.getSession();
		TreeNode currentNode = getCurrentNode(request);
		// Stores the ClientJar object that initEARTree set as node info, not its
		// ApplicationClientDescriptor.
		session.setAttribute("current.app.client.jar", currentNode.getInfo());
	} //setAppClientInfo(HttpServletRequest)


	public void setConnectorInfo(HttpServletRequest request) throws HandlerException {
		HttpSession session = request.getSession();
		TreeNode currentNode = getCurrentNode(request);
		// Stores the connector descriptor, whose rar name initEARTree set from the archive file
		// name.
		session.setAttribute("current.connector.descriptor", currentNode.getInfo());
	} //setConnectorInfo(HttpServletRequest)


	public ApplicationDescriptor getApplicationDescriptor(File[] jars, String applicationName, Vector warnings, ClassLoader appLoader, HttpSession session) throws Exception{

		ApplicationDescriptor applicationDescriptor = new ApplicationDescriptor(applicationName);
		String appClassPath = "";

		// Each path is followed by the separator, so two jars a.jar and b.jar on a system using
		// ':' give "a.jar:b.jar:", with a trailing separator.
		for (int i = 0; i < jars.length; i++) {
			appClassPath = appClassPath + jars[i].getPath() + pathSep;
		} //for

		File rootDir = (File) session.getAttribute("com.sap.engine.tempDir");
		// With temp directory /tmp/w and application name Shop, this is /tmp/w/applications/Shop,
		// and "applicationjars" and "jars" are created inside it; mkdirs results are not checked.
		File appDir = new File(rootDir, sepChar + "applications" + sepChar + applicationName);
		appDir.mkdirs();
		File applicationJars = new File(appDir, "applicationjars");
		applicationJars.mkdirs();
		File jarsDir = new File(appDir, "jars");
		jarsDir.mkdirs();

		// One descriptor per jar, in jar order; an exception from any jar aborts the whole
		// application descriptor and so the tree build.
		EJBJarDescriptor[] ejbjarDescriptors = new EJBJarDescriptor[jars.length];

		for (int j = 0; j < jars.length; j++) {
			// The parsed descriptor is edited in place by checkCMP.
			ejbjarDescriptors[j] = parseSingleJar(jars[j], warnings, appLoader, applicationName);
			// drop the generated ejb_pk field of beans with unknown primary keys
			checkCMP(ejbjarDescriptors[j]);
		} //for
		applicationDescriptor.setEJBJarDescriptors(ejbjarDescriptors);
		return applicationDescriptor;
	} //getApplicationDescriptor(File[], String, Vector, ClassLoader, HttpSession)

	/** Parses ejb-jar.xml plus(if exists) persistent.xml, ejb-j2ee-engine.xml in a jar-file. */
	private EJBJarDescriptor parseSingleJar(File jar, Vector warnings, ClassLoader loader, String appName) throws Exception {
		EJBJarDescriptor result = null;
		ZipFile file = null;
		ZipEntry persistentEntry;

		try {
		// The inner catches turn IOException and IllegalArgumentException into plain Exceptions
		// carrying only the original's text; the outer try exists to close the zip file in the
		// finally block.
		try{
			file = new ZipFile(jar);
			// ejb-jar.xml is tried under three spellings in this order, and failing all three
			// throws an exception naming the jar.
			ZipEntry entry = file.getEntry("META-INF/ejb-jar.xml");
			if(entry == null){
				entry = file.getEntry("meta-inf/ejb-jar.xml");
				if(entry == null){
					entry = file.getEntry("META-INF/EJB-JAR.XML");
					if(entry == null){
						throw new Exception("Can't find ejb-jar.xml in jar file: "+jar.getName());
					} // if
				} // if
			} // if
			result = ejbjarParser.parseXml(new BufferedInputStream(file.getInputStream(entry)) , warnings , loader, appName, jar.getName(), true, null, false, null);

			// The jar name is set from the file name after parsing, so it is the name initEARTree
			// shows on the jar node.
			result.setJarName(jar.getName());
			persistentEntry = null;
		} catch(IOException ioe){
			throw new Exception("Can not parse ejb-jar.xml.Reason : " + ioe.toString());
		} catch (IllegalArgumentException illArgEx) {
			throw new Exception("Illegal value in ejb-jar.xml. " + illArgEx.getMessage());
		} //catch

		try{
			// Exactly one mapping source is used, in this order. A persistent.xml (either
			// spelling) is parsed into the descriptor. Otherwise a storage.xml is read by
			// RMappingTool11 into the descriptor. Otherwise RMappingTool creates a schema mapping
			// from the descriptor's abstract schema.
			persistentEntry = file.getEntry("META-INF/persistent.xml");

			if(persistentEntry == null)
				persistentEntry = file.getEntry("meta-inf/persistent.xml");

			if(persistentEntry != null)
				persistentParser.parseXML(result,new BufferedInputStream(file.getInputStream(persistentEntry)), warnings , loader);
			else{
				ZipEntry storageEntry = file.getEntry("META-INF/storage.xml");

				if(storageEntry == null)
					storageEntry = file.getEntry("meta-inf/storage.xml");

				if(storageEntry != null){
					RMappingTool11 rm11 = new RMappingTool11();
					rm11.setEJBJarDscr(result);
					rm11.readXML(new BufferedInputStream(file.getInputStream(storageEntry)));
				} else {

					RMappingTool rm =  new  RMappingTool(result.getAbstractSchema());
					rm.createSchemaMapping();
				}
			}
		} catch (IOException ioe){
			throw new Exception("Can not parse persistent.xml.Reason : " + ioe.toString());
		} catch (IllegalArgumentException illArgEx) {
			throw new Exception("Illegal value in persistent.xml. " + illArgEx.getMessage());
		} //catch

		ZipEntry zalmefenEjbEntry = null;
		try{
			// ejb-j2ee-engine.xml is optional and is parsed last, into the same descriptor already
			// filled by the steps above.
			zalmefenEjbEntry = file.getEntry("META-INF/ejb-j2ee-engine.xml");
			if(zalmefenEjbEntry == null)
				zalmefenEjbEntry = file.getEntry("meta-inf/ejb-j2ee-engine.xml");

			if(zalmefenEjbEntry != null)
				zalmefenEjbParser.parseXml(result, new BufferedInputStream(file.getInputStream(zalmefenEjbEntry)), true, null, false, null, warnings);
		} catch (IOException ioe){
			throw new Exception("Can not parse ejb-j2ee-engine.xml.Reason : " + ioe.toString());
		} catch (IllegalArgumentException illArgEx) {
			throw new Exception("Illegal value in ejb-j2ee-engine.xml. " + illArgEx.getMessage());
		} //catch
		// The zip file opened above, and the streams read from it, are closed when this method returns.
		return result;
		} finally {
			// Runs on both return and exception paths; a failure to close is ignored so it cannot
			// hide the result or the original exception.
			if (file != null) {
				try {
					file.close();
				} catch (IOException ioe) {
				}
			}
		}
	}//parseSingleJar

	private void handleSecurity(HttpServletRequest request) throws HandlerException {
		// Security attributes are prepared only when DeployUtils reports "Security" as the current
		// tab of the EAR view.
		String parentTab = DeployUtils.getCurrentTabFor(request, "ear", "EAR");
		if ("Security".equals(parentTab)) SecurityUtil.handleGeneralSecurity(request);
	} //handleSecurity(HttpServletRequest)

	/** Registers a loader and its references if exist any. */
	private void registerLoader(EARClassLoader loader, String applicationName) throws Exception{
		// Registers the loader first, then the fixed references, then any references ClusterUtil
		// holds for the application name (not the loader name).
		ClusterUtil.registerLoader(loader);
		ClusterUtil.registerReference(loader.getName(), EAR_LOADER_REFERENCES);
		String[] refs = ClusterUtil.getReferences(applicationName);
		if(refs != null){
			ClusterUtil.registerReference(loader.getName(), refs);
		}
	}

	/** Unregisteres a loader and its references if exist any. */
	private void unregisterLoader(String loaderName) throws Exception{
		// The loader's references are looked up by loader name and removed before the loader
		// itself.
		ClusterUtil.unregisterReference(loaderName, ClusterUtil.getReferences(loaderName));
		ClusterUtil.unregisterLoader(loaderName);
	}

	/** Removes the generated ejb_pk field from the primary key fields
	 * of CMP entity beans that have an unknown primary key. */
	private EJBJarDescriptor checkCMP(EJBJarDescriptor descriptor){
		DeploymentDescriptor[] dd = descriptor.getDDescriptors();
		// Only CMP entity beans flagged with an unknown primary key are changed; every other bean
		// is left as it is.
		for(int i = 0; i < dd.length; i++){
			if(dd[i] instanceof CMPEntityDescriptor){
				if(((CMPEntityDescriptor)dd[i]).isUnknownPK()){
					dd[i] = checkForUnknownKey((CMPEntityDescriptor)dd[i]);
				}
			}
		}
		return descriptor;
	}

	/** Drops the ejb_pk field from the primary key fields. */
	private DeploymentDescriptor checkForUnknownKey(CMPEntityDescriptor cmp){
		// Keeps every primary key field except one named exactly "ejb_pk". For example, fields
		// [ejb_pk, id] become [id], while [id, code] are kept but stored as a new array.
		ArrayList arr = new ArrayList();
		PersistentField[] pf = cmp.getPKCmpFields();
		for(int i = 0;i < pf.length; i++)
			if(!pf[i].getFieldName().equals("ejb_pk"))
				arr.add(pf[i]);
		cmp.setPKCmpFields((PersistentField[])arr.toArray(new PersistentField[0]));
		return cmp;
	}

} //EARViewHandler
