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

/**
 * This class is a container for a set of one or more resources.
 *
 */
public class MultipleResource implements Resource {

  /**
   * Its resources
   */
  private Resource[] res;

  /**
   * If a resource of one class must be before another in this MultipleResource that order is
   * expressed by this Class[]
   */
  private Class[] priorityOrder;

  /**
   * Resolved once at class load; a missing class surfaces as NoClassDefFoundError from
   * classForName rather than a checked exception.
   */
  final static Class resourceClass  = classForName( "com.sap.engine.frame.core.load.res.Resource" );
  final static Class multipleResourceClass = classForName("com.sap.engine.frame.core.load.res.MultipleResource");

  public MultipleResource() {
    res = new Resource[0];
    priorityOrder = new Class[0];
  }

  public MultipleResource( Resource res ) {
    this( new Resource[] { res } );
  }

  /**
   * Starts from empty arrays so addResources can flatten and order the given resources; a null
   * array leaves this empty.
   */
  public MultipleResource( Resource[] res ) {
    this.res = new Resource[ 0 ];
    priorityOrder = new Class[ 0 ];
    addResources( res );
  }

  /**
   * @param res initial Resource array. May be null.
   * @param priority initial Class[]. May be null.
   */
  public MultipleResource( Resource[] res, Class[] priority ) {
    this.res = new Resource[ 0 ];
    priorityOrder = new Class[ 0 ];
    // Priority is set before resources are added, because findPlaceAndAddResource orders by the
    // priority already in place.
    setPriority( priority );
    addResources( res );
  }

  /**
   * Finds the classInfo of the class specified by the Java style dot
   * delimited class name. If the class is not found null
   * shall be returned. The returned classInfo.source return value should
   * describe the location from where the class can be loaded. The uri may be null
   * if the classpath represent a trusted network resource.
   *
   * @param className the class name in dot delimited form
   * @param fileName the file name pointing to concrete location for the class
   * @return the desired classInfo or null if none can be found
   */
  public ClassInfo getClassInfo( String className, String fileName ) {
    ClassInfo result = null;

    // Sub-resources are searched in array order, so the first one that knows the class wins.
    for ( int i = 0; i < res.length; i++ ) {
      result = res[i].getClassInfo(className, fileName);
      if ( result != null ) {
        return result;
      }
    }

    return null;
  }

  /**
   * All sub-resources are checked sequentially until non-null attribute set is found.
   *
   * @param packageName the desired file name
   * @param onDemand true if there is a need of On-Demand check.
   */
  public Attributes getAttributes(String packageName, boolean onDemand) {
    Attributes result = null;

    for (int i = 0; i < res.length; i++) {
      result = res[i].getAttributes(packageName, onDemand);

      if (result != null) {
        return result;
      }
    }

    return null;
  }
    
  /**
   * Finds the resource specified by the file name. May be null if the
   * resource is not found.
   *
   * @param fileName the desired file name
   */
  public URL getURL( String fileName ) {
    URL result = null;

    for ( int i = 0; i < res.length; i++ ) {
      result = res[i].getURL( fileName );
      if ( result != null ) {
        return result;
      }
    }

    return null;
  }



  /**
   * Finds the resources specified by the file name. Returns an array with
   * zero size if the resources are not found.
   *
   * @param fileName the desired file name
   * @return URLs for all nested simple resources. May be empty array
   */
  public URL[] getURLs( String fileName ) {
    // Unlike getURL, every sub-resource contributes its first match, so one URL per resource that
    // has the file.
    Vector array = new Vector();
    URL next = null;
    for ( int i = 0; i < res.length; i++ ) {
      next = res[i].getURL(fileName);
      if (next != null) {
        array.add(next);
      }
    }
    return (URL[]) array.toArray(new URL[array.size()]);
  }

  /**
   * Returns the first stream found in the nested resources, or null.
   *
   * @param fileName the desired file name
   */
  public InputStream getInputStream( String fileName ) {
    InputStream result = null;

    for ( int i = 0; i < res.length; i++ ) {
      result = res[i].getInputStream( fileName );
      if ( result != null ) {
        return result;
      }
    }

    return null;
  }

  /**
   * @return just all resource names for all nested simple resources.
   * May be zero-length array.
   */
  public String[] getResourceNames() {
    // All resource names will be aggregated here.
    ArrayObject array = new ArrayObject();

    for (int i = 0; i < res.length; i++) {
      String[] tempNames = res[i].getResourceNames();
      for (int j = 0; j < tempNames.length; j++) {
        array.add(tempNames[j]);
      }
    }

    String[] result = new String[array.size()];

    for (int i = 0; i < result.length; i++) {
      result[i] = (String) array.get(i);
    }

    return result;
  }

  /**
   * @return all nested simple resources.
   */
  public Resource[] getSimpleResources() {
    // A copy, so callers cannot reorder or replace entries of the internal array.
    Resource[] result = new Resource[ res.length ];

    for (int i = 0; i < result.length; i++) {
      result[i] = res[i];
    }

    return result;
  }

  /**
   * Adds a new resource.
   *
   * @param resource the resource to be added
   */
  public synchronized void addResource(Resource resource) {
    addResources( new Resource[] {resource} );
  }

  /**
   * Adds an array of new resources.
   *
   * @param resources An array of resources to be added
   */
  public synchronized void addResources( Resource[] resources ) {
   if ( resources == null ) {
     return;
   }
   Resource[] newResources = null;

   // In the loose mode a HashSet drops duplicates but loses insertion order; only the priority
   // classes then give a stable order among resources.
   if ( !ReferencedLoader.isStrictResourceOrder() ) {
     // For new resources, all simple resources will be
     // included.
     // For instance MultipleResource1 and MultipleResource2
     // contain ResC which occurs two times, but new array of
     // resources will occure only one time.
     // MultipleResource1{ResA, ResB}, MultipleResource2{ResC},
     // MultipleResource3{MultiResource1, MultipleResource2}
     // res = {ResA, ResB, ResC}
     Set set = new HashSet();

     for (int i = 0; i < res.length; i++) {
      set.add( res[i] );
     }

     // The same algorithm will be aplied for the specified
     // array of resources.
     for (int i = 0; i < resources.length; i++) {
       // Each added resource is flattened through getSimpleResources, so nested MultipleResources
       // never end up in res.
       Resource[] multi = resources[i].getSimpleResources();

       for (int j = 0; j < multi.length; j++) {
         set.add(multi[j]);
       }
     }

     // All the simple resources will be put in the output
     // array according to their order from the passed priorities.
     newResources = new Resource[ set.size() ];
     findPlaceAndAddResource(newResources, set.iterator() );
   } else {
     // In this case internal array of resources is not touched,
     // and the specified resources will be used in same order.
     // Only multiple resources will be splitted by simple
     // resources.
     Vector set = new Vector();

     for (int i = 0; i < res.length; i++) {
      set.add( res[i] );
     }

     for (int i = 0; i < resources.length; i++) {
       Resource[] multi = resources[i].getSimpleResources();

       for (int j = 0; j < multi.length; j++) {
         set.add(multi[j]);
       }
     }

     newResources = new Resource[ set.size() ];
     findPlaceAndAddResource(newResources, set.iterator() );
   }

   // Finally, set internal variable, with the new array.
   res = newResources;
  }

  /**
   * False if there are one or more resources in this MultipleResource.
   *
   * @return is this Resource empty
   */
  public synchronized boolean isEmpty() {
    return res.length == 0;
  }

  /**
   * When the Resource has a priority set it means that its resources must be in the
   * required order.
   *
   * @return true when the Resource is sorted
   */
  public boolean hasPriority() {
    // Any non-empty priority array, even if no stored resource matches its classes, counts as
    // having priority.
    return ( priorityOrder.length == 0 ? false : true );
  }

  /**
   * Return an array with all priority Classes of this MultipleResource.
   * If this MultipleResource has no priority an empty array is returned.
   *
   * @return all priorityiy Classes of this MultipleResource
   */
  public Class[] getPriority() {
    Class[] result = new Class[ priorityOrder.length ];

    for (int i = 0; i < priorityOrder.length; i++) {
      result[i] = priorityOrder[i];
    }

    return result;
  }

  /**
   * Using this function a new priorities will be set.
   *
   * @param pr new array with priorities.
   */
  private void setPriority(Class[] pr) {
    if (pr == null) return;

    ArrayObject castArray = new ArrayObject( pr.length );

    // Check the array of priorities.
    // Only non-interface classes implementing Resource but not
    // MultipleResource are kept, each of them once.
    for (int i = 0; i < pr.length; i++) {
      // Null, primitive and interface entries are dropped, as are classes not implementing
      // Resource or being MultipleResource, since only concrete simple resource classes can match
      // getClass() in indexOfClass.
      if (pr[i] != null && !pr[i].isPrimitive() &&
        !pr[i].isInterface()) {
          if (!resourceClass.isAssignableFrom( pr[i] ) ||
            multipleResourceClass.isAssignableFrom( pr[i] )) {
            continue;
          }
      } else {
        continue;
      }

      // Duplicates are kept once at their first position, so [A, B, A] becomes [A, B].
      if (!castArray.contains(pr[i])) {
        castArray.add(pr[i]);
      }
    }

    priorityOrder = new Class[ castArray.size() ];

    for (int i = 0; i < castArray.size(); i++) {
      priorityOrder[i] = (Class) castArray.get(i);
    }
  }

  /**
   * An array with the new resources will be constructed. And the new resource array of res
   * parameter will be set according to accepted priorities.
   *
   * @param correctedArray array With that size. This array will be the result.
   * @param iter Simple resources.
   */
  private synchronized void findPlaceAndAddResource( Resource[] correctedArray, 
    Iterator iter )
  {
    Resource tempResource = null;
    Resource tempResource1 = null;
    int index1 = -1;
    int index2 = -1;
    
    // Fills correctedArray in place; its length must equal the number of resources the iterator
    // yields, otherwise later resources are lost or null slots remain.
    while ( iter.hasNext() ) {
      tempResource = (Resource) iter.next();

      // Matching uses the exact class, so a subclass of a priority class counts as having no
      // priority.
      if ( ( index1 = indexOfClass( tempResource.getClass() ) ) == -1 ) {
        // A resource without priority is put at the first free place.
        for (int i = 0; i < correctedArray.length; i++) {
          if ( correctedArray[i] == null ) {
            correctedArray[i] = tempResource;
            break;
          }
        }

        continue;
      }
   
      for (int i = 0; i < correctedArray.length; i++) {
        if (correctedArray[i] == null) {
          correctedArray[i] = tempResource;
          break;
        }

        tempResource1 = correctedArray[i];
        index2 = indexOfClass( tempResource1.getClass() );

        // Insert before a resource without priority or with a lower priority
        // and shift the following resources one place to the right.
        if ( index2 == -1 || index2 > index1 ) {
          correctedArray[i] = tempResource;

          for (int j = i + 1; j < correctedArray.length; j++) {
            Resource swapResource = correctedArray[j];
            correctedArray[j] = tempResource1;
            tempResource1 = swapResource;

            // Shifting stops at the first empty slot; everything after it is still null.
            if ( tempResource1 == null ) break;
          }
          break;
        }
      }
    }
  }

  /**
   * returns index of the class suplied in this class. If not found return
   * -1.
   *
   * @return index of the class suplied in this class. If not found return
   * -1.
   */
  private int indexOfClass(Class cls) {
    for (int i = 0; i < priorityOrder.length; i++) {
      if (priorityOrder[i] == cls) {
        return i;
      }
    }

    return -1;
  }

  /**
   * Turns the checked ClassNotFoundException into an Error so it can be used in static field
   * initializers.
   */
  static Class classForName( String className ) {
    try {
      return Class.forName( className );
    } catch ( ClassNotFoundException e ) {
      throw new NoClassDefFoundError( e.getMessage() );
    }
  }
}
