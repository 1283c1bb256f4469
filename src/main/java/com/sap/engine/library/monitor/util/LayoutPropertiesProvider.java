/*
 * Supplies default label texts, keyed by property name, for each kind of monitor node, picked by
 * the integer node type given to getDefaultProperties. Each getter builds its Properties on first
 * call and caches it in a field, so later calls return the same object. Most getters take the
 * simple or performance set and add their keys to that very object. As a result, the simple,
 * performance, integer, long, string, table, state, frequency, quality-rate and duration fields
 * all end up pointing at one shared instance that holds every key added so far. Only the
 * availability set is a separate copy.
 */
package com.sap.engine.library.monitor.util;

import com.sap.engine.library.monitor.mapping.MappingPropertiesProvider;

import java.util.Properties;

/**
 * Default Layouting Properties for All type of Nodes.
 */
public class LayoutPropertiesProvider extends MappingPropertiesProvider {
	private static final long serialVersionUID = 1L;

	/**
	 * Caches filled on first use by the matching getter; once set, every one of these fields
	 * except the availability one refers to the same Properties instance.
	 */
	private Properties propertiesForSimpleNode;
	private Properties propertiesForPerformanceNode;
	
	private Properties propertiesForLongNode;
	private Properties propertiesForAvailabilityNode;
	private Properties propertiesForIntegerNode;
	private Properties propertiesForStringNode;
	private Properties propertiesForTableNode;
	private Properties propertiesForStateNode;
	private Properties propertiesForFrequencyNode;
	private Properties propertiesForQualityRateNode;
    private Properties propertiesForDurationNode;
	
	public LayoutPropertiesProvider() {
        super();
    }
	
	@Override
	public Properties getDefaultProperties(int nodeType) {
		// Any type without its own case falls to the simple set. Because the sets share one
		// object, the result depends on which getters ran before: getDefaultProperties(3) returns
		// the simple set, and after an earlier call with type 1 that set also carries the history
		// and value labels.
		switch (nodeType) {
		case 1 : return getPropertiesForIntegerNode();
		case 2 : return getPropertiesForLongNode();
		case 6 : return getPropertiesForStringNode();
		case 7 : return getPropertiesForTableNode();
		case 9 : return getPropertiesForStateNode();
		case 13 : return getPropertiesForFrequencyNode();
		case 14 : return getPropertiesForQualityRateNode();
		case 15 : return getPropertiesForAvailabilityNode();
		case 17 : return getPropertiesForDurationNode();
		default: return getPropertiesForSimpleNode();
		}
	}
	
	protected Properties getPropertiesForSimpleNode() {
		// Root of the shared chain: this and the availability getter are the only places that call
		// new Properties. The four description and date labels set here therefore appear in every
		// set this class returns.
		if (propertiesForSimpleNode == null) {
			propertiesForSimpleNode = new Properties();
			
			propertiesForSimpleNode.setProperty("labelForDescription", "Description: ");
			propertiesForSimpleNode.setProperty("labelForName", "Name: ");
			propertiesForSimpleNode.setProperty("labelForCreationDate", "Creation date: ");
			propertiesForSimpleNode.setProperty("labelForLastChangeDate", "Last change date: ");
		}
		return propertiesForSimpleNode;
	}
	
	protected Properties getPropertiesForPerformanceNode() {
		// Takes the simple object itself rather than a copy, so these history labels are written
		// into the simple set too. No case in getDefaultProperties calls this getter; it is
		// reached only through the integer, long, availability, frequency, quality-rate and
		// duration getters.
		if (propertiesForPerformanceNode == null) {
			propertiesForPerformanceNode = getPropertiesForSimpleNode();
			propertiesForPerformanceNode.setProperty("labelForHistory", "Performance history");
			propertiesForPerformanceNode.setProperty("labelMinuteSingular", "minute ago: ");
			propertiesForPerformanceNode.setProperty("labelMinutePlural", "minutes ago: ");
			propertiesForPerformanceNode.setProperty("labelQuarterSingular", "quarter ago: ");
			propertiesForPerformanceNode.setProperty("labelQuarterPlural", "quarters ago: ");
			propertiesForPerformanceNode.setProperty("labelHourSingular", "hour ago: ");
			propertiesForPerformanceNode.setProperty("labelHourPlural", "hours ago: ");
			propertiesForPerformanceNode.setProperty("headerMinutes", "Minutes ");
			propertiesForPerformanceNode.setProperty("headerQuarters", "Quarters ");
			propertiesForPerformanceNode.setProperty("headerHours", "Hours");
		}
		return propertiesForPerformanceNode;
	}
	
    protected Properties getPropertiesForIntegerNode() {
        if (propertiesForIntegerNode == null) {
            // Same object as the performance and simple properties. "labelForValue" is shared by
            // the node types using this object and holds whatever the getter called last set.
            propertiesForIntegerNode = getPropertiesForPerformanceNode();
            propertiesForIntegerNode.setProperty("labelForValue", "Value:  ");
            propertiesForIntegerNode.setProperty("labelForMaxValue", "Maximum:  ");
            propertiesForIntegerNode.setProperty("labelForMinValue", "Minimum:  ");
        }
        return propertiesForIntegerNode;
    }

    protected Properties getPropertiesForLongNode() {
        if (propertiesForLongNode == null) {
            // Long writes the same three keys with the same texts as the integer getter, so the
            // shared object looks the same whichever of the two runs first.
            propertiesForLongNode = getPropertiesForPerformanceNode();
            propertiesForLongNode.setProperty("labelForValue", "Value:  ");
            propertiesForLongNode.setProperty("labelForMaxValue", "Maximum:  ");
            propertiesForLongNode.setProperty("labelForMinValue", "Minimum:  ");
        }
        return propertiesForLongNode;
    }

    protected Properties getPropertiesForAvailabilityNode() {
		if (propertiesForAvailabilityNode == null) {
			propertiesForAvailabilityNode = new Properties();
			// putAll copies only the entries present at this moment. Keys that other getters add
			// to the shared set later, such as labelForText or labelForFrequency, never appear
			// here, while keys added earlier do.
			propertiesForAvailabilityNode.putAll(getPropertiesForPerformanceNode());
			// Works on a copy of the performance properties, so its "labelForValue" does not
			// change what integer and long nodes see.
			propertiesForAvailabilityNode.setProperty("labelForValue", "Last reported value:  ");
			propertiesForAvailabilityNode.setProperty("labelForAvailability", "Availability in percent: ");
			propertiesForAvailabilityNode.setProperty("labelForTimeOnTrue", "Available time in sec:  ");
			propertiesForAvailabilityNode.setProperty("labelForTimeOnFalse", "Non available time in sec:  ");
		}
		return propertiesForAvailabilityNode;
	}


	protected Properties getPropertiesForStringNode() {
		if (propertiesForStringNode == null) {
			// labelForText lands in the shared simple object, so it also shows up in the
			// performance-based sets once this getter has run.
			propertiesForStringNode = getPropertiesForSimpleNode();
			propertiesForStringNode.setProperty("labelForText", "Monitored string:  ");
		}
		return propertiesForStringNode;
	}
	
	protected Properties getPropertiesForTableNode() {
		if (propertiesForTableNode == null) {
			// Same shared object as the simple set, so labelForEntries becomes visible to every
			// other node type as well.
			propertiesForTableNode= getPropertiesForSimpleNode();
			propertiesForTableNode.setProperty("labelForEntries", "Content  ");
		}
		return propertiesForTableNode;
	}

	protected Properties getPropertiesForStateNode() {
		if (propertiesForStateNode == null) {
			// labelForState is likewise added to the shared simple object.
			propertiesForStateNode= getPropertiesForSimpleNode();
			propertiesForStateNode.setProperty("labelForState", "State:  ");
		}
		return propertiesForStateNode;
	}

	protected Properties getPropertiesForFrequencyNode() {
		if (propertiesForFrequencyNode == null) {
			// Adds the frequency labels to the shared performance object, which is also the simple
			// object.
			propertiesForFrequencyNode = getPropertiesForPerformanceNode();
			propertiesForFrequencyNode.setProperty("labelForFrequency", "Frequency:  ");			
			propertiesForFrequencyNode.setProperty("labelForMaxFrequency", "Maximal frequency:  ");
			propertiesForFrequencyNode.setProperty("labelForMinFrequency", "Minimal frequency:  ");
		}
		return propertiesForFrequencyNode;
	}
    
    protected Properties getPropertiesForQualityRateNode() {
        if (propertiesForQualityRateNode == null) {
            // The hit-rate labels go into the shared object as well, so integer or duration nodes
            // also see them after this call.
            propertiesForQualityRateNode = getPropertiesForPerformanceNode();
            propertiesForQualityRateNode.setProperty("labelForCurrentQualityRate", "Current hit rate:  ");
            propertiesForQualityRateNode.setProperty("labelForAverageQualityRate", "Average hit rate since startup:  ");
            propertiesForQualityRateNode.setProperty("labelForTotalTries", "Total tries: ");
            propertiesForQualityRateNode.setProperty("labelForSuccessfulTries", "Total hits: ");
            propertiesForQualityRateNode.setProperty("labelForMinQualityRate", "Minimal rate: ");            
            propertiesForQualityRateNode.setProperty("labelForMaxQualityRate", "Maximal rate: ");
            propertiesForQualityRateNode.setProperty("labelForSummaryInterval", "SummaryInterval (ms): ");
        }
        return propertiesForQualityRateNode;
    }
    
    protected Properties getPropertiesForDurationNode() {
        if (propertiesForDurationNode == null) {
            // The duration labels follow the same pattern and are added to the shared performance
            // object.
            propertiesForDurationNode = getPropertiesForPerformanceNode();
            propertiesForDurationNode.setProperty("labelForCurrentAverageTime", "current average time: ");
            propertiesForDurationNode.setProperty("labelForAverageTimeSinceStartup", "average time since startup:  ");
            propertiesForDurationNode.setProperty("labelForTotalNumber", "total number: ");
            propertiesForDurationNode.setProperty("labelForTotalTime", "total time: ");
        }
        return propertiesForDurationNode;
    }
}
