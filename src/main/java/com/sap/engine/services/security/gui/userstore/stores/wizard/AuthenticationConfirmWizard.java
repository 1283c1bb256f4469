/*
 * Second wizard step, a confirmation page with a list of every policy configuration on the left
 * and a LoginModuleControl for the new user store on the right. Picking a component in the list
 * makes the control show that component, and update() refills the list from the server.
 * isSuccessful() returns true unconditionally, so this step never blocks the wizard.
 */
package com.sap.engine.services.security.gui.userstore.stores.wizard;

import com.sap.engine.services.security.gui.ExceptionHandler;
import com.sap.engine.services.security.gui.SecurityControl;
import com.sap.engine.services.security.gui.jaas.LoginModuleControl;
import com.sap.engine.services.security.gui.util.SortedComponentsList;
import com.sap.engine.services.security.remote.RemoteSecurity;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class AuthenticationConfirmWizard extends JPanel implements WizardStep, ListSelectionListener {

//  ======================================================================

  private RemoteSecurity security             = null;
  boolean isSuccessful                        = false;
  private JList list                          = new JList();
  private JLabel message                      = new JLabel();
  private LoginModuleControl login = null;

//  ======================================================================

  public AuthenticationConfirmWizard(WizardPanel wizard, SecurityControl security, String newUserStore) {
    super();
    this.security   = security.getSecurityInterface();
    message.setText(" Check that all components are configured properly and click 'Next'!");
    // Editor bound to the new user store; it is told which component to display through
    // onComponentChange.
    login = new LoginModuleControl(security, newUserStore);
    
    // create split
    list = new SortedComponentsList();
    list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    list.addListSelectionListener(this);
    JScrollPane scroll = new JScrollPane(list);
    scroll.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), "All Components"));
    // The small preferred size keeps the list narrow; the divider at 0.1 of the width gives the
    // control most of the space, and resize weight 0.5 shares later resizing equally.
    scroll.setPreferredSize(new Dimension(100, 40));
    JSplitPane splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, scroll, login);

    splitPane.setOneTouchExpandable(true);    
    splitPane.setDividerLocation(0.1);
    splitPane.setResizeWeight(0.5);    

    this.setLayout(new BorderLayout());
    this.add(splitPane  , BorderLayout.CENTER);
    this.add(message    , BorderLayout.SOUTH );
  }

//  ======================================================================

  public String  getName()    {return "Authentication Confirmation";}
  public String  getTitle()   {return "Step 2: Confirm Authentication Modules";}
  public boolean isNeeded()   {return true;}
  public boolean isSuccessful() {return true;}

//  ======================================================================

  public void valueChanged(ListSelectionEvent e){
    try {
      // Skips intermediate drag events and the null selection that occurs when update() replaces
      // the list data.
      if (e.getValueIsAdjusting() || list.getSelectedValue() == null) return;
      login.onComponentChange((String)list.getSelectedValue());
    } catch (Exception exception) {
      ExceptionHandler.error("Unable to update confirmation step dialog!", exception);
    }    
  }

//  ======================================================================

  public void update() {
    try {
      // Replacing the data clears the selection; the control keeps showing the last chosen
      // component until a new one is picked, and on failure the old list stays.
      list.setListData(security.listPolicyConfigurations());
    } catch (Exception exception) {
      ExceptionHandler.error("Unable to update confirmation step dialog!", exception);
    }    
  }      
  
}
