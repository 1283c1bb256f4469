/*
 * Shows an error page for either an exception or a plain message, whichever constructor was used;
 * the other field stays null. doGet checks the exception first. When one is present, it renders
 * the exception's chain of causes and also logs it through UDDIProcessor.logException. When it is
 * null, doGet shows errorText instead and nothing is logged.
 */
package com.sap.engine.services.webservices.tools.uddiclient.viewers;

import com.sap.engine.services.webservices.tools.uddiclient.UDDIProcessor;
import com.torberel.htmlb.Document;
import com.torberel.htmlb.Form;
import com.torberel.htmlb.GridLayout;
import com.torberel.htmlb.rendering.IPageContext;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.xml.soap.SOAPException;

import org.uddi4j.transport.TransportException;

public class ErrorViewer extends Viewer {
  private Exception exception;
  private String errorText;

  public ErrorViewer(Exception e, IPageContext myContext, HttpServlet processingServlet) {
    super(myContext, processingServlet);
    exception = e;
  }

  public ErrorViewer(String errorText, IPageContext myContext, HttpServlet processingServlet) {
    super(myContext, processingServlet);
    this.errorText = errorText;
  }

  public void doGet() throws ServletException, IOException {
    initProperties("com.sap.engine.services.webservices.tools.uddiclient.properties.Error");

    String titleProperty = messages.getString("titleProperty");

    Document doc = createDocument(titleProperty, null);

    Form myForm = myContext.createForm();
    doc.addComponent(myForm);
    myForm.setAction("/uddiclient/process/");

    GridLayout layout = new GridLayout();
    myForm.addComponent(layout);
    layout.setWidth("100%");
    layout.setCellPadding(5);
    layout.addComponent(1, 1, Viewer.getHeader(titleProperty));
    if (exception != null) {
      layout.addComponent(2, 1, Viewer.getTextView(getExceptionMsg(exception)));
      UDDIProcessor.logException(null, exception, processingServlet);
    } else {
      layout.addComponent(2, 1, Viewer.getTextView(errorText));
    }
    doc.render(myContext);
  }

  /**
   * Builds the message recursively. Only SOAPException, TransportException and ServletException
   * are unwrapped, each through its own accessor, so any other type ends the chain. The levels are
   * joined with <br> separators so each renders on its own line. For example, a ServletException
   * wrapping a SOAPException that has no cause gives "servlet text<br>--- caused by ---<br>soap
   * text".
   */
  private String getExceptionMsg(Throwable nestedException) {
    String msg = nestedException.toString();
    Throwable thr = null;
    if (nestedException instanceof SOAPException) {
      thr = ((SOAPException)nestedException).getCause();
    } else if (nestedException instanceof TransportException) {
      thr = ((TransportException)nestedException).getException();
    } else if (nestedException instanceof ServletException ) {
      thr = ((ServletException)nestedException).getRootCause();
    }
    if (thr == null) {
      return msg;
    }
    return msg + "<br>" + "--- caused by ---" + "<br>" + getExceptionMsg(thr);
  }
}
