/*
 * Declares the typed operations of an association between IBILastPeriods and IBIInputReference:
 * testing, adding and removing a link, and navigating it both ways, many LastPeriods per input
 * reference and a single input reference per LastPeriods.
 */
package com.sap.ip.bi.sdk.dac.olap.query.assoc;

import com.sap.ip.bi.sdk.dac.olap.query.input.IBIInputReference;
import com.sap.ip.bi.sdk.dac.olap.query.msx.IBILastPeriods;

import java.util.Collection;

import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefAssociation;

public interface IBILastPeriodsReferenceInputReference extends RefAssociation {
	public boolean exists( 
	 
	 IBILastPeriods  LastPeriods ,
	 IBIInputReference  InputReference ) throws JmiException;
	 
	 public Collection getLastPeriods(IBIInputReference InputReference) throws JmiException;
	 
	 public IBIInputReference getInputReference(IBILastPeriods LastPeriods) throws JmiException;
	
	public boolean add( 
	  
	 IBILastPeriods  LastPeriods ,
	 IBIInputReference  InputReference ) throws JmiException;
	
	public boolean remove( 
	  
	 IBILastPeriods  LastPeriods ,
	 IBIInputReference  InputReference ) throws JmiException;
	
    
}
