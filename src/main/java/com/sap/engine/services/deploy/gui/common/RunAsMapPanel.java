/*
 * Swing panel for choosing the user a run-as identity is mapped to, picked either straight from a
 * users list or from the users of a group looked up through RemoteSecurity. setUsersAndGroups
 * loads the users and groups combos and drops the per-group cache. Choosing a group makes
 * itemStateChanged call fillUsersFromGroup, which walks that group and its child groups and caches
 * the combined user list under the group name. Set copies the selection from whichever radio mode
 * is active into the mapped-user field, Clear empties it, and getSelectedItem returns that field.
 * enableBtn runs after every action and item event to decide whether Set is enabled.
 */
package com.sap.engine.services.deploy.gui.common;

import com.sap.engine.services.security.remote.RemoteGroupContext;
import com.sap.engine.services.security.remote.RemoteIterator;
import com.sap.engine.services.security.remote.RemoteSecurity;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.rmi.RemoteException;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * This class is a JPanel used for
 * mapping a Run As Identity to some user or user from groups  
 */

public class RunAsMapPanel extends JPanel implements ActionListener, ItemListener {
  private String currentUser = null;
  
  private JComboBox usersCombo = new JComboBox();
  private JComboBox groupsCombo = new JComboBox();
  private JComboBox usrFromGrCombo = new JComboBox();
  private JRadioButton usrBtn = new JRadioButton();
  private JRadioButton grBtn = new JRadioButton();
  private ButtonGroup radio  =new ButtonGroup();
    
  private JTextField userText = new JTextField();
  
  private JPanel usersPanel = new JPanel();
  private JPanel groupsPanel = new JPanel();
  private JPanel btnPanel = new JPanel();  
  
  private JButton setBtn = new JButton("Set");
  private JButton clearBtn = new JButton("Clear");
  
  private RemoteSecurity remoteSecurity = null;
  /**
   * Filled by findUsersInGroup during a lookup, then refilled with the list shown in
   * usrFromGrCombo.
   */
  private Vector usersInGroup = new Vector();
  private Frame mainFrame = null;
  /**
   * The group whose users were last loaded; itemStateChanged compares it with the current
   * selection so the same group is not loaded twice in a row.
   */
  private String lastGroup = "";
  /**
   * Maps a group name to the String[] of its users. Only lookups that did not throw are stored
   * here.
   */
  private Hashtable cashHash = new Hashtable();
  
  /**
  * This constructor inits the panel without parameters
  */
  public RunAsMapPanel() {
    init();
  }
  
  /**
   * This is the constructor of the class 
   * @param frame the main frame
   * @param remoteSecurity the Remote Security Object used to discover all
   * users and users from groups.
   */
  public RunAsMapPanel(Frame frame,RemoteSecurity remoteSecurity) throws RemoteException {
    mainFrame = frame;
    this.remoteSecurity = remoteSecurity;
    init();
  }
  
  /**
   * This panel listens to every combo, radio button and button, so actionPerformed and
   * itemStateChanged tell the sources apart by reference.
   */
  private void init() {
    usersCombo.addItemListener(this);
    groupsCombo.addItemListener(this);
    usrFromGrCombo.addItemListener(this);
    
    usrBtn.addActionListener(this);
    grBtn.addActionListener(this);
    
    setBtn.addActionListener(this);
    clearBtn.addActionListener(this);
      
    setLayout(new GridBagLayout());
    setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(),""));
    usersPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(),""));
    groupsPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(),""));
    
    groupsPanel.setLayout(new GridBagLayout());
    usersPanel.setLayout(new GridBagLayout());
    
    // The panel starts in users mode: enableRadio(true) turns on the users combo and turns off
    // both group combos.
    usrBtn.setSelected(true);
    enableRadio(true);
    
    usersCombo.setPreferredSize(new Dimension(50,25));
    groupsCombo.setPreferredSize(new Dimension(50,25));
    
    usersPanel.add(usrBtn,new GridBagConstraints(0, 0, 1, 1, 0, 0,
                                                GridBagConstraints.EAST, GridBagConstraints.NONE,
                                                new Insets(5, 5, 5, 5), 0, 0));
    usersPanel.add((new JLabel("Users")),new GridBagConstraints(1, 0, 1, 1, 0, 0,
                                                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                                                new Insets(5, 5, 5, 5), 0, 0));  
    usersPanel.add(usersCombo,new GridBagConstraints(1, 1, 1, 1, .2, .2,
                                                GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                                                new Insets(5, 5, 5, 5), 0, 0));
    usersPanel.add((new JLabel("User :")),new GridBagConstraints(0, 1, 1, 1, 0, 0,
                                                GridBagConstraints.EAST, GridBagConstraints.NONE,
                                                new Insets(5, 5, 5, 5), 0, 0));
    
    groupsPanel.add(grBtn,new GridBagConstraints(0, 0, 1, 1, 0, 0,
                                                GridBagConstraints.EAST, GridBagConstraints.NONE,
                                                new Insets(5, 5, 5, 5), 0, 0));
    groupsPanel.add((new JLabel("Users from groups")),new GridBagConstraints(1, 0, 1, 1, 0, 0,
                                                GridBagConstraints.WEST, GridBagConstraints.NONE,
                                                new Insets(5, 5, 5, 5), 0, 0));
    groupsPanel.add((new JLabel("Group :")),new GridBagConstraints(0, 1, 1, 1, 0, 0,
                                                GridBagConstraints.EAST, GridBagConstraints.NONE,
                                                new Insets(5, 5, 5, 5), 0, 0));
    groupsPanel.add(groupsCombo,new GridBagConstraints(1, 1, 1, 1, .2, 0,
                                                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                                                new Insets(5, 5, 5, 5), 0, 0));
    groupsPanel.add((new JLabel("User :")),new GridBagConstraints(0, 2, 1, 1, 0, 0,
                                                GridBagConstraints.EAST, GridBagConstraints.NONE,
                                                new Insets(5, 5, 5, 5), 0, 0));
    groupsPanel.add(usrFromGrCombo,new GridBagConstraints(1, 2, 1, 1, .2, 0,
                                                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                                                new Insets(5, 5, 5, 5), 0, 0));
    btnPanel.add(setBtn);
    btnPanel.add(clearBtn);
    
    add((new JLabel("Mapped user :")),new GridBagConstraints(0, 0, 1, 1, 0, 0,
                                                GridBagConstraints.EAST, GridBagConstraints.NONE,
                                                new Insets(5, 5, 5, 5), 0, 0));
    add(userText,new GridBagConstraints(1, 0, 1, 1, .2, 0,
                                                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                                                new Insets(5, 5, 5, 5), 0, 0));
    add(usersPanel,new GridBagConstraints(0, 1, 2, 1, 0, 0,
                                                GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                                                new Insets(5, 5, 5, 5), 0, 0));     
    add(groupsPanel,new GridBagConstraints(0, 2, 2, 1, 0, 0,
                                                GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                                                new Insets(5, 5, 5, 5), 0, 0));     
    add(btnPanel,new GridBagConstraints(0, 6, 2, 2, 0, 0,
                                                GridBagConstraints.CENTER, GridBagConstraints.NONE,
                                                new Insets(5, 5, 5, 5), 0, 0));     
    // Putting both radio buttons in the ButtonGroup lets only one be selected at a time, which is
    // what the isSelected checks rely on.
    radio.add(usrBtn);
    radio.add(grBtn);
    // The combos are still empty here, so the selection is null and Set starts disabled.
    enableBtn();
    // The mapped-user field cannot be edited by hand; only Set, Clear and setUsersAndGroups change
    // it.
    userText.setEnabled(false);
  }
  
  /**
   * This method set the usrs and group names set by the user.
   * @param mapName the currently mapped user name
   * @param users list with the users names 
   * @param groups list with the groups names
   */
  public void setUsersAndGroups(String mapName,String[] users,String[] groups) {
    // Both groupsCombo and usersCombo are cleared first, so repeated calls replace earlier entries.
    userText.setText(mapName);
    // The cache is replaced along with the lists, because cached user lists may not match a new
    // set of groups.
    groupsCombo.removeAllItems();
    usersCombo.removeAllItems();
    cashHash = new Hashtable();
    if (groups != null) {
      for(int i = 0;i < groups.length;i++) {
        // Each entry is inserted at index 0, so the combo shows the array in reverse: groups
        // {"a","b","c"} appear as c, b, a.
        groupsCombo.insertItemAt(groups[i],0);
      }
    }
    if (users != null) {
      for(int i = 0;i < users.length;i++) {
        usersCombo.insertItemAt(users[i],0);
      }
    }
  }
    
  /**
   * Returns the mapped-user text field, not the selection in any combo.
   */
  public String getSelectedItem() {
    return userText.getText();
  }
  
  /**
   * enableBtn runs at the end for every event. For example, after Set copies "bob" into the field
   * while "bob" is still selected, Set becomes disabled.
   */
  public void actionPerformed(ActionEvent e) {
    if (e.getSource() == usrBtn) {
      enableRadio(true);    
    } else if (e.getSource() == grBtn) {
      enableRadio(false);
    } else if (e.getSource() == setBtn) {
      if (usrBtn.isSelected()) {
        userText.setText((String)usersCombo.getSelectedItem());
      } else {
        userText.setText((String)usrFromGrCombo.getSelectedItem());
      }
    } else if (e.getSource() == clearBtn) {
      userText.setText("");
    }
    enableBtn();
  }
  
  /**
   * findUsersInGroup is called on every pass, before the cache is checked. If an entry already
   * exists for the group, that entry is shown instead of the result just collected.
   */
  private void fillUsersFromGroup(String group) {
    usersInGroup = new Vector();
    boolean failed = false;
    try {
      findUsersInGroup(group);
    } catch (Exception e) {
      // A remote failure only warns; whatever users were gathered before the failure is still
      // used, but it is not cached.
      failed = true;
      // The warning dialog has no parent component. If remoteSecurity is null (no-argument
      // constructor), the NullPointerException from the lookup also ends up here.
      JOptionPane.showMessageDialog(null,"Cannot get users for group : " + group,"Warnning",JOptionPane.WARNING_MESSAGE);
    }
    // The collected list is emptied after the result is cached, then refilled from that result.
    String usrs[] = new String[0];
    // A group that was loaded earlier returns the same array object that was stored in the cache.
    if (cashHash.get(group) != null) {
      usrs = (String[])cashHash.get(group);
    } else {
      usrs = new String[usersInGroup.size()]; 
      usersInGroup.copyInto(usrs);
      if (!failed) {
        cashHash.put(group,usrs);
      }
    }
    // Adding each user at index 0 reverses the order again: a cached {"u1","u2"} is shown as u2,
    // u1, both in the combo and in usersInGroup.
    usersInGroup.removeAllElements();
    usrFromGrCombo.removeAllItems();
    for(int i = 0;i < usrs.length;i++) {
      usersInGroup.insertElementAt(usrs[i],0);
      usrFromGrCombo.insertItemAt(usrs[i],0);
    }
  }
  
  // Collects the users of the group and of all its child groups recursively
  private void findUsersInGroup(String group) throws RemoteException {
    // This fails with a NullPointerException when the panel was built without a RemoteSecurity.
    // The caller catches that because it catches all Exceptions.
    RemoteGroupContext groupContext = remoteSecurity.getRemoteUserStoreFactory().getActiveUserStore().getGroupContext();
    RemoteIterator iterator = groupContext.getChildGroups(group);
    // The RemoteIterator is cast to java.util.Iterator. Child groups are searched before the
    // group's own users, so nested users are added first.
    while (((Iterator)iterator).hasNext()) {
      findUsersInGroup((String)((Iterator)iterator).next());
    }
    iterator = groupContext.getUsersOfGroup(group);
    String temp = null;
    while (((Iterator)iterator).hasNext()) {
      temp = (String)((Iterator)iterator).next();
      // The contains check means a user who belongs to both a parent group and a child group is
      // listed once.
      if (!usersInGroup.contains(temp)) {
        usersInGroup.add(temp);
      }
    }
  }
  
  /**
   * The selection comes from whichever combo the active radio mode uses. Set is disabled for null,
   * for blank text, and for a trimmed value equal to the mapped user. For example, " bob " with
   * "bob" mapped is disabled, while "alice" is enabled.
   */
  private void enableBtn() {
    String item = null;
    if (usrBtn.isSelected()) {
      item = (String)usersCombo.getSelectedItem();
    } else {
      item = (String)usrFromGrCombo.getSelectedItem();
    }
    setBtn.setEnabled((item == null) || item.trim().equals("") || item.trim().equals(userText.getText())?false:true);
  }
  
  /**
   * true means users mode: the users combo is on and both group combos are off. false reverses all
   * three.
   */
  private void enableRadio(boolean flag) {
    usersCombo.setEnabled(flag);
    groupsCombo.setEnabled(!flag);
    usrFromGrCombo.setEnabled(!flag);
  }
  
  /**
   * enableBtn runs for all three combos, but only a change in the groups combo reloads users. Item
   * events come as a deselect and a select while the combo already shows the new group. The first
   * event loads that group and stores it in lastGroup, so the second event skips the reload.
   */
  public void itemStateChanged(ItemEvent e) {
    enableBtn();
    if (e.getSource() == groupsCombo) {
      if (groupsCombo.getSelectedItem() != null && lastGroup != (String)groupsCombo.getSelectedItem()) {
        fillUsersFromGroup((String)groupsCombo.getSelectedItem());
      }
      lastGroup = (String)groupsCombo.getSelectedItem();
    }
  }
  
  //In order all GUI componenets to be effected after Look&Feel changeing we have to 
  //update these components in the tree.
  /**
  * This method is used to update the Swing GUI componenets.
  */  
  public void updateLook_Feel() {
    SwingUtilities.updateComponentTreeUI(this);
  }
  
}
