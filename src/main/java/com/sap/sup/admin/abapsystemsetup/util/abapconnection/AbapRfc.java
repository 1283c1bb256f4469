/*
 * Builds JCo metadata by hand for the input, output and table parameters of several remote
 * function calls, and turns it into parameter lists. Each public method ending in FctParam creates
 * a JCO.MetaData container, adds fields and any nested structure or table metadata built by the
 * methods ending in MetaDataStructure, and passes the result to JCO.createParameterList. The only
 * state is the client given to the constructor, and it is read only through
 * CcmsConnector.isBackendUnicode to size fields. No method changes that state, so the methods can
 * be called in any order, and each call builds new metadata.
 */
package com.sap.sup.admin.abapsystemsetup.util.abapconnection;

import com.sap.mw.jco.JCO;

/**
 * Holds no cached metadata, so calling a method twice repeats the whole build, including one
 * isBackendUnicode call per sized field.
 */
public class AbapRfc {

    /**
     * Never reassigned after construction and only passed to CcmsConnector.isBackendUnicode, whose
     * result doubles field byte lengths.
     */
    private JCO.Client _client;

    /**
     * Stores the client as given; nothing here checks it, so the client's state matters only when
     * a builder method later asks isBackendUnicode about it.
     */
    public AbapRfc(JCO.Client _jcoClient) {
        _client = _jcoClient;
    }

    /**
     * Returns the table parameters for the system list call: three table entries, each built from
     * nested row metadata rather than scalar fields.
     */
    public JCO.ParameterList setSCSMSystemListTableFctParam() {

        // TABLE: ///////////////////////////////////////////////////////////////////////////////////////////////////////////
        // 1.ALL_SYSTEMS_SIDS from table ALSYSID.SYSID, 2.SYSTEMS from table ALSYSTEMS, 3.GD_SYSTEMS_IN_LOCAL_MC from table
        // ALSYSID
        JCO.MetaData tables_md = new JCO.MetaData("TABLES");
        // Built first because addInfo for a table entry takes its row metadata as the last
        // argument.
        JCO.MetaData smetaAlSystem = setAlSystemMetaDataStructure();
        JCO.MetaData smetaALSYSID = setALSYSIDMetaDataStructure();
        // The table form of addInfo passes 144 as the length and zeros for the remaining sizes;
        // the row layout comes entirely from the nested metadata.
        tables_md.addInfo("SYSTEMS", JCO.TYPE_TABLE, 144, 0, 0, 0, smetaAlSystem);
        // The same ALSYSID metadata instance is registered for this table and for ALL_SYSTEMS_SIDS
        // below, so both tables share one row layout and a change to it affects both.
        tables_md.addInfo("GD_SYSTEMS_IN_LOCAL_MC", JCO.TYPE_TABLE, 144, 0, 0, 0, smetaALSYSID);
        tables_md.addInfo("ALL_SYSTEMS_SIDS", JCO.TYPE_TABLE, 144, 0, 0, 0, smetaALSYSID);

        // The list holds these three tables in the order added, which differs from the order given
        // in the comment above.
        return JCO.createParameterList(tables_md);
    }

    /**
     * Builds the row layout of the SYSTEMS table. Each field gives its length in characters or
     * digits, then a byte length of that value times two when isBackendUnicode returns true and
     * times one otherwise.
     */
    public JCO.MetaData setAlSystemMetaDataStructure() {
        // ALSYSTEM meta data structure for table SYSTEMS ///////////////////////////////////////////////////////////////////
        JCO.MetaData smetaAlSystem = new JCO.MetaData("ALSYSTEMS");

        // For example SYSID has length 8, so its byte length is 16 for a Unicode backend and 8
        // otherwise; offset -1 and decimals 0 follow, and the description repeats the field name.
        smetaAlSystem.addInfo("SYSID", JCO.TYPE_CHAR, 8, 8 * (CcmsConnector.isBackendUnicode(_client) ? 2 : 1), -1, 0, null, "SYSID", 0, null, null);

        smetaAlSystem.addInfo("DESTINAT", JCO.TYPE_CHAR, 32, 32 * (CcmsConnector.isBackendUnicode(_client) ? 2 : 1), -1, 0, null, "DESTINAT", 0, null, null);

        // The doubling also applies to non-character types: COMMPRIO has length 3 and byte length
        // 6 on a Unicode backend.
        smetaAlSystem.addInfo("COMMPRIO", JCO.TYPE_INT1, 3, 3 * (CcmsConnector.isBackendUnicode(_client) ? 2 : 1), -1, 0, null, "COMMPRIO", 0, null, null);

        smetaAlSystem.addInfo("COMMTYPE", JCO.TYPE_CHAR, 1, 1 * (CcmsConnector.isBackendUnicode(_client) ? 2 : 1), -1, 0, null, "COMMTYPE", 0, null, null);

        smetaAlSystem.addInfo("COMMSTATUS", JCO.TYPE_CHAR, 1, 1 * (CcmsConnector.isBackendUnicode(_client) ? 2 : 1), -1, 0, null, "COMMSTATUS", 0, null, null);

        // A BCD field of length 8 gets byte length 16 or 8 by the same rule as the character
        // fields.
        smetaAlSystem.addInfo("CS_CHGTMST", JCO.TYPE_BCD, 8, 8 * (CcmsConnector.isBackendUnicode(_client) ? 2 : 1), -1, 0, null, "CS_CHGTMST", 0, null, null);

        smetaAlSystem.addInfo("CS_CHGCNT", JCO.TYPE_INT, 10, 10 * (CcmsConnector.isBackendUnicode(_client) ? 2 : 1), -1, 0, null, "CS_CHGCNT", 0, null, null);

        smetaAlSystem.addInfo("CSMSTATUS", JCO.TYPE_CHAR, 1, 1 * (CcmsConnector.isBackendUnicode(_client) ? 2 : 1), -1, 0, null, "CSMSTATUS", 0, null, null);

        smetaAlSystem.addInfo("VERSION", JCO.TYPE_CHAR, 10, 10 * (CcmsConnector.isBackendUnicode(_client) ? 2 : 1), -1, 0, null, "VERSION", 0, null, null);

        smetaAlSystem.addInfo("CHG_USER", JCO.TYPE_CHAR, 12, 12 * (CcmsConnector.isBackendUnicode(_client) ? 2 : 1), -1, 0, null, "CHG_USER", 0, null, null);

        // The date and time fields follow the same pattern: CHG_DATE gets byte length 16 or 8, and
        // CHG_TIME below gets 12 or 6.
        smetaAlSystem.addInfo("CHG_DATE", JCO.TYPE_DATE, 8, 8 * (CcmsConnector.isBackendUnicode(_client) ? 2 : 1), -1, 0, null, "CHG_DATE", 0, null, null);

        smetaAlSystem.addInfo("CHG_TIME", JCO.TYPE_TIME, 6, 6 * (CcmsConnector.isBackendUnicode(_client) ? 2 : 1), -1, 0, null, "CHG_TIME", 0, null, null);

        smetaAlSystem.addInfo("RESERVE_C", JCO.TYPE_CHAR, 10, 10 * (CcmsConnector.isBackendUnicode(_client) ? 2 : 1), -1, 0, null, "RESERVE_C", 0, null, null);

        smetaAlSystem.addInfo("RESERVE_I", JCO.TYPE_INT, 10, 10 * (CcmsConnector.isBackendUnicode(_client) ? 2 : 1), -1, 0, null, "RESERVE_I", 0, null, null);

        smetaAlSystem.addInfo("CACHE_TMST", JCO.TYPE_BCD, 8, 8 * (CcmsConnector.isBackendUnicode(_client) ? 2 : 1), -1, 0, null, "CACHE_TMST", 0, null, null);

        smetaAlSystem.addInfo("DESTINAT_2", JCO.TYPE_CHAR, 32, 32 * (CcmsConnector.isBackendUnicode(_client) ? 2 : 1), -1, 0, null, "DESTINAT_2", 0, null, null);

        smetaAlSystem.addInfo("NBRSEGM", JCO.TYPE_INT, 10, 10 * (CcmsConnector.isBackendUnicode(_client) ? 2 : 1), -1, 0, null, "NBRSEGM", 0, null, null);

        smetaAlSystem.addInfo("CSMSEGMCMPL", JCO.TYPE_CHAR, 1, 1 * (CcmsConnector.isBackendUnicode(_client) ? 2 : 1), -1, 0, null, "CSMSEGMCMPL", 0, null, null);

        // Field order in the metadata is the order of the addInfo calls above, so adding or moving
        // a field changes the layout of every row built from it.
        return smetaAlSystem;
    }

    /** meta data structure for table GD_SYSTEMS_IN_LOCAL_MC **/
    /** meta data structure for table ALL_SYSTEMS_SIDS **/
    public JCO.MetaData setALSYSIDMetaDataStructure() {
        // Used as the row layout for two different tables in setSCSMSystemListTableFctParam, which
        // is why it holds only the one SYSID field.
        JCO.MetaData smetaAlSystemId = new JCO.MetaData("ALSYSID");

        // The single SYSID field is 8 characters, with a byte length of 16 or 8.
        smetaAlSystemId.addInfo("SYSID", JCO.TYPE_CHAR, 8, 8 * (CcmsConnector.isBackendUnicode(_client) ? 2 : 1), -1, 0, null, "SYSID", 0, null, null);

        return smetaAlSystemId;
    }

    /**
     * Returns the input parameters for the system list call. Unlike the table builders, these
     * fields carry default values in the seventh addInfo argument.
     */
    public JCO.ParameterList setSCSMSystemListInputFctParam() {
        // INPUT /////////////////////////////////////////////////////////////////////////////////////////////////////////////
        JCO.MetaData input_md = new JCO.MetaData("INPUT");

        // Defaults to "<ALL>"; SYS_GROUP is 40 characters, giving a byte length of 80 on a Unicode
        // backend and 40 otherwise.
        input_md.addInfo("SYS_GROUP", JCO.TYPE_CHAR, 40, 40 * (CcmsConnector.isBackendUnicode(_client) ? 2 : 1), -1, 0, "<ALL>", "SYS_GROUP", 0, null, null);

        // This and SUPPRESS_REFILL below default to a single blank, with byte length 2 or 1.
        input_md.addInfo("INCLUDE_LOCAL_SYS", JCO.TYPE_CHAR, 1, 1 * (CcmsConnector.isBackendUnicode(_client) ? 2 : 1), -1, 0, " ", "INCLUDE_LOCAL_SYS", 0, null, null);

        input_md.addInfo("SUPPRESS_REFILL", JCO.TYPE_CHAR, 1, 1 * (CcmsConnector.isBackendUnicode(_client) ? 2 : 1), -1, 0, " ", "SUPPRESS_REFILL", 0, null, null);

        // The parameter list is built from the metadata as it stands at this point, so any field
        // must be added before this call.
        return JCO.createParameterList(input_md);
    }

    /** meta data structure for RFCSI_EXPORT **/
    public JCO.MetaData setRFCSIMetaDataStructure() {
        // Builds the layout of the RFCSI_EXPORT structure. Every field is character typed, and its
        // byte length is its length times two or times one, decided by isBackendUnicode.
        JCO.MetaData smetaRFCSI = new JCO.MetaData("RFCSI");

        // RFCPROTO is 3 characters, byte length 6 or 3; the fields in the structure follow one
        // another in the order added.
        smetaRFCSI.addInfo("RFCPROTO", JCO.TYPE_CHAR, 3, 3 * (CcmsConnector.isBackendUnicode(_client) ? 2 : 1), -1, 0, null, "RFCPROTO", 0, null, null);

        smetaRFCSI.addInfo("RFCCHARTYP", JCO.TYPE_CHAR, 4, 4 * (CcmsConnector.isBackendUnicode(_client) ? 2 : 1), -1, 0, null, "RFCCHARTYP", 0, null, null);

        smetaRFCSI.addInfo("RFCINTTYP", JCO.TYPE_CHAR, 3, 3 * (CcmsConnector.isBackendUnicode(_client) ? 2 : 1), -1, 0, null, "RFCINTTYP", 0, null, null);

        smetaRFCSI.addInfo("RFCFLOTYP", JCO.TYPE_CHAR, 3, 3 * (CcmsConnector.isBackendUnicode(_client) ? 2 : 1), -1, 0, null, "RFCFLOTYP", 0, null, null);

        smetaRFCSI.addInfo("RFCDEST", JCO.TYPE_CHAR, 32, 32 * (CcmsConnector.isBackendUnicode(_client) ? 2 : 1), -1, 0, null, "RFCDEST", 0, null, null);

        smetaRFCSI.addInfo("RFCHOST", JCO.TYPE_CHAR, 8, 8 * (CcmsConnector.isBackendUnicode(_client) ? 2 : 1), -1, 0, null, "RFCHOST", 0, null, null);

        smetaRFCSI.addInfo("RFCSYSID", JCO.TYPE_CHAR, 8, 8 * (CcmsConnector.isBackendUnicode(_client) ? 2 : 1), -1, 0, null, "RFCSYSID", 0, null, null);

        smetaRFCSI.addInfo("RFCDATABS", JCO.TYPE_CHAR, 8, 8 * (CcmsConnector.isBackendUnicode(_client) ? 2 : 1), -1, 0, null, "RFCDATABS", 0, null, null);

        smetaRFCSI.addInfo("RFCDBHOST", JCO.TYPE_CHAR, 32, 32 * (CcmsConnector.isBackendUnicode(_client) ? 2 : 1), -1, 0, null, "RFCDBHOST", 0, null, null);

        smetaRFCSI.addInfo("RFCDBSYS", JCO.TYPE_CHAR, 10, 10 * (CcmsConnector.isBackendUnicode(_client) ? 2 : 1), -1, 0, null, "RFCDBSYS", 0, null, null);

        smetaRFCSI.addInfo("RFCSAPRL", JCO.TYPE_CHAR, 4, 4 * (CcmsConnector.isBackendUnicode(_client) ? 2 : 1), -1, 0, null, "RFCSAPRL", 0, null, null);

        smetaRFCSI.addInfo("RFCMACH", JCO.TYPE_CHAR, 5, 5 * (CcmsConnector.isBackendUnicode(_client) ? 2 : 1), -1, 0, null, "RFCMACH", 0, null, null);

        smetaRFCSI.addInfo("RFCOPSYS", JCO.TYPE_CHAR, 10, 10 * (CcmsConnector.isBackendUnicode(_client) ? 2 : 1), -1, 0, null, "RFCOPSYS", 0, null, null);

        smetaRFCSI.addInfo("RFCTZONE", JCO.TYPE_CHAR, 6, 6 * (CcmsConnector.isBackendUnicode(_client) ? 2 : 1), -1, 0, null, "RFCTZONE", 0, null, null);

        smetaRFCSI.addInfo("RFCDAYST", JCO.TYPE_CHAR, 1, 1 * (CcmsConnector.isBackendUnicode(_client) ? 2 : 1), -1, 0, null, "RFCDAYST", 0, null, null);

        smetaRFCSI.addInfo("RFCIPADDR", JCO.TYPE_CHAR, 15, 15 * (CcmsConnector.isBackendUnicode(_client) ? 2 : 1), -1, 0, null, "RFCIPADDR", 0, null, null);

        smetaRFCSI.addInfo("RFCKERNRL", JCO.TYPE_CHAR, 4, 4 * (CcmsConnector.isBackendUnicode(_client) ? 2 : 1), -1, 0, null, "RFCKERNRL", 0, null, null);

        smetaRFCSI.addInfo("RFCHOST2", JCO.TYPE_CHAR, 32, 32 * (CcmsConnector.isBackendUnicode(_client) ? 2 : 1), -1, 0, null, "RFCHOST2", 0, null, null);

        smetaRFCSI.addInfo("RFCSI_RESV", JCO.TYPE_CHAR, 12, 12 * (CcmsConnector.isBackendUnicode(_client) ? 2 : 1), -1, 0, null, "RFCSI_RESV", 0, null, null);

        return smetaRFCSI;
    }

    /**
     * Returns the output parameters for the system information call: one nested structure followed
     * by three integer fields.
     */
    public JCO.ParameterList setRFCSystemInfoOutputFctParam() {
        // OUTPUT ////////////////////////////////////////////////////////////////////////////////////////////////////////////
        JCO.MetaData output_md = new JCO.MetaData("OUTPUT");

        // *STRUCTURE for Output parameter RFCSI_EXPORT
        JCO.MetaData smetaRFCSI = setRFCSIMetaDataStructure();

        // A structure entry uses the same 144-and-zeros form as the table entries, taking its
        // field layout from the metadata built just above.
        output_md.addInfo("RFCSI_EXPORT", JCO.TYPE_STRUCTURE, 144, 0, 0, 0, smetaRFCSI);

        // This and the next two integer outputs each have length 10, so their byte length becomes
        // 20 or 10 under the same isBackendUnicode rule.
        output_md.addInfo("CURRENT_RESOURCES", JCO.TYPE_INT, 10, 10 * (CcmsConnector.isBackendUnicode(_client) ? 2 : 1), -1, 0, null, "CURRENT_RESOURCES", 0, null, null);

        output_md.addInfo("MAXIMAL_RESOURCES", JCO.TYPE_INT, 10, 10 * (CcmsConnector.isBackendUnicode(_client) ? 2 : 1), -1, 0, null, "MAXIMAL_RESOURCES", 0, null, null);

        output_md.addInfo("RECOMMENDED_DELAY", JCO.TYPE_INT, 10, 10 * (CcmsConnector.isBackendUnicode(_client) ? 2 : 1), -1, 0, null, "RECOMMENDED_DELAY", 0, null, null);

        return JCO.createParameterList(output_md);
    }

    /**
     * Returns the input parameters for the context call. The first two fields pass flag value 4
     * instead of the 0 used elsewhere, and the later fields carry defaults.
     */
    public JCO.ParameterList setRFCContextInputFctParam() {
        // INPUT /////////////////////////////////////////////////////////////////////////////////////////////////////////////
        JCO.MetaData input_md = new JCO.MetaData("INPUT");

        // ALSYSTEM and CSMSYSID have no default and flag 4; both are 8 characters, byte length 16
        // or 8.
        input_md.addInfo("ALSYSTEM", JCO.TYPE_CHAR, 8, 8 * (CcmsConnector.isBackendUnicode(_client) ? 2 : 1), -1, 0, null, "ALSYSTEM", 4, null, null);

        input_md.addInfo("CSMSYSID", JCO.TYPE_CHAR, 8, 8 * (CcmsConnector.isBackendUnicode(_client) ? 2 : 1), -1, 0, null, "CSMSYSID", 4, null, null);

        // Defaults to "H"; USE_CACHE and FILL_CACHE below default to "X", and the last two inputs
        // default to a blank.
        input_md.addInfo("ROUTES_BY_COMMTYPE", JCO.TYPE_CHAR, 1, 1 * (CcmsConnector.isBackendUnicode(_client) ? 2 : 1), -1, 0, "H", "ROUTES_BY_COMMTYPE", 0, null, null);

        input_md.addInfo("USE_CACHE", JCO.TYPE_CHAR, 1, 1 * (CcmsConnector.isBackendUnicode(_client) ? 2 : 1), -1, 0, "X", "USE_CACHE", 0, null, null);

        input_md.addInfo("FILL_CACHE", JCO.TYPE_CHAR, 1, 1 * (CcmsConnector.isBackendUnicode(_client) ? 2 : 1), -1, 0, "X", "FILL_CACHE", 0, null, null);

        input_md.addInfo("DO_NOT_PING_SYSTEM", JCO.TYPE_CHAR, 1, 1 * (CcmsConnector.isBackendUnicode(_client) ? 2 : 1), -1, 0, " ", "DO_NOT_PING_SYSTEM", 0, null, null);

        input_md.addInfo("MTE_CLASS_PATTERN", JCO.TYPE_CHAR, 1, 1 * (CcmsConnector.isBackendUnicode(_client) ? 2 : 1), -1, 0, " ", "MTE_CLASS_PATTERN", 0, null, null);

        // Called by no method in this class; callers combine it with setRFCContextOutputFctParam
        // for the same function.
        return JCO.createParameterList(input_md);
    }

    /** meta data structure for parameter SYSTEM_CTX_AND_SEGMS **/
    public JCO.MetaData setCSMSYSCSMetaDataStructure() {
        // Builds the layout of the SYSTEM_CTX_AND_SEGMS structure: two scalar fields followed by
        // two nested tables.
        JCO.MetaData smetaCSMSYSCS = new JCO.MetaData("CSM_SYS_CS");

        // Table: Segments /////////////////////////////////////////////////////////////////////////////////////////////////
        JCO.MetaData smetaCSMSEGMENTCACHE = setCSMSEGMENTCACHEMetaDataStructure();
        // Table: Context /////////////////////////////////////////////////////////////////////////////////////////////////
        JCO.MetaData smetaCSMCONTEXTCACHE = setCSMCONTEXTCACHEMetaDataStructure();

        // Like the context call inputs, this SYSID passes flag value 4; it is 8 characters with
        // byte length 16 or 8.
        smetaCSMSYSCS.addInfo("SYSID", JCO.TYPE_CHAR, 8, 8 * (CcmsConnector.isBackendUnicode(_client) ? 2 : 1), -1, 0, null, "SYSID", 4, null, null);

        smetaCSMSYSCS.addInfo("ISCOMPLETE", JCO.TYPE_CHAR, 1, 1 * (CcmsConnector.isBackendUnicode(_client) ? 2 : 1), -1, 0, null, "ISCOMPLETE", 0, null, null);

        // Each nested table entry holds the row layout built at the start of this method, so the
        // rows of SEGMENTS and CONTEXTS follow the two builders below.
        smetaCSMSYSCS.addInfo("SEGMENTS", JCO.TYPE_TABLE, 144, 0, 0, 0, smetaCSMSEGMENTCACHE);

        smetaCSMSYSCS.addInfo("CONTEXTS", JCO.TYPE_TABLE, 144, 0, 0, 0, smetaCSMCONTEXTCACHE);

        return smetaCSMSYSCS;
    }

    /** meta data structure for table SEGMENTS **/
    public JCO.MetaData setCSMSEGMENTCACHEMetaDataStructure() {
        // Builds the row layout of the SEGMENTS table. Each field's byte length is its length
        // times two or times one, decided by isBackendUnicode, including the integer, BCD, date
        // and time fields.
        JCO.MetaData smetaCSMSegmentCache = new JCO.MetaData("CSM_SEGMENT_CACHE");

        // SYSID is 8 characters, byte length 16 or 8; SEGMENT below is 40, giving 80 or 40.
        smetaCSMSegmentCache.addInfo("SYSID", JCO.TYPE_CHAR, 8, 8 * (CcmsConnector.isBackendUnicode(_client) ? 2 : 1), -1, 0, null, "SYSID", 0, null, null);

        smetaCSMSegmentCache.addInfo("SEGMENT", JCO.TYPE_CHAR, 40, 40 * (CcmsConnector.isBackendUnicode(_client) ? 2 : 1), -1, 0, null, "SEGMENT", 0, null, null);

        smetaCSMSegmentCache.addInfo("DESTINAT", JCO.TYPE_CHAR, 32, 32 * (CcmsConnector.isBackendUnicode(_client) ? 2 : 1), -1, 0, null, "DESTINAT", 0, null, null);

        smetaCSMSegmentCache.addInfo("COMMPRIO", JCO.TYPE_INT1, 3, 3 * (CcmsConnector.isBackendUnicode(_client) ? 2 : 1), -1, 0, null, "COMMPRIO", 0, null, null);

        smetaCSMSegmentCache.addInfo("COMMTYPE", JCO.TYPE_CHAR, 1, 1 * (CcmsConnector.isBackendUnicode(_client) ? 2 : 1), -1, 0, null, "COMMTYPE", 0, null, null);

        smetaCSMSegmentCache.addInfo("COMMSTATUS", JCO.TYPE_CHAR, 1, 1 * (CcmsConnector.isBackendUnicode(_client) ? 2 : 1), -1, 0, null, "COMMSTATUS", 0, null, null);

        smetaCSMSegmentCache.addInfo("SEGMENTTYP", JCO.TYPE_INT, 10, 10 * (CcmsConnector.isBackendUnicode(_client) ? 2 : 1), -1, 0, null, "SEGMENTTYP", 0, null, null);

        smetaCSMSegmentCache.addInfo("SEGMSTATUS", JCO.TYPE_CHAR, 1, 1 * (CcmsConnector.isBackendUnicode(_client) ? 2 : 1), -1, 0, null, "SEGMSTATUS", 0, null, null);

        smetaCSMSegmentCache.addInfo("RESP_MSSY", JCO.TYPE_CHAR, 32, 32 * (CcmsConnector.isBackendUnicode(_client) ? 2 : 1), -1, 0, null, "RESP_MSSY", 0, null, null);

        smetaCSMSegmentCache.addInfo("VERSION", JCO.TYPE_CHAR, 10, 10 * (CcmsConnector.isBackendUnicode(_client) ? 2 : 1), -1, 0, null, "VERSION", 0, null, null);

        smetaCSMSegmentCache.addInfo("CHG_USER", JCO.TYPE_CHAR, 12, 12 * (CcmsConnector.isBackendUnicode(_client) ? 2 : 1), -1, 0, null, "CHG_USER", 0, null, null);

        smetaCSMSegmentCache.addInfo("CHG_DATE", JCO.TYPE_DATE, 8, 8 * (CcmsConnector.isBackendUnicode(_client) ? 2 : 1), -1, 0, null, "CHG_DATE", 0, null, null);

        smetaCSMSegmentCache.addInfo("CHG_TIME", JCO.TYPE_TIME, 6, 6 * (CcmsConnector.isBackendUnicode(_client) ? 2 : 1), -1, 0, null, "CHG_TIME", 0, null, null);

        smetaCSMSegmentCache.addInfo("SEGSTATMST", JCO.TYPE_BCD, 8, 8 * (CcmsConnector.isBackendUnicode(_client) ? 2 : 1), -1, 0, null, "SEGSTATMST", 0, null, null);

        smetaCSMSegmentCache.addInfo("SEGSTATCNT", JCO.TYPE_INT, 10, 10 * (CcmsConnector.isBackendUnicode(_client) ? 2 : 1), -1, 0, null, "SEGSTATCNT", 0, null, null);

        smetaCSMSegmentCache.addInfo("SEGMSERVER", JCO.TYPE_CHAR, 20, 20 * (CcmsConnector.isBackendUnicode(_client) ? 2 : 1), -1, 0, null, "SEGMSERVER", 0, null, null);

        smetaCSMSegmentCache.addInfo("SEGMHOST", JCO.TYPE_CHAR, 32, 32 * (CcmsConnector.isBackendUnicode(_client) ? 2 : 1), -1, 0, null, "SEGMHOST", 0, null, null);

        smetaCSMSegmentCache.addInfo("RESERVE_C", JCO.TYPE_CHAR, 10, 10 * (CcmsConnector.isBackendUnicode(_client) ? 2 : 1), -1, 0, null, "RESERVE_C", 0, null, null);

        smetaCSMSegmentCache.addInfo("RESERVE_I", JCO.TYPE_INT, 10, 10 * (CcmsConnector.isBackendUnicode(_client) ? 2 : 1), -1, 0, null, "RESERVE_I", 0, null, null);

        smetaCSMSegmentCache.addInfo("CUSJ2EEDES", JCO.TYPE_CHAR, 32, 32 * (CcmsConnector.isBackendUnicode(_client) ? 2 : 1), -1, 0, null, "CUSJ2EEDES", 0, null, null);

        smetaCSMSegmentCache.addInfo("DSRDEST", JCO.TYPE_CHAR, 32, 32 * (CcmsConnector.isBackendUnicode(_client) ? 2 : 1), -1, 0, null, "DSRDEST", 0, null, null);

        return smetaCSMSegmentCache;
    }

    /** meta data structure for table CONTEXTS **/
    public JCO.MetaData setCSMCONTEXTCACHEMetaDataStructure() {
        // Builds the row layout of the CONTEXTS table, mostly with the same sizing rule as the
        // other row builders.
        JCO.MetaData smetaCSMContextCache = new JCO.MetaData("CSM_CONTEXT_CACHE");

        smetaCSMContextCache.addInfo("SYSID", JCO.TYPE_CHAR, 8, 8 * (CcmsConnector.isBackendUnicode(_client) ? 2 : 1), -1, 0, null, "SYSID", 0, null, null);

        smetaCSMContextCache.addInfo("CONTEXT", JCO.TYPE_CHAR, 40, 40 * (CcmsConnector.isBackendUnicode(_client) ? 2 : 1), -1, 0, null, "CONTEXT", 0, null, null);

        smetaCSMContextCache.addInfo("SEGMENT", JCO.TYPE_CHAR, 40, 40 * (CcmsConnector.isBackendUnicode(_client) ? 2 : 1), -1, 0, null, "SEGMENT", 0, null, null);

        smetaCSMContextCache.addInfo("CONTXTSTAT", JCO.TYPE_CHAR, 1, 1 * (CcmsConnector.isBackendUnicode(_client) ? 2 : 1), -1, 0, null, "CONTXTSTAT", 0, null, null);

        smetaCSMContextCache.addInfo("CTXCLASS", JCO.TYPE_CHAR, 40, 40 * (CcmsConnector.isBackendUnicode(_client) ? 2 : 1), -1, 0, null, "CTXCLASS", 0, null, null);

        smetaCSMContextCache.addInfo("CTXOWNER", JCO.TYPE_CHAR, 40, 40 * (CcmsConnector.isBackendUnicode(_client) ? 2 : 1), -1, 0, null, "CTXOWNER", 0, null, null);

        smetaCSMContextCache.addInfo("CTXCLIENT", JCO.TYPE_CHAR, 3, 3 * (CcmsConnector.isBackendUnicode(_client) ? 2 : 1), -1, 0, null, "CTXCLIENT", 0, null, null);

        smetaCSMContextCache.addInfo("CSMSYSID", JCO.TYPE_CHAR, 8, 8 * (CcmsConnector.isBackendUnicode(_client) ? 2 : 1), -1, 0, null, "CSMSYSID", 0, null, null);

        // This call uses a shorter addInfo form with no separate byte length argument, so
        // CONTXTTYPE's size does not depend on isBackendUnicode.
        smetaCSMContextCache.addInfo("CONTXTTYPE", JCO.TYPE_INT, 10, -1, 0, null, "CONTXTTYPE", 0, null, null);

        smetaCSMContextCache.addInfo("CHG_USER", JCO.TYPE_CHAR, 12, 12 * (CcmsConnector.isBackendUnicode(_client) ? 2 : 1), -1, 0, null, "CHG_USER", 0, null, null);

        smetaCSMContextCache.addInfo("CHG_DATE", JCO.TYPE_DATE, 8, 8 * (CcmsConnector.isBackendUnicode(_client) ? 2 : 1), -1, 0, null, "CHG_DATE", 0, null, null);

        smetaCSMContextCache.addInfo("CHG_TIME", JCO.TYPE_TIME, 6, 6 * (CcmsConnector.isBackendUnicode(_client) ? 2 : 1), -1, 0, null, "CHG_TIME", 0, null, null);

        smetaCSMContextCache.addInfo("CTX_SYSID", JCO.TYPE_CHAR, 8, 8 * (CcmsConnector.isBackendUnicode(_client) ? 2 : 1), -1, 0, null, "CTX_SYSID", 0, null, null);

        smetaCSMContextCache.addInfo("CTX_MCNAME", JCO.TYPE_CHAR, 40, 40 * (CcmsConnector.isBackendUnicode(_client) ? 2 : 1), -1, 0, null, "CTX_MCNAME", 0, null, null);

        smetaCSMContextCache.addInfo("CTX_NUMRNG", JCO.TYPE_CHAR, 3, 3 * (CcmsConnector.isBackendUnicode(_client) ? 2 : 1), -1, 0, null, "CTX_NUMRNG", 0, null, null);

        smetaCSMContextCache.addInfo("CTX_UID", JCO.TYPE_CHAR, 10, 10 * (CcmsConnector.isBackendUnicode(_client) ? 2 : 1), -1, 0, null, "CTX_UID", 0, null, null);

        smetaCSMContextCache.addInfo("CTX_CLAS", JCO.TYPE_CHAR, 3, 3 * (CcmsConnector.isBackendUnicode(_client) ? 2 : 1), -1, 0, null, "CTX_CLAS", 0, null, null);

        smetaCSMContextCache.addInfo("CTX_INDEX", JCO.TYPE_CHAR, 10, 10 * (CcmsConnector.isBackendUnicode(_client) ? 2 : 1), -1, 0, null, "CTX_INDEX", 0, null, null);

        smetaCSMContextCache.addInfo("CTX_EXTIDX", JCO.TYPE_CHAR, 10, 10 * (CcmsConnector.isBackendUnicode(_client) ? 2 : 1), -1, 0, null, "CTX_EXTIDX", 0, null, null);

        smetaCSMContextCache.addInfo("RESERVE_C", JCO.TYPE_CHAR, 10, 10 * (CcmsConnector.isBackendUnicode(_client) ? 2 : 1), -1, 0, null, "RESERVE_C", 0, null, null);

        // RESERVE_I uses the same shorter addInfo form as CONTXTTYPE, with no isBackendUnicode
        // factor.
        smetaCSMContextCache.addInfo("RESERVE_I", JCO.TYPE_INT, 10, -1, 0, null, "RESERVE_I", 0, null, null);

        return smetaCSMContextCache;
    }

    /**
     * Returns the output parameters for the context call: a single structure whose layout nests
     * the segment and context tables.
     */
    public JCO.ParameterList setRFCContextOutputFctParam() {
        // OUTPUT ////////////////////////////////////////////////////////////////////////////////////////////////////////////
        JCO.MetaData output_md = new JCO.MetaData("OUTPUT");

        // *STRUCTURE for Output parameter SYSTEM_CTX_AND_SEGMS
        JCO.MetaData smetaCSMSYSCS = setCSMSYSCSMetaDataStructure();

        // The whole nested layout, built by setCSMSYSCSMetaDataStructure, is fixed when this entry
        // is added, before the list is created.
        output_md.addInfo("SYSTEM_CTX_AND_SEGMS", JCO.TYPE_STRUCTURE, 144, 0, 0, 0, smetaCSMSYSCS);

        return JCO.createParameterList(output_md);
    }

}
