/*
 * JSP tag that opens a panel with the "panel.begin.1" fragment filled with width, format class,
 * height and align, includes its body, then writes "panel.end". Nested header tags read the column
 * count from it.
 */
package com.sap.engine.webadmin.taglib;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.TagSupport;

public class PanelTag extends TagSupport {
  protected String width = null;
  /**
   * Read by PanelHeaderTag through getColumns rather than written here.
   */
  protected String columns;
  protected String formatClass;
  protected String height = null;
  protected String align = null;

  public String getWidth(){
    return this.width;
  }

  public void setWidth(String width){
    this.width = width;
  }

  public String getColumns(){
    return this.columns;
  }

  public void setColumns(String columns){
    this.columns = columns;
  }

  public String getFormatClass(){
    return this.formatClass;
  }

  public void setFormatClass(String formatClass){
    this.formatClass = formatClass;
  }

  public void setHeight(String height){
    this.height = height;
  }

  public void setAlign(String align){
    this.align = align;
  }

  public int doStartTag() throws JspException {
    String[] values = new String[4];
    String[] staticContent = TagUtil.getParsedResource("panel.begin.1", values.length+1, super.pageContext.getSession());
    JspWriter writer = super.pageContext.getOut();
    try{
      // Width and formatClass are always quoted, so an unset one becomes "null" in quotes, while
      // an unset height or align becomes empty quotes.
      values[0] = "\"" + this.width + "\"";
      values[1] = "\"" + this.formatClass + "\"";

      if (height != null && height.length() > 0)
        values[2] = "\"" + height + "\"";
      else
        values[2] = "\"\"";

      if (align != null && align.length() > 0)
        values[3] = "\"" + align + "\"";
      else
        values[3] = "\"\"";

      writer.print(TagUtil.setValuesToAttributes(staticContent, values));
    } catch (IOException e) {
    }
    // Including the body lets nested header and cell tags write between the begin and end
    // fragments.
    return EVAL_BODY_INCLUDE;
  }

  public int doEndTag() throws JspException{
    JspWriter writer = super.pageContext.getOut();
    try{
      writer.print(TagUtil.getResource("panel.end", super.pageContext.getSession()));
    } catch (IOException e) {
    }
    return EVAL_PAGE;
  }

  public void release() {
    super.release();
  }
}
