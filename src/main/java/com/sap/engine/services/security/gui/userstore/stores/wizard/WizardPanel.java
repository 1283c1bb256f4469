/*
 * Modal dialog that steps the user through a fixed sequence of seven WizardStep pages to activate
 * a user store. Pages sit in a CardLayout keyed by their names; showNextStep and the Back handler
 * move the step index, call update on each page visited and skip pages that are successful and not
 * needed. Pages call update here to re-evaluate whether Next is enabled. Finish on the last page
 * activates the store through the remote user store factory and hides the dialog.
 */
package com.sap.engine.services.security.gui.userstore.stores.wizard;

import com.sap.engine.services.security.gui.ExceptionHandler;
import com.sap.engine.services.security.gui.userstore.stores.UserStoresPanel;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;

public class WizardPanel extends JPanel implements ActionListener, WindowListener {
  // button action commands
  private static final String BACK_COMMAND = "BACK_COMMAND";
  private static final String CANCEL_COMMAND = "CANCEL_COMMAND";
  private static final String NEXT_COMMAND = "NEXT_COMMAND";
  
  // used for communication with server
  private String userStore = null;
  
  // used as parent component
  private UserStoresPanel control = null;
  
  // controlled steps
  int step = 0;
  /**
   * Order here is the display order; step indexes it and is -1 only until the constructor's first
   * showNextStep.
   */
  WizardStep[] steps = null;
  
  // visible parts
  private JDialog dialog = null;
  private JPanel wizard = null;
  private JButton backButton = null;
  private JButton cancelButton = null;
  private JButton nextButton = null;
  
  public WizardPanel(UserStoresPanel control, String userStore) {
    super();
    this.control = control;
    this.userStore = userStore;
    // create buttons' panel first
    JPanel buttonPanel = new JPanel();
    // back button
    backButton = new JButton("Back");
    backButton.setActionCommand(BACK_COMMAND);
    backButton.setEnabled(false);
    backButton.addActionListener(this);
    buttonPanel.add(backButton);
    // cancel button
    cancelButton = new JButton("Cancel");
    cancelButton.setActionCommand(CANCEL_COMMAND);
    cancelButton.addActionListener(this);
    buttonPanel.add(cancelButton);
    // next button
    nextButton = new JButton("Next");
    nextButton.setActionCommand(NEXT_COMMAND);
    nextButton.setEnabled(false);
    nextButton.addActionListener(this);
    buttonPanel.add(nextButton);
    // create steps
    steps = new WizardStep[7];
    steps[0] = new AuthenticationTemplatesWizard(this, control.getControl().getControl(), userStore);
    steps[1] = new AuthenticationConfirmWizard(this, control.getControl().getControl(), userStore);
    steps[2] = new AuthorizationWizard(this, control.getControl().getControl(), userStore);
    steps[3] = new AuthorizationConfirmWizard(this, control.getControl().getControl(), userStore);
    steps[4] = new AnonymousPrincipalConfirmWizard(this, control.getControl().getControl(), userStore);
    steps[5] = new AdministratorPasswordCheckWizard(this, control.getControl().getControl(), userStore);
    steps[6] = new LastCheckWizard(this, control.getControl().getControl(), userStore);
    // add them in wizard panel
    wizard = new JPanel();
    wizard.setLayout(new CardLayout());
    for (int i = 0; i < steps.length; i++) {
      wizard.add((Component) steps[i], steps[i].getName());
    }
    // create wizard
    JPanel dialogPanel = new JPanel(new BorderLayout());
    dialogPanel.add(wizard, BorderLayout.CENTER);
    dialogPanel.add(buttonPanel, BorderLayout.SOUTH);
    // make dialog
    Component frame = control.getControl();
    dialog = new JDialog(control.getControl().getFrame(), "User Store Activation Wizard", true);
    dialog.setContentPane(dialogPanel);
    dialog.setBounds((int) frame.getLocationOnScreen().getX(),
        (int) frame.getLocationOnScreen().getY(),
        frame.getWidth(), frame.getHeight());
    // The title-bar close has no effect, since windowClosing is empty, so only Cancel or Finish
    // hide the dialog.
    dialog.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
    dialog.addWindowListener(this);
    // start from first step
    step = -1;
    showNextStep();
    // The dialog is modal, so this call blocks until Cancel or Finish hides it.
    dialog.setVisible(true);
  }

  public void actionPerformed(ActionEvent ae) {
    String cmd = ae.getActionCommand();
    if (cmd.equals(BACK_COMMAND)) {
      boolean successful = false;
      CardLayout cards = (CardLayout) wizard.getLayout();
      // find previous step to show
      step--;
      steps[step].update();
      successful = steps[step].isSuccessful();
      cards.previous(wizard);
      while (successful && !steps[step].isNeeded() && (step > 0)) {
        step--;
        steps[step].update();
        successful = steps[step].isSuccessful();
        cards.previous(wizard);
      }
      // Going back always leaves the last page, so a Finish label is reset.
      nextButton.setText("Next");
      nextButton.setEnabled(successful);
      // show it
      dialog.setTitle(steps[step].getTitle());
      // change buttons
      if (step == 0) {
        backButton.setEnabled(false);
      }
    }
    if (cmd.equals(CANCEL_COMMAND)) {
      dialog.setVisible(false);
    }
    if (cmd.equals(NEXT_COMMAND)) {
      // On the last page the button reads Finish; activation errors go to ExceptionHandler.error,
      // then the parent panel's selection is refreshed and the dialog hidden.
      if (step == (steps.length - 1)) {
        try {
          // activate user store
          control.getControl().getControl().getSecurityInterface().getRemoteUserStoreFactory().
            setActiveUserStore(userStore);
        } catch (Exception e) {
          ExceptionHandler.error("Unable to activate user store", e);
        }
        control.onSelectionChange(control.getSelectedConfiguration());
        dialog.setVisible(false);
      } else {
        showNextStep();
        backButton.setEnabled(true);
      }        
    }
    dialog.validate();
    dialog.repaint();
  }
  
  public void update() {
    // Called by pages after they rescan, as AuthorizationWizard.findTemplates does, while step
    // already points at the calling page.
    nextButton.setEnabled(steps[step].isSuccessful());
  }

  public void windowActivated(WindowEvent we) {
  }

  public void windowClosed(WindowEvent we) {
  }

  public void windowClosing(WindowEvent we) {
  }

  public void windowDeactivated(WindowEvent we) {
  }

  public void windowDeiconified(WindowEvent we) {
  }

  public void windowIconified(WindowEvent we) {
  }

  public void windowOpened(WindowEvent we) {
  }

  private void showNextStep() {
    boolean successful = false;
    step++;
    steps[step].update();
    successful = steps[step].isSuccessful();
    // Skipping stops at the last page at worst, because LastCheckWizard is always needed; pages
    // are shown by name, so skipped cards need no moves.
    while (successful && !steps[step].isNeeded()) {
      step++;
      steps[step].update();
      successful = steps[step].isSuccessful();
    }
    ((CardLayout) wizard.getLayout()).show(wizard, steps[step].getName());
    backButton.setEnabled(step > 0);
    if (step == (steps.length - 1)) {
      nextButton.setText("Finish");
    }
    if (step == (steps.length - 1)) {
      nextButton.setText("Finish");
    }
    dialog.setTitle(steps[step].getTitle());
    // Next is enabled only when the page on show reports success.
    nextButton.setEnabled(successful);
  }  
}
