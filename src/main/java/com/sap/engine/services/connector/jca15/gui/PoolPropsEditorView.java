/*
 * Builds the "Connection Pooling" panel with GridBagLayout. The expiration checkbox sits at column
 * 0, row 0. Connection lifetime and cleanup thread occupy columns 0 and 1 of rows 1 and 2, and
 * maximum connections and wait time occupy columns 2 and 3 of the same rows. Lifetime and cleanup
 * start disabled. The panel registers itself as the checkbox's item listener, leaving
 * itemStateChanged for a subclass to implement so it can react to toggles.
 */
package com.sap.engine.services.connector.jca15.gui;

import com.sap.engine.gui.CScrollField;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

public abstract class PoolPropsEditorView extends JPanel implements ItemListener {
  
  /**
   * Set by setFrame; not read in this class.
   */
  protected Frame frame;

  /**
   * Package-private so the subclass in this package can compare event sources against it.
   */
  JCheckBox expCheckBox;

  protected JPanel connectionPoolingPanel;

  protected CScrollField connLifeField;
  protected CScrollField runThreadField;
  protected CScrollField maxConnField;
  protected CScrollField ttwConnField;

  boolean active = false;    
  
  /**
   * The whole panel is built during construction, so the fields exist before any subclass method
   * uses them.
   */
  public PoolPropsEditorView() {
    initView();
  }
  
  public void initView() {    
    initConnectionPoolingPanel();
  }
  
  private void initConnectionPoolingPanel() {
    connectionPoolingPanel = new JPanel();
    connectionPoolingPanel.setBorder(BorderFactory.createTitledBorder("Connection Pooling"));
    connectionPoolingPanel.setLayout(new GridBagLayout());
    
    JLabel label = new JLabel("Maximum Connections:");
    // Labels are right-aligned at grid columns 2 and 0. The fields next to them take weightx 0.1
    // and fill horizontally, so only the field columns grow with the panel.
    connectionPoolingPanel.add(label, new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0, GridBagConstraints.EAST
                                  , GridBagConstraints.NONE, new Insets(2, 2, 2, 2), 0, 0)); 
    maxConnField = new CScrollField();
    // Maximum connections allows -1 as its lowest value, while the other three fields start at 0.
    maxConnField.setMinimumValue(-1);
    maxConnField.setMaximumValue(Integer.MAX_VALUE);
    connectionPoolingPanel.add(maxConnField
                        , new GridBagConstraints(3, 1, 1, 1, 0.1, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(2, 2, 2, 2), 0, 0));

    label = new JLabel("Maximum Time to Wait for Connection:");
    connectionPoolingPanel.add(label, new GridBagConstraints(2, 2, 1, 1, 0.0, 0.0, GridBagConstraints.EAST
                                  , GridBagConstraints.NONE, new Insets(2, 2, 2, 2), 0, 0)); 
    ttwConnField = new CScrollField();
    ttwConnField.setMinimumValue(0);
    ttwConnField.setMaximumValue(Integer.MAX_VALUE);
    connectionPoolingPanel.add(ttwConnField
                        , new GridBagConstraints(3, 2, 1, 1, 0.1, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(2, 2, 2, 2), 0, 0));
    
    
    JPanel expPanel = new JPanel();
    expPanel.setLayout(new GridBagLayout());

    label = new JLabel("Expiration:");
    expPanel.add(label, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.EAST
                                  , GridBagConstraints.NONE, new Insets(2, 2, 2, 2), 0, 0)); 
    expCheckBox = new JCheckBox("", false);
    // Toggling the checkbox reaches the subclass's itemStateChanged through this registration.
    expCheckBox.addItemListener(this);
    expPanel.add(expCheckBox, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.EAST
                                  , GridBagConstraints.NONE, new Insets(2, 0, 2, 0), 0, 0)); 
    // The checkbox row sits at column 0, row 0, above the lifetime and cleanup labels it controls.
    connectionPoolingPanel.add(expPanel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.EAST
                                  , GridBagConstraints.NONE, new Insets(2, 0, 2, 0), 0, 0)); 
    
    label = new JLabel("Connection Lifetime:");
    connectionPoolingPanel.add(label, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.EAST
                                  , GridBagConstraints.NONE, new Insets(2, 2, 2, 2), 0, 0));
    connLifeField = new CScrollField();
    connLifeField.setMinimumValue(0);
    connLifeField.setMaximumValue(Integer.MAX_VALUE);
    connectionPoolingPanel.add(connLifeField
                        , new GridBagConstraints(1, 1, 1, 1, 0.1, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(2, 2, 2, 2), 0, 0));

    label = new JLabel("Cleanup Thread:");
    connectionPoolingPanel.add(label, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.EAST
                                  , GridBagConstraints.NONE, new Insets(2, 2, 2, 2), 0, 0));
    runThreadField = new CScrollField();
    runThreadField.setMinimumValue(0);
    runThreadField.setMaximumValue(Integer.MAX_VALUE);
    connectionPoolingPanel.add(runThreadField
                        , new GridBagConstraints(1, 2, 1, 1, 0.1, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(2, 2, 2, 2), 0, 0));

    // Both fields start disabled to match the unchecked checkbox.
    connLifeField.setEnabled(false);
    runThreadField.setEnabled(false);

    setLayout(new BorderLayout());
    add(connectionPoolingPanel, BorderLayout.CENTER);
    // The maximum size is capped at the preferred size computed after all children are added, so
    // layouts that honour maximum size will not stretch the panel.
    connectionPoolingPanel.setMaximumSize(connectionPoolingPanel.getPreferredSize());
  }

  public void setFrame(Frame f) {
    frame = f;
  }

  /**
   * Subclasses decide how checkbox toggles affect the fields.
   */
  public abstract void itemStateChanged(ItemEvent ie);
}
