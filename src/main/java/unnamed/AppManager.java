package unnamed;

class AppManager
{
    static final EventDispatcher profileNotifier = new EventDispatcher();

    static final void onNoBackupSet(boolean a, boolean b)
    {
        throw new UnsupportedOperationException("issue 9");
    }
}
