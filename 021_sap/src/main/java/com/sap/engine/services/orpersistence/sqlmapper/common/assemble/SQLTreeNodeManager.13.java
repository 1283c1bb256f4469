package com.sap.engine.services.orpersistence.sqlmapper.common.assemble;

import com.sap.engine.services.orpersistence.log.Logger;
import com.sap.engine.services.orpersistence.log.Trace;
import com.sap.engine.services.orpersistence.provider.PersistenceProviderImpl;
import com.sap.engine.services.orpersistence.sqlmapper.common.CommonInputDescriptor;
import com.sap.engine.services.orpersistence.sqlmapper.common.data.GeneratorObject;
import com.sap.engine.services.orpersistence.sqlmapper.common.data.InputParameterDefinition;
import com.sap.engine.services.orpersistence.sqlmapper.common.data.InputParameterOccurrence;
import com.sap.engine.services.orpersistence.sqlmapper.common.data.ModelIndependentGeneratorObject;
import com.sap.engine.services.orpersistence.sqlmapper.general.DevTrace;
import com.sap.engine.services.orpersistence.sqlmapper.generate.SQLMappingException;
import com.sap.engine.services.orpersistence.sqlmapper.model.BeanRepresentation;
import com.sap.engine.services.orpersistence.sqlmapper.model.ColumnDescriptor;
import com.sap.engine.services.orpersistence.sqlmapper.model.FieldDescriptor;
import com.sap.engine.services.orpersistence.sqlmapper.model.SinglePrimaryKeyFieldDescriptor;
import com.sap.engine.services.orpersistence.sqlmapper.model.TableGeneratorDescriptor;
import com.sap.sql.tree.Query;
import com.sap.sql.tree.SearchCondition;
import com.sap.sql.types.CommonTypes;

import java.math.BigDecimal;
import java.sql.Date;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class SQLTreeNodeManager {
	/**
	 * Trace and logger.
	 */
	private static final Trace trace = PersistenceProviderImpl.createTrace(SQLTreeNodeManager.class);

	private static final Logger log = PersistenceProviderImpl.createLog(SQLTreeNodeManager.class);

	/*
	 * Method names and parameter names used for tracing.
	 */
	private static final String[] createInputDescriptorRepresentingParms = { "parameterDefinition", "registerTypeString" };

	private static final String createInputDescriptor = "createInputDescriptor";

	private static final String[] createInputDescriptorParms = { "colDescr", "beanType" };

	private static final String createInputDescriptorRepresentingGenerator = "createInputDescriptorRepresentingGenerator";

	private static final String getFullFieldName = "getFullFieldName";

	private static final String[] getFullFieldNameParms = { "column" };

	/**
	 *  Handles loading method of the SQL mapper.
	 */
	private LoadModeHandler loadModeHandler = null;

	/**
	 *  Internal map for translation of class names to jdbc types.
	 */
	private HashMap<String, Integer> typeMap = null;

	/**
	 * While set, the cross join optimisation is not done.
	 */
	private boolean failsafe = true;

	/**
	 * Identifies whether empty tables are not expected in the SQL mapping model.
	 */
	private boolean noEmptyTables = false;

	/**
	 * The collection of SQL statement objects that are to be generated.
	 */
	private ArrayList<SQLStatementObject> sqlStatements = new ArrayList<SQLStatementObject>();

	/*
	 * This utility method creates an CommonInputDescriptor for a column descriptor.
	 * The model data is unwrapped and put into the descriptor according to the
	 * needs of the Common Utils part of the SQL mapper.
	 */
	private CommonInputDescriptor createInputDescriptor(
			ColumnDescriptor colDescr,
			String beanType,
			boolean isNamed,
			String name,
			int number,
			boolean isHelperTable,
			String relatedBean,
			String relatedBeanField,
			boolean isDiscriminator,
			String discriminatorValue,
			boolean isStore,
			int stmtIndex) {
		if (trace.isPath()) {
			Object[] inputValues = { colDescr, beanType };
			DevTrace.entering(
				trace,
				createInputDescriptor,
				createInputDescriptorParms,
				inputValues);
		}

		// obtain the current statement object
		SQLStatementObject stmt = (SQLStatementObject)sqlStatements.get(stmtIndex);

		// ensure that the correct related bean values are set
		String myRelatedBean;
		String myRelatedBeanField;
		// For helper tables, the related bean and field come from the caller instead of the column
		// descriptor.
		if (isHelperTable) {
			myRelatedBean = relatedBean;
			myRelatedBeanField = relatedBeanField;
		} else {
			myRelatedBean = colDescr.getRelatedBeanName();
			myRelatedBeanField = colDescr.getRelatedFieldName();
		}

		// set the embedded values according to whether the column descriptor
		// represents a relation field or not
		boolean embedded;
		String embeddedClassName;
		String embeddedFieldName;
		// Relation columns take their embedding data from the related side, and other columns take
		// it from the column itself.
		if (colDescr.isRelation()) {
			embedded = colDescr.isRelatedEmbedded();
			embeddedClassName = colDescr.getRelatedEmbeddedClass();
			embeddedFieldName = colDescr.getRelatedEmbeddedField();
		} else {
			embedded = colDescr.isEmbedded();
			embeddedClassName = colDescr.getEmbeddedClassName();
			embeddedFieldName = colDescr.getEmbeddedFieldName();
		}

		// create the descriptor and add it to the list of descriptors in the statement object
		CommonInputDescriptor inputDescr = null;
		// The two branches differ only in identifying the parameter by name or by number. In both,
		// the new descriptor's number is the current list size plus 1, so it matches the position
		// it takes if it is added below.
		if (isNamed) {
			// creation with name
			inputDescr =
				new CommonInputDescriptor(
					stmt.getInputDescriptorList().size() + 1,
					colDescr.getJdbcType(),
					name,
					true,
					true,
					isDiscriminator,
					discriminatorValue,
					beanType, // the type of the descriptor can differ in case of polymorphic queries
					colDescr.getFieldName(),
					embedded,
					embeddedClassName,
					embeddedFieldName,
					colDescr.getEmbeddingPath(),
					colDescr.isRelation(),
					isHelperTable,
					myRelatedBean,
					myRelatedBeanField,
					colDescr.getAssociatedBean(),
					colDescr.getAssociatedField(),
					colDescr.getAssociatedColumn(),
					colDescr.getAssociatedEmbeddedField(),
					colDescr.getAssociatedRelatedBean(),
					colDescr.getAssociatedRelatedField(),
					colDescr.getAssociatedRelatedEmbeddedField(),
					colDescr.isVersion(),
					isStore,
					stmtIndex);
		} else {
			// creation with number
			inputDescr =
				new CommonInputDescriptor(
					stmt.getInputDescriptorList().size() + 1,
					colDescr.getJdbcType(),
					number,
					true,
					true,
					isDiscriminator,
					discriminatorValue,
					beanType, // the type of the descriptor can differ in case of polymorphic queries
    					colDescr.getFieldName(),
					embedded,
					embeddedClassName,
					embeddedFieldName,
					colDescr.getEmbeddingPath(), 
					colDescr.isRelation(),
					isHelperTable,
					myRelatedBean,
					myRelatedBeanField,
					colDescr.getAssociatedBean(),
					colDescr.getAssociatedField(),
					colDescr.getAssociatedColumn(),
					colDescr.getAssociatedEmbeddedField(),
					colDescr.getAssociatedRelatedBean(),
					colDescr.getAssociatedRelatedField(),
					colDescr.getAssociatedRelatedEmbeddedField(),
					colDescr.isVersion(),
					isStore,
					stmtIndex);
		}
		// discriminator descriptors must not be added to the list of descriptors
		if (!isDiscriminator) {
			// A discriminator descriptor is still created and returned, but it is left out of the
			// statement's list. As a result, it does not use up a position and does not shift the
			// numbers of descriptors created later.
			stmt.getInputDescriptorList().add(inputDescr);
		}

		DevTrace.exiting(trace, createInputDescriptor, inputDescr);

		return inputDescr;
	}

	/*
	 * This utility method creates the input descriptors that represent a table generator
	 * parameter in the given mode, adds them to the first statement object and returns
	 * them as an input parameter occurrence.
	 */
	private InputParameterOccurrence createInputDescriptorRepresentingGenerator(
			InputParameterDefinition parameterDefinition,
			int representing)
			throws SQLMappingException {
		if (trace.isPath()) {
			// The mode index is range-checked before it is used in the text array, so tracing an
			// out-of-range mode prints "unknown" instead of throwing. The out-of-range mode itself
			// is reported later as CSM235.
			String registerTypeString =
				(representing < InputParameterDefinition.BEAN_REPRESENTATION_MODE_TXT.length
					&& representing >= 0)
					? InputParameterDefinition.BEAN_REPRESENTATION_MODE_TXT[representing]
					: "unknown";
			Object[] inputValues =
				{ parameterDefinition, registerTypeString };
			DevTrace.entering(
				trace,
				createInputDescriptorRepresentingGenerator,
				createInputDescriptorRepresentingParms,
				inputValues);
		}

		// obtain the generator object
		GeneratorObject generator = parameterDefinition.getGenerator();

		// obtain the generator descriptor of the table generator
		TableGeneratorDescriptor tgDescr = null;
		// Only generator types 1 and 3 yield a table generator descriptor; any other type is
		// reported as CSM395. Type 1 looks the descriptor up through the bean's primary key field,
		// while type 3 carries it directly.
		switch (generator.getType()) {
		case 1 :
			// obtain the bean type of the current input parameter and to obtain the
			// bean representation for this bean type
			String beanType = parameterDefinition.getType();
			BeanRepresentation[] beanReps =
				loadModeHandler.getBeanRepresentations(beanType);
			SQLAssemblyHelper.checkNumberOfBeanRepresentations(
				beanType,
				beanReps);
				
			// get the field descriptor map, the field descriptor and the
			// generator descriptor for the select key
			Map<String, FieldDescriptor> fieldMap =	beanReps[0].getFieldDescriptors();
			SinglePrimaryKeyFieldDescriptor fieldDescr =
				(SinglePrimaryKeyFieldDescriptor) fieldMap.get(generator.getSelectKey());
			tgDescr = (TableGeneratorDescriptor) fieldDescr.getGeneratorDescriptor();
			break;
		case 3 :
			tgDescr = ((ModelIndependentGeneratorObject) generator).getDescriptor();
			break;
		default :
			DevTrace.exitingWithException(
				trace,
				createInputDescriptorRepresentingGenerator);
			throw new SQLMappingException(
				"Unexpected generator type" + generator.getType() + ".",
				"While processing an input parameter, the SQL mapper has encountered unexpected generator type "
					+ generator.getType()
					+ "."
					+ " Supported generator types are : "
					+ 1
					+ ", "
					+ 3
					+ ". This is most likely to be a programming error within the SQL mapper.",
				"CSM395");
		}

		// define the number of resulting input descriptors according to the required mode and 
		// define variables needed for the creation of these descriptors
		int size = 0;
		ColumnDescriptor[] colDescrs = null;
		boolean isNamed = parameterDefinition.isNamed();
		String name = parameterDefinition.getName();
		int number = parameterDefinition.getNumber();
		boolean isStore = false;
		// Mode 0 binds only the primary key column with isStore false. Mode 1 binds only the value
		// column, and mode 2 binds the key column and then the value column, both with isStore
		// true. In mode 2 the order of colDescrs sets the order of the input descriptors.
		switch (representing) {
		case 0 :
			size = 1;
			isStore = false;
			colDescrs = new ColumnDescriptor[size];
			colDescrs[0] = tgDescr.getPKColumn();
			break;
		case 1 :
			size = 1;
			isStore = true;
			colDescrs = new ColumnDescriptor[size];
			colDescrs[0] = tgDescr.getValueColumn();
			break;
		case 2 :
			size = 2;
			isStore = true;
			colDescrs = new ColumnDescriptor[size];
			colDescrs[0] = tgDescr.getPKColumn();
			colDescrs[1] = tgDescr.getValueColumn();
			break;
		default :
			DevTrace.exitingWithException(
				trace,
				createInputDescriptorRepresentingGenerator);
			throw new SQLMappingException(
				"Unknown input parameter mode " + representing + ".",
				"The SQL mapper tries to register an input parameter in unknown mode "
					+ representing
					+ ". Parameter identification is "
					+ (isNamed ? name : (Object)number)
					+ ". This is an internal programming error within the SQL mapper.",
				"CSM235");
		}
		// Generator descriptors are always registered with statement 0, and the constructors below
		// receive 0 as their statement index, regardless of how many statements exist.
		SQLStatementObject stmt = (SQLStatementObject) sqlStatements.get(0);

		// create the input descriptors according to the mode above
		int[] firstIndexes = { stmt.getInputDescriptorList().size()};
		CommonInputDescriptor[] inputDescrs = new CommonInputDescriptor[size];
		// The descriptor number is read from the list size on every pass, and the descriptor is
		// added at the end of the same pass. This keeps the numbers consecutive and 1-based.
		// Creating all descriptors first and adding them afterwards would give each one the same
		// number.
		for (int i = 0; i < size; i++) {
			if (isNamed) {
				inputDescrs[i] =
					new CommonInputDescriptor(
						stmt.getInputDescriptorList().size() + 1,
						colDescrs[i].getJdbcType(),
						name,
						colDescrs[i].getAssociatedBean(),
						colDescrs[i].getAssociatedColumn(),
						isStore,
						0);
			} else {
				inputDescrs[i] =
					new CommonInputDescriptor(
						stmt.getInputDescriptorList().size() + 1,
						colDescrs[i].getJdbcType(),
						number,
						colDescrs[i].getAssociatedBean(),
						colDescrs[i].getAssociatedColumn(),
						isStore,
						0);
			}
			stmt.getInputDescriptorList().add(inputDescrs[i]);
		}

		// put together the input parameter occurrence instance
		InputParameterOccurrence occ =
			new InputParameterOccurrence(firstIndexes, inputDescrs);

		DevTrace.exiting(
			trace,
			createInputDescriptorRepresentingGenerator,
			occ);
				
		return occ;
	}

	/*
	 * JDBC type code (OTHER) used for type names without a known mapping.
	 */
	private static Integer otherType = 1111;

	/*
	 * Auxiliary internal method to map a java class name to the matching JDBC type code.
	 */
	private int mapTypeToJdbcType(String type) {

		// The map is built lazily on the first call and then reused by this instance. Booleans and
		// bytes are mapped the same as shorts, and chars the same as strings. java.util.Date is
		// mapped as a timestamp.
		if (typeMap == null) {
			typeMap = new HashMap<String, Integer>();
			typeMap.put("boolean", CommonTypes.defaultMapping(Short.class));
			typeMap.put("java.lang.Boolean", CommonTypes.defaultMapping(Short.class));
			typeMap.put("java.lang.String", CommonTypes.defaultMapping(String.class));
			typeMap.put("byte", CommonTypes.defaultMapping(Short.class));
			typeMap.put("java.lang.Byte", CommonTypes.defaultMapping(Short.class));
			typeMap.put("short", CommonTypes.defaultMapping(Short.class));
			typeMap.put("java.lang.Short", CommonTypes.defaultMapping(Short.class));
			typeMap.put("char", CommonTypes.defaultMapping(String.class));
			typeMap.put("java.lang.Character", CommonTypes.defaultMapping(String.class));
			typeMap.put("int", CommonTypes.defaultMapping(Integer.class));
			typeMap.put("java.lang.Integer", CommonTypes.defaultMapping(Integer.class));
			typeMap.put("long", CommonTypes.defaultMapping(Long.class));
			typeMap.put("java.lang.Long", CommonTypes.defaultMapping(Long.class));
			typeMap.put("float", CommonTypes.defaultMapping(Float.class));
			typeMap.put("java.lang.Float", CommonTypes.defaultMapping(Float.class));
			typeMap.put("double", CommonTypes.defaultMapping(Double.class));
			typeMap.put("java.lang.Double", CommonTypes.defaultMapping(Double.class));
			typeMap.put("java.util.Date", CommonTypes.defaultMapping(Timestamp.class));
			typeMap.put("Timestamp", CommonTypes.defaultMapping(Timestamp.class));
			typeMap.put("java.sql.Timestamp", CommonTypes.defaultMapping(Timestamp.class));
			typeMap.put("Time", CommonTypes.defaultMapping(Time.class));
			typeMap.put("java.sql.Time", CommonTypes.defaultMapping(Time.class));
			typeMap.put("Date", CommonTypes.defaultMapping(Date.class));
			typeMap.put("java.sql.Date", CommonTypes.defaultMapping(Date.class));
			typeMap.put("BigDecimal", CommonTypes.defaultMapping(BigDecimal.class));
			typeMap.put("java.math.BigDecimal", CommonTypes.defaultMapping(BigDecimal.class));
		}

		Integer jdbcIntegerType = (Integer) typeMap.get(type);
		if (jdbcIntegerType != null)
			return jdbcIntegerType;

		// A type name with no mapping falls back to OTHER (1111), and that result is cached. Later
		// lookups of the same name then return it directly, and the map grows by one entry for
		// each distinct unknown name.
		jdbcIntegerType = otherType;
		typeMap.put(type, jdbcIntegerType);

		return jdbcIntegerType;
	}

	/*
	 * Utility method that evaluates flags that are needed to manage the cross join optimisation.
	 * This method evaluates cross join optimisation with implications on the select columns 
	 * (evaluation is done on column level).
	 */
	private void setCrossJoinOptimisationFlagsUnused(
			boolean columnsComparable,
			boolean isSingleKeyColumn) {
		// obtain the node for processing
		SQLStatementObject stmt = (SQLStatementObject) sqlStatements.get(0);
		QueryNode queryNode = stmt.getQueryNode();

		// set denotion flags for cross join optimisation possibility in the node structure
		if (noEmptyTables
			&& (queryNode.isDistinct()
				|| ((columnsComparable || isSingleKeyColumn)
					&& queryNode.onlyOneIdentifier()))) {
			log.debug("setCrossJoinOptimisationFlags", "cross join optimisation is possible.");
			queryNode.setCrossJoinOptimisationPossible();
		} else {
			log.debug("setCrossJoinOptimisationFlags",
				"cross join optimisation is not possible, " + "noEmptyTables = " +
				noEmptyTables + ", " + "columnsComparable = " +
				columnsComparable + ", " + "isSingleKeyColumn = " +
				isSingleKeyColumn + ", " + "onlyOneIdentifier = " +
				queryNode.onlyOneIdentifier() + ".");
		}

		// set denotion flag for cross join optimisation in the node structure
		if (!failsafe && queryNode.isCrossJoinOptimisationPossible()) {
			log.debug("setCrossJoinOptimisationFlags", "cross join optimisation will be done.");
			if (!queryNode.isDistinct()) {
				queryNode.setDistinct(true);
				log.debug("setCrossJoinOptimisationFlags", "distinct is set implicit.");
			}
			queryNode.setDoCrossJoinOptimisation();
		} else {
			log.debug("setCrossJoinOptimisationFlags",
				"cross join optimisation will not be done, " +
				"failsafe = " + failsafe +
				", crossJoinOptimisationPossible = " +
				queryNode.isCrossJoinOptimisationPossible() + ".");
		}
	}

	/*
	 * Utility method that evaluates flags that are needed to manage the cross join optimisation.
	 * This method evaluates cross join optimisation with implications on the select entity/identifiers 
	 * (evaluation is done statement level).
	 */
	private void setCrossJoinOptimisationFlagsUnused() {
		// obtain the node for processing
		SQLStatementObject stmt = (SQLStatementObject) sqlStatements.get(0);
		QueryNode queryNode = stmt.getQueryNode();

		// set denotion flags for cross join optimisation possibility in the node structure
		if (noEmptyTables
			&& queryNode.isDistinct()) {
			log.debug("setCrossJoinOptimisationFlags", "cross join optimisation is possible.");
			queryNode.setCrossJoinOptimisationPossible();
		} else {
			log.debug("setCrossJoinOptimisationFlags",
				"cross join optimisation is not possible, " + "noEmptyTables = " +
				noEmptyTables + ", " + "distinct = " +
				queryNode.isDistinct() + ".");
		}

		// set denotion flag for cross join optimisation in the node structure
		if (!failsafe && queryNode.isCrossJoinOptimisationPossible()) {
			log.debug("setCrossJoinOptimisationFlags", "cross join optimisation will be done.");
			queryNode.setDoCrossJoinOptimisation();
		} else {
			log.debug("setCrossJoinOptimisationFlags",
				"cross join optimisation will not be done, " +
				"failsafe = " + failsafe +
				", crossJoinOptimisationPossible = " +
				queryNode.isCrossJoinOptimisationPossible() + ".");
		}
	}

	/*
	 * This utility method determines the full field name of a column descriptor.
	 */
	private String getFullFieldName(ColumnDescriptor column) {
		// Tracing on entry is guarded by the log's debug flag, not trace.isPath(), so the entry
		// trace does not necessarily match the exit trace.
		if (log.isDebug()) {
			Object[] inputValues = {column};
			DevTrace.entering(
					trace, getFullFieldName, getFullFieldNameParms, inputValues);			
		}
		
		String fieldName = column.getFieldName();
		// A column without a field name yields null, and no dotted name is built for it.
		if (fieldName == null) {
			DevTrace.exiting(trace, getFullFieldName, null);
			return null;
		}
		StringBuilder fullFieldName = new StringBuilder(fieldName);
		
		// The name is built as the field, then each embedding path element, then the embedded
		// field, each separated by a dot. For example, field "addr", path {"home"} and embedded
		// field "zip" give "addr.home.zip". A null path only adds the embedded field.
		if (column.isEmbedded()) {
			String[] embeddingPath = column.getEmbeddingPath();
			if (embeddingPath != null) {
				for (int i=0; i<embeddingPath.length; i++) {
					fullFieldName.append('.');
					fullFieldName.append(embeddingPath[i]);
				}
			}	
			fullFieldName.append('.');
			fullFieldName.append(column.getEmbeddedFieldName());
		}
		
		DevTrace.exiting(trace, getFullFieldName, fullFieldName);
		
		return fullFieldName.toString();
	}	
		
	/**
	 * Auxiliary class that pairs an outer join with its discriminator condition.
	 */
	private class OuterJoinBeanRepresentation {
		Query outerJoin;
		SearchCondition discrCondition;
		
		OuterJoinBeanRepresentation(Query outerJoin, SearchCondition discrCondition) {
			this.outerJoin = outerJoin;
			this.discrCondition = discrCondition;
		}
		
		Query getOuterJoin() {
			return outerJoin;
		}
		
		SearchCondition getDiscriminatorCondition() {
			return discrCondition;
		}
	}
}
