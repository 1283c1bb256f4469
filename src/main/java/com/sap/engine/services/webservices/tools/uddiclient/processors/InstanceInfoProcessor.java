/*
 * Handles a request from the instance-info editor, which works on the InstanceInfo stored in the
 * session under SESSION_INSTANCEINFO. It first copies the posted fields and description tables
 * back into that object, so that every button acts on the user's latest input. Add and remove
 * buttons change one of three description lists and pick the tab to show again. Submit writes the
 * object into the SESSION_TEMPLATE binding template and cancel discards it; both reset the session
 * entry and return to the template viewer. For any other event the object is stored back and the
 * editor is redrawn at the chosen tab and row.
 */
package com.sap.engine.services.webservices.tools.uddiclient.processors;

import com.sap.engine.services.webservices.tools.uddiclient.types.BindingTemplate;
import com.sap.engine.services.webservices.tools.uddiclient.types.InstanceInfo;
import com.sap.engine.services.webservices.tools.uddiclient.types.LanguageString;
import com.sap.engine.services.webservices.tools.uddiclient.types.OverviewDoc;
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
 * Processor for the InstanceInfo viewer.
 */
public class InstanceInfoProcessor extends Processor {

  public InstanceInfoProcessor(
      HttpServlet processingServlet, 
      HttpServletRequest request, 
      HttpServletResponse response) {
    super(processingServlet, request, response);
  }

  public void process() throws ServletException, IOException { 
    InstanceInfo infoData = (InstanceInfo) myContext.getAttribute("SESSION_INSTANCEINFO");
    // A missing session object or an unloadable property bundle ends the request with a redirect
    // before any field is read.
    if (infoData == null || !initProperties("com.sap.engine.services.webservices.tools.uddiclient.properties.InstanceInfoViewer")) {
      redirect();
      return;
    }
    // These reads run before the event is examined, so a row added or removed below starts from
    // the values just posted.
    infoData.setTModelKey(getField("INFO_FIELD_TMODEL_KEY"));
    getLanguageStrings(infoData.getDescriptions(),"INFO_TABLE_DESCRIPTIONS","descriptionsProperty");
    getLanguageStrings(infoData.getDetailsDescriptions(),"INFO_TABLE_DETAILS_DESCRIPTIONS","descriptionsProperty");
    // The overview doc is used without a null check, so the session InstanceInfo must already
    // carry one.
    OverviewDoc overviewDoc = infoData.getOverviewDoc();
    overviewDoc.setOverviewURL(getField("INFO_FIELD_DETAILS_OVERVIEW_DOC"));
    getLanguageStrings(overviewDoc.getDescriptions(),"INFO_TABLE_DETAILS_OVERVIEWDOC_DESCS","descriptionsProperty");          
    infoData.setParameters(getField("INFO_FIELD_DETAILS_PARAMETERS"));
    //Default values
    int selectedTab = 1;
    // Tab indexes follow the buttons below: 0 for descriptions, 1 for details descriptions, 2 for
    // overview-doc descriptions. The row stays 1 unless a row is added or a table is scrolled.
    int visibleRow = 1;
    Event event = myContext.getCurrentEvent();
    if (event instanceof ButtonClickEvent) {
      String buttonID = event.getComponentName();
      if ("INFO_BUTTON_NEW_DESC".equals(buttonID)) {
        LanguageString[] newData = newLanguageStringEvent(infoData.getDescriptions());
        infoData.setDescriptions(newData);
        // After an add, the row to show is taken from the enlarged array rather than left at 1.
        visibleRow = getVisibleRow(newData);
        selectedTab = 0;
      } else if ("INFO_BUTTON_REMOVE_DESCS".equals(buttonID)) {
        infoData.setDescriptions(removeLanguageStringEvent(infoData.getDescriptions(),"INFO_TABLE_DESCRIPTIONS"));
        selectedTab = 0;
      } else if ("INFO_BUTTON_DETAILS_NEW_DESC".equals(buttonID)) {
        LanguageString[] newData = newLanguageStringEvent(infoData.getDetailsDescriptions());
        infoData.setDetailsDescriptions(newData);
        visibleRow = getVisibleRow(newData);
        selectedTab = 1;
      } else if ("INFO_BUTTON_DETAILS_REMOVE_DESCS".equals(buttonID)) {
        infoData.setDetailsDescriptions(removeLanguageStringEvent(infoData.getDetailsDescriptions(),"INFO_TABLE_DETAILS_DESCRIPTIONS"));
        selectedTab = 1;
      } else if ("INFO_BUTTON_DETAILS_OVERVIEWDOC_NEW_DESC".equals(buttonID)) {
        OverviewDoc doc = infoData.getOverviewDoc();
        LanguageString[] newData = newLanguageStringEvent(doc.getDescriptions());
        doc.setDescriptions(newData);
        visibleRow = getVisibleRow(newData);
        selectedTab = 2;
      } else if ("INFO_BUTTON_DETAILS_OVERVIEWDOC_REMOVE_DESCS".equals(buttonID)) {
        OverviewDoc doc = infoData.getOverviewDoc();
        doc.setDescriptions(removeLanguageStringEvent(doc.getDescriptions(),"INFO_TABLE_DETAILS_OVERVIEWDOC_DESCS"));
        selectedTab = 2;
      } else if ("INFO_BUTTON_SUBMIT".equals(buttonID)) {
        //Copy InstanceInfo into SESSION_TEMPLATE
        BindingTemplate templateData = (BindingTemplate) myContext.getAttribute("SESSION_TEMPLATE");
        // An index above -1 names the existing entry to replace; -1 means the info is appended.
        // The cast assumes the attribute is set, because a null Integer would throw here.
        int instanceIndex = ((Integer) myContext.getAttribute("SESSION_INSTANCE_INDEX")).intValue();
        if (instanceIndex > -1) {
          //Edit an instance
          templateData.getInstanceInfos()[instanceIndex] = infoData;
        } else {
          //Add an instance
          InstanceInfo[] oldInfos = templateData.getInstanceInfos();
          // The array grows by one; with two existing infos, the new array has three and the
          // edited info goes at index 2.
          InstanceInfo[] newInfos = new InstanceInfo[oldInfos.length + 1];
          System.arraycopy(oldInfos,0,newInfos,0,oldInfos.length);
          newInfos[newInfos.length - 1] = infoData;
          templateData.setInstanceInfos(newInfos);
        }
        // The session entry is replaced with an empty InstanceInfo so the next opening of the
        // editor does not show this instance.
        myContext.setAttribute("SESSION_INSTANCEINFO", new InstanceInfo());
        new TemplateViewer(3,1,myContext,null,processingServlet).doGet();
        return;
      } else if ("INFO_BUTTON_CANCEL".equals(buttonID)) {
        myContext.setAttribute("SESSION_INSTANCEINFO", new InstanceInfo());
        // Cancel drops the edits and returns to the same template viewer call as submit.
        new TemplateViewer(3,1,myContext,null,processingServlet).doGet();
        return;
      }
    } else if (event instanceof TableNavigationEvent) {
      // Scrolling the descriptions table means tab 0 is showing. Any other table keeps whatever
      // tab the TEMPLATE_TABSTRIP component has selected.
      if ("INFO_TABLE_DESCRIPTIONS".equals(event.getComponentName())) {
        selectedTab = 0;
      } else {
        TabStrip mainTabStrip = (TabStrip) myContext.getComponentForId("TEMPLATE_TABSTRIP");
        selectedTab = mainTabStrip.getSelection();
      }
      // The row to show is the table's first visible row after the navigation.
      visibleRow = ((TableNavigationEvent) event).getFirstVisibleRowAfter();
    }
    //Redraw
    myContext.setAttribute("SESSION_INSTANCEINFO",infoData);
    // The object has been stored back just above, so the redraw and later requests see the copied
    // form values and any row changes.
    new InstanceInfoViewer(selectedTab, visibleRow, myContext, processingServlet).doGet();
  }
}
