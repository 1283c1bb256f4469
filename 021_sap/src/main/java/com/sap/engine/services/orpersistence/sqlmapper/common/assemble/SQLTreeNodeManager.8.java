package com.sap.engine.services.orpersistence.sqlmapper.common.assemble;

import com.sap.engine.services.orpersistence.log.Logger;
import com.sap.engine.services.orpersistence.log.Trace;
import com.sap.engine.services.orpersistence.provider.PersistenceProviderImpl;
import com.sap.engine.services.orpersistence.sqlmapper.common.CommonInputDescriptor;
import com.sap.engine.services.orpersistence.sqlmapper.common.data.BeanField;
import com.sap.engine.services.orpersistence.sqlmapper.common.data.InputParameterDefinition;
import com.sap.engine.services.orpersistence.sqlmapper.common.data.InputParameterOccurrence;
import com.sap.engine.services.orpersistence.sqlmapper.common.model.ORPersistenceModelMappingManager;
import com.sap.engine.services.orpersistence.sqlmapper.general.DevTrace;
import com.sap.engine.services.orpersistence.sqlmapper.generate.SQLMappingException;
import com.sap.engine.services.orpersistence.sqlmapper.model.BeanRepresentation;
import com.sap.engine.services.orpersistence.sqlmapper.model.ColumnDescriptor;
import com.sap.engine.services.orpersistence.sqlmapper.model.EmbeddedFieldDescriptor;
import com.sap.engine.services.orpersistence.sqlmapper.model.RelationFieldDescriptor;
import com.sap.sql.tree.ComparisonOperator;
import com.sap.sql.tree.ComparisonPredicate;
import com.sap.sql.tree.Query;
import com.sap.sql.tree.SearchCondition;
import com.sap.sql.tree.impl.AliasedColumnReference;
import com.sap.sql.tree.impl.AliasedTableReferenceImpl;
import com.sap.sql.tree.impl.InternalTreeBuilder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SQLTreeNodeManager {

	/**
	 * Trace location for this class.
	 */
	private final static Trace trace = PersistenceProviderImpl.createTrace(SQLTreeNodeManager.class);

	/**
	 * Log location for this class.
	 */
	private final static Logger log = PersistenceProviderImpl.createLog(SQLTreeNodeManager.class);

	// Strings to construct signatures for method tracing:
	private final static String getNewAliasName = "getNewAliasName";
	/**
	 * The trace name here differs from the method name createInputDescriptorRepresentingBean.
	 */
	private final static String createInputDescriptorRepresentingBean = "registerInputParameterRepresentingBean";
	private final static String createInputDescriptorRepresentingGenerator = "createInputDescriptorRepresentingGenerator";
	private final static String registerInputParameter = "registerInputParameter";
	private final static String[] registerInputParameterParms = { "parameterDefinition" };
	private final static String[] registerInputParameterParms2 = { "parameterDefinition", "representing" };
	private final static String recognizeRepresentation = "recognizeRepresentation";
	private final static String[] recognizeRepresentationBeanParms = new String[] { "beanType", "identifier", "addFieldsToSelectList" };
	
	private final static String computeRepresentation = "computeRepresentation";
	private final static String[] computeRepresentationParms = new String[] { "relation", "includeLast" };
	private final static String searchFieldDescriptor = "searchFieldDescriptor";

	
	/**
	 * The ORMapping of the entire JPQL statement.
	 */
	private ORPersistenceModelMappingManager orMapping = null;

	/**
	 * The LoadModeHandler for retrieving bean representations.
	 */
	private LoadModeHandler loadModeHandler = null;

	/**
	 * Instance of InternalTreeBuilder using as factory
	 */
	private InternalTreeBuilder treebuilder = null;

	private boolean checkComparability;

	private int selectMode = 0;
	private int modifyMode = 0;
	
	/**
	 * List holding the SQLStatementObjects computed for a tree
	 */
	private ArrayList<SQLStatementObject> sqlStatements = new ArrayList<SQLStatementObject>();


	/**
	 * Registers an input parameter on the first statement object and returns where its descriptors
	 * were added. Bean and generator parameters are handed on with representation 0.
	 */
	InputParameterOccurrence registerInputParameter(InputParameterDefinition parameterDefinition, boolean isStore)
			throws SQLMappingException {
		if (trace.isPath()) {
			Object[] inputValues = { parameterDefinition };
			DevTrace.entering(trace, registerInputParameter, registerInputParameterParms, inputValues);
		}
		SQLStatementObject stmt = sqlStatements.get(0);
		int number = parameterDefinition.getNumber();
		boolean isNamed = parameterDefinition.isNamed();
		String name = parameterDefinition.getName();
		String beanType = parameterDefinition.getType();
		boolean isEmbedded = parameterDefinition.isDependentValue();
		boolean isBean = parameterDefinition.isEntityBean();
		boolean isGenerator = parameterDefinition.isGenerator();
		
		InputParameterOccurrence rcInputParOcc;
		if (!isBean) {
			log.debug(registerInputParameter, "input parameter does not represent a bean type.");
			// A dependent value that is not part of an entity bean is rejected with error CSM036.
			if (isEmbedded) {
				DevTrace.exitingWithException(trace, registerInputParameter);
				throw new SQLMappingException(
						"The input parameter " + (isNamed ? name : Integer.toString(number))
								+ " refers to an embedded Field of type " + beanType
								+ ". This is currently not supported by the SQL mapper.",
						"Please contact the SAP support mentioning id CSM036.", "CSM036");
			}
			if (!isGenerator) {

				// A plain scalar parameter gets a single input descriptor. Its position is the
				// list size plus one, so it is 1-based, while firstIndexes records the 0-based
				// index it is stored at. For example, with 3 descriptors already in the list it
				// gets position 4 and first index 3.
				CommonInputDescriptor[] inputDescrs = new CommonInputDescriptor[1];
				if (isNamed) {
					inputDescrs[0] = new CommonInputDescriptor(stmt.getInputDescriptorList().size() + 1,
							mapTypeToJdbcType(beanType), name, isStore, 0);
				} else {
					inputDescrs[0] = new CommonInputDescriptor(stmt.getInputDescriptorList().size() + 1,
							mapTypeToJdbcType(beanType), number, isStore, 0);
				}
				int[] firstIndexes = { stmt.getInputDescriptorList().size() };
				stmt.getInputDescriptorList().add(inputDescrs[0]);
				rcInputParOcc = new InputParameterOccurrence(firstIndexes, inputDescrs);
			} else { // Generator
				rcInputParOcc = createInputDescriptorRepresentingGenerator(parameterDefinition, 0);
			}
		} else if (!isEmbedded) {
			rcInputParOcc = createInputDescriptorRepresentingBean(parameterDefinition, 0);
		} else {
			log.debug(registerInputParameter, "input parameter represents an embedded field of a bean type.");
			BeanField beanField = parameterDefinition.getDependentValueDescription();
			String fieldName = beanField.getFieldName();
			String parentType = beanField.getParentName();
			BeanRepresentation[] beanReps = loadModeHandler.getBeanRepresentations(parentType);
			SQLAssemblyHelper.checkNumberOfBeanRepresentations(parentType, beanReps);
			// The field is searched with kind 1, and the result is cast to an embedded field
			// descriptor; a field of another kind fails here with a ClassCastException.
			EmbeddedFieldDescriptor fd = (EmbeddedFieldDescriptor) searchFieldDescriptor(beanReps, fieldName, 1);
			String className = fd.getClassName();
			List<ColumnDescriptor> columns = fd.getColumns();
			// An embedded field expands into one descriptor per mapped column. They are appended
			// in a row, so one first index locates the whole group.
			int[] firstIndexes = { stmt.getInputDescriptorList().size() };
			CommonInputDescriptor[] inputDescrs = new CommonInputDescriptor[columns.size()];
			ColumnDescriptor colDescr;
			if (isNamed) {
				for (int i = 0; i < columns.size(); i++) {
					colDescr = columns.get(i);
					// Every column descriptor carries the same parameter name or number, so a
					// single parameter value is later split across several columns.
					inputDescrs[i] = new CommonInputDescriptor(stmt.getInputDescriptorList().size() + 1,
							colDescr.getJdbcType(), name, true, true, false, null, parentType, fieldName, true,
							className, colDescr.getEmbeddedFieldName(), colDescr.getEmbeddingPath(), colDescr
									.getAssociatedBean(), colDescr.getAssociatedField(), colDescr.getAssociatedColumn(),
							colDescr.getAssociatedEmbeddedField(), false, isStore, 0);
					stmt.getInputDescriptorList().add(inputDescrs[i]);
				}
			} else {
				for (int i = 0; i < columns.size(); i++) {
					colDescr = columns.get(i);
					inputDescrs[i] = new CommonInputDescriptor(stmt.getInputDescriptorList().size() + 1,
							colDescr.getJdbcType(), number, true, true, false, null, parentType, fieldName, true,
							className, colDescr.getEmbeddedFieldName(), colDescr.getEmbeddingPath(), colDescr
									.getAssociatedBean(), colDescr.getAssociatedField(), colDescr.getAssociatedColumn(),
							colDescr.getAssociatedEmbeddedField(), false, isStore, 0);
					stmt.getInputDescriptorList().add(inputDescrs[i]);
				}
			}
			rcInputParOcc = new InputParameterOccurrence(firstIndexes, inputDescrs);
		}
		DevTrace.exiting(trace, registerInputParameter, rcInputParOcc);
		return rcInputParOcc;
	}

	
	/**
	 * Registers an input parameter standing for a bean type or a generator. The value of representing is passed on
	 * to the method creating the input descriptors. Calling this method for any other kind of input parameter causes
	 * an error.
	 * 
	 * @param parameterDefinition Definition of the input parameter to register.
	 * @param representing        Representation passed on to the creation of the input descriptors.
	 * @return An InputParameterOccurrence object representing the registered input parameter.
	 * @throws SQLMappingException Occurs if the input parameter stands neither for a bean type nor for a generator.
	 */
	public InputParameterOccurrence registerInputParameter(InputParameterDefinition parameterDefinition,
			int representing) throws SQLMappingException {
		if (trace.isPath()) {
			Object[] inputValues = { parameterDefinition, representing };
			DevTrace.entering(trace, registerInputParameter, registerInputParameterParms2, inputValues);
		}
		InputParameterOccurrence rcInputParOcc;
		// Only bean and generator parameters are accepted here; scalar and embedded parameters
		// must go through the other overload.
		if (!parameterDefinition.isEntityBean() && !parameterDefinition.isGenerator()) {
			DevTrace.exitingWithException(trace, registerInputParameter);
			throw new SQLMappingException(
					"Illegal call of method registerInputParameter(parameterDefinition, representing).",
					"Method registerInputParameter(parameterDefinition, representing) may only be called for InputParameterDefinitions of input parameters standing for an abstract bean type or a generator. This is an internal programming error within SQL mapper.",
					"CSM072");
		}
		rcInputParOcc = parameterDefinition.isEntityBean() ? createInputDescriptorRepresentingBean(
				parameterDefinition, representing) : createInputDescriptorRepresentingGenerator(parameterDefinition,
				representing);
		DevTrace.exiting(trace, registerInputParameter, rcInputParOcc);
		return rcInputParOcc;
	}


	/**
	 * Method for computing a RelationRepresentation
	 * 
	 * @param relation      Array of beanfields
	 * @param includeLast   Boolean indicating whether the last field also has to be retrieved.
	 * @return  RelationRepresentation object, or null if relation is null or empty
	 * @throws SQLMappingException
	 */
	RelationRepresentation computeRepresentation(BeanField[] relation, boolean includeLast) throws SQLMappingException {
		if (trace.isPath()) {
			Object[] inputValues = { relation, includeLast };
			DevTrace.entering(trace, computeRepresentation, computeRepresentationParms, inputValues);
		}
		// A null or empty relation yields null, not an empty representation.
		if (relation == null || relation.length == 0) {
			DevTrace.exiting(trace, computeRepresentation, null);
			return null;
		}
		
		HashMap<String, Query> tableRefMap = new HashMap<String, Query>();
		HashMap<String, SearchCondition> joinConditionMap = new HashMap<String, SearchCondition>();

		// With includeLast false the final field is not joined, so a single-field relation yields
		// no joins. In that case the result carries the root identifier and the parent
		// representations.
		int count = relation.length;
		if (!includeLast) {
			count--;
		}
		// Only the first statement object in sqlStatements is used, so at least one must have been
		// added before this is called.
		SQLStatementObject stmt = sqlStatements.get(0);
		QueryNode queryNode = stmt.getQueryNode();
		String identifier = relation[0].getParentName();
		BeanRepresentation[] parentReps = queryNode.getBeanRepresentations(identifier);
		// The root identifier must already have representations somewhere in the query node
		// hierarchy; otherwise error CSM126 is raised.
		if (parentReps == null) {
			DevTrace.exitingWithException(trace, computeRepresentation);
			throw new SQLMappingException("Unrecognized bean representation : " + relation[0].getParentName(),
					"No bean representation has been precomputed for identifier " + identifier
							+ ". This is an internal programming error "
							+ "of the SQL mapper or the JPQL parser.", "CSM126");
		}
		BeanRepresentation[] actualReps = parentReps;
		String relationId = identifier;
		String actualRelationName;
		String actualBean;

		for (int i = 0; i < count; i++) {
			actualRelationName = relation[i].getFieldName();
			// relationId grows with each step along the path, for example "e" then "e.dept" then
			// "e.dept.manager". It is the key under which representations are cached in the query
			// node, so identical paths share one alias.
			relationId = relationId + "." + actualRelationName;
			parentReps = actualReps;
			actualBean = relation[i].getType();
			actualReps = queryNode.getBeanRepresentationsLocal(relationId);
			boolean aliasObtained = false;
			// A path not seen before gets a fresh alias and is stored in the query node. A later
			// call with the same path therefore reuses these tables instead of adding another
			// join.
			if (actualReps == null) {
				actualReps = loadModeHandler.getBeanRepresentations(actualBean, getNewAliasName(),
						0, true, false, false);
				SQLAssemblyHelper.checkNumberOfBeanRepresentations(actualBean, actualReps);
				aliasObtained = true;
				if (log.isDebug()) {
					log.debug(computeRepresentation, "new relation " + relationId + " (new representation: : " + actualReps[0] + ") encountered.");
				}
				queryNode.putBeanRepresentation(relationId, actualReps);
				// With cross join optimisation, the tables and join conditions of a newly reached
				// bean go straight into the query node's FROM list and join condition list. They
				// are added only once, when the relation path is first seen, and never to the
				// local maps.
				if (queryNode.doCrossJoinOptimisation()) {
					List<SearchCondition> beanRepJoinConditions = actualReps[0].getJoinConditions();
					if (beanRepJoinConditions != null) {
						queryNode.getJoinConditionList().addAll(beanRepJoinConditions);
					}
					AliasedTableReferenceImpl[] tableRefs = actualReps[0].getTableReferences();
					for (int j = 0; j < tableRefs.length; j++) {
						queryNode.getFromList().add(tableRefs[j]);
					}
				}
			}
			// Without cross join optimisation, every step collects its own table references and
			// join conditions into maps keyed by their SQL text, so a table or condition reached
			// twice is kept once. A representation reused from the query node is cloned before
			// use, so this relation does not change the shared copy.
			if (!queryNode.doCrossJoinOptimisation()) {
				if (!aliasObtained) {
					// Only slot 0 is replaced by the clone, so the array cached in the query node
					// also points to the clone afterwards.
					actualReps[0] = loadModeHandler.clone(actualReps[0]); // clone BeanRepresentation[0]
				}
				AliasedTableReferenceImpl[] tableRefs = actualReps[0].getTableReferences();
				for (int j = 0; j < tableRefs.length; j++) {
					tableRefMap.put(tableRefs[j].toSqlString(-1), tableRefs[j]);
				}
				List<SearchCondition> beanRepJoinConditions = actualReps[0].getJoinConditions();
				if (beanRepJoinConditions != null) {
					for (int j = 0; j < beanRepJoinConditions.size(); j++) {
						joinConditionMap.put(beanRepJoinConditions.get(j).toSqlString(-1), beanRepJoinConditions
								.get(j));
					}
				}
			}
			RelationFieldDescriptor fd;
			if (queryNode.doCrossJoinOptimisation()) {
				fd = (RelationFieldDescriptor) searchFieldDescriptor(parentReps, actualRelationName, 2,
						queryNode);
			} else {
				fd = (RelationFieldDescriptor) searchFieldDescriptor(parentReps, actualRelationName, 2,
						tableRefMap, joinConditionMap);
			}
			// The relation field is checked for its multiplicity before joining, and the check is
			// done with multiplicity argument 0.
			SQLAssemblyHelper.checkMultiplicity(orMapping, fd.getMultiplicity(), 0, actualRelationName);

			BeanRepresentation[] fkSideReps = parentReps;

			List<ColumnDescriptor> fkColumnList = fd.getColumns();
			BeanRepresentation[] pkSideReps = actualReps;
			List<ColumnDescriptor> pkColumnList = actualReps[0].getPKColumns();
			boolean parentIsFK = true;
			// No foreign key columns on this side: the foreign key is held by the field on the other side
			if (fkColumnList == null || fkColumnList.size() == 0) {
				fkSideReps = actualReps;
				RelationFieldDescriptor otherFD;
				if (queryNode.doCrossJoinOptimisation()) {
					otherFD = (RelationFieldDescriptor) searchFieldDescriptor(actualReps, fd.getFieldOnOtherSide(),
							2, queryNode);
				} else {
					otherFD = (RelationFieldDescriptor) searchFieldDescriptor(actualReps, fd.getFieldOnOtherSide(),
							2, tableRefMap, joinConditionMap);
				}
				fkColumnList = otherFD.getColumns();
				pkSideReps = parentReps;
				pkColumnList = parentReps[0].getPKColumns();
				parentIsFK = false;
				
			}

			ColumnDescriptor pkColDescr;
			ColumnDescriptor fkColDescr;
			// The foreign key and primary key columns are paired by position, so pkColumnList must
			// hold at least as many entries as fkColumnList, in the same order; a shorter primary
			// key list would fail on get(j).
			for (int j = 0; j < fkColumnList.size(); j++) {
				AliasedColumnReference fkColumnReference = null;
				AliasedColumnReference pkColumnReference = null;
				pkColDescr = pkColumnList.get(j);
				fkColDescr = fkColumnList.get(j);
				if (queryNode.doCrossJoinOptimisation()) {
					AliasedTableReferenceImpl columnQualifier = fkSideReps[0].getTableReference(fkColDescr.getTable());
					String columnName = fkColDescr.getColumnName();
					fkColumnReference = treebuilder.createAliasedColumnReference(columnName).setTable(columnQualifier).build();
					pkColumnReference = treebuilder.createAliasedColumnReference(pkColDescr.getColumnName()).setTable(pkSideReps[0].getTableReference(pkColDescr.getTable())).build();
				} else {
					AliasedTableReferenceImpl fkTabRef = fkSideReps[0].getTableReference(fkColDescr.getTable());
					// In the non-optimised path both branches build the same reference, because
					// fkTabRef is looked up from the same representation and table; the test on i
					// == 0 and parentIsFK does not change the result.
					if (i == 0 && parentIsFK) {
						fkColumnReference = treebuilder.createAliasedColumnReference(fkColDescr.getColumnName()).setTable(fkTabRef).build();
					} else {
						fkColumnReference = treebuilder.createAliasedColumnReference(fkColDescr.getColumnName()).setTable(fkSideReps[0].getTableReference(fkColDescr.getTable())).build();
					}
					AliasedTableReferenceImpl pkTabRef = pkSideReps[0].getTableReference(pkColDescr.getTable());
					if (i == 0 && !parentIsFK) {
						pkColumnReference = treebuilder.createAliasedColumnReference(pkColDescr.getColumnName()).setTable(pkTabRef).build();
					} else {
						pkColumnReference = treebuilder.createAliasedColumnReference(pkColDescr.getColumnName()).setTable(pkSideReps[0].getTableReference(pkColDescr.getTable())).build();
					}
				}
				ComparisonPredicate joinCondition = treebuilder.createComparisonPredicate(fkColumnReference, ComparisonOperator.EQUAL, pkColumnReference).build();
				joinConditionMap.put(joinCondition.toSqlString(-1), joinCondition);
			}
		}
		RelationRepresentation computedRepresentation = new RelationRepresentation(relationId, tableRefMap,
				joinConditionMap, actualReps);
		DevTrace.exiting(trace, computeRepresentation, computedRepresentation);
		return computedRepresentation;
	}

	/**
	 * Method returning the stored BeanRepresentations for an identifier. If no mapping exists loadmode handler is
	 * called to recognize the representation.
	 * 
	 * @param beanType             Name of the bean.
	 * @param identifier           Identifier used for returning the BeanRepresentations
	 * @param addFieldsToSelectList Boolean indicating whether select fields have to be added to the select list.
	 * @return The BeanRepresentations for the identifier.
	 * @throws SQLMappingException
	 */
	private BeanRepresentation[] recognizeRepresentation(String beanType, String identifier,
			boolean addFieldsToSelectList) throws SQLMappingException {
		if (trace.isPath()) {
			Object[] inputValues = { beanType, identifier, addFieldsToSelectList };
			DevTrace.entering(trace, recognizeRepresentation, recognizeRepresentationBeanParms, inputValues);
		}
		BeanRepresentation[] beanReps = null;
		SQLStatementObject stmt = sqlStatements.get(0);
		QueryNode queryNode = stmt.getQueryNode();		
		beanReps = queryNode.getBeanRepresentationsLocal(identifier);
		if (beanReps == null) {
			if (queryNode.isDeclaredIdentifier(identifier)) {
				// Without select processing the identifier is passed on as null.
				String myIdentifier = (doSelectProcessing() ? identifier : null);
				// Fields are selected in the configured select mode only when they are added to
				// the select list or a modify mode is set. Otherwise select mode 0 is used.
				int mySelectMode = (!addFieldsToSelectList && modifyMode == 0 ? 0
						: selectMode);
				boolean myCheckComparability = checkComparability && addFieldsToSelectList
						&& queryNode.checkComparability();
				// Complete attributes are only requested for the outermost statement, where
				// subquery level is 0.
				boolean myCompleteAttributes = addFieldsToSelectList && stmt.getSubQueryLevel() == 0;
				boolean meExpandingTables = modifyMode == 2
						|| modifyMode == 3;

				beanReps = loadModeHandler.getBeanRepresentations(beanType, myIdentifier, mySelectMode, true,
						myCompleteAttributes, myCheckComparability, meExpandingTables);
				int beanRepsSelectMode = beanReps[0].getSelectMode();
				// When the bean maps to more than one representation, the representations are
				// requested again with select mode 2 unless they already have that mode.
				// Comparability checking is turned off for this second request.
				if (beanReps.length > 1) {
					if (beanRepsSelectMode != 2) {
						beanReps = loadModeHandler.getBeanRepresentations(beanType, myIdentifier,
								2, true, myCompleteAttributes, false,
								meExpandingTables);
					}
				} else {
					// A single representation whose select mode differs from the requested one is
					// recorded on the statement. If mode 1 was requested the lazy setting is
					// marked as ignored. If mode 2 was requested the "all" setting is marked as
					// ignored, and the lazy setting too when mode 0 came back.
					if (mySelectMode != beanRepsSelectMode) {
						if (mySelectMode == 1) {
							stmt.setSelectModeLazyIgnored();
						}
						if (mySelectMode == 2) {
							if (beanRepsSelectMode == 0) {
								stmt.setSelectModeLazyIgnored();
								stmt.setSelectModeAllIgnored();
							} else {
								stmt.setSelectModeAllIgnored();
							}
						}
					}
				}
				// A null identifier is never cached, so each such call builds new representations.
				if (identifier != null) {
					queryNode.putBeanRepresentation(identifier, beanReps);
				}
			} else {
				/*
				 * The identifier has not been declared locally, so the BeanRepresentations have to be found in the
				 * query node hierarchy; if none are found there, it is an error.
				 */
				beanReps = queryNode.getBeanRepresentations(identifier);
				// An identifier that is neither declared locally nor found further up the
				// hierarchy raises error CSM170.
				if (beanReps == null) {
					DevTrace.exitingWithException(trace, recognizeRepresentation);
					throw new SQLMappingException("No bean representation found for identifier " + identifier,
							"No bean representation has been precomputed for identifier " + identifier
									+ ". This is an internal programming error "
									+ "of the SQL mapper or the JPQL parser.", "CSM170");
				}
			}
		}
		DevTrace.exiting(trace, recognizeRepresentation, beanReps);
		return beanReps;
	}

	
}
