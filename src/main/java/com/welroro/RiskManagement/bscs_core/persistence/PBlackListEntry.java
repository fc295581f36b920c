/*
 * Builds the EclipseLink descriptor that maps BlackListEntry objects to rows of the BLACKLIST
 * table, keyed by BLID. descriptor() sets the class, table and key, and turns on a full identity
 * map. It then passes the descriptor through the shared default options, and only after that adds
 * one direct column mapping per attribute. Each mapping gives NULL columns a per-type null object
 * from NullConversion, so the long, String and Timestamp attributes are not left as Java null.
 */
package com.welroro.RiskManagement.bscs_core.persistence;

import com.welroro.RiskManagement.bscs_core.BlackListEntry;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.ccb.sfw.utilities.NullConversion;

import java.sql.Timestamp;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.DirectToFieldMapping;

/**
 * Persistence definition class for BlackListEntry
 */
public class PBlackListEntry extends PersistenceDefinitionBase {

    public final static String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/RiskManagement/bscs_core/persistence/PBlackListEntry.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    /*
     * public/protected methods ------------------------
     */

    /**
     * Defines and returns the persistence descriptor for the BlackListEntry
     * component
     * 
     * @exception ComponentException
     *                Thrown in case of unexpected errors
     */
    public static RelationalDescriptor descriptor() throws ComponentException {

        // A fresh descriptor is built on every call, so a caller that needs one shared instance
        // must keep the result itself.
        RelationalDescriptor retValue = new RelationalDescriptor();

        // The mapped class comes from lookupClass rather than a direct reference to
        // BlackListEntry, so every attribute name mapped below must exist on the class it returns.
        retValue.setJavaClass(AbstractDomainObject
                .lookupClass(BlackListEntry.class));

        retValue.setTableName("BLACKLIST");
        // Declaring BLID as the key does not map it to an attribute; that is done by the _id
        // mapping further down.
        retValue.addPrimaryKeyFieldName("BLID");

        // A full identity map keeps every entry read in the cache rather than evicting entries by
        // size.
        retValue.useFullIdentityMap();

        // The returned descriptor is kept because the mappings below must be added to whatever
        // object applyDefaultDescriptorOptions hands back.
        retValue = PersistenceDefinitionBase
                .applyDefaultDescriptorOptions(retValue);

        DirectToFieldMapping mapping = new DirectToFieldMapping();
        mapping.setAttributeName("_id");
        mapping.setFieldName("BLID");
        // With setNullValue, a NULL BLID reads back as NullConversion's null object for long, and
        // an _id equal to that object is written back as NULL.
        mapping.setNullValue(NullConversion.getNullObject(long.class));
        retValue.addMapping(mapping);

        mapping = new DirectToFieldMapping();
        mapping.setAttributeName("_taxRegNo");
        mapping.setFieldName("BLTAXREGNO");
        mapping.setNullValue(NullConversion.getNullObject(String.class));
        retValue.addMapping(mapping);

        mapping = new DirectToFieldMapping();
        mapping.setAttributeName("_type");
        mapping.setFieldName("BLTYPE");
        mapping.setNullValue(NullConversion.getNullObject(String.class));
        retValue.addMapping(mapping);

        mapping = new DirectToFieldMapping();
        mapping.setAttributeName("_name");
        mapping.setFieldName("BLNAME");
        mapping.setNullValue(NullConversion.getNullObject(String.class));
        retValue.addMapping(mapping);

        mapping = new DirectToFieldMapping();
        mapping.setAttributeName("_zip");
        mapping.setFieldName("BLZIP");
        mapping.setNullValue(NullConversion.getNullObject(String.class));
        retValue.addMapping(mapping);

        mapping = new DirectToFieldMapping();
        mapping.setAttributeName("_city");
        mapping.setFieldName("BLCITY");
        mapping.setNullValue(NullConversion.getNullObject(String.class));
        retValue.addMapping(mapping);

        mapping = new DirectToFieldMapping();
        mapping.setAttributeName("_street");
        mapping.setFieldName("BLSTREET");
        mapping.setNullValue(NullConversion.getNullObject(String.class));
        retValue.addMapping(mapping);

        mapping = new DirectToFieldMapping();
        mapping.setAttributeName("_startDate");
        mapping.setFieldName("BLSTART");
        // Start and stop are Timestamp columns, and a NULL in either becomes the Timestamp null
        // object instead of Java null.
        mapping.setNullValue(NullConversion.getNullObject(Timestamp.class));
        retValue.addMapping(mapping);

        mapping = new DirectToFieldMapping();
        mapping.setAttributeName("_stopDate");
        mapping.setFieldName("BLSTOP");
        mapping.setNullValue(NullConversion.getNullObject(Timestamp.class));
        retValue.addMapping(mapping);

        mapping = new DirectToFieldMapping();
        mapping.setAttributeName("_media");
        mapping.setFieldName("BLMEDIA");
        mapping.setNullValue(NullConversion.getNullObject(String.class));
        retValue.addMapping(mapping);

        mapping = new DirectToFieldMapping();
        mapping.setAttributeName("_status");
        mapping.setFieldName("BLSTATUS");
        mapping.setNullValue(NullConversion.getNullObject(String.class));
        retValue.addMapping(mapping);

        mapping = new DirectToFieldMapping();
        mapping.setAttributeName("_noOfLines");
        mapping.setFieldName("BLNUMLINES");
        // BLNUMLINES and BLTUSER map to long attributes and share the long null object that the
        // key uses.
        mapping.setNullValue(NullConversion.getNullObject(long.class));
        retValue.addMapping(mapping);

        mapping = new DirectToFieldMapping();
        mapping.setAttributeName("_userId");
        mapping.setFieldName("BLTUSER");
        mapping.setNullValue(NullConversion.getNullObject(long.class));
        retValue.addMapping(mapping);

        mapping = new DirectToFieldMapping();
        mapping.setAttributeName("_idNo");
        mapping.setFieldName("BLIDNO");
        mapping.setNullValue(NullConversion.getNullObject(String.class));
        retValue.addMapping(mapping);

        mapping = new DirectToFieldMapping();
        mapping.setAttributeName("_bankAccountNo");
        // The mappings end here, so any new BLACKLIST column needs its own mapping added before
        // the return.
        mapping.setFieldName("BLBANKACCNO");
        mapping.setNullValue(NullConversion.getNullObject(String.class));
        retValue.addMapping(mapping);

        return retValue;
    }
}
