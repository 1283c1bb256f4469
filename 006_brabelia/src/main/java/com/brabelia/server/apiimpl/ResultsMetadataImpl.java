package com.brabelia.server.apiimpl;

import com.brabelia.api.exception.server.MetadataAccessException;
import com.brabelia.api.server.BrabeLiaServerConnection;
import com.brabelia.api.server.PreparedQuery;
import com.brabelia.api.server.Results;
import com.brabelia.api.server.ResultsMetadata;
import com.brabelia.common.properties.TextManager;
import com.brabelia.metadata.runtime.api.MetadataConstants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Default implementation of {@link com.brabelia.api.server.ResultsMetadata ResultsMetadata};
 * provides lazy resolution of metadata properties.
 * <p>
 * Metadata is resolved on first use, either from defaults derived from the element's data type
 * or by executing a query against the metadata database once per element group, and is then
 * kept for later calls.
 */
public final class ResultsMetadataImpl implements ResultsMetadata {

    /**
     * Returned by getElementIndex for a null or unmatched name, and by the int getters when a
     * property is absent. Passing it to any index-based method makes getElementMetadata throw
     * IllegalArgumentException, so every by-name getter throws for an unknown name.
     */
    public static final int UNKNOWN_ELEMENT = -1;
    
    /**
     * Must equal the number of columns selected by ELEMENT_METADATA_QUERY (positions 0 to 16). The
     * metadata map keys are these same column positions, so reordering the SELECT list changes
     * what every getter reads.
     */
    private static final int MAX_COLUMNS = 17;
    
	private BrabeLiaServerConnection connection;
	private List elementMetadataList;
    
    private boolean isResolved = false;

    private Map nameToIndexCache;
    
    // Expects exactly one parameter - the group fully-qualified name
    private static final String ELEMENT_METADATA_QUERY = "SELECT " + //$NON-NLS-1$ 
                                                            "VDBName, " + //0  $NON-NLS-1$
                                                            "VDBVersion, " + //1 $NON-NLS-1$
                                                            "GroupFullName, " + //2 $NON-NLS-1$
                                                            "Name, " + //3 $NON-NLS-1$
                                                            "Label, " + //4 $NON-NLS-1$
                                                            "ElementLength, " +  //5 $NON-NLS-1$
                                                            "JavaClass, " + //6 $NON-NLS-1$
                                                            "Precision, " + //7 $NON-NLS-1$
                                                            "Radix, " +  //8 $NON-NLS-1$
                                                            "Scale, " +  //9 $NON-NLS-1$
                                                            "IsAutoIncremented, " +  //10 $NON-NLS-1$
                                                            "IsCaseSensitive, " +  //11 $NON-NLS-1$
                                                            "NullType, " +  //12 $NON-NLS-1$
                                                            "SearchType, " +  //13 $NON-NLS-1$
                                                            "IsSigned, " +  //14 $NON-NLS-1$
                                                            "SupportsUpdates, " + //15 $NON-NLS-1$
                                                            "IsCurrency " + //16 $NON-NLS-1 $
                                                    "FROM System.Elements WHERE GroupFullName = ?";  //$NON-NLS-1$
    
    /**
     * Constructs a metadata instance for the given result elements.
     * @param connection Connection used to query metadata
     * @param elementMetadataList List of element metadata, one per result element
     */
    public ResultsMetadataImpl(BrabeLiaServerConnection connection, List elementMetadataList) {
        this.connection = connection;
        this.elementMetadataList = elementMetadataList;
    }

    /** 
     * Get the number of elements in the resultset (which corresponds to
     * the number of result elements in a query).
     * 
     * @return Number of elements in the result set
     */ 
    public int getElementCount() {
        return this.elementMetadataList.size();
    }

    /** 
     * Get the 0-based index value in the result set for a given 
     * element name.
     * 
     * @param name Element or alias name in the result
     * @return 0-based index value for the given element, or UNKNOWN_ELEMENT
     */ 
    public int getElementIndex(String name) {
        if (name == null) {
            return UNKNOWN_ELEMENT;
        }

        // Built lazily on the first lookup, from uppercased names only.
        if (nameToIndexCache == null) {
            fillNameCache();
        }
        
        Integer index = (Integer) this.nameToIndexCache.get(name);
        if (index != null) {
            return index.intValue();
        } else { // Try the uppercased name in case the user provided inconsistent case
            index = (Integer) this.nameToIndexCache.get(name.toUpperCase());
            if (index != null) {
                // Add the exact name to the name index map so we don't have to check uppercase next time
                this.nameToIndexCache.put(name, index);
                return index.intValue();
            }
        }
        return UNKNOWN_ELEMENT;
    }
    
    /**
     * Both the alias and the element name map to the column index. If two columns share a name,
     * HashMap.put leaves the later index in place. For example, alias "A" at 0 and element name
     * "a" at 2 both become key "A" -> 2.
     */
    private void fillNameCache() {
        this.nameToIndexCache = new HashMap();
        for (int i = 0; i < getElementCount(); i++) {
            ElementMetadata emetadata = getElementMetadata(i);
            String aliasName = emetadata.getName();
            String elementName = emetadata.getElementName();
            this.nameToIndexCache.put(aliasName.toUpperCase(), new Integer(i));    
            if (elementName != null) {
                this.nameToIndexCache.put(elementName.toUpperCase(), new Integer(i));    
            }
        }
    }

    /** 
     * Get the fully-quallified element name for an element in the result array
     * 
     * @param index Element index
     * @return Fully-qualified element name
     */ 
    public String getElementName(int index) {
        ElementMetadata emetadata = getElementMetadata(index);
        return emetadata.getName();
    }

    /**
     * Return a list of all fully-qualified element names.
     * @return List of all fully-qualified element names
     */
    public List getElementNames() {
        List elementNames = new ArrayList();
        for (int i = 0; i < getElementCount(); i++) {
            ElementMetadata emetadata = getElementMetadata(i);
            elementNames.add( emetadata.getName() );
        }
        return elementNames;
    }
    
    /**
     * Utility method to know if a given element alias name is part of this metadata
     * @param name the fully-qualified alias name of the element
     * @return true if found, false if not.
     */
    public boolean hasElement(String name) {
    	return (getElementIndex(name) != UNKNOWN_ELEMENT); 
    }

    /**
     * The only bounds check; every public index-based getter goes through it.
     */
    private ElementMetadata getElementMetadata(int index) {
        if(index < 0 || index >= getElementCount()) {
            throw new IllegalArgumentException(TextManager.INSTANCE.getText("ERR.018.002.0004", new Integer(index))); //$NON-NLS-1$
        }     
        return (ElementMetadata) this.elementMetadataList.get(index);
    }
    
    /**
     * Synchronized and guarded by isResolved, so the metadata query runs at most once per instance
     * after a success. isResolved is set only at the end of the try block. After any failure, the
     * next getter call tries the whole resolution again.
     */
    private synchronized void resolveMetadata() throws MetadataAccessException {
        if(this.isResolved) {
            return;
        }

        PreparedQuery query = null;
        Results results = null;
        try {
            // Determine whether to fill the metadata using a query
            boolean needMetadataQuery = false;
            // Elements that cannot query metadata get type-derived defaults right away.
            // needMetadataQuery stays false only if every element took this path, and then no
            // query is created.
            for(int i=0; i<getElementCount(); i++) {
                ElementMetadata exprMetadata = (ElementMetadata) this.elementMetadataList.get(i);
                if(!exprMetadata.canQueryMetadata()) {
                    exprMetadata.setMetadata(getExpressionMetadata(exprMetadata));
                } else {
                    needMetadataQuery = true;
                }
            }

            // This should be resolved for all elements in each group so we can put this in a map and 
            // not have to execute queries for each element - that is more metadata queries
            if (needMetadataQuery) {
                // Create query ONLY if it's needed
                query = this.connection.createPreparedQuery();
                // Prepared once and reused for every group; only parameter 1 (JDBC-style, 1-based)
                // changes between executions.
                query.prepare(ELEMENT_METADATA_QUERY);
    
                // Collect the group names
                Set groupName = new HashSet();
                // The set collapses duplicates, so one query runs per distinct group. Groups of
                // elements that already received defaults are included too.
                for(int i=0; i<getElementCount(); i++) {
                    groupName.add(getGroupName(i));
                }
                
                // Loop through each group, query the metadata and then fill in the elements
                // from the metadata result set
                Iterator it = groupName.iterator();
                while(it.hasNext()) {
                    String group = (String) it.next();
    
                    // Set parameters
                    query.setValue(1, group);
        
                    // Execute query
                    results = query.execute(0);
                    
                    // If the metadata query returns nothing, fall back to the defaults for the group's elements
                    if (!results.hasNext()) {
                        // An empty result for a group resets only that group's elements to
                        // defaults.
                        for(int i=0; i<getElementCount(); i++) {
                            String elementGroup = getGroupName(i);
                            if (group == null ? elementGroup != null : !group.equals(elementGroup)) {
                                continue;
                            }
                            ElementMetadata spMetadata = (ElementMetadata) this.elementMetadataList.get(i);
                            spMetadata.setMetadata(getExpressionMetadata(spMetadata));
                        }
                    }
                    
                    // Process results
                    while(results.next()) {
                        // Column 3 is Name. It is matched through getElementIndex, so the
                        // exact-case or uppercased name must equal an alias or element name in the
                        // result.
                        String elementName = (String) results.getValue(3);
                        
                        // query for a group will give columns of the group along with
                        // other elements of the group which were part of SELECT clause
                        int elementPosition = this.getElementIndex(elementName);
                        
                        // if the element found is not part of the result, skip it
                        if (elementPosition == UNKNOWN_ELEMENT) {
                            // The group's other columns come back as well; only those present in
                            // this result are kept.
                            continue;
                        }
                        
                        ElementMetadata eleMetadata = (ElementMetadata) this.elementMetadataList.get(elementPosition);
                        
                        // Keys are the SELECT column positions. Positions 2 (GroupFullName) and 3
                        // (Name) are left out, so an element's map never holds them.
                        Map metadataMap = new HashMap();
                        for(int j=0; j<MAX_COLUMNS; j++) {
                            Object metadataObject = results.getValue(j);
                            
                            // Put each metadata column under its key; group and name columns are skipped
                            switch(j) {
                                case 0 : {
                                    metadataMap.put(new Integer(0), metadataObject);
                                    break;
                                }
                                case 1 : {
                                    metadataMap.put(new Integer(1), metadataObject);
                                    break;
                                }
                                case 4 : {
                                    metadataMap.put(new Integer(4), metadataObject);
                                    break;
                                }
                                case 5 : {
                                    metadataMap.put(new Integer(5), metadataObject);
                                    break;
                                }
                                case 6 : {
                                    metadataMap.put(new Integer(6), metadataObject);
                                    break;
                                }
                                case 7 : {
                                    metadataMap.put(new Integer(7), metadataObject);
                                    break;
                                }
                                case 8 : {
                                    metadataMap.put(new Integer(8), metadataObject);
                                    break;
                                }
                                case 9 : {
                                    metadataMap.put(new Integer(9), metadataObject);
                                    break;
                                }
                                case 10 : {
                                    metadataMap.put(new Integer(10), metadataObject);
                                    break;
                                }
                                case 11 : {
                                    metadataMap.put(new Integer(11), metadataObject);
                                    break;
                                }
                                case 12 : {
                                    metadataMap.put(new Integer(12), metadataObject);
                                    break;
                                }
                                case 13 : {
                                    metadataMap.put(new Integer(13), metadataObject);
                                    break;
                                }
                                case 14 : {
                                    metadataMap.put(new Integer(14), metadataObject);
                                    break;
                                }
                                case 15 : {
                                    metadataMap.put(new Integer(15), metadataObject);
                                    break;
                                }
                                case 16 : {
                                    metadataMap.put(new Integer(16), metadataObject);
                                    break;
                                }
                            }
                        }
                        
                        // Set metadata on this expression
                        eleMetadata.setMetadata(metadataMap);
                    }
                }
                
                // Elements still unresolved take the map of the element that getElementIndex finds
                // for their element name. This is the same map object, not a copy, so both entries
                // share it.
                for(int i=0; i<getElementCount(); i++) {
                    ElementMetadata elementMetadata = (ElementMetadata) this.elementMetadataList.get(i);
                    if (elementMetadata.isResolved()) {
                        continue;
                    }
                    
                    int elementIndex = getElementIndex(elementMetadata.getElementName());
                    ElementMetadata metadata = (ElementMetadata) this.elementMetadataList.get(elementIndex);
                    elementMetadata.setMetadata( metadata.getMetadata());
                }
            }            

            this.isResolved = true;
        } catch(Exception e) {
            // Every failure, including runtime ones, reaches the caller as
            // MetadataAccessException, and isResolved stays false.
            throw new MetadataAccessException(e, "ERR.018.002.0029", TextManager.INSTANCE.getText("ERR.018.002.0029")); //$NON-NLS-1$ //$NON-NLS-2$
        } finally {
            // Runs on success and on failure, so the query and the last results are closed either
            // way.
            if(results != null){
            	results.close();
            }
            if(query != null) {
            	query.close();
            }
        }
    }
    
    /**
     * Builds the fallback map under the same column-position keys as the query. Positions 2 and 3
     * are not set here either.
     */
    private Map getExpressionMetadata(ElementMetadata elementMetadata) {
        String dataType = elementMetadata.getDataType();

        // Construct metadata and fill in known values
        Map metadata = new HashMap();
        metadata.put(new Integer(0), this.connection.getVirtualDatabaseName());
        metadata.put(new Integer(1), this.connection.getVirtualDatabaseVersion());
        metadata.put(new Integer(4), elementMetadata.getName());  // just like label
        metadata.put(new Integer(6), dataType);
        metadata.put(new Integer(7), new Integer(0));                    // default
        metadata.put(new Integer(9), new Integer(0));                        // default
        metadata.put(new Integer(16), Boolean.FALSE);                                                // default

        // Set field length
        if(dataType.equals("string")) { //$NON-NLS-1$
            metadata.put(new Integer(5), new Integer(Integer.MAX_VALUE));   // default
        } else {
            metadata.put(new Integer(5), new Integer(20));
        }

        // Set signed status
        if(dataType.equals("byte") || //$NON-NLS-1$
           dataType.equals("short") || //$NON-NLS-1$
           dataType.equals("integer") || //$NON-NLS-1$
           dataType.equals("long") || //$NON-NLS-1$
           dataType.equals("float") || //$NON-NLS-1$
           dataType.equals("double") || //$NON-NLS-1$
           dataType.equals("biginteger") || //$NON-NLS-1$
           dataType.equals("bigdecimal")) { //$NON-NLS-1$
            metadata.put(new Integer(14), Boolean.TRUE);                             // default
        } else {
            metadata.put(new Integer(14), Boolean.FALSE);                             // default
        }
        
        // Set radix
        metadata.put(new Integer(8), new Integer(10));                           //default
        
        // Set searchable
        metadata.put(new Integer(13), MetadataConstants.getSearchTypeName((short)4));                   //default
        
        // Set auto-increment, case sensitivity, nullability and updatable
        metadata.put(new Integer(10), Boolean.FALSE);      //default
        metadata.put(new Integer(11), Boolean.FALSE);         //default
        metadata.put(new Integer(12), MetadataConstants.getNullTypeName((short)1));       //default
        metadata.put(new Integer(15), Boolean.FALSE);      //default

        return metadata;
    }
    
    /**
     * The index is ignored; every element reports the connection's database name. The String
     * overload still throws for an unknown name because getElementIndex returns UNKNOWN_ELEMENT.
     */
    public String getVirtualDatabaseName(int index)
    	throws MetadataAccessException {
    	return this.connection.getVirtualDatabaseName();
    }

    public String getVirtualDatabaseName(String name)
    	throws MetadataAccessException {
    	return getVirtualDatabaseName(getElementIndex(name));    	
    }
    
    /**
     * As with the name, the version comes from the connection regardless of index.
     */
    public String getVirtualDatabaseVersion(int index)
    	throws MetadataAccessException {
    	return this.connection.getVirtualDatabaseVersion();			    	
    }

    public String getVirtualDatabaseVersion(String name)
    	throws MetadataAccessException {
    	return getVirtualDatabaseVersion(getElementIndex(name));    	
    }
    
    /**
     * Read straight from the element and needs no resolution. resolveMetadata calls it while
     * building the group set.
     */
    public String getGroupName(int index) {
        ElementMetadata emd = getElementMetadata(index);        
        return emd.getGroupName();
    }
    
    public String getGroupName(String name) {
    	return getGroupName(getElementIndex(name));    	
    }
    
    /**
     * Reads column position 4 (Label). The fallback fills it with the alias name.
     */
    public String getElementLabel(int index)
	throws MetadataAccessException {
		resolveMetadata();

		ElementMetadata emd = getElementMetadata(index);
		return (String) emd.getMetadataProperty(4);
	}

    public String getElementLabel(String name)
	throws MetadataAccessException {
		return getElementLabel(getElementIndex(name));    	
	}
	    
    public int getElementSize(int index)
	throws MetadataAccessException {
		resolveMetadata();

		ElementMetadata emd = getElementMetadata(index);		        
		Integer elementSize = (Integer) emd.getMetadataProperty(5);
		if (elementSize != null) {
			return elementSize.intValue();			
		}
		return UNKNOWN_ELEMENT;
	}

    public int getElementSize(String name)
	throws MetadataAccessException {
		return getElementSize(getElementIndex(name));    	
	}

    /**
     * Comes from the element itself without calling resolveMetadata, so it never triggers the
     * metadata query.
     */
    public String getDataType(int index)
	throws MetadataAccessException {
		ElementMetadata emd = getElementMetadata(index);
		return emd.getDataType();
	}

    public String getDataType(String name)
	throws MetadataAccessException {
		return getDataType(getElementIndex(name));    	
	}
	
    public int getPrecision(int index)
	throws MetadataAccessException {
		resolveMetadata();

		ElementMetadata emd = getElementMetadata(index);		        
		Integer precision = (Integer) emd.getMetadataProperty(7);
		if (precision != null) {
			return precision.intValue();			
		}
		return UNKNOWN_ELEMENT;
	}

    public int getPrecision(String name)
	throws MetadataAccessException {
		return getPrecision(getElementIndex(name));    	
	}

    public int getRadix(int index)
	throws MetadataAccessException {
		resolveMetadata();

		ElementMetadata emd = getElementMetadata(index);		        
		Integer radix = (Integer) emd.getMetadataProperty(8);
		if (radix != null) {
			return radix.intValue();			
		}
		return UNKNOWN_ELEMENT;
	}

    public int getRadix(String name)
	throws MetadataAccessException {
		return getRadix(getElementIndex(name));    	
	}

    public int getScale(int index)
	throws MetadataAccessException {
		resolveMetadata();

		ElementMetadata emd = getElementMetadata(index);		        
		Integer scale = (Integer) emd.getMetadataProperty(9);
		if (scale != null) {
			return scale.intValue();			
		}
		return UNKNOWN_ELEMENT;
	}

    public int getScale(String name)
	throws MetadataAccessException {
		return getScale(getElementIndex(name));    	
	}

    public boolean isAutoIncrementing(int index)
	throws MetadataAccessException {
		resolveMetadata();

		ElementMetadata emd = getElementMetadata(index);		        
		Boolean autoIncr = (Boolean) emd.getMetadataProperty(10);
		if (autoIncr != null) {
			return autoIncr.booleanValue();			
		}
		return false;
	}

    public boolean isAutoIncrementing(String name)
	throws MetadataAccessException {
		return isAutoIncrementing(getElementIndex(name));    	
	}

    public int isNullable(int index)
	throws MetadataAccessException {
		resolveMetadata();

		ElementMetadata emd = getElementMetadata(index);		        
		// The stored value is a null-type name, matched case-insensitively. A missing or
		// unrecognised name maps to 3.
		String nullable = (String) emd.getMetadataProperty(12);
		// 1 = no nulls, 2 = nullable, 3 = unknown
		if (nullable == null) {
			return 3;
		}
		if (nullable.equalsIgnoreCase("NotNull")) { //$NON-NLS-1$
			return 1;			
		}
		
        if (nullable.equalsIgnoreCase("Nullable")) { //$NON-NLS-1$
        	return 2;
        }
        
       	return 3;
	}

    public int isNullable(String name)
	throws MetadataAccessException {
		return isNullable(getElementIndex(name));    	
	}

    public int getSearchable(int index)
	throws MetadataAccessException {
		resolveMetadata();

		ElementMetadata emd = getElementMetadata(index);		        
		// The stored value is a search-type name, matched case-insensitively. Any name other than
		// the three listed maps to 4.
		String searchable = (String) emd.getMetadataProperty(13);
		// 1 = searchable, 2 = all except like, 3 = like only, 4 = unsearchable
		if (searchable == null) {
			return 4;
		}
		if (searchable.equalsIgnoreCase("Searchable")) { //$NON-NLS-1$
			return 1;			
		} else if (searchable.equalsIgnoreCase("AllExceptLike")) { //$NON-NLS-1$
		    return 2;
		} else if (searchable.equalsIgnoreCase("LikeOnly")) { //$NON-NLS-1$
		    return 3;
		}
		return 4;
	}

    public int getSearchable(String name)
	throws MetadataAccessException {
		return getSearchable(getElementIndex(name));    	
	}
	
    public boolean isSigned(int index)
	throws MetadataAccessException {
		resolveMetadata();

		ElementMetadata emd = getElementMetadata(index);		        
		Boolean isSigned = (Boolean) emd.getMetadataProperty(14);
		if (isSigned != null) {
			return isSigned.booleanValue();			
		}
		return false;
	}

    public boolean isSigned(String name)
	throws MetadataAccessException {
		return isSigned(getElementIndex(name));    	
	}
	
    public boolean isUpdatable(int index)
	throws MetadataAccessException {
		resolveMetadata();

		ElementMetadata emd = getElementMetadata(index);		        
		Boolean updatable = (Boolean) emd.getMetadataProperty(15);
		if (updatable != null) {
			return updatable.booleanValue();			
		}
		return false;
	}

    public boolean isUpdatable(String name)
	throws MetadataAccessException {
		return isUpdatable(getElementIndex(name));    	
	}

    public boolean isCaseSensitive(int index)
	throws MetadataAccessException {
		resolveMetadata();

		ElementMetadata emd = getElementMetadata(index);		        
		Boolean caseSensitive = (Boolean) emd.getMetadataProperty(11);
		if (caseSensitive != null) {
			return caseSensitive.booleanValue();			
		}
		return false;
	}

    public boolean isCaseSensitive(String name)
	throws MetadataAccessException {
		return isCaseSensitive(getElementIndex(name));    	
	}
	
    /**
     * Like getDataType, this is taken from the element and does not resolve metadata. It does not
     * read column 6 (JavaClass) of the map.
     */
    public String getJavaClass(int index)
	throws MetadataAccessException {
		ElementMetadata emd = getElementMetadata(index);
		return emd.getJavaClass();
	}

    public String getJavaClass(String name)
	throws MetadataAccessException {
		return getJavaClass(getElementIndex(name));    	
	}

	/**
	 * The fallback always stores FALSE at position 16, so only a queried row can make this true.
	 */
	public boolean isCurrency(int index)
		throws MetadataAccessException {
			resolveMetadata();

			ElementMetadata emd = getElementMetadata(index);		        
			Boolean currency = (Boolean) emd.getMetadataProperty(16);
			if (currency != null) {
				return currency.booleanValue();			
			}
			return false;
		}

	public boolean isCurrency(String name)
		throws MetadataAccessException {
			return isCurrency(getElementIndex(name));    	
		}
		    
}
