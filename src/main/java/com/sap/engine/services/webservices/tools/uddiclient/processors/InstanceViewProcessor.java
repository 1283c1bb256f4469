/*
 * Handles requests from the instance-info page for the InstanceInfo under SESSION_INSTANCEINFO
 * without copying any form fields into it. Cancel resets the session entry and returns to the
 * template viewer. Table navigation chooses the tab and scroll row in the same way as the editing
 * processor. Every other event just redraws. Both viewer calls pass an extra true argument that
 * the editing processor's calls do not.
 */
package com.sap.engine.services.webservices.tools.uddiclient.processors;

import com.sap.engine.services.webservices.tools.uddiclient.types.InstanceInfo;
import com.sap.engine.services.webservices.tools.uddiclient.viewers.InstanceInfoViewer;
import com.sap.engine.services.webservices.tools.uddiclient.viewers.TemplateViewer;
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
 * Processor class for the InstanceViewer.
 */
public class InstanceViewProcessor extends Processor {

  /**
   * Reset from the session on each call to process and used only within that call.
   */
  private InstanceInfo infoData;
  
  public InstanceViewProcessor(
      HttpServlet processingServlet, 
      HttpServletRequest request, 
      HttpServletResponse response) {
    super(processingServlet, request, response);
  }

  public void process() throws ServletException, IOException { 
    infoData = (InstanceInfo) myContext.getAttribute("SESSION_INSTANCEINFO");
    // Without the session object or the property bundle, the request ends with a redirect.
    if (infoData == null || !initProperties("com.sap.engine.services.webservices.tools.uddiclient.properties.InstanceInfoViewer")) {
      redirect();
      return;
    }
    //Default values
    int selectedTab = 1;
    // Both defaults stay unless table navigation sets them; buttons other than cancel fall through
    // to the redraw with these values.
    int visibleRow = 1;
    Event event = myContext.getCurrentEvent();
    if (event instanceof ButtonClickEvent) {
      String buttonID = event.getComponentName();
      if ("INFO_BUTTON_CANCEL".equals(buttonID)) {
        myContext.setAttribute("SESSION_INSTANCEINFO", new InstanceInfo());
        new TemplateViewer(3,1,true,myContext,null,processingServlet).doGet();
        return;
      }
    } else if (event instanceof TableNavigationEvent) {
      // Scrolling the descriptions table selects tab 0. Any other table keeps the
      // TEMPLATE_TABSTRIP component's current selection.
      if ("INFO_TABLE_DESCRIPTIONS".equals(event.getComponentName())) {
        selectedTab = 0;
      } else {
        TabStrip mainTabStrip = (TabStrip) myContext.getComponentForId("TEMPLATE_TABSTRIP");
        selectedTab = mainTabStrip.getSelection();
      }
      visibleRow = ((TableNavigationEvent) event).getFirstVisibleRowAfter();
    }
    //Redraw
    myContext.setAttribute("SESSION_INSTANCEINFO",infoData);
    // The unchanged object was stored back just above, and the page is redrawn at the chosen tab
    // and row.
    new InstanceInfoViewer(selectedTab, visibleRow, true, myContext, processingServlet).doGet();
  }
}
