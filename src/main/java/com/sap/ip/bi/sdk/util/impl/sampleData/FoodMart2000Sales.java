/*
 * Builds sample metadata for the Sales cube from one connection: a single FindMetadata is created
 * up front and shared by per-dimension helpers, each made on first request and then reused.
 * QueryObjects gets the connection and this object instead of the finder, so the sets it builds
 * reach members through these same cached helpers.
 */
package com.sap.ip.bi.sdk.util.impl.sampleData;

import com.sap.ip.bi.sdk.dac.connector.IBIOlap;

import org.omg.cwm.analysis.olap.Cube;

public class FoodMart2000Sales {

	private final IBIOlap olap;
	private final FindMetadata finder;

	/**
	 * The finder is built eagerly here, once, so every helper created later shares this single
	 * instance rather than making its own.
	 */
	public FoodMart2000Sales(IBIOlap olap) throws Exception {
		this.olap = olap;
		finder = new FindMetadata(olap);
	}

	private QueryObjects queryObjects = null;

	public QueryObjects getQueryObjects() {
		if (queryObjects == null) {
			// Passing this lets the query objects reuse the helpers cached on this object instead
			// of building a second set.
			queryObjects = new QueryObjects(olap, this);
		}
		return queryObjects;
	}

	private Cube sales = null;

	public Cube getCubeSales() {
		if (sales == null) {
			sales = finder.getCube("Sales");
		}
		return sales;
	}

	private Customers customers = null;

	public Customers getCustomers() {
		if (customers == null) {
			customers = new Customers(finder);
		}
		return customers;
	}

	private EducationLevel educationLevel = null;

	public EducationLevel getEducationLevel() {
		if (educationLevel == null) {
			educationLevel = new EducationLevel(finder);
		}
		return educationLevel;
	}

	private Gender gender = null;

	public Gender getGender() {
		if (gender == null) {
			gender = new Gender(finder);
		}
		return gender;
	}

	private MaritalStatus maritalStatus = null;

	public MaritalStatus getMaritalStatus() {
		if (maritalStatus == null) {
			maritalStatus = new MaritalStatus(finder);
		}
		return maritalStatus;
	}

	private Measures measures = null;

	public Measures getMeasures() {
		if (measures == null) {
			measures = new Measures(finder);
		}
		return measures;
	}

	private Time time = null;

	public Time getTime() {
		if (time == null) {
			time = new Time(finder);
		}
		return time;
	}
}
