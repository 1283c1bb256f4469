/*
 * Adapts the runtime metadata of one virtual database (VDB) to the QueryMetadataInterface used by
 * the query engine. Each instance resolves a VirtualDatabaseID once, at construction, from a name
 * and version, a session token, a known ID or a Request. It then caches that VDB's
 * VirtualDatabaseMetadata, and every query method reads from it. The methods take and return
 * untyped Object IDs, which they test or cast to ElementID, GroupID, ModelID, KeyID or MetadataID
 * before calling the metadata object. Catalog failures are mostly rethrown as
 * QueryMetadataException for missing names, wrong argument types or unusable stored content, and
 * as BrabeLiaComponentException for other catalog errors. Each message comes from a key resolved
 * through TextManager.
 */
package com.brabelia.server.metadata;

import com.brabelia.api.exception.BrabeLiaComponentException;
import com.brabelia.api.exception.query.PlanConversionException;
import com.brabelia.api.exception.query.QueryMetadataException;
import com.brabelia.common.properties.TextManager;
import com.brabelia.common.types.DataTypeManager;
import com.brabelia.common.util.ArgCheck;
import com.brabelia.common.util.StringUtil;
import com.brabelia.metadata.runtime.RuntimeMetadataCatalog;
import com.brabelia.metadata.runtime.api.DataType;
import com.brabelia.metadata.runtime.api.DataTypeElement;
import com.brabelia.metadata.runtime.api.Element;
import com.brabelia.metadata.runtime.api.ElementID;
import com.brabelia.metadata.runtime.api.Group;
import com.brabelia.metadata.runtime.api.GroupID;
import com.brabelia.metadata.runtime.api.Key;
import com.brabelia.metadata.runtime.api.KeyID;
import com.brabelia.metadata.runtime.api.MetadataID;
import com.brabelia.metadata.runtime.api.MetadataLoadingContext;
import com.brabelia.metadata.runtime.api.Model;
import com.brabelia.metadata.runtime.api.ModelID;
import com.brabelia.metadata.runtime.api.Procedure;
import com.brabelia.metadata.runtime.api.ProcedureID;
import com.brabelia.metadata.runtime.api.ProcedureParameter;
import com.brabelia.metadata.runtime.api.VirtualDatabaseID;
import com.brabelia.metadata.runtime.api.VirtualDatabaseMetadata;
import com.brabelia.metadata.runtime.exception.NoMetadataIDExistException;
import com.brabelia.metadata.runtime.exception.VirtualDatabaseDoesNotExistException;
import com.brabelia.metadata.runtime.exception.VirtualDatabaseException;
import com.brabelia.metadata.runtime.model.BasicMetadataLoadingContext;
import com.brabelia.platform.security.api.SessionToken;
import com.brabelia.query.mapping.relational.QueryNode;
import com.brabelia.query.mapping.relational.QueryTreeConverter;
import com.brabelia.query.mapping.xml.MappingLoader;
import com.brabelia.query.mapping.xml.MappingNode;
import com.brabelia.query.metadata.QueryMetadataInterface;
import com.brabelia.query.metadata.StoredProcedureInfo;
import com.brabelia.query.metadata.TempMetadataID;
import com.brabelia.query.sql.lang.SPParameter;
import com.brabelia.query.sql.symbol.ElementSymbol;
import com.brabelia.query.sql.symbol.GroupSymbol;
import com.brabelia.query.sql.symbol.Symbol;
import com.brabelia.server.serverapi.Request;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;

/**
 * Implements QueryMetadataInterface as a facade on top of the runtime metadata of a virtual database.
 */
public class RuntimeMetadataFacade implements QueryMetadataInterface {
	
	/**
	 * Identifies the VDB this facade serves. Each constructor sets it once, and
	 * getVirtualDatabaseID and getVirtualDatabaseName only read it.
	 */
	private VirtualDatabaseID virtualDatabaseID;
	/**
	 * The metadata fetched from RuntimeMetadataCatalog at construction. Almost every lookup below
	 * calls into this object, so a constructor that returns normally has always assigned it.
	 */
	private VirtualDatabaseMetadata metadata;
	/**
	 * Lazily cached Class for java.sql.ResultSet. It is filled the first time
	 * getStoredProcedureInfoForProcedure meets a result-set parameter, and it is static, so every
	 * instance reuses it after that.
	 */
	static Class resultSetClass;
		
	/**
	 * Takes the VDB name and version from the session and defers all lookup and error handling to
	 * the name and version constructor. A null version from the token selects the error messages
	 * that leave out the version.
	 */
	public RuntimeMetadataFacade(SessionToken session) 
		throws QueryMetadataException,
		BrabeLiaComponentException {
		// product info 0 is the VDB name, 1 the VDB version
		this(session.getProductInfo(0),
			session.getProductInfo(1));
		
	}
		
	/**
	 * Constructor for RuntimeMetadataFacade.
	 */
	public RuntimeMetadataFacade(String vdbName, String vdbVersion) 
		throws QueryMetadataException,
		BrabeLiaComponentException {
		// Lookup happens in two steps: the name and version pair becomes an ID, then the full
		// metadata is fetched by that ID. If either step throws, no instance is produced.
		super();
		// look up vdb id using vdb name and vdb version
		try {
			// The ID is assigned before the metadata fetch. A failed fetch still throws out of the
			// constructor, so callers never see an instance that has an ID but no metadata.
			virtualDatabaseID = RuntimeMetadataCatalog.getVirtualDatabaseID(vdbName, vdbVersion);
			// once we have a vdb id, we can look up the whole vdb its metadata
			metadata = 
				RuntimeMetadataCatalog.getVirtualDatabaseMetadata(virtualDatabaseID);
		}catch(VirtualDatabaseDoesNotExistException vddne){
			// A VDB that does not exist becomes a QueryMetadataException. Key 0001 is used when no
			// version was supplied and key 0002 when one was, so the message names exactly what
			// was asked for.
			if (vdbVersion == null) {
				throw new QueryMetadataException(vddne, "ERR.018.004.0001", TextManager.INSTANCE.getText("ERR.018.004.0001", vdbName)); //$NON-NLS-1$ //$NON-NLS-2$
			}
			throw new QueryMetadataException(vddne, "ERR.018.004.0002", TextManager.INSTANCE.getText("ERR.018.004.0002", vdbName, vdbVersion)); //$NON-NLS-1$
		}catch(VirtualDatabaseException mce){
			// Any other catalog failure is reported as a component error rather than a metadata
			// error, again choosing a message with or without the version.
			if (vdbVersion == null) {
				throw new BrabeLiaComponentException(mce, "ERR.018.004.0003", TextManager.INSTANCE.getText("ERR.018.004.0003", vdbName)); //$NON-NLS-1$
			}
			throw new BrabeLiaComponentException(mce, "ERR.018.004.0004", TextManager.INSTANCE.getText("ERR.018.004.0004", vdbName, vdbVersion)); //$NON-NLS-1$
		}
	}		
	
	/**
	 * Used when the ID is already known, for example by lookupWithRequest. It skips the name
	 * lookup and fetches the metadata directly, and its error messages take the name and version
	 * from the ID itself.
	 */
	public RuntimeMetadataFacade(VirtualDatabaseID vdbID) 
	throws QueryMetadataException,
			BrabeLiaComponentException {
		super();
		try {
			// Storing the ID first keeps the field set even on the failure path, but the exception
			// means the object is never handed out.
			this.virtualDatabaseID = vdbID;
			// once we have a vdb id, we can look up the whole vdb its metadata
			this.metadata = 
				RuntimeMetadataCatalog.getVirtualDatabaseMetadata(virtualDatabaseID);
		}catch(VirtualDatabaseDoesNotExistException vddne){
			// Mirrors the name and version constructor: a missing VDB is a metadata error, other
			// failures are component errors, and the key depends on whether the ID has a version.
			if (vdbID.getVersion() == null) {
				throw new QueryMetadataException(vddne, "ERR.018.004.0001", TextManager.INSTANCE.getText("ERR.018.004.0001", vdbID.getName())); //$NON-NLS-1$ //$NON-NLS-2$
			}
			throw new QueryMetadataException(vddne, "ERR.018.004.0002", TextManager.INSTANCE.getText("ERR.018.004.0002", vdbID.getName(), vdbID.getVersion())); //$NON-NLS-1$
		}catch(VirtualDatabaseException mce){
			if (vdbID.getVersion() == null) {
				throw new BrabeLiaComponentException(mce, "ERR.018.004.0003", TextManager.INSTANCE.getText("ERR.018.004.0003", vdbID.getName()));  //$NON-NLS-1$//$NON-NLS-2$
			}
			throw new BrabeLiaComponentException(mce, "ERR.018.004.0004", TextManager.INSTANCE.getText("ERR.018.004.0004", vdbID.getName(), vdbID.getVersion())); //$NON-NLS-1$ //$NON-NLS-2$
		}
	}


	/**
	 * Prefers the VDB ID already stored on the request. Only when that ID is absent does it
	 * resolve one from the session token's product info and store it back with
	 * setVirtualDatabaseID. Later lookups for the same request then skip the name resolution. A
	 * request with neither an ID nor a token fails with key 0005, naming the request ID.
	 */
	public static RuntimeMetadataFacade lookupWithRequest(Request request)
			throws QueryMetadataException,
				   BrabeLiaComponentException {
		
		VirtualDatabaseID vdbID = request.getVirtualDatabaseID();
		if (vdbID == null) {
			SessionToken token = request.getSessionToken();
			if (token == null) {
				throw new QueryMetadataException("ERR.018.004.0005", TextManager.INSTANCE.getText("ERR.018.004.0005", request.getRequestID())); //$NON-NLS-1$ //$NON-NLS-2$
			}
			// product info 0 is the VDB name, 1 the VDB version
			String vdbName = token.getProductInfo(0);
			// Like the session constructor, a null version here changes only which error message
			// is chosen.
			String vdbVersion = token.getProductInfo(1);
			// look up vdb id using vdb name and vdb version
			try {
				vdbID = RuntimeMetadataCatalog.getVirtualDatabaseID(vdbName, vdbVersion);
				// The ID is stored on the request before the metadata is fetched by the
				// constructor below. If that fetch later fails, the request still keeps the
				// resolved ID.
				request.setVirtualDatabaseID(vdbID);
			}catch(VirtualDatabaseDoesNotExistException vddne){
				if (vdbVersion == null) {
					throw new QueryMetadataException(vddne, "ERR.018.004.0001", TextManager.INSTANCE.getText("ERR.018.004.0001", vdbName)); //$NON-NLS-1$ //$NON-NLS-2$
				}
				throw new QueryMetadataException(vddne, "ERR.018.004.0002", TextManager.INSTANCE.getText("ERR.018.004.0002", vdbName, vdbVersion)); //$NON-NLS-1$
			}catch(VirtualDatabaseException mce){
				if (vdbVersion == null) {
					throw new BrabeLiaComponentException(mce, "ERR.018.004.0003", TextManager.INSTANCE.getText("ERR.018.004.0003", vdbName)); //$NON-NLS-1$ //$NON-NLS-2$
				}
				throw new BrabeLiaComponentException(mce, "ERR.018.004.0004", TextManager.INSTANCE.getText("ERR.018.004.0004", vdbName, vdbVersion)); //$NON-NLS-1$
			}
		}
		
		// Every path ends with the ID-based constructor, which performs the metadata fetch and can
		// still throw.
		return new RuntimeMetadataFacade(vdbID);
	}
	
	public VirtualDatabaseID getVirtualDatabaseID(){
		return this.virtualDatabaseID;
	}


	/** 
	 * @see com.brabelia.query.metadata.QueryMetadataInterface#getDefaultValue(java.lang.String)
	 */
	public Object getDefaultValue(String elementName)
		throws BrabeLiaComponentException, QueryMetadataException {
			
		// Resolves the name through getElementID, which already throws for a null or unknown name.
		// This extra check covers an ID returned as null without an exception.
		Object metadataID = getElementID(elementName);
		if (metadataID == null) {
			throw new QueryMetadataException("ERR.018.004.0006", TextManager.INSTANCE.getText("ERR.018.004.0006", elementName)); //$NON-NLS-1$ //$NON-NLS-2$
		}

		// Only an ElementID can be looked up as an element here. Any other ID type is rejected
		// with its class name in the message.
		if (metadataID instanceof ElementID) {

			try {
				Element element = metadata.getElement( (ElementID) metadataID);
				// The element's default value is returned as is, so a null default reaches the
				// caller as null rather than as an error.
				return element.getDefaultValue();
			} catch (VirtualDatabaseException mce) {
				throw new BrabeLiaComponentException(mce, "ERR.018.004.0007", TextManager.INSTANCE.getText("ERR.018.004.0007", metadataID)); //$NON-NLS-1$ //$NON-NLS-2$
			}
		} else {
			throw new QueryMetadataException("ERR.018.004.0008", TextManager.INSTANCE.getText("ERR.018.004.0008", metadataID.getClass().getName())); //$NON-NLS-1$ //$NON-NLS-2$
		}
	}

	/** 
	 * @see com.brabelia.query.metadata.QueryMetadataInterface#getElementID(java.lang.String)
	 */
	public Object getElementID(String elementName)
		throws BrabeLiaComponentException, QueryMetadataException {
		// A null name is rejected before the catalog is asked. An unknown name, signalled by
		// NoMetadataIDExistException, becomes a QueryMetadataException (key 0010). Any other
		// catalog error becomes a component exception (key 0011), so callers can tell "not found"
		// from "lookup failed".
		if ( elementName == null ) {
			throw new QueryMetadataException("ERR.018.004.0009", TextManager.INSTANCE.getText("ERR.018.004.0009")); //$NON-NLS-1$ //$NON-NLS-2$
		}
		
		Object elementID = null;
		try {
			// The ID is returned as an untyped Object. Other methods in this class expect it to be
			// an ElementID when it is passed back in.
			elementID = metadata.getElementID(elementName);
		} catch (NoMetadataIDExistException nmiee) {
			throw new QueryMetadataException(nmiee, "ERR.018.004.0010", TextManager.INSTANCE.getText("ERR.018.004.0010", elementName)); //$NON-NLS-1$ //$NON-NLS-2$
		} catch (VirtualDatabaseException mce) {
			throw new BrabeLiaComponentException(mce, "ERR.018.004.0011", TextManager.INSTANCE.getText("ERR.018.004.0011", elementName)); //$NON-NLS-1$ //$NON-NLS-2$
		}
		return elementID;
	}

	/** 
	 * @see com.brabelia.query.metadata.QueryMetadataInterface#getGroupID(java.lang.String)
	 */
	public Object getGroupID(String groupName)
		throws BrabeLiaComponentException, QueryMetadataException {
		
		// Same pattern as getElementID, applied to groups: null names are rejected, an unknown
		// name is a metadata error, and other failures are component errors.
		if ( groupName == null ) {
			throw new QueryMetadataException("ERR.018.004.0012", TextManager.INSTANCE.getText("ERR.018.004.0012")); //$NON-NLS-1$ //$NON-NLS-2$
		}	

		Object groupID = null;
		try {
			groupID = metadata.getGroupID(groupName);
		} catch (NoMetadataIDExistException nmiee) {
			throw new QueryMetadataException(nmiee, "ERR.018.004.0013", TextManager.INSTANCE.getText("ERR.018.004.0013", groupName)); //$NON-NLS-1$ //$NON-NLS-2$
		} catch (VirtualDatabaseException mce) {
			throw new BrabeLiaComponentException(mce, "ERR.018.004.0014", TextManager.INSTANCE.getText("ERR.018.004.0014", groupName)); //$NON-NLS-1$ //$NON-NLS-2$
		}
		return groupID;
	}

	/** 
	 * @see com.brabelia.query.metadata.QueryMetadataInterface#getGroupsForPartialName(java.lang.String)
	 */
	public Collection getGroupsForPartialName(String partialGroupName)
		throws BrabeLiaComponentException, QueryMetadataException {
			
		// A null partial name reuses the same message key as a null group name in getGroupID.
		if ( partialGroupName == null ) {
			throw new QueryMetadataException("ERR.018.004.0012", TextManager.INSTANCE.getText("ERR.018.004.0012")); //$NON-NLS-1$ //$NON-NLS-2$
		}	

		Collection groupNames = null;
		try {
			// The catalog supplies candidate full names for the partial name. The loop below
			// filters them again by suffix and by model visibility.
			groupNames = metadata.getGroupNames(partialGroupName);
		} catch (VirtualDatabaseException mce) {
			throw new BrabeLiaComponentException(mce, "ERR.018.004.0015", TextManager.INSTANCE.getText("ERR.018.004.0015", partialGroupName)); //$NON-NLS-1$ //$NON-NLS-2$
		}
		
		//now keep only the matching groups whose model is not private
		Collection correctGroups = new ArrayList();		
        Iterator groupIter = groupNames.iterator();
        while (groupIter.hasNext()) {
			String groupName = (String)groupIter.next();   
			// The partial name must follow a dot, and the match ignores case. For partial name
			// "orders", the group "Sales.Orders" ends with ".orders" and matches.
			// "Sales.BackOrders" does not match, because the character before "orders" is a 'k',
			// not a dot. The suffix string is rebuilt on each pass but never changes.
			String qualifiedPartialPart = new StringBuffer().append(".").append(partialGroupName).toString(); //$NON-NLS-1$
		    if (groupName.toLowerCase().endsWith(qualifiedPartialPart.toLowerCase())) {
			   // The model name is the text before the first non-escaped dot, so "Sales.Orders"
			   // gives model "Sales". The model is then looked up by name and then by ID.
			   int dotIndex = StringUtil.indexOfNonEscapedChar(groupName, '.');
			   String modelName = groupName.substring(0, dotIndex);
			   try {
				   // Each matching group costs a model lookup. A failure to read any one model
				   // aborts the whole call with a component exception instead of skipping that
				   // group.
				   Model model = metadata.getModel(metadata.getModelID(modelName));
				   // visibility 2 is private
				   if (model.getVisibility() == 2) {
					   continue;
				   }
			   } catch (VirtualDatabaseException mce) {
				   throw new BrabeLiaComponentException(mce, "ERR.018.004.0026", TextManager.INSTANCE.getText("ERR.018.004.0026", modelName)); //$NON-NLS-1$ //$NON-NLS-2$
			   }
			   // Only groups that pass both the suffix test and the visibility test are kept.
			   correctGroups.add(groupName);
		    }
	    }
	    // The result is a new list, empty when nothing matches, in the order the catalog's
	    // collection iterates.
	    return correctGroups;
	}

	/**
	 * Passes the pattern straight to the catalog so matching groups are loaded. Unlike the lookup
	 * methods, a catalog failure here is reported as QueryMetadataException rather than a
	 * component exception.
	 */
	public void loadMetadataForGroup(String groupPattern)
		throws BrabeLiaComponentException, QueryMetadataException {
		     
		try{
		   metadata.loadGroupsWithPattern(groupPattern);
		}catch(VirtualDatabaseException mce){
			throw new QueryMetadataException(mce, "ERR.018.004.0016", TextManager.INSTANCE.getText("ERR.018.004.0016",groupPattern)); //$NON-NLS-1$ //$NON-NLS-2$
		}   

	}

	/**
     * @see com.brabelia.query.metadata.QueryMetadataInterface#loadRelatedForGroups(com.brabelia.metadata.runtime.api.GroupID, boolean)
     */
    public void loadRelatedForGroups(GroupID groupID, boolean importedGroups) throws BrabeLiaComponentException, QueryMetadataException {
        // Finds groups linked to the given group through foreign keys and asks the catalog to load
        // each one. When importedGroups is true it follows this group's foreign keys outward to
        // the groups they reference. When false it finds groups in the same model whose foreign
        // keys point at this group.
        try {            
            // 1. iterate through all Key metadata objects in the group (these are referencedKey)
            // 2. for each referecned key, get the group that it belong to (this is primarykey belongto group and tables related to it)
            
            // OR
            
            // 1. iterate through all Keys in the model (these are referencing keys)
            // 2. for each referencing key, get the group the key belongs to (this is the fk belongto a group (contains the pk))
            // 3. for each referencing key, get the referenced key which is the primarykey
            // 4. get the group that contains the pk (this is the pk belongto a group)

            // Meta ID's are null or valid
            if (groupID == null) { 
                // A null group ID is a silent no-op rather than an error.
                return;
            }
            
            // A HashSet holds the related IDs, so a group reached through several keys is loaded
            // only once.
            Collection refGroupIDs = new HashSet();

            // Imported direction, with an example: if Orders has a foreign key whose referenced
            // key belongs to Customers, calling this for Orders with true adds the Customers group
            // ID.
            if (importedGroups) { // get referenced groups
                // get the key metadata objects (these are referenced keys)
                Iterator iter = metadata.getKeysInGroup(groupID).iterator();
                while (iter.hasNext()) {
                    Key key = (Key) iter.next();
                    // Only foreign keys contribute. Primary, unique and other keys in the group
                    // are skipped.
                    if (key.isForeignKey()) { // these are referencend keys
                        KeyID refKeyID = (KeyID)key.getReferencedKey();
                        // A foreign key with no referenced key, or a referenced key with no group,
                        // adds nothing.
                        if (refKeyID != null) {
                            GroupID referencedGroupID = refKeyID.getGroupID();
                            if (referencedGroupID != null) {
                                refGroupIDs.add(referencedGroupID);
                            }
                        }
                    }
                }
            } else { // get referencing groups
                // get the model id for the group
                ModelID modelID = groupID.getModelID();
                // get the keys for the model
                Iterator iter = metadata.getKeysInModel(modelID).iterator();
                // Referencing direction: every key in this group's model is scanned. Groups in
                // other models that refer to this group are therefore never found.
                while (iter.hasNext()) {
                    Key key = (Key) iter.next();
                    if (key.isForeignKey()) { // thses are referencing key
                        KeyID refKeyID = (KeyID)key.getReferencedKey();
                        if (refKeyID != null) { 
                            // for each referencing key get the referenced key, its group and check if group == group                            
                            GroupID potentialGroupID = refKeyID.getGroupID();
                            // Keeps a foreign key only when its referenced key's group equals this
                            // group. Example: when this group is Customers, a key on Orders that
                            // references a Customers key qualifies.
                            if (potentialGroupID != null && potentialGroupID.equals(groupID)) { // reference to pk's group is this group!
                                // the referencing key is the fk of the fk.groupID, we need that group ID here
                                KeyID keyID = (KeyID) key.getID();
                                if (keyID != null) {
                                    GroupID referencedGroupID = keyID.getGroupID();
                                    if (referencedGroupID != null) {
                                        refGroupIDs.add(referencedGroupID);
                                    }
                                }
                            }
                        }
                    }
                }
            } 
            // now that all the group id's are collected we need to load them
            Iterator iter = refGroupIDs.iterator();
            // Loading happens only after collection has finished. A failure part way leaves the
            // earlier groups loaded and skips the rest.
            while (iter.hasNext()) {
                GroupID referencedGroupID = (GroupID) iter.next();
                // A null context makes loadGroup create a new BasicMetadataLoadingContext, so no
                // context is shared between these loads.
                this.loadGroup(referencedGroupID, null);
            }
        }catch(VirtualDatabaseException mce){
            // groupID cannot be null here because the null case returned before any catalog call.
            throw new QueryMetadataException(mce, "ERR.018.004.0070", TextManager.INSTANCE.getText("ERR.018.004.0070",groupID.getFullName())); //$NON-NLS-1$ //$NON-NLS-2$
        }   
    }

    /**
     * @see com.brabelia.query.metadata.QueryMetadataInterface#isGroupLoaded(com.brabelia.metadata.runtime.api.GroupID)
     */
    public boolean isGroupLoaded(GroupID groupID) throws BrabeLiaComponentException, QueryMetadataException {
        // ArgCheck rejects a null ID before the catalog is asked. A catalog failure becomes
        // QueryMetadataException with the group's full name.
        ArgCheck.isNotNull(groupID);
        try {
            return this.metadata.isGroupLoaded(groupID);
        } catch (VirtualDatabaseException e) {
            throw new QueryMetadataException(e,"ERR.018.004.0072", TextManager.INSTANCE.getText("ERR.018.004.0072", groupID.getFullName())); //$NON-NLS-1$ //$NON-NLS-2$
        }         
    }
    
    /**
     * Also called by loadRelatedForGroups with a null context. A null context is replaced by a new
     * BasicMetadataLoadingContext, so the catalog always receives one.
     */
    public void loadGroup(GroupID groupID, MetadataLoadingContext loadingContext) throws BrabeLiaComponentException, QueryMetadataException {
        ArgCheck.isNotNull(groupID);
        if (loadingContext == null) {
            loadingContext = new BasicMetadataLoadingContext();
        }
        try {
            this.metadata.loadGroup(groupID, loadingContext);
        } catch (VirtualDatabaseException e) {
            throw new QueryMetadataException(e,"ERR.018.004.0071", TextManager.INSTANCE.getText("ERR.018.004.0071", groupID.getFullName())); //$NON-NLS-1$ //$NON-NLS-2$
        }    
    }

    /**
     * @see com.brabelia.query.metadata.QueryMetadataInterface#unLoadGroup(com.brabelia.metadata.runtime.api.GroupID)
     */
    public void unLoadGroup(GroupID groupID) throws BrabeLiaComponentException, QueryMetadataException {
        // Counterpart of loadGroup. The ID must be non-null, and a catalog failure becomes
        // QueryMetadataException with key 0073.
        ArgCheck.isNotNull(groupID);
        try {
            this.metadata.unloadGroup(groupID);
        } catch (VirtualDatabaseException e) {
            throw new QueryMetadataException(e,"ERR.018.004.0073", TextManager.INSTANCE.getText("ERR.018.004.0073", groupID.getFullName())); //$NON-NLS-1$ //$NON-NLS-2$
        }    
    }


	/** 
	 * @see com.brabelia.query.metadata.QueryMetadataInterface#getXMLSchemas(java.lang.String)
	 */
	public Collection getXMLSchemas(String documentName)
		throws BrabeLiaComponentException, QueryMetadataException {
		// Resolves a document name to its group and returns that group's XML schema collection. A
		// null name is rejected first.
		if ( documentName == null ) {
			throw new QueryMetadataException("ERR.018.004.0017", TextManager.INSTANCE.getText("ERR.018.004.0017")); //$NON-NLS-1$ //$NON-NLS-2$
		}			
		
		GroupID groupID = null;
		Group group = null;
		try {
			// An unknown document name surfaces here as NoMetadataIDExistException and becomes a
			// QueryMetadataException. Failures while reading the group become component
			// exceptions.
			groupID = metadata.getGroupID(documentName);
			group =  metadata.getGroup(groupID);
			return group.getXMLSchemas();
		} catch (NoMetadataIDExistException nmiee) {
			throw new QueryMetadataException(nmiee, "ERR.018.004.0018", TextManager.INSTANCE.getText("ERR.018.004.0018", documentName)); //$NON-NLS-1$ //$NON-NLS-2$
		} catch (VirtualDatabaseException mce){
			throw new BrabeLiaComponentException(mce, "ERR.018.004.0019", TextManager.INSTANCE.getText("ERR.018.004.0019", groupID)); //$NON-NLS-1$ //$NON-NLS-2$
		}
	}

	/**
	 * @see com.brabelia.query.metadata.QueryMetadataInterface#getGroupIDForElementID(java.lang.Object)
	 */
	public Object getGroupIDForElementID(Object elementID)
		throws QueryMetadataException {
		   
		// Needs no catalog call: the group ID is read from the ElementID itself, and any other ID
		// type is rejected with its class name.
		if ( elementID == null ) {
			throw new QueryMetadataException("ERR.018.004.0020", TextManager.INSTANCE.getText("ERR.018.004.0020")); //$NON-NLS-1$ //$NON-NLS-2$
		}			

		Object groupID = null;
		if ( elementID instanceof ElementID ) {
			groupID = ((ElementID)elementID).getGroupID();
		} else {
			throw new QueryMetadataException("ERR.018.004.0008", TextManager.INSTANCE.getText("ERR.018.004.0008", elementID.getClass().getName())); //$NON-NLS-1$ //$NON-NLS-2$
		}
		return groupID;
	}

	/**
	 * @see com.brabelia.query.metadata.QueryMetadataInterface#getElementIDsInGroupID(java.lang.Object)
	 */
	public List getElementIDsInGroupID(Object groupID)
		throws BrabeLiaComponentException, QueryMetadataException {
		   
		// Returns the catalog's list of element IDs for the group as is. Only a GroupID is
		// accepted, and anything else fails with its class name.
		if ( groupID == null ) {
			throw new QueryMetadataException("ERR.018.004.0021", TextManager.INSTANCE.getText("ERR.018.004.0021")); //$NON-NLS-1$ //$NON-NLS-2$
		}			

		List listOfElementIDsToReturn = null;
		if ( groupID instanceof GroupID ) {
			try {
				listOfElementIDsToReturn = metadata.getElementsInGroup((GroupID)groupID);
			} catch (VirtualDatabaseException mce) {
				throw new BrabeLiaComponentException(mce, "ERR.018.004.0022", TextManager.INSTANCE.getText("ERR.018.004.0022", groupID)); //$NON-NLS-1$ //$NON-NLS-2$
			}
		} else {
			throw new QueryMetadataException("ERR.018.004.0023", TextManager.INSTANCE.getText("ERR.018.004.0023", groupID.getClass().getName())); //$NON-NLS-1$ //$NON-NLS-2$
		}
		return listOfElementIDsToReturn;
	}

	/** 
	 * @see com.brabelia.query.metadata.QueryMetadataInterface#getModelIDForSymbol(com.brabelia.query.sql.symbol.Symbol)
	 */
	public Object getModelIDForSymbol(Symbol symbol)
		throws BrabeLiaComponentException, QueryMetadataException {
		
		// Handles three cases: a group symbol with a real GroupID, a group symbol with a
		// TempMetadataID, and an element symbol with an ElementID. Every other symbol class, and
		// any symbol whose metadata ID is missing, is rejected.
		if ( symbol == null ) {
			throw new QueryMetadataException("ERR.018.004.0024", TextManager.INSTANCE.getText("ERR.018.004.0024")); //$NON-NLS-1$ //$NON-NLS-2$
		}	

		Object modelID = null;
		if ( symbol instanceof GroupSymbol ) {
			Object metadataID = ((GroupSymbol)symbol).getMetadataID();
			
			if (metadataID == null) {
				throw new QueryMetadataException("ERR.018.004.0025", TextManager.INSTANCE.getText("ERR.018.004.0025", symbol)); //$NON-NLS-1$ //$NON-NLS-2$
			}
			
			// A real GroupID already carries its model ID, so no catalog call is needed.
			if(metadataID instanceof GroupID){
				modelID = ((GroupID)metadataID).getModelID();
			} else if (metadataID instanceof TempMetadataID) {
				// A temporary ID carries only a full name, so the model is found by name from the
				// text before the first non-escaped dot; "Sales.TempOrders" gives model "Sales". A
				// name with no such dot, and a failed model lookup, both fail with key 0026.
				String groupFullName = ((TempMetadataID)metadataID).getID();
				int index = StringUtil.indexOfNonEscapedChar(groupFullName, '.');
				if( index == -1){
					throw new QueryMetadataException("ERR.018.004.0026", TextManager.INSTANCE.getText("ERR.018.004.0026", symbol)); //$NON-NLS-1$ //$NON-NLS-2$
				}
		
	            try {
	                modelID = metadata.getModelID(groupFullName.substring(0,index));
	            } catch (VirtualDatabaseException e) {
	                throw new QueryMetadataException(e,"ERR.018.004.0026", TextManager.INSTANCE.getText("ERR.018.004.0026", symbol)); //$NON-NLS-1$ //$NON-NLS-2$
	            }
			}else{
			   throw new QueryMetadataException("ERR.018.004.0023", TextManager.INSTANCE.getText("ERR.018.004.0023", metadataID.getClass().getName())); //$NON-NLS-1$ //$NON-NLS-2$
			}
		} else if ( symbol instanceof ElementSymbol ) {
			Object metadataID = ((ElementSymbol)symbol).getMetadataID();
			if (metadataID == null) {
				throw new QueryMetadataException("ERR.018.004.0025", TextManager.INSTANCE.getText("ERR.018.004.0025", symbol)); //$NON-NLS-1$ //$NON-NLS-2$
			}
			if(!(metadataID instanceof ElementID)){
			   throw new QueryMetadataException("ERR.018.004.0008", TextManager.INSTANCE.getText("ERR.018.004.0008", metadataID.getClass().getName())); //$NON-NLS-1$ //$NON-NLS-2$
			}
			// Element IDs also carry their model ID directly, so this branch makes no catalog
			// call.
			modelID = ((ElementID)metadataID).getModelID();
		} else {
			throw new QueryMetadataException("ERR.018.004.0027", TextManager.INSTANCE.getText("ERR.018.004.0027", symbol.getClass().getName())); //$NON-NLS-1$ //$NON-NLS-2$
		}
		return modelID;
	}

	/**
	 * @see com.brabelia.query.metadata.QueryMetadataInterface#getFullName(java.lang.Object)
	 */
	public String getFullName(Object ID)
		throws QueryMetadataException {
		   
		// Accepts any MetadataID and reads the full name from the ID itself, with no catalog call.
		// Null and non-MetadataID arguments fail with keys 0028 and 0029.
		if ( ID == null ) {
			throw new QueryMetadataException("ERR.018.004.0028", TextManager.INSTANCE.getText("ERR.018.004.0028")); //$NON-NLS-1$ //$NON-NLS-2$
		}			

		String fullName = null;
		if (ID instanceof MetadataID) {
			fullName = ((MetadataID) ID).getFullName();
		} else {
			throw new QueryMetadataException("ERR.018.004.0029", TextManager.INSTANCE.getText("ERR.018.004.0029", ID.getClass().getName())); //$NON-NLS-1$ //$NON-NLS-2$
		}
		return fullName;
	}

	/** 
	 * @see com.brabelia.query.metadata.QueryMetadataInterface#modelSupports(java.lang.Object, int)
	 */
	public boolean modelSupports(Object modelID, int supportConstant)
		throws QueryMetadataException, BrabeLiaComponentException {
		   
		if ( modelID == null ) {
			throw new QueryMetadataException("ERR.018.004.0030", TextManager.INSTANCE.getText("ERR.018.004.0030")); //$NON-NLS-1$ //$NON-NLS-2$
		}			

		boolean supports = false;
		// Only a ModelID is accepted. The model is fetched once, and the switch below maps the
		// constant to one capability.
		if ( modelID instanceof ModelID ) {
			try {
				Model model = metadata.getModel((ModelID)modelID);
				
				// Constant mapping: 0 AND, 1 DISTINCT, 2 join, 3 where-all, 4 OR, 5 ORDER BY, 6
				// outer join, 7 set, 8 subscription, 9 transaction, 10 visibility. Constants 11 to
				// 13 test the boolean model properties requiresSingleGroupSelect,
				// requiresLeafJoinSelect and supportsBlackBoxJoin.
				switch (supportConstant) {
					case 4:
						supports = model.supportsOr();
						break;

					case 5:
						supports = model.supportsOrderBy();
						break;

					case 3:
						supports = model.supportsWhereAll();
						break;

					case 6:
						supports = model.supportsOuterJoin();
						break;

					case 2:
						supports = model.supportsJoin();
						break;
							
					case 1:
						supports = model.supportsDistinct();
						break;
		
					case 0:
						supports = model.supportsAnd();
						break;

					case 10:
						// visibility 0 is visible, 2 is private
						short visibility = model.getVisibility();
						// Any visibility other than 0 or 2 leaves supports at its initial false,
						// so only a visible model answers true.
						if (visibility == 0) {
							supports = true;
						} else if (visibility == 2) {
							supports = false;
						}
						break;
					case 7:
						supports = model.supportsSet();
						break;
					case 8:
						supports = model.supportsSubscription();
						break;
					case 9:
						supports = model.supportsTransaction();
						break;
                    case 11:
                        // The property answers true only when its text equals "true" exactly.
                        // Boolean.TRUE.toString() is lower case, so "TRUE", " true", a missing
                        // property or a model without properties all give false.
                        Properties modelProps = model.getProperties();
                        if (modelProps != null) {
                            String supportsSingleGroupSelect =  model.getProperties().getProperty("requiresSingleGroupSelect");//$NON-NLS-1$
                            supports = supportsSingleGroupSelect != null && supportsSingleGroupSelect.equals(Boolean.TRUE.toString());
                        }else{
                            supports = false;
                        }
                        break;
                    case 12:
                        // modelProps was declared in case 11. Java lets case 12 reuse it because
                        // all switch cases share one block scope.
                        modelProps = model.getProperties();
                        if (modelProps != null) {
                            String supportsLeafJoinSelect =  model.getProperties().getProperty("requiresLeafJoinSelect");//$NON-NLS-1$
                            supports = supportsLeafJoinSelect != null && supportsLeafJoinSelect.equals(Boolean.TRUE.toString());
                        }else{
                            supports = false;
                        }
                        break;
                    case 13:
                        modelProps = model.getProperties();
                        if (modelProps != null) {
                            String supportsBlackBox =  model.getProperties().getProperty("supportsBlackBoxJoin");//$NON-NLS-1$
                            supports = supportsBlackBox != null && supportsBlackBox.equals(Boolean.TRUE.toString());
                        }else{
                            supports = false;
                        }     
                        break;
					// An unrecognised constant throws with the constant's value in the message
					// instead of answering false.
					default:
						throw new QueryMetadataException("ERR.018.004.0031", TextManager.INSTANCE.getText("ERR.018.004.0031", supportConstant)); //$NON-NLS-1$ //$NON-NLS-2$
				}
			} catch (VirtualDatabaseException mce) {
				throw new BrabeLiaComponentException(mce, "ERR.018.004.0032", TextManager.INSTANCE.getText("ERR.018.004.0032", modelID)); //$NON-NLS-1$ //$NON-NLS-2$
			}
		} else {
			// A non-ModelID argument is rejected with its class name.
			throw new QueryMetadataException("ERR.018.004.0033", TextManager.INSTANCE.getText("ERR.018.004.0033", modelID.getClass().getName())); //$NON-NLS-1$ //$NON-NLS-2$
		}
		return supports;
	}

	/** 
	 * @see com.brabelia.query.metadata.QueryMetadataInterface#groupSupports(java.lang.Object, int)
	 */
	public boolean groupSupports(GroupSymbol groupSymbol, int supportConstant)
		throws QueryMetadataException, BrabeLiaComponentException {

		// A null symbol fails with key 0034. The symbol must also be resolved, because its
		// metadata ID is read below.
		if (groupSymbol == null) {
			throw new QueryMetadataException("ERR.018.004.0034", TextManager.INSTANCE.getText("ERR.018.004.0034")); //$NON-NLS-1$ //$NON-NLS-2$
		}			
		
		Object groupID = groupSymbol.getMetadataID();
		if (groupID == null) {
			throw new QueryMetadataException("ERR.018.004.0035", TextManager.INSTANCE.getText("ERR.018.004.0035", groupSymbol)); //$NON-NLS-1$ //$NON-NLS-2$
		}
		
		boolean supports = false;
		if ( groupID instanceof GroupID ) {
			try {
				Group group =  metadata.getGroup((GroupID)groupID);
				// Only constant 0, update support, is recognised. Any other constant throws key
				// 0036, so probing an unknown constant does not yield false.
				switch (supportConstant) {
					case 0:
						supports = group.supportsUpdate();
						break;
					default:
						throw new QueryMetadataException("ERR.018.004.0036", TextManager.INSTANCE.getText("ERR.018.004.0036", supportConstant)); //$NON-NLS-1$
				}
			} catch (VirtualDatabaseException mce) {
				throw new BrabeLiaComponentException(mce, "ERR.018.004.0037", TextManager.INSTANCE.getText("ERR.018.004.0037", groupID)); //$NON-NLS-1$ //$NON-NLS-2$
			}
		} else {
			throw new QueryMetadataException("ERR.018.004.0023", TextManager.INSTANCE.getText("ERR.018.004.0023", groupID.getClass().getName())); //$NON-NLS-1$ //$NON-NLS-2$
		}
		return supports;
	}

	/** 
	 * @see com.brabelia.query.metadata.QueryMetadataInterface#elementSupports(java.lang.Object, int)
	 */
	public boolean elementSupports(ElementSymbol elementSymbol, int supportConstant)
		throws QueryMetadataException, BrabeLiaComponentException {
		
		// A null symbol, or one without a metadata ID, is rejected before any catalog call.
		if (elementSymbol == null) {
			throw new QueryMetadataException("ERR.018.004.0038", TextManager.INSTANCE.getText("ERR.018.004.0038")); //$NON-NLS-1$ //$NON-NLS-2$
		}		

		Object metadataID = elementSymbol.getMetadataID();
		if (metadataID == null) {
			throw new QueryMetadataException("ERR.018.004.0006", TextManager.INSTANCE.getText("ERR.018.004.0006", elementSymbol)); //$NON-NLS-1$ //$NON-NLS-2$
		}

		boolean supports = false;
		if ( metadataID instanceof ElementID ) {
			try {
				Element element = metadata.getElement((ElementID)metadataID);
				// Constant mapping: 0 select, 1 and 2 search-type tests, 3 subscription, 4
				// null-type test, 5 update, 6 set, 7 has a default value, 8 auto-increment.
				switch (supportConstant) {
					case 5:
						supports = element.supportsUpdate();
						break;

					case 0:
						supports = element.supportsSelect();
						break;
					case 3:
						supports = element.supportsSubscription();
						break;

					case 4:
						// True only when the element's null type code is exactly 2. Every other
						// code answers false.
						short ntype = element.getNullType();
						 supports = (ntype ==  2);
						break;

					case 1:
						// Constant 1 is true for search type codes 1 or 3, and constant 2 for
						// codes 1 or 2. Code 1 satisfies both. For example, code 3 answers true
						// for constant 1 and false for constant 2.
						short stype2 = element.getSearchType();
						supports = stype2 ==  1 || stype2 == 3;
						break;

					case 2:
						short stype1 = element.getSearchType();
						supports = stype1 == 1 || stype1 == 2;
						break;

					case 6:
						supports = element.supportsSet();
						break;
						
					case 7:
						// Only null is tested, so any default at all counts, including an empty
						// string or zero.
						Object defaultValue = element.getDefaultValue();
						if (defaultValue == null) {
							supports = false;
						} else {
							supports = true;
						}
						break;
					case 8:
					    supports = element.isAutoIncrement();
					    break;
					// An unrecognised constant throws key 0039 with its value rather than
					// answering false.
					default:
						throw new QueryMetadataException("ERR.018.004.0039", TextManager.INSTANCE.getText("ERR.018.004.0039", supportConstant)); //$NON-NLS-1$ //$NON-NLS-2$
				}
			} catch (VirtualDatabaseException mce) {
				throw new BrabeLiaComponentException(mce, "ERR.018.004.0007", TextManager.INSTANCE.getText("ERR.018.004.0007", metadataID)); //$NON-NLS-1$ //$NON-NLS-2$
			}
		} else {
			throw new QueryMetadataException("ERR.018.004.0008", TextManager.INSTANCE.getText("ERR.018.004.0008", metadataID.getClass().getName())); //$NON-NLS-1$ //$NON-NLS-2$
		}
		return supports;		
	}

	/** 
	 * @see com.brabelia.query.metadata.QueryMetadataInterface#isVirtualGroup(java.lang.Object)
	 */
	public boolean isVirtualGroup(GroupSymbol groupSymbol)
		throws BrabeLiaComponentException, QueryMetadataException {

		// Virtual is taken to mean not physical: the answer is the negation of the group's
		// isPhysical flag from the catalog.
		if (groupSymbol == null) {
			throw new QueryMetadataException("ERR.018.004.0040", TextManager.INSTANCE.getText("ERR.018.004.0040")); //$NON-NLS-1$
		}			

		boolean toReturn = false;		
		GroupID groupID = (GroupID) groupSymbol.getMetadataID();
		if (groupID == null) {
			throw new QueryMetadataException("ERR.018.004.0041", TextManager.INSTANCE.getText("ERR.018.004.0041", groupSymbol)); //$NON-NLS-1$ //$NON-NLS-2$
		}

		if (groupID instanceof GroupID) {
			try {
				Group group = metadata.getGroup(groupID);
				// The result depends only on isPhysical, so a group flagged physical always
				// reports false.
				toReturn = !group.isPhysical();
			} catch (VirtualDatabaseException mce) {
				throw new BrabeLiaComponentException(mce, "ERR.018.004.0037", TextManager.INSTANCE.getText("ERR.018.004.0037", groupID)); //$NON-NLS-1$ //$NON-NLS-2$
			}
		} else {
			throw new QueryMetadataException("ERR.018.004.0023", TextManager.INSTANCE.getText("ERR.018.004.0023", groupID.getClass().getName())); //$NON-NLS-1$ //$NON-NLS-2$
		}
		return toReturn;
	}

	/** 
	 * @see com.brabelia.query.metadata.QueryMetadataInterface#getVirtualPlan(java.lang.Object)
	 */
	public QueryNode getVirtualPlan(GroupSymbol group)
		throws BrabeLiaComponentException, QueryMetadataException {

		// Parses the group's stored query plan text into a QueryNode on every call. Nothing is
		// cached, so repeated calls repeat the parse.
		if (group == null) {
			throw new QueryMetadataException("ERR.018.004.0040", TextManager.INSTANCE.getText("ERR.018.004.0040")); //$NON-NLS-1$
		}			

		GroupID groupID = (GroupID)group.getMetadataID();
		QueryNode plan = null;
		if (groupID == null) {
			throw new QueryMetadataException("ERR.018.004.0042", TextManager.INSTANCE.getText("ERR.018.004.0042", group)); //$NON-NLS-1$ //$NON-NLS-2$
		}

		if (groupID instanceof GroupID) {
			try {
				Group groupMetadata = metadata.getGroup(groupID);
				String planString = groupMetadata.getQueryPlan();
				// A group with no stored plan is a metadata error (key 0043), not an empty result.
				if(planString == null){
					throw new QueryMetadataException("ERR.018.004.0043", TextManager.INSTANCE.getText("ERR.018.004.0043", groupID)); //$NON-NLS-1$ //$NON-NLS-2$
				}
				// Text that fails to parse raises PlanConversionException, reported below as
				// QueryMetadataException with key 0044.
				plan = QueryTreeConverter.buildQueryTree(planString);	
			} catch (VirtualDatabaseException mce) {
				throw new BrabeLiaComponentException(mce, "ERR.018.004.0037", TextManager.INSTANCE.getText("ERR.018.004.0037", groupID)); //$NON-NLS-1$ //$NON-NLS-2$
			} catch(PlanConversionException pce){
				throw new QueryMetadataException(pce, "ERR.018.004.0044", TextManager.INSTANCE.getText("ERR.018.004.0044")); //$NON-NLS-1$ //$NON-NLS-2$
			}
		} else {
			throw new QueryMetadataException("ERR.018.004.0045", TextManager.INSTANCE.getText("ERR.018.004.0045", groupID.getClass().getName())); //$NON-NLS-1$ //$NON-NLS-2$
		}
		return plan;
	}

	/** 
	 * @see com.brabelia.query.metadata.QueryMetadataInterface#getInsertPlan(java.lang.Object)
	 */
	public String getInsertPlan(GroupSymbol group)
		throws BrabeLiaComponentException, QueryMetadataException {
		   
		// Same flow as getVirtualPlan, but for the stored insert plan. The text is parsed into a
		// QueryNode, and only that node's getQuery() string is returned, not the node itself.
		if (group == null) {
			throw new QueryMetadataException("ERR.018.004.0040", TextManager.INSTANCE.getText("ERR.018.004.0040")); //$NON-NLS-1$
		}			

		GroupID groupID = (GroupID)group.getMetadataID();
		String plan = null;
		if (groupID == null) {
			throw new QueryMetadataException("ERR.018.004.0046", TextManager.INSTANCE.getText("ERR.018.004.0046", group)); //$NON-NLS-1$ //$NON-NLS-2$
		}

		if (groupID instanceof GroupID) {
			try {	
				Group groupMetadata = metadata.getGroup(groupID);
				String planString = groupMetadata.getInsertQueryPlan();
				// A group without an insert plan fails with key 0047 instead of returning null.
				if(planString == null){
					throw new QueryMetadataException("ERR.018.004.0047", TextManager.INSTANCE.getText("ERR.018.004.0047", groupID)); //$NON-NLS-1$ //$NON-NLS-2$
				}
				QueryNode qNode = QueryTreeConverter.buildQueryTree(planString);
				plan = qNode.getQuery();
			} catch (VirtualDatabaseException mce) {
				throw new BrabeLiaComponentException(mce, "ERR.018.004.0019", TextManager.INSTANCE.getText("ERR.018.004.0019", groupID)); //$NON-NLS-1$ //$NON-NLS-2$
			} catch(PlanConversionException pce){
				throw new QueryMetadataException(pce, "ERR.018.004.0044", TextManager.INSTANCE.getText("ERR.018.004.0044")); //$NON-NLS-1$ //$NON-NLS-2$
			}
		} else {
			throw new QueryMetadataException("ERR.018.004.0045", TextManager.INSTANCE.getText("ERR.018.004.0045", groupID.getClass().getName())); //$NON-NLS-1$ //$NON-NLS-2$
		}
		return plan;
	}

	/** 
	 * @see com.brabelia.query.metadata.QueryMetadataInterface#getUpdatePlan(java.lang.Object)
	 */
	public String getUpdatePlan(GroupSymbol group)
		throws BrabeLiaComponentException, QueryMetadataException {
		   
		// Mirror of getInsertPlan for the update plan. Only the plan accessor and the message keys
		// differ (0048 for no ID, 0049 for no plan).
		if (group == null) {
			throw new QueryMetadataException("ERR.018.004.0040", TextManager.INSTANCE.getText("ERR.018.004.0040")); //$NON-NLS-1$
		}			

		GroupID groupID = (GroupID)group.getMetadataID();
		String plan = null;
		if (groupID == null) {
			throw new QueryMetadataException("ERR.018.004.0048", TextManager.INSTANCE.getText("ERR.018.004.0048", group)); //$NON-NLS-1$ //$NON-NLS-2$
		}

		if (groupID instanceof GroupID) {
			try {
				Group groupMetadata = metadata.getGroup(groupID);
				String planString = groupMetadata.getUpdateQueryPlan();
				if(planString == null){
					throw new QueryMetadataException("ERR.018.004.0049", TextManager.INSTANCE.getText("ERR.018.004.0049", groupID)); //$NON-NLS-1$ //$NON-NLS-2$
				}
				QueryNode qNode = QueryTreeConverter.buildQueryTree(planString);
				plan = qNode.getQuery();
			} catch (VirtualDatabaseException mce) {
				throw new BrabeLiaComponentException(mce, "ERR.018.004.0019", TextManager.INSTANCE.getText("ERR.018.004.0019", groupID)); //$NON-NLS-1$ //$NON-NLS-2$
			} catch(PlanConversionException pce){
				throw new QueryMetadataException(pce, "ERR.018.004.0044", TextManager.INSTANCE.getText("ERR.018.004.0044")); //$NON-NLS-1$ //$NON-NLS-2$
			}
		} else {
			throw new QueryMetadataException("ERR.018.004.0045", TextManager.INSTANCE.getText("ERR.018.004.0045", groupID.getClass().getName())); //$NON-NLS-1$ //$NON-NLS-2$
		}
		return plan;
	}

	/** 
	 * @see com.brabelia.query.metadata.QueryMetadataInterface#getDeletePlan(java.lang.Object)
	 */
	public String getDeletePlan(GroupSymbol group)
		throws BrabeLiaComponentException, QueryMetadataException {
		   
		// Mirror of getInsertPlan for the delete plan, with keys 0050 and 0051 for a missing ID or
		// a missing plan.
		if (group == null) {
			throw new QueryMetadataException("ERR.018.004.0040", TextManager.INSTANCE.getText("ERR.018.004.0040")); //$NON-NLS-1$
		}			

		GroupID groupID = (GroupID)group.getMetadataID();
		String plan = null;
		if (groupID == null) {
			throw new QueryMetadataException("ERR.018.004.0050", TextManager.INSTANCE.getText("ERR.018.004.0050", group)); //$NON-NLS-1$ //$NON-NLS-2$
		}

		if (groupID instanceof GroupID) {
			try {
				Group groupMetadata = metadata.getGroup(groupID);
				String planString = groupMetadata.getDeleteQueryPlan();
				if(planString == null){
					throw new QueryMetadataException("ERR.018.004.0051", TextManager.INSTANCE.getText("ERR.018.004.0051", groupID)); //$NON-NLS-1$ //$NON-NLS-2$
				}
				QueryNode qNode = QueryTreeConverter.buildQueryTree(planString);
				plan = qNode.getQuery();
			} catch (VirtualDatabaseException mce) {
				throw new BrabeLiaComponentException(mce, "ERR.018.004.0019", TextManager.INSTANCE.getText("ERR.018.004.0019", groupID)); //$NON-NLS-1$ //$NON-NLS-2$
			} catch(PlanConversionException pce){
				throw new QueryMetadataException(pce, "ERR.018.004.0044", TextManager.INSTANCE.getText("ERR.018.004.0044")); //$NON-NLS-1$ //$NON-NLS-2$
			}
		} else {
			throw new QueryMetadataException("ERR.018.004.0045", TextManager.INSTANCE.getText("ERR.018.004.0045", groupID.getClass().getName())); //$NON-NLS-1$ //$NON-NLS-2$
		}
		return plan;
	}

	/** 
	 * @see com.brabelia.query.metadata.QueryMetadataInterface#getElementType(java.lang.Object)
	 */
	public String getElementType(ElementSymbol symbol)
		throws BrabeLiaComponentException, QueryMetadataException {

		// Needs a resolved element symbol whose metadata ID is an ElementID. The result is the
		// name of the element's DataType as stored in the catalog.
		ElementID elementID = (ElementID)symbol.getMetadataID();
		String elementType = null;
		try {
			Element element = metadata.getElement(elementID);
			DataType dataType = element.getDataType();
			elementType = dataType.getName();
		} catch (VirtualDatabaseException mce) {
			throw new BrabeLiaComponentException(mce, "ERR.018.004.0052", TextManager.INSTANCE.getText("ERR.018.004.0052", symbol)); //$NON-NLS-1$ //$NON-NLS-2$
		}
		return elementType;
	}

	/** 
	 * @see com.brabelia.query.metadata.QueryMetadataInterface#getConnectorBindingName(java.lang.Object)
	 */
	public String getConnectorBindingName(Object model)
		throws BrabeLiaComponentException, QueryMetadataException {
		// The argument must be a ModelID. The catalog is asked by the model's full name rather
		// than by its ID.
		ModelID modelID = (ModelID)model;
		String cbName = null;
		try {
			cbName = metadata.getConnectorBindingName(modelID.getFullName());
		} catch(VirtualDatabaseException mce) {
			throw new BrabeLiaComponentException(mce, "ERR.018.004.0053", TextManager.INSTANCE.getText("ERR.018.004.0053", modelID)); //$NON-NLS-1$ //$NON-NLS-2$
		}
		return cbName;
	}

	/** 
	 * @see com.brabelia.query.metadata.QueryMetadataInterface#getMaxSetSize(java.lang.Object)
	 */
	public int getMaxSetSize(Object modelObj)
		throws BrabeLiaComponentException, QueryMetadataException {
		// The argument must be a ModelID. The value is read directly from the model's metadata.
		ModelID modelID = (ModelID)modelObj;
		try {
			Model model = metadata.getModel(modelID);
			return model.getMaxSetSize();
		}catch (VirtualDatabaseException mce) {
			throw new BrabeLiaComponentException(mce, "ERR.018.004.0054", TextManager.INSTANCE.getText("ERR.018.004.0054", modelID)); //$NON-NLS-1$ //$NON-NLS-2$
		}
	}
	
	/** 
	 * @see com.brabelia.query.metadata.QueryMetadataInterface#getStoredProcedureInfoForProcedure(java.lang.String)
	 */
	public Object getStoredProcedureInfoForProcedure(String fullyQualifiedProcedureName)
		throws BrabeLiaComponentException, QueryMetadataException {
		// Builds a new StoredProcedureInfo on each call from the procedure's metadata. It holds
		// the callable name, the procedure and model IDs, whether the procedure returns results,
		// an optional parsed plan, and one SPParameter per declared parameter.
		if ( fullyQualifiedProcedureName == null ) {
			throw new QueryMetadataException("ERR.018.004.0055", TextManager.INSTANCE.getText("ERR.018.004.0055")); //$NON-NLS-1$ //$NON-NLS-2$
		}
		
		
		StoredProcedureInfo procInfo = new StoredProcedureInfo();
		
		try {
			// An unknown procedure name raises NoMetadataIDExistException here and is reported as
			// QueryMetadataException with the name that was asked for.
			ProcedureID procedureID = metadata.getProcedureID(fullyQualifiedProcedureName);
			ModelID modelID = procedureID.getModelID();
			
			Procedure procedure = metadata.getProcedure(procedureID);
			procInfo.setProcedureCallableName(procedure.getName());
			procInfo.setProcedureID(procedureID);
			procInfo.setModelID(modelID);
			
            procInfo.setProcedureReturnsResults(procedure.returnsResults());

			String planString = procedure.getQueryPlan();
			// The plan is optional; without one the info's query plan is simply not set. A plan
			// that fails to parse aborts the whole lookup with key 0060.
			if(planString != null){
				procInfo.setQueryPlan(QueryTreeConverter.buildQueryTree(planString));
			}

			List listOfProcedureParameters = procedure.getParameters();
			// A null parameter list is treated as empty, so the info then has no parameters.
			if (listOfProcedureParameters == null) {
				listOfProcedureParameters = new ArrayList();
			}
			
			Iterator iteratorOfParameters = listOfProcedureParameters.iterator();
			while (iteratorOfParameters.hasNext()) {
				ProcedureParameter parameter = (ProcedureParameter)iteratorOfParameters.next();
				// Each SPParameter takes the parameter's declared position, so indexes come from
				// the metadata rather than from the order of the list.
				int index = parameter.getPosition();
				SPParameter spParameter = new SPParameter(index);
				
				// set the parameter name
				String paramName = parameter.getName();
				spParameter.setName(paramName);
				
				// copy the type of parameter (1 to 5) unchanged
				if (parameter.getParameterType() == 1) {
					// Type codes 1 to 5 are copied one for one. Any other code leaves the
					// SPParameter with whatever type its constructor gave it.
					spParameter.setParameterType(1);
				}else if (parameter.getParameterType() == 2) {
					spParameter.setParameterType(2);
				}else if (parameter.getParameterType() == 3) {
					spParameter.setParameterType(3);
				}else if (parameter.getParameterType() == 4) {
					spParameter.setParameterType(4);
                }else if (parameter.getParameterType() == 5){
                    spParameter.setParameterType(5);
				}
				
				// get the data type for the parameter
				DataType parameterDataType = parameter.getDataType();
				
                // The data type's kind decides how the Java class is found. Kind 1 looks up the
                // class name with a fallback, kind 2 needs an exact match, and kind 3 is a result
                // set. Any other kind leaves the class type unset but still adds the parameter.
                if (parameterDataType.getType() == 1) {
                    String className = parameterDataType.getJavaClassName();
                    Class dataTypeClass = DataTypeManager.getDataTypeClass(className);
                    if (dataTypeClass == null) {
                        // Fallback: if the full class name is unknown, the text after the last dot
                        // is tried, so "java.lang.String" is retried as "String". A name with no
                        // dot, or an unknown short name, fails with key 0056.
                        int lastSeparatorIndex = className.lastIndexOf("."); //$NON-NLS-1$ 
                        if (lastSeparatorIndex != -1) {
                            dataTypeClass = DataTypeManager.getDataTypeClass(className.substring(lastSeparatorIndex + 1));
                        }
                        if (dataTypeClass == null) {
                            throw new QueryMetadataException("ERR.018.004.0056", TextManager.INSTANCE.getText("ERR.018.004.0056", className, spParameter.getName())); //$NON-NLS-1$ //$NON-NLS-2$
                        }
                    }
                    spParameter.setClassType(dataTypeClass);
                } else if (parameterDataType.getType() == 2) {
                    // Kind 2 has no short-name fallback. Its error message shows the DataType
                    // itself rather than the class name.
                    String className = parameter.getDataType().getJavaClassName();
                    Class dataTypeClass = DataTypeManager.getDataTypeClass(className);
                    if (dataTypeClass == null) {
                        throw new QueryMetadataException("ERR.018.004.0057", TextManager.INSTANCE.getText("ERR.018.004.0057", parameter.getDataType())); //$NON-NLS-1$ //$NON-NLS-2$
                    }
                    spParameter.setClassType(dataTypeClass);
				}else if (parameterDataType.getType() == 3) {
					DataType rsDataType = parameter.getDataType();
					// The ResultSet Class is loaded once and kept in the static field.
					// classForName turns a missing class into NoClassDefFoundError.
					spParameter.setClassType(resultSetClass == null ? 
						            (resultSetClass = classForName("java.sql.ResultSet")) : resultSetClass); //$NON-NLS-1$
                    // Each element of the result-set type becomes a column, named by the element's
                    // full name and typed by its data type name. The first unknown type name
                    // aborts the lookup with key 0058.
                    Iterator i = rsDataType.getElements().iterator();
                    while (i.hasNext()) {
        	            DataTypeElement element = (DataTypeElement)i.next();
        	            String dataTypeName = element.getDataType().getName();
    	                Class basicDTEType = DataTypeManager.getDataTypeClass(dataTypeName);
    		            if (basicDTEType == null) {
        	                throw new QueryMetadataException("ERR.018.004.0058", TextManager.INSTANCE.getText("ERR.018.004.0058", element.getFullName(), dataTypeName)); //$NON-NLS-1$ //$NON-NLS-2$
    	                } 
    	                spParameter.addResultSetColumn(element.getFullName(), basicDTEType);
                    }
				}
				
				// Every parameter reaches the info, including those whose type code or kind
				// matched none of the branches above.
				procInfo.addParameter(spParameter);
			}

		} catch (NoMetadataIDExistException nmiee) {
			// The three catch clauses separate an unknown name, an unparsable plan and other
			// catalog failures. The first two are metadata errors and the last is a component
			// error.
			throw new QueryMetadataException(nmiee, "ERR.018.004.0059", TextManager.INSTANCE.getText("ERR.018.004.0059", fullyQualifiedProcedureName)); //$NON-NLS-1$ //$NON-NLS-2$
		} catch(PlanConversionException qce) {
			throw new QueryMetadataException(qce, "ERR.018.004.0060", TextManager.INSTANCE.getText("ERR.018.004.0060", fullyQualifiedProcedureName)); //$NON-NLS-1$ //$NON-NLS-2$
		} catch (VirtualDatabaseException mce) {
			throw new BrabeLiaComponentException(mce, "ERR.018.004.0061", TextManager.INSTANCE.getText("ERR.018.004.0061", fullyQualifiedProcedureName)); //$NON-NLS-1$ //$NON-NLS-2$
		}
		
		return procInfo;
	}

	/** 
	 * @see com.brabelia.query.metadata.QueryMetadataInterface#getDataElementType(java.lang.Object)
	 */
	public String getDataElementType(ElementSymbol symbol)
		throws BrabeLiaComponentException, QueryMetadataException {
		// Needs no catalog call. It returns the name held by the symbol's own metadata ID, which
		// must be a MetadataID.
		String datatype = ((MetadataID)symbol.getMetadataID()).getName();
		return datatype;
	}
    
    //====================================================================
    //  helper methods to contruct full names from partial names
    //====================================================================
    
    public String getFullElementName(String fullGroupName, String shortElementName) throws BrabeLiaComponentException, QueryMetadataException {
        // Joins group and element with a dot and no escaping, so "Sales.Orders" and "id" give
        // "Sales.Orders.id". StringBuffer appends a null argument as the text "null".
        return new StringBuffer().append(fullGroupName).append(".").append(shortElementName).toString(); //$NON-NLS-1$
    }
    
    public String getShortElementName(String fullElementName) throws BrabeLiaComponentException, QueryMetadataException {
        // Splits at the last non-escaped dot, so "Sales.Orders.id" gives "id". A name without such
        // a dot comes back unchanged.
        int index = StringUtil.lastIndexOfNonEscapedChar(fullElementName, '.');
        if (index >= 0) {
            return fullElementName.substring(index + 1);
        }
        return fullElementName;        
    }
    
    public String getGroupName(String fullElementName) throws BrabeLiaComponentException, QueryMetadataException {
        // Same split as getShortElementName but keeps the part before the dot, so
        // "Sales.Orders.id" gives "Sales.Orders". With no such dot the result is null.
        int index = StringUtil.lastIndexOfNonEscapedChar(fullElementName, '.');
        if (index >= 0) {
            return fullElementName.substring(0, index);
        }
        return null;        
    }
    
    //====================================================================
    //  indexes 
    //====================================================================

    public Collection getIndexesInGroup(Object group) throws BrabeLiaComponentException, QueryMetadataException {
		// Filters every key in the group by key type and returns the matching key IDs in the
		// catalog's order. The list is sized for the full key count, so an empty group gives an
		// empty list.
		GroupID groupID = (GroupID)group;
        try {
            Collection keys = this.metadata.getKeysInGroup(groupID);
            ArrayList keyIDs = new ArrayList(keys.size());
            Iterator keyIter = keys.iterator();
            while(keyIter.hasNext()) {
                Key key = (Key) keyIter.next();
                // key type 6 is an index
                if (key.getKeyType() == 6) {
                    keyIDs.add(key.getID());    
                }                
            }
            return keyIDs;
        } catch (VirtualDatabaseException mce) {
            // The same message key, with no group named, is shared by the index, unique-key and
            // foreign-key lookups.
            throw new BrabeLiaComponentException(mce, "ERR.018.004.0062", TextManager.INSTANCE.getText("ERR.018.004.0062")); //$NON-NLS-1$ //$NON-NLS-2$
        }       
    }

    public Collection getUniqueKeysInGroup(Object group) throws BrabeLiaComponentException, QueryMetadataException {
        GroupID groupID = (GroupID)group;
        try {
            Collection keys = this.metadata.getKeysInGroup(groupID);
            ArrayList keyIDs = new ArrayList(keys.size());
            Iterator keyIter = keys.iterator();
            while(keyIter.hasNext()) {
                Key key = (Key) keyIter.next();
                // Primary keys count as unique here, so a group's primary key ID is returned
                // alongside its unique key IDs.
                if (key.isPrimaryKey() || key.isUniqueKey()) {
                    keyIDs.add(key.getID());    
                }                
            }
            return keyIDs;
        } catch (VirtualDatabaseException mce) {
            throw new BrabeLiaComponentException(mce, "ERR.018.004.0062", TextManager.INSTANCE.getText("ERR.018.004.0062")); //$NON-NLS-1$ //$NON-NLS-2$
        }                  
    }

    public Collection getForeignKeysInGroup(Object group) throws BrabeLiaComponentException, QueryMetadataException {
        GroupID groupID = (GroupID)group;
        try {
            Collection keys = this.metadata.getKeysInGroup(groupID);
            ArrayList keyIDs = new ArrayList(keys.size());
            Iterator keyIter = keys.iterator();
            while(keyIter.hasNext()) {
                Key key = (Key) keyIter.next();
                // Returns the IDs of the group's foreign keys. getPrimaryKeyIDForForeignKeyID can
                // then follow each one to the key it references.
                if (key.isForeignKey()) {
                    keyIDs.add(key.getID());    
                }                
            }
            return keyIDs;
        } catch (VirtualDatabaseException mce) {
            throw new BrabeLiaComponentException(mce, "ERR.018.004.0062", TextManager.INSTANCE.getText("ERR.018.004.0062")); //$NON-NLS-1$ //$NON-NLS-2$
        }                  
    }

	public Object getPrimaryKeyIDForForeignKeyID(Object foreignKeyID) 
	    throws BrabeLiaComponentException, QueryMetadataException {
		// The null and type checks reuse the message keys from getFullName (0028 and 0029).
		if (foreignKeyID == null) {
			throw new QueryMetadataException("ERR.018.004.0028", TextManager.INSTANCE.getText("ERR.018.004.0028")); //$NON-NLS-1$ //$NON-NLS-2$
		}

		if (!(foreignKeyID instanceof KeyID)) {
			throw new QueryMetadataException("ERR.018.004.0029", TextManager.INSTANCE.getText("ERR.018.004.0029", foreignKeyID.getClass().getName())); //$NON-NLS-1$ //$NON-NLS-2$
		}
		
		KeyID keyID = (KeyID)foreignKeyID;
		KeyID primaryKeyID = null;
		try {
			Key key = this.metadata.getKey(keyID);
			// No check is made that the key really is a foreign key; the referenced key ID is
			// returned as the catalog gives it.
			primaryKeyID = (KeyID)key.getReferencedKey();
		} catch (VirtualDatabaseException e) {
			throw new BrabeLiaComponentException(e, "ERR.018.004.0069", TextManager.INSTANCE.getText("ERR.018.004.0069", keyID)); //$NON-NLS-1$ //$NON-NLS-2$
		}		
		
		return primaryKeyID;
	}
    
    public Collection getAccessPatternsInGroup(Object group) throws BrabeLiaComponentException, QueryMetadataException {
        GroupID groupID = (GroupID)group;
        try {
            Collection keys = this.metadata.getKeysInGroup(groupID);
            ArrayList accessPatternIDs = new ArrayList(keys.size());
            Iterator keyIter = keys.iterator();
            while(keyIter.hasNext()) {
                Key key = (Key) keyIter.next();
                // Access patterns are stored as keys, so they are selected from the same key
                // collection by a flag.
                if (key.isAccessPattern()) {
                    accessPatternIDs.add(key.getID());    
                }                
            }
            return accessPatternIDs;
        } catch (VirtualDatabaseException mce) {
            throw new BrabeLiaComponentException(mce, "ERR.018.004.0063", TextManager.INSTANCE.getText("ERR.018.004.0063")); //$NON-NLS-1$ //$NON-NLS-2$
        }       
    }

    /**
     * Indexes and access patterns are both key IDs, so these two methods simply delegate to
     * getElementIDsInKey.
     */
    public List getElementIDsInIndex(Object index) throws BrabeLiaComponentException, QueryMetadataException {
        return getElementIDsInKey(index);
    }
    
    public List getElementIDsInKey(Object key) throws BrabeLiaComponentException, QueryMetadataException {
        // The argument must be a KeyID. The catalog's list of element IDs in the key is returned
        // unchanged.
        KeyID keyID = (KeyID)key;
        try {
            return this.metadata.getElementsInKey(keyID);
        } catch (VirtualDatabaseException mce) {
            throw new BrabeLiaComponentException(mce, "ERR.018.004.0064", TextManager.INSTANCE.getText("ERR.018.004.0064")); //$NON-NLS-1$ //$NON-NLS-2$
        }                  
    }

    public List getElementIDsInAccessPattern(Object accessPattern) throws BrabeLiaComponentException, QueryMetadataException {
        return getElementIDsInKey(accessPattern);
    }
    
	/**
	 * Looks up a schema by name in the catalog. A failure carries the name in its message.
	 */
	public String getXMLSchema(String name) throws BrabeLiaComponentException, QueryMetadataException {
		try {
			return this.metadata.getXMLSchema(name);
		} catch (VirtualDatabaseException mce) {
            throw new BrabeLiaComponentException(mce, "ERR.018.004.0065", TextManager.INSTANCE.getText("ERR.018.004.0065", name)); //$NON-NLS-1$ //$NON-NLS-2$
        }                  
	}
	
	public MappingNode getMappingNode(GroupSymbol symbol) 
	    throws BrabeLiaComponentException, QueryMetadataException {
		
		// Reads the group's mapping document text and parses it with a MappingLoader. init() is
		// called before loadContents(), in that order, and the root node is returned.
		GroupID groupID = (GroupID)symbol.getMetadataID();
		Group group = null;
		try {
			group = metadata.getGroup(groupID);
		} catch (VirtualDatabaseException mce){
			throw new BrabeLiaComponentException(mce, "ERR.018.004.0019", TextManager.INSTANCE.getText("ERR.018.004.0019", groupID)); //$NON-NLS-1$ //$NON-NLS-2$
		}		
		String mappingDoc =  group.getMappingDocument(); 
						
		// The mapping document is turned into UTF-8 bytes before parsing.
		InputStream inputStream = new ByteArrayInputStream(mappingDoc.getBytes(Charset.forName("UTF-8"))); //$NON-NLS-1$
		// The stream wraps the in-memory UTF-8 bytes, so it holds no outside resource.
		MappingLoader reader = new MappingLoader(inputStream);
		MappingNode mappingRoot = null;
		try {
			reader.init();
			mappingRoot = reader.loadContents();
		} catch(Exception e) {
			// Any parse failure, checked or unchecked, becomes a component exception whose message
			// includes the group ID and the whole mapping document text.
			throw new BrabeLiaComponentException("ERR.018.004.0066", TextManager.INSTANCE.getText("ERR.018.004.0066", groupID, mappingDoc)); //$NON-NLS-1$ //$NON-NLS-2$
		}		
		return mappingRoot;
	}
	
	public boolean isXMLGroup(Object groupID) 
		throws BrabeLiaComponentException, QueryMetadataException {
		
		// Temporary and other non-GroupID IDs answer false without a catalog call. For a GroupID,
		// the answer is the group's virtual-document flag.
		if(!(groupID instanceof GroupID)) {
			return false;
		}
		
		GroupID gID = (GroupID)groupID;
		Group group = null;
		try {
			group = metadata.getGroup(gID);
		} catch (VirtualDatabaseException mce){
			throw new BrabeLiaComponentException(mce, "ERR.018.004.0019", TextManager.INSTANCE.getText("ERR.018.004.0019", gID)); //$NON-NLS-1$ //$NON-NLS-2$
		}
		return group.isVirtualDocument();
	}	

	public boolean isTemporaryGroup(Object groupID) 
		throws BrabeLiaComponentException, QueryMetadataException {
		
		// A TempMetadataID answers false. Every other argument is cast to GroupID and judged by
		// the table type stored in the catalog.
		if (groupID instanceof TempMetadataID) {
			return false;
		}
		
		GroupID gID = (GroupID)groupID;
		Group group = null;
		try {
			group = metadata.getGroup(gID);
		} catch (VirtualDatabaseException mce){
			throw new BrabeLiaComponentException(mce, "ERR.018.004.0019", TextManager.INSTANCE.getText("ERR.018.004.0019", gID)); //$NON-NLS-1$ //$NON-NLS-2$
		}
		// table type 6 marks a temporary group
		return group.getTableType() == 6; 	
	} 

	public String getVirtualDatabaseName() 
		throws BrabeLiaComponentException, QueryMetadataException {
			
		// Returns the full name of the ID chosen at construction, with no catalog call.
		return this.virtualDatabaseID.getFullName();
	}	

	
	public Collection getXMLTempGroups(Object groupID)throws BrabeLiaComponentException, QueryMetadataException {
		// Scans every group in the given group's model and keeps those isTemporaryGroup accepts.
		// The HashSet drops duplicate IDs and gives no order.
		Collection tempGroups = new HashSet();

		GroupID gID = (GroupID)groupID;
		ModelID mID = gID.getModelID();
		
		try {
			Collection groups = metadata.getGroupsInModel(mID);
			Iterator iter = groups.iterator();
			while(iter.hasNext()) {
				Object id = iter.next();
				// Each test makes its own group lookup, so the cost grows with the number of
				// groups in the model. A component exception from isTemporaryGroup passes through
				// without being wrapped again.
				if (isTemporaryGroup(id)) {
					tempGroups.add(id);
				}
			}
			return tempGroups;
		}catch(VirtualDatabaseException vde){
			throw new BrabeLiaComponentException(vde, "ERR.018.004.0067", TextManager.INSTANCE.getText("ERR.018.004.0067", gID)); //$NON-NLS-1$ //$NON-NLS-2$
		}
	}	

	public int getCardinality(Object groupID) throws BrabeLiaComponentException, QueryMetadataException {
		
		GroupID gID = (GroupID)groupID;
		String cardinality = null;
		try {
			Group group = metadata.getGroup(gID);
			Properties props = group.getProperties();
			// Only a non-empty property set is searched for "cardinality". A null or empty set
			// leaves the value absent.
			if (props != null && !props.isEmpty()) {
				cardinality = props.getProperty("cardinality"); //$NON-NLS-1$
			}
		}catch(VirtualDatabaseException vde){
			throw new BrabeLiaComponentException(vde, "ERR.018.004.0068", TextManager.INSTANCE.getText("ERR.018.004.0068", gID)); //$NON-NLS-1$ //$NON-NLS-2$
		}		
		// An absent property gives -1. For example, a value of "5000" returns 5000, while text
		// that is not a whole number makes Integer.parseInt throw NumberFormatException.
		if (cardinality == null) {
			return -1;
		}
		return Integer.parseInt(cardinality);
	}	

	/**
	 * Turns the checked ClassNotFoundException into NoClassDefFoundError, so the call can sit
	 * inside the conditional expression in getStoredProcedureInfoForProcedure without a try block.
	 */
	static Class classForName(String className) { 
		try {
			return Class.forName(className);
        } catch(ClassNotFoundException cnfe) {
        	throw new NoClassDefFoundError(cnfe.getMessage());
		}
	}
}
