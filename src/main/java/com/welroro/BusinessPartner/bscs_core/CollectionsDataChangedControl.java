package com.welroro.BusinessPartner.bscs_core;

import com.welroro.ccb.sfw.domain.AbstractDomainObject;

import java.sql.Timestamp;

/**
 * Domain class to control if a description for eventual customer changes was generated.
 */
public class CollectionsDataChangedControl extends AbstractDomainObject
{
		public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/BusinessPartner/bscs_core/CollectionsDataChangedControl.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
		/**
		 * Status that means that a description already has been generated 
		 */
		public static final Character STATUS_GENERATED = 'G';
		/**
		 * Status that means that everything is done in reference to description generation
		 */
		public static final Character STATUS_FINALIZED = 'F';
		
		/**
		 * Plain value holders; no setter validates its input, so the status may be any character
		 * or null.
		 */
		private Long _customerId;
		private Long _invoiceId;
		private Character _status;
		private Timestamp _entryDate;
		
		public Long get_customerId() {
			return _customerId;
		}
		public void setCustomerId(Long id) {
			_customerId = id;
		}
		public Long getInvoiceId() {
			return _invoiceId;
		}
		public void setInvoiceId(Long id) {
			_invoiceId = id;
		}
		public Character getStatus() {
			return _status;
		}
		public void setStatus(Character status) {
			_status = status;
		}
		public Timestamp getEntryDate() {
			return _entryDate;
		}
		public void setEntryDate(Timestamp date) {
			_entryDate = date;
		}
		
		/**
		 * Checks whether a description has already been generated.<br>
		 * 
		 * @return Returns true if description already exists => do not generate new description. False otherwise. 
		 */
		public boolean alreadyExists() {
			// Only status G counts as generated; F and a null status both return false.
			return STATUS_GENERATED.equals(getStatus());
		}
}
