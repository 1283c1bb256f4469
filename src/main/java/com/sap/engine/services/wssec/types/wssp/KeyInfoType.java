/*
 * Wraps an optional Choice1 group: a choice with a single member, a SecurityTokenType, tracked by
 * the integer tag validField, where 0 means nothing chosen and 1 means the token is chosen.
 * KeyInfoType's own equals and hashCode delegate to the group and treat a null group as equal only
 * to another null group.
 */
package com.sap.engine.services.wssec.types.wssp;

import java.io.Serializable;

public class KeyInfoType implements Serializable {

    public static class Choice1 implements Serializable {
      /**
       * Tag of the chosen member: 0 for none, 1 for securityToken. The accessors test this tag
       * rather than whether the field is null.
       */
      private int validField = 0;

      private SecurityTokenType securityToken;

      /**
       * The token is marked as chosen even for null, so setSecurityToken(null) makes isSetContent
       * true while getContent returns null.
       */
      public void setSecurityToken(SecurityTokenType param) {
        if (validField != 0 && validField != 1) {
          unsetContent();
        }
        securityToken = param;
        validField = 1;
      }

      /**
       * Returns null both when nothing is chosen and when null was chosen; isSetSecurityToken
       * tells the two cases apart.
       */
      public SecurityTokenType getSecurityToken() {
        if (validField == 1) {
          return securityToken;
        } else {
          return null;
        }
      }

      public boolean isSetSecurityToken() {
        return validField == 1;
      }

      /**
       * Dispatches on the tag, so it returns null whenever the tag is 0.
       */
      public SecurityTokenType getContent() {
        switch (validField) {
          case 1:
            return getSecurityToken();
        }

        return null;
      }

      public boolean isSetContent() {
        return validField != 0;
      }

      /**
       * Drops the token reference and resets the tag to 0, after which every getter returns null.
       */
      public void unsetContent() {
        switch (validField) {
          case 1:
            securityToken = null;
            break;
        }
        validField = 0;
      }

      /**
       * @see Object#equals(Object)
       */
      public boolean equals(Object obj) {
        if (obj == null) {
          return false;
        }

        if (!( obj instanceof Choice1 )) {
          return false;
        }
        Choice1 cobj = (Choice1)obj;

        // Tags must match first, so an unset group never equals a group whose token was set to
        // null.
        if (validField != cobj.validField) {
          return false;
        }

        switch (validField) {
          case 1:
            if (securityToken != null) {
              if (cobj.securityToken == null) {
                return false;
              }
              if (!securityToken.equals(cobj.securityToken)) {
                return false;
              }
            } else if (cobj.securityToken != null) {
              return false;
            }
            break;
        }

        return true;
      }

      public int hashCode() {
        int result = 0;

        switch (validField) {
          case 1:
            if (securityToken != null) {
              result += securityToken.hashCode();
            }
            break;
        }
        // Multiplying by the tag makes an unset group hash to 0; with tag 1 the result is the
        // token's hash, or 0 for a null token.
        result *= validField;

        return result;
      }

    }

    /**
     * May be null; a null group counts as equal only to another null group.
     */
    private Choice1 choiceGroup1;

    public void setChoiceGroup1(Choice1 param) {
      choiceGroup1 = param;
    }

    public Choice1 getChoiceGroup1() {
      return choiceGroup1;
    }

    /**
     * @see Object#equals(Object)
     */
    public boolean equals(Object obj) {
      if (obj == null) {
        return false;
      }

      if (!( obj instanceof KeyInfoType )) {
        return false;
      }
      KeyInfoType cobj = (KeyInfoType)obj;

      if (choiceGroup1 != null) {
        if (cobj.choiceGroup1 == null) {
          return false;
        }
        if (!choiceGroup1.equals(cobj.choiceGroup1)) {
          return false;
        }
      } else if (cobj.choiceGroup1 != null) {
        return false;
      }

      return true;
    }

    /**
     * @see Object#hashCode()
     */
    public int hashCode() {
      int result = 0;

      if (choiceGroup1 != null) {
        result += choiceGroup1.hashCode();
      }

      return result;
    }

}
