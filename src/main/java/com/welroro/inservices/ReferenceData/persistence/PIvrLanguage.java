/*
 * Builds the EclipseLink descriptor that maps IvrLanguage objects onto two tables that share the
 * key LNG_ID. The general LANGUAGE table supplies the long and short descriptions, and the
 * IVR_LANGUAGE table supplies the external id and the default flag. The single static descriptor()
 * method assembles the mappings step by step and returns the descriptor to its caller without
 * keeping any state of its own.
 */
package com.welroro.inservices.ReferenceData.persistence;

import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.nls.Language;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.ccb.sfw.utilities.NullConversion;
import com.welroro.inservices.ReferenceData.IvrLanguage;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.DirectToFieldMapping;
import org.eclipse.persistence.mappings.OneToOneMapping;
import org.eclipse.persistence.mappings.converters.ObjectTypeConverter;

public class PIvrLanguage extends PersistenceDefinitionBase {
public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/inservices/ReferenceData/persistence/PIvrLanguage.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    public static RelationalDescriptor descriptor() throws ComponentException {
        RelationalDescriptor d = new RelationalDescriptor();
        d = applyDefaultDescriptorOptions(d);
        // A full identity map keeps every IvrLanguage that is read in the cache without size-based
        // eviction, so repeated lookups by LNG_ID return the cached instance.
        d.useFullIdentityMap();
        d.setJavaClass(AbstractDomainObject.lookupClass(IvrLanguage.class));
        // LANGUAGE is added first, so it is the default table for the unqualified field names
        // below, such as LNG_DES and LNG_SHDES. IVR_LANGUAGE becomes a secondary table, and
        // because no join criteria are given, the rows of the two tables are matched on the
        // primary key field LNG_ID.
        d.addTableName("LANGUAGE");
        d.addTableName("IVR_LANGUAGE");
        d.addPrimaryKeyFieldName("LNG_ID");

        OneToOneMapping lOneToOneMapping = new OneToOneMapping();
        lOneToOneMapping.setAttributeName("_language");
        lOneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(Language.class));
        // LNG_ID is both the primary key and the foreign key, so the referenced Language is the
        // one with the same id as this IvrLanguage.
        lOneToOneMapping.setForeignKeyFieldName("LNG_ID");
        d.addMapping(lOneToOneMapping);

        DirectToFieldMapping lDirectToFieldMapping = new DirectToFieldMapping();
        lDirectToFieldMapping.setAttributeName("_ivrLangDes");
        lDirectToFieldMapping.setFieldName("LNG_DES");
        lDirectToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
        d.addMapping(lDirectToFieldMapping);

        lDirectToFieldMapping = new DirectToFieldMapping();
        lDirectToFieldMapping.setAttributeName("_ivrLangShortDes");
        lDirectToFieldMapping.setFieldName("LNG_SHDES");
        lDirectToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
        d.addMapping(lDirectToFieldMapping);
        // Records the short-description attribute under the descriptor property "publicKey" for
        // code that reads descriptor properties.
        d.setProperty("publicKey", "_ivrLangShortDes");

        lDirectToFieldMapping = new DirectToFieldMapping();
        lDirectToFieldMapping.setAttributeName("_externalLanguageId");
        // The table qualifier makes this column read from and write to IVR_LANGUAGE instead of the
        // default LANGUAGE table.
        lDirectToFieldMapping.setFieldName("IVR_LANGUAGE.EXT_LNG_ID");
        lDirectToFieldMapping.setNullValue(NullConversion.getNullObject(Integer.class));
        d.addMapping(lDirectToFieldMapping);

        // X-to-boolean conversion, with a blank value mapped to the Boolean null object
        lDirectToFieldMapping = new DirectToFieldMapping();
        lDirectToFieldMapping.setAttributeName("_isDefIvrLang");
        lDirectToFieldMapping.setFieldName("IVR_LANGUAGE.DEF_IVR_LANGUAGE");
        ObjectTypeConverter lToBooleanConverter = getXToBooleanConverter();
        // A column that holds a single space is read as the Boolean null object, in addition to
        // the values the base converter already translates.
        lToBooleanConverter.addConversionValue(" ", NullConversion.getNullObject(Boolean.class));
        lDirectToFieldMapping.setConverter(lToBooleanConverter);
        lDirectToFieldMapping.setNullValue(NullConversion.getNullObject(Boolean.class));
        d.addMapping(lDirectToFieldMapping);

        return d;
    }
}
