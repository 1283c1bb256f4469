package com.sap.engine.webadmin.handler.deploy.ear.war;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.sap.engine.services.deploy.ear.common.ContextParam;
import com.sap.engine.services.deploy.ear.common.ResourceReference;
import com.sap.engine.services.servlets_jsp.descriptor.FilterDescriptor;
import com.sap.engine.services.servlets_jsp.descriptor.FilterMapping;
import com.sap.engine.services.servlets_jsp.descriptor.ServletDescriptor;
import com.sap.engine.services.servlets_jsp.descriptor.ServletMapping;
import com.sap.engine.services.servlets_jsp.descriptor.WebDeploymentDescriptor;
import com.sap.engine.webadmin.WebMock;
import com.sap.engine.webadmin.control.Constants;
import com.sap.engine.webadmin.control.Mappings;
import com.sap.engine.webadmin.control.RequestProcessor;
import com.sap.engine.webadmin.control.ViewController;
import com.sap.engine.webadmin.handler.deploy.ear.common.EARCommonConstants;
import com.sap.engine.webadmin.handler.deploy.ear.common.ReferencesRequestHandler;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.junit.Before;
import org.junit.Test;

/**
 * The deploy pages' editor of a web module's servlets and filters: the parameters form adds and
 * removes an init parameter of the servlet or filter being edited (the descriptors the WAR's view
 * keeps in the session), or a context parameter of the web module itself, as the request
 * processor routes it from the form's location; a form without a location is reported. The
 * filter's page lists its init parameters.
 */
public class WarParametersPagesTest {

  private static final String MAPPINGS = "<webadmin-mappings><components><core><component name=\"deploy\">"
      + "<request-handler key=\"parameters\" class=\"" + ParametersRequestHandler.class.getName() + "\"/>"
      + "<view-handler key=\"/filter\" class=\"" + FilterViewHandler.class.getName() + "\"/>"
      + "</component></core></components></webadmin-mappings>";
  private final Map<String, Object> session = new HashMap<String, Object>();
  private final ServletDescriptor servlet = new ServletDescriptor();
  private final FilterDescriptor filter = new FilterDescriptor();
  private final WebDeploymentDescriptor web = new WebDeploymentDescriptor();
  private RequestProcessor processor;

  @Before
  public void editing() throws Exception {
    processor = new RequestProcessor();
    processor.init(new Mappings(new ByteArrayInputStream(MAPPINGS.getBytes(StandardCharsets.UTF_8))));
    processor.setServletContext(WebMock.servletContext());
    session.put("com.sap.engine.webadmin.CLUSTER_INFO", "cluster");
    session.put("deploy.ear.war.current-servlet-descriptor", servlet);
    session.put("deploy.ear.war.current-filter-descriptor", filter);
    session.put("deploy.ear.war.current-web-descriptor", web);
  }

  private HttpServletRequest send(String action, String location, String name, String value) throws Exception {
    Map<String, String> params = new HashMap<String, String>();
    params.put("actions", action);
    if (location != null) {
      params.put("parameters_location", location);
    }
    params.put("context_param_name", name);
    params.put("context_param_value", value);
    HttpServletRequest request = WebMock.request(session, "/deploy_parameters", params, null);
    processor.processRequest(request, null);
    return request;
  }

  private static String params(ContextParam[] params) {
    StringBuilder shown = new StringBuilder();
    for (int i = 0; params != null && i < params.length; i++) {
      shown.append(params[i].getParamName()).append('=').append(params[i].getParamValue()).append(';');
    }
    return shown.toString();
  }

  @Test
  public void initParametersOfServletsAndFilters() throws Exception {
    send("add_context_parameter", "servlet", "debug", "1");
    send("add_context_parameter", "servlet", "listings", "false");
    send("add_context_parameter", "filter", "encoding", "UTF-8");
    send("add_context_parameter", "war", "mode", "test");
    send("add_context_parameter", "war", "region", "eu");
    send("remove_context_parameter", "war", "mode", "test");
    assertEquals("region=eu;", params(web.getContextParams()));
    assertEquals("debug=1;listings=false;", params(servlet.getInitParams()));
    assertEquals("encoding=UTF-8;", params(filter.getInitParams()));
    // the filter's page shows them on its Parameters tab
    ViewController views = new ViewController();
    views.init(new Mappings(new ByteArrayInputStream(MAPPINGS.getBytes(StandardCharsets.UTF_8))));
    Map<String, String> tab = new HashMap<String, String>();
    tab.put("tab_filters", "Parameters");
    HttpServletRequest page = WebMock.request(session, "/filter_view", tab, null);
    assertEquals("/administrator/deploy/war/filter_info.jsp", views.getViewHandler("/filter").getCurrentView(page, null));
    assertEquals("encoding=UTF-8;", params((ContextParam[]) page.getAttribute(DeployWarConstants.WAR_CONTEXT_PARAMETERS)));

    send("remove_context_parameter", "servlet", "debug", "1");
    send("remove_context_parameter", "filter", "encoding", "UTF-8");
    assertEquals("listings=false;", params(servlet.getInitParams()));
    assertEquals("", params(filter.getInitParams()));

    HttpServletRequest nowhere = send("add_context_parameter", null, "debug", "2");
    assertTrue(String.valueOf(nowhere.getAttribute(Constants.ERROR_MESSAGE)).contains("Location is not specified."));
    send("nothing", "servlet", "debug", "2");
    assertEquals("listings=false;", params(servlet.getInitParams()));
  }

  @Test
  public void pagesOfTheWebModuleWithNoServletOrFilterInTheSession() throws Exception {
    session.remove("deploy.ear.war.current-servlet-descriptor");
    session.remove("deploy.ear.war.current-filter-descriptor");
    web.addServletMapping(new ServletMapping("shop", "/shop/*"));
    web.addFilterMapping(new FilterMapping("gzip", FilterMapping.URL, "/*"));
    HttpServletRequest page = WebMock.request(session, "/servlet_view", Collections.singletonMap("tab_servlets", "Mapping"), null);
    assertEquals("/administrator/deploy/war/servlet_info.jsp", new ServletViewHandler().getCurrentView(page, null));
    assertNull(page.getAttribute(DeployWarConstants.SERVLET_MAPPING));
    page = WebMock.request(session, "/filter_view", Collections.singletonMap("tab_filters", "Mapping"), null);
    assertEquals("/administrator/deploy/war/filter_info.jsp", new FilterViewHandler().getCurrentView(page, null));
    assertEquals("{}", String.valueOf(page.getAttribute(DeployWarConstants.FILTER_MAPPING)));
  }

  @Test
  public void aResourceReferenceAddedKeepsItsAuthorization() throws Exception {
    RequestProcessor references = new RequestProcessor();
    references.init(new Mappings(new ByteArrayInputStream(("<webadmin-mappings><components><core><component name=\"references\">"
        + "<request-handler key=\"references\" class=\"" + ReferencesRequestHandler.class.getName() + "\"/>"
        + "</component></core></components></webadmin-mappings>").getBytes(StandardCharsets.UTF_8))));
    references.setServletContext(WebMock.servletContext());
    session.put(EARCommonConstants.CURRENT_REFERENCES_ADAPTER, new WARReferencesAdapter(web));
    Map<String, String> params = new HashMap<String, String>();
    params.put("actions", "resrefs.add");
    params.put("names", "jdbc/Orders");
    params.put("type", "javax.sql.DataSource");
    params.put("link", "OrdersPool");
    params.put("authentication", "2");
    params.put("scope", "0");
    references.processRequest(WebMock.request(session, "/deploy_references", params, null), null);
    ResourceReference[] refs = web.getResReferences();
    assertEquals("jdbc/Orders", refs[refs.length - 1].getResourceName());
    assertEquals(ResourceReference.CONTAINER_AUTHORIZATION, refs[refs.length - 1].getResourceAuthorization());
  }
}
