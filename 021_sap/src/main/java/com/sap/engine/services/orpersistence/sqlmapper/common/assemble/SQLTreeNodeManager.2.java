package com.sap.engine.services.orpersistence.sqlmapper.common.assemble;

import com.sap.engine.services.orpersistence.log.Trace;
import com.sap.engine.services.orpersistence.provider.PersistenceProviderImpl;
import com.sap.engine.services.orpersistence.sqlmapper.common.CommonResultDescriptor;
import com.sap.engine.services.orpersistence.sqlmapper.common.data.BeanObject;
import com.sap.engine.services.orpersistence.sqlmapper.common.data.GeneratorObject;
import com.sap.engine.services.orpersistence.sqlmapper.common.data.HelperTableFacade;
import com.sap.engine.services.orpersistence.sqlmapper.common.data.ModelIndependentGeneratorObject;
import com.sap.engine.services.orpersistence.sqlmapper.general.DevTrace;
import com.sap.engine.services.orpersistence.sqlmapper.generate.SQLMappingException;
import com.sap.engine.services.orpersistence.sqlmapper.model.BeanRepresentation;
import com.sap.engine.services.orpersistence.sqlmapper.model.ColumnDescriptor;
import com.sap.engine.services.orpersistence.sqlmapper.model.FieldDescriptor;
import com.sap.engine.services.orpersistence.sqlmapper.model.QualifiedName;
import com.sap.engine.services.orpersistence.sqlmapper.model.SequenceGeneratorDescriptor;
import com.sap.engine.services.orpersistence.sqlmapper.model.SinglePrimaryKeyFieldDescriptor;
import com.sap.engine.services.orpersistence.sqlmapper.model.TableGeneratorDescriptor;
import com.sap.sql.tree.SetFunctionType;
import com.sap.sql.tree.ValueExpression;
import com.sap.sql.tree.impl.AliasedTableReferenceImpl;
import com.sap.sql.tree.impl.InternalTreeBuilder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SQLTreeNodeManager {

	private final static Trace trace = PersistenceProviderImpl.createTrace(SQLTreeNodeManager.class);
	
	private final static String addToSelectList = "addToSelectList";
	private final static String[] addToSelectListGeneratorParms = { "generator" };
	private final static String[] addToSelectListHelperTableParms = { "helperTable" };
	private final static String[] addToSelectListTypeAndBeanParms = { "functionType", "beanObject" };
	private final static String recognizeRepresentation = "recognizeRepresentation";

	// the load mode handler cares for generation scenario specific issues w.r.t. field selection, alias management and providing of bean representations
	private LoadModeHandler loadModeHandler = null;

	// the builder used to make internal query representation
	private InternalTreeBuilder treebuilder = null;

	// in case of constructor processing (i.e. retrieval of a dto bean), the constructor consists of constructorParms parameters
	// and has the name constructorName; it is bound to the constructorPosition's item in the generated select list
	private String constructorName = null;
	private int constructorPosition = 1;
	private int constructorParms = 0;

	// in case of constructor based selects, this flag indicates, if the constructor is based on a bean class
	private boolean constructorIsBean = false;

	// all sql statement objects belonging to the SQL statement currently generated; the first one is the main query
	private ArrayList<SQLStatementObject> sqlStatements = new ArrayList<SQLStatementObject>();
	
	/**
	 * Adds the value of the generator specified by parameter generator to the select list of the main query and
	 * registers the matching result descriptor.
	 * 
	 */
	public void addToSelectList(GeneratorObject generator) throws SQLMappingException {

		if (trace.isPath()) {
			Object[] inputValues = { generator };
			DevTrace.entering(trace, addToSelectList, addToSelectListGeneratorParms, inputValues);
		}
		
		// Items are always added to the first statement object, which is the main query.
		SQLStatementObject stmt = sqlStatements.get(0);

		// select items are only counted on the main query and if no constructor is set
		if (constructorName == null && stmt.getSubQueryLevel() == 0) {
			stmt.incrementSelectItems();
		}

		CommonResultDescriptor rd = null;

		// Type 2 selects the next sequence value; types 1 and 3 read the value column of a
		// generator table; any other type is rejected below.
		if (generator.getType()==2) 	{ 

			// generator type 2: the next value of the sequence of the bean's primary key field

			String beanType = generator.getAccessKey();
			BeanRepresentation[] beanReps = loadModeHandler.getBeanRepresentations(beanType);

			// Only beanReps[0] is read from here on, so the check is expected to reject any array
			// that cannot supply it.
			SQLAssemblyHelper.checkNumberOfBeanRepresentations(beanType, beanReps);

			Map<String,FieldDescriptor> fieldMap = beanReps[0].getFieldDescriptors();

			// The cast assumes the selected field is a single primary key field; a missing entry
			// leads to a NullPointerException on the next line.
			SinglePrimaryKeyFieldDescriptor fieldDescr = (SinglePrimaryKeyFieldDescriptor)fieldMap.get(generator.getSelectKey());
			// The cast assumes a generator of type 2 is backed by a sequence generator descriptor.
			SequenceGeneratorDescriptor sqDescr = (SequenceGeneratorDescriptor)fieldDescr.getGeneratorDescriptor();
			
			QualifiedName sequence = sqDescr.getSequenceName();
			
			stmt.getQueryNode().getSelectList().add(
					treebuilder.createSelectSublist()
								 .setValue(treebuilder.createNextValueExpression(sequence.getQualifier(), sequence.getName()).build())
								 .build());
			
			// JDBC type 4 is INTEGER
			rd = new CommonResultDescriptor( 1, 1, 4 );
			
		} else { // table generator: the value column of the generator table is selected

			TableGeneratorDescriptor tgDescr = null;
			
			switch (generator.getType()) {
				
				case 1:
					// generator type 1: the table generator of the bean's primary key field
					
					String beanType = generator.getAccessKey();
					BeanRepresentation[] beanReps = loadModeHandler.getBeanRepresentations(beanType);

					SQLAssemblyHelper.checkNumberOfBeanRepresentations(beanType, beanReps);
					Map<String,FieldDescriptor> fieldMap = beanReps[0].getFieldDescriptors();

					// retrieve generator descriptor for field and table
					SinglePrimaryKeyFieldDescriptor fieldDescr = (SinglePrimaryKeyFieldDescriptor)fieldMap.get(generator.getSelectKey());
					// The cast assumes a generator of type 1 is backed by a table generator
					// descriptor.
					tgDescr = (TableGeneratorDescriptor)fieldDescr.getGeneratorDescriptor();
					break;
					
				case 3:
					// generator type 3: retrieve the descriptor from model-independent generator object
					tgDescr = ((ModelIndependentGeneratorObject)generator).getDescriptor();
					break;
					
				default:
					DevTrace.exitingWithException(trace, addToSelectList);
					throw new SQLMappingException("Unexpected generator type" + generator.getType() + ".", 
												  "While processing a select list, the SQL mapper has encountered unexpected generator type " + generator.getType() + 
												  "." + " Supported generator types are : " + 1 + ", " +
												  3 + ", " + 2 + 
												  ". This is most likely to be a programming error within the SQL mapper.", "CSM239");
			}
			
			ColumnDescriptor colDescr = tgDescr.getValueColumn();
			stmt.getQueryNode().getSelectList().add(
					treebuilder.createSelectSublist()
								 .setValue(treebuilder.createAliasedColumnReference(colDescr.getColumnName()).build())
								 .build());

			// create result descriptor that is expected in the SQL query statement
			rd = new CommonResultDescriptor( 1, 1, colDescr.getJdbcType(), colDescr.getAssociatedBean(), colDescr.getAssociatedColumn() );
		}
		
		stmt.getResultDescriptorList().add(rd);
	
		DevTrace.exiting(trace, addToSelectList);
	}

	/**
	 * Adds the foreign key columns of both sides of the specified helper table to the select list of the main query.
	 * 
	 */
	public void addToSelectList(HelperTableFacade helperTable) throws SQLMappingException {

		if (trace.isPath()) {
			Object[] inputValues = { helperTable };
			DevTrace.entering(trace, addToSelectList, addToSelectListHelperTableParms, inputValues);
		}
		
		SQLStatementObject stmt = sqlStatements.get(0);

		// A constructor select binds items to constructor parameters, which the descriptors built
		// below do not carry, so a set constructor name is rejected.
		if (constructorName != null) {
			throw new SQLMappingException("If method addToSelectList(helperTable) is invoked, constructor name must not bet set.", 
										  "The SQL mapper has tried to build up a select list for a helper table representing a M:N " + 
										  "relation and has recognized that constructor name was set to " + constructorName + 
										  ". This is not supported and the most likely cause" +
										  " is an internal programming error within SQL mapper.", "CSM417" );
		}

		// Unlike the other overloads, this counts the item without checking for a constructor,
		// since a constructor name was already rejected above.
		if (stmt.getSubQueryLevel() == 0) {
			stmt.incrementSelectItems();
		}

		QueryNode queryNode = stmt.getQueryNode();

		// The helper table columns are rejected under a distinct projection.
		if (queryNode.isDistinct()) {
			throw new SQLMappingException("If method addToSelectList(helperTable) is invoked, distinct must not bet set.", 
										  "The SQL mapper has tried to build up a select list for a helper table representing a M:N " + 
										  "relation and has recognized that the distinct flag was set. This is not " + 
										  "supported and the most likely cause" +
										  " is an internal programming error within SQL mapper.", "CSM066" );
		}
		
		// add both foreign key columns to the select list
		int k = 0;
		// Index 0 and 1 are the two sides of the M:N helper table; each side contributes its
		// foreign key columns in turn.
		for (int i=0; i<2; i++) {
			List<ColumnDescriptor> helpColDesc = loadModeHandler.getHelperTableColumns(helperTable, i);
			String beanType = helperTable.getBean(i);
			BeanRepresentation[] beanReps = loadModeHandler.getBeanRepresentations(beanType);
			SQLAssemblyHelper.checkNumberOfBeanRepresentations(beanType, beanReps);

			List<ColumnDescriptor> pkColumnList = beanReps[0].getPKColumns();
			int j=0;
			for (j=0; j<helpColDesc.size(); j++) {
				
				ColumnDescriptor helpColDescr = (ColumnDescriptor)helpColDesc.get(j);
				queryNode.getSelectList().add(
						treebuilder.createSelectSublist()
									 .setValue(treebuilder.createAliasedColumnReference(helpColDescr.getColumnName()).build())
									 .build());
			
				if (stmt.getSubQueryLevel() == 0) {
					// create result descriptor
					ColumnDescriptor colDescr = (ColumnDescriptor)pkColumnList.get(j);
					// Result position is k+j+1, where k is the column count of the first side:
					// with two columns per side, the first side gets positions 1 and 2 and the
					// second side 3 and 4.
					CommonResultDescriptor rd = new CommonResultDescriptor( k+j+1, stmt.getSelectItems(), colDescr.getJdbcType(),
											 								true,
																			true,
											 								beanType,
											 								colDescr.getFieldName(), colDescr.isEmbedded(), colDescr.getEmbeddedClassName(), colDescr.getEmbeddedFieldName(),
											 								false,
											 								true,
											 								helperTable.getRelatedBean(i), helperTable.getRelatedField(i),
											 								helpColDescr.getAssociatedBean(), helpColDescr.getAssociatedField(), 
											 								helpColDescr.getAssociatedColumn(), helpColDescr.getAssociatedEmbeddedField(),
											 								colDescr.getAssociatedBean(), colDescr.getAssociatedField(), colDescr.getAssociatedEmbeddedField() );
					stmt.getResultDescriptorList().add(rd);
				}
			}
			// k carries the first side's column count into the second pass; after the second pass
			// it is not read again.
			k = j;
		}
		DevTrace.exiting(trace, addToSelectList);
	}
	
	/**
	 * Adds a set function to the select list. If the projection is distinct and the bean has a single primary key column,
	 * the set function is applied to that column, else count(*) is selected. If constructor information is set, the
	 * result descriptor is bound to the current constructor position.
	 * 
	 * @param functionType the type of the set function
	 * @param beanObject the bean the function is applied to
	 * @param isDistinct flag that indicates, whether the projection is distinct
	 * @throws SQLMappingException if the bean representation cannot be recognized
	 * 
	 */
	public void addToSelectList( SetFunctionType functionType, BeanObject beanObject, boolean isDistinct ) throws SQLMappingException {

		if (trace.isPath()) {
			Object[] inputValues = { functionType.ordinal(), beanObject };
			DevTrace.entering(trace, addToSelectList, addToSelectListTypeAndBeanParms, inputValues);
		}
		
		SQLStatementObject stmt = sqlStatements.get(0);

		// select items are only counted on the main query and if no constructor is set (in case of a dto query)
		if (constructorName == null && stmt.getSubQueryLevel() == 0) {
			stmt.incrementSelectItems();
		}

		// get the bean representation for the bean in beanObject
		BeanRepresentation[] beanReps = recognizeRepresentation(	beanObject.getType(), beanObject.getIdentifier(), true );

		List<ColumnDescriptor> pkColumnList = beanReps[0].getPKColumns(); 
		
		QueryNode queryNode = stmt.getQueryNode();

		// The set function is applied to a column only for a distinct projection over a single
		// primary key column; composite keys and non-distinct projections fall back to count(*),
		// whatever functionType is.
		if (isDistinct && pkColumnList.size()==1) {

			ColumnDescriptor colDescr = (ColumnDescriptor) pkColumnList.get(0);
			
			// The table reference qualifies the column so the set function names the right table
			// when several tables take part in the query.
			AliasedTableReferenceImpl tabRef = beanReps[0].getTableReference(colDescr.getTable());

			// distinct set function on the single primary key column
			ValueExpression ve = treebuilder.createAliasedColumnReference(colDescr.getColumnName()).setTable(tabRef).build();
			ve = treebuilder.createSetFunction(functionType, ve).setDistinct(isDistinct).build();			
			
			queryNode.getSelectList().add( treebuilder.createSelectSublist().setValue(ve).build() );
			
		} else {

			// count(*) is selected here regardless of functionType.
			ValueExpression ve = (ValueExpression) treebuilder.createCountAll().build();
			queryNode.getSelectList().add( treebuilder.createSelectSublist().setValue(ve).build() );
		}
			
		// Result descriptors are registered only for the main query; in a subquery the select item
		// is added without one.
		if (stmt.getSubQueryLevel() == 0) {
			// create result descriptor that is expected in the SQL query statement; JDBC type 4 is INTEGER
			CommonResultDescriptor rd = null;
			// The position follows the descriptors already registered, so a set function added
			// after two descriptors gets position 3.
			int position = stmt.getResultDescriptorList().size()+1;
			if (constructorName == null) {
				rd = new CommonResultDescriptor(position, stmt.getSelectItems(), 4);	
			} else {
				rd = new CommonResultDescriptor(position, stmt.getSelectItems(), 4,
												constructorPosition, constructorParms, constructorIsBean, constructorName);
				// Each set function bound to a constructor takes the next constructor parameter
				// slot, so the order of calls fixes the parameter order.
				constructorPosition++;
			}
	
			stmt.getResultDescriptorList().add(rd);
		}
		
		DevTrace.exiting(trace, addToSelectList);
	}

}
