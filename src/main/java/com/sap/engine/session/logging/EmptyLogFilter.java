package com.sap.engine.session.logging;

import java.util.Properties;

/**
 * The filter of a name no filter is registered under: it keeps the arguments set to it and lets
 * every message be logged.
 */
public class EmptyLogFilter implements LogFilter {

  private final Properties args = new Properties();

  public String getName() {
    return "EmptyLogFilter";
  }

  public boolean toLog(Object context) {
    return true;
  }

  public void setArgs(Properties args) {
    if (args != this.args) {
      this.args.clear();
      if (args != null) {
        this.args.putAll(args);
      }
    }
  }

  public Properties listArgs() {
    return args;
  }

  public String getDescription() {
    return "Logs every message; no filter is registered under this name.";
  }

  public String getHelpMessage() {
    return "This filter takes no arguments and logs every message.";
  }

}
