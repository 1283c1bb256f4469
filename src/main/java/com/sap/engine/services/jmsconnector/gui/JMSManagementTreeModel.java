package com.sap.engine.services.jmsconnector.gui;

import com.sap.engine.services.jmsconnector.deploy.ApplicationInfo;
import com.sap.engine.services.jmsconnector.deploy.DestinationDescriptor;

import java.io.File;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;

import javax.swing.JComponent;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

/**
 * Defines the model for the JMSManagementTree and the methods for
 * manipulating the tree. This class represents the logical structure
 * of the application in the management folder. 
 */
public class JMSManagementTreeModel implements TreeModel {
	
	/**
	 * Root node of the JMS connector tree. It is the 
	 * parent of the Factories, Destinations and JMS Libraries nodes.
	 */
	protected DefTreeNode root     	  	   	 = new DefTreeNode("Resources", false, 0);
	
	/**
	 * Child node of the root node. It is the parent of
	 * all factories nodes.
	 */
	protected DefTreeNode factories 		 = new DefTreeNode("Factories", false, 1);
	
	/**
	 * Child node of the root node. It is the parent of
	 * all destination nodes.
	 */
	protected DefTreeNode destinations 	 	 = new DefTreeNode("Destinations", false, 2);
	
	/**
	 * Child node of the root node. It is parent
	 * of all libraries nodes.
	 */
	protected DefTreeNode libraries 		 = new DefTreeNode("JMS Libraries", false, 3);
	
	/**
	 * Represents the libraries part of the tree.
	 */
	protected TreePath libPath = new TreePath(new Object[]{root, libraries});
	
	/**
	 * List of the listeners of this tree model.
	 */
	private ArrayList modelListeners;
	
	/**
	 * Builds a tree model and initializes the list
	 * of listeners on this model.
	 */
	public JMSManagementTreeModel() {
		
		// The order of these calls fixes the order of the three top-level nodes: factories,
		// destinations, libraries.
		root.addChild(factories);
      	root.addChild(destinations);
      	root.addChild(libraries); 
      	modelListeners = new ArrayList();
	}
	
	/**
	 * Adds a new listener to this model. 
	 * Every action done on the tree will be 
	 * distributed to the new added listener
	 * until it is removed.
	 */
	public void addTreeModelListener(TreeModelListener l) {
		
		modelListeners.add(l);
	}
	public Object getChild(Object parent, int index) {
		
		return ((DefTreeNode)parent).getChild(index);
	}
	
	public int getChildCount(Object parent) {
		
		return ((DefTreeNode)parent).getChildCount();
	}
	
	public int getIndexOfChild(Object parent, Object child) {
		
		return ((DefTreeNode)parent).getIndexOfChild(child);
	}
	
	public Object getRoot() {
		
		return root;
	}
	
	public boolean isLeaf(Object node) {
		
		return ((DefTreeNode)node).isLeaf();
	}
	
	/**
	 * Removes a listener to this model. Every
	 * action done on the tree will no longer 
	 * be distributed to the new this removed listener.
	 */
	public void removeTreeModelListener(TreeModelListener l) {
		
		modelListeners.remove(l);
	}
	public void valueForPathChanged(TreePath path, Object newValue) {
	}
	
	/**
	 * Sends a remove event to all listeners for this model.
	 */
	private void sendRemoveEvent(TreeModelEvent e) {
		
		Iterator i = modelListeners.iterator();
		while(i.hasNext()) {
			TreeModelListener l = (TreeModelListener)i.next();
			l.treeNodesRemoved(e);
		}
	}
	
	/**
	 * Sends a insert event to all listeners for this model.
	 */
	private void sendInsertEvent(TreeModelEvent e) {
		
		Iterator i = modelListeners.iterator();
		while(i.hasNext()) {
			TreeModelListener l = (TreeModelListener)i.next();
			l.treeNodesInserted(e);
		}
	}
	
	/**
	 * Adds new application to the model. An application node will be 
	 * created and the factories or destinations will be added as a child of 
	 * that node.
	 */
	public void addApplication(ApplicationInfo applicationInfo) {
		
		// A null descriptor list means the application gets no node under that branch at all; an
		// empty list still gets an application node with no children.
		if(applicationInfo.destinationsDescriptors != null) {
			// The same ApplicationInfo object is wrapped by two separate nodes, one under each
			// branch, so each branch has to be updated on its own.
			DefTreeNode appDestinations = new DefTreeNode(applicationInfo, false, 4);
			addNode(destinations, appDestinations);
			Iterator i = applicationInfo.destinationsDescriptors.iterator();
			
			while(i.hasNext()) {
				// Type 6 marks a destination leaf and type 5 a factory leaf; the renderer and
				// updateComponents depend on these numbers.
				addNode(appDestinations, new DefTreeNode(i.next(), true, 6));
			}
		}
		
		if(applicationInfo.factoryDescriptors != null) {
			DefTreeNode appFactories = new DefTreeNode(applicationInfo, false, 4);
			addNode(factories, appFactories);
			Iterator i = applicationInfo.factoryDescriptors.iterator();
			
			while(i.hasNext()) {
				addNode(appFactories, new DefTreeNode(i.next(), true, 5));
			}
		}
	}
	
	/**
	 * Refreshes the visual model.
	 * If new factories or destinations are added, then they will be added to
	 * the visual model. If some factories or destinations are removed, then they
	 * are removed from the visual model. Also this method updates all ApplicationInfo
	 * objects of whole the model with the new information.
	 * NOTE: The method is working properly only for applications with unique
	 * application names.
	 */
	public void refreshApplications(ArrayList allApplications, ArrayList jmsLibs) {
		// step 1: Search for nodes of applications that are
		// removed and now there are no factories for them
	    ArrayList treeApps = factories.getChilds();
	    // The index goes up only when no node was removed, because removeNode shrinks the list
	    // that treeApps refers to and shifts the next node into slot i.
	    int i = 0;
	    while(i < treeApps.size()) {
	        DefTreeNode node = (DefTreeNode)treeApps.get(i);
            ApplicationInfo applicationInfo = (ApplicationInfo)node.getObject();
    	    boolean isHere = false;
            for(int j = 0; j < allApplications.size(); j++) {
                ApplicationInfo newApplicationInfo = (ApplicationInfo)allApplications.get(j);
                // Applications are matched only by name, so two applications with the same name
                // would be confused; the first match in allApplications wins.
                if(newApplicationInfo.applicationName.equals(applicationInfo.applicationName)) {
	                // an application with the same name is found
                    if(newApplicationInfo.factoryDescriptors != null) {
                        isHere = true;
                    }
                    break;
                }
            }
            if(!isHere) {
                removeNode(node);
            } else {
                i++;
            }
	    }
	    
		// step 2: Search for nodes of applications that are
	    // removed and now there are no destinations for them
	    treeApps = destinations.getChilds();
	    // Same removal pass as step 1, but for the destinations branch and the destination lists.
	    i = 0;
	    while(i < treeApps.size()) {
	        DefTreeNode node = (DefTreeNode)treeApps.get(i);
            ApplicationInfo applicationInfo = (ApplicationInfo)node.getObject();
    	    boolean isHere = false;
            for(int j = 0; j < allApplications.size(); j++) {
                ApplicationInfo newApplicationInfo = (ApplicationInfo)allApplications.get(j);
                if(newApplicationInfo.applicationName.equals(applicationInfo.applicationName)) {
	                // an application with the same name is found
                    if(newApplicationInfo.destinationsDescriptors != null) {
                        isHere = true;
                    }
                    break;
                }
            }
            if(!isHere) {
                removeNode(node);
            } else {
                i++;
            }
	    }
	    
		// step 3: update all existing factories and destinations
		// with the new application descriptor
		treeApps = factories.getChilds();
		// Steps 1 and 2 have already removed every node whose list is null, so every node that
		// matches here has a non-null descriptor list to pass to updateComponents.
		for(int k = 0; k < treeApps.size(); k++) {
		    DefTreeNode node = (DefTreeNode)treeApps.get(k);
            ApplicationInfo applicationInfo = (ApplicationInfo)node.getObject();
            for(int j = 0; j < allApplications.size(); j++) {
                ApplicationInfo newApplicationInfo = (ApplicationInfo)allApplications.get(j);
                if(newApplicationInfo.applicationName.equals(applicationInfo.applicationName)) {
	                updateComponents(node, newApplicationInfo.factoryDescriptors, jmsLibs);
	                // The node takes the new ApplicationInfo so that later name matches and the
	                // renderer's status icon use the current data.
	                node.setObject(newApplicationInfo);
	                break;
                }
            }
		}
		
		treeApps = destinations.getChilds();
		for(int k = 0; k < treeApps.size(); k++) {
		    DefTreeNode node = (DefTreeNode)treeApps.get(k);
            ApplicationInfo applicationInfo = (ApplicationInfo)node.getObject();
            for(int j = 0; j < allApplications.size(); j++) {
                ApplicationInfo newApplicationInfo = (ApplicationInfo)allApplications.get(j);
                if(newApplicationInfo.applicationName.equals(applicationInfo.applicationName)) {
	                updateComponents(node, newApplicationInfo.destinationsDescriptors, jmsLibs);
		            node.setObject(newApplicationInfo);
	                break;
                }
            }
		}
		
	    // step 4: Search for new applications that are 
	    // deployed and there are no visual representations for them
		// for factories
	    treeApps = factories.getChilds();
	    // Step 3 must come before this step, because this step adds nodes with fresh descriptors
	    // that do not need updating again.
	    for(int j = 0; j < allApplications.size(); j++) {
	        ApplicationInfo newApplicationInfo = (ApplicationInfo)allApplications.get(j);
	        boolean isHere = false;
            for(int k = 0; k < treeApps.size(); k++) {
		        DefTreeNode node = (DefTreeNode)treeApps.get(k);
	            ApplicationInfo applicationInfo = (ApplicationInfo)node.getObject();
            	if(newApplicationInfo.applicationName.equals(applicationInfo.applicationName)) {
		        	isHere = true;
		        	break;
            	}
            }
            // A node is added only when the name is missing from the branch and the new
            // application has a factory list.
            if(!isHere && newApplicationInfo.factoryDescriptors != null) {
	            DefTreeNode appNode = new DefTreeNode(newApplicationInfo, false, 4);
   	            addNode(factories, appNode);
    	        Iterator iterator = newApplicationInfo.factoryDescriptors.iterator();
        	    while(iterator.hasNext()) {
            		Object o = iterator.next();
	            	addNode(appNode, new DefTreeNode(o, true, 5));
	    	    }
            }
	    }
	    
	    // step 5: Search for new applications that are 
	    // deployed and there are no visual representations for them
		// for destinations
	    treeApps = destinations.getChilds();
	    // Same as step 4, for destinations, with type 6 leaves.
	    for(int j = 0; j < allApplications.size(); j++) {
	        ApplicationInfo newApplicationInfo = (ApplicationInfo)allApplications.get(j);
	        boolean isHere = false;
            for(int k = 0; k < treeApps.size(); k++) {
		        DefTreeNode node = (DefTreeNode)treeApps.get(k);
	            ApplicationInfo applicationInfo = (ApplicationInfo)node.getObject();
            	if(newApplicationInfo.applicationName.equals(applicationInfo.applicationName)) {
		        	isHere = true;
		        	break;
            	}
            }
            if(!isHere && newApplicationInfo.destinationsDescriptors != null) {
	            DefTreeNode appNode = new DefTreeNode(newApplicationInfo, false, 4);
   	            addNode(destinations, appNode);
    	        Iterator iterator = newApplicationInfo.destinationsDescriptors.iterator();
        	    while(iterator.hasNext()) {
            		Object o = iterator.next();
            		addNode(appNode, new DefTreeNode(o, true, 6));
        		}
            }
	    }
	}
	
	/**
	 * Updates all components referenced by appNode.
	 * The new data is obtained from newDescriptors.
	 */
	private void updateComponents(DefTreeNode appNode, ArrayList newDescriptors, ArrayList jmsLibs) {
	    
	    // treeNodes is the node's own child list, so removeNode and addNode change it while the
	    // loops below run.
	    ArrayList treeNodes = appNode.getChilds();	    
	    // remove nodes whose descriptors are deleted from the new list
	    int i = 0;
	    // As in refreshApplications, i goes up only when nothing was removed.
	    while(i < treeNodes.size()) {
	        DefTreeNode node = (DefTreeNode)treeNodes.get(i);
	        Object descriptor = node.getObject();
		    boolean isHere = false;
	        for(int j = 0; j < newDescriptors.size(); j++) {
	           	Object newDescriptor = newDescriptors.get(j);
		        // Descriptors are matched by their toString value, so two descriptors that print
		        // the same text count as the same component.
		        if(newDescriptor.toString().equals(descriptor.toString())) {
	    	        isHere = true;
	        	    break;
	            }
	        }
	        if(!isHere) {
               removeNode(node);
           	} else {
           	    i++;
           	}
	    }

	    // replace all old descriptors with all new		    
	    for(int k = 0; k < treeNodes.size(); k++) {
	        // After the pass above, every remaining child has a match in newDescriptors, so each
	        // one gets its object replaced here.
	        DefTreeNode node = (DefTreeNode)treeNodes.get(k);
	        Object descriptor = node.getObject();
	        for(int j = 0; j < newDescriptors.size(); j++) {
	           	Object newDescriptor = newDescriptors.get(j);
		        if(newDescriptor.toString().equals(descriptor.toString())) {
	    	        // type is not checked because it is supposed that it has not been changed
	        	    node.setObject(newDescriptor);
	        	    
	        	    // update the panel too
	        	    JComponent panel = node.getPanel();
	        	    // A node has a panel only if one was created for it; without one there is
	        	    // nothing on screen to refresh.
	        	    if(panel != null) {
		        	    ((ResourcePanel)panel).setDescriptor(newDescriptor, jmsLibs);
	        	    }
	        	    break;
	            }
	        }
	    }
	    
		// append all new descriptors that are not already in treeNodes
	    for(int k = 0; k < newDescriptors.size(); k++) {
	        Object newDescriptor = newDescriptors.get(k);
	        boolean isHere = false;
	        for(int j = 0; j < treeNodes.size(); j++) {
	        	DefTreeNode node = (DefTreeNode)treeNodes.get(j);
		        Object descriptor = node.getObject();
	            if(newDescriptor.toString().equals(descriptor.toString())) {
     		        isHere = true;
	            	break;  
	            }
	        }
	        if(!isHere) {
	        	// Any descriptor that is not a DestinationDescriptor gets the factory type 5.
	        	int type = (newDescriptor instanceof DestinationDescriptor) ? 6 : 5; 
    		    addNode(appNode, new DefTreeNode(newDescriptor, true, type));	            	
	        }
	    }
	}
	
	/**
	 * Removes the node from the tree model
	 * with all listeners distributed its parent and itself, as
	 * the parent path.
	 */
	public void removeNode(DefTreeNode node) {
		
		DefTreeNode parent = node.getParent();
		// The event needs the index the child had before it was removed, so removeChild must run
		// before the event is built.
		int pos = parent.removeChild(node);
		TreeModelEvent event = new TreeModelEvent(this, getPath(parent), new int[]{pos}, new Object[]{node});
		sendRemoveEvent(event);
	}
	
	/**
	 * Adds the node to the tree model with
	 * all listener distributed to the parent path as
	 * a modified node.
	 */
	private void addNode(DefTreeNode parent, DefTreeNode node) {
		
		// The child is inserted at its sorted position, and the event reports that index rather
		// than the end of the list.
		int pos = parent.addChildSorted(node);
		TreeModelEvent event = new TreeModelEvent(this, getPath(parent), new int[]{pos}, new Object[]{node});
		sendInsertEvent(event);
	}
	
	/**
	 * Builds the path to the DefTreeNode node.
	 * It is starting from the root of the tree.
	 */
	private Object[] getPath(DefTreeNode node) {
		
		// The first pass counts the levels so the array can be filled from the end; for root,
		// factories and an app node, len is 3 and path is {root, factories, app}.
		DefTreeNode temp = node;
		int len = 0;
		while(temp != null) {
			temp = temp.getParent();
			len++;
		}
		temp = node;
		Object[] path = new Object[len];
		while(temp != null) {
			len--;
			path[len] = temp;
			temp = temp.getParent();
		}
		return path;
	}
	
	/**
	 * Refreshes the number of libraries and jars 
	 * on this node.
	 */
	public void refreshLibraies(Hashtable jmsLibsHash, ArrayList jmsLibs) {
		
	    // The subtree is rebuilt first, then every open factory panel gets the new library list.
	    updateLibSubTree(jmsLibsHash);
	    updateLibComboBoxes(jmsLibs);
	}
	
	private void updateLibComboBoxes(ArrayList jmsLibs) {
	    
	    FactoryTabbedPane panel = (FactoryTabbedPane)factories.getPanel();
	    if(panel != null) {
	        panel.updateLibComboBox(jmsLibs);
	    }
	    
	    ArrayList apps = factories.getChilds();
	    for(int i = 0; i < apps.size(); i++) {
	        DefTreeNode app = (DefTreeNode)apps.get(i);
		    panel = (FactoryTabbedPane)app.getPanel();
		    if(panel != null) {
		        panel.updateLibComboBox(jmsLibs);
		    }
		    // This local list hides the factories field; from here on it holds one application's
		    // factory leaves.
		    ArrayList factories = app.getChilds();
		    for(int j = 0; j < factories.size(); j++) {
	    		panel = (FactoryTabbedPane)((DefTreeNode)factories.get(j)).getPanel();
			    if(panel != null) {
			        panel.updateLibComboBox(jmsLibs);
			    }
		    }
	    }
	}
	
	private void updateLibSubTree(Hashtable jmsLibs) {
		
	    ArrayList childs = libraries.getChilds();
	    while(childs.size() != 0) {
	        // Removing the last child each time keeps the reported indexes valid and avoids
	        // shifting the remaining children.
	        removeNode((DefTreeNode)childs.get(childs.size()-1));
	    }
	    
	    Enumeration en = jmsLibs.keys();
	    while(en.hasMoreElements()) {
	        Object key = en.nextElement();
	        DefTreeNode libNode = new DefTreeNode(key, false, 7);
	        addNode(libraries, libNode);
	        String[] jars = (String[])jmsLibs.get(key);
	        for(int j = 0; j < jars.length; j++) {
				// Only the file name after the last separator is kept; "lib/x.jar" becomes
				// "x.jar". The array in the Hashtable is changed in place.
				int ind = jars[j].lastIndexOf(File.separatorChar);
				if(ind != -1) {
					jars[j] = jars[j].substring(ind+1);
				}
	            addNode(libNode, new DefTreeNode(jars[j], true, 8));
	        }
	    }
	}
}
