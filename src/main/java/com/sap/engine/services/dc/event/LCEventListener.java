/*
 * Declares a listener for life cycle events: implementations receive each LCEvent through
 * lifeCycleEventTriggered, which may fail with P4 I/O or connection errors.
 */
package com.sap.engine.services.dc.event;

import com.sap.engine.services.rmi_p4.P4ConnectionException;
import com.sap.engine.services.rmi_p4.P4IOException;

public abstract interface LCEventListener extends DeployControllerListener
{
  public abstract void lifeCycleEventTriggered(LCEvent event)
    throws P4IOException, P4ConnectionException;
}
