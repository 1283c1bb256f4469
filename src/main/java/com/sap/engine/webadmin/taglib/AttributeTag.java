/*
 * Prints the value attribute into the page when the tag starts, HTML-escaping it first if asked,
 * and then lets the tag body run. A null value prints nothing. The encode attribute is read as a
 * boolean string, so escaping is on only when it is "true" in any letter case.
 */
package com.sap.engine.webadmin.taglib;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.TagSupport;

public class AttributeTag extends TagSupport {
  protected Object value = null;
  protected String encode = null;

  public Object getValue() {
    return value;
  }

  public void setValue(Object _value) {
    value = _value;
  }

  public String getEncode() {
    return encode;
  }

  public void setEncode(String encode) {
    this.encode = encode;
  }

  public int doStartTag() throws JspException {
    JspWriter writer = pageContext.getOut();

    try {
      if (value != null) {
        // Boolean.valueOf is true only for "true" in any case, so "yes" or "1" leave the value
        // unescaped. The escaped string replaces value itself.
        if (encode != null && Boolean.valueOf(encode).booleanValue())
          value = encode(value.toString());
        // Appending "" turns the value into its string form for printing.
        writer.print(value + "");
      }
    }
    catch (IOException ignore) {
    }

    return EVAL_BODY_INCLUDE;
  }

  public void release() {
    // Both attributes are cleared before the superclass release, so a reused instance does not
    // print an old value.
    value = null;
    encode = null;

    super.release();
  }

  /**
   * Escapes the five HTML-special characters; for example a<b&"c" becomes
   * a&lt;b&amp;&quot;c&quot;.
   */
  private String encode(String str) {
    StringBuffer buff = new StringBuffer(str.length());

    for (int i = 0; i < str.length(); i++) {
      char c = str.charAt(i);

      switch (c) {
        case '&':
          buff.append("&amp;");
          break;
        case '<':
          buff.append("&lt;");
          break;
        case '>':
          buff.append("&gt;");
          break;
        case '"':
          buff.append("&quot;");
          break;
        case '\'':
          buff.append("&#39;");
          break;
        default:
          buff.append(c);
      }
    }
    return buff.toString();
  }
}
