/*
 * Wraps a titled, scrollable, word-wrapping text area that shows and edits a description. Callers
 * read or replace the text through setText and getText, or reach the live Document directly.
 * setEnabled swaps the area between its normal and disabled colour pairs, which are kept in fields
 * so that later setters decide what the next toggle applies.
 */
package com.sap.engine.services.security.gui.roles;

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

public class DescriptionPanel extends JPanel
{
  protected BorderLayout borderLayout1 = new BorderLayout();
  protected JScrollPane jScrollPane1 = new JScrollPane();
  protected JTextArea descriptionTextArea = new JTextArea();
  protected Border eatchedBorder = BorderFactory.createEtchedBorder();
  protected TitledBorder titledBorder1 = BorderFactory.createTitledBorder(eatchedBorder,"Description" );
  /**
   * Normal-state colours; setEnabled(true) reapplies them, so setBackgroundColor and
   * setForegroundColor must keep them current.
   */
  private Color backgroundColor = new Color(175,175,230);
  /**
   * Disabled-state colours are only read by setEnabled(false).
   */
  private Color disabledBackgroundColor = new java.awt.Color(186, 194, 223);
  private Color foregroundColor = Color.black;
  private Color disabledForegroundColor = Color.gray;

  public DescriptionPanel()
  {
    init();
  }

  private void init()
  {
    this.setLayout(borderLayout1);
    this.setBorder(titledBorder1);
    this.add(jScrollPane1, BorderLayout.CENTER);
    // The text area sits in the scroll pane's viewport, so long descriptions scroll instead of
    // growing the panel.
    jScrollPane1.getViewport().add(descriptionTextArea, null);
    descriptionTextArea.setBackground(backgroundColor);
    descriptionTextArea.setLineWrap(true);
    descriptionTextArea.setWrapStyleWord(true);
    // Five rows set the preferred height; with word wrapping on, only vertical scrolling is
    // needed.
    descriptionTextArea.setRows(5);
  }

  public void setText(String text)
  {
    this.descriptionTextArea.setText(text);
  }

  public String getText()
  {
    return this.descriptionTextArea.getText();
  }

  public void setNewBorder(String border)
  {
    // A new titled border is built around the same etched border, so only the title text changes.
    titledBorder1 = BorderFactory.createTitledBorder(eatchedBorder, border);
    this.setBorder(titledBorder1);
  }

  // Only toggles editability and colours of the text area; the panel itself stays enabled.
  public void setEnabled(boolean isEnabled)
  {
    descriptionTextArea.setEditable(isEnabled);
    if (isEnabled)
    {
      descriptionTextArea.setBackground(backgroundColor);
      descriptionTextArea.setForeground(foregroundColor);
    }
    else
    {
      descriptionTextArea.setBackground(disabledBackgroundColor);
      descriptionTextArea.setForeground(disabledForegroundColor);
    }

  }

  public void updateLook_Feel()
  {
      SwingUtilities.updateComponentTreeUI(this);
  }

  public void setBackgroundColor(Color color)
  {
    // Applied at once even while disabled; a later setEnabled(false) replaces it with the disabled
    // colour.
    this.backgroundColor = color;
    descriptionTextArea.setBackground(color);
  }
  public Color getBackgroundColor()
  {
    return this.backgroundColor;
  }

  public void setForegroundColor(Color color)
  {
    this.foregroundColor = color;
    descriptionTextArea.setForeground(color);
  }

  public Color getForegroundColor()
  {
    return this.foregroundColor;
  }

  public Color getDisabledForegroundColor()
  {
    return this.disabledForegroundColor;
  }

  public void setDisabledForegroundColor(Color color)
  {
    // Only stored; it shows after the next setEnabled(false).
    this.disabledForegroundColor = color;
  }

  public Color getDisabledBackgroundColor()
  {
    return disabledBackgroundColor;
  }
  public void setDisabledBackgroundColor(Color color)
  {
    this.disabledBackgroundColor = color;
  }

  public Document getDocument()
  {
    // Returns the area's live model, so listeners added here see every edit.
    return descriptionTextArea.getDocument();
  }
}
