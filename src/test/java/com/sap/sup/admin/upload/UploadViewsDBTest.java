package com.sap.sup.admin.upload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sap.sup.admin.confreportupload.wdp.IPrivateCCTXMLFileUploadSAXView;
import com.sap.sup.admin.confreportupload.wdp.InternalCCTXMLFileUploadSAXView;
import com.sap.sup.admin.fileversupload.wdp.IPrivateFileUploadView;
import com.sap.sup.admin.fileversupload.wdp.InternalFileUploadView;
import com.sap.sup.admin.softchangeupload.wdp.IPrivateXMLFileUploadCompSAXView;
import com.sap.sup.admin.softchangeupload.wdp.InternalXMLFileUploadCompSAXView;
import com.sap.tc.webdynpro.progmodel.api.IWDModifiableBinaryType;
import com.sap.tc.webdynpro.progmodel.api.IWDNode;
import com.sap.tc.webdynpro.progmodel.api.IWDNodeElement;
import com.sap.tc.webdynpro.progmodel.controller.MessageManager;
import com.sap.tc.webdynpro.progmodel.gci.GCIAction;
import com.sap.tc.webdynpro.progmodel.gci.GCIComponent;
import com.sap.tc.webdynpro.progmodel.gci.GCIView;
import com.sap.tc.webdynpro.services.message.WDMessageType;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.ListResourceBundle;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The console's three report upload views through the UI framework stand-in: each view is made in
 * its component, shown, given a report file through its file upload element, and its UpLoadXMLFile
 * action fired as the load button does. The report goes to the landscape store; the view's Log table
 * gets a start line, the upload's own log lines split into time and text, and an end line, and the
 * component reports the loaded file; a file that is no XML ends in the parsing error.
 */
public class UploadViewsDBTest {

	private static final class Texts extends ListResourceBundle {
		protected Object[][] getContents() {
			return new Object[][] {{"start_parsing", "Parsing started"}, {"end_parsing", "Parsing finished"}};
		}
	}

	private GCIComponent component;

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

	private static String report(String stores) {
		return "<?xml version='1.0' encoding='ISO-8859-1'?>\n"
			+ "<Solution Name=\"Shop\"><SystemLandscape Name=\"Production\">"
			+ "<Created>01.03.2005 10:00:00</Created><CRC>111</CRC>"
			+ "<Product Name=\"Shop Server\" SID=\"C11\" InstallNr=\"0020\">"
			+ "<MainInstance Name=\"JC00\" Host=\"host1\" Path=\"/usr/sap/C11/JC00\">"
			+ "<Component Name=\"SAP J2EE ENGINE 6.40\" Version=\"6.40 SP9\">" + stores
			+ "</Component></MainInstance></Product></SystemLandscape></Solution>";
	}

	/** Shows the view, sends the file through its upload element and presses the load button. */
	private GCIView upload(String name, Class view, String fileName, String content) {
		component = new GCIComponent("UploadComponent", new Texts());
		GCIView v = component.createView(name, view);
		v.render();
		v.upload("XMLFileUpload", fileName, content.getBytes(StandardCharsets.ISO_8859_1));
		((GCIAction) v.getAction("UpLoadXMLFile")).fire(Collections.EMPTY_MAP);
		return v;
	}

	/** The Log table: "time | line" where a line has a time, else the line. */
	private static List<String> log(IWDNode node) {
		List<String> lines = new ArrayList<String>();
		for (int i = 0; i < node.size(); i++) {
			IWDNodeElement e = node.getElementAt(i);
			Object time = e.getAttributeValue("LogTimestamp");
			lines.add(time == null ? (String) e.getAttributeValue("LogLine") : "time | " + e.getAttributeValue("LogLine"));
		}
		return lines;
	}

	private List<String> messages() {
		List<String> texts = new ArrayList<String>();
		List items = ((MessageManager) component.getMessageManager()).getMessageItems();
		for (int i = 0; i < items.size(); i++) {
			texts.add(items.get(i).toString());
		}
		return texts;
	}

	@Test
	public void fileVersionReportUploaded() throws Exception {
		String report = report("<Instance Type=\"server\" ID=\"1234551\">"
			+ "<ConfigStores Path=\"/usr/sap/C11/JC00/j2ee/cluster/server0\">"
			+ "<ConfigStore Name=\"bin/core_lib/logging.jar\" Type=\"jardll\" TimeStamp=\"01.03.2005 09:00:00\" Alias=\"\" "
			+ "FileSize=\"1000\" CRC=\"1110\"><Property Name=\"Implementation-Version\" Value=\"6.40.1\"/></ConfigStore>"
			+ "</ConfigStores></Instance>");
		GCIView view = upload("FileUploadView", InternalFileUploadView.class, "file_versions.xml", report);
		IPrivateFileUploadView.IContextNode ctx = ((InternalFileUploadView) view.getDelegate()).wdGetContext();

		assertEquals(List.of("time | Parsing started", "time | Parsing finished"), log(ctx.nodeLog()));
		assertEquals(List.of("standard: loaded_in_context"), messages());
		assertEquals("file_versions.xml", ((IWDModifiableBinaryType) ctx.nodeRoot().getNodeInfo()
			.getAttribute("XMLFileBinary").getModifiableSimpleType()).getFileName());
		assertEquals(List.of("bin/core_lib/logging.jar"), LandscapeStore.column("SELECT CS_NAME FROM BC_WA_FVT_CONFSTR"));

		// the same report again: the upload's warning comes into the table between start and end
		view.upload("XMLFileUpload", "file_versions.xml", report.getBytes(StandardCharsets.ISO_8859_1));
		((GCIAction) view.getAction("UpLoadXMLFile")).fire(Collections.EMPTY_MAP);
		assertEquals(List.of("time | Parsing started", "time | Parsing finished", "time | Parsing started",
			"time | System Landscape Production in file file_versions.xml:System Landscape already loaded.",
			"time | Parsing finished"), log(ctx.nodeLog()));
		assertTrue(ctx.nodeLog().getLogElementAt(3).getLogTimestamp().endsWith(" "));
		assertEquals(1, LandscapeStore.column("SELECT FI_CRC FROM BC_WA_FVT_FILE_IMP").size());
	}

	@Test
	public void softwareChangeReportUploaded() throws Exception {
		GCIView view = upload("XMLFileUploadCompSAXView", InternalXMLFileUploadCompSAXView.class, "software_changes.xml",
			report("<ConfigStores Path=\"/usr/sap/C11/JC00/SDM/program/log\">"
				+ "<ConfigStore Name=\"deploy_1.xml\" Type=\"scl_xml\" TimeStamp=\"01.03.2005 09:30:00\">"
				+ "<Process id=\"4711\" endTime=\"2005-03-01 09:30:00.000 +0100\" type=\"Import\" state=\"FINISHED\" packageUrl=\"shop.sca\">"
				+ "<Object endTime=\"2005-03-01 09:29:00.000 +0100\" state=\"OK\" url=\"shop/web.sda\"><ShortMessage>deployed</ShortMessage></Object>"
				+ "</Process></ConfigStore></ConfigStores>"));
		IPrivateXMLFileUploadCompSAXView.IContextNode ctx = ((InternalXMLFileUploadCompSAXView) view.getDelegate()).wdGetContext();

		assertEquals(List.of("time | Parsing started", "time | Parsing finished"), log(ctx.nodeLog()));
		assertEquals(List.of("standard: loaded_in_context"), messages());
		assertEquals(List.of("4711 shop/web.sda 1 deployed"),
			LandscapeStore.column("SELECT SCID || ' ' || DESCRIPTION || ' ' || STATUS || ' ' || SHORT_MSG FROM BC_WA_SCR_LINE"));
	}

	@Test
	public void configurationReportUploadedOrRefused() throws Exception {
		GCIView view = upload("CCTXMLFileUploadSAXView", InternalCCTXMLFileUploadSAXView.class, "system_configuration.xml",
			report("<Instance Type=\"server\" ID=\"1234551\">"
				+ "<ConfigStores Path=\"/usr/sap/C11/JC00/j2ee/cluster/server0\">"
				+ "<ConfigStore Name=\"[DB]:configuration/cfg/services/p4.properties\" Type=\"properties\" TimeStamp=\"01.03.2005 09:00:00\">"
				+ "<Property Name=\"port\" Value=\"3011\"/></ConfigStore></ConfigStores></Instance>"));
		IPrivateCCTXMLFileUploadSAXView.IContextNode ctx = ((InternalCCTXMLFileUploadSAXView) view.getDelegate()).wdGetContext();

		assertEquals(List.of("time | Parsing started", "time | Parsing finished"), log(ctx.nodeLog()));
		assertEquals(List.of("standard: loaded_in_context"), messages());
		assertEquals(List.of("port value =\"3011\""), LandscapeStore.column("SELECT e.E_NAME || ' ' || a.A_CHAIN "
			+ "FROM BC_WA_CCT_ELEMENT e, BC_WA_CCT_ATTRIB a WHERE a.E_ID = e.E_ID"));

		// a file that is no XML: the table keeps the start line, the component reports the error
		view = upload("CCTXMLFileUploadSAXView", InternalCCTXMLFileUploadSAXView.class, "notes.txt", "not a report");
		ctx = ((InternalCCTXMLFileUploadSAXView) view.getDelegate()).wdGetContext();
		assertEquals(List.of("time | Parsing started"), log(ctx.nodeLog()));
		assertEquals(List.of("standard: parsing_error"), messages());
		assertEquals(1, LandscapeStore.column("SELECT FI_NAME FROM BC_WA_CCT_FILE_IMP").size());
	}
}
