package com.sap.engine.services.monitor.gui;

import com.sap.engine.library.monitor.gui.tree.MonitorTreeNode;
import com.sap.engine.library.monitor.mapping.MappedTree;
import com.sap.engine.library.monitor.mapping.MappingTreeNode;
import com.sap.engine.library.monitor.util.NodeFinder;

import javax.swing.JPanel;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

/** 
* 
* This class is used as base for the monitor tree views.
* 
* Contains several useful methods.
*/
public abstract class IMonitorPanel extends JPanel {

	public static final String DEFAULT_MAPPING = "default";
	
	public abstract MonitorTreeNode getRoot();

	public abstract DefaultTreeModel getTreeModel();
	
	public abstract MappedTree getMapping();
	
  public abstract JTree getMonitorTree();
  
  public abstract void restoreDefault();
  
  public abstract DefaultTreeModel getDefaultTreeModel();
	/**
	 * Method that gets a string path from a selected node and makes a TreePath from it.
	 * @param pathName string path representation
	 * @return <code>TreePath</code> model structure from a node to a root
	 * @throws Exception if the path cannot be processed
	 */

	public TreePath constructPathFromString(String pathName) throws Exception {
		// Matches path elements to child names one level at a time, starting from the root. An
		// element with no matching child is skipped and the walk stays at the same node, so the
		// result may be a shorter path.
		String[] pathArray = NodeFinder.parsePath(pathName);
		MappingTreeNode selectedNode = (MappingTreeNode) getRoot();
		MappingTreeNode tempNode = null;
		TreePath result = new TreePath(selectedNode);
		int childCount = 0;

		for (int i = 0; i < pathArray.length; i++) {
			childCount = ((DefaultMutableTreeNode) selectedNode).getChildCount();
			for (int j = 0; j < childCount; j++) {
				tempNode = (MappingTreeNode) ((DefaultMutableTreeNode) selectedNode).getChildAt(j);				
				if (tempNode != null && ((MonitorTreeNode)tempNode).getName().equals(pathArray[i])) {
					selectedNode = tempNode;
					result = result.pathByAddingChild(selectedNode);
					break;
				}
				// a node name may itself contain a "/" and span two path elements
				if (i + 1 < pathArray.length && ((MonitorTreeNode)tempNode).getName().equals(pathArray[i] + "/" + pathArray[i+1]) ){
					i++;
					childCount--;
					selectedNode = tempNode;
					result = result.pathByAddingChild(selectedNode);
					break;	
				}
			}
		}
		return result;
	}
  
  /**
  *  Expand all nodes in the monitor tree
  */
  public void expandTree()
  {
     TreePath treePath = null;
     // getRowCount grows as paths expand, so nodes shown by earlier expansions are expanded too.
     for (int i = 0; i < getMonitorTree().getRowCount(); i++) {
       treePath = getMonitorTree().getPathForRow(i);
       getMonitorTree().expandPath(treePath);
     }
   
  
  }	
  /**
  *  Collapse all nodes in the monitor tree
  */ 
   public void collapseTree() {
    TreeModel model = getMonitorTree().getModel();
    Object root = model.getRoot();
    if (root != null) {
      // Children are collapsed before their parent, bottom-up, then row 0 is expanded again so the
      // root's first level stays visible.
      traverseTree(getMonitorTree(), model, root, new TreePath(root));
      getMonitorTree().expandRow(0);
    }  
    getMonitorTree().grabFocus();
   } 
  private static void traverseTree(JTree tree, TreeModel model, Object node, TreePath path) {
    int nChildren = model.getChildCount(node);
    Object child = null;
    if(nChildren > 0) {
      for(int i = 0; i < nChildren; i++) {
        child = model.getChild(node, i);
        traverseTree(tree, model, child, path.pathByAddingChild(child));
      }
    }
    // Leaves are also passed to collapsePath.
    tree.collapsePath(path);    
  }
}
