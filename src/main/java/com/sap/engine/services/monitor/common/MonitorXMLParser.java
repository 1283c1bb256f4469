/*
 * Builds DOM documents for the monitor service from input streams, using one StandardDOMParser per
 * instance. configureParser, called before parse, installs EntityResolverImpl and turns off
 * validation and DTD reading. Errors from both steps are logged to the location rather than
 * thrown.
 */
package com.sap.engine.services.monitor.common;

import com.sap.engine.lib.xml.StandardDOMParser;
import com.sap.engine.services.monitor.Util;
import com.sap.tc.logging.Location;

import java.io.IOException;
import java.io.InputStream;

import org.w3c.dom.Document;
import org.xml.sax.SAXException;

public class MonitorXMLParser {

  private StandardDOMParser domParser = null;
  private Location location = Location.getLocation("com.sap.engine.services.monitor.common.MonitorXMLParser");

  public MonitorXMLParser() {
    domParser = new StandardDOMParser();
  }

  public void configureParser() {
    try {
      domParser.setEntityResolver(new EntityResolverImpl());
      domParser.setValidation(false);
      domParser.setReadDTD(false);
    } catch (Exception ex) {
      location.errorT(Util.getStackTraceAsString(ex));
    }
  }

  public Document parse(InputStream inputStream) {
    Document document = null;
    try {
      document = domParser.parse(inputStream);
    } catch (SAXException ex1) {
      location.errorT(Util.getStackTraceAsString(ex1));
    } catch (IOException ex2) {
      location.errorT(Util.getStackTraceAsString(ex2));
    }
    // Null when parsing failed with a SAX or I/O error, so callers must check the result before
    // using it.
    return document;
  }

  private static void echo(String text) {
    synchronized (System.out) {
      System.out.println(text);
    }
  }
}
