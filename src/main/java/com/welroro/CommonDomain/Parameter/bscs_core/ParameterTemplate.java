package com.welroro.CommonDomain.Parameter.bscs_core;

import com.welroro.CommonDomain.Parameter.bscs_core.external.ParameterTemplateI;
import com.welroro.CommonDomain.Parameter.bscs_core.external.ParameterTemplateNodeI;
import com.welroro.CommonDomain.Parameter.bscs_core.persistence.PParameterTemplate;
import com.welroro.Product.bscs_core.external.NetworkServiceI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.ReadOnlyObject;
import com.welroro.ccb.sfw.domain.ReferenceDataObject;
import com.welroro.ccb.sfw.persistence.FWValueHolder;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.indirection.ValueHolder;
import org.eclipse.persistence.indirection.ValueHolderInterface;

/**
 * Read-only tree of parameter template nodes. The tree is linked lazily on first access and then
 * kept.
 */
public class ParameterTemplate extends AbstractDomainObject implements ParameterTemplateI, ReadOnlyObject, ReferenceDataObject
{
	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/CommonDomain/Parameter/bscs_core/ParameterTemplate.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    protected long _id;
    protected String _description;
    protected String _shdes;
    protected long _snCode;
    
    protected ValueHolderInterface _networkService;
    protected ValueHolderInterface _topLevelNodes;
    protected ValueHolderInterface _nonTopLevelNodes;
    
    /**
     * Whether the nodes of the parameter tree have been initialized
     */
    private transient volatile boolean _isInitialized;

    /**
     * List holding the root nodes of this parameter tree. Is initialized if
     * accessed by initialize().
     */
    private final transient ArrayList<ParameterTemplateNodeI> _rootNodes = new ArrayList<ParameterTemplateNodeI>(5);

    public ParameterTemplate()
	{

        super();
        _id = Long.MIN_VALUE;
        _description = "";
        _shdes = "";
        _snCode = Long.MIN_VALUE;
        // Value holders start out empty, so node getters return empty vectors before the object is
        // loaded.
        _networkService = new ValueHolder();
        _topLevelNodes = new ValueHolder(new Vector<ParameterTemplateNode>(3));
		_nonTopLevelNodes = new ValueHolder(new Vector<ParameterTemplateNode>());
	}

    public static RelationalDescriptor descriptor() throws ComponentException
	{
        return lookupDescriptor(PParameterTemplate.class);
    }

    @Override
    public String getDescriptionI()
	{
        return getTranslation("description", _description);
    }

    /**
     * @return ID of the parameter template.
     */
    @Override
    public long getIDI()
	{
        return _id;
    }

    @Override
    public NetworkServiceI getNetworkServiceI()
	{
        return ((NetworkServiceI) FWValueHolder.getValue(_networkService));
    }

    /**
     * Get the list of all parameter template nodes, which are descendants of any
     * other node. Those nodes are excluded from returned collection, which have
     * been flagged as top level nodes in that parameter template.
     * 
     * @return list of all parameter template, which are no top level nodes of that
     *         parameter template.
     */
    public Vector<ParameterTemplateNode> getNonTopLevelNodes()
	{
        return (Vector<ParameterTemplateNode>) FWValueHolder.getValue(_nonTopLevelNodes);
    }

    /**
     * Get the roots of the parameter tree represented by this class. In other words:
     * if the parameter tree is "viewed" in an ASCII-Art form, the roots of that tree
     * are the "root-level nodes" this method will return. You may also think of the
     * metaphor of an upside down tree, which the picture of that tree is
     * representing. In that case, the roots of that tree are found on the "top level
     * nodes" of a parameter tree.<br>
     * This methode returns the top level parameter value nodes of A parameter.
     * 
     * @throws ValidationException
     *             if the parameter template tree cannot be constructed.
     * @throws ComponentException
     *             if data is not available.
     */
    @Override
    public Vector<ParameterTemplateNodeI> getRootParameterTemplateNodesI() throws ComponentException, ValidationException
	{
        initialize();
        // Returns a copy, so callers cannot change the cached root list.
        return new Vector<ParameterTemplateNodeI>(_rootNodes);
    }

    public Vector<ParameterTemplateNode> getTopLevelNodes()
	{
        return (Vector<ParameterTemplateNode>) _topLevelNodes.getValue();
    }

    /**
     * The cheap check skips the lock once the tree is built. initializeNodes checks again under
     * the lock.
     */
    protected void initialize() throws ComponentException, ValidationException
	{
        if (!_isInitialized)
		{
            initializeNodes();
        }
    }

    /**
     * Initialize the non top level nodes with their parent nodes by using the
     * {@link ParameterTemplateNodeInitializer}
     */
    protected synchronized void initializeNodes() throws ComponentException, ValidationException
	{
        // The second check under the lock stops two first callers from both building the tree.
        // Without it, _rootNodes would hold every root twice.
        if (_isInitialized)
        {
            // node initialization is performed only once
            return;
        }

        // initialize the collection of nodes found in the _nonTopLevelNodes
        // value holder
        Vector<ParameterTemplateNode> l_subNodes = getNonTopLevelNodes();
        // The initializer gets all non-top-level nodes. accept on each top-level node attaches its
        // descendants from that set.
        ParameterTemplateNodeInitializer l_initializer = new ParameterTemplateNodeInitializer(l_subNodes);
        // start from the top level nodes by invoking an accept-chain of all
        // non top level nodes using node initializer
        Vector<ParameterTemplateNode> l_tlNodes = getTopLevelNodes();
        Iterator<ParameterTemplateNode> iter = l_tlNodes.iterator();
        while (iter.hasNext())
		{
            ParameterTemplateNode l_node = iter.next();
            // this will initialize all nodes in the parameter template
            l_node.accept(l_initializer);
            // Only top-level nodes that report isRoot after accept become roots.
            if (l_node.isRoot())
            {
                _rootNodes.add(l_node);
            }
        }
        // all nodes are initialized, placed in their "correct" position in the
        // parameter template tree and set "isRoot" or "isLeaf" properly
        _isInitialized = true;
    }

    public String getShortDescription()
	{
        return _shdes;
    }

	@Override
	public String getPublicKeyI()
	{
		// The short description serves as the public key.
		return getShortDescription();
	}

	@Override
	public String getPublicKey()
	{
		return getPublicKeyI();
	}

	/**
	 * @param pPrmNo
	 *            the index of the parameter template node
	 * @return a parameter template node at the specific index
	 * @throws ValidationException
	 * @throws ComponentException
	 * 
	 *             Method will be used to reference parameters within transactions
	 *             So the order of the parameters within the parameter template is
	 *             essential and is stored within the Top Level nodes. Now the
	 *             parameter can be located by returning the root nodes and search
	 *             for the level 1 entries containing the specific
	 *             TopLevelNodeOrderNumber
	 */
	@Override
	public ParameterTemplateNodeI getParameterTemplateNodeI(long pPrmNo) throws ValidationException, ComponentException
	{
		initialize();

		// Linear search over the roots by top-level order number, which is the parameter's
		// position in the template. The first match wins. Returns null when nothing matches,
		// including when there are no roots.
		int lSize = _rootNodes.size();
		for (int i=0; i<lSize; i++)
		{
			ParameterTemplateNode lParameterTemplateNode = (ParameterTemplateNode) _rootNodes.get(i);
			if(lParameterTemplateNode.getTopLevelOrderNumber() == pPrmNo)
			{
				return lParameterTemplateNode;
			}
		}
		
		return null;		
	}
}
