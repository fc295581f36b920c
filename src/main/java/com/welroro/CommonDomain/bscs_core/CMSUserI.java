package com.welroro.CommonDomain.bscs_core;

import com.welroro.BusinessPartner.bscs_core.PartyRole;
import com.welroro.BusinessPartner.bscs_core.PartyRoleConfiguration;
import com.welroro.CommonDomain.bscs_core.external.CurrencyI;
import com.welroro.Product.bscs_core.external.ProductElementAuthorityI;
import com.welroro.Topology.bscs_core.external.TelecomTechnologyI;
import com.welroro.ccb.func.config.annotation.DontObfuscate;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.cma.common.domain.DailyTotal;

import java.util.Collection;
import java.util.List;
import java.util.Vector;

/**
 * <p>
 * This interface defines the methods for managing user related rights.
 * </p>
 *
 */
@DontObfuscate
public interface CMSUserI extends BusinessUnitAwareUserI {
    /**
     * Gets the {@link Vector} of {@link ProductElementAuthorityI} objects. This method retrieves the
     * authorisations for the active assignment process.
     *
     * @return a {@link Vector} of {@link ProductElementAuthorityI} containing all
     *         authorisations for the current user/assignment process
     */
    Vector<ProductElementAuthorityI> getCoreRights();

    /**
     * Returns a name used in checks. This may be the user name or a group name
     * if the "-group" suffix is present.
     *
     * @return name used in checks
     */
    String getNameForChecks();

    /**
     * Checks the current amount against the maximum amount per execution right.
     *
     * @param pAmount
     *            double amount.
     * @param pRightType
     *            type of checking the maximum amount
     * @param pCurrency
     *            currency of the amount
     * @exception ValidationException
     *                throws exception if the amount exceeds the maximum value for the chosen right amount
     * @exception ComponentException
     *                an error occurred
     */
    void checkMaximumAmountRights(double pAmount, short pRightType, CurrencyI pCurrency) throws ValidationException,
        ComponentException;

    /**
     * Checks the current amount against the minimum amount per execution right.
     *
     * @param pAmount
     *            currency amount.
     * @param pRightType
     *            type of checking the maximum amount
     * @param pCurrency
     *            currency of the amount
     * @exception ValidationException
     *                throws exception if the amount subceeds the mimum value for the chosen right amount.
     * @exception ComponentException
     *                an error occurred
     */
    void checkMinimumAmountRights(double pAmount, short pRightType, CurrencyI pCurrency) throws ValidationException,
        ComponentException;

    /**
     * Check, if this user has a given dealer assigned to him or not.
     *
     * @return dealer Id check result
     * @exception ComponentException
     *                an error occurred
     */
    long checkHasCurrentDealer() throws ComponentException;

    /**
     * Returns the current provider during ordering process.
     *
     * @return current provider
     * @exception ComponentException
     *                an error occurred
     */
    long isCurrentServiceProvider() throws ComponentException;

    /**
     * Checks, if this user is assigned to a given dealer by Id.
     *
     * @param pDealerId
     *            dealer Id
     * @return current user is assigned to <code>pDealerId</code>
     */
    boolean isAssignedToDealer(long pDealerId);

    /**
     * Checks, if this user is assigned to a given dealer by Id. In case of the Id equals <code>null</code>,
     * <code>false</code> is returned.
     *
     * @param pDealerId
     *            dealer Id as object type
     * @return <code>true</code> if user is assigned to the dealer, otherwise <code>false</code>
     */
    boolean isAssignedToDealer(Long pDealerId);


    /**
     * Checks, if this user is assigned to a dealer at all.
     *
     * @return current user is assigned to (any) dealer
     */
    boolean isAssignedToDealer();

    /**
     * <p>
     * Returns, whether the current user is assigned to a content provider.
     * </p>
     *
     * @return <code>true</code> user is assigned to any content provider,
     *         <code>false</code> otherwise
     */
    boolean isAssignedToContentProvider();

    /**
     * System IDs of the dealer to which this user is assigned to and which are sorted in ascending order.
     *
     * @return a list of all system IDs of dealers, to which this user is assigned to, where system IDs
     *         are sorted in ascending order. Will return an empty list if no dealer is associated with
     *         this user.
     */
    List<Number> getSortedAssignedDealers();

    /**
     * Returns array of dealer system identifiers assigned to this user.
     *
     * @return array of dealer system identifiers assigned to this user
     */
    long[] getAssignedDealers();

    /**
     * Returns a list of dealer system identifiers assigned to this user.
     *
     * @return List of dealer system identifiers assigned to this user
     */
    List<Long> getAssignedDealersList();

    /**
     * Returns the current dealer Id.
     *
     * @return current dealer Id
     */
    long getCurrentDealer();

    /**
     * Returns the technology ids that are currently assigned to the user.
     *
     * @return the technology ids
     * @exception ComponentException
     *                 an error occurred
     */
    long[] getAssignedTechnologies() throws ComponentException;

    /**
     * <p>
     * Returns the technology IDs that are currently assigned to the user.
     * If user is assigned to all technologies, array is empty and this
     * function returns null.
     * </p>
     *
     * @exception ComponentException an error occurred
     * @return the technology IDs
     */
    long[] getCurrentTechnologyIds() throws ComponentException;

    /**
     * <p>
     * Returns the technologies that are currently assigned to the user.
     * If user is assigned to all technologies, array is empty and this
     * function returns all technologies.
     * </p>
     *
     * @exception ComponentException an error occurred
     * @return the vector of {@link TelecomTechnologyI} objects
     */
    List<TelecomTechnologyI> getCurrentTechnologies() throws ComponentException;

    /**
     * <p>Returns in case of the being a technology specific user
     * current user has assigned technology with pTechnologyId.</p>
     * <p>If returned result is false, it must be considered as an restriction
     * for the current user.</p>
     * <p>As dealer users are restricted on their own underlying IT parametrization,
     * result might not be of use for these type of users.</p>
     *
     * @param pTechnologyId Id of the technology to check.
     * @exception ComponentException an error occurred.
     * @return state of the check
     */
    boolean isUserAssignedToTechnology(long pTechnologyId) throws ComponentException;


    /**
     * Gets a cloned {@link Vector} of {@link AmountValue} objects.
     *
     * @return a cloned {@link Vector} of {@link AmountValue}
     */
    Vector<AmountValue> getAmountValues();

    /**
     * Checks, if a user is in one of the given {@link PartyRole} groups.
     *
     * <br><br><b>If <code>null</code> is passed as parameter, return value will be <code>true</code>.</b>
     *
     * @param pPartyRole
     *            party role names in comma separated String format. Groups and roles can be
     *            passed on.
     * @return <code>true</code> if the user is authorised for any of <code>pPartyRole</code>, otherwise
     *         <code>false</code>
     */
    boolean isAuthorizedForPartyRole(String pPartyRole);

    /**
     * Checks, if a user is in one of the given {@link PartyRole} groups and caters for the fact that member
     * groups may not be transaction relevant.
     *
     * <br><br><b>If <code>null</code> is passed as parameter, return value will be <code>true</code>.</b>
     *
     * @param pPartyRole
     *            party role names
     * @return authorized or not
     * @exception ComponentException
     *                if something went wrong
     */
    boolean checkPartyRole(String pPartyRole) throws ComponentException;

    /**
     * Checks, if a user is in one of the given {@link PartyType} groups.
     *
     * <br><br><b>If <code>null</code> is passed as parameter, return value will be <code>true</code>.</b>
     *
     * @param pPartyType
     *            party types in comma separated String format
     * @return <code>true</code> if the user is authorised for any of <code>pPartyType</code>, otherwise
     *         <code>false</code>
     */
    boolean isAuthorizedForPartyType(String pPartyType);

    /**
     * Checks, if a user is in one of the given {@link PartyRole} groups.
     *
     * <br><br><b>If <code>null</code> is passed as parameter, return value will be <code>true</code>.</b>
     *
     * @param pPartyRole
     *            {@link PartyRole} names in comma separated String format
     * @return Authorized or not
     * @exception ComponentException
     *                a technical error has occurred
     */
    boolean checkPartyType(String pPartyRole) throws ComponentException;

    /**
     * Returns the {@link PartyRole} data container list created in the time of the authorisation.
     *
     * @return {@link List} of the {@link PartyRole} objects
     */
    List<PartyRole> getPartyRoles();

    /**
     * Returns the {@link PartyRoleConfiguration} data container list
     * created in the time of the authorisation.
     *
     * @return {@link List} of {@link PartyRoleConfiguration} objects
     * @exception ComponentException
     *                an error has occurred
     */
    List<PartyRoleConfiguration> getPartyRoleConfigs() throws ComponentException;

    /**
     * Method to check, if current user is part of the party role configuration
     * of the given <code>pPartyRoleConfigId</code> parameter.
     * <br><b>(Parameters are not nullable)</b>
     *
     * <ul>
     * <li>return <code>true</code>, current user is authorised for the given
     * configuration ID, incl. group/role assignments.
     * <li>return <code>false</code>, current user is <b>not</b> authorised for
     * the given ID.
     * </ul>
     *
     * @param pConfigType
     *            short code, abbreviation for config type.
     * @param pPartyRoleConfigId
     *            type of party role configuration.
     *
     * @return indicator, current user is authorised or not for this
     *         <code>pPartyRoleConfigId</code>.
     */
    boolean isAuthorizedForPartyRoleConfig(char pConfigType, long pPartyRoleConfigId);

    /**
     * <p>
     * Returns the array holding the IDs of all content providers assigned to the
     * current user. If the user is assigned to all content providers, the array
     * is empty.
     * </p>
     *
     * @return array holding IDs of all assigned content providers
     */
    long[] getAssignedContentProviders();

    /**
     * Checks (as transactional context) if the current user is
     * authorised to check the given dealer Id.
     *
     * @param pDealerId
     *            defines the dealer Id which needs to be checked for rights
     * @return <code>true</code> if the assigned user-dealer check was successful, otherwise <code>false</code>
     * @exception ComponentException
     *                an error occurred
     */
    boolean checkDealer(long pDealerId) throws ComponentException;

    /**
     * Returns the {@link DailyTotal} Object, which contains daily amount values and
     * the day for their calculation.
     *
     * @return daily consumed amount values
     */
    DailyTotal getDailyTotal();

    /**
     * Returns the {@link DailyTotal} Object, which contains daily amount values and
     * the day for their calculation. The returned object is a clone, that means changes on the
     * returned object values has no effect on further method calls.
     *
     * @return cloned daily consumed amount values
     */
    DailyTotal getClonedDailyTotal();

    /**
     * Gets the business units the user has permission for.
     *
     * @return the business units the user has permission for.
     */
    long[] getSupportedBuUnits();

    /**
     * Checks if this user has a certain right by requesting the global instance of {@link PermissionChecker}.
     *
     * @param pAccessRight
     *            the access right to check
     * @return <code>true</code> if the user has the given right, otherwise <code>false</code>
     */
    boolean hasPermission(String pAccessRight);

    /**
     * Checks the permission for user to retrieve data for the all of the business units.
     *
     * @return <code>true</code> is the user has corresponding permission,
     *         otherwise <code>false</code>
     */
    boolean hasFullBusinessUnitAccess();

    /**
     * Returns business units assigned to the user as a list.
     *
     * @return supported business units
     */
    Collection<Long> getSupportedBuUnitsCollection();


    /**
     * Gets the user name.
     *
     * @return the user name.
     *
     * @deprecated
     * Please use {@link #getNameForChecks()} instead.
     */
    @Deprecated
    String getName();

    /**
     * Checks if the user is assigned to the given business line.
     *
     * @param pBusinessLineId
     *            the business line ID to check
     * @return <code>true</code> if the user is assigned to the given business line, <code>false</code> otherwise
     */
    boolean isAssignedToBusinessLine(long pBusinessLineId);
}
