/*
 * Reads the module-wide persistent mapping XML into the module being built: its locking mode, its
 * database properties, each CMP bean's mapping, and the foreign-key columns of CMP relations.
 * process runs four steps in a fixed order. The relationship step looks up beans in the module and
 * walks the Relation objects they hold, so it runs after the entity-bean step. Unknown locking,
 * vendor or target SQL names only add warnings. Missing mandatory children, relationship beans
 * that are not CMP beans, and CMP beans left without a mapping throw ModelException.
 */
package com.sap.engine.services.ejb3.model.builders.xml.entity;

import com.sap.engine.services.ejb3.model.ModelElement;
import com.sap.engine.services.ejb3.model.builders.xml.ModelElementXMLBuilder;
import com.sap.engine.services.ejb3.model.builders.xml.XmlUtils;
import com.sap.engine.services.ejb3.model.entity.CMPEntityBean;
import com.sap.engine.services.ejb3.model.entity.DBVendor;
import com.sap.engine.services.ejb3.model.entity.LockingMode;
import com.sap.engine.services.ejb3.model.entity.Relation;
import com.sap.engine.services.ejb3.model.entity.TargetSQL;
import com.sap.engine.services.ejb3.model.impl.BeanImpl;
import com.sap.engine.services.ejb3.model.impl.ModelException;
import com.sap.engine.services.ejb3.model.impl.ModuleImpl;
import com.sap.engine.services.ejb3.model.impl.entity.RelationImpl;
import com.sap.engine.services.ejb3.model.impl.entity.RelationshipRoleImpl;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Set;

import org.w3c.dom.Element;

public class ModulePersistentBuilder extends ModelElementXMLBuilder {

	/**
	 * Package-private constructor. The built element must be a ModuleImpl, because getModuleImpl
	 * casts it without a check.
	 */
	ModulePersistentBuilder(ModelElement builtElement, Element persistentEjbMap) {
		super(builtElement, persistentEjbMap);
	}

	/**
	 * Every lookup and setter in this class goes through this cast of the built element.
	 */
	ModuleImpl getModuleImpl() {
		return (ModuleImpl) getBuiltModelElement();
	}

	@Override
	public List process() throws ModelException {
		// Each call fills a fresh list. A ModelException from any step ends the run, and the
		// warnings gathered so far are not returned.
		List warnings = new ArrayList();
		importMetadataFromPersistentXml(getXMLElement(), warnings);
		return warnings;
	}
	
	/**
	 * Module settings come first, then each bean's mapping. Relations come last, because
	 * processFKColumns needs the bean and Relation objects already held by the module.
	 */
	void importMetadataFromPersistentXml(Element persistentElement, List warnings) throws ModelException {
		processLockingType(persistentElement, warnings);
		processDBProperties(persistentElement, warnings);
		processEntityBeansPersistentMetadata(persistentElement, warnings);
		processRelationshipsPersistentMetadata(persistentElement, warnings);
	}
	
	//----------------Relationships processing -----------------------------------------
	
	private void processRelationshipsPersistentMetadata(Element persistentElement, List warnings) throws ModelException {
		Element relationships = XmlUtils.getOptionalSingleChild(persistentElement, "relationships");
		Iterator<Element> tableRelations = XmlUtils.getChildrenByTagName(relationships, "table-relation");
		// Each table-relation is handled on its own. Only its first two table-relationship-role
		// children are read, and any further ones are ignored.
		while(tableRelations.hasNext()) {
			Element tableRelation = tableRelations.next();
			Element helpTable = XmlUtils.getOptionalSingleChild(tableRelation, "help-table");
			Iterator<Element> tableRelationshipRolesHelper = XmlUtils.getChildrenByTagName(tableRelation, "table-relationship-role");
			
			try {
				// Calling next on an exhausted iterator throws NoSuchElementException. The outer
				// catch turns that into a ModelException saying the two roles are missing.
				Element role1 = tableRelationshipRolesHelper.next();
				Element role2 = tableRelationshipRolesHelper.next();
				
				Element ejbName1 = XmlUtils.getMandatorySingleChild(role1, "ejb-name");
				String beanName1 = XmlUtils.getTextContent(ejbName1);
				
				Element ejbName2 = XmlUtils.getMandatorySingleChild(role2, "ejb-name");
				String beanName2 = XmlUtils.getTextContent(ejbName2);
				
				BeanImpl bean1 = null;
				BeanImpl bean2 = null;
				// Both beans must resolve in the module and be CMPEntityBean instances. Any
				// ModelException raised here, whether from the lookup or from the type check, is
				// replaced by one that names both bean names.
				try {
					bean1 = getModuleImpl().getBeanImpl(beanName1);
					bean2 = getModuleImpl().getBeanImpl(beanName2);
					
					if (bean1 == null || !(bean1 instanceof CMPEntityBean)
							|| (bean1 == null || !(bean2 instanceof CMPEntityBean))) 
						throw new ModelException("There is a bean which is not a CMP entity bean with declared <relationships> information in persitent.xml in module "+getModuleImpl());
				}
				catch (ModelException me) {
					throw new ModelException("There is metadata defined for beans  "+beanName1+" and "+beanName2+" (module is "+getModuleImpl()+") in the persistent.xml but such CMP entity bean is not declared in the ejb-jar.xml.");
				}

				// Either cmr-field may be absent. The side that names one is the side whose
				// Relation is searched for in processFKColumns.
				Element cmrField1 = XmlUtils.getOptionalSingleChild(role1, "cmr-field");
				Element cmrField2 = XmlUtils.getOptionalSingleChild(role2, "cmr-field");

				// With no cmr-field on either side there is no field name to match a model
				// Relation against, so the relation is rejected.
				if (cmrField1 == null && cmrField2 == null)
					throw new ModelException("There is no CMR field declared for relation "+XmlUtils.getTextContent(tableRelation)+" for module "+getModuleImpl());
				
				// helpTable may be null. When it is present, processCorrespondingFKColumns marks
				// the matched relations as many-to-many.
				processFKColumns(warnings, role1, role2, bean1, bean2, cmrField1,
						cmrField2, helpTable);
				
			}
			catch (NoSuchElementException nse) {
				throw new ModelException("There are <table-relation> tag declared in persistent.xml, but there are not two <table-relationship-role> tags in this xml for module "+getModuleImpl()+" . ");
			}
				
			
			
		}
	}

	/**
	 * Finds the model Relation on the side that names a cmr-field, plus its mirror on the other
	 * bean, and hands both to processCorrespondingFKColumns. If cmrField1 is present it alone
	 * decides the match, and cmrField2 is used only when cmrField1 is absent. If no pair matches,
	 * nothing is recorded and no warning is added.
	 */
	private void processFKColumns(List warnings, Element firstRole,
			Element secondRole, BeanImpl bean1, BeanImpl bean2,
			Element cmrField1, Element cmrField2, Element helpTable)
			throws ModelException {
		if (cmrField1 != null) {
			String cmrFieldName1 = XmlUtils.getTextContent(cmrField1);
			
			// The casts hold because processRelationshipsPersistentMetadata has already checked
			// both beans are CMPEntityBean instances.
			Iterator<Relation> beanRelations = ((CMPEntityBean)bean1).getRelations().iterator();
			while (beanRelations.hasNext()) {
				RelationImpl currentRelation = (RelationImpl)beanRelations.next();
				
				
				// A Relation matches when its own role belongs to bean1, its other role belongs to
				// bean2, its own role is not virtual, and its own role's CMR field has the name
				// from the XML.
				if (currentRelation.getMyRelationshipRole().getOwningCMPEntityBean().equals(bean1)
				&& currentRelation.getOtherRelationshipRole().getOwningCMPEntityBean().equals(bean2) 
				&& !currentRelation.getMyRelationshipRole().isVirtual()
				&& currentRelation.getMyRelationshipRole().getCMRField().getCMRFieldName().equals(cmrFieldName1)) {
					
					// The mirror on bean2 has the same two beans in reverse order and names the
					// same field through its other role, which must not be virtual.
					Iterator<Relation> otherBeanRelations = ((CMPEntityBean)bean2).getRelations().iterator();
					while (otherBeanRelations.hasNext()) {
						RelationImpl otherRelation = (RelationImpl)otherBeanRelations.next();
						if (otherRelation.getMyRelationshipRole().getOwningCMPEntityBean().equals(bean2)
						&& otherRelation.getOtherRelationshipRole().getOwningCMPEntityBean().equals(bean1)
						&& !otherRelation.getOtherRelationshipRole().isVirtual()
						&& otherRelation.getOtherRelationshipRole().getCMRField().getCMRFieldName().equals(cmrFieldName1)) {
							processCorrespondingFKColumns(warnings, firstRole, secondRole,
									helpTable, currentRelation, otherRelation);
							// The break stops at the first mirror found. The outer loop still goes
							// on, so a further matching Relation of bean1 would be processed as
							// well.
							break;
						}
					}
					
					
				}
			}
			
		}
		else
			if (cmrField2 != null) {
				// This branch mirrors the one above with the beans swapped, so the Relation is
				// searched for on bean2's side.
				String cmrFieldName2 = XmlUtils.getTextContent(cmrField2);
				Iterator<Relation> beanRelations = ((CMPEntityBean)bean2).getRelations().iterator();
				while (beanRelations.hasNext()) {
					RelationImpl currentRelation = (RelationImpl)beanRelations.next();
					if (currentRelation.getMyRelationshipRole().getOwningCMPEntityBean().equals(bean2)
					&& currentRelation.getOtherRelationshipRole().getOwningCMPEntityBean().equals(bean1) 
					&& !currentRelation.getMyRelationshipRole().isVirtual()
					&& currentRelation.getMyRelationshipRole().getCMRField().getCMRFieldName().equals(cmrFieldName2)) {
						
						Iterator<Relation> otherBeanRelations = ((CMPEntityBean)bean1).getRelations().iterator();
						while (otherBeanRelations.hasNext()) {
							RelationImpl otherRelation = (RelationImpl)otherBeanRelations.next();
							if (otherRelation.getMyRelationshipRole().getOwningCMPEntityBean().equals(bean1)
							&& otherRelation.getOtherRelationshipRole().getOwningCMPEntityBean().equals(bean2)
							&& !otherRelation.getOtherRelationshipRole().isVirtual()
							&& otherRelation.getOtherRelationshipRole().getCMRField().getCMRFieldName().equals(cmrFieldName2)) {
								// The XML roles are passed swapped, so myRole is always the role
								// element of the bean that owns currentRelation.
								processCorrespondingFKColumns(warnings, secondRole, firstRole,
										helpTable, currentRelation, otherRelation);
								break;
							}
						}
						
						
					}
				}
				
			}
	}
	
	/**
	 * Builds one FK column for each fk-column element of each XML role. The same column object
	 * goes into both views of that role: a column from myRole is added to currentRelation's own
	 * role and to otherRelation's other role, and a column from otherRole is added the other way
	 * round. Both relations therefore share the same column objects.
	 */
	private void processCorrespondingFKColumns(List warnings, Element myRole,
			Element otherRole, Element helpTable, RelationImpl currentRelation, RelationImpl otherRelation) throws ModelException {
		Iterator<Element> fkColumns = XmlUtils.getChildrenByTagName(myRole, "fk-column");
		while (fkColumns.hasNext()) {
			Element fkColumn = fkColumns.next();
			// column-name is mandatory, and its text becomes the name passed to FKColumnBuilder.
			Element fkColumnName = XmlUtils.getMandatorySingleChild(fkColumn, "column-name");
			
			FKColumnBuilder fkColumnBuilder = new FKColumnBuilder(fkColumn, currentRelation.getMyRelationshipRole(), XmlUtils.getTextContent(fkColumnName));
			
			// The builder's warnings are merged first. The column it built is added to the two
			// roles only after process has run.
			warnings.addAll(fkColumnBuilder.process());
			
			((RelationshipRoleImpl)currentRelation.getMyRelationshipRole()).getFKColumnsImpl().add(fkColumnBuilder.getFKColumnImpl());
			((RelationshipRoleImpl)otherRelation.getOtherRelationshipRole()).getFKColumnsImpl().add(fkColumnBuilder.getFKColumnImpl());
		}

		Iterator<Element> otherFKColumns = XmlUtils.getChildrenByTagName(otherRole, "fk-column");
		while (otherFKColumns.hasNext()) {
			Element fkColumn = otherFKColumns.next();
			Element fkColumnName = XmlUtils.getMandatorySingleChild(fkColumn, "column-name");
			
			// Columns declared under otherRole are built against currentRelation's other role.
			FKColumnBuilder fkColumnBuilder = new FKColumnBuilder(fkColumn, currentRelation.getOtherRelationshipRole(), XmlUtils.getTextContent(fkColumnName));
			
			warnings.addAll(fkColumnBuilder.process());
			
			((RelationshipRoleImpl)currentRelation.getOtherRelationshipRole()).getFKColumnsImpl().add(fkColumnBuilder.getFKColumnImpl());
			((RelationshipRoleImpl)otherRelation.getMyRelationshipRole()).getFKColumnsImpl().add(fkColumnBuilder.getFKColumnImpl());
			
		}
		
		// A help-table marks both Relations as many-to-many, with the same helper table name.
		// Without one, only currentRelation is set to not many-to-many, and otherRelation's flag
		// is left unchanged.
		if (helpTable != null) {
			String tableName = XmlUtils.getTextContent(helpTable);
			currentRelation.setManyToManyHelperTable(tableName);
			currentRelation.setManyToMany(true);
			
			otherRelation.setManyToManyHelperTable(XmlUtils.getTextContent(helpTable));
			otherRelation.setManyToMany(true);
		}
		else {
			currentRelation.setManyToMany(false);
	
		}
	}
	
	//----------------Entity beans processing --------------------------------------------------
	
	private void processEntityBeansPersistentMetadata(Element persistentElement, List warnings) throws ModelException {
		Element beans = XmlUtils.getOptionalSingleChild(persistentElement, "entity-beans");
		Iterator<Element> entityBeans = XmlUtils.getChildrenByTagName(beans, "entity-bean");
		// Starts from all of the module's CMP beans and removes each one that gets a mapping. The
		// HashSet constructor copies them, so the removals do not touch the module's own
		// collection.
		Set<CMPEntityBean> cmps = new HashSet(getModuleImpl().getCMPEntityBeans());
		while (entityBeans.hasNext()) {
			Element entityBean = entityBeans.next();
			
			Element name = XmlUtils.getMandatorySingleChild(entityBean, "ejb-name");
			String beanName = XmlUtils.getTextContent(name);
			
			BeanImpl bean = null; 
			// An ejb-name the module does not know adds a warning instead of failing. bean stays
			// null, and that entry is skipped.
			try {
				bean = getModuleImpl().getBeanImpl(beanName);
			}
			catch (ModelException me) {
				String message = "There is metadata defined for bean "+beanName+" (module is "+getModuleImpl()+") in the persistent.xml but such bean is not declared in the ejb-jar.xml.";
				warnings.add(message);
			}
			if (bean != null) {
				// Reads this entity-bean element into the bean and merges the warnings that
				// produces.
				CMPEntityBeanPersistentBuilder cmpEntityBeanPersistentBuilder = new CMPEntityBeanPersistentBuilder(bean, entityBean);
				warnings.addAll(cmpEntityBeanPersistentBuilder.process());
				if (bean != null)
					cmps.remove(bean);
			}
		}
		
		// For example, if the module has CMP beans A and B but the XML maps only A, cmps ends as
		// {B} and the exception lists it.
		if (cmps.size() > 0) {
			throw new ModelException("The EJB module "+getModuleImpl()+" contains CMP entity beans which have no defined OR Mapping in the persistent.xml: "+cmps);
		}
	}

	//-----------------Database  information processing --------------------------------------------
	
	private void processLockingType(Element persistentElement, List warnings) throws ModelException {
		Element locking = XmlUtils.getOptionalSingleChild(persistentElement, "locking");
		if (locking != null) {
			// A missing or unrecognized type attribute only adds a warning and leaves the module's
			// locking mode as it was.
			String type = locking.getAttribute("type");
			if (type != null) {
				LockingMode mode = verifyLockingType(type);
				if (mode != null)
					getModuleImpl().setLockingMode(mode);
				else {
					String message = "The value for the locking type tag in the persistent.xml "+" of the ejb "+getModuleImpl()+" is incorrect. "+
					"Possible values are: Local, Table, Administrative. ";
					warnings.add(message);
				}
			}
		}
	}

	/**
	 * db-properties is optional, but once it is present it must contain data-source-name, or
	 * processDataSourceName throws.
	 */
	private void processDBProperties(Element persistentElement, List warnings) throws ModelException {
		Element db_properties = XmlUtils.getOptionalSingleChild(persistentElement, "db-properties");
		if (db_properties != null) {
			processDatabaseVendor(db_properties, warnings);
			processDataSourceName(db_properties, warnings);
			processTargetSQL(db_properties, warnings);
		}
	}
	
	private void processDatabaseVendor(Element db_properties, List warnings) throws ModelException {
		Element dbVendor = XmlUtils.getOptionalSingleChild(db_properties, "database-vendor");
		if (dbVendor != null) {
			String dbVendorName = dbVendor.getAttribute("name");
			// An unknown vendor name is reported as a warning and the module's vendor is left
			// unset here.
			DBVendor vendor = verifyDBVendor(dbVendorName);
			if (vendor != null) 
				getModuleImpl().setDataBaseVendor(vendor);
			else {
				String message = "The value for the database-vendor name tag in the persistent.xml "+
				"of the "+getModuleImpl()+" ejb module is incorrect. "
				+"Possible values are: DB2_UDB, ORACLE, DB2_UDB_AS400, "
				+"MS_SQL_SERVER, SAPDB, DB2_UDB_OS390, SYBASE. ";
				warnings.add(message);
			}
		}
	}

	private void processDataSourceName(Element db_properties, List warnings) throws ModelException {
		// data-source-name is mandatory inside db-properties, and its text is stored as it is.
		Element dataSourceName = XmlUtils.getMandatorySingleChild(db_properties, "data-source-name");
		getModuleImpl().setDataSourceName(XmlUtils.getTextContent(dataSourceName));
	}
	
	private void processTargetSQL(Element db_properties, List warnings) throws ModelException {
		Element targetSQLElement = XmlUtils.getOptionalSingleChild(db_properties, "TargetSQL");
		if (targetSQLElement != null) {
			String targetSQLName = targetSQLElement.getAttribute("name");
			// An unrecognized name adds a warning, and the module's target SQL is not set here.
			TargetSQL targetSQL = verifyTargetSQL(targetSQLName);
			if (targetSQL != null) 
				getModuleImpl().setTargetSQL(targetSQL);
			else {
				String message = "The value for the TargetSQL tag in the persistent.xml "+
				"of the "+getModuleImpl()+" ejb module is incorrect. "
				+"Possible values are: DB2_UDB, ORACLE, DB2_UDB_AS400, "
				+"MS_SQL_SERVER, SYBASE, MAXDB, DB2_UDB_OS390, OpenSQL, UNKNOWN. ";
				warnings.add(message);
			}
		}
	}

	//--------Methods for verification of the persistent xml information ---------------------
	
	
	private LockingMode verifyLockingType(String type) {
		// Matching is exact and case-sensitive. For example, "table" falls through to null, which
		// the caller reports as a warning.
		if (type.equals("Table"))
			return LockingMode.Table;
		else
			if (type.equals("Local"))
				return LockingMode.Local;
			else
				if (type.equals("Administrative"))
					return LockingMode.Administrative;
		return null;
	}
	
	/**
	 * Accepts exactly seven names, compared case-sensitively, and returns null for anything else.
	 */
	private DBVendor verifyDBVendor(String dbVendorName) {
		if (dbVendorName.equals("DB2_UDB"))
			return DBVendor.DB2_UDB;
		else
			if (dbVendorName.equals("ORACLE"))
				return DBVendor.ORACLE;
			else
				if (dbVendorName.equals("DB2_UDB_AS400"))
					return DBVendor.DB2_UDB_AS400;
		else
			if (dbVendorName.equals("MS_SQL_SERVER"))
				return DBVendor.MS_SQL_SERVER;
		else
			if (dbVendorName.equals("SAPDB"))
				return DBVendor.SAPDB;
		else
			if (dbVendorName.equals("DB2_UDB_OS390"))
				return DBVendor.DB2_UDB_OS390;
		else
			if (dbVendorName.equals("SYBASE"))
				return DBVendor.SYBASE;
		return null;
	}
	
	/**
	 * Accepts nine names, compared case-sensitively. The set differs from verifyDBVendor's: three
	 * names are valid only here, and one is valid only for the vendor.
	 */
	private TargetSQL verifyTargetSQL(String targetSQL) {
		if (targetSQL.equals("DB2_UDB"))
			return TargetSQL.DB2_UDB;
		else
			if (targetSQL.equals("ORACLE"))
				return TargetSQL.ORACLE;
			else
				if (targetSQL.equals("DB2_UDB_AS400"))
					return TargetSQL.DB2_UDB_AS400;
		else
			if (targetSQL.equals("MS_SQL_SERVER"))
				return TargetSQL.MS_SQL_SERVER;
		else
			if (targetSQL.equals("MAXDB"))
				return TargetSQL.MAXDB;
		else
			if (targetSQL.equals("SYBASE"))
				return TargetSQL.SYBASE;
		else
			if (targetSQL.equals("OpenSQL"))
				return TargetSQL.OpenSQL;
		else
			if (targetSQL.equals("DB2_UDB_OS390"))
				return TargetSQL.DB2_UDB_OS390;
		else
			if (targetSQL.equals("UNKNOWN"))
				return TargetSQL.UNKNOWN;
		return null;
	}
	
}
