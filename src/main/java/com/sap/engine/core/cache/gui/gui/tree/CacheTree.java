/*
 * Swing tree view of a cluster cache configuration under a fixed 'cluster-cache' root. The
 * constructor sets single selection, a visible root and no editing. updateTree then appends
 * content through the DefaultTreeModel, so views are notified of each insertion. Each
 * configuration becomes an InstanceNode with one CacheRegionNode child per region, built by
 * addInstanceNode, and templates and per-vendor applications are grouped under TemplatesNode
 * folders.
 */
package com.sap.engine.core.cache.gui.gui.tree;

import com.sap.engine.core.cache.gui.data.CacheConfiguration;
import com.sap.engine.core.cache.gui.data.CacheRegion;
import com.sap.engine.core.cache.gui.data.ClusterCacheConfiguration;
import com.sap.engine.core.cache.gui.lib.gui.tree.Tree;

import java.util.Iterator;
import java.util.TreeMap;

import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeSelectionModel;

public final class CacheTree extends Tree {
	
	private static final String ROOT_NODE_NAME         = "cluster-cache";
	private static final String TEMPLATES_NODE_NAME    = "templates";
	private static final String CUSTOM_GLOBAL_NODE_NAME= "custom-global";
	private static final String APPLICATIONS_NODE_NAME = "applications";
	
	private AbstractNode rootNode = null;
	private DefaultTreeModel model = null;
	
	public CacheTree() {
		super();
		setCellRenderer(new CacheTreeCellRenderer());
		getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
		rootNode = new AbstractNode(ROOT_NODE_NAME, null);
		model = new DefaultTreeModel(rootNode);
		setModel(model);
		setShowsRootHandles(true);
		setEditable(false);
		setRootVisible(true);
	}
	
	/**
	 * Adds, in this order, a 'templates' folder, the custom global configuration directly under
	 * the root, and an 'applications' folder with one subfolder per vendor. A folder whose map is
	 * empty is left out, as is a vendor with no applications; entries follow the key order of each
	 * TreeMap.
	 */
	public void updateTree(ClusterCacheConfiguration ccc) {
		TreeMap templates = ccc.getTemplateConfigurations();
		if (templates.size() != 0) {
			TemplatesNode templatesNode = new TemplatesNode(TEMPLATES_NODE_NAME);
			for(Iterator templatesIterator = templates.values().iterator(); templatesIterator.hasNext();) {
				addInstanceNode(templatesNode, (CacheConfiguration)templatesIterator.next());
			}
			model.insertNodeInto(templatesNode, rootNode, rootNode.getChildCount());
		}
		addInstanceNode(rootNode, ccc.getCustomGlobalConfiguration());

		TreeMap vendors = ccc.getVendors();
		if (vendors.size() != 0) {
			TemplatesNode vendorsNode = new TemplatesNode(APPLICATIONS_NODE_NAME);
			for(Iterator vendorNames = vendors.keySet().iterator(); vendorNames.hasNext();) {
				String vendorName = (String)vendorNames.next();
				// Each vendor maps to its own TreeMap of application configurations.
				TreeMap applications = (TreeMap)vendors.get(vendorName);
				if (applications.size() != 0) {
					TemplatesNode vendorNode = new TemplatesNode(vendorName);
					for(Iterator applicationsIterator = applications.values().iterator(); applicationsIterator.hasNext();) {
						addInstanceNode(vendorNode, (CacheConfiguration)applicationsIterator.next());
					}
					model.insertNodeInto(vendorNode, vendorsNode, vendorsNode.getChildCount());
				}
			}
			model.insertNodeInto(vendorsNode, rootNode, rootNode.getChildCount());
		}
		
		// Expands the root row so that its direct children are visible.
		expandRow(0);
		model.setRoot(rootNode);
	}

	/**
	 * Inserts the instance node as the last child of parentNode, then adds one region node per
	 * entry in the iteration order of getRegions().
	 */
	private void addInstanceNode(AbstractNode parentNode, CacheConfiguration configuration) {
		InstanceNode instanceNode = new InstanceNode(configuration.getName());
		instanceNode.setCacheConfiguration(configuration);
		model.insertNodeInto(instanceNode, parentNode, parentNode.getChildCount());

		for(Iterator i = configuration.getRegions().values().iterator(); i.hasNext();) {
			CacheRegion region = (CacheRegion)i.next();
			CacheRegionNode cacheRegionNode = new CacheRegionNode(region.getName());
			cacheRegionNode.setRegion(region);
			model.insertNodeInto(cacheRegionNode, instanceNode, instanceNode.getChildCount());
		}
	}

}
