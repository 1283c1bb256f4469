/*
 * Holds one configuration property as a plain mutable record: the constructor fixes its values,
 * flags, range, visibility, type and instance ID, and setters later change selected values, the
 * flags, the description, the current value and the inherited marker. Six fields (calculated
 * value, short description, range, visibility, type, instance ID) have no setter, so they keep
 * whatever the constructor received.
 */
package com.sap.engine.admin.model.itsam.configuration.cd;

public class SAP_ITSAMJ2eeConfigurationProperty {
	
	/**
	 * All string fields start null, so a property built with the no-argument constructor returns
	 * null from every string getter, zero from the flag, visibility and type getters, and false
	 * from isInherited.
	 */
	private java.lang.String DefaultValue = null;
	private java.lang.String CustomValue = null;
	private java.lang.String CalculatedValue = null;
        private java.lang.String DefaultCalcValue = null;
	private java.lang.String CustomCalcValue = null;
        private java.lang.String ShortDescription = null;
        private java.lang.String Description = null;
        /**
         * Both flag words are stored and returned unchanged; no bit is read, masked or checked
         * anywhere in this class.
         */
        private int DefaultFlags;
        private int CustomFlags;
        private java.lang.String Range = null;
        private short Visibility;
        private byte Type;
        /**
         * Value, like Description, is not a constructor parameter and stays null until its setter
         * runs.
         */
        private java.lang.String Value = null;
        private java.lang.String InstanceID = null;
        /**
         * Neither constructor sets this, so it stays false until setInherited(true) is called.
         */
        private boolean isInherited;
	
	/** Creates a new instance of SAP_ITSAMJ2eeConfigurationProperty */
	public SAP_ITSAMJ2eeConfigurationProperty() {
	}
	
	public SAP_ITSAMJ2eeConfigurationProperty(String DefaultValue, String CustomValue, 
                                                  String CalculatedValue, String DefaultCalcValue, 
                                                  String CustomCalcValue, String ShortDescription, 
                                                  int DefaultFlags, int CustomFlags, 
                                                  String Range, short Visibility, byte Type, String InstanceID) {
            // Copies each argument straight into its field with no null or range checks;
            // Description, Value and isInherited keep their defaults.
            this.DefaultValue = DefaultValue;
            this.CustomValue = CustomValue;
            this.CalculatedValue = CalculatedValue;
            this.DefaultCalcValue = DefaultCalcValue;
            this.CustomCalcValue = CustomCalcValue;
            this.ShortDescription = ShortDescription;
            this.DefaultFlags = DefaultFlags;
            this.CustomFlags = CustomFlags;
            this.Range = Range;
            this.Visibility = Visibility;
            this.Type = Type;
            this.InstanceID = InstanceID;
	}
	
        public java.lang.String getDefaultValue() {
        	return DefaultValue;
        }

        public java.lang.String getCustomValue() {
            return CustomValue;
        }

        public java.lang.String getCalculatedValue() {
            return CalculatedValue;
        }

        public java.lang.String getDefaultCalcValue() {
            return DefaultCalcValue;
        }

        public java.lang.String getCustomCalcValue() {
            return CustomCalcValue;
        }

        public java.lang.String getShortDescription() {
            return ShortDescription;
        }

        public java.lang.String getDescription() {
            return Description;
        }
        
        public void setDescription(java.lang.String Description) {
            this.Description = Description;
        }
        
        public int getDefaultFlags() {
            return DefaultFlags;
        }

        public int getCustomFlags() {
            return CustomFlags;
        }

        public java.lang.String getRange() {
            return Range;
        }

        public short getVisibility() {
            return Visibility;
        }

        public byte getType() {
            return Type;
        }
        
        public java.lang.String getValue() {
            return Value;
        }
        
        public void setValue(java.lang.String Value) {
            this.Value = Value;
        }

	/**
	 * Replaces the value given at construction without recomputing anything, so changing a default
	 * or custom value leaves the calc fields as they were unless their own setters are also
	 * called.
	 */
	public void setDefaultValue(java.lang.String defaultValue) {
		DefaultValue = defaultValue;
	}

	public void setCustomValue(java.lang.String customValue) {
		CustomValue = customValue;
	}

	public void setDefaultCalcValue(java.lang.String defaultCalcValue) {
		DefaultCalcValue = defaultCalcValue;
	}

	public void setDefaultFlags(int defaultFlags) {
		DefaultFlags = defaultFlags;
	}

	public void setCustomCalcValue(java.lang.String customCalcValue) {
		CustomCalcValue = customCalcValue;
	}

	public void setCustomFlags(int customFlags) {
		CustomFlags = customFlags;
	}

	public boolean isInherited() {
		return isInherited;
	}

	public void setInherited(boolean isInherited) {
		this.isInherited = isInherited;
	}

    public java.lang.String getInstanceID() {
        return InstanceID;
    }
}
