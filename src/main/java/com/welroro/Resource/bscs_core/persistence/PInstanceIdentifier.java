package com.welroro.Resource.bscs_core.persistence;

import com.welroro.Resource.bscs_core.DirectoryNumber;
import com.welroro.Resource.bscs_core.InstanceIdentifier;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.expressions.ExpressionBuilder;

/**
 * Title: <br>
 * This Class binds the class <code>InstanceIdentifier</code> in <code>bscs_core.jar</code>
 * to the database. <br>
 * .
 *
 * Description: <br>
 * This class implements the static method <code>descriptor()</code> that creates
 * the <code>RelationalDescriptor</code>. <br>
 * .
 */
public class PInstanceIdentifier extends PersistenceDefinitionBase {
  /**
   * This constant is used to display a key string in the source safe archive.
   */
  public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Resource/bscs_core/persistence/PInstanceIdentifier.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

  /**
   * InstanceIdentifier is a subclass of DirectoryNumber. It declares no table or mappings of its
   * own, so it reads the parent's table and uses the parent's mappings. It keeps its own full
   * identity map.
   */
  public static RelationalDescriptor descriptor() throws ComponentException {
    RelationalDescriptor d;

    d = new RelationalDescriptor();
    d.setJavaClass(AbstractDomainObject.lookupClass(InstanceIdentifier.class));
    d.getDescriptorInheritancePolicy().setParentClass(AbstractDomainObject.lookupClass(DirectoryNumber.class));
    d = applyDefaultDescriptorOptions(d);
    d.useFullIdentityMap();
    // only directory numbers whose numbering plan class is 'C' are read as instance identifiers
    ExpressionBuilder builder = new ExpressionBuilder();
    d.getDescriptorInheritancePolicy().setOnlyInstancesExpression(builder.getField("NPCODE_CLASS").equal("C"));

    return d;
  }
}
