/*
 * Controller logic for a Swing license-administration panel that reacts to button commands, list
 * selections and mouse clicks in the inherited view. It calls a LicensingRuntimeInterface for data
 * and actions and writes the results back into the view's text fields and lists. refreshData fills
 * the system fields and both product lists from getSystemData, then loads the first product into
 * the detail tab through updateDetailTab; each action re-queries the runtime afterwards. The first
 * call to show needs a non-null interface, because refreshData, valueChanged and mouseClicked use
 * the field without checking it.
 */
package com.sap.engine.services.licensing.gui;

import com.sap.engine.frame.core.licensing.LicenseKeyValue;
import com.sap.engine.frame.state.ManagementInterface;
import com.sap.engine.gui.UserNode;
import com.sap.engine.interfaces.visual_administration.EditorViewManager;
import com.sap.engine.interfaces.visual_administration.UnsupportedEditorException;
import com.sap.engine.services.licensing.LicensingException;
import com.sap.engine.services.licensing.LicensingRuntimeInterface;

import java.awt.Color;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Enumeration;
import java.util.NoSuchElementException;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JMenu;
import javax.swing.JOptionPane;
import javax.swing.event.ListSelectionEvent;

public class LicensingEditorLogical extends LicensingEditorView {

  /**
   * Fixed text shown by getWarningMessageForCustomer only for product names starting with
   * "J2EE-Engine"; LINE_SEPARATOR comes from the inherited view.
   */
  protected String DeleteLicenseWarningMessage = new StringBuffer()
  .append("You are about to delete the license for the J2EE-Engine.")
  .append(LINE_SEPARATOR)
  .append("This may lead to a shutdown of the running system.")
  .append(LINE_SEPARATOR)
  .append("You will not be able to start the J2EE-Engine again without a valid license.")
  .append(LINE_SEPARATOR)
  .append("Do you really want to proceed?")
  .toString();

  protected Frame mainFrame;
  /**
   * Assigned only by show when its argument is non-null, so a later show(null) keeps the previous
   * interface and refreshes from it.
   */
  protected LicensingRuntimeInterface runtimeInterface;


  /**
   * The panel itself serves as the runtime control component.
   */
  public JComponent getRuntimeControlComponent() {
    return this;
  }

  public JMenu getRuntimeMenu() {
    return null;
  }

  public JButton[] getRuntimeButtons() {
    return null;
  }

  public void setFrame(Frame frame) {
    mainFrame = frame;
  }

  public void freeResources() {

  }

  public void setUserTree(UserNode root) {

  }

  public void setTaskManager(EditorViewManager manager) {

  }

  /**
   * Only this exact tool name is accepted; any other name throws UnsupportedEditorException with
   * "admin_0", and a null name throws NullPointerException from equals.
   */
  public void setEnvironment(String editorToolName, Object environment)
    throws UnsupportedEditorException {

    if(!editorToolName.equals("SAPJ2EEEngineVisualAdministrator")) {
      throw new UnsupportedEditorException("admin_0");
    }
  }

  public void show(ManagementInterface ri) {
    // The cast throws ClassCastException if the management interface is not a
    // LicensingRuntimeInterface.
    if(ri != null) this.runtimeInterface = (LicensingRuntimeInterface) ri;
    this.refreshData();
  }

  /**
   * Dispatches on the exact action command string; a command matching none of the four branches
   * does nothing, and everything is skipped while no runtime interface is set. A
   * LicensingException from any branch is shown through showErrorMessage.
   */
  public void actionPerformed(ActionEvent e) {
    String command = e.getActionCommand();

    if(runtimeInterface != null) {

      try {

        // The product name comes from the detail tab's product field, and the same name is used
        // afterwards to reload that product so the detail tab shows the new key.
        if(command.equals("Install subsequent temporary license")) {
          String swProduct = super.softwareProductField.getText().trim();
          runtimeInterface.installSubsequentTempLicense(swProduct);
          JOptionPane.showMessageDialog(null, "Subsequent license successfully installed.");
          LicenseKeyValue lkeyValue = runtimeInterface.getLicensingInformation(swProduct);
          this.updateDetailTab(lkeyValue);
        } else if(command.equals("Install license from file")) {
          // chooser is inherited from the view.
          int state = chooser.showOpenDialog(null);
          File file = chooser.getSelectedFile();
          // only proceed if the user approved a file in the open dialog
          if( (file != null) && (state == JFileChooser.APPROVE_OPTION)) {
            byte[] licenseFileAsByteArray = null;
            try {
              // Any IOException, including the size limit in readLicenseFile, shows a message and
              // returns before anything is installed.
              licenseFileAsByteArray = this.readLicenseFile(file);
            } catch (IOException ioe) {
              JOptionPane.showMessageDialog(null, "Could not read the license file.");
              return;
            }
            runtimeInterface.installLicense(file.getAbsolutePath(), licenseFileAsByteArray);
            JOptionPane.showMessageDialog(null, "License successfully installed.");
            // A full refresh rather than a detail update, since the installed license may add a
            // product to the lists.
            this.refreshData();
          }
        } else if(command.equals("Delete License")) {

          /** request a confirmation from the user
           */
          String swProduct = super.softwareProductField.getText().trim();

          // Any answer other than Yes, including closing the dialog, aborts the deletion.
          int result = JOptionPane.showConfirmDialog(this,
            this.getWarningMessageForCustomer(swProduct),
            "Delete " + swProduct + " License", JOptionPane.YES_NO_OPTION,
            JOptionPane.WARNING_MESSAGE);

          if(result != JOptionPane.YES_OPTION) return;

          // System id, hardware key and product are re-read from the detail fields; nothing
          // changes them between the confirmation and this call.
          runtimeInterface.deleteLicense(
            super.systemField.getText().trim(),
            super.hardwareKeyField.getText().trim(),
            super.softwareProductField.getText().trim());

          // Only the detail tab is reloaded for the deleted product; the product lists keep their
          // entries until the next refreshData.
          LicenseKeyValue lkeyValue = runtimeInterface.getLicensingInformation(swProduct);
          this.updateDetailTab(lkeyValue);

        } else if(command.equals("Change System Type")) {

          // JOptionPane shows each array element in order, strings as labels and the combo box as
          // an editable component, so the type can be picked inside the dialog.
          Object[] message = new Object[6];
          message[0] = new StringBuffer()
          .append("You are about to change the type of the system.")
          .append(LINE_SEPARATOR).append("Do you want to continue?").toString();
          message[1] = LINE_SEPARATOR;
          message[2] = "System Type:";

          JComboBox cb = new JComboBox(SYSTEM_TYPES);
          cb.setBackground(Color.white);
          // Preselects the combo entry matching the current system type text, or the first entry
          // if none matches.
          int currentTypeIndex = this.getCurrentSystemType();
          cb.setSelectedIndex(currentTypeIndex);
          message[3] = cb;
          message[4] = LINE_SEPARATOR;
          message[5] = new StringBuffer()
          .append("Please note that changing the system type may cause")
          .append(LINE_SEPARATOR).append("a different behaviour of the system and may result in")
          .append(LINE_SEPARATOR).append("different license fees.").toString();

          String[] options = {"Yes", "No", "Cancel"};
          int result = JOptionPane.showOptionDialog(null,
                                                    message,
                                                    "Change System Type",
                                                    JOptionPane.DEFAULT_OPTION,
                                                    JOptionPane.QUESTION_MESSAGE,
                                                    null, //don't use a custom Icon
                                                    options,
                                                    options[2]);  //the title of the default selection

          // Only index 0 ("Yes") acts; "No" (1), "Cancel" (2) and closing the dialog (-1) fall
          // through without a change.
          switch(result) {
            case 0:
              int selectedIndex = cb.getSelectedIndex();
              // The system type is sent as its position in SYSTEM_TYPES written in decimal, e.g.
              // the third entry becomes "2".
              String index = Integer.toString(selectedIndex);
              boolean resultOfAction = runtimeInterface.setSystemType(index);
              if(resultOfAction) {
                JOptionPane.showMessageDialog(null, "System type has been changed successfully.");
                // On success only the displayed type field is updated; no full refresh is done.
                super.systemTypeField.setText(SYSTEM_TYPES[selectedIndex]);
              } else {
                JOptionPane.showMessageDialog(null, "Problems changing the system type. Please try again.");
              }
              break;
          }



        }
      } catch(LicensingException licEx) {
        showErrorMessage(licEx);
      }
    }
  }

  public void valueChanged(ListSelectionEvent lse) {

    // Skips intermediate events while the selection is still moving, so one completed selection
    // causes one lookup.
    if(lse.getValueIsAdjusting()) return;

    if(lse.getSource() == super.swProductsListDetail) {
      String swProduct = (String) super.swProductsListDetail.getSelectedValue();
      // The selected value is null when the selection is empty, for example after setListData
      // replaces the list contents.
      if(swProduct != null) {
        LicenseKeyValue lkeyValue = runtimeInterface.getLicensingInformation(swProduct);
        this.updateDetailTab(lkeyValue);
      }
    }
  }

  /**
   * Invoked when the mouse has been clicked on a component.
   */
  public void mouseClicked(MouseEvent e) {
    // Maps the click point to the nearest list cell and takes that product name from the overview
    // list's model.
    int index = swProductsListOverview.locationToIndex(e.getPoint());
    String swProduct = (String)swProductsListOverview.getModel().getElementAt(index);

    // Clears the overview selection, switches to the "Installed Licenses" tab, then selects and
    // scrolls to the same product in the detail list.
    swProductsListOverview.clearSelection();
    int tabIndex = super.tabbedPane.indexOfTab("Installed Licenses");
    super.tabbedPane.setSelectedIndex(tabIndex);
    super.swProductsListDetail.setSelectedValue(swProduct, true);

    // The detail tab is also loaded directly here, in addition to whatever the detail list's
    // selection change triggers in valueChanged.
    LicenseKeyValue lkeyValue = runtimeInterface.getLicensingInformation(swProduct);
    this.updateDetailTab(lkeyValue);
  }

  /**
   * Invoked when a mouse button has been pressed on a component.
   */
  public void mousePressed(MouseEvent e) {}

  /**
   * Invoked when a mouse button has been released on a component.
   */
  public void mouseReleased(MouseEvent e){

  }

  /**
   * Invoked when the mouse enters a component.
   */
  public void mouseEntered(MouseEvent e) {}

  /**
   * Invoked when the mouse exits a component.
   */
  public void mouseExited(MouseEvent e)  {

  }

  /**
   * The system data vector has six leading entries in fixed order (hardware id, system id,
   * installation number, system number, release, system type index); any further entries are
   * product names. For example, a vector of eight entries yields two products.
   */
  private void refreshData() {
    Vector systemData = runtimeInterface.getSystemData();
    Enumeration systemDataEnum = null;
    if ( systemData != null ) {
      systemDataEnum = systemData.elements();
      super.hardwareIdField.setText((String) systemDataEnum.nextElement());
      super.systemIdField.setText((String) systemDataEnum.nextElement());
      super.installNoField.setText((String) systemDataEnum.nextElement());
      super.systemNoField.setText((String) systemDataEnum.nextElement());
      super.releaseField.setText((String) systemDataEnum.nextElement());

      // The sixth entry is a decimal index into SYSTEM_TYPES; non-numeric text leaves the index at
      // 0, so the first type is shown.
      String stringIndex = (String) systemDataEnum.nextElement();
      int selectionIndex = 0;
      try {
        selectionIndex = Integer.parseInt(stringIndex);
      } catch (NumberFormatException nfe) {}

      super.systemTypeField.setText(SYSTEM_TYPES[selectionIndex]);
    } else {
      // Without system data every field shows "N/A" and, as the enumeration stays null, no
      // products are collected.
      super.systemIdField.setText("N/A");
      super.installNoField.setText("N/A");
      super.systemNoField.setText("N/A");
      super.hardwareIdField.setText("N/A");
      super.releaseField.setText("N/A");
      super.systemTypeField.setText(SYSTEM_TYPES[0]);
    }

    // the remaining entries of the system data are the installed software products
    Vector swProducts = new Vector();
    // The endless loop ends when the enumeration is exhausted and nextElement throws
    // NoSuchElementException.
    try {
      if (systemDataEnum != null) {
        for(;;) {
          swProducts.add((String)systemDataEnum.nextElement());
        }
      }
    } catch (NoSuchElementException nsee) {}

    // The "N/A" placeholder guarantees that get(0) below succeeds; licensing information is then
    // requested for "N/A".
    if(swProducts.isEmpty()) swProducts.add("N/A");

    super.swProductsListOverview.setListData(swProducts);
    super.swProductsListDetail.setListData(swProducts);

    String firstElement = (String)swProducts.get(0);
    LicenseKeyValue licenseKeyValue = runtimeInterface.getLicensingInformation(firstElement);
    this.updateDetailTab(licenseKeyValue);

    this.repaint();
  }

  /**
   * Copies ten values of the license key into the detail tab's fields; the argument must not be
   * null.
   */
  private void updateDetailTab(LicenseKeyValue licenseKeyValue) {
    super.systemField.setText(licenseKeyValue.getSystemID());
    super.hardwareKeyField.setText(licenseKeyValue.getHwKey());
    super.softwareProductField.setText(licenseKeyValue.getSwProduct());
    super.softwareProductLimitField.setText(licenseKeyValue.getSwProductLimit());
    super.beginDateField.setText(licenseKeyValue.getBeginDate());
    super.expirationDateField.setText(licenseKeyValue.getEndDate());
    super.licenseTypeField.setText(licenseKeyValue.getType());
    super.installationNumberField.setText(licenseKeyValue.getInstNo());
    super.systemNumberField.setText(licenseKeyValue.getSystNo());
    super.validityField.setText(licenseKeyValue.getValidity());
  }
  /**
   * Reads the whole file into an array sized from file.length(); files over 100000 bytes are
   * rejected with an IOException before the file is opened.
   */
  private byte[] readLicenseFile(File file) throws FileNotFoundException, IOException {
    int max_length_of_lic_file = 100000;
    byte[] result = null;
    long length = file.length();

    if (length <= max_length_of_lic_file && length <= Integer.MAX_VALUE) {
        result = new byte[(int)length];
    } else {
        throw new IOException("License file was to large.");
    }

    FileInputStream fileInput = new FileInputStream(file);
    int read = 0;
    int rest = (int)length;

    // read may return fewer bytes than requested, so the offset grows and the remaining count
    // shrinks until length bytes are in the array, e.g. a 3000-byte file read as 2048 and then 952
    // bytes.
    while (read != length) {
        int i = fileInput.read(result, read, rest);
        read += i;
        rest -= i;
    }

    fileInput.close();

    return result;
  }

  /**
   * Builds the dialog text from the exception's message vector, one trimmed entry after another,
   * wrapping each entry at about 80 characters.
   */
  private void showErrorMessage(LicensingException e) {
    int DEFAULT_MESSAGE_WIDTH = 80;
    Vector errorMessage = e.getErrorMessage();
    Enumeration errorEnum = errorMessage.elements();

    StringBuffer sb = new StringBuffer();

    while(errorEnum.hasMoreElements()) {
      String temp = ((String)errorEnum.nextElement()).trim();
      // wrap each message at the last blank before the maximum line width
      loop1: for(;;) {
        // lastIndexOf finds the last blank at or before position 80. When the text fits, it is
        // appended whole and substring(81) on the shorter text throws, which ends this entry; e.g.
        // a 50-character message gives one line.
        int lastIndex = temp.lastIndexOf(" ", DEFAULT_MESSAGE_WIDTH);
        if(lastIndex == -1 || temp.length() <= DEFAULT_MESSAGE_WIDTH) {
          sb.append(temp.trim() + "\n");
          try {
          temp = temp.substring(DEFAULT_MESSAGE_WIDTH+1);
          } catch (Exception e1) {
            break loop1;
          }
        } else {
          // Breaks at the blank and continues with the text after it; e.g. 120 characters with a
          // blank at 75 give one line of 75 characters and then a last line of 44.
          sb.append(temp.substring(0, lastIndex) + "\n");
          try {
            temp = temp.substring(lastIndex+1);
          } catch (Exception e1) {
            break loop1;
          }
        }
      }
    }

    // The StringBuffer is passed directly, and JOptionPane displays its string form.
    JOptionPane.showMessageDialog(null, sb);
  }

  /**
   * Names starting with "J2EE-Engine" get the fixed engine warning; any other product gets
   * generated text that repeats its name.
   */
  private String getWarningMessageForCustomer(String swProduct) {
    String result = "";
    if(swProduct.startsWith("J2EE-Engine")) {
      result = this.DeleteLicenseWarningMessage;
    } else {
      result = new StringBuffer()
      .append("You are about to delete the license for ").append(swProduct).append(".")
      .append(LINE_SEPARATOR)
      .append("This may lead to a shutdown of the running component.")
      .append(LINE_SEPARATOR)
      .append("You will not be able to start ").append(swProduct)
      .append(" again without a valid license. ")
      .append(LINE_SEPARATOR)
      .append("Do you really want to proceed?")
      .toString();
    }
    return result;
  }

  /**
   * Reverse lookup of the trimmed type field text in SYSTEM_TYPES using an exact match; unknown
   * text gives 0.
   */
  private int getCurrentSystemType() {
    String typeString = super.systemTypeField.getText().trim();
    for(int i = 0; i < SYSTEM_TYPES.length; i++) {
      if(SYSTEM_TYPES[i].equals(typeString)) return i;
    }
    return 0;
  }

}
