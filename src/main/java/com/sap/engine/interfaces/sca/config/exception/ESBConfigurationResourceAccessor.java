/*
 * Package-private singleton resource accessor, registered under this class's fully qualified name.
 * The private constructor and eagerly created static instance mean every caller of getInstance
 * shares one object.
 */
package com.sap.engine.interfaces.sca.config.exception;

import com.sap.localization.ResourceAccessor;

class ESBConfigurationResourceAccessor extends ResourceAccessor {

    private static ESBConfigurationResourceAccessor instance = new ESBConfigurationResourceAccessor();
    private static final long serialVersionUID = -4039427642565079744L;

    private ESBConfigurationResourceAccessor() {
        super(ESBConfigurationResourceAccessor.class.getName());
    }

    public static ESBConfigurationResourceAccessor getInstance() {
        return instance;
    }

}
