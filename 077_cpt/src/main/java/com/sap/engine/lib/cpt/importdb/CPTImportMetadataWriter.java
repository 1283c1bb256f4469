package com.sap.engine.lib.cpt.importdb;

import com.sap.engine.lib.cpt.CPTIOException;
import com.sap.engine.lib.cpt.config.CPTIDAllocatorConfig;
import com.sap.engine.lib.cpt.impl.CPTLogger;
import com.sap.engine.lib.cpt.io.db.DBCPTMetadataWriter;
import com.sap.engine.lib.cpt.io.db.IDAllocator;

import java.sql.Connection;
import java.sql.SQLException;

/**
 * Metadata writer used during import. This writer is set just to sync
 * the metadata in importing IDs with existing metadata in the target DB.
 * As a result of the import in this <code>CPTImportMetadataWriter</code>
 * there is an instance of <code>{@link CPTMetadataMap}</code>, containing
 * the translated importing IDs.
 */

public class CPTImportMetadataWriter extends DBCPTMetadataWriter {

	/**
	 * The metadata map containing the synced metadata mapping.
	 */
    private CPTMetadataMap metadataMap = new CPTMetadataMap();

	/**
	 * Initializes the ID allocator and wraps each metadata entity for import.
	 */
    public CPTImportMetadataWriter(Connection conn, Connection idAllocConn, CPTIDAllocatorConfig config) throws CPTIOException {
        // The third argument is passed to DBCPTMetadataWriter as false.
        super(conn, config, false);
        try {
            // The ID allocator is a shared component started on its own connection, so allocated
            // ID ranges can be committed apart from the metadata sync.
            IDAllocator.initialize(idAllocConn, 1);
        } catch (SQLException e) {
            CPTLogger.log(e);
            throw new CPTIOException("Unable to initialize the ID allocator component", e);
        }
        // Each entity is wrapped so that its entity map records the link between the imported ID
        // and the ID in the target DB; the map is exposed through metadataMap.
        ImportEntityWrapper wrapper = new ImportEntityWrapper(new MetricDefImportEntity(conn, 
                createRange("BC_CPT_METRIC_DEF", "ID",
                config.getMetricDefAllocRange())));
        metadataMap.setMetricDefMap(wrapper.getEntityMap());
        metricDefEntity = wrapper;
        // The module entity is kept unwrapped here because the action entity needs it, together
        // with the module map, to translate the module of each action.
        ModuleImportEntity modEntity = new ModuleImportEntity(conn, 
                createRange("BC_CPT_MODULE", "ID",
                config.getModuleAllocRange()));
        wrapper = new ImportEntityWrapper(modEntity);
        metadataMap.setModuleMap(wrapper.getEntityMap());
        moduleEntity = wrapper;
        wrapper = new ImportEntityWrapper(new ActionImportEntity(conn, modEntity, 
                createRange("BC_CPT_ACTION", "ID",
                config.getActionAllocRange()), metadataMap.getModuleMap()));
        metadataMap.setActionMap(wrapper.getEntityMap());
        actionEntity = wrapper;
        wrapper = new ImportEntityWrapper(new ThreadImportEntity(conn, 
                createRange("BC_CPT_THREAD", "ID",
                config.getThreadAllocRange())));
        metadataMap.setThreadMap(wrapper.getEntityMap());
        threadEntity = wrapper;
        wrapper = new ImportEntityWrapper(new OriginImportEntity(conn, 
                createRange("BC_CPT_ORIGIN", "ID",
                config.getOriginAllocRange())));
        metadataMap.setOriginMap(wrapper.getEntityMap());
        originEntity = wrapper;
        wrapper = new ImportEntityWrapper(new ProviderImportEntity(conn,
                createRange("BC_CPT_PROVIDER", "ID",
                config.getProviderAllocRange())));
        metadataMap.setProviderMap(wrapper.getEntityMap());
        providerEntity = wrapper;
        // Correlator definitions are keyed by CORRELATOR_TYPE rather than ID, so their ID range is
        // allocated on that column.
        wrapper = new ImportEntityWrapper(new CorrelatorDefImportEntity(conn, 
                createRange("BC_CPT_CORR_DEF", "CORRELATOR_TYPE",
                config.getCorrelatorDefAllocRange())));
        metadataMap.setCorrDefMap(wrapper.getEntityMap());
        correlatorDefEntity = wrapper;
    }

	/**
	 * Provides the <code>CPTMetadataMap</code> containing the table between the metadata in the
	 * importing entities and the target DB one (i.e. between the import IDs and translated import IDs).
	 *
	 * @return <code>CPTMetadataMap</code> instance
	 */
	public CPTMetadataMap getMetadataMap() {
        return metadataMap;
    }
}
