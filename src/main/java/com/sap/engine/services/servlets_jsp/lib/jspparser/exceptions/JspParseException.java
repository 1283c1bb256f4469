package com.sap.engine.services.servlets_jsp.lib.jspparser.exceptions;

import com.sap.engine.services.servlets_jsp.lib.jspparser.syntax.Parser;
import com.sap.engine.services.servlets_jsp.lib.jspparser.syntax.Position;
import com.sap.engine.services.servlets_jsp.server.exceptions.WebResourceAccessor;
import com.sap.exception.BaseException;
import com.sap.tc.logging.Severity;

/**
 * A JSP page the parser cannot read: its message is the container's text for the key; where the
 * parser gives a position, the file and the position in it are kept with it.
 */
public class JspParseException extends BaseException {

  private Position position = null;
  private String fileName = null;

  public JspParseException(String originalKey) {
    this(originalKey, null, null, null, null);
  }

  public JspParseException(String originalKey, Object[] parameters) {
    this(originalKey, parameters, null, null, null);
  }

  public JspParseException(String originalKey, Position position, Parser parser) {
    this(originalKey, null, position, parser, null);
  }

  public JspParseException(String originalKey, Object[] parameters, Position position, Parser parser) {
    this(originalKey, parameters, position, parser, null);
  }

  public JspParseException(String originalKey, Object[] parameters, Position position, Parser parser, Throwable throwable) {
    super(WebResourceAccessor.getResourceAccessor(), originalKey, parameters, throwable);
    setLogSettings(WebResourceAccessor.category, Severity.ERROR, WebResourceAccessor.location);
    this.position = position;
    if (parser != null) {
      fileName = parser.currentFileName();
    }
  }

  /**
   * The position (0-based line and column) in the page where parsing stopped, or null.
   */
  public Position getPosition() {
    return position;
  }

  /**
   * The page being parsed when the error was found, or null.
   */
  public String getFileName() {
    return fileName;
  }
}
