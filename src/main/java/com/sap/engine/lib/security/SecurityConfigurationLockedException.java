package com.sap.engine.lib.security;

/**
 * Marker interface for events that are thrown when
 * security configuration files are nonmodifiable in the
 * present time.
 *
 */
public interface SecurityConfigurationLockedException  {
}
