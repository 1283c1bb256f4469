/*
 * Represents a stylesheet-level variable, created with no parent node, whose value is evaluated
 * against the document's initial context rather than the caller's, so it does not depend on where
 * it is referenced.
 */
package com.sap.engine.lib.xsl.xslt;

import com.sap.engine.lib.xsl.xpath.XPathContext;
import com.sap.engine.lib.xsl.xpath.XPathException;
import com.sap.engine.lib.xsl.xpath.xobjects.XObject;

import org.w3c.dom.Element;

// Vars that are located at root
public final class XSLTopVariable extends XSLVariable {
	public XSLTopVariable(XSLStylesheet stylesheet, Element element) throws XSLException {
    super(stylesheet, null, element);
	}
  public XObject evaluate(XPathContext xcont) throws XPathException, XSLException {
    // The passed-in xcont is ignored in favour of the owner's DTM initial context.
    return super.evaluate(owner.getDTM().getInitialContext());
  }
	public void process(XPathContext xcont, int context) throws XSLException, XPathException {
		super.process(xcont, context); 
		// Top variables are chained through next, so processing one also processes each following
		// sibling.
		if (getNext() != null) {
      getNext().process(xcont, context);
		}	
	}
	public void print(String ind) {
		System.out.println(ind + "#XSLTopVariable: select = " + select + " , name = " + name);
		if (getFirst() != null) getFirst().print(ind+"  ");
		if (getNext() != null) getNext().print(ind);
	}
}
