/*
 * First wizard step: finds components whose authentication stack cannot move to the new user store
 * automatically and lets the user set their login modules. findTemplates() walks all policy
 * configurations and tries attemptFitTemplate() on the candidates. That method copies a stack to
 * the new store when every login module name also exists there; the policies it cannot fit are
 * listed in the left pane. Choosing an entry shows it in the LoginModuleControl. The ready button
 * or an empty list marks the step successful, and a refresh that succeeds ends with a status
 * message and wizard.update().
 */
package com.sap.engine.services.security.gui.userstore.stores.wizard;

import com.sap.engine.interfaces.security.userstore.config.LoginModuleConfiguration;
import com.sap.engine.services.security.gui.ExceptionHandler;
import com.sap.engine.services.security.gui.SecurityControl;
import com.sap.engine.services.security.gui.jaas.LoginModuleControl;
import com.sap.engine.services.security.gui.util.SortedComponentsList;
import com.sap.engine.services.security.remote.RemoteAuthentication;
import com.sap.engine.services.security.remote.RemoteSecurity;
import com.sap.engine.services.security.remote.authentication.RemoteAppConfigurationEntry;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class AuthenticationTemplatesWizard extends JPanel implements WizardStep, ActionListener, ListSelectionListener {

//  ======================================================================

  private RemoteSecurity security             = null;
  /**
   * Set while findTemplates() rebuilds the list, so the selection events the rebuild causes do not
   * reload the control each time.
   */
  boolean noSelection                         = false;
  /**
   * Once true it stays true, because findTemplates() only recomputes it while it is still false.
   */
  boolean isSuccessful                        = false;
  private String newUserStore                 = null;
  /**
   * Lets the user finish the step even while components remain listed.
   */
  private JButton ready                       = new JButton("ready");
  private JList list                          = new JList();
  private JLabel message                      = new JLabel();
  private LoginModuleControl login            = null;
  private WizardPanel wizard                  = null;

//  ======================================================================

  public AuthenticationTemplatesWizard(WizardPanel wizard, SecurityControl security, String newUserStore) {
    super();
    this.security     = security.getSecurityInterface();
    this.newUserStore = newUserStore;
    this.wizard       = wizard;
    login = new LoginModuleControl(security, newUserStore);
    
    // create split
    list = new SortedComponentsList();
    list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    list.addListSelectionListener(this);
    JScrollPane scroll = new JScrollPane(list);
    scroll.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), "Unconfigured Templates"));
    scroll.setPreferredSize(new Dimension(100, 40));
    JPanel left = new JPanel(new BorderLayout());
    left.add(scroll, BorderLayout.CENTER);
    left.add(ready, BorderLayout.SOUTH);
    ready.addActionListener(this);
    JSplitPane splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, left , login);

    splitPane.setOneTouchExpandable(true);    
    splitPane.setDividerLocation(0.1);
    splitPane.setResizeWeight(0.5);    

    this.setLayout(new BorderLayout());
    this.add(splitPane  , BorderLayout.CENTER);
    this.add(message    , BorderLayout.SOUTH );
  }

//  ======================================================================

  public String  getName()    {return "Authentication";}
  public String  getTitle()   {return "Step 1: Mandatory Authentication Modules Change";}
  public boolean isNeeded()   {return false;}
  public boolean isSuccessful() {return isSuccessful;}

//  ======================================================================

  public void    update() {
    findTemplates();
  }

//  ----------------------------------------------------------------------

  public void actionPerformed(ActionEvent e) {
    // Marks the step done before the refresh, so findTemplates() keeps the flag and shows the
    // completed message.
    isSuccessful = true;
    update();
  }

//  ======================================================================

  public void valueChanged(ListSelectionEvent e){
    try {
      // Besides the rebuild guard, also ignores adjusting events and an empty selection.
      if (noSelection || e.getValueIsAdjusting() || list.getSelectedValue() == null) return;
      showSelected();
    } catch (Exception exception) {
      ExceptionHandler.error("Unable to update authentication step dialog!", exception);
    }    
  }

//  ----------------------------------------------------------------------

  private void showSelected(){
    login.onComponentChange((String)list.getSelectedValue());
  }

//  ----------------------------------------------------------------------

  private void findTemplates(){
    noSelection = true;
    try {
      String[] policies = security.listPolicyConfigurations();
      Vector result = new Vector();
      RemoteAuthentication authentication = null;
      for(int i = 0 ; i < policies.length ; i++) {
        try{
          authentication = security.getPolicyConfiguration(policies[i]).getAuthentication();
          // A policy is listed only if it has no template, has a default stack, has no stack yet
          // for the new store, and cannot be fitted; because && short-circuits,
          // attemptFitTemplate(), which writes to the server, runs only when the first three hold.
          if ( authentication.getTemplate() == null &&
               authentication.getLoginModules().length != 0 &&
               authentication.getLoginModules(newUserStore).length == 0 &&
               ! attemptFitTemplate(authentication) ) {
            result.add(policies[i]);
          }
        }catch (Exception ee) {ExceptionHandler.debug("Unable to obtain login module stack!", ee);} 
      }
      // Keeps the chosen component selected across the refresh when it is still in the result.
      Object selection = this.list.getSelectedValue();
      this.list.setListData(result);
      try{this.list.setSelectedValue(selection, true);}
      catch (Exception e) {ExceptionHandler.debug("Unable to determine selected value!", e);}
      if ( ! isSuccessful)
        isSuccessful = result.size() == 0;
      if (isSuccessful) {
        message.setText(" All authentication components are configured. Click 'Next'!");
      } else {
        // This branch is reached only when isSuccessful is false, which means result is not empty,
        // so elementAt(0) names the first remaining policy in the order the server listed them.
        message.setText(" Set login modules from the user store for the component '"+((String)result.elementAt(0))+"'.");
      }
      wizard.update();
    } catch (Exception e) {
      // If the policy list cannot be fetched, the message and the wizard are left as they were.
      ExceptionHandler.debug("Unable to set up authentication templates!", e);
    } finally {
      noSelection = false;
      // Runs once after the rebuild and shows whatever selection survived.
      showSelected();
    }
  }

//  ----------------------------------------------------------------------

  private boolean attemptFitTemplate(RemoteAuthentication authentication) {
    try {
      RemoteAppConfigurationEntry[] modules = authentication.getLoginModules();
      // index[i] holds the position of the matching store module, or -1 while none has been found.
      int[] index = new int[modules.length];
      // Login modules configured in the new store; the stack fits only if each module name of the
      // policy appears among them.
      LoginModuleConfiguration[] newModules = security.getRemoteUserStoreFactory().getUserStore(newUserStore).getConfiguration().getLoginModules();
      for (int i = 0;i < modules.length;i++){
        index[i] = -1;
        for (int j = 0;j < newModules.length;j++){
          // Example: a stack A, B against store modules B, A, C gives index 1 and 0, so the stack
          // is copied; against store module A alone, B finds no match and the method returns false
          // without writing.
          if (modules[i].getLoginModuleName().equals(newModules[j].getName())) {
            index[i] = j;
            break;
          }
        }
        if (index[i] < 0) return false;
      }
      // Stores the policy's default stack unchanged as its stack for the new store.
      authentication.setLoginModules(newUserStore,modules);
      return true;
    } catch (Exception exception) {
      // Any failure, including an unreachable store, counts as no fit, so the policy is listed for
      // manual setup.
      ExceptionHandler.debug("Unable to fit authentication templates!", exception);
      return false;
    }
  }

} // AuthenticationTemplatesWizard
