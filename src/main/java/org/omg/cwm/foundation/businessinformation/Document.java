package org.omg.cwm.foundation.businessinformation;

import javax.jmi.reflect.JmiException;

/**
 * Document is a Namespace carrying a reference and a type. Its modelElement end returns a
 * collection.
 */
public interface Document extends org.omg.cwm.objectmodel.core.Namespace
{

      public String getReference() throws JmiException;

      public void setReference( String newValue )throws JmiException;

      public String getType() throws JmiException;

      public void setType( String newValue )throws JmiException;

    public java.util.Collection getModelElement ( ) throws javax.jmi.reflect.JmiException;

}
