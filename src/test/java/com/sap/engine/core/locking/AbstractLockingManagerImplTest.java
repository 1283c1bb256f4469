package com.sap.engine.core.locking;

import static org.junit.Assert.fail;

import com.sap.engine.core.locking.impl3.LockingManagerImpl;
import com.sap.engine.frame.core.locking.TechnicalLockException;

import java.util.Properties;

import org.junit.Test;

/** The locking manager's life cycle when it is started standalone, without a cluster manager. */
public class AbstractLockingManagerImplTest {

  @Test
  public void shutDownOfStandaloneManager() throws Exception {
    LockingManagerImpl manager = new LockingManagerImpl();
    Properties properties = new Properties();
    properties.setProperty("enqu.host", "localhost");
    properties.setProperty("enqu.port", "0");
    properties.setProperty("enqu.check.restart", "false");
    manager.initStandalone(properties);
    manager.lock("admin1", "ORDERS", "4711", 'E', "admin");

    manager.shutDown(properties);
    try {
      manager.lock("admin1", "ORDERS", "4712", 'E', "admin");
      fail("a stopped manager takes no locks");
    } catch (TechnicalLockException expected) {
    }
  }
}
