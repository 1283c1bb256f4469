/*
 * Keeps cache items in a ConcurrentHashMap by key, plus a per-group index holding the same item
 * objects, and keeps running totals for items that hold a value, their estimated bytes and the
 * estimated size of stored keys. Every put, update, invalidate and remove first adjusts those
 * totals, then notifies the ModeKeeper with onPut, onRemove or onGet and with checkOnIncrease or
 * checkOnDecrease carrying the new count and byte total. An entry may stay in the map with a null
 * value when it only holds attributes; such entries are not counted. The keeper must be set
 * through setModeKeeper before any call that notifies it.
 */
package com.sap.engine.cache.spi.storage.impl;

import com.sap.util.cache.GCListener;
import com.sap.util.cache.spi.storage.CacheItemImpl;
import com.sap.util.cache.spi.storage.StorageFetcher;
import com.sap.util.cache.spi.storage.StoragePlugin;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Simple java.util.Map wrapper.
 * 
 * 
 */
public class HashMapStorage extends ReentrantLock implements StoragePlugin, StorageFetcher
{

    /**
     * Sum of sizeInBytes over entries with a non-null value, using calcSize estimates.
     */
    private long globalSizeInBytes;

    /**
     * Grows by sizeOf(key) for every entry in the map, including attribute-only ones; for example,
     * key "abc" adds 10 + 2 * 3 = 16.
     */
    private long keysSizeInBytes;

    /**
     * Counts entries with a non-null value only; size() returns it and the keeper checks receive
     * it.
     */
    private int count;

    /**
     * Null until setModeKeeper is called; every path that changes a value dereferences it.
     */
    private ModeKeeper modeKeeper;

    /**
     * The first pass counts entries with a non-null value to size the array; the second pass fills
     * it with the same test, without taking the lock.
     */
    public CacheItemImpl[] getAllItems()
    {
        int count = 0;
        for (CacheItemImpl item : storage.values())
        {
            if (item != null && item.value != null)
            {
                count++;
            }
        }
        CacheItemImpl[] res = new CacheItemImpl[count];
        int i = 0;
        for (CacheItemImpl item : storage.values())
        {
            if (item != null && item.value != null)
            {
                res[i++] = item;
            }
        }
        return res;
    }

    /**
     * Kind of value used for size estimates; one kind is chosen per storage and then applied to
     * every later value.
     */
    private static enum CommonObjectType
    {
        UNKNOWN, BYTE_ARRAY, STRING, CHAR_ARRAY, INT_ARRAY, LONG_ARRAY, ATTRIBUTE_DEFINED, UNRECOGNIZED,
    }

    /**
     * calcSize replaces UNKNOWN at the first non-null value, after which it can only change to
     * UNRECOGNIZED.
     */
    private CommonObjectType type = CommonObjectType.UNKNOWN;

    /**
     * Initial capacity 16, load factor 0.75 and concurrency level 1.
     */
    private Map<String, CacheItemImpl> storage = new ConcurrentHashMap<String, CacheItemImpl>(16, 0.75f, 1);

    /**
     * Maps group name to its own key-to-item map; the items are the same objects held in storage.
     */
    private Map<String, Map<String, CacheItemImpl>> groups = new ConcurrentHashMap<String, Map<String, CacheItemImpl>>(16, 0.75f, 1);

    /**
     * Fixed overhead added to each sized value and to each key.
     */
    private static final int OBJECT_SHELL_SIZE = 10;

    /**
     * Calls onGet for any existing entry, even an attribute-only one, and returns null for a
     * missing key or a null value.
     */
    private Object get(String key)
    {
        CacheItemImpl cacheItem = storage.get(key);
        if (cacheItem != null)
        {
            modeKeeper.onGet(cacheItem);
            return cacheItem.value;
        } else
        {
            return null;
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.sap.util.cache.spi.storage.StorageFetcher#getAttributes(java.lang.String, java.lang.String)
     */
    public Map getAttributes(String group, String key)
    {
        // With a group, only that group's index is searched, so a key stored under another group
        // or under none gives null.
        if (group == null)
        {
            CacheItemImpl cacheItem = storage.get(key);
            return (cacheItem == null ? null : cacheItem.attributes);
        } else
        {
            Map<String, CacheItemImpl> groupInfo = groups.get(group);
            if (groupInfo != null)
            {
                CacheItemImpl cacheItem = groupInfo.get(key);
                if (cacheItem != null)
                {
                    return cacheItem.attributes;
                } else
                {
                    return null;
                }
            } else
            {
                return null;
            }
        }
    }

    /**
     * A full ungrouped remove: the entry leaves the map and its group index, the totals drop, and
     * the removed item is returned rather than its value.
     */
    public Object evict(String key)
    {
        return remove(null, key);
    }

    /**
     * Keeps the entry, its attributes and its key size, and clears only the value; totals change
     * only when a value was present, so a second invalidate changes nothing.
     */
    private Object invalidate(String key)
    {
        Object value = null;
        CacheItemImpl item = storage.get(key);
        if (item != null)
        {
            value = item.value;
            item.value = null;
            if (value != null)
            {
                count--;
                globalSizeInBytes -= item.sizeInBytes;
                item.sizeInBytes = 0;
                modeKeeper.onRemove(item);
                modeKeeper.checkOnDecrease(count, globalSizeInBytes);
            }
        }
        return value;
    }

    /**
     * Returns an estimated byte size; under STRING, "hello" gives 10 + 5 * 2 = 20, and under
     * INT_ARRAY, three ints give 10 + 3 * 4 = 22.
     */
    private int calcSize(Object cachedObject, Map attributes)
    {
        if (cachedObject == null)
        {
            return 0;
        } else
        {
            try
            {
                switch (type)
                {
                // resolveObjectType never returns UNKNOWN, so the recursive call sizes the value
                // under the new type and recurses only once.
                case UNKNOWN:
                    type = resolveObjectType(cachedObject, attributes);
                    return calcSize(cachedObject, attributes);
                case BYTE_ARRAY:
                    return OBJECT_SHELL_SIZE + ((byte[]) cachedObject).length;
                case STRING:
                    return OBJECT_SHELL_SIZE + (((String) cachedObject).length() * 2);
                case CHAR_ARRAY:
                    return OBJECT_SHELL_SIZE + (((char[]) cachedObject).length * 2);
                case INT_ARRAY:
                    return OBJECT_SHELL_SIZE + (((int[]) cachedObject).length * 4);
                case LONG_ARRAY:
                    return OBJECT_SHELL_SIZE + (((long[]) cachedObject).length * 8);
                // The "_oweight" attribute is used as the size with no shell added, so "250" gives
                // 250; a non-numeric weight throws NumberFormatException, because only
                // ClassCastException is caught.
                case ATTRIBUTE_DEFINED:
                    if (attributes != null)
                    {
                        String weight = (String) attributes.get("_oweight");
                        if (weight != null)
                        {
                            return Integer.valueOf(weight);
                        }
                    }
                    // A value without a weight switches the whole storage to UNRECOGNIZED for
                    // good.
                    type = CommonObjectType.UNRECOGNIZED;
                    break;
                case UNRECOGNIZED:
                    break;
                }
            } catch (ClassCastException exc)
            {
                // A value of another kind than the one fixed, such as a byte[] after STRING, fails
                // the cast; from then on every value counts as OBJECT_SHELL_SIZE.
                type = CommonObjectType.UNRECOGNIZED;
            }
            // UNRECOGNIZED values, and ATTRIBUTE_DEFINED values without a weight, count as 10
            // bytes.
            return OBJECT_SHELL_SIZE;
        }
    }

    /**
     * Strings and primitive arrays are matched before the weight attribute, so a weight is used
     * only for other objects.
     */
    private static CommonObjectType resolveObjectType(Object cachedObject, Map attributes)
    {
        if (cachedObject instanceof String)
        {
            return CommonObjectType.STRING;
        }
        if (cachedObject instanceof byte[])
        {
            return CommonObjectType.BYTE_ARRAY;
        }
        if (cachedObject instanceof char[])
        {
            return CommonObjectType.CHAR_ARRAY;
        }
        if (cachedObject instanceof int[])
        {
            return CommonObjectType.INT_ARRAY;
        }
        if (cachedObject instanceof long[])
        {
            return CommonObjectType.LONG_ARRAY;
        }
        if (attributes != null)
        {
            String weight = (String) attributes.get("_oweight");
            if (weight != null)
            {
                // Parses only to reject a non-numeric weight by throwing NumberFormatException
                // before ATTRIBUTE_DEFINED is chosen.
                Integer.valueOf(weight);
                return CommonObjectType.ATTRIBUTE_DEFINED;
            }
        }
        return CommonObjectType.UNRECOGNIZED;
    }

    /**
     * Stores nothing and returns null when both value and attributes are null; an attribute-only
     * entry adds its key size but does not change count, byte total or the keeper.
     */
    private CacheItemImpl putNewComplex(String group, String key, Object cachedObject, Map attributes)
    {
        if (cachedObject == null && attributes == null)
        {
            return null;
        } else
        {
            int sizeInBytes = calcSize(cachedObject, attributes);
            keysSizeInBytes += sizeOf(key);
            CacheItemImpl cacheItem = new CacheItemImpl(key, group, cachedObject, attributes, sizeInBytes);
            storage.put(key, cacheItem);
            if (group != null)
            {
                putInGroup(group, key, cacheItem);
            }
            if (cachedObject != null)
            {
                count++;
                globalSizeInBytes += sizeInBytes;
                modeKeeper.onPut(cacheItem);
                modeKeeper.checkOnIncrease(count, globalSizeInBytes);
            }
            return cacheItem;
        }
    }

    /**
     * "key1" gives 10 + 2 * 4 = 18, and a null key gives 0.
     */
    private static int sizeOf(String s)
    {
        if (s != null)
        {
            return OBJECT_SHELL_SIZE + 2 * s.length();
        } else
        {
            return 0;
        }
    }

    /**
     * Updates the entry in place; null attributes keep the old ones. isNew and isRemoved pick
     * onPut or onRemove, and isUp or isDown pick the size check to run.
     */
    private void updateComplex(CacheItemImpl cacheItem, String group, String key, Object cachedObject, Map attributes)
    {
        if (attributes != null)
        {
            cacheItem.attributes = attributes;
        }
        boolean isDown = false;
        boolean isUp = false;
        boolean isNew = false;
        boolean isRemoved = false;
        if (cachedObject != null)
        {
            int sizeInBytes = calcSize(cachedObject, cacheItem.attributes);
            // The new size is added before the old one is subtracted, so the total moves by the
            // difference; old 20 and new 30 give +10 and isUp.
            globalSizeInBytes += sizeInBytes;
            if (cacheItem.value == null)
            {
                count++;
                isUp = true;
                isNew = true;
            } else
            {
                globalSizeInBytes -= cacheItem.sizeInBytes;
                // Equal sizes set neither flag, so no size check runs, though onPut still fires.
                if (sizeInBytes != cacheItem.sizeInBytes)
                {
                    if (sizeInBytes < cacheItem.sizeInBytes)
                    {
                        isDown = true;
                    } else
                    {
                        isUp = true;
                    }
                }
            }
            cacheItem.value = cachedObject;
            cacheItem.sizeInBytes = sizeInBytes;
        } else
        {
            //remove
            if (cacheItem.attributes == null)
            {
                // remove if both value and attributes are null
                storage.remove(key);
                // With no value and no attributes left, the entry leaves the map and its key size
                // is subtracted; group becomes null so the code below also drops it from its old
                // group index.
                keysSizeInBytes -= sizeOf(key);
                cacheItem.isRemoved = true;
                group = null;
            }
            // If attributes remain, the entry stays as attribute-only and only the counted totals
            // change.
            if (cacheItem.value != null)
            {
                cacheItem.value = null;
                count--;
                globalSizeInBytes -= cacheItem.sizeInBytes;
                isDown = true;
                isRemoved = true;
            }
        }
        // Group relocation runs on every update, so passing a null group detaches the item even
        // when a value is stored.
        String oldGroupName = cacheItem.groupName;
        cacheItem.groupName = group;
        if (oldGroupName != null)
        {
            if (group == null)
            {
                // Group maps are created by putInGroup and never removed from groups here, so this
                // lookup finds the map the item was added to.
                groups.get(oldGroupName).remove(key);
            } else
            {
                if (!oldGroupName.equals(group))
                {
                    groups.get(oldGroupName).remove(key);
                    putInGroup(group, key, cacheItem);
                }
            }
        } else
        {
            if (group != null)
            {
                putInGroup(group, key, cacheItem);
            }
        }
        // Updates that keep or never had a value, such as a null value on an attribute-only entry,
        // still call onPut.
        if (isNew)
        {
            modeKeeper.onPut(cacheItem);
        } else
        {
            if (isRemoved)
            {
                modeKeeper.onRemove(cacheItem);
            } else
            {
                modeKeeper.onPut(cacheItem);
            }
        }
        // isUp wins over isDown; a first value on an existing entry counts as an increase.
        if (isUp)
        {
            modeKeeper.checkOnIncrease(count, globalSizeInBytes);
        } else if (isDown)
        {
            modeKeeper.checkOnDecrease(count, globalSizeInBytes);
        }
    }

    /**
     * An existing entry saves its old value before the update; a new key goes through
     * putNewComplex.
     */
    public CacheItemImpl put(String group, String key, Object cachedObject, Map attributes)
    {
        CacheItemImpl cacheItem = storage.get(key);
        if (cacheItem != null)
        {
            cacheItem.saveOldValue();
            updateComplex(cacheItem, group, key, cachedObject, attributes);
            return cacheItem;
        } else
        {
            return putNewComplex(group, key, cachedObject, attributes);
        }
    }

    /**
     * Creates an empty group map on first use, then reads it back from groups so the key goes into
     * the stored map.
     */
    private void putInGroup(String groupName, String key, CacheItemImpl item)
    {
        Map<String, CacheItemImpl> groupInfo = groups.get(groupName);
        if (groupInfo == null)
        {
            groups.put(groupName, new ConcurrentHashMap<String, CacheItemImpl>());
        }
        groupInfo = groups.get(groupName);
        groupInfo.put(key, item);
    }

    /**
     * Changes only attributes and group and never touches count, byte totals or the keeper; unlike
     * put, null attributes replace the existing ones, and a new key makes an attribute-only entry.
     */
    public void putAttributes(String group, String key, Map attributes)
    {
        CacheItemImpl cacheItem = storage.get(key);
        String oldGroupName = null;
        if (cacheItem == null)
        {
            // create new
            cacheItem = new CacheItemImpl(group, attributes);
            keysSizeInBytes += sizeOf(key);
            storage.put(key, cacheItem);
        } else
        {
            // update existing
            cacheItem.attributes = attributes;
            oldGroupName = cacheItem.groupName;
            cacheItem.groupName = group;
        }
        if (oldGroupName != null)
        {
            if (group == null)
                // case "not null -> null"
            {
                groups.get(oldGroupName).remove(key);
            } else
            {
                if (!oldGroupName.equals(group))
                // case "not null -> other not null"
                {
                    groups.get(oldGroupName).remove(key);
                    putInGroup(group, key, cacheItem);
                }
            }
        } else
        {
            if (group != null)
            // case "null -> not null"
            {
                putInGroup(group, key, cacheItem);
            }
        }
    }

    /**
     * Writes go straight into the map, so there is nothing to flush.
     */
    public void flush()
    {
    }

    public byte getScope()
    {
        return 1;
    }

    /**
     * The grouped read calls onGet only when the item isInQueue, while the ungrouped read always
     * calls it.
     */
    public Object get(String group, String key)
    {
        if (group == null)
        {
            return get(key);
        } else
        {
            Map<String, CacheItemImpl> groupInfo = groups.get(group);
            if (groupInfo != null)
            {
                CacheItemImpl cacheItem = groupInfo.get(key);
                if (cacheItem != null)
                {
                    if (cacheItem.isInQueue)
                    {
                        modeKeeper.onGet(cacheItem);
                    }
                    return cacheItem.value;
                } else
                {
                    return null;
                }
            } else
            {
                return null;
            }
        }
    }

    /**
     * With a group, the key is removed only if it is indexed under that group; without one, it
     * leaves the map and then its group index.
     */
    public CacheItemImpl remove(String group, String key)
    {
        CacheItemImpl item = null;
        if (group != null)
        {
            Map<String, CacheItemImpl> groupInfo = groups.get(group);
            if (groupInfo != null)
            {
                item = groupInfo.remove(key);
                if (item != null)
                {
                    storage.remove(key);
                }
            }
        } else
        {
            item = storage.remove(key);
            if (item != null)
            {
                if (item.groupName != null)
                    groups.get(item.groupName).remove(key);
            }
        }
        if (item != null)
        {
            item.isRemoved = true;
            // Key size drops for each removed entry, while count, byte total and keeper change
            // only when a value was held.
            keysSizeInBytes -= sizeOf(key);
            if (item.value != null)
            {
                count--;
                globalSizeInBytes -= item.sizeInBytes;
                modeKeeper.onRemove(item);
                modeKeeper.checkOnDecrease(count, globalSizeInBytes);
            }
        }
        return item;
    }

    /**
     * Like invalidate(key), but finds the item through the group index; the entry stays in both
     * maps.
     */
    public Object invalidate(String group, String key)
    {
        if (group == null)
        {
            return invalidate(key);
        } else
        {
            Map<String, CacheItemImpl> groupInfo = groups.get(group);
            if (groupInfo != null)
            {
                CacheItemImpl item = groupInfo.get(key);
                Object value = null;
                if (item != null)
                {
                    value = item.value;
                    item.value = null;
                    if (value != null)
                    {
                        count--;
                        globalSizeInBytes -= item.sizeInBytes;
                        item.sizeInBytes = 0;
                        modeKeeper.onRemove(item);
                        modeKeeper.checkOnDecrease(count, globalSizeInBytes);
                    }
                }
                return value;
            } else
            {
                return null;
            }
        }
    }

    /**
     * Counts valued entries, not map entries, so attribute-only keys are excluded.
     */
    public int size()
    {
        return count;
    }

    public long sizeInBytes()
    {
        return globalSizeInBytes;
    }

    public long keysSizeInBytes()
    {
        return keysSizeInBytes;
    }

    /**
     * No method of this class takes the inherited lock itself; callers that need mutual exclusion
     * pair this with modificationUnlock.
     */
    public void modificationLock()
    {
        lock();
    }

    public void modificationUnlock()
    {
        unlock();
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.sap.util.cache.spi.storage.StoragePlugin#readLock()
     */
    public void readLock()
    {
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.sap.util.cache.spi.storage.StoragePlugin#readUnlock()
     */
    public void readUnlock()
    {
    }

    public void setModeKeeper(Object o)
    {
        // An argument that is not a ModeKeeper throws ClassCastException.
        modeKeeper = (ModeKeeper) o;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.sap.util.cache.spi.storage.StoragePlugin#isEmpty(java.lang.String)
     */
    public boolean isEmpty(String group)
    {
        // Without a group the answer comes from count, so a map with only attribute-only entries
        // reports empty; a group counts any indexed key.
        if (group == null)
        {
            return (count == 0);
        } else
        {
            Map<String, CacheItemImpl> groupInfo = groups.get(group);
            if (groupInfo == null || groupInfo.isEmpty())
            {
                return true;
            } else
            {
                return false;
            }
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.sap.util.cache.spi.storage.StoragePlugin#keySet(java.lang.String)
     */
    public Set keySet(String group)
    {
        if (group == null)
        {
            // A read-only view of the live key set, including attribute-only keys.
            return Collections.unmodifiableSet(storage.keySet());
        } else
        {
            Map<String, CacheItemImpl> groupInfo = groups.get(group);
            if (groupInfo == null)
            {
                return Collections.unmodifiableSet(Collections.EMPTY_SET);
            } else
            {
                return Collections.unmodifiableSet(groupInfo.keySet());
            }
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.sap.util.cache.spi.storage.StoragePlugin#values(java.lang.String)
     */
    public Collection values(String group)
    {
        if (group == null)
        {
            // A snapshot list holding only non-null values, unlike the live view that keySet
            // returns.
            ArrayList<Object> values = new ArrayList<Object>(storage.size());
            for (CacheItemImpl item : storage.values())
            {
                if (item.value != null)
                {
                    values.add(item.value);
                }
            }
            return Collections.unmodifiableCollection(values);
        } else
        {
            Map<String, CacheItemImpl> groupInfo = groups.get(group);
            if (groupInfo == null)
            {
                return Collections.unmodifiableSet(Collections.EMPTY_SET);
            } else
            {
                ArrayList<Object> values = new ArrayList<Object>(groupInfo.size());
                for (CacheItemImpl item : groupInfo.values())
                {
                    if (item.value != null)
                    {
                        values.add(item.value);
                    }
                }
                return Collections.unmodifiableCollection(values);
            }
        }
    }

    /**
     * GC listeners are ignored.
     */
    public void registerGCListener(GCListener gcListener)
    {
        //  do nothing
    }

    /*
     * (non-Javadoc)
     * @see com.sap.util.cache.spi.storage.StorageFetcher#exists(java.lang.String,
     * java.lang.String)
     */
    public boolean exists(String group, String key)
    {
        // True for attribute-only entries as well, since only the key's presence is checked.
        if (group == null)
        {
            return storage.containsKey(key);
        } else
        {
            Map<String, CacheItemImpl> groupInfo = groups.get(group);
            return (groupInfo != null && groupInfo.get(key) != null);
        }
    }
}
