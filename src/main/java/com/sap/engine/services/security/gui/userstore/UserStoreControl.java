/*
 * A card-layout panel that switches between a loading label, the user management panel and the
 * user store list. It shows the loading card until update first succeeds. A successful update
 * fetches the RemoteUserStoreFactory, hands it to both child panels and switches to the users
 * card. Both child panels receive this object and can call back into it for the frame, the
 * selected store name and the factory.
 */
package com.sap.engine.services.security.gui.userstore;

import com.sap.engine.services.security.gui.ExceptionHandler;
import com.sap.engine.services.security.gui.SecurityControl;
import com.sap.engine.services.security.gui.userstore.stores.UserStoresPanel;
import com.sap.engine.services.security.gui.userstore.usermanagement.UsersControlPanel;
import com.sap.engine.services.security.remote.RemoteUserStoreFactory;

import java.awt.CardLayout;
import java.awt.Frame;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class UserStoreControl extends JPanel {
  
  public final static String LOADING_PAGE = "loading-page";
  public final static String USERS_PAGE   = "users-page";
  public final static String STORES_PAGE  = "stores-page";

  /**
   * Set only after every step of update succeeds, so a failed update is retried on the next call
   * and a successful one is never repeated.
   */
  private boolean prepared = false;
  private RemoteUserStoreFactory runtime = null;
  
  private UsersControlPanel users = null;
  private UserStoresPanel domains = null;
  
  private SecurityControl security = null;
  
  public UserStoreControl(SecurityControl security) {
    this.security = security;
    users = new UsersControlPanel(this);
    domains = new UserStoresPanel(this);
    setLayout(new CardLayout());
    add(new JLabel("Wait! Loading ..."), LOADING_PAGE);
    add(users, USERS_PAGE);
    add(domains, STORES_PAGE);
    // This call does nothing, since showPage only handles the users and stores cards; the loading
    // card is visible because CardLayout shows the first card added.
    showPage(LOADING_PAGE);
  }
  
  public Frame getFrame() {
    return security.getFrame();
  }
  
  public void update() {
    if (!prepared) {
      try {
        runtime = security.getSecurityInterface().getRemoteUserStoreFactory();
        domains.update(runtime);
        users.prepare();
        users.show(runtime);
        showPage(USERS_PAGE);
        prepared = true;
      } catch (Exception e) {
        ExceptionHandler.error("Unable to update user store panel", e);
      }
    }
  }
  
  public UsersControlPanel getUserManagementControl() {
    return users;
  }
  
  /**
   * Before the users card is shown, the users panel is told that the selected store may have
   * changed. Any other page name, including LOADING_PAGE, is ignored.
   */
  public void showPage(String page) {
    if (USERS_PAGE.equals(page)) {
      users.onSelectedStoreChanged();
      ((CardLayout) getLayout()).show(this, USERS_PAGE);
    }
    if (STORES_PAGE.equals(page)) {
      ((CardLayout) getLayout()).show(this, STORES_PAGE);
    }
  }
  
  public SecurityControl getControl() {
    return security;
  }
  
  /**
   * Returns null when the store list has no selected configuration, and otherwise returns that
   * configuration's name.
   */
  public String getSelectedStore() {
    if (domains.getSelectedConfiguration() == null) {
      return null;
    }
    return domains.getSelectedConfiguration().getName();
  }
  
  /**
   * This is null until update has succeeded.
   */
  public RemoteUserStoreFactory getUserStoreFactory() {
    return runtime;
  }
  
}
