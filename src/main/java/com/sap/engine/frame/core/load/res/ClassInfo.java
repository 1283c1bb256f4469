package com.sap.engine.frame.core.load.res;

import java.security.ProtectionDomain;
import java.util.jar.Attributes;

/**
 * ClassInfo will hold information about a class.
 */
public class ClassInfo {
  /**
   * Default package string constant
   */
  private static final String DEFAULT_PACKAGE = "";
  /**
   * Holds the className
   */
  private String className;
  /**
   * Holds the packageName
   */
  private String packageName;
  /**
   * Holds the class bytes.
   */
  private byte[] bytes;
  /**
   * Holds the protection domain
   */
  private ProtectionDomain protectionDomain;
  /**
   * Holds the loading resource
   */
  private Resource resource;

  /**
   * Constructs a ClassInfo class.
   * 
   * @param className The full name of the class.
   * @param classBytes The bytes of the class.
   * @param protectionDomain The protection domain associated with the class
   * @param loadingResource Reference to the resource that contains the class
   */
  public ClassInfo(String className, byte[] classBytes, ProtectionDomain protectionDomain, Resource loadingResource) {
    this.className = className;
    this.resource = loadingResource;
    this.bytes = classBytes;
    this.protectionDomain = protectionDomain;
  }

  /**
   * Sets the bytes of the class.
   * 
   * @param classBytes The bytes of the class.
   */
  public void setBytes(byte[] classBytes){
    this.bytes = classBytes;
  }

  /**
   * Returns the bytes of the class.
   * 
   * @return The byte array of the class.
   */
  public byte[] getBytes(){
    return bytes;
  }

  /**
   * Returns the full name of the class.
   * 
   * @return The full name of the class.
   */
  public String getClassName() {
    return className;
  }

  /**
   * Returns the package name of the class.
   * 
   * @return The package name of the class.
   */
  public String getPackageName() {
    // Computed once and cached; className must not be null here or lastIndexOf throws.
    if (packageName == null) {
      int index = className.lastIndexOf('.');
      if (index!= -1) {
        // For "a.b.C" the package is "a.b"; a name without a dot, such as "C", falls into the
        // default package "".
        packageName = className.substring(0, index);
      } else {
        packageName = DEFAULT_PACKAGE;
      }
    }
    return packageName;
  }

  /**
   * Returns the Attributes of the resource containing this class.
   * 
   * @return The Attributes of the resource containing this class.
   */
  public Attributes getAttributes(){
    return getAttributes(getPackageName());
  }
  
  /**
   * Returns the attributes for the package argument fetched from the resource.
   * @param packageName The name of the package.
   * 
   * @return The requested attributes.
   */
  public Attributes getAttributes(String packageName){
    // Without a loading resource no manifest is available, so null is returned.
    if (resource != null) {
      return resource.getAttributes(packageName, false);
    }
    return null;
  }
  
  /**
   * Returns the ProtectionDomain of the ClassInfo
   * 
   * @return The protection domain of the class.
   */
  public ProtectionDomain getProtectionDomain() {
    return protectionDomain;
  }

  /**
   * Returns the loading resource of the class
   * 
   * @return The instance of the <code>Resource</code>
   */
  public Resource getLoadingResource() {
    return resource;
  }

}
