/*
 * Groups the pricing elements of one contracted product element. Four elements (subscription,
 * access, usage, advanced access) are created eagerly by createAggregatedObjects and reported
 * through getAggregatedObjects. An event element is created lazily, only when the owning product
 * element is an event service that has an event_fee pricing element. createAggregatedObjects must
 * run before initAggregationRelationship and before the element getters, because those use the
 * four fields directly. The owner is set through setAggregatingParent and is required by the event
 * path.
 */
package com.welroro.Contract.bscs_core;

import com.welroro.Contract.bscs_core.external.ContractedPricingElementI;
import com.welroro.Contract.bscs_core.persistence.PContractedCompositePricingElement;
import com.welroro.Pricing.bscs_core.external.PreDefinedChargeTypeI;
import com.welroro.Pricing.bscs_core.external.PricingElementI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;

import java.util.Vector;

import org.eclipse.persistence.descriptors.RelationalDescriptor;

public class ContractedCompositePricingElement extends AbstractDomainObject
{
	// Globals
	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Contract/bscs_core/ContractedCompositePricingElement.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";		
	
	// Aggregations
    protected ContractedSubscriptionPricingElement _contractedSubscriptionPricingElement;
	protected ContractedAccessPricingElement _contractedAccessPricingElement;
	protected ContractedUsagePricingElement _contractedUsagePricingElement;
	protected ContractedAdvancedAccessPricingElement _contractedAdvancedAccessPricingElement;
	/**
	 * Transient and outside getAggregatedObjects; it stays null until
	 * getContractedEventPricingElement creates it.
	 */
	protected transient ContractedEventPricingElement _contractedEventPricingElement;
	
	// Aggregation parent IDs
	protected transient ContractedProductElement _aggregateOwner;

public ContractedCompositePricingElement()
{
}

/**
 * Each element is created by the factory with this object as aggregating parent; until this runs,
 * the four fields are null.
 */
public void createAggregatedObjects() throws ComponentException, ValidationException
{
	super.createAggregatedObjects();
	
	_contractedSubscriptionPricingElement = (ContractedSubscriptionPricingElement) AbstractFactory
			.createAggregatedObject(this, ContractedSubscriptionPricingElement.class);
	
	_contractedAccessPricingElement = (ContractedAccessPricingElement) AbstractFactory
			.createAggregatedObject(this, ContractedAccessPricingElement.class);
	
	_contractedUsagePricingElement = (ContractedUsagePricingElement) AbstractFactory
			.createAggregatedObject(this, ContractedUsagePricingElement.class);

    _contractedAdvancedAccessPricingElement = (ContractedAdvancedAccessPricingElement) AbstractFactory
            .createAggregatedObject(this, ContractedAdvancedAccessPricingElement.class);}

/**
 * Sets the back-link on each of the four eager elements; it throws NullPointerException if
 * createAggregatedObjects has not run.
 */
public void initAggregationRelationship()
{
	_contractedSubscriptionPricingElement.setAggregatingParent(this);
	_contractedAccessPricingElement.setAggregatingParent(this);
	_contractedUsagePricingElement.setAggregatingParent(this);
    _contractedAdvancedAccessPricingElement.setAggregatingParent(this);
}

/**
 * Return the session object descriptor.
 */
public static RelationalDescriptor descriptor() throws ComponentException 
{
    return lookupDescriptor(PContractedCompositePricingElement.class);
}

public Vector<AbstractDomainObject> getAggregatedObjects() 
{
	// The superclass vector is reused when present, otherwise a new one with capacity 4 is
	// created; the event element is never added.
	Vector<AbstractDomainObject> vector = super.getAggregatedObjects();
	if (vector == null)
		vector = new Vector<AbstractDomainObject>(4);
	
	vector.add(_contractedSubscriptionPricingElement);
	vector.add(_contractedAccessPricingElement);
	vector.add(_contractedUsagePricingElement);
    vector.add(_contractedAdvancedAccessPricingElement);
	
	return vector;
}

public ContractedPricingElementI getContractedAccessPricingElement() 
{
	return _contractedAccessPricingElement;
}

public ContractedPricingElementI getContractedAdvancedAccessPricingElement() 
{
    return _contractedAdvancedAccessPricingElement;
}

public ContractedPricingElementI getContractedEventPricingElement() throws ValidationException, ComponentException 
{
	// Requires the owner to be set. When the product element is not an event service, or has no
	// event_fee pricing element, null is returned and the check repeats on the next call.
	if (_contractedEventPricingElement == null
		&& getContractedProductElement().getProductElementI().isEventServiceI()) {
		PricingElementI lPricingElement = getContractedProductElement().getProductElementI()
			.getPricingElementI(PreDefinedChargeTypeI.event_fee);

		if (lPricingElement != null) {
			// Created with createObject rather than createAggregatedObject, so the parent link is
			// set explicitly on the next line.
			_contractedEventPricingElement = (ContractedEventPricingElement) AbstractFactory.createObject(ContractedEventPricingElement.class);
		    _contractedEventPricingElement.setAggregatingParent(this);
		}	
	}
	
	return _contractedEventPricingElement;
}
public ContractedProductElement getContractedProductElement() 
{
	return _aggregateOwner;
}

public ContractedPricingElementI getContractedPricingElement(
		PreDefinedChargeTypeI pPreDefinedChargeTypeI)
{
	// Charge types are compared by identity. Any type other than these four reaches the exception,
	// and a null argument throws NullPointerException from value() there.
	if (pPreDefinedChargeTypeI == PreDefinedChargeTypeI.access_fee)
	{
		return getContractedAccessPricingElement();
	}
	else if  (pPreDefinedChargeTypeI == PreDefinedChargeTypeI.subscription_fee)
	{
		return getContractedSubscriptionPricingElement();
	}
    else if (pPreDefinedChargeTypeI == PreDefinedChargeTypeI.advance_access_fee)
    {
        return  getContractedAdvancedAccessPricingElement();
    }
	else if (pPreDefinedChargeTypeI == PreDefinedChargeTypeI.event_fee)
	{
		return getContractedEventPricingElement();
	}

	throw new IllegalArgumentException("Unsupported predefined charge type: " + pPreDefinedChargeTypeI.value());
}

public Vector<ContractedPricingElementI> getContractedPricingElements() 
throws ComponentException, ValidationException
	{
	// The order is access, subscription, advanced access, then usage, then event. Usage is added
	// only if at least one of the first three has a pricing element. For example, if only
	// subscription has one, the list is subscription then usage, plus the event element if one
	// exists.
	Vector<ContractedPricingElementI> list = new Vector<ContractedPricingElementI>(4);
	boolean vHasSubscriptionOrAccessPricingElement = false;
	PricingElementI vPricingElement = _contractedAccessPricingElement.getPricingElement();
	if (vPricingElement != null) {
		list.add(_contractedAccessPricingElement);
		vHasSubscriptionOrAccessPricingElement = true;
	}
	vPricingElement = _contractedSubscriptionPricingElement.getPricingElement();
	if (vPricingElement != null) {
		list.add(_contractedSubscriptionPricingElement);
		vHasSubscriptionOrAccessPricingElement = true;
	}
	vPricingElement = _contractedAdvancedAccessPricingElement.getPricingElement();
	if (vPricingElement != null) {
		list.add(_contractedAdvancedAccessPricingElement);
		vHasSubscriptionOrAccessPricingElement = true;
	}

	if (vHasSubscriptionOrAccessPricingElement)
		list.add(_contractedUsagePricingElement);

	// This call may create the event element as a side effect.
	ContractedPricingElementI vContractedPricingElement = getContractedEventPricingElement();
	if (vContractedPricingElement != null) {
		list.add(vContractedPricingElement);
	}
	
	return list;
}

public ContractedPricingElementI getContractedSubscriptionPricingElement() 
{
	return _contractedSubscriptionPricingElement;
}

public ContractedPricingElementI getContractedUsagePricingElement() 
{
	return _contractedUsagePricingElement;
}

public void setAggregatingParent(AbstractDomainObject pAggregatingParent) 
{
	// A parent that is not a ContractedProductElement throws ClassCastException.
	_aggregateOwner = (ContractedProductElement) pAggregatingParent;
}

}
