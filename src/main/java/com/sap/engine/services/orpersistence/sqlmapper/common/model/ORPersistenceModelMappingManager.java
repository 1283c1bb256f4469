/*
 * Builds the descriptors the SQL mapper works with from the OR mapping model of a persistence
 * unit: bean descriptors with their key, eager, lazy, version and discriminator columns, plus
 * secondary table descriptors, generator descriptors and helper table facades for join-table
 * relations. getBean checks the enhanced unit's cache and, on a miss, picks getBasicBean,
 * getBeanClosure or getBeanByBean by inheritance strategy, then stores what it built. Each builder
 * fills a fresh AccumulatedData in a fixed order: key fields, embedded key, secondary tables
 * (which copy those key columns), version, discriminator, single fields, relations and embedded
 * fields. It then freezes the secondary table descriptors. Helper table facades are cached per
 * relation object in one map shared by all callers.
 */
package com.sap.engine.services.orpersistence.sqlmapper.common.model;

import com.sap.engine.services.orpersistence.log.Logger;
import com.sap.engine.services.orpersistence.log.Trace;
import com.sap.engine.services.orpersistence.model.ormappingmodel.Column;
import com.sap.engine.services.orpersistence.model.ormappingmodel.Discriminator;
import com.sap.engine.services.orpersistence.model.ormappingmodel.EmbeddedPersistentField;
import com.sap.engine.services.orpersistence.model.ormappingmodel.EnumField;
import com.sap.engine.services.orpersistence.model.ormappingmodel.Generator;
import com.sap.engine.services.orpersistence.model.ormappingmodel.HelperTable;
import com.sap.engine.services.orpersistence.model.ormappingmodel.IdField;
import com.sap.engine.services.orpersistence.model.ormappingmodel.JoinColumns;
import com.sap.engine.services.orpersistence.model.ormappingmodel.PersistenceUnit;
import com.sap.engine.services.orpersistence.model.ormappingmodel.PersistentClass;
import com.sap.engine.services.orpersistence.model.ormappingmodel.SecondaryTable;
import com.sap.engine.services.orpersistence.model.ormappingmodel.SequenceGenerator;
import com.sap.engine.services.orpersistence.model.ormappingmodel.SideOfRelationship;
import com.sap.engine.services.orpersistence.model.ormappingmodel.SideOfRelationshipToMultiple;
import com.sap.engine.services.orpersistence.model.ormappingmodel.SinglePersistentField;
import com.sap.engine.services.orpersistence.model.ormappingmodel.Table;
import com.sap.engine.services.orpersistence.model.ormappingmodel.TableGenerator;
import com.sap.engine.services.orpersistence.provider.PersistenceProviderImpl;
import com.sap.engine.services.orpersistence.sqlmapper.EnhancedPersistenceUnit;
import com.sap.engine.services.orpersistence.sqlmapper.common.data.GeneratorObject;
import com.sap.engine.services.orpersistence.sqlmapper.common.data.HelperTableFacade;
import com.sap.engine.services.orpersistence.sqlmapper.common.data.ModelIndependentGeneratorObject;
import com.sap.engine.services.orpersistence.sqlmapper.general.DevTrace;
import com.sap.engine.services.orpersistence.sqlmapper.generate.SQLMappingException;
import com.sap.engine.services.orpersistence.sqlmapper.model.BeanDescriptor;
import com.sap.engine.services.orpersistence.sqlmapper.model.BeanPerspective;
import com.sap.engine.services.orpersistence.sqlmapper.model.ColumnDescriptor;
import com.sap.engine.services.orpersistence.sqlmapper.model.EmbeddedFieldDescriptor;
import com.sap.engine.services.orpersistence.sqlmapper.model.FieldDescriptor;
import com.sap.engine.services.orpersistence.sqlmapper.model.GeneratorDescriptor;
import com.sap.engine.services.orpersistence.sqlmapper.model.QualifiedName;
import com.sap.engine.services.orpersistence.sqlmapper.model.RelationFieldDescriptor;
import com.sap.engine.services.orpersistence.sqlmapper.model.SecondaryTableDescriptor;
import com.sap.engine.services.orpersistence.sqlmapper.model.SinglePersistentFieldDescriptor;
import com.sap.engine.services.orpersistence.sqlmapper.model.SinglePrimaryKeyFieldDescriptor;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import javax.persistence.InheritanceType;

/**
 * this class builds abstract bean descriptors and helper table facades from the OR mapping model.
 * <br><br>
 * bean descriptors are built according to the inheritance strategy of the persistent class and
 * are cached within the enhanced persistence unit.
 */
public class ORPersistenceModelMappingManager {

    /**
     * throws an SQLMappingException if the given relation is not the owning side of the relation.
     */
    public void checkOwningSide (SideOfRelationshipToMultiple relation, String errorLable) throws SQLMappingException {
        // Only a non-owning side fails here; the owning side returns without any trace output.
        if (!relation.isOwningSide()) {
            // The entry and exit trace are written only on the failing path, right before the
            // throw, so a passing check leaves no trace.
            if (trace.isPath()) { 
                // The values are listed in the same order and count as the names in
                // checkOwningSideParms, the pattern every traced method here follows.
                Object[] inputValues = { relation, errorLable };
                // Entering and exiting are written back to back, so the trace shows the call and
                // its failure together, with nothing traced in between.
                DevTrace.entering (trace, checkOwningSide, checkOwningSideParms, inputValues); 
                DevTrace.exitingWithException (trace, checkOwningSide);
            }
            // The third argument is the caller's errorLable. Other throws in this class put a
            // fixed code in that position, so here each call site chooses the label the failure is
            // reported under.
            throw new SQLMappingException (
                "The relation >>" + relation.getFieldName() + "<< of the entity >>" + relation.getDeclaringClass().getName() + 
                "<< is not the owning side of a join-table relation.", 
                "An SQL statement accesing a helper table was requested from the SQL mapper though given sied of relation " + 
                "does not describe the owning side of the relation. This is apparently a programming error within the or " + 
                "persistence service.", 
                errorLable
            );
        }
    }
    
    /**
     * returns the helper table facade associated with the given relation; the facade is created
     * and cached on first access.
     */
    public HelperTableFacade getHelperTableFacade (SideOfRelationshipToMultiple toMultipleRelation) throws SQLMappingException {
        // The argument array is built only when path tracing is on. The exit trace at the end of
        // this method is written without that check, on every call.
        if (trace.isPath()) { 
            Object[] inputValues = { toMultipleRelation };
            // getHelperTableParms holds a single name, matching the one value in inputValues.
            DevTrace.entering (trace, getHelperTable, getHelperTableParms, inputValues); 
        }
        
        // The lookup is not synchronized. Only createHelperTable locks the instance, so two
        // callers that miss at the same time can each build a facade for the same relation.
        HelperTableFacade helperTable = helperTableMap.get (toMultipleRelation);
        // A relation seen for the first time gets its facade built and cached here. Later calls
        // return that cached instance.
        if (helperTable == null) 
            helperTable = createHelperTable (toMultipleRelation);
        
        // The traced result is either the cached facade or the one just built. Callers cannot tell
        // the two apart.
        DevTrace.exiting (trace, getHelperTable, helperTable);
        return helperTable;        
    }

    
    /**
     * check whether a concrete name references a persistent class
     * @param beanName name of the bean to search for
     * @return <code>true</code>, if beanName denotes a persistent bean; <code>false</code>, otherwise
     */
    public boolean isBean (String beanName) {
        // The lookup goes straight to the mapping model, not to the descriptor cache, so a bean
        // that was never requested through getBean is still recognised.
        PersistentClass persistentClass = orMapping.getPersistentClassByName (beanName);
        // A name the model does not know gives false. Nothing is thrown and nothing is built.
        return (persistentClass != null);
    }
    
    /**
     * this method returns a generator descriptor for a given persistent field (primary key
     * field). if the field has no generator, <code>null</code> is returned.
     */
    public GeneratorObject getGenerator (final String abstractBeanName, final String fieldName) throws SQLMappingException {
        // Tracing follows the same pattern as getHelperTable: the entry is guarded by isPath,
        // while every exit trace below, whether normal or with exception, is written
        // unconditionally.
        if (trace.isPath()) { 
            Object[] inputValues = { abstractBeanName, fieldName };
            DevTrace.entering (trace, getGenerator, getGeneratorParms, inputValues); 
        }        
        // Non-polymorphic, non-complete descriptors are requested. For SINGLE_TABLE and JOINED
        // that means a single descriptor of the bean's own fields. TABLE_PER_CLASS ignores both
        // switches and returns one descriptor per class of the hierarchy.
        BeanDescriptor[] beanDescr = getBean (abstractBeanName, false, false);
        // getBean returns null for an unknown bean name, so this covers both an unknown name and
        // an empty result.
        if (beanDescr == null || beanDescr.length == 0) {
            DevTrace.exitingWithException (trace, getGenerator);
            throw new SQLMappingException (
                "Abstract bean " + abstractBeanName + " not found.", 
                "SQL mapper was unable to locate abstract bean " + abstractBeanName + " within the OR mapping model. This " +
                "is most likely to be a programming error within the OR persistence service.", 
                "CSM229"
            );
        }
        // Only the first descriptor is consulted. With TABLE_PER_CLASS, that is the descriptor of
        // the named class itself, because the hierarchy walk starts with it.
        Map<String, FieldDescriptor> fieldMap = beanDescr[0].getFieldDescrs();
        // The field map holds top-level names only. An embedded key is stored under its own field
        // name, and its leaves are not found here, so asking for a leaf ends in the CSM421
        // exception below.
        FieldDescriptor fieldDescr = fieldMap.get (fieldName);
        // A field that exists on the class but is missing from the first descriptor also lands
        // here, for example a field declared only in a subclass.
        if (fieldDescr == null) {
            DevTrace.exitingWithException (trace, getGenerator);
            throw new SQLMappingException (
                "Field" + fieldName + " not found.",
                "SQL mapper was unable to locate persistent field " + fieldName + " of bean " + abstractBeanName + " " +
                "within the OR mapping model. This is most likely to be a programming error within the OR persistence service.",
                "CSM421"
            );
        }
        // Only single primary key field descriptors carry a generator. Any other field is rejected
        // rather than reported as having no generator.
        if (!(fieldDescr instanceof SinglePrimaryKeyFieldDescriptor)) {
            DevTrace.exitingWithException (trace, getGenerator);
            throw new SQLMappingException (
                "Field" + fieldName + " not in primary key.",
                "Persistent field " + fieldName + " of bean " + abstractBeanName + " is not a primary key field; hence it " +
                "may not contain generated values. This is most likely to be a programming error within the OR persistence service.",
                "CSM423"
            );
        }
        // The cast cannot fail, because the instanceof check above has already returned for every
        // other descriptor type.
        GeneratorDescriptor genDescr = ((SinglePrimaryKeyFieldDescriptor) fieldDescr).getGeneratorDescriptor();
        // The returned object carries only the generator type and the bean and field names, not
        // the descriptor itself. Further details have to be looked up again through those names.
        GeneratorObject generator;
        // A primary key field without a generator gives null, not an exception.
        if (genDescr == null) generator = null;
        else generator = new GeneratorObject (genDescr.getType(), abstractBeanName, fieldName);
        // The exit trace records the result, which may be null for a key field without a
        // generator.
        DevTrace.exiting (trace, getGenerator, generator);
        return generator;
    }
    

    /**
     * The mapping model is read once from the enhanced unit. The enhanced unit also serves as the
     * cache for built bean descriptors.
     */
    ORPersistenceModelMappingManager (EnhancedPersistenceUnit enhancedPersistenceUnit) {
        // The constructor is package-private, so instances can only be created from within this
        // package.
        this.enhancedModel = enhancedPersistenceUnit;
        // Every model lookup in isBean and getBean goes through this persistence unit, read once
        // here.
        this.orMapping = enhancedPersistenceUnit.getPersistenceUnit();
    }


    /**
     * creates a helper table facade for the helper table of the given relation and
     * puts it to helperTableMap.
     */
    private synchronized HelperTableFacade createHelperTable (SideOfRelationshipToMultiple toMultipleRelation)
        throws SQLMappingException
    {
        // Entering is traced here, but this method writes no exit trace. getHelperTable writes the
        // exit trace, with the facade returned.
        if (trace.isPath()) { 
            Object[] inputValues = { toMultipleRelation };
            DevTrace.entering (trace, createHelperTable, createHelperTableParms, inputValues); 
        }

        // The helper table is read from the relation passed in, not from its owning side.
        // processRelations, by contrast, always reads it through the owning side.
        HelperTable helperTable = toMultipleRelation.getHelperTable();
        // The facade is keyed by schema and table name of the helper table, taken from the
        // relation passed in.
        QualifiedName qualifiedName = getQualifiedName (helperTable);
        // The display form is used only in the debug message below. The facade gets the
        // QualifiedName itself.
        String orHelperTableName = qualifiedName.display();
        // The message is built only when debug logging is on, because the isDebug check comes
        // first.
        if (log.isDebug()) log.debug ("createHelperTable", "create HelperTable for helper table " + orHelperTableName + " and put it into helperTableMap");
        
        // Index 0 holds the declaring bean and index 1 the target bean, the same layout
        // getAbstractBeanNames returns.
        String[] beans = new String[2];
        // The declaring class is the class that holds this relation's field, so its name pairs
        // with toMultipleRelation.getFieldName() in the facade.
        PersistentClass declaringClass = toMultipleRelation.getDeclaringClass();
        beans[0] = declaringClass.getName();
        // The target class pairs with relationFieldName, which may remain null.
        PersistentClass targetClass = toMultipleRelation.getTargetClass();
        beans[1] = targetClass.getName();

              // field name of the other side of the relation, if there is one
              String relationFieldName = null;
              // On the owning side, the inverse field is searched among the target class's
              // relationships. It is left null when no non-owning side points back, which is the
              // case for a unidirectional relation.
              if (toMultipleRelation.isOwningSide()) {
                  // Only the target class's own relationship list is searched. A matching inverse
                  // side declared elsewhere in the target's hierarchy counts only if the target
                  // reports it in this list.
                  SideOfRelationship[] suspects = toMultipleRelation .getTargetClass() .getRelationships();
                  for (int i = 0; i < suspects.length; i++) {
                      // The identity comparison requires that the inverse side hold the very same
                      // owning-side object passed in, not just an equal one.
                      if (!suspects[i].isOwningSide() && 
                          suspects[i].getOwningSide() != null && 
                          suspects[i].getOwningSide() == toMultipleRelation)
                      {
                          // The first matching inverse side wins, and the search stops there.
                          relationFieldName = suspects[i].getFieldName();
                          break;
                      }
                  }
              }
              else {
                  // A non-owning side always knows its owning side, so the field name is read from
                  // it directly.
                  SideOfRelationship otherSide = toMultipleRelation.getOwningSide();
                  // This read assumes getOwningSide returns non-null on a non-owning side. A null
                  // here would throw NullPointerException.
                  relationFieldName = otherSide.getFieldName();
              }

        // The facade receives the helper table name, the declaring bean with this relation's field
        // name, and the target bean with the inverse field name, which may be null.
        HelperTableFacade helperTableFacade =
            new HelperTableFacade (
                qualifiedName,
                beans [0],
                toMultipleRelation.getFieldName(),
                beans [1],
                relationFieldName
            );
        
        // The facade is cached under the relation object it was built for. Each side of the same
        // join table gets its own entry.
        helperTableMap.put (toMultipleRelation, helperTableFacade);
         
        // The facade is returned after it has been cached, so a later call for the same relation
        // object finds it in helperTableMap.
        return helperTableFacade;
    }    

    /**
     * checks whether the a given side of a relation is single valued. returns <code>true</code>
     * if and only if the multiplicity is {@link #ONE_TO_ONE} or {@link #MANY_TO_ONE}.
     */
    public static boolean isSingleValued (SideOfRelationship sourceSide) {
        // Multiplicity codes are the ONE_TO_ONE to MANY_TO_MANY constants declared in this class,
        // numbered 1 to 4.
        int multiplicity = sourceSide.getMultiplicity();
        // For example, multiplicity 3 (MANY_TO_ONE) gives true, while 2 (ONE_TO_MANY) and 4
        // (MANY_TO_MANY) give false. Any value outside 1 to 4 also gives false.
        return multiplicity == ONE_TO_ONE || multiplicity == MANY_TO_ONE;
    }

    
    /**
     * checks whether the a given side of a relation is multiple valued. returns <code>true</code>
     * if and only if the multiplicity is {@link #MANY_TO_ONE} or {@link #MANY_TO_MANY} on the target side,
     * resp. {@link #ONE_TO_MANY} or {@link #MANY_TO_MANY} otherwise.
     */
    public static boolean isMultipleValued (SideOfRelationship sourceSide, boolean onTargetSide) {
        // The multiplicity is read once and tested against two constants, chosen by onTargetSide.
        int multiplicity = sourceSide.getMultiplicity();
        // Seen from the target side, the roles are swapped. For example, ONE_TO_MANY (2) is
        // multiple-valued from the source side but not from the target side.
        if (onTargetSide) return multiplicity == MANY_TO_ONE || multiplicity == MANY_TO_MANY;
        else return multiplicity == ONE_TO_MANY || multiplicity == MANY_TO_MANY;
    }

    
    /**
     * returns the declaring bean's name and the target bean's name, as strings, in this order.
     */
    public static String[] getAbstractBeanNames (SideOfRelationship mySide) {
        // The array has a fixed length of two. Unlike createHelperTable, this needs no helper
        // table and works for a relation of any multiplicity.
        String[] beans = new String[2];
        // Both names are read without null checks, so the side must have a declaring class and a
        // target class.
        beans [0] = mySide.getDeclaringClass().getName();
        beans [1] = mySide.getTargetClass().getName();
        return beans;
    }
    
    
    /**
     * is the given relationToMultiple set up with a helper table?
     */
    public static boolean hasHelperTable (SideOfRelationshipToMultiple relationship) {
        // A null helper table means the relation is mapped through join columns instead.
        SideOfRelationshipToMultiple toMultiple = relationship;
        // No null check is made, so a null relationship throws NullPointerException here.
        return toMultiple.getHelperTable() != null;
    }

    
    /**
     * this method returns the abstract bean descriptors for the given bean name. descriptors
     * already built are taken from the enhanced persistence unit; otherwise they are built according
     * to the inheritance strategy of the bean and added to the enhanced persistence unit.
     * 
     * @param beanName name of the abstract bean to search for
     * @param polymorph switch indicating whether bean descriptors are to be polymorphic or not
     * @param completeFields switch whether abstract bean descriptors returned are to be complete with respect
     *   to the fields of subclasses
     * @return an abstract bean descriptor array, or <code>null</code> if the bean is unknown
     * @throws SQLMappingException
     */
    public BeanDescriptor[] getBean (String beanName, boolean polymorph, boolean completeFields) throws SQLMappingException {
        if (trace.isPath()) { 
            // The two boolean switches are autoboxed into the argument array.
            Object[] inputValues = { beanName, polymorph, completeFields };
            DevTrace.entering (trace, getBean, getBeanParms, inputValues); 
        }
        
        // The cache key combines the name with both switches. The same bean requested with
        // different switches is built and cached separately.
        BeanPerspective beanView = new BeanPerspective (beanName, polymorph, completeFields);
        BeanDescriptor[] beanDescrs = enhancedModel.getBean (beanView);        

        // A cache miss is reported as either null or an empty array, and both lead to a fresh
        // build.
        if (beanDescrs == null || beanDescrs.length == 0) {
            // This runs only on a cache miss. A cache hit never reads the mapping model.
            PersistentClass persistentClass = orMapping.getPersistentClassByName (beanName);
            // Unknown bean names return null and cache nothing.
            if (persistentClass == null) return null;
            
            // The strategy of the requested class decides the builder, even when that class is a
            // subclass in its hierarchy.
            InheritanceType inheritanceStrategy = persistentClass.getInheritanceStrategy();
            // This debug call has no isDebug check in front of it, so the message string is built
            // on every cache miss.
            log.debug ("getBean", "inheritance strategy is " + inheritanceStrategy);
            CommonBeanDescriptor beanDescr;
            // A null strategy makes this switch throw NullPointerException instead of reaching the
            // default branch, because switching on a null enum reference throws.
            switch (inheritanceStrategy) {
                case SINGLE_TABLE:
                    // With completeFields, one descriptor covers the fields of the whole subclass
                    // tree, since all classes share one table.
                    if (completeFields) beanDescr = getBeanClosure (persistentClass);
                    else beanDescr = getBasicBean (persistentClass, polymorph);
                    // SINGLE_TABLE always yields an array of exactly one descriptor, whichever of
                    // the two builders produced it.
                    beanDescrs = new CommonBeanDescriptor[1];
                    beanDescrs[0] = beanDescr;
                    break;
                case TABLE_PER_CLASS:
                    // With TABLE_PER_CLASS, each class gets a descriptor of its own tables and all
                    // of its fields, independent of polymorph and completeFields.
                    beanDescrs = getBeanByBean (persistentClass, false);
                    // For example, getBean on a class A with subclasses B and C under
                    // TABLE_PER_CLASS returns three descriptors, with A's descriptor first.
                    break;
                case JOINED:
                    // With JOINED and completeFields, additive mode builds one descriptor per
                    // class of the hierarchy. Each holds only the fields the class declares
                    // itself, all attributed to the root bean.
                    if (completeFields) beanDescrs = getBeanByBean (persistentClass, true);
                    else {
                        // Without completeFields, JOINED builds a single basic descriptor, which
                        // covers the class's own tables and fields.
                        beanDescr = getBasicBean (persistentClass, polymorph);
                        beanDescrs = new CommonBeanDescriptor[1];
                        beanDescrs[0] = beanDescr;
                    }
                    break;
                // Only a strategy value not handled above reaches this branch. It writes the exit
                // trace before throwing, so nothing is added to the cache.
                default:
                    DevTrace.exitingWithException (trace, getBean);
                    throw new SQLMappingException (
                        "Unbeknownst inheritance strategy " + inheritanceStrategy,
                        "The SQL mapper has encountered unknown inheritance type " + inheritanceStrategy + " " +
                        "for bean " + beanName + ". This is most likely a mismatch between the SQL mapper and the OR " +
                        "mapping model." + " Supported inheritance types are : SINGLE_TABLE, TABLE_PER_CLASS, JOINED.",
                        "CSM247"
                    );
            }
            // Newly built descriptors are stored under the perspective built above, so the next
            // identical request is served from the cache.
            enhancedModel.addBean (beanDescrs);
        }
        
        // The trace shows the array actually returned, whether it came from the cache or was just
        // built.
        DevTrace.exiting (trace, getBean, beanDescrs);
        return beanDescrs;
    }
    
    
    /**
     * this method returns a bean descriptor comprising the fields of the given persistent class
     * and of all its subclasses.
     */
    private CommonBeanDescriptor getBeanClosure (PersistentClass persistentClass) throws SQLMappingException {
        // Key, version and discriminator data are taken from the root, while single fields,
        // relations and embedded fields are gathered from every class in the subclass tree.
        if (trace.isPath()) { 
            Object[] inputValues = { persistentClass };
            DevTrace.entering (trace, getBeanClosure, getBeanClosureParms, inputValues); 
        }
        
        // The closure keeps all state in one AccumulatedData. persistentClass stays at the root
        // while currentClass walks the subclasses.
        AccumulatedData data = new AccumulatedData();
        
        // persistentClass stays fixed at the root for the whole method, and every key, version and
        // discriminator column below is attributed to it.
        data.persistentClass = persistentClass;
        data.currentClass = persistentClass;
        // Every later table check compares against the root's primary table name, including the
        // checks for columns declared by subclasses.
        data.primaryTable = persistentClass.getPrimaryTable();
        data.ptQualifiedName = getQualifiedName (data.primaryTable);
        // The embedded key is also taken from the root only. Subclasses are not checked against
        // it.
        data.embeddedPKField = persistentClass.getEmbeddedPKField();
        data.pkFields = persistentClass.getSinglePKFields();
        // Single primary key fields are taken from the root only. Subclasses are checked against
        // them further down but never add key columns.
        if (data.pkFields != null) {
            // Every key field is validated before its descriptors are built. A bad field stops the
            // whole build, and because addBean runs only after a builder returns, nothing is
            // cached.
            for (int i = 0; i < data.pkFields.length; i++) {
                // A null entry in the key list is reported with its position, for example position
                // 1 of a two-field list.
                if (data.pkFields [i] == null) {
                    DevTrace.exitingWithException (trace, getBeanClosure);
                    throw new SQLMappingException (
                        "Null value within primary key field list (of bean " + data.persistentClass.getName() + ").",
                        "The list of single persistent fields returned for bean " + data.persistentClass.getName() + " contains a null value "+
                        "on position " + i + ". This is an error within the OR mapping model.", 
                        "CSM361"
                    );
                }
                // A field offered as a key but without the key flag is rejected, not quietly
                // skipped.
                if (!data.pkFields [i].isPK()) {
                    DevTrace.exitingWithException (trace, getBeanClosure);
                    throw new SQLMappingException (
                        "Primary key field without primary key tag encountered.",
                        "Single persistent field " + data.pkFields [i].getFieldName() + " of bean " + data.persistentClass.getName() + " was returned " +
                        "as primary key field, but doesn't carry a primary key flag. This is an error in the OR mapping.", 
                        "CSM315"
                    );
                }
                // The column and its table are dereferenced without checks, so every key field
                // must carry a column that has a table.
                Column col = data.pkFields [i].getColumn();
                String tableName = col.getTable().getTableName();
                // Tables are compared by bare table name, ignoring the schema.
                if (!tableName.equals (data.primaryTable.getTableName())) {
                    DevTrace.exitingWithException (trace, getBeanClosure);
                    throw new SQLMappingException (
                        "Primary key field not in primary table.",
                        "Primary key field " + data.pkFields [i].getFieldName() + " of bean " + data.persistentClass.getName() + " is mapped to " +
                        "table " + tableName + " instead of primary table " + data.primaryTable.getTableName() + ". " +
                        "This is an error in the OR mapping.", 
                        "CSM317"
                    );
                }
                // An identity column is marked not insertable, because the database supplies its
                // value. For example, an insertable column on an identity field gives insertable =
                // false.
                CommonColumnDescriptor colDescr = 
                    new CommonColumnDescriptor (
                        data.ptQualifiedName, data.persistentClass, data.persistentClass.getName(),
                        data.pkFields [i], data.pkFields [i].getFieldName(),
                        col, col.getColumnName(), col.getJdbcType(), col.isInsertable() && !data.pkFields [i].isIdentity(), col.isUpdatable(),
                        data.pkFields [i].isVersionField()
                    );
                // pkColumns keeps key columns in the order of pkFields.
                // buildSecondaryTableDescriptors later walks this list to map each key column to a
                // join column.
                data.pkColumns.add (colDescr);
                // A key field without a generator keeps generatorDescr null, and its field
                // descriptor is built with that null.
                CommonGeneratorDescriptor generatorDescr = null;
                Generator generator = data.pkFields [i].getGenerator();
                if (generator != null) {
                    // Only table and sequence generators are supported. Any other Generator
                    // subclass reaches the CSM291 exception below.
                    if (generator instanceof TableGenerator) {
                        TableGenerator tableGenerator = (TableGenerator) generator;
                        // The pk and value columns of a table generator describe the generator's
                        // own table, not the bean's primary table.
                        Column pkColumn = tableGenerator.getPKColumn();
                        Column valueColumn = tableGenerator.getValueColumn();
                        // The pk and value columns of a table generator must belong to the same
                        // table object. Identity is compared, not the table name.
                        if (pkColumn.getTable() != valueColumn.getTable()) {
                            DevTrace.exitingWithException (trace, getBeanClosure);
                            throw new SQLMappingException (
                                "Inconsistent table generator encountered.",
                                "Primary key (" + pkColumn.getColumnName() + ") and value (" + valueColumn.getColumnName() + ") " + 
                                "of the table generator associated with entity " + data.persistentClass.getName() + " field " + 
                                data.pkFields [i].getFieldName() + " refer to different table objects " + 
                                "(" + pkColumn.getTable().toString() + " vs. " + valueColumn.getTable().toString() + ") " +
                                "This is an error within the OR mapping model.",
                                "CSM289"
                            );
                        }
                        // The generator table's qualified name uses that table's own schema, not
                        // the schema of the bean's primary table.
                        QualifiedName qualifiedTableName = getQualifiedName (pkColumn.getTable());
                        // The generator's pk column is insertable but not updatable. The value
                        // column below is both, because it is incremented in place.
                        CommonColumnDescriptor pkColDescr = 
                            new CommonColumnDescriptor (
                                qualifiedTableName, data.persistentClass, data.persistentClass.getName(),
                                null, pkColumn.getColumnName(),
                                pkColumn, pkColumn.getColumnName(), pkColumn.getJdbcType(), true, false, false
                            );
                        CommonColumnDescriptor valueColDescr = 
                            new CommonColumnDescriptor (
                                qualifiedTableName, data.persistentClass, data.persistentClass.getName(),
                                null, valueColumn.getColumnName(),
                                valueColumn, valueColumn.getColumnName(), valueColumn.getJdbcType(), true, true, false
                            );
                        // This bundles the generator table name with its pk and value column
                        // descriptors. getGenerator later reads only the type of such a
                        // descriptor.
                        generatorDescr = new CommonTableGeneratorDescriptor (qualifiedTableName, pkColDescr, valueColDescr);
                    }
                    else if (generator instanceof SequenceGenerator) {
                        SequenceGenerator sequenceGenerator = (SequenceGenerator) generator;
                        // Sequences carry no schema, whatever the schema of the primary table is.
                        QualifiedName qualifiedSequenceName = new QualifiedName (null, sequenceGenerator.getSequenceName());
                        generatorDescr = new CommonSequenceGeneratorDescriptor (qualifiedSequenceName);
                    }
                    else {
                        // The exit trace is written before the class name is computed, so the
                        // trace always closes before the throw.
                        DevTrace.exitingWithException (trace, getBeanClosure);
                        String className = generator.getClass().getName();
                        throw new SQLMappingException (
                            "Unsupported generator type " + className + ".",
                            "Entity " + persistentClass.getName() + " field " + data.pkFields [i].getFieldName() + " refers to a generator of " + 
                            "unsupported type " + className + ".", 
                            "CSM291"
                        );
                    }
                }
                // The enum branch differs only in also passing the enum type to the key field
                // descriptor.
                CommonFieldDescriptor fieldDescr;
                if (data.pkFields [i].isEnum()) {
                    // The cast relies on isEnum being true only for EnumField instances. For any
                    // other type it throws ClassCastException.
                    EnumField enumField = (EnumField) data.pkFields [i];
                    fieldDescr = 
                        new CommonSinglePrimaryKeyFieldDescriptor (
                            enumField.getFieldName (), data.persistentClass.getName(),
                            colDescr, enumField.getEnumType(), generatorDescr
                        );
                }
                else {
                    fieldDescr = 
                        new CommonSinglePrimaryKeyFieldDescriptor (
                            data.pkFields [i].getFieldName (), data.persistentClass.getName(),
                            colDescr, generatorDescr
                        );
                }
                // Field descriptors are keyed by field name. A later field with the same name
                // replaces an earlier one.
                data.fieldDescrs.put (data.pkFields [i].getFieldName (), fieldDescr);
            }
        }
        if (data.embeddedPKField != null) {
            // The path list starts empty, so the leaves directly inside the top-level embedded key
            // get an empty embedding path.
            List<String> embeddingPath = new ArrayList<String>();
            // The embedded key is collected into the scratch map first, then merged into the field
            // map and cleared, so the scratch map is empty for the next use.
            collectEmbeddedPKField (
                data.embeddedPKField, embeddingPath, data.persistentClass, data.persistentClass.getName(),
                data.embeddedPKField.getFieldName(), data, data.embFieldDescrs
            );
            data.fieldDescrs.putAll (data.embFieldDescrs);
            data.embFieldDescrs.clear();
        }
        
        // Secondary tables come from the root only. A subclass column in a table that only the
        // subclass lists therefore fails with a missing-table exception.
        data.secondaryTables = persistentClass.getSecondaryTables();
        // With no secondary tables, an empty map is still created. Later lookups then return null
        // instead of failing on a null map.
        data.secondaryTableDescrs = 
            data.secondaryTables == null || data.secondaryTables.length == 0 ?
            new Hashtable<QualifiedName,SecondaryTableDescriptor> () :
            new Hashtable<QualifiedName,SecondaryTableDescriptor> (data.secondaryTables.length);
        // This must run after all primary key columns are collected, because each secondary table
        // maps every pk column collected so far to its join column.
        buildSecondaryTableDescriptors (data);
        
        // The root's version field is the reference that the hierarchy walk below compares every
        // class against.
        SinglePersistentField versionField = persistentClass.getVersionField();
        CommonColumnDescriptor versionCol = null;
        if (versionField != null) {
            // The version column's table decides whether the column sits in the primary table or
            // needs a secondary table.
            Column col = versionField.getColumn();
            QualifiedName tableName = getQualifiedName (col.getTable());
            QualifiedName table;
            // A version column outside the primary table makes its secondary table populated and
            // eager, so the version is always read together with the row.
            if (tableName.equals (data.ptQualifiedName)) {
                table = data.ptQualifiedName;
            }
            else {
                // The lookup key is the full qualified name, schema included. A table name
                // matching under another schema is not found.
                CommonSecondaryTableDescriptor secondaryTableDescr = (CommonSecondaryTableDescriptor) data.secondaryTableDescrs.get (tableName);
                if (secondaryTableDescr == null) {
                    DevTrace.exitingWithException (trace, getBeanClosure);
                    throw new SQLMappingException (
                        "Cannot find referenced table " + tableName.display() + " within given list of tables.", 
                        "Table " + tableName.display() + " was referenced by a bean column, but is not described within the OR mapping model. " +
                        "This is an error within the OR mapping model.", 
                        "CSM257"
                    );
                }
                secondaryTableDescr.setPopulated ();
                secondaryTableDescr.setEager(); 
                table = tableName;
            }
            // The last argument marks the descriptor as the version column. It is attributed to
            // the root, even if a subclass declares the same column.
            versionCol = 
                new CommonColumnDescriptor (
                    table, data.persistentClass, data.persistentClass.getName(),
                    versionField, versionField.getFieldName(),
                    col, col.getColumnName(), col.getJdbcType(), col.isInsertable(), col.isUpdatable(), true
                );
        }
        // The root's discriminator is the reference for the hierarchy walk. Its column and type
        // are used for the final descriptor.
        Discriminator discr = persistentClass.getDiscriminator ();
        // A null discriminator leaves both discrColumn and discrValues null. The hierarchy check
        // below makes sure no subclass has one either.
        Column discrColumn = discr == null ? null : persistentClass.getDiscriminator ().getDiscriminatorColumn (); 
        List<String> discrValues = discr == null ? null : new ArrayList<String>();
        QueueOfPersistentClasses queue = new QueueOfPersistentClasses ();
        // The root is pushed first, so its own discriminator value, version, fields and relations
        // go through the same checks as the subclasses.
        queue.push (persistentClass);
        // For example, a root R with subclasses [S1, S2], where S1 has subclass T, is visited as
        // R, S2, S1, T, because the last class pushed is popped first.
        while (queue.length() > 0) {
            // currentClass is reassigned on each pass. Code that attributes columns to
            // currentClass names the class being visited.
            data.currentClass = queue.pop ();
            log.debug ("getBeanClosure", "checking sub class " + data.currentClass.getName ());
            // Subclasses are pushed before the current class is checked. Every class of the tree
            // is visited exactly once, provided no class is listed twice.
            queue.push (data.currentClass.getPersistentSubclasses ());
            // Each class's version field is compared with the root's. For the root itself, the two
            // checks below compare a column with itself and pass.
            SinglePersistentField currentVersionField = data.currentClass.getVersionField (); 
            // Either every class in the hierarchy has a version field, or none does. For example,
            // a root with a version and a subclass without one fails here.
            if ((currentVersionField != null) ^ (versionField != null)) {
                DevTrace.exitingWithException (trace, getBeanClosure);
                throw new SQLMappingException (
                    "Unsupported change of version column within inheritance chain.",
                    "Class " + data.currentClass.getName() + " disposes of " + ( currentVersionField == null ? "no" : "a" ) + " version field, "+
                    "while superclass " + data.persistentClass.getName() + " disposes of " + ( versionField == null ? "no" : "a" ) + " version field.",
                    "CSM295"
                );
            }
            // Beyond existing everywhere, the version column must be the same column: same name,
            // JDBC type and table name.
            if (currentVersionField != null && (versionField == null || !areColumnsEqual (currentVersionField.getColumn (), versionField.getColumn ()))) {
                DevTrace.exitingWithException (trace, getBeanClosure);
                throw new SQLMappingException (
                    "Unsupported change of version column within inheritance chain.", 
                    "Differing version columns discovered for current (" + data.currentClass.getName () + ") and parent class (" + data.persistentClass.getName () + "). " +
                    "This is currently not supported.", 
                    "CSM269"
                );
            }
            // Discriminator checks repeat the version pattern: first presence, then the same
            // column, then a value.
            Discriminator currentDiscr = data.currentClass.getDiscriminator ();            
            // As with versions, either every class has a discriminator or none does.
            if ((discr != null) ^ (currentDiscr != null)) {
                DevTrace.exitingWithException (trace, getBeanClosure);
                throw new SQLMappingException (
                    "Pulsatile discriminator encountered.",
                    "Current discriminator is " + (currentDiscr == null ? "" : "not ") + "null, parent discriminator is " + (discr == null ? "" : "not ") + "null (current class : " +
                    data.currentClass.getName() + ", parent class : " + data.persistentClass.getName() + "). " +
                    "This is an error within the OR mapping model.",
                    "CSM275"
                );
            }
            if (currentDiscr != null) {
                // Column equality here ignores the schema, as defined in areColumnsEqual.
                Column currentDiscrCol = currentDiscr.getDiscriminatorColumn ();
                if (!areColumnsEqual (currentDiscrCol, discrColumn)) {
                    DevTrace.exitingWithException (trace, getBeanClosure);
                    throw new SQLMappingException (
                        "Varying discriminator columns for current and parent class.",
                        "Discriminator is mapped to different columns for current (" + data.currentClass.getName() + ") and parent (" + 
                        data.persistentClass.getName() + ") class. " +
                        "This is an error within the OR mapping model.",
                        "CSM277"
                    );
                }
                // A class without a value is allowed only if it is abstract. For example, an
                // abstract middle class adds no value, while a concrete class without one fails.
                Object valueObject = currentDiscr.getDiscriminatorValue ();
                // Each class contributes its own discriminator value, in the order classes are
                // popped from the stack.
                if (valueObject != null) 
                    discrValues.add (currentDiscr.getDiscriminatorValue ().toString ());
                else if (!data.currentClass.isAbstract ()) {
                    DevTrace.exitingWithException (trace, getBeanClosure);
                    throw new SQLMappingException (
                        "Discriminator column without value.",
                        "Discriminator column " + discrColumn.getColumnName () + " of persistent class " + data.currentClass.getName () + " " +
                        "has not been assigned any value object. " +
                        "This is an error within the OR mapping model.",
                        "CSM279"
                    );
                }
                else 
                    log.debug ("getBeanClosure", "Abstract class " + data.currentClass.getName () + "without discriminator value.");
            }
            
            // Subclasses with no key fields skip the generator comparison entirely.
            IdField[] currentPKFields = data.currentClass.getSinglePKFields ();
            if (
                currentPKFields != null && 
                currentPKFields.length != 0
            ) {
                for (int i = 0; i < currentPKFields.length; i++) {
                    // Generators are compared by position against the root's pk fields. This
                    // assumes every subclass lists its key fields in the root's order and has no
                    // more of them than the root.
                    if (!areGeneratorsEqual (currentPKFields [i].getGenerator(), data.pkFields [i].getGenerator())) {
                        DevTrace.exitingWithException (trace, getBeanClosure);
                        throw new SQLMappingException (
                            "Varying generators for current and parent class.",
                            "Different generators encountered for current (" + data.currentClass.getName() + ") and parent (" + 
                            data.persistentClass.getName() + ") class on field " + currentPKFields [i].getFieldName() + ". " +
                            "This is an error within the OR mapping model.",
                            "CSM293"
                        );
                    }
                }
            }
            
            SinglePersistentField[] sPF = data.currentClass.getSingleFields ();
            // Subclass passes add only the fields the current class declares itself. The root pass
            // adds all of its fields, including inherited ones.
            processSingleFields (sPF, data);

            // Relations of the visited class go through processRelations, which applies the same
            // declared-only rule. Their descriptors land in the root's field map.
            SideOfRelationship[] relation = data.currentClass.getRelationships ();
            processRelations (relation, data);
            
            // Embedded fields are gathered per visited class. The declared-only check below keeps
            // an inherited embedded field from being added twice.
            EmbeddedPersistentField[] embeddedFields = data.currentClass.getEmbeddedFields ();
            if (
                embeddedFields != null && 
                embeddedFields.length != 0
            ) {
                // One path list serves all embedded fields of this class. collectEmbeddedFields
                // restores it after each call, so every top-level field starts from an empty path.
                List<String> embeddingPath = new ArrayList<String>();
                for (int i = 0; i < embeddedFields.length; i++) {
                    // A null entry is reported with its position before any skip rule is applied.
                    if (embeddedFields [i] == null) {
                        DevTrace.exitingWithException (trace, getBeanClosure);
                        throw new SQLMappingException (
                            "Null value within embedded field list (of bean " + data.currentClass.getName () + ").",
                            "The list of embedded fields returned for bean " + data.currentClass.getName () + " contains a null value "+
                            "on position " + i + ". This is an error within the OR mapping model.", 
                            "CSM287"
                        );
                    }
                    
                    // This is the same rule for embedded fields: in subclass passes, only the
                    // embedded fields declared there are added.
                    if (
                        data.currentClass != data.persistentClass && 
                        data.currentClass != embeddedFields[i].getDeclaringClass ()
                    )
                        continue;
                    // Embedded primary keys were collected before the loop and are not collected
                    // again here.
                    if (!embeddedFields [i].isPK ()) {
                        // Embedded columns are attributed to the visited class, as single field
                        // columns are in processSingleFields, while key columns above are
                        // attributed to the root.
                        collectEmbeddedFields (
                            embeddedFields [i], embeddingPath, data.currentClass, data.currentClass.getName(),
                            embeddedFields [i].getFieldName (), embeddedFields [i].isLoadedLazily(), data, data.embFieldDescrs
                        );
                        data.fieldDescrs.putAll (data.embFieldDescrs);
                        data.embFieldDescrs.clear();
                    }
                }
            }            
        }
        
        // The discriminator column descriptor stays null when the root has no discriminator. The
        // walk above has then checked that no subclass has one.
        CommonDiscriminatorColumnDescriptor discrColDescr = null;
        // The discriminator column is resolved against the tables the root knows about. In a
        // single-table hierarchy, that is the primary table or one of the root's secondary tables.
        if (discrColumn != null) {
            // The discriminator table is resolved only after the walk, against the root's primary
            // and secondary tables.
            QualifiedName tableName = getQualifiedName (discrColumn.getTable());
            QualifiedName table;
            if (tableName.equals (data.ptQualifiedName)) {
                table = data.ptQualifiedName;
            }
            else {
                // If the discriminator lies in a secondary table, that table is marked populated
                // and eager, like the table of a version column.
                CommonSecondaryTableDescriptor secondaryTableDescr = (CommonSecondaryTableDescriptor) data.secondaryTableDescrs.get (tableName);
                if (secondaryTableDescr == null) {
                    DevTrace.exitingWithException (trace, getBeanClosure);
                    throw new SQLMappingException (
                        "Cannot find referenced table " + tableName.display() + " within given list of tables.", 
                        "Table " + tableName.display() + " was referenced by a bean column, but is not described within the OR mapping model. " +
                        "This is an error within the OR mapping model.", 
                        "CSM259"
                    );
                }
                secondaryTableDescr.setPopulated ();
                secondaryTableDescr.setEager(); 
                table = tableName;
            }
            // The discriminator values of all classes in the tree go into one array. Queries
            // through this descriptor therefore match every subclass.
            String[] discrValArray = new String[discrValues.size()];
            // The type is taken from the root's discriminator. The walk has checked that every
            // class uses the same column, but not the same type.
            discrColDescr = 
                new CommonDiscriminatorColumnDescriptor (
                    table, data.persistentClass, discrColumn,
                    persistentClass.getDiscriminator ().getDiscriminatorType (),
                    discrValues.toArray (discrValArray)
                );
        }
        
        // Hashtable values come back in no defined order, so the order of the secondary table
        // array does not follow the model's listing.
        Collection<SecondaryTableDescriptor> stdCol = data.secondaryTableDescrs.values ();
        SecondaryTableDescriptor[] secondaryTableDescr = new CommonSecondaryTableDescriptor[stdCol.size ()];
        // The cast to CommonSecondaryTableDescriptor[] works because toArray fills the array
        // passed in, which has that runtime type and exactly the collection's size.
        secondaryTableDescr = (CommonSecondaryTableDescriptor[]) stdCol.toArray (secondaryTableDescr);
        // Secondary table descriptors are frozen only after every field, version and discriminator
        // has had the chance to mark them populated or eager.
        for (int i = 0; i < secondaryTableDescr.length; i++)
            ((CommonSecondaryTableDescriptor) secondaryTableDescr [i]).setImmutable ();
        // Where getBasicBean passes its polymorph switch and false, this passes true and true.
        CommonBeanDescriptor beanDescr = 
           new CommonBeanDescriptor (
               persistentClass.getName(),
               true, 
               true,
               data.ptQualifiedName, 
               (CommonSecondaryTableDescriptor[]) secondaryTableDescr,
               data.pkColumns, data.eagerColumns, data.lazyColumns,
               versionCol, 
               discrColDescr, data.fieldDescrs
           );
        // The descriptor is returned uncached. getBean adds it to the enhanced unit.
        DevTrace.exiting (trace, getBeanClosure, beanDescr);
        return beanDescr;
    }

    
    /**
     * this method creates a bean descriptor for the given persistent class comprising its own fields;
     * if polymorph is set, the discriminator values of all subclasses are collected as well.
     */
    private CommonBeanDescriptor getBasicBean (PersistentClass persistentClass, boolean polymorph)
        throws SQLMappingException
    {
        // Entry tracing is guarded here as well. Every exit below, normal or with exception,
        // writes its trace unconditionally.
        if (trace.isPath()) { 
            Object[] inputValues = { persistentClass, polymorph };
            DevTrace.entering (trace, getBasicBean, getBasicBeanParms, inputValues); 
        }
        
        // A fresh AccumulatedData per call keeps columns from an earlier build out of this
        // descriptor.
        AccumulatedData data = new AccumulatedData();

        // currentClass equals persistentClass throughout, except during the discriminator walk.
        // That makes the declared-only skip rule a no-op, so inherited fields are included too.
        data.currentClass = persistentClass;
        data.persistentClass = persistentClass;
        // The class's own primary table is used. For JOINED that is the subclass table, and its
        // key fields must lie there.
        data.primaryTable = persistentClass.getPrimaryTable();
        data.ptQualifiedName = getQualifiedName (data.primaryTable);
        data.embeddedPKField = persistentClass.getEmbeddedPKField();

        // Key fields are read from the class itself, which may be a subclass. No comparison with
        // the root's keys is made in this builder.
        data.pkFields = persistentClass.getSinglePKFields();
        if (data.pkFields != null) {
            for (int i = 0; i < data.pkFields.length; i++) {
                if (data.pkFields [i] == null) {
                    DevTrace.exitingWithException (trace, getBasicBean);
                    throw new SQLMappingException (
                        "Null value within primary key field list (of bean " + data.persistentClass.getName() + ").",
                        "The list of single persistent fields returned for bean " + data.persistentClass.getName() + " contains a null value "+
                        "on position " + i + ". This is an error within the OR mapping model.",
                        "CSM363"
                    );
                }
                // Error messages name currentClass, which equals persistentClass at this point.
                if (!data.pkFields [i].isPK()) {
                    DevTrace.exitingWithException (trace, getBasicBean);
                    throw new SQLMappingException (
                        "Primary key field without primary key tag encountered.",
                        "Single persistent field " + data.pkFields [i].getFieldName() + " of bean " + data.currentClass.getName() + " was returned " +
                        "as primary key field, but doesn't carry a primary key flag. This is an error in the OR mapping.", 
                        "CSM345"
                    );
                }
                Column col = data.pkFields [i].getColumn();
                String tableName = col.getTable().getTableName();
                // Like the closure, this compares bare table names and ignores the schema.
                if (!tableName.equals (data.primaryTable.getTableName())) {
                    DevTrace.exitingWithException (trace, getBasicBean);
                    throw new SQLMappingException (
                        "Primary key field not in primary table.",
                        "Primary key field " + data.pkFields [i].getFieldName() + " of bean " + data.currentClass.getName() + " is mapped to " +
                        "table " + tableName + " instead of primary table " + data.primaryTable.getTableName() + ". " +
                        "This is an error in the OR mapping.",
                        "CSM347"
                    );
                }
                // Key columns are attributed to currentClass, which still equals persistentClass,
                // because the discriminator walk runs only later.
                CommonColumnDescriptor colDescr = 
                    new CommonColumnDescriptor (
                        data.ptQualifiedName, data.currentClass, data.currentClass.getName(),
                        data.pkFields [i], data.pkFields [i].getFieldName(),
                        col, col.getColumnName(), col.getJdbcType(), col.isInsertable() && !data.pkFields [i].isIdentity(), col.isUpdatable(),
                        data.pkFields [i].isVersionField()
                    );
                data.pkColumns.add (colDescr);
                CommonGeneratorDescriptor generatorDescr = null;
                Generator generator = data.pkFields [i].getGenerator();
                if (generator != null) {
                    if (generator instanceof TableGenerator) {
                        TableGenerator tableGenerator = (TableGenerator) generator;
                        Column pkColumn = tableGenerator.getPKColumn();
                        Column valueColumn = tableGenerator.getValueColumn();
                        if (pkColumn.getTable() != valueColumn.getTable()) {
                            DevTrace.exitingWithException (trace, getBasicBean);
                            throw new SQLMappingException (
                                "Inconsistent table generator encountered.",
                                "Primary key (" + pkColumn.getColumnName() + ") and value (" + valueColumn.getColumnName() + ") " + 
                                "of the table generator associated with entity " + persistentClass.getName() + " field " + 
                                data.pkFields [i].getFieldName() + " refer to different table objects " + 
                                "(" + pkColumn.getTable().toString() + " vs. " + valueColumn.getTable().toString() + ")" +
                                " This is an error within the OR mapping model.",
                                "CSM263"
                            );
                        }
                        // Generator handling matches getBeanClosure, with its own error codes. The
                        // generator table is named by its own schema.
                        QualifiedName qualifiedName = getQualifiedName (pkColumn.getTable());
                        CommonColumnDescriptor pkColDescr = 
                            new CommonColumnDescriptor (
                                qualifiedName, persistentClass, persistentClass.getName(),
                                null, pkColumn.getColumnName(),
                                pkColumn, pkColumn.getColumnName(), pkColumn.getJdbcType(), true, false, false
                            );
                        CommonColumnDescriptor valueColDescr = 
                            new CommonColumnDescriptor (
                                qualifiedName, persistentClass, persistentClass.getName(),
                                null, valueColumn.getColumnName(),
                                valueColumn, valueColumn.getColumnName(), valueColumn.getJdbcType(), true, true, false
                            );
                        generatorDescr = new CommonTableGeneratorDescriptor (qualifiedName, pkColDescr, valueColDescr);
                    }
                    else if (generator instanceof SequenceGenerator) {
                        SequenceGenerator sequenceGenerator = (SequenceGenerator) generator;
                        // As in the other builders, the sequence name carries no schema.
                        QualifiedName qualifiedSequenceName = new QualifiedName (null, sequenceGenerator.getSequenceName());
                        generatorDescr = new CommonSequenceGeneratorDescriptor (qualifiedSequenceName);
                    }
                    else {
                        DevTrace.exitingWithException (trace, getBasicBean);
                        String className = generator.getClass().getName();
                        throw new SQLMappingException (
                            "Unsupported generator type " + className + ".",
                            "Entity " + persistentClass.getName() + " field " + data.pkFields [i].getFieldName() + " refers to a generator of " + 
                            "unsupported type " + className + ".", 
                            "CSM261"
                        );
                    }                    
                }
                // Key field descriptors are keyed by field name in fieldDescrs, the map the
                // descriptor finally carries.
                CommonFieldDescriptor fieldDescr;
                if (data.pkFields [i].isEnum()) {
                    EnumField enumField = (EnumField) data.pkFields [i];
                    fieldDescr = 
                        new CommonSinglePrimaryKeyFieldDescriptor (
                            enumField.getFieldName (), data.currentClass.getName (), 
                            colDescr, enumField.getEnumType(), generatorDescr
                        );
                }
                else {
                    fieldDescr = 
                        new CommonSinglePrimaryKeyFieldDescriptor (
                            data.pkFields [i].getFieldName (), data.currentClass.getName (), 
                            colDescr, generatorDescr
                        );
                }
                data.fieldDescrs.put (data.pkFields [i].getFieldName (), fieldDescr);
            }
        }
        // The embedded key is handled before the secondary tables are built, so its leaf columns
        // are in pkColumns in time to be mapped.
        if (data.embeddedPKField != null) {
            List<String> embeddingPath = new ArrayList<String>();
            // Columns of the embedded key are attributed to currentClass, which is still the
            // requested class.
            collectEmbeddedPKField (
                data.embeddedPKField, embeddingPath, data.currentClass, data.currentClass.getName(),
                data.embeddedPKField.getFieldName(), data, data.embFieldDescrs
            );
            data.fieldDescrs.putAll (data.embFieldDescrs);
            data.embFieldDescrs.clear();
        }

        // Only the class's own secondary tables are known here. Subclass tables never become part
        // of a basic descriptor.
        data.secondaryTables = persistentClass.getSecondaryTables();
        data.secondaryTableDescrs = 
            data.secondaryTables == null || data.secondaryTables.length == 0 ?
            new Hashtable<QualifiedName,SecondaryTableDescriptor> () :
            new Hashtable<QualifiedName,SecondaryTableDescriptor> (data.secondaryTables.length);
        buildSecondaryTableDescriptors (data);
            
        // Only the class's own version field is used. This builder makes no version consistency
        // check across subclasses.
        SinglePersistentField versionField = persistentClass.getVersionField();
        CommonColumnDescriptor versionCol = null;
        if (versionField != null) {
            Column col = versionField.getColumn();
            QualifiedName tableName = getQualifiedName (col.getTable());
            QualifiedName table;
            if (tableName.equals (data.ptQualifiedName)) {
                table = data.ptQualifiedName;
            }
            else {
                // The table is looked up by full qualified name, schema included.
                CommonSecondaryTableDescriptor secondaryTableDescr = (CommonSecondaryTableDescriptor) data.secondaryTableDescrs.get (tableName);
                if (secondaryTableDescr == null) {
                    DevTrace.exitingWithException (trace, getBasicBean);
                    throw new SQLMappingException (
                        "Cannot find referenced table " + tableName.display() + " within given list of tables.", 
                        "Table " + tableName.display() + " was referenced by a bean column, but is not described within the OR mapping model. " +
                        "This is an error within the OR mapping model.", 
                        "CSM173"
                    );
                }
                secondaryTableDescr.setPopulated ();
                secondaryTableDescr.setEager();
                table = tableName;
            }
            // The version column is attributed to currentClass, which at this point is still the
            // requested class.
            versionCol = 
                new CommonColumnDescriptor (
                    table, data.currentClass, data.currentClass.getName(),
                    versionField, versionField.getFieldName(),
                    col, col.getColumnName (), col.getJdbcType(), col.isInsertable(), col.isUpdatable(), true
                );
        }
        
        CommonDiscriminatorColumnDescriptor discrColDescr = null;
        // Without a discriminator on the class, this whole branch is skipped, whether or not
        // polymorph is set, and subclasses are not visited.
        if (persistentClass.getDiscriminator () != null) {
            // The column is read once from the requested class and used as the reference in the
            // walk.
            Column discrColumn = data.persistentClass.getDiscriminator ().getDiscriminatorColumn ();
            // The list starts empty in both branches. The non-polymorphic branch adds at most one
            // value.
            List<String> discrValues = new ArrayList<String>();
            // Only a polymorphic descriptor collects the discriminator values of all subclasses. A
            // non-polymorphic descriptor holds only the class's own value.
            if (polymorph) {
                // The walk uses the same stack type as getBeanClosure, so classes are popped
                // depth-first, last listed subclass first.
                QueueOfPersistentClasses queue = new QueueOfPersistentClasses ();
                queue.push (persistentClass);
                while (queue.length() > 0) {
                    // currentClass moves through the subclasses here, which is why it is reset
                    // after the walk.
                    data.currentClass = queue.pop ();
                    log.debug ("getBasicBean", "checking sub class " + data.currentClass.getName ());
                    Discriminator currentDiscr = data.currentClass.getDiscriminator ();
                    // Any subclass without a discriminator fails when the root has one. The
                    // reverse case cannot arise here, because this branch only runs when the root
                    // has one.
                    if (currentDiscr == null) {
                        DevTrace.exitingWithException (trace, getBasicBean);
                        throw new SQLMappingException (
                            "Pulsatile discriminator encountered.",
                            "Current discriminator is null, while parent discriminator is not (current class : " +
                            data.currentClass.getName() + ", parent class : " + data.persistentClass.getName() + "). " +
                            "This is an error within the OR mapping model.",
                            "CSM271"
                        );
                    }
                    // The column check applies to the requested class too, where it compares the
                    // column with itself.
                    if (!areColumnsEqual (currentDiscr.getDiscriminatorColumn (), discrColumn)) {
                        DevTrace.exitingWithException (trace, getBasicBean);
                        throw new SQLMappingException (
                            "Varying discriminator columns for current and parent class.",
                            "Discriminator is mapped to different columns for current (" + data.currentClass.getName() + ") and parent (" + 
                            data.persistentClass.getName() + ") class. " +
                            "This is an error within the OR mapping model.",
                            "CSM273"
                        );
                    }
                    
                    // A concrete class without a value fails. An abstract class without a value
                    // adds nothing to the list.
                    Object valueObject = currentDiscr.getDiscriminatorValue ();
                    if (valueObject != null) 
                        discrValues.add (currentDiscr.getDiscriminatorValue ().toString ());
                    else if (!data.currentClass.isAbstract ()) {
                        DevTrace.exitingWithException (trace, getBasicBean);
                        throw new SQLMappingException (
                            "Discriminator column without value.",
                            "Discriminator column " + discrColumn.getColumnName () + " of persistent class " + data.currentClass.getName () + " " +
                            "has not been assigned any value object. " +
                            "This is an error within the OR mapping model.",
                            "CSM249"
                        );
                    }
                    else 
                        log.debug ("getBasicBean", "Abstract class " + data.currentClass.getName () + "without discriminator value.");
                    
                    // Subclasses are pushed after the checks here, unlike in getBeanClosure. The
                    // set of visited classes is the same.
                    queue.push (data.currentClass.getPersistentSubclasses ());
                }
            }
            else {
                // For example, a concrete class with subclasses still yields a single-element
                // array holding only its own value when polymorph is false.
                Object valueObject = data.persistentClass.getDiscriminator ().getDiscriminatorValue ();
                if (valueObject != null) 
                    discrValues.add (valueObject.toString ());
                else if (!data.persistentClass.isAbstract ()) {
                    DevTrace.exitingWithException (trace, getBasicBean);
                    throw new SQLMappingException (
                        "Discriminator column without value.",
                        "Discriminator column " + discrColumn.getColumnName () + " of persistent class " + data.persistentClass.getName () + " " +
                        "has not been assigned any value object. " +
                        "This is an error within the OR mapping model.",
                        "CSM413"
                    );
                }
                else 
                    log.debug ("getBasicBean", "Abstract class " + data.persistentClass.getName () + "without discriminator value.");
            }
            // The discriminator walk moved currentClass away from the root. It must be reset
            // before the field, relation and embedded passes below, which attribute columns to
            // currentClass.
            data.currentClass = data.persistentClass;
            // The discriminator table is resolved against this class's primary and secondary
            // tables, after currentClass has been reset.
            QualifiedName tableName = getQualifiedName (discrColumn.getTable());
            QualifiedName table;
            if (tableName.equals (data.ptQualifiedName)) {
                table = data.ptQualifiedName;
            }
            else {
                CommonSecondaryTableDescriptor secondaryTableDescr = (CommonSecondaryTableDescriptor) data.secondaryTableDescrs.get (tableName);
                if (secondaryTableDescr == null) {
                    DevTrace.exitingWithException (trace, getBasicBean);
                    throw new SQLMappingException (
                        "Cannot find referenced table " + tableName.display() + " within given list of tables.", 
                        "Table " + tableName.display() + " was referenced by a bean column, but is not described within the OR mapping model. " +
                        "This is an error within the OR mapping model.", 
                        "CSM175"
                    );
                }
                secondaryTableDescr.setPopulated ();
                secondaryTableDescr.setEager();
                table = tableName;
            }
            // With polymorph, the values follow the visit order: for a root R with subclasses [S1,
            // S2], that is R, S2, S1.
            String[] discrValArray = new String[discrValues.size()];
            // The descriptor is attributed to currentClass, which was reset to the requested class
            // just above.
            discrColDescr = 
                new CommonDiscriminatorColumnDescriptor (
                    table, data.currentClass, discrColumn,
                    persistentClass.getDiscriminator ().getDiscriminatorType (),
                    discrValues.toArray (discrValArray)
                );
        }
        
        // Fields come from the class itself only. Subclass fields are never added to a basic
        // descriptor.
        SinglePersistentField[] sPF = persistentClass.getSingleFields ();
        // currentClass equals persistentClass, so no field is skipped as inherited. Only key
        // fields are skipped.
        processSingleFields (sPF, data);
        
        // Every relation the class reports passes the declared-only check, since currentClass
        // equals persistentClass.
        SideOfRelationship[] relation = persistentClass.getRelationships ();
        processRelations (relation, data);

        // Embedded fields come from the class itself. Subclass embedded fields are never added.
        EmbeddedPersistentField[] embeddedFields = persistentClass.getEmbeddedFields ();
        if (
            embeddedFields != null && 
            embeddedFields.length != 0
        ) {
            // One shared path list serves every embedded field, and collectEmbeddedFields leaves
            // it as it found it.
            List<String> embeddingPath = new ArrayList<String>();
            for (int i = 0; i < embeddedFields.length; i++) {
                if (embeddedFields [i] == null) {
                    DevTrace.exitingWithException (trace, getBasicBean);
                    throw new SQLMappingException (
                        "Null value within embedded field list (of bean " + data.currentClass.getName () + ").",
                        "The list of embedded fields returned for bean " + data.currentClass.getName () + " contains a null value "+
                        "on position " + i + ". This is an error within the OR mapping model.", 
                        "CSM355"
                    );
                }
                
                // Embedded primary keys were handled above through collectEmbeddedPKField, so they
                // are skipped here.
                if (embeddedFields [i].isPK ()) 
                    continue;
                // Embedded columns are attributed to currentClass, the requested class, like the
                // single field columns above.
                collectEmbeddedFields (
                    embeddedFields [i], embeddingPath, data.currentClass, data.currentClass.getName(),
                    embeddedFields [i].getFieldName (), embeddedFields [i].isLoadedLazily(), data, data.embFieldDescrs
                );
                data.fieldDescrs.putAll (data.embFieldDescrs);
                data.embFieldDescrs.clear();
            }
        }

        Collection<SecondaryTableDescriptor> stdCol = data.secondaryTableDescrs.values ();
        SecondaryTableDescriptor[] secondaryTableDescr = new CommonSecondaryTableDescriptor[stdCol.size ()];
        // No cast is needed here, since the assignment target has the interface array type.
        secondaryTableDescr = stdCol.toArray (secondaryTableDescr);
        // Freezing comes last, after the discriminator, version, fields and relations could still
        // mark tables populated or eager.
        for (int i = 0; i < secondaryTableDescr.length; i++)
            ((CommonSecondaryTableDescriptor) secondaryTableDescr [i]).setImmutable ();
        // The polymorph switch is recorded in the descriptor, while the third flag is false,
        // unlike the true passed by the closure and per-class builders.
        CommonBeanDescriptor beanDescr = 
           new CommonBeanDescriptor (
               persistentClass.getName(),
               polymorph, 
               false,
               data.ptQualifiedName, 
               (CommonSecondaryTableDescriptor[]) secondaryTableDescr,
               data.pkColumns, data.eagerColumns, data.lazyColumns,
               versionCol, 
               discrColDescr, data.fieldDescrs
           );
        
        // The descriptor is returned uncached. getBean adds it to the enhanced unit.
        DevTrace.exiting (trace, getBasicBean, beanDescr);
        return beanDescr;
    }
    
    
    /**
     * creates one bean descriptor per class of the inheritance hierarchy rooted at the given persistent class.
     * in additive mode, the descriptors are associated with the root class.
     */
    private CommonBeanDescriptor[] getBeanByBean (PersistentClass persistentClass, boolean additiveMode)
        throws SQLMappingException
    {
        // A whole array is returned here, unlike the single descriptor of the other two builders.
        if (trace.isPath()) { 
            Object[] inputValues = { persistentClass, additiveMode };
            DevTrace.entering (trace, getBeanByBean, getBeanByBeanParms, inputValues); 
        }

        // Descriptors are added in stack pop order, so the requested class always comes first.
        // That is the order getGenerator relies on when it takes element 0.
        List<BeanDescriptor> beanDescrs = new ArrayList<BeanDescriptor>();
        // The stack starts with only the requested class. Classes above it in the hierarchy are
        // never visited.
        QueueOfPersistentClasses queue = new QueueOfPersistentClasses();
        queue.push (persistentClass);
        
        // For example, a root R with fields id and a and a subclass S declaring b gives, in
        // additive mode, two descriptors both named R: one with id and a, one with S's own key
        // fields and b.
        while (queue.length() > 0) {
            // Each class gets fresh accumulated data. Columns and fields never leak from one
            // class's descriptor into another's.
            AccumulatedData data = new AccumulatedData();
            // The popped class is the one the current descriptor is built for, whatever the mode.
            data.currentClass = queue.pop();
            
            log.debug ("getBeanByBean", "checking sub class " + data.currentClass.getName ());
            // Subclasses are pushed before the class is processed, which gives the same
            // depth-first order as getBeanClosure.
            queue.push (data.currentClass.getPersistentSubclasses());
            
            // Additive mode attributes everything to the root. Because persistentClass then
            // differs from currentClass, the skip rule keeps only the fields each subclass
            // declares itself. Without additive mode, each class keeps all of its fields,
            // inherited ones included.
            data.persistentClass = additiveMode ? persistentClass : data.currentClass;
            // Each class uses its own primary table and secondary tables, and its key fields must
            // lie in that primary table.
            data.primaryTable = data.currentClass.getPrimaryTable();
            // Each descriptor names its own primary table. Descriptors of the same hierarchy can
            // therefore point at different tables.
            data.ptQualifiedName = getQualifiedName (data.primaryTable);
            data.embeddedPKField = data.currentClass.getEmbeddedPKField();
            // Key fields come from the visited class. In additive mode its key columns are still
            // attributed to the root bean.
            data.pkFields = data.currentClass.getSinglePKFields();
            if (data.pkFields != null) {
                for (int i = 0; i < data.pkFields.length; i++) {                    
                    if (data.pkFields [i] == null) {
                        DevTrace.exitingWithException (trace, getBeanByBean);
                        throw new SQLMappingException (
                            "Null value within primary key field list (of bean " + data.currentClass.getName() + ").",
                            "The list of primary key fields returned for bean " + data.currentClass.getName() + " (root " + data.persistentClass.getName() + ") contains a null value "+
                            "on position " + i + ". This is an error within the OR mapping model.", 
                            "CSM365"
                        );
                    }
                    // Error messages name both the visited class and the root, to tell apart the
                    // descriptors of one hierarchy.
                    if (!data.pkFields [i].isPK()) {
                        DevTrace.exitingWithException (trace, getBeanByBean);
                        throw new SQLMappingException (
                            "Primary key field without primary key tag encountered.",
                            "Single persistent field " + data.pkFields [i].getFieldName() + " of bean " + data.currentClass.getName() + 
                            " (root " + data.persistentClass.getName() + ") was returned " +
                            "as primary key field, but doesn't carry a primary key flag. This is an error in the OR mapping.", 
                            "CSM349"
                        );
                    }
                    // The key column must lie in the visited class's own primary table, compared
                    // by bare table name.
                    Column col = data.pkFields [i].getColumn();
                    String tableName = col.getTable().getTableName();
                    if (!tableName.equals (data.primaryTable.getTableName())) {
                        DevTrace.exitingWithException (trace, getBeanByBean);
                        throw new SQLMappingException (
                            "Primary key field not in primary table.",
                            "Primary key field " + data.pkFields [i].getFieldName() + " of bean " + data.currentClass.getName() + " " +
                            "(root " + data.persistentClass.getName() + ") is mapped to " +
                            "table " + tableName + " instead of primary table " + data.primaryTable.getTableName() + ". " +
                            "This is an error in the OR mapping.", 
                            "CSM351"
                        );
                    }
                    // Key columns name data.persistentClass, which is the root in additive mode
                    // and the visited class otherwise.
                    CommonColumnDescriptor colDescr = 
                        new CommonColumnDescriptor (
                            data.ptQualifiedName, data.persistentClass, data.persistentClass.getName(),
                            data.pkFields [i], data.pkFields [i].getFieldName(),
                            col, col.getColumnName(), col.getJdbcType(), col.isInsertable() && !data.pkFields [i].isIdentity(), col.isUpdatable(),
                            data.pkFields [i].isVersionField()
                        );
                    // pkColumns is fresh for each class, so each descriptor's secondary tables map
                    // only that class's key columns.
                    data.pkColumns.add (colDescr);
                    CommonGeneratorDescriptor generatorDescr = null;
                    Generator generator = data.pkFields [i].getGenerator();
                    if (generator != null) {
                        if (generator instanceof TableGenerator) {
                            TableGenerator tableGenerator = (TableGenerator) generator;
                            Column pkColumn = tableGenerator.getPKColumn();
                            Column valueColumn = tableGenerator.getValueColumn();
                            if (pkColumn.getTable() != valueColumn.getTable()) {
                                DevTrace.exitingWithException (trace, getBeanByBean);
                                throw new SQLMappingException (
                                    "Inconsistent table generator encountered.",
                                    "Primary key (" + pkColumn.getColumnName() + ") and value (" + valueColumn.getColumnName() + ") " + 
                                    "of the table generator associated with entity " + data.persistentClass.getName() + " field " + 
                                    data.pkFields [i].getFieldName() + " refer to different table objects " + 
                                    "(" + pkColumn.getTable().toString() + " vs. " + valueColumn.getTable().toString() + ")" +
                                    " This is an error within the OR mapping model.",
                                    "CSM299"
                                );
                            }
                            // Generator handling matches the other builders, with its own error
                            // codes.
                            QualifiedName qualifiedTableName = getQualifiedName (pkColumn.getTable());
                            CommonColumnDescriptor pkColDescr = 
                                new CommonColumnDescriptor (
                                    qualifiedTableName, data.persistentClass, data.persistentClass.getName(),
                                    null, pkColumn.getColumnName(),
                                    pkColumn, pkColumn.getColumnName(), pkColumn.getJdbcType(), true, false, false
                                );
                            CommonColumnDescriptor valueColDescr = 
                                new CommonColumnDescriptor (
                                    qualifiedTableName, data.persistentClass, data.persistentClass.getName(),
                                    null, valueColumn.getColumnName(),
                                    valueColumn, valueColumn.getColumnName(), valueColumn.getJdbcType(), true, true, false
                                );
                            generatorDescr = new CommonTableGeneratorDescriptor (qualifiedTableName, pkColDescr, valueColDescr);
                        }
                        else if (generator instanceof SequenceGenerator) {
                            SequenceGenerator sequenceGenerator = (SequenceGenerator) generator;
                            QualifiedName qualifiedSequenceName = new QualifiedName (null, sequenceGenerator.getSequenceName());
                            generatorDescr = new CommonSequenceGeneratorDescriptor (qualifiedSequenceName);
                        }
                        else {
                            DevTrace.exitingWithException (trace, getBeanByBean);
                            String className = generator.getClass().getName();
                            throw new SQLMappingException (
                                "Unsupported generator type " + className + ".",
                                "Bean " + data.persistentClass.getName() + " field " + data.pkFields [i].getFieldName() + " refers to a generator of " + 
                                "unsupported type " + className + ".", 
                                "CSM301"
                            );
                        }
                    }
                    CommonFieldDescriptor fieldDescr;
                    if (data.pkFields [i].isEnum()) {
                        EnumField enumField = (EnumField) data.pkFields [i];
                        fieldDescr = 
                            new CommonSinglePrimaryKeyFieldDescriptor (
                                enumField.getFieldName (), data.persistentClass.getName(),
                                colDescr, enumField.getEnumType(), generatorDescr
                            );
                    }
                    else {
                        fieldDescr = 
                            new CommonSinglePrimaryKeyFieldDescriptor (
                                data.pkFields [i].getFieldName (), data.persistentClass.getName(),
                                colDescr, generatorDescr
                            );
                    }
                    // Key field descriptors name data.persistentClass as their declaring bean.
                    data.fieldDescrs.put (data.pkFields [i].getFieldName (), fieldDescr);
                }
            }
            // The visited class's embedded key is collected for every descriptor, so in additive
            // mode each one includes it.
            if (data.embeddedPKField != null) {
                List<String> embeddingPath = new ArrayList<String>();
                // In additive mode the embedded key is attributed to the root, otherwise to the
                // visited class.
                collectEmbeddedPKField (
                    data.embeddedPKField, embeddingPath, data.persistentClass, data.persistentClass.getName(),
                    data.embeddedPKField.getFieldName(), data, data.embFieldDescrs
                );
                data.fieldDescrs.putAll (data.embFieldDescrs);
                data.embFieldDescrs.clear();
            }

            // Secondary tables come from the visited class, so each descriptor knows only its own
            // class's tables.
            data.secondaryTables = data.currentClass.getSecondaryTables();
            data.secondaryTableDescrs = 
                data.secondaryTables == null || data.secondaryTables.length == 0 ?
                new Hashtable<QualifiedName,SecondaryTableDescriptor> () :
                new Hashtable<QualifiedName,SecondaryTableDescriptor> (data.secondaryTables.length);
            // The descriptors map this class's key columns, which were collected just above.
            buildSecondaryTableDescriptors (data);
                
            // Each class's own version field is used, with no comparison against the root's,
            // unlike in getBeanClosure.
            SinglePersistentField versionField = data.currentClass.getVersionField();
            CommonColumnDescriptor versionCol = null;
            if (versionField != null) {
                Column col = versionField.getColumn();
                QualifiedName tableName = getQualifiedName (col.getTable());
                QualifiedName table;
                if (tableName.equals (data.ptQualifiedName)) {
                    table = data.ptQualifiedName;
                }
                else {
                    // A version column in a table the visited class does not list fails here, even
                    // if another class in the hierarchy lists that table.
                    CommonSecondaryTableDescriptor secondaryTableDescr = (CommonSecondaryTableDescriptor) data.secondaryTableDescrs.get (tableName);
                    if (secondaryTableDescr == null) {
                        DevTrace.exitingWithException (trace, getBeanByBean);
                        throw new SQLMappingException (
                            "Cannot find referenced table " + tableName.display() + " within given list of tables.", 
                            "Table " + tableName.display() + " was referenced by a bean column, but is not described within the OR mapping model. " +
                            "This is an error within the OR mapping model.", 
                            "CSM201"
                        );
                    }
                    secondaryTableDescr.setPopulated ();
                    secondaryTableDescr.setEager(); 
                    table = tableName;
                }
                // The version column is attributed to data.persistentClass, following the same
                // mode rule as the key columns.
                versionCol = 
                    new CommonColumnDescriptor (
                        table, data.persistentClass, data.persistentClass.getName(),
                        versionField, versionField.getFieldName(),
                        col, col.getColumnName (), col.getJdbcType(), col.isInsertable(), col.isUpdatable(), true
                    );
            }
    
            // The discriminator is read twice from the visited class: once for the presence check
            // and once for its column.
            Discriminator discr = data.currentClass.getDiscriminator ();            
            Column discrColumn = discr == null ? null : data.currentClass.getDiscriminator ().getDiscriminatorColumn();
            CommonDiscriminatorColumnDescriptor discrColDescr = null; 
            // The discriminator is taken per class, so each descriptor carries at most the one
            // value of its own class.
            if (discrColumn != null) {
                QualifiedName tableName = getQualifiedName (discrColumn.getTable());
                QualifiedName table;
                if (tableName.equals (data.ptQualifiedName)) {
                    table = data.ptQualifiedName;
                }
                else {
                    CommonSecondaryTableDescriptor secondaryTableDescr = (CommonSecondaryTableDescriptor) data.secondaryTableDescrs.get (tableName);
                    if (secondaryTableDescr == null) {
                        DevTrace.exitingWithException (trace, getBeanByBean);
                        throw new SQLMappingException (
                            "Cannot find referenced table " + tableName.display() + " within given list of tables.", 
                            "Table " + tableName.display() + " was referenced by a bean column, but is not described within the OR mapping model. " +
                            "This is an error within the OR mapping model.", 
                            "CSM209"
                        );
                    }
                    secondaryTableDescr.setPopulated ();
                    secondaryTableDescr.setEager();
                    table = tableName;
                }
                // Only this class's value is taken, so each descriptor carries a single-element
                // array, or null for an abstract class.
                Object valueObject = discr.getDiscriminatorValue ();
                // The value array stays null for an abstract class without a value. The descriptor
                // is still built, with null values.
                String[] discrValues = null;
                if (valueObject != null) {
                    // For example, a concrete subclass with a discriminator value yields a
                    // one-element array holding the text form of that value.
                    String[] value = { valueObject.toString () };
                    discrValues = value;
                }
                else if (!data.currentClass.isAbstract ()) {
                    DevTrace.exitingWithException (trace, getBeanByBean);
                    throw new SQLMappingException (
                        "Discriminator column without value.",
                        "Discriminator column " + discrColumn.getColumnName () + " of persistent class " + data.persistentClass.getName () + " " +
                        "(current class " + data.currentClass.getName () + ") " +
                        "has not been assigned any value object. " +
                        "This is an error within the OR mapping model.",
                        "CSM297"
                    );
                }
                else 
                    log.debug ("getBeanByBean", "Abstract class " + data.currentClass.getName () + "without discriminator value.");
                // The type comes from the visited class, not from the root.
                discrColDescr = 
                    new CommonDiscriminatorColumnDescriptor (
                        table, data.persistentClass, discrColumn,
                        data.currentClass.getDiscriminator ().getDiscriminatorType (),
                        discrValues
                    );
            }
                                    
            // In non-additive mode persistentClass equals currentClass, so every field the class
            // reports is added, inherited ones included.
            SinglePersistentField[] sPF = data.currentClass.getSingleFields ();
            processSingleFields (sPF, data);
            
            SideOfRelationship[] relation = data.currentClass.getRelationships ();
            // Relations follow the same mode rule, because processRelations uses the same
            // declared-only check.
            processRelations (relation, data);
            
            // The visited class's embedded fields are read fresh for each descriptor.
            EmbeddedPersistentField[] embeddedFields = data.currentClass.getEmbeddedFields ();
            if (
                embeddedFields != null && 
                embeddedFields.length != 0
            ) {
                // A new path list per class starts every top-level embedded field with an empty
                // path.
                List<String> embeddingPath = new ArrayList<String>();
                for (int i = 0; i < embeddedFields.length; i++) {
                    if (embeddedFields [i] == null) {
                        DevTrace.exitingWithException (trace, getBeanByBean);
                        throw new SQLMappingException (
                            "Null value within embedded field list (of bean " + data.currentClass.getName () + ").",
                            "The list of embedded fields returned for bean " + data.currentClass.getName () + " contains a null value "+
                            "on position " + i + ". This is an error within the OR mapping model.", 
                            "CSM359"
                        );
                    }
                    
                    // This loop has no declared-only check, so each descriptor gets every embedded
                    // field the visited class reports, in both modes.
                    if (embeddedFields [i].isPK ()) 
                        continue;
                    // Embedded columns are attributed to the visited class, even in additive mode,
                    // while key columns use data.persistentClass.
                    collectEmbeddedFields (
                        embeddedFields [i], embeddingPath, data.currentClass, data.currentClass.getName(),
                        embeddedFields [i].getFieldName (), embeddedFields [i].isLoadedLazily(), data, data.embFieldDescrs
                    );
                    data.fieldDescrs.putAll (data.embFieldDescrs);
                    data.embFieldDescrs.clear();
                }
            }

            // The descriptors are collected per class from the fresh map of this pass.
            Collection<SecondaryTableDescriptor> stdCol = data.secondaryTableDescrs.values ();
            SecondaryTableDescriptor[] secondaryTableDescr = new CommonSecondaryTableDescriptor[stdCol.size()];
            secondaryTableDescr = (CommonSecondaryTableDescriptor[]) stdCol.toArray (secondaryTableDescr);
            for (int i = 0; i < secondaryTableDescr.length; i++)
                ((CommonSecondaryTableDescriptor) secondaryTableDescr [i]).setImmutable ();
            // The descriptor is named after the requested class in both modes, so every element of
            // the array carries that name.
            CommonBeanDescriptor beanDescr = 
                new CommonBeanDescriptor (
                    persistentClass.getName(), 
                    true,
                    true, 
                    data.ptQualifiedName,
                    (CommonSecondaryTableDescriptor[]) secondaryTableDescr,
                    data.pkColumns, data.eagerColumns, data.lazyColumns, 
                    versionCol,
                    discrColDescr, data.fieldDescrs
                );
            
            // Descriptors are appended in visit order, so element 0 is the requested class.
            beanDescrs.add (beanDescr);
        }

        // The list becomes an array of CommonBeanDescriptor, the type getBean stores in the cache.
        CommonBeanDescriptor[] beanDescrArray = new CommonBeanDescriptor[beanDescrs.size()];
        beanDescrArray = beanDescrs.toArray (beanDescrArray);        
        DevTrace.exiting (trace, getBeanByBean, beanDescrArray);
        return beanDescrArray;
    }
    

    /**
     * processes the given single persistent fields and adds their column and field descriptors
     * to the accumulated data.
     */
    private void processSingleFields (SinglePersistentField[] sPF, AccumulatedData data)
        throws SQLMappingException
    {
        if (trace.isPath()) { 
            Object[] inputValues = { sPF, data };
            DevTrace.entering (trace, processSingleFields, processSingleFieldsParms, inputValues); 
        }
        
        // A null array adds nothing. Note that this method writes an entering trace but no exit
        // trace.
        if (sPF != null) {
            // Fields are processed in array order. A later field with the same name replaces an
            // earlier one in fieldDescrs.
            for (int i = 0; i < sPF.length; i++) {
                // A null entry fails with its position before any skip rule applies.
                if (sPF [i] == null) {
                    DevTrace.exitingWithException (trace, processSingleFields);
                    throw new SQLMappingException (
                        "Null value within single persistent field list (of bean " + data.currentClass.getName () + ").",
                        "The list of single persistent fields returned for bean " + data.currentClass.getName () + " contains a null value "+
                        "on position " + i + ". This is an error within the OR mapping model.", 
                        "CSM303"
                    );
                }
                
                // Primary key fields are skipped because the key passes already produced their
                // columns. In subclass passes, inherited fields are skipped as well.
                if (
                    ( data.currentClass != data.persistentClass &&
                      data.currentClass != sPF[i].getDeclaringClass () 
                    ) ||
                    sPF [i].isPK ()
                )
                    continue;
                // The column and its table are dereferenced without checks, so each processed
                // field needs a column with a table.
                Column col = sPF [i].getColumn ();
                // Lookups below use the full qualified name, so a column under a different schema
                // counts as a different table.
                QualifiedName tableName = getQualifiedName (col.getTable ());
                // The variable stays null for a primary-table column, and the field descriptor
                // below records that null.
                CommonSecondaryTableDescriptor secondaryTableDescr = null;
                QualifiedName table;
                if (tableName.equals (data.ptQualifiedName)) {
                    table = data.ptQualifiedName;
                }
                else {
                    // The cast assumes every registered secondary table descriptor is a
                    // CommonSecondaryTableDescriptor, which is all buildSecondaryTableDescriptors
                    // creates.
                    secondaryTableDescr = (CommonSecondaryTableDescriptor) data.secondaryTableDescrs.get (tableName);
                    if (secondaryTableDescr == null) {
                        DevTrace.exitingWithException (trace, processSingleFields);
                        throw new SQLMappingException (
                            "Cannot find referenced table " + tableName.display() + " within given list of tables.", 
                            "Table " + tableName.display() + " was referenced by a bean column, but is not described within the OR mapping model. " +
                            "This is an error within the OR mapping model.", 
                            "CSM211"
                        );
                    }
                    // Any field in a secondary table marks it populated. Only an eagerly loaded
                    // field also marks it eager, so a table holding only lazy fields is not joined
                    // eagerly.
                    secondaryTableDescr.setPopulated ();
                    if (!sPF [i].isLoadedLazily())
                        secondaryTableDescr.setEager();
                    table = tableName;
                }
                // The column is attributed to currentClass, so in a closure a subclass field names
                // the subclass as its declaring bean.
                CommonColumnDescriptor colDescr = 
                    new CommonColumnDescriptor (
                        table, data.currentClass, data.currentClass.getName (),
                        sPF [i], sPF [i].getFieldName (),
                        col, col.getColumnName (), col.getJdbcType(), col.isInsertable(), col.isUpdatable(),
                        sPF [i].isVersionField()
                    );
                
                // Each column lands in exactly one of the lazy or eager lists.
                if (sPF [i].isLoadedLazily()) 
                    data.lazyColumns.add (colDescr);
                else 
                    data.eagerColumns.add (colDescr);
                // The enum branch also passes the enum type. Otherwise the two descriptors are
                // built alike.
                CommonFieldDescriptor fieldDescr;
                if (sPF [i].isEnum()) {
                    EnumField enumField = (EnumField) sPF [i];
                    fieldDescr = 
                        new CommonSinglePersistentFieldDescriptor (
                            enumField.getFieldName(), data.currentClass.getName(), colDescr, secondaryTableDescr, enumField.getEnumType()
                        );
                }
                else {
                    fieldDescr = 
                        new CommonSinglePersistentFieldDescriptor (
                            sPF [i].getFieldName(), data.currentClass.getName(), colDescr, secondaryTableDescr
                        );
                }
                // Key fields were skipped above, so the key descriptors from the key pass stay in
                // place under their names.
                data.fieldDescrs.put (sPF [i].getFieldName (), fieldDescr);
            }
        }
    }


    /**
     * This entry point handles non-embedded relations. Their field descriptors go straight into
     * the bean's field map.
     */
    private void processRelations (SideOfRelationship[] relation, AccumulatedData data)
        throws SQLMappingException
    {
        // isEmbedded is false and the four embedding arguments are null, so every column names the
        // relation itself as its field.
        processRelations (
            relation, data, data.fieldDescrs, false, null, null, null, null
        );
    }

    
    /**
     * When isEmbedded is true, columns name myField and myFieldName as their field and carry the
     * relation's own name as embedded field name together with myEmbeddingPath. For each relation,
     * the method validates it, skips inherited relations in subclass passes, then builds either
     * foreign-key columns in the bean's tables or a helper table descriptor, and stores a relation
     * field descriptor in fieldDescrs.
     */
    private void processRelations (
        SideOfRelationship[] relation, AccumulatedData data, 
        Map<String,FieldDescriptor> fieldDescrs, boolean isEmbedded,
        EmbeddedPersistentField myField, String myEmbeddedClass, String myFieldName, String[] myEmbeddingPath
    )
        throws SQLMappingException
    {
        if (trace.isPath()) { 
            Object[] inputValues = { relation, data, fieldDescrs, isEmbedded, myField, myEmbeddedClass, myFieldName, myEmbeddingPath };
            // Note that this method writes its exit trace at the end but none before its throws.
            DevTrace.entering (trace, processRelations, processRelationsParms, inputValues); 
        }
        
        // A null array adds nothing, and the exit trace is still written.
        if (relation != null) {
            // Relations are handled in array order, and descriptors are stored under their field
            // names.
            for (int i = 0; i < relation.length; i++) {
                // A null entry fails with its position before the key check.
                if (relation [i] == null) {
                    DevTrace.exitingWithException (trace, processRelations);
                    throw new SQLMappingException (
                        "Null value within relationship list (of bean " + data.currentClass.getName () + ").",
                        "The list of relationships returned for bean " + data.currentClass.getName () + " contains a null value "+
                        "on position " + i + ". This is an error within the OR mapping model.", 
                        "CSM305"
                    );
                }
                
                // Relationships may not be part of a primary key. This is checked before the
                // declared-only skip, so inherited relations are checked too.
                if (relation [i].isPK ()) {
                    DevTrace.exitingWithException (trace, processRelations);
                    throw new SQLMappingException (
                        "Relationship tagged as primary key field.",
                        "Relationship " + relation [i].getFieldName() + " of bean " + data.currentClass.getName() + " has been tagged " +
                        "as primary key field. " +
                        "This is an error within the OR mapping model.", 
                        "CSM357"
                    );
                }
                
                if (
                    data.currentClass != data.persistentClass && 
                    data.currentClass != relation [i].getDeclaringClass ()
                )
                    continue;
                // Join columns always come from the owning side. A non-owning side without a
                // helper table therefore reaches the join-column branch but adds no columns,
                // because only the owning side holds the foreign keys.
                JoinColumns joinColumns = relation [i].getOwningSide().getJoinColumns ();
                
                // The multiplicity is passed unchanged into the relation descriptor.
                int multiplicity = relation [i].getMultiplicity ();
                // The target class supplies the key fields that the foreign key or helper columns
                // refer to.
                PersistentClass targetClass = relation [i].getTargetClass ();
                // otherSideField is set only on the inverse side, where it names the owning field.
                String otherSideField = relation [i].isOwningSide () ? null : relation [i].getOwningSide ().getFieldName ();
                // The target may have single key fields, an embedded key, or both. Each kind gets
                // its own column loop below.
                IdField[] targetPKFields = targetClass.getSinglePKFields ();
                EmbeddedPersistentField targetEmbeddedPKField = targetClass.getEmbeddedPKField ();
                // A fresh list per relation collects only the secondary tables its foreign key
                // columns touch.
                List<SecondaryTableDescriptor> secondaryTableDescriptors = new ArrayList<SecondaryTableDescriptor>(); 
                // cols stays empty on an inverse side and on a helper-table relation, since no
                // foreign key lives in this bean's tables.
                List<ColumnDescriptor> cols = new ArrayList<ColumnDescriptor>();
                // The flag becomes true only in the helper-table branch.
                boolean hasHelperTable = false;
                CommonHelperTableDescriptor helperTableDescr = null;
                if (joinColumns != null) {
                    // foreign key columns referencing the target's primary key (owning side only)
                    if (relation [i].isOwningSide()) {
                        // A target without single key fields adds no columns from this loop.
                        if (targetPKFields != null) {
                            for (int j = 0; j < targetPKFields.length; j++) {
                                // Each foreign key column is found from the target's primary key
                                // column. Its table decides whether the relation reads a secondary
                                // table.
                                Column col = joinColumns.getFKColumn (targetPKFields [j].getColumn ());
                                // Each foreign key column resolves to the primary table or to one
                                // of this bean's secondary tables. Any other table fails.
                                QualifiedName tableName = getQualifiedName (col.getTable ());
                                QualifiedName table;
                                if (tableName.equals (data.ptQualifiedName)) {
                                    table = data.ptQualifiedName;
                                }
                                else {
                                    CommonSecondaryTableDescriptor secondaryTableDescr = (CommonSecondaryTableDescriptor) data.secondaryTableDescrs.get (tableName);
                                    if (secondaryTableDescr == null) {
                                        DevTrace.exitingWithException (trace, processRelations);
                                        throw new SQLMappingException (
                                            "Cannot find referenced table " + tableName.display() + " within given list of tables.", 
                                            "Table " + tableName.display() + " was referenced by a bean column, but is not described within the OR mapping model. " +
                                            "This is an error within the OR mapping model.", 
                                            "CSM251"
                                        );
                                    }
                                    secondaryTableDescr.setPopulated ();
                                    if (!relation [i].isLoadedLazily())
                                        secondaryTableDescr.setEager();
                                    table = tableName;
                                    // Each secondary table appears at most once in the relation's
                                    // list, even when several key columns live there.
                                    if (!secondaryTableDescriptors.contains (secondaryTableDescr)) 
                                        secondaryTableDescriptors.add (secondaryTableDescr);
                                }
                                // The trailing arguments mark the column as a relation column and
                                // link it to the target class and the matching target key field.
                                CommonColumnDescriptor colDescr = 
                                    new CommonColumnDescriptor (
                                        table, data.currentClass, data.currentClass.getName (),
                                        isEmbedded ? myField : relation [i], isEmbedded ? myFieldName : relation [i].getFieldName (),
                                        col, col.getColumnName (), col.getJdbcType(), col.isInsertable(), col.isUpdatable(), false,
                                        isEmbedded, myField, myEmbeddedClass, isEmbedded ? relation [i].getFieldName (): null, myEmbeddingPath,
                                        true, targetClass, targetClass.getName (), targetPKFields [j], targetPKFields [j].getFieldName ()
                                    );
                                // Each column goes both into the relation's own list and into the
                                // bean's eager or lazy list, decided by the relation's laziness.
                                cols.add (colDescr);
                                if (relation [i].isLoadedLazily()) 
                                    data.lazyColumns.add (colDescr);
                                else 
                                    data.eagerColumns.add (colDescr);
                            }
                        }
                        // The embedded key branch mirrors the single key loop, one foreign key
                        // column per flattened leaf.
                        if (targetEmbeddedPKField != null) {
                            List<SinglePersistentField> targetEmbeddedPKFields = new ArrayList<SinglePersistentField>();
                            List<String> embeddingPath = new ArrayList<String>();
                            List<String[]> embeddingPaths = new ArrayList<String[]>();
                            
                            // The target's embedded key is flattened into its leaf fields. Each
                            // leaf comes with its own embedding path, at the matching index.
                            collectEmbeddedPKFieldsAsSuch (
                                targetEmbeddedPKField, embeddingPath, targetClass.getName (), targetEmbeddedPKField.getFieldName (),
                                targetEmbeddedPKFields, embeddingPaths
                            );
                                
                            // The leaves come in depth-first order, with the path for each leaf at
                            // the same index.
                            for (int j = 0; j < targetEmbeddedPKFields.size (); j++) {
                                SinglePersistentField targetPKField = targetEmbeddedPKFields.get (j);
                                Column col = joinColumns.getFKColumn (targetPKField.getColumn ());
                                QualifiedName tableName = getQualifiedName (col.getTable ());
                                QualifiedName table;
                                if (tableName.equals (data.ptQualifiedName)) {
                                    table = data.ptQualifiedName;
                                }
                                else {
                                    CommonSecondaryTableDescriptor secondaryTableDescr = (CommonSecondaryTableDescriptor) data.secondaryTableDescrs.get (tableName);
                                    if (secondaryTableDescr == null) {
                                        DevTrace.exitingWithException (trace, processRelations);
                                        throw new SQLMappingException (
                                            "Cannot find referenced table " + tableName.display() + " within given list of tables.", 
                                            "Table " + tableName.display() + " was referenced by a bean column, but is not described within the OR mapping model. " +
                                            "This is an error within the OR mapping model.", 
                                            "CSM255"
                                        );
                                    }
                                    secondaryTableDescr.setPopulated ();
                                    if (!relation [i].isLoadedLazily())
                                        secondaryTableDescr.setEager();
                                    table = tableName;
                                    if (!secondaryTableDescriptors.contains (secondaryTableDescr)) 
                                        secondaryTableDescriptors.add (secondaryTableDescr);
                                }
                                // Besides the relation data, these columns record the target's
                                // embedded key field, its type name, the leaf field and that
                                // leaf's embedding path.
                                CommonColumnDescriptor colDescr = 
                                    new CommonColumnDescriptor (
                                        table, data.currentClass, data.currentClass.getName (),
                                        isEmbedded ? myField : relation [i], isEmbedded ? myFieldName : relation [i].getFieldName (),
                                        col, col.getColumnName (), col.getJdbcType(), col.isInsertable(), col.isUpdatable(), false,
                                        isEmbedded, myField, myEmbeddedClass, isEmbedded ? relation [i].getFieldName (): null, myEmbeddingPath,
                                        true, targetClass, targetClass.getName (), targetEmbeddedPKField, targetEmbeddedPKField.getFieldName (),
                                        true, targetPKField, targetEmbeddedPKField.getTypeName (), targetPKField.getFieldName (),
                                        embeddingPaths.get (j)
                                    );
                                // Columns are appended in leaf order after any single key columns
                                // of the target.
                                cols.add (colDescr);
                                if (relation [i].isLoadedLazily()) 
                                    data.lazyColumns.add (colDescr);
                                else 
                                    data.eagerColumns.add (colDescr);
                            }
                        }
                    }
                }
                else {
                    // relation mapped by a helper table: columns referencing both sides' primary keys
                    
                    hasHelperTable = true;
                    
                    // A missing join-column mapping is taken to mean a to-many relation with a
                    // helper table. The cast requires the owning side to be a to-many side.
                    SideOfRelationshipToMultiple owningSide = (SideOfRelationshipToMultiple) relation [i].getOwningSide ();
                    // The helper table always comes from the owning side, whichever side this
                    // relation is.
                    HelperTable helperTable = owningSide.getHelperTable ();
                    // Every helper column below names this table, not the bean's primary or a
                    // secondary table.
                    QualifiedName helperTableName = getQualifiedName (helperTable);
                    // My side and the other side swap depending on whether this relation owns the
                    // join table. Columns always pair this bean's key with the target's key.
                    JoinColumns mySideJoinColumns = 
                        relation [i].isOwningSide () ?
                        helperTable.getOwningSideJoinColumns () :
                        helperTable.getOtherSideJoinColumns ();
                    JoinColumns otherSideJoinColumns = 
                        relation [i].isOwningSide () ?
                        helperTable.getOtherSideJoinColumns () : 
                        helperTable.getOwningSideJoinColumns ();
                        
                    // Helper columns go only into these two lists. They never mark a secondary
                    // table and never enter the bean's eager or lazy lists.
                    List<ColumnDescriptor> mySideColumns = new ArrayList<ColumnDescriptor>();
                    List<ColumnDescriptor> otherSideColumns = new ArrayList<ColumnDescriptor>(); 
                    // This side's key columns use data.pkFields, the keys of the bean the
                    // descriptor is built for. In additive mode, that is the root's keys, not the
                    // current subclass's.
                    if (data.pkFields != null) {
                        for (int j = 0; j < data.pkFields.length; j++) {
                            // In additive mode this maps the root's key columns, so the visited
                            // subclass's own keys play no part.
                            Column col = mySideJoinColumns.getFKColumn (data.pkFields [j].getColumn ());
                            CommonColumnDescriptor colDescr = 
                                new CommonColumnDescriptor (
                                    helperTableName, data.currentClass, data.currentClass.getName (),
                                    isEmbedded ? myField : relation [i], isEmbedded ? myFieldName : relation [i].getFieldName (),
                                    col, col.getColumnName (), col.getJdbcType(), col.isInsertable(), col.isUpdatable(), false,
                                    isEmbedded, isEmbedded ? relation [i] : null, myEmbeddedClass,isEmbedded ? relation [i].getFieldName (): null,
                                    myEmbeddingPath, true, data.currentClass, data.currentClass.getName (),
                                    data.pkFields[j], data.pkFields [j].getFieldName ()
                                );
                            mySideColumns.add (colDescr);
                        }
                    }
                    // With an embedded key on this bean, each leaf adds one column on this side,
                    // after any single key columns.
                    if (data.embeddedPKField != null) {
                        List<SinglePersistentField> embeddedPKFields = new ArrayList<SinglePersistentField>();
                        List<String> embeddingPath = new ArrayList<String>();
                        List<String[]> embeddingPaths = new ArrayList<String[]>();
                        
                        collectEmbeddedPKFieldsAsSuch (
                            data.embeddedPKField, embeddingPath, data.currentClass.getName (), data.embeddedPKField.getFieldName (), 
                            embeddedPKFields, embeddingPaths
                        );
                        
                        // The leaves pair with embeddingPaths by index, as
                        // collectEmbeddedPKFieldsAsSuch builds them.
                        for (int j = 0; j < embeddedPKFields.size (); j++) {
                            SinglePersistentField pkField = embeddedPKFields.get (j);
                            Column col = mySideJoinColumns.getFKColumn (pkField.getColumn ());
                            CommonColumnDescriptor colDescr = 
                                new CommonColumnDescriptor (
                                    helperTableName, data.currentClass, data.currentClass.getName (),
                                    isEmbedded ? myField : relation [i], isEmbedded ? myFieldName : relation [i].getFieldName (),
                                    col, col.getColumnName (), col.getJdbcType(), col.isInsertable(), col.isUpdatable(), false,
                                    isEmbedded, isEmbedded ? relation [i] : null, myEmbeddedClass,isEmbedded ? relation [i].getFieldName (): null,
                                    myEmbeddingPath, true, data.currentClass, data.currentClass.getName (),
                                    data.embeddedPKField, data.embeddedPKField.getFieldName (), 
                                    true, pkField, pkField.getTypeName (), pkField.getFieldName (),
                                    embeddingPaths.get (j)
                                );
                            mySideColumns.add (colDescr);
                        }
                    }
                    // Target key columns are mapped through the other side's join columns.
                    if (targetPKFields != null) {
                        for (int j = 0; j < targetPKFields.length; j++) {
                            Column col = otherSideJoinColumns.getFKColumn (targetPKFields [j].getColumn ());
                            CommonColumnDescriptor colDescr = 
                                new CommonColumnDescriptor (
                                    helperTableName, data.currentClass, data.currentClass.getName (),
                                    isEmbedded ? myField : relation [i], isEmbedded ? myFieldName : relation [i].getFieldName (),
                                    col, col.getColumnName (), col.getJdbcType(), col.isInsertable(), col.isUpdatable(), false,
                                    isEmbedded, isEmbedded ? relation [i] : null, myEmbeddedClass,isEmbedded ? relation [i].getFieldName (): null,
                                    myEmbeddingPath, true, targetClass, targetClass.getName (),
                                    targetPKFields[j], targetPKFields [j].getFieldName ()
                                );
                            otherSideColumns.add (colDescr);
                        }
                    }
                    // The target's embedded key is flattened again here. The foreign-key branch
                    // does the same for its own loop.
                    if (targetEmbeddedPKField != null) {
                        List<SinglePersistentField> targetEmbeddedPKFields = new ArrayList<SinglePersistentField>();
                        List<String> embeddingPath = new ArrayList<String>();
                        List<String[]> embeddingPaths = new ArrayList<String[]>();
                        
                        collectEmbeddedPKFieldsAsSuch (
                            targetEmbeddedPKField, embeddingPath, targetClass.getName (), targetEmbeddedPKField.getFieldName (), 
                            targetEmbeddedPKFields, embeddingPaths
                        );
                        
                        for (int j = 0; j < targetEmbeddedPKFields.size (); j++) {
                            SinglePersistentField targetPKField = targetEmbeddedPKFields.get (j);
                            Column col = otherSideJoinColumns.getFKColumn (targetPKField.getColumn ());
                            CommonColumnDescriptor colDescr = 
                                new CommonColumnDescriptor (
                                    helperTableName, data.currentClass, data.currentClass.getName (),
                                    isEmbedded ? myField : relation [i], isEmbedded ? myFieldName : relation [i].getFieldName (),
                                    col, col.getColumnName (), col.getJdbcType(), col.isInsertable(), col.isUpdatable(), false,
                                    isEmbedded, isEmbedded ? relation [i] : null, myEmbeddedClass,isEmbedded ? relation [i].getFieldName (): null,
                                    myEmbeddingPath, true, targetClass, targetClass.getName (),
                                    targetEmbeddedPKField, targetEmbeddedPKField.getFieldName (), 
                                    true, targetPKField, targetEmbeddedPKField.getTypeName (), targetPKField.getFieldName (),
                                    embeddingPaths.get (j)
                                );
                                otherSideColumns.add (colDescr);
                        }
                    }
                
                    // The helper table descriptor carries both column lists. cols stays empty for
                    // such relations, because the bean's own tables hold no foreign key.
                    helperTableDescr = 
                        new CommonHelperTableDescriptor (
                            helperTableName, mySideColumns, otherSideColumns
                        );
                }
                
                
                // otherSideField is null on the owning side. hasHelperTable and helperTableDescr
                // tell readers which mapping applies.
                CommonRelationFieldDescriptor fieldDescr =  
                    new CommonRelationFieldDescriptor (
                        relation [i].getFieldName (), data.currentClass.getName (), cols, secondaryTableDescriptors,
                        multiplicity, otherSideField, hasHelperTable, helperTableDescr
                    );
                // Relation descriptors are keyed by field name in the map passed in. For embedded
                // relations, that is the embedded field's own map, not the bean's.
                fieldDescrs.put (fieldDescr.getFieldName (), fieldDescr);
            }
        }

        // The exit trace is written only after every relation has been stored.
        DevTrace.exiting (trace, processRelations);
    }
    
    
    /**
     * Builds the descriptor of an embedded primary key field and stores it in fieldDescrs under
     * fieldName, recursing into nested embedded fields. Each leaf is checked to be a key field in
     * the primary table, and gets a column descriptor added to data.pkColumns, an optional
     * generator and a key field descriptor. Nested descriptors go into their own map, and their
     * columns are appended after this level's leaf columns.
     */
    private void collectEmbeddedPKField (
        EmbeddedPersistentField embeddedPKField, List<String> embeddingPath, PersistentClass bean, String beanName, String fieldName, 
        AccumulatedData data, Map<String,EmbeddedFieldDescriptor> fieldDescrs
    ) throws SQLMappingException {
        if (trace.isPath()) { 
            Object[] inputValues = { embeddedPKField, embeddingPath, bean, beanName, fieldName, fieldDescrs };
            DevTrace.entering (trace, collectEmbeddedPKField, collectEmbeddedPKFieldParms, inputValues); 
        }
        
        // A null field fails with the bean name, since there is no field name to report.
        if (embeddedPKField == null) {
            DevTrace.exitingWithException (trace, collectEmbeddedPKField);
            throw new SQLMappingException (
                "Null value for embedded primary key field (of bean " + beanName + ").",
                "A null value was returned as  embedded primary key field returned for bean " + beanName + ". " +
                "This is an error within the OR mapping model.", 
                "CSM329"
            );
        }
        // The key flag is required on the embedded field itself as well as on each of its leaves.
        if (!embeddedPKField.isPK ()) {
            DevTrace.exitingWithException (trace, collectEmbeddedPKField);
            throw new SQLMappingException (
                "Embedded primary key field not tagged primary key.",
                "Field " + embeddedPKField.getFieldName () + " was returned as embedded primary key field of bean " + beanName + ", " +
                "but has not been tagged primary key. " +
                "This is an error within the OR mapping model.", 
                "CSM331"
            );
        }
        
        // relationFields is never filled, so an embedded key descriptor carries an empty relation
        // map.
        Map<String,SinglePersistentFieldDescriptor> singleFields = new HashMap<String,SinglePersistentFieldDescriptor> ();
        Map<String,RelationFieldDescriptor> relationFields = new HashMap<String,RelationFieldDescriptor> ();
        Map<String,EmbeddedFieldDescriptor> innerFields = new HashMap<String,EmbeddedFieldDescriptor> ();
        List<ColumnDescriptor> columns = new ArrayList<ColumnDescriptor> ();
        // A level with no single fields can still contribute columns through its nested embedded
        // fields.
        SinglePersistentField[] sPF = embeddedPKField.getSingleFields ();
        if (sPF != null) {
            // The current path is snapshotted once for all direct leaves. The shared list keeps
            // changing during recursion and cannot be stored as is.
            String[] embeddingPathArray = new String [embeddingPath.size()];
            embeddingPathArray = embeddingPath.toArray (embeddingPathArray);
            for (int i = 0; i < sPF.length; i++) {
                if (sPF [i] == null) {
                    DevTrace.exitingWithException (trace, collectEmbeddedPKField);
                    throw new SQLMappingException (
                        "Null value within single persistent field list (of embedded primary key field " + embeddedPKField.getFieldName () + ").",
                        "The list of single persistent fields returned for embedded primary key field " + embeddedPKField.getFieldName () + " of bean " + beanName + " contains a null value "+
                        "at position " + i + ". This is an error within the OR mapping model.", 
                        "CSM333"
                    );
                }
                if (!sPF [i].isPK ()) {
                    DevTrace.exitingWithException (trace, collectEmbeddedPKField);
                    throw new SQLMappingException (
                        "Single persistent field of embedded primary key field not tagged primary key.",
                        "Single persistent field " + sPF [i].getFieldName () + " of embedded primary key field " + embeddedPKField.getFieldName () + " of bean " + beanName + " " +
                        "has not been tagged primary key. " +
                        "This is an error within the OR mapping model.", 
                        "CSM335"
                    );
                }
                // The column and its table are dereferenced without checks.
                Column col = sPF [i].getColumn ();
                String tableName = col.getTable ().getTableName ();
                // Embedded key leaves must lie in the primary table, compared by bare table name.
                if (!tableName.equals (data.primaryTable.getTableName ())) {
                    DevTrace.exitingWithException (trace, collectEmbeddedPKField);
                    throw new SQLMappingException (
                        "Single persistent field of embedded primary key field not in primary table.",
                        "Single persistent field " + sPF [i].getFieldName() + " of embedded primary key field " + embeddedPKField.getFieldName () + " of bean " + beanName + " is mapped to " +
                        "table " + tableName + " instead of primary table " + data.primaryTable.getTableName() + ". " +
                        "This is an error in the OR mapping.", 
                        "CSM337"
                    );
                }
                // Every leaf column records the embedded field, its type name, the leaf's name and
                // the path of enclosing embedded field names above this level.
                CommonColumnDescriptor colDescr = 
                    new CommonColumnDescriptor (
                        data.ptQualifiedName, bean, beanName,
                        embeddedPKField, fieldName,
                        col, col.getColumnName(), col.getJdbcType(), col.isInsertable(), col.isUpdatable(),
                        sPF [i].isVersionField(), 
                        true, sPF[i], embeddedPKField.getTypeName (), sPF[i].getFieldName (), embeddingPathArray
                    );
                // Leaf columns go both into the bean's pk columns and into this embedded field's
                // own column list.
                data.pkColumns.add (colDescr);
                // columns keeps this level's leaves in order, and nested leaves are appended after
                // them.
                columns.add (colDescr);
                CommonGeneratorDescriptor generatorDescr = null;
                // The cast requires every key leaf to be an IdField, because only IdField exposes
                // getGenerator.
                Generator generator = ((IdField) sPF [i]).getGenerator();
                if (generator != null) {
                    if (generator instanceof TableGenerator) {
                        TableGenerator tableGenerator = (TableGenerator) generator;
                        Column pkColumn = tableGenerator.getPKColumn();
                        Column valueColumn = tableGenerator.getValueColumn();
                        if (pkColumn.getTable() != valueColumn.getTable()) {
                            DevTrace.exitingWithException (trace, collectEmbeddedPKField);
                            throw new SQLMappingException (
                                "Inconsistent table generator encountered.",
                                "Primary key (" + pkColumn.getColumnName() + ") and value (" + valueColumn.getColumnName() + ") " + 
                                "of the table generator associated with entity " + beanName + " of field " + fieldName + " subfield " +
                                sPF [i].getFieldName() + " refer to different table objects " + 
                                "(" + pkColumn.getTable().toString() + " vs. " + valueColumn.getTable().toString() + ")" +
                                " This is an error within the OR mapping model.",
                                "CSM425"
                            );
                        }
                        QualifiedName qualifiedTableName = getQualifiedName (pkColumn.getTable());
                        CommonColumnDescriptor pkColDescr = 
                            new CommonColumnDescriptor (
                                qualifiedTableName, bean, beanName,
                                null, pkColumn.getColumnName(),
                                pkColumn, pkColumn.getColumnName(), pkColumn.getJdbcType(), true, false, false
                            );
                        CommonColumnDescriptor valueColDescr = 
                            new CommonColumnDescriptor (
                                qualifiedTableName, bean, beanName,
                                null, valueColumn.getColumnName(),
                                valueColumn, valueColumn.getColumnName(), valueColumn.getJdbcType(), true, true, false
                            );
                        generatorDescr = new CommonTableGeneratorDescriptor (qualifiedTableName, pkColDescr, valueColDescr);
                    }
                    else if (generator instanceof SequenceGenerator) {
                        SequenceGenerator sequenceGenerator = (SequenceGenerator) generator;
                        QualifiedName qualifiedSequenceName = new QualifiedName (null, sequenceGenerator.getSequenceName());
                        generatorDescr = new CommonSequenceGeneratorDescriptor (qualifiedSequenceName);
                    }
                    else {
                        DevTrace.exitingWithException (trace, collectEmbeddedPKField);
                        String className = generator.getClass().getName();
                        throw new SQLMappingException (
                            "Unsupported generator type " + className + ".",
                            "Entity " + beanName + " field " + fieldName + " subfield " + sPF [i].getFieldName () + " refers to a generator of " + 
                            "unsupported type " + className + ".", 
                            "CSM427"
                        );
                    }
                }
                // Leaf descriptors are key field descriptors, so getGenerator-style checks on them
                // see a generator descriptor.
                CommonSinglePersistentFieldDescriptor singleFieldDescr;
                if (sPF [i].isEnum()) {
                    EnumField enumField = (EnumField) sPF [i];
                    singleFieldDescr = 
                        new CommonSinglePrimaryKeyFieldDescriptor (
                            enumField.getFieldName (), beanName,
                            colDescr, enumField.getEnumType(), generatorDescr
                        );
                }
                else {
                    singleFieldDescr = 
                        new CommonSinglePrimaryKeyFieldDescriptor (
                            sPF [i].getFieldName (), beanName,
                            colDescr, generatorDescr
                        );
                }
                // Leaf descriptors are keyed by the leaf's own name inside this embedded field's
                // map.
                singleFields.put (sPF [i].getFieldName (), singleFieldDescr);
            }
        }
        // Nested embedded fields are recursed into only after this level's leaves are done, which
        // keeps pkColumns in depth-first order.
        EmbeddedPersistentField[] innerEmbeddedFields = embeddedPKField.getEmbeddedFields ();
        if (
            innerEmbeddedFields != null && 
            innerEmbeddedFields.length > 0
        ) {
            // The current path length is remembered so this level's name can be removed after
            // recursing. The caller sees the path exactly as it passed it in. For example, path
            // [a] becomes [a, b] during recursion and [a] again afterwards.
            int i, index = embeddingPath.size ();
            // The path gains this field's own name, not fieldName, so nested paths follow the
            // model's field names.
            embeddingPath.add (embeddedPKField.getFieldName ());
            for (i = 0; i < innerEmbeddedFields.length; i++) {
                // Nested descriptors go into innerFields, not into the caller's map, so only the
                // top level reaches the bean's fields.
                collectEmbeddedPKField (
                    innerEmbeddedFields [i], embeddingPath, bean, beanName,
                    innerEmbeddedFields [i].getFieldName (), data, innerFields
                );
                // The inner descriptor is looked up by its field name in innerFields. The nested
                // columns are then appended after this level's own leaf columns.
                columns.addAll ((innerFields.get (innerEmbeddedFields [i].getFieldName ())).getColumns ());
            }
            // remove takes an int here, so it removes by position, which undoes exactly the add
            // above.
            embeddingPath.remove (index);
        }
        
        // The combined column list lets the top descriptor cover every nested leaf column.
        EmbeddedFieldDescriptor fieldDescr = 
            new CommonEmbeddedPrimaryKeyFieldDescriptor (
                fieldName, beanName,
                embeddedPKField.getTypeName (), columns,
                null, innerFields,
                singleFields, relationFields
            );
        // The descriptor is stored under fieldName, which is the caller's name for this embedded
        // field.
        fieldDescrs.put (fieldName, fieldDescr);
        
        // The exit trace follows the store, so fieldDescrs holds the descriptor when the trace is
        // written.
        DevTrace.exiting (trace, collectEmbeddedPKField);
    }
    
    
    
    /**
     * Builds the descriptor of a non-key embedded field and stores it under fieldName in
     * fieldDescrs, recursing into nested embedded fields. isLoadedLazily carries the combined
     * laziness of all enclosing fields. Leaf columns may lie in the primary table or in a
     * registered secondary table, and go into the bean's eager or lazy list as well as this
     * field's column list.
     */
    private void collectEmbeddedFields (
        EmbeddedPersistentField embeddedField, List<String> embeddingPath, PersistentClass bean, String beanName, String fieldName, boolean isLoadedLazily,
        AccumulatedData data, Map<String,EmbeddedFieldDescriptor> fieldDescrs
    )
        throws SQLMappingException
    {
        if (trace.isPath()) { 
            Object[] inputValues = { embeddedField, embeddingPath, bean, beanName, fieldName, isLoadedLazily, data, fieldDescrs };
            DevTrace.entering (trace, collectEmbeddedFields, collectEmbeddedFieldsParms, inputValues); 
        }
        
        // A null field fails naming only the bean, as there is no field name to report.
        if (embeddedField == null) {
            DevTrace.exitingWithException (trace, collectEmbeddedFields);
            throw new SQLMappingException (
                "Null value within embedded persistent field list (of bean " + beanName + ").",
                "The list of embedded persistent fields returned for bean " + beanName + " contains a null value"+
                ". This is an error within the OR mapping model.", 
                "CSM265"
            );
        }
        // Embedded keys must go through collectEmbeddedPKField. Reaching this method with one is
        // treated as a mapper error, not a model error.
        if (embeddedField.isPK ()) {
            DevTrace.exitingWithException (trace, collectEmbeddedFields);
            throw new SQLMappingException (
                "Embedded persistent field tagged primary key.",
                "Method " + collectEmbeddedFields + "() has been call for embedded persistent field " + embeddedField.getFieldName () + " of bean " + beanName + " "+
                "though it has been tagged primary key. " +
                "This is an internal error within the SQL mapper.", 
                "CSM327"
            );
        }
        
        // As with embedded keys, relationFields is never filled.
        Map<String,SinglePersistentFieldDescriptor> singleFields = new HashMap<String,SinglePersistentFieldDescriptor> ();
        Map<String,RelationFieldDescriptor> relationFields = new HashMap<String,RelationFieldDescriptor> ();
        Map<String,EmbeddedFieldDescriptor> innerFields = new HashMap<String,EmbeddedFieldDescriptor> ();
        List<ColumnDescriptor> columns = new ArrayList<ColumnDescriptor> ();
        // The path is copied before the leaf loop, even when there are no single fields.
        String[] embeddingPathArray = new String [embeddingPath.size()];
        embeddingPathArray = embeddingPath.toArray (embeddingPathArray);
        // Leaves are processed in array order, and nested fields afterwards.
        SinglePersistentField[] sPF = embeddedField.getSingleFields ();
        if (sPF != null) {
            for (int i = 0; i < sPF.length; i++) {
                if (sPF [i] == null) {
                    DevTrace.exitingWithException (trace, collectEmbeddedFields);
                    throw new SQLMappingException (
                        "Null value within single persistent field list (of embedded field " + embeddedField.getFieldName () + ").",
                        "The list of single persistent fields returned for embedded field " + embeddedField.getFieldName () + " of bean " + beanName + " contains a null value "+
                        "at position " + i + ". This is an error within the OR mapping model.", 
                        "CSM267"
                    );
                }
                // A key flag on any leaf is rejected, since non-key embedded fields must hold only
                // non-key leaves.
                if (sPF [i].isPK ()) {
                    DevTrace.exitingWithException (trace, collectEmbeddedFields);
                    throw new SQLMappingException (
                        "Single persistent field of embedded non primary key field tagged primary key.",
                        "Single persistent field " + sPF [i].getFieldName() + " of embedded non primary key field " + 
                        embeddedField.getFieldName () + " of bean " + beanName + " has been tagged primary key. " +
                        "This is an error within the OR mapping model.", 
                        "CSM321"
                    );
                }
                // Unlike embedded key leaves, these columns may lie in a secondary table.
                Column col = sPF [i].getColumn ();
                QualifiedName tableName = getQualifiedName (col.getTable ());
                CommonSecondaryTableDescriptor secondaryTableDescr = null;
                QualifiedName table;
                // The table check uses the full qualified name, schema included.
                if (tableName.equals (data.ptQualifiedName)) {
                    table = data.ptQualifiedName;
                }
                else {
                    // The table must be one of the secondary tables registered for this build.
                    secondaryTableDescr = (CommonSecondaryTableDescriptor) data.secondaryTableDescrs.get (tableName);
                    if (secondaryTableDescr == null) {
                        DevTrace.exitingWithException (trace, collectEmbeddedFields);
                        throw new SQLMappingException (
                            "Cannot find referenced table " + tableName.display() + " within given list of tables.", 
                            "Table " + tableName.display() + " was referenced by a bean column, but is not described within the OR mapping model. " +
                            "This is an error within the OR mapping model.", 
                            "CSM281"
                        );
                    }
                    secondaryTableDescr.setPopulated ();
                    // A secondary table turns eager only if neither the leaf nor any enclosing
                    // embedded field is lazy.
                    if (
                        !sPF [i].isLoadedLazily() &&
                        !isLoadedLazily
                    )
                        secondaryTableDescr.setEager();
                    table = tableName;
                }
                // The column is attributed to bean, which the callers pass as the visited class.
                CommonColumnDescriptor colDescr = 
                    new CommonColumnDescriptor (
                        table, bean, beanName,
                        embeddedField, fieldName,
                        col, col.getColumnName(), col.getJdbcType(), col.isInsertable(), col.isUpdatable(),
                        sPF [i].isVersionField(), 
                        true, sPF[i], embeddedField.getTypeName (), sPF[i].getFieldName (), embeddingPathArray
                    );
                // Laziness is inherited downward. Any lazy enclosing field makes all nested leaf
                // columns lazy.
                if (
                    isLoadedLazily ||
                    sPF [i].isLoadedLazily() 
                )
                    data.lazyColumns.add (colDescr);
                else 
                    data.eagerColumns.add (colDescr);
                // columns receives every leaf, lazy or eager, in array order.
                columns.add (colDescr);
                // Field descriptors record the secondary table, or null for a primary-table
                // column.
                CommonSinglePersistentFieldDescriptor singleFieldDescr;
                if (sPF [i].isEnum()) {
                    EnumField enumField = (EnumField) sPF [i];
                    singleFieldDescr = 
                        new CommonSinglePersistentFieldDescriptor (
                            enumField.getFieldName(), beanName, colDescr, secondaryTableDescr, enumField.getEnumType()
                        );
                }
                else {
                    singleFieldDescr = 
                        new CommonSinglePersistentFieldDescriptor (
                            sPF [i].getFieldName(), beanName, colDescr, secondaryTableDescr
                        );
                }
                // Leaf descriptors are keyed by the leaf's own name inside this embedded field's
                // map.
                singleFields.put (sPF [i].getFieldName (), singleFieldDescr);
            }
        }
        // Nested embedded fields are processed after this level's leaves.
        EmbeddedPersistentField[] innerEmbeddedFields = embeddedField.getEmbeddedFields ();
        if (
            innerEmbeddedFields != null && 
            innerEmbeddedFields.length > 0
        ) {
            // The remembered size lets the path be restored after the loop.
            int i, index = embeddingPath.size ();
            embeddingPath.add (embeddedField.getFieldName ());
            for (i = 0; i < innerEmbeddedFields.length; i++) {
                // For example, with this level eager and a lazy child, the child and every field
                // below it are called with true.
                collectEmbeddedFields (
                    innerEmbeddedFields [i], embeddingPath, bean, beanName,
                    innerEmbeddedFields [i].getFieldName (), isLoadedLazily || innerEmbeddedFields [i].isLoadedLazily (), data, innerFields
                );
                // The child's descriptor is read back from innerFields by its field name, right
                // after the call stored it.
                columns.addAll ((innerFields.get (innerEmbeddedFields [i].getFieldName ())).getColumns ());
            }
            // remove takes an int here, so it removes the entry added above by position.
            embeddingPath.remove (index);
        }
        
        // The combined column list covers this level's leaves followed by every nested leaf.
        EmbeddedFieldDescriptor fieldDescr = 
            new CommonEmbeddedFieldDescriptor (
                fieldName, beanName,
                embeddedField.getTypeName (), columns,
                null, innerFields,
                singleFields, relationFields
            );
        // The descriptor is stored under fieldName in the map passed in, which is innerFields for
        // nested calls.
        fieldDescrs.put (fieldName, fieldDescr);
        
        DevTrace.exiting (trace, collectEmbeddedFields);
    }
    
    
    
    /**
     * Flattens an embedded key into its leaf fields without building descriptors: leaves are
     * appended to embeddedPKFields and the current path snapshot to embeddingPaths, depth-first.
     * For example, key k with leaf a and nested field n with leaf b gives leaves [a, b] and paths
     * [[], [k]]. beanName is used only in error messages.
     */
    private void collectEmbeddedPKFieldsAsSuch (
        EmbeddedPersistentField embeddedPKField, List<String> embeddingPath, String beanName, String fieldName, 
        List<SinglePersistentField> embeddedPKFields, List<String[]> embeddingPaths
    ) throws SQLMappingException {
        if (trace.isPath()) { 
            Object[] inputValues = { embeddedPKField, embeddingPath, beanName, fieldName, embeddedPKFields, embeddingPaths };
            DevTrace.entering (trace, collectEmbeddedPKFieldsAsSuch, collectEmbeddedPKFieldsAsSuchParms, inputValues); 
        }
        
        // Unlike the other checks, this one throws without an exit trace.
        if (embeddedPKField == null) 
            throw new SQLMappingException (
                "Null value for embedded primary key field (of bean " + beanName + ").",
                "A null value was returned as  embedded primary key field returned for bean " + beanName + ". " +
                "This is an error within the OR mapping model.", 
                "CSM381"
            );
        // As in collectEmbeddedPKField, the key flag is required on the embedded field and on each
        // of its leaves.
        if (!embeddedPKField.isPK ()) {
            DevTrace.exitingWithException (trace, collectEmbeddedPKFieldsAsSuch);
            throw new SQLMappingException (
                "Embedded primary key field not tagged primary key.",
                "Field " + embeddedPKField.getFieldName () + " was returned as embedded primary key field of bean " + beanName + ", " +
                "but has not been tagged primary key. " +
                "This is an error within the OR mapping model.", 
                "CSM383"
            );
        }
        
        // A level without single fields adds no entries but may still recurse.
        SinglePersistentField[] sPF = embeddedPKField.getSingleFields ();
        if (sPF != null) {
            String[] embeddingPathArray = new String [embeddingPath.size()];
            embeddingPathArray = embeddingPath.toArray (embeddingPathArray);
            for (int i = 0; i < sPF.length; i++) {
                if (sPF [i] == null) {
                    DevTrace.exitingWithException (trace, collectEmbeddedPKFieldsAsSuch);
                    throw new SQLMappingException (
                        "Null value within single persistent field list (of embedded primary key field " + embeddedPKField.getFieldName () + ").",
                        "The list of single persistent fields returned for embedded primary key field " + embeddedPKField.getFieldName () + " of bean " + beanName + " contains a null value "+
                        "at position " + i + ". This is an error within the OR mapping model.", 
                        "CSM385"
                    );
                }
                if (!sPF [i].isPK ()) {
                    DevTrace.exitingWithException (trace, collectEmbeddedPKFieldsAsSuch);
                    throw new SQLMappingException (
                        "Single persistent field of embedded primary key field not tagged primary key.",
                        "Single persistent field " + sPF [i].getFieldName () + " of embedded primary key field " + embeddedPKField.getFieldName () + " of bean " + beanName + " " +
                        "has not been tagged primary key. " +
                        "This is an error within the OR mapping model.", 
                        "CSM387"
                    );
                }
                // The leaf field is added as is. No column or table check is made here.
                embeddedPKFields.add (sPF [i]);
                // The lists stay index-aligned: leaf j pairs with path j. Leaves at the same level
                // share the same path array instance.
                embeddingPaths.add (embeddingPathArray);
            }
        }
        
        // Nested fields are visited after this level's leaves, which keeps the depth-first order.
        EmbeddedPersistentField[] innerEmbeddedFields = embeddedPKField.getEmbeddedFields ();
        if (
            innerEmbeddedFields != null && 
            innerEmbeddedFields.length > 0
        ) {
            // The remembered size lets the path be restored after recursing.
            int i, index = embeddingPath.size ();
            embeddingPath.add (embeddedPKField.getFieldName ());
            for (i = 0; i < innerEmbeddedFields.length; i++) 
                collectEmbeddedPKFieldsAsSuch (innerEmbeddedFields [i], embeddingPath, beanName, innerEmbeddedFields [i].getFieldName (), embeddedPKFields, embeddingPaths);
            // remove takes an int here, so it removes by position, returning the path to the
            // caller's state.
            embeddingPath.remove (index);
        }
        
        DevTrace.exiting (trace, collectEmbeddedPKFieldsAsSuch);
    }
    
    
    /**
     * For each secondary table in data, maps every key column collected so far to a copy pointing
     * at the table's join column, then registers the descriptor under the table's qualified name.
     * data.secondaryTableDescrs must already hold a map, which every builder assigns before
     * calling this.
     */
    private void buildSecondaryTableDescriptors (AccumulatedData data)
        throws SQLMappingException
    {
        if (trace.isPath()) { 
            Object[] inputValues = { data };
            DevTrace.entering (trace, buildSecondaryTableDescriptors, buildSecondaryTableDescriptorsParms, inputValues); 
        }
        
        // A null array returns early. An empty array simply runs no loop.
        if (data.secondaryTables == null) {
            DevTrace.exiting (trace, buildSecondaryTableDescriptors);
            return;
        }
        
        // Tables are handled in the model's order. A later table with the same qualified name
        // replaces the earlier descriptor.
        for (int i = 0; i < data.secondaryTables.length; i++) {
            // The qualified name includes the secondary table's schema, and field columns are
            // later matched against it.
            QualifiedName tableName = getQualifiedName (data.secondaryTables [i]);
            // The join columns are read without a null check, so every secondary table must carry
            // them.
            JoinColumns joinColumns = data.secondaryTables [i].getJoinColumns();
            // A new map per table. With no key columns collected, it stays empty.
            Hashtable<ColumnDescriptor,ColumnDescriptor> columnMap = new Hashtable<ColumnDescriptor,ColumnDescriptor>(); 
            for (int j = 0; j < data.pkColumns.size (); j++) {
                ColumnDescriptor pkColDescr = data.pkColumns.get (j);
                // Each primary key column must have a join column in the secondary table. The copy
                // keeps all field metadata and only swaps the table and the column.
                Column fkColumn = joinColumns.getPKColumn (pkColDescr.getAssociatedColumn ());
                CommonColumnDescriptor fkColDescr = 
                    new CommonColumnDescriptor (
                        tableName, pkColDescr.getAssociatedBean (), pkColDescr.getDeclaringBean (),
                        pkColDescr.getAssociatedField (), pkColDescr.getFieldName (),
                        fkColumn, fkColumn.getColumnName (), fkColumn.getJdbcType (), 
                        pkColDescr.isInsertable (), pkColDescr.isUpdatable (), 
                        pkColDescr.isVersion (), 
                        pkColDescr.isEmbedded (), pkColDescr.getAssociatedEmbeddedField (),
                        pkColDescr.getEmbeddedClassName (), pkColDescr.getEmbeddedFieldName (), pkColDescr.getEmbeddingPath (),
                        pkColDescr.isRelation (), 
                        pkColDescr.getAssociatedRelatedBean (), pkColDescr.getRelatedBeanName (), 
                        pkColDescr.getAssociatedRelatedField (), pkColDescr.getRelatedFieldName ()
                    );
                // The map is keyed by the primary table's pk column descriptor. That allows a join
                // from each key column to its counterpart in the secondary table.
                columnMap.put (pkColDescr, fkColDescr);
            }
            // The descriptor starts unfrozen, so later passes can still mark it populated or eager
            // before the builder freezes it.
            CommonSecondaryTableDescriptor secondaryTableDescr = new CommonSecondaryTableDescriptor (tableName, columnMap);
            // The map key is the qualified name used by every later lookup for this table.
            data.secondaryTableDescrs.put (tableName, secondaryTableDescr);
            if (log.isDebug()) log.debug ("buildSecondaryTableDescriptors", "built secondary table descr " + secondaryTableDescr.toString ());
        }
        
        DevTrace.exiting (trace, buildSecondaryTableDescriptors);
    }
    
    
    /**
     * Both null counts as equal, and exactly one null as different, before any attribute is read.
     */
    private boolean areColumnsEqual (Column col1, Column col2) {
        if (col1 == null && col2 == null) return true;
        if ((col1 != null) ^ (col2 != null)) return false;
        // Columns are equal by name, JDBC type and table name. The schema and any other attribute
        // are ignored.
        return col1.getColumnName ().equals (col2.getColumnName ())
            && (col1.getJdbcType () == col2.getJdbcType ())
            && col1.getTable ().getTableName ().equals (col2.getTable ().getTableName ());
    }
    
    
    /**
     * Generators match when both are null, or when both exist with the same name and runtime
     * class. A table generator and a sequence generator of the same name therefore differ. A null
     * name on gen1 throws NullPointerException.
     */
    private boolean areGeneratorsEqual (Generator gen1, Generator gen2) {
        if (gen1 == null && gen2 == null) return true;
        if ((gen1 != null) ^ (gen2 != null)) return false;
        else return gen1.getName ().equals (gen2.getName ())
            && gen1.getClass().getName().equals (gen2.getClass ().getName());
    }
    
    
    /**
     * Builds a table generator that does not depend on the mapping model. The pk column is
     * insertable only, and the value column is insertable and updatable.
     */
    public static GeneratorObject getGenerator (
        String schemaName, String tableName, 
        String primaryKeyColumn, int primaryKeyColumnType, 
        String valueColumn, int valueColumnType,
        String abstractBeanName
    ) throws SQLMappingException {
        // The schema is used as given and may be null, as with any QualifiedName built here.
        QualifiedName table = new QualifiedName (schemaName, tableName);
        // The column name is passed twice, filling both name slots of this shorter constructor,
        // which takes no model objects.
        CommonColumnDescriptor pkCol = new CommonColumnDescriptor (table, abstractBeanName, primaryKeyColumn, primaryKeyColumn, primaryKeyColumnType, true, false, false);
        CommonColumnDescriptor valueCol = new CommonColumnDescriptor (table, abstractBeanName, valueColumn, valueColumn, valueColumnType, true, true, false);
        CommonTableGeneratorDescriptor tableGeneratorDescr = new CommonTableGeneratorDescriptor (table, pkCol, valueCol);
        // The result wraps the descriptor directly, unlike the instance getGenerator, which passes
        // only a type.
        return new ModelIndependentGeneratorObject (tableGeneratorDescr, abstractBeanName);
    }
    

    /**
     * Checks that a name has only letters, digits and underscores, starts with a letter or
     * underscore, and is at most 30 characters long. A null name throws NullPointerException.
     */
    public static boolean isOpenSQLTableReference (String tableName) {
        final String allowedCharacters = "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789_";
        final String allowedAtFirstPosition = "ABCDEFGHIJKLMNOPQRSTUVWXYZ_";
        final int MAX_NAME_LENGTH = 30;
        
        char ch;
        // The check runs on the upper-cased name, so lower-case letters pass. ENGLISH keeps the
        // result independent of the default locale.
        String upperCaseTableName = tableName.toUpperCase (Locale.ENGLISH);
        // The loop reads the upper-cased string but is bounded by the length of the name as given.
        for (int i = 0; i < tableName.length(); i++) {
            ch = upperCaseTableName.charAt (i);
            if (allowedCharacters.indexOf (ch) == -1) 
                return false;
        }
        // An empty name throws StringIndexOutOfBoundsException here, because the first character
        // is read without a length check.
        ch = upperCaseTableName.charAt (0);
        if (allowedAtFirstPosition.indexOf (ch) == -1) 
            return false;
        // The length limit is checked last. For example, "a_1" passes, "1A" fails on its first
        // character, and a 31-character name fails here.
        if (tableName.length() > MAX_NAME_LENGTH) 
            return false;
        // The name passed all three checks.
        return true;
    }
    
    
    public static boolean isOpenSQLColumnReference (String columnName) {
        // Column names follow exactly the same rules as table names.
        return isOpenSQLTableReference (columnName);
    }
        
    
    /**
     * A null table throws NullPointerException. All callers pass tables taken from the model.
     */
    private static QualifiedName getQualifiedName (Table table)
        throws SQLMappingException {
        // The schema may be whatever the model returns, including null. No check is made here.
        return new QualifiedName (table.getSchema(), table.getTableName());
    }


    /**
     * These codes are compared with SideOfRelationship.getMultiplicity() in isSingleValued and
     * isMultipleValued.
     */
    public static final int ONE_TO_ONE = 1;
    public static final int ONE_TO_MANY = 2;
    public static final int MANY_TO_ONE = 3;
    public static final int MANY_TO_MANY = 4;
    
    /**
     * The mapping model read in the constructor. isBean and getBean look up classes here.
     */
    private final PersistenceUnit orMapping;
    /**
     * The enhanced unit is used only to look up and store built bean descriptors, through getBean
     * and addBean.
     */
    private final EnhancedPersistenceUnit enhancedModel;

    
    /**
     * helper table facade map
     */
    private Hashtable<SideOfRelationshipToMultiple, HelperTableFacade> helperTableMap = new Hashtable<SideOfRelationshipToMultiple, HelperTableFacade>();

    /**
     * trace and log are shared by all instances of this class.
     */
    private static final Trace trace = PersistenceProviderImpl.createTrace(ORPersistenceModelMappingManager.class);
    private static final Logger log = PersistenceProviderImpl.createLog(ORPersistenceModelMappingManager.class);
    
    /**
     * The constants below are the method names and parameter name lists passed to DevTrace. Each
     * parameter array matches, in order and count, the inputValues array its method builds.
     */
    private static final String checkOwningSide = "checkOwningSide";
    private static final String[] checkOwningSideParms = { "relation", "errorLable" }; 
    private static final String createHelperTable = "createHelperTable";
    private static final String[] createHelperTableParms = { "toMultipleRelation" };
    private static final String[] getInverseFieldParms = { "relation" };
    private static final String getBean = "getBean";
    private static final String[] getBeanParms = { "beanName", "polymorph", "completeFields" };
    private static final String getBasicBean = "getBasicBean";
    private static final String[] getBasicBeanParms = { "persistentClass", "polymorph" };
    private static final String getBeanClosure = "getBeanClosure";
    private static final String[] getBeanClosureParms = { "persistentClass" };
    private static final String getBeanByBean = "getBeanByBean";
    private static final String[] getBeanByBeanParms = { "persistentClass", "additiveMode" };
    private static final String processSingleFields = "processSingleFields";
    private static final String[] processSingleFieldsParms = { "sPF", "data" };
    private static final String processRelations = "processRelations";
    private static final String[] processRelationsParms = { 
        "relation", "data", "fieldDescrs", "isEmbedded",
        "myField", "myEmbeddedClass", "myFieldName", "myEmbeddingPath"
    };
    private static final String collectEmbeddedPKField = "collectEmbeddedPKField";
    private static final String[] collectEmbeddedPKFieldParms = { "embeddedPKField", "embeddingPath", "bean", "beanName", "fieldName", "fieldDescrs" };
    private static final String collectEmbeddedFields = "collectEmbeddedFields";
    private static final String[] collectEmbeddedFieldsParms = { "embeddedField", "embeddingPath", "bean", "beanName", "fieldName", "isLoadedLazily", "data", "fieldDescrs" };
    private static final String collectEmbeddedPKFieldsAsSuch = "collectEmbeddedPKFieldsAsSuch";
    private static final String[] collectEmbeddedPKFieldsAsSuchParms = { "embeddedPKField", "embeddingPath", "beanName", "fieldName", "embeddedPKFields", "embeddingPaths" };
    private static final String buildSecondaryTableDescriptors = "buildSecondaryTableDescriptors";
    private static final String[] buildSecondaryTableDescriptorsParms = { "data" };
    /**
     * getHelperTable is paired with the shared single-name parameter list declared below.
     */
    private static final String getHelperTable = "getHelperTable";
    /**
     * This reuses the parameter names of an inverse-field lookup, since both take a single
     * relation argument.
     */
    private static final String[] getHelperTableParms = getInverseFieldParms;
    /**
     * The method name is shared by the instance getGenerator only. The static overload writes no
     * trace.
     */
    private static final String getGenerator = "getGenerator";
    private static final String[] getGeneratorParms = { "abstractBeanName", "fieldName" };
    

    /**
     * stack of persistent classes used to walk an inheritance hierarchy.
     */
    private class QueueOfPersistentClasses {
        
        /**
         * count always equals the list size. Both push methods and pop keep the two in step.
         */
        private int count = 0;
        
        /**
         * The backing list is replaced only by the constructors.
         */
        private List<PersistentClass> queue = null;
        
        /**
         * Every stack created by the builders in this class comes from this constructor.
         */
        QueueOfPersistentClasses () {
            queue = new ArrayList<PersistentClass>();
        }
        
        QueueOfPersistentClasses (int size) {
            queue = new ArrayList<PersistentClass>(size);
        }
        
        /**
         * An empty stack returns null instead of throwing.
         */
        synchronized PersistentClass pop () {
            // An empty stack returns null. The builders stop their loops through length first and
            // never reach this case.
            if (count == 0)
                return null;
            // count always equals the list size, so this removes the last element.
            return queue.remove (--count);
        }
        
        synchronized void push (PersistentClass persistentClass) {
            if (persistentClass != null) {
                // A null class is ignored, and the count stays unchanged.
                queue.add (count, persistentClass);
                // Because count equals the size, adding at index count appends at the end.
                ++count;
            }
        }
        
        /**
         * Each subclass array from the model is pushed in one call.
         */
        synchronized void push (PersistentClass[] persistentClasses) {
            // A null array throws. Null entries in the array are skipped.
            for (int i = 0; i < persistentClasses.length; i++) {
                if (persistentClasses [i] != null) {
                    // Entries are appended in array order, so the last non-null entry is popped
                    // first.
                    queue.add (persistentClasses [i]);
                    ++count;
                }
            }
        }

        /**
         * The builders loop while this is greater than zero.
         */
        synchronized int length () {
            return count;
        }
        
    }
    
    
    /**
     * data collected while building a bean descriptor.
     */
    private class AccumulatedData {
    
        /**
         * class currently processed
         */
        PersistentClass currentClass = null;
        
        /**
         * class the bean descriptor is built for
         */
        PersistentClass persistentClass = null;
        
        /**
         * primary key fields of the bean; 
         */
        IdField[] pkFields = null;
        
        /**
         * embedded primary key field of the bean
         */
        EmbeddedPersistentField embeddedPKField = null;
        
        /**
         * primary table of the bean 
         */
        Table primaryTable = null;
        
        /**
         * qualified name of the primary table
         */
        QualifiedName ptQualifiedName = null;

        /**
         * secondary tables of this abstract bean
         */
        SecondaryTable[] secondaryTables = null;
        
        /**
         * primary key columns of the bean, both of single and of embedded primary key fields
         */
        List<ColumnDescriptor> pkColumns = new ArrayList<ColumnDescriptor>();
        
        /**
         * columns addressing lazy fields of the bean (simple and per-relationships)
         */
        List<ColumnDescriptor> lazyColumns = new ArrayList<ColumnDescriptor>();
        
        /**
         * columns addressing eager fields of the bean (simple and per-relationships)
         */
        List<ColumnDescriptor> eagerColumns = new ArrayList<ColumnDescriptor>();
        
        /**
         * map of field descriptors of current class
         */
        Map<String,FieldDescriptor> fieldDescrs = new HashMap<String,FieldDescriptor> ();

        /**
         * map of embedded field descriptors of current class
         */
        Map<String,EmbeddedFieldDescriptor> embFieldDescrs = new HashMap<String,EmbeddedFieldDescriptor> ();

        /**
         * map of secondary table descriptors by qualified table name
         */
        Map<QualifiedName,SecondaryTableDescriptor> secondaryTableDescrs = null;
        
        /**
         * Fields start at their declared values: lists and the two field maps empty, all other
         * fields null until a builder assigns them.
         */
        AccumulatedData () {}

        @Override
        public String toString () {
            // Renders every field in a fixed order, writing null for a missing field or element
            // and braces around collections.
            StringBuilder strBuf = new StringBuilder ("{ curr. class = ");
            if (currentClass == null)
                strBuf.append ("null");
            else 
                strBuf.append (currentClass.toString());
            strBuf.append (", pers. class = ");
            if (persistentClass == null) 
                strBuf.append ("null");
            else
                strBuf.append (persistentClass.toString());
            strBuf.append (", pkFields = ");
            // A null key field array prints nothing after its label, while most other missing
            // fields print null.
            if (pkFields != null) {
                strBuf.append ("{ ");
                for (int i = 0; i < pkFields.length; i++) {
                    if (i > 0) strBuf.append (", ");
                    if (pkFields [i] == null)
                        strBuf.append ("null");
                    else
                        strBuf.append (pkFields [i].toString());
                }
                strBuf.append (" }");
            }
            strBuf.append (", emb. pk field = ");
            if (embeddedPKField == null) 
                strBuf.append ("null");
            else
                strBuf.append (embeddedPKField.toString());
            strBuf.append (", prim. table = ");
            if (primaryTable == null) 
                strBuf.append ("null");
            else
                strBuf.append (primaryTable.toString());
            strBuf.append (", pt qual. name = ");
            if (ptQualifiedName == null) 
                strBuf.append ("null");
            else
                strBuf.append (ptQualifiedName.toString());
            strBuf.append (", sec. tables = ");
            // Secondary tables print element by element, with null for a missing entry.
            if (secondaryTables == null) {
                strBuf.append ("null");
            } else {
                strBuf.append ("{ ");
                for (int i = 0; i < secondaryTables.length; i++) {
                    if (i > 0) strBuf.append (", ");
                    if (secondaryTables [i] == null)
                        strBuf.append ("null");
                    else
                        strBuf.append (secondaryTables [i].toString());
                }
                strBuf.append (" }");
            }
            strBuf.append (", pk cols = ");
            if (pkColumns == null) {
                strBuf.append ("null");
            } else {
                strBuf.append ("{ ");
                for (int i = 0; i < pkColumns.size (); i++) {
                    if (i > 0) strBuf.append (", ");
                    if (pkColumns.get (i) == null)
                        strBuf.append ("null");
                    else 
                        strBuf.append (pkColumns.get (i).toString ());
                }
                strBuf.append (" }");
            }
            strBuf.append (", lazy cols = ");
            if (lazyColumns == null) {
                strBuf.append ("null");
            } else {
                strBuf.append ("{ ");
                for (int i = 0; i < lazyColumns.size (); i++) {
                    if (i > 0) strBuf.append (", ");
                    if (lazyColumns.get (i) == null)
                        strBuf.append ("null");
                    else 
                        strBuf.append (lazyColumns.get (i).toString ());
                }
                strBuf.append (" }");
            }
            strBuf.append (", eager cols = ");
            if (eagerColumns == null) {
                strBuf.append ("null");
            } else {
                strBuf.append ("{ ");
                for (int i = 0; i < eagerColumns.size (); i++) {
                    if (i > 0) strBuf.append (", ");
                    if (eagerColumns.get (i) == null)
                        strBuf.append ("null");
                    else 
                        strBuf.append (eagerColumns.get (i).toString ());
                }
                strBuf.append (" }");
            }
            strBuf.append (", field descrs = ");
            if (fieldDescrs == null) {
                strBuf.append ("null");
            } else {
                strBuf.append ("{ ");
                // Entries print in the map's iteration order, which for HashMap is not defined.
                Set<Map.Entry<String,FieldDescriptor>> entries = fieldDescrs.entrySet ();
                if (entries != null) {
                    Iterator<Map.Entry<String,FieldDescriptor>> iterator = entries.iterator ();
                    boolean firstElement = true;
                    while (iterator.hasNext ()) {
                        if (firstElement) 
                            firstElement = false;
                        else
                            strBuf.append (", ");
                        Map.Entry<String,FieldDescriptor> entry = iterator.next ();
                        strBuf.append ("{ ");
                        strBuf.append (entry.getKey ().toString ());
                        strBuf.append (", ");
                        // The builders only store descriptors they have just constructed, so the
                        // values here are not null.
                        strBuf.append (entry.getValue ().toString ());
                        strBuf.append (" }");
                    }
                }
                strBuf.append (" } ");
            }
            strBuf.append (", sec table descrs = ");
            if (secondaryTableDescrs == null) {
                strBuf.append ("null");
            } else {
                strBuf.append ("{ ");
                // Entries print in Hashtable iteration order, which is also not defined.
                Set<Map.Entry<QualifiedName,SecondaryTableDescriptor>> entries = secondaryTableDescrs.entrySet ();
                if (entries != null) {
                    Iterator<Map.Entry<QualifiedName,SecondaryTableDescriptor>> iterator = entries.iterator ();
                    boolean firstElement = true;
                    while (iterator.hasNext ()) {
                        if (firstElement) 
                            firstElement = false;
                        else
                            strBuf.append (", ");
                        Map.Entry<QualifiedName,SecondaryTableDescriptor> entry = iterator.next ();
                        strBuf.append ("{ ");
                        strBuf.append (entry.getKey ().toString ());
                        strBuf.append (", ");
                        strBuf.append (entry.getValue ().toString ());
                        strBuf.append (" }");
                    }
                }
                strBuf.append (" } ");
            }
            strBuf.append (" }");
            // The text is rebuilt on every call. Nothing is cached between calls.
            return strBuf.toString();
        }
    
    }

}
