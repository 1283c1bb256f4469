/*
 * Tabbed Swing panel for the security part of an EAR descriptor, with a Security Roles tab
 * (SecurityRolesPanelLogical) and a User Mapping tab (UserMappingPanelLogical). setDescriptor
 * loads the descriptor's roles into both tabs. Each tab switch refreshes the mapping panel's role
 * list from the roles panel. commitChange copies user and group data from the mapping panel onto
 * the committed roles, matching them by name. The madeFrom value 1 or 2 removes the User Mapping
 * tab; any other value keeps it.
 */
package com.sap.engine.services.deploy.gui.ear;

import com.sap.engine.deploy.ejb.gui.additional.BeanSettings;
import com.sap.engine.deploy.tool.ApplicationInformationProvider;
import com.sap.engine.gui.LocaleSettings;
import com.sap.engine.services.deploy.ear.SimpleEarDescriptor;
import com.sap.engine.services.deploy.ear.common.MadeFromConstants;
import com.sap.engine.services.deploy.ear.common.SecurityRoles;
import com.sap.engine.services.deploy.gui.common.BasicPanelView;
import com.sap.engine.services.deploy.gui.common.ErrorReportObject;
import com.sap.engine.services.deploy.gui.common.SecurityRolesPanelLogical;
import com.sap.engine.services.deploy.gui.common.UserMappingPanelLogical;
import com.sap.engine.services.security.remote.RemoteSecurity;

import java.awt.BorderLayout;
import java.awt.Frame;

import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class SecurityViewPanel extends BasicPanelView implements ChangeListener,MadeFromConstants {
  protected BorderLayout borderLayout1 = new BorderLayout();
  protected JTabbedPane theTabbedPane = new JTabbedPane();
  protected SecurityRolesPanelLogical first;
  protected UserMappingPanelLogical second;
  private SimpleEarDescriptor descr = null;
  private ClassLoader loader;
  private Frame mainFrame;
  private RemoteSecurity node = null;
  private int madeFrom = 0;
  private ApplicationInformationProvider appInfoProvider;

  public SecurityViewPanel() {
    // mainFrame is still null here, so the roles panel gets no parent frame, and init(int) is not
    // called on either child.
    first = new SecurityRolesPanelLogical(mainFrame);
    second = new UserMappingPanelLogical();
    init();
  }

  public SecurityViewPanel(Frame mainFrame, int madeFromConstant) {
    this.mainFrame = mainFrame;
    madeFrom = madeFromConstant;
    first = new SecurityRolesPanelLogical(mainFrame);
    first.init(madeFrom);

    second = new UserMappingPanelLogical(mainFrame);
    init();

    if (second != null) {
      second.init(madeFrom);
    }
  }

  /**
   * The descriptor must not be null, because its roles are read at once; a missing roles panel is
   * first created with mode 0.
   */
  public void setDescriptor(SimpleEarDescriptor _descr) {
    descr = _descr;
    if (first == null) {
      first = new SecurityRolesPanelLogical(mainFrame);
      first.init(0);
    }
    first.setSecurityRoles(descr.getRoles());

    // In modes 1 and 2 the User Mapping tab is taken out instead of filled; indexOfComponent gives
    // -1 when it is already gone, so removal is skipped.
    if (madeFrom == 1 || madeFrom == 2) {
      int index = theTabbedPane.indexOfComponent(second);

      if (index>-1) {
        theTabbedPane.removeTabAt(index);
      }
    } else {
      if (second != null) {
        second.initAvailableList(descr.getRoles());
      } else {
        second = new UserMappingPanelLogical(mainFrame);
        second.initAvailableList(descr.getRoles());
        theTabbedPane.addTab(LocaleSettings.getInstance("EJB").getResourceString("UserMapping","User Mapping"), second);
      }
    }
  }

  private void init() {
    this.setLayout(borderLayout1);
    theTabbedPane.addTab(LocaleSettings.getInstance("EJB").getResourceString("SecurityRoles","Security Roles"), first);

    if (second != null) {
      theTabbedPane.addTab(LocaleSettings.getInstance("EJB").getResourceString("UserMapping","User Mapping"), second);
    }
    this.add(theTabbedPane, java.awt.BorderLayout.CENTER);
    // The listener is registered after the tabs are added, so the selection change from adding the
    // first tab does not run tabsChanged during setup.
    theTabbedPane.addChangeListener(this);
  }

  public void stateChanged(ChangeEvent e){
    tabsChanged();
  }

  /**
   * Runs on each tab switch so that roles added or renamed in the Security Roles tab appear in the
   * User Mapping tab's available list.
   */
  private void tabsChanged() {
    if (second != null) {
      second.initAvailableList(first.getSecurityRoles());
    }
    first.reset();
    this.repaint();
    this.validate();
  }

  public void commitChange() {
    // The roles panel commits first so that getSecurityRoles returns the edited roles, onto which
    // the mapping panel's assignments are then copied.
    first.commitChange();
    SecurityRoles[] roles = first.getSecurityRoles();

    if (second != null) {
      replaceEqualRoles(second.getRoles(), roles);
    }
  }

  /**
   * For every role in roles that has a role with the same (trimmed) name in allRoles,
   * copies the user names, user SIDs, user groups and group SIDs of that role into it.
   *
   * @param allRoles SecurityRoles[]
   * @param roles SecurityRoles[]
   */
  public void replaceEqualRoles(SecurityRoles[] allRoles, SecurityRoles[] roles) {
    if ((allRoles == null) || (roles == null)) {
      return;
    }
    for (int i = 0; i < (roles.length); i++) {
      for (int j = 0; j < (allRoles.length); j++) {
        // The break keeps only the first match in allRoles, and null entries on either side are
        // skipped; for example "admin " in roles takes its users from "admin" in allRoles.
        if ((roles[i] != null) && (allRoles[j] != null) && (roles[i].getRoleName().trim().equals(allRoles[j].getRoleName().trim()))) {
          roles[i].setUserNames(allRoles[j].getUserNames());
          roles[i].setUserSIDs(allRoles[j].getUserSIDs());
          roles[i].setUserGroups(allRoles[j].getUserGroup());
          roles[i].setGroupSIDs(allRoles[j].getGroupSIDs());
          break;
        }
      }
    }

  }

  /**
   * Creates the mapping panel if there is none; the tab label here comes from BeanSettings, not
   * LocaleSettings.
   */
  public void setContext(RemoteSecurity node) {
    this.node = node;
    if (second != null) {
      second.initAvailableList(first.getSecurityRoles());
      second.setContext(node);
    } else {
      second = new UserMappingPanelLogical(mainFrame);
      second.initAvailableList(first.getSecurityRoles());
      second.setContext(node);

      if (madeFrom != 1 && madeFrom != 2) {
        theTabbedPane.addTab(BeanSettings.getResourceString("UserMapping", "User Mapping"), second);
      }
    }
  }

  public void init(int madeFromConstant) {
    madeFrom = madeFromConstant;
    int index = theTabbedPane.indexOfComponent(second);

    if (madeFrom == 1||madeFrom == 2) {
      if(index!=-1) {
        theTabbedPane.removeTabAt(index);
      }
    } else {
      // The index check keeps the User Mapping tab from being added twice when init is called
      // again.
      if(index==-1) {
        theTabbedPane.addTab(BeanSettings.getResourceString("UserMapping", "User Mapping"), second);
      }
    }
  }

  public SecurityRoles[] getSecurityRoles() {
    return first.getSecurityRoles();
  }

  public int isCorrect() {
    // Always 0, and the error methods below report nothing.
    return 0;
  }

  public ErrorReportObject getErrorObject() {
    return new ErrorReportObject();
  }

  public void proccessErrors(ErrorReportObject errObj) {}

  public void setLoader(ClassLoader loader) {}

  public void setApplicationInformationProvider(com.sap.engine.deploy.tool.ApplicationInformationProvider _appProvider) {
    if (first != null) {
      first.setApplicationInformationProvider(_appProvider);
    }
    if (second != null) {
      second.setApplicationInformationProvider(_appProvider);
    }
    appInfoProvider = _appProvider;
  }

  public ApplicationInformationProvider getApplicationInformationProvider() {
    return appInfoProvider;
  }

  /**
   * Panels already built keep their frame; only panels created later in setDescriptor or
   * setContext use this one.
   */
  public void setFrame(Frame frame) {
    mainFrame = frame;
  }

  public void clear() {
    first.clear();
  }
}
