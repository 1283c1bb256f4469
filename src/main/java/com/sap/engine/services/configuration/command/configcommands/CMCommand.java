/*
 * Contract a configuration shell command fulfils: running on streams and arguments, plus name,
 * group, provider and help queries.
 */
package com.sap.engine.services.configuration.command.configcommands;

import java.io.InputStream;
import java.io.OutputStream;

public interface CMCommand {

  void exec(InputStream in, OutputStream out, String[] args);

  String getName();

  String getGroup();

  String[] getSupportedShellProviderNames();

  String getHelpMessage();
}
