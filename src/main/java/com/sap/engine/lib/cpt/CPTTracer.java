package com.sap.engine.lib.cpt;

/**
 * Defines metadata in one storage: each definition is looked up by name in the pool's metadata
 * first; a new one is stored through the storage's metadata writer and added to the metadata.
 */
public class CPTTracer {

	private CPTMetadata metadata;
	private CPTMetadataWriter metaWriter;

	CPTTracer(CPTMetadata metadata, CPTMetadataWriter metaWriter) {
		this.metadata = metadata;
		this.metaWriter = metaWriter;
	}

	public CPTProvider defineProvider(String name, String description) throws CPTIOException {
		synchronized (metadata) {
			CPTProvider result = metadata.getProvider(name);
			if (result == null) {
				result = new CPTProvider(name, description);
				metaWriter.storeProvider(result);
				metadata.addProvider(result);
			}
			return result;
		}
	}

	public CPTOrigin defineOrigin(String name, String description) throws CPTIOException {
		synchronized (metadata) {
			CPTOrigin result = metadata.getOrigin(name);
			if (result == null) {
				result = new CPTOrigin(name, description);
				metaWriter.storeOrigin(result);
				metadata.addOrigin(result);
			}
			return result;
		}
	}

	public CPTMetricDefinition defineMetricDefinition(boolean collection, int dataType, int semantics,
			String name, String description) throws CPTIOException {
		synchronized (metadata) {
			CPTMetricDefinition result = metadata.getMetricDefinition(name);
			if (result == null) {
				result = new CPTMetricDefinition(collection, dataType, semantics, name, description);
				metaWriter.storeMetricDef(result);
				metadata.addMetricDefinition(result);
			}
			return result;
		}
	}

	public CPTCorrelatorDefinition defineCorrelatorDefinition(int type, String name, String description)
			throws CPTIOException {
		synchronized (metadata) {
			CPTCorrelatorDefinition result = metadata.getCorrelatorDefinition(name);
			if (result == null) {
				result = new CPTCorrelatorDefinition(type, name, description);
				metaWriter.storeCorrelatorDef(result);
				metadata.addCorrelatorDefinition(result);
			}
			return result;
		}
	}

	public CPTModule defineModule(String name, String description) throws CPTIOException {
		synchronized (metadata) {
			CPTModule result = metadata.getModule(name);
			if (result == null) {
				result = new CPTModule(name, description);
				metaWriter.storeModule(result);
				metadata.addModule(result);
			}
			return result;
		}
	}

	public CPTAction defineAction(CPTModule module, String name, String description) throws CPTIOException {
		synchronized (metadata) {
			CPTAction result = metadata.getAction(module, name);
			if (result == null) {
				result = new CPTAction(module, name, description);
				metaWriter.storeAction(result);
				metadata.addAction(result);
			}
			return result;
		}
	}
}
