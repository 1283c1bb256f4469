/*
 * Copies each archived resource's entry from the old archive index into the current index, then
 * drops the old index. execute opens one session on the archset and selects, recursively under its
 * search path, the resources found through the old index. For each URI it asks the current index
 * whether properties already exist; if not, it fetches the archived XML, parses it into an
 * ArchivingMessage and inserts that message's fields as a new index entry. Because URIs that
 * already have entries are skipped and the drop comes last, a rerun after a failure does not
 * insert those entries twice. Any non-200 status throws, and the session is then cancelled rather
 * than closed; indexExists is a separate check that runs on its own session.
 */
package com.sap.engine.messaging.impl.core.job.archiving;

import com.sap.archtech.archconn.ArchCommand;
import com.sap.archtech.archconn.ArchResponse;
import com.sap.archtech.archconn.ArchSession;
import com.sap.archtech.archconn.ArchSessionFactory;
import com.sap.archtech.archconn.util.URI;
import com.sap.archtech.archconn.values.IndexPropValues;
import com.sap.archtech.archconn.values.ResourceData;
import com.sap.archtech.archconn.values.SelectClause;
import com.sap.engine.interfaces.messaging.api.exception.MessagingException;
import com.sap.engine.interfaces.messaging.api.job.JobException;
import com.sap.engine.messaging.impl.core.job.archiving.access.Utils;
import com.sap.engine.messaging.impl.util.Trace;
import com.sap.engine.messaging.impl.util.io.ChunkedByteArrayOutputStreamImpl;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Migrates the archive index entries from the old index to the current index.
 */
public class ArchiveMigration {

	private static final String VERSION_ID = "$Id: //tc/xpi.ms/NW750EXT_16_REL/src/_service/psrv/api/com/sap/engine/messaging/impl/core/job/archiving/ArchiveMigration.java#1 $";
	
  private static final Trace TRACE = new Trace(VERSION_ID);
  
  /**
   * The private constructor leaves the static methods as the only entry points.
   */
  private ArchiveMigration () {
    final String SIGNATURE = "ArchiveMigration()";
    TRACE.entering(SIGNATURE);
    TRACE.exiting(SIGNATURE);
  }

  /**
   * Runs INDEXDESCRIBE on its own session for the given index name and maps the status code to a
   * boolean. Status 200 means the index exists and 488 means it does not; any other status throws.
   * The session is closed only on success and cancelled on every failure path.
   */
  public static boolean indexExists(String indexName) throws MessagingException {
    final String SIGNATURE = "indexExists(String)";
    TRACE.entering(SIGNATURE, indexName);
    boolean exists = false;
    ArchSession as = null;
    ArchResponse resp = null;
    try {
      ArchSessionFactory asf = ArchSessionFactory.getSessionFactory();
      as = asf.getSession("archuser", "xi_af_msg");
      as.open();
      ArchCommand command = as.createCommand(ArchCommand.AC_INDEXDESCRIBE);
      command.addParam("index_name", indexName);

      command.execute();
      resp = command.getResponse();
      int stCode = resp.getStatusCode();
      TRACE.debugT(SIGNATURE, "Command IndexDescribe returned with response {0} and statusCode {1}.", resp,
          Integer.valueOf(stCode));
      // Example: status 488 gives exists = false and returns normally, while status 500 goes to
      // the else branch and throws.
      if (stCode == 200 || stCode == 488) {
        exists = (stCode == 200);
      } else {
        String error = "XML DAS INDEXDESCRIBE command failed with ErrorCode: " + resp.getStatusCode() + "; ErrorText: "
            + resp.getErrorMessage();
        TRACE.errorT(SIGNATURE, error);
        throw new MessagingException(error);
      }
      as.close();
    } catch (MessagingException e) {
      if (as != null) {
        try {
          as.cancel();
        } catch (Exception se) {
          TRACE.catching(SIGNATURE, se);
        }
      }
      throw e;
    } catch (Exception e) {
      TRACE.catching(SIGNATURE, e);
      String error = "Failed to call index describe. Reason: " + e;
      TRACE.errorT(SIGNATURE, error);
      if (as != null) {
        try {
          as.cancel();
        } catch (Exception se) {
          TRACE.catching(SIGNATURE, se);
        }
      }
      throw new JobException(error);
    }
    TRACE.exiting(SIGNATURE, Boolean.valueOf(exists));
    return exists;
  }

	/**
	 * Returns how many URIs received a new index entry; URIs that were already migrated are not
	 * counted. The first failed command ends the run with an exception.
	 */
	public static int execute() throws Exception {
		
		final String SIGNATURE = "execute()";
		TRACE.entering(SIGNATURE);
		
		int migratedCount = 0;
		
		//get  a session
		ArchSessionFactory archSessionFactory = ArchSessionFactory.getSessionFactory();
		// ARCHSET is the same archset that indexExists names literally, so both methods work on
		// the same household.
		ArchSession archSession = archSessionFactory.getSession("archuser", ArchivingConstants.ARCHSET);
		try {
		TRACE.debugT(SIGNATURE, "Unqualified archiving session created, working on archset home/search path {0}.", Utils.getSearchPathURI(archSession));
		
		// search all entries in old index index_xi_af_msg
		ArchCommand command = archSession.createCommand(ArchCommand.AC_SELECT);
		command.addParam(Utils.getSearchPathURI(archSession));
		// With recursive set to Y, resources in collections below the search path are included as
		// well as those directly in it.
		command.addParam("recursive", "Y");
		SelectClause selClause = new SelectClause(ArchivingConstants.OLD_INDEX_NAME, null, null);
		command.addParam(selClause);
		command.execute();
		ArchResponse resp = command.getResponse();
	    int stcode = resp.getStatusCode();
	    // Only 200 is accepted here; without that check a failed select would look like an empty
	    // result.
	    if (stcode != 200) {
      	  String error = "XML DAS SELECT command failed with ErrorCode: " + resp.getStatusCode()
      	      + "; ErrorText: " + resp.getErrorMessage();
      	  TRACE.errorT(SIGNATURE, error);
      	  throw new Exception(error);
	    }
		List<ResourceData> resultList = (List<ResourceData>) resp.getResourceData();
		ResourceData resData;
		// If the response carries no resource list, the loop and the drop of the old index are
		// skipped, and the method returns 0 with the old index left in place.
		if (resultList != null) {			
			URI resulturi = null;
			for (Iterator<ResourceData> iter = resultList.iterator(); iter.hasNext();) {
				resData = iter.next();
				resulturi = resData.getUri();
				TRACE.debugT(SIGNATURE, "Found archived resource with uri {0}.", resulturi);
				
				//Check if the uri has already a new index entry in this case it was already migrated, jump over it.
				if ( ! newIndexExistsForURI( archSession, resulturi) ) {
					TRACE.debugT(SIGNATURE, "Migrating index for URI {0}.", resulturi);
					//get current message
					ArchivingMessage archMessage = getMessage(archSession, resulturi);
					//write new index
					insertNewIndexEntry(archSession, resulturi, archMessage);
					// Counted only after the insert returned 200, because insertNewIndexEntry
					// throws on any other status.
					migratedCount++;
				} else {
					TRACE.debugT(SIGNATURE, "The index for URI {0} was already migrated.", resulturi);
				}
			}
			
			//delete old index
			dropOldIndex(archSession);
		}
		
		TRACE.debugT(SIGNATURE, "Successfully migrated the archive index for {0} messages.",Integer.valueOf(migratedCount));
		// Reached only on success; exceptions above cancel the session.
		archSession.close();
		} catch (Exception e) {
			// The cancel is best effort: a second failure is only traced, so the caller still
			// receives the original exception.
			try {
				archSession.cancel();
			} catch (Exception se) {
				TRACE.catching(SIGNATURE, se);
			}
			throw e;
		}
		TRACE.exiting(SIGNATURE, Integer.valueOf(migratedCount));
		return migratedCount;
	}
	
	/**
	 * Fetches the archived resource with a checksum, in DELIVER mode and with PARSE check level. A
	 * non-200 status throws; otherwise the body is decoded with the archive XML encoding and
	 * parsed into an ArchivingMessage.
	 */
	static private ArchivingMessage getMessage (ArchSession archSession,URI resulturi ) throws Exception {
		final String SIGNATURE = "getMessage(ArchSession, URI)";
		TRACE.entering(SIGNATURE,archSession,resulturi);
		ArchivingMessage archMessage = null;
		//		 get current message
		ArchCommand command = archSession.createCommand(ArchCommand.AC_GET);
		command.addParam(resulturi);
		command.addParam("checksum", "Y");
		command.addParam("mode", "DELIVER");
		command.addParam("check_level", "PARSE");
		command.execute();
		ArchResponse resp = command.getResponse();
		int stcode = resp.getStatusCode();
		if (stcode != 200) {
			String error = "XML DAS GET command failed with ErrorCode: " + resp.getStatusCode()
					+ "; ErrorText: " + resp.getErrorMessage();
			TRACE.errorT(SIGNATURE, error);
			throw new Exception(error);			
		} 
		
        ChunkedByteArrayOutputStreamImpl cbaos = new ChunkedByteArrayOutputStreamImpl();
		cbaos.write(resp.getBody());
		// UTF-8 is the encoding that ArchivingConstants defines for files written into the
		// archive, so this decoding matches it.
		String archivedMsgXML = cbaos.toString(ArchivingConstants.XML_ENCODING);
		cbaos.close();
		archMessage =new ArchivingMessage(archivedMsgXML);
		TRACE.exiting(SIGNATURE, archMessage);
		return archMessage;
	}
	
	/**
	 * Determines if for the URI a new index entry exists, in this case it's already migrated.
	 */
	static private boolean newIndexExistsForURI(ArchSession archSession,URI resulturi ) throws Exception {
		final String SIGNATURE = "newIndexExistsForURI(ArchSession, URI)";
		TRACE.entering(SIGNATURE,archSession,resulturi);
		boolean exists = false;
		//get index values from new index
		ArchCommand command = archSession.createCommand(ArchCommand.AC_INDEXGET);
		command.addParam(resulturi);
		command.addParam("index_name", ArchivingConstants.INDEX_NAME);
		command.execute();
		ArchResponse resp = command.getResponse();
		int stcode = resp.getStatusCode();
		// The entry counts as present only if the status is 200 and the property map is not empty.
		// An empty map, or any exception while reading the values, gives false, so the URI is
		// migrated again. A non-200 status throws rather than returning false.
		if (stcode == 200) {
			//Index exists handle it
			try {
				IndexPropValues ipv = resp.getIndexValues();
				ipv.getIndexname();
				Map map = ipv.getPropVals();
				// Example: a map holding MSG_ID and the other migrated fields has size 9 and
				// yields true, while a map of size 0 yields false.
				if (map.size() == 0) {
					exists = false;  // no entry in the new index
				}  else {
					exists = true;
				}
			} catch (Exception e) {
				exists = false;  // no entry in the new index
			}						
		}  else {
			String error = "XML DAS INDEXGET command failed with ErrorCode: " + resp.getStatusCode()
					+ "; ErrorText: " + resp.getErrorMessage();
			TRACE.errorT(SIGNATURE, error);
			throw new Exception(error);			
		}
		TRACE.exiting(SIGNATURE, Boolean.valueOf(exists));
		return exists;
	}
		
	/**
	 * Builds the current index's property set from nine fields of the parsed message. It then
	 * splits the resource URI into a collection path and a resource name for INDEXINSERT and
	 * throws on any status other than 200.
	 */
	static private void insertNewIndexEntry(ArchSession archSession,URI resulturi, ArchivingMessage archMessage  ) throws Exception {
		final String SIGNATURE = "insertNewIndexEntry(ArchSession, URI, ArchivingMessage)";
		if(TRACE.beLogged(200)){
			TRACE.entering(SIGNATURE,archSession,resulturi,archMessage);	
		}		
		IndexPropValues msgProps = new IndexPropValues(ArchivingConstants.INDEX_NAME);

		msgProps.putProp("MSG_ID", archMessage.getMsgId());
		msgProps.putProp("DIRECTION", archMessage.getMsgDirection());
		msgProps.putProp("SENT_RECV_TIME", archMessage.getSentRecvTime()); 
		msgProps.putProp("TO_PARTY_NAME", archMessage.getToPartyName());
		msgProps.putProp("FROM_PARTY_NAME", archMessage.getFromPartyName());
		msgProps.putProp("TO_SERVICE_NAME", archMessage.getToServiceName());
		msgProps.putProp("FROM_SERVICE_NAME", archMessage.getFromServiceName());
		msgProps.putProp("ACTION_NAME", archMessage.getActionName());
		msgProps.putProp("ACTION_TYPE", archMessage.getActionType());
		
		String uriStr = resulturi.toString();
		// Example: for "/a/b/res.xml" lastIndexOf returns 4, so the path is "/a/b/" with its
		// trailing slash and the resource is "res.xml". A URI without a slash gives pos -1, an
		// empty path and the whole string as the resource.
		int pos = uriStr.lastIndexOf("/");
	    String uri = uriStr.substring(0, pos+1);
	    String resource = uriStr.substring(pos+1, uriStr.length());

	    //write new index
	    ArchCommand command = archSession.createCommand(ArchCommand.AC_INDEXINSERT);
	    command.addParam("index_name", ArchivingConstants.INDEX_NAME);
	    command.addParam("archive_path", uri);
	    command.addParam("resource_name", resource);
	    command.addParam(msgProps);
	    command.execute();
	    ArchResponse resp = command.getResponse();
      int stcode = resp.getStatusCode();
      if (stcode != 200) {
        String error = "XML DAS INDEXINSERT command failed with ErrorCode: " + resp.getStatusCode() + "; ErrorText: "
            + resp.getErrorMessage();
        TRACE.errorT(SIGNATURE, error);

        throw new Exception(error);
      }
      if (TRACE.beLogged(200)) {
        TRACE.exiting(SIGNATURE);
      }
	}
	
	/**
	 * Drops the whole old index in one INDEXDROP command. execute calls it only after every
	 * selected URI has been checked or migrated, and a non-200 status throws, which makes execute
	 * cancel the session.
	 */
	static private void dropOldIndex(ArchSession archSession) throws Exception {
		final String SIGNATURE = "dropOldIndex(ArchSession,)";
		TRACE.entering(SIGNATURE, archSession);
		
	    //drop old index
	    ArchCommand command = archSession.createCommand(ArchCommand.AC_INDEXDROP);
	    command.addParam("index_name", ArchivingConstants.OLD_INDEX_NAME);
	    command.execute();
	    ArchResponse resp = command.getResponse();
      int stcode = resp.getStatusCode();
      if (stcode != 200) {
        String error = "XML DAS INDEXDROP command failed with ErrorCode: " + resp.getStatusCode() + "; ErrorText: "
            + resp.getErrorMessage();
        TRACE.errorT(SIGNATURE, error);

        throw new Exception(error);
      }
      TRACE.exiting(SIGNATURE);
	}
}
