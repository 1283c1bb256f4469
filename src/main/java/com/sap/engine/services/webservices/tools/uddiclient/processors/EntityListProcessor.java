/*
 * Handles one request from the business-entity list page by loading its property bundle, reading
 * the current HTMLB event, and then either opening another viewer or redrawing the list. The
 * create button puts a fresh BusinessEntity into the session and opens the entity editor. A link
 * whose name starts with DELETE or EDIT looks its key up in the registry held under
 * SESSION_REGISTRY, then opens the confirm viewer or the editor. Any other link name is read as a
 * page number. Every branch that opens another viewer returns at once, so the list is redrawn only
 * when none did.
 */
package com.sap.engine.services.webservices.tools.uddiclient.processors;

import com.sap.engine.services.webservices.tools.uddiclient.registry.UDDIRegistryProcessor;
import com.sap.engine.services.webservices.tools.uddiclient.types.BusinessEntity;
import com.sap.engine.services.webservices.tools.uddiclient.viewers.BusinessEntityViewer;
import com.sap.engine.services.webservices.tools.uddiclient.viewers.ConfirmViewer;
import com.sap.engine.services.webservices.tools.uddiclient.viewers.EntityListViewer;
import com.sap.engine.services.webservices.tools.uddiclient.viewers.ErrorViewer;
import com.torberel.htmlb.event.ButtonClickEvent;
import com.torberel.htmlb.event.Event;
import com.torberel.htmlb.event.LinkClickEvent;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Processor for the BusinessEntity list viewer.
 */
public class EntityListProcessor extends Processor {

  public EntityListProcessor(
      HttpServlet processingServlet,
      HttpServletRequest request,
      HttpServletResponse response) {
    super(processingServlet, request, response);
  }

  public void process() throws ServletException, IOException { 
    // If the property bundle cannot be loaded, the request ends with a redirect and no event is
    // looked at.
    if (!initProperties("com.sap.engine.services.webservices.tools.uddiclient.properties.EntitiesList")) {
      redirect();
      return;
    }
    //Default values
    int selectedPage = 1;
    // Any exception escaping this block is wrapped in a ServletException at the catch below. That
    // includes a failed DELETE lookup or a link name that is not a number.
    try {
      Event event = myContext.getCurrentEvent();
      if (event instanceof ButtonClickEvent) {
        String buttonID = event.getComponentName();
        if ("ENTITYLIST_BUTTON_CREATE_NEW".equals(buttonID)) {
          myContext.setAttribute("SESSION_ENTITY", new BusinessEntity());
          new BusinessEntityViewer(myContext, processingServlet, 1, 1, null, false).doGet();
          return;
        }
      } else if (event instanceof LinkClickEvent) {
        String componentName = event.getComponentName();
        if (componentName.startsWith("DELETE")) {
          // "DELETE" is six characters long, so the rest of the name is the entity key; for
          // example "DELETEabc" yields "abc".
          String key = componentName.substring(6);
          UDDIRegistryProcessor registry = (UDDIRegistryProcessor) myContext.getAttribute("SESSION_REGISTRY");
          myContext.setAttribute("SESSION_ENTITY", registry.getBusinessEntity(key));
          new ConfirmViewer(myContext, processingServlet).doGet();
          return;
        } else if (componentName.startsWith("EDIT")) {
          // "EDIT" is four characters long, so "EDITabc" yields the key "abc".
          String key = componentName.substring(4);
          UDDIRegistryProcessor registry = (UDDIRegistryProcessor) myContext.getAttribute("SESSION_REGISTRY");
          // A failed lookup here shows the error viewer instead of reaching the outer catch and
          // turning into a ServletException.
          try {
            BusinessEntity entity = registry.getBusinessEntity(key);
            myContext.setAttribute("SESSION_ENTITY", entity);
          } catch (Exception e) {
            new ErrorViewer(e, myContext, processingServlet).doGet();
            return;
          }
          new BusinessEntityViewer(myContext, processingServlet, 1, 1, null, false).doGet();
          return;
        } else {
          // Link names other than DELETE or EDIT are page numbers; "3" redraws page 3. A
          // non-numeric name throws NumberFormatException, which is wrapped below.
          selectedPage = Integer.parseInt(componentName);
        }
      }
    } catch (Exception e) {
      throw new ServletException(e);
    }
    //Redraw
    new EntityListViewer(myContext, processingServlet).doGet(selectedPage);
  }
}
