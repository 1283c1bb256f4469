/*
 * Handles a post from the tModel edit form. It first copies every text field and table of the form
 * into the TModel held in the session, then applies the pressed button. Add and remove buttons
 * grow or shrink the descriptions, identifiers, categories or overview-doc descriptions, then
 * redraw the form on the tab that owns that list. Submit checks the name and publishes through the
 * registry object stored in the session. Because the form is copied before the event is handled,
 * edits on any tab survive tab changes and list edits.
 */
package com.sap.engine.services.webservices.tools.uddiclient.processors;

import com.sap.engine.services.webservices.tools.uddiclient.registry.UDDIRegistryProcessor;
import com.sap.engine.services.webservices.tools.uddiclient.types.KeyedReference;
import com.sap.engine.services.webservices.tools.uddiclient.types.LanguageString;
import com.sap.engine.services.webservices.tools.uddiclient.types.OverviewDoc;
import com.sap.engine.services.webservices.tools.uddiclient.types.TModel;
import com.sap.engine.services.webservices.tools.uddiclient.viewers.ErrorViewer;
import com.sap.engine.services.webservices.tools.uddiclient.viewers.ResultsViewer;
import com.sap.engine.services.webservices.tools.uddiclient.viewers.TModelViewer;
import com.torberel.htmlb.TabStrip;
import com.torberel.htmlb.event.ButtonClickEvent;
import com.torberel.htmlb.event.Event;
import com.torberel.htmlb.event.TableNavigationEvent;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/** Processor class for TModel edit forms
 *
 */
public class TModelProcessor extends Processor {

	public TModelProcessor(HttpServlet processingServlet, HttpServletRequest request, HttpServletResponse response) {
		super(processingServlet, request, response);
	}

	public void process() throws ServletException, IOException {
		// If the session tModel is missing or the properties fail to load, the user is redirected
		// to the start page before the form is read.
		TModel tModelData = (TModel)myContext.getAttribute("SESSION_TMODEL");
		if (tModelData == null || !initProperties("com.sap.engine.services.webservices.tools.uddiclient.properties.TModelViewer")) {
			//something is wrong, redirecting to start page
			redirect();
			return;
		}

		//processing all text-fields in the form
		LanguageString[] nameArray = new LanguageString[1];
		// The name is read through the same helper as the description lists: a one-element array
		// is passed in, and its only element is then taken.
		getLanguageStrings(nameArray, "TMODEL_TABLE_NAME", "nameProperty");
		tModelData.setName(nameArray[0]);
		getLanguageStrings(tModelData.getDescriptions(), "TMODEL_TABLE_DESCRIPTIONS", "descriptionsProperty");
		getKeyedReferences(tModelData.getIdentifiers(), "TMODEL_TABLE_IDENTIFIERS");
		getKeyedReferences(tModelData.getCategories(), "TMODEL_TABLE_CATEGORIES");
		OverviewDoc overviewDoc = tModelData.getOverviewDoc();
		// The overview URL and overview descriptions belong to the OverviewDoc object, so they are
		// written into it rather than into the tModel itself.
		overviewDoc.setOverviewURL(getField("TMODEL_OVERVIEW_URL_FIELD"));
		getLanguageStrings(overviewDoc.getDescriptions(), "TMODEL_TABLE_DETAILS_DESCRIPTIONS", "descriptionsProperty");

		int selectedTab = 1;
		int visibleRow = 1;
		
		//checking for events to process
		Event event = myContext.getCurrentEvent();
		//there was a pressed button,
		if (event instanceof ButtonClickEvent) {			
			String buttonID = event.getComponentName();
			//checking buttons on the "basic" page
			if ("TMODEL_BUTTON_NEW_DESC".equals(buttonID)) {
				// Each add branch replaces the list with the array returned by the helper and sets
				// visibleRow from getVisibleRow on that array. The remove branches leave
				// visibleRow at 1. Tab numbers follow the form: 2 for descriptions, 3 for
				// identifiers, 4 for categories and 5 for overview-doc descriptions.
				LanguageString[] languageStrings = newLanguageStringEvent(tModelData.getDescriptions());
				tModelData.setDescriptions(languageStrings);
				visibleRow = getVisibleRow(languageStrings);
				selectedTab = 2;
			} 
			
			else if ("TMODEL_BUTTON_REMOVE_DESC".equals(buttonID)) {
				tModelData.setDescriptions(removeLanguageStringEvent(tModelData.getDescriptions(), "TMODEL_TABLE_DESCRIPTIONS"));
				selectedTab = 2;
			}
			
			//checking button on the "identifiers" page
			else if ("TMODEL_BUTTON_NEW_ID".equals(buttonID)) {
				KeyedReference[] keyedReferences = newKeyedReferenceEvent(tModelData.getIdentifiers());
				tModelData.setIdentifiers(keyedReferences);
				visibleRow = getVisibleRow(keyedReferences);
				selectedTab = 3;
			}
			
			else if ("TMODEL_BUTTON_REMOVE_IDS".equals(buttonID)) {
				tModelData.setIdentifiers(removeKeyedReferenceEvent(tModelData.getIdentifiers(), "TMODEL_TABLE_IDENTIFIERS"));
				selectedTab = 3;
			} 
			
			//checking buttons on the "categories" page
			else if ("TMODEL_BUTTON_NEW_CATEGORY".equals(buttonID)) {
				KeyedReference[] keyedReferences = newKeyedReferenceEvent(tModelData.getCategories());
				tModelData.setCategories(keyedReferences);
				visibleRow = getVisibleRow(keyedReferences);
				selectedTab = 4;
			}
			
			else if ("TMODEL_BUTTON_REMOVE_CATEGORIES".equals(buttonID)) {
				tModelData.setCategories(removeKeyedReferenceEvent(tModelData.getCategories(), "TMODEL_TABLE_CATEGORIES"));
				selectedTab = 4;
			}
			
			//checking buttons on the "details" page
			else if ("TMODEL_BUTTON_NEW_DETAILS_DESC".equals(buttonID)) {
				// The details page edits the descriptions of the overview document, not those of
				// the tModel.
				OverviewDoc overviewDoc2 = tModelData.getOverviewDoc();
				LanguageString[] languageStrings = newLanguageStringEvent(overviewDoc2.getDescriptions());
				overviewDoc2.setDescriptions(languageStrings);
				visibleRow = getVisibleRow(languageStrings);
				selectedTab = 5;
			}
			
			else if ("TMODEL_BUTTON_REMOVE_DETAILS_DESC".equals(buttonID)) {
				OverviewDoc overviewDoc2 = tModelData.getOverviewDoc();
				overviewDoc2.setDescriptions(removeLanguageStringEvent(overviewDoc2.getDescriptions(), "TMODEL_TABLE_DETAILS_DESCRIPTIONS"));
				selectedTab = 5;
			}

			//submit button is pressed, we must publish the tModel
			else if ("TMODEL_BUTTON_SUBMIT".equals(buttonID) || "TMODEL_BUTTON_SUBMIT_NEW".equals(buttonID)) {
				//checking for empty name
				if (tModelData.getName().getData().length() == 0) {
					// A blank name aborts the submit and redraws tab 1 with the error text, so
					// nothing is published.
					String errorNameIsMissing = messages.getString("errorNameIsMissingProperty");
					TModelViewer viewer = new TModelViewer(1, 1, errorNameIsMissing, false, myContext, processingServlet);
					viewer.doGet();
					return;
				}
				
				// Both submit buttons publish the same data. The "new" one first blanks the key,
				// and that blank key is what is stored in the session and passed to publishTModel.
				if ("TMODEL_BUTTON_SUBMIT_NEW".equals(buttonID))
					tModelData.setKey("");
				
				myContext.setAttribute("SESSION_TMODEL", tModelData);
				//getting the interface class
				UDDIRegistryProcessor registry = (UDDIRegistryProcessor)myContext.getAttribute("SESSION_REGISTRY");
				// Any exception from publishing or from showing the results is caught and shown by
				// ErrorViewer. Either way the method returns, so the edit form is not drawn a
				// second time.
				try {
					//publishing the tModel and keeping its key
					String key = registry.publishTModel(tModelData);
					//showing results
					ResultsViewer viewer = new ResultsViewer(myContext, processingServlet);
					// The results page gets the key returned by publishTModel, not the key held in
					// tModelData.
					viewer.tModel(key, registry.getRealRegistry());
				} 
				catch (Exception e) {
					//show error dialog
					ErrorViewer viewer = new ErrorViewer(e, myContext, processingServlet);
					viewer.doGet();
				}
				return;
			}
		} 

		//pressing on some other TabStrip using TableView
		else if (event instanceof TableNavigationEvent) {
			TabStrip tabStrip = (TabStrip)myContext.getComponentForId("TMODEL_TABSTRIP");
			// Paging keeps the current tab and the first visible row reported by the event.
			selectedTab = tabStrip.getSelection();
			TableNavigationEvent e = (TableNavigationEvent)event;
			visibleRow = e.getFirstVisibleRowAfter();
		}
		
		//showing the edit dialog again
		myContext.setAttribute("SESSION_TMODEL", tModelData);
		// Reached for list edits, paging and unrecognised buttons. The flag is false here, while
		// the view processors pass true.
		TModelViewer viewer = new TModelViewer(selectedTab, visibleRow, null, false, myContext, processingServlet);
		viewer.doGet();
	}
}
