package com.sap.engine.webadmin.taglib;

import java.io.IOException;
import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Map;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyTag;
import javax.servlet.jsp.tagext.BodyTagSupport;
import javax.servlet.jsp.tagext.Tag;

/**
 * Iterates a request attribute that may be a Collection, a Map (as its entries) or an array,
 * exposing each element as a page attribute named by the tag id.
 */
public class IteratorTag extends BodyTagSupport {

    private String type = null; // type of data elements in Collection
    private String dataName = null; // name of request's attribute, which is a Collection of "type" values
    private Object data = null; // casted to Array
    private String elementIndex = null; // name of variable for index of current element
    private int index = 0; // index of current element

    public void setDataName(String _dataName) {
          this.dataName = _dataName;
    }

    public void setType(String _type) {
	  this.type = _type;
    }

    public boolean isLast() {
	  return (this.index == Array.getLength(this.data)-1) ? true:false;
    }

    public void setElementIndex(String elementIndex) {
	  this.elementIndex = elementIndex;
    }

    /**
     * Returns SKIP_BODY when the attribute is absent, empty or of another type, so the body is
     * never evaluated.
     */
    public int doStartTag() {
	  Object obj;
	  try {
	      obj = pageContext.getRequest().getAttribute(dataName);
	      if (obj == null) { // go to doEndTag()
		    return Tag.SKIP_BODY;
	      }
	      if (obj instanceof Collection) {
		    this.data = ((Collection)obj).toArray();
	      }
	      if (obj instanceof Map) {
		    this.data = ((Map)obj).entrySet().toArray();
	      }
	      // An array is used as is; Collections and Maps are copied into Object arrays so that the
	      // Array reflection calls work on all three.
	      if (obj.getClass().isArray())
		    this.data = obj;
	      if (this.data == null) { // go to doEndTag()
		    return Tag.SKIP_BODY;
	      }
	      if (this.index < Array.getLength(this.data)) {
		    pageContext.setAttribute(super.id, Array.get(this.data, index)); // the first element becomes "current"
		    if (this.elementIndex != null)
			  pageContext.setAttribute(this.elementIndex, String.valueOf(index));
		    // go to doAfterBody()
		    return BodyTag.EVAL_BODY_TAG;
	      } else { // go to doEndTag()
		    return Tag.SKIP_BODY;
	      }
	  } catch (Exception e) {
		return -1;
	  }
    }

    /**
     * Flushes each pass of the body to the enclosing writer before clearing it, so the output of
     * every iteration is kept.
     */
    public int doAfterBody()
	  throws JspException {
	  try {
		bodyContent.writeOut(getPreviousOut());
		bodyContent.clearBody();
	  } catch (IOException ioe) {
	  }
	  this.index++;
	  if (this.index < Array.getLength(this.data)) {
		pageContext.setAttribute(super.id, Array.get(this.data, index)); // the current element becomes "next"
		if (this.elementIndex != null)
		      pageContext.setAttribute(this.elementIndex, String.valueOf(index));
		// reEvaluation of the body
		return BodyTag.EVAL_BODY_TAG;
	  } else { // normal loop termination
		return Tag.SKIP_BODY;
	  }
    }

    /**
     * Resets the index so that a pooled instance starts again from the first element.
     */
    public void release() {
	  this.data = null;
	  this.dataName = null;
	  this.elementIndex = null;
	  this.index = 0;
	  type = null;
	  super.release();
    }
}
