/*
 * Read side of aggregated accounting data: statistics keyed by component, retrievable by name and
 * exportable as a DOM document or string.
 */
package com.sap.engine.services.accounting;

import com.sap.engine.services.accounting.measurement.statistic.AStatistic;

import java.io.Serializable;
import java.util.Date;
import java.util.Map;
import java.util.Set;

import org.w3c.dom.Document;

public interface AccountingTable extends Serializable {
	
	Map<AComponent, Set<AStatistic>> getAllComponent2Statistics();
	
	Set<AStatistic> getStatisticsByComponentName(String componentName);

	Document toDocument();
	
	String toDocumentAsString();
	
	String toDocumentAsString(Map<String, String> parameters);
	
	Date getDateSinceAggregate();

}
