/*
 * Gives empty bodies to ten DecryptListener callbacks, so a subclass can override only the decrypt
 * events it cares about and silently ignore the others.
 */
package unnamed;

public abstract class DecryptAdapter implements DecryptListener
{
  public void doStartDecrypt(DecryptEvent task) {}
  
  public void doStopDecrypt(DecryptEvent task) {}
  
  public void doFileDecrypted(DecryptEvent task) {}
  
  public void doFileStarted(DecryptEvent task) {}

  public void doSetCurrentFilename(DecryptEvent task) {}
    
  public void doSetCurrentFileSize(DecryptEvent task) {}
  
  public void doFileFailed(DecryptEvent task) {}
  
  public void doSetSaveTo(DecryptEvent task) {}
  
  public void doShowStatus(DecryptEvent task) {}
  
  public void doUserInterrupted(DecryptEvent task) {}
}
