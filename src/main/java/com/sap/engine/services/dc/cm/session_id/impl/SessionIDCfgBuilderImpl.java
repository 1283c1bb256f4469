/*
 * Lazily created singleton that builds the configuration tree deploy_controller, whose child
 * session_id holds the leaves generate and active, matching the paths SessionIDLocationBuilder
 * uses.
 */
package com.sap.engine.services.dc.cm.session_id.impl;

import com.sap.engine.services.dc.util.structure.tree.CfgBuilder;
import com.sap.engine.services.dc.util.structure.tree.TreeNode;

final class SessionIDCfgBuilderImpl implements CfgBuilder {

	private static SessionIDCfgBuilderImpl INSTANCE = null;

	private SessionIDCfgBuilderImpl() {
	}

	static synchronized CfgBuilder getInstance() {
		if (null == INSTANCE) {
			INSTANCE = new SessionIDCfgBuilderImpl();
		}
		return INSTANCE;
	}

	public TreeNode getTree() {
		// Each call builds a fresh tree, so a caller can change the result without affecting later
		// calls.
		TreeNode sessionID = new TreeNode(SessionIDConstants.SESSION_ID);
		sessionID.addLeaf(new TreeNode(SessionIDConstants.GENERATE));
		sessionID.addLeaf(new TreeNode(SessionIDConstants.ACTIVE));

		TreeNode deployController = new TreeNode("deploy_controller");
		deployController.addLeaf(sessionID);

		return deployController;
	}

}
