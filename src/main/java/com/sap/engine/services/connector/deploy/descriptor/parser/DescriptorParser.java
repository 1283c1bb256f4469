package com.sap.engine.services.connector.deploy.descriptor.parser;

import com.sap.engine.lib.converter.ConversionException;
import com.sap.engine.services.connector.exceptions.BaseDeploymentException;
import com.sap.engine.services.deploy.container.DeploymentException;
import com.sap.engine.services.webservices.jaxrpc.exceptions.TypeMappingException;

import java.rmi.UnmarshalException;
import java.util.ArrayList;

/**
 * This class parses and saves all Connector descriptors.
 * Files: ra.xml and sap*.xml
 */

public class DescriptorParser {

  /**
   *  Real main tag in the connector.xml
   */
  protected static final String CONNECTOR_MAIN_TAG = "connector";

  /**
   * Parse the ra.xml and the additional sap xml descriptors.
   *
   * @param connectorDescriptors
   * @param raXmls
   * @param sapXmls
   * @param validateXML
   * @throws DeploymentException
   */
  public static void parseXmls(ArrayList connectorDescriptors, ArrayList raXmls, ArrayList sapXmls, boolean validateXML) throws DeploymentException {
    // ra.xml is loaded first so that the sap*.xml data is then applied to descriptors that already
    // exist.
    try {
      RaXmlParser.loadRaXmls(connectorDescriptors, raXmls, true, validateXML);
    } catch (ConversionException exc) {
      // Only the cause from the first file/exception pair is reported; any further failing files
      // are not included in the deployment exception.
      throw new BaseDeploymentException("connector_0019", exc.getFileExceptionPairs()[0].getThrowable());
    } catch (Exception exc) {
      throw new BaseDeploymentException("connector_0019", exc);
    }

    try {
      // Errors from the additional descriptors use their own message key, which tells them apart
      // from ra.xml failures.
      AdditionalXmlParser.loadAdditionalXmls(connectorDescriptors, sapXmls, true, validateXML);
    } catch (ConversionException exc) {
      throw new BaseDeploymentException("connector_0017", exc.getFileExceptionPairs()[0].getThrowable());
    } catch (Exception exc) {
      throw new BaseDeploymentException("connector_0017", exc);
    }
  }

  /**
   * Save all xmls of a Connector application.
   *
   * @param connectorDescriptors
   * @param raXmls
   * @param sapXmls
   * @param validateXML
   * @throws TypeMappingException
   * @throws UnmarshalException
   * @throws Exception
   */
  public static void saveXmls(ArrayList connectorDescriptors, ArrayList raXmls, ArrayList sapXmls, boolean validateXML) throws TypeMappingException, UnmarshalException,
      Exception {
    // Saved in the same order as parsing: ra.xml first, then the additional xmls.
    RaXmlParser.saveRaXmls(connectorDescriptors, raXmls, validateXML);
    AdditionalXmlParser.saveAdditionalXmls(connectorDescriptors, sapXmls, validateXML);
  }

}
