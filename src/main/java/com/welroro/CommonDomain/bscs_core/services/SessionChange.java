/*
 * Applies the SESSION.CHANGE command: it reads a mandatory list of KEY/VALUE pairs and writes each
 * into the factory context map of the current session, with special handling for certain keys.
 * Numeric IDs such as BU_ID, DEALER_ID and BL_ID are parsed to Long and validated. USER switches
 * the principal, and the _PUB variants resolve a public key to an internal ID through
 * AbstractFactory. A bit mask built during the loop records which IDs were given directly so that
 * a later public variant is skipped. List order therefore matters: a public key given before its
 * ID is still applied and then overwritten.
 */
package com.welroro.CommonDomain.bscs_core.services;

import com.welroro.BusinessPartner.bscs_core.OrgNode;
import com.welroro.CommonDomain.bscs_core.BusinessLine;
import com.welroro.CommonDomain.bscs_core.BusinessUnit;
import com.welroro.CommonDomain.bscs_core.CMSUser;
import com.welroro.CommonDomain.bscs_core.DomainService;
import com.welroro.Contract.bscs_core.Contract;
import com.welroro.ccb.common.EventMap;
import com.welroro.ccb.common.soi.SVLNullConversion;
import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.common.soi.SVLObjectList;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.application.DomainServiceAdapter;
import com.welroro.ccb.sfw.application.ServiceContext;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.license.LicenseInitializer;
import com.welroro.ccb.sfw.license.LicenseUtils;
import com.welroro.ccb.sfw.license.LicenseUtilsFacade;

public class SessionChange extends DomainService implements DomainServiceAdapter
{
    public static final String WHAT_ID =
            "@(#) lhsj_main/bscs/cms/src/cms/java/com/welroro/CommonDomain/bscs_core/services/SessionChange.java, , 4.31.37, 4.31.37 @@4.31.37 17-Jun-2021 \"";

    protected static volatile SessionChange _instance                             = null;

    protected static final String         COMMAND_NAME                            = "SESSION.CHANGE";

    /**
     * Name of the mandatory input list, whose elements each hold a KEY and a VALUE string.
     */
    protected static final String         CDF_VALUES                              = "values";

    protected static final String         CDF_KEY                                 = "KEY";

    protected static final String         CDF_VALUE                               = "VALUE";

    /**
     * Bits of lPrivKey, one for each key that can be given both by ID and by public key. Each is a
     * distinct power of two (1, 2, 4, 8), so they combine with OR and are tested with AND.
     */
    private static final int              DEALER_PRIV_KEY                         = 1 << 0;

    private static final int              BU_PRIV_KEY                             = 1 << 1;

    private static final int              CP_PRIV_KEY                             = 1 << 2;

    /*
     * BL_PRIV_KEY also covers BL_SHDES: once BL_ID has been set, BL_SHDES is ignored.
     */
    private static final int              BL_PRIV_KEY                             = 1 << 3;

    /**
     * Filled on first use by getLicenseUtils and reused for later license checks.
     */
    private volatile LicenseUtils         _licenseUtils                           = null;

    // Initiator
    public static final String            INITIATOR_NAME                          = "INITIATOR";

    /**
     * Allowed INITIATOR values. execute accepts only integers from INITIATOR_CS (0) through
     * INITIATOR_CRM (3), checking just the two ends of the range, so the values must stay
     * contiguous.
     */
    public static final int               INITIATOR_CS                            = 0;

    public static final int               INITIATOR_CUSTCARE                      = 1;

    public static final int               INITIATOR_BATCH                         = 2;

    public static final int               INITIATOR_CRM                           = 3;

    public SessionChange()
    {
        initialize();
    }

    @Override
    public void execute(ServiceContext pContext, String pCommandName, String pCommandVersion, SVLObject pInput, SVLObject pOutput) throws ComponentException
    {
        // An empty list skips the loop and leaves the session map unchanged.
        SVLObjectList lValues = getMandatorySVLObjectList( CDF_VALUES, pInput );

        // Bit flags of the keys that were set explicitly by ID (e.g. BU_ID).
        // The matching public key entries are ignored afterwards.
        int lPrivKey = 0;

        SVLObject lValuesEntry;

        String lKey;

        Object lValue;

        int lSize = lValues.size();

        for ( int i = 0; i < lSize; i++ )
        {
            lValuesEntry = lValues.get( i );
            lKey = getMandatoryStringValue( CDF_KEY, lValuesEntry );
            // VALUE is read as a string. For several keys below, SVLNullConversion.isNull on it
            // selects removal of the map entry instead of storing the value.
            lValue = getMandatoryStringValue( CDF_VALUE, lValuesEntry );

            // BU_ID and DEALER_ID follow one pattern. A null value removes the key and skips the
            // final put. A numeric value is parsed to Long, its bit is set in lPrivKey, and it is
            // stored by the put at the end of the loop.
            if ( "BU_ID".equals( lKey ) )
            {
                // If the value exists, it has to be possible to put it into a long variable.
                try
                {
                    if ( SVLNullConversion.isNull( lValue ) )
                    {
                        // Unset it.
                        ServiceContext.getFactoryContext().getMap().getInternalMap().remove( "BU_ID" );
                        continue;
                    }
                    else
                    {
                        // Long.valueOf throws NumberFormatException for text such as "12a", and
                        // the catch turns that into CommonDomain.Parameter.Invalid carrying the
                        // original string.
                        lValue = Long.valueOf( (String) lValue );
                        lPrivKey = lPrivKey | BU_PRIV_KEY;
                    }

                }
                catch (NumberFormatException e)
                {
                    throw new ValidationException("CommonDomain.Parameter.Invalid", e, new Object[] { lValue });
                }
            }
            else if ( "DEALER_ID".equals( lKey ) )
            {
                // If the value exists, it has to be possible to put it into a long variable.
                try
                {
                    if ( SVLNullConversion.isNull( lValue ) )
                    {
                        // Unset it.
                        ServiceContext.getFactoryContext().getMap().getInternalMap().remove( "DEALER_ID" );
                        continue;
                    }
                    else
                    {
                        lValue = Long.valueOf( (String) lValue );
                        // The dealer is checked against the BU_ID already in the map. A BU_ID
                        // placed earlier in the same list takes part in the check; one placed
                        // later does not.
                        checkDealer((Long) lValue);
                        lPrivKey = lPrivKey | DEALER_PRIV_KEY;
                    }
                }
                catch (NumberFormatException e)
                {
                    throw new ValidationException("CommonDomain.Parameter.Invalid", e, new Object[] { lValue });
                }

            }
            else if ( "USER".equals( lKey ) )
            {
                // Only switch the user if it has changed.
                if ( SVLNullConversion.isNull( lValue ) )
                {
                    // Unset it.
                    CMSUser.removeUserFromContext();
                    continue;
                }
                else if( !((String) lValue).equalsIgnoreCase(ServiceContext.getCurrent().getPrincipalName() ) )
                {
                    CMSUser.removeUserFromContext();
                    // After the switch, or when the name is unchanged, control falls through and
                    // USER is also stored in the map like a plain key.
                    ServiceContext.getCurrent().switchUser( (String) lValue );
                }
            }
            else if ( "CP_ID".equals( lKey ) )
            {
                // CP_ID is only marked here; its value is stored unchanged as a string by the put
                // at the end of the loop.
                lPrivKey = lPrivKey | CP_PRIV_KEY;
            }

            // Public key variants:
            else if ( "DEALER_ID_PUB".equals( lKey ) )
            {
                // Applied only when no DEALER_ID came earlier in the list. A public key that
                // resolves to nothing leaves any current DEALER_ID untouched, unlike BU_ID_PUB,
                // which removes it.
                if ( ( lPrivKey & DEALER_PRIV_KEY ) == 0 )
                {
                    if ( SVLNullConversion.isNull( lValue ) )
                    {
                        ServiceContext.getFactoryContext().getMap().getInternalMap().remove( "DEALER_ID" );
                    }
                    else
                    {
                        AbstractDomainObject ado = AbstractFactory.getObjectFromPublicKey(OrgNode.class, lValue );
                        if ( null != ado )
                        {
                            Long dealerID = ado.getIDI();
                            checkDealer(dealerID);
                            ServiceContext.getFactoryContext().getMap().put( "DEALER_ID", dealerID );
                        }
                    }
                }

                // Nothing has to be done in case the ID was transferred. The value is already set!
                continue;
            }
            else if ( "BU_ID_PUB".equals( lKey ) )
            {
                if ( ( lPrivKey & BU_PRIV_KEY ) == 0 )
                {
                    // Unlike DEALER_ID_PUB, there is no isNull test here: the value goes straight
                    // to the lookup, and an unresolved key removes BU_ID.
                    AbstractDomainObject ado = AbstractFactory.getObjectFromPublicKey(BusinessUnit.class, lValue );
                    if ( null != ado )
                    {
                        ServiceContext.getFactoryContext().getMap().put( "BU_ID", ado.getIDI() );
                    }
                    else
                    {
                        ServiceContext.getFactoryContext().getMap().getInternalMap().remove( "BU_ID" );
                    }
                }
                continue;
            }
            else if ( "CP_ID_PUB".equals( lKey ) )
            {
                if ( ( lPrivKey & CP_PRIV_KEY ) == 0 )
                {
                    AbstractDomainObject ado = AbstractFactory.getObjectFromPublicKey(Contract.class, lValue );
                    if ( null != ado )
                    {
                        // Converted to a String so it matches the form a plain CP_ID entry leaves
                        // in the map. An unresolved key leaves any existing CP_ID unchanged.
                        ServiceContext.getFactoryContext().getMap().put( "CP_ID", String.valueOf( ado.getIDI() ) );
                    }
                }
                continue;
            }

            // Check if the key is the initiator and the value a valid value.
            else if ( INITIATOR_NAME.equals( lKey ) )
            {
                try
                {
                    if ( SVLNullConversion.isNull( lValue ) )
                    {
                        // Unset it.
                        ServiceContext.getFactoryContext().getMap().getInternalMap().remove( lKey );
                        continue;
                    }
                    else
                    {
                        // For example, "2" parses to INITIATOR_BATCH and is stored as an Integer.
                        // "7" fails the range test and "x" fails parsing, and both raise
                        // CMS.CommonDomain.InvalidInitiator. The range error is not a
                        // NumberFormatException, so it passes the catch untouched.
                        final int iValue = Integer.parseInt( (String) lValue );
                        if ( ( iValue < INITIATOR_CS ) || ( iValue > INITIATOR_CRM ) )
                        {
                            throw new ValidationException("CMS.CommonDomain.InvalidInitiator", new Object[] { lValue });
                        }
                        lValue = iValue;
                    }
                }
                catch (NumberFormatException e)
                {
                    throw new ValidationException("CMS.CommonDomain.InvalidInitiator", e, new Object[] { lValue });
                }
            }
            else if ( "BL_ID".equals( lKey ) )
            {
                // Both business-line keys require the license feature checked by
                // isBusLineSupported, and the check runs before the null test, so without the
                // license even a null value fails.
                if ( !isBusLineSupported() )
                {
                    throw new ComponentException("CMS.BusLineNotSupported");
                }
                try
                {
                    if ( SVLNullConversion.isNull( lValue ) )
                    {
                        // Unset it.
                        ServiceContext.getFactoryContext().getMap().getInternalMap().remove( "BL_ID" );
                        continue;
                    }
                    lValue = Long.valueOf( (String) lValue );
                    // Check if the valid business_line is assigned to the user
                    if ( !CMSUser.getCMSUser().isAssignedToBusinessLine( (Long) lValue ) )
                    {
                        throw new ComponentException("CMS.CommonDomain.InvalidBuLine", new Object[] { lValue, CMSUser.getCMSUser().getName() });
                    }
                    lPrivKey = lPrivKey | BL_PRIV_KEY;
                }
                catch (NumberFormatException e)
                {
                    throw new ValidationException("CommonDomain.Parameter.Invalid", e, new Object[] { lValue });
                }
            }
            else if ( "BL_SHDES".equals( lKey ) )
            {
                if ( !isBusLineSupported() )
                {
                    throw new ComponentException("CMS.BusLineNotSupported");
                }
                if ( ( lPrivKey & BL_PRIV_KEY ) != 0 )
                {
                    // If BL_ID is set, don't consider the shdes value
                    // because it can lead to confusion.
                    continue;
                }
                // Resolved like the other public keys, but the resolved line must also be assigned
                // to the user, and an unknown short description removes BL_ID.
                AbstractDomainObject ado = AbstractFactory.getObjectFromPublicKey(BusinessLine.class, lValue );
                if ( null != ado )
                {
                    Long businessLineID = ado.getIDI();
                    // Check if the valid business_line is assigned to the user
                    if ( !CMSUser.getCMSUser().isAssignedToBusinessLine( businessLineID ) )
                    {
                        throw new ComponentException("CMS.CommonDomain.InvalidBuLine", new Object[]
                        {
                            businessLineID, CMSUser.getCMSUser().getName()
                        });
                    }
                    ServiceContext.getFactoryContext().getMap().put( "BL_ID", ado.getIDI() );
                }
                else
                {
                    ServiceContext.getFactoryContext().getMap().getInternalMap().remove( "BL_ID" );
                }

                continue;
            }

            // Plain keys reach this put, as do the parsed BU_ID, DEALER_ID, BL_ID, INITIATOR and
            // USER values. When a key appears twice in the list, the later entry is put last.
            ServiceContext.getFactoryContext().getMap().put( lKey, lValue );
        }
    }

    /**
     * Fetches the LicenseUtils from LicenseUtilsFacade on first use and returns the stored one
     * afterwards.
     */
    public LicenseUtils getLicenseUtils()
    {
        if ( _licenseUtils == null )
        {
            _licenseUtils = LicenseUtilsFacade.getLicenseUtils();
        }
        return _licenseUtils;
    }

    /*
     * Checks if the BuLine Usage is supported by License
     */
    public boolean isBusLineSupported()
    {
    final LicenseUtils licenseUtils = getLicenseUtils();
        // Business lines are tied to this license feature. The LicenseUtils object is reused, but
        // checkLicense is called again for each BL_ID or BL_SHDES entry.
        final boolean result = licenseUtils.checkLicense( LicenseInitializer.LicenseFeature.LHS_BSCS_BILLCYLE_AT_BA_SUPPORT.getName() );
        return result;
    }

    /**
     * A null dealer ID passes without checks. Otherwise the org node is loaded by ID, with
     * CMS.RC6701 passed to the lookup, and only nodes with the ServiceProvider role are compared
     * with the session BU_ID.
     */
    protected void checkDealer(Long pDealerID) throws ComponentException {

        if(!SVLNullConversion.isNull(pDealerID)){
             OrgNode l_orgNode = getAbstractDomainObjectIByID(OrgNode.class, pDealerID, "CMS.RC6701");

            if((l_orgNode).hasRole("ServiceProvider")){

                // A service provider must belong to the business unit set in the session.
                EventMap map = ServiceContext.getFactoryContext().getMap();
                // With no BU_ID in the session the comparison is skipped. For example, a service
                // provider in unit 5 fails with CMS.CommonDomain.WrongAccess when BU_ID is 7, and
                // passes when BU_ID is 5 or absent.
                Long lLong = (Long) map.get( "BU_ID" );
                if (lLong != null) {
                long l_BusinessUnitId=lLong.longValue();
                if(l_orgNode.getBusinessUnitId()!=l_BusinessUnitId){
                      throw new ComponentException("CMS.CommonDomain.WrongAccess",new Object[]{ "ServiceProvider","id",
                              l_orgNode.getIDI(), l_BusinessUnitId });
                }
                }
            }

        }
    }

    /**
     * Registers this instance for SESSION.CHANGE under version CMD_1_0; the constructor calls it.
     */
    public void initialize()
    {
        registerCommandImplementation( COMMAND_NAME, "CMD_1_0", this );

    }

    /**
     * Creates the instance lazily, and its constructor performs the command registration.
     */
    public static SessionChange getInstance()
    {
        if ( _instance == null )
        {
            _instance = new SessionChange();
        }
        return _instance;
    }

}
