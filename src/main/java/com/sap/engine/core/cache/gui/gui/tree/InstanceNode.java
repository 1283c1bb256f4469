/*
 * Tree node with the instance icon that stands for one cache configuration and holds that
 * configuration.
 */
package com.sap.engine.core.cache.gui.gui.tree;

import com.sap.engine.core.cache.gui.data.CacheConfiguration;

public final class InstanceNode extends AbstractNode {
	
	private CacheConfiguration cacheConfiguration = null;
	
	public InstanceNode(String name) {
		super(name, ImageHolder.INSTANCE_ICON);
	}
	
	public final CacheConfiguration getCacheConfiguration() {
		return cacheConfiguration;
	}
	
	public final void setCacheConfiguration(CacheConfiguration cacheConfiguration) {
		this.cacheConfiguration = cacheConfiguration;
	}
	
	/**
	 * The copy keeps the name and shares the same configuration object, but has no children.
	 */
	public Object clone() {
		InstanceNode result = new InstanceNode(name);
		result.setCacheConfiguration(cacheConfiguration);
		return result;
	}
	
}
