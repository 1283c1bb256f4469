package com.sap.engine.services.connector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Test;

/**
 * The connector's table of connection factory aliases.
 */
public class ResourceObjectFactoryTest {

  @Test
  public void aliasesCannotBeRegisteredToAnAlias() throws Exception {
    ResourceObjectFactory.registerAliases("ROF_TEST_CF", new String[] {"ROF_TEST_ALIAS"});
    try {
      try {
        ResourceObjectFactory.registerAliases("ROF_TEST_ALIAS", new String[] {"ROF_TEST_SECOND"});
        fail("ROF_TEST_ALIAS is itself an alias");
      } catch (IllegalArgumentException expected) {
      }
      assertEquals("ROF_TEST_SECOND", ResourceObjectFactory.getRealName("ROF_TEST_SECOND"));
    } finally {
      ResourceObjectFactory.unregisterAliases(new String[] {"ROF_TEST_ALIAS", "ROF_TEST_SECOND"});
    }
  }
}
