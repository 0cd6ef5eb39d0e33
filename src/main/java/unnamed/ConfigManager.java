package unnamed;

class ConfigManager
{
    static final ConfigManager getInstance()
    {
        throw new UnsupportedOperationException("issue 9");
    }

    final UiConfig getUiConfig()
    {
        throw new UnsupportedOperationException("issue 9");
    }
}
