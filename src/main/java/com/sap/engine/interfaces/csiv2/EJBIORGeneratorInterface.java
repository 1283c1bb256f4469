package com.sap.engine.interfaces.csiv2;

import java.io.IOException;
import java.io.Serializable;
import java.rmi.Remote;
import java.util.Vector;

/**
 * Serializable, so implementations must keep their state serializable.
 */
public interface EJBIORGeneratorInterface extends Serializable {	
	/**
	 * Resets the ejbIORGenerator with current Hosts and ports
	 */	
	public void resetHostAndPort(Vector currentHostAndPort);
	
	/**
	 * Generates the CSI tagged components for EJB object 
	 */
	public SimpleProfileInterface generateSecurityTaggedComponent(IORDescriptor ejbDescriptor[]);

	/**
	 * Adds the profile to the EJB IORs
	 */	
	public void addTaggedComponent(Remote object, SimpleProfileInterface profile);	
	
	/**
	 * Creates an AS context for an EJB descriptor
	 */	
	public AS_ContextSec createASContextSec(IORDescriptor descriptor) throws IOException;
	
	/**
	 * Creates an SAS context for an EJB descriptor
	 */	
	public SAS_ContextSec createSASContextSec(IORDescriptor descriptor) throws IOException;
	
	/**
	 * returns target_supports for an EJB descriptor
	 */	
	public int getTargetSupports(IORDescriptor descriptor);
	
	/**
	 * returns target_requires for an EJB descriptor
	 */	
	public int getTargetRequires(IORDescriptor descriptor);	
}
