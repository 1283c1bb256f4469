package com.sap.engine.services.servlets_jsp.descriptor.gui;

import com.sap.engine.deploy.tool.ApplicationInformationProvider;
import com.sap.engine.gui.UserNode;
import com.sap.engine.interfaces.visual_administration.EditorViewManager;
import com.sap.engine.services.deploy.ear.common.MadeFromConstants;
import com.sap.engine.services.deploy.ear.common.SecurityRoles;
import com.sap.engine.services.deploy.gui.common.BasicPanelView;
import com.sap.engine.services.deploy.gui.common.ErrorObject;
import com.sap.engine.services.deploy.gui.common.ErrorReportObject;
import com.sap.engine.services.deploy.gui.common.SecurityRolesPanelLogical;
import com.sap.engine.services.servlets_jsp.descriptor.WebDeploymentDescriptor;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.Severity;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Description of <code>AccessPanelLogical</code>
 */
public class AccessPanelLogical extends BasicPanelView implements ChangeListener, MadeFromConstants {

  protected BorderLayout borderLayout1 = new BorderLayout();
  protected JTabbedPane theTabbedPane = new JTabbedPane();
  // Security Roles
  protected SecurityRolesPanelLogical second;
  // Login Configuration
  protected LoginConfigurationPanel fourth;
  // Security Constraints
  protected ConstrainsPanelLogical panel4 = null;
  // Security Configuration
  protected SecurityConfigPanelLogical secConfig = null;
  // security policy domain
  protected JLabel domainLabel = new JLabel("Security Policy Domain:");
  protected JTextField domainTextField = new JTextField();

  protected UserNode node;
  protected WebDeploymentDescriptor web;
  /**
   * madeFrom chooses which tabs exist: 0, 3, 4 and 5 add the "Server Config" tab and the domain
   * field, and 5 also enables that field.
   */
  private int madeFrom = 0;
  /**
   * Tab index selected before the latest change; tabsChanged uses it to see that "Security" was
   * just left.
   */
  private int previousIndex = 0;
  private ErrorReportObject errors = new ErrorReportObject();
  private ApplicationInformationProvider appProvider;
  private static Category category = EditorViewManager.category;
  private static Location currentLocation = Location.getLocation(AccessPanelLogical.class);

  /**
   * Creates a new AccessPanelLogical object.
   */
  public AccessPanelLogical() {
    // Errors during construction are logged, not rethrown, so a panel may exist with only part of
    // its tabs built.
    try {
      init();
    } catch (Exception ex) {
      category.logThrowableT(Severity.ERROR, currentLocation, "Access panel cannot be created.", ex);
    }
  }

  /**
   * Creates a <code>AccessPanelLogical</code> with mainframe.
   *
   * @param mainFrame <code>Frame</code> to use
   * @param madeFromConstant an <code>int</code> that contains madeFrom constant
   */
  public AccessPanelLogical(Frame mainFrame, int madeFromConstant) {
    try {
      madeFrom = madeFromConstant;
      // mainFrame has to be set before init(), because the sub-panels take it in their
      // constructors.
      this.mainFrame = mainFrame;
      init();
    } catch (Exception ex) {
      category.logThrowableT(Severity.ERROR, currentLocation, "Access panel cannot be created.", ex);
    }
  }

  /**
   * Sets a web-application descriptor to be viewed.
   *
   * @param web the web-application descriptor
   */
  public void setDescriptor(WebDeploymentDescriptor web) {
    this.web = web;

    // init security roles table
    if (second == null) {
      // The sub-panels are normally built in init(); these null checks rebuild them only if init()
      // failed part way.
      second = new SecurityRolesPanelLogical(mainFrame, madeFrom);
    }
    second.setSecurityRoles(web.getSecRoles());

    // init login configuration panel
    if (fourth == null) {
      fourth = new LoginConfigurationPanel(madeFrom);
    }
    fourth.setDescriptor(web);

    // init constraints tabpane
    if (panel4 == null) {
      panel4 = new ConstrainsPanelLogical(mainFrame, madeFrom);
    }
    panel4.setDescriptor(web);

    // show security config tabpane
    if (madeFrom == 3 || madeFrom == 4 ||
        madeFrom == 0 || madeFrom == 5) {
      if (secConfig == null) {
        secConfig = new SecurityConfigPanelLogical(mainFrame, madeFrom);
      }
      secConfig.setAuthenticationDescriptor(web.getAuthentication());

      // set securityPolicyDomain text field
      domainTextField.setText(web.getSecurityPolicyDomain() == null ? "" : web.getSecurityPolicyDomain());
    }
  }

  /**
   * Basic initialization of the view.
   *
   * @throws Exception
   */
  private void init() throws Exception {

    // init security roles table
    second = new SecurityRolesPanelLogical(mainFrame, madeFrom);

    // init login configuration panel
    fourth = new LoginConfigurationPanel(madeFrom);

    // init constraints tabpane
    panel4 = new ConstrainsPanelLogical(mainFrame, madeFrom);

    this.setLayout(borderLayout1);
    theTabbedPane.addChangeListener(this);
    this.add(theTabbedPane, BorderLayout.CENTER);

    // create the security panel
    JPanel sec = new JPanel();
    sec.setLayout(new GridBagLayout());
    sec.add(fourth, new GridBagConstraints(0, 0, 2, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
    sec.add(domainLabel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(10, 10, 10, 5), 0, 0));
    sec.add(domainTextField, new GridBagConstraints(1, 1, 1, 1, 0.1, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(10, 5, 10, 10), 0, 0));
    // Only madeFrom 5 enables the field explicitly; in other cases it keeps the text field
    // default.
    if (madeFrom == 5) {
      domainTextField.setEnabled(true);
    }
    sec.add(second, new GridBagConstraints(0, 2, 2, 1, 0.1, 0.1
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));

    theTabbedPane.addTab("Security", sec);

    // add additional tabs depends on which kind of app is running
    if (madeFrom == 3 || madeFrom == 4 || madeFrom == 0 || madeFrom == 5) {
      secConfig = new SecurityConfigPanelLogical(mainFrame, madeFrom);
      theTabbedPane.add("Server Config", secConfig);
    } else {
      // For the remaining madeFrom values the domain row is dropped, so the field text stays empty
      // and commitChanges stores null as the domain.
      sec.remove(domainLabel);
      sec.remove(domainTextField);
    }
    theTabbedPane.add("Constraints", panel4);
  }

  /*##### Listener methods starts here #####*/

  /**
   * Reacts to a change of the selected tab.
   *
   * @param e a <code>ChangeEvent</code> value
   */
  public void stateChanged(ChangeEvent e) {
    this.tabsChanged();
  }

  /*##### Listener methods ends here #####*/

  /**
   * Refreshes the security roles of the constraints panel when the
   * "Security" tab is left.
   */
  private void tabsChanged() {
    // second.reset() runs on every tab change, before the roles are read below.
    second.reset();
    int index = theTabbedPane.indexOfTab("Security");

    // The roles are pushed to the constraints panel only when moving away from "Security", so role
    // edits show up on "Constraints".
    if (theTabbedPane.getSelectedIndex() != index && previousIndex == index) {
      panel4.initSecurityRoles(getAllRoles());
      repaint();
      validate();
    }
    previousIndex = theTabbedPane.getSelectedIndex();
    repaint();
    validate();
  }

  /**
   * Returns all security roles.
   *
   * @return all security roles
   */
  public Vector getAllRoles() {
    Vector roles = new Vector();
    // Pending edits in the roles table are committed first, so the returned roles include unsaved
    // edits.
    second.commitChange();
    SecurityRoles[] secRoles = second.getSecurityRoles();
    if (secRoles == null || secRoles.length <= 0) {
      return roles;
    }

    for (int i = 0; i < secRoles.length; i++) {
      roles.addElement(secRoles[i]);
    }

    return roles;
  }

  /**
   * Writes the panel values into the descriptor.
   *
   * @param www a <code>WebDeploymentDescriptor</code> value
   */
  public void commitChanges(WebDeploymentDescriptor www) {
    // commit security roles
    second.commitChange();
    SecurityRoles[] roles = second.getSecurityRoles();
    www.setSecRoles(roles);

    // commit login configuration
    fourth.commitChange();
    www.setLoginConfig(fourth.getLoginConfig());

    // commit constraints
    if (panel4 != null) {
      panel4.commitChanges(www);
    }

    // commit security config.
    if (secConfig != null) {
      secConfig.commitChange();
      www.setAuthentication(secConfig.getAuthenticationDescriptor());
    }

    // commit security policy domain
    if (!domainTextField.getText().trim().equals("")) {
      www.setSecurityPolicyDomain(normalize(domainTextField.getText().trim()));
    } else {
      www.setSecurityPolicyDomain(null);
    }
  }

  /**
   * Normalizes the security policy domain to look like: /domain/dir/dir1
   *
   * @param domain the value to be normalized
   * @return correct name of the security policy domain
   */
  private String normalize(String domain) {
    // Starts with '/' and drops any '/' that follows another, e.g. "a//b" becomes "/a/b" and "/a"
    // stays "/a".
    StringBuffer temp = new StringBuffer();
    temp.append('/');
    // correct the value ... no // allowed and the value should start with /
    for (int i = 0; i < domain.length(); i++) {
      // temp is never empty here because of the leading '/', so the length check never decides the
      // result.
      if (domain.charAt(i) != '/' || (domain.charAt(i) == '/' && (temp.length() == 0 || temp.charAt(temp.length() - 1) != '/'))) {
        temp.append(domain.charAt(i));
      }
    }
    // Compared with the input as typed, so the user is warned whenever a leading '/' was added or
    // slashes were merged.
    if (!temp.toString().equals(domain)) {
      JOptionPane.showMessageDialog(mainFrame,
                                    "Value of Security Policy Domain is not correct.\n It should start with '/' and should not contain series of '/' characters.\n New correct value is set.",
                                    "Warning", JOptionPane.WARNING_MESSAGE);
      domain = new String(temp);
    }
    return domain;
  }

  /**
   * Checks the constraints panel and collects its errors.
   *
   * @return a <code>int</code> value
   */
  public int isCorrect() {
    int isCorrectIndex = -1;
    int secondIndex = -1;
    Vector tempErrors = new Vector();

    if (panel4 != null) {
      secondIndex = panel4.isCorrect();
      // The larger of -1 and the constraints panel's result; error objects are collected only for
      // values above 1.
      isCorrectIndex = isCorrectIndex > secondIndex ? isCorrectIndex : secondIndex;
      if (secondIndex > 1) {
        tempErrors.add(panel4.getErrorObject());
      }
    } // end of if

    if (isCorrectIndex > 1 && tempErrors.size() > 0) {
      Vector tempErrorVector = new Vector();
      for (int i = 0; i < tempErrors.size(); i++) {
        if (tempErrors.elementAt(i) != null) {
          ErrorObject erObjTemp = null;
          // Each collected element is an ErrorObject array from the constraints panel, flattened
          // into a single list.
          for (int j = 0; j < ((ErrorObject[]) tempErrors.elementAt(i)).length; j++) {
            erObjTemp = ((ErrorObject[]) tempErrors.elementAt(i))[j];
            tempErrorVector.add(erObjTemp);
          }
        }
      }
      ErrorObject[] tempErrors2 = new ErrorObject[tempErrorVector.size()];
      tempErrorVector.copyInto(tempErrors2);
      errors.setErrors(tempErrors2);
      return isCorrectIndex;
    } else {
      return isCorrectIndex;
    }
  }

  /**
   * Sets the madeFrom constant.
   *
   * @param madeFromConstant an <code>int</code> value
   */
  public void init(int madeFromConstant) {
    madeFrom = madeFromConstant;
    // Throws NullPointerException if construction failed before panel4 was created.
    panel4.init(madeFromConstant);
  }

  public void clear() {
    // not needed
  }

  // BasicPanelView

  public void commitChange() {
    // not needed
  }

  public ApplicationInformationProvider getApplicationInformationProvider() {
    return appProvider;
  }

  public ErrorReportObject getErrorObject() {
    return errors;
  }

  public void proccessErrors(ErrorReportObject errObj) {
    // not needed
  }

  public void setApplicationInformationProvider(ApplicationInformationProvider appProvider) {
    this.appProvider = appProvider;
  }

  public void setLoader(ClassLoader loader) {
    // not needed
  }
}
