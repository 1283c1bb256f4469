/*
 * Handles one request to the service editing page. The session's Service is refreshed from the
 * business listbox and from its names, descriptions and categories tables, then checked for a
 * missing name or missing binding templates, and finally updated by the clicked button. Add and
 * remove buttons grow or shrink one array and redraw the page on the matching tab: 1 names, 2
 * descriptions, 3 categories, 4 templates. The template buttons hand over to the template viewer,
 * recording the edited index under "SESSION_TEMPLATE_INDEX" (-1 for a new template). Submit
 * publishes to the session registry and shows the result or an error page.
 */
package com.sap.engine.services.webservices.tools.uddiclient.processors;

import com.sap.engine.services.webservices.tools.uddiclient.registry.UDDIRegistryProcessor;
import com.sap.engine.services.webservices.tools.uddiclient.types.BindingTemplate;
import com.sap.engine.services.webservices.tools.uddiclient.types.KeyedReference;
import com.sap.engine.services.webservices.tools.uddiclient.types.LanguageString;
import com.sap.engine.services.webservices.tools.uddiclient.types.Service;
import com.sap.engine.services.webservices.tools.uddiclient.viewers.ErrorViewer;
import com.sap.engine.services.webservices.tools.uddiclient.viewers.ResultsViewer;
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

public class ServiceProcessor extends Processor {
    /**
     * Service being edited, taken from the session; it is mutated in place on every request.
     */
    private Service serviceData;

    public ServiceProcessor(HttpServlet processingServlet, HttpServletRequest request, HttpServletResponse response) {
        super(processingServlet, request, response);
    }

    public void process() throws ServletException, IOException {
        serviceData = (Service) myContext.getAttribute("SESSION_SERVICE");

        // Without a Service in the session, or when the property bundle cannot be set up, the
        // request is redirected untouched.
        if ((serviceData == null) || (!initProperties("com.sap.engine.services.webservices.tools.uddiclient.properties.ServiceViewer"))) {
            redirect();
            return;
        }
        // Both messages are fetched before the event is known because validation runs ahead of
        // event handling.
        String errorNameMissingProperty = messages.getString("errorNameMissingProperty");
        String errorTemplatesMissingProperty = messages.getString("errorTemplatesMissingProperty");

        serviceData.setBusinessKey(getListBoxSelection("SERVICE_LISTBOX_ENITITY"));
        getLanguageStrings(serviceData.getNames(), "SERVICE_TABLE_NAMES", "namesProperty");
        getLanguageStrings(serviceData.getDescriptions(), "SERVICE_TABLE_DESCRIPTIONS", "descriptionsProperty");
        getKeyedReferences(serviceData.getCategories(), "SERVICE_TABLE_CATEGORIES");

        int selectedTab = 1;
        int visibleRow = 1;
        String errorMsg = null;

        // Validation runs on the refreshed data, and a missing name takes priority. For example,
        // with no names and no templates, errorMsg holds the name message and the tab stays 1. Any
        // button branch below overrides selectedTab, and only Submit looks at errorMsg.
        if (serviceData.getNames().length == 0) {
            errorMsg = errorNameMissingProperty;
        } else if (serviceData.getBindingTemplates().length == 0) {
            selectedTab = 4;
            errorMsg = errorTemplatesMissingProperty;
        }

        Event event = myContext.getCurrentEvent();

        if (event instanceof ButtonClickEvent) {
            String buttonID = event.getComponentName();

            if ("SERVICE_BUTTON_NEW_NAME".equals(buttonID)) {
                LanguageString[] newData = newLanguageStringEvent(serviceData.getNames());

                serviceData.setNames(newData);
                visibleRow = getVisibleRow(newData);
                selectedTab = 1;
            } else if ("SERVICE_BUTTON_REMOVE_NAMES".equals(buttonID)) {
                serviceData.setNames(removeLanguageStringEvent(serviceData.getNames(), "SERVICE_TABLE_NAMES"));
                selectedTab = 1;
            } else if ("SERVICE_BUTTON_NEW_DESC".equals(buttonID)) {
                LanguageString[] newData = newLanguageStringEvent(serviceData.getDescriptions());

                serviceData.setDescriptions(newData);
                visibleRow = getVisibleRow(newData);
                selectedTab = 2;
            } else if ("SERVICE_BUTTON_REMOVE_DESCS".equals(buttonID)) {
                serviceData.setDescriptions(removeLanguageStringEvent(serviceData.getDescriptions(), "SERVICE_TABLE_DESCRIPTIONS"));
                selectedTab = 2;
            } else if ("SERVICE_BUTTON_NEW_CATEGORY".equals(buttonID)) {
                // This one-argument overload takes no listbox default, unlike the search page.
                KeyedReference[] newData = newKeyedReferenceEvent(serviceData.getCategories());

                serviceData.setCategories(newData);
                visibleRow = getVisibleRow(newData);
                selectedTab = 3;
            } else if ("SERVICE_BUTTON_REMOVE_CATEGORIES".equals(buttonID)) {
                serviceData.setCategories(removeKeyedReferenceEvent(serviceData.getCategories(), "SERVICE_TABLE_CATEGORIES"));
                selectedTab = 3;
            } else if (("SERVICE_BUTTON_NEW_TEMPLATE".equals(buttonID)) || ("SERVICE_BUTTON_EDIT_TEMPLATE".equals(buttonID))) {
                BindingTemplate templateData = null;

                // Edit uses the first selected row. isRowSelected is given i + 1 while the
                // template array is indexed by i. If no row is selected, templateData stays null
                // and the page is redrawn on the templates tab.
                if (!"SERVICE_BUTTON_NEW_TEMPLATE".equals(buttonID)) {
                    TableView templatesTable = (TableView) myContext.getComponentForId("SERVICE_TABLE_TEMPLATES");

                    for (int i = 0; i < templatesTable.getRowCount(); i++) {
                        if (templatesTable.isRowSelected(i + 1)) {
                            templateData = serviceData.getBindingTemplates()[i];
                            myContext.setAttribute("SESSION_TEMPLATE_INDEX", new Integer(i));
                            break;
                        }
                    }
                } else {
                    templateData = new BindingTemplate();
                    myContext.setAttribute("SESSION_TEMPLATE_INDEX", new Integer(-1));
                }
                if (templateData != null) {
                    myContext.setAttribute("SESSION_TEMPLATE", templateData);

                    // Returns without redrawing the service page, because the template viewer
                    // writes the response.
                    new TemplateViewer(1, 1, myContext, null, processingServlet).doGet();
                    return;
                } else {
                    selectedTab = 4;
                }
            } else if ("SERVICE_BUTTON_REMOVE_TEMPLATE".equals(buttonID)) {
                BindingTemplate[] oldTemplates = serviceData.getBindingTemplates();
                Vector newTemplatesVector = new Vector();
                TableView oldTable = (TableView) myContext.getComponentForId("SERVICE_TABLE_TEMPLATES");

                // Keeps every unselected row in order, so three templates with row 2 selected
                // leave templates 1 and 3. The loop is bounded by the table's row count, not by
                // the array length.
                for (int i = 0; i < oldTable.getRowCount(); i++) {
                    if (!oldTable.isRowSelected(i + 1)) {
                        newTemplatesVector.addElement(oldTemplates[i]);
                    }
                }

                BindingTemplate[] newTemplates = new BindingTemplate[newTemplatesVector.size()];

                for (int i = 0; i < newTemplatesVector.size(); i++) {
                    newTemplates[i] = (BindingTemplate) newTemplatesVector.elementAt(i);
                }
                serviceData.setBindingTemplates(newTemplates);
                selectedTab = 4;
            } else if ("SERVICE_BUTTON_SUBMIT".equals(buttonID)) {
                // Submit is refused while validation has found a problem, and the page is redrawn
                // with that message on the tab chosen by validation.
                if (errorMsg != null) {
                    new ServiceViewer(selectedTab, visibleRow, errorMsg, false, myContext, processingServlet).doGet();
                    return;
                }
                myContext.setAttribute("SESSION_SERVICE", serviceData);

                UDDIRegistryProcessor registry = (UDDIRegistryProcessor) myContext.getAttribute("SESSION_REGISTRY");

                try {
                    // The key returned by publishing, together with the underlying registry,
                    // drives the results page; any exception shows the error page instead, and
                    // both cases return.
                    String key = registry.publishService(serviceData);
                    ResultsViewer viewer = new ResultsViewer(myContext, processingServlet);

                    viewer.service(key, registry.getRealRegistry());
                } catch (Exception e) {
                    new ErrorViewer(e, myContext, processingServlet).doGet();
                }
                return;
            }
        } else if (event instanceof TableNavigationEvent) {
            // Table paging keeps the current tab and scrolls to the first row visible after
            // navigation.
            selectedTab = ((TabStrip) myContext.getComponentForId("SERVICE_TABSTRIP")).getSelection();
            visibleRow = ((TableNavigationEvent) event).getFirstVisibleRowAfter();
        }

        // Every non-returning path saves the service and redraws the page without an error
        // message.
        myContext.setAttribute("SESSION_SERVICE", serviceData);
        new ServiceViewer(selectedTab, visibleRow, null, false, myContext, processingServlet).doGet();
    }
}
