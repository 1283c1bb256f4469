/*
 * Opens the outer container of a tab pane and records which tab the user chose. A request
 * parameter "tab_<name>", sent by a tab link or by the hidden field TabGroupTag writes, is copied
 * into session attribute "pane.<name>.currentTab". TabTag and TabPaneBodyTag read that attribute.
 * Nested tags get the pane name through getName, so name must be set before they run.
 */
package com.sap.engine.webadmin.taglib;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.TagSupport;

public class TabPaneTag extends TagSupport {
  protected String name   = null;
  protected String width  = null;
  protected String height = null;

  private static String[] staticContent;

  public String getName() {
    return this.name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public String getWidth() {
    return this.width;
  }

  public void setWidth(String width) {
    this.width = width;
  }

  public String getHeight() {
    return this.height;
  }

  public void setHeight(String height) {
    this.height = height;
  }

  public  int doStartTag() throws JspException {
    HttpSession session = super.pageContext.getSession();
    String beginContent = TagUtil.getResource("tabpane.begin.1", session);
    String[] values = null;
    // A height attribute switches to the "tabpane.begin.2" template, which takes two values
    // instead of one.
    if (height != null) {
       beginContent = TagUtil.getResource("tabpane.begin.2", session);
    }
        
    HttpServletRequest request = (HttpServletRequest) super.pageContext.getRequest();
    String tab = request.getParameter("tab_" + name);
    // The stored selection is overwritten only when the parameter is present, so the choice
    // persists across requests that omit it.
    if (tab != null) {
      session.setAttribute("pane." + name + ".currentTab", tab);
    }
        
    if (height != null) {
      values = new String[2];
    } else {
      values = new String[1];
    }
    JspWriter out = super.pageContext.getOut();
    try {
      values[0] = "\"" + this.width +"\"";
      if (height != null) {
        values[1] = "\"" + this.height +"\"";
      }

      // The requested count is values.length + 1: 2 with width only, 3 with both width and height.
      String[] staticContent = TagUtil.initStaticContent(beginContent, values.length+1);
      out.print(TagUtil.setValuesToAttributes(staticContent, values));
      
    } catch (Exception e) {
      e.printStackTrace();
    }
    return TagSupport.EVAL_BODY_INCLUDE;
  }
  
  public  int doEndTag() throws JspException {
    JspWriter out = super.pageContext.getOut();
    try {
      out.print(TagUtil.getResource("tabpane.end", super.pageContext.getSession()));
    } catch (java.io.IOException ie) {}
    
    return TagSupport.EVAL_PAGE;
  }

  public void release() {
    super.release();
    this.name = null;
  }
}
