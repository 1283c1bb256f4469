/*
 * Edits the login-configuration part of a web deployment descriptor in a Swing form. The form has
 * a combo box of authentication methods, plus realm, login-page and error-page fields laid out on
 * a grid. Each constructor lays out the components and then fills them from the held descriptor,
 * and setDescriptor refills them later. Picking a method enables only the fields that method uses
 * and blanks all three text fields. getLoginConfig turns the form back into a LoginConfig or null,
 * and commitChange stores that result on the held descriptor, creating one if none is held.
 */
package com.sap.engine.services.servlets_jsp.descriptor.gui;

import com.sap.engine.deploy.tool.ApplicationInformationProvider;
import com.sap.engine.interfaces.visual_administration.EditorViewManager;
import com.sap.engine.services.deploy.gui.common.BasicPanelView;
import com.sap.engine.services.deploy.gui.common.ErrorReportObject;
import com.sap.engine.services.deploy.gui.common.additional.GuiSettings;
import com.sap.engine.services.servlets_jsp.descriptor.FormLoginConfig;
import com.sap.engine.services.servlets_jsp.descriptor.LoginConfig;
import com.sap.engine.services.servlets_jsp.descriptor.WebDeploymentDescriptor;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.Severity;

import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

public class LoginConfigurationPanel extends BasicPanelView implements ActionListener {

  /**
   * Index 0 is the empty entry, meaning no method. getLoginConfig maps the combo box's selected
   * index back into this array, so the combo box contents and this array must keep the same order.
   */
  public static final String[] authMethods = {"", "BASIC", "DIGEST", "FORM", "CLIENT-CERT"};
  /**
   * Action command set on the combo box; actionPerformed reacts only to events that carry it.
   */
  public static final String SELECT_CMD = "SELECT_CMD";

  JPanel loginPanel = new JPanel();
  GridBagLayout gridBagLayout = new GridBagLayout();
  Border border1;
  TitledBorder titledBorder1;
  JLabel authorizationLabel = new JLabel();
  JLabel nameLabel = new JLabel();
  JTextField nameTextField = new JTextField();
  JLabel loginLabel = new JLabel();
  JLabel errorLabel = new JLabel();
  JComboBox authorizationComboBox = new JComboBox(authMethods);
  JTextField loginTextField = new JTextField();
  JTextField errorTextField = new JTextField();
  JPanel inputPanel = new JPanel();
  JLabel typeLabel = new JLabel();
  JLabel valueLabel = new JLabel();
  JLabel locationLabel = new JLabel();
  JTextField valueTextField = new JTextField();
  JTextField locationTextField = new JTextField();

  /**
   * Descriptor that initFields reads and commitChange writes. While it is null, initFields leaves
   * the form unchanged.
   */
  WebDeploymentDescriptor www = null;
  private ApplicationInformationProvider appProvider;
  /**
   * Mode passed to one constructor. The value 5 makes the inputs read-only, both there and in
   * setDescriptor. It stays 0 when the other constructors are used.
   */
  int madeFromConstant;

  /**
   * The log category.
   */
  private static Category category = EditorViewManager.category;

  /**
  * The trace location.
  */
  private static Location currentLocation = Location.getLocation(LoginConfigurationPanel.class);

  /**
   * Default constructor.
   */
  public LoginConfigurationPanel() {
    // init must run before initFields because it registers the combo box listener, and initFields
    // relies on that listener to enable the fields that suit the stored method. A failure is only
    // logged, so the panel may be left partly built.
    try {
      init();
      initFields();
    } catch (Exception e) {
      category.logThrowableT(Severity.ERROR, currentLocation, "Login Configuration panel cannot be created!", e);
    }
  }

  /**
   * Constructor with madeFrom parameter.
   */
  public LoginConfigurationPanel(int madeFrom) {
    madeFromConstant = madeFrom;
    try {
      init();
      initFields();
    } catch (Exception e) {
      category.logThrowableT(Severity.ERROR, currentLocation, "Login Configuration panel cannot be created!", e);
    }
    // read-only mode: all inputs are disabled
    if (madeFromConstant == 5) {
      nameTextField.setEnabled(false);
      loginTextField.setEnabled(false);
      errorTextField.setEnabled(false);
      authorizationComboBox.setEnabled(false);
      valueTextField.setEnabled(false);
      locationTextField.setEnabled(false);
    }
  }

  /**
   * Constructor with passed web deployment descriptor as parameter.
   * @param www WebDeploymentDescriptor
   */
  public LoginConfigurationPanel(WebDeploymentDescriptor www) {
    // Assigned before initFields so the fields are filled from this descriptor.
    this.www = www;
    try {
      init();
      initFields();
    } catch (Exception e) {
      category.logThrowableT(Severity.ERROR, currentLocation, "Login Configuration panel cannot be created!", e);
    }
  }

  /**
   * Creates and initializes all GUI components and layout of this panel.
   * @throws Exception
   */
  private void init() throws Exception {

    setLayout(gridBagLayout);
    setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), GuiSettings.getResourceString("LoginConfig_border", "Login Configuration")));
    authorizationLabel.setText("Authentication Method:");
    nameLabel.setText("Realm Name:");

    loginLabel.setText("Login Page:");
    errorLabel.setText("Error Page:");
    
    typeLabel.setText("Type:");

    // With the listener in place, later selections, including those made by initFields and clear,
    // rerun selectAuthorization.
    authorizationComboBox.addActionListener(this);
    authorizationComboBox.setActionCommand(SELECT_CMD);

    // Column 0 holds right-aligned labels and column 1 holds the inputs, on rows 0 to 3. The
    // weight of 0.1 on the row 0 and row 1 inputs lets column 1 take any extra width, and the page
    // fields fill that column horizontally too.
    add(authorizationLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
    add(nameLabel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
    add(nameTextField, new GridBagConstraints(1, 1, 1, 1, 0.1, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
    add(loginLabel, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
    add(errorLabel, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
    add(authorizationComboBox, new GridBagConstraints(1, 0, 1, 1, 0.1, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
    add(loginTextField, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
    add(errorTextField, new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
  }

  /**
   * Gets from the passed web deployment descriptor all values for all GUI components.
   */
  private void initFields() {
    LoginConfig config = null;
    FormLoginConfig formConfig = null;
    // With no descriptor held, the fields keep whatever they show.
    if (www != null) {
      if (www.getLoginConfig() != null) {
        config = www.getLoginConfig();
        // The stored method must equal one of authMethods exactly (CLIENT_CERT is shown as
        // CLIENT-CERT); otherwise the combo box keeps its prior selection. Setting it fires
        // actionPerformed, which clears the text fields, so the realm and page texts must be set
        // after this line, not before.
        authorizationComboBox.setSelectedItem(LoginConfig.CLIENT_CERT.equals(config.getAuthMethod()) ? LoginConfig.CLIENTCERT : config.getAuthMethod());
        nameTextField.setText(config.getRealmName());
        // The page fields are filled only when the stored config has a form login.
        formConfig = config.getFormLogin();
        if (formConfig != null) {
          loginTextField.setText(formConfig.getLoginPage());
          errorTextField.setText(formConfig.getErrorPage());
        }
      } else {
        // A descriptor without a login config resets the form to the empty method and blank
        // fields, the same state clear leaves.
        authorizationComboBox.setSelectedIndex(0);
        nameTextField.setText("");
        loginTextField.setText("");
        errorTextField.setText("");
      }
    }
  }

  /**
   * Builds from the values of all UI components and creates a LoginConfig object.
   * @return LoginConfig
   */
  public LoginConfig getLoginConfig() {
    LoginConfig config = new LoginConfig();
    FormLoginConfig formConfig = null;
    // Stays true only if nothing below sets a value. In that case null is returned instead of an
    // empty config.
    boolean mustBeNull = true;
    if (nameTextField.getText() != null) {
      String realm = nameTextField.getText();
      // A whitespace-only realm such as "  " is stored as null rather than as an empty name.
      if (realm != null && realm.trim().equals("")) {
        realm = null;
      }
      config.setRealmName(realm);
      mustBeNull = false;
    }
    if (authorizationComboBox.getSelectedIndex() >= 0) {
      // The index picks from authMethods; for example, index 3 gives FORM. Index 0 gives the empty
      // entry, so the method returns null whatever the text fields hold.
      String authr = authMethods[authorizationComboBox.getSelectedIndex()];
      if (authr != null && authr.trim().equals("")) {
        return null;
      }
      // A stored CLIENT_CERT is written back as it was stored.
      if (authr.equals(LoginConfig.CLIENTCERT) && www != null && www.getLoginConfig() != null && LoginConfig.CLIENT_CERT.equals(www.getLoginConfig().getAuthMethod())) {
        authr = LoginConfig.CLIENT_CERT;
      }
      config.setAuthMethod(authr);
      mustBeNull = false;
    }
    // For example, login "/login.jsp" with error "/err.jsp" gives a form login holding both. If
    // either field is blank, a form login is still built from the trimmed, possibly empty, texts
    // when the held descriptor already had one; otherwise no form login is set.
    if (loginTextField.getText().trim().equals("") || errorTextField.getText().trim().equals("")) {
      if (www == null || www.getLoginConfig() == null || www.getLoginConfig().getFormLogin() == null) {
        formConfig = null;
      } else {
        formConfig = new FormLoginConfig(loginTextField.getText().trim(),
            errorTextField.getText().trim());
        mustBeNull = false;
      }
    } else {
      formConfig = new FormLoginConfig(loginTextField.getText().trim(),
          errorTextField.getText().trim());
      mustBeNull = false;
    }
    config.setFormLogin(formConfig);
    if (mustBeNull) {
      return null;
    }
    return config;
  }

  /**
   * Builds the config from the form and stores it, null included, on the held descriptor. When no
   * descriptor is held, a new one is created and kept.
   */
  public void commitChange() {
    if (www != null) {
      www.setLoginConfig(getLoginConfig());
    } else {
      www = new WebDeploymentDescriptor();
      www.setLoginConfig(getLoginConfig());
    }
  }

  /**
   * Writes the form's config into the given descriptor rather than the held one.
   */
  public void commitChanges(WebDeploymentDescriptor www) {
    if (www != null) {
      www.setLoginConfig(getLoginConfig());
    } else {
      www = new WebDeploymentDescriptor();
      www.setLoginConfig(getLoginConfig());
    }
  }

  /**
   * Returns 0 whatever the fields contain.
   */
  public int isCorrect() {
    return 0;
  }

  public void init(int option) {

  }

  /**
   * Replaces the held descriptor and refills the form from it. In mode 5 the three text fields are
   * disabled again because the selection listener may have re-enabled them; the combo box stays
   * disabled from the constructor.
   */
  public void setDescriptor(WebDeploymentDescriptor descr) {
    this.www = descr;
    initFields();
    if (madeFromConstant == 5) {
      nameTextField.setEnabled(false);
      loginTextField.setEnabled(false);
      errorTextField.setEnabled(false);
    }
  }

  /**
   * Index 0 is the empty method, so getLoginConfig returns null after this call.
   */
  public void clear() {
    authorizationComboBox.setSelectedIndex(0);
    nameTextField.setText("");
    errorTextField.setText("");
    loginTextField.setText("");
  }

  public void setLoader(ClassLoader cl) {

  }

  public void actionPerformed(ActionEvent e) {
    String cmd = e.getActionCommand();
    if (cmd.equals(SELECT_CMD)) selectAuthorization();
  }

  /**
   * Enables only the fields the selected method uses: the realm for BASIC or DIGEST, the login and
   * error pages for FORM, and nothing otherwise. Every branch blanks all three texts, so switching
   * methods discards what was typed.
   */
  private void selectAuthorization() {
    if (authorizationComboBox.getSelectedItem() == null) {
      nameTextField.setEnabled(false);
      nameTextField.setText("");
      loginTextField.setEnabled(false);
      loginTextField.setText("");
      errorTextField.setEnabled(false);
      errorTextField.setText("");
    } else if (((String)authorizationComboBox.getSelectedItem()).equals("BASIC") ||
               ((String)authorizationComboBox.getSelectedItem()).equals("DIGEST")) {
      nameTextField.setEnabled(true);
      nameTextField.setText("");
      loginTextField.setEnabled(false);
      loginTextField.setText("");
      errorTextField.setEnabled(false);
      errorTextField.setText("");
    } else if (((String)authorizationComboBox.getSelectedItem()).equals("CLIENT_CERT") ||
               ((String)authorizationComboBox.getSelectedItem()).equals("CLIENT-CERT")) {

      nameTextField.setEnabled(false);
      nameTextField.setText("");
      loginTextField.setEnabled(false);
      loginTextField.setText("");
      errorTextField.setEnabled(false);
      errorTextField.setText("");
    } else if ((((String)authorizationComboBox.getSelectedItem()).equals("FORM"))) {

      nameTextField.setEnabled(false);
      nameTextField.setText("");
      loginTextField.setEnabled(true);
      loginTextField.setText("");
      errorTextField.setEnabled(true);
      errorTextField.setText("");
    } else {
      nameTextField.setEnabled(false);
      nameTextField.setText("");
      loginTextField.setEnabled(false);
      loginTextField.setText("");
      errorTextField.setEnabled(false);
      errorTextField.setText("");
    }
  }

  /**
   * Kept only so getApplicationInformationProvider can return it.
   */
  public void setApplicationInformationProvider(ApplicationInformationProvider ap) {
    appProvider = ap;
  }

  public void proccessErrors(ErrorReportObject erroReportObject) {

  }

  public ErrorReportObject getErrorObject(){
    // Returns a new, empty report on each call.
    return new ErrorReportObject();
  }

  public ApplicationInformationProvider getApplicationInformationProvider() {
    return appProvider;
  }
}
