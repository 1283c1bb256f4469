/*
 * Exports the selected cluster configuration and log files into one local zip archive on a
 * background thread, following the checked nodes of the dialog's tree. run walks the tree through
 * addNode, distributeNode and the add*Node methods, which fill two shared collections:
 * configuration path pairs and per-node log file names. It then asks the remote administrator to
 * pack the configuration files into a temporary archive, downloads it in chunks in
 * addConfiguration, and copies its entries into the output zip. Each cluster node's logs then take
 * the same path through that node's log configurator interface and addLogs. Progress goes to the
 * dialog in blocks of 300 units per step.
 */
package com.sap.engine.services.adminadapter.gui;

import com.sap.engine.lib.util.ArrayObject;
import com.sap.engine.lib.util.HashMapIntObject;
import com.sap.engine.services.log_configurator.admin.LogConfiguratorManagementInterface;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.rmi.RemoteException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import javax.swing.JOptionPane;
import javax.swing.tree.DefaultMutableTreeNode;

public class ExportWorkThread extends Thread {   
  
  /**
   * Pseudo cluster ids stand for the global dispatcher and global server configuration branches
   * instead of a real node; distributeNode checks only ID_DISPATCHER when choosing paths.
   */
  private static final int ID_DISPATCHER = -2;
  private static final int ID_SERVER = -3;

  private ExportConfigurationDialog dlg;
  private String fileName;
  
  /**
   * Maps a cluster node id to an ArrayObject of selected log file names; addLogsNode fills it and
   * run reads it once per node.
   */
  private HashMapIntObject fileLogsPatterns;  
  /**
   * Each element is a String[2] of {database path, path inside the zip}; addConfigurationNode
   * fills it and toStringDoubleArray converts it for the remote call.
   */
  private ArrayObject configurationFiles;
  
  public ExportWorkThread(ExportConfigurationDialog dlg, String fileName) {
    this.dlg = dlg;
    this.fileName = fileName;
  }
  
  public void run() {
    ZipOutputStream zout;    
    // The dialog text overrides the constructor value, and backslashes become slashes so
    // lastIndexOf('/') finds the directory with either separator, e.g. "C:\exp\a.zip" gives
    // directory "C:/exp/".
    fileName = dlg.getText().replace('\\', '/');
    int pos = fileName.lastIndexOf('/');
    if (pos != -1) {
      //create directory
      File dir = new File(fileName.substring(0, pos + 1));
      if (!dir.exists() && !dir.mkdirs()) {      
        dlg.setVisible(false);
        JOptionPane.showMessageDialog(dlg, "Can't create archive directory!",
                                      "Error", JOptionPane.ERROR_MESSAGE);
        return;
      }
    }

    // Both collections are recreated on each run, so they hold only what this walk of the tree
    // finds.
    fileLogsPatterns = new HashMapIntObject();  
    configurationFiles = new ArrayObject();
    int[] clusterIds;
    try {
      clusterIds = ClusterTreeGenerator.convenienceAdministrator.getClusterNodeIds();
    } catch (RemoteException re) {
      dlg.setVisible(false);
      JOptionPane.showMessageDialog(dlg, "Can't get cluster nodes: " + re.getMessage(),
                                    "Error", JOptionPane.ERROR_MESSAGE);
      return;
    }    
    
    try {
      zout = new ZipOutputStream(new FileOutputStream(fileName));
    } catch (FileNotFoundException eio) {
      dlg.setVisible(false);
      JOptionPane.showMessageDialog(dlg, "Can't create archive file '" + fileName + "'",
                                    "Error", JOptionPane.ERROR_MESSAGE);
      return;
    }
    
    // The range is 300 units for the configuration step plus 300 per cluster node, e.g. 3 nodes
    // give 0..1200; a step adds 100 after the remote archive call and 200 in addConfiguration or
    // addLogs, or 300 at once when it is skipped.
    dlg.setProgressArea(0, (clusterIds.length + 1) * 300);
    // Walking from the root with clusterId -1 fills configurationFiles and fileLogsPatterns before
    // anything is archived.
    addNode(dlg.root, -1);
    
    // The timestamp keeps the temporary name distinct; the same name is used for the remote
    // archive and for the local copy in the working directory.
    String archiveFileName = "ConfigurationArchive_" + System.currentTimeMillis() + ".zip";
    //get configuration
    String[][] configuration = toStringDoubleArray(configurationFiles);
    if (configuration.length > 0) {
      try {
        dlg.log("Loading configuration files ... ");      
        // An empty result string means success; any other text is logged as a warning, but the
        // archive is still downloaded.
        String result = ClusterTreeGenerator.convenienceAdministrator.archiveConfiguration(archiveFileName, configuration);
        if (result.equals("")) {
          dlg.log("OK\n");
        } else {
          dlg.log("WARNING:\n" + result + "\n");
        }
        dlg.incProgress(100);
        //copy data
        addConfiguration(archiveFileName, zout);
        //delete file      
        ClusterTreeGenerator.convenienceAdministrator.deleteArchive(archiveFileName);
        // The local temporary copy is removed once its entries have been written to zout.
        new File(archiveFileName).delete();
      } catch (IOException eio) {
        // A failed download or copy only logs a warning and removes the local temporary file; the
        // export then continues with the logs.
        dlg.log("WARNINIG: " + eio.getMessage() + "\n");      
        new File(archiveFileName).delete();
      }
    } else {
      dlg.incProgress(300);      
    }

    // One log archive name serves every node; FileOutputStream in addLogs truncates the local
    // file, so each node overwrites the previous node's copy.
    archiveFileName = "LogArchive_" + System.currentTimeMillis() + ".zip";
    for (int i = 0; i < clusterIds.length; i++) {
      LogConfiguratorManagementInterface logInterface = null;
      String clusterName = null;
      try {
        clusterName = ClusterTreeGenerator.convenienceAdministrator.getClusterNodeName(clusterIds[i]);
        // The proxy for the node's "log_configurator" service is typed by the interface class,
        // which is loaded on first use and then cached in the static
        // logConfiguratorInterfaceClass.
        logInterface = (LogConfiguratorManagementInterface) ClusterTreeGenerator.managementInterfaceProxyFactory.generateManagementInterfaceProxy(
                              clusterIds[i], "log_configurator", 
                              logConfiguratorInterfaceClass == null ? (logConfiguratorInterfaceClass = classForName("com.sap.engine.services.log_configurator.admin.LogConfiguratorManagementInterface")) : logConfiguratorInterfaceClass);
      } catch (Exception r) {
        // A node that fails here still advances progress by its full 300 units, so the bar can
        // reach its maximum.
        dlg.incProgress(300);
        dlg.log("Can't archive log files from cluster No:" + clusterIds[i] + "\nReason: " + r.getMessage());
        // continue skips only this node, so the nodes after a failed one are still archived.
        continue;
      }
      
      if ((clusterName == null) || (logInterface == null)) {
        dlg.incProgress(300);
        dlg.log("Can't archive log files from cluster No:" + clusterIds[i]);
        continue;
      }
      
      // A node with no selected logs has no map entry; toStringArray turns that null into an empty
      // array.
      String[] fileLogs = toStringArray((ArrayObject) fileLogsPatterns.get(clusterIds[i]));
      if (fileLogs.length == 0) {
        dlg.incProgress(300);
      } else {      
        dlg.log("Loading logs from '" + clusterName + "' ... ");
        boolean archivateDefaultTraces = false;
        // When the first selected name is "default traces", it is a flag, not a file, so it is
        // dropped and passed as archivateDefaultTraces, e.g. {"default traces","a.log"} becomes
        // {"a.log"} with true; only index 0 is checked.
        if ("default traces".equals(fileLogs[0])) {
          archivateDefaultTraces = true;
          String[] newFileLogs = new String[fileLogs.length - 1];
          System.arraycopy(fileLogs, 1, newFileLogs, 0, fileLogs.length - 1);
          fileLogs = newFileLogs;        
        }
        // The node's logs are placed under "<node name>/logs/" inside the remote archive.
        String result = logInterface.archiveAllLogs(archiveFileName, clusterName + '/' + "logs" + '/', fileLogs, archivateDefaultTraces);
        if (result.equals("")) {
          dlg.log("OK\n");
        } else {
          dlg.log("WARNING:\n" + result + "\n");
        }
        dlg.incProgress(100);
        try {
          addLogs(logInterface, archiveFileName, zout);
        } catch (IOException ei) {
          dlg.log("ERROR: " + ei.getMessage());
          // The export goes on, so the remote archive is still deleted and the output zip closed.
        }
        logInterface.deleteArchive(archiveFileName);
      }
    }    
    
    try {
      zout.close();
    } catch (IOException eio) {
      dlg.log("Warning - can't close zip file!");
    }
    // Removes the local temporary log archive left by the last addLogs call.
    new File(archiveFileName).delete();
    // The loop ends here whatever happened to single nodes; only the early returns above skip
    // dlg.end.
    dlg.end();
  }
  
  /**
   * Downloads the remote archive into a local file of the same name in chunks of up to 10000
   * bytes, then rereads it with ZipInputStream and copies every entry into zout, adding 100
   * progress units for each phase; IOExceptions go to run.
   */
  private void addConfiguration(String archiveFileName, ZipOutputStream zout)
                        throws IOException
  {
    int oldProgress = dlg.getProgress();
    float progress = oldProgress;
    //copy data
    FileOutputStream fout = null;      
    fout = new FileOutputStream(archiveFileName);
    
    long length = ClusterTreeGenerator.convenienceAdministrator.getFileSize(archiveFileName);      
    // A missing or empty remote file (size 0 or less) counts both phases as done by adding 200,
    // and leaves an empty local file.
    if (length <= 0) {
      //log 200%
      fout.close();
      dlg.setProgress(oldProgress + 200);
      return;
    }
    // Each byte is worth 100/length units, e.g. for 50000 bytes each full 10000-byte chunk adds
    // 20; the float sum is cast to int for display.
    float step = 100f / length;
    long downloaded = 0;
    dlg.log("Transfer data ... ");      
    try {
      while (downloaded < length) {
        // The read starts at offset downloaded, and the loop advances by the returned buffer's
        // length, not by the requested 10000.
        byte[] buffer = ClusterTreeGenerator.convenienceAdministrator.readFromFile(archiveFileName, downloaded, 10000);
        fout.write(buffer);
        downloaded += buffer.length;
        progress += buffer.length * step;
        dlg.setProgress((int) progress);
      }
    } finally {
      fout.close();
    }
    dlg.log("OK\n");
    //log 100%
    oldProgress += 100;
    progress = oldProgress;
    dlg.setProgress(oldProgress);      
    //copy to admin
    dlg.log("Archive data ... ");
    String log = "";
    ZipFile zipFile = new ZipFile(archiveFileName);
    // Each entry is worth 100/(entry count) units; the ZipFile is opened only to count the
    // entries.
    step = 100f / zipFile.size();
    zipFile.close();
    ZipInputStream zin = new ZipInputStream(new FileInputStream(archiveFileName));
    try {
      ZipEntry z = null;
      while ((z = zin.getNextEntry()) != null) {
        log += "ADDED '" + z.getName() + "'\n";
        // The input entry object is reused, so its name and metadata carry over; a name already
        // written to zout raises a ZipException, which is an IOException.
        zout.putNextEntry(z);        
        int readed;        
        byte[] buffer = new byte[10000];
        // Copies until available() reports 0, which ZipInputStream does once the current entry is
        // exhausted.
        while (zin.available() != 0) {
          readed = zin.read(buffer);
          if (readed > 0) {
            zout.write(buffer, 0, readed);
          }
        }
        zin.closeEntry();
        zout.closeEntry();
        progress += step;
        dlg.setProgress((int) progress);
      }
    } finally {
      zin.close();
    }
    //log 100%
    dlg.setProgress(oldProgress + 100);     
    dlg.log("OK\n" + log + "\n");    
  }
  
  /**
   * Does the same two-phase download and copy as addConfiguration, but reads size and data through
   * the node's log configurator interface.
   */
  private void addLogs(LogConfiguratorManagementInterface logInterface,
                        String archiveFileName, ZipOutputStream zout)
                        throws IOException
  {
    int oldProgress = dlg.getProgress();
    float progress = oldProgress;
    //copy data
    FileOutputStream fout = null;      
    fout = new FileOutputStream(archiveFileName);
    
    long length = logInterface.getFileSize(archiveFileName);      
    if (length <= 0) {
      //log 200%
      fout.close();
      dlg.setProgress(oldProgress + 200);
      return;
    }
    float step = 100f / length;
    long downloaded = 0;
    dlg.log("Transfer data ... ");      
    try {
      while (downloaded < length) {
        byte[] buffer = logInterface.readFromFile(archiveFileName, downloaded, 10000);
        fout.write(buffer);
        downloaded += buffer.length;
        progress += buffer.length * step;
        dlg.setProgress((int) progress);
      }
    } finally {
      fout.close();
    }
    dlg.log("OK\n");
    //log 100%
    oldProgress += 100;
    progress = oldProgress;
    dlg.setProgress(oldProgress);      
    //copy to admin
    dlg.log("Archive data ... ");
    String log = "";
    ZipFile zipFile = new ZipFile(archiveFileName);
    step = 100f / zipFile.size();
    zipFile.close();
    ZipInputStream zin = new ZipInputStream(new FileInputStream(archiveFileName));
    try {
      ZipEntry z = null;
      while ((z = zin.getNextEntry()) != null) {
        log += "ADDED '" + z.getName() + "'\n";
        zout.putNextEntry(z);        
        int readed;        
        byte[] buffer = new byte[10000];
        while (zin.available() != 0) {
          readed = zin.read(buffer);
          if (readed > 0) {
            zout.write(buffer, 0, readed);
          }
        }
        zin.closeEntry();
        zout.closeEntry();
        progress += step;
        dlg.setProgress((int) progress);
      }
    } finally {
      zin.close();
    }
    //log 100%
    dlg.setProgress(oldProgress + 100);     
    dlg.log("OK\n" + log + "\n");    
  }  
    
  /**
   * Routes a selected tree node by its label: the two global labels recurse with their pseudo ids,
   * "configuration" recurses with the current id, the folders "cfg", "descriptors" and
   * "persistent" become file pairs, and any other label is treated as a cluster element.
   */
  private void distributeNode(DefaultMutableTreeNode node, int clusterId) {              
    String nodeName = node.getUserObject().toString();
    if (nodeName.equals("Global dispatcher configuration")) {
      addNode(node, ID_DISPATCHER);
      return;
    }
    if (nodeName.equals("Global server configuration")) {
      addNode(node, ID_SERVER);
      return;
    }
    if (nodeName.equals("configuration")) {
      addNode(node, clusterId);
      return;
    }

    //if text is "cfg", "descriptors" or "persistent" get the global dispatcher or server configuration
    if (nodeName.equals("cfg") || nodeName.equals("descriptors") || nodeName.equals("persistent")) {
      // Only ID_DISPATCHER picks dispatcher paths, and any other id gives server paths; e.g. "cfg"
      // under the global server yields "cluster_data/server/cfg/" and "Global server
      // configuration/configuration/cfg/".
      if (clusterId == ID_DISPATCHER) {
        addConfigurationNode(node, "cluster_data/dispatcher/" + nodeName + '/', "Global dispatcher configuration/configuration/" + nodeName + '/');
      } else {
        addConfigurationNode(node, "cluster_data/server/" + nodeName + '/', "Global server configuration/configuration/" + nodeName + '/');
      }
    } else {
      //get cluster element configuration and log list
      addClusterElementNode(node);
    }
  }
  
  /**
   * Handles direct children only; deeper levels are reached because distributeNode calls back into
   * this method.
   */
  private void addNode(DefaultMutableTreeNode node, int clusterId) {    
    Enumeration children = node.children();
    while (children.hasMoreElements()) {
      DefaultMutableTreeNode child = (DefaultMutableTreeNode) children.nextElement();
      //skip nodes that are not selected
      if (((ExportConfigurationTreeNodeInfo) child.getUserObject()).getStatus() != 1) {
        distributeNode(child, clusterId);
      }
    }
  }
  
  /**
   * Finds the cluster id whose name matches the node's file name by asking the administrator for
   * every node's name, then sends a "configuration" child to addConfigurationNode and any other
   * child to addLogsNode as a log folder.
   */
  private void addClusterElementNode(DefaultMutableTreeNode node) {
    try {
      ExportConfigurationTreeNodeInfo info = (ExportConfigurationTreeNodeInfo) node.getUserObject();
      Enumeration children = node.children();
      //find cluster id by name
      int[] clusterIds = ClusterTreeGenerator.convenienceAdministrator.getClusterNodeIds();
      int currentId = -1;
      String name = info.getFileName();
      for (int i = 0; i < clusterIds.length; i++) {
        if (name.equals(ClusterTreeGenerator.convenienceAdministrator.getClusterNodeName(clusterIds[i]))) {
          currentId = clusterIds[i];
          break;
        }
      }
      // With no matching name, currentId stays -1, so the error is logged and none of the node's
      // children are processed.
      if (currentId == -1) {
        dlg.log("ERROR: Can't get cluster elements!");
        return;
      }
      while (children.hasMoreElements()) {
        DefaultMutableTreeNode child = (DefaultMutableTreeNode) children.nextElement();
        ExportConfigurationTreeNodeInfo childInfo = (ExportConfigurationTreeNodeInfo) child.getUserObject();
        if (childInfo.getStatus() != 1) {
          //find out folder
          if (childInfo.getFileName().equals("configuration")) {
            // Names starting with "Server" use the server branch, and all others the dispatcher
            // branch; e.g. server id 5 gives "cluster_data/server/ID5/".
            if (name.startsWith("Server")) {
              addConfigurationNode(child, "cluster_data/server/ID" + currentId + '/', name + '/' + "configuration" + '/');
            } else {
              addConfigurationNode(child, "cluster_data/dispatcher/ID" + currentId + '/', name + '/' + "configuration" + '/');
            }
          } else {
            addLogsNode(child, currentId);
          }
        }
      }
    } catch (RemoteException re) {
      dlg.log("ERROR: Can't get cluster elements: " + re.getMessage() + "\n");
      re.printStackTrace();
    }
  }
  
  /**
   * Appends the names of children whose status is exactly 0 to the list for clusterId; the list is
   * created on first use, so several log folders of one node share it.
   */
  private void addLogsNode(DefaultMutableTreeNode node, int clusterId) {
    Enumeration children = node.children();
    ArrayObject currentLogFiles = (ArrayObject) fileLogsPatterns.get(clusterId);
    if (currentLogFiles == null) {
      currentLogFiles = new ArrayObject();
      fileLogsPatterns.put(clusterId, currentLogFiles);
    }

    while (children.hasMoreElements()) {
      ExportConfigurationTreeNodeInfo info = (ExportConfigurationTreeNodeInfo) ((DefaultMutableTreeNode) children.nextElement()).getUserObject();
      if (info.getStatus() == 0) {
        currentLogFiles.add(info.getFileName());
      }
    }
  }  
    
  /**
   * Each child not in status 1 adds the pair {dbPath+name, zipPath+name}, e.g. "a.xml" under
   * server cfg gives {"cluster_data/server/cfg/a.xml", "Global server
   * configuration/configuration/cfg/a.xml"}.
   */
  private void addConfigurationNode(DefaultMutableTreeNode node, String dbPath, String zipPath) {        
    Enumeration children = node.children();
    while (children.hasMoreElements()) {
      ExportConfigurationTreeNodeInfo info = (ExportConfigurationTreeNodeInfo) ((DefaultMutableTreeNode) children.nextElement()).getUserObject();
      if (info.getStatus() != 1) {
        configurationFiles.add(new String[] {dbPath + info.getFileName(), zipPath + info.getFileName()});
      }
    }
  }

  /**
   * A null list, meaning the node has no entry, yields an empty array; every element is cast to
   * String.
   */
  private String[] toStringArray(ArrayObject array) {
    if (array == null) {
      return new String[0];
    }
    
    Object[] objectArray = array.toArray();
    String[] result = new String[objectArray.length];
    for (int i = 0; i < result.length; i++) {
      result[i] = (String) objectArray[i];
    }
    return result;
  }

  /**
   * Each row is replaced by the stored String[2] element, so the inner arrays allocated here are
   * discarded.
   */
  private String[][] toStringDoubleArray(ArrayObject array) {
    if (array == null) {
      return new String[0][0];
    }
    
    Object[] objectArray = array.toArray();
    String[][] result = new String[objectArray.length][2];
    for (int i = 0; i < result.length; i++) {
      result[i] = (String[]) objectArray[i];
    }
    return result;
  }
 
  static Class logConfiguratorInterfaceClass;

  /**
   * Turns ClassNotFoundException into an unchecked NoClassDefFoundError, so the lazy lookup inside
   * run needs no checked handler.
   */
  static Class classForName(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException cnf) {
      throw new NoClassDefFoundError(cnf.getMessage());
    }
  }
}
