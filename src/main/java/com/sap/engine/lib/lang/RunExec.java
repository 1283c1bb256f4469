package com.sap.engine.lib.lang;

import java.io.IOException;
import java.io.InputStream;

/**
 * Runs an external command: exec() starts it, waitFor() waits for its end and returns its exit
 * code. The command's output is read and dropped, so that a full pipe never blocks it.
 */
public class RunExec {

  private final String[] command;
  private Process process;

  public RunExec(String[] command) {
    this.command = command;
  }

  public void exec() throws IOException {
    ProcessBuilder builder = new ProcessBuilder(command);
    builder.redirectErrorStream(true);
    process = builder.start();
  }

  public int waitFor() throws IOException, InterruptedException {
    InputStream out = process.getInputStream();
    byte[] buffer = new byte[1024];
    while (out.read(buffer) != -1) {
      // the output is not used
    }
    out.close();
    return process.waitFor();
  }
}
