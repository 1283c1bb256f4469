/*
 * Runs the converter library over a resource adapter's ra.xml and, optionally, its
 * connector-j2ee-engine.xml, and returns the bytes keyed by archive path. On success the map
 * always holds both keys: the converted ra.xml, and either the converted engine descriptor or
 * sapSource as given when convertSapXml is false.
 */
package com.sap.engine.services.connector.deploy.util;

import com.sap.engine.lib.converter.ConversionContext;
import com.sap.engine.lib.converter.ConversionException;
import com.sap.engine.lib.converter.ConverterTool;
import com.sap.engine.lib.converter.FileNameExceptionPair;
import com.sap.engine.services.connector.exceptions.BaseDeploymentException;
import com.sap.engine.services.deploy.container.DeploymentException;

import java.io.ByteArrayInputStream;
import java.util.HashMap;

public class Converter {

  /**
   * Read failures after conversion become connector_0014 naming the file. A ConversionException is
   * judged by its first file/exception pair only: ra.xml gives connector_4003, any other file
   * connector_4004, each with that pair's cause.
   */
  public static HashMap convertXmls(byte[] raSource, byte[] sapSource, boolean convertSapXml) throws DeploymentException {
    HashMap result = new HashMap();

    try {
      ConverterTool converterTool = ConverterTool.getInstance();

        ConversionContext context = new ConversionContext(null,false, !convertSapXml);
      context.setInputStream("META-INF/ra.xml", new ByteArrayInputStream(raSource));
      if (convertSapXml) {
        context.setInputStream("META-INF/connector-j2ee-engine.xml", new ByteArrayInputStream(sapSource));
      }
      // 3 selects the connector descriptor conversion
      converterTool.convert(3, context);

      byte[] buffer = null;

      try {
        // Converted content is read back from the same context entries that held the input.
        buffer = DeployUtils.readInputStream(context.getInputStream("META-INF/ra.xml"));
        result.put("META-INF/ra.xml", buffer);
      } catch (Exception exc) {
        throw new BaseDeploymentException("connector_0014", "META-INF/ra.xml", exc);
      }

      if (convertSapXml) {
        try {
          buffer = DeployUtils.readInputStream(context.getInputStream("META-INF/connector-j2ee-engine.xml"));
          result.put("META-INF/connector-j2ee-engine.xml", buffer);
        } catch (Exception exc) {
          throw new BaseDeploymentException("connector_0014", "META-INF/connector-j2ee-engine.xml", exc);
        }
      } else {
        // The caller's array is stored as is, so it may be null.
        result.put("META-INF/connector-j2ee-engine.xml", sapSource);
      }
    } catch (ConversionException exc) {
      FileNameExceptionPair fileExc = exc.getFileExceptionPairs()[0];
      if (fileExc.getFileName().equals("META-INF/ra.xml")) {
        throw new BaseDeploymentException("connector_4003", fileExc.getThrowable());
      } else {
        throw new BaseDeploymentException("connector_4004", fileExc.getThrowable());
      }
    }
    return result;
  }
}
