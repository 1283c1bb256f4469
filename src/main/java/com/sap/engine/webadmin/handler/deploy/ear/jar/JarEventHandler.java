/*
 * Applies mapping edits from the ejb-jar deployment pages to the abstract schema of the EJB JAR
 * descriptor kept in the HTTP session under "deploy.ear.jar.current-jar-descriptor". processEvent
 * picks one of four private routines by the event's runtime class. Each routine looks up the bean,
 * then the persistent field or relation, and writes new data source, table, column or help-table
 * names into its mapping objects. The dependent-value and relationship routines take the bean name
 * from session attributes rather than from the event, so those attributes must be set before such
 * an event arrives. Any exception raised along the way reaches the caller as a HandlerException.
 */
package com.sap.engine.webadmin.handler.deploy.ear.jar;

import com.sap.engine.services.deploy.container.DeploymentException;
import com.sap.engine.services.ejb.deploy.descriptors.AbstractSchema;
import com.sap.engine.services.ejb.deploy.descriptors.CMPEntityDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.DataBaseProperties;
import com.sap.engine.services.ejb.deploy.descriptors.DependentValueDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.EJBJarDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.PersistentField;
import com.sap.engine.services.ejb.deploy.descriptors.RelationDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.rmap.M2MRelationFieldMap;
import com.sap.engine.services.ejb.deploy.descriptors.rmap.RDependentValueMap;
import com.sap.engine.services.ejb.deploy.descriptors.rmap.RPersistentFieldMap;
import com.sap.engine.services.ejb.deploy.descriptors.rmap.RRelationFieldMap;
import com.sap.engine.services.ejb.deploy.tools.sql.Mappings;
import com.sap.engine.webadmin.control.Event;
import com.sap.engine.webadmin.control.EventHandlerBase;
import com.sap.engine.webadmin.control.HandlerException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 * This event handler is responsible for deployer
 * actions in the ejb-jar admin. Examines the
 * event type and applies the requested mapping
 * changes to the abstract schema of the current
 * ejb-jar descriptor.
 *
 */
public class JarEventHandler extends EventHandlerBase {

  /**
   * Does nothing when no descriptor is in the session or the event is null, and ignores event
   * classes other than the four handled here.
   */
  public void processEvent(Event event, HttpServletRequest request) throws HandlerException {
    // getSession(true) creates a session when none exists, so on a fresh session the descriptor
    // lookup below yields null instead of failing.
    HttpSession session = request.getSession(true);
    EJBJarDescriptor descriptor =
                  (EJBJarDescriptor) session.getAttribute("deploy.ear.jar.current-jar-descriptor");
    AbstractSchema as = descriptor != null ? descriptor.getAbstractSchema() : null;

    try {
      if (descriptor != null && event != null) {
        if (event instanceof JarDBPropsEvent) {
          processJarDBPropsEvent((JarDBPropsEvent) event, as);
        } else if (event instanceof JarPFieldsMappingEvent) {
          processPFieldsMappingEvent((JarPFieldsMappingEvent) event, as);
        } else if (event instanceof DValueMappingEvent) {
          processDValueMappingEvent(request, (DValueMappingEvent) event, as);
        } else if (event instanceof JarTableRelationshipEvent) {
          processTableRelationshipEvent(request, (JarTableRelationshipEvent) event, as);
        }
      }
    } catch (Exception e) {
      // Wraps every exception, including runtime ones such as a failed cast or a non-numeric
      // relation id, so callers only ever see a HandlerException.
      throw new HandlerException(e);
    }
  }

  /**
   * Processes <code> JarDBPropsEvent</code>
   * invoked when preparing mappings to
   * database for a given EJB archive
   * (deployment process).
   */
  private void processJarDBPropsEvent(JarDBPropsEvent event, AbstractSchema as)
                                                throws HandlerException {
    // Overwrites both the data source name and the vendor name of the schema-wide database
    // properties; the request handler builds this event only when both values are non-blank.
    DataBaseProperties db = as.getDBProperties();
    db.setDataSourceName(event.getDSName());
    db.setDBVendorName(event.getDBVendor());
  }

  /**
   * Processes <code>JarPFieldsMappingEvent</code>
   * invoked when entering name of table/column for
   * a given persistent field in EJB performed
   * in the ejb-jar mapping pages
   */
  private void processPFieldsMappingEvent(JarPFieldsMappingEvent event, AbstractSchema as) {
    // The bean is looked up by the name carried in the event, which the request handler copied
    // from the session attribute "current.persistent.ejb.name".
    CMPEntityDescriptor descr = as.getDescriptor(event.getEjbName());
    // A null column name leaves the field's column mapping untouched, yet the table name below is
    // still set; the field search covers CMP and primary-key fields alike.
    if (event.getColumnName() != null) {
      RPersistentFieldMap rm =
           JarHelper.findRPersistentMap(
               getAllPersistentFields(descr.getCmpFields(), descr.getPKCmpFields()), event.getPFieldName());
      rm.setColumnName(event.getColumnName());
    }
    descr.setTableName(event.getTableName());
  }

  /**
   * Processes <code>DValueMappingEvent</code>
   * thrown when separating dependant object
   * of a persistent field into separate columns
   * or backward operation
   */
  private void processDValueMappingEvent(HttpServletRequest request, DValueMappingEvent event, AbstractSchema as)
                                                                                   throws DeploymentException {
    HttpSession session = request.getSession(true);
    String ejbName = (String) session.getAttribute("current.persistent.ejb.name");
    CMPEntityDescriptor descr = as.getDescriptor(ejbName);

    // Type codes follow JarRequestHandler: 0 renames the column of one field inside a dependent
    // value, 1 maps the whole value to one column, and 2 splits the value into one column per
    // field; any other code changes nothing.
    switch(event.getType()) {
      case 2:
        // Case 2 builds a fresh map whose column names come from the dependent value's field names
        // and whose column types are the default SQL types of the field classes in the same order,
        // then replaces the field's current map; the dependent value is searched among CMP fields
        // only, the target field among CMP and primary-key fields.
        RDependentValueMap rm = new RDependentValueMap();
        DependentValueDescriptor dd = (DependentValueDescriptor) (Object)
             JarHelper.findPField(descr.getCmpFields(), event.getPFieldName());
        rm.setDvColumnName(JarHelper.putValues(dd.getValueFieldNames()));
        rm.setDvColumnType(getDefault(dd.getValueFieldClasses()));
        PersistentField pf = (PersistentField)
             JarHelper.findPField(getAllPersistentFields(
                  descr.getCmpFields(), descr.getPKCmpFields()), event.getPFieldName());
        pf.setFieldDBMap(rm);
        break;
      case 1:
        // Case 1 replaces any existing map with a single column named by the event and typed as
        // java.sql.Types.BLOB.
        RPersistentFieldMap pmap = new RPersistentFieldMap();
        pmap.setColumnName(event.getColumnName());
        pmap.setColumnType(java.sql.Types.BLOB);
        PersistentField pf_ = (PersistentField)
             JarHelper.findPField(getAllPersistentFields(
                  descr.getCmpFields(), descr.getPKCmpFields()), event.getPFieldName());
        pf_.setFieldDBMap(pmap);
        break;
      case 0:
        // Case 0 expects the field to already carry an RDependentValueMap, such as the one case 2
        // installs.
        RDependentValueMap rdMap = (RDependentValueMap)
             JarHelper.findRPersistentMap(
                  getAllPersistentFields(descr.getCmpFields(),
                                          descr.getPKCmpFields()), event.getPFieldName());
        String[] cNames = rdMap.getDvColumnName();
        DependentValueDescriptor dd_ = (DependentValueDescriptor) (Object)
             JarHelper.findPField(getAllPersistentFields(
                descr.getCmpFields(),
                descr.getPKCmpFields()), event.getPFieldName());
        String[] fnames = dd_.getValueFieldNames();
        // Column names and value field names are matched by position, so fnames needs at least as
        // many entries as cNames: with fields {street, city}, columns {C1, C2} and dependent field
        // city, C2 is replaced by the event's column name.
        for (int j=0; j<cNames.length; j++) {
          if (event.getDFieldName().equals(fnames[j])) cNames[j] = event.getColumnName();
        }
        rdMap.setDvColumnName(cNames);
    }
  }

  /**
   * Processes <code>JarTableRelationshipEvent</code>
   * thrown when renaming relationship columns
   * or setting the help table of a relationship
   */
  private void processTableRelationshipEvent(HttpServletRequest request,
                                             JarTableRelationshipEvent event,
                                             AbstractSchema as) {
    HttpSession session = request.getSession(true);
    String ejbName = (String) session.getAttribute("current.crm.ejb.name");
    CMPEntityDescriptor descr = as.getDescriptor(ejbName);
    // The bean comes from the session attribute "current.crm.ejb.name", and the relation id
    // arrives as a string that is parsed here; a non-numeric id raises NumberFormatException,
    // which processEvent wraps.
    RelationDescriptor rd = (RelationDescriptor)
                                   as.getRelDescriptor(Integer.parseInt((event.getRelationId())));

    switch(event.getType()) {
      // Renames foreign-key columns on this bean's side of the relation: every entry equal to the
      // previous name takes the new name, e.g. {A_ID, B_ID} with previous B_ID and new OWNER_ID
      // gives {A_ID, OWNER_ID}; a null previous name matches nothing.
      case JarTableRelationshipEvent.SET_NON_MULTIPLE :
                    RRelationFieldMap rm = (RRelationFieldMap)
                            rd.getMySideRelationDescriptor(descr.getId()).getFieldDBMap();
                    String[] fkcolumns = rm.getColumn();
                    for (int i=0; i<fkcolumns.length; i++) {
                      if (fkcolumns[i].equals(event.getPreviousCName()))
                                                         fkcolumns[i] = event.getCName();
                    }
                    break;
      case JarTableRelationshipEvent.SET_MULTIPLE :
                    // For a many-to-many relation the columns renamed are those of side 1 when
                    // this bean is side 1, otherwise those of side 2; a blank help column name
                    // skips the renaming, but the help table name is set in every case.
                    M2MRelationFieldMap mm = rd.getM2MMap();
                    String[] cols = null;
                    if (isValid(event.getHelpCName())) {
                      if (rd.getSide1().getEjbId() == descr.getId()) {
                        cols = mm.getColumns1();
                      }  else {
                        cols = mm.getColumns2();
                      }
                      for (int i=0; i<cols.length; i++) {
                        if (cols[i].equals(event.getPreviousHelpCName())) {
                          cols[i] = event.getHelpCName();
                        }
                      }
                    }
                    mm.setHelpTable(event.getHelpTableName());
    }
  }

  /**
   * True only for a non-null string containing a non-whitespace character, so "  " counts as
   * blank.
   */
  private boolean isValid(String checked) {
    if (checked != null && !checked.trim().equals("")) return true;
    return false;
  }

  /**
   * Concatenates the CMP fields followed by the primary-key fields; with 3 CMP fields and 1 key
   * field the result has 4 entries and the key field sits at index 3.
   */
  private PersistentField[] getAllPersistentFields(PersistentField[] cmpF,
                                                   PersistentField[] pkF) {
    PersistentField[] pf = new PersistentField[cmpF.length + pkF.length];
    System.arraycopy(cmpF, 0, pf, 0, cmpF.length);
    System.arraycopy(pkF, 0, pf, cmpF.length, pkF.length);
    return pf;
  }

  /**
   * Maps each Java class to its default SQL type code in the same order; a DeploymentException
   * from the lookup aborts the whole conversion.
   */
  private int[] getDefault(Class[] types) throws DeploymentException{
      int[] tp = new int[types.length];
      for (int i=0; i<types.length; i++) {
        tp[i] = Mappings.getDefaultSqlTypeForJavaType(types[i]);
      }
      return tp;
  }

}
