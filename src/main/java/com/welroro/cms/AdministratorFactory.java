package com.welroro.cms;

import com.welroro.APAuthentication.bscs_core.APAuthenticationAdministrator;
import com.welroro.APAuthentication.bscs_core.external.APAuthenticationAdministratorI;
import com.welroro.Accounting.BookingRequest.bscs_core.BookingRequestAdministrator;
import com.welroro.Accounting.BookingRequest.bscs_core.external.BookingRequestAdministratorI;
import com.welroro.Billing.bscs_core.BillingAdministrator;
import com.welroro.Billing.bscs_core.external.BillingAdministratorI;
import com.welroro.BusinessPartner.bscs_core.BusinessPartnerAdministrator;
import com.welroro.BusinessPartner.bscs_core.external.BusinessPartnerAdministratorI;
import com.welroro.CommonDomain.bscs_core.CommonDomainAdministrator;
import com.welroro.CommonDomain.bscs_core.CurrencyAdministrator;
import com.welroro.CommonDomain.bscs_core.external.CommonDomainAdministratorI;
import com.welroro.CommonDomain.bscs_core.external.CurrencyAdministratorI;
import com.welroro.Product.bscs_core.ProductAdministrator;
import com.welroro.Product.bscs_core.external.ProductAdministratorI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.domain.Singleton;
import com.welroro.ccb.sfw.domain.TransientObject;

/**
 *AdministratorFactory class.
 * 
 * @generated
 * @ccb-generated
 */
public class AdministratorFactory implements Singleton, TransientObject
{

	/** Return the current version of the source code. */
	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/cms/AdministratorFactory.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	private static volatile AdministratorFactory _instance;

	protected volatile APAuthenticationAdministratorI _apAuthenticationAdmin;
	protected volatile BillingAdministratorI _billingAdmin;
	protected volatile BookingRequestAdministratorI _bookingRequestAdmin;
	protected volatile BusinessPartnerAdministratorI _businessPartnerAdmin;
	protected volatile CommonDomainAdministratorI _commonDomainAdmin;
	protected volatile ProductAdministratorI _productAdmin;
	protected volatile CurrencyAdministratorI _currencyAdmin;

	/**
	 * The factory should be a singleton, but if necessary and appropriate for persistent objects, that can be removed.
	 * 
	 * @ccbgen
	 */
	protected AdministratorFactory()
	{
	}

	/**
	 * This method applies the Singleton pattern.
	 * 
	 * @throws com.welroro.ccb.func.ect.ComponentException
	 *             throws a component exception if any has occurred.
	 * @return A singleton factory.
	 * @ccbgen
	 */
	public static AdministratorFactory getInstance() throws ComponentException
	{
		// Check if an instance of a factory is already created.
		if (_instance == null)
		{
			_instance = AdministratorFactory.newInstance();
		}
		// Return the instance of the factory.
		return (_instance);
	}

	/**
	 * Create a new instance of AdministratorFactory using the factory pattern.
	 * 
	 * @throws com.welroro.ccb.func.ect.ComponentException
	 *             throws a component exception if any has occurred.
	 * @return A new instance of AdministratorFactory (potentially of subtype).
	 * @ccbgen
	 */
	public synchronized static AdministratorFactory newInstance() throws ComponentException
	{
		if (_instance != null)
		{
			return _instance;
		}

		AdministratorFactory tmp = (AdministratorFactory) AbstractFactory.createSingleton(
				AdministratorFactory.class.getName(), AdministratorFactory.class);
		if (tmp == null)
		{
			tmp = new AdministratorFactory();
		}

		_instance = tmp;
		return _instance;
	}

	/**
	 * Create and return an instance of the BookingRequestAdministrator management.
	 *
	 * @return A new instance of the Booking Request Administrator.
	 * @ccbgen
	 */
	public BookingRequestAdministratorI getBookingRequestAdministrator()
	{
		if (_bookingRequestAdmin == null)
		{
			_bookingRequestAdmin = (BookingRequestAdministratorI) AbstractFactory
					.createObject(BookingRequestAdministrator.class);
		}
		return this._bookingRequestAdmin;
	}

	/**
	 * Create and return an instance of the APAuthentication management.
	 *
	 * @return A new instance of APAuthentication administrator.
	 * @ccbgen
	 */
	public APAuthenticationAdministratorI getAPAuthenticationAdministrator()
	{
		if (_apAuthenticationAdmin == null)
		{
			_apAuthenticationAdmin = (APAuthenticationAdministratorI) AbstractFactory
					.createObject(APAuthenticationAdministrator.class);
		}
		return this._apAuthenticationAdmin;
	}

	/**
	 * Create and return an instance of BillingAdministrator.
	 *
	 * @return A new instance of BillingAdministrator.
	 * @ccbgen
	 */
	public BillingAdministratorI getBillingAdministrator()
	{
		if (this._billingAdmin == null)
		{
			this._billingAdmin = (BillingAdministratorI) AbstractFactory.createObject(BillingAdministrator.class);
		}
		return this._billingAdmin;
	}

	/**
	 * Create and return an instance of BusinessPartnerAdministrator.
	 *
	 * @return A new instance of BusinessPartnerAdministrator.
	 * @ccbgen
	 */
	public BusinessPartnerAdministratorI getBusinessPartnerAdministrator()
	{
		if (_businessPartnerAdmin == null)
		{
			_businessPartnerAdmin = (BusinessPartnerAdministratorI) AbstractFactory
					.createObject(BusinessPartnerAdministrator.class);
		}
		return this._businessPartnerAdmin;
	}

	/**
	 * Create and return an instance of CommonDomainAdministratorI.
	 *
	 * @return A new instance of CommonDomainAdministrator.
	 * @ccbgen
	 */
	public CommonDomainAdministratorI getCommonDomainAdministrator()
	{
		if (this._commonDomainAdmin == null)
		{
			this._commonDomainAdmin = (CommonDomainAdministratorI) AbstractFactory
					.createObject(CommonDomainAdministrator.class);
		}

		return this._commonDomainAdmin;
	}

	/**
	 * Create and return an instance of ProductAdministratorI.
	 * 
	 * @return A new instance of ProductAdministrator.
	 * @ccbgen
	 */
	public ProductAdministratorI getProductAdministrator()
	{
		if (this._productAdmin == null)
		{
			this._productAdmin = (ProductAdministratorI) AbstractFactory.createObject(ProductAdministrator.class);
		}
		return this._productAdmin;
	}

	/**
	 * Create and return an instance of CurrencyAdministratorI.
	 * 
	 * @return A new instance of CurrencyAdministrator.
	 * @ccbgen
	 */
	public CurrencyAdministratorI getCurrencyAdministrator()
	{
		if (this._currencyAdmin == null)
		{
			this._currencyAdmin = (CurrencyAdministratorI) AbstractFactory.createObject(CurrencyAdministrator.class);
		}
		return this._currencyAdmin;
	}

}
