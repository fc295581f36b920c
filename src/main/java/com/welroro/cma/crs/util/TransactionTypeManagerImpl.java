package com.welroro.cma.crs.util;

import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.application.event.ServerEvent;
import com.welroro.cma.crs.domain.TransactionCategory;
import com.welroro.cma.csadapters.crs.exception.CrsException;
import com.welroro.cma.csadapters.crs.service.dto.common.CrsResponseCode;
import com.welroro.cma.csadapters.crs.util.TransactionTypeManager;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import org.springframework.context.ApplicationEvent;
import org.springframework.context.ApplicationListener;
import org.springframework.stereotype.Component;

/**
 * Code/id lookups are served from maps filled when the database connect event arrives. Every
 * lookup depends on that load having run.
 */
@Component("transactionTypeManager")
public class TransactionTypeManagerImpl implements TransactionTypeManager,
		ApplicationListener {

	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/cma/crs/util/TransactionTypeManagerImpl.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
	
	private Map<Long, String> _transactionCategoriesDescMap;

	private Map<String, Long> _transactionCategoriesIdMap;

	/**
	 * 
	 * Assembles a map of description and Id for the transaction types.
	 */
	public void loadTransactionCategories() {

		Vector<TransactionCategory> transactionCategories = AbstractFactory
				.readAllObjects(TransactionCategory.class);

		Iterator<TransactionCategory> iterator = transactionCategories
				.iterator();
		// New maps are built on each load, so a reload replaces the old contents. A duplicate code
		// keeps the id of the last category read.
		_transactionCategoriesDescMap = new HashMap<Long, String>();
		_transactionCategoriesIdMap = new HashMap<String, Long>();
		while (iterator.hasNext()) {
			TransactionCategory category = iterator.next();
			Long lTxCategoryId = category.getTxCategoryId();
			_transactionCategoriesDescMap.put(lTxCategoryId, category
					.getTxCategoryCode());
			_transactionCategoriesIdMap.put(category.getTxCategoryCode(),
					lTxCategoryId);
		}
	}

	/**
	 * @param pKeyId
	 * @return The transaction description according to map
	 */
	public String getTransactionCategoryDesc(Long pKeyId) {
		// Returns the code stored for the id, or null for an unknown id.
		return _transactionCategoriesDescMap.get(pKeyId);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.welroro.cma.csadapters.crs.util.TransactionTypeManager#getTransactionCategoryId(java.lang.String)
	 */
	@Override
	public Long getTransactionCategoryId(String pKeyDesc) {
		return _transactionCategoriesIdMap.get(pKeyDesc);
	}

	/**
	 * Returns the transaction name belonging to the given JAXB type name.
	 */
	public String getTransactionNameByJAXBName(String pJAXBName)
			throws CrsException {
		// Example: "SimType" becomes "simType", then "sim". Only the first "Type" counts. A name
		// without "Type" makes substring throw StringIndexOutOfBoundsException, and an empty name
		// fails at charAt(0).
		StringBuilder modifier = new StringBuilder(pJAXBName);
		// find out the transaction Name from JAXBName by deleting 'Type' at the
		// end of the JAXBName and, if exists, lower the first char
		char c = pJAXBName.charAt(0);
		c = Character.toLowerCase(c);
		modifier.setCharAt(0, c);

		String subStringToDelete = "Type";
		String type = modifier.substring(0, modifier
				.indexOf(subStringToDelete));

		// We need to check if it is a valid Transaction Type
		if (!_transactionCategoriesIdMap.containsKey(type)) {
			throw new CrsException(
					CrsResponseCode.InvalidTransactionType.getErrorKey(), new Object[0]);
		}

		return type;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.springframework.context.ApplicationListener#onApplicationEvent(org.springframework.context.ApplicationEvent)
	 */
	public void onApplicationEvent(ApplicationEvent pEvent) {
		// Only the after-database-connect server event triggers the load; all other events are
		// ignored. The categories are read from the database, so they cannot be loaded before the
		// connection exists.
		if (pEvent instanceof ServerEvent) {
			if (((ServerEvent) pEvent)
					.equals(ServerEvent.AfterDatabaseConnectEvent)) {
				loadTransactionCategories();
			}
		}
	}
}
