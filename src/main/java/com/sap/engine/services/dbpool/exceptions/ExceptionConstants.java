/*
 * Defines public String constants and nothing else: there are no methods and no state beyond these
 * fixed values. Most values have the form "dbpool_" plus four digits, and the leading digits group
 * them under the exception-type headings, for example 00xx for bootstrap, 03xx for SQL and 11xx
 * for descriptor statuses. The remaining values repeat their own field name as text. Every field
 * is static final and initialised with a string literal, so Java copies each value into any class
 * that reads it, and a changed value reaches those classes only after they are recompiled.
 */
package com.sap.engine.services.dbpool.exceptions;

/**
 * The class holds no instance state; every member is a public static final String, and since no
 * constructor is declared the compiler supplies a default public one.
 */
public class ExceptionConstants {

  //Start DBPOOL Exceptions:

  //Bootstrap exceptions:
  public final static String BDE_Cannot_Create_Subconfig                    = "dbpool_0000";
  /**
   * Each dbpool_ string appears only once in this class, so a new constant needs a number that no
   * other field holds, and the whole list must be checked because declaration order does not
   * follow numeric order.
   */
  public final static String BDE_Error_In_File_Parsing                      = "dbpool_0001";
  public final static String BDE_Cannot_Get_Subconfig                       = "dbpool_0002";
  public final static String BDE_Error_In_File_Transfer                     = "dbpool_0003";
  public final static String BDE_Error_In_Deploy_File_Read                  = "dbpool_0004";
  public final static String BDE_Cannot_Get_InitialContext                  = "dbpool_0005";
  public final static String BDE_Cannot_Registar_Aliases                    = "dbpool_0006";
  public final static String BDE_Drv_Doesnt_Exist                           = "dbpool_0007";
  public final static String BDE_Drv_Cannot_Be_Def_Undef                    = "dbpool_0008";
  public final static String BDE_Cannot_Create_DS                           = "dbpool_0009";
  /**
   * Value 0025 is declared between 0009 and 0010, and 0024 and 0028 also appear below lower
   * numbers, so the bootstrap range 0000 to 0028 is not sorted; no constant here holds 0012 or
   * 0016 to 0020.
   */
  public final static String BDE_Cannot_Create_EA                           = "dbpool_0025";
  public final static String BDE_Cannot_Get_Work_Dir                        = "dbpool_0010";
  public final static String BDE_Cannot_Create_MCF_For_DS                   = "dbpool_0011";
  /**
   * The _EA constants (0024, 0025) parallel the _DS constants (0011, 0009) with separate numbers,
   * so each variant keeps a key of its own.
   */
  public final static String BDE_Cannot_Create_MCF_For_EA                   = "dbpool_0024"; 
  public final static String BDE_Cannot_Generate_Alias                      = "dbpool_0028"; 
  public final static String BDE_File_Not_Valid                             = "dbpool_0013";
  public final static String BDE_DS_Already_Exists                          = "dbpool_0014";
  public final static String BDE_Cannot_Start_DS                            = "dbpool_0015";
  public final static String BDE_Cannot_Start_DS_Class_names_not_specified  = "dbpool_0021";
  public final static String BDE_Specified_class_cannot_be_loaded_from_driver = "dbpool_0022";
  public final static String BDE_Cannot_Find_Underlying_DS_For_Alias        = "dbpool_0023";
  public final static String BDE_Cannot_Register_Alias                      = "dbpool_0026";
  public final static String BDE_Cannot_Bind_As_Name_Is_Already_Used        = "dbpool_0027";

  /**
   * BWE constants take 0100 to 0106 with no gaps; BWE_Cannot_Get_InitialContext (0101) shares its
   * suffix with BDE_Cannot_Get_InitialContext (0005) but not its value, so the prefix decides
   * which key is used.
   */
  public final static String BWE_Cannot_Stop_DS                              = "dbpool_0100";
  public final static String BWE_Cannot_Get_InitialContext                   = "dbpool_0101";
  public final static String BWE_Cannot_Remove_CF_For_DS                     = "dbpool_0102";
  public final static String BWE_DE_During_Remove                            = "dbpool_0103";
  public final static String BWE_Cannot_Close_DS                             = "dbpool_0104";
  public final static String BWE_Cannot_Stop_ExtendedAlias                   = "dbpool_0105";
  public final static String BWE_Cannot_Unbind_DS_Resource                   = "dbpool_0106";

  //BaseResourceException:
  public final static String BRESE_XA_TX_Not_Supported                      = "dbpool_0201";
  /**
   * BRESE values run from 0201 to 0214, and no field here holds 0200 or 0211.
   */
  public final static String BRESE_Cannot_Get_LT                            = "dbpool_0202";
  public final static String BRESE_LT_Already_Started                       = "dbpool_0203";
  public final static String BRESE_SQLException                             = "dbpool_0204";
  public final static String BRESE_Cannot_Get_XA                            = "dbpool_0205";
  public final static String BRESE_LT_In_XA_TX_Not_Supported                = "dbpool_0206";
  public final static String BRESE_ConnectionHandle_Not_Compatible          = "dbpool_0207";
  public final static String BRESE_Invalid_Connection_Object                = "dbpool_0208";
  public final static String BRESE_MC_Is_Destroyed                          = "dbpool_0209";
  public final static String BRESE_Connection_Is_Null                       = "dbpool_0210";
  /**
   * BRESE_Conn_Sharing_Error (0212) and BSQLE_Conn_Sharing_Error (0313) have the same suffix but
   * different values, so taking the constant from the wrong group yields a different key.
   */
  public final static String BRESE_Conn_Sharing_Error                       = "dbpool_0212";
  public final static String BRESE_Iso_Level_Association_Error              = "dbpool_0213";
  public final static String BRESE_Cannot_Get_DS                            = "dbpool_0214";
  
  //BaseSqlException:
  public final static String BSQLE_Error_In_Method                          = "dbpool_0300";
  /**
   * BSQLE values start at 0300 and skip 0302 to 0304, 0306, 0307, 0309 and 0310 before running
   * without gaps from 0311 to 0318.
   */
  public final static String BSQLE_Cannot_Init_TX                           = "dbpool_0301";
  public final static String BSQLE_Cannot_Commit_TX_LT_or_XA_Acquired       = "dbpool_0305";
  public final static String BSQLE_Cannot_Rollback_TX_LT_or_XA_Acquired     = "dbpool_0308";
  public final static String BSQLE_Connection_Is_Invalid                     = "dbpool_0311";
  public final static String BSQLE_Error_In_Reassociation                   = "dbpool_0312";
  public final static String BSQLE_Conn_Sharing_Error                       = "dbpool_0313";
  public final static String BSQLE_Connection_Is_Closed                     = "dbpool_0314";
  public final static String BSQLE_Set_Isolation_Level_on_Shared_Connection = "dbpool_0315";
  public final static String BSQLE_Statement_Is_Closed                      = "dbpool_0316";
  public final static String BSQLE_Transaction_Has_Timed_Out                = "dbpool_0317";
  /**
   * The timeout case has two keys, 0317 and 0318, and the longer name extends the shorter one, so
   * each variant has its own distinct value.
   */
  public final static String BSQLE_Transaction_Has_Timed_Out_And_Statement_Was_Cancelled = "dbpool_0318";

  //BaseRuntimeException:
  public final static String BREME_Error_In_DB_Read                         = "dbpool_0400";
  /**
   * BREME values run from 0400 to 0425 without gaps; its file parsing (0403) and file transfer
   * (0410) keys differ from the bootstrap ones with the same suffixes (0001 and 0003).
   */
  public final static String BREME_Cannot_Register_Driver                   = "dbpool_0401";
  public final static String BREME_Error_In_File_Generation                 = "dbpool_0402";
  public final static String BREME_Error_In_File_Parsing                    = "dbpool_0403";
  public final static String BREME_DS_Doesnt_Exist                          = "dbpool_0404";
  public final static String BREME_No_Stmt_Specified                        = "dbpool_0405";
  public final static String BREME_Error_In_Method                          = "dbpool_0406";
  public final static String BREME_Error_In_Standalone_Check                = "dbpool_0407";
  public final static String BREME_Error_In_Runtime_Changes                 = "dbpool_0408";
  public final static String BREME_Error_In_DB_Write                        = "dbpool_0409";
  public final static String BREME_Error_In_File_Transfer                   = "dbpool_0410";
  public final static String BREME_Cannot_Exec_SQL                          = "dbpool_0411";
  public final static String BREME_Cannot_Sys_Drv                           = "dbpool_0412";
  public final static String BREME_Error_In_Parsing                         = "dbpool_0413";
  public final static String BREME_Error_In_Props_Update                    = "dbpool_0414";
  public final static String BREME_Error_In_Descr_Update                    = "dbpool_0415";
  public final static String BREME_File_Not_Found                           = "dbpool_0416";
  public final static String BREME_File_Is_Empty                            = "dbpool_0417";
  public final static String BREME_Error_Reading_Components                 = "dbpool_0418";
  public final static String BREME_Error_Deploying_Component                = "dbpool_0419";
  public final static String BREME_Error_Removing_Component                 = "dbpool_0420";
  public final static String BREME_Cannot_Generate_SDA                      = "dbpool_0421";
  public final static String BREME_Error_Checking_App_Status                = "dbpool_0422";
  public final static String BREME_DC_Client_Not_Init                       = "dbpool_0423";
  public final static String BREME_Cannot_Remove_App                        = "dbpool_0424";
  public final static String BREME_Cannot_Remove_Used_Drv                   = "dbpool_0425";
  /**
   * Unlike every other field in this group, this value is its own field name rather than a dbpool_
   * number, and it lacks the marker comment that the self-named status fields below carry.
   */
  public final static String BREME_DEPLOYMENT_STATUS_WARNING                = "BREME_DEPLOYMENT_STATUS_WARNING";
  
  //BaseIOException:
  public final static String BIOE_Cannot_Create_Instance                    = "dbpool_0500";
  /**
   * BIOE values skip 0501, so the group reads 0500, then 0502 to 0506.
   */
  public final static String BIOE_Error_In_Deserializing                    = "dbpool_0502";
  public final static String BIOE_Method_Not_Found                          = "dbpool_0503";
  public final static String BIOE_Property_Not_Correct                      = "dbpool_0504";
  public final static String BIOE_Cannot_Access_Methods                     = "dbpool_0505";
  public final static String BIOE_Error_In_Method_Invokation                = "dbpool_0506";

  //BaseIllegalArgumentException:
  public final static String BIAE_Error_In_Method                            = "dbpool_0600";
  /**
   * BIAE values run from 0600 to 0614, and no field holds 0606.
   */
  public final static String BIAE_No_Value_For_Tag                          = "dbpool_0601";
  public final static String BIAE_Wrong_Value_For_Tag                       = "dbpool_0602";
  public final static String BIAE_Missing_Tag                               = "dbpool_0603";
  public final static String BIAE_No_Value_For_Property                     = "dbpool_0604";
  public final static String BIAE_Wrong_Value_For_Property                  = "dbpool_0605";
  public final static String BIAE_Isolation_Level_Not_Supported             = "dbpool_0607";
  public final static String BIAE_Missing_AppName_Tag                       = "dbpool_0608";
  public final static String BIAE_DefDS_Var_For_DSName                      = "dbpool_0609";
  public final static String BIAE_Wrong_DefDS_Props                         = "dbpool_0610";
  public final static String BIAE_Wrong_Max_Connections                     = "dbpool_0611";
  public final static String BIAE_Wrong_Alias_Name                          = "dbpool_0612";
  public final static String BIAE_Underlying_Datasource_Not_Found           = "dbpool_0613";
  public final static String BIAE_Alias_Name_Already_Exists                 = "dbpool_0614";
  
  //BaseSecurityException:
  public final static String BSECE_Reauth_Not_Supported                     = "dbpool_0700";
  
  //BaseInstantiationException:
  public final static String BIE_Cannot_Create_Instance                         = "dbpool_0800";
  /**
   * The BIE fields reuse the BIOE suffixes in the same order, all but Error_In_Deserializing, with
   * 08xx values; for example Method_Not_Found is 0503 under BIOE and 0801 under BIE.
   */
  public final static String BIE_Method_Not_Found                               = "dbpool_0801";
  public final static String BIE_Property_Not_Correct                           = "dbpool_0802";
  public final static String BIE_Cannot_Access_Methods                          = "dbpool_0803";
  public final static String BIE_Error_In_Method_Invokation                     = "dbpool_0804";

  //BaseRuntimeException
  public final static String BRTE_opensql_porting_jar_doesnot_exist             = "dbpool_0900";
  /**
   * This second group under the runtime heading uses the BRTE prefix and the values 0900 to 0903,
   * which is separate from BREME's 04xx range, so the prefix and not the heading shows which range
   * a field is in.
   */
  public final static String BRTE_driver_classloader_doesnot_exist              = "dbpool_0901";
  public final static String BRTE_porting_loader_cannot_be_created              = "dbpool_0902";
  public final static String BRTE_cannot_unregister_porting_loader              = "dbpool_0903";
  
  
  //MMException
  public final static String MME_Wrong_CompositeData_Provided                   = "dbpool_1000";
  /**
   * MME values run from 1000 to 1002 with no gaps.
   */
  public final static String MME_Error_Processing_ModelAction                   = "dbpool_1001";
  public final static String MME_Cannot_Perform_Update                          = "dbpool_1002";
 
  
  // Descriptor status constant's fields
  
  public final static String STATUS_OK                                            = "STATUS_OK"; // no key
  /**
   * The status section mixes two kinds of value: dbpool_11xx keys (1103, 1110 to 1116, 1118, 1119,
   * 1125, 1126) and strings equal to their own field name. Throughout this section, mixed-case
   * names such as Status_DS_Started hold the keys, and all-upper-case names hold the self-named
   * strings.
   */
  public final static String STATUS_OK_RESTART_REQUIRED                           = "STATUS_OK_RESTART_REQUIRED"; // no key
  public final static String STATUS_FAILED_EXCEPTION                              = "STATUS_FAILED_EXCEPTION"; // no key
  /**
   * Status_Failed_Dirty is the lowest status key at 1103, and no field holds 1100 to 1102.
   */
  public final static String Status_Failed_Dirty                                  = "dbpool_1103"; 
  public final static String STATUS_CANNOT_REMOVE_DRV                             = "STATUS_CANNOT_REMOVE_DRV"; // no key
  public final static String STATUS_CANNOT_REMOVE_DRV_SYSTEM                      = "STATUS_CANNOT_REMOVE_DRV_SYSTEM"; // no key
  public final static String STATUS_CANNOT_REMOVE_DRV_ERR_REM_COMPONENT           = "STATUS_CANNOT_REMOVE_DRV_ERR_REM_COMPONENT"; // no key
  public final static String STATUS_CANNOT_REMOVE_DRV_ERR_IN_DB                   = "STATUS_CANNOT_REMOVE_DRV_ERR_IN_DB"; // no key 
  public final static String STATUS_CANNOT_GET_DEF_DS_DECSR                       = "STATUS_CANNOT_GET_DEF_DS_DECSR"; // no key
  public final static String STATUS_CANNOT_GET_DS_INFO                            = "STATUS_CANNOT_GET_DS_INFO"; // no key
  public final static String STATUS_CANNOT_GET_ALIASES_INFO                       = "STATUS_CANNOT_GET_ALIASES_INFO"; // no key
  public final static String STATUS_CANNOT_REMOVE_ALIASES                         = "STATUS_CANNOT_REMOVE_ALIASES"; // no key
  public final static String STATUS_CANNOT_REMOVE_ALIASES_OF_DS                   = "STATUS_CANNOT_REMOVE_ALIASES_OF_DS"; // no key 
  /**
   * The start and stop outcomes take four consecutive keys, 1110 to 1113: success and failure for
   * starting, then success and failure for stopping.
   */
  public final static String Status_DS_Started                                     = "dbpool_1110"; 
  public final static String Status_DS_Failed_To_Start                             = "dbpool_1111";
  public final static String Status_DS_Stopped                                     = "dbpool_1112";
  public final static String Status_DS_Failed_To_Stop                              = "dbpool_1113";
  public final static String Status_Cannot_Remove_DS_No_AppDomain                  = "dbpool_1114";
  public final static String Status_Cannot_Remove_DS                               = "dbpool_1115";
  public final static String Status_Cannot_Remove_Single_DS                        = "dbpool_1116";
  /**
   * This self-named value sits between keys 1116 and 1118, and no field holds 1117.
   */
  public final static String STATUS_DS_REMOVED                                     = "STATUS_DS_REMOVED";
  public final static String Status_Invalid_Alias                                  = "dbpool_1118";
  public final static String Status_Alias_Already_Exists                           = "dbpool_1119";
  public final static String STATUS_CANNOT_GET_JDBC_INFO                          = "STATUS_CANNOT_GET_JDBC_INFO"; // no key
  public final static String STATUS_CANNOT_UPDATE_NOT_DEPLOYED_BY                 = "STATUS_CANNOT_UPDATE_NOT_DEPLOYED_BY"; // no key
  public final static String STATUS_CANNOT_CREATE_DS                              = "STATUS_CANNOT_CREATE_DS"; // no key
  public final static String STATUS_CANNOT_CREATE_DS_ERROR_PARSING                = "STATUS_CANNOT_CREATE_DS_ERROR_PARSING"; // no key
  public final static String STATUS_CANNOT_CREATE_DS_ERROR_UPDATE_PROPS           = "STATUS_CANNOT_CREATE_DS_ERROR_UPDATE_PROPS"; // no key
  public final static String STATUS_CANNOT_CREATE_DS_ERROR_CREATE_XML             = "STATUS_CANNOT_CREATE_DS_ERROR_CREATE_XML"; // no key 
  public final static String STATUS_CANNOT_CREATE_ALIAS                           = "STATUS_CANNOT_CREATE_ALIAS"; // no key
  public final static String STATUS_CANNOT_CREATE_ALIAS_ERROR_PARSING             = "STATUS_CANNOT_CREATE_ALIAS_ERROR_PARSING"; // no key
  public final static String STATUS_CANNOT_CREATE_ALIAS_ERROR_UPDATE_PROPS        = "STATUS_CANNOT_CREATE_ALIAS_ERROR_UPDATE_PROPS"; // no key
  public final static String STATUS_CANNOT_CREATE_ALIAS_ERROR_CREATE_XML          = "STATUS_CANNOT_CREATE_ALIAS_ERROR_CREATE_XML"; // no key
  public final static String STATUS_DS_CREATED                                    = "STATUS_DS_CREATED"; // no key
  public final static String STATUS_CANNOT_DEPLOY_DRIVER                          = "STATUS_CANNOT_DEPLOY_DRIVER"; // no key
  public final static String STATUS_CANNOT_DEPLOY_DRIVER_SYS_DRV                  = "STATUS_CANNOT_DEPLOY_DRIVER_SYS_DRV"; // no key
  public final static String STATUS_CANNOT_DEPLOY_DRIVER_ERROR_GENERATE_SDA       = "STATUS_CANNOT_DEPLOY_DRIVER_ERROR_GENERATE_SDA"; // no key
  public final static String STATUS_CANNOT_DEPLOY_DRV_ERR_IN_DB                   = "STATUS_CANNOT_DEPLOY_DRV_ERR_IN_DB"; // no key 
  /**
   * The status keys jump from 1119 to 1125 here, so no field holds 1120 to 1124.
   */
  public final static String Status_Driver_Deployed                                = "dbpool_1125";
  public final static String Status_Cannot_Add_Alias                               = "dbpool_1126";
  public final static String STATUS_REDIRECT_ALIAS_DISABLED                       = "STATUS_REDIRECT_ALIAS_DISABLED"; // no key 
  public final static String STATUS_CANNOT_APPLY_CHANGES_IN_ALIAS                 = "STATUS_CANNOT_APPLY_CHANGES_IN_ALIAS"; // no key
  /**
   * For a self-named field, the text equals the name only while both are kept in step. Renaming
   * the field without changing its literal, or the reverse, leaves any text compared against the
   * value out of line with the name.
   */
  public final static String STATUS_CANNOT_APPLY_CHANGES_IN_ALIAS_RUNTIME_PROBLEMS="STATUS_CANNOT_APPLY_CHANGES_IN_ALIAS_RUNTIME_PROBLEMS"; // no key


  //End DBPOOL Exception
}
