/*
 * Holds the string constants used as message codes, of the same kind as the code parameter that
 * the dbpool exception constructors pass to LocalizableTextFormatter. The codes are grouped by
 * prefix, and within the numbered keys the hundreds digit marks the group: 00 for BDE, 01 for BWE,
 * 02 for BRESE, 03 for BSQLE, 04 for BREME, 05 for BIOE, 06 for BIAE, 07 for BSECE and 08 for BIE.
 * A final WA group holds plain words instead. Every member is a compile-time constant, so callers
 * compile the values in and must be rebuilt if one changes.
 */
package com.sap.engine.services.dbpool.exceptions;

/**
 * Only public static final String fields; the values are inlined at each use, so editing a value
 * here without recompiling the classes that reference it leaves them with the old key.
 */
public class ExceptionConstants {

  /* BDE exception codes -- error rising from Deployment */
  public static final String BDE_Cannot_Create_Subconfig                          = "dbpool_0000";
  /**
   * Each value is the key handed to the formatter, so changing it changes which message text is
   * found; the message entry for the key must change along with it.
   */
  public static final String BDE_Error_In_File_Parsing                            = "dbpool_0001";
  public static final String BDE_Cannot_Get_Subconfig                             = "dbpool_0002";
  /**
   * The same suffix recurs in other groups with a different number, for example
   * BREME_Error_In_File_Transfer is dbpool_0410, so the prefix decides which key is used.
   */
  public static final String BDE_Error_In_File_Transfer                           = "dbpool_0003";
  public static final String BDE_Error_In_DB_Read                                 = "dbpool_0004";
  /**
   * BWE_Cannot_Get_InitialContext has the same suffix but is dbpool_0101; the two are separate
   * keys.
   */
  public static final String BDE_Cannot_Get_InitialContext                        = "dbpool_0005";
  public static final String BDE_Cannot_Registar_Aliases                          = "dbpool_0006";
  public static final String BDE_Drv_Doesnt_Exist                                 = "dbpool_0007";
  public static final String BDE_Drv_Cannot_Be_Def_Undef                          = "dbpool_0008";
  public static final String BDE_Cannot_Create_DS                                 = "dbpool_0009";
  public static final String BDE_Cannot_Get_Work_Dir                              = "dbpool_0010";
  public static final String BDE_Cannot_Create_MCF_For_DS                         = "dbpool_0011";
  public static final String BDE_File_Not_Valid                                    = "dbpool_0013";
  public static final String BDE_DS_Already_Exists                                 = "dbpool_0014";
  /**
   * Last key of the 00 block; numbers inside a block are not contiguous, so the highest value is
   * not a count of codes.
   */
  public static final String BDE_Cannot_Start_DS                                   = "dbpool_0015";

  /* BWE exception codes -- error rising from Deployment */
  public static final String BWE_Cannot_Stop_DS                                   = "dbpool_0100";
  /**
   * The warning block starts at dbpool_0100, keeping it apart from the 00 block by the hundreds
   * digit.
   */
  public static final String BWE_Cannot_Get_InitialContext                        = "dbpool_0101";
  public static final String BWE_Cannot_Remove_CF_For_DS                          = "dbpool_0102";
  public static final String BWE_DE_During_Remove                                 = "dbpool_0103";

/* BRE_SE exception codes - runtime exceptions (SE part) */
  public static final String BRESE_XA_TX_Not_Supported                            = "dbpool_0201";
  /**
   * The 02 block starts at dbpool_0201 in this class, not at 0200.
   */
  public static final String BRESE_Cannot_Get_LT                                  = "dbpool_0202";
  public static final String BRESE_LT_Already_Started                             = "dbpool_0203";
  public static final String BRESE_SQLException                                   = "dbpool_0204";
  public static final String BRESE_Cannot_Get_XA                                  = "dbpool_0205";
  public static final String BRESE_LT_In_XA_TX_Not_Supported                      = "dbpool_0206";
  public static final String BRESE_ConnectionHandle_Not_Compatible                = "dbpool_0207";
  public static final String BRESE_Invalid_Connection_Object                      = "dbpool_0208";
  public static final String BRESE_MC_Is_Destroyed                                = "dbpool_0209";
  public static final String BRESE_Connection_Is_Null                             = "dbpool_0210";
  /**
   * BSQLE_Conn_Sharing_Error further down has the same suffix but the distinct key dbpool_0313, so
   * the group chosen decides which message text appears.
   */
  public static final String BRESE_Conn_Sharing_Error                             = "dbpool_0212";
  public static final String BRESE_Iso_Level_Association_Error                    = "dbpool_0213";

  /* BRE_JDBC exception codes - runtime exceptions (JDBC layer) */
  public static final String BSQLE_Error_In_Method                                = "dbpool_0300";
  /**
   * Keys in this 03 block jump in steps, for example 0301 to 0305 to 0308, so a new code's number
   * cannot be derived from its neighbours.
   */
  public static final String BSQLE_Cannot_Init_TX                                 = "dbpool_0301";
  public static final String BSQLE_Cannot_Commit_TX_LT_or_XA_Acquired             = "dbpool_0305";
  public static final String BSQLE_Cannot_Rollback_TX_LT_or_XA_Acquired           = "dbpool_0308";
  public static final String BSQLE_Connection_Is_Invalid                          = "dbpool_0311";
  public static final String BSQLE_Error_In_Reassociation                         = "dbpool_0312";
  /**
   * Differs from BRESE_Conn_Sharing_Error (dbpool_0212) only in prefix and number.
   */
  public static final String BSQLE_Conn_Sharing_Error                             = "dbpool_0313";
  public static final String BSQLE_Connection_Is_Closed                           = "dbpool_0314";
  public static final String BSQLE_Set_Isolation_Level_on_Shared_Connection       = "dbpool_0315";
  public static final String BSQLE_Statement_Is_Closed                            = "dbpool_0316";

  /* BREME exception codes - runtime exceptions (ME part) */
  public static final String BREME_Error_In_DB_Read                               = "dbpool_0400";
  /**
   * The 04 block begins one line above with BREME_Error_In_DB_Read as dbpool_0400, which shares
   * its suffix with BDE_Error_In_DB_Read (dbpool_0004).
   */
  public static final String BREME_Cannot_Register_Driver                         = "dbpool_0401";
  public static final String BREME_Error_In_File_Generation                       = "dbpool_0402";
  public static final String BREME_Error_In_File_Parsing                          = "dbpool_0403";
  public static final String BREME_DS_Doesnt_Exist                                = "dbpool_0404";
  public static final String BREME_No_Stmt_Specified                              = "dbpool_0405";
  /**
   * Error_In_Method appears in three groups with three keys: BSQLE dbpool_0300, BREME dbpool_0406
   * and BIAE dbpool_0600.
   */
  public static final String BREME_Error_In_Method                                = "dbpool_0406";
  public static final String BREME_Error_In_Standalone_Check                      = "dbpool_0407";
  public static final String BREME_Error_In_Runtime_Changes                       = "dbpool_0408";
  public static final String BREME_Error_In_DB_Write                              = "dbpool_0409";
  /**
   * Counterpart of BDE_Error_In_File_Transfer (dbpool_0003) in the 04 block.
   */
  public static final String BREME_Error_In_File_Transfer                         = "dbpool_0410";
  public static final String BREME_Cannot_Exec_SQL                                = "dbpool_0411";
  public static final String BREME_Cannot_Sys_Drv                                 = "dbpool_0412";
  public static final String BREME_Error_In_Parsing                               = "dbpool_0413";
  public static final String BREME_Error_In_Props_Update                          = "dbpool_0414";
  public static final String BREME_Error_In_Descr_Update                          = "dbpool_0415";
  public static final String BREME_File_Not_Found                                 = "dbpool_0416";
  public static final String BREME_File_Is_Empty                                  = "dbpool_0417";
  public static final String BREME_Error_In_Deploy                                = "dbpool_0418";
  public static final String BREME_Cannot_Remove_Driver                           = "dbpool_0419";
  public static final String BREME_Error_In_Remove                                = "dbpool_0420";
  public static final String BREME_Error_In_Start                                 = "dbpool_0421";
  public static final String BREME_Error_In_Stop                                  = "dbpool_0422";

  /*BIOE exception codes - output exceptions */
  public static final String BIOE_Cannot_Create_Instance                          = "dbpool_0500";
  /**
   * The 05 names repeat in the 08 block with new numbers, for example Method_Not_Found is
   * dbpool_0503 here and dbpool_0801 there, so the prefix must match the intended group.
   */
  public static final String BIOE_Error_In_Deserializing                          = "dbpool_0502";
  public static final String BIOE_Method_Not_Found                                = "dbpool_0503";
  public static final String BIOE_Property_Not_Correct                            = "dbpool_0504";
  public static final String BIOE_Cannot_Access_Methods                           = "dbpool_0505";
  public static final String BIOE_Error_In_Method_Invokation                      = "dbpool_0506";

  /*BIAE exception codes */
  public static final String BIAE_Error_In_Method                                 = "dbpool_0600";
  /**
   * The 06 block mixes tag and property keys: 0601 to 0603 name tags, and 0604 and 0605 name
   * properties.
   */
  public static final String BIAE_No_Value_For_Tag                                = "dbpool_0601";
  public static final String BIAE_Wrong_Value_For_Tag                             = "dbpool_0602";
  public static final String BIAE_Missing_Tag                                     = "dbpool_0603";
  public static final String BIAE_No_Value_For_Property                           = "dbpool_0604";
  public static final String BIAE_Wrong_Value_For_Property                        = "dbpool_0605";
  public static final String BIAE_Isolation_Level_Not_Supported                   = "dbpool_0607";
  /**
   * The keys continue past 0607 up to 0610 at the end of the 06 block.
   */
  public static final String BIAE_Missing_AppName_Tag                             = "dbpool_0608";
  public static final String BIAE_DefDS_Var_For_DSName                            = "dbpool_0609";
  public static final String BIAE_Wrong_DefDS_Props                               = "dbpool_0610";

  /*BSECE exception codes */
  public static final String BSECE_Reauth_Not_Supported                           = "dbpool_0700";

  /*BIE exception codes - installation exceptions */
  public static final String BIE_Cannot_Create_Instance                           = "dbpool_0800";
  /**
   * BIE_Cannot_Create_Instance on the line above is dbpool_0800, the counterpart of
   * BIOE_Cannot_Create_Instance at dbpool_0500; the lines that follow pair up the same way.
   */
  public static final String BIE_Method_Not_Found                                 = "dbpool_0801";
  public static final String BIE_Property_Not_Correct                             = "dbpool_0802";
  public static final String BIE_Cannot_Access_Methods                            = "dbpool_0803";
  public static final String BIE_Error_In_Method_Invokation                       = "dbpool_0804";
  /**
   * The 08 block's only name with no counterpart in the 05 block, and the highest numbered key in
   * this class.
   */
  public static final String BIE_Wrong_Class_Provided                             = "dbpool_0805";




  /**
   * These WA values are single words rather than dbpool_NNNN keys, so they form a separate set of
   * values from the numbered codes above.
   */
  public static final String WA_Invalid_Data                                      = "InvalidData";
  public static final String WA_Config_Error                                      = "ConfigError";
  public static final String WA_Startup_Error                                     = "StartupError";
  public static final String WA_Runtime_Before_Save                               = "RuntimeExceptionBeforeSave";
  public static final String WA_Runtime_After_Save                                = "RuntimeExceptionAfterSave";
  /**
   * Last of the six WA values; like the others, it is compared or passed by its exact spelling, so
   * any change to the text changes what callers see.
   */
  public static final String WA_Unknown                                           = "Unknown";
}
