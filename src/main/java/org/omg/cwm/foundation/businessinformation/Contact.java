package org.omg.cwm.foundation.businessinformation;

/**
 * Contact model element: all features are read-only here; the ordered ones are Lists and the
 * responsible parties an unordered Collection.
 */
public interface Contact extends org.omg.cwm.objectmodel.core.ModelElement{

 /* Get-Methods */
    public java.util.List getEmail()
                  throws javax.jmi.reflect.JmiException;
    public java.util.List getLocation()
                  throws javax.jmi.reflect.JmiException;
    public java.util.Collection getResponsibleParty()
                  throws javax.jmi.reflect.JmiException;
    public java.util.List getTelephone()
                  throws javax.jmi.reflect.JmiException;
    public java.util.List getUrl()
                  throws javax.jmi.reflect.JmiException;
    }
