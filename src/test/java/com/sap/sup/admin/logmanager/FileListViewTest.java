package com.sap.sup.admin.logmanager;

import static org.junit.Assert.assertEquals;

import com.sap.sup.admin.logmanager.wdp.IPrivateFileListView;
import com.sap.sup.admin.logmanager.wdp.IPublicLogManagerStart;
import com.sap.sup.admin.logmanager.wdp.InternalFileListView;
import com.sap.sup.admin.logmanager.wdp.InternalLogManagerStart;
import com.sap.tc.webdynpro.progmodel.api.WDVisibility;
import com.sap.tc.webdynpro.progmodel.gci.GCIComponent;
import com.sap.tc.webdynpro.progmodel.gci.GCIView;
import com.sap.tc.webdynpro.services.task.IWebContextAdapter;
import com.sap.tc.webdynpro.services.task.Task;
import com.sap.tc.webdynpro.services.task.TaskBinder;

import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The log manager's file list through the UI framework stand-in: for a log file chosen in the
 * table, the view lists the files of its directory on the node's host (read through the agent
 * stand-in, here this machine) that are versions of it, with their sizes; a name that matches no
 * file leaves the table hidden with a hint.
 */
public class FileListViewTest {

	@Rule
	public TemporaryFolder dir = new TemporaryFolder();

	private void write(String name, String text) throws Exception {
		FileWriter w = new FileWriter(new File(dir.getRoot(), name));
		w.write(text);
		w.close();
	}

	private IPrivateFileListView.IContextNode show(String file) {
		// a request without a chosen solution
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
		IPublicLogManagerStart.IContextElement settings = start.wdGetContext().currentContextElement();
		settings.setActionSource("tableSelectFile");
		settings.setHostname("localhost");
		settings.setFilename(dir.getRoot().getPath() + "/" + file);
		GCIView view = component.createView("FileListView", InternalFileListView.class);
		view.render();
		TaskBinder.setCurrentTask(null);
		return ((InternalFileListView) view.getDelegate()).wdGetContext();
	}

	@Test
	public void listsTheVersionsOfTheChosenLogFile() throws Exception {
		write("server.log", "12345");
		write("server.0.log", "1");
		write("other.log", "x");

		IPrivateFileListView.IContextNode ctx = show("server.log");
		List names = new ArrayList();
		for (int i = 0; i < ctx.nodeFileIndex().size(); i++) {
			IPrivateFileListView.IFileIndexElement e = ctx.nodeFileIndex().getFileIndexElementAt(i);
			names.add(e.getFileName().substring(dir.getRoot().getPath().length() + 1) + " " + e.getFileSize());
		}
		Collections.sort(names);
		assertEquals("[server.0.log 1, server.log 5]", names.toString());
		assertEquals(dir.getRoot().getPath() + "/", ctx.currentContextElement().getFilenamelocal());

		ctx = show("trace.log");
		assertEquals(0, ctx.nodeFileIndex().size());
		assertEquals(WDVisibility.NONE, ctx.currentContextElement().getTableVisibility());
		assertEquals(" No files available, which correspond to the following pattern:  trace.", ctx.currentContextElement().getInfoText());
	}
}
