package com.sap.ip.bi.sdk.dac.connector.olap;

import com.sap.ip.bi.sdk.dac.connector.IBIOlapObjectFinder;
import com.sap.ip.bi.sdk.dac.connector.impl.BIConnection;
import com.sap.ip.bi.sdk.dac.connector.impl.BIMDRConnection;
import com.sap.ip.bi.sdk.dac.connector.impl.ConnectorConnection;
import com.sap.ip.bi.sdk.dac.connector.impl.IBIConnectionInfo;
import com.sap.ip.bi.sdk.dac.olap.query.member.IBIMember;
import com.sap.ip.bi.sdk.dac.olap.query.var.IBISapVariable;
import com.sap.ip.bi.sdk.dac.result.IBIResultSet;
import com.sap.ip.bi.sdk.exception.BIResourceException;
import com.sap.ip.bi.sdk.util.BILoggingSetup;
import com.sap.ip.bi.sdk.util.impl.BIMonitor;
import com.sap.ip.bi.sdk.util.impl.IBIMonitor;
import com.sap.ip.mmr.IConnection;
import com.sap.ip.mmr.search.QueryFilter;
import com.sap.ip.mmr.search.QueryFilters;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;

import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Properties;

import javax.jmi.reflect.RefPackage;

import org.omg.cwm.analysis.olap.Cube;
import org.omg.cwm.analysis.olap.Dimension;
import org.omg.cwm.analysis.olap.Level;
import org.omg.cwm.analysis.olap.LevelBasedHierarchy;
import org.omg.cwm.analysis.olap.Measure;
import org.omg.cwm.analysis.olap.Schema;
import org.omg.cwm.objectmodel.core.TaggedValue;

/**
 * Abstract class to provide common functionality for all connectios.
 */
public abstract class CommonConnection implements ConnectorConnection
{
    /**
     * Connection information regarding this connection.
     */
    protected IBIConnectionInfo connectionInfo = null;

    /**
     * Logging location by category.
     */
    private static final Location loc = Location.getLocation(CommonConnection.class.getName());
    /**
     * Logging category.
     */
    private static final Category cat = BILoggingSetup.CONNECTION.getCategory();

    /**
     * Monitoring service object.
     */
    private IBIMonitor monitor = null;

    /**
     * Metadata Repository object.
     */
    protected OlapMDRConnection mdr = null;
    /**
     * Olap Object finder.
     */
    protected IBIOlapObjectFinder objectFinder = null;
    /**
     * BIConnection providing entry point for retrieving the BIPackage.
     */
    protected BIConnection biConnection_;

    /**
     * list of qualified (by their class) names
     */
    protected final static List QUALIFIED_SCHEMA_NAME = Arrays.asList(new String[] { "org.omg.cwm.analysis.olap.Schema" });
    protected final static List QUALIFIED_CUBE_NAME = Arrays.asList(new String[] { "org.omg.cwm.analysis.olap.Cube" });
    protected final static List QUALIFIED_DIMENSION_NAME = Arrays.asList(new String[] { "org.omg.cwm.analysis.olap.Dimension" });
    protected final static List QUALIFIED_HIERARCHY_NAME = Arrays.asList(new String[] { "org.omg.cwm.analysis.olap.LevelBasedHierarchy" });
    protected final static List QUALIFIED_LEVEL_NAME = Arrays.asList(new String[] { "org.omg.cwm.analysis.olap.Level" });
    protected final static List QUALIFIED_MEMBER_NAME = Arrays.asList(new String[] { "com.sap.ip.bi.sdk.dac.olap.query.member.IBIMember" });
    protected final static List QUALIFIED_MEASURE_NAME = Arrays.asList(new String[] { "org.omg.cwm.analysis.olap.Measure" });
    protected final static List QUALIFIED_SAPVARIABLE_NAME = Arrays.asList(new String[] { "com.sap.ip.bi.sdk.dac.olap.query.var.IBISapVariable" });

    /**
     * Subclasses may extend this class to provide implementation specific searching.
     */
    public abstract class AbstractObjectFinder implements IBIOlapObjectFinder
    {
        /**
         * Finds a schema.
         *
         * @param schemaName schema name; leave it <code>null</code> to retrieve all schemas
         * @return schema list
         *
         * @exception BIResourceException
         *                   thrown if an exception occurs when finding schemas
         */
        private List findSchemaInternal(String schemaName) throws BIResourceException
        {
            // Trace entry and the METADATA monitor request start before the connection check.
            // Every exit path below must therefore end the request and call loc.exiting.
            loc.entering("findSchemaInternal()");
            monitor.startRequest(IBIMonitor.Request.METADATA);
            // This opens the repository connection on first use. findSchema has already done this,
            // so here it only matters for callers that reach this method some other way.
            assertConnectedToMDR();

            // Every lookup below casts mdr to BIMDRConnection, so connectMdr must leave mdr
            // holding that type; any other OlapMDRConnection fails here with a ClassCastException.
            IConnection c = ((BIMDRConnection) mdr).getConnection();
            // A null repository connection is reported as a BIResourceException that carries only
            // the locale, with no message key. The ResourceException path below carries a key.
            if (c != null)
            {
                try
                {
                    // Only non-null names become filters. A schemaName of null therefore queries
                    // every schema.
                    QueryFilters filters = new QueryFilters();
                    if (schemaName != null)
                    {
                        filters.add(new QueryFilter("SCHEMA_NAME", 0, schemaName));
                    }
                	// The monitor request and the trace exit are closed here, before queryM1 runs.
                	// A query that then throws a ResourceException leaves no monitor request open,
                	// and the catch block below does not end it a second time.
                	monitor.endRequest(IBIMonitor.Request.METADATA);
                	loc.exiting();
					// The single-element list names the model class to query, and the filters
					// narrow the result by name.
					return c.queryM1(QUALIFIED_SCHEMA_NAME, filters, false);
                }
                catch (javax.resource.ResourceException ex)
                {
                    // The same message key is used for every object kind; only the argument
                    // ("Schema") tells the failures apart.
                    loc.errorT("sdk.dac.connector.olap_1001", new Object[] { "Schema" });
                    // The locale comes from connectionInfo when it is set, and from the JVM
                    // default otherwise. The original exception is kept as the cause.
                    throw new BIResourceException(connectionInfo == null ? Locale.getDefault() : connectionInfo.getLocale(), "sdk.dac.connector.olap_1001", new Object[] { "Schema" },
                            ex);
                }
            }
            else
            {
	            monitor.endRequest(IBIMonitor.Request.METADATA);
	            loc.exiting();
                // The monitor request and the trace are closed before the throw so that each
                // startRequest is matched on this path too.
                throw new BIResourceException(
                    connectionInfo == null ? Locale.getDefault() : connectionInfo.getLocale());
            }
        }

        /**
         * Finds cubes by a given schema name and cube name. If schema name is <code>null</code>, cubes from all
         * assessable schemas will be returned.
         *
         * @param schemaName
         *            schema name; leave it <code>null</code> to retrieve cubes of all schemas
         * @param cubeName
         *            cube name; leave it <code>null</code> to retrieve all cubes in a schema
         *
         * @return cube list
         *
         * @exception BIResourceException
         *                thrown if an exception occurs when finding cubes
         */
        public List findCube(String schemaName, String cubeName) throws BIResourceException
        {
            // Connecting here makes the first call open the repository before any lookup work
            // begins.
            assertConnectedToMDR();
            return findCubeInternal(schemaName, cubeName);
        }

        /**
         * Finds a cube by a given schema name and cube name. If schema is <code>null</code>,
         * cubes from all assessable schemas will be returned. If cube name is <code>null</code>,
         * all the cubes in a given schema will be returned.
         *
         * @param schemaName
         *            schema name; leave it <code>null</code> to retrieve all cubes for all schemas
         * @param cubeName
         *            cube name; leave it <code>null</code> to retrieve all cubes in a schema
         *
         * @return cube list
         *
         * @exception BIResourceException
         *                thrown if an exception occurs when finding cubes
         */
        private List findCubeInternal(String schemaName, String cubeName) throws BIResourceException
        {
            // The same start, filter and close pattern as findSchemaInternal, with CUBE_NAME
            // added. Filters combine, so supplying both names restricts to that cube in that
            // schema.
            loc.entering("findCubeInternal()");
            monitor.startRequest(IBIMonitor.Request.METADATA);
            assertConnectedToMDR();

            // mdr must be a BIMDRConnection; see findSchemaInternal.
            IConnection c = ((BIMDRConnection) mdr).getConnection();
            if (c != null)
            {
                try
                {
                    // A null name adds no filter. With both names null, every cube is queried.
                    QueryFilters filters = new QueryFilters();
                    if (schemaName != null)
                    {
                        filters.add(new QueryFilter("SCHEMA_NAME", 0, schemaName));
                    }
                    if (cubeName != null)
                    {
                        filters.add(new QueryFilter("CUBE_NAME", 0, cubeName));
                    }
                	// The monitor and trace are closed before the query; see findSchemaInternal.
                	monitor.endRequest(IBIMonitor.Request.METADATA);
                	loc.exiting();
					return c.queryM1(QUALIFIED_CUBE_NAME, filters, false);
                }
                catch (javax.resource.ResourceException ex)
                {
                    loc.errorT("sdk.dac.connector.olap_1001", new Object[] { "Cube" });
                    throw new BIResourceException(connectionInfo == null ? Locale.getDefault() : connectionInfo.getLocale(), "sdk.dac.connector.olap_1001", new Object[] { "Cube" },
                            ex);
                }
            }
            else
            {
	            // This matches the startRequest above on the path with no connection.
	            monitor.endRequest(IBIMonitor.Request.METADATA);
	            loc.exiting();
                throw new BIResourceException(
                    connectionInfo == null ? Locale.getDefault() : connectionInfo.getLocale());
            }
        }

        /**
         * Finds a dimension by a given schema name, cube name and dimension name. If schema name is <code>null</code> and
         * cube name is null, all dimensions in all assessable cubes will be returned.
         *
         * @param schemaName
         *            schema name; leave it <code>null</code> to retrieve all dimensions for all schemas for all cubes
         * @param cubeName
         *            cube name; leave it <code>null</code> to retrieve all dimensions for all cubes in a schema
         * @param dimensionName
         *            dimension name; leave it <code>null</code> to retrieve all dimensions in a cube
         *
         * @return dimension list
         *
         * @exception BIResourceException
         *                thrown if an exception occurs when finding dimensions
         */
        private List findDimensionInternal(String schemaName, String cubeName, String dimensionName)
                throws BIResourceException
        {
            // Filters are added for schema, cube and dimension, each only when it is non-null.
            // With all three null, every dimension in the repository is queried.
            loc.entering("findDimensionInternal()");
            monitor.startRequest(IBIMonitor.Request.METADATA);
            assertConnectedToMDR();

            // The cast requires mdr to be a BIMDRConnection.
            IConnection c = ((BIMDRConnection) mdr).getConnection();
            if (c != null)
            {
                try
                {
                    QueryFilters filters = new QueryFilters();
                    if (schemaName != null)
                    {
                        filters.add(new QueryFilter("SCHEMA_NAME", 0, schemaName));
                    }
                    if (cubeName != null)
                    {
                        filters.add(new QueryFilter("CUBE_NAME", 0, cubeName));
                    }
                    if (dimensionName != null)
                    {
                        filters.add(new QueryFilter("DIMENSION_NAME", 0, dimensionName));
                    }
                	// The monitor and trace are closed before queryM1; see findSchemaInternal.
                	monitor.endRequest(IBIMonitor.Request.METADATA);
                	loc.exiting();
					return c.queryM1(QUALIFIED_DIMENSION_NAME, filters, false);
                }
                catch (javax.resource.ResourceException ex)
                {
                    loc.errorT("sdk.dac.connector.olap_1001", new Object[] { "Dimension" });
                    throw new BIResourceException(connectionInfo == null ? Locale.getDefault() : connectionInfo.getLocale(), "sdk.dac.connector.olap_1001", new Object[] { "Dimension" },
                            ex);
                }
            }
            else
            {
	            // This matches the startRequest above when there is no connection.
	            monitor.endRequest(IBIMonitor.Request.METADATA);
	            loc.exiting();
                throw new BIResourceException(
                    connectionInfo == null ? Locale.getDefault() : connectionInfo.getLocale());
            }
        }

        /**
         * Finds a measure by a given schema name, cube name and measure name. If schema name is <code>null</code> and cube
         * name is null, all measures in all assessable cubes will be returned.
         *
         * @param schemaName
         *            schema name; leave it <code>null</code> to retrieve all measures for all schemas for all cubes
         * @param cubeName
         *            cube name; leave it <code>null</code> to retrieve all measures for all cubes in a schema
         * @param measureName
         *            measure name; leave it <code>null</code> to retrieve all measures in a cube
         *
         * @return measure list
         *
         * @exception BIResourceException
         *                thrown if an exception occurs when finding measures
         */
        private List findMeasureInternal(String schemaName, String cubeName, String measureName)
                throws BIResourceException
        {
            // Each non-null name of schema, cube and measure narrows the query. Null names are
            // ignored, not matched.
            loc.entering("findMeasureInternal()");
            monitor.startRequest(IBIMonitor.Request.METADATA);
            assertConnectedToMDR();

            // The cast requires mdr to be a BIMDRConnection.
            IConnection c = ((BIMDRConnection) mdr).getConnection();
            if (c != null)
            {
                try
                {
                    QueryFilters filters = new QueryFilters();
                    if (schemaName != null)
                    {
                        filters.add(new QueryFilter("SCHEMA_NAME", 0, schemaName));
                    }
                    if (cubeName != null)
                    {
                        filters.add(new QueryFilter("CUBE_NAME", 0, cubeName));
                    }
                    if (measureName != null)
                    {
                        filters.add(new QueryFilter("MEASURE_NAME", 0, measureName));
                    }
                	// The monitor and trace are closed before the query runs.
                	monitor.endRequest(IBIMonitor.Request.METADATA);
                	loc.exiting();
					return c.queryM1(QUALIFIED_MEASURE_NAME, filters, false);
                }
                catch (javax.resource.ResourceException ex)
                {
                    loc.errorT("sdk.dac.connector.olap_1001", new Object[] { "Measure" });
                    throw new BIResourceException(connectionInfo == null ? Locale.getDefault() : connectionInfo.getLocale(), "sdk.dac.connector.olap_1001", new Object[] { "Measure" },
                            ex);
                }
            }
            else
            {
	            // This closes the monitor request on the path with no connection.
	            monitor.endRequest(IBIMonitor.Request.METADATA);
	            loc.exiting();
                throw new BIResourceException(
                    connectionInfo == null ? Locale.getDefault() : connectionInfo.getLocale());
            }
        }

        /**
         * Finds a hierarchy by a given schema name, cube name, dimension name and hierarchy name. If schema name is
         * <code>null</code> and cube name is null, all hierarchies in all assessable cubes will be returned.
         *
         * @param schemaName
         *            schema name; leave it <code>null</code> to retrieve all hierarchies for all schemas for all cubes
         * @param cubeName
         *            cube name; leave it <code>null</code> to retrieve all hierarchies for all cubes in a schema
         * @param dimensionName
         *            dimension name; leave it <code>null</code> to retrieve all hierarchies for all dimensions in a cube
         * @param hierarchyName
         *            hierarchy name; leave it <code>null</code> to retrieve all hierarchies in a cube dimension
         *
         * @return hierarchy list
         *
         * @exception BIResourceException
         *                thrown if an exception occurs when finding hierarchies
         */
        private List findHierarchyInternal(String schemaName, String cubeName, String dimensionName,
                String hierarchyName) throws BIResourceException
        {
            // Up to four filters are added, for schema, cube, dimension and hierarchy. Only
            // non-null values are used.
            loc.entering("findHierarchyInternal()");
            monitor.startRequest(IBIMonitor.Request.METADATA);
            assertConnectedToMDR();

            // The cast requires mdr to be a BIMDRConnection.
            IConnection c = ((BIMDRConnection) mdr).getConnection();
            if (c != null)
            {
                try
                {
                    QueryFilters filters = new QueryFilters();
                    if (schemaName != null)
                    {
                        filters.add(new QueryFilter("SCHEMA_NAME", 0, schemaName));
                    }
                    if (cubeName != null)
                    {
                        filters.add(new QueryFilter("CUBE_NAME", 0, cubeName));
                    }
                    if (dimensionName != null)
                    {
                        filters.add(new QueryFilter("DIMENSION_NAME", 0, dimensionName));
                    }
                    if (hierarchyName != null)
                    {
                        filters.add(new QueryFilter("HIERARCHY_NAME", 0, hierarchyName));
                    }
                	// The monitor and trace are closed before the query runs.
                	monitor.endRequest(IBIMonitor.Request.METADATA);
                	loc.exiting();
					return c.queryM1(QUALIFIED_HIERARCHY_NAME, filters, false);
                }
                catch (javax.resource.ResourceException ex)
                {
                    loc.errorT("sdk.dac.connector.olap_1001", new Object[] { "Hierarchy" });
                    throw new BIResourceException(connectionInfo == null ? Locale.getDefault() : connectionInfo.getLocale(), "sdk.dac.connector.olap_1001", new Object[] { "Hierarchy" },
                            ex);
                }
            }
            else
            {
	            // This closes the monitor request on the path with no connection.
	            monitor.endRequest(IBIMonitor.Request.METADATA);
	            loc.exiting();
                throw new BIResourceException(
                    connectionInfo == null ? Locale.getDefault() : connectionInfo.getLocale());
            }
        }

        /**
         * Finds a level by a given schema name, cube name, dimension name, hierarchy name and level name. A name that is
         * <code>null</code> is not used as a filter.
         *
         * @param schemaName
         *            schema name
         * @param cubeName
         *            cube name
         * @param dimensionName
         *            dimension name
         * @param hierarchyName
         *            hierarchy name
         * @param levelName
         *            level name
         *
         * @return listof level
         *
         * @exception BIResourceException
         *                thrown if an exception occurs when find levels
         */
        private List findLevelInternal(String schemaName, String cubeName, String dimensionName,
                String hierarchyName, String levelName) throws BIResourceException
        {
            // Up to five filters are added, for schema, cube, dimension, hierarchy and level. A
            // null value leaves that part unrestricted.
            loc.entering("findLevelInternal()");
            monitor.startRequest(IBIMonitor.Request.METADATA);
            assertConnectedToMDR();

            // The cast requires mdr to be a BIMDRConnection.
            IConnection c = ((BIMDRConnection) mdr).getConnection();
            if (c != null)
            {
                try
                {
                    QueryFilters filters = new QueryFilters();
                    if (schemaName != null)
                    {
                        filters.add(new QueryFilter("SCHEMA_NAME", 0, schemaName));
                    }
                    if (cubeName != null)
                    {
                        filters.add(new QueryFilter("CUBE_NAME", 0, cubeName));
                    }
                    if (dimensionName != null)
                    {
                        filters.add(new QueryFilter("DIMENSION_NAME", 0, dimensionName));
                    }
                    if (hierarchyName != null)
                    {
                        filters.add(new QueryFilter("HIERARCHY_NAME", 0, hierarchyName));
                    }
                    if (levelName != null)
                    {
                        filters.add(new QueryFilter("LEVEL_NAME", 0, levelName));
                    }
                	// The monitor and trace are closed before the query runs.
                	monitor.endRequest(IBIMonitor.Request.METADATA);
                	loc.exiting();
					return c.queryM1(QUALIFIED_LEVEL_NAME, filters, false);
                }
                catch (javax.resource.ResourceException ex)
                {
                    loc.errorT("sdk.dac.connector.olap_1001", new Object[] { "Level" });
                    throw new BIResourceException(connectionInfo == null ? Locale.getDefault() : connectionInfo.getLocale(), "sdk.dac.connector.olap_1001", new Object[] { "Level" },
                            ex);
                }
            }
            else
            {
	            // This closes the monitor request on the path with no connection.
	            monitor.endRequest(IBIMonitor.Request.METADATA);
	            loc.exiting();
                throw new BIResourceException(
                    connectionInfo == null ? Locale.getDefault() : connectionInfo.getLocale());
            }
        }

        /**
         * Finds a member by a given schema name, cube name, dimension name, level name and member name. If schema name is
         * <code>null</code>, all members in all assessable cubes will be returned. If cube name it <code>null</code>,
         * all members in all cubes in a given schema will be returned. If level name is <code>null</code>, all
         * members in a given dimension will be returned. If member name is <code>null</code>, all
         * members in a given level will be returned.
         *
         * @param schemaName
         *            schema name; leave it <code>null</code> to retrieve all members for all schemas for all cubes
         * @param cubeName
         *            cube name; leave it <code>null</code> to retrieve all members for all cubes in a schema
         * @param dimensionName
         *            dimension name; leave it <code>null</code> to retrieve all members in a dimension
         * @param levelName
         *            level name; leave it <code>null</code> to retrieve all members in a level
         * @param memberName
         *            member name; leave it <code>null</code> to retrieve all members in a dimension
         * @param operator
         *            tree operator to apply
         *
         * @return list of members
         *
         * @exception BIResourceException
         *                thrown if an exception occurs when finding members
         */
        public abstract List findMember(String schemaName, String cubeName, String dimensionName,
                String hierarchyName, String levelName, String memberName, BITreeOperator operator)
                throws BIResourceException;

        /**
         * Finds a first member by a given schema name, cube name, dimension name, level name and member name. If schema name is
         * <code>null</code>, frist found member from all assessable cubes will be returned. If cube name it <code>null</code>,
         * first found member from all cubes in a given schema will be returned. If level name is <code>null</code>, first found member
         * from a given dimension will be returned. If member name is <code>null</code>, first found member
         * from a given level will be returned.
         *
         * @param schemaName
         *            schema name; leave it <code>null</code> to retrieve all members for all schemas for all cubes
         * @param cubeName
         *            cube name; leave it <code>null</code> to retrieve all members for all cubes in a schema
         * @param dimensionName
         *            dimension name; leave it <code>null</code> to retrieve all members in a dimension
         * @param levelName
         *            level name; leave it <code>null</code> to retrieve all members in a level
         * @param memberName
         *            member name; leave it <code>null</code> to retrieve all members in a dimension
         * @param operator
         *            tree operator to apply
         *
         * @return first found member or <code>null</code>
         *
         * @exception BIResourceException
         *                thrown if an exception occurs when finding members
         */
        public abstract IBIMember findMemberFirst(String schemaName, String cubeName,
                String dimensionName, String hierarchyName, String levelName, String memberName,
                BITreeOperator operator) throws BIResourceException;

        /**
         * Finds cube by a given schema and cube name. If cube name is <code>null</code>, all cubes from a given schema will
         * be returned.
         *
         * @param schema
         *            schema name; leave it <code>null</code> to retrieve all cubes for all schemas
         * @param cubeName
         *            cube name; leave it <code>null</code> to retrieve all cubes in a schema
         *
         * @return cube list
         *
         * @exception BIResourceException
         *                thrown if an exception occurs when finding cubes
         */
        public List findCube(Schema schema, String cubeName) throws BIResourceException
        {
            // A null schema becomes a null name, so no schema filter is applied and cubes from all
            // schemas are searched.
            return findCube((schema == null ? null : schema.getName()), cubeName);
        }

        /**
         * Finds cube by a given schema and cube name. If cube name is <code>null</code>, first found cube from a given schema will
         * be returned.
         *
         * @param schema
         *            schema name; leave it <code>null</code> to retrieve first found cube for all schemas
         * @param cubeName
         *            cube name; leave it <code>null</code> to retrieve first found cube in a schema
         *
         * @return cube or <code>null</code>
         *
         * @exception BIResourceException
         *                thrown if an exception occurs when finding cubes
         */
        public Cube findCubeFirst(Schema schema, String cubeName) throws BIResourceException
        {
            // Which cube counts as "first" depends only on the order of the list returned by
            // queryM1.
            List cubes = findCube(schema, cubeName);

            // A null list or an empty list both yield null; neither is an error.
            if ((cubes != null) && (cubes.size() > 0))
            {
                return (Cube) cubes.get(0);
            }

            return null;
        }

        /**
         * Finds dimension by a given schema name, cube name and dimension name. If dimension name is <code>null</code>,
         * all dimensions from a given schema only will be returned. If cube name is <code>null</code>, all dimensions
         * from all cubes for a given schema will be returned.
         *
         * @param cube
         *            cube name; leave it <code>null</code> to retrieve all dimensions for all cubes
         * @param dimensionName
         *            dimension name; leave it <code>null</code> to retrieve all dimensions in a cube
         *
         * @return dimension list
         *
         * @exception BIResourceException
         *                thrown if an exception occurs when finding dimensions
         */
        public List findDimension(Cube cube, String dimensionName) throws BIResourceException
        {
            // get schema name via tagged values
            Collection tvs = mdr.getTaggedValue(cube);
            // The cube is dereferenced, both for its tagged values and for its name, so it must
            // not be null on this path. The schema name comes from the cube's CATALOG_NAME tag.
            return findDimension(getSchemaName(tvs), cube.getName(), dimensionName);
        }

        /**
         * Finds dimension by a given schema name, cube name and dimension name. If dimension name is <code>null</code>, then
         * first found dimension from a given cube will be returned. If cube name is <code>null</code>, first found dimension
         * from all cubes for a given schema will be returned.
         *
         * @param cube
         *            cube name; leave it <code>null</code> to retrieve first found dimension for all cubes
         * @param dimensionName
         *            dimension name; leave it <code>null</code> to retrieve first found dimension in a cube
         *
         * @return dimension or <code>null</code>
         *
         * @exception BIResourceException
         *                thrown if an exception occurs when finding dimensions
         */
        public Dimension findDimensionFirst(Cube cube, String dimensionName) throws BIResourceException
        {
            // The result is the first element of the list in the order the repository returned it,
            // or null when nothing matches.
            List dimensions = findDimension(cube, dimensionName);

            if ((dimensions != null) && (dimensions.size() > 0))
            {
                return (Dimension) dimensions.get(0);
            }

            return null;
        }

        /**
         * Gets schema name (the catalog name) via tagged values.
         *
         * @param tvs
         *            tagged values
         *
         * @return schema name or an empty string if not found
         */
        private String getSchemaName(Collection tvs)
        {
        	// The schema name is read from the CATALOG_NAME tag. When that tag is missing, an
        	// empty string is returned instead of null, so the later lookup still adds a
        	// SCHEMA_NAME filter rather than dropping it.
        	String schemaName =  getSchemaAttribute("CATALOG_NAME", tvs);
            getSchemaAttribute("SCHEMA_NAME", tvs);
            return schemaName == null ? "" : schemaName;
        }

        /**
         * Finds hierarchy by a given schema name, cube name, dimension name and hierarchy name. If dimension name is
         * <code>null</code>, all hierarchies for a given cube only will be returned. If cube name is <code>null</code>,
         * all hierarchies for all cubes for a given schema name will be returned. If hierarchy name is <code>null</code>,
         * all hierarchies for a given dimension will be returned.
         *
         * @param dimension
         *            dimension name; leave it <code>null</code> to retrieve all hierarchies for all dimensions in a cube
         * @param hierarchyName
         *            hierarchy name; leave it <code>null</code> to retrieve all hierarchies in a cube dimension
         *
         * @return hierarchy list
         *
         * @exception BIResourceException
         *                thrown if an exception occurs when finding hierarchies
         */
        public List findHierarchy(Dimension dimension, String hierarchyName)
                throws BIResourceException
        {
            // The dimension must be non-null. Its tagged values supply the schema name and the
            // cube name.
            Collection tvs = mdr.getTaggedValue(dimension);
            // The cube name is read from the CUBE_NAME tag. If that tag is absent it is null, and
            // the cube filter is then left out.
            return findHierarchy(getSchemaName(tvs), getSchemaAttribute("CUBE_NAME",
                    tvs), dimension.getName(), hierarchyName);
        }

        /**
         * Finds the first hierarchy by a given schema name, cube name, dimension name and hierarchy name. If dimension name is
         * <code>null</code>, the first found hierarchy for a given cube only will be returned. If cube name is <code>null</code>,
         * the first found hierarchy for all cubes for a given schema name will be returned. If hierarchy name is <code>null</code>,
         * the first found hierarchy for a given dimension will be returned.
         *
         * @param dimension
         *            dimension name; leave it <code>null</code> to retrieve all hierarchies for all dimensions in a cube
         * @param hierarchyName
         *            hierarchy name; leave it <code>null</code> to retrieve all hierarchies in a cube dimension
         *
         * @return hierarchy or <code>null</code>
         *
         * @exception BIResourceException
         *                thrown if an exception occurs when finding hierarchies
         */
        public LevelBasedHierarchy findHierarchyFirst(Dimension dimension, String hierarchyName)
                throws BIResourceException
        {
            // The result is the first hierarchy in the returned order, or null when there are
            // none.
            List hierarchies = findHierarchy(dimension, hierarchyName);

            if ((hierarchies != null) && (hierarchies.size() > 0))
            {
                return (LevelBasedHierarchy) hierarchies.get(0);
            }

            return null;
        }

        /**
         * Finds level by a given schema name, cube name, dimension name, hierarchy name and level name. If level name is
         * <code>null</code>, all levels in a given hierarchy will be returned.
         *
         * @param hierarchy
         *            hierarchy name; leave it <code>null</code> to retrieve all levels in a dimension
         * @param levelName
         *            level name; leave it <code>null</code> to retrieve all levels in a dimension
         *
         * @return list of level
         *
         * @exception BIResourceException
         *                thrown if an exception occurs when find levels
         */
        public List findLevel(LevelBasedHierarchy hierarchy, String levelName)
                throws BIResourceException
        {
            // Schema name, cube,dim,hier name via tagged values
            Collection tvs = mdr.getTaggedValue(hierarchy);
            // The dimension name is derived from the hierarchy's DIMENSION_UNIQUE_NAME tag through
            // MetadataNameConverter, because the hierarchy carries only the unique form.
            String dim = MetadataNameConverter.dimensionUniqueNametoDimensionName(getSchemaAttribute(
                    "DIMENSION_UNIQUE_NAME", tvs));

            // Schema, cube and hierarchy names all come from the hierarchy's own tags. A missing
            // tag gives null, and the matching filter is then skipped.
            return findLevel(getSchemaName(tvs),
                    getSchemaAttribute("CUBE_NAME", tvs), dim,
                    getSchemaAttribute("HIERARCHY_NAME", tvs), levelName);
        }

        /**
         * Finds the first level by a given schema name, cube name, dimension name, hierarchy name and level name. If level name is
         * <code>null</code>, the first found level in a given hierarchy will be returned.
         *
         * @param hierarchy
         *            hierarchy name; leave it <code>null</code> to retrieve all levels in a dimension
         * @param levelName
         *            level name; leave it <code>null</code> to retrieve all levels in a dimension
         *
         * @return level or <code>null</code>
         *
         * @exception BIResourceException
         *                thrown if an exception occurs when find levels
         */
        public Level findLevelFirst(LevelBasedHierarchy hierarchy, String levelName)
                throws BIResourceException
        {
            // The result is the first level in the returned order, or null when there are none.
            List levels = findLevel(hierarchy, levelName);

            if ((levels != null) && (levels.size() > 0))
            {
                return (Level) levels.get(0);
            }

            return null;
        }

        /**
         * Finds member by a given schema name, cube name, dimension name, level name and member name. If memberName is
         * <code>null</code> then all members in all assessable cubes will be found.
         *
         * @param level
         *            level name
         * @param memberName
         *            member name
         * @param operator
         *            tree operator to apply
         *
         * @return list of members
         *
         * @exception BIResourceException
         *                thrown if an exception occurs when find members
         */
        public abstract List findMember(Level level, String memberName, BITreeOperator operator)
                throws BIResourceException;

        /**
         * Finds the first member by a given schema name, cube name, dimension name, level name and member name. If memberName is
         * <code>null</code> then the first found member from all assessable cubes for a given dimension will be found.
         *
         * @param level
         *            level name
         * @param memberName
         *            member name
         * @param operator
         *            tree operator to apply
         *
         * @return member or <code>null</code>
         *
         * @exception BIResourceException
         *                thrown if an exception occurs when finding members
         */
        public abstract IBIMember findMemberFirst(Level level, String memberName,
                BITreeOperator operator) throws BIResourceException;

        /**
         * Finds measure by a given schema name, cube name and measure name. If measure name is <code>null</code>, all measures
         * for all cubes for schema only will be returned. If cube name is <code>null</code>, all measures for all cubes for
         * a given schema name will be returned.
         *
         * @param cube
         *            cube name; leave it <code>null</code> to retrieve all measures for all cubes
         * @param measureName
         *            measure name; leave it <code>null</code> to retrieve all measures in a cube
         *
         * @return measure list
         *
         * @exception BIResourceException
         *                thrown if an exception occurs when finding measures
         */
        public List findMeasure(Cube cube, String measureName) throws BIResourceException
        {
            // get schema name via tagged values
            Collection tvs = mdr.getTaggedValue(cube);
            // The cube must be non-null. The schema name is taken from the cube's CATALOG_NAME
            // tag, or is an empty string when that tag is absent.
            return findMeasure(getSchemaName(tvs), cube.getName(), measureName);
        }

        /**
         * Finds the first measure by a given schema name, cube name and measure name. If measure name is <code>null</code>, the first
         * found measure for all cubes for schema only will be returned. If cube name is <code>null</code>, the first found measure
         * from all cubes for a given schema name will be returned.
         *
         * @param cube
         *            cube name; leave it <code>null</code> to retrieve all measures for all cubes
         * @param measureName
         *            measure name; leave it <code>null</code> to retrieve all measures in a cube
         *
         * @return measure or <code>null</code>
         *
         * @exception BIResourceException
         *                thrown if an exception occurs when finding measures
         */
        public Measure findMeasureFirst(Cube cube, String measureName) throws BIResourceException
        {
            // The result is the first measure in the returned order, or null when there are none.
            List measures = findMeasure(cube, measureName);

            if ((measures != null) && (measures.size() > 0))
            {
                return (Measure) measures.get(0);
            }

            return null;
        }

        /**
         * Finds schema by a given schema name. If schema name is <code>null</code>, all assessable schema will be
         * returned.
         *
         * @param schemaName
         *            schema name; leave it <code>null</code> to retrieve all schema
         *
         * @return schema list
         *
         * @exception BIResourceException
         *                thrown if an exception occurs when finding schemas
         */
        public List findSchema(String schemaName) throws BIResourceException
        {
            // This opens the repository on first use, before the internal lookup runs.
            assertConnectedToMDR();
            return findSchemaInternal(schemaName);
        }

        /**
         * Finds the first schema by a given schema name. If schema name is <code>null</code>, then the first assessable schema
         * will be returned.
         *
         * @param schemaName
         *            schema name; leave it <code>null</code> to retrieve first assessable schema
         *
         * @return schema or <code>null</code>
         *
         * @exception BIResourceException
         *                thrown if an exception occurs when finding schema
         */
        public Schema findSchemaFirst(String schemaName) throws BIResourceException
        {
            // A null schemaName lists all schemas, and the first one in repository order is
            // returned.
            List schemas = findSchema(schemaName);

            if ((schemas != null) && (schemas.size() > 0))
            {
                return (Schema) schemas.get(0);
            }

            return null;
        }

        /**
         * Finds one cube by a given schema name and cube name. If cube name is <code>null</code>, first cube from a
         * given schema will be returned.
         *
         * @param schemaName
         *            schema name; leave it <code>null</code> to retrieve first assessable max and one cube for all schemas
         * @param cubeName
         *            cube name; leave it <code>null</code> to retrieve first assessable cube in a schema
         *
         * @return cube or <code>null</code>
         *
         * @exception BIResourceException
         *                thrown if an exception occurs when finding cubes
         */
        public Cube findCubeFirst(String schemaName, String cubeName) throws BIResourceException
        {
            // A null or empty result gives null. Otherwise the first cube in the returned order is
            // returned.
            List cubes = findCube(schemaName, cubeName);

            if ((cubes != null) && (cubes.size() > 0))
            {
                return (Cube) cubes.get(0);
            }

            return null;
        }

        /**
         * Finds dimension by a given schema name, cube name and dimension name. If dimension name is <code>null</code>,
         * all dimensions from a given schema only will be returned. If cube name is <code>null</code>, all dimensions
         * from all cubes for a given schema will be returned.
         *
         * @param schemaName
         *            schema name; leave it <code>null</code> to retrieve all dimensions for all schemas
         * @param cubeName
         *            cube name; leave it <code>null</code> to retrieve all dimensions for a schema
         * @param dimensionName
         *            dimension name; leave it <code>null</code> to retrieve all dimensions in a cube
         *
         * @return dimension list
         *
         * @exception BIResourceException
         *                thrown if an exception occurs when finding dimensions
         */
        public List findDimension(String schemaName, String cubeName, String dimensionName)
                throws BIResourceException
        {
            // The internal method handles both connecting and monitoring.
            return findDimensionInternal(schemaName, cubeName, dimensionName);
        }

        /**
         * Finds the first dimension by a given schema name, cube name and dimension name. If dimension name is <code>null</code>,
         * the first found dimension from a given schema only will be returned. If cube name is <code>null</code>, the first found
         * dimension from all cubes for a given schema will be returned.
         *
         * @param schemaName
         *            schema name; leave it <code>null</code> to retrieve first_found dimension for all schemas
         * @param cubeName
         *            cube name; leave it <code>null</code> to retrieve first_found dimension for a schema
         * @param dimensionName
         *            dimension name; leave it <code>null</code> to retrieve first found dimension in a cube
         *
         * @return dimension or <code>null</code>
         *
         * @exception BIResourceException
         *                thrown if an exception occurs when finding dimensions
         */
        public Dimension findDimensionFirst(String schemaName, String cubeName, String dimensionName)
                throws BIResourceException
        {
            // This returns the first dimension in the returned order, or null when there are none.
            List dimensions = findDimension(schemaName, cubeName, dimensionName);

            if ((dimensions != null) && (dimensions.size() > 0))
            {
                return (Dimension) dimensions.get(0);
            }

            return null;
        }

        /**
         * Finds hierarchy by a given schema name, cube name, dimension name and hierarchy name. If dimension name is
         * <code>null</code>, all hierarchies for a given cube only will be returned. If cube name is <code>null</code>,
         * all hierarchies for all cubes for a given schema name will be returned. If hierarchy name is <code>null</code>,
         * all hierarchies for a given dimension will be returned.
         *
         * @param schemaName
         *            schema name; leave it <code>null</code> to retrieve all hierarchies for for all schemas
         * @param cubeName
         *            cube name; leave it <code>null</code> to retrieve all hierarchies for a schema or for a cube
         * @param dimensionName
         *            dimension name; leave it <code>null</code> to retrieve all hierarchies for all dimensions in a cube
         * @param hierarchyName
         *            hierarchy name; leave it <code>null</code> to retrieve all hierarchies in a cube dimension
         *
         * @return hierarchy list
         *
         * @exception BIResourceException
         *                thrown if an exception occurs when finding hierarchies
         */
        public List findHierarchy(String schemaName, String cubeName, String dimensionName,
                String hierarchyName) throws BIResourceException
        {
            // The internal method handles both connecting and monitoring.
            return findHierarchyInternal(schemaName, cubeName, dimensionName, hierarchyName);
        }

        /**
         * Finds the first hierarchy by a given schema name, cube name, dimension name and hierarchy name. If dimension name is
         * <code>null</code>, the first found hierarchy for a given cube only will be returned. If cube name is <code>null</code>,
         * the first found hierarchy for all cubes for a given schema name will be returned. If hierarchy name is <code>null</code>,
         * the first found hierarchy for a given dimension will be returned.
         *
         * @param schemaName
         *            schema name; leave it <code>null</code> to retrieve first found hierarchies for for all schemas
         * @param cubeName
         *            cube name; leave it <code>null</code> to retrieve first found hierarchies for a schema or for a cube
         * @param dimensionName
         *            dimension name; leave it <code>null</code> to retrieve first found hierarchies for all dimensions in a cube
         * @param hierarchyName
         *            hierarchy name; leave it <code>null</code> to retrieve first found hierarchies in a cube dimension
         *
         * @return hierarchy or <code>null</code>
         *
         * @exception BIResourceException
         *                thrown if an exception occurs when finding hierarchies
         */
        public LevelBasedHierarchy findHierarchyFirst(String schemaName, String cubeName,
                String dimensionName, String hierarchyName) throws BIResourceException
        {
            // This returns the first hierarchy in the returned order, or null when there are none.
            List hierarchies = findHierarchy(schemaName, cubeName, dimensionName, hierarchyName);

            if ((hierarchies != null) && (hierarchies.size() > 0))
            {
                return (LevelBasedHierarchy) hierarchies.get(0);
            }

            return null;
        }

        /**
         * Finds level by a given schema name, cube name, dimension name, hierarchy name and level name. If level name is
         * <code>null</code>, all levels in a given hierarchy will be returned.
         *
         * @param schemaName
         *            schema name; leave it <code>null</code> to retrieve all levels for all schemas for all cubes
         * @param cubeName
         *            cube name; leave it <code>null</code> to retrieve all levels for a schema
         * @param dimensionName
         *            dimension name; leave it <code>null</code> to retrieve all levels for a schema for a cube
         * @param hierarchyName
         *            hierarchy name; leave it <code>null</code> to retrieve all levels in a dimension
         * @param levelName
         *            levels name; leave it <code>null</code> to retrieve all cubes in a dimension
         *
         * @return list of level
         *
         * @exception BIResourceException
         *                thrown if an exception occurs when find levels
         */
        public List findLevel(String schemaName, String cubeName, String dimensionName,
                String hierarchyName, String levelName) throws BIResourceException
        {
            // The internal method handles both connecting and monitoring.
            return findLevelInternal(schemaName, cubeName, dimensionName, hierarchyName, levelName);
        }

        /**
         * Finds the first level by a given schema name, cube name, dimension name, hierarchy name and level name.
         * If level name is <code>null</code>, the first found levels in a given hierarchy will be returned.
         *
         * @param schemaName
         *            schema name; leave it <code>null</code> to retrieve first found levels for all schemas for all cubes
         * @param cubeName
         *            cube name; leave it <code>null</code> to retrieve first found levels for a schema
         * @param dimensionName
         *            dimension name; leave it <code>null</code> to retrieve first found levels for a schema for a cube
         * @param hierarchyName
         *            hierarchy name; leave it <code>null</code> to retrieve first found levels for a dimension
         * @param levelName
         *            levels name; leave it <code>null</code> to retrieve first found levels in a dimension
         *
         * @return level or <code>null</code>
         *
         * @exception BIResourceException
         *                thrown if an exception occurs when find levels
         */
        public Level findLevelFirst(String schemaName, String cubeName, String dimensionName,
                String hierarchyName, String levelName) throws BIResourceException
        {
            // This returns the first level in the returned order, or null when there are none.
            List levels = findLevel(schemaName, cubeName, dimensionName, hierarchyName, levelName);

            if ((levels != null) && (levels.size() > 0))
            {
                return (Level) levels.get(0);
            }

            return null;
        }

        /**
         * Finds measure by a given schema name, cube name and measure name. If measure name is <code>null</code>, then all
         * measures for all cubes for schema only will be returned. If cube name is <code>null</code>, all measures for
         * all cubes for a given schema name will be returned.
         *
         * @param schemaName
         *            schema name; leave it <code>null</code> to retrieve all measures for all schemas for all cubes
         * @param cubeName
         *            cube name; leave it <code>null</code> to retrieve all measures for all cubes for a schema
         * @param measureName
         *            measure name; leave it <code>null</code> to retrieve all measures in a cube
         *
         * @return measure list
         *
         * @exception BIResourceException
         *                thrown if an exception occurs when finding measures
         */
        public List findMeasure(String schemaName, String cubeName, String measureName)
                throws BIResourceException
        {
            // The internal method handles both connecting and monitoring.
            return findMeasureInternal(schemaName, cubeName, measureName);
        }

        /**
         * Finds the first measure by a given schema name, cube name and measure name. If measure name is <code>null</code>,
         * the first found measure for all cubes for schema only will be returned. If cube name is <code>null</code>,
         * the first found measure for all cubes for a given schema name will be returned.
         *
         * @param schemaName
         *            schema name; leave it <code>null</code> to retrieve all measures for all schemas for all cubes
         * @param cubeName
         *            cube name; leave it <code>null</code> to retrieve all measures for all cubes for a schema
         * @param measureName
         *            measure name; leave it <code>null</code> to retrieve all measures in a cube
         *
         * @return measure or <code>null</code>
         *
         * @exception BIResourceException
         *                thrown if an exception occurs when finding measures
         */
        public Measure findMeasureFirst(String schemaName, String cubeName, String measureName)
                throws BIResourceException
        {
            // This returns the first measure in the returned order, or null when there are none.
            List measures = findMeasure(schemaName, cubeName, measureName);

            if ((measures != null) && (measures.size() > 0))
            {
                return (Measure) measures.get(0);
            }

            return null;
        }

        /**
         * Gets SAP variable on a cube.
         *
         * @param cube
         *            cube
         * @param varExpressionOrName
         *            variable expression or variable name
         *
         * @return list of variables found
         *
         * @exception BIResourceException
         *                thrown if an exception occurs when finding the variable
         */
        public List findSAPVariable(Cube cube, String varExpressionOrName) throws BIResourceException
        {
            // get schema name via tagged values
            Collection tvs = mdr.getTaggedValue(cube);
            // The cube must be non-null. The schema name comes from its CATALOG_NAME tag, with an
            // empty string when that tag is absent.
            return findSAPVariable(getSchemaName(tvs), cube.getName(), varExpressionOrName);
        }

        /**
         * Gets first found SAP variable on a cube.
         *
         * @param cube
         *            cube
         * @param varExpressionOrName
         *            variable expression or variable name
         *
         * @return variable or <code>null</code> if not found
         *
         * @exception BIResourceException
         *                thrown if an exception occurs when finding the variable
         */
        public IBISapVariable findSAPVariableFirst(Cube cube, String varExpressionOrName)
                throws BIResourceException
        {
        	// This returns the first variable in the returned order, or null when there are none.
        	List variables = findSAPVariable(cube, varExpressionOrName);
            if ((variables != null) && (variables.size() > 0))
            {
                return (IBISapVariable) variables.get(0);
            }

            return null;
        }

        /**
         * Gets SAP variable on a cube.
         *
         * @param schemaName
         *            SCHEMA name
         * @param cubeName
         *            Cube unique name or <code>null</code>
         * @param varExpressionOrName
         *            variable expression or variable name
         *
         * @return list of variables found
         *
         * @exception BIResourceException
         *                thrown if an exception occurs when finding the variable
         */
        public List findSAPVariable(String schemaName, String cubeName, String varExpressionOrName)
                throws BIResourceException
        {
            // The argument is passed on as a variable name filter. No separate expression handling
            // happens at this level.
            return findSAPVariableInternal(schemaName, cubeName, varExpressionOrName);
        }

        /**
         * Gets first found SAP variable on a cube.
         *
         * @param schemaName
         *            SCHEMA name
         * @param cubeName
         *            Cube unique name or <code>null</code>
         * @param varExpressionOrName
         *            variable expression or variable name
         *
         * @return variable or <code>null</code> if not found
         *
         * @exception BIResourceException
         *                thrown if an exception occurs when finding the variable
         */
        public IBISapVariable findSAPVariableFirst(String schemaName, String cubeName,
                String varExpressionOrName) throws BIResourceException
        {
            // This returns the first variable in the returned order, or null when there are none.
            List variables = findSAPVariable(schemaName, cubeName, varExpressionOrName);

            if ((variables != null) && (variables.size() > 0))
            {
                return (IBISapVariable) variables.get(0);
            }

            return null;
        }

        /**
         * Finds SAP variable by a given schema name and cube name.
         *
         * @param schemaName
         *            schema name
         * @param cubeName
         *            cube name; leave it <code>null</code> to retrieve all measures for all cubes for a schema
         * @param varName
         *            variable name
         *
         * @return variable list
         *
         * @exception BIResourceException
         *                thrown if an exception occurs when finding variable
         */
        private List findSAPVariableInternal(String schemaName, String cubeName, String varName)
                throws BIResourceException
        {
            // The same pattern as the other lookups, but the third filter key is taken from
            // BISAPVariableConstants rather than written out as a literal.
            loc.entering("findSAPVariableInternal()");
            monitor.startRequest(IBIMonitor.Request.METADATA);
            assertConnectedToMDR();

            // The cast requires mdr to be a BIMDRConnection.
            IConnection c = ((BIMDRConnection) mdr).getConnection();
            if (c != null)
            {
                try
                {
                    QueryFilters filters = new QueryFilters();
                    if (schemaName != null)
                    {
                        filters.add(new QueryFilter("SCHEMA_NAME", 0, schemaName));
                    }
                    if (cubeName != null)
                    {
                        filters.add(new QueryFilter("CUBE_NAME", 0, cubeName));
                    }
                    if (varName != null)
                    {
                        // The variable filter is added only when varName is non-null. With a null
                        // varName, every variable for the given schema and cube is returned.
                        filters.add(new QueryFilter(BISAPVariableConstants.VARIABLE_NAME, 0, varName));
                    }
                    // The monitor and trace are closed before the query runs.
                    monitor.endRequest(IBIMonitor.Request.METADATA);
                    loc.exiting();
					return c.queryM1(QUALIFIED_SAPVARIABLE_NAME, filters, false);
                }
                catch (javax.resource.ResourceException ex)
                {
                    loc.errorT("sdk.dac.connector.olap_1001", new Object[] { "SAPVariable" });
                    throw new BIResourceException(connectionInfo == null ? Locale.getDefault() : connectionInfo.getLocale(), "sdk.dac.connector.olap_1001", new Object[] { "SAPVariable" },
                            ex);
                }
            }
            else
            {
	            // This closes the monitor request on the path with no connection.
	            monitor.endRequest(IBIMonitor.Request.METADATA);
	            loc.exiting();
                throw new BIResourceException(
                    connectionInfo == null ? Locale.getDefault() : connectionInfo.getLocale());
            }
        }
        /**
         * Find member data (values for measures).
         *
         * @param members
         *            List of {@link IBIMember members} to pass as row dimensions
         * @param measures
         *            List of {@link Measure measures} to use as columns
         *
         * @return Aresult set (table)
         *
         * @exception BIResourceException
         *                thrown if fails to get measures data
         */
        public abstract IBIResultSet findMemberData(List members, List measures) throws BIResourceException;

    }

    /**
     * Creates a new Connection object.
     */
    public CommonConnection()
    {
    	// Each connection gets its own monitor, so the finder's METADATA requests are counted per
    	// connection.
    	monitor = BIMonitor.createMonitor();
    }

    /**
     * List scheemas in the repository.
     *
     * @return Collection of model elements
     *
     * @throws BIResourceException
     *             if failed to connect or get the schemas
     */
    public List getSchema() throws BIResourceException
    {
        // The repository is opened lazily on first use.
        assertConnectedToMDR();

        return mdr.getSchema();
    }

    /**
     * List cubes in the repository.
     *
     * @return cube collection
     *
     * @throws BIResourceException
     *             if failed to connect or get the cubes
     */
    public List getCube() throws BIResourceException
    {
        // The repository is opened lazily on first use.
        assertConnectedToMDR();

        return mdr.getCube();
    }

    /**
     * Gets the top of the model hierarchy.
     *
     * @return Class Hierarchy's top level instances.
     *
     * @exception BIResourceException
     *         exception
     */
    public RefPackage getTopLevelPackage() throws BIResourceException
    {
        // The repository is opened lazily on first use.
        assertConnectedToMDR();

        return mdr.getOuterMostPackage();

    }

    /**
     * Asserts that this connection is open to repository. If not, the repository connection is opened.
     *
     * @exception BIResourceException
     *                 exception
     */
    protected void assertConnectedToMDR() throws BIResourceException
    {
        // The connection is opened only while mdr is null. Once set, it is reused and never
        // rechecked here.
        if (mdr == null)
        {
            // connectMdr is expected to assign mdr. Otherwise every later call reconnects, and the
            // lookups fail on the null mdr.
            connectMdr();
        }
    }

    /**
     * Open repository connection.
     *
     * @exception BIResourceException
     *                 exception
     */
    public abstract void connectMdr() throws BIResourceException;

    /**
     * Finds a tagged value in a collection.
     *
     * @param schemaKey
     *            name of tag to find
     * @param tags
     *            collection of tagged values
     *
     * @return value of tagged value
     */
    protected String getSchemaAttribute(String schemaKey, Collection tags)
    {
        // The tags collection must not be null. An empty collection gives null.
        for (Iterator tIter = tags.iterator(); tIter.hasNext();)
        {

            TaggedValue t = (TaggedValue) tIter.next();
            // Null entries are skipped. The first tag whose name matches exactly, case included,
            // wins, so any later duplicates are ignored.
            if ((t != null) && t.getTag().equals(schemaKey))
            {
                return t.getValue();
            }

        }
        // A missing tag gives null. Callers that pass this straight into a lookup then skip that
        // filter.
        return null;
    }

    /**
     * Refreshes the underlying BI connection, if one is set.
     */
    public void invalidate() throws BIResourceException
    {
        // When no BI connection has been set, this does nothing and does not throw.
        if (biConnection_ != null)
        {
            biConnection_.refresh();
        }
    }

    /**
     * Sets the BI connection of this connection.
     */
    public void setBIConnection(BIConnection biConnection)
    {
        // A null value is accepted and turns invalidate into a no-op.
        biConnection_ = biConnection;
    }

    /**
     * Gets information about this connection.
     *
     * @return connection information
     *
     * @exception BIResourceException
     *                thrown when failing to query connection info.
     */
    public abstract IBIConnectionInfo getConnectionInfo() throws BIResourceException;

    /**
     * Gets properties about this connection.
     *
     * @return properties
     */
    public abstract Properties getProperties();

    /**
     * Sets a property about this connection.
     *
     * @param property Property name
     * @param value    Property value
     */
    public abstract void setProperty(String property, String value);

    /**
     * Gets a property about this connection.
     *
     * @param property Property name
     *
     * @return property value, <code>null</code>, if property was not found.
     */
    public abstract String getProperty(String property);

    /**
     * Returns if this connections is alive. Call <code>isAlive() to test if this connection is valid.</code>
     *
     * @return <code>true</code> if this connection is "live", <code>false</code> otherwise.
     * @throws BIResourceException if failed to determine if connection is alive.
     */
    public abstract boolean isAlive()  throws BIResourceException;

    /**
     * Closes a connection against a given participant and resource. After the execution of the method is finished the
     * given resource connection will not be valid anymore.
     *
     * @throws BIResourceException
     *                 thrown if closing the connection fails
     */
    public abstract void close() throws BIResourceException;
}
