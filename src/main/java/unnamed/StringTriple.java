/*
 * Holds three public, mutable strings that the constructor sets and callers read or change
 * directly.
 */
package unnamed;

public class StringTriple
{
  public String first;
  public String second;
  public String third;
  
  public StringTriple(String first, String second, String third)
  {
    this.first = first;
    this.second = second;
    this.third = third;
  }
}
