/*
 * Builds JMS connector deployment exceptions whose message is a LocalizableTextFormatter: it
 * combines the connector's resource accessor, a message key such as those in ExceptionConstants,
 * and optional arguments. Every constructor then fixes the log settings to the connector's
 * category and location at ERROR severity, so callers choose only the key, the arguments and the
 * linked exception. When an instance of this class is serialized, a plain DeploymentException
 * carrying its printed stack trace goes into the stream instead.
 */
package com.sap.engine.services.jmsconnector.exceptions;

import com.sap.engine.services.deploy.container.DeploymentException;
import com.sap.engine.services.jmsconnector.JMSConnectorResourceAccessor;
import com.sap.localization.LocalizableTextFormatter;
import com.sap.tc.logging.Severity;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * This base class does nothing but set the Location and Category for all the
 * JMS Deployment Exceptions.
 */
public class BaseDeploymentException extends DeploymentException {

  /**
   * The arguments array goes to the formatter as given, to fill the placeholders of the text found
   * under the key msg.
   */
  public BaseDeploymentException(String msg, Object[] parameters, Throwable linkedException) {
    super(new LocalizableTextFormatter(JMSConnectorResourceAccessor.getResourceAccessor(), msg, parameters),
      linkedException);
    super.setLogSettings(JMSConnectorResourceAccessor.category, Severity.ERROR,
      JMSConnectorResourceAccessor.location);
  }

  /**
   * A single argument is wrapped in a one-element array, so a null parameter gives {null}, not a
   * null array; for example key "jmsconnector_0005" with "myApp" formats with the arguments
   * {"myApp"}.
   */
  public BaseDeploymentException(String msg, Object parameter, Throwable linkedException) {
    super(new LocalizableTextFormatter(JMSConnectorResourceAccessor.getResourceAccessor(), msg,
      new Object[]{parameter}), linkedException);
    super.setLogSettings(JMSConnectorResourceAccessor.category, Severity.ERROR,
      JMSConnectorResourceAccessor.location);
  }

  public BaseDeploymentException(String msg, Throwable linkedException) {
    super(new LocalizableTextFormatter(JMSConnectorResourceAccessor.getResourceAccessor(), msg),
      linkedException);
    super.setLogSettings(JMSConnectorResourceAccessor.category, Severity.ERROR,
      JMSConnectorResourceAccessor.location);
  }

  public BaseDeploymentException(String msg, Object[] parameters) {
    super(new LocalizableTextFormatter(JMSConnectorResourceAccessor.getResourceAccessor(), msg, parameters));
    super.setLogSettings(JMSConnectorResourceAccessor.category, Severity.ERROR,
      JMSConnectorResourceAccessor.location);
  }

  public BaseDeploymentException(String msg, Object parameter) {
    super(new LocalizableTextFormatter(JMSConnectorResourceAccessor.getResourceAccessor(), msg,
      new Object[]{parameter}));
    super.setLogSettings(JMSConnectorResourceAccessor.category, Severity.ERROR,
      JMSConnectorResourceAccessor.location);
  }

  public BaseDeploymentException(String msg) {
    super(new LocalizableTextFormatter(JMSConnectorResourceAccessor.getResourceAccessor(), msg));
    super.setLogSettings(JMSConnectorResourceAccessor.category, Severity.ERROR,
      JMSConnectorResourceAccessor.location);
  }

  /**
   * This method is called to write this object into the specific object stream.
   */

  private Object writeReplace() {
    // Java serialization writes the returned object in place of this one, so the stream holds only
    // a DeploymentException whose message is the full text printStackTrace produced, and the
    // reading side needs no class from this package.
    StringWriter stringWriter = new StringWriter();
    ((Throwable) this).printStackTrace(new PrintWriter(stringWriter, true));
    return new DeploymentException(stringWriter.toString());
  }
}
