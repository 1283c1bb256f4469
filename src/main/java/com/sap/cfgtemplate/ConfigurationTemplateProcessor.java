package com.sap.cfgtemplate;

/**
 * A plug-in of the configuration template tool: it backs up, restores and applies the
 * configuration it manages from a template folder, and previews what a template would change.
 * The tool creates it by its empty constructor and hands it its environment first.
 */
public interface ConfigurationTemplateProcessor {

  /**
   * @return the name under which the tool shows this processor
   */
  public String getName() throws ConfiguratorException;

  /**
   * Called before every other method.
   */
  public void setEnvironment(Environment environment) throws ConfiguratorException;

  public void backupConfiguration(String backupPath) throws ConfiguratorException;

  public void restoreConfiguration(String backupPath) throws ConfiguratorException;

  public void applyConfiguration(String templatePath) throws ConfiguratorException;

  /**
   * @return the values the template at templatePath would change, or null when the processor
   *         previews nothing
   */
  public PreviewChange[] getPreviewChanges(String templatePath) throws ConfiguratorException;
}
