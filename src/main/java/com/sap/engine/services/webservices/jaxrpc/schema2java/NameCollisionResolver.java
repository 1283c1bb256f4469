/*
 * Renames the Java field, getter and setter names of one type's attribute and element descriptors
 * so that names do not clash, then derives each element's check method name. The work is done in
 * place on the AttributeInfo and FieldInfo objects held in the two lists. It runs in four ordered
 * steps: rename Class, separate elements from attributes, number duplicate elements, and set the
 * isSet names.
 */
package com.sap.engine.services.webservices.jaxrpc.schema2java;

import com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo;

import java.util.ArrayList;
import java.util.HashSet;

public class NameCollisionResolver {
    /**
     * Resolves collisions between the Java field names of attributes and elements, and among the elements
     * themselves, adjusting the getter, setter and check method names accordingly.
     */
    public void resolveInternalConflicts(ArrayList attributes, ArrayList elements) {
        // toArray copies only references, so renaming through the arrays changes the objects the
        // caller's lists hold. The lists must hold only AttributeInfo and FieldInfo instances, or
        // toArray throws.
        AttributeInfo[] attributesArr = new AttributeInfo[attributes.size()];
        FieldInfo[] elementsArr = new FieldInfo[elements.size()];

        attributesArr = (AttributeInfo[]) attributes.toArray(attributesArr);
        elementsArr = (FieldInfo[]) elements.toArray(elementsArr);

        // A field named Class in either list gets the suffix Attribute, so an element named Class
        // also becomes ClassAttribute. Only the field name changes here, not the getter or setter.
        for (int i = 0; i < attributesArr.length; i++) {
            if ("Class".equals(attributesArr[i].fieldJavaName)) {
                attributesArr[i].fieldJavaName = attributesArr[i].fieldJavaName + "Attribute";
            }
        }
        for (int i = 0; i < elementsArr.length; i++) {
            if ("Class".equals(elementsArr[i].fieldJavaName)) {
                elementsArr[i].fieldJavaName = elementsArr[i].fieldJavaName + "Attribute";
            }
        }

        boolean collisionFound = true;
        HashSet util = new HashSet();

        // Only attribute names go into the set, so the next loop checks elements against
        // attributes, not attributes against each other.
        for (int i = 0; i < attributesArr.length; i++) {
            if (attributesArr[i].fieldJavaName != null) {
                util.add(attributesArr[i].fieldJavaName);
            }
        }

        // Only elements with fieldModel 1 are checked or renamed. Every such element sharing the
        // colliding name gets Element appended to its name, getter and setter, so attribute Id and
        // element Id leave the element as IdElement. Each round fixes one name and restarts,
        // because a new name could itself match an attribute.
        while (collisionFound) {
            collisionFound = false;

            for (int i = 0; i < elementsArr.length; i++) {
                if ((elementsArr[i].fieldJavaName != null) && (elementsArr[i].fieldModel == 1)
                        && (util.contains(elementsArr[i].fieldJavaName))) {
                    String elementName = elementsArr[i].fieldJavaName;
                    collisionFound = true;

                    for (int j = 0; j < elementsArr.length; j++) {
                        if ((elementsArr[j].fieldJavaName != null)
                                && (elementsArr[j].fieldModel == 1)
                                && (elementsArr[j].fieldJavaName.equals(elementName))) {
                            elementsArr[j].fieldJavaName = elementsArr[j].fieldJavaName + "Element";
                            elementsArr[j].getterMethod = elementsArr[j].getterMethod + "Element";
                            elementsArr[j].setterMethod = elementsArr[j].setterMethod + "Element";
                        }
                    }

                    break;
                }
            }
        }

        collisionFound = true;

        // The set is rebuilt from element names in array order. At the first name already seen,
        // every element with that name is numbered from 1 in array order, including the first one,
        // so three elements named Item become Item1, Item2 and Item3. The scan then restarts,
        // because a new name like Item1 could clash with an existing one.
        while (collisionFound) {
            util.clear();
            collisionFound = false;

            for (int i = 0; i < elementsArr.length; i++) {
                if ((elementsArr[i].fieldJavaName != null) && (util.contains(elementsArr[i].fieldJavaName))) {
                    String elementName = elementsArr[i].fieldJavaName;
                    collisionFound = true;

                    int counter = 1;

                    for (int j = 0; j < elementsArr.length; j++) {
                        if ((elementsArr[j].fieldJavaName != null)
                                && (elementsArr[j].fieldJavaName.equals(elementName))) {
                            elementsArr[j].fieldJavaName = elementsArr[j].fieldJavaName + Integer.toString(counter);
                            elementsArr[j].getterMethod = elementsArr[j].getterMethod + Integer.toString(counter);
                            elementsArr[j].setterMethod = elementsArr[j].setterMethod + Integer.toString(counter);
                            counter++;
                        }
                    }

                    break;// to exit the for cycle
                }

                // A null name is stored too, but it is never matched, since the check above skips
                // null names.
                util.add(elementsArr[i].fieldJavaName);
            }
        }

        // Check method names are set last so they use the final field names, for example
        // isSetItem2. This runs for every element, and a null field name gives isSetnull.
        for (int i = 0; i < elementsArr.length; i++) {
            elementsArr[i].checkMethod = "isSet" + elementsArr[i].fieldJavaName;
        }
    }
}
