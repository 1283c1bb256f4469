/*
 * Keeps, for each application name, the resources it uses and the resources it misses, split by
 * weak and hard reference, along with reverse maps from each resource to application names. Each
 * of the four categories (used or missed, weak or hard) has a forward map and a reverse map. The
 * add and remove helpers update both maps of a pair together under one monitor, so the two
 * directions stay consistent. Public methods pick the map pair from the resource's reference
 * value, -3 or -4, and reject any other value. Lookups copy the data into new arrays and return
 * null rather than an empty array when nothing is found.
 */
package com.sap.engine.services.deploy.server.cache.resources;

import com.sap.engine.services.deploy.server.Resource;
import com.sap.engine.services.deploy.container.util.StringUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class ResRefsCache {

  /**
   * Forward maps keyed by application name; each value is a LinkedHashSet, so returned arrays keep
   * insertion order.
   */
  private final Map<String, Set<Resource>> missed_appName_2_weakResources = new HashMap<String, Set<Resource>>();
  private final Map<String, Set<Resource>> missed_appName_2_hardResources = new HashMap<String, Set<Resource>>();
  private final Map<String, Set<Resource>> used_appName_2_weakResources = new HashMap<String, Set<Resource>>();
  private final Map<String, Set<Resource>> used_appName_2_hardResources = new HashMap<String, Set<Resource>>();
  /**
   * Reverse maps keyed by resource; the remove helpers drop a key once its name set becomes empty,
   * so these maps hold no empty sets.
   */
  private final Map<Resource, Set<String>> missed_weakResource_2_AppNames = new HashMap<Resource, Set<String>>();
  private final Map<Resource, Set<String>> missed_hardResource_2_AppNames = new HashMap<Resource, Set<String>>();
  private final Map<Resource, Set<String>> used_weakResource_2_AppNames = new HashMap<Resource, Set<String>>();
  private final Map<Resource, Set<String>> used_hardResource_2_AppNames = new HashMap<Resource, Set<String>>();

  /**
   * The add, remove and lookup helpers take this lock around every access to the eight plain
   * HashMaps.
   */
  private final Object monitor = new Object();
  private static ResRefsCache INSTANCE;

  /**
   * Lazily creates the single instance; the method is synchronized so two first callers cannot
   * create two caches.
   */
  public static synchronized ResRefsCache getInstance() {
    if (INSTANCE == null) {
      INSTANCE = new ResRefsCache();
    }
    return INSTANCE;
  }

  private ResRefsCache() {
  }

  /**
   * A self-reference rejected by isAppName2ResourceRelationValid is silently ignored, while a
   * reference value other than -3 or -4 raises IllegalArgumentException.
   */
  public void addUsedResource(String appName, Resource resource) {
    if (isAppName2ResourceRelationValid(appName, resource) == false) {
      return;
    }

    // -3 marks a weak reference, -4 a hard one
    if (-3 == resource.getReference()) {
      addResource(appName, resource, used_appName_2_weakResources, used_weakResource_2_AppNames);
    } else if (-4 == resource.getReference()) {
      addResource(appName, resource, used_appName_2_hardResources, used_hardResource_2_AppNames);
    } else {
      throw new IllegalArgumentException("ASJ.dpl_ds.006029 The " + resource + " is wrong," +
              " because its referance filed is " + resource.getReference() + ".");
    }
  }

  /**
   * Returns the weak and hard used resources merged, with a hard entry replacing a matching weak
   * one; returns null when the application has none.
   */
  public Resource[] getUsedResources(String appName) {
    return getResources(appName, used_appName_2_weakResources, used_appName_2_hardResources);
  }

  /**
   * Unlike the add methods, no self-reference check is done here; removing a pair that was never
   * added leaves the maps unchanged.
   */
  public void removeUsedResource(String appName, Resource resource) {
    if (-3 == resource.getReference()) {
      removeResource(appName, resource, used_appName_2_weakResources, used_weakResource_2_AppNames);
    } else if (-4 == resource.getReference()) {
      removeResource(appName, resource, used_appName_2_hardResources, used_hardResource_2_AppNames);
    } else {
      throw new IllegalArgumentException("ASJ.dpl_ds.006030 The " + resource + " is wrong," +
              " because its referance filed is " + resource.getReference() + ".");
    }
  }

  /**
   * Drops every used resource of the application from both the weak and the hard map pairs.
   */
  public void removeUsedResources(String appName) {
    removeResources(appName, used_appName_2_weakResources, used_weakResource_2_AppNames);
    removeResources(appName, used_appName_2_hardResources, used_hardResource_2_AppNames);
  }

  /**
   * Follows the same rules as addUsedResource, but writes to the missed maps.
   */
  public void addMissedResource(String appName, Resource resource) {
    if (isAppName2ResourceRelationValid(appName, resource) == false) {
      return;
    }

    if (-3 == resource.getReference()) {
      addResource(appName, resource, missed_appName_2_weakResources, missed_weakResource_2_AppNames);
    } else if (-4 == resource.getReference()) {
      addResource(appName, resource, missed_appName_2_hardResources, missed_hardResource_2_AppNames);
    } else {
      throw new IllegalArgumentException("ASJ.dpl_ds.006307 The " + resource + " is wrong," +
              " because its referance filed is " + resource.getReference() + ".");
    }
  }

  public Resource[] getMissedResources(String appName) {
    return getResources(appName, missed_appName_2_weakResources, missed_appName_2_hardResources);
  }

  /**
   * Unlike getMissedResources, these two return only one kind, with no weak/hard merging.
   */
  public Resource[] getMissedHardResources(String appName) {
    return getResources(appName, missed_appName_2_hardResources);
  }

  public Resource[] getMissedWeakResources(String appName) {
    return getResources(appName, missed_appName_2_weakResources);
  }

  public void removeMissedResource(String appName, Resource resource) {
    if (-3 == resource.getReference()) {
      removeResource(appName, resource, missed_appName_2_weakResources, missed_weakResource_2_AppNames);
    } else if (-4 == resource.getReference()) {
      removeResource(appName, resource, missed_appName_2_hardResources, missed_hardResource_2_AppNames);
    } else {
      throw new IllegalArgumentException("ASJ.dpl_ds.006031 The " + resource + " is wrong," +
              " because its referance filed is " + resource.getReference() + ".");
    }
  }

  /**
   * This overload takes only a name and clears all missed entries, weak and hard, for that
   * application.
   */
  public void removeMissedResource(String appName) {
    removeResources(appName, missed_appName_2_weakResources, missed_weakResource_2_AppNames);
    removeResources(appName, missed_appName_2_hardResources, missed_hardResource_2_AppNames);
  }

  public String[] getAppNamesUsingWeakResource(Resource resource) {
    return getAppNames(resource, (byte) -3, used_weakResource_2_AppNames);
  }

  public String[] getAppNamesUsingHardResource(Resource resource) {
    return getAppNames(resource, (byte) -4, used_hardResource_2_AppNames);
  }

  public String[] getAppNamesMissingWeakResource(Resource resource) {
    return getAppNames(resource, (byte) -3, missed_weakResource_2_AppNames);
  }

  public String[] getAppNamesMissingHardResource(Resource resource) {
    return getAppNames(resource, (byte) -4, missed_hardResource_2_AppNames);
  }

  /**
   * Example: an application named "app" adding a type 1 resource named "app" gets false, and the
   * add is skipped; any other type or name passes.
   */
  private boolean isAppName2ResourceRelationValid(String appName, Resource resource) {
    // an application must not reference a resource of type 1 with its own name
    if (resource.getType() == 1 && resource.getName().equals(appName)) {
      return false;
    } else {
      return true;
    }
  }

  /**
   * Creates the forward and reverse sets on first use, then adds to both; re-adding an existing
   * pair changes nothing because both are sets.
   */
  private void addResource(String appName, Resource resource, Map<String, Set<Resource>> appName_2_Resources, Map<Resource, Set<String>> resource_2_AppNames) {
    synchronized (monitor) {
      // The name is passed through StringUtils.intern before it is used as both key and value.
      appName = StringUtils.intern(appName);

      Set<Resource> resources = appName_2_Resources.get(appName);
      if (resources == null) {
        resources = new LinkedHashSet<Resource>();
        appName_2_Resources.put(appName, resources);
      }
      resources.add(resource);

      Set<String> appNames = resource_2_AppNames.get(resource);
      if (appNames == null) {
        appNames = new LinkedHashSet<String>();
        resource_2_AppNames.put(resource, appNames);
      }
      appNames.add(appName);
    } // end of synchronized (monitor)
  }

  /**
   * Removes the pair in both directions and drops any set left empty, keeping the maps free of
   * empty entries.
   */
  private void removeResource(String appName, Resource resource, Map<String, Set<Resource>> appName_2_Resources, Map<Resource, Set<String>> resource_2_AppNames) {
    synchronized (monitor) {
      Set<Resource> resources = appName_2_Resources.get(appName);
      if (resources != null) {
        resources.remove(resource);
        if (resources.size() == 0) {
          appName_2_Resources.remove(appName);
        }
      }

      Set<String> appNames = resource_2_AppNames.get(resource);
      if (appNames != null) {
        appNames.remove(appName);
        if (appNames.size() == 0) {
          resource_2_AppNames.remove(resource);
        }
      }
    } // end of synchronized (monitor)
  }

  /**
   * Example: if an application holds resource R as weak and as hard, the result first gets the
   * weak R. The hard loop then removes the -3 clone of the hard R and adds the hard R, so R
   * appears once.
   */
  private Resource[] getResources(String appName, Map<String, Set<Resource>> appName_2_weakResources, Map<String, Set<Resource>> appName_2_hardResources) {
    // We collect in the Set first the weak resources
    // and then we merge them with the hard ones in order to not
    // return the same resource two times.
    Set<Resource> result = new LinkedHashSet<Resource>();
    Set<Resource> temp = null;

    synchronized (monitor) {
      temp = appName_2_weakResources.get(appName);
      if (temp != null) {
        result.addAll(temp);
      }

      temp = appName_2_hardResources.get(appName);
      if (temp != null) {
        Iterator<Resource> iter = temp.iterator();
        Resource localHardResource = null;
        Resource clonedWeakResource = null;

        while (iter.hasNext()) {
          localHardResource = iter.next();
          // The clone made with -3 serves as the key for a weak entry of the same resource;
          // removing it before adding the hard one lets the hard entry win.
          clonedWeakResource = (Resource) localHardResource.clone((byte) -3);
          result.remove(clonedWeakResource);
          result.add(localHardResource);
        }
      }
    } // end of synchronized (monitor)

    // The array is built outside the lock from the private copy; null, not an empty array, is
    // returned when there are no entries, so callers must check for it.
    Resource[] resources = null;
    if (result.size() > 0) {
      resources = new Resource[result.size()];
      result.toArray(resources);
    }

    return resources;
  }

  /**
   * Same as the two-map version, but copies only one map's set.
   */
  private Resource[] getResources(String appName, Map<String, Set<Resource>> appName_2_Resources) {
    Set<Resource> result = new LinkedHashSet<Resource>();
    Set<Resource> temp = null;

    synchronized (monitor) {
      temp = appName_2_Resources.get(appName);
      if (temp != null) {
        result.addAll(temp);
      }
    } // end of synchronized (monitor)

    Resource[] resources = null;
    if (result.size() > 0) {
      resources = new Resource[result.size()];
      result.toArray(resources);
    }

    return resources;
  }

  /**
   * The lookup key is a copy made by clone with the given reference value, not the passed object
   * itself.
   */
  private String[] getAppNames(Resource resource, byte weakOrHard, Map<Resource, Set<String>> resource_2_AppNames) {
    Resource localResource = (Resource) resource.clone(weakOrHard);
    Set<String> appNames = null;

    synchronized (monitor) {
      appNames = resource_2_AppNames.get(localResource);
    } // end of synchronized (monitor)

    // Returns null when no application is recorded for the resource.
    String[] resultWithAppNames = null;
    if (appNames != null && appNames.size() > 0) {
      resultWithAppNames = new String[appNames.size()];
      appNames.toArray(resultWithAppNames);
    }

    return resultWithAppNames;
  }

  /**
   * The forward entry goes in one step, but the reverse side must scan every resource key, because
   * that map is not indexed by application; the cost grows with the number of resources.
   */
  private void removeResources(String appName, Map<String, Set<Resource>> appName_2_Resources, Map<Resource, Set<String>> resource_2_AppNames) {
    synchronized (monitor) {
      appName_2_Resources.remove(appName);
      Iterator<Resource> resIter = resource_2_AppNames.keySet().iterator();

      Resource resource = null;
      Set<String> appNames = null;

      while (resIter.hasNext()) {
        resource = resIter.next();
        appNames = resource_2_AppNames.get(resource);
        appNames.remove(appName);

        if (appNames.size() == 0) {
          // Removing through the iterator rather than the map avoids
          // ConcurrentModificationException during the scan.
          resIter.remove();
        }
      }
    } // end of synchronized (monitor)
  }

  /**
   * Builds a diagnostic dump of all eight maps; it reads them without taking the monitor.
   */
  @Override
  public String toString() {
    StringBuffer sb = new StringBuffer("\n" + getClass().toString() + "\n");

    sb.append("\n");
    sb.append("missed_appName_2_weakResources= " + missed_appName_2_weakResources + "\n");
    sb.append("missed_appName_2_hardResources= " + missed_appName_2_hardResources + "\n");

    sb.append("\n");
    sb.append("used_appName_2_weakResources= " + used_appName_2_weakResources + "\n");
    sb.append("used_appName_2_hardResources= " + used_appName_2_hardResources + "\n");

    sb.append("\n");
    sb.append("missed_weakResource_2_AppNames= " + missed_weakResource_2_AppNames + "\n");
    sb.append("missed_hardResource_2_AppNames= " + missed_hardResource_2_AppNames + "\n");

    sb.append("\n");
    sb.append("used_weakResource_2_AppNames= " + used_weakResource_2_AppNames + "\n");
    sb.append("used_hardResource_2_AppNames= " + used_hardResource_2_AppNames + "\n");

    sb.append("\n");

    return sb.toString();
  }
}
