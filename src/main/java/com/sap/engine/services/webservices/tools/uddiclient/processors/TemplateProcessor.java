/*
 * Handles a post from the binding template edit form. The address point type, address point and
 * descriptions are copied from the form into the BindingTemplate held in the session before the
 * button is handled, so they survive every redraw. Buttons add or remove descriptions, open the
 * instance info editor for a new or selected entry, or remove selected instance infos. Submit and
 * cancel leave the form: submit first writes the template into the session service at
 * SESSION_TEMPLATE_INDEX or appends it. Both then reset the session template and return to tab 4
 * of the service editor.
 */
package com.sap.engine.services.webservices.tools.uddiclient.processors;

import com.sap.engine.services.webservices.tools.uddiclient.types.BindingTemplate;
import com.sap.engine.services.webservices.tools.uddiclient.types.InstanceInfo;
import com.sap.engine.services.webservices.tools.uddiclient.types.LanguageString;
import com.sap.engine.services.webservices.tools.uddiclient.types.Service;
import com.sap.engine.services.webservices.tools.uddiclient.viewers.InstanceInfoViewer;
import com.sap.engine.services.webservices.tools.uddiclient.viewers.ServiceViewer;
import com.sap.engine.services.webservices.tools.uddiclient.viewers.TemplateViewer;
import com.torberel.htmlb.TabStrip;
import com.torberel.htmlb.event.ButtonClickEvent;
import com.torberel.htmlb.event.Event;
import com.torberel.htmlb.event.TableNavigationEvent;
import com.torberel.htmlb.table.TableView;

import java.io.IOException;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/** Processor class for BindingTemplate forms
 *
 */
public class TemplateProcessor extends Processor {

	/**
	 * Loaded from the session at the start of each process call.
	 */
	private BindingTemplate templateData;
	
	public TemplateProcessor(HttpServlet processingServlet, HttpServletRequest request,	HttpServletResponse	response) {
		super(processingServlet, request, response);
	}

	public void process() throws ServletException, IOException {
		templateData = (BindingTemplate)myContext.getAttribute("SESSION_TEMPLATE");
		// If the session template is missing or the properties fail to load, the user is
		// redirected before any form field is read.
		if (templateData == null || !initProperties("com.sap.engine.services.webservices.tools.uddiclient.properties.TemplateViewer")) {
			//something is wrong, redirecting to start page
			redirect();
			return;
		}

		//processing all text-fields in the form
		templateData.setAddressPointType(getListBoxSelection("TEMPLATE_LIST_ADDRESSPOINT_TYPE"));
		templateData.setAddressPoint(getField("TEMPLATE_FIELD_ADDRESSPOINT"));
		getLanguageStrings(templateData.getDescriptions(), "TEMPLATE_TABLE_DESCRIPTIONS", "descriptionsProperty");

		int selectedTab = 1;
		int visibleRow = 1;
		Event event = myContext.getCurrentEvent();
		//there was a pressed button,
		if (event instanceof ButtonClickEvent) {			
			String buttonID = event.getComponentName();
			
			//new description
			if ("TEMPLATE_BUTTON_NEW_DESC".equals(buttonID)) {
				LanguageString[] languageStrings = newLanguageStringEvent(templateData.getDescriptions());
				templateData.setDescriptions(languageStrings);
				visibleRow = getVisibleRow(languageStrings);
				selectedTab = 2;
			} 
			
			//remove old descriptions
			else if ("TEMPLATE_BUTTON_REMOVE_DESCS".equals(buttonID)) {
				templateData.setDescriptions(removeLanguageStringEvent(templateData.getDescriptions(), "TEMPLATE_TABLE_DESCRIPTIONS"));
				selectedTab = 2;
			}
			
			//new instance details
			else if ("TEMPLATE_BUTTON_NEW_INFO".equals(buttonID) || "TEMPLATE_BUTTON_EDIT_INFO".equals(buttonID)) {
				InstanceInfo instanceInfo = null;
				
				// A new InstanceInfo is marked with index -1 in the session. Editing instead
				// stores the 0-based array index of the first selected row, which is table row
				// i+1.
				if ("TEMPLATE_BUTTON_NEW_INFO".equals(buttonID)) {
					instanceInfo = new InstanceInfo();
					myContext.setAttribute("SESSION_INSTANCE_INDEX", new Integer(-1));
				}
				else {
					//view details of the selected InstanceInfo object
					TableView table = (TableView)myContext.getComponentForId("TEMPLATE_TABLE_DETAILS");
					for (int i=0; i<table.getRowCount(); i++) {
						if (table.isRowSelected(i+1)) {
							instanceInfo = templateData.getInstanceInfos()[i];
							myContext.setAttribute("SESSION_INSTANCE_INDEX", new Integer(i));
							break;
						}
					}
				}				
				
				//if one is selected, show it
				if (instanceInfo != null) {
					// If the edit button is pressed with no row selected, this is skipped and the
					// form is redrawn on tab 3.
					myContext.setAttribute("SESSION_INSTANCEINFO", instanceInfo);
					InstanceInfoViewer viewer = new InstanceInfoViewer(1, 1, myContext, processingServlet);
					viewer.doGet();
					return;
				}

				selectedTab = 3;
			}
			
			else if ("TEMPLATE_BUTTON_REMOVE_INFO".equals(buttonID)) {
				InstanceInfo[] oldArray = templateData.getInstanceInfos();
				Vector vectorNewArray = new Vector();
				TableView table = (TableView)myContext.getComponentForId("TEMPLATE_TABLE_DETAILS");
				// Keeps the unselected rows in order: with three rows and row 2 selected, i=0 and
				// i=2 are kept, so the new array has two entries. The loop indexes oldArray by
				// table row, so the table must show exactly the template's instance infos.
				for (int i=0; i<table.getRowCount(); i++) {
					if (!table.isRowSelected(i+1)) {
						vectorNewArray.addElement(oldArray[i]);
					}
				}
				
				// Copies the Vector into a typed array because setInstanceInfos takes an
				// InstanceInfo[].
				InstanceInfo[] newArray = new InstanceInfo[vectorNewArray.size()];
				for (int i=0; i<vectorNewArray.size(); i++)
					newArray[i] = (InstanceInfo)vectorNewArray.elementAt(i);

				templateData.setInstanceInfos(newArray);
				selectedTab = 3;
			}
			
			//submit button is pressed, we store the BindingTemplate in the service
			else if ("TEMPLATE_BUTTON_SUBMIT".equals(buttonID)) {
				//checking for empty access point
				if (templateData.getAddressPoint().trim().length() == 0) {
					// The address point is checked after trimming, so whitespace alone counts as
					// missing. The form is redrawn with the error and the service is not touched.
					String errorNoAddressPoint = messages.getString("accessPointMissingProperty");
					TemplateViewer viewer = new TemplateViewer(selectedTab, visibleRow, myContext, errorNoAddressPoint, processingServlet);
					viewer.doGet();
					return;
				}
				
				//get this BindingTemplate's index, 
				Service serviceData = (Service)myContext.getAttribute("SESSION_SERVICE");
				// SESSION_TEMPLATE_INDEX must be set before submit, as ServiceViewProcessor does
				// when it opens a template. A value of 0 or more replaces that slot in the array
				// from getBindingTemplates; anything below 0 appends.
				int index = ((Integer)myContext.getAttribute("SESSION_TEMPLATE_INDEX")).intValue();
				if (index > -1) {
					//replace it in such index
					serviceData.getBindingTemplates()[index] = templateData;
				}
				else {
					//add a new one
					BindingTemplate[] oldArray = serviceData.getBindingTemplates();
					// Appending copies the old array into one that is longer by one: two existing
					// templates give a new array of three, with this template at index 2.
					BindingTemplate[] newArray = new BindingTemplate[oldArray.length+1];
					System.arraycopy(oldArray, 0, newArray, 0, oldArray.length);
					newArray[newArray.length-1] = templateData;
					serviceData.setBindingTemplates(newArray);
				}

				//now show the service's edit page
				myContext.setAttribute("SESSION_TEMPLATE", new BindingTemplate());
				// The session template is reset to an empty one before leaving, and the service
				// editor opens on tab 4.
				ServiceViewer viewer = new ServiceViewer(4, 1, null, false, myContext, processingServlet);
				viewer.doGet();
				return;
			}
			
			else if ("TEMPLATE_BUTTON_CANCEL".equals(buttonID)) {
				//do not save the template and show the service's edit page again
				myContext.setAttribute("SESSION_TEMPLATE", new BindingTemplate());
				// Cancel does not write the template into the service. The session template is
				// reset just as on submit.
				ServiceViewer viewer = new ServiceViewer(4, 1, null, false, myContext, processingServlet);
				viewer.doGet();
				return;
			}
		}

		//pressing on some other TabStrip using TableView
		else if (event instanceof TableNavigationEvent) {
			TabStrip tabStrip = (TabStrip)myContext.getComponentForId("TEMPLATE_TABSTRIP");
			selectedTab = tabStrip.getSelection();
			TableNavigationEvent e = (TableNavigationEvent)event;
			visibleRow = e.getFirstVisibleRowAfter();
		}
		
		//showing the edit dialog again
		myContext.setAttribute("SESSION_TEMPLATE", templateData);
		// Reached for description edits, instance removal, paging, unrecognised buttons and an
		// edit press with no row selected.
		TemplateViewer viewer = new TemplateViewer(selectedTab, visibleRow, myContext, null, processingServlet);
		viewer.doGet();
	}
}
