/*
 * Collects one ResponseMessage per cluster node ID and hands the answers back either all together
 * through a ClusterResultIterator or one node at a time. Stream parameters are passed through to
 * each response when its result is read. When reading a single node's answer, an exception
 * response is turned into a thrown exception rather than returned.
 */
package com.sap.engine.services.jmx;

import com.sap.engine.services.jmx.exception.JmxConnectorException;
import com.sap.engine.services.jmx.exception.RemoteMBeanServerException;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import javax.management.JMException;
import javax.management.JMRuntimeException;

public class ClusterResult implements Serializable {
  private HashMap results = new HashMap();

  /**
   * Storing a second response for the same ID replaces the first.
   */
  void setResult(String clusterID, ResponseMessage result) {
    results.put(clusterID, result);
  }

  /**
   * The IDs come out in HashMap key order, not in the order setResult was called.
   */
  public String[] getParticipants() {
    return (String[])results.keySet().toArray(new String[results.size()]);
  }

  public ClusterResultIterator getResults(Map streamParams) {
    return new ClusterResultIterator(results.values().iterator(), streamParams);
  }

  /**
   * The result is read before the exception check, so for an exception response it holds the
   * exception itself. A JmxConnectorException is rethrown as is. A RemoteMBeanServerException is
   * unwrapped to its JMException or JMRuntimeException cause. Any other cause, or any other result
   * type, is wrapped in a new JmxConnectorException naming its class.
   */
  public Object getResult(String clusterID, Map streamParams) throws JmxConnectorException, JMException {
    ResponseMessage response = (ResponseMessage)results.get(clusterID);
    Object result = response.getResult(streamParams);
    if (response.isException()) {
      if (result instanceof JmxConnectorException) {
        ((JmxConnectorException)result).fillInStackTrace();
        throw (JmxConnectorException)result;
      } else if (result instanceof RemoteMBeanServerException) {
        Throwable cause = ((RemoteMBeanServerException)result).getCause();
        if (cause instanceof JMException) {
          cause.fillInStackTrace();
          throw (JMException)cause;
        } else if (cause instanceof JMRuntimeException) {
          cause.fillInStackTrace();
          throw (JMRuntimeException)cause;
        } else {
          throw new JmxConnectorException("jmx_2218", new Object[] { cause.getClass().getName(), response.toString() });
        }
      } else {
        throw new JmxConnectorException("jmx_2219", new Object[] { result.getClass().getName(), response.toString() });
      }
    }
    return result;
  }

} //end of class ClusterResult
