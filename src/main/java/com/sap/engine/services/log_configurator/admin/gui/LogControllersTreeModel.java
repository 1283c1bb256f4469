package com.sap.engine.services.log_configurator.admin.gui;

import com.sap.engine.lib.logging.descriptors.LogConfiguration;

import java.util.Enumeration;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

/**
 * Model to be used by JTree which contains only non-duplicate nodes and is sorted alphabetically.
 */
public abstract class LogControllersTreeModel extends DefaultTreeModel
{
	public static final String ROOT_CATEGORY = "ROOT CATEGORY";
	public static final String ROOT_LOCATION = "ROOT LOCATION";
	protected DefaultMutableTreeNode root;

	/**
	 * Constructs LogControllersTreeModel with a root having the given name.
	 * @param rootName The name of the root; only nodes\leaves which are descendants of it are saved in the model.
	 */
	public LogControllersTreeModel(String rootName)
	{
		// DefaultTreeModel keeps the root it was built with, so the root node is created here and
		// read back below rather than built twice.
		super(new DefaultMutableTreeNode(rootName));

		// Cached as DefaultMutableTreeNode so add, clear and remove can start from it without
		// casting getRoot() each time.
		this.root = (DefaultMutableTreeNode)getRoot();
	}

	/**
	 * Clears the tree model.
	 */
	public void clear()
	{
		root.removeAllChildren();

		// Structure-changed is fired with null child arrays, which tells listeners the whole tree
		// under the root must be reloaded.
		fireTreeStructureChanged(this, getPathToRoot(root), null, null);
	}

	/**
	 * Adds the specified item in the model.
	 * @param contextName The full name of the item which should be added;
	 *					  if it is prefix of some other item, then only a leaf will be added.
	 */
	public void add(String contextName)
	{
		// The two root names map onto the root node itself, so nothing is inserted for them; other
		// names are split and inserted level by level.
		if (!contextName.equals(ROOT_LOCATION) && !contextName.equals(ROOT_CATEGORY))
		{
			Object[] path = nameToStringPath(contextName);
			DefaultMutableTreeNode node = root;

			//Skip root item of object[] path:
			for (int i=1; i<path.length; i++)
				node = insert(node, (String)path[i]);
		}
	}

	/**
	 * Inserts the item with this name as a node (or leaf if it is last)
	 * in this model and as a child of the node.
	 * @param insertTo The parent of the new node\leaf.
	 * @param item The name (or part of full name if it is a leaf) of the item which to be added.
	 * @return The new node\leaf or already existing node\leaf if it already exists in model.
	 */
	private DefaultMutableTreeNode insert(DefaultMutableTreeNode insertTo, String item)
	{
		for (int i=0; i < insertTo.getChildCount(); i++)
		{
			DefaultMutableTreeNode node = (DefaultMutableTreeNode)insertTo.getChildAt(i);
			// Children are kept in ascending compareTo order; the first child greater than the
			// item marks its insert position, so the list stays sorted and free of duplicates.
			int ret = ((String)node.getUserObject()).compareTo(item);
			if (ret == 0)
			{
				//node already exists
				nodeChanged(node);

				// Reuse the existing node so that a later path element is added beneath it instead
				// of beside a second copy.
				return node;
			}

			if (ret > 0)
			{
				//insert before this node
				DefaultMutableTreeNode newNode = new DefaultMutableTreeNode(item, true);
				insertTo.insert(newNode, i);
				// Listeners must be told of the insert at the same index it was placed at, or a
				// JTree shows the nodes out of order.
				fireTreeNodesInserted(this, insertTo.getPath(), new int[] {i}, new Object[] {newNode});

				return newNode;
			}
		}

		//or insert as last
		DefaultMutableTreeNode newNode = new DefaultMutableTreeNode(item);
		insertTo.add(newNode);
		// After add() the new node is last, so its index is getChildCount()-1; for a parent that
		// had 3 children this is 3.
		fireTreeNodesInserted(this, insertTo.getPath(), new int[] {insertTo.getChildCount()-1}, new Object[] {newNode});

		return newNode;
	}

	/**
	 * To be implemented in this model;
	 * @param name of node\leaf
	 * @return Object which represent name using this models naming schema;
	 */
	protected abstract Object[] nameToStringPath(String name);

	/**
	 * Converts the location name into Object[] path to be used to get target node\leaf.
	 * @param name Location name
	 * @return Array of tree nodes which represent this Location.
	 */
	public Object[] nameToPath(String name)
	{
		Object[] path = nameToStringPath(name);
		// Element 0 of the string path stands for the root and is swapped for the real root node
		// before the walk starts.
		path[0] = root;

		try
		{
			//replace each String[i] with TreeNode[i]
			for (int i=1; i<path.length; i++)
			{
				// Each step searches only the children of the node matched one level up; if a part
				// is missing, path[i] stays a String and the next cast fails.
				Enumeration en = ((DefaultMutableTreeNode)path[i-1]).children();
				while (en.hasMoreElements())
				{
					DefaultMutableTreeNode node = (DefaultMutableTreeNode)en.nextElement();
					if (node.getUserObject().equals(path[i]))
					{
						path[i] = node;
						break;
					}
				}
			}

			// A missing last part leaves a String at the end of the array; it is treated as not found.
			if (!(path[path.length-1] instanceof DefaultMutableTreeNode))
				return new Object[0];

			return path;
		}
		catch(ClassCastException na)
		{
			//a part of the name was not found in the tree
			return new Object[0];
		}
	}

	/**
	 * Converts the node or leaf to location name.
	 * @param path The path to the node or leaf.
	 * @return The location name or null if path is empty array.
	 */
	public String pathToName(Object[] path)
	{
		// An empty path returns null rather than calling the subclass with a length of 0.
		if (path.length < 1)
			return null;

		return pathToName(path, path.length);
	}

	protected abstract String pathToName(Object[] path, int length);

	/**
	 * Removes the given leaf and then each ancestor which becomes a leaf,
	 * stopping at a node that still has children or is a LogController of logConfig.
	 * @param logConfig LogController descriptor whose locations should be also displayed in tree.
	 * @param node The node of tree to begin from.
	 */
	public void remove(LogConfiguration logConfig, DefaultMutableTreeNode node)
	{
		while(node != root)
		{
			// Stops at the first ancestor that still has children or is itself a configured
			// controller, so only nodes that exist solely to lead to the removed leaf are pruned.
			if (!node.isLeaf() || logConfig.containsLogController(pathToName(node.getPath())))
				return;

			DefaultMutableTreeNode remove = node;
			node = (DefaultMutableTreeNode)node.getParent();
			// The index is read before node.remove(), while getIndex(remove) still gives the
			// child's position; after removal it would return -1. The event follows the removal.
			int index = node.getIndex(remove);
			node.remove(remove);
			fireTreeNodesRemoved(this, node.getPath(), new int[] {index}, new Object[] {remove});
		}
	}
}
