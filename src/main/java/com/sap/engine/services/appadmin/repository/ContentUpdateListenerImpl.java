package com.sap.engine.services.appadmin.repository;

import com.sap.engine.services.appadmin.cimom.ModelCache;
import com.sap.engine.services.appadmin.content.event.ContentUpdateListener;

public class ContentUpdateListenerImpl implements ContentUpdateListener {
	
	/**
	 * Both flags start true, so the first read and the first object name lookup always refresh.
	 */
	private boolean shouldRefresh = true;
	private boolean objNamesRefresh = true;

	/**
	 * Marks the read data and object names as stale and invalidates the model cache.
	 */
	@Override
	public void contentDeployed() {
		shouldRefresh = true;
		objNamesRefresh  = true;
		// The model cache is cleared at once, while the flags only ask the readers to rebuild on
		// their next call.
		ModelCache.getModelCache().invalidate();
	}

	/**
	 * Marks the read data as refreshed.
	 */
	public void setRefreshed() {
		shouldRefresh = false;
	}
	
	/**
	 * Marks the object names as refreshed.
	 */
	public void setObjectNamesRefreshed() {
		objNamesRefresh = false;
	}
	
	public boolean shouldRefresh() {
		return shouldRefresh;
	}
	
	public boolean refreshObjectNames() {
		return objNamesRefresh;
	}

}
