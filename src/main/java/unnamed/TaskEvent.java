package unnamed;

class TaskEvent
{
}
