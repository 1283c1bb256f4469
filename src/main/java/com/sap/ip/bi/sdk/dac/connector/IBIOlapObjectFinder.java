/*
 * Declares lookups of OLAP metadata for a connection, reached through IBIOlap.getObjectFinder.
 * Each lookup comes in two shapes: a List form, and a *First form that returns a single object of
 * the element type. Most lookups also exist twice, once taking the parent metadata object plus a
 * name and once taking the parents' unique-name strings plus a caption. The object forms let
 * callers walk down the tree from a Schema, with each result feeding the next call.
 */
package com.sap.ip.bi.sdk.dac.connector;

import com.sap.ip.bi.sdk.dac.connector.olap.BITreeOperator;
import com.sap.ip.bi.sdk.dac.olap.query.member.IBIMember;
import com.sap.ip.bi.sdk.dac.olap.query.var.IBISapVariable;
import com.sap.ip.bi.sdk.dac.result.IBIResultSet;
import com.sap.ip.bi.sdk.exception.BIResourceException;

import java.util.List;

import org.omg.cwm.analysis.olap.Cube;
import org.omg.cwm.analysis.olap.Dimension;
import org.omg.cwm.analysis.olap.Level;
import org.omg.cwm.analysis.olap.LevelBasedHierarchy;
import org.omg.cwm.analysis.olap.Measure;
import org.omg.cwm.analysis.olap.Schema;

public interface IBIOlapObjectFinder
{

	/**
	 * Object-based chain: a Schema feeds findCube, a Cube feeds findDimension and findMeasure, a
	 * Dimension feeds findHierarchy, a LevelBasedHierarchy feeds findLevel, and a Level feeds
	 * findMember.
	 */
	public List findCube( Schema schema, String name ) throws BIResourceException;

	public Cube findCubeFirst( Schema schema, String name ) throws BIResourceException;

	public List findDimension( Cube cube, String name ) throws BIResourceException;

	public Dimension findDimensionFirst( Cube cube, String name ) throws BIResourceException;

	public List findHierarchy( Dimension dimension, String name ) throws BIResourceException;

	public LevelBasedHierarchy findHierarchyFirst( Dimension dimension, String name ) throws BIResourceException;

	public List findLevel( LevelBasedHierarchy hierarchy, String name ) throws BIResourceException;

	public Level findLevelFirst( LevelBasedHierarchy hierarchy, String name ) throws BIResourceException;

	/**
	 * The other string-based finders list parent unique names from the nearest parent outward, but
	 * this one lists dimension, cube and schema first and then hierarchy and level. Arguments must
	 * be passed in exactly this order, followed by the caption and a BITreeOperator.
	 */
	public List findMember( String dimensionUniqueName, String cubeUniqueName, String schemaUniqueName, String hierarchyUniqueName, String levelUniqueName, String memberCaption, BITreeOperator treeOperator ) throws BIResourceException;

	public IBIMember findMemberFirst( String dimensionUniqueName, String cubeUniqueName, String schemaUniqueName, String hierarchyUniqueName, String levelUniqueName, String memberCaption, BITreeOperator treeOperator ) throws BIResourceException;

	public List findMember( Level level, String memberCaption, BITreeOperator treeOperator ) throws BIResourceException;

	public IBIMember findMemberFirst( Level level, String memberCaption, BITreeOperator treeOperator ) throws BIResourceException;

	public List findMeasure( Cube cube, String name ) throws BIResourceException;

	public Measure findMeasureFirst( Cube cube, String name ) throws BIResourceException;

	/**
	 * The string-based chain starts here, finding a schema by name alone. Each deeper finder below
	 * adds one more enclosing unique name before the caption; for example, findLevel takes the
	 * hierarchy, dimension, cube and schema unique names in that order.
	 */
	public List findSchema( String name ) throws BIResourceException;

	public Schema findSchemaFirst( String name ) throws BIResourceException;

	public List findCube( String schemaUniqueName, String cubeCaption ) throws BIResourceException;

	public Cube findCubeFirst( String schemaUniqueName, String cubeCaption ) throws BIResourceException;

	public List findDimension( String cubeUniqueName, String schemaUniqueName, String dimensionCaption ) throws BIResourceException;

	public Dimension findDimensionFirst( String cubeUniqueName, String schemaUniqueName, String dimensionCaption ) throws BIResourceException;

	public List findHierarchy( String dimensionUniqueName, String cubeUniqueName, String schemaUniqueName, String hierarchyCaption ) throws BIResourceException;

	public LevelBasedHierarchy findHierarchyFirst( String dimensionUniqueName, String cubeUniqueName, String schemaUniqueName, String hierarchyCaption ) throws BIResourceException;

	public List findLevel( String hierarchyUniqueName, String dimensionUniqueName, String cubeUniqueName, String schemaUniqueName, String levelCaption ) throws BIResourceException;

	public Level findLevelFirst( String hierarchyUniqueName, String dimensionUniqueName, String cubeUniqueName, String schemaUniqueName, String levelCaption ) throws BIResourceException;

	public List findMeasure( String cubeUniqueName, String schemaUniqueName, String measureCaption ) throws BIResourceException;

	public Measure findMeasureFirst( String cubeUniqueName, String schemaUniqueName, String measureCaption ) throws BIResourceException;

	/**
	 * @param memberUniqueNames :
	 *            List of the members to get data for
	 * @param metricUniqueNames :
	 *            List of the metric names to get data for
	 * @return the result set holding the data for the given members and metrics
	 * @throws BIResourceException
	 */
	public IBIResultSet findMemberData( List memberUniqueNames, List metricUniqueNames ) throws BIResourceException;

	/**
	 * The variable finders take either cube and schema unique names or a Cube object, and they
	 * return IBISapVariable elements instead of CWM metadata.
	 */
	public List findSAPVariable( String cubeUniqueName, String schemaUniqueName, String sapVariableCaption ) throws BIResourceException;

	public IBISapVariable findSAPVariableFirst( String cubeUniqueName, String schemaUniqueName, String sapVariableCaption ) throws BIResourceException;

	public List findSAPVariable( Cube cube, String sapVariableCaption ) throws BIResourceException;

	public IBISapVariable findSAPVariableFirst( Cube cube, String sapVariableCaption ) throws BIResourceException;

}
