package com.sap.engine.examples.shop.taglib;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * Looks an object up in the naming system by its name and makes it the page attribute of the tag's
 * id; LookupTEI declares that variable, of the tag's type, from the closing tag to the end of the page.
 */
public class LookupTag extends TagSupport {

  private String name;
  private String type;

  /**
   * Sets property
   *
   * @param name  the name the object is looked up by
   */
  public void setName(String name) {
    this.name = name;
  }

  /**
   * Sets property
   *
   * @param type  the class of the variable (read by LookupTEI)
   */
  public void setType(String type) {
    this.type = type;
  }

  /**
   * Looks the object up and assigns it to the id variable
   *
   * @return EVAL_PAGE
   * @exception JspException  Thrown when the name is bound to nothing
   */
  public int doEndTag() throws JspException {
    try {
      pageContext.setAttribute(id, new InitialContext().lookup(name));
    } catch (NamingException ne) {
      throw new JspException("Cannot look up " + name + ": " + ne.getMessage());
    }
    return EVAL_PAGE;
  }
}
