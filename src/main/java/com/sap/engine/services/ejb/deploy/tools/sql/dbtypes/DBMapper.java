/*
 * Picks the column-type mapping for a numeric database vendor id. Id 5 gives an Oracle mapping, id
 * 6 the SAPDB mapping, and any other id throws deployment error ejb_2444. The static oracle8i flag
 * starts true and nothing here changes it, so id 5 yields Oracle8iMappings. props is handed to the
 * chosen constructor unchanged.
 */
package com.sap.engine.services.ejb.deploy.tools.sql.dbtypes;

import com.sap.engine.services.deploy.container.DeploymentException;
import com.sap.engine.services.ejb.deploy.tools.sql.dbtypes.vendors.Oracle8iMappings;
import com.sap.engine.services.ejb.deploy.tools.sql.dbtypes.vendors.OracleMappings;
import com.sap.engine.services.ejb.deploy.tools.sql.dbtypes.vendors.SAPDBMappings;
import com.sap.engine.services.ejb.exceptions.deployment.EJBDeploymentException;

import java.util.Properties;

public class DBMapper {
  private static boolean oracle8i = true;
 
  
  public static DBVendorMappings getDBVendorMappings(int dbVendorId, Properties props) throws DeploymentException {
    switch (dbVendorId) {
      case 5                                      : 
        if (oracle8i)
          return new Oracle8iMappings(props);
        else 
          return new OracleMappings(props);
        
      case 6                                      : 
        return new SAPDBMappings(props);
        
      default                                     : 
        EJBDeploymentException toThrow =  
          new EJBDeploymentException("ejb_2444");
        throw toThrow;        
    }
  }  
}
