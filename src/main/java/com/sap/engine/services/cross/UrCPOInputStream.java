/*
 * Deserialises the bytes of an UnsatisfiedReference with the class loader of a target type, which
 * is how narrow rebuilds the object. Classes are loaded through toLoad's loader, and embedded
 * ObjectReferenceImpl instances are replaced by the objects they resolve to.
 */
package com.sap.engine.services.cross;

import com.sap.engine.interfaces.cross.ObjectReference;
import com.sap.engine.interfaces.cross.ObjectReferenceImpl;
import com.sap.engine.interfaces.cross.UnsatisfiedReference;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;

public class UrCPOInputStream extends ObjectInputStream{  
  private UnsatisfiedReference ur = null;
  private Class toLoad = null;
  
  public UrCPOInputStream(UnsatisfiedReference ref, Class toLoad) throws IOException{
    super(new ByteArrayInputStream(ref.getBytes()));
    // Without this call, ObjectInputStream never invokes resolveObject.
    enableResolveObject(true);
    ur = ref;
    this.toLoad = toLoad;    
  }

  public Object getObject() throws Exception{
    return readObject();
  }
  
  /**
   * Left empty so the bytes are read as content from the start, with no stream magic or version
   * expected.
   */
  public void readStreamHeader(){    
  }
  
  public void close() throws IOException {
    super.close();
    ur = null;
    toLoad = null;
  }
  
  protected Class resolveClass(ObjectStreamClass osc) throws IOException,ClassNotFoundException{    
    // Each class descriptor is followed in the stream by a String object. It is read to keep the
    // stream aligned but is not used.
    String loaderName = (String)readObject();
    return Class.forName(osc.getName(), true, toLoad.getClassLoader());      
  }

  public Object resolveObject(Object obj){    
    try{
      if(!(obj instanceof ObjectReferenceImpl))
        return obj;
      Object robj = null;
      // The target type's loader is tried first, then this class's loader if that yields null. Any
      // exception becomes a RuntimeException.
      robj = ((ObjectReference)obj).toObject(toLoad.getClassLoader());
      if(robj==null)
        robj = ((ObjectReference)obj).toObject(this.getClass().getClassLoader());
      return robj;
    }catch(Exception e){
      throw new RuntimeException("Cannot resolve object reference", e);
    }      
  }
}
