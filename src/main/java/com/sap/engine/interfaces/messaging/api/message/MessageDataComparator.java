/*
 * Extends Comparator over MessageData and defines numbered sort-order codes, one pair for each
 * sortable MessageData field. In every pair the descending code is odd and the ascending code is
 * the next even number. getSortOrder reports which code a comparator applies, and compare orders
 * two records by it.
 */
package com.sap.engine.interfaces.messaging.api.message;

import java.util.Comparator;

/**
 * Callers pass the int codes declared below through MessageDataFilter.setSortOrder or
 * createMessageDataFilter.
 */
public interface MessageDataComparator extends Comparator<MessageData>
{
	
	//Sorting Order Constants
   public static final int MSGID_DESC = 1;
   /**
    * The pair for a code n is (n+1)/2 in integer division. For example, STATUS_DESC 27 and
    * STATUS_ASC 28 both give pair 14, and the odd code of the two is the descending one.
    */
   public static final int MSGID_ASC = 2;
   public static final int SCHED_TIME_DESC = 3;
   public static final int SCHED_TIME_ASC = 4;
   public static final int SENT_RECV_DESC = 5;
   public static final int SENT_RECV_ASC = 6;
   public static final int TRANS_DELV_DESC = 7;
   public static final int TRANS_DELV_ASC = 8;
   public static final int TIMES_FAILED_DESC = 9;
   public static final int TIMES_FAILED_ASC = 10;
   public static final int FROM_PARTY_DESC = 11;
   public static final int FROM_PARTY_ASC = 12;
   public static final int TO_PARTY_DESC = 13;
   public static final int TO_PARTY_ASC = 14;
   public static final int FROM_SERVICE_DESC = 15;
   public static final int FROM_SERVICE_ASC = 16;
   public static final int TO_SERVICE_DESC = 17;
   public static final int TO_SERVICE_ASC = 18;
   public static final int ACTION_DESC = 19;
   public static final int ACTION_ASC = 20;
   public static final int REFTO_MSGID_DESC = 21;
   public static final int REFTO_MSGID_ASC = 22;
   public static final int SEQ_ID_DESC = 23;
   public static final int SEQ_ID_ASC = 24;
   public static final int CONN_NAME_DESC = 25;
   public static final int CONN_NAME_ASC = 26;
   public static final int STATUS_DESC = 27;
   public static final int STATUS_ASC = 28;
   public static final int PROTOCOL_DESC = 29;
   public static final int PROTOCOL_ASC = 30;
   public static final int TRANSPORT_DESC = 31;
   public static final int TRANSPORT_ASC = 32;
   public static final int DLV_SEM_DESC = 33;
   public static final int DLV_SEM_ASC = 34;
   public static final int RETRIES_DESC = 35;
   public static final int RETRIES_ASC = 36;
   public static final int PERSIST_UNTIL_DESC = 37;
   public static final int PERSIST_UNTIL_ASC = 38;
   public static final int VALID_UNTIL_DESC = 39;
   public static final int VALID_UNTIL_ASC = 40;
   public static final int NODEID_DESC = 41;
   public static final int NODEID_ASC = 42;
   public static final int MSGTYPE_DESC = 43;
   public static final int MSGTYPE_ASC = 44;
   public static final int ERRCAT_DESC = 45;
   public static final int ERRCAT_ASC = 46;
   public static final int ERRCODE_DESC = 47;
   public static final int ERRCODE_ASC = 48;
   public static final int COR_ID_DESC = 49;
   public static final int COR_ID_ASC = 50;
   public static final int SER_CONTEXT_DESC = 51;
   public static final int SER_CONTEXT_ASC = 52;
   public static final int SCEN_ID_DESC = 53;
   /**
    * SCEN_ID_ASC 54 is the highest code, so the defined codes run from 1 to 54 in 27 pairs.
    */
   public static final int SCEN_ID_ASC = 54;
    
    /**
     * Returns one of the codes above, which tells the caller which field and which direction
     * compare uses.
     */
    public int getSortOrder();
    
	/**
	 * Follows the Comparator contract: a negative, zero or positive result means m1 sorts before,
	 * equal to or after m2 under the chosen order.
	 */
	public int compare(MessageData m1, MessageData m2);
}
