/*
 * Builds, versions, copies and deletes the trees of parameter value nodes that belong to a
 * parameterizable, working from plain parameter definitions, from parameter templates or from an
 * existing node list. Each tree-building path first gets a ParameterValueNodesBase whose id
 * doubles as the virtual root id, either freshly drawn from the primary key factory or taken from
 * the first current node already present. It then passes that base and id down through recursive
 * builders that all end in createParameterValueNode. The template and parameter paths mark
 * top-level nodes by pointing their parent at themselves, and deeper nodes are attached to
 * numbered sets of their composite parent. Versioning methods put a new node in the old one's
 * place and then either register a provisioning change or stamp a valid-from time.
 */
package com.welroro.CommonDomain.Parameter.bscs_core;

import com.welroro.CommonDomain.Parameter.bscs_core.external.CompositeParameterI;
import com.welroro.CommonDomain.Parameter.bscs_core.external.CompositeParameterTemplateNodeI;
import com.welroro.CommonDomain.Parameter.bscs_core.external.ParameterI;
import com.welroro.CommonDomain.Parameter.bscs_core.external.ParameterTemplateI;
import com.welroro.CommonDomain.Parameter.bscs_core.external.ParameterTemplateNodeI;
import com.welroro.CommonDomain.Parameter.bscs_core.external.ParameterValueI;
import com.welroro.CommonDomain.Parameter.bscs_core.external.ParameterValueNodeFactoryI;
import com.welroro.CommonDomain.Parameter.bscs_core.external.ParameterValueNodeI;
import com.welroro.CommonDomain.Parameter.bscs_core.external.ParameterValueNodesBaseI;
import com.welroro.CommonDomain.Parameter.bscs_core.external.ReadWriteParameterizableI;
import com.welroro.CommonDomain.Parameter.bscs_core.external.SimpleParameterI;
import com.welroro.CommonDomain.Parameter.bscs_core.external.SimpleParameterTemplateNodeI;
import com.welroro.Topology.bscs_core.Instance;
import com.welroro.Topology.bscs_core.external.TelecomTechnologyI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.Singleton;
import com.welroro.ccb.sfw.domain.TransactionContext;
import com.welroro.ccb.sfw.domain.TransientObject;
import com.welroro.ccb.sfw.persistence.FWPrimaryKeyFactory;
import com.welroro.ccb.sfw.utilities.NullConversion;
import com.welroro.ccb.sfw.utilities.ServerTime;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

/**
 * Factory class for initializing the parameter value nodes for a parameterizable. 
 */
public class ParameterValueNodeFactory extends AbstractDomainObject implements
		ParameterValueNodeFactoryI, Singleton, TransientObject {
	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/CommonDomain/Parameter/bscs_core/ParameterValueNodeFactory.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	/**
	 * The four indexes address the long[] mutables array that createInitialVersion allocates with
	 * every slot at 1 and that createParameterValueNodesFromParameter shares across its whole
	 * recursion, so a change a child makes to a slot is seen by its siblings and parent unless the
	 * caller restores that slot afterwards.
	 */
	final private static int _PARAMETERNUMBER = 0;		// Index of Parameter number in mutables array 
	final private static int _COMPLEXLEVEL = 1;			// Index of Complex level in mutables array
	final private static int _PARENTSEQUENCENUMBER = 2;	// Index of Parent sequence number in mutables array
	final private static int _COMPLEXSEQUENCENUMBER = 3;	// Index of Complex sequence number in mutables array
	
	/**
	 * Filled lazily by getInstance; volatile, so a reference written by one thread is visible to
	 * threads that read the field later.
	 */
	protected static volatile ParameterValueNodeFactory _instance;

	/**
	 * Set only in newInstance, through AbstractFactory; getParameterValueNodeValidator hands this
	 * reference back as it is.
	 */
	protected ParameterValueNodeValidator _parameterValueNodeValidator;

	/**
	 * Creates initial version of parameters for the given parameterizable,
	 * taking the parameter values from the given parameter template.
	 * @see com.welroro.CommonDomain.Parameter.bscs_core.external.ParameterValueNodeFactoryI#createInitialVersionFromTemplateI(com.welroro.CommonDomain.Parameter.bscs_core.external.ReadWriteParameterizableI, com.welroro.CommonDomain.Parameter.bscs_core.external.ParameterTemplateI)
	 */
	@Override
	public Vector<ParameterValueNodeI> createInitialVersionFromTemplateI(ReadWriteParameterizableI pParameterizable,
		ParameterTemplateI pParameterTemplate) throws ComponentException, ValidationException {
		// The cast throws ClassCastException for any other implementation of the interface. The
		// four checks below run in a fixed order, so an unsupported technology is reported even
		// when the template is also null.
		ReadWriteParameterizable vParameterizable = (ReadWriteParameterizable)pParameterizable;
		// Provided technology must support default parameter values
		if (!((TelecomTechnologyI)vParameterizable.getTechnology()).isDefaultServiceParameterSupportedI())
			throw new ValidationException("CommonDomain.Parameter.ParameterTemplatesNotSupportedByTechnology");
			
		// Template must not be null
		if (pParameterTemplate == null)
			throw new ValidationException("CommonDomain.Parameter.IsNull");
			
		// Provided parameterizable must support templates
		if (!vParameterizable.isParameterTemplateSupported())
	    	throw new ValidationException("CommonDomain.Parameter.TemplateNotAssignable",
                                  new Object[] {Long.valueOf(pParameterTemplate.getIDI()), pParameterTemplate.getPublicKeyI()});
		// Template and parameterizable must be for the same network service
		if (!vParameterizable.getNetworkService().equals(pParameterTemplate.getNetworkServiceI()))
			throw new ValidationException("CommonDomain.Parameter.TemplateNotAssignable",
                                  new Object[] {Long.valueOf(pParameterTemplate.getIDI()), pParameterTemplate.getPublicKeyI()});
		
		// For a template with no root nodes, no id is drawn and no base is created, and the
		// parameterizable is given an empty list.
		Vector<ParameterTemplateNodeI> vTemplateNodes = pParameterTemplate.getRootParameterTemplateNodesI();
		Vector<ParameterValueNodeI> vTopLevelParameterList = new Vector<ParameterValueNodeI>(vTemplateNodes.size());
		if (!vTemplateNodes.isEmpty()) {
			// One id serves as the virtual root id of every node and as the id of the new base, so
			// all trees built in this call share one base.
			long vVirtualRootID = createUniqueId();
			ParameterValueNodesBase vParameterValueNodesBase = createParameterValueNodesBase(vVirtualRootID);
			// After all of the validity checks.... Create instances for all of the nodes.
			Iterator<ParameterTemplateNodeI> vIter = vTemplateNodes.iterator();
			while (vIter.hasNext()) {
				// The recursive builder creates the node with a null parent and attaches its
				// children itself, so the top-level parent link can only be set here, after it
				// returns.
				ParameterValueNode vNewNodeFromTemplate = createParameterValueNodesRecursivlyFromTemplate(vParameterizable, vIter.next(), vVirtualRootID,
					vParameterValueNodesBase);
				vNewNodeFromTemplate.setParentParameterValueNode(vNewNodeFromTemplate);		// Circular reference to signal a top level node.
				vTopLevelParameterList.add(vNewNodeFromTemplate);
			}
		}
		vParameterizable.setParameterValueNodes(vTopLevelParameterList);
		return vTopLevelParameterList;
	}


	/**
	 * Copies all current parameter value nodes of the parameterizable into a new data structure and assigns this
	 * new parameter value node set to the parameterizableTarget.
	 */
	public void copyCurrentParameterValueNodesI(boolean pSetValidFromToCurrentTimeStamp, 
												ReadWriteParameterizableI pParameterizableTarget,
	                                            Vector<ParameterValueNodeI> pParamValueNodesListI) throws ComponentException, ValidationException {
		// An empty source list leaves the target untouched: no id is drawn and
		// setParameterValueNodes is not called.
		if (pParamValueNodesListI.size() > 0 ) {
			long vVirtualRootID = createUniqueId();
			ParameterValueNodesBase paramValueBase = createParameterValueNodesBase(vVirtualRootID);														

			// Passing null as the parent means the top-level copies are not added to any set; they
			// form the list that the target receives.
			Vector<ParameterValueNodeI> newParamValueNodeList = copyCurrentParameterValueNodes(pSetValidFromToCurrentTimeStamp,
                                                                                               pParameterizableTarget,
                                                                                               paramValueBase,
                                                                                               pParamValueNodesListI,
                                                                                               null);

			ReadWriteParameterizable parameterizableTarget = (ReadWriteParameterizable)pParameterizableTarget;
			parameterizableTarget.setParameterValueNodes(newParamValueNodeList);
		}
	}
	
	/**
	 * Recursive method to copy all given nodes and their children. If requested, the valid-from date
	 * of the copies is set to the current time.
	 * 
	 * @param pParamValueNodesListI a list of parameter value nodes
	 * @return a vector with all copies of the parameter value nodes given in the list pParamValueNodesListI.
	 *         if the list is empty, then the method returns a vector with size 0
	 */
	
	protected Vector<ParameterValueNodeI> copyCurrentParameterValueNodes(boolean pSetValidFromToCurrentTimeStamp, 
	                                                                     ReadWriteParameterizableI pParameterizableTarget,
	                                                                     ParameterValueNodesBase pBase,
	                                                                     List<ParameterValueNodeI> pParamValueNodesListI,
																         ParameterValueNode pParent)
																	     throws ComponentException, ValidationException {
		// Handles one level of the tree. For a composite node it recurses with the copy as parent,
		// so each child copy is added under the same set id it had in the source.
		if (!pParamValueNodesListI.isEmpty()) {
			ReadWriteParameterizable parameterizableTarget = (ReadWriteParameterizable)pParameterizableTarget;

			Vector<ParameterValueNodeI> newParamValueNodeList = new Vector<ParameterValueNodeI>(pParamValueNodesListI.size());
			// Copy recursively each node and all it's children
			Iterator<ParameterValueNodeI> iterI = pParamValueNodesListI.iterator();
			while (iterI.hasNext()) {
				ParameterValueNode oldParamValueNode = (ParameterValueNode)iterI.next();
				
				// Each copy is created against the shared new base and the target parameterizable,
				// and copyParameterValueNode resets its version sequence number to 1.
				ParameterValueNode newParamValueNode = copyParameterValueNode(pSetValidFromToCurrentTimeStamp,
	                                                                          oldParamValueNode,
	                                                                          parameterizableTarget,
	                                                                          pBase,
	                                                                          pParent);
				
				// Only calls made for the children of a composite have a parent; the top-level
				// call passes null and relies on the returned list instead.
				if (pParent != null)
					pParent.addChildToSet(newParamValueNode, 
	                                      newParamValueNode.getSetId());
				
				// A node is handled as either composite or multi-valued; the composite test comes
				// first, so only non-composite nodes reach the multiple-entry handling.
				if (oldParamValueNode.isCompositeParameterValueNode()) {
					// The sets are copied in the order getAllSetIDs returns them. The list
					// returned by the recursion is discarded because the child copies are already
					// attached to newParamValueNode through addChildToSet.
					long[] lSetIds = oldParamValueNode.getAllSetIDs();
					for (int i = 0; i < lSetIds.length; i++) {
						Vector<ParameterValueNodeI> lChildrenOfSetI = oldParamValueNode.getChildrenOfSetI(lSetIds[i]);
	                    copyCurrentParameterValueNodes(pSetValidFromToCurrentTimeStamp,
                                                       pParameterizableTarget,
                                                       pBase,
                                                       lChildrenOfSetI,
                                                       newParamValueNode);
					} 
				}
				// Process multi value attribute
				else if (oldParamValueNode.isMultipleEntryParameterValueNode()) {
					// Add newly created node in front and to the rest of the list
					newParamValueNode.addMultipleEntryParameterValueNode(newParamValueNode);
					// The source's entry list contains the source itself, which the identity check
					// skips. For example, entries [A, B, C] for source A give the copy the list
					// [A', B', C'], with A' placed first by the line above and B' and C' made as
					// fresh copies. Only A' goes into the returned list; B' and C' can be reached
					// only through A'.
					Vector<ParameterValueNode> vParameterValueNodes = oldParamValueNode.getMultiValueParameterValueNodes();
					int lSize = vParameterValueNodes.size();
					for (int j=0; j<lSize; j++) {
						ParameterValueNode lParameterValueNode = vParameterValueNodes.get(j);
						if (lParameterValueNode != oldParamValueNode) // Prevent adding same node twice
							newParamValueNode.addMultipleEntryParameterValueNode(copyParameterValueNode(pSetValidFromToCurrentTimeStamp,
							                                                                            lParameterValueNode,
							                                                                            parameterizableTarget,
							                                                                            pBase,
							                                                                            pParent));
					}
				}
				// Add copy to the list
				newParamValueNodeList.add(newParamValueNode);
			}
			return newParamValueNodeList;
		}
		else {
			return new Vector<ParameterValueNodeI>(0);
		}
	}

	/**
	 * Copies the given parameter value node. The parameterizableTarget will reference the new copy.
	 */
	protected ParameterValueNode copyParameterValueNode(boolean pSetValidFromToCurrentTimeStamp, 
	                                                    ParameterValueNode pParamValueNodeSource,
	                                                    ReadWriteParameterizable parameterizableTarget,
	                                                    ParameterValueNodesBaseI pBase,
	                                                    ParameterValueNode pParent)
                                                    throws ComponentException, ValidationException {
		// The virtual root id comes from the target base rather than from the source. Order
		// numbers, set ids, hierarchy level and preorder number are carried over unchanged, so the
		// copy keeps the source's position in its tree.
		ParameterValueNode newParamValueNode = 
			createParameterValueNode(parameterizableTarget,
									pParamValueNodeSource.getParameterI(),
									pBase.getIDI(),
									pParamValueNodeSource.getTopLevelOrderNumber(),
									1L,	// version sequence number
									pParamValueNodeSource.getValueSequenceNumber(),
									pParamValueNodeSource.getParentSetId(),
									pParamValueNodeSource.getHierarchyLevel(),
									pParamValueNodeSource.getSetId(),
									pParamValueNodeSource.getPreorderSequenceNumber(),
									pBase,
									pParamValueNodeSource.getParameterValueDescription(),
									pParent);
		
		// Copy values before they have been initialized
		newParamValueNode.setNumericValue(pParamValueNodeSource.getNumericValue());
		newParamValueNode.setStringValue(pParamValueNodeSource.getStringValue());
		newParamValueNode.setDateTimeValue(pParamValueNodeSource.getDateTimeValue());
		newParamValueNode.setIsDeleted(pParamValueNodeSource.isDeleted());
		newParamValueNode.setIsCurrent(true); // those copied parameters are always the current one!
		newParamValueNode.setIsInitialized();

		// createParameterValueNode has already stamped the current time on nodes that need no
		// provisioning. When the caller asks for it, this also restamps any node whose source had
		// a valid-from date, while a source with a null date keeps whatever the creation step set.
		if (pSetValidFromToCurrentTimeStamp && !NullConversion.isNull(pParamValueNodeSource.getValidFromDate()))
			newParamValueNode.setValidFromDate(ServerTime.getCurrentTime());
		
		return newParamValueNode;
	}

	
	/**
	 * Creates new version of parameters for the given parameterizable,
	 * taking the parameter values from the given parameter template.
	 * 
	 * @see com.welroro.CommonDomain.Parameter.bscs_core.external.ParameterValueNodeFactoryI#createNewVersionFromTemplateI(com.welroro.CommonDomain.Parameter.bscs_core.external.ReadWriteParameterizableI, com.welroro.CommonDomain.Parameter.bscs_core.external.ParameterTemplateI)
	 */
	@Override
	public Vector<ParameterValueNodeI> createNewVersionFromTemplateI(ReadWriteParameterizableI pParameterizable,
		ParameterTemplateI pParameterTemplate) throws ComponentException {
		// The same four validations as createInitialVersionFromTemplateI, in the same order.
		ReadWriteParameterizable vParameterizable = (ReadWriteParameterizable)pParameterizable;
		// Provided technology must support default parameter values
		if (!((TelecomTechnologyI)vParameterizable.getTechnology()).isDefaultServiceParameterSupportedI())
		  throw new ValidationException("CommonDomain.Parameter.ParameterTemplatesNotSupportedByTechnology");
			
		// Template must not be null
		if (pParameterTemplate == null)
			throw new ValidationException("CommonDomain.Parameter.IsNull");
			
		// Provided parameterizable must support templates
		if (!vParameterizable.isParameterTemplateSupported())
	    	throw new ValidationException("CommonDomain.Parameter.TemplateNotAssignable",
                                  new Object[] {Long.valueOf(pParameterTemplate.getIDI()), pParameterTemplate.getPublicKeyI()});
		// Template and parameterizable must be for the same network service
		if (!vParameterizable.getNetworkService().equals(pParameterTemplate.getNetworkServiceI()))
			throw new ValidationException("CommonDomain.Parameter.TemplateNotAssignable",
                                  new Object[] {Long.valueOf(pParameterTemplate.getIDI()), pParameterTemplate.getPublicKeyI()});
		
		Vector<ParameterValueNodeI> vTopLevelParameterList = new Vector<ParameterValueNodeI>();
		
		Vector<ParameterTemplateNodeI> vTemplateNodes = pParameterTemplate.getRootParameterTemplateNodesI();
		
		long vVirtualRootID;
		ParameterValueNodesBase vParameterValueNodesBase;

		// When the parameterizable already has current nodes, the new versions reuse its virtual
		// root id and the base of its first node; otherwise a fresh id and base are created.
		Vector<ParameterValueNodeI> alreadyInitializedNodes =
			vParameterizable.getCurrentParameterValueNodesI();

		// With no current nodes the outer loop below never runs, so the result is an empty list
		// even if the template has roots.
		if (alreadyInitializedNodes.size() == 0) {
            vVirtualRootID = createUniqueId();
            vParameterValueNodesBase = createParameterValueNodesBase(vVirtualRootID);																	
		}
		else {
			vVirtualRootID = vParameterizable.getParameterValueNodeId();
			ParameterValueNodeI firstPrmValNodeI = alreadyInitializedNodes.get(0);
			ParameterValueNode  firstPrmValNode = (ParameterValueNode)firstPrmValNodeI;
			vParameterValueNodesBase = firstPrmValNode.getParameterValueNodesBase();
		}
		
		// Each old top-level node is paired with every template root whose parameter id matches.
		// For example, old roots for parameters 10 and 20 against template roots 10 and 30 give
		// one new node, for 10: the old node for 20 and the template root for 30 are both absent
		// from the list handed to setParameterValueNodes.
		Vector<ParameterValueNodeI> listParNodes = vParameterizable.getCurrentParameterValueNodesI();
		Iterator<ParameterValueNodeI> vIterNodes = listParNodes.iterator();

		/*
		 * Go to all the top most nodes of the old parameter set.
		 */
		while (vIterNodes.hasNext()) {
			ParameterValueNode vOldNode = (ParameterValueNode)vIterNodes.next();
			/*
			 * Go to all the top most nodes of the Template.
			 */

		    // After all of the validity checks.... Create instances for all of the nodes.
		    Iterator<ParameterTemplateNodeI> vIter = vTemplateNodes.iterator();
		    
		    while (vIter.hasNext()) {
		    	ParameterTemplateNode templateNode = (ParameterTemplateNode)vIter.next();  
				/*
				 * If we found the same parameterid, we've found the top most equivalent template
				 * node.
				 */

				if (templateNode.getParameterID() == vOldNode.getParameterID()) {
					// Builds the successor through createNewInitialVersionI, which also puts it in
					// the old node's place, and then overlays the template's fields and values or
					// children.
					ParameterValueNode vNewNodeFromTemplate = createParameterValueNodesNewFromTemplate(vParameterizable,
						templateNode, vVirtualRootID, vParameterValueNodesBase,
						vOldNode);
					vNewNodeFromTemplate.setParentParameterValueNode(vNewNodeFromTemplate);		// Circular reference to signal a top level node.
					vTopLevelParameterList.add(vNewNodeFromTemplate);
				}
		    }
		}
		vParameterizable.setParameterValueNodes(vTopLevelParameterList);
		return vTopLevelParameterList;
	}
	
	
	/**
	 * Creates a brand new set of parameter value nodes from the set of parameters specified,
	 * and for the parameterizable passed. The newly created set of nodes will be associated
	 * with the Parameterizable. The requested parameters can be atomic or composites. This method
	 * will take care of the details in creating a new treed based set of parameter value nodes imposed
	 * by the data model.
	 * 
	 * @param pInitialParameters list of parameters.
	 */
	@Override
	public Vector<ParameterValueNodeI> createInitialVersionI(ReadWriteParameterizableI pParameterizable, 
	                                                         List<ParameterI> pInitialParameters) throws ComponentException, ValidationException {
		// Multi-valued parameters receive their default values on this path because
		// pInitializeMulti is fixed at true.
		return createInitialVersion(pParameterizable,
	                                pInitialParameters,
	                                true);
	}
	
	protected Vector<ParameterValueNodeI> createInitialVersion(ReadWriteParameterizableI pParameterizable, 
	                                                           List<ParameterI> pInitialParameters,
	                                                           boolean pInitializeMulti) throws ComponentException, ValidationException {

	  // Checked before the cast and before any id is drawn, so an empty list fails without side
	  // effects.
	  if (pInitialParameters.isEmpty())
		throw new ValidationException("CommonDomain.Parameter.IsNull");

	  ReadWriteParameterizable vParameterizable = (ReadWriteParameterizable) pParameterizable;
		
		long vVirtualRootID;
		ParameterValueNodesBase vParameterValueNodesBase;

		// This method can be called multiple times with an already initialized parameterizable.
		// In this case, the vVirtualRootId can be obtained from the root nodes already present.

		Vector<ParameterValueNodeI> alreadyInitializedNodes =
			vParameterizable.getCurrentParameterValueNodesI();

		if (alreadyInitializedNodes.isEmpty()) {
            vVirtualRootID = createUniqueId();
            vParameterValueNodesBase = createParameterValueNodesBase(vVirtualRootID);																	
		}
		else {
			// A repeated call reuses the stored virtual root id and the base of the first existing
			// root, so the roots added now share the earlier base.
			vVirtualRootID = vParameterizable.getParameterValueNodeId();
			ParameterValueNodeI firstPrmValNodeI = alreadyInitializedNodes.firstElement();
			ParameterValueNode  firstPrmValNode = (ParameterValueNode)firstPrmValNodeI;
			vParameterValueNodesBase = firstPrmValNode.getParameterValueNodesBase();
		}
		
		// Initialize mutables
		long vMutables[] = {1, // PARAMETERNUMBER
		                    1, // COMPLEXLEVEL
		                    1, // PARENTSEQUENCENUMBER
		                    1};// COMPLEXSEQUENCENUMBER
		// Can we add parameters to this parameterizable according to it's current state
		if (!vParameterizable.isParameterAssignable()) {
			throw new ValidationException("CommonDomain.Parameter.NotAssignable");
		}
		// After all of the validity checks....
		int lSize = pInitialParameters.size();
		// For each parameter, the PARAMETERNUMBER slot is set to the parameterizable's index for
		// it and becomes the top-level order number. COMPLEXSEQUENCENUMBER is reset to 1 so that
		// preorder numbering restarts at each root. COMPLEXLEVEL needs no reset because the
		// recursion restores it to its entry value.
		for (int i=0; i < lSize; i++) {
			vMutables[_PARAMETERNUMBER] = vParameterizable.getParameterIndexI(
			                                pInitialParameters.get(i));
			vMutables[_COMPLEXSEQUENCENUMBER] = 1L;
			ParameterValueNode vNewNodeFromParameter = createParameterValueNodesFromParameter(vParameterizable,
                                  pInitialParameters.get(i), 
                                  vMutables,
                                  vVirtualRootID,
                                  vParameterValueNodesBase,
                                  pInitializeMulti);
			vNewNodeFromParameter.setParentParameterValueNode(vNewNodeFromParameter); // circular signal that these ar root nodes
			vParameterizable.addParameterValueNode(vNewNodeFromParameter);                    
		}
		// Only the first initialization records the virtual root id; later calls add roots under
		// the id already stored.
		if (alreadyInitializedNodes.isEmpty())
			vParameterizable.setParameterValueNodeId(vVirtualRootID);
		
		// Returns the parameterizable's whole current list, which also holds roots from earlier
		// calls, not only the nodes added now.
		return vParameterizable.getCurrentParameterValueNodesI();		
	}

	/**
	 * Creates a new version of the given (non composite, current, not deleted) parameter value node
	 * and puts it in the place of the old version.
	 */
	@Override
	public ParameterValueNodeI createNewVersionI(ParameterValueNodeI pParameterValueNode,
	                                             Instance pInstance,
	                                             Timestamp pEffectiveDate,
	                                             String pRequestCode) 
	throws ComponentException, ValidationException {

		// Only simple nodes can be versioned here: composites, nodes whose current flag is off and
		// deleted nodes are all rejected with the same message key.
		ParameterValueNode vParameterValueNode = (ParameterValueNode)pParameterValueNode;

		if (vParameterValueNode.isCompositeParameterValueNode()
		|| !isInCurrentParameterValueNodes(vParameterValueNode)
		|| vParameterValueNode.isDeleted())
			throw new ValidationException("CommonDomain.Parameter.ParameterCanNotBeVersioned");

		ReadWriteParameterizable vReadWriteParameterizable = (ReadWriteParameterizable)vParameterValueNode.getParameterizable();

		// A pending request blocks a new version only for nodes that need provisioning.
		if (pParameterValueNode.isProvisioningRequiredI()
		&& vParameterValueNode.isRequestPendingI())
			throw new ValidationException("CMS.CommonDomain.Parameter.ParameterRequestPending",
                                   new Object[] {Long.valueOf(vParameterValueNode.getIDI()),
                                          vParameterValueNode.getParameterI().getParameterDescriptionI()});

		// Create the new parameter value node.
		ParameterValueNode vNewParameterValueNode = vParameterValueNode.createSuccessor();

		// Add it to the same place the old version.
		if (vNewParameterValueNode.getHierarchyLevel() == 1)  // Versioning a top node?
			vReadWriteParameterizable.replaceParameterValueNodeByNewVersion(pParameterValueNode, vNewParameterValueNode);
		else {
			// Below level 1, the parent is read from the new node, and the old node is replaced in
			// that parent's set.
			ParameterValueNode vParentNode = vNewParameterValueNode.getParentParameterValueNode();
			vParentNode.replaceChildInSet(vParameterValueNode, vNewParameterValueNode);
		}

		/*
		 * If the component involved has a force-compiled parameter, then we need
		 * to register the parameterchange. Otherwise there's no need.
		 */

		if (pParameterValueNode.isProvisioningRequiredI()) {		
			((ExtendedReadWriteParameterizable)vReadWriteParameterizable).registerParameterChange(vNewParameterValueNode,
			                                                                                      pInstance,
			                                                                                      pEffectiveDate,
			                                                                                      pRequestCode);
		} else {
			/*
			 * We consider that we are setting the new parameters (values) as "current". Therefore we must 
			 * set the new parameter value valid from time to now...
			 */
			if (NullConversion.isNull(vNewParameterValueNode.getValidFromDate()))
			    vNewParameterValueNode.setValidFromDate(ServerTime.getCurrentTime());
		}
		return vNewParameterValueNode;
	}

	/**
	 * Creates a new parameter version for the specified parameter value node.
	 * At the end of this method, the component has a new, identical version of the node,
	 * but without compiling the currently assigned default values.
	 */

	public ParameterValueNodeI createNewInitialVersionI (ParameterValueNodeI pParameterValueNode, 
	                                                     Instance pInstance, 
	                                                     Timestamp pEffectiveDate,
	                                                     String pRequestCode) 
		throws ComponentException, ValidationException {
		
		ParameterValueNode vParameterValueNode = (ParameterValueNode)pParameterValueNode;

		// Same rules as createNewVersionI, except that composite nodes are allowed here.
		if (!isInCurrentParameterValueNodes(vParameterValueNode)
		|| vParameterValueNode.isDeleted())
			throw new ValidationException("CommonDomain.Parameter.ParameterCanNotBeVersioned");

		ReadWriteParameterizable vReadWriteParameterizable = (ReadWriteParameterizable)vParameterValueNode.getParameterizable();

		if (pParameterValueNode.isProvisioningRequiredI()
		&& vParameterValueNode.isRequestPendingI())
			throw new ValidationException("CMS.CommonDomain.Parameter.ParameterRequestPending",
                                   new Object[] {Long.valueOf(vParameterValueNode.getIDI()),
                                          vParameterValueNode.getParameterI().getParameterDescriptionI()});

		// The successor is built from scratch by createParameterValueNode rather than
		// createSuccessor, so no value or child is copied from the old node. It carries only the
		// structural fields passed below and a version sequence number one higher, so 3 becomes 4.
		ParameterValueNode vNewParameterValueNode = createParameterValueNode
		(
		  vReadWriteParameterizable,
		  vParameterValueNode.getParameterI(),
		  vParameterValueNode.getVirtualRootId(),
		  vParameterValueNode.getTopLevelOrderNumber(),
		  vParameterValueNode.getVersionSequenceNumber() + 1L,
		  vParameterValueNode.getValueSequenceNumber(),
		  vParameterValueNode.getParentSetId(),
		  vParameterValueNode.getHierarchyLevel(),
		  vParameterValueNode.getSetId(),
		  vParameterValueNode.getPreorderSequenceNumber(),
		  vParameterValueNode.getParameterValueNodesBase(),
		  vParameterValueNode.getParameterValueDescription(),
		  vParameterValueNode.getParentParameterValueNode()
		);

		// Add it to the same place the old version.
		if (vNewParameterValueNode.getHierarchyLevel() == 1)  // Versioning a top node?
			vReadWriteParameterizable.replaceParameterValueNodeByNewVersion(pParameterValueNode, vNewParameterValueNode);
		else {
			// Below level 1, the old node is replaced in the set of the parent that the new node
			// was given above.
			ParameterValueNode vParentNode = vNewParameterValueNode.getParentParameterValueNode();
			vParentNode.replaceChildInSet(vParameterValueNode, vNewParameterValueNode);
		}

		/*
		 * If the component involved has a force-compiled parameter, then we need
		 * to register the parameterchange. Otherwise there's no need.
		 */
		if (pParameterValueNode.isProvisioningRequiredI()) {		
			((ExtendedReadWriteParameterizable)vReadWriteParameterizable).registerParameterChange(vNewParameterValueNode,
			                                                                                      pInstance,
			                                                                                      pEffectiveDate,
			                                                                                      pRequestCode);
		} else {
			/*
			 * We consider that we are setting the new parameters (values) as "current". Therefore we must 
			 * set the new parameter value valid from time to now...
			 */
			if (NullConversion.isNull(vNewParameterValueNode.getValidFromDate()))
			    vNewParameterValueNode.setValidFromDate(ServerTime.getCurrentTime());
		}
		return vNewParameterValueNode;
	}

	/**
	 * Creates an empty parameter value node for the specified parameterizable.
	 */

	public ParameterValueNode createParameterValueNode(ReadParameterizable pParameterizable,
	                                                   ParameterI pParameter,
	                                                   long pVirtualRootId,
	                                                   long pTopLevelOrderNumber,
	                                                   long pVersionSequenceNumber,
	                                                   long pValueSequenceNumber,
	                                                   long pParentSetId,
	                                                   long pHierarchyLevel,
	                                                   long pSetId,
	                                                   long pPreorderSequenceNumber,
	                                                   ParameterValueNodesBaseI pParameterValueNodesBase,
	                                                   String pDescription,
	                                                   ParameterValueNode pParentParameterValueNode)
	throws ComponentException, ValidationException {

		// The node comes from AbstractFactory, and every field is set before the provisioning
		// check below.
		ParameterValueNode vNewParameterValueNode =
			(ParameterValueNode)AbstractFactory.createObject(ParameterValueNode.class);
		
		// Update domain model
		vNewParameterValueNode.setParameterValueNodesBase(pParameterValueNodesBase);		
		vNewParameterValueNode.setParameter(pParameter);
		vNewParameterValueNode.setInitialParameterizable((ReadWriteParameterizable)pParameterizable);
		vNewParameterValueNode.setVirtualRootId(pVirtualRootId);
		vNewParameterValueNode.setVersionSequenceNumber(pVersionSequenceNumber);
		vNewParameterValueNode.setTopLevelOrderNumber(pTopLevelOrderNumber);
		vNewParameterValueNode.setValueSequenceNumber(pValueSequenceNumber);
		vNewParameterValueNode.setParentSetId(pParentSetId);
		vNewParameterValueNode.setHierarchyLevel(pHierarchyLevel);
		vNewParameterValueNode.setParameterValueDescription(pDescription);
		vNewParameterValueNode.setIsCurrent(true);
		vNewParameterValueNode.setSetId(pSetId);
		vNewParameterValueNode.setPreorderSequenceNumber(pPreorderSequenceNumber);
		vNewParameterValueNode.setParentParameterValueNode(pParentParameterValueNode);

		// Nodes without provisioning get the current time as valid-from at creation. Nodes that
		// need provisioning get no date here; instead they force an update of the
		// parameterizable's version field in the current unit of work.
		if (!vNewParameterValueNode.isProvisioningRequiredI())
			vNewParameterValueNode.setValidFromDate(ServerTime.getCurrentTime());
		else // This is for versioning.....
			TransactionContext.getCurrent().getUnitOfWork().forceUpdateToVersionField(pParameterizable, true);

		return vNewParameterValueNode;
	}

	/**
	 * The base id equals the given virtual root id; copyParameterValueNode later reads it back
	 * through getIDI as the virtual root id of the copies.
	 */
	protected ParameterValueNodesBase createParameterValueNodesBase(long pVirtualRootID)
	throws ComponentException {
		ParameterValueNodesBase vParameterValueNodesBase =
			(ParameterValueNodesBase)AbstractFactory.createObject(ParameterValueNodesBase.class);
		vParameterValueNodesBase.setId(pVirtualRootID);
		return vParameterValueNodesBase;
	}

	public ParameterValueNode createParameterValueNodesFromParameter(ReadWriteParameterizable pParameterizable,
	                                                                 ParameterI pParameter,
	                                                                 long[] pMutables,                                                                  
	                                                                 long pVirtualRootID, 
	                                                                 ParameterValueNodesBaseI pParameterValueNodesBase,
	                                                                 boolean pInitializeMulti)
	throws ComponentException, ValidationException {
		// The PARENTSEQUENCENUMBER slot is saved here and written back after every child. No step
		// here changes it otherwise, so when called from createInitialVersion, with its initial 1,
		// every node built on this path gets parent set id 1.
		long vNewParentSequenceNumber = pMutables[_PARENTSEQUENCENUMBER];
		
		// The set id is fixed at 1 and the parent is null; callers attach the parent afterwards.
		// The preorder number comes from COMPLEXSEQUENCENUMBER, which is never restored after a
		// child. So for a root composite with children X and Y, where X is itself composite with
		// child Z, the root gets 1, X gets 2, Z gets 3 and Y gets 4.
		ParameterValueNode vNewParameterValueNode = createParameterValueNode(pParameterizable,
                pParameter,
                pVirtualRootID,
                pMutables[_PARAMETERNUMBER],  // top order number is the top order of the parameterValueNodes array of the parameterizable
                1L,
                1L,
                pMutables[_PARENTSEQUENCENUMBER],
                pMutables[_COMPLEXLEVEL],
                1L,
                pMutables[_COMPLEXSEQUENCENUMBER],
                pParameterValueNodesBase,
                "",
                null);

		// A parameter that is neither SimpleParameterI nor CompositeParameterI gets a node with no
		// value and no children.
		if (pParameter instanceof SimpleParameterI) {
			SimpleParameterI vSimple = (SimpleParameterI) pParameter;
			ParameterTemplateI lStandardParameterTemplateI = pParameterizable.getStandardParameterTemplateI();			
			
			// The template path is taken when the parameter has a default template value, the
			// parameterizable has a standard template, and the parameter is single-valued or is
			// multi-valued with pInitializeMulti set. The template node is looked up under the
			// template root at this parameter's top-level number.
			if (pParameter.hasDefaultTemplateValueI() && 
			    ((vSimple.isMultiValueI() && pInitializeMulti) || !vSimple.isMultiValueI()) &&
			    lStandardParameterTemplateI != null) {
				ParameterTemplateNode lParameterTemplateNodeI = findParameterTemplateNode(
					lStandardParameterTemplateI.getParameterTemplateNodeI(pMutables[_PARAMETERNUMBER]), pParameter);
			
				initializeParameterValueNodeFromTemplate(pParameterizable, 
			                                             lParameterTemplateNodeI,
			                                             pVirtualRootID,
			                                             pParameterValueNodesBase,
			                                             vNewParameterValueNode);
			} else {
				// With pInitializeMulti false, a multi-valued node gets no default value, yet it
				// is still registered as the first entry of its own multiple-entry list.
				ParameterValueI vDefaultValue = vSimple.getDefaultParameterValueI();
				if (vSimple.isMultiValueI()) {
					if (pInitializeMulti)
						vNewParameterValueNode.setParameterValue(vDefaultValue);
					vNewParameterValueNode.addMultipleEntryParameterValueNode(vNewParameterValueNode);
				} else {
					vNewParameterValueNode.setParameterValue(vDefaultValue);
				}
			}
		}
		// Composite parameter: create the nodes for all children
		else if (pParameter instanceof CompositeParameterI) {
			// Set pMutables back to the parent decision. Other sibling, parameters may need it.
			pMutables[_PARENTSEQUENCENUMBER] = vNewParentSequenceNumber;
			// PARENTSEQUENCENUMBER is written back before, inside and after the loop, so that
			// siblings processed later by the caller see the value this call started with.
			CompositeParameterI vComposite = (CompositeParameterI) pParameter;
			// Create list of parameterValueNodes for all children
			Vector<ParameterI> vChildren = vComposite.getChildrenI();
			Iterator<ParameterI> vIter = vChildren.iterator();
			while(vIter.hasNext()) {
				ParameterI vChildParameter = vIter.next();
				// The post-increment builds the child one level deeper while keeping the parent's
				// level for the restore below. Under a root at level 1, each child is built at
				// level 2 and a grandchild at level 3, and the slot is back at 1 when the root's
				// loop ends.
				long vCurrentComplexLevel = pMutables[_COMPLEXLEVEL]++;
				pMutables[_COMPLEXSEQUENCENUMBER] = ++pMutables[_COMPLEXSEQUENCENUMBER];
				ParameterValueNode vNewSetMemberNode = createParameterValueNodesFromParameter(pParameterizable,
				                                       vChildParameter, 
				                                       pMutables,
				                                       pVirtualRootID,
				                                       pParameterValueNodesBase,                                                                  
				                                       pInitializeMulti);
				// Set after the recursion because the child was created with a null parent.
				vNewSetMemberNode.setParentParameterValueNode(vNewParameterValueNode);  
				ParameterValueNodeI vNewSetMemberNodeI = vNewSetMemberNode;
				pMutables[_COMPLEXLEVEL] = vCurrentComplexLevel;
			    // Re-set pMutables back to the parent decision
			    pMutables[_PARENTSEQUENCENUMBER] = vNewParentSequenceNumber;  					
				// On this path every child goes into set 1, whereas the template builders use the
				// template's set numbers.
				vNewParameterValueNode.addChildToSet(vNewSetMemberNodeI,1L);
			}
			// Set pMutables back to the parent decision. Other sibling, parameters may need it.
			pMutables[_PARENTSEQUENCENUMBER] = vNewParentSequenceNumber;
		}
		// The node is marked initialized only after its value or children are in place.
		vNewParameterValueNode.setIsInitialized();
		return vNewParameterValueNode;
	}

	/**
	 * Returns pNode itself when it is null or already holds the parameter. Otherwise it returns
	 * the first descendant holding an equal parameter, or null when none matches.
	 */
	private ParameterTemplateNode findParameterTemplateNode(ParameterTemplateNodeI pNode, ParameterI pParameter)
		throws ComponentException, ValidationException {
		ParameterTemplateNode vNode = (ParameterTemplateNode)pNode;
		if (vNode == null || pParameter.equals(vNode.getParameterI()))
			return vNode;
		// getAllChildren lists every descendant and skips set IDs that are only padding.
		Iterator<ParameterTemplateNodeI> vIter = vNode.getAllChildren().iterator();
		while (vIter.hasNext()) {
			ParameterTemplateNode vChild = (ParameterTemplateNode) vIter.next();
			if (pParameter.equals(vChild.getParameterI()))
				return vChild;
		}
		return null;
	}

	/**
	 * Mirrors the template tree: each template node yields one value node with version and value
	 * sequence numbers 1, taking its order, set, level and preorder numbers and its description
	 * from the template node.
	 */
	public ParameterValueNode createParameterValueNodesRecursivlyFromTemplate(ReadParameterizable pParameterizable,
																			  ParameterTemplateNodeI pParameterTemplateNode, 
	                                                                          long pVirtualRootID,
	                                                                          ParameterValueNodesBaseI pParameterValueNodesBase)
		throws ComponentException, ValidationException {
		ParameterTemplateNode vParameterTemplateNode = (ParameterTemplateNode)pParameterTemplateNode;
		ParameterValueNode vNewParameterValueNode = createParameterValueNode(pParameterizable,
	                            vParameterTemplateNode.getParameterI(),
	                            pVirtualRootID,
	                            vParameterTemplateNode.getTopLevelOrderNumber(),
	                            1L,
	                            1L,
	                            vParameterTemplateNode.getParentSetId(),
	                            vParameterTemplateNode.getLevelI(),
	                            vParameterTemplateNode.getSetId(),
	                            vParameterTemplateNode.getPreorderSequenceNumber(),
	                            pParameterValueNodesBase,
	                            vParameterTemplateNode.getDescription(),
	                            null);
	    // A template node that is neither simple nor composite gets no value and no children.
	    if (vParameterTemplateNode.isSimpleParameterTemplateNode()) {
		    SimpleParameterTemplateNodeI vSimple = (SimpleParameterTemplateNodeI) pParameterTemplateNode;
		    // For a multi-valued node, the first value goes on the node itself, the node is
		    // registered as its own first entry, and the remaining values are added through
		    // addParameterValueFromTemplate; an empty value list leaves the node with no value and
		    // no entries. In the single-valued branch, firstElement throws NoSuchElementException
		    // if the template node has no values.
		    if (vSimple.isMultiValueNodeI() ) {
			    Vector<ParameterValueI> vList = vSimple.getValuesI();
			    Iterator<ParameterValueI> vIter = vList.iterator();
			    if (vIter.hasNext()) {
				    ParameterValueI vValue = vIter.next();
		            vNewParameterValueNode.setParameterValue(vValue);
				    vNewParameterValueNode.addMultipleEntryParameterValueNode(vNewParameterValueNode);
					while (vIter.hasNext()) {
						vValue = vIter.next();
		                vNewParameterValueNode.addParameterValueFromTemplate(vValue);
					}
			    }
		    }
		    else
		    {
		    	// mono value
        	    vNewParameterValueNode.setParameterValueI(vSimple.getValuesI().firstElement());
        	}
	    }
	    else if (vParameterTemplateNode.isCompositeParameterTemplateNode()) {
	    	CompositeParameterTemplateNodeI vComposite = (CompositeParameterTemplateNodeI) pParameterTemplateNode;
	    	int vNumberOfSets = vComposite.getNumberOfSetsI();
	    	// Sets are numbered from 1 to getNumberOfSetsI, and each child is put into the set
	    	// with the same number.
	    	for(int i = 1; i <= vNumberOfSets; i++) {
	    		Vector<ParameterTemplateNodeI> vSet = vComposite.getChildrenOfSetI(i);
	    	  	Iterator<ParameterTemplateNodeI> vIter = vSet.iterator();
	    		while(vIter.hasNext()) {
	    		    ParameterTemplateNodeI vSetMemberTemplate = vIter.next();
	    		    ParameterValueNode vNewSetMemberNode = createParameterValueNodesRecursivlyFromTemplate(pParameterizable,
	    		                                              vSetMemberTemplate, 
	    		                                              pVirtualRootID,
	    		                                              pParameterValueNodesBase);
					// Set after the recursion because the child was built with a null parent.
					vNewSetMemberNode.setParentParameterValueNode(vNewParameterValueNode);
	    		    ParameterValueNodeI vNewSetMemberNodeI = vNewSetMemberNode;
	    			vNewParameterValueNode.addChildToSet(vNewSetMemberNodeI,i);
	    		}
	    	}
	    }
		vNewParameterValueNode.setIsInitialized();
	    return vNewParameterValueNode;
		
	}

	/**
	 * Starts from createNewInitialVersionI on the old node, which validates it and puts the
	 * successor in its place, then overwrites the position fields with the template's. The version
	 * sequence number derived from the old node is kept. The null instance, null timestamp and
	 * empty request code are what that call passes to registerParameterChange when provisioning is
	 * required.
	 */
	public ParameterValueNode createParameterValueNodesNewFromTemplate(ReadParameterizable pParameterizable,
			  ParameterTemplateNodeI pParameterTemplateNode, 
	          long pVirtualRootID,
	          ParameterValueNodesBaseI pParameterValueNodesBase,
			  ParameterValueNodeI pOldParamValueNode)
	throws ComponentException {
		
		ParameterTemplateNode vParameterTemplateNode = (ParameterTemplateNode)pParameterTemplateNode;
		ParameterValueNode vNewParameterValueNode = (ParameterValueNode)this.createNewInitialVersionI(pOldParamValueNode, null, NullConversion.TIMESTAMP_NULL_VALUE, "");
		vNewParameterValueNode.setParameterValueNodesBase(pParameterValueNodesBase);
		vNewParameterValueNode.setParameter(vParameterTemplateNode.getParameterI());
		vNewParameterValueNode.setParameterizable(pParameterizable);
		vNewParameterValueNode.setVirtualRootId(pVirtualRootID);
		vNewParameterValueNode.setTopLevelOrderNumber(vParameterTemplateNode.getTopLevelOrderNumber());
		vNewParameterValueNode.setParentSetId(vParameterTemplateNode.getParentSetId());
		vNewParameterValueNode.setHierarchyLevel(vParameterTemplateNode.getLevelI());
		vNewParameterValueNode.setParameterValueDescription(vParameterTemplateNode.getDescription());
		vNewParameterValueNode.setIsCurrent(true);
		vNewParameterValueNode.setSetId(vParameterTemplateNode.getSetId());
		vNewParameterValueNode.setPreorderSequenceNumber(vParameterTemplateNode.getPreorderSequenceNumber());

		// For nodes without provisioning, the current time is stamped again, overwriting the date
		// set when the successor was created.
		if (!vNewParameterValueNode.isProvisioningRequiredI()) {
			vNewParameterValueNode.setValidFromDate(ServerTime.getCurrentTime());
		}

		// Values or children come from the template; for composites, the children's versions are
		// continued from the old node's children.
		initializeParameterValueNodeNewFromTemplate(pParameterizable, vParameterTemplateNode, pVirtualRootID, pParameterValueNodesBase, pOldParamValueNode, vNewParameterValueNode);

		vNewParameterValueNode.setIsInitialized();
		return vNewParameterValueNode;		
	}

	
	/**
	 * Same value and child handling as createParameterValueNodesRecursivlyFromTemplate, but
	 * applied to a node that already exists; the else branch treats every non-simple template node
	 * as composite. Assigning pParameterTemplateNode directly to both SimpleParameterTemplateNodeI
	 * and CompositeParameterTemplateNodeI compiles only because ParameterTemplateNode is a subtype
	 * of both.
	 */
	protected void initializeParameterValueNodeFromTemplate(ReadParameterizable pParameterizable,
			ParameterTemplateNode pParameterTemplateNode, 
			long pVirtualRootID,
			ParameterValueNodesBaseI pParameterValueNodesBase,
			ParameterValueNode vNewParameterValueNode )
			throws ComponentException, ValidationException {
			if (pParameterTemplateNode.isSimpleParameterTemplateNode())  {
				SimpleParameterTemplateNodeI vSimple = pParameterTemplateNode;
				if (vSimple.isMultiValueNodeI() ) {
					Vector<ParameterValueI> vList = vSimple.getValuesI();
					Iterator<ParameterValueI> vIter = vList.iterator();
					if (vIter.hasNext()) {
						ParameterValueI vValue = vIter.next();
						vNewParameterValueNode.setParameterValue(vValue);
						vNewParameterValueNode.addMultipleEntryParameterValueNode(vNewParameterValueNode);
						while (vIter.hasNext()) {
							vValue = vIter.next();
								vNewParameterValueNode.addParameterValueFromTemplate(vValue);
						}
					}
				}
				else {
		        	// get(0) throws ArrayIndexOutOfBoundsException when the template node has no
		        	// values.
		        	vNewParameterValueNode.setParameterValue(vSimple.getValuesI().get(0));
		        }
			}
			else {
				CompositeParameterTemplateNodeI vComposite = pParameterTemplateNode;
				int vNumberOfSets = vComposite.getNumberOfSetsI();
				for(int i = 1; i <= vNumberOfSets; i++) {
					Vector<ParameterTemplateNodeI> vSet = vComposite.getChildrenOfSetI(i);
					Iterator<ParameterTemplateNodeI> vIter = vSet.iterator();
					while(vIter.hasNext()) {
						ParameterTemplateNodeI vSetMemberTemplate = vIter.next();
						ParameterValueNode vNewSetMemberNode = createParameterValueNodesRecursivlyFromTemplate(pParameterizable,
							vSetMemberTemplate, 
							pVirtualRootID,
							pParameterValueNodesBase);
						vNewSetMemberNode.setParentParameterValueNode(vNewParameterValueNode);
						ParameterValueNodeI vNewSetMemberNodeI = vNewSetMemberNode;
						vNewParameterValueNode.addChildToSet(vNewSetMemberNodeI,i);
					}
				}
			}		
		}

	/**
	 * Like initializeParameterValueNodeFromTemplate, except that the direct children of a
	 * composite get version numbers continued from the old node's children.
	 */
	protected void initializeParameterValueNodeNewFromTemplate(ReadParameterizable pParameterizable,
	        ParameterTemplateNode pParameterTemplateNode, 
	        long pVirtualRootID,
	        ParameterValueNodesBaseI pParameterValueNodesBase,
	    	ParameterValueNodeI pOldParamValueNode,
	        ParameterValueNode vNewParameterValueNode )
	throws ComponentException, ValidationException {
		if (pParameterTemplateNode.isSimpleParameterTemplateNode()) {
			SimpleParameterTemplateNodeI vSimple = pParameterTemplateNode;
			if (vSimple.isMultiValueNodeI() ) {
				Vector<ParameterValueI> vList = vSimple.getValuesI();
				Iterator<ParameterValueI> vIter = vList.iterator();
				if (vIter.hasNext()) {
					ParameterValueI vValue = vIter.next();
					vNewParameterValueNode.setParameterValue(vValue);
					vNewParameterValueNode.addMultipleEntryParameterValueNode(vNewParameterValueNode);
					while (vIter.hasNext()) {
						vValue = vIter.next();
						vNewParameterValueNode.addParameterValueFromTemplate(vValue);
					}
				}
			}
			else {
				vNewParameterValueNode.setParameterValue(vSimple.getValuesI().get(0));
			}
		}
		else {
		
			CompositeParameterTemplateNodeI vComposite = pParameterTemplateNode;
			ParameterValueNode vOldParamValueNode = (ParameterValueNode)pOldParamValueNode;
			
			
			int vNumberOfSets = vComposite.getNumberOfSetsI();
			for(int i = 1; i <= vNumberOfSets; i++) {
				Vector<ParameterTemplateNodeI> vSet = vComposite.getChildrenOfSetI(i);
				Iterator<ParameterTemplateNodeI> vIter = vSet.iterator();
				while(vIter.hasNext()) {
					ParameterTemplateNodeI vSetMemberTemplate = vIter.next();
					ParameterValueNode vNewSetMemberNode = createParameterValueNodesRecursivlyFromTemplate(pParameterizable,
						vSetMemberTemplate, 
						pVirtualRootID,
						pParameterValueNodesBase);
					vNewSetMemberNode.setParentParameterValueNode(vNewParameterValueNode);
					
					// Now check if there's an antecedent, and if so, at which version
					// it is, so that we can put the new version number on this new node.
					
					long vComplexSeqNoNew = vNewSetMemberNode.getPreorderSequenceNumber();
					// Each new child is matched with the old child in the same set number that has
					// the same preorder sequence number. Its version is that child's version plus
					// one, or the old parent's version plus one when nothing matches. For example,
					// if the old parent is at version 3 and its set 1 holds children with preorder
					// numbers 2 (version 5) and 3 (version 1), a new child with preorder 2 gets
					// version 6 and one with preorder 4 gets version 4.
					Vector<ParameterValueNodeI> vOldChildren = vOldParamValueNode.getChildrenOfSetI(i);
					long vComplexSeqNo = 0;
					long vNewVersionSeqNo = vOldParamValueNode.getVersionSequenceNumber();
					for (int j=0; j < vOldChildren.size(); j++) {
						ParameterValueNode vChildToCheck = (ParameterValueNode)vOldChildren.get(j);
						vComplexSeqNo = vChildToCheck.getPreorderSequenceNumber();
						if (vComplexSeqNoNew == vComplexSeqNo) {
							vNewVersionSeqNo = vChildToCheck.getVersionSequenceNumber();
							break;
						}
						else
							continue;
					}
					// Only direct children are renumbered here; deeper descendants keep the
					// version 1 given by the recursive builder.
					vNewSetMemberNode.setVersionSequenceNumber(vNewVersionSeqNo+1);
	    		    ParameterValueNodeI vNewSetMemberNodeI = vNewSetMemberNode;
	    			vNewParameterValueNode.addChildToSet(vNewSetMemberNodeI,i);
				}
			}
		}		
	}

	/**
	 * Assigns a unique identifier.
	 */

	protected long createUniqueId()
	throws ComponentException {
	    // Draws the next value for the named key from the framework's primary key factory.
	    FWPrimaryKeyFactory pFactory = FWPrimaryKeyFactory.instance();
	    return pFactory.getNewPKeyValue("MAX_PRM_VALUE_ID");
	}

	/**
	 * Loads the stored nodes for the given id through the named query, with the id as its only
	 * parameter, and returns at once when nothing is found.
	 */
	public void deleteParameterValueNodes(long pParameterValueId, ReadParameterizable pParameterizable)
		throws ComponentException, ValidationException {

		ArrayList<Long> vParam = new ArrayList<Long>(1);
		vParam.add(Long.valueOf(pParameterValueId));

		Vector<ParameterValueNode> vParameterValueNodes = AbstractFactory.
				readObjectsByQueryI(ParameterValueNode.class, "readAllParameterValueNodes", vParam);
		if (vParameterValueNodes.isEmpty())
			return;

		// first delete the base
		ParameterValueNode vNode = vParameterValueNodes.get(0);
		// The base is taken from the first loaded node only and is deleted only if not already
		// deleted; the instance returned by getInstanceForUpdate is the one that gets deleted.
		ParameterValueNodesBase vNodesBase =
			(ParameterValueNodesBase) vNode.
				getParameterValueNodesBase().getInstanceForUpdate();
		if (!vNodesBase.isDeleted())
			vNodesBase.delete();

		// Now delete all nodes
		Iterator<ParameterValueNode> vIter = vParameterValueNodes.iterator();
		// Each node is likewise fetched for update, given the parameterizable and deleted, all
		// after the base.
		while (vIter.hasNext()) {
			vNode = (ParameterValueNode) ((AbstractDomainObject) vIter.next())
					.getInstanceForUpdate();
			vNode.setParameterizable(pParameterizable);
			vNode.delete();
		}

	}
	
	/**
	 * Works on nodes already in memory: no query is run and no instance is fetched for update, a
	 * missing base is tolerated, and the first node's base is deleted before the nodes in the
	 * list.
	 */
	public void deleteParameterValueNodes(Vector<? extends ParameterValueNodeI> pParameterValueNodes, ReadParameterizable pParameterizable)
		throws ComponentException, ValidationException {
		if (pParameterValueNodes.isEmpty())
			return;
		
		// first delete the base
		ParameterValueNode vNode = (ParameterValueNode) pParameterValueNodes.firstElement();
		ParameterValueNodesBase vNodesBase = vNode.getParameterValueNodesBase();
		if ((null != vNodesBase) && !vNodesBase.isDeleted())
			vNodesBase.delete();

		// Now delete all nodes
		Iterator<? extends ParameterValueNodeI> vIter = pParameterValueNodes.iterator();
		while (vIter.hasNext()) {
			vNode = (ParameterValueNode) vIter.next();
			vNode.setParameterizable(pParameterizable);
			vNode.delete();
			}
		}

	public ParameterValueNodeValidator getParameterValueNodeValidator() {
	  return _parameterValueNodeValidator;
	}

	/**
	 * The field is filled through newInstance on first use and reused afterwards.
	 */
	public static ParameterValueNodeFactory getInstance() {
		if (null == _instance)
			_instance = newInstance();
		return _instance;	
	}
	
	/**
	 * Whether a node counts as current depends only on its own flag; being protected, this can be
	 * redefined by a subclass.
	 */
	protected boolean isInCurrentParameterValueNodes(ParameterValueNode pNode) {
		return pNode.isCurrent();
	}


	@Override
	public boolean isNewVersionI(ParameterValueNodeI pParameterValueNode) {
		ParameterValueNode vNode = (ParameterValueNode)pParameterValueNode;
		// Both the current flag and isNew must be true.
		return vNode.isCurrent() && vNode.isNew();
	}

	 /**
	  * Creates and returns a new transient instance.
	  */
	public static synchronized ParameterValueNodeFactory newInstance() {
		// The factory is created with its constructor and its validator through AbstractFactory;
		// each call returns a fresh object that is not stored in _instance.
		ParameterValueNodeFactory instance = new ParameterValueNodeFactory();
		instance._parameterValueNodeValidator =
			(ParameterValueNodeValidator)AbstractFactory.createObject(ParameterValueNodeValidator.class);

		return instance;
	}
	@Override
	public Vector<ParameterValueNodeI> createInitialVersionI(ReadWriteParameterizableI pParameterizable,
			boolean pInitializeMulti) throws ComponentException,
			ValidationException {
		// Uses every parameter of the parameterizable's network service as the initial list, so a
		// service with no parameters makes createInitialVersion throw.
		ReadWriteParameterizable vParameterizable = (ReadWriteParameterizable) pParameterizable;
		return createInitialVersion(pParameterizable, vParameterizable.getNetworkService().getParametersI(), pInitializeMulti);
	}
}
