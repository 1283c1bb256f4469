package com.sap.sup.admin.softchangereport;

import static org.junit.Assert.assertEquals;

import com.sap.sup.admin.softchangereport.wdp.IPrivateSoftwareEntryView;
import com.sap.sup.admin.softchangereport.wdp.IPublicTreeCust;
import com.sap.sup.admin.softchangereport.wdp.InternalScrTreeCompInterfaceView;
import com.sap.sup.admin.softchangereport.wdp.InternalSoftTypeCust;
import com.sap.sup.admin.softchangereport.wdp.InternalSoftwareEntryView;
import com.sap.sup.admin.softchangereport.wdp.InternalTreeCust;
import com.sap.sup.admin.upload.LandscapeStore;
import com.sap.sup.admin.upload.softchangereport.SoftwareChangeReportingSAXProcessor;
import com.sap.tc.webdynpro.progmodel.gci.GCIAction;
import com.sap.tc.webdynpro.progmodel.gci.GCIComponent;
import com.sap.tc.webdynpro.progmodel.gci.GCIView;

import java.io.StringReader;
import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.xml.sax.InputSource;

/**
 * The software change report's tree through the UI framework stand-in, over a report uploaded into
 * the landscape store: the component interface view's default plug builds the landscape's tree
 * (products, main instances, components with their versions) in the tree controller; the entry
 * view's transport log action lists the changes of the selected types, and its detail action the
 * lines of the selected change.
 */
public class SoftwareChangeTreeDBTest {

	@Before
	public void landscapeStore() throws Exception {
		LandscapeStore.create();
		LandscapeStore.execute("INSERT INTO BC_WA_SCR_SCSTATUS VALUES (1, 'FINISHED'), (2, 'ERROR')",
			"INSERT INTO BC_WA_SCR_LSTATUS VALUES (1, 'OK'), (2, 'ERROR')",
			"INSERT INTO BC_WA_SCR_CHGTYPE VALUES ('I', 'Import'), ('S', 'SDM')");
		new SoftwareChangeReportingSAXProcessor(null, "software_changes.xml", true).processXMLDocument(new InputSource(new StringReader(
			"<?xml version='1.0' encoding='ISO-8859-1'?>\n"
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
			+ "</Process></ConfigStore></ConfigStores></Component></MainInstance></Product></SystemLandscape></Solution>")));
	}

	/** Two rows of one main instance (same name and host, another path): one instance node that holds the components of both. */
	@Test
	public void oneMainInstanceNodeForRowsOfTheSameInstance() throws Exception {
		new SoftwareChangeReportingSAXProcessor(null, "software_changes.xml", true).processXMLDocument(new InputSource(new StringReader(
			"<?xml version='1.0' encoding='ISO-8859-1'?>\n"
			+ "<Solution Name=\"Shop\"><SystemLandscape Name=\"Test\">"
			+ "<Created>01.03.2005 10:00:00</Created><CRC>334</CRC>"
			+ "<Product Name=\"Shop Server\" SID=\"C11\" InstallNr=\"0020\">"
			+ "<MainInstance Name=\"JC00\" Host=\"host1\" Path=\"/usr/sap/C11/JC00\"><Component Name=\"SHOP WEB\" Version=\"1\"/></MainInstance>"
			+ "<MainInstance Name=\"JC00\" Host=\"host1\" Path=\"/usr/sap/C11/JC00/j2ee\"><Component Name=\"SHOP EJB\" Version=\"2\"/></MainInstance>"
			+ "</Product></SystemLandscape></Solution>")));
		GCIComponent component = new GCIComponent("ScrTreeComp", null);
		InternalTreeCust tree = (InternalTreeCust) component.createCustomController("TreeCust", InternalTreeCust.class).getDelegate();
		component.createCustomController("SoftTypeCust", InternalSoftTypeCust.class);
		component.createView("SoftwareEntryView", InternalSoftwareEntryView.class);
		GCIView start = component.createView("ScrTreeCompInterfaceView", InternalScrTreeCompInterfaceView.class);
		((InternalScrTreeCompInterfaceView) start.getDelegate()).onPlugDefault(null, "Shop", "Test");

		IPublicTreeCust.ITreeElement product = tree.wdGetContext().nodeTree().getTreeElementAt(0).nodeLeaf().getTreeElementAt(0);
		assertEquals(1, product.nodeLeaf().size());
		IPublicTreeCust.ITreeNode components = product.nodeLeaf().getTreeElementAt(0).nodeLeaf();
		assertEquals(2, components.size());
		assertEquals("SHOP WEB   component_version = 1", components.getTreeElementAt(0).getText());
		assertEquals("SHOP EJB   component_version = 2", components.getTreeElementAt(1).getText());
	}

	@After
	public void naming() {
		LandscapeStore.close();
	}

	@Test
	public void landscapeTreeTransportLogsAndLines() throws Exception {
		GCIComponent component = new GCIComponent("ScrTreeComp", null);
		InternalTreeCust tree = (InternalTreeCust) component.createCustomController("TreeCust", InternalTreeCust.class).getDelegate();
		component.createCustomController("SoftTypeCust", InternalSoftTypeCust.class);
		GCIView entry = component.createView("SoftwareEntryView", InternalSoftwareEntryView.class);
		GCIView start = component.createView("ScrTreeCompInterfaceView", InternalScrTreeCompInterfaceView.class);
		((InternalScrTreeCompInterfaceView) start.getDelegate()).onPlugDefault(null, "Shop", "Production");

		IPublicTreeCust.ITreeElement landscape = tree.wdGetContext().nodeTree().getTreeElementAt(0);
		assertEquals("Production", landscape.getText());
		IPublicTreeCust.ITreeElement product = landscape.nodeLeaf().getTreeElementAt(0);
		assertEquals("Shop Server   install_number = 0020   product_sid = C11", product.getText());
		IPublicTreeCust.ITreeElement instance = product.nodeLeaf().getTreeElementAt(0);
		assertEquals("JC00   main_instance_host = host1", instance.getText());
		assertEquals("SAP J2EE ENGINE 6.40   component_version = 6.40 SP9", instance.nodeLeaf().getTreeElementAt(0).getText());

		IPrivateSoftwareEntryView.IContextNode context = ((InternalSoftwareEntryView) entry.getDelegate()).wdGetContext();
		assertEquals(2, context.nodeSoftwareTypes().size());
		context.nodeSoftwareTypes().setSelected(0, true);
		((GCIAction) entry.getAction("DisplayTransportLogs")).fire(Collections.EMPTY_MAP);
		IPublicTreeCust.ITransportLogsNode logs = tree.wdGetContext().nodeTransportLogs();
		assertEquals(1, logs.size());
		assertEquals("shop.sca Import FINISHED 4711", logs.getTransportLogsElementAt(0).getName() + " "
			+ logs.getTransportLogsElementAt(0).getType() + " " + logs.getTransportLogsElementAt(0).getStatus() + " "
			+ logs.getTransportLogsElementAt(0).getSoftwarechangeId());

		logs.setLeadSelection(0);
		((GCIAction) entry.getAction("loadDetails")).fire(Collections.EMPTY_MAP);
		IPublicTreeCust.IDetailLogsNode lines = tree.wdGetContext().nodeDetailLogs();
		assertEquals(2, lines.size());
		assertEquals("shop/web.sda OK short_msg = deployed", lines.getDetailLogsElementAt(0).getObjectURL() + " "
			+ lines.getDetailLogsElementAt(0).getStatusAlt() + " " + lines.getDetailLogsElementAt(0).getError());
	}
}
