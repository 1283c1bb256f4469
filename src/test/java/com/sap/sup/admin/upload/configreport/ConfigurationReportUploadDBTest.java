package com.sap.sup.admin.upload.configreport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sap.sup.admin.configreport.wdp.InternalDateCust;
import com.sap.sup.admin.configreport.wdp.InternalDisplayView;
import com.sap.sup.admin.configreport.wdp.InternalLandscapeCust;
import com.sap.sup.admin.upload.LandscapeStore;
import com.sap.sup.admin.upload.configreport.zipconfig.J2EE640ZipConfigReader;
import com.sap.sup.admin.upload.configreport.zipconfig.SapJ2EEInstance;
import com.sap.tc.webdynpro.progmodel.gci.GCIComponent;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Reader;
import java.io.StringReader;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.ListResourceBundle;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * The configuration change reporting of an engine: the configuration ZIP that the engine's download
 * lays out (one folder per node, "Global server/dispatcher configuration" for the cluster-wide
 * part) becomes a report document (J2EE640ZipConfigReader, as the upload tool's HttpConfig reads
 * it), and the console's upload (ConfigurationChangeReportingSAXProcessor) stores that report in
 * the landscape store (landscape-store-schema.sql, data source jdbc/AdminConsole at CONFIG_DB_URL),
 * whose landscapes and dates the console's report component (CcrTreeComp) lists.
 */
public class ConfigurationReportUploadDBTest {

	@Before
	public void landscapeStore() throws Exception {
		LandscapeStore.create();
	}

	@After
	public void naming() {
		LandscapeStore.close();
	}

	/** An engine's configuration as its download archives it: entry names and contents, files of the given time. */
	private static byte[] configurationZip(long time, String... entries) throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
			for (int i = 0; i < entries.length; i += 2) {
				ZipEntry entry = new ZipEntry(entries[i]);
				entry.setTime(time);
				zip.putNextEntry(entry);
				zip.write(entries[i + 1].getBytes(StandardCharsets.ISO_8859_1));
				zip.closeEntry();
			}
		}
		return bytes.toByteArray();
	}

	/** The report of the configuration ZIP of the engine whose one server node is 1234551. */
	private static String report(byte[] zip) throws Exception {
		SapJ2EEInstance engine = new SapJ2EEInstance("Shop", "Production", "JC00", "host1", "/usr/sap/C11/JC00",
			"Shop Server", "C11", "0020", "SAP J2EE ENGINE 6.40", "6.40 SP9", "msghost");
		engine.addInstance("server", "1234551");
		InputSource source = new J2EE640ZipConfigReader(engine)
			.getConfigurationChangeXMLFile(new ZipInputStream(new ByteArrayInputStream(zip)));
		StringWriter text = new StringWriter();
		try (Reader in = source.getCharacterStream()) {
			in.transferTo(text);
		}
		return text.toString();
	}

	private static void upload(String report) throws Exception {
		new ConfigurationChangeReportingSAXProcessor(null, "system_configuration.xml", true)
			.processXMLDocument(new InputSource(new StringReader(report)));
	}

	@Test
	public void engineConfigurationReportedAndStored() throws Exception {
		String report = report(configurationZip(System.currentTimeMillis(),
			"Global server configuration/configuration/cfg/services/p4.properties", "port = 3011\nbanner = \"x\" & y\n",
			"Global dispatcher configuration/configuration/descriptors/readme.txt", "first line\nsecond <line>\n",
			"Server 12345_51/configuration/cfg/kernel/ClusterManager.properties", "element.clusterId = 1234551\nms.port = 3900\n",
			"Server 12345_51/configuration/cfg/services/http.xml", "<http><port>50000</port><host name=\"h1\"/></http>",
			"Server 12345_51/configuration/cfg/services/http.bin", "binary",
			"Dispatcher 12345_50/configuration/cfg/kernel/ClusterManager.properties", "element.clusterId = 1234550\n"));

		Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder()
			.parse(new InputSource(new StringReader(report)));
		Element solution = doc.getDocumentElement();
		assertEquals("Solution", solution.getTagName());
		assertEquals("Shop", solution.getAttribute("Name"));
		assertEquals("Production", ((Element) solution.getElementsByTagName("SystemLandscape").item(0)).getAttribute("Name"));
		assertEquals("C11", ((Element) doc.getElementsByTagName("Product").item(0)).getAttribute("SID"));
		NodeList stores = doc.getElementsByTagName("ConfigStore");
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < stores.getLength(); i++) {
			names.add(((Element) stores.item(i)).getAttribute("Name") + " " + ((Element) stores.item(i)).getAttribute("Type"));
		}
		// the global parts first, then the one node the engine knows (by the cluster id of its
		// ClusterManager.properties); no binary file, no unknown node
		assertEquals(List.of("[DB]:dispatcher/configuration/descriptors/readme.txt txt",
			"[DB]:server/configuration/cfg/services/p4.properties properties",
			"[DB]:configuration/cfg/kernel/ClusterManager.properties properties",
			"[DB]:configuration/cfg/services/http.xml xml"), names);
		NodeList instances = doc.getElementsByTagName("Instance");
		assertEquals(1, instances.getLength());
		assertEquals("1234551 ", ((Element) instances.item(0)).getAttribute("ID"));
		NodeList properties = ((Element) stores.item(0)).getElementsByTagName("Property");
		assertEquals("Line2", ((Element) properties.item(1)).getAttribute("Name"));
		assertEquals("second <line>", ((Element) properties.item(1)).getAttribute("Value"));
		assertEquals("50000", ((Element) stores.item(3)).getElementsByTagName("port").item(0).getTextContent());
		assertTrue(report.contains("<host name=\"h1\"></host>"));

		upload(report);

		assertEquals(List.of("Production C11 0020 host1"),
			LandscapeStore.column("SELECT L_NAME || ' ' || PRODUCT_SID || ' ' || PRODUCT_INST_NBR || ' ' || MAIN_INSTANCE_HOST FROM BC_WA_CCT_LNDSCP"));
		assertEquals(List.of("SAP J2EE ENGINE 6.40 6.40 SP9"), LandscapeStore.column("SELECT C_NAME || ' ' || C_VERSION FROM BC_WA_CCT_COMP"));
		assertEquals(List.of("Server 1234551"), LandscapeStore.column("SELECT I_TYPE || ' ' || I_ID2 FROM BC_WA_CCT_INSTANCE"));
		assertEquals(List.of("system_configuration.xml"), LandscapeStore.column("SELECT FI_NAME FROM BC_WA_CCT_FILE_IMP"));
		// the node's stores hang at the node, the global ones at the component
		assertEquals(List.of("[DB]:configuration/cfg/kernel/ClusterManager.properties",
			"[DB]:configuration/cfg/services/http.xml"),
			LandscapeStore.column("SELECT CS_NAME FROM BC_WA_CCT_CONFSTR s, BC_WA_CCT_INSTANCE i WHERE s.CSS_ID = i.CSS_ID"));
		assertEquals(4, LandscapeStore.column("SELECT CS_NAME FROM BC_WA_CCT_CONFSTR").size());
		// properties as elements with a value chain, XML as a tree of elements
		assertEquals(List.of("value =\"\"x\" & y\""), LandscapeStore.column("SELECT A_CHAIN FROM BC_WA_CCT_ELEMENT e, BC_WA_CCT_ATTRIB a "
			+ "WHERE a.E_ID = e.E_ID AND e.E_NAME = 'banner'"));
		assertEquals(List.of("http/port 50000"), LandscapeStore.column("SELECT p.E_NAME || '/' || c.E_NAME || ' ' || c.E_VALUE "
			+ "FROM BC_WA_CCT_ELEMENT c, BC_WA_CCT_ELEMENT p WHERE c.E_PARENT = p.E_ID AND c.E_NAME = 'port'"));
	}

	@Test
	public void laterReportKeepsTheChanges() throws Exception {
		String p4 = "Server 12345_51/configuration/cfg/services/p4.properties";
		String http = "Server 12345_51/configuration/cfg/services/http.xml";
		String cluster = "Server 12345_51/configuration/cfg/kernel/ClusterManager.properties";
		upload(report(configurationZip(1109667600000L, cluster, "element.clusterId = 1234551\n",
			p4, "port = 3011\nbanner = hi\n", http, "<http><port>50000</port><host name=\"h1\"/></http>")));
		Thread.sleep(1100); // a report is newer than the last one by its creation second
		String later = report(configurationZip(1109754000000L, cluster, "element.clusterId = 1234551\n",
			p4, "port = 3012\nkeepAlive = true\n", http, "<http><port>50001</port><host name=\"h2\"/></http>"));
		upload(later);

		// a property changed, one added, one removed: the current rows say which
		assertEquals(List.of("banner value =\"hi\" DD", "keepAlive value =\"true\" II", "port value =\"3012\" IM"),
			LandscapeStore.column("SELECT e.E_NAME || ' ' || a.A_CHAIN || ' ' || e.E_MOD || a.A_MOD "
			+ "FROM BC_WA_CCT_ELEMENT e, BC_WA_CCT_ATTRIB a, BC_WA_CCT_CONFSTR s WHERE a.E_ID = e.E_ID AND e.CS_ID = s.CS_ID "
			+ "AND s.CS_NAME LIKE '%p4.properties' AND e.E_STATUS = 'N' AND a.A_STATUS = 'N'"));
		// the XML tree's changed text in place
		assertEquals(List.of("host null I", "http null I", "port 50001 M"), LandscapeStore.column(
			"SELECT E_NAME || ' ' || COALESCE(E_VALUE, 'null') || ' ' || E_MOD FROM BC_WA_CCT_ELEMENT WHERE E_STATUS = 'N' AND E_PARENT IS NOT NULL "
			+ "OR E_STATUS = 'N' AND E_NAME = 'http'"));

		// the same report again is not loaded a second time
		upload(later);
		assertEquals(2, LandscapeStore.column("SELECT FI_CRC FROM BC_WA_CCT_FILE_IMP").size());
	}

	@Test
	public void everyProductOfTheLandscapeStored() throws Exception {
		String one = report(configurationZip(1109667600000L,
			"Server 12345_51/configuration/cfg/kernel/ClusterManager.properties", "element.clusterId = 1234551\n"));
		int product = one.indexOf("<Product"), end = one.indexOf("</SystemLandscape>");
		upload(one.substring(0, end) + one.substring(product, end).replace("C11", "C12") + one.substring(end));
		assertEquals(List.of("C11", "C12"), LandscapeStore.column("SELECT PRODUCT_SID FROM BC_WA_CCT_LNDSCP"));
		assertEquals(1, LandscapeStore.column("SELECT FI_NAME FROM BC_WA_CCT_FILE_IMP").size());
	}

	/**
	 * The console's date lists of a landscape (CcrTreeComp's DateCust): after the configuration
	 * compare list was cleared, the dual landscape view's date list of the same landscape is full
	 * again.
	 */
	@Test
	public void compareDatesListedAgainAfterClearing() throws Exception {
		upload(report(configurationZip(1109667600000L,
			"Server 12345_51/configuration/cfg/kernel/ClusterManager.properties", "element.clusterId = 1234551\n")));
		GCIComponent gci = new GCIComponent("CcrTreeComp", new ListResourceBundle() {
			protected Object[][] getContents() {
				return new Object[][] {{"date_format", "dd.MM.yyyy HH:mm:ss"}};
			}
		});
		InternalDateCust dates = (InternalDateCust) gci.createCustomController("DateCust", InternalDateCust.class).getDelegate();
		gci.createView("DisplayView", InternalDisplayView.class);
		dates.buildCompareDateList("Production", true);
		dates.clearConfCompareDateList();
		dates.buildCompareDateList("Production", true);
		assertEquals(1, dates.wdGetContext().nodeCompareDateList().size());
	}

	/**
	 * The console's landscape lists (CcrTreeComp's LandscapeCust): the file version list shows the
	 * landscapes of the solution chosen for it, also where the configuration list chose it first.
	 */
	@Test
	public void fileVersionLandscapesFollowTheirSolution() throws Exception {
		String report = report(configurationZip(1109667600000L,
			"Server 12345_51/configuration/cfg/kernel/ClusterManager.properties", "element.clusterId = 1234551\n"));
		upload(report);
		upload(report.replace("\"Shop\"", "\"Bank\"").replace("\"Production\"", "\"Test\""));
		InternalLandscapeCust lists = (InternalLandscapeCust) new GCIComponent("CcrTreeComp", null)
			.createCustomController("LandscapeCust", InternalLandscapeCust.class).getDelegate();
		lists.buildCCLandscapeList("Shop");
		lists.buildFVLandscapeList("Shop");
		lists.buildCCLandscapeList("Bank");
		lists.buildFVLandscapeList("Bank");
		assertEquals("Test", lists.wdGetContext().nodeFVLandscapeList().getFVLandscapeListElementAt(0).getLandscape());
	}
}
