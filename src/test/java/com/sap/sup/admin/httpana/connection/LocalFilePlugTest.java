package com.sap.sup.admin.httpana.connection;

import static org.junit.Assert.assertEquals;

import com.sap.sup.admin.httpana.businesslogic.model.Transaction;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Iterator;
import java.util.Map;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The HTTP analysis's stored request traces (<code>&lt;correlation id&gt;report.xml</code> in the
 * user's home directory) listed by correlation id, earliest request first, each with its name,
 * the time its id starts with, and the host of its requests.
 */
public class LocalFilePlugTest {
	@Rule
	public TemporaryFolder home = new TemporaryFolder();

	private final String userHome = System.getProperty("user.home");

	@After
	public void restoreHome() {
		System.setProperty("user.home", userHome);
	}

	private void report(String corrId, String name, String host) throws IOException {
		FileWriter w = new FileWriter(new File(home.getRoot(), corrId + "report.xml"));
		w.write("<report name=\"" + name + "\" version=\"1\">\n"
				+ "<requests a=\"0\" host=\"" + host + "\" nodeId=\"server0\" port=\"50000\" z=\"0\"/>\n"
				+ "<events/></report>");
		w.close();
	}

	@Test
	public void tracesListedByCorrelationId() throws Exception {
		report("20240301100000000000002", "checkout", "shop1");
		report("20240301093000000000001", "login", "shop2");
		new File(home.getRoot(), "notes.txt").createNewFile();
		System.setProperty("user.home", home.getRoot().getPath());

		Map transactions = new LocalFilePlug().getTransactions();
		assertEquals(2, transactions.size());
		Iterator it = transactions.values().iterator();
		Transaction first = (Transaction) it.next();
		assertEquals("login", first.getName());
		assertEquals("01.03.2024 09:30:00", first.getStartDate());
		assertEquals("shop2", first.getHostName());
		assertEquals("checkout", ((Transaction) it.next()).getName());
	}
}
