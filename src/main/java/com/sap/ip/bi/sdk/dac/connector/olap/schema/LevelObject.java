package com.sap.ip.bi.sdk.dac.connector.olap.schema;

/**
 * BI Specific catalog object for schema data.
 * 
 *
 */
public class LevelObject extends OlapSchemaObject {
	
	private String		levelGuid                = null;
	private String		levelCaption             = null;
	private String		levelCadinality          = null;
	private String		levelType		         = null;
    private String      description              = null;
	/**
	 * Starts at 0. After construction it holds the number passed to the constructor.
	 */
	private int			levelNumber              = 0;
    private String      hierarchyLevelAssocMofId = null;

    /**
  	 * Constructor. 
	 * @param catalogName
	 * @param schemaName
	 * @param cubeName
	 * @param dimensionUName
	 * @param hierarchyUName
	 * @param levelUName
	 * @param levelNumber
	 */
	public LevelObject( String catalogName
										,String schemaName
										,String cubeName
										,String dimensionUName
										,String hierarchyUName
										,String levelUName
										,int levelNumber) {
		
		// The level number is not passed to the superclass. It is kept only in this class.
		super( SchemaType.LEVEL
				,catalogName
				,schemaName
				,cubeName
				,dimensionUName
				,hierarchyUName
				,levelUName );
		
		this.levelNumber = levelNumber;		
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
     * @return Returns the dimensionUName.
     */
    public String getDimensionUniqueName() {
        return dimensionUName;
    }



    /**
     * @return Returns the qualified level name.
     */
    public String getQualifiedLevelName() {
        return levelName();
    }

    /**
     * @return Returns the qualified dimension name of the level.
     */
    public String getQualifiedDimensionName() {
        return dimensionName();
    }


    /**
     * @return Returns the levelNumber.
     */
    public int getLevelNumber() {
        return levelNumber;
    }


    /**
     * @return Returns the hierarchyUName.
     */
    public String getHierarchyUniqueName() {
        return hierarchyUName;
    }

	/**
	 * @return Returns the levelUName.
	 */
	public String getLevelUniqueName() {
		return levelUName;
	}


    /**
     * @return Returns the qualified hierarchy name.
     */
    public String getQualifiedHierarchyName() {
        return hierarchyName();
    }


    /**
     * @return Returns the cubeName.
     */
    public String getCubeName() {
        return cubeName;
    }
	/**
	 * @return Returns the levelCadinality.
	 */
	public String getLevelCadinality() {
		return levelCadinality;
	}
	/**
	 * @return Returns the levelCaption.
	 */
	public String getLevelCaption() {
		return levelCaption;
	}
	/**
	 * @return Returns the levelGuid.
	 */
	public String getLevelGuid() {
		return levelGuid;
	}
	/**
	 * @return Returns the levelName.
	 */
	public String getLevelName() {
		return levelName;
	}
	/**
	 * @return Returns the levelType.
	 */
	public String getLevelType() {
		return levelType;
	}
	/**
	 * @param cubeName The cubeName to set.
	 */
	public void setCubeName(String cubeName) {
		this.cubeName = cubeName;
		this.cubeName = cubeName;
	}
	/**
	 * @param levelCadinality The levelCadinality to set.
	 */
	public void setLevelCadinality(String levelCadinality) {
		this.levelCadinality = levelCadinality;
	}
	/**
	 * @param levelCaption The levelCaption to set.
	 */
	public void setLevelCaption(String levelCaption) {
		this.levelCaption = levelCaption;
	}
	/**
	 * @param levelGuid The levelGuid to set.
	 */
	public void setLevelGuid(String levelGuid) {
		this.levelGuid = levelGuid;
	}
	/**
	 * @param levelName The levelName to set.
	 */
	public void setLevelName(String levelName) {
		// levelName is inherited, so this changes the superclass field that getLevelName reads.
		this.levelName = levelName;
		this.levelName = levelName;
	}
	
	/**
	 * @param levelNumber The levelNumber to set.
	 */
	public void setLevelNumber(int levelNumber) {
		this.levelNumber = levelNumber;
	}
	/**
	 * @param levelType The levelType to set.
	 */
	public void setLevelType(String levelType) {
		this.levelType = levelType;
	}
    /**
     * @return Returns the hierarchyLevelAssocMofId.
     */
    public String getHierarchyLevelAssocMofId() {
        return hierarchyLevelAssocMofId;
    }
    /**
     * @param hierarchyLevelAssocMofId The hierarchyLevelAssocMofId to set.
     */
    public void setHierarchyLevelAssocMofId(String hierarchyLevelAssocMofId) {
        this.hierarchyLevelAssocMofId = hierarchyLevelAssocMofId;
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
}
