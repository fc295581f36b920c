/*
 * Fixed set of three task kinds, each a singleton that registers itself by its int code so that
 * from_int maps a code back to the shared instance, for example from_int(1) returns Porting.
 */
package com.welroro.TaskManagement.bscs_core.external;

/**





 * Class: no Bridge or DBD tools



 * PRAGMA PFILE TaskType





 * PRAGMA PCLASS TaskTypeI





 */
public class TaskTypeI


{
  /**





   * @[SEC]core/java/bscs/generated





   */
  public static final String WHAT_ID =
    "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/TaskManagement/bscs_core/external/TaskTypeI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";



  private int __value;

  private static int __size = 3;

  /**
   * Must be declared before the constants because each constant's constructor stores itself here
   * during class initialization.
   */
  private static TaskTypeI[] __array = new TaskTypeI[__size];


  public static final int _Provisioning = 0;

  public static final TaskTypeI Provisioning = new TaskTypeI(_Provisioning);


  public static final int _Porting = 1;

  public static final TaskTypeI Porting = new TaskTypeI(_Porting);


  public static final int _Workforce = 2;

  public static final TaskTypeI Workforce = new TaskTypeI(_Workforce);



  public int value()
  {
    return __value;

  }



  /**
   * A value outside 0 to 2 throws ArrayIndexOutOfBoundsException.
   */
  public static TaskTypeI from_int(int value)

  {
    return __array[value];

  }



  protected TaskTypeI(int value)

  {
    __value = value;

    __array[__value] = this;

  }
}
