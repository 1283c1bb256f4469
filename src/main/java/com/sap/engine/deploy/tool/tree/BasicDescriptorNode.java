/*
 * Base Swing tree node that stores a name and a type code and mirrors both into a
 * DescriptorUserObject installed as the node's user object, which is what the tree shows. It also
 * holds the archive and XML file names, an archive time, an error report and a last status value
 * for subclasses and callers.
 */
package com.sap.engine.deploy.tool.tree;

import com.sap.engine.services.deploy.gui.common.ErrorReportObject;

import javax.swing.Icon;
import javax.swing.tree.DefaultMutableTreeNode;

public abstract class BasicDescriptorNode extends DefaultMutableTreeNode implements NodeConstants {

  protected String name;
  protected ErrorReportObject errors;
  private int lastIsCorrectStatus;
  /**
   * Defaults to 8, the same code the no-argument and name-only constructors give the user object.
   */
  protected int type = 8;
  protected String arcFileName;
  protected Icon icon;
  protected String xmlFileName;
  protected long time;

  public BasicDescriptorNode() {
    super();
    setUserObject(new DescriptorUserObject("", 8));
  }

  public BasicDescriptorNode(String _name) {
    super(_name);
    name = _name;
    setUserObject(new DescriptorUserObject(name, 8));
  }

  public BasicDescriptorNode(String _name, int _type) {
    super(_name);
    name = _name;
    type = _type;
    setUserObject(new DescriptorUserObject(name, type));
  }

  /**
   * A fresh user object replaces the old one, so an icon set earlier through setIcon is lost from
   * it and must be set again. The same applies to setType.
   */
  public void setName(String _name) {
    name = _name;
    setUserObject(new DescriptorUserObject(name, type));
  }

  public String getName() {
    return name;
  }

  public void setType(int _type) {
    type = _type;
    setUserObject(new DescriptorUserObject(name, type));
  }

  public int getType() {
    return type;
  }

  public void setArchiveFileName(String fileName) {
    arcFileName = fileName;
  }

  public String getXMLFileName() {
    return xmlFileName;
  }

  public void setXMLFileName(String fileName) {
    xmlFileName = fileName;
  }

  public String getArchiveFileName() {
    return arcFileName;
  }

  /**
   * Changes the existing user object in place. The cast relies on every constructor here
   * installing a DescriptorUserObject.
   */
  public void setIcon(Icon _icon) {
    icon = _icon;
    DescriptorUserObject userObj = (DescriptorUserObject)getUserObject();
    userObj.setIcon(_icon);
    setUserObject(userObj);
  }

  public Icon getIcon() {
    return icon;
  }

  public void setArchiveTime(long time) {
    this.time = time;
  }

  public long getArchiveTime() {
    return this.time;
  }

  public ErrorReportObject getErrors() {
    return this.errors;
  }

  public void setErrors(ErrorReportObject errors) {
    this.errors = errors;
  }

  public void setLastIsCorrectStatus(int lastStat) {
    lastIsCorrectStatus = lastStat;
  }

  public int getLastIsCorrectStatus() {
    return lastIsCorrectStatus;
  }

}
