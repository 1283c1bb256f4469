/*
 * Renders an HTML select element. doStartTag fills six values from the tag's attributes and prints
 * them through a template resource looked up for the session. The JSP body, the options, then
 * prints. doEndTag closes the element with a second resource. Attributes reach the tag through the
 * setters before doStartTag reads them.
 */
package com.sap.engine.webadmin.taglib;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.TagSupport;

public class SelectTag extends TagSupport {

  protected String width  = null;
  protected String name   = null;
  protected String size   = null;
  protected String onChange = null;
  protected String multiple = null;
  protected String color    = null;

  public String getWidth() {
    return this.width;
  }

  public void setWidth(String width) {
    this.width = width;
  }

  public String getName() {
    return this.name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public String getSize() {
    return this.size;
  }

  public void setSize(String size) {
    this.size = size;
  }

  public String getOnChange() {
    return this.onChange;
  }

  public void setOnChange(String onChange) {
    this.onChange = onChange;
  }

  public String getMultiple() {
    return this.multiple;
  }

  public void setMultiple(String multiple) {
    this.multiple = multiple;
  }
  
  public String getColor() {
    return this.color;
  }
  
  public void setColor(String color) {
    this.color = color;
  }

  public int doStartTag() throws JspException {
    String[] values = null;
    // The values array is created inside the argument, so its length of 6 plus one is the count
    // requested from TagUtil. The same array is filled below, so its order must match what the
    // "select.begin.1" resource expects.
    String[] staticBeginSelectContent = TagUtil.getParsedResource("select.begin.1", (values=new String[6]).length + 1, super.pageContext.getSession());
    JspWriter out = super.pageContext.getOut();
    try {
      // Without a color attribute the first value falls back to "gainsboro".
      if (color != null) values[0] = color;
      else values[0] = "gainsboro";
      
      // Width is inserted without quotes, while name and size are wrapped in double quotes. A null
      // name or size therefore prints as the text null inside quotes.
      values[1] = this.width;
      values[2] = "\"" + this.name +"\"";
      values[3] = "\"" + this.size +"\"";
      if (this.onChange != null) values[4] =  "\"" + this.onChange +"\"";
      else values[4] = "\"\"";
      // Any non-null multiple attribute, even "false", emits the bare word multiple. Otherwise an
      // empty quoted string keeps the slot filled.
      if (this.multiple != null) values[5] =  "multiple";
      else values[5] = "\"\"";
      
      out.print(TagUtil.setValuesToAttributes(staticBeginSelectContent, values));
    } catch (java.io.IOException ie) {
      throw new JspException(ie.toString());
    }
    // Including the body puts the nested option content between the begin and end resources.
    return TagSupport.EVAL_BODY_INCLUDE;
  }
  
  public int doEndTag() throws JspException { 
    JspWriter out = super.pageContext.getOut();
    try {
      out.print(TagUtil.getResource("select.end", super.pageContext.getSession()));
    } catch (java.io.IOException ie) {
      throw new JspException(ie.toString());
    }
    return TagSupport.EVAL_PAGE;
  }
  
  public void release() {
    super.release();
  }
  
}
