/*
 * Shows WAR modules in a list on the left of a split pane and lets the user view each module's
 * file name and edit its context root on the right. Constructor and setDescriptor copy the given
 * array and fill the list through init, which inserts each module at index 0, so the list order is
 * the reverse of the array. Selecting an entry shows its values; oldSelection remembers the shown
 * index, so a change of selection first runs checkPanel, which offers to save an edited root. The
 * Modify button and that prompt write the root into the shared Web object, turning a blank root
 * into "/".
 */
package com.sap.engine.services.deploy.gui.ear;

import com.sap.engine.deploy.tool.ApplicationInformationProvider;
import com.sap.engine.services.deploy.ear.J2EEModule;
import com.sap.engine.services.deploy.ear.modules.Web;
import com.sap.engine.services.deploy.gui.common.BasicPanelView;
import com.sap.engine.services.deploy.gui.common.ErrorReportObject;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.StringTokenizer;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class ContextPanel extends BasicPanelView implements ListSelectionListener, ActionListener {

  /**
   * Holds the same module references as the modules array, but in reverse order.
   */
  private JList                      dataList;
  private DefaultListModel           listModel;
  private JTextField                 fileText, rootText;
  private JButton                    modifyButton;
  private J2EEModule[]             modules;
  /**
   * Index of the entry whose values fill the text fields, or -1 when nothing is shown.
   */
  private int                        oldSelection = -1, madeFrom;
  private ApplicationInformationProvider appProvider;

  public static final String         MODIFY_CMD = "MODIFY_CMD";

  public ContextPanel(J2EEModule[] initialModules, int initialMadeFrom) {
    madeFrom = initialMadeFrom;
    // Only the array is copied; its elements are the same module objects, so root edits made
    // through the list also show through getModules.
    if (initialModules != null) {
      modules = new J2EEModule[initialModules.length];
      System.arraycopy(initialModules, 0, modules, 0, initialModules.length);
    } else {
      modules = null;
    }
    visualInit();
    init();
  }

  private void visualInit ()  {
    JSplitPane   split = new JSplitPane();
    JPanel       internalPanel1 = new JPanel();
    JPanel       internalPanel2 = new JPanel();

    this.setLayout(new BorderLayout());

    internalPanel1.setLayout(new BorderLayout());
    internalPanel2.setLayout(new GridBagLayout());

    JScrollPane   scrollPane = new JScrollPane(); 
    listModel = new DefaultListModel();
    dataList  = new JList(listModel);
    // Single selection keeps oldSelection meaningful as the one shown entry.
    dataList.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
    dataList.addListSelectionListener(this);
    scrollPane.getViewport().setView(dataList);

    fileText = new JTextField();
    // The file name is shown read-only; only the context root can be edited.
    fileText.setEnabled(false);
    rootText = new JTextField();
    modifyButton = new JButton("Modify");modifyButton.setEnabled(false);
    modifyButton.setActionCommand(MODIFY_CMD);
    modifyButton.addActionListener(this);

    JLabel     fileLabel = new JLabel("File Name:");
    JLabel     rootLabel = new JLabel("Context Root:");

    internalPanel2.add(fileLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
        ,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
    internalPanel2.add(fileText, new GridBagConstraints(1, 0, 1, 1, 0.1, 0.0
        ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
    internalPanel2.add(rootLabel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
        ,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
    internalPanel2.add(rootText, new GridBagConstraints(1, 1, 1, 1, 0.1, 0.0
        ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
    internalPanel2.add(modifyButton, new GridBagConstraints(0, 2, 2, 1, 0.0, 0.1
        ,GridBagConstraints.NORTH, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));

    internalPanel1.add(scrollPane, BorderLayout.CENTER);
    internalPanel1.setPreferredSize(new Dimension(150, 400));
    internalPanel1.setBorder(new TitledBorder(BorderFactory.createEtchedBorder(), "WAR Files"));

    split.setLeftComponent(internalPanel1);
    split.setRightComponent(internalPanel2);
    split.setDividerLocation(200);
    this.add(split, BorderLayout.CENTER);      
    dataList.setCellRenderer(new WarListRenderer());

  }

  private void init ()  {
    if (modules != null) {
      for (int i = 0; i < modules.length; i++) {
        // Adding at index 0 reverses the order: modules {A, B, C} appear in the list as C, B, A.
        listModel.add(0, modules[i]);
      }
    } else {
      return;
    }
  }

  public void valueChanged(ListSelectionEvent e) {
    if (!(dataList.isSelectionEmpty())) {
      // On the first selection nothing is shown yet, so there is nothing to check and the entry is
      // displayed at once.
      if (oldSelection == -1) {
        display((J2EEModule)dataList.getSelectedValue());
        oldSelection = dataList.getSelectedIndex();
      } else {
        // checkPanel must run before oldSelection is updated, because it compares and saves
        // against the previously shown entry.
        checkPanel();
        oldSelection = dataList.getSelectedIndex();
        display((J2EEModule)dataList.getSelectedValue());
      }
      modifyButton.setEnabled(true);
    } else {
      // An empty selection clears the fields and resets oldSelection, so the next selection skips
      // checkPanel.
      modifyButton.setEnabled(false);
      oldSelection = -1;
      fileText.setText("");
      rootText.setText("");
    }
  }
 

  public J2EEModule[] getModules() {
    return modules;
  }


  public void actionPerformed(ActionEvent e) {
    // The cast assumes every listed module is a Web module; a blank or all-space root is stored as
    // "/".
    if (e.getActionCommand().equals(MODIFY_CMD)) {
      ( (Web) listModel.getElementAt(oldSelection)).setContextRoot(rootText.
          getText().trim().equals("") ? "/" : rootText.getText().trim());
      fileText.setText("");
      rootText.setText("");
      // Clearing the selection fires valueChanged with an empty selection, which disables Modify
      // and resets oldSelection to -1.
      dataList.clearSelection();
    }
  }

  public void setDescriptor(J2EEModule[] newModules) {
    clear();
    if (newModules != null) {
      modules = new J2EEModule[newModules.length];
      System.arraycopy(newModules, 0, modules, 0, newModules.length);
    } else {
      modules = null;
    }
    init();
  }

  public void commitChange() {
    // With single selection this yields at most one module, so modules becomes a one-element array
    // or null when nothing is selected.
    Object[]   arr = dataList.getSelectedValues();
    if ((arr != null) && (arr.length != 0)) {
      modules = new J2EEModule[arr.length];
      System.arraycopy(arr, 0, modules, 0, arr.length);
    } else {
      modules = null;
    }
    fileText.setText("");
    rootText.setText("");
    dataList.clearSelection();
  }

  public void checkPanel() {
    String   root = rootText.getText().trim();
    // Only a root that differs from the stored one, after trimming, triggers the prompt; answering
    // No keeps the old value, but the fields are cleared either way.
    if (!(((J2EEModule)listModel.getElementAt(oldSelection)).getContextRoot().equals(root))) {
      int  answer = JOptionPane.showConfirmDialog(mainFrame, "There is new root <" + root + "> described.\n Would you like to modify it?", "Warning", JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);
      if (answer == JOptionPane.YES_OPTION) {
        ((Web)listModel.getElementAt(oldSelection)).setContextRoot(rootText.getText().trim().equals("") ? "/" : rootText.getText().trim());
      }
      fileText.setText("");
      rootText.setText("");
    }
  }

  public int isCorrect () {
    return 0;
  }

  public void init(int constant) { }

  /**
   * Resetting oldSelection here keeps a later selection from checking against an index in the
   * emptied list.
   */
  public void clear() {
    listModel.clear();
    fileText.setText("");
    rootText.setText("");
    oldSelection = -1;
  }

  private void display(J2EEModule moduleToDisplay) {
    // On a system using '/', the URI "web/app.war" becomes "web\app.war" and then "app.war", so
    // only the last path part is shown.
    fileText.setText(separate(processString(moduleToDisplay.getUri(), true)));
    rootText.setText(moduleToDisplay.getContextRoot());
  }

  /**
   * Rebuilds the string one character at a time: when saving, the platform separator becomes a
   * backslash, otherwise backslashes become the platform separator; on Windows both directions
   * leave the text unchanged.
   */
  protected String processString (String str, boolean saving) {
     /*correct only if a path (not a string) will be pass into function*/
     char      separator = File.separatorChar; 
     String    result = "";
     for (int i = 0; i < str.length(); i++) {
        char    ch = str.charAt(i);
        if (saving) {
           if (ch == separator) {
              ch = '\\';
           }
        } else {
           if (ch == '\\') {
              ch = separator;
           }
        }
        result = result + ch;
     }
     return result;
  }

  // returns the last backslash-separated part, or null if there is none
  private String separate (String text) {  
    // Example: "dir\app.war" ends with token "app.war"; a string made only of backslashes gives no
    // tokens and returns null.
    StringTokenizer  stok = new StringTokenizer(text, "\\");
    String   token = null;
    while (stok.hasMoreTokens()) {
      token = stok.nextToken();
    }
    return token;
  }


  public ErrorReportObject getErrorObject () {
    // A new ErrorReportObject is returned on every call, because this panel records no errors.
    return new ErrorReportObject();
  }  

  public void proccessErrors (ErrorReportObject errObj) {}

  public void setLoader (ClassLoader loader) {}

  public ApplicationInformationProvider getApplicationInformationProvider() {
    return appProvider;
  }                    

  public void setApplicationInformationProvider( ApplicationInformationProvider appProvider) {
    this.appProvider = appProvider;
  }
}
