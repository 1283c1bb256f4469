/*
 * Shows the cryptography provider class names held by the server in a list, lets the user edit a
 * local copy of that list (add, delete, reorder), and on Set sends the whole copy to the server
 * and reloads it; Restore reloads and drops local edits. The providers vector is the one shared
 * state: the list reads it and every operation edits it in place, then calls updateView. The
 * remote crypt handle is fetched on the first stateChanged call, so that call must come before
 * Set, Restore or selecting a provider. Selecting an entry asks the server for that provider's
 * description and shows it in the text area.
 */
package com.sap.engine.services.security.gui.crypt;

import com.sap.engine.services.security.gui.ExceptionHandler;
import com.sap.engine.services.security.gui.SecurityControl;
import com.sap.engine.services.security.gui.SecurityControlProtection;
import com.sap.engine.services.security.remote.crypt.RemoteCryptography;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.ListSelectionModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class CryptographyControlProviders extends JPanel implements ActionListener,ChangeListener,ListSelectionListener{
  final static String CREATE_BUTTON = "create";
  final static String DELETE_BUTTON = "delete";
  final static String MOVE_UP_BUTTON = "move up";
  final static String MOVE_DOWN_BUTTON = "move down";
  final static String SET_BUTTON = "set";
  final static String RESTORE_BUTTON = "restore";
    
  /**
   * Used only in stateChanged to fetch crypt; crypt stays null until such a fetch succeeds.
   */
  SecurityControl security = null;
  RemoteCryptography crypt = null;
  /**
   * Created once and never replaced; updateProviders refills it in place so the list keeps reading
   * the same vector.
   */
  Vector providers = null;
  JList list = null;
  JScrollPane scrollArea = null;
  JTextArea textArea = new JTextArea();
  /**
   * Parent for input dialogs and error reports; null until setFrame is called.
   */
  private Frame frame;
  boolean isAction = false;
  
  public CryptographyControlProviders(SecurityControl security){
    this.security = security;
	providers = new Vector();
    
    JPanel panel = new JPanel();
    panel.setLayout(new GridBagLayout());
    list = new JList(providers);
	list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    list.addListSelectionListener(this);
    scrollArea = new JScrollPane(list);
    textArea.setLineWrap(true);
    textArea.setWrapStyleWord(true);
    textArea.setEditable(false);
    JScrollPane areaScrollPane = new JScrollPane(textArea);
    areaScrollPane.setPreferredSize(new Dimension(10, 200));
    areaScrollPane.setBorder(BorderFactory.createTitledBorder(
	                    BorderFactory.createEtchedBorder(),
                                                        " Provider Information "));

	JPanel panelButtons = new JPanel();
	panelButtons.setLayout(new GridBagLayout());
	panelButtons.add(createButton("Create",CREATE_BUTTON),
	                  new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.CENTER,
                                              GridBagConstraints.HORIZONTAL, new Insets(8, 5, 5, 5), 0, 0));
    panelButtons.add(createButton("Delete",DELETE_BUTTON),
	                  new GridBagConstraints(0, 1, 1, 1, 0, 0, GridBagConstraints.CENTER,
                                              GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
	panelButtons.add(createButton("Move Up",MOVE_UP_BUTTON),
	                  new GridBagConstraints(0, 2, 1, 1, 0, 0, GridBagConstraints.CENTER,
                                              GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
	panelButtons.add(createButton("Move Down",MOVE_DOWN_BUTTON),
	                  new GridBagConstraints(0, 3, 1, 1, 0, 0, GridBagConstraints.CENTER,
                                              GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
	panelButtons.add(createButton("Set",SET_BUTTON),
	                  new GridBagConstraints(0, 4, 1, 1, 0, 0, GridBagConstraints.CENTER,
                                              GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
	panelButtons.add(createButton("Restore",RESTORE_BUTTON),
	                  new GridBagConstraints(0, 5, 1, 1, 0.1, 0.1, GridBagConstraints.NORTH,
                                              GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));

    panel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(),
	                                                       " Providers "));
	panel.add(scrollArea,
	                   new GridBagConstraints(0, 0, 1, 1, 0.1, 0.1, GridBagConstraints.CENTER,
					                           GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
	panel.add(areaScrollPane,
	                 new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                                             GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
	setLayout(new BorderLayout());
	add(panel,BorderLayout.CENTER);
	add(panelButtons,BorderLayout.EAST);
  }
  
  /**
   * Every button routes its clicks to actionPerformed through the command string, and each is also
   * passed to SecurityControlProtection.
   */
  private JButton createButton(String caption,String action){
    JButton result = new JButton(caption);
    result.setActionCommand(action);
    result.addActionListener(this);
    SecurityControlProtection.registerComponent(result);

    return(result);
  }
  
  /**
   * Create, Set and Restore work without a selection; Delete and the moves need one. Any exception
   * is reported with the command word in the message, e.g. "Unable to move up cryptography
   * provider!".
   */
  public void actionPerformed(ActionEvent e){
    String actionCommand = e.getActionCommand();
    
	try{
	  if(actionCommand.equals(CREATE_BUTTON)){
	    create();
	  } else if(actionCommand.equals(SET_BUTTON)){
	    set();
	  } else if(actionCommand.equals(RESTORE_BUTTON)){
	    restore();
 	  } else if(list.getSelectedIndex() < 0) {
		textArea.setText("Please, select a provider!\n");
      } else {
		if(actionCommand.equals(DELETE_BUTTON)){
		  delete();
 		} else if(actionCommand.equals(MOVE_UP_BUTTON)){
		  moveUp();
		} else if(actionCommand.equals(MOVE_DOWN_BUTTON)){
		  moveDown();
		}
 	  }
	} catch(Exception re){
	  ExceptionHandler.error(frame,"Unable to " + actionCommand + " cryptography provider!",re);
	}
  }
  
  private void create() throws Exception {
	String insertProvider = JOptionPane.
	  showInputDialog(frame, "Specify provider class name: ");
	// Cancelling the dialog returns null and nothing is added; the list is still refreshed.
	if(insertProvider != null) {
	  providers.add(insertProvider);
	}
	updateView();
  }
  
  private void delete() throws Exception {
    // An entry equal to "sun.security.provider.Sun" is never removed; clicking Delete on it only
    // refreshes the view.
    if(!providers.elementAt(list.getSelectedIndex()).
		            equals("sun.security.provider.Sun")) {
	  providers.remove(list.getSelectedIndex());
	}
	updateView();
  }
  
  private void moveUp() throws Exception{
    int selectItem = list.getSelectedIndex();
  	// The first entry stays put. Otherwise a copy goes in one slot higher and the original, now
  	// shifted one place down, is removed: [A,B,C] with C at 2 gives [A,C,B,C], then removing index
  	// 3 gives [A,C,B] and selection 1.
  	if(selectItem != 0) {
	  providers.insertElementAt(providers.elementAt(selectItem), selectItem - 1);
	  providers.removeElementAt(selectItem + 1);
	  selectItem--;
	}
	updateView();
	// setListData clears the selection, so the moved entry is selected again, which also refreshes
	// its info text.
	list.setSelectedIndex(selectItem);
  }
  
  private void moveDown() throws Exception {
    int selectItem = list.getSelectedIndex();
    // The last entry stays put. Otherwise the next entry is copied in front and its original
    // removed: [A,B,C] with A at 0 gives [B,A,B,C], then removing index 2 gives [B,A,C] and
    // selection 1.
    if(selectItem < (providers.size() - 1)){
      providers.insertElementAt(providers.elementAt(selectItem + 1), selectItem);
	  providers.removeElementAt(selectItem + 2);
	  selectItem++;
	}
	updateView();
	list.setSelectedIndex(selectItem);
  }
  
  private void set() throws Exception {
	// Sends the whole local order, then reloads so the view shows what the server now holds.
	crypt.setInstalledProviders(providers);
	updateProviders();
  }
  
  private void restore() throws Exception {
	updateProviders(); 
  }
  
  public void stateChanged(ChangeEvent event){
    // The remote handle is fetched once; if that fails the error is shown and the reload below is
    // still tried.
    if(crypt == null) {
      try{
        crypt = security.getSecurityInterface().
		                                              getCryptography();
      } catch(Exception e) {
        ExceptionHandler.error(frame,"Unable to retrieve cryptography information "+
                                     "from server!",e);
      }
    }
    try{
      // Each state change reloads from the server, so unsaved local edits are dropped.
      restore();
    } catch(Exception r){
      ExceptionHandler.error(frame,"Unable to update cryptography providers list!",r);
    }
  }
  
  public void valueChanged(ListSelectionEvent e){
    String nodeInfo = (String)list.getSelectedValue();
    // Null when the selection is cleared, for example by setListData, so no info request is made.
    if(nodeInfo == null) {
      return;
    } else {
      try{
        String str = crypt.getProviderInfo(nodeInfo);
        textArea.setText(str);
        scrollArea.repaint();
      } catch(Exception r){
        ExceptionHandler.error(frame,"Unable to retrieve information for "+
                               "cryptography provider '" + nodeInfo + "'!",r);
      }
    }
  }

  public void setFrame(java.awt.Frame frame){
    this.frame = frame;
  }
  
  private void updateView() throws Exception {
    list.setListData(providers);
    list.validate();
    scrollArea.repaint();
  }
  
  private void updateProviders() throws Exception {
    Vector newProviders = crypt.getInstalledProviders();
    // Clearing and refilling instead of assigning keeps the vector that the list model reads.
    providers.clear();
    providers.addAll(newProviders);
    updateView();
  }
  
}
