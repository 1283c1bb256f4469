/*
 * Shell command SETMP: collects new property values for a named kernel manager from files and -p
 * pairs, then pushes them through the per-node kernel MBean on one node or on all nodes. exec
 * parses the arguments into one Properties object and a target cluster ID, and setProps does the
 * remote work: it reads the manager's current properties, rejects any key they lack, and then sets
 * the new values. The clusterID field is shared between exec and correctClusterID, so it must be
 * assigned before validation runs.
 */
package com.sap.engine.services.adminadapter.shell;

import com.sap.engine.frame.cluster.ClusterElement;
import com.sap.engine.frame.cluster.monitor.ClusterMonitor;
import com.sap.engine.interfaces.shell.Command;
import com.sap.engine.interfaces.shell.Environment;
import com.sap.jmx.ObjectNameFactory;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.Severity;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.util.Iterator;
import java.util.Properties;

import javax.management.InstanceNotFoundException;
import javax.management.MBeanException;
import javax.management.MBeanServer;
import javax.management.MalformedObjectNameException;
import javax.management.ObjectName;
import javax.management.ReflectionException;
import javax.management.RuntimeMBeanException;

public class ChangeManagerPropertyCommand implements Command {

  private MBeanServer server;
  private int currentClusterID;
  /**
   * Target node for the command in progress; 0 means every node, and -1 means none was given.
   */
  private int clusterID;
  private ClusterMonitor cm;

  private static final Location location = Location.getLocation(
      com.sap.engine.services.adminadapter.shell.ChangeManagerPropertyCommand.class);

  public ChangeManagerPropertyCommand(ClusterMonitor cm, MBeanServer server) {
    this.cm = cm;
    // Captured once at construction and used as the default target.
    currentClusterID = cm.getCurrentParticipant().getClusterId();
    clusterID = currentClusterID;
    this.server = server;
  }

  public void exec(Environment env, InputStream is, OutputStream os, String[] params) {
    PrintWriter out = new PrintWriter(os, true);
    PrintWriter err = new PrintWriter(env.getErrorStream(), true);
    // Help is printed for an empty argument list or for a help flag in first position.
    if (params.length == 0 || params[0].equals("-?")
        || params[0].equalsIgnoreCase("-h") || params[0].equalsIgnoreCase("-help")) {
      out.println(getHelpMessage());
    } else {
      Properties props = new Properties();
      String managerName = null;
      // Reset on every call because the field outlives a single exec; -1 marks that no cluster ID
      // was given.
      clusterID = -1;
      // At least three tokens are needed, for example -f file Mgr. The last token is always the
      // manager name, so the loop stops before it.
      if (params.length > 2) {
        for (int i = 0; i < params.length - 1; i++) {
          if (params[i].equalsIgnoreCase("-f")) {
            // A file name that would fall on the last index is really the manager name, so it
            // counts as missing.
            if ((++i) == params.length - 1) {
              err.println("\r\n[Shell -> SETMP] The fileName is not specified.\r\n");
              return;
            }
            String fileName = params[i];
            FileInputStream fis = null;
            try {
              // Repeated -f files merge, and later keys overwrite
              // earlier ones.
              fis = new FileInputStream(fileName);
              props.load(fis);
            } catch (IOException e) {
              err.println("\r\n[Shell -> SETMP] Properties can't be loaded from file : " + fileName +
                  "\r\n");
              return;
            } finally {
              if (fis != null) {
                try {
                  fis.close();
                } catch (IOException ignored) {
                }
              }
            }
          } else if (params[i].equalsIgnoreCase("-p")) {
            managerName = params[params.length - 1];
            i++;
            // Key and value must both lie before the manager name. For -p a b Mgr, i moves from 0
            // to 1 to 2, neither equals 3, and a=b is stored.
            if (i == params.length - 1) {
              err.println("\r\n[Shell -> SETMP] The name of the property is not specified.\r\n");
              return;
            }
            i++;
            if (i == params.length - 1) {
              err.println("\r\n[Shell -> SETMP] The value of the property is not specified.\r\n");
              return;
            }
            props.setProperty(params[i - 1], params[i]);
          } else {
            // Any token that is neither -f nor -p is taken as the cluster ID, so a mistyped option
            // is reported as a bad cluster ID. Zero is accepted without lookup because it means
            // all nodes.
            try {
              clusterID = Integer.valueOf(params[i]).intValue();
              if (clusterID != 0) {
                if (!correctClusterID()) {
                  err.println("\r\n[Shell -> SETMP] The specified clusterID is not found.\r\n");
                  return;
                }
              }
            } catch (NumberFormatException e) {
              err.println("\r\n[Shell -> SETMP] The clusterID is not specified correctly.\r\n");
              return;
            }
          }
        }
        if (clusterID == -1) {
          clusterID = currentClusterID;
        }
        // Reached when, for example, every -f file was empty.
        if (props.size() == 0) {
          err.println("\r\n[Shell -> SETMP] The properties are not specified.\r\n");
          return;
        }
        managerName = params[params.length - 1];
        if (clusterID != 0) {
          setProps(managerName, clusterID, props, out, err);
        } else {
          setProps(managerName, currentClusterID, props, out, err);
          ClusterElement[] elements = cm.getParticipants();
          for (int i = 0; i < elements.length; i++) {
            setProps(managerName, elements[i].getClusterId(), props, out, err);
          }
        }
      } else {
        err.println("[Shell -> SETMP] Wrong number of parameters!\r\n");
      }
    }
  }

  private void setProps(String managerName, int clusterID, Properties props, PrintWriter out, PrintWriter err) {
    try {
      ObjectName kernalObjName = generateKernelObjectName(clusterID);
      // The manager's current properties serve as the list of legal keys.
      Properties managerProps = (Properties) server.invoke(kernalObjName,
          "getManagerProperties", new Object[]{managerName}, new String[]{"java.lang.String"});
      // A single unknown key cancels the whole update for this node, and the message goes to the
      // output stream rather than the error stream.
      if (!checkPropertyNames(props, managerProps)) {
        out.println("\r\n[Shell -> SETSP] The specified property names are incorrect.\r\n");
        return;
      }
      out.println("\r\n[Shell -> SETMP] Setting the properties of '" + managerName
          + "' on cluster element '" + clusterID + "'!");
      // setManagerProperties returns a Boolean, which is unboxed here; false is reported as no
      // change.
      if ((Boolean) server.invoke(kernalObjName, "setManagerProperties", new Object[]{
          managerName, props}, new String[]{"java.lang.String", "java.util.Properties"})) {
        out.println("[Shell -> SETMP] Done.\r\n");
      } else {
        out.println("[Shell -> SETMP] Properties have not changed.\r\n");
      }
    } catch (InstanceNotFoundException infe) {
      err.println("\r\n[Shell -> SETMP] Could not set the properties for the manager." +
          " Kernel MBean not found.\r\n");
      return;
    } catch (MBeanException mbe) {
      err.println("\r\n[Shell -> SETMP] Could not set the properties for the manager." +
          " The reason reported by the manager is : \"" +
          mbe.getTargetException().getMessage() + "\".\r\n");
    } catch (RuntimeMBeanException rmbe) {
      err.println("\r\n[Shell -> SETMP] Could not set the properties for the manager."
          + " A runtime exception was thrown while setting properties." +
          " It's message is : \""
          + rmbe.getTargetException().getMessage() + "\".\r\n");
    } catch (ReflectionException re) {
      err.println("\r\n[Shell -> SETMP] Could not set the properties for the manager." +
          " No appropriate method was found.\r\n");

    } catch (MalformedObjectNameException mone) {
      err.println("\r\n[Shell -> SETMP] Could not set the properties for the manager." +
          " Wrong MBean name was supplied.\r\n");
    }
  }

  /**
   * Returns false at the first key absent from serviceProps; an empty props yields true, though
   * exec never gets this far with one.
   */
  private boolean checkPropertyNames(Properties props, Properties serviceProps) {
    Iterator iterator = props.keySet().iterator();
    while (iterator.hasNext()) {
      String key = (String) iterator.next();
      if (!serviceProps.containsKey(key)) {
        return false;
      }
    }
    return true;
  }


  /**
   * Uses the clusterID field, not a parameter. The current node is accepted without lookup. Any
   * other node is valid only if its kernel MBean is registered in the server given at
   * construction; a malformed name is traced at DEBUG and treated as not found.
   */
  private boolean correctClusterID() {
    if (clusterID != currentClusterID) {
      boolean result = false;
      try {
        result = server.isRegistered(generateKernelObjectName(clusterID));
      } catch (MalformedObjectNameException mone) {
        location.traceThrowableT(Severity.DEBUG, "Unable to create kernel ObjectName " +
            "for cluster node " + clusterID, mone);
      }
      return result;
    }
    return true;
  }

  /**
   * For id 4001 the name is built from kernel_4001 and 4001, and the same name serves both
   * validation and the invoke calls.
   */
  private ObjectName generateKernelObjectName(int id) throws MalformedObjectNameException {
    return ObjectNameFactory.getNameForServerChildPerNode("SAP_J2EEKernelPerNode",
        "kernel_" + id, String.valueOf(id), "\"\"");
  }

  /**
   * Shown for an empty argument list or a help flag; the examples follow the rule that the manager
   * name comes last.
   */
  public String getHelpMessage() {
    return "\r\n" +
        "Set manager properties - Loads new property values for the specified manager.\r\n" +
        "Usage: SETMP <[[-f <fileName1>] [-f <fileName2>]...] [[-p <key1> <value1>]\r\n" +
        "             [-p <key2> <value2>]...]> [clusterID] <managerName>\r\n" +
        "Parameters:\r\n" +
        "  [-f <fileNameX>] - sets the properties from a file named <fileNameX>\r\n" +
        "                     to the specified manager.\r\n" +
        "  [-p <keyX> <valueX>] - sets the property named <keyX>, with value <valueX> \r\n" +
        "                         to the specified manager.\r\n" +
        "  [clusterID] - sets the manager properties to the specified cluster element.\r\n" +
        "                Default value is the ID of the current cluster element. If \r\n" +
        "                [ClusterID] is 0, properties will be set to all cluster elements.\r\n" +
        "  <managerName> - the manager which properties will be set.\r\n" +
        "Examples:\r\n" +
        "  SETMP -f cluster.properties ClusterManager\r\n" +
        "  SETMP -p DefaultLogLevel INFO -p DefaultConsoleDumpLevel ERROR LogManager\r\n" +
        "  SETMP -f cfg1.properties -p tracelevel 1 -f cfg2.properties\r\n" +
        "        -p rdbms.user user -p rdbms.password pass 4001 ConfigurationManager\r\n";
  }


  public String getGroup() {
    return "ADMIN";
  }

  public String getName() {
    return "SETMP";
  }

  public String[] getSupportedShellProviderNames() {
    return new String[]{"ZalmeFenShell"};
  }

}
