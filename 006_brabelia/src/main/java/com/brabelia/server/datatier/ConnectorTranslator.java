package com.brabelia.server.datatier;

import com.brabelia.metadata.runtime.api.VirtualDatabaseMetadata;
import com.brabelia.server.datatier.exceptions.TranslationException;
import com.brabelia.server.query.dx.AtomicQueryRequest;

import java.util.Properties;

/**
 * Both the translated request and the raw results are typed as Object, so the processor and
 * translator must agree on the concrete types. A mismatch shows up only at run time, as a cast
 * failure inside the implementation.
 */
public interface ConnectorTranslator {

    /**
     * Translate the given AtomicQuery into a translated request. This
     * is used by the ConnectorProcessor to translate the given command
     * for this specific Connector. 
     */
    public Object translateRequest(AtomicQueryRequest qr)
        throws TranslationException;

    /**
     * Translate the given results into a ResultsCollector. This
     * is used by the ConnectorProcessor to translate the results
     * from this specific Connector.
     */
    public void translateResults(Object results, AtomicQueryRequest qr, ResultsCollector collector)
        throws TranslationException;
        
    /**
     * Set the VDBMetadata object.  This will allow the
     * ConnectorTranslator the ability to translate the command if it 
     * needs to depending on the version.
     */
    public void setVirtualDatabaseMetadata(VirtualDatabaseMetadata vdbMetadata);

	/**
     * Whether the results contain any messages that should be processed
     */
    public boolean hasMessage(Object results);

	/**
     * Whether the results contain any data that should be processed
	 */
    public boolean hasResults(Object results, AtomicQueryRequest request);
    
    /**
     * Set the properties defined for the connector.
     */
	 public void setProperties(Properties props);

}
