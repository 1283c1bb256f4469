/*
 * Main servlet of the UDDI client: each request's HTMLB event is sent to a matching processor,
 * which does the actual work. A list selection from the registry list box goes to SearchProcessor.
 * Other events are matched first by component name (log-on submit, registry info button), then by
 * action string. Anything unmatched gets a bare 404, and any exception is rendered by ErrorViewer.
 * On init, registries are loaded from the servlet's init parameters when the webservices service
 * reports none. logException is a shared helper that logs a flattened cause chain and returns a
 * message fit for display.
 */
package com.sap.engine.services.webservices.tools.uddiclient;

import com.sap.engine.interfaces.webservices.runtime.ServletsHelper;
import com.sap.engine.interfaces.webservices.uddi4j.UDDIRegistry;
import com.sap.engine.services.webservices.tools.uddiclient.processors.BusinessEntityProcessor;
import com.sap.engine.services.webservices.tools.uddiclient.processors.BusinessEntityViewProcessor;
import com.sap.engine.services.webservices.tools.uddiclient.processors.ConfirmProcessor;
import com.sap.engine.services.webservices.tools.uddiclient.processors.ContactProcessor;
import com.sap.engine.services.webservices.tools.uddiclient.processors.ContactViewProcessor;
import com.sap.engine.services.webservices.tools.uddiclient.processors.EntityListProcessor;
import com.sap.engine.services.webservices.tools.uddiclient.processors.InstanceInfoProcessor;
import com.sap.engine.services.webservices.tools.uddiclient.processors.InstanceViewProcessor;
import com.sap.engine.services.webservices.tools.uddiclient.processors.LogOnProcessor;
import com.sap.engine.services.webservices.tools.uddiclient.processors.MultiPageListProcessor;
import com.sap.engine.services.webservices.tools.uddiclient.processors.RegistryProcessor;
import com.sap.engine.services.webservices.tools.uddiclient.processors.SearchProcessor;
import com.sap.engine.services.webservices.tools.uddiclient.processors.ServiceProcessor;
import com.sap.engine.services.webservices.tools.uddiclient.processors.ServiceViewProcessor;
import com.sap.engine.services.webservices.tools.uddiclient.processors.TModelProcessor;
import com.sap.engine.services.webservices.tools.uddiclient.processors.TModelViewProcessor;
import com.sap.engine.services.webservices.tools.uddiclient.processors.TemplateProcessor;
import com.sap.engine.services.webservices.tools.uddiclient.processors.TemplateViewProcessor;
import com.sap.engine.services.webservices.tools.uddiclient.registry.UDDIRegistryProcessor;
import com.sap.engine.services.webservices.tools.uddiclient.viewers.ErrorViewer;
import com.sap.tc.logging.Location;
import com.torberel.htmlb.event.Event;
import com.torberel.htmlb.event.ListSelectEvent;
import com.torberel.htmlb.rendering.IPageContext;
import com.torberel.htmlb.rendering.PageContextFactory;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Enumeration;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.xml.soap.SOAPException;

import org.uddi4j.transport.TransportException;

public class UDDIProcessor extends HttpServlet {
  // logging and tracing
  public static final Location UDDI_LOCATION = Location.getLocation(
      "com.sap.engine.services.webservices.tools.uddiclient");

  protected void doPost(HttpServletRequest request, HttpServletResponse response)
      throws ServletException, IOException {
    doGet(request, response);
  }

  protected void doGet(HttpServletRequest request, HttpServletResponse response)
      throws ServletException, IOException {

    try {
      IPageContext myContext = PageContextFactory.createPageContext(
          request, response);

      // The flag starts true and is cleared only where no branch matches, so one check below
      // decides whether to send 404.
      boolean eventProcessed = true;

      Event event = myContext.getCurrentEvent();

      // chose correct processor
      if (event != null
          && event instanceof ListSelectEvent) {
        // Only the registry list box is handled; a list selection from any other component falls
        // through to 404.
        String componentId = event.getComponentName();

        if ("SEARCH_LISTBOX_REGISTRY".equals(componentId)) {
          new SearchProcessor(this, request, response).process();
        } else {
          eventProcessed = false;
        }
      } else if (event != null) {
        String buttonId = event.getComponentName();
        String action = event.getAction();

        // Component names are tested before actions, so these two buttons reach their processors
        // whatever action they carry.
        if ("LOG_ON_PAGE_SUBMIT".equals(buttonId)) {
          new LogOnProcessor(this, request, response).process();
        } else if ("REGISTRY_INFO_BUTTON".equals(buttonId)) {
          new RegistryProcessor(this, request, response).process();
        } else if ("TMODEL_PROCESSOR_ACTION".equals(action)) {
          new TModelProcessor(this, request, response).process();
        } else if ("SERVICE_PROCESSOR_ACTION".equals(action)) {
          new ServiceProcessor(this, request, response).process();
        } else if ("TEMPLATE_PROCESSOR_ACTION".equals(action)) {
          new TemplateProcessor(this, request, response).process();
        } else if ("INFO_PROCESSOR_ACTION".equals(action)) {
          new InstanceInfoProcessor(this, request, response).process();
        } else if ("SEARCH_PROCESSOR_ACTION".equals(action)) {
          new SearchProcessor(this, request, response).process();
        } else if ("SERVICE_PROCESSOR_ACTION_VIEW".equals(action)) {
          new ServiceViewProcessor(this, request, response).process();
        } else if ("TEMPLATE_PROCESSOR_ACTION_VIEW".equals(action)) {
          new TemplateViewProcessor(this, request, response).process();
        } else if ("INFO_PROCESSOR_ACTION_VIEW".equals(action)) {
          new InstanceViewProcessor(this, request, response).process();
        } else if ("ENTITYLIST_PROCESSOR_ACTION".equals(action)) {
          new EntityListProcessor(this, request, response).process();
        } else if ("CONFIRM_PROCESSOR_ACTION".equals(action)) {
          new ConfirmProcessor(this, request, response).process();
        } else if ("ENTITY_PROCESSOR_ACTION".equals(action)) {
          new BusinessEntityProcessor(this, request, response).process();
        } else if ("CONTACT_PROCESSOR_ACTION".equals(action)) {
          new ContactProcessor(this, request, response).process();
        } else if ("ENTITY_PROCESSOR_ACTION_VIEW".equals(action)) {
          new BusinessEntityViewProcessor(this, request, response).process();
        } else if ("CONTACT_PROCESSOR_ACTION_VIEW".equals(action)) {
          new ContactViewProcessor(this, request, response).process();
        } else if ("MULTIPAGE_LIST_PROCESSOR_ACTION".equals(action)) {
          new MultiPageListProcessor(this, request, response).process();
        } else if ("TMODEL_PROCESSOR_ACTION_VIEW".equals(action)) {
          new TModelViewProcessor(this, request, response).process();
        } else {
          eventProcessed = false;
        }
      } else {
        eventProcessed = false;
      }

      if (!eventProcessed) {
        response.sendError(404);
      }
    } catch (Exception e) {
      IPageContext ctx = PageContextFactory.createPageContext(
          request, response);
      ErrorViewer errorViewer = new ErrorViewer(e, ctx, this);
      errorViewer.doGet();
    }
  }

  /**
   * Servlet start fails with ServletException if the helper or the registry list cannot be
   * obtained. Init parameters are read only when the service has no registries, so configured
   * values never add to an existing list.
   */
  public void init() throws ServletException {
    ServletsHelper helper = null;
    try {
      helper = UDDIRegistryProcessor.getHelper();
    } catch (Exception ex) {
      throw new ServletException(
          "Problems while connecting to webservices service!", ex);
    }
    UDDIRegistry[] registries = null;
    try {
      registries = helper.getUDDIRegistries();
    } catch (Exception ex) {
      throw new ServletException(
          "Problems while looking for available UDDI registries!", ex);
    }

    if (registries.length == 0) {
      // get all predefined instances of UDDI "servers":
      // init parameters from servlet
      ServletConfig config = getServletConfig();
      Enumeration initParameterNames = config.getInitParameterNames();
      while (initParameterNames.hasMoreElements()) {
        String paramName = initParameterNames.nextElement().toString();
        String paramValue = config.getInitParameter(paramName);
        // Each value has the form displayName|inquiryURL|publishURL, optionally followed by
        // |proxyHost|proxyPort. For "Reg | inq | pub" the three tokens are trimmed to "Reg",
        // "inq", "pub". With fewer than three tokens, nextToken throws NoSuchElementException, a
        // warning is logged, and registry stays null, so nothing is added.
        StringTokenizer tokenizer = new StringTokenizer(paramValue, "|");
        UDDIRegistry registry = null;
        try {
          registry = new UDDIRegistry(tokenizer.nextToken().trim(),
                                      tokenizer.nextToken().trim(),
                                      tokenizer.nextToken().trim());
          // The proxy host is set before the port is parsed and is not trimmed. A bad port such as
          // "80x", or a host with no port, logs a warning, but the registry is still added with
          // the host set and no port.
          if (tokenizer.hasMoreTokens()) {
            try {
              registry.setProxyHost(tokenizer.nextToken());
              registry.setProxyPort(Integer.parseInt(tokenizer.nextToken()));
            } catch (NumberFormatException e) {
              UDDI_LOCATION.warningT("Incorrect registry value " +
                                     "(displayName|inquireURL|publishURL|proxyHost|proxyPort): " +
                                     paramValue);
            } catch (NoSuchElementException e) {
              UDDI_LOCATION.warningT("Incorrect registry value " +
                                     "(displayName|inquireURL|publishURL|proxyHost|proxyPort): " +
                                     paramValue);
            }
          }
        } catch (NoSuchElementException e) {
          UDDI_LOCATION.warningT("Incorrect registry value " +
                                 "(displayName|inquireURL|publishURL): " +
                                 paramValue);
        }
        // The first registry the service rejects aborts init with ServletException; registries
        // added before it are not removed.
        try {
        // fill service
          if (helper != null && registry != null) {
            helper.addUDDIRegistry(registry);
          }
        } catch (Exception ex) {
          throw new ServletException("Problems while loading the uddi registry value: " +
                                     paramValue, ex);
        }
      }
    }
  }

  /**
   * Follows the cause chain: getCause for SOAPException, getException for TransportException,
   * getRootCause for ServletException. Each cause's stack trace is appended after a "--- caused by
   * ---" marker. The walk stops at a null cause or at any other exception type. The full text goes
   * to the error log, and the method returns the deepest exception's message.
   */
  public static String logException(
      String msg, Exception e, HttpServlet processingServlet) {

    Throwable nestedException = e;
    StringWriter writer = new StringWriter();
    PrintWriter out = new PrintWriter(writer, true);
    nestedException.printStackTrace(out);

    // Example: a ServletException wrapping a TransportException wrapping an IOException logs three
    // traces and returns the IOException's message.
    while ((nestedException instanceof SOAPException)
           || (nestedException instanceof TransportException)
           || (nestedException instanceof ServletException)) {
      Throwable thr;
      if (nestedException instanceof SOAPException) {
        thr = ((SOAPException)nestedException).getCause();
      } else {
        if (nestedException instanceof TransportException) {
          thr = ((TransportException)nestedException).getException();
        } else {
          thr = ((ServletException)(nestedException)).getRootCause();
        }
      }
      if (thr != null) {
        nestedException = thr;
        out.print("\r\n" + "--- caused by ---" + "\r\n");
        nestedException.printStackTrace(out);
      } else {
        break;
      }
    }
    String stackTrace = writer.toString();
    // A null msg only drops the prefix; the stack trace is logged either way.
    if (msg == null) {
      UDDI_LOCATION.errorT(
          "UDDIClient Exception: " + stackTrace);
    } else {
      UDDI_LOCATION.errorT(
          "UDDIClient Exception: " + msg + ": " + stackTrace);
    }

    String errorMsg = nestedException.getMessage();
    // A null or blank message is replaced by toString, which gives at least the class name, so the
    // caller gets non-empty text.
    if ((errorMsg == null) || (errorMsg.trim().length() == 0)) {
      errorMsg = nestedException.toString();
    }

    return errorMsg;
  }
}
