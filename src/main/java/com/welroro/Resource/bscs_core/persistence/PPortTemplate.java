/*
 * Maps PortTemplate objects to RES_PORT_STRUCTURE and provides three finders that select templates
 * by technology. descriptor() sets a composite key of SCCODE and PORT_NPCODE, caches all templates
 * in a full identity map, and links each row to its Technology, ResourceRegulation and
 * ResourceStructure. readAll, readDefault and readOne each build an EclipseLink expression
 * starting from SCCODE equal to the technology's id and pass it to AbstractFactory, narrowing the
 * match by the default flag or by the NPCODE query key. PPort loads the same rows through its own
 * SQL, which lists the columns mapped here.
 */
package com.welroro.Resource.bscs_core.persistence;

import com.welroro.Resource.bscs_core.PortTemplate;
import com.welroro.Resource.bscs_core.ResourceRegulation;
import com.welroro.Resource.bscs_core.ResourceStructure;
import com.welroro.Resource.bscs_core.external.ResourceRegulationI;
import com.welroro.Resource.bscs_core.external.ResourceTemplateI;
import com.welroro.Topology.bscs_core.Technology;
import com.welroro.Topology.bscs_core.external.TechnologyI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.AbstractDomainObjectI;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.ccb.sfw.utilities.NullConversion;

import java.util.Vector;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.expressions.Expression;
import org.eclipse.persistence.expressions.ExpressionBuilder;
import org.eclipse.persistence.mappings.DirectToFieldMapping;
import org.eclipse.persistence.mappings.OneToOneMapping;

/**
 *
 * Model of an PortTemplate
 *
 */
public class PPortTemplate extends PersistenceDefinitionBase {

    public static final String WHAT_ID =
        "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Resource/bscs_core/persistence/PPortTemplate.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    /**
     * Builds a new descriptor on each call; the NPCODE query key it registers is what readOne
     * relies on.
     */
    public static RelationalDescriptor descriptor() throws ComponentException {

        RelationalDescriptor d = new RelationalDescriptor();

        // The class comes from AbstractDomainObject.lookupClass, the same lookup PPort uses for
        // its template reference.
        d.setJavaClass(
            AbstractDomainObject.lookupClass(PortTemplate.class));

        d.setTableName("RES_PORT_STRUCTURE");

        // Defaults are applied before keys and mappings, and the returned descriptor replaces d.
        d = applyDefaultDescriptorOptions(d);

        // SCCODE and PORT_NPCODE together identify a template, so the identity map keys on both;
        // either column alone can match several rows.
        d.addPrimaryKeyFieldName("SCCODE");
        d.addPrimaryKeyFieldName("PORT_NPCODE");

        d.useFullIdentityMap();
        // Existence checks, such as deciding between insert and update, are answered from the full
        // identity map without a query; a template not in the cache counts as new.
        d.getDescriptorQueryManager()
         .checkCacheForDoesExist();

        OneToOneMapping oneToOneMapping = new OneToOneMapping();
        oneToOneMapping.setAttributeName("_technology");
        oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(
                Technology.class));
        // SCCODE is both part of the primary key and the foreign key to Technology.
        oneToOneMapping.addForeignKeyFieldName("SCCODE", "SCCODE");
        d.addMapping(oneToOneMapping);

        oneToOneMapping = new OneToOneMapping();
        oneToOneMapping.setAttributeName("_resourceRegulation");
        oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(
                ResourceRegulation.class));
        // PORT_NPCODE likewise serves as key part and foreign key; in the ResourceRegulation table
        // the matching column is NPCODE.
        oneToOneMapping.addForeignKeyFieldName("PORT_NPCODE", "NPCODE");
        d.addMapping(oneToOneMapping);

        oneToOneMapping = new OneToOneMapping();
        oneToOneMapping.setAttributeName("_resourceStructure");
        oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(
                ResourceStructure.class));
        oneToOneMapping.addForeignKeyFieldName("RSCODE", "RSCODE");
        d.addMapping(oneToOneMapping);

        DirectToFieldMapping directToFieldMapping = new DirectToFieldMapping();
        directToFieldMapping.setAttributeName("_isDefault");
        directToFieldMapping.setFieldName("PORT_STRUCTURE_DEF");
        // The three flag columns use getXToBooleanConverter with the Boolean null object for NULL;
        // readDefault compares _isDefault with true and relies on this converter to translate that
        // value into the column's stored form.
        directToFieldMapping.setConverter(getXToBooleanConverter());
        directToFieldMapping.setNullValue(
            NullConversion.getNullObject(Boolean.class));
        d.addMapping(directToFieldMapping);

        directToFieldMapping = new DirectToFieldMapping();
        directToFieldMapping.setAttributeName("_description");
        directToFieldMapping.setFieldName("PORT_STRUCTURE_DES");
        directToFieldMapping.setNullValue(
            NullConversion.getNullObject(String.class));
        d.addMapping(directToFieldMapping);

        directToFieldMapping = new DirectToFieldMapping();
        directToFieldMapping.setAttributeName("_label");
        directToFieldMapping.setFieldName("PORT_LABEL");
        directToFieldMapping.setNullValue(
            NullConversion.getNullObject(String.class));
        d.addMapping(directToFieldMapping);

        directToFieldMapping = new DirectToFieldMapping();
        directToFieldMapping.setAttributeName("_format");
        directToFieldMapping.setFieldName("PORT_FORMAT");
        directToFieldMapping.setNullValue(
            NullConversion.getNullObject(String.class));
        d.addMapping(directToFieldMapping);

        directToFieldMapping = new DirectToFieldMapping();
        directToFieldMapping.setAttributeName("_sharingAllowed");
        directToFieldMapping.setFieldName("PORT_ACTIVE_FLAG");
        directToFieldMapping.setConverter(getXToBooleanConverter());
        directToFieldMapping.setNullValue(
            NullConversion.getNullObject(Boolean.class));
        d.addMapping(directToFieldMapping);

        directToFieldMapping = new DirectToFieldMapping();
        directToFieldMapping.setAttributeName("_portCapacityUsed");
        directToFieldMapping.setFieldName("PORT_CAPACITY_FLAG");
        directToFieldMapping.setConverter(getXToBooleanConverter());
        directToFieldMapping.setNullValue(
            NullConversion.getNullObject(Boolean.class));
        d.addMapping(directToFieldMapping);

        directToFieldMapping = new DirectToFieldMapping();
        directToFieldMapping.setAttributeName("_homeConstantLength");
        directToFieldMapping.setFieldName("HOME_CONSTANT_LENGTH");
        directToFieldMapping.setNullValue(
            NullConversion.getNullObject(Long.class));
        // HOME_CONSTANT_LENGTH maps to the Long wrapper, with its NullConversion substitute for
        // NULL.
        d.addMapping(directToFieldMapping);

        // readOne filters on this query key, so renaming or removing it breaks that finder.
        d.addDirectQueryKey("NPCODE", "PORT_NPCODE");

        return d;

    }

    /**
     * This Method reads all availables PortTemplate for given Technology.
     *
     * @param pTechnologyI                  Technology
     *
     * @return                              Vector of ResourceTemplateI Objects
     *
     * @throws ComponentException
     *
     */
    public static Vector<ResourceTemplateI> readAll(TechnologyI pTechnologyI)
                                                                      throws ComponentException,
                                                                             ValidationException {

        ExpressionBuilder expressionBuilderI = new ExpressionBuilder();

        // Matches the raw SCCODE column to the technology's id, so every template of that
        // technology is returned; a null pTechnologyI fails at getIDI().
        Expression expressionI =
            expressionBuilderI.getField("SCCODE")
                              .equal(pTechnologyI.getIDI());

        return AbstractFactory.readQueryObjects(PortTemplate.class,
                                                expressionI);

    }

    /**
     * This Method reads default PortTemplate for given Technology.
     *
     * @param pTechnologyI                  Technology
     *
     * @return                              the default PortTemplate
     *
     * @throws ComponentException
     *
     */
    public static AbstractDomainObjectI readDefault(
                    TechnologyI pTechnologyI)
                                         throws ComponentException,
                                                ValidationException {

        ExpressionBuilder expressionBuilderI = new ExpressionBuilder();

        // Combines the raw SCCODE condition with an attribute condition on _isDefault, so only
        // templates flagged default for that technology qualify; readQueryObject returns a single
        // object from the matches.
        Expression expressionI =
            expressionBuilderI.getField("SCCODE")
                              .equal(pTechnologyI.getIDI()).and(expressionBuilderI.get(
                "_isDefault")
                                                                                  .equal(true));

        return AbstractFactory.readQueryObject(PortTemplate.class,
                                               expressionI);

    }

    /**
     * This Method reads one specific PortTemplate.
     *
     * @param pTechnologyI                     Technology
     * @param pResRegulationI                  ResourceRegulation
     *
     * @return                                 the matching PortTemplate
     *
     * @throws ComponentException
     *
     */
    public static AbstractDomainObjectI readOne(TechnologyI pTechnologyI,
                                                ResourceRegulationI pResRegulationI)
                                         throws ComponentException,
                                                ValidationException {

        ExpressionBuilder expressionBuilderI = new ExpressionBuilder();

        // SCCODE plus the NPCODE query key over PORT_NPCODE covers the full primary key, so at
        // most one template can match a given technology and regulation.
        Expression expressionI =
            expressionBuilderI.getField("SCCODE")
                              .equal(pTechnologyI.getIDI()).and(expressionBuilderI.get(
                "NPCODE")
                                                                                  .equal(pResRegulationI.getIDI()));

        return AbstractFactory.readQueryObject(PortTemplate.class,
                                               expressionI);

    }

}
