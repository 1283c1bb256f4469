package com.sap.engine.frame.core.load;

import com.sap.engine.boot.FileClassLoader;
import com.sap.engine.boot.ModificationFactory;
import com.sap.engine.frame.core.load.res.ClassInfo;
import com.sap.engine.frame.core.load.res.CompoundEnumeration;
import com.sap.engine.frame.core.load.res.JarResource;
import com.sap.engine.frame.core.load.res.MultipleResource;
import com.sap.engine.frame.core.load.res.Resource;
import com.sap.tc.logging.Location;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.security.ProtectionDomain;
import java.util.Enumeration;

/**
 * SAP class loader. Supports different loading models.
 *
 *
 */
public class ResourceLoader extends ReferencedLoader {

  /**
   * Loading models for the sequence. NONE is not accepted by setLoadModel, so passing it in a
   * model slot just leaves that slot out of the sequence.
   */
  public static final byte
    NONE       = -1, // none
    PARENT     =  0, // load first by parent
    LOCAL      =  1, // load first by local
    REFERENCES =  2; // load first by references

  // the sequence of the loading styles
  protected byte[] sequence;

  // the internal resource object
  protected Resource resource;

  /**
   * Built once by setLoadModel, e.g. "Loading model: {parent,references,local}" for the default
   * constructor, and returned by getAdditionalInfo.
   */
  private String LOAD_MODEL_INFO = null;

  /**
   * Set once in the static block; when true, loadLocalClass passes class bytes through the
   * modificator before defining them.
   */
  private static boolean useTrace = false;
  protected static Location location = null;

  static {
    if(FileClassLoader.useTracing()) {
      useTrace = true;
      location = Location.getLocation(ResourceLoader.class);
    }
  }

  /**
   * Constructor to create a new ResourceLoader.
   *
   * @param name               the unique name of the loader
   * @param parentLoader       the delegation parent loader
   * @param domain             the protection domain of the classes that are loaded from this loader
   * @param resource           the resource object. The loader will load classes only using this object.
   */
  public ResourceLoader(String name, Resource resource, ClassLoader parentLoader, ProtectionDomain domain)
    throws SAPLoadingIllegalArgumentException {
    // Default order: parent first, then references, then local.
    this(name, resource, parentLoader, domain, PARENT, REFERENCES, LOCAL);
  }

  /**
   * Constructor to create a new ResourceLoader.
   *
   * @param name               the unique name of the loader
   * @param parentLoader       the delegation parent loader
   * @param domain             the protection domain of the classes that are loaded from this loader
   * @param resource           the resource object. The loader will load classes only using this object.
   * @param model1             first model of loading
   * @param model2             second model of loading
   * @param model3             third model of loading
   */
  public ResourceLoader(String name, Resource resource, ClassLoader parentLoader, ProtectionDomain domain, byte model1, byte model2, byte model3)
      throws SAPLoadingIllegalArgumentException {

    // call super
  	super(name, parentLoader, domain);

    // The resource must be set before the model. A null resource fails here with
    // ERROR_LOADER$RESOURCE before any model is parsed.
    setResource(resource);
    setLoadModel(model1, model2, model3);
  }

  /**
   * The method add new internal resource to this loader
   *
   * @param resource     the resource that will be adeed to this loader
   */
  public final void addResource(Resource resource) {
  	// if new resource is null exit
    if(resource == null) return;

    // Adding a resource turns a single resource into a MultipleResource that keeps the old one
    // first, so earlier resources win when a name exists in both.
    MultipleResource internalResource = null;

    // check if the internal resource is multiple and if it isn't then create multiple resource
    // and add both resources in the newly created resource
    if(!(this.resource instanceof MultipleResource)) {
    	internalResource = new MultipleResource();
    	internalResource.addResource(this.resource);

    } else {
      internalResource = (MultipleResource)this.resource;
    }

    // add the new resource to the internal multiple resource
    internalResource.addResource(resource);

    // change the internal resource
    this.resource = internalResource;

    // clean the negative caches
    super.clearNegativeCache();
    // A class that was not found before may now be found in the added resource. The negative
    // caches of this loader and of its referees must be cleared, or stale misses would keep
    // failing.
    clearNegativeCacheInReferees();
  }

  /**
   * The method return the array of resource names that this loader contains.
   *
   * @return resource names
   */
  public String[] getResourceNames() {
    return resource.getResourceNames();
  }

  /**
   * The method return additional information about the laoder. Usually this method
   * is used for addition information printing.
   *
   * @return additional information
   */
  public String getAdditionalInfo() {
    return LOAD_MODEL_INFO;
  }

  /**
   * Switches every jar in the resource to immediate close, so the files are released once this
   * loader is dropped.
   */
  public void prepareForRemove() {
  	super.prepareForRemove();

  	Resource resources[] = resource.getSimpleResources();

  	if(resources != null) {
  		for(int i=0; i<resources.length; i++) {
  			if(resources[i] instanceof JarResource) {
  				JarResource jarResource = (JarResource)resources[i];
  				jarResource.useImmediateClose();
  			}
  	  }
  	}
  }
  //==================== loading methods ====================

  /**
   * The method will be called by Classloader obj to load new class.
   * The loading models are tried in the order of the load sequence until
   * one of them finds the class.
   *
   * @param name               the name of the class to be loaded
   * @param resolve            "true" if class must be resolved
   * @return                   full loaded class
   * @exception ClassNotFoundException
   *                           if the class cannot be loaded
   */
    protected final Class loadClass(String name, boolean resolve)
        throws ClassNotFoundException {
    // A model that fails throws ClassNotFoundException and the loop moves on. Only after every
    // model in the sequence has failed is the shared CLASS_NOT_FOUND_EXCEPTION thrown.
    Class cls = null;

    // The resource id is built lazily and only once, e.g. "a.b.C" becomes "a/b/C.class". The
    // PARENT model never needs it.
    String id = null;

    // iterate over the load sequence and try to load class by any model.
    for(int i=0; i<sequence.length; i++) {
      try {
        switch(sequence[i]) {
          case PARENT:
            // load class by parent
            cls = parentLoader.loadClass(name);
            break;

          case LOCAL:
            // load class by local
            if(id==null) id = name.replace('.', '/')+".class";
            cls = loadLocalClass(name, id);
            break;

          case REFERENCES:
            // load class by references
            if(id==null) id = name.replace('.', '/')+".class";
            cls = super.loadClassByReference(name, id);
            break;
        }

        // if class is found the exit from loop
        if(resolve) resolveClass(cls);
        // Any other exception or error from a model is not caught here, so it ends the lookup
        // without trying the remaining models.
        return cls;

      } catch(ClassNotFoundException e) { /* try next model */ }
    }
    // if no model can find the class them throw ClassNotFoundException
    throw CLASS_NOT_FOUND_EXCEPTION;
  }


  /**
   * The method used to get URL of specific resource. The parameter is resource name that contaions relative
   * path of resource. The method return URL object to the resource or null if the resource is not found.
   *
   * @param name         name of the given resource
   * @return             URL of the resource
   */
  public URL getResource(String name) {
    // Unlike loadClass, a miss is signalled by null, so the first non-null URL in sequence order
    // wins.
    URL url = null;

    // iterate over the load sequence and try to load resouce by any model.
    for(int i=0; i<sequence.length; i++) {
      switch(sequence[i]) {
        case PARENT:
          // get resource from parent
          url = parentLoader.getResource(name);
          break;

        case LOCAL:
          // get resource from this loader
          url = getLocalResource(name);
          break;

        case REFERENCES:
          // get resource from references
          url= super.getResourceByReference(name);
          break;
      }

      // if resource is found the exit from loop
      if(url != null) return url;
    }
    return null;
  }

  /**
   * The method get InputStream that read specified resource. The parameter is resource name that contaions relative
   * path of resource. The method return InputStream object to the resource or null if the resource is not found.
   *
   * @param name       name of the given resource
   * @return           InputStream onwhich the resource can be read
   */
  public InputStream getResourceAsStream(String name) {
    // Same order rule as getResource: the first non-null stream wins, and the caller owns and must
    // close it.
    InputStream is = null;

    // iterate over the load sequence and try to load stream by any model.
    for(int i=0; i<sequence.length; i++) {
      switch(sequence[i]) {
        case PARENT:
          // get stream from parent
          is = parentLoader.getResourceAsStream(name);
          break;

        case LOCAL:
          // get stream from this loader
          is = getLocalResourceAsStream(name);
          break;

        case REFERENCES:
          // get stream from references
          is = super.getResourceAsStreamByReference(name);
          break;
      }
      // if resource is found the exit from loop
      if(is != null) return is;
    }
    return null;
  }

  /**
   * The method return enumeration of all the resources that matches the specified name. The resource names whould be
   * given as relative names. If no resource is found enumeration should be empty. Any invocations of Enumeration.nextElement
   * after that must fail throwing NoSuchElementException.
   *
   * @param name               the name of the requested resources
   * @return                   enumeration of all the resources matching specified name.
   * @exception IOException
   *                           if any error occured
   */
  protected Enumeration findResources(String name) throws IOException {
    // The result holds no parent results, even when PARENT is in the sequence. Local and reference
    // URLs are appended in sequence order.
    CompoundEnumeration enm = new CompoundEnumeration();

    // iterate over the load sequence and try to load resources by any model.
    // note that the find resources refer only to local loader and references
    // delegation to parent is not supported
    for(int i=0; i<sequence.length; i++) {
      switch(sequence[i]) {
        case LOCAL:
          // find resources in this loader
          enm.add(findLocalResources(name));
          break;

        case REFERENCES:
          // find resources in references
          enm.add(super.findResourcesByReference(name));
          break;
      }
    }
    // the compound enmeration should confine of all found resources
    return enm;
  }

  /**
   * The method will be called by Classloader obj to load new class.
   *
   * @param name               the name of the class to be loaded
   * @return                   fullt loaded class
   * @exception ClassNotFoundException
   *                           if the class cannot be loaded
   */
  protected Class findClass(String name) throws ClassNotFoundException {
    // Searches only the local resource, never the parent or the references.
    return loadLocalClass(name, name.replace('.', '/')+".class");
  }

  /**
   * The method try to load class from local loader. The method try to map the class
   * with specified name and resource id to the resource. If class is found in the resource
   * the class is defined and returned, else ClassNotFoundException is thrown.
   *
   * @param name         name of the class
   * @param id           id of the class in the resource
   * @return             full loaded class
   * @exception ClassNotFoundException
   *                     if class cannot be loaded
   */
  protected Class loadLocalClass(String name, String id)
      throws ClassNotFoundException {
    // The class info is looked up outside the lock. Only the check for an already loaded class and
    // the define step are synchronized, so two threads cannot define the same name twice.
    Class             cls  = null;
    ClassInfo info = null;

    // get the class information for the requeste classs
    info = resource.getClassInfo(name, id);

    // if cinfo is null then no such class in this resource
    if(info == null) throw CLASS_NOT_FOUND_EXCEPTION;

    synchronized(this) {
      // check if the class is already defined

      cls = findLoadedClass(name);
      // Another thread may have defined the class while this one waited for the lock. Returning it
      // avoids a duplicate definition error.
      if(cls != null) return cls;

      // get package name from the class info
      String   packageName = info.getPackageName();

      // if package name is not null and the package is not defined yet
      if(packageName != null && getPackage(packageName) == null) {
        // get package attributes and define new package
        definePackage(packageName, info.getAttributes());
      }

      // try to modify the bytes
      if (useTrace) {
	      // If modification fails, the failure is logged and the unmodified bytes are defined.
	      try {
	      	info.setBytes(ModificationFactory.getModificator(this).modify(info.getBytes(), name));
	      } catch (Exception e) {
	      	ClassLoadingLog.logThrowable(location, (byte) 5, "ModificationFactory.getModificator(this).modify("+info.getBytes()+", "+name+")", e);
	      }
      }



      // define new class
      cls = defineClass(name, info.getBytes(), 0, info.getBytes().length,
          (info.getProtectionDomain() == null)?domain:info.getProtectionDomain());
    }
    // A null protection domain in the class info falls back to the loader's own domain.
    return cls;
  }

  /**
   * The method use the local loader to open InputStream from the resource with specified id.
   *
   * @param  id    id of requested resource
   * @return       InputStream on the resource
   */
  protected InputStream getLocalResourceAsStream(String id) {
    return resource.getInputStream(id);
  }

  protected URL getLocalResource(String id) {
    return resource.getURL(id);
  }

  /**
   * The method try to find all resources with specified names.<br>
   * The urls found in the internal resource are collected into a
   * compound enumeration.<br>
   * If the resources are not found the empty enumeration should be returned.<br>
   * Any invocations of Enumeration.nextElement after that must fail
   * throwing NoSuchElementException.
   *
   * @param  name              name of reaquested resources
   * @return                   Empty or full enumeration containing all founded elements
   * @exception IOException
   *                           if any error occured
   */
  protected Enumeration findLocalResources(String name) throws IOException {
    CompoundEnumeration enm = new CompoundEnumeration();
    enm.add(resource.getURLs(name));
    return enm;
  }

  //==================== privates ====================

  /**
   * This method set loading model of the loader. The load model defines the way how the loading
   * of classes is made. The orders of loading is important. There are 3 types of loading.<br>
   * <ul>
   * <li> Load First By Parent - When this option is set the first attemp for loading class is
   *               to the delegation parent classloader.
   * <li> Load First By Local  - When this option is set the first attemp for luading class is
   *               to the local loader (it try to load class only from defined resource).
   * <li> Load First By References  - When this option is set the first attemp for loading class is
   *               by scanning all references.
   * </ul>
   * All models can be used at the same time but the order depends on the parameters. When a class is
   * requested for loading the loader start the corresponding load model and try to load the class. If
   * loaded class fail then loader try to find it using the next option until all is already used or
   * class is loaded.
   *
	 * @param   model1                     first model
	 * @param   model2                     second model
	 * @param   model3                     third model
	 * @exception SAPLoadingIllegalArgumentException
	 *                                     if all models have invalid values
   */
  private final void setLoadModel(byte model1, byte model2, byte model3)
      throws SAPLoadingIllegalArgumentException {
    // Models are kept in argument order. Invalid values and repeats are dropped, e.g. (LOCAL,
    // LOCAL, PARENT) gives {local,parent}.
    int           size  = 0;
    byte[] tmpSequence = new byte[3];

    // parse the models levels and define how to load the classes
    if(model1 == PARENT || model1 == LOCAL || model1 == REFERENCES) {
      tmpSequence[size++] = model1;
    }
    if((model2 == PARENT || model2 == LOCAL || model2 == REFERENCES) && model2 != model1) {
      tmpSequence[size++] = model2;
    }
    if((model3 == PARENT || model3 == LOCAL || model3 == REFERENCES) && model3 != model1 && model3 != model2) {
      tmpSequence[size++] = model3;
    }

    // Fails only if no argument is a valid model; one valid model is enough.
    if(size == 0) throw new SAPLoadingIllegalArgumentException(SAPLoadingIllegalArgumentException.ERROR_LOADER$LOAD_MODEL);

    // set the order sequence of load modes
    sequence = new byte[size];
    for(int i=0; i<size; i++) {
      sequence[i] = tmpSequence[i];
    }

    StringBuffer buffer = new StringBuffer("Loading model: {" );

    for(int i=0; i<sequence.length; i++) {
      // Only valid models reach this point, so the final else always means REFERENCES.
      if(sequence[i] == PARENT)
        buffer.append("parent");
      else
      if(sequence[i] == LOCAL)
        buffer.append("local");
      else
        buffer.append("references");

      if(i != sequence.length-1)
        buffer.append(',');
    }
    buffer.append("}");
    LOAD_MODEL_INFO = buffer.toString();
  }

 /**
  * Sets the internal resource of the loader.
  *
  * @param resource               the resource object. The loader will load classes only using this object.
  * @exception SAPLoadingIllegalArgumentException
  *                               if resource is null
  */
  private final void setResource(Resource resource) throws SAPLoadingIllegalArgumentException {
    // if the resource is null throw illegal argument exception
    if(resource == null) throw new SAPLoadingIllegalArgumentException(SAPLoadingIllegalArgumentException.ERROR_LOADER$RESOURCE);

    this.resource = resource;

    // clear the negative caches
    super.clearNegativeCache();
    // Replacing the resource makes earlier misses stale, so both negative caches are cleared.
    clearNegativeCacheInReferees();
  }
}
