package com.sap.engine.interfaces.sca.config.binding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.sap.engine.interfaces.sca.config.ESBConfigurationObject;
import com.sap.engine.interfaces.sca.config.exception.ESBConfigurationException;

import javax.xml.namespace.QName;

import org.junit.Test;

/**
 * The configuration of an SCA reference: its check names the first mandatory value it misses (the
 * target service before the common ones); a copy is an SCA configuration with the same target and
 * values.
 */
public class SCAConfigurationObjectTest {

  private static String missing(ESBConfigurationObject configuration) {
    try {
      configuration.check();
      return null;
    } catch (ESBConfigurationException e) {
      return e.getMessage();
    }
  }

  @Test
  public void checkNamesTheFirstMissingValueAndACopyKeepsTheTarget() throws Exception {
    SCAConfigurationObject configuration = new SCAConfigurationObject();
    assertEquals("target service name is mandatory : null", missing(configuration));
    configuration.setTargetService("Stock/StockService");
    assertEquals("app name is mandatory : null", missing(configuration));
    configuration.setAppName("acme.com/shop");
    assertEquals("service reference id is mandatory : null", missing(configuration));
    configuration.setServiceReferenceId("ref-1");
    assertEquals("binding type is mandatory : null", missing(configuration));
    configuration.setBindingType("Local");
    assertEquals("destination name is mandatory : null", missing(configuration));
    configuration.setDestinationName("StockDestination");
    configuration.check();

    configuration.setComposite(new QName("urn:acme:shop", "Shop"));
    ESBConfigurationObject copy = configuration.cloneObject();
    assertTrue(copy instanceof SCAConfigurationObject);
    assertEquals("Stock/StockService", ((SCAConfigurationObject) copy).getTargetService());
    assertEquals(new QName("urn:acme:shop", "Shop"), copy.getComposite());
    copy.check();
  }
}
