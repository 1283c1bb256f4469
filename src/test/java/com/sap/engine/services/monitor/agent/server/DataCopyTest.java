package com.sap.engine.services.monitor.agent.server;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;

import org.junit.Assume;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The copy by which the agent's ini file is edited: the source is moved to a backup first, and
 * put back when the copy fails.
 */
public class DataCopyTest {

  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  /**
   * A destination that takes no data (a full disk) leaves the source file as it was.
   */
  @Test
  public void aFailedWriteKeepsTheSourceFile() throws Exception {
    File full = new File("/dev/full");
    Assume.assumeTrue(full.canWrite());
    File ini = folder.newFile("sapccmsr.ini");
    Files.writeString(ini.toPath(), "LongSid L11\n");
    DataCopy copy = new DataCopy();
    copy.setDataSource(ini.getPath());
    copy.setDataDestination(full.getPath());
    copy.setReplace("LongSid", "L12");

    copy.doCopy();

    assertEquals("LongSid L11\n", Files.readString(ini.toPath()));
  }
}
