package com.sap.engine.lib.io;

import static org.junit.Assert.assertEquals;
import static org.junit.Assume.assumeTrue;

import java.io.File;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Properties;

import org.junit.Test;

/**
 * Merging a second set of properties into a held set, with the rule keys of the merging set.
 */
public class PropertiesMergerTest {

  /** The open descriptors of this process on the given file (Linux). */
  private static int openHandles(File file) throws Exception {
    int count = 0;
    for (File fd : new File("/proc/self/fd").listFiles()) {
      try {
        if (Files.readSymbolicLink(fd.toPath()).equals(file.getCanonicalFile().toPath())) {
          count++;
        }
      } catch (Exception e) {
        // closed meanwhile
      }
    }
    return count;
  }

  @Test
  public void mergesAKeyThatStartsWithAnotherKey() {
    Properties held = new Properties();
    held.setProperty("max", "10");
    Properties merging = new Properties();
    merging.setProperty("max", "20");
    merging.setProperty("maxSize", "5");
    PropertiesMerger merger = new PropertiesMerger(held);

    merger.addPropertiesWithoutOverwrite(merging);

    assertEquals("10", merger.getProperties().getProperty("max"));
    assertEquals("5", merger.getProperties().getProperty("maxSize"));
  }

  @Test
  public void keepsANonNumericValueThatHasASimpleMinimum() {
    Properties held = new Properties();
    held.setProperty("heap", "auto");
    held.setProperty("stack", "8");
    Properties merging = new Properties();
    merging.setProperty("heap", "128");
    merging.setProperty("heap.SMin", "64");
    merging.setProperty("stack", "16");
    merging.setProperty("stack.SMin", "12");
    PropertiesMerger merger = new PropertiesMerger(held);

    merger.addPropertiesWithoutOverwrite(merging);

    assertEquals("auto", merger.getProperties().getProperty("heap"));
    assertEquals("16", merger.getProperties().getProperty("stack"));
  }

  @Test
  public void leavesTheMergedFilesClosed() throws Exception {
    assumeTrue(new File("/proc/self/fd").isDirectory());
    File dir = Files.createTempDirectory("propsmerger").toFile();
    File existing = new File(dir, "existing.properties");
    File merging = new File(dir, "merging.properties");
    Files.write(existing.toPath(), "a = 1\n".getBytes(StandardCharsets.ISO_8859_1));
    Files.write(merging.toPath(), "b = 2\n".getBytes(StandardCharsets.ISO_8859_1));

    PropertiesMerger.processPropertiesWithoutOverwrite(existing, merging);

    assertEquals(0, openHandles(existing));
    assertEquals(0, openHandles(merging));
    Properties result = new Properties();
    result.load(new StringReader(new String(Files.readAllBytes(existing.toPath()), StandardCharsets.ISO_8859_1)));
    assertEquals("1", result.getProperty("a"));
    assertEquals("2", result.getProperty("b"));
  }

  @Test(expected = RuntimeException.class)
  public void reportsAResultThatCannotBeWritten() throws Exception {
    File dir = Files.createTempDirectory("propsmerger").toFile();
    Properties held = new Properties();
    held.setProperty("a", "1");

    new PropertiesMerger(held).storeProperties(new File(new File(dir, "missing"), "result.properties"));
  }
}
