package com.sap.engine.services.servlets_jsp.server.exceptions;

import com.sap.exception.BaseExceptionInfo;
import org.xml.sax.SAXException;

/**
 * A deployment descriptor (web.xml) the web container cannot parse: a {@link SAXException} whose
 * message is the container's text for the key, with the parser's exception as its cause.
 */
public class WebContainerSAXException extends SAXException {

  /** The key of the message for a web.xml that cannot be parsed. */
  public static final String CANNOT_PARSE_WEBXML = "servlet_jsp_cannot_parse_webxml";

  private final BaseExceptionInfo info;

  public WebContainerSAXException(String originalKey, Exception cause) {
    this(originalKey, null, cause);
  }

  public WebContainerSAXException(String originalKey, Object[] parameters, Exception cause) {
    super(cause);
    info = new BaseExceptionInfo(WebResourceAccessor.getResourceAccessor(), originalKey, parameters, this, cause);
  }

  public String getMessage() {
    return info.getLocalizedMessage();
  }

  public String getLocalizedMessage() {
    return info.getLocalizedMessage();
  }
}
