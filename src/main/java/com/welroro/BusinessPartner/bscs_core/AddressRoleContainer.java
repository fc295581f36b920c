/*
 * Records which address roles an address carries as one string flag per role, where "X" means set
 * and "" means unset. add, remove and setAddressRoles all write through changeValue, which maps
 * the role's int value to its field. contains and getAddressRoles read the same fields. A separate
 * user-installation flag blocks add while it is set, and it can only be switched on while no role
 * is set. The static helpers expose the role lists from settings, and they count roles across all
 * parties to require that each role is assigned exactly once, with the temporary bill role
 * optional.
 */
package com.welroro.BusinessPartner.bscs_core;

import com.welroro.BusinessPartner.bscs_core.external.AddressRoleI;
import com.welroro.BusinessPartner.bscs_core.external.PartyI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.SystemException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.persistence.descriptors.RelationalDescriptor;

public class AddressRoleContainer
    extends AbstractDomainObject
{
    public static final String WHAT_ID =
        "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/BusinessPartner/bscs_core/AddressRoleContainer.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
    private static final String ENABLED = "X";

    // max. number of (main) jrdgroup address roles
    public static final int _maxNoOfAddressRoles = 9;

    // a new address role => new column! element, add, remove, changeValue, getAllAddressRoles, ...
    // NOTE:
    // put 'X' when enabled, empty otherwise
    protected String _isBillAddress = "";
    /**
     * contains treats only the exact string "X" as set, so "" or any other value, including null,
     * reads as unset.
     */
    protected String _isPreviousBillAddress = "";
    protected String _isTemporaryBillAddress = "";
    protected String _isDetailedBillAddress = "";
    protected String _isContractAddress = "";
    protected String _isMagazineAddress = "";
    protected String _isDirectoryAddress = "";
    protected String _isShipmentAddress = "";
    protected String _isUserAddress = "";
    /**
     * Not an address role: changeValue and contains never touch it, and only
     * setIsUserInstallationAddress changes it.
     */
    protected String _isUserInstallationAddress = "";

    /**
     * Fails before any change on a user-installation address; otherwise the role's flag becomes
     * "X", and a role value outside the nine switch cases is silently ignored.
     */
    public void add(AddressRoleI pAddressRole) throws ComponentException
    {
        if (this.isUserInstallationAddress())
        {
            throw new com.welroro.ccb.func.ect.ComponentException("BusinessPartner.OpNotAllowed",
                                                         new Object[]
                                     {"Cannot set address roles for parties that are user-installation addresses"});
        }
        changeValue(pAddressRole,
                    // use 'X' for <true> as value
                    "X");
    }

    //************************************************************************
    // Methods
    //************************************************************************

    public boolean contains(AddressRoleI pAddressRole)
    {
        // Dispatches on the role's int value; any value not listed falls to default and reports
        // false.
        switch (pAddressRole.value())
        {
        //  new address role => new column! contains
        //
        case AddressRoleI._BillAddressRole:
            return "X".equals(this._isBillAddress);

        case AddressRoleI._PreviousBillAddressRole:
            return "X".equals(this._isPreviousBillAddress);

        case AddressRoleI._TemporaryBillAddressRole:
            return "X".equals(this._isTemporaryBillAddress);

        case AddressRoleI._DetailedBillAddressRole:
            return "X".equals(this._isDetailedBillAddress);

        case AddressRoleI._ContractAddressRole:
            return "X".equals(this._isContractAddress);

        case AddressRoleI._MagazineAddressRole:
            return "X".equals(this._isMagazineAddress);

        case AddressRoleI._DirectoryAddressRole:
            return "X".equals(this._isDirectoryAddress);

        case AddressRoleI._ShipmentAddressRole:
            return "X".equals(this._isShipmentAddress);

        case AddressRoleI._UserAddressRole:
            return "X".equals(this._isUserAddress);

        default:
            return false;
        }
    }

    /**
     * The persistence mapping is looked up from the PAddressRoleContainer class, not from this
     * class.
     */
    public static RelationalDescriptor descriptor() throws ComponentException
    {
        return lookupDescriptor(
                       com.welroro.BusinessPartner.bscs_core.persistence.PAddressRoleContainer.class);
    }

    /**
     * The result order is fixed by the sequence of checks below, not by role value. For example,
     * with the bill and user flags set it returns [BillAddressRole, UserAddressRole]. With no
     * flags set it returns an empty array.
     */
    public AddressRoleI[] getAddressRoles()
    {
        ArrayList<AddressRoleI> vAddressRoles = new ArrayList<AddressRoleI>(_maxNoOfAddressRoles);

        if (contains(AddressRoleI.BillAddressRole))
        {
            vAddressRoles.add(AddressRoleI.BillAddressRole);
        }

        if (contains(AddressRoleI.ContractAddressRole))
        {
            vAddressRoles.add(AddressRoleI.ContractAddressRole);
        }

        if (contains(AddressRoleI.DetailedBillAddressRole))
        {
            vAddressRoles.add(AddressRoleI.DetailedBillAddressRole);
        }

        if (contains(AddressRoleI.DirectoryAddressRole))
        {
            vAddressRoles.add(AddressRoleI.DirectoryAddressRole);
        }

        if (contains(AddressRoleI.MagazineAddressRole))
        {
            vAddressRoles.add(AddressRoleI.MagazineAddressRole);
        }

        if (contains(AddressRoleI.PreviousBillAddressRole))
        {
            vAddressRoles.add(AddressRoleI.PreviousBillAddressRole);
        }

        if (contains(AddressRoleI.ShipmentAddressRole))
        {
            vAddressRoles.add(AddressRoleI.ShipmentAddressRole);
        }

        if (contains(AddressRoleI.TemporaryBillAddressRole))
        {
            vAddressRoles.add(AddressRoleI.TemporaryBillAddressRole);
        }

        if (contains(AddressRoleI.UserAddressRole))
        {
            vAddressRoles.add(AddressRoleI.UserAddressRole);
        }

        int noOfAddressRoles = vAddressRoles.size();
        return vAddressRoles.toArray(new AddressRoleI[noOfAddressRoles]);
    }

    /**
     * Index i holds AddressRoleI.from_int(i), so the array is ordered by role value from 0 to 8
     * regardless of which roles are enabled in settings.
     */
    static AddressRoleI[] getAllAddressRoles()
    {
        AddressRoleI[] vRoles = new AddressRoleI[_maxNoOfAddressRoles];

        for (int i = 0; i < _maxNoOfAddressRoles; i++)
        {
            vRoles[i] = AddressRoleI.from_int(i);
        }

        return vRoles;
    }

    /**
     * The enabled roles come from configuration, so isValidAddressRole depends on settings and not
     * on the nine fields here.
     */
    static List<AddressRoleI> getValidAddressRoles()
    {
        return BusinessPartnerSettings.getEnabledAddressRoles();
    }

    static boolean isValidAddressRole(AddressRoleI pRole)
    {
        return getValidAddressRoles().contains(pRole);
    }

    /**
     * validateAddressRoles does not consult this configured list; it applies its own fixed rule.
     */
    static boolean isMandatoryAddressRole(AddressRoleI pAddressRole)
    {
        return BusinessPartnerSettings.getMandatoryAddressRoles().contains(pAddressRole);
    }

    public boolean isUserInstallationAddress()
    {
        return "X".equals(this._isUserInstallationAddress);
    }

    /**
     * Unlike add, this does not check the user-installation flag, so roles can always be cleared.
     */
    public void remove(AddressRoleI pAddressRole)
    {
        changeValue(pAddressRole,
                    // use an empty string for <false> as value
                    "");
    }

    //************************************************************************
    // Helper Methods
    //************************************************************************

    protected void changeValue(AddressRoleI pAddressRole, String pNewValue)
    {
        // There is no default branch, so an unknown role value leaves every field unchanged.
        switch (pAddressRole.value())
        {
        //  new address role => new column! add, remove, changeValue
        //
        case AddressRoleI._BillAddressRole:
            this._isBillAddress = pNewValue;

            break;

        case AddressRoleI._PreviousBillAddressRole:
            this._isPreviousBillAddress = pNewValue;

            break;

        case AddressRoleI._TemporaryBillAddressRole:
            this._isTemporaryBillAddress = pNewValue;

            break;

        case AddressRoleI._DetailedBillAddressRole:
            this._isDetailedBillAddress = pNewValue;

            break;

        case AddressRoleI._ContractAddressRole:
            this._isContractAddress = pNewValue;

            break;

        case AddressRoleI._MagazineAddressRole:
            this._isMagazineAddress = pNewValue;

            break;

        case AddressRoleI._DirectoryAddressRole:
            this._isDirectoryAddress = pNewValue;

            break;

        case AddressRoleI._ShipmentAddressRole:
            this._isShipmentAddress = pNewValue;

            break;

        case AddressRoleI._UserAddressRole:
            this._isUserAddress = pNewValue;

            break;
        }
    }

    /**
     * When pValue is true on a user-installation address, the first role throws inside add before
     * anything changes. When pValue is false, every listed role is cleared. A null array throws a
     * NullPointerException.
     */
    public void setAddressRoles(AddressRoleI[] arAddressRoles,
                                boolean        pValue)
                         throws com.welroro.ccb.func.ect.ComponentException
    {
        int tmpAddressRolesCnt = arAddressRoles.length;

        for (int i = 0; i < tmpAddressRolesCnt; i++)
        {
            changeValue(arAddressRoles[i],
                        pValue);
        }
    }

    /**
     * Sets or clears one role through the public add and remove, so the user-installation check in
     * add also applies to this path.
     */
    private void changeValue(AddressRoleI pAddressrole, boolean pValue)
    {
        // changeValue addressrole
        // depending on pValue, we set (<true>) or unset (<false>) the current
        // address role.
        if (pValue)
        {
            add(pAddressrole);
        }
        else
        {
            remove(pAddressrole);
        }
    }

    public void setIsUserInstallationAddress(boolean pValue)
                                      throws com.welroro.ccb.func.ect.
                                          ComponentException
    {
        // Note: after setting the user-installation indicator <true>, the assignment of any jrdgroup
        // addressrole(s) to the address will be prohibited.
        if (pValue && !isUserInstallationAddress() && (this.getAddressRoles().length > 0))
        {
            throw new com.welroro.ccb.func.ect.ComponentException("BusinessPartner.OpNotAllowed",
                                                         new Object[]
                                     {"Cannot set user-installation indicator for this address"});
        }

        if (pValue)
        {
            this._isUserInstallationAddress = "X";
        }
        else
        {
            this._isUserInstallationAddress = "";
        }
    }

    /**
     * validates that every address role except the temporary bill address role
     * is assigned at least once, and that no address role is assigned more than once.
     * @param  pIter iterator over the parties
     * @throws SystemException
     * @throws ValidationException
     */
    static void validateAddressRoles(Iterator<PartyI> pIter)
                              throws com.welroro.ccb.func.ect.ComponentException,
                                     com.welroro.ccb.func.ect.ValidationException
    {
        // An empty party iterator is rejected before any counting.
        if (!pIter.hasNext())
        {
            throw new com.welroro.ccb.func.ect.SystemException("BusinessPartner.NoPartyAssigned");
        }

        // Each slot counts how many parties carry the role with that int value.
        int[]                  arAddressRoles = new int[_maxNoOfAddressRoles];

        PartyI                 tmpParty = null;
        AddressRoleI[]         tmpAddressRoles = null;
        AddressRoleI           tmpAddressRole = null;

        while (pIter.hasNext())
        {
            tmpParty = pIter.next();

            tmpAddressRoles = tmpParty.getAddressRolesI();

            for (int j = 0; j < tmpAddressRoles.length; j++)
            {
                tmpAddressRole = tmpAddressRoles[j];

                // The role value is used directly as an index, so a value outside 0 to 8 throws
                // ArrayIndexOutOfBoundsException.
                arAddressRoles[tmpAddressRole.value()]++;
            }
        }

        for (int i = 0; i < _maxNoOfAddressRoles; i++)
        {
            // index 2 is the temporary bill address role, which is optional
            if ((arAddressRoles[i] < 1) && (i != AddressRoleI._TemporaryBillAddressRole))
            {
                throw new com.welroro.ccb.func.ect.SystemException("BusinessPartner.MissingMandatory",
                                                          new Object[]
                                     {
                                         "Mandatory Address Role (" +
                                         AddressRoleI.from_int(i) + ") not assigned"
                                     });
            }

            if (arAddressRoles[i] > 1)
            {
                throw new com.welroro.ccb.func.ect.SystemException("BusinessPartner.AlreadyAssigned",
                                                          new Object[]
                                     { AddressRoleI.from_int(i) });
            }
        }
    }
}
