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
 * Defaults report no messages and always report results, so subclasses need only override these
 * when their responses differ.
 */
public abstract class SynchConnectorTranslator implements ConnectorTranslator {

    private Properties props = null;
    /**
     * Both limits default to 5,000,000 and are only changed by setProperties.
     */
    private int maxBlobBytes = 5000000;
    private int maxClobChars = 5000000;

    public SynchConnectorTranslator() {
    }
    
    public boolean hasMessage(Object response) {
        return false;
    }
    
    public boolean hasResults(Object response, AtomicQueryRequest request) {
        return true;
    }
    
    public Object translateMessage(Object response) {
        return null;
    }
    
    /**
     * The message is marked with DATATIER as its source.
     */
    public Message createMessage(String message, int type) {
        return new ServerMessage("DATATIER", type, message); //$NON-NLS-1$
    }
    
    /**
     * Get a conversion object for converting from an object of type sourceType to one
     * of type targetType.
     *
     * @param sourceType data type of original object to be transformed
     * @param targetType data type of object after transformation
     * @return Transform object that does the conversion, or null if there is none
     */
    public Transform getTransform(String sourceType, String targetType) {
        return DataTypeManager.getTransform(sourceType, targetType);
    }
    
    /**
     * Get a conversion object for converting from an object of type sourceType to one
     * of type targetType.
     *
     * @param sourceType data type of original object to be transformed
     * @param targetType data type of object after transformation
     * @return Transform object that does the conversion, or null if there is none
     */
    public Transform getTransform(Class sourceType, Class targetType) {
        return DataTypeManager.getTransform(sourceType, targetType);
    }
    
    /**
     * Check the criteria, including nested criteria of compound criteria,
     * against the given strategy.
     * @param strategy decides which criteria match
     * @return List list of Criteria objects that match the strategy.
     */
    protected List checkCriteria(Criteria criteria, CheckCriteriaStrategy strategy) throws TranslationException {
    	return checkCriteria(criteria, strategy, new ArrayList());
    }
    
    /**
     * Walks depth first. A matching compound criteria is added before its matching children, and
     * every level appends to the same list that is finally returned.
     */
    private List checkCriteria(Criteria criteria, CheckCriteriaStrategy strategy, List list) throws TranslationException {
        System.out.println("FameTranslator:checkCriteria");
        if (criteria instanceof CompoundCriteria) {
            if (strategy.checkCriteria(criteria)) {
                System.out.println("FameTranslator:checkCriteria: found matching criteria");
                list.add(criteria);        
            }
        
            Iterator iterator = ((CompoundCriteria) criteria).getCriteria().iterator();
        
            while (iterator.hasNext()) {
                this.checkCriteria((Criteria) iterator.next(), strategy, list);
            }
        } else {
            if (strategy.checkCriteria(criteria)) {
                list.add(criteria);
            }
        }
        return list;
    } 
    
    /**
     * props must not be null. A missing key keeps the current limit, and a non-numeric value
     * throws NumberFormatException. For example, MaxBlobBytes=1048576 lowers the Blob limit to
     * 1,048,576 bytes.
     */
    public void setProperties(Properties props) {
        this.props = props;
        if (props.getProperty("MaxBlobBytes") != null) { //$NON-NLS-1$
            maxBlobBytes = Integer.parseInt(props.getProperty("MaxBlobBytes")); //$NON-NLS-1$
        }
        if (props.getProperty("MaxClobChars") != null) { //$NON-NLS-1$
            maxClobChars = Integer.parseInt(props.getProperty("MaxClobChars")); //$NON-NLS-1$
        }
    }
    
    /**
     * Return the properties set on this translator.
     * @return Properties
     */
    public Properties getProperties() {
        return props;
    }
    
    /**
     * Return the max size in bytes that the connector should put into a Blob object.
     * @return MaxBlobBytes
     */
    protected int getMaxBlobBytes() {
        return maxBlobBytes;
    }
    
    /**
     * Return the max size in chars that the connector should put into a Clob object.
     * @return MaxClobChars
     */
    protected int getMaxClobChars() {
        return maxClobChars;
    }
    
    /**
     * Handles all data type conversions needed for converting into an AtomicResultsMessage.
     * Translator implementers should use this method when formatting result data objects.
     */    
    public Object translateResultObject(Object value, Class dataType) throws ResultsDataTypeConversionException {

        // Null converts to null for every target type.
        if(value == null) {
            return null;
        }

        Class type = value.getClass();

        // For an OBJECT target only Blob and Clob values are wrapped, after a size check; all
        // other values are returned unchanged. A length equal to the limit passes, so with the
        // default limit a 5,000,001-byte Blob is rejected. Any SQLException, including one from
        // length(), becomes a ResultsDataTypeConversionException.
        if (dataType.equals(DataTypeManager.DefaultDataClasses.OBJECT)) {
            try {
                if (value instanceof Blob) {
                    if (((Blob)value).length() > maxBlobBytes) {
                        throw new SQLException(TextManager.INSTANCE.getText("ERR.018.003.0002", maxBlobBytes));     //$NON-NLS-1$
                    }
                    MMBlob blob = new MMBlob((Blob)value);
                    value = blob;
                } else if (value instanceof Clob) {
                    if (((Clob)value).length() > maxClobChars) {
                        throw new SQLException(TextManager.INSTANCE.getText("ERR.018.003.0003", maxClobChars));    //$NON-NLS-1$
                    }
                    MMClob clob = new MMClob((Clob)value);
                    value = clob;
                }
                return value;

            } catch (SQLException se) {
                throw( new ResultsDataTypeConversionException(se, "ERR.018.003.0004", TextManager.INSTANCE.getText("ERR.018.003.0004")) ); //$NON-NLS-1$ //$NON-NLS-2$
            }

        } else if (type.equals(dataType)) {       
            return value;
        }

        Transform transform = DataTypeManager.getTransform(value.getClass(), dataType);
        
        // When no transform exists between the two classes the value cannot be converted, and both
        // classes are named in the error.
        if (transform == null) {
            throw new ResultsDataTypeConversionException("ERR.018.003.0006", TextManager.INSTANCE.getText("ERR.018.003.0006", new Object[] {value.getClass(), dataType})); //$NON-NLS-1$ //$NON-NLS-2$
        }
        Object transformedValue = null;
        try {
            transformedValue = transform.transform(value);
        } catch (TransformationException e) {
            throw new ResultsDataTypeConversionException(e, "ERR.018.003.0006", TextManager.INSTANCE.getText("ERR.018.003.0006", new Object[] {value.getClass(), dataType}));         //$NON-NLS-1$ //$NON-NLS-2$
        }
        return transformedValue;
    }
    
    public abstract void setVirtualDatabaseMetadata(VirtualDatabaseMetadata vdm);
    
    
    public abstract void translateResults(Object response, AtomicQueryRequest request, ResultsCollector resultsCollector) throws TranslationException;

    public abstract Object translateRequest(AtomicQueryRequest request) throws TranslationException;
}
