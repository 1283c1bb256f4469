package com.sap.engine.services.webservices.tools.uddiclient.processors;

import com.sap.engine.services.webservices.tools.uddiclient.types.TModel;
import com.sap.engine.services.webservices.tools.uddiclient.viewers.MultiPageListViewer;
import com.sap.engine.services.webservices.tools.uddiclient.viewers.SearchViewer;
import com.sap.engine.services.webservices.tools.uddiclient.viewers.TModelViewer;
import com.torberel.htmlb.TabStrip;
import com.torberel.htmlb.event.ButtonClickEvent;
import com.torberel.htmlb.event.Event;
import com.torberel.htmlb.event.TableNavigationEvent;

import java.io.IOException;
import java.util.Hashtable;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/** Processor class for TModel view forms
 *
 */
public class TModelViewProcessor extends Processor {

	public TModelViewProcessor(HttpServlet processingServlet, HttpServletRequest request, HttpServletResponse	response) {
		super(processingServlet, request, response);
	}

	/**
	 * Dispatches one request of the read-only tModel view; without a tModel in the session, or
	 * without its properties, it returns to the start page.
	 */
	public void process() throws ServletException, IOException {
		TModel tModelData = (TModel)myContext.getAttribute("SESSION_TMODEL");
		if (tModelData == null || !initProperties("com.sap.engine.services.webservices.tools.uddiclient.properties.TModelViewer")) {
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
			
			//button "new search" is pressed
			if ("BUTTON_NEW_SEARCH".equals(buttonID)) {
				SearchViewer viewer = new SearchViewer(1, 1, null, processingServlet, myContext);
				viewer.doGet();
				return;
			} 
			
			//button "back to results" is pressed
			else if ("BUTTON_BACK_TO_RESULTS".equals(buttonID)) {
				//getting list of search results - from cache in session
				Hashtable resultsTable = (Hashtable)myContext.getAttribute("SESSION_SEARCH_RESULTS_TABLE");
				// Without cached search results there is nothing to go back to, so the user is
				// sent to the start page.
				if (resultsTable == null) {
					//if cache is empty - redirection
					redirect();
					return;
				}
				
				//show the list of search results
				MultiPageListViewer viewer = new MultiPageListViewer(myContext, processingServlet, true, 1);
				viewer.doGetTModels(resultsTable);
				return;
			}
		}
		
		//checking for visible pages in the "details" screen
		else if (event instanceof TableNavigationEvent) {
			TabStrip tabStrip = (TabStrip)myContext.getComponentForId("TMODEL_TABSTRIP");
			selectedTab = tabStrip.getSelection();
			TableNavigationEvent e = (TableNavigationEvent)event;
			visibleRow = e.getFirstVisibleRowAfter();
		}
		
		//show the resulting page
		myContext.setAttribute("SESSION_TMODEL", tModelData);
		TModelViewer viewer = new TModelViewer(selectedTab, visibleRow, null, true, myContext, processingServlet);
		viewer.doGet();
	}
}
