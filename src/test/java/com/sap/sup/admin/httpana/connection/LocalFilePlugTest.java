package com.sap.sup.admin.httpana.connection;

import static org.junit.Assert.assertEquals;

import com.sap.sup.admin.httpana.businesslogic.HttpLogReader;
import com.sap.sup.admin.httpana.businesslogic.XmlReader;
import com.sap.sup.admin.httpana.businesslogic.model.Message;
import com.sap.sup.admin.httpana.businesslogic.model.RequestsXmlData;
import com.sap.sup.admin.httpana.businesslogic.model.Transaction;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The HTTP analysis's stored request traces (<code>&lt;correlation id&gt;report.xml</code> in the
 * user's home directory) listed by correlation id, earliest request first, each with its name,
 * the time its id starts with, and the host of its requests; the attributes of an uploaded
 * report; the requests of the server's HTTP log.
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

	/** An uploaded report's attributes are taken by their names, whatever order the parser keeps. */
	@Test
	public void uploadedReportAttributesReadByName() throws Exception {
		File file = new File(home.getRoot(), "report.xml");
		FileWriter w = new FileWriter(file);
		w.write("<report transaction=\"login\" timestamp=\"01.03.2024 09:30:00.000\">\n"
				+ "<requests corrId=\"20240301093000000000001\" host=\"shop1\" port=\"50000\" nodeId=\"server0\" cpuTime=\"12\"/>\n"
				+ "<events/></report>");
		w.close();

		RequestsXmlData data = new XmlReader(file.getPath()).extractAttributes();
		assertEquals("login 01.03.2024 09:30:00.000", data.getTransactionName() + " " + data.getTimestamp());
		assertEquals("shop1 50000 server0 12", data.getHost() + " " + data.getPort() + " " + data.getNodeId() + " " + data.getCpuTime());
	}

	/** A line of the server's HTTP log that holds no request is skipped; the others are read. */
	@Test
	public void serverLogLineWithoutRequestSkipped() throws Exception {
		File file = new File(home.getRoot(), "server.log");
		FileWriter w = new FileWriter(file);
		w.write("#6.40\nServer restarted [server0]\n10.0.0.1 - shop: GET /irj HTTP/1.1 200 [01/Mar/2024:09:30:00] [42]\n");
		w.close();

		Collection messages = HttpLogReader.parse(file.getPath());
		assertEquals(1, messages.size());
		Message msg = (Message) messages.iterator().next();
		assertEquals("GET /irj 42", msg.get_method() + " " + msg.get_uri() + " " + msg.getServerTime());
	}
}
