/*
 * Fourth wizard step, a confirmation page that pairs a list of every policy configuration with an
 * IdentityMapPanelLogical for the new user store. Selecting a component passes its name to that
 * panel through onComponentChange, and update() reloads the list from the server. isSuccessful()
 * always returns true, so this step never holds the wizard back.
 */
package com.sap.engine.services.security.gui.userstore.stores.wizard;

import com.sap.engine.services.security.gui.ExceptionHandler;
import com.sap.engine.services.security.gui.SecurityControl;
import com.sap.engine.services.security.gui.roles.IdentityMapPanelLogical;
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

public class AuthorizationConfirmWizard extends JPanel implements WizardStep, ListSelectionListener {

//  ======================================================================

  private RemoteSecurity security             = null;
  boolean isSuccessful                        = false;
  private JList list                          = new JList();
  private JLabel message                      = new JLabel();
  private IdentityMapPanelLogical login       = null;
  private WizardPanel wizard                  = null;

//  ======================================================================

  public AuthorizationConfirmWizard(WizardPanel wizard, SecurityControl security, String newUserStore) {
    super();
    this.security   = security.getSecurityInterface();
    this.wizard = wizard;
    message.setText(" Check that all components are configured properly and click 'Next'!");
    // Panel for the new user store that displays the component chosen in the list.
    login = new IdentityMapPanelLogical(security, newUserStore);
    
    // create split
    list = new SortedComponentsList();
    list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    list.addListSelectionListener(this);
    JScrollPane scroll = new JScrollPane(list);
    scroll.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), "All Components"));
    scroll.setPreferredSize(new Dimension(100, 40));
    // List on the left, mapping panel on the right; the 0.1 divider gives the panel most of the
    // width, while the 0.5 weight splits later resizing evenly.
    JSplitPane splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, scroll, login);

    splitPane.setOneTouchExpandable(true);    
    splitPane.setDividerLocation(0.1);
    splitPane.setResizeWeight(0.5);    

    this.setLayout(new BorderLayout());
    this.add(splitPane  , BorderLayout.CENTER);
    this.add(message    , BorderLayout.SOUTH );
  }

//  ======================================================================

  public String  getName()  {return "Authorization Confirmation";}
  public String  getTitle() {return "Step 4: Confirm Authorization Modules";}
  public boolean isNeeded() {return true;}
  public boolean isSuccessful() {return true;}

//  ======================================================================

  public void valueChanged(ListSelectionEvent e){
    try {
      // Returns early for drag-in-progress events and for the empty selection left after update()
      // replaces the data.
      if (e.getValueIsAdjusting() || list.getSelectedValue() == null) return;
      login.onComponentChange((String)list.getSelectedValue());
    } catch (Exception exception) {
      ExceptionHandler.error("Unable to update confirmation step dialog!", exception);
    }    
  }

//  ======================================================================  
  
  public void update() {
    try {
      // New data drops the selection, so the panel keeps its previous component until the user
      // picks another; if the call fails, the error is reported and the old list stays.
      list.setListData(security.listPolicyConfigurations());
    } catch (Exception exception) {
      ExceptionHandler.error("Unable to update confirmation step dialog!", exception);
    }    
  }  
  
}
