/*
 * Servlet that starts the UDDI client from a link carrying an "action" parameter: TModel, Search
 * or Service, compared ignoring case. Each branch checks its required parameters, builds a new
 * data object from them, and stores it with the language and an action marker as page-context
 * attributes. It then hands control to RegistryInfoViewer or SearchViewer, which take the context
 * in their constructors. POST is handled exactly like GET, and a missing or unknown action gets a
 * 404 error.
 */
package com.sap.engine.services.webservices.tools.uddiclient;

import com.sap.engine.interfaces.webservices.uddi4j.UDDIRegistry;
import com.sap.engine.services.webservices.tools.uddiclient.registry.UDDIRegistryProcessor;
import com.sap.engine.services.webservices.tools.uddiclient.types.OverviewDoc;
import com.sap.engine.services.webservices.tools.uddiclient.types.Search;
import com.sap.engine.services.webservices.tools.uddiclient.types.Service;
import com.sap.engine.services.webservices.tools.uddiclient.types.TModel;
import com.sap.engine.services.webservices.tools.uddiclient.viewers.RegistryInfoViewer;
import com.sap.engine.services.webservices.tools.uddiclient.viewers.SearchViewer;
import com.torberel.htmlb.rendering.IPageContext;
import com.torberel.htmlb.rendering.PageContextFactory;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ToolsProcessor extends HttpServlet {
  /**
   * Request parameter names read by doGet; the ACTION value picks the branch by comparing it with
   * TMODEL, SEARCH or SERVICE.
   */
  public static final String ACTION = "action";
  public static final String LANGUAGE = "language";

  public static final String TMODEL = "TModel";
  public static final String TMODEL_KEY = "tModelKey";
  public static final String OVERVIEW_URL = "overviewURL";
  public static final String WSDL_STYLE = "wsdlStyle";

  public static final String SEARCH = "Search";

  public static final String SERVICE = "Service";
  public static final String SERVICE_NAME = "serviceName";
  public static final String JAR_NAME = "jarName";
  public static final String APPLICATION_NAME = "applicationName";
  public static final String INQUIRY_URL = "inquiryURL";
  public static final String PUBLISH_URL = "publishURL";

  /**
   * POST takes the GET path, so both methods accept the same parameters.
   */
  protected void doPost(HttpServletRequest request, HttpServletResponse response)
    throws ServletException, IOException {
    doGet(request, response);
  }

  protected void doGet(HttpServletRequest request, HttpServletResponse response)
    throws ServletException, IOException {

    // The viewers receive this context, and it carries every attribute set below.
    IPageContext myContext = PageContextFactory.createPageContext(
        request, response);

    String actionParameter = request.getParameter(ToolsProcessor.ACTION);

    if (actionParameter != null) {
      if (actionParameter.equalsIgnoreCase(ToolsProcessor.TMODEL)) {
        String tModelKeyParameter = request.getParameter(
            ToolsProcessor.TMODEL_KEY);
        String overviewURLParameter = request.getParameter(
            ToolsProcessor.OVERVIEW_URL);
        String wsdlStyleParameter = request.getParameter(
            ToolsProcessor.WSDL_STYLE);
        String languageParameter = request.getParameter(
            ToolsProcessor.LANGUAGE);
        // The overview URL is the only required TModel parameter; the key and language are applied
        // only when present.
        if (overviewURLParameter == null) {
          throw new ServletException("Missing overview URL in request!");
        }
        TModel tModelData = new TModel();
        OverviewDoc doc = tModelData.getOverviewDoc();
        doc.setOverviewURL(overviewURLParameter);
        if (tModelKeyParameter != null) {
          tModelData.setKey(tModelKeyParameter);
        }
        // Language defaults to lowercase "en"; because the attribute is always set here,
        // LanguageRenderer's own "EN" fallback is not reached from these branches.
        if (languageParameter != null) {
          myContext.setAttribute("SESSION_LANGUAGE", languageParameter);
        } else {
          myContext.setAttribute("SESSION_LANGUAGE", "en");
        }
        // The action marker and data object are stored before the viewer is built, since it is
        // given the context carrying them.
        myContext.setAttribute("SESSION_ACTION", "ACTION_TMODEL");
        myContext.setAttribute("SESSION_TMODEL", tModelData);
        RegistryInfoViewer infoViewer = new RegistryInfoViewer(this, myContext, null);
        infoViewer.doGet();
      } else if (actionParameter.equalsIgnoreCase(ToolsProcessor.SEARCH)) {

        String languageParameter = request.getParameter(
            ToolsProcessor.LANGUAGE);
        if (languageParameter != null) {
          myContext.setAttribute("SESSION_LANGUAGE", languageParameter);
        } else {
          myContext.setAttribute("SESSION_LANGUAGE", "en");
        }
        Search searchData = new Search();

        myContext.setAttribute("SESSION_ACTION", "ACTION_SEARCH");
        myContext.setAttribute("SESSION_SEARCH", searchData);
        SearchViewer searchViewer = new SearchViewer(1, 1, null, this, myContext);
        searchViewer.doGet();

      } else if (actionParameter.equalsIgnoreCase(ToolsProcessor.SERVICE)) {
        String serviceNameParameter = request.getParameter(
            ToolsProcessor.SERVICE_NAME);
        String applicationNameParameter = request.getParameter(
            ToolsProcessor.APPLICATION_NAME);
        String jarNameParameter = request.getParameter(
            ToolsProcessor.JAR_NAME);
        String languageParameter = request.getParameter(
            ToolsProcessor.LANGUAGE);
        String inquiryURLParameter = request.getParameter(
            ToolsProcessor.INQUIRY_URL);
        String publishURLParameter = request.getParameter(
            ToolsProcessor.PUBLISH_URL);
        // Service name, application name and jar name are mandatory; the registry URLs are
        // optional.
        if (serviceNameParameter == null
            || applicationNameParameter == null
            || jarNameParameter == null) {
          throw new ServletException("Incorrect parameters passed");
        }

        // reuse a known registry with these URLs, otherwise create a new one
        if (inquiryURLParameter != null
            && publishURLParameter != null) {
          UDDIRegistry[] registries = UDDIRegistryProcessor.
              getAvailableUDDIRegistries();
          UDDIRegistry registry = null;
          for (int i = 0; i < registries.length; i++) {
            if (inquiryURLParameter.equals(
              registries[i].getInquiryURL()) &&
              publishURLParameter.equals(
              registries[i].getPublishURL())) {
              registry = registries[i];
              break;
            }
          }
          if (registry == null) {
            registry = new UDDIRegistry("", inquiryURLParameter, publishURLParameter);
          }
          UDDIRegistryProcessor registryManager = new UDDIRegistryProcessor(registry);
          myContext.setAttribute("SESSION_REGISTRY", registryManager);
          myContext.setAttribute("SESSION_REGISTRY_INQUIRY_URL",
                                 inquiryURLParameter);
          myContext.setAttribute("SESSION_REGISTRY_PUBLISH_URL",
                                 publishURLParameter);
        }
        Service serviceData = new Service();
        // The three mandatory parameters together identify the web service.
        serviceData.setWSIdentifier(serviceNameParameter,
            applicationNameParameter, jarNameParameter);

        if (languageParameter != null) {
          myContext.setAttribute("SESSION_LANGUAGE", languageParameter);
        } else {
          myContext.setAttribute("SESSION_LANGUAGE", "en");
        }
        myContext.setAttribute("SESSION_ACTION", "ACTION_SERVICE");
        myContext.setAttribute("SESSION_SERVICE", serviceData);
        RegistryInfoViewer infoViewer = new RegistryInfoViewer(this, myContext, null);
        infoViewer.doGet();
      } else {
        // An action outside the three known values is answered with 404 and a message rather than
        // an exception.
        response.sendError(404,
                           "UDDIClient cannot be started. Invalid action parameter");
      }
    } else {
      response.sendError(404,
                         "UDDIClient cannot be started. Action parameter missing");
    }
    return;
  }



}
