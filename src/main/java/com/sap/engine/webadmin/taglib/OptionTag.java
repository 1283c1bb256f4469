/*
 * JSP tag that writes the session's "option.begin" fragment with two values, the quoted value and
 * a selection keyword. It then includes its body and writes "option.end". Unlike the line and
 * panel tags, it turns write failures into JspException.
 */
package com.sap.engine.webadmin.taglib;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.TagSupport;

public class OptionTag extends TagSupport {

    protected String value = null;

    protected String selected = null;

    public void setValue(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    public void setSelected(String selected) {
        this.selected = selected;
    }

    public String getSelected() {
        return selected;
    }

    public int doStartTag() throws JspException {
	JspWriter writer = super.pageContext.getOut();
	String values[] = new String[2];
	String staticContent[] = TagUtil.getParsedResource("option.begin", values.length + 1, super.pageContext.getSession());
	try {
	    // An unset value is inserted as "null" in quotes.
	    values[0] = "\"" + value + "\"";

	    // Any non-empty selected string, even "false", produces "selected".
	    if (selected != null && !selected.equals(""))
		values[1] = "selected";
	    else
		values[1] = "";

	    writer.print(TagUtil.setValuesToAttributes(staticContent, values));
	    } catch (IOException e) {
		// Rethrowing stops the page instead of silently dropping the output.
		throw new JspException(e.toString());
	    }

	return EVAL_BODY_INCLUDE;
    }

    public int doEndTag() throws JspException {
	JspWriter writer = super.pageContext.getOut();
	try {
	    writer.print(TagUtil.getResource("option.end", super.pageContext.getSession()));
	} catch (IOException e) {
	    throw new JspException(e.toString());
	}
	return EVAL_PAGE;
    }
    public void release() {
        super.release();
    }

}
