package com.sap.engine.core.service630.container;

import com.sap.engine.frame.state.ManagementInterface;

/**
 * One event of the service container, queued in the ContainerEventRegistry and handed to the
 * registered listeners whose mask holds its method bit: 1 container started, 2 begin of the
 * container stop, 4 service started, 8 service not started, 16 begin of a service stop, 32 service
 * stopped, 64 interface available, 128 interface not available, 256 shutdown requested (after
 * <code>time</code> milliseconds), and the administrative bits 512 ... 524288. The method
 * 16711935 marks a wait: it reaches no listener, and with <code>isBefore</code> set the caller
 * waits until every event queued before it has been handed on.
 */
public class ContainerEvent {

  /**
   * Method of the wait event.
   */
  static final int WAIT = 16711935;

  /**
   * Kind of the component the event is about (0 interface, 1 library, 2 service).
   */
  public byte type;

  /**
   * Name of the component the event is about.
   */
  public String name;

  /**
   * The interface object of a started service or an available interface, may be null.
   */
  public Object object;

  /**
   * The listener method bit.
   */
  public int method;

  /**
   * Whether the caller waits until the event has been handed to the listeners.
   */
  public boolean isBefore;

  /**
   * The management interface of the registered / unregistered component.
   */
  public ManagementInterface managementInterface;

  /**
   * Milliseconds of the shutdown delay (method 256).
   */
  public long time;

}
