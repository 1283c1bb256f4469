/*
 * Draws each file-list entry as a label whose icon, tooltip and colours depend on the entry.
 * Entries may be FileObject instances or path Strings. Both branches check existence, pick a
 * folder, archive, XML, DLP or plain-file icon from the name's extension, and set the text, using
 * the same extension helpers. One label is reused for every cell, so each branch clears the icon
 * and tooltip first; a null or other-typed value returns the label unchanged from the previous
 * cell.
 */
package com.sap.engine.services.deploy.gui.sfilechooser.tree;

import com.sap.engine.gui.images.ImageHolder;
import com.sap.engine.services.deploy.gui.sfilechooser.FileObject;

import java.awt.Color;
import java.awt.Component;
import java.io.File;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

public class FileListRenderer extends JLabel implements ListCellRenderer {
  private ImageIcon filesIcon, floppyIcon, hddIcon, foldersIcon;
  private ImageIcon archiveIcon; // for archive files
  private ImageIcon dlpFile;
  private ImageIcon xmlFile;

  public FileListRenderer(String text, Icon icon, int horizontalAlignment) {
    super(text, icon, horizontalAlignment);
    initImages();
  }

  public FileListRenderer(String text, int horizontalAlignment) {
    super(text, horizontalAlignment);
    initImages();
  }

  public FileListRenderer(String text) {
    super(text);
    initImages();
  }

  public FileListRenderer(Icon image, int horizontalAlignment) {
    super(image, horizontalAlignment);
    initImages();
  }

  public FileListRenderer(Icon image) {
    super(image);
    initImages();
  }

  public FileListRenderer() {
    initImages();
  }

  public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
    if(value != null){
      if(value instanceof FileObject) {
        // For a path that does not exist, no icon or tooltip is shown. Only the text and colours
        // are updated.
        setIcon(null);
        setToolTipText(null);
        // An entry that exists but is neither a directory nor a file keeps no icon and no tooltip.
        if(((FileObject)value).exists()) {
          if(((FileObject)value).isDirectory()) {
            setIcon(foldersIcon);
            setToolTipText("Directory: " + ((FileObject)value).getAbsolutePath());
          } else if(((FileObject)value).isFile()) {
            // Checks run archive, then XML, then DLP, with the plain file icon as the fallback.
            if(isArchive(((FileObject)value).getName())) {
              setIcon(archiveIcon);
            } else if (isXML(((FileObject)value).getName())) {
              setIcon(xmlFile);
            } else if (isDlp(((FileObject)value).getName())) {
              setIcon(dlpFile);
            } else {
              setIcon(filesIcon);
            }
            setToolTipText("File: " + ((FileObject)value).getAbsolutePath());
          }
        }
        setText(((FileObject)value).toString());
        // Selected cells get blue text on black; other cells get black text on blue.
        if (isSelected) {
          setForeground(Color.blue);
          setBackground(Color.black);
        } else {
          setForeground(Color.black);
          setBackground(Color.blue);
        }
      } else if(value instanceof String) {
        // A relative path is resolved against the process working directory when existence and
        // type are tested.
        File myFile = new File((String)value);
        setIcon(null);
        setToolTipText(null);
        if(myFile.exists()) {
          if(myFile.isDirectory()) {
            setIcon(foldersIcon);
            setToolTipText("Directory: " + value);
          } else if(myFile.isFile()) {
            if(isArchive(myFile.getName())) {
              setIcon(this.archiveIcon);
            } else if (isXML(myFile.getName())) {
              setIcon(this.xmlFile);
            } else if (isDlp(myFile.getName())) {
              setIcon(this.dlpFile);
            } else {
              setIcon(this.filesIcon);
            }
            // The tooltip shows the string as given, not its absolute form as in the FileObject
            // branch.
            setToolTipText("File: " + value);
          }
        }
        setText((String)value);
        if (isSelected) {
          setForeground(Color.blue);
          setBackground(Color.black);
        } else {
          setForeground(Color.black);
          setBackground(Color.blue);
        }
      }
    }
    return this;
  }

  private boolean isXML(String name) {
    if (name == null || name.indexOf(".") == -1) return false;
    // Only the part after the last dot counts: "report.Config.XML" gives ".XML", which matches
    // case-insensitively. A name without a dot is never XML.
    String ext = name.substring(name.lastIndexOf("."));
    return ext.equalsIgnoreCase(".xml");
  }

  private boolean isDlp(String name) {
    if (name == null || name.indexOf(".") == -1) return false;
    String ext = name.substring(name.lastIndexOf("."));
    return ext.equalsIgnoreCase(".dlp");
  }

  private boolean isArchive(String name) {
    if (name == null || name.indexOf(".") == -1) return false;
    // Example: "app.tar.gz" yields ".gz" and counts as an archive, while a name with no dot is
    // rejected on the line above.
    String ext = name.substring(name.lastIndexOf("."));
    if((ext.equalsIgnoreCase(".arj")) ||
       (ext.equalsIgnoreCase(".rar")) ||
       (ext.equalsIgnoreCase(".ear")) ||
       (ext.equalsIgnoreCase(".war")) ||
       (ext.equalsIgnoreCase(".jar")) ||
       (ext.equalsIgnoreCase(".sar")) ||
       (ext.equalsIgnoreCase(".zip")) ||
       (ext.equalsIgnoreCase(".ace")) ||
       (ext.equalsIgnoreCase(".gz"))  ||
       (ext.equalsIgnoreCase(".bz"))  ||
       (ext.equalsIgnoreCase(".tar")) ||
       (ext.equalsIgnoreCase(".bh"))  ||
       (ext.equalsIgnoreCase(".cab"))){
      return true;
    } else {
      return false;
    }
  }

  private void initImages() {
    // Each ImageHolder icon is cast to ImageIcon, so an icon of another Icon type would throw
    // ClassCastException when the renderer is built.
    floppyIcon = (ImageIcon)ImageHolder.floppyIcon;
    hddIcon = (ImageIcon)ImageHolder.hardDriveIcon;
    filesIcon = (ImageIcon)ImageHolder.fileIcon;
    foldersIcon = (ImageIcon)ImageHolder.folderIcon;
    archiveIcon = (ImageIcon)ImageHolder.archiveIcon;
    dlpFile = (ImageIcon)ImageHolder.dlpFile;
    xmlFile = (ImageIcon)ImageHolder.xmlFile;
  }
}
