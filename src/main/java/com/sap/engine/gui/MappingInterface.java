package com.sap.engine.gui;

import java.util.Vector;

/**
 * This interface declares methods, which has to be implemented by classes,
 * which has functionality to add files and directories to some panel and to
 * insert this files into some tree.
 */
public interface MappingInterface {
	
	public boolean addFile();
	
	public boolean addDirectory();
	
	public boolean insertNodes(Vector vector);
	
}
