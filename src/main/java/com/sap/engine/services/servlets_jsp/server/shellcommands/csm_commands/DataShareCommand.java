/*
 * Reports the objects held in shared session data, read through static queries on
 * UserContextMonitoringNode. exec first calls parseArgs, which picks one of four scenarios by
 * setting four boolean fields. It then appends one section for each flag that is set to a single
 * text block and prints that block at the end. The flags are instance state kept between calls,
 * but every parseArgs call assigns all four, so an earlier call never carries over into the next.
 */
package com.sap.engine.services.servlets_jsp.server.shellcommands.csm_commands;

import com.sap.engine.interfaces.shell.Command;
import com.sap.engine.interfaces.shell.Environment;
import com.sap.engine.session.monitoring.impl.UserContextMonitoringNode;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;

public class DataShareCommand implements Command {
  private boolean listSummary    = true;  
  private boolean listLoaders    = false;
  private boolean listPerLoader  = false;
  private boolean listDetails    = false;
  
  /**
   * Set only in the per-loader scenario. After other scenarios it keeps the value from an earlier
   * "-l <name>" call, but it is not read because listPerLoader is then false.
   */
  private String loaderName      = null;

  public DataShareCommand() {
  }

  public void exec(final Environment environment, final InputStream inputStream, final OutputStream outputStream, final String[] args) {
    PrintWriter pw = new PrintWriter(outputStream, true);
    parseArgs(args);
    
    StringBuilder result = new StringBuilder();
    result.append("\r\n  -- Session Management - Share Data Info --");
    
    if (listSummary) {
      result.append("\r\n\r\n    Summary");
      result.append(getGeneralData());
    }
    
    if (listLoaders) {
      result.append("\r\n\r\n    Registered Loaders");
      result.append(listLoaders());
    }

    if (listPerLoader) {
      result.append("\r\n\r\n    Info for Loader<" + loaderName+ ">");
      result.append(listDetailsPerLoader(loaderName));
    }

    if (listDetails) {
      result.append("\r\n\r\n Registered Loaders\'");
      result.append(listDetailLoaders());
    }
    pw.println(result.toString());
  }

  /**
   * "-l" (any case) with a non-null second argument selects the detail for that loader name, and
   * "-l" alone lists the loaders. "-all" lists every loader with its classes. Anything else,
   * including null or no arguments, falls back to the summary, and arguments after the second are
   * ignored.
   */
  private void parseArgs(String[] args) {
    if (args != null && args.length > 0) {
      if (args[0].equalsIgnoreCase("-l")) {
        if (args.length >1 && args[1] != null) {
          setPerLoaderScenario();
          loaderName = args[1];
        } else {
          setLoaderListScenario();
        }
      } else if (args[0].equalsIgnoreCase("-all")) {
          setFullScenario();
      } else {
          setSummaryScenario();
      }
    } else {
      setSummaryScenario();
    }
  }
  
  private void setLoaderListScenario() {
    listLoaders = true;
    listPerLoader = false;
    listDetails = false;
    listSummary = false;
  }

  private void setPerLoaderScenario() {
    listPerLoader = true;
    listSummary = false;
    listDetails = false;
    listLoaders = false;
  }

  private void setSummaryScenario() {
    listDetails = false;
    listSummary = true;
    listLoaders = false;
    listPerLoader = false;
  }

  private void setFullScenario() {
    listDetails = true;
    listSummary = false;
    listLoaders = false;
    listPerLoader = false;
  }
  
  private String getGeneralData() {
    StringBuilder sb = new StringBuilder();
    int size1 = UserContextMonitoringNode.getHashtablesSize();
    int size2 = UserContextMonitoringNode.getQueuesSize();

    sb.append("\r\n     Hashtable Object\'s Entries : " +  size1);
    sb.append("\r\n         Queue Object\'s Entries : " +  size2);

    return sb.toString();
  }
  
  private String listLoaders() {
    StringBuilder sb = new StringBuilder();
    String[] loaders = UserContextMonitoringNode.listLoaders();

    if (loaders != null) {
      for (String loader : loaders) {
        // Shows each loader name only up to its first '@', so "AppLoader@3f2a" prints as
        // "AppLoader".
        sb.append("\r\n      |_" + loader.substring(0, loader.indexOf("@")));
      }
    } else {
      // A null loader list prints a single dash rather than an empty section.
      sb.append("\r\n-"); 
    }
    return sb.toString();
  }
  
  private String listDetailsPerLoader(final String _loaderName) {
    StringBuilder result = new StringBuilder();
    String[] classes = UserContextMonitoringNode.listClassesPerLoader(_loaderName);
    // A null class list yields an empty string, so the section shows only its heading.
    if (classes != null) {
      for (String _claz : classes) {
        // Each class gives two lines, its hashtable entry count and its queue entry count, both
        // looked up by class name and loader name.
        result.append("\r\n      |__" + _claz + " stored in Hashtable - entries:" + UserContextMonitoringNode.getHashSize(_claz, _loaderName));
        result.append("\r\n      |__" + _claz + " stored in Queue - entries:" + UserContextMonitoringNode.getQueueSize(_claz, _loaderName));
      }
    }
    return result.toString();
  }
  
  private String listDetailLoaders() {
    StringBuilder sb = new StringBuilder();
    String[] loaders =UserContextMonitoringNode.listLoaders();
    
    if (loaders != null) {
      // Unlike listLoaders, a null list here adds nothing. The full name, '@' part included, is
      // passed to listDetailsPerLoader, while only the shortened name is shown.
      for (String _loaderName : loaders) {
        sb.append("\r\n    |_" + _loaderName.substring(0, _loaderName.indexOf("@")));
        sb.append(listDetailsPerLoader(_loaderName));
      }
    }
    return sb.toString();
  }
  
  public String getName() {
    return "DATASHARE";
  }

  public String getGroup() {
    return "SESSION";
  }

  public String[] getSupportedShellProviderNames() {
    return new String[] {"ZalmeFenShell"};
  }

  public String getHelpMessage() {
    StringBuilder sb = new StringBuilder();
    sb.append("datashare list information about stored objects in session management using Cross API\r\n");
    sb.append("datashare [option]\r\n-------------------\r\n");
    sb.append("datashare                  : registered object\'s count\r\n");
    sb.append("datashare -l               : list registered loaders\r\n");
    sb.append("datashare -all             : list all detail information\r\n");
    sb.append("datashare -l <loadername>  : list objects for input loadername\r\n");
    return sb.toString();
  }
}
