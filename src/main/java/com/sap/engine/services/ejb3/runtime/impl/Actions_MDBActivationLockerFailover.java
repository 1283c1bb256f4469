package com.sap.engine.services.ejb3.runtime.impl;

import com.sap.engine.services.ejb3.model.Bean;

/**
  * @see Actions_MDBActivationLocker
  */
public class Actions_MDBActivationLockerFailover extends Actions_MDBActivationLocker {

    /**
     * MDB activation locker whose endpoint activation works in failover mode.
     */
    public Actions_MDBActivationLockerFailover(Bean bean) {
        super(bean, true);
    }
}
