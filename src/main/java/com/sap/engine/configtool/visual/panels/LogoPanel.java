/*
 * Shows a centred logo icon on a light grey background and holds no editable state, so apply does
 * nothing and isChanged always returns false.
 */
package com.sap.engine.configtool.visual.panels;

import com.sap.engine.configtool.batch.task.TasksManager;
import com.sap.engine.configtool.visual.images.ImageHolder;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Frame;

import javax.swing.JLabel;
import javax.swing.SwingConstants;

public class LogoPanel extends ConfigPanel {
  
 public LogoPanel(Frame frame) {
   super(frame);
   initGui();
 }
  
 protected void initGui() {
   setBackground(new Color(204,204,204));
   setLayout(new BorderLayout());
   JLabel logoLabel = new JLabel();
   logoLabel.setHorizontalAlignment(SwingConstants.CENTER);
   logoLabel.setVerticalAlignment(SwingConstants.CENTER);
   logoLabel.setIcon(ImageHolder.SAP_LOGO_ICON);
   add(logoLabel, BorderLayout.CENTER);
 }
  
 //Nothing to apply
 public void apply(TasksManager manager) {
 }
  
 public boolean isChanged() {
   return false;
 }
  
 /**
  * Fixed hint text that does not depend on any data.
  */
 public String getHint() {
   return "AS Java - Config Tool";
 }
}
