/*
 * Fills request attributes for the JAR info page of the deploy admin UI and returns the same JSP
 * path in every case. It reads the EJB JAR descriptor from the session and picks the outer tab.
 * For the persistent tab it also picks an inner tab, which selects one sub-view: DB properties,
 * persistent field mapping, relation table mapping or relationships. Each sub-view, apart from the
 * DB properties one, takes the selected bean and field names through JarHelper.checkInSession and
 * drops a bean name that the abstract schema no longer contains. That sub-view then always adds
 * the list of bean names so the page can offer a choice.
 */
package com.sap.engine.webadmin.handler.deploy.ear.jar;

import com.sap.engine.services.deploy.container.DeploymentException;
import com.sap.engine.services.ejb.deploy.descriptors.AbstractSchema;
import com.sap.engine.services.ejb.deploy.descriptors.CMPEntityDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.DataBaseProperties;
import com.sap.engine.services.ejb.deploy.descriptors.DependentValueDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.DeploymentDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.EJBJarDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.OneSideRelationDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.PersistentField;
import com.sap.engine.services.ejb.deploy.descriptors.RelationDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.RelationField;
import com.sap.engine.services.ejb.deploy.descriptors.rmap.M2MRelationFieldMap;
import com.sap.engine.services.ejb.deploy.descriptors.rmap.RDependentValueMap;
import com.sap.engine.services.ejb.deploy.descriptors.rmap.RPersistentFieldMap;
import com.sap.engine.services.ejb.deploy.descriptors.rmap.RRelationFieldMap;
import com.sap.engine.services.ejb.deploy.tools.sql.Mappings;
import com.sap.engine.webadmin.control.HandlerException;
import com.sap.engine.webadmin.control.ViewHandlerBase;
import com.sap.engine.webadmin.handler.deploy.DeployUtils;
import com.sap.engine.webadmin.handler.deploy.ear.GeneralInfo;
import com.sap.engine.webadmin.util.ThreeElementWrapper;
import com.sap.engine.webadmin.util.Utils;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

public class JARViewHandler extends ViewHandlerBase implements JarConstants {
  /**
   * getCurrentView returns this page for every tab.
   */
  public static String RUNTIME_PAGE_KEY = "/administrator/deploy/jar/jar_info.jsp";
  
  public JARViewHandler() {
  }
  
  public String getCurrentView(HttpServletRequest request, 
                               HttpServletResponse response)
              throws HandlerException {
    HttpSession session = request.getSession(true); 
    // A descriptor must already be stored under this session key before this view is shown.
    EJBJarDescriptor descriptor = (EJBJarDescriptor)
        session.getAttribute("deploy.ear.jar.current-jar-descriptor");    
    AbstractSchema as = descriptor.getAbstractSchema();
    // The page reads the presence of HAS_PERSISTENT, not its value; it is only set when the
    // abstract schema has content.
    if (!as.isEmpty()) {
      request.setAttribute(HAS_PERSISTENT, "has");
    }

    // Falls back to the general tab when no tab is chosen.
    String currentTab = DeployUtils.getCurrentTabFor(request, "jar", TAB_GENERAL);
    if (currentTab.equals(TAB_GENERAL)) { 
      request.setAttribute("general.info", new GeneralInfo(request));
    } else if (currentTab.equals(TAB_PERSISTENT)) {
        // If the persistent tab is chosen but there is no persistent data, the session tab is
        // reset to general and general info is added; the inner-tab dispatch below still runs.
        if (currentTab.equals(TAB_PERSISTENT) && request.getAttribute(HAS_PERSISTENT) == null) {
          session.setAttribute("pane.jar.currentTab", TAB_GENERAL);
          request.setAttribute("general.info", new GeneralInfo(request));
        }
      // The inner tab defaults to DB properties; the other labels are compared as literal strings,
      // and a label that matches none of them adds nothing.
      String current = DeployUtils.getCurrentTabFor(request, "persistent", TAB_DBPROPS);
      if (current.equals(TAB_DBPROPS)) {        
        getDBProps(request, as);
      } else if (current.equals("Persistent Fields Mapping")) {
        try {
          getPersistentMapping(request, as);
        } catch (DeploymentException e) {
          // Wrapped so the caller only has to handle HandlerException.
          throw new HandlerException(e);
        }
      } else if (current.equals("Relation Mapping")) {
        getTableRelationships(request, as);
      } else if (current.equals("Relations")) {
        getRelationships(request, as);
      }      
      
    } 
    
   return RUNTIME_PAGE_KEY;
  }
  
  /**
   * Puts the database properties and the known DB vendors into the request.
   */

  private void getDBProps(HttpServletRequest request, AbstractSchema as) {    
    DataBaseProperties props = as.getDBProperties();
    request.setAttribute(JAR_DBPROPS, (Object)props);
    // A fixed list of vendor names that the page offers for the DB properties.
    String dbVendors [] = { "DB2_UDB",  "DB2_UDB_AS400", "DB2_UDB_OS390",
    		"INFORMIX", "MS_SQL_SERVER", "ORACLE", "SAPDB" }; 
    request.setAttribute("db.vendors", dbVendors);    
  }
  
  /**
   * Puts the persistent field mapping of the selected bean into the request.
   * @throws DeploymentException 
   */

  private void getPersistentMapping(HttpServletRequest request, 
                                    AbstractSchema as) throws DeploymentException {
    String current = JarHelper.checkInSession(request, P_EJB_NAME);
    // A stale bean name left in the session is discarded so the descriptor lookup below is not run
    // with it.
    if (current != null && !Utils.contains(current, JarHelper.getEJBNames(as.getDescriptors()))) {
      current = null;
    }
    String currentField = JarHelper.checkInSession(request, CURRENT_PFIELD);
    if (current != null) {
      CMPEntityDescriptor cmd = JarHelper.findDescriptor(as.getDescriptors(), current); 
      PersistentField[] p = cmd.getCmpFields();
      PersistentField[] f = cmd.getPKCmpFields();  
      // CMP fields come first and primary-key CMP fields after them; for example 3 CMP fields and
      // 1 key field give four entries with the key last, and pName keeps that order.
      PersistentField[] pf = new PersistentField[p.length + f.length];
      System.arraycopy(p, 0, pf, 0, p.length);
      System.arraycopy(f, 0, pf, p.length, f.length);
      String[] pName = new String[pf.length];
      for (int i = 0; i < pf.length; i++) {
        pName[i] = pf[i].getFieldName();
      }

      if (currentField != null) {                       
        // If the selected field has no mapping, no column attributes are set, but the field list
        // is still added.
        RPersistentFieldMap rpMap = JarHelper.findRPersistentMap(pf, currentField);
        if (rpMap != null) {
          request.setAttribute(TABLE_NAME, cmd.getTableName());
          request.setAttribute(COLUMN_NAME, rpMap.getColumnName());
          // The column type shown is the default SQL type for the field's Java class, turned into
          // a JDBC type name, not a type read from the mapping.
          request.setAttribute(COLUMN_TYPE, JarHelper.getJdbcTypeName(Mappings.
              getDefaultSqlTypeForJavaType(JarHelper.findPField(pf, currentField).
                                           getFieldClass())));
          request.setAttribute(PFIELD_NAME, currentField);
          request.setAttribute(PKEY_TYPE, JarHelper.keyMapping(rpMap.getKey()));
          // A dependent-value field also gets its per-column details, and its key label replaces
          // PKEY_TYPE.
          if (rpMap instanceof RDependentValueMap) {
            getRDependentValueMap(rpMap, JarHelper.findPField(pf, currentField), request);  
          }
        }
      }
      request.setAttribute(ALL_PFIELDS, pName);
    }
    request.setAttribute(PDATA_EJBS, JarHelper.getEJBNames(as.getDescriptors()));
  }
  
  /**
   * Puts the table mapping of the selected relation field into the request.
   */
  private void getTableRelationships(HttpServletRequest request, AbstractSchema as) {
    String current = JarHelper.checkInSession(request, CRM_EJB);
    if (current != null && !Utils.contains(current, JarHelper.getEJBNames(as.getDescriptors()))) {
      current = null;
    }
    String currentField = JarHelper.checkInSession(request, CURRENT_CRM_FIELD);
    if (current != null) {
      CMPEntityDescriptor cmd = JarHelper.findDescriptor(as.getDescriptors(), current);
      if (currentField != null) {        
        RelationField rf = JarHelper.findRelationField(cmd.getCmrFields(), currentField);
        if (rf != null) { 
          // The table mapping of the relation field is found through the relation id and the bean
          // id.
          RRelationFieldMap rmap = JarHelper.findRMap(cmd.getCmrFields(), currentField, rf.getRelationId(), 
                               as, cmd.getId());         
          RelationDescriptor rd = as.getRelDescriptor(rf.getRelationId());
          // The relation side that belongs to the selected bean.
          OneSideRelationDescriptor rds = rd.getMySideRelationDescriptor(cmd.getId());          
          // For a one-to-one or one-to-many relation this side's foreign-key mapping is used; a
          // many-to-many relation uses the join (help) table instead.
          if (!JarHelper.getMultiplicity(rds.getMultiplicityType()).equals("MANY_TO_MANY")) {
            RRelationFieldMap mine = rds.getFieldDBMap();      
            // The foreign-key columns and the relation id are only exposed when the key mapping is
            // not "PrimaryKey".
            if (!JarHelper.keyMapping(rmap.getKey()).equals("PrimaryKey")) {
              String[] myCols = mine.getColumn(); 
              request.setAttribute("fk.columns", myCols);
              request.setAttribute("relation.id",  new java.lang.Integer(rf.getRelationId()));              
            }         
            request.setAttribute(CRM_KEY, JarHelper.keyMapping(rmap.getKey()));    
          } else {
            request.setAttribute("multiplicity.type", "ManyToMany"); 
            M2MRelationFieldMap rms = rd.getM2MMap();            
            // If the bean is on side 1 of the relation it gets columns1 of the join table,
            // otherwise columns2.
            if (rd.getSide1().getEjbId() == cmd.getId()) {
              request.setAttribute("help.table.columns", rms.getColumns1());                        
            } else {
              request.setAttribute("help.table.columns", rms.getColumns2());              
            }
            request.setAttribute("help.table.name", rms.getHelpTable());
            request.setAttribute("relation.id",  new java.lang.Integer(rf.getRelationId()));
          }
        }        
      }
      request.setAttribute(CRM_FIELDS, JarHelper.getRelationFieldNames(cmd.getCmrFields()));
    }
    request.setAttribute(PDATA_EJBS, JarHelper.getEJBNames(as.getDescriptors()));
  }
  
  /**
   * Puts the dependent value columns of the given field into the request.
   */
  private void getRDependentValueMap(RPersistentFieldMap rm, PersistentField pf, 
                                     HttpServletRequest request) { 
    RDependentValueMap map = (RDependentValueMap)rm;
    // The field object must also implement DependentValueDescriptor, or the cast throws
    // ClassCastException.
    DependentValueDescriptor ddescr = (DependentValueDescriptor)(Object)pf;
    String names[] = ddescr.getValueFieldNames();
    String cName [] = map.getDvColumnName();
    String cType [] = JarHelper.getTypes(map.getDvColumnType());    
    // Value names, column names and column types are paired by index, so the three arrays must be
    // the same length.
    ThreeElementWrapper [] dValue = new ThreeElementWrapper[cType.length];  
    for (int g = 0; g< cName.length; g++) {
      dValue[g] = new ThreeElementWrapper(names[g], cName[g], cType[g]);        
    }    
    request.setAttribute(DV_COLUMN, dValue);
    String dkey = JarHelper.keyMapping(map.getKey());
    // An empty key label is shown as "NoKey".
    dkey = (dkey.equals("")) ? "NoKey" : dkey;
    request.setAttribute(PKEY_TYPE, dkey);
  }
 
  //***********************************Relationships View*********************************
  public void getRelationships(HttpServletRequest request, AbstractSchema as) {
    // The relationships view follows the same pattern, under its own session keys.
    String current = JarHelper.checkInSession(request, "relation.ejb.name");
    if (current != null && !Utils.contains(current, JarHelper.getEJBNames(as.getDescriptors()))) {
      current = null;
    }
    String bName = JarHelper.checkInSession(request, "current.b.name");
    if (current != null) {
      CMPEntityDescriptor dd = as.getDescriptor(current);
      RelationDescriptor[] rdescr = as.getRelationDescriptors(dd.getId());
      String[] bNames = new String[rdescr.length];
      OneSideRelationDescriptor oneS = null;
      OneSideRelationDescriptor twoS = null;
      // For each relation of the bean, oneS becomes the bean's own side and twoS the partner's,
      // whichever position each holds; bNames[i] gets the partner's bean name.
      for (int i = 0; i < rdescr.length; i++) {
        if (rdescr[i].getSide1().getEjbId() == dd.getId()) {
        	oneS = rdescr[i].getSide1(); twoS = rdescr[i].getSide2();
        } else {
         	oneS = rdescr[i].getSide2(); twoS = rdescr[i].getSide1();
        }
        
        bNames[i] = ((DeploymentDescriptor)as.getDescriptor(twoS.getEjbId())).getEjbName();
        // Details are filled only for the chosen partner; if that partner appears in several
        // relations, each later match overwrites the attributes, so the last one wins.
        if (bName != null && bNames[i].equals(bName)) {
          request.setAttribute("multiplicity.type", JarHelper.getMultiplicity(oneS.getMultiplicityType()));
          request.setAttribute("is.cascade", String.valueOf(oneS.isCascade()));
          request.setAttribute("role.name", oneS.getRoleName());
          request.setAttribute("role.description", oneS.getRoleDescription());
          request.setAttribute("role.source.description", oneS.getRoleSourceDescription());
          RelationField[] r = dd.getCmrFields();
          RelationField rf = null;          
          // A negative cmr id means this side has no relation field; otherwise the id indexes the
          // bean's getCmrFields array.
          if(oneS.getCmrId() > -1) {
          	rf = r[oneS.getCmrId()];
          }
          if (rf != null) {
            request.setAttribute("beanA.fieldName", ((PersistentField)rf).getFieldName());
            request.setAttribute("beanA.fieldType", ((PersistentField)rf).getFieldType());
          }       
          int id = twoS.getEjbId();
          // The partner's field is looked up by its own cmr id; a null result leaves out the bean
          // B attributes.
          RelationField rfOther = as.getDescriptor(id).getRelationField(twoS.getCmrId());
          if (rfOther != null) {
            request.setAttribute("beanB.fieldName", ((PersistentField)rfOther).getFieldName());
            request.setAttribute("beanB.fieldType", ((PersistentField)rfOther).getFieldType());
          }
        }             
      }
      request.setAttribute("beanB.names", bNames);
    } 
    request.setAttribute("relation.ejb.names", JarHelper.getEJBNames(as.getDescriptors()));    
  } 
}
