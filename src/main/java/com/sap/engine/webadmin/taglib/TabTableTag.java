/*
 * Wraps a tabbed table. doStartTag prints a begin resource and the body follows. doEndTag prints a
 * middle resource, includes the JSP named by bodyPage, and prints a closing resource.
 */
package com.sap.engine.webadmin.taglib;

import javax.servlet.ServletException;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.TagSupport;

public class TabTableTag extends TagSupport {
  protected String bodyPage  = null;
  
  public String getBodyPage() {
    return this.bodyPage;
  }

  public void setBodyPage(String bodyPage) {
    this.bodyPage = bodyPage;
  }
  
  public int doStartTag() throws JspException {
    String body = TagUtil.getResource("tabtable.begin", super.pageContext.getSession());
    JspWriter out = super.pageContext.getOut();
    try {
      out.print(body);
    } catch (java.io.IOException ieo) {
      throw new JspException(ieo.toString());
    }
    return TagSupport.EVAL_BODY_INCLUDE;
  }
  
  public  int doEndTag() throws JspException {
    JspWriter out = super.pageContext.getOut();
    HttpSession session = super.pageContext.getSession();
    try {
      out.print(TagUtil.getResource("tabtable.end.1", session));
      // The include runs after the body is written, so the bodyPage content appears below it. A
      // ServletException here is logged, and the "tabtable.end.2" resource is then not printed. An
      // IOException is rethrown as a JspException.
      super.pageContext.include(bodyPage);
      out.print(TagUtil.getResource("tabtable.end.2", session));
    } catch (ServletException ex) {
      super.pageContext.getServletContext().log("com.sap.engine.webadmin.taglib.TabTableTag", ex);
    } catch (java.io.IOException ie) {
      throw new JspException(ie.toString());
    }
    return TagSupport.EVAL_PAGE;
  }
  
  public void release() {
    super.release();
  }

}
