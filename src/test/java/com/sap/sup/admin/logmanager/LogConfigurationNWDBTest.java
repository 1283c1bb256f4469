package com.sap.sup.admin.logmanager;

import static org.junit.Assert.assertEquals;

import com.sap.sup.admin.logmanager.wdp.IPrivateLogConfigurationNW;
import com.sap.sup.admin.logmanager.wdp.IPublicLogManagerStart;
import com.sap.sup.admin.logmanager.wdp.InternalLogConfigurationNW;
import com.sap.sup.admin.logmanager.wdp.InternalLogManagerStart;
import com.sap.sup.admin.upload.LandscapeStore;
import com.sap.tc.webdynpro.progmodel.api.IWDNode;
import com.sap.tc.webdynpro.progmodel.gci.GCIAction;
import com.sap.tc.webdynpro.progmodel.gci.GCIComponent;
import com.sap.tc.webdynpro.progmodel.gci.GCIView;
import com.sap.tc.webdynpro.services.task.IWebContextAdapter;
import com.sap.tc.webdynpro.services.task.Task;
import com.sap.tc.webdynpro.services.task.TaskBinder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The log manager's NW log configuration of a product chosen in the log manager (console's
 * database at CONFIG_DB_URL, jdbc/AdminConsole): the view reads the log configuration files of the
 * product's J2EE engine component and of its nodes from the landscape store and shows the
 * categories, locations and destinations with the severity each node has, a node's customized
 * file marking its values (C).
 */
public class LogConfigurationNWDBTest {

	private static String element(long id, String name, long parent, long store) {
		return "(" + id + ", 1, '" + name + "', 'N', 'I', " + parent + ", " + store + ")";
	}

	private static String attributes(long id, String chain, long store) {
		return "(" + id + ", 1, '" + chain + "', 'N', 'I', " + id + ", " + store + ")";
	}

	@BeforeClass
	public static void store() throws Exception {
		LandscapeStore.create();
		LandscapeStore.execute("INSERT INTO BC_WA_CCT_SOLUTION (S_NAME, S_DEFAULT) VALUES ('S1', 'true')",
			"INSERT INTO BC_WA_CCT_LNDSCP (LPM_ID, L_NAME, PRODUCT_NAME, PRODUCT_SID, PRODUCT_INST_NBR, MAIN_INSTANCE_NAME, "
				+ "MAIN_INSTANCE_HOST, MAIN_INSTANCE_PATH, S_NAME, CSS_ID, LSS_ID) "
				+ "VALUES (1, 'L1', 'SAP NETWEAVER 04', 'C11', '00', 'JC00', 'hosta', '/usr/sap/C11/JC00', 'S1', 10, 20), "
				+ "(2, 'L2', 'SAP NETWEAVER 04', 'C12', '00', 'JC00', 'hostb', '/usr/sap/C12/JC00', 'S1', 0, 21)",
			"INSERT INTO BC_WA_CCT_LOGSTRS (LSS_ID, LSS_PATH) VALUES (20, '/log'), (21, '/log')",
			"INSERT INTO BC_WA_CCT_LOGSTR (LS_ID, LS_NAME, LSS_ID) VALUES (1, 'server.log', 20), (2, 'console.log', 21)",
			"INSERT INTO BC_WA_CCT_COMP (C_ID, C_DATE, C_NAME, C_VERSION, C_STATUS, C_MOD, LPM_ID, CSS_ID, LSS_ID) "
				+ "VALUES (5, 1, 'SAP J2EE ENGINE 6.40', '6.40', 'N', 'I', 1, 11, 0)",
			"INSERT INTO BC_WA_CCT_INSTANCE (I_ID, I_TYPE, I_ID2, C_ID, CSS_ID, LSS_ID) VALUES (7, 'Server', '1234550', 5, 12, 0)",
			"INSERT INTO BC_WA_CCT_CONFSTRS (CSS_ID, CSS_PATH) VALUES (11, '/j2ee/'), (12, '/j2ee/cluster/server0/')",
			"INSERT INTO BC_WA_CCT_CONFSTR (CS_ID, CS_NAME, CS_TYPE, CS_DATE, CS_ALIAS, CSS_ID) VALUES "
				+ "(1, '/cfg/server/config/kernel/log-configuration.xml', 'xml', 1, NULL, 11), "
				+ "(2, '/cfg/kernel/custom-log-configuration.xml', 'xml', 1, NULL, 12)",
			"INSERT INTO BC_WA_CCT_ELEMENT (E_ID, E_DATE, E_NAME, E_STATUS, E_MOD, E_PARENT, CS_ID) VALUES "
				+ element(1, "log-configuration", 0, 1) + ", " + element(2, "log-destinations", 1, 1) + ", "
				+ element(3, "log-destination", 2, 1) + ", " + element(4, "log-controllers", 1, 1) + ", "
				+ element(5, "log-controller", 4, 1) + ", " + element(6, "associated-destinations", 5, 1) + ", "
				+ element(7, "destination-ref", 6, 1) + ", " + element(8, "log-controller", 4, 1) + ", "
				+ element(9, "associated-destinations", 8, 1) + ", " + element(10, "destination-ref", 9, 1) + ", "
				+ element(11, "log-configuration", 0, 2) + ", " + element(12, "log-controllers", 11, 2) + ", "
				+ element(13, "log-controller", 12, 2) + ", " + element(14, "log-controller", 12, 2),
			"INSERT INTO BC_WA_CCT_ATTRIB (A_ID, A_DATE, A_CHAIN, A_STATUS, A_MOD, E_ID, CS_ID) VALUES "
				+ attributes(3, "name= \"defaultTrace\" type= \"FileLog\" pattern= \"./log/defaultTrace.trc\" "
					+ "effective-severity= \"ALL\" count= \"10\" limit= \"1000000\"", 1) + ", "
				+ attributes(5, "name= \"com.sap.engine\" effective-severity= \"ERROR\"", 1) + ", "
				+ attributes(7, "name= \"defaultTrace\" association-type= \"LOG\"", 1) + ", "
				+ attributes(8, "name= \"/System\" effective-severity= \"INFO\"", 1) + ", "
				+ attributes(10, "name= \"defaultTrace\" association-type= \"LOG\"", 1) + ", "
				+ attributes(13, "name= \"/System\" effective-severity= \"WARNING\"", 2) + ", "
				+ attributes(14, "name= \"com.sap.engine.services\" effective-severity= \"DEBUG\"", 2));
	}

	@AfterClass
	public static void closeStore() {
		LandscapeStore.close();
	}

	private static List<String> rows(IWDNode node, int tab) {
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < node.size(); i++) {
			rows.add(node.getElementAt(i).getAttributeAsText("attr_" + tab + "_0") + ": "
				+ node.getElementAt(i).getAttributeAsText("attr_" + tab + "_3"));
		}
		return rows;
	}

	private static GCIComponent component;
	private static IPublicLogManagerStart.ICurrentSolutionsElement chosen;

	/** The view as the log manager opens it for the product chosen in its solution selection. */
	private static GCIView open(String landscape, String sid) {
		TaskBinder.setCurrentTask(new Task(new IWebContextAdapter() {
			public String getRequestParameter(String name) {
				return null;
			}

			public Map getRequestParameterMap() {
				return Collections.EMPTY_MAP;
			}
		}));
		if (component == null) {
			component = new GCIComponent("LogManagerStart", null);
			InternalLogManagerStart start = (InternalLogManagerStart) component.createComponentController(InternalLogManagerStart.class);
			chosen = start.wdGetContext().createCurrentSolutionsElement();
			start.wdGetContext().nodeCurrentSolutions().addElement(chosen);
		}
		chosen.setCurrentSolutionName("S1");
		chosen.setCurrentLandscapeName(landscape);
		chosen.setCurrentProductName("SAP NETWEAVER 04");
		chosen.setCurrentSid(sid);
		chosen.setCurrentInstnr("00");
		GCIView view = component.createView("LogConfigurationNW", InternalLogConfigurationNW.class);
		view.render();
		TaskBinder.setCurrentTask(null);
		return view;
	}

	private static List<String> logStores(GCIView view, IPrivateLogConfigurationNW.IContextNode ctx) {
		((GCIAction) view.getAction("showLogStorePattern")).fire(Collections.EMPTY_MAP);
		List<String> stores = new ArrayList<String>();
		for (int i = 0; i < ctx.nodePatternList().size(); i++) {
			IPrivateLogConfigurationNW.IPatternListElement e = ctx.nodePatternList().getPatternListElementAt(i);
			stores.add(e.getPattern() + " " + e.getArea() + " " + e.getPathoLogStore());
		}
		return stores;
	}

	@Test
	public void showsTheLogConfigurationOfTheProductsNodes() {
		GCIView view = open("L1", "C11");
		IPrivateLogConfigurationNW.IContextNode ctx = ((InternalLogConfigurationNW) view.getDelegate()).wdGetContext();

		// columns: the name, the two global columns (not shown), then the server node
		assertEquals("[/System: WARNING     ( C )]", rows(ctx.nodeNode_0(), 0).toString());
		assertEquals("[com.sap.engine: ERROR, com.sap.engine.services: DEBUG     ( C )]", rows(ctx.nodeNode_1(), 1).toString());
		assertEquals("[defaultTrace: ALL]", rows(ctx.nodeNode_2(), 2).toString());
		assertEquals("S_hosta_1234550", ctx.nodeNodeList().getNodeListElementAt(0).getNodeName());

		// a location with no destinations of its own writes to its parent's: its row lists that file
		ctx.currentContextElement().setSelectedTab("Tabs_1");
		ctx.nodeNode_1().setLeadSelection(1);
		((GCIAction) view.getAction("tableSelect")).fire(Collections.singletonMap("view", view));
		assertEquals(1, ctx.nodeSelectedFiles().size());
		assertEquals("defaultTrace", ctx.currentSelectedFilesElement().getDestination());
		assertEquals("hosta /usr/sap/C11/JC00/j2ee/cluster/server0/log/defaultTrace.trc",
			ctx.currentContextElement().getHostname() + " " + ctx.currentContextElement().getFilename());

		assertEquals("[server.log M /usr/sap/C11/JC00]", logStores(view, ctx).toString());
	}

	/** The view keeps what it read in static stores: a view opened anew starts from none of the last one's. */
	@Test
	public void showsOnlyTheLogStoresOfTheProductOpenedLast() {
		open("L1", "C11");
		GCIView view = open("L2", "C12");
		IPrivateLogConfigurationNW.IContextNode ctx = ((InternalLogConfigurationNW) view.getDelegate()).wdGetContext();
		assertEquals(0, ctx.nodeNode_1().size());
		assertEquals("[console.log M /usr/sap/C12/JC00]", logStores(view, ctx).toString());
	}
}
