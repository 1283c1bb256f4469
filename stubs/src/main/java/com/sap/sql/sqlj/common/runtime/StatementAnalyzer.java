/*
 * Stand-in for the outside SQL layer's (com.sap.sql) analysis of the statements of generated
 * SQLJ code. A statement is kept with its source position; it is prepared on the connection of
 * each context that runs it (ConnectionContextFactory), so one analysed statement serves every
 * connection.
 */
package com.sap.sql.sqlj.common.runtime;

import java.sql.SQLException;

import sqlj.runtime.ConnectionContext;

public class StatementAnalyzer {

  /** A statement of a SQLJ source: its SQL text and where it stands. */
  static final class Statement {
    final String text;
    final String source;
    final int line;

    Statement(String text, String source, int line) {
      this.text = text;
      this.source = source;
      this.line = line;
    }

    public String toString() {
      return text + " (" + source + ":" + line + ")";
    }
  }

  public static Object preprepareStatement(ConnectionContext context, String text, String source, int line,
      long timestamp) throws SQLException {
    if (text == null || text.trim().length() == 0) {
      throw new SQLException("empty statement at " + source + ":" + line);
    }
    return new Statement(text, source, line);
  }
}
