/*
 * Read-only dialog showing a tracing plugin's pattern: its text, class name and class loader.
 */
package com.sap.engine.services.dsr.gui;

import com.sap.engine.services.dsr.res.DSRResourceAccessor;

import java.awt.Component;

final class PatternPropertiesDialog extends AbstractPropertiesDialog {

  /**
   * All three values come from the pattern fields of the given plugin info.
   */
  PatternPropertiesDialog(Component owner, TracingPluginInfo info) {
    super(owner, DSRResourceAccessor.getString("DSR_GUI_PATTERN_PROPERTIES"),
          new String[][] {
            { DSRResourceAccessor.getString("DSR_GUI_NAME"), info.getPatternName() },
            { DSRResourceAccessor.getString("DSR_GUI_CLASS_NAME"), info.getPatternClassInfo().getName() },
            { DSRResourceAccessor.getString("DSR_GUI_CLASS_LOADER"), info.getPatternClassInfo().getLoader() }
          }
    );
  }

}
