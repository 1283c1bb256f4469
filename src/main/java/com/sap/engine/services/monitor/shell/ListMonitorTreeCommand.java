/*
 * Implements the LIST_MONITOR_TREE shell command, which prints the mapped monitor tree, or the
 * subtree under a path given with the current separator, in one of two layouts. exec parses up to
 * two arguments into a start node and a layout flag. One of two recursive getTree overloads then
 * fills a StringBuffer, which is written to the shell output in one piece. The indented layout
 * prints every node's name, two spaces deeper per level. The -text layout prints only leaves, each
 * as its separator-joined path from the start node.
 */
package com.sap.engine.services.monitor.shell;

import com.sap.engine.frame.ServiceContext;
import com.sap.engine.interfaces.shell.Command;
import com.sap.engine.interfaces.shell.Environment;
import com.sap.engine.library.monitor.gui.tree.MonitorTreeNode;
import com.sap.engine.library.monitor.mapping.MappedTree;
import com.sap.engine.library.monitor.mapping.MappingTreeNode;
import com.sap.engine.services.monitor.Util;
import com.sap.engine.services.monitor.common.MonitorServiceRuntime;
import com.sap.tc.logging.Location;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.swing.tree.DefaultMutableTreeNode;

public class ListMonitorTreeCommand implements Command {

  private ServiceContext serviceContext;

  private static final String TEXT_VIEW = "-text";
  private static final Location location = Location.getLocation("com.sap.engine.services.monitor.shell.ListMonitorTreeCommand");

  public ListMonitorTreeCommand(ServiceContext serviceContext) {
    this.serviceContext = serviceContext;
  }

  public void exec(Environment e, InputStream in, OutputStream out, String[] params) {
    // Read on each call and used both to resolve the path argument and to join names in the -text
    // output.
    String separator = serviceContext.getServiceState().getProperties().getProperty("shell.cmd.separator");
    try {
      boolean isTreeView = true;
      MappedTree m_tree = MonitorServiceRuntime.getMappedTree();
      MappingTreeNode root = null;
      // Checked before the count checks, so -h or -help as the first argument shows usage even
      // when a second argument follows.
      if (params.length > 0 && (params[0].equalsIgnoreCase("-h") || params[0].equalsIgnoreCase("-help"))) {
        out.write((getHelpMessage() + "\n").getBytes());
        return;
      }
      if (params.length > 2) {
        out.write((getHelpMessage() + "\n").getBytes());
        return;
      }
      // With two arguments -text may come first or second; if neither is -text, root stays null
      // and the not-found message is printed.
      if (params.length == 2) {
        if (params[0].equalsIgnoreCase(TEXT_VIEW)) {
          isTreeView = false;
          root = m_tree.getMappingTreeNode(params[1], separator);
        } else if (params[1].equalsIgnoreCase(TEXT_VIEW)) {
          isTreeView = false;
          root = m_tree.getMappingTreeNode(params[0], separator);
        }
      }
      // A lone -text lists the whole tree as paths; any other lone argument is treated as a node
      // path in tree layout.
      if (params.length == 1 && params[0].equalsIgnoreCase(TEXT_VIEW)) {
        isTreeView = false;
        root = m_tree.getRootNode();
      }
      if (params.length == 1 && !params[0].equalsIgnoreCase(TEXT_VIEW)) {
        isTreeView = true;
        root = m_tree.getMappingTreeNode(params[0], separator);
      }
      if (params.length == 0) {
        isTreeView = true;
        root = m_tree.getRootNode();
      }
      // Null comes from an unknown path, a path using another separator, or two arguments without
      // -text.
      if (root == null) {
        out.write("MonitorNode does not exist! Change separator if needed.\n\n".getBytes());
        return;
      }
      StringBuffer str = new StringBuffer();
      if (!isTreeView) {
        getTree(separator, str, "", root);
      } else {
        getTree(str, 2, root);
      }
      out.write((str + "\n").getBytes());
    } catch (IOException ioe) {
      location.errorT(Util.getStackTraceAsString(ioe));
    }
  }

  public String getHelpMessage() {
    return "\n" +
        "Lists the whole monitoring tree.\n" +
        "\n" +
        "  Usage: LIST_MONITOR_TREE [monitor node] [-text]\n" +
        "  parameters:\n" +
        "    [monitor node] - the full path from Root to a particular node, which sub-tree will be listed.\n" +
        "    [-text]        - dispays the tree without the tree structure formatting\n" +
        "Examples: \n" +
        "   list_monitor_tree /Root/Services -text  : dispays the sub tree /Root/Services without formatting\n" +
        "   list_monitor_tree -text                   : displays whole tree without formatting\n" +
        "   list_monitor_tree /Root/Applications      : dispays the sub tree /Root/Applications in a tree format\n" +
        "Note: to change the separator char use the SETSP command from admin group\n";
  }

  public String getName() {
    return "LIST_MONITOR_TREE";
  }

  public String getGroup() {
    return "MONITOR";
  }

  public String[] getSupportedShellProviderNames() {
    String[] names = {"ZalmeFenShell"};
    return names;
  }

  /**
   * Appends a line only for leaves. With separator / and Root, Services, Timeout where Timeout has
   * no children, the only line is /Root/Services/Timeout. nodeStr is passed by value, so each
   * child starts from its parent's path.
   */
  private void getTree(String separator, StringBuffer str, String nodeStr, MappingTreeNode node) {
    nodeStr += separator + ((MonitorTreeNode) node).getName();
    if (node.getChildCount() == 0) {
      str.append(nodeStr + "\n");
    }
    for (int i = 0; i < node.getChildCount(); i++) {
      getTree(separator, str, nodeStr, node.getChildAt(i));
    }
    nodeStr = nodeStr.substring(0, nodeStr.lastIndexOf(separator));
  }

  /**
   * Depth-first, each node before its children: the start node at 2 spaces, its children at 4,
   * grandchildren at 6.
   */
  private void getTree(StringBuffer str, int spaces, MappingTreeNode node) {
    str.append(spaces(spaces) + ((MonitorTreeNode) node).getName() + "\n");
    for (int i = 0; i < node.getChildCount(); i++) {
      getTree(str, spaces + 2, node.getChildAt(i));
    }
    spaces -= 2;
  }

  /**
   * Builds a run of n blanks; zero or a negative count gives an empty string.
   */
  private String spaces(int spaces) {
    String str = "";
    for (int i = 0; i < spaces; i++) {
      str += " ";
    }
    return str;
  }
}
