/*
 * Opens a properties dialog for one tracing plugin, handing the base dialog a localized title and
 * four rows of label and value.
 */
package com.sap.engine.services.dsr.gui;

import com.sap.engine.services.dsr.res.DSRResourceAccessor;

import java.awt.Component;

final class PluginPropertiesDialog extends AbstractPropertiesDialog
{
  PluginPropertiesDialog (final Component owner, final TracingPluginInfo info)
  {
    // Each row pairs a localized label with the plugin's value; the int unique id is turned into
    // text so every cell is a String.
    super (owner, DSRResourceAccessor.getString("DSR_GUI_PLUGIN_PROPERTIES"),
      new String[][] {
        {DSRResourceAccessor.getString("DSR_GUI_NAME"), info.getPluginName()},
        {DSRResourceAccessor.getString("DSR_GUI_CLASS_NAME"), info.getPluginClassInfo().getName()},
        {DSRResourceAccessor.getString("DSR_GUI_CLASS_LOADER"), info.getPluginClassInfo().getLoader()},
        {DSRResourceAccessor.getString("DSR_GUI_UNIQUE_ID"), Integer.toString(info.getPluginUniqueId())}
      });
  }
}
