package com.sap.engine.services.wssec.srt.features.helper;

import com.sap.engine.services.webservices.espbase.configuration.PropertyListType;
import com.sap.engine.services.webservices.espbase.configuration.PropertyType;
import com.sap.engine.services.wssec.srt.features.AbstractFeature;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import javax.xml.namespace.QName;

/**
 * This class contains some methods that streamline the manipulations witih Property Lists
 */
public class PropertyListsHelper {

	/**
	 * Append the Property Lists elements
	 * 
	 * @param srcList
	 *            The source list - all elements from this list will be in the
	 *            result list
	 * @param listToAppend
	 *            List of elements to append to the source list
	 * @param appendNamespaces
	 *            Only fields whose namepsace is in this array will be
	 *            appended. Fileds not in this array will be ignored. If
	 *            appendNamespaces is null than all elements will be appenned /
	 *            added.
	 * 
	 * @return PropertyListType that is the source list plus the selected
	 *         elements from the second list
	 */	
	public static PropertyListType appendPropertyTypes(
			PropertyListType srcList, PropertyListType listToAppend,
			String[] appendNamespaces) {

		// Neither list may be null and each must return a non-null property array, since both
		// arrays are dereferenced without checks.
		PropertyType[] src = srcList.getProperty();
		PropertyType[] append = listToAppend.getProperty();

		// First find wich of the properties of the second list needs to be
		// appended
		ArrayList toAppendList = new ArrayList(src.length
				+ listToAppend.getProperty().length);

		// Order is kept: source properties first, then the accepted ones from the second list in
		// their original order; duplicates are not merged.
		for (int i = 0; i < append.length; i++) {
			PropertyType current = append[i];

			boolean toAppend = false;
			// A null namespace filter appends everything, while an empty array appends nothing.
			if (appendNamespaces != null) {
				for (int j = 0; j < appendNamespaces.length; j++) {
					// A property with a null namespace throws NullPointerException here when a
					// filter is given.
					if (current.getNamespace().equals(appendNamespaces[j])) {
						// If in the list of namespaces, apend it
						toAppend = true;
						break;
					}
				}
			} 
			else {
				// If all properties need to be appended
				toAppend = true;
			}

			if (toAppend) {
				toAppendList.add(current);
			}
		}
		PropertyType[] confirmedPropsToAppend = (PropertyType[]) toAppendList
				.toArray(new PropertyType[0]);
		// Cnstruct the result array of PropertyTypes
		PropertyType[] result = new PropertyType[src.length
				+ confirmedPropsToAppend.length];
		// The result holds the same PropertyType objects as the inputs, so changes to an element
		// show up in both lists.
		System.arraycopy(src, 0, result, 0, src.length);
		System.arraycopy(confirmedPropsToAppend, 0, result, src.length,
				confirmedPropsToAppend.length);

		// Construct the result variable - by default its not selected
		PropertyListType resultPropertyListType = new PropertyListType();
		resultPropertyListType.setProperty(result);
		
		//Initiate the selected flag witht he selected flag of the first porperty list
		if (srcList.getSelected() != null && srcList.getSelected().booleanValue()) {
			resultPropertyListType.setSelected(new Boolean(true));
		}
		
		return resultPropertyListType;
	}

	/**
	 * Removes all propties with namespaces that are in the array removeNamespaces
	 * @param propertyList The list from which some Features will be removed
	 * @param removeNamespaces The namespaces of the features that will be removed from
	 * the property list
	 * @return A PropertyList that has all elements of propertyList that were not removed
	 */
	public static PropertyListType removeFeaturesInList(
			PropertyListType propertyList, String[] removeNamespaces) {

		PropertyType[] properties = propertyList.getProperty();
		ArrayList newProperties = new ArrayList(properties.length);

		// Properties are compared by namespace only, so every property of a removed namespace is
		// dropped together.
		for (int i = 0; i < properties.length; i++) {

			PropertyType currentProperty = properties[i];
			boolean forRemove = false;

			// Check if the property needs to be removed
			for (int j = 0; j < removeNamespaces.length; j++) {
				if (currentProperty.getNamespace().equals(removeNamespaces[j])) {
					// need to move to the next property to avoid copying the current property
					forRemove = true;
					break;
				}
			}

			//If the property is for removal jsut remove it - otherwise copy it
			if (!forRemove) {
				newProperties.add(currentProperty);				
			}
		}

		// The selected flag of the input list is not carried over, unlike in appendPropertyTypes
		// and modifyFeatureInList.
		PropertyListType modifiedList = new PropertyListType();
		modifiedList.setProperty((PropertyType[]) newProperties
				.toArray(new PropertyType[0]));

		return modifiedList;
	}

	/**
	 * Modify an AbstractFeature in a property list
	 * @param propertyList The list to be modified
	 * @param modifiedFeature The modification of the feature
	 * @return The property list with the modified feature
	 */
	public static PropertyListType modifyFeatureInList(
			PropertyListType propertyList, AbstractFeature modifiedFeature)
			throws Exception {

		PropertyType[] properties = propertyList.getProperty();

		List modifiedPropertiesList = new ArrayList();
		
		//Copy the elements that have different namespaces from the modified features namespace
		for (int i = 0; i < properties.length; i++) {

			// The inner while copies each run of properties outside the feature's namespace; when
			// it stops on a matching property, the outer i++ skips it, so every property of that
			// namespace is dropped. Example: namespaces A, F, B with feature F copy A and B only.
			while (i < properties.length
					&& !properties[i].getNamespace().equals(
							modifiedFeature.getFeatureName())) {
				// Kept properties are copied field by field, so the new list does not share these
				// PropertyType objects with the input.
				PropertyType property = new PropertyType();
				property.setNamespace(properties[i].getNamespace());
				property.setName(properties[i].getName());
				property.set_value(properties[i].get_value());
				modifiedPropertiesList.add(property);
				i++;
			}

		}
		
		//Copy the modified AbstractFeature
		PropertyType[] modFeatureProperties = modifiedFeature.toPropertyList()
				.getProperty();
		for (int j = 0; j < modFeatureProperties.length; j++) {
			modifiedPropertiesList.add(modFeatureProperties[j]);
		}

		PropertyListType modifiedPropertyListType = new PropertyListType();
		modifiedPropertyListType.setProperty((PropertyType[]) modifiedPropertiesList
				.toArray(new PropertyType[0]));
		
		//Initiate the selected flag from the selected flag of the initial property list
		if (propertyList.getSelected() != null && propertyList.getSelected().booleanValue()) {
			modifiedPropertyListType.setSelected(new Boolean(true));
		}
		
		return modifiedPropertyListType;
	}

	
	/**
	 * This routine looks for all features that are in the proeprtyList that 
	 * have namespace in filterNS and returns a PropertyListType containin only those prorteties
	 * 
	 * @param allpropsList The list whose properties are checked
	 * @param filterNS Set of QNames with local part "*" for the namespaces to keep
	 * @return A PropertyListType with the properties whose namespace is in filterNS
	 */
	public static PropertyListType filterOutPropertiesOfNS (PropertyListType allpropsList, Set filterNS) {
		
		// The result never inherits the selected flag of allpropsList.
		PropertyListType returnPList = new PropertyListType();
		ArrayList returnProps = new ArrayList(5);
		
		PropertyType[] allProps = allpropsList.getProperty();
		for (int i=0; i<allProps.length; i++) {
			PropertyType currentProperty = allProps[i];
			
			// Membership is tested by building QName(namespace, "*"), so filterNS must hold QNames
			// with exactly local part "*"; any other local part never matches.
			QName qNameToCheck = new QName(currentProperty.getNamespace(),"*");
			if (filterNS.contains(qNameToCheck)) {
				returnProps.add(currentProperty);
			}
		}
		
		returnPList.setProperty((PropertyType[]) returnProps.toArray(new PropertyType[0]));
		return returnPList;
	}
}
