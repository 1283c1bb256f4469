/*
 * Validates the basic, id, embedded and version mappings of each entity in the merged mappings
 * against the members of its scanned class. For each entity it first resolves the access type.
 * With property access, it walks the class's getters, records the mapped names it has handled,
 * then checks each mapped attribute not yet recorded through a getter lookup. With any other
 * access type, each mapped attribute is checked against a field of the same name. The
 * persistence-type, setter and temporal checks are shared helpers. An ORMException from a helper
 * becomes a CANNOT_PARSE issue with a trace rather than stopping the run. Failing to resolve the
 * access type is the exception to this: it ends the checks for that entity.
 */
package com.sap.engine.services.orpersistence.model.validation;

import com.sap.engine.lib.descriptors.jpa1.ormapping.Attributes;
import com.sap.engine.lib.descriptors.jpa1.ormapping.Basic;
import com.sap.engine.lib.descriptors.jpa1.ormapping.Embedded;
import com.sap.engine.lib.descriptors.jpa1.ormapping.Entity;
import com.sap.engine.lib.descriptors.jpa1.ormapping.Id;
import com.sap.engine.lib.descriptors.jpa1.ormapping.Version;
import com.sap.engine.services.orpersistence.model.ormappingmodel.AccessType;
import com.sap.engine.services.orpersistence.model.ormappingmodel.ORMException;
import com.sap.engine.services.orpersistence.model.ormappingmodel.Severity;
import com.sap.engine.services.orpersistence.model.ormappingmodel.impl.EntityMappingsUtil;
import com.sap.engine.services.orpersistence.model.ormappingmodel.impl.ORMUtils;
import com.sap.lib.javalang.element.ClassInfo;
import com.sap.lib.javalang.element.FieldInfo;
import com.sap.lib.javalang.element.MethodInfo;
import com.sap.lib.javalang.tool.ReadResult;

import java.util.HashSet;
import java.util.Properties;
import java.util.Set;

class FieldsPropertiesValidation implements JPAValidation {

  public static final String MSG_KEY_MISSING_TEMPORAL = "fieldsproperties.missing_temporal";

  /**
   * `NO_GET_METHOD` and `NO_FIELD` hold the same key value, so a missing getter and a missing
   * field are reported under one message key.
   */
  public static final String NO_GET_METHOD	= "fieldsproperties.1";		// property
  public static final String NO_FIELD	= "fieldsproperties.1";			// field
  public static final String TAGGED_NOT_PERSISTENT = "fieldsproperties.2";
  public static final String CANNOT_PARSE = "fieldsproperties.3";
  public static final String NO_SET_METHOD	= "fieldsproperties.4";	// property

  public static final String DEFAULT_NOT_PERSISTENT = "fieldsproperties.5";

  /**
   * Gives access to the merged mappings and to the access-type and persistence helpers.
   */
  private final EntityMappingsUtil  mergedEntityMappingsUtil;
  private final ReadResult rResult;
  private final IssueCollector  issueCollector;

  FieldsPropertiesValidation(EntityMappingsUtil mergedEntityMappingsUtil, ReadResult rResult, IssueCollector  issueCollector)
  {
    this.issueCollector = issueCollector;
    this.mergedEntityMappingsUtil = mergedEntityMappingsUtil;
    this.rResult = rResult;

  }

  @Override
  public void execute()
  {
    // check all entities
    for (Entity mergedEntity : mergedEntityMappingsUtil.getMappings().getEntity())
      checkEntity(mergedEntity);
  }


  private void checkEntity(Entity mergedEntity)
  {
    ClassInfo  ci = rResult.getClass(mergedEntity.getClazz());
    // The class chain, listed from the entity upward, is passed to the access-type decision
    // together with the descriptor's access and metadata-complete settings.
    ClassInfo[] hierarchy = mergedEntityMappingsUtil.getAscendingClassHierarchy(ci);

    // get the default access type for this entity
    AccessType accessType = null;
    // If the access type cannot be determined, an "entityclasses.6" error with the trace is added
    // and the entity gets no further checks.
    try {
      accessType =  mergedEntityMappingsUtil.getExistingPersistentClassAccessType(mergedEntity.getAccess(), mergedEntity.getMetadataComplete(), ci, hierarchy);
    } catch(ORMException ormExc)
    {
        Properties  p = new Properties();
        p.setProperty("CLASS_NAME", ci.getName());
        p.setProperty("TRACE", ORMUtils.getTrace(ormExc));
        issueCollector.addIssue(ValidationIssueFactory.createIssue(Severity.ERROR, "entityclasses.6", p));
        return;
    }

    ci = rResult.getClass(mergedEntity.getClazz());

    // get the attribute section of the ORM
    Attributes atts = mergedEntity.getAttributes();

    // An entity with no attributes section is skipped entirely, including the getter walk.
    if(atts == null)
      return; // no attributes defined for this entity

    // Lets the second pass skip attributes already checked in the getter loop, so their setter and
    // temporal checks are not repeated.
    Set<String> marked = new HashSet<String>();   // a set of the fields marked with some attributes

    // Only PROPERTY takes this path. Every other value, including a null result from the helper,
    // takes the field path.
    if(accessType ==  AccessType.PROPERTY) {
      // handle property access type
      for(MethodInfo mi : ci.getMethods()) {
        if(mi.isSynthetic()) continue;

        String attributeName = null;
        // check if this method is marked as persistable
        try {
          // Returns the attribute name behind a getter, or null when the getter is transient or
          // unmapped. A null result skips the method.
          attributeName =	mergedEntityMappingsUtil.isNotTransientGetter(mi, atts, ci, rResult);
          if(attributeName == null) // this method is marked transient or does not have any mappings
            continue;

          // Relationship attributes are exempt from the persistent-type check. Any other mapped
          // getter whose type is not persistable raises `DEFAULT_NOT_PERSISTENT`.
          if(!ORMUtils.isRelationship(atts, attributeName) && !mergedEntityMappingsUtil.isPersistentGetter(mi, rResult))
          {
            Properties  p  =  new Properties();
            p.setProperty("CLASS_NAME", ci.getName());
            p.setProperty("FIELD_NAME", attributeName);
            issueCollector.addIssue(ValidationIssueFactory.createIssue(Severity.ERROR, DEFAULT_NOT_PERSISTENT, p));
          }
        } catch (ORMException ormExc)
        {
            Properties  p = new Properties();
            p.setProperty("CLASS_NAME", ci.getName());
            p.setProperty("FIELD_NAME", attributeName);
            p.setProperty("TRACE", ORMUtils.getTrace(ormExc));
            issueCollector.addIssue(ValidationIssueFactory.createIssue(Severity.ERROR, CANNOT_PARSE, p));
        }

        // ok, there are some JPA mappings on this field ...
        if(isDenoted(atts, attributeName))
          marked.add(attributeName);

        // The raw return type and, when parametrised, the generic return type are both passed so
        // the setter lookup can match the exact parameter type. These checks also run after a
        // caught ORMException.
        String  attrType	=	mi.getReturnType();
        String genericAttrType = mi.isReturnTypeParametrised() ? mi.getGenericReturnType() : null;
        checkForApplicableSetterMethod (attributeName, attrType, genericAttrType, ci);
        checkForTemporal(ci, atts, attributeName, attrType);
      }

      // process id (property)
      if(atts != null && atts.getId() != null) {
        // Second pass: each mapped id, basic, embedded and version name not already marked is
        // checked through its getter. The string argument only labels the ATTRIBUTE in issues.
        for(Id id : atts.getId()) {
          String attributeName  =  id.getName();
          checkPropertyAttribute(atts, ci, attributeName, "id", marked);
        }
      }


      // process single valued (property)
      for(Basic  b : atts.getBasic()) {
        String attributeName = b.getName();
        checkPropertyAttribute(atts, ci, attributeName, "basic", marked);
      }

      // process embedded (property)
      for(Embedded  em : atts.getEmbedded()) {
        String  attributeName  =  em.getName();
        checkPropertyAttribute(atts, ci, attributeName, "embedded", marked);
      }

      // process version (property)
      for(Version version : atts.getVersion()) {
        String attributeName  =  version.getName();
        checkPropertyAttribute(atts, ci, attributeName, "version", marked);
      }
    } else {
        // process id (field)
        if(atts != null && atts.getId() != null) {
          for(Id id : atts.getId()) {
            checkFieldAttribute(atts, ci, id.getName(), "id", marked);
          }
        }

        // process single value mapping (field)
        for(Basic basic : atts.getBasic()) {
          checkFieldAttribute(atts, ci, basic.getName(), "basic", marked);
        }

        // process embeddable mapping (field)
        for(Embedded em : atts.getEmbedded()) {
          checkFieldAttribute(atts, ci, em.getName(), "embedded", marked);
        }

        for(Version version : atts.getVersion()) {
          checkFieldAttribute(atts, ci, version.getName(), "version", marked);
        }
      }
  }


  /**
   * Determine whether there are any mappings defined for the given field.
   */
  protected boolean isDenoted(Attributes atts, String fieldName)
  {
    // Counts only basic, version, id and embedded mappings. Relationship and transient entries do
    // not mark an attribute.
    return
     ORMUtils.getBasic(atts, fieldName) != null
    || ORMUtils.getVersion(atts, fieldName) != null
    || ORMUtils.getId(atts, fieldName) != null
    || ORMUtils.getEmbedded(atts, fieldName) != null
    ;
  }

  /**
   * Checks if a setter method exists for the given attribute.
   */
  private void checkForApplicableSetterMethod (String attributeName, String attributeType, String genericAttributeType, ClassInfo  ci)
  {
    // The setter name is computed separately so the issue can name the expected setter, even when
    // the lookup by name and type finds nothing.
    String  setterMethodName   =  ORMUtils.setterMethodName(attributeName);
    MethodInfo mi = ORMUtils.getSetterMethod(attributeName, attributeType, genericAttributeType, ci);
    if(mi  ==  null)  // no setter method for the given field found
    {
        Properties p = new Properties();
        p.setProperty("CLASS_NAME", ci.getName());
        p.setProperty("SETTER_NAME", setterMethodName);
        p.setProperty("FIELD_NAME", attributeName);
        p.setProperty("TYPE", attributeType);
        issueCollector.addIssue(ValidationIssueFactory.createIssue(Severity.ERROR, NO_SET_METHOD, p));
    }
  }

  /**
   *  Verifies that temporal attributes have a temporal type declared.
   */
  private void checkForTemporal(ClassInfo  ci, Attributes atts, String attributeName, String attributeType)
  {
    // non a temporal field
    if(!ORMUtils.isTemporal(attributeType))
      return;

    Basic basic = ORMUtils.getBasic(atts, attributeName);
    Id id         = ORMUtils.getId(atts, attributeName);
    Version version = ORMUtils.getVersion(atts, attributeName);

    if(basic != null) {
      if(basic.getTemporal() != null)		// ok
        return;
    } else if(id != null) {
        if(id.getTemporal() != null)	// ok
          return;
    } else if(version == null) {	// neither id, nor basic, nor version
      return;
    } else if(version.getTemporal() != null) {
      return;
    }
    Properties p = new Properties();
    p.setProperty("CLASS_NAME", ci.getName());
    p.setProperty("FIELD_NAME", attributeName);
    issueCollector.addIssue(ValidationIssueFactory.createIssue(Severity.ERROR, MSG_KEY_MISSING_TEMPORAL, p));
  }

  private void checkPropertyAttribute(Attributes atts, ClassInfo  ci, String attributeName, String persistentType, Set<String>  marked)
  {
    // Names handled in the getter loop were already fully checked there.
    if(marked.contains(attributeName))	// all ok
      return;

    MethodInfo  getter = ORMUtils.getNotTransientGetterMethod(attributeName, atts, ci);
    // A missing getter and a transient getter both end here with `NO_GET_METHOD`. The setter and
    // temporal checks run only when a getter is found.
    if(getter == null) {	// no get method for the given field, or transient
            Properties p = new Properties();
            p.setProperty("CLASS_NAME", ci.getName());
            p.setProperty("FIELD_NAME", attributeName);
            issueCollector.addIssue(ValidationIssueFactory.createIssue(Severity.ERROR, NO_GET_METHOD, p));
        } else {     // found method ...
              try {
                // A mapped attribute whose getter type is not persistable raises
                // `TAGGED_NOT_PERSISTENT`, with the mapping kind as ATTRIBUTE.
                if(!mergedEntityMappingsUtil.isPersistentGetter(getter, rResult)) {
                  Properties p = new Properties();
                  p.setProperty("CLASS_NAME", ci.getName());
                  p.setProperty("FIELD_NAME", attributeName);
                  p.setProperty("ATTRIBUTE", persistentType);
                  issueCollector.addIssue(ValidationIssueFactory.createIssue(Severity.ERROR, TAGGED_NOT_PERSISTENT, p));
                }

              } catch(ORMException ormExc) {
                      Properties p = new Properties();
                      p.setProperty("CLASS_NAME", ci.getName());
                      p.setProperty("FIELD_NAME", attributeName);
                      p.setProperty("TRACE", ORMUtils.getTrace(ormExc));
                      issueCollector.addIssue(ValidationIssueFactory.createIssue(Severity.ERROR, CANNOT_PARSE, p));
              }

          // The setter and temporal checks still run after a caught ORMException, because they
          // follow the try block.
          String  attrType  =  getter.getReturnType();
          String genericAttrType = getter.isReturnTypeParametrised() ? getter.getGenericReturnType() : null;
          checkForApplicableSetterMethod (attributeName, attrType, genericAttrType, ci);
          checkForTemporal(ci, atts, attributeName, getter.getReturnType());
      }
  }

  private void checkFieldAttribute(Attributes atts, ClassInfo  ci, String attributeName, String persistentType, Set<String>  marked)
  {
    // skip if transient
    if(ORMUtils.isTransient(atts, attributeName))
      return;

    // is there any field with this name marked with some of the JPA attributes?
    FieldInfo  fi	=	ORMUtils.getFieldByName(attributeName, ci);
    if(fi == null) {
        Properties p  =  new Properties();
        p.setProperty("CLASS_NAME", ci.getName());
        p.setProperty("FIELD_NAME", attributeName);
        p.setProperty("ATTRIBUTE", "id");

        issueCollector.addIssue(ValidationIssueFactory.createIssue(Severity.ERROR, NO_FIELD, p));
    } else {  // field found
          try {
             // A field that exists but is not to be persisted raises `TAGGED_NOT_PERSISTENT`. An
             // ORMException here becomes `CANNOT_PARSE`, and the temporal check still follows.
             if(!mergedEntityMappingsUtil.isToBePersisted(fi, rResult)) {
               Properties p = new Properties();
               p.setProperty("CLASS_NAME", ci.getName());
               p.setProperty("FIELD_NAME", attributeName);
               p.setProperty("ATTRIBUTE", persistentType);
               issueCollector.addIssue(ValidationIssueFactory.createIssue(Severity.ERROR, TAGGED_NOT_PERSISTENT, p));
             }
          } catch(ORMException ormExc)
          {
            Properties p = new Properties();
            p.setProperty("CLASS_NAME", ci.getName());
            p.setProperty("FIELD_NAME", attributeName);
            p.setProperty("TRACE", ORMUtils.getTrace(ormExc));
            issueCollector.addIssue(ValidationIssueFactory.createIssue(Severity.ERROR, CANNOT_PARSE, p));
          }
      // The field's declared type decides whether the temporal check applies.
      checkForTemporal(ci, atts, attributeName, fi.getType());
    }
  }


}
