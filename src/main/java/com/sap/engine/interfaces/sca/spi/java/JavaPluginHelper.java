/*
 * Scans one class's metadata, taken from the resolver's annotation read result, for setters and
 * then fields that carry a given annotation. Each match becomes an SDO object through the factory
 * that AnnotatedMemberToSdoFactory.getFactory picks for that annotation. The results keep this
 * order: all qualifying methods first, then all non-static fields. The class holds no state, and
 * getInstance hands out one shared instance.
 */
package com.sap.engine.interfaces.sca.spi.java;

import com.sap.engine.interfaces.sca.SCAResolver;
import com.sap.lib.javalang.annotation.AnnotationRecord;
import com.sap.lib.javalang.element.ClassInfo;
import com.sap.lib.javalang.element.FieldInfo;
import com.sap.lib.javalang.element.MethodInfo;

import java.lang.annotation.Annotation;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * Helper class that help java plugin generate artifacts from annotation.
 */
public class JavaPluginHelper
{
  private static JavaPluginHelper INSTANCE = new JavaPluginHelper();

  public static JavaPluginHelper getInstance()
  {
    return INSTANCE;
  }

  /**
   * True when the STATIC bit is clear in the field's modifier flags, so static annotated fields
   * are skipped.
   */
  private static boolean isNotStatic(FieldInfo finfo)
  {
    return ((finfo.getModifiers() & Modifier.STATIC) == 0);
  }

  /**
   * A setter here has the "set" prefix, exactly one parameter and a void return type.
   */
  private static boolean isSetter(MethodInfo minfo)
  {
    // rejects static, native and abstract methods
    return minfo.getName().startsWith("set") && (minfo.getParameters().length == 1)
            && minfo.getReturnType().equals("void")
            && ((minfo.getModifiers() & (0x508)) == 0);
  }

  @SuppressWarnings("unchecked")
  public <B, C extends Annotation> List<B> processAnnotation(Class<C> annotation, String clazz,
          SCAResolver res)
  {
    AnnotatedMemberToSdoFactory<C, B> factory = AnnotatedMemberToSdoFactory.getFactory(annotation);
    List<B> result = new ArrayList<B>();
    // An unknown class name yields a null ClassInfo and so an empty list.
    ClassInfo classInfo = res.getAnnotations().getClass(clazz);

    if (classInfo != null)
    {
      for (MethodInfo minfo : classInfo.getMethods())
      {
        AnnotationRecord record = minfo.getAnnotation(annotation.getName());

        // Annotated methods that fail the setter test are skipped without any report.
        if (record != null && isSetter(minfo))
        {
          char firstChar = minfo.getName().charAt(3);
          if (!Character.isLowerCase(firstChar))
          {
            firstChar = Character.toUpperCase(firstChar);
          }
          try
          {
            // A ClassNotFoundException from type resolution is rethrown unchecked and ends the
            // whole scan.
            result.add(factory.create(minfo, res, record));
          }
          catch (ClassNotFoundException e)
          {
            throw new RuntimeException(e);
          }
        }
      }

      for (FieldInfo finfo : classInfo.getFields())
      {
        AnnotationRecord record = finfo.getAnnotation(annotation.getName());

        if (record != null && isNotStatic(finfo))
        {
          try
          {
            // Fields follow the same rule: a resolution failure ends the scan with a
            // RuntimeException.
            result.add(factory.create(finfo, res, record));
          }
          catch (ClassNotFoundException e)
          {
            throw new RuntimeException(e);
          }
        }
      }
    }

    return result;
  }
}
