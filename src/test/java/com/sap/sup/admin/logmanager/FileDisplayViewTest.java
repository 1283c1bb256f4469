package com.sap.sup.admin.logmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.sap.sup.admin.logmanager.wdp.IPrivateFileDisplayView;
import com.sap.sup.admin.logmanager.wdp.IPublicLogManagerStart;
import com.sap.sup.admin.logmanager.wdp.InternalFileDisplayView;
import com.sap.sup.admin.logmanager.wdp.InternalLogManagerStart;
import com.sap.tc.webdynpro.progmodel.api.IWDModifiableBinaryType;
import com.sap.tc.webdynpro.progmodel.controller.MessageManager;
import com.sap.tc.webdynpro.progmodel.gci.GCIAction;
import com.sap.tc.webdynpro.progmodel.gci.GCIComponent;
import com.sap.tc.webdynpro.progmodel.gci.GCIView;
import com.sap.tc.webdynpro.services.task.IWebContextAdapter;
import com.sap.tc.webdynpro.services.task.Task;
import com.sap.tc.webdynpro.services.task.TaskBinder;

import java.io.File;
import java.io.FileWriter;
import java.util.Collections;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The log manager's file display popup through the UI framework stand-in: for the host and log
 * file the component names, the view shows the file's lines (read through the agent stand-in, here
 * this machine) and offers them as a download under the file's name; refresh reads the file then
 * entered in the view and makes the component name it. A file that cannot be read is reported.
 */
public class FileDisplayViewTest {

	@Rule
	public TemporaryFolder dir = new TemporaryFolder();

	private GCIComponent component;

	private IPublicLogManagerStart.IContextElement settings;

	private String write(String name, String text) throws Exception {
		File f = new File(dir.getRoot(), name);
		FileWriter w = new FileWriter(f);
		w.write(text);
		w.close();
		return f.getPath();
	}

	private GCIView show(String host, String file) {
		// a request without a chosen solution
		TaskBinder.setCurrentTask(new Task(new IWebContextAdapter() {
			public String getRequestParameter(String name) {
				return null;
			}

			public Map getRequestParameterMap() {
				return Collections.EMPTY_MAP;
			}
		}));
		component = new GCIComponent("LogManagerStart", null);
		InternalLogManagerStart start = (InternalLogManagerStart) component.createComponentController(InternalLogManagerStart.class);
		settings = start.wdGetContext().currentContextElement();
		settings.setHostname(host);
		settings.setFilename(file);
		GCIView view = component.createView("FileDisplayView", InternalFileDisplayView.class);
		view.render();
		TaskBinder.setCurrentTask(null);
		return view;
	}

	private static IPrivateFileDisplayView.IContextNode context(GCIView view) {
		return ((InternalFileDisplayView) view.getDelegate()).wdGetContext();
	}

	@Test
	public void showsTheLinesOfTheNamedLogFileAndRefreshesToAnother() throws Exception {
		String log = write("server.log", "#1.5#first entry\n#1.5#second entry\n");
		String older = write("server.0.log", "#1.5#old entry\n");

		GCIView view = show("localhost", log);
		IPrivateFileDisplayView.IContextNode ctx = context(view);
		assertEquals("localhost " + log, ctx.currentContextElement().getHostnamelocal() + " " + ctx.currentContextElement().getFilenamelocal());
		assertEquals("#1.5#first entry\n#1.5#second entry\n", ctx.currentContextElement().getDatafile());
		assertEquals("#1.5#first entry\n#1.5#second entry\n", new String(ctx.currentContextElement().getData()));
		IWDModifiableBinaryType download = (IWDModifiableBinaryType) ctx.getNodeInfo().getAttribute("data").getModifiableSimpleType();
		assertEquals("server.log", download.getFileName());
		assertEquals(96, settings.getFileNameLength());

		ctx.currentContextElement().setFilenamelocal(older);
		((GCIAction) view.getAction("refersh")).fire(Collections.EMPTY_MAP);
		assertEquals("#1.5#old entry\n", ctx.currentContextElement().getDatafile());
		assertEquals("server.0.log", download.getFileName());
		assertEquals(older, settings.getFilename());
	}

	@Test
	public void reportsAFileThatCannotBeRead() {
		String missing = dir.getRoot().getPath() + "/gone.log";
		GCIView view = show("localhost", missing);
		IPrivateFileDisplayView.IContextNode ctx = context(view);
		assertEquals("", ctx.currentContextElement().getDatafile());
		assertNull(ctx.currentContextElement().getData());
		MessageManager messages = (MessageManager) component.getMessageManager();
		assertEquals(1, messages.getNumberOfMessageItems());
		String text = ((MessageManager.Item) messages.getMessageItems().get(0)).getText();
		assertTrue(text, text.startsWith("File " + missing + " on localhost can not be read: " + missing + ": "));
	}
}
