/*
 * Names a drive root together with its kind, which is one of the three constants. equals and
 * hashCode use only the name, so two drives with the same root but different types count as equal.
 */
package com.sap.engine.services.deploy.gui.sfilechooser;

public class DriveObject
{
      public static final int REMOVABLE_FLOPPY = 1;
      public static final int NON_REMOVABLE = 2;
      public static final int REMOVABLE_CD_OR_DVD = 3;

      protected String drvName;
      protected int drvType;

      public DriveObject(String name, int type)
      {
          drvName = name;
          drvType = type;
      }

      public String getName()
      {
          return drvName;
      }

      public int getType()
      {
          return drvType;
      }

      public String toString()
      {
          return drvName;
      }

      public boolean equals(Object o)
      {
          if(o instanceof DriveObject)
              return ((DriveObject)o).getName().equals(getName());
          else
              return false;
      }

      public int hashCode()
      {
          int result = 0;
          // The result equals the name's hash, or 0 for a null name.
          result = 29 * result + (drvName != null ? drvName.hashCode() : 0);
          return result;
      }
}
