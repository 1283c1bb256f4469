package com.sap.engine.services.connector.jca15.deploy.verify;

import com.sap.engine.frame.core.load.ResourceLoader;
import com.sap.engine.services.connector.jca15.deploy.descriptors.ConnectorDescriptor;
import com.sap.engine.services.connector.jca15.deploy.descriptors.InboundResourceAdapterDescriptor;
import com.sap.engine.services.connector.jca15.deploy.descriptors.ResourceAdapterDescriptor;

/**
 * Used for performing wide range checks for resourse adapter implementation
 * class referenced in connector descriptor.
 */
class ResAdapterClassImplVerifier extends Verifier {

  public ResAdapterClassImplVerifier(ConnectorDescriptor connectorDescriptor,
    ResourceLoader resourceLoader)
  {
    super(connectorDescriptor, resourceLoader);
  }

  /** Checks the <i>resourceadapter-class</i> tag. The checks are done only
   * if an <i>inbound-resourceadapter</i> tag is present; otherwise null is
   * returned.
   * Checks:
   *<ul>
   * <li>
   * check if corresponding element in connector descriptor is present
   * </li>
   *
   * <li>
   * Check if is it possible to create new instance of a class with FQN set as
   * contents of this tag
   * </li>
   *
   * <li>
   * Verify that the resource adapter implementation implements the
   * <i>javax.resource.spi.ResourceAdapter</i> and <i>java.io.Serializable</i>
   * interfaces
   * </li>
   * </ul>
   */
  CheckResult verify() {
    Log.logDebug(this + ".verify()");

    ResourceAdapterDescriptor raDescriptor  =
      connectorDescriptor.getResourceAdapterDescriptor();

    String resourceAdapterClassName = raDescriptor.getResourceAdapterClass();

    InboundResourceAdapterDescriptor inboundDescriptor =
      raDescriptor.getInboundResourceAdapter();

    // Without an inbound-resourceadapter element no check is done at all, and the caller must
    // accept the null return.
    boolean isRAClassCheckNeeded = inboundDescriptor != null;
    if (! isRAClassCheckNeeded) {
      return null;
    }
    Log.logDebug("inbound-resourceadapter tag is present so resourceadapter-class tag is required");

    CheckResult checkResult = new CheckResult();

    try {

      if (resourceAdapterClassName == null) {
        checkResult.addError("ResourceAdapter implementation class is not specified in the resourceadapter-class! inbound-resourceadapter tag is present so resourceadapter-class tag is required");
        return checkResult;
      }
      // Surrounding whitespace from the descriptor is trimmed so an all-blank tag is reported as
      // missing rather than as a class that cannot be found.
      resourceAdapterClassName = resourceAdapterClassName.trim();

      if (resourceAdapterClassName.length() == 0) {
        checkResult.addError("ResourceAdapter implementation class is not specified in the resourceadapter-class! inbound-resourceadapter tag is present so resourceadapter-class tag is required");
        return checkResult;
      }

      CheckResult tmpCheckResult =
        Utilities.instantiateClassCheck(resourceLoader
          , resourceAdapterClassName);

      // Interface checks are skipped when the class cannot be loaded or instantiated, so only the
      // first failure is reported.
      if (tmpCheckResult.hasErrors()) {
        checkResult.appendCheckResult(tmpCheckResult);
        return checkResult;
      }

      String interfaceNameToBeChecked =
        "javax.resource.spi.ResourceAdapter";

      if (! Utilities.classImplementsInterface(resourceLoader, resourceAdapterClassName, interfaceNameToBeChecked)) {
        checkResult.addError(
          "The passed resource adapter implementation class does not implement "
        + interfaceNameToBeChecked + " interface!"
        );
      }

      interfaceNameToBeChecked =
        "java.io.Serializable";

      // Both interface checks run independently, so a class missing both gets two errors.
      if (! Utilities.classImplementsInterface(resourceLoader, resourceAdapterClassName, interfaceNameToBeChecked)) {
        checkResult.addError(
          "The passed resource adapter implementation class does not implement "
        + interfaceNameToBeChecked + " interface!"
        );
      }

    } catch(ClassNotFoundException e) {
      Log.logThrowable(e);
      checkResult.addError(
        "Class not found!" + Utilities.getThrowableTrace(e)
      );
    }
    return checkResult;
  }

}
