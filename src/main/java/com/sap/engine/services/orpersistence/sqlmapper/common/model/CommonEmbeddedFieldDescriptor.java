package com.sap.engine.services.orpersistence.sqlmapper.common.model;

import com.sap.engine.services.orpersistence.log.Trace;
import com.sap.engine.services.orpersistence.provider.PersistenceProviderImpl;
import com.sap.engine.services.orpersistence.sqlmapper.general.DevTrace;
import com.sap.engine.services.orpersistence.sqlmapper.generate.SQLMappingException;
import com.sap.engine.services.orpersistence.sqlmapper.model.ColumnDescriptor;
import com.sap.engine.services.orpersistence.sqlmapper.model.EmbeddedFieldDescriptor;
import com.sap.engine.services.orpersistence.sqlmapper.model.FieldDescriptor;
import com.sap.engine.services.orpersistence.sqlmapper.model.RelationFieldDescriptor;
import com.sap.engine.services.orpersistence.sqlmapper.model.SecondaryTableDescriptor;
import com.sap.engine.services.orpersistence.sqlmapper.model.SinglePersistentFieldDescriptor;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 *         Common representation of the descriptor for an embedded field.
 */
public class CommonEmbeddedFieldDescriptor extends
    CommonFieldDescriptor implements EmbeddedFieldDescriptor {
    
    /**
     * The trace object and the name constants below are used only for entry and exit tracing of
     * determineFieldDescriptor.
     */
    private static final Trace loc = PersistenceProviderImpl.createTrace(
            CommonEmbeddedFieldDescriptor.class);

    private static final String determineFieldDescriptor = "determineFieldDescriptor"; 
    
    /**
     * Parameter names listed in the same order as the values traced on entry; both arrays must be
     * kept aligned.
     */
    private static final String [] determineFieldDescriptorParms = {
        "embeddedFieldDescriptor", "expectedDescriptorType", "field", "embeddingPath", "index"
    };
    
    /**
     * Name of the class representing the embedded field.
     */
    private String className;
    
    /**
     * Map of embedded fields indexed by their names. All embedded fields
     * declared within the embedded class are entered in the map.
     */
    private Map<String, EmbeddedFieldDescriptor> embeddedFields;
    
    /**
     * Map of single persistent fields indexed by their names. All single
     * persistent fields declared within the embedded class are entered in the
     * map.
     */
    private Map<String, SinglePersistentFieldDescriptor> singleFields;
    
    /**
     * Map of relation fields indexed by their names. All relation fields
     * declared within the embedded class are entered in the map.
     */
    private Map<String, RelationFieldDescriptor> relationFields;

    /**
     * Determines the field indicated by the given field, embedding path, and
     * index. The path consists of embedded field names leading from the
     * embedded field represented by the first argument, to the embedded field
     * containing the field being determined. The index marks the current
     * element of the path remaining to be processed. If the index is equal to
     * or greater than the length of the path, the field given as another
     * argument is selected; otherwise descriptors of the embedded fields along
     * the path are traversed. The given field is then selected from among the
     * field retrieved that way.
     * 
     * @param embeddedFieldDescriptor
     *                EmbeddedFieldDescriptor where the traversal starts.
     * @param expectedDescriptorType
     *                Type of the field to be retrieved (and of the descriptor
     *                to be returned).
     * @param field
     *                Name of the field to be retrieved.
     * @param embeddingPath
     *                Fully qualified embedding path leading to the field being
     *                retrieved.
     * @param index
     *                Index (of the embedding path element that is currently
     *                being processed).
     * @return FieldDescriptor of the field being retrieved; may be null if
     *         there is no matching field.
     * @throws SQLMappingException
     *                 If an unexpected descriptor type is encountered. 
     */
    private static FieldDescriptor determineFieldDescriptor(
            EmbeddedFieldDescriptor embeddedFieldDescriptor, int expectedDescriptorType,
            String field, String [] embeddingPath, int index
    ) throws SQLMappingException {
        
        // The input array is built only when path tracing is on, avoiding boxing of the two ints
        // otherwise.
        if (loc.isPath()) {
            Object [] inputValues = { embeddedFieldDescriptor, expectedDescriptorType, field, embeddingPath, index };
            DevTrace.entering(loc, determineFieldDescriptor, determineFieldDescriptorParms, inputValues);
        }

        FieldDescriptor fieldDescr;
        
        // A null path, or an index at or past its end, means the field is looked up directly in
        // the current descriptor. For a path {"a", "b"} and index 0, the method descends into "a",
        // then "b", then looks up the field at index 2.
        if ((embeddingPath != null) && (embeddingPath.length > index)) {
            // The cast assumes every embedded descriptor in the tree is a
            // CommonEmbeddedFieldDescriptor; any other implementation raises a ClassCastException.
            // A null embeddedFields map here would throw a NullPointerException.
            EmbeddedFieldDescriptor innerField =
                ((CommonEmbeddedFieldDescriptor)embeddedFieldDescriptor).
                embeddedFields.get(embeddingPath[index]);
            // A missing path element ends the search with null rather than an exception.
            if (innerField == null) {
                fieldDescr = null;
            } else {
                fieldDescr = determineFieldDescriptor(
                        innerField, expectedDescriptorType, field, embeddingPath, index + 1);
            }
        } else {
            // The codes 0, 1 and 2 select the single, relation and embedded maps; the public
            // getters below pass these constants and must stay in step with this switch.
            switch (expectedDescriptorType) { 
                case (0) :
                    fieldDescr = ((CommonEmbeddedFieldDescriptor)embeddedFieldDescriptor).
                    singleFields.get(field);
                    break;
                case (1) : 
                    fieldDescr = ((CommonEmbeddedFieldDescriptor)embeddedFieldDescriptor).
                    relationFields.get(field);
                    break;
                case (2) :
                    fieldDescr = ((CommonEmbeddedFieldDescriptor)embeddedFieldDescriptor).
                    embeddedFields.get(field);
                    break;
                default :
                    // The exit is traced before throwing so entry and exit records stay paired.
                    DevTrace.exitingWithException(loc, determineFieldDescriptor);
                    throw new SQLMappingException(
                            "Unexpected field descriptor type " +
                            expectedDescriptorType + ".",
                            "SQL mapper has encountered unexpected field descriptor type " +
                            expectedDescriptorType + ". This is a programming error within " +
                            "the SQL mapper.", "CSM325");
            }
        }
        
        // Reached for both a found field and a null result.
        DevTrace.exiting(loc, determineFieldDescriptor, fieldDescr);

        return fieldDescr;
    }
    
    /**
     * Creates a new common multi-class field descriptor representing an
     * embedded field with the specified characteristics and embedded field
     * name.
     * 
     * @param fieldName
     *                Name of the field represented by the descriptor.
     * @param declaringBeanName
     *                Name of the bean in which the field represented by the
     *                descriptor has been declared.
     * @param className
     *                Name of the class representing the embedded field.
     * @param columnDescriptors
     *                List of descriptors of the columns represented by the
     *                field.
     * @param secondaryTableDescriptors
     *                List of descriptors of the secondary tables from which the
     *                columns represented by the field have been drawn.
     * @param embeddedFieldDescriptors
     *                Map containing descriptors of the embedded fields declared
     *                within the embedded class representing the embedded field.
     * @param singleFieldDescriptors
     *                Map containing descriptors of the single persistent
     *                fields declared within the embedded class representing the
     *                embedded field.
     * @param relationFieldDescriptors
     *                Map containing descriptors of the relation fields declared
     *                within the embedded class representing the embedded field.
     */
    CommonEmbeddedFieldDescriptor(
            String fieldName, String declaringBeanName, String className,
            List<ColumnDescriptor> columnDescriptors,
    		List<SecondaryTableDescriptor> secondaryTableDescriptors,
    		Map<String, EmbeddedFieldDescriptor> embeddedFieldDescriptors,
    		Map<String, SinglePersistentFieldDescriptor> singleFieldDescriptors,
    		Map<String, RelationFieldDescriptor> relationFieldDescriptors
    ) {
        // The maps are stored by reference, not copied, so the caller's later changes to them are
        // visible here.
        super(fieldName, declaringBeanName, columnDescriptors, secondaryTableDescriptors);
        this.className = className;
        this.embeddedFields = embeddedFieldDescriptors;
        this.singleFields = singleFieldDescriptors;
        this.relationFields = relationFieldDescriptors;
    }
    
    /**
     * Checks if the field represented by the instance is single persistent
     * (i.e. other than a relation field or an embedded field).
     * 
     * @return False.
     */
    public boolean isSinglePersistent() { return false; }

    /**
     * Checks if the field represented by the instance is a relation field
     * (i.e. has another bean type at the end of the declared object path).
     * 
     * @return False.
     */
    public boolean isRelation() { return false; }
    
    /**
     * Checks if the field represented by the instance is an embedded field 
     * (i.e. has an embeddable object type at the end of the declared object
     * path).
     * 
     * @return True.
     */
    public boolean isEmbedded() { return true; }
    
    /**
     * Checks if the embedded field represented by the instance is primary key
     * field.
     * 
     * @return True if the embedded field represented by the instance is primary
     *         key field; false otherwise.
     */
    public boolean isPrimaryKey() {
        // Primary key status is derived from the runtime subclass, not from a stored flag.
        return (this instanceof CommonEmbeddedPrimaryKeyFieldDescriptor);
    }

    /**
     * Returns the name of the class representing the embedded field.
     * 
     * @return Name of the class representing the embedded field.
     */
    public String getClassName() { 
        return className; 
    }

    /**
     * Returns the descriptor of the embedded field as in the embedded class
     * representing the field indicated by the combination of the embeddedField
     * and embeddingPath inputs, or null if the field is not found.
     * 
     * @param embeddedField
     *            the embedded field as in the embedded class.
     * @param embeddingPath
     *            Embedding path leading to the embedded field indicated by
     *            embeddedField; it may be null (i.e. if embeddedField refers to
     *            a field directly declared within the given embedded class).
     *            The order of elements is from outer object path elements to
     *            inner ones.
     * @return Descriptor of the field enclosed by the object path indicated by
     *         embeddedField and the appended embeddingPath, as in the embedded
     *         class representing the embedded field; may be null if not found.
     * @throws SQLMappingException
     *                 If an unexpected descriptor type is encountered
     *                 while determining the field indicated by the
     *                 given parameters. 
     */
    public EmbeddedFieldDescriptor getEmbeddedFieldDescriptor(
            String embeddedField, String [] embeddingPath
    ) throws SQLMappingException {
        // The cast is to the concrete class, so a descriptor of another EmbeddedFieldDescriptor
        // implementation in the map causes a ClassCastException; null passes through.
        return (CommonEmbeddedFieldDescriptor)determineFieldDescriptor(
                this, 2, embeddedField, embeddingPath, 0);
    }

    /**
     * Returns the descriptor of the single persistent field as in the embedded
     * class representing the field indicated by the combination of the
     * stateField and embeddingPath inputs, or null if the field is not found.
     * 
     * @param stateField
     *                Single persistent field in the embedded class represented
     *                by the descriptor.
     * @param embeddingPath
     *                Embedding path leading to the state field indicated by
     *                stateField; it may be null (i.e. if stateField refers to a
     *                field directly declared within the given embedded class).
     *                The order of elements is from outer object path elements to
     *                inner ones.
     * @return Descriptor of the field enclosed by the object path indicated by
     *         stateField and the appended embeddingPath, as in the embedded
     *         class representing the embedded field; may be null if not found.
     * @throws SQLMappingException
     *                 If an unexpected descriptor type is encountered
     *                 while determining the field indicated by the
     *                 given parameters.  
     */
    public SinglePersistentFieldDescriptor getSinglePersistentFieldDescriptor(
            String stateField, String [] embeddingPath) throws SQLMappingException {
        // Same cast rule: only CommonSinglePersistentFieldDescriptor values in singleFields can be
        // returned without a ClassCastException.
        return (CommonSinglePersistentFieldDescriptor)determineFieldDescriptor(
                this, 0, stateField, embeddingPath, 0);
    }

    /**
     * Returns the descriptor of the relation field as in the embedded class
     * representing the field indicated by the combination of the relationField
     * and embeddingPath inputs, or null if the field is not found.
     * 
     * @param relationField
     *                Relation field in the embedded class represented by the
     *                descriptor.
     * @param embeddingPath
     *                Embedding path leading to the relation field indicated by
     *                relationField; it may be null (i.e. if relationField refers to
     *                a field directly declared within the given embedded class).
     *                The order of elements is from outer object path elements to
     *                inner ones.
     * @return Descriptor of the field enclosed by the object path indicated by
     *         relationField and the appended embeddingPath, as in the embedded
     *         class representing the embedded field; may be null if not found.
     * @throws SQLMappingException
     *                 If an unexpected descriptor type is encountered
     *                 while determining the field indicated by the
     *                 given parameters.   
     */
    public RelationFieldDescriptor getRelationFieldDescriptor(
            String relationField, String [] embeddingPath) throws SQLMappingException {
        // Same cast rule for relation fields: only CommonRelationFieldDescriptor values can be
        // returned.
        return (CommonRelationFieldDescriptor)determineFieldDescriptor(
                this, 1, relationField, embeddingPath, 0);
    }

    /**
     * Gets a readable string representation of the instance. This method is
     * used for logging purposes.
     * 
     * @return Readable string representation of the instance.
     */
    public String toString() {
        StringBuilder strBuf = new StringBuilder(
        "{ EF: class = ");

        strBuf.append(className);
        strBuf.append(", pk = ");
        strBuf.append(isPrimaryKey());
        strBuf.append(", ");
        // The superclass appends the common field details into the same buffer.
        super.toSubstring(strBuf);
        
        strBuf.append(", emb.fields = ");
        if (embeddedFields == null) {
            strBuf.append("null");
        } else {
            strBuf.append("{ ");
            Set<Map.Entry<String, EmbeddedFieldDescriptor>> entries = embeddedFields.entrySet();
            Iterator<Map.Entry<String, EmbeddedFieldDescriptor>> iterator;
            Map.Entry<String, EmbeddedFieldDescriptor> entry;
            if (entries != null) {
                iterator = entries.iterator();
                boolean firstElement = true;
                while (iterator.hasNext()) {
                    // The separator is written before every entry except the first.
                    if (firstElement) { firstElement = false; } else { strBuf.append(", "); }
                    entry = iterator.next();
                    // Each entry opens with "{ " that is never closed, so the braces in this
                    // output do not balance.
                    strBuf.append("{ ");
                    strBuf.append(entry.getKey().toString());
                    strBuf.append(", ");
                    // A null descriptor value in the map would throw here; only the maps
                    // themselves are checked for null.
                    strBuf.append(entry.getValue().toString());
                }
            } else {
                strBuf.append("null");
            }
            strBuf.append(" } ");
        }
        
        strBuf.append(", single fields = ");
        if (singleFields == null) {
            strBuf.append("null");
        } else {
            strBuf.append("{ ");
            Set<Map.Entry<String, SinglePersistentFieldDescriptor>> entries = singleFields.entrySet();
            Iterator<Map.Entry<String, SinglePersistentFieldDescriptor>> iterator;
            Map.Entry<String, SinglePersistentFieldDescriptor> entry;
            if (entries != null) {
                iterator = entries.iterator();
                boolean firstElement = true;
                while (iterator.hasNext()) {
                    if (firstElement) { firstElement = false; } else { strBuf.append(", "); }
                    entry = iterator.next();
                    strBuf.append("{ ");
                    strBuf.append(entry.getKey().toString());
                    strBuf.append(", ");
                    strBuf.append(entry.getValue().toString());
                }
            } else {
                strBuf.append("null");
            }
            strBuf.append(" } ");
        }

        strBuf.append(", rel.fields = ");
        if (relationFields == null) {
            strBuf.append("null");
        } else {
            strBuf.append("{ ");
            Set<Map.Entry<String, RelationFieldDescriptor>> entries = relationFields.entrySet();
            Iterator<Map.Entry<String, RelationFieldDescriptor>> iterator;
            Map.Entry<String, RelationFieldDescriptor> entry;
            if (entries != null) {
                iterator = entries.iterator();
                boolean firstElement = true;
                while (iterator.hasNext()) {
                    if (firstElement) { firstElement = false; } else { strBuf.append(", "); }
                    entry = iterator.next();
                    strBuf.append("{ ");
                    strBuf.append(entry.getKey().toString());
                    strBuf.append(", ");
                    strBuf.append(entry.getValue().toString());
                }
            } else {
                strBuf.append("null");
            }
            strBuf.append(" } ");
        }

        strBuf.append(", hashcode = ");
        strBuf.append(hashCode());
        strBuf.append(" }");
        
        return strBuf.toString();
    }
}
