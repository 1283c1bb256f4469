/*
 * Shows protection domains as a tree built from their "/"-separated segments. Middle segments
 * become DomainsTreeParentNode nodes, and the last segment of each listed domain becomes a
 * DomainsTreeNode that carries the full domain string. getSelectedDomain returns that full string
 * only when such a node is selected. Segment names are matched ignoring case.
 */
package com.sap.engine.services.security.gui.domains;

import com.sap.engine.services.security.gui.ExceptionHandler;

import java.awt.BorderLayout;
import java.util.StringTokenizer;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * <code>DomainsTreePanel</code> is <code>javax.swing.JPanel</code> with tree
 * containing protection domains.
 */
public class DomainsTreePanel extends JPanel {
  protected JTree tree = new JTree();

  /**
   *  Creates a new <code>DomainsTreePanel</code> instance with the given title
   *
   * @param  title title
   */
  public DomainsTreePanel(String title) {
    try {
      JScrollPane scroll = new JScrollPane();
      DefaultMutableTreeNode root = null;

      if (title != null){
        setBorder(BorderFactory.createTitledBorder(
            BorderFactory.createEtchedBorder(), title));
      }
      setLayout(new BorderLayout());
      add(scroll, BorderLayout.CENTER);
      scroll.getViewport().add(tree, null);

      // Placeholder root until init builds the real tree.
      root = new DomainsTreeParentNode("domains");
      ((DefaultTreeModel) tree.getModel()).setRoot(root);
      tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
      tree.setCellRenderer(new PermissionsCellRenderer());
    } catch (Exception ex){
      ExceptionHandler.error("Unable to initialize protection domains panel!", ex);
    }
  }

  /**
   * Adds the given tree selection listener.
   *
   * @param   tree_selection_listener listener to be added
   */
  public void addTreeSelectionListener(TreeSelectionListener tree_selection_listener) {
    tree.addTreeSelectionListener(tree_selection_listener);
  }

  /**
   *  Initializes JTree with the protection domains.
   */
  public void init(String[] domains){
    DefaultMutableTreeNode node = null;
    DefaultMutableTreeNode previous = null;

    // Each call builds a fresh tree and replaces the old one, so nothing is kept from an earlier
    // init.
    DomainsTreeParentNode root = new DomainsTreeParentNode("domains");
    StringTokenizer tokens;
    String token = null;

    for (int i=0; i < domains.length; i++){
      previous = node = root;

      tokens = new StringTokenizer(domains[i], "/");

      // Walks down through existing nodes. It stops at the first missing segment, or at the last
      // segment with previous as its parent, so previous and token name the next place to attach.
      while (tokens.hasMoreTokens()){
        token = tokens.nextToken();
        node = (DefaultMutableTreeNode) findChild(previous, token);
        if (node == null || !tokens.hasMoreTokens()){
          break;
        }
        previous = node;
      }

      // Creates parent nodes for the missing middle segments; the last segment is left in token
      // for the step below.
      while (tokens.hasMoreTokens()) {
        node = new DomainsTreeParentNode(token);
        previous.add(node);
        previous = node;
        token = tokens.nextToken();
      }

      node = (DefaultMutableTreeNode) findChild(previous, token);
      // A domain whose last node already is a DomainsTreeNode, also when it differs only in case,
      // adds nothing. A longer domain listed later can hang children under a DomainsTreeNode, e.g.
      // "a/b" then "a/b/c".
      if (node == null){
        node = new DomainsTreeNode(token, domains[i]);
        previous.add(node);
      } else if (!(node instanceof DomainsTreeNode)){
        // A segment of a longer domain listed before becomes the node of this domain.
        DefaultMutableTreeNode segment = node;
        node = new DomainsTreeNode(token, domains[i]);
        while (segment.getChildCount() > 0){
          node.add((DefaultMutableTreeNode) segment.getFirstChild());
        }
        previous.insert(node, previous.getIndex(segment));
        previous.remove(segment);
      }
    }
    ((DefaultTreeModel) tree.getModel()).setRoot(root);
    repaint();
  }

  /**
   *  Returns the selected domain or null if none is selected
   */
  public String getSelectedDomain(){
    String real_name = null;
    TreePath p = tree.getSelectionPath();

    if (p != null) {
      Object node = p.getLastPathComponent();
      // Selecting a parent-only segment returns null.
      if (node instanceof DomainsTreeNode) {
        real_name = ((DomainsTreeNode) node).getName();
      }
    }
    return real_name;
  }

  /**
   * Compares against toString, which is the shown segment name, ignoring case, so "A" and "a"
   * share one node, named by whichever came first.
   */
  private TreeNode findChild(TreeNode node, String name){
    if (name == null){
      return null;
    }

    int count = node.getChildCount();
    for (int i=0; i < count; i++){
      if (name.equalsIgnoreCase(node.getChildAt(i).toString())){
        return node.getChildAt(i);
      }
    }

    return null;

  }
}
