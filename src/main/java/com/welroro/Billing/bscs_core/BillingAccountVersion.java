/*
 * Records one version of a billing account's status and tax settings as a persistent domain
 * object: status, the two tax indicators, the incorporation flag, the jurisdiction and a
 * valid-from time. A new version gets the current server time as its valid-from in postBuild, and
 * copyFromI lets a version take its fields from an existing one. After validation, postValidate
 * raises a system event note describing the version, unless the billing account itself is modified
 * or automatic ticklers are disabled. buildTicklerMessage fills that note with new values for a
 * new version, or with old-versus-new pairs taken from getOriginalObject for an existing one.
 */
package com.welroro.Billing.bscs_core;

import com.welroro.Billing.bscs_core.external.BillingAccountI;
import com.welroro.Billing.bscs_core.external.BillingAccountVersionI;
import com.welroro.Billing.bscs_core.persistence.PBillingAccountVersion;
import com.welroro.BusinessPartner.bscs_core.BusinessPartnerSettings;
import com.welroro.BusinessPartner.bscs_core.external.OrgNodeI;
import com.welroro.BusinessPartnerEventManagement.bscs_core.BusinessPartnerEventManagementAdministrator;
import com.welroro.BusinessPartnerEventManagement.bscs_core.LocalizedBusinessEventMessageBuilder;
import com.welroro.BusinessPartnerEventManagement.bscs_core.external.NLSSystemEventMessageDefinitionI;
import com.welroro.FrameworkExtension.bscs_core.NLSAdministrator;
import com.welroro.TaxManagement.bscs_core.external.JurisdictionI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.utilities.NullConversion;
import com.welroro.ccb.sfw.utilities.ServerTime;

import java.sql.Timestamp;
import java.util.List;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.indirection.ValueHolder;
import org.eclipse.persistence.indirection.ValueHolderInterface;

public class BillingAccountVersion extends AbstractDomainObject
  implements BillingAccountVersionI
{
  /**
   * Keys used as field labels in the tickler text. NLS_CUSTOMER and NLS_BILLING_ACCOUNT are
   * instead passed to NLSAdministrator.translate to produce the displayed value of the two tax
   * indicators.
   */
  private static final String NLS_JURISDICTION="nlsJurisdiction";
  private static final String NLS_INCORPORATED="nlsIncorporatedInd";
  private static final String NLS_TAX_EXEMPT_FROM="nlsTaxExemptFromInd";
  private static final String NLS_INDIVIDUAL_TAX_FROM="nlsIndividualTaxFromInd";
  private static final String NLS_BILLING_ACCOUNT="nlsBillingAccount";
  private static final String NLS_CUSTOMER="nlsCustomer";
  private static final String NLS_STATUS="nlsStatus";
  private static final String NLS_VALID_FROM="nlsValidFrom";

  public static final String WHAT_ID=
    "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Billing/bscs_core/BillingAccountVersion.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";


  @SuppressWarnings("rawtypes")
  public static RelationalDescriptor descriptor() throws ComponentException
  {
    return lookupDescriptor( PBillingAccountVersion.class );
  }

  protected ValueHolderInterface _billingAccount=
    new ValueHolder();
  protected ValueHolderInterface _jurisdiction=
    new ValueHolder();
  protected Timestamp _validFromDate=
    NullConversion.TIMESTAMP_NULL_VALUE;
  /**
   * Scalars start at sentinel values; buildTicklerMessage reads Character.MAX_VALUE in the
   * incorporation indicator as unset.
   */
  protected long _version=Long.MIN_VALUE;
  protected char _status=Character.MAX_VALUE;
  protected char _individualTaxFromInd=Character.MAX_VALUE;
  protected char _taxExemptFromInd=Character.MAX_VALUE;
  protected char _incorporatedInd=Character.MAX_VALUE;
  protected long _recordVersion=Long.MIN_VALUE;

  /**
   * Only a new object gets the current server time, so a loaded version keeps its stored
   * valid-from. A later setValidFromDateI or copyFromI can still replace it.
   */
  public void postBuild()
    throws ComponentException, ValidationException
  {
    if( isNew() )
      _validFromDate=
        ServerTime.getCurrentTime();
  }

  /**
   * @see com.welroro.Billing.bscs_core.external.BillingAccountVersionI#getBillingAccountI()
   */
  public BillingAccountI getBillingAccountI()
  {
    return( (BillingAccountI)_billingAccount.getValue() );
  }
  /**
   * @see com.welroro.Billing.bscs_core.external.BillingAccountVersionI#getIncorporatedIndI()
   */
  public char getIncorporatedIndI()
  {
    return( _incorporatedInd );
  }
  /**
   * @see com.welroro.Billing.bscs_core.external.BillingAccountVersionI#getIndividualTaxFromIndI()
   */
  public char getIndividualTaxFromIndI()
  {
    return( _individualTaxFromInd );
  }
  /**
   * @see com.welroro.Billing.bscs_core.external.BillingAccountVersionI#getJurisdictionI()
   */
  public JurisdictionI getJurisdictionI()
  {
    return( (JurisdictionI)_jurisdiction.getValue() );
  }
  /**
   * @see com.welroro.Billing.bscs_core.external.BillingAccountVersionI#getStatusI()
   */
  public char getStatusI()
  {
    return( _status );
  }
  /**
   * @see com.welroro.Billing.bscs_core.external.BillingAccountVersionI#getTaxExemptFromIndI()
   */
  public char getTaxExemptFromIndI()
  {
    return( _taxExemptFromInd );
  }

  /**
   * @see com.welroro.Billing.bscs_core.external.BillingAccountVersionI#getValidFromDateI()
   */
  public Timestamp getValidFromDateI()
  {
    return( _validFromDate );
  }
  /**
   * @see com.welroro.Billing.bscs_core.external.BillingAccountVersionI#setValidFromDateI(java.sql.Timestamp)
   */
  public void setValidFromDateI( Timestamp loValidFromDate )
  {
    _validFromDate=loValidFromDate;
  }

  /**
   * @see com.welroro.Billing.bscs_core.external.BillingAccountVersionI#getStatusAsStringI()
   */
  public String getStatusAsStringI()
  {
    String loStatus;
    // Maps the three known status constants to fixed English words used in the tickler text; every
    // other value yields Undefined.
    switch (_status)
    {
      case BillingAccountVersionI.Active:
        loStatus="Active";
        break;
      case BillingAccountVersionI.Inactive:
        loStatus="Inactive";
        break;
      case BillingAccountVersionI.Closed:
        loStatus="Closed";
        break;
      default:
        loStatus="Undefined";
        break;
    }
    return loStatus;
  }

  /**
   * @see com.welroro.Billing.bscs_core.external.BillingAccountVersionI#getVersionI()
   */
  public long getVersionI()
  {
    return( _version );
  }
  /**
   * Protected, so the version number is set only from this class, its subclasses or the package;
   * copyFromI does not copy it.
   */
  protected void setVersionI( long pVersion )
  {
    _version=pVersion;
  }
  /**
   * @see com.welroro.Billing.bscs_core.external.BillingAccountVersionI#setBillingAccountI(com.welroro.Billing.bscs_core.external.BillingAccountI)
   */
  public void setBillingAccountI( BillingAccountI billingAccount )
  {
    // A null account is ignored rather than stored, so copyFromI from a source with no account
    // keeps this object's current account.
    if( null != billingAccount )
      _billingAccount.setValue( billingAccount );
  }
  /**
   * @see com.welroro.Billing.bscs_core.external.BillingAccountVersionI#setIncorporatedIndI(char)
   */
  public void setIncorporatedIndI( char incorporatedInd )
  {
    _incorporatedInd=incorporatedInd;
  }
  /**
   * @see com.welroro.Billing.bscs_core.external.BillingAccountVersionI#setIndividualTaxFromIndI(char)
   */
  public void setIndividualTaxFromIndI( char individualTaxFromInd )
  {
    _individualTaxFromInd=individualTaxFromInd;
  }
  /**
   * @see com.welroro.Billing.bscs_core.external.BillingAccountVersionI#setJurisdictionI(com.welroro.TaxManagement.bscs_core.external.JurisdictionI)
   */
  public void setJurisdictionI( JurisdictionI jurisdiction )
  {
    // Null is ignored, so a jurisdiction, once set, cannot be cleared through this setter.
    if( null != jurisdiction )
      _jurisdiction.setValue( jurisdiction );
  }
  /**
   * @see com.welroro.Billing.bscs_core.external.BillingAccountVersionI#setStatusI(char)
   */
  public void setStatusI( char status )
  {
    _status=status;
  }
  /**
   * @see com.welroro.Billing.bscs_core.external.BillingAccountVersionI#setTaxExemptFromIndI(char)
   */
  public void setTaxExemptFromIndI( char taxExemptFromInd )
  {
    _taxExemptFromInd=taxExemptFromInd;
  }
  /**
   * @see com.welroro.Billing.bscs_core.external.BillingAccountVersionI#copyFromI(com.welroro.Billing.bscs_core.external.BillingAccountVersionI)
   */
  public void copyFromI( BillingAccountVersionI poObjectFrom )
  {
    // Copies the business fields only; version and record version are left unchanged. Valid-from
    // is assigned directly, so, unlike account and jurisdiction, a null or sentinel time from the
    // source overwrites this object's value, including the time set in postBuild.
    this.setBillingAccountI( poObjectFrom.getBillingAccountI() );
    this.setIncorporatedIndI( poObjectFrom.getIncorporatedIndI() );
    this.setIndividualTaxFromIndI( poObjectFrom.getIndividualTaxFromIndI() );
    this.setJurisdictionI( poObjectFrom.getJurisdictionI() );
    this.setStatusI( poObjectFrom.getStatusI() );
    this.setTaxExemptFromIndI( poObjectFrom.getTaxExemptFromIndI() );
    this._validFromDate=poObjectFrom.getValidFromDateI();
  }
  
  public void postValidate()
    throws ValidationException, ComponentException
  {
    // Expects the billing account to be set and to be a BillingAccount, since it is cast and
    // dereferenced without a check.
    final BillingAccount ba
      =(BillingAccount)getBillingAccountI();

    // The note is raised only when the account object is unmodified and the setting enables
    // automatic ticklers. A version saved together with a modified account therefore produces no
    // note here.
    if( !ba.getModified()
      && BusinessPartnerSettings.isAutoSystemTicklerEnabled() ){
      
      final LocalizedBusinessEventMessageBuilder ticklerCreator 
        =new LocalizedBusinessEventMessageBuilder( ba.determineDefaultDescription() );
      ticklerCreator.addNewValue( ba.getDescriptionI(), "nlsName" );  
        
      final BusinessPartnerEventManagementAdministrator bpemAdmin
        = BusinessPartnerEventManagementAdministrator.getInstance();

      // The event message gets fixed priority 4, status NOTE and short description BA UPDATE, and
      // is attached to the organisation node that owns the account.
      final NLSSystemEventMessageDefinitionI vNLSDefinition = new NLSSystemEventMessageDefinitionI();

      final OrgNodeI vON = ba.getOwnerI();
      vNLSDefinition.OrgNode = vON;
      vNLSDefinition.Priority = 4;
      vNLSDefinition.Status = "NOTE";
      vNLSDefinition.ShortDescription = "BA UPDATE";
      
      vNLSDefinition.LongDescription = buildTicklerMessage( ticklerCreator );
      // The keys collected by the builder are read after buildTicklerMessage has run, then copied
      // into an array sized to the list, because the definition field takes a String array.
      final List<String> vNLSKeys =ticklerCreator.getNLSKeys();
      vNLSDefinition.NLSKeys = vNLSKeys.toArray( new String[vNLSKeys.size()] );

      bpemAdmin.createNLSSystemEventMessageI( vNLSDefinition );
    }
  }
  
  /**
   * Public, so the text can also be built outside postValidate. It only adds entries to the given
   * builder and returns that builder's tickler text.
   */
  public String buildTicklerMessage( final LocalizedBusinessEventMessageBuilder pTicklerCreator ){
    // A new version reports every field as a new value; an existing one pairs each field with the
    // value in the stored original.
    if( isNew() ){
      pTicklerCreator.addNewValue( getValidFromDateI(), NLS_VALID_FROM );
      pTicklerCreator.addNewValue( getStatusAsStringI(), NLS_STATUS );
      // The indicator shows as the translated customer label when it equals IndividualTaxCustomer,
      // and as the billing account label for any other value, unset included.
      pTicklerCreator.addNewValue( NLSAdministrator.getInstance().translate( BillingAccountVersionI.IndividualTaxCustomer == getIndividualTaxFromIndI()
          ? NLS_CUSTOMER
          : NLS_BILLING_ACCOUNT ), NLS_INDIVIDUAL_TAX_FROM );
      pTicklerCreator.addNewValue( NLSAdministrator.getInstance().translate( BillingAccountVersionI.TaxExemptCustomer == getTaxExemptFromIndI()
          ? NLS_CUSTOMER
          : NLS_BILLING_ACCOUNT ), NLS_TAX_EXEMPT_FROM );
      // Character.MAX_VALUE marks the incorporation indicator as unset; an unset indicator is left
      // out of the text, as is a missing jurisdiction.
      if( Character.MAX_VALUE != getIncorporatedIndI() )
        pTicklerCreator.addNewValue( Character.toString( getIncorporatedIndI() ), NLS_INCORPORATED );

      if( getJurisdictionI()!=null )
        pTicklerCreator.addNewValue( getJurisdictionI().getNameI(), NLS_JURISDICTION );
    }
    else {
      // The original state, cast to the interface, is read field by field to pair each old value
      // with its current one.
      final BillingAccountVersionI original
        =(BillingAccountVersionI)getOriginalObject();
      pTicklerCreator.addChangedValue( original.getValidFromDateI(), getValidFromDateI(), NLS_VALID_FROM );
      pTicklerCreator.addChangedValue( original.getStatusAsStringI(), getStatusAsStringI(), NLS_STATUS );
      pTicklerCreator.addChangedValue(
        NLSAdministrator.getInstance().translate( BillingAccountVersionI.IndividualTaxCustomer == original.getIndividualTaxFromIndI()
          ? NLS_CUSTOMER
          : NLS_BILLING_ACCOUNT ),
        NLSAdministrator.getInstance().translate( BillingAccountVersionI.IndividualTaxCustomer == getIndividualTaxFromIndI()
          ? NLS_CUSTOMER
          : NLS_BILLING_ACCOUNT ), NLS_INDIVIDUAL_TAX_FROM );
      pTicklerCreator.addChangedValue(
        NLSAdministrator.getInstance().translate( BillingAccountVersionI.TaxExemptCustomer == original.getTaxExemptFromIndI()
          ? NLS_CUSTOMER
          : NLS_BILLING_ACCOUNT ),
        NLSAdministrator.getInstance().translate( BillingAccountVersionI.TaxExemptCustomer == getTaxExemptFromIndI()
          ? NLS_CUSTOMER
          : NLS_BILLING_ACCOUNT ), NLS_TAX_EXEMPT_FROM );
      // Incorporation is reported when either side is set, and an unset side shows as an empty
      // string. An unset original with current 'X' gives a change from empty to X; both unset adds
      // nothing.
      if( Character.MAX_VALUE != original.getIncorporatedIndI()
        || Character.MAX_VALUE != getIncorporatedIndI() )
        pTicklerCreator.addChangedValue(
          Character.MAX_VALUE != original.getIncorporatedIndI()
            ? Character.toString( original.getIncorporatedIndI() )
            : "",
          Character.MAX_VALUE != getIncorporatedIndI() ? Character.toString( getIncorporatedIndI() ) : "",
          NLS_INCORPORATED );
      // A missing jurisdiction on either side shows as an empty string, so a jurisdiction added to
      // a version that had none reads as a change from empty to its name.
      final String oldVal=original.getJurisdictionI()!=null
          ?original.getJurisdictionI().getNameI()
          :"";
      final String newVal=getJurisdictionI()!=null
          ?getJurisdictionI().getNameI()
          :"";
      pTicklerCreator.addChangedValue( 
        oldVal, 
        newVal, NLS_JURISDICTION );
    }
    return pTicklerCreator.getTicklerText();
  }
}
