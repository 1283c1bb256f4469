package org.omg.cwm.foundation.businessinformation;

/**
 * Factory for Documents. The no-argument form creates one with unset attributes.
 */
public interface DocumentClass extends javax.jmi.reflect.RefClass
{

    //createDocument
     public org.omg.cwm.foundation.businessinformation.Document createDocument ( );

    //createDocument
     public org.omg.cwm.foundation.businessinformation.Document createDocument (  String name,  org.omg.cwm.objectmodel.core.VisibilityKind visibility,  String reference,  String type )throws javax.jmi.reflect.JmiException;

}
