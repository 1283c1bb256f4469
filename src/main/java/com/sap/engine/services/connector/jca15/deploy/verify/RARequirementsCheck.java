package com.sap.engine.services.connector.jca15.deploy.verify;

import com.sap.engine.frame.core.load.ResourceLoader;
import com.sap.engine.services.connector.exceptions.BaseDeploymentException;
import com.sap.engine.services.connector.jca15.deploy.descriptors.ConnectorDescriptor;
import com.sap.engine.services.connector.jca15.deploy.descriptors.ResourceAdapterDescriptor;
import com.sap.engine.services.deploy.container.DeploymentException;

/**
 * Checking some of the specification requirements.
 */
public class RARequirementsCheck {

/** J2EE connector specific checks performed as part of the RAR deployment:
 *
 * <ul>
 * <li>
 * If an inbound-resourceadapter element has been specified, the
 * resourceadapter-class element must be specified and the class must be
 * instantiable and implement the ResourceAdapter and Serializable interfaces.
 * </li>
 *
 * <li>
 * The config properties of the resource adapter must correspond to JavaBean
 * properties of the resource adapter class.
 * </li>
 * </ul>
 * @param connectorDescriptor The already parsed connector.xml descriptor.
 * @param resourceLoader The resources classloader.
 *
 * @exception DeploymentException If any of the checks reports errors.
 *
 */
public static void checkJ2EEConnectorRequirements(
  ConnectorDescriptor connectorDescriptor, ResourceLoader resourceLoader)
  throws DeploymentException
{
  Log.logDebug("RARequirementsCheck.checkJ2EEConnectorRequirements()");
  ResourceAdapterDescriptor resAdapterDescriptor =
    connectorDescriptor.getResourceAdapterDescriptor();

  ResAdapterClassImplVerifier resAdapterVerifier =
    new ResAdapterClassImplVerifier(connectorDescriptor, resourceLoader);
  CheckResult checkResult = resAdapterVerifier.verify();
  // The verifier returns null when the check does not apply
  if (checkResult == null) {
    checkResult = new CheckResult();
  }
  Log.logError("1st phase: " + checkResult.toString());

  ConnectorConfigPropertiesVerifier connectorCfgPropsVerifier =
    new ConnectorConfigPropertiesVerifier(connectorDescriptor, resourceLoader);
  CheckResult currCheckResult = connectorCfgPropsVerifier.verify();
  // The boolean result is ignored; if appending fails, the second phase errors are lost and
  // deployment may go on.
  checkResult.appendCheckResult(currCheckResult);

  Log.logError("2nd phase: " + checkResult.toString());
  // Only errors stop deployment; warnings are collected but never cause a throw.
  if (checkResult.hasErrors()) {
    throw new BaseDeploymentException(
          "connector_0046"
        , new String[] {Utilities.LINE_SEPARATOR + checkResult.toString()}
    );
  }
}

}
