package com.sap.engine.frame.core.configuration.external;

/**
 * Interface for defining the core-kernel for handling the external references
 * in the given cluster environmet. During the handling of an exported
 * reference then a URL (string) representation of the reference needs to be
 * created which assumes some information related to the envelopment and who is
 * the request issuer and who is the replier.
 * 
 */
public interface ExternalResolver {

	/**
	 * Used to make an external string representation of the given (local)
	 * reference for the given request issuer and reply peer
	 * 
	 * @param externalReferenceName the local name representation of the given
	 *            reference
	 * @param requesterID the instanceID of the node who requested the export.
	 * @param targetID the instanceID of the node who is supposed to provide the
	 *            reference (exporter).
	 * @return the external string representation of the given reference;
	 *         <code>null</code> if no external representation can be/needs to
	 *         be defined
	 * @throws ResolverException in case when the reference cannot be/shouldn't
	 *             be exported to the given requester.
	 */
	String resolveExternalLink(String externalReferenceName, String requesterID, String targetID)
			throws ResolverException;

}
