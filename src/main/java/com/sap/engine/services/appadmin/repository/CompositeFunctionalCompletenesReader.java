/*
 * Creates one FunctionalUnitStruct for each product entity that ModelReader returns for
 * ALL_PRODUCTS_WITHOUT_FUN. Each struct gets fixed permissions, visibility and caption, plus the
 * development components found in BC_COMPVERS for the entity's software components.
 * addCompositesMapping drives the loop and calls retrieveDCs once per entity. Each retrieveDCs
 * call opens its own connection from the shared DataSource and closes it again. Only components
 * whose key appears in FEUtils' map of all DC object names are attached.
 */
package com.sap.engine.services.appadmin.repository;

import com.sap.engine.admin.model.itsam.fe.util.DevelopmentComponentKey;
import com.sap.engine.admin.model.itsam.fe.util.FEUtils;
import com.sap.engine.admin.model.itsam.fe.util.FunctionalUnitKey;
import com.sap.engine.admin.model.itsam.fe.util.FunctionalUnitStruct;
import com.sap.engine.services.appadmin.cimom.ComponentKey;
import com.sap.engine.services.appadmin.cimom.ModelEntity;
import com.sap.engine.services.appadmin.cimom.ModelEntitySet;
import com.sap.engine.services.appadmin.cimom.ModelReader;
import com.sap.engine.services.appadmin.cimom.RestrictCriteria;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Iterator;
import java.util.Map;

import javax.management.ObjectName;
import javax.sql.DataSource;

/*
 * Provides mapping between composites and DCs
 */

public class CompositeFunctionalCompletenesReader {

  /**
   * This operations string is given unchanged to every composite struct.
   */
  private static final String PERMISSIONS = "SCD";
  
  /**
   * Parameters are a software component's name and vendor; the query returns the name and vendor
   * of each DC belonging to it.
   */
  private static final String FINDBYSC = 
    "SELECT NAME, VENDOR FROM BC_COMPVERS WHERE COMPONENTTYPE = 'DC' AND SCNAME = ? AND SCVENDOR = ?";
  
  private DataSource ds;

  public CompositeFunctionalCompletenesReader(DataSource ds) {
    this.ds = ds;
  }//end of CompositeFunctionalCompletenesReader(DataSource ds)

  /**
   * Writes into the caller's map with put, so a composite whose key is already present replaces
   * the earlier entry. If two entities share a name and vendor, the later one wins.
   */
  void addCompositesMapping(Map<FunctionalUnitKey, FunctionalUnitStruct> map) throws SQLException {
	 
	ModelEntitySet compApps = getModelEntities(RestrictCriteria.ALL_PRODUCTS_WITHOUT_FUN);
	ModelEntity me;
	ComponentKey[] scNames = null;
	FunctionalUnitKey key;
	FunctionalUnitStruct struct;
	String name;
	String vendor;
		
	for(Iterator<ModelEntity> it = compApps.listAll(); it.hasNext() ;)
	{
		me = it.next();
		scNames = me.getSoftwareComponents();
		
		name = me.getName();
		vendor = me.getVendor();
		key = new FunctionalUnitKey(name, vendor);

		struct = new FunctionalUnitStruct();
	    struct.setFunctionalUnitKey(key);
	    
	    struct.setAllowedOperations(PERMISSIONS);
        struct.setVisibility("allways");
        struct.setCaption(name);

        // DCs are looked up before the put. If the query throws, this struct is never stored, but
        // entries added in earlier iterations stay in the map.
        retrieveDCs(scNames, struct);
        
        map.put(key, struct);
	}
    
  }//end of addCompositesMapping(Map map)
	
  private void retrieveDCs(ComponentKey[] scs, FunctionalUnitStruct struct) throws SQLException {
	    Connection conn = null;
	    PreparedStatement ps = null;
	    ResultSet rs;

	    // A null component list returns before any connection is opened, which leaves the struct
	    // with no DC mappings.
	    if(scs == null) return;
	    
	    FEUtils utils = FEUtils.getFEUtils();
	    // The connection is taken outside the try, so if getConnection fails there is nothing for
	    // the finally block to close.
	    conn = ds.getConnection();
	    try
	    {
	    	// One prepared statement is reused for all software components, and its parameters are
	    	// cleared after each query.
	    	ps = conn.prepareStatement(FINDBYSC);
	    	for(ComponentKey sca: scs){
	    		ps.setString(1, sca.getName());
	    		ps.setString(2, sca.getVendor());
	    		rs = ps.executeQuery();
	    		while(rs.next()) {
	    			String name = rs.getString(1);
	    			// Slashes in DC names are replaced with '~' so the names match the keys used
	    			// in FEUtils' DC object-name map. For example, "a/b" becomes "a~b".
	    			name = name.replace('/', '~');
	    			String vendor = rs.getString(2);
	    			DevelopmentComponentKey key = new DevelopmentComponentKey(name, vendor);
	    			ObjectName dcOn = utils.getAllDCsONMap().get(key);
	    			// A DC that has no registered object name is skipped silently.
	    			if(dcOn != null) {
		    			int dcType = utils.getDcType(key);
		    			struct.addMapping(key, dcType, dcOn);
	    			}
	    		}
	    		rs.close();
	    		ps.clearParameters();
	    	}
		}
		finally
		{
			// ps and conn are closed in separate tries, so conn is closed even if ps.close() throws;
			// all exceptions here are swallowed.
			try
			{
				if(ps != null) ps.close();
			}
			catch(Exception e)
			{
			}
			try
			{
				conn.close();
			}
			catch(Exception e)
			{
				
			}
		}
	  }//end of retrieveDCs(ComponentKey[] scs, FunctionalUnitStruct struct)
  	
  private ModelEntitySet getModelEntities(RestrictCriteria criteria){
		ModelReader reader = ModelReader.getInstance();
		return reader.readModel(criteria);
  }
  
}//end of class
