/*
 * Shows a byte array in an editable text area, either as text or in the binary string form
 * produced by UTIL, and lets the user upload the bytes from a file or download them to one. _value
 * holds the bytes, and the area holds a rendering of them. convertTextToValue parses the area back
 * into _value according to _displayAsText, and changeDisplay uses it to move between the two
 * modes. Values above MAX_VALUE_SIZE_TO_DISPLAY bytes are not rendered: the area is disabled and
 * _value is then left as it is. A one-shot key listener records whether the user edited since the
 * last display change, so a switch that would discard edits is confirmed first.
 */
package com.sap.engine.services.configuration.gui;

import com.sap.engine.frame.core.locking.DescribedFile;
import com.sap.engine.frame.core.locking.DescribedFileContent;
import com.sap.engine.services.locking.gui.ComponentFactory;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.File;
import java.io.FileOutputStream;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class FileEntryPanel extends BasePanel implements ActionListener, KeyListener {
  
  /**
   * Byte limit above which the value is not rendered, e.g. 20001 bytes are withheld and 20000 are
   * shown.
   */
  public static final int MAX_VALUE_SIZE_TO_DISPLAY = 20000;
  
  public static final String DISPLAY_TEXT = "Text";
  public static final String DISPLAY_BINARY = "Binary";
  /**
   * Index 0 must stay the text entry, because the constructor preselects it and a refused binary
   * switch resets the selection to it.
   */
  public static final String[] ALL_DISPLAY_TYPES = { DISPLAY_TEXT, DISPLAY_BINARY };

  private static Icon ICON_UPLOAD = new ImageIcon( FileEntryPanel.class.getResource( "images/icon_upload.gif" ) );
  private static Icon ICON_DOWNLOAD = new ImageIcon( FileEntryPanel.class.getResource( "images/icon_download.gif" ) );

  private JComboBox _displayTypeSelection;
  private JTextArea _valueArea;

  private JButton _importFile;
  private JButton _exportFile;
  
  /**
   * When non-null, download is not offered and an upload renames this parent after the uploaded
   * file.
   */
  private CreateTreeNodePanel _parentPanel;
  /**
   * Default file name proposed by the download dialog.
   */
  private String _fileEntryName;
  /**
   * Current bytes; setValue keeps this non-null, replacing null with an empty array.
   */
  private byte[] _value;
  
  /**
   * Current display mode; setDisplayAsText keeps the combo box in step with it.
   */
  private boolean _displayAsText;
  /**
   * Becomes true on the first key typed after a display change and is reset by changeDisplay.
   */
  private boolean _wasValueChanged;
  
  public FileEntryPanel( byte[] value, int rows, int columns, boolean editMode, CreateTreeNodePanel parentPanel, String fileEntryName ) throws Exception {
    _parentPanel = parentPanel;
    _fileEntryName = fileEntryName;

    _displayTypeSelection = ComponentFactory.createComboBox( ALL_DISPLAY_TYPES, 0, this, "Select how to display the data" ); 
    JPanel displayTypePanel = ComponentFactory.createLabelForComponent( "Display:", _displayTypeSelection );

    _valueArea = new JTextArea();
    _valueArea.setFont( new Font( "Monospaced", _valueArea.getFont().getStyle(),  _valueArea.getFont().getSize() ) );
    _valueArea.setRows( rows );
    _valueArea.setColumns( columns );
    _valueArea.setEditable( editMode );
    JScrollPane scrollableValueArea = new JScrollPane( _valueArea );
    scrollableValueArea.doLayout();
        
    //upload and download buttons
    _importFile = ComponentFactory.createButton( "Upload", ICON_UPLOAD, this, "Loads the contents from a file" );
    _exportFile = ComponentFactory.createButton( "Download", ICON_DOWNLOAD, this, "Saves the contents to a file" );
    //enable/disable upload
    _importFile.setEnabled( editMode );

    
    JPanel buttons = null;
    if( parentPanel != null ) {
      //download is not offered when a parent panel is given
      buttons = ComponentFactory.createHorizontalGridPanel( new JComponent[] { _importFile } );
    } else {
      buttons = ComponentFactory.createHorizontalGridPanel( new JComponent[] { _importFile, _exportFile } );
    }
    
    // Renders the initial value after the area and combo box exist, which setValue and
    // changeDisplay need.
    setValue( value );
    
    JPanel valuePanel = ComponentFactory.createVerticalPanel( displayTypePanel, scrollableValueArea, buttons );

    this.setLayout( new BorderLayout() );
    this.add( valuePanel, BorderLayout.CENTER );
  }

  /**
   * Any exception from a handler, such as a failed upload or download, is shown through
   * displayException.
   */
  public void actionPerformed( ActionEvent event ) {
		try {
      Object source = event.getSource();
      if( source == _displayTypeSelection ) {
        // Switching to text first parses the current binary input, so binary edits carry over.
        if( DISPLAY_TEXT.equals( _displayTypeSelection.getSelectedItem() ) ) {
          changeDisplay( true, false );
        } else if( DISPLAY_BINARY.equals( _displayTypeSelection.getSelectedItem() ) ) {

          // The warning appears only when keys were typed since the last display change.
          if( _wasValueChanged ) {          	
            int result = JOptionPane.showConfirmDialog(
              this,
              "If you switch to the binary display mode, all changes you performed in the text mode will be discarded.\nDo you want to proceed?",
              "Switch display mode",
              JOptionPane.YES_NO_OPTION,
              JOptionPane.QUESTION_MESSAGE );
            if( result != JOptionPane.YES_OPTION ) {
              // Puts the combo box back on the text entry and leaves the area untouched.
              _displayTypeSelection.setSelectedIndex( 0 );
              return;
            }
          }
          
          // With revert set, the area is not parsed, so _value from the last conversion is
          // re-rendered and text edits are discarded, as the dialog warned.
          changeDisplay( false, true );
        }
      } else if( source == _importFile ) {
        uploadFile();
      } else if( source == _exportFile ) {
        downloadFile();
      }
			
		} catch( Exception e ) {
			displayException( e );
		}
  }
  
  /**
   * Returns true when the value ends up shown in the requested mode. revert skips both the
   * same-mode shortcut and the parsing of the area, so _value is rendered as it stands.
   */
  public boolean changeDisplay( boolean displayAsText, boolean revert ) {
    
    if( !revert && _displayAsText == displayAsText ) {
      return true;
    }
    
    // A value that is too large leaves the size message in the area and both controls disabled.
    if( !canValueBeDisplayed() ) {
      return false;
    }
    
    if( !revert ) {
      // Parses the area under the old mode; on failure the combo box is set back to the mode still
      // shown.
      boolean success = convertTextToValue();
      
      if( !success ) {
        setDisplayAsText( _displayAsText );
        return false;
      }
    }

    //track whether the user edits the value; the listener removes itself on the first key typed
    _valueArea.addKeyListener( this );    
    _wasValueChanged = false;
    
    if( displayAsText ) {
      // Uses the platform default charset, the same one convertTextToValue uses for getBytes, so
      // plain text round-trips.
      String text = new String( _value );

      // Unreadable bytes fall back to binary display and return false even though the display did
      // change.
      boolean readable = UTIL.isStringReadable( text );
      
      if( readable ) {
        // CRLF pairs become single line feeds, e.g. "a\r\nb" shows as "a\nb", and saving the text
        // back stores "\n".
        setValueText( replace( text, "\r\n", "\n" ) );
        setDisplayAsText( true );
        return true;
      } else {
        setValueText( UTIL.convertByteArrayToString( _value ) );
        setDisplayAsText( false );
        
        displayMessage( "Conversion failed", "The binary data contains ISO-control-characters and can not be displayed as a readable text" );
        
        return false;
      }
    } else {
      setValueText( UTIL.convertByteArrayToString( _value ) );
      setDisplayAsText( false );
      return true;
    }
  }
  
  /**
   * Returns null when the binary input cannot be parsed, after a message was shown; otherwise the
   * freshly parsed bytes.
   */
  public byte[] getValue() {
  	boolean success = convertTextToValue();
  	
  	if( !success ) {
  		return null;
  	} else {
  		return _value;
  	}
  }
  
  public void setValue( byte[] value ) {
    if( value == null ) {
      value = new byte[0];
    }
    
    _value = value;
    // Re-renders with revert set so the old area contents are not parsed over the new value; text
    // mode is tried first.
    changeDisplay( true, true );
  }

  private void setDisplayAsText( boolean displayAsText ) {
    _displayAsText = displayAsText;
    if( _displayAsText ) {
      _displayTypeSelection.setSelectedItem( DISPLAY_TEXT );
    } else {
      _displayTypeSelection.setSelectedItem( DISPLAY_BINARY );
    }
  }
  
  private void setValueText( String text ) {
    _valueArea.setText( text );
    _valueArea.setCaretPosition( 0 );
  }
  
  private boolean convertTextToValue() {
  	
  	// A disabled area holds the size message rather than data, so _value is kept unchanged.
  	if( !_valueArea.isEnabled() ) {
  		return true;
  	}
  	
    if( _displayAsText ) {
      // Encodes with the platform default charset.
      _value = _valueArea.getText().getBytes();
      return true;
    } else {
      try {
        // A NumberFormatException from the conversion is reported, and _value keeps its previous
        // bytes.
        _value = UTIL.convertStringToByteArray( _valueArea.getText() );
        return true;
      } catch( NumberFormatException e ) {
        displayMessage(
          "Conversion failed",
          "The current input can not be converted to binary data: " + e.getMessage() );
        return false;
      }
    }
  }
  
  /**
   * Replaces the value with the contents of a file the user opens; the error codes from the read
   * decide which message is shown.
   */
  private void uploadFile() throws Exception {
    JFileChooser fileChooser = new JFileChooser();
    
    if( DisplayAllConfigurationsPanel.FileChooserRoot != null ) {
    	fileChooser.setCurrentDirectory( DisplayAllConfigurationsPanel.FileChooserRoot );
    }
    
    int result = fileChooser.showOpenDialog( this );
    if( result != JFileChooser.APPROVE_OPTION ) {
      return;
    }
    
    File file = fileChooser.getSelectedFile();
    
    DescribedFile describedFile = new DescribedFile( file.getName(), file );
    DescribedFileContent content = UTIL.getDescribedFileContent( describedFile, -1, 0 );

    // The error flag is a code: 1 means the file is missing and 2 means it is a directory.
    if( content.getErrorFlag() == 1 ) {
      //ok, file does not exists
      displayMessage(
        "File does not exist",
        "The file '" + file + "' does not exist" );
      return;
    }
    
    if( content.getErrorFlag() == 2 ) {
      //ok, not a file
      displayMessage(
        "Not a file",
        "The file '" + file + "' points to a directory and not a file" );
      return;
    }
    
    // Any other code, such as 3, means the file could not be read.
    if( content.getErrorFlag() != 0 ) {
      //ok, error while reading
      displayMessage(
        "Can not read",
        "The file '" + file + "' is not readable" );
      return;
    }
    
    // Replaces the value and re-renders it, discarding any unsaved edits in the area.
    setValue( content.getFileContent() );

    //store the current root
    DisplayAllConfigurationsPanel.FileChooserRoot = file.getParentFile();
    
    if( _parentPanel != null ) {
      // Keeps the parent's name equal to the uploaded file's name.
      _parentPanel.setName( file.getName() );
    }
  }
  
  /**
   * Besides answering, this enables or disables the combo box and the area, so every call also
   * sets their state.
   */
  private boolean canValueBeDisplayed() {
    boolean result;
  
    if( _value.length > MAX_VALUE_SIZE_TO_DISPLAY ) {
      String message =
        "The content can not be displayed, because it is too big:\n" +
          "it has " + _value.length + " bytes, but because of performance-reasons only contents up to " +
          MAX_VALUE_SIZE_TO_DISPLAY + " bytes would be displayed\n" +
          "It is nevertheless possible to export the content to a file and view it with external viewers.";
      _valueArea.setText( message );
      
      result = false;
    } else {
      result = true;
    }
    
    _displayTypeSelection.setEnabled( result );
    _valueArea.setEnabled( result );
    
    return result;
  }
  
  /**
   * Parses the area first so that edits are saved; returns false on a parse failure, a cancelled
   * dialog or a rejected target.
   */
  private boolean downloadFile() throws Exception {
    if( !convertTextToValue() ) {
      return false;
    }
    
    JFileChooser fileChooser = new JFileChooser();
    
    String currentPath = null;
    if( DisplayAllConfigurationsPanel.FileChooserRoot != null ) {
      // Proposes the entry name inside the last used directory, or the bare name when none is
      // known.
      currentPath = DisplayAllConfigurationsPanel.FileChooserRoot.getAbsolutePath() + File.separator + _fileEntryName;
    } else {
      currentPath = _fileEntryName;
    }
    
    fileChooser.setSelectedFile( new File( currentPath ) );
    
    int result = fileChooser.showSaveDialog( this );
    if( result != JFileChooser.APPROVE_OPTION ) {
      return false;
    }
    
    File file = fileChooser.getSelectedFile();
    if( file.exists() ) {
      if( file.isDirectory() ) {
        displayMessage(
          "Path is directory",
          "The specified path '" + file + "' is a directory, so saving a file with this name is not possible" );
        return false;
      }

      if( !file.canWrite() ) {
        //ok, file can not be written
        displayMessage(
          "File is write-protected",
          "The file '" + file + "' already exists and is write-protected, so saving the file is not possible." ); 
        return false;      
      }

      int overwrite = JOptionPane.showConfirmDialog(
        this,
        "The file '" + file + "' already exists\nOverwrite the file?",
        "Overwrite file?",
        JOptionPane.OK_CANCEL_OPTION,
        JOptionPane.QUESTION_MESSAGE );
      // 0 is JOptionPane.OK_OPTION; any other answer cancels the download.
      if( overwrite != 0 ) {
        return false;
      }
    }
    
    // Writes the whole array, replacing any earlier contents of the file.
    FileOutputStream out = new FileOutputStream( file );
    try {
      out.write( _value );
      out.close();
    } finally {
      try {
        out.close();
      } catch( Exception e ) {
        //ignore
      }
    }
    
    //store the current root
    DisplayAllConfigurationsPanel.FileChooserRoot = file.getParentFile();

    return true;
  } 
  
  /**
   * Replaces each non-overlapping match from left to right by repeatedly searching the remaining
   * tail, e.g. "a\r\n\r\nb" with "\r\n" to "\n" gives "a\n\nb".
   */
  private String replace( String sourceStr, String subSourceStr, String subDestStr ) {
    int sourceLength = subSourceStr.length();
    StringBuffer buffer = new StringBuffer();
    int index = 0;  
    
    while( ( index = sourceStr.indexOf( subSourceStr ) ) != -1 ) {
      buffer.append( sourceStr.substring( 0, index ) );
      buffer.append( subDestStr );
      sourceStr = sourceStr.substring( index + sourceLength );
    }
    buffer.append( sourceStr );
    
    return buffer.toString();
  }

  public void keyPressed( KeyEvent e ) {}
  public void keyReleased( KeyEvent e ) {}
  /**
   * Removing the listener makes the flag cost one event per display change; changeDisplay adds the
   * listener again.
   */
  public void keyTyped( KeyEvent e ) {
  	_wasValueChanged = true;
  	_valueArea.removeKeyListener( this );
  }
}
