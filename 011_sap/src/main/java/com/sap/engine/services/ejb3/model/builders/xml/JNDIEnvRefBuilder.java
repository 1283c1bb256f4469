package com.sap.engine.services.ejb3.model.builders.xml;

import com.sap.engine.services.ejb3.model.impl.InjectionTargetImpl;
import com.sap.engine.services.ejb3.model.impl.JNDIEnvRefImpl;
import com.sap.engine.services.ejb3.model.impl.JNDIRefsImpl;
import com.sap.engine.services.ejb3.model.impl.ModelException;
import com.sap.lib.javalang.element.ClassInfo;
import com.sap.lib.javalang.element.FieldInfo;
import com.sap.lib.javalang.element.MethodInfo;
import com.sap.tc.logging.LoggingUtilities;

import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.w3c.dom.Element;

/**
 * Common base of the JNDI reference builders: reads mapped-name and every injection-target,
 * checking each against the annotation metadata.
 */
public class JNDIEnvRefBuilder extends LowLevelAndBrieflyDescribedBuilder {
    
    /**
     * Subclasses must call setModelElement in their constructor before import, since getJNDIEnvRef
     * casts the built element.
     */
    JNDIEnvRefBuilder(Element _xmlElement, JNDIRefsImpl _parentElement) {
        super(_xmlElement, _parentElement);
    }

    JNDIEnvRefImpl getJNDIEnvRef() {
        return (JNDIEnvRefImpl) getBuiltModelElement();
    }

    JNDIRefsImpl getParentJNDIRefsImpl() {
        return (JNDIRefsImpl) getParentElement();
    }

    @Override
    void importMetadataFromEJBJarXml(Element jndiEnvElement, List warnings)
            throws ModelException {
        super.importMetadataFromEJBJarXml(jndiEnvElement, warnings);

        String _mappedName = XmlUtils.getTextContent(
            XmlUtils.getOptionalSingleChild(jndiEnvElement,
            "mapped-name"));

        getJNDIEnvRef().setMappedName(_mappedName);

        // Zero injection-target children is allowed and simply adds no targets.
        Iterator injectionTargets = XmlUtils.getChildrenByTagName(jndiEnvElement,
            "injection-target");

        while (injectionTargets.hasNext()) {
            Element injectionTargetElement = (Element) injectionTargets.next();
            String targetName = XmlUtils.getTextContent(
                XmlUtils.getMandatorySingleChild(injectionTargetElement,
                "injection-target-name"));
            String targetClass = XmlUtils.getTextContent(
                XmlUtils.getMandatorySingleChild(injectionTargetElement,
                "injection-target-class"));

            // The target class must be known from annotation scanning; otherwise deployment fails
            // with a ModelException.
            ClassInfo clazz = getJNDIEnvRef().getAnnotationsMetadata().getClass(targetClass);
            if (clazz == null) {
                throw new ModelException(LoggingUtilities.createExceptionMessage(
                    "ASJ.ejb.004043",
                    "Metadata for the defined in ejb-jar.xml element <injection-target-class> {0} is not found in the annotation metadata of {1}",
                    new Object[] {
                    targetClass, getJNDIEnvRef().getModelElementIdentity()
                    }));
            }

            // First try to find a setter method (name starts with `set'), then
            // a field.
            MethodInfo methodTarget = findSetterMethod(targetName, clazz);

            // Stays null for a field target, so the argument type also records whether the target
            // is a property or a field.
            String methodTargetArgTypeName;

            if (methodTarget != null) {
                // property
                methodTargetArgTypeName = methodTarget.getParameters()[0];
            } else {
                FieldInfo fieldTarget = clazz.getField(targetName);
                if (fieldTarget == null) {
                    throw new ModelException(LoggingUtilities.createExceptionMessage(
                        "ASJ.ejb.004044",
                        "The defined in ejb-jar.xml element <injection-target-name> {0} is not found in the metadata of " + 
                        "the <injection-target-class> {1} neither as field, nor as property",
                        new Object[] {
                        targetName, targetClass
                        }));
                }
                methodTargetArgTypeName = null;
            }

            // The target is identified by the name and class pair; for example name "dataSource"
            // on class "a.B" with setter arg "javax.sql.DataSource".
            InjectionTargetImpl it = new InjectionTargetImpl(getJNDIEnvRef(), new String[] {
                targetName, targetClass
            }, methodTargetArgTypeName);
            getJNDIEnvRef().addInjectionTarget(it);
        }
    }

    /**
     * Upcases the target name's first letter, prepends `set' and collects the
     * methods of the class with this name and exactly 1 parameter. Returns
     * null if none is found and the method itself if exactly one is found.
     * If several are found, looks for the matching `get' method and returns
     * the setter whose parameter type is the getter's return type.
     *
     * @param injectionTargetName the name of the injection target
     * @param clazz the class to search in
     * @return the setter method, or null if none could be determined.
     */
    private MethodInfo findSetterMethod(String injectionTargetName, ClassInfo clazz) {
        // Throws StringIndexOutOfBoundsException on an empty target name, since charAt(0) needs
        // one character. Example: "dataSource" becomes "DataSource", giving "setDataSource".
        String uppercasedName = Character.toUpperCase(injectionTargetName
                .charAt(0))
                + injectionTargetName.substring(1);

        // Only the methods getMethods returns for this class are searched; the getter search below
        // walks superclasses explicitly.
        MethodInfo[] allMethods = clazz.getMethods();
        ArrayList allMethodsWithMatchingNames = new ArrayList(3);
        String setterMethodName = "set" + uppercasedName;

        for (MethodInfo m : allMethods) {
            if (m.getName().equals(setterMethodName)
                    && m.getParameters().length == 1) {

                allMethodsWithMatchingNames.add(m);
            }
        }

        switch (allMethodsWithMatchingNames.size()) {
            case 0: // no setProperty matched
                return null;
            case 1: // exactly one setProperty method matched
                return (MethodInfo) allMethodsWithMatchingNames.get(0);
            // Overloaded setters are resolved through the getter's return type; with no getter the
            // property is treated as absent and the field is tried.
            default: // multiple setProperty methods
                String getterPropertyName = "get" + uppercasedName;
                MethodInfo getterMethod = findGetterMethod(clazz, getterPropertyName);
                if (getterMethod == null) {
                    return null;
                }

                // Returns null if no setter takes exactly the getter's return type.
                return clazz.getMethod(setterMethodName,
                        new String[] { getterMethod.getReturnType() });
        }
    }

    /**
     * Returns the first getter with no parameters found from the given class upward, or null.
     */
    private MethodInfo findGetterMethod(ClassInfo _clazz, String getterName) {
        // Walks up the hierarchy; private getters count only in the class itself.
        for (ClassInfo clazz = _clazz; clazz != null; clazz = clazz
                .getSuperclass()) {
            for (MethodInfo m : clazz.getMethods()) {
                if (m.getName().equals(getterName)
                        && m.getParameters().length == 0
                        && (clazz.equals(_clazz)
                           || (m.getModifiers() & Modifier.PRIVATE) == 0)) {
                    return m;
                }
            }
        }
        return null;
    }
}
