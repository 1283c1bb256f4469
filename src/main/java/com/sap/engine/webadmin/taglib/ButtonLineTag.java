/*
 * Wraps a line of buttons. The start prints a resource with the quoted width filled in, the body
 * runs, and the end prints the closing resource. Write errors are ignored at both ends.
 */
package com.sap.engine.webadmin.taglib;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.TagSupport;

public class ButtonLineTag extends TagSupport {
  protected String width;

  public String getWidth() {
    return width;
  }

  public void setWidth(String _width) {
    width = _width;
  }

  public int doStartTag() throws JspException {
    String[] values = new String[1];
    String[] pres = TagUtil.getParsedResource("buttonline.begin.1", values.length + 1, pageContext.getSession());
    JspWriter out = pageContext.getOut();

    try {
      // The width goes inside double quotes exactly as set, with no escaping.
      values[0] = "\"" + width + "\"";
      out.print(TagUtil.setValuesToAttributes(pres, values));
    }
    catch (IOException ignore1) {
    }

    return EVAL_BODY_INCLUDE;
  }

  public int doEndTag() throws JspException {
    JspWriter out = pageContext.getOut();

    try {
      out.println(TagUtil.getResource("buttonline.end", pageContext.getSession()));
    }
    catch (IOException ignore1) {
    }

    return EVAL_PAGE;
  }

  public void release() {
    // Clears width so a reused instance does not carry the old value.
    width = null;
    
    super.release();
  }
}
