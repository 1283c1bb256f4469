/*
 * Combines several resources into one search path. Lookups ask members in array order and return
 * the first non-null answer, while getURLs and getResourceNames gather results from all members.
 * Adding resources flattens composites into their simple members and rebuilds the array, placing
 * members whose exact class is in the priority list first, in list order. The array is replaced as
 * a whole on each addition.
 */
package com.sap.engine.frame.core.load.res;

import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Iterator;
import java.util.Vector;
import java.util.jar.Attributes;

public class MultipleResource implements Resource {

  /**
   * The search order; addResources replaces it as a whole.
   */
  private Resource[] res = new Resource[0];
  /**
   * Exact resource classes in descending priority, as filtered by setPriority.
   */
  private Class[] priorityOrder = new Class[0];

  public MultipleResource() {
  }

  public MultipleResource(Resource resource) {
    this(new Resource[] { resource });
  }

  public MultipleResource(Resource[] resources) {
    addResources(resources);
  }

  public MultipleResource(Resource[] resources, Class[] priority) {
    // The priority is set before adding, so the first placement already uses it.
    setPriority(priority);
    addResources(resources);
  }

  public ClassInfo getClassInfo(String className, String fileName) {
    ClassInfo result = null;
    for (int i = 0; i < res.length; i++) {
      result = res[i].getClassInfo(className, fileName);
      if (result != null) {
        return result;
      }
    }
    return null;
  }

  public Attributes getAttributes(String packageName, boolean filterCheck) {
    Attributes result = null;
    for (int i = 0; i < res.length; i++) {
      result = res[i].getAttributes(packageName, filterCheck);
      if (result != null) {
        return result;
      }
    }
    return null;
  }

  public URL getURL(String fileName) {
    URL result = null;
    for (int i = 0; i < res.length; i++) {
      result = res[i].getURL(fileName);
      if (result != null) {
        return result;
      }
    }
    return null;
  }

  public URL[] getURLs(String fileName) {
    // Unlike getURL, this asks every member and keeps one URL from each member that has the entry,
    // in search order.
    Vector array = new Vector();
    URL next = null;
    for (int i = 0; i < res.length; i++) {
      next = res[i].getURL(fileName);
      if (next != null) {
        array.add(next);
      }
    }
    return (URL[]) array.toArray(new URL[array.size()]);
  }

  public InputStream getInputStream(String fileName) {
    InputStream result = null;
    for (int i = 0; i < res.length; i++) {
      result = res[i].getInputStream(fileName);
      if (result != null) {
        return result;
      }
    }
    return null;
  }

  public String[] getResourceNames() {
    Vector array = new Vector();
    String[] tempNames;
    for (int i = 0; i < res.length; i++) {
      tempNames = res[i].getResourceNames();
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

  public URL[] getURLs() throws MalformedURLException {
    Vector array = new Vector();
    URL[] tempURLs;
    for (int i = 0; i < res.length; i++) {
      tempURLs = res[i].getURLs();
      for (int j = 0; j < tempURLs.length; j++) {
        array.add(tempURLs[j]);
      }
    }
    int urlSize = array.size();
    URL[] result = new URL[urlSize];
    for (int i = 0; i < urlSize; i++) {
      result[i] = (URL) array.get(i);
    }
    return result;
  }

  public Resource[] getSimpleResources() {
    Resource[] result = new Resource[res.length];
    for (int i = 0; i < result.length; i++) {
      result[i] = res[i];
    }
    return result;
  }

  synchronized public void addResource(Resource resource) {
    addResources(new Resource[] { resource });
  }

  /**
   * Existing members and new ones are placed again from scratch, so a new member of a prioritized
   * class can land ahead of older ones. Nested composites are flattened through
   * getSimpleResources, and a resource added twice appears twice. A null array is ignored.
   */
  synchronized public void addResources(Resource[] resources) {
    if (resources == null)
      return;
    Resource[] newResources = null;
    Vector set = new Vector();
    for (int i = 0; i < res.length; i++) {
      set.add(res[i]);
    }
    for (int i = 0; i < resources.length; i++) {
      Resource[] multi = resources[i].getSimpleResources();
      for (int j = 0; j < multi.length; j++) {
        set.add(multi[j]);
      }
    }
    newResources = new Resource[set.size()];
    findPlaceAndAddResource(newResources, set.iterator());
    res = newResources;
  }

  synchronized public boolean isEmpty() {
    return res.length == 0;
  }

  public boolean hasPriority() {
    return priorityOrder.length != 0;
  }

  public Class[] getPriority() {
    Class[] result = new Class[priorityOrder.length];
    for (int i = 0; i < priorityOrder.length; i++) {
      result[i] = priorityOrder[i];
    }
    return result;
  }

  /**
   * Keeps only distinct, non-null, non-interface classes implementing Resource that are not
   * MultipleResource or a subclass of it. Other entries are dropped silently, so a list with no
   * valid class leaves no priority.
   */
  private void setPriority(Class[] priority) {
    if (priority != null) {
      Vector correctClasses = new Vector(priority.length);
      for (int i = 0; i < priority.length; i++) {
        if (priority[i] != null) {
          if (!(priority[i].isPrimitive())) {
            if (!(priority[i].isInterface())) {
              if (Resource.class.isAssignableFrom(priority[i])) {
                if (!(MultipleResource.class.isAssignableFrom(priority[i]))) {
                  if (correctClasses.contains(priority[i])) {
                    continue;
                  }
                  correctClasses.add(priority[i]);
                }
              }
            }
          }
        }
      }
      priorityOrder = new Class[correctClasses.size()];
      for (int i = 0; i < correctClasses.size(); i++) {
        priorityOrder[i] = (Class) correctClasses.get(i);
      }
    }
  }

  /**
   * Puts each resource in the first free slot, or, for a prioritized class, before the first
   * member that is unprioritized or has a later priority, shifting the rest one place right. With
   * priority [JarResource, X], an unlisted U goes to slot 0, and a JarResource then pushes U to
   * slot 1. An X then passes the JarResource and pushes U to slot 2, giving JarResource, X, U.
   * Members of equal priority keep their arrival order.
   */
  synchronized private void findPlaceAndAddResource(Resource[] array, Iterator iter) {
    while (iter.hasNext()) {
      Resource resource = (Resource) iter.next();
      int resourceClassIndex = indexOfClass(resource.getClass());
      if (resourceClassIndex == -1) {
        for (int i = 0; i < array.length; i++) {
          if (array[i] == null) {
            array[i] = resource;
            break;
          }
        }
      } else {
        for (int i = 0; i < array.length; i++) {
          if (array[i] != null) {
            Resource nextResource = array[i];
            Class nextResourceClass = nextResource.getClass();
            int nextResourceClassIndex = indexOfClass(nextResourceClass);
            if (nextResourceClassIndex == -1 || nextResourceClassIndex > resourceClassIndex) {
              array[i] = resource;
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
          } else {
            array[i] = resource;
            break;
          }
        }
      }
    }
  }

  /**
   * Compares classes by identity, so subclasses of a listed class count as unprioritized.
   */
  private int indexOfClass(Class cls) {
    for (int i = 0; i < priorityOrder.length; i++) {
      if (priorityOrder[i] == cls) {
        return i;
      }
    }
    return -1;
  }

}
