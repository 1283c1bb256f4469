/*
 * Base for batch configuration tasks: each task is named, saves and restores its settings as
 * Properties, and acts on the configuration store in go. newInstance gives an empty task of the
 * same kind, to be filled by setTaskProperties.
 */
package com.sap.engine.configtool.batch.task;

import com.sap.engine.configtool.log.LogFire;
import com.sap.engine.frame.core.configuration.ConfigurationHandler;

import java.util.Properties;

public abstract class Task extends LogFire {

  public static final String VALUE_YES = "yes";
  public static final String VALUE_NO = "no";

  protected String name;

  public Task(String name) {
    this.name = name;
  }

  abstract public Task newInstance();

  abstract public Properties getTaskProperties();

  abstract public void setTaskProperties(Properties taskProperties) throws Exception;

  public void addTaskProperties(Properties newProperties) throws Exception {
    // Keys in newProperties replace current ones on a clash. The merged set then goes through
    // setTaskProperties, so that method's checks apply.
    Properties taskProperties = getTaskProperties();
    taskProperties.putAll(newProperties);
    setTaskProperties(taskProperties);
  }

  abstract public void go(ConfigurationHandler cfgHandler);

  public String getName() {
    return name;
  }

  public String getUniqueName() {
    return name;
  }

}
