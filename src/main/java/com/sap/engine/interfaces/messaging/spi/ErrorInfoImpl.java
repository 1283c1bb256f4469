package com.sap.engine.interfaces.messaging.spi;

import com.sap.engine.interfaces.messaging.api.ErrorInfo;
import java.io.Serializable;

/**
 *  The error details container that messages create for themselves (createErrorInfo).
 */
public class ErrorInfoImpl implements ErrorInfo, Serializable {

    private static final long serialVersionUID = 42L;
}
