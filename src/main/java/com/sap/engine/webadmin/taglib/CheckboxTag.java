/*
 * Prints a checkbox start resource with the quoted name and a checked marker filled in, then
 * includes the body. The checked attribute is expected to be set, because it is compared with
 * equals.
 */
package com.sap.engine.webadmin.taglib;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.TagSupport;

public class CheckboxTag extends TagSupport {
    protected String name;
    protected String checked;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getChecked() {
        return checked;
    }

    public void setChecked(String checked) {
        this.checked = checked;
    }

    public int doStartTag() throws JspException {
        String[] values = new String[2];
        String[] pres = TagUtil.getParsedResource("checkbox.begin.1", values.length + 1, pageContext.getSession());
        JspWriter out = pageContext.getOut();

        try {
            values[0] = "\"" + name + "\"";

            // Only the exact lowercase "true" marks the box. "True" or "yes" leaves the second
            // value empty.
            if (checked.equals("true"))
                values[1] = "checked";
            else
                values[1] = "";

            out.print(TagUtil.setValuesToAttributes(pres, values));
        }
        catch (IOException ignore1) {
        }

        return EVAL_BODY_INCLUDE;
    }

    public void release() {
        // Clears both attributes before the superclass release.
        name = null;
        checked = null;
        super.release();
    }
}
