/*
 * A Swing panel that edits a module's display name, description, optional callback handler class
 * and two icons: a small one capped at 16 pixels and a large one capped at 32. Icons come from
 * SerializableFile arrays given to setDescriptor, from files picked in a chooser, or, when
 * madeFrom is 2 and an archive is known, from .gif and .jpg entries of that zip, which are listed
 * in the two combo boxes. Chosen names go through loadImage, which reads the bytes, checks the
 * size and records the result in the shared images array. commitChanges returns that array and
 * addAdditionalFile passes it to a mapping panel. The doLoad flag keeps combo box updates made by
 * code from re-running itemStateChanged.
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
import java.io.ByteArrayOutputStream;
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

public class AdditionalPanelLogical extends AdditionalPanel implements MadeFromConstants
{
    /**
     * Extensions accepted for icons; the check is case sensitive and is used by the chooser
     * filter, setIconFiles, loadImage and checkIcons.
     */
    public static final String GIF   = ".gif";
    public static final String JPG   = ".jpg";
    protected SFileChooser     chooser      = null;
    /**
     * Selects behaviour by value: 1 enables browsing and uses absolute paths, 2 lists and reads
     * icons from the archive, and 3 disables the panel in init.
     */
    protected int   madeFrom;
    /**
     * Used by isCorrect to resolve the callback class; when null, Class.forName is used instead.
     */
    protected ClassLoader classLoader = null;

    /**
     * Index 0 is the small default icon and index 1 the large one; they are shown when no icon is
     * chosen.
     */
    private SerializableFile[] defaultIcons = null;
    /**
     * Current small (0) and large (1) icon; filled by initIcons and loadImage, and cleared by
     * defaultAction.
     */
    private SerializableFile[] images  = new SerializableFile[2];
    /**
     * Zip path used by setIconFiles and loadImage; set only with a non-null name, so it is never
     * reset to null.
     */
    private String archiveFile = null;
    private ApplicationInformationProvider appProvider;
    private MappingPanel mapping = null;
    /**
     * Changes which rule setEnabled applies to the display name field.
     */
    private boolean isForEar = false;
    /**
     * False only while evaluate changes a combo box, so itemStateChanged skips those events.
     */
    private boolean doLoad = true;
    
    /**
     * Can become true only when madeFrom is 2 and setButtonsEnabled(true) is called.
     */
    private boolean acceptBrowse = false;

    /**
     * Takes no default icons and no border name; the browse and default buttons are enabled only
     * when madeFrom is 1.
     */
    public AdditionalPanelLogical(Frame mainFrame, int _madeFrom)
    {
        super();
        this.mainFrame = mainFrame;
        this.madeFrom = _madeFrom;
        setButtonsEnabled();
    }

    /**
     * For panels that are not app clients, the callback label and field are removed from the
     * layout, but the field objects remain, so getCallbackHandler and setCallbackHandler still
     * work on them.
     */
    public AdditionalPanelLogical(Frame mainFrame1, SerializableFile[] defaultIcons,
                                  String borderName, boolean smoller, boolean appClient, int made)
    {
        super(smoller, appClient);
        init(mainFrame1, defaultIcons, borderName, made);
        setButtonsEnabled();
        if(!appClient)
        {
            remove(callbackHandlerLabel);
            remove(callbackHandlerField);
            repaint();
        }
    }

    /**
     * Sets the description border from a resource string, then sets up the shared file chooser.
     */
    private void init(final Frame _mainFrame1, final SerializableFile[] _defaultIcons,
                         final String _borderName, final int _madeFrom)
    {
        defaultIcons  = _defaultIcons;
        mainFrame = _mainFrame1;
        this.madeFrom = _madeFrom;

        if (_borderName != null)
        {
            descriptionPanel.setNewBorder(
                GuiSettings.getResourceString("DescriptionForMsg", "Description for") + ' ' + _borderName);
        }
        else
        {
            descriptionPanel.setNewBorder(
                GuiSettings.getResourceString("DescriptionForMsg", "Description for") + ' ');
        }
        chooser = SFileChooser.getInstance((JFrame)mainFrame);
        // One filter string joins both extensions with File.pathSeparator.
        chooser.setFilters(new String[] {JPG + File.pathSeparator + GIF});
        LookAndFeelHandler.add(chooser);

        // The constructor then calls setButtonsEnabled, which overrides the button state set here.
        if (madeFrom == 3) setEnabled(false);
        else setEnabled(true);
    }
    
    /**
     * Does nothing unless an archive is known and madeFrom is 2; otherwise it refills both combos
     * with every .gif or .jpg entry name in the zip.
     */
    private void setIconFiles()
    {
        if ((archiveFile == null) || (madeFrom != 2)) return;
            
        smallComboBox.removeAllItems();
        largeComboBox.removeAllItems();
        
        ZipFile zip = null;
        try
        {
            
            zip = new ZipFile(archiveFile);
            Enumeration enumeration = zip.entries();
            ZipEntry entry = null;
            
            // evaluate selects each name as it is added, so the last matching entry ends up
            // selected until the finally block runs.
            while( (enumeration != null) && (enumeration.hasMoreElements()) )
            {
                entry = (ZipEntry)enumeration.nextElement();
                
                if( (entry != null) && (entry.getName() != null) && ( (entry.getName().endsWith(GIF)) || (entry.getName().endsWith(JPG)) ) )
                {
                    evaluate(smallComboBox, entry.getName());
                    evaluate(largeComboBox, entry.getName());
                }//end if
            }//end while
        }
        catch(IOException ioe)
        {
            JOptionPane.showMessageDialog(mainFrame,
                "An I/O error had occured.\n" + ioe.toString(),
                "Error", JOptionPane.ERROR_MESSAGE);
        }
        finally
        {
            // Runs on success and on an I/O error: it clears the selection and appends a blank
            // item, so "no icon" can always be picked.
            smallComboBox.setSelectedIndex(-1);
            smallComboBox.addItem("");
            largeComboBox.setSelectedIndex(-1);
            largeComboBox.addItem("");
            if (zip != null)
            {
                try { zip.close(); } catch (IOException e) { }
            }
        }//end try/catch
    }

    /**
     * The order matters: setArchiveFileName may empty and refill the combos, so initIcons must run
     * afterwards or the icons it selects would be removed.
     */
    public void setDescriptor(SerializableFile[] icons, String description, String displayName, String borderName, String jarName)
    {   
        smallImageLabel.setIcon(null);
        largeImageLabel.setIcon(null);
        
        setArchiveFileName(jarName);
        initIcons(icons);
        this.descriptionPanel.setText(description);
        this.displayTextField.setText(displayName);

        if (borderName != null)
        {
            descriptionPanel.setNewBorder(
                GuiSettings.getResourceString("DescriptionForMsg", "Description for") + ' ' + borderName + ' ');
        }
        else
        {
            descriptionPanel.setNewBorder(
                GuiSettings.getResourceString("DescriptionForMsg", "Description for") + ' ');
        }
        setButtonsEnabled();
    }
    
    /**
     * Same as the five-argument form, and also fills the callback handler field.
     */
    public void setDescriptor(SerializableFile[] icons, String description, String displayName, String borderName, String jarName, String callbackHandler)
    {
        setDescriptor(icons, description, displayName, borderName, jarName);
        callbackHandlerField.setText(callbackHandler);
    }

    /**
     * checkIcons first fills in missing absolute paths and drops entries whose names are blank or
     * lack .gif/.jpg. If fewer than two slots remain set, defaultAction shows the defaults and
     * clears images. For each slot, stored bytes are shown directly and kept in images. Otherwise
     * a non-blank path is loaded through loadImage, which also stores the result in images.
     */
    private void initIcons(SerializableFile[] icons)
    {
        checkIcons(icons);
        if ( (icons == null) || (icons.length < 2) ||
               ((icons[0] == null) && (icons[1] == null)) )
        {
            defaultAction();
            return;
        }

        if (icons[0] != null)
        {
            if (icons[0].getBytes() != null)
            {
                smallImageLabel.setIcon(new ImageIcon(icons[0].getBytes()));
                images[0] = icons[0];
            }
            else if ((icons[0].getAbsoluteFilePath() != null) && (! icons[0].getAbsoluteFilePath().trim().equals("")))
            {                 
                smallImageLabel.setIcon(loadImage(nameChooser(icons[0]), 16));
            }
            
            // With no file name, the blank item is selected instead.
            if(icons[0].getFileName() == null)
            {
                evaluate(smallComboBox, "");                
            }
            else
            {
                evaluate(smallComboBox, nameChooser(icons[0]));
            }//end if
        }
        else
        {
            // A null slot only shows the default icon; images[0] is not changed here.
            if ((defaultIcons != null) && (defaultIcons.length > 0) &&
                 (defaultIcons[0] != null))
            {
                smallImageLabel.setIcon(new ImageIcon(defaultIcons[0].getBytes()));
            }
            else
            {
                smallImageLabel.setIcon(null);
            }//end if
        }//end if
        
        if (icons[1] != null)
        {
            if (icons[1].getBytes() != null)
            {
                largeImageLabel.setIcon(new ImageIcon(icons[1].getBytes()));
                images[1] = icons[1];
            }
            else if ((icons[1].getAbsoluteFilePath() != null) && (! icons[1].getAbsoluteFilePath().trim().equals("")))
            {                 
                largeImageLabel.setIcon(loadImage(nameChooser(icons[1]), 32));
            }//end if
            
            if(icons[1].getFileName() == null)
            {
                evaluate(largeComboBox, "");
            }
            else
            {
                evaluate(largeComboBox, nameChooser(icons[1]));
            }//end if
        }
        else
        {
            if ((defaultIcons != null) && (defaultIcons.length > 1) &&
                 (defaultIcons[1] != null))
            {
                largeImageLabel.setIcon(new ImageIcon(defaultIcons[1].getBytes()));
            }
            else
            {
                largeImageLabel.setIcon(null);
            }//end if
        }//end if
    }
    
    /**
     * Gives the absolute path when browsing is allowed, otherwise the bare file name, which
     * loadImage then looks up as a zip entry.
     */
    private String nameChooser(SerializableFile icon)
    {
        if ((madeFrom == 1) ||
            (acceptBrowse))
        {
            return icon.getAbsoluteFilePath();
        }
        else
        {
            return icon.getFileName();
        }//end if
    }
    
    /**
     * Uses the same condition as nameChooser, so the buttons are active exactly when names are
     * treated as absolute paths.
     */
    private void setButtonsEnabled()
    {
        boolean flag = false;
        if ((madeFrom == 1) ||
            (acceptBrowse)) 
        {
            flag = true;
        }//end if
        browseButton1.setEnabled(flag);
        browseButton2.setEnabled(flag);
        setDefaultBtn.setEnabled(flag);
    }

    /**
     * The flag is honoured only when madeFrom is 2; for example, with madeFrom 1 and flag true,
     * acceptBrowse becomes false and all three buttons are disabled.
     */
    public void setButtonsEnabled(boolean flag)
    {
        if (madeFrom == 2) acceptBrowse = flag;
        else acceptBrowse = false;
        browseButton1.setEnabled(acceptBrowse);
        browseButton2.setEnabled(acceptBrowse);
        setDefaultBtn.setEnabled(acceptBrowse);
    }

    /**
     * Unknown commands are ignored.
     */
    public void actionPerformed(ActionEvent e)
    {
        String cmd = e.getActionCommand();
        if      (cmd.equals("BROWSE_1"))  browse1Action();
        else if (cmd.equals("BROWSE_2"))  browse2Action();
        else if (cmd.equals("DEFAULT") )  defaultAction();
    }

    /**
     * The combo and label change only when loadImage returns an icon; a null result means an error
     * dialog was already shown or no bytes were found.
     */
    public void browse1Action()
    {
        String fileName = null;
        ImageIcon icon = null;

        fileName = getSelectedFile();
        if (fileName != null)
        {
            icon = loadImage(fileName, 16);
            if (icon != null)
            {
                evaluate(smallComboBox, fileName);
                smallImageLabel.setIcon(icon);
            }
        }
    }

    public void browse2Action()
    {
        String fileName = null;
        ImageIcon icon = null;

        fileName = getSelectedFile();
        if (fileName != null)
        {
            icon = loadImage(fileName, 32);
            if (icon != null)
            {
                evaluate(largeComboBox, fileName);
                largeImageLabel.setIcon(icon);
            }
        }
    }

    /**
     * Rejects names that do not end in .jpg or .gif. With an archive and madeFrom other than 1,
     * the name is looked up as a zip entry and its bytes are read in full. When there is no such
     * entry, or there is no archive, a SerializableFile is built from the name. An image wider or
     * taller than imageSize is rejected without changing images. Otherwise the result is stored in
     * the slot for its size and returned as an ImageIcon, or null if it has no bytes.
     */
    public ImageIcon loadImage(String fileName, int imageSize)
    {
        if( (fileName.endsWith(JPG) == false) && (fileName.endsWith(GIF) == false) )
        {
            JOptionPane.showMessageDialog(mainFrame,
                "This file " + fileName + "  " +
                "does not contain an image.\n" +
                "Please select image file with extension " + JPG + " or " + GIF + ".",
                "Error", JOptionPane.ERROR_MESSAGE);
            return null;
        }//end if

        SerializableFile icon = null;

        if( (archiveFile != null) && (madeFrom != 1) )
        {
            ZipFile zip = null;
            try
            {
                zip = new ZipFile(archiveFile);
                ZipEntry entry = null;
                // Zip entry names use '/', so a name such as icons\a.gif on Windows is looked up
                // as icons/a.gif.
                entry = zip.getEntry(fileName.replace(File.separatorChar,'/'));

                if(entry != null)
                {
                    BufferedInputStream in = new BufferedInputStream(zip.getInputStream(entry));
                    // Read until the end of the entry, since a single read may return fewer bytes.
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    byte[] buf = new byte[4096];
                    int n;
                    while ((n = in.read(buf)) != -1)
                    {
                        out.write(buf, 0, n);
                    }
                    byte[] bytes = out.toByteArray();
                    icon = new SerializableFile();
                    icon.setFileName(fileName);
                    icon.setBytes(bytes);
                }
                else
                {
                    icon = new SerializableFile(fileName);
                }//end if
            }
            catch(IOException ioe)
            {
                JOptionPane.showMessageDialog(mainFrame,
                    "An I/O error had occured.\n" + ioe.toString(),
                    "Error", JOptionPane.ERROR_MESSAGE);
            }
            finally
            {
                // Closing the archive also closes the entry stream read from it.
                if (zip != null)
                {
                    try { zip.close(); } catch (IOException e) { }
                }
            }//end try/catch
        }
        else
        {
            icon = new SerializableFile(fileName);
        }//end if

        if((icon != null) && (icon.getBytes() != null))
        {
          ImageIcon ic = new ImageIcon(icon.getBytes());
          // Either dimension counts: a 20x16 image fails the 16-pixel limit because 20 > 16.
          if ( (ic.getIconHeight() > imageSize) ||
                 (ic.getIconWidth() > imageSize) )

          {
              JOptionPane.showMessageDialog(mainFrame,
                  "The image in the selected file is larger then expected.\n" +
                  "Please select image with size " + imageSize + 'x' + imageSize + " pixels.",
                  "Error", JOptionPane.ERROR_MESSAGE);
              return null;
          }//end if
      }//end if

        // Sizes up to 16 go to the small slot and larger ones to the large slot; this is stored
        // even when the icon has no bytes.
        if(imageSize <= 16) images[0] = icon;
        else                images[1] = icon;

        if ((icon != null) && (icon.getBytes() != null))
        {
            return new ImageIcon(icon.getBytes());
        }
        else
        {
            return null;
        }//end if
    }

    /**
     * Defaults are used only when at least two are given, otherwise both labels are cleared. Both
     * combos select the blank item and images is emptied, so commitChanges then returns no icons.
     */
    public void defaultAction()
    {
        if ( (defaultIcons == null) || (defaultIcons.length < 2) )
        {
            smallImageLabel.setIcon(null);
            largeImageLabel.setIcon(null);
        }
        else
        {
            if (defaultIcons[0] != null)
            {
                smallImageLabel.setIcon(new ImageIcon(defaultIcons[0].getBytes()));
            }
            else
            {
                smallImageLabel.setIcon(null);
            }

            if (defaultIcons[1] != null)
            {
                largeImageLabel.setIcon(new ImageIcon(defaultIcons[1].getBytes()));
            }
            else
            {
                largeImageLabel.setIcon(null);
            }//end if
        }//end if

        evaluate(smallComboBox, "");
        evaluate(largeComboBox, "");
        images[0] = null;
        images[1] = null;
    }

    /**
     * Returns the first path picked in the chooser, or null when the dialog returns nothing.
     */
    protected String getSelectedFile()
    {
        String files[] = null;

        files = chooser.showFileDialog(
            GuiSettings.getResourceString("SelectApropriateImageMsg", "Select File"), false, false, false);

        if ((files != null) && (files[0] != null)) return files[0];
        return null;
    }

    /**
     * Returns the same array object that the panel keeps, after checkIcons has cleaned it in
     * place.
     */
    public SerializableFile[] commitChanges()
    {
        checkIcons(images);
        return images;
    }

    /**
     * Changes the array in place. A missing absolute path becomes the working directory, plus
     * File.separator, plus the file name; for example /work and small.gif give /work/small.gif.
     * Entries whose names are blank or do not end in .gif/.jpg are set to null. Entries with a
     * null name are kept.
     */
    private void checkIcons(SerializableFile[] icons)
    {
        if(icons != null)
        {
            for(int i = 0;i < icons.length;i++)
            {
                if(icons[i] != null)
                {
                    if(icons[i].getAbsoluteFilePath() == null)
                    {
                        try
                        {
                            icons[i].setAbsoluteFilePath(
                                new File(".").getCanonicalPath() + File.separator + icons[i].getFileName());                        
                            
                        }
                        catch(IOException ioe)
                        {
                            JOptionPane.showMessageDialog(mainFrame,
                                "An I/O error had occured.\n" + ioe.toString(),
                                "Error", JOptionPane.ERROR_MESSAGE);
                        }//end try/catch
                    }//end if
                    
                    if( (icons[i].getFileName() != null) && (icons[i].getFileName().trim().equals("")) )
                    {
                        icons[i] = null;
                    }//end if

                    if( (icons[i] != null) && (icons[i].getFileName() != null) && 
                        ( (( (icons[i].getFileName().endsWith(GIF)) == false) &&
                        ( (icons[i].getFileName().endsWith(JPG)) == false)) ) )
                    {
                        icons[i] = null;
                    }//end if                    
                }//end if
            }//end for
        }//end if
    }

    /**
     * Each of these getters returns the trimmed text, or null when the field is blank.
     */
    public String getDisplayName()
    {
        if (! displayTextField.getText().trim().equals("")) return displayTextField.getText().trim();
        else return null;
    }

    public String getCallbackHandler()
    {
        if (! callbackHandlerField.getText().trim().equals("")) return callbackHandlerField.getText().trim();
        else return null;
    }

    public String getDescription()
    {
        if (! descriptionPanel.getText().trim().equals("")) return descriptionPanel.getText().trim();
        else return null;
    }
    
    public void updateLook_Feel()
    {
         SwingUtilities.updateComponentTreeUI(this);
    }

    /**
     * Only changes madeFrom; the button and field states are not refreshed here.
     */
    public void init(int madeFromConstant)
    {
        madeFrom = madeFromConstant;
    }

    /**
     * Checks only app clients with a non-blank callback and madeFrom other than 1. The class is
     * resolved through classLoader when set; failing to find or define it shows a warning and
     * returns HAS_WARNINGS. HAS_ERRORS is never returned.
     */
    public int isCorrect()
    {
        if(isAppClient)
        {
            String callback = callbackHandlerField.getText().trim();
            if ( (! callback.equals("")) && (madeFrom != 1) )
            {
                try
                {
                    if (classLoader != null) classLoader.loadClass(callback);
                    else Class.forName(callback);
                }
                catch(ClassNotFoundException classNotFound)
                {
                    JOptionPane.showMessageDialog(mainFrame,
                        "Callback class " + callback + " not found." + classNotFound.toString(),
                        "Warning", JOptionPane.WARNING_MESSAGE);
                    return HAS_WARNINGS;
                }
                catch(NoClassDefFoundError noClassDefFound)
                {
                    JOptionPane.showMessageDialog(mainFrame,
                        "Callback class " + callback + " could not be loaded." + noClassDefFound.toString(),
                        "Warning", JOptionPane.WARNING_MESSAGE);
                    return HAS_WARNINGS;
                }//end try/catch
            }//end if        
        }//end if             
        
        return PANEL_OK;
    }

    /**
     * The combos end up holding only the blank item, and initIcons(null) falls back to the
     * defaults and clears images.
     */
    public void clear()
    {
        displayTextField.setText("");
        callbackHandlerField.setText(""); 
        smallComboBox.removeAllItems();
        largeComboBox.removeAllItems();
        evaluate(smallComboBox, "");
        evaluate(largeComboBox, "");
        initIcons(null);
        descriptionPanel.setText("");
    }

    public void setLoader(ClassLoader loader)
    {
        this.classLoader = loader;
    }

    /**
     * Does nothing; the icon data is taken through commitChanges instead.
     */
    public void commitChange()
    {
    }
    
    /**
     * The display field has its own rule. With madeFrom 2 and not for an EAR it is always
     * disabled. With madeFrom 3, 4 or 0 for an EAR it is always enabled. Otherwise it follows
     * flag. Every other control follows flag, which overrides the browse button state from
     * setButtonsEnabled. Example: madeFrom 2, not for an EAR, flag true gives a disabled display
     * field and all else enabled.
     */
    public void setEnabled(boolean flag)
    {
        if ( (madeFrom == 2) && (! isForEar) ) displayTextField.setEnabled(false);
        else if ( (   (madeFrom == 3) || 
                      (madeFrom == 4) ||
                      (madeFrom == 0)   ) && isForEar ) displayTextField.setEnabled(true);
        else displayTextField.setEnabled(flag);
        callbackHandlerField.setEnabled(flag);
        smallComboBox.setEnabled(flag);
        largeComboBox.setEnabled(flag);
        browseButton1.setEnabled(flag);
        browseButton2.setEnabled(flag);
        setDefaultBtn.setEnabled(flag);
        imagesPanel.setEnabled(flag);
        smallPanel.setEnabled(flag);
        largePanel.setEnabled(flag);
        descriptionPanel.setEnabled(flag);
    }
    
    /**
     * Errors are not processed, and getErrorObject returns a new empty object on each call.
     */
    public void proccessErrors(ErrorReportObject errObj)
    {   
    }
    
    public ErrorReportObject getErrorObject()
    {        
        return new ErrorReportObject();
    }
    
    public void setApplicationInformationProvider(ApplicationInformationProvider appProvider)
    {   
        this.appProvider = appProvider;
    }
    
    public ApplicationInformationProvider getApplicationInformationProvider()
    {
        return appProvider;
    }  
    
    public void setDescriptionBorderName(String borderName)
    {
        if (borderName != null)
        {
            descriptionPanel.setNewBorder(
                GuiSettings.getResourceString("DescriptionForMsg", "Description for") + ' ' + borderName + ' ');
        }
        else
        {
            descriptionPanel.setNewBorder(
                GuiSettings.getResourceString("DescriptionForMsg", "Description for") + ' ');
        }

    }
    
    /**
     * Returns false when no mapping panel is set; otherwise adds each icon that has both a name
     * and an absolute path, and returns true even if nothing was added.
     */
    public boolean addAdditionalFile()
    {
        if(mapping != null)
        {
            if(images != null)
            {
                if( (images[0] != null) && (images[0].getFileName() != null) &&
                    (images[0].getAbsoluteFilePath() != null) )
                {
                    mapping.addFile(images[0].getFileName(), images[0].getAbsoluteFilePath());                    
                }//end if
                
                if( (images[1] != null) && (images[1].getFileName() != null) &&
                    (images[1].getAbsoluteFilePath() != null))
                {
                    mapping.addFile(images[1].getFileName(), images[1].getAbsoluteFilePath());
                }//end if
                
                ((Component) mapping).repaint();
                ((Container) mapping).validate();
            }//end if
            
            return true;
        }//end if
        
        return false;
    }//end addAdditionalFile
    
    public void enableAddingAdditionalFiles(MappingPanel _mapping)
    {
        this.mapping = _mapping;     
    }//end enableAddingAdditionalFiles
    
    /**
     * A null name is ignored, so the previous archive stays in use.
     */
    private void setArchiveFileName(String jarName)
    {
        if(jarName == null) return;
        
        this.archiveFile = jarName;
        setIconFiles();
    }//end setArchiveFileName
    
    /**
     * Points the panel at a new archive, refills the combos, then re-resolves the current images
     * against it. When madeFrom is not 1, an absolute path under the working directory is cut to a
     * relative name. For example, /work/icons/a.gif with working directory /work becomes
     * icons/a.gif, the entry name loadImage looks up. When madeFrom is 1, the combo shows the
     * absolute path.
     */
    public void setArchiveName(String jarName)
    {
        setArchiveFileName(jarName);
        
        try
        {        
            String point = new File(".").getCanonicalPath() + File.separator;
            String icon = null;
            
            if(images != null)
            {
                if(images[0] != null)
                {
                    icon = images[0].getAbsoluteFilePath();
                    if(icon != null)
                    {
                        if( (icon.startsWith(point)) && (madeFrom != 1) )
                        {
                            icon = icon.substring(point.length());
                        }//end if
                    }
                    else
                    {
                        icon = images[0].getFileName();
                    }//end if
                                        
                    evaluate(smallComboBox,
                       ((madeFrom == 1) ? (images[0].getAbsoluteFilePath()) :
                        ((icon == null) ? images[0].getFileName() : icon)));

                    // loadImage also stores its result in images[0], replacing the entry read
                    // above.
                    smallImageLabel.setIcon(loadImage(icon, 16));
                }//end if
    

                if(images[1] != null)
                {
                    icon = images[1].getAbsoluteFilePath();
                    if(icon != null)
                    {
                        if( (icon.startsWith(point)) && (madeFrom != 1) )
                        {
                            icon = icon.substring(point.length());                        
                        }//end if
                    }
                    else
                    {
                        icon = images[1].getFileName();
                    }//end if
                                            
                    evaluate(largeComboBox,
                        (madeFrom == 1 ? images[1].getAbsoluteFilePath() :
                        ((icon == null) ? images[1].getFileName() : icon)));

                    largeImageLabel.setIcon(loadImage(icon, 32));
                }//end if                
            }
        }
        catch(IOException ex)
        {
            JOptionPane.showMessageDialog(mainFrame,
                "An I/O error had occured.\n" + ex.toString(),
                "Error", JOptionPane.ERROR_MESSAGE);
        }
    }//end setArchiveName
    
    public void setCallbackHandler(String callback)
    {
        this.callbackHandlerField.setText(callback);
    }//end setCallbackHandler
    
    public void setForEar(boolean forEar) { this.isForEar = forEar; }
    
    /**
     * Removing the item before adding it avoids duplicates and moves it to the end. Null values or
     * combos are ignored.
     */
    private void evaluate(JComboBox comboBox, String add)
    {
        if ((add == null) || (comboBox == null))  return;
        // suppress itemStateChanged while the combo box is being updated
        doLoad = false;
        comboBox.removeItem(add);
        comboBox.addItem(add);
        comboBox.setSelectedItem(add);
        doLoad = true;
    }
    
    /**
     * Reacts only to the small and large combos. A non-blank selection is loaded with a 16- or
     * 32-pixel limit, which also updates images. A blank selection shows the matching default icon
     * only when exactly two non-null defaults exist.
     */
    public void itemStateChanged(ItemEvent e)
    {
        if (! doLoad) return;
        
        Object source = e.getSource();
        int size = 16;
        JLabel current = smallImageLabel;

        if ( (source == null) || (! (source instanceof JComboBox)) ) return;
        else
        {
            if ( (JComboBox)source == smallComboBox )
            {
                size = 16;
                current = smallImageLabel;
            }
            else if ( (JComboBox)source == largeComboBox )
            {
                size = 32;
                current = largeImageLabel;
            }
            else return;
        }
        
        String value = (String)((JComboBox)source).getSelectedItem();
                
        if ( (value != null) && (! value.trim().equals("")) )
        {
            ImageIcon icon = loadImage(value, size);
            current.setIcon(icon);
        }
        else if ((value != null) && (value.trim().equals("")) && 
                 (defaultIcons != null) && (defaultIcons.length == 2) && (defaultIcons[0] != null) && (defaultIcons[1] != null))
        {
            // The size tells which default to use: 16 takes index 0, and 32 takes index 1.
            current.setIcon(new ImageIcon(defaultIcons[(size == 16) ? 0 : 1].getBytes()));
        }
    }
}
