package com.sap.engine.services.servlets_jsp.server;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sap.engine.services.httpserver.lib.util.MaskUtils;

import java.util.Properties;

import org.junit.Test;

/**
 * The web container's service properties as its service hands them over at start and on change.
 */
public class WebContainerPropertiesTest {

  @Test
  public void takesTheServicePropertiesAndTellsWhichNeedARestart() {
    WebContainerProperties properties = new WebContainerProperties();
    Properties sheet = new Properties();
    sheet.setProperty("SessionTimeout", " 45 ");
    sheet.setProperty("MaxSessions", "many");
    assertFalse(properties.setServiceProperties(sheet));
    assertEquals(45, properties.getSessionTimeout());
    // a value that is no number falls back to the default
    assertEquals(-1, properties.getMaxSessions());

    sheet.setProperty("xsrf.protection.enabled", "true");
    sheet.setProperty("xsrf.request_parameter.name", "token");
    assertTrue(properties.setServiceProperties(sheet));
    assertTrue(properties.isXsrfProtectionEnabled());
    assertEquals("token", properties.getXsrfRequestParameterName());
    assertArrayEquals("token".getBytes(), MaskUtils.XSRFID);
    // the same values again change nothing
    assertFalse(properties.setServiceProperties(sheet));
  }
}
