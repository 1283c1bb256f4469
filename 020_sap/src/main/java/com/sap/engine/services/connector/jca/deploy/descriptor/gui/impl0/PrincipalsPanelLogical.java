/*
 * Fills the inherited principals tree with one node per group, and under each group one node per
 * user taken from the users row with the same index. main opens an empty 800 by 600 test window
 * that ends the VM when it is closed.
 */
package com.sap.engine.services.connector.jca.deploy.descriptor.gui.impl0;

import java.awt.BorderLayout;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;
import javax.swing.tree.DefaultMutableTreeNode;

public class PrincipalsPanelLogical extends PrincipalsPanel {
	
	public PrincipalsPanelLogical(String[] groups, String[][] users) {
		super(groups, users);
	}
	
	public PrincipalsPanelLogical() {
		super();
	}
	
	public void setUsers(String[] groups, String[][] users) {
		// groups[i] pairs with users[i]. A null group stops the loop, so that group and every
		// later group are skipped. A null users row gives a group with no children. For example,
		// groups {"A","B"} with users {{"x","y"}, null} gives A holding x and y, and B with no
		// children.
		if (groups == null) {
			return;
		}
		for (int i = 0; i < groups.length; i++) {
			if (groups[i] == null) {
				return;
			}
			DefaultMutableTreeNode newGroup = new DefaultMutableTreeNode(groups[i]);
			// Added to root through insertNodeInto, like users, so model events are fired.
			principalsModel.insertNodeInto(newGroup, root, root.getChildCount());
			for (int j = 0; users[i] != null && j < users[i].length; j++) {
				DefaultMutableTreeNode node = new DefaultMutableTreeNode(users[i][j]);
				// Using j as the child index works because newGroup starts empty and its users are
				// inserted in order 0, 1, 2 and so on.
				principalsModel.insertNodeInto(node, newGroup, j);
			}
		}
	}
	
	public static void main(String[] args) {
		JFrame frame = new JFrame("TestFrame");
		frame.getContentPane().setLayout(new BorderLayout());

		frame.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				System.exit(0);
			}
		});

		String[] str = {"Administrators", "Guests", "Anyone"};
		String[][] st = {{"admin"}, {"guest"}, {"anyone"}};

		frame.setSize(800, 600);
		frame.setVisible(true);
	}

}
