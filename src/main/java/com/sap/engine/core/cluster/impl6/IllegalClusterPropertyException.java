/*
 * Illegal-argument exception for cluster properties. Its message comes from a localized resource
 * pattern selected by one of the key constants and filled in with the given args.
 */
package com.sap.engine.core.cluster.impl6;

public class IllegalClusterPropertyException extends com.sap.exception.standard.SAPIllegalArgumentException
{

  //-------- Resources pattern keys
  public static final String PROP_INT = "kernel_2010";

  public static final String PROP_GR = "kernel_2011";

  public static final String PROP_TYPE = "kernel_2012";

  public static final String PROP_GR_LS = "kernel_2013";

  public static final String PROP_GR_EQ = "kernel_2014";

  public static final String PROP_BOOL = "kernel_2015";

  public static final String PROP_APPLY = "kernel_2016";

  public static final String PROP_MODE = "kernel_2017";

  //-------------------------------------------------------------- Constructors
  public IllegalClusterPropertyException(com.sap.tc.logging.Category cat, com.sap.tc.logging.Location loc, java.lang.String paternKey, java.lang.Object[] args)
  {
    // Delegates with no root cause.
    this(cat, loc, paternKey, args, null);
  }

  public IllegalClusterPropertyException(com.sap.tc.logging.Category cat, com.sap.tc.logging.Location loc, java.lang.String paternKey, java.lang.Object[] args, java.lang.Throwable rootCause)
  {
    // Fixes the severity at 500 and uses the kernel resource accessor, so the pattern key is
    // looked up in the kernel's resources.
    super(cat, 500, loc, com.sap.engine.frame.KernelResourceAccessor.getInstance(), paternKey, args, rootCause);
  }

  public IllegalClusterPropertyException(com.sap.tc.logging.Category cat, int severity, com.sap.tc.logging.Location loc, com.sap.localization.ResourceAccessor resAccessor, java.lang.String paternKey, java.lang.Object[] args, java.lang.Throwable rootCause)
  {
    // Full form for callers that supply their own severity and resource accessor instead of the
    // kernel defaults.
    super(cat, severity, loc, resAccessor, paternKey, args, rootCause);
  }

}
