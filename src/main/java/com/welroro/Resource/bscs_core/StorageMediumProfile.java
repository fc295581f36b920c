/*
 * Domain object for one storage medium profile's reference data, persisted through the descriptor
 * registered for PStorageMediumProfile. Network and technology flavour sit in value holders that
 * FWValueHolder unwraps on every getter call. The type code picks electrical or graphical, and
 * each ppc feature counts as supported when NullConversion.isNull does not treat its string as
 * null.
 */
package com.welroro.Resource.bscs_core;

import com.welroro.Resource.bscs_core.external.StorageMediumProfileI;
import com.welroro.Resource.bscs_core.external.StorageMediumProfileTypeI;
import com.welroro.Resource.bscs_core.persistence.PStorageMediumProfile;
import com.welroro.Topology.bscs_core.external.NetworkI;
import com.welroro.Topology.bscs_core.external.TechnologyFlavourI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.ReferenceDataObject;
import com.welroro.ccb.sfw.persistence.FWValueHolder;
import com.welroro.ccb.sfw.utilities.NullConversion;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.indirection.ValueHolderInterface;

public class StorageMediumProfile extends AbstractDomainObject implements StorageMediumProfileI,
ReferenceDataObject {

public static final String WHAT_ID =

"@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Resource/bscs_core/StorageMediumProfile.java, " +
", 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";


/**
 * Starts at Long.MIN_VALUE, so a profile whose id was never set returns that value from getIDI.
 */
protected long		_id   = Long.MIN_VALUE;

/**
 * Starts as the base class's INIT_REF_DATA_VALUE_HOLDER, and getTechnologyFlavourI unwraps it on
 * each call.
 */
protected ValueHolderInterface _technologyFlavour = INIT_REF_DATA_VALUE_HOLDER;

protected ValueHolderInterface _network = INIT_REF_DATA_VALUE_HOLDER;

/**
 * These strings start empty rather than null.
 */
protected String	_reference   = "";
protected String	_release   = "";
protected String	_type   = "";
protected String	_description   = "";
protected String	_ppcAcc   = "";
protected String	_ppcPin   = "";
protected String	_ppcPin2   = "";
protected String	_ppcPuk   = "";
protected String	_ppcPuk2   = "";
protected String	_ppcAdm   = "";
protected String	_ppcKi   = "";

/**
 * Throws ComponentException if the lookup fails.
 */
public static RelationalDescriptor descriptor() throws ComponentException {

return lookupDescriptor(PStorageMediumProfile.class);
}

public String getDescriptionI() {
return _description;
}

public long getIDI() {
return _id;
}

public NetworkI getNetworkI() {
return (NetworkI)FWValueHolder.getValue(_network);
}

public String getReferenceI() {
return _reference;
}

public String getReleaseI() {
return _release;
}

public TechnologyFlavourI getTechnologyFlavourI() {
return (TechnologyFlavourI)FWValueHolder.getValue(_technologyFlavour);
}

/**
 * Anything other than "E" maps to graphical: an empty _type gives graphical here, while
 * isGraphicalProfileI returns false.
 */
public StorageMediumProfileTypeI  getTypeI() {
if( isElectricalProfileI() ) {
return StorageMediumProfileTypeI.electrical;
}
return StorageMediumProfileTypeI.graphical;
}

public boolean isElectricalProfileI() {
// Calling equals on the literal means a null _type gives false rather than an exception.
return "E".equals(_type);
}

public boolean isGraphicalProfileI() {
return "G".equals(_type);
}

/**
 * Each ppc check below follows this pattern, each on its own field.
 */
public boolean isPpcAccSupportedI() {
return !NullConversion.isNull(_ppcAcc);
}

public boolean isPpcAdmSupportedI() {
return !NullConversion.isNull(_ppcAdm);
}

public boolean isPpcKiSupportedI() {
return !NullConversion.isNull(_ppcKi);
}

public boolean isPpcPin2SupportedI() {
return !NullConversion.isNull(_ppcPin2);
}

public boolean isPpcPinSupportedI() {
return !NullConversion.isNull(_ppcPin);
}

public boolean isPpcPuk2SupportedI() {
return !NullConversion.isNull(_ppcPuk2);
}

public boolean isPpcPukSupportedI() {
return !NullConversion.isNull(_ppcPuk);
}

}
