/*
 * Lazily created single builder that describes the configuration tree for undeployment storage;
 * the storage factory hands it out through getCfgBuilder.
 */
package com.sap.engine.services.dc.cm.undeploy.storage.impl;

import com.sap.engine.services.dc.util.structure.tree.CfgBuilder;
import com.sap.engine.services.dc.util.structure.tree.TreeNode;

/**
 * Class UndeployStorageCfgBuilderImpl builds the configuration entries for the undeployment storage
 */
final class UndeployStorageCfgBuilderImpl implements CfgBuilder {
    private static UndeployStorageCfgBuilderImpl INSTANCE;

    private UndeployStorageCfgBuilderImpl() {
    }

    static synchronized CfgBuilder getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new UndeployStorageCfgBuilderImpl();
        }
        return INSTANCE;
    }

    /**
     * Builds a new three-level tree on each call, deploy_controller containing offline containing
     * undeploy, so callers never share node objects.
     */
    public TreeNode getTree() {
        final TreeNode offline = new TreeNode("offline");
        offline.addLeaf(new TreeNode("undeploy"));

        final TreeNode deployController = new TreeNode("deploy_controller");
        deployController.addLeaf(offline);

        return deployController;
    }
}
