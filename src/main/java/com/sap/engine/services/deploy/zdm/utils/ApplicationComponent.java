package com.sap.engine.services.deploy.zdm.utils;

import java.io.Serializable;

/**
 * The application component a rolling (zero downtime) update installs on an instance and in the
 * database ({@link com.sap.engine.services.deploy.zdm.DSRollingPatch#updateInstanceAndDB}). The P4
 * stubs and skeletons only replicate and narrow it, so it is a serializable value with no members
 * its callers read.
 */
public class ApplicationComponent implements Serializable {

  private static final long serialVersionUID = 1L;
}
