/*
 * Wraps the leak detector panel for a runtime control host, adding refresh, bookmark and
 * server-side settings actions whose toolbar buttons and menu the host fetches separately. Data
 * flows from setManagementInterface or the refresh action to refresh, which calls saveAs to fetch
 * the zipped delta through the management interface, inflate it into temp.dat and open it in the
 * panel on the event thread. Startup checks and refreshes run on threads from LDThreadManager,
 * with dialogs posted back via SwingUtilities.invokeLater. setManagementInterface must run first,
 * since the refresh, bookmark and info actions call the stored interface.
 */
package com.sap.engine.services.leakdetector.gui.runtime;

import com.sap.engine.services.leakdetector.common.LDLogger;
import com.sap.engine.services.leakdetector.common.LDServerSideGeneralInfo;
import com.sap.engine.services.leakdetector.common.LDThreadManager;
import com.sap.engine.services.leakdetector.common.LDZippedFile;
import com.sap.engine.services.leakdetector.common.LeakDetectorManagementInterface;
import com.sap.engine.services.leakdetector.common.deltas.DeltaInputBuffer;
import com.sap.engine.services.leakdetector.gui.LeakDetectorPanel;
import com.sap.engine.services.leakdetector.gui.util.LDAction;
import com.sap.engine.services.leakdetector.gui.util.LDButton;
import com.sap.engine.services.leakdetector.gui.util.LDIcons;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.ZipInputStream;

import javax.swing.Action;
import javax.swing.JDialog;
import javax.swing.JMenu;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;

/** This class represents a LeakDetectorPanel running in a
  * Visual Administrator environment.
  */

public final class LDRuntimeControlDelegate extends JPanel implements ActionListener {

  private LeakDetectorPanel leakDetectorPanel;
  private LeakDetectorManagementInterface managementInterface;

  /**
   * Every action reports to actionPerformed here; the last has no name, icon or tooltip and is
   * reachable only through its ctrl alt shift M shortcut, as it is left out of the toolbar and
   * menu.
   */
  private Action
    actionRefresh = new LDAction("_Refresh", LDIcons.REFRESH, "Refresh by downloading the \"delta\" file from the server", new String[] { "F5" }, this),
    actionBookmark = new LDAction("_Bookmark", null, "Bookmark the current moment", new String[] { "ctrl B" }, this),
    actionServerSide = new LDAction("_Server-side settings", null, "Edit server-side settings", null, this),
    actionShowInternalManagementInfo = new LDAction(null, null, null, new String[] { "ctrl alt shift M" }, this);

  private LDButton toolBarButtons[];
  private JMenu menu;
  private LDButton _buttonServerSide;

  private LDServerSideSettingsEditor serverSideSettingsEditor;

  public LDRuntimeControlDelegate() {
    super(new BorderLayout());
    leakDetectorPanel = new LeakDetectorPanel();
    super.add(leakDetectorPanel, BorderLayout.CENTER);

    // This order sets both toolbar and menu order, and the server-side action must stay last
    // because its button is taken from the final slot below.
    Action actions[] = new Action[] { actionRefresh, leakDetectorPanel.getActionOpen(), actionBookmark, actionServerSide };
    toolBarButtons = new LDButton[actions.length];
    for (int i = 0; i < actions.length; i++) {
      toolBarButtons[i] = new LDButton(actions[i]);
    }
    _buttonServerSide = toolBarButtons[toolBarButtons.length - 1];
    for (int i = 0; i < toolBarButtons.length; i++) {
      // Buttons whose action has an icon show only the icon.
      if (toolBarButtons[i].getIcon() != null) {
        toolBarButtons[i].setText(null);
      }
    }

    menu = new JMenu("LeakDetector");
    menu.setMnemonic('l');

    for (int i = 0; i < actions.length; i++) {
      menu.add(actions[i]);
    }

    // Shortcuts are bound on this panel, the hidden action in a separate call since it is not in
    // the actions array.
    LDAction.setShortcuts(this, actions);
    LDAction.setShortcuts(this, new Action[] { actionShowInternalManagementInfo });
  }

  public void setManagementInterface(final LeakDetectorManagementInterface managementInterface) {
    this.managementInterface = managementInterface;
    // The checks and refresh run on a forked thread so management calls do not block the caller;
    // each dialog is posted to the event thread.
    LDThreadManager.fork(new Runnable() { public void run() {

      // A missing boot jar only warns; the refresh below still runs in both branches.
      if (!((Boolean)managementInterface.invoke("isLeakDetectorInTheBootstrapClassPath", null)).booleanValue()) {
        SwingUtilities.invokeLater(new Runnable() { public void run() {
          JOptionPane.showMessageDialog(LDRuntimeControlDelegate.this, "leakdetector-boot.jar is not in the bootstrap classpath.",
            "Warning", JOptionPane.WARNING_MESSAGE);
        }});
      } else {
        LDServerSideGeneralInfo serverSideGeneralInfo = (LDServerSideGeneralInfo)managementInterface.invoke("getServerSideInfo", null);
        if (!serverSideGeneralInfo.isRecording()) {
          SwingUtilities.invokeLater(new Runnable() { public void run() {
            // The button is highlighted while the modal message is open and reset once the user
            // closes it, pointing at where recording is switched on.
            _buttonServerSide.setBackground(Color.red);
            _buttonServerSide.setForeground(Color.yellow);
            JOptionPane.showMessageDialog(LDRuntimeControlDelegate.this, "The leakdetector service is currently configured not to record snapshots.\nIn order to turn recording on, use the \"Server-side settings\" button above.");
            _buttonServerSide.setBackground(null);
            _buttonServerSide.setForeground(null);
          }});
        }
      }
      refresh();
    }});
  }
/*** Returns the buttons the Runtime Control Monitor (or any other GUI
  * that cannot be aware of this panel's class) should put in their toolbar.
*******************************************************************************/
  public LDButton[] getToolBarButtons() {
    return toolBarButtons;
  }
/*** Returns the menu the Runtime Control Monitor (or any other GUI
  * that cannot be aware of this panel's class) should put in their menubar.
*******************************************************************************/
  public JMenu getRuntimeMenu() {
    return menu;
  }

  /**
   * Dispatches by comparing the event source with the action objects themselves.
   */
  public void actionPerformed(ActionEvent e) {
    Object source = e.getSource();

    if (source == actionRefresh) {
      LDThreadManager.fork(new Runnable() { public void run() {
        refresh();
      }});
    } else if (source == actionBookmark) {
      // Runs on the event thread with a one-element argument array holding null, and shows the
      // bookmark name the server returns.
      String bookmark = (String)managementInterface.invoke("bookmark", new Object[] { null });
      JOptionPane.showMessageDialog(this, "Bookmark \"" + bookmark + "\" added.");

    } else if (source == actionServerSide) {
      // The editor is built once and reused, with updateData refreshing its contents before each
      // showing.
      if (serverSideSettingsEditor == null) {
        serverSideSettingsEditor = new LDServerSideSettingsEditor(this);
      }
      serverSideSettingsEditor.updateData();
      final String S_CLOSE = "Close";
      JOptionPane.showOptionDialog(LDRuntimeControlDelegate.this, serverSideSettingsEditor,
                                   "Server-side settings", JOptionPane.DEFAULT_OPTION, JOptionPane.PLAIN_MESSAGE,
                                   null, new Object[] { S_CLOSE }, S_CLOSE);
    } else if (source == actionShowInternalManagementInfo) {
      String info = (String)managementInterface.invoke("getInternalManagementInfo", null);
      final String S_CLOSE = "Close";
      JOptionPane.showOptionDialog(LDRuntimeControlDelegate.this, info,
                                   "Server-side settings", JOptionPane.DEFAULT_OPTION, JOptionPane.PLAIN_MESSAGE,
                                   null, new Object[] { S_CLOSE }, S_CLOSE);
    }
  }

  /**
   * Downloads the server's delta file to temp.dat in the work directory, overwriting any earlier
   * copy, and then opens it in the panel. Runs off the event thread, while its error dialog and the
   * opening are posted to the event thread.
   */
  private void refresh() {
    File clientSideFile = new File(LeakDetectorPanel.WORK_DIR, "temp.dat");
    // A null server-side name is passed on to getZippedFileContents; on failure only an error
    // dialog is shown and nothing is opened.
    boolean isOk = saveAs(null, clientSideFile);

    if (!isOk) {
      SwingUtilities.invokeLater(new Runnable() { public void run() {
        JOptionPane.showMessageDialog(LDRuntimeControlDelegate.this, "Refresh failed.", null, JOptionPane.ERROR_MESSAGE);
      }});
      return;
    }

    try {
      // If the downloaded file cannot be opened, the error is only logged and no dialog appears.
      final DeltaInputBuffer in = new DeltaInputBuffer(clientSideFile);
      SwingUtilities.invokeLater(new Runnable() { public void run() {
        leakDetectorPanel.open(in);
      }});
    } catch(FileNotFoundException e) {
      LDLogger.log(e);
    }
  }
  /**
   * Blocks the calling thread until the server sends the file and it is inflated into
   * clientSideFile; returns true only if fetching, inflating and closing the output all succeed,
   * and false when the server returns null or any of those steps fails.
   */
  public boolean saveAs(String serverSideFilename, File clientSideFile) {
    // A range of 0..1 with value 1 shows a full bar while waiting, until the real maximum is set
    // after the data arrives.
    final JProgressBar progressBar = new JProgressBar(0, 1);
    progressBar.setValue(1);
    // A dialog with no option buttons, so it can only be closed by dispose. It is shown later on
    // the event thread because show blocks while the dialog is modal; dispose is queued after it.
    final JDialog dialog = new JOptionPane(progressBar, JOptionPane.PLAIN_MESSAGE, JOptionPane.DEFAULT_OPTION, null, new Object[] { }, null).createDialog(leakDetectorPanel, "");
    SwingUtilities.invokeLater(new Runnable() { public void run() {
      dialog.show();
    }});

    dialog.setTitle("Waiting for server to send data...");
    LDZippedFile zippedFile = (LDZippedFile)managementInterface.invoke("getZippedFileContents", new Object[] { serverSideFilename });

    // A null result from the server ends the download; the dialog is disposed and no file is
    // written.
    if (zippedFile == null) {
      SwingUtilities.invokeLater(new Runnable() { public void run() {
        dialog.dispose();
      }});
      return false;
    }
    dialog.setTitle("Decompressing...");

    OutputStream out = null;
    ZipInputStream in = null;
    boolean result;
    try {
      // Uses a 1 MiB output buffer; a FileOutputStream failure here is caught below and makes the
      // result false.
      out = new BufferedOutputStream(new FileOutputStream(clientSideFile), 1048576);
      in = new ZipInputStream(new ByteArrayInputStream(zippedFile.getContents()));
      // Only the first zip entry is read; its data is what the loop below copies.
      in.getNextEntry();

      // The maximum is the inflated size and the value tracks bytes written so far: for a 3 MiB
      // file, after one full 1 MiB read the bar shows 1048576 of 3145728, about a third.
      progressBar.setMaximum(zippedFile.getInflatedSize());
      progressBar.setStringPainted(true);
      int k, total = 0;
      byte temp[] = new byte[1048576];
      while ((k = in.read(temp)) != -1) {
        total += k;
        progressBar.setValue(total);
        out.write(temp, 0, k);
      }
      result = true;
    }catch(IOException ioe) {
      ioe.printStackTrace();
      result = false;
    }
    // Both streams are closed on success and on failure, and the dialog is always disposed; a
    // failed close of the output makes the result false.
    try {
      // A failure closing the input is ignored, unlike the output below.
      if (in != null) {
        in.close();
      }
    } catch(IOException ioe2) {
    }
    try {
      if (out != null) {
        out.close();
      }
    } catch(IOException ioe2) {
      ioe2.printStackTrace();
      result = false;
    }
    SwingUtilities.invokeLater(new Runnable() { public void run() {
      dialog.dispose();
    }});
    return result;
  }
  public LeakDetectorManagementInterface getManagementInterface() {
    return managementInterface;
  }
}
