package com.sap.engine.gui.filechooser;

/**
 * Represents a disk drive in the system.
 */
public class DriveObject
{
  /**
   * Values for the type passed to DriveObject.
   */
  public final static int REMOVABLE = 1;
  public final static int NON_REMOVABLE = 2;

  /**
   * The name of the drive.
   */
  protected String drvName;

  /**
   * The type of the drive.
   */
  protected int drvType;
 
  public DriveObject(String name, int type)
  {
    drvName = name;
    drvType = type;
  }

  /**
   * @return The name of the drive.
   */
  public String getName()
  {
    return drvName;
  }

  /**
   * @return The type of the drive.
   */
  public int getType()
  {
    return drvType;
  }

  /**
   * Returns the name so the drive shows as its name in lists and combo boxes.
   */
  public String toString() {
    return drvName;
  }
}
