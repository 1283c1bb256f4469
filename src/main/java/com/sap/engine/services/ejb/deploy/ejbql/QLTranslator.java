package com.sap.engine.services.ejb.deploy.ejbql;

import com.sap.ejbql.EJBQLParser;
import com.sap.ejbql.EJBQLParsingContext;
import com.sap.ejbql.tree.Query;
import com.sap.ejbql.tree.TypeManager;
import com.sap.engine.services.deploy.container.DeploymentException;
import com.sap.engine.services.ejb.EJBResourceAccessor;
import com.sap.engine.services.ejb.deploy.descriptors.AbstractSchema;
import com.sap.engine.services.ejb.deploy.descriptors.CMPEntityDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.EJBJarDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.FinderDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.PersistentField;
import com.sap.engine.services.ejb.deploy.descriptors.orMapping.SchemaORMappingImpl;
import com.sap.engine.services.ejb.deploy.tools.sql.Mappings;
import com.sap.engine.services.ejb.deploy.tools.sql.SetInfo;
import com.sap.engine.services.ejb.deploy.xml.ParseUtils;
import com.sap.engine.services.ejb.exceptions.deployment.EJBDeploymentException;
import com.sap.engine.services.ejb.exceptions.deployment.EJBXMLParserException;
import com.sap.engine.services.ejb.util.AdminUtils;
import com.sap.sql.NativeSQLAccess;
import com.sap.sql.ejb.InputDescriptor;
import com.sap.sql.ejb.ResultDescriptor;
import com.sap.sql.ejb.SQLMapper;
import com.sap.sql.ejb.SQLMapperFactory;
import com.sap.sql.ejb.SQLMappingException;
import com.sap.sql.ejb.SQLMappingResult;
import com.sap.sql.types.CommonTypes;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Properties;
import java.util.Vector;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.sql.DataSource;

/**
 * This class translate all EJB-QL queries to SQL statements - select 
 * statements for Finder methods. The translation is done with SQLMapper.
 */

public class QLTranslator {
	
	
	private String applicationName = null;
	private EJBJarDescriptor jarDescr = null;
	private AbstractSchema schema = null;
	private ClassLoader loader = null;
	
	private EJBQLParsingContext qlParsingContext = null;
	private EJBQLParser qlParser = null;
	private SQLMapper sqlMapper  = null;
	private DataSource ds = null;
	private Vector warnings = null;
	
	
	/**
	 * Vendor ID of the database connection.
	 */
	private int connectionVendorId = -1;
	
	/**
	 * To skip multiple try for calculation of the ID of the DB vendor.
	 */
	private boolean connectionVendorIdIsSet = false;

	public QLTranslator(String _applicationName, EJBJarDescriptor _jarDescr, ClassLoader _loader ,Vector _warnings) {
		this.applicationName = _applicationName;
		this.jarDescr = _jarDescr;
        this.loader = _loader;
		this.warnings = _warnings;
		// The abstract schema is read once here and used for all later lookups.
		schema = _jarDescr.getAbstractSchema();		
	}
	

	//**************************************************************************	
	//                  Public methods - start point
	//**************************************************************************
	
	public void translateQuery(CMPEntityDescriptor thisDescr, FinderDescriptor finderDescr)
		throws DeploymentException {
                    
			// Finders that already carry an SQL statement, and find-by-primary-key methods, are
			// left untranslated.
			if (finderDescr.getSQLStatement() != null
					|| finderDescr.isFindByPK()) {
				return;
			}

			// 1.Init EJB-QL parsing context and set all necessary information
			prepareQLContext(finderDescr);

			SQLMappingResult finalSqlResult;

			try {

				// 2.Get parse tree
				Query queryTree = qlParsingContext.getParseTree();

				// 3.Get SQL statement for load select objects
				boolean selectDistinct = finderDescr.getReturnType().equals(
						"java.util.Set");
				boolean selectAllColumns = finderDescr.toLoadSelectedObjects();
				// The mapper is one shared instance whose mode is switched by getSQLMapper, so
				// each mapEjbQl call uses whichever mode was set just before it; a later
				// getSQLMapper(false) changes the mode for every following call.
				finalSqlResult = getSQLMapper(selectAllColumns).mapEjbQl(queryTree, selectDistinct);

				// 4.Check if SQL statement is database dependent and if so
				// check
				// if this means that the statement is for this database
				checkOpenSQLCompatibility(finderDescr, finalSqlResult);

				// 5.Get the first result descriptor
				ResultDescriptor firstResultDescriptor = finalSqlResult
						.getResultDescriptors()[0];

				/*
				 * Finally loadSelectedObjects should be set.
				 */
				boolean allColumnsSelected = selectAllColumns
						&& firstResultDescriptor.isObjectRepresentation()
						&& !finalSqlResult.wasSelectPrimaryKeyFieldsForced();
				// Loading the selected objects stays on only if it was requested, the query
				// returns whole beans, and the mapper did not fall back to selecting primary key
				// fields only.
				finderDescr.setToLoadSelectedObjects(allColumnsSelected);

				// 6.Get SQL statement
				String sqlStatement = getSQLStatment(finalSqlResult);

				// 7.Check the return type for the select method
				CMPEntityDescriptor selectedBean = checkResultType(thisDescr,
						finderDescr, firstResultDescriptor);

				if (allColumnsSelected) {
				    
				     //prepare required entity for select for update if needed 	
				    if(selectedBean != null
                              && selectedBean.useSelectForUpdate()){
				        // The clause is appended after escaping, so it is never passed through
				        // addEscapeChar.
				        sqlStatement = sqlStatement + 
				                 " for update ";
				                 
				        // a <lock> mode is not allowed together with SELECT FOR UPDATE; it is dropped with a warning
				        if(finderDescr.getLockMode() != null){
				            finderDescr.setLockMode(null);
	                        String message = "Method {"
					                   + finderDescr.getMethodName()
					                   + "} in CMP entity bean {"
					                   + thisDescr.getEjbName()
					                   + "} selects bean {"
					                   + selectedBean
					                   + "} that uses SELECT FOR UPDATE locking. It is not allowed to switch on <lock> attribute"
									   + " of <load-selected-objects> in persistent.xml for such find/select methods. <lock> attribute will be ignored.";
	                        
	                        warnings.add(message);                                
				        }	                   
				    }                                                               
				    
				    // if a lock mode is set, an additional statement that selects
				    // only the primary keys is prepared
				    
				    else if (finderDescr.getLockMode() != null){
				        // Maps the same tree again in primary-key-only mode. This also leaves the
				        // shared mapper in that mode.
				        SQLMappingResult selectPK = getSQLMapper(false)
				        							.mapEjbQl(queryTree, selectDistinct);
				        
				        String selectPKStatement = getSQLStatment(selectPK);
				        finderDescr.setSelectPKStatment(selectPKStatement);
				    }
				} else if(selectAllColumns){
					// Objects cannot be loaded with all columns here, so a requested lock is
					// dropped together with <load-selected-objects>.
					finderDescr.setLockMode(null);
					warnings.add("For find/select method {"
							+ finderDescr.getMethodName()
							+ "} in CMP entity bean {" + thisDescr.getEjbName()
							+ "} <load-selected-objects> tag exists in persistent.xml. "
							+ "Query {"
							+ finderDescr.getQuery()
							+ "} "
							+ "selects cmp-field or cannot be translated to SQL statement "
							+ "that selects all columns. That's why <load-selected-objects> "
							+ "and its attribute <lock> will be ignored.");
				}

				// The statement is stored only after every check above has passed; a
				// SQLMappingException leaves the descriptor without one.
				finderDescr.setSQLStatement(sqlStatement);

			} catch (SQLMappingException sql) {
				throw new EJBDeploymentException("ejb_2422", new String[]{sql
						.getErrorLable()}, sql);
			}
			// 8.Set information for the input parameters
			fillSetInfos(finderDescr, finalSqlResult, thisDescr
					.getEjbName());
	}
	
	
	public void translateAllQueries() throws DeploymentException{
		// Every finder of every CMP bean in the jar is translated in order; the first failure
		// stops the whole run.
		CMPEntityDescriptor[] cmpDescr = schema.getDescriptors();
		FinderDescriptor[] finderDescr = null;
		// Loop all entity beans.
		for(int i = 0; i < cmpDescr.length; i++){
			finderDescr = cmpDescr[i].getFinderDescriptors();
			for(int j = 0; j < finderDescr.length; j++){
				translateQuery(cmpDescr[i], finderDescr[j]);
			}
		}
	}

	
	//**************************************************************************
	//                          Private methods
	//**************************************************************************
		
	private String getSQLStatment(SQLMappingResult sqlMap)
		throws SQLMappingException{
 		String sqlSt = sqlMap.getStatementString();		
		// Backslashes must be escaped before quotes. Otherwise the backslash added in front of
		// each quote would itself be doubled: a"b would become a\\\"b instead of a\"b.
		sqlSt = addEscapeChar(sqlSt, '\\');
 		sqlSt = addEscapeChar(sqlSt, '\"');
		return sqlSt;
	}
	
	
	/**
	 * This method prepare query to be translated.
	 * 1.Init EJB-QL parser
	 * 2.Init parameters info
	 * 3.Init query string 	 
	 * @param f
	 * @throws DeploymentException
	 */		
	private void prepareQLContext(FinderDescriptor f)
		throws DeploymentException{
			
		initEJBQLParsingContext();
		qlParsingContext.setInputParams(f.getParamsTypes());
		qlParsingContext.setQueryString(f.getQuery());		
		getQLParser(f.isQLVersion2_1()).parse(qlParsingContext);

		// Any parse error aborts deployment of this finder, so no mapping is attempted on a
		// partial tree.
		if (qlParsingContext.getNofErrors() != 0) {
			throw new EJBDeploymentException("ejb_2420", new String[]{f.getQuery(),qlParsingContext.getErrorMessages()});
		}		
	}
	
			
	/**
	 * Init QL parsing context - init TypeManager and than init context with it.
	 * TypeManager contain all informations for fields.
	 */		
	private void initEJBQLParsingContext() {
		// The parsing context is built once per translator and reused for every query. Input
		// parameters and the query string are overwritten before each parse.
		if (qlParsingContext == null) {
			SchemaManagerImpl schemaManager = 
				new SchemaManagerImpl(jarDescr);
			TypeManager typeManager = new TypeManager(schemaManager);
			qlParsingContext = new EJBQLParsingContext(typeManager);
		}
	}
	
	
	/**
	 * Get the instance of the QLParser. If the instance is not created yet
	 * this call will create it. The parser is set to EJB 2.1 or EJB 2.0 mode.
	 * @return the parser
	 */		
	private EJBQLParser getQLParser(boolean ql2_1){
		if (qlParser == null){
			qlParser = new EJBQLParser();
		}
		// The shared parser is reset to the right EJB-QL level on every call, because finders of
		// one jar may use different levels.
		if(ql2_1){
			qlParser.setEJB_2_1();
		} else {
			qlParser.setEJB_2_0();
		}
		return qlParser;
	}


	private SQLMapper getSQLMapper(boolean selectAllBeanFields)
		throws SQLMappingException{
		// The mapper and its OR mapping are created once from the schema and reused for all
		// queries.
		if (sqlMapper == null){
			sqlMapper = SQLMapperFactory.createSQLMapper(new SchemaORMappingImpl(schema));
		}
		if(selectAllBeanFields){
			sqlMapper.setSelectAllBeanFields();
		} else {
			sqlMapper.setSelectPrimaryKeyFields();
		}
		return sqlMapper;
	}


	/**
	 * This method fills SetInfo information for the input parameters.
	 * 
	 * @param finderDescr
	 * @throw DeploymentException if for the specified IN-argument no CMP field is found 
	 */		
	private void fillSetInfos(FinderDescriptor finderDescr, SQLMappingResult sqlResult, String ejbName)
		throws DeploymentException{
		InputDescriptor[] inputDescr = sqlResult.getInputDescriptors();		
		// There is one slot per input position. Each slot is filled by its 1-based column index,
		// so slot i holds the value for placeholder i+1.
		finderDescr.setSetInfo(new SetInfo[inputDescr.length]);
		for(int i = 0; i < inputDescr.length; i++){
			int paramIndex = inputDescr[i].getInputParameter();
			int columnIndex = inputDescr[i].getPosition();
			if(inputDescr[i].isBean()){
				CMPEntityDescriptor beanDescr = schema.
							getDescriptorByAbstractSchemaName(inputDescr[i].getEjbName());
				fillSetMethods(beanDescr, inputDescr[i].getEjbFieldName(), columnIndex, 
								paramIndex, finderDescr);			
			} else {
				// Input parameter numbers are 1-based, while the parameter type array is 0-based.
				String fieldType = finderDescr.getParamsTypes()[paramIndex - 1];
				// For example, parameter 2 yields the name "param2", which is the variable the
				// generated setter code refers to.
				String fieldName = "param" + paramIndex;
				int jdbcType = inputDescr[i].getJdbcType();
				Class fClass;
				try {
					fClass = ParseUtils.getClassFromString(fieldType, loader);
				} catch (ClassNotFoundException de) {
					EJBXMLParserException toThrow = 
							new EJBXMLParserException("ejb_2236", new Object[]{ejbName, 
													  finderDescr.getMethodName(), fieldType}, de);
					throw toThrow;
				}
				SetInfo info = new SetInfo();
				info.setFieldName(fieldName);

				info.setSetObject(Mappings.getSetMethodForSelectStInFindMethod(jdbcType, fClass, columnIndex, fieldName));
				// Primitive parameters cannot be null, so they get no null setter.
				if (!AdminUtils.isPrimitiveType(fieldType)){
				    info.setSetNull(Mappings.getSetNull(jdbcType, columnIndex));
				}
				finderDescr.getSetInfo()[columnIndex - 1] = info;							
			}
		}

	}
	
		
	/**
	 * This method finds the primary key field of the bean passed as 
	 * IN-parameter and stores its SetInfo data for the given column.
	 */
	private void fillSetMethods(CMPEntityDescriptor bDescr, 
								String inputFieldName,
								int columnIndex,
								int paramIndex,
								FinderDescriptor fDescr)
		throws DeploymentException{
			
			PersistentField[] pkCmp =	bDescr.getPKCmpFields();
			PersistentField persistentField = null;
			// Only primary key fields of a bean argument can be bound; the name must match a PK
			// field exactly.
			for(int i = 0; i < pkCmp.length; i++){
				if(inputFieldName.equals(pkCmp[i].getFieldName())){
					persistentField = pkCmp[i];
					break;
				}
			}
			if(persistentField == null){
				// Only primary key fields are supported here.
				throw new EJBDeploymentException("ejb_2424", new String[]{fDescr.getMethodName(),
																		  inputFieldName});
			}
	
			// For example, with primary key class Key and parameter 3 this is
			// "((Key)param3.getPrimaryKey())", the expression that extracts the key from the bean
			// argument.
			String fieldName = "((" + bDescr.getRealPrimaryKeyClass() + ")param" + paramIndex + 
								".getPrimaryKey())";
			SetInfo tempSet = persistentField.
					getSetInfoForFindMethods(columnIndex, fieldName);
			tempSet.setFieldName(fieldName);
			fDescr.getSetInfo()[columnIndex - 1] = tempSet;
	}

	
	/**
	 * Prefixes every occurrence of the given character with a backslash.
	 */
	private String addEscapeChar(String sqlStatement, char ch) {
		// For example, with ch = '\\' the text a\b becomes a\\b. Text without the character is
		// returned unchanged, including the empty string.
		int pos = 0;
		int index = sqlStatement.indexOf(ch, pos);
		if (index == -1)
			return sqlStatement;

		StringBuffer sBuffer = new StringBuffer();

		while (index != -1) {
			sBuffer.append(sqlStatement.substring(pos, index));
			sBuffer.append("\\"+ch);
			// The search continues after the matched character, so each occurrence is escaped
			// exactly once.
			pos = index + 1;
			index = sqlStatement.indexOf(ch, pos);
		}
		
		// Append the rest after the last occurrence
		if (pos <= sqlStatement.length())
			sBuffer.append(sqlStatement.substring(pos, sqlStatement.length()));

		return sBuffer.toString();
	}
	
	
	private int getConnectionVendorId(String query)
		throws DeploymentException{
			// The flag is set before the lookup, so a failed attempt is never retried. Later calls
			// return the stored value, which stays -1 if the first attempt threw.
			if(!connectionVendorIdIsSet){
				connectionVendorIdIsSet = true;
				DataSource ds = getDataSource(query);
				Connection conn = null;	
				try {
					// The connection is used only to read the vendor ID and is closed in finally
					// whether or not this succeeds.
					conn = ds.getConnection();
					connectionVendorId = NativeSQLAccess.getVendorID(conn);
				} catch (SQLException sql) {
					throw new EJBDeploymentException("ejb_2425", new String[]{schema.getDBProperties().getDataSourceName()}, sql);
				} finally {
					try {
						if (conn != null) conn.close();
					} catch (SQLException sql) {
					   // A failure while closing is only traced, so it never hides the vendor ID
					   // or the original exception.
					   EJBResourceAccessor.location.infoT("Exception in QLTranslator.getConnectionVendorId() : " + sql.toString());
					}
				}
			}
			return connectionVendorId;
	}


	private DataSource getDataSource(String query) 
		throws DeploymentException{
			if(ds == null){
			    String dsName = null;
				try {
				    Properties p = new Properties();
				    // A dedicated JNDI context is used to look up the container's CMP
				    // transactional data source of this application.
				    p.put(Context.INITIAL_CONTEXT_FACTORY, "com.sap.engine.services.jndi.InitialContextFactoryImpl");
				    p.put("domain", "true");			    
					javax.naming.Context naming = new InitialContext(p);
					dsName = schema.getDBProperties().getDataSourceName();
					// The name is ejbContainer/cmp/tx/<application>/<data source>; the result is
					// cached for later calls.
					ds = (DataSource) naming.lookup("ejbContainer/cmp/tx/" + applicationName + "/" + dsName);
				} catch (NamingException n) {
					throw new EJBDeploymentException("ejb_2426", new String[]{query, dsName}, n);
				}						 		
			}
			return ds;
	}


	private CMPEntityDescriptor checkResultType(CMPEntityDescriptor thisDescr, 
												FinderDescriptor finderDescr,
												ResultDescriptor firstResultDescriptor)			
		throws DeploymentException{
						
		// An object representation means whole beans are selected, as opposed to a single field or
		// an aggregate value.
		if (firstResultDescriptor.isObjectRepresentation()) {
			String selectedBeanName = firstResultDescriptor.getEjbName();
			finderDescr.setSelectedAbstractSchemaName(selectedBeanName);
			CMPEntityDescriptor selectedBeanDescr = getSelectedBeanDescr(selectedBeanName, thisDescr, finderDescr);
			//check for CMR-select method the correctness of the return type
			if(finderDescr.isSelect()){
				checkReturnTypeOfCmrSelectMethod(finderDescr, selectedBeanDescr);
			}
			return selectedBeanDescr;
		} else {
			// Only select methods may return a field or aggregate; a finder must return beans.
			if (!finderDescr.isSelect()) {
				throw new EJBDeploymentException("ejb_2427", new String[]{finderDescr
						.getQuery()});
			} else {
				// A bean-based result that is not an object representation is a single CMP field
				// of that bean.
				if (firstResultDescriptor.isBean()) {
					String selectedBeanName = firstResultDescriptor
							.getEjbName();
					finderDescr.setSelectedAbstractSchemaName(selectedBeanName);
					String selectedFiledName = firstResultDescriptor.getEjbFieldName();
					PersistentField cmpField = getSelectedCmpField(finderDescr, 
																   thisDescr, 
																   selectedBeanName, 
																   selectedFiledName);
					finderDescr.setSelectedField(cmpField);
					//Check the correction of the return type
					checkReturnTypeOfCmpSelectMethod(finderDescr, cmpField.getFieldType());
				} else {
					// Anything else is an aggregate whose type is derived from its JDBC type.
					int jdbcType = firstResultDescriptor.getJdbcType();
					Class aggFunctionClass =  checkReturnTypeOfAggSelectMethod(finderDescr, jdbcType);
					finderDescr.setAggFunctionClass(aggFunctionClass);
				}
			}
		}
		// This is not a CMR field so we do not have CMP entity that is selected
		return null;
	}


	private void checkReturnTypeOfCmrSelectMethod(FinderDescriptor finderDescr, CMPEntityDescriptor selectedBeanDescr)
		throws DeploymentException{
		
		String returnType = finderDescr.getReturnType();
		// Collection and Set accept any bean. A single-object return type must equal the selected
		// bean's local or remote interface, depending on the method.
		if (!returnType.equals("java.util.Collection") &&
			!returnType.equals("java.util.Set")) {
			String returnedInterface = null;
			if(finderDescr.isLocal()){
				returnedInterface = selectedBeanDescr.getLocalInterface();
			} else {
				returnedInterface = selectedBeanDescr.getRemoteInterface();
			}
										
			if(returnedInterface == null || !returnedInterface.equals(returnType)){									
				throw new EJBDeploymentException("ejb_2428", new String[]{finderDescr
						.getQuery(), returnedInterface,
						returnType});
			}
		}
	}



	private void checkReturnTypeOfCmpSelectMethod(FinderDescriptor finderDescr, String fieldType)
		throws DeploymentException{
			String returnType = finderDescr.getReturnType();
			if (!returnType.equals("java.util.Collection") && !returnType.equals("java.util.Set")
				&&!fieldType.equals(returnType)) {
				throw new EJBDeploymentException("ejb_2428", new String[]{finderDescr
						.getQuery(), fieldType,
						returnType});
			}
	}


	private Class checkReturnTypeOfAggSelectMethod(FinderDescriptor finderDescr, int jdbcType)
		throws DeploymentException{
			String returnType = finderDescr.getReturnType();
			// The return type must be exactly the class name that the JDBC type maps to by
			// default; for example, a wrapper type is not accepted where the default mapping
			// differs.
			Class defualtClass = CommonTypes.defaultMapping(jdbcType);
			if (!defualtClass.getName().equals(returnType)) {
				throw new EJBDeploymentException("ejb_2428", new String[]{finderDescr
						.getQuery(),
						defualtClass.getName(), returnType});
			}
		return defualtClass;
	}
		

	private PersistentField getSelectedCmpField(FinderDescriptor finderDescr, CMPEntityDescriptor thisDescr, String selectedBeanName, String selectedFiledName) 
		throws DeploymentException{
		CMPEntityDescriptor selectedBeanDescr = getSelectedBeanDescr(selectedBeanName, thisDescr, finderDescr);
		PersistentField selectedCmp = findSelectedCmpField(selectedBeanDescr, selectedFiledName);
	    String returnType = finderDescr.getReturnType();
		if (!returnType.equals("java.util.Collection") && !returnType.equals("java.util.Set")
			&&!selectedCmp.getFieldType().equals(returnType)) {
			throw new EJBDeploymentException("ejb_2428", new String[]{finderDescr
					.getQuery(), selectedCmp.getFieldType(),
					returnType});
		}
		return selectedCmp;
	}


	/**
	 * Looks the field up among the primary key fields first, then among the other CMP fields.
	 * @return the field or null if there is none with that name
	 */
	private PersistentField findSelectedCmpField(CMPEntityDescriptor selectedBeanDescr, String selectedFieldName) {
		PersistentField[] pkCmp =	selectedBeanDescr.getPKCmpFields();
		for(int j = 0; j < pkCmp.length; j++){
			if(pkCmp[j].getFieldName().equals(selectedFieldName)){
				return pkCmp[j];							
			}
		}
		PersistentField[] notPKCmp = selectedBeanDescr.getCmpFields();
		for(int j = 0; j < notPKCmp.length; j++){
			if(notPKCmp[j].getFieldName().equals(selectedFieldName)){
				return notPKCmp[j];							
			}
		}
		return null;
	}


	private CMPEntityDescriptor getSelectedBeanDescr(String selectedBeanName, CMPEntityDescriptor thisDescr, FinderDescriptor fDecsr)
		throws DeploymentException{
		// Select methods may return any bean of the schema, while finders must return their own
		// bean.
		if(fDecsr.isSelect()){		
			AbstractSchema schema = jarDescr.getAbstractSchema();
			 return schema.getDescriptorByAbstractSchemaName(selectedBeanName);					                           
			                                             
		}
		if (!thisDescr.getAbstractSchemaName().equals(selectedBeanName)) {
			throw new EJBDeploymentException("ejb_2428", new String[]{fDecsr
					.getQuery(), selectedBeanName,
					thisDescr.getAbstractSchemaName()});
		}
		return thisDescr;
	}
	


	/**
	 * Checks if the SQL statement is database dependent and if so adds a warning;
	 * sets the database vendor when the mapping requires one.
	 */
	private void checkOpenSQLCompatibility(FinderDescriptor fDescr, SQLMappingResult sqlMapping)
		throws DeploymentException, SQLMappingException{
		// A database-dependent statement always produces a warning; it fails deployment only when
		// a vendor is needed and none can be determined.
		if(sqlMapping.isStatementDatabaseDependent()){
			fDescr.setIsStatementDBDependent(true);
			String warningMessage = "QL query: "
									+ fDescr.getQuery()
									+ " is database dependent. "
									+ "It may not work on some database systems.";
			
			if(sqlMapping.isDatabaseVendorRequired()){
				int vendorId = schema.getDBProperties().getDBVendorId();
				// No vendor configured. It is obtained from the DB connection.
				if(vendorId == -1){
					vendorId = getConnectionVendorId(fDescr.getQuery());
					if(vendorId == -1){
						throw new EJBDeploymentException("ejb_2421", new String[]{fDescr.getQuery()});				
					}
					// The vendor is passed to the mapping only when it was read from the
					// connection.
					sqlMapping.setDatabaseVendor(vendorId);
				}
				warningMessage = warningMessage 
								 + " It intends to work on " 
								 + NativeSQLAccess.getVendorName(vendorId)
								 + " database.";
			}					 
			warnings.add(warningMessage);					
		}
	}
}
