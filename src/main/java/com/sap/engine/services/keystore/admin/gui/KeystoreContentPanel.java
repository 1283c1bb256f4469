/*
 * Shows the entries of one keystore view in a split pane: a sorted alias list on the left, and an
 * EntryViewer above an EntriesButtonPanel on the right. refresh(Object) takes a view alias, loads
 * and sorts that view's aliases, and selects the first one. The entry is read from the manager and
 * pushed to the viewer, the listener and the buttons. valueChanged does the same for selections
 * the user makes. Call the constructor, placeComponents and registerKeystoreManagerListener before
 * refresh(Object), because the refresh path calls the listener.
 */
package com.sap.engine.services.keystore.admin.gui;

import com.sap.engine.services.keystore.impl.KeyStoreEntry;
import com.sap.engine.services.keystore.impl.util.StringComparator;
import com.sap.engine.services.keystore.interfaces.KeystoreManagerManagement;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.util.Arrays;

import javax.swing.BorderFactory;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * The panel which contains the list of the entries
 * and the keystore entry viewing panel.
 */
class KeystoreContentPanel extends JSplitPane implements KeystoreGUIComponent, ListSelectionListener {

  EntriesButtonPanel buttons              = null;
  EntryViewer entryViewer               = null;
  JList entries                        = null;
  JPanel rightComponent                = null;

  KeystoreManagerListener listener    = null;
  KeystoreManagerManagement keystoreManager        = null;
  String keystoreViewAlias                = null;
  private Frame frame                    = null;
  private String[] entriesAliases        = null;

  /**
   * Determines if the provided alias of the given view
   * exists as an entry in the view.
   */
  public synchronized boolean isEntryAliasPresent(String entryAlias) {
    // entriesAliases stays null until refresh(Object) has loaded a view, and a null entryAlias
    // throws on equals.
    for (int i = 0; i < entriesAliases.length; i++) {
      if (entryAlias.equals(entriesAliases[i]))
        return true;
    }
    return false;
  }

  /**
   * Selects the given entry.
   */
  public synchronized void selectEntry(String entryAlias) {
    // The loop does not stop at the first match. Changing the selection reaches valueChanged,
    // which reads the entry and notifies the listener.
    int size = entries.getModel().getSize();
    for (int i = 0; i < size; i++) {
      if (entries.getModel().getElementAt(i).equals(entryAlias)) {
        entries.setSelectedIndex(i);
        entries.ensureIndexIsVisible(i);
      }
    }
  }

  public EntriesButtonPanel getEntriesButtonPanel() {
    return buttons;
  }

  /**
   * Only creates the children; placeComponents must run before the panel is shown.
   */
  KeystoreContentPanel(KeystoreManagerManagement keystoreManager) {
    super();
    this.keystoreManager = keystoreManager;
    buttons = new EntriesButtonPanel(keystoreManager);
    entryViewer = new EntryViewer();
    entries = new JList();
    entries.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    entries.setBorder(BorderFactory.createTitledBorder(
      BorderFactory.createEtchedBorder(), " Entries ")
    );
    rightComponent = new JPanel();
  }

  public void placeComponents() {
    rightComponent.setLayout(new BorderLayout());
    
    this.setLeftComponent(new JScrollPane(entries));
    this.setRightComponent(rightComponent);
    
    rightComponent.add(new JScrollPane(entryViewer), BorderLayout.CENTER);
    rightComponent.add(buttons, BorderLayout.SOUTH);
    
    // Attached after layout, so every selection change reaches valueChanged, including those made
    // by refresh(Object) and selectEntry.
    entries.addListSelectionListener(this);
    entryViewer.placeComponents();
    buttons.placeComponents();
  }

  public void setFrame(Frame frame) {
    this.frame = frame;
  }

  /**
   * The listener must be set before refresh(Object) or a selection event, because both call
   * listener.selectedKeystoreEntry.
   */
  public void registerKeystoreManagerListener(KeystoreManagerListener listener) {
    this.listener = listener;
    buttons.registerKeystoreManagerListener(listener);
    entryViewer.registerKeystoreManagerListener(listener);
  }

  /**
   * Redraws the buttons and the viewer from their current state without reloading aliases from the
   * manager.
   */
  public synchronized void refresh() throws Exception {
    dump("refresh {");
    buttons.refresh();
    entryViewer.refresh();
    super.repaint();
    dump("refresh } OK");
  }

  public synchronized void refresh(Object object) throws Exception {
    keystoreViewAlias = (String)object;
    try {
      entriesAliases = keystoreManager.aliases(keystoreViewAlias);
      // With aliases present, index 0 after sorting is selected, read and passed to the buttons as
      // {view, entry}. An empty view instead gives the viewer null, which shows "<no data>", and
      // gives the buttons only {view}.
      Arrays.sort(entriesAliases, StringComparator.getInstance());
      entries.setListData(entriesAliases);
      if (entriesAliases.length > 0) {
        entries.setSelectedIndex(0);
        KeyStoreEntry entry = (KeyStoreEntry)keystoreManager.readEntry(
          keystoreViewAlias, entriesAliases[0]
        );
        entryViewer.refresh(entry);
        listener.selectedKeystoreEntry(entriesAliases[0]);
        buttons.refresh(new String[] {keystoreViewAlias, entriesAliases[0]});
      } else {
        entryViewer.refresh(null);
        buttons.refresh(new String[] {keystoreViewAlias});
      }
      refresh();
    } catch (Exception e) {
      throw e;
    }
  }

  public synchronized void valueChanged(ListSelectionEvent e) {
    dump("valueChanged {");
    String selectedEntry = (String)entries.getSelectedValue();
    if (selectedEntry != null) {
      // A cleared selection yields null and is ignored. Errors are shown in a dialog because
      // valueChanged cannot throw checked exceptions.
      try {                                                                                            dump("  entry: " + selectedEntry);
                                                                                          dump("  view : " + keystoreViewAlias);
        KeyStoreEntry entry = (KeyStoreEntry)keystoreManager.readEntry(
          keystoreViewAlias, selectedEntry
        );
        entryViewer.refresh(entry);
        listener.selectedKeystoreEntry(selectedEntry);
      } catch (Throwable e1) {
        JOptionPane.showMessageDialog(
          frame, e1.toString(),
          "KeystoreContentPanel.valueChanged(): ",
          JOptionPane.ERROR_MESSAGE
        );
      }
    }
    dump("valueChanged } OK");
  }

  /**
   * Has an empty body, so every dump call is a no-op.
   */
  private static final void dump(Object msg) {
  }
}
