/*
 * Collects the names of the native access entry points as string constants, together with the
 * shared success status NA_SUCCESS. Each name equals the name of a native method declared in
 * NativeAccessJNI. Because this is an interface, its fields are implicitly public static final,
 * and any class implementing it can use them without qualification.
 */
package com.welroro.bscs.NativeAccess;

/**
 * Names of the native access functions and common status values.
 */
public interface NativeAccessConst
{
	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/bscs/NativeAccess/NativeAccessConst.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    /**
     * Each value is the exact name of the NativeAccessJNI method it labels, for example F_read is
     * "read" for read(int, int). Renaming a native method leaves its constant stale unless the
     * string here is changed to match.
     */
    public static final String F_attribute_to_string = "attribute_to_string";
    public static final String F_clear = "clear";
    public static final String F_close = "close";
    /**
     * These are the session names. In NativeAccessJNI, create_session and close_session pass the
     * session handle in an IntValue holder, while init_session takes it as a plain int.
     */
    public static final String F_create_session = "create_session";
    public static final String F_close_session = "close_session";
    public static final String F_init_session = "init_session";
    public static final String F_copy = "copy";
    public static final String F_ctrl = "ctrl";
    public static final String F_exit_library = "exit_library";
    public static final String F_filter = "filter";
    public static final String F_free = "free";
    public static final String F_get_char_attribute = "get_char_attribute";
    public static final String F_get_double_attribute =
	    "get_double_attribute";
    public static final String F_get_last_errmsg_values =
	    "get_last_errmsg_values";
    public static final String F_get_long_attribute = "get_long_attribute";
    public static final String F_get_parttype = "get_parttype";
    public static final String F_get_string_attribute =
	    "get_string_attribute";
    public static final String F_get_time_attribute = "get_time_attribute";
    public static final String F_get_utc_time_attribute =
	    "get_utc_time_attribute";
    /**
     * These are the navigation names for moving within a UDR: parent, first, next and previous
     * child. They belong with save_navigation and restore_navigation further down.
     */
    public static final String F_goto_first_child = "goto_first_child";
    public static final String F_goto_next_child = "goto_next_child";
    public static final String F_goto_parent = "goto_parent";
    public static final String F_goto_previous_child =
	    "goto_previous_child";
    /**
     * The library-level names init_library, inquire_interface_version, required_interface_version
     * and exit_library map to the methods that NativeAccessJNI declares synchronized.
     */
    public static final String F_init_library = "init_library";
    public static final String F_inquire_attribute_info =
	    "inquire_attribute_info";
    public static final String F_inquire_attribute_of_field =
	    "inquire_attribute_of_field";
    public static final String F_inquire_field_of_part =
	    "inquire_field_of_part";
    public static final String F_inquire_interface_version =
	    "inquire_interface_version";
    public static final String F_inquire_number_children =
	    "inquire_number_children";
    public static final String F_io_ctrl = "io_ctrl";
    /**
     * The stream names: open_stream delivers the stream handle that io_ctrl, read, read_into,
     * reread, reread_into and filter take as an int, and that close takes back in an IntValue.
     */
    public static final String F_open_stream = "open_stream";
    public static final String F_read = "read";
    public static final String F_read_into = "read_into";
    public static final String F_required_interface_version =
	    "required_interface_version";
    public static final String F_reread = "reread";
    public static final String F_reread_into = "reread_into";
    public static final String F_restore_navigation = "restore_navigation";
    public static final String F_save_navigation = "save_navigation";
    public static final String F_udr_new = "udr_new";
    public static final String F_delete_branch = "delete_branch";
    /**
     * No constant exists for mult_attr_filter, mult_attr_offset_filter or
     * getLastErrmsgValuesUdrUtil, although NativeAccessJNI declares those methods.
     */
    public static final String F_filter_resultset = "filter_resultset";
    
	/*
	 * NA_Status >> common to any status.
	 */
	public static final int NA_SUCCESS = 0;

	/*
	 * UDR Utility library. for usage calculations
	 */
	public static final String F_exit_udr_util_lib = "exit_udr_util_lib";
	/**
	 * These are the UDR utility library entry points: init, exit and the part-info queries. All of
	 * their NativeAccessJNI methods are synchronized on the instance.
	 */
	public static final String F_init_udr_util_lib = "init_udr_util_lib";
	public static final String F_getFUPartInfo = "getFUPartInfo";
	public static final String F_getCcPartInfo = "getCcPartInfo";
	public static final String F_getCsPartInfo = "getCsPartInfo";

	//Alternate UoM(s) - Start
	public static final String F_initFuomInfoForChPartExt =  "initFuomInfoForChPartExt";
	public static final String F_initFuomInfoForChPart =  "initFuomInfoForChPart";
	
	public static final String F_getNormalizedChargeTax =  "getNormalizedChargeTax";
	//Alternate UoM(s) - End
}
