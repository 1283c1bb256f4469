package com.sap.engine.services.deploy.timestat;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The times of the container operations of the deploy operation that runs in the current thread:
 * recorded between begin and end, per container, with the nested sequence operations that are
 * open at the time. Outside a begin/end pair nothing is recorded.
 */
public class TransactionTimeStat {

  private static final ThreadLocal<TransactionTimeStat> current = new ThreadLocal<TransactionTimeStat>();

  private final String operationName;
  private final String applicationName;
  private final long startTime;
  private final Map<String, List<ContainerOperationTimeStat>> containerOps = new LinkedHashMap<String, List<ContainerOperationTimeStat>>();
  private final Set<String> nestedOperations = new LinkedHashSet<String>();

  private TransactionTimeStat(String operationName, String applicationName) {
    this.operationName = operationName;
    this.applicationName = applicationName;
    this.startTime = System.currentTimeMillis();
  }

  /**
   * Starts recording for an operation on an application in the current thread.
   */
  public static void begin(String operationName, String applicationName) {
    current.set(new TransactionTimeStat(operationName, applicationName));
  }

  /**
   * Ends recording in the current thread and returns what was recorded, or null without begin.
   */
  public static TransactionTimeStat end() {
    TransactionTimeStat stat = current.get();
    current.remove();
    return stat;
  }

  public static void addContainerOp(String containerName, ContainerOperationTimeStat op) {
    TransactionTimeStat stat = current.get();
    if (stat == null) {
      return;
    }
    List<ContainerOperationTimeStat> ops = stat.containerOps.get(containerName);
    if (ops == null) {
      ops = new ArrayList<ContainerOperationTimeStat>();
      stat.containerOps.put(containerName, ops);
    }
    ops.add(op);
  }

  public static void addNestedSequenceContainerOperation(String operation) {
    TransactionTimeStat stat = current.get();
    if (stat != null) {
      stat.nestedOperations.add(operation);
    }
  }

  public static void removeNestedSequenceContainerOperation(String operation) {
    TransactionTimeStat stat = current.get();
    if (stat != null) {
      stat.nestedOperations.remove(operation);
    }
  }

  public String getOperationName() {
    return operationName;
  }

  public String getApplicationName() {
    return applicationName;
  }

  public long getStartTime() {
    return startTime;
  }

  public Map<String, List<ContainerOperationTimeStat>> getContainerOps() {
    return containerOps;
  }

  public String toString() {
    StringBuffer buffer = new StringBuffer();
    buffer.append("Operation ").append(operationName).append(" of application ").append(applicationName)
        .append(" took ").append(System.currentTimeMillis() - startTime).append(" ms");
    for (Map.Entry<String, List<ContainerOperationTimeStat>> entry : containerOps.entrySet()) {
      for (ContainerOperationTimeStat op : entry.getValue()) {
        buffer.append("\n  ").append(entry.getKey()).append('.').append(op.getOperationName())
            .append(": ").append(op.getDuration()).append(" ms");
      }
    }
    return buffer.toString();
  }
}
