package com.sap.engine.services.webservices.gui.helper;

import static org.junit.Assert.assertEquals;

import com.sap.engine.interfaces.webservices.uddi.UserAccount;

import javax.swing.JLabel;
import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.tree.DefaultMutableTreeNode;

import org.junit.Test;

/**
 * The users tree of the UDDI server page: a user account shows its user name, other nodes their
 * text, a selected node the tree's selection colours.
 */
public class UDDIUsersRendererTest {

  @Test
  public void accountsShowTheirUserName() {
    UserAccount account = new UserAccount();
    account.setUsername("admin");
    account.setFullName("Administrator");
    DefaultMutableTreeNode root = new DefaultMutableTreeNode("Users");
    root.add(new DefaultMutableTreeNode(account));
    JTree tree = new JTree(root);
    tree.setCellRenderer(new UDDIUsersRenderer());

    JLabel user = (JLabel) tree.getCellRenderer().getTreeCellRendererComponent(tree, root.getChildAt(0), true, false, true, 1, false);
    assertEquals("admin", user.getText());
    assertEquals(UIManager.getColor("Tree.selectionBackground"), user.getBackground());
    JLabel users = (JLabel) tree.getCellRenderer().getTreeCellRendererComponent(tree, root, false, true, false, 0, false);
    assertEquals("Users", users.getText());
    assertEquals(UIManager.getColor("Tree.textBackground"), users.getBackground());
  }

}
