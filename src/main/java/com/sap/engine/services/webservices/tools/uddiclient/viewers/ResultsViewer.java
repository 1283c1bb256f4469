/*
 * Renders the UDDI client's result pages. It shows a single key for a tModel, service or business
 * entity, or a search result as one link per Hashtable entry. The constructor loads the Results
 * bundle, so every method can read messages at once. Each page is a document with a form posting
 * to /uddiclient/process/ and a one-column grid whose first row is the header. tModel also writes
 * the key and registry URLs into a script that sets window.status. service first saves the key
 * against the Service held in the session and throws a ServletException if that fails.
 */
package com.sap.engine.services.webservices.tools.uddiclient.viewers;

import com.sap.engine.interfaces.webservices.runtime.ServletsHelper;
import com.sap.engine.interfaces.webservices.uddi4j.UDDIRegistry;
import com.sap.engine.services.webservices.tools.uddiclient.UDDIProcessor;
import com.sap.engine.services.webservices.tools.uddiclient.registry.UDDIRegistryProcessor;
import com.sap.engine.services.webservices.tools.uddiclient.types.Service;
import com.torberel.htmlb.Component;
import com.torberel.htmlb.Container;
import com.torberel.htmlb.Document;
import com.torberel.htmlb.Form;
import com.torberel.htmlb.GridLayout;
import com.torberel.htmlb.GridLayoutCell;
import com.torberel.htmlb.Link;
import com.torberel.htmlb.rendering.IPageContext;

import java.util.Enumeration;
import java.util.Hashtable;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;

public class ResultsViewer extends Viewer {
  public ResultsViewer(IPageContext myContext, HttpServlet processingServlet) {
    super(myContext, processingServlet);
    // Loading the bundle here lets every page method use messages without loading it again.
    initProperties("com.sap.engine.services.webservices.tools.uddiclient.properties.Results");
  }

  public void tModel(String key, UDDIRegistry registry) {
    String titleProperty = messages.getString("titlePropertyTModel");

    // create a document
    Document doc = createDocument(titleProperty, null);

    // alter status bar
    StringBuffer ideText = new StringBuffer();
    // Each value is escaped because it sits inside a double-quoted JavaScript string in raw script
    // text. The three assignments run in order, so the status ends on the publish URL.
    ideText.append("window.status=\"UDDI_KEY: " + escapeJavaScript(key) + "\";");
    ideText.append("window.status=\"INQUIRY_URL: "
        + escapeJavaScript(registry.getInquiryURL()) + "\";");
    ideText.append("window.status=\"PUBLISH_URL: "
        + escapeJavaScript(registry.getPublishURL()) + "\";");
    ((Container) doc).addRawText("<script language=\"javascript\">"
        + ideText + "</script>");
    // create a form
    Form myForm = myContext.createForm();
    ((Container) doc).addComponent(myForm);
    // set the form action URL
    myForm.setAction("/uddiclient/process/");

    // create physical gridlayout
    GridLayout layout = new GridLayout();
    ((Container) myForm).addComponent(layout);
    layout.setWidth("100%");
    layout.setCellPadding(5);

    layout.addComponent(1, 1, getHeader(titleProperty));
    layout.addComponent(2, 1, getTextView(key));

    // render the components on the page
    ((Component) doc).render(myContext);
  }

  // escapes a value for use inside a double-quoted JavaScript string
  private static String escapeJavaScript(Object value) {
    // String.valueOf turns a null value into the text "null" rather than failing.
    String text = String.valueOf(value);
    StringBuffer escaped = new StringBuffer(text.length());
    for (int i = 0; i < text.length(); i++) {
      char c = text.charAt(i);
      switch (c) {
      case '\\':
        escaped.append("\\\\");
        break;
      case '"':
        escaped.append("\\\"");
        break;
      case '\'':
        escaped.append("\\'");
        break;
      case '<':
        // Writing '<' as \x3c keeps a value such as "a</script>" from closing the script block; it
        // becomes "a\x3c/script>".
        escaped.append("\\x3c");
        break;
      case '\n':
        escaped.append("\\n");
        break;
      case '\r':
        escaped.append("\\r");
        break;
      default:
        escaped.append(c);
      }
    }
    return escaped.toString();
  }

  /**
   * Unlike the other single-key pages, this may write the key to the server before rendering.
   */
  public void service(String key, UDDIRegistry registry)
      throws ServletException {
    String titleProperty = messages.getString("titlePropertyService");

    // adding the uddi key to the server
    Service serviceData = (Service) myContext.getAttribute("SESSION_SERVICE");

    if (serviceData != null) {
      String engineServiceName = serviceData.getEngineServiceName();
      String engineApplicationName = serviceData.getEngineApplicationName();
      String engineJarName = serviceData.getEngineJarName();

      // The key is saved only when the session Service has all three engine names; otherwise the
      // page renders without saving.
      if (engineServiceName != null && engineApplicationName != null
          && engineJarName != null) {
        try {
          // The helper ties the key and registry to the web service named by service, application
          // and jar.
          ServletsHelper helper = UDDIRegistryProcessor.getHelper();
          helper.setUDDIKeyToWS(key, engineServiceName, engineApplicationName,
              engineJarName, registry);
        } catch (Exception e) {
          // The failure is logged and rethrown wrapped, so no page is rendered for it.
          UDDIProcessor.logException("Problems while saving the uddi key", e, processingServlet);
          throw new ServletException("Problems while saving the uddi key", e);
        }
      }
    }

    // create a document
    Document doc = createDocument(titleProperty, null);

    // create a form
    Form myForm = myContext.createForm();
    ((Container) doc).addComponent(myForm);
    // set the form action URL
    myForm.setAction("/uddiclient/process/");

    // create physical gridlayout
    GridLayout layout = new GridLayout();
    ((Container) myForm).addComponent(layout);
    layout.setWidth("100%");
    layout.setCellPadding(5);

    layout.addComponent(1, 1, getHeader(titleProperty));
    // The key is shown as plain text below the header.
    layout.addComponent(2, 1, getTextView(key));

    // render the components on the page
    ((Component) doc).render(myContext);

  }

  /**
   * Same layout as tModel but without the status-bar script.
   */
  public void businessEntity(String key) {
    String titleProperty = messages.getString("titlePropertyBusinessEntity");

    // create a document
    Document doc = createDocument(titleProperty, null);

    // create a form
    Form myForm = myContext.createForm();
    ((Container) doc).addComponent(myForm);
    // set the form action URL
    myForm.setAction("/uddiclient/process/");

    // create physical gridlayout
    GridLayout layout = new GridLayout();
    ((Container) myForm).addComponent(layout);
    layout.setWidth("100%");
    layout.setCellPadding(5);

    layout.addComponent(1, 1, getHeader(titleProperty));
    layout.addComponent(2, 1, getTextView(key));

    // render the components on the page
    ((Component) doc).render(myContext);
  }

  public void findTModel(Hashtable table) {
    String titleProperty = messages.getString("titlePropertySearchTModel");

    // create a document
    Document doc = createDocument(titleProperty, null);

    // create a form
    Form myForm = myContext.createForm();
    ((Container) doc).addComponent(myForm);
    // set the form action URL
    myForm.setAction("/uddiclient/process/");

    // create physical gridlayout
    GridLayout layout = new GridLayout();
    ((Container) myForm).addComponent(layout);
    layout.setWidth("100%");
    layout.setCellPadding(5);

    layout.addComponent(1, 1, getHeader(titleProperty));

    // Rows start at 2, below the header, and follow Hashtable enumeration order. Three entries
    // fill rows 2 to 4, and an empty table leaves only the header.
    Enumeration keys = table.keys();
    int i = 2;
    while (keys.hasMoreElements()) {
      String key = keys.nextElement().toString();
      // The link id is the key and its text is the trimmed value; its click raises the tModel
      // result action.
      Link link = new Link(key, table.get(key).toString().trim());
      link.setOnClick("RESULTS_TMODEL_PROCESSOR_ACTION");
      GridLayoutCell cell = new GridLayoutCell(link);
      // A 1% width keeps the cell as narrow as its link.
      cell.setWidth("1%");
      layout.addCell(i, 1, cell);
      i++;
    }
    // render the components on the page
    ((Component) doc).render(myContext);
  }

  public void findService(Hashtable table) {
    String titleProperty = messages.getString("titlePropertySearchService");

    // create a document
    Document doc = createDocument(titleProperty, null);

    // create a form
    Form myForm = myContext.createForm();
    ((Container) doc).addComponent(myForm);
    // set the form action URL
    myForm.setAction("/uddiclient/process/");

    // create physical gridlayout
    GridLayout layout = new GridLayout();
    ((Container) myForm).addComponent(layout);
    layout.setWidth("100%");
    layout.setCellPadding(5);

    layout.addComponent(1, 1, getHeader(titleProperty));

    // Same loop as findTModel; only the title key and the click action differ.
    Enumeration keys = table.keys();
    int i = 2;
    while (keys.hasMoreElements()) {
      String key = keys.nextElement().toString();
      Link link = new Link(key, table.get(key).toString().trim());
      link.setOnClick("RESULTS_SERVICE_PROCESSOR_ACTION");
      GridLayoutCell cell = new GridLayoutCell(link);
      cell.setWidth("1%");
      layout.addCell(i, 1, cell);
      i++;
    }
    // render the components on the page
    ((Component) doc).render(myContext);
  }

  public void findBusinessEntity(Hashtable table) {
    String titleProperty = messages.getString("titlePropertySearchBusinessEntity");

    // create a document
    Document doc = createDocument(titleProperty, null);

    // create a form
    Form myForm = myContext.createForm();
    ((Container) doc).addComponent(myForm);
    // set the form action URL
    myForm.setAction("/uddiclient/process/");

    // create physical gridlayout
    GridLayout layout = new GridLayout();
    ((Container) myForm).addComponent(layout);
    layout.setWidth("100%");
    layout.setCellPadding(5);

    layout.addComponent(1, 1, getHeader(titleProperty));

    // Same loop as findTModel, with the business entity title and click action.
    Enumeration keys = table.keys();
    int i = 2;
    while (keys.hasMoreElements()) {
      String key = keys.nextElement().toString();
      Link link = new Link(key, table.get(key).toString().trim());
      link.setOnClick("RESULTS_ENTITY_PROCESSOR_ACTION");
      GridLayoutCell cell = new GridLayoutCell(link);
      cell.setWidth("1%");
      layout.addCell(i, 1, cell);
      i++;
    }
    // render the components on the page
    ((Component) doc).render(myContext);
  }
}
