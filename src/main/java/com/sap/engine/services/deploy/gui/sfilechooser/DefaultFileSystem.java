/*
 * Reports the root drives of the running platform as DriveObjects, and wraps a few java.io.File
 * operations (create, rename, delete) along with system-property lookups for directories and the
 * separator. getSystemDrives picks one drive strategy from the file separator and os.name, and
 * each protected drive method can be overridden on its own.
 */
package com.sap.engine.services.deploy.gui.sfilechooser;

import java.io.File;
import java.util.Vector;

public class DefaultFileSystem
{

    public DriveObject[] getSystemDrives()
    {
        String osName = System.getProperty("os.name");
        // This check comes before os.name, so any system with '/' as separator gets the single
        // root /.
        if(File.separatorChar == '/')
            return getUnixDrive();
        if(osName.toLowerCase().startsWith("windows"))
            return getWindowsDrives();
        if(osName.toLowerCase().startsWith("netware"))
            return getNetwareDrive();
        else
            return getDefaultDrive();
    }

    protected DriveObject[] getUnixDrive()
    {
        DriveObject drvObj = new DriveObject("/", 2);
        return (new DriveObject[] {
            drvObj
        });
    }

    protected DriveObject[] getNetwareDrive()
    {
        DriveObject drvObj = new DriveObject("Sys:\\", 2);
        return (new DriveObject[] {
            drvObj
        });
    }

    protected DriveObject[] getWindowsDrives()
    {
        Vector vector = new Vector();
        int startIndex = 0;
        boolean hasA_Drive = false;
        boolean hasB_Drive = false;
        // floppy drives A: and B: are always listed
        hasA_Drive = true;
        hasB_Drive = true;
        startIndex = 2;
        // The values 67 to 90 are the characters C to Z.
        for(char c = 67; c <= 90; c++)
        {
            char ac[] = {
                c, ':', '\\'
            };
            String s = new String(ac);
            File file = new File(s);
            if(file != null && file.exists())
                vector.addElement(s);
        }

        // If C:\ and D:\ exist, the array has 4 slots: A and B at 0 and 1, then C and D at 2 and 3
        // with type NON_REMOVABLE.
        int i = vector.size() + startIndex;
        DriveObject result[] = new DriveObject[i];
        if(hasA_Drive)
            result[0] = new DriveObject("A:\\", 1);
        if(hasB_Drive)
            result[1] = new DriveObject("B:\\", 1);
        for(int j = startIndex; j < i; j++)
            result[j] = new DriveObject((String)vector.elementAt(j - startIndex), 2);

        return result;
    }

    protected DriveObject[] getDefaultDrive()
    {
        String homeDir = System.getProperty("user.home");
        int ind = homeDir.indexOf(File.separatorChar);
        String drv = "";
        if(ind >= 0)
            drv = homeDir.substring(0, ind + 1);
        else
            drv = (new StringBuffer()).append(homeDir).append(File.separatorChar).toString();
        return (new DriveObject[] {
            new DriveObject(drv, 2)
        });
    }

    public File getFile(String file)
    {
        if(file == null)
            return null;
        else
            return new File(file);
    }

    public String getUserDirectory()
    {
        return System.getProperty("user.dir");
    }

    public String getHomeDirectory()
    {
        return System.getProperty("user.home");
    }

    public String getFileSeparator()
    {
        return System.getProperty("file.separator");
    }

    public boolean createDirectory(String d)
    {
        File file = new File(d);
        // mkdirs also creates missing parents, and returns false when nothing was created,
        // including when the directory already exists.
        return file.mkdirs();
    }

    public boolean setFileName(String oldName, String newName)
    {
        File newFile = new File(newName);
        File oldFile = new File(oldName);
        return oldFile.renameTo(newFile);
    }

    public boolean deleteFile(String filenames[])
    {
        // Attempts every file even after a failure, and returns false if any deletion failed.
        boolean successful = true;
        for(int i = 0; i < filenames.length; i++)
        {
            File f = new File(filenames[i]);
            boolean success = f.delete();
            if(!success)
                successful = false;
        }

        return successful;
    }
}
