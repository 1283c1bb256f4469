/*
 * Contract for stateful session handling. Session domains are set up and released per container,
 * and stateful session objects are created with a name and time to live, activated from an
 * instance identity, and passivated or destroyed through their bean context.
 */
package com.sap.engine.services.ejb3.facades.internal;

import com.sap.engine.services.ejb3.facades.internal.session.StatefulSessionObject;
import com.sap.engine.services.ejb3.runtime.EnterpriseBeanContainer;
import com.sap.engine.services.ejb3.runtime.EnterpriseBeanContext;
import com.sap.engine.services.ejb3.runtime.impl.DefaultEnterpriseBeanContainer;
import com.sap.engine.services.ejb3.runtime.impl.StatefulBeanContext;
import com.sap.engine.services.ejb3.runtime.impl.StatefulInstanceIdentity;

/**
 * Facade for operations with sessions.
 */
public interface SessionFacade {

  /**
   * Declares a broad Exception, so callers must handle any failure during domain setup.
   */
  void initializeSessionDomains(EnterpriseBeanContainer container) throws Exception;

  void releaseSessionDomains(EnterpriseBeanContainer container);

  StatefulSessionObject createSession(String name, int ttl, DefaultEnterpriseBeanContainer container);

  StatefulSessionObject activate(StatefulInstanceIdentity identity,
      DefaultEnterpriseBeanContainer container, EnterpriseBeanContext context);

  void passivate(StatefulBeanContext context);

  void destroy(StatefulBeanContext context);

}
