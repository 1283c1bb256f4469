/*
 * Connects the cookie form to a WebDeploymentDescriptor, so the descriptor's cookie entries can be
 * loaded into the form and written back from it. setDescriptor first resets the form with clear(),
 * then ticks the matching checkbox for each APPLICATION or SESSION entry. Ticking fires
 * itemStateChanged, which enables that section and fills in defaults; the entry's own domain, path
 * and max age are then written over those defaults. commitChange turns the ticked sections back
 * into CookieConfig objects, reading max age through parsers that show a warning dialog and fall
 * back to -1. The remaining BasicPanelView methods are mostly simple stores or no-ops.
 */
package com.sap.engine.services.servlets_jsp.descriptor.gui;

import com.sap.engine.deploy.tool.ApplicationInformationProvider;
import com.sap.engine.services.deploy.gui.common.BasicPanelView;
import com.sap.engine.services.deploy.gui.common.ErrorReportObject;
import com.sap.engine.services.deploy.gui.common.additional.GuiSettings;
import com.sap.engine.services.servlets_jsp.descriptor.CookieConfig;
import com.sap.engine.services.servlets_jsp.descriptor.WebDeploymentDescriptor;

import java.awt.Frame;
import java.awt.event.ItemEvent;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

public class CookieConfigPanelLogical extends CookieConfigPanel {

  private CookieConfig cookies[] = null;

  /**
   * Rebuilt on each commitChange; it only collects the cookies before they are copied into the
   * array.
   */
  private Vector cookiesV = new Vector();

  /**
   * Scratch reference reused for each cookie built in commitChange.
   */
  private CookieConfig cookie;

  private ApplicationInformationProvider appProvider;

  private WebDeploymentDescriptor descriptor = null;

  boolean setText;

  public CookieConfigPanelLogical(Frame mainFrame, int panelConstant) {
    this(mainFrame, panelConstant, null);
  }

  /**
   * Order matters: constant must be set before disableFields reads it. setDescriptor then runs
   * clear(), which disables every editor again until a checkbox gets ticked.
   */
  public CookieConfigPanelLogical(Frame mainFrame, int panelConstant, WebDeploymentDescriptor wd) {
    this.mainFrame = mainFrame;
    this.constant = panelConstant;
    disableFields();
    this.setDescriptor(wd);
  }

  /**
   * With constant 3, 4 or 5 the application editors are enabled; any other value disables them.
   * The session editors are not touched here.
   */
  private void disableFields() {
    if (constant == 3 || constant == 4 || constant == 5) {
      aCookiePathComboBox.setEnabled(true);
      aCookieDomainComboBox.setEnabled(true);
      aMaxAgeTextField.setEnabled(true);
    } else {
      aCookiePathComboBox.setEnabled(false);
      aCookieDomainComboBox.setEnabled(false);
      aMaxAgeTextField.setEnabled(false);
    }
  }

  /**
   * Sets descriptor object that is shown in the panel
   *
   * @param wd Web deployment descriptor
   */
  public void setDescriptor(WebDeploymentDescriptor wd) {
    descriptor = wd;
    //sets all items in values back to initial state.
    clear();

    if (wd == null) {
      return;
    }

    cookies = wd.getCookieConfig();
    if (cookies == null) {
      return;
    }
    // The checkbox is ticked before the values are set because ticking fires setXTypeEnable, which
    // resets path and domain to index 0 and blanks max age. If a type appears twice, the later
    // entry's values win.
    for (int i = 0; i < cookies.length; i++) {
      // Types match without regard to case, so "session" also counts; entries of any other type
      // are skipped.
      if (cookies[i].getType().equalsIgnoreCase("APPLICATION")) {
        this.applicationBOX.setSelected(true);
        this.aCookieDomainComboBox.setSelectedItem(cookies[i].getDomain());
        this.aCookiePathComboBox.setSelectedItem(cookies[i].getPath());
        this.aMaxAgeTextField.setText(cookies[i].getMaxAge() + "");
      } else if (cookies[i].getType().equalsIgnoreCase("SESSION")) {
        this.sessionBOX.setSelected(true);
        this.sCookieDomainComboBox.setSelectedItem(cookies[i].getDomain());
        this.sCookiePathComboBox.setSelectedItem(cookies[i].getPath());
        this.sMaxAgeTextField.setText(cookies[i].getMaxAge() + "");
      }
    }
  }

  /**
   * Unticks both checkboxes, blanks every editor and disables it, leaving no section active.
   */
  public void clear() {
    this.sessionBOX.setSelected(false);
    this.sCookieDomainComboBox.setSelectedItem("");
    this.sCookiePathComboBox.setSelectedItem("");
    this.sMaxAgeTextField.setText("");
    this.sCookieDomainComboBox.setEnabled(false);
    this.sCookiePathComboBox.setEnabled(false);
    this.sMaxAgeTextField.setEnabled(false);

    this.applicationBOX.setSelected(false);
    this.aCookieDomainComboBox.setSelectedItem("");
    this.aCookiePathComboBox.setSelectedItem("");
    this.aMaxAgeTextField.setText("");
    this.aCookieDomainComboBox.setEnabled(false);
    this.aCookiePathComboBox.setEnabled(false);
    this.aMaxAgeTextField.setEnabled(false);
  }

  /**updates the value of descriptor values from panel*/
  public void commitChange() {
    // Application comes before session in the result, so the array holds zero, one or two cookies;
    // unticked sections are dropped entirely.
    cookiesV = new Vector();
    if (applicationBOX.isSelected()) {
      cookie = new CookieConfig("APPLICATION", (String) aCookiePathComboBox
         .getSelectedItem(), (String) aCookieDomainComboBox.getSelectedItem(),
         getApplicationMaxAge());
      cookiesV.addElement(cookie);
    }

    if (sessionBOX.isSelected()) {
      cookie = new CookieConfig("SESSION", (String) sCookiePathComboBox
         .getSelectedItem(), (String) sCookieDomainComboBox.getSelectedItem(),
         getSessionMaxAge());
      cookiesV.addElement(cookie);
    }

    cookies = new CookieConfig[cookiesV.size()];
    cookiesV.copyInto(cookies);

    // Replaces the descriptor's whole cookie list, so an empty array removes all cookies.
    descriptor.setCookieConfig(cookies);
  }

  /** Checks if user has choosen so incorrect elements, that the commitChange would break */
  public int isCorrect() {
    //right now doesn't check anything.
    return 0;
  }

  /**
   * Only stores the constant; which editors are enabled is not recomputed here.
   */
  public void init(int panelConstant) {
    this.constant = panelConstant;
  }

  /**
   * Re-applies the current look and feel to this panel and all its child components.
   */
  public void updateLook_Feel() {
    SwingUtilities.updateComponentTreeUI(this);
  }

  public void setLoader(ClassLoader loader) {}

  /**
   * Returns a new, empty report on each call.
   */
  public ErrorReportObject getErrorObject() {
    return new ErrorReportObject();
  }

  public void proccessErrors(ErrorReportObject errObj) {}

  /**
   * Gets <code>ApplicationInformationProvider</code> instance
   * @return ApplicationInformationProvider object
   */
  public ApplicationInformationProvider getApplicationInformationProvider() {
    return this.appProvider;
  }

  /**
   * Sets <code> ApplicationInformationProvider </code> object
   * @param provider Application information provider object
   */
  public void setApplicationInformationProvider(ApplicationInformationProvider provider) {
    this.appProvider = provider;
  }

  /**
   * For example, "30" gives 30, while "", "abc" or " 30" make parseInt throw. The user then gets a
   * modal warning, the field is rewritten to "-1", and -1 is returned.
   */
  private int getApplicationMaxAge() {
    int result = -1;
    try {
      result = Integer.parseInt(aMaxAgeTextField.getText());
    } catch (Exception e) {
      // showConfirmDialog with DEFAULT_OPTION acts as a blocking message box here; the choice the
      // user makes is ignored.
      JOptionPane
         .showConfirmDialog(
            mainFrame, GuiSettings.getResourceString("ReplaceReferenceMessage",
               "This is not correct integer value: ")
               + aMaxAgeTextField.getText() + "\nWill be set default max age: -1",
            "Warning", JOptionPane.DEFAULT_OPTION, JOptionPane.WARNING_MESSAGE);
      aMaxAgeTextField.setText("-1");
    }
    return result;
  }

  /**
   * Same parsing and fallback as getApplicationMaxAge, applied to the session max age field.
   */
  private int getSessionMaxAge() {
    int result = -1;
    try {
      result = Integer.parseInt(sMaxAgeTextField.getText());
    } catch (Exception e) {
      JOptionPane
         .showConfirmDialog(
            mainFrame, GuiSettings.getResourceString("ReplaceReferenceMessage",
               "This is not correct integer value: ")
               + sMaxAgeTextField.getText() + "\nWill be set default max age: -1",
            "Warning", JOptionPane.DEFAULT_OPTION, JOptionPane.WARNING_MESSAGE);
      sMaxAgeTextField.setText("-1");
    }
    return result;
  }

  /**
   * getItemSelectable identifies which checkbox changed, since both report to this one listener;
   * the new state picks enable or disable for that section only.
   */
  public void itemStateChanged(ItemEvent e) {
    Object source = e.getItemSelectable();

    if (source == sessionBOX) {
      if (sessionBOX.isSelected()) {
        // set Session Type enable
        setSessionTypeEnable();
      } else {
        // set Session Type Disable
        setSessionTypeDisable();
      }
    } else if (source == applicationBOX) {
      if (applicationBOX.isSelected()) {
        // set Application Type enable
        setApplicationTypeEnable();
      } else {
        // set Application Type Disable
        setApplicationTypeDisable();
      }
    }
  }

  /**
   * Starts a freshly ticked section on the first list entries and an empty max age. If that max
   * age is left empty, commitChange will warn and store -1.
   */
  private void setSessionTypeEnable() {
    this.sCookieDomainComboBox.setSelectedIndex(0);
    this.sCookiePathComboBox.setSelectedIndex(0);
    this.sMaxAgeTextField.setText("");
    this.sCookieDomainComboBox.setEnabled(true);
    this.sCookiePathComboBox.setEnabled(true);
    this.sMaxAgeTextField.setEnabled(true);
  }

  /**
   * Blanks and disables the session editors, so an unticked section shows nothing that could be
   * mistaken for saved values.
   */
  private void setSessionTypeDisable() {
    this.sCookieDomainComboBox.setSelectedItem("");
    this.sCookiePathComboBox.setSelectedItem("");
    this.sMaxAgeTextField.setText("");
    this.sCookieDomainComboBox.setEnabled(false);
    this.sCookiePathComboBox.setEnabled(false);
    this.sMaxAgeTextField.setEnabled(false);
  }

  private void setApplicationTypeEnable() {
    this.aCookieDomainComboBox.setSelectedIndex(0);
    this.aCookiePathComboBox.setSelectedIndex(0);
    this.aMaxAgeTextField.setText("");
    this.aCookieDomainComboBox.setEnabled(true);
    this.aCookiePathComboBox.setEnabled(true);
    this.aMaxAgeTextField.setEnabled(true);
  }

  private void setApplicationTypeDisable() {
    this.aCookieDomainComboBox.setSelectedItem("");
    this.aCookiePathComboBox.setSelectedItem("");
    this.aMaxAgeTextField.setText("");
    this.aCookieDomainComboBox.setEnabled(false);
    this.aCookiePathComboBox.setEnabled(false);
    this.aMaxAgeTextField.setEnabled(false);
  }

}
