package com.sap.engine.services.httpserver.dispatcher.loadbalance;

import static org.junit.Assert.assertEquals;

import com.sap.engine.frame.CommunicationServiceContext;
import com.sap.engine.frame.cluster.ClusterElement;
import com.sap.engine.frame.cluster.balance.Loadbalance;

import java.lang.reflect.Array;
import java.lang.reflect.Proxy;

import org.junit.Test;

/**
 * The dispatcher's load balance as the cluster's events reach it; the cluster context answers
 * every call with an empty value of its type.
 */
public class HttpLoadbalanceTest {

  @Test
  public void lossOfADebugElementNotInTheDebugListKeepsTheList() {
    HttpLoadbalance loadbalance = new HttpLoadbalance((Loadbalance) proxy(Loadbalance.class),
        (CommunicationServiceContext) proxy(CommunicationServiceContext.class), null);
    loadbalance.elementStateChanged(element(2, ClusterElement.DEBUGGING), ClusterElement.RUNNING);
    loadbalance.elementLoss(element(3, ClusterElement.DEBUGGING));
    assertEquals(2, loadbalance.getDebuged());
    // the same for an element leaving debug state that was never listed
    loadbalance.elementStateChanged(element(4, ClusterElement.RUNNING), ClusterElement.DEBUGGING);
    assertEquals(2, loadbalance.getDebuged());
    loadbalance.elementLoss(element(2, ClusterElement.DEBUGGING));
    assertEquals(-1, loadbalance.getDebuged());
  }

  private Object proxy(Class<?> type) {
    return Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {type}, (p, method, args) -> {
      Class<?> result = method.getReturnType();
      if (method.getDeclaringClass() == Object.class) {
        return method.getName().equals("equals") ? p == args[0] : method.getName().equals("hashCode") ? 0 : type.getName();
      } else if (result == boolean.class) {
        return false;
      } else if (result.isPrimitive() && result != void.class) {
        return result == long.class ? (Object) 0L : result == byte.class ? (Object) (byte) 0 : (Object) 0;
      } else if (result.isArray()) {
        return Array.newInstance(result.getComponentType(), 0);
      } else if (result.isInterface()) {
        return proxy(result);
      }
      return null;
    });
  }

  private ClusterElement element(int clusterId, byte state) {
    return (ClusterElement) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {ClusterElement.class},
        (p, method, args) -> {
          switch (method.getName()) {
            case "getClusterId": return clusterId;
            case "getState": return state;
            case "getType": return ClusterElement.SERVER;
            default: return method.getReturnType() == String.class ? "element " + clusterId
                : method.getReturnType() == byte.class ? (Object) (byte) 0 : method.getReturnType().isPrimitive() ? (Object) 0 : null;
          }
        });
  }
}
