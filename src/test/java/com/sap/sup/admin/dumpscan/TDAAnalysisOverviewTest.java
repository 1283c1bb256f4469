package com.sap.sup.admin.dumpscan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sap.sup.admin.dumpscan.wdp.IPrivateTDAAnalysisOverview;
import com.sap.sup.admin.dumpscan.wdp.IPrivateTDAEntryView;
import com.sap.sup.admin.dumpscan.wdp.IPrivateThreadListView;
import com.sap.sup.admin.dumpscan.wdp.InternalDownloadController;
import com.sap.sup.admin.dumpscan.wdp.InternalTDAAnalysisOverview;
import com.sap.sup.admin.dumpscan.wdp.InternalTDAEntryView;
import com.sap.sup.admin.dumpscan.wdp.InternalTdaComp;
import com.sap.sup.admin.dumpscan.wdp.InternalThreadListView;
import com.sap.sup.admin.dumpscan.wdp.InternalUploadData;
import com.sap.sup.dumpscan.model.ThreadListFilter;
import com.sap.tc.webdynpro.progmodel.api.WDVisibility;
import com.sap.tc.webdynpro.progmodel.gci.GCIAction;
import com.sap.tc.webdynpro.progmodel.gci.GCIComponent;
import com.sap.tc.webdynpro.progmodel.gci.GCICustomEvent;
import com.sap.tc.webdynpro.progmodel.gci.GCIView;

import java.util.Collections;

import org.junit.Test;

/**
 * Runs the thread dump analysis through the UI framework stand-in: a console log with a VM start,
 * two full thread dumps (the second with a Java-level deadlock) and -verbose:gc lines is uploaded
 * in the entry view, the analysis overview scans it into the component's VM and dump nodes and
 * lists the VM's events and the application packages, and the thread list shows the threads of a
 * state with their stack.
 */
public class TDAAnalysisOverviewTest {

	private static final String THREADS =
		"\"Shop_Worker_1\" prio=5 tid=0x0a1 nid=0x10 runnable [6d57f000..6d57fdb8]\n"
		+ "\tat com.acme.shop.Cart.total(Cart.java:42)\n"
		+ "\t- locked <0x1c9aa130> (a com.acme.shop.Cart)\n"
		+ "\tat com.acme.shop.CartServlet.doGet(CartServlet.java:17)\n"
		+ "\tat javax.servlet.http.HttpServlet.service(HttpServlet.java:740)\n"
		+ "\n"
		+ "\"Shop_Worker_2\" prio=5 tid=0x0a2 nid=0x11 waiting for monitor entry [6d57e000..6d57edb8]\n"
		+ "\tat com.acme.shop.Cart.total(Cart.java:40)\n"
		+ "\t- waiting to lock <0x1c9aa130> (a com.acme.shop.Cart)\n"
		+ "\tat com.acme.shop.CartServlet.doGet(CartServlet.java:17)\n"
		+ "\n"
		+ "\"Idle_Pool_3\" daemon prio=5 tid=0x0a3 nid=0x12 in Object.wait() [6d57d000..6d57ddb8]\n"
		+ "\tat java.lang.Object.wait(Native Method)\n"
		+ "\t- waiting on <0x1c9aa140> (a java.lang.Object)\n"
		+ "\n"
		+ "\"VM Thread\" prio=5 tid=0x0a4 nid=0x13 runnable\n"
		+ "\n";

	private static final String LOG =
		"2024-03-01 10:00:00 starting node\n"
		+ "java version \"1.4.2_08\"\n"
		+ "0.500: [GC 16384K->4096K(65536K), 0.0100 secs]\n"
		+ "2024-03-01 10:05:00\n"
		+ "Full thread dump Java HotSpot(TM) Server VM (1.4.2_08-b03 mixed mode):\n"
		+ "\n" + THREADS
		+ "301.000: [Full GC 60000K->20000K(65536K), 0.5000 secs]\n"
		+ "2024-03-01 10:10:00\n"
		+ "Full thread dump Java HotSpot(TM) Server VM (1.4.2_08-b03 mixed mode):\n"
		+ "\n" + THREADS
		+ "Found one Java-level deadlock:\n"
		+ "=============================\n"
		+ "\"Shop_Worker_2\":\n"
		+ "  waiting to lock monitor 0x0a5 (object 0x1c9aa130, a com.acme.shop.Cart),\n"
		+ "  which is held by \"Shop_Worker_1\"\n"
		+ "\n"
		+ "Found 1 deadlock.\n"
		+ "2024-03-01 10:11:00 request done\n";

	@Test
	public void uploadedLogIsScannedIntoDumpsEventsAndThreads() {
		GCIComponent component = new GCIComponent("TdaComp", null);
		component.createComponentController(InternalTdaComp.class);
		component.createCustomController("UploadData", InternalUploadData.class);
		component.createCustomController("DownloadController", InternalDownloadController.class);

		// the entry view takes the uploaded file and makes the VM entry that stands for it
		GCIView entry = component.createView("TDAEntryView", InternalTDAEntryView.class);
		IPrivateTDAEntryView.IContextNode entryCtx = ((InternalTDAEntryView) entry.getDelegate()).wdGetContext();
		// without the self_test parameter the self-test is not offered
		entry.render();
		assertEquals(WDVisibility.NONE, entryCtx.currentContextElement().getVisible_self_test());
		entryCtx.currentContextElement().setFileUploadData(LOG.getBytes());
		((GCIAction) entry.getAction("HandleAnalyzeDump")).fire(Collections.singletonMap("anaSource", "upload"));
		assertEquals(1, entryCtx.nodeVM().size());

		GCIView overview = component.createView("TDAAnalysisOverview", InternalTDAAnalysisOverview.class);
		IPrivateTDAAnalysisOverview.IContextNode ctx = ((InternalTDAAnalysisOverview) overview.getDelegate()).wdGetContext();
		GCIView threads = component.createView("ThreadListView", InternalThreadListView.class);
		overview.invokeEventHandler("onPluganalyzedDump", new GCICustomEvent("analyzedDump", Collections.EMPTY_MAP));

		// two dumps found, the upload consumed
		assertEquals("2", ctx.currentVMElement().getNumDumps());
		assertEquals(2, ctx.nodeFTD().size());
		assertEquals(0, ctx.currentContextElement().getUploadData().length);
		assertEquals("-verbose:gc evaluated", ((TDAAnalysisOverview) overviewDelegate(overview)).getGcSummary(null));

		// application code outside the standard packages
		assertEquals(1, ctx.nodeCustomCodeLines().size());
		assertEquals("com.acme.shop", ctx.nodeCustomCodeLines().getCustomCodeLinesElementAt(0).getCodeline());

		// the VM's events in time order: start, dump 1, dump 2 and its deadlock
		String vm = "file_upload";
		assertEquals(4, ctx.nodeEvents().size());
		assertEquals("VM start", ctx.nodeEvents().getEventsElementAt(0).getAttributeAsText("desc_" + vm));
		assertEquals("Dump 1", ctx.nodeEvents().getEventsElementAt(1).getAttributeAsText("desc_" + vm));
		assertEquals("Dump 2", ctx.nodeEvents().getEventsElementAt(2).getAttributeAsText("desc_" + vm));
		assertEquals("Deadlock in Dump 2", ctx.nodeEvents().getEventsElementAt(3).getAttributeAsText("desc_" + vm));

		// clicking the deadlock offers its section of the dump for download
		ctx.nodeEvents().setLeadSelection(3);
		((GCIAction) overview.getAction("clickSummary")).fire(Collections.singletonMap("column", vm));
		String deadlock = new String(ctx.currentContextElement().getDownloadData());
		assertTrue(deadlock, deadlock.startsWith("Found one Java-level deadlock:\n"));
		assertTrue(deadlock, deadlock.indexOf("which is held by \"Shop_Worker_1\"") > 0);
		assertTrue(deadlock, deadlock.endsWith("Found 1 deadlock.\n"));

		// the thread list of dump 1 shows the blocked thread of the state chosen, with its stack
		ThreadListFilter filter = new ThreadListFilter();
		filter.state = "waiting for monitor entry";
		filter.dumpno = 1;
		IPrivateThreadListView.IContextNode tctx = ((InternalThreadListView) threads.getDelegate()).wdGetContext();
		tctx.currentContextElement().setThreadfilter(filter);
		component.fireEvent("TdaComp", "RecalcEvent", Collections.singletonMap("targetView", "ThreadListView"));
		assertEquals(1, tctx.nodeThread().size());
		assertEquals("Shop_Worker_2", tctx.nodeThread().getThreadElementAt(0).getName());
		assertEquals("17", tctx.nodeThread().getThreadElementAt(0).getNid());
		assertEquals("at com.acme.shop.Cart.total(Cart.java:40)\n- waiting to lock <0x1c9aa130> (a com.acme.shop.Cart)\n"
				+ "at com.acme.shop.CartServlet.doGet(CartServlet.java:17)", tctx.currentContextElement().getStackTrace());
		assertFalse(tctx.currentContextElement().getNextStackEnabled());

		// all threads of dump 1, one stack group each: the next group, then back to the first
		filter.state = null;
		component.fireEvent("TdaComp", "RecalcEvent", Collections.singletonMap("targetView", "ThreadListView"));
		String first = tctx.currentThreadElement().getName();
		((GCIAction) threads.getAction("nextStack")).fire(Collections.EMPTY_MAP);
		((GCIAction) threads.getAction("prevStack")).fire(Collections.EMPTY_MAP);
		assertEquals(first, tctx.currentThreadElement().getName());
		assertFalse(tctx.currentContextElement().getPrevStackEnabled());

		// the same log analysed again lists its application package once
		ctx.currentContextElement().setUploadData(LOG.getBytes());
		overview.invokeEventHandler("onPluganalyzedDump", new GCICustomEvent("analyzedDump", Collections.EMPTY_MAP));
		assertEquals(1, ctx.nodeCustomCodeLines().size());
	}

	private static Object overviewDelegate(GCIView view) throws RuntimeException {
		try {
			java.lang.reflect.Field f = InternalTDAAnalysisOverview.class.getDeclaredField("delegate");
			f.setAccessible(true);
			return f.get(view.getDelegate());
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}
}
