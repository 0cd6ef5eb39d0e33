package unnamed;

/**
 * The key of the backup set whose backup files are decrypted.
 */
class KeyHolder
{
    private final String sKey;

    KeyHolder(String key)
    {
        sKey = key;
    }

    final String getKey()
    {
        return sKey;
    }
}
