package com.sap.engine.services.servlets_jsp.lib.jspparser.syntax;

/**
 * Where an element stands in its JSP file. Its markers bracket the code generated for the element,
 * so that the lines of the Java file can be mapped back to the JSP lines (eclipse.JspLineMapping
 * reads them); lines and columns are 0-based.
 */
public class DebugInfo {

  public Position start;
  public Position end;
  public String fileName;

  public DebugInfo(Position start, Position end, String fileName) {
    this.start = start;
    this.end = end;
    this.fileName = fileName;
  }

  /**
   * Writes the begin marker; template text is marked as HTML, so its lines are not mapped.
   */
  public void writeStart(StringBuffer code, boolean html) {
    code.append("\t\t\t");
    if (html) {
      code.append("// HTML ");
    }
    code.append("// begin [file=\"").append(fileName).append("\";from=(").append(start.line).append(',').append(start.linePos)
        .append(");to=(").append(end.line).append(',').append(end.linePos).append(")]\r\n");
  }

  /**
   * Writes the end marker, on a line of its own.
   */
  public void writeEnd(StringBuffer code) {
    if (code.length() > 0 && code.charAt(code.length() - 1) != '\n') {
      code.append("\r\n");
    }
    code.append("\t\t\t// end\r\n");
  }
}
