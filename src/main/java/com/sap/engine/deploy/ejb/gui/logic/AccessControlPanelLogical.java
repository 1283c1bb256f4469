/*
 * Edits the method permissions of an EJB jar as a tree: a root, one node per bean that is not
 * message-driven, one node per interface class that loads, and one node per public method of that
 * interface. setDescriptor rebuilds the tree from the descriptor's access-control entries, which
 * are kept in the access table by bean name, and from its uncallable methods; initAvailableList
 * supplies the role names that can be chosen. Each tree selection first writes the pending edits
 * of the previous node (globalNode) back through setValues, then displays the new node through
 * showValues. The check, uncheck and exclude actions set flags that nodeChanged applies to the
 * selected node. commitChange saves the pending node, gathers every node's controls and exclusions
 * with collectAll, and writes them into each bean's deployment descriptor.
 */
package com.sap.engine.deploy.ejb.gui.logic;

import com.sap.engine.deploy.ejb.gui.visual.AccessControlPanel;
import com.sap.engine.deploy.tool.ApplicationInformationProvider;
import com.sap.engine.gui.TreeUtils;
import com.sap.engine.services.deploy.ear.common.EqualUtils;
import com.sap.engine.services.deploy.ear.common.MethodEntry;
import com.sap.engine.services.deploy.gui.common.ErrorReportObject;
import com.sap.engine.services.deploy.gui.common.additional.ListValues;
import com.sap.engine.services.deploy.gui.common.additional.SecurityTreeNode;
import com.sap.engine.services.deploy.gui.common.additional.SecurityTreeRenderer;
import com.sap.engine.services.deploy.gui.common.additional.SecurityUserObject;
import com.sap.engine.services.ejb.deploy.descriptors.AccessControls;
import com.sap.engine.services.ejb.deploy.descriptors.DeploymentDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.EJBJarDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.MessageDrivenDescriptor;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.JOptionPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

/**
 * Inherits the tree, lists, buttons, radio buttons and panels from AccessControlPanel and supplies
 * the listener callbacks that drive them.
 */
public class
	AccessControlPanelLogical
	extends
	AccessControlPanel
{
	/**
	 * Replaced with a new node on each setDescriptor, so no reference to it should be held across
	 * descriptors.
	 */
	protected SecurityTreeNode root = null;
	protected SecurityTreeNode beanNode = null;
	/**
	 * Node whose edits are still held only in the lists and flags. setValues copies them into it
	 * when the selection moves or on commit. It is null while nothing is selected.
	 */
	protected SecurityTreeNode globalNode = null;
	private Icon rootIcon = null;
	private String rootName = null;
	/**
	 * ListValues shown in the selected-roles list for the current node. It is shared by
	 * showValues, setValues, the add and remove actions, and the description lookups.
	 */
	private Vector secValues = new Vector();
	private Vector availableValues = new Vector();
	/**
	 * Roles added since the current node was selected. For method nodes that already have roles,
	 * setValues hands this vector and removeValue to merge; both are emptied on every selection
	 * change.
	 */
	private Vector addValue = new Vector();
	private Vector removeValue = new Vector();
	/**
	 * Uncallable method entries of the bean currently being built. loadNodes reads them to mark
	 * method nodes as excluded.
	 */
	private Vector excludeValue = new Vector();
	/**
	 * Bean name mapped to that bean's AccessControls array. findMethodAccess reads it while the
	 * tree is built, and refreshTree rewrites it when roles disappear.
	 */
	private Hashtable access = new Hashtable();
	/**
	 * Bean name mapped to the MethodEntry array of its excluded methods. collectAll fills it and
	 * commitChange reads it.
	 */
	private Hashtable excludeList = new Hashtable();
	private EJBJarDescriptor jarDescriptor = null;
	private ClassLoader loader = null;
	private int madeFrom = 0;
	private boolean collapsed = false;
	private boolean uncheck = false;
	private boolean exclude = false;
	/**
	 * Set when a class's methods cannot be read. While it is true, commitChange writes nothing
	 * back.
	 */
	private boolean classNotFoundErr = false;
	private ApplicationInformationProvider appProvider;
	/**Create new AccessControlPanelLogical. 
	 *@param mainFrame frame, which will be parent of message dialogs
	 *@param rootIcon icon for displaying in tree
	 *@param loader classloader for loading of methods book
	 */
	public AccessControlPanelLogical(Frame mainFrame,Icon rootIcon,ClassLoader loader)
	{
		this.loader = loader;
		this.rootIcon = rootIcon;
		this.mainFrame = mainFrame;
		methodTree.setCellRenderer(new SecurityTreeRenderer(rootIcon));
		// rootName is still null in a new object, so the first root is always named "Entire
		// Component" until setDescriptor replaces it.
		root = new SecurityTreeNode((rootName == null) ? "Entire Component" : rootName, 0);
		((DefaultTreeModel)methodTree.getModel()).setRoot(root);
		
		initButtons();
		availableValues = new Vector();
	}

	
	/**Fill method tree from descriptor. 
	 *@param descr descriptor of the EJB jar
	 */
	public void setDescriptor(EJBJarDescriptor descr){
		// Resets every flag and collection so that nothing from the previous descriptor leaks into
		// the new tree.
		classNotFoundErr = false;
		jarDescriptor = descr;
		collapsed = false;
		uncheck = false;
		exclude = false;
		rootName = descr.getJarName();
		secValues.removeAllElements();
		availableValues.removeAllElements();
		addValue.removeAllElements();
		removeValue.removeAllElements();
		root.removeAllChildren();
		// These three are replaced rather than cleared, so arrays taken from them earlier keep
		// their contents.
		excludeValue = new Vector();
		excludeList = new Hashtable();
		access = new Hashtable();
		// A fresh root named after the jar, or "Entire Component" when the jar has no name. The
		// old root's children are removed first so that it holds no nodes.
		root = new SecurityTreeNode((jarDescriptor.getJarName() == null) ? "Entire Component" : jarDescriptor.getJarName(), 0);
		((DefaultTreeModel)methodTree.getModel()).setRoot(root);

		initButtons();
		// initTree fills access before it builds nodes, because the nodes look up their controls
		// there. The model is then reloaded so the view shows the new root.
		initTree(jarDescriptor);
		((DefaultTreeModel)methodTree.getModel()).reload (); 
		TreeUtils.expandTree(methodTree,1);
	}//setDescriptor
	
	/**
	 * Add is enabled only when a tree node and an available role are both selected, and Remove
	 * only when a tree node and a selected role are. Bean and interface nodes (types 12, 3 and 4)
	 * have their radio buttons forced to checked and disabled. With no tree selection the radio
	 * buttons are left as they are.
	 */
	private void initButtons(){
		SecurityTreeNode selectedNode = (SecurityTreeNode)methodTree.getLastSelectedPathComponent();
		SecurityUserObject selObject = null;
		
		//add button
		if(!methodTree.isSelectionEmpty() && !(availableList.isSelectionEmpty())){
			addButton.setEnabled(true);	
		}else{
			addButton.setEnabled(false);	
		}
		if(!methodTree.isSelectionEmpty() && !(selectedList.isSelectionEmpty())){
			removeButton.setEnabled(true);	
		}else{
			removeButton.setEnabled(false);	
		}
		if(selectedNode != null) {
			selObject = (SecurityUserObject)selectedNode.getUserObject();
			if(selObject.getType() == 3 ||
				selObject.getType() == 4 ||
				selObject.getType() == 12){
				checked.setSelected(true);
				checked.setEnabled(false);
				unchecked.setEnabled(false);
				excluded.setEnabled(false);
			} else {
				checked.setEnabled(true);
				unchecked.setEnabled(true);
				excluded.setEnabled(true);
			}
		}
	}
	/**
	 * A list selection only changes which buttons are enabled.
	 */
	public void valueChanged(ListSelectionEvent e){
		initButtons();
	}
	public void valueChanged(TreeSelectionEvent e){
		treeValueChanged();
	}
	/**
	 * A collapse is handled like a selection change, because it can move the selection. An
	 * expansion does nothing.
	 */
	public void treeWillCollapse(TreeExpansionEvent e){
		treeValueChanged();
	}
	public void treeWillExpand(TreeExpansionEvent e){}
	/**
	 * Called after any selection or collapse. The order matters: the previous node's edits are
	 * saved before the lists are rebuilt for the new node.
	 */
	public void treeValueChanged(){
		initButtons();
		SecurityTreeNode selectedNode = null;
		
		if(!methodTree.isSelectionEmpty()){
			descrPanel.setEnabled(true);
			selectedNode = (SecurityTreeNode)methodTree.getLastSelectedPathComponent();
			// The root (type 0) has no roles. It collapses the tree only on the first visit in a
			// row and shows the empty panel. It returns without saving, so globalNode keeps its
			// pending edits until the next non-root selection.
			if(((SecurityUserObject)selectedNode.getUserObject()).getType() == 0) {
				if(!collapsed) {
					collapsed = true;
					TreeUtils.collapseTree(methodTree,2);
				}
				mainSplitPane.add(emptyPanel,"right");
				mainSplitPane.setDividerLocation(200);
				return;
			}
			collapsed = false;
			mainSplitPane.add(rolesPanel,"right");
			mainSplitPane.setDividerLocation(200);
			//globalNode,Set values from previously selected node
			if(globalNode != null){
				setValues(globalNode);
				if(globalNode.getAccessControls() != null){
					globalNode.getAccessControls().setDescription(descrPanel.getText());
				}
				if(!globalNode.isExcludedNode() && globalNode.getAccessControls() != null && !globalNode.getAccessControls().getUnchecked()){
					setEqualRolesDescr(secValues,descrPanel.getText());
				}
			}

			// From here on the new node is the one whose edits are pending.
			globalNode = selectedNode;

			if(selectedNode.isExcludedNode()){
				exclude = true;
				availableList.clearSelection();
			}else{
				exclude = false;
			}
			if(selectedNode.getAccessControls() != null && selectedNode.getAccessControls().getUnchecked()){
				uncheck = true;
				availableList.clearSelection();
			}else{
				uncheck = false;
			}
			// Unchecked wins over excluded when both apply to a node.
			if(uncheck){
				unchecked.setSelected(true);
			}else{
				if(exclude){
					excluded.setSelected(true);
				}else{
					checked.setSelected(true);
				}
			}
			//Show values for selected node
			if(!secValues.isEmpty()){
				secValues.removeAllElements();
			}
			// showValues rebuilds secValues from the node. setListData then shows the result.
			showValues(selectedNode);
			selectedList.setListData(secValues);
				
			// Clears the pending adds and removes so that merge for the next node starts from
			// empty.
			if(!addValue.isEmpty()){
				addValue.removeAllElements();
			}
			if(!removeValue.isEmpty()){
				removeValue.removeAllElements();
			}
		}else{
			// With no selection every choice is reset and globalNode is dropped. Its edits were
			// already saved by the branch above on an earlier call.
			none.setSelected(true);
			checked.setEnabled(false);
			unchecked.setEnabled(false);
			excluded.setEnabled(false);
			descrPanel.setText("");
			descrPanel.setEnabled(false);
			globalNode = null;
			if(!secValues.isEmpty()){
				secValues.removeAllElements();
			}
			selectedList.setListData(secValues);
		}
	}
	/**
	 * Sends each action command to its handler. Any other command is ignored.
	 */
	public void actionPerformed(ActionEvent e){
		String cmd = e.getActionCommand();
		
		if(cmd.equals("REMOVE_CMD")){
			removeBtnAction();
		}else{
			if(cmd.equals("ADD_CMD")){
				addBtnAction();
			}else{
				if(cmd.equals("CHECK")){
					checkBtnAction();
				}else{
					if(cmd.equals("UNCHECK")){
						uncheckBtnAction();
					}else{
						if(cmd.equals("EXCLUDE")){
							excludeBtnAction();
						}
					}
				}
			}
		}
	}
	/**
	 * The roles vector must hold Strings, because copyInto fills a String array. For example, with
	 * available [A, B, C] and new roles [A, C], diff is [B], and refreshTree strips B from every
	 * node. A null vector changes nothing.
	 */
	public void initAvailableList(Vector roles){
		String[] secRoles = null;
		if(roles != null){
			secRoles = new String[roles.size()];
			// The difference has to be taken before availableValues is refilled, because it
			// compares the old names.
			Vector diff = difference(availableValues,roles);
			roles.copyInto(secRoles);
			if(!availableValues.isEmpty()){
				availableValues.removeAllElements();
			}
			
			for(int i = 0;i < secRoles.length;i++){
				availableValues.addElement(new ListValues(secRoles[i],0));
			}
			availableList.setListData(availableValues);
			refreshTree(diff);
		}
	}
	//return elements in old vector, don't contains in new vector
	private Vector difference(Vector oldVector,Vector newVector){
		Vector res = new Vector();
		
		if(oldVector != null && newVector != null && oldVector.size() > 0){
			for(int i = 0;i < oldVector.size();i++){
				// The names of the old ListValues are compared with the new vector's elements
				// directly, so the new vector is expected to hold role names.
				if(!newVector.contains(((ListValues)oldVector.elementAt(i)).getName())){
					res.addElement(((ListValues)oldVector.elementAt(i)).getName());
				}
			}
			return res;
		}else{
			return res;
		}
	}
	/**
	 * Walks each bean node's subtree depth-first and drops the removed roles from every node's
	 * controls. It then rebuilds that bean's entry in access from the nodes that still have roles.
	 */
	private void refreshTree(Vector diff){
		Enumeration beans = root.children();
		Enumeration enumeration = null;
		SecurityTreeNode beanNode = null;
		SecurityTreeNode node = null;
		AccessControls ac = null;
		AccessControls[] acc = null;
		String[] roleNames = null;
		Vector res = new Vector();
		Vector ace = new Vector();
		String key = null;
		
		while(beans.hasMoreElements()){
			beanNode = (SecurityTreeNode)beans.nextElement();
			// The bean node's name is the key that initTree used in access.
			key = beanNode.getName();
			ace = new Vector();
			enumeration = beanNode.depthFirstEnumeration();
			while(enumeration.hasMoreElements()){
				node = (SecurityTreeNode)enumeration.nextElement();
				ac = node.getAccessControls();
				if(ac != null && ac.getSecurityRoleNames() != null){
					roleNames = ac.getSecurityRoleNames();
					res = new Vector();
					for(int i = 0;i < roleNames.length;i++){
						if(!diff.contains(roleNames[i])){
							res.add(roleNames[i]);
						}
					}
					// A node whose roles were all removed gets null role names, as merge gives.
					if(res != null && res.size() != 0){
						roleNames = new String[res.size()];
						res.copyInto(roleNames);
						ac.setSecurityRoleNames(roleNames);
						node.setAccessControls(ac);
						ace.add(ac);
					}else{
						ac.setSecurityRoleNames(null);
					}
					// ace is renewed for each bean, so each bean's entry in access holds only
					// its own entries.
					if(ace != null && ace.size() > 0){
						acc = new AccessControls[ace.size()];
						ace.copyInto(acc);
						// The entry is overwritten as ace grows, so the last put holds every node
						// of the bean that kept a role. If no node kept one, the bean's earlier
						// entry stays in place.
						access.put(key,acc);
					}
				}
			}
		}
		//empty right panel in gui
		selectedList.setListData(new Vector());
	}
	
	/**
	 * Beans are processed in descriptor order. Each one's classes, exclusions and access entries
	 * must be ready before initBeanNode builds its subtree.
	 */
	private void initTree(EJBJarDescriptor descr) {
		if(descr == null) return;
		DeploymentDescriptor[] dds = descr.getDDescriptors();
		if(dds == null) return;
		String beanName = null;
		AccessControls[] ace = null;
		// Renewed for each bean, so no class of an earlier bean remains.
		Class[] classes = new Class[4];

		for (int i=0; i<dds.length; i++ ) {
			//do nothing with mdbs
			if(dds[i] instanceof MessageDrivenDescriptor) continue;
			classes = new Class[4];
			
			String mainMessage = "These classes can't be loaded. Please verify \n" +
			                 "whether they exist and/or set correct class path.\n";
			String warnings = "";
			Vector info = null;

			// With a loader, all four names go to loadClass, which skips null names. Without one,
			// null names are filtered here and Class.forName is used instead.
			if (loader != null) {
				warnings = ""; info = null;
				info = loadClass(dds[i].getLocalHomeInterface(), loader);
				warnings = warnings +(String) info.elementAt(0);
				classes[0] = (Class)(info.elementAt(1));
				info = loadClass(dds[i].getLocalInterface(), loader);
				warnings = warnings +(String) info.elementAt(0);
				classes[1] = (Class)(info.elementAt(1));
				info = loadClass(dds[i].getRemoteHomeInterface(), loader);
				warnings = warnings +(String) info.elementAt(0);
				classes[2] = (Class)(info.elementAt(1));
				info = loadClass(dds[i].getRemoteInterface(), loader);
				warnings = warnings +(String) info.elementAt(0);
				classes[3] = (Class)(info.elementAt(1));
				
				// Failures for one bean are gathered into a single warning. A bean whose classes
				// fail still gets a node, but without those interface subtrees.
				if (!warnings.trim().equals(""))
					JOptionPane.showMessageDialog(this.mainFrame, mainMessage + warnings, "WARNING", JOptionPane.WARNING_MESSAGE);
			}else {
				warnings = "";
				
				if (dds[i].getLocalHomeInterface() != null) {
					info = classForName(dds[i].getLocalHomeInterface());
					warnings = warnings +(String) info.elementAt(0);
					classes[0] = (Class)(info.elementAt(1));
				}
				if (dds[i].getLocalInterface()!= null) {
					info = classForName(dds[i].getLocalInterface());
					warnings = warnings +(String) info.elementAt(0);
					classes[1] = (Class)(info.elementAt(1));
				}
				if (dds[i].getRemoteHomeInterface()!= null) {
					info = classForName(dds[i].getRemoteHomeInterface());
					warnings = warnings +(String) info.elementAt(0);
					classes[2] = (Class)(info.elementAt(1));
				}
				if (dds[i].getRemoteInterface()!= null) {
					info = classForName(dds[i].getRemoteInterface());
					warnings = warnings +(String) info.elementAt(0);
					classes[3] = (Class)(info.elementAt(1));
				}
			
				if (!warnings.trim().equals(""))
					JOptionPane.showMessageDialog(this.mainFrame, mainMessage + warnings, "WARNING", JOptionPane.WARNING_MESSAGE);
			}
			
			// The name falls back to the display name and then to "NoName " plus the index, for
			// example "NoName 2". commitChange reads entries back by getEjbName alone.
			beanName = dds[i].getEjbName();
			if (beanName == null) beanName = dds[i].getDisplayName();
			if (beanName == null) beanName = "NoName "+i;
			ace = dds[i].getAccessControlEntries();
			if(ace == null) {
				ace = new AccessControls[0];
			}
			//init excludeMethodvector for bean
			excludeValue = getExcludeList(dds[i]);
			// An empty array is not stored, so findMethodAccess returns null and fresh controls
			// are created.
			if(ace.length > 0){
				access.put(beanName,ace);
			}
			initBeanNode(beanName,classes);
		}
	}//initTree
	
	/**
	 * Returns a two-element vector: an indented failure message ending in a newline (empty on
	 * success), then the class or null. The message format lets several results be joined into one
	 * dialog. A null name gives an empty message and null.
	 */
	private Vector loadClass(String theClass, ClassLoader innerLoader) {
		Vector info = new Vector();
		String message = "";
		Class loadedClass = null;

		try {
			if (theClass != null)
				loadedClass = innerLoader.loadClass(theClass);
		}catch (ClassNotFoundException cnfe) {
			message += "     " + cnfe.getMessage() + "\n";
		}catch (NoClassDefFoundError err) {
			message += "     " + err.getMessage() + "\n";
		}//catch

		info.add(message);
		info.add(loadedClass);
		return info;
	}//loadClass

	/**
	 * Same result shape as loadClass, but the class is resolved with Class.forName.
	 */
	private Vector classForName(String theClass) {
		Vector info = new Vector();
		String message = "";
		Class loadedClass = null;

		try {
			if (theClass != null)
				loadedClass = Class.forName(theClass);
		}catch (ClassNotFoundException cnfe) {
			message += "     " + cnfe.getMessage() + "\n";
		}catch (NoClassDefFoundError err) {
			message += "     " + err.getMessage() + "\n";
		}//catch

		info.add(message);
		info.add(loadedClass);
		return info;
	}//classForName
	/**
	 * Adds a bean node of type 12 under the root, then one subtree per loaded interface in the
	 * fixed order LocalHome, Local, Home, Remote. The home interfaces are passed true.
	 */
	private void initBeanNode(String beanName,Class[] classes)
	{
		this.beanNode = new SecurityTreeNode(beanName, 12);
		// The name argument is null here. findMethodAccess compares it with String.equals, which
		// is false for null, so no entry matches and the default below is always used.
		AccessControls ac = findMethodAccess(beanName,null,null);

		if(ac == null) {
			MethodEntry ent = new MethodEntry(beanName);
			ent.setMethodInterface(null);
			ac = new AccessControls();
			ac.setMethod(ent);
		}

		beanNode.setAccessControls(ac);
		root.add(beanNode);
		if(classes != null && classes.length != 0){
			for(int i = 0;i < classes.length ;i++){
				if(classes[i] != null){
					if(i == 0 && classes[i] != null){
						loadNodes(beanName,classes[i],true, "LocalHome");
					} else if(i == 1 && classes[i] != null){
						loadNodes(beanName,classes[i],false, "Local");
					} else if(i == 2 && classes[i] != null){
						loadNodes(beanName,classes[i],true, "Home");
					}else if(i == 3 && classes[i] != null){
						loadNodes(beanName,classes[i],false, "Remote");
					}
				}
			}
		}
	}//initBeanNode
	/**
	 * The flag picks the node types: true gives an interface node of type 3 with method nodes of
	 * type 1, false gives type 4 with method nodes of type 2. interF names the interface in every
	 * MethodEntry created here.
	 */
	private void loadNodes(String beanName,Class mainClass,boolean color,String interF) {
		SecurityTreeNode parentNode = null;
		SecurityTreeNode childNode = null;
		Method[] mainMethods = null;

		if (mainClass == null) {
			return;
		}
	
		AccessControls ac = null;
		int type;
		MethodEntry meth = null;
		if(color) {
			type = 1;
			parentNode = new SecurityTreeNode(mainClass.getName(), 3);
		}else {
			type = 2;
			parentNode = new SecurityTreeNode(mainClass.getName(), 4);
		}
		// Interface-level controls are matched by an unspecified-method entry whose method name or
		// interface equals interF. Otherwise a new entry with only the interface is made.
		ac = findMethodAccess(beanName,null,interF);
		if(ac == null){
			meth = new MethodEntry();
			meth.setMethodInterface(interF);
			meth.setMethodName(null);
			ac = new AccessControls();
			ac.setMethod(meth);
		}

		parentNode.setAccessControls(ac);
		beanNode.add(parentNode);
	
		if (mainClass == null) return;
		// A null result means getMethods failed. The interface node then stays without children.
		mainMethods = getClassMethods(mainClass);
		if(mainMethods == null){
			return;
		}
	
		MethodEntry entry = null;
		for (int i=0; i<mainMethods.length; i++) {
			if (Modifier.isPublic(mainMethods[i].getModifiers())) {
				// Setting the interface lets the same method on different interfaces get separate
				// controls. Existing controls are found through simpleEquals.
				entry = new MethodEntry(mainMethods[i]);
				entry.setMethodInterface(interF);
				ac = findMethodAccess(beanName,entry,null);
				if(ac == null) {
					ac = new AccessControls();
					ac.setMethod(entry);
				}//if
				childNode = new SecurityTreeNode(ac,type);
				// A method listed among the bean's uncallable methods starts out excluded.
				if(containsEntry(excludeValue,entry)){
					childNode.setExcludedNode(true);
				}
				parentNode.add(childNode);
			}
		}
	}//loadNodes
	/**
	 * Takes the selected role off the list and queues it for removal. It also cancels a pending
	 * add of the same value, so merge will not add it back.
	 */
	public void removeBtnAction(){
		if(!selectedList.isSelectionEmpty()){
			Object selValue = selectedList.getSelectedValue();

			removeValue.addElement(selValue);
			if(removeValue != null && removeValue.size() > 0){
				for(int i = 0;i < removeValue.size();i++){
					if(secValues.contains(removeValue.elementAt(i))){
						secValues.removeElement(removeValue.elementAt(i));
					}
					if(addValue.contains(removeValue.elementAt(i))){
						addValue.removeElement(removeValue.elementAt(i));
					}

				}
			}
			selectedList.setListData(secValues);
		}// end if
		
		SecurityUserObject lastSelectedObj = null;

		// Without a tree selection the description is not refreshed.
		if (methodTree.getSelectionPath() == null) {
			return;
		}
		//Check for node with equal list of roles
		String descr = findEqualRolesDescr(secValues);

		if(descr != null){
			descrPanel.setText(descr);
		}else{
			descrPanel.setText("");
		}
		
		lastSelectedObj = (SecurityUserObject)(globalNode.getUserObject());
		availableList.clearSelection();
		selectedList.clearSelection();
	}
	/**
	 * A role already shown, matched by name, is not added again. Otherwise it is queued for adding
	 * and any pending removal of it is cancelled.
	 */
	public void addBtnAction(){
		if(!availableList.isSelectionEmpty()) {
			boolean exists = false;
			for(int i = 0; i < secValues.size(); i++) {
				if(((ListValues)secValues.elementAt(i)).getName().equals(((ListValues)availableList.getSelectedValue()).getName())){
					exists = true;
					break;
				}
			}
			if(!exists) {
				addValue.addElement(availableList.getSelectedValue());
				if(addValue != null && addValue.size() != 0){
					for(int i = 0;i < addValue.size();i++){
						if(!secValues.contains(addValue.elementAt(i))){
							secValues.addElement(addValue.elementAt(i));
						}
						if(removeValue.contains(addValue.elementAt(i))){
							removeValue.removeElement(addValue.elementAt(i));
						}
					}
				}
			}

			selectedList.setListData(secValues);
		
			//Check for node with equal list of roles
			String descr = findEqualRolesDescr(secValues);
			
			if(descr != null){
				descrPanel.setText(descr);
			}else{
				descrPanel.setText("");
			}
			availableList.clearSelection();
			selectedList.clearSelection();
		}
	}
	/**
	 * Checked re-enables both lists and clears both flags before the node is updated.
	 */
	public void checkBtnAction(){
		availableList.setEnabled(true);
		selectedList.setEnabled(true);
		uncheck = false;
		exclude = false;
		nodeChanged();
	}
	/**
	 * Unchecked and excluded clear and disable both lists. The node's own role names are left
	 * until setValues writes the emptied list back.
	 */
	public void uncheckBtnAction(){
		availableList.clearSelection();
		availableList.setEnabled(false);
		secValues.removeAllElements();
		uncheck = true;
		exclude = false;
		selectedList.setListData(secValues);
		selectedList.setEnabled(false);
		nodeChanged();
	}//unchecked
	public void excludeBtnAction(){
		availableList.clearSelection();
		availableList.setEnabled(false);
		secValues.removeAllElements();
		exclude = true;
		uncheck = false;
		selectedList.setListData(secValues);
		selectedList.setEnabled(false);
		nodeChanged();
	}//exclude
	/**
	 * Needs a selected tree node, because its controls are read without a null check. It applies
	 * the flags: unchecked blanks the description and clears the exclusion, excluded blanks the
	 * description and marks the node, checked clears both. The node is then reloaded and
	 * redisplayed.
	 */
	public void nodeChanged(){
		SecurityTreeNode selectedNode = (SecurityTreeNode)methodTree.getLastSelectedPathComponent();
		AccessControls ac = selectedNode.getAccessControls();
		
		if(ac != null){
			if(uncheck){
				ac.setUnchecked(true);
				ac.setDescription("");
				selectedNode.setAccessControls(ac);
				selectedNode.setExcludedNode(false);
			}else{
				if(exclude){
					ac.setDescription("");
					selectedNode.setExcludedNode(true);
				}else{
					ac.setUnchecked(false);
					selectedNode.setAccessControls(ac);
					selectedNode.setExcludedNode(false);
				}
			}
		}//if
		((DefaultTreeModel)methodTree.getModel()).reload(selectedNode); 
		showValues(selectedNode);
	}//nodeChanged
	/**
	 * Writes the lists and flags into a node. The roles are taken from secValues. If that list is
	 * empty and the node is unchecked, the node keeps its own role names; otherwise they become
	 * null.
	 */
	public void setValues(SecurityTreeNode node){
		SecurityUserObject lastSelectedObj = (SecurityUserObject)node.getUserObject();
		SecurityTreeNode currentNode = null;
		String[] roles = null;
		String descr = null;
		if(secValues.size() > 0){
			roles = new String[secValues.size()];
			for(int i = 0;i < secValues.size();i++){
				roles[i] = ((ListValues)secValues.elementAt(i)).getName();
			}
		}else{
			if(node != null && node.getAccessControls() != null && node.getAccessControls().getUnchecked()){
				roles = node.getAccessControls().getSecurityRoleNames();
			}
		}
		
		// A bean node passes the same state down to each interface node. Because the next test is
		// a separate if, the bean node itself then also falls into the final else branch.
		if(lastSelectedObj.getType() == 12){
			int childrenCount = ((DefaultTreeModel)methodTree.getModel()).getChildCount(node);
			DefaultMutableTreeNode[] children = new DefaultMutableTreeNode[childrenCount];
			
			for(int i = 0;i < childrenCount;i++){
				children[i] = (DefaultMutableTreeNode)((DefaultTreeModel)methodTree.getModel()).getChild(node,i);
				currentNode = (SecurityTreeNode)children[i];
				setValues(currentNode);
			}
		}
		if(lastSelectedObj.getType() == 3 ||
					lastSelectedObj.getType() == 4 ) {
			int childrenCount = ((DefaultTreeModel)methodTree.getModel()).getChildCount(node);
			if (childrenCount != 0) {
				DefaultMutableTreeNode[] children = new DefaultMutableTreeNode[childrenCount];
			
				for(int i = 0;i < childrenCount;i++) {
					children[i] = (DefaultMutableTreeNode)((DefaultTreeModel)methodTree.getModel()).getChild(node,i);
				}
				//apply method interface to its children
				for(int i = 0; i < childrenCount;i++) {
					currentNode = (SecurityTreeNode)children[i];
					if(currentNode.getAccessControls().getSecurityRoleNames() != null){
						currentNode.getAccessControls().setSecurityRoleNames(merge(currentNode.getAccessControls().getSecurityRoleNames(),addValue,removeValue));
					}else{
						currentNode.getAccessControls().setSecurityRoleNames(roles);
					}
					if(!currentNode.isExcludedNode() && !currentNode.getAccessControls().getUnchecked()){
						descr = findEqualRolesDescr(currentNode.getAccessControls().getSecurityRoleNames(),currentNode);
						if(descr != null){
							currentNode.getAccessControls().setDescription(descr);
						}
					}
				}
			}
		}else{
			// For a method or bean node, excluded stores the typed description, and creates
			// controls from the node's method entry when it has none.
			if(exclude){
				node.setExcludedNode(true);
				if(node.getAccessControls() != null){
					node.getAccessControls().setDescription(descrPanel.getText());
				}else{
					AccessControls ac = new AccessControls();
					MethodEntry entry = node.getMethodEntry();
						
					ac.setMethod(entry);
					ac.setDescription(descrPanel.getText());
					node.setAccessControls(ac);
				}
			}else{
				// Otherwise the roles are stored as they are. An unchecked node also takes the
				// typed description.
				if( node.getAccessControls() != null){
					node.getAccessControls().setSecurityRoleNames(roles);
					if(uncheck){
						node.getAccessControls().setUnchecked(true);
						node.getAccessControls().setDescription(descrPanel.getText());
					}
				}
			}
		}
	}
	/**
	 * With method null, this returns the first entry whose method is unspecified and whose method
	 * name, or else interface, equals name. With a method, it returns the first entry whose method
	 * is simpleEquals to it. It returns null when the bean has no entry or nothing matches.
	 */
	public AccessControls findMethodAccess(String beanName,MethodEntry method,String name){
		AccessControls[] ace = (AccessControls[])access.get(beanName);
		
		if(ace != null){
			for(int i = 0;i < ace.length;i++){
				if(ace[i] != null){
					if(method == null){
						if(ace[i].getMethod() != null && !ace[i].getMethod().isMethodSpecified()){
							if(ace[i].getMethod().getMethodName() != null && ace[i].getMethod().getMethodName().equals(name)){
								return ace[i];
							}else if(ace[i].getMethod().getMethodInterface() != null && ace[i].getMethod().getMethodInterface().equals(name)){
									return ace[i];
								 }
						}
					}else{
						if((ace[i].getMethod() != null && ace[i].getMethod().simpleEquals(method))){
							return ace[i];
						}
					}
				}
			}
			return null;
		}else{
			return null;
		}
	}
	/**
	 * Copies the uncallable methods into a new vector. The vector is also stored in excludeValue,
	 * and is empty when there are none.
	 */
	private Vector getExcludeList(DeploymentDescriptor descr){
		MethodEntry[] methods = descr.getUncalableMethods();
		excludeValue = new Vector();
		
		if(methods != null && methods.length != 0){
			for(int i = 0;i < methods.length;i++){
				excludeValue.add(methods[i]);
			}
			return excludeValue;
		}else{
			return excludeValue;
		}
	}
	/**Check for node with equal list of roles*/
	private String findEqualRolesDescr(String[] selectedRoles,SecurityTreeNode selNode){
		Vector acc = new Vector();
		Enumeration enumeration = root.depthFirstEnumeration();
		SecurityTreeNode node = null;
		AccessControls ac = null;
		String descr = null;
		

		while(enumeration.hasMoreElements()){
			node = (SecurityTreeNode)enumeration.nextElement();
			if(node.equals(selNode)){
				continue;
			}
			ac = node.getAccessControls();
			if(ac != null){
				acc.add(ac);
			}
		}
		if(acc != null){
			for(int i = 0;i < acc.size();i++){
				if(EqualUtils.equalUnOrderedArrays(selectedRoles,((AccessControls)acc.elementAt(i)).getSecurityRoleNames())){
					descr = ((AccessControls)acc.elementAt(i)).getDescription();
					if(descr != null && !descr.trim().equals("")){
						return descr.trim();
					}
				}
			}
			return null;
		}else{
			return null;
		}
	}
	
	/**Check for node with equal list of roles and set the descripton
	 */
	private void setEqualRolesDescr(Vector listValues,String description){
		Vector acc = new Vector();
		Enumeration enumeration = root.depthFirstEnumeration();
		SecurityTreeNode node = null;
		AccessControls ac = null;
		String[] selectedRoles = new String[listValues.size()];
		String descr = null;
		
		while(enumeration.hasMoreElements()){
			node = (SecurityTreeNode)enumeration.nextElement();
			if(node.isExcludedNode()){
				continue;
			}
			ac = node.getAccessControls();
			if(ac != null && !ac.getUnchecked()){
				acc.add(ac);
			}
		}
		for(int i = 0;i < selectedRoles.length;i++){
			selectedRoles[i] = ((ListValues)listValues.elementAt(i)).getName();
		}

		if(acc != null){
			for(int i = 0;i < acc.size();i++){
				descr = ((AccessControls)acc.elementAt(i)).getDescription();
				if(EqualUtils.equalUnOrderedArrays(selectedRoles,((AccessControls)acc.elementAt(i)).getSecurityRoleNames())){
					if(!description.equals(descr)){
						((AccessControls)acc.elementAt(i)).setDescription(description);
					}
				}
			}
		}
	}//setEqualRolesDescr
	/**Commit change of access control for actual deployment descriptor.*/
	public void commitChange(){
		if(classNotFoundErr){
			return;
		}
		DeploymentDescriptor[] descriptors = jarDescriptor.getDDescriptors();
		AccessControls[] acc = null;
		MethodEntry[] entries = null;
		String beanName = null;
		
		if(methodTree.getSelectionPath() != null){
			SecurityTreeNode selNode = (SecurityTreeNode)methodTree.getLastSelectedPathComponent();

			if(selNode.getAccessControls() != null){
				//store the values of the node being edited
				setValues(globalNode);
				selNode.getAccessControls().setDescription(descrPanel.getText());
				setEqualRolesDescr(secValues,descrPanel.getText());
			}
		}
		// Must come before the loop: collectAll also refreshes excludeList, which the loop reads.
		Hashtable ace = collectAll();
		
		if(descriptors != null && descriptors.length != 0){
			for(int i = 0;i < descriptors.length;i++){
				beanName = descriptors[i].getEjbName();
				acc = (AccessControls[])ace.get(beanName);
				entries = (MethodEntry[])excludeList.get(beanName);
				// An empty or missing set of controls leaves the descriptor's existing entries as
				// they are. The uncallable methods are always set, and become null for a bean
				// without exclusions.
				if(acc != null && acc.length != 0){
					descriptors[i].setAccessControlEntries(acc);
				}
				descriptors[i].setUncalableMethods(entries);
			}
			jarDescriptor.setDescriptors(descriptors);
		}
		// Clearing the selection leaves no node pending after the commit.
		methodTree.getSelectionModel().clearSelection();
	}//commitChange
	/**
	 * For each bean, the method entries of excluded nodes go into excludeList, and the controls of
	 * every node in the subtree, the bean and interface nodes included, go into the result under
	 * the bean's name.
	 */
	private Hashtable collectAll(){
		Hashtable res = new Hashtable();
		Vector acc = new Vector();
		Vector temp = new Vector();
		Enumeration enumeration = null;
		Enumeration beans = root.children();
		SecurityTreeNode beanNode = null;
		SecurityTreeNode node = null;
		AccessControls ace = null;
		AccessControls[] aceArray = null;
		MethodEntry[] entries = null;
		String key = null;
	
		while(beans.hasMoreElements()){
			beanNode = (SecurityTreeNode)beans.nextElement();
			key = beanNode.getName();
			temp = new Vector();
			enumeration = beanNode.depthFirstEnumeration();
			while(enumeration.hasMoreElements()){
				node = (SecurityTreeNode)enumeration.nextElement();
				if(node.isExcludedNode()){
					temp.add(node.getMethodEntry());
				}
				ace = node.getAccessControls();
				if(ace != null){
					acc.add(ace);
				}
			}
			if(temp.size() != 0){
				entries = new MethodEntry[temp.size()];
				temp.copyInto(entries);
				// excludeList holds the current exclusions; a bean without any is removed from it.
				excludeList.put(key,entries);
			}else{
				excludeList.remove(key);
			}
			if(acc.size() != 0){
				aceArray = new AccessControls[acc.size()];
				acc.copyInto(aceArray);
				// The vector is renewed after each put. Since a put happens whenever it has items,
				// each bean's array holds only its own nodes.
				acc = new Vector();
				res.put(key,aceArray);
			}
		}

		return res;
	}//collectAll
	/**
	 * Fills secValues and the description for a node. Bean and interface nodes show only the roles
	 * common to their methods. Method nodes show their own roles that are still available, unless
	 * they are excluded or unchecked.
	 */
	public void showValues(SecurityTreeNode node) {
		SecurityUserObject lastSelectedObj = null;
		SecurityTreeNode currentNode = null;
		String[] roles = null;
		String descr = null;
	
		lastSelectedObj = (SecurityUserObject)node.getUserObject();
		Vector res = new Vector();
		boolean flag = false;
		int size,childrenCount;
	
		availableList.setEnabled(true);
		selectedList.setEnabled(true);
		secValues.removeAllElements();

		if (lastSelectedObj.getType() == 3 ||
			 lastSelectedObj.getType() == 4 ||
			 lastSelectedObj.getType() == 12) {
			//if the node is interface node or the root bean node
			if (lastSelectedObj.getType() == 12) {
				childrenCount = ((DefaultTreeModel)methodTree.getModel()).getChildCount(node);
				DefaultMutableTreeNode[] children = new DefaultMutableTreeNode[childrenCount];
				Vector temp = new Vector();

				// A bean node shows the intersection over its interfaces. For example, interface
				// roles [A, B] and [B, C] give [B]. As soon as one interface has no common roles,
				// the result is empty.
				for (int i=0; i<childrenCount; i++) {
					children[i] = (DefaultMutableTreeNode)((DefaultTreeModel)(methodTree.getModel())).getChild(node,i);
					currentNode = (SecurityTreeNode)(children[i]);
					temp = getCommonRoles(currentNode);
					if(temp == null || temp.size() == 0){
						res = new Vector();
						break;
					}
					// The first interface fills res. For each later one, res is filtered down to
					// roles found in temp; only the first pass over temp removes anything.
					for(int j = 0;j < temp.size();j++){
						if(flag){
							size = res.size();
							int index = 0;
							while(index < size){
								if(!temp.contains(res.elementAt(index))){
									res.removeElementAt(index);
									size = res.size();
								}else{
									index++;
								}
							}
						}else{
							res.add(temp.elementAt(j));
						}
					}
					flag = true;
				}
			}else{
				res = getCommonRoles(node);
			}
			if(res != null){
				for(int i = 0;i < res.size();i++){
					secValues.add(new ListValues((String)res.elementAt(i),0));
				}
			}
			// For bean and interface nodes, the description follows the first node with the same
			// role set.
			descr = findEqualRolesDescr(secValues);
		}else{
			if(node != null && node.getAccessControls() != null ){
				roles = node.getAccessControls().getSecurityRoleNames();
				if(roles != null){
					for(int i = 0;i < roles.length;i++){
						// Roles no longer in the available list are hidden, so removed roles do
						// not reappear.
						if(findElement(roles[i],availableValues)){
							secValues.add(new ListValues(roles[i],0));
						}
					}
				}
				if(node.isExcludedNode() ){
					excluded.setSelected(true);
					availableList.setEnabled(false);
					selectedList.setEnabled(false);
					secValues.removeAllElements();
					descr = node.getAccessControls().getDescription();
				}else{
					if( node.getAccessControls().getUnchecked()){
						unchecked.setSelected(true);
						availableList.setEnabled(false);
						selectedList.setEnabled(false);
						secValues.removeAllElements();
						descr = node.getAccessControls().getDescription();
					}else{
						descr = findEqualRolesDescr(secValues);
						checked.setSelected(true);
						selectedList.setListData(secValues);
					}
				}
			}
		}
		
		descrPanel.setText(descr);
	}//showValues
	/**
	 * Null controls are never matched. An empty list compares an empty array.
	 */
	private String findEqualRolesDescr(Vector listValues){
		Vector acc = new Vector();
		String[] selectedRoles = new String[listValues.size()];
		Enumeration enumeration = root.depthFirstEnumeration();
		SecurityTreeNode node = null;
		AccessControls ac = null;
		String descr = null;
		

		while(enumeration.hasMoreElements()){
			node = (SecurityTreeNode)enumeration.nextElement();
			ac = node.getAccessControls();
			// Null access controls are added too; the comparison loop skips them.
			acc.add(ac);
		}
		for(int i = 0;i < selectedRoles.length;i++){
			selectedRoles[i] = ((ListValues)listValues.elementAt(i)).getName();
		}
		if(acc != null){
			// All collected nodes are compared in depth-first order; the first match returns,
			// even when its description is blank.
			for(int i = 0;i < acc.size();i++){
				if(acc.elementAt(i) != null && EqualUtils.equalUnOrderedArrays(selectedRoles,((AccessControls)acc.elementAt(i)).getSecurityRoleNames())){
					descr = ((AccessControls)acc.elementAt(i)).getDescription();
					if(descr != null && !descr.trim().equals("")){
						return descr.trim();
					}else{
						return null;
					}
				}
			}
			return null;
		}else{
			return null;
		}
	}//findEqualRolesDescr
	/**
	 * Returns the roles with the added names appended, skipping names already present, and then
	 * removes the first occurrence of each removed name. [A, B] with add [C, A] and remove [B]
	 * gives [A, C]. An empty result is returned as null.
	 */
	public String[] merge(String[] roles,Vector addVec,Vector removeVec){
		Vector rolesVec = new Vector();
		String role = null;
		
		if(roles != null){
			for(int i = 0;i < roles.length;i++){
				rolesVec.add(roles[i]);
			}
		}
		int index = -1;
		if(addVec != null){
			for(int i = 0;i < addVec.size();i++){
				role = ((ListValues)addVec.elementAt(i)).getName();
				for(int j = 0;j < rolesVec.size();j++){
					if(((String)rolesVec.elementAt(j)).equals(role)){
						index = i;
						break;
					}
				}
				if(index == -1){
					rolesVec.add(role);
				}
				index = -1;
			}
		}//addVec
		index = -1;
		if(removeVec != null){
			for(int i = 0;i < removeVec.size();i++){
				role = ((ListValues)removeVec.elementAt(i)).getName();
				for(int j = 0;j < rolesVec.size();j++){
					if(((String)rolesVec.elementAt(j)).equals(role)){
						rolesVec.remove(j);
						break;
					}
				}
			}
		}//removeVec
		if(rolesVec.size() != 0){
			String[] secRoles = new String[rolesVec.size()];
			rolesVec.copyInto(secRoles);
			return secRoles;
		}else{
			return null;
		}
	}
	/**
	 * Intersects the role names of the node's children, starting from the first child. The
	 * children must have controls. If the first child has no roles the vector is empty; if the
	 * intersection becomes empty it returns null. For example, [A, B], [B, C] and [B] give [B].
	 */
	public Vector getCommonRoles(SecurityTreeNode node){
		Vector res = new Vector();
		SecurityTreeNode child = null;
		String[] secRoles = null;
		int childrenCount = ((DefaultTreeModel)methodTree.getModel()).getChildCount(node);
		if(childrenCount != 0){
			SecurityTreeNode[] children = new SecurityTreeNode[childrenCount];
		
			children[0] = (SecurityTreeNode)((DefaultTreeModel)methodTree.getModel()).getChild(node,0);
			secRoles = children[0].getAccessControls().getSecurityRoleNames();
			
			if(secRoles != null && secRoles.length != 0){
				for(int i = 0;i < secRoles.length;i++){
					res.add(secRoles[i]);
				}
				for(int i = 1; i < childrenCount; i++){
					children[i] = (SecurityTreeNode)((DefaultTreeModel)methodTree.getModel()).getChild(node,i);
					secRoles = children[i].getAccessControls().getSecurityRoleNames();
					for(int j = res.size() - 1;j >= 0;j--){
						if(!findElement((String)res.elementAt(j),secRoles)){
							res.removeElementAt(j);
						}
					}
					if(res.size() == 0){
						return null;
					}
				}
				return res;
			}else{
				return res;
			}
		}else{
			return res;
		}
	}//getCommonRoles
	/**Returns the methods of the class, skipping those with an already collected name and parameter list.*/
	private Method[] getClassMethods (Class mainClass) {
		Method[] methods = null;
		// Any throwable from getMethods sets the flag that stops commitChange from writing.
		try{
			methods = mainClass.getMethods ();
		}catch(Throwable t){
			//do nothing just flag the error
			classNotFoundErr = true;
			return null;
		}
		Vector methodsToReturn = new Vector();
		Method meth = null;
		Method tempMeth = null;
		int index = -1;
		// The first method with a given name and parameter list is kept and later ones are
		// skipped, regardless of return type. Each method is compared against every one kept so
		// far.
		for (int i=0; i<methods.length; i++) {
			meth = methods[i];
			if(methodsToReturn == null || methodsToReturn.size() == 0){
				methodsToReturn.add(meth);
			}else{
				for(int j = 0;j < methodsToReturn.size();j++){
					tempMeth = (Method)methodsToReturn.elementAt(j);
					if(identicalMethods(meth,tempMeth)){
						index = j;
						break;
					}
				}
				if(index == -1){
					methodsToReturn.add(meth);
				}
				index = -1;
			}
		}
		Method[] res = new Method[methodsToReturn.size()];
		methodsToReturn.copyInto(res);
		return res;
	}
	/**
	 * Exact string match. It is false for a null or empty array, and role must not be null.
	 */
	public boolean findElement(String role,String[] secRoles){
		if(secRoles != null && secRoles.length != 0){
			for(int i = 0;i < secRoles.length;i++){
				if(role.equals(secRoles[i])){
					return true;
				}
			}
			return false;
		}else{
			return false;
		}
	}
	/**
	 * Matches role against the names of ListValues. It is false for a null or empty vector.
	 */
	public boolean findElement(String role,Vector roles){
		if(roles != null && roles.size() != 0){
			for(int i = 0;i < roles.size();i++){
				if(role.equals(((ListValues)roles.elementAt(i)).getName())){
					return true;
				}
			}
			return false;
		}else{
			return false;
		}
	}
	/**
	 * Methods are identical when their names and parameter types match in order. Two nulls count
	 * as identical; one null does not match a method.
	 */
	private boolean identicalMethods(Method m1, Method m2) {
		if (m1 != null) {
			if (m2 != null) {
				if (!m1.getName().equals(m2.getName())) {
					return false;
				}
				Class[] params1 = m1.getParameterTypes();
				Class[] params2 = m2.getParameterTypes();
				if (params1.length == params2.length) {
					for (int i = 0; i < params1.length; i++) {
						if (!params1[i].equals(params2[i])) {
							return false;
						}
					}
				} else {
					return false;
				}
			}
		} else {
			if (m2 != null) {
				return false;
			} //if
		} //if
		return true;
	} //identicalMethods
	/**
	 * Matching uses MethodEntry.simpleEquals, so the vector must hold only MethodEntry objects.
	 */
	private boolean containsEntry(Vector excludeVector,MethodEntry methEntry){
		for(int i =0;i < excludeVector.size();i++){
			if(methEntry.simpleEquals((MethodEntry)excludeVector.elementAt(i))){
				return true;
			}
		}
		return false;
	}
	/**
	 * The new loader is used from the next setDescriptor on. Trees that are already built are left
	 * unchanged.
	 */
	public void setLoader(ClassLoader classLoader){
		this.loader = classLoader;
	}
	public void init(int madeFromConstant){
		this.madeFrom = madeFromConstant;
	}
	public void clear(){
	}
	/**
	 * Always reports 0 and collects no errors.
	 */
	public int isCorrect(){
		return 0;
	}
	public void setApplicationInformationProvider(ApplicationInformationProvider appProvider){
		this.appProvider = appProvider;
	}
	public ApplicationInformationProvider getApplicationInformationProvider(){
		return appProvider;
	}
	public ErrorReportObject getErrorObject(){
		return new ErrorReportObject();
	}
	public void proccessErrors(ErrorReportObject errObj){
	}
}
