package com.sap.engine.messaging.impl.core.job.archiving.util.impl.xmldas;

import com.sap.engine.messaging.impl.core.job.archiving.util.ArchiveServiceException;
import com.sap.engine.messaging.impl.core.job.archiving.util.ArchivingObject;

/**
 * Type for implementing user-exits with the XMLDASArchiving service
 * to allow to control name creation for the XMLDAS resource representing
 * a message in the XMLDAS repository
 * 
 */
public interface XMLDASResourceNameProvider {
	
	/**
	 * Creates a name for the XMLDAS resource.
	 * 
	 * @param archiveObject
	 *             The ArchiveObject which is used to create the name
	 * @return the generated name ( a resource URI will look like <archive_location_value>/<generated_name> )
	 * @throws ArchiveServiceException
	 *             In case of issues creating the resource name
	 */
	String createResourceName(ArchivingObject archiveObject) throws ArchiveServiceException;
}
