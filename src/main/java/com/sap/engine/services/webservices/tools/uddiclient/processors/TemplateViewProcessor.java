/*
 * Handles a post from the read-only binding template page. It opens the instance info viewer for
 * the first selected detail row, returns to the service page on cancel, and otherwise redraws the
 * template page. Unlike the edit processor, it copies no form fields into the session template.
 * Paging keeps the current tab and first visible row, and other events redraw tab 1 at row 1.
 */
package com.sap.engine.services.webservices.tools.uddiclient.processors;

import com.sap.engine.services.webservices.tools.uddiclient.types.BindingTemplate;
import com.sap.engine.services.webservices.tools.uddiclient.types.InstanceInfo;
import com.sap.engine.services.webservices.tools.uddiclient.viewers.InstanceInfoViewer;
import com.sap.engine.services.webservices.tools.uddiclient.viewers.ServiceViewer;
import com.sap.engine.services.webservices.tools.uddiclient.viewers.TemplateViewer;
import com.torberel.htmlb.TabStrip;
import com.torberel.htmlb.event.ButtonClickEvent;
import com.torberel.htmlb.event.Event;
import com.torberel.htmlb.event.TableNavigationEvent;
import com.torberel.htmlb.table.TableView;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/** Processor class for BindingTemplate view forms
 *
 */
public class TemplateViewProcessor extends Processor {

	/**
	 * Loaded from the session at the start of each process call.
	 */
	private BindingTemplate templateData;
	
	public TemplateViewProcessor(HttpServlet processingServlet, HttpServletRequest request,	HttpServletResponse	response) {
		super(processingServlet, request, response);
	}

	public void process() throws ServletException, IOException {
		templateData = (BindingTemplate)myContext.getAttribute("SESSION_TEMPLATE");
		if (templateData == null || !initProperties("com.sap.engine.services.webservices.tools.uddiclient.properties.ServiceViewer")) {
			//something is wrong, redirecting to start page
			redirect();
			return;
		}

		int selectedTab = 1;
		int visibleRow = 1;
		Event event = myContext.getCurrentEvent();
		//there was a pressed button,
		if (event instanceof ButtonClickEvent) {			
			String buttonID = event.getComponentName();
			
			//view details of the selected InstanceInfo object
			if ("TEMPLATE_BUTTON_VIEW_INFO".equals(buttonID)) {
				InstanceInfo instanceInfo = null;
				TableView table = (TableView)myContext.getComponentForId("TEMPLATE_TABLE_DETAILS");
				// Table rows start at 1 and instance infos at 0, so row i+1 maps to element i.
				// That index is kept in SESSION_INSTANCE_INDEX, and only the first selected row is
				// opened.
				for (int i=0; i<table.getRowCount(); i++) {
					if (table.isRowSelected(i+1)) {
						instanceInfo = templateData.getInstanceInfos()[i];
						myContext.setAttribute("SESSION_INSTANCE_INDEX", new Integer(i));
						break;
					}
				}
				
				if (instanceInfo != null) {
					myContext.setAttribute("SESSION_INSTANCEINFO", instanceInfo);
					InstanceInfoViewer viewer = new InstanceInfoViewer(1, 1, true, myContext, processingServlet);
					viewer.doGet();
					return;
				}
				
				// With nothing selected, the page is redrawn on tab 3.
				selectedTab = 3;
			}

			//button "cancel"
			else if ("TEMPLATE_BUTTON_CANCEL".equals(buttonID)) {
				//show the service
				myContext.setAttribute("SESSION_TEMPLATE", new BindingTemplate());
				// The session template is reset to an empty one, and the service page opens on tab
				// 4 with the flag true, as in ServiceViewProcessor.
				ServiceViewer viewer = new ServiceViewer(4, 1, null, true, myContext, processingServlet);
				viewer.doGet();
				return;
			}
		}
		
		//checking for visible pages in the "details" screen
		else if (event instanceof TableNavigationEvent) {
			TabStrip tabStrip = (TabStrip)myContext.getComponentForId("TEMPLATE_TABSTRIP");
			selectedTab = tabStrip.getSelection();
			TableNavigationEvent e = (TableNavigationEvent)event;
			visibleRow = e.getFirstVisibleRowAfter();
		}
		
		//show the resulting page
		myContext.setAttribute("SESSION_TEMPLATE", templateData);
		// Reached for paging, unrecognised buttons and a view press with no row selected.
		TemplateViewer viewer = new TemplateViewer(selectedTab, visibleRow, true, myContext, null, processingServlet);
		viewer.doGet();
	}
}
