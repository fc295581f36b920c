package com.welroro.Resource.bscs_core;

public class PhoneNumberCreationAttributes extends DirectoryNumberCreationAttributes{
	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Resource/bscs_core/PhoneNumberCreationAttributes.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
    /**
     * A single shared instance, created when the class loads and returned by both accessors.
     */
    private static PhoneNumberCreationAttributes _phoneNumberCreationAttributes = new PhoneNumberCreationAttributes();
        
    /**
    * Default constructor 
    */
    protected PhoneNumberCreationAttributes() {
        super();
        // Added after the inherited attributes, so phone numbers accept these two on top of those
        // of a directory number.
        addAttribute(new Attribute("IsBlock", false, false));
        addAttribute(new Attribute("NDC", false, false));
    }
    /**
    * The instance is used by the factory. This is a convenience method <br>
    *  
    *  @return Reference to the Instance of the PhoneNumberCreationAttributes object 
    */
    public static CreationAttributes getInstance(){
    	// Returns the same object as instance().
    	return instance();
    }
    /**
    * The instance is used by the factory. This is a convenience method <br>
    * @return A Reference to DirectoryNumberCreationAttributes 
    */
    
    public static DirectoryNumberCreationAttributes instance(){
        return _phoneNumberCreationAttributes;
    }
 }
