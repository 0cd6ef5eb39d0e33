package unnamed;

/**
 * The Extra Options page of a backup set.
 */
class ExtraOption
{
    static final String TITLE = "Extra Options";
}
