/*
 * Carries a transaction category id and code as search input. The id is a boxed Long and the code
 * a String, so either can be left null when not given.
 */
package com.welroro.cma.crs.dto.input;

import com.welroro.ccb.sfw.remoting.annotations.DTO;

/**
 * Transaction type DTO for search criteria.
 */
@DTO
public class TransactionTypeDTO {
    
    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/cma/crs/dto/input/TransactionTypeDTO.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
	
    private Long txCategoryId;

    private String txCategoryCode;

    public Long getTxCategoryId() {
	return txCategoryId;
    }

    public void setTxCategoryId(Long pTxCategoryId) {
	this.txCategoryId = pTxCategoryId;
    }

    public String getTxCategoryCode() {
	return txCategoryCode;
    }

    public void setTxCategoryCode(String pTxCategoryCode) {
	this.txCategoryCode = pTxCategoryCode;
    }

}
