/*
 * Implements the SETSP shell command, which gathers property values from "-f" files and "-p"
 * key/value pairs and applies them to one service on one or more cluster elements through JMX.
 * exec parses the arguments into a Properties object and a target cluster id, then calls setProps
 * once per target element. setProps reads the service's current "Properties" attribute from its
 * per-node MBean, rejects any key the service does not already have, and invokes "setProperties".
 * correctClusterID checks a non-zero, non-local id by looking for that node's kernel MBean on the
 * same MBeanServer.
 */
package com.sap.engine.services.adminadapter.shell;

import com.sap.engine.frame.cluster.ClusterElement;
import com.sap.engine.frame.cluster.monitor.ClusterMonitor;
import com.sap.engine.interfaces.shell.Command;
import com.sap.engine.interfaces.shell.Environment;
import com.sap.jmx.ObjectNameFactory;
import com.sap.tc.logging.Location;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.util.Iterator;
import java.util.Properties;

import javax.management.AttributeNotFoundException;
import javax.management.InstanceNotFoundException;
import javax.management.MBeanException;
import javax.management.MBeanServer;
import javax.management.MalformedObjectNameException;
import javax.management.ObjectName;
import javax.management.ReflectionException;
import javax.management.RuntimeMBeanException;

public class ChangeServicePropertyCommand implements Command {

  /**
   * Cluster id of the element this command runs on, read once in the constructor.
   */
  private int currentClusterID;
  /**
   * Target cluster id; exec overwrites it when a numeric argument is given, and 0 selects every
   * element.
   */
  private int clusterID;

  private MBeanServer server;
  private ClusterMonitor cm;

  private static final Location location = Location.getLocation(ChangeServicePropertyCommand.class);

  /**
   * The current participant is read here, so the local id stays fixed for the life of the command.
   */
  public ChangeServicePropertyCommand(ClusterMonitor cm, MBeanServer server) {
    this.cm = cm;
    this.currentClusterID = cm.getCurrentParticipant().getClusterId();
    this.clusterID = currentClusterID;
    this.server = server;
  }

  public void exec(Environment env, InputStream is, OutputStream os, String[] params) {
    PrintWriter out = new PrintWriter(os, true);
    PrintWriter err = new PrintWriter(env.getErrorStream(), true);
    // With no arguments, or a first argument of "-?", "-h" or "-help", the help text is printed
    // instead.
    if (params.length != 0 && !params[0].equals("-?") && !params[0].equalsIgnoreCase("-h") && !params[0].equalsIgnoreCase("-help") ){
      Properties props = new Properties();
      String serviceName = null;
      // At least three tokens are needed, because the smallest form is "-p key value" plus the
      // service name, or "-f file" with the service name.
      if (params.length > 2) {
        // The last token is always the service name, so the loop stops before it. For "-p Port 80
        // http", i moves 0 to 1 to 2, Port=80 is stored, and the loop ends at i=3.
        for (int i = 0; i < params.length -1; i++) {
          if (params[i].equalsIgnoreCase("-f")) {
            i++;
            // If the token after "-f" is the last one, it is the service name, so no file name was
            // given.
            if (i == params.length -1) {
              new PrintWriter(env.getErrorStream(), true).println("\r\n[Shell -> SETSP] The fileName is not specified.\r\n");
              return;
            }
            String fileName = params[i];
            FileInputStream fis = null;
            try {
              // Several -f files merge into one Properties object, and later keys override earlier
              // ones.
              fis = new FileInputStream(fileName);
              props.load(fis);
            } catch (IOException e) {
              new PrintWriter(env.getErrorStream(), true).println("\r\n[Shell -> SETSP] Properties can't be loaded from file : " + fileName + "\r\n");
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
            serviceName = params[params.length -1];
            i++;
            // Each of these checks stops if the name or value would be the last token, which is
            // the service name. For "-p Port http", i reaches 2, the last index, so the value is
            // reported as missing.
            if (i == params.length -1) {
              new PrintWriter(env.getErrorStream(), true).println("\r\n[Shell -> SETSP] The name of the property is not specified.\r\n");
              return;
            }
            i++;
            if (i == params.length -1) {
              new PrintWriter(env.getErrorStream(), true).println("\r\n[Shell -> SETSP] The value of the property is not specified.\r\n");
              return;
            }
            // params[i-1] is the key and params[i] the value; a repeated key keeps the value given
            // last.
            props.setProperty(params[i-1], params[i]);
          } else {
            // Any other token is taken as a cluster id. If it does not parse as an integer the
            // command stops, so a misspelled flag reaches this message.
            try {
              clusterID = Integer.valueOf(params[i]).intValue();
              // Id 0 skips validation because it means all elements rather than one node.
              if (clusterID != 0) {
                if (!correctClusterID()) {
                  new PrintWriter(env.getErrorStream(), true).println("\r\n[Shell -> SETSP] The specified clusterID is not found.\r\n");
                  return;
                }
              }
            } catch (NumberFormatException e) {
              new PrintWriter(env.getErrorStream(), true).println("\r\n[Shell -> SETSP] The clusterID is not specified correctly.\r\n");
              return;
            }
          }
        }
        // Reached when only a cluster id, or nothing but tokens other than "-f" and "-p", came
        // before the service name.
        if (props.size() == 0) {
          new PrintWriter(env.getErrorStream(), true).println("\r\n[Shell -> SETSP] The properties are not specified.\r\n");
          return;
        }
        serviceName = params[params.length -1];

        // clusterID 0 applies the properties to the current and all other cluster elements
        if (clusterID != 0) {
          setProps(serviceName, clusterID, props, out, err);
        } else {
          setProps(serviceName, currentClusterID, props, out, err);
          ClusterElement[] elements = cm.getParticipants();
          for (int j = 0; j < elements.length; j++) {
            setProps(serviceName, elements[j].getClusterId(), props, out, err);
          }
        }
      } else {
        new PrintWriter(env.getErrorStream(), true).println("\r\n[Shell -> SETSP] Wrong number of parameters!\r\n");
        return;
      }
    } else {
      out.println(getHelpMessage());
    }
  }

  /**
   * A failure on one element is reported on err and returns normally, so a loop over several
   * elements goes on with the rest.
   */
  private void setProps(String serviceName, int clusterID, Properties props, PrintWriter out, PrintWriter err) {
    try {
      // The service MBean is addressed per node, so the cluster id becomes part of the ObjectName.
      ObjectName serviceManagement = ObjectNameFactory.getNameForServerChildPerNode("SAP_J2EEServicePerNode", serviceName, String.valueOf(clusterID), "\"\"");
      Properties serviceProps = (Properties)server.getAttribute(serviceManagement, "Properties");
      // All keys are checked before anything is sent, so a single unknown key means no property is
      // changed on this element.
      if (!checkPropertyNames(props, serviceProps)) {
        out.println("\r\n[Shell -> SETSP] The specified property names are incorrect.\r\n");
        return;
      }
      out.println("\r\n[Shell -> SETSP] Setting the properties of '" + serviceName + "' on cluster element '" + clusterID + "'!");
      // The MBean's Boolean result separates a real change from a call that left the properties as
      // they were.
      if (((Boolean)server.invoke(serviceManagement,
                     "setProperties",
                                 new Object[]{props},
                                 new String[]{"java.util.Properties"})).booleanValue()) {
        out.println("[Shell -> SETSP] Done.\r\n");
      } else {
        out.println("\r\n[Shell -> SETSP] Properties have not changed.\r\n");
      }
    } catch (InstanceNotFoundException infe) {
      err.println("\r\n[Shell -> SETSP] Could not set the properties for the service. Kernel MBean not found.\r\n");
      return;
    } catch (MBeanException mbe) {
      err.println("\r\n[Shell -> SETSP] Could not set the properties for the service. The reason reported by the service is : \"" + mbe.getTargetException().getMessage() + "\".\r\n");
    } catch (RuntimeMBeanException rmbe) {
      err.println("\r\n[Shell -> SETSP] Could not set the properties for the service. A runtime exception was thrown while setting properties. It's message is : \"" + rmbe.getTargetException().getMessage() + "\".\r\n");
    } catch (ReflectionException re) {
      err.println("\r\n[Shell -> SETSP] Could not set the properties for the service. No appropriate method was found.\r\n");
    } catch (MalformedObjectNameException mone) {
      err.println("\r\n[Shell -> SETSP] Could not set the properties for the service. Wrong MBean name was supplied.\r\n");
    } catch (AttributeNotFoundException anfe) {
      err.println("\r\n[Shell -> SETSP] Could not set the properties for the service. The reason reported by the service is : \"" + anfe.getMessage() + "\".\r\n");
    }
  }

  /**
   * Returns true only if every key in props already exists in serviceProps. An empty props returns
   * true, but exec stops before that case.
   */
  private boolean checkPropertyNames(Properties props, Properties serviceProps) {
    for (Iterator iterator = props.keySet().iterator(); iterator.hasNext();) {
      String key = (String) iterator.next();
      if (!serviceProps.containsKey(key)) return false;
    }
    return true;
  }

  /**
   * The local id is always accepted. Any other id counts as present only if that node's kernel
   * MBean is registered, and a name that cannot be built is traced and treated as not found.
   */
  private boolean correctClusterID() {
    if (clusterID != currentClusterID) {
      boolean result = false;
      try {
        result = server.isRegistered(ObjectNameFactory.getNameForServerChildPerNode("SAP_J2EEKernelPerNode", "kernel_" + clusterID, String.valueOf(clusterID), "\"\""));
      } catch (MalformedObjectNameException mone) {
        location.traceThrowableT(100, "Unable to create kernel ObjectName for cluster node " + clusterID, mone);
      }
      return result;
    }
    return true;
  }

  public String getName() {
    return "SETSP";
  }

  public String getGroup() {
    return "ADMIN";
  }

  public String getHelpMessage() {
    return "\r\nSet service properties - Loads new property values for the specified service.\r\n" +
           "Usage: SETSP <[[-f <fileName1>] [-f <fileName2>]...] [[-p <key1> <value1>]\r\n" +
           "             [-p <key2> <value2>]...]> [clusterID] <serviceName>\r\n" +
           "Parameters:\r\n" +
           "  [-f <fileNameX>] - sets the properties from a file named <fileNameX>\r\n" +
           "                     to the specified service.\r\n" +
           "  [-p <keyX> <valueX> - sets the property named <keyX>, with value <valueX>\r\n" +
           "                        to the specified service.\r\n" +
           "  [clusterID] - sets the service properties to the specified cluster element.\r\n" +
           "  <serviceName> - the service which properties will be set.\r\n" +
           "Examples:\r\n" +
           "  SETSP -f p4.properties p4\r\n" +
           "  SETSP -p Port 80 -p SslPort 443 http\r\n" +
           "  SETSP -f log1.properties -p DLog true -f log2.properties -p LogLevel 6\r\n" +
           "        -p LogDumpLevel 3 4001 log\r\n";
  }

  public String[] getSupportedShellProviderNames() {
    return new String[] { "ZalmeFenShell" };
  }
}
