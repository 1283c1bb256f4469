package com.sap.ip.bi.sdk.util.impl;

import com.sap.ip.bi.sdk.exception.BIRuntimeException;
import com.sap.ip.bi.sdk.util.BILoggingSetup;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import javax.jmi.reflect.RefPackage;

/**
 * Class for prefetching the packages and classes of the CWM MMR framework.
 * 
 */
public class BIMmrClassPrefetch
{
  /**
   * Errors found during prefetch are logged here before being rethrown.
   */
  private static final Category category = BILoggingSetup.QUERY.getCategory();

  private static final Location location = Location.getLocation(BIMmrClassPrefetch.class);

  /**
   * Argument array for the no-argument getters and creators invoked by reflection.
   */
  private static final Object[] PARAMETERS0 = new Object[] {};

  /**
   * Two null arguments, used only to invoke the extent's exists method.
   */
  private static final Object[] PARAMETERS2 = new Object[] { null, null };

  /**
   * Load and initialize all the CWM classes of a given <code>RefPackage</code>.
   * 
   * This is done by getting all the public <code>getXxxx()</code> methods of
   * <code>refPackage</code>, calling them to get the extents and calling all the
   * <code>createXxxx()</code> methods of the extents. During initialization of a refClass (by
   * <code>create()</code>) the actual refClass and all the classes it references are loaded and
   * initialized.
   * 
   * Sub-packages are only loaded if requested.
   * 
   * @param refPackage is the package to be loaded
   * @param recursive ist true if also sub-packages should be loaded
   * 
   */
  public static Info load(RefPackage refPackage, boolean recursive)
  {
    Info info = new Info();

    info.time = System.currentTimeMillis(); // take time
    load(refPackage, recursive, info);
    info.time = System.currentTimeMillis() - info.time; // take time
    // If nothing was created, count is 0. The double division then gives NaN or infinity, which
    // the int cast turns into 0 or Integer.MAX_VALUE.
    info.avgTime = (int)((double)info.time / (double)info.count); // average time

    return info;
  }

  /**
   * Load and initialize the CWM classes of a given <code>RefPackage</code>.
   * 
   * This is done by calling the <code>getXxxx()</code> methods of <code>refPackage</code> as
   * given in classNames to get the extents and calling all the <code>createXxxx()</code> methods
   * of the extents. During initialization of a refClass (by <code>create()</code>) the actual
   * refClass and all the classes it references are loaded and initialized.
   * 
   * @param refPackage is the package to be loaded
   * @param classNames are the names of the classes of <code>refPackage</code> to load
   */
  public static Info load(RefPackage refPackage, List classNames)
  {
    Info info = new Info();

    info.time = System.currentTimeMillis(); // take time
    load(refPackage, classNames, info);
    info.time = System.currentTimeMillis() - info.time; // take time
    info.avgTime = (int)((double)info.time / (double)info.count); // average time

    return info;
  }

  /** 
   * Instantiate the extents of refPackage, and of its sub packages if requested.
   * @param refPackage is the MMR package to load
   */
  private static void load(RefPackage refPackage, boolean recursive, Info info)
  {
    // load and call the sub-packages
    if (recursive)
    {
      Iterator i = refPackage.refAllPackages().iterator();
      while (i.hasNext())
      {
        RefPackage subPackage = (RefPackage)i.next();
        load(subPackage, recursive, info); // loop over sub packages
      }
    }

    // get all the extents of refPackage and instantiate them

    Method[] methods = refPackage.getClass().getDeclaredMethods();
    for (int i = 0; i < methods.length; i++)
    {
      Method method = methods[i];
      // A public getter with no underscore in its name is taken to return an extent. Its
      // parameters are not checked, so a getter that takes arguments makes invoke throw.
      if (method.getName().startsWith("get") && method.getName().indexOf('_') < 0
          && Modifier.isPublic(method.getModifiers()))
      {
        Object extent = null;
        try
        {
          extent = method.invoke(refPackage, PARAMETERS0); // get the extent
          instantiate(extent, info);
        }
        catch (Exception e)
        {
          category.errorT(location, e.getLocalizedMessage());
          // The first failing extent aborts the whole load. Counts gathered before it are lost to
          // the caller.
          throw new BIRuntimeException(Locale.getDefault(), e);
        }
      }
    }
  }

  /**
   * Call the get method of refPackage for each of the given classes and instantiate the extents
   * 
   * @param refPackage is the MMR package to load
   * @param classNames are the classes of the package whose extents are instantiated
   */
  private static void load(RefPackage refPackage, List classNames, Info info)
  {
    if (classNames == null) return;
    Iterator i = classNames.iterator();
    while (i.hasNext())
    {
      String className = (String)i.next();

      // get the extent of refPackage and instantiate it
      try
      {
        // Each name must match a get<Name> method declared on the concrete package class exactly.
        // A missing method is logged and rethrown unchecked.
        Method method = refPackage.getClass().getDeclaredMethod("get" + className, null);
        Object extent = null;
        try
        {
          extent = method.invoke(refPackage, PARAMETERS0); // get the extent
          instantiate(extent, info);
        }
        catch (Exception e)
        {
          category.errorT(location, e.getLocalizedMessage());
          throw new BIRuntimeException(Locale.getDefault(), e);
        }
      }
      catch (NoSuchMethodException e1)
      {
        category.errorT(location, e1.getLocalizedMessage());
        throw new BIRuntimeException(Locale.getDefault(), e1);
      }
    }
  }

  /**
   * Calls every public no-argument create method on the extent, plus exists, to force the classes
   * to load. count grows once for each non-null result.
   */
  private static void instantiate(Object extent, Info info)
  {
    // call the create methods of the extent without parameters
    // note: the create method are defined in package private classes -> use getDeclaredMethods();
    Method[] methods = extent.getClass().getDeclaredMethods();
    for (int i = 0; i < methods.length; i++)
    {
      Method method = methods[i];
      if (method.getName().startsWith("create") && method.getName().indexOf('_') < 0
          && Modifier.isPublic(method.getModifiers()) && method.getParameterTypes().length == 0)
      {
        // invoke the method to load the class of the found reference
        try
        {
          // The created objects are discarded. Only the side effect of loading the classes
          // matters.
          Object object = method.invoke(extent, PARAMETERS0);
          if (object != null) ++info.count;
        }
        catch (Exception e)
        {
          category.errorT(location, e.getLocalizedMessage());
          throw new BIRuntimeException(Locale.getDefault(), e);
        }
      }
      else if (method.getName().equals("exists"))
      {
        try
        {
          // exists is called regardless of its modifiers or parameter count. A signature other
          // than two object parameters makes invoke throw.
          Object object = method.invoke(extent, PARAMETERS2);
          if (object != null) ++info.count;
        }
        catch (Exception e)
        {
          category.errorT(location, e.getLocalizedMessage());
          throw new BIRuntimeException(Locale.getDefault(), e);
        }
      } // end of if ... exists
    } // end of for i < methods.length
  }

  /**
   * Information about a prefetched MMR package: time, number of instantiations.
   */
  public static class Info
  {
    public long time = 0; // in msecs

    /**
     * Non-null results from create and exists calls, summed over all packages loaded.
     */
    public int count = 0; // number of objects created

    public int avgTime = 0; // in msecs
  }
}
