/*
 * Models one member of a position: its name comes from a native call in the constructor, and the
 * remaining descriptive fields keep their defaults unless something else assigns them. Member-type
 * codes are public constants. Properties are collected in a Vector that is created only when the
 * first property is added.
 */
package com.sap.ip.bi.sdk.dac.connector.odbo.impl;

import com.sap.ip.bi.sdk.util.BILoggingSetup;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;

import java.util.Enumeration;
import java.util.Vector;

public class ADOMDMember {
    private static final Location loc = Location.getLocation(ADOMDMember.class.getName());
    private static final Category cat = BILoggingSetup.CONNECTION.getCategory();

    private int _ObjPtr = 0;

    private boolean _getChildrenOP = false ;
    private long _childrenCount = 0;
    /**
     * Member-type codes; MemberTypeEnum lists them in descending order, so index i holds 4 - i,
     * for example index 1 is adMemberFormula.
     */
    public final static long adMemberAll = 4L;
    public final static long adMemberFormula = 3L;
    public final static long adMemberMeasure = 2L;
    public final static long adMemberRegular = 1L;
    public final static long adMemberUnknown = 0L;
    public final static long[] MemberTypeEnum = {4, 3, 2, 1, 0};
    private String _description = "";
    private Vector _properties = null;
    private String _uniqueName = "";
    private String _name = "";
    private String _caption = "";
    private long _childCount = 0L;
    private Vector _children = null;
    private boolean _drilledDown = false;
    private long _levelDepth = 0L;
    private String _levelName = "";
    private ADOMDMember _parent = null;
    private boolean _parentSameAsPrev = false;
    /**
     * Stays null because this class never assigns it.
     */
    private Enumeration _type = null;

    private native String getPositionMemberN(ADOMDPosition position, long index);

    /**
     * Only the name is set; the unique name, caption, description and level name stay empty
     * strings, and the numeric and boolean fields keep their defaults.
     */
    public ADOMDMember(ADOMDPosition parent, long index) {
              loc.entering("ADOMDMember(ADOMDPosition parent, long index)");
              this._name = this.getPositionMemberN(parent, index);
              loc.exiting();
    }

    public String getName() {
      return this._name;
    }

    /**
     * Returns null until addProperty has been called at least once.
     */
    public Vector getProperties() {
      return this._properties;
    }

    public String getUniqueName() {
      return this._uniqueName;
    }

    public String getCaption() {
      return this._caption;
    }

    public String getDescription() {
      return this._description;
    }

    public long getChildCount() {
      return this._childCount;
    }

    public Vector getChildren() {
      return this._children;
    }

    public boolean getDrilledDown() {
      return this._drilledDown;
    }

    public long getLevelDepth() {
      return _levelDepth;
    }

    public String getLevelName() {
      return _levelName;
    }

    public ADOMDMember getParent() {
      return this._parent;
    }

    public boolean getParentSameAsPrev() {
      return this._parentSameAsPrev;
    }

    public Enumeration getType() {
      return this._type;
    }

    public void addProperty(ADOProperty property) {

      loc.entering("addProperty(ADOProperty property)");
      // Creates the Vector on first use, so a member without properties never allocates one.
      if (this._properties==null) {
        this._properties = new Vector();
      }
      this._properties.add(property);
      loc.exiting();
    }
}
