/*
 * Answers metadata requests by running fixed SQL queries against the System tables of the
 * connection's virtual database and returning the Results of each. Every query method asks the
 * connection for a new PreparedQuery, prepares one statement, binds any pattern or name parameters
 * and executes it. Any failure is wrapped in a MetadataAccessException that keeps the cause and
 * carries a per-method error code. The two entitlement methods work in two stages: a query first
 * collects the matching group or element names, then getEntitlements asks the connection for their
 * entitlements and flattens them into an in-memory result of String columns. The schema methods
 * skip SQL and fetch XML schema text from the connection using the current session ID.
 */
package com.brabelia.server.apiimpl;

import com.brabelia.api.exception.BrabeLiaComponentException;
import com.brabelia.api.exception.security.AuthorizationMgmtException;
import com.brabelia.api.exception.security.InvalidSessionException;
import com.brabelia.api.exception.server.MetadataAccessException;
import com.brabelia.api.server.Metadata;
import com.brabelia.api.server.PreparedQuery;
import com.brabelia.api.server.Results;
import com.brabelia.common.properties.TextManager;
import com.brabelia.platform.security.api.AuthorizationRealm;
import com.brabelia.platform.security.api.GranteeEntitlementEntry;
import com.brabelia.platform.security.api.BrabeLiaSessionID;
import com.brabelia.platform.security.api.UserEntitlementInfo;
import com.brabelia.query.processor.QueryResults;
import com.brabelia.query.sql.symbol.ElementSymbol;
import com.brabelia.server.serverapi.Request;
import com.brabelia.server.serverapi.Response;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * Holds only the connection, so separate calls share no query state; the lazily cached stringClass
 * is the only static state.
 */
final public class MetadataImpl implements Metadata {
	
	// Column names of the entitlement results
	private static String VDB_NAME = "VDBName"; //$NON-NLS-1$
	private static String VDB_VERSION = "VDBVersion"; 	 //$NON-NLS-1$
	/**
	 * Used only for element entitlements; group entitlement rows have no such column.
	 */
	private static String ELEMENT_NAME = "ElementName"; //$NON-NLS-1$
	/**
	 * Holds the value of userInfo.getGroupName() for both kinds of entitlement row.
	 */
	private static String GROUP_NAME = "GroupFullName"; 	 //$NON-NLS-1$
	private static String GRANTOR = "Grantor"; //$NON-NLS-1$
	private static String GRANTEE = "Grantee"; 	 //$NON-NLS-1$
	private static String PERMISSION = "Permission"; 	 //$NON-NLS-1$
	
/**
 * The server connection used to run the metadata queries.
 */
private BrabeLiaServerConnectionImpl connection;

/** Cached String class used as the type of the entitlement columns. */
static Class stringClass;

/**
 * Constructor for the internal implementation of the query metadata API.
 * @param connection a valid BrabeLiaServerConnectionImpl.
 */
public MetadataImpl(BrabeLiaServerConnectionImpl connection) {

    // Fails at construction, because every method below dereferences the connection without
    // checking it.
    if (connection == null) {            
        throw new IllegalArgumentException(TextManager.INSTANCE.getText("ERR.018.002.0015")); //$NON-NLS-1$
    }
            
    this.connection = connection;
}

/**
 * Returns one row per virtual database version, sorted by name and then version, so the versions
 * of one database are adjacent. It takes no filter.
 */
public Results getVirtualDatabases() throws MetadataAccessException {

	try {
	    PreparedQuery prepareQuery = connection.createPreparedQuery();
	    prepareQuery.prepare("SELECT Name, Version, Description, Status, CreatedBy, CreationDate, VersionedBy, VersionedDate, ModifiedBy, ModifiedDate FROM System.VirtualDatabases ORDER BY Name, Version"); //$NON-NLS-1$
        Results results = prepareQuery.execute(0);
		return results;

	} catch(Exception e) { 
		// Any exception from creating, preparing or executing the query is reported under this
		// method's own code, with the original exception kept as the cause.
		throw new MetadataAccessException(e, "ERR.018.002.0016", TextManager.INSTANCE.getText("ERR.018.002.0016")); //$NON-NLS-1$ //$NON-NLS-2$
	}
}

/**
 * Lists every model with its capability flags. Rows are sorted by model Name alone, so models from
 * different databases that share a name end up next to each other.
 */
public Results getModels() throws MetadataAccessException {

	try {
	    PreparedQuery prepareQuery = connection.createPreparedQuery();
        prepareQuery.prepare("SELECT VDBName, VDBVersion, Name, Version, Description, IsPhysical, SupportsSelectAll, SupportsWhereAll, SupportsDistinct, SupportsJoin, SupportsOuterJoin, SupportsAnd, SupportsOr, SupportsSetCriteria, SupportsTransactions, SupportsSubscriptions, SupportsOrderBy, SupportsGroupBy, SupportsAggregates FROM System.Models ORDER BY Name"); //$NON-NLS-1$
		Results results = prepareQuery.execute(0);
		return results;
	} catch(Exception e) { 
		throw new MetadataAccessException(e, "ERR.018.002.0017", TextManager.INSTANCE.getText("ERR.018.002.0017")); //$NON-NLS-1$ //$NON-NLS-2$
	}
}

/**
 * The pattern is an SQL LIKE pattern matched case-sensitively against FullName, unlike
 * getGroupEntitlements, which upper-cases both sides. A null pattern becomes "%", so
 * getGroups(null) returns every group.
 */
public Results getGroups(String groupPattern) throws MetadataAccessException {

	// Format pattern to avoid nulls
	groupPattern = formatPattern(groupPattern);

	try {
	    PreparedQuery prepareQuery = connection.createPreparedQuery();
        prepareQuery.prepare("SELECT VDBName, VDBVersion, FullName, Type, Description, IsPhysical, SupportsUpdates FROM System.Groups WHERE FullName LIKE ? ORDER BY VDBName, VDBVersion"); //$NON-NLS-1$
        // Parameter indexes count from 1 and bind in the order of the ? markers in the statement.
        prepareQuery.setValue(1, groupPattern);
		Results results = prepareQuery.execute(0);
		return results;
	} catch(Exception e) { 
		throw new MetadataAccessException(e, "ERR.018.002.0018", TextManager.INSTANCE.getText("ERR.018.002.0018")); //$NON-NLS-1$ //$NON-NLS-2$
	}
}

/**
 * Both patterns are LIKE patterns, and a null for either one matches everything in that position.
 * Rows are sorted by database, version and then column Position, which keeps each group's elements
 * in declared order.
 */
public Results getElements(String groupPattern, String elementPattern) throws MetadataAccessException {

	// Format patterns to avoid nulls
	groupPattern = formatPattern(groupPattern);
	elementPattern = formatPattern(elementPattern);

	try {
		PreparedQuery prepareQuery = connection.createPreparedQuery();
        // The fragments are joined with no separator of their own: the trailing comma after
        // JavaClass and the leading space before FROM keep the tokens apart, and dropping either
        // one would merge two names.
        prepareQuery.prepare("SELECT VDBName, VDBVersion, GroupFullName, Name, ElementLength, Scale, Radix, Description, DefaultValue, CharOctetLength, Position, Format, MinRange, MaxRange, JavaClass," + //$NON-NLS-1$
                             "NullType,IsLengthFixed, SupportsSelect, SearchType, SupportsSetCriteria, SupportsSubscriptions, SupportsUpdates, IsPhysical, Multiplicity, IsCaseSensitive" + //$NON-NLS-1$
                             " FROM System.Elements WHERE GroupFullName LIKE ? AND Name LIKE ? ORDER BY VDBName, VDBVersion, Position"); //$NON-NLS-1$
        prepareQuery.setValue(1, groupPattern);
        prepareQuery.setValue(2, elementPattern);
		Results results = prepareQuery.execute(0);
		return results;
	} catch(Exception e) { 
		throw new MetadataAccessException(e, "ERR.018.002.0019", TextManager.INSTANCE.getText("ERR.018.002.0019")); //$NON-NLS-1$ //$NON-NLS-2$
	}
}

/**
 * The group name is compared with = rather than LIKE, so it must be an exact full name; any
 * wildcard, including the "%" substituted for null, is matched literally.
 */
public Results getPrimaryKeys(String groupName) throws MetadataAccessException {
	
	// Format pattern to avoid null
	groupName = formatPattern(groupName);
	
	try {
	    PreparedQuery prepareQuery = connection.createPreparedQuery();
        // Sorting by KeyName and then Position keeps the columns of each multi-column key
        // consecutive and in key order.
        prepareQuery.prepare("SELECT VDBName, VDBVersion, GroupFullName, Name, Position, KeyName, KeyType FROM System.KeyElements WHERE KeyType = 'Primary' AND GroupFullName = ? ORDER BY VDBName, VDBVersion, KeyName, Position"); //$NON-NLS-1$
        prepareQuery.setValue(1, groupName);
		Results results = prepareQuery.execute(0);
		return results;
	} catch(Exception e) { 
		throw new MetadataAccessException(e, "ERR.018.002.0020", TextManager.INSTANCE.getText("ERR.018.002.0020")); //$NON-NLS-1$ //$NON-NLS-2$
	}
}

/**
 * Same query as getPrimaryKeys with KeyType 'Foreign', so it returns the group's foreign key
 * columns grouped by key name.
 */
public Results getForeignKeys(String groupName) throws MetadataAccessException {

	// Format pattern to avoid null
	groupName = formatPattern(groupName);
	
	try {
	    PreparedQuery prepareQuery = connection.createPreparedQuery();
        prepareQuery.prepare("SELECT VDBName, VDBVersion, GroupFullName, Name, Position, KeyName, KeyType FROM System.KeyElements WHERE KeyType = 'Foreign' AND GroupFullName = ? ORDER BY VDBName, VDBVersion, KeyName, Position"); //$NON-NLS-1$
        prepareQuery.setValue(1, groupName);
		Results results = prepareQuery.execute(0);
		return results;
	} catch(Exception e) { 
		throw new MetadataAccessException(e, "ERR.018.002.0021", TextManager.INSTANCE.getText("ERR.018.002.0021")); //$NON-NLS-1$ //$NON-NLS-2$
	}
}

/**
 * Returns the reference pairs in which the given group is on the primary key side, that is, the
 * foreign keys elsewhere that point at it. The statement has no ORDER BY, so row order is whatever
 * the server yields.
 */
public Results getExportedKeys(String primaryGroupName) throws MetadataAccessException {

	// Format pattern to avoid null
	primaryGroupName = formatPattern(primaryGroupName);
	
	try {
	    PreparedQuery prepareQuery = connection.createPreparedQuery();
        prepareQuery.prepare("SELECT VDBName, VDBVersion, PKGroupFullName, PKElementName, FKGroupFullName, FKElementName, FKPosition, FKKeyName, PKKeyName FROM System.ReferenceKeyElements WHERE PKKeyType = 'Primary' AND FKKeyType = 'Foreign' AND PKGroupFullName = ?"); //$NON-NLS-1$
        prepareQuery.setValue(1, primaryGroupName);
		Results results = prepareQuery.execute(0);
		return results;
	} catch(Exception e) { 
		throw new MetadataAccessException(e, "ERR.018.002.0022", TextManager.INSTANCE.getText("ERR.018.002.0022")); //$NON-NLS-1$ //$NON-NLS-2$
	}	
}

/**
 * Mirror of getExportedKeys: filters on FKGroupFullName, so it returns the primary keys that the
 * given group's foreign keys reference.
 */
public Results getImportedKeys(String foreignGroupName) throws MetadataAccessException {

	// Format pattern to avoid null
	foreignGroupName = formatPattern(foreignGroupName);
	
	try {
	    PreparedQuery prepareQuery = connection.createPreparedQuery();
        prepareQuery.prepare("SELECT VDBName, VDBVersion, PKGroupFullName, PKElementName, FKGroupFullName, FKElementName, FKPosition, FKKeyName, PKKeyName FROM System.ReferenceKeyElements WHERE PKKeyType = 'Primary' AND FKKeyType = 'Foreign' AND FKGroupFullName = ?"); //$NON-NLS-1$
        prepareQuery.setValue(1, foreignGroupName);
		Results results = prepareQuery.execute(0);
		return results;
	} catch(Exception e) { 
		throw new MetadataAccessException(e, "ERR.018.002.0023", TextManager.INSTANCE.getText("ERR.018.002.0023")); //$NON-NLS-1$ //$NON-NLS-2$
	}	
}

/**
 * Narrows the reference pairs to one exact primary group and one exact foreign group. Both names
 * are compared with =, so patterns are not expanded.
 */
public Results getCrossReferences(String primaryGroupName, String foreignGroupName) throws MetadataAccessException {

	// Format patterns to avoid nulls
	primaryGroupName = formatPattern(primaryGroupName);
	foreignGroupName = formatPattern(foreignGroupName);
	
	try {
	    PreparedQuery prepareQuery = connection.createPreparedQuery();
        prepareQuery.prepare("SELECT VDBName, VDBVersion, PKGroupFullName, PKElementName, FKGroupFullName, FKElementName, FKPosition, FKKeyName, PKKeyName FROM System.ReferenceKeyElements WHERE PKKeyType = 'Primary' AND FKKeyType = 'Foreign' AND PKGroupFullName = ? AND FKGroupFullName = ?"); //$NON-NLS-1$
        prepareQuery.setValue(1, primaryGroupName);
		// The second marker binds the foreign side, matching the order of the conditions in the
		// WHERE clause.
		prepareQuery.setValue(2, foreignGroupName);
		Results results = prepareQuery.execute(0);
		return results;
	} catch(Exception e) { 
		throw new MetadataAccessException(e, "ERR.018.002.0024", TextManager.INSTANCE.getText("ERR.018.002.0024")); //$NON-NLS-1$ //$NON-NLS-2$
	}	
}

/**
 * LIKE match on the procedure Name alone; a null pattern lists every procedure, sorted by name.
 */
public Results getProcedures(String procedurePattern) throws MetadataAccessException {

	// Format pattern to avoid null
	procedurePattern = formatPattern(procedurePattern);
	
	try {
	    PreparedQuery prepareQuery = connection.createPreparedQuery();
        prepareQuery.prepare("SELECT VDBName, VDBVersion, Name, Description, ReturnsResults, Type FROM System.Procedures WHERE Name LIKE ? ORDER BY Name"); //$NON-NLS-1$
        prepareQuery.setValue(1, procedurePattern);
		Results results = prepareQuery.execute(0);
		return results;
	} catch(Exception e) {
		throw new MetadataAccessException(e, "ERR.018.002.0025", TextManager.INSTANCE.getText("ERR.018.002.0025")); //$NON-NLS-1$ //$NON-NLS-2$
	}
}

/**
 * Both patterns are LIKE patterns over the procedure name and the parameter name. Type facts such
 * as precision and Java class come from DataTypeInfo rather than from the parameter rows.
 */
public Results getProcedureParameters(String procedureNamePattern, String parameterPattern) throws MetadataAccessException {

	// Format pattern to avoid null
	procedureNamePattern = formatPattern(procedureNamePattern);
	parameterPattern = formatPattern(parameterPattern);

	try {
		PreparedQuery prepareQuery = connection.createPreparedQuery();
        // The inner join on DataType = DT.Name drops any parameter whose data type has no
        // DataTypeInfo row. Sorting by Type before Position groups each procedure's parameters by
        // kind and then by declared position.
        prepareQuery.prepare("SELECT PARMS.VDBName, PARMS.VDBVersion, PARMS.ProcedureName, PARMS.Name, DT.Precision, DT.TypeLength, DT.Scale, DT.Radix, PARMS.Type, DT.NullType, DT.JavaClass, PARMS.Position FROM System.ProcedureParams AS PARMS, System.DataTypeInfo AS DT WHERE PARMS.DataType = DT.Name AND PARMS.ProcedureName LIKE ? AND PARMS.Name LIKE ? ORDER BY PARMS.VDBName, PARMS.VDBVersion, PARMS.ProcedureName, PARMS.Type, PARMS.Position"); //$NON-NLS-1$
        prepareQuery.setValue(1, procedureNamePattern);
        prepareQuery.setValue(2, parameterPattern);
		Results results = prepareQuery.execute(0);
		return results;
	} catch(Exception e) { 
		throw new MetadataAccessException(e, "ERR.018.002.0026", TextManager.INSTANCE.getText("ERR.018.002.0026")); //$NON-NLS-1$ //$NON-NLS-2$
	}
}

public Results getDataTypes() throws MetadataAccessException {

	try {
	    PreparedQuery prepareQuery = connection.createPreparedQuery();
		// The tab at the start of the last fragment is the only separator between IsSigned and
		// FROM.
		prepareQuery.prepare("SELECT VDBName, VDBVersion, Name, Description, IsStandard, TypeName, JavaClass, Scale, TypeLength, NullType, RuntimeType, BaseType, NativeType, " +  //$NON-NLS-1$
					  " MinRange, MaxRange, Precision, Radix, FixedPrecisionScale, SearchType, IsCaseSensitive, IsSigned"+	//$NON-NLS-1$
					  "\tFROM System.DataTypeInfo ORDER BY JavaClass"); //$NON-NLS-1$
		Results results = prepareQuery.execute(0);
		return results;
	} catch(Exception e) {
		throw new MetadataAccessException(e, "ERR.018.002.0027", TextManager.INSTANCE.getText("ERR.018.002.0027")); //$NON-NLS-1$ //$NON-NLS-2$
	}
}
	
/**
 * Lists user-defined types sorted by Name; as in getDataTypes, the tab before FROM separates it
 * from RuntimeType.
 */
public Results getUserDefinedDataTypes() throws MetadataAccessException {

	try {
	    PreparedQuery prepareQuery = connection.createPreparedQuery();
		prepareQuery.prepare("SELECT VDBName, VDBVersion, Name, Description, JavaClass, GroupFullName, RuntimeType"+ //$NON-NLS-1$
					  "\tFROM System.UserDefinedDataTypes ORDER BY Name"); //$NON-NLS-1$
		Results results = prepareQuery.execute(0);
		return results;
	} catch(Exception e) {
		throw new MetadataAccessException(e, "ERR.018.002.0028", TextManager.INSTANCE.getText("ERR.018.002.0028")); //$NON-NLS-1$ //$NON-NLS-2$
	}
}

/**
 * Works in two stages: it finds the full names of groups that match the pattern, then fetches the
 * entitlements for exactly those names. Matching ignores case, because both FullName and the
 * pattern are upper-cased. For example, "parts%" becomes "PARTS%" and matches a group named
 * "Parts.Supplier"; a null pattern becomes "%" and selects every group.
 */
public Results getGroupEntitlements(String groupPattern) throws MetadataAccessException {
    // Format pattern to avoid nulls
    groupPattern = formatPattern(groupPattern);

    // Get the actual groups for the given pattern
    Results results = null;

    try {
        PreparedQuery prepareQuery = connection.createPreparedQuery();
        prepareQuery.prepare("SELECT FullName FROM System.Groups WHERE UCASE(FullName) LIKE ?"); //$NON-NLS-1$
        prepareQuery.setValue(1, groupPattern.toUpperCase());
        results = prepareQuery.execute(0);
    }  catch(Exception e) {
        // A failure here reuses getGroups' error code, because this stage is a group lookup.
        throw new MetadataAccessException(e, "ERR.018.002.0018", TextManager.INSTANCE.getText("ERR.018.002.0018")); //$NON-NLS-1$ //$NON-NLS-2$
    }
    
    // The query selects only FullName, so each row contributes one name to the list handed to
    // getEntitlements.
    List groups = new ArrayList();
    try {
        while (results.next()) {
            groups.add(results.getValue(0));
        }
    } catch(Exception e) {
        // Failures while iterating the rows get a separate code, shared with
        // getElementEntitlements, so they can be told apart from failures to run the query.
        throw new MetadataAccessException(e, "ERR.018.002.0029", TextManager.INSTANCE.getText("ERR.018.002.0029")); //$NON-NLS-1$ //$NON-NLS-2$
    }
    return getEntitlements(groups, true);
}

/**
 * Same two stages as getGroupEntitlements, but matching ignores case on the short element Name
 * only, without regard to group. Elements that share a name in different groups each add a name,
 * and duplicates are not removed before the entitlement lookup.
 */
public Results getElementEntitlements(String elementPattern) throws MetadataAccessException {
    // Format patterns to avoid nulls
    elementPattern = formatPattern(elementPattern);

    // Get the actual elements for the given pattern
    Results results = null;

    try {
        PreparedQuery prepareQuery = connection.createPreparedQuery();
        prepareQuery.prepare("SELECT Name FROM System.Elements WHERE UCASE(Name) LIKE ?"); //$NON-NLS-1$
        prepareQuery.setValue(1, elementPattern.toUpperCase());
        results = prepareQuery.execute(0);
    }  catch(Exception e) {
        throw new MetadataAccessException(e, "ERR.018.002.0019", TextManager.INSTANCE.getText("ERR.018.002.0019")); //$NON-NLS-1$ //$NON-NLS-2$
    }
    
    List elements = new ArrayList();
    try {
        while (results.next()) {
            elements.add(results.getValue(0));
        }
    } catch(Exception e) {
        throw new MetadataAccessException(e, "ERR.018.002.0029", TextManager.INSTANCE.getText("ERR.018.002.0029")); //$NON-NLS-1$ //$NON-NLS-2$
    }
    return getEntitlements(elements, false);
}

/**
 * Asks the connection for entitlement info on the given names, then turns each allowed action into
 * one row of an in-memory result. The isGroup flag chooses both the connection call and whether
 * the ElementName column is present, and it must be the same flag passed to
 * getEntitlementsElements so that columns and row values line up.
 */
private Results getEntitlements(List names, boolean isGroup) throws MetadataAccessException {
    // The realm is scoped to the connection's current virtual database name and version; its third
    // argument is left null.
    AuthorizationRealm realm = new AuthorizationRealm(connection.getVirtualDatabaseName(), connection.getVirtualDatabaseVersion(), null);

    List entitlements = null;
    try {
        // The session ID of the connection's current session identifies the caller for the
        // entitlement lookup.
        BrabeLiaSessionID sessionID = (BrabeLiaSessionID)connection.getSession().getSessionID();
        
        if (isGroup) {
            entitlements = connection.getGroupEntitlements(sessionID, realm, names);
        } else {
            entitlements = connection.getElementEntitlements(sessionID, realm, names);
        }
        
    } catch(BrabeLiaComponentException e) {
        // Each kind of failure from the lookup maps to its own code, so callers can tell a
        // component failure, an authorization failure and an invalid session apart.
        throw new MetadataAccessException(e, "ERR.018.002.0030", TextManager.INSTANCE.getText("ERR.018.002.0030")); //$NON-NLS-1$ //$NON-NLS-2$
    } catch(AuthorizationMgmtException e) {
        throw new MetadataAccessException(e, "ERR.018.002.0031", TextManager.INSTANCE.getText("ERR.018.002.0031")); //$NON-NLS-1$ //$NON-NLS-2$
    } catch(com.brabelia.api.exception.security.InvalidSessionException e) {
        throw new MetadataAccessException(e, "ERR.018.002.0090", TextManager.INSTANCE.getText("ERR.018.002.0090")); //$NON-NLS-1$ //$NON-NLS-2$
    }
    
    // Group rows have 6 columns and element rows have 7, all typed as String.
    List fieldList = getEntitlementsElements(isGroup);
    
    QueryResults queryResults = new QueryResults(QueryResults.createColumnInfos(fieldList));
    Iterator entitlementIter = entitlements.iterator();
    // Each entitlement expands into one row per grantee per allowed action. For example, an
    // entitlement whose first grantee has two actions and whose second grantee has one yields 3
    // rows that repeat the same database, version and group values.
    while(entitlementIter.hasNext()) {
        UserEntitlementInfo userInfo = (UserEntitlementInfo)entitlementIter.next();
        
        Collection granteeInfo = userInfo.getGrantees();
        Iterator granteeIter = granteeInfo.iterator();
        while(granteeIter.hasNext()) {
            GranteeEntitlementEntry granteeEntry = (GranteeEntitlementEntry)granteeIter.next();
            String[] actions = granteeEntry.getAllowedActions();
            // A grantee with an empty action array contributes no rows.
            for (int i = 0; i < actions.length; i++) {
                List record = new ArrayList();
                record.add(userInfo.getVDBName());
                record.add(userInfo.getVDBVersion());
                record.add(userInfo.getGroupName());
                // The element name goes between the group name and the grantor, the same position
                // ElementName takes in getEntitlementsElements; adding it in any other place would
                // shift every later value into the wrong column.
                if (!isGroup) {
                    record.add(userInfo.getElementName());
                }
                record.add(granteeEntry.getGrantor());
                record.add(granteeEntry.getGrantee());
                record.add(actions[i]);
                queryResults.addRecord(record);
            }
        }
    }
    
    // A new empty Request is paired with the in-memory results so that the Response can be
    // presented through AllResultsImpl, the same Results type the query-based methods return.
    Request request = new Request();
    Response response = new Response(request, queryResults);
    
    // A QueryImpl on the same connection serves as the owning statement for the wrapped results.
    StatementImpl statementImpl = new QueryImpl(connection);
    AllResultsImpl results = new AllResultsImpl(statementImpl, response);
    return results;
}    

/**
 * Builds the column descriptions for entitlement results in the fixed order VDBName, VDBVersion,
 * GroupFullName, optionally ElementName, Grantor, Grantee and Permission. This order is the
 * contract with the record-building loop in getEntitlements.
 */
private List getEntitlementsElements(boolean isGroup) {
    List fieldList = new ArrayList();
    
    ElementSymbol element = new ElementSymbol(VDB_NAME);
    // The assignment inside the conditional loads String through classForName on first use and
    // stores it in the static field, so each later column reuses the cached class.
    element.setType((stringClass == null) ? (stringClass = classForName("java.lang.String")) : stringClass);    //$NON-NLS-1$
    fieldList.add(element);

    element = new ElementSymbol(VDB_VERSION);
    element.setType((stringClass == null) ? (stringClass = classForName("java.lang.String")) : stringClass);    //$NON-NLS-1$
    fieldList.add(element);

    element = new ElementSymbol(GROUP_NAME);
    element.setType((stringClass == null) ? (stringClass = classForName("java.lang.String")) : stringClass);    //$NON-NLS-1$
    fieldList.add(element);
    
    // ElementName is added only for element entitlements, matching the extra value added to each
    // record when isGroup is false.
    if (!isGroup) {
        element = new ElementSymbol(ELEMENT_NAME);
        element.setType((stringClass == null) ? (stringClass = classForName("java.lang.String")) : stringClass);    //$NON-NLS-1$
        fieldList.add(element);
    }
 
    element = new ElementSymbol(GRANTOR);
    element.setType((stringClass == null) ? (stringClass = classForName("java.lang.String")) : stringClass);    //$NON-NLS-1$
    fieldList.add(element);

    element = new ElementSymbol(GRANTEE);
    element.setType((stringClass == null) ? (stringClass = classForName("java.lang.String")) : stringClass);    //$NON-NLS-1$
    fieldList.add(element);

    element = new ElementSymbol(PERMISSION);
    element.setType((stringClass == null) ? (stringClass = classForName("java.lang.String")) : stringClass);    //$NON-NLS-1$
    fieldList.add(element);
    
    return fieldList;
}

/**
 * Obtain the XML schema, as a String, for the given Object name and type given the Session.
 * @param schemaName a fully qualified name for the Object for which to obtain it's schema String
 * @return a textual representation of the XML schema for the Object with the given name.
 */
public String getSchema (String schemaName) throws MetadataAccessException {
    // Delegates to the connection with the current session ID. Each of the three failure kinds is
    // reported under the same code, with the schema name and the cause's message as message
    // arguments.
    try {    
        BrabeLiaSessionID sessionID = (BrabeLiaSessionID)connection.getSession().getSessionID();
        return connection.getXMLSchema(sessionID, schemaName);
    } catch (BrabeLiaComponentException mce) {
        throw new MetadataAccessException(mce, "ERR.018.002.0032", TextManager.INSTANCE.getText("ERR.018.002.0032", new Object[] {schemaName, mce.getMessage()})); //$NON-NLS-1$ //$NON-NLS-2$        
    } catch (AuthorizationMgmtException ame) {
        throw new MetadataAccessException(ame, "ERR.018.002.0032", TextManager.INSTANCE.getText("ERR.018.002.0032", new Object[] {schemaName, ame.getMessage()})); //$NON-NLS-1$ //$NON-NLS-2$        
    } catch (InvalidSessionException ise) {
        throw new MetadataAccessException(ise, "ERR.018.002.0032", TextManager.INSTANCE.getText("ERR.018.002.0032", new Object[] {schemaName, ise.getMessage()})); //$NON-NLS-1$ //$NON-NLS-2$        
    }
}    

/**
 * Obtain a <code>List</code> of the XML Schema fragments, Strings, for the Document of a given name and type that comprise the document.
 * @param docName the name of the <code>DocumentNode</code> for which Schema fragments are sought
 * @return <code>List</code> of <code>String</code>s, each representing an XML Schema fragment, that comprise the complete Schema for the named document.
 * @throws <code>MetadataAccessException</code> if fetching the Schema fragments fails, is not authorized, or the current Session is invalid.
 */
public List getSchemas(String docName) throws MetadataAccessException {
    try {
        BrabeLiaSessionID sessionID = (BrabeLiaSessionID)connection.getSession().getSessionID();
        // The connection's return value is cast to List; the elements are returned as the
        // connection supplies them.
        return (List)connection.getXMLSchemas(sessionID, docName);
    } catch (BrabeLiaComponentException mce) {
        throw new MetadataAccessException(mce, "ERR.018.002.0032", TextManager.INSTANCE.getText("ERR.018.002.0032", new Object[] {docName, mce.getMessage()})); //$NON-NLS-1$ //$NON-NLS-2$        
    } catch (AuthorizationMgmtException ame) {
        throw new MetadataAccessException(ame, "ERR.018.002.0032", TextManager.INSTANCE.getText("ERR.018.002.0032", new Object[] {docName, ame.getMessage()})); //$NON-NLS-1$ //$NON-NLS-2$        
    } catch (InvalidSessionException ise) {
        throw new MetadataAccessException(ise, "ERR.018.002.0032", TextManager.INSTANCE.getText("ERR.018.002.0032", new Object[] {docName, ise.getMessage()})); //$NON-NLS-1$ //$NON-NLS-2$        
    }
}    

/**
 * Turns null into "%", which matches any string under LIKE; any non-null pattern is returned
 * unchanged.
 */
private static String formatPattern(String pattern) {
	if(pattern == null) {
		return new String("%"); //$NON-NLS-1$
	} else {
		return pattern;
	}
}

/**
 * Converts the checked ClassNotFoundException into an unchecked NoClassDefFoundError that keeps
 * the message, so callers such as getEntitlementsElements need no try block.
 */
static Class classForName(String className) {
    try {
        return Class.forName(className);
    } catch(ClassNotFoundException e) {
        throw new NoClassDefFoundError(e.getMessage());
    }
}

}
