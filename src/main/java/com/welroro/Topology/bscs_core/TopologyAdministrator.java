package com.welroro.Topology.bscs_core;

import com.welroro.Topology.bscs_core.external.ESNConfigurationI;
import com.welroro.Topology.bscs_core.external.HLRActionConfigurationI;
import com.welroro.Topology.bscs_core.external.NetworkI;
import com.welroro.Topology.bscs_core.external.ProfileI;
import com.welroro.Topology.bscs_core.external.TechnologyI;
import com.welroro.Topology.bscs_core.external.TelecomTechnologyFlavourI;
import com.welroro.Topology.bscs_core.external.TopologyAdministratorI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.Singleton;
import com.welroro.ccb.sfw.domain.TransactionContext;
import com.welroro.ccb.sfw.domain.TransientObject;
import com.welroro.cma.topology.domain.SdpHostConfig;

import java.io.Serializable;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import org.eclipse.persistence.queries.DirectReadQuery;

/**
 * the topology administrator contains all neccessary methos to deal with
 * relevant topology informations.
 *
 */
public class TopologyAdministrator extends AbstractDomainObject
        implements TopologyAdministratorI, Singleton, TransientObject {
    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java"
            + "/com/welroro/Topology/bscs_core/TopologyAdministrator.java, , "
            + "4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
    private static TopologyAdministrator _instance;
    private ProfileI _defaultProfile;

    protected static SdpHostConfig BSCS_DEFAULT_SDP;

    /**
     * Creates a new TopologyAdministrator object.
     */
    protected TopologyAdministrator() {
    }

    @Override
    public boolean areCompatibleI(NetworkI net, ProfileI profile)
            throws ComponentException, ValidationException {
        // The cast requires net to be a Network. Any other NetworkI implementation fails with
        // ClassCastException.
        return ((Network) net).isProfileSupported(profile);
    } // End method: areCompatibleI

    @Override
    public Vector<ESNConfigurationI> getAllESNConfigurationsI()
            throws ComponentException {
        Vector lList = AbstractFactory.readAllObjects(ESNConfiguration.class);
        return lList;
    } // End method: getAllESNConfigurationsI

    @Override
    public Vector<TechnologyI> getAllTelecomTechnologiesI()
            throws ComponentException, ValidationException {
        Vector lTechnologies = AbstractFactory.readAllObjects(Technology.class);
        return lTechnologies;
    } // End method: getAllTelecomTechnologiesI

    /**
     * get all telecom technology flavours.
     * @return vector of all telecom technology flavours.
     * @throws ComponentException
     * @throws ValidationException
     */
    public Vector<TelecomTechnologyFlavourI> getAllTelecomTechnologyFlavoursI()
            throws ComponentException, ValidationException {
        Vector lTechnologyFlavours = AbstractFactory.readAllObjects(
                                             TelecomTechnologyFlavour.class);
        return lTechnologyFlavours;
    } // End method: getAllTelecomTechnologyFlavoursI

    @Override
    public ProfileI getDefaultProfileI()
            throws ComponentException, ValidationException {
        // The default profile is the one with ID 0. It is read once and then kept on this
        // instance.
        if (_defaultProfile == null) {
            _defaultProfile = (ProfileI) AbstractFactory.getObjectFromID(Profile.class,
                                                                         new Serializable[] {0L});
        }

        return _defaultProfile;
    } // End method: getDefaultProfileI

    /**
     * Method to return the singleton for topology objects.
     * @return static instance of this class
     * @throws ComponentException
     */
    public static synchronized TopologyAdministrator getInstance()
            throws ComponentException {
        // This null check runs under the class lock, and newInstance assigns _instance itself.
        if (_instance == null) {
            // Get the Instance by either creating it or reading it
            _instance = newInstance();
        }

        return _instance;
    } // End method: getInstance

    /**
     * sets the singleton in relevant cache.
     * @return reference to the set object
     * @throws ComponentException
     */
    private static synchronized TopologyAdministrator newInstance()
            throws ComponentException {
        TopologyAdministrator lInstance = (TopologyAdministrator) AbstractFactory.createSingleton(TopologyAdministrator.class.getName(),
                                                                            TopologyAdministrator.class);

        // A new instance is built here only when the factory returns no singleton. Technologies
        // are read before porting status is applied, and the flags are set on the objects that
        // getAllTelecomTechnologiesI returns, before the instance is handed out.
        if (lInstance == null) {
            // create instance by yourself
            lInstance = new TopologyAdministrator();
        } // End if

        // Preload the technology objects
        lInstance.getAllTelecomTechnologiesI();
        // Flags are only ever set to true here. Technologies without a matching market keep
        // whatever value they already had.
        lInstance.initializePortingStatus();
        _instance = lInstance;

        return _instance;
    } // End method: newInstance

    /**
     * initialises the keys of technlogies requesting porting.
     * @throws ComponentException
     */
    private void initializePortingStatus() throws ComponentException {
        DirectReadQuery lQuery = new DirectReadQuery();

        lQuery.setSQLString(
                "SELECT SCCODE FROM MPDSCTAB SC1 WHERE EXISTS "
                        + " (SELECT 1 FROM RES_PORTABLE_NETWORK RPN, MPDPLTAB MPL "
                        + " WHERE RPN.FROM_PLMN = MPL.PLCODE AND MPL.PLMNTYPE = 'H' "
                        +
                "AND SC1.SCCODE = MPL.SCCODE)");

        // Each row of this direct read comes back as a single Number, so the code below reads it
        // through longValue rather than relying on one numeric type.
        Vector<Number> vMarketsWithPortingResultset = (Vector) TransactionContext.getCurrent()
                .getSessionForQuery()
                .executeQuery(lQuery);

        Vector<TechnologyI> lTechnologies = getAllTelecomTechnologiesI();
        Iterator<Number> lIter = vMarketsWithPortingResultset.iterator();
        while (lIter.hasNext()) {
            long lSccodeId = lIter.next().longValue();

            for (int i = 0; i < lTechnologies.size(); i++) {
                TelecomTechnology technology = (TelecomTechnology) lTechnologies.get(i);

                // The query yields the SCCODE of each market whose home network (PLMNTYPE 'H')
                // appears as FROM_PLMN in RES_PORTABLE_NETWORK. A technology whose ID equals that
                // code gets porting enabled, and the loop stops at the first such technology.
                if (technology.getIDI() == lSccodeId) {
                    technology.setIsNumberPortabilitySupported(true);

                    break;
                } // End if
            } // End for
        } // End while
    } // End method: initializePortingStatus

    public boolean isHLRActionPairSupportedI(long pHLRId, long pActionId)
            throws ComponentException {
        Vector<HLRActionConfiguration> allHLRActions = AbstractFactory.readAllObjects(HLRActionConfiguration.class);
        Iterator<HLRActionConfiguration> iter = allHLRActions.iterator();

        while (iter.hasNext()) {
            HLRActionConfigurationI current = iter.next();

            // The first configuration matching both IDs decides the result. A pair with no entry
            // counts as unsupported.
            if ((current.getHLRIdI() == pHLRId) &&
                    (current.getActionIdI() == pActionId)) {
                return current.isHLRActionSupportedI();
            } // End if
        } // End while

        return false;
    } // End method: isHLRActionPairSupportedI

    public long getBscsDefaultSdpId() {
        // This fails the same way as getBscsDefaultSdp when no BSCS-relevant SDP host exists.
        return getBscsDefaultSdp().getIDI();
    }

    public SdpHostConfig getBscsDefaultSdp() {
        // Nothing is kept until a BSCS-relevant host is found, so until then every call reads all
        // SDP hosts again. The cached value is static and shared by every instance.
        if (BSCS_DEFAULT_SDP == null) {
            return readDefaultSDP();
        }

        return BSCS_DEFAULT_SDP;
    }

    /**
     * reads the default BSCS relevant SDP. <br/>
     * @return the default BSCS relevant SDP config.
     */
    private SdpHostConfig readDefaultSDP() {
        List<SdpHostConfig> sdpHosts = AbstractFactory.readAllObjects(SdpHostConfig.class);
        Iterator<SdpHostConfig> iter = sdpHosts.iterator();

        // The first BSCS-relevant host in the order returned by readAllObjects becomes the
        // default.
        while (iter.hasNext()) {
            SdpHostConfig sdpHost = iter.next();

            if (sdpHost.isBSCSRelevant()) {
                BSCS_DEFAULT_SDP = sdpHost;

                return BSCS_DEFAULT_SDP;
            }
        }

        // This is reached when no host is BSCS-relevant, including when no hosts exist at all.
        throw new ComponentException("CMS.Topology.MissingBscsSdpId");
    }
} // End class: TopologyAdministrator
