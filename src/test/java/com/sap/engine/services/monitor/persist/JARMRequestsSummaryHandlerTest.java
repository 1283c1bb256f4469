package com.sap.engine.services.monitor.persist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sap.util.monitor.jarm.ConfMonitor;
import com.sap.util.monitor.jarm.IMonitor;
import com.sap.util.monitor.jarm.OverviewMonitor;
import com.sap.util.monitor.jarm.TaskMonitor;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The monitor service's JARM requests summary file, as the monitoring writer keeps it: the handler
 * is given its file under its preferred name and, in each report round, writes the header once and
 * then a row of the request summary of the JARM overview monitor (requests ended through the
 * request monitor), followed by its reset.
 */
public class JARMRequestsSummaryHandlerTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private static void request(String user, String name, int outData) {
		IMonitor monitor = TaskMonitor.getRequestMonitor(user, name);
		monitor.startComponent("comp");
		monitor.endComponent("comp");
		monitor.endRequest(name, outData);
	}

	@Test
	public void eachRoundWritesTheSummaryOfTheEndedRequests() throws Exception {
		ConfMonitor.setMonitorOn();
		OverviewMonitor.resetMonitorData(1);
		request("alice", "/shop/index", 2000);
		request("bob", "/shop/cart", 0);

		JARMRequestsSummaryHandler handler = new JARMRequestsSummaryHandler();
		File file = new File(folder.getRoot(), handler.getPreferredLocationName());
		handler.setFileLocation(new FileManagerImpl(file.getAbsolutePath()));
		handler.handleObject();
		handler.reset();
		request("carol", "/shop/pay", 1000);
		handler.handleObject();
		handler.reset();
		handler.getFileLocation().close();

		assertEquals("JARMRequestsSummary.tsv", file.getName());
		List<String> lines = Files.readAllLines(file.toPath(), StandardCharsets.UTF_8);
		assertEquals(lines.toString(), 3, lines.size());
		assertTrue(lines.get(0), lines.get(0).startsWith("timestamp\tNumber of Requests \tTime for all Requests (milliseconds)\t"));
		assertTrue(lines.get(0), lines.get(0).endsWith("\tAverage Number of Component Calls per Request\t"));
		String[] first = lines.get(1).split("\t");
		assertEquals(lines.get(1), 13, first.length);
		assertEquals("2", first[1]); // requests
		assertEquals("1", first[5]); // requests with outbound data
		assertEquals("2000", first[6]); // outbound data
		assertEquals("2000", first[7]); // per request with outbound data
		assertEquals("2", first[8]); // closed correctly
		assertEquals("0", first[9]);
		assertEquals("0", first[10]);
		// the summary is not reset between rounds: the next row counts all three requests
		String[] second = lines.get(2).split("\t");
		assertEquals("3", second[1]);
		assertEquals("3000", second[6]);
		assertEquals("1500", second[7]);
		assertEquals("3", second[8]);
	}
}
