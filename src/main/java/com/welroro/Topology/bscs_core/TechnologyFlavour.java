package com.welroro.Topology.bscs_core;

import com.welroro.Topology.bscs_core.external.TechnologyFlavourI;
import com.welroro.Topology.bscs_core.external.TechnologyI;
import com.welroro.Topology.bscs_core.persistence.PTechnologyFlavour;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.ReadOnlyObject;
import com.welroro.ccb.sfw.domain.ReferenceDataObject;
import com.welroro.ccb.sfw.persistence.FWValueHolder;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.indirection.ValueHolder;
import org.eclipse.persistence.indirection.ValueHolderInterface;
import org.eclipse.persistence.sessions.Record;

/**
 *Technology Flavour appends additional information to a Technology.
 */
public class TechnologyFlavour extends AbstractDomainObject implements TechnologyFlavourI, ReadOnlyObject, ReferenceDataObject {

	/**
	  * This attribute contains the version identification string:
		* <pre>
		*                    @(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Topology/bscs_core/TechnologyFlavour.java,
		*                    ,4.31.37,4.31.37,@@4.31.37,17-Jun-2021
		* </pre>
	  */
	static public final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Topology/bscs_core/" +
	                                     "TechnologyFlavour.java, , " +
	                                     "4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
      public long _id;
	public String _longDescription = "";
	public String _shortDescription = "";

	/**
	 * The relationship holder and the raw foreign key _technologyId are kept side by side.
	 * getTechnologyI reads only the holder, and _technologyId stays Long.MIN_VALUE unless it is
	 * set.
	 */
	public ValueHolderInterface _technology = new ValueHolder();
	public long _technologyId = java.lang.Long.MIN_VALUE;

	/**
	 * Creates an instance of TechnologyFlavour.
	 */
	public TechnologyFlavour() {
		super();
	} // constructor

	/**
	 * This descriptor allows that the class and it's mapping can be resolved in a
	 * generic way. The descriptor <b>should never be modified</b>.
	 * 
	 * @return The mapping descriptor for TechnologyFlavour.
	 * @exception ComponentException The descriptor cannot be resolved.
	 */
	public static RelationalDescriptor descriptor() throws ComponentException {
		return lookupDescriptor(PTechnologyFlavour.class);
	} // descriptor

	/**
	 * Provides the concrete class needed to instantiate a record read from the database.
	 * 
	 * @param pRow The data coming from the database
	 * @return It returns the class.
	 * @exception ComponentException
	 */
	public static Class<?> determineClass(Record pRow) throws ComponentException {
		// pRow is ignored, so every row is instantiated as TelecomTechnologyFlavour. Adding
		// another flavour subclass would require this method to inspect the row.
		return lookupClass(TelecomTechnologyFlavour.class);
	} // determineClass

	/**
	 * Provides the internal identification of the technology flavour.
	 * 
	 * @return The internal id as a long
	 * @exception ComponentException If the attribute cannot be read.
	 */
	@Override
	public long getIDI() throws ComponentException {
		return _id;
	} // getIDI

	/**
	 * Get value of the attribute <code>longDescription</code>
	 * 
	 * @return The long description as a String
	 */
	@Override
	public String getLongDescriptionI() {
		return _longDescription;
	}

	/**
	 * Get value of the attribute <code>shortDescription</code>
	 * 
	 * @return The short description as a String
	 */
	@Override
	public String getShortDescriptionI() {
		return _shortDescription;
	}

	/**
	 * Get value of the attribute <code>technology</code>
	 * 
	 * @return The technology as a TechnologyI
	 * @exception ComponentException If the technology cannot be read.
	 */
	@Override
	public TechnologyI getTechnologyI() throws ComponentException, ValidationException {
		// The holder starts empty. The cast requires the loaded object to implement TechnologyI.
		return (TechnologyI) FWValueHolder.getValue(_technology);
	}

	/**
	 * This little helper method supports the generic look up of cached entities.
	 * For every entity the key under which it will be cached or looked up differs.
	 * Thus each cached entity has to provide this method. The method provides the
	 * key which should be used to store the entity.
	 * 
	 * @return Returns the key which can be used to retrieve to the entity.
	 ***/
	@Override
	public String getPublicKey() {
		// Flavours are cached under their short description. Two flavours sharing a short
		// description therefore map to the same key, and a lookup can return the other one.
		return getShortDescriptionI();
	}

}
