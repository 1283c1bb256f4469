package com.sap.engine.services.apptracing.session.service;

import java.util.Properties;

/**
 * Session trace settings, read and written as a whole Properties set. The PROP_ constants name the
 * keys.
 */
public interface TraceSettings {
  
  String PROP_SESSION_TRACE_ENABLE = "enableSessionTrace";
  String PROP_TRACKED_ACTIVITIES = "trackActivityCount";
  String PROP_URL_PARAMETER = "sessionTraceURLParam";
  
  Properties getSettings();
  boolean setSettings(Properties p);
}
