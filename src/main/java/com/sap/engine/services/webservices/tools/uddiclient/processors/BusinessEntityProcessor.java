/*
 * Handles each request of the business entity edit form, working on the entity kept in the session
 * under SESSION_ENTITY. Before the event is examined, the entity's names, descriptions,
 * identifiers and categories arrays are passed with their table ids to the shared helpers of
 * Processor, so the add and remove buttons act on arrays that have already gone through them. A
 * button click then grows or shrinks one array, opens the contact editor, or publishes the entity
 * to the registry held under SESSION_REGISTRY, while table paging keeps the current tab and row.
 * Unless a branch returns early, the entity is stored back in the session and the edit form is
 * drawn again on the chosen tab.
 */
package com.sap.engine.services.webservices.tools.uddiclient.processors;

import com.sap.engine.services.webservices.tools.uddiclient.registry.UDDIRegistryProcessor;
import com.sap.engine.services.webservices.tools.uddiclient.types.BusinessEntity;
import com.sap.engine.services.webservices.tools.uddiclient.types.Contact;
import com.sap.engine.services.webservices.tools.uddiclient.types.KeyedReference;
import com.sap.engine.services.webservices.tools.uddiclient.types.LanguageString;
import com.sap.engine.services.webservices.tools.uddiclient.viewers.BusinessEntityViewer;
import com.sap.engine.services.webservices.tools.uddiclient.viewers.ContactViewer;
import com.sap.engine.services.webservices.tools.uddiclient.viewers.ErrorViewer;
import com.sap.engine.services.webservices.tools.uddiclient.viewers.ResultsViewer;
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

/**
 * 
 * <code>com.sap.engine.services.webservices.tools.uddiclient.processors.BusinessEntityProcessor</code> class processes the events
 * for editing and adding business entity data.
 *
 */
public class BusinessEntityProcessor extends Processor {
    public BusinessEntityProcessor(HttpServlet processingServlet, HttpServletRequest request, HttpServletResponse response) {
        super(processingServlet, request, response);
    }

    public void process() throws ServletException, IOException {
        BusinessEntity entityData = (BusinessEntity)myContext.getAttribute("SESSION_ENTITY");
        // With no entity in the session, or when the Entity properties cannot be loaded, nothing
        // is processed and the request is redirected instead.
        if (entityData != null && initProperties("com.sap.engine.services.webservices.tools.uddiclient.properties.Entity")) {
            getLanguageStrings( entityData.getNames(), "ENTITY_TABLE_NAMES",
                      "namesProperty" );
            getLanguageStrings( entityData.getDescriptions(),
                      "ENTITY_TABLE_DESCRIPTIONS",
                      "descriptionsProperty" );
            getKeyedReferences( entityData.getIdentifiers(), "ENTITY_TABLE_IDS" );
            getKeyedReferences( entityData.getCategories(), "ENTITY_TABLE_CATS" );
            // These defaults hold unless a branch below changes them: tab 1 and first visible row
            // 1. The branches map tab 1 to names, 2 to descriptions, 3 to contacts, 4 to
            // identifiers and 5 to categories.
            int selectedTab = 1;
            int visibleRow = 1;
            String buttonID;
            Event event = myContext.getCurrentEvent();

            if (event instanceof ButtonClickEvent) {
                buttonID = event.getComponentName();
                if ("ENTITY_BUTTON_NEW_NAME".equals(buttonID)) { // Adding a name
                    LanguageString[] newData = newLanguageStringEvent( entityData.getNames() );
                    entityData.setNames( newData );
                    // After an add, the visible row is taken from the grown array by
                    // getVisibleRow, whereas the remove branches leave it at 1.
                    visibleRow = getVisibleRow( newData );
                    selectedTab = 1;
                } else if ("ENTITY_BUTTON_REMOVE_NAMES".equals(buttonID)) { // Removing names
                    entityData.setNames( removeLanguageStringEvent( entityData.getNames(), "ENTITY_TABLE_NAMES" ) );
                    selectedTab = 1;
                } else if ("ENTITY_BUTTON_NEW_DESC".equals(buttonID)) { // Adding a description
                    LanguageString[] newData = newLanguageStringEvent( entityData.getDescriptions() );
                    entityData.setDescriptions( newData );
                    visibleRow = getVisibleRow( newData );
                    selectedTab = 2;
                } else if ("ENTITY_BUTTON_REMOVE_DESCS".equals(buttonID)) { // Removing descriptions
                    entityData.setDescriptions( removeLanguageStringEvent(entityData.getDescriptions(),
                                                                          "ENTITY_TABLE_DESCRIPTIONS" ) );
                    selectedTab = 2;
                } else if ("ENTITY_BUTTON_NEW_ID".equals(buttonID)) { // Adding an identifier
                    KeyedReference[] newData = newKeyedReferenceEvent( entityData.getIdentifiers() );
                    entityData.setIdentifiers( newData );
                    visibleRow = getVisibleRow( newData );
                    selectedTab = 4;
                } else if ("ENTITY_BUTTON_REMOVE_IDS".equals(buttonID)) { // Removing identifiers
                    entityData.setIdentifiers( removeKeyedReferenceEvent( entityData.getIdentifiers(), "ENTITY_TABLE_IDS" ) );
                    selectedTab = 4;
                } else if ("ENTITY_BUTTON_NEW_CAT".equals(buttonID)) { // Adding a category
                    KeyedReference[] newData = newKeyedReferenceEvent( entityData.getCategories() );
                    entityData.setCategories( newData );
                    visibleRow = getVisibleRow( newData );
                    selectedTab = 5;
                } else if ("ENTITY_BUTTON_REMOVE_CATS".equals(buttonID)) { // Removing categories
                    entityData.setCategories( removeKeyedReferenceEvent(entityData.getCategories(),
                                                                        "ENTITY_TABLE_CATS" ) );
                    selectedTab = 5;
                } else if ("ENTITY_BUTTON_NEW_CONTACT".equals(buttonID)
                           || "ENTITY_BUTTON_EDIT_CONTACT".equals(buttonID)) {
                    // Editing needs a selected row in the contacts table, but a new contact needs
                    // none. A new contact is marked with index -1, which ContactProcessor reads on
                    // submit to append the contact instead of replacing one.
                    Contact contactData = null;
                    if (!"ENTITY_BUTTON_NEW_CONTACT".equals(buttonID)) {
                        TableView contactsTable = (TableView)(myContext.getComponentForId("ENTITY_TABLE_CONTACTS"));
                        for (int i = 0; i < contactsTable.getRowCount(); i++) {
                            // Table rows are counted from 1 while the contacts array starts at 0,
                            // so selected row 1 maps to getContacts()[0]. Only the first selected
                            // row is taken.
                            if (contactsTable.isRowSelected(i + 1)) {
                                contactData = entityData.getContacts()[i];
                                myContext.setAttribute("SESSION_CONTACT_INDEX", new Integer(i));
                                break;
                            }
                        }
                    } else {
                        contactData = new Contact();
                        myContext.setAttribute("SESSION_CONTACT_INDEX", new Integer(-1));
                    }
                    // If the edit button is pressed with no row selected, contactData stays null
                    // and control falls through to redraw this form on the contacts tab.
                    if (contactData != null) {
                        myContext.setAttribute("SESSION_CONTACT", contactData);
                        // The contact editor opens on tab 1, row 1. Returning here skips storing
                        // and redrawing the entity form.
                        new ContactViewer(myContext, processingServlet, 1, 1, false).doGet();
                        return;
                    }
                    selectedTab = 3;
                } else if ("ENTITY_BUTTON_REMOVE_CONTACT".equals(buttonID)) { // Removing contacts
                    Contact[] oldContacts = entityData.getContacts();
                    // Each contact whose row is not selected is kept, in order. For example, with
                    // three rows and row 2 selected, contacts [0] and [2] form the new two-element
                    // array.
                    Vector newContactsVector = new Vector();
                    TableView oldTable = (TableView)(myContext.getComponentForId("ENTITY_TABLE_CONTACTS"));
                    for (int i = 0; i < oldTable.getRowCount(); i++) {
                        if (!oldTable.isRowSelected(i + 1)) {
                            newContactsVector.addElement(oldContacts[i]);
                        }
                    }
                    Contact[] newContacts = new Contact[newContactsVector.size()];
                    for (int i = 0; i < newContactsVector.size(); i++) {
                        newContacts[i] = (Contact)newContactsVector.elementAt(i);
                    }
                    entityData.setContacts(newContacts);
                    selectedTab = 3;
                } else if ("ENTITY_BUTTON_SUBMIT".equals(buttonID)) {
                    // An entity with no names is not published. The form is shown again on tab 1
                    // with the missingNameProperty text from the loaded properties, and visibleRow
                    // is still 1 at this point.
                    if (entityData.getNames().length == 0) {
                        String missingNameProperty = messages.getString("missingNameProperty");
                        new BusinessEntityViewer(myContext, processingServlet, 1, visibleRow, missingNameProperty, false).doGet();
                        return;
                    }
                    myContext.setAttribute("SESSION_ENTITY", entityData);

                    // publishBusinessEntity returns a key, which ResultsViewer then shows. Any
                    // exception thrown by publishing or by showing the results is rendered by
                    // ErrorViewer instead.
                    UDDIRegistryProcessor registry = (UDDIRegistryProcessor)myContext.getAttribute("SESSION_REGISTRY");
                    try {
                        String key = registry.publishBusinessEntity(entityData);
                        ResultsViewer viewer = new ResultsViewer(myContext, processingServlet);
                        viewer.businessEntity(key);
                    } catch (Exception e) {
                        new ErrorViewer(e, myContext, processingServlet).doGet();
                    }
                    return;
                }
            } else if (event instanceof TableNavigationEvent) {
                // Paging in a table keeps the tab the user is on, read from the tab strip, and
                // uses the first visible row reported by the event.
                TabStrip strip = (TabStrip)(myContext.getComponentForId("ENTITY_TABSTRIP"));
                selectedTab = strip.getSelection();
                visibleRow = ((TableNavigationEvent)event).getFirstVisibleRowAfter();
            }
            // This step is reached after add and remove clicks, an edit click with no selection,
            // any unlisted button, paging and any other event. It stores the entity back and draws
            // the edit form, passing false as the last argument.
            myContext.setAttribute("SESSION_ENTITY", entityData);
            new BusinessEntityViewer(myContext, processingServlet, selectedTab, visibleRow, null, false).doGet();
        } else {
            redirect();
        }   
    }
}
