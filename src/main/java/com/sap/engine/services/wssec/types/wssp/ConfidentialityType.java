/*
 * Carries a direction and actor string, an ordered list of AlgorithmType entries, a KeyInfoType
 * and an ordered list of XPathSoap message parts, and compares them by value. The list setters
 * replace the whole content and drop null entries. The list getters return a fresh array on each
 * call, so the stored lists change only through the setters. equals compares the lists position by
 * position, so order matters, while hashCode sums element hashes and ignores order.
 */
package com.sap.engine.services.wssec.types.wssp;

import java.io.Serializable;
import java.util.ArrayList;

public class ConfidentialityType implements Serializable {

    private String direction;
    private String actor;

    public void setDirection(String param) {
      direction = param;
    }

    public String getDirection() {
      return direction;
    }

    public void setActor(String param) {
      actor = param;
    }

    public String getActor() {
      return actor;
    }

    /**
     * Starts empty and is never reassigned, so getAlgorithm returns an empty array rather than
     * null when nothing was set.
     */
    private ArrayList algorithm = new ArrayList();

    /**
     * Clearing first means null or an empty array leaves the list empty; null slots are skipped,
     * so {a, null, b} stores two entries.
     */
    public void setAlgorithm(AlgorithmType[] param) {
      algorithm.clear();
      if (param != null) {
        for (int i = 0; i < param.length; i++) {
          if (param[i] != null) {
            algorithm.add(param[i]);
          }
        }
      }
    }

    /**
     * Copies into a new array sized to the list, so writing into the returned array does not alter
     * this object.
     */
    public AlgorithmType[] getAlgorithm() {
      AlgorithmType[] result = new AlgorithmType[algorithm.size()];
      algorithm.toArray(result);
      return result;
    }

    /**
     * Compared with KeyInfoType.equals, where null equals only null.
     */
    private KeyInfoType keyInfo;

    public void setKeyInfo(KeyInfoType param) {
      keyInfo = param;
    }

    public KeyInfoType getKeyInfo() {
      return keyInfo;
    }

    /**
     * Follows the algorithm list's rules: starts empty, setMessageParts replaces it wholesale, and
     * null entries are skipped.
     */
    private ArrayList messageParts = new ArrayList();

    public void setMessageParts(XPathSoap[] param) {
      messageParts.clear();
      if (param != null) {
        for (int i = 0; i < param.length; i++) {
          if (param[i] != null) {
            messageParts.add(param[i]);
          }
        }
      }
    }

    public XPathSoap[] getMessageParts() {
      XPathSoap[] result = new XPathSoap[messageParts.size()];
      messageParts.toArray(result);
      return result;
    }

    /**
     * @see Object#equals(Object)
     */
    public boolean equals(Object obj) {
      if (obj == null) {
        return false;
      }

      if (!( obj instanceof ConfidentialityType )) {
        return false;
      }
      ConfidentialityType cobj = (ConfidentialityType)obj;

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

      if (actor != null) {
        if (cobj.actor == null) {
          return false;
        }
        if (!actor.equals(cobj.actor)) {
          return false;
        }
      } else if (cobj.actor != null) {
        return false;
      }

      // Both arrays come from getAlgorithm, so equality needs the same length and pairwise equal
      // entries in the same order; {a, b} and {b, a} are not equal.
      AlgorithmType[] algorithm1 = getAlgorithm();
      AlgorithmType[] algorithm2 = cobj.getAlgorithm();
      if (algorithm1 != null) {
        if (algorithm2 == null) {
          return false;
        }
        if (algorithm1.length != algorithm2.length) {
          return false;
        }
        for (int i = 0; i < algorithm1.length; i++) {
          if (algorithm1[i] != null) {
            if (algorithm2[i] == null) {
              return false;
            }
            if (!algorithm1[i].equals(algorithm2[i])) {
              return false;
            }
          } else if (algorithm2[i] != null) {
            return false;
          }
        }
      } else if (algorithm2 != null) {
        return false;
      }

      if (keyInfo != null) {
        if (cobj.keyInfo == null) {
          return false;
        }
        if (!keyInfo.equals(cobj.keyInfo)) {
          return false;
        }
      } else if (cobj.keyInfo != null) {
        return false;
      }

      // Message parts are compared the same way, by length and then by position.
      XPathSoap[] messageParts1 = getMessageParts();
      XPathSoap[] messageParts2 = cobj.getMessageParts();
      if (messageParts1 != null) {
        if (messageParts2 == null) {
          return false;
        }
        if (messageParts1.length != messageParts2.length) {
          return false;
        }
        for (int i = 0; i < messageParts1.length; i++) {
          if (messageParts1[i] != null) {
            if (messageParts2[i] == null) {
              return false;
            }
            if (!messageParts1[i].equals(messageParts2[i])) {
              return false;
            }
          } else if (messageParts2[i] != null) {
            return false;
          }
        }
      } else if (messageParts2 != null) {
        return false;
      }

      return true;
    }

    /**
     * @see Object#hashCode()
     */
    public int hashCode() {
      // Adding field and element hashes makes list order irrelevant here, so {a, b} and {b, a}
      // hash the same while being unequal, which still keeps equal objects hashing alike.
      int result = 0;

      if (direction != null) {
        result += direction.hashCode();
      }
      if (actor != null) {
        result += actor.hashCode();
      }

      AlgorithmType[] algorithm1 = getAlgorithm();
      if (algorithm1 != null) {
        for (int i = 0; i < algorithm1.length; i++) {
          if (algorithm1[i] != null) {
            result += algorithm1[i].hashCode();
          }
        }
      }

      if (keyInfo != null) {
        result += keyInfo.hashCode();
      }

      XPathSoap[] messageParts1 = getMessageParts();
      if (messageParts1 != null) {
        for (int i = 0; i < messageParts1.length; i++) {
          if (messageParts1[i] != null) {
            result += messageParts1[i].hashCode();
          }
        }
      }

      return result;
    }

}
