package com.sap.engine.services.jndi.implserver;

import javax.naming.NamingException;
import javax.naming.directory.Attributes;

/**
*
* To enable jndi to filter attributes
*
*/
public interface AttrFilter {

    /**
     * Returns true when the given attributes pass the filter.
     */
    public boolean check(Attributes atts) throws NamingException;

}
