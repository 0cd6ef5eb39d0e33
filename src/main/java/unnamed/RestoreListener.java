package unnamed;

class RestoreListener extends DecryptAdapter
{
}
