/*
 * Builds the EclipseLink descriptor that stores Language objects in table LANGUAGE. descriptor()
 * creates the descriptor, applies the framework defaults, then maps the key column directly, the
 * two text columns through addMapping and the two flag columns through addFlagMapping.
 */
package com.welroro.ccb.sfw.nls.persistence;

import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.nls.Language;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.ccb.sfw.utilities.NullConversion;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.DirectToFieldMapping;

/**
 * Maps {@link Language} to table LANGUAGE, keyed by LNG_ID: LNG_DES description, LNG_SHDES ISO
 * code (the public key), LNG_DEF default flag and LNG_ARTIFICIAL artificial flag ('X' = set).
 */
public class PLanguage extends PersistenceDefinitionBase {

    /**
     * Returns the relational descriptor for Language instances.
     */
    public static RelationalDescriptor descriptor() throws ComponentException {
        RelationalDescriptor lDesc = new RelationalDescriptor();
        // lookupClass puts a configured replacement class in place of Language.
        lDesc.setJavaClass(AbstractDomainObject.lookupClass(Language.class));
        lDesc.setTableName("LANGUAGE");
        lDesc = applyDefaultDescriptorOptions(lDesc);
        // A full identity map keeps every language read in the cache.
        lDesc.useFullIdentityMap();
        lDesc.setPrimaryKeyFieldName("LNG_ID");

        lDesc.addDirectMapping("_id", "LNG_ID");
        addMapping(lDesc, "_description", "LNG_DES");
        addMapping(lDesc, "_isoCode", "LNG_SHDES");
        // This is the property createPublicKeyDirectMapping sets, so
        // AbstractFactory.getObjectFromPublicKey can find a language by its ISO code.
        lDesc.setProperty("publicKey", "_isoCode");
        addFlagMapping(lDesc, "_default", "LNG_DEF");
        addFlagMapping(lDesc, "_artificial", "LNG_ARTIFICIAL");
        return lDesc;
    }

    private static void addMapping(RelationalDescriptor pDesc, String pAttribute, String pField) {
        DirectToFieldMapping lMapping = new DirectToFieldMapping();
        lMapping.setAttributeName(pAttribute);
        lMapping.setFieldName(pField);
        // A database NULL is read as the String null object of NullConversion, and that value is
        // written back as NULL.
        lMapping.setNullValue(NullConversion.getNullObject(String.class));
        pDesc.addMapping(lMapping);
    }

    private static void addFlagMapping(RelationalDescriptor pDesc, String pAttribute, String pField) {
        DirectToFieldMapping lMapping = new DirectToFieldMapping();
        lMapping.setAttributeName(pAttribute);
        lMapping.setFieldName(pField);
        // 'X' reads as true; NULL or any other value reads as false, and false is written as NULL.
        lMapping.setConverter(getXToBooleanConverter());
        lMapping.setNullValue(NullConversion.getNullObject(Boolean.class));
        pDesc.addMapping(lMapping);
    }
}
