/*
 * Serves a WSDL document over HTTP GET. The WSDL is built by a helper looked up in JNDI, either
 * from a WSD alone or from a virtual interface of that WSD in a given style. doGet checks the
 * query parameters and has the helper write the WSDL into a memory buffer. Only then does it copy
 * the bytes to the response. Any failure is logged and answered with status 500.
 */
package com.sap.engine.services.webservices.tools.wsd2wsdl;

import com.sap.engine.interfaces.webservices.runtime.ServletsHelper;
import com.sap.tc.logging.Location;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class Wsd2WsdlServlet extends HttpServlet {

  public static final String WSD_PARAM = "wsd";
  public static final String VI_PARAM = "vi";
  public static final String STYLE_PARAM = "style";

  public static final Location WSD_LOCATION = Location.getLocation("com.sap.engine.services.webservices.tools.wsd2wsdl");

  /**
   * A new InitialContext is created on each call, and lookup failures propagate as exceptions,
   * which doGet catches and reports as status 500.
   */
  public static ServletsHelper getHelper() throws Exception {
    Hashtable env = new Hashtable();
    // look up the helper in the server's domain naming context
    env.put("domain", "true");
    Context ctx = new InitialContext(env);
    return (ServletsHelper) ctx.lookup("/wsContext/ServletsHelper");
  }

  protected void doGet(HttpServletRequest request,
                       HttpServletResponse response)
    throws ServletException, IOException {

    String wsdId = request.getParameter(WSD_PARAM);
    String viId = request.getParameter(VI_PARAM);
    String style = request.getParameter(STYLE_PARAM);

    // The wsd parameter is required on every request; without it the request gets status 400 and
    // no lookup is made.
    if (wsdId == null) {
      response.sendError(HttpServletResponse.SC_BAD_REQUEST, "The GUID of the WSD should be specified as a wsd parameter");
      return;
    }

    // Style matters only with vi: ?wsd=A&vi=B gets status 400, while ?wsd=A alone succeeds and
    // ignores any style.
    if (viId != null && style == null) {
      response.sendError(HttpServletResponse.SC_BAD_REQUEST, "Style should be specified for virtual interface");
      return;
    }

    try {
      ServletsHelper helper = getHelper();
      response.setContentType("application/xml");
      ByteArrayOutputStream buffer = new ByteArrayOutputStream();
      // With no vi the WSDL comes from the WSD alone; otherwise the virtual interface, WSD and
      // style are all passed.
      if (viId == null) {
        helper.generateWSDLFromWSD(wsdId, buffer);
      } else {
        helper.generateWSDLFromVI(viId, wsdId, style, buffer);
      }
      OutputStream out = response.getOutputStream();
      out.write(buffer.toByteArray());
      // Closing the stream sends the buffered WSDL as the complete response body.
      out.close();
    } catch (Throwable thr) {
      // Throwable also covers a failed helper lookup, so errors as well as exceptions end in
      // status 500.
      WSD_LOCATION.catching(thr);
      // The WSDL is buffered, so a failure in the helper leaves the response uncommitted; once
      // the response is committed, sendError cannot replace it and throws IllegalStateException.
      response.sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR, "An error has occured while generating WSDL. Look at log files for more details.");
    }
  }
}
