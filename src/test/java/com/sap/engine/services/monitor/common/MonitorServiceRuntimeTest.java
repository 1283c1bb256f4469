package com.sap.engine.services.monitor.common;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sap.engine.frame.state.ServiceState;
import com.sap.engine.library.monitor.impl0.IntegerMonitorNode;

import java.lang.reflect.Proxy;

import org.junit.Test;

/**
 * Starting and stopping the history of a performance monitor node.
 */
public class MonitorServiceRuntimeTest {

  private static MonitorServiceRuntime runtime() {
    ServiceState state = (ServiceState) Proxy.newProxyInstance(ServiceState.class.getClassLoader(),
        new Class[] {ServiceState.class}, (p, m, a) -> null);
    return new MonitorServiceRuntime(state, null, 0, 0, "cluster") {
      protected com.sap.engine.frame.ServiceContext getServiceContext() {
        return null;
      }

      protected void accessMBeanServer() {
      }

      protected CcmsConnectorInfo getCcmsConnectorInfo() {
        return null;
      }
    };
  }

  @Test
  public void stopCollectHistoryStopsAndStartCollectHistoryStarts() throws Exception {
    MonitorServiceRuntime runtime = runtime();
    IntegerMonitorNode node = new IntegerMonitorNode("Sessions");
    assertTrue(runtime.startCollectHistory(node));
    assertTrue(node.isKeepingHistory());
    assertTrue(runtime.stopCollectHistory(node));
    assertFalse(node.isKeepingHistory());
  }
}
