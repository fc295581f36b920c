/*
 * Declares the accessors of a technology domain object: its name and prefix, its flavours, its
 * product element templates and one support flag. Every method may throw ComponentException or
 * ValidationException, so callers must handle both, even for plain getters.
 */
package com.welroro.Topology.bscs_core.external;

import com.welroro.Product.bscs_core.external.ProductElementTemplateI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.AbstractDomainObjectI;

import java.util.Vector;

/**
 * TelecomTechnologyI extends this interface, and TopologyAdministratorI.getAllTelecomTechnologiesI
 * returns its values typed as this interface.
 */
public interface TechnologyI extends AbstractDomainObjectI {
    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Topology/bscs_core/external/TechnologyI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    public abstract String getNameI() throws ComponentException, ValidationException;

    public abstract String getPrefixI() throws ComponentException, ValidationException;

    public abstract Vector<TechnologyFlavourI> getTechnologyFlavoursI() throws ComponentException, ValidationException;

    public abstract boolean isExternalTTSSupportedI() throws ComponentException, ValidationException;

    public abstract Vector<ProductElementTemplateI> getProductElementTemplatesI() throws ComponentException, ValidationException;
}
