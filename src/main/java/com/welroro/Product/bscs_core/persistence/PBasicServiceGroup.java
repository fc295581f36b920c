/*
 * Builds the EclipseLink descriptor for BasicServiceGroup over table MPDBSTAB, with primary key
 * BSG_ID. A group's member services come from a read-only one-to-many query on
 * NetworkServiceDefinition. That query's criteria are built from the group's SCCODE, SRVIND and
 * SRVCODE columns. The group's telecom technology is a read-only reference through SCCODE.
 */
package com.welroro.Product.bscs_core.persistence;

import com.welroro.Product.bscs_core.BasicServiceGroup;
import com.welroro.Product.bscs_core.NetworkServiceDefinition;
import com.welroro.Topology.bscs_core.TelecomTechnology;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.expressions.Expression;
import org.eclipse.persistence.expressions.ExpressionBuilder;
import org.eclipse.persistence.mappings.OneToManyMapping;
import org.eclipse.persistence.mappings.OneToOneMapping;

/*******************************************************************************
  PBasicServiceGroup :
  <br><b>Description:</b>
  <br>Persistence Definition for BasicServiceGroup
*******************************************************************************/
public class PBasicServiceGroup extends PersistenceDefinitionBase {
  /**
   * Identification string of source code to generate the version string.
   */
  static final public String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Product/bscs_core/persistence/PBasicServiceGroup.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
  
  /**
   * @return RelationalDescriptor
   **/
  public static RelationalDescriptor descriptor() throws ComponentException {
    RelationalDescriptor d = createRelationalDescriptor("MPDBSTAB", BasicServiceGroup.class);
    d.setPrimaryKeyFieldName("BSG_ID");
    d.addDirectMapping("_id", "BSG_ID");
    d.addMapping(createDirectToFieldMapping("_description", "DES", String.class));
    OneToManyMapping onetomanymapping = new OneToManyMapping();
    onetomanymapping.setAttributeName("_basicServices");
    onetomanymapping.readOnly();
    onetomanymapping.setReferenceClass(AbstractDomainObject.lookupClass(NetworkServiceDefinition.class));
    // Each pair names the target column first and the group column second; the selection criteria
    // set below replace the plain join these pairs describe but take their parameters from the
    // same group columns.
    onetomanymapping.addTargetForeignKeyFieldName("SCCODE", "SCCODE");
    onetomanymapping.addTargetForeignKeyFieldName("GROUPCODE", "SRVCODE");
    onetomanymapping.addTargetForeignKeyFieldName("SRVIND", "SRVIND");
    // Members must share the group's SCCODE and SRVIND, and either carry the group's SRVCODE as
    // their GROUPCODE or have that SRVCODE themselves, so the service named by the group code is
    // returned with its members; for a group with SRVCODE TS10, rows with GROUPCODE TS10 and the
    // row with SRVCODE TS10 both match.
    ExpressionBuilder lBuilder = new ExpressionBuilder();
    Expression lExpression = lBuilder.getField("SCCODE").equal(lBuilder.getParameter("SCCODE"));
    lExpression = lExpression.and(lBuilder.getField("SRVIND").equal(lBuilder.getParameter("SRVIND")));
    // The or joins only the two SRVCODE tests before the result is and-ed in, so SCCODE and SRVIND
    // still restrict both alternatives.
    lExpression = lExpression.and(lBuilder.getField("GROUPCODE").
    		equal(lBuilder.getParameter("SRVCODE")).
    		or(lBuilder.getField("SRVCODE").equal(lBuilder.getParameter("SRVCODE"))));
    onetomanymapping.setSelectionCriteria(lExpression);
    d.addMapping(onetomanymapping);
    d.addMapping(createDirectToFieldMapping("_serviceCode", "SRVCODE", String.class));
    d.addMapping(createDirectToFieldMapping("_serviceIndicator", "SRVIND", int.class));
    d.addMapping(createDirectToFieldMapping("_cugIndicator", "CUG_IND", String.class));
    d.addMapping(createDirectToFieldMapping("_bsgName", "BSG_NAME", String.class));
    OneToOneMapping oneToOneMapping = new OneToOneMapping();
    oneToOneMapping.setAttributeName("_telecomTechnology");
    oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(TelecomTechnology.class));
    // SCCODE alone is matched against TelecomTechnology's primary key, and readOnly keeps this
    // reference from writing the column.
    oneToOneMapping.setForeignKeyFieldName("SCCODE");
    oneToOneMapping.readOnly();
    d.addMapping(oneToOneMapping);
    return d;
  }
}
