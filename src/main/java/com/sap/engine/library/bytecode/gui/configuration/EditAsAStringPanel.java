/*
 * Swing panel with fields for one property name and its original and current string values.
 */
package com.sap.engine.library.bytecode.gui.configuration;

import javax.swing.JPanel;

final class EditAsAStringPanel extends JPanel {
 private String propertyName;
 private String originalPropertyValue;
 private String currentPropertyValue;

 void setData(String propertyName, String originalPropertyValue) {
 }
}
