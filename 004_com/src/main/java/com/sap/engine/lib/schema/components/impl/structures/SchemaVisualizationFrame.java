/*
 * Renders a schema object graph as a Swing tree by reflection. createBaseNode labels each base and
 * walks its fields up the class hierarchy, passing each value to createNode, which recurses into
 * bases, Vectors and QualifiedBasesHashSet contents or makes a leaf from toString. The shared
 * basesCollector records each base once it is expanded, so a qualified base met again shows only
 * its label, which stops cycles. Reflection errors propagate out of vizualize.
 */
package com.sap.engine.lib.schema.components.impl.structures;

import com.sap.engine.lib.schema.util.QualifiedBasesHashSet;

import java.lang.reflect.Field;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;

public class SchemaVisualizationFrame extends JFrame {

  private SchemaImpl schema;
  /**
   * Never cleared, so a second vizualize call shows qualified bases seen earlier collapsed.
   */
  private Vector basesCollector;

  public SchemaVisualizationFrame(SchemaImpl schema) {
    this.schema = schema;
    // Closing the window ends the whole JVM.
    setDefaultCloseOperation(EXIT_ON_CLOSE);

    basesCollector = new Vector();
  }


  public void vizualize() throws Exception {
    setSize(1000, 700);

    JTree visualizationTree = new JTree(createBaseNode(null, schema));
    JScrollPane treeVisualizationScrollPane = new JScrollPane(visualizationTree);
    visualizationTree.setVisible(true);
    treeVisualizationScrollPane.getViewport().repaint();
    getContentPane().add(treeVisualizationScrollPane);
    setVisible(true);
  }


  private DefaultMutableTreeNode createNode(Class fieldClass, String fieldName, Object fieldObj) throws Exception {
    DefaultMutableTreeNode result = null;
    if (fieldObj != null && fieldObj instanceof BaseImpl) {
      result = createBaseNode(fieldName, (BaseImpl) fieldObj);
    } else if (fieldObj != null) {
      if (fieldObj instanceof Vector) {
        result = createVectorNode(fieldName, (Vector) fieldObj);
      } else if (fieldObj instanceof QualifiedBasesHashSet) {
        result = createVectorNode(fieldName, ((QualifiedBasesHashSet) fieldObj).qualifiedBases());
      } else {
        // Uses the declared field type, e.g. a String field name holding x gives "String - name -
        // x"; from a Vector the runtime class and no name give "String - x".
        result = new DefaultMutableTreeNode(extractClassName(fieldClass) + " - " + (fieldName != null ? fieldName + " - " : "") + fieldObj.toString());
      }
    } else {
      result = new DefaultMutableTreeNode(extractClassName(fieldClass) + " - " + (fieldName != null ? fieldName + " - " : "") + "null");
    }

    return result;
  }

  private DefaultMutableTreeNode createBaseNode(String fieldName, BaseImpl base) throws Exception {
    DefaultMutableTreeNode result = null;

    Class baseClass = base.getClass();
    String qualificationString = null;
    boolean visualize = true;

    if (base instanceof QualifiedBaseImpl) {
      // Vector.contains compares with equals, so an equal but distinct qualified base is also
      // collapsed; other bases are expanded every time they are reached.
      visualize = !basesCollector.contains(base);
      QualifiedBaseImpl qualifiedBase = (QualifiedBaseImpl) base;
      qualificationString = qualifiedBase.getTargetNamespace() + " : " + qualifiedBase.getName();
    }
    String identifivcationStr = extractClassName(baseClass) + (fieldName != null ? " - " + fieldName : "") + (qualificationString != null ? " - " + qualificationString : "");

    result = new DefaultMutableTreeNode(identifivcationStr);

    if (visualize) {
      // Recorded before its fields are walked, so a later reference back to this base is
      // collapsed.
      basesCollector.add(base);
      Vector collector = extractFields(baseClass);
      for (int j = 0; j < collector.size(); j++) {
        Field[] fields = (Field[]) collector.get(j);

        for (int i = 0; i < fields.length; i++) {
          Field field = fields[i];
          // The modifier test matches exactly 4, Modifier.PROTECTED, so protected fields that are
          // also static, final or transient are skipped.
          String fieldObjName = field.getName();

          // only plain protected fields are shown; back references are skipped
          if (field.getModifiers() != 4 || fieldObjName.equals("redefiningSchema") || fieldObjName.equals("ownerSchema") || fieldObjName.equals("associatedNode")) {
            continue;
          }

          Class fieldClass = field.getType();
          Object fieldObj = field.get(base);

          // A field pointing at its own owner becomes a label-only leaf instead of recursing into
          // the same object.
          if (fieldObj == base) {
            result.add(new DefaultMutableTreeNode(extractClassName(fieldClass) + " - " + fieldObjName));
          } else {
            result.add(createNode(fieldClass, fieldObjName, fieldObj));
          }
        }
      }
    }


    return result;
  }


  /**
   * One Field array per class, from the given class up to but excluding Object, so subclass fields
   * come before inherited ones.
   */
  private Vector extractFields(Class declaringClass) {
    Vector result = new Vector();

    Class processingClass = declaringClass;

    while (!processingClass.getName().equals("java.lang.Object")) {
      Field[] processingClassfields = processingClass.getDeclaredFields();
      result.add(processingClassfields);
      processingClass = processingClass.getSuperclass();
    }
    return result;
  }


  private DefaultMutableTreeNode createVectorNode(String fieldName, Vector collector) throws Exception {
    DefaultMutableTreeNode result = new DefaultMutableTreeNode("Vector" + (fieldName != null ? " - " + fieldName : ""));

    for (int i = 0; i < collector.size(); i++) {
      Object obj = collector.get(i);
      if (obj == null) {
        result.add(new DefaultMutableTreeNode("null"));
      } else {
        result.add(createNode(obj.getClass(), null, obj));
      }
    }

    return result;
  }


  private DefaultMutableTreeNode createHashtableNode(String fieldName, Hashtable collector) throws Exception {
    DefaultMutableTreeNode result = new DefaultMutableTreeNode("Hashtable" + (fieldName != null ? " - " + fieldName : ""));

    // Only values are shown, not keys.
    Enumeration enumeration = collector.elements();
    while (enumeration.hasMoreElements()) {
      Object obj = enumeration.nextElement();
      result.add(createNode(obj.getClass(), null, obj));
    }

    return result;
  }


  /**
   * For com.x.Outer$Inner in package com.x, substring(6) leaves Outer$Inner; a class with no
   * package keeps its full name.
   */
  private String extractClassName(Class objClass) {
    String className = objClass.getName();
    Package classPackage = objClass.getPackage();
    if (classPackage == null) {
      return className;
    }
    String classPackageName = objClass.getPackage().getName();
    return className.substring(classPackageName.length() + 1);
  }

}
