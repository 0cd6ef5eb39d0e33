package unnamed;

/**
 * What the platform that the window runs on supports: the extra options of a backup set.
 */
class PlatformInfo
{
    static final boolean isSupported = true;
}
