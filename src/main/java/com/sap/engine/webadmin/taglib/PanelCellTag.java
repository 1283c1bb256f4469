/*
 * JSP tag that writes the session's "panelcell.begin.1" fragment filled with seven quoted values.
 * These are the format class, a style chosen by type, colspan, height, width, align and vertical
 * align. It then includes the cell body and closes with "panelcell.end".
 */
package com.sap.engine.webadmin.taglib;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.TagSupport;

public class PanelCellTag extends TagSupport {
  protected String formatClass = null;
  protected String type = null;
  protected String align = "left";
  protected String vAlign = "middle";
  protected String colspan = null;
  protected String height = null;
  protected String width = null;
  private static String staticContent[] = null;

  public void setFormatClass(String formatClass){
    this.formatClass = formatClass;
  }

  public void setType(String type){
    this.type = type;
  }

  public String getFormatClass(){
    return this.formatClass;
  }

  public String getType(){
    return this.type;
  }

  /**
   * A null or empty align keeps the current value, which starts as "left"; setVAlign does the same
   * with "middle".
   */
  public void setAlign(String align){
    if (align == null || align.equals("")) return;
    this.align = align;
  }

  public void setVAlign(String vAlign){
    if (vAlign == null || vAlign.equals("")) return;
    this.vAlign = vAlign;
  }

  public void setColspan(String colspan){
    this.colspan = colspan;
  }

  public void setHeight(String height){
    this.height = height;
  }

  public void setWidth(String width){
    this.width = width;
  }

  public int doStartTag() throws JspException{
    String values[] = new String[7];
    String staticContent[] = TagUtil.getParsedResource("panelcell.begin.1", values.length+1, super.pageContext.getSession());
    JspWriter writer = super.pageContext.getOut();
    try {
      // An unset formatClass is inserted as "null" in quotes.
      values[0] = "\"" + this.formatClass + "\"";
      // type is compared directly, so the tag needs a type attribute. "label" gets the grey font
      // style, and any other value gets empty quotes.
      if (type.equals("label"))
	      values[1] = "\"FONT-COLOR:#dddddd\"";
      else
	      values[1] = "\"\"";

      // Each optional attribute becomes its quoted value or an empty quoted string, so all seven
      // slots are always filled; colspan 2, for example, gives "2".
      if (colspan != null && colspan.length() > 0)
        values[2] = "\"" + colspan + "\"";
      else
        values[2] = "\"\"";
      if (height != null && height.length() > 0)
        values[3] = "\"" + height + "\"";
      else
        values[3] = "\"\"";
      if (width != null && width.length() > 0)
	      values[4] = "\"" + width + "\"";
      else
	      values[4] = "\"\"";
      if (align != null && align.length() > 0)
	      values[5] = "\"" + align + "\"";
      else
	      values[5] = "\"\"";
      if (vAlign != null && vAlign.length() > 0)
	      values[6] = "\"" + vAlign + "\"";
      else
	      values[6] = "\"\"";

      // Write failures are ignored, and the body is still included.
      writer.print(TagUtil.setValuesToAttributes(staticContent, values));

    } catch (IOException e) {
    }
    return EVAL_BODY_INCLUDE;
  }

  public int doEndTag()
    throws JspException {
    JspWriter writer = super.pageContext.getOut();
    try {
      writer.print(TagUtil.getResource("panelcell.end", super.pageContext.getSession()));
    } catch (IOException e) {
    }
    return EVAL_PAGE;
  }

  /**
   * Clears formatClass and type; colspan, height and width keep their values on a reused instance.
   */
  public void release() {
    formatClass = null;
    type = null;
    align="center";
    align="middle";
    super.release();
  }
}
