/*
 * Builds a flat, ordered list of the JSP elements found in the parser's input and runs them in
 * that order. In both parse methods the parser's root element identifies the next element, that
 * element parses itself, and runs of adjacent template data are merged into one TemplateData.
 * parse reads to the end of input, while parseTo stops before a given end tag for nested content.
 * Both return a new collection and leave this one unchanged.
 */
package com.sap.engine.services.servlets_jsp.lib.jspparser.syntax;

import com.sap.engine.services.servlets_jsp.lib.jspparser.exceptions.JspParseException;

import java.util.LinkedList;

public class ElementCollection extends Element {

	public ElementCollection() {
	}

	public ElementCollection(Parser parser) {
		this.parser = parser;
	}

	public void action() throws JspParseException {
		// Runs each child's action in list order; a collection with no elements array does
		// nothing.
		if(elements != null) {
			for(int i = 0; i < elements.length; i++)
				elements[i].action();
		}
	}

	public char[] indent() {
		return null;
	}

	public Element parse(Parser parser) throws JspParseException {
		ElementCollection result = new ElementCollection();
		result.startIndex = parser.currentPos();
		LinkedList list = new LinkedList();
		// consecutive template data elements are merged into one
		TemplateData tmp = null;
		Element element;
		// getNextElement returns null when no further element can start here, which ends the loop.
		while((element = parser.getRootElement().getNextElement(parser)) != null) {
			element = element.parse(parser);
			if(element == null) {
				throw new JspParseException("servlet_jsp_0070");
			}
			if(element instanceof TemplateData) {
				if(tmp != null) {
					tmp.merge((TemplateData)element);
				} else {
					tmp = (TemplateData)element;
				}
			} else {
				// The pending template data is added before the element that ends the run, so
				// source order is kept. For template, template, directive, template the list
				// becomes merged template, directive, template.
				if(tmp != null) {
					list.add(tmp);
					list.add(element);
					tmp = null;
				} else {
					list.add(element);
				}
			}
		}
		// The loop can stop before the input is used up; that case is reported as a parse error
		// rather than returned as a partial list.
		if(!parser.endReached()) {
			throw new JspParseException("servlet_jsp_0070");
		}
		if(tmp != null) {
			list.add(tmp);
			tmp = null;
		}
		
		result.endIndex = parser.currentPos();
		result.elements = new Element[list.size()];
		result.elements = (Element[])list.toArray(result.elements);
		return result;
	}

	/**
	 * Same merging as parse, but the search for the next element stops at indentEnd, and neither a
	 * null parse result nor the end of input is checked here.
	 */
	public Element parseTo(Parser parser, char[] indentEnd) throws JspParseException {
		ElementCollection result = new ElementCollection();
		result.startIndex = parser.currentPos();
		LinkedList list = new LinkedList();
		TemplateData tmp = null;
		Element element;
		while ((element = parser.getRootElement().getNextElement(parser, indentEnd)) != null) {
			element = element.parse(parser);
			if (element instanceof TemplateData) {
				if (tmp != null) {
					tmp.merge((TemplateData) element);
				} else {
					tmp = (TemplateData) element;
				}
			} else {
				if (tmp != null) {
					list.add(tmp);
					list.add(element);
					tmp = null;
				} else {
					list.add(element);
				}
			}
		}
		if (tmp != null) {
			list.add(tmp);
			tmp = null;
		}
		result.endIndex = parser.currentPos();
		result.elements = new Element[list.size()];
		result.elements = (Element[]) list.toArray(result.elements);
		return result;
	}

	/**
	 * The collections built by parse and parseTo have no parser of their own; this gives them one.
	 */
	public void setParser(Parser parser) {
		this.parser = parser;
	}

	public String getString() {
		return null;
	}
}
