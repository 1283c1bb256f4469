/*
 * Renders the server nodes tree, choosing the text, icon and tooltip for each node. Default
 * rendering runs first. An MBeanTreeNode is then dispatched on its numeric type: cluster elements
 * get "name (host)" text, a dispatcher or server icon chosen by debug mode, and an HTML tooltip;
 * services get an icon by status; groups get one by a marker in their path. A
 * ManagerNodeDescriptor value shows the manager name, and updateUI reloads colours and default
 * icons from UIManager.
 */
package com.sap.engine.services.adminadapter.gui.node;

import com.sap.engine.gui.LookAndFeelHandler;
import com.sap.engine.services.adminadapter.descriptor.ClusterElementNodeDescriptor;
import com.sap.engine.services.adminadapter.descriptor.ManagerNodeDescriptor;
import com.sap.engine.services.adminadapter.descriptor.ServiceNodeDescriptor;
import com.sap.engine.services.adminadapter.gui.ImageHolder;
import com.sap.engine.services.adminadapter.interfaces.MBeanTreeNode;

import java.awt.Component;

import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.tree.DefaultTreeCellRenderer;

/**
 * Renderer for the nodes in the server nodes tree.
 * Determines the icons and the tool tip text for each node.  
 * 
 */
public final class TreeRenderer
	extends DefaultTreeCellRenderer {
	
	public TreeRenderer() {
		// Registered with LookAndFeelHandler so the shared look-and-feel handling can reach this
		// renderer; updateUI below refreshes its look.
		LookAndFeelHandler.add(this);
	}

	public Component getTreeCellRendererComponent(JTree theTree,
												  Object theValue,
												  boolean isSelected,
												  boolean isExpanded,
												  boolean isLeaf,
												  int row,
												  boolean focused) {						
		// The superclass sets default text, colours, selection state and icon first. The branches
		// below only override text, icon and tooltip, so a type code not in the switch keeps these
		// defaults.
		super.getTreeCellRendererComponent(theTree, theValue, isSelected, isExpanded,isLeaf, row, focused);
		MBeanTreeNode mBeanTreeNode;
		if (theValue instanceof MBeanTreeNode) {
			mBeanTreeNode = (MBeanTreeNode)theValue;
			int type = mBeanTreeNode.getType();
			switch (type) {
				case -1: {
					setText(mBeanTreeNode.getDescriptiveName());
					// The tooltip is cleared because this component is reused for every row, and a
					// cluster element row may have left its HTML tooltip set.
					setToolTipText(null);					
					setIcon(ImageHolder.aMethodBlue);					
					break;
				}
				case 0: {  // cluster root
					setText(mBeanTreeNode.getDescriptiveName());										
					setToolTipText(null);										
					setIcon(ImageHolder.clusterIcon);
					break;
				}
				case 1: {  // cluster element
					// The user object of a type 1 node must be a ClusterElementNodeDescriptor,
					// otherwise the cast throws ClassCastException.
					setText(generateClusterNodeText((ClusterElementNodeDescriptor)mBeanTreeNode.getUserObject()));
													
					// Only the exact type "Dispatcher" gets a dispatcher icon, and every other
					// type gets a server icon; debug mode selects the debug variant of either.
					if (((ClusterElementNodeDescriptor)mBeanTreeNode.getUserObject()).getType().equals("Dispatcher")){
						setIcon(((ClusterElementNodeDescriptor)mBeanTreeNode.getUserObject()).isDebugMode() ? ImageHolder.dispatcherDebugIcon : ImageHolder.dispatcherIcon);	
					} else {
						setIcon(((ClusterElementNodeDescriptor)mBeanTreeNode.getUserObject()).isDebugMode() ? ImageHolder.serverDebugIcon : ImageHolder.serverIcon);					
					}
					
					setToolTipText(generateToolTipText((ClusterElementNodeDescriptor)mBeanTreeNode.getUserObject()));										
					break;
				}
				case 2: {  // managers group
					setText(mBeanTreeNode.getDescriptiveName());
					setToolTipText(null);
					setIcon(ImageHolder.managersGrIcon);					
					break;
				}
				case 3: {  // service
				    setText(mBeanTreeNode.getDescriptiveName());
				    setToolTipText(null);
				    ServiceNodeDescriptor mnd = (ServiceNodeDescriptor)mBeanTreeNode.getUserObject();
				    // Only codes 5, 4 and 2 get a dedicated icon; any other status, for example 0,
				    // falls to the generic service icon.
				    int servstate = mnd.getServiceDescriptor().getStatus();
				    switch (servstate) {
				        case 5:  // running
				            setIcon(ImageHolder.serviceRunIcon);
				            break;
				        case 4:  // stopped
				            setIcon(ImageHolder.serviceStopIcon);
				            break;
				        case 2:  // not responding
				            setIcon(ImageHolder.serviceNAIcon);
				            break;
				        default:
				            setIcon(ImageHolder.aServiceIcon);
				    }
					break;
				}
				case 4: {  // library
					setText(mBeanTreeNode.getDescriptiveName());															
					setToolTipText(null);										
					setIcon(ImageHolder.libraryIcon);
					break;
				}
				case 5: {  // interface
					setText(mBeanTreeNode.getDescriptiveName());															
					setToolTipText(null);										
					setIcon(ImageHolder.interfaceIcon);
					break;
				}
				case 6: {  // GROUP
					setText(mBeanTreeNode.getDescriptiveName());
					setToolTipText(null);

					// The group kind is read from the admin path and checked in the order
					// Services, Interfaces, Libraries, so the first marker found wins. A path with
					// none of these markers gets aMethodRed.
					String adminPath = mBeanTreeNode.getPath();
					if (adminPath.indexOf("$GROUP_Services") != -1) {
						setIcon(ImageHolder.servicesGrIcon);
					} else if (adminPath.indexOf("$GROUP_Interfaces") != -1) {
						setIcon(ImageHolder.interfacesGrIcon);
					} else if (adminPath.indexOf("$GROUP_Libraries") != -1) {
						setIcon(ImageHolder.librariesGrIcon);
					} else {
						setIcon(ImageHolder.aMethodRed);
					}
					break;
				}
			}
		} else if (theValue instanceof ManagerNodeDescriptor) {
			// Manager descriptors can appear in the tree as plain values without an MBeanTreeNode
			// wrapper, so they are handled here.
			setText(((ManagerNodeDescriptor)theValue).getManagerName());
			setToolTipText(null);
			setIcon(ImageHolder.managerIcon);
		}
		// The same component is returned for each row and Swing paints it immediately, which is
		// why every branch above resets the tooltip.
		return this;
	}

	/**
	 * Swing calls this when the look and feel changes; re-reading these UIManager keys keeps the
	 * default icons and colours from staying at the values captured when the renderer was built.
	 */
	public void updateUI() {
		super.updateUI();

		setLeafIcon(UIManager.getIcon("Tree.leafIcon"));
		setClosedIcon(UIManager.getIcon("Tree.closedIcon"));
		setOpenIcon(UIManager.getIcon("Tree.openIcon"));
		setTextSelectionColor(UIManager.getColor("Tree.selectionForeground"));
		setTextNonSelectionColor(UIManager.getColor("Tree.textForeground"));
		setBackgroundSelectionColor(UIManager.getColor("Tree.selectionBackground"));
		setBackgroundNonSelectionColor(UIManager.getColor("Tree.textBackground"));
		setBorderSelectionColor(UIManager.getColor("Tree.selectionBorderColor"));
	}
	
	private static String generateClusterNodeText(
		final ClusterElementNodeDescriptor clusterElementNodeDescriptor) {
		// The host name is preferred and getHost() is used only when it is null; for example, name
		// "node1" with host name "hostA" gives "node1 (hostA)".
		final String hostName = clusterElementNodeDescriptor.getHostName();
		
		return (new StringBuffer()).append(
			clusterElementNodeDescriptor.getName()).append(
			" (").append(
			hostName != null ? hostName :
				clusterElementNodeDescriptor.getHost()).append(")").toString();
	}
	
	private static String generateToolTipText(
		final ClusterElementNodeDescriptor clusterElementNodeDescriptor) {	
		// Builds a small-font HTML tooltip with one field per line, separated by <br>. Booleans
		// are shown as Yes/No and On/Off, and a null host name appears as the text "null" because
		// StringBuffer.append writes null that way.
		return (new StringBuffer()).append("<html><font size=2>Name: ").append(
			clusterElementNodeDescriptor.getName()).append("<br>").append("Type: ").append(
			clusterElementNodeDescriptor.getType()).append("<br>").append("Kernel Version: ").append(
			clusterElementNodeDescriptor.getKernelVersion()).append("<br>").append("ID: ").append(
			clusterElementNodeDescriptor.getId()).append("<br>").append("Host IP: ").append(
			clusterElementNodeDescriptor.getHost()).append("<br>").append("Host Name: ").append(
			clusterElementNodeDescriptor.getHostName()).append("<br>").append("Debuggable: ").append(
			clusterElementNodeDescriptor.isDebuggable() ? "Yes" : "No").append("<br>").append("Debug Mode: ").append(
			clusterElementNodeDescriptor.isDebugMode() ? "On" : "Off").append("</html>").toString();
	}

}
