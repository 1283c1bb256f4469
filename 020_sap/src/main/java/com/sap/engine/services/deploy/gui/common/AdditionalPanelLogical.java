/*
 * A Swing panel for editing a module's description, display name, callback handler and its small
 * (16 pixel) and large (32 pixel) icons. setDescriptor and setArchiveName feed it data: an archive
 * path is scanned for .gif/.jpg entries to fill both combo boxes, and the given icons are shown
 * through initIcons. Browsing, combo selection and setArchiveName all go through loadImage, which
 * reads bytes from the archive or from disk, rejects oversized images and records the choice in
 * the images array that commitChanges returns. The madeFrom mode and acceptBrowse decide whether
 * absolute paths or plain names are used, and which controls are enabled. evaluate clears doLoad
 * while it changes a combo box, so itemStateChanged does not reload images for changes made by the
 * code itself.
 */
package com.sap.engine.services.deploy.gui.common;

import com.sap.engine.deploy.tool.ApplicationInformationProvider;
import com.sap.engine.gui.LookAndFeelHandler;
import com.sap.engine.lib.io.SerializableFile;
import com.sap.engine.services.deploy.ear.common.MadeFromConstants;
import com.sap.engine.services.deploy.gui.MappingPanel;
import com.sap.engine.services.deploy.gui.SFileChooser;
import com.sap.engine.services.deploy.gui.common.additional.GuiSettings;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Panel for editing the description, display name, callback handler and
 * icons of an application module.
 */
public class AdditionalPanelLogical extends AdditionalPanel implements MadeFromConstants {

  /**
   * Suffixes used for the chooser filter and for every image check; endsWith is case-sensitive, so
   * only these lowercase forms match.
   */
  public static final String GIF = ".gif";
  public static final String JPG = ".jpg";

  /**
   * Obtained in init with the image-suffix filter; getSelectedFile takes the first chosen path
   * from it.
   */
  protected SFileChooser chooser = null;
  /**
   * Mode value compared against 0 to 4 throughout: 1 makes nameChooser use absolute paths and
   * enables browsing, 2 lets setIconFiles scan the archive and setButtonsEnabled(boolean) accept
   * browsing, and 3 disables the panel in init.
   */
  protected int madeFrom;
  /**
   * Used by isCorrect to resolve the callback class; when null, Class.forName is used instead.
   */
  protected ClassLoader classLoader = null;
  /**
   * Index 0 holds the small default icon and index 1 the large one; shown by defaultAction,
   * initIcons and a blank combo selection.
   */
  private SerializableFile[] defaultIcons = null;
  /**
   * Current choice, index 0 small and index 1 large; filled by loadImage and initIcons, cleared by
   * defaultAction, and returned as this same array by commitChanges.
   */
  private SerializableFile[] images = new SerializableFile[2];
  /**
   * Set only through setArchiveFileName with a non-null name; once set, loadImage reads entries
   * from it unless madeFrom is 1.
   */
  private String archiveFile = null;
  private ApplicationInformationProvider appProvider;
  private MappingPanel mapping = null;
  /**
   * Read only by setEnabled, where it decides whether the display name field follows the flag.
   */
  private boolean isForEar = false;
  /**
   * False only while evaluate changes a combo box, so the item events this causes are ignored by
   * itemStateChanged.
   */
  private boolean doLoad = true;

  /**
   * Set only by setButtonsEnabled(boolean) and true only in mode 2; when true, nameChooser returns
   * absolute paths as in mode 1.
   */
  private boolean acceptBrowse = false;

  /**
   * Sets only the frame and mode, then the button state; init is not run on this path, so the
   * chooser, default icons and description border it sets up are left as they are.
   */
  public AdditionalPanelLogical(Frame _mainFrame, int _madeFrom) {
    mainFrame = _mainFrame;
    madeFrom = _madeFrom;
    setButtonsEnabled();
  }

  /**
   * The superclass builds the controls, init configures them, and the browse buttons then follow
   * the mode.
   */
  public AdditionalPanelLogical(Frame mainFrame, SerializableFile[] defaultIcons,
      String borderName, boolean smoller, boolean isAppClient, int made) {
    super(smoller, isAppClient);
    init(mainFrame, defaultIcons, borderName, made);
    setButtonsEnabled();

    // The callback handler is shown only for application clients; isCorrect checks it only in that
    // case too.
    if (!isAppClient) {
      remove(callbackHandlerLabel);
      remove(callbackHandlerField);

      repaint();
    }
  }

  private void init(Frame _mainFrame, SerializableFile[] _defaultIcons,
      String _borderName, int _madeFrom) {
    this.defaultIcons = _defaultIcons;
    this.mainFrame = _mainFrame;
    this.madeFrom = _madeFrom;
    // With a null border name the title is just the localized prefix and a space.
    if (_borderName != null) {
      this.descriptionPanel.setNewBorder(
          GuiSettings.getResourceString("DescriptionForMsg", "Description for")
          + " " + _borderName);
    }
    else {
      this.descriptionPanel.setNewBorder(
          GuiSettings.getResourceString("DescriptionForMsg", "Description for")
          + " " );
    }

    // mainFrame must be a JFrame here, or the cast throws ClassCastException.
    chooser = SFileChooser.getInstance((JFrame)this.mainFrame);
    // Both suffixes are joined with File.pathSeparator, giving ".jpg;.gif" on Windows and
    // ".jpg:.gif" on Unix.
    chooser.setFilters(new String[] {JPG + File.pathSeparator + GIF});

    LookAndFeelHandler.add(chooser);
    // Calls the setEnabled override below, which reads isForEar; that field is still false at this
    // point.
    if (madeFrom == 3) setEnabled(false);
    else setEnabled(true);
  }

  /**
   * Refills both combo boxes with every .gif or .jpg entry name in the archive, but only when an
   * archive is set and madeFrom is 2.
   */
  private void setIconFiles() {
    // if archive is given
    if (archiveFile != null && madeFrom == 2) {
      smallComboBox.removeAllItems();
      largeComboBox.removeAllItems();
      ZipFile zip = null;
      try {
        zip = new ZipFile(archiveFile);
        Enumeration enumeration = zip.entries();
        ZipEntry entry = null;
        while (enumeration != null && enumeration.hasMoreElements()) {
          entry = (ZipEntry) enumeration.nextElement();
          if (entry != null && entry.getName() != null
              && (entry.getName().endsWith(GIF) || entry.getName().endsWith(JPG))) {
            // evaluate removes a name before adding it, so each entry appears once, and it keeps
            // doLoad false so nothing is loaded while the list is built.
            evaluate(smallComboBox, entry.getName());
            evaluate(largeComboBox, entry.getName());
          }
        }
      }
      catch(IOException ioe) {
        JOptionPane.showMessageDialog(mainFrame, "An I/O error had occured.\n"
            + ioe.toString(), "Error", JOptionPane.ERROR_MESSAGE);
      }
      finally {
        // Runs after an I/O error as well: selection is cleared and an empty item is appended,
        // which stands for "no icon" and makes itemStateChanged show the defaults.
        smallComboBox.setSelectedIndex(-1);
        smallComboBox.addItem("");
        largeComboBox.setSelectedIndex(-1);
        largeComboBox.addItem("");
        if (zip != null) {
          try {
            zip.close();
          }
          catch(IOException ioe) {
          }
        }
      }
    }
  }

  /**
   * The archive is set first, so its entries fill the combo boxes before initIcons selects the
   * given icons and loadImage can read them from the archive.
   */
  public void setDescriptor(SerializableFile[] icons, String description,
      String displayName, String borderName, String jarName) {
    smallImageLabel.setIcon(null);
    largeImageLabel.setIcon(null);
    setArchiveFileName(jarName);
    initIcons(icons);
    descriptionPanel.setText(description);
    displayTextField.setText(displayName);
    if (borderName != null) {
      descriptionPanel.setNewBorder(
          GuiSettings.getResourceString("DescriptionForMsg", "Description for")
          + " " + borderName + " ");
    }
    else {
      descriptionPanel.setNewBorder(
          GuiSettings.getResourceString("DescriptionForMsg", "Description for")
          + " ");
    }

    setButtonsEnabled();
  }

  public void setDescriptor(SerializableFile[] icons, String description,
      String displayName, String borderName, String jarName, String callbackHandler) {
    // Runs the full descriptor update first; only the callback handler text is added on top.
    setDescriptor(icons, description, displayName, borderName, jarName);
    callbackHandlerField.setText(callbackHandler);
  }

  /**
   * Shows the given small and large icons, or the default icons if none are given.
   * @param icons
   */
  private void initIcons(SerializableFile[] icons) {
    // May null out entries with blank or non-image names and fills in missing absolute paths, all
    // before the default case is decided.
    checkIcons(icons);
    // Defaults are shown when the array is null, has fewer than two entries, or both entries are
    // null.
    if ( (icons == null) || (icons.length < 2) || (icons[0] == null && icons[1] == null)) {
      // default icon
      defaultAction();
    }
    else {
      if (icons[0] != null) { // small icon
        // Without bytes the image is loaded from its path with the 16 pixel limit, and loadImage
        // also stores it in images[0]; a blank path leaves the label cleared.
        if (icons[0].getBytes() == null) {
          // no contents: load the image from its path
          if ( (icons[0].getAbsoluteFilePath() != null) &&
              (!icons[0].getAbsoluteFilePath().trim().equals("")) ) {
            smallImageLabel.setIcon(loadImage(nameChooser(icons[0]), 16));
          }
        }
        else {
          // initialize image from contents
          smallImageLabel.setIcon(new ImageIcon(icons[0].getBytes()));
          // With bytes the icon is shown and stored as it is, without the size check loadImage
          // applies.
          images[0] = icons[0];
        }

        // The combo box shows an empty entry when there is no file name, otherwise the name in the
        // form nameChooser picks.
        if (icons[0].getFileName() == null) {
          evaluate(smallComboBox, "");
        }
        else {
          evaluate(smallComboBox, nameChooser(icons[0]));
        }
      }
      else { // image doesn't exist
        // Only the label falls back to the default; images[0] is left unchanged.
        if (defaultIcons != null && defaultIcons.length > 0 && defaultIcons[0] != null)
          smallImageLabel.setIcon(new ImageIcon(defaultIcons[0].getBytes()));
        else smallImageLabel.setIcon(null);
      }// if (smallIcon == null)
      if (icons[1] != null) {
        if (icons[1].getBytes() == null) {
            // no contents: load the image from its path
          if ( (icons[1].getAbsoluteFilePath() != null) &&
              (!icons[1].getAbsoluteFilePath().trim().equals("")) ) {
            largeImageLabel.setIcon(loadImage(nameChooser(icons[1]), 32));
          }
        }
         else {
           // initialize image from contents
           largeImageLabel.setIcon(new ImageIcon(icons[1].getBytes()));
           images[1] = icons[1];
         }
         if (icons[1].getFileName() == null) {
           evaluate(largeComboBox, "");
         }
         else {
           evaluate(largeComboBox, nameChooser(icons[1]));
         }
       }
      else { // image doesn't exist
        if (defaultIcons != null && defaultIcons.length > 1 && defaultIcons[1] != null)
          largeImageLabel.setIcon(new ImageIcon(defaultIcons[1].getBytes()));
        else largeImageLabel.setIcon(null);
      }// if (largeIcon == null)
    }
  }

  /**
   * Returns the absolute path in mode 1 or when browsing is accepted, otherwise the plain file
   * name as used inside the archive.
   */
  private String nameChooser(SerializableFile icon) {
    if (madeFrom == 1 || acceptBrowse) return icon.getAbsoluteFilePath();
    else return icon.getFileName();
  }

  /**
   * Button state derived from the current mode and acceptBrowse, without taking a flag from the
   * caller.
   */
  private void setButtonsEnabled() {
    boolean flag = false;
    if (madeFrom == 1 || acceptBrowse) flag = true;
    browseButton1.setEnabled(flag);
    browseButton2.setEnabled(flag);
    setDefaultBtn.setEnabled(flag);
  }

  /**
   * Enables or disables the browse controls; browsing is only accepted
   * when the input is made from an archive file.
   */
  public void setButtonsEnabled(boolean flag) {
    // Any flag is ignored outside mode 2, so calling this in mode 1 disables the buttons that the
    // no-argument version enables there.
    if (madeFrom == 2) acceptBrowse = flag;
    else acceptBrowse = false;
    browseButton1.setEnabled(acceptBrowse);
    browseButton2.setEnabled(acceptBrowse);
    setDefaultBtn.setEnabled(acceptBrowse);
  }

  /**
   * Command strings are matched exactly; any other command is ignored.
   */
  public void actionPerformed(ActionEvent e) {
    String cmd = e.getActionCommand();
    if (cmd.equals("BROWSE_1")) {
      browse1Action();
    }
    else if (cmd.equals("BROWSE_2")) {
      browse2Action();
    }
    else if (cmd.equals("DEFAULT")) {
      defaultAction();
    }
  }

  /**
   * The combo box and label change only when loadImage returns an icon; loadImage shows its own
   * error messages.
   */
  public void browse1Action() {
    String fileName = null;
    ImageIcon icon = null;
    fileName = getSelectedFile();
    if (fileName != null) {
      icon = loadImage(fileName, 16);
      if (icon != null) {
        evaluate(smallComboBox, fileName);
        smallImageLabel.setIcon(icon);
      }
    }
  }

  public void browse2Action() {
    String fileName = null;
    ImageIcon icon = null;
    fileName = getSelectedFile();
    if (fileName != null) {
      icon = loadImage(fileName, 32);
      if (icon != null) {
        evaluate(largeComboBox,fileName);
        largeImageLabel.setIcon(icon);
      }
    }
  }

  /**
   * Loads an image from the archive or from disk and checks its size.
   * @param fileName
   * @param imageSize
   */
  public ImageIcon loadImage(String fileName, int imageSize) {
    // Checked before any reading, so a wrongly named file never opens the archive.
    if (!fileName.endsWith(JPG) && !fileName.endsWith(GIF)) {
      JOptionPane.showMessageDialog(mainFrame, "This file " + fileName + "  " +
          "does not contain an image.\nPlease select image file " +
          "with extension .jpg or .gif.", "Error", JOptionPane.ERROR_MESSAGE);
      return null;
    }
    SerializableFile icon = null;
    // ear archive
    if (archiveFile != null && madeFrom != 1) {
      ZipFile zip = null;
      try {
        zip = new ZipFile(archiveFile);
        ZipEntry entry = null;
        entry = zip.getEntry(fileName.replace(File.separatorChar, '/'));
        if (entry != null) {
          BufferedInputStream in = new BufferedInputStream(zip.getInputStream(entry));
          // The buffer is sized from the entry's recorded uncompressed size.
          byte[] bytes = new byte[(int)entry.getSize()];
          in.read(bytes);
          icon = new SerializableFile();
          icon.setFileName(fileName);
          icon.setBytes(bytes);
        }
        else icon = new SerializableFile(fileName);
      }
      catch(IOException ioe) {
        JOptionPane.showMessageDialog(mainFrame, "An I/O error had occured.\n"
            + ioe.toString(), "Error", JOptionPane.ERROR_MESSAGE);
      }
      finally {
        // Closing the archive also closes any entry stream opened from it.
        if (zip != null) {
          try {
            zip.close();
          }
          catch(IOException ioe) {
          }
        }
      }
    }
    else icon = new SerializableFile(fileName);
    if (icon != null && icon.getBytes() != null) {
      ImageIcon ic = new ImageIcon(icon.getBytes());
      // Either side over the limit rejects the image: a 20x16 image with limit 16 fails on width,
      // while 16x16 passes; on rejection images is left unchanged.
      if (ic.getIconHeight() > imageSize || ic.getIconWidth() > imageSize) {
        JOptionPane.showMessageDialog(mainFrame, "The image in the selected " +
            "file is larger then expected.\nPlease select image with size "
            + imageSize + "x" + imageSize + " pixels.", "Error", JOptionPane.ERROR_MESSAGE);
        return null;
      }
    }

    // Callers pass 16 or 32, so 16 fills the small slot and 32 the large one.
    if (imageSize <= 16) images[0] = icon;
    else images[1] = icon;

    // The slot is already updated even when there are no bytes and null is returned.
    if (icon != null && icon.getBytes() != null) return new ImageIcon(icon.getBytes());
    else return null;
  }

    /**
     * Defaults are shown only when at least two default icons exist; both combo boxes show the
     * empty entry and both slots are cleared, so commitChanges then returns two nulls.
     */
    public void defaultAction() {
      if (defaultIcons != null && defaultIcons.length >= 2) {
        if (defaultIcons[0] != null) smallImageLabel.setIcon(new ImageIcon(defaultIcons[0].getBytes()));
        else smallImageLabel.setIcon(null);
        if (defaultIcons[1] != null) largeImageLabel.setIcon(new ImageIcon(defaultIcons[1].getBytes()));
        else largeImageLabel.setIcon(null);
      }
      else {
        smallImageLabel.setIcon(null);
        largeImageLabel.setIcon(null);
      }

      evaluate(smallComboBox, "");
      evaluate(largeComboBox, "");

      images[0] = null;
      images[1] = null;
    }

  /**
   * Only the first selected path is used; a null array or first entry means nothing was chosen.
   */
  protected String getSelectedFile() {
    String[] files = null;
    files = chooser.showFileDialog(
        GuiSettings.getResourceString("SelectApropriateImageMsg", "Select File"), false, false, false);
    if (files != null && files[0] != null) return files[0];
    return null;
  }

  /**
   * Normalizes the current icons in place and returns the internal array itself, not a copy.
   */
  public SerializableFile[] commitChanges() {
    checkIcons(images);
    return images;
  }

  /**
   * Works on the given array in place, one entry at a time, first filling a missing absolute path
   * and then dropping unusable entries.
   */
  private void checkIcons(SerializableFile[] icons) {
      if (icons != null) {
      for (int i = 0; i < icons.length; i++) {
        if (icons[i] != null && icons[i].getAbsoluteFilePath() == null ) {
          try {
            // A missing path becomes the working directory plus the file name: in "/work" with
            // "a.gif" it is "/work/a.gif".
            icons[i].setAbsoluteFilePath(
              new File(".").getCanonicalPath() + File.separator + icons[i].getFileName());
          }
          catch(IOException ioe) {
            JOptionPane.showMessageDialog(mainFrame, "An I/O error had occured.\n"
                + ioe.toString(), "Error", JOptionPane.ERROR_MESSAGE);
          }
        }
        if (icons[i] != null && icons[i].getFileName() != null &&
            icons[i].getFileName().trim().equals("")) {
          // A blank file name means no icon, so the slot is emptied.
          icons[i] = null;
        }
        if (icons[i] != null && icons[i].getFileName() != null
            && !icons[i].getFileName().endsWith(AdditionalPanelLogical.GIF)
            && !icons[i].getFileName().endsWith(AdditionalPanelLogical.JPG)) {
          // Entries whose names do not end in .gif or .jpg are removed here too.
          icons[i] = null;
        }
      }
    }
  }

  /**
   * @return the trimmed display name, or null if empty
   */
  public String getDisplayName() {
    if (!displayTextField.getText().trim().equals("")) {
      return displayTextField.getText().trim();
    }
    else {
      return null;
    }
  }

  /**
   * @return the trimmed callback handler, or null if empty
   */
  public String getCallbackHandler() {
    if (!callbackHandlerField.getText().trim().equals("")) {
      return callbackHandlerField.getText().trim();
    }
    else {
      return null;
    }
  }

  /**
   * @return the trimmed description, or null if empty
   */
  public String getDescription() {
    if (!descriptionPanel.getText().trim().equals("")) {
      return descriptionPanel.getText().trim();
    }
    else {
      return null;
    }
  }

  public void updateLook_Feel() {
    // Re-applies the current look and feel to this panel and all its child components.
    SwingUtilities.updateComponentTreeUI(this);
  }

  /**
   * Changes only the mode; buttons and enablement stay as they are until setButtonsEnabled or
   * setEnabled is called.
   */
  public void init(int madeFromConstant) {
    madeFrom = madeFromConstant;
  }

  /**
   * Returns 0 when valid and 1 when the callback class cannot be loaded; the check runs only for
   * application clients with a non-empty callback when madeFrom is not 1.
   */
  public int isCorrect() {
    if (this.isAppClient) {
      String callback = callbackHandlerField.getText().trim();
      if (!callback.equals("") && madeFrom != 1) {
        try {
          if (classLoader != null) {
            classLoader.loadClass(callback);
          }
          else {
            // Unlike loadClass, Class.forName also initializes the class it finds.
            Class.forName(callback);
          }
        }
        catch(ClassNotFoundException classNotFound) {
          JOptionPane.showMessageDialog(mainFrame, "Callback class " + callback + " not found."
              + classNotFound.toString(), "Warning", JOptionPane.WARNING_MESSAGE);
          return 1;
        }
        catch(NoClassDefFoundError noClassDefFound) {
          JOptionPane.showMessageDialog(mainFrame, "Callback class " + callback
              + " could not be loaded." + noClassDefFound.toString(), "Warning"
              , JOptionPane.WARNING_MESSAGE);
          return 1;
        }
      }
    }
    return 0;
  }

  /**
   * Leaves the empty entry selected in both combo boxes; initIcons(null) then shows the defaults
   * and clears images through defaultAction.
   */
  public void clear() {
        displayTextField.setText("");
        callbackHandlerField.setText("");
        smallComboBox.removeAllItems();
        largeComboBox.removeAllItems();
        evaluate(smallComboBox, "");
        evaluate(largeComboBox, "");
        initIcons(null);
        descriptionPanel.setText("");
  }

  public void setLoader(ClassLoader loader) {
    classLoader = loader;
  }

  public void commitChange() {
  }

  /**
   * The display name field has its own rule: always disabled in mode 2 outside an EAR, always
   * enabled in modes 0, 3 or 4 inside one, otherwise it follows the flag. For madeFrom 3 with
   * isForEar true, setEnabled(false) leaves only that field enabled.
   */
  public void setEnabled(boolean flag) {
    if (madeFrom == 2 && !isForEar) {
      displayTextField.setEnabled(false);
    } else {
      if ((madeFrom == 3 || madeFrom == 4 || madeFrom == 0)
          && isForEar) {
        displayTextField.setEnabled(true);
      } else {
        displayTextField.setEnabled(flag);
      }
    }
    callbackHandlerField.setEnabled(flag);
    smallComboBox.setEnabled(flag);
    largeComboBox.setEnabled(flag);
    // The browse buttons follow the flag here regardless of acceptBrowse or the mode.
    browseButton1.setEnabled(flag);
    browseButton2.setEnabled(flag);
    setDefaultBtn.setEnabled(flag);
    imagesPanel.setEnabled(flag);
    smallPanel.setEnabled(flag);
    largePanel.setEnabled(flag);
    descriptionPanel.setEnabled(flag);
  }

  public void proccessErrors(ErrorReportObject errObj) {
  }

  public ErrorReportObject getErrorObject() {
    // A new empty object on each call; nothing is recorded in it.
    return new ErrorReportObject();
  }

  public void setApplicationInformationProvider(ApplicationInformationProvider appProvider) {
    this.appProvider = appProvider;
  }

  public ApplicationInformationProvider getApplicationInformationProvider() {
    return this.appProvider;
  }

  /**
   * Sets the title of the description border.
   * @param borderName
   */
  public void setDescriptionBorderName(String borderName) {
    // Same title format as setDescriptor, including the trailing space after a given name.
    if (borderName != null) {
          descriptionPanel.setNewBorder(
              GuiSettings.getResourceString("DescriptionForMsg", "Description for")
              + " " + borderName + " ");
        }
        else {
          descriptionPanel.setNewBorder(
              GuiSettings.getResourceString("DescriptionForMsg", "Description for")
              + " " );
        }
  }

  /**
   * Adds the selected icon files to the mapping panel, if one was set.
   * @return true if a mapping panel is set
   */
  public boolean addAdditionalFile() {
    // Returns true whenever a mapping panel is set, even if no icon was added; the panel must be
    // an AWT Container for the casts below.
    if (mapping != null) {
    if (images != null) {
      // Each icon is added with its file name and its absolute path, and only when both are known.
      if (images[0] != null && images[0].getFileName() != null
          && images[0].getAbsoluteFilePath() != null) {
        mapping.addFile(images[0].getFileName(), images[0].getAbsoluteFilePath());
      }
      if (images[1] != null && images[1].getFileName() != null
          && images[1].getAbsoluteFilePath() != null) {
        mapping.addFile(images[1].getFileName(), images[1].getAbsoluteFilePath());
      }
      ((Component) mapping).repaint();
      ((Container) mapping).validate();
    }
    return true;
    }
    return false;
  }

  /**
   * @param _mapping
   */
  public void enableAddingAdditionalFiles(MappingPanel _mapping) {
    this.mapping = _mapping;
  }

  private void setArchiveFileName(String jarName) {
    // A null name keeps the previous archive and leaves the combo boxes as they are.
    if (jarName == null) return;
    archiveFile = jarName;
    setIconFiles();
  }

  /**
   * Rescans the archive and then reselects and reloads the icons already chosen, so they are read
   * from the new archive.
   */
  public void setArchiveName(String jarName) {
    setArchiveFileName(jarName);
    // the picture labels
    try {
      String point = new File(".").getCanonicalPath() + File.separator;
      String icon = null;
      if (images != null) {
        if (images[0] != null) {
          icon = images[0].getAbsoluteFilePath();
          if (icon != null) {
            // Paths under the working directory are made relative outside mode 1: with "/work/" as
            // the prefix, "/work/icons/a.gif" becomes "icons/a.gif", matching an archive entry
            // name.
            if (icon.startsWith(point) && madeFrom != 1)
              icon = icon.substring(point.length());
          }
          else icon = images[0].getFileName();
          evaluate(smallComboBox, madeFrom == 1 ? images[0].getAbsoluteFilePath()
              : (icon == null) ? images[0].getFileName() : icon);
          // loadImage stores the reloaded icon in images again, replacing the entry read above.
          smallImageLabel.setIcon(loadImage(icon, 16));
        }
        if (images[1] != null) {
          icon = images[1].getAbsoluteFilePath();
          if (icon != null) {
            if (icon.startsWith(point) && madeFrom != 1)
              icon = icon.substring(point.length());
          }
          else icon = images[1].getFileName();
          evaluate(largeComboBox, madeFrom == 1 ? images[1].getAbsoluteFilePath()
              : (icon == null) ? images[1].getFileName() : icon);
          largeImageLabel.setIcon(loadImage(icon, 32));
        }
      }
    }
    catch(IOException ex) {
      JOptionPane.showMessageDialog(mainFrame, "An I/O error had occured.\n"
          + ex.toString(), "Error", JOptionPane.ERROR_MESSAGE);
    }
  }

  public void setCallbackHandler(String callback) {
    callbackHandlerField.setText(callback);
  }
/**
 * Marks whether this panel edits a module inside an EAR archive.
 *
 * @param forEar true if the module is edited inside an EAR archive, false if not.
 */
  public void setForEar(boolean forEar) {
    this.isForEar = forEar;
  }

  /**
   * Null arguments are ignored; removing first keeps a single copy, and adding moves the name to
   * the end of the list before it is selected.
   */
  private void evaluate(JComboBox comboBox, String add) {
    if (add == null || comboBox == null) return;
    doLoad = false;
    comboBox.removeItem(add);
    comboBox.addItem(add);
    comboBox.setSelectedItem(add);
    doLoad = true;
  }

  /**
   * @param e
   */
  public void itemStateChanged(ItemEvent e) {
    // Changes made through evaluate are skipped here.
    if (!doLoad) return;
    Object source = e.getSource();
    int size = 16;
    JLabel current = smallImageLabel;
    if (source != null && source instanceof JComboBox) {
      if ((JComboBox)source == smallComboBox) {
        size = 16;
        current = smallImageLabel;
      }
      else if ((JComboBox)source == largeComboBox) {
        size = 32;
        current = largeImageLabel;
      }
      else return;
      // A non-blank selection is loaded with the size limit for its combo box; a null selection
      // changes nothing.
      String value = (String)((JComboBox)source).getSelectedItem();
      if (value != null && !value.trim().equals("")) {
        ImageIcon icon = loadImage(value, size);
        current.setIcon(icon);
      } else if (value != null && value.trim().equals("")) {
        // A blank selection shows the matching default only when there are exactly two default
        // icons and both are present.
        if (defaultIcons != null && defaultIcons.length == 2
            && defaultIcons[0] != null && defaultIcons[1] != null) {
          current.setIcon(new ImageIcon(defaultIcons[size == 16 ? 0 : 1].getBytes()));
        }
      }
    }
  }
}
