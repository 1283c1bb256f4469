/*
 * Opens a modal help dialog showing the bundled HTML help page. The browser panel and dialog are
 * built on the first action and stored on the shared TreePanel, so later actions show the same
 * dialog again.
 */
package com.sap.engine.services.apptracing.gui;

import com.sap.engine.library.bytecode.gui.browser.HTMLBrowserPanel;
import com.sap.engine.library.bytecode.gui.common.AbstractInternationalizedAction;
import com.sap.engine.library.bytecode.misc.GUIUtils;

import java.awt.event.ActionEvent;
import java.util.ResourceBundle;

class TreePanelClosure6 extends AbstractInternationalizedAction {

  /**
   * Holds the TreePanel class after the first lookup, so later uses skip the Class.forName call.
   */
  static Class treePanelClass;

  private final TreePanel treePanel;

  TreePanelClosure6(TreePanel treePanel, String s, ResourceBundle resourcebundle) {
    super(s, resourcebundle);
    this.treePanel = treePanel;
  }

  public void actionPerformed(ActionEvent event) {
    if (treePanel.helpPanel == null) {
      treePanel.helpPanel = new HTMLBrowserPanel();
      // The page is help/index.html, resolved relative to TreePanel's package, and its URL is
      // passed to the browser as a string.
      treePanel.helpPanel.setPage(
        (treePanelClass != null
          ? treePanelClass
          : (treePanelClass = loadClass("com.sap.engine.services.apptracing.gui.TreePanel")))
            .getResource("help/index.html")
        .toExternalForm());
      treePanel.helpDialog = GUIUtils.createJDialog(
        treePanel,
        treePanel.helpPanel,
        "Apptracing service help",
        true);
    }
    treePanel.helpDialog.show();
  }

  /**
   * Turns ClassNotFoundException into an unchecked NoClassDefFoundError with the same message, so
   * callers need not handle a checked exception.
   */
  static Class loadClass(String s) {
    try {
      return Class.forName(s);
    } catch (ClassNotFoundException classnotfoundexception) {
      throw new NoClassDefFoundError(classnotfoundexception.getMessage());
    }
  }
}
