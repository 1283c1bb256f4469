/*
 * Tree node for one cache region, with no icon, that holds the CacheRegion it stands for.
 */
package com.sap.engine.core.cache.gui.gui.tree;

import com.sap.engine.core.cache.gui.data.CacheRegion;

public final class CacheRegionNode extends AbstractNode {
	
	private CacheRegion region = null;
	
	public CacheRegionNode(String name) {
		super(name, null);
	}
	
	public final CacheRegion getRegion() {
		return region;
	}
	
	public final void setRegion(CacheRegion region) {
		this.region = region;
	}
	
	/**
	 * The copy shares the same CacheRegion object and has no children.
	 */
	public Object clone() {
		CacheRegionNode result = new CacheRegionNode(name);
		result.setRegion(region);
		return result;
	}
	
}
