package com.welroro.Resource.bscs_core;

import java.util.Map;

/**
 *
 * <p> This class is used by the Factory in case we want to create Directory number objects. </p>
 */
public class DirectoryNumberCreationAttributes extends CreationAttributes {

    public static final String WHAT_ID =
            "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Resource/bscs_core/DirectoryNumberCreationAttributes.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    private static DirectoryNumberCreationAttributes _directoryNumberCreationAttributes;

    /**
     * Constructor
     */
    protected DirectoryNumberCreationAttributes() {
        addAttribute(new Attribute("DealerId", false, false));
        addAttribute(new Attribute("NetworkId", true, false));
        addAttribute(new Attribute("HLRId", true, false));
        addAttribute(new Attribute("LogHLRId", false, false));
        // Number has no fixed mandatory flag; the validator decides from the other attributes
        // passed in.
        addAttribute(new Attribute("Number", false, new AttributeValidator() {

            // A missing or null External entry counts as external, so the number is then required.
            @Override
            public boolean isMandatory(Map<String, Object> pAttributes) {
                // mandatory unless the number is explicitly marked as not external
                return !Boolean.FALSE.equals(pAttributes.get("External"));
            }
        }));
        addAttribute(new Attribute("TypeId", false, false));
        addAttribute(new Attribute("LocalPrefix", false, false));
        addAttribute(new Attribute("ResourceRegulationId", true, false));
    }

    /**
     * Gets a CreationAttributes object that describes the attributes of the
     * "DirectoryNumber" creation.
     *
     * @return CreationAttributes Creation attributes for directory number
     */
    public static CreationAttributes getInstance() {

        CreationAttributes attributes;
        try {
            // Any exception here is caught, so callers never see a lookup failure and get the
            // local singleton instead.
            attributes = CreationAttributes.getInstance(DirectoryNumberCreationAttributes.class);
        } catch (Exception e) {
            // Fall back to the singleton instance of the class
            attributes = instance();
        }
        return attributes;
    }

    /**
     *
     * Instantiate the Singleton
     *
     * @return Creation Attributes
     */
    public static DirectoryNumberCreationAttributes instance() {

        // The instance is created lazily without locking, so concurrent first calls can each build
        // one, and the last assignment is kept.
        if (_directoryNumberCreationAttributes == null) {
            _directoryNumberCreationAttributes = new DirectoryNumberCreationAttributes();
        }

        return _directoryNumberCreationAttributes;
    }
}
