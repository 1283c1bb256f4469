/*
 * Helpers for locating and fetching the VM log files of cluster nodes and for formatting
 * identifiers and durations. calcVmLogFileName takes one of two routes. It either builds the std_
 * output file path directly from the instance path parts, or it lists a remote work directory
 * through an agent proxy and picks a matching std_*.out file, reporting failures to the Web Dynpro
 * message manager. downloadRemoteFile drains an ILogFileReader into bytes, and the remaining
 * methods are pure string transformations.
 */
package com.sap.sup.admin.dumpscan.util;

import com.sap.sup.admin.remote.api.IAgentProxy;
import com.sap.sup.admin.remote.api.ILogFileReader;
import com.sap.sup.admin.remote.api.IRemoteDir;
import com.sap.sup.admin.remote.api.IRemoteFile;
import com.sap.sup.admin.remote.exception.RemoteFileException;
import com.sap.sup.admin.remote.exception.RemoteInitializationException;
import com.sap.sup.admin.remote.factory.ProxyFactory;
import com.sap.tc.logging.Location;
import com.sap.tc.webdynpro.progmodel.controller.MessageManager;

import java.io.IOException;
import java.sql.SQLException;

public class ThreadDumpUtils {
	private static final Location logger = 
	      Location.getLocation(ThreadDumpUtils.class);

  /**
   * builds the filename of the vmlogfile from agent proxy components
   * @param hostname
   * @param instancepath
   * @param nodedir
   * @param nodeindex
   * @param is640
   * @return filename or null if it cannot be determined
   */
  public static String calcVmLogFileName(
    String hostname,
    String maininstancepath,
    String instancepath,
    String nodedir,
    int nodeindex, 
    boolean is640, 
    MessageManager msgMgr,
    String serviceIniName620) {
    String filename = null;
    // This is computed before the branch, so instancepath must contain a '/' or '\' even when only
    // the remote listing is used; see getInstanceIdFromPath.
    String iid = getInstanceIdFromPath(instancepath);
    if (is640) {
      // Example: maininstancepath "/base", instancepath "D01/j2ee/cluster/" and nodedir "server0"
      // give iid "D01" and the name "/base/D01/work/std_server0.out".
      filename = 
        new StringBuffer()
          .append(maininstancepath)
          .append('/')
          .append(iid)
          .append("/work/std_")
          .append(nodedir)
          .append(".out").toString();
      filename = filename.replaceAll("//", "/");        
    }
    else {
      // instancepath is appended with no separator before "../../", so it has to end with a slash:
      // "/base" + "/" + "D01/j2ee/cluster/" gives "/base/D01/j2ee/cluster/../../os_libs/work/".
      String dirname = 
        new StringBuffer()
          .append(maininstancepath)
          .append('/')
          .append(instancepath)
          .append("../../os_libs/work/").toString();
      dirname = dirname.replaceAll("//", "/");     
      //file names contain underscores instead of spaces
      if (serviceIniName620 != null)
        serviceIniName620 = serviceIniName620.replace(' ','_');
      //try to find std_ file ---------------------------------------------------------------
      logger.debugT("nodeindex="+nodeindex+" nodedir="+nodedir);
      try {
        IAgentProxy proxy = ProxyFactory.getProxy(hostname);
        IRemoteDir rdir = proxy.createDirHandler(dirname);
        IRemoteFile[] files = rdir.listFiles();
        for (int i=0; i<files.length; i++) {
          String fname = files[i].getName();
          // Requiring a length over 8 ensures at least one character between the "std_" prefix and
          // the ".out" suffix, which the substring extracts: "std_server0.out" yields "server0".
          if (fname.startsWith("std_") && fname.endsWith(".out") && fname.length() > 8) {
            String nodename = fname.substring(4, fname.length() - 4);
            // The three tests run per file in this order, and the first file in listing order that
            // passes any of them wins; later files are not examined.
            if (nodename.equals(String.valueOf(nodeindex))) { //std_<nodeindex>.out
              filename = dirname + fname;
              break;
            }
            else if (nodename.endsWith(nodedir)) { //std_...<nodedir>.out
              filename = dirname + fname;
              break;
            }
            else if (nodename.equals(serviceIniName620)) { //6.20 style std_<serviceIniName620>.out
              filename = dirname + fname;
              break;
            }
          }
        }
        // Reached with a null name when no file matched; the caller still receives null after the
        // report.
        if (filename == null) {
          msgMgr.reportException("Cannot determine file name for node " + nodedir, true);
          logger.errorT("calcVmLogFileName: cannot determine file name for node " + nodedir);
        }
      }
      catch(RemoteInitializationException e) {
        logger.catching(e);
        msgMgr.reportException(e.getMessage(), true);
      }
      catch(SQLException e) {
        logger.catching(e);
        msgMgr.reportException(e.getMessage(), true);
      }
      catch(RemoteFileException e) {
        logger.catching(e);
        msgMgr.reportException(e.getMessage(), true);
      }
    }
    if (filename != null) {
      filename = filename.replaceAll("//", "/");
      logger.debugT("calcVmLogFileName: " + filename);
    }
    return filename;
  }
  
  /**
   * Cuts the path at the first occurrence of "cluster" anywhere in it, so
   * "D01/j2ee/cluster/server0" becomes "D01/j2ee/"; a path without that text is returned
   * unchanged.
   */
  public static String stripClusterDir(String path) {
    String s = path;
    int pos = s.indexOf("cluster");
    if (pos >= 0)
      s = s.substring(0, pos);
    return s;
  }  
  /**
   * 
   * @param path instance path
   * @return instance id (first path segment)
   */
  private static String getInstanceIdFromPath(String path) {
    // Backslashes are normalised first so that Windows paths split the same way. A path with no
    // separator makes indexOf return -1, and substring then throws
    // StringIndexOutOfBoundsException.
    String s = path.replace('\\','/');
    int first = s.indexOf('/');
    return s.substring(0, first);
  }
  
  /**
   * Every row, including the last, is followed by the platform line separator, and getBytes
   * encodes with the platform default charset; 5000 is only the initial buffer capacity.
   */
  public static byte[] downloadRemoteFile(ILogFileReader lr) throws RemoteFileException, IOException { 
    StringBuffer sb = new StringBuffer(5000);
    String lineSep = System.getProperty("line.separator");
    while (lr.hasMoreRows())
      sb.append(lr.readNext())
        .append(lineSep);

    return sb.toString().getBytes();
  }
  public static String getCanonicContextId(String id) {
    // Replaces each space, slash, parenthesis and dot with an underscore, so "server 0 (x.y)"
    // becomes "server_0__x_y_".
    return id.replaceAll("[ /\\(\\)\\.]", "_");
  }
  /**
   * Treats end minus start as milliseconds and prints days, hours, minutes and seconds. Zero parts
   * are omitted, but seconds always print: 90061000 gives "1 days 1 hours 1 min 1s", and anything
   * under 1000 gives "0s". A negative difference never shows day, hour or minute parts.
   */
  public static String timeFrameString(long start, long end) {
    long delta = end - start;
    long day = delta / (1000L*60L*60L*24L);
    long rest = delta % (1000L*60L*60L*24L);
    long hour = rest / (1000L*60L*60L);
    rest = rest % (1000L*60L*60L);
    long min = rest / (1000L*60L);
    // Seconds come from the remainder within the current minute, independent of the day and hour
    // steps above.
    long s = ((delta % (1000L*60L)) / 1000);
    StringBuffer sb = new StringBuffer();
    if (day > 0) {
      sb.append(day);
      sb.append(" days ");      
    }      
    if (hour > 0) {
      sb.append(hour);
      sb.append(" hours ");
    }
    if (min > 0) {
      sb.append(min);
      sb.append(" min ");
    }    
    sb.append(s);
    sb.append("s");
    return sb.toString();
  }
}
