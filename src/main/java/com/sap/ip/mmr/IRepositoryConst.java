package com.sap.ip.mmr;

/**
 * Runtime information for the repository implementation of use to all clients.
 */
public interface IRepositoryConst {
	
/** JNDI name of the M0 directory in the SAP AS Java servers */
public static final String NameDirectoryDefault = "SAPMMR";	
/** JNDI name of the BWMMR resource adapter */
public static final String NameDataSourceDefault = "SAP/BW_MMR";
/**
 * Layer numbers passed to the int layer parameters of IRepository, with 3 as the top layer.
 */
public static final int LAYER_3 = 3, LAYER_2 = 2, LAYER_1 = 1, LAYER_0 = 0;
/** Length of a mofId is defined in this value. */
public static final int MOFID_SIZE = 32;
public static final String IO_CHARSET_DEFAULT = "utf-8";

public static final String XMI_VERSION_SAP_PREFIX = "SAP_";
/**
 * Yields "SAP_1.0".
 */
public static final String XMI_VERSION_SAP_10 = XMI_VERSION_SAP_PREFIX + "1.0";
public static final String XMI_NO_NAMESPACES = "noNamespaces";
public static final String XMI_NO_ASSOCIATION_WITHOUT_REFERENCE = "noAssociationWithoutReference";

/**
 * Suffix appended to a mofId to mark its deletion entry.
 */
public static final String MOFID_SUFFIX_DELETION = "_D";

public static final String TAG_OPERATION_CODE_JAVA = "com.sap.ip.mmr.OperationCodeJava";
public static final String TAG_OPERATION_JAVA = "com.sap.ip.mmr.OperationJava";
public static final String TAG_IMPORT_STATEMENTS_JAVA = "com.sap.ip.mmr.ImportStatementsJava";
public static final String COMMENT_MMR = "//MMR";

public final static class SynchronizationMode
{
    public final static SynchronizationMode MODE_COPY = new SynchronizationMode(0);
    public final static SynchronizationMode MODE_COMPARE = new SynchronizationMode(1);
    public final static SynchronizationMode MODE_UPDATE = new SynchronizationMode(2);
    public final static SynchronizationMode MODE_SYNCHRONIZE = new SynchronizationMode(3);
    
    private int mode;

    private SynchronizationMode(int mode)
    {
        this.mode = mode;
    }
    
    public int getMode()
    {
        return this.mode;
    }

    /**
     * Case-insensitive, so "COPY" and "copy" both give MODE_COPY; any other text returns null, and
     * a null string throws NullPointerException.
     */
    public static SynchronizationMode getModeByString(String modeString)
    {
        SynchronizationMode mode = null;
        if(modeString.compareToIgnoreCase("copy")==0)
        {
            mode = MODE_COPY;
        }
        else if(modeString.compareToIgnoreCase("compare")==0)
        {
            mode = MODE_COMPARE;
        }
        else if(modeString.compareToIgnoreCase("update")==0)
        {
            mode = MODE_UPDATE;
        }
        else if(modeString.compareToIgnoreCase("synchronize")==0)
        {
            mode = MODE_SYNCHRONIZE;
        }
        return mode;
    }
}

/**
 * For ESR export: version of turned off - implementations must accept and avoid any optional elements  
 */	
public static final int TRANSPORT_MODE_DEFAULT = 0;
public static final int TRANSPORT_MODE_NO = 1;

public static final int DEPRECATED_NO = 0, DEPRECATED_FOR_CUSTOMER = 1, DEPRECATED_FOR_SAP = 2;

public static final String PACKAGE_BASE = "com.sap.ip.mmr";
/**
 * Gives "com/sap/ip/mmr".
 */
public static final String PACKAGE_BASE_AS_PATH = PACKAGE_BASE.replace('.','/');
public static final String PACKAGE_M2_LAYER_MODEL = "com.sap.ip.mmr.m2layer.model";
public static final String PACKAGE_M2_LAYER_MODEL_AS_PATH = PACKAGE_M2_LAYER_MODEL.replace('.','/');

/**
 * All search depth values less and equal 0 mean only retrieving/using the elements directly specified in the class QueryFilterElement
 */
public static final int SEARCH_DEPTH_0 = 0;
/**
 * Used as unlimited depth; counts above it cannot occur.
 */
public static final int SEARCH_DEPTH_INFINITY = Integer.MAX_VALUE;

/**
* character used to delimit a qualified name
* List.toString() will print a whitespace following the delimiter, which
* confuses the qualified names and the 'imports' statements in
* com.sap.br.core.mm.M2calculated
*/
public static final char M2PackageDelimiter = '.';

public static final String SUFFIX_JAR = ".jar";
public static final String SUFFIX_SDA = ".sda";


}
