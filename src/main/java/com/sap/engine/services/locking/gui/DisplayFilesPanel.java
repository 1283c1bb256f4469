/*
 * Lets the user pick one of the files listed by the AdministrativeLocking and shows that file's
 * content in a scrollable text area under the chooser. The constructor fetches the file list once
 * and fills the combo box. Pressing Display runs actionPerformed, which asks the server for at
 * most MAX_FILE_LENGTH bytes and passes the result to displayFile. displayFile checks the
 * content's error flag before writing any text, and reports problems and oversized files in
 * dialogs.
 */
package com.sap.engine.services.locking.gui;

import com.sap.engine.frame.core.locking.AdministrativeLocking;
import com.sap.engine.frame.core.locking.DescribedFile;
import com.sap.engine.frame.core.locking.DescribedFileContent;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;

/**
 * Provides the gui to display the locking-files
 */
public class DisplayFilesPanel extends BasePanel implements ActionListener {
  /**
   * The maximum length to display
   */
  private static final int MAX_FILE_LENGTH = 100000;

  private JPanel _displayFilesPanel;
  private JComboBox _displayFilesSelection; 
  private JButton _displayFilesButton;
  private JTextArea _displayFileContentArea; 
  
  private AdministrativeLocking _locking;
  /**
   * Filled once in the constructor; nothing in this class fetches the list again while the panel
   * exists.
   */
  private DescribedFile[] _describedFiles;
  
  
  /**
   * Standard constructor
   * @param locking the AdministrativeLocking
   */
  public DisplayFilesPanel(AdministrativeLocking locking) {
    _locking = locking;
    
    _describedFiles = _locking.getDescribedFiles();
    
    _displayFilesButton = ComponentFactory.createButton("Display", this, "Display the selected file");
    // A null or empty list gets a single placeholder string and both controls are disabled, so
    // actionPerformed never casts that string to DescribedFile.
    if (_describedFiles == null || _describedFiles.length == 0) {
      _displayFilesSelection = ComponentFactory.createComboBox(new String[] { "<no files specified>" }, 0, this, "There are no files specified to display");
      _displayFilesSelection.setEnabled(false);
      _displayFilesButton.setEnabled(false);
    } else {
      // Index 0 preselects the first file, so a selection exists from the start.
      _displayFilesSelection = ComponentFactory.createComboBox(_describedFiles, 0, this, "Select the file to display");
    }
    JComponent selectionPanel = ComponentFactory.createHorizontalPanel(null, _displayFilesSelection, _displayFilesButton);    

    _displayFileContentArea = ComponentFactory.createTextArea(null);
    JScrollPane scrollableResultName = new JScrollPane(_displayFileContentArea); 
    Border border = BorderFactory.createCompoundBorder(ComponentFactory.STANDARD_LINE_BORDER, BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
    scrollableResultName.setBorder(border);
    
    _displayFilesPanel = ComponentFactory.createVerticalPanel(selectionPanel, scrollableResultName, null);
    
    
    this.setLayout(new BorderLayout());
    this.add(_displayFilesPanel, BorderLayout.CENTER);
  }

  /**
   * Reacts on action-events
   */
  public void actionPerformed(ActionEvent event) {
    try {
      Object source = event.getSource();
      if (source == _displayFilesButton) {
        // The cast relies on the combo box holding DescribedFile objects, which only the non-empty
        // branch of the constructor provides.
        DescribedFile describedFile = (DescribedFile) _displayFilesSelection.getSelectedItem();
        
        // Without a file there is nothing to name in the error dialogs, so the server is not asked
        // at all.
        if (describedFile.getFile() == null) {
          displayMessage("No filename assigned", "There is no filename assigned to this item.\nProbably this is due to an error on the server.\n\nTry to view the file with an texteditor on the server-machine.");
          return;
        }
        // Requests at most MAX_FILE_LENGTH (100000) bytes; the negated limit as third argument
        // matches the "only the last ... bytes" notice in displayFile.
        DescribedFileContent describedFileContent = _locking.getDescribedFileContent(describedFile, MAX_FILE_LENGTH, -MAX_FILE_LENGTH);
        displayFile(describedFileContent, describedFile.getFile());
      }
    } catch (Exception e) {
      // Any failure, including one from the server call, goes to displayException instead of
      // leaving the event handler.
      displayException(e);
    }
  }
  
  /**
   * Displays the given describedFileContent in the {@link #_displayFileContentArea}
   * @param describedFileContent the result of the {@link AdministrativeLocking#getDescribedFileContent(DescribedFile, int, int)}
   * @param file the file to display (which is basically inside describedFileContent)
   */
  private void displayFile(DescribedFileContent describedFileContent, File file) {
    // Cleared first, so an error dialog or a null result (which shows no message) never leaves the
    // previous file's text on screen.
    _displayFileContentArea.setText("");
    if (describedFileContent != null) {
      try {
        // The error flag is a code (1 missing, 2 not a file, 3 not readable). Content is shown
        // only when it is 0.
        if (describedFileContent.getErrorFlag() == 1) {
          displayMessage("File does not exist", "The file '" + file + "' does not exist");
          return;
        }
        if (describedFileContent.getErrorFlag() == 2) {
          displayMessage("Not a file", "The file '" + file + "' points to a directory and not a file");
          return;
        }
        // Any nonzero code other than 1 and 2 also ends up in this message.
        if (describedFileContent.getErrorFlag() != 0) {
          displayMessage("Can not read", "The file '" + file + "' is not readable");
          return;
        }
        
        StringBuffer buffer = new StringBuffer(4096);
        buffer.append(new String(describedFileContent.getFileContent()));
        // The text is set before the size check, so the truncated content is already visible
        // behind the "File too big" dialog.
        _displayFileContentArea.setText(buffer.toString());

        // Compares the full length reported by the server, not the bytes received. For a
        // 250000-byte file, the dialog says it has 250000 bytes and that the last 100000 are
        // shown.
        if (describedFileContent.getFileLength() > MAX_FILE_LENGTH) { 
          displayMessage("File too big", "The file is too big to display completely. It has a length of " + describedFileContent.getFileLength() +
              " bytes, but only the last " + MAX_FILE_LENGTH + " bytes are displayed");
        }
      } catch (Exception e) {
        displayException(e);
      }
    }
  }
    
}
