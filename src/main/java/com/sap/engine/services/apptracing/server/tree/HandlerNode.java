/*
 * Wraps one TracingHandler as a leaf node under a plugin node in the tree. getProperties shows the
 * handler's toString, class name and identity hash code, which tells apart handlers of the same
 * class. performAction is the link back to the rest of the tree: browsing puts a new ObjectNode
 * under the objects root and answers with its path, while removal reaches through the parent
 * PluginNode to detach the handler from that plugin.
 */
package com.sap.engine.services.apptracing.server.tree;

import com.sap.engine.library.bytecode.tracing.TracingHandler;
import com.sap.engine.library.bytecode.tracing.TracingPlugin;
import com.sap.engine.services.apptracing.common.ActionResponse;

/**
 * Wraps a TracingHandler of a plugin, so that it appears
 * in the tree directly under the PluginNode instance.
 */
public final class HandlerNode extends AbstractNode {
		
	private static final String ACTION_REMOVE_FROM_THE_PLUGIN = "Remove from the plugin";
	private static final String ACTION_BROWSE_AS_AN_OBJECT = "Browse as an object"; 
	
	private final TracingHandler handler;

	public HandlerNode(final Tree tree, final TracingHandler handler) {
		super(tree);
		this.handler = handler;
	}

	/**
	 * The same icon is used for every handler.
	 */
	public String getIconName() { return "general/arrowright.gif"; }

	public String toString() { return handler.toString(); }
	
	public boolean isLeaf() { return true; }
	
	public String[][] getProperties() {
		return new String[][] { 
				{ "", "HandlerNode" },
				{ "toString() value", handler.toString() },
				{ "Handler class", handler.getClass().getName() },
				{ "Identity hash code", Integer.toString(System.identityHashCode(handler)) },
		};
	}
	
	/**
	 * Return the wrapped handler.
	 * 
	 * @return	the wrapped handler
	 */
	public TracingHandler getHandler() { return handler; }
	
	/**
	 * Only the browse action is offered here, although performAction also handles removal.
	 */
	public String[] getActions() {
		return new String[] {
			ACTION_BROWSE_AS_AN_OBJECT,
		};
	}
	
	/**
	 * Calls the base implementation first, then picks the branch by exact string match; any other
	 * text yields an "Unknown action" response.
	 */
	public ActionResponse performAction(final String action) {
		super.performAction(action);
		if (action.equals(ACTION_REMOVE_FROM_THE_PLUGIN)) {
			final AbstractNode parent = getParent();
			// Removal needs the parent to be a PluginNode, because only the parent gives access to
			// the plugin that holds the handler; a detached node or any other parent gets the
			// "Unable to unplug" response.
			if (parent != null && parent instanceof PluginNode) {
				final TracingPlugin plugin = ((PluginNode) parent).getPlugin();
				plugin.removeHandler(handler);
				return null; 
			}
			else {
				return new ActionResponse(3, 
						"Unable to unplug");
			}
			
		}
		else if (action.equals(ACTION_BROWSE_AS_AN_OBJECT)) {
			final ObjectNode objectNode 
				= new ObjectNode(getTree(), "Browsed handler object: ", handler, 7);
			getTree().getObjectsRootNode().addChild(objectNode);
			
			// The path array is built for the single new node, so the response points the client
			// at the browsed handler.
			final int[][] paths = getTree().getBytecodeModificationHelper()
				.convertNodesToPaths(new AbstractNode[] {objectNode}, 1);
			return new ActionResponse(4, paths);
		}
		
		return new ActionResponse(3, 
				"Unknown action");
	}
	
	public boolean isAllowingActions() { return true; }
	
}
