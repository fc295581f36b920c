/*
 * Describes how Area objects are stored in the BSCS_AREA table keyed by AREA_ID and offers a
 * lookup for the area flagged as default. descriptor() maps five attributes directly to columns
 * and registers a query key for the default flag, which has no attribute; readDefault builds an
 * expression on that query key and hands it to AbstractFactory for execution. Areas are cached in
 * a full identity map, so repeated reads of the same AREA_ID yield the same cached object.
 */
package com.welroro.BusinessPartner.bscs_core.persistence;

import com.welroro.BusinessPartner.bscs_core.Area;
import com.welroro.CustomerManagementServer.bscs_core.CustadminGlobal;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.ccb.sfw.utilities.NullConversion;

import java.sql.Timestamp;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.expressions.Expression;
import org.eclipse.persistence.expressions.ExpressionBuilder;
import org.eclipse.persistence.mappings.DirectToFieldMapping;

public class PArea
    extends PersistenceDefinitionBase {

    /**
     * Version Control Block
     */
    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/BusinessPartner/bscs_core/persistence/PArea.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
    /**
     * Konstruktor für den Beschreibungsobjekt der Persistenz-Schicht
     */
    public PArea () {
        super ();
    }
    /**
     * Erzeugt Deskriptoren-Objekt mit Anbindung der Adapter-Klasse
     */
    public static RelationalDescriptor descriptor () throws ComponentException {
        RelationalDescriptor d = new RelationalDescriptor ();
        d.setJavaClass (
            AbstractDomainObject.lookupClass (
            com.welroro.BusinessPartner.bscs_core.Area.class));
        d.setTableName ("BSCS_AREA");
        d = applyDefaultDescriptorOptions (d);
        // Called after the defaults, so this full identity map takes precedence over any cache
        // type they set; a full map keeps every Area read until the cache is cleared.
        d.useFullIdentityMap ();
        // AREA_ID is both the primary key and the column of the _id mapping, so the long read into
        // _id is the object's identity.
        d.setPrimaryKeyFieldName ("AREA_ID");

      /* ==  Mappings == */

      /* Mapping - DIRECT-TO-FIELD-MAPPING */
      DirectToFieldMapping directToFieldMapping = new DirectToFieldMapping();
          directToFieldMapping.setAttributeName ("_id");
          directToFieldMapping.setFieldName ("AREA_ID");
          directToFieldMapping.setNullValue (NullConversion.getNullObject (long.class));
        d.addMapping (directToFieldMapping);

      /* Mapping - DIRECT-TO-FIELD-MAPPING */
      directToFieldMapping = new DirectToFieldMapping();
          directToFieldMapping.setAttributeName ("_description");
          directToFieldMapping.setFieldName ("AREA_DESC");
          directToFieldMapping.setNullValue (NullConversion.getNullObject (String.class));
        d.addMapping (directToFieldMapping);

      /* Mapping - DIRECT-TO-FIELD-MAPPING */
      directToFieldMapping = new DirectToFieldMapping();
          // _modified uses a String null value, so the attribute holds the column's text as stored
          // rather than a boolean.
          directToFieldMapping.setAttributeName ("_modified");
          directToFieldMapping.setFieldName ("AREA_MOD");
          directToFieldMapping.setNullValue (NullConversion.getNullObject (String.class));
        d.addMapping (directToFieldMapping);

      /* Mapping - DIRECT-TO-FIELD-MAPPING */
      directToFieldMapping = new DirectToFieldMapping();
          directToFieldMapping.setAttributeName ("_modificationDate");
          directToFieldMapping.setFieldName ("AREA_MODDATE");
          directToFieldMapping.setNullValue (NullConversion.getNullObject (Timestamp.class));
        d.addMapping (directToFieldMapping);

      /* Mapping - DIRECT-TO-FIELD-MAPPING */
      directToFieldMapping = new DirectToFieldMapping();
          directToFieldMapping.setAttributeName ("_creationDate");
          directToFieldMapping.setFieldName ("AREA_ENTDATE");
          directToFieldMapping.setNullValue (NullConversion.getNullObject (Timestamp.class));
        d.addMapping (directToFieldMapping);

        // The query key lets expressions name "_defaultArea" and reach AREA_DEF even though Area
        // has no mapped attribute for it, so the flag is usable in queries but never loaded into
        // an object.
        d.addDirectQueryKey ("_defaultArea", "AREA_DEF");

        return d;
    }

    /**
     * Matches on the stored string CustadminGlobal.stringifiedTRUE, so a row flagged with any
     * other spelling is not found. With several flagged rows, which one comes back is decided by
     * readQueryObject, not by this method.
     */
    public static Area readDefault( ) throws ComponentException, ValidationException {
         ExpressionBuilder expressionBuilder = new ExpressionBuilder();
        // get all Areas where 'Default' flag is set
        Expression expression = expressionBuilder.get("_defaultArea").equal(CustadminGlobal.stringifiedTRUE);
        // returns the first found element
        return (Area)AbstractFactory.readQueryObject(Area.class, expression);

    }

}
