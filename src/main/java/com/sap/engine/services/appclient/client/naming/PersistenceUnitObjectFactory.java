/*
 * Turns JNDI references into JPA entity manager factories. For a Reference, getObjectInstance
 * reads the persistence-unit-name address and passes its content as a String to
 * PersistenceUnitCreator.createEntityManagerFactory, then returns the result. A reference without
 * that address is logged and rejected with an AppClientException. Any other object is only logged,
 * and null is returned.
 */
package com.sap.engine.services.appclient.client.naming;

import com.sap.engine.services.appclient.client.AppClientException;
import com.sap.engine.services.appclient.client.AppClientLogger;
import com.sap.engine.services.appclient.client.PersistenceUnitCreator;

import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.Name;
import javax.naming.RefAddr;
import javax.naming.Reference;
import javax.naming.spi.ObjectFactory;
import javax.persistence.EntityManagerFactory;

/**
 * Creates entity manager factories for naming references that carry a
 * persistence unit name.
 */
public class PersistenceUnitObjectFactory implements ObjectFactory {
    
   private final static AppClientLogger LOGGER = AppClientLogger
         .getInstance();

    /* (non-Javadoc)
     * @see javax.naming.spi.ObjectFactory#getObjectInstance(java.lang.Object, javax.naming.Name, javax.naming.Context, java.util.Hashtable)
     */
    public Object getObjectInstance(final Object obj, final Name name,
          final Context nameCtx, final Hashtable<?, ?> environment)
          throws Exception {
       EntityManagerFactory emf = null;
       // Same test as instanceof Reference, so subclasses of Reference are accepted too.
       if (Reference.class.isAssignableFrom(obj.getClass())) {
          final Reference ref = Reference.class.cast(obj);
          // Get the persistence unit name
          RefAddr refAddr = ref
                .get("persistence-unit-name");
          if (refAddr == null) {
             LOGGER.log("Could not find persistence unit name", new Object[0], (byte)4);
             throw new AppClientException(
                   "Could not find persistence unit name");
          }
          // The address content must be a String; any other content type fails here with a
          // ClassCastException.
          final String persistenceUnitName = (String) refAddr
                .getContent();
          LOGGER.log(
                "Going to create a persistence unit for name: {0}",
                new Object[] { persistenceUnitName }, (byte)2);
          emf = PersistenceUnitCreator.createEntityManagerFactory(persistenceUnitName);
       } else {
          LOGGER
                .log(
                      "The passed object is not a naming reference. The real type is: {0}",
                      new Object[] { obj.getClass().getName() }, (byte)3);
       }
       // Still null when obj was not a reference, since the else branch only logs.
       return emf;
    }

}
