/*
 * Signals instance-management failures; each constructor passes a resource key, optional message
 * arguments and an optional cause straight to BasicadminException.
 */
package com.sap.engine.services.basicadmin.exception;

public class InstanceManagementException extends BasicadminException
{
  /**
   * These are the keys passed as resourceId; ClusterManagement uses the first one, with the name
   * of the failed lookup as its argument.
   */
  public static final String UNABLE_TO_RETREIVE_INSTANCE_INFORMATION_$0 = "basicadmin_1001";
  public static final String NO_DISPATCHER_FOUND_FOR_INSTANCE_$0 = "basicadmin_1002";
  public static final String MAYBE_THE_MESSAGE_SERVER_IS_DOWN_$0 = "basicadmin_1003";

  public InstanceManagementException(String ressourceId, Object[] args, Throwable cause)
  {
    super(ressourceId, args, cause);
  }

  public InstanceManagementException(String resourceId)
  {    
    super(resourceId);
  }

  public InstanceManagementException(String resourceId, Object[] args)
  {
    super(resourceId, args);
  }

  public InstanceManagementException(String resourceId, Throwable cause)
  {
    super(resourceId, cause);
  }

  public InstanceManagementException(Throwable cause)
  {
    super(cause);
  }
}
