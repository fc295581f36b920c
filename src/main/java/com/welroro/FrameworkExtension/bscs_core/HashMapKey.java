package com.welroro.FrameworkExtension.bscs_core;

import java.util.List;

/**
 * This class can be used if a search algorithm using a HashMap or
 * similar returns more than 1 hit.
 *
 * Instances of this data class can get added to a HashMap with the properties
 * getKey and getObject. The getKey is of type List<Object>.<br>
 * The getObject is of type Object which means you are free to use any object
 * you want to be stored in the HashMap.
 *
 * Another restriction is that the objects stored in the List<Object> have to
 * implement the equals() and hashCode metods since the HashMap will use this
 * and make assuptions about their correctness.
 */
public class HashMapKey {

  /**
   * Returns the WHAT_ID.
   */
  public static final String WHAT_ID =
    "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/" +
    "FrameworkExtension/bscs_core/HashMapKey.java, " +
    ", 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

  /**
   * The primary keys of this instance. The key has to fulfill the
   * requirements as listed in the class comment.
   */
  protected List<Object> _key;

  /**
   * The hash code of this instance will be calculated at construction and
   * for better runtime efficiency it is stored in this field.
   */
  protected int _hashCode = Integer.MIN_VALUE;

  /**
   * Keeps the 'value' which is stored in the HashMap together
   * with the key.
   */
  protected Object _object;

  /**
   * This constructor takes a list of elements and stores this list into an
   * internal field.
   *
   * @param pPrimaryKeys The primary keys of this object, i.e the keys used
   *   to retrieve the object in the HashMap.
   */
  public HashMapKey(List<Object> pPrimaryKeys){
    // The list is held by reference and the hash is computed only here. Its elements must not
    // change while the key sits in a map.
    _key = pPrimaryKeys;
    _hashCode = computeHashCode(pPrimaryKeys);
  }

  /**
   * This constructor takes the primary key and the data object to return
   * in the result set (in case of multiple found objects)
   */
  public HashMapKey(List<Object> pPrimaryKeys, Object pObject){
    this(pPrimaryKeys);
    _object = pObject;
  }

  /**
   * Calculates the hash code from the given List.
   * At the moment, the hash code is created just by XORing the hash codes of all
   * objects within the List. We ignore possible null values!
   *
   * @param pPrimaryKeys the primary keys of the object.
   *
   * @return the int hash code.
   */
  protected final int computeHashCode(List<Object> pPrimaryKeys){

    // XOR ignores order and cancels pairs. [a, b] and [b, a] hash alike, and [x, x] hashes 0 like
    // an empty list. Lists equal by position still always hash alike.
    int computedHashValue = 0;
    Object value = null;
    // Store the size of the list in internal varibale to optimize for-loop
    int lSize = pPrimaryKeys.size();

    for (int index = 0; index < lSize; index++){
      value = pPrimaryKeys.get(index);

      // We do not do any validity checks here. We assume that the keys are
      // correct. We only ignore null values!
      if (value != null){
        // Nulls add nothing, so [null] and [] both hash 0, though equals tells them apart by size.
        computedHashValue ^= value.hashCode();
      }
    }

    return computedHashValue;
  }

  /**
   * The primary keys are compared with the primary keys of the other object.
   *
   * @param pHashMapKey The HashMapKey to compare with.
   *
   * @return true if the primary keys are equal to the primary keys of the
   *   other object, else false.
   */
  public boolean equals(HashMapKey pHashMapKey){

    // Compare the elements.
    List<Object> lKeys = getKey();

    // Store the size of a list in internal variable for more runtime efficiency.
    int lSize = lKeys.size();
    // The size of both lists has to be equals!
    if (lSize != pHashMapKey.getKey().size()){
      // Checking sizes first keeps the index loop within the other list.
      return false;
    }

    for (int index = 0; index < lSize; index++){
      Object ownPrimaryKey = lKeys.get(index);
      Object passedPrimaryKey = pHashMapKey.getKey().get(index);

      // A null element matches only a null element at the same position.
      if (ownPrimaryKey == null){
        if (passedPrimaryKey != null){
          return false;
        }
      } else {
        if (!ownPrimaryKey.equals(passedPrimaryKey)){
          return false;
        }
      }
    }

    return true;
  }

  /**
   * The primary keys are compared with the primary keys of the other object.
   *
   * @param pObject the object to compare with.
   *
   * @return true if the primary keys are equal to the primary keys of the
   *   other object, else false.
   */
  public boolean equals(Object pObject){

    // In this class, the passed object has to be a HashMapKey and no other type.
    if (!(pObject instanceof HashMapKey)){
      // instanceof is false for null, so equals(null) returns false.
      return false;
    }

    // The cast selects the HashMapKey overload above.
    return equals((HashMapKey)pObject);
  }

  /**
   * Returns the primary keys of this instance.
   *
   * @return the list of primary keys.
   */
  public List<Object> getKey(){
    return _key;
  }

  /**
   * Returns the object
   *
   * @return any object.
   */
  public Object getObject(){
    return _object;
  }

  /**
   * Returns the hash code of this object.
   */
  public int hashCode(){
    // Returns the value stored at construction; it is never recomputed.
    return _hashCode;
  }

  /**
   * Sets the the object.
   *
   * @param pObject any object.
   */
  public void setObject(Object pObject){
    // _object takes no part in equals or hashCode, so changing it does not move a map entry.
    _object = pObject;
  }

  /**
   * Returns a reasonable representation of this class. In this method, not only
   * the values of the key list are put into the return String but also
   * the associated object.
   *
   * @return the result String. Not human readable but reasonable.
   */
  public String toString(){
    return "[" + getKey() + ": " +
      (getObject() == null ? 0 : getObject().hashCode()) + ": " + 
      getObject() + ']';
  }

}
