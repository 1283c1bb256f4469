/*
 * Edits a list of SQL statements, each held as a StatementEntry with an ignore-error flag, in
 * componentsVector. That vector is both the list's data and the source of getListDataArray. Add,
 * Remove and Edit change the vector and then hand it back to the list with setListData, and the
 * check box rewrites the flag of the selected entry. Import, Export, Save and Execute are not
 * handled here but forwarded to the ActionListener given to the constructor. After every action
 * this panel handles, the change listener, if set, receives stateChanged(null).
 */
package com.sap.engine.services.dbpool.gui;

import com.sap.engine.services.dbpool.deploy.StatementEntry;

import java.awt.Color;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class StatementsPanel extends JPanel implements ActionListener, ListSelectionListener {

  JScrollPane jScrollPane1 = new JScrollPane();
  JList theList = new JList();
  JCheckBox checkBox;
  JButton addButton = new JButton();
  JButton removeButton = new JButton();
  JButton editButton = new JButton();

  JButton importBtn = new JButton();
  JButton exportBtn = new JButton();
  JButton modifyBtn = new JButton();
  JButton executeBtn = new JButton();

  /**
   * Receives the Import, Export, Save and Execute clicks; it is null when the no-argument
   * constructor is used.
   */
  ActionListener additional;
  Border border1 = new EtchedBorder(EtchedBorder.LOWERED,
											  Color.white,
											  new Color( 134, 134, 134 ));
  TitledBorder titledBorder1;


  String title = "Title";
  String newText = "Enter name:";
  String editText = "Edit name:";
  String checkBoxText = "";
  Frame frame = null;

  /**
   * Backing store of StatementEntry objects. List indexes match vector indexes, which is what lets
   * the selected index address an entry.
   */
  Vector componentsVector = new Vector();

  protected ChangeListener listener;

  public StatementsPanel() throws Exception {
    init();
  }

  public StatementsPanel( String title_, String newText_,
                                                 String editText_, String checkBoxText_, ActionListener action ) {
    title = title_;
    newText = newText_;
    editText = editText_;
    checkBoxText = checkBoxText_;

    additional = action;
    init();
  }

  private void init() {
    setLayout( new GridBagLayout() );

    addButton.setText( "Add Statement" );
    addButton.addActionListener( this );
    removeButton.setText( "Remove Statement" );
    removeButton.addActionListener( this );
    editButton.setText( "Edit Statement" );
    editButton.addActionListener( this );

    importBtn.setText( "Import" );
    importBtn.setToolTipText( "Import SQL statements from XML" );
    importBtn.addActionListener( additional );

    exportBtn.setText( "Export" );
    exportBtn.setToolTipText( "Export all SQL statements to XML" );
    exportBtn.addActionListener( additional );

    modifyBtn.setText( "Save" );
    modifyBtn.setToolTipText( "Save current SQL statements" );
    modifyBtn.addActionListener( additional );

    executeBtn.setText( "Execute" );
    executeBtn.setToolTipText( "Save and execute current SQL statements" );
    executeBtn.addActionListener( additional );

    // Disabled until a statement is selected, because it edits the flag of the selected entry.
    checkBox = new JCheckBox( checkBoxText, false );
    checkBox.addActionListener( this );
    checkBox.setEnabled( false );

    titledBorder1 = new TitledBorder( border1, title );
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

    add( editButton, new GridBagConstraints( 1, 2, 1, 1, 0.0, 0.0
      ,GridBagConstraints.NORTH
      , GridBagConstraints.HORIZONTAL
      , new Insets( 5, 5, 5, 5 ), 0, 0 ) );

    add( checkBox, new GridBagConstraints( 0, 4, 1, 1, 0.0, 0.0
      ,GridBagConstraints.WEST
      , GridBagConstraints.NONE
      , new Insets( 2, 2, 2, 2 ), 0, 0 ) );

    // The four forwarded buttons share one row below the list and check box, spanning both grid
    // columns.
    JPanel buttonsPanel = new JPanel();
    buttonsPanel.add( importBtn );
    buttonsPanel.add( exportBtn );
    buttonsPanel.add( modifyBtn );
    buttonsPanel.add( executeBtn );
    add( buttonsPanel, new GridBagConstraints( 0, 5, 2, 1, 0.0, 0.0
      ,GridBagConstraints.CENTER
      , GridBagConstraints.BOTH
      , new Insets( 2, 2, 2, 2 ), 0, 0 ) );

    jScrollPane1.getViewport().add(theList, null);

    theList.addListSelectionListener( this );
    theList.setSelectionMode( ListSelectionModel.SINGLE_SELECTION );
  }

  public void setChangeListener( ChangeListener cl ) {
    listener = cl;
  }

  /**
   * Sets each child control separately. Remove, Edit, Export and Execute are always disabled here
   * whatever the flag is, and they come back on through a selection, initList or adding a
   * statement.
   */
  public void setEnabled( boolean flag ) {
    addButton.setEnabled( flag );
    removeButton.setEnabled( false );
    editButton.setEnabled( false );
    theList.setEnabled( flag );
    checkBox.setEnabled( flag );
    importBtn.setEnabled( flag );
    exportBtn.setEnabled( false );
    modifyBtn.setEnabled( flag );
    executeBtn.setEnabled( false );
  }

  /**
   * Replaces the statements with entries, where null gives an empty list. Export and Execute are
   * enabled only when at least one statement exists.
   */
  public void initList( StatementEntry[] entries ) {
    componentsVector.clear();
    if ( entries != null ) {
      for ( int i = 0; i < entries.length; i++ ) {
        componentsVector.add( entries[i] );
      }
    }

    theList.setListData( componentsVector );
    if ( componentsVector.isEmpty() ) {
      exportBtn.setEnabled( false );
      executeBtn.setEnabled( false );
    } else {
      exportBtn.setEnabled( true );
      executeBtn.setEnabled( true );
    }
  }


  /**
   * Returns the entries in list order, including any text and flag changes made in this panel.
   */
  public StatementEntry[] getListDataArray() {
    return (StatementEntry[]) componentsVector.toArray( new StatementEntry[componentsVector.size()] );
  }

  public void actionPerformed(ActionEvent e) {
    Object src = e.getSource();
    if ( src == addButton ) {
      addButtonAction();
    } else if ( src == removeButton ) {
      removeButtonAction();
    } else if ( src == editButton ) {
      editButtonAction();
    }

    // Entries are replaced rather than changed in place: the new entry keeps the selected
    // statement text and takes the check box state.
    if ( ( e.getSource() == checkBox ) && ( !theList.isSelectionEmpty() ) ){
      int index = theList.getSelectedIndex();
      StatementEntry se = (StatementEntry ) componentsVector.get( index );
      StatementEntry newSE = new StatementEntry( se.getStatement(), checkBox.isSelected() );
      componentsVector.setElementAt( newSE, index );
    }

    // Fires for every handled action, even when a dialog was cancelled and nothing changed.
    if ( listener != null ) {
      listener.stateChanged( null );
    }

  }

  private void addButtonAction() {
    // A null result means Cancel, and input that is empty after trimming is ignored too. New
    // statements start with the ignore-error flag off.
    String component = JOptionPane.showInputDialog( frame, newText, "New Statement", JOptionPane.PLAIN_MESSAGE );
    if ( component == null )
      return;

    component = component.trim();
    if ( component.length() == 0 ) {
      return;
    }

    StatementEntry se = new StatementEntry( component, false );

    componentsVector.add( se );
    // The vector is handed to the list again after each change so that the list shows its current
    // contents.
    theList.setListData( componentsVector );

    exportBtn.setEnabled( true );
    executeBtn.setEnabled( true );
  }

  private void removeButtonAction() {
    if ( !theList.isSelectionEmpty() ) {
      int index = theList.getSelectedIndex();
      componentsVector.remove( index );
      theList.setListData( componentsVector );
      // When the last statement is removed, Export and Execute are switched off, matching
      // initList.
      if ( componentsVector.isEmpty() ) {
        exportBtn.setEnabled( false );
        executeBtn.setEnabled( false );
      }
    }
  }

  public void editButtonAction() {
    if ( !theList.isSelectionEmpty() ) {
      int index = theList.getSelectedIndex();
      StatementEntry se = (StatementEntry) componentsVector.get( index );
      String value = se.getStatement();
      // The dialog is prefilled with the current statement text. The edited text replaces the
      // entry, and its ignore-error flag is kept.
      String name = (String) JOptionPane.showInputDialog( frame, editText, "Edit Statement", JOptionPane.PLAIN_MESSAGE, null, null, value );
      if ( name == null )
        return;

      name = name.trim();
      if ( name.length() == 0 ) {
        return;
      }

      StatementEntry newSE = new StatementEntry( name, se.getIgnoreError() );
      componentsVector.setElementAt( newSE, index );
      theList.setListData( componentsVector );
    }
  }

  /**
   * Enables the per-statement controls only while something is selected, and syncs the check box
   * to that entry's flag. setSelected does not fire an ActionEvent, so this sync does not rewrite
   * the entry.
   */
  public void valueChanged(ListSelectionEvent e) {
    if ( !theList.isSelectionEmpty() ){
      removeButton.setEnabled( true );
      editButton.setEnabled( true );
      checkBox.setEnabled( true );
      int index = theList.getSelectedIndex();
      StatementEntry se = (StatementEntry ) componentsVector.get( index );
      checkBox.setSelected( se.getIgnoreError() );
    } else {
      removeButton.setEnabled( false );
      editButton.setEnabled( false );
      checkBox.setEnabled( false );
    }
  }
}
