/*
 * Reads the current servlet descriptor and web deployment descriptor from session attributes,
 * which must be stored before this handler runs. It picks the active tab and hands both to one
 * helper, which sets request attributes for the servlet JSP. The Security tab works from a second,
 * nested tab choice and delegates to the security view classes.
 */
package com.sap.engine.webadmin.handler.deploy.ear.war;

import com.sap.engine.services.servlets_jsp.descriptor.ServletDescriptor;
import com.sap.engine.services.servlets_jsp.descriptor.ServletMapping;
import com.sap.engine.services.servlets_jsp.descriptor.WebComponentDescriptor;
import com.sap.engine.services.servlets_jsp.descriptor.WebDeploymentDescriptor;
import com.sap.engine.webadmin.control.HandlerException;
import com.sap.engine.webadmin.control.ViewHandlerBase;
import com.sap.engine.webadmin.handler.deploy.DeployUtils;
import com.sap.engine.webadmin.handler.deploy.ear.security.SecurityIdentitiesView;
import com.sap.engine.webadmin.handler.deploy.ear.security.SecurityRolesRefsView;

import java.util.Collection;
import java.util.HashSet;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

/**
 * Fills request attributes for the tab selected on the servlet page and always returns the same
 * JSP.
 */
public class ServletViewHandler extends ViewHandlerBase {

  public String getCurrentView(HttpServletRequest request, HttpServletResponse response) throws HandlerException {
    // Passing true creates a session if none exists. A new session holds neither descriptor, so
    // each helper gets null and sets nothing.
    HttpSession session = request.getSession(true);
    ServletDescriptor currentServlet = (ServletDescriptor) session.getAttribute("deploy.ear.war.current-servlet-descriptor");
    WebDeploymentDescriptor descriptor = (WebDeploymentDescriptor) session.getAttribute("deploy.ear.war.current-web-descriptor");
    // With no tab selected this yields "General", so a first visit shows the general attributes.
    String servletTab = DeployUtils.getCurrentTabFor(request, "servlets", "General");

    if (servletTab.equals("General")) {
      setGeneralServletAttributes(request, currentServlet);
    } else if (servletTab.equals("Parameters")) {
      setServletParameters(request, currentServlet);
    } else if (servletTab.equals("Mapping")) {
      setServletMapping(request, descriptor, currentServlet);
    } else if ("Security".equals(servletTab) || request.getParameter("security") != null) {
      setServletSecurity(request);
    }

    return "/administrator/deploy/war/servlet_info.jsp";
  }

  /**
   * Each value goes through DeployUtils.validate before it is stored, as on the filter page.
   */
  private void setGeneralServletAttributes(HttpServletRequest request, ServletDescriptor currentServlet) {
    if (currentServlet != null) {
      request.setAttribute(DeployWarConstants.SERVLET_NAME, DeployUtils.validate(currentServlet.getServletName()));
      request.setAttribute(DeployWarConstants.SERVLET_DISPLAY_NAME, DeployUtils.validate(((WebComponentDescriptor) currentServlet).getDisplayName()));

      String servletClass = currentServlet.getServletClass();
      String servletType = null;

      // A servlet entry without a class is treated as a JSP, and its JSP file is shown in the
      // class field.
      if (servletClass == null) {
        servletType = "JSP";
        servletClass = currentServlet.getJspFile();
      } else {
        servletType = "Servlet";
      }

      request.setAttribute(DeployWarConstants.SERVLET_TYPE, DeployUtils.validate(servletType));
      request.setAttribute(DeployWarConstants.SERVLET_CLASS, DeployUtils.validate(servletClass));
      // The load-on-startup value is turned into text, so an int such as -1 is shown as "-1".
      request.setAttribute(DeployWarConstants.SERVLET_STARTAP_SEQUENCE, DeployUtils.validate(String.valueOf(currentServlet.getLoadOnStartUp())));
      request.setAttribute(DeployWarConstants.SERVLET_DESCRIPTION, DeployUtils.validate(((WebComponentDescriptor) currentServlet).getDescription()));
    }
  }

  private void setServletParameters(HttpServletRequest request, ServletDescriptor servlet) {
    if (servlet != null) {
      // The &nbsp; keeps the title's two words together when the JSP renders it.
      request.setAttribute(DeployWarConstants.WAR_PARAMETERS_TABLE_TITLE, "Init&nbsp;Parameters");
      // "servlet" tells the shared parameters table that the values belong to a servlet; the
      // filter page passes "filter".
      request.setAttribute(DeployWarConstants.WAR_PARAMETERS_LOCATION, "servlet");
      request.setAttribute(DeployWarConstants.WAR_CONTEXT_PARAMETERS, ((WebComponentDescriptor) servlet).getInitParams());
    }
  }

  private void setServletMapping(HttpServletRequest request, WebDeploymentDescriptor descriptor, ServletDescriptor servlet) {
    // Both descriptors are required. A null servlet leaves SERVLET_MAPPING unset, whereas the
    // filter page still stores an empty map.
    if (descriptor != null && servlet != null) {
      ServletMapping[] mapping = descriptor.getServletMapping();
      // A set, so a URL pattern mapped twice to this servlet appears once.
      Collection servletMapping = new HashSet();

      if (mapping != null) {
        for (int i=0; i<mapping.length; i++) {
          // Mappings are matched by servlet name. If none match, an empty set is still stored.
          if (mapping[i].getServletName().equals(servlet.getName())) {
            servletMapping.add(mapping[i].getURLPattern());
          }
        }
      }
      request.setAttribute(DeployWarConstants.SERVLET_MAPPING, servletMapping);
    }
  }

  /**
   * The nested tab defaults to "Security Identity". Any other unknown value sets nothing, and a
   * HandlerException from either view propagates to getCurrentView.
   */
  private void setServletSecurity(HttpServletRequest request) throws HandlerException {
    //update security 
    String tab = DeployUtils.getCurrentTabFor(request, "servlet_security", "Security Identity");
    if ("Security Identity".equals(tab)) {
      SecurityIdentitiesView.handleView(request);
    } else if ("Security Roles".equals(tab)) {
      SecurityRolesRefsView.handleView(request);
    }
  }

}
