package unnamed;

class ProfileChangeHandler extends AppEventHandler
{
    ProfileChangeHandler(BackupSetTreePanel panel)
    {
    }

    public final void handle(AppEvent event)
    {
        throw new UnsupportedOperationException("issue 9");
    }
}
