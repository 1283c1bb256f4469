/*
 * Builds warning exceptions in the same way as the deployment exceptions. Each one carries a
 * localizable message looked up by code through the dbpool resource accessor, with optional
 * arguments and cause, the fixed value 500, and the dbpool category and location. The
 * single-argument forms delegate through a one-element array. On serialization, writeReplace
 * substitutes a plain WarningException that carries the printed stack trace as its message.
 */
package com.sap.engine.services.dbpool.exceptions;

import com.sap.engine.services.dbpool.DBPoolResourceAccessor;
import com.sap.engine.services.deploy.container.WarningException;
import com.sap.localization.LocalizableTextFormatter;

import java.io.PrintWriter;
import java.io.StringWriter;

public class BaseWarningException extends WarningException {

  public BaseWarningException(String code) {
    // Casting null to Object[] makes the formatter see no argument list at all instead of a single
    // null argument.
    super(new LocalizableTextFormatter(DBPoolResourceAccessor.getResourceAccessor(),
                                                 code, (Object[]) null),
                                           DBPoolResourceAccessor.category,
                                           500,
                                           DBPoolResourceAccessor.location);
  }

  public BaseWarningException(String code, Object arg) {
    this(code, new Object[] {arg});
  }

  public BaseWarningException(String code, Object[] args) {
    super(new LocalizableTextFormatter(DBPoolResourceAccessor.getResourceAccessor(),
                                                 code, args),
                                           DBPoolResourceAccessor.category,
                                           500,
                                           DBPoolResourceAccessor.location);
  }

  public BaseWarningException(String code, Throwable cause) {
    super(new LocalizableTextFormatter(DBPoolResourceAccessor.getResourceAccessor(),
                                                 code, (Object[]) null),
                                           cause,
                                           DBPoolResourceAccessor.category,
                                           500,
                                           DBPoolResourceAccessor.location);
  }

  public BaseWarningException(String code, Object arg, Throwable cause) {
    // Wrapping arg means a null value arrives as one null element, and the cause is kept.
    this(code, new Object[] {arg}, cause);
  }

  public BaseWarningException(String code, Object[] args, Throwable cause) {
    super(new LocalizableTextFormatter(DBPoolResourceAccessor.getResourceAccessor(),
                                                 code, args),
                                           cause,
                                           DBPoolResourceAccessor.category,
                                           500,
                                           DBPoolResourceAccessor.location);
  }

  /**
   * Replaces this object in the serialized stream with a WarningException whose message is the
   * full printed trace, so the formatter, category and location are not written.
   */
  private Object writeReplace() {
    StringWriter sw = new StringWriter();
    this.printStackTrace(new PrintWriter(sw, true));
    return new WarningException(sw.toString());
  }
}
