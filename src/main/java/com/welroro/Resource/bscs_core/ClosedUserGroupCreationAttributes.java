package com.welroro.Resource.bscs_core;

/**
 * Creation attributes for CUGs: Code and DealerId, which differ only in the first flag passed to
 * Attribute.
 */
public class ClosedUserGroupCreationAttributes extends CreationAttributes {

    /**
     * Identifier for this source file
     */
    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Resource/bscs_core/ClosedUserGroupCreationAttributes.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021"; //$NON-NLS-1$

    /**
     * Lazily created instance of this attribute collection.
     */
    private static ClosedUserGroupCreationAttributes _closedUserGroupCreationAttributes;

    /**
     * Protected constructor. Attributes are defined in this constructor.
     */
    protected ClosedUserGroupCreationAttributes() {
        addAttribute(new Attribute("Code", true, false));
        addAttribute(new Attribute("DealerId", false, false));
    }

    /**
     * Returns the creation attributes registered for this class, falling back
     * to the local instance if the lookup fails.
     */
    public static CreationAttributes getInstance()
    {
        CreationAttributes attributes;
        try
        {
            // A registered attribute set takes precedence. Any exception from the lookup falls
            // back to the local instance.
            attributes = CreationAttributes.getInstance(ClosedUserGroupCreationAttributes.class);
        }
        catch (Exception e)
        {
            attributes = ClosedUserGroupCreationAttributes.instance();
        }
        return attributes;
    }

    /**
     * Returns the private instance "_closedUserGroupCreationAttributes" of the
     * class "ClosedUserGroupCreationAttributes".
     */
    public static ClosedUserGroupCreationAttributes instance() {
        // Built on the first call and reused afterwards.
        if (_closedUserGroupCreationAttributes == null) {
            _closedUserGroupCreationAttributes = new ClosedUserGroupCreationAttributes();
        }
        return _closedUserGroupCreationAttributes;
    }
}
