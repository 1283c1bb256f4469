/*
 * Handles a form post from the read-only service page. It takes the Service held in the session
 * and reacts to the pressed button: it opens the selected binding template, starts a new search,
 * shows the cached search results or returns to the business entity page. Any other event redraws
 * the service page. Each branch that hands over to another viewer returns at once, so only one
 * page is written per request. Table paging keeps the user's tab and first visible row, and every
 * other redraw uses tab 1 at row 1.
 */
package com.sap.engine.services.webservices.tools.uddiclient.processors;

import com.sap.engine.services.webservices.tools.uddiclient.types.BindingTemplate;
import com.sap.engine.services.webservices.tools.uddiclient.types.Service;
import com.sap.engine.services.webservices.tools.uddiclient.viewers.BusinessEntityViewer;
import com.sap.engine.services.webservices.tools.uddiclient.viewers.MultiPageListViewer;
import com.sap.engine.services.webservices.tools.uddiclient.viewers.SearchViewer;
import com.sap.engine.services.webservices.tools.uddiclient.viewers.ServiceViewer;
import com.sap.engine.services.webservices.tools.uddiclient.viewers.TemplateViewer;
import com.torberel.htmlb.TabStrip;
import com.torberel.htmlb.event.ButtonClickEvent;
import com.torberel.htmlb.event.Event;
import com.torberel.htmlb.event.TableNavigationEvent;
import com.torberel.htmlb.table.TableView;

import java.io.IOException;
import java.util.Hashtable;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/** Processor class for service view forms
 *
 */
public class ServiceViewProcessor extends Processor {
	
	/**
	 * Loaded from the session at the start of each process call.
	 */
	private Service serviceData;

	public ServiceViewProcessor(HttpServlet processingServlet,	HttpServletRequest request, HttpServletResponse response) {
		super(processingServlet, request, response);
	}

	public void process() throws ServletException, IOException {
		// If the session service is missing or the properties fail to load, the user goes to the
		// start page before any event is read.
		serviceData = (Service)myContext.getAttribute("SESSION_SERVICE");
		if (serviceData == null || !initProperties("com.sap.engine.services.webservices.tools.uddiclient.properties.ServiceViewer")) {
			//something is wrong, redirecting to start page
			redirect();
			return;
		}

		int selectedTab = 1;
		int visibleRow = 1;
			
		Event event = myContext.getCurrentEvent();
		if (event instanceof ButtonClickEvent) {			
			String buttonID = event.getComponentName();
			//button "view template" is pressed
			if ("SERVICE_BUTTON_VIEW_TEMPLATE".equals(buttonID)) {
				TableView table =
					 (TableView)myContext.getComponentForId("SERVICE_TABLE_TEMPLATES");
				
				//finding template selection
				BindingTemplate templateData = null;
				// Table rows are counted from 1 while the template array starts at 0, hence i+1.
				// With the second row selected, i is 1, so template [1] is picked and 1 is stored
				// as SESSION_TEMPLATE_INDEX. Only the first selected row counts.
				for (int i=0; i<table.getRowCount(); i++) {
					if (table.isRowSelected(i+1)) {
						templateData = serviceData.getBindingTemplates()[i];
						myContext.setAttribute("SESSION_TEMPLATE_INDEX", new Integer(i));
						break;
					}
				}				

				//if selected we show template form
				if (templateData != null) {
					// If no row is selected, the branch falls through and the service page is
					// redrawn at tab 1, row 1.
					myContext.setAttribute("SESSION_TEMPLATE", templateData);
					TemplateViewer viewer = new TemplateViewer(1, 1, true, myContext, null, processingServlet);
					viewer.doGet();
					return;
				}
			}
			
			//button "new search" is pressed
			else if ("BUTTON_NEW_SEARCH".equals(buttonID)) {
				SearchViewer viewer = new SearchViewer(1, 1, null, processingServlet, myContext);
				viewer.doGet();
				return;
			}

			//button "back to results is pressed"
			else if ("BUTTON_BACK_TO_RESULTS".equals(buttonID)) {
				//getting list of search results - from cache in session
				Hashtable resultsTable = (Hashtable)myContext.getAttribute("SESSION_SEARCH_RESULTS_TABLE");
				if (resultsTable == null) {
					//if cache is empty - redirection
					redirect();
					return;
				}
				
				//show the list of search results
				MultiPageListViewer viewer = new MultiPageListViewer(myContext, processingServlet, true, 1);
				viewer.doGetServices(resultsTable);
				return;
			} 
			
			else if ("SERVICE_BUTTON_CANCEL".equals(buttonID)) {
				//go back to the BusinessEntity page
				myContext.setAttribute("SESSION_SERVICE", new Service());
				// The session service is replaced by an empty Service before leaving, so it no
				// longer holds the one shown here.
				BusinessEntityViewer viewer = new BusinessEntityViewer(myContext, processingServlet, 6, 1, null, true);
				viewer.doGet();
				return;
			}
		}
		
		//going to some other TabStrip using TableView?
		else if (event instanceof TableNavigationEvent) {
			TabStrip tabStrip = (TabStrip)myContext.getComponentForId("SERVICE_TABSTRIP");
			// Paging a table only changes which rows show, so the current tab selection is read
			// back to keep the user on the same tab.
			selectedTab = tabStrip.getSelection();
			TableNavigationEvent e = (TableNavigationEvent)event;
			visibleRow = e.getFirstVisibleRowAfter();
		}
		
		//showing the service view form
		myContext.setAttribute("SESSION_SERVICE", serviceData);
		// Reached for table paging, for unrecognised buttons and for a template button pressed
		// with no row selected.
		ServiceViewer viewer = new ServiceViewer(selectedTab, visibleRow, null, true, myContext, processingServlet);
		viewer.doGet();
	}
}
