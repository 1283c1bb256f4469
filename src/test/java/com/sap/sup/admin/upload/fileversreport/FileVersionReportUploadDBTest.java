package com.sap.sup.admin.upload.fileversreport;

import static org.junit.Assert.assertEquals;

import com.sap.sup.admin.fileversreport.util.TreeBuilder;
import com.sap.sup.admin.fileversreport.util.TreeNode;
import com.sap.sup.admin.fileversreport.util.resource.ComponentResource;
import com.sap.sup.admin.upload.LandscapeStore;
import com.sap.tc.webdynpro.progmodel.gci.GCIComponent;

import java.io.StringReader;
import java.util.Date;
import java.util.List;
import java.util.ListResourceBundle;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.xml.sax.InputSource;

/**
 * The console's upload of file version reports (FileVersionReportingSAXProcessor, as the upload view
 * calls it): the jardll files of an engine's node with their size, CRC and manifest properties go to
 * the landscape store; a later report of the landscape keeps the history of what changed, and a
 * report already loaded is not stored again.
 */
public class FileVersionReportUploadDBTest {

	@Before
	public void landscapeStore() throws Exception {
		LandscapeStore.create();
	}

	@After
	public void naming() {
		LandscapeStore.close();
	}

	private static String report(String created, String crc, String fileTime, String size, String version) {
		return "<?xml version='1.0' encoding='ISO-8859-1'?>\n"
			+ "<Solution Name=\"Shop\"><SystemLandscape Name=\"Production\">"
			+ "<Created>" + created + "</Created><CRC>" + crc + "</CRC>"
			+ "<Product Name=\"Shop Server\" SID=\"C11\" InstallNr=\"0020\">"
			+ "<MainInstance Name=\"JC00\" Host=\"host1\" Path=\"/usr/sap/C11/JC00\">"
			+ "<Component Name=\"SAP J2EE ENGINE 6.40\" Version=\"6.40 SP9\">"
			+ "<Instance Type=\"server\" ID=\"1234551\">"
			+ "<ConfigStores Path=\"/usr/sap/C11/JC00/j2ee/cluster/server0\">"
			+ "<ConfigStore Name=\"bin/core_lib/logging.jar\" Type=\"jardll\" TimeStamp=\"" + fileTime + "\" Alias=\"\" "
			+ "FileSize=\"" + size + "\" CRC=\"" + crc + "0\">"
			+ "<Property Name=\"Implementation-Version\" Value=\"" + version + "\"/>"
			+ "<Property Name=\"Implementation-Vendor\" Value=\"Shop\"/></ConfigStore>"
			+ "<ConfigStore Name=\"log.properties\" Type=\"properties\" TimeStamp=\"" + fileTime + "\">"
			+ "<Property Name=\"severity\" Value=\"ERROR\"/></ConfigStore>"
			+ "</ConfigStores></Instance></Component></MainInstance></Product></SystemLandscape></Solution>";
	}

	private static void upload(String report) throws Exception {
		new FileVersionReportingSAXProcessor(null, "file_versions.xml", true)
			.processXMLDocument(new InputSource(new StringReader(report)));
	}

	private static List<String> current() throws Exception {
		return LandscapeStore.column("SELECT e.E_NAME || ' ' || a.A_CHAIN || ' ' || e.E_MOD || a.A_MOD "
			+ "FROM BC_WA_FVT_ELEMENT e, BC_WA_FVT_ATTRIB a WHERE a.E_ID = e.E_ID AND e.E_STATUS = 'N' AND a.A_STATUS = 'N'");
	}

	@Test
	public void fileVersionsStoredWithTheirHistory() throws Exception {
		upload(report("01.03.2005 10:00:00", "111", "01.03.2005 09:00:00", "1000", "6.40.1"));
		assertEquals(List.of("server Production"), LandscapeStore.column(
			"SELECT i.I_TYPE || ' ' || l.L_NAME FROM BC_WA_CCT_INSTANCE i, BC_WA_CCT_COMP c, BC_WA_CCT_LNDSCP l "
			+ "WHERE i.C_ID = c.C_ID AND c.LPM_ID = l.LPM_ID"));
		// only the jardll store is kept
		assertEquals(List.of("bin/core_lib/logging.jar"), LandscapeStore.column("SELECT CS_NAME FROM BC_WA_FVT_CONFSTR"));
		assertEquals(List.of("FileCRC value =\"1110\" II", "FileSize value =\"1000\" II",
			"Implementation-Vendor value =\"Shop\" II", "Implementation-Version value =\"6.40.1\" II"), current());

		// the next report: the file changed (new attribute rows, the old ones kept); its unchanged vendor stays
		upload(report("02.03.2005 10:00:00", "222", "02.03.2005 09:00:00", "1200", "6.40.2"));
		assertEquals(List.of("FileCRC value =\"2220\" IM", "FileSize value =\"1200\" IM",
			"Implementation-Vendor value =\"Shop\" II", "Implementation-Version value =\"6.40.2\" IM"), current());
		assertEquals(List.of("value =\"6.40.1\""), LandscapeStore.column("SELECT A_CHAIN FROM BC_WA_FVT_ATTRIB "
			+ "WHERE A_STATUS = 'O' AND A_CHAIN LIKE '%6.40%'"));

		// the same report again is not loaded a second time
		upload(report("02.03.2005 10:00:00", "222", "02.03.2005 09:00:00", "1200", "6.40.2"));
		assertEquals(2, LandscapeStore.column("SELECT FI_CRC FROM BC_WA_FVT_FILE_IMP").size());
		assertEquals(7, LandscapeStore.column("SELECT A_ID FROM BC_WA_FVT_ATTRIB").size());
	}

	@Test
	public void everyProductOfTheLandscapeStored() throws Exception {
		String one = report("01.03.2005 10:00:00", "111", "01.03.2005 09:00:00", "1000", "6.40.1");
		int product = one.indexOf("<Product"), end = one.indexOf("</SystemLandscape>");
		upload(one.substring(0, end) + one.substring(product, end).replace("C11", "C12") + one.substring(end));
		assertEquals(List.of("C11", "C12"), LandscapeStore.column("SELECT PRODUCT_SID FROM BC_WA_CCT_LNDSCP"));
		assertEquals(2, LandscapeStore.column("SELECT CS_NAME FROM BC_WA_FVT_CONFSTR").size());
	}

	@Test
	public void reportTreeKeepsEachProductsInstances() throws Exception {
		// two products whose main instances have the same name: each keeps its own
		String report = report("01.03.2005 10:00:00", "111", "01.03.2005 09:00:00", "1000", "6.40.1");
		String product = report.substring(report.indexOf("<Product "), report.indexOf("</SystemLandscape>"));
		upload(report.replace("</SystemLandscape>", product.replace("Shop Server", "Shop Backend") + "</SystemLandscape>"));
		ComponentResource.initialize(new GCIComponent("FvrTreeComp", new ListResourceBundle() {
			protected Object[][] getContents() {
				return new Object[][] {{"date_format", "dd.MM.yyyy HH:mm"}};
			}
		}), null);
		TreeNode landscape = TreeBuilder.buildLandscape("Shop", "Production", new Date());
		assertEquals(2, landscape.getChildCount());
		assertEquals(1, landscape.getChildAt(0).getChildCount());
		assertEquals(1, landscape.getChildAt(1).getChildCount());
	}
}
