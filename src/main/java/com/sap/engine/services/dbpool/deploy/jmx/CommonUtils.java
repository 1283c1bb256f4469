/*
 * Static helpers that move data-source and alias settings between the management model types and
 * the pool's own descriptor types. The convert overloads turn string arrays and property lists
 * into model values and back, passing null through as null. The update methods copy fields from
 * submitted settings onto an existing JDBCDescriptor and return that same object, so a caller that
 * must keep the old state has to pass in a copy. The array helpers treat alias lists as sets by
 * equals, adding, removing or finding one entry at a time.
 */
package com.sap.engine.services.dbpool.deploy.jmx;

import com.sap.engine.admin.model.itsam.jsr77.jdbc.SAP_ITSAMJ2eeJDBCCustomDataSourceSettings;
import com.sap.engine.admin.model.itsam.jsr77.jdbc.SAP_ITSAMJ2eeJDBCDataSourceAliasSettings;
import com.sap.engine.admin.model.itsam.jsr77.jdbc.SAP_ITSAMJ2eeProperty;
import com.sap.engine.admin.model.jsr77.CommonStringValue;
import com.sap.engine.admin.model.jsr77.JDBCAliasData;
import com.sap.engine.admin.model.jsr77.JDBCDefaultDataSourceData;
import com.sap.engine.admin.model.jsr77.MetaData;
import com.sap.engine.admin.model.jsr77.cd.CommonStringValueCDImpl;
import com.sap.engine.admin.model.jsr77.cd.JDBCAliasDataCDImpl;
import com.sap.engine.admin.model.jsr77.cd.JDBCDefaultDataSourceDataCDImpl;
import com.sap.engine.admin.model.jsr77.cd.MetaDataCDImpl;
import com.sap.engine.services.dbpool.deploy.DSAliasProperties;
import com.sap.engine.services.dbpool.deploy.JDBCDescriptor;
import com.sap.engine.services.dbpool.exceptions.BaseIllegalArgumentException;

import java.util.Enumeration;
import java.util.Properties;

import javax.management.openmbean.CompositeData;

public class CommonUtils {
	
	/**
	 * Wraps each string in a model value, keeping order and length; a null array gives null.
	 */
	public static CommonStringValue[] convert(String[] array) {
		if(array == null) {
			return null;
		}
		CommonStringValue[] result = new CommonStringValue[array.length];
		for(int i=0; i<array.length; ++i) {
		  result[i] = CommonStringValueCDImpl.create(array[i]); 
		}
		return result;
	}
	
	/**
	 * Reverse of the string wrapper: reads getValue from each element, so a null element throws
	 * NullPointerException.
	 */
	public static String[] convert(CommonStringValue[] array) {
		if(array == null) {
			return null;
		}
		String[] result = new String[array.length];
		for(int i=0; i<array.length; ++i) {
		  result[i] = array[i].getValue(); 
		}
		return result;
	}
	
	
	/**
	 * Decodes the open-MBean composite into the default data source model and delegates to the
	 * overload below.
	 */
	public static JDBCDescriptor updateDefaultDSDescriptor(JDBCDescriptor descr, CompositeData dsDataCD) {
	    return updateDefaultDSDescriptor(descr, JDBCDefaultDataSourceDataCDImpl.create(dsDataCD));
	}
	
	/**
	 * Overwrites only the six pool sizing and lifetime fields; name, driver, URL and aliases keep
	 * their values. The passed descriptor is changed in place and returned.
	 */
	public static JDBCDescriptor updateDefaultDSDescriptor(JDBCDescriptor descr, JDBCDefaultDataSourceData dsData) {
	    descr.setIsolationLevel(dsData.getIsolationLevel());
	    descr.setInitConnections(dsData.getInitConnections());
	    descr.setMaxConnections(dsData.getMaxConnections());
	    descr.setMaxTimeToWaitConn(dsData.getMaxTimeToWaitConn());
	    descr.setConnLifetime(dsData.getConnLifetime());
	    descr.setRunCleanupThread(dsData.getRunCleanupThread());
	    return descr;
	}
	
	/**
	 * Keeps only the alias name of each composite record, in the same order; null input gives
	 * null.
	 */
	public static String[] toStringArray(CompositeData[] aDataCD) {
		if(aDataCD == null) {
			return null;
		}
		String[] aliases = new String[aDataCD.length];
		for(int i=0; i<aliases.length; ++i) {
			JDBCAliasData aData = JDBCAliasDataCDImpl.create(aDataCD[i]);
			aliases[i] = aData.getName();
		}
		return aliases;
	}
	
	/**
	 * Returns a new array with every element equal to alias left out. A one-element array holding
	 * alias yields an empty array; otherwise the result is one shorter than the input, so alias is
	 * expected to appear exactly once, e.g. three entries with one match give two.
	 */
	public static DSAliasProperties[] removeAliasFromArray(DSAliasProperties alias, DSAliasProperties[] array) {
		if(array.length == 1 && array[0].equals(alias)) {
			return new DSAliasProperties[0];
		}
		DSAliasProperties[] newArray = new DSAliasProperties[array.length - 1];
		int newCounter = 0;
		for(int i=0; i<array.length; ++i) {
			if(!array[i].equals(alias)) {
				newArray[newCounter++] = array[i];
			}
		}
		return newArray;
	}
	
	/**
	 * Appends newAlias to a copy of the array, leaving the input untouched. A null or empty array
	 * yields a one-element array; an entry already equal to newAlias raises the exception with
	 * message key dbpool_0614, so duplicates are never added.
	 */
	public static DSAliasProperties[] addAliasToArray(DSAliasProperties newAlias, DSAliasProperties[] array)
	throws BaseIllegalArgumentException {
		DSAliasProperties[] newArray;
		if(array != null && array.length > 0) {
			for(int i=0; i<array.length; ++i) {
				if(array[i].equals(newAlias)) {
					throw new BaseIllegalArgumentException("dbpool_0614");
				}
			}
			newArray = new DSAliasProperties[array.length + 1];
			System.arraycopy(array, 0, newArray, 0, array.length);
			newArray[array.length] = newAlias;
		} else {
			newArray = new DSAliasProperties[1];
			newArray[0] = newAlias;
		}
		return newArray;
	}
	
	/**
	 * Linear search by equals; the array must not be null.
	 */
	public static boolean checkIfAliasIsInArray(DSAliasProperties aliasProps, DSAliasProperties[] aliasesPropsArray) {
		for(int i=0; i<aliasesPropsArray.length; ++i) {
			if(aliasesPropsArray[i].equals(aliasProps)) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Note the inversion: removeable true sets non-removable to false. A null range leaves the
	 * range unset.
	 */
	public static MetaData getMetaData(boolean readOnly, boolean removeable, String range) {
	    MetaData metaData = MetaDataCDImpl.create();
	    metaData.setIsReadOnly(readOnly);
	    metaData.setIsNonRemovable(!removeable);
	    if(range != null) {
	        metaData.setRange(range);
	    }
	    return metaData;
	}
	
	/*
	 * Returns updated instance of old Descriptor
	*/
	  public static JDBCDescriptor updateCustomDSDescriptor(JDBCDescriptor descr,
	  															SAP_ITSAMJ2eeJDBCCustomDataSourceSettings dsData,
	  															SAP_ITSAMJ2eeJDBCDataSourceAliasSettings[] aDataCD) {
		// Fields are copied from the submitted settings onto the descriptor in place, with
		// whatever values the settings hold; aliases are replaced only when an alias array is
		// given, so a null argument keeps the existing aliases.
		descr.setDriverName(dsData.getDriverName());
		descr.setDescription(dsData.getDescription());
		descr.setDataSourceName(dsData.getDataSourceName());
		if(aDataCD != null) {
			descr.setAliases(CommonUtils.toArray(aDataCD));
		}
		descr.setSQLEngine(dsData.getSQLEngine());
		descr.setIsolationLevel(dsData.getIsolationLevel());
		descr.setInitConnections(dsData.getInitConnections());
		descr.setMaxConnections(dsData.getMaxConnections());
		descr.setMaxTimeToWaitConn(dsData.getMaxTimeToWaitConnection());
		descr.setConnLifetime(dsData.getConnectionLifetime());
		descr.setRunCleanupThread(dsData.getRunCleanupThread());
		
		// A missing driver class name marks the descriptor as using a new driver, and below, a
		// present XA class name switches XA on.
		descr.setNewDriver(dsData.getDriverClassName() == null);
		descr.setDriverClassName(dsData.getDriverClassName());
		descr.setURL(dsData.getURL());
		descr.setUsername(dsData.getUsername());
		descr.setPassword(dsData.getPassword());
		// Property lists go through the convert overload further down; null arrays stay null.
		descr.setProps1x(CommonUtils.convert(dsData.getProperties1x()));
		descr.setCPDSClassName(dsData.getCPDSClassName());
		descr.setXADSClassName(dsData.getXADSClassName());
		descr.setXADS(dsData.getXADSClassName() != null);
			
		descr.setObjectFactory(dsData.getObjectFactory());	
		descr.setProps20(CommonUtils.convert(dsData.getProperties20()));
		
		return descr;
	  }	

	  /**
	   * A later pair with the same name replaces an earlier one, and a null name or value makes
	   * Properties.put throw NullPointerException.
	   */
	  public static Properties convert(SAP_ITSAMJ2eeProperty[] array) {
	  	if(array == null) {
	  		return null;
	  	}
	  	Properties result = new Properties();
	  	for(int i=0; i<array.length; ++i) {
	  		result.put(array[i].getName(), array[i].getValue());
	  	}
	  	return result;
	  }

	  /**
	   * One model property per key, with the three remaining constructor arguments as empty
	   * strings. Order follows the unsorted key enumeration of Properties, and keys are cast to
	   * String, so a non-string key throws ClassCastException.
	   */
	  public static SAP_ITSAMJ2eeProperty[] convert(Properties props) {
	  	if(props == null) {
	  		return null;
	  	}
	  	SAP_ITSAMJ2eeProperty[] result = new SAP_ITSAMJ2eeProperty[props.size()];
	  	int i=0;
	  	for(Enumeration enumeration = props.keys(); enumeration.hasMoreElements(); ) {
	  		String key = (String) enumeration.nextElement();
	  		result[i++] = new SAP_ITSAMJ2eeProperty(key, props.getProperty(key), "", "", "");
	  	}
	  	return result;
	  }
	  
	  /**
	   * Builds fresh alias property objects, copying name and data source name; both null and
	   * empty input give null rather than an empty array.
	   */
	  public static DSAliasProperties[] toArray(SAP_ITSAMJ2eeJDBCDataSourceAliasSettings[] aDataCD) {
	      if(aDataCD == null || aDataCD.length == 0) {
	          return null;
	      }
	      
	      DSAliasProperties[] aliases = new DSAliasProperties[aDataCD.length];
	      DSAliasProperties tempProps = null;
	      for(int i=0; i<aliases.length; ++i) {
	          tempProps = new DSAliasProperties();
	          tempProps.setAliasName(aDataCD[i].getName());
	          tempProps.setDsName(aDataCD[i].getDataSourceName());
	          if(tempProps.getIsolationLevel() != -1) {
	              tempProps.setIsolationLevel(aDataCD[i].getIsolationLevel());
	          }
	          if(tempProps.getMaxConnections() != -1) {
	              tempProps.setMaxConnections(aDataCD[i].getMaxConnections());
	          }
	          aliases[i] = tempProps;
	      }
	      return aliases;
	  }

}
