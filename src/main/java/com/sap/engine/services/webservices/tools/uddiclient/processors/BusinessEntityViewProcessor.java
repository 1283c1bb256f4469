/*
 * Handles requests from the business entity display page, using the same SESSION_ENTITY as the
 * edit flow but changing none of its data. A button click opens the selected contact or service,
 * starts a new search, or returns to the search results stored in the session; each of these
 * renders its own viewer and returns. Any other button, a view click with nothing selected, or
 * table paging stores the entity again and redraws the entity display with true as its last
 * argument.
 */
package com.sap.engine.services.webservices.tools.uddiclient.processors;

import com.sap.engine.services.webservices.tools.uddiclient.types.BusinessEntity;
import com.sap.engine.services.webservices.tools.uddiclient.types.Contact;
import com.sap.engine.services.webservices.tools.uddiclient.types.Service;
import com.sap.engine.services.webservices.tools.uddiclient.viewers.BusinessEntityViewer;
import com.sap.engine.services.webservices.tools.uddiclient.viewers.ContactViewer;
import com.sap.engine.services.webservices.tools.uddiclient.viewers.MultiPageListViewer;
import com.sap.engine.services.webservices.tools.uddiclient.viewers.SearchViewer;
import com.sap.engine.services.webservices.tools.uddiclient.viewers.ServiceViewer;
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

/**
 * 
 * <code>com.sap.engine.services.webservices.tools.uddiclient.processors.BusinessEntityViewProcessor</code> class processes
 * the events for viewing business entity data.
 *
 */
public class BusinessEntityViewProcessor extends Processor {
    public BusinessEntityViewProcessor(HttpServlet processingServlet, HttpServletRequest request, HttpServletResponse response) {
        super(processingServlet, request, response);
    }

    public void process() throws ServletException, IOException {
        BusinessEntity entityData = (BusinessEntity)myContext.getAttribute("SESSION_ENTITY");
        // With no entity in the session, or when the Entity properties cannot be loaded, the
        // request is redirected.
        if (entityData != null && initProperties("com.sap.engine.services.webservices.tools.uddiclient.properties.Entity")) {
            String buttonID;
            int selectedTab = 1;
            int visibleRow = 1;
            Event event = myContext.getCurrentEvent();

            if (event instanceof ButtonClickEvent) {
                buttonID = event.getComponentName();
                if ("ENTITY_BUTTON_VIEW_CONTACT".equals(buttonID)) {
                    Contact contactData = null;
                    TableView contactsTable = (TableView)(myContext.getComponentForId("ENTITY_TABLE_CONTACTS"));
                    // Table rows start at 1 and the contacts array at 0, so row i + 1 is
                    // getContacts()[i]. Only the first selected row is used, and its index is kept
                    // in SESSION_CONTACT_INDEX.
                    for (int i = 0; i < contactsTable.getRowCount(); i++) {
                        if (contactsTable.isRowSelected(i + 1)) {
                            contactData = entityData.getContacts()[i];
                            myContext.setAttribute("SESSION_CONTACT_INDEX", new Integer(i));
                            break;
                        }
                    }
                    // When no row is selected, contactData stays null and the entity page is drawn
                    // again on tab 1, row 1.
                    if (contactData != null) {
                        myContext.setAttribute("SESSION_CONTACT", contactData);
                        new ContactViewer(myContext, processingServlet, 1, 1, true).doGet();
                        return;
                    }
                } else if ("BUTTON_NEW_SEARCH".equals(buttonID)) {
                    // A new search starts the search page on tab 1, row 1, with null as its third
                    // argument.
                    new SearchViewer(1, 1, null, processingServlet, myContext).doGet();
                    return;
                } else if ("BUTTON_BACK_TO_RESULTS".equals(buttonID)) {
                    Hashtable table = (Hashtable)myContext.getAttribute("SESSION_SEARCH_RESULTS_TABLE");
                    // Without stored search results there is nothing to go back to, so the request
                    // is redirected instead.
                    if (table == null) {
                        redirect();
                        return;
                    }
                    new MultiPageListViewer(myContext, processingServlet, true, 1).doGetBusinessEntities(table);
                    return;
                } else if ("ENTITY_BUTTON_VIEW_SERVICE".equals(buttonID)) {
                    Service serviceData = null;
                    TableView servicesTable = (TableView)(myContext.getComponentForId("ENTITY_TABLE_SERVICES"));
                    // Services use the same 1-based row to 0-based index mapping as contacts, and
                    // the chosen index is stored under SESSION_SERVICE_INDEX.
                    for (int i = 0; i < servicesTable.getRowCount(); i++) {
                        if (servicesTable.isRowSelected(i + 1)) {
                            serviceData = entityData.getServices()[i];
                            myContext.setAttribute("SESSION_SERVICE_INDEX", new Integer(i));
                            break;
                        }
                    }
                    if (serviceData != null) {
                        myContext.setAttribute("SESSION_SERVICE", serviceData);
                        // The service viewer gets a back button. If no service row is selected,
                        // this branch is skipped and the entity page is drawn again.
                        ServiceViewer viewer = new ServiceViewer(1, 1, null, true, myContext, processingServlet);
                        viewer.setBackButton(true);
                        viewer.doGet();
                        return;
                    }
                }
            } else if (event instanceof TableNavigationEvent) {
                // Paging keeps the tab strip's current selection and the first visible row
                // reported by the event.
                TabStrip strip = (TabStrip)(myContext.getComponentForId("ENTITY_TABSTRIP"));
                selectedTab = strip.getSelection();
                visibleRow = ((TableNavigationEvent)event).getFirstVisibleRowAfter();
            }
            myContext.setAttribute("SESSION_ENTITY", entityData);
            new BusinessEntityViewer(myContext, processingServlet, selectedTab, visibleRow, null, true).doGet();
        } else {
            redirect();
        }
    }
}
