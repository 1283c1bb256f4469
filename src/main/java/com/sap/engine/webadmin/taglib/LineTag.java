/*
 * JSP tag that writes the session's "line.begin" fragment with a value filled in from the format
 * class, includes its body, then writes "line.end".
 */
package com.sap.engine.webadmin.taglib;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.TagSupport;

public class LineTag extends TagSupport {

	protected String formatClass = "";

	public void setFormatClass(String formatClass){
		this.formatClass = formatClass;
	}

	public int doStartTag() throws JspException {
		String values[] = new String[1];
		if (formatClass != null && formatClass.trim().length() > 0) {
			values[0] = "class=\"" + formatClass + "\"";
		} else {
			values[0] = "";
		}
		// Asks for values.length + 1 pieces, one more than the number of values to insert.
		String staticContent[] = TagUtil.getParsedResource("line.begin",
				values.length + 1, super.pageContext.getSession());
		// The value inserted is the quoted class. For example, formatClass grid gives "grid", and
		// the default empty class gives two quote marks.
		values[0] = "\"" + formatClass + "\"";
		JspWriter writer = super.pageContext.getOut();
		try {
			writer.print(TagUtil.setValuesToAttributes(staticContent, values));
		} catch (IOException e) {
		}
		return EVAL_BODY_INCLUDE;
	}

	public int doEndTag() throws JspException {
		JspWriter writer = super.pageContext.getOut();
		try {
			writer.print(TagUtil.getResource("line.end", super.pageContext.getSession()));
		} catch (IOException e) {
		}
		return EVAL_PAGE;
	}

	public void release() {
		super.release();
	}

}
