package com.sap.engine.services.webdynpro;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;

import org.junit.Test;

/**
 * The shell command of the web UI container.
 */
public class WebDynproShellTest {

  @Test
  public void getWithAHelpFlagPrintsOnlyItsUsage() {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    new WebDynproShell(null, null).exec(null, null, out, new String[] {"get", "-h"});
    assertEquals(" usage : webdynpro get {<applicationName>}" + System.lineSeparator(), out.toString());
  }
}
