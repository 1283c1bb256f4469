/*
 * Swing panel that edits an EJB security identity through three exclusive radio buttons (none,
 * caller identity and run-as identity), a description and an embedded RunAsIdentityPanel. The
 * edited SecurityIdentity is held in identity, where null stands for none. actionPerformed adjusts
 * identity and the control states as the radios change, but the description and run-as data reach
 * identity only through commitChange. Whether the controls may be edited is decided by init(int)
 * from the madeFrom value, and setMessageDriveBeanType further limits the caller radio. The enable
 * flags reach the radios only when clear() runs.
 */
package com.sap.engine.deploy.ejb.gui.logic;

import com.sap.engine.deploy.tool.ApplicationInformationProvider;
import com.sap.engine.gui.LocaleSettings;
import com.sap.engine.services.deploy.ear.common.RunAsIdentity;
import com.sap.engine.services.deploy.ear.common.SecurityRoles;
import com.sap.engine.services.deploy.gui.common.BasicPanelView;
import com.sap.engine.services.deploy.gui.common.DescriptionPanel;
import com.sap.engine.services.deploy.gui.common.ErrorReportObject;
import com.sap.engine.services.deploy.gui.common.RunAsIdentityPanel;
import com.sap.engine.services.ejb.deploy.descriptors.SecurityIdentity;

import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.border.Border;

public class SecurityIdentityPanel extends BasicPanelView implements ActionListener {
  public final static String RUN_AS = "RUN_AS";
  public final static String CALLER = "CALLER";
  public final static String NONE = "NONE";

  private GridBagLayout gridBagLayout1 = new GridBagLayout();
  private GridBagLayout gridBagLayout2 = new GridBagLayout();

  private JRadioButton runAsRadio = new JRadioButton();
  private JRadioButton useCallerRadio = new JRadioButton();
  private JRadioButton noneRadio = new JRadioButton();
  private ButtonGroup buttonGroup = new ButtonGroup();
  private JPanel buttonPanel = new JPanel();
  private DescriptionPanel securityIdentityDescr = new DescriptionPanel();
  private JPanel panel = new JPanel();
  private Border eatchedBorder = BorderFactory.createEtchedBorder();

  private RunAsIdentityPanel runAsPanel = null;

  private SecurityIdentity identity = null;
  /**
   * Holds -1 until the constructor stores the real value.
   */
  private int madeFrom = -1;
  /**
   * Computed by init(int). It decides whether the none and run-as radios, the description and the
   * run-as fields can be edited.
   */
  private boolean enabled = false;
  /**
   * Whether the caller radio may be enabled. It is switched off by init(int) for non-editing kinds
   * and by setMessageDriveBeanType(true).
   */
  private boolean enabledUseCaller = true;

  /**
   * Gets a message each time commitChange finds a run-as choice with no role name; entries are
   * only ever appended.
   */
  private Vector warnings = new Vector();

  private ApplicationInformationProvider appProvider;

  /**
   * The sub-panel is created before init() because init() places it in the layout. init(madeFrom)
   * then sets the flags that the following enable calls read, and the listeners are attached last.
   */
  public SecurityIdentityPanel(Frame mainFrame, int madeFrom) {
    this.runAsPanel = new RunAsIdentityPanel(mainFrame, madeFrom);

    this.madeFrom = madeFrom;
    try {
      init();
    }
    catch (Exception ex) {
      JOptionPane.showMessageDialog(this,
                                    "Visualization of panels cannot be initialized properly\n" +
                                    "Reason: " + ex.toString() + "\n" +
                                    "Restart of the tool is recommended.\n" +
                                    " We are sorry for the inconvenience.",
                                    "Error in visualization",
                                    JOptionPane.ERROR_MESSAGE);
    }
    init(madeFrom);
    runAsPanel.enableComponents(enabled);
    securityIdentityDescr.setEnabled(enabled);
    initListeners();
  }

  private void init() throws Exception {
    panel.setLayout(gridBagLayout1);
    this.setLayout(gridBagLayout2);

    securityIdentityDescr.setNewBorder(LocaleSettings.getInstance("EJB").getResourceString("Security Identity Description", "Security Identity Description"));

    runAsRadio.setText(LocaleSettings.getInstance("EJB").getResourceString("RunAsIdentity_Radio", "Run As Identity"));
    useCallerRadio.setText(LocaleSettings.getInstance("EJB").getResourceString("UseCallerIdentity_Radio", "Use Caller Identity"));
    noneRadio.setText(LocaleSettings.getInstance("EJB").getResourceString("None_Radio", "None"));

    buttonGroup.add(noneRadio);
    buttonGroup.add(useCallerRadio);
    buttonGroup.add(runAsRadio);

    // None is the initial choice, matching identity being null.
    noneRadio.setSelected(true);

    buttonPanel.setLayout(new GridBagLayout());

    buttonPanel.add(noneRadio,
                    new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                                           ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
    buttonPanel.add(runAsRadio,
                    new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
                                           ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
    buttonPanel.add(useCallerRadio,
                    new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
                                           ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));

    panel.add(buttonPanel, new GridBagConstraints(0, 0, 1, 1, 0.1, 0.1
              ,GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
    // The run-as panel has weight 1.0 against the button column's 0.1, so it takes most of the
    // extra width.
    panel.add(runAsPanel, new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0
                                                           ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
    panel.setBorder(eatchedBorder);
    this.add(panel, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
                                              ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
    // A gridwidth of 0 is GridBagConstraints.REMAINDER, so the description spans the whole second
    // row.
    this.add(securityIdentityDescr, new GridBagConstraints(0, 1, 0, 1, 1.0, 1.0
                                              ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
  }

  /**
   * Each radio sends its own command string to actionPerformed, which switches on these values.
   */
  private void initListeners() {
    runAsRadio.setActionCommand(RUN_AS);
    runAsRadio.addActionListener(this);
    useCallerRadio.setActionCommand(CALLER);
    useCallerRadio.addActionListener(this);
    noneRadio.setActionCommand(NONE);
    noneRadio.addActionListener(this);
  }

  private void initRunAsPanel() {
    // Its only caller, setSecurityIdentity, ensures identity is non-null. A missing run-as
    // identity is replaced by one with an empty role name, so the sub-panel always has an object
    // to show.
    RunAsIdentity runAsIdentity = identity.getRunAsIdentity();
    if (runAsIdentity == null)
      runAsIdentity = new RunAsIdentity("");

    runAsPanel.setRunAsIdentity(runAsIdentity);
    runAsPanel.enableComponents(enabled);
    runAsRadio.setSelected(true);

    validate();
    repaint();
  }

  /**
   * Values 0, 1, 2 and 4 make the panel editable. Any other value disables it and also switches
   * off the caller radio, which only setMessageDriveBeanType(false) on an editable panel turns
   * back on.
   */
  public void init(int madeFromConstant) {
    this.madeFrom = madeFromConstant;

    // only these panel kinds may edit the security identity
    if (madeFrom == 2 ||
        madeFrom == 1 ||
        madeFrom == 4 ||
        madeFrom == 0)
      enabled = true;
    else {
      enabled = false;
      if (enabledUseCaller)
        enabledUseCaller = false;
    }
  }

  /**
   * Resets to none and applies the current enable flags to the radios. The description and run-as
   * fields are disabled whatever enabled says, since none has nothing to edit. actionPerformed
   * calls this for the NONE command.
   */
  public void clear() {
    identity = null;
    useCallerRadio.setEnabled(enabledUseCaller);
    runAsRadio.setEnabled(enabled);
    noneRadio.setEnabled(enabled);
    noneRadio.setSelected(true);
    securityIdentityDescr.setEnabled(false);
    runAsPanel.clear();
    runAsPanel.enableComponents(false);
    securityIdentityDescr.setText("");
    validate();
    repaint();
  }

  public int isCorrect() {
    return runAsPanel.isCorrect();
  }

  /**
   * The sub-panel commits first so that getRunAsIdentity returns its edited values.
   */
  public void commitChange() {
    runAsPanel.commitChange();
    RunAsIdentity runAsIdentity = runAsPanel.getRunAsIdentity();
    // A new identity is created here only to carry the description; the none case below drops it
    // again.
    if (identity == null) {
      identity = new SecurityIdentity();
    }

    identity.setDescription(securityIdentityDescr.getText());

    if (noneRadio.isSelected()) {
      identity = null;
      return;
    }

    // A run-as choice with a null or empty role name is discarded: a warning is appended and the
    // result is no identity, as with none.
    if (runAsRadio.isSelected()) {
      if (runAsIdentity.getSecurityRoleName() == null ||
          runAsIdentity.getSecurityRoleName().equals("")) {
        warnings.add("WARNING!!!!! Run as identity role name not set!!!!!!!" +
                     "No security identity......");
        identity = null;
        return;
      }

      identity.setRunAsIdentity(runAsIdentity);
      identity.setCallerIdentity(false);
    }
    else if (useCallerRadio.isSelected()) {
      identity.setRunAsIdentity(null);
      identity.setCallerIdentity(true);
    }
  }

  public void setLoader(ClassLoader loader) {
  }

  /**
   * Reacts at once as a radio is chosen, updating identity and the enabled state of the controls.
   */
  public void actionPerformed(ActionEvent e) {
    String command = e.getActionCommand();
    if (command.equals(NONE)) {
      clear();
    }
    else if (command.equals(CALLER)) {
      // Choosing caller always starts from a new identity, dropping any earlier run-as setting.
      identity = new SecurityIdentity();
      identity.setCallerIdentity(true);
      securityIdentityDescr.setEnabled(true);
      runAsPanel.clear();
      runAsPanel.enableComponents(false);
    }
    else if (command.equals(RUN_AS)) {
      // Choosing run-as keeps an existing identity but clears the sub-panel, so its fields start
      // empty. The sub-panel is then enabled regardless of the enabled flag.
      if (identity == null) {
        identity = new SecurityIdentity();
        identity.setCallerIdentity(false);
      }

      runAsPanel.clear();
      runAsPanel.enableComponents(true);
      securityIdentityDescr.setEnabled(true);

    }

    validate();
    repaint();
  }

  /**
   * Loads an identity into the form. Null behaves like clear(). Caller identity is selected
   * whenever the loaded identity uses it.
   */
  public void setSecurityIdentity(SecurityIdentity identity) {
    // The given object is kept, not copied. commitChange later changes it in place unless it
    // replaces identity with a new or null one.
    this.identity = identity;
    if (this.identity == null)
      clear();
    else {
      if (this.identity.isCallerIdentity()) {
        runAsPanel.clear();
        runAsPanel.enableComponents(false);
        useCallerRadio.setSelected(true);
      }
      else {
        // Any identity that does not use caller identity is shown as run-as, even if it holds no
        // run-as value.
        initRunAsPanel();
      }

      securityIdentityDescr.setText(identity.getDescription());
      // The description follows enabled here, whereas the caller and run-as radio actions enable
      // it unconditionally.
      securityIdentityDescr.setEnabled(enabled);
    }
  }

  public SecurityIdentity getSecurityIdentity() {
    return this.identity;
  }

  public void setSecurityRoles(SecurityRoles[] roles) {
    runAsPanel.setSecurityRoles(roles);
  }

  /**
   * Sets the bean name on the run-as identity only; nothing happens when there is no identity or
   * no run-as value.
   */
  public void setEJBName(String name) {
    if (identity == null)
      return;
    RunAsIdentity runAsIdentity = identity.getRunAsIdentity();
    if (runAsIdentity != null) {
      runAsIdentity.setComponentName(name);
      identity.setRunAsIdentity(runAsIdentity);
    }
  }

  public void proccessErrors(ErrorReportObject errObj) {
  }

  public ErrorReportObject getErrorObject() {
    // Returns a new, empty report on each call.
    return new ErrorReportObject();
  }

  public ApplicationInformationProvider getApplicationInformationProvider() {
    return appProvider;
  }

  public void setApplicationInformationProvider(ApplicationInformationProvider appProvider) {
    this.appProvider = appProvider;
  }

  /**
   * true disables the caller radio, and false allows it again only on an editable panel. The radio
   * itself is not touched; the flag is applied at the next clear().
   */
  public void setMessageDriveBeanType(boolean type) {
    if (type) {
      enabledUseCaller = false;
    }
    else {
      if (enabled)
        enabledUseCaller = true;
    }
  }
}
