/*
 * JSP tag that writes the "radio.begin.1" fragment with the quoted name, the quoted value and a
 * checked keyword. It adds no end fragment.
 */
package com.sap.engine.webadmin.taglib;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.TagSupport;

public class RadioTag extends TagSupport {

    protected String name;
    protected String checked;
    protected String value;
    private static String[] staticContent;

    public String getName(){
          return this.name;
    }

    public void setName(String _name){
          this.name=_name;
    }

    public String getValue(){
	  return this.value;
    }

    public void setValue(String _value){
	  this.value = _value;
    }

    public String getChecked(){
	  return this.checked;
    }

    public void setChecked(String _checked){
	  this.checked = _checked;
    }

    public int doStartTag() throws JspException{
	  String values[] = new String[3];
	  String[] staticContent = TagUtil.getParsedResource("radio.begin.1",
							     values.length+1,
							     super.pageContext.getSession());
	  JspWriter writer = super.pageContext.getOut();
	  try{
		// An unset name or value is inserted as "null" in quotes.
		values[0] = "\"" + this.name + "\"";
	    values[1] = "\"" + this.value + "\"";

	    // Only the exact string "true" checks the button; "TRUE" or "yes" leave it unchecked, and
	    // the checked attribute has to be supplied.
	    if (this.checked.equals("true"))
	      values[2] = "checked";
	    else
	      values[2] = "";

            writer.print(TagUtil.setValuesToAttributes(staticContent, values));
	  } catch (IOException e) {
	  }
	  return EVAL_BODY_INCLUDE;
    }

    /**
     * All output comes from doStartTag, so the end only lets the page continue.
     */
    public int doEndTag() throws JspException{
	  return EVAL_PAGE;
    }

    public void release() {
	  super.release();
    }
}
