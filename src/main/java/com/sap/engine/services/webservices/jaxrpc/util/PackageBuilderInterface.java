/*
 * Declares setters for a package root directory, a package name and an extra class path, plus
 * compilePackage, which may throw any Exception.
 */
package com.sap.engine.services.webservices.jaxrpc.util;

import java.io.File;

public interface PackageBuilderInterface {
  public void setPackageRoot( File root );

  public void setPackageName( String pckgName );

  public void setAditionalClassPath( String classpath );

  public void compilePackage() throws Exception;
}
