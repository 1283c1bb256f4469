/*
 * Tree node of library type, named either as given or from its component's file name.
 */
package com.sap.engine.deploy.tool.tree;

import com.sap.engine.deploy.server.SComponentObject;

import java.io.File;

public class LibraryDescriptorNode extends ServerComponentsDescriptorNode {

  public LibraryDescriptorNode(SComponentObject _compObj) {
    super(LIBRARY_NODE, _compObj);
    // Keeps the text between the last separator and the last dot, so lib/core.jar gives core; the
    // file name must contain such a dot.
    name = _compObj.getFileName().substring(
        _compObj.getFileName().lastIndexOf(File.separator) + 1,
        _compObj.getFileName().lastIndexOf('.'));
  }

  public LibraryDescriptorNode(String _name) {
    super(_name, LIBRARY_NODE);
  }

  public LibraryDescriptorNode(String _name, SComponentObject _compObj) {
    super(_name, LIBRARY_NODE, _compObj);
  }
}
