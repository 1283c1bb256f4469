/*
 * Implements the PERSIST_MONITORING_DATA shell command, which starts, stops or reports on a
 * background MonitoringInfoWriter that persists monitoring data. The constructor captures a
 * cluster element id and the thread system from whichever kind of service context it receives.
 * exec accepts either one flag (-status, -stop or -default) or three or four flag/value pairs.
 * activateMonitorInfoWriter then creates the writer and starts it. The writer field is the only
 * record of a running writer: both start paths create one only when none is enabled, and -stop
 * clears an enabled one.
 */
package com.sap.engine.services.monitor.shell;

import com.sap.engine.frame.ApplicationServiceContext;
import com.sap.engine.frame.CommunicationServiceContext;
import com.sap.engine.frame.ServiceContext;
import com.sap.engine.frame.cluster.ClusterElement;
import com.sap.engine.frame.core.thread.ThreadSystem;
import com.sap.engine.interfaces.shell.Command;
import com.sap.engine.interfaces.shell.Environment;
import com.sap.engine.services.monitor.Util;
import com.sap.engine.services.monitor.persist.MonitoringInfoWriter;
import com.sap.tc.logging.Location;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * This class is an implementation of command PERSIST_MONITORING_DATA.
 *
 * It activates and /or persist data from the monitoring tree, for defined amount of
 * time and parameters, into rotational data files.
 *
 */

public class PersistMonitoringDataCommand implements Command {

  private ServiceContext serviceContext;
  /**
   * Set by activateMonitorInfoWriter and cleared by -stop; a null writer and a disabled one both
   * count as stopped.
   */
  private MonitoringInfoWriter writer;

  private final static Location location = Location.getLocation("com.sap.engine.services.monitor.persist.PersistMonitoringDataCommand");

  /**
   * This field is static, so all instances share it; each constructor call overwrites it with "ID"
   * plus the current participant's cluster id, and it keeps "ID000" only when no cluster element
   * was found.
   */
  private static String CLUSTER_ELEMENT_ID = "ID000";

  /**
   * Stays null for context types other than the two checked, in which case activation falls back
   * to writer.start().
   */
  private ThreadSystem threadSystem = null;

  /**
   *  Public constructor.
   *
   * @param serviceContext The service context.
   */
  public PersistMonitoringDataCommand(ServiceContext serviceContext) {
    this.serviceContext = serviceContext;
    ClusterElement clusterElem = null;
    // Both context kinds offer the same cluster and core lookups through unrelated types, so each
    // needs its own cast.
    if (serviceContext instanceof ApplicationServiceContext) {
      clusterElem = ((ApplicationServiceContext) serviceContext).getClusterContext().getClusterMonitor().getCurrentParticipant();
      threadSystem = ((ApplicationServiceContext) serviceContext).getCoreContext().getThreadSystem();
    } else if (serviceContext instanceof CommunicationServiceContext) {
      clusterElem = ((CommunicationServiceContext) serviceContext).getClusterContext().getClusterMonitor().getCurrentParticipant();
      threadSystem = ((CommunicationServiceContext) serviceContext).getCoreContext().getThreadSystem();
    }
    if (clusterElem != null) {
      CLUSTER_ELEMENT_ID = "ID" + clusterElem.getClusterId();
    }
  }

  public void exec(Environment environment, InputStream in, OutputStream out, String[] params) {
    try {
      // One argument means a single flag, while 6 or 8 mean three or four flag/value pairs; for
      // example, 4 arguments are rejected with the count and the help text.
      if (params.length != 1 && params.length != 8 && params.length != 6) {
        out.write(("Invalid number of arguments " + params.length + ".").getBytes());
        out.write((getHelpMessage() + "\n").getBytes());
        return;
      }

      if(params.length == 1) {

        if (params[0].equals("-status")) {
          // Reports "Started." only when a writer exists and is enabled.
          if (writer != null && writer.enabled()) {
            out.write("Started.\n".getBytes());
          } else {
            out.write("Stopped.\n".getBytes());
          }
          return;

        } else if (params[0].equals("-stop")) {
          if (writer != null && writer.enabled()) {
            try {
              // The finally clause clears the field whether hold returns or throws, so a later
              // start always builds a fresh writer.
              writer.hold();
              return;
            } catch (Exception ex) {
              location.errorT(Util.getStackTraceAsString(ex));
            } finally {
              writer = null;
            }
          }
          return;

        } else if (params[0].equals("-default")) {
          int period = 8*60;              // 8 hours
          int jarm_interval = 600;        // 10 minutes
          int j2ee_interval = 120;        // 2 minutues
          int weeks_to_keep = 12;         // 12 weeks

          try {
            // If a writer is already enabled, activation is skipped and the command prints
            // nothing.
            if (writer == null || (writer != null && !(writer.enabled()))) {
              boolean res = activateMonitorInfoWriter(period, j2ee_interval, jarm_interval, weeks_to_keep);
              if (res) {
                out.write(("Activated!\nPeriod=" + period + " min, j2ee_interval=" + j2ee_interval + " sec, jarm_interval=" + jarm_interval + " sec, wkeep=" + weeks_to_keep + ".\n").getBytes());
              } else {
                out.write("Not activated.\n".getBytes());
              }
            }
          } catch (Throwable ex) {
            // Failures while creating or starting the writer are shown to the user with their
            // message instead of going to the trace.
            out.write(("The command could not be executed because " + ex.getMessage() + "\n").getBytes());
          }

          return;

        } else {
          out.write(getHelpMessage().getBytes());
          return;
        }

      } else if (params.length == 8 || params.length == 6) {
        // The value -1 marks "not given"; it is used both to detect duplicate flags and to trigger
        // the minimums applied below.
        int period = -1;          // minutes
        int j2ee_interval = -1;   // seconds
        int jarm_interval = -1;   // seconds
        int weeks_to_keep = -1;   // weeks

        // The loop steps by two, reading params[p] as a flag and params[p+1] as its value. Unknown
        // flags are skipped without a message, so "-period 10 -x 1 -j2ee 30" leaves jarm at -1,
        // which is later raised to 60.
        for (int p = 0; p < params.length-1; p += 2) {
          if (params[p].equals("-period")) {
            try {
              if( -1 != period) { out.write("Duplicate parameter 'period'.\n".getBytes()); return;}
              // A non-numeric value makes parseInt throw; its message is printed and the command
              // ends without activating anything.
              period = Integer.parseInt(params[p+1]);
            } catch (Throwable ex) {
              out.write((ex.getMessage() + "\n").getBytes());
              return;
            }
          } else if (params[p].equals("-jarm")) {
            try {
              if( -1 != jarm_interval) { out.write("Duplicate parameter 'jarm_interval'.\n".getBytes()); return;}
              jarm_interval = Integer.parseInt(params[p+1]);
            } catch (Throwable ex) {
              out.write((ex.getMessage() + "\n").getBytes());
              return;
            }
          } else if (params[p].equals("-j2ee")) {
            try {
              if( -1 != j2ee_interval) { out.write("Duplicate parameter 'j2ee_interval'.\n".getBytes()); return;}
              j2ee_interval = Integer.parseInt(params[p+1]);
            } catch (Throwable ex) {
              out.write((ex.getMessage() + "\n").getBytes());
              return;
            }
          } else if (params[p].equals("-wkeep")) {
            try {
              if( -1 != weeks_to_keep) { out.write("Duplicate parameter 'wkeep'.\n".getBytes()); return;}
              weeks_to_keep = Integer.parseInt(params[p+1]);
            } catch (Throwable ex) {
              out.write((ex.getMessage() + "\n").getBytes());
              return;
            }
          }
        }

        // all ok - if everything is ok set default values if no value is provided for any parameter
        // check also for validity of provided values

        if (writer == null || (writer != null && !(writer.enabled()) ) ) {
          // As with -default, an enabled writer makes this branch do nothing, so new parameters
          // never reach a running writer until -stop has been issued.
          try {
            // Omitted or too small values are raised to the minimum, for example period 3 becomes
            // 5 minutes, j2ee 2 becomes 5 seconds and jarm 30 becomes 60 seconds. weeks_to_keep is
            // passed on unchanged, so it stays -1 when -wkeep is absent.
            if (period < 5) period = 5;
            if (j2ee_interval < 5) j2ee_interval = 5;
            if (jarm_interval < 60) jarm_interval = 60;

            boolean res = activateMonitorInfoWriter(period, j2ee_interval, jarm_interval, weeks_to_keep);
            if (res) {
              out.write(("Activated!\nPeriod=" + period + " min, j2ee_interval=" + j2ee_interval + " sec, jarm_interval=" + jarm_interval + " sec, wkeep=" + weeks_to_keep + ".\n").getBytes());
            } else {
              out.write("Not activated.\n".getBytes());
            }
          } catch (Throwable ex) {
            out.write(("The command could not be executed because " + ex.getMessage() + "\n").getBytes());
          }
        }

        return;
      }

    } catch (IOException ioe) {
      // An output failure keeps the writer reference, so a running writer can still be stopped.
      location.errorT(Util.getStackTraceAsString(ioe));
    }
  }

  private boolean activateMonitorInfoWriter(int period, int j2ee_interval, int jarm_interval, int weeks_to_keep) throws Exception {
    // The field is replaced before the writer is started, so -status and -stop see the new writer
    // at once; it receives the cluster element id set by the constructor.
    writer = new MonitoringInfoWriter(CLUSTER_ELEMENT_ID, period, j2ee_interval, jarm_interval, weeks_to_keep);
    if (writer != null) {
      if (threadSystem != null) {
        // The engine thread system is used when the context supplied one; otherwise the writer is
        // started directly.
        threadSystem.startThread(writer, true);
      } else {
        writer.start();
      }
      return true;
    }
    return false;
  }


  /**
   *  Getting the help message of the command.
   *  This message is shown if the command is executed without
   *  any parameters, with wrong parameters or if help is explicitly asked.
   *
   * @return Returns the help message of the command.
   */
  public String getHelpMessage() {
    // Printed for unknown single flags, and after the count message when the argument count is
    // wrong.
    return "\n\n" +
    "Persist the data from the monitoring tree and, if available, JARM data\n" +
    "  for applications performance.\n" +
    "\n" +
    "Usage: PERSIST_MONITORING_DATA \n" +
    "  parameters:\n" +
    "    [-period] - The time in minutes for which the collected data will be \n"+
    "                stored in one physical file. Minimum value 5.\n" +
    "      [-jarm] - The time in seconds between each sequential jarm data \n"+
    "                collection. Minimum value 60.\n" +
    "      [-j2ee] - The time in seconds between each sequential j2ee counters \n"+
    "                collection. Minimum value 5.\n" +
    "     [-wkeep] - Number of weeks to keep old monitoring data before deletion. \n"+
    "                Minimum value 2.\n" +
    "   [-default] - Starts data collections with default settings: period is \n" +
    "                8 hours, jarm collections are done every 10 minutes and \n" +
    "                collections of j2ee counters every 2 minutes. History is kept\n" +
    "                for last 12 weeks.\n" +
    "      [-stop] - Forces stop of writing in files for all kind of data.\n" +
    "\n" +
    "    [-status] - Checks the status of persistence (Started/Stopped).\n" +
    "\n" +
    "Examples: \n" +
    "   persist_monitoring_data -default  \n" +
    "          Starts reporting in default mode. Suitable for use in production.\n" +
    "\n" +
    "   persist_monitoring_data -stop  \n" +
    "          Immediatelly stops reporting.\n" +
    "\n" +
    "   persist_monitoring_data -period 60 -jarm 120 -j2ee 60 -wkeep 3\n" +
    "          Opens new files and starts reporting data there. In this example \n" +
    "          the data will be writen each 2 minutes for jarm, each 1 minute for \n" +
    "          j2ee and the file will contain all data from 1 hour collection.\n" +
    "          History data will be kept forthe last 3 weeks.\n" +
    "\n";
  }


  /**
   *  Get the name of the command.
   *
   * @return Returns the command's name.
   */
  public String getName() {
    return "PERSIST_MONITORING_DATA";
  }


  /**
   *  Get the group of the command.
   *
   * @return Returns the group of the command.
   */
  public String getGroup() {
    return "MONITOR";
  }


  /**
   *  Get the possible shell types for which the command is applicable.
   *
   * @return Returns the string representation of all the shell providers that can broadcast the command.
   */
  public String[] getSupportedShellProviderNames() {
    // The only shell provider this command declares support for.
    String[] names = {"ZalmeFenShell"};
    return names;
  }

}
