package unnamed;

/**
 * Reports on the console each file that a restore writes, and each that fails.
 */
class RestoreListener extends DecryptAdapter
{
    public void doFileDecrypted(DecryptEvent task)
    {
        System.out.println(ObmContext.getMessageBundle().format("RS_FILE_RESTORED", task.getName(), task.getFile().getPath(), Long.toString(task.getSize())));
    }

    public void doFileFailed(DecryptEvent task)
    {
        System.out.println(ObmContext.getMessageBundle().format("RS_FILE_FAILED", task.getName(), task.getMessage()));
    }
}
