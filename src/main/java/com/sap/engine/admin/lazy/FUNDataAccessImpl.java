package com.sap.engine.admin.lazy;

import com.sap.engine.admin.model.itsam.fe.util.FEDataReader;
import com.sap.engine.admin.model.itsam.fe.util.FunctionalUnitKey;
import com.sap.engine.admin.model.itsam.fe.util.FunctionalUnitStruct;
import com.sap.engine.services.appadmin.ACAException;

import java.util.Iterator;
import java.util.Map;

/**
 * Contains methods use to get access to the functional units information
 */
public class FUNDataAccessImpl implements FUNDataAccess {

  private FEDataReader reader;
 
  public FUNDataAccessImpl(FEDataReader reader) {
    this.reader = reader; 
  } 

  /**
   * This method checks if an fu  with given name and vendor exists. If so true is returned.
   *
   *
   * @param   vendor      fu vendor
   * @param   name         fu  name
   * @return  boolean true if the fu exists, false otherwise
   */

  public boolean isExist(String vendor, String name) throws ACAException {
    // Constructor order is name then vendor, the reverse of this method's parameters; swapping
    // them breaks the lookup.
    FunctionalUnitKey key = new FunctionalUnitKey(name, vendor);  
    return (reader.getFeNameToFEMap().get(key) != null);
  }

  /**
   * Gets all fu deployed on the server.
   *
   * @return   one entry per fu holding its vendor, name and caption
   * @throws    ACAException
   */
  public String[][] list() throws ACAException {
    Map<FunctionalUnitKey,FunctionalUnitStruct> funMap = reader.getFeNameToFEMap();
    Iterator<FunctionalUnitKey> names = funMap.keySet().iterator();
    // Array size comes from a second map fetch; the loop assumes it returns the same key set as
    // funMap, otherwise the index overruns or trailing rows stay null.
    String[][] result = new String[reader.getFeNameToFEMap().keySet().size()][];

    int offset = 0;
    while(names.hasNext()) {
    	FunctionalUnitKey funKey = names.next();
    	// A key mapped to null would throw on getCaption below.
    	FunctionalUnitStruct fun = funMap.get(funKey);
      // Each row is vendor, name, caption in that order, as the interface documents; an empty map
      // gives a zero-length array.
      result[offset] = new String[3];
      result[offset][0] = funKey.getVendor();
      result[offset][1] = funKey.getName();
      result[offset][2] = fun.getCaption();
      offset++;
    }

    return result;
  }

}
