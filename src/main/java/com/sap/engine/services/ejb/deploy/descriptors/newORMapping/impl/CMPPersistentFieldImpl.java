/*
 * Finds and records the Java type of one CMP persistent field by reflection. The type comes either
 * from the bean class, following the rule of its CMP version, or from the public fields of a
 * dependent value class. The result is exposed both as a Class and as its name through the
 * PersistentField interface. Shared fields are gathered one at a time with addSharedFiled into a
 * set. The first getSharedPersistentFields call turns that set into a cached array, so every add
 * must come before that call.
 */
package com.sap.engine.services.ejb.deploy.descriptors.newORMapping.impl;

import com.sap.engine.interfaces.ejb.orMappingDescriptors.PersistentField;
import com.sap.engine.services.ejb.deploy.descriptors.newORMapping.ORMappingImplExceptionConstants;
import com.sap.engine.services.ejb.exceptions.deployment.EJBDeploymentException;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.Locale;

public class CMPPersistentFieldImpl  implements PersistentField {

  protected String typeName;
  /**
   * Every constructor path either sets this or throws, so a built instance always has a type.
   */
  protected Class typeClass;

  public static final int V_1x = 1;
  public static final int V_2x = 2;

  private static final String GET = "get";
  private static final String EJB_GET = "ejb_get";

  protected Class beanClass;

  protected int cmpVersion;

  /**
   * A HashSet, so adding the same field twice keeps one copy, and the order of the resulting array
   * is not defined.
   */
  private HashSet vSharedFields;
  protected PersistentField[] sharedFields;

  private String fieldName;

  public String getFieldName() {
    return fieldName;
  }

  // type is taken from the public field of the dependent value class
  public CMPPersistentFieldImpl(String _fieldName,
                                String stringRepresentation,
                                Class dependentValueClass)
                                throws EJBDeploymentException
  {
    // Only the name and the type are set on this path; the bean class and the CMP version stay
    // unset.
    fieldName = _fieldName;

    try {
      // getField finds public fields only, inherited ones included, so a non-public field of that
      // name counts as missing.
      Field field = dependentValueClass.getField(getFieldName());
      typeClass = field.getType();
      typeName = typeClass.getName();
    }
    catch (NoSuchFieldException nsf) {
      throw new EJBDeploymentException(ORMappingImplExceptionConstants.MISSING_GET_METHOD_FOR_CMP_FIELD_11,
                                       new String[] {stringRepresentation},
                                       nsf);

    }
  }

  public CMPPersistentFieldImpl(String _fieldName,
                                String stringRepresentation,
                                Class _beanClass,
                                int _cmpVersion)
                                throws EJBDeploymentException
  {
    fieldName = _fieldName;
    beanClass = _beanClass;

    vSharedFields = new HashSet();
    cmpVersion = _cmpVersion;

    // if this is the pk persistent field
    if (fieldName.equals("ejb_pk")) {
      // The generated primary key field always has type java.lang.Long, loaded through this
      // class's own loader rather than the bean's.
      typeName = "java.lang.Long";
      try {
        ClassLoader loader = this.getClass().getClassLoader();
        typeClass = loader.loadClass(typeName);
      }
      catch (ClassNotFoundException cnf) {
        throw new EJBDeploymentException(ORMappingImplExceptionConstants.DEFAULT_PK_TYPE_CANNOT_BE_LOADED,
                                         new String[] {stringRepresentation}, cnf);
      }
    }
    else {
      switch (_cmpVersion) {
        case V_1x: // public field of the bean, otherwise EJB_GET + CMPFieldName method

          try {
            Field field = beanClass.getField(getFieldName());
            typeClass = field.getType();
            typeName = typeClass.getName();
            break;
          }
          catch (NoSuchFieldException nsf) {
            // For a field "amount" the fallback getter is "ejb_getAmount"; it must be public and
            // take no arguments.
            String getMethodName = EJB_GET + upperCaseFirstLetter(getFieldName());
            try {
              Method getMethod = beanClass.getMethod(getMethodName, null);
              typeClass = getMethod.getReturnType();
              typeName = typeClass.getName();

            }
            catch (NoSuchMethodException nsm) {
              throw new EJBDeploymentException(ORMappingImplExceptionConstants.MISSING_GET_METHOD_FOR_CMP_FIELD_11,
                                               new String[] {stringRepresentation},
                                               nsm);
            }
          }
          break;

        case V_2x: // method name for persistent field  "get" + CMPFieldName
          // For a field "amount" this looks up a public no-argument "getAmount" and takes its
          // return type as the field type.
          String getMethodName = GET + upperCaseFirstLetter(getFieldName());
          try {
            Method getMethod = beanClass.getMethod(getMethodName, null);
            typeClass = getMethod.getReturnType();
            typeName = typeClass.getName();

          }
          catch (NoSuchMethodException nsm) {
            throw new EJBDeploymentException(ORMappingImplExceptionConstants.MISSING_GET_METHOD_FOR_CMP_FIELD_2x,
                                             new String[] {stringRepresentation},
                                             nsm);
          }
          break;

        default:
          // A version other than V_1x or V_2x is treated as a programming error, not as a
          // deployment error.
          throw new AssertionError("cmpVerstion = " + _cmpVersion);
      }

    }
  }

  public String getTypeName() {
    return typeName;
  }

  public PersistentField[] getSharedPersistentFields() {
    if (sharedFields == null) {
      // The array is built once and cached, so fields added afterwards through addSharedFiled do
      // not appear in later results.
      sharedFields = (PersistentField[])vSharedFields.toArray(new PersistentField[vSharedFields.size()]);
    }
    return sharedFields;
  }

  public String display() {
    StringBuffer strBuff = new StringBuffer("   CMPPersistentField");
    strBuff.append(DumpUtils.lSeparator);
    strBuff.append("      field name: ");
    strBuff.append(getFieldName());
    strBuff.append(DumpUtils.lSeparator);
    strBuff.append("      field type: ");
    strBuff.append(getTypeName());
    strBuff.append(DumpUtils.lSeparator);
    return strBuff.toString();
 }

  public boolean isMutable() {
    return false;
  }

  public Class getTypeClass() {
    return typeClass;
  }

  public static String upperCaseFirstLetter(String word){
    // An empty word throws StringIndexOutOfBoundsException here. Locale.ENGLISH makes the result
    // independent of the default locale, so "id" always becomes "Id", the name the getter lookup
    // expects.
    String firstLetter = word.substring(0,1);
    String otherLetters = word.substring(1);
    return firstLetter.toUpperCase(Locale.ENGLISH) + otherLetters;
  }

  public void addSharedFiled(PersistentField field){
    vSharedFields.add(field);
  }
}
