/*
 * Declares how parts of the object-relational model (persistent classes, relationship sides and
 * JPQL text) become mapping objects and SQL strings. SQLMapperFactory.createJPASQLMapper builds
 * the implementation from two vendor ids, an EnhancedPersistenceUnit and a JPQL TypeManager. Reads
 * and relationship loads return one query mapping each, and writes return lists of statement
 * mappings. ID generator methods return plain SQL text, and two boolean methods report what the
 * target database supports.
 */
package com.sap.engine.services.orpersistence.sqlmapper;

import com.sap.engine.services.orpersistence.model.ormappingmodel.PersistentClass;
import com.sap.engine.services.orpersistence.model.ormappingmodel.QueryHint;
import com.sap.engine.services.orpersistence.model.ormappingmodel.SideOfRelationship;
import com.sap.engine.services.orpersistence.model.ormappingmodel.SideOfRelationshipToMultiple;
import com.sap.engine.services.orpersistence.model.ormappingmodel.SideOfRelationshipToSingle;
import com.sap.engine.services.orpersistence.query.DynamicJPQLQueryMapping;
import com.sap.engine.services.orpersistence.query.JPQLQueryMapping;
import com.sap.engine.services.orpersistence.sqlmapper.mapping.EntityQueryMapping;
import com.sap.engine.services.orpersistence.sqlmapper.mapping.MultiEntityQueryMapping;
import com.sap.engine.services.orpersistence.sqlmapper.mapping.RelationMapping;
import com.sap.engine.services.orpersistence.sqlmapper.mapping.StatementMapping;

import java.util.List;
import java.util.Set;

public interface JPASQLMapper
{


	public EntityQueryMapping mapFind( PersistentClass aPersistentClass );

	public EntityQueryMapping mapExists( PersistentClass aPersistentClass );

	/**
	 * Unlike mapFind, this takes an element count with the class and returns a
	 * MultiEntityQueryMapping instead of an EntityQueryMapping.
	 */
	public MultiEntityQueryMapping mapMultiFind( PersistentClass aPersistentClass, int numberOfElems );

	public EntityQueryMapping mapLoadToManyRelationship( SideOfRelationshipToMultiple aSideOfRelationship );

	public MultiEntityQueryMapping mapMultipleReverseFkRelationship( SideOfRelationship aSideOfRelationship, int numberOfElems );

	public EntityQueryMapping mapLoadReverseToOneRelationship( SideOfRelationshipToSingle aSideOfRelationship );

	public EntityQueryMapping mapSelectForUpdate( PersistentClass aPersistentClass );

	public RelationMapping mapJoinTableInsert( SideOfRelationshipToMultiple aSideOfRelationship );

	public StatementMapping mapJoinTableDelete( SideOfRelationshipToMultiple aSideOfRelationship );


	/**
	 * Insert, delete and update each return a list, so one persistent class can map to more than
	 * one statement.
	 */
	public List<? extends StatementMapping> mapInsert( PersistentClass aPersistentClass );

	public List<? extends StatementMapping> mapDelete( PersistentClass aPersistentClass );

	public List<? extends StatementMapping> mapDeleteIgnoreVersion( PersistentClass aPersistentClass );

	public List<? extends StatementMapping> mapUpdate( PersistentClass aPersistentClass );


	/**
	 * Named queries pass their hints along with the JPQL text, while dynamic queries receive only
	 * the string.
	 */
	public JPQLQueryMapping mapNamedJPQLQuery( String aName, Set<QueryHint> someHints, String aJPQLString );

	public DynamicJPQLQueryMapping mapDynamicJPQLQuery( String aJPQLString );


	/**
	 * These three take the full generator table layout: schema, table, key and value column names,
	 * both lengths, and a discriminator.
	 */
	public String createTableIDGeneratorSelectText( String aSchema, String aTable, String aPKColumn, String aValueColumn, int aPKLength, String aDiscriminator, int aValueLength );

	public String createTableIDGeneratorUpdateText( String aSchema, String aTable, String aPKColumn, String aValueColumn, int aPKLength, String aDiscriminator, int aValueLength );

	public String createTableIDGeneratorInsertText( String aSchema, String aTable, String aPKColumn, String aValueColumn, int aPKLength, String aDiscriminator, int aValueLength );


	/**
	 * Overloads that take only schema and table, with no column names, lengths or discriminator.
	 */
	public String createTableIDGeneratorSelectText( String aSchema, String aTable );

	public String createTableIDGeneratorUpdateText( String aSchema, String aTable );

	public String createTableIDGeneratorInsertText( String aSchema, String aTable );


	/**
	 * Sequence-based generation has only a select text here, with no update or insert counterpart.
	 */
	public String createSequenceIDGeneratorSelectText( String aSchema, String aTable );


	public boolean supportsIdentity();

	public boolean supportsUpdateBatching( );

}
