/*
 * Handles requests from the contact display page for the Contact in SESSION_CONTACT, without
 * changing its data. The cancel button resets SESSION_CONTACT to an empty Contact and returns to
 * the entity display on the contacts tab. Table paging keeps the current tab and row, and anything
 * else redraws the contact display with true as its last argument.
 */
package com.sap.engine.services.webservices.tools.uddiclient.processors;

import com.sap.engine.services.webservices.tools.uddiclient.types.Contact;
import com.sap.engine.services.webservices.tools.uddiclient.viewers.BusinessEntityViewer;
import com.sap.engine.services.webservices.tools.uddiclient.viewers.ContactViewer;
import com.torberel.htmlb.TabStrip;
import com.torberel.htmlb.event.ButtonClickEvent;
import com.torberel.htmlb.event.Event;
import com.torberel.htmlb.event.TableNavigationEvent;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * 
 * <code>com.sap.engine.services.webservices.tools.uddiclient.processors.ContactViewProcessor</code> class processes the events
 * for viewing business entity contact data.
 *
 */
public class ContactViewProcessor extends Processor {
    public ContactViewProcessor(HttpServlet processingServlet, HttpServletRequest request, HttpServletResponse response) {
        super(processingServlet, request, response);
    }

    public void process() throws ServletException, IOException {
        Contact contactData = (Contact)myContext.getAttribute("SESSION_CONTACT");
        // With no contact in the session, or when the Contact properties cannot be loaded, the
        // request is redirected.
        if (contactData != null && initProperties("com.sap.engine.services.webservices.tools.uddiclient.properties.Contact")) {
            String buttonID;
            int selectedTab = 1;
            int visibleRow = 1;
            Event event = myContext.getCurrentEvent();

            if (event instanceof ButtonClickEvent) {
                buttonID = event.getComponentName();
                // Cancel opens the entity display on tab 3, row 1. Any other button falls through
                // and redraws the contact display on tab 1, row 1.
                if ("CONTACT_BUTTON_CANCEL".equals(buttonID)) {
                    myContext.setAttribute("SESSION_CONTACT", new Contact());
                    new BusinessEntityViewer(myContext, processingServlet, 3, 1, null, true).doGet();
                    return;
                }
            } else if (event instanceof TableNavigationEvent) {
                // Paging keeps the tab selected in the contact tab strip and the first visible row
                // reported by the event.
                TabStrip strip = (TabStrip)(myContext.getComponentForId("CONTACT_TABSTRIP"));
                selectedTab = strip.getSelection();
                visibleRow = ((TableNavigationEvent)event).getFirstVisibleRowAfter();
            }
            myContext.setAttribute("SESSION_CONTACT", contactData);
            new ContactViewer(myContext, processingServlet, selectedTab, visibleRow, true).doGet();
        } else {
            redirect();
        }
    }
}
