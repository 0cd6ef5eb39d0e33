package unnamed;

public class TextTriple
{
  /**
   * field for this text triple name
   */
  private String name;
  
  /**
   * field for this text triple hint
   */
  private String hint;
  
  /**
   * field for this text triple value
   */
  private String value;

  /**
   * constructor
   */
  public TextTriple()
  {
    // Empty strings rather than null, so the getters return non-null values after this
    // constructor.
    name = "";
    hint = "";
    value = "";
  }
  
  /**
   * constructor
   * @param name
   * @param hint
   * @param value
   */
  public TextTriple(String name, String hint, String value)
  {
    // Stored as given; null arguments stay null.
    this.name = name;
    this.hint = hint;
    this.value = value;
  }
  
  /**
   * @return the name
   */
  public final String getName()
  {
    return name;
  }

  /**
   * @return the hint
   */
  public final String getHint()
  {
    return hint;
  }

  /**
   * @return the value
   */
  public final String getValue()
  {
    return value;
  }

}
