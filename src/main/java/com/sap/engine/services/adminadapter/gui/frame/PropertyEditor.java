/*
 * Contract for an editor of a Properties set: init supplies the properties and group names,
 * setEnvironment passes named context and may reject it with UnsupportedEditorException, and
 * getProperties returns the edited result.
 */
package com.sap.engine.services.adminadapter.gui.frame;

import com.sap.engine.interfaces.visual_administration.UnsupportedEditorException;

import java.util.Properties;
import java.util.Set;

public interface PropertyEditor {

  public void init(Properties properties, Set groupNames);
  public void setEnvironment(String name, Object environment) throws UnsupportedEditorException;
  public Properties getProperties();

}
