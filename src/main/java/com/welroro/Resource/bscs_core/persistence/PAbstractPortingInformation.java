/*
 * Maps porting records for directory numbers (donor and current network, HLRs, service providers
 * and the porting request) onto a view with EclipseLink. It also offers a query for the highest
 * porting sequence number of a number. descriptor() builds the mapping; each relation is a
 * one-to-one keyed by a column of the view. getMaxSeqNo reads the base table DN_PORTED_IN_OUT
 * rather than the view.
 */
package com.welroro.Resource.bscs_core.persistence;

import com.welroro.BusinessPartner.bscs_core.OrgNode;
import com.welroro.Resource.bscs_core.AbstractPortingInformation;
import com.welroro.Resource.bscs_core.DirectoryNumber;
import com.welroro.TaskManagement.bscs_core.PortingRequest;
import com.welroro.Topology.bscs_core.HLR;
import com.welroro.Topology.bscs_core.LogicalHLR;
import com.welroro.Topology.bscs_core.Network;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.FWPrimaryKeyFactory;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.ccb.sfw.utilities.NullConversion;

import org.eclipse.persistence.descriptors.InheritancePolicy;
import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.DirectToFieldMapping;
import org.eclipse.persistence.mappings.OneToOneMapping;

public class PAbstractPortingInformation extends PersistenceDefinitionBase {

	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Resource/bscs_core/persistence/PAbstractPortingInformation.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	/**
	 * Builds a fresh descriptor on each call. Mappings are added in sequence to the same instance,
	 * so they all land on the descriptor returned by applyDefaultDescriptorOptions.
	 */
	public static RelationalDescriptor descriptor() throws ComponentException {

		RelationalDescriptor d = new RelationalDescriptor();
		d.setJavaClass((Class<AbstractPortingInformation>)
				AbstractDomainObject.lookupClass(AbstractPortingInformation.class));
		d.setTableName("DN_PORTED_IN_OUT_VIEW");
		// The descriptor this returns replaces d, so every later setting applies to the returned
		// instance.
		d = applyDefaultDescriptorOptions(d);
		// A full identity map keeps every porting record read in the cache. Checking the cache for
		// existence lets existence tests avoid a database round trip when the object is already
		// cached.
		d.useFullIdentityMap();
		d.getDescriptorQueryManager().checkCacheForDoesExist();

		InheritancePolicy policy = d.getDescriptorInheritancePolicy();
		// EclipseLink calls the static method determineClass on the mapped class with each row to
		// pick the concrete subclass. The subclass choice therefore depends on that method, not on
		// a type column set here.
		policy.setClassExtractionMethodName("determineClass");

		//- set primary key ---------------------------- //
		d.addPrimaryKeyFieldName("DN_ID");
		// The key is composite: one number has many porting rows, told apart by SEQNO. DN_ID also
		// serves as the foreign key of the _dnId relation below.
		d.addPrimaryKeyFieldName("SEQNO");
		//---------------------------------------------- //

		OneToOneMapping oneToOne;

		//- Set up mapping donor network  -------------------- //
		oneToOne = new OneToOneMapping();
		// The donor and current network relations both point at Network through PLCODE, so the two
		// attributes can hold different networks for the same row.
		oneToOne.setAttributeName("_donorNetwork");
		oneToOne.setReferenceClass((Class<Network>) AbstractDomainObject.lookupClass(Network.class));
		oneToOne.addForeignKeyFieldName("DONOR_NETWORK", "PLCODE");
		d.addMapping(oneToOne);

		//- Set up mapping donor hlr  -------------------- //
		oneToOne = new OneToOneMapping();
		// Only the donor side has a physical HLR. The current side maps just the logical HLR.
		oneToOne.setAttributeName("_donorHlr");
		oneToOne.setReferenceClass((Class<HLR>) AbstractDomainObject.lookupClass(HLR.class));
		oneToOne.addForeignKeyFieldName("DONOR_HLCODE", "HLCODE");
		d.addMapping(oneToOne);

		//- Set up mapping donor logical HLR  -------------------- //
		oneToOne = new OneToOneMapping();
		oneToOne.setAttributeName("_donorLogHlr");
		oneToOne.setReferenceClass((Class<LogicalHLR>) AbstractDomainObject.lookupClass(LogicalHLR.class));
		oneToOne.addForeignKeyFieldName("DONOR_HMCODE", "HMCODE");
		d.addMapping(oneToOne);


		//- Set up mapping current network  -------------------- //
		oneToOne = new OneToOneMapping();
		oneToOne.setAttributeName("_currentNetwork");
		oneToOne.setReferenceClass((Class<Network>) AbstractDomainObject.lookupClass(Network.class));
		oneToOne.addForeignKeyFieldName("CURRENT_NETWORK", "PLCODE");
		d.addMapping(oneToOne);

		//- Set up mapping current logical HLR  -------------------- //
		oneToOne = new OneToOneMapping();
		oneToOne.setAttributeName("_currentLogHlr");
		oneToOne.setReferenceClass((Class<LogicalHLR>) AbstractDomainObject.lookupClass(LogicalHLR.class));
		oneToOne.addForeignKeyFieldName("CURRENT_HMCODE", "HMCODE");
		d.addMapping(oneToOne);

		// Relation to associated request
		OneToOneMapping requestMap = new OneToOneMapping();
		requestMap.setAttributeName("_request");
		requestMap.setReferenceClass((Class<PortingRequest>) AbstractDomainObject.lookupClass(PortingRequest.class));
		requestMap.addForeignKeyFieldName("REQUEST_ID", "REQUEST_ID");
		d.addMapping(requestMap);

		// Relation to the ported DN
		OneToOneMapping directoryNumMap = new OneToOneMapping();
		// Shares the DN_ID column with the primary key, so the related number is fixed by the
		// record's identity.
		directoryNumMap.setAttributeName("_dnId");
		directoryNumMap.setReferenceClass((Class<DirectoryNumber>) AbstractDomainObject.lookupClass(DirectoryNumber.class));
		directoryNumMap.addForeignKeyFieldName("DN_ID", "DN_ID");
		d.addMapping(directoryNumMap);

		//- Set up mapping directMapping  -------------------- //
		d.addDirectMapping("_seqNo", "SEQNO");
		//---------------------------------------------- //

		//- Set up read-only DN class mapping -------------------- //
		DirectToFieldMapping dtf = new DirectToFieldMapping();
		dtf.setAttributeName("_dnClass");
		dtf.setFieldName("NPCODE_CLASS");
		// When NPCODE_CLASS is null, the char null object from NullConversion is stored instead of
		// failing the conversion. Because the mapping is read-only, the column is never written on
		// insert or update.
		dtf.setNullValue(NullConversion.getNullObject(char.class));
		dtf.readOnly();
		d.addMapping(dtf);
		//---------------------------------------------- //


		oneToOne = new OneToOneMapping();
		// Donor and current service providers both resolve to OrgNode rows through CUSTOMER_ID,
		// each from its own column.
		oneToOne.setAttributeName("_donorServiceProvider");
		oneToOne.setReferenceClass((Class<OrgNode>) AbstractDomainObject.lookupClass(OrgNode.class));
		oneToOne.addForeignKeyFieldName("DONOR_SERVICE_PROVIDER", "CUSTOMER_ID");
		d.addMapping(oneToOne);

		oneToOne = new OneToOneMapping();
		oneToOne.setAttributeName("_currentServiceProvider");
		oneToOne.setReferenceClass((Class<OrgNode>) AbstractDomainObject.lookupClass(OrgNode.class));
		oneToOne.addForeignKeyFieldName("CURRENT_SERVICE_PROVIDER", "CUSTOMER_ID");
		d.addMapping(oneToOne);


		return d;
	}

	/**
	 * Determines the maximum porting sequence number of the directory number.
	 *
	 * @param pPhoneNumber the phone number
	 * @return the maximum sequence number
	 * @throws com.welroro.ccb.func.ect.ComponentException        if the query fails
	 * @throws com.welroro.ccb.func.ect.ValidationException if the parameter is null
	 */
	public static long getMaxSeqNo(DirectoryNumber pPhoneNumber) throws
			ComponentException, ValidationException {
		// A null number is rejected before any query runs.
		if (pPhoneNumber == null) {
			throw new ValidationException("Resource.Parameter.IsNull", new Object[]{"PhoneNumber"});
		}

		// NVL turns a missing maximum into 0, so a number with no porting rows still yields a
		// value.
		String lQuery = "select NVL(MAX(SEQNO),0) from DN_PORTED_IN_OUT " +
				" where DN_ID = #ANCHOR";
		long lMaxSeq = FWPrimaryKeyFactory.instance().
				getNewSequenceByAnchorQuery(lQuery, pPhoneNumber.getIDI());
		// Returns one less than what the factory returns for this anchored query, with the
		// number's ID passed as the anchor value.
		return (lMaxSeq - 1L);
	}
}
