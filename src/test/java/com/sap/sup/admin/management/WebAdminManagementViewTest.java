package com.sap.sup.admin.management;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sap.sup.admin.management.wdp.IPrivateWebAdminManagementView;
import com.sap.sup.admin.management.wdp.IPublicLandscapeCust;
import com.sap.sup.admin.management.wdp.InternalLandscapeCust;
import com.sap.sup.admin.management.wdp.InternalWebAdminManagement;
import com.sap.sup.admin.management.wdp.InternalWebAdminManagementView;
import com.sap.tc.webdynpro.progmodel.controller.MessageManager;
import com.sap.tc.webdynpro.progmodel.gci.GCIAction;
import com.sap.tc.webdynpro.progmodel.gci.GCIComponent;
import com.sap.tc.webdynpro.progmodel.gci.GCIView;
import com.sap.tc.webdynpro.progmodel.gci.GCIWindowManager;
import com.sap.tc.webdynpro.progmodel.repository.IWDEventHandlerInfo;
import com.sap.tc.webdynpro.services.message.WDMessageType;

import java.util.Collections;
import java.util.List;
import java.util.ListResourceBundle;

import org.junit.Test;

/**
 * Runs the web administrator management view through the UI framework stand-in: the landscape
 * controller's solution list is filled, the view shows it through its mapped node, and its
 * DeleteSolutionConfirm action warns when no solution is named and otherwise asks for a
 * confirmation whose choices are the view's delete and abort handlers.
 */
public class WebAdminManagementViewTest {

	private static final class Texts extends ListResourceBundle {
		protected Object[][] getContents() {
			return new Object[][] {
				{"confirm_delete_solution", "Delete solution {0}?"}, {"yes", "Yes"}, {"no", "No"}};
		}
	}

	private static void solution(IPublicLandscapeCust.IContextNode ctx, String name) {
		IPublicLandscapeCust.ISolutionListElement e = ctx.createSolutionListElement();
		e.setSolution(name);
		ctx.nodeSolutionList().addElement(e);
	}

	@Test
	public void deleteSolutionConfirmWarnsOrAsks() {
		GCIComponent component = new GCIComponent("WebAdminManagement", new Texts());
		component.createComponentController(InternalWebAdminManagement.class);
		InternalLandscapeCust cust = (InternalLandscapeCust) component.createCustomController("LandscapeCust", InternalLandscapeCust.class).getDelegate();
		solution(cust.wdGetContext(), "");
		solution(cust.wdGetContext(), "Production");

		// the view's start reads the solutions from the database; with none reachable it keeps these
		GCIView view = component.createView("WebAdminManagementView", InternalWebAdminManagementView.class);
		IPrivateWebAdminManagementView.IContextNode ctx = ((InternalWebAdminManagementView) view.getDelegate()).wdGetContext();
		assertEquals(2, ctx.nodeSolutions().size());
		GCIAction confirm = (GCIAction) view.getAction("DeleteSolutionConfirm");

		// no solution named: a warning, no dialog
		ctx.nodeSolutions().setLeadSelection(0);
		confirm.fire(Collections.EMPTY_MAP);
		List messages = ((MessageManager) component.getMessageManager()).getMessageItems();
		assertEquals(1, messages.size());
		assertEquals(WDMessageType.WARNING, ((MessageManager.Item) messages.get(0)).getType());
		GCIWindowManager windows = (GCIWindowManager) component.getWindowManager();
		assertTrue(windows.getWindows().isEmpty());

		// a solution named: an open confirmation offering delete or abort
		ctx.nodeSolutions().setLeadSelection(1);
		confirm.fire(Collections.EMPTY_MAP);
		assertEquals(1, windows.getWindows().size());
		GCIWindowManager.Dialog dialog = (GCIWindowManager.Dialog) windows.getWindows().get(0);
		assertEquals("Delete solution Production?", dialog.getName());
		assertTrue(dialog.isOpen());
		List choices = dialog.getChoices();
		assertEquals("onActionDeleteSolution", ((IWDEventHandlerInfo) ((Object[]) choices.get(0))[0]).getName());
		assertEquals("Yes", ((Object[]) choices.get(0))[1]);
		assertEquals("onActionAbort", ((IWDEventHandlerInfo) ((Object[]) choices.get(1))[0]).getName());
		assertEquals(1, ((MessageManager) component.getMessageManager()).getMessageItems().size());
	}
}
