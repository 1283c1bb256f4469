/*
 * Base for the workloads run by Test. It holds the factory, instance name and parameters given at
 * construction, and requires run plus a kill that asks run to end.
 */
package com.sap.engine.services.configuration.command.test;

import com.sap.engine.frame.core.configuration.ConfigurationHandlerFactory;

public abstract class TestThread implements Runnable {
  private ConfigurationHandlerFactory m_factory;
  private String m_name;
  private String[] m_params;

  public TestThread(ConfigurationHandlerFactory factory, String name, String[] params) {
    m_factory = factory;
    m_name = name;
    m_params = params;
  }

  public abstract void run();

  public abstract void kill();

  protected ConfigurationHandlerFactory getFactory() {
    return m_factory;
  }

  protected String getName() {
    return m_name;
  }

  protected String[] getParams() {
    return m_params;
  }
}
