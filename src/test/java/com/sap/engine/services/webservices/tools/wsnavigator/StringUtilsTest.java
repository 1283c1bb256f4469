package com.sap.engine.services.webservices.tools.wsnavigator;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * Text escaped for a URL: the colon of a script signature becomes ';', also when the text holds a
 * character whose lowercase form is longer, such as the dotted capital I.
 */
public class StringUtilsTest {

  @Test
  public void scriptColonAfterADottedCapitalIIsReplaced() {
    assertEquals("\u0130javascript;x", StringUtils.escapeToURL("\u0130javascript:x"));
  }

  @Test
  public void entityAfterADottedCapitalIIsDecoded() {
    assertEquals("\u0130A", StringUtils.escapeToURL("\u0130&#65;"));
  }
}
