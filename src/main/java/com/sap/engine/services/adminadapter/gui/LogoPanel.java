/*
 * Shows the big logo icon centred in a panel with a lowered bevel border. The constructor builds
 * the view first, then registers the panel with LookAndFeelHandler.
 */
package com.sap.engine.services.adminadapter.gui;

import com.sap.engine.gui.LookAndFeelHandler;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.BevelBorder;

public class LogoPanel extends JPanel {

  JLabel logoLabel = new JLabel();

  public LogoPanel() {
    initView();
    LookAndFeelHandler.add(this);
  }

  protected void initView() {
     setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
     setLayout(new BorderLayout());
     logoLabel.setHorizontalAlignment(JLabel.CENTER);
     // The icon is read from ImageHolder when the view is built. If it is null, the label shows no
     // image.
     logoLabel.setIcon(ImageHolder.bigLogoIcon);
     add(logoLabel, BorderLayout.CENTER);
  }

}
