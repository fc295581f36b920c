package com.welroro.ccb.sfw.persistence;

/**
 * Source of new primary key values. Each key name (for example "MAX_CONTRACT_ID") names a
 * database sequence.
 */
public interface IFWPrimaryKeyFactory {

    /**
     * Draws the next value of a key.
     *
     * @param pKeyName the key name, the name of the sequence
     * @return the new value
     */
    long getNewPKeyValue(String pKeyName);

    /**
     * Draws the next value of a key as a string, e.g. for public keys and codes.
     *
     * @param pKeyName the key name, the name of the sequence
     * @return the new value as decimal string
     */
    String getNewPKeyValueAsString(String pKeyName);

    /**
     * Returns the next value after the maximum a query finds, e.g.
     * "SELECT NVL(MAX(BANK_ID),0) FROM BANK_ALL".
     *
     * @param pMaxQuery an SQL query returning one number
     * @return that number plus one
     */
    long getNewPKeyByTableQuery(String pMaxQuery);

    /**
     * Returns the next number of a sequence kept per anchor, e.g. the history number of a
     * customer: the maximum the query finds plus one.
     *
     * @param pMaxQuery an SQL query returning one number, with the parameter #ANCHOR
     * @param pAnchor the value of #ANCHOR
     * @return that number plus one
     */
    long getNewSequenceByAnchorQuery(String pMaxQuery, long pAnchor);
}
