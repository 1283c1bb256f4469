/*
 * Collects the string keys that the connector service uses for its messages, as static constants
 * grouped by kind of error. Nearly all values have the form "connector_" plus four digits. In each
 * group marked LEVEL n, the hundreds digit equals n: LEVEL 0 uses 00xx, LEVEL 5 uses 05xx, and so
 * on. After LEVEL 8 the codes go on in 09xx, 10xx, 11xx and 12xx blocks without a level comment. A
 * final block holds plain words rather than numbered codes. The string value is what callers pass
 * around, so the value, not the constant name, must stay unique within the numbered keys.
 */
package com.sap.engine.services.connector.exceptions;

/**
 * Holds only public static final String fields and has no methods or instance state. The fields
 * are compile-time constants, so javac copies their values into every class that references them.
 * Changing a value here has no effect on such classes until they are recompiled too.
 */
public class ExceptionConstants {

  //LEVEL 0:  BDE Reserved for Errors from BootDeploy
  public static final String BDE_Can_Not_Create_Subconfiguration									= "connector_0000";
  /**
   * The BDE keys number from 0000 upward with no gaps, but they are not declared in numeric order.
   * To find the next free code, read every value in the group, not just the last line.
   */
  public static final String BDE_Can_Not_Get_Subconfiguration                   = "connector_0001";
  public static final String BDE_Can_Not_Add_File_Entry                   			= "connector_0002";
  public static final String BDE_Can_Not_Get_File_Entry                   			= "connector_0003";
  public static final String BDE_Can_Not_Get_File_Entries                   			= "connector_0004";
  public static final String BDE_Can_Not_Update_File_Entry                   		= "connector_0005";
  public static final String BDE_Can_Not_Get_InitialContext                   	    = "connector_0006";
  public static final String BDE_Can_Not_Bind_Object                   			  	= "connector_0007";
  public static final String BDE_Can_Not_Unbind_Object                   		    = "connector_0008";
  public static final String BDE_Can_Not_Get_Work_Dir                   			  = "connector_0009";
  public static final String BDE_Can_Not_Extract_File                   			  = "connector_0010";
  public static final String BDE_Can_Not_Store_Properties                   		  = "connector_0011";
  public static final String BDE_Can_Not_Load_Properties                   		    = "connector_0012";
  public static final String BDE_Can_Not_Transfer_File                   		  = "connector_0013";
  public static final String BDE_Error_Reading_File                   		    = "connector_0014";
  public static final String BDE_Can_Not_Create_Path_All_Sub_Directories        = "connector_0015";
  public static final String BDE_Incorrect_Connector_J2EE_Engine_XML        	  = "connector_0016";
  public static final String BDE_Can_Not_Parse_Connector_J2EE_Engine_XML        = "connector_0017";
  public static final String BDE_Incorrect_RA_XML                               = "connector_0018";
  public static final String BDE_Can_Not_Parse_RA_XML                           = "connector_0019";
  public static final String BDE_Can_Not_Find_RA_XML                            = "connector_0020";
  public static final String BDE_Can_Not_Access_RA_XML                          = "connector_0021";
  public static final String BDE_Can_Not_Register_Loader                        = "connector_0022";
  public static final String BDE_Can_Not_Unregister_Loader                      = "connector_0023";
  public static final String BDE_Loader_Not_From_Expected_Type                  = "connector_0024";
  public static final String BDE_Loader_Does_Not_Exist                          = "connector_0025";
  public static final String BDE_Can_Not_Load_Class                             = "connector_0026";
  public static final String BDE_Can_Not_Instantiate_Instance                   = "connector_0027";
  public static final String BDE_Can_Not_Acess_Instance_Methods                 = "connector_0028";
  public static final String BDE_Exception_In_Method_Invokation                 = "connector_0029";
  /**
   * These three keys, 0090 to 0092, are declared between 0029 and 0030. The run that starts below
   * continues from 0030 and ends at 0089 near the end of the group. The BDE group therefore covers
   * 0000 to 0092, and a new BDE key would take 0093, not 0090.
   */
  public static final String BDE_Can_Not_Load_MCFProperty_Class                 = "connector_0090";
  public static final String BDE_Can_Not_Access_MCF_Set_Method                  = "connector_0091";
  public static final String BDE_Exception_In_MCF_Set_Method_Invokation         = "connector_0092";
  /**
   * This key shares its name suffix with BWE_Provider_Interface_Not_Available (connector_0100) in
   * the next group. The two are distinct keys, so pick the one whose prefix matches the group
   * raising the error.
   */
  public static final String BDE_Provider_Interface_Not_Available               = "connector_0030";
  public static final String BDE_Can_Not_Begin_Modification                     = "connector_0031";
  public static final String BDE_User_Store_Does_Not_Exist                      = "connector_0032";
  public static final String BDE_Can_Not_Register_User_Store                    = "connector_0033";
  public static final String BDE_Can_Not_Get_User_Store_Configuration           = "connector_0034";
  public static final String BDE_Can_Not_Update_User_Store_Configuration        = "connector_0035";
  public static final String BDE_Can_Not_Set_Authentication_User_Store          = "connector_0036";
  public static final String BDE_Can_Not_Set_Login_Modules                      = "connector_0037";
  /**
   * The same wording appears again as BWE_Policy_Configuration_Does_Not_Exist with connector_0101.
   * Only the value decides which key is looked up.
   */
  public static final String BDE_Policy_Configuration_Does_Not_Exist            = "connector_0038";
  public static final String BDE_Can_Not_Register_Policy_Configuration          = "connector_0039";
  public static final String BDE_Can_Not_Register_Driver                        = "connector_0040";
  public static final String BDE_Can_Not_Register_Connection_Factory            = "connector_0041";
  public static final String BDE_Can_Not_Register_Connector_Aliasses            = "connector_0042";
  public static final String BDE_Can_Not_Start_Connector                        = "connector_0043";
  /**
   * Written in upper case, unlike its neighbours, but it belongs to the same BDE run and numbering
   * as the keys around it.
   */
  public static final String BDE_EMPTY_TAG                                      = "connector_0044";
  public static final String BDE_No_Such_Method                                 = "connector_0045";
  public static final String BDE_Errors_While_Verifying_RADescriptor            = "connector_0046";
  public static final String BDE_Exception_Loading_Application                  = "connector_0047";
  public static final String BDE_Can_Not_Start_Connector_Container_Applications = "connector_0048";
  public static final String BDE_Can_Not_Stop_Connector_Container_Applications  = "connector_0049";
  public static final String BDE_Can_Not_Read_Deployed_Application              = "connector_0050";
  public static final String BDE_Can_Not_Transfer_Deployed_Application           = "connector_0051";
  public static final String BDE_Can_Not_Read_Deployed_Adapter                  = "connector_0052";
  public static final String BDE_Can_Not_Transfer_Deployed_Adapter              = "connector_0053";
  public static final String BDE_Can_Not_Delete_SubConfiguration                = "connector_0054";
  public static final String BDE_Can_Not_Get_Subconfiguration_From_Configuration= "connector_0055";
  public static final String BDE_Can_Not_Create_Secure_Property_Entry           = "connector_0056";
  public static final String BDE_Can_Not_Get_Secure_Property_Entries            = "connector_0057";
  public static final String BDE_Can_Not_Delete_File_Entry                      = "connector_0058";
  public static final String BDE_Can_Not_Delete_File_Entries                    = "connector_0059";
  public static final String BDE_Can_Not_Load_Property_File                     = "connector_0060";
  public static final String BDE_Not_Supported_Version_RA                       = "connector_0061";
  public static final String BDE_Exception_While_Runtime_Update                 = "connector_0062";
  public static final String BDE_Exception_While_Runtime_Clone                  = "connector_0063";
  public static final String BDE_Can_Not_Get_Subconfigurations                  = "connector_0064";
  public static final String BDE_Can_Not_Get_Authentication_Context             = "connector_0065";
  public static final String BDE_Can_Not_Unregister_Policy_Configuration        = "connector_0066";
  public static final String BDE_Can_Not_Unregister_User_Store                  = "connector_0067";
  public static final String BDE_Can_Not_Create_User                  			    = "connector_0068";
  public static final String BDE_Can_Not_Change_User_Property                   = "connector_0069";
  public static final String BDE_Can_Not_Delete_User                  			    = "connector_0070";
  public static final String BDE_File_Entry_Already_Exists                 			= "connector_0071";
  public static final String BDE_Authentication_Context_Does_Not_Exist           = "connector_0072";
  public static final String BDE_Can_Not_Get_Property_Sheet                      = "connector_0073";
  public static final String BDE_Can_Not_Get_Property_Entry                      = "connector_0074";
  public static final String BDE_Can_Not_Get_Property_Entries                    = "connector_0075";
  public static final String BDE_Can_Not_Find_Additional_XML                    = "connector_0076";
  public static final String BDE_Can_Not_Find_Connector_Default_Configuration    = "connector_0077";
  public static final String BDE_Such_Jndi_Name_Already_Exists                   = "connector_0078";
  public static final String BDE_Application_Does_Not_Exist                      = "connector_0079";
  public static final String BDE_Connector_Does_Not_Exist                        = "connector_0080";
  public static final String BDE_Deploy_Exception_Remove_All                     = "connector_0081";
  public static final String BDE_Admin_Exception                                 = "connector_0082";
  public static final String BDE_Cloned_Connector_Jndi_Name_Is_Not_Correct       = "connector_0083";
  public static final String BDE_Can_Not_Clone_Stopped_Connector                 = "connector_0084";
  public static final String BDE_Can_Not_Update_Stopped_Connector                = "connector_0085";
  /**
   * This key and the next share a long name prefix and differ only in the final word and in their
   * codes, 0086 and 0087. A swapped constant would still compile and would pick the other key.
   */
  public static final String BDE_Application_Already_Updated_From_Outside_Connector_Already_Exists   = "connector_0086";
  public static final String BDE_Application_Already_Updated_From_Outside_Connector_Already_Changed  = "connector_0087";
  public static final String BDE_Can_Not_Delete_Directory                       = "connector_0088";
  /**
   * This is the last key of the 0030-onward run. Together with 0090 to 0092 declared above, every
   * code from 0000 to 0092 is used exactly once in this group.
   */
  public static final String BDE_Value_Does_Not_Conform_To_Its_Type             = "connector_0089";
  
  //LEVEL 1: BWE Reserved for Errors from BootWorkerEvent
  public static final String BWE_Provider_Interface_Not_Available               = "connector_0100";
  /**
   * The BWE group holds 0100 to 0104, so the next free code here is 0105. The group's first key
   * repeats a BDE name suffix but carries its own 01xx value.
   */
  public static final String BWE_Policy_Configuration_Does_Not_Exist            = "connector_0101";
  public static final String BWE_Can_Not_Start_Application                      = "connector_0102";
  public static final String BWE_Can_Not_Start_MCF                              = "connector_0103";
  public static final String BWE_Can_Not_Stop_MCF                               = "connector_0104";
  
  //LEVEL 2: BSE Reserved for Errors from BasicSpi
  public static final String BSE_Can_Not_Get_Local_Transaction                  = "connector_0200";
  /**
   * The BSE group runs from 0200 to 0209 in declaration order, one code per line, so its next free
   * code is 0210.
   */
  public static final String BSE_Can_Not_Get_XA_Resource                        = "connector_0201";
  public static final String BSE_Can_Not_OpenResource                           = "connector_0202";
  public static final String BSE_Can_Not_RemoveResource                         = "connector_0203";
  public static final String BSE_Can_Not_Associate_Connections                  = "connector_0204";
  public static final String BSE_Can_Not_Dissociate_Connections                 = "connector_0205";
  public static final String BSE_Second_Synchronization_Is_Not_Allowed          = "connector_0206";
  public static final String BSE_More_Than_One_LocalTx_Resource_In_Same_Tx      = "connector_0207";
  public static final String BSE_Can_Not_Delist_XA_Resource                     = "connector_0208";
  public static final String BSE_Error_Dissociating_Resource                    = "connector_0209";
  
  //LEVEL 3: BIAE Reserved for Errors from BootInvalidArgument
  public static final String BIAE_AliasAlreadyExists                            = "connector_0300";
  /**
   * The BIAE group runs from 0300 to 0314 in order. Keys for the same kind of problem in other
   * groups keep their own numbers rather than sharing one from here.
   */
  public static final String BIAE_Connector_Name_Is_Equal_To_Some_Alias         = "connector_0301";
  public static final String BIAE_Alias_Is_Equal_To_Some_Connector_Name         = "connector_0302";
  public static final String BIAE_Incorrect_Value                               = "connector_0303";
  public static final String BIAE_For_Given_Authentication_Type_XML_Tag_Is_Requisite	= "connector_0304";
  public static final String BIAE_XML_Tag_Is_Requisite_When_Given_XML_Tag_Is_Present	= "connector_0305";
  /**
   * BRCE_Null_Value_Is_Not_Allowed (connector_1201) has the same suffix. Each group has its own
   * key, so text edited for one does not change the other.
   */
  public static final String BIAE_Null_Value_Is_Not_Allowed                     = "connector_0306";
  /**
   * Four adjacent keys, 0307 to 0310, share the ending Must_Be_Non_Negative_Number_But and differ
   * only in the leading setting name. Check that name when choosing among them.
   */
  public static final String BIAE_Max_Connections_Must_Be_Non_Negative_Number_But	= "connector_0307";
  public static final String BIAE_Max_Time_To_Wait_Connection_Must_Be_Non_Negative_Number_But = "connector_0308";
  public static final String BIAE_Connection_Lifetime_Must_Be_Non_Negative_Number_But		= "connector_0309";
  public static final String BIAE_Run_Cleanup_Thread_Must_Be_Non_Negative_Number_But		= "connector_0310";
  public static final String BIAE_XML_Tag_Is_Required                                   = "connector_0311";
  public static final String BIAE_Unknown_Resource_Reference_Transaction_Status         = "connector_0312";
  public static final String BIAE_Unknown_Transaction_Status                    = "connector_0313";
  public static final String BIAE_Unknown_XML_Tag                               = "connector_0314";
  
  
  //LEVEL 4: BNE Reserved for Errors from BootNaming
  public static final String BNE_Object_Not_From_Expected_Type                  = "connector_0400";
  /**
   * The BNE group has only two keys, 0400 and 0401. Codes 0402 to 0499 are unused.
   */
  public static final String BNE_Connection_Factory_Already_Exists              = "connector_0401";
  
  //LEVEL 5: BRE Reserved for Errors from BootRaErrorMessages
  public static final String BRE_Connector_Service_Is_Stopped                   = "connector_0500";
  /**
   * The BRE group is the largest after BDE, running from 0500 to 0519 in declaration order. The
   * last two entries are not column-aligned but follow the same numbering.
   */
  public static final String BRE_Connector_Is_Stopped                           = "connector_0501";
  public static final String BRE_Invalid_Resource_Reference                     = "connector_0502";
  public static final String BRE_No_Such_Connection_Factory                     = "connector_0503";
  public static final String BRE_Can_Not_Lookup_ManageConnectionFactory         = "connector_0504";
  public static final String BRE_Can_Not_Get_Connection_Due_To_Restriction      = "connector_0505";
  public static final String BRE_Can_Not_Get_Connection                         = "connector_0506";
  public static final String BRE_Can_Not_Open_Adapter_Cache                     = "connector_0507";
  public static final String BRE_Exception_During_Authorization                 = "connector_0508";
  public static final String BRE_Error_While_Calling_ResourceSet_EnlistOnly     = "connector_0509";
  public static final String BRE_Error_While_Calling_ResourceSet_Add_And_Enlist = "connector_0510";
  public static final String BRE_Reassociation_Of_Not_Associated_Handle         = "connector_0511";
  public static final String BRE_Unclosed_Connection_Association_But_Not_Shareable	= "connector_0512";
  public static final String BRE_Unclosed_Connection_Association_But_MCs_Not_Identical	= "connector_0513";
  public static final String BRE_Remove_From_Resource_Set_With_Wrong_Paramenters = "connector_0514";
  public static final String BRE_Exception_While_Delisting_Resource          	  = "connector_0515";
  public static final String BRE_Handles_After_LocalTx_Are_More_Than_One        = "connector_0516";
  public static final String BRE_Can_Not_Load_ManageConnectionFactory         = "connector_0517";
  /**
   * Together with the next line, these are the highest BRE codes, 0518 and 0519, so a new BRE key
   * would take 0520.
   */
  public static final String BRE_Resource_system_in_system_thread = "connector_0518";
  public static final String BRE_Can_Not_Get_Connection_Due_To = "connector_0519";

  //LEVEL 6: BRtmE Reserved for Errors from BootRaTransactionManager
  public static final String BRtmE_Not_Supported                                = "connector_0600";
  /**
   * The BRtmE group runs from 0600 to 0606. The single BUOE key below takes 0700, which leaves
   * 0607 to 0699 free for this group.
   */
  public static final String BRtmE_Can_Not_Begin_Tr_While_Other_Tr_Is_Active    = "connector_0601";
  public static final String BRtmE_Not_Allowed_To_Use_ContextObjects_And_ResourceSet_In_System_Thread   = "connector_0602";
  public static final String BRtmE_Transaction_Has_Never_Been_Started_To_Be_Completed                  = "connector_0603";
  public static final String BRtmE_InternalResourceHandlingError_Wrong_Handle_Count      = "connector_0604";
  public static final String BRtmE_BeforeCompletion_But_Spi_LocalTransaction_Not_Started = "connector_0605";
  public static final String BRtmE_InternalResourceHandlingError_Inconsistent_Transaction_State = "connector_0606";
  
  //LEVEL 7: BUOE Reserved for UnsupportedOperationExceptions
  public static final String BUOE_Operation_Not_Allowed_On_This_Object          = "connector_0700";
  
  //LEVEL 8: BXMLPE Reserved for XmlParseExceptions
  public static final String BXMLPE_Can_Not_Parse_XML                           = "connector_0800";
  /**
   * The BXMLPE group holds 0800 to 0802, and its first key sits on the line above. With this group
   * the run of LEVEL-commented sections ends.
   */
  public static final String BXMLPE_IO_Exception_Read_File                      = "connector_0801";
  public static final String BXMLPE_IO_Exception_Close_File                     = "connector_0802";
  
  /**
   * Codes from here on sit in whole-thousand and hundred blocks that have no LEVEL comment, and
   * their constant names do not share a common prefix. This block uses 0900 to 0903.
   */
  public static final String XID_IS_IN_USE                                      = "connector_0900";
  public static final String TIME_OUT                                           = "connector_0901";
  public static final String EMPTY_MESSAGE                                      = "connector_0902";
  public static final String TIMEOUT_NOT_STARTED                                = "connector_0903";
  
  /**
   * Two keys in the 10xx block, 1000 and 1001, are written in upper case like the 09xx block
   * above.
   */
  public static final String SERVICE_EXCEPTION                                  = "connector_1000";
  public static final String SERVICE_EXCEPTION_REGISTER_MANAGMENT               = "connector_1001";
  
  /**
   * The 11xx block has this single key, 1100, so codes 1101 to 1199 are unused.
   */
  public static final String Exception_one_phase_commit_of_unprepared_transaction = "connector_1100";
  
  /**
   * The BRCE group runs from 1200 to 1208 in declaration order. These are the highest numbered
   * codes in the class, so any new block would start above 1208.
   */
  public static final String BRCE_Resource_Context_Is_Destroyed                   = "connector_1200";
  public static final String BRCE_Null_Value_Is_Not_Allowed                       = "connector_1201";
  public static final String BRCE_Can_Not_Enlist_All_Resources                    = "connector_1202";
  public static final String BRCE_Last_Entered_Method_Is_But_Exit_Method_Is       = "connector_1203";
  public static final String BRCE_Exit_Method_Outnumber_Enter_Method_Invocations  = "connector_1204";
  public static final String BRCE_Can_Not_Delist_All_Resources                    = "connector_1205";
  public static final String BRCE_Can_Not_Cleanup_All_Resources                   = "connector_1206";
  public static final String BRCE_Can_Not_Destroy_Resource_Context                = "connector_1207";
  public static final String BRCE_Internal_Resource_Handling_Error_Resource_Is_Null = "connector_1208";
  
  // offending Worker for MB           
  public static final String WA_Invalid_Data                                      = "InvalidData";
  /**
   * The WA_ values are plain words rather than connector_ codes and stand outside the numbering
   * above. A value can also differ from its constant's name: WA_Runtime_Before_Save holds
   * "RuntimeExceptionBeforeSave". Any code that compares or stores these strings depends on the
   * exact text, so editing a value changes what matches.
   */
  public static final String WA_Config_Error                                      = "ConfigError";
  public static final String WA_Startup_Error                                     = "StartupError";
  public static final String WA_Runtime_Before_Save                               = "RuntimeExceptionBeforeSave";
  public static final String WA_Runtime_After_Save                                = "RuntimeExceptionAfterSave";
  public static final String WA_Unknown                                           = "Unknown";
  
}
