/*
 * Maps audit-log keys, such as "FILE_ERR_002" or "JMS_SEND_SUCCESS", to a pair made of a category
 * name and a message ID, held in an AuditKeyCategoryInfo. The one static method builds the whole
 * table from literal put statements on each call and hands the caller a new HashMap, so no table
 * state is shared or cached between calls. The only static state is the identifier string and the
 * Trace built from it, which the method uses to report entry and exit. Instances are plain mutable
 * holders: the constructor fills both fields and setters can change them later. Callers look a key
 * up in the returned map and read the category and message ID from the value they get back.
 */
package com.sap.engine.messaging.impl.util.auditlog;

import com.sap.engine.messaging.impl.util.Trace;

import java.util.HashMap;

/**
 * Each instance pairs one category name with one message ID. Neither value is checked, so null or
 * empty strings are stored exactly as given and come back unchanged from the getters.
 */
public class AuditKeyCategoryInfo {

  /**
   * Public constant kept as a literal string; in this class its only use is as the argument to the
   * Trace constructor just below.
   */
  public static final String VERSION_ID = "$Id: //tc/xpi.ms/NW731EXT_06_REL/src/_service/psrv/api/com/sap/engine/messaging/impl/util/auditlog/AuditKeyCategoryInfo.java#1 $";

  /**
   * Built once when the class loads and shared by every call of getAuditKeysCategoryInfo, which
   * reports entering and exiting through it under one signature string.
   */
  private static final Trace  TRACE = new Trace(VERSION_ID);

  private static final long serialVersionUID = 42;
  
  /**
   * Package-private, so other classes in this package can read or write it directly without the
   * setters. The map builder groups entries by this value, for example "SOA.PI_File_Adapter" for
   * every file key.
   */
  String categoryName;
  /**
   * Message ID paired with the category, such as "SOA.apt_jms.9007". Each category in the table
   * uses its own ID prefix, for example apt_file with the File adapter category and ae_mod with
   * the modules category.
   */
  String messageID;
  
  /**
   * Stores both arguments as given, with no validation. The explicit super() only runs Object's
   * constructor and changes nothing about the instance.
   */
  public AuditKeyCategoryInfo(String categoryName, String messageID) {
		super();
		this.categoryName = categoryName;
		this.messageID = messageID;
	} 

  /**
   * Returns whatever the constructor or the last setCategoryName call stored, which may be null.
   */
  public String getCategoryName() {
    return categoryName;
  }

  /**
   * Changes only this instance. Each call of getAuditKeysCategoryInfo creates fresh instances, so
   * a change made through one returned map is not seen in maps returned by later calls.
   */
  public void setCategoryName(String categoryName) {
    this.categoryName = categoryName;
  }

  /**
   * Returns the stored ID as set by the constructor or the last setMessageID call, null included.
   */
  public String getMessageID() {
    return messageID;
  }

  /**
   * Like setCategoryName, this affects only the one object. The map built by
   * getAuditKeysCategoryInfo is not re-keyed by it, because the map key is the audit key and not
   * the message ID.
   */
  public void setMessageID(String messageID) {
    this.messageID = messageID;
  }
  
  /**
   * Rebuilds the full table of 212 entries on every call, so callers may modify the result without
   * affecting anyone else. The cost is paid again on each call, which is why a caller doing many
   * lookups gains by keeping the returned map. A lookup returns null for any key not listed, and
   * keys are case-sensitive. For example, get("JMS_SEND_SUCCESS") yields category
   * "SOA.PI_JMS_Adapter" with message ID "SOA.apt_jms.9007", while get("jms_send_success") yields
   * null.
   */
  public static HashMap<String, AuditKeyCategoryInfo> getAuditKeysCategoryInfo(){
		
	  // Local constant passed to both TRACE calls, so the entry and exit records name the same
	  // method.
	  final String SIGNATURE = "getAuditKeysCategoryInfo()";

	  // Entry is reported before any entry is built. The matching exiting call comes only after
	  // the last put, just before the return.
	  TRACE.entering(SIGNATURE);
	  
	  // Created with HashMap's default capacity, so it resizes several times while the 212 entries
	  // below are added. A key repeated in a later put would silently replace the earlier value,
	  // so each key has to appear only once across all groups for every entry to survive.
	  HashMap<String, AuditKeyCategoryInfo> categoryInfo = new HashMap<String, AuditKeyCategoryInfo>();
	  
	  // File Adapter audit keys
	  categoryInfo.put("FILE_SUC_039", new AuditKeyCategoryInfo("SOA.PI_File_Adapter", "SOA.apt_file.9001"));
	  categoryInfo.put("FILE_SUC_038", new AuditKeyCategoryInfo("SOA.PI_File_Adapter", "SOA.apt_file.9002"));
	  categoryInfo.put("FILE_SUC_037", new AuditKeyCategoryInfo("SOA.PI_File_Adapter", "SOA.apt_file.9003"));
	  categoryInfo.put("FILE_SUC_033", new AuditKeyCategoryInfo("SOA.PI_File_Adapter", "SOA.apt_file.9004"));
	  categoryInfo.put("FILE_SUC_030", new AuditKeyCategoryInfo("SOA.PI_File_Adapter", "SOA.apt_file.9005"));
	  categoryInfo.put("FILE_SUC_029", new AuditKeyCategoryInfo("SOA.PI_File_Adapter", "SOA.apt_file.9006"));
	  categoryInfo.put("FILE_SUC_027", new AuditKeyCategoryInfo("SOA.PI_File_Adapter", "SOA.apt_file.9007"));
	  categoryInfo.put("FILE_SUC_025", new AuditKeyCategoryInfo("SOA.PI_File_Adapter", "SOA.apt_file.9008"));
	  categoryInfo.put("FILE_SUC_023", new AuditKeyCategoryInfo("SOA.PI_File_Adapter", "SOA.apt_file.9009"));
	  categoryInfo.put("FILE_SUC_020", new AuditKeyCategoryInfo("SOA.PI_File_Adapter", "SOA.apt_file.9010"));
	  categoryInfo.put("FILE_SUC_018", new AuditKeyCategoryInfo("SOA.PI_File_Adapter", "SOA.apt_file.9011"));
	  categoryInfo.put("FILE_SUC_014", new AuditKeyCategoryInfo("SOA.PI_File_Adapter", "SOA.apt_file.9012"));
	  categoryInfo.put("FILE_SUC_013", new AuditKeyCategoryInfo("SOA.PI_File_Adapter", "SOA.apt_file.9013"));
	  categoryInfo.put("FILE_SUC_012", new AuditKeyCategoryInfo("SOA.PI_File_Adapter", "SOA.apt_file.9014"));
	  categoryInfo.put("FILE_ERR_502", new AuditKeyCategoryInfo("SOA.PI_File_Adapter", "SOA.apt_file.9015"));
	  categoryInfo.put("FILE_ERR_048", new AuditKeyCategoryInfo("SOA.PI_File_Adapter", "SOA.apt_file.9016"));
	  categoryInfo.put("FILE_ERR_047", new AuditKeyCategoryInfo("SOA.PI_File_Adapter", "SOA.apt_file.9017"));
	  categoryInfo.put("FILE_ERR_046", new AuditKeyCategoryInfo("SOA.PI_File_Adapter", "SOA.apt_file.9018"));
	  categoryInfo.put("FILE_ERR_044", new AuditKeyCategoryInfo("SOA.PI_File_Adapter", "SOA.apt_file.9019"));
	  categoryInfo.put("FILE_ERR_042", new AuditKeyCategoryInfo("SOA.PI_File_Adapter", "SOA.apt_file.9020"));
	  categoryInfo.put("FILE_ERR_040", new AuditKeyCategoryInfo("SOA.PI_File_Adapter", "SOA.apt_file.9021"));
	  categoryInfo.put("FILE_ERR_036", new AuditKeyCategoryInfo("SOA.PI_File_Adapter", "SOA.apt_file.9022"));
	  categoryInfo.put("FILE_ERR_035", new AuditKeyCategoryInfo("SOA.PI_File_Adapter", "SOA.apt_file.9023"));
	  categoryInfo.put("FILE_ERR_034", new AuditKeyCategoryInfo("SOA.PI_File_Adapter", "SOA.apt_file.9024"));
	  categoryInfo.put("FILE_ERR_032", new AuditKeyCategoryInfo("SOA.PI_File_Adapter", "SOA.apt_file.9025"));
	  categoryInfo.put("FILE_ERR_031", new AuditKeyCategoryInfo("SOA.PI_File_Adapter", "SOA.apt_file.9026"));
	  categoryInfo.put("FILE_ERR_028", new AuditKeyCategoryInfo("SOA.PI_File_Adapter", "SOA.apt_file.9027"));
	  categoryInfo.put("FILE_ERR_026", new AuditKeyCategoryInfo("SOA.PI_File_Adapter", "SOA.apt_file.9028"));
	  categoryInfo.put("FILE_ERR_024", new AuditKeyCategoryInfo("SOA.PI_File_Adapter", "SOA.apt_file.9029"));
	  categoryInfo.put("FILE_ERR_022", new AuditKeyCategoryInfo("SOA.PI_File_Adapter", "SOA.apt_file.9030"));
	  categoryInfo.put("FILE_ERR_021", new AuditKeyCategoryInfo("SOA.PI_File_Adapter", "SOA.apt_file.9031"));
	  categoryInfo.put("FILE_ERR_019", new AuditKeyCategoryInfo("SOA.PI_File_Adapter", "SOA.apt_file.9032"));
	  categoryInfo.put("FILE_ERR_016", new AuditKeyCategoryInfo("SOA.PI_File_Adapter", "SOA.apt_file.9033"));
	  categoryInfo.put("FILE_ERR_015", new AuditKeyCategoryInfo("SOA.PI_File_Adapter", "SOA.apt_file.9034"));
	  categoryInfo.put("FILE_ERR_011", new AuditKeyCategoryInfo("SOA.PI_File_Adapter", "SOA.apt_file.9035"));
	  categoryInfo.put("FILE_ERR_010", new AuditKeyCategoryInfo("SOA.PI_File_Adapter", "SOA.apt_file.9036"));
	  categoryInfo.put("FILE_ERR_006", new AuditKeyCategoryInfo("SOA.PI_File_Adapter", "SOA.apt_file.9037"));
	  categoryInfo.put("FILE_ERR_005", new AuditKeyCategoryInfo("SOA.PI_File_Adapter", "SOA.apt_file.9038"));
	  categoryInfo.put("FILE_ERR_004", new AuditKeyCategoryInfo("SOA.PI_File_Adapter", "SOA.apt_file.9039"));
	  categoryInfo.put("FILE_ERR_003", new AuditKeyCategoryInfo("SOA.PI_File_Adapter", "SOA.apt_file.9040"));
	  categoryInfo.put("FILE_ERR_002", new AuditKeyCategoryInfo("SOA.PI_File_Adapter", "SOA.apt_file.9041"));
	  categoryInfo.put("FILE_SUC_213", new AuditKeyCategoryInfo("SOA.PI_File_Adapter", "SOA.apt_file.9042"));
	  categoryInfo.put("FILE_SUC_212", new AuditKeyCategoryInfo("SOA.PI_File_Adapter", "SOA.apt_file.9043"));
	  categoryInfo.put("FILE_SUC_210", new AuditKeyCategoryInfo("SOA.PI_File_Adapter", "SOA.apt_file.9044"));
	  categoryInfo.put("FILE_SUC_209", new AuditKeyCategoryInfo("SOA.PI_File_Adapter", "SOA.apt_file.9045"));
	  categoryInfo.put("FILE_SUC_208", new AuditKeyCategoryInfo("SOA.PI_File_Adapter", "SOA.apt_file.9046"));
	  categoryInfo.put("FILE_SUC_207", new AuditKeyCategoryInfo("SOA.PI_File_Adapter", "SOA.apt_file.9047"));
	  categoryInfo.put("FILE_SUC_206", new AuditKeyCategoryInfo("SOA.PI_File_Adapter", "SOA.apt_file.9048"));
	  categoryInfo.put("FILE_SUC_205", new AuditKeyCategoryInfo("SOA.PI_File_Adapter", "SOA.apt_file.9049"));
	  categoryInfo.put("FILE_SUC_204", new AuditKeyCategoryInfo("SOA.PI_File_Adapter", "SOA.apt_file.9050"));
	  categoryInfo.put("FILE_SUC_203", new AuditKeyCategoryInfo("SOA.PI_File_Adapter", "SOA.apt_file.9051"));
	  categoryInfo.put("FILE_WRN_018", new AuditKeyCategoryInfo("SOA.PI_File_Adapter", "SOA.apt_file.9052"));
	  categoryInfo.put("FILE_WRN_017", new AuditKeyCategoryInfo("SOA.PI_File_Adapter", "SOA.apt_file.9053"));
	  categoryInfo.put("FILE_WRN_009", new AuditKeyCategoryInfo("SOA.PI_File_Adapter", "SOA.apt_file.9054"));
	  categoryInfo.put("FILE_WRN_008", new AuditKeyCategoryInfo("SOA.PI_File_Adapter", "SOA.apt_file.9055"));
	  categoryInfo.put("FILE_WRN_007", new AuditKeyCategoryInfo("SOA.PI_File_Adapter", "SOA.apt_file.9056"));
	  categoryInfo.put("FILE_WRN_001", new AuditKeyCategoryInfo("SOA.PI_File_Adapter", "SOA.apt_file.9057"));
	  categoryInfo.put("FILE_ERR_211", new AuditKeyCategoryInfo("SOA.PI_File_Adapter", "SOA.apt_file.9058"));
	  categoryInfo.put("FILE_SUC_501", new AuditKeyCategoryInfo("SOA.PI_File_Adapter", "SOA.apt_file.9059"));
	  categoryInfo.put("FILE_ERR_203", new AuditKeyCategoryInfo("SOA.PI_File_Adapter", "SOA.apt_file.9060"));
	  categoryInfo.put("FILE_ERR_202", new AuditKeyCategoryInfo("SOA.PI_File_Adapter", "SOA.apt_file.9061"));
	  categoryInfo.put("FILE_ERR_201", new AuditKeyCategoryInfo("SOA.PI_File_Adapter", "SOA.apt_file.9062"));
	  categoryInfo.put("FILE_SUC_045", new AuditKeyCategoryInfo("SOA.PI_File_Adapter", "SOA.apt_file.9063"));
	  categoryInfo.put("FILE_SUC_043", new AuditKeyCategoryInfo("SOA.PI_File_Adapter", "SOA.apt_file.9064"));
	  categoryInfo.put("FILE_SUC_041", new AuditKeyCategoryInfo("SOA.PI_File_Adapter", "SOA.apt_file.9065"));
	  categoryInfo.put("FILE_SUC_040", new AuditKeyCategoryInfo("SOA.PI_File_Adapter", "SOA.apt_file.9066"));
	  
	  // JDBC group under "SOA.PI_JDBC_Adapter", with 35 entries numbered SOA.apt_jdbc.9001 to 9035
	  // in listing order. As with the file keys, JDBC_ERR_017 gets 9001 and JDBC_SUC_002 gets
	  // 9035, so the key's own number does not predict its message ID.
	  categoryInfo.put("JDBC_ERR_017", new AuditKeyCategoryInfo("SOA.PI_JDBC_Adapter", "SOA.apt_jdbc.9001"));
	  categoryInfo.put("JDBC_ERR_016", new AuditKeyCategoryInfo("SOA.PI_JDBC_Adapter", "SOA.apt_jdbc.9002"));
	  categoryInfo.put("JDBC_ERR_015", new AuditKeyCategoryInfo("SOA.PI_JDBC_Adapter", "SOA.apt_jdbc.9003"));
	  categoryInfo.put("JDBC_ERR_011", new AuditKeyCategoryInfo("SOA.PI_JDBC_Adapter", "SOA.apt_jdbc.9004"));
	  categoryInfo.put("JDBC_ERR_405", new AuditKeyCategoryInfo("SOA.PI_JDBC_Adapter", "SOA.apt_jdbc.9005"));
	  categoryInfo.put("JDBC_ERR_404", new AuditKeyCategoryInfo("SOA.PI_JDBC_Adapter", "SOA.apt_jdbc.9006"));
	  categoryInfo.put("JDBC_ERR_403", new AuditKeyCategoryInfo("SOA.PI_JDBC_Adapter", "SOA.apt_jdbc.9007"));
	  categoryInfo.put("JDBC_ERR_402", new AuditKeyCategoryInfo("SOA.PI_JDBC_Adapter", "SOA.apt_jdbc.9008"));
	  categoryInfo.put("JDBC_ERR_401", new AuditKeyCategoryInfo("SOA.PI_JDBC_Adapter", "SOA.apt_jdbc.9009"));
	  categoryInfo.put("JDBC_ERR_008", new AuditKeyCategoryInfo("SOA.PI_JDBC_Adapter", "SOA.apt_jdbc.9010"));
	  categoryInfo.put("JDBC_ERR_007", new AuditKeyCategoryInfo("SOA.PI_JDBC_Adapter", "SOA.apt_jdbc.9011"));
	  categoryInfo.put("JDBC_ERR_006", new AuditKeyCategoryInfo("SOA.PI_JDBC_Adapter", "SOA.apt_jdbc.9012"));
	  categoryInfo.put("JDBC_ERR_001", new AuditKeyCategoryInfo("SOA.PI_JDBC_Adapter", "SOA.apt_jdbc.9013"));
	  categoryInfo.put("JDBC_SUC_209", new AuditKeyCategoryInfo("SOA.PI_JDBC_Adapter", "SOA.apt_jdbc.9014"));
	  categoryInfo.put("JDBC_SUC_205", new AuditKeyCategoryInfo("SOA.PI_JDBC_Adapter", "SOA.apt_jdbc.9015"));
	  categoryInfo.put("JDBC_SUC_204", new AuditKeyCategoryInfo("SOA.PI_JDBC_Adapter", "SOA.apt_jdbc.9016"));
	  categoryInfo.put("JDBC_SUC_203", new AuditKeyCategoryInfo("SOA.PI_JDBC_Adapter", "SOA.apt_jdbc.9017"));
	  categoryInfo.put("JDBC_WRN_014", new AuditKeyCategoryInfo("SOA.PI_JDBC_Adapter", "SOA.apt_jdbc.9018"));
	  categoryInfo.put("JDBC_WRN_013", new AuditKeyCategoryInfo("SOA.PI_JDBC_Adapter", "SOA.apt_jdbc.9019"));
	  categoryInfo.put("JDBC_WRN_012", new AuditKeyCategoryInfo("SOA.PI_JDBC_Adapter", "SOA.apt_jdbc.9020"));
	  categoryInfo.put("JDBC_ERR_602", new AuditKeyCategoryInfo("SOA.PI_JDBC_Adapter", "SOA.apt_jdbc.9021"));
	  categoryInfo.put("JDBC_ERR_601", new AuditKeyCategoryInfo("SOA.PI_JDBC_Adapter", "SOA.apt_jdbc.9022"));
	  categoryInfo.put("JDBC_SUC_501", new AuditKeyCategoryInfo("SOA.PI_JDBC_Adapter", "SOA.apt_jdbc.9023"));
	  categoryInfo.put("JDBC_ERR_208", new AuditKeyCategoryInfo("SOA.PI_JDBC_Adapter", "SOA.apt_jdbc.9024"));
	  categoryInfo.put("JDBC_ERR_207", new AuditKeyCategoryInfo("SOA.PI_JDBC_Adapter", "SOA.apt_jdbc.9025"));
	  categoryInfo.put("JDBC_ERR_206", new AuditKeyCategoryInfo("SOA.PI_JDBC_Adapter", "SOA.apt_jdbc.9026"));
	  categoryInfo.put("JDBC_ERR_202", new AuditKeyCategoryInfo("SOA.PI_JDBC_Adapter", "SOA.apt_jdbc.9027"));
	  categoryInfo.put("JDBC_ERR_201", new AuditKeyCategoryInfo("SOA.PI_JDBC_Adapter", "SOA.apt_jdbc.9028"));
	  categoryInfo.put("JDBC_SUC_010", new AuditKeyCategoryInfo("SOA.PI_JDBC_Adapter", "SOA.apt_jdbc.9029"));
	  categoryInfo.put("JDBC_ERR_502", new AuditKeyCategoryInfo("SOA.PI_JDBC_Adapter", "SOA.apt_jdbc.9030"));
	  categoryInfo.put("JDBC_SUC_009", new AuditKeyCategoryInfo("SOA.PI_JDBC_Adapter", "SOA.apt_jdbc.9031"));
	  categoryInfo.put("JDBC_SUC_005", new AuditKeyCategoryInfo("SOA.PI_JDBC_Adapter", "SOA.apt_jdbc.9032"));
	  categoryInfo.put("JDBC_SUC_004", new AuditKeyCategoryInfo("SOA.PI_JDBC_Adapter", "SOA.apt_jdbc.9033"));
	  categoryInfo.put("JDBC_SUC_003", new AuditKeyCategoryInfo("SOA.PI_JDBC_Adapter", "SOA.apt_jdbc.9034"));
	  categoryInfo.put("JDBC_SUC_002", new AuditKeyCategoryInfo("SOA.PI_JDBC_Adapter", "SOA.apt_jdbc.9035"));

	  
	  // Keys in this group are descriptive names rather than numbered codes. There are 22 entries
	  // under "SOA.PI_JPR", numbered SOA.jpr.9001 to 9022 in the order listed, starting with
	  // JPR_OUT_REQUEST at 9001.
	  categoryInfo.put("JPR_OUT_REQUEST", new AuditKeyCategoryInfo("SOA.PI_JPR", "SOA.jpr.9001"));
	  categoryInfo.put("JPR_OUT_USER", new AuditKeyCategoryInfo("SOA.PI_JPR", "SOA.jpr.9002"));
	  categoryInfo.put("JPR_OUT_RESPONSE_RECEIVED", new AuditKeyCategoryInfo("SOA.PI_JPR", "SOA.jpr.9003"));
	  categoryInfo.put("JPR_OUT_REQUEST_SUCCESS", new AuditKeyCategoryInfo("SOA.PI_JPR", "SOA.jpr.9004"));
	  categoryInfo.put("JPR_OUT_REQUEST_ERROR", new AuditKeyCategoryInfo("SOA.PI_JPR", "SOA.jpr.9005"));
	  categoryInfo.put("JPR_IN_ACCEPTED", new AuditKeyCategoryInfo("SOA.PI_JPR", "SOA.jpr.9006"));
	  categoryInfo.put("JPR_IN_PROCESS_SUCCESS", new AuditKeyCategoryInfo("SOA.PI_JPR", "SOA.jpr.9007"));
	  categoryInfo.put("JPR_IN_PROCESS_WARNING", new AuditKeyCategoryInfo("SOA.PI_JPR", "SOA.jpr.9008"));
	  categoryInfo.put("JPR_IN_PROCESS_ERROR", new AuditKeyCategoryInfo("SOA.PI_JPR", "SOA.jpr.9009"));
	  categoryInfo.put("JPR_IN_PROCESS_FAULT", new AuditKeyCategoryInfo("SOA.PI_JPR", "SOA.jpr.9010"));
	  categoryInfo.put("JPR_IN_RESPONSE_OUT", new AuditKeyCategoryInfo("SOA.PI_JPR", "SOA.jpr.9011"));
	  categoryInfo.put("JPR_IN_RESPONSE_OUT_SUCCESS", new AuditKeyCategoryInfo("SOA.PI_JPR", "SOA.jpr.9012"));
	  categoryInfo.put("JPR_IN_RESPONSE_OUT_ERROR", new AuditKeyCategoryInfo("SOA.PI_JPR", "SOA.jpr.9013"));
	  categoryInfo.put("JPR_IN_RESPONSE_ERROR", new AuditKeyCategoryInfo("SOA.PI_JPR", "SOA.jpr.9014"));
	  categoryInfo.put("JPR_IN_APPL_ACK_SUCCESS", new AuditKeyCategoryInfo("SOA.PI_JPR", "SOA.jpr.9015"));
	  categoryInfo.put("JPR_IN_APPL_ACK_WARNING", new AuditKeyCategoryInfo("SOA.PI_JPR", "SOA.jpr.9016"));
	  categoryInfo.put("JPR_IN_APPL_ERROR_ACK_SUCCESS", new AuditKeyCategoryInfo("SOA.PI_JPR", "SOA.jpr.9017"));
	  categoryInfo.put("JPR_IN_APPL_ERROR_ACK_WARNING", new AuditKeyCategoryInfo("SOA.PI_JPR", "SOA.jpr.9018"));
	  categoryInfo.put("JPR_IN_SYS_ACK_SUCCESS", new AuditKeyCategoryInfo("SOA.PI_JPR", "SOA.jpr.9019"));
	  categoryInfo.put("JPR_IN_SYS_ACK_WARNING", new AuditKeyCategoryInfo("SOA.PI_JPR", "SOA.jpr.9020"));
	  categoryInfo.put("JPR_IN_SYS_ERROR_ACK_SUCCESS", new AuditKeyCategoryInfo("SOA.PI_JPR", "SOA.jpr.9021"));
	  categoryInfo.put("JPR_IN_SYS_ERROR_ACK_WARNING", new AuditKeyCategoryInfo("SOA.PI_JPR", "SOA.jpr.9022"));

	  // Ten entries under "SOA.PI_RFC_Adapter", numbered SOA.apt_rfc.9001 to 9010. OUT and IN keys
	  // are mixed in one sequence, so RFC_IN_SYNC_SUCCESS gets 9004 between two OUT keys.
	  categoryInfo.put("RFC_OUT_BAPI_STRUCT", new AuditKeyCategoryInfo("SOA.PI_RFC_Adapter", "SOA.apt_rfc.9001"));
	  categoryInfo.put("RFC_OUT_SYNC_SUCCESS", new AuditKeyCategoryInfo("SOA.PI_RFC_Adapter", "SOA.apt_rfc.9002"));
	  categoryInfo.put("RFC_OUT_BAPI_ERROR", new AuditKeyCategoryInfo("SOA.PI_RFC_Adapter", "SOA.apt_rfc.9003"));
	  categoryInfo.put("RFC_IN_SYNC_SUCCESS", new AuditKeyCategoryInfo("SOA.PI_RFC_Adapter", "SOA.apt_rfc.9004"));
	  categoryInfo.put("RFC_OUT_BAPI_ROLLBACK", new AuditKeyCategoryInfo("SOA.PI_RFC_Adapter", "SOA.apt_rfc.9005"));
	  categoryInfo.put("RFC_OUT_BAPI_SUCCESS", new AuditKeyCategoryInfo("SOA.PI_RFC_Adapter", "SOA.apt_rfc.9006"));
	  categoryInfo.put("RFC_OUT_BAPI_COMMIT", new AuditKeyCategoryInfo("SOA.PI_RFC_Adapter", "SOA.apt_rfc.9007"));
	  categoryInfo.put("RFC_OUT_BAPI_TABLE", new AuditKeyCategoryInfo("SOA.PI_RFC_Adapter", "SOA.apt_rfc.9008"));
	  categoryInfo.put("RFC_OUT_ASYNC_SUCCESS", new AuditKeyCategoryInfo("SOA.PI_RFC_Adapter", "SOA.apt_rfc.9009"));
	  categoryInfo.put("RFC_IN_ASYNC_SUCCESS", new AuditKeyCategoryInfo("SOA.PI_RFC_Adapter", "SOA.apt_rfc.9010"));

	  // Seventeen entries under "SOA.PI_JMS_Adapter", with IDs SOA.apt_jms.9001 to 9017. Success,
	  // warning and error keys share one sequence; for example, JMS_RECEIVE_ERROR is 9005 and
	  // JMS_SEND_SUCCESS is 9007.
	  categoryInfo.put("JMS_CONVERT_XMB2BIN_SUCCESS", new AuditKeyCategoryInfo("SOA.PI_JMS_Adapter", "SOA.apt_jms.9001"));
	  categoryInfo.put("JMS_RECEIVE_SUCCESS", new AuditKeyCategoryInfo("SOA.PI_JMS_Adapter", "SOA.apt_jms.9002"));
	  categoryInfo.put("JMS_SEND_LOSS_POSSIBLE_WARNING", new AuditKeyCategoryInfo("SOA.PI_JMS_Adapter", "SOA.apt_jms.9003"));
	  categoryInfo.put("JMS_SEND_NOCORRELATION", new AuditKeyCategoryInfo("SOA.PI_JMS_Adapter", "SOA.apt_jms.9004"));
	  categoryInfo.put("JMS_RECEIVE_ERROR", new AuditKeyCategoryInfo("SOA.PI_JMS_Adapter", "SOA.apt_jms.9005"));
	  categoryInfo.put("JMS_SEND_DUPLICATE_WARNING", new AuditKeyCategoryInfo("SOA.PI_JMS_Adapter", "SOA.apt_jms.9006"));
	  categoryInfo.put("JMS_SEND_SUCCESS", new AuditKeyCategoryInfo("SOA.PI_JMS_Adapter", "SOA.apt_jms.9007"));
	  categoryInfo.put("JMS_TEST_WARNING", new AuditKeyCategoryInfo("SOA.PI_JMS_Adapter", "SOA.apt_jms.9008"));
	  categoryInfo.put("JMS_MSG_EMPTY_WARNING", new AuditKeyCategoryInfo("SOA.PI_JMS_Adapter", "SOA.apt_jms.9009"));
	  categoryInfo.put("JMS_SEND_PENDING_WARNING", new AuditKeyCategoryInfo("SOA.PI_JMS_Adapter", "SOA.apt_jms.9010"));
	  categoryInfo.put("JMS_RECEIVE_DUPLICATE_ERROR", new AuditKeyCategoryInfo("SOA.PI_JMS_Adapter", "SOA.apt_jms.9011"));
	  categoryInfo.put("JMS_MSGTYPE_UNKNOWN_WARNING", new AuditKeyCategoryInfo("SOA.PI_JMS_Adapter", "SOA.apt_jms.9012"));
	  categoryInfo.put("JMS_PENDING_WARNING", new AuditKeyCategoryInfo("SOA.PI_JMS_Adapter", "SOA.apt_jms.9013"));
	  categoryInfo.put("JMS_SEND_CORRELATION", new AuditKeyCategoryInfo("SOA.PI_JMS_Adapter", "SOA.apt_jms.9014"));
	  categoryInfo.put("JMS_CONVERT_BIN2XMB_SUCCESS", new AuditKeyCategoryInfo("SOA.PI_JMS_Adapter", "SOA.apt_jms.9015"));
	  categoryInfo.put("JMS_SEND_TOSERVICE_SUCCESS", new AuditKeyCategoryInfo("SOA.PI_JMS_Adapter", "SOA.apt_jms.9016"));
	  categoryInfo.put("JMS_RECEIVE_NEWMESSAGE_SUCCESS", new AuditKeyCategoryInfo("SOA.PI_JMS_Adapter", "SOA.apt_jms.9017"));

	  // First block of the "SOA.PI_Messaging_System" category, numbered SOA.ms.9001 to 9020.
	  // MS_EOIO_LOCK_ERROR2 (9006) and MS_EOIO_LOCK_ERROR (9014) are separate keys with separate
	  // IDs, and so are MS_RECOVER_JOB and MS_RECOVER_JOB_HOLD.
	  categoryInfo.put("MS_VERS_LOCK_RELEASE", new AuditKeyCategoryInfo("SOA.PI_Messaging_System", "SOA.ms.9001"));
	  categoryInfo.put("MS_SKIP_OUTBOUND_RETRY_ACKED", new AuditKeyCategoryInfo("SOA.PI_Messaging_System", "SOA.ms.9002"));
	  categoryInfo.put("MS_COMPRESS", new AuditKeyCategoryInfo("SOA.PI_Messaging_System", "SOA.ms.9003"));
	  categoryInfo.put("MS_RESTART_JOB", new AuditKeyCategoryInfo("SOA.PI_Messaging_System", "SOA.ms.9004"));
	  categoryInfo.put("MS_EOIO_STATUS_CHECK_ERROR", new AuditKeyCategoryInfo("SOA.PI_Messaging_System", "SOA.ms.9005"));
	  categoryInfo.put("MS_EOIO_LOCK_ERROR2", new AuditKeyCategoryInfo("SOA.PI_Messaging_System", "SOA.ms.9006"));
	  categoryInfo.put("MS_RECOVER_JOB", new AuditKeyCategoryInfo("SOA.PI_Messaging_System", "SOA.ms.9007"));
	  categoryInfo.put("MS_TERM_SEQ_FAIL", new AuditKeyCategoryInfo("SOA.PI_Messaging_System", "SOA.ms.9008"));
	  categoryInfo.put("MS_SEQ_REMOTE_TRIGGER_ERROR", new AuditKeyCategoryInfo("SOA.PI_Messaging_System", "SOA.ms.9009"));
	  categoryInfo.put("MS_VERS_EDIT_OPEN", new AuditKeyCategoryInfo("SOA.PI_Messaging_System", "SOA.ms.9010"));
	  categoryInfo.put("MS_VERS_EDIT_SUBMIT", new AuditKeyCategoryInfo("SOA.PI_Messaging_System", "SOA.ms.9011"));
	  categoryInfo.put("MS_VERS_EDIT_SUBMIT_ERROR", new AuditKeyCategoryInfo("SOA.PI_Messaging_System", "SOA.ms.9012"));
	  categoryInfo.put("MS_SEQUENCER_TRIGGER", new AuditKeyCategoryInfo("SOA.PI_Messaging_System", "SOA.ms.9013"));
	  categoryInfo.put("MS_EOIO_LOCK_ERROR", new AuditKeyCategoryInfo("SOA.PI_Messaging_System", "SOA.ms.9014"));
	  categoryInfo.put("MS_ASYNC_FAIL_NOTIFY_ERROR", new AuditKeyCategoryInfo("SOA.PI_Messaging_System", "SOA.ms.9015"));
	  categoryInfo.put("MS_TERMINATE_SEQ", new AuditKeyCategoryInfo("SOA.PI_Messaging_System", "SOA.ms.9016"));
	  categoryInfo.put("MS_SEQUENCER_TRIGGER_ERROR", new AuditKeyCategoryInfo("SOA.PI_Messaging_System", "SOA.ms.9017"));
	  categoryInfo.put("MS_SYNC_TIMEOUT_ERROR", new AuditKeyCategoryInfo("SOA.PI_Messaging_System", "SOA.ms.9018"));
	  categoryInfo.put("MS_EOIO_TRIGGER_ERROR", new AuditKeyCategoryInfo("SOA.PI_Messaging_System", "SOA.ms.9019"));
	  categoryInfo.put("MS_RECOVER_JOB_HOLD", new AuditKeyCategoryInfo("SOA.PI_Messaging_System", "SOA.ms.9020"));

	  // Second block of the same category. Its numbering continues from the block above, 9021 to
	  // 9035, so the blank line only groups the source and does not mark anything in the map.
	  categoryInfo.put("MS_BLACKLIST_ADDED_MSG", new AuditKeyCategoryInfo("SOA.PI_Messaging_System", "SOA.ms.9021"));
	  categoryInfo.put("MS_BLACKLIST_REMOVED_MSG", new AuditKeyCategoryInfo("SOA.PI_Messaging_System", "SOA.ms.9022"));
	  categoryInfo.put("MS_BLACKLIST_ADD_MSG_FAIL", new AuditKeyCategoryInfo("SOA.PI_Messaging_System", "SOA.ms.9023"));
	  categoryInfo.put("MS_BLACKLIST_REMOVE_MSG_FAIL", new AuditKeyCategoryInfo("SOA.PI_Messaging_System", "SOA.ms.9024"));
	  categoryInfo.put("MS_BLACKLIST_CHECK_MSG_FAIL", new AuditKeyCategoryInfo("SOA.PI_Messaging_System", "SOA.ms.9025"));
	  categoryInfo.put("MS_BLACKLIST_ADDING_MSG", new AuditKeyCategoryInfo("SOA.PI_Messaging_System", "SOA.ms.9026"));
	  categoryInfo.put("MS_BLACKLIST_REMOVING_MSG", new AuditKeyCategoryInfo("SOA.PI_Messaging_System", "SOA.ms.9027"));
	  categoryInfo.put("MS_BLACKLIST_NDLV_MSG", new AuditKeyCategoryInfo("SOA.PI_Messaging_System", "SOA.ms.9028"));
	  categoryInfo.put("MS_BLACKLIST_NDLV_MSG_STRT", new AuditKeyCategoryInfo("SOA.PI_Messaging_System", "SOA.ms.9029"));
	  categoryInfo.put("MS_BLACKLIST_NDLV_MSG_FAIL", new AuditKeyCategoryInfo("SOA.PI_Messaging_System", "SOA.ms.9030"));
	  categoryInfo.put("MS_BLACKLIST_ADDING_MSG_START", new AuditKeyCategoryInfo("SOA.PI_Messaging_System", "SOA.ms.9031"));
	  categoryInfo.put("MS_BLACKLIST_NDLV_MSG_FAILOVER", new AuditKeyCategoryInfo("SOA.PI_Messaging_System", "SOA.ms.9032"));
	  categoryInfo.put("MS_BLACKLIST_MSG_CHKSTATUS_FAIL", new AuditKeyCategoryInfo("SOA.PI_Messaging_System", "SOA.ms.9033"));
	  categoryInfo.put("MS_BLACKLIST_ADDING_MSG_FAILOVER", new AuditKeyCategoryInfo("SOA.PI_Messaging_System", "SOA.ms.9034"));
	  categoryInfo.put("MS_BLACKLIST_QUEUE_INSERT_MSG", new AuditKeyCategoryInfo("SOA.PI_Messaging_System", "SOA.ms.9035"));

	  // One category, "SOA.PI_Modules", covers keys with four different prefixes (MPEB_, AFW_,
	  // MAPPING_, STRICT_), so the key prefix does not decide the category. Numbering here starts
	  // at SOA.ae_mod.0000 and runs to 0013 as four digits with leading zeros, unlike the groups
	  // above that start at 9001.
	  categoryInfo.put("MPEB_ENTERED", new AuditKeyCategoryInfo("SOA.PI_Modules", "SOA.ae_mod.0000"));
	  categoryInfo.put("MPEB_CONN_ERROR", new AuditKeyCategoryInfo("SOA.PI_Modules", "SOA.ae_mod.0001"));
	  categoryInfo.put("MPEB_ERROR", new AuditKeyCategoryInfo("SOA.PI_Modules", "SOA.ae_mod.0002"));
	  categoryInfo.put("MPEB_PERMANENT_ERR", new AuditKeyCategoryInfo("SOA.PI_Modules", "SOA.ae_mod.0003"));
	  categoryInfo.put("MPEB_SUCCESS", new AuditKeyCategoryInfo("SOA.PI_Modules", "SOA.ae_mod.0004"));
	  categoryInfo.put("AFW_DELIVER_ERROR", new AuditKeyCategoryInfo("SOA.PI_Modules", "SOA.ae_mod.0005"));
	  categoryInfo.put("AFW_MARK_FOR_RETRY", new AuditKeyCategoryInfo("SOA.PI_Modules", "SOA.ae_mod.0006"));
	  categoryInfo.put("AFW_MARK_FOR_RETRY_FAILED", new AuditKeyCategoryInfo("SOA.PI_Modules", "SOA.ae_mod.0007"));
	  categoryInfo.put("AFW_ERROR", new AuditKeyCategoryInfo("SOA.PI_Modules", "SOA.ae_mod.0008"));
	  categoryInfo.put("MAPPING_SUCCESS_IF", new AuditKeyCategoryInfo("SOA.PI_Modules", "SOA.ae_mod.0009"));
	  categoryInfo.put("MAPPING_SUCCESS", new AuditKeyCategoryInfo("SOA.PI_Modules", "SOA.ae_mod.0010"));
	  categoryInfo.put("MAPPING_ERROR", new AuditKeyCategoryInfo("SOA.PI_Modules", "SOA.ae_mod.0011"));
	  categoryInfo.put("STRICT_XML2PLAIN_START", new AuditKeyCategoryInfo("SOA.PI_Modules", "SOA.ae_mod.0012"));
	  categoryInfo.put("STRICT_XML2PLAIN_SUCCESS", new AuditKeyCategoryInfo("SOA.PI_Modules", "SOA.ae_mod.0013"));

	  // Last group, under "SOA.PI_AAE", numbered SOA.ae.0000 to 0012. Across all groups, 66 + 35 +
	  // 22 + 10 + 17 + 35 + 14 + 13 gives the 212 entries in the finished map.
	  categoryInfo.put("AAE_RESPONSE_MAPPING", new AuditKeyCategoryInfo("SOA.PI_AAE", "SOA.ae.0000"));
	  categoryInfo.put("AAE_MAPPING_ERROR", new AuditKeyCategoryInfo("SOA.PI_AAE", "SOA.ae.0001"));
	  categoryInfo.put("AAE_NO_REC_IGNORE", new AuditKeyCategoryInfo("SOA.PI_AAE", "SOA.ae.0002"));
	  categoryInfo.put("AAE_NO_REC_DEFAULT", new AuditKeyCategoryInfo("SOA.PI_AAE", "SOA.ae.0003"));
	  categoryInfo.put("AAE_NO_REC_ERROR", new AuditKeyCategoryInfo("SOA.PI_AAE", "SOA.ae.0004"));
	  categoryInfo.put("AAE_MSG_SPLIT_CHILD", new AuditKeyCategoryInfo("SOA.PI_AAE", "SOA.ae.0005"));
	  categoryInfo.put("AAE_MSG_SPLIT_ERROR", new AuditKeyCategoryInfo("SOA.PI_AAE", "SOA.ae.0006"));
	  categoryInfo.put("AAE_UNKNOWN_MAPPING", new AuditKeyCategoryInfo("SOA.PI_AAE", "SOA.ae.0007"));
	  categoryInfo.put("AAE_MSG_SPLIT_COMPLETE", new AuditKeyCategoryInfo("SOA.PI_AAE", "SOA.ae.0008"));
	  categoryInfo.put("AAE_MSG_SPLIT_SUC", new AuditKeyCategoryInfo("SOA.PI_AAE", "SOA.ae.0009"));
	  categoryInfo.put("AAE_MSG_SPLITTING", new AuditKeyCategoryInfo("SOA.PI_AAE", "SOA.ae.0010"));
	  categoryInfo.put("AAE_REQUEST_MAPPING", new AuditKeyCategoryInfo("SOA.PI_AAE", "SOA.ae.0011"));
	  categoryInfo.put("AAE_FAULT_MAPPING", new AuditKeyCategoryInfo("SOA.PI_AAE", "SOA.ae.0012"));
	  
	  // Reached only after every put has run, so the exit record follows a fully built map.
	  TRACE.exiting(SIGNATURE);

	  // Within this class no other reference to the map is kept, so it and its value objects
	  // belong to the caller alone.
	  return categoryInfo;
  }
  
}
