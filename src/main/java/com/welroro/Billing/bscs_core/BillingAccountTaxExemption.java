/*
 * Holds one tax exemption of a billing account as a persistent domain object whose table mapping
 * is looked up through the persistence class in descriptor(). Related objects (billing account,
 * tax code, tax type, jurisdiction and jurisdiction type) sit in indirection value holders. Scalar
 * fields start at sentinel values such as Long.MIN_VALUE, Character.MAX_VALUE or the
 * NullConversion null dates. The interface setters store any value without checking it, and all
 * rules are enforced together in preValidate, which overrides the AbstractDomainObject method.
 */
package com.welroro.Billing.bscs_core;

import com.welroro.Billing.bscs_core.external.BillingAccountI;
import com.welroro.Billing.bscs_core.external.BillingAccountTaxExemptionI;
import com.welroro.Billing.bscs_core.persistence.PBillingAccountTaxExemption;
import com.welroro.TaxManagement.bscs_core.external.JurisdictionI;
import com.welroro.TaxManagement.bscs_core.external.JurisdictionTypeI;
import com.welroro.TaxManagement.bscs_core.external.TaxI;
import com.welroro.TaxManagement.bscs_core.external.TaxTypeI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.utilities.NullConversion;
import com.welroro.ccb.sfw.utilities.ServerTime;

import java.sql.Timestamp;
import java.util.Date;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.indirection.ValueHolder;
import org.eclipse.persistence.indirection.ValueHolderInterface;

public class BillingAccountTaxExemption extends AbstractDomainObject implements BillingAccountTaxExemptionI
{
  public static final String WHAT_ID="@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Billing/bscs_core/BillingAccountTaxExemption.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

  /**
   * Resolves the relational mapping through PBillingAccountTaxExemption rather than through this
   * class itself.
   */
  @SuppressWarnings("rawtypes")
  public static RelationalDescriptor descriptor() throws ComponentException
  {
    return lookupDescriptor( PBillingAccountTaxExemption.class );
  }

  /**
   * Each relation is held in an EclipseLink value holder, and each getter casts getValue() to the
   * interface type. A holder filled with an object of another type therefore fails with
   * ClassCastException only when it is read, not when it is set.
   */
  protected ValueHolderInterface _billingAccount=new ValueHolder();
  protected ValueHolderInterface _taxCode=new ValueHolder();
  protected ValueHolderInterface _jurisdictionType=new ValueHolder();
  
  protected ValueHolderInterface _taxType=new ValueHolder();
  protected ValueHolderInterface _jurisdiction=new ValueHolder();

  /**
   * Scalar fields start at sentinel values rather than at zero, so an unset field can be told
   * apart from a real zero or blank: Long.MIN_VALUE for the id and record version,
   * Character.MAX_VALUE for the char codes, and the NullConversion null values for the dates.
   */
  protected long _taxExemptionId=Long.MIN_VALUE;
  protected char _taxExemptionType=Character.MAX_VALUE;
  protected Date _validFromDate=NullConversion.DATE_NULL_VALUE;
  protected Date _expirationDate=NullConversion.DATE_NULL_VALUE;
  protected Timestamp _entryDate=NullConversion.TIMESTAMP_NULL_VALUE;
  protected Timestamp _modifyDate=NullConversion.TIMESTAMP_NULL_VALUE;
  protected String _remark=new String();
  /**
   * Starts far below zero, so an exemption whose rate was never set fails the 0.0 to 1.0 range
   * check in preValidate.
   */
  protected double _exemptRate=-Double.MAX_VALUE;
  protected char _exemptStatus=Character.MAX_VALUE;
  protected String _modifyUser=new String();
  protected long _recordVersion=Long.MIN_VALUE;
  
  /**
   * Empty override: nothing is derived or adjusted before the object is written.
   */
  public void preWrite()throws ComponentException,ValidationException
  {
  }

  /**
   * @see com.welroro.ccb.sfw.domain.AbstractDomainObject#preValidate()
   */
  public void preValidate() throws ComponentException, ValidationException
  {
    // The billing account is mandatory. A missing one is reported as a ValidationException naming
    // the BillingAccount class, while the later checks throw ComponentException.
    if( null == getBillingAccountI() )
      throw new ValidationException(
        "CMS.BillingAccount.InvalidConditions",
        new Object[]{ BillingAccount.class.getName(), "null" });

    // Runs only when an expiration date is set, which is detected by identity with the null-date
    // sentinel. Date.after is strict, so an expiration equal to the valid-from date is rejected,
    // just as an earlier one is.
    if( ( NullConversion.DATE_NULL_VALUE != getExpirationDateI() ) && !getExpirationDateI().after( getValidFromDateI() ) )
      throw new ComponentException( "CMS.BillingAccount.InvalidTimeWindow",
        new Object[] { ServerTime.trim( getValidFromDateI() ), ServerTime.trim( getExpirationDateI() ) } );

    // The exemption type must equal one of the four EXEMPT_TYPE constants of the interface. Any
    // other character is rejected, and the offending character is passed as the message argument.
    if( BillingAccountTaxExemptionI.EXEMPT_TYPE_TAX != getTaxExemptionTypeI()
      && BillingAccountTaxExemptionI.EXEMPT_TYPE_JURIS != getTaxExemptionTypeI()
      && BillingAccountTaxExemptionI.EXEMPT_TYPE_FULL != getTaxExemptionTypeI()
      && BillingAccountTaxExemptionI.EXEMPT_TYPE_CUSTOM != getTaxExemptionTypeI() )
      throw new ComponentException( "CMS.BillingAccount.InvalidConditions",
        new Object[] { Character.valueOf( getTaxExemptionTypeI() ) } );
        
    // Rate must lie between 0.0 and 1.0 inclusive: 0.0, 0.25 and 1.0 pass, while 1.5 or the
    // initial -Double.MAX_VALUE throw with the argument exemptRate and the value.
    if( _exemptRate < 0.0
      || _exemptRate > 1.0 )
      throw new ComponentException( "CMS.BillingAccount.InvalidConditions",
        new Object[] { "exemptRate", Double.valueOf( _exemptRate ) } );
  }
  
  /**
   * Static and instance-free: it returns whatever PBillingAccountTaxExemption.getMaxId reports for
   * the given billing account id.
   */
  public static long getMaxTaxExemptionId( long pBillingAccountId )
  {
    return PBillingAccountTaxExemption.getMaxId( pBillingAccountId );
  }
  
  /**
   * @see com.welroro.Billing.bscs_core.external.BillingAccountTaxExemptionI#getBillingAccountI()
   */
  public BillingAccountI getBillingAccountI()
  {
    return( (BillingAccountI)_billingAccount.getValue() );
  }
  
  /**
   * @see com.welroro.Billing.bscs_core.external.BillingAccountTaxExemptionI#getEntryDateI()
   */
  public Timestamp getEntryDateI()
  {
    return( _entryDate );
  }

  /**
   * @see com.welroro.Billing.bscs_core.external.BillingAccountTaxExemptionI#getExemptRateI()
   */
  public double getExemptRateI()
  {
    return( _exemptRate );
  }

  /**
   * @see com.welroro.Billing.bscs_core.external.BillingAccountTaxExemptionI#getExemptStatusI()
   */
  public char getExemptStatusI()
  {
    return( _exemptStatus );
  }

  /**
   * @see com.welroro.Billing.bscs_core.external.BillingAccountTaxExemptionI#getExpirationDateI()
   */
  public Date getExpirationDateI()
  {
    return( _expirationDate );
  }
  
  /**
   * @see com.welroro.Billing.bscs_core.external.BillingAccountTaxExemptionI#getJurisdictionTypeI()
   */
  public JurisdictionTypeI getJurisdictionTypeI()
  {
    return( (JurisdictionTypeI)_jurisdictionType.getValue() );
  }
  
  /**
   * @see com.welroro.Billing.bscs_core.external.BillingAccountTaxExemptionI#getModifyDateI()
   */
  public Timestamp getModifyDateI()
  {
    return( _modifyDate );
  }

  /**
   * @see com.welroro.Billing.bscs_core.external.BillingAccountTaxExemptionI#getModifyUserI()
   */
  public String getModifyUserI()
  {
    return( _modifyUser );
  }
  
  /**
   * @see com.welroro.Billing.bscs_core.external.BillingAccountTaxExemptionI#getRecordVersionI()
   */
  public long getRecordVersionI()
  {
    return( _recordVersion );
  }

  /**
   * @see com.welroro.Billing.bscs_core.external.BillingAccountTaxExemptionI#getRemarkI()
   */
  public String getRemarkI()
  {
    return( _remark );
  }
  
  /**
   * @see com.welroro.Billing.bscs_core.external.BillingAccountTaxExemptionI#getTaxCodeI()
   */
  public TaxI getTaxCodeI()
  {
    return( (TaxI)_taxCode.getValue() );
  }
  
  /**
   * @see com.welroro.Billing.bscs_core.external.BillingAccountTaxExemptionI#getTaxExemptionIdI()
   */
  public long getTaxExemptionIdI()
  {
    return( _taxExemptionId );
  }
  
  /**
   * @see com.welroro.Billing.bscs_core.external.BillingAccountTaxExemptionI#getTaxExemptionTypeI()
   */
  public char getTaxExemptionTypeI()
  {
    return( _taxExemptionType );
  }

  /**
   * @see com.welroro.Billing.bscs_core.external.BillingAccountTaxExemptionI#getValidFromDateI()
   */
  public Date getValidFromDateI()
  {
    return( _validFromDate );
  }
  
  /**
   * @see com.welroro.Billing.bscs_core.external.BillingAccountTaxExemptionI#setBillingAccountI(com.welroro.Billing.bscs_core.external.BillingAccountI)
   */
  public void setBillingAccountI( BillingAccountI pBa )
  {
    // Stores the account without a null check; a null here is caught only when preValidate runs.
    _billingAccount.setValue( pBa );
  }
  
  /**
   * The id is assigned directly and preValidate does not check it, so it stays Long.MIN_VALUE
   * unless a caller sets it.
   */
  public void setTaxExemptionId( long taxExemptionId )
  {
    _taxExemptionId=taxExemptionId;
  }

  
  /**
   * @see com.welroro.Billing.bscs_core.external.BillingAccountTaxExemptionI#setEntryDateI(java.sql.Timestamp)
   */
  public void setEntryDateI( Timestamp entryDate )
  {
    _entryDate = entryDate;
  }
  
  /**
   * @see com.welroro.Billing.bscs_core.external.BillingAccountTaxExemptionI#setExemptRateI(double)
   */
  public void setExemptRateI( double exemptRate )
  {
    // No range check here; an out-of-range rate is accepted until preValidate rejects it.
    _exemptRate = exemptRate;
  }
  
  /**
   * @see com.welroro.Billing.bscs_core.external.BillingAccountTaxExemptionI#setExemptStatusI(char)
   */
  public void setExemptStatusI( char exemptStatus )
  {
    _exemptStatus = exemptStatus;
  }
  
  /**
   * @see com.welroro.Billing.bscs_core.external.BillingAccountTaxExemptionI#setExpirationDateI(java.util.Date)
   */
  public void setExpirationDateI( Date pDate )
  {
    // Passing NullConversion.DATE_NULL_VALUE itself makes preValidate skip the time-window check.
    _expirationDate = pDate;
  }
  
  /**
   * @see com.welroro.Billing.bscs_core.external.BillingAccountTaxExemptionI#setJurisdictionTypeI(com.welroro.TaxManagement.bscs_core.external.JurisdictionTypeI)
   */
  public void setJurisdictionTypeI( JurisdictionTypeI pValue )
  {
    _jurisdictionType.setValue( pValue );
  }
  
/**
 * @see com.welroro.Billing.bscs_core.external.BillingAccountTaxExemptionI#setModifyDateI(java.sql.Timestamp)
 */
public void setModifyDateI( Timestamp modifyDate )
{
  _modifyDate = modifyDate;
}
/**
 * @see com.welroro.Billing.bscs_core.external.BillingAccountTaxExemptionI#setModifyUserI(java.lang.String)
 */
public void setModifyUserI( String modifyUser )
{
  _modifyUser = modifyUser;
}
/**
 * @see com.welroro.Billing.bscs_core.external.BillingAccountTaxExemptionI#setRecordVersionI(long)
 */
public void setRecordVersionI( long recordVersion )
{
  _recordVersion = recordVersion;
}
/**
 * @see com.welroro.Billing.bscs_core.external.BillingAccountTaxExemptionI#setRemarkI(java.lang.String)
 */
public void setRemarkI( String remark )
{
  _remark = remark;
}

/**
 * @see com.welroro.Billing.bscs_core.external.BillingAccountTaxExemptionI#setTaxCodeI(com.welroro.TaxManagement.bscs_core.external.TaxI)
 */
public void setTaxCodeI( TaxI pValue )
{
  _taxCode.setValue( pValue );
}

/**
 * @see com.welroro.Billing.bscs_core.external.BillingAccountTaxExemptionI#setTaxExemptionTypeI(char)
 */
public void setTaxExemptionTypeI( char taxExemptionType )
{
  // Any character is accepted here; preValidate rejects values outside the four EXEMPT_TYPE
  // constants.
  _taxExemptionType = taxExemptionType;
}

/**
 * @see com.welroro.Billing.bscs_core.external.BillingAccountTaxExemptionI#setValidFromDateI(java.util.Date)
 */
public void setValidFromDateI( Date pDate )
{
  _validFromDate = pDate;
}


	/**
	 * Always reports the entity as valid; the checks of this class are all in preValidate.
	 */
	public boolean validateEntity() throws ComponentException, ValidationException {
    return( true );
	}
	
	/**
	 * Tax type and jurisdiction are held like the other relations, but preValidate does not check
	 * them, so either may stay empty.
	 */
	public TaxTypeI getTaxTypeI() {
		return( (TaxTypeI)_taxType.getValue() );
	}


	public void setTaxTypeI( TaxTypeI pTaxType ) {
		_taxType.setValue( pTaxType );
	}


	public JurisdictionI getJurisdictionI() {
		return( (JurisdictionI)_jurisdiction.getValue() );
	}


	public void setJurisdictionI( JurisdictionI pJurisdiction ) {
		_jurisdiction.setValue( pJurisdiction );
	}

}
