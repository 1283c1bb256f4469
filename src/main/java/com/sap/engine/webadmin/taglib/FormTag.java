/*
 * Prints a form start resource with the name, method, encoding type and target filled in as quoted
 * values, includes the body, then prints the form end resource. Method defaults to POST and target
 * to _self, and a missing encoding type becomes an empty quoted string.
 */
package com.sap.engine.webadmin.taglib;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.TagSupport;

public class FormTag extends TagSupport {
  /**
   * Default target. release does not reset it, so it keeps the last value set.
   */
  protected String target = "_self";
  protected String name = null;
  protected String encType = null;
  protected String method = null;

  public String getName() {
    return name;
  }

  public String getTarget() {
    return target;
  }

  public void setTarget(String target) {
    this.target = target;
  }

  public void setName(String name) {
    this.name = name;
  }

  public int doStartTag() throws JspException {
    String[] values = new String[4];
    String[] pres = TagUtil.getParsedResource("form.begin.1", values.length + 1, pageContext.getSession());
    JspWriter out = pageContext.getOut();

    try {
      values[0] = "\"" + name + "\"";

      // For example, an unset method gives the quoted value "POST", while "get" stays "get" as
      // given.
      if (method != null)
        values[1] = "\"" + method + "\"";
      else
        values[1] = "\"POST\"";

      if (encType != null)
        values[2] = "\"" + encType + "\"";
      else
        values[2] = "\"\"";

      values[3] = "\"" + target + "\"";

      out.print(TagUtil.setValuesToAttributes(pres, values));
    }
    catch (IOException ignore1) {
    }

    return EVAL_BODY_INCLUDE;
  }

  public String getEncType() {
    return encType;
  }

  public void setEncType(String encType) {
    this.encType = encType;
  }

  public String getMethod() {
    return method;
  }

  public void setMethod(String method) {
    this.method = method;
  }

  public int doEndTag() throws JspException {
    JspWriter out = pageContext.getOut();

    try {
      out.print(TagUtil.getResource("form.end", pageContext.getSession()));
    }
    catch (IOException ignore1) {
    }

    return EVAL_PAGE;
  }

  public void release() {
    super.release();

    // name, encType and method are cleared after the superclass release, while target is left as
    // it was.
    name = null;
    encType = null;
    method = null;
  }
}
