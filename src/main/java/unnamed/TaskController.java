package unnamed;

class TaskController
{
    final void taskStarted()
    {
        throw new UnsupportedOperationException("issue 10");
    }

    final void taskStopped()
    {
        throw new UnsupportedOperationException("issue 10");
    }
}
