package com.sap.sup.admin.upload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.sap.sup.admin.confreportupload.wdp.InternalCCTComponent;
import com.sap.sup.admin.fileversupload.wdp.InternalFVTComponent;
import com.sap.sup.admin.softchangeupload.wdp.InternalXMLFileUploadComp;
import com.sap.tc.webdynpro.progmodel.gci.GCIComponent;

import org.junit.Test;

/**
 * The start of the console's three report upload components through the UI framework stand-in:
 * each component controller checks its user (WebAdminUser) before any of its views is used; with
 * no user signed in, the component refuses to start.
 */
public class UploadComponentsAccessTest {

	private static void refused(String name, Class controller) {
		try {
			new GCIComponent(name, null).createComponentController(controller);
			fail(name + " started without a user");
		} catch (RuntimeException e) {
			assertEquals("no user is signed in for this request",
				e.getMessage());
		}
	}

	@Test
	public void componentsRefuseToStartWithoutAUser() {
		refused("FVTComponent", InternalFVTComponent.class);
		refused("CCTComponent", InternalCCTComponent.class);
		refused("XMLFileUploadComp", InternalXMLFileUploadComp.class);
	}
}
