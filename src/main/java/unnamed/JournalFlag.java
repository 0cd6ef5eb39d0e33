package unnamed;

/**
 * Kind of the file that a journaled write or close went to.
 */
class JournalFlag
{
  static final byte DEFAULT = 0;
  static final byte OUTPUT_STREAM = 1;
  static final byte RANDOM_ACCESS = 2;
}
