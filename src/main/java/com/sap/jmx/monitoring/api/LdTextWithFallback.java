package com.sap.jmx.monitoring.api;

/**
 * A text a resource reports, with the default (untranslated) text to fall back on.
 */
public interface LdTextWithFallback {

  String getDefaultText();
}
