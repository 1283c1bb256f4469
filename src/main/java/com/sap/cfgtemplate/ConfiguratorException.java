package com.sap.cfgtemplate;

/**
 * Thrown by a configuration template processor when it cannot back up, restore, apply or
 * preview its configuration.
 */
public class ConfiguratorException extends Exception {

  public ConfiguratorException(String message) {
    super(message);
  }
}
