/*
 * Holds one transaction category row as a domain object: a numeric id, a code, a description and a
 * read-only flag, each with a plain getter and setter. The mapping to table columns is not defined
 * here. The static descriptor method fetches it through the inherited lookupDescriptor, keyed by
 * PTransactionCategory. That mapping names these protected fields by their exact strings, so
 * renaming a field breaks the mapping.
 */
package com.welroro.cma.crs.domain;

import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.cma.crs.domain.toplink.PTransactionCategory;

import org.eclipse.persistence.descriptors.RelationalDescriptor;

public class TransactionCategory extends AbstractDomainObject {
    
    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/cma/crs/domain/TransactionCategory.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
	
    // attributes########################################################
    protected long _txCategoryId;

    /**
     * Marked as the descriptor's publicKey property. TransactionTypeManagerImpl uses it as the
     * lookup key for category ids and as the value returned for a category id.
     */
    protected String _txCategoryCode;
    
    protected String _description;
    
    /**
     * Filled from the TC_READONLY_FLAG column through a boolean converter, and a null column value
     * becomes false.
     */
    protected boolean  _txCategoryReadOnlyFlag;
    
    // methods###########################################################
   
    /**
     * Returns the persistence descriptor of this business object.
     *
     * @throws ComponentException
     */
    public static RelationalDescriptor descriptor() throws ComponentException {
	// Delegates to the base class with the mapping class as key, so the field-to-column rules live
	// only in PTransactionCategory.
	return lookupDescriptor(PTransactionCategory.class);
    }
    
     public long getTxCategoryId() {
        return this._txCategoryId;
    }

    public void setTxCategoryId(long pTxCategoryId) {
        this._txCategoryId = pTxCategoryId;
    }

    public String getTxCategoryCode() {
        return this._txCategoryCode;
    }

    public void setTxCategoryCode(String pTxCategoryCode) {
        this._txCategoryCode = pTxCategoryCode;
    }
    
    public String getDescription() {
        return this._description;
    }
    
    public void setDescription(String pDescription) {
        this._description = pDescription;
    }
    
    public boolean isTxCategoryReadOnlyFlag() {
        return this._txCategoryReadOnlyFlag;
    }

    public void setTxCategoryReadOnlyFlag(boolean pTxCategoryReadOnlyFlag) {
        this._txCategoryReadOnlyFlag = pTxCategoryReadOnlyFlag;
    }
    
}
