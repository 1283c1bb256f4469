package com.brabelia.server.datatier;

import com.brabelia.api.server.MMBlob;
import com.brabelia.api.server.MMClob;
import com.brabelia.api.server.Message;
import com.brabelia.common.properties.TextManager;
import com.brabelia.common.types.DataTypeManager;
import com.brabelia.common.types.Transform;
import com.brabelia.common.types.TransformationException;
import com.brabelia.metadata.runtime.api.VirtualDatabaseMetadata;
import com.brabelia.query.sql.lang.CompoundCriteria;
import com.brabelia.query.sql.lang.Criteria;
import com.brabelia.server.datatier.exceptions.ResultsDataTypeConversionException;
import com.brabelia.server.datatier.exceptions.TranslationException;
import com.brabelia.server.datatier.util.CheckCriteriaStrategy;
import com.brabelia.server.query.dx.AtomicQueryRequest;
import com.brabelia.server.util.ServerMessage;

import java.sql.Blob;
import java.sql.Clob;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;

/**
 * Base for asynchronous connector translators. It supplies default message hooks, a criteria walk
 * and result value conversion. Subclasses translate requests and results and supply matching
 * request and response keys.
 */
public abstract class AsynchConnectorTranslator implements ConnectorTranslator {

	//properties for this Connector
	private Properties props = null;
	
	//limits on the size of LOB objects in results
	private int maxBlobBytes = 5000000;
	/**
	 * Both limits default to 5000000 unless setProperties overrides them. They apply only when the
	 * destination type is Object.
	 */
	private int maxClobChars = 5000000;

	public abstract void setVirtualDatabaseMetadata(VirtualDatabaseMetadata vdm);
	
	//Utility methods
	public boolean hasMessage(Object response) {
		// By default responses carry no message.
		return false;
	}
	
	public Object translateMessage(Object response,AtomicQueryRequest request) {
		return null;
	}
	
	public boolean hasResults(Object response,AtomicQueryRequest request) {
		// By default every response is treated as having results.
		return true;
	}
	
	public Message createMessage(String message, int type) {
		return new ServerMessage("DATATIER", type, message); //$NON-NLS-1$
	}
	
	/**
	 * This method should return a key that can be used to map between this a request and 
	 * any response received from a source. This must be used in tandem with the
	 * getKeyFromResponse() method.
	 */	
	public abstract Object getKeyFromRequest(Object srcRequest);
	
	
	/**
	 * This method should return a key that can be used to map between a response and 
	 * a request. This must be the same kind of key returned by getKeyFromRequest().
	 */
	public abstract Object getKeyFromResponse(Object srcResponse);
	
	public Transform getTransform(String type1, String type2) {
		return DataTypeManager.getTransform(type1, type2);
	}
	
	public Transform getTransform(Class type1, Class type2) {
		return DataTypeManager.getTransform(type1, type2);
	}
	
	/**
	 * Check the criteria with given strategy.  If the strategy confirms 
	 * the criteria, the results list is built based on the strategy rule. 
	 * @param criteria  The criteria to be checked
	 * @param strategy  Criteria checking rule
	 * @return  List of criteria matching given strategy
	 */        
    protected List checkCriteria(Criteria criteria, CheckCriteriaStrategy strategy) throws TranslationException{
        return checkCriteria(criteria, strategy, new ArrayList());
    }
    
    /**
     * Depth-first walk. A compound criterion is checked before its children, and nested compounds
     * are walked too. For (A AND (B OR C)) the checks run in the order: whole, A, (B OR C), B, C.
     */
    private List checkCriteria(Criteria criteria, CheckCriteriaStrategy strategy, List list) throws TranslationException{
        if (criteria instanceof CompoundCriteria) {
            // Criteria is CompoundCriteria
            if(strategy.checkCriteria(criteria)) {
                list.add(criteria);
            }
            
            // Cycle through sub-criteria and add to list
            Iterator iterator = ((CompoundCriteria)criteria).getCriteria().iterator();
            while(iterator.hasNext()) {
                Criteria subCriteria = (Criteria) iterator.next();
                checkCriteria(subCriteria, strategy, list);
            }
            return list;
        }     
        
        // Only one criteria, add to list if strategy says so.
        if(strategy.checkCriteria(criteria)) {
            list.add(criteria);
        }
        return list;
    }
	
    /**
     * Called by the processor to set the properties.
     */
    public void setProperties(Properties props) {
    	// props must not be null. A non-numeric limit makes parseInt throw NumberFormatException.
    	this.props = props;
    	
    	//set the object size limits if they're set in the properties
    	if (this.props.getProperty("MaxBlobBytes") != null) { //$NON-NLS-1$
    		this.maxBlobBytes = (Integer.parseInt(this.props.getProperty("MaxBlobBytes"))); //$NON-NLS-1$
    	}
    	if (this.props.getProperty("MaxClobChars") != null) { //$NON-NLS-1$
    		this.maxClobChars = (Integer.parseInt(this.props.getProperty("MaxClobChars"))); //$NON-NLS-1$
    	}
    }
    
    /**
     * Method that returns the properties for the translator.
     * @return Properties object passed to connector.
     */
    public Properties getProperties () {
    	return this.props;
    }

	/**
	 * Default method for translating data returned by the
     * source. Blobs and Clobs requested as Object are wrapped,
     * other values are converted with a data type transform.
     * If the expected type of results is not supported then an
     * implementation should be provided by the subclass.
     */
    public Object translateResultObject(Object sourceObject, Class destType) throws ResultsDataTypeConversionException {
    	
    	//if the value is null, return null, since it's valid in all cases
		if (sourceObject == null) {
			return null;
		}

    	Class sourceType = sourceObject.getClass();
    	
    	//Since Object doesn't have a transform, but all Objects can be returned as
    	//Objects, just return the Object
    	if (destType.equals(DataTypeManager.DefaultDataClasses.OBJECT)) {
			try {
				if (sourceObject instanceof Blob) {
			    	// The comparison is strict, so a LOB exactly at the limit passes: with a limit
			    	// of 5000000, 5000000 bytes is accepted.
			    	if (((Blob)sourceObject).length() > this.maxBlobBytes) {
			    		throw new SQLException(TextManager.INSTANCE.getText("ERR.018.003.0002", this.maxBlobBytes)); //$NON-NLS-1$
			    	} else {
				    	MMBlob b = new MMBlob((Blob)sourceObject);
				    	return b;
			    	}
				} else if (sourceObject instanceof Clob) {
			    	if (((Clob)sourceObject).length() > this.maxClobChars) {
			    		throw new SQLException(TextManager.INSTANCE.getText("ERR.018.003.0003", this.maxClobChars)); //$NON-NLS-1$
			    	} else {
				    	MMClob c = new MMClob((Clob)sourceObject);
				    	return c;
			    	}
				}
			} catch (SQLException se) {
				// An SQLException from reading the length or from the limit check becomes
				// ResultsDataTypeConversionException.
				throw new ResultsDataTypeConversionException(se, "ERR.018.003.0004", TextManager.INSTANCE.getText("ERR.018.003.0004")); //$NON-NLS-1$ //$NON-NLS-2$
			}
			// Values other than Blob and Clob pass through unchanged when Object is requested.
			return sourceObject;
		}
    	
		//transform, if necessary
		if ( sourceType.equals(destType) ) { 
			return sourceObject;
		}
        
        //do the data transform
		Transform t = DataTypeManager.getTransform(sourceObject.getClass(), destType);
		
		//if there's no transform, throw an exception, because the expected class isn't supported
		if (t == null) {
			// No registered transform means the destination type is unsupported.
			throw new ResultsDataTypeConversionException("ERR.018.003.0005", TextManager.INSTANCE.getText("ERR.018.003.0005", destType)); //$NON-NLS-1$ //$NON-NLS-2$
		}
		
        Object transformedValue = null;
        try {
			transformedValue = t.transform(sourceObject);
		} catch (TransformationException e) {
			throw new ResultsDataTypeConversionException(e, "ERR.018.003.0006", TextManager.INSTANCE.getText("ERR.018.003.0006", new Object[] {sourceObject.getClass(), destType})); //$NON-NLS-1$ //$NON-NLS-2$
		}        
		return transformedValue;
    }
    
	public abstract void translateResults(Object srcResponse, AtomicQueryRequest queryRequest, ResultsCollector collector) throws TranslationException;
	
	public abstract Object translateRequest(AtomicQueryRequest queryRequest) throws TranslationException;

}
