package com.sap.engine.webadmin.control;

import com.sap.engine.services.adminadapter.interfaces.MBeanRegistrationEventListener;
import com.sap.engine.services.adminadapter.interfaces.ServiceEventListener;

/**
 * @see com.sap.engine.services.adminadapter.interfaces.ServiceEventListener
 * @see com.sap.engine.services.adminadapter.interfaces.MBeanRegistrationEventListener
 */
public interface WebAdminListener extends ServiceEventListener, MBeanRegistrationEventListener {
  
}
