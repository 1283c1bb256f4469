/*
 * Edits the fail-over message and its timeout held by a web deployment descriptor through a small
 * Swing form. setDescriptor clears both fields and fills them from the descriptor. commitChange
 * parses the fields back into the descriptor, writing -1 for a blank or rejected timeout and null
 * for a blank message. isCorrect runs the same timeout checks without writing anything, so a
 * caller can check the input before committing it.
 */
package com.sap.engine.services.servlets_jsp.descriptor.gui;

import com.sap.engine.deploy.tool.ApplicationInformationProvider;
import com.sap.engine.gui.LookAndFeelHandler;
import com.sap.engine.interfaces.visual_administration.EditorViewManager;
import com.sap.engine.services.deploy.gui.common.BasicPanelView;
import com.sap.engine.services.deploy.gui.common.DescriptionPanel;
import com.sap.engine.services.deploy.gui.common.ErrorReportObject;
import com.sap.engine.services.servlets_jsp.descriptor.WebDeploymentDescriptor;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;

import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

public class FailOverPanel extends  BasicPanelView {

  private JLabel timeoutLabel = new JLabel();
  private JTextField timeoutTextField = new JTextField();
  private DescriptionPanel messagePanel = new DescriptionPanel();

  private WebDeploymentDescriptor descriptor = null;
  private ApplicationInformationProvider appProvider;

  public FailOverPanel() {
    // With a null descriptor, initFields returns at once, so this form starts with both fields
    // empty.
    this(null, null, 0);
  }

  public FailOverPanel(Frame mainFrame, WebDeploymentDescriptor descr, int madeFrom) {
    LookAndFeelHandler.add(this);
    init();
    super.setFrame(mainFrame);
    init(madeFrom);
    setDescriptor(descr);
  }

  private void init(){
    setLayout(new GridBagLayout());

    timeoutLabel.setText("Message Timeout:");

    messagePanel.setNewBorder("Message");

    add(timeoutLabel,     new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.EAST,   GridBagConstraints.NONE, new Insets(15, 5 , 5, 5), 0, 0));
    add(timeoutTextField, new GridBagConstraints(1, 0, 1, 1, 0.1, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(15, 5 , 5, 5), 0, 0));
    add(messagePanel,     new GridBagConstraints(0, 1, 2, 1, 0.1, 0.1, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(25, 5 , 25, 5), 0, 0));
  }

  private void initFields(){
    if (descriptor == null) {
      return;
    }
    // A negative stored timeout is shown as an empty field, which matches commitChange writing -1
    // for a blank field.
    if (descriptor.getFailOverMessageTimeout() > -1) {
      timeoutTextField.setText(String.valueOf(descriptor.getFailOverMessageTimeout()));
    }
    if (descriptor.getFailOverMessage() != null) {
      messagePanel.setText(descriptor.getFailOverMessage());
    }
  }

  public void setDescriptor(WebDeploymentDescriptor descr) {
    descriptor = descr;
    // clear runs before initFields so that text from an earlier descriptor does not remain when
    // the new one has no timeout or message.
    clear();
    initFields();
  }

  public WebDeploymentDescriptor getDescriptor() {
    return descriptor;
  }

  public void commitChange() {
    // Stays -1 when the field is blank or holds only spaces.
    int timeout = -1;
    if (!timeoutTextField.getText().trim().equals("")) {
      try {
        timeout = Integer.parseInt(timeoutTextField.getText());
      } catch (NumberFormatException nfe) {
        category.logThrowableT(400, currentLocation, "Value for Message Timeout is not correct!", nfe);
        JOptionPane.showMessageDialog(super.mainFrame, "Value for Message Timeout is not correct!\nSpecify an integer value.", "Warning", JOptionPane.WARNING_MESSAGE);
      }
      // A parse failure leaves timeout at -1, so this check also fires after the first warning.
      // For example, "abc" shows both dialogs and stores -1, while "-3" shows only this dialog and
      // also stores -1.
      if (timeout < 0) {
        JOptionPane.showMessageDialog(super.mainFrame, "Value for Message Timeout should be at least 0.", "Warning", JOptionPane.WARNING_MESSAGE);
        timeout = -1;
      }
    }
    // The timeout is written even when the field is blank, so emptying the field resets the
    // descriptor's timeout to -1.
    descriptor.setFailOverMessageTimeout(timeout);

    // Text made only of whitespace is stored as null; any other text is stored untrimmed.
    if (!messagePanel.getText().trim().equals("")) {
      descriptor.setFailOverMessage(messagePanel.getText());
    } else {
      descriptor.setFailOverMessage(null);
    }
  }

  public void init(int madeFromConstant) {
  }

  public void clear() {
    timeoutTextField.setText("");
    messagePanel.setText("");
  }

  /**
   * Returns 0 when the field is blank or holds a non-negative integer, and 2 after showing a
   * warning. For example, "0" gives 0, while "-1" or "x" gives 2.
   */
  public int isCorrect() {
    if (!timeoutTextField.getText().trim().equals("")) {
      try {
        if (Integer.parseInt(timeoutTextField.getText()) < 0) {
          JOptionPane.showMessageDialog(super.mainFrame, "Value for Message Timeout should be at least 0.", "Warning", JOptionPane.WARNING_MESSAGE);
          return 2;
        }
      } catch (NumberFormatException nfe) {
        category.logThrowableT(400, currentLocation, "Value for Message Timeout is not correct.", nfe);
        JOptionPane.showMessageDialog(super.mainFrame, "Value for Message Timeout is not correct!\nSpecify an integer value.", "Warning", JOptionPane.WARNING_MESSAGE);
        return 2;
      }
    }
    return 0;
  }

  public void setLoader(ClassLoader loader) {
  }

  public void setApplicationInformationProvider(ApplicationInformationProvider appProvider) {
    this.appProvider = appProvider;
  }

  public void proccessErrors(ErrorReportObject errObj) {
  }

  //////////////////////////////////////////////////////////////////
  // Logging features                                             //
  //////////////////////////////////////////////////////////////////

  private static Category category = EditorViewManager.category;
  /**
   * category and currentLocation are used to log the number-parse failures caught in commitChange
   * and isCorrect.
   */
  private static Location currentLocation = Location.getLocation(FailOverPanel.class);

  /**
   * Each call builds a new, empty report, and proccessErrors ignores any report passed to it.
   */
  public ErrorReportObject getErrorObject() {
    return new ErrorReportObject();
  }

  public ApplicationInformationProvider getApplicationInformationProvider() {
    return appProvider;
  }
}
