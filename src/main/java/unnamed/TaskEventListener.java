package unnamed;

/**
 * Forwards start and stop to the controller; the event object itself is never read.
 */
class TaskEventListener implements TaskListener
{
  private final TaskController controller;

  /**
   * Constructor for the listener of the given controller.
   * 
   * @param oControl - TaskController object
   */
  TaskEventListener(TaskController oControl)
  {
    controller = oControl;
  }

  /**
   * Notifies the controller that the task started.
   */
  public final void onStart(TaskEvent oEvent)
  {
    controller.taskStarted();
  }
  
  /**
   * Notifies the controller that the task stopped.
   */
  public final void onStop(TaskEvent oEvent)
  {
    controller.taskStopped();
  }
  
}
