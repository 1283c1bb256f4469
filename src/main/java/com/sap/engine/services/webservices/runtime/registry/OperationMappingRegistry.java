package com.sap.engine.services.webservices.runtime.registry;

import com.sap.engine.interfaces.webservices.runtime.Key;
import com.sap.engine.interfaces.webservices.runtime.OperationDefinition;

import java.util.ArrayList;

/**
 * An endpoint's operations with the keys their transport binding gives them (getOperationKeys);
 * a request is dispatched to the operations whose keys hold every key of the message.
 */
public class OperationMappingRegistry {

  private ArrayList operations = new ArrayList();
  private ArrayList operationKeys = new ArrayList();

  public synchronized void addOperation(OperationDefinition operation, Key[] keys) {
    operations.add(operation);
    operationKeys.add(keys);
  }

  public synchronized ArrayList getOperations(Key[] messageKeys) {
    ArrayList result = new ArrayList();
    for (int i = 0; i < operations.size(); i++) {
      if (containsAll((Key[]) operationKeys.get(i), messageKeys)) {
        result.add(operations.get(i));
      }
    }
    return result;
  }

  private static boolean containsAll(Key[] keys, Key[] messageKeys) {
    for (int i = 0; i < messageKeys.length; i++) {
      boolean found = false;
      for (int j = 0; j < keys.length && !found; j++) {
        found = keys[j].equals(messageKeys[i]);
      }
      if (!found) {
        return false;
      }
    }
    return true;
  }

  public String toString() {
    return "OperationMappingRegistry: " + operationKeys.size() + " operations";
  }
}
