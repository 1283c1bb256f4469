/*
 * Receives each completed functional unit from ContentFileParser; any exception it throws ends the
 * parse.
 */
package com.sap.engine.services.appadmin.content;

import com.sap.engine.admin.model.itsam.fe.util.FunctionalUnitStruct;

public interface RepositoryWriter {
    
    public void addFun(FunctionalUnitStruct fun) throws Exception;

}
