/*
 * Base for the secure storage shell commands: it keeps the runtime interface passed to the
 * constructor, which subclasses fetch through a protected getter to reach remote contexts. It also
 * fixes the command group and the supported shell provider, and builds the help text from each
 * subclass's description and usage.
 */
package com.sap.security.core.server.securestorage.command;

import com.sap.engine.interfaces.shell.Command;
import com.sap.engine.interfaces.shell.Environment;
import com.sap.security.core.server.securestorage.SecureStorageRuntimeInterface;

import java.io.InputStream;
import java.io.OutputStream;

public abstract class AbstractCommandSecureStorage
  implements Command
{
  private static final String GROUP = "securestorage";
  private SecureStorageRuntimeInterface _secureStorageRuntimeInterface;

  public AbstractCommandSecureStorage(SecureStorageRuntimeInterface secureStorageRuntimeInterface)
  {
    this._secureStorageRuntimeInterface = secureStorageRuntimeInterface;
  }

  protected SecureStorageRuntimeInterface getSecureStorageRuntimeInterface()
  {
    return this._secureStorageRuntimeInterface;
  }

  public abstract String getDescription();

  public abstract String getUsage();

  public abstract String getName();

  public String getGroup()
  {
    return "securestorage";
  }

  public abstract void exec(Environment env, InputStream is, OutputStream os, String[] params);

  public String getHelpMessage()
  {
    // The help text is a newline, the description, another newline and the usage, so it always
    // begins with an empty line.
    return "\n" + getDescription() + "\n" + getUsage();
  }

  public String[] getSupportedShellProviderNames()
  {
    return new String[] { "ZalmeFenShell" };
  }
}
