package com.sap.engine.frame.core.load.res;

import com.sap.engine.frame.core.load.ReferencedLoader;
import com.sap.engine.lib.util.ArrayObject;

import java.io.InputStream;
import java.net.URL;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.Vector;
import java.util.jar.Attributes;

/** Encapsulates many Resource objects and provides union access to them */

public class MultipleResource
  implements Resource {

  /**
   * Kept in lookup order; lookups return the first non-null answer, so the position of a resource
   * decides which one wins.
   */
  private Resource[] res = new Resource[0];
  /**
   * Empty means no priority, so resources keep the order in which they are added.
   */
  private Class[] priorityOrder = new Class[0];
  static Class resourceClass;
  static Class multipleResourceClass;


  public MultipleResource() {
  }

  public MultipleResource(Resource resource) {
    this(new Resource[] { resource });
  }

  public MultipleResource(Resource[] resources) {
    addResources(resources);
  }

  /**
   * The priority must be set before the resources are added, since the order in which they are
   * placed depends on it.
   */
  public MultipleResource(Resource[] resources, Class[] order) {
    setPriority(order);
    addResources(resources);
  }

  /**
   * First match wins, so an earlier resource hides a class of the same name in a later one.
   */
  public ClassInfo getClassInfo(String className, String cachedName) {
/**
 * @return the class info of the first contained resource that has one, or null if none has.
 */

    ClassInfo result = null;
    for (int i = 0; i < this.res.length; i++) {
      result = this.res[i].getClassInfo(className, cachedName);
      if (result != null) {
        return result;
      }
    }
    return null;
  }

  public Attributes getAttributes(String fileName, boolean isForAnExistingPackage) {
    Attributes result = null;
    for (int i = 0; i < this.res.length; i++) {
      result = this.res[i].getAttributes(fileName, isForAnExistingPackage);
      if (result != null) {
        return result;
      }
    }
    return null;
  }

  public URL getURL(String resName) {
    URL result = null;
    for (int i = 0; i < this.res.length; i++) {
      result = this.res[i].getURL(resName);
      if (result != null) {
        return result;
      }
    }
    return null;
  }

  /**
   * Unlike getURL, this collects one URL from each resource that has one, in lookup order; it
   * returns an empty array when none has.
   */
  public URL[] getURLs(String resName) {
    Vector array = new Vector();
    URL next = null;
    for (int i = 0; i < this.res.length; i++) {
      next = this.res[i].getURL(resName);
      if (next != null) {
        array.add(next);
      }
    }
    return (URL[]) array.toArray(new URL[array.size()]);
  }

  public InputStream getInputStream(String resName) {
    InputStream result = null;
    for (int i = 0; i < this.res.length; i++) {
      result = this.res[i].getInputStream(resName);
      if (result != null) {
        return result;
      }
    }
    return null;
  }

  /**
   * Duplicate names coming from several resources are kept, not merged.
   */
  public String[] getResourceNames() {
/**
 * @return a new array of strings which is the result of merging the resource names of all
 * resource instances that are part of this instance
 * @see com.sap.engine.frame.core.load.res.Resource#getResourceNames
 */

    ArrayObject array = new ArrayObject();
    for (int i = 0; i < this.res.length; i++) {
      String[] tempNames = this.res[i].getResourceNames();
      for (int j = 0; j < tempNames.length; j++) {
        array.add(tempNames[j]);
      }
    }

    int nameSize = array.size();
    String[] result = new String[nameSize];
    for (int i = 0; i < nameSize; i++) {
      result[i] = (String) array.get(i);
    }
    return result;
  }

  /**
   * Returns a new array, so changes to it do not alter this instance's lookup order.
   */
  public Resource[] getSimpleResources() {
    Resource[] result = new Resource[this.res.length];
    for (int i = 0; i < result.length; i++) {
      result[i] = this.res[i];
    }
    return result;
  }

  public synchronized void addResource(Resource resource) {
    addResources(new Resource[] {resource});
  }

  /**
   * The whole array is rebuilt and then swapped in one step, so readers see either the old or the
   * new set. A null argument changes nothing.
   */
  public synchronized void addResources(Resource[] resources) {
    if (resources == null) {
      return;
    }

    Resource[] newResources = null;
    // Without strict order a HashSet drops duplicates but loses the insertion order. With strict
    // order a Vector keeps the order and any duplicates.
    if (!ReferencedLoader.isStrictResourceOrder()) {
      Set set = new HashSet();
      for (int i = 0; i < this.res.length; i++) {
        set.add(this.res[i]);
      }
      for (int i = 0; i < resources.length; i++) {
        // Each resource is flattened into its simple resources, so a resource with no simple
        // resources adds nothing.
        Resource[] multi = resources[i].getSimpleResources();
        for (int j = 0; j < multi.length; j++) {
          set.add(multi[j]);
        }
      }
      newResources = new Resource[set.size()];
      findPlaceAndAddResource(newResources, set.iterator());
    } else {
      Vector set = new Vector();
      for (int i = 0; i < this.res.length; i++) {
        set.add(this.res[i]);
      }
      for (int i = 0; i < resources.length; i++) {
        Resource[] multi = resources[i].getSimpleResources();
        for (int j = 0; j < multi.length; j++) {
          set.add(multi[j]);
        }
      }
      newResources = new Resource[set.size()];
      findPlaceAndAddResource(newResources, set.iterator());
    }
    this.res = newResources;
  }

  public synchronized boolean isEmpty() {
    return this.res.length == 0;
  }

  public boolean hasPriority() {
/**
 * @return true if a priority order of resource classes is respected when resources are added.
 */

    return priorityOrder.length != 0;
  }

  public Class[] getPriority() {
/**
 * Returns a copy of the resource priority order.
 */

    Class[] result = new Class[this.priorityOrder.length];
    for (int i = 0; i < this.priorityOrder.length; i++) {
      result[i] = this.priorityOrder[i];
    }
    return result;
  }

  /**
   * Called only from the constructor, before any resource is placed.
   */
  private void setPriority(Class[] resourceOrder) {
/**
 * Sets the resource priority order from the resourceOrder parameter.
 * @param resourceOrder priority ordering of resource classes; the first element is the most
 *            prioritized class, the latter ones have lower priority. Null, primitive, interface,
 *            non-Resource, MultipleResource and duplicate entries are skipped.
 */

    if (resourceOrder != null) {
      ArrayObject correctClasses = new ArrayObject(resourceOrder.length);
      for (int i = 0; i < resourceOrder.length; i++) {
        // Resource and MultipleResource are looked up once, on first use, and cached in static
        // fields.
        if (resourceOrder[i] != null &&
          !resourceOrder[i].isPrimitive() && !resourceOrder[i].isInterface() &&
          (resourceClass == null ? (resourceClass = classForName("com.sap.engine.frame.core.load.res.Resource")) : resourceClass)
            .isAssignableFrom(resourceOrder[i]) &&
          !(multipleResourceClass == null ? (multipleResourceClass = classForName("com.sap.engine.frame.core.load.res.MultipleResource")) : multipleResourceClass)
            .isAssignableFrom(resourceOrder[i]) &&
          !correctClasses.contains(resourceOrder[i])) {

          correctClasses.add(resourceOrder[i]);
        }
      }
      this.priorityOrder = new Class[correctClasses.size()];
      for (int i = 0; i < correctClasses.size(); i++) {
        this.priorityOrder[i] = (Class) correctClasses.get(i);
      }
    }
  }

  /**
   * The array has to be exactly as long as the number of items, and it starts all null. Each item
   * is written into a free slot, so the later null checks mark where the filled part ends.
   */
  private synchronized void findPlaceAndAddResource(Resource[] array, Iterator iter) {
/**
 * Places the resources of the iterator into the array, respecting the priority order.
 * @param array the new content of this.res.
 */

    while (iter.hasNext()) {
      Resource resource = (Resource) iter.next();
      int resourceClassIndex = indexOfClass(resource.getClass());
      // A resource whose class has no priority goes into the first free slot, after everything
      // already placed.
      if (resourceClassIndex == -1) {
        for (int i = 0; i < array.length; i++) {
          if (array[i] == null) {
            array[i] = resource;
            break;
          }
        }
        continue;
      }
      for (int i = 0; i < array.length; i++) {
        if (array[i] == null) {
          array[i] = resource;
          break;
        }
        Resource nextResource = array[i];
        Class nextResourceClass = nextResource.getClass();
        int nextResourceClassIndex = indexOfClass(nextResourceClass);
        // The resource is put in front of the first entry whose class has lower priority or none.
        // Example, with order [A, B] and array [A, C, null]: adding a B gives [A, B, C].
        if (nextResourceClassIndex == -1 || nextResourceClassIndex > resourceClassIndex) {
          array[i] = resource;
          // The tail moves one slot to the right and stops once it has shifted the null that
          // marked the end.
          for (int j = i + 1; j < array.length; j++) {
            Resource tempResource = array[j];
            array[j] = nextResource;
            nextResource = tempResource;
            if (nextResource == null) {
              break;
            }
          }
          break;
        }
      }
    }
  }

  private int indexOfClass(Class cls) {
/**
 * Returns the index of the given class in the priority order, or -1 if it is not there.
 */

    for (int i = 0; i < this.priorityOrder.length; i++) {
      if (this.priorityOrder[i] == cls) {
        return i;
      }
    }
    return -1;
  }
  
  /**
   * A missing class is rethrown as an Error, since these names refer to this package's own types.
   */
  static Class classForName(String clsName) {
      try {
        return Class.forName(clsName);
      } catch (ClassNotFoundException cnfe) {
        throw new NoClassDefFoundError(cnfe.getMessage());
      }
  }
}
