package com.sap.engine.frame.core.locking;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;

/**
 * The tail of a described file, as the locking administration shows it: a negative start counts
 * back from the end.
 */
public class UtilTest {

  @Test
  public void negativeStartReadsTheLastBytes() throws Exception {
    File f = File.createTempFile("profile", ".txt");
    f.deleteOnExit();
    Files.write(f.toPath(), "0123456789".getBytes(StandardCharsets.US_ASCII));
    DescribedFileContent content = new Util().getDescribedFileContent(new DescribedFile("profile", f), 3, -3);
    assertEquals("789", new String(content.getFileContent(), StandardCharsets.US_ASCII));
    assertEquals(10, content.getFileLength());
  }
}
