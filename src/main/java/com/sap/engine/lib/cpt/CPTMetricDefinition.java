/*
 * Describes a kind of metric: whether it is a collection, its value type from the TYPE_ constants,
 * its semantics from the SEMANTIC_ constants, a name and a description. The constructors store
 * these as given without range checks, and toString prints every field except the collection flag.
 */
package com.sap.engine.lib.cpt;

/**
 * Represents a metric definition (i.e. SEMANTIC_DURATION, TYPE_STRING/LONG, etc.)
 * 
 *
 */
public class CPTMetricDefinition extends CPTObject {

	// Constants describing the values' semantics
	public static final int SEMANTIC_COUNTER = 0;
	public static final int SEMANTIC_GAUGE = 1;
	public static final int SEMANTIC_DURATION = 2;
	public static final int SEMANTIC_NUMERIC_ID = 3;
	public static final int SEMANTIC_STRING = 4;

	// Constants describing the values' types
	public static final int TYPE_LONG = 0;
	public static final int TYPE_DOUBLE = 1;
	public static final int TYPE_STRING = 2;

	private boolean collection;
	private int dataType;
	private int semantics;
	private String name;
	private String description;

	public CPTMetricDefinition(boolean collection, int dataType, int semantics, 
			String name, String description) {
		this.collection = collection;
		this.dataType = dataType;
		this.semantics = semantics;
		this.name = name;
		this.description = description;
	}

	public CPTMetricDefinition(int id, boolean collection, int dataType, 
			int semantics, String name, String description) {
		this(collection, dataType, semantics, name, description);
		super.setID(id);
	}
	
	public boolean isCollection() {
		return collection;
	}

	public int getDataType() {
		return dataType;
	}

	public String getDescription() {
		return description;
	}

	public String getName() {
		return name;
	}

	public int getSemantics() {
		return semantics;
	}
	
	/**
	 * For id 5, a TYPE_LONG duration named "time" with description "t", the result is
	 * "MetricDefinition[id:5, type:0, semantics:2, name:time, description: t]", with a space after
	 * "description:" that the other fields lack.
	 */
	public String toString() {
		StringBuilder buf = new StringBuilder();
		buf.append("MetricDefinition[");
		buf.append("id:").append(super.getID()).append(", ");
		buf.append("type:").append(dataType).append(", ");
		buf.append("semantics:").append(semantics).append(", ");
		buf.append("name:").append(name).append(", ");
		buf.append("description: ").append(description);
		buf.append("]");
		return buf.toString();
	}
	
}
