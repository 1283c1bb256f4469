/*
 * Turns an SCA @Property or @Reference found on a field or setter into a prototype SDO object.
 * getFactory picks one of two shared, stateless singletons by annotation class. Each singleton's
 * create overloads derive a name and a type string from the member, then build the object through
 * DataFactory.INSTANCE. A type string with angle brackets is read as a collection and gives a
 * many-valued result. The property factory resolves its type through the given SCAResolver, while
 * the reference factory only copies the interface name.
 */
package com.sap.engine.interfaces.sca.spi.java;

import com.sap.engine.interfaces.sca.SCAResolver;
import com.sap.lib.javalang.annotation.AnnotationRecord;
import com.sap.lib.javalang.element.FieldInfo;
import com.sap.lib.javalang.element.MethodInfo;

import commonj.sdo.helper.DataFactory;

import java.lang.annotation.Annotation;

import javax.xml.namespace.QName;

import org.osoa.sca.annotations.Property;
import org.osoa.sca.annotations.Reference;
import org.osoa.sca.sdo.ComponentReference;
import org.osoa.sca.sdo.JavaInterface;

/**
 * Factory that converts annotated methods and fields to prototype SDO objects, e.g. Reference or
 * Property.<br>
 * This factory is used by JavaPluginHelper as a result from processAnnotation calls.
 */
public abstract class AnnotatedMemberToSdoFactory<A extends Annotation, B>
{
  /**
   * Builds the SDO object for an annotated field from its name and generic type string, unless the
   * annotation supplies a name.
   */
  public abstract B create(FieldInfo finfo, SCAResolver res, AnnotationRecord annotation)
          throws ClassNotFoundException;

  /**
   * Builds the SDO object for an annotated one-argument setter; the implementations read the name
   * from index 3 on and the type from the first parameter.
   */
  public abstract B create(MethodInfo minfo, SCAResolver res, AnnotationRecord annotation)
          throws ClassNotFoundException;

  /**
   * Returns the annotation's "name" member when it is present and non-empty, else defaultName; an
   * empty name counts as absent.
   */
  private static String calculateName(AnnotationRecord annotation, String defaultName)
  {
    String name = defaultName;

    if (annotation.getMember("name") != null
            && annotation.getMember("name").getStringValue() != null
            && annotation.getMember("name").getStringValue().length() > 0)
    {
      name = annotation.getMember("name").getStringValue();
    }

    return name;
  }

  /**
   * A missing "required" member counts as true, so only an explicit required=false yields false.
   */
  private static boolean required(AnnotationRecord annotation)
  {
    if (annotation.getMember("required") != null && (!(annotation.getMember("required").getBooleanValue())))
    {
      return false;
    }

    return true;
  }

  private static final AnnotatedMemberToSdoFactory<Reference, ComponentReference> COMPONENT_REFERENCE_FACTORY = new AnnotatedMemberToSdoFactory<Reference, ComponentReference>()
  {
    @Override
    public ComponentReference create(FieldInfo finfo, SCAResolver res, AnnotationRecord annotation)
    {
      return createReference(calculateName(annotation, finfo.getName()), finfo.getGenericType(), annotation);
    }

    @Override
    public ComponentReference create(MethodInfo minfo, SCAResolver res, AnnotationRecord annotation)
    {
      // Assumes a setter name of at least four characters ("set" plus one); charAt(3) is the
      // letter after "set". The case branch leaves a lowercase letter as it is and lowercases any
      // other, so "setFoo" yields "foo".
      char firstChar = minfo.getName().charAt(3);
      if (!Character.isLowerCase(firstChar))
      {
        firstChar = Character.toLowerCase(firstChar);
      }
      // Example: for "setFooBar", charAt(3) is 'F', lowered to 'f', and substring(4) is "ooBar",
      // giving "fooBar"; the type comes from the first parameter's generic string.
      return createReference(calculateName(annotation, firstChar + minfo.getName().substring(4)),
              minfo.getGenericParameters()[0], annotation);
    }

    // Gives the multiplicity's lower bound: "1.." when required (the default), "0.." when
    // required=false.
    private String requiredStr(AnnotationRecord annotation)
    {
      if (required(annotation))
      {
        return "1..";
      }
      else
      {
        return "0..";
      }
    }

    private ComponentReference createReference(String name, String genericIntfName,
            AnnotationRecord annotation)
    {
      ComponentReference reference = (ComponentReference) DataFactory.INSTANCE
              .create(ComponentReference.class);
      JavaInterface referenceIntf = (JavaInterface) DataFactory.INSTANCE.create(JavaInterface.class);
      String intfName = genericIntfName;
      // With both brackets, as in "List<Foo>" (openIndex 4, closeIndex 8), the interface becomes
      // "Foo" and the multiplicity "1..n" or "0..n"; a plain "Foo" gives "1..1" or "0..1". The
      // checks use > 0, so a bracket at index 0 does not count as generic.
      int openIndex = genericIntfName.indexOf('<');
      int closeIndex = genericIntfName.indexOf('>');
      if (openIndex > 0 && closeIndex > 0)
      {
        intfName = genericIntfName.substring(openIndex + 1, closeIndex);
        reference.setMultiplicity(requiredStr(annotation) + "n");
      }
      else
      {
        reference.setMultiplicity(requiredStr(annotation) + "1");
      }
      referenceIntf.setInterface(intfName);
      reference.setInterface(referenceIntf);
      reference.setName(name);
      return reference;
    }
  };
  private static final AnnotatedMemberToSdoFactory<Property, org.osoa.sca.sdo.Property> PROPERTY_FACTORY = new AnnotatedMemberToSdoFactory<Property, org.osoa.sca.sdo.Property>()
  {
    @Override
    public org.osoa.sca.sdo.Property create(FieldInfo finfo, SCAResolver res, AnnotationRecord annotation)
            throws ClassNotFoundException
    {
      return createProperty(calculateName(annotation, finfo.getName()), finfo.getGenericType(), res);
    }

    @Override
    public org.osoa.sca.sdo.Property create(MethodInfo minfo, SCAResolver res, AnnotationRecord annotation)
            throws ClassNotFoundException
    {
      // Same setter-to-name derivation as the reference factory: "setFoo" gives "foo".
      char firstChar = minfo.getName().charAt(3);
      if (!Character.isLowerCase(firstChar))
      {
        firstChar = Character.toLowerCase(firstChar);
      }
      return createProperty(calculateName(annotation, firstChar + minfo.getName().substring(4)),
              minfo.getGenericParameters()[0], res);
    }

    private org.osoa.sca.sdo.Property createProperty(String name, String genericTypeStr, SCAResolver res)
            throws ClassNotFoundException
    {
      org.osoa.sca.sdo.Property property = (org.osoa.sca.sdo.Property) DataFactory.INSTANCE
              .create(org.osoa.sca.sdo.Property.class);
      String typeStr = genericTypeStr;
      // Brackets mark the property as many-valued: "List<String>" gives typeStr "String" and
      // many=true, so the SDO type is looked up for the element type, not the collection.
      int openIndex = genericTypeStr.indexOf('<');
      int closeIndex = genericTypeStr.indexOf('>');
      if (openIndex > 0 && closeIndex > 0)
      {
        typeStr = genericTypeStr.substring(openIndex + 1, closeIndex);
        property.setMany(true);
      }
      else
      {
        property.setMany(false);
      }
      // Whatever the resolver returns, null included, is stored as the property type; a
      // ClassNotFoundException from it propagates to the caller.
      QName type = res.getSdoType(typeStr);
      property.setName(name);
      property.setNoDefault(false);
      property.setPropertyType(type);
      return property;
    }
  };

  /**
   * Compares the annotation class by identity; any class other than Property or Reference gets
   * null. The unchecked cast relies on the caller's B matching the chosen factory's result type.
   */
  @SuppressWarnings("unchecked")
  static public <A extends Annotation, B> AnnotatedMemberToSdoFactory<A, B> getFactory(
          Class<A> annotation)
  {
    if (annotation == Property.class)
    {

      return (AnnotatedMemberToSdoFactory<A, B>) PROPERTY_FACTORY;
    }
    else if (annotation == Reference.class)
    {

      return (AnnotatedMemberToSdoFactory<A, B>) COMPONENT_REFERENCE_FACTORY;
    }
    else
    {

      return null;
    }
  }
}
