package com.sap.sup.admin.upload.softchangereport;

import static org.junit.Assert.assertEquals;

import com.sap.sup.admin.upload.LandscapeStore;

import java.io.StringReader;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.xml.sax.InputSource;

/**
 * The console's upload of software change reports (SoftwareChangeReportingSAXProcessor, as the upload
 * view calls it): an import process of a deployment log becomes a software change (its type as one letter) with a line per deployed
 * object and its short message, an SDM log that loaded an archive and failed becomes an SDM change
 * in error; status names are stored as the codes of the store's status tables.
 */
public class SoftwareChangeReportUploadDBTest {

	@Before
	public void landscapeStore() throws Exception {
		LandscapeStore.create();
		LandscapeStore.execute("INSERT INTO BC_WA_SCR_SCSTATUS VALUES (1, 'FINISHED'), (2, 'ERROR')",
			"INSERT INTO BC_WA_SCR_LSTATUS VALUES (1, 'OK'), (2, 'ERROR')");
	}

	@After
	public void naming() {
		LandscapeStore.close();
	}

	@Test
	public void deploymentsStoredAsSoftwareChanges() throws Exception {
		String report = "<?xml version='1.0' encoding='ISO-8859-1'?>\n"
			+ "<Solution Name=\"Shop\"><SystemLandscape Name=\"Production\">"
			+ "<Created>01.03.2005 10:00:00</Created><CRC>333</CRC>"
			+ "<Product Name=\"Shop Server\" SID=\"C11\" InstallNr=\"0020\">"
			+ "<MainInstance Name=\"JC00\" Host=\"host1\" Path=\"/usr/sap/C11/JC00\">"
			+ "<Component Name=\"SAP J2EE ENGINE 6.40\" Version=\"6.40 SP9\">"
			+ "<ConfigStores Path=\"/usr/sap/C11/JC00/SDM/program/log\">"
			+ "<ConfigStore Name=\"deploy_1.xml\" Type=\"scl_xml\" TimeStamp=\"01.03.2005 09:30:00\">"
			+ "<Process id=\"4711\" endTime=\"2005-03-01 09:30:00.000 +0100\" type=\"Import\" state=\"FINISHED\" packageUrl=\"shop.sca\">"
			+ "<Object endTime=\"2005-03-01 09:29:00.000 +0100\" state=\"OK\" url=\"shop/web.sda\"><ShortMessage>deployed</ShortMessage></Object>"
			+ "<Object endTime=\"2005-03-01 09:29:30.000 +0100\" state=\"ERROR\" url=\"shop/ejb.sda\"><ShortMessage>no table</ShortMessage></Object>"
			+ "</Process></ConfigStore>"
			+ "<ConfigStore Name=\"sdm.log\" Type=\"scl_txt\" TimeStamp=\"01.03.2005 09:40:00\"><root>"
			+ "<Property Name=\"Line1\" Value=\"Info: Loading archive /tmp/shop2.sca\"/>"
			+ "<Property Name=\"Line2\" Value=\"Error: disk full\"/></root></ConfigStore>"
			+ "</ConfigStores></Component></MainInstance></Product></SystemLandscape></Solution>";
		new SoftwareChangeReportingSAXProcessor(null, "software_changes.xml", true)
			.processXMLDocument(new InputSource(new StringReader(report)));

		assertEquals(List.of("4711 I 1 shop.sca deploy_1.xml /usr/sap/C11/JC00/SDM/program/log",
			"sdm.log S 2 sdm.log sdm.log /usr/sap/C11/JC00/SDM/program/log"), LandscapeStore.column(
			"SELECT SCID || ' ' || SCTYPE || ' ' || STATUS || ' ' || SC_NAME || ' ' || FILENAME || ' ' || FILE_PATH "
			+ "FROM BC_WA_SCR_SWCHANGE"));
		assertEquals(List.of("4711 shop/ejb.sda 2 no table", "4711 shop/web.sda 1 deployed", "sdm.log /tmp/shop2.sca 2 disk full"),
			LandscapeStore.column("SELECT SCID || ' ' || DESCRIPTION || ' ' || STATUS || ' ' || SHORT_MSG FROM BC_WA_SCR_LINE"));
		// the changes hang at the engine component of the landscape
		assertEquals(List.of("SAP J2EE ENGINE 6.40 /usr/sap/C11/JC00/SDM/program/log"), LandscapeStore.column(
			"SELECT c.C_NAME || ' ' || s.CSS_PATH FROM BC_WA_CCT_COMP c, BC_WA_CCT_CONFSTRS s WHERE c.CSS_ID = s.CSS_ID"));
		assertEquals(List.of("Production 333"), LandscapeStore.column("SELECT L_NAME || ' ' || FI_CRC FROM BC_WA_SCR_FILE_IMP"));
	}

	@Test
	public void indentedReportLoaded() throws Exception {
		new SoftwareChangeReportingSAXProcessor(null, "software_changes.xml", true).processXMLDocument(new InputSource(new StringReader(
			"<Solution Name=\"Shop\">\n <SystemLandscape Name=\"Production\">\n  <Created>\n   01.03.2005 10:00:00\n  </Created>\n"
			+ "  <CRC>333</CRC>\n  <Product Name=\"Shop Server\" SID=\"C11\" InstallNr=\"0020\"/>\n </SystemLandscape>\n</Solution>")));
		assertEquals(List.of("Production 333"), LandscapeStore.column("SELECT L_NAME || ' ' || FI_CRC FROM BC_WA_SCR_FILE_IMP"));
	}
}
