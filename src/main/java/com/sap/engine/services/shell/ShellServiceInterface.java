package com.sap.engine.services.shell;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * The shell service interface. This interface should be used by any service that needs to create a command line
 * shell.
 */
public interface ShellServiceInterface {

  /**
   * Creates a Shell object. This object can be run by creating a Thread that takes the Shell object as input
   * parameter. The method of using the shell is as follows:
   *    <code>new Thread(shellService.createShell(name, in, out)).start();</code>
   *
   * @param name            The name of the shell.
   * @param inputStream     An input stream that provides the input commands.
   * @param outputStream    An output stream that receives the shell's output.
   */
  Runnable createShell(String name, InputStream inputStream, OutputStream outputStream) throws ShellException;

}
