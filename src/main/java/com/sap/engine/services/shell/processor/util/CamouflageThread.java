package com.sap.engine.services.shell.processor.util;

import java.io.OutputStream;

/**
 * Masks what is typed while a password is read: until breakMask, it keeps writing a backspace and
 * a blank to the output, so an echoed character is overwritten. A remote shell's client does not
 * echo, so there it writes nothing.
 */
public class CamouflageThread extends Thread {

  private final OutputStream out;
  private final boolean isRemote;
  private volatile boolean masking = true;

  public CamouflageThread(OutputStream out, boolean isRemote) {
    this.out = out;
    this.isRemote = isRemote;
    setDaemon(true);
  }

  public void run() {
    while (masking && !isRemote) {
      try {
        out.write("\b ".getBytes());
        out.flush();
        Thread.sleep(1);
      } catch (Exception e) {
        return;
      }
    }
  }

  public void breakMask() {
    masking = false;
  }
}
