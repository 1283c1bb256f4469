package com.sap.engine.services.deploy;

import com.sap.engine.gui.UserNode;
import com.sap.engine.lib.io.SerializableFile;
import com.sap.engine.services.deploy.container.ContainerInfo;
import com.sap.engine.services.deploy.container.ExportInfo;
import com.sap.engine.services.deploy.container.FileUpdateInfo;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Hashtable;
import java.util.Properties;

/**
 * The deploy service as its clients (tools, other services) see it: deploying, updating and
 * removing applications and libraries, interfaces and services, starting and stopping applications,
 * their references and status, and the callbacks that are told of these operations.
 */
public interface DeployService extends Remote {

  public void removeReferences(String arg0, String arg1, ReferenceObject[] arg2) throws RemoteException;

  public void removeReferences(String arg0, String[] arg1) throws RemoteException;

  public void deployLanguageLib(String arg0, String[] arg1) throws RemoteException;

  public String[] getSupports() throws RemoteException;

  public Hashtable getServerLibraries() throws RemoteException;

  public String[] getServerReferences() throws RemoteException;

  public ContainerInfo getContainerInfo(String name, String serverRef) throws RemoteException;

  public void registerDeployCallback(DeployCallback callback, String[] container_names) throws RemoteException;

  public void unregisterDeployCallback(DeployCallback callback, String[] container_names) throws RemoteException;

  public UserNode getTree() throws RemoteException;

  public void startApplicationAndWait(String str) throws RemoteException;

  public void startApplicationAndWait(String str, String[] str_array) throws RemoteException;

  public void stopApplicationAndWait(String str) throws RemoteException;

  public void stopApplicationAndWait(String str, String[] str_array) throws RemoteException;

  public ApplicationInformation getApplicationInformation(String str) throws RemoteException;

  public String[] deploy(String p1, String p2, String[] p3, Properties p4) throws RemoteException;

  public String[] deploy(String p1, String[] p2, Properties p3) throws RemoteException;

  public void singleFileUpdate(FileUpdateInfo[] p1, String p2, Properties p3) throws RemoteException;

  public void singleFileUpdate(FileUpdateInfo[] in0, String in1, String in2, Properties in3) throws RemoteException;

  public String[] listContainers(String[] in0) throws RemoteException;

  public String[] listApplications(String in0, String[] in1) throws RemoteException;

  public String[] listElements(String in0, String in1, String in2, String[] in3) throws RemoteException;

  public String[] listElements(String arg0, String arg1, String[] arg2) throws RemoteException;

  public SerializableFile getClientJar(String arg0) throws RemoteException;

  public SerializableFile getClientJar(String arg0, String arg1) throws RemoteException;

  public void stopApplication(String arg0, String arg1) throws RemoteException;

  public void stopApplication(String appName, Properties properties) throws RemoteException;

  public void stopApplication(String appName) throws RemoteException;

  public void stopApplication(String appName, String[] appServices) throws RemoteException;

  public void stopApplication(String appName, String appServiceName, String[] componentNames) throws RemoteException;

  public void startApplication(String appName, String appServiceName) throws RemoteException;

  public void startApplication(String appName, String[] appServiceName) throws RemoteException;

  public void startApplication(String appName, Properties properties) throws RemoteException;

  public void startApplication(String param0) throws RemoteException;

  public void startApplication(String param0, String param1, String[] param2) throws RemoteException;

  public String getApplicationStatus(String param0) throws RemoteException;

  public String getApplicationStatus(String param0, String param1, String param2) throws RemoteException;

  public String getApplicationStatus(String param0, String param1) throws RemoteException;

  public ExportInfo[] getCurrentStatus(String str, String str1) throws RemoteException;

  public ExportInfo[] getCurrentStatus(String str) throws RemoteException;

  public void deployLibrary(String str) throws RemoteException;

  public void deployLibrary(String str, String str1) throws RemoteException;

  public void removeLibrary(String str, String str1) throws RemoteException;

  public void removeLibrary(String firstline) throws RemoteException;

  public void deployInterface(String firstline) throws RemoteException;

  public void deployInterface(String firstline, String secondline) throws RemoteException;

  public void removeInterface(String firstline) throws RemoteException;

  public void deployService(String firstline, String secondline) throws RemoteException;

  public void deployService(String firstline) throws RemoteException;

  public void removeService(String firstline) throws RemoteException;

  public void makeReferences(String p0, Properties p1) throws RemoteException;

  public void makeReferences(String p0, String[] p1) throws RemoteException;

  public void makeReferences(String p0, ReferenceObject[] p1) throws RemoteException;

  public void makeReferences(String p0, String p1, ReferenceObject[] p2) throws RemoteException;

  public void removeReferences(String p0, ReferenceObject[] p1) throws RemoteException;

  public void remove(String arg1) throws RemoteException;

  public void remove(String arg1, String arg2) throws RemoteException;

  public String[] update(String arg1, Properties arg2) throws RemoteException;

  public String[] update(String arg1, String arg2, String[] arg3, Properties arg4) throws RemoteException;
}

