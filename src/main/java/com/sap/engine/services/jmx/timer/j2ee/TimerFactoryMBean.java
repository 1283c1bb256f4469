package com.sap.engine.services.jmx.timer.j2ee;

import javax.management.JMException;
import javax.management.ObjectInstance;
import javax.management.ObjectName;

/**
 * This MBean creates one or more instances of Timer MBean.
 */
public interface TimerFactoryMBean {

  /**
   * Creates a synchronous timer MBean and registers it under the given name.
   *
   * @param jmxName the name to register the timer under
   * @return the registered instance
   * @throws javax.management.JMException if registration fails
   */
  public ObjectInstance createSynchronousTimer(ObjectName jmxName)
    throws JMException;

  /**
   * Creates a timer MBean and registers it under the given name.
   *
   * @param jmxName the name to register the timer under
   * @param useSystemThreads whether the timer uses system threads
   * @return the registered instance
   * @throws javax.management.JMException if registration fails
   */
  public ObjectInstance createTimer(ObjectName jmxName, boolean useSystemThreads)
    throws JMException;

  /**
   * Creates a timer MBean that does not use system threads and registers it under the given name.
   *
   * @param jmxName the name to register the timer under
   * @return the registered instance
   * @throws javax.management.JMException if registration fails
   */
  public ObjectInstance createTimer(ObjectName jmxName)
    throws JMException;
}
