/*
 * Composite-data snapshot of an instance's number, name, ID, root directory, state text, caption,
 * template and host, all strings.
 */
package com.sap.engine.admin.model.system;

import javax.management.openmbean.CompositeData;

public interface J2EEInstanceInfo extends CompositeData {
  String getInstanceNumber();
  String getName();
  String getID();
  String getRootDirectory();
  String getStateString();
  String getCaption();
  String getTemplateName();
  String getHost();
}
