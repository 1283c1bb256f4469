/*
 * Implements a configuration template processor whose backup, restore and apply steps only print
 * the path they are given to standard output. The restore and apply steps also log that message at
 * info level. They do this through the logging category and location that setEnvironment takes
 * from the environment.
 */
package com.sap.cfgtemplate.impl;

import com.sap.cfgtemplate.ConfigurationTemplateProcessor;
import com.sap.cfgtemplate.ConfiguratorException;
import com.sap.cfgtemplate.Environment;
import com.sap.cfgtemplate.PreviewChange;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;

/**
 * This is an example for an input plugin.
 */
public class ExamplePlugin implements ConfigurationTemplateProcessor{

  private Environment environment;
  private Category category;
  private Location location;


  public ExamplePlugin()
  {
  }


  public String getName() throws ConfiguratorException{
   return "Example Plugin";
  }

  /**
   * Caches the environment's logging category and location. This must run before
   * restoreConfiguration or applyConfiguration, which log through both.
   */
  public void setEnvironment(Environment environment) throws ConfiguratorException{
    this.environment = environment;
    this.category = environment.getLoggingCategory();
    this.location = environment.getLoggingLocation();
  }

  public void backupConfiguration(String backupPath) throws ConfiguratorException{
    //implement here backup of configuration
    System.out.println("we should write backup files here: " + backupPath);
  }

  public void restoreConfiguration(String backupPath) throws ConfiguratorException{
    //implement here restore of configuration
    System.out.println("we should restore backup from here: " + backupPath);
    // Repeats the console message as an info trace through the cached category, tagged with the
    // cached location.
    this.category.infoT(this.location,"we should restore backup from here: " + backupPath);
  }

  public void applyConfiguration(String templatePath) throws ConfiguratorException{
    System.out.println("we should apply template from here: " + templatePath);
    this.category.infoT(this.location,"we should apply template from here: " + templatePath);
  }


  /**
   * Offers no preview, so callers get null instead of an array of changes.
   */
  public PreviewChange[] getPreviewChanges(String templatePath) throws ConfiguratorException{
    return null;
  }
}
