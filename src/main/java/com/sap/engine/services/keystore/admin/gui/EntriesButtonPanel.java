/*
 * Button panel for keystore views and entries. It creates ten buttons, and
 * registerKeystoreManagerListener gives them action commands, after which actionPerformed forwards
 * each click to the matching listener method. refresh(Object) sets which buttons are enabled from
 * the selected view and entry, asking keystoreManager whether the entry is a key entry and whether
 * its key is a private key. placeComponents arranges the buttons in Entry, View and CSR groups.
 * The listener must be registered before any click, because actionPerformed calls it directly.
 */
package com.sap.engine.services.keystore.admin.gui;

import com.sap.engine.services.keystore.interfaces.KeystoreManagerManagement;

import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.security.Key;
import java.security.PrivateKey;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;

// Graphic components. 
class EntriesButtonPanel extends JPanel implements KeystoreGUIComponent, ActionListener {

  /**
   * actionPerformed compares commands against these strings, while registerKeystoreManagerListener
   * sets the same values as literals, so a change to one must be made in both places.
   */
  static final String DELETE_BUTTON         = "delete";
  static final String LOAD_BUTTON           = "load";
  static final String STORE_BUTTON          = "store";
  static final String BACKUP_BUTTON         = "backup";
  static final String BACKDOWN_BUTTON       = "backdown";
  static final String GENERATE_CSR_BUTTON   = "generateCSR";
  static final String CREATE_BUTTON         = "create";
  static final String RENAME_BUTTON         = "rename";
  static final String SIGN_BUTTON           = "sign";
  static final String IMPORT_BUTTON         = "import";

  JButton deleteButton        = null;
  JButton generateCSRButton   = null;
  JButton loadButton          = null;
  JButton storeButton         = null;
  JButton backupButton        = null;
  JButton backdownButton      = null;
  JButton renameButton        = null;
  JButton signButton          = null;
  JButton importButton        = null;
  JButton createButton        = null;
  
  /**
   * Stays null until registerKeystoreManagerListener runs, and every dispatch in actionPerformed
   * goes through it.
   */
  KeystoreManagerManagement keystoreManager = null;
  KeystoreManagerListener listener = null;
  
  /**
   * Only creates the buttons; action commands, listeners and layout come later from
   * registerKeystoreManagerListener and placeComponents.
   */
  public EntriesButtonPanel(KeystoreManagerManagement keystoreManager) {
    this.keystoreManager = keystoreManager;
    deleteButton = new JButton("Delete");
    generateCSRButton = new JButton("Generate CSR Request");
    loadButton = new JButton("Load");
    storeButton = new JButton("Export");
    backupButton = new JButton("Save to File");
    backdownButton = new JButton("Load from File");
    renameButton = new JButton("Rename");
    signButton = new JButton("Import CSR Response");
    importButton = new JButton("Import from Other");
    createButton = new JButton("Create");
  }
  
  /**
   * Registers a listener to the components that have to react on the user clicking
   * and to notify it when necessary.
   * @param listener The listener to be registered.
   */
  public void registerKeystoreManagerListener(KeystoreManagerListener listener) {
    this.listener = listener;
    deleteButton.setActionCommand("delete");
    deleteButton.addActionListener(this);
    renameButton.setActionCommand("rename");
    renameButton.addActionListener(this);
    loadButton.setActionCommand("load");
    loadButton.addActionListener(this);
    storeButton.setActionCommand("store");
    storeButton.addActionListener(this);
    backupButton.setActionCommand("backup");
    backupButton.addActionListener(this);
    backdownButton.setActionCommand("backdown");
    backdownButton.addActionListener(this);
    // Generate CSR starts disabled and only becomes enabled when refresh(Object) finds a key
    // entry.
    generateCSRButton.setEnabled(false);
    generateCSRButton.setActionCommand("generateCSR");
    generateCSRButton.addActionListener(this);
    signButton.setActionCommand("sign");
    signButton.addActionListener(this);
    importButton.setActionCommand("import");
    importButton.addActionListener(this);
    createButton.setActionCommand("create");
    createButton.addActionListener(this);
  }

  /**
   * It is called when the caller has to refresh itself and its subcomponents.
   */
  public void refresh() {
    
  }
  
  /**
   * Refresh all fields depending on the specified entry.
   * @param obj String array containing [view_name, entry_name]
   */
  public void refresh(Object obj) {
    
    // isKey starts false, so if the lookup fails the CSR buttons end up disabled.
    boolean isKey = false;
    Key key = null;

    // obj must be a String[] holding the view name and, optionally, the entry name; a length of 1
    // means only a view is selected.
    String[] viewAndEntry = (String[])obj;
    // In this view every button except Save to File is disabled, and Export depends on an entry
    // being selected. For example, {"DBMS_User_Store"} enables Save to File only, while
    // {"DBMS_User_Store", "e1"} enables Save to File and Export.
    if("DBMS_User_Store".equals(viewAndEntry[0])) {
      deleteButton.setEnabled(false);
      generateCSRButton.setEnabled(false);
      loadButton.setEnabled(false);
      backdownButton.setEnabled(false);
      renameButton.setEnabled(false);
      signButton.setEnabled(false);
      importButton.setEnabled(false);
      createButton.setEnabled(false);
      backupButton.setEnabled(true);
      if(viewAndEntry.length == 1) {
        storeButton.setEnabled(false);
      } else {
        storeButton.setEnabled(true);
      }
    } else {
      if(viewAndEntry.length == 1) {
        // With no entry selected, the buttons that act on an entry are turned off, and only the
        // view-level actions and Create are turned back on.
        enableAllButtons(false);
        backdownButton.setEnabled(true);
        loadButton.setEnabled(true);
        importButton.setEnabled(true);
        createButton.setEnabled(true);
        // Saving the view to a file needs only the view to be selected.
        backupButton.setEnabled(true);
      } else {
        
        // Everything starts enabled here, and the code below narrows only Export and the two CSR
        // buttons. Entries that are not key entries keep Export enabled.
        enableAllButtons(true);
        
        String keystoreViewAlias = viewAndEntry[0];
        String keystoreEntryAlias = viewAndEntry[1];

        try {
          isKey = keystoreManager.isKeyEntry(keystoreViewAlias, keystoreEntryAlias);
          if(isKey) {
            key = keystoreManager.readEntry(keystoreViewAlias, keystoreEntryAlias).getKey();
            boolean isPrivateKey = false;
            // The cast serves as a type test: a key that is not a PrivateKey throws and leaves
            // Export disabled. A null key casts without error and therefore counts as private.
            try {
                key = (PrivateKey)key;
                isPrivateKey = true;
            } catch(ClassCastException e) {
                isPrivateKey = false;
            }
            storeButton.setEnabled(isPrivateKey);
          }
        } catch(Exception re) {
          // On a lookup failure the entry is treated as not a key, so the lines below disable the
          // CSR buttons as well; export is disabled when a key entry cannot be read.
          if(isKey) {
            storeButton.setEnabled(false);
          }
          isKey = false;
          generateCSRButton.setEnabled(false);
          signButton.setEnabled(false);
        }
        // Runs after both the normal path and the failure path; in the failure path isKey was
        // reset to false, so both CSR buttons end up disabled.
        generateCSRButton.setEnabled(isKey);
        signButton.setEnabled(isKey);

        createButton.setEnabled(true);
        importButton.setEnabled(true);
      }
    }
  }
  
  /**
   * Places the components of the panel.
   */
  public void placeComponents() {
    // The Entry group spans two rows in the left column, and the View and CSR groups are stacked
    // in the right column; all groups stretch with weight 0.1.
    setLayout(new GridBagLayout());
    setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), 
                                ""));
                                
    JPanel entryButtons = new JPanel();
    entryButtons.setLayout(new GridBagLayout());
    entryButtons.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), 
                                " Entry "));
    entryButtons.add(createButton,  new GridBagConstraints(0, 0, 1, 1, 0.1, 0.1, GridBagConstraints.CENTER, 
                                    GridBagConstraints.HORIZONTAL, new Insets(5,5,5,5), 0, 0));
    entryButtons.add(renameButton,  new GridBagConstraints(0, 1, 1, 1, 0.1, 0.1, GridBagConstraints.CENTER, 
                                    GridBagConstraints.HORIZONTAL, new Insets(5,5,5,5), 0, 0));
    entryButtons.add(deleteButton,  new GridBagConstraints(0, 2, 1, 1, 0.1, 0.1, GridBagConstraints.CENTER, 
                                    GridBagConstraints.HORIZONTAL, new Insets(5,5,5,5), 0, 0));
    entryButtons.add(loadButton,    new GridBagConstraints(0, 3, 1, 1, 0.1, 0.1, GridBagConstraints.CENTER, 
                                    GridBagConstraints.HORIZONTAL, new Insets(5,5,5,5), 0, 0));
    entryButtons.add(storeButton,   new GridBagConstraints(0, 4, 1, 1, 0.1, 0.1, GridBagConstraints.CENTER, 
                                    GridBagConstraints.HORIZONTAL, new Insets(5,5,5,5), 0, 0));   
              
    JPanel viewButtons = new JPanel();
    viewButtons.setLayout(new GridBagLayout());
    viewButtons.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), 
                                " View "));
    viewButtons.add(backupButton,   new GridBagConstraints(0, 0, 1, 1, 0.1, 0.1, GridBagConstraints.CENTER, 
                                    GridBagConstraints.BOTH, new Insets(5,5,5,5), 0, 0));
    viewButtons.add(backdownButton, new GridBagConstraints(0, 1, 1, 1, 0.1, 0.1, GridBagConstraints.CENTER, 
                                    GridBagConstraints.BOTH, new Insets(5,5,5,5), 0, 0));
    viewButtons.add(importButton,   new GridBagConstraints(0, 2, 1, 1, 0.1, 0.1, GridBagConstraints.CENTER, 
                                    GridBagConstraints.BOTH, new Insets(5,5,5,5), 0, 0));
    
    JPanel csrButtons = new JPanel();
    csrButtons.setLayout(new GridBagLayout());
    csrButtons.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), 
                                " CSR "));
    csrButtons.add(generateCSRButton,new GridBagConstraints(0, 0, 1, 1, 0.1, 0.1, GridBagConstraints.CENTER, 
                                    GridBagConstraints.BOTH, new Insets(5,5,5,5), 0, 0));
    csrButtons.add(signButton,     new GridBagConstraints(0, 1, 1, 1, 0.1, 0.1, GridBagConstraints.CENTER, 
                                    GridBagConstraints.BOTH, new Insets(5,5,5,5), 0, 0));
                                    
    add(entryButtons,           new GridBagConstraints(0, 0, 1, 2, 0.1, 0.1, GridBagConstraints.CENTER, 
                                GridBagConstraints.BOTH, new Insets(5,5,5,5), 0, 0)); 
    add(viewButtons,            new GridBagConstraints(1, 0, 1, 1, 0.1, 0.1, GridBagConstraints.CENTER, 
                                GridBagConstraints.BOTH, new Insets(5,5,5,5), 0, 0));
    add(csrButtons,             new GridBagConstraints(1, 1, 1, 1, 0.1, 0.1, GridBagConstraints.CENTER, 
                                GridBagConstraints.BOTH, new Insets(5,5,5,5), 0, 0));                                                                            
  }
  
  /**
   * Sets instance of the parent frame.
   * @param frame Instance of the keystore manager gui frame.
   */
  public void setFrame(Frame frame) {                           
  }

  /**
   * Matches the command string against the constants, and commands that match none of them are
   * ignored.
   */
  public void actionPerformed(ActionEvent action) {
    String act = action.getActionCommand();
    if(act.equals(DELETE_BUTTON)) {
      listener.deleteEntry();
    } else if(act.equals(LOAD_BUTTON)) {
      listener.loadEntry();
    } else if(act.equals(STORE_BUTTON)) {
      listener.storeEntry();
    } else if(act.equals(BACKUP_BUTTON)) {
      listener.backup();
    } else if(act.equals(BACKDOWN_BUTTON)) {
      listener.backdown();
    } else if(act.equals(GENERATE_CSR_BUTTON)) {
      listener.generateCSR();
    } else if(act.equals(RENAME_BUTTON)) {
      listener.renameEntry();
    } else if(act.equals(SIGN_BUTTON)) {
      listener.signKey();
    } else if(act.equals(IMPORT_BUTTON)) {
      listener.importFromView();
    } else if(act.equals(CREATE_BUTTON)) {
      listener.createEntry();
    }
  }
  
  /**
   * Covers all ten buttons, so refresh(Object) can start from a uniform state and then override
   * individual buttons.
   */
  private void enableAllButtons(boolean isEnabled) {
    deleteButton.setEnabled(isEnabled);
    loadButton.setEnabled(isEnabled);
    storeButton.setEnabled(isEnabled);
    backupButton.setEnabled(isEnabled);
    backdownButton.setEnabled(isEnabled);
    generateCSRButton.setEnabled(isEnabled);
    renameButton.setEnabled(isEnabled);
    signButton.setEnabled(isEnabled);
    createButton.setEnabled(isEnabled);
    importButton.setEnabled(isEnabled);    
  }
}
