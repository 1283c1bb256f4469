/*
 * Builds deployment exceptions whose message is a LocalizableTextFormatter over the dbpool
 * resource accessor, keyed by a code string with optional arguments. Every constructor passes the
 * fixed value 500 and the dbpool category and location to DeploymentException, and some also chain
 * a cause. The single-argument forms wrap their argument in an array and delegate. When the
 * exception is serialized, writeReplace puts a plain DeploymentException with the printed stack
 * trace in its place.
 */
package com.sap.engine.services.dbpool.exceptions;

import com.sap.engine.services.dbpool.DBPoolResourceAccessor;
import com.sap.engine.services.deploy.container.DeploymentException;
import com.sap.localization.LocalizableTextFormatter;

import java.io.PrintWriter;
import java.io.StringWriter;

public class BaseDeploymentException extends DeploymentException {

  public BaseDeploymentException(String code) {
    // The cast types the null as the argument array, so the formatter gets no arguments rather
    // than one null argument.
    super(new LocalizableTextFormatter(DBPoolResourceAccessor.getResourceAccessor(),
                                                 code, (Object[]) null),
                                           DBPoolResourceAccessor.category,
                                           500,
                                           DBPoolResourceAccessor.location);
  }

  public BaseDeploymentException(String code, Object arg) {
    // A null arg still becomes the array {null}, so the formatter gets one argument and not a null
    // array.
    this(code, new Object[] {arg});
  }

  public BaseDeploymentException(String code, Object[] args) {
    super(new LocalizableTextFormatter(DBPoolResourceAccessor.getResourceAccessor(),
                                                 code, args),
                                           DBPoolResourceAccessor.category,
                                           500,
                                           DBPoolResourceAccessor.location);
  }

  public BaseDeploymentException(String code, Throwable cause) {
    super(new LocalizableTextFormatter(DBPoolResourceAccessor.getResourceAccessor(),
                                                 code, (Object[]) null),
                                           cause,
                                           DBPoolResourceAccessor.category,
                                           500,
                                           DBPoolResourceAccessor.location);
  }

  public BaseDeploymentException(String code, Object arg, Throwable cause) {
    this(code, new Object[] {arg}, cause);
  }

  public BaseDeploymentException(String code, Object[] args, Throwable cause) {
    super(new LocalizableTextFormatter(DBPoolResourceAccessor.getResourceAccessor(),
                                                 code, args),
                                           cause,
                                           DBPoolResourceAccessor.category,
                                           500,
                                           DBPoolResourceAccessor.location);
  }

  /**
   * Serialization hook: the stream gets a base DeploymentException holding this exception's stack
   * trace text, including any cause, instead of this object and its formatter.
   */
  private Object writeReplace() {
    StringWriter sw = new StringWriter();
    this.printStackTrace(new PrintWriter(sw, true));
    return new DeploymentException(sw.toString());
  }
}
