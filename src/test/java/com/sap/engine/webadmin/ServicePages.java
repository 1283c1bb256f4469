package com.sap.engine.webadmin;

import com.sap.engine.webadmin.control.Mappings;
import com.sap.engine.webadmin.control.RequestProcessor;
import com.sap.engine.webadmin.control.ViewController;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

/**
 * A service's runtime pages as the dispatcher servlet serves them, for the tests: the request
 * processor and the view controller set up from a mappings document naming the service's runtime
 * request handler (key: the service's name, without "_", which separates the path's parts) and
 * runtime view ("service:runtime:" + name); the
 * session holds the cluster tree (so that none is looked up) and the service's runtime interface
 * under "runtime", as the service view puts it there. A form sent to "/service_" + key goes to the
 * key's request handler and the event handler of its event, then the runtime view is shown.
 */
public class ServicePages {

  public final Map<String, Object> session = new HashMap<String, Object>();
  /** Attributes the container has put on the next requests (an upload's file, ...). */
  public final Map<String, Object> requestAttributes = new HashMap<String, Object>();
  private final RequestProcessor processor = new RequestProcessor();
  private final ViewController controller = new ViewController();
  private final String service;
  /** The page the last request showed. */
  public String page;

  /** requestHandler: null for a service whose page has none; dependants: their request handlers' keys and classes (key, class, ...). */
  public ServicePages(String service, String requestHandler, String runtimeView, Object runtime, String... dependants)
      throws Exception {
    this.service = service;
    StringBuilder mappings = new StringBuilder("<webadmin-mappings><components><services><service name=\"" + service + "\">"
        + "<runtime-view key=\"service:runtime:" + service + "\" class=\"" + runtimeView + "\"/>"
        + (requestHandler == null ? "" : "<runtime-request-handler key=\"" + service + "\" class=\"" + requestHandler + "\"/>")
        + "<dependants>");
    for (int i = 0; i < dependants.length; i += 2) {
      mappings.append("<dependant name=\"" + dependants[i] + "\" parent=\"" + service + "\"><runtime-request-handler key=\""
          + dependants[i] + "\" class=\"" + dependants[i + 1] + "\"/></dependant>");
    }
    mappings.append("</dependants></service></services></components></webadmin-mappings>");
    Mappings map = new Mappings(new ByteArrayInputStream(mappings.toString().getBytes(StandardCharsets.UTF_8)));
    processor.init(map);
    processor.setServletContext(WebMock.servletContext());
    controller.init(map);
    controller.setServletContext(WebMock.servletContext());
    session.put("com.sap.engine.webadmin.CLUSTER_INFO", "cluster");
    session.put("runtime", runtime);
  }

  /** Sends the form of parameters (name, value, name, value, ...) and shows the runtime view. */
  public HttpServletRequest submit(String... nameValues) throws Exception {
    return submitTo(service, nameValues);
  }

  /** Sends the form to the request handler of the key and shows the runtime view. */
  public HttpServletRequest submitTo(String key, String... nameValues) throws Exception {
    Map<String, String> params = new HashMap<String, String>();
    for (int i = 0; i < nameValues.length; i += 2) {
      params.put(nameValues[i], nameValues[i + 1]);
    }
    List<String> forwards = new ArrayList<String>();
    HttpServletRequest request = WebMock.request(session, "/service_" + key, params, forwards);
    for (Map.Entry<String, Object> attribute : requestAttributes.entrySet()) {
      request.setAttribute(attribute.getKey(), attribute.getValue());
    }
    processor.processRequest(request, null);
    page = controller.getViewHandler("service:runtime:" + service).getCurrentView(request, null);
    return request;
  }
}
