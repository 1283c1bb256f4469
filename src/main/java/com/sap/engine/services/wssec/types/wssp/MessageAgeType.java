/*
 * Pairs a direction string with a long age and compares both by value, with null directions equal
 * only to each other. age defaults to 0 when never set.
 */
package com.sap.engine.services.wssec.types.wssp;

import java.io.Serializable;

public class MessageAgeType implements Serializable {

    private String direction;
    private long age;

    public void setDirection(String param) {
      direction = param;
    }

    public String getDirection() {
      return direction;
    }

    public void setAge(long param) {
      age = param;
    }

    public long getAge() {
      return age;
    }

    /**
     * @see Object#equals(Object)
     */
    public boolean equals(Object obj) {
      if (obj == null) {
        return false;
      }

      if (!( obj instanceof MessageAgeType )) {
        return false;
      }
      MessageAgeType cobj = (MessageAgeType)obj;

      if (direction != null) {
        if (cobj.direction == null) {
          return false;
        }
        if (!direction.equals(cobj.direction)) {
          return false;
        }
      } else if (cobj.direction != null) {
        return false;
      }

      if (age != cobj.age) {
        return false;
      }

      return true;
    }

    /**
     * @see Object#hashCode()
     */
    public int hashCode() {
      int result = 0;

      if (direction != null) {
        result += direction.hashCode();
      }
      // The cast keeps only the low 32 bits of age, so 1 and 4294967297 add the same amount; equal
      // objects still hash alike.
      result += (int)age;

      return result;
    }

}
