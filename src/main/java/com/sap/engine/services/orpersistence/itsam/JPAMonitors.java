/*
 * Exposes the monitoring data held by an ORPersistenceMonitor as JMX open data, and passes control
 * calls (start, stop, pause, reset, query and cache limits, cache clearing) back to that monitor.
 * Most read methods come in pairs: the plain form passes a null filter to its WithFilter form. The
 * WithFilter form finds a PersistenceUnitMonitor through getPUMonitor and walks one of its
 * collections, skipping null entries and entries rejected by a filter object built from the
 * CompositeData. Each remaining entry is turned into a data object by a static create helper and
 * wrapped in ChangeableCompositeData. A missing monitor, unit or source collection yields null,
 * while a list whose entries are all skipped yields an empty array. The working methods trace
 * entry and, in a finally block, exit when path tracing is on, so the exit trace also runs on
 * every early return.
 */
package com.sap.engine.services.orpersistence.itsam;

import com.sap.engine.services.orpersistence.itsam.data.CacheData;
import com.sap.engine.services.orpersistence.itsam.data.CacheDataImpl;
import com.sap.engine.services.orpersistence.itsam.data.CacheFilter;
import com.sap.engine.services.orpersistence.itsam.data.EntityData;
import com.sap.engine.services.orpersistence.itsam.data.EntityDataImpl;
import com.sap.engine.services.orpersistence.itsam.data.EntityFilter;
import com.sap.engine.services.orpersistence.itsam.data.OpFilter;
import com.sap.engine.services.orpersistence.itsam.data.PCFilter;
import com.sap.engine.services.orpersistence.itsam.data.PUFilter;
import com.sap.engine.services.orpersistence.itsam.data.PersistenceContextData;
import com.sap.engine.services.orpersistence.itsam.data.PersistenceContextDataImpl;
import com.sap.engine.services.orpersistence.itsam.data.PersistenceUnitData;
import com.sap.engine.services.orpersistence.itsam.data.PersistenceUnitDataImpl;
import com.sap.engine.services.orpersistence.itsam.data.QueryData;
import com.sap.engine.services.orpersistence.itsam.data.QueryDataImpl;
import com.sap.engine.services.orpersistence.itsam.data.QueryFilter;
import com.sap.engine.services.orpersistence.itsam.data.ReadOperationData;
import com.sap.engine.services.orpersistence.itsam.data.ReadOperationDataImpl;
import com.sap.engine.services.orpersistence.itsam.data.RelFilter;
import com.sap.engine.services.orpersistence.itsam.data.RelationshipData;
import com.sap.engine.services.orpersistence.itsam.data.RelationshipDataImpl;
import com.sap.engine.services.orpersistence.itsam.data.WriteOperationData;
import com.sap.engine.services.orpersistence.itsam.data.WriteOperationDataImpl;
import com.sap.engine.services.orpersistence.monitor.MonitorIdentifier;
import com.sap.engine.services.orpersistence.monitor.MonitorableCache;
import com.sap.engine.services.orpersistence.monitor.ORPersistenceMonitor;
import com.sap.engine.services.orpersistence.monitor.PersistenceUnitMonitor;
import com.sap.engine.services.orpersistence.monitor.data.EntityMonitorInfo;
import com.sap.engine.services.orpersistence.monitor.data.EntityOperationMonitorInfo;
import com.sap.engine.services.orpersistence.monitor.data.EntityWriteOperationMonitorInfo;
import com.sap.engine.services.orpersistence.monitor.data.PersistenceContextMonitorInfo;
import com.sap.engine.services.orpersistence.monitor.data.PersistenceUnitMonitorInfo;
import com.sap.engine.services.orpersistence.monitor.data.QueryMonitorInfo;
import com.sap.engine.services.orpersistence.monitor.data.RelationshipMonitorInfo;
import com.sap.engine.services.orpersistence.monitor.data.RelationshipOperationMonitorInfo;
import com.sap.engine.services.orpersistence.monitor.data.RelationshipWriteOperationMonitorInfo;
import com.sap.jmx.modelhelper.ChangeableCompositeData;
import com.sap.tc.logging.Location;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.management.openmbean.CompositeData;

public class JPAMonitors implements JPAMonitorsMBean {
	
	 /**
	  * Trace location for this class. Each traced method checks bePath() first, so the argument
	  * arrays for entering() are only built when path tracing is enabled.
	  */
	 private static final Location TRACE = Location.getLocation(JPAMonitors.class);
	 
	 /**
	  * Source of all monitoring data and target of all control calls. It may be null: every public
	  * method checks it, directly or through getPUMonitor, and then returns null, false or 0, or
	  * does nothing. Nothing in this class reassigns it after the constructor.
	  */
	 private ORPersistenceMonitor orPersMonitor = null;

	 /**
	  * Constructs a new JPAMonitors instance
	  * 
	  * @param monitor the {@link ORPersistenceMonitor} to read the monitoring data from
	  */
	 public JPAMonitors(ORPersistenceMonitor monitor) {
		 // Keeps the reference as given, so each later call queries the monitor anew instead of
		 // reading data captured here.
		 orPersMonitor = monitor;
	 }
	 
	/*
	 * (non-Javadoc)
	 * @see com.sap.engine.services.orpersistence.itsam.JPAMonitorsMBean#getActivePersistenceContexts(java.lang.String, java.lang.String)
	 */
	public CompositeData[] getActivePersistenceContexts(String appName, String puName) {
		// Delegates with a null filter, which makes the WithFilter form skip building a filter and
		// keep every non-null context.
		return getActivePersistenceContextsWithFilter(appName, puName, null);
	}

	/*
	 * (non-Javadoc)
	 * @see com.sap.engine.services.orpersistence.itsam.JPAMonitorsMBean#getActivePersistenceContextsWithFilter(java.lang.String, java.lang.String, javax.management.openmbean.CompositeData)
	 */
	public CompositeData[] getActivePersistenceContextsWithFilter(String appName, String puName, CompositeData filter) {
		String method = "getActivePersistenceContextsWithFilter(java.lang.String, java.lang.String, javax.management.openmbean.CompositeData)";
		
		// Declared before the try so the finally block can trace the value actually returned,
		// including the null from the early exits.
		CompositeData[] result = null;
		if (TRACE.bePath()) {
			TRACE.entering(method, new Object[]{ appName, puName, filter});
		}
		try {
			// Resolves the application and unit pair to its monitor. A null here covers a missing
			// ORPersistenceMonitor, an unknown application and an unknown unit alike.
			PersistenceUnitMonitor puMonitor = getPUMonitor(appName, puName);
			if (puMonitor == null) return result;
			Collection<PersistenceContextMonitorInfo> pcInfos = puMonitor.getActivePersistenceContexts();
			if (pcInfos == null) return result;
			// Sized to the whole collection as an upper bound; skipped null entries and filtered
			// entries only make the final array shorter.
			List<ChangeableCompositeData> resultList = new ArrayList<ChangeableCompositeData>(pcInfos.size());
			PCFilter pcFilter = null;
			if (filter != null) {
				// The filter object is built once per call, not once per entry. If createInstance
				// returns null, the pcFilter != null test below lets every entry through, the same
				// as passing no filter.
				pcFilter = PCFilter.createInstance(filter);
			}
			for (PersistenceContextMonitorInfo pcInfo : pcInfos) {
				if (pcInfo == null) continue;
				// Example: three contexts where one is null and one fails the filter produce a
				// one-element array.
				if (pcFilter != null && !pcFilter.match(pcInfo)) continue;
				resultList.add(new ChangeableCompositeData(createPersistenceContextData(pcInfo)));
			}
			// Passing a zero-length array makes toArray allocate an array of the exact size. When
			// no entry survives, the caller gets an empty array, not null.
			result = resultList.toArray(new CompositeData[] {});
			return result;
		} finally {
			if (TRACE.bePath()) {
				TRACE.exiting(result);
			}
		}
	}

	/*
	 * (non-Javadoc)
	 * @see com.sap.engine.services.orpersistence.itsam.JPAMonitorsMBean#getApplicationNames()
	 */
	public String[] getApplicationNames() {
		// Delegates with a null filter, so every application name known to the monitor is
		// returned.
		return getApplicationNamesWithFilter(null);
	}

	/*
	 * (non-Javadoc)
	 * @see com.sap.engine.services.orpersistence.itsam.JPAMonitorsMBean#getApplicationNamesWithFilter(javax.management.openmbean.CompositeData)
	 */
	public String[] getApplicationNamesWithFilter(CompositeData filter) {
		String method = "getApplicationNames(javax.management.openmbean.CompositeData)";
		
		String[] result = null;
		
		if (TRACE.bePath()) {
			TRACE.entering(method, new Object[]{filter});
		}
		
		try {
			// With no monitor attached, callers get null rather than an empty array.
			if (orPersMonitor == null) return result;
			Set<String> appNames = orPersMonitor.getApplicationNames();
			if (appNames == null) return result;
			if (filter != null) {
				// createInstance may return null here. That case falls to the else branch and
				// returns all names, just like passing no filter.
				PUFilter puFilter = PUFilter.createInstance(filter);
				if (puFilter != null) {
					List<String> resultList = new ArrayList<String>(appNames.size());
					for (String appName : appNames) {
						// Only the bare application name is handed to the filter, since no unit
						// data is looked up at this level.
						if (puFilter.matchAppName(appName)) {
							resultList.add(appName);
						}
					}
					result  = resultList.toArray(new String[] {});
				} else {
					// The target array is sized to the set, so toArray fills it in place instead
					// of allocating another.
					result = appNames.toArray(new String[appNames.size()]);
				}
			} else {
				result = appNames.toArray(new String[appNames.size()]);
			}
			return result;
		} finally {
			if (TRACE.bePath()) {
				TRACE.exiting(result);
			}
		}
	}

	/*
	 * (non-Javadoc)
	 * @see com.sap.engine.services.orpersistence.itsam.JPAMonitorsMBean#getPersistenceUnitNames(java.lang.String)
	 */
	public String[] getPersistenceUnitNames(String appName) {
		// Delegates with a null filter, so every unit name of the application is returned.
		return getPersistenceUnitNamesWithFilter(appName, null);
	}

	/*
	 * (non-Javadoc)
	 * @see com.sap.engine.services.orpersistence.itsam.JPAMonitorsMBean#getPersistenceUnitNamesWithFilter(java.lang.String, javax.management.openmbean.CompositeData)
	 */
	public String[] getPersistenceUnitNamesWithFilter(String appName, CompositeData filter) {
		String method = "getPersistenceUnitNames(java.lang.String, javax.management.openmbean.CompositeData)";
		
		String[] result = null;
		
		if (TRACE.bePath()) {
			TRACE.entering(method, new Object[]{appName, filter});
		}
		
		try {
			if (orPersMonitor == null) return result;
			// Only the map's values are used, because each monitor's info object supplies the unit
			// name that is collected.
			Map<MonitorIdentifier, PersistenceUnitMonitor> puMap = orPersMonitor.getMonitoringData(appName);
			if (puMap == null) return result;
			Collection<PersistenceUnitMonitor> puMonitors = puMap.values();
			if (puMonitors == null) return result;
			// A set, so two monitors reporting the same unit name contribute it once; the
			// resulting array has no defined order.
			Set<String> resultSet = new HashSet<String>(puMonitors.size());
			PUFilter puFilter = null;
			if (filter != null) {
				puFilter = PUFilter.createInstance(filter);
			}
			for (PersistenceUnitMonitor puMonitor : puMonitors) {
				if (puMonitor == null) continue;
				PersistenceUnitMonitorInfo puInfo = puMonitor.getPersistenceUnitMonitorInfo();
				if (puInfo == null) continue;
				if (puFilter != null) {
					// Units are filtered by name only here, unlike getPersistenceUnitsWithFilter,
					// which passes the whole monitor and info to match.
					if (puFilter == null || !puFilter.matchPUName(puInfo.getName())) continue;
				}
				resultSet.add(puInfo.getName());
			}
			result = resultSet.toArray(new String[resultSet.size()]);
			return result;
		} finally {
			if (TRACE.bePath()) {
				TRACE.exiting(result);
			}
		}
	}

	/*
	 * (non-Javadoc)
	 * @see com.sap.engine.services.orpersistence.itsam.JPAMonitorsMBean#getEntities(java.lang.String, java.lang.String)
	 */
	public CompositeData[] getEntities(String appName, String puName) {
		// Delegates with a null filter, so every non-null entity of the unit is returned.
		return getEntitiesWithFilter(appName, puName, null);
	}

	/* (non-Javadoc)
	 * @see com.sap.engine.services.orpersistence.itsam.JPAMonitorsMBean#getEntitiesWithFilter(java.lang.String, java.lang.String, javax.management.openmbean.CompositeData)
	 */
	public CompositeData[] getEntitiesWithFilter(String appName, String puName, CompositeData filter) {
		String method = "getEntitiesWithFilter(java.lang.String, java.lang.String, javax.management.openmbean.CompositeData)";
		
		CompositeData[] result = null;
		
		if (TRACE.bePath()) {
			TRACE.entering(method, new Object[]{appName, puName, filter});
		}
		try {
			// Same lookup as the other unit-scoped queries; an unknown application or unit gives
			// null, not an empty array.
			PersistenceUnitMonitor puMonitor = getPUMonitor(appName, puName);
			if (puMonitor == null) return result;
			Collection<EntityMonitorInfo> entityInfos = puMonitor.getEntities();
			if (entityInfos == null) return result;
			List<ChangeableCompositeData> resultList = new ArrayList<ChangeableCompositeData>(entityInfos.size());
			EntityFilter entityFilter = null;
			if (filter != null) {
				// As in the other list methods, a null result from createInstance leaves every
				// non-null entity in the result.
				entityFilter = EntityFilter.createInstance(filter);
			}
			for (EntityMonitorInfo entityInfo : entityInfos) {
				if (entityInfo == null) continue;
				if (entityFilter != null && !entityFilter.match(entityInfo)) continue;
				resultList.add(new ChangeableCompositeData(createEntityData(entityInfo)));
			}
			result = resultList.toArray(new CompositeData[]{});
			return result;
		} finally {
			if (TRACE.bePath()) {
				TRACE.exiting(result);
			}
		}
	}

	/*
	 * (non-Javadoc)
	 * @see com.sap.engine.services.orpersistence.itsam.JPAMonitorsMBean#getEntity(java.lang.String, java.lang.String, java.lang.String)
	 */
	public CompositeData getEntity(String appName, String puName, String entityName) {
		String method = "getEntitiy(java.lang.String, java.lang.String, java.lang.String)";
		
		CompositeData result = null;
		
		if (TRACE.bePath()) {
			TRACE.entering(method, new Object[]{appName, puName, entityName});
		}
		
		try {
			PersistenceUnitMonitor puMonitor = getPUMonitor(appName, puName);
			if (puMonitor == null) return result;
			// Looked up by entity name inside the unit monitor; an unknown name returns null
			// rather than an empty composite.
			EntityMonitorInfo entityInfo = puMonitor.getEntity(entityName);
			if (entityInfo == null) return result;
			// A single entity is wrapped the same way as list entries, so callers see one
			// composite type for both calls.
			result = new ChangeableCompositeData(createEntityData(entityInfo));
			return result;
		} finally {
			if (TRACE.bePath()) {
				TRACE.exiting(result);
			}
		}
	}

	/*
	 * (non-Javadoc)
	 * @see com.sap.engine.services.orpersistence.itsam.JPAMonitorsMBean#getRelationships(java.lang.String, java.lang.String)
	 */
	public CompositeData[] getRelationships(String appName, String puName) {
		// Delegates with a null filter, so every non-null relationship of the unit is returned.
		return getRelationshipsWithFilter(appName, puName, null);
	}

	/*
	 * (non-Javadoc)
	 * @see com.sap.engine.services.orpersistence.itsam.JPAMonitorsMBean#getRelationshipsWithFilter(java.lang.String, java.lang.String, javax.management.openmbean.CompositeData)
	 */
	public CompositeData[] getRelationshipsWithFilter(String appName, String puName, CompositeData filter) {
		String method = "getRelationshipsWithFilter(java.lang.String, java.lang.String, javax.management.openmbean.CompositeData)";
		
		CompositeData[] result = null;
		
		if (TRACE.bePath()) {
			TRACE.entering(method, new Object[]{appName, puName, filter});
		}
		
		try {
			PersistenceUnitMonitor puMonitor = getPUMonitor(appName, puName);
			if (puMonitor == null) return result;
			Collection<RelationshipMonitorInfo> relInfos = puMonitor.getRelationships();
			if (relInfos == null) return result;
			List<ChangeableCompositeData> resultList = new ArrayList<ChangeableCompositeData>(relInfos.size());
			RelFilter relFilter = null;
			if (filter != null) {
				// A null result from createInstance behaves as no filter, the same as in the other
				// list methods.
				relFilter = RelFilter.createInstance(filter);
			}
			for (RelationshipMonitorInfo relInfo : relInfos) {
				if (relInfo == null) continue;
				if (relFilter != null && !relFilter.match(relInfo)) continue;
				resultList.add(new ChangeableCompositeData(createRelationshipData(relInfo)));
			}
			result = resultList.toArray(new CompositeData[] {});
			return result;
		} finally {
			if (TRACE.bePath()) {
				TRACE.exiting(result);
			}
		}
	}

	/*
	 * (non-Javadoc)
	 * @see com.sap.engine.services.orpersistence.itsam.JPAMonitorsMBean#getRelationship(java.lang.String, java.lang.String, java.lang.String, java.lang.String)
	 */
	public CompositeData getRelationship(String appName, String puName, String declaringClassName, String declaringFieldName) {
		String method = "getRelationship(java.lang.String, java.lang.String, java.lang.String, java.lang.String)";
		
		CompositeData result = null;
		
		if (TRACE.bePath()) {
			TRACE.entering(method, new Object[]{appName, puName, declaringClassName, declaringFieldName});
		}
		
		try {
			// Relationships have no keyed lookup, so the unit's collection is scanned in full.
			PersistenceUnitMonitor puMonitor = getPUMonitor(appName, puName);
			if (puMonitor == null) return result;
			Collection<RelationshipMonitorInfo> relInfos = puMonitor.getRelationships();
			if (relInfos == null) return result;
			for (RelationshipMonitorInfo relInfo : relInfos) {
				if (relInfo == null) continue;
				// A relationship is identified by its declaring class name together with its
				// declaring field name, and the first entry matching both wins. A null argument
				// never matches, because equals is called on the stored names.
				if (relInfo.getDeclaringClassName().equals(declaringClassName) 
						&& relInfo.getDeclaringFieldName().equals(declaringFieldName)) {
					result = new ChangeableCompositeData(createRelationshipData(relInfo));
					// Returning from inside the loop still runs the finally block, which traces
					// this result.
					return result;
				}
			}
			// Reached when no relationship matches; result is still null.
			return result;
		} finally {
			if (TRACE.bePath()) {
				TRACE.exiting(result);
			}
		}
	}

	/*
	 * (non-Javadoc)
	 * @see com.sap.engine.services.orpersistence.itsam.JPAMonitorsMBean#getEntityReadOperations(java.lang.String, java.lang.String, java.lang.String)
	 */
	public CompositeData[] getEntityReadOperations(String appName, String puName, String entityName) {
		// Delegates with a null filter, so all read operations of the entity are returned.
		return getEntityReadOperationsWithFilter(appName, puName, entityName, null);
	}

	/*
	 * (non-Javadoc)
	 * @see com.sap.engine.services.orpersistence.itsam.JPAMonitorsMBean#getEntityReadOperationsWithFilter(java.lang.String, java.lang.String, java.lang.String, javax.management.openmbean.CompositeData)
	 */
	public CompositeData[] getEntityReadOperationsWithFilter(String appName, String puName, String entityName, CompositeData filter) {
		String method = "getEntityReadOperationsWithFilter(java.lang.String, java.lang.String, java.lang.String, javax.management.openmbean.CompositeData)";
		
		CompositeData[] result = null;
		
		if (TRACE.bePath()) {
			TRACE.entering(method, new Object[]{appName, puName, entityName, filter});
		}
		try {
			// The flag true selects the entity's read operations in getEntityOperations; the write
			// variant passes false.
			result = getEntityOperations(appName, puName, entityName, filter, true);
			return result;
		} finally {
			if (TRACE.bePath()) {
				TRACE.exiting(result);
			}
		}
	}

	/*
	 * (non-Javadoc)
	 * @see com.sap.engine.services.orpersistence.itsam.JPAMonitorsMBean#getEntityWriteOperations(java.lang.String, java.lang.String, java.lang.String)
	 */
	public CompositeData[] getEntityWriteOperations(String appName, String puName, String entityName) {
		// Delegates with a null filter, so all write operations of the entity are returned.
		return getEntityWriteOperationsWithFilter(appName, puName, entityName, null);
	}

	/*
	 * (non-Javadoc)
	 * @see com.sap.engine.services.orpersistence.itsam.JPAMonitorsMBean#getEntityWriteOperationsWithFilter(java.lang.String, java.lang.String, java.lang.String, javax.management.openmbean.CompositeData)
	 */
	public CompositeData[] getEntityWriteOperationsWithFilter(String appName, String puName, String entityName, CompositeData filter) {
		String method = "getEntityWriteOperationsWithFilter(java.lang.String, java.lang.String, java.lang.String, javax.management.openmbean.CompositeData)";
		
		CompositeData[] result = null;
		
		if (TRACE.bePath()) {
			TRACE.entering(method, new Object[]{appName, puName, entityName, filter});
		}
		try {
			// false selects the write collection, whose entries also carry a sum of modified rows.
			result = getEntityOperations(appName, puName, entityName, filter, false);
			return result;
		} finally {
			if (TRACE.bePath()) {
				TRACE.exiting(result);
			}
		}
	}

	/*
	 * (non-Javadoc)
	 * @see com.sap.engine.services.orpersistence.itsam.JPAMonitorsMBean#getRelationshipReadOperations(java.lang.String, java.lang.String, java.lang.String, java.lang.String)
	 */
	public CompositeData[] getRelationshipReadOperations(String appName, String puName, String declaringClassName, String declaringFieldName) {
		// Delegates with a null filter, so all read operations of the matching relationship are
		// returned.
		return getRelationshipReadOperationsWithFilter(appName, puName, declaringClassName, declaringFieldName, null);
	}

	/*
	 * (non-Javadoc)
	 * @see com.sap.engine.services.orpersistence.itsam.JPAMonitorsMBean#getRelationshipReadOperationsWithFilter(java.lang.String, java.lang.String, java.lang.String, java.lang.String, javax.management.openmbean.CompositeData)
	 */
	public CompositeData[] getRelationshipReadOperationsWithFilter(String appName, String puName, String declaringClassName, String declaringFieldName, CompositeData filter) {
		String method = "getRelationshipReadOperationsWithFilter(java.lang.String, java.lang.String, java.lang.String, java.lang.String, javax.management.openmbean.CompositeData)";
		
		CompositeData[] result = null;
		
		if (TRACE.bePath()) {
			TRACE.entering(method, new Object[]{appName, puName, declaringClassName, declaringFieldName, filter});
		}
		try {
			// true selects the relationship's read operations; a relationship that matches no
			// declaring class and field pair gives null.
			result = getRelationshipOperations(appName, puName, declaringClassName, declaringFieldName, filter, true);
			return result;
		} finally {
			if (TRACE.bePath()) {
				TRACE.exiting(result);
			}
		}
	}

	/*
	 * (non-Javadoc)
	 * @see com.sap.engine.services.orpersistence.itsam.JPAMonitorsMBean#getRelationshipWriteOperations(java.lang.String, java.lang.String, java.lang.String, java.lang.String)
	 */
	public CompositeData[] getRelationshipWriteOperations(String appName, String puName, String declaringClassName, String declaringFieldName) {
		// Delegates with a null filter, so all write operations of the matching relationship are
		// returned.
		return getRelationshipWriteOperationsWithFilter(appName, puName, declaringClassName, declaringFieldName, null);
	}

	/*
	 * (non-Javadoc)
	 * @see com.sap.engine.services.orpersistence.itsam.JPAMonitorsMBean#getRelationshipWriteOperationsWithFilter(java.lang.String, java.lang.String, java.lang.String, java.lang.String, javax.management.openmbean.CompositeData)
	 */
	public CompositeData[] getRelationshipWriteOperationsWithFilter(String appName, String puName, String declaringClassName, 
			String declaringFieldName, CompositeData filter) {
		String method = "getRelationshipWriteOperationsWithFilter(java.lang.String, java.lang.String, java.lang.String, java.lang.String, javax.management.openmbean.CompositeData)";
		
		CompositeData[] result = null;
		
		if (TRACE.bePath()) {
			TRACE.entering(method, new Object[]{appName, puName, declaringClassName, declaringFieldName, filter});
		}
		try {
			// false selects the relationship's write operations, converted with the modified-row
			// sum included.
			result = getRelationshipOperations(appName, puName, declaringClassName, declaringFieldName, filter, false);
			return result;
		} finally {
			if (TRACE.bePath()) {
				TRACE.exiting(result);
			}
		}
	}

	/*
	 * (non-Javadoc)
	 * @see com.sap.engine.services.orpersistence.itsam.JPAMonitorsMBean#getPersistenceUnit(java.lang.String, java.lang.String)
	 */
	public CompositeData getPersistenceUnit(String applicationName, String persistenceUnitName) {
		// Delegates with a null filter, so the unit is returned whenever it exists.
		return getPersistenceUnitWithFilter(applicationName, persistenceUnitName, null);
	}

	/*
	 * (non-Javadoc)
	 * @see com.sap.engine.services.orpersistence.itsam.JPAMonitorsMBean#getPersistenceUnitWithFilter(java.lang.String, java.lang.String, javax.management.openmbean.CompositeData)
	 */
	public CompositeData getPersistenceUnitWithFilter(String applicationName, String persistenceUnitName, CompositeData filter) {
		String method = "getPersistenceUnit(java.lang.String, java.lang.String, javax.management.openmbean.CompositeData)";
		CompositeData result = null;
		if (TRACE.bePath()) {
			TRACE.entering(method, new Object[]{applicationName, persistenceUnitName, filter});
		}
		try {
			// An unknown application or unit yields null before any filter is considered.
			PersistenceUnitMonitor puMonitor = getPUMonitor(applicationName, persistenceUnitName);
			if (puMonitor == null) return result;
			PersistenceUnitMonitorInfo puInfo = puMonitor.getPersistenceUnitMonitorInfo();
			if (puInfo == null) return result;
			if (filter != null) {
				PUFilter puFilter = PUFilter.createInstance(filter);
				// Here a null PUFilter returns the unit unfiltered, the same outcome as passing no
				// filter at all.
				if (puFilter == null) {
					result = new ChangeableCompositeData(createPUData(puInfo, puMonitor));
					return result;
				} else if (!puFilter.match(puMonitor, puInfo)) {
					return result;
				}
			}
			// Reached with no filter, or with a filter that accepted the unit.
			result = new ChangeableCompositeData(createPUData(puInfo, puMonitor));
			return result;
		} finally {
			if (TRACE.bePath()) {
				TRACE.exiting(result);
			}
		}
	}

	/*
	 * (non-Javadoc)
	 * @see com.sap.engine.services.orpersistence.itsam.JPAMonitorsMBean#getPersistenceUnitsForApplication(java.lang.String)
	 */
	public CompositeData[] getPersistenceUnitsForApplication(String applicationName) {
		String method = "getPersistenceUnitsForApplication(java.lang.String)";
		CompositeData[] result = null;
		if (TRACE.bePath()) {
			TRACE.entering(method, new Object[]{applicationName});
		}
		try {
			if (orPersMonitor == null) return result;
			// The map is narrowed to the given application; this call offers no filter, so every
			// non-null unit with info is returned.
			Map<MonitorIdentifier, PersistenceUnitMonitor> puMap = orPersMonitor.getMonitoringData(applicationName);
			if (puMap == null) return result;
			Collection<PersistenceUnitMonitor> puMonitors = puMap.values();
			if (puMonitors == null) return result;
			List<ChangeableCompositeData> resultList = new ArrayList<ChangeableCompositeData>(puMonitors.size());
			for (PersistenceUnitMonitor puMonitor : puMonitors) {
				if (puMonitor == null) continue;
				PersistenceUnitMonitorInfo puInfo = puMonitor.getPersistenceUnitMonitorInfo();
				if (puInfo == null) continue;
				// Entries are skipped only when the monitor or its info is null.
				resultList.add(new ChangeableCompositeData(createPUData(puInfo, puMonitor)));
			}
			result = resultList.toArray(new CompositeData[] {});
			return result;
		} finally {
			if (TRACE.bePath()) {
				TRACE.exiting(result);
			}
		}
	}

	/*
	 * (non-Javadoc)
	 * @see com.sap.engine.services.orpersistence.itsam.JPAMonitorsMBean#getPersistenceUnits()
	 */
	public CompositeData[] getPersistenceUnits() {
		// Delegates with a null filter, so every unit with non-null info is returned.
		return getPersistenceUnitsWithFilter(null);
	}

	/*
	 * (non-Javadoc)
	 * @see com.sap.engine.services.orpersistence.itsam.JPAMonitorsMBean#getPersistenceUnitsWithFilter(javax.management.openmbean.CompositeData)
	 */
	public CompositeData[] getPersistenceUnitsWithFilter(CompositeData filter) {
		String method = "getPersistenceUnitWithFilter(javax.management.openmbean.CompositeData)";
		CompositeData[] result = null;
		if (TRACE.bePath()) {
			TRACE.entering(method, new Object[]{filter});
		}
		try {
			if (orPersMonitor == null) return result;
			// No application name is passed here, so the map is not narrowed to one application as
			// it is in getPUMonitor.
			Map<MonitorIdentifier, PersistenceUnitMonitor> puMap = orPersMonitor.getMonitoringData();
			if (puMap == null) return result;
			Collection<PersistenceUnitMonitor> puMonitors = puMap.values();
			if (puMonitors == null) return result;
			List<ChangeableCompositeData> resultList = new ArrayList<ChangeableCompositeData>(puMonitors.size());
			PUFilter puFilter = null;
			if (filter != null) {
				puFilter = PUFilter.createInstance(filter);
			}
			for (PersistenceUnitMonitor puMonitor : puMonitors) {
				if (puMonitor == null) continue;
				PersistenceUnitMonitorInfo puInfo = puMonitor.getPersistenceUnitMonitorInfo();
				if (puInfo == null) continue;
				// Each unit is tested with its monitor and info, using the same match as
				// getPersistenceUnitWithFilter.
				if (puFilter != null && !puFilter.match(puMonitor, puInfo)) continue;
				resultList.add(new ChangeableCompositeData(createPUData(puInfo, puMonitor)));
			}
			result = resultList.toArray(new CompositeData[] {});
			return result;
		} finally {
			if (TRACE.bePath()) {
				TRACE.exiting(result);
			}
		}
	}

	/*
	 * (non-Javadoc)
	 * @see com.sap.engine.services.orpersistence.itsam.JPAMonitorsMBean#getQueries(java.lang.String, java.lang.String)
	 */
	public CompositeData[] getQueries(String appName, String puName) {
		// Delegates with a null filter, so every non-null monitored query of the unit is returned.
		return getQueriesWithFilter(appName, puName, null);
	}

	/*
	 * (non-Javadoc)
	 * @see com.sap.engine.services.orpersistence.itsam.JPAMonitorsMBean#getQueriesWithFilter(java.lang.String, java.lang.String, javax.management.openmbean.CompositeData)
	 */
	public CompositeData[] getQueriesWithFilter(String appName, String puName, CompositeData filter) {
		String method = "getQueriesWithFilter(java.lang.String, java.lang.String, javax.management.openmbean.CompositeData)";
		CompositeData[] result = null;
		
		if (TRACE.bePath()) {
			TRACE.entering(method, new Object[]{appName, puName, filter});
		}
		try {
			PersistenceUnitMonitor puMonitor = getPUMonitor(appName, puName);
			if (puMonitor == null) return result;
			Collection<QueryMonitorInfo> queryInfos = puMonitor.getQueries();
			if (queryInfos == null) return result;
			List<ChangeableCompositeData> resultList = new ArrayList<ChangeableCompositeData>(queryInfos.size());
			QueryFilter queryFilter = null;
			if (filter != null) {
				queryFilter = QueryFilter.createInstance(filter);
			}
			for (QueryMonitorInfo queryInfo : queryInfos) {
				if (queryInfo == null) continue;
				// A null result from createInstance keeps every non-null query, as in the other
				// list methods.
				if (queryFilter != null && !queryFilter.match(queryInfo)) continue;
				resultList.add(new ChangeableCompositeData(createQueryData(queryInfo)));
			}
			result = resultList.toArray(new CompositeData[] {});
			return result;
		} finally {
			if (TRACE.bePath()) {
				TRACE.exiting(result);
			}
		}
	}

	/* (non-Javadoc)
	 * @see com.sap.engine.services.orpersistence.itsam.JPAMonitorsMBean#getCaches(java.lang.String, java.lang.String)
	 */
	public CompositeData[] getCaches(String appName, String puName) {
		// Delegates with a null filter, so every non-null monitored cache of the unit is returned.
		return getCachesWithFilter(appName, puName, null);
	}

	/*
	 * (non-Javadoc)
	 * @see com.sap.engine.services.orpersistence.itsam.JPAMonitorsMBean#getCachesWithFilter(java.lang.String, java.lang.String, javax.management.openmbean.CompositeData)
	 */
	public CompositeData[] getCachesWithFilter(String appName, String puName, CompositeData filter) {
		String method = "getCachesWithFilter(java.lang.String, java.lang.String, javax.management.openmbean.CompositeData)";
		
		CompositeData[] result = null;
		
		if (TRACE.bePath()) {
			TRACE.entering(method, new Object[]{appName, puName, filter});
		}
		try {
			PersistenceUnitMonitor puMonitor = getPUMonitor(appName, puName);
			if (puMonitor == null) return result;
			// The caches come as a set of MonitorableCache objects, which createCacheData converts
			// directly without a separate info type.
			Set<MonitorableCache> cacheInfos = puMonitor.getMonitoredCaches();
			if (cacheInfos == null) return result;
			List<ChangeableCompositeData> resultList = new ArrayList<ChangeableCompositeData>(cacheInfos.size());
			CacheFilter cacheFilter = null;
			if (filter != null) {
				cacheFilter = CacheFilter.createInstance(filter);
			}
			for (MonitorableCache cacheInfo : cacheInfos) {
				if (cacheInfo == null) continue;
				if (cacheFilter != null && !cacheFilter.match(cacheInfo)) continue;
				resultList.add(new ChangeableCompositeData(createCacheData(cacheInfo)));
			}
			result = resultList.toArray(new CompositeData[] {});
			return result;
		} finally {
			if (TRACE.bePath()) {
				TRACE.exiting(result);
			}
		}
	}

	/*
	 * (non-Javadoc)
	 * @see com.sap.engine.services.orpersistence.itsam.JPAMonitorsMBean#getMonitoringState()
	 */
	public String getMonitoringState() {
		String method = "getMonitoringState()";
		
		String result = null;
		
		if (TRACE.bePath()) {
			TRACE.entering(method);
		}
		
		try {
			// A missing monitor yields null rather than a state name.
			if (orPersMonitor == null) return result;
			ORPersistenceMonitor.ORPersistenceMonitorState state = orPersMonitor.getMonitorState();
			// The returned text is the state's toString() value.
			result = state.toString();
			return result;
		} finally {
			if (TRACE.bePath()) {
				TRACE.exiting(result);
			}
		}
	}

	/*
	 * (non-Javadoc)
	 * @see com.sap.engine.services.orpersistence.itsam.JPAMonitorsMBean#isMonitoringRunning()
	 */
	public boolean isMonitoringRunning() {
		String method = "isMonitoringRunning()";
		
		boolean result = false;
		
		if (TRACE.bePath()) {
			TRACE.entering(method);
		}
		
		try {
			// All three state checks return false when no monitor is attached, so a caller cannot
			// tell that case apart from a monitor in some other state.
			if (orPersMonitor == null) return result;
			ORPersistenceMonitor.ORPersistenceMonitorState state = orPersMonitor.getMonitorState();
			// Enum constants are singletons, so == compares the state reliably.
			result = state == ORPersistenceMonitor.ORPersistenceMonitorState.RUNNING;
			return result;
		} finally {
			if (TRACE.bePath()) {
				TRACE.exiting(result);
			}
		}
	}
	
	/* (non-Javadoc)
	 * @see com.sap.engine.services.orpersistence.itsam.JPAMonitorsMBean#isMonitoringPaused()
	 */
	public boolean isMonitoringPaused() {
		String method = "isMonitoringPaused()";
		
		boolean result = false;
		
		if (TRACE.bePath()) {
			TRACE.entering(method);
		}
		
		try {
			if (orPersMonitor == null) return result;
			ORPersistenceMonitor.ORPersistenceMonitorState state = orPersMonitor.getMonitorState();
			// Same pattern as isMonitoringRunning, checking for PAUSED.
			result = state == ORPersistenceMonitor.ORPersistenceMonitorState.PAUSED;
			return result;
		} finally {
			if (TRACE.bePath()) {
				TRACE.exiting(result);
			}
		}
	}

	/* (non-Javadoc)
	 * @see com.sap.engine.services.orpersistence.itsam.JPAMonitorsMBean#isMonitoringStopped()
	 */
	public boolean isMonitoringStopped() {
		String method = "isMonitoringStopped()";
		
		boolean result = false;
		
		if (TRACE.bePath()) {
			TRACE.entering(method);
		}
		
		try {
			if (orPersMonitor == null) return result;
			ORPersistenceMonitor.ORPersistenceMonitorState state = orPersMonitor.getMonitorState();
			// Same pattern as isMonitoringRunning, checking for STOPPED.
			result = state == ORPersistenceMonitor.ORPersistenceMonitorState.STOPPED;
			return result;
		} finally {
			if (TRACE.bePath()) {
				TRACE.exiting(result);
			}
		}
	}

	/*
	 * (non-Javadoc)
	 * @see com.sap.engine.services.orpersistence.itsam.JPAMonitorsMBean#resetMonitoring()
	 */
	public void resetMonitoring() {
		String method = "resetMonitoring()";
		if (TRACE.bePath()) {
			TRACE.entering(method);
		}
		try {
			if (orPersMonitor != null) {
				// Resets the whole monitor; resetMonitoringForPersistenceUnit narrows this to a
				// single unit.
				orPersMonitor.reset();
			}
		} finally {
			if (TRACE.bePath()) {
				TRACE.exiting();
			}
		}
	}

	/*
	 * (non-Javadoc)
	 * @see com.sap.engine.services.orpersistence.itsam.JPAMonitorsMBean#resetMonitoringForPersistenceUnit(java.lang.String, java.lang.String)
	 */
	public void resetMonitoringForPersistenceUnit(String applicationName, String persistenceUnitName) {
		String method = "resetMonitoring(java.lang.String, java.lang.String)";
		
		if (TRACE.bePath()) {
			TRACE.entering(method);
		}
		
		try {
			if (orPersMonitor == null) return;
			PersistenceUnitMonitor puMonitor = getPUMonitor(applicationName, persistenceUnitName);
			// An unknown application or unit makes this call a silent no-op.
			if (puMonitor != null) {
				puMonitor.reset();
			}
		} finally {
			if (TRACE.bePath()) {
				TRACE.exiting();
			}
		}
	}

	/*
	 * (non-Javadoc)
	 * @see com.sap.engine.services.orpersistence.itsam.JPAMonitorsMBean#startMonitoring()
	 */
	public void startMonitoring() {
		String method = "startMonitoring()";
		
		if (TRACE.bePath()) {
			TRACE.entering(method);
		}
		
		try {
			if (orPersMonitor == null) return;
			// Forwarded without checking the current state; the monitor decides what starting
			// means from whatever state it is in.
			orPersMonitor.start();
		} finally {
			if (TRACE.bePath()) {
				TRACE.exiting();
			}
		}
	}

	/*
	 * (non-Javadoc)
	 * @see com.sap.engine.services.orpersistence.itsam.JPAMonitorsMBean#stopMonitoring()
	 */
	public void stopMonitoring() {
		String method = "stopMonitoring()";
		
		if (TRACE.bePath()) {
			TRACE.entering(method);
		}
		
		try {
			if (orPersMonitor == null) return;
			// Forwarded without a state check, like startMonitoring.
			orPersMonitor.stop();
		} finally {
			if (TRACE.bePath()) {
				TRACE.exiting();
			}
		}
	}

	/*
	 * (non-Javadoc)
	 * @see com.sap.engine.services.orpersistence.itsam.JPAMonitorsMBean#pauseMonitoring()
	 */
	public void pauseMonitoring() {
		String method = "pauseMonitoring()";
		
		if (TRACE.bePath()) {
			TRACE.entering(method);
		}
		
		try {
			if (orPersMonitor == null) return;
			// Forwarded without a state check, like startMonitoring.
			orPersMonitor.pause();
		} finally {
			if (TRACE.bePath()) {
				TRACE.exiting();
			}
		}
	}

	/*
	 * (non-Javadoc)
	 * @see com.sap.engine.services.orpersistence.itsam.JPAMonitorsMBean#getMaxQueries()
	 */
	public int getMaxQueries() {
		String method = "getMaxQueries()";
		
		int result = 0;
		
		if (TRACE.bePath()) {
			TRACE.entering(method);
		}
		
		try {
			// Returns 0 when no monitor is attached; a caller cannot tell this apart from a limit
			// of 0 read from the monitor.
			if (orPersMonitor == null) return result;
			// The exit trace below records no value for this method.
			result = orPersMonitor.getMaxMonitoredQueriesCount();
			return result;
		} finally {
			if (TRACE.bePath()) {
				TRACE.exiting();
			}
		}
	}

	/*
	 * (non-Javadoc)
	 * @see com.sap.engine.services.orpersistence.itsam.JPAMonitorsMBean#setMaxQueries(int)
	 */
	public void setMaxQueries(int maxQueries) {
		String method = "setMaxQueries(int)";
		
		if (TRACE.bePath()) {
			TRACE.entering(method, new Object[]{ maxQueries });
		}
		
		try {
			if (orPersMonitor == null) return;
			// Sets the limit on the top-level monitor, while setMaxQueriesForPersistenceUnit sets
			// it on one unit monitor instead. createPUData reports a unit's current limit and its
			// default side by side.
			orPersMonitor.setMaxMonitoredQueriesCount(maxQueries);
		} finally {
			if (TRACE.bePath()) {
				TRACE.exiting();
			}
		}
	}

	/*
	 * (non-Javadoc)
	 * @see com.sap.engine.services.orpersistence.itsam.JPAMonitorsMBean#setMaxQueriesForPersistenceUnit(java.lang.String, java.lang.String, int)
	 */
	public void setMaxQueriesForPersistenceUnit(String applicationName, String persistenceUnitName, int maxQueries) {
		String method = "setMaxQueriesForPersistenceUnit(java.lang.String, java.lang.String, int)";
		if (TRACE.bePath()) {
			TRACE.entering(method, new Object[]{ applicationName, persistenceUnitName, maxQueries });
		}
		try {
			PersistenceUnitMonitor puMonitor = getPUMonitor(applicationName, persistenceUnitName);
			if (puMonitor == null) return;
			// Only this unit's limit changes; the value is passed on as given, with no range check
			// here.
			puMonitor.setMaxMonitoredQueriesCount(maxQueries);
		} finally {
			if (TRACE.bePath()) {
				TRACE.exiting();
			}
		}
	}

	/* (non-Javadoc)
	 * @see com.sap.engine.services.orpersistence.itsam.JPAMonitorsMBean#setMaxCacheSize(java.lang.String, java.lang.String, java.lang.String, int)
	 */
	public void setMaxCacheSize(String applicationName, String persistenceUnitName, String cacheType, int maxCacheSize) {
		String method = "setMaxCacheSize(java.lang.String, java.lang.String, java.lang.String, int)";
		if (TRACE.bePath()) {
			TRACE.entering(method, new Object[]{ applicationName, persistenceUnitName, cacheType, maxCacheSize });
		}
		try {
			PersistenceUnitMonitor puMonitor = getPUMonitor(applicationName, persistenceUnitName);
			if (puMonitor == null) return;
			Set<MonitorableCache> caches = puMonitor.getMonitoredCaches();
			if (caches == null) return;
			// Every cache of the unit whose type enum name equals cacheType, ignoring case, is
			// changed, so more than one cache can be affected. A name that matches none, or a null
			// cacheType, changes nothing and raises no error.
			for (MonitorableCache cache : caches) {
				String type = cache.getCacheType().name();
				// Ignoring case lets a lower-case spelling of a type name match the constant's
				// upper-case name() form, the same string createCacheData reports.
				if (type.equalsIgnoreCase(cacheType)) {
					cache.setMaxCacheSize(maxCacheSize);
				}
			}
		} finally {
			if (TRACE.bePath()) {
				TRACE.exiting();
			}
		}
	}
	
	/*
	 * (non-Javadoc)
	 * @see com.sap.engine.services.orpersistence.itsam.JPAMonitorsMBean#clearCache(java.lang.String, java.lang.String, java.lang.String)
	 */
	public void clearCache(String applicationName, String persistenceUnitName, String cacheType) {
		String method = "clearCache(java.lang.String, java.lang.String, java.lang.String)";
		if (TRACE.bePath()) {
			TRACE.entering(method, new Object[]{ applicationName, persistenceUnitName, cacheType });
		}
		try {
			PersistenceUnitMonitor puMonitor = getPUMonitor(applicationName, persistenceUnitName);
			if (puMonitor == null) return;
			Set<MonitorableCache> caches = puMonitor.getMonitoredCaches();
			if (caches == null) return;
			for (MonitorableCache cache : caches) {
				String type = cache.getCacheType().name();
				// Caches are chosen by the same case-insensitive type match as in setMaxCacheSize.
				if (type.equalsIgnoreCase(cacheType)) {
					// Each matching cache is reset with the argument true.
					cache.reset(true);
				}
			}
		} finally {
			if (TRACE.bePath()) {
				TRACE.exiting();
			}
		}
	}
	
	/**
	 * Builds a MonitorIdentifier from the two names and looks it up in the application's map.
	 * Because the key is built fresh, the lookup finds a stored entry only if MonitorIdentifier
	 * compares by value under the Map contract. It returns null for a missing monitor, a missing
	 * application map or a missing key.
	 */
	private PersistenceUnitMonitor getPUMonitor(String appName, String puName) {
		if (orPersMonitor == null) return null;
		Map<MonitorIdentifier, PersistenceUnitMonitor> puMap = orPersMonitor.getMonitoringData(appName);
		if (puMap == null) return null;
		return puMap.get(new MonitorIdentifier(appName, puName));
	}
	
	/**
	 * Shared body of the entity read and write operation queries; the read flag picks both the
	 * collection and the matching converter.
	 */
	private CompositeData[] getEntityOperations(String appName, String puName, 
			String entityName, CompositeData filter, boolean read) {
		PersistenceUnitMonitor puMonitor = getPUMonitor(appName, puName);
		// A missing unit, entity or operation collection gives null. The public callers therefore
		// return an empty array only when operations exist but none survive.
		if (puMonitor == null) return null;
		
		EntityMonitorInfo entityInfo = puMonitor.getEntity(entityName);
		if (entityInfo == null) return null;
		
		List<ChangeableCompositeData> resultList = null;
		OpFilter entityOpFilter = null;
		if (filter != null) {
			// The second argument is true for entity operations; getRelationshipOperations passes
			// false when it builds the same filter type.
			entityOpFilter = OpFilter.createInstance(filter, true);
		}
		
		if (read) {
			Collection<EntityOperationMonitorInfo> entityOps = entityInfo.getEntityReadOperationMonitorInfo();
			if (entityOps == null) return null;
			resultList = new ArrayList<ChangeableCompositeData>(entityOps.size());
			for (EntityOperationMonitorInfo entityOp : entityOps) {
				if (entityOp == null) continue;
				// match is told whether the operation is a read (true) or a write (false),
				// mirroring the branch taken.
				if (entityOpFilter != null && !entityOpFilter.match(entityOp, true)) continue;
				resultList.add(new ChangeableCompositeData(createReadOperationData(entityOp)));
			}
		}else {
			Collection<EntityWriteOperationMonitorInfo> entityOps = entityInfo.getEntityWriteOperationMonitorInfo();
			if (entityOps == null) return null;
			resultList = new ArrayList<ChangeableCompositeData>(entityOps.size());
			for (EntityWriteOperationMonitorInfo entityOp : entityOps) {
				if (entityOp == null) continue;
				if (entityOpFilter != null && !entityOpFilter.match(entityOp, false)) continue;
				resultList.add(new ChangeableCompositeData(createWriteOperationData(entityOp)));
			}
		}
		// resultList is assigned in both branches before this point, so toArray always has a list
		// to convert.
		return resultList.toArray(new CompositeData[] {});
	}
	
	/**
	 * Shared body of the relationship read and write operation queries. It scans the unit's
	 * relationships for the one with the given declaring class and field, converts that
	 * relationship's operations, and stops at the first match.
	 */
	private CompositeData[] getRelationshipOperations(String appName, String puName, 
			String declaringClassName, String declaringFieldName, CompositeData filter, boolean read) {
		CompositeData[] result = null;
		PersistenceUnitMonitor puMonitor = getPUMonitor(appName, puName);
		if (puMonitor == null) return null;
		
		Collection<RelationshipMonitorInfo> relInfos = puMonitor.getRelationships();
		if (relInfos == null) return null;
		
		for (RelationshipMonitorInfo relInfo : relInfos) {
			if (relInfo == null) continue;
			// Both names must match; otherwise the relationship is skipped without building a
			// filter.
			if (!(relInfo.getDeclaringClassName().equals(declaringClassName) && 
					relInfo.getDeclaringFieldName().equals(declaringFieldName))) continue;
				
			List<ChangeableCompositeData> resultList = null;
			OpFilter relOpFilter = null;
			if (filter != null) {
				// The filter is built inside the loop, but the break below lets at most one
				// relationship get this far, so it is built at most once.
				relOpFilter = OpFilter.createInstance(filter, false);
			}
			
			if (read) {
				Collection<RelationshipOperationMonitorInfo> relOps = relInfo.getRelationshipReadOperationMonitorInfo();
				// result is still null at this point, because no earlier relationship has been
				// converted.
				if (relOps == null) return result;
				resultList = new ArrayList<ChangeableCompositeData>(relOps.size());
				for (RelationshipOperationMonitorInfo relOp : relOps) {
					if (relOp == null) continue;
					if (relOpFilter != null && !relOpFilter.match(relOp, true)) continue;
					resultList.add(new ChangeableCompositeData(createReadOperationData(relOp)));
				}
			} else {
				Collection<RelationshipWriteOperationMonitorInfo> relOps = relInfo.getRelationshipWriteOperationMonitorInfo();
				if (relOps == null) return result;
				resultList = new ArrayList<ChangeableCompositeData>(relOps.size());
				for (RelationshipWriteOperationMonitorInfo relOp : relOps) {
					if (relOp == null) continue;
					if (relOpFilter != null && !relOpFilter.match(relOp, false)) continue;
					resultList.add(new ChangeableCompositeData(createWriteOperationData(relOp)));
				}
			}
			if (resultList != null) {
				result = resultList.toArray(new CompositeData[] {});
			}
			// Only the first relationship with this declaring class and field is used, and later
			// entries with the same pair are ignored. If none matches, the loop ends with result
			// still null.
			break;
		}
		return result;
	}
	
	/**
	 * Unboxes the counts and the start time with longValue(); each getter used here must return
	 * non-null, since the calls are made without checks.
	 */
	private static PersistenceContextData createPersistenceContextData(PersistenceContextMonitorInfo pcInfo) {
		return new PersistenceContextDataImpl(
				pcInfo.getManagedEntityCount().longValue(),
				pcInfo.getOperationCount().longValue(),
				pcInfo.getPersistenceContextType().toString(),
				pcInfo.getStartTime().longValue()
		);
	}
	
	/**
	 * The field count is narrowed to int, while the operation counts and the execution time stay
	 * long; all getters must return non-null values.
	 */
	private static EntityData createEntityData(EntityMonitorInfo entityInfo) {
		return new EntityDataImpl(
			entityInfo.getFieldCount().intValue(),
			entityInfo.getName(), 
			entityInfo.getSumOperationCount().longValue(), 
			entityInfo.getSumDatabaseOperationCount().longValue(), 
			entityInfo.getSumOperationExecutionTime().longValue()
		);
	}
	
	/**
	 * The declaring field name is passed before the class name, the reverse of the parameter order
	 * of getRelationship. Cardinality goes in as its enum name() and the lazy-loading flag as a
	 * boolean.
	 */
	private static RelationshipData createRelationshipData(RelationshipMonitorInfo relInfo) {
		return new RelationshipDataImpl(
			relInfo.getDeclaringFieldName(), 
			relInfo.getDeclaringClassName(), 
			relInfo.getTargetClassName(), 
			relInfo.getSumOperationCount().longValue(), 
			relInfo.getSumDatabaseOperationCount().longValue(), 
			relInfo.getSumOperationExecutionTime().longValue(),
			relInfo.isLoadedLazily(),
			relInfo.getCardinality().name()
		);
	}
	
	/**
	 * Entity and relationship read operations share the ReadOperationDataImpl form. The operation
	 * type becomes a string through toString(), and the sums are unboxed in the order operation
	 * count, database time, database operation count.
	 */
	private static ReadOperationData createReadOperationData(EntityOperationMonitorInfo op) {
		return new ReadOperationDataImpl(
			op.getEntityOperationType().toString(),
			op.getSumEntityOperationCount().longValue(),
			op.getSumDatabaseTime().longValue(),
			op.getSumDatabaseOperationCount().longValue()
		);
	} 
	
	/**
	 * Same layout as the entity overload, fed from the relationship-specific type and count
	 * getters; the parameter's static type decides which overload runs.
	 */
	private static ReadOperationData createReadOperationData(RelationshipOperationMonitorInfo op) {
		return new ReadOperationDataImpl(
			op.getRelationshipOperationType().toString(),
			op.getSumRelationshipOperationCount().longValue(),
			op.getSumDatabaseTime().longValue(),
			op.getSumDatabaseOperationCount().longValue()
		);
	} 
	
	/**
	 * Adds the modified-row sum as a fifth value to the read layout; the first four values are
	 * taken in the same order as for reads.
	 */
	private static WriteOperationData createWriteOperationData(EntityWriteOperationMonitorInfo op) {
		return new WriteOperationDataImpl(
				op.getEntityOperationType().toString(),
				op.getSumEntityOperationCount().longValue(),
				op.getSumDatabaseTime().longValue(),
				op.getSumDatabaseOperationCount().longValue(),
				op.getSumModifiedRows().longValue()
		);
	} 
	
	/**
	 * Relationship counterpart of the entity write converter, using the relationship type and
	 * count getters.
	 */
	private static WriteOperationData createWriteOperationData(RelationshipWriteOperationMonitorInfo op) {
		return new WriteOperationDataImpl(
				op.getRelationshipOperationType().toString(),
				op.getSumRelationshipOperationCount().longValue(),
				op.getSumDatabaseTime().longValue(),
				op.getSumDatabaseOperationCount().longValue(),
				op.getSumModifiedRows().longValue()
		);
	} 
	
	/**
	 * Combines counts read from the info object with values read from the unit monitor: its
	 * current and default maximum monitored query counts and its overflow count. The info counts
	 * and the overflow count are unboxed, while the two limits are passed as the monitor returns
	 * them.
	 */
	private static PersistenceUnitData createPUData(PersistenceUnitMonitorInfo pu, PersistenceUnitMonitor puMon) {
		return new PersistenceUnitDataImpl(
			pu.getName(),
			pu.getApplicationName(),
			pu.getJTADatasourceName(),
			
			pu.getEntityCount().longValue(),
			pu.getExtendedPersistenceContextCount().longValue(),
			
			pu.getSumManagedEntityCount().longValue(),
			pu.getSumPersistenceContextCount().longValue(),
			pu.getSumPersistenceContextLifetime().longValue(),
			puMon.getMaxMonitoredQueriesCount(), 
			puMon.getDefaultMaxMonitoredQueriesCount(), 
			puMon.getQueryMonitorOverflowCount().longValue()
		);
	}
	
	/**
	 * The query is described by its name, its type string, its JPQL text and its SQL text,
	 * followed by its execution count and execution time sums.
	 */
	private static QueryData createQueryData(QueryMonitorInfo op) {
		return new QueryDataImpl(
			op.getQueryName(),
			op.getQueryType().toString(),
			op.getJPQLStatement(),
			op.getSQLStatement(),
			op.getSumExecutionCount().longValue(), 
			op.getSumExecutionTime().longValue()
		);
	}
	
	/**
	 * All sizes and counters are passed as the cache returns them, with no unboxing. The type is
	 * given by its enum name(), the string that setMaxCacheSize and clearCache compare cacheType
	 * against.
	 */
	private static CacheData createCacheData(MonitorableCache cache) {
		return new CacheDataImpl(
			cache.getCurrentCacheSize(),
			cache.getMaxCacheSize(),
			cache.getDefaultMaxCacheSize(),
			cache.getHitCount(),
			cache.getAccessCount(),
			cache.getHitRatio(),
			cache.getCacheType().name()
		);
	}
    
}
