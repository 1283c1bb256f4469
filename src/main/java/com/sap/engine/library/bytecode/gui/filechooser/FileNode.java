package com.sap.engine.library.bytecode.gui.filechooser;

import java.io.File;
import java.util.Arrays;
import java.util.Enumeration;

import javax.swing.tree.TreeNode;

/**
 *	A <code>java.io.File</code> node in JTree in the XFileChooser.
 */
final class FileNode implements TreeNode {

	/**
	 *	Empty <code>File</code> array.
	 */
	private static final File[] FILE_ARRAY_0 = new File[0];

	/**
	 *	Empty <code>FileNode</code> array.
	 */
	private static final FileNode[] FILE_NODE_ARRAY_0 = new FileNode[0];
	
	//-----------------------------------------------------------------------------------------------
	
	// Fields for file attributes.
	
	/**
	 *	Type of this node.
	 */
	private final int type;
	
	/**
	 *	Type value representing the root of the file tree.
	 */
	static final int T_ROOT = 1;
	
	/**
	 *	Type value representing a drive.
	 */
	static final int T_DRIVE = 2;
	
	/**
	 *	Type value representing a directory.
	 */
	static final int T_DIRECTORY = 3;
	
	/**
	 *	Type value representing a file.
	 */
	static final int T_FILE = 4;
	
	//-----------------------------------------------------------------------------------------------
	
	// Fields initialized when this FileNode is created.
	
	/**
	 *	The <code>XFileChooser</code> whose tree contains this node.
	 */
	private final XFileChooser owner;
	
	/**
	 *	The <code>java.io.File</code> representing this node.
	 */
	private final File file;
	
	/**
	 *	Contains the simple filename (as returned by <code>java.io.File</code>.getName())
	 *	of node's file.
	 */
	private final String filename;
	
	/**
	 *	Contains the text representation of this node (as displayed in the file chooser tree).
	 *	For files and directories it is java.io.File.getName(); for drives, and for
	 *	directories whose name starts with "ShellFolder:", it is java.io.File.toString().
	 *
	 *	@see javax.swing.filechooser.FileSystemView
	 */
	private final String displayed;

	/**
	 * Cached path from the root to this node (including this node).
	 */
	private Object[] pathToRoot;

	/**
	 *	The parent node of this object, {@code null} if this is the root.
	 */
	private final FileNode parent;
	
	/**
	 *	Child nodes of this object, {@code null} if not determined yet.
	 */
	private FileNode[] childNodes;
	
	/**
	 *	Depth of this node in the tree, with the root being at level 1.
	 */
	private final int level;

	//-----------------------------------------------------------------------------------------------
	
	/**
	 *	Creates a FileNode representing {@code file}, contained by {@code parent} .
	 *
	 * @param owner The XFileChooser whose current FileSystemTreeModel will be used to get this node's children
	 * @param file The file this node will represent, or null for the root
	 * @param parent This node's parent, or null if this is supposed to be root
	 */
	FileNode(XFileChooser owner, File file, FileNode parent) {
		
		this.owner = owner;
		this.parent = parent;
		// Root is level 1, so level equals the length of the path from the root.
		this.level = parent == null? 1 : parent.level + 1;
		
		if (file == null) { // should create root now
			type = T_ROOT;
			filename = "";
			displayed = "";
		} else if (file.getParent() == null || file.getName() == null || file.getName().length() == 0) {
			// should a drive be created
			type = T_DRIVE;
			filename = file.getName();
			displayed = file.toString();
		} else {
			// determine whether this is a directory or file and fill cache the name
			if (file.isDirectory()) {
				type = T_DIRECTORY;
				String d = filename = file.getName();
				// Such names are shown by their full toString instead of the raw name.
				if (d != null && d.startsWith("ShellFolder:")) {
					d = file.toString();
				}
				displayed = d;
			} else {
				type = T_FILE;
				filename = file.getName();
				displayed = filename;
			}
		}
		this.file = file;
	}
	
	int getType() {
		return type;
	}
	
	/**
	 *	Returns a <code>File</code> that this node represents.
	 */
	File getFile() {
		return file;
	}
	
	/**
	 *	Contains the simple filename (the last component of the absolute filename)
	 *	of node's file.
	 */
	String getFilename() {
		return filename;
	}
	
	/**
	 *	Returns a text (readable) representation of this <code>FileNode</code>.
	 */
	public String toString() {
		return displayed;
	}
	
	private File[] getChildFiles() {
		
		File[] childFiles;
		
		switch (type) {
		
			case T_ROOT: // the root is to be created.   should return roots
				childFiles = owner.getFileSystemView().getRoots();
				break;
			case T_DRIVE: // drives and directories should display files and subdirectories
			case T_DIRECTORY:
				childFiles = owner.getFileSystemView().getFiles(file, false);
				break;
			default: // files do not have any children
				return FILE_ARRAY_0;
		}
		
		// Sorted so refresh can merge old and new children in one pass; this relies on
		// FileComparator agreeing with the path string order used there.
		Arrays.sort(childFiles, FileComparator.INSTANCE);
		
		return childFiles;
	}
	
	/**
	 *	Gets (or determines, if not present yet) the children of this object.
	 *
	 * @return The array of child nodes, empty if this node has no children.
	 */
	private FileNode[] getChildNodes() {
		// Children are read from disk once and cached; refresh is the only way they are reloaded.
		if (childNodes != null) {
			return childNodes;
		}

		final File[] childFiles = getChildFiles();
			
		if (childFiles.length == 0) {
			childNodes = FILE_NODE_ARRAY_0;
			return FILE_NODE_ARRAY_0;
		}
		
		childNodes = new FileNode[childFiles.length];
		
		for (int i = 0; i < childFiles.length; i++) {
			childNodes[i] = new FileNode(owner, childFiles[i], this);
		}
		
		return childNodes;
	}
	
	/**
	 *	Reloads the children of this node, if they have already been determined, and
	 *	refreshes them recursively. Fires events which will force the corresponding JTree
	 *	to update the subtree rooted in this node.
	 */
	void refresh() {

		// Nodes never expanded have nothing cached and nothing shown, so there is nothing to
		// update.
		if (childNodes == null) return;
		// First, determine which children should be removed and which inserted.
		// This can be done by comparing the old child files with the new.
		File[] oldChildFiles = new File[childNodes.length];
		for (int i = 0; i < childNodes.length; i++) {
			oldChildFiles[i] = childNodes[i].file;
		}
		File[] newChildFiles = getChildFiles();
		// Compare the files. Nodes of unchanged files are kept, new nodes are
		// created for inserted files. Indices of the removed and inserted
		// elements are determined too, to be passed to the JTree.
		int i = 0;
		int j = 0;
		int[] removedIndices = new int[oldChildFiles.length];
		int nRemovedIndices = 0;
		int[] insertedIndices = new int[newChildFiles.length];
		int nInsertedIndices = 0;
		FileNode[] newChildNodes = new FileNode[newChildFiles.length];
		// Merge of two sorted lists; e.g. old [a, b, d] and new [a, c, d] give removed index 1 and
		// inserted index 1.
		while (i < oldChildFiles.length && j < newChildFiles.length) {
			String pathOld = oldChildFiles[i].getPath();
			String pathNew = newChildFiles[j].getPath();
			int c = pathOld.compareTo(pathNew);
			if (c == 0) { // the child files are the same, but may be different objects
				// Reuses the old node so its cached children and expansion state survive.
				newChildFiles[j] = oldChildFiles[i]; // the child node is the same
				newChildNodes[j] = childNodes[i];
				i++;
				j++;
			} else
			if (c < 0) { // the old child file is to be removed
				removedIndices[nRemovedIndices++] = i;
				i++;
			} else { // the new child file is to be inserted
				insertedIndices[nInsertedIndices++] = j;
				newChildNodes[j] = new FileNode(owner, newChildFiles[j], this);
				j++;
			}
		}
		while (i < oldChildFiles.length) {
			removedIndices[nRemovedIndices++] = i++;
		}
		while (j < newChildFiles.length) {
			insertedIndices[nInsertedIndices++] = j;
			newChildNodes[j] = new FileNode(owner, newChildFiles[j], this);
			j++;
		}
		// At this point the new child nodes are built and the indices of the
		// removed and inserted elements are known. The remove event is fired
		// first, against the old child nodes; the insert event is fired last,
		// against the new child nodes, so the JTree does not apply the inserted
		// indices to an outdated list of children.
		FileSystemTreeModel model = owner.getModel();
		// Removed objects are taken from the old children array, before it is replaced.
		if (nRemovedIndices > 0) {
			removedIndices = trim(removedIndices, nRemovedIndices);
			Object[] removedObjects = new Object[nRemovedIndices];
			for (int k = 0; k < nRemovedIndices; k++) {
				removedObjects[k] = childNodes[removedIndices[k]];
			}
			model.fireTreeNodesRemoved(getPathToRoot(), removedIndices, removedObjects);
		}
		// Switch to the new child nodes before firing the insert event.
		childNodes = newChildNodes;
		if (nInsertedIndices > 0) {
			insertedIndices = trim(insertedIndices, nInsertedIndices);
			Object[] insertedObjects = new Object[nInsertedIndices];
			for (int k = 0; k < nInsertedIndices; k++) {
				insertedObjects[k] = newChildNodes[insertedIndices[k]];
			}
			model.fireTreeNodesInserted(getPathToRoot(), insertedIndices, insertedObjects);
		}
		// Refresh the subtrees of all children.
		for (int k = 0; k < newChildNodes.length; k++) {
			// Recursion stops at nodes with no cached children.
			newChildNodes[k].refresh();
		}
	}
	
	/**
	 * Trims an array to the given size.
	 * 
	 * @param a the array to be trimmed
	 * @param n trim size
	 * @return The prepared integer array.
	 */
	private static int[] trim(int[] a, int n) {
		
		if (a.length == n) {
			return a;
		}

		final int[] aOld = a;
		a = new int[n];
		System.arraycopy(aOld, 0, a, 0, n);
		
		return a;
	}

	/**
	 * Returns an array of Objects containing all of the
	 * TreeNodes from the root down to this one (including this TreeNode).
	 */
	private Object[] getPathToRoot() {
		
		// Cached; valid because parent and level never change.
		if (pathToRoot == null) {
			
			pathToRoot = new Object[level];
			
			int index = level - 1;
			
			for (FileNode i = this; i != null; i = i.parent) {
				pathToRoot[index--] = i;
			}
		}
		
		return pathToRoot;
	}
	
	/**
	 *	Returns the child <code>FileNode</code> this node contains representing <code>x</code>, 
	 *  or <code>null</code> if no such node exists.
	 */
	FileNode getChildFileNodeRepresenting(File x) {
		
		final FileNode[] children = getChildNodes();
		
		for (int i = 0; i < children.length; i++) {
			// Loads the children if needed; equality is File.equals, which depends on the
			// platform.
			if (children[i].getFile().equals(x)) {
				return children[i];
			}
		}
		
		return null;
	}	
	
	//---------------------------------------------------------------------------------------------------
	
	// implement TreeNode
	
	/**
	 * Returns the child TreeNode at index {@code childIndex}. 
	 */
	public TreeNode getChildAt(int childIndex) {
		return getChildNodes()[childIndex];
	}

	/**
	 * Returns the number of children TreeNodes the receiver contains.
	 * 
	 * @return the number of children the receiver contains
	 */
	public int getChildCount() {
		return getChildNodes().length;
	}

	/**
	 * Return the parent TreeNode of the receiver. 
	 */
	public TreeNode getParent() {
		return parent;
	}

	/**
	 * Returns the index of {@code node} in the receivers children. If the
	 * receiver does not contain {@code node}, -1 will be returned.
	 */
	public int getIndex(TreeNode node) {
		FileNode[] children = getChildNodes();
		for (int i = 0; i < children.length; i++) {
			if (children[i] == node) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Returns true if the receiver allows children.
	 */
	public boolean getAllowsChildren() {
		// Forces the children to load, so asking this reads the directory.
		return getChildNodes().length > 0;
	}

	/**
	 * @see javax.swing.tree.TreeNode#isLeaf()
	 */
	public boolean isLeaf() {
		// Does not load children: a directory whose children are not read yet is not a leaf, so
		// the tree can offer to expand it.
		return type == T_FILE || (childNodes != null && childNodes.length == 0);
	}

	/**
	 * Returns the children of the receiver as an Enumeration. 
	 */
	public Enumeration children() {
		return new FileNodeEnumeration(getChildNodes());
	}
	
}
