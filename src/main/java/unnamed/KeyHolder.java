package unnamed;

class KeyHolder
{
}
