/*
 * Contract for producing long keys; KeyGeneratorImpl uses SEQUENCE_ID as the database row its key
 * blocks come from.
 */
package com.sap.engine.core.configuration.impl.persistence.rdbms;

import com.sap.engine.frame.core.configuration.ConfigurationException;

public interface KeyGenerator {

  public final static long UNDEFINED = Long.MAX_VALUE;
  public final static long SEQUENCE_ID = 1L;

  public long generateKey() throws ConfigurationException ;

}
