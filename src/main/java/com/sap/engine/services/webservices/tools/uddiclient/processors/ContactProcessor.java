/*
 * Handles requests of the contact edit form for the Contact kept in the session under
 * SESSION_CONTACT. The contact's name, descriptions, phone and fax numbers and e-mails are first
 * passed with their tables to the shared helpers of Processor. A button click then adds or removes
 * a row in one list, or ends editing. Submit writes the contact into the session entity at the
 * index left in SESSION_CONTACT_INDEX by BusinessEntityProcessor, where -1 means append. Submit
 * and cancel both reset SESSION_CONTACT and return to the entity form on the contacts tab; other
 * events store the contact back and redraw this form.
 */
package com.sap.engine.services.webservices.tools.uddiclient.processors;

import com.sap.engine.services.webservices.tools.uddiclient.types.BusinessEntity;
import com.sap.engine.services.webservices.tools.uddiclient.types.Contact;
import com.sap.engine.services.webservices.tools.uddiclient.types.LanguageString;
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
 * <code>com.sap.engine.services.webservices.tools.uddiclient.processors.ContactProcessor</code> class processes
 * the events for editing a business entity contact.
 *
 */
public class ContactProcessor extends Processor {
    public ContactProcessor(HttpServlet processingServlet, HttpServletRequest request, HttpServletResponse response) {
        super(processingServlet, request, response);
    }

    public void process() throws ServletException, IOException {
        Contact contactData = (Contact)myContext.getAttribute("SESSION_CONTACT");
        // With no contact in the session, or when the Contact properties cannot be loaded, the
        // request is redirected.
        if (contactData != null && initProperties("com.sap.engine.services.webservices.tools.uddiclient.properties.Contact")) {
            // The single use type and name pair is wrapped in a one-row array so it can go through
            // getTwoFieldsData like the multi-row lists. The values left in that array afterwards
            // are copied back into the contact.
            String[][] personName = new String[][] {{contactData.getUseType(), contactData.getName()}};
            getTwoFieldsData( personName, "CONTACT_TABLE_NAME",
                      "useTypeProperty",
                      "nameProperty" );
            contactData.setUseType(personName[0][0]);
            contactData.setName(personName[0][1]);
            getLanguageStrings( contactData.getDescriptions(),
                      "CONTACT_TABLE_DESCRIPTIONS",
                      "descriptionsProperty" );
            getTwoFieldsData( contactData.getPhoneFaxNumbers(),
                      "CONTACT_TABLE_NUMBERS",
                      "useTypeProperty",
                      "numberProperty" );
            getTwoFieldsData( contactData.getEmails(),
                      "CONTACT_TABLE_EMAILS", "useTypeProperty",
                      "emailsProperty" );
            // The branches below map tab 1 to the name, 2 to descriptions, 3 to numbers and 4 to
            // e-mails. The defaults stay at tab 1, row 1 when no branch changes them.
            int selectedTab = 1;
            int visibleRow = 1;
            String buttonID;
            Event event = myContext.getCurrentEvent();

            if (event instanceof ButtonClickEvent) {
                buttonID = event.getComponentName();
                if ("CONTACT_BUTTON_NEW_DESC".equals(buttonID)) { // Adding a description
                    LanguageString[] newData = newLanguageStringEvent( contactData.getDescriptions() );
                    contactData.setDescriptions( newData );
                    visibleRow = getVisibleRow( newData );
                    selectedTab = 2;
                } else if ("CONTACT_BUTTON_REMOVE_DESCS".equals(buttonID)) { // Removing descriptions
                    contactData.setDescriptions( removeLanguageStringEvent( contactData.getDescriptions(),
                                                                "CONTACT_TABLE_DESCRIPTIONS" ) );
                    selectedTab = 2;
                } else if ("CONTACT_BUTTON_NEW_NUMBER".equals(buttonID)) { // Adding a number
                    // As with descriptions, the visible row after an add comes from the grown
                    // array, while the remove branches leave it at 1.
                    String[][] newData = newTwoTextFieldsEvent( contactData.getPhoneFaxNumbers() );
                    contactData.setPhoneFaxNumbers( newData );
                    visibleRow = getVisibleRow( newData );
                    selectedTab = 3;
                } else if ("CONTACT_BUTTON_REMOVE_NUMBERS".equals(buttonID)) { // Removing numbers
                    contactData.setPhoneFaxNumbers( removeTwoTextFieldsEvent( contactData.getPhoneFaxNumbers(),
                                                                  "CONTACT_TABLE_NUMBERS" ) );
                    selectedTab = 3;
                } else if ("CONTACT_BUTTON_NEW_EMAIL".equals(buttonID)) { // Adding an e-mail
                    String[][] newData = newTwoTextFieldsEvent( contactData.getEmails() );
                    contactData.setEmails( newData );
                    visibleRow = getVisibleRow( newData );
                    selectedTab = 4;
                } else if ("CONTACT_BUTTON_REMOVE_EMAILS".equals(buttonID)) { // Removing e-mails
                    contactData.setEmails( removeTwoTextFieldsEvent( contactData.getEmails(),
                                                         "CONTACT_TABLE_EMAILS" ) );
                    selectedTab = 4;
                } else if ("CONTACT_BUTTON_SUBMIT".equals(buttonID)) {
                    BusinessEntity entityData = (BusinessEntity)myContext.getAttribute("SESSION_ENTITY");
                    // An index of 0 or more replaces that element of the array returned by
                    // getContacts. An index of -1, set when the entity form started a new contact,
                    // appends the contact instead.
                    int contactIndex = ((Integer)(myContext.getAttribute("SESSION_CONTACT_INDEX"))).intValue();
                    if (contactIndex > -1) {
                        entityData.getContacts()[contactIndex] = contactData;
                    } else {
                        Contact[] oldContacts = entityData.getContacts();
                        // For example, with two existing contacts a three-element array is built,
                        // the old two are copied to [0] and [1], and the new contact goes to [2].
                        Contact[] newContacts = new Contact[oldContacts.length + 1];
                        System.arraycopy(oldContacts, 0, newContacts, 0, oldContacts.length);
                        newContacts[newContacts.length - 1] = contactData;
                        entityData.setContacts(newContacts);
                    }
                    // SESSION_CONTACT is replaced by an empty Contact rather than removed, and the
                    // entity form opens on tab 3 (contacts), row 1, with false as its last
                    // argument.
                    myContext.setAttribute("SESSION_CONTACT", new Contact());
                    new BusinessEntityViewer(myContext, processingServlet, 3, 1, null, false).doGet();
                    return;
                } else if ("CONTACT_BUTTON_CANCEL".equals(buttonID)) {
                    // Cancel writes nothing into the entity and returns to the same contacts tab
                    // that submit does.
                    myContext.setAttribute("SESSION_CONTACT", new Contact());
                    new BusinessEntityViewer(myContext, processingServlet, 3, 1, null, false).doGet();
                    return;
                }
            } else if (event instanceof TableNavigationEvent) {
                // Paging keeps the tab selected in the contact tab strip and the first visible row
                // reported by the event.
                TabStrip strip = (TabStrip)(myContext.getComponentForId("CONTACT_TABSTRIP"));
                selectedTab = strip.getSelection();
                visibleRow = ((TableNavigationEvent)event).getFirstVisibleRowAfter();
            }
            // This step is reached after add and remove clicks, any unlisted button, paging and
            // other events. It stores the contact back and redraws this form with false as the
            // last argument.
            myContext.setAttribute("SESSION_CONTACT", contactData);
            new ContactViewer(myContext, processingServlet, selectedTab, visibleRow, false).doGet();
        } else {
            redirect();
        }
    }
}
