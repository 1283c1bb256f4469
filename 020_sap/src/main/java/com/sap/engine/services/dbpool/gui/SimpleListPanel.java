/*
 * Shows alias rows as a two-column table (alias, deployer) and lets the user add, remove or
 * redirect the selected alias through dialogs. Each button action first asks jdbcConnectorGUI to
 * change the back end and only then edits tableModel, so the table follows what the back end
 * accepted. A reply of "Aliases will not be modified" leaves the table unchanged. Remove and
 * Redirect are enabled only while a valid row is selected, which lets those actions read the
 * selected row without further checks. setJdbcConnectorGUI must be called before any button is
 * used, and setFrame supplies the parent for the dialogs.
 */
package com.sap.engine.services.dbpool.gui;

import java.awt.Color;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.rmi.RemoteException;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class SimpleListPanel extends JPanel implements ActionListener, ListSelectionListener {
  JTable table = new JTable();
  JButton addButton = new JButton();
  JButton removeButton = new JButton();
  JButton redirectButton = new JButton();

  String title = "Title";
  String newText = "Enter name:";
  String redirectText = "Redirect to:";
  String addBtnText = "Add";
  String removeBtnText = "Remove";
  String redirectBtnText = "Redirect";
  /**
   * Parent window for every dialog; it stays null until setFrame is called, and JOptionPane then
   * falls back to its default frame.
   */
  Frame frame = null;

  protected PropertiesTableModel tableModel;
  protected ChangeListener listener;
  /**
   * Back end for alias changes and data source lookups; every button action uses it directly, so
   * it must be set through setJdbcConnectorGUI first.
   */
  private PropsEditorLogical jdbcConnectorGUI = null;

  public SimpleListPanel() {
    tableModel = new PropertiesTableModel();
    init();
  }

  /**
   * Replaces the default dialog texts, button labels and column headers; they are stored before
   * init runs because init reads them to label the buttons and the border.
   */
  public SimpleListPanel(String title, String newText,
      String redirectText, String addButtonText,
      String removeButtonText, String redirectButtonText,
      String keyColumnName, String valueColumnName) {
    tableModel = new PropertiesTableModel(keyColumnName, valueColumnName);

    this.title = title;
    this.newText = newText;
    this.redirectText = redirectText;
    addBtnText = addButtonText;
    removeBtnText = removeButtonText;
    redirectBtnText = redirectButtonText;

    init();
  }

  private void init() {
    setLayout( new GridBagLayout() );

    addButton.setText(addBtnText);
    addButton.addActionListener(this);

    removeButton.setText( removeBtnText );
    // Remove and Redirect start disabled because both read the selected row; valueChanged turns
    // them on once a valid row is selected.
    removeButton.setEnabled(false);
    removeButton.addActionListener(this);

    redirectButton.setText( redirectBtnText );
    redirectButton.setEnabled(false);
    redirectButton.addActionListener(this);

    Border border1 = new EtchedBorder(EtchedBorder.LOWERED,
        Color.white,
        new Color( 134, 134, 134 ));
    TitledBorder titledBorder1 = new TitledBorder( border1, title );
    JScrollPane jScrollPane1 = new JScrollPane();
    jScrollPane1.setBorder( titledBorder1 );

    add( jScrollPane1, new GridBagConstraints(
      0, 0, 1, 3, 0.1, 0.1
      , GridBagConstraints.CENTER
      , GridBagConstraints.BOTH
      , new Insets(0, 0, 0, 0), 0, 0 ) );

    add( addButton, new GridBagConstraints( 1, 0, 1, 1, 0.0, 0.0
      ,GridBagConstraints.CENTER
      , GridBagConstraints.HORIZONTAL
      , new Insets( 8, 5, 5, 5 ), 0, 0 ) );

    add( removeButton, new GridBagConstraints( 1, 1, 1, 1, 0.0, 0.0
      ,GridBagConstraints.CENTER
      , GridBagConstraints.HORIZONTAL
      , new Insets( 5, 5, 5, 5 ), 0, 0 ) );

    add( redirectButton, new GridBagConstraints( 1, 2, 1, 1, 0.0, 0.0
      ,GridBagConstraints.NORTH
      , GridBagConstraints.HORIZONTAL
      , new Insets( 5, 5, 5, 5 ), 0, 0 ) );

    jScrollPane1.getViewport().add(table, null);
    // Single selection keeps getSelectedRow meaningful for the remove and redirect actions, which
    // act on exactly one row.
    table.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    table.setModel(tableModel);

    table.getSelectionModel().addListSelectionListener(this);
  }
 
  public void setChangeListener( ChangeListener cl ) {
    listener = cl;
  }

  public void setJdbcConnectorGUI( PropsEditorLogical gui ) {
    jdbcConnectorGUI = gui;
  }
  
  public void setFrame( Frame frame ) {
    this.frame = frame;
  }

  /**
   * Replaces all rows with contents, and a null vector leaves the table empty. Each element must
   * be a String array whose first two entries become the key and value columns, for example
   * {"jdbc/orders", "OrdersDS DataSource"}.
   */
  public void setTableContents( Vector contents ) {
    tableModel.clearAll();
    // The selection is cleared as well, so no previously selected index survives the reload.
    table.getSelectionModel().clearSelection();
    
    if ( contents == null ) {
      return;
    }
    
    for ( Enumeration enumeration = contents.elements(); enumeration.hasMoreElements(); ) {
      String [] row = (String[]) enumeration.nextElement();
      tableModel.addRow( row[0], row[1] );
    }
  }

  /**
   * Inverse of setTableContents: one two-element String array per row, in table order.
   */
  public Vector getTableContents() {
    Vector contents = new Vector();

    for ( int i = 0; i < tableModel.getRowCount(); i ++ ) {
      contents.add( new String[] { (String) tableModel.getValueAt(i, 0), (String) tableModel.getValueAt( i, 1 ) } );
    }

    return contents;
  }

  /**
   * Returns only the aliases whose deployer column ends with " DataSource", the suffix
   * addButtonAction appends. For rows ("a", "OrdersDS DataSource") and ("b", "myApp") the result
   * is {"a"}.
   */
  public String[] getListDataArray() {
  	Vector column1 = new Vector();
  	for (int i = 0; i < tableModel.getRowCount(); i++) {
	    String deployer = (String)tableModel.getValueAt( i, 1 );
	    if (deployer.endsWith(" DataSource")) {
	  		column1.add(tableModel.getValueAt( i, 0 ));
	    }
  	}
  	return (String [])column1.toArray( new String[0] );
  }

  public void actionPerformed(ActionEvent e) {
    if ( e.getSource() == addButton ) {
      addButtonAction();
    } else if ( e.getSource() == removeButton ) {
      removeButtonAction();
    } else if ( e.getSource() == redirectButton ) {
    	redirectButtonAction();
    }

    valueChanged( null );
  }
  
  private void addButtonAction()
  {
  	// A null result means the dialog was cancelled; input that is empty after trimming is dropped
  	// the same way.
  	String alias = JOptionPane.showInputDialog(frame, newText, addBtnText, JOptionPane.PLAIN_MESSAGE);
  	if (alias == null) return;
  	alias = alias.trim();
    if (alias != null && alias.length() == 0) return;
    
    try {
    	String message = jdbcConnectorGUI.addAlias(alias);
    	// The back end signals a refusal with this exact text, and the table is then left as it
    	// was. Any other non-empty message is shown as information before the row is added.
    	if (!"Aliases will not be modified".equals(message)) {
    	  if (message != null && !"".equals(message)) JOptionPane.showMessageDialog(frame, message, "Info", JOptionPane.INFORMATION_MESSAGE);
    	  
    		// The deployer column is the current data source name plus " DataSource", so
    		// getListDataArray includes the new row.
    		tableModel.addRow( alias, jdbcConnectorGUI.getCurrentDSName().concat(" DataSource") );
    	}
    } catch (RemoteException rex) {
      // After a remote failure no row is added, and the error is reported instead.
      ErrorDialog.showErrorDialog(frame,
                                  "Error occured while adding alias:\n"+alias,
                                  rex);
    }
  }
  
  private void removeButtonAction()
  {
  	int selRow = table.getSelectedRow();
  	// Stops any cell edit in progress before the row's values are read.
  	table.editingStopped(new ChangeEvent(table));
  	String alias = (String) tableModel.getValueAt(selRow, 0);
  	String deployer = tableModel.getValueAt( selRow, 1 ).toString();
  	try {
		// The false flag marks a plain removal; the removals done while redirecting pass true.
		String message = jdbcConnectorGUI.removeAlias(alias, deployer, false);
  		if (!"Aliases will not be modified".equals(message)) {
  	    if (message != null && !"".equals(message)) JOptionPane.showMessageDialog(frame, message, "Info", JOptionPane.INFORMATION_MESSAGE);
  	    
	  		// The row is removed only after the back end accepted the change.
	  		tableModel.removeRow(selRow);
  		}
  	} catch (RemoteException rex) {
  		ErrorDialog.showErrorDialog(frame, 
  				"Error occured while removing alias:\n"+alias,
  				rex);						
  	}  	
  }
  
  /**
   * Moves the selected alias to another data source. It asks for the target name, checks that the
   * data source exists and asks for confirmation. It then removes the alias on the back end for
   * every row that has the same alias and drops those rows from the table. Finally it re-adds the
   * alias to the new data source for the first deployer ending in " DataSource", and through
   * addAliasToAppLibOrServ for each other deployer. The redirected rows are not put back into the
   * table here.
   */
  public void redirectButtonAction()
  {
  	int selRow = table.getSelectedRow();
  	table.editingStopped(new ChangeEvent(table));
  		  					
  	String alias = (String) tableModel.getValueAt(selRow, 0);
  	String newDS = JOptionPane.showInputDialog(frame, redirectText.concat(" '").concat(alias).concat("':"), redirectBtnText, JOptionPane.PLAIN_MESSAGE);
  	if (newDS == null) return;
  	newDS = newDS.trim();
  	if (newDS != null && newDS.length() == 0) return;
  		
  	// A null application name means the target data source is unknown, so nothing is changed.
  	String appNameOfNewDS = jdbcConnectorGUI.getAppNameForDS(newDS);
  	if (appNameOfNewDS == null) {
  		JOptionPane.showMessageDialog(frame, "DataSource '"+newDS+"' does not exist", "Info", JOptionPane.INFORMATION_MESSAGE);
  		return;
  	}
  	
  	// Only the No answer, JOptionPane.NO_OPTION with value 1, stops the redirect at this point.
  	if ( JOptionPane.showConfirmDialog(frame, "If redirect operation affects applications, your changes\nwill be lost when you redeploy these applications.\nWould you like to continue?", "Question", JOptionPane.YES_NO_OPTION) == 1 ) {
  		return;
  	}
  	
  	try {
  		// message keeps the first non-empty reply from the back end calls and is shown once at the
  		// end.
  		String message = "";
  		Vector deployers = new Vector();
  		for (int i = 0; i < tableModel.getRowCount(); i++)
  			if (alias.equals(tableModel.getValueAt(i, 0))) {
  				String deployer = (String) tableModel.getValueAt( i, 1 ).toString();
  				deployers.add(deployer);
  				// Each row with this alias is removed on the back end with the redirect flag set,
  				// and its deployer is remembered so it can be re-added later. A null reply stops
  				// the redirect with an info dialog, and the refusal text stops it silently.
  				String localMessage = jdbcConnectorGUI.removeAlias(alias, deployer, true);
  				if (localMessage == null) {
  					JOptionPane.showMessageDialog(frame, "You cannot redirect alias which was not previously deployed", "Info", JOptionPane.INFORMATION_MESSAGE);
  					return;
  				}
  				if (localMessage.equals("Aliases will not be modified")) return;
  				if ("".equals(message)) message = localMessage;
  			}
  		boolean hasMore = true;
  		// Removing row i shifts later rows up, so a single pass can skip an adjacent match; passes
  		// repeat until one removes nothing. With matches at rows 0 and 1, the first pass removes
  		// row 0, the old row 1 moves to 0 and is skipped, the second pass removes it, and the
  		// third pass ends the loop.
  		while (hasMore) {
  			hasMore = false;
		  	for (int i = 0; i < tableModel.getRowCount(); i++)
		  		if (alias.equals(tableModel.getValueAt(i, 0))) {
			  		tableModel.removeRow(i);
			  		hasMore = true;
		  		}
  		}
  		
  		// Only the first data source deployer is re-added to the new data source. It is taken out
  		// of the list so that the next loop handles only the remaining deployers.
  		for (int i = 0; i < deployers.size(); i++) {
  			String deployer = (String) deployers.get(i);
  			if (deployer.endsWith(" DataSource")) {
  				String localMessage = jdbcConnectorGUI.addAliasToDS(alias, newDS, appNameOfNewDS, message);
			    if ("".equals(message)) message = localMessage;
  				deployers.remove(i);
  				break;
  			}
  		}
  		
  		// Every remaining deployer gets the alias re-added under the new data source.
  		for (int i = 0; i < deployers.size(); i++) {
  			String deployer = (String) deployers.get(i);
  			String localMessage = jdbcConnectorGUI.addAliasToAppLibOrServ(alias, newDS, deployer);
		    if ("".equals(message)) message = localMessage;
  		}
  		
  		if (!"".equals(message)) JOptionPane.showMessageDialog(frame, message, "Info", JOptionPane.INFORMATION_MESSAGE);
  	} catch (RemoteException rex) {
  		ErrorDialog.showErrorDialog(frame, 
  				"Error occured while redirecting alias:\n"+alias,
  				rex);						
  	}
  }

  public void valueChanged(ListSelectionEvent e) {
    // ignore extra messages.
    if (e != null && !e.getValueIsAdjusting()) {
      int row = table.getSelectedRow();
      // getSelectedRow returns -1 when nothing is selected, so this range check disables both
      // buttons in that case.
      if ( row < table.getRowCount() && row >= 0 ) {
        removeButton.setEnabled(true);
        redirectButton.setEnabled(true);
      } else {
        removeButton.setEnabled(false);
        redirectButton.setEnabled(false);
      }
    }
  }

}
