/*
 * Handles one request to the search page. It reads the search criteria from the session and
 * refreshes their tModel, service and business-entity parts from the submitted fields and tables,
 * then acts on the button or table-navigation event. Buttons either fetch the registry's standard
 * identifier or category tModels and cache them per registry, add or remove keyed-reference rows,
 * or run the search for the current tab and hand the results to a multi-page list viewer. Except
 * when a search is run, the criteria are stored back under "SESSION_SEARCH" and the search page is
 * redrawn on the chosen tab and row.
 */
package com.sap.engine.services.webservices.tools.uddiclient.processors;

import com.sap.engine.services.webservices.tools.uddiclient.UDDIProcessor;
import com.sap.engine.services.webservices.tools.uddiclient.registry.UDDIRegistryProcessor;
import com.sap.engine.services.webservices.tools.uddiclient.types.BusinessEntity;
import com.sap.engine.services.webservices.tools.uddiclient.types.KeyedReference;
import com.sap.engine.services.webservices.tools.uddiclient.types.LanguageString;
import com.sap.engine.services.webservices.tools.uddiclient.types.Search;
import com.sap.engine.services.webservices.tools.uddiclient.types.Service;
import com.sap.engine.services.webservices.tools.uddiclient.types.TModel;
import com.sap.engine.services.webservices.tools.uddiclient.viewers.ErrorViewer;
import com.sap.engine.services.webservices.tools.uddiclient.viewers.MultiPageListViewer;
import com.sap.engine.services.webservices.tools.uddiclient.viewers.SearchViewer;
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

import org.uddi4j.UDDIException;
import org.uddi4j.transport.TransportException;

public class SearchProcessor extends Processor {
  /**
   * Criteria taken from the session at the start of each process call; the parts are changed in
   * place and put back into the session at the end.
   */
  private Search searchData;

  public SearchProcessor(HttpServlet processingServlet, HttpServletRequest request, HttpServletResponse response) {
    super(processingServlet, request, response);
  }

  public void process() throws ServletException, IOException {
    searchData = (Search) myContext.getAttribute("SESSION_SEARCH");

    // Redirects both when the session holds no Search object and when the property bundle cannot
    // be set up; nothing in the context is changed on that path.
    if ((searchData == null) || (!initProperties("com.sap.engine.services.webservices.tools.uddiclient.properties.Search"))) {
      redirect();
      return;
    }
    messages.getString("noNameSpecifiedProperty");

    // A fresh registry processor is built from the registry listbox on every request and stored in
    // the session before any event is handled, so the Start branch below reads back this same
    // registry.
    UDDIRegistryProcessor registry = new UDDIRegistryProcessor(getListBoxSelection("SEARCH_LISTBOX_REGISTRY"));

    myContext.setAttribute("SESSION_REGISTRY", registry);

    TModel tModelData = searchData.getTModelData();
    Service serviceData = searchData.getServiceData();
    BusinessEntity entityData = searchData.getEntityData();

    // The tModel name gets an empty language code, while the service and entity names take the
    // language chosen in their own listboxes.
    tModelData.setName(new LanguageString("", getField("SEARCH_FIELD_TMODEL_NAME")));
    // All form tables are read back before the event is examined, so an add or remove click works
    // on what the user has just typed rather than on the older session values.
    getKeyedReferences(tModelData.getIdentifiers(), "SEARCH_TABLE_TMODEL_IDENTIFIERS");
    getKeyedReferences(tModelData.getCategories(), "SEARCH_TABLE_TMODEL_CATEGORIES");

    serviceData.setNames(new LanguageString[] { new LanguageString(getListBoxSelection("SEARCH_LIST_SERVICE_LANG"), getField("SEARCH_FIELD_SERVICE_NAME")) });
    getKeyedReferences(serviceData.getCategories(), "SEARCH_TABLE_SERVICE_CATEGORIES");

    entityData.setNames(new LanguageString[] { new LanguageString(getListBoxSelection("SEARCH_LIST_ENTITY_LANG"), getField("SEARCH_FIELD_ENTITY_NAME")) });
    getKeyedReferences(entityData.getIdentifiers(), "SEARCH_TABLE_ENTITY_IDENTIFIERS");
    getKeyedReferences(entityData.getCategories(), "SEARCH_TABLE_ENTITY_CATEGORIES");

    // Defaults for a request with no matching event are the first tab and the first row; errorMsg
    // is never assigned in this method, so the page is always redrawn with null.
    int selectedTab = 1;
    int visibleRow = 1;
    String errorMsg = null;

    Event event = myContext.getCurrentEvent();

    if (event instanceof ButtonClickEvent) {
      String buttonID = event.getComponentName();

      // Both identifier buttons run the same query: tModels carrying the fixed categorisation
      // reference whose name and value are "identifier". The result is cached once and serves both
      // the tModel tab and the entity tab.
      if (("SEARCH_BUTTON_TMODEL_GET_DEFAULT_IDENTIFERS".equals(buttonID)) || //tModel identifiers request
              ("SEARCH_BUTTON_ENTITY_GET_DEFAULT_IDENTIFERS".equals(buttonID))) {//entity identifiers request
        TModel tModelDataToSearch = new TModel();
        tModelDataToSearch.setCategories(new KeyedReference[]{new KeyedReference("uuid:C1ACF26D-9672-4404-9D70-39B756E62AB4", "identifier", "identifier")});
        Hashtable values;
        try {
          values = registry.findTModel(tModelDataToSearch);
        } catch (UDDIException e) {
          UDDIProcessor.logException(null, new ServletException("UDDIException while looking for the standard values", e), processingServlet);
          values = new Hashtable();
        } catch (TransportException e) {
          throw new ServletException("TransportException while looking for the standard values! " +
                  "Please check the URLs of your UDDI Registries using the Administrator!", e);
        }
        // Results are cached in one table keyed by registry.toString(). Switching registries
        // therefore keeps each registry's list, and a repeat click for the same registry replaces
        // its entry.
        Hashtable regValues = (Hashtable) myContext.getAttribute("SEARCH_IDENTIFERS");
        if (regValues == null) {
          regValues = new Hashtable();
        }
        regValues.put(registry.toString(), values);
        myContext.setAttribute("SEARCH_IDENTIFERS", regValues);
      } else if ("SEARCH_BUTTON_TMODEL_NEW_IDENTIFIER".equals(buttonID)) {
        // The new row takes the listbox selection as its first field and empty strings for the
        // other two. The grown array is written back and the view scrolls to the row that
        // getVisibleRow chooses.
        KeyedReference newKeyedReference = new KeyedReference(getListBoxSelection("SEARCH_LIST_TMODEL_IDENTIFIERS"), "", "");
        KeyedReference[] newData = newKeyedReferenceEvent(tModelData.getIdentifiers(), newKeyedReference);

        tModelData.setIdentifiers(newData);
        visibleRow = getVisibleRow(newData);
        // Tab numbers used throughout: 1 for tModel, 2 for service, 3 for business entity.
        selectedTab = 1;
      } else if ("SEARCH_BUTTON_TMODEL_REMOVE_IDENTIFIERS".equals(buttonID)) {
        tModelData.setIdentifiers(removeKeyedReferenceEvent(tModelData.getIdentifiers(), "SEARCH_TABLE_TMODEL_IDENTIFIERS"));
        selectedTab = 1;
      } else if (("SEARCH_BUTTON_TMODEL_GET_DEFAULT_CATEGORIES".equals(buttonID)) || //tModel categories request
              ("SEARCH_BUTTON_SERVICE_GET_DEFAULT_CATEGORIES".equals(buttonID)) || //service categories request
              ("SEARCH_BUTTON_ENTITY_GET_DEFAULT_CATEGORIES".equals(buttonID))) { //entity categories request
        // Same query as the identifier branch, but with "categorization" as name and value, cached
        // under SEARCH_CATEGORIES; one cache serves all three tabs.
        TModel tModelDataToSearch = new TModel();
        tModelDataToSearch.setCategories(new KeyedReference[]{new KeyedReference("uuid:C1ACF26D-9672-4404-9D70-39B756E62AB4", "categorization", "categorization")});
        Hashtable values;
        try {
          values = registry.findTModel(tModelDataToSearch);
        } catch (UDDIException e) {
          UDDIProcessor.logException(null, new ServletException("UDDIException while looking for the standard values", e), processingServlet);
          values = new Hashtable();
        } catch (TransportException e) {
          throw new ServletException("TransportException while looking for the standard values! " +
                  "Please check the URLs of your UDDI Registries using the Administrator!", e);
        }
        Hashtable regValues = (Hashtable) myContext.getAttribute("SEARCH_CATEGORIES");
        if (regValues == null) {
          regValues = new Hashtable();
        }
        regValues.put(registry.toString(), values);
        myContext.setAttribute("SEARCH_CATEGORIES", regValues);
      } else if ("SEARCH_BUTTON_TMODEL_NEW_CATEGORY".equals(buttonID)) {
        KeyedReference newKeyedReference = new KeyedReference(getListBoxSelection("SEARCH_LIST_TMODEL_CATEGORIES"), "", "");
        KeyedReference[] newData = newKeyedReferenceEvent(tModelData.getCategories(), newKeyedReference);

        tModelData.setCategories(newData);
        visibleRow = getVisibleRow(newData);
        selectedTab = 1;
      } else if ("SEARCH_BUTTON_TMODEL_REMOVE_CATEGORIES".equals(buttonID)) {
        tModelData.setCategories(removeKeyedReferenceEvent(tModelData.getCategories(), "SEARCH_TABLE_TMODEL_CATEGORIES"));
        selectedTab = 1;
      } else if ("SEARCH_BUTTON_SERVICE_NEW_CATEGORY".equals(buttonID)) {
        KeyedReference newKeyedReference = new KeyedReference(getListBoxSelection("SEARCH_LIST_SERVICE_CATEGORIES"), "", "");
        KeyedReference[] newData = newKeyedReferenceEvent(serviceData.getCategories(), newKeyedReference);

        serviceData.setCategories(newData);
        visibleRow = getVisibleRow(newData);
        selectedTab = 2;
      } else if ("SEARCH_BUTTON_SERVICE_REMOVE_CATEGORIES".equals(buttonID)) {
        serviceData.setCategories(removeKeyedReferenceEvent(serviceData.getCategories(), "SEARCH_TABLE_SERVICE_CATEGORIES"));
        selectedTab = 2;
      } else if ("SEARCH_BUTTON_ENTITY_NEW_IDENTIFIER".equals(buttonID)) {
        KeyedReference newKeyedReference = new KeyedReference(getListBoxSelection("SEARCH_LIST_ENTITY_IDENTIFIERS"), "", "");
        KeyedReference[] newData = newKeyedReferenceEvent(entityData.getIdentifiers(), newKeyedReference);

        entityData.setIdentifiers(newData);
        visibleRow = getVisibleRow(newData);
        selectedTab = 3;
      } else if ("SEARCH_BUTTON_ENTITY_REMOVE_IDENTIFIERS".equals(buttonID)) {
        entityData.setIdentifiers(removeKeyedReferenceEvent(entityData.getIdentifiers(), "SEARCH_TABLE_ENTITY_IDENTIFIERS"));
        selectedTab = 3;
      } else if ("SEARCH_BUTTON_ENTITY_NEW_CATEGORY".equals(buttonID)) {
        KeyedReference newKeyedReference = new KeyedReference(getListBoxSelection("SEARCH_LIST_ENTITY_CATEGORIES"), "", "");
        KeyedReference[] newData = newKeyedReferenceEvent(entityData.getCategories(), newKeyedReference);

        entityData.setCategories(newData);
        visibleRow = getVisibleRow(newData);
        selectedTab = 3;
      } else if ("SEARCH_BUTTON_ENTITY_REMOVE_CATEGORIES".equals(buttonID)) {
        entityData.setCategories(removeKeyedReferenceEvent(entityData.getCategories(), "SEARCH_TABLE_ENTITY_CATEGORIES"));
        selectedTab = 3;
      } else if ("SEARCH_BUTTON_START".equals(buttonID)) {
        TabStrip tabStrip = (TabStrip) myContext.getComponentForId("SEARCH_TABSTRIP");
        // The tab shown when Start is clicked picks the search: 1 finds tModels, 2 finds services,
        // and any other value finds business entities.
        int selected = tabStrip.getSelection();
        UDDIRegistryProcessor uddiProcessor = (UDDIRegistryProcessor) myContext.getAttribute("SESSION_REGISTRY");
        try {
          if (selected == 1) {
            Hashtable table = uddiProcessor.findTModel(tModelData);
            // The raw result table is kept in the session under SESSION_SEARCH_RESULTS_TABLE
            // before the viewer renders it.
            myContext.setAttribute("SESSION_SEARCH_RESULTS_TABLE", table);
            MultiPageListViewer resultsViewer = new MultiPageListViewer(myContext, processingServlet, true, 1);
            resultsViewer.doGetTModels(table);
          } else if (selected == 2) {
            Hashtable table = uddiProcessor.findService(serviceData);
            myContext.setAttribute("SESSION_SEARCH_RESULTS_TABLE", table);
            MultiPageListViewer resultsViewer = new MultiPageListViewer(myContext, processingServlet, true, 1);
            resultsViewer.doGetServices(table);
          } else {
            Hashtable table = uddiProcessor.findBusinessEntity(entityData);
            myContext.setAttribute("SESSION_SEARCH_RESULTS_TABLE", table);
            MultiPageListViewer resultsViewer = new MultiPageListViewer(myContext, processingServlet, true, 1);
            resultsViewer.doGetBusinessEntities(table);
          }
          // Returning here skips saving searchData and redrawing the search page, because either
          // the list viewer or, on any exception, the error viewer writes the response.
          return;
        } catch (Exception e) {
          new ErrorViewer(e, myContext, processingServlet).doGet();
          return;
        }
      }
    } else if (event instanceof TableNavigationEvent) {
        // Paging a table keeps the current tab and scrolls to the first row visible after the
        // navigation.
        selectedTab = ((TabStrip)myContext.getComponentForId("SEARCH_TABSTRIP")).getSelection();
        visibleRow = ((TableNavigationEvent)event).getFirstVisibleRowAfter();
    }

    // Reached by every non-search button, by any unrecognised button id and by other events.
    myContext.setAttribute("SESSION_SEARCH", searchData);
    new SearchViewer(selectedTab, visibleRow, errorMsg, processingServlet, myContext).doGet();
  }
}
