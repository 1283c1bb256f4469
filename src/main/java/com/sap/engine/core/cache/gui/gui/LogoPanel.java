package com.sap.engine.core.cache.gui.gui;

import com.sap.engine.core.cache.gui.batch.TaskManager;
import com.sap.engine.core.cache.gui.gui.tree.AbstractNode;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Frame;

import javax.swing.JLabel;

/**
 * Placeholder panel with no editable data; apply, isChanged and updateView do nothing.
 */
public final class LogoPanel extends TreeNodePanel {

  private static final String HINT = "SAP Cache Configuration Tool";

  /**
   * Create a logo panel.
   * 
   * @param frame the main frame which contains this panel
   * @param taskManager the configuration task manager associated with this
   *          configuration modification
   */
  public LogoPanel(Frame frame, TaskManager taskManager) {
    super(frame, taskManager);
    initGui();
  }

  private final void initGui() {
    // Light grey background behind the centred logo.
    this.setBackground(new Color(204, 204, 204));
    this.setLayout(new BorderLayout());
    JLabel logoLabel = new JLabel();
    // Both alignments centre the icon however the panel is resized.
    logoLabel.setHorizontalAlignment(JLabel.CENTER);
    logoLabel.setVerticalAlignment(JLabel.CENTER);
    logoLabel.setIcon(ImageHolder.LOGO_ICON);
    this.add(logoLabel, BorderLayout.CENTER);
  }

  /*
   * (non-Javadoc)
   * 
   * @see com.sap.engine.core.cache.gui.gui.TreeNodePanel#apply()
   */
  public void apply() { /* nothing */ }

  /*
   * (non-Javadoc)
   * 
   * @see com.sap.engine.core.cache.gui.gui.TreeNodePanel#isChanged()
   */
  public boolean isChanged() { return false; }

  /*
   * (non-Javadoc)
   * 
   * @see com.sap.engine.core.cache.gui.gui.TreeNodePanel#getHint()
   */
  public String getHint() { return HINT; }

  /*
   * (non-Javadoc)
   * 
   * @see com.sap.engine.core.cache.gui.gui.TreeNodePanel#updateView(com.sap.engine.core.cache.gui.gui.tree.AbstractNode)
   */
  public void updateView(AbstractNode treeNode) { /* nothing */ }
}
