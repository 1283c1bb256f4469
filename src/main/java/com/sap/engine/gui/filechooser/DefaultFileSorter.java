/*
 * Sorts an FCFile array in place: directories first, then each group ordered by lower-cased name.
 */
package com.sap.engine.gui.filechooser;

public class DefaultFileSorter implements FCFileSorter
{
  public void sort(FCFile[] files)
  {
    // put folders at top
    int dirCounter = 0;
    // A non-directory at i is swapped with the next directory found after it; the pass stops once
    // only files remain. Example: [f1,d1,f2,d2] becomes [d1,d2,f2,f1] with dirCounter 2.
    for (int i=0; i < files.length; i++) {
      if (files[i].isDirectory()) {
        dirCounter ++;
        continue;
      }
      int j = 0;
      boolean onlyFiles = false;
      while (files[i+j].isFile()) {
        j++;
        if ((i+j) >= files.length) { 
          onlyFiles = true;
          break; 
        }
      }
      if (onlyFiles) break;
      
      dirCounter ++;
      FCFile tmp = files[i]; 
      files[i] = files[i+j];
      files[i+j] = tmp;
    }
    // bubble sort directories
    boolean hasSwap = true;
    // Bubble sort over the first dirCounter entries; it stops early after a pass with no swap.
    for (int i=dirCounter; (--i  >= 0) && hasSwap; ){
      hasSwap = false;
      for (int j=0; j < i; j++) {
        if (files[j].getName().toLowerCase().compareTo(files[j+1].getName().toLowerCase()) > 0) {
          hasSwap = true;
          FCFile tmp = files[j]; 
          files[j] = files[j+1];
          files[j+1] = tmp;
        }
      }
    }
    // bubble sort files
    hasSwap = true;
    // The same bubble sort over the file entries from dirCounter to the end.
    for (int i=files.length; (--i  >= dirCounter) && hasSwap; ){
      hasSwap = false;
      for (int j=dirCounter; j < i; j++) {
        if (files[j].getName().toLowerCase().compareTo(files[j+1].getName().toLowerCase()) > 0) {
          hasSwap = true;
          
          FCFile tmp = files[j]; 
          files[j] = files[j+1];
          files[j+1] = tmp;
        }
      }
    }
  }
}
