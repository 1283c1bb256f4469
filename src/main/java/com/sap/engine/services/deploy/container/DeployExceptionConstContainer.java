package com.sap.engine.services.deploy.container;

/**
 * Alls constants use in exception thrown in the container's Interface, but which
 * are not already defined in the Deploy Exeception Code Container
 */

public interface DeployExceptionConstContainer {
  /**
   * Message keys passed to BaseIllegalArgumentException; AdditionalAppInfo uses the same literal
   * strings instead of these constants, so a changed key must be changed in both places.
   */
  public static final String DEFAULT_KEY = "deploy_0000";
  public static final String FILE_NOT_FOUND = "deploy_5050";
  public static final String WRONG_FAIL_OVER_VALUE = "deploy_5083";
  public static final String FILE_NOT_SPECIFIED = "deploy_5084";
  public static final String WRONG_STARTUP_VALUE = "deploy_5096";

  public static final String WRONG_STRING = "deploy_5098";

  /**
   * Key for the case where setMigrator fails with CMigrationException.
   */
  public static final String CAN_NOT_REGISTER_MIGRATOR = "cm_deploy_10000";
  public static final String CAN_NOT_UNREGISTER_MIGRATOR = "cm_deploy_10001";
  public static final String MIGRATION_IS_RUNNING = "cm_deploy_10002";
  
}
