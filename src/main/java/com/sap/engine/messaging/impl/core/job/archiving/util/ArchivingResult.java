package com.sap.engine.messaging.impl.core.job.archiving.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * This class represets the result of an archiving run, which can be successful or not. 
 * When no error has occurred, this result will only contain a list of the successfully archived keys.
 * In case an error has occurred this result will contain the thrown Exception (which indicates that 
 * the error that has occurred), additionally there maybe some ArchivingKeys that were already archived 
 * and verified before the failure occurred. 
 */
public class ArchivingResult 
{
	private boolean successful = false;
	
	private Exception reasonForFailure = null;
	
	private List<ArchivingKey> archivedKeys = null;
	
	/**
	 * This constructor is to be used when the archiving run has been successful.
	 * Also the list of successfully and verified keys passed into this method will be copied to 
	 * the internal state variable of this ArchivingResult.
	 * 
	 * @param archivedKeys The list of archived and verified keys, this collection will be copied within
	 * 					this ArchvingResult instance.
	 */
	public ArchivingResult(Collection<ArchivingKey> archivedKeys) {
		this.successful = true;
		this.reasonForFailure = null;
		// Copies the caller's collection so later changes to it do not alter this result.
		this.archivedKeys = new ArrayList<ArchivingKey>(archivedKeys);
	}
	
	/**
	 * This constructor is to be used when the archiving run has not been successful
	 * but no keys could be verified.
	 * 
	 * @param reasonForFailure The Exception that made the archiving run fail.
	 */
	public ArchivingResult(Exception reasonForFailure) {
		// archivedKeys stays null here, so getArchivedKeys() returns null for this kind of result.
		this.successful = false;
		this.reasonForFailure = reasonForFailure;
	}
	
	/**
	 * This constructor is to be used when the archiving run has not been successful
	 * and some keys could be archived and verified even though an error occurred.
	 * Also the list of successfully and verified keys passed into this method will be copied to 
	 * the internal state variable of this ArchivingResult.
	 * 
	 * @param reasonForFailure The Exception that made the archiving run fail.
	 * @param archivedAndVerifiedKeys The list of "archived and verified" keys, this collection will be copied within
	 * 					this ArchvingResult instance.
	 */
	public ArchivingResult(Exception reasonForFailure, Collection<ArchivingKey> archivedAndVerifiedKeys) {
		this.successful = false;
		this.reasonForFailure = reasonForFailure;
		// Copies the partially verified keys so they are reported independently of the caller's
		// list.
		this.archivedKeys = new ArrayList<ArchivingKey>(archivedAndVerifiedKeys);
	}
	
	/**
	 * @return true if the archiving run has been successful, false otherwise.
	 */
	public boolean wasSuccessful(){
		return successful;
	}
	
	/**
	 * @return The Exception that made the archiving run fail, null if the run was successful.
	 */
	public Exception getReasonForFailure(){
		return reasonForFailure;
	}
	
	/**
	 * @return The list of archived and verified keys.
	 */
	public List<ArchivingKey> getArchivedKeys()
	{
		// Returns the internal list itself; changes by the caller change this result.
		return this.archivedKeys;
	}
}
