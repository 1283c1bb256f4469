package com.sap.sup.admin.dumpscan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.sap.sup.admin.dumpscan.wdp.IPrivateGCGraphView;
import com.sap.sup.admin.dumpscan.wdp.IPublicTdaComp;
import com.sap.sup.admin.dumpscan.wdp.InternalDownloadController;
import com.sap.sup.admin.dumpscan.wdp.InternalGCGraphView;
import com.sap.sup.admin.dumpscan.wdp.InternalTdaComp;
import com.sap.sup.dumpscan.model.ClusterModel;
import com.sap.sup.dumpscan.model.FullThreadDump;
import com.sap.sup.dumpscan.model.ThreadInfo;
import com.sap.sup.dumpscan.model.VMModel;
import com.sap.tc.webdynpro.progmodel.controller.MessageManager;
import com.sap.tc.webdynpro.progmodel.gci.GCIComponent;
import com.sap.tc.webdynpro.progmodel.gci.GCIView;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.LineNumberReader;
import java.io.StringReader;
import java.text.SimpleDateFormat;
import java.util.Collections;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Runs the thread dump component's scans: a node's console log read through the agent (here the
 * files of this machine) with the javacore file it names read into the dump, and the garbage
 * collection view over the -verbose:gc lines of a log with two starts of the VM.
 */
public class TdaCompTest {

	@Rule
	public TemporaryFolder dir = new TemporaryFolder();

	private static InternalTdaComp component(GCIComponent component, String vmid) {
		InternalTdaComp tda = (InternalTdaComp) component.createComponentController(InternalTdaComp.class);
		IPublicTdaComp.IVMElement vm = tda.wdGetContext().createVMElement();
		vm.setName(vmid);
		vm.setParam_xmx(1024);
		vm.setParam_newsize(256);
		vm.setParam_survivor(6);
		tda.wdGetContext().nodeVM().addElement(vm);
		return tda;
	}

	private File write(String name, String text) throws IOException {
		File f = new File(dir.getRoot(), name);
		FileWriter w = new FileWriter(f);
		w.write(text);
		w.close();
		return f;
	}

	@Test
	public void remoteScanReadsConsoleLogAndJavacore() throws Exception {
		File javacore = write("javacore.20240301.093000.txt",
			"0SECTION       TITLE subcomponent dump routine\n"
			+ "1TIDATETIME    Date:                 2024/03/01 at 09:30:05\n"
			+ "3XMTHREADINFO      \"Order_Thread_1\" (TID:0x0050, sys_thread_t:0x0060, state:CW, native ID:0x00AB) prio=5\n"
			+ "4XESTACKTRACE          at java/lang/Object.wait(Native Method)\n"
			+ "4XESTACKTRACE          at com/acme/orders/Queue.take(Queue.java:12)\n"
			+ "3XMTHREADINFO      \"main\" (TID:0x0051, sys_thread_t:0x0061, state:R, native ID:0x00AC) prio=5\n"
			+ "4XESTACKTRACE          at java/lang/Thread.sleep(Native Method)\n");
		File log = write("std_server0.out",
			"2024-03-01 09:00:00 node starting\n"
			+ "java version \"1.4.2\"\n"
			+ "2024-03-01 09:30:00\n"
			+ "JVMDUMP010I Java dump written to " + javacore.getPath() + "\n");

		GCIComponent gci = new GCIComponent("TdaComp", null);
		InternalTdaComp tda = component(gci, "server0");
		ClusterModel cluster = new ClusterModel("selectednodes");
		assertNull(tda.doScanRemote(cluster, "localhost", log.getPath(), "server0", true));
		assertEquals(0, ((MessageManager) gci.getMessageManager()).getMessageItems().size());

		assertEquals("1", tda.wdGetContext().currentVMElement().getNumDumps());
		FullThreadDump dump = tda.wdGetContext().currentVMElement().getFTDElementAt(0).getRef();
		assertEquals("20240301 093005", new SimpleDateFormat("yyyyMMdd HHmmss").format(dump.getTimestamp()));
		assertEquals(2, dump.getAllThreads().size());
		ThreadInfo t = (ThreadInfo) dump.getAllThreads().get(0);
		assertEquals("Order_Thread_1", t.name);
		assertEquals(0xAB, t.i_nid);
		assertEquals("waiting on condition", t.getNamedState());
		assertEquals("at com.acme.orders.Queue.take(Queue.java:12)", t.getFirstFilterLine());
		// start, the dump, and the analysis itself
		assertEquals(3, cluster.getVM("server0").getEvents().size());

		// the raw log for download; a host without an agent is reported
		assertEquals(new String(tda.doScanRemote(cluster, "localhost", log.getPath(), "server0", false)).trim(),
				new String(java.nio.file.Files.readAllBytes(log.toPath())).trim());
		tda.doScanRemote(cluster, "no-agent.invalid", log.getPath(), "server0", true);
		assertEquals(1, ((MessageManager) gci.getMessageManager()).getMessageItems().size());
	}

	@Test
	public void gcViewSumsCollectionsPerTypeAndRun() {
		GCIComponent gci = new GCIComponent("TdaComp", null);
		InternalTdaComp tda = component(gci, "server0");
		gci.createCustomController("DownloadController", InternalDownloadController.class);
		ClusterModel cluster = new ClusterModel("upload");
		tda.wdGetContext().currentContextElement().setClusterModel(cluster);
		tda.doScan(cluster, "server0", new LineNumberReader(new StringReader(
			"2024-03-01 08:00:00\n"
			+ "java version \"1.4.2\"\n"
			+ "0.500: [GC 8192K->2048K(32768K), 0.0200 secs]\n"
			+ "10.000: [Full GC 16384K->4096K(32768K), 0.2000 secs]\n"
			+ "2024-03-01 09:00:00\n"
			+ "java version \"1.4.2\"\n"
			+ "1.000: [GC 12288K->3072K(32768K), 0.0400 secs]\n")));

		GCIView view = gci.createView("GCGraphView", InternalGCGraphView.class);
		IPrivateGCGraphView.IContextNode ctx = ((InternalGCGraphView) view.getDelegate()).wdGetContext();
		gci.fireEvent("TdaComp", "RecalcEvent", Collections.singletonMap("targetView", "GCGraphView"));

		// both types, full, minor: count, seconds, bytes freed
		IPrivateGCGraphView.IGCstatisticsNode stats = ctx.nodeGCstatistics();
		assertEquals(3, stats.size());
		assertEquals(3, stats.getGCstatisticsElementAt(0).getGccount());
		assertEquals(0.26, stats.getGCstatisticsElementAt(0).getTotalduration(), 1e-9);
		assertEquals(27648L * 1024, stats.getGCstatisticsElementAt(0).getRecycledtotal());
		assertEquals(1, stats.getGCstatisticsElementAt(1).getGccount());
		assertEquals(12288L * 1024, stats.getGCstatisticsElementAt(1).getRecycledtotal());
		assertEquals(2, stats.getGCstatisticsElementAt(2).getGccount());
		assertEquals(0.03, stats.getGCstatisticsElementAt(2).getAvgduration(), 1e-9);

		// two runs of the VM, the collections of each, and a row for all
		IPrivateGCGraphView.IRestartsNode runs = ctx.nodeRestarts();
		assertEquals(3, runs.size());
		assertEquals("ALL", runs.getRestartsElementAt(2).getLabel());
		assertEquals(0, runs.getRestartsElementAt(0).getGcrecord_start());
		assertEquals(2, runs.getRestartsElementAt(0).getGcrecord_end());
		assertEquals("1 hours 0s", runs.getRestartsElementAt(0).getUptime());
		assertEquals(2, runs.getRestartsElementAt(1).getGcrecord_start());
		// the last run takes the trace's last collection; not yet ended, it has no GC share
		assertEquals(3, runs.getRestartsElementAt(1).getGcrecord_end());
		assertEquals(0.0, runs.getRestartsElementAt(1).getPercentgctime(), 0);

		// each point at its time: the run's start plus the seconds of the trace
		assertEquals(3, ctx.nodePoints().size());
		assertEquals("20240301;080000", ctx.nodePoints().getPointsElementAt(0).getTimestamp());
		assertEquals("20240301;080010", ctx.nodePoints().getPointsElementAt(1).getTimestamp());
		assertEquals("20240301;090001", ctx.nodePoints().getPointsElementAt(2).getTimestamp());
		assertEquals(4096.0, ctx.nodePoints().getPointsElementAt(1).getAvailable(), 0);

		// heap spaces from the node's parameters (MB): old = Xmx - NewSize, survivor = NewSize / (ratio + 2)
		assertEquals("768", ctx.nodeVmMemory().getVmMemoryElementAt(1).getSize());
		assertEquals("192", ctx.nodeVmMemory().getVmMemoryElementAt(2).getSize());
		assertEquals("32", ctx.nodeVmMemory().getVmMemoryElementAt(3).getSize());
	}
}
