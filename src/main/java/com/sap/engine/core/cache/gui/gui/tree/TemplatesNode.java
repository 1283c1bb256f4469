/*
 * Folder node with the templates icon, used to group other nodes.
 */
package com.sap.engine.core.cache.gui.gui.tree;

public final class TemplatesNode extends AbstractNode {
	
	public TemplatesNode(String name) {
		super(name, ImageHolder.TEMPLATES_ICON);
	}
	
}
