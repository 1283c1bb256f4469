/*
 * Renders a tab pane's content area by including the JSP page registered for the current tab,
 * wrapped in begin and end resources. The tab name comes from session key "pane.<name>.currentTab"
 * and the page from request attribute "pane.<name>.tab.<tab>". TabPaneTag and TabTag set these
 * earlier in the request, so this tag must come after the tab group.
 */
package com.sap.engine.webadmin.taglib;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.TagSupport;

public class TabPaneBodyTag extends TagSupport {
  private String paneName = null;
  
  public  int doStartTag() throws JspException {
    TabPaneTag pane = (TabPaneTag) getParent();
    paneName = pane.getName();
    
    JspWriter out = super.pageContext.getOut();
    try {
      out.print(TagUtil.getResource("tabpanebody.begin", super.pageContext.getSession()));
    } catch (java.io.IOException ie) {}
    
    HttpSession session = super.pageContext.getSession();
    String tab = (String) session.getAttribute("pane." + paneName + ".currentTab");
    String page = null;
    HttpServletRequest request = (HttpServletRequest) super.pageContext.getRequest();

    // With no current tab in the session nothing is included; only the wrappers print.
    if (tab != null) {
      page = (String) request.getAttribute("pane." + paneName + ".tab." + tab);
      // If the current tab registered no page in this request, for example because its TabTag had
      // no page, the session's default tab is used instead.
      if (page == null) {
        tab = (String) session.getAttribute("pane." + paneName + ".defaultTab");
        page = (String) request.getAttribute("pane." + paneName + ".tab." + tab);      
      }
      try {
        // Include failures are logged to the servlet context rather than thrown, so the rest of
        // the page still renders.
        super.pageContext.include(page);
      }catch(java.io.IOException ioe){
        super.pageContext.getServletContext().log("com.sap.engine.webadmin.taglib.TabPaneBodyTag", ioe);
      }catch(javax.servlet.ServletException se){ 
        super.pageContext.getServletContext().log("com.sap.engine.webadmin.taglib.TabPaneBodyTag", se);
      }
    }
    
    return TagSupport.EVAL_BODY_INCLUDE;
  }
  
  public  int doEndTag() throws JspException {
    JspWriter out = super.pageContext.getOut();
    try {
      out.print(TagUtil.getResource("tabpanebody.end", super.pageContext.getSession()));
    } catch (java.io.IOException ie) {}
    
    return TagSupport.EVAL_PAGE;
  }
  
  public void release() {
    super.release();
  }
}
