package com.welroro.Contract.bscs_core;

import com.welroro.Contract.bscs_core.external.AnonymousNumberI;
import com.welroro.Contract.bscs_core.persistence.PAnonymousNumber;
import com.welroro.Product.bscs_core.external.AnonymizationAttributeI;
import com.welroro.Product.bscs_core.external.AnonymizationPackageHandleI;
import com.welroro.Product.bscs_core.external.AnonymizationPackageI;
import com.welroro.Product.bscs_core.external.AnonymizationPackageTemplateI;
import com.welroro.Resource.bscs_core.external.ResourceRegulationI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.FWValueHolder;

import java.math.BigDecimal;
import java.util.Iterator;
import java.util.Vector;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.indirection.ValueHolder;
import org.eclipse.persistence.indirection.ValueHolderInterface;

/**
 *  The domain class represents the invisible number to dialled digit relation. Usually the
 *  relation is not established without high reasons e.g. URN (unlisted rating number)
 *  where the customer prefers to be invisible or allocation of invisible number as used in
 *  dialogue or converged voicemail systems. The invisible number and dialled digit
 *  relation is established as means of activity of corresponding ContractedPortPart
 *  The class has "setContract(Contract pContract)" for simplicity to set the contract key
 */

public class AnonymousNumber extends AbstractDomainObject implements AnonymousNumberI
{

	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Contract/bscs_core/AnonymousNumber.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	public BigDecimal		   _recordVersion;
	public String		 	   _dialledDigit;
	public long		   	   _coId;
	public long    		   _seqId;
	public ValueHolderInterface _numberingPlan;
	public ValueHolderInterface _anonymizationPackageHandle;

	/**
	 * Constructor.
	 */
	public AnonymousNumber()
	{
		// Both ids start at Long.MIN_VALUE, so an unassigned contract or sequence id differs from
		// any real id. Both holders start empty.
		_recordVersion	= INIT_REC_VERSION;
		_dialledDigit   = "";
		_coId		   = Long.MIN_VALUE;
		_seqId		   = Long.MIN_VALUE;
		_numberingPlan  = new ValueHolder();
		_anonymizationPackageHandle  = new ValueHolder();
	}

	public static RelationalDescriptor descriptor() throws ComponentException
	{
		return lookupDescriptor( PAnonymousNumber.class );
	}

	/**
	 * Get CONTRACT key field
	 *
	 * @return the contract id - key
	 */
	protected long getContractId()
	{
		return _coId;
	}

	/*
	Getters
	 */

	/**
	 * Gets the invisible number
	 */
	@Override
	public String getNumberI()
	{
		return _dialledDigit;
	}

	public long getSeqId()
	{
		return _seqId;
	}

	/**
	 * sets the contract, by id
	 */
	public void setContract( Contract pContract )
	{
		// Only the contract id is kept; no reference to the Contract object is stored.
		setContractId(pContract.getIDI());
	}
	/*
	Setters
	 */

	/**
	 * Set CONTRACT key field
	 *
	 * @param pCoId The contract id.
	 */
	protected void setContractId( long pCoId )
	{
		_coId = pCoId;
	}

	/**
	 * Sets the invisible number
	 *
	 * @param pNumber The number to be set.
	 */
	@Override
	public void setNumberI( String pNumber )
	{
		_dialledDigit = pNumber;
	}

	public void setSeqId( long pSeqId )
	{
		_seqId = pSeqId;
	}

	/**
	 *
	 * @return the anonymization package handle
	 */	
	@Override
	public AnonymizationPackageHandleI getAnonymizationPackageI()
	{
		
		return (AnonymizationPackageHandleI) FWValueHolder.getValue(_anonymizationPackageHandle);
	}
	/**
	 * gets the number's resource regulation - refers to ranges
	 *
	 * @return the resource regulation which denotes the regulation used for this resource
	 */

	@Override
	public ResourceRegulationI getResourceRegulationI() throws ComponentException, ValidationException
	{
		return (ResourceRegulationI) FWValueHolder.getValue(_numberingPlan);
	}
	   /**
   *
   * @param pAnonymizationPackageHandle The new handle for an anonymization package
   * @throws ValidationException if the package has no current released version
   *                             if the template is not allowed for an invisible number
   *                             if the package has no anonymization attributes
   *                             if no attribute supports the numbering plan
   * @throws ComponentException
   */
  @Override
  public void setAnonymizationPackageI(AnonymizationPackageHandleI pAnonymizationPackageHandle) throws ComponentException, ValidationException
  {
      // A null handle skips every check below and clears the stored package.
      if(pAnonymizationPackageHandle != null)
      {
          // Only the current released version is validated. If none exists, the handle is
          // rejected.
          AnonymizationPackageI anonymPackage=pAnonymizationPackageHandle.getCurrentReleasedI();

          // if there is no anonymization package version
          if(anonymPackage==null)
          {
              // error message: There is no anonymization package version for anonymization package template
              throw new ValidationException("AnonymousNumber.NoFoundAnonymPackageVersion",new Object[]{pAnonymizationPackageHandle.getIDI()});
          }

          AnonymizationPackageTemplateI anonymTemplate=anonymPackage.getAnonymizationPackageTemplateI();

          // if the selected anonymization package is not allowed for an invisible number
          if (!anonymTemplate.isAllowedForInvisibleNumberI())
          {
              // error message: The anonymization template is not allowed for an invisible number
              throw new ValidationException("AnonymousNumber.AnonymPackageIsNotAllowed",new Object[]{anonymTemplate.getIDI(), anonymTemplate.getShortDescriptionI()});
          }

          // An empty attribute list is rejected before any numbering plan comparison takes place.
          Vector<AnonymizationAttributeI> anonymPackageAttrList = anonymPackage.getAnonymizationAttributesI();

          // if there is no anonymization package attribute
          if(anonymPackageAttrList.isEmpty()){
              // error message: There is no anonymization package attribute for anonymization package template
              throw new ValidationException("AnonymousNumber.NoFoundAnonymPackageAttribute",new Object[]{anonymTemplate.getIDI(), anonymTemplate.getShortDescriptionI(),this.getResourceRegulationI().getIDI(),this.getResourceRegulationI().getShortDescriptionI()});
          }

          AnonymizationAttributeI anonymAttribute;
          Iterator<AnonymizationAttributeI> iterator = anonymPackageAttrList.iterator();
          boolean isFoundNumberingPlan=false;
          // The resource regulation must already be set, because its id is read here. Set it
          // before assigning a package.
          long lNPCODE=this.getResourceRegulationI().getIDI();

          //checks in all anonymization package attribute if any of them supports this anonymous number resource regulation
          while(iterator.hasNext()){
              anonymAttribute=iterator.next();
              //if For this anonymous package are no numbering plans is specified, to NULL,
              //then all numbers are allowed for this anonymous package
              if(anonymAttribute.getNumberingPlanI()==null||(anonymAttribute.getNumberingPlanI().getIDI()==lNPCODE))
              {
                  isFoundNumberingPlan=true;
                  break;
              }
          }

          //if any anonymization package attribute supports this anonymous number resource regulation
          if(!isFoundNumberingPlan){
              // error message: this anonymous package is not allowed for any package attribute that supports this number resource regulation
              throw new ValidationException("AnonymousNumber.NoSupportThisNumberingPlan",new Object[]{anonymTemplate.getIDI(), anonymTemplate.getShortDescriptionI(),this.getResourceRegulationI().getIDI(),this.getResourceRegulationI().getShortDescriptionI()});
          }
      }
      // This line is reached only with a null handle or after every check has passed. A failed
      // check throws first, so the previous handle stays in place.
      FWValueHolder.setValue(_anonymizationPackageHandle, pAnonymizationPackageHandle , this);
  }

	/**
	 * Sets the resource regulation
	 *
	 * @param pResourceRegulation The resource regulation to be set
	 */
	@Override
	public void setResourceRegulationI( ResourceRegulationI pResourceRegulation ) throws ComponentException, ValidationException
	{
		// Changing the regulation here does not re-check a package that is already assigned.
		FWValueHolder.setValue(_numberingPlan, pResourceRegulation, this);
	}


}
