/*
 * Builds and maintains a Swing tree view of cluster configuration data and security storage data
 * under one hidden root. updateTree(ClusterData) lays out, for each template that has a custom
 * template, its log configuration, applications, managers and services, and then each of its
 * instances with the same groups. While doing so it records the log categories, locations,
 * destinations and formatters group nodes in maps keyed by level joined with name. The public add
 * and remove methods for log controllers, destinations and formatters look those group nodes up by
 * the item's level type joined with its level id, so they rely on updateTree having built the
 * matching nodes. Level-30 items are also mirrored into, or removed from, every instance held in
 * instanceIds under level 40.
 */
package com.sap.engine.configtool.visual.tree;

import com.sap.engine.configtool.data.ApplicationData;
import com.sap.engine.configtool.data.ApplicationVendor;
import com.sap.engine.configtool.data.ClusterData;
import com.sap.engine.configtool.data.LogControllerData;
import com.sap.engine.configtool.data.LogDestinationData;
import com.sap.engine.configtool.data.LogFormatterData;
import com.sap.engine.configtool.data.ManagerData;
import com.sap.engine.configtool.SecStoreData;
import com.sap.engine.configtool.data.Template;
import com.sap.engine.configtool.data.TemplateData;
import com.sap.engine.configtool.visual.images.ImageHolder;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.TreeMap;
import java.util.TreeSet;

import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * Owns its own DefaultTreeModel, and structural insertions go through model.insertNodeInto so the
 * view receives node-inserted events.
 */
public class ClusterTree extends JTree {

	/**
	 * Register the icons for collapsed, expanded, open and closed nodes in the visual tree.
	 */
	static {
		// These are application-wide UIManager defaults, so they affect every JTree whose UI is
		// installed afterwards, not just this class.
		UIManager.put("Tree.collapsedIcon", ImageHolder.PLUS_ICON);
		UIManager.put("Tree.expandedIcon", ImageHolder.MINUS_ICON);
		UIManager.put("Tree.openIcon", ImageHolder.MINUS_ICON);
		UIManager.put("Tree.closedIcon", ImageHolder.PLUS_ICON);
	}

	/**
	 * Hidden root of type 0 with no user object; cluster data and security storage nodes are its
	 * direct children and are told apart by type in the clear methods.
	 */
	private ClusterTreeNode root;

	/**
	 * updateTree and the clear methods call setRoot with this same root so that the model fires a
	 * structure change and the view reloads.
	 */
	private DefaultTreeModel model;
	
	/**
	 * Log categories group node for each template or instance, keyed by level joined with name (a
	 * level 40 and name "A" give "40A"); used for controllers whose names start with a backslash.
	 */
	private Map categoriesNodesMap;
	/**
	 * Log locations group node with the same key scheme; used for every controller name that does
	 * not start with a backslash.
	 */
	private Map locationsNodesMap;
	/**
	 * Log destinations group node per level-plus-name key, read by addLogDestination and
	 * removeLogDestination.
	 */
	private Map destinationsNodesMap;
	/**
	 * Log formatters group node per level-plus-name key, read by addLogFormatter and
	 * removeLogFormatter.
	 */
	private Map formattersNodesMap;
	/**
	 * Instance id mapped to its TemplateData, filled in addInstances; supplies the level data for
	 * copies made when a level-30 item is mirrored to instances.
	 */
	private Map instanceTemplateData;
	
	/**
	 * Sorted ids of the instances of the template handled last in addInstances, which replaces
	 * this set for every template; level-30 add and remove iterate it.
	 */
	private Set instanceIds;

	/**
	 * Constructs a tree, which can be used as cluster data or security storage
	 * data visualization component.
	 */
	public ClusterTree() {
		super();
		
		categoriesNodesMap = new HashMap();
		locationsNodesMap = new HashMap();
		destinationsNodesMap = new HashMap();
		formattersNodesMap = new HashMap();
		instanceTemplateData = new HashMap();
		instanceIds = new TreeSet();
		
		// Client property read by the Metal look and feel to draw angled connector lines between
		// nodes.
		putClientProperty("JTree.lineStyle", "Angled");

		root = new ClusterTreeNode(null, 0);
		
		model = new DefaultTreeModel(root);
		setModel(model);

		setCellRenderer(new ClusterTreeCellRenderer());
		// Single selection keeps one selected path, which the add methods replace when they select
		// a new node.
		getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
		setShowsRootHandles(true);
		// With the root hidden and root handles shown, the top-level data nodes appear as
		// first-level entries with their own expand handles.
		setRootVisible(false);
		setEditable(false);
	}

	/**
	 * Updates the tree with specific clusterData object. If clusterData is null
	 * then the existing cluster data is only removed from the tree.
	 * 
	 * @param clusterData
	 *            - ClusterData object.
	 */
	public void updateTree(ClusterData clusterData) {
		// Only children that are not security storage nodes are removed, so a loaded security
		// storage node survives a cluster reload.
		clearClusterData();

		if (clusterData != null) {
			ClusterTreeNode clusterDataNode = new ClusterTreeNode(clusterData, 1);
			// Appended after any existing children, so a security storage node that is already
			// present stays above the cluster data node.
			model.insertNodeInto(clusterDataNode, root, root.getChildCount());

			addTemplates(clusterDataNode, clusterData.getTemplates());
		}

		model.setRoot(root);
	}

	/**
	 * Here root is the cluster data node and shadows the field; templates are visited in TreeMap
	 * key order, so they appear sorted by name.
	 */
	private void addTemplates(ClusterTreeNode root, TreeMap templates) {
		for (Iterator iter = templates.keySet().iterator(); iter.hasNext(); ) {
			String name = (String) iter.next();
			Template template = (Template) templates.get(name);
			TemplateData defaultTemplate = template.getDefaultTemplate();
			TemplateData customTemplate = template.getCustomTemplate();
			
			// A template without a custom template gets no node at all, and neither do its
			// instances.
			if (customTemplate != null) {
				// The node wraps the whole Template, but its label is the default template's
				// display name.
				ClusterTreeNode templateNode = new ClusterTreeNode(template, 4,
					defaultTemplate.getDisplayName());

				model.insertNodeInto(templateNode, root, root.getChildCount());

				// The call order fixes the child order: log configuration, applications, managers,
				// services, then instances.
				addLogConfiguration(templateNode, customTemplate);
				addAplications(customTemplate, templateNode);
				
				addManagersAndServices(templateNode, customTemplate);
				
				addInstances(templateNode, template);
			}
		}
	}

	/**
	 * Adds two sibling group nodes, managers (type 7) and then services (type 8), each holding one
	 * node per map entry labelled with its key; service entries are read as ManagerData too.
	 */
	private void addManagersAndServices(ClusterTreeNode root, TemplateData template) {
		TreeMap managers = template.getManagers();
		
		ClusterTreeNode managersNode = new ClusterTreeNode(managers, 7);
		model.insertNodeInto(managersNode, root, root.getChildCount());
		
		for (Iterator iter = managers.keySet().iterator(); iter.hasNext(); ) {
			String name = (String) iter.next();
			ManagerData manager = (ManagerData) managers.get(name);
			
			ClusterTreeNode managerNode = new ClusterTreeNode(manager, 9, name);
			model.insertNodeInto(managerNode, managersNode, managersNode.getChildCount());
		}
		
		TreeMap services = template.getServices();
		
		ClusterTreeNode servicesNode = new ClusterTreeNode(services, 8);
		model.insertNodeInto(servicesNode, root, root.getChildCount());
		
		for (Iterator iter = services.keySet().iterator(); iter.hasNext(); ) {
			String name = (String) iter.next();
			ManagerData service = (ManagerData) services.get(name);
			
			ClusterTreeNode serviceNode = new ClusterTreeNode(service, 10, name);
			model.insertNodeInto(serviceNode, servicesNode, servicesNode.getChildCount());
		}
	}

	/**
	 * Takes the template first and the parent second, unlike its sibling methods, and builds three
	 * levels: an applications group wrapping the vendors map, a node per vendor, and under each
	 * vendor a node per application, all in key order.
	 */
	private void addAplications(TemplateData template, ClusterTreeNode root) {
		TreeMap vendors = template.getAppVendors();
		
		ClusterTreeNode applicationsNode = new ClusterTreeNode(vendors, 12);
		model.insertNodeInto(applicationsNode, root, root.getChildCount());
		
		for (Iterator iter = vendors.keySet().iterator(); iter.hasNext(); ) {
			String vendorName = (String) iter.next();
			ApplicationVendor vendor = (ApplicationVendor) vendors.get(vendorName);
			ClusterTreeNode vendorNode = new ClusterTreeNode(vendor, 13, vendorName);				
			model.insertNodeInto(vendorNode, applicationsNode, applicationsNode.getChildCount());
			
			TreeMap applications = vendor.getApplications();
			
			for (Iterator iter2 = applications.keySet().iterator(); iter2.hasNext(); ) {
				String appName = (String) iter2.next();
				ApplicationData application = (ApplicationData) applications.get(appName);
				
				ClusterTreeNode applicationNode = new ClusterTreeNode(application, 
						14, appName);
				model.insertNodeInto(applicationNode, vendorNode, vendorNode.getChildCount());
			}
		}
	}

	/**
	 * Wraps the TemplateData itself in the log configuration node, then fills it with categories
	 * and locations, destinations and formatters; the called methods register their group nodes in
	 * the maps, so this must run before any public add or remove for that level.
	 */
	private void addLogConfiguration(ClusterTreeNode root, TemplateData template) {
		ClusterTreeNode logConfigurationNode = new ClusterTreeNode(template, 15);

		model.insertNodeInto(logConfigurationNode, root, root.getChildCount());

		addLogControllers(logConfigurationNode, template);
		addLogDestinations(logConfigurationNode, template);
		addLogFormatters(logConfigurationNode, template);
	}

	private void addLogControllers(ClusterTreeNode root, TemplateData template) {
		// Shared key for both controller groups, so one key locates either group depending on the
		// controller name.
		String key = template.getLevel() + template.getName();
		
		TreeMap logCategories = template.getLogCategories();
		
		ClusterTreeNode logCategoriesNode = new ClusterTreeNode(logCategories, 16);
		model.insertNodeInto(logCategoriesNode, root, root.getChildCount());
	
		addLogControllers(logCategoriesNode, logCategories);
		
		categoriesNodesMap.put(key, logCategoriesNode);
		
		TreeMap logLocations = template.getLogLocations();
		
		ClusterTreeNode logLocationsNode = new ClusterTreeNode(logLocations, 17);
		model.insertNodeInto(logLocationsNode, root, root.getChildCount());
		
		addLogControllers(logLocationsNode, logLocations);
		
		locationsNodesMap.put(key, logLocationsNode);
	}

	private void addLogControllers(ClusterTreeNode logControllersRoot, TreeMap controllers) {
		// A sorted copy of the names is iterated; because missing ancestors are created as
		// placeholders and filled later, the result does not depend on meeting a parent before its
		// children.
		for (Iterator iter = new TreeSet(controllers.keySet()).iterator(); iter.hasNext(); ) {
			String controllerName = (String) iter.next();
			LogControllerData controllerData = (LogControllerData) controllers.get(controllerName);	
			addLogController(logControllersRoot, controllerData);
		}
	}

	/**
	 * Places a controller by its hierarchical name: getNodeNames splits it into segments,
	 * findLastNode walks or creates every segment but the last, and the last segment becomes the
	 * label. If a node with that label already exists under the parent, it takes the data instead
	 * of getting a duplicate sibling. Returns the node so callers can select it.
	 */
	private ClusterTreeNode addLogController(ClusterTreeNode logControllersRoot, LogControllerData controllerData) {
		String name = controllerData.getName();
		String[] nodeNames = getNodeNames(name);
		String nodeName = nodeNames[nodeNames.length - 1];
		
		ClusterTreeNode parentNode = findLastNode(logControllersRoot, nodeNames);

		ClusterTreeNode controllerNode = getChildNode(parentNode, nodeName);
		if (controllerNode == null) {
			controllerNode = new ClusterTreeNode(controllerData, 18,
					nodeName);
			model.insertNodeInto(controllerNode, parentNode, parentNode.getChildCount());
		} else {
			// Fills a placeholder created earlier by findChildNode, or replaces the data of a node
			// with the same label; its children stay in place.
			controllerNode.setUserObject(controllerData);
		}

		return controllerNode;
	}

	/**
	 * Linear search of direct children by visual name, returning null when none match, which tells
	 * callers to create a node.
	 */
	private ClusterTreeNode getChildNode(ClusterTreeNode parentNode, String childName) {
		Enumeration children = parentNode.children();
		
		while (children.hasMoreElements()) {
			ClusterTreeNode child = (ClusterTreeNode) children.nextElement();
			
			if (child.getVisualName().equals(childName)) {
				return child;
			}
		}

		return null;
	}
	
	/**
	 * The item is added under its own level with selection; for level 30 the instance copies are
	 * added without selection so the selection stays on the item the user added.
	 */
	public void addLogController(LogControllerData controllerData) {
		String key = controllerData.getLevelType() + controllerData.getLevelId();
		
		addLogController(controllerData, key, true);
		
		// controllers of level 30 are also added to every instance (level 40)
		if (controllerData.getLevelType() == 30) {
			// One copy is made outside the loop, and its level id and level data are overwritten
			// for each instance before it is added.
			LogControllerData descendantData = new LogControllerData(controllerData);
			descendantData.empty();
			descendantData.setLevelType(40);
			
			for (Iterator iter = instanceIds.iterator(); iter.hasNext(); ) {
				String instId = (String) iter.next();
				
				// An int plus a String concatenates, so instance "A" gives key "40A".
				key = 40 + instId;
				
				descendantData.setLevelId(instId);
				descendantData.setLevelData((TemplateData) instanceTemplateData.get(instId));
				addLogController(descendantData, key, false);
			}
		}
	}

	private void addLogController(LogControllerData controllerData, String key, boolean select) {
		ClusterTreeNode logControllersRoot;
		String name = controllerData.getName();
		
		// A leading backslash marks a category; the group node is taken straight from the map, so
		// the key must have been registered by updateTree.
		if (name.startsWith("\\")) {
			logControllersRoot = (ClusterTreeNode) categoriesNodesMap.get(key);
		} else {
			logControllersRoot = (ClusterTreeNode) locationsNodesMap.get(key);
		} 
		
		ClusterTreeNode controllerNode = addLogController(logControllersRoot, controllerData);
		
		if (select) {
			// Selecting the path also makes JTree expand the ancestors by default, so the new node
			// becomes visible.
			setSelectionPath(new TreePath(model.getPathToRoot(controllerNode)));
		}
	}

	/**
	 * For level 30 the item is removed from each instance's level-40 group first, then from its
	 * own level.
	 */
	public void removeLogController(LogControllerData controllerData) {
		if (controllerData.getLevelType() == 30) {
			for (Iterator iter = instanceIds.iterator(); iter.hasNext(); ) {
				String instId = (String) iter.next();
				String key = 40 + instId;
				
				removeLogController(controllerData, key);
			}
		} 
		
		String key = controllerData.getLevelType() + controllerData.getLevelId();
		removeLogController(controllerData, key);
	}
	
	/**
	 * Finds the parent with the same path walk as adding, which may create placeholder nodes for
	 * missing segments, then scans its children for data whose full name equals the controller
	 * name.
	 */
	private void removeLogController(LogControllerData controllerData, String key) {
		String controllerName = controllerData.getName();
		
		Map controllersNodesMap;
		if (controllerName.startsWith("\\")) {
			controllersNodesMap = categoriesNodesMap;
		} else {
			controllersNodesMap = locationsNodesMap;
		} 
		
		ClusterTreeNode logControllersNode = (ClusterTreeNode) controllersNodesMap.get(key);
	
		String[] nodeNames = getNodeNames(controllerName);
		ClusterTreeNode parentNode = findLastNode(logControllersNode, nodeNames);
		
		ClusterTreeNode controllerNode = null;
		
		Enumeration children = parentNode.children();
		
		while (children.hasMoreElements()) {
			controllerNode = (ClusterTreeNode) children.nextElement();				
			Object userObject = controllerNode.getUserObject();
			
			LogControllerData userdata = (LogControllerData) userObject;
			
			// Placeholders have a null user object and are skipped by the null check.
			if (userdata != null && userdata.getName().equals(controllerName)) {
				break;
			}
		}
			
		if (controllerNode != null) {
			// A leaf is detached; a node with children becomes a placeholder by dropping its data,
			// so its descendants stay visible.
			if (controllerNode.isLeaf()) {
				parentNode.remove(controllerNode);
			} else {
				controllerNode.setUserObject(null);
			}
			
			// The removal goes straight to the node rather than through the model, so updateUI is
			// called to refresh the displayed tree.
			updateUI();
		}
	}

	/**
	 * Walks nodeNames from the first to the second-to-last entry, creating any missing segment.
	 * For "com.x", names are ["Root Location", "com", "x"], so it returns the "com" node under
	 * "Root Location", creating either if absent; a one-element array returns the group node
	 * itself.
	 */
	private ClusterTreeNode findLastNode(ClusterTreeNode logControllersRoot, String[] nodeNames) {
		ClusterTreeNode node = logControllersRoot;
		
		for (int i = 0; i < nodeNames.length - 1; i++) {
			node = findChildNode(node, nodeNames[i]);
		}
		
		return node;
	}

	/**
	 * Returns the child with that label, or appends a new placeholder of the controller node type
	 * (18) with no user object.
	 */
	private ClusterTreeNode findChildNode(ClusterTreeNode parent, String visibleName) {
		ClusterTreeNode child = getChildNode(parent, visibleName);
		if (child == null) {
			child = new ClusterTreeNode(null, 18,
					visibleName);
			model.insertNodeInto(child, parent, parent.getChildCount());
		}
		
		return child;
	}

	/**
	 * Turns a controller name into labels from a synthetic root down. "*" becomes just ["Root
	 * Location"], the same node every location path starts from. A name starting with a backslash
	 * splits on backslashes under "Root Category", so \a\b gives ["Root Category", "a", "b"]; any
	 * other name splits on dots under "Root Location".
	 */
	private String[] getNodeNames(String name) {
		if ("*".equals(name)) {
			return new String[] { "Root Location" };
		}
			
		String delim;
		String root;
		
		if (name.startsWith("\\")) {
			delim = "\\";
			root = "Root Category";
		} else {
			delim = ".";
			root = "Root Location";
		}
			
		StringTokenizer tokenizer = new StringTokenizer(name, delim);
		
		// One extra slot holds the root label; StringTokenizer skips empty tokens, so repeated
		// delimiters add no segments, and a name made only of delimiters yields just the root
		// label.
		String[] res = new String[tokenizer.countTokens() + 1];
		res[0] = root;
			
		for (int i = 1; i < res.length; i++) {
			res[i] = tokenizer.nextToken();
		}

		return res;
	}

	/**
	 * Registers the destinations group under the same level-plus-name key as the controller
	 * groups, then appends children in map key order.
	 */
	private void addLogDestinations(ClusterTreeNode root, TemplateData template) {
		TreeMap logDestinations = template.getLogDestinations();
		
		ClusterTreeNode logDestinationsNode = new ClusterTreeNode(logDestinations, 19);
		model.insertNodeInto(logDestinationsNode, root, root.getChildCount());
		
		String key = template.getLevel() + template.getName();
		destinationsNodesMap.put(key, logDestinationsNode);
		
		for (Iterator iter = logDestinations.keySet().iterator(); iter.hasNext(); ) {
			String destinationName = (String) iter.next();
			LogDestinationData destination = (LogDestinationData) logDestinations.get(destinationName);	
			addLogDestination(logDestinationsNode, destination);
		}
	}

	/**
	 * Always appends a new node labelled with the destination name; there is no check for an
	 * existing label as there is for controllers.
	 */
	private ClusterTreeNode addLogDestination(ClusterTreeNode logDestinationsNode, 
											  LogDestinationData destinationData) {
		ClusterTreeNode destinationNode = new ClusterTreeNode(destinationData, 20,
				destinationData.getName());
		model.insertNodeInto(destinationNode, logDestinationsNode, logDestinationsNode.getChildCount());
		
		return destinationNode;
	}
	
	/**
	 * Same scheme as addLogController, except that a fresh, emptied copy is built for each
	 * instance.
	 */
	public void addLogDestination(LogDestinationData destinationData) {
		String key = destinationData.getLevelType() + destinationData.getLevelId();
		addLogDestination(destinationData, key, true);
		
		if (destinationData.getLevelType() == 30) {
			for (Iterator iter = instanceIds.iterator(); iter.hasNext(); ) {
				String instanceId = (String) iter.next();
				
				LogDestinationData descendantData = 
					new LogDestinationData(destinationData);
				descendantData.empty();
				descendantData.setLevelType(40);
				
				key = 40 + instanceId;
				
				descendantData.setLevelId(instanceId);
				descendantData.setLevelData((TemplateData) instanceTemplateData.get(instanceId));
				addLogDestination(descendantData, key, false);
			}
		}
	}

	private void addLogDestination(LogDestinationData destinationData, String key, 
			boolean select) {
		// The group is taken straight from the map, so the key must already be registered.
		ClusterTreeNode logDestinationsNode = 
			(ClusterTreeNode) destinationsNodesMap.get(key);
		
		ClusterTreeNode destinationNode = 
			addLogDestination(logDestinationsNode, destinationData);
		
		if (select) {
			setSelectionPath(new TreePath(model
					.getPathToRoot(destinationNode)));
		}
	}

	/**
	 * For level 30 the item is removed from every instance first, then from its own level.
	 */
	public void removeLogDestination(LogDestinationData destinationData) {
		if (destinationData.getLevelType() == 30) {
			for (Iterator iter = instanceIds.iterator(); iter.hasNext(); ) {
				String instanceId = (String) iter.next();
				
				String key = 40 + instanceId;
				removeLogDestination(destinationData, key);
			}
		} 
		
		String key = destinationData.getLevelType() + destinationData.getLevelId();
		removeLogDestination(destinationData, key);
	}

	/**
	 * Scans the destinations group for a child whose data has the same name, then detaches it
	 * directly from the node and calls updateUI, because the model is bypassed.
	 */
	private void removeLogDestination(LogDestinationData destinationData, String key) {
		ClusterTreeNode logDestinationsNode = 
			(ClusterTreeNode) destinationsNodesMap.get(key);
		ClusterTreeNode destinationNode = null;
		Enumeration children = logDestinationsNode.children();
		
		while (children.hasMoreElements()) {
			destinationNode = (ClusterTreeNode) children.nextElement();
			
			Object userObject = destinationNode.getUserObject();
			LogDestinationData userdata = (LogDestinationData) userObject;
			
			if (userdata != null && userdata.getName().equals(destinationData.getName())) {
				break;
			}
		}

		if (destinationNode != null) {
			logDestinationsNode.remove(destinationNode);
			updateUI();
		}
	}

	/**
	 * Mirrors addLogDestinations for formatters: the group node is registered under the
	 * level-plus-name key and filled in key order.
	 */
	private void addLogFormatters(ClusterTreeNode root, TemplateData template) {
		TreeMap logFormatters = template.getLogFormatters();
		
		ClusterTreeNode logFormattersNode = new ClusterTreeNode(logFormatters, 21);
		model.insertNodeInto(logFormattersNode, root, root.getChildCount());
		
		String key = template.getLevel() + template.getName();
		formattersNodesMap.put(key, logFormattersNode);
		
		for (Iterator iter = logFormatters.keySet().iterator(); iter.hasNext(); ) {
			String formatterName = (String) iter.next();
			LogFormatterData formatter = (LogFormatterData) logFormatters.get(formatterName);	
			addLogFormatter(logFormattersNode, formatter);
		}
	}

	/**
	 * Always appends a new node labelled with the formatter name, without looking for an existing
	 * one.
	 */
	private ClusterTreeNode addLogFormatter(ClusterTreeNode logFormattersNode, LogFormatterData formatterData) {
		ClusterTreeNode formatterNode = new ClusterTreeNode(formatterData, 22,
				formatterData.getName());
		model.insertNodeInto(formatterNode, logFormattersNode, logFormattersNode.getChildCount());
		
		return formatterNode;
	}
	
	/**
	 * Same scheme as addLogDestination: selected at its own level, plus a fresh, emptied level-40
	 * copy per instance for level 30.
	 */
	public void addLogFormatter(LogFormatterData formatterData) {
		String key = formatterData.getLevelType() + formatterData.getLevelId();
		addLogFormatter(formatterData, key, true);
		
		if (formatterData.getLevelType() == 30) {
			for (Iterator iter = instanceIds.iterator(); iter.hasNext(); ) {
				String instanceId = (String) iter.next();
				
				LogFormatterData descendantData = 
					new LogFormatterData(formatterData);
				descendantData.empty();
				descendantData.setLevelType(40);
				
				key = 40 + instanceId;
				
				descendantData.setLevelId(instanceId);
				descendantData.setLevelData((TemplateData) instanceTemplateData.get(instanceId));
				addLogFormatter(descendantData, key, false);
			}
		}
	}

	private void addLogFormatter(LogFormatterData formatterData, String key, 
			boolean select) {
		ClusterTreeNode logFormattersNode = 
			(ClusterTreeNode) formattersNodesMap.get(key);
		
		ClusterTreeNode formatterNode = 
			addLogFormatter(logFormattersNode, formatterData);
		
		if (select) {
			setSelectionPath(new TreePath(model
					.getPathToRoot(formatterNode)));
		}
	}

	/**
	 * For level 30 the item is removed from every instance first, then from its own level.
	 */
	public void removeLogFormatter(LogFormatterData formatterData) {
		if (formatterData.getLevelType() == 30) {
			for (Iterator iter = instanceIds.iterator(); iter.hasNext(); ) {
				String instanceId = (String) iter.next();
				
				String key = 40 + instanceId;
				removeLogFormatter(formatterData, key);
			}
		} 
		
		String key = formatterData.getLevelType() + formatterData.getLevelId();
		removeLogFormatter(formatterData, key);
	}

	private void removeLogFormatter(LogFormatterData formatterData, String key) {
		// Looks the group up by key, then matches children by formatter name, skipping nodes
		// without data.
		ClusterTreeNode logFormattersNode = (ClusterTreeNode) formattersNodesMap.get(key);
		ClusterTreeNode formatterNode = null;
		Enumeration children = logFormattersNode.children();
		
		while (children.hasMoreElements()) {
			formatterNode = (ClusterTreeNode) children.nextElement();
			
			Object userObject = formatterNode.getUserObject();
			LogFormatterData userdata = (LogFormatterData) userObject;
			
			if (userdata != null && userdata.getName().equals(formatterData.getName())) {
				break;
			}
		}

		if (formatterNode != null) {
			logFormattersNode.remove(formatterNode);
			// The node is removed directly rather than through the model, so the view is refreshed
			// with updateUI.
			updateUI();
		}
	}

	private void addInstances(ClusterTreeNode root, Template template) {
		TreeMap instances = template.getInstances();
		// Replaces instanceIds with this template's instance ids in sorted order, so after
		// updateTree the set holds the ids of the last template processed.
		instanceIds = new TreeSet(instances.keySet());
		
		for (Iterator iter = instanceIds.iterator(); iter.hasNext(); ) {
			String name = (String) iter.next();
			TemplateData instance = (TemplateData) instances.get(name);
			
			Properties profile = instance.getProfile();
			String hostName = (profile == null) ? null : profile.getProperty("INSTANCE_HOST");
			// Example: instance "A" with INSTANCE_HOST "h1" is labelled "A (h1)"; a missing
			// profile or property gives "A (n.a.)".
			hostName = (hostName == null) ? "(n.a.)" : '(' + hostName + ')';
			
			// Recorded so that level-30 mirroring can attach this instance's TemplateData to the
			// copies it makes.
			instanceTemplateData.put(name, instance);

			ClusterTreeNode instanceNode = new ClusterTreeNode(instance,
					6, name + ' ' + hostName);

			model.insertNodeInto(instanceNode, root, root.getChildCount());

			// Registers this instance's group nodes under its own level-plus-name key; the
			// level-40 keys built in the public add and remove methods expect to find them there.
			addLogConfiguration(instanceNode, instance);
			
			addAplications(instance, instanceNode);
			
			addManagersAndServices(instanceNode, instance);
		}
	}

	/**
	 * Updates the tree with specific secStoreData object. If ssData is
	 * null then the existing security storage data is only removed from the tree.
	 * 
	 * @param ssData
	 *            - SecStoreData object.
	 */
	public void updateTree(SecStoreData ssData) {
		// Only security storage nodes are removed, so cluster data stays; the new node is appended
		// after any existing children.
		clearSecStoreData();

		if (ssData != null) {
			ClusterTreeNode node = new ClusterTreeNode(ssData,
					2);
			model.insertNodeInto(node, root, root.getChildCount());
		}

		model.setRoot(root);
	}

	/**
	 * Removes every top-level node except the security storage node (type 2).
	 */
	private void clearClusterData() {
		// Iterates from the last index down, so removing a child does not shift the indexes still
		// to visit.
		for (int i = root.getChildCount() - 1; i >= 0; i--) {
			ClusterTreeNode node = (ClusterTreeNode) root.getChildAt(i);
			if (node.getType() != 2) {
				node.removeFromParent();
				node = null;
			}
		}

		// removeFromParent fires no model events, so setRoot is used to make the view reload.
		model.setRoot(root);
	}

	/**
	 * Removes the top-level security storage nodes (type 2).
	 */
	private void clearSecStoreData() {
		// Same backward scan as clearClusterData, but it keeps everything except type 2.
		for (int i = root.getChildCount() - 1; i >= 0; i--) {
			ClusterTreeNode node = (ClusterTreeNode) root.getChildAt(i);
			if (node.getType() == 2) {
				node.removeFromParent();
				node = null;
			}
		}

		model.setRoot(root);
	}

	/**
	 * Removes the top-level UME data nodes (type 3).
	 */
	private void clearUmeData() {
		// Same backward scan, matching type 3.
		for (int i = root.getChildCount() - 1; i >= 0; i--) {
			ClusterTreeNode node = (ClusterTreeNode) root.getChildAt(i);
			if (node.getType() == 3) {
				node.removeFromParent();
				node = null;
			}
		}

		model.setRoot(root);
	}

	/**
	 * Selects node in the Tree.
	 * 
	 * @param path -
	 *            the '/'-separated path below the cluster data node
	 * @return true if select was successful, else return false
	 */
	public boolean select(String path) {
		// saves the tree path to a destination node that later will be used to
		// make selection in the tree
		ArrayList list = new ArrayList();

		list.add(root);

		// The first level below root is found by the visual name "cluster-data"; for path "a/b"
		// the TreePath becomes root, that node, "a", "b".
		ClusterTreeNode node = getNode(root, "cluster-data");

		list.add(node);

		// splits the path using '/' as delim
		StringTokenizer st = new StringTokenizer(path, "/");

		while (st.hasMoreTokens()) {
			String token = st.nextToken();

			// finds node with name token contained in the current node
			node = getNode(node, token);

			// Because getNode falls back to the last child, null arises only when the current node
			// has no children.
			if (node == null) {
				// no such node
				return false;
			}
			list.add(node);
		}

		// creates TreePath and sets it as path to be selected
		setSelectionPath(new TreePath(list.toArray()));

		return true;
	}

	/**
	 * Return direct child of "parentNode" named with "nodeName"
	 * 
	 * @param parentNode -
	 *            the parent node
	 * @param nodeName -
	 *            the name of the node to be searched
	 * @return the node if it's found, otherwise the last child, or null if
	 *         there are no children
	 */
	private ClusterTreeNode getNode(ClusterTreeNode parentNode, String nodeName) {
		ClusterTreeNode result = null;

		int childCount = parentNode.getChildCount();

		for (int i = 0; i < childCount; i++) {
			result = (ClusterTreeNode) parentNode.getChildAt(i);
			String currentChildName = result.getVisualName();
			// Exact, case-sensitive comparison of visual names, stopping at the first match.
			if (currentChildName.equals(nodeName)) {
				break;
			}
		}
		return result;
	}

}
