/*
 * Translates persistence-model operations and JPQL text into SQL statement mappings rendered for a
 * database vendor id. The constructor builds one SQLGenerator for vendorId and caches capability
 * flags taken from the vendor text experts. Entity operations (find, exists, insert, update,
 * delete, relationship loads, join-table maintenance) delegate to static helpers. Each helper
 * calls the generator, renders the statement text and turns the generator's input descriptors into
 * ParameterDescriptor lists that bind each SQL parameter position to a model field. JPQL text
 * passes through parse, which yields a ParserResult holding the tree and parameter types;
 * createJPQLQueryData then maps that tree to SQL, result-list elements, parameter descriptors and
 * referenced tables. The multi-find and reverse-FK methods generate JPQL with n positional
 * parameters and reuse the same parse and getMapping path with the default vendor.
 */
package com.sap.engine.services.orpersistence.sqlmapper.mapping;

import com.sap.engine.lib.orpersistence.jpqlparser.JPQLFactory;
import com.sap.engine.lib.orpersistence.jpqlparser.JPQLParsingContext;
import com.sap.engine.lib.orpersistence.jpqlparser.tree.AggregateAVG;
import com.sap.engine.lib.orpersistence.jpqlparser.tree.AggregateCOUNT;
import com.sap.engine.lib.orpersistence.jpqlparser.tree.AggregateMAX;
import com.sap.engine.lib.orpersistence.jpqlparser.tree.AggregateMIN;
import com.sap.engine.lib.orpersistence.jpqlparser.tree.AggregateSUM;
import com.sap.engine.lib.orpersistence.jpqlparser.tree.ConstructorItem;
import com.sap.engine.lib.orpersistence.jpqlparser.tree.Field;
import com.sap.engine.lib.orpersistence.jpqlparser.tree.IdVarDeclaration;
import com.sap.engine.lib.orpersistence.jpqlparser.tree.InputParameterDeclHolderImpl;
import com.sap.engine.lib.orpersistence.jpqlparser.tree.JoinDeclaration;
import com.sap.engine.lib.orpersistence.jpqlparser.tree.PathExpression;
import com.sap.engine.lib.orpersistence.jpqlparser.tree.Query;
import com.sap.engine.lib.orpersistence.jpqlparser.tree.Select;
import com.sap.engine.lib.orpersistence.jpqlparser.tree.SelectAggregate;
import com.sap.engine.lib.orpersistence.jpqlparser.tree.SelectConstructor;
import com.sap.engine.lib.orpersistence.jpqlparser.tree.SelectObject;
import com.sap.engine.lib.orpersistence.jpqlparser.tree.SelectStatement;
import com.sap.engine.lib.orpersistence.jpqlparser.tree.Type;
import com.sap.engine.lib.orpersistence.jpqlparser.tree.TypeManager;
import com.sap.engine.services.orpersistence.core.TableData;
import com.sap.engine.services.orpersistence.log.Logger;
import com.sap.engine.services.orpersistence.model.ormappingmodel.ColumnResult;
import com.sap.engine.services.orpersistence.model.ormappingmodel.EntityResult;
import com.sap.engine.services.orpersistence.model.ormappingmodel.PersistenceUnit;
import com.sap.engine.services.orpersistence.model.ormappingmodel.PersistentClass;
import com.sap.engine.services.orpersistence.model.ormappingmodel.PersistentField;
import com.sap.engine.services.orpersistence.model.ormappingmodel.QueryHint;
import com.sap.engine.services.orpersistence.model.ormappingmodel.ResultListElement;
import com.sap.engine.services.orpersistence.model.ormappingmodel.SideOfRelationship;
import com.sap.engine.services.orpersistence.model.ormappingmodel.SideOfRelationshipToMultiple;
import com.sap.engine.services.orpersistence.model.ormappingmodel.SideOfRelationshipToSingle;
import com.sap.engine.services.orpersistence.model.ormappingmodel.SinglePersistentField;
import com.sap.engine.services.orpersistence.provider.PersistenceProviderImpl;
import com.sap.engine.services.orpersistence.query.AggregateExpressionImpl;
import com.sap.engine.services.orpersistence.query.ColumnResultImpl;
import com.sap.engine.services.orpersistence.query.ConstructorExpressionImpl;
import com.sap.engine.services.orpersistence.query.DynamicJPQLQueryMapping;
import com.sap.engine.services.orpersistence.query.EntityResultFactory;
import com.sap.engine.services.orpersistence.query.JPQLQueryMapping;
import com.sap.engine.services.orpersistence.query.SetFunction;
import com.sap.engine.services.orpersistence.sqlmapper.EnhancedPersistenceUnit;
import com.sap.engine.services.orpersistence.sqlmapper.JPASQLMapper;
import com.sap.engine.services.orpersistence.sqlmapper.SQLMapperFactory;
import com.sap.engine.services.orpersistence.sqlmapper.generate.Descriptor;
import com.sap.engine.services.orpersistence.sqlmapper.generate.InputDescriptor;
import com.sap.engine.services.orpersistence.sqlmapper.generate.NoReasonableStatementException;
import com.sap.engine.services.orpersistence.sqlmapper.generate.ResultDescriptor;
import com.sap.engine.services.orpersistence.sqlmapper.generate.SQLGenerator;
import com.sap.engine.services.orpersistence.sqlmapper.generate.SQLMappingException;
import com.sap.engine.services.orpersistence.sqlmapper.generate.SQLMappingResult;
import com.sap.sql.tree.SQLVisitor;
import com.sap.sql.tree.TableReference;
import com.sap.sql.tree.impl.AbstractSqlTextExpert;
import com.sap.sql.tree.impl.SQLStatementImpl;
import com.sap.sql.tree.impl.SqlTextExpert;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.persistence.PersistenceException;

public class JPASQLMapperImpl implements JPASQLMapper {

	/**
	 * Empty hint map passed to getMapping so the execution-layer hint is absent and the default
	 * vendorId is chosen.
	 */
	private static final Map<String, Object> NO_HINTS = Collections.<String, Object>emptyMap();

	/**
	 * Shared immutable empty map for entity results that carry no fetch-joined relationship;
	 * callers only read it.
	 */
	private static final Map<SideOfRelationship, EntityResult> NO_FETCH_JOINS = Collections.<SideOfRelationship, EntityResult>emptyMap();

	/**
	 * Used here only to record a generator-creation failure at debug level before it is rethrown.
	 */
	private final static Logger LOG = PersistenceProviderImpl.createLog(JPASQLMapperImpl.class);

	/**
	 * Default vendor used to render statements; nativeVendorId replaces it only when a query
	 * carries the execution-layer hint with the value "native".
	 */
	private final int vendorId;
	/**
	 * Also decides supportsUpdateBatching, through the native vendor's text expert.
	 */
	private final int nativeVendorId;

	/**
	 * Built once in the constructor for vendorId and shared by every mapping helper; statements
	 * for the native vendor come from this same generator, rendered by passing that id to
	 * getStatementString.
	 */
	private final SQLGenerator mapper;

	private final PersistenceUnit persistenceUnit;
	private final EnhancedPersistenceUnit enhancedPersistenceUnit;

	/**
	 * Both capability flags are read once at construction and only returned afterwards.
	 */
	private final boolean supportsIdentity;
	private final boolean supportsUpdateBatching;

	/**
	 * Handed to every new parsing context and to each mapping and constructor expression, so
	 * parsed types and mapped types come from one manager.
	 */
	private final TypeManager jpqlTypeManager;

	/**
	 * Converts the checked SQLMappingException into an unchecked RuntimeException, so a generator
	 * that cannot be built makes the constructor fail instead of leaving a half-built mapper.
	 */
	private static SQLGenerator getSQLMapper(EnhancedPersistenceUnit model, int vendorId) {
		try {
			return SQLMapperFactory.createSQLMapper(model, vendorId);
		} catch (SQLMappingException e) {
			LOG.debug(e);
			throw new RuntimeException(e);
		}
	}

	/**
	 * Assignment order matters: the enhanced unit and vendorId must be set before getSQLMapper
	 * reads them, and the two capability flags come from different vendors' text experts.
	 */
	public JPASQLMapperImpl(int aVendorId, int aNativeVendorId, EnhancedPersistenceUnit metaData, TypeManager jpqlTypeManager) {
		this.persistenceUnit = metaData.getPersistenceUnit();
		this.enhancedPersistenceUnit = metaData;
		this.vendorId = aVendorId;
		this.nativeVendorId = aNativeVendorId;

		this.mapper = getSQLMapper(this.enhancedPersistenceUnit, vendorId);

		SqlTextExpert sqlTextExpert = AbstractSqlTextExpert.getTextExpert(vendorId);
		// Identity support is judged by the default vendor, the one whose statements the generator
		// renders by default.
		this.supportsIdentity = sqlTextExpert.supportsIdentityColumn();

		SqlTextExpert nativeTextExpert = AbstractSqlTextExpert.getTextExpert(aNativeVendorId);
		// Update batching is reported only when the native vendor's text expert says it returns
		// exact affected-row counts.
		this.supportsUpdateBatching = nativeTextExpert.returnsExactNumberOfAffectedRows();

		this.jpqlTypeManager = jpqlTypeManager;
	}
	
	/**
	 * Builds JPQL that loads target entities for n source keys at once and selects the
	 * back-reference key alongside each entity. With back field owner, key field id and n=3 the
	 * text is "SELECT n, n.owner.id FROM Target n WHERE n.owner.id IN ( ?1,  ?2,  ?3)". It is then
	 * parsed and mapped with the default vendor.
	 */
	@Override
	public MultiEntityQueryMapping mapMultipleReverseFkRelationship(SideOfRelationship relationship, int n) {
		StringBuilder builder = new StringBuilder();

		PersistentClass sourceEntity = relationship.getDeclaringClass();
		String targetEntityName = relationship.getTargetClass().getName();
		// Only a single non-embedded key is supported, because each IN parameter binds exactly one
		// key value.
		if (sourceEntity.getEmbeddedPKField() != null) {
			throw new IllegalArgumentException("Cannot map a multipleOneToMany fk relationship with an entity defining an embedded key in " + sourceEntity);
		}
		if (sourceEntity.getSinglePKFields().length > 1) {
			throw new IllegalArgumentException("Cannot map a multipleOneToMany fk relationship with an entity defining a compound key in " + sourceEntity);
		}
		// Reused both in the generated path and as the bound field of every parameter descriptor
		// below.
		String sourceEntityPKFieldName = sourceEntity.getSinglePKFields()[0].getFieldName();

		// figure out the name of the many-end, backwards relationship
		String backwardRelationshipName = relationship.getOwningSide().getFieldName();
		// The owning side's field name is the path from a target entity back to the source;
		// without it no JPQL can be formed, so a RuntimeException is thrown.
		if (backwardRelationshipName != null) {
			builder.append("SELECT n, ");
			builder.append("n.").append(backwardRelationshipName).append(".").append(sourceEntityPKFieldName);
			builder.append(" FROM ").append(targetEntityName).append(" n WHERE ");
			builder.append("n.").append(backwardRelationshipName).append(".").append(sourceEntityPKFieldName);
			builder.append(" IN (");
			// Parameters are numbered from 1; the comma is skipped after the last one so the list
			// closes cleanly.
			for (int i = 0; i < n; i++) {
				builder.append(" ?");
				builder.append(i + 1);
				if (i+1 < n) {
					builder.append(", ");
				}
			}
			builder.append(")");
		} else {
			throw new RuntimeException("could not find a relationship on the target-side that points back to the source side of the entity " + relationship.getDeclaringJavaClassName() + " for the relationship " + relationship);
		}
		String resultJPQL = builder.toString();
		// NO_HINTS makes getMapping render for the default vendorId.
		ParserResult parserResult = parse(resultJPQL);
		JPQLQueryMapping queryMapping = parserResult.getMapping(NO_HINTS);
		// One single-element list per JPQL parameter, each binding the source key field at that
		// parameter's position; the caller fills one list per key value.
		List<List<ParameterDescriptor>> descriptorsList = new ArrayList<List<ParameterDescriptor>>(n);
	
		for(JPQLParameterDescriptor parameterDescriptor : queryMapping.getJPQLParameterDescriptors()) {
			ParameterDescriptor impl = new ParameterDescriptorImpl(sourceEntity.getSinglePKFields()[0], parameterDescriptor.getPosition(), false);
			descriptorsList.add(Collections.<ParameterDescriptor>singletonList(impl));
		}
		
		return new MultiEntityQueryMapping(queryMapping.getSqlStatements(), queryMapping.getResultList(), descriptorsList);
	}

	/**
	 * Returns an immutable empty or singleton list for zero or one descriptor to avoid allocation,
	 * and a new ArrayList otherwise. Each element goes through convertToParameterDescriptor, which
	 * rejects relation descriptors with IllegalArgumentException.
	 */
	private static final List<ParameterDescriptor> convertParameterDescriptors(PersistentClass persistentClass, InputDescriptor[] inputDescriptors) {
		if (inputDescriptors.length == 0) {
			return Collections.<ParameterDescriptor>emptyList();
		} else if (inputDescriptors.length == 1) {
			return Collections.singletonList(convertToParameterDescriptor(persistentClass, inputDescriptors[0]));
		} else {
			List<ParameterDescriptor> list = new ArrayList<ParameterDescriptor>(inputDescriptors.length);
			for (InputDescriptor descriptor : inputDescriptors) {
				list.add(convertToParameterDescriptor(persistentClass, descriptor));
			}
			return list;
		}
	}

	/**
	 * Loads one entity by key: the generator's select is rendered for the given vendor and an
	 * EntityResult is built from the same mapping result, so column positions and result reading
	 * stay consistent.
	 */
	private static EntityQueryMapping createQueryDataForFind(int aVendorId, SQLGenerator mapper, PersistentClass persistentClass) {
		try {
			SQLMappingResult mapResult = mapper.createEJBSelect(persistentClass.getName(), false);
			List<ParameterDescriptor> list = convertParameterDescriptors(persistentClass, mapResult.getInputDescriptors());
			List<String> statementText = Collections.singletonList(mapResult.getStatementString(aVendorId));
			EntityResult entityResult = EntityResultFactory.createFromMapResult(persistentClass, mapResult);
			return new EntityQueryMapping(statementText, entityResult, list);
		} catch (SQLMappingException e) {
			throw new PersistenceException(e.getDetailedMessage(), e);
		}
	}
	
	/**
	 * Same shape as the find mapping but uses the generator's versioned select with the flag set
	 * to true.
	 */
	private static EntityQueryMapping createQueryDataForSelectForUpdate(int aVendorId, SQLGenerator mapper, PersistentClass persistentClass) {
		try {
			SQLMappingResult mapResult = mapper.createEJBVersionedSelect(persistentClass.getName(), true);
			List<ParameterDescriptor> list = convertParameterDescriptors(persistentClass, mapResult.getInputDescriptors());
			List<String> statementText = Collections.singletonList(mapResult.getStatementString(aVendorId));
			EntityResult entityResult = EntityResultFactory.createFromMapResult(persistentClass, mapResult);
			return new EntityQueryMapping(statementText, entityResult, list);
		} catch (SQLMappingException e) {
			throw new PersistenceException(e.getDetailedMessage(), e);
		}
	}

	/**
	 * Existence check needs no EntityResult, so only the statement text and its parameters are
	 * kept.
	 */
	private static EntityQueryMapping createQueryDataForExists(int aVendorId, SQLGenerator mapper, PersistentClass persistentClass) {
		try {
			SQLMappingResult mapResult = mapper.createEJBExists(persistentClass.getName());
			List<ParameterDescriptor> list = convertParameterDescriptors(persistentClass, mapResult.getInputDescriptors());
			List<String> statementText = Collections.singletonList(mapResult.getStatementString(aVendorId));
			return new EntityQueryMapping(statementText, list);
		} catch (SQLMappingException e) {
			throw new PersistenceException(e.getDetailedMessage(), e);
		}
	}

	/**
	 * Walks the chain of mapping results through getNextResult and produces one
	 * DMLStatementMapping per link, in chain order. Each input descriptor is resolved to a model
	 * field; a to-one relation becomes a ToOneRelationDescriptorImpl bound to the target's key
	 * field, and every other field becomes a plain descriptor. A descriptor without a model field
	 * raises IllegalStateException.
	 */
	private static List<? extends StatementMapping> createForDMLStatementList(int aVendorId, SQLMappingResult mapResult, PersistentClass persistentClass) {
		try {
			List<StatementMapping> mappingList = new ArrayList<StatementMapping>();
			while (mapResult != null) {
				InputDescriptor[] inputDescriptors = mapResult.getInputDescriptors();
				List<ParameterDescriptor> parameterDescriptors = new ArrayList<ParameterDescriptor>();
				for (InputDescriptor inputDescriptor : inputDescriptors) {
					PersistentField field = findPersistentField(persistentClass, inputDescriptor);
					if (field == null) {
						throw new IllegalStateException("no model field found for input descriptor " + inputDescriptor.toString());
					}
					// A relation parameter carries a key value of the related entity, so the
					// target key field is recorded together with the relation.
					if (field instanceof SideOfRelationshipToSingle) {
						SideOfRelationshipToSingle relation = (SideOfRelationshipToSingle) field;
						SinglePersistentField targetKeyField;
						PersistentClass targetClass = relation.getTargetClass();
						// When the target has an embedded key, the key part comes from the
						// embedded related field, otherwise from the plain related field.
						if (targetClass.getEmbeddedPKField() != null) {
							targetKeyField = (SinglePersistentField)inputDescriptor.getAssociatedRelatedEmbeddedField();
						} else {
							targetKeyField = (SinglePersistentField)inputDescriptor.getAssociatedRelatedField();
						}
						parameterDescriptors.add(
								new ToOneRelationDescriptorImpl(relation, targetKeyField, inputDescriptor.getPosition()));
					} else {
						// The version-store flag is true only when the descriptor is both a store
						// parameter and a version parameter.
						parameterDescriptors.add(
								new ParameterDescriptorImpl((SinglePersistentField)field, inputDescriptor.getPosition(), inputDescriptor.isStoreParameter() && inputDescriptor.isVersionParameter()));
					}
				}
				StatementMapping data = new DMLStatementMapping(mapResult.getStatementString(aVendorId), parameterDescriptors);
				mappingList.add(data);
				mapResult = mapResult.getNextResult();
			}
			// A one-statement chain is returned as an immutable singleton; longer chains are
			// returned as the built list.
			if (mappingList.size() == 1) {
				return Collections.singletonList(mappingList.get(0));
			} else {
				return mappingList;
			}
		} catch (SQLMappingException e) {
			throw new PersistenceException(e.getDetailedMessage(), e);
		}
	}

	/**
	 * Splits the join-table insert parameters into two sides. A descriptor whose related bean
	 * field equals the relation's field name is bound against the target class; every other
	 * descriptor is bound against the root class of the declaring hierarchy. Both lists keep the
	 * generator's descriptor order.
	 */
	private static RelationMapping createQueryDataForJoinTableInsert(int aVendorId, SQLGenerator mapper, SideOfRelationshipToMultiple relation) {
		try {
			SQLMappingResult mapResult = mapper.createHelperTableInsert(relation);
			InputDescriptor[] inputDescriptors = mapResult.getInputDescriptors();
			String relationFieldName = relation.getFieldName();
			PersistentClass targetPersistentClass = relation.getTargetClass();
			// The owning side is resolved to the persistent root class, so subclasses of the
			// declaring class share the root's key fields.
			PersistentClass owningClass = relation.getDeclaringClass().getPersistentRootClass();
			List<ParameterDescriptor> owningList = new ArrayList<ParameterDescriptor>();
			List<ParameterDescriptor> targetList = new ArrayList<ParameterDescriptor>();
			for (int columnIndex = 0; columnIndex < inputDescriptors.length; columnIndex++) {
				InputDescriptor input = inputDescriptors[columnIndex];
				if (relationFieldName.equals(input.getRelatedBeanField())) {
					targetList.add(convertToParameterDescriptor(targetPersistentClass, input));
				} else {
					owningList.add(convertToParameterDescriptor(owningClass, input));
				}
			}
			return new RelationMapping(mapResult.getStatementString(aVendorId), owningList, targetList);
		} catch (SQLMappingException e) {
			throw new PersistenceException(e.getDetailedMessage(), e);
		}
	}

	/**
	 * All parameters of the join-table delete are bound against the owning root class.
	 */
	private static StatementMapping createQueryDataForJoinTableDelete(int aVendorId, SQLGenerator mapper, SideOfRelationshipToMultiple relation) {
		try {
			SQLMappingResult mapResult = mapper.createHelperTableMultipleDelete(relation);
			List<ParameterDescriptor> list = convertParameterDescriptors(
					relation.getDeclaringClass().getPersistentRootClass(), 
					mapResult.getInputDescriptors());
			return new DMLStatementMapping(mapResult.getStatementString(aVendorId), list);
		} catch (SQLMappingException e) {
			throw new PersistenceException(e.getDetailedMessage(), e);
		}
	}

	/**
	 * Insert may yield several chained statements; createForDMLStatementList turns each link into
	 * its own mapping.
	 */
	private static List<? extends StatementMapping> createQueryDataForInsert(int aVendorId, SQLGenerator mapper, PersistentClass persistentClass) {  
		try {
			return createForDMLStatementList(aVendorId, mapper.createEJBInsert(persistentClass.getName()), persistentClass);
		} catch (SQLMappingException e) {
			throw new PersistenceException(e.getDetailedMessage(), e);
		}
	}

	/**
	 * Uses the plain delete when the class has no version field or when ignoreVersion is set;
	 * otherwise it uses the optimistic delete. mapDelete passes false and mapDeleteIgnoreVersion
	 * passes true.
	 */
	private static List<? extends StatementMapping> createQueryDataForDelete(int aVendorId, SQLGenerator mapper, PersistentClass persistentClass, boolean ignoreVersion) {
		try {
			if (persistentClass.getVersionField() == null || ignoreVersion) {
				return createForDMLStatementList(aVendorId, mapper.createEJBDelete(persistentClass.getName()), persistentClass);
			} else {
				return createForDMLStatementList(aVendorId, mapper.createEJBOptimisticDelete(persistentClass.getName()), persistentClass);
			}
		} catch (SQLMappingException e) {
			throw new PersistenceException(e.getDetailedMessage(), e);
		}
	}

	/**
	 * Chooses the optimistic update when a version field exists. When the generator reports
	 * NoReasonableStatementException, an empty list is returned, so callers get no statements
	 * rather than an exception.
	 */
	private static List<? extends StatementMapping> createQueryDataForUpdate(int aVendorId, SQLGenerator mapper, PersistentClass persistentClass) {
		try {
			if (persistentClass.getVersionField() == null) {
				return createForDMLStatementList(aVendorId, mapper.createEJBUpdate(persistentClass.getName()), persistentClass);
			} else {
				return createForDMLStatementList(aVendorId, mapper.createEJBOptimisticUpdate(persistentClass.getName()), persistentClass);
			}
		} catch (NoReasonableStatementException e) {
			return Collections.emptyList();
		} catch (SQLMappingException e) {
			throw new PersistenceException(e.getDetailedMessage(), e);
		}
	}

	/**
	 * Creates the MappingData object for to-many or reverse to-single select depending
	 * on the given MapResult object.
	 */
	private static EntityQueryMapping createQueryDataForRelationship(int aVendorId, SQLMappingResult mapResult, SideOfRelationship relation) throws SQLMappingException {
		// Parameters are bound against the source's root class, whose keys select the related
		// rows, while the EntityResult describes the target class being loaded.
		List<String> statementText = Collections.singletonList(mapResult.getStatementString(aVendorId));
		List<ParameterDescriptor> list = convertParameterDescriptors(relation.getDeclaringClass().getPersistentRootClass(), mapResult.getInputDescriptors());
		EntityResult entityResult = EntityResultFactory.createFromMapResult(relation.getTargetClass(), mapResult);
		return new EntityQueryMapping(statementText, entityResult, list);
	}

	/**
	 *
	 * Creates the DataMapping for a reverse to-single relationship, i.e. a OneToOne relation
	 * that does not have a foreign key or has just a logical dependent foreign key.
	 * This mapping is used to load the related-bean-field when the JPA-bean is loaded.
	 */
	private static EntityQueryMapping createQueryDataForReverseToOneRelationship(int aVendorId, SQLGenerator mapper, SideOfRelationship relation) {
		try {
			// Reverse to-one loads use the generator's indirect select with the flag set to false.
			return createQueryDataForRelationship(aVendorId, mapper.createEJBIndirectSelect(relation, false), relation);
		} catch (SQLMappingException e) {
			throw new PersistenceException(e.getDetailedMessage(), e);
		}
	}

	/**
	 *
	 * Creates the DataMapping for a to-many relationship, i.e. a OneToMany relation
	 * that is not managed by a JoinTable.
	 */
	private static EntityQueryMapping createQueryDataForToManyRelationship(int aVendorId, SQLGenerator mapper, SideOfRelationship relation) {
		try {
			// To-many loads use the generator's related select with the flag set to false.
			return createQueryDataForRelationship(aVendorId, mapper.createEJBRelatedSelect(relation, false), relation);
		} catch (SQLMappingException e) {
			throw new PersistenceException(e.getDetailedMessage(), e);
		}
	}
	
	/**
	 * Maps the aggregate node class to its SetFunction. It is called both for top-level aggregate
	 * selects and for constructor items that are aggregates; any other node raises
	 * IllegalStateException.
	 */
	private static SetFunction determineSetFunction(Select select) {
		SetFunction setFunction;
		if (select instanceof AggregateAVG) {
			setFunction = SetFunction.AVG;
		} else if (select instanceof AggregateMAX) {
			setFunction = SetFunction.MAX;
		} else if (select instanceof AggregateMIN) {
			setFunction = SetFunction.MIN;
		} else if (select instanceof AggregateCOUNT) {
			setFunction = SetFunction.COUNT;
		} else if (select instanceof AggregateSUM) {
			setFunction = SetFunction.SUM;
		} else {
			throw new IllegalStateException("unexpected aggregate function: " + select.getClass().getName());
		}
		return setFunction;
	}

	/**
	 * Return a snapshot map assigning a type to each input parameter (position or name) of the jpql query held by the given parsing context.
	 **/
	private static Map<Object, Type> calculateParameterTypes(JPQLParsingContext parsingCtx) {
		Map<Integer, InputParameterDeclHolderImpl> parameterTypes = parsingCtx.getInputParameters().getParamTypes();
		Map<String, InputParameterDeclHolderImpl> namedParameterTypes = parsingCtx.getInputParameters().getNamedParamTypes();
		Set<Map.Entry<Integer, InputParameterDeclHolderImpl>> entries = parameterTypes.entrySet();
		Set<Map.Entry<String, InputParameterDeclHolderImpl>> namedEntries = namedParameterTypes.entrySet();
		switch (entries.size() + namedEntries.size()) {
			case 0:
				return Collections.<Object, Type>emptyMap();
			case 1:
				Map.Entry<?, InputParameterDeclHolderImpl> singleEntry;
				// Exactly one entry exists overall, so whichever of the two sets is non-empty
				// supplies it.
				if (entries.size() == 1) {
					singleEntry = entries.iterator().next();
				} else {
					singleEntry = namedEntries.iterator().next();
				}
				Object key = singleEntry.getKey();
				Type value = singleEntry.getValue().getParameterType();
				return Collections.singletonMap(key, value);
			default:
				Map<Object, Type> map = new HashMap<Object, Type>();
				for (Map.Entry<Integer, InputParameterDeclHolderImpl> entry : entries) {
					map.put(entry.getKey(), entry.getValue().getParameterType());
				}
				for (Map.Entry<String, InputParameterDeclHolderImpl> entry : namedEntries) {
					map.put(entry.getKey(), entry.getValue().getParameterType());
				}
				return map;
		}
	}
		
	/**
	 * Parse the given "jpqlQuery" for the given "configuration" and return the result containing all relevant informations as an {@link ParserResult}.
	 * 
	 */
	private ParserResult parse(String jpqlString) {
		if (jpqlString == null) {
			throw new IllegalArgumentException("The query string is null.");
		}
		JPQLParsingContext parsingCtx = JPQLFactory.createJPQLParsingContext(jpqlTypeManager);
		parsingCtx.setQueryString(jpqlString);
		// Parse the query.
		JPQLFactory.createJPQLParserFacade().parseJQPL(parsingCtx);
		
		Query queryTree = parsingCtx.getParseTree();
		Map<Object, Type> inputParameterTypes = calculateParameterTypes(parsingCtx);
		return new ParserResult(jpqlString, inputParameterTypes, queryTree);
	}

	@SuppressWarnings("unchecked")
	private JPQLQueryMapping createJPQLQueryData(int vendorId, PersistenceUnit persistenceUnit, String jpqlString, Set<QueryHint> hints, String queryName, ParserResult parserResult) {


		Query queryTree = parserResult.getTree();
		boolean distinct;

		// Only a SELECT statement can be distinct; update and delete statements are always treated
		// as non-distinct.
		if (!(queryTree.getStatement() instanceof SelectStatement)) {
			distinct = false;
		} else {
			distinct = ((SelectStatement)queryTree.getStatement()).isDistinct();
		}

		try {
			// get the SQL tree
			SQLMappingResult mappingResult = mapper.mapEjbQl(parserResult.getTree());
			// 2 is the "EAGER" load mode
			if (mappingResult.getActualLoadMode() != 2) {
			  throw new IllegalStateException("Internal error: unexpected \"load mode\": " + mappingResult.getActualLoadMode() + ". The JPA implementation can handle \"load mode\" \"EAGER\" only.");
			}
			
			if (mappingResult == null) {
				throw new IllegalStateException("The Query has not yet been mapped to SQL.");
			}

			List<String> sqlStatements = new ArrayList<String>();
			// The first statement is always present; select queries add nothing more, while update
			// and delete queries append their chained statements below.
			sqlStatements.add(mappingResult.getStatementString(vendorId));
			boolean isQuery;
			List<ResultListElement> resultList;

			// query type 0: SELECT query
			if (queryTree.getType() == 0) {
				isQuery = true;
				resultList = new ArrayList<ResultListElement>();
				Select[] selectSublists = ((SelectStatement)queryTree.getStatement()).getSelects();
				int selectListElement = 0;
				// Select items and the generator's select-list descriptor lists run in parallel:
				// the i-th item reads getSelectListItems().get(i) through selectListElement.
				for (Select select : selectSublists) {
					Type type = select.getType();
					ResultListElement resultElement;
					// The entity is looked up by the type's string form. Fetch joins are
					// considered only for an identification-variable select, since only that has a
					// join declaration.
					if (type.isEntityBean()) {
						String entityName = type.toString();
						PersistentClass persistentClass = persistenceUnit.getPersistentClassByName(entityName);
						List<ResultDescriptor> descriptors = mappingResult.getSelectListItems().get(selectListElement);
						Map<SideOfRelationship, EntityResult> fetchJoinMap;
						if (select instanceof SelectObject) {
							SelectObject selectObject= (SelectObject)select;
							IdVarDeclaration idVarDeclaration = selectObject.getIdentificationVariable().getDeclaration();
							JoinDeclaration join = idVarDeclaration.getJoin();
							fetchJoinMap= getFetchJoinMap(persistentClass, descriptors, join, mappingResult.getPreFetchedItems());
						} else {
							fetchJoinMap = NO_FETCH_JOINS;
						}
						resultElement = EntityResultFactory.createFromResultDescriptors(persistentClass, descriptors, fetchJoinMap);
					} else if (select instanceof SelectConstructor) {
						List<ResultDescriptor> descriptors = mappingResult.getSelectListItems().get(selectListElement);
						SelectConstructor constructorExpression=(SelectConstructor)select;
						ConstructorItem[] items = constructorExpression.getConstructorItems();
						ColumnResult[] arguments = new ColumnResult[items.length];
						for (int i = 0 ; i < items.length; i++) {
							ConstructorItem item = items[i];
							if (item instanceof SelectAggregate) {
								SetFunction setFunction = determineSetFunction(item);
								arguments[i] = new AggregateExpressionImpl(item.getType().toString(), descriptors.get(i).getPosition(), setFunction);
							} else {
								arguments[i] = new ColumnResultImpl(item.getType().toString(), descriptors.get(i).getPosition());
							}
						}
						resultElement = new ConstructorExpressionImpl(constructorExpression.getType().toString(), arguments, this.jpqlTypeManager);
					} else if (select instanceof SelectAggregate) {
						// A top-level aggregate occupies one column, so the first descriptor's
						// position is used.
						SetFunction setFunction = determineSetFunction(select);
						List<ResultDescriptor> descriptors = mappingResult.getSelectListItems().get(selectListElement);
						resultElement = new AggregateExpressionImpl(type.toString(), descriptors.get(0).getPosition(), setFunction);
					} else {
						// Any other select item is a single scalar column read at its first
						// descriptor's position.
						List<ResultDescriptor> descriptors = mappingResult.getSelectListItems().get(selectListElement);
						resultElement = new ColumnResultImpl(type.toString(), descriptors.get(0).getPosition());
					}
					resultList.add(resultElement);
					selectListElement++;
				}
			} else { // this is an UPDATE or DELETE query
				// The first statement is already in the list; append the chained statements after
				// it, rendered for the same vendor.
				for (SQLMappingResult next = mappingResult; next.hasNext(); ) {
					next = next.getNextResult();
					sqlStatements.add(next.getStatementString(vendorId));
				}
				// query type 2: DELETE query, its statements are executed in reverse order
				if (queryTree.getType() == 2) {
					// For example, chained statements [s1, s2, s3] are executed as [s3, s2, s1].
					Collections.reverse(sqlStatements);
				}
				isQuery = false;
				// A null result list together with isQuery false marks a statement that returns no
				// rows.
				resultList = null;
			}
			// One JPQL descriptor per generator input descriptor, in the generator's order; each
			// one knows its JPQL key and its JDBC type.
			List<JPQLParameterDescriptor> parameterList = new ArrayList<JPQLParameterDescriptor>();
			InputDescriptor[] inputDescriptors = mappingResult.getInputDescriptors();
			for (InputDescriptor inputDescriptor : inputDescriptors)  {
				parameterList.add(new JPQLParameterDescriptorImpl(inputDescriptor, persistenceUnit));
			}

			// Collects the tables referenced in the SQL tree of the first mapping result and hands
			// them to the JPQLQueryMapping.
			CollectTablesVisitor collector = new CollectTablesVisitor();
			((SQLStatementImpl)mappingResult.getSQLStatement()).accept(collector);

			JPQLQueryMapping jpqlQueryMapping = new JPQLQueryMapping(sqlStatements, isQuery, resultList, parameterList, parserResult.getInputParameterTypes(), jpqlString, 
			    jpqlTypeManager, hints, queryName, collector.getTables(), distinct);

			return jpqlQueryMapping;

		} catch (SQLMappingException sql) {
			// Mapping failures become PersistenceException carrying the generator's detailed
			// message.
			throw new PersistenceException(sql.getDetailedMessage(), sql);
		}
	}

	/**
	 * Handles only a fetch join whose path has exactly one link, such as JOIN FETCH e.orders. The
	 * link is matched by field name against the owning-side relationships of the class, and an
	 * EntityResult for the target is built from the first pre-fetched descriptor list with no
	 * nested fetch joins. If several relationships match, the last one wins; without a match,
	 * NO_FETCH_JOINS is returned.
	 */
	private Map<SideOfRelationship, EntityResult> getFetchJoinMap(PersistentClass persistentClass, List<ResultDescriptor> descriptors, JoinDeclaration join, List<List<ResultDescriptor>> list) {
		Map<SideOfRelationship, EntityResult> fetchJoinMap = NO_FETCH_JOINS;
		if (join != null && join.isFetchJoin()) {
			PathExpression pathExpression = join.getPath();
			Field[] fields = pathExpression.getLinkFields();
			if (fields.length == 1) {
				String relationshipFieldName = fields[0].getName();
				for (SideOfRelationship relationship : persistentClass.getRelationships()) {
					if (relationshipFieldName.equals(relationship.getFieldName()) && relationship.isOwningSide()) {
						EntityResult relatedEntityResult = EntityResultFactory.createFromResultDescriptors(relationship.getTargetClass(), list.get(0), NO_FETCH_JOINS);
						fetchJoinMap = Collections.singletonMap(relationship, relatedEntityResult);
					}
				}
			}
		}
		return fetchJoinMap;
	}

	private void collectSQLStatementStrings(List<String> statements, SQLMappingResult mappingResult) {
		try {
			statements.add(mappingResult.getStatementString(vendorId));
			if (!mappingResult.hasNext()) {
				return;
			}
			collectSQLStatementStrings(statements, mappingResult.getNextResult());
		} catch (com.sap.engine.services.orpersistence.sqlmapper.generate.SQLMappingException mappingEx) {
			throw new PersistenceException(mappingEx.getDetailedMessage(), mappingEx);
		}
	}

	/**
	 * Relation and plain descriptors both resolve through getAssociatedField; only embedded
	 * descriptors use getAssociatedEmbeddedField.
	 */
	public static PersistentField findPersistentField(PersistentClass persistentClass, Descriptor descriptor) {
		if (descriptor.isRelation()) {
			return descriptor.getAssociatedField();
		} else if (descriptor.isEmbedded()) {
			return descriptor.getAssociatedEmbeddedField();
		} else {
			return descriptor.getAssociatedField();
		}
	}

	/**
	 * Sets the version-store flag only when the descriptor is both a store and a version
	 * parameter.
	 */
	private static ParameterDescriptor convertToParameterDescriptor(PersistentClass persistentClass, InputDescriptor descriptor) {

		return new ParameterDescriptorImpl(findSinglePersistentField(persistentClass, descriptor), descriptor.getPosition(), descriptor.isStoreParameter() && descriptor.isVersionParameter());
	}

	/**
	 * Rejects relation descriptors with IllegalArgumentException, because a relation cannot bind a
	 * single column value. Other descriptors are cast to SinglePersistentField.
	 */
	private static SinglePersistentField findSinglePersistentField(PersistentClass persistentClass, com.sap.engine.services.orpersistence.sqlmapper.generate.Descriptor descriptor) {
		if (descriptor.isRelation()) {
			throw new IllegalArgumentException("descriptor >>" + descriptor.toString() + "<< denotes a relation field and not a single field member.");
		} else if (descriptor.isEmbedded()) {
			return (SinglePersistentField)descriptor.getAssociatedEmbeddedField();
		} else {
			return (SinglePersistentField)descriptor.getAssociatedField();
		}
	}

	/**
	 * Descriptor that describes one parameter of an SQL statement as produced by
	 * the sqlMapper.
	 */
	private static class ParameterDescriptorImpl implements ParameterDescriptor {
		
		private final SinglePersistentField field;
		private final int position;
		/**
		 * Set for the parameter that writes a version value; ToOneRelationDescriptorImpl always
		 * passes false.
		 */
		private final boolean isVersionStoreParameter;

		ParameterDescriptorImpl(SinglePersistentField aField, int pos, boolean isVersionStore) {
			this.field = aField;
			this.position = pos;
			this.isVersionStoreParameter = isVersionStore;
		}
		

		/* (non-Javadoc)
		 * @see com.sap.engine.services.orpersistence.sqlmapper.mapping.ParameterDescriptor#getField()
		 */
		public SinglePersistentField getField() {
			return field;
		}


		/* (non-Javadoc)
		 * @see com.sap.engine.services.orpersistence.sqlmapper.mapping.ParameterDescriptor#getPosition()
		 */
		public int getPosition() {
			return position;
		}
		
		/* (non-Javadoc)
		 * @see com.sap.engine.services.orpersistence.sqlmapper.mapping.ParameterDescriptor#isVersionStoreParameter()
		 */
		public boolean isVersionStoreParameter() {
			return isVersionStoreParameter;
		}
	}

	/**
	 * Adds the to-one relation whose target key field supplies the parameter value; it is never a
	 * version-store parameter.
	 */
	private static class ToOneRelationDescriptorImpl extends ParameterDescriptorImpl implements ToOneRelationDescriptor {

		private final SideOfRelationshipToSingle relation;

		ToOneRelationDescriptorImpl(SideOfRelationshipToSingle relationshipToSingle, SinglePersistentField aField, int pos) {
			super(aField, pos, false);
			this.relation = relationshipToSingle;
		}

		/* (non-Javadoc)
		 * @see com.sap.engine.services.orpersistence.sqlmapper.mapping.ToOneRelationDescriptor#getRelation()
		 */
		public SideOfRelationshipToSingle getRelation() {
			return relation;
		}
	}


	/**
	 * Describes one JPQL parameter. getKey returns the parameter name for a named parameter and
	 * the position otherwise, matching the keys produced by calculateParameterTypes. The JDBC type
	 * is copied from the input descriptor at construction.
	 */
	private static class JPQLParameterDescriptorImpl extends ParameterDescriptorImpl implements JPQLParameterDescriptor {

		private final InputDescriptor inputDescriptor;
		private final int jdbcType;

		JPQLParameterDescriptorImpl(InputDescriptor descriptor, PersistenceUnit persistenceUnit) {
			// The field is computed by a static helper because the constructor cannot use instance
			// state before super runs.
			super(calculateField(persistenceUnit,descriptor), descriptor.getPosition(), descriptor.isStoreParameter() && descriptor.isVersionParameter());
			this.inputDescriptor = descriptor;
			this.jdbcType = inputDescriptor.getJdbcType();
		}

		public Object getKey() {
			if (this.inputDescriptor.isNamedParameter()) {
				return this.inputDescriptor.getParameterName();
			} else {
				return this.inputDescriptor.getParameterPosition();
			}
		}
		
		
		/** get the type of this parameter (as SQL type) **/
		public int getJdbcType() {
			return jdbcType;
		}
		
		/**
		 * Find the persistent field described by "inputDescriptor" in the persistence unit.
		 * @param persistenceUnit   The complete (entity bean wide) persistence descriptor; only necessary, if
		 *                            "inputDescriptor" denotes an object representation instead of a (relational) SQL type.
		 * @param inputDescriptor    The table column or object representation of a SQL(NG) statement field.
		 * @return the field, or null if "inputDescriptor" is not an object representation.
		 * @throws IllegalArgumentException  If "inputDescriptor" denotes a relation field.
		 **/
		private static SinglePersistentField calculateField(PersistenceUnit persistenceUnit,InputDescriptor inputDescriptor) {
			if (inputDescriptor.isObjectRepresentation()) {
				String className = inputDescriptor.getClassName();
				PersistentClass persistentClass = persistenceUnit.getPersistentClassByName(className);
				return findSinglePersistentField(persistentClass, inputDescriptor);
			} else {
				return null;
			}
		}
	}

	/**
	 * Every entity operation from here to mapUpdate passes this instance's default vendorId and
	 * generator to a static helper; the native vendor is used only for JPQL queries whose hints
	 * select it.
	 */
	public EntityQueryMapping mapFind(PersistentClass persistentClass) {
		return createQueryDataForFind(vendorId, mapper, persistentClass);
	}

	public EntityQueryMapping mapExists(PersistentClass persistentClass) {
		return createQueryDataForExists(vendorId, mapper, persistentClass);
	}

	public EntityQueryMapping mapLoadToManyRelationship(SideOfRelationshipToMultiple relation) {
		return createQueryDataForToManyRelationship(vendorId, mapper, relation);
	}

	public EntityQueryMapping mapLoadReverseToOneRelationship(SideOfRelationshipToSingle relation) {
		return createQueryDataForReverseToOneRelationship(vendorId, mapper, relation);
	}

	public EntityQueryMapping mapSelectForUpdate(PersistentClass persistentClass) {
		return JPASQLMapperImpl.createQueryDataForSelectForUpdate(vendorId, mapper, persistentClass);
	}

	public RelationMapping mapJoinTableInsert(SideOfRelationshipToMultiple relation) {
		return JPASQLMapperImpl.createQueryDataForJoinTableInsert(vendorId, mapper, relation);
	}

	public StatementMapping mapJoinTableDelete(SideOfRelationshipToMultiple relation) {
		return JPASQLMapperImpl.createQueryDataForJoinTableDelete(vendorId, mapper, relation);
	}

	public List<? extends StatementMapping> mapInsert(PersistentClass persistentClass) {
		return createQueryDataForInsert(vendorId, mapper, persistentClass);
	}

	public List<? extends StatementMapping> mapDelete(PersistentClass persistentClass) {
		return createQueryDataForDelete(vendorId, mapper, persistentClass, false);
	}

	public List<? extends StatementMapping> mapDeleteIgnoreVersion(PersistentClass persistentClass) {
		return createQueryDataForDelete(vendorId, mapper, persistentClass, true);
	}

	public List<? extends StatementMapping> mapUpdate(PersistentClass persistentClass) {
		return createQueryDataForUpdate(vendorId, mapper, persistentClass);
	}

	/**
	 * Returns nativeVendorId when any hint is named the execution-layer hint and has the value
	 * "native"; any other value, or no such hint, gives the default vendorId.
	 */
	private int getVendorId(Set<QueryHint> hints) {
		for (QueryHint hint : hints) {
			if ("com.sap.jpa.query.execution-layer".equals(hint.getName())) {
				if ("native".equals(hint.getValue())) {
					return nativeVendorId;
				}
			}
		}
		return vendorId;
	}

	/**
	 * The same rule for dynamic hints held in a map; a missing key gives null, which does not
	 * match "native".
	 */
	private int getvendorId(Map<String, Object> hints) {
		if ("native".equals(hints.get("com.sap.jpa.query.execution-layer"))) {
			return nativeVendorId;
		}
		return vendorId;
	}


	/**
	 * Named queries are parsed on each call and mapped for the vendor selected by their declared
	 * hints; the hints and the name are recorded in the resulting mapping.
	 */
	public JPQLQueryMapping mapNamedJPQLQuery(String jpql, Set<QueryHint> hints, String queryName) {
		ParserResult parserResult = parse(jpql);
		return createJPQLQueryData(getVendorId(hints), this.persistenceUnit, jpql, hints, queryName, parserResult);
	}

	public String createTableIDGeneratorSelectText(String entityName, String schemaName, String tableName, String primaryKeyColumn, int primaryKeyColumnType, String valueColumn, int valueColumnType) {
		try {
			// The ID-generator statements are rendered through getStatementString with no vendor
			// argument; for the table-based select the flag passed is true.
			return mapper.createIDGeneratorSelect(entityName, schemaName, tableName, primaryKeyColumn, primaryKeyColumnType, valueColumn, valueColumnType, true).getStatementString();
		} catch (SQLMappingException e) {
			throw new PersistenceException(e.getDetailedMessage(), e);
		}
	}


	public String createTableIDGeneratorUpdateText(String entityName, String schemaName, String tableName, String primaryKeyColumn, int primaryKeyColumnType, String valueColumn, int valueColumnType) {
		try {
			return mapper.createIDGeneratorUpdate(entityName, schemaName, tableName, primaryKeyColumn, primaryKeyColumnType, valueColumn, valueColumnType).getStatementString();
		} catch (SQLMappingException e) {
			throw new PersistenceException(e.getDetailedMessage(), e);
		}
	}


	public String createTableIDGeneratorInsertText(String entityName, String schemaName, String tableName, String primaryKeyColumn, int primaryKeyColumnType, String valueColumn, int valueColumnType) {
		try {
			return mapper.createIDGeneratorInsert(entityName, schemaName, tableName, primaryKeyColumn, primaryKeyColumnType, valueColumn, valueColumnType).getStatementString();
		} catch (SQLMappingException e) {
			throw new PersistenceException(e.getDetailedMessage(), e);
		}
	}


	/**
	 * Overload that names the generator target by entity and field instead of explicit schema,
	 * table and column details.
	 */
	public String createTableIDGeneratorSelectText(String entityName, String fieldName) {
		try {
			return mapper.createIDGeneratorSelect(entityName, fieldName, true).getStatementString();
		} catch (SQLMappingException e) {
			throw new PersistenceException(e.getDetailedMessage(), e);
		}
	}


	public String createTableIDGeneratorUpdateText(String entityName, String fieldName) {
		try {
			return mapper.createIDGeneratorUpdate(entityName, fieldName).getStatementString();
		} catch (SQLMappingException e) {
			throw new PersistenceException(e.getDetailedMessage(), e);
		}
	}


	public String createTableIDGeneratorInsertText(String entityName, String fieldName) {
		try {
			return mapper.createIDGeneratorInsert(entityName, fieldName).getStatementString();
		} catch (SQLMappingException e) {
			throw new PersistenceException(e.getDetailedMessage(), e);
		}
	}


	public String createSequenceIDGeneratorSelectText(String entityName, String fieldName) {
		try {
			// Differs from the field-based table select only in the false flag passed to
			// createIDGeneratorSelect.
			return mapper.createIDGeneratorSelect(entityName, fieldName, false).getStatementString();
		} catch (SQLMappingException e) {
			throw new PersistenceException(e.getDetailedMessage(), e);
		}
	}

	public boolean supportsIdentity() {
		return this.supportsIdentity;
	}

	public boolean supportsUpdateBatching() {
		return this.supportsUpdateBatching;
	}

	/**
	 * Parses only; the vendor is chosen later, when getMapping is called with the dynamic hints.
	 */
	public DynamicJPQLQueryMapping mapDynamicJPQLQuery(String queryText) {
		return parse(queryText);
	}
	
	/**	
	 * Parser output for a JPQL query, not bound to the connection data (vendorId).
	 */
	private class ParserResult implements DynamicJPQLQueryMapping {
		final Map<Object, Type> parameters;
		final Query tree;
		final String jpqlQueryText;
		
		private ParserResult(String txt, Map<Object, Type> params, Query theTree) {
			this.parameters = params;
			this.tree = theTree;
			this.jpqlQueryText = txt;
		}
		
		/** Return all input parameter declarations for this JPQL query; this is a set of (String name|Integer position, Type) tuples.**/
		public Map<Object, Type> getInputParameterTypes() {
			return parameters;
		}

		/** Return the parsed form of the JPQL query.**/
		Query getTree() {
			return tree;
		}
		
		public TypeManager getTypeManager() {
			return jpqlTypeManager;
		}
		
		public String getJPQLQueryText() {
			return jpqlQueryText;
		}

		/**
		 * Generates the mapping for this {@link ParserResult}, using the vendor selected by the given dynamic hints.
		 **/
		public JPQLQueryMapping getMapping(Map<String, Object> dynamicHints) {
			// Dynamic mappings carry no declared hints and no query name.
			return createJPQLQueryData(getvendorId(dynamicHints), persistenceUnit, jpqlQueryText, Collections.<QueryHint>emptySet(), null, this);
		}
		
	}



	@SuppressWarnings("unchecked")
	public MultiEntityQueryMapping mapMultiFind(PersistentClass persistentClass, int n) {
		// Unlike the reverse-FK mapping, these key-shape checks throw IllegalStateException.
		if (persistentClass.getEmbeddedPKField() != null) {
			throw new IllegalStateException("Entities with embedded PK not supported");
		}
		if (persistentClass.getSinglePKFields().length > 1) {
			throw new IllegalStateException("Entities with compound PK not supported");
		}
		StringBuilder jpql = new StringBuilder("select e from ");
		jpql.append(persistentClass.getName());
		jpql.append(" e where e.");
		jpql.append(persistentClass.getSinglePKFields()[0].getFieldName());
		jpql.append(" in (?1");
		for (int i = 2; i <= n; i++) {
			jpql.append(", ?");
			jpql.append(i);
		}
		jpql.append(")");
		ParserResult parserResult = parse(jpql.toString());
		JPQLQueryMapping queryMapping = parserResult.getMapping(NO_HINTS);
		List<List<ParameterDescriptor>> descriptorsList = new ArrayList<List<ParameterDescriptor>>(n);
		// Each parameter position gets a one-element list binding the key field, so the caller
		// supplies one key value per list.
		for(JPQLParameterDescriptor parameterDescriptor : queryMapping.getJPQLParameterDescriptors()) {
			ParameterDescriptor impl = new ParameterDescriptorImpl(persistentClass.getSinglePKFields()[0], parameterDescriptor.getPosition(), false);
			descriptorsList.add(Collections.singletonList(impl));
		}
		return new MultiEntityQueryMapping(queryMapping.getSqlStatements(), queryMapping.getResultList(), descriptorsList);
	}

	/**
	 * Records each table reference met while visiting an SQL tree as a TableData of schema and
	 * table name. They are kept in a HashSet, so repeated references collapse as far as
	 * TableData's equals and hashCode treat them as equal.
	 */
	private static class CollectTablesVisitor extends SQLVisitor {
		
		private final Set<TableData> tables = new HashSet<TableData>();
		
		public void visitTableReference(TableReference tableReference) {
			TableData data = new TableData(tableReference.getSchemaName(), tableReference.getTableName());
			this.tables.add(data);
		}
		
		private Iterable<TableData> getTables() {
			// A single table is returned as an immutable singleton; otherwise an unmodifiable view
			// of the visitor's own set is returned.
			if (this.tables.size() == 1) {
				return Collections.singleton(this.tables.iterator().next());
			}
			return Collections.unmodifiableSet(this.tables);
		}
	}
	
}
