package com.sap.engine.cache.admin;

/**
 * The monitor of a cache region, as MonitorsAccessor hands it out, adds and removes it; its callers
 * call none of its members.
 */
public interface Monitor {
}
