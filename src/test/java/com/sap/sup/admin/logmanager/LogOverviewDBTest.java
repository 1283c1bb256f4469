package com.sap.sup.admin.logmanager;

import static org.junit.Assert.assertEquals;

import com.sap.sup.admin.logmanager.wdp.IPrivateLogOverview;
import com.sap.sup.admin.logmanager.wdp.IPrivateSolutionSelectView;
import com.sap.sup.admin.logmanager.wdp.IPublicLogManagerStart;
import com.sap.sup.admin.logmanager.wdp.InternalLogManagerStart;
import com.sap.sup.admin.logmanager.wdp.InternalLogOverview;
import com.sap.sup.admin.logmanager.wdp.InternalSolutionSelectView;
import com.sap.sup.admin.upload.LandscapeStore;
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
 * The log manager's overview of a product chosen in the log manager (console's database at
 * CONFIG_DB_URL, jdbc/AdminConsole): the view lists the product's main instances from the
 * landscape store and, on showLogStorePattern, the log stores of its main instance, each with the
 * level it stands at (M) and the instance's path. The solution choice before it lists the stored
 * solution with its landscape and product.
 */
public class LogOverviewDBTest {

	@BeforeClass
	public static void store() throws Exception {
		LandscapeStore.create();
		LandscapeStore.execute("INSERT INTO BC_WA_CCT_SOLUTION (S_NAME, S_DEFAULT) VALUES ('S1', 'true')",
			"INSERT INTO BC_WA_CCT_LNDSCP (LPM_ID, L_NAME, PRODUCT_NAME, PRODUCT_SID, PRODUCT_INST_NBR, MAIN_INSTANCE_NAME, "
				+ "MAIN_INSTANCE_HOST, MAIN_INSTANCE_PATH, S_NAME, CSS_ID, LSS_ID) "
				+ "VALUES (1, 'L1', 'EP', 'C11', '00', 'JC00', 'localhost', '/usr/sap/C11/JC00', 'S1', 10, 20)",
			"INSERT INTO BC_WA_CCT_LOGSTRS (LSS_ID, LSS_PATH) VALUES (20, '/log'), (21, '/j2ee/cluster/server0/log')",
			"INSERT INTO BC_WA_CCT_LOGSTR (LS_ID, LS_NAME, LSS_ID) VALUES (1, 'server.log', 20), (2, 'defaultTrace.trc', 20), "
				+ "(3, 'defaultTrace.trc', 21)",
			"INSERT INTO BC_WA_CCT_COMP (C_ID, C_DATE, C_NAME, C_VERSION, C_STATUS, C_MOD, LPM_ID, CSS_ID, LSS_ID) "
				+ "VALUES (5, 1, 'SAP J2EE ENGINE 6.40', '6.40', 'N', 'I', 1, 11, 0)",
			"INSERT INTO BC_WA_CCT_INSTANCE (I_ID, I_TYPE, I_ID2, C_ID, CSS_ID, LSS_ID) VALUES (7, 'Server', '1234550', 5, 12, 21)");
	}

	@AfterClass
	public static void closeStore() {
		LandscapeStore.close();
	}

	@Test
	public void listsTheMainInstancesAndLogStoresOfTheProduct() {
		TaskBinder.setCurrentTask(new Task(new IWebContextAdapter() {
			public String getRequestParameter(String name) {
				return null;
			}

			public Map getRequestParameterMap() {
				return Collections.EMPTY_MAP;
			}
		}));
		GCIComponent component = new GCIComponent("LogManagerStart", null);
		InternalLogManagerStart start = (InternalLogManagerStart) component.createComponentController(InternalLogManagerStart.class);
		IPublicLogManagerStart.ICurrentSolutionsElement chosen = start.wdGetContext().createCurrentSolutionsElement();
		chosen.setCurrentSolutionName("S1");
		chosen.setCurrentLandscapeName("L1");
		chosen.setCurrentProductName("EP");
		chosen.setCurrentSid("C11");
		chosen.setCurrentInstnr("00");
		chosen.setCurrentj2eeVersion("6.40");
		start.wdGetContext().nodeCurrentSolutions().addElement(chosen);
		GCIView view = component.createView("LogOverview", InternalLogOverview.class);
		view.render();
		TaskBinder.setCurrentTask(null);
		IPrivateLogOverview.IContextNode ctx = ((InternalLogOverview) view.getDelegate()).wdGetContext();

		assertEquals(1, ctx.nodeMainInstances().size());
		assertEquals("JC00 localhost /usr/sap/C11/JC00", ctx.currentMainInstancesElement().getMinstancename() + " "
			+ ctx.currentMainInstancesElement().getMhostname() + " " + ctx.currentMainInstancesElement().getMpath());

		((GCIAction) view.getAction("showLogStorePattern")).fire(Collections.EMPTY_MAP);
		List<String> patterns = new ArrayList<String>();
		for (int i = 0; i < ctx.nodePatternList().size(); i++) {
			IPrivateLogOverview.IPatternListElement e = ctx.nodePatternList().getPatternListElementAt(i);
			patterns.add(e.getPattern() + " " + e.getArea() + " " + e.getPathoLogStore());
		}
		assertEquals("[defaultTrace.trc M /usr/sap/C11/JC00, server.log M /usr/sap/C11/JC00]", patterns.toString());
	}

	/** Asked for the solutions, the choice lists the stored one with its landscape and product. */
	@Test
	public void theSolutionChoiceListsTheStoredSolution() {
		TaskBinder.setCurrentTask(new Task(new IWebContextAdapter() {
			public String getRequestParameter(String name) {
				return null;
			}

			public Map getRequestParameterMap() {
				return Collections.EMPTY_MAP;
			}
		}));
		GCIComponent component = new GCIComponent("LogManagerStart", null);
		component.createComponentController(InternalLogManagerStart.class);
		GCIView view = component.createView("SolutionSelectView", InternalSolutionSelectView.class);
		((GCIAction) view.getAction("NewSolution")).fire(Collections.EMPTY_MAP);
		TaskBinder.setCurrentTask(null);
		IPrivateSolutionSelectView.IContextNode ctx = ((InternalSolutionSelectView) view.getDelegate()).wdGetContext();
		assertEquals("S1 L1 EP C11", ctx.currentSolutionsElement().getName() + " " + ctx.currentSystemLandscapesElement().getName()
			+ " " + ctx.currentProductElement().getName() + " " + ctx.currentProductElement().getSid());
	}
}
