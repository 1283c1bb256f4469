package com.sap.ip.mmr.tools;

import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

/**
 * The query tool takes options of the form -name=value; any other argument makes it print its
 * usage.
 */
public class QueryMetadataTest {

  @Test
  public void emptyArgumentPrintsTheUsage() throws Exception {
    PrintStream err = System.err;
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    System.setErr(new PrintStream(bytes, true, "UTF-8"));
    try {
      QueryMetadata.main(new String[] {""});
    }
    finally {
      System.setErr(err);
    }
    String out = new String(bytes.toByteArray(), "UTF-8");
    assertTrue(out, out.startsWith("Parameter must start with a - sign: "));
    assertTrue(out, out.contains("Usage: QueryMetadata [-options]"));
  }
}
