/*
 * Builds and writes one DSR statistics record per RFC call through the jDSR writer library. Static
 * bit flags in dsr_state record whether the library was looked up, whether it was found and
 * whether recording is on. setState switches recording on or off, and createMonitor hands out an
 * instance only while all four flags are set. Each instance is used in order: openDsrRecord loads
 * the passport and start time, then closeDsrRecord adds timings, writes the record and clears the
 * objects so they can be reused.
 */
package com.sap.mw.jco.util;

import com.sap.jdsr.writer.DsrFactory;
import com.sap.jdsr.writer.DsrIMainRecord;
import com.sap.jdsr.writer.DsrIPassport;
import com.sap.jdsr.writer.DsrIRecordSet;
import com.sap.mw.jco.JCO;

/** 
 * Implements java-level Dsr functionality - creates Dsr record for RFC-call
*/
public class Dsr{
  private static String dsrCompName = "SAP Java Connector";
  /**
   * Bit flags OR-ed into dsr_state; createMonitor requires all four together, which is the value
   * 0x0F.
   */
  private static final byte INITED 		= 0x01;
  private static final byte DSR_IN_CLASSPATH	= 0x02;
  private static final byte RFC_DSR_INITED	= 0x04;
  private static final byte DSR_STATE_ON		= 0x08;
    
  public static final int DSR_ACTION_CLIENT_EXECUTE	= 0x000;
  public static final int DSR_ACTION_SERVER_DISPATCH	= 0x001;
  /**
   * Indexed by the action constants: 0 gives the client text and 1 the server text, so a
   * dsr_action must be one of these two.
   */
  private static final String[] action_info = { "JCO.Client.execute" , "JCO.Server.dispatchRequest"};
  private int action_type = DSR_ACTION_CLIENT_EXECUTE;
  
  /**
   * Starts at 0, so no monitor is created until initDsr has found the library and setState("1")
   * has run.
   */
  private static byte dsr_state = 0;


  private DsrIRecordSet dsrRecordSet;
  private DsrIMainRecord dsrMainRecord;
  private DsrIPassport dsrPassport;
  
  /**
   * Null or empty names are ignored and the previous name is kept. The name is used only for
   * record sets first created for DSR_ACTION_SERVER_DISPATCH.
   */
  public static void setDsrComponentName(String name){
   	 if ( name != null && name.length() > 0 )	
   	 	Dsr.dsrCompName = name;
  }

	/**
	 * Only "1" and "0" have an effect; null and any other string return with no change. "1" looks
	 * up the library first and throws JCO.Exception 150 if it is missing, so DSR_STATE_ON is never
	 * set without the library flags.
	 */
	public static void setState(String state){
		if (state == null){
    	return;
    }
		if ("1".equals(state)){
    	if (!initDsr()){
			 	JCO.fireTrace(1, "[JAV-LAYER] jDSR library not found in CLASSPATH. Please check CLASSPATH.");
		 		throw new JCO.Exception(150,
				                          	"JCO_ERROR_DSR_LOAD_ERROR",
		                          	  		"jDSR library not found in CLASSPATH. Please check CLASSPATH."
		                          		);
		  }
   		// Together with INITED and DSR_IN_CLASSPATH from initDsr, this makes dsr_state 0x0F, the
   		// value createMonitor tests for.
   		dsr_state |= DSR_STATE_ON | RFC_DSR_INITED;
   		JCO.setMiddlewareProperty("jco.middleware.mode", "1");
    }
		else if ("0".equals(state)){
		 	// Clears only the on bit; a later "1" skips the class lookup because INITED stays set.
		 	dsr_state &= ~DSR_STATE_ON;
    }
  }
  
  public static Dsr createMonitor(){
  	// Tests for exact equality, not a single bit. For example, 0x07 after setState("0") yields
  	// null, so callers must handle a null monitor.
  	if(dsr_state == (DSR_IN_CLASSPATH | INITED | RFC_DSR_INITED | DSR_STATE_ON) ){
  		return new Dsr();
  	}
  	return null;
	}
	
	/**
	 * Looks up the jDSR factory class at most once. INITED is set in finally whether or not the
	 * lookup succeeds, so a failed lookup is not retried and later calls only report the cached
	 * DSR_IN_CLASSPATH bit.
	 */
	public static boolean initDsr(){
		if( (dsr_state & Dsr.INITED) == 0 ){
    	// not initialized yet	
			try{
    		Class.forName("com.sap.jdsr.writer.DsrFactory");
    	  dsr_state |= Dsr.DSR_IN_CLASSPATH;
			}catch(Exception e){ /* DSR not in classpath */ }
			finally{
				dsr_state |= Dsr.INITED;
			}
    }
		return (dsr_state & Dsr.DSR_IN_CLASSPATH)!= 0;
	}

	/** 
	 * Creates an dsr passport instance and fills the action 
	 * @param passport DSR passport byte array
	 * @param action DSR action
	 */
	public void openDsrRecord(long conHandle, int action, byte[] passport, long startTime){
		
		// Read once per call; the level-5 enter and leave messages appear only when it exceeds 4.
		int trace_level = JCO.getTraceLevel();
		if(trace_level > 4)
      JCO.fireTrace(5, new StringBuffer("[JAV-LAYER] openDsrRecord")
	  			.append(" for connection with handle ")
	        .append(conHandle)
	        .append(" [enter]").toString());
		
		// Without a passport nothing is created and dsrMainRecord keeps its previous value, so
		// closeDsrRecord writes only what an earlier open prepared.
		if(passport != null){
            // Passport and record set are created on first use and then reused by later calls on
            // this instance; closeDsrRecord only clears them.
            if( dsrPassport == null)
				  dsrPassport = DsrFactory.makeDsrPassport();
            dsrPassport.setByNetPassport(passport);
            if( dsrRecordSet == null){
            	// The component name is fixed when the record set is first made: dsrCompName for a
            	// server dispatch, otherwise the name carried in the passport. A later call with a
            	// different action keeps the first choice.
            	if(action == DSR_ACTION_SERVER_DISPATCH )
					  dsrRecordSet = DsrFactory.makeDsrRecordSet(dsrCompName);
            	else{
					  dsrRecordSet = DsrFactory.makeDsrRecordSet(dsrPassport.getCompName());
            	}
            }
            dsrRecordSet.getCertRecord().setByNetPassport(passport);
            dsrMainRecord = dsrRecordSet.getMainRecord();
            // Only the start time is known here; closeDsrRecord supplies the durations.
            dsrMainRecord.setStartTime(startTime);
        }else if(trace_level > 0){
        	JCO.fireTrace(1,"[JAV-LAYER] openDsrRecord(): passport isn't set");
        }
        if(trace_level > 4)
      	  JCO.fireTrace(5, new StringBuffer("[JAV-LAYER] openDsrRecord")
	  			.append(" for connection with handle ")
	  			.append(conHandle)
	  			.append("   [leave]").toString());
    }
	
	/** 
	 * Writes DSR record and clears the record set, main record and passport
	 * @param conHandle DSR Connection handle
	 * @param dsr_action DSR action
	 * @param rfm_name RFC modul name
	 * @param time_total The total time
	 * @param time_middleware Time middleware
	 * @param time_handle_request Time handlerReq
	 * @param num_sent_bytes Count of sent bytes
	 * @param num_received_bytes Count of received bytes
	 */
	public void closeDsrRecord(long conHandle, int dsr_action,String rfm_name,long time_total, 
												long time_middleware, long time_handle_request,
												long num_sent_bytes, long num_received_bytes)
	{
		int trace_level = JCO.getTraceLevel();
		boolean isWritten = false;
		if(trace_level > 4)
	  	JCO.fireTrace(5, new StringBuffer("[JAV-LAYER] closeDsrRecord")
	  		.append(" for connection with handle ")
	  		.append(conHandle)
	  		.append("  [enter]").toString());

	  // Fills and writes only a record prepared by openDsrRecord; otherwise isWritten stays false
	  // and the failure trace below fires.
	  if( dsrMainRecord != null ){
	  	dsrMainRecord.setAction(action_info[dsr_action]);
	  	dsrMainRecord.setActionType(dsr_action);
		  // Durations are narrowed to int, so values above Integer.MAX_VALUE wrap around.
		  dsrMainRecord.setRespTime((int)time_total);
		  dsrMainRecord.setCpuTime(0);
		  // Wait time is the middleware time for a client execute and the request-handling time
		  // for a server dispatch.
		  dsrMainRecord.setWaitTime(dsr_action == DSR_ACTION_CLIENT_EXECUTE ? 
		  							(int)time_middleware : (int)time_handle_request);

			// Produces text such as "Calling rfc module RFC_PING [bytes received 120, bytes sent
			// 80]".
			StringBuffer addInfo = new StringBuffer("Calling rfc module ");
		  addInfo.append(rfm_name);
		  addInfo.append(" [bytes received ");
		  addInfo.append(num_received_bytes);
		  addInfo.append(", bytes sent ");
		  addInfo.append(num_sent_bytes);
		  addInfo.append("]");
		  dsrMainRecord.setAddInfo(addInfo.toString());
		  dsrMainRecord.setGenTime(0);
		  dsrMainRecord.setLoadTime(0);
		  dsrMainRecord.setMaxMem(0);
		  dsrMainRecord.setNetTime(0);
		  dsrMainRecord.setService(0);
		  // dsrPassport is non-null whenever openDsrRecord has set dsrMainRecord, because both are
		  // set in the same passport branch.
		  dsrMainRecord.setTransId(dsrPassport.getTransId());
		  isWritten = dsrRecordSet.write();
	  }
	  if(!isWritten)
	  	JCO.fireTrace(1, "[JAV-LAYER] Dsr Recordset cannot be written.");
	  if(trace_level > 4)
 			JCO.fireTrace(5, new StringBuffer("[JAV-LAYER] writeDsrRecord")
 				.append(" for connection with handle ")
             	.append(conHandle)
             	.append(" returns ")
             	.append(isWritten).toString());
   // cleanup							
	 if (dsrRecordSet != null)
	   dsrRecordSet.clear();
	 // Clearing runs whether or not the write succeeded, so the objects are empty for the next
	 // openDsrRecord on this instance.
	 if (dsrMainRecord != null)
	   dsrMainRecord.clear();
	 if (dsrPassport != null)
	   dsrPassport.clear();
   if(trace_level > 4)
      JCO.fireTrace(5, new StringBuffer("[JAV-LAYER] closeDsrRecord")
           .append(" for connection with handle ")
           .append(conHandle)
           .append("  [leave]").toString());
	}
}
