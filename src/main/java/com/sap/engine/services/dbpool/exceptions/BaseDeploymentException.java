/*
 * Deployment exception whose message is localizable text looked up by key in the dbpool resource
 * accessor, reported with ERROR severity under the dbpool category and location. The
 * single-argument overloads wrap their argument in a one-element array, and the cause overloads
 * also attach a Throwable. On serialization, writeReplace substitutes a plain DeploymentException
 * whose message is this exception's full printed stack trace.
 */
package com.sap.engine.services.dbpool.exceptions;

import com.sap.engine.services.dbpool.DBPoolResourceAccessor;
import com.sap.engine.services.deploy.container.DeploymentException;
import com.sap.localization.LocalizableTextFormatter;
import com.sap.tc.logging.Severity;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Sofar, just like {@link DeploymentException}
 */
public class BaseDeploymentException extends DeploymentException {

  static final long serialVersionUID = 8540931984459525909L;

  /**
	 * Base Constructor.
	 */
	public BaseDeploymentException(String key) {
		// The cast gives the null argument the Object[] type, so the formatter receives no message
		// arguments.
		super(new LocalizableTextFormatter(DBPoolResourceAccessor.getResourceAccessor(), key, (Object[])null), DBPoolResourceAccessor.category, Severity.ERROR, DBPoolResourceAccessor.location);
	}

	/**
	 * Base Constructor.
	 */
	public BaseDeploymentException(String key, Object arg) {
		// The argument is wrapped, so its static type decides the overload: an expression typed
		// Object[] binds to the array constructor instead.
		this(key, new Object[]{arg});
	}

	/**
	 * Base Constructor.
	 */
	public BaseDeploymentException(String key, Object[] args) {
    super(new LocalizableTextFormatter(DBPoolResourceAccessor.getResourceAccessor(), key, args), DBPoolResourceAccessor.category, Severity.ERROR, DBPoolResourceAccessor.location);
	}

	/**
	 * Base Constructor.
	 */
	public BaseDeploymentException(String key, Throwable t) {
		super(new LocalizableTextFormatter(DBPoolResourceAccessor.getResourceAccessor(), key, (Object[])null), t, DBPoolResourceAccessor.category, Severity.ERROR, DBPoolResourceAccessor.location);
	}

	/**
	 * Base Constructor.
	 */
	public BaseDeploymentException(String key, Object arg, Throwable t) {
		this(key, new Object[]{arg}, t);
	}

	/**
	 * Base Constructor.
	 */
	public BaseDeploymentException(String key, Object[] args, Throwable t) {
   super(new LocalizableTextFormatter(DBPoolResourceAccessor.getResourceAccessor(), key, args), t, DBPoolResourceAccessor.category, Severity.ERROR, DBPoolResourceAccessor.location);
	}

 /**
  * Java serialization calls this private hook and writes the returned object in place of this one,
  * so the receiver gets a DeploymentException rather than this subclass.
  */
 private Object writeReplace(){
    StringWriter sw = new StringWriter();
    // The stack trace includes any cause chain, keeping that detail in the replacement's
    // plain-text message.
    printStackTrace(new PrintWriter(sw, true));
    return new DeploymentException(sw.toString());
  }
}
