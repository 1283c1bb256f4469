package com.sap.engine.services.connector.resource.impl;

import static org.junit.Assert.assertEquals;

import com.sap.engine.interfaces.transaction.TransactionExtension;

import java.lang.reflect.Proxy;

import javax.transaction.Transaction;

import org.junit.Test;

/**
 * The resource set of one component call.
 */
public class ResourceSetImplTest {

  @Test
  public void clearRollsBackTheAssociatedTransaction() {
    final int[] rollbacks = {0};
    Transaction tx = (Transaction) Proxy.newProxyInstance(getClass().getClassLoader(),
        new Class[] {TransactionExtension.class}, (proxy, method, args) -> {
          switch (method.getName()) {
            case "hashCode":
              return Integer.valueOf(System.identityHashCode(proxy));
            case "equals":
              return Boolean.valueOf(proxy == args[0]);
            case "toString":
              return "tx";
            case "isAlive":
              return Boolean.TRUE;
            case "rollback":
              rollbacks[0]++;
              return null;
            default:
              return method.getReturnType() == boolean.class ? Boolean.FALSE : null;
          }
        });
    ResourceSetImpl resourceSet = new ResourceSetImpl("app", "component");
    resourceSet.setAssociatedTransaction(tx);

    resourceSet.clear();

    assertEquals(1, rollbacks[0]);
  }
}
