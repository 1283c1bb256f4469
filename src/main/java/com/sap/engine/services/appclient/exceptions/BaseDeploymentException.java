/*
 * Localized DeploymentException of the application client service. Each constructor builds a
 * LocalizableTextFormatter from the service's resource accessor, a message id and optional
 * parameters. It passes that formatter to the superclass with an optional cause, the service's
 * default category and location, and the fixed value 500. On serialization, writeReplace puts a
 * plain DeploymentException carrying the printed stack trace into the stream instead of this
 * object.
 */
package com.sap.engine.services.appclient.exceptions;

import com.sap.engine.services.appclient.AppClientResourceAccessor;
import com.sap.engine.services.deploy.container.DeploymentException;
import com.sap.localization.LocalizableTextFormatter;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * The <code>BaseDeploymentException</code> represents a localized
 * <code>DeploymentException</code> of the application client service.
 * 
 */
public class BaseDeploymentException extends DeploymentException {

  /**
   * Kept for the Serializable contract, although writeReplace means the stream holds a
   * DeploymentException instead of this class.
   */
  static final long serialVersionUID = -5448487526869824662L;

  public BaseDeploymentException(String id, Object p[], Throwable cause) {
    super(new LocalizableTextFormatter(AppClientResourceAccessor
        .getResourceAccessor(), id, p), cause,
        AppClientResourceAccessor.DEFAULT_CATEGORY, 500,
        AppClientResourceAccessor.DEFAULT_LOCATION);
  }

  /**
   * The single parameter is wrapped in a one-element array, so a null p1 still gives one null
   * parameter, not an empty list.
   */
  public BaseDeploymentException(String id, Object p1, Throwable cause) {
    super(new LocalizableTextFormatter(AppClientResourceAccessor
        .getResourceAccessor(), id, new Object[] { p1 }), cause,
        AppClientResourceAccessor.DEFAULT_CATEGORY, 500,
        AppClientResourceAccessor.DEFAULT_LOCATION);
  }

  public BaseDeploymentException(String id, Throwable cause) {
    super(new LocalizableTextFormatter(AppClientResourceAccessor.getResourceAccessor(), id), 
          cause, AppClientResourceAccessor.DEFAULT_CATEGORY, 500,
          AppClientResourceAccessor.DEFAULT_LOCATION);
  }

  public BaseDeploymentException(String id, Object p[]) {
    super(new LocalizableTextFormatter(AppClientResourceAccessor.getResourceAccessor(),
        id, p), AppClientResourceAccessor.DEFAULT_CATEGORY, 500,
        AppClientResourceAccessor.DEFAULT_LOCATION);
  }

  public BaseDeploymentException(String id, Object p1) {
    super(new LocalizableTextFormatter(AppClientResourceAccessor
        .getResourceAccessor(), id, new Object[] { p1 }),
        AppClientResourceAccessor.DEFAULT_CATEGORY, 500,
        AppClientResourceAccessor.DEFAULT_LOCATION);
  }

  public BaseDeploymentException(String id) {
    super(new LocalizableTextFormatter(AppClientResourceAccessor
        .getResourceAccessor(), id), AppClientResourceAccessor.DEFAULT_CATEGORY, 500,
        AppClientResourceAccessor.DEFAULT_LOCATION);
  }

  /**
   * Replaces this exception on serialization with a plain
   * <code>DeploymentException</code> holding the printed stack trace.
   * 
   * @see java.io.Serializable
   */
  private Object writeReplace() {
    StringWriter sw = new StringWriter();
    PrintWriter out = new PrintWriter(sw, true);
    // printStackTrace also writes the cause chain, so causes reach the receiver as text rather
    // than as objects.
    this.printStackTrace(out);

    // The localizable formatter is dropped; the reader gets only the rendered trace as the
    // message.
    return new DeploymentException(sw.toString());
  }
}
