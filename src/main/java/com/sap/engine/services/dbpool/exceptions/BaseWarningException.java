/*
 * Warning counterpart of BaseDeploymentException, built in the same way: the message key is
 * resolved through the dbpool resource accessor and wrapped in a localizable formatter. These
 * warnings are also reported with ERROR severity. On serialization they are replaced by a plain
 * WarningException that carries the printed stack trace as its message.
 */
package com.sap.engine.services.dbpool.exceptions;

import com.sap.engine.services.dbpool.DBPoolResourceAccessor;
import com.sap.engine.services.deploy.container.WarningException;
import com.sap.localization.LocalizableTextFormatter;
import com.sap.tc.logging.Severity;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Sofar, just like {@link WarningException}
 */
public class BaseWarningException extends WarningException {

  static final long serialVersionUID = 1760621977306840597L;

  public BaseWarningException(String key) {
		// The null argument array means the key's text is used with no substitutions.
		super(new LocalizableTextFormatter(DBPoolResourceAccessor.getResourceAccessor(), key, (Object[])null), DBPoolResourceAccessor.category, Severity.ERROR, DBPoolResourceAccessor.location);
	}

  public BaseWarningException(String key, Object arg) {
		// A single argument becomes a one-element array and reaches the Object[] constructor.
		this(key, new Object[]{arg});
	}

  public BaseWarningException(String key, Object[] args) {
		super(new LocalizableTextFormatter(DBPoolResourceAccessor.getResourceAccessor(), key, args), DBPoolResourceAccessor.category, Severity.ERROR, DBPoolResourceAccessor.location);
	}

  public BaseWarningException(String key, Throwable t) {
		super(new LocalizableTextFormatter(DBPoolResourceAccessor.getResourceAccessor(), key, (Object[])null), t, DBPoolResourceAccessor.category, Severity.ERROR, DBPoolResourceAccessor.location);
	}

  public BaseWarningException(String key, Object arg, Throwable t) {
		this(key, new Object[]{arg}, t);
	}

  public BaseWarningException(String key, Object[] args, Throwable t) {
		super(new LocalizableTextFormatter(DBPoolResourceAccessor.getResourceAccessor(), key, args), t, DBPoolResourceAccessor.category, Severity.ERROR, DBPoolResourceAccessor.location);
	}

  /**
   * Invoked by serialization, so the serialized stream holds a WarningException instead of this
   * class, and its text is the whole stack trace, including any cause.
   */
  private Object writeReplace(){
    StringWriter sw = new StringWriter();
    printStackTrace(new PrintWriter(sw, true));
    return new WarningException(sw.toString());
  }
}
