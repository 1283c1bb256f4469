package com.sap.engine.lib.xsl.xslt;

import com.sap.engine.lib.xsl.xpath.XPathContext;
import com.sap.engine.lib.xsl.xpath.XPathException;

import org.w3c.dom.Element;

//	1 Every xsl:otherwise element must be a descendant of an xsl:choose
//element and may occur only after all xsl:when elements within its
//parent xsl:choose element.
//	2 The xsl:otherwise element may contain a template 
public final class XSLOtherwise extends XSLContentNode {

	public XSLOtherwise(XSLStylesheet stylesheet, XSLNode parent, Element element) throws XSLException {
    super(stylesheet, parent, element);
  }

  public void process(XPathContext xcont, int context) throws XSLException, XPathException {
		// The first child is called only when present, so an empty xsl:otherwise produces no output;
		// siblings are not processed because the first child is expected to chain through its own
		// next nodes.
		if (getFirst() != null) getFirst().process(xcont, context);
	}
	public void print(String ind) {
		System.out.println(ind + "#XSLOtherwise");
		// Children are indented two spaces further, while the next sibling keeps the same indent.
		if (getFirst() != null) getFirst().print(ind+"  ");
		if (getNext() != null) getNext().print(ind);
	}

	/**
	 * Empty parameter lists mean xsl:otherwise takes no attributes at all.
	 */
	public static final String REQPAR[] = {};
	public static final String OPTPAR[] = {};
	public String[] getRequiredParams() { return REQPAR; }
	public String[] getOptionalParams() { return OPTPAR; }

}
