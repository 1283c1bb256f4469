/*
 * Builds a two-level, sorted tree of the files in a crash archive for display: the root's children
 * are folder paths, and each folder's children are file names. getRoot returns null until
 * loadFromFile has run. That method skips directory entries, keeps only names the entry filter
 * accepts for this instance, process and node, and files each one with addSubtree. getIndexOf
 * serves both as an exact lookup and as a search for the sorted insert position. dispose takes the
 * nodes apart and clears every field.
 */
package com.sap.engine.monitor.infoapp.flight_recorder;

import java.util.Enumeration;
import java.util.List;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class CrashInfoTree {
	public static final char SEP = '/';
	private TreeNode root;
	private String instanceName;
	private String processName;
	private String nodeId;

	public CrashInfoTree(String instanceName, String processName, String nodeId){
		this.instanceName = instanceName;
		this.processName = processName;
		this.nodeId = nodeId;
	}//end of constructor

	/**
	 * Each call makes a new root, so loading twice starts from an empty tree rather than merging.
	 */
	public void loadFromFile(ZipFile zip){
		root = new TreeNode("");
		List rootEntries = new Vector();

		Enumeration enumeration = zip.entries();
		while(enumeration.hasMoreElements()){
			ZipEntry entry = (ZipEntry)enumeration.nextElement();
			if(entry.isDirectory())
				continue;
			String name = entry.getName();
			if(CrashFileEntriesFilter.getInstance().acceptEntry(name,
																instanceName, processName, nodeId) )
				addSubtree(root, name);
		}//end of while(enumeration.hasMoreElements())
	}//end of loadFromFile()

	public TreeNode getRoot(){
		return root;
	}//end of getRoot()

	/**
	 * Splits at the last slash, so "FS/J00/work/dev_server0" becomes folder "FS/J00/work" with
	 * child "dev_server0", and a root file such as "delta_configurations.txt" goes under a folder
	 * node with the empty name. The folder is looked up by exact name first and created at its
	 * sorted place only when it is missing. The file is then inserted in sorted order under it,
	 * and a repeated file name gets a second node.
	 */
	private void addSubtree(TreeNode root, String path){
		int ind = path.lastIndexOf(SEP);
		String parent = "", child = path;
		if(ind != -1){
			parent = path.substring(0, ind);
			child = path.substring(ind + 1);
		}//end of if
		TreeNode node = root;

		ind = getIndexOf(parent, root.getChildren(), false);
		if(ind == -1){
			ind = getIndexOf(parent, root.getChildren(), true);
			if(ind == -1)
				node = root.addChild(parent);
			else
				node = root.insertChildAt(parent, ind);
		} else {
			node = root.getChildAt(ind);
		}//end of else
		List children = node.getChildren();
		ind = getIndexOf(child, children, true);
		if(ind == -1)
			node.addChild(child);
		else
			node.insertChildAt(child, ind);
	}//end of addSubtree()

	/**
	 * With ins false, returns the index of the equal name. With ins true, returns the first index
	 * whose name is not less than the given one, i.e. the sorted insert point: "b" in [a, c] gives
	 * 1. Both return -1 when no element qualifies, which callers turn into an append.
	 */
	private int getIndexOf(String name, List data, boolean ins){
		for(int i=0; i<data.size(); i++){
			if(ins){
				if(name.compareTo(data.get(i).toString()) <= 0)
					return i;
			} else {
				if(name.equals(data.get(i).toString()))
					return i;
			}//end of else
		}//end of for()
		return -1;
	}//end of getIndexOf()

	public void dispose(){
		if(root != null)
			removeAllChildren(root);
		root = null;
		instanceName = null;
		processName = null;
		nodeId = null;
	}//end of dispose()

	/**
	 * Depth first: every descendant is emptied and its name nulled before the parent's own list is
	 * cleared.
	 */
	private void removeAllChildren(TreeNode parent){
		int cnt = parent.getChildrenNumber();
		for(int i=cnt - 1; i>=0; i--)
			removeAllChildren(parent.getChildAt(i));
		parent.removeAllChildren();
		parent.name = null;
	}//end of removeAllChildren()

	//===================================================

	public class TreeNode{
		private String name;
		private Vector children;

		public TreeNode(String name) {
			this.name = name;
			children = new Vector();
		}//end of constructor

		public TreeNode addChild(String name){
			TreeNode child = new TreeNode(name);
			children.addElement(child);
			return child;
		}//end of addChild()

		public TreeNode insertChildAt(String name, int ind){
			TreeNode child = new TreeNode(name);
                        children.insertElementAt(child, ind);
                        return child;
                }//end of insertChildAt()

		public String getName(){
			return name;
		}//end of getName()

		public List getChildren(){
			return children;
		}//end of getChildren()

		public TreeNode getChildAt(int ind){
			return (TreeNode)children.elementAt(ind);
		}

		public int getChildrenNumber(){
			return children.size();
		}

		public boolean hasChildren(){
			return children.size() > 0;
		}//end of hasChildren()

		public void removeAllChildren(){
			children.removeAllElements();
			// Afterwards the node's children list is null, so the node must not be queried or
			// added to again.
			children = null;
		}//end of removeAllChildren()

		public boolean equals(Object obj){
			if(obj instanceof TreeNode)
				return name.equals( ((TreeNode)obj).getName() );
			else if(obj instanceof String)
				return name.equals(obj.toString());
			return false;
		}//end of equals()

		/**
		 * getIndexOf compares nodes through this method, so the name is the sort key.
		 */
		public String toString(){
			return name;
		}//end of toString()

	}//end of class TreeNode

}//end of class CrashInfoTree
