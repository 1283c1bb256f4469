/*
 * JSP tag that writes the session's "line.begin" fragment from TagUtil, includes its body, then
 * writes "line.end". Neither doStartTag nor doEndTag reads the value or brightness attributes.
 */
package com.sap.engine.webadmin.taglib;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.TagSupport;

public class LabelTag extends TagSupport {

	protected String value;
	protected String brightness;

	public String getValue() {
		return value;
	}

	public void setValue(String _value) {
		value = _value;
	}

	public String getBrightness() {
		return brightness;
	}

	public void setBrightness(String _brightness) {
		brightness = _brightness;
	}

	public int doStartTag() throws JspException {
		JspWriter writer = super.pageContext.getOut();
		try {
			writer.print(TagUtil.getResource("line.begin", super.pageContext.getSession()));
		} catch (IOException e) {}
		return EVAL_BODY_INCLUDE;
	}

	public int doEndTag() throws JspException {
		JspWriter writer = super.pageContext.getOut();
		try {
			writer.print(TagUtil.getResource("line.end", super.pageContext.getSession()));
		} catch (IOException e) {}
		return EVAL_PAGE;
	}

	public void release() {
		super.release();
	}
}
