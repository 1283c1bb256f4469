package com.sap.engine.lib.logging.descriptors;

import static org.junit.Assert.assertEquals;

import java.util.Properties;

import org.junit.Test;

import com.sap.tc.logging.Severity;

/**
 * The log.properties format: "controllerName.param" keys, where a relative severity names the
 * relative controller in brackets.
 */
public class LogPropertiesParserTest {

  /** A dotted relative name in the brackets belongs to the param, not to the controller name. */
  @Test
  public void relativeSeverityKeepsADottedRelativeName() throws Exception {
    Properties props = new Properties();
    props.setProperty("/System/Security.severity[com.sap.engine.core]", "ERROR");
    props.setProperty("com.sap.engine.minSeverity[com.sap.test]", "WARNING");
    LogConfiguration config = LogConfiguration.readFromProperties(props);

    LogControllerDescriptor category = config.getLogController("/System/Security");
    assertEquals(Severity.ERROR, category.getMinRelativeSeverity("com.sap.engine.core"));
    assertEquals(Severity.ERROR, category.getMaxRelativeSeverity("com.sap.engine.core"));
    assertEquals(Severity.WARNING, config.getLogController("com.sap.engine").getMinRelativeSeverity("com.sap.test"));
  }
}
