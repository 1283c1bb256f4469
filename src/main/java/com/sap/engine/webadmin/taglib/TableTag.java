package com.sap.engine.webadmin.taglib;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * Outer table tag; also holds the row-parity values and the column count that nested row and size
 * tags read.
 */
public class TableTag extends TagSupport{

    /**
     * Width of the table
     * Value should be e.g. "100" or "100%"
     */
    protected String width = null;

    /**
     * Number of columns
     */
    protected String columns = null;

    /**
     * Color of the table
     */
    protected String bgColor = "#4f556a";

    /**
     * Table align parameter
     * Can be "left", "right",...
     */
    protected String align =  "";

    public String getWidth() {
        return width;
    }
    public void setWidth(String width) {
        this.width = width;
    }

    /**
     * Gets the number of columns.
     */
    public String getColumns(){
        return this.columns;
    }

    /**
     * Sets the number of columns
     */
    public void setColumns(String columns){
		this.columns = columns;
	}

    /**
     * Sets the color of tables
     */
    public void setBgColor(String bgColor){
        this.bgColor = bgColor;
    }

    /**
     * Sets the align of the table
     */
    public void setAlign(String align){
        this.align = align;
    }

    public int doStartTag() throws JspException {
        String values[] = new String[3];
        // The template needs one more static part than there are values, hence length+1.
        String staticContent[] = TagUtil.getParsedResource("table.begin.1", values.length+1, pageContext.getSession());


        JspWriter out = pageContext.getOut();
        try{
            // Values are wrapped in quotes for use as attribute values; an unset width is written
            // as "null".
            values[0] = "\"" + width + "\"";
            values[1] = "\"" + bgColor + "\"";
            values[2] = "\"" + align + "\"";
            out.print(TagUtil.setValuesToAttributes(staticContent,values));
        }catch(IOException ioe){
        }
        return EVAL_BODY_INCLUDE;
    }

    public int doEndTag() throws JspException {
        JspWriter out = pageContext.getOut();
        try{
            out.print(TagUtil.getResource("table.end",pageContext.getSession()));
        }catch(IOException ioe){
        }
        return EVAL_PAGE;
    }

    public void release() {
        super.release();
    }

}
