package com.sap.engine.interfaces.csiv2;

/**
 *  The security tagged component of an IOR profile (CSIv2), as the IOR generator builds it for
 *  the beans of a container and adds it to the references of their remote objects. The
 *  containers only keep it and hand it back to the generator.
 */
public interface SimpleProfileInterface {
}
