package com.sap.engine.services.deploy.server;

import com.sap.engine.frame.ApplicationServiceContext;
import com.sap.engine.services.deploy.timestat.TransactionTimeStat;

import java.rmi.RemoteException;
import java.util.Properties;

/**
 * The deploy service with the time statistics on (the frame's Additional_Debug_Info): every
 * deploy, update, remove, start and stop is timed with the operations of the containers it called
 * (ContainerWrapper records them), and the times are traced when it ends.
 */
public class DeployServiceImplTimeStatWrapper extends DeployServiceImpl {

  public DeployServiceImplTimeStatWrapper(ApplicationServiceContext sc, Properties frameProps) throws RemoteException {
    super(sc, frameProps);
  }

  public String[] deploy(String archive, String containerName, String[] remoteSupport, Properties props) throws RemoteException {
    TransactionTimeStat.begin("deploy", archive);
    try {
      return super.deploy(archive, containerName, remoteSupport, props);
    } finally {
      traceTimes();
    }
  }

  public String[] update(String archive, String containerName, String[] remoteSupport, Properties props) throws RemoteException {
    TransactionTimeStat.begin("update", archive);
    try {
      return super.update(archive, containerName, remoteSupport, props);
    } finally {
      traceTimes();
    }
  }

  public void remove(String appName) throws RemoteException {
    TransactionTimeStat.begin("remove", appName);
    try {
      super.remove(appName);
    } finally {
      traceTimes();
    }
  }

  public void startApplication(String appName) throws RemoteException {
    TransactionTimeStat.begin("start", appName);
    try {
      super.startApplication(appName);
    } finally {
      traceTimes();
    }
  }

  public void stopApplication(String appName) throws RemoteException {
    TransactionTimeStat.begin("stop", appName);
    try {
      super.stopApplication(appName);
    } finally {
      traceTimes();
    }
  }

  private void traceTimes() {
    TransactionTimeStat stat = TransactionTimeStat.end();
    if (stat != null) {
      logInfo(stat.toString());
    }
  }
}
