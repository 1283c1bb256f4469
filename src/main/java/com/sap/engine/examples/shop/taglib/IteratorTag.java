package com.sap.engine.examples.shop.taglib;

import java.util.Collection;
import java.util.Iterator;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyTagSupport;

/**
 * Iterates over a collection, exposing each element under the tag id.
 */
public class IteratorTag extends BodyTagSupport {

    /**
     * Null collection makes doStartTag skip the body entirely, so no variable is ever set.
     */
    private Collection collection;
    private String type;
    private Iterator iterator;

    /**
     * Sets property
     * 
     * @param collection
     *            A collection attribute
     */
    public void setCollection(Collection collection) {
	this.collection = collection;
    }

    /**
     * Sets property
     * 
     * @param type
     *            A type attribute
     */
    public void setType(String type) {
	this.type = type;
    }

    /**
     * Creates an iterator and assigns its value to id variable
     * 
     * @return SKIP_BODY or EVAL_BODY_BUFFERED
     */
    public int doStartTag() {
	if (collection == null) {
	    return SKIP_BODY;
	}
	iterator = collection.iterator();
	if (iterator.hasNext()) {
	    // Only set when an element exists, so an empty collection never evaluates the body.
	    pageContext.setAttribute(id, iterator.next());
	    return EVAL_BODY_BUFFERED;
	} else {
	    return SKIP_BODY;
	}
    }

    /**
     * Moves to the next element in collection
     * 
     * @return SKIP_BODY or EVAL_BODY_BUFFERED
     * @exception JspException
     *                Thrown when the body content cannot be written out
     */
    public int doAfterBody() throws JspException {
	try {
	    // Each pass writes the buffered body to the enclosing writer and clears it, so output from
	    // one element is not repeated with the next.
	    super.bodyContent.writeOut(super.getPreviousOut());
	    super.bodyContent.clearBody();
	} catch (Exception ex) {
	    // Only the message is kept; the original exception is not chained.
	    throw new JspException(ex.getMessage());
	}
	// Relies on the iterator created in doStartTag; the body runs once per element.
	if (iterator.hasNext()) {
	    pageContext.setAttribute(id, iterator.next());
	    return EVAL_BODY_BUFFERED;
	} else {
	    return SKIP_BODY;
	}
    }

}
