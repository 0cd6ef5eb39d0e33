package unnamed;

/**
 * Hands out the window's configuration, read from the settings.
 */
class ConfigManager
{
    private static final ConfigManager instance = new ConfigManager();

    static final ConfigManager getInstance()
    {
        return instance;
    }

    final UiConfig getUiConfig()
    {
        return new UiConfig(ProfileManager.context.element("Ui"));
    }
}
