package unnamed;

class PlatformInfo
{
    static final boolean isSupported = true;
}
