package com.welroro.CommonDomain.Parameter.bscs_core;

import com.welroro.CommonDomain.Parameter.bscs_core.external.ParameterValueNodeI;

import java.util.Comparator;

/**
 * Comparator for ParameterValueNode objects.
 * The nodes are ranked by topLevelOrderNumber, hierarchyLevel, parentSetId, setId,
 * preorderSequenceNumber, valueSequenceNumber and versionSequenceNumber, in that order.
 *
 */

public class ParameterValueNodeComparator implements Comparator <ParameterValueNodeI>{
    /**
     * The comparator holds no state, so one shared instance can serve every caller.
     */
    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/CommonDomain/Parameter/bscs_core/ParameterValueNodeComparator.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
  
  // the shared instance of this comparator
  private static ParameterValueNodeComparator _instance = new ParameterValueNodeComparator();
	
  /**
   * Retrieve the shared instance of this comparator
   */
  public static ParameterValueNodeComparator getInstance() { return _instance; }
  
  /**
   * Returns a negative integer, zero, or a positive integer depending 
   * on whether the first parameter value node is less than, equal to, or greater than the second node 
   *
   * Useful for sorting collections of parameter value nodes.
   * Compares the topLevelOrderNumber, hierarchyLevel, parentSetID, setID, 
   * preorderSequenceNumber, valueSequenceNumber and versionSequenceNumber of the two nodes
   * one after the other; the first differing field decides.
   * 
   * If the comparison fails, the nodes are treated as equal.
   * 
   */
  public int compare(ParameterValueNodeI p_node1,ParameterValueNodeI p_node2) {
  	
  	ParameterValueNodeI pvn1I=p_node1;
  	ParameterValueNodeI pvn2I=p_node2;
    try{
        // A node that is not a ParameterValueNode fails this cast and, through the catch below,
        // compares equal to every node.
        ParameterValueNode pvn1 = (ParameterValueNode)pvn1I;
        ParameterValueNode pvn2 = (ParameterValueNode)pvn2I;
        
        long prm_no1  = pvn1.getTopLevelOrderNumber(), complex_lev1 = pvn1.getHierarchyLevel(), parent_seqno1 = pvn1.getParentSetId(), sibling_seqno1 = pvn1.getSetId(),
            complex_seqno1 = pvn1.getPreorderSequenceNumber(), value_seqno1 = pvn1.getValueSequenceNumber(), prm_seqno1 = pvn1.getVersionSequenceNumber();
        long prm_no2 = pvn2.getTopLevelOrderNumber(), complex_lev2 = pvn2.getHierarchyLevel(), parent_seqno2 = pvn2.getParentSetId(), sibling_seqno2 = pvn2.getSetId(),
            complex_seqno2 = pvn2.getPreorderSequenceNumber(), value_seqno2 = pvn2.getValueSequenceNumber(), prm_seqno2 = pvn2.getVersionSequenceNumber();
            
        // Fast path for identical keys; the field-by-field checks below would also return 0.
        if (prm_no1 == prm_no2 && complex_lev1 == complex_lev2 && parent_seqno1 == parent_seqno2 && sibling_seqno1 == sibling_seqno2
            && complex_seqno1 == complex_seqno2 && value_seqno1 == value_seqno2 && prm_seqno1 == prm_seqno2) return 0;
            
        // Fields are compared with < and > rather than by subtraction, which could overflow with
        // the Long.MIN_VALUE markers. For example, 1 - Long.MIN_VALUE wraps to a negative number.
        if (prm_no1 < prm_no2) return -1; 
        if (prm_no1 > prm_no2) return 1; 
        if (prm_no1 != prm_no2) return 0;
            
        if (complex_lev1 < complex_lev2) return -1; 
        if (complex_lev1 > complex_lev2) return 1; 
        if (complex_lev1 != complex_lev2) return 0;
            
        if (parent_seqno1 < parent_seqno2) return -1; 
        if (parent_seqno1 > parent_seqno2) return 1; 
        if (parent_seqno1 != parent_seqno2) return 0;
            
        if (sibling_seqno1 < sibling_seqno2) return -1; 
        if (sibling_seqno1 > sibling_seqno2) return 1; 
        if (sibling_seqno1 != sibling_seqno2) return 0;
            
        if (complex_seqno1 < complex_seqno2) return -1; 
        if (complex_seqno1 > complex_seqno2) return 1; 
        if (complex_seqno1 != complex_seqno2) return 0;
            
        if (value_seqno1 < value_seqno2) return -1; 
        if (value_seqno1 > value_seqno2) return 1; 
        if (value_seqno1 != value_seqno2) return 0;
            
        if (prm_seqno1 < prm_seqno2) return -1; 
        if (prm_seqno1 > prm_seqno2) return 1; 
        if (prm_seqno1 != prm_seqno2) return 0;
                
        return 0;
    }
    catch(Throwable ex) { }
    return 0;
  }
}
