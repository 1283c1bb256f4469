package com.sap.engine.lib.lang;

import java.io.IOException;
import java.io.InputStream;

/**
 * Runs an external command: exec() starts it, waitFor() waits for its end and returns its exit
 * code. The command's output, with its error stream merged in, is read while it runs, so that a
 * full pipe never blocks it, and kept for getOutput.
 */
public class RunExec {

  private final String[] command;
  private Process process;
  private String output = "";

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
    output = new String(out.readAllBytes());
    out.close();
    return process.waitFor();
  }

  public String getOutput() {
    return output;
  }

  /**
   * The error stream is merged into the output, so nothing is left here.
   */
  public String getError() {
    return "";
  }
}
