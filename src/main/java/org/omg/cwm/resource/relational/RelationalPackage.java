package org.omg.cwm.resource.relational;

/**
 * Package proxy of the Relational package: the class proxies of catalogs, schemas, tables,
 * columns, SQL types, keys and triggers, their associations and the packages it depends on.
 */
public interface RelationalPackage
    extends javax.jmi.reflect.RefPackage
{
    public org.omg.cwm.objectmodel.core.CorePackage getCore()
        throws javax.jmi.reflect.JmiException;

    public org.omg.cwm.foundation.datatypes.DataTypesPackage getDataTypes()
        throws javax.jmi.reflect.JmiException;

    public org.omg.cwm.objectmodel.behavioral.BehavioralPackage getBehavioral()
        throws javax.jmi.reflect.JmiException;

    public org.omg.cwm.objectmodel.instance.InstancePackage getInstance()
        throws javax.jmi.reflect.JmiException;

    public org.omg.cwm.foundation.keysindexes.KeysIndexesPackage getKeysIndexes()
        throws javax.jmi.reflect.JmiException;

    public org.omg.cwm.resource.relational.enumerations.EnumerationsPackage getEnumerations()
        throws javax.jmi.reflect.JmiException;

    public CatalogClass getCatalog()
        throws javax.jmi.reflect.JmiException;

    public SchemaClass getSchema()
        throws javax.jmi.reflect.JmiException;

    public ColumnSetClass getColumnSet()
        throws javax.jmi.reflect.JmiException;

    public NamedColumnSetClass getNamedColumnSet()
        throws javax.jmi.reflect.JmiException;

    public TableClass getTable()
        throws javax.jmi.reflect.JmiException;

    public ViewClass getView()
        throws javax.jmi.reflect.JmiException;

    public QueryColumnSetClass getQueryColumnSet()
        throws javax.jmi.reflect.JmiException;

    public SqldataTypeClass getSqldataType()
        throws javax.jmi.reflect.JmiException;

    public SqldistinctTypeClass getSqldistinctType()
        throws javax.jmi.reflect.JmiException;

    public SqlsimpleTypeClass getSqlsimpleType()
        throws javax.jmi.reflect.JmiException;

    public SqlstructuredTypeClass getSqlstructuredType()
        throws javax.jmi.reflect.JmiException;

    public ColumnClass getColumn()
        throws javax.jmi.reflect.JmiException;

    public ProcedureClass getProcedure()
        throws javax.jmi.reflect.JmiException;

    public TriggerClass getTrigger()
        throws javax.jmi.reflect.JmiException;

    public SqlindexClass getSqlindex()
        throws javax.jmi.reflect.JmiException;

    public UniqueConstraintClass getUniqueConstraint()
        throws javax.jmi.reflect.JmiException;

    public ForeignKeyClass getForeignKey()
        throws javax.jmi.reflect.JmiException;

    public SqlindexColumnClass getSqlindexColumn()
        throws javax.jmi.reflect.JmiException;

    public PrimaryKeyClass getPrimaryKey()
        throws javax.jmi.reflect.JmiException;

    public RowClass getRow()
        throws javax.jmi.reflect.JmiException;

    public ColumnValueClass getColumnValue()
        throws javax.jmi.reflect.JmiException;

    public CheckConstraintClass getCheckConstraint()
        throws javax.jmi.reflect.JmiException;

    public RowSetClass getRowSet()
        throws javax.jmi.reflect.JmiException;

    public SqlparameterClass getSqlparameter()
        throws javax.jmi.reflect.JmiException;

    public TriggerUsingColumnSet getTriggerUsingColumnSet()
        throws javax.jmi.reflect.JmiException;

    public TableOwningTrigger getTableOwningTrigger()
        throws javax.jmi.reflect.JmiException;

    public ColumnSetOfStructuredType getColumnSetOfStructuredType()
        throws javax.jmi.reflect.JmiException;

    public ColumnRefStructuredType getColumnRefStructuredType()
        throws javax.jmi.reflect.JmiException;

    public ColumnOptionsColumnSet getColumnOptionsColumnSet()
        throws javax.jmi.reflect.JmiException;

    public DistinctTypeHasSimpleType getDistinctTypeHasSimpleType()
        throws javax.jmi.reflect.JmiException;

}
