package com.sap.engine.services.deploy.server;

/**
 * This is class that keeps name and type of resource, and flag if some other component need classloader reference to this
 *
 */
public class ComponentResource extends Resource {

  // name of the loader of this component
  protected String loaderName = null;

  // resource component type
  protected String componentType = null;

  // flag whether other components need a classloader reference to this one
  protected boolean needClassloaderReference = false;

  // application this resource belongs to
  protected String appName = null;

  public ComponentResource(String name, String c_type, byte reference){
    // Every component resource is passed the fixed type code 5 for its base class.
    super(name, reference, (byte) 5);
    componentType = c_type;
  }


  public String getComponentType() {
    return componentType;
  }

  public String getLoaderName(){
    return loaderName;
  }

  public void setAppName(String appName) {
    this.appName = appName;
  }

  public String getAppName() {
    return appName;
  }

  public void setLoaderName(String loaderName) {
    this.loaderName = loaderName;
  }


  /**
   * Only the name, the type, the reference and the loader name are copied; appName and
   * needClassloaderReference are not carried over.
   */
  public Object clone(){
    ComponentResource component = new ComponentResource(name, componentType, reference);
    component.setLoaderName(loaderName);
    return component;
  }

  /**
   * Equality also takes in the reference and the loader name, but not appName.
   */
  public boolean equals(Object obj){
    if(!equalsWithoutReference(obj)){
      return false;
    }
    ComponentResource res = (ComponentResource)obj;
    if(reference != res.reference){
      return false;
    }
    if(!checkStrings(loaderName, res.loaderName)){
      return false;
    }
    return true;
  }
  /**
   * The hash comes only from the base class, so objects that are equal here still hash the same.
   */
  public int hashCode(){
    return super.hashCode();
  }

  /**
   * Compares the base fields and the component type, ignoring the reference and the loader name.
   */
  public boolean equalsWithoutReference(Object obj){
    if(obj == null || !(obj instanceof ComponentResource)){
      return false;
    }
    if(!super.equalsWithoutReference(obj)){
      return false;
    }
    ComponentResource component = (ComponentResource)obj;
    if(!checkStrings(componentType, component.componentType)){
      return false;
    }
    return true;
  }

}
