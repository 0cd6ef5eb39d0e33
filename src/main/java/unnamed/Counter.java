package unnamed;

interface Counter
{
}
