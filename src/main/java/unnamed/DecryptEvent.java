package unnamed;

class DecryptEvent
{
}
