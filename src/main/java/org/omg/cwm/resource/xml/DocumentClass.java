package org.omg.cwm.resource.xml;

/** Instances of Documents may be created via the factory methods. */
public interface DocumentClass extends javax.jmi.reflect.RefClass {
/** Creates an instance of a Document. */
public Document createDocument();
/** Creates an instance of a Document. */
public Document createDocument(
		 java.lang.String name, 
		 org.omg.cwm.objectmodel.core.VisibilityKind visibility)
    throws javax.jmi.reflect.JmiException;

}
