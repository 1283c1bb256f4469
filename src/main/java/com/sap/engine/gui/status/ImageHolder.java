package com.sap.engine.gui.status;

import javax.swing.ImageIcon;

/**
 * The icons that are used by the tool are handled by this class.
 */
public class ImageHolder{

  /*
   * The icon used for display when the task is FINISHED.
   */
  public static ImageIcon FINISHED   = new ImageIcon((ImageHolder.imageHolderClass == null ? (ImageHolder.imageHolderClass = classForName("com.sap.engine.gui.status.ImageHolder")) : ImageHolder.imageHolderClass).getResource("finished.gif"));

  /*
   * The icon used for display when the task is RUNNING.
   */
  public static ImageIcon RUNNING    = new ImageIcon((ImageHolder.imageHolderClass == null ? (ImageHolder.imageHolderClass = classForName("com.sap.engine.gui.status.ImageHolder")) : ImageHolder.imageHolderClass).getResource("running.gif"));

  /*
   * The icon used for display when the task is ERROR.
   */
  public static ImageIcon ERROR    = new ImageIcon((ImageHolder.imageHolderClass == null ? (ImageHolder.imageHolderClass = classForName("com.sap.engine.gui.status.ImageHolder")) : ImageHolder.imageHolderClass).getResource("error.gif"));

  /*
   * The icon used for the button that shows the additional information in mode 
   * when the log is shown.
   */
  public static ImageIcon buttonImage   = new ImageIcon((ImageHolder.imageHolderClass == null ? (ImageHolder.imageHolderClass = classForName("com.sap.engine.gui.status.ImageHolder")) : ImageHolder.imageHolderClass).getResource("info.gif"));
  
  /*
   * The icon used for the button that shows the additional information in mode 
   * when the log is NOT shown.
   */
  public static ImageIcon buttonImageLetter   = new ImageIcon((ImageHolder.imageHolderClass == null ? (ImageHolder.imageHolderClass = classForName("com.sap.engine.gui.status.ImageHolder")) : ImageHolder.imageHolderClass).getResource("info_letter.gif"));

  /**
   * The icons are provided by this method as per the status of the task.
   * Possible status values are described in the interface StatusInfo.
   *
   * @param status The status of the task.
   */
  public static ImageIcon getIcon(int status){
    // Any status other than FINISHED or RUNNING gets the ERROR icon. StatusLinePanel compares the
    // result by identity, so each status must keep returning the same shared instance.
    switch(status){
      case StatusInfo.FINISHED : return FINISHED;
      case StatusInfo.RUNNING  : return RUNNING;
      default : return ERROR;
    }
  }
  
  // Class used to load the icon resources, resolved lazily by name.
  static Class imageHolderClass;
  /**
   * Used inside the icon field initializers, which run in textual order. imageHolderClass has no
   * initializer, so the first icon sets it and the rest reuse it. Resources resolve relative to
   * this package, so the gif files must sit beside the class.
   */
  static Class classForName(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException ex) {
      // Turned into an unchecked error so it can be thrown from a static field initializer, where
      // it surfaces as a class initialization failure.
      throw new NoClassDefFoundError(ex.getMessage());
    }
  }
}
