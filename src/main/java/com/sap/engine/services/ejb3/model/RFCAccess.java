package com.sap.engine.services.ejb3.model;

import java.io.Serializable;

/**
 * This interface must be extended by any element in
 * Metadata interface that defines RFC access.
 *
 *
 */
public interface RFCAccess extends Serializable
{

    /**
     * @return RFC Home interface
     */
    public String getHomeInterface();

    /**
     * @return  RFC Component interface
     */
    public String getComponentInterface();

    /**
     * @return Whether RFC access is applicable for local access
     */
    public boolean isLocal();

}
