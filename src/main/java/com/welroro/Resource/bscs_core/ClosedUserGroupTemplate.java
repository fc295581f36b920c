package com.welroro.Resource.bscs_core;

import com.welroro.Resource.bscs_core.external.ResourceTypeI;
import com.welroro.ccb.sfw.domain.TransientObject;

/**
This class holds data used by Resource Allocation to initialize resources.
*/
public class ClosedUserGroupTemplate
    extends ResourceTemplate
    implements TransientObject
{
	/** Static Log Information */
	public static final String WHAT_ID =
			"@(#)lhsj_main/bscs/cms/src/cms/java/" +
					"com/welroro/Resource/bscs_core/ClosedUserGroupTemplate.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    /** instance of ClosedUserGroupTemplate      */
    private   static ClosedUserGroupTemplate _closedUserGroupTemplate = null;

    /**
     * Every instance gets id 1 and the same description, whether built here or through instance().
     */
    public ClosedUserGroupTemplate()
    {
        super();
        _id = 1L;
        _description = "ClosedUserGroupTemplate";
    }

    /**
    Returns the shared instance of ClosedUserGroupTemplate, creating it on first use.
    @return reference to ClosedUserGroupTemplate object
    */
    public static ClosedUserGroupTemplate instance()
    {
        // Created on the first call and reused after that.
        if (null == _closedUserGroupTemplate)
        {
            _closedUserGroupTemplate = new ClosedUserGroupTemplate();
        }
        return _closedUserGroupTemplate;
    }

    /**
     * Return resource type
     * @return ResourceTypeI
     */
    @Override
    public ResourceTypeI getResourceTypeI()
    {
        // Marks this template as the closed user group resource type.
        return ResourceTypeI.cug;
    }
}
