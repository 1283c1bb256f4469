package com.sap.lib.javalang.tool.impl;

import com.sap.lib.javalang.annotation.AnnotationRecord;
import com.sap.lib.javalang.annotation.impl.AnnotationNamedMember;
import com.sap.lib.javalang.annotation.impl.AnnotationRecordImpl;
import com.sap.lib.javalang.annotation.impl.EnumConstantImpl;
import com.sap.lib.javalang.element.ClassInfo;
import com.sap.lib.javalang.element.ElementInfo;
import com.sap.lib.javalang.element.impl.ClassInfoImpl;
import com.sap.lib.javalang.element.impl.ConstructorInfoImpl;
import com.sap.lib.javalang.element.impl.ElementInfoImpl;
import com.sap.lib.javalang.element.impl.FieldInfoImpl;
import com.sap.lib.javalang.element.impl.MethodInfoImpl;
import com.sap.lib.javalang.file.impl.FileInfoImpl;
import com.sap.lib.javalang.file.impl.FolderInfoImpl;
import com.sap.lib.javalang.file.impl.JARFileImpl;
import com.sap.lib.javalang.file.impl.WARFileImpl;
import com.sap.lib.javalang.tool.ClassInfoReader;
import com.sap.lib.javalang.tool.Filter;
import com.sap.lib.javalang.tool.ReadResult;
import com.sap.lib.javalang.tool.ReaderFactory;
import com.sap.lib.javalang.tool.exception.ReadingException;
import com.sap.lib.javalang.util.ComparisonUtils;

import org.objectweb.asm.AnnotationVisitor;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.FieldVisitor;
import org.objectweb.asm.MethodVisitor;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.Type;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Array;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Reads class files, jar and war archives and folders (with the class files and jar archives in
 * them) and collects their classes with fields, methods and annotations. The class files are
 * parsed with the ASM class reader. The filters of the reader factory restrict, per input kind,
 * which folders are read and which class-level annotations are collected.
 */
public class ClassInfoReaderImpl implements ClassInfoReader {

  private static final String WEB_INF_CLASSES = "WEB-INF/classes/";
  private static final String WEB_INF_LIB = "WEB-INF/lib/";

  private final ReaderFactory factory;

  /**
   * @param factory the factory with the filters, annotations loader and class finder
   */
  public ClassInfoReaderImpl(ReaderFactory factory) {
    this.factory = factory;
  }

  public ReadResult read(File[] files) throws ReadingException {
    ReadResultImpl result = new ReadResultImpl(factory);
    for (File file : files) {
      String name = file.getName().toLowerCase(Locale.ENGLISH);
      try {
        if (file.isDirectory()) {
          readFolder(file, result);
        } else if (name.endsWith(".class")) {
          FileInfoImpl info = new FileInfoImpl(file.getName(), file.getAbsolutePath());
          InputStream in = new FileInputStream(file);
          try {
            readClass(in, info, filter(InputType.CLASS), result);
          } finally {
            in.close();
          }
          result.addProcessedFile(info);
        } else if (name.endsWith(".war")) {
          readWar(file, result);
        } else {
          JARFileImpl jar = new JARFileImpl(file.getName(), file.getAbsolutePath());
          InputStream in = new FileInputStream(file);
          try {
            readJar(in, jar, filter(InputType.JAR), result);
          } finally {
            in.close();
          }
          result.addProcessedFile(jar);
        }
      } catch (IOException e) {
        throw new ReadingException("Can not read " + file.getAbsolutePath(), e);
      }
    }
    return result;
  }

  /**
   * Parses one class file. The class is not added to the result; the result is used to look up
   * related classes.
   *
   * @param is the class file contents
   * @param result the read result the class belongs to
   * @param rf the factory with the annotations loader
   * @return the class
   * @throws ReadingException if the stream cannot be read or is no class file
   */
  public static ClassInfo traverseClassStream(InputStream is, ReadResultImpl result, ReaderFactory rf)
    throws ReadingException {
    byte[] bytes;
    try {
      bytes = readAll(is);
    } catch (IOException e) {
      throw new ReadingException("Can not read class stream", e);
    }
    return parse(bytes, result, rf == null ? null : rf.getAnnotationsLoader());
  }

  private Filter filter(InputType type) {
    Map<InputType, Filter> filters = factory.getFiltersMap();
    return filters == null ? null : filters.get(type);
  }

  private void readFolder(File folder, ReadResultImpl result) throws IOException, ReadingException {
    FolderInfoImpl info = new FolderInfoImpl();
    info.setName(folder.getName());
    info.setFullPath(folder.getAbsolutePath());
    readFolderContents(folder, "", info, filter(InputType.FOLDER), result);
    result.addProcessedFile(info);
  }

  private void readFolderContents(File dir, String path, FolderInfoImpl folder, Filter filter, ReadResultImpl result)
    throws IOException, ReadingException {
    File[] children = dir.listFiles();
    if (children == null) {
      return;
    }
    Arrays.sort(children);
    for (File child : children) {
      String childPath = path + child.getName();
      if (!ComparisonUtils.acceptsPath(filter, childPath)) {
        continue;
      }
      String name = child.getName().toLowerCase(Locale.ENGLISH);
      if (child.isDirectory()) {
        readFolderContents(child, childPath + "/", folder, filter, result);
      } else if (name.endsWith(".class")) {
        InputStream in = new FileInputStream(child);
        try {
          readClass(in, folder, filter, result);
        } finally {
          in.close();
        }
      } else if (name.endsWith(".jar")) {
        JARFileImpl jar = new JARFileImpl(child.getName(), child.getAbsolutePath());
        InputStream in = new FileInputStream(child);
        try {
          readJar(in, jar, filter(InputType.JAR), result);
        } finally {
          in.close();
        }
        folder.addFile(jar);
      }
    }
  }

  private void readWar(File file, ReadResultImpl result) throws IOException, ReadingException {
    WARFileImpl war = new WARFileImpl();
    war.setName(file.getName());
    war.setFullPath(file.getAbsolutePath());
    Filter filter = filter(InputType.WAR);
    ZipInputStream zin = new ZipInputStream(new FileInputStream(file));
    try {
      for (ZipEntry e = zin.getNextEntry(); e != null; e = zin.getNextEntry()) {
        String entry = e.getName();
        if (e.isDirectory() || !ComparisonUtils.acceptsPath(filter, entry)) {
          continue;
        }
        if (entry.startsWith(WEB_INF_CLASSES) && entry.endsWith(".class")) {
          readClass(zin, war, filter, result);
        } else if (entry.startsWith(WEB_INF_LIB) && entry.toLowerCase(Locale.ENGLISH).endsWith(".jar")) {
          JARFileImpl jar = new JARFileImpl(entry.substring(WEB_INF_LIB.length()),
                                            file.getAbsolutePath() + "!" + entry);
          readJar(zin, jar, filter(InputType.JAR), result);
          war.addFile(jar);
        }
      }
    } finally {
      zin.close();
    }
    result.addProcessedFile(war);
  }

  /** Reads the class files of a jar archive; the stream is not closed. */
  private void readJar(InputStream in, JARFileImpl jar, Filter filter, ReadResultImpl result)
    throws IOException, ReadingException {
    ZipInputStream zin = new ZipInputStream(in);
    for (ZipEntry e = zin.getNextEntry(); e != null; e = zin.getNextEntry()) {
      if (!e.isDirectory() && e.getName().endsWith(".class")) {
        readClass(zin, jar, filter, result);
      }
    }
  }

  /** Reads one class file from the stream (not closed) and adds the class to the result. */
  private void readClass(InputStream in, FileInfoImpl file, Filter filter, ReadResultImpl result)
    throws IOException, ReadingException {
    ClassInfoImpl ci = parse(readAll(in), result, factory.getAnnotationsLoader());
    ci.addContainingFile(file);
    result.addClass(ci);
    if (result.getClasses().get(ci.getName()) != ci) {
      // a second copy of a class already read: its annotations are not collected again
      return;
    }
    for (AnnotationRecord a : ci.getAnnotations().values()) {
      if (ComparisonUtils.acceptsAnnotation(filter, a.getTypeName())) {
        result.addClassLevelAnnotation(a);
        file.addClassLevelAnnotation(a);
      }
    }
  }

  private static byte[] readAll(InputStream in) throws IOException {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    byte[] buffer = new byte[8192];
    for (int n = in.read(buffer); n > 0; n = in.read(buffer)) {
      out.write(buffer, 0, n);
    }
    return out.toByteArray();
  }

  private static ClassInfoImpl parse(byte[] bytes, ReadResult result, ClassLoader loader) throws ReadingException {
    try {
      ClassBuilder builder = new ClassBuilder(bytes, result, loader);
      new ClassReader(bytes).accept(builder, ClassReader.SKIP_CODE | ClassReader.SKIP_DEBUG | ClassReader.SKIP_FRAMES);
      return builder.classInfo;
    } catch (RuntimeException e) {
      throw new ReadingException("Can not parse class file", e);
    }
  }

  /** Java name of a class given by its internal name ("a/b/C$D" gives "a.b.C$D"). */
  private static String javaName(String internalName) {
    return internalName == null ? null : internalName.replace('/', '.');
  }

  private static byte[] digest(byte[] bytes) {
    try {
      return MessageDigest.getInstance("SHA-1").digest(bytes);
    } catch (NoSuchAlgorithmException e) {
      return bytes;
    }
  }

  /** Builds a ClassInfoImpl from the events of the ASM class reader. */
  private static class ClassBuilder extends ClassVisitor {

    private final byte[] bytes;
    private final ReadResult result;
    private final ClassLoader loader;
    ClassInfoImpl classInfo;

    ClassBuilder(byte[] bytes, ReadResult result, ClassLoader loader) {
      super(Opcodes.ASM9);
      this.bytes = bytes;
      this.result = result;
      this.loader = loader;
    }

    public void visit(int version, int access, String name, String signature, String superName,
                      String[] interfaces) {
      String[] names = new String[interfaces == null ? 0 : interfaces.length];
      for (int i = 0; i < names.length; i++) {
        names[i] = javaName(interfaces[i]);
      }
      String superclass = (access & Opcodes.ACC_INTERFACE) != 0 ? null : javaName(superName);
      classInfo = new ClassInfoImpl(javaName(name), access, superclass, names, digest(bytes), result);
    }

    public AnnotationVisitor visitAnnotation(String descriptor, boolean visible) {
      return annotation(descriptor, classInfo, classInfo);
    }

    public FieldVisitor visitField(int access, String name, String descriptor, String signature, Object value) {
      String type = Type.getType(descriptor).getClassName();
      String generic = signature == null ? null : parametrised(Signatures.fieldType(signature));
      final FieldInfoImpl field = new FieldInfoImpl(classInfo, name, access, type, generic);
      classInfo.addField(field);
      return new FieldVisitor(Opcodes.ASM9) {
        public AnnotationVisitor visitAnnotation(String descriptor, boolean visible) {
          return annotation(descriptor, field, field);
        }
      };
    }

    @SuppressWarnings("unchecked")
    public MethodVisitor visitMethod(int access, String name, String descriptor, String signature,
                                     String[] exceptions) {
      if ("<clinit>".equals(name)) {
        return null;
      }
      Type[] args = Type.getArgumentTypes(descriptor);
      String[] parameters = new String[args.length];
      for (int i = 0; i < args.length; i++) {
        parameters[i] = args[i].getClassName();
      }
      String[] genericParameters = null;
      String genericReturn = null;
      if (signature != null) {
        List<Signatures.Rendered> types = new ArrayList<Signatures.Rendered>();
        genericReturn = parametrised(Signatures.methodTypes(signature, types));
        if (types.size() == parameters.length) {
          genericParameters = new String[parameters.length];
          for (int i = 0; i < parameters.length; i++) {
            genericParameters[i] = parametrised(types.get(i));
          }
        }
      }
      String[] exceptionNames = new String[exceptions == null ? 0 : exceptions.length];
      for (int i = 0; i < exceptionNames.length; i++) {
        exceptionNames[i] = javaName(exceptions[i]);
      }
      final Map<String, AnnotationRecord>[] parameterAnnotations = new Map[parameters.length];
      for (int i = 0; i < parameterAnnotations.length; i++) {
        parameterAnnotations[i] = new LinkedHashMap<String, AnnotationRecord>();
      }
      final MethodInfoImpl method;
      if ("<init>".equals(name)) {
        ConstructorInfoImpl constructor = new ConstructorInfoImpl(classInfo, access, parameters, genericParameters,
                                                                  exceptionNames, parameterAnnotations);
        classInfo.addConstructor(constructor);
        method = constructor;
      } else {
        method = new MethodInfoImpl(classInfo, name, access, Type.getReturnType(descriptor).getClassName(),
                                    genericReturn, parameters, genericParameters, exceptionNames,
                                    parameterAnnotations);
        classInfo.addMethod(method);
      }
      return new MethodVisitor(Opcodes.ASM9) {
        public AnnotationVisitor visitAnnotation(String descriptor, boolean visible) {
          return annotation(descriptor, method, method);
        }

        public AnnotationVisitor visitParameterAnnotation(int parameter, String descriptor, boolean visible) {
          if (parameter < 0 || parameter >= parameterAnnotations.length) {
            return null;
          }
          final Map<String, AnnotationRecord> map = parameterAnnotations[parameter];
          final AnnotationRecordImpl record = new AnnotationRecordImpl(Type.getType(descriptor).getClassName(),
                                                                       method, result, loader);
          return new MemberCollector(record, method) {
            public void visitEnd() {
              map.put(record.getTypeName(), record);
            }
          };
        }
      };
    }

    /** Collector of an annotation placed on the element. */
    private AnnotationVisitor annotation(String descriptor, final ElementInfoImpl target, ElementInfo owner) {
      final AnnotationRecordImpl record = new AnnotationRecordImpl(Type.getType(descriptor).getClassName(), owner,
                                                                   result, loader);
      return new MemberCollector(record, owner) {
        public void visitEnd() {
          target.addAnnotation(record);
        }
      };
    }

    /** Collects the values of an annotation, an array or an annotation default. */
    private abstract class ValueCollector extends AnnotationVisitor {

      final ElementInfo owner;

      ValueCollector(ElementInfo owner) {
        super(Opcodes.ASM9);
        this.owner = owner;
      }

      /** Receives one converted value. */
      abstract void value(String name, Object value);

      public void visit(String name, Object value) {
        if (value instanceof Type) {
          value(name, ((Type) value).getClassName());
        } else if (value != null && value.getClass().isArray()) {
          int length = Array.getLength(value);
          AnnotationNamedMember[] elements = new AnnotationNamedMember[length];
          for (int i = 0; i < length; i++) {
            elements[i] = new AnnotationNamedMember(name, Array.get(value, i), false);
          }
          value(name, elements);
        } else {
          value(name, value);
        }
      }

      public void visitEnum(String name, String descriptor, String value) {
        value(name, new EnumConstantImpl(Type.getType(descriptor).getClassName(), value));
      }

      public AnnotationVisitor visitAnnotation(final String name, String descriptor) {
        final AnnotationRecordImpl nested = new AnnotationRecordImpl(Type.getType(descriptor).getClassName(), owner,
                                                                     result, loader);
        return new MemberCollector(nested, owner) {
          public void visitEnd() {
            ValueCollector.this.value(name, nested);
          }
        };
      }

      public AnnotationVisitor visitArray(final String name) {
        final List<AnnotationNamedMember> elements = new ArrayList<AnnotationNamedMember>();
        return new ValueCollector(owner) {
          void value(String ignored, Object value) {
            elements.add(new AnnotationNamedMember(name, value, false));
          }

          public void visitEnd() {
            ValueCollector.this.value(name, elements.toArray(new AnnotationNamedMember[elements.size()]));
          }
        };
      }
    }

    /** Collects the members of an annotation into its record. */
    private class MemberCollector extends ValueCollector {

      private final AnnotationRecordImpl record;

      MemberCollector(AnnotationRecordImpl record, ElementInfo owner) {
        super(owner);
        this.record = record;
      }

      void value(String name, Object value) {
        record.addMember(new AnnotationNamedMember(name, value, false));
      }
    }
  }

  /** The rendered type if it has type arguments or is a type variable, else null. */
  private static String parametrised(Signatures.Rendered type) {
    return type.parametrised ? type.text : null;
  }

}
