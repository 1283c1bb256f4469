/*
 * Wraps a JTextArea in a scroll pane under a titled, etched border and exposes its text, document
 * and colors. setEnabled switches the area between an editable state with the normal colors and a
 * read-only state with the disabled colors. All four colors are kept in fields so callers can
 * change them.
 */
package com.sap.engine.services.deploy.gui.common;

import com.sap.engine.services.deploy.gui.common.additional.GuiSettings;

import java.awt.BorderLayout;
import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;
import javax.swing.text.Document;

/**
 * Titled panel holding a scrollable, word-wrapping description text area.
 */
 public class DescriptionPanel extends JPanel{
  
  protected BorderLayout borderLayout1 = new BorderLayout();
  protected JScrollPane jScrollPane1 = new JScrollPane();
  protected JTextArea descriptionTextArea = new JTextArea();

  protected Border eatchedBorder = BorderFactory.createEtchedBorder();
  protected TitledBorder titledBorder1 = BorderFactory.createTitledBorder(eatchedBorder,GuiSettings.getResourceString("Description","Description"));
  
  private Color backgroundColor = new Color(175, 175, 230);
  private Color disabledBackgroundColor = new Color(186,194,223);
  
  private Color foregroundColor = Color.black;
  private Color disabledForegroundColor = Color.gray; 
  

  public DescriptionPanel() {
    init();
  }

  private void init() {
    setLayout(borderLayout1);
    setBorder(titledBorder1);
    this.add(jScrollPane1, BorderLayout.CENTER);
    jScrollPane1.getViewport().add(descriptionTextArea, null);
    descriptionTextArea.setBackground(backgroundColor);
    // Lines wrap at word boundaries, so long descriptions grow downward inside the scroll pane
    // instead of sideways.
    descriptionTextArea.setLineWrap(true);
		descriptionTextArea.setWrapStyleWord(true);
  }
  
  public void setText(String text) {
    descriptionTextArea.setText(text);
  }
  
  public String getText() {
    return descriptionTextArea.getText();
  }
  
  /**
   * Replaces the title while keeping the same etched style.
   */
  public void setNewBorder(String border) {
    titledBorder1 = BorderFactory.createTitledBorder(eatchedBorder,border);
    setBorder(titledBorder1);
  }
  
  /**
   * Does not call the JPanel version, so the panel and the text area stay enabled. Only
   * editability and colors change, and the text can still be selected.
   */
  public void setEnabled(boolean flag) { 
    descriptionTextArea.setEditable(flag);
    if (flag) {
      descriptionTextArea.setBackground(backgroundColor);
      descriptionTextArea.setForeground(foregroundColor);
    } else {
      descriptionTextArea.setBackground(disabledBackgroundColor);
      descriptionTextArea.setForeground(disabledForegroundColor);
    }  
  }
  
  public void updateLook_Feel() {
    SwingUtilities.updateComponentTreeUI(this);
  }
  
  /**
   * Applied at once, whatever the current state; setEnabled(true) reapplies the stored color
   * later.
   */
  public void setBackgroundColor(Color color) {
    backgroundColor = color;
    descriptionTextArea.setBackground(color);
  }
  
  public Color getBackgroundColor() {
    return backgroundColor;
  }
  
  public void setForegroundColor(Color color) {
    foregroundColor = color;
    descriptionTextArea.setForeground(color);
  }
  
  public Color getForegroundColor() {
    return foregroundColor;
  }
  
  public Color getDisabledForegroundColor() {
    return disabledForegroundColor;
  }

  /**
   * Only stored; the disabled colors take effect at the next setEnabled(false).
   */
  public void setDisabledForegroundColor(Color disabledForegroundColor) {
    this.disabledForegroundColor = disabledForegroundColor;
  }

  public Color getDisabledBackgroundColor() {
    return disabledBackgroundColor;
  }

  public void setDisabledBackgroundColor(Color disabledBackgroundColor) {
    this.disabledBackgroundColor = disabledBackgroundColor;
  }
  
  /**
   * The text area's document, on which callers can register listeners for description edits.
   */
  public Document getDocument() {
    return descriptionTextArea.getDocument();
  }
  
}
