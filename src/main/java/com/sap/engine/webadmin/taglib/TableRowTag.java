/*
 * Renders one row of an enclosing TableTag and lets the row's body render between the
 * "tablerow.begin" and "tablerow.end" resources. Each row start flips an "odd" value held in the
 * table tag's TagSupport value map, so rows alternate, and isOdd reads that same value. The
 * TableTag class is loaded on first use and cached in a static field.
 */
package com.sap.engine.webadmin.taglib;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.TagSupport;

public class TableRowTag extends TagSupport{

  /**
   * Return true if the current row is odd one ( 1 , 3 , 5 ).
   */  
  public boolean isOdd(){
    // The tag must be nested inside a TableTag, because the result is used without a null check.
    TableTag tb = (TableTag)TagSupport.findAncestorWithClass(this,tableTagClass == null ? (tableTagClass = classForName("com.sap.engine.webadmin.taglib.TableTag")) : tableTagClass);
    // The first row's doStartTag sets "odd" and the second row's removes it, so rows 1, 3 and 5
    // see true here.
    return (tb.getValue("odd") != null) ? true : false;
  }
  
  public int doStartTag() throws JspException {
    TableTag tb = (TableTag)TagSupport.findAncestorWithClass(this,tableTagClass == null ? (tableTagClass = classForName("com.sap.engine.webadmin.taglib.TableTag")) : tableTagClass);
    // toggle the odd/even marker on the enclosing table
    if (tb.getValue("odd") != null){
      tb.removeValue("odd");
    }else{
      tb.setValue("odd","true");
    }
    tb.getColumns();
    JspWriter out = pageContext.getOut();
    try{
      out.print(TagUtil.getResource("tablerow.begin",pageContext.getSession()));           
    }catch(IOException ioe){         
      // Only the IOException's text is kept in the JspException.
      throw new JspException(ioe.toString());
    }                 
    return EVAL_BODY_INCLUDE;  
  }
  
  public int doEndTag() throws JspException {  
    JspWriter out = pageContext.getOut();
    try{
      out.print(TagUtil.getResource("tablerow.end",pageContext.getSession()));           
    }catch(IOException ioe){         
    }                
		return EVAL_PAGE;
  }
  
  /**
   *Release all allocated resources.
   *
   */  
  public void release() {
    super.release();
  }
  /**
   * Loads the class with the given name.
   *
   * @param name
   * @return the loaded class
   */
  static Class classForName(String name) {
    try {
      // Turns the checked ClassNotFoundException into an Error, so callers need no throws clause.
      return Class.forName(name);
    } catch(ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

  /**
   * Field tableTagClass
   */
  static Class tableTagClass;

}
