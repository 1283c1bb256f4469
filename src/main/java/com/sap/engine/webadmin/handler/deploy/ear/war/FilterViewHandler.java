/*
 * Fills request attributes for the filter detail page from the filter descriptor and web
 * descriptor held in the session. The attributes filled depend on which tab is current.
 * getCurrentView chooses one of three private fillers: General, Parameters or Mapping. Every path
 * returns the same JSP.
 */
package com.sap.engine.webadmin.handler.deploy.ear.war;

import com.sap.engine.services.servlets_jsp.descriptor.FilterDescriptor;
import com.sap.engine.services.servlets_jsp.descriptor.FilterMapping;
import com.sap.engine.services.servlets_jsp.descriptor.WebComponentDescriptor;
import com.sap.engine.services.servlets_jsp.descriptor.WebDeploymentDescriptor;
import com.sap.engine.webadmin.control.HandlerException;
import com.sap.engine.webadmin.control.ViewHandlerBase;
import com.sap.engine.webadmin.handler.deploy.DeployUtils;

import java.util.Hashtable;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

public class FilterViewHandler extends ViewHandlerBase {
  
  
  
  public String getCurrentView(HttpServletRequest request, HttpServletResponse response) throws HandlerException {
    HttpSession session = request.getSession();
    FilterDescriptor filter = (FilterDescriptor) session.getAttribute("deploy.ear.war.current-filter-descriptor");
    WebDeploymentDescriptor descriptor = (WebDeploymentDescriptor) session.getAttribute("deploy.ear.war.current-web-descriptor");
    
    // "General" is used when no current tab is set for "filters".
    String filterTab = DeployUtils.getCurrentTabFor(request, "filters", "General");
    
    // An unrecognised tab name sets no attributes, yet the JSP is still returned.
    if (filterTab.equals("General")) {
      setGeneralFilterInfo(request, filter);
    } else if (filterTab.equals("Parameters")) {
      setInitParameters(request, filter);
    } else if (filterTab.equals("Mapping")) {
      setFilterMapping(request, descriptor, filter);
    }
    
    return "/administrator/deploy/war/filter_info.jsp";
  }
  
  private void setGeneralFilterInfo(HttpServletRequest request, FilterDescriptor filter) {
    // When no filter is in the session, the four attributes are left unset rather than set to
    // empty values.
    if (filter != null) {
      request.setAttribute(DeployWarConstants.FILTER_NAME, DeployUtils.validate(filter.getName()));
      request.setAttribute(DeployWarConstants.FILTER_DISPLAY_NAME, DeployUtils.validate(((WebComponentDescriptor) filter).getDisplayName()));
      request.setAttribute(DeployWarConstants.FILTER_CLASS, DeployUtils.validate(filter.getFilterClass()));
      request.setAttribute(DeployWarConstants.FILTER_DESCRIPTION, DeployUtils.validate(((WebComponentDescriptor) filter).getDescription()));

    }
  }
  
  private void setInitParameters(HttpServletRequest request, FilterDescriptor filter) {
    if (filter != null) {
      request.setAttribute(DeployWarConstants.WAR_PARAMETERS_TABLE_TITLE, "Init&nbsp;Parameters");
      // A form that posts back "filter" as parameters_location sends its ParameterEvent to
      // FilterEventHandler.
      request.setAttribute(DeployWarConstants.WAR_PARAMETERS_LOCATION, "filter");
      request.setAttribute(DeployWarConstants.WAR_CONTEXT_PARAMETERS, ((WebComponentDescriptor) filter).getInitParams());
    }
  }
  
  private void setFilterMapping(HttpServletRequest request, WebDeploymentDescriptor descriptor, FilterDescriptor filter) {
    // When the descriptor is null, FILTER_MAPPING is not set at all. When only the filter is null,
    // an empty Hashtable is still stored.
    if (descriptor != null) {
      FilterMapping[] mapping = descriptor.getFilterMappings();
      Hashtable filterMapping = new Hashtable();
      
      if (mapping != null && filter != null) {
        for (int i=0; i<mapping.length; i++) {
          // Only reached when a filter is present; otherwise the map is left empty.
          if (mapping[i].getFilterName().equals(filter.getName())) {
            // The Hashtable keys are fixed, so a later matching mapping replaces an earlier one.
            // For example, the URL patterns /a and /b for the same filter leave only /b.
            if (mapping[i].getURLPattern() != null) {
              filterMapping.put("URL Pattern", mapping[i].getURLPattern());
            } else {
              filterMapping.put("Servlet", mapping[i].getServletName());
            }
          }
        }
      }
      request.setAttribute(DeployWarConstants.FILTER_MAPPING, filterMapping);
    }
  }
  
}
