/*
 * Builds the Swing form used inside a JOptionPane to show, create or edit one config entry: its
 * value type, a base flag combination, four flag checkboxes and the value text. The constructor
 * takes its initial state from the value argument (null means a new entry) and the flags argument,
 * and lets editMode switch all editing on or off. It picks one of three grid layouts depending on
 * whether the configuration is derived and on developer mode. After the dialog closes, the caller
 * reads getValueClass, getValueFlags and getValue. wasEntryModified compares the result with the
 * flags and type captured at construction and with whether a key was typed.
 */
package com.sap.engine.services.configuration.gui;

import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.frame.core.configuration.DerivedConfiguration;
import com.sap.engine.frame.core.configuration.FrameUtils;
import com.sap.engine.frame.core.configuration.admin.ConfigurationExtension;
import com.sap.engine.services.locking.gui.ComponentFactory;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.JToolBar;

/**
 * The ValueEntryPanel is used to allow the input of all required data for
 * a new or changed ConfigEntry. It is embedded in a modal JOptionPane.
 */
public class ValueEntryPanel extends BasePanel implements ActionListener, KeyListener {

  /**
   * Both combos are filled from VALUE_CLASSES and VALUE_FLAGS. The flags combo index is turned
   * into base flag bits by getFlagsForIndex, and the checkbox bits are ORed on top in
   * getValueFlags.
   */
  private JComboBox m_valueClassSelection, m_valueFlagsSelection;
  /**
   * m_existsLocallyCheckBox is created only for a derived configuration with a non-null value, and
   * otherwise stays null. It is always disabled because it only reports state.
   */
  private JCheckBox m_isFinalCheckBox, m_isDisabledCheckBox, m_isOnlineModifiableCheckBox, m_isSecureCheckBox,
                    m_existsLocallyCheckBox;
  /**
   * Holds either a JPasswordField (secure entries) or a plain text field. actionPerformed may
   * replace it when the secure checkbox toggles.
   */
  private JTextField  m_valueField;
  /**
   * Flags at construction time, or 0 for a new entry. wasEntryModified compares them with the
   * current getValueFlags result.
   */
  private int m_oldFlags;
  /**
   * Value type name at construction, set only when a value was given.
   */
  private String m_oldValueClass = null;

  /**
   * The current label/field grid is kept so that the secure toggle can remove it from the panel
   * before adding a rebuilt one.
   */
  private JPanel m_valueEntryPanel = null;
  private JLabel m_valueTypeLabel = new JLabel("ValueType:");
  private JLabel m_valueFlagsLabel = new JLabel("ValueFlags:");
  private JLabel m_isFinalLabel = new JLabel("Final:");
  private JLabel m_isSecureLabel = new JLabel("Secure:");
  private JLabel m_isDisabledLabel = new JLabel("Disabled:");
  private JLabel m_isOnlineModifiableLabel = new JLabel("Online mod.:");
  private JLabel m_valueLabel = new JLabel("Value:");
  private JLabel m_existsLocallyLabel = new JLabel("ExistsLocally:");
  private JButton m_showLinkedBtn = new JButton(ICON_CONFIGURATION_LINK_16x15);

  private Configuration m_config = null;
  private String m_name = null;
  /**
   * Set by the first typed key in keyTyped and never reset.
   */
  private boolean m_wasValueChanged = false;

  public ValueEntryPanel(Configuration config, String name, Object value, boolean editMode, int valueFlags) throws Exception {
    super();
    m_config = config;
    m_name = name;
    this.setLayout(new BorderLayout());
    m_valueClassSelection = ComponentFactory.createComboBox(VALUE_CLASSES, 0, this, "Select the datatype of the entry");
    m_valueFlagsSelection= ComponentFactory.createComboBox(VALUE_FLAGS, 0, this, "Select the possible flags of the entry");
    m_isFinalCheckBox = new JCheckBox();
    m_isDisabledCheckBox = new JCheckBox();
    m_isOnlineModifiableCheckBox = new JCheckBox();
    m_isSecureCheckBox = new JCheckBox();
    // An existing entry preloads every control from its value and flags. Otherwise defaults are
    // used.
    if (value != null) {
      m_valueClassSelection.setSelectedItem(getValueClass(value));
      m_valueFlagsSelection.setSelectedIndex(getIndexForValueFlags(valueFlags));
      // Bit meanings used throughout: 0x10 final, 0x40 disabled, 0x80 online-modifiable, 1 secure.
      // For example, valueFlags 0x91 (0x80+0x10+0x01) checks Final, Online mod. and Secure.
      m_isFinalCheckBox.setSelected((valueFlags & 0x10) != 0);
      m_isDisabledCheckBox.setSelected((valueFlags & 0x40) != 0);
      m_isOnlineModifiableCheckBox.setSelected((valueFlags & 0x80) != 0);
      m_isSecureCheckBox.setSelected((valueFlags & 1) != 0);
      m_oldFlags = valueFlags;
      m_oldValueClass = getValueClass(value);
      // derived configuration
      if ((config.getConfigurationType() & 2) != 0) {
        m_existsLocallyCheckBox = new JCheckBox();
        m_existsLocallyCheckBox.setEnabled(false);
        m_existsLocallyCheckBox.setSelected(((DerivedConfiguration)config).isLocalConfigEntry(name));
      }
    } else {
      // The secure checkbox is not reset here; it is a fresh JCheckBox, so it starts unselected.
      m_valueClassSelection.setSelectedIndex(0);
      m_valueFlagsSelection.setSelectedIndex(0);
      m_isFinalCheckBox.setSelected(false);
      m_isDisabledCheckBox.setSelected(false);
      m_isOnlineModifiableCheckBox.setSelected(false);
      m_oldFlags = 0;
    }
    // The secure checkbox is not tied to editMode; it only appears in the grid for new entries in
    // developer mode.
    m_valueClassSelection.setEnabled(editMode);
    m_valueFlagsSelection.setEnabled(editMode);
    m_isFinalCheckBox.setEnabled(editMode);
    m_isDisabledCheckBox.setEnabled(editMode);
    m_isOnlineModifiableCheckBox.setEnabled(editMode);
    // The secure bit of the passed flags decides whether the value is masked, even when value is
    // null.
    if ((valueFlags & 1) != 0) {
      m_valueField = new JPasswordField();
      m_valueField.setToolTipText("The value of the ConfigEntry");
    } else {
      m_valueField = ComponentFactory.createTextField(20, -1, "The value of the ConfigEntry");
    }
    if (value != null) {
      // getStringForValue renders byte arrays through FrameUtils, which is the inverse of the
      // Binary branch in getValue.
      m_valueField.setText(getStringForValue(value));
    }
    m_valueField.setEditable(editMode);
    // Derived configuration with an existing entry: a toolbar holding the link button sits at
    // NORTH, and the grid, with an extra ExistsLocally row, sits at CENTER.
    if ((value != null) && ((config.getConfigurationType() & 2) != 0)) {
      JToolBar toolbar = new JToolBar(JToolBar.HORIZONTAL);
      m_showLinkedBtn.setToolTipText("Linked ConfigEntry: "+((DerivedConfiguration)m_config).getLink()+"#"+m_name);
      m_showLinkedBtn.addActionListener(this);
      toolbar.add(m_showLinkedBtn, BorderLayout.SOUTH);
      this.add(toolbar, BorderLayout.NORTH);
      m_valueEntryPanel = ComponentFactory.createLabeledGridPanel(
        new JLabel[] {m_valueTypeLabel, m_valueFlagsLabel, m_valueLabel, m_isFinalLabel, m_isDisabledLabel, m_isOnlineModifiableLabel, m_existsLocallyLabel},
        new JComponent[] {m_valueClassSelection, m_valueFlagsSelection, m_valueField, m_isFinalCheckBox, m_isDisabledCheckBox, m_isOnlineModifiableCheckBox, m_existsLocallyCheckBox});
      this.add(m_valueEntryPanel, BorderLayout.CENTER);
    } else {
      // A new entry in developer mode gets a Secure row. Its listener lets actionPerformed swap
      // the value field between masked and plain.
      if ((value == null) && EditorEnvironment.getInstance().isDeveloperModeEnabled()) {
        m_isSecureCheckBox.addActionListener(this);
        m_valueEntryPanel = ComponentFactory.createLabeledGridPanel(
          new JLabel[] {m_valueTypeLabel, m_valueFlagsLabel, m_valueLabel, m_isFinalLabel, m_isDisabledLabel, m_isOnlineModifiableLabel, m_isSecureLabel},
          new JComponent[] {m_valueClassSelection, m_valueFlagsSelection, m_valueField, m_isFinalCheckBox, m_isDisabledCheckBox, m_isOnlineModifiableCheckBox, m_isSecureCheckBox});
      } else {
        m_valueEntryPanel = ComponentFactory.createLabeledGridPanel(
          new JLabel[] {m_valueTypeLabel, m_valueFlagsLabel, m_valueLabel, m_isFinalLabel, m_isDisabledLabel, m_isOnlineModifiableLabel},
          new JComponent[] {m_valueClassSelection, m_valueFlagsSelection, m_valueField, m_isFinalCheckBox, m_isDisabledCheckBox, m_isOnlineModifiableCheckBox});
      }
      // Without the toolbar, the grid goes to NORTH, the same slot the secure toggle later reuses.
      this.add(m_valueEntryPanel, BorderLayout.NORTH);
    }
    // The listener only detects the first edit; keyTyped removes it again.
    m_valueField.addKeyListener(this);
  }

  /**
   * Returns the selected value class of the ConfigEntry as a String.
   */
  public String getValueClass() {
    return (String)m_valueClassSelection.getSelectedItem();
  }

  /**
   * Returns the selected flags of the ConfigEntry as an int.
   */
  public int getValueFlags() {
    // The base flags come from the combo selection, then each selected checkbox ORs in its bit.
    // For example, with Final and Secure checked, the base value gains 0x10|0x01 = 0x11.
    int flags = getFlagsForIndex(m_valueFlagsSelection.getSelectedIndex());
    if (this.isFinalSelected()) {
      flags |= 0x10;
    }
    if (this.isDisabledSelected()) {
      flags |= 0x40;
    }
    if (this.isOnlineModifiableSelected()) {
      flags |= 0x80;
    }
    if (this.isSecureSelected()) {
      flags |= 1;
    }
    return flags;
  }

  /**
   * Returns the value of the ConfigEntry as an Object.
   */
  public Object getValue() {
    // Parses the field text according to the selected type name. On an unknown type or a
    // NumberFormatException it shows a message and returns null, which callers treat as "do not
    // save". For Boolean, any text other than "true" (ignoring case) gives false rather than an
    // error.
    String valueClass = getValueClass();
    String value = m_valueField.getText();
    try {
      if ("String".equals(valueClass)) {
        return value;
      } else if ("Short".equals(valueClass)) {
        return Short.valueOf(value);
      } else if ("Integer".equals(valueClass)) {
        return Integer.valueOf(value);
      } else if ("Long".equals(valueClass)) {
        return Long.valueOf(value);
      } else if ("Double".equals(valueClass)) {
        return Double.valueOf(value);
      } else if ("Boolean".equals(valueClass)) {
        return Boolean.valueOf(value);
      } else if ("Binary".equals(valueClass)) {
        return FrameUtils.convertStringToByteArray(value);
      } else if ("Byte".equals(valueClass)) {
        return Byte.valueOf(value);
      } else {
        displayMessage("Unknown datatype", "The datatype "+valueClass+" is not registered and can not be created or changed");
        return null;
      }
    } catch (NumberFormatException e) {
      displayMessage("Invalid input", "The input can not be converted to the datatype "+valueClass+":\n"+e.getMessage());
      return null;
    }
  }

  /**
   * Returns true when the ConfigEntry is flagged final.
   */
  private boolean isFinalSelected() {
    return m_isFinalCheckBox.isSelected();
  }

  /**
   * Returns true when the ConfigEntry is flagged disabled.
   */
  private boolean isDisabledSelected() {
    return m_isDisabledCheckBox.isSelected();
  }

  /**
   * Returns true when the ConfigEntry is flagged online-modifiable.
   */
  private boolean isOnlineModifiableSelected() {
    return m_isOnlineModifiableCheckBox.isSelected();
  }

  /**
   * Returns true when the ConfigEntry is flagged secure.
   */
  private boolean isSecureSelected() {
    return m_isSecureCheckBox.isSelected();
  }

  /**
   * Non-byte-array values are shown using their own toString.
   */
  private String getStringForValue(Object value) {
    if (value instanceof byte[]) {
      return FrameUtils.convertByteArrayToString((byte[])value);
    } else {
      return value.toString();
    }
  }

  /**
   * This methods handles events fired by clicking on the linked-entry button or the secure checkbox.
   */
  public void actionPerformed(ActionEvent e) {
    // Two sources reach this method: the link button, registered only for derived configurations
    // with a value, and the secure checkbox, registered only for new entries in developer mode.
    Object source = e.getSource();
    if (source == m_showLinkedBtn) {
      try {
        // The casts rely on the button being wired only when the configuration type has bit 2 set.
        ConfigurationExtension linked = (ConfigurationExtension)((DerivedConfiguration)m_config).getLinkedConfiguration();
        if (linked != null) {
          if (linked.existsConfigEntry(m_name)) {
            Object linkedConfigEntry = linked.getConfigEntryWrapper(m_name);
            int linkedConfigEntryFlags = linked.getEntryType(m_name);
            // Opens a nested read-only panel for the same entry name in the linked configuration,
            // using that entry's own flags. If the linked configuration is itself derived, the
            // nested panel offers its own link button.
            JOptionPane jOptionPane = new JOptionPane(new ValueEntryPanel(linked, m_name, linkedConfigEntry, false, linkedConfigEntryFlags),JOptionPane.PLAIN_MESSAGE);
            JDialog jDialog = jOptionPane.createDialog(this, "Display "+linked.getPath()+"#"+m_name);
            jDialog.setResizable(true);
            jDialog.show();
          } else {
            JOptionPane.showMessageDialog(this, "The linked ConfigEntry does not exist");
          }
        } else {
          JOptionPane.showMessageDialog(this, "The linked Configuration does not exist");
        }
      } catch (Exception error) {
        displayException(error);
      }
    } else if (source == m_isSecureCheckBox) {
      // When Secure is checked, the typed text carries over into a password field. When it is
      // unchecked, the new plain field starts empty.
      String text = m_valueField.getText();
      if (m_isSecureCheckBox.isSelected()) {
        m_valueField = new JPasswordField(text);
      } else {
        m_valueField = new JTextField("");
      }
      // The grid must be rebuilt because it holds the old field instance. The window is packed
      // afterwards so that the dialog fits the new layout.
      this.remove(m_valueEntryPanel);
      m_valueEntryPanel = ComponentFactory.createLabeledGridPanel(
        new JLabel[] {m_valueTypeLabel, m_valueFlagsLabel, m_valueLabel, m_isFinalLabel, m_isDisabledLabel, m_isOnlineModifiableLabel, m_isSecureLabel},
        new JComponent[] {m_valueClassSelection, m_valueFlagsSelection, m_valueField, m_isFinalCheckBox, m_isDisabledCheckBox, m_isOnlineModifiableCheckBox, m_isSecureCheckBox});
      this.add(m_valueEntryPanel, BorderLayout.NORTH);
      ComponentFactory.getWindowForComponent(this).pack();
    }
  }

  /**
   * An entry counts as modified if any key was typed, if the combined flags differ from those at
   * construction, or if the selected type differs from the original one.
   */
  public boolean wasEntryModified() {
    return (m_wasValueChanged || ( m_oldFlags != getValueFlags() ) || (!m_oldValueClass.equals(getValueClass())));
  }

  public void keyPressed(KeyEvent e) {
  }

  public void keyReleased(KeyEvent e) {
  }

  public void keyTyped(KeyEvent e) {
    // Removing the listener after the first keystroke avoids handling every later key, since the
    // flag cannot change back.
    m_wasValueChanged = true;
    m_valueField.removeKeyListener(this);
  }

}
