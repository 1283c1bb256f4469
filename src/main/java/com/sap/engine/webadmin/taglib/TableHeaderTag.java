/*
 * Opens a table header row using the parent TableTag's column count. At the end tag, it appends a
 * help element keyed by helpId when one is set, then the closing resource. The direct parent must
 * be a TableTag.
 */
package com.sap.engine.webadmin.taglib;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.TagSupport;

public class TableHeaderTag extends TagSupport {
  private String helpId = null;
  
  private static String[] staticHelpContent;
  
  public void setHelpId(String helpId) {
    this.helpId = helpId;
  }
  
  public  int doStartTag() throws JspException {
    String values[] = new String[1];
    // One value, so a count of 2 is requested.
    String staticBeginHeaderContent[] = TagUtil.getParsedResource("tableheader.begin.1", values.length + 1, super.pageContext.getSession());
    String columns = ((TableTag) getParent()).getColumns();
    JspWriter out = super.pageContext.getOut();
    try {
      // The column count is quoted, so null columns print as the text null in quotes.
      values[0] = "\"" + columns + "\"";
      out.print(TagUtil.setValuesToAttributes(staticBeginHeaderContent, values));
    } catch (java.io.IOException ie) {}
    return TagSupport.EVAL_BODY_INCLUDE;
  }
  
  public  int doEndTag() throws JspException {
    String values[] = new String[1];
    String staticHelpContent[] = TagUtil.getParsedResource("tableheader.help.1", values.length + 1, super.pageContext.getSession());
    JspWriter out = super.pageContext.getOut();
    try {
      // Without helpId the help template is still fetched, but nothing from it is printed.
      if (helpId != null) {
        values[0] = helpId;
        out.print(TagUtil.setValuesToAttributes(staticHelpContent, values));
      } 
      out.print(TagUtil.getResource("tableheader.end", super.pageContext.getSession()));
    } catch (java.io.IOException ie) {}
    return TagSupport.EVAL_PAGE;
  }
  
  public void release() {
    super.release();
  }
}
