/*
 * Renders one button inside an enclosing ButtonGroupTag and skips its own body. It reads the
 * group's form name and clears the group's empty flag on the first button. Every later button gets
 * a vertical or empty-space separator printed before it. A non-blank type switches to the ".type"
 * resource variants and to a type-specific label resource instead of printing the value text.
 */
package com.sap.engine.webadmin.taglib;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.TagSupport;

public class ButtonTag extends TagSupport {
  protected String formName;
  protected String name;
  protected String value;
  protected String request;
  protected String type;
  /**
   * Cached Class for ButtonGroupTag, filled on first use through classForName.
   */
  static Class buttonGroupTagClass;

  public void setType(String _type) {
    type = _type;
  }

  public String getRequest() {
    return request;
  }

  public void setRequest(String request) {
    this.request = request;
  }

  public String getName() {
    return name;
  }

  public void setName(String _name) {
    name = _name;
  }

  public String getValue() {
    return value;
  }

  public void setValue(String _value) {
    value = _value;
  }

  public int doStartTag() throws JspException {
    String[] values = new String[2];
    String postfix = "";

    // A type that is only whitespace counts as no type.
    if (type != null && type.trim().length() != 0)
      postfix = ".type";

    String[] pres = TagUtil.getParsedResource("button.begin" + postfix + ".1", values.length + 1, pageContext.getSession());
    // Finds the nearest enclosing ButtonGroupTag. The calls below use it directly, so a button is
    // expected to sit inside a group.
    ButtonGroupTag bgt = (ButtonGroupTag) TagSupport.findAncestorWithClass(this,
                                buttonGroupTagClass == null ? (buttonGroupTagClass = classForName("com.sap.engine.webadmin.taglib.ButtonGroupTag")) : buttonGroupTagClass);
    JspWriter out = pageContext.getOut();

    try {
      // The direct parent is cast, so the group must be the immediate parent tag, not just an
      // ancestor.
      formName = ((ButtonGroupTag) super.getParent()).getFormName();

      // The first button flips the group's shared flag and gets no separator. For example, three
      // buttons in a horizontal group print two empty-space resources.
      if (bgt.isEmpty()) {
        bgt.setEmpty(false);
      } else if (bgt.getType() != null && bgt.getType().equalsIgnoreCase("vertical")) {
          out.println(TagUtil.getResource("buttongroup.vertical", pageContext.getSession()));
      } else
        out.print(TagUtil.getResource("button.emptyspace", pageContext.getSession()));

      values[0] = "\"" + value + "\"";

      String viewType = (String) pageContext.getRequest().getAttribute("viewtype");

      // Joins the form name, the request's viewtype attribute, request and name with "', '"
      // separators. For example, f, v, r and n give f', 'v', 'r', 'n.
      values[1] = bgt.getFormName() + "', '" + viewType + "', '" + request + "', '" + name;

      out.print(TagUtil.setValuesToAttributes(pres, values));

      // With a type, the label comes from the "button.type." resource for that type. Otherwise the
      // raw value is printed unescaped.
      if (type != null && type.trim().length() != 0)
        out.println(TagUtil.getResource("button.type." + type, pageContext.getSession()));
      else
        out.print(value);

      out.print(TagUtil.getResource("button.begin" + postfix + ".2", pageContext.getSession()));
    }
    catch (IOException ignore1) {
    }

    return SKIP_BODY;
  }

  public void release() {
    super.release();
  }
  
  /**
   * Wraps Class.forName and turns a missing class into a NoClassDefFoundError.
   */
  static Class classForName(String name) {
    try {
      return Class.forName(name);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
