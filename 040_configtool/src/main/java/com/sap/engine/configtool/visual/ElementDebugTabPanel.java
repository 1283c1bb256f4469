/*
 * Shows and edits the debug settings of one element as a tab. A "Debuggable" check box gates a
 * titled sub-panel holding the debug mode, restricted load balance and debug port controls.
 * updateView copies the element info into the widgets, and isChanged compares the widgets back
 * against the same properties. apply turns the differences into one ElementInfoTask, queues it on
 * the tasks manager, and also writes the new values into the element's local info, or its global
 * info when there is no local one. Toggling the top check box re-runs updateDebugPanel, which
 * enables or disables the sub-panel controls and clears them.
 */
package com.sap.engine.configtool.visual;

import com.sap.engine.configtool.batch.task.ElementInfoTask;
import com.sap.engine.configtool.lib.PropertiesUtil;
import com.sap.engine.gui.CScrollField;

import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Properties;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class ElementDebugTabPanel extends ElementTabPanel implements ActionListener {
  /**
   * Master switch: its state decides whether the three controls below are editable and whether
   * isChanged compares them.
   */
  private JCheckBox       isDebuggableCheck;
  private JPanel          debugModePanel;
  
  private JCheckBox       debugCheck;
  private CScrollField    debugPortField;
  private JCheckBox       sfLoadBalanceCheck;

  public ElementDebugTabPanel(Frame frame) {
    super(frame);
  }

  /**
   * initDebugPanel must run before the add calls because it creates debugModePanel. The check box
   * sits alone in column 2 of row 0. The settings panel spans all three columns below it with full
   * weights, so it takes all spare space.
   */
  protected void initGui() {
    this.isDebuggableCheck = new JCheckBox("Debuggable");
    isDebuggableCheck.addActionListener(this);
    initDebugPanel();

    this.setLayout(new GridBagLayout());
    int gridy = 0;
    this.add(isDebuggableCheck, new GridBagConstraints(2, gridy++, 1, 1, 0.0, 0.0,
      GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
    this.add(debugModePanel, new GridBagConstraints(0, gridy++, 3, 1, 1.0, 1.0,
      GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
  }

  private void initDebugPanel () {
    this.debugModePanel = new JPanel(new GridBagLayout());
    debugModePanel.setBorder(BorderFactory.createTitledBorder(" Debug settings "));

    int gridy = 0;
    this.debugCheck = new JCheckBox("Enabled debug mode");
    this.debugModePanel.add(this.debugCheck, new GridBagConstraints(1, gridy++, 1, 1, 0.0, 0.0,
      GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));

    this.sfLoadBalanceCheck = new JCheckBox("Restricted load balance");
    this.debugModePanel.add(this.sfLoadBalanceCheck, new GridBagConstraints(1, gridy++, 1, 1, 0.0, 0.0,
      GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));

    this.debugModePanel.add (new JLabel("Debug port: "), new GridBagConstraints(0, gridy, 1, 1, 0.0, 0.0,
      GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
    // The port field is bounded to 1024..65535, the non-privileged port range.
    this.debugPortField = new CScrollField();
    this.debugPortField.setMinimumValue(1024);
    this.debugPortField.setMaximumValue(65535);
    this.debugModePanel.add(debugPortField, new GridBagConstraints(1, gridy++, 2, 1, 0.1, 0.0,
      GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));

    // An empty filler row with weight 1.0 in both directions soaks up extra space, keeping the
    // controls packed at the top instead of centred.
    this.debugModePanel.add(new JPanel(), new GridBagConstraints(0, gridy++, 3, 1, 1.0, 1.0,
      GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
  }

  /**
   * Does nothing without an element or element info. The three sub-settings are loaded only when
   * the element is debuggable. Otherwise they keep their previous values, and updateDebugPanel
   * then disables them and unchecks both boxes.
   */
  protected void updateView() {
    if (this.element != null) {
      Properties elementInfoProps = element.getElementInfo();
      if (elementInfoProps != null) {
        boolean  isDebuggable = PropertiesUtil.getVisualBooleanProperty(elementInfoProps, "debuggable", "yes");
        this.isDebuggableCheck.setSelected(isDebuggable);
        
        if (isDebuggable) {
          this.sfLoadBalanceCheck.setSelected(PropertiesUtil.getVisualBooleanProperty(elementInfoProps, "sf.restricted.load.balance", "yes"));
          this.debugCheck.setSelected(PropertiesUtil.getVisualBooleanProperty(elementInfoProps, "debug.enabled", "yes"));
          this.debugPortField.setValue(PropertiesUtil.getVisualIntegerProperty(elementInfoProps, "debug.port"));
        }
        updateDebugPanel();
      }
    }
  }

  public String getName() {
    return "Debug";
  }

  /**
   * Returns true at the first differing setting. When the debuggable box is unchecked and matches
   * the stored value, the sub-settings are skipped, so values cleared by updateDebugPanel do not
   * count as edits.
   */
  public boolean isChanged() {
    if (this.element != null) {
      Properties elementInfoProps = element.getElementInfo();
      if (elementInfoProps != null) {
        boolean  isDebuggable = this.isDebuggableCheck.isSelected();
        if (isDebuggable != PropertiesUtil.getVisualBooleanProperty(elementInfoProps, "debuggable", "yes")) {
          return true;  
        }
        else if (isDebuggable) {
          if (this.sfLoadBalanceCheck.isSelected() != PropertiesUtil.getVisualBooleanProperty(elementInfoProps, "sf.restricted.load.balance", "yes")) {
            return true;
          }
          else if (this.debugCheck.isSelected() != PropertiesUtil.getVisualBooleanProperty(elementInfoProps, "debug.enabled", "yes")) {
            return true;
          }
          else if (this.debugPortField.getValue() != PropertiesUtil.getVisualIntegerProperty(elementInfoProps, "debug.port")) {
            return true;
          }
        }
      }
    }
    return false;
  }
  
  /**
   * Runs only when isChanged reports a difference. Each setting is then compared against its raw
   * stored string, not its display form. It is set on the task and written to the target
   * properties only when a stored value exists and differs. yes/no values are compared ignoring
   * case. For example, a stored debug.port of "50021" with the field at 50031 sets 50031 on the
   * task and stores "50031".
   */
  public void apply() {
    if (this.isChanged()) {
      Boolean  isDebuggable  = new Boolean(isDebuggableCheck.isSelected());
      Boolean  sfLoadBalance  = new Boolean(sfLoadBalanceCheck.isSelected());
      Boolean  debugEnabled     = new Boolean(debugCheck.isSelected());
      Integer  debugPort        = new Integer(debugPortField.getValue());
      
      // Get references to properties.
      Properties elementInfo = this.element.getElementInfo();
      // Writes go to the local element info when present, else to the global one; old values are
      // still read from getElementInfo.
      Properties localElementInfo = this.element.getLocalElementInfo();
      if (localElementInfo == null) {
        localElementInfo = this.element.getGlobalElementInfo();
      }
      
      ElementInfoTask task = new ElementInfoTask();
      task.setElementName(element.getName());
      String oldValue;
      String newValue;
      
      // Debuggable.
      oldValue = PropertiesUtil.getProperty(elementInfo, "debuggable");
      newValue = isDebuggable.booleanValue() ? "yes" : "no";
      if (oldValue != null && !oldValue.equalsIgnoreCase(newValue)) {
        task.setDebuggable(isDebuggable);
        PropertiesUtil.setProperty(localElementInfo, "debuggable", newValue);
      }
      
      // SF restricted load balance.
      oldValue = PropertiesUtil.getProperty(elementInfo, "sf.restricted.load.balance");
      newValue = sfLoadBalance.booleanValue() ? "yes" : "no";
      if (oldValue != null && !oldValue.equalsIgnoreCase(newValue)) {
        task.setSFLoadBalance(sfLoadBalance);
        PropertiesUtil.setProperty(localElementInfo, "sf.restricted.load.balance", newValue);
      }
      
      // Debug enabled.
      oldValue = PropertiesUtil.getProperty(elementInfo, "debug.enabled");
      newValue = debugEnabled.booleanValue() ? "yes" : "no";
      if (oldValue != null && !oldValue.equalsIgnoreCase(newValue)) {
        task.setDebugEnabled(debugEnabled);
        PropertiesUtil.setProperty(localElementInfo, "debug.enabled", newValue);
      }
      
      // Debug port.
      oldValue = PropertiesUtil.getProperty(elementInfo, "debug.port");
      newValue = debugPort.toString();
      if (oldValue != null && !oldValue.equals(newValue)) {
        task.setDebugPort(debugPort);
        PropertiesUtil.setProperty(localElementInfo, "debug.port", newValue);
      }
      
      // The task is marked as not an installation and is queued even if no setter above ran, e.g.
      // when every stored raw value was null.
      task.setInstallation(new Boolean(false));
      tasksManager.addTask(task);
    }
  }

  /**
   * isDebuggableCheck is the only source registered with this listener, so every event here just
   * refreshes the sub-panel state.
   */
  public void actionPerformed(ActionEvent ae) {
    updateDebugPanel();
  }
  
  /**
   * Unchecking the master box also unchecks debug mode and restricted load balance, so a later
   * apply stores "no" for both. The port field is only disabled and keeps its number.
   */
  private void updateDebugPanel() {
    // Update debug settings panel.
    if (this.isDebuggableCheck.isSelected()) {
      this.debugCheck.setEnabled(true);
      this.debugPortField.setEnabled(true);
      this.sfLoadBalanceCheck.setEnabled(true);
      
    } else {
      this.debugCheck.setEnabled(false);
      this.debugPortField.setEnabled(false);
      this.sfLoadBalanceCheck.setEnabled(false);
      
      this.debugCheck.setSelected(false);
      this.sfLoadBalanceCheck.setSelected(false);
    }
    updateUI();
  }
}
