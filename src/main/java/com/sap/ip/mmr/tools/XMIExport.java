/*
 * Command-line XMI export. main reads a file name, a qualified name or "top", and a MOF layer,
 * then start opens the output file, connects to the repository and writes either a whole top-level
 * package or selected objects inside a local transaction.
 */
package com.sap.ip.mmr.tools;

import com.sap.ip.mmr.Connection;
import com.sap.ip.mmr.ConnectionFactory;
import com.sap.ip.mmr.ConnectionSpec;
import com.sap.ip.mmr.Repository;
import com.sap.ip.mmr.foundation.Utilities;
import com.sap.tc.logging.Location;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.jmi.model.MofPackage;
import javax.jmi.model.NameNotResolvedException;
import javax.jmi.reflect.RefObject;
import javax.jmi.reflect.RefPackage;
import javax.resource.ResourceException;
import javax.resource.cci.LocalTransaction;

public class XMIExport {

  protected static final Location location = Utilities.getUtilities().getLocation(XMIExport.class);

  public static void main(String[] args) {
    XMIExport xmiExport = new XMIExport();
    
    // All three arguments are positional; with fewer than three the usage line is printed and
    // nothing is exported.
    if(args.length < 3) {
        System.err.println("Usage: XMIExport [filename] [qualified name | top] [MOF level]");
        return;
    }
    
    String fileName = args[0];
    String qualifiedName = args[1];
    int mofLayer = 2;
    try {
        // A layer that is not a number falls back to 2; any other number is accepted here and
        // leads to one of start's error messages later.
        mofLayer = Integer.parseInt(args[2]);
    } catch(Exception e) {
        mofLayer = 2;
    }
    // Every export from main uses XMI version 1.2, while start itself takes the version as a
    // parameter.
    String xmiVersion = "1.2";

    xmiExport.start(fileName, qualifiedName, mofLayer, xmiVersion);
  }
  
  
  public void start(String filename, String qualifiedName, int mofLayer, String xmiVersion)
  {
      FileOutputStream fos = null;
      // FileOutputStream creates or truncates the file at this point, so the file exists even when
      // no objects are found later.
      try { fos = new FileOutputStream(filename); } 
      catch (IOException e) { Repository.category.errorT(location, e.toString()); 
          return; 
      }
      
      try {
          ConnectionSpec cxs = new ConnectionSpec();
          ConnectionFactory cxf = new ConnectionFactory();
          Connection cx = null;
          
          cx = cxf.getConnection(cxs);
   
          List objects = null;
          RefPackage extend = null;
          
          // A specific qualified name is a class's on layer 1 (its instances) and an element's on layer 2. On other
          // layers, or when the name does not resolve, no objects are found and the method returns.
          if((qualifiedName != null) && (qualifiedName.compareToIgnoreCase("top") != 0)) {
              RefObject o = null;
              objects = new ArrayList();
              switch(mofLayer) {
               case 1:
                   // the instances of the class of that name
                   objects.addAll(cx.getRepository().selectM1AllOfClass(Utilities.getUtilities().decodeQualifiedName(qualifiedName)));
                   break;

               case 2:
                   MofPackage top = cx.getMofPackageRootM2();
                   try {
                       // A name that does not resolve throws NameNotResolvedException, which is
                       // caught and leaves objects empty, so the run ends with the No objects
                       // found message.
                       o = top.resolveQualifiedName(Utilities.getUtilities().decodeQualifiedName(qualifiedName));
                       if(o != null) objects.add(o);
                            
                   } catch(NameNotResolvedException e) {
                   }
                   break;
                   
               default:
                   break;
              }

              if(objects.size() < 1) {
                  System.err.println("XMIExport: No objects found.");
                  return;
              }
          } else {
              // For "top", layer 1 exports the M1 top-level package and layer 2 the M2 one; any
              // other layer leaves extend null.
              switch(mofLayer) {
               case 1: extend = cx.getTopLevelPackageM1();
                       break;
                       
               case 2: extend = cx.getTopLevelPackageM2();
                       break;
              }
              if(extend == null) {
                  System.err.println("XMIExport: MOF Level not supported or no extend found."); 
                  return;
              }
          }
          
          LocalTransaction lt = cx.getLocalTransaction();

          // The branches above set only one of extend and objects, so exactly one write call runs.
          try {lt.begin();
              try {
                  if(extend != null) {
                    cx.write(fos, extend, xmiVersion);
                  } else if((objects != null) && (objects.size() > 0)) {
                    cx.write(fos, objects, xmiVersion);
                  }
              } catch (IOException e) { Repository.category.errorT(location, e.toString());
                  return;
              }
          }
          catch (Exception e) { Repository.category.errorT(location, e.toString()); }
          finally {
              // The commit runs after a failed write as well, including the IOException return.
              lt.commit();
          }
          cx.close();
      }
      catch(ResourceException e) { Repository.category.errorT(location, e.toString()); }
      
      // Also reached after a ResourceException, so the file is flushed and closed whether the
      // connection work finished or failed with that exception.
      try { fos.flush(); fos.close(); } 
      catch(IOException e) { Repository.category.errorT(location, e.toString()); }
  }
}
