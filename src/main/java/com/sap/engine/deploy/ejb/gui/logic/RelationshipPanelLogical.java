/*
 * Edits the container-managed relationships held in an EJB jar's abstract schema through a Swing
 * form with two role panels and a list of relations. setDescriptor loads the schema, takes its
 * relation array as the working array and fills both role panels with bean names; Add, Modify and
 * Remove then change that array and the CMR field arrays of the beans each relation points at, and
 * rebuild the list. A relation side refers to its bean by position in schema.getDescriptors()
 * (ejbId) and to its field by position in that bean's CMR field array (cmrId), so removing a field
 * shifts the cmrIds of other sides on the same bean. Field names and types come from reflecting
 * over the bean class's public abstract getters, cached per bean name. commitChange writes the
 * working array back and compacts every bean's CMR fields; document and item events recompute
 * which buttons are enabled.
 */
package com.sap.engine.deploy.ejb.gui.logic;

import com.sap.engine.deploy.ejb.gui.visual.RelationshipPanel;
import com.sap.engine.deploy.tool.ApplicationInformationProvider;
import com.sap.engine.lib.jar.InfoObject;
import com.sap.engine.services.deploy.gui.common.ErrorReportObject;
import com.sap.engine.services.deploy.gui.common.additional.ListValues;
import com.sap.engine.services.ejb.deploy.descriptors.AbstractSchema;
import com.sap.engine.services.ejb.deploy.descriptors.CMPEntityDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.EJBJarDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.OneSideRelationDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.RelationDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.RelationField;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.ListSelectionEvent;

/**
 * Runnable so document events can post run() through SwingUtilities.invokeLater, which reevaluates
 * the buttons after the text change has been applied.
 */
public class RelationshipPanelLogical extends RelationshipPanel implements Runnable {
	
	/**
	 * Rebuilt by initList with one ListValues per non-null relation, so list positions differ from
	 * relation array positions once a slot has been nulled.
	 */
	private Vector listValues = null;
	/**
	 * Working relation array; removal nulls a slot instead of compacting, so every remaining
	 * relation keeps its position, which is also the relationId stamped on its CMR fields.
	 */
	private RelationDescriptor[] relations = null;
	private AbstractSchema schema = null;
	/**
	 * Loads bean classes for getter reflection; when null, getAllCMPFieldsInfo returns an empty,
	 * uncached vector.
	 */
	private ClassLoader loader;
	private ApplicationInformationProvider appProvider;
	int isEjbNameCorrect;
	/**
	 * Maps an ejb name to a Vector of InfoObject (field name, field type) built from the bean
	 * class; reset by setDescriptor.
	 */
	private Hashtable beansInfo = null;
	
	public RelationshipPanelLogical(Frame frame, int madeFrom, ClassLoader loader) {
		super(frame, madeFrom);
		beansInfo = new Hashtable();		
		this.loader = loader;
		// disableFields runs right after and turns editing back on unless madeFrom is 2 or 3 with
		// no list selection, so the disabled state lasts only in those modes.
		setEnabled(false);
		disableFields();
	}
	
	public void actionPerformed(ActionEvent e) {
		// Commands are compared as exact strings; an unknown command does nothing.
		String cmd = e.getActionCommand();
		if (cmd.equals("ADD_CMD")) {
			addActionPerformed(true);
			// After an add, the form is emptied and all four buttons are disabled until the user
			// types again.
			clear();
		} else if (cmd.equals("REMOVE_CMD")) {
			removeActionPerformed();
		} else if (cmd.equals("CLEAR_CMD")) {
			clearActionPerformed();
		} else if (cmd.equals("MODIFY_CMD")) {
			modifyActionPerformed();
		} else if (cmd.equals("SELECT_CMD")) {
			cascadeActionPerformed();
		} else if (cmd.equals("SOURCE_1_CMD")) {
			// Choosing a bean for a role refills that role's field choices from the bean class's
			// getters.
			fillCMPFields(role1);
		} else if (cmd.equals("SOURCE_2_CMD")) {
			fillCMPFields(role2);
		}
	}
	
	/**
	 * Returns a new array one longer, with descr last and existing nulls kept; for [A, null, C]
	 * adding D gives [A, null, C, D], so D's position is 3.
	 */
	private RelationDescriptor[] addRelationDescriptor(RelationDescriptor descr) {
		Vector temp = new Vector();
		if (relations != null && relations.length != 0) {
			for (int i = 0; i < relations.length; i++)
				temp.add(relations[i]);
		}
		temp.add(descr);
		RelationDescriptor[] result = new RelationDescriptor[temp.size()];
		temp.copyInto(result);
		return result;
	}
	
	private void removeRelationDescriptor(RelationDescriptor descr) {
		// remove corresponding entry in cmp field
		CMPEntityDescriptor descriptor = null;
		// Requires a loaded schema; this runs only from Remove, which needs a selected relation
		// from that schema.
		CMPEntityDescriptor[] cmpDescr = schema.getDescriptors();
		int index = -1;
		for (int i = 0; i < relations.length; i ++) {
			if (relations[i] != null && relations[i].equals(descr)) {
				index = i;
				break;
			}
		}
		// The slot is found by identity-or-equals search; if descr is not in relations, index
		// stays -1 and this line throws. Each side's CMR field is dropped by its own cmrId, and
		// later cmrIds on the same bean are shifted down.
		removeSideField(cmpDescr, relations[index].getSide1());
		removeSideField(cmpDescr, relations[index].getSide2());
		// Nulling rather than shrinking keeps the positions of later relations, and so the
		// relationIds on their fields, unchanged.
		relations[index] = null;
	}
	
	private void removeSideField(CMPEntityDescriptor[] cmpDescr, OneSideRelationDescriptor side) {
		// A cmrId of -1 marks a side with no CMR field, so there is nothing to drop.
		int cmrId = side.getCmrId();
		if (cmrId == -1)
			return;
		removeRelationField(cmpDescr[side.getEjbId()], cmrId);
		// The scan covers every relation, including the one being removed; its own side has cmrId
		// equal to the removed one, so it is not shifted. Example: a bean with fields [a, b, c],
		// removing cmrId 1 leaves [a, c] and a side that held 2 now holds 1.
		for (int i = 0; i < relations.length; i++) {
			for (int s = 1; s <= 2 && relations[i] != null; s++) {
				OneSideRelationDescriptor other = s == 1 ? relations[i].getSide1() : relations[i].getSide2();
				if (other != null && other.getEjbId() == side.getEjbId() && other.getCmrId() > cmrId)
					other.setCmrId(other.getCmrId() - 1);
			}
		}
	}
	
	/**
	 * Builds a copy without the element at index; an index outside the array leaves every field in
	 * place.
	 */
	private void removeRelationField(CMPEntityDescriptor descriptor, int index) {
		RelationField[] relFields = descriptor.getCmrFields();
		Vector temp = new Vector();
		for (int i = 0; i < relFields.length; i++) {
			if (i != index)
				temp.add(relFields[i]);
		}
		RelationField[] result = new RelationField[temp.size()];
		temp.copyInto(result);
		descriptor.setCmrFields(result);
	}
	
	/**
	 * Looks up the bean by exact, untrimmed ejb name, stamps the relation id on the field, appends
	 * it and returns its position in the new array; -1 when there is no schema, no field or no
	 * bean of that name.
	 */
	private int addRelationField(RelationField relElem, String ejbName, int index) {
		CMPEntityDescriptor[] cmpDescr = null;
		RelationField[] rel = null;
		// added to some cmp field
		if (schema == null || relElem == null)
			return -1;
		cmpDescr = schema.getDescriptors();
		if (cmpDescr != null) {
			for (int j = 0; j < cmpDescr.length; j++) {
				if (cmpDescr[j].getEjbName().equals(ejbName)) {
					// get its cmr fields
					rel = cmpDescr[j].getCmrFields();
					relElem.setRelationId(index);
					cmpDescr[j].setCmrFields(addRelationField(relElem, rel));
					// Position is found by equals, so if an equal field was already there its
					// existing position is returned.
					return getRelationFieldIndex(cmpDescr[j].getCmrFields(), relElem);
				}
			}
		} else {
			return -1;
		}
		return -1;
	}
	
	private int getRelationFieldIndex(RelationField[] fields, RelationField field) {
		if (fields == null || fields.length == 0)
			return -1;
		for (int i = 0; i < fields.length; i++) {
			if (fields[i].equals(field))
				return i;
		}
		return -1;
	}
		
	/**
	 * With isAdd false (Modify), the selected relation's own slot and descriptor object are
	 * reused: its old CMR fields are first removed from their beans, then both sides are rebuilt
	 * from the form.
	 */
	private void addActionPerformed(boolean isAdd) {
		RelationDescriptor newDescriptor = new RelationDescriptor();
		int selIndex = -1;
		int ejbId = -1;
		if (!isAdd) {
			// Modify needs a list selection; its descriptor is matched back to an array slot by
			// equals.
			RelationDescriptor selected = ((ListValues)relationList.getSelectedValue()).getRelationDescriptor();
			for (int i = 0; i < relations.length; i++) {
				if (relations[i] != null && relations[i].equals(selected)) {
					selIndex = i;
					break;
				}
			}
			newDescriptor = relations[selIndex];
			removeSideField(schema.getDescriptors(), newDescriptor.getSide1());
			removeSideField(schema.getDescriptors(), newDescriptor.getSide2());
		}
		newDescriptor.setRelationName(nameTextField.getText());
		newDescriptor.setRelationDescription(descrPanel.getText());
		RelationField fieldOne = new RelationField();
		RelationField fieldTwo = new RelationField();
		// side one: multiplicity type is derived from both roles' multiplicities
		OneSideRelationDescriptor side1 = new OneSideRelationDescriptor();
		side1.setRoleName(role1.getRoleName());
		if (role1.getMultiplicity() == 0) {
			if (role2.getMultiplicity() == 0)
				side1.setMultiplicityType(1);
			else
				side1.setMultiplicityType(2);
		} else {
			if (role2.getMultiplicity() == 0)
				side1.setMultiplicityType(3);
			else
				side1.setMultiplicityType(4);
		}
		side1.setCascade(role1.getDelete());
		ejbId = findEjbId(role1.getSource().trim()); 
		side1.setEjbId(ejbId);
		// side two
		OneSideRelationDescriptor side2 = new OneSideRelationDescriptor();
		side2.setRoleName(role2.getRoleName());
		if (role2.getMultiplicity() == 0) {
			if (role1.getMultiplicity() == 0)
				side2.setMultiplicityType(1);
			else
				side2.setMultiplicityType(2);
		} else {
			if (role1.getMultiplicity() == 0)
				side2.setMultiplicityType(3);
			else
				side2.setMultiplicityType(4);
		}
		side2.setCascade(role2.getDelete());
		// findEjbId gets the trimmed name while getFieldType and addRelationField get it
		// untrimmed; an unknown name yields -1.
		ejbId = findEjbId(role2.getSource().trim()); 
		side2.setEjbId(ejbId);

		// The new relation id is the current array length, counting nulled slots, so after
		// removing one of three relations the next added still gets id 3. On Modify the selected
		// slot is used.
		int index = 0;
		if (!isAdd)
			index = selIndex;
		else if (relations != null && relations.length != 0)
			index = relations.length;
		else
			index = 0;
		// A blank or missing field name means that side gets no CMR field and setCmrId is not
		// called for it.
		if (role1.getField() == null || (role1.getField() != null && role1.getField().trim().equals("")))
			fieldOne = null;
		if (role2.getField() == null || (role2.getField() != null && role2.getField().trim().equals("")))
			fieldTwo = null;
		int cmpId;
		if (fieldOne != null) {
			fieldOne.setFieldName(role1.getField());
			fieldOne.setFieldType(getFieldType(role1.getSource(), role1.getField()));
			fieldOne.setRelationId(index);
			String ejbName = role1.getSource();
			// cmpId is -1 if the source bean is not in the schema.
			cmpId = addRelationField(fieldOne, ejbName, index);
			side1.setCmrId(cmpId);
		}
		if (fieldTwo != null) {
			fieldTwo.setFieldName(role2.getField());
			fieldTwo.setFieldType(getFieldType(role2.getSource(), role2.getField()));
			fieldTwo.setRelationId(index);
			String ejbName = role2.getSource();
			int cmrId = addRelationField(fieldTwo, ejbName, index);
			side2.setCmrId(cmrId);
		}
		newDescriptor.setSide1(side1);
		newDescriptor.setSide2(side2); 
		if (isAdd) {
			relations = addRelationDescriptor(newDescriptor);
		} else {
			// Modify writes the rebuilt descriptor back into the slot it came from, so its
			// relation id is unchanged.
			relations[selIndex] = newDescriptor;
		}
		initList(relations);
	}
	
	/**
	 * Returns the type string stored with the getter whose derived field name matches, or "" when
	 * the schema, arguments, bean info or match are missing.
	 */
	private String getFieldType(String ejbName, String fieldName) {
		if (schema == null || ejbName == null || fieldName == null)
			return "";
		CMPEntityDescriptor descr = schema.getDescriptor(ejbName);
		Vector fieldInfo = getAllCMPFieldsInfo(descr);
		if (fieldInfo != null) {
			for (int i = 0; i < fieldInfo.size(); i++) {
				if (fieldInfo.elementAt(i) != null && fieldName.equals(((InfoObject)fieldInfo.elementAt(i)).getEntryName()))
					return ((InfoObject)fieldInfo.elementAt(i)).getFilePath();
			}
		} else 
			return "";
		return "";
	}
	
	/**
	 * The returned position is the ejbId that initFields later passes to
	 * schema.getDescriptor(int); -1 if no bean has exactly this name.
	 */
	private int findEjbId(String ejbName) {
		int index = -1;
		CMPEntityDescriptor[] descriptors = schema.getDescriptors();
		for (int i = 0; i < descriptors.length; i++) {
			if (descriptors[i].getEjbName().equals(ejbName))
				return i;
		}
		return index;
	}
	
	/**
	 * Copies fields dropping nulls and appends rel unless an equal one is present. An input that
	 * ends up empty, or a null input with null rel, returns an empty array.
	 */
	private RelationField[] addRelationField(RelationField rel, RelationField[] fields) {
		if (fields != null) {
			Vector relVector = new Vector();
			for (int i = 0; i < fields.length; i++) {
				if (fields[i] != null)
					relVector.add(fields[i]);
			}
			// Vector.contains uses equals, so a field equal to one already present is not appended
			// a second time.
			if (rel != null && !relVector.contains(rel))
				relVector.add(rel);
			if (relVector.size() > 0) {
				fields = new RelationField[relVector.size()];
				relVector.copyInto(fields);
			} else {
				fields = new RelationField[0]; 
			}
		} else {
			if (rel != null) {
				fields = new RelationField[1];
				fields[0] = rel;
			} else
				fields = new RelationField[0];
		}
		return fields;
	}
	
	private void removeActionPerformed() {
		RelationDescriptor temp = null;
		// Without a selection the Remove command is ignored.
		if (!relationList.isSelectionEmpty()) {
			temp = ((ListValues)relationList.getSelectedValue()).getRelationDescriptor();
			removeRelationDescriptor(temp);
			initList(relations);
			// The form is emptied after the list is rebuilt so no field still shows the removed
			// relation.
			clear();
		}
	}
	
	private void clearActionPerformed() {
		clear();
	}
	
	private void modifyActionPerformed() {
		addActionPerformed(false);
		clear();
	}
	
	/**
	 * A role's cascade delete is enabled only when the opposite role's multiplicity is 0;
	 * otherwise it is unchecked and disabled. When both are 0 nothing changes unless the schema
	 * has beans; when both are nonzero both are turned off.
	 */
	private void cascadeActionPerformed() {
		if (role1.getMultiplicity() == 0) {
			if (role2.getMultiplicity() == 0) {
				if (schema != null && schema.getDescriptors() != null && schema.getDescriptors().length != 0) {
					role1.setDeleteEnabled(true);
					role2.setDeleteEnabled(true);
				}
			} else {
				role1.setDelete(false);
				role1.setDeleteEnabled(false);
				role2.setDeleteEnabled(true);
			}
		} else {
			if (role2.getMultiplicity() == 0) {
				role1.setDeleteEnabled(true);
				role2.setDelete(false);
				role2.setDeleteEnabled(false);
			} else {
				role1.setDelete(false);
				role2.setDelete(false);
				role1.setDeleteEnabled(false);
				role2.setDeleteEnabled(false);
			}
		}
	}
	
	/**
	 * Both role panels get the same list of bean names; null descriptors are skipped.
	 */
	private void fillEjbNames() {
		CMPEntityDescriptor[] descr = schema.getDescriptors();
		if (descr != null) {
			Vector ejbs = new Vector();
			for (int i = 0; i < descr.length; i++) {
				if (descr[i] != null)
					ejbs.add(descr[i].getEjbName());
			}
			role1.setSource(ejbs);
			role2.setSource(ejbs);
		}	
	} 
		
	private void fillCMPFields(RelationshipRolePanel role) {
		CMPEntityDescriptor descr = schema.getDescriptor(role.getSource());
		if (descr != null) {
			Vector vec = getAllCMPFields(descr);
			if (vec != null)	
				role.setField(vec);
			else
				role.clear();
		} else
		  role.setField((String)null);
	}
	
	/**
	 * Returns the cached vector when the bean name is already a key, and null for a null
	 * descriptor or cache. On a missing class name or a failed load it shows an error dialog and
	 * returns null without caching, so the next call tries again.
	 */
	private Vector getAllCMPFieldsInfo(CMPEntityDescriptor descriptor) {
		Vector fieldInfo = null;
		if (beansInfo == null || descriptor == null || beansInfo.containsKey(descriptor.getEjbName())) {
			if (descriptor != null && beansInfo != null) {
				fieldInfo = (Vector)beansInfo.get(descriptor.getEjbName());
			}
			return fieldInfo;
		} else {
			fieldInfo = new Vector();
		}
		Method[] methods = null;
		String methodName = null;
		String fieldName = null;
		String fieldType = null;
		String lower = "";
		if (loader != null) {
			if (descriptor.getClassName() == null) {
				JOptionPane.showMessageDialog(this, "There are no class name for this bean defined.", "Incorrect bean", JOptionPane.ERROR_MESSAGE);
				return null;		
			}
			try {
				methods = loader.loadClass(descriptor.getClassName()).getMethods();
			} catch (ClassNotFoundException exc) {
				JOptionPane.showMessageDialog(this, new StringBuffer().append("Class ").append(descriptor.getClassName()).append(" not found.").toString(), 
									"Class Not Found", JOptionPane.ERROR_MESSAGE);
				return null;
			}
			
			if (methods != null) {
				for (int i = 0; i < methods.length; i++) {
					// getMethods returns public methods, inherited ones included, so any public
					// abstract getter on the class or its supertypes becomes a field.
					if (Modifier.isAbstract(methods[i].getModifiers())) {
						methodName = methods[i].getName();
						if (methodName.startsWith("get")) {
							// Example: getFirstName becomes firstName; a return type printed as
							// "class java.lang.String" is cut after the first space to
							// java.lang.String, while "int" has no space and stays as is.
							lower = new StringBuffer().append("").append(methodName.charAt(3)).toString();
							fieldName = new StringBuffer().append(lower.toLowerCase()).append(methodName.substring(4)).toString();
							fieldType = methods[i].getReturnType().toString();
							if (fieldType != null && fieldType.indexOf(" ") != -1) {
								fieldType = fieldType.substring(fieldType.indexOf(" ") + 1);
							}
							fieldInfo.add(new InfoObject(fieldName, fieldType));
						}
					}
				}
			}
			// Cached only after a class was actually loaded; with no loader an empty vector is
			// returned uncached.
			beansInfo.put(descriptor.getEjbName(), fieldInfo);
		}
		return fieldInfo;
	}
		
	/**
	 * Returns just the field names in getter order, or null when class information could not be
	 * built.
	 */
	private Vector getAllCMPFields(CMPEntityDescriptor descriptor) {
		Vector temp = new Vector();
		Vector fieldInfo = getAllCMPFieldsInfo(descriptor);
		if (fieldInfo != null) {
			for (int i = 0; i < fieldInfo.size(); i++) {
				if (fieldInfo.elementAt(i) != null)
					temp.add(((InfoObject)fieldInfo.elementAt(i)).getEntryName());
			}
			return temp;
		} else 
			return null;
	}
	
	private void initList(RelationDescriptor[] relations) {
		listValues = new Vector();
		if (relations != null && relations.length != 0) {
			for (int i = 0; i < relations.length; i++) {
				if (relations[i] != null)
					listValues.addElement(new ListValues(relations[i], 16));
			}
		}
		relationList.setListData(listValues);
		relationList.repaint();
		relationList.validate();
	}
	
	/**
	 * The field list for each role is filled first and the stored CMR field name is selected
	 * after, since selecting a name needs the list to hold it.
	 */
	private void initFields(RelationDescriptor rel) {
		if (rel != null) {
			int idEjb1 = rel.getSide1().getEjbId();
			int idEjb2 = rel.getSide2().getEjbId();
			
			CMPEntityDescriptor descr1 = schema.getDescriptor(idEjb1);
			CMPEntityDescriptor descr2 = schema.getDescriptor(idEjb2);
			
			int cmrId1 = rel.getSide1().getCmrId();
			int cmrId2 = rel.getSide2().getCmrId();
			
			nameTextField.setText(rel.getRelationName());
			descrPanel.setText(rel.getRelationDescription());
			role1.setRoleName(rel.getSide1().getRoleName());
			// Both roles' multiplicities are set from side one's type only.
			setMultiplicity(rel.getSide1().getMultiplicityType());
			role1.setDelete(rel.getSide1().isCascade());
			if (descr1 != null) {
				role1.setSource(descr1.getEjbName());
				Vector vec = getAllCMPFields(descr1);
				if (vec != null)
					role1.setField(vec);
				else 
					role1.clear();
			}
			// cmrId indexes the bean's current CMR field array, which removeSideField keeps in
			// step as fields are dropped.
			if (cmrId1 != -1)
				role1.setField(descr1.getCmrFields()[cmrId1].getFieldName());
			else
				role1.setField("");

			role2.setRoleName(rel.getSide2().getRoleName());

			if (descr2 != null) {
				role2.setSource(descr2.getEjbName());
				Vector vec = getAllCMPFields(descr2);
				if (vec != null)
					role2.setField(vec);
				else 
					role2.clear();
			}
			if (cmrId2 != -1)
				role2.setField(descr2.getCmrFields()[cmrId2].getFieldName());
			else
				role2.setField("");
			if (rel.getSide2() != null) 				
				role2.setDelete(rel.getSide2().isCascade());
			else
				role2.setDelete(false);	
		}
	}
	
	/**
	 * Inverse of the mapping in addActionPerformed, read from side one: 1 is 0/0, 2 is 0/1, 3 is
	 * 1/0, 4 is 1/1; any other value leaves both roles unchanged.
	 */
	private void setMultiplicity(int multiplicityType) {
		if (multiplicityType == 1) {
			role1.setMultiplicity(0);
			role2.setMultiplicity(0);
		} else if (multiplicityType == 2) {
			role1.setMultiplicity(0);
			role2.setMultiplicity(1);
		} else if (multiplicityType == 3) {
			role1.setMultiplicity(1);
			role2.setMultiplicity(0);
		} else if (multiplicityType == 4) {
			role1.setMultiplicity(1);
			role2.setMultiplicity(1);
		}
	}
		
	private void disableFields() {
		// In modes 2 and 3 editing is possible only while a relation is selected; in every other
		// mode it is always enabled.
		if (madeFrom == 2 || madeFrom == 3) {
			if (relationList.isSelectionEmpty()) {
				setEnabled(false);
			} else
				setEnabled(true);
		} else {
			setEnabled(true);
		}
	}
	
/******************* EVENT HANDLERS **********************/
	
	public void insertUpdate(DocumentEvent e) {
		// Deferred so checkDisabled runs after the document change has been processed, not inside
		// the notification.
		SwingUtilities.invokeLater(this);
	}
	
	public void removeUpdate(DocumentEvent e) {
		SwingUtilities.invokeLater(this);
	}
	
	public void changedUpdate(DocumentEvent e) {
		SwingUtilities.invokeLater(this);
	}
	
	/**
	 * Runnable 
	 */
	public void run() {
		checkDisabled();
	}
	
	public void valueChanged(ListSelectionEvent e) {
		if (!relationList.isSelectionEmpty()) {
			// Mode 3 leaves the buttons as they were.
			if (madeFrom != 3) {
				addButton.setEnabled(false);
				modifyButton.setEnabled(true);
				removeButton.setEnabled(true);
				clearButton.setEnabled(true);
			}
			RelationDescriptor temp = ((ListValues)relationList.getSelectedValue()).getRelationDescriptor();
			initFields(temp);
		} else {
			clear();
		}
		disableFields();
		// Re-applies the cascade rule for the multiplicities just loaded into the roles.
		cascadeActionPerformed();
	}
	
	private void checkDisabled() {
		// All four buttons start disabled and are switched on only for the cases below, so an
		// incomplete form leaves them all off.
		addButton.setEnabled(false);
		modifyButton.setEnabled(false);
		removeButton.setEnabled(false);
		clearButton.setEnabled(false);
		if (!relationList.isSelectionEmpty()) {
			if (isEnough()) {
				RelationDescriptor rel = ((ListValues)relationList.getSelectedValue()).getRelationDescriptor();
				if (rel != null) {
					if (rel.getRelationName() != null) {
					   	// With a selection, Add is offered only when the typed name differs from
					   	// the selected relation's name; selecting "orders" and typing "orders2"
					   	// enables it.
					   	if (rel.getRelationName().equals(nameTextField.getText()))
							addButton.setEnabled(false);
						else
							addButton.setEnabled(true);
					} else if (nameTextField.getText() != null && !nameTextField.getText().trim().equals("")) {
						addButton.setEnabled(true);
					} else {
						addButton.setEnabled(false);
					}
				}
				modifyButton.setEnabled(true);
				removeButton.setEnabled(true);
				clearButton.setEnabled(true);
			}
		} else {
			if (isEnough()) {
				addButton.setEnabled(true);
				modifyButton.setEnabled(false);
				removeButton.setEnabled(false);
				clearButton.setEnabled(true);
			}
		}
		disableFields();
	}
	
	private boolean isEnough() {
		// Complete when both roles name a bean and at least one role names a field;
		// whitespace-only text counts as empty.
		if (role1.getSource() != null && !role1.getSource().trim().equals("") && 
		    role2.getSource() != null && !role2.getSource().trim().equals("") &&
			((role1.getField() != null && !role1.getField().trim().equals("")) || 
			(role2.getField() != null && !role2.getField().trim().equals(""))) 
		   )
			return true;
		else
			return false;
	}
		
	/**
	 * Only records the mode; it does not reapply enabling.
	 */
	public void init(int madeFromConstant) {
		madeFrom = madeFromConstant;
	}
	
	public void clear() {
		nameTextField.setText("");
		descrPanel.setText("");
		role1.clear();
		role2.clear();
		// Clearing the selection fires valueChanged, which calls clear again and reapplies
		// disableFields.
		if (!relationList.isSelectionEmpty())
			relationList.clearSelection();
		addButton.setEnabled(false);
		modifyButton.setEnabled(false);
		removeButton.setEnabled(false);
		clearButton.setEnabled(false);
	}
	
	public int isCorrect() {
		return 0;		
	}
	
	public void commitChange() {
		// The array is handed over with any nulled slots still in it.
		schema.setRelDescriptors(relations);
		clearUselessRelationField();
	}

/**
 * removes null entries from the CMR fields of every bean in the schema
 */
	private void clearUselessRelationField() {
		CMPEntityDescriptor[] cmpDescr = null;
		RelationField[] rel = null;
		if (schema == null)
			return;
		cmpDescr = schema.getDescriptors();
		if (cmpDescr != null) {
			for (int j = 0; j < cmpDescr.length; j++) {
				rel = cmpDescr[j].getCmrFields(); 
				// With a null field nothing is appended, so the call only drops null entries from
				// the bean's CMR array.
				cmpDescr[j].setCmrFields(addRelationField(null, rel));
			}
		} 
	}
		
	public void setLoader(ClassLoader loader) {
		this.loader = loader;
	}
	
	public void setDescriptor(EJBJarDescriptor descr) {
		disableFields();
		// The getter cache is emptied so fields reflected for a previous descriptor's beans are
		// not reused.
		beansInfo = new Hashtable();
		if (descr != null) {
			schema = descr.getAbstractSchema();
			clear();
			relations = schema != null ? schema.getRelDescriptors() : null;
			initList(relations);
			// Editing is enabled only when the schema has at least one bean.
			if (schema != null && schema.getDescriptors() != null && schema.getDescriptors().length != 0) {			
				setEnabled(true);
			} else 
				setEnabled(false);
			if (schema != null) {
				fillEjbNames();
			}
		} else {
			clear();
		}
	}
	
	public ErrorReportObject getErrorObject()  {
		return null;
	}

	public void proccessErrors(ErrorReportObject errObj) {
		
	}
	
	public void setApplicationInformationProvider(ApplicationInformationProvider appProvider) {
		this.appProvider = appProvider;
	}
	
	public ApplicationInformationProvider getApplicationInformationProvider() {
		return appProvider;
	}
	
	public AbstractSchema getAbstractSchema() {
		return schema;
	}
		
	/**
	 * Toggles only the name, description and role widgets; the list and buttons are not touched
	 * and the component's own enabled state is not changed.
	 */
	public void setEnabled(boolean enabled) {
		nameTextField.setEnabled(enabled);
		descrPanel.setEnabled(enabled);
		role1.setEnabled(enabled);
		role2.setEnabled(enabled);
	} 
	
	public void itemStateChanged(ItemEvent e) {
		// Unlike document events, item changes recompute the buttons immediately.
		checkDisabled();
	}

}
