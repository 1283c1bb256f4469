/*
 * Local no-such-object error with no message, since it has only the default constructor.
 */
package com.sap.engine.services.ejb.base;

import javax.ejb.NoSuchObjectLocalException;

public class InactiveContainerException extends NoSuchObjectLocalException {
}
