package com.sap.engine.services.deploy.gui.mapping.tree;

import com.sap.engine.lib.jar.InfoObject;

import java.io.File;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Tree node for a file that is shown by its file path and holds the file's InfoObject.
 */
public class FileMappingTreeNode extends DefaultMutableTreeNode{

  /**
   * File mapping object behind the node.
   */
  private InfoObject infoObj = null;

  /**
   * Constructor with one string parameter.
   * @param String filePath - value of the path to the new file.
   */
  public FileMappingTreeNode(String filePath){
    infoObj = new InfoObject("", filePath);
  }

  /**
   * Constructor with one InfoObject parameter.
   * @param infoObj - sets the InfoObject variable to the given value.
   */
  public FileMappingTreeNode(InfoObject infoObj){
    // This normalises the caller's InfoObject in place, so its entryName is changed outside this
    // node too.
    infoObj.entryName = replaceFS(infoObj.getEntryName());
    this.infoObj = infoObj;
  }

  /**
   * Sets the new InfoObject value.
   * @param info - the new InfoObject value.
   */
  public void setFileMapObjValue(InfoObject info){
    info.entryName = replaceFS(info.getEntryName());
    this.infoObj = info;
  }

  /**
   * Gives file object behind the node
   */
  public InfoObject getFileMapObjValue(){
    return infoObj;
  }

  /**
   * Gives file path
   */
  public String toString(){
    return infoObj.getFilePath();
  }

   /**
    * Turns separators into '/', collapses repeated slashes and removes one leading slash, e.g.
    * "/a//b" becomes "a/b".
    */
   private String replaceFS(String forReplace)
   {
        String result = forReplace.replace(File.separatorChar, '/') ;
        int index = 0;
        String temp = "";
        while(result.indexOf("//") != -1)
        {
          index = result.indexOf("//");
          temp = result.substring(0, index);
          result = temp + result.substring(index + 1);
        }
        if(result.startsWith("/"))
        {
          result = result.substring(1);
        }
        return result;
   }
}
