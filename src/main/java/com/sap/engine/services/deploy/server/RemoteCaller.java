package com.sap.engine.services.deploy.server;

import com.sap.engine.frame.ApplicationServiceContext;
import com.sap.engine.frame.cluster.ClusterElement;
import com.sap.engine.frame.cluster.ClusterException;
import com.sap.engine.frame.cluster.message.MessageContext;
import com.sap.engine.services.deploy.exceptions.ServerDeploymentException;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Tells the deploy services of the other server nodes of the cluster of an operation on an
 * application, and runs on this node what another node tells it. A message is the operation and
 * the application's name (String[] {operation, application}); the answer is empty, or the text
 * of the error the operation ended with.
 */
public class RemoteCaller {

  static final int MESSAGE_TYPE = 0;

  private final DeployServiceImpl deploy;
  private final ApplicationServiceContext sc;
  private final ObjectSerializer serializer = new ObjectSerializer();

  public RemoteCaller(DeployServiceImpl deploy, ApplicationServiceContext sc) {
    this.deploy = deploy;
    this.sc = sc;
  }

  /**
   * The other server nodes of the cluster; a node alone has none.
   */
  public int[] getOtherServerIDs() {
    ClusterElement current = sc.getClusterContext().getClusterMonitor().getCurrentParticipant();
    ClusterElement[] nodes = sc.getClusterContext().getClusterMonitor().getServiceNodes();
    ArrayList<Integer> ids = new ArrayList<Integer>();
    for (int i = 0; nodes != null && i < nodes.length; i++) {
      if (current == null || nodes[i].getClusterId() != current.getClusterId()) {
        ids.add(nodes[i].getClusterId());
      }
    }
    int[] result = new int[ids.size()];
    for (int i = 0; i < result.length; i++) {
      result[i] = ids.get(i);
    }
    return result;
  }

  /**
   * Sends the operation to every other server node, which runs it on its own, without waiting.
   */
  public void notifyOthers(String operation, String appName) {
    int[] others = getOtherServerIDs();
    if (others.length == 0) {
      return;
    }
    try {
      byte[] body = serializer.getBytes(new String[] {operation, appName});
      MessageContext messages = sc.getClusterContext().getMessageContext();
      for (int i = 0; i < others.length; i++) {
        messages.send(others[i], MESSAGE_TYPE, body, 0, body.length);
      }
    } catch (IOException ioe) {
      new ServerDeploymentException("deploy_5030", new String[] {"Cannot send " + operation + " of " + appName}, ioe).log();
    } catch (ClusterException ce) {
      new ServerDeploymentException("deploy_5030", new String[] {"Cannot send " + operation + " of " + appName}, ce).log();
    }
  }

  /**
   * Runs the operation another node sent; returns null, or the error's text as bytes.
   */
  public byte[] received(Object message, int serverId) {
    if (!(message instanceof String[]) || ((String[]) message).length != 2) {
      return null;
    }
    String operation = ((String[]) message)[0];
    String appName = ((String[]) message)[1];
    try {
      deploy.runLocal(operation, appName);
      return null;
    } catch (Exception e) {
      deploy.logWarning("Operation " + operation + " of application [" + appName + "] sent by node " + serverId + " failed: " + e);
      try {
        return serializer.getBytes(e.toString());
      } catch (IOException ioe) {
        return null;
      }
    }
  }
}
