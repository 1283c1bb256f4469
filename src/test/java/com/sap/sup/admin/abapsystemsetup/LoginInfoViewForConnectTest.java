package com.sap.sup.admin.abapsystemsetup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.sap.sup.admin.abapsystemsetup.wdp.IPrivateCCMSAgentView;
import com.sap.sup.admin.abapsystemsetup.wdp.IPrivateLoginInfoViewForConnect;
import com.sap.sup.admin.abapsystemsetup.wdp.InternalAbapsystemSetupApp;
import com.sap.sup.admin.abapsystemsetup.wdp.InternalCCMSAgentView;
import com.sap.sup.admin.abapsystemsetup.wdp.InternalLoginInfoViewForConnect;
import com.sap.tc.webdynpro.progmodel.gci.GCIAction;
import com.sap.tc.webdynpro.progmodel.gci.GCIComponent;
import com.sap.tc.webdynpro.progmodel.gci.GCIView;

import java.util.Collections;

import org.junit.Test;

/**
 * The login view the ABAP connector view opens when the current ABAP system has no login yet
 * (UI framework stand-in): the login and password entered are put on the system of the setup
 * component, and the view returns to the connector view, which then starts its connection with
 * them. Past the component's user check (no sign-in service here) as in the other console tests.
 */
public class LoginInfoViewForConnectTest {

	private static InternalAbapsystemSetupApp app(GCIComponent gci) {
		try {
			gci.createComponentController(InternalAbapsystemSetupApp.class);
			fail("started without a user");
		} catch (SecurityException e) {
			// the component's wdDoInit refuses an unknown user; its controller is made
		}
		return (InternalAbapsystemSetupApp) gci.getDelegate();
	}

	@Test
	public void savedLoginGoesToTheCurrentSystemAndBackToTheConnector() {
		GCIComponent gci = new GCIComponent("AbapsystemSetupApp", null);
		InternalAbapsystemSetupApp app = app(gci);
		app.addSystem("hosta", "00", "true", "000");
		GCIView view = gci.createView("LoginInfoViewForConnect", InternalLoginInfoViewForConnect.class);
		view.render();
		IPrivateLoginInfoViewForConnect.IContextNode ctx = ((InternalLoginInfoViewForConnect) view.getDelegate()).wdGetContext();

		ctx.currentAbapSystemListElement().setLogin("admin");
		ctx.currentAbapSystemListElement().setPassword("secret");
		((GCIAction) view.getAction("save")).fire(Collections.EMPTY_MAP);
		assertEquals("admin secret", app.getLogin("hosta") + " " + app.getPassword("hosta"));
		assertEquals("[toAbapconnectorView]", view.getFiredPlugs().toString());
	}

	/** The agents' connectivity test: an agent whose program id has no dot is tested under that id. */
	@Test
	public void agentWhoseProgramIdHasNoDotGetsAResultRow() {
		GCIComponent gci = new GCIComponent("AbapsystemSetupApp", null);
		InternalAbapsystemSetupApp app = app(gci);
		// the login view, through which the agents are reached, sets up the component's texts
		gci.createView("LoginInfoViewForConnect", InternalLoginInfoViewForConnect.class);
		app.saveCCMS("hostb", "localhost", "sapgw99", "hostb", true, true);
		GCIView view = gci.createView("CCMSAgentView", InternalCCMSAgentView.class);
		view.render();
		((GCIAction) view.getAction("TestConnectivity")).fire(Collections.EMPTY_MAP);
		IPrivateCCMSAgentView.IConnectionListNode rows = ((InternalCCMSAgentView) view.getDelegate()).wdGetContext().nodeConnectionList();
		assertEquals(1, rows.size());
		assertEquals("hostb", rows.getConnectionListElementAt(0).getHostName());
	}
}
