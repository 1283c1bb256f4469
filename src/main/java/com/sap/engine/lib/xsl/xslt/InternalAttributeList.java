package com.sap.engine.lib.xsl.xslt;

/**
 * The attribute list of the XSLT processor's own parser, as a token reader may hand it out
 * (XMLDOMTokenReader.getInternalAttributeList, which over a DOM tree has none to give).
 */
public class InternalAttributeList {
}
