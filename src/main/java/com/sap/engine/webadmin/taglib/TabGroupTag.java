/*
 * Draws the strip of tab headers for a tab pane and holds the state that its child TabTag
 * instances share through the "first" and "previous" values. When submitForm is set, it also
 * writes a script that sets the clicked tab name into a hidden field "tab_" plus the pane name,
 * then submits the page's second form. doEndTag picks the right-hand edge image from whether the
 * last tab was selected, then clears both values.
 */
package com.sap.engine.webadmin.taglib;

import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.TagSupport;

public class TabGroupTag extends TagSupport {
  String submitForm = null;

  public void setSubmitForm(String submitForm) {
    this.submitForm = submitForm;
  }
  
  String getSubmitForm() {
    return submitForm;
  }
  
  public  int doStartTag() throws JspException {
    JspWriter out = super.pageContext.getOut();
    try {
      if (getSubmitForm() != null) {
        // The direct parent must be a TabPaneTag, or the cast throws ClassCastException.
        String paneName = ((TabPaneTag) getParent()).getName();
        out.println("<script language=\"javascript\">");
        out.println("\tfunction onTabClick(name) {");
        // The index 1 selects the page's second form; TabTag writes to the same form index.
        out.println("\t\tvar f=document.forms[1];");
        out.println("\t\tf.action = '" + submitForm + "';");
        out.println("\t\tf.tab_" + paneName + ".value = name;");
        out.println("\t\tf.submit();");
        out.println("\t}");
        out.println("</script>");
        out.println("<input type=\"hidden\" name=\"tab_" + paneName + "\">");
      }
      out.print(TagUtil.getResource("tabgroup.begin", super.pageContext.getSession()));
    } catch (java.io.IOException ie) {
      throw new JspException(ie.toString());
    }
    return TagSupport.EVAL_BODY_INCLUDE;
  }
  
  public  int doEndTag() throws JspException {
    JspWriter out = super.pageContext.getOut();
    HttpSession session = super.pageContext.getSession();
    try {
      String globaFinaltResource = null;
      // The last TabTag's doEndTag leaves "previous" set only when that tab was selected, so the
      // edge image matches the selected style.
      if (this.getValue("previous") != null) {
        globaFinaltResource = TagUtil.getResource("right_selected", session);
      } else {
        globaFinaltResource = TagUtil.getResource("right_unselected", session);
      }
      out.print("<td><IMG src=\"" + globaFinaltResource + "\" border=0>");
      out.print(TagUtil.getResource("tabgroup.end", session));
    } catch (java.io.IOException ie) {
      throw new JspException(ie.toString());
    }
    // These are cleared here and in release so the next group starts without flags left over from
    // this one.
    this.removeValue("first");
    this.removeValue("previous");
    return TagSupport.EVAL_PAGE;
  }
  
  public void release() {
    super.release();
    this.removeValue("first");
    this.removeValue("previous");
  }
  
}
