/*
 * A panel where the user picks a keystore command plus the view, entry and property it applies to.
 * The choice is passed to a CodeSecurityManagementPanel shown in a tab on the right side of a
 * split pane. placeComponents builds the three lists from the keystore manager, sorted with
 * StringComparator, and then applies the first command. A command change goes through
 * getCommandType to decide which lists are enabled and reloaded, and a view change reloads entries
 * or properties for commands of those types. Each handler ends by passing the four selected*
 * fields, the state the listeners share, to codeSecurityPanel.setParams, so placeComponents must
 * run before any listener fires.
 */
package com.sap.engine.services.keystore.admin.gui;

import com.sap.engine.interfaces.keystore.SecurityConnector;
import com.sap.engine.services.keystore.impl.util.StringComparator;
import com.sap.engine.services.keystore.interfaces.KeystoreManagerManagement;

import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.rmi.RemoteException;
import java.util.Arrays;
import java.util.Set;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class SecurityManagementPanel extends JPanel implements KeystoreGUIComponent, ListSelectionListener, ItemListener {

  private CodeSecurityManagementPanel codeSecurityPanel = null;
  private JTabbedPane permissionsPane = null;

  private JPanel actionsPanel = null;

  private SecurityConnector securityConnector = null;
  private KeystoreManagerManagement keystoreManager = null;

  private JList views = null;
  private JComboBox commands = null;
  private JList properties = null;
  private JList entries = null;

  /**
   * The combo box item last passed to commandIsChanged. valueChanged uses its type to decide what
   * to reload.
   */
  private String selectedCommand = null;

  /**
   * Current selections forwarded to setParams. Null means nothing is chosen or the field does not
   * apply to the current command type.
   */
  private String selectedView = null;
  private String selectedEntry = null;
  private String selectedProperty = null;

  // ---------------------------------------- Constants

  final static String SEPARATOR = "    ";

  /**
   * Categories returned by getCommandType, which commandIsChanged uses to decide which of the
   * three lists are enabled.
   */
  final static int SEPARATOR_TYPE = 0;
  final static int CREATE_VIEW_TYPE = 1;
  final static int VIEW_TYPE = 2;
  final static int ENTRY_TYPE = 3;
  final static int PROPERTY_TYPE = 4;
  final static int UNKNOWN_TYPE = 5;

// ------------------------------ SECURITY MANAGEMENT PANEL CONSTRUCTOR
  public SecurityManagementPanel(KeystoreManagerManagement keystoreManager) {
    try {
      this.keystoreManager = keystoreManager;
      // Any failure here is rethrown as an unchecked exception carrying only its text, after the
      // stack trace is printed.
      securityConnector = keystoreManager.getSecurityConnector();
    } catch (Exception e) {
      e.printStackTrace(System.err);
      throw new RuntimeException(e.toString());
    }
  }


// --------------------------------- IMPLEMENT KEYSTORE GUI COMPONENT INTERFACE
  public void registerKeystoreManagerListener(KeystoreManagerListener listener) {
  }

  
  /**
   * Hides, reshows and repaints the panel. The lists are not reloaded here.
   */
  public void refresh() throws Exception {
    setVisible(false);
    setVisible(true);
    repaint();
  }

  
  public void refresh(Object keystoreViewAlias) throws Exception {
    
  }

  
  public void placeComponents() {
    try {
      JSplitPane splitPane = new JSplitPane();

      actionsPanel = new JPanel();

      actionsPanel.setLayout(new GridBagLayout());

      commands = new JComboBox(getCommands());

      String[] viewAliases = keystoreManager.getKeystoreViewAliases();
      Arrays.sort(viewAliases, StringComparator.getInstance());
      views = new JList(viewAliases);

      views.setVisibleRowCount(5);
      // The first view is preselected when there is one; with no views selectedView stays null.
      if (views.getModel().getSize() > 0) {
        selectedView = (String)views.getModel().getElementAt(0);
      }

      // Must follow the assignment of selectedView, because getEntries and getProperties load data
      // for that view. With no views, both return empty results.
      String[] entryAliases = getEntries();
      Arrays.sort(entryAliases, StringComparator.getInstance());
      entries = new JList(entryAliases);
      entries.setVisibleRowCount(5);
      entries.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
      
      // The property keys arrive as plain objects and are copied into a String array so they can
      // be sorted. A key that is not a String would make arraycopy throw ArrayStoreException.
      Object[] props = getProperties().toArray();
      String[] propertyAliases = new String[props.length];
      System.arraycopy(props, 0, propertyAliases, 0, props.length);
      
      Arrays.sort(propertyAliases, StringComparator.getInstance());
      properties = new JList(propertyAliases);
      properties.setVisibleRowCount(5);
      properties.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

      if (entries.getModel().getSize() > 0) {
        selectedEntry = (String)entries.getModel().getElementAt(0);
      }
      if (properties.getModel().getSize() > 0) {
        selectedProperty = (String)properties.getModel().getElementAt(0);
      }

      JScrollPane view_scroll_pane = new JScrollPane(views);
      view_scroll_pane.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), " Views "));
      JScrollPane entries_scroll_pane = new JScrollPane(entries);
      entries_scroll_pane.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), " Entries "));
      JScrollPane props_scroll_pane = new JScrollPane(properties);
      props_scroll_pane.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), " Properties "));

      actionsPanel.add(commands,
        new GridBagConstraints(0, 0, 1, 1, 0.1, 0.1,
          GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 1, 5, 1), 0, 0));
      actionsPanel.add(view_scroll_pane,
        new GridBagConstraints(0, 1, 1, 1, 0.1, 0.1,
          GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(5, 1, 5, 1), 0, 0));
      actionsPanel.add(entries_scroll_pane,
        new GridBagConstraints(0, 2, 1, 1, 0.1, 0.1,
          GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(5, 1, 5, 1), 0, 0));
      actionsPanel.add(props_scroll_pane,
        new GridBagConstraints(0, 3, 1, 1, 0.1, 0.1,
          GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(5, 1, 5, 1), 0, 0));
      // An empty filler panel with weighty 1 takes the extra height, which keeps the combo box and
      // lists packed at the top.
      actionsPanel.add(new JPanel(),
        new GridBagConstraints(0, 4, 1, 1, 0.1, 1,
          GridBagConstraints.EAST, GridBagConstraints.BOTH, new Insets(5, 1, 5, 1), 0, 0));

      commands.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), " Actions "));

      JScrollPane scrollableActions = new JScrollPane(actionsPanel);

      // Listeners are attached only after the lists are filled and preselected, so building the
      // panel does not call commandIsChanged or valueChanged.
      commands.addItemListener(this);

      views.addListSelectionListener(this);
      entries.addListSelectionListener(this);
      properties.addListSelectionListener(this);

      codeSecurityPanel = new CodeSecurityManagementPanel(keystoreManager);

      permissionsPane = new JTabbedPane();

      permissionsPane.add("Code", codeSecurityPanel);

      splitPane.setLeftComponent(scrollableActions);
      splitPane.setRightComponent(permissionsPane);

      setLayout(new GridBagLayout());

      add(splitPane,
        new GridBagConstraints(0, 0, 1, 1, 0.1, 0.1,
          GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 1, 5, 1), 0, 0));

      // Applies the first command, CREATE_VIEW, after codeSecurityPanel exists, because
      // commandIsChanged ends by calling its setParams. The panel therefore starts with all three
      // lists disabled and the selections null.
      commandIsChanged((String)commands.getItemAt(0));

      refresh();

    } catch (Exception e) {
      // A failure anywhere in the build is only printed, and the panel may then be partly laid
      // out.
      e.printStackTrace(System.err);
    }
  }

  
  public void setFrame(Frame frame) {
  }

  
// ----------------------------------------- PRIVATE METHODS
  private Vector getCommands() {
    // The command names in the order shown in the Actions combo box. A name that getCommandType
    // does not match is treated as UNKNOWN_TYPE.
    Vector result = new Vector();
    
    result.add("CREATE_VIEW");
    result.add("DESTROY_VIEW");
    result.add("GET_VIEW");
    result.add("GET_VIEW_PROPERTIES");
    result.add("SET_VIEW_PROPERTY");
    result.add("SIZE_OF_VIEW");
    result.add("LIST_VIEW");
    result.add("IS_VIEW_EXISTS");
    result.add("FIND_ALIAS");
    result.add("VIEW_ALIASES");
    result.add("CREATE_ENTRY_AT_VIEW");
    result.add("GET_PROPERTY");
    result.add("LIST_PROPERTY");
    result.add("REMOVE_PROPERTY");
    result.add("UPDATE_PROPERTY");
    result.add("LIST_ENTRY");
    result.add("WRITE_ENTRY");
    result.add("REMOVE_ENTRY");
    result.add("READ_ENTRY");
    result.add("IS_ENTRY_A_KEY");
    result.add("IS_ENTRY_EXISTS");
    result.add("RENAME_ENTRY");

    return result;
  }
  

  public void itemStateChanged(ItemEvent e) {
    commandIsChanged((String)e.getItem());
  }
  
  
  /**
   * Records the new command and sets the enabled state of the three lists for its type. It reloads
   * views, entries or properties as needed, clears the selections the type does not use, and
   * forwards the result to the code security panel.
   */
  private void commandIsChanged(String newCommand) {

    selectedCommand = newCommand;

    switch (getCommandType(selectedCommand)) {
      case SEPARATOR_TYPE: {
        break;
      }
      case CREATE_VIEW_TYPE: {
        views.setEnabled(false);
        entries.setEnabled(false);
        properties.setEnabled(false);
        try {
          clearViews();
        } catch (Exception e) {
          e.printStackTrace(System.err);
        }
        break;
      }
      case VIEW_TYPE: {
        views.setEnabled(true);
        entries.setEnabled(false);
        properties.setEnabled(false);
        // The view list is reloaded only when no view is selected, for example after CREATE_VIEW
        // has cleared the selections.
        if (selectedView == null) {
          try {
            initViews();
          } catch (Exception e) {
            e.printStackTrace(System.err);
          }
        }
        selectedEntry = null;
        selectedProperty = null;
        break;
      }
      case ENTRY_TYPE: {
        views.setEnabled(true);
        entries.setEnabled(true);
        properties.setEnabled(false);
        try {
          if (selectedView == null) {
            initViews();
          }
          initEntries();
        } catch (Exception e) {
          e.printStackTrace(System.err);
        }
        selectedProperty = null;
        break;
      }
      case PROPERTY_TYPE: {
        views.setEnabled(true);
        entries.setEnabled(false);
        properties.setEnabled(true);
        try {
          if (selectedView == null) {
            initViews();
          }
          initProperties();
        } catch (Exception e) {
          e.printStackTrace(System.err);
        }
        // With no break here, control continues into the UNKNOWN_TYPE case, whose only statement
        // is break.
        selectedEntry = null;
      }
      case UNKNOWN_TYPE: {
        break;
      }
    }
    try {
      // This runs for every command type, including SEPARATOR_TYPE and UNKNOWN_TYPE, so the code
      // security panel always receives the latest command.
      codeSecurityPanel.setParams(selectedCommand, selectedView, selectedEntry, selectedProperty);
    } catch (RemoteException e1) {
      e1.printStackTrace(System.err);
    }

  }

  
  /**
   * Returns an empty array when no view is selected, so callers can sort and list the result
   * without a null check.
   */
  private String[] getEntries() throws RemoteException {
    if (selectedView == null) {
      return new String[0];
    }
    return keystoreManager.aliases(selectedView);
  }

  
  private Vector getProperties() throws RemoteException {
    if (selectedView == null) {
      return new Vector();
    }
    Set keys = keystoreManager.getKeystoreViewProperties(selectedView).keySet();
    
    return new Vector(keys);
  }

  
  /**
   * Maps a command name to its category. IS_VIEW_EXISTS appears in both the view and the entry
   * lists, but the view test runs first, so it yields VIEW_TYPE.
   */
  static int getCommandType(String command) {
    if (command.equals(SEPARATOR)) {
      return SEPARATOR_TYPE;
    }
    if (command.equals("CREATE_VIEW")) {
      return CREATE_VIEW_TYPE;
    }
    if (command.equals("DESTROY_VIEW") ||
      command.equals("GET_VIEW") ||
      command.equals("GET_VIEW_PROPERTIES") ||
      command.equals("SET_VIEW_PROPERTY") ||
      command.equals("SIZE_OF_VIEW") ||
      command.equals("LIST_VIEW") ||
      command.equals("IS_VIEW_EXISTS") ||
      command.equals("FIND_ALIAS") ||
      command.equals("VIEW_ALIASES") ||
      command.equals("CREATE_ENTRY_AT_VIEW")) {
      return VIEW_TYPE;
    } else if (command.equals("GET_PROPERTY") ||
      command.equals("LIST_PROPERTY") ||
      command.equals("REMOVE_PROPERTY") ||
      command.equals("UPDATE_PROPERTY")) {
      return PROPERTY_TYPE;
    } else if (command.equals("LIST_ENTRY") ||
      command.equals("WRITE_ENTRY") ||
      command.equals("REMOVE_ENTRY") ||
      command.equals("READ_ENTRY") ||
      command.equals("IS_ENTRY_A_KEY") ||
      command.equals("IS_ENTRY_EXISTS") ||
      command.equals("IS_VIEW_EXISTS") ||
      command.equals("RENAME_ENTRY")) {
      return ENTRY_TYPE;
    } else {
      return UNKNOWN_TYPE;
    }
  }
  

// ---------------------------- IMPLEMENT LIST LISTENER 
  public void valueChanged(ListSelectionEvent e) {
    try {
      Object source = e.getSource();
      if (source == views) {
        // getSelectedValue returns null when the selection is cleared, and getEntries and
        // getProperties then give empty results.
        selectedView = (String)views.getSelectedValue();
        int commandType = getCommandType(selectedCommand);
        if (commandType == ENTRY_TYPE) {
          initEntries();
        } else if (commandType == PROPERTY_TYPE) {
          initProperties();
        }
      } else if (source == entries) {
        // Only the matching field changes, and the other selections keep their values.
        selectedEntry = (String)entries.getSelectedValue();
      } else if (source == properties) {
        selectedProperty = (String)properties.getSelectedValue();
      }
      codeSecurityPanel.setParams(selectedCommand, selectedView, selectedEntry, selectedProperty);
    } catch (Exception ex) {
      ex.printStackTrace(System.err);
    }
  }


  private void initViews() throws RemoteException {

    // The shown aliases are replaced by the setListData call below.
    views.removeAll();
    String[] viewAliases = keystoreManager.getKeystoreViewAliases();
    Arrays.sort(viewAliases, StringComparator.getInstance());
    
    views.setListData(viewAliases);
    // Selecting index 0 fires valueChanged with views as the source, which already sets
    // selectedView and may reload entries or properties. The assignment below sets the same first
    // alias.
    views.setSelectedIndex(0);
    if (viewAliases.length > 0) {
      selectedView = viewAliases[0];
    }
  }


  /**
   * Resets all three selections to null and disables every list, as CREATE_VIEW requires.
   */
  private void clearViews() {

    entries.removeAll();
    properties.removeAll();
    views.removeAll();

    selectedView = null;
    selectedEntry = null;
    selectedProperty = null;

    entries.setEnabled(false);
    views.setEnabled(false);
    properties.setEnabled(false);
  }


  /**
   * Reloads the sorted aliases of selectedView and preselects the first one.
   */
  private void initEntries() throws RemoteException {
    
    entries.removeAll();
    String[] entryAliases = getEntries();
    Arrays.sort(entryAliases, StringComparator.getInstance());
    entries.setListData(entryAliases);
    if (entries.getModel().getSize() > 0) {
      selectedEntry = (String)entries.getModel().getElementAt(0);
      // This selection fires valueChanged with entries as the source, which sets selectedEntry
      // again and calls setParams.
      entries.setSelectedIndex(0);
    }
  }

  
  /**
   * Reloads the sorted property keys of selectedView and preselects the first one. Setting the
   * index fires valueChanged for properties, which calls setParams.
   */
  private void initProperties() throws RemoteException {
    properties.removeAll();
    Object [] props = getProperties().toArray();
    String[] propertyAliases = new String[props.length];
    System.arraycopy(props, 0, propertyAliases, 0, props.length);
    Arrays.sort(propertyAliases, StringComparator.getInstance());
    properties.setListData(propertyAliases);
    if (properties.getModel().getSize() > 0) {
      selectedProperty = (String)properties.getModel().getElementAt(0);
      properties.setSelectedIndex(0);
    }
  }
}
