package com.welroro.BusinessPartner.bscs_core;

import com.welroro.BusinessPartner.bscs_core.external.DealerOrgNodeI;
import com.welroro.BusinessPartner.bscs_core.external.OrgNodeI;
import com.welroro.BusinessPartner.bscs_core.persistence.PBusinessPartnerOrgNode;
import com.welroro.Contract.bscs_core.external.ContractI;
import com.welroro.Product.bscs_core.external.CompositeProductHandleI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.persistence.FWValueHolder;
import com.welroro.ccb.sfw.utilities.NullConversion;
import com.welroro.cms.businessPartner.service.impl.CustCodeStrategyHolder;

import java.util.Collections;
import java.util.List;
import java.util.Vector;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.expressions.Expression;
import org.eclipse.persistence.expressions.ExpressionBuilder;
import org.eclipse.persistence.indirection.ValueHolder;
import org.eclipse.persistence.indirection.ValueHolderInterface;

public class BusinessPartnerOrgNode extends OrgNode implements DealerOrgNodeI {

	/**
	 * Created without an initial Vector, unlike _serviceProviderAgreements; the accessor reads it
	 * through FWValueHolder.
	 */
	public ValueHolderInterface _restrictedCompositeProductHandles = 
		new ValueHolder();

	/**
	 * Long.MIN_VALUE means no dealer; setDealerI(null) stores the same value.
	 */
	public long _dealerId = Long.MIN_VALUE;

	public ValueHolderInterface _serviceProviderAgreements = 
                new ValueHolder(new Vector(1));

	/**
	 *  Describes the relational schema for this domain class.
	 *
	 * @return     a descriptor for this class.
	 */
	@SuppressWarnings("unchecked")
	public static RelationalDescriptor descriptor()
		throws com.welroro.ccb.func.ect.ComponentException {
		return lookupDescriptor(PBusinessPartnerOrgNode.class);
	}

	//~ Methods ------------------------------------------------------------------------------------

	//------------------------------------------------------------------------------
	/**
	 * access method for RestrictedCompositeProductHandleIs
	 *
	 * The meaning is:
	 * contains composite products, which may be ordered by customers within current node 
	 *
	 * @return  Vector of CompositeProductHandleI objects 
	 */
	@Override
	@SuppressWarnings({ "unchecked" })
	public Vector<CompositeProductHandleI> getRestrictedCompositeProductHandleI()
			throws com.welroro.ccb.func.ect.ComponentException { 
		
		return (Vector<CompositeProductHandleI>)FWValueHolder.getValue(
				this._restrictedCompositeProductHandles);
	}

	/**
	 * @return always true
	 */
	@Override
	public boolean isBusinessPartner() {
		return true;
	}

	/**
	 * @return true if the node has the service provider role
	 */
	@Override
	public boolean isResellerI() {
		return hasRole("ServiceProvider");
	}

	/**
	 * @return true if the node has the content provider role
	 */
	@Override
	public boolean isContentProvider() {
		return hasRole("ContentProvider");
	}

	/**
	 * @return true if the node has the MVNO role
	 */
	@Override
	public boolean isMVNO() {
		return hasRole("MVNO");
	}

	/**
	 * Dealers lacking a level get the dealer root level from the strategy in
	 * CustCodeStrategyHolder. This happens before super.preValidate, so the inherited validation
	 * already sees the assigned level.
	 */
	@Override
	public void preValidate() throws com.welroro.ccb.func.ect.ValidationException, 
			com.welroro.ccb.func.ect.ComponentException {
		
		// dealers without a level get the dealer root level
		if (hasRole("Dealer") && NullConversion.isNull(getLevelI())) {
                    setLevelI(CustCodeStrategyHolder.getStrategy().getDealerRootLevel());
		}
		super.preValidate();
	}

	/**
	 * Looks up the dealer node by the stored dealer id.
	 *
	 * @return OrgNodeI, or null if no dealer is set or found
	 */
	@Override
	public OrgNodeI getDealerI() throws com.welroro.ccb.func.ect.ComponentException {
		long lId = getDealerId();

		// An unset id, such as the Long.MIN_VALUE default, returns null without running a query.
		if (NullConversion.isNull(lId)) {
			return null;
		}

		if (lId > 0) {
			ExpressionBuilder eb = new ExpressionBuilder();
			Expression ex = eb.get("_id")
					.equal(lId);
            Object lObject = AbstractFactory.readQueryObject(BusinessPartnerOrgNode.class, ex);
			if (lObject != null) {
				return (OrgNodeI)lObject;
			}
		}

		return null;
	}

	//------------------------------------------------------------------------------
	/**
	 * access method for DealerId
	 *
	 * @return  long
	 */
	public long getDealerId() {
		return this._dealerId;
	}

	/**
	 * A node without the ServiceProvider role may only name itself as dealer. Any other node
	 * raises ComponentException carrying that node's id. Passing null is always accepted and
	 * resets the dealer id to Long.MIN_VALUE.
	 */
	@Override
	public void setDealerI(OrgNodeI pDealer)
		throws com.welroro.ccb.func.ect.ComponentException {
		long lId = Long.MIN_VALUE;

		if (pDealer != null) {
			lId = pDealer.getIDI();

			if ((!hasRole("ServiceProvider")) && (pDealer != this)) {
				throw new ComponentException(
					"BusinessPartner.Parameter.Invalid", new Object[] { Long.valueOf(lId) });
			}
		}

		setDealerId(lId);
	}

	public void setDealerId(long pId) {
		this._dealerId = pId;
	}

	@Override
	public void removePartyRole(PartyRole pPartyRole)
		throws com.welroro.ccb.func.ect.ComponentException, com.welroro.ccb.func.ect.ValidationException {
		super.removePartyRole(pPartyRole);

		if (pPartyRole == PartyRole.SERVICE_PROVIDER_ROLE) {
			if (!hasRole("ServiceProvider")) {
				setDealerI(null);
			}
		}
	}

	/*
	 * @see DealerOrgNodeI#addPartyRole
	 */
	@Override
	public void addPartyRole(PartyRole pPartyRole)
		throws com.welroro.ccb.func.ect.ComponentException, com.welroro.ccb.func.ect.ValidationException {
		super.addPartyRole(pPartyRole);

		// setDealerI(this) always passes the role check because the dealer is the node itself.
		if (pPartyRole == PartyRole.SERVICE_PROVIDER_ROLE) {
			// if a reseller / servicepovider  dealer will be dealer for itself 
			setDealerI(this);
		}
	}

	/**
	 * @return List of ContractI objects; empty if the node is no reseller
	 */
	@Override
	public List<ContractI> getServerProviderAgreementsI() {
		// Non-resellers get an immutable empty list rather than the stored Vector, so adding to
		// the result throws UnsupportedOperationException.
		if (isResellerI()) {
			return (Vector<ContractI>)_serviceProviderAgreements.getValue();
		} else {
			return Collections.emptyList();
		}
	}

    @Override
    public String getPartyType() {
        // Every instance of this class reports party type "B", whatever roles it holds.
        return "B";
    }

}
