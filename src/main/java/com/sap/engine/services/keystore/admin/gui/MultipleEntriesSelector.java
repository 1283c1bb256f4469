/*
 * A modal dialog for picking one or more entry aliases from a keystore view other than the
 * caller's current view. The constructor builds the layout and fills the view combo box. It then
 * loads the first view's aliases through loadEntries and blocks in setVisible(true) until
 * actionPerformed hides the dialog. Choosing another view reloads the list through
 * itemStateChanged. Once the constructor returns, callers read the outcome from getSelectedView
 * and getSelectedEntries, and both are null after Cancel or after OK with nothing selected.
 */
package com.sap.engine.services.keystore.admin.gui;

import com.sap.engine.services.keystore.interfaces.KeystoreManagerManagement;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.security.Key;
import java.security.PrivateKey;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

public class MultipleEntriesSelector extends JDialog implements ActionListener, ItemListener {

  /**
   * Filter codes passed to the constructor and tested in loadEntries. Any value other than
   * SHOW_KEYS_ONLY or SHOW_CERTS_ONLY lists every alias unfiltered.
   */
  public static final int SHOW_KEYS_ONLY = 0;
  public static final int SHOW_CERTS_ONLY = 1;
  public static final int SHOW_KEYS_AND_CERTS = 2;

  private KeystoreManagerManagement keystoreManager = null;

  private JButton okButton = new JButton("OK");
  private JButton cancelButton = new JButton("Cancel");
  private JComboBox views = null;
  private JList entries = null;
  /**
   * While the dialog is open this is the view whose aliases are listed. After OK or Cancel it
   * holds the result returned by getSelectedView.
   */
  private String selectedView = null;

  /**
   * Stays null unless OK is pressed with at least one alias selected.
   */
  private String[] selectedEntries = null;

  private int filter = SHOW_KEYS_AND_CERTS;


  public MultipleEntriesSelector(Frame frame,
                                 String title,
                                 String currentViewAlias,
                                 KeystoreManagerManagement keystoreManager,
                                 boolean allowMultipleSelection,
                                 int filter) throws Exception {

    // The dialog is modal, so the setVisible(true) call at the end of this constructor does not
    // return until actionPerformed hides it. The constructor therefore returns only once the
    // selection is final.
    super(frame, title, true);
    try {
      this.keystoreManager = keystoreManager;
      this.filter = filter;

      JPanel mainPanel = new JPanel();
      JPanel listPanel = new JPanel();
      JPanel buttonsPanel = new JPanel();

      buttonsPanel.setLayout(new GridBagLayout());
      buttonsPanel.add(okButton,
        new GridBagConstraints(0, 0, 1, 1, 0.1, 0.1,
          GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL, new Insets(5, 1, 5, 1), 0, 0));
      buttonsPanel.add(cancelButton,
        new GridBagConstraints(0, 1, 1, 1, 0.1, 0.1,
          GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL, new Insets(5, 1, 5, 1), 0, 0));

      okButton.setActionCommand("OK");
      // OK stays disabled until loadEntries adds at least one alias for some view, and nothing
      // here disables it again.
      okButton.setEnabled(false);
      cancelButton.setActionCommand("CANCEL");

      okButton.addActionListener(this);
      cancelButton.addActionListener(this);

      // Create the list of entries.
      entries = new JList();
      entries.setSelectionMode(allowMultipleSelection ? ListSelectionModel.MULTIPLE_INTERVAL_SELECTION : ListSelectionModel.SINGLE_SELECTION);
      // Create listPanel and add a scroller to the list panel.
      listPanel.setLayout(new GridBagLayout());
      listPanel.add(new JScrollPane(entries),
        new GridBagConstraints(0, 0, 1, 1, 0.1, 0.1,
          GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(3, 3, 3, 3), 0, 0));
      listPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), " Select entries:  "));

      // Create the combo box with views and add to the panel.
      views = new JComboBox();
      try {
        String[] viewAliases = keystoreManager.getKeystoreViewAliases();
        for (int i = 0; i < viewAliases.length; i++) {
          // The caller's current view is left out of the choices, so for views A, B and C with
          // current view B, the combo box offers A and C.
          if (currentViewAlias != null && currentViewAlias.equals(viewAliases[i])) {
            continue;
          }
          views.addItem(viewAliases[i]);
        }
        views.setEditable(false);
        // Now we must load the entries for the first view.
        selectedView = (String)views.getItemAt(0);
        loadEntries();

        entries.setVisibleRowCount(5);
        entries.setMinimumSize(views.getSize());
      } catch (Exception re) {
        throw re;
      }

      // Registered after the items are added, so filling the combo box does not call
      // itemStateChanged and load the entries a second time.
      views.addItemListener(this);

      JLabel label = new JLabel("Select view: ");
      mainPanel.setLayout(new GridBagLayout());

      mainPanel.add(label,
        new GridBagConstraints(0, 0, 1, 1, 0.01, 0.01,
          GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
      mainPanel.add(views,
        new GridBagConstraints(1, 0, 1, 1, 0.01, 0.01,
          GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));

      mainPanel.add(buttonsPanel,
        new GridBagConstraints(0, 1, 1, 2, 0.01, 0.01,
          GridBagConstraints.NORTH, GridBagConstraints.NONE, new Insets(5, 0, 5, 0), 0, 0));
      mainPanel.add(listPanel,
        new GridBagConstraints(1, 1, 1, 2, 1, 1,
          GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));

      getContentPane().add(mainPanel);

      setSize(500, 200);
      Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
      // Centers the dialog using half the spare space on each axis. On a 1920x1080 screen the
      // 500x200 dialog is placed at (710, 440).
      int posX = (int)(d.width - getSize().getWidth());
      int posY = (int)(d.height - getSize().getHeight());
      setLocation(posX / 2, posY / 2);

      // Finally, make the dialog visible.
      setVisible(true);
    } catch (Exception e) {
      throw e;
    }
  }


// ----------------------------------------- IMPLEMENTS ACTION LISTENER
  public synchronized void actionPerformed(ActionEvent e) {
    // Copies the selected aliases into a String array. An empty selection is then reported the
    // same way as Cancel, with both results null.
    if (e.getActionCommand().equals("OK")) {
      selectedView = (String)views.getSelectedItem();
      Object[] positions = entries.getSelectedValues();
      selectedEntries = new String[positions.length];
      for (int i = 0; i < positions.length; i++) {
        selectedEntries[i] = (String)positions[i];
      }
      if (positions.length == 0) {
        selectedView = null;
        selectedEntries = null;
      }
    } else if (e.getActionCommand().equals("CANCEL")) {
      selectedView = null;
      selectedEntries = null;
    }
    // Hiding the dialog lets the modal setVisible(true) call in the constructor return.
    setVisible(false);
  }


// ------------------------------------------ PUBLIC METHODS
  public synchronized String getSelectedView() {
    return selectedView;
  }

  public synchronized String[] getSelectedEntries() {
    return selectedEntries;
  }


// -------------------------------- IMPLEMENTS ITEM LISTENER INTERFACE
  public synchronized void itemStateChanged(ItemEvent e) {

    // Only SELECTED events reload the list, so the DESELECTED event for the previous view is
    // ignored.
    if (e.getStateChange() == ItemEvent.SELECTED) {
      selectedView = (String)e.getItem();
      try {
        loadEntries();
      } catch (Exception re) {
        // The listener method cannot throw checked exceptions, so a failure is rethrown as an
        // unchecked exception carrying only the original's text.
        throw new RuntimeException(re.toString());
      }
    }
  }

  
  /**
   * Rebuilds the alias list for selectedView according to filter, and does nothing when no view is
   * selected. Each alias that passes the filter also enables OK.
   */
  private void loadEntries() throws Exception {
    if (selectedView == null) {
      return;
    }
    String[] entryAliases = keystoreManager.aliases(selectedView);
    
    Vector values = new Vector();
    // The list is first pointed at the empty values Vector, and the aliases that pass the filter
    // are then added to that Vector.
    entries.removeAll();
    entries.setListData(values);
    for (int i = 0; i < entryAliases.length; i++) {
      boolean isKey = false;
      if (filter == SHOW_KEYS_ONLY) {
        isKey = keystoreManager.isKeyEntry(selectedView, entryAliases[i]);
        if (!isKey) {
          continue;
        }
        Key key = keystoreManager.readEntry(selectedView, entryAliases[i]).getKey();
        String keyAlg = key.getAlgorithm();
        // In keys-only mode an entry is skipped unless its key is a PrivateKey whose algorithm is
        // not DH. This reads every key entry from the manager.
        if (!(key instanceof PrivateKey) || keyAlg.equals("DH")) {
          continue;
        }
      } else if (filter == SHOW_CERTS_ONLY) {
        // In certificates-only mode every key entry is skipped, and only non-key aliases remain.
        isKey = keystoreManager.isKeyEntry(selectedView, entryAliases[i]);
        if (isKey) {
          continue;
        }
      }
      
      values.add(entryAliases[i]);
      okButton.setEnabled(true);
    }
  }  

}
