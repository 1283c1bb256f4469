package com.sap.engine.configtool.batch.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assume.assumeTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;

/**
 * The file system task of the batch install, which rewrites the config tool's config.properties.
 */
public class FSTaskTest {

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
  public void leavesConfigPropertiesClosed() throws Exception {
    assumeTrue(new File("/proc/self/fd").isDirectory());
    File installDir = Files.createTempDirectory("fstask").toFile();
    File config = new File(installDir, "configtool/config.properties");
    config.getParentFile().mkdirs();
    Files.write(config.toPath(), "system.name = J2E\n".getBytes(StandardCharsets.ISO_8859_1));
    FSTask task = new FSTask();
    task.setInstallDir(installDir.getPath());
    task.setSysName("J2E");

    task.go(null);

    assertEquals(0, openHandles(config));
  }
}
