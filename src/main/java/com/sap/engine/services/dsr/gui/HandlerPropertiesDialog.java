/*
 * Read-only dialog showing the name, class name and class loader of one tracing handler.
 */
package com.sap.engine.services.dsr.gui;

import com.sap.engine.services.dsr.res.DSRResourceAccessor;

import java.awt.Component;

final class HandlerPropertiesDialog extends AbstractPropertiesDialog {

  /**
   * handlerIndex picks the same position in the plugin info's parallel handler name and class info
   * arrays.
   */
  HandlerPropertiesDialog(Component owner, TracingPluginInfo info, int handlerIndex) {
    super(owner, DSRResourceAccessor.getString("DSR_GUI_HANDLER_PROPERTIES"),
          new String[][] {
            { DSRResourceAccessor.getString("DSR_GUI_NAME"), info.getHandlerNames()[handlerIndex] },
            { DSRResourceAccessor.getString("DSR_GUI_CLASS_NAME"), info.getHandlerClassInfos()[handlerIndex].getName() },
            { DSRResourceAccessor.getString("DSR_GUI_CLASS_LOADER"), info.getHandlerClassInfos()[handlerIndex].getLoader() }
          }
    );
  }

}
