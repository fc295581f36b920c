package com.welroro.BusinessPartner.bscs_core;

import com.welroro.BusinessPartner.bscs_core.external.DepartmentI;
import com.welroro.BusinessPartner.bscs_core.persistence.PDepartment;
import com.welroro.CommonDomain.bscs_core.CMSUser;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.ReadOnlyObject;
import com.welroro.ccb.sfw.domain.ReferenceDataObject;
import com.welroro.ccb.sfw.utilities.CAASTimeConverter;
import com.welroro.ccb.sfw.utilities.NullConversion;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.eclipse.persistence.descriptors.RelationalDescriptor;

/**
 * Implementation of a CC department.
 */

public class Department extends AbstractDomainObject
    implements DepartmentI, ReferenceDataObject, ReadOnlyObject {

    /** SCCS version information */
    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/BusinessPartner/bscs_core/Department.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    /** Unique code which identifies the cost center.
     */
    public String _costcenterCode = "";

    /** A description for this cost center.
     */
    public String _description = "";

    /** Costcenter first name
     */
    public String _costcenterName1 = "";

    /** Costcenter second name
     */
    public String _costcenterName2 = "";

    /** Street
     */
    public String _street = "";

    /** Building number, apartment number,...
     */
    public String _streetNo = "";

    /** City
     */
    public String _city = "";

    /** Zip code
     */
    public String _zip = "";

    /** Country
     */
    public String _country = "";

    /** Contact person
     */
    public String _contactPerson = "";

    /** Number of first communication channel
     */
    public String _communicationNo1 = "";

    /** Number of second communication channel
     */
    public String _communicationNo2 = "";

    /** Number of third communication channel
     */
    public String _communicationNo3 = "";

    /** Number of fourth communication channel
     */
    public String _communicationNo4 = "";

    /** Number of fifth communication channel
     */
    public String _communicationNo5 = "";

    /** Type of first communication channel
     */
    public String _communicationType1 = "";

    /** Type of second communication channel
     */
    public String _communicationType2 = "";

    /** Type of third communication channel
     */
    public String _communicationType3 = "";

    /** Type of fourth communication channel
     */
    public String _communicationType4 = "";

    /** Type of fifth communication channel
     */
    public String _communicationType5 = "";

    /** Taxnumber
     */
    public String _taxNo = "";

    /** Internal use
     */
    public String _uLTag = "";

    /** Date/Time of last modification
     */
    public Timestamp _modificationDate = NullConversion.TIMESTAMP_NULL_VALUE;

    /** Date/Time of creation
     */
    public Timestamp _creationDate = NullConversion.TIMESTAMP_NULL_VALUE;

    /** Internal ID
     */
    public long _id = Long.MIN_VALUE;

    /** Belonging business unit internal
     */
    public long _businessUnitId = Long.MIN_VALUE;

    /** Defines, if a department is the default cost center
     */
    public char _default = Character.MAX_VALUE;

    /** Returns the persistence descriptor for Department.
    */
    public static RelationalDescriptor descriptor() throws ComponentException
    {
        return AbstractDomainObject.lookupDescriptor(PDepartment.class);
    }
    /**
     * Getter method for attribute CostcenterCode.
     * @see DepartmentI#getCostcenterCodeI
     */
    public String getCostcenterCodeI() {
        return _costcenterCode;
    }

    /** Returns the city.
     * @return The city.
     */
    public String getCityI() {
        return _city;
    }

    /** Returns the business unit's id.
     * @return The business unit's id.
     */
    public long getBusinessUnitId() {
        // getDefaultDepartment compares this with ==, so a department whose business unit was
        // never set matches only Long.MIN_VALUE.
        return _businessUnitId;
    }

    /**
     * to store the default departments in each of the business units
     */
    protected static volatile List<Department> _defaultDepartments;

    /**
     * This method creates an array list that contains the default departments of each BU
     */
    private static List<Department> getDefaultDepartments()
        throws ComponentException
    {
        // Filled once and never cleared by this class. If readAllObjects returns no departments,
        // the field stays null and the read is repeated on the next call.
        if ( _defaultDepartments == null ) {
            Vector<Department> lDepartments = AbstractFactory.readAllObjects(Department.class);
            int lSize = lDepartments.size();
            if (lSize != 0) {
                // The list is built in a local and assigned to the volatile field only when
                // complete, so readers never see a half-filled list. Concurrent first calls may
                // each read, and the last assignment wins.
                final ArrayList<Department> lDefaultDepartments = new ArrayList<Department>(5);
                for (int i = 0; i < lSize; i++) {
                    Department dep = lDepartments.get(i);
                    if (dep.isDefault()) {
                        lDefaultDepartments.add(dep);
                    }
                }
                // Spare capacity is dropped because the list is kept after the first fill.
                lDefaultDepartments.trimToSize();
                // A read with departments but none marked default still caches an empty list.
                // getDefaultDepartment then returns null without reading again.
                _defaultDepartments = lDefaultDepartments;
            }
        }
        return _defaultDepartments;
    }

    /**
     * Returns the default departments for a specific business unit.
     * @return The default department.
     */
    public static Department getDefaultDepartment(long pBusinessUnitId)
     throws ComponentException
    {
        final List<Department> defaults = getDefaultDepartments();
        // no departments have been read at all
        if ( defaults == null ) {
            return null;
        }
        int lSize = defaults.size();
        // Linear scan. If a business unit has more than one default department, the first in read
        // order is returned. If it has none, null is returned.
        for ( int i = 0; i < lSize; i++ ) {
            Department defDep = defaults.get(i);
            if ( pBusinessUnitId == defDep.getBusinessUnitId() ) {
                return defDep;
            }
        }
        return null;
    }

    /**
     * returns the default department of the current BU
     */
    public static Department getDefaultDepartment () throws ComponentException {
        // The business unit comes from the current CMS user. A null result from the overload above
        // passes straight through to the caller.
        long lBusinessUnitId = CMSUser.getCMSUser().checkCurrentBusinessUnit();
        return getDefaultDepartment(lBusinessUnitId);
    }

    /** Tells, if the department is the default department
     ** @return true / false
     */
    public boolean isDefault() {
        return (_default == 'X');
    }
    /**
     * Getter method for attribute CommunicationNo
     * @see DepartmentI#getCommunicationNoI
     */
    public String getCommunicationNoI( short pNo )
        throws ValidationException
    {
        //Examine which component was required.
        String communicationNumber = null;
        // Channels are numbered from 1 and map to the five number fields. Values such as 0 or 6
        // throw OutOfRange rather than returning null.
        switch( pNo ) {
        case 1 :
            communicationNumber = _communicationNo1;
            break;
        case 2 :
            communicationNumber = _communicationNo2;
            break;
        case 3 :
            communicationNumber = _communicationNo3;
            break;
        case 4 :
            communicationNumber = _communicationNo4;
            break;
        case 5 :
            communicationNumber = _communicationNo5;
            break;
        default :
            throw new ValidationException(
                "BusinessPartner.Parameter.OutOfRange",
                new Object[] { "No: " + pNo, "Valid range is 1-5." } );
        }
        return communicationNumber;
    }
    /**
     * Getter method for attribute CommunicationType
     * @see AddressI#getCommunicationTypeI
     */
    public String getCommunicationTypeI( short pNo )
        throws ValidationException
    {
        //Examine which component was required.
        String communicationType = null;
        // Same 1-5 rule as getCommunicationNoI. A number and a type with the same index describe
        // one channel.
        switch( pNo ) {
        case 1 :
            communicationType = _communicationType1;
            break;
        case 2 :
            communicationType = _communicationType2;
            break;
        case 3 :
            communicationType = _communicationType3;
            break;
        case 4 :
            communicationType = _communicationType4;
            break;
        case 5 :
            communicationType = _communicationType5;
            break;
        default :
            throw new ValidationException(
                "BusinessPartner.Parameter.OutOfRange",
                new Object[] { "No: " + pNo, "Valid range is 1-5." } );
        }
        return communicationType;
    }


    /**
     * Getter method for attribute ContactPerson
     * @see BusinessPartnerAddressI#getContactPersonI
     */
    public String getContactPersonI()
    {
        return _contactPerson;
    }

    /**
     * Getter method for attribute CostcenterName1
     * @see DepartmentI#getCostcenterName1I
     */
    public String getCostcenterName1I()
    {
        return _costcenterName1;
    }

    /**
     * Getter method for attribute CostcenterName2
     * @see DepartmentI#getCostcenterName2I
     */
    public String getCostcenterName2I()
    {
        return _costcenterName2;
    }

    /**
     * Getter method for attribute Country
     * @see AddressI#getCountryI
     */
    public String getCountryI()
    {
        return _country;
    }

    /**
     * Getter method for attribute CreationDate
     * @see DepartmentI#getCreationDateI
     */
    public long getCreationDateI()
    {
        // The stored Timestamp is converted by CAASTimeConverter on every call, not cached.
        return CAASTimeConverter.toCAASTime( _creationDate );
    }

    /**
     * Getter method for attribute Description
     * @see DepartmentI#getDescriptionI
     */
    public String getDescriptionI()
    {
        // Unlike the other getters, the description goes through getTranslation, keyed by the
        // field name "_description" and given the stored value.
        return getTranslation( "_description", _description );
    }

    /**
     * Getter method for attribute ID
     * @see DepartmentI#getIDI
     */
    public long getIDI()
    {
        // Returns Long.MIN_VALUE for an object whose _id was never set.
        return _id;
    }

    /**
     * Getter method for attribute ModificationDate
     * @see DepartmentI#getModificationDateI
     */
    public long getModificationDateI()
        throws ValidationException
    {
        return CAASTimeConverter.toCAASTime( _modificationDate );
    }

    /**
     * Getter method for attribute Street
     * @see AddressI#getStreetI
     */
    public String getStreetI()
    {
        return _street;
    }

    /**
     * Getter method for attribute StreetNo
     * @see AddressI#getStreetNoI
     */
    public String getStreetNoI()
    {
        return _streetNo;
    }

    /**
     * Getter method for attribute TaxNo
     * @see AddressI#getTaxNoI
     */
    public String getTaxNoI()
    {
        return _taxNo;
    }

    /**
     * Getter method for attribute ULTag
     * @see DepartmentI#getULTagI
     */
    public String getULTagI()
    {
        return _uLTag;
    }

    /**
     * Getter method for attribute ZIP
     * @see AddressI#getZIPI
     */
    public String getZIPI()
    {
        return _zip;
    }

}
