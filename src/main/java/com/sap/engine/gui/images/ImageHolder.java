/*
 * Loads a fixed set of GIF images into public static Icon fields once, when the class is first
 * initialized, so other code can read them directly without loading anything. All loading happens
 * in one try block, in a fixed order. An out-of-memory error ends the JVM. Any other failure is
 * printed, and the remaining fields stay null.
 */
package com.sap.engine.gui.images;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * Contains loaded images
 */
public class ImageHolder {

  /**
   * These fields are assigned only by the static block below; a field whose load step is never
   * reached keeps its default null.
   */
  public static Icon addIcon;
  public static Icon noIcon;
  public static Icon fileIcon;
  public static Icon folderIcon;
  public static Icon newFolderIcon;
  public static Icon upFolderIcon;
  public static Icon exitIcon;
  public static Icon cancelIcon;
  public static Icon upArrowIcon;
  public static Icon leftArrowIcon;
  public static Icon rightArrowIcon;
  public static Icon removeIcon;
  public static Icon downArrowIcon;
  public static Icon okIcon;
  public static Icon newItemIcon;
  public static Icon infoIcon;
  public static Icon updateIcon;
  public static Icon openIcon;
  public static Icon dirMapIcon;
  public static Icon fileMapIcon;
  public static Icon fileMapDeselectIcon;
  public static Icon classFileDeselectIcon;
  public static Icon homeIcon;
  public static Icon floppyIcon;
  public static Icon hardDriveIcon;
  public static Icon classFileIcon;
  public static Icon projectIcon;
  public static Icon lastIcon;
  public static Icon favourites;
  public static Icon favouritesManagment;
  public static Icon userDirIcon;
  public static Icon additionalButtonIcon;
  public static Icon archiveIcon;
  public static Icon dlpFile;
  public static Icon xmlFile;
  public static Icon manifestFile;

  static {
	  // The assignments run top to bottom inside one try, and that order differs from the field
	  // order above. The first step that throws skips every later one. For example, if loading
	  // "folder.gif" fails, noIcon, exitIcon, cancelIcon and fileIcon are set, but folderIcon
	  // through manifestFile, including addIcon, stay null.
	  try {
	    // Each name is resolved by Class.getResource relative to this class's package, so every
	    // GIF must sit beside ImageHolder on the classpath.
	    noIcon = new ImageIcon(ImageHolder.class.getResource("no.gif"));
	    exitIcon = new ImageIcon(ImageHolder.class.getResource("exit.gif"));
	    cancelIcon = new ImageIcon(ImageHolder.class.getResource("cancel.gif"));
	    fileIcon = new ImageIcon(ImageHolder.class.getResource("afile.gif"));
	    folderIcon = new ImageIcon(ImageHolder.class.getResource("folder.gif"));
	    newFolderIcon = new ImageIcon(ImageHolder.class.getResource("newFolder.gif"));
	    upFolderIcon = new ImageIcon(ImageHolder.class.getResource("upFolder.gif"));
	    upArrowIcon = new ImageIcon(ImageHolder.class.getResource("uparrow.gif"));
	    leftArrowIcon = new ImageIcon(ImageHolder.class.getResource("leftarrow.gif"));
	    rightArrowIcon = new ImageIcon(ImageHolder.class.getResource("rightarrow.gif"));
	    removeIcon = new ImageIcon(ImageHolder.class.getResource("remove.gif"));
	    downArrowIcon = new ImageIcon(ImageHolder.class.getResource("downarrow.gif"));
	    okIcon = new ImageIcon(ImageHolder.class.getResource("ok.gif"));
	    newItemIcon = new ImageIcon(ImageHolder.class.getResource("new.gif"));
	    addIcon = new ImageIcon(ImageHolder.class.getResource("add.gif"));
	    infoIcon = new ImageIcon(ImageHolder.class.getResource("info.gif"));
	    updateIcon = new ImageIcon(ImageHolder.class.getResource("update.gif"));
	    openIcon = new ImageIcon(ImageHolder.class.getResource("open.gif"));
	    dirMapIcon = new ImageIcon(ImageHolder.class.getResource("mapDirectory.gif"));
	    fileMapIcon = new ImageIcon(ImageHolder.class.getResource("files.gif"));
	    fileMapDeselectIcon = new ImageIcon(ImageHolder.class.getResource("file_desselect.gif"));
	    classFileIcon = new ImageIcon(ImageHolder.class.getResource("beansclass.gif"));
	    homeIcon = new ImageIcon(ImageHolder.class.getResource("home.gif"));
	    projectIcon = new ImageIcon(ImageHolder.class.getResource("deploy.gif"));
	    lastIcon = new ImageIcon(ImageHolder.class.getResource("lastDir.gif"));
	    favourites = new ImageIcon(ImageHolder.class.getResource("favourites.gif"));
	    favouritesManagment = new ImageIcon(ImageHolder.class.getResource("favourites_managment.gif"));
	    floppyIcon = new ImageIcon(ImageHolder.class.getResource("floppyDrive.gif"));
	    hardDriveIcon = new ImageIcon(ImageHolder.class.getResource("hardDrive.gif"));
	    classFileDeselectIcon = new ImageIcon(ImageHolder.class.getResource("beansclasslight.gif"));
	    // userDirIcon and additionalButtonIcon both load "client.gif" but get two separate
	    // ImageIcon objects.
	    userDirIcon = new ImageIcon(ImageHolder.class.getResource("client.gif"));
	    additionalButtonIcon= new ImageIcon(ImageHolder.class.getResource("client.gif"));
	    archiveIcon = new ImageIcon(ImageHolder.class.getResource("archiveIcon.gif"));
	    dlpFile = new ImageIcon(ImageHolder.class.getResource("filedlp.gif"));
	    xmlFile = new ImageIcon(ImageHolder.class.getResource("filexml.gif"));
	    manifestFile = new ImageIcon(ImageHolder.class.getResource("manifest.gif"));
	    
	  } catch(OutOfMemoryError oome) {
	    // Out of memory during loading is treated as fatal: a message goes to standard output and
	    // the JVM exits with status 666.
	    System.out.println("Out of Memory Error! Please increase the memory of VM " +
	                       "or reconfigure the server. ");
	    System.exit(666);
	  }
	  catch(Throwable t){
		  // Any other throwable is only printed, so class initialization still completes and
		  // callers see null fields rather than an exception.
		  t.printStackTrace();
	  }
  } //static
}
