package com.sap.engine.services.ssl.admin;

import static org.junit.Assert.assertEquals;

import com.sap.engine.services.ssl.dispatcher.RuntimeInterface;

import java.lang.reflect.Proxy;

import org.junit.Test;

/**
 * The socket table of the SSL administration panel, refreshed from a runtime without active
 * sockets.
 */
public class ConfigurationTest {

  @Test(timeout = 60000)
  public void onlyTheFirstRefreshReadsTheSocketsAgain() {
    final int[] reads = new int[1];
    RuntimeInterface runtime = (RuntimeInterface) Proxy.newProxyInstance(RuntimeInterface.class.getClassLoader(),
        new Class[] {RuntimeInterface.class}, (proxy, method, args) -> {
          Class<?> type = method.getReturnType();
          if (type == String[][].class) {
            reads[0]++;
            return new String[0][];
          }
          return type == String[].class ? new String[0] : type == boolean.class ? Boolean.FALSE : null;
        });
    DispatcherRuntimeControl control = new DispatcherRuntimeControl();
    control.show(runtime);
    reads[0] = 0;
    control.show(runtime);
    assertEquals(1, reads[0]);
  }
}
