package com.sap.sup.admin.logviewer;

import static org.junit.Assert.assertEquals;

import com.sap.sup.admin.logmanager.impl.LogFileNamesImpl;
import com.sap.sup.admin.logviewer.wdp.IPrivateSelectFileView;
import com.sap.sup.admin.logviewer.wdp.InternalSelectFileView;
import com.sap.sup.admin.upload.LandscapeStore;
import com.sap.tc.webdynpro.progmodel.controller.MessageManager;
import com.sap.tc.webdynpro.progmodel.gci.GCIAction;
import com.sap.tc.webdynpro.progmodel.gci.GCIComponent;
import com.sap.tc.webdynpro.progmodel.gci.GCIView;
import com.sap.tc.webdynpro.services.task.IWebContextAdapter;
import com.sap.tc.webdynpro.services.task.Task;
import com.sap.tc.webdynpro.services.task.TaskBinder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The log viewer's file selection over the file lists the log manager passed to it (console's
 * database at CONFIG_DB_URL, jdbc/AdminConsole): for the product named in the request, the view's
 * ListFiles action lists its main instances by host, their components and nodes; GetFileNames
 * lists the log files of the chosen ones on the chosen hosts.
 */
public class SelectFileViewDBTest {

	@BeforeClass
	public static void store() throws Exception {
		LandscapeStore.create();
		LogFileNamesImpl names = new LogFileNamesImpl();
		names.storeFileList("S1", "L1", "EP", "C11", "00", "Portal Server", "Portal", "server0", "hosta", "/usr/log/portal.log");
		names.storeFileList("S1", "L1", "EP", "C11", "00", "Portal Server", "Portal", "server0", "hosta", "/usr/log/portal.log");
		names.storeFileList("S1", "L1", "EP", "C11", "00", "Portal Server", "Portal", "server0", "hosta", "/usr/log/trace.log");
		names.storeFileList("S1", "L1", "EP", "C11", "00", "Portal Server", "Portal", "server0", "hostb'", "/usr/log/b.log");
		names.storeFileList("S1", "L2", "EP", "C11", "00", "Portal Server", "Portal", "server0", "hostc", "/usr/log/c.log");
	}

	@AfterClass
	public static void closeStore() {
		LandscapeStore.close();
	}

	private static List<String> files(GCIView view, IPrivateSelectFileView.IContextNode ctx) {
		((GCIAction) view.getAction("GetFileNames")).fire(Collections.EMPTY_MAP);
		List<String> r = new ArrayList<String>();
		for (int i = 0; i < ctx.nodeFileList().size(); i++)
			r.add(ctx.nodeFileList().getFileListElementAt(i).getInstanceHostName() + " "
				+ ctx.nodeFileList().getFileListElementAt(i).getFileName());
		return r;
	}

	@Test
	public void listsTheFilesOfTheChosenHostsAndNodes() {
		final Map<String, String> request = new HashMap<String, String>();
		request.put("solution_name", "S1");
		request.put("landscape_name", "L1");
		request.put("product_name", "EP");
		request.put("product_sid", "C11");
		request.put("product_installnr", "00");
		TaskBinder.setCurrentTask(new Task(new IWebContextAdapter() {
			public String getRequestParameter(String name) {
				return request.get(name);
			}

			public Map getRequestParameterMap() {
				return request;
			}
		}));
		GCIComponent component = new GCIComponent("LogviewerComp", null);
		GCIView view = component.createView("SelectFileView", InternalSelectFileView.class);
		TaskBinder.setCurrentTask(null);
		IPrivateSelectFileView.IContextNode ctx = ((InternalSelectFileView) view.getDelegate()).wdGetContext();

		((GCIAction) view.getAction("ListFiles")).fire(Collections.EMPTY_MAP);
		assertEquals(2, ctx.nodeHostList().size());
		assertEquals("hosta", ctx.nodeHostList().getHostListElementAt(0).getHostListNames());
		assertEquals("hostb'", ctx.nodeHostList().getHostListElementAt(1).getHostListNames());
		assertEquals("Portal Server", ctx.nodeMiList().getMiListElementAt(0).getMIName());
		assertEquals(2, ctx.nodeComponentList().size());
		assertEquals("Portal", ctx.nodeComponentList().getComponentListElementAt(0).getComponentName());
		assertEquals(2, ctx.nodeInstanceList().size());
		assertEquals("server0", ctx.nodeInstanceList().getInstanceListElementAt(0).getInstanceName());

		for (int i = 0; i < 2; i++) {
			ctx.nodeMiList().setSelected(i, true);
			ctx.nodeComponentList().setSelected(i, true);
			ctx.nodeInstanceList().setSelected(i, true);
		}
		ctx.nodeHostList().setSelected(0, true);
		assertEquals("[hosta /usr/log/portal.log, hosta /usr/log/trace.log]", files(view, ctx).toString());

		// a host name with a quote is passed as its SQL literal; no host chosen lists nothing
		ctx.nodeHostList().setSelected(0, false);
		ctx.nodeHostList().setSelected(1, true);
		assertEquals("[hostb' /usr/log/b.log]", files(view, ctx).toString());
		ctx.nodeHostList().setSelected(1, false);
		assertEquals("[]", files(view, ctx).toString());
		assertEquals(0, ((MessageManager) component.getMessageManager()).getMessageItems().size());
	}
}
