package com.sap.engine.services.webdynpro.util;

import com.sap.tc.logging.Location;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/* standard procedures and pieces of code which may be used extensively within the package */
public class Procedures {
  
  private static final Location logger = Location.getLocation(Procedures.class.getName());
  
  static {
    Location.getLocation("ID.com.sap.engine.services.webdynpro.util")
        .infoT("$Id: //tc/WebDynproRuntime/630_VAL_REL/src/_webdynpro_j2ee_container/java/com/sap/engine/services/webdynpro/util/Procedures.java#2 $");
  }
  
  /**
   * Copies the contences of an input stream into an output stream. Throws an exception if
   * the exception appears during the IO operations.
   * @throws IOException any exception during switching
   */
  public static void switchio(InputStream in,  OutputStream out) throws IOException {
    byte[] iodose = new byte[1024];
    int bytesRead = -1;
    // Copies until end of stream and leaves both streams open for the caller to close.
    while ((bytesRead = in.read(iodose)) != -1) {
      // A full buffer is written whole; a short read writes only the bytes actually read.
      if (bytesRead == 1024) {
        out.write(iodose);
      } else {
        out.write(iodose, 0, bytesRead);
      }//end else
    }//end while
  }//end switchio

  public static void deletesub(File file) {
    // Children are deleted first, because a directory can only be deleted once it is empty.
    if (file.isDirectory()) {
      File[] sub = file.listFiles();
      for (int i = 0; sub != null && i < sub.length; i++) {
        deletesub(sub[i]);
      }//end for
      boolean result = file.delete();
      // 300: severity threshold for the info trace
      if (logger.beLogged(300)) {
        logger.infoT("deletesub", "File ''"+file.getAbsolutePath() + "'' deleted: " + result);
      }//end if
    } else {
      boolean result = file.delete();
      if (logger.beLogged(300)) {
        logger.infoT("deletesub", "File ''"+file.getAbsolutePath() + "'' deleted: " + result);
      }//end if
    }//end else
  }//end delete sub

  /**
   * Copying one file into another, where both are specified
   * @param src source file object
   * @param dst destination file object
   * @param cut flag is the source file should be removed after copying
   */
  public static void copy(File src, File dst, boolean cut) throws IOException {
    FileInputStream fis = new FileInputStream(src);
    FileOutputStream fos;
    try {
      fos = new FileOutputStream(dst);
    } catch (IOException e) {
      fis.close();
      throw e;
    }
    try {
      Procedures.switchio(fis, fos);
    } finally {
      // The nested finally closes the output stream even if closing the input throws.
      try {
        fis.close();
      } finally {
        fos.close();
      }
    }//end try
    // The source is removed only after both streams have closed without an exception.
    if (cut) {
      src.delete();
    }
  }//end copy
  
  /**
   * Lists the indirect children objects of a directory object. No children directories are returned.
   */
  public static File[] listsubdeep(File rootdir) {
    File[] list_flat = rootdir.listFiles();
    File[][] subresult_list = null;
    int subresult_list_size = 0;
    int out_list_size = 0;
    // A null listing means the path is not a readable directory, so null is returned rather than
    // an empty array.
    if (list_flat == null) {
      return null;
    }
    for (int i = 0; i < list_flat.length; i++) {
      if (list_flat[i].isDirectory()) {
        if (subresult_list == null) {
          // Sized to the number of direct entries, since at most that many subdirectories can add
          // a sub-result.
          subresult_list = new File[list_flat.length][];
        }
        File[] sub = listsubdeep(list_flat[i]);
        // An unreadable subdirectory yields null and adds nothing to the count.
        if (sub != null) {
          subresult_list[subresult_list_size] = sub;
          out_list_size += sub.length;
          subresult_list_size++;
        }
        // Nulling a directory slot marks it as already counted through its sub-results, so the
        // final pass copies only plain files and never lists a directory.
        list_flat[i] = null;
      } else { 
        //it is a file, not a directory
        out_list_size++;
      }
    }//end for
    // Size is exact: every plain file counts once, plus each nested result's length. For example,
    // 2 files and one subdirectory holding 3 files give an array of 5.
    File[] out_list = new File[out_list_size];
    int current_index = 0;
    if (subresult_list != null) {
      for (int i = 0; i < subresult_list_size; i++) {
        File[] subresult = subresult_list[i];
        // Files from nested directories come first, in listing order, and direct files are
        // appended after them.
        System.arraycopy(subresult, 0, out_list, current_index, subresult.length);
        current_index += subresult.length;
      }//end for
    }//end if
    if (list_flat != null) {
      for (int i = 0; i < list_flat.length; i++) {
        if (list_flat[i] != null) {
          out_list[current_index++] = list_flat[i];
        }//end if
      }//end for
      return out_list;
    } else {
      return out_list;
    }//end else
  }//end listsubdeep

  public static int indexOf(String target, String[] set) {
    if (set == null) {
      return -1;
    }//end if
    for (int i = 0; i < set.length; i++) {
      // Calling equals on target makes null entries in the set safe, but a null target throws.
      if (target.equals(set[i])) {
        return i;
      }//end if
    }//end for
    return -1;
  }

  public static boolean equals(byte[] first, byte[] second) {
    // Both arrays must be non-null.
    if (first.length != second.length) {
      return false;
    }//end if
    for (int i = 0; i < first.length; i++) {
      if (first[i] != second[i]) {
        return false;
      }//end if
    }//end for
    return true;
  }

  public static void main(String[] args) {
    File dir = new File("C:/ExampleCo/AppServer/dev/src/webdynpro");
    File[] fs = Procedures.listsubdeep(dir);
    for (int i = 0; i < fs.length; i++) {
      System.out.println(fs[i]);
    }//end for
  }//end main
  
}//end Procedures
