package unnamed;

class ExtraOption
{
    static final String TITLE = "Extra Options";
}
