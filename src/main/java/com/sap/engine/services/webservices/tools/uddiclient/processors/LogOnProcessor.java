/*
 * Handles the log-on page by reading the chosen language and action, storing them in the session,
 * and opening the next viewer. The language comes only from this request's list box, while the
 * action falls back to the session value. So a request without a language selection always
 * redirects. ACTION_SEARCH starts a fresh Search and opens the search viewer; any other action
 * opens the registry info viewer.
 */
package com.sap.engine.services.webservices.tools.uddiclient.processors;

import com.sap.engine.services.webservices.tools.uddiclient.types.Search;
import com.sap.engine.services.webservices.tools.uddiclient.viewers.RegistryInfoViewer;
import com.sap.engine.services.webservices.tools.uddiclient.viewers.SearchViewer;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Processor for the LogOn viewer.
 */
public class LogOnProcessor extends Processor {

  public LogOnProcessor(
      HttpServlet processingServlet, 
      HttpServletRequest request, 
      HttpServletResponse response) {
    super(processingServlet, request, response);
  }

  public void process() throws ServletException, IOException { 
    //Get user selected data
    String language = getListBoxSelection("LANGUAGE_LISTBOX");
    // Only a non-null selection is stored, so an earlier session value is never cleared here.
    if (language != null) {
      myContext.setAttribute("SESSION_LANGUAGE", language);
    }
    String action = getRadioGroupSelection("ACTION_GROUP");
    if (action != null) {
      myContext.setAttribute("SESSION_ACTION", action);
    } else {
      // With no radio selection in this request, the action chosen on an earlier request is
      // reused.
      action = (String) myContext.getAttribute("SESSION_ACTION");
    }
    if (language == null || action == null) {
      redirect();
      return;
    }
    //Redraw
    if ("ACTION_SEARCH".equals(action)) {
      // A new Search replaces any earlier one in the session, so the search viewer starts empty.
      myContext.setAttribute("SESSION_SEARCH", new Search());
      new SearchViewer(1,1,null,processingServlet,myContext).doGet();        
    } else {
      new RegistryInfoViewer(processingServlet,myContext,null).doGet();
    }
  }
}
