/*
 * Gathers each Sda it visits into a set sorted by SduComparator and does nothing for an Sca.
 */
package com.sap.engine.services.basicadmin.model.itsam.system.provider;

import com.sap.engine.admin.model.itsam.system.util.SduComparator;
import com.sap.engine.services.dc.api.model.Sca;
import com.sap.engine.services.dc.api.model.Sda;
import com.sap.engine.services.dc.api.model.SduVisitor;

import java.util.Set;
import java.util.TreeSet;

public class SDUVisitor implements SduVisitor {

	Set<Sda> sdaList = null;	 
	SduComparator sduComparator = null;
	  
	public SDUVisitor() {
		this.sduComparator = new SduComparator();
		// The TreeSet treats two Sdas that SduComparator ranks as equal as one entry and keeps
		// whichever was added first.
		this.sdaList = new TreeSet<Sda>(this.sduComparator);
	}
	  
	@Override
	public void visit(Sca sca) {
	}
	  
	@Override
	public void visit(Sda sda) {
		this.sdaList.add(sda);		
	}
	  
	/**
	 * Returns the visitor's own set rather than a copy, so later visits change what the caller
	 * holds.
	 */
	public Set<Sda> getSdaList() {
		return this.sdaList;
	}
	  
}
