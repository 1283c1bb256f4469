package com.torberel.connector.execution.structures;

import com.torberel.connector.ConnectorException;
import com.torberel.connector.metadata.structures.IStructure;

/**
 * Both lookups build the runtime object from metadata, one by structure description, one by
 * parameter position; implementations decide the object's type, so callers must not assume a
 * class.
 */
public interface IStructureFactory
{
   /**
    *  Creates a structure object based on the given structure metadata
    *
    *  @param  iInParam  data structure describing the structure
    *
    *  @return  the object created in the run-time environment of the connector
    */
   public Object getStructure(IStructure iInParam) throws ConnectorException;

   /**
    *  Creates a structure object based on the given parameter position
    *
    *  @param  inParamPosition  position of the parameter
    *
    *  @return  the object created in the run-time environment of the connector
    */
   public Object getStructure(int inParamPosition) throws ConnectorException;

}
