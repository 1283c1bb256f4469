package com.sap.engine.services.ejb3.model;

import java.util.List;

/**
 * Interface representing Method of EJB bean. This interface is used
 * to identify method of EJB bean - name of the method and
 * method parameters.
 *
 */
public interface Method extends ModelElement, LowLevelModelElement {

    /**
     * Name of the method; together with the parameter types it identifies an overloaded method.
     */
    public String getMethodName();

    /**
     * Equivalent to the method-params metadata element.
     *
     * @return  method params qualified names.
     */
    public List getMethodParams();


}
