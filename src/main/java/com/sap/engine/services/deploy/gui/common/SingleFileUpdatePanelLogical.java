/*
 * Lets a user pick a deployed application, a container and a module, build a table of single-file
 * update rows (module, file, mapping, container), and turn those rows into FileUpdateInfo objects.
 * Document listeners on the combo box editors drive the refresh: a typed application name is
 * looked up through the information provider, and its container-to-file-names table fills the
 * container and module lists; typing a module or container narrows the other list. The shared
 * isInvoked flag stops one listener's combo box rebuild from re-running the other listeners'
 * logic. loadContainers and setInformationProvider must be called before names are typed, or the
 * lists stay empty.
 */
package com.sap.engine.services.deploy.gui.common;

import com.sap.engine.services.deploy.ApplicationInformation;
import com.sap.engine.services.deploy.DeployRuntimeControlInterface;
import com.sap.engine.services.deploy.DeployService;
import com.sap.engine.services.deploy.container.FileUpdateInfo;
import com.sap.engine.services.deploy.ear.exceptions.BaseIOException;
import com.sap.engine.services.deploy.ear.exceptions.BaseIllegalArgumentException;
import com.sap.engine.services.deploy.gui.SFileChooser;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.io.File;
import java.lang.reflect.UndeclaredThrowableException;
import java.rmi.RemoteException;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;

/**
 * Title: Deploy Plugin
 * Description: Implemented the logical part of the java panel
 */
public class SingleFileUpdatePanelLogical extends SingleFileUpdatePanel {

  /**
   * The main frame of this panel
   */
  protected Frame frame = null;
  /**
   * The file chooser.
   */
  private SFileChooser   chooser;

  /**
   * Either a DeployService or a DeployRuntimeControlInterface; with any other type both lookup
   * helpers return null.
   */
  private Object informationProvider = null;
  /**
   * The array passed to loadContainers, sorted in place there; it is the full list of containers
   * offered and the key list used to walk container_FileNames.
   */
  private String[]       containersWithSingle = null;

  /**
   * Set while a listener rebuilds combo boxes, because removeAllItems and addItem change editor
   * text and fire the other listeners' document events, which then skip their work.
   */
  private boolean        isInvoked = false;

  /**
   * Maps container name to the sorted String[] of deployed file names of the current application;
   * null while no application is resolved.
   */
  private Hashtable      container_FileNames = null;

  private Dialog         parentDialog = null;
  /**
   * Creates a new SingleFileUpdatePanelLogical object.
   */
  public SingleFileUpdatePanelLogical() {
    super();

    ( (JTextField) appNameComboBox.getEditor().
    getEditorComponent() ).getDocument().
    addDocumentListener( new DocumentListener() {
      public void insertUpdate( DocumentEvent de ) {
        doAction();
      }


      public void removeUpdate( DocumentEvent de ) {
        doAction();
      }


      public void changedUpdate( DocumentEvent de ) {
        doAction();
      }


      // container_FileNames is reset before the lookup, so an unknown name or failed call leaves
      // the module and container listeners with no data.
      private void doAction() {
        isInvoked = true;
        ApplicationInformation info;
        container_FileNames = null;
        String currentAppName = ( (JTextField) appNameComboBox.getEditor().
        getEditorComponent() ).getText().trim();
        if ( currentAppName != null &&
            !currentAppName.trim().equals( "" ) ) {
          try {

            // Each list is reduced to a single blank entry; isInvoked is already true, so the item
            // changes do not trigger the other listeners.
            moduleComboBox.removeAllItems();
            moduleComboBox.addItem( "" );

            containerComboBox.removeAllItems();
            containerComboBox.addItem( "" );

            mappingComboBox.removeAllItems();
            mappingComboBox.addItem( "" );

            loadButton.setEnabled( false );
            info = getApplicationInformation( currentAppName );

            if ( info != null ) {
              // sort yields a new table whose value arrays are sorted, so the module lists appear
              // in alphabetical order.
              container_FileNames = sort( info.getDeployedFileNames() );
              initContainersAndModuls( true, true );
            }
          } catch ( UndeclaredThrowableException ute ) {
            JOptionPane.showMessageDialog( frame,
                ute.toString(),
                "ERROR", JOptionPane.ERROR_MESSAGE );
            if ( parentDialog != null ) {
              parentDialog.setVisible( false );
            }
            return;
          } catch ( RemoteException re ) {
            JOptionPane.showMessageDialog( frame,
                re.toString(),
                "ERROR", JOptionPane.ERROR_MESSAGE );
            return;
          } finally {
            // Runs on the early returns too, so a failed lookup never leaves the other listeners
            // blocked.
            isInvoked = false;
          }
        } else {
          // A blank name discards every table row through clearPanel, not just the field contents.
          clearPanel();
          isInvoked = false;
        }
      }
    } );

    ( (JTextField) moduleComboBox.getEditor().getEditorComponent() ).
    getDocument().addDocumentListener( new DocumentListener() {
      public void insertUpdate( DocumentEvent de ) {
        doAction();
      }


      public void removeUpdate( DocumentEvent de ) {
        doAction();
      }


      public void changedUpdate( DocumentEvent de ) {
        doAction();
      }


      private void doAction() {

        // When the event comes from another listener's rebuild, only the Load button is
        // re-enabled.
        if ( isInvoked == false ) {

          isInvoked = true;
          String module = moduleTextField.getText();
          String container = ( (JTextField) containerComboBox.getEditor().
              getEditorComponent() ).getText();

          // With no container chosen, only containers whose file list holds the module exactly are
          // offered; e.g. {"web" -> ["a.war"], "ejb" -> ["b.jar"]} with module "a.war" leaves ["",
          // "web"].
          if ( container == null || container.trim().equals( "" ) ) {
            if ( module != null && !module.trim().equals( "" ) &&
                container_FileNames != null ) {

              containerComboBox.removeAllItems();
              containerComboBox.addItem( "" );
              mappingComboBox.removeAllItems();
              mappingComboBox.addItem( "" );
              loadButton.setEnabled( true );

              if ( containersWithSingle != null ) {
                String[] fileNames = null;
                for ( int i = 0; i < containersWithSingle.length; i++ ) {
                  fileNames = ( String[] ) container_FileNames.get( containersWithSingle[ i ] );
                  if ( findElement( module, fileNames ) != -1 ) {
                    containerComboBox.addItem( containersWithSingle[ i ] );
                  }
                }
              }
            } else {
              // switch off the load button
              loadButton.setEnabled( false );
            }

            // Size 2 means the blank entry plus one candidate, which is then selected
            // automatically.
            if ( containerComboBox.getModel().getSize() == 2 ) {
              containerComboBox.setSelectedIndex( 1 );
            }
          } else {
            if ( module == null || module.trim().equals( "" ) ) {
              // Module cleared while a container is set: the container list is refilled from every
              // container known to the application; the module list is left as is.
              initContainersAndModuls( true, false );
            } else {
              // Both values set: the mapping list is reset because its entries belonged to the
              // previous module.
              loadButton.setEnabled( true );
              mappingComboBox.removeAllItems();
              mappingComboBox.addItem( "" );
            }
          }
          isInvoked = false;
        } else {
          loadButton.setEnabled( true );
        }
      }


      // Exact linear search returning the index or -1; source is null when a known container has
      // no deployed files in this application.
      private int findElement( String target,
          String[] source ) {
        if ( target == null || source == null ) {
          return -1;
        }

        for ( int i = 0; i < source.length; i++ ) {
          if ( source[ i ] != null &&
              source[ i ].equals( target ) ) {
            return i;
          }
        }
        return -1;
      }
    } );

    ( (JTextField) containerComboBox.getEditor().getEditorComponent() ).
        getDocument().addDocumentListener( new DocumentListener() {
      public void insertUpdate( DocumentEvent de ) {
        doAction();
      }


      public void removeUpdate( DocumentEvent de ) {
        doAction();
      }


      public void changedUpdate( DocumentEvent de ) {
        doAction();
      }


      private void doAction() {
        if ( isInvoked == false ) {
          String[] files = null;
          isInvoked = true;
          String module = moduleTextField.getText();
          String container = ( (JTextField) containerComboBox.getEditor().
              getEditorComponent() ).getText();
          // With no module set, the module list is replaced by the chosen container's file names;
          // files is null when the container is not part of the application.
          if ( module == null || module.trim().equals( "" ) ) {
            if ( container != null && !container.trim().equals( "" ) &&
                container_FileNames != null ) {

              moduleComboBox.removeAllItems();
              moduleComboBox.addItem( "" );
              files = ( String[] ) container_FileNames.get( container );
              if ( files != null ) {
                for ( int i = 0; i < files.length; i++ ) {
                  moduleComboBox.addItem( files[ i ] );
                }
              }
            }
            // One file plus the blank entry: that file is selected automatically.
            if ( moduleComboBox.getModel().getSize() == 2 ) {
              moduleComboBox.setSelectedIndex( 1 );
            }
          } else {
            if ( container == null || container.trim().equals( "" ) ) {
              // Container cleared while a module is set: all modules of the application are
              // re-added.
              initContainersAndModuls( false, true );
            } else {
              loadButton.setEnabled( true );
              mappingComboBox.removeAllItems();
              mappingComboBox.addItem( "" );
            }
          }
          isInvoked = false;
        }
      }
    } );

    fileTextField.getDocument().addDocumentListener( new DocumentListener() {
      public void insertUpdate( DocumentEvent de ) {
        doAction();
      }


      public void removeUpdate( DocumentEvent de ) {
        doAction();
      }


      public void changedUpdate( DocumentEvent de ) {
        doAction();
      }


      private void doAction() {
        String fileName = fileTextField.getText();
        String item = null;
        if ( fileName != null ) {
          // Only the last path component is matched, and by suffix: "/tmp/x/index.jsp" becomes
          // "index.jsp" and selects the first mapping entry ending with it, such as
          // "WEB-INF/index.jsp". An empty field gives "", which every entry ends with, so index 0
          // is selected.
          fileName = ( new File( fileName ) ).getName();
          int count = mappingComboBox.getModel().getSize();
          for ( int i = 0; i < count; i++ ) {

            item = ( String ) mappingComboBox.getItemAt( i );
            if ( item != null && item.endsWith( fileName ) ) {
              mappingComboBox.setSelectedIndex( i );
              return;
            }
          }
        }
      }
    } );

    initButtons();
  }


  /**
   * Load is disabled first and re-enabled only when exactly one module ends up selected. Only
   * containers present in container_FileNames are added; removeItem before addItem keeps each name
   * once, moving it to the end.
   */
  private void initContainersAndModuls( boolean isContainer,
      boolean isModule ) {
    loadButton.setEnabled( false );

    if ( container_FileNames != null && containersWithSingle != null ) {

      String[] fileNames = null;
      for ( int i = 0; i < containersWithSingle.length; i++ ) {
        fileNames = ( String[] ) container_FileNames.get( containersWithSingle[ i ] );
        if ( fileNames != null ) {
          if ( isContainer ) {
            containerComboBox.removeItem( containersWithSingle[ i ] );
            containerComboBox.addItem( containersWithSingle[ i ] );
          }

          if ( isModule ) {
            for ( int j = 0; j < fileNames.length; j++ ) {
              moduleComboBox.removeItem( fileNames[ j ] );
              moduleComboBox.addItem( fileNames[ j ] );
            }
          }
        }
      }

      // with this code, if there is only 1 element in the combo box it
      // becomes selected automatically
      if ( isContainer && containerComboBox.getModel().getSize() == 2 ) {
        containerComboBox.setSelectedIndex( 1 );
      }

      if ( isModule && moduleComboBox.getModel().getSize() == 2 ) {

        loadButton.setEnabled( true );
        moduleComboBox.setSelectedIndex( 1 );
      }
    }

    // The mapping list is reset even when no application data exists.
    mappingComboBox.removeAllItems();
    mappingComboBox.addItem( "" );
  }


  /**
   * Selecting a row copies it into the edit fields; losing the selection clears them.
   */
  public void valueChanged( ListSelectionEvent e ) {
    int index = entryTable.getSelectedRow();

    if ( index != -1 ) {
      initFields( index );
    } else {
      clearFields();
    }
    initButtons();
  }


  /**
   * Implementation of ActionListener interface.
   *
   * @param e
   *          ActionEvent
   */
  public void actionPerformed( ActionEvent e ) {
    // Commands not listed here are ignored.
    String cmd = e.getActionCommand();

    if ( cmd.equals( "ADD_CMD" ) ) {
      addAction();
    } else if ( cmd.equals( "REMOVE_CMD" ) ) {
      removeAction();
    } else if ( cmd.equals( "EDIT_CMD" ) ) {
      editAction();
    } else if ( cmd.equals( "CLEAR_CMD" ) ) {
      clearAction();
    } else if ( cmd.equals( "BROWSE_CMD" ) ) {
      browseAction();
    } else if ( cmd.equals( "LOAD_CMD" ) ) {
      loadAction();
    }
  }


  /**
   * This method loads the entries of the selected module into the mapping
   * combo box.
   */
  private void loadAction() {
    // Only NO_OPTION stops; closing the dialog returns CLOSED_OPTION and the load goes ahead.
    int i = JOptionPane.showOptionDialog( frame,
        "This opearation might be long lasting.\nDo you want to proceed?",
        "INFORMATION", JOptionPane.YES_NO_OPTION,
        JOptionPane.INFORMATION_MESSAGE, null, null, null );
    if ( i == JOptionPane.NO_OPTION ) {
      return;
    }

    String currentAppName = ( (JTextField) appNameComboBox.getEditor()
        .getEditorComponent() ).getText().trim();

    String module = moduleTextField.getText();
    String container =
        ( (JTextField) containerComboBox.getEditor().getEditorComponent() )
            .getText();

    String[] entries = null;
    try {
      // On RemoteException entries stays null, so the warning below also appears after the error
      // message.
      entries = getMoluleEntries( currentAppName, container, module );
    } catch ( RemoteException re ) {
      JOptionPane.showMessageDialog( frame, re.toString(), "INFORMATION",
          JOptionPane.INFORMATION_MESSAGE );
    }

    mappingComboBox.removeAllItems();
    mappingComboBox.addItem( "" );

    // With a DeployService provider entries is an empty array, so the list keeps only the blank
    // entry and no warning is shown.
    if ( entries != null ) {
      Arrays.sort( entries );
      for ( int _i = 0; _i < entries.length; _i++ ) {
        mappingComboBox.addItem( entries[ _i ] );
      }
    } else {
      JOptionPane
          .showMessageDialog(
              frame,
              "The module " + module
                  + " doesn't exist in the configurations of the application "
                  + currentAppName + ".", "WARNING",
              JOptionPane.WARNING_MESSAGE );
    }
  }


  /**
   * This method performs add action on "Add" button.
   */
  private void addAction() {
    // All four fields must be filled, and an identical row must not exist yet; a successful add
    // clears the fields.
    if ( isTextFieldsEmpty() ) {
      JOptionPane
          .showMessageDialog(
              frame,
              "The obligatory fields are not filled in!",
              "Warning", JOptionPane.WARNING_MESSAGE );
    } else {
      if ( entryExist() ) {
        JOptionPane.showMessageDialog( frame,
            "This entry already exist!", "Warning",
            JOptionPane.WARNING_MESSAGE );
      } else {
        // Column order module, file, mapping, container must match the indexes read by entryExist,
        // initFields and getFileUpdateInfo.
        entryModel.addRow( new String[] { moduleTextField.getText().trim(),
            fileTextField.getText().trim(), mappingTextField.getText().trim(),
            ( (JTextField) containerComboBox.getEditor()
                .getEditorComponent() ).getText().trim() } );
        clearAction();
      }
    }
  }


  /**
   * A duplicate needs all four columns equal to the trimmed field values.
   */
  private boolean entryExist() {

    int rows = entryModel.getRowCount();

    for ( int i = 0; i < rows; i++ ) {
      if ( ( ( String ) entryModel.getValueAt( i, 0 ) ).
          equals( moduleTextField.getText().trim() ) &&
          ( ( String ) entryModel.getValueAt( i, 1 ) ).
          equals( fileTextField.getText().trim() ) &&
          ( ( String ) entryModel.getValueAt( i, 2 ) ).
          equals( mappingTextField.getText().trim() ) &&
          ( ( String ) entryModel.getValueAt( i, 3 ) ).
          equals( ( ( JTextField ) containerComboBox.getEditor()
              .getEditorComponent() ).
              getText().trim() ) ) {
        return true;
      }
    }
    return false;
  }


  /**
   * This method removes the selected entry from the table.
   */
  private void removeAction() {
    // Removes the selected row, then resets fields, selection and buttons.
    entryModel.removeRow( entryTable.getSelectedRow() );
    clearAction();
  }


  /**
   * This method modifies the selected entry in the table.
   */
  private void editAction() {
    // The row is replaced by inserting the new values at index and removing the old row, which has
    // shifted to index + 1; e.g. editing row 2 inserts at 2 and removes 3.
    int index = entryTable.getSelectionModel().getLeadSelectionIndex();

    if ( isTextFieldsEmpty() ) {
      JOptionPane.showMessageDialog( frame,
          "Some fields with required information is empty." +
          " Fill it with data", "Missing Data",
          JOptionPane.WARNING_MESSAGE );
      // The fields are cleared as well, so the partial input is lost.
      clearAction();
      return;
    }

    entryModel.insertRow( index, new String[] { moduleTextField.getText().trim(),
        fileTextField.getText().trim(), mappingTextField.getText().trim(),
        ( (JTextField) containerComboBox.getEditor()
        .getEditorComponent() ).getText().trim() } );

    entryModel.removeRow( index + 1 );
    clearAction();
  }


  /**
   * This method clears all fields and toggle buttons.
   */
  private void clearAction() {
    // Clearing the selection fires valueChanged, which also clears the fields; module choices are
    // then re-added from the current application.
    entryTable.getSelectionModel().clearSelection();
    clearFields();
    initContainersAndModuls( false, true );
    initButtons();
  }


  /**
   * This method opens the file chooser and puts the chosen file name into the
   * file field.
   */
  private void browseAction() {
    // frame is cast to JFrame here, so it must be a JFrame or null when Browse is used.
    chooser = SFileChooser.getInstance( ( JFrame ) frame );

    chooser.setFilters( new String[] { ".*" } );

    String[] fileName = chooser.showFileDialog( "File Name", true, false, true );

    // Only the first chosen name is used, and a blank one leaves the field unchanged.
    if ( fileName != null && fileName.length > 0 &&
        fileName[ 0 ] != null && !fileName[ 0 ].trim().equals( "" ) ) {
      fileTextField.setText( fileName[ 0 ].trim() );
    }
  }


  /**
   * This method sets the module, file, mapping and container fields to the
   * selected entry in the table.
   *
   * @param index
   *          int
   */
  private void initFields( int index ) {
    // Copies a table row into the fields; the container is set by selecting it in the combo box.
    moduleTextField.setText( ( String ) entryModel.getValueAt( index, 0 ) );
    fileTextField.setText( ( String ) entryModel.getValueAt( index, 1 ) );
    mappingTextField.setText( ( String ) entryModel.getValueAt( index, 2 ) );
    containerComboBox.setSelectedItem( ( String ) entryModel.getValueAt( index,
        3 ) );
  }


  private void clearPanel() {
    // Replacing the model discards all rows; later methods use the new entryModel.
    entryModel =
        new SingleFileUpdateTableModel( new String[] { "Module", "File Name", "Mapping", "Container" } );
    entryTable.setModel( entryModel );

    clearAction();
  }


  /**
   * This method enables/disables the remove and edit buttons depending on
   * whether the fields are filled.
   */
  private void initButtons() {
    // Remove and Edit depend only on whether the fields are filled, not on whether a row is
    // selected.
    if ( isTextFieldsEmpty() ) {
      removeButton.setEnabled( false );
      editButton.setEnabled( false );
    } else {
      removeButton.setEnabled( true );
      editButton.setEnabled( true );
    }
  }


  /**
   * This method tests whether the fields are filled.
   *
   * @return boolean
   */
  public boolean isTextFieldsEmpty() {
    // Module and container are trimmed before the empty test, but file and mapping are not, so
    // whitespace-only file or mapping text counts as filled.
    return moduleTextField.getText().trim().equals( "" ) ||
        fileTextField.getText().equals( "" ) ||
        mappingTextField.getText().equals( "" ) ||
        moduleTextField.getText().trim() == null ||
        fileTextField.getText() == null ||
        mappingTextField.getText() == null ||
        ( (JTextField) containerComboBox.getEditor().getEditorComponent() ).getText().trim().equals( "" ) ||
        ( (JTextField) containerComboBox.getEditor().getEditorComponent() ).getText() == null;
  }


  public String getApplicationName() {
    // The trimmed editor text, which may differ from the selected item.
    return ( (JTextField) appNameComboBox.getEditor().getEditorComponent() ).getText().trim();
  }


  public FileUpdateInfo[] getFileUpdateInfo() throws
      BaseIllegalArgumentException, BaseIOException {
    // One FileUpdateInfo per row in table order: column 0 becomes the archive entry name, 1 the
    // file name, 2 the file entry name, 3 the container name; an empty table gives an empty array.
    int len = entryModel.getRowCount();

    FileUpdateInfo[] infoes = new FileUpdateInfo[len];
    FileUpdateInfo info = null;
    for ( int i = 0; i < len; i++ ) {
      info = new FileUpdateInfo();
      info.setArchiveEntryName( ( String ) entryModel.getValueAt( i, 0 ) );
      info.setFileName( ( String ) entryModel.getValueAt( i, 1 ) );
      info.setFileEntryName( ( String ) entryModel.getValueAt( i, 2 ) );
      info.setContainerName( ( String ) entryModel.getValueAt( i, 3 ) );
      infoes[ i ] = info;
    }

    return infoes;
  }


  public void loadApplications( String[] apps ) {
    // Null or empty input leaves the current list untouched; otherwise the caller's array is
    // sorted in place and the list rebuilt with a blank entry and each name once.
    if ( apps == null || apps.length == 0 ) {
      return;
    }
    Arrays.sort( apps );
    appNameComboBox.removeAllItems();
    appNameComboBox.addItem( "" );

    for ( int i = 0; i < apps.length; i++ ) {
      addValueToComboBox( apps[ i ], appNameComboBox );
    }
  }


  public void loadContainers( String[] containers ) {
    if ( containers == null || containers.length == 0 ) {
      return;
    }

    // The sorted array is also kept as containersWithSingle; a null or empty call keeps the
    // previous list.
    Arrays.sort( containers );

    containersWithSingle = containers;

    containerComboBox.removeAllItems();
    containerComboBox.addItem( "" );

    for ( int i = 0; i < containers.length; i++ ) {
      addValueToComboBox( containers[ i ], containerComboBox );
    }
  }


  /**
   * Synchronized on the panel; null values and values already in the list are skipped.
   */
  private synchronized void addValueToComboBox( String value,
      JComboBox target ) {
    if ( target == null || value == null ) {
      return;
    }

    if ( hasElementInComboBox( value, target ) == -1 ) {

      target.addItem( value );
    }
  }


  /**
   * Returns the index of the first item equal to elem, or -1 when either argument is null or no
   * item matches.
   */
  public int hasElementInComboBox( String elem,
      JComboBox target ) {
    if ( target == null || elem == null ) {
      return -1;
    }

    for ( int i = 0; i < target.getItemCount(); i++ ) {
      if ( target.getItemAt( i ).equals( elem ) ) {
        return i;
      }
    }

    return -1;
  }


  public boolean isTableEmpty() {
    // Checks the model currently attached to entryTable.
    if ( entryTable.getModel().getRowCount() > 0 ) {
      return false;
    }
    return true;
  }


  public void setFrame( Frame frame ) {
    this.frame = frame;
  }


  public void setInformationProvider( Object obj ) {
    this.informationProvider = obj;
  }


  /**
   * DeployService is tested first; a provider of neither type yields null, which the application
   * listener treats as an unknown application.
   */
  private ApplicationInformation getApplicationInformation( String appName ) throws
      RemoteException {
    if ( informationProvider instanceof DeployService ) {
      return ( ( DeployService ) informationProvider ).getApplicationInformation( appName );
    }

    if ( informationProvider instanceof DeployRuntimeControlInterface ) {
      return ( ( DeployRuntimeControlInterface ) informationProvider ).getApplicationInformation( appName );
    }
    return null;
  }


  /**
   * A DeployService provider only shows a notice and returns an empty array; null is returned only
   * when the provider has neither type, and loadAction then shows its missing-module warning.
   */
  private String[] getMoluleEntries( String applicationName,
      String container,
      String module ) throws
      RemoteException {
    if ( informationProvider instanceof DeployService ) {
      JOptionPane.showMessageDialog( frame,
          "This functionality is not supported in Deploy Tool.", "INFORMATION",
          JOptionPane.INFORMATION_MESSAGE );

      return new String[ 0 ];
    }

    if ( informationProvider instanceof DeployRuntimeControlInterface ) {
      return ( ( DeployRuntimeControlInterface ) informationProvider ).getModuleEntries( applicationName,
          container,
          module );
    }

    return null;
  }


  /**
   * The container list is rebuilt with the blank entry and every known container, in the order
   * given to loadContainers.
   */
  protected void clearFields() {
    moduleComboBox.removeAllItems();
    moduleComboBox.addItem( "" );
    fileTextField.setText( "" );
    mappingTextField.setText( "" );
    containerComboBox.removeAllItems();
    containerComboBox.addItem( "" );
    if ( containersWithSingle != null ) {
      for ( int i = 0; i < containersWithSingle.length; i++ ) {
        containerComboBox.addItem( containersWithSingle[ i ] );
      }
    }

  }


  public void setParentDialog( Dialog parent ) {
    this.parentDialog = parent;
  }


  public void setApplicationName( String appName ) {
    // A null name is ignored and the current selection is kept.
    if ( appName != null ) {
      appNameComboBox.setSelectedItem( appName );
    }
  }


  /**
   * Builds a new table with the same keys; each value array is sorted in place, so the source
   * table sees the new order too. E.g. "web" -> ["b.war", "a.war"] becomes ["a.war", "b.war"]. A
   * null source gives null.
   */
  private Hashtable sort( Hashtable source ) {
    Hashtable res = null;
    if ( source != null ) {
      res = new Hashtable();

      Enumeration enumeration = source.keys();
      String key = null;
      String[] value = null;
      while ( enumeration != null && enumeration.hasMoreElements() ) {
        key = ( String ) enumeration.nextElement();
        value = ( String[] ) source.get( key );
        Arrays.sort( value );
        res.put( key, value );
      }
    }
    return res;
  }
}
