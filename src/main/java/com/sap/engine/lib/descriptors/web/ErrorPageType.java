/*
 * Holds an id, a WarPathType location and a Choice1 group that carries either an ErrorCodeType or
 * a FullyQualifiedClassType, one at a time. Choice1 records the chosen member in validField and
 * clears the old member when the choice switches, so the getter of the member not chosen returns
 * null. The outer equals and hashCode combine id, the choice group and location, and delegate the
 * choice to Choice1.
 */
package com.sap.engine.lib.descriptors.web;

import com.sap.engine.lib.descriptors.j2ee.FullyQualifiedClassType;
import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

import java.io.Serializable;

public class ErrorPageType implements Serializable, Cloneable , IdenticObject
{
    /**
     * Either-or holder; validField alone says which member is current, and a member may be chosen
     * while its value is null.
     */
    public static class Choice1 implements Serializable, Cloneable, IdenticObject
    {
        /**
         * Which member of the choice is set: 0 none, 1 errorCode, 2 exceptionType.
         *
         * @serial
         */
        private int validField = 0;

        /**
         * @serial
         */
        private ErrorCodeType errorCode;

        /**
         * Coming from exceptionType, unsetContent clears it first; resetting errorCode just
         * overwrites it. A null argument still selects errorCode, so isSetErrorCode is true while
         * getErrorCode returns null.
         */
        public void setErrorCode(ErrorCodeType errorCode) {
            if (validField != 0 && validField != 1){
              unsetContent();
            }
            this.errorCode = errorCode;
            validField = 1;
        }

        public ErrorCodeType getErrorCode(){
            // Hides a stale value: after a switch to exceptionType this returns null.
            if (validField != 1){
              return null;
            }
            return errorCode;
        }

        public boolean isSetErrorCode(){
            return validField == 1;
        }
        /**
         * @serial
         */
        private FullyQualifiedClassType exceptionType;

        /**
         * Mirrors setErrorCode: a chosen errorCode is cleared before exceptionType is stored and
         * validField becomes 2.
         */
        public void setExceptionType(FullyQualifiedClassType exceptionType) {
            if (validField != 0 && validField != 2){
              unsetContent();
            }
            this.exceptionType = exceptionType;
            validField = 2;
        }

        public FullyQualifiedClassType getExceptionType(){
            if (validField != 2){
              return null;
            }
            return exceptionType;
        }

        public boolean isSetExceptionType(){
            return validField == 2;
        }

        /**
         * Returns whichever member is chosen as an Object, or null when validField is 0; after
         * setExceptionType(x) this returns x.
         */
        public Object getContent(){
            switch (validField){
              case 1:
                return errorCode;
              case 2:
                return exceptionType;
            }
            return null;
        }

        /**
         * True when a member is chosen.
         */
        public boolean isSetContent(){
            return validField != 0;
        }

        /**
         * Nulls only the chosen member and resets validField to 0; with nothing chosen it only
         * writes 0 again.
         */
        public void unsetContent(){
            switch (validField){
              case 1:
                errorCode = null;
                break;
              case 2:
                exceptionType = null;
                break;
            }
            validField = 0;
        }

        /**
         * Instances whose chosen members differ are unequal even when both values are null; when
         * neither has a member chosen, the switch is skipped and the result is true.
         */
        public boolean equals(Object object) {
           if (object == null) {
               return false;
           }
           if (!(object instanceof Choice1)) {
               return false;
           }
           Choice1 typed = (Choice1) object;
           if (validField != typed.validField) {
             return false;
           }
           boolean result = true; 
           switch (validField){
             case 1:
               if(errorCode != null){
                 if(typed.errorCode == null)
                   return false;
                 result &= (errorCode.equals(typed.errorCode));
               }
               else{
                   if(typed.errorCode != null)
                     return false;
               }
               break;
             case 2:
               if(exceptionType != null){
                 if(typed.exceptionType == null)
                   return false;
                 result &= (exceptionType.equals(typed.exceptionType));
               }
               else{
                   if(typed.exceptionType != null)
                     return false;
               }
               break;
           }
           return result;
        }

        /**
         * Hashes only the chosen member and multiplies by validField, so one value hashes
         * differently per member: a member hash of 7 gives 7 as errorCode and 14 as exceptionType;
         * nothing chosen gives 0.
         */
        public int hashCode() {
           int result = 0;
           switch (validField){
             case 1:
               if(errorCode != null)
                 result += errorCode.hashCode();
               result *= validField;
               break;
             case 2:
               if(exceptionType != null)
                 result += exceptionType.hashCode();
               result *= validField;
               break;
           }
           return result;
        }

        public String get__ID() {
            return String.valueOf(super.hashCode());
        }
    }
    /**
     * @serial
     */
    private String id;

    public void setId(String id){
      this.id = id;
    } 

    public String getId(){
      return id;
    }
    /**
     * @serial
     */
    private Choice1 choiceGroup1;

    /**
     * Keeps the given reference, so later changes through that Choice1 show up in this object's
     * equals and hashCode.
     */
    public void setChoiceGroup1(Choice1 choiceGroup1){
      this.choiceGroup1 = choiceGroup1;
    } 

    public Choice1 getChoiceGroup1(){
      return choiceGroup1;
    }
    /**
     * @serial
     */
    private WarPathType location;

    public void setLocation(WarPathType location){
      this.location = location;
    } 

    public WarPathType getLocation(){
      return location;
    }

    /**
     * id, choice group and location must each match, with null equal only to null; the choice
     * groups are compared through Choice1.equals.
     */
    public boolean equals(Object object) {
       if (object == null) {
           return false;
       }
       if (!(object instanceof ErrorPageType)) {
           return false;
       }
       ErrorPageType typed = (ErrorPageType) object;
       boolean result = true; 
       if(id != null){
        if(typed.id == null)
          return false;
       result &= (id.equals(typed.id));
       }
       else{
        if(typed.id != null)
          return false;
       }
       if(choiceGroup1 != null){
        if(typed.choiceGroup1 == null)
          return false;
       result &= (choiceGroup1.equals(typed.choiceGroup1));
       }
       else{
        if(typed.choiceGroup1 != null)
          return false;
       }
       if(location != null){
        if(typed.location == null)
          return false;
       result &= (location.equals(typed.location));
       }
       else{
        if(typed.location != null)
          return false;
       }
       return result;
    }

    /**
     * Sums the three field hashes, a null field counting as 0.
     */
    public int hashCode() {
       int result = 0;
       if(id != null)
        result += id.hashCode();
       if(choiceGroup1 != null)
        result += choiceGroup1.hashCode();
       if(location != null)
        result += location.hashCode();
       return result;
    }

    /**
     * Identity-based, so it does not follow the field values used by equals.
     */
    public String get__ID() {
        return String.valueOf(super.hashCode());
    }
}
