package com.sap.engine.services.ssl.admin;

import static org.junit.Assert.assertEquals;

import com.sap.engine.services.adminadapter.descriptor.ComponentDescriptor;
import com.sap.engine.services.adminadapter.gui.ClusterTreeGenerator;
import com.sap.engine.services.adminadapter.interfaces.ConvenienceEngineAdministrator;
import com.sap.engine.services.adminadapter.interfaces.ServiceAdministrator;

import java.lang.reflect.Proxy;

import org.junit.Test;

/**
 * The list of communication containers with a running SSL service.
 */
public class RuntimeControlTest {

  @Test
  public void aSecondShowListsEachNodeOnce() {
    ConvenienceEngineAdministrator convenience = ClusterTreeGenerator.convenienceAdministrator;
    ServiceAdministrator services = ClusterTreeGenerator.serviceAdministrator;
    ClusterTreeGenerator.convenienceAdministrator = (ConvenienceEngineAdministrator) Proxy.newProxyInstance(
        ConvenienceEngineAdministrator.class.getClassLoader(), new Class[] {ConvenienceEngineAdministrator.class},
        (proxy, method, args) -> method.getName().equals("getClusterNodeIds") ? new int[] {7}
            : method.getName().equals("getClusterNodeType") ? Byte.valueOf((byte) 1) : "dispatcher7");
    final ComponentDescriptor ssl = new ComponentDescriptor();
    ssl.setStatus((byte) 5);
    ClusterTreeGenerator.serviceAdministrator = (ServiceAdministrator) Proxy.newProxyInstance(
        ServiceAdministrator.class.getClassLoader(), new Class[] {ServiceAdministrator.class},
        (proxy, method, args) -> ssl);
    try {
      RuntimeControl control = new RuntimeControl();
      control.show(null);
      control.show(null);
      assertEquals(1, control.dispatchers.size());
    } finally {
      ClusterTreeGenerator.convenienceAdministrator = convenience;
      ClusterTreeGenerator.serviceAdministrator = services;
    }
  }
}
