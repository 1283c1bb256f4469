/*
 * Walks a workspace folder tree and hands each instance or association file to a per-file hook,
 * gathering whatever findings the hook returns. checkSnippetRecursive descends into every
 * directory the filter accepts and calls checkSnippet on each other accepted file together with
 * its parent folder. Subclasses override checkSnippet and may narrow the walk by overriding
 * getFileFilter.
 */
package com.sap.ip.mmr.persistence.check;

import com.sap.ip.mmr.persistence.Workspace;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Collection;

abstract class AbstractSnippetCheck extends AbstractCheck {

  public AbstractSnippetCheck(Workspace workspace){
    super(workspace);
  }
  
  /**
   * Returns null, not an empty collection, when no file yields a finding; results from files and
   * subfolders are merged in listing order.
   */
  protected final Collection checkSnippetRecursive(File folder){
    Collection col = null;
    File[] subFiles = folder.listFiles(getFileFilter());
    for (int i = 0; i < subFiles.length; i++) {
      File subFile = subFiles[i];
      Collection c = null;
      if (subFile.isDirectory()){
        c = checkSnippetRecursive(subFile);
      }else{
        c = checkSnippet(subFile,folder);
      }
      if (c != null && c.size() > 0){
         if (col == null){
          col = new ArrayList();  
        }
        col.addAll(c);
      }
    }
    return col;
  }
  
  protected FileFilter getFileFilter(){
    return new FolderXmiFilter();
  }
  
  /**
   * Default hook reports nothing; a null or empty result both count as no finding in
   * checkSnippetRecursive.
   */
  protected Collection checkSnippet(File file, File folder){
    return null;
  }
  
  private class FolderXmiFilter implements FileFilter{
    
    public boolean accept(File pathname) {
         if (pathname.isDirectory()){
           return true;
         }else{
           if (pathname.getName().endsWith("_I" + XMI_EXT) || pathname.getName().endsWith("_A" + XMI_EXT)){
             return true;
           }else{
             return false;
           } 
         }
       }
    }
  
  protected class XmiInstanceFilter implements FileFilter{
    
    public boolean accept(File pathname) {
         if (pathname.isDirectory()){
           return true;
         }else{
           if (pathname.getName().endsWith("_I" + XMI_EXT)){
             return true;
           }else{
             return false;
           } 
         }
       }
    }
  
    /**
     * Takes the part of the name before the first underscore, so abc_I.xml gives abc; a name with
     * no underscore makes substring throw.
     */
    protected String getMofId(File file){
      String fileName = file.getName();
      int index = fileName.indexOf("_");
      return fileName.substring(0,index);
    }

}
