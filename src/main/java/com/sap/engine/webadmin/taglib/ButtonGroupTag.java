/*
 * Opens a button group by printing a start resource with the align value filled in, runs the
 * nested buttons, then prints the end resource. The empty flag and type are read and changed by
 * nested ButtonTag instances. The first button clears empty, and each later button picks its
 * separator from type. A vertical group also prints one more vertical resource after the end
 * resource.
 */
package com.sap.engine.webadmin.taglib;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.TagSupport;

public class ButtonGroupTag extends TagSupport {
  private String formName;
  private String align;
  private String type = "";
  /**
   * Starts true so that the first nested button prints no leading separator.
   */
  private boolean empty = true;

  public boolean isEmpty() {
    return empty;
  }

  public String getType() {
    return type;
  }

  public void setEmpty(boolean b) {
    empty = b;
  }

  public String getFormName() {
    return formName;
  }

  /**
   * Unlike the other setters, this one returns the value it stores.
   */
  public String setType(String str) {
    type = str;

    return str;
  }

  public void setFormName(String name) {
    formName = name;
  }

  public String getAlign() {
    return align;
  }

  public void setAlign(String _align) {
    align = _align;
  }

  public int doStartTag() throws JspException {
    String[] values = new String[1];
    String[] pres = TagUtil.getParsedResource("buttongroup.begin.1", values.length + 1, pageContext.getSession());
    JspWriter out = pageContext.getOut();

    try {
      // The align value is wrapped in double quotes as given. The parsed resource was requested
      // with one more part than there are values.
      values[0] = "\"" + align + "\"";
      out.print(TagUtil.setValuesToAttributes(pres, values));
    }
    catch (IOException ignore1) {
    }

    return EVAL_BODY_INCLUDE;
  }

  public int doEndTag() throws JspException {
    JspWriter out = pageContext.getOut();

    try {
      out.println(TagUtil.getResource("buttongroup.end", pageContext.getSession()));

      // Matching ignores case, and a null type is skipped.
      if (type != null && type.equalsIgnoreCase("vertical"))
        out.println(TagUtil.getResource("buttongroup.vertical", pageContext.getSession()));
    }
    catch (IOException ignore1) {
    }

    return EVAL_PAGE;
  }

  public void release() {
    super.release();
  }
}
