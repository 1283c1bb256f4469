/*
 * Server-component node with type code 13, built from a component object, a name, or both.
 */
package com.sap.engine.deploy.tool.tree;

import com.sap.engine.deploy.server.SComponentObject;

import java.io.File;

public class InterfaceDescriptorNode extends ServerComponentsDescriptorNode {

  public InterfaceDescriptorNode(SComponentObject _compObj) {
    super(13, _compObj);
    // Keeps the text between the last path separator and the last dot. For example, with '/' as
    // separator, "/lib/iface.jar" becomes "iface".
    name = _compObj.getFileName().substring(_compObj.getFileName().lastIndexOf(File.separator)+1,_compObj.getFileName().lastIndexOf('.'));
  }

  public InterfaceDescriptorNode(String _name) {
    super(_name, 13);
  }

  public InterfaceDescriptorNode(String _name, SComponentObject _compObj) {
    super(_name, 13, _compObj);
  }

}
