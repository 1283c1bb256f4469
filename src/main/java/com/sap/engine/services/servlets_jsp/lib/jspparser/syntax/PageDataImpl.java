package com.sap.engine.services.servlets_jsp.lib.jspparser.syntax;

import com.sap.engine.services.servlets_jsp.lib.jspparser.exceptions.JspParseException;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import javax.servlet.jsp.tagext.PageData;

/**
 * The XML view of a parsed page that the tag library validators read: the elements' XML forms in
 * their order (a page in XML syntax is its own view).
 */
public class PageDataImpl extends PageData {

  private final String view;

  public PageDataImpl(Element parsed, boolean isXml) throws JspParseException {
    StringBuilder text = new StringBuilder();
    if (!isXml) {
      text.append("<jsp:root xmlns:jsp=\"http://java.sun.com/JSP/Page\" version=\"1.2\">");
    }
    for (int i = 0; parsed.elements != null && i < parsed.elements.length; i++) {
      String element = parsed.elements[i].getString();
      text.append(element != null ? element : "");
    }
    if (!isXml) {
      text.append("</jsp:root>");
    }
    view = text.toString();
  }

  public InputStream getInputStream() {
    return new ByteArrayInputStream(view.getBytes(StandardCharsets.UTF_8));
  }
}
