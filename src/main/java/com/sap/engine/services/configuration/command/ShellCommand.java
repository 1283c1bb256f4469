/*
 * Adapts a CMCommand to the shell's Command interface: the constructor stores the wrapped command,
 * and each call, from exec to the name, group, help and provider queries, is forwarded to it
 * unchanged.
 */
package com.sap.engine.services.configuration.command;

import com.sap.engine.interfaces.shell.Command;
import com.sap.engine.interfaces.shell.Environment;
import com.sap.engine.services.configuration.command.configcommands.CMCommand;

import java.io.InputStream;
import java.io.OutputStream;

public class ShellCommand implements Command {

  private CMCommand m_cmCommand = null;

  public ShellCommand(CMCommand command) {
    this.m_cmCommand = command;
  }

  public void exec(Environment env, InputStream in, OutputStream out, String[] args) {
    // The shell environment is not passed on; the wrapped command sees only the streams and
    // arguments.
    m_cmCommand.exec(in, out, args);
  }

  public String getGroup() {
    return this.m_cmCommand.getGroup();
  }

  public String getHelpMessage() {
    return this.m_cmCommand.getHelpMessage();
  }

  public String getName() {
    return this.m_cmCommand.getName();
  }

  public String[] getSupportedShellProviderNames() {
    return this.m_cmCommand.getSupportedShellProviderNames();
  }
}
