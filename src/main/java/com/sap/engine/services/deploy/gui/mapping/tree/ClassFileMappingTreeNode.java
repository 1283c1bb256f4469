package com.sap.engine.services.deploy.gui.mapping.tree;

import com.sap.engine.lib.jar.InfoObject;

import java.io.File;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Tree node that shows a class name while holding the file's InfoObject.
 */
public class ClassFileMappingTreeNode extends DefaultMutableTreeNode{

  /**
   * File mapping object behind the node.
   */
  private InfoObject infoObj = null;
  private String className = "";

  /**
   * Constructor with one string parameter.
   * @param String filePath - value of the path to the new file.
   */
  public ClassFileMappingTreeNode(String filePath){
    infoObj = new InfoObject("", filePath);
  }

  /**
   * Constructor with a class name and an InfoObject parameter.
   * @param className - the name shown for the node.
   * @param infoObj - sets the InfoObject variable to the given value.
   */
  public ClassFileMappingTreeNode(String className, InfoObject infoObj){
    // The given InfoObject's entry name is normalised in place, so the caller's object is changed
    // too.
    infoObj.entryName = replaceFS(infoObj.getEntryName());
    this.infoObj = infoObj;
    this.className = className;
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
   * Gives class name
   */
  public String toString(){
    return className;
  }

   /**
    * Turns platform separators into '/', collapses repeated slashes and drops one leading slash,
    * e.g. "\\a\\\\b" on Windows becomes "a/b".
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
