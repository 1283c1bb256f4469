/*
 * Prints a table cell's opening from one of two templates, column header or data cell, then the
 * body, then a closing resource. A data cell takes its background from bgColor or, failing that,
 * from the enclosing TableRowTag's odd/even state, which gives alternating row shading.
 */
package com.sap.engine.webadmin.taglib;

import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.TagSupport;

public class TableCellTag extends TagSupport {
  
  protected String columnHeader = null;
  protected String bgColor = null;
  /**
   * align and vAlign default to "left" and "middle" when those attributes are not given.
   */
  protected String align = "left";
  protected String vAlign = "middle";
  protected String width = null;

  public String getColumnHeader() {
    return this.columnHeader;
  }

  public void setColumnHeader(String columnHeader) {
    this.columnHeader = columnHeader;
  }

  public void setBgColor(String bgColor) {
    this.bgColor = bgColor;
  }

  public void setAlign(String align) {
    this.align = align;
  }
  
  public void setVAlign(String vAlign) {
    this.vAlign = vAlign;
  }

  public void setWidth(String width) {
    this.width = width;
  }

  public int doStartTag() throws JspException {
    JspWriter out = super.pageContext.getOut();
    // This finds the nearest TableRowTag ancestor, not necessarily the direct parent, and only
    // data cells use it.
    TableRowTag row = (TableRowTag) TagSupport.findAncestorWithClass(this, TableRowTag.class);
    String[] values = null;
        
    HttpSession session = super.pageContext.getSession();
    try {
      // A header is chosen only when columnHeader parses as Boolean true ("true" in any case).
      // "false" or any other text gives a data cell.
      if ((columnHeader != null) && (new Boolean(columnHeader).booleanValue())) {
        // column header	
        String staticColHead[] = TagUtil.getParsedResource("tablecell.begin.header", (values = new String[3]).length + 1, session);
        values[0] = "\"" + this.align + "\"";
        values[1] = "\"" + this.vAlign + "\"";
        if (width != null) {
          values[2] = "\"" + this.width +"\"";
        } else values[2] = "\"\"";
        out.print(TagUtil.setValuesToAttributes(staticColHead, values));
      } else {
        String staticBeginCellContent[] = TagUtil.getParsedResource("tablecell.begin.1", (values = new String[4]).length + 1, session);
        // The background value is inserted without quotes, unlike the other three.
        values[0] = resolveBgColor(row);
        values[1] = "\"" + align + "\"";
        values[2] = "\"" + vAlign + "\"";
        if (width != null) {
          values[3] = "\"" + this.width +"\"";
        } else values[3] = "\"\"";
        out.print(TagUtil.setValuesToAttributes(staticBeginCellContent, values));
      }
    } catch (java.io.IOException ie) {}
    return TagSupport.EVAL_BODY_INCLUDE;
  }
  
  public  int doEndTag() throws JspException { 
    JspWriter out = super.pageContext.getOut();
    try {
      out.print(TagUtil.getResource("tablecell.end", super.pageContext.getSession()));
    } catch (java.io.IOException ie) {}
    return TagSupport.EVAL_PAGE;
  }
  
  public void release() {
    super.release();
  }
  
  /**
   * An explicit bgColor wins. Otherwise odd rows get "#ebead8" and even rows "#f5f4e7". Without
   * bgColor, a TableRowTag ancestor is required.
   */
  private String resolveBgColor(TableRowTag row) {
    if (bgColor != null) return bgColor;
    else {
      if (row.isOdd()) return "#ebead8";
      else return "#f5f4e7";
    } 
  }
}
