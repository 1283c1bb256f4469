/*
 * Handles requests from a paged result list. It uses the list data under
 * SESSION_MULTIPAGE_LIST_DATA and the registry under SESSION_REGISTRY. Table navigation redraws
 * the list at the new row, and the button returns to the search viewer. A link name encodes a data
 * type, an action and a key, and is sent to one of three helpers. Each helper fetches a business
 * entity, service or tModel from the registry, puts it in the session and opens its viewer. Each
 * helper shows the error viewer when the lookup fails and throws ServletException for any action
 * other than VIEW.
 */
package com.sap.engine.services.webservices.tools.uddiclient.processors;

import com.sap.engine.services.webservices.tools.uddiclient.registry.UDDIRegistryProcessor;
import com.sap.engine.services.webservices.tools.uddiclient.types.BusinessEntity;
import com.sap.engine.services.webservices.tools.uddiclient.types.MultiPageListData;
import com.sap.engine.services.webservices.tools.uddiclient.types.Service;
import com.sap.engine.services.webservices.tools.uddiclient.types.TModel;
import com.sap.engine.services.webservices.tools.uddiclient.viewers.BusinessEntityViewer;
import com.sap.engine.services.webservices.tools.uddiclient.viewers.ErrorViewer;
import com.sap.engine.services.webservices.tools.uddiclient.viewers.MultiPageListViewer;
import com.sap.engine.services.webservices.tools.uddiclient.viewers.SearchViewer;
import com.sap.engine.services.webservices.tools.uddiclient.viewers.ServiceViewer;
import com.sap.engine.services.webservices.tools.uddiclient.viewers.TModelViewer;
import com.torberel.htmlb.event.ButtonClickEvent;
import com.torberel.htmlb.event.Event;
import com.torberel.htmlb.event.LinkClickEvent;
import com.torberel.htmlb.event.TableNavigationEvent;

import java.io.IOException;
import java.util.StringTokenizer;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Processor class for the MultiPageListViewer.
 */
public class MultiPageListProcessor extends Processor {

  public MultiPageListProcessor(
      HttpServlet processingServlet, 
      HttpServletRequest request, 
      HttpServletResponse response) {
    super(processingServlet, request, response);
  }

  public void process() throws ServletException, IOException { 
    MultiPageListData listData = (MultiPageListData) myContext.getAttribute("SESSION_MULTIPAGE_LIST_DATA");
    UDDIRegistryProcessor registry = (UDDIRegistryProcessor) myContext.getAttribute("SESSION_REGISTRY");
    // The list data, the registry and the property bundle are all required; if any is missing, the
    // request redirects.
    if (listData == null || registry == null || !initProperties("com.sap.engine.services.webservices.tools.uddiclient.properties.MultiPageList")) {
      redirect();
      return;
    }
    //Default values
    Event event = myContext.getCurrentEvent();
    // Row 1 is used unless a table navigation event supplies the row to show.
    int visibleRow = 1;
    if (event instanceof TableNavigationEvent) {
      visibleRow = ((TableNavigationEvent) event).getFirstVisibleRowAfter();
    } else if (event instanceof LinkClickEvent) {
      //Component name has the form <type>_<action>_<key>
      String componentName = event.getComponentName();
      // Splitting on underscores turns "1_VIEW_abc" into type 1, action "VIEW" and key "abc". A
      // key containing an underscore keeps only its first part. A name with fewer than three
      // tokens or a non-numeric type throws, and nothing here catches it.
      StringTokenizer tokenizer = new StringTokenizer(componentName,"_");
      int typeOfData = Integer.parseInt(tokenizer.nextToken());
      String action = tokenizer.nextToken();
      String key = tokenizer.nextToken();
      // Types 0, 1 and 2 map to business entity, service and tModel. Any other number leaves the
      // switch and redraws the list at row 1.
      switch (typeOfData){
        case 0:
          processBusinessEntity(action,key,registry);
          return;
        case 1:
          processService(action,key,registry);
          return;
        case 2:
          processTModel(action,key,registry);
          return;
      }
    } else if (event instanceof ButtonClickEvent) {
      //Back to search button cliked, so redraw SearchViewer.
      new SearchViewer(1,1,null,processingServlet,myContext).doGet();        
      // The return keeps the list from also being redrawn after the search viewer.
      return;
    }
    //Redraw
    new MultiPageListViewer(myContext,processingServlet,listData.isDisplayOnly(),visibleRow).doGet(listData);
  }

  
  /**
   * The lookup runs before the action is checked, so a failed lookup shows the error viewer even
   * when the action is invalid.
   */
  private void processTModel(String action, String key, UDDIRegistryProcessor registry) throws ServletException, IOException {
    TModel tModelData;
    try {
      tModelData = registry.getUDDIClientTModel(key);
    } catch (Exception e) {
      new ErrorViewer(e,myContext,processingServlet).doGet();
      return;
    }
    // VIEW is the only accepted action; it stores the tModel under SESSION_TMODEL and then opens
    // the tModel viewer.
    if ("VIEW".equals(action)) {
      myContext.setAttribute("SESSION_TMODEL", tModelData);
      new TModelViewer(1,1,null,true,myContext,processingServlet).doGet();
    } else {
      throw new ServletException("Invalid action passed: " + action);
    }
  }

  /**
   * Follows the same fetch-then-check order as the tModel helper, storing the result under
   * SESSION_SERVICE.
   */
  private void processService(String action, String key, UDDIRegistryProcessor registry) throws ServletException, IOException {
    Service serviceData;
    try {
      serviceData = registry.getService(key);
    } catch (Exception e) {
      new ErrorViewer(e,myContext,processingServlet).doGet();
      return;
    }
    if ("VIEW".equals(action)) {
      myContext.setAttribute("SESSION_SERVICE", serviceData);
      new ServiceViewer(1,1,null,true,myContext,processingServlet).doGet();
    } else {
      throw new ServletException("Invalid action passed: " + action);
    }
  }
  
  /**
   * Follows the same fetch-then-check order, storing the result under SESSION_ENTITY before
   * opening the entity viewer.
   */
  private void processBusinessEntity(String action, String key, UDDIRegistryProcessor registry) throws ServletException, IOException {
    BusinessEntity entityData;
    try {
      entityData = registry.getBusinessEntity(key);
    } catch (Exception e) {
      new ErrorViewer(e,myContext,processingServlet).doGet();
      return;
    }
    if ("VIEW".equals(action)) {
      myContext.setAttribute("SESSION_ENTITY", entityData);
      new BusinessEntityViewer(myContext,processingServlet,1,1,null,true).doGet();
    } else {
      throw new ServletException("Invalid action passed: " + action);
    }
  }
}
