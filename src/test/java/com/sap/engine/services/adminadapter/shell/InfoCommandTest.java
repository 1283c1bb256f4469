package com.sap.engine.services.adminadapter.shell;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import org.junit.Test;

/** The shell's INFO command: the status comparison with a wait time the user typed. */
public class InfoCommandTest {

  @Test
  public void aWaitTimeThatIsNoNumberIsReportedToTheUser() throws Exception {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    new InfoCommand().exec(null, new ByteArrayInputStream(new byte[0]), out, new String[] {"-status", "ten"});
    String shown = out.toString("ISO-8859-1");
    assertTrue(shown, shown.contains("Invalid time ten"));
    assertFalse(shown, shown.contains("Current memory usage"));
  }
}
