/*
 * Contract for building an Application model and checking its EJB version, with warnings collected
 * into the given list.
 */
package com.sap.engine.services.ejb3.container;

import com.sap.engine.services.ejb3.model.impl.ModelException;

import java.util.List;

public interface BuiltApplicationProvider  {
    Application getBuiltApplication (List<String> warnings) throws ModelException;
    boolean isEJBVersion_3_0(List<String> warnings) throws ModelException;
}
