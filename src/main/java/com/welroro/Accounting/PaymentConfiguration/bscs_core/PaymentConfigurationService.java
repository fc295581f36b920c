package com.welroro.Accounting.PaymentConfiguration.bscs_core;

import com.welroro.Accounting.PaymentConfiguration.bscs_core.external.BankInstituteI;
import com.welroro.Accounting.PaymentConfiguration.bscs_core.external.CreditCardCompanyI;
import com.welroro.Accounting.PaymentConfiguration.bscs_core.external.PaymentMethodI;
import com.welroro.CommonDomain.bscs_core.CMSUser;
import com.welroro.CommonDomain.bscs_core.DomainService;
import com.welroro.CommonDomain.bscs_core.external.CountryI;
import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.common.soi.SVLObjectList;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.domain.AbstractDomainObjectI;
import com.welroro.ccb.sfw.domain.Singleton;
import com.welroro.ccb.sfw.license.LicenseInitializer;
import com.welroro.ccb.sfw.license.LicenseUtilsFacade;

import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import org.eclipse.persistence.expressions.Expression;
import org.eclipse.persistence.expressions.ExpressionBuilder;

/**
 * Handles the communication between SVL and 
 * the PaymentConfiguriation component.
 * 
 */
public class PaymentConfigurationService extends DomainService implements Singleton
{
	/** ID for version tracking */ 
	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Accounting/PaymentConfiguration/bscs_core/PaymentConfigurationService.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021"; 

    /** singleton instance */ 
    private static volatile PaymentConfigurationService _instance = null;

	/**
	 * Create a list of all credit card companies provided by this 
	 * CMS instance.
	 * 
	 * @param p_version 
	 * @param p_in 
	 * @param p_out 
	 * @param p_customer
	 */
	public void readCreditCardCompanies(String p_version, SVLObject p_in, 
											 SVLObject p_out,
											 AbstractDomainObjectI p_customer)
												 
		throws ComponentException
	{
        // retrieve the administrator
	    PaymentConfigurationAdministrator lPaymConfAdmin = PaymentConfigurationAdministrator.getInstance();
	    
	    // retrieve credit card companies
	    List<CreditCardCompany> financialInstituteList = lPaymConfAdmin.getAllCreditCardCompaniesI();
	    
	    // build the output list of financial institutes
	    if (!financialInstituteList.isEmpty())
	    {
		    // The creditcardcompanies attribute is set only when at least one company exists. With
		    // none, p_out gets no list at all rather than an empty one.
		    SVLObjectList financialInstituteOutList = xfactory.createSVLObjectList();
		    p_out.setValue("creditcardcompanies", financialInstituteOutList);
			
		    Iterator<CreditCardCompany> financialInstituteIterator = financialInstituteList.iterator();
		    
			// iterate over all credit cards companies	
		    while (financialInstituteIterator.hasNext())
		    {
		    	CreditCardCompanyI institute = financialInstituteIterator.next();
	
		    	// create a output SVLObject
				SVLObject infoObj = xfactory.createSVLObject();
				
				// Each entry uses the same BANK_ keys as the bank reads, but it has no BANK_CODE,
				// BANK_SWIFTCODE or BANK_CONTROLKEY.
				infoObj.setValue("BANK_ID", institute.getIDI());
				infoObj.setValue("BANK_NAME", institute.getNameI());
				infoObj.setValue("BANK_ZIP", institute.getZipI());
				infoObj.setValue("BANK_CITY", institute.getCityI());
				
				// BANK_DEF is sent as the char 'Y' or 'N', not as a boolean.
				if (institute.isDefaultI())
					infoObj.setValue("BANK_DEF", 'Y');
				else
					infoObj.setValue("BANK_DEF", 'N');
				
				infoObj.setValue("BANK_STREET", institute.getStreetI());
				infoObj.setValue("BANK_STREET_NUM", institute.getStreetNoI());
				
				// With no country, the BANK_COUNTRY key is left out entirely instead of being set
				// to null.
				CountryI country = institute.getCountryI();
				if (country != null)
				{
					infoObj.setValue("BANK_COUNTRY",  country.getIDI());
				}
				
				infoObj.setValue("BANK_STATE", institute.getStateI());
				infoObj.setValue("BANK_COUNTY", institute.getCountyI());
				
				financialInstituteOutList.add(infoObj);
		    }
	    }   
	}

	/**
	 * Get credit card company information for given ID.
	 * 
	 * @param p_version 
	 * @param p_in 
	 * @param p_out 
	 * @param p_customer
	 */
	public void readCreditCardCompany(String p_version, SVLObject p_in, 
											 SVLObject p_out,
											 AbstractDomainObjectI p_customer)
												 
		throws ComponentException
	{
	    // extract the institute ID from the input
	    long instituteID = getMandatoryLongValue("BANK_ID", p_in);

	    // retrieve the administrator
	    PaymentConfigurationAdministrator lPaymConfAdmin = PaymentConfigurationAdministrator.getInstance();
	    
	    // retrieve credit card company
	    CreditCardCompanyI institute = lPaymConfAdmin.getCreditCardCompanyI(instituteID);
	    
	    // build the output list of financial institutes
	    if (institute != null)
	    {
		    // The single company is still wrapped in a one-element list under creditcardcompany,
		    // and an unknown ID sets nothing. Unlike readBank, no business unit filter applies
		    // here.
		    SVLObjectList financialInstituteOutList = xfactory.createSVLObjectList();
		    p_out.setValue("creditcardcompany", financialInstituteOutList);
			
		    {
		    	// create a output SVLObject
				SVLObject infoObj = xfactory.createSVLObject();
				
				infoObj.setValue("BANK_ID", institute.getIDI());
				infoObj.setValue("BANK_NAME", institute.getNameI());
				infoObj.setValue("BANK_ZIP", institute.getZipI());
				infoObj.setValue("BANK_CITY", institute.getCityI());
				
				if (institute.isDefaultI())
					infoObj.setValue("BANK_DEF", 'Y');
				else
					infoObj.setValue("BANK_DEF", 'N');
				
				infoObj.setValue("BANK_STREET", institute.getStreetI());
				infoObj.setValue("BANK_STREET_NUM", institute.getStreetNoI());
				
				CountryI country = institute.getCountryI();
				if (country != null)
				{
					infoObj.setValue("BANK_COUNTRY",  country.getIDI());
				}
				
				infoObj.setValue("BANK_STATE", institute.getStateI());
				infoObj.setValue("BANK_COUNTY", institute.getCountyI());
				
				financialInstituteOutList.add(infoObj);
		    }
	    }   
	}

	/**
	 * Get payment type information for given ID.
	 * 
	 * @param p_version 
	 * @param p_in 
	 * @param p_out 
	 * @param p_customer
	 */
	public void readPaymentMethod(String p_version, SVLObject p_in, 
											 SVLObject p_out,
											 AbstractDomainObjectI p_customer)
												 
		throws ComponentException
	{
	    // extract the method ID from the input
	    long paymentMethodID = getMandatoryLongValue("PAYMETH_ID", p_in);

        // build expression
        ExpressionBuilder eb = new ExpressionBuilder();
        // This matches on the persistent field _id, so the list is expected to hold at most the
        // one method with that ID.
        Expression expression = eb.get("_id").equal(paymentMethodID);
        
        // read payment method
		Vector<PaymentMethod> paymentMethodList = AbstractFactory.readQueryObjects(PaymentMethod.class, expression); 
	    
	    // build the output list of payment types
	    if (!paymentMethodList.isEmpty())
	    {
		    SVLObjectList paymentMethodOutList = xfactory.createSVLObjectList();
		    p_out.setValue("paymentmethod", paymentMethodOutList);
			
		    Iterator<PaymentMethod> paymentMethodIterator = paymentMethodList.iterator();
		    
			// iterate over all payment methods	
		    while (paymentMethodIterator.hasNext())
		    {
		    	PaymentMethodI paymentMethod = paymentMethodIterator.next();
	
		    	// create a output SVLObject
				SVLObject infoObj = xfactory.createSVLObject();
				
				infoObj.setValue("PAYMETH_ID", paymentMethod.getIDI());
				infoObj.setValue("PAYMETH_CODE", paymentMethod.getCodeI());
				// PAYMETH_DESC carries getNameI, the translated display name, not a separate
				// description field.
				infoObj.setValue("PAYMETH_DESC", paymentMethod.getNameI());
				
				// Both flags map a stored "X" to 'Y' and anything else to 'N'.
				if (paymentMethod.isPrepaymentDefaultI())
				{
					infoObj.setValue("PAYMETH_PREPAY_DEF", 'Y');
				}
				else
				{
					infoObj.setValue("PAYMETH_PREPAY_DEF", 'N');
				}
				
				if (paymentMethod.isValidationProvidedI())
				{
					infoObj.setValue("PAYMETH_ACCT_VALIDATION", 'Y');
				}
				else
				{
					infoObj.setValue("PAYMETH_ACCT_VALIDATION", 'N');
				}
				
				paymentMethodOutList.add(infoObj);
		    }
	    }
	}

	/**
	 * Get bank information for given ID.
	 * 
	 * @param p_version 
	 * @param p_in 
	 * @param p_out 
	 * @param p_customer
	 */
	public void readBank(String p_version, SVLObject p_in, 
											 SVLObject p_out,
											 AbstractDomainObjectI p_customer)
												 
		throws ComponentException
	{
	    // extract the institute ID from the input
	    long instituteID = getMandatoryLongValue("BANK_ID", p_in);
        
        ExpressionBuilder eb = new ExpressionBuilder();
        // build the expression
        Expression expression = eb.get("_id").equal(instituteID);
		// When the business unit license is active, a bank of another business unit is not found
		// even if the ID matches, and no bank entry is written.
		expression = expression.and(filterByBusinessUnit());
        
        // retrieve bank 
        BankInstituteI institute = (BankInstituteI) AbstractFactory.readQueryObject(
				        													  BankInstitute.class, 
        																	  expression);  
	    
        
        
	    // build the output list of financial institutes
	    if (institute != null)
	    {
		    SVLObjectList financialInstituteOutList = xfactory.createSVLObjectList();
		    // As with the credit card read, one bank is returned as a one-element list.
		    p_out.setValue("bank", financialInstituteOutList);

		    {
		    	// create a output SVLObject
				SVLObject infoObj = xfactory.createSVLObject();
				
				infoObj.setValue("BANK_ID", institute.getIDI());
				infoObj.setValue("BANK_CODE", institute.getCodeI());
				infoObj.setValue("BANK_NAME", institute.getNameI());
				infoObj.setValue("BANK_ZIP", institute.getZipI());
				infoObj.setValue("BANK_CITY", institute.getCityI());
				
				if (institute.isDefaultI())
					infoObj.setValue("BANK_DEF", 'Y');
				else
					infoObj.setValue("BANK_DEF", 'N');
				
				infoObj.setValue("BANK_STREET", institute.getStreetI());
				infoObj.setValue("BANK_STREET_NUM", institute.getStreetNoI());
				
				CountryI country = institute.getCountryI();
				if (country != null)
				{
					infoObj.setValue("BANK_COUNTRY",  country.getIDI());
				}
				
				infoObj.setValue("BANK_STATE", institute.getStateI());
				infoObj.setValue("BANK_COUNTY", institute.getCountyI());
				infoObj.setValue("BANK_SWIFTCODE", institute.getSwiftCodeI());
				infoObj.setValue("BANK_CONTROLKEY", institute.getControlKeyI());
				
				financialInstituteOutList.add(infoObj);
		    }
	    }   
	}

/**
	 * Create a list of all banks provided by this 
	 * CMS instance.
	 * 
	 * @param p_version 
	 * @param p_in 
	 * @param p_out 
	 * @param p_customer
	 */
	public void readBanks(String p_version, SVLObject p_in, 
											 SVLObject p_out,
											 AbstractDomainObjectI p_customer)
												 
		throws ComponentException
	{
        
		// build the expression
        Expression expression = filterByBusinessUnit();
		
		// retrieve list of banks
	    Vector<BankInstitute> financialInstituteList;
		// filterByBusinessUnit returns null when the business unit license is off, and then every
		// bank is read.
		if(expression == null) {
			financialInstituteList = AbstractFactory.readAllObjects(BankInstitute.class);	    
		} else {
			financialInstituteList = AbstractFactory.readQueryObjects(BankInstitute.class, expression);	    
		}
	    
	    // build the output list of financial institutes
	    if (!financialInstituteList.isEmpty())
	    {
		    SVLObjectList financialInstituteOutList = xfactory.createSVLObjectList();
		    p_out.setValue("banks", financialInstituteOutList);
			
		    Iterator<BankInstitute> financialInstituteIterator = financialInstituteList.iterator();
		    
			// iterate over all banks	
		    while (financialInstituteIterator.hasNext())
		    {
		    	BankInstituteI institute = financialInstituteIterator.next();
	
		    	// create a output SVLObject
				SVLObject infoObj = xfactory.createSVLObject();
				
				infoObj.setValue("BANK_ID", institute.getIDI());
				infoObj.setValue("BANK_CODE", institute.getCodeI());
				infoObj.setValue("BANK_NAME", institute.getNameI());
				infoObj.setValue("BANK_ZIP", institute.getZipI());
				infoObj.setValue("BANK_CITY", institute.getCityI());
				
				if (institute.isDefaultI())
					infoObj.setValue("BANK_DEF", 'Y');
				else
					infoObj.setValue("BANK_DEF", 'N');
				
				infoObj.setValue("BANK_STREET", institute.getStreetI());
				infoObj.setValue("BANK_STREET_NUM", institute.getStreetNoI());
				
				CountryI country = institute.getCountryI();
				if (country != null)
				{
					infoObj.setValue("BANK_COUNTRY",  country.getIDI());
				}
				
				infoObj.setValue("BANK_STATE", institute.getStateI());
				infoObj.setValue("BANK_COUNTY", institute.getCountyI());
				infoObj.setValue("BANK_SWIFTCODE", institute.getSwiftCodeI());
				infoObj.setValue("BANK_CONTROLKEY", institute.getControlKeyI());
				
				financialInstituteOutList.add(infoObj);
		    }
	    }   
	}

    /** method for getting singleton instance */ 
    public static PaymentConfigurationService getInstance()
    {
        if (_instance == null)
            _instance = new PaymentConfigurationService();
        
        return _instance;
    }
    
	/**
	 * Search the banks
	 * 
	 * @param p_version 
	 * @param p_in 
	 * @param p_out 
	 * @param p_customer
	 */
	public void searchBanks(String p_version, SVLObject p_in, 
									 SVLObject p_out,
									 AbstractDomainObjectI p_customer)
												 
		throws ComponentException
	{
		// read the search criteria
		String bankCode = null;
		String bankName = null;
		// A limit of 0 or below, which includes an absent SRCH_COUNT, means every matching bank is
		// returned.
		int pLimit = 0;
		
		if(p_in.isAttributeSet("BANK_CODE"))
		{
			// extract BANK_CODE from the input
			bankCode = p_in.getStringValue("BANK_CODE");
		}
		
		if(p_in.isAttributeSet("BANK_NAME"))
		{
			// extract BANK_NAME from the input
			bankName = p_in.getStringValue("BANK_NAME");
		}

		// read limit setting from input
		if (p_in.isAttributeSet("SRCH_COUNT"))
		{
			pLimit = p_in.getIntValue("SRCH_COUNT");
		}

		ExpressionBuilder eb = new ExpressionBuilder();
		// Conditions are combined with AND: business unit (if licensed), then code, then name. A
		// criterion that is absent adds no restriction.
		Expression expr = filterByBusinessUnit();
		
		if (bankCode != null)
		{
			if (expr != null) {
				expr = expr.and(buildWhereClause(eb,
					   							 "_code",
					   							 bankCode));
			} else {
				expr = buildWhereClause(eb,
	   					 				"_code",
	   					 				bankCode);
			}
		}	

		if (bankName != null)
		{
			if (expr != null) {
				expr = expr.and(buildWhereClause(eb,
					   							 "_name",
					   							 bankName));
			} else {
				expr = buildWhereClause(eb,
	   								"_name",
	   								bankName);
			}
		}

		// retrieve list of banks
	    Vector<BankInstitute> financialInstituteList;
		
		// With no criteria and no business unit license, all banks are read.
		if(expr != null) {
			financialInstituteList = AbstractFactory.readQueryObjects(BankInstitute.class, expr);	    
		} else {
			financialInstituteList = AbstractFactory.readAllObjects(BankInstitute.class);	    
		}
		
	    // assume found items are complete
		p_out.setValue("SEARCH_IS_COMPLETE", true);
		
	    // build the output list of financial institutes
	    if (!financialInstituteList.isEmpty())
	    {
		    // SEARCH_IS_COMPLETE is already true at this point, so an empty result reports
		    // complete and has no banks attribute.
		    SVLObjectList financialInstituteOutList = xfactory.createSVLObjectList();
		    p_out.setValue("banks", financialInstituteOutList);	
	
		    Iterator<BankInstitute> lIter = financialInstituteList.iterator();
		    // lCounter numbers the entry about to be read, starting at 1. With SRCH_COUNT 2 and
		    // three matches, entries 1 and 2 are output and the third check (3 > 2) marks the
		    // search incomplete. With exactly two matches the loop ends normally and the flag
		    // stays true.
		    int lCounter = 1;

			// iterate over all banks	
		    while (lIter.hasNext())
			{
				// check against limit
				if (pLimit > 0 && lCounter++ > pLimit)
				{
					// did not return everything for requested criteria
					// add result is not complete warning
					p_out.setValue("SEARCH_IS_COMPLETE", false);
					
					// discard rest of list
					while (lIter.hasNext())
					{
						lIter.next();
					}
					
					// got enough return
					break;
				}

		    	BankInstituteI institute = lIter.next();
		    	// create a output SVLObject
				SVLObject infoObj = xfactory.createSVLObject();
				
				infoObj.setValue("BANK_ID", institute.getIDI());
				infoObj.setValue("BANK_CODE", institute.getCodeI());
				infoObj.setValue("BANK_NAME", institute.getNameI());
				infoObj.setValue("BANK_ZIP", institute.getZipI());
				infoObj.setValue("BANK_CITY", institute.getCityI());
				
				if (institute.isDefaultI())
					infoObj.setValue("BANK_DEF", 'Y');
				else
					infoObj.setValue("BANK_DEF", 'N');
				
				infoObj.setValue("BANK_STREET", institute.getStreetI());
				infoObj.setValue("BANK_STREET_NUM", institute.getStreetNoI());
				
				CountryI country = institute.getCountryI();
				if (country != null)
				{
					infoObj.setValue("BANK_COUNTRY",  country.getIDI());
				}
				
				infoObj.setValue("BANK_STATE", institute.getStateI());
				infoObj.setValue("BANK_COUNTY", institute.getCountyI());
				infoObj.setValue("BANK_SWIFTCODE", institute.getSwiftCodeI());
				infoObj.setValue("BANK_CONTROLKEY", institute.getControlKeyI());
				
				financialInstituteOutList.add(infoObj);
		    }
	    }   

		return;
	}
	
	/**
	 * created the where clause for Browse expressions.
	 */
	public Expression buildWhereClause(ExpressionBuilder pBuilder,
									   String pParameter,
									   String pCriterion)
	{
		// pCriterion must not be null, since indexOf is called on it directly. The callers pass
		// only values read from attributes that are set.
		String newCriterion = pCriterion;
		
		// User wildcards map to SQL LIKE wildcards: '*' becomes '%' and '?' becomes '_'. For
		// example "DE*BANK?" becomes "DE%BANK_" and is matched with like, while "DEBANK" is
		// matched with equal.
		int indexOfWildcardAll = pCriterion.indexOf('*');
		int indexOfWildcardOne = pCriterion.indexOf('?');
		
		if (indexOfWildcardAll > -1)
		{
			newCriterion = pCriterion.replace('*', '%');
		}
		if (indexOfWildcardOne > -1)
		{
			newCriterion = newCriterion.replace('?', '_');
		}
		
		Expression lExpression = null;	
		
		// The reference comparison works because replace is called only after a wildcard was
		// found, so newCriterion is a different object exactly when a wildcard was converted. A
		// criterion that already contains '%' or '_' but no '*' or '?' is therefore compared
		// literally with equal.
		if (newCriterion != pCriterion)
		{
			lExpression = pBuilder.get(pParameter).like(newCriterion);
		}
		else
		{
			lExpression = pBuilder.get(pParameter).equal(newCriterion);
		}
		
		return lExpression;
	}	
	
	/**
	 * Returns null when the business unit license is inactive. Otherwise it restricts
	 * _businessUnitId to the business unit returned by checkCurrentBusinessUnit for the current
	 * CMS user.
	 */
	protected Expression filterByBusinessUnit() {
		// if the business unit feature is used, filter by it
		if(LicenseUtilsFacade.checkLicense(LicenseInitializer.LicenseFeature.LHS_BSCS_APPLY_BUSINESS_UNIT.getName()))
		{
			ExpressionBuilder expressionBuilder = new ExpressionBuilder();
			return expressionBuilder.get("_businessUnitId").equal(CMSUser.getCMSUser().checkCurrentBusinessUnit());
		} else 
			return null;
	}
		
}
