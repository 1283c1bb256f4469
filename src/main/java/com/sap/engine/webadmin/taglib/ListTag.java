/*
 * JSP tag that renders a list by placing its attributes in the request under "templates.list."
 * keys and then including the list template, which can read them from the request. The tag
 * produces no body output of its own, and doEndTag lets the rest of the page run. It also looks up
 * an enclosing FormTag through a Class object loaded once and cached.
 */
package com.sap.engine.webadmin.taglib;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

public class ListTag extends TagSupport {
    protected String dataName = null;
    protected String title = null;
    protected String size = null;
    protected String width = null;
    protected String color = null;
    protected String selected = null;
    protected String selectName = null;
    /**
     * Used when the page does not set the action attribute.
     */
    protected String action = "service";

    public void setAction(String action) {
        this.action = action;
    }

    public String getAction() {
        return action;
    }

    public String getDataName() {
        return dataName;
    }

    public void setDataName(String dataName) {
        this.dataName = dataName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getWidth() {
        return width;
    }

    public void setWidth(String width) {
        this.width = width;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getSelected() {
        return selected;
    }

    public void setSelected(String selected) {
        this.selected = selected;
    }

    public String getSelectName() {
        return selectName;
    }

    public void setSelectName(String selectName) {
        this.selectName = selectName;
    }

    public int doStartTag() throws JspException {
        ServletRequest request = pageContext.getRequest();
        // Request attributes stay visible to the included page and to the rest of the request.
        // Under the servlet API, a null value removes the key, so an unset title leaves no value
        // from an earlier list.
        request.setAttribute("templates.list.dataName", this.dataName);
        request.setAttribute("templates.list.title", this.title);
        request.setAttribute("templates.list.size", this.size);
        // Defaults are written into the fields themselves, so a reused tag instance keeps "100%"
        // and "white" after this call.
        if (width == null)
            width = "100%";
        request.setAttribute("templates.list.width", this.width);
        if (color == null)
            color = "white";
        request.setAttribute("templates.list.color", this.color);
        request.setAttribute("templates.list.selected", this.selected);
        request.setAttribute("templates.list.selectName", this.selectName);
        request.setAttribute("templates.list.action", this.action);

	// findAncestorWithClass returns null when no FormTag encloses this tag. The FormTag class is
	// looked up by name only on first use and then cached.
	FormTag ancestorTag = (FormTag) findAncestorWithClass(this, (formTagClass == null) ? formTagClass = loadClass("com.sap.engine.webadmin.taglib.FormTag") : formTagClass);

        try {
            // The include happens in doStartTag, so the list is rendered before any body; the body
            // itself is skipped by the SKIP_BODY return value.
            super.pageContext.include("/administrator/templates/list.jsp");
        } catch (ServletException e) {
            // A failed include is logged to the servlet context, an I/O failure is printed, and in
            // both cases the page goes on with the body skipped.
            super.pageContext.getServletContext().log("com.sap.engine.webadmin.taglib.ListTag", e);
        } catch (IOException ioe) {
	    ioe.printStackTrace();
	}
        return SKIP_BODY;
    }

    public int doEndTag() throws JspException {
        return EVAL_PAGE;
    }

    public void release() {
        super.release();
    }

    /**
     * Filled lazily by doStartTag and shared by all instances.
     */
    static Class formTagClass;
    static Class loadClass(String className) {
	try {
	    return Class.forName(className);
	} catch (ClassNotFoundException e) {
	    // Turns ClassNotFoundException into an Error, which passes through the catch blocks in
	    // doStartTag.
	    throw new NoClassDefFoundError(e.getMessage());
	}
    }
}
