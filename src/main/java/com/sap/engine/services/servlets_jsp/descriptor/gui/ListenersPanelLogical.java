package com.sap.engine.services.servlets_jsp.descriptor.gui;

import com.sap.engine.deploy.tool.ApplicationInformationProvider;
import com.sap.engine.interfaces.visual_administration.EditorViewManager;
import com.sap.engine.services.deploy.ear.common.Descriptor;
import com.sap.engine.services.deploy.gui.common.DescriptorPanel;
import com.sap.engine.services.deploy.gui.common.ErrorReportObject;
import com.sap.engine.services.servlets_jsp.descriptor.ListenerDescriptor;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Listeners panel.
 */
public class ListenersPanelLogical extends DescriptorPanel {

  BorderLayout borderLayout1 = new BorderLayout();
  JPanel inputPanel = new JPanel();
  JLabel nameLabel = new JLabel();
  JComboBox nameComboBox = new JComboBox();
  GridBagLayout gridBagLayout2 = new GridBagLayout();
  ListenerDescriptor listener = null;
  private int made_from;
  private ApplicationInformationProvider appProvider;
  private static Category category = EditorViewManager.category;
  private static Location currentLocation = Location.getLocation(ListenersPanelLogical.class);

  public ListenersPanelLogical(int made_from) {
    this.made_from = made_from;
    // A failure while building the layout is logged, not thrown, and the fields are still enabled
    // or disabled below.
    try {
      init();
    } catch (Exception ex) {
      category.logThrowableT(500, currentLocation, "Listeners panel cannot be created.", ex);
    }
    enableFields();
  }

  /**
   * Initialize Listeners Panel.
   */
  private void init() {
    this.setLayout(borderLayout1);
    nameLabel.setText("Listener Class:");
    inputPanel.setLayout(gridBagLayout2);
    nameComboBox.setEditable(true);
    this.add(inputPanel, BorderLayout.CENTER);
    inputPanel.add(nameLabel,
                    new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.EAST,
                                           GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
    inputPanel.add(nameComboBox,
                    new GridBagConstraints(1, 0, 1, 1, 0.1, 0, GridBagConstraints.CENTER,
                                           GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
    inputPanel.add(new JPanel(),
                    new GridBagConstraints(0, 1, 1, 1, 0, 0, GridBagConstraints.CENTER,
                                           GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
  }

  /**
   * Sets enabled the fields according to where the panel is made from.
   */
  private void enableFields() {
    // Only mode 1 leaves the class editable. Modes 2 to 5 disable it. Other values keep the combo
    // box's default state.
    if (made_from == 1) {
      nameComboBox.setEnabled(true);
    } else if (made_from == 2) {
      nameComboBox.setEnabled(false);
    } else if (made_from == 3) {
      nameComboBox.setEnabled(false);
    } else if ((made_from == 5) || (made_from == 4)) {
      nameComboBox.setEnabled(false);
    }
  }

  /**
   * Initialize fields.
   */
  private void initFields(ListenerDescriptor listener) {
    if (listener == null) {
      return;
    }
    nameComboBox.setSelectedItem(listener.getName());
    // If selecting the name leaves the editor blank, the name is written into the editor text
    // directly.
    if (((JTextField) (nameComboBox.getEditor()).getEditorComponent()).getText().trim().equals("")) {
      ((JTextField) (nameComboBox.getEditor()).getEditorComponent()).setText(listener.getName());
    }
  }

  /**
   * Gets Listener with values from panel fields.
   *
   * @return ListenerDescriptor
   */
  public ListenerDescriptor getListener() {
    String listenerClass = ((JTextField) (nameComboBox.getEditor()).getEditorComponent()).getText();
    // Blank text falls back to the class of the stored listener. This matches the warning in
    // isCorrect that the old class is kept.
    return new ListenerDescriptor(listenerClass.trim().equals("") ? listener.getListenerClass() : listenerClass);
  }

  /**
   * Clears fields when clear button is clicked.
   */
  private void clearButtonAction() {
    clear();
  }

  /**
   * This method sets the Listener Descriptor to the panel.
   */
  public void setDescriptor(Descriptor list) {
    if (listener != null) {
      // Only the first descriptor is kept as given. Once one is held, each new one is stored as a
      // clone.
      listener = (ListenerDescriptor) ((ListenerDescriptor) list).clone();
    } else {
      listener = (ListenerDescriptor) list;
    }

    // The choices are rebuilt from the provider's "LISTENER" entry. A leading empty item lets the
    // user pick a blank value. With no provider or no entry, the list stays empty.
    nameComboBox.removeAllItems();
    if ((appProvider != null) && (appProvider.getBeanClassesTable() != null)) {
      String[] temp = (String[]) appProvider.getBeanClassesTable().get("LISTENER");
      if (temp != null) {
        nameComboBox.addItem("");
        for (int i = 0; i < temp.length; i++) {
          nameComboBox.addItem(temp[i]);
        }
      }
    }
    initFields(listener);
  }

  /**
   * This method gets Listener Descriptor.
   */
  public Descriptor getDescriptor() {
    return getListener();
  }

  /**
   * This method commit changes on Listener Descriptor.
   */
  public void commitChange() {
    // This replaces the held descriptor with a new one built from the current editor text.
    listener = getListener();
  }

  /**
   * This method initialize the from.
   */
  public void init(int madeFromConstant) {
    // This only stores the mode. enableFields is not re-run, so the enabled state set in the
    // constructor stays.
    made_from = madeFromConstant;
  }

  /**
   * This method clears all fields in the form.
   */
  public void clear() {
    ((JTextField) (nameComboBox.getEditor()).getEditorComponent()).setText("");
    nameComboBox.setSelectedItem(null);
  }

  /**
   * Checks that a listener class is entered; warns and returns 1 if it is empty.
   */
  public int isCorrect() {
    // Returns 1 when the editor text is blank and 0 otherwise. Whitespace counts as blank.
    if (((JTextField) (nameComboBox.getEditor()).getEditorComponent()).getText().trim().equals("")) {
      JOptionPane.showMessageDialog(mainFrame, "Empty listener class is not allowed.\nThe old listener class will be saved.", "Wrong Parameter", JOptionPane.WARNING_MESSAGE);
      return 1;
    }
    return 0;
  }

  /**
   * This method sets the loader with witch the values maned by the component should be determined.
   */
  public void setLoader(ClassLoader loader) {
  }

  /**
   * Sets the application information provider.
   */
  public void setApplicationInformationProvider(ApplicationInformationProvider appProvider) {
    this.appProvider = appProvider;
  }

  /**
   * Ignores the given error object.
   */
  public void proccessErrors(ErrorReportObject errObj) {
  }

  /**
   * Returns a new empty error object.
   */
  public ErrorReportObject getErrorObject() {
    return new ErrorReportObject();
  }

  /**
   * Gets the application information provider.
   */
  public ApplicationInformationProvider getApplicationInformationProvider() {
    return appProvider;
  }

  /**
   * Sets the display name on the form.
   */
  public void setDisplayName(String dName) {
    ((JTextField) (nameComboBox.getEditor()).getEditorComponent()).setText(dName);
  }

}
