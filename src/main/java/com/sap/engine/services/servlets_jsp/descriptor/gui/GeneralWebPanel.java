/*
 * Builds the common settings page for a web application descriptor: a session timeout field, a
 * distributable check box and a tabbed pane with MIME mappings and context parameters. When
 * made_from is 0, 3, 4 or 5, it also adds a max-sessions field, a URL session tracking box, a
 * request URL mode choice and fail-over and cookie tabs. For other values those fields stay null,
 * so code that uses them must check first. The class itself only creates and arranges widgets; it
 * holds no code that reads or writes descriptor values.
 */
package com.sap.engine.services.servlets_jsp.descriptor.gui;

import com.sap.engine.interfaces.visual_administration.EditorViewManager;
import com.sap.engine.services.deploy.ear.common.MadeFromConstants;
import com.sap.engine.services.deploy.gui.common.BasicPanelView;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.Severity;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;

/**
 * The widget fields have package access, so code in this package can read and fill them directly.
 */
public abstract class GeneralWebPanel extends BasicPanelView implements MadeFromConstants {

  // general checkbox
  JCheckBox distributeCheckBox = new JCheckBox();
  JComboBox getRequestUrlModeCombo = null;
  JCheckBox urlTrackingCheckBox = null;
  JPanel checkBoxesPanel = new JPanel(new GridBagLayout());
  JPanel textFieldsPanel = new JPanel(new GridBagLayout());
  JLabel timeoutLabel = new JLabel();
  JTextField timeoutTextField = new JTextField();

  JLabel sessionsLabel = null;
  JTextField sessionsTextField = null;

  // context parameters
  ContextParameterPanel contextPanel;
  // MIME Mapping panel
  List2Panel mimePanel;
  // Fail Over Alert panel
  FailOverPanel failPanel = null;
  CookieConfigPanelLogical cookiePanel = null;

  GridBagLayout gridBagLayout1 = new GridBagLayout();
  BorderLayout borderLayout4 = new BorderLayout();
  BorderLayout borderLayout5 = new BorderLayout();
  JTabbedPane theTabbedPane = new JTabbedPane();

  private int made_from;
  private static Category category = EditorViewManager.category;
  private static Location currentLocation = Location.getLocation((GeneralWebPanel.class));

  public GeneralWebPanel(int madeFrom) {
    // Must be stored before init, which chooses the extra widgets from it.
    made_from = madeFrom;
    // Construction errors are logged, not thrown, so a partly built panel can still be returned.
    try {
      init();
    } catch (Exception ex) {
      category.logThrowableT(Severity.ERROR, currentLocation, "General web panel cannot be created!", ex);
    }
  }

  //Initialize panel
  private void init() throws Exception {
    // The constructor takes no frame, so these children receive super.mainFrame as it stands
    // during construction.
    contextPanel = new ContextParameterPanel(false, super.mainFrame, made_from);
    mimePanel = new List2Panel("MIME Mappings", "Extension:", "MIME Types:", 3, made_from, super.mainFrame);

    this.setLayout(gridBagLayout1);

    // creating the checkboxes
    distributeCheckBox.setText("Distributable");
    timeoutLabel.setText("Session Timeout:");

    checkBoxesPanel.add(distributeCheckBox,
        new GridBagConstraints(0, 0, 1, 1, 0.1, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
    // The rows are text fields in row 0, check boxes in row 1 and tabs in row 2; only the tabs
    // have vertical weight, so they take the spare height.
    this.add(checkBoxesPanel,
        new GridBagConstraints(0, 1, 1, 1, 0.1, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));

    this.add(textFieldsPanel,
        new GridBagConstraints(0, 0, 1, 1, 0.1, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
    textFieldsPanel.add(timeoutLabel,
        new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
    textFieldsPanel.add(timeoutTextField,
        new GridBagConstraints(1, 0, 1, 1, 0.1, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));

    this.add(theTabbedPane,
        new GridBagConstraints(0, 2, 1, 1, 0.1, 0.1, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));

    // default tabs
    theTabbedPane.add("MIME", mimePanel);
    theTabbedPane.add("Context Parameters", contextPanel);

    // additional tabs
    if (made_from == 0 || made_from == 3 || made_from == 4 || made_from == 5) {
      sessionsLabel = new JLabel("Max Sessions:");
      sessionsTextField = new JTextField();

      textFieldsPanel.add(sessionsLabel,
          new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
      textFieldsPanel.add(sessionsTextField,
          new GridBagConstraints(3, 0, 1, 1, 0.1, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));

      urlTrackingCheckBox = new JCheckBox();
      urlTrackingCheckBox.setText("URL Session Tracking");
      checkBoxesPanel.add(urlTrackingCheckBox,
          new GridBagConstraints(1, 0, 1, 1, 0.1, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));


      // The request URL mode starts at REQUEST-DISPATCHER.
      getRequestUrlModeCombo = new JComboBox(new String[]{"REQUEST-DISPATCHER", "CLIENT"});
      getRequestUrlModeCombo.setSelectedItem("REQUEST-DISPATCHER");
      JPanel requestUrlModePanel = new JPanel();
      JLabel requestUrlModeLabel = new JLabel();
      requestUrlModeLabel.setText("Request Url Mode:");
      requestUrlModePanel.add(requestUrlModeLabel);
      requestUrlModePanel.add(getRequestUrlModeCombo);
      checkBoxesPanel.add(requestUrlModePanel,
          new GridBagConstraints(2, 0, 2, 2, 0.1, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));

      // fail over alert panel
      failPanel = new FailOverPanel();
      // Each extra tab is given the mode through init right after construction, before it is added
      // to the pane.
      failPanel.init(made_from);
      theTabbedPane.add("Fail Over Alert", failPanel);
      // cookie configuration panel
      cookiePanel = new CookieConfigPanelLogical(super.mainFrame, made_from);
      cookiePanel.init(made_from);
      theTabbedPane.add("Cookie Configuration", cookiePanel);
    }
  }
}
