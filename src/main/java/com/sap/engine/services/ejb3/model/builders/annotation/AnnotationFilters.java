package com.sap.engine.services.ejb3.model.builders.annotation;

import com.sap.lib.javalang.tool.Filter;

/**
 * The filters with which the EJB model builders ask the class reader for the classes of a module
 * that carry one EJB annotation at class level: session beans, message driven beans and
 * application exceptions.
 */
public final class AnnotationFilters {

	public static final Filter STATELESS = annotation("javax.ejb.Stateless");

	public static final Filter STATEFUL = annotation("javax.ejb.Stateful");

	public static final Filter MESSAGE_DRIVEN = annotation("javax.ejb.MessageDriven");

	public static final Filter APPLICATION_EXCEPTION = annotation("javax.ejb.ApplicationException");

	private AnnotationFilters() {
	}

	/**
	 * @return a filter that lets through the classes annotated with the given type
	 */
	private static Filter annotation(String annotationType) {
		Filter filter = new Filter();
		filter.setAnnFilteringType(Filter.FilterType.POSITIVE);
		filter.setAnnotationTypes(new String[] {annotationType});
		return filter;
	}
}
