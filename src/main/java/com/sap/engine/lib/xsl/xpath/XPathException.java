package com.sap.engine.lib.xsl.xpath;

import com.sap.engine.lib.xsl.xslt.NestedException;

/**
 * Thrown when an XPath expression cannot be evaluated, or the document it is evaluated over
 * cannot be read.
 */
public class XPathException extends NestedException {

  public XPathException(String message) {
    super(message);
  }

  public XPathException(String message, Throwable cause) {
    super(message, cause);
  }

}
