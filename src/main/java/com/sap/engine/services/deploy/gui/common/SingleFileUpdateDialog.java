/*
 * Swing dialog that wraps a single-file-update panel with OK, Cancel and Help buttons. A caller
 * may call setApplicationName first, then showDialog with the application and container lists.
 * showDialog feeds these lists to the panel and makes the dialog visible; if the dialog was built
 * modal, that call blocks until OK or Cancel hides it. Afterwards the caller reads isOk and, when
 * true, pulls the file update entries and the chosen application name back from the panel. OK
 * closes the dialog only when the panel's table has entries, while Cancel always closes it with
 * isOk false.
 */
package com.sap.engine.services.deploy.gui.common;

import com.sap.engine.gui.CEscapeDialog;
import com.sap.engine.services.deploy.container.FileUpdateInfo;
import com.sap.engine.services.deploy.ear.exceptions.BaseIOException;
import com.sap.engine.services.deploy.ear.exceptions.BaseIllegalArgumentException;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

public class SingleFileUpdateDialog extends CEscapeDialog implements ActionListener {

  public static final String OK_CMD = "OK";
  public static final String CANCEL_CMD = "CANCEL";
  public static final String HELP_CMD = "HELP_CMD";

  /**
   * Parent window, used to centre the dialog and to own the help message box.
   */
  protected Frame frame = null;

  protected SingleFileUpdatePanelLogical SFUPanel = new SingleFileUpdatePanelLogical();
  protected JButton okButton = new JButton(OK_CMD);
  protected JButton cancelButton = new JButton("Cancel");
  protected JButton helpButtton = new JButton("Help");
  protected JPanel buttonsPanel = new JPanel();

  protected JPanel mainPanel = new JPanel();
  protected BorderLayout layout = new BorderLayout();

  /**
   * Outcome flag read by callers after the dialog is hidden. It is set true only by an accepted OK
   * and false by Cancel.
   */
  protected boolean isOk = false;
  /**
   * Preset name kept until showDialog pushes it into the panel, so setApplicationName must be
   * called before showDialog to take effect.
   */
  protected String appName = null;

  public SingleFileUpdateDialog(Frame f, String title, boolean isModal) {
    super(f, title, isModal);
    frame = f;
    // The panel gets the frame before init adds it to the content pane.
    SFUPanel.setFrame(frame);
    init();
  }

  public void showDialog(String[] applications, String[] containers) {
    SFUPanel.setParentDialog(this);
    // Lists are reloaded into the panel on every showing. The preset name is applied after them,
    // and it is null if setApplicationName was never called.
    SFUPanel.loadApplications(applications);
    SFUPanel.loadContainers(containers);
    SFUPanel.setApplicationName(appName);
    this.setVisible(true);
  }

  private void init() {
    mainPanel.setLayout(layout);

    okButton.setActionCommand(OK_CMD);
    okButton.addActionListener(this);
    cancelButton.setActionCommand(CANCEL_CMD);
    cancelButton.addActionListener(this);

    helpButtton.addActionListener(this);
    helpButtton.setActionCommand(HELP_CMD);

    buttonsPanel.add(okButton, null);
    buttonsPanel.add(cancelButton, null);
    buttonsPanel.add(helpButtton, null);
    this.mainPanel.add(SFUPanel);
    this.mainPanel.add(buttonsPanel, BorderLayout.SOUTH);
    this.getContentPane().add(this.mainPanel);

    // Fixed size, then centred over the parent frame, or over the screen when the frame is null.
    this.setSize(600, 385);
    this.setLocationRelativeTo(frame);

  }

  /**
   * Dispatches on the command strings assigned in init; any other command is ignored.
   */
  public void actionPerformed(ActionEvent e) {
    String cmd = e.getActionCommand();
    if (cmd.equals(OK_CMD)) {
      okButtonAction();
      return;
    }
    if (cmd.equals(CANCEL_CMD)) {
      cancelButtonAction();
      return;
    }
    if (cmd.equals(HELP_CMD)) {
      helpAction();
    }
  }

  // Shows the help text bundled next to SingleFileUpdatePanelLogical.
  private void helpAction() {
    // The resource name is resolved relative to the package of SingleFileUpdatePanelLogical, not
    // of this class.
    java.io.InputStream is = SingleFileUpdatePanelLogical.class.getResourceAsStream("SingleFileUpdate.txt");

    java.lang.String helpMessage = "";

    int index = 1024;
    int readed = -1;
    byte[] arr = new byte[index];
    byte[] value = null;
    try {
      if (is != null) {
        // Reads up to 1024 bytes per pass and copies exactly the bytes read, so stale buffer bytes
        // from a longer earlier pass are not appended. For example, a 1500-byte file is appended
        // as a 1024-byte chunk and then a 476-byte chunk, each decoded with the platform default
        // charset.
        while ((readed = is.read(arr)) != -1) {
          value = new byte[readed];
          System.arraycopy(arr, 0, value, 0, readed);
          helpMessage = helpMessage + new String(value);
        }
      } else {
        helpMessage = "The Help Message file is missing.";
      }
    } catch (java.io.IOException ioe) {
      // On a read failure the stack trace text becomes the message, so the help box still opens.
      java.io.StringWriter strWr = new java.io.StringWriter();
      ioe.printStackTrace(new java.io.PrintWriter(strWr));
      helpMessage = strWr.toString();
    } finally {
      if (is != null) {
        try {
          is.close();
        } catch (java.io.IOException closeEx) {
          // nothing more to do if the help stream cannot be closed
        }
      }
    }

    JOptionPane.showMessageDialog(frame, helpMessage, "INFORMATION", JOptionPane.INFORMATION_MESSAGE);
  }

  private void okButtonAction() {
    // Refuses to accept an empty entry table; the dialog stays open with isOk unchanged.
    if (SFUPanel.isTableEmpty()) {
      JOptionPane.showMessageDialog(this, "Missing entries in table with components!", "Warning", JOptionPane.WARNING_MESSAGE);
      return;
    }
    isOk = true;
    this.setVisible(false);
  }

  private void cancelButtonAction() {
    isOk = false;
    this.setVisible(false);
  }

  public boolean isOk() {
    return isOk;
  }

  /**
   * Delegates to the panel, and any exception it throws propagates to the caller.
   */
  public FileUpdateInfo[] getFileUpdateInfo() throws BaseIllegalArgumentException, BaseIOException {
    return SFUPanel.getFileUpdateInfo();
  }

  public String getApplicationName() {
    return SFUPanel.getApplicationName();
  }

  public Frame getFrame() {
    return this.frame;
  }

  public void setInformationProvider(Object obj) {
    if (SFUPanel != null) {
      SFUPanel.setInformationProvider(obj);
    }
  }

    public void setApplicationName(String appName){
      this.appName = appName;
    }

}
