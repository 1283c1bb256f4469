/*
 * Keeps the nodes of a named tree in a list whose index is each node's id, and remembers which
 * node is current between requests. setRoot registers the first root and makes it current.
 * getCurrentNode reads request parameters prefixed with the tree name to change the current id and
 * to open or close one node. It then moves the selection up to the nearest node whose ancestors
 * are all open. isNodeChanged compares the requested id with the remembered one, which
 * getCurrentNode overwrites, so the order of the two calls affects its answer.
 */
package com.sap.engine.webadmin.taglib;

import java.util.ArrayList;
import java.util.Properties;

import javax.servlet.http.HttpServletRequest;

public class HTMLTree {

	private String name;
	private TreeNode root;
	/**
	 * Node ids are positions in this list, and getCurrentNode fetches nodes by index.
	 */
	private ArrayList list = new ArrayList();
	private int currentId;
	private Properties config = new Properties();

	public HTMLTree(String name) {
		this.name = name;
	}

	public TreeNode getRoot() {
		return root;
	}

	public String getName() {
		return name;
	}

	public ArrayList getList() {
		return list;
	}

	/**
	 * @param request
	 *
	 * @return node in which we are
	 */
	public TreeNode getCurrentNode(HttpServletRequest request) {
		TreeNode current;
		// Parameter names are the tree name plus a suffix, so a tree named "srv" reads "srv_id",
		// "srv_open" and "srv_close", and two trees on one page do not clash.
		String currentNodeId = request.getParameter(name + "_id");
		if (currentNodeId != null) {
			currentId = (new Integer(currentNodeId)).intValue();
		}
		// method requested by open
		try {
			// Integer.parseInt(null) throws NumberFormatException, so a missing "_open" falls
			// through to the close branch, and a missing "_close" as well leaves every node's
			// status unchanged.
			int id = Integer.parseInt(request.getParameter(name + "_open"));
			current = (TreeNode) list.get(id);
			current.setStatus(true);
		} catch (NumberFormatException nfe) {
			// method requested by close
			try {
				int id = Integer.parseInt(request.getParameter(name + "_close"));
				current = (TreeNode) list.get(id);
				current.setStatus(false);
			} catch (NumberFormatException nfex) {
			}
		}
		// The node returned may be a closed ancestor of the requested one rather than the
		// requested node itself.
		return getVisible((TreeNode) list.get(currentId));
	}

	public boolean isNodeChanged(HttpServletRequest request) {
        String currentNodeId = request.getParameter(name + "_id");
        int id = -1;
        // A missing or non-numeric id makes the method report no change.
        try {id = Integer.parseInt(currentNodeId);
        }catch(NumberFormatException nfe)
            {return false;
            }
		return (id != currentId);
	}

	public Properties getConfig() {
		return config;
	}

	public void setRoot(TreeNode root) {
		// Only the first root is accepted and later calls are ignored; with an empty list the root
		// gets id 0.
		if (this.root == null) {
			this.root = root;
			currentId = list.size();
			root.setId(currentId);
			list.add(root);
		}
	}

	public void setList(ArrayList list) {
		this.list = list;
	}

	public void setConfig(Properties config) {
		this.config = config;
	}

	public void setCurrentId(int currentId) {
		this.currentId = currentId;
	}

	/**
	 * Gets visible parent if current node is hidden.
	 */
	private TreeNode getVisible(TreeNode current) {
		// Example: node 5 has parent 3, which is closed, and 3 has parent 0, which is open. The
		// inner loop sets current to 3, and the next pass finds every ancestor of 3 open, so it
		// returns node 3 and stores 3 as currentId. A node with no parent always counts as
		// visible.
		while (current != null) {
			boolean visible = true;
			// TreeNode is visible if all its parents are expanded
			TreeNode temp = current;
			while ((temp = temp.getParent()) != null) {
				if (!temp.getStatus()) {
					visible = false;
					current = temp; // request parent of hidden node
					break;
				}
			}
			if (visible) {
				currentId = current.getId(); // remember who was visible last
				return current;
			}
		}
		return null;
	}

}
