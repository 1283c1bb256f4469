package com.sap.ip.bi.sdk.dac.connector.olap.schema;

/**
 * BI Specific catalog object for schema data.
 * 
 *
 */
public class LevelBasedHierarchyObject extends OlapSchemaObject {

	private String		dimensionType				= null;
	/**
	 * Shadows the inherited hierarchyName. setHierarchyName writes both copies.
	 */
	private String		hierarchyName               = null; 
	private String		hierarchyGuid               = null;
	private String		hierarchyCaption            = null;
	private String		hierarchyCardinality        = null;

	private String		defaultMember               = null;
	private String		allMember                   = null;

    private String      description                 = null;

    /**
     * Shadows the inherited dimensionName. Unlike setHierarchyName, setDimensionName writes only
     * this local copy.
     */
    private String      dimensionName               = null;

    /**
  	 * Constructor. 
	 * @param catalogName
	 * @param schemaName
	 * @param cubeName
	 * @param dimensionUName
	 * @param hierarchyUName
	 */
	public LevelBasedHierarchyObject( String catalogName
										,String schemaName
										,String cubeName
										,String dimensionUName
										,String hierarchyUName) {
		
		// Five names go to the superclass, tagged as a hierarchy entry.
		super( SchemaType.HIERARCHY
				,catalogName
				,schemaName
				,cubeName
				,dimensionUName
				,hierarchyUName );
		
	}


    /**
     * @return Returns the catalogName.
     */
    public String getCatalogName() {
        return catalogName;
    }


    /**
     * @return Returns the schemaName.
     */
    public String getSchemaName() {
        return schemaName;
    }


    /**
     * @return Returns the cubeName.
     */
    public String getCubeName() {
        return cubeName;
    }


    /**
     * @return Returns the dimensionUName.
     */
    public String getDimensionUniqueName() {
        return dimensionUName;
    }


    /**
     * @return Returns the hierarchyUName.
     */
    public String getHierarchyUniqueName() {
        return hierarchyUName;
    }


    /**
     * @return Returns the qualified hierarchy name.
     */
    public String getQualifiedHierarchyName() {
        // Built from the inherited state, which setHierarchyName also updates.
        return hierarchyName();
    }


    /**
     * @return Returns the qualified dimension name.
     */
    public String getQualifiedDimensionName() {
        return dimensionName();
    }
    

	/**
	 * @return Returns the allMember.
	 */
	public String getAllMember() {
		return allMember;
	}

	/**
	 * @return Returns the defaultMember.
	 */
	public String getDefaultMember() {
		return defaultMember;
	}

	/**
	 * @return Returns the dimensionType.
	 */
	public String getDimensionType() {
		return dimensionType;
	}

	/**
	 * @return Returns the hierarchyCaption.
	 */
	public String getHierarchyCaption() {
		return hierarchyCaption;
	}

	/**
	 * @return Returns the hierarchyCardinality.
	 */
	public String getHierarchyCardinality() {
		return hierarchyCardinality;
	}

	/**
	 * @return Returns the hierarchyGuid.
	 */
	public String getHierarchyGuid() {
		return hierarchyGuid;
	}

	/**
	 * @return Returns the hierarchyName.
	 */
	public String getHierarchyName() {
		return hierarchyName;
	}

	/**
	 * @param allMember The allMember to set.
	 */
	public void setAllMember(String allMember) {
		this.allMember = allMember;
	}
	/**
	 * @param cubeName The cubeName to set.
	 */
	public void setCubeName(String cubeName) {
		// cubeName is inherited, so this changes the superclass field that getCubeName reads.
		this.cubeName = cubeName;
		this.cubeName = cubeName;
	}
	/**
	 * @param defaultMember The defaultMember to set.
	 */
	public void setDefaultMember(String defaultMember) {
		this.defaultMember = defaultMember;
	}
	/**
	 * @param dimensionType The dimensionType to set.
	 */
	public void setDimensionType(String dimensionType) {
		this.dimensionType = dimensionType;
	}
	/**
	 * @param hierarchyCaption The hierarchyCaption to set.
	 */
	public void setHierarchyCaption(String hierarchyCaption) {
		this.hierarchyCaption = hierarchyCaption;
	}
	/**
	 * @param hierarchyCardinality The hierarchyCardinality to set.
	 */
	public void setHierarchyCardinality(String hierarchyCardinality) {
		this.hierarchyCardinality = hierarchyCardinality;
	}
	/**
	 * @param hierarchyGuid The hierarchyGuid to set.
	 */
	public void setHierarchyGuid(String hierarchyGuid) {
		this.hierarchyGuid = hierarchyGuid;
	}
	/**
	 * @param hierarchyName The hierarchyName to set.
	 */
	public void setHierarchyName(String hierarchyName) {
		// Updates the inherited field first, so the superclass and getHierarchyName see the same
		// value.
		super.hierarchyName = hierarchyName;
		this.hierarchyName = hierarchyName;
	}


    /**
     * @return Returns the description.
     */
    public String getDescription() {
        return description;
    }


    /**
     * @param description The description to set.
     */
    public void setDescription(String description) {
        this.description = description;
    }


    /**
     * @return Returns the dimensionName.
     */
    public String getDimensionName() {
        return dimensionName;
    }


    /**
     * @param dimensionName The dimensionName to set.
     */
    public void setDimensionName(String dimensionName) {
        // Changes only the local field. getQualifiedDimensionName keeps using the inherited state.
        this.dimensionName = dimensionName;
    }
}
