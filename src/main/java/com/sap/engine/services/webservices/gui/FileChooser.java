/*
 * A Swing file chooser that asks before overwriting an existing file. When the active filter is a
 * WSFileFilter, it passes each selected file through that filter's appendExtension before storing
 * it, so approval checks the adjusted name.
 */
package com.sap.engine.services.webservices.gui;

import com.sap.engine.services.webservices.gui.helper.WSFileFilter;

import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.filechooser.FileFilter;

public class FileChooser extends JFileChooser {
  public void approveSelection() {
    File f = getSelectedFile();
    // Answering No keeps the chooser open; Yes, or closing the confirm dialog, goes on to
    // approval.
    if (f.exists() && JOptionPane.showConfirmDialog(null, "Are you sure you want to replace this file?", "File Exists", JOptionPane.YES_NO_OPTION) == JOptionPane.NO_OPTION) {
      return;
    }
    super.approveSelection();
  }
  
  public void setSelectedFile(File f) {
    FileFilter filter = getFileFilter();
    // A null file passes through unchanged, so clearing the selection skips appendExtension.
    if (f != null && filter instanceof WSFileFilter) {
      super.setSelectedFile(((WSFileFilter) filter).appendExtension(f));
    } else {
      super.setSelectedFile(f);
    }        
  }
}
