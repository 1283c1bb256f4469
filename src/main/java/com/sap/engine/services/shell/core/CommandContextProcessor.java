/*
 * Feeds registered commands into a single CommandContext, which is created on construction and
 * loaded with defaults from the service properties.
 */
package com.sap.engine.services.shell.core;

import com.sap.engine.interfaces.shell.Command;
import com.sap.engine.services.shell.processor.environment.CommandContext;

import java.util.Properties;

public class CommandContextProcessor implements ShellProvider {

  protected CommandContext base = null;

  public CommandContextProcessor() {
    base = new CommandContext();
  }  
  
  public void loadDefaults(Properties properties) throws Exception {
    base.loadDefaults(properties);
  }
  
  /**
   * Null arrays and null entries are skipped; each remaining command is added to the shared
   * context.
   */
  public void commandsAdded(Command[] commands) {
    if (commands == null) {
      return;
    }
    for (int i = 0; i < commands.length; i++) {
      if (commands[i] != null) {
        base.addCommand(commands[i]);
      }
    }
  }

  public void commandsRemoved(Command[] commands) {
    if (commands == null) {
      return;
    }
    for (int i = 0; i < commands.length; i++) {
      if (commands[i] != null) {
        // Removal is by the command's name, not by the command object itself.
        base.removeSystemCommand(commands[i].getName());
      }
    }
  }


  public String getName() {
    return "ZalmeFenShell";
  }

}
