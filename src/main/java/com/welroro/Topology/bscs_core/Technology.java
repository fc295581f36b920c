package com.welroro.Topology.bscs_core;

import com.welroro.Product.bscs_core.external.ProductElementTemplateI;
import com.welroro.Topology.bscs_core.external.TechnologyFlavourI;
import com.welroro.Topology.bscs_core.external.TechnologyI;
import com.welroro.Topology.bscs_core.persistence.PTechnology;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.ReadOnlyObject;
import com.welroro.ccb.sfw.domain.ReferenceDataObject;
import com.welroro.ccb.sfw.persistence.FWValueHolder;

import java.util.Vector;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.indirection.ValueHolder;
import org.eclipse.persistence.indirection.ValueHolderInterface;

/**
 *Technology defines the network technology of a Product.
This entity contains a list of all possible technologies and is used as a type classification for resources.
 */
public abstract class Technology extends AbstractDomainObject implements TechnologyI, ReadOnlyObject, ReferenceDataObject {

	/**
	  * This attribute contains the version identification string:
		* <pre>
		*                    @(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Topology/bscs_core/Technology.java,,
		*                    4.31.37,4.31.37,@@4.31.37,17-Jun-2021
		* </pre>
	  */
	static public final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Topology/bscs_core/" +
	                                     "Technology.java, , " +
	                                     "4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
      /**
       * No initializer, so the identifier is 0 until set.
       */
      public long _id;
	public String _name = "";
    public String _prefix = "";
    /**
     * The telecom indication is kept as a String as stored, empty by default. Nothing in this
     * class turns it into a boolean.
     */
    public String _isTelecomTechnology = "";



	/**
	 * Both relationships start with an empty Vector, so the getters return an empty list rather
	 * than null when nothing was loaded.
	 */
	public ValueHolderInterface _productElementTemplates = new ValueHolder(new Vector());
	public ValueHolderInterface _technologyFlavours = new ValueHolder(new Vector());

	/**
	 * Creates an instance of Technology.
	 */
	public Technology() {
		super();
	} // constructor

	/**
	 * This descriptor allows that the class and it's mapping can be resolved in a
	 * generic way. The descriptor <b>should never be modified</b>.
	 * 
	 * @return The mapping descriptor for Technology.
	 * @exception ComponentException The descriptor cannot be resolved.
	 */
	public static RelationalDescriptor descriptor() throws ComponentException {
		return lookupDescriptor(PTechnology.class);
	} // descriptor

	/**
	 * This method returns the identifier of this instance of technology.
	 * 
	 * @return The identifier as one long value
	 * @exception ComponentException If the attribute cannot be read.
	 */
	@Override
	public long getIDI() throws ComponentException {
		return _id;
	} //getIDI

	/**
	 * This method returns the translated name of this instance of technology.
	 * 
	 * @return The name as one String
	 * @exception ComponentException If the attribute cannot be read.
	 */
	@Override
	public String getNameI() throws ComponentException, ValidationException {
		// The name is passed through getTranslation under the attribute key "name", so callers may
		// receive a translated text instead of the raw _name.
		return getTranslation("name", _name);
	} //getNameI

	/**
	 * This method returns the prefix of this instance of technology.
	 * 
	 * @return The prefix as one String
	 */
	@Override
	public String getPrefixI() {
		return _prefix;
	} //getPrefixI

	/**
	 * This method returns all instances of product element templates which are associated with this technology.
	 * 
	 * @return Depending on the content of the attribute an empty Vector or one which contains all technology related product element templates
	 * @exception ComponentException If the attribute cannot be read.
	 */
	@Override
	public Vector<ProductElementTemplateI> getProductElementTemplatesI() throws ComponentException {
		// The cast to a typed Vector is unchecked. Every element held by the relationship must
		// implement ProductElementTemplateI, or callers fail when they read an element.
		return (Vector) FWValueHolder.getValue(_productElementTemplates);
	} //getProductElementTemplatesI

	/**
	 * This method returns all instances of technology flavours which are associated with this technology.
	 * 
	 * @return Depending on the content of the attribute an empty Vector or one which contains all flavours of the current technology
	 * @exception ComponentException If the attribute cannot be read.
	 */
	@Override
	public Vector<TechnologyFlavourI> getTechnologyFlavoursI() throws ComponentException {
		// Unchecked cast: every element must implement TechnologyFlavourI.
		return (Vector) FWValueHolder.getValue(_technologyFlavours);
	} //getTechnologyFlavoursI

	/**
	 * This class is a abstract class. So the parent class provides a generic algorithm for this method.
	 * Inheriting classes may override it.
	 * This methode checks whether this technology is supporting the functionality of external reusing.<p>
	 *  
	 * @return False if the method is not overridden. Depending on the Technology itself overriding methods can
	 *         return True or False.
	 */
	@Override
	public boolean isExternalTTSSupportedI() {
		// The base implementation always returns false. Only a subclass that overrides this method
		// can report external support.
		return false;
	}

}
