/*
 * Carries a direction string, an ordered list of AlgorithmType entries, a TokenInfoType, and
 * ordered lists of ClaimsType and XPathSoap entries, compared by value. Each list setter clears
 * the list and copies in only the non-null entries of the given array. Each list getter copies the
 * list into a new array. equals requires scalar fields to match with null equal only to null, and
 * lists to match in length and position. hashCode adds up the hashes of every non-null part.
 */
package com.sap.engine.services.wssec.types.wssp;

import java.io.Serializable;
import java.util.ArrayList;

public class IntegrityType implements Serializable {

    private String direction;

    public void setDirection(String param) {
      direction = param;
    }

    public String getDirection() {
      return direction;
    }

    /**
     * Starts empty and is never reassigned, so getAlgorithm yields an empty array, not null,
     * before any set.
     */
    private ArrayList algorithm = new ArrayList();

    /**
     * Null or empty input empties the list; null slots are dropped, so {a, null} leaves one entry
     * and later indices shift down.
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
     * The returned array is a copy sized to the list, so callers cannot change the stored entries
     * through it.
     */
    public AlgorithmType[] getAlgorithm() {
      AlgorithmType[] result = new AlgorithmType[algorithm.size()];
      algorithm.toArray(result);
      return result;
    }

    /**
     * Compared with TokenInfoType.equals and hashed with its hashCode; null equals only null.
     */
    private TokenInfoType tokenInfo;

    public void setTokenInfo(TokenInfoType param) {
      tokenInfo = param;
    }

    public TokenInfoType getTokenInfo() {
      return tokenInfo;
    }

    /**
     * Follows the algorithm list's rules: starts empty and never holds null entries.
     */
    private ArrayList claims = new ArrayList();

    /**
     * Replaces the previous claims entirely rather than appending; passing null leaves no claims.
     */
    public void setClaims(ClaimsType[] param) {
      claims.clear();
      if (param != null) {
        for (int i = 0; i < param.length; i++) {
          if (param[i] != null) {
            claims.add(param[i]);
          }
        }
      }
    }

    /**
     * Returns a new array on each call, empty when no claims were set.
     */
    public ClaimsType[] getClaims() {
      ClaimsType[] result = new ClaimsType[claims.size()];
      claims.toArray(result);
      return result;
    }

    /**
     * Follows the same rules as the other lists: starts empty and setMessageParts replaces its
     * contents.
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

      if (!( obj instanceof IntegrityType )) {
        return false;
      }
      IntegrityType cobj = (IntegrityType)obj;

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

      // The arrays come from the getters, so two instances match only if the algorithms are equal
      // in the same order; {a, b} against {b, a} returns false at index 0.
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

      if (tokenInfo != null) {
        if (cobj.tokenInfo == null) {
          return false;
        }
        if (!tokenInfo.equals(cobj.tokenInfo)) {
          return false;
        }
      } else if (cobj.tokenInfo != null) {
        return false;
      }

      // Claims are matched the same way: same count, then ClaimsType.equals at each index.
      ClaimsType[] claims1 = getClaims();
      ClaimsType[] claims2 = cobj.getClaims();
      if (claims1 != null) {
        if (claims2 == null) {
          return false;
        }
        if (claims1.length != claims2.length) {
          return false;
        }
        for (int i = 0; i < claims1.length; i++) {
          if (claims1[i] != null) {
            if (claims2[i] == null) {
              return false;
            }
            if (!claims1[i].equals(claims2[i])) {
              return false;
            }
          } else if (claims2[i] != null) {
            return false;
          }
        }
      } else if (claims2 != null) {
        return false;
      }

      // Message parts are compared by length and then XPathSoap.equals at each index.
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
      // Sums the hashes of every non-null part, so reordering any list leaves the hash unchanged
      // even though equals then fails, and equal objects still hash alike.
      int result = 0;

      if (direction != null) {
        result += direction.hashCode();
      }

      AlgorithmType[] algorithm1 = getAlgorithm();
      if (algorithm1 != null) {
        for (int i = 0; i < algorithm1.length; i++) {
          if (algorithm1[i] != null) {
            result += algorithm1[i].hashCode();
          }
        }
      }

      if (tokenInfo != null) {
        result += tokenInfo.hashCode();
      }

      ClaimsType[] claims1 = getClaims();
      if (claims1 != null) {
        for (int i = 0; i < claims1.length; i++) {
          if (claims1[i] != null) {
            result += claims1[i].hashCode();
          }
        }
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
