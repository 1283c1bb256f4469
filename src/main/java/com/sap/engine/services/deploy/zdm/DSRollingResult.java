package com.sap.engine.services.deploy.zdm;

import java.io.Serializable;

/**
 * What a rolling (zero downtime) update gives back from {@link DSRollingPatch#updateInstanceAndDB}
 * and {@link DSRollingPatch#syncInstanceWithDB}. The P4 stubs and skeletons only replicate and
 * narrow it, so it is a serializable value with no members its callers read.
 */
public class DSRollingResult implements Serializable {

  private static final long serialVersionUID = 1L;
}
