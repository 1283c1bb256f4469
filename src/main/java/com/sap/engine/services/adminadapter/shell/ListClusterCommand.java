/*
 * Implements the LSC shell command, which prints a fixed-width table of cluster participants or,
 * with -state, a count of participants per state. The current participant is printed first,
 * followed by the participant list reordered by name. Every cell goes through placeCenter or
 * printName, which pad from the sp16 constant, and exec sets the shared out writer before those
 * helpers run. Type, port and state text are derived per row from the monitors passed to the
 * constructor.
 */
package com.sap.engine.services.adminadapter.shell;

import com.sap.engine.frame.cluster.ClusterElement;
import com.sap.engine.frame.cluster.monitor.ClusterMonitor;
import com.sap.engine.frame.container.monitor.SystemMonitor;
import com.sap.engine.interfaces.shell.Command;
import com.sap.engine.interfaces.shell.Environment;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.util.Iterator;
import java.util.SortedMap;
import java.util.TreeMap;

public class ListClusterCommand implements Command {

  /**
   * Both monitors are queried again on every exec, so each listing reflects the cluster at call
   * time.
   */
  public ListClusterCommand(SystemMonitor sm, ClusterMonitor cm) {
    this.sm = sm;
    this.cm = cm;
  }

  public void exec(Environment env, InputStream is, OutputStream os, String[] params) {
    out = new PrintWriter(os, true);
    if (params.length <= 0) {
      ClusterElement ci = cm.getCurrentParticipant();
      ClusterElement[] elements = cm.getParticipants();
      elements = sort(elements);

      out.print(placeCenter("NAME", MAX_NAME_LENGTH));
      out.print(placeCenter("ID", MAX_ID_LENGTH));
      out.print(placeCenter("GROUP", MAX_GROUP_LENGTH));
      out.print(placeCenter("HOST", MAX_HOST_LENGTH));
      out.print(placeCenter("PORT", MAX_PORT_LENGTH));
      out.print(placeCenter("TYPE", MAX_TYPE_LENGTH));
      out.println(placeCenter("STATE", MAX_STATE_LENGTH));
      out.println(_79);

      // The current participant's row is built first and separately, and its type comes from the
      // local container type rather than from a participant lookup.
      String id = String.valueOf(ci.getClusterId());
      String group = String.valueOf(ci.getGroupId());
      String host = ci.getAddress().getHostAddress();
      String port = null;
      String type = null;
      // container type 2 is a server node
      if (sm.getContainerType() == 2) {
        port = String.valueOf(ci.getJoinPort());
        type = "server";
      } else {
        port = "N/A";
        type = "dispatcher";
      }
      String state = "";
      // State codes 0 to 7 map to names; any other code leaves state empty, giving a blank STATE
      // cell.
      switch (ci.getState()) {
        case 0: {
          state = "initial";
          break;
        }
        case 1: {
          state = "wait start";
          break;
        }
        case 2: {
          state = "starting";
          break;
        }
        case 3: {
          state = "running";
          break;
        }
        case 4: {
          state = "wait stop";
          break;
        }
        case 5: {
          state = "stopping";
          break;
        }
        case 6: {
          state = "stopped";
          break;
        }
        case 7: {
          state = "debugging";
          break;
        }
      }

      printName(ci.getName());
      out.print(placeCenter(id, MAX_ID_LENGTH));
      out.print(placeCenter(group, MAX_GROUP_LENGTH));
      out.print(placeCenter(host, MAX_HOST_LENGTH));
      out.print(placeCenter(port, MAX_PORT_LENGTH));
      out.print(placeCenter(type, MAX_TYPE_LENGTH));
      out.println(placeCenter(state, MAX_STATE_LENGTH));
      out.println(_79);

      for (int k = 0; k < elements.length; k++) {
        ci = elements[k];

        id = String.valueOf(ci.getClusterId());
        group = String.valueOf(ci.getGroupId());
        host = ci.getAddress().getHostAddress();

        // Each other row's type comes from looking the participant up again by cluster id; a
        // failed lookup or a non-2 type shows it as a dispatcher with port "N/A".
        ClusterElement cl = cm.getParticipant(ci.getClusterId());

        if ((cl != null) && (cl.getType() == 2)) {
          port = String.valueOf(ci.getJoinPort());
          type = "server";
        } else {
          port = "N/A";
          type = "dispatcher";
        }

        state = "";
        switch (ci.getState()) {
          case 0: {
            state = "initial";
            break;
          }
          case 1: {
            state = "wait start";
            break;
          }
          case 2: {
            state = "starting";
            break;
          }
          case 3: {
            state = "running";
            break;
          }
          case 4: {
            state = "wait stop";
            break;
          }
          case 5: {
            state = "stopping";
            break;
          }
          case 6: {
            state = "stopped";
            break;
          }
          case 7: {
            state = "debugging";
            break;
          }
        }

        printName(ci.getName());
        out.print(placeCenter(id, MAX_ID_LENGTH));
        out.print(placeCenter(group, MAX_GROUP_LENGTH));
        out.print(placeCenter(host, MAX_HOST_LENGTH));
        out.print(placeCenter(port, MAX_PORT_LENGTH));
        out.print(placeCenter(type, MAX_TYPE_LENGTH));
        out.println(placeCenter(state, MAX_STATE_LENGTH));
        out.println(_79);
      }
    } else if (params[0].equals("-?") || params[0].equalsIgnoreCase("-h") || params[0].equalsIgnoreCase("-help")) {
      out.println(getHelpMessage());
    } else if (params[0].equalsIgnoreCase("-state")) {
      ClusterElement ci = cm.getCurrentParticipant();
      ClusterElement[] elements = cm.getParticipants();
      elements = sort(elements);
      // One counter per state code 0 to 7, so every state code must fall in that range to be
      // counted.
      int[] states = new int[] {0, 0, 0, 0, 0, 0, 0, 0};
      // The current participant is counted on its own, then each participant in the list.
      states[ci.getState()]++;
      for (int i = 0; i < elements.length; i++) {
        states[elements[i].getState()]++;
      }
      out.println();
      out.println("Initial    - " + states[0]);
      out.println("Wait start - " + states[1]);
      out.println("Starting   - " + states[2]);
      out.println("Running    - " + states[3]);
      out.println("Wait stop  - " + states[4]);
      out.println("Stopping   - " + states[5]);
      out.println("Stopped    - " + states[6]);
      out.println("Debugging  - " + states[7]);
      out.println();
    } else {
      new PrintWriter(env.getErrorStream(), true).println("\r\n[Shell -> LSC] Unknown parameter " + params[0] + "\r\n");
    }
  }

  /**
   * Reorders the given array in place by name through a TreeMap, ascending in String order, and
   * returns it; an empty array comes back unchanged. Two elements with the same name share one map
   * entry, leaving the map shorter than the array.
   */
  private ClusterElement[] sort(ClusterElement[] elements) {
    SortedMap sorter = new TreeMap();
    for (int i = 0; i < elements.length; i++) {
      sorter.put(elements[i].getName(), elements[i]);
    }
    Iterator it = sorter.keySet().iterator();
    for (int i = 0; i < elements.length; i++) {
      elements[i] = (ClusterElement) sorter.get(it.next());
    }
    return elements;
  }

  //place the string representation of the object in the center of array of length <len>
  private String placeCenter(String str, int len) {
    // The cell is one leading space plus the padding split evenly around str, with an odd spare
    // space added at the end. "ID" in width 10 gives 4 spaces each side (11 characters), "NAME" in
    // 11 gives 3 each side plus one (12); text wider than len gets no padding.
    len = len - str.length();
    if (len < 0) {
      len = 0;
    }
    int rest = len % 2;
    len = len - rest;
    len = len >> 1;
    String spLen = sp16.substring(0, len);
    String spRest = rest == 0 ? "" : " ";
    return " " + spLen + str + spLen + spRest;
  }

  /**
   * Short names are padded to the 12-character NAME column; a name of 11 or more characters gets
   * its own line and the next line starts with 12 spaces so the remaining cells still line up.
   */
  private void printName(String name) {
    if (name.length() < MAX_NAME_LENGTH) {
      out.print(" " + name + sp16.substring(0, (MAX_NAME_LENGTH - name.length())));
    } else {
      out.println(" " + name);
      out.print(sp16.substring(0, MAX_NAME_LENGTH + 1));
    }
  }


  public String getHelpMessage() {
    return "\r\nLists all active cluster machines.\r\n" +
           "Usage: LSC [-state]\r\n" +
           "Parameters:\r\n" +
           "  [-state] - simple cluster machines state list\r\n";
  }

  public String getGroup() {
    return "ADMIN";
  }

  public String getName() {
    return "LSC";
  }

  public String[] getSupportedShellProviderNames() {
	return new String[] {  "ZalmeFenShell" };
  }

  /**
   * Each width plus the leading space placeCenter adds gives rows of 12+11+11+17+6+11+11 = 79
   * characters.
   */
  private final int MAX_ID_LENGTH = 10, MAX_GROUP_LENGTH = 10, MAX_HOST_LENGTH = 16, MAX_PORT_LENGTH = 5,
                    MAX_TYPE_LENGTH = 10, MAX_STATE_LENGTH = 10, MAX_NAME_LENGTH = 11;
  private final static String _79 = "-------------------------------------------------------------------------------";
  /**
   * Padding is cut from this constant, so no single gap may exceed 16 spaces; the widths here need
   * at most 12.
   */
  private final static String sp16 = "                ";
  private SystemMonitor sm;
  private ClusterMonitor cm;
  private PrintWriter out;

}
