/*
 * Background thread that watches a backup run through two files in the runner's workspace. Every 2
 * seconds, until the runner is finished or stopped, it checks for the interrupt file; if the file
 * exists, it reads the reason, fires a scheduler or user interruption event and stops. It touches
 * the heartbeat file at start and then every 30 rounds, about once a minute. An I/O error while
 * opening or touching the files is logged as an error event.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

class InterruptWatcher extends Thread
{
	  InterruptWatcher(BackupSetRunner outer)
	  {
	    owner = outer;
	  }
	 
	  private final void readInterruptReason()
	  {
	    BufferedReader reader;
	    String reason;
	    try
	    {
	      File interruptFile = BackupSetRunner.getWorkspace(owner).getInterruptFile();
	      reader = new BufferedReader(new FileReader(interruptFile));
	      try
	      {
	        reason = reader.readLine();
	        // Only a first line of exactly "SCHEDULER" counts as a scheduler interrupt; any other
	        // text, an empty file (a null line) or a read failure is reported as a user interrupt.
	        if("SCHEDULER".equals(reason))
	          BackupSetRunner.getBackupSetEvent(owner).fireInterruptedBySchedulerEvent(reason);
	        else
	          BackupSetRunner.getBackupSetEvent(owner).fireInterruptedByUserEvent(reason);
	      } finally {
	        reader.close();
	      }
	    }
	    catch(IOException ioe)
	    {
	      BackupSetRunner.getBackupSetEvent(owner).fireInterruptedByUserEvent("");
	    }
	  }
	 
	  public final void run()
	  {
	    int counter;
	    FlagFile heartbeatFlag;
	    FlagFile interruptFlag;
	    try
	    {
	      heartbeatFlag = new FlagFile(BackupSetRunner.getWorkspace(owner).getHeartbeatFile());
	      interruptFlag = new FlagFile(BackupSetRunner.getWorkspace(owner).getInterruptFile());
	      try
	      {
	        heartbeatFlag.touch();
	        counter = 1;
	        while(!BackupSetRunner.isFinished(owner))
	        {
	          BackupSetRunner.getSleeper(owner).sleep(2000L);
	          if(BackupSetRunner.isStopped(owner))
	            break;
	          if(interruptFlag.exists())
	          {
	            readInterruptReason();
	            break;
	          }
	          // refresh the heartbeat flag every 30 rounds
	          if(counter % 30 == 0)
	            heartbeatFlag.touch();
	          if(counter % 15 == 0)
	            System.gc();
	          counter++;
	        }
	      }
	      finally
	      {
	    	  // Both flags are closed even if the first touch or the loop throws.
	    	  heartbeatFlag.close();
	    	  interruptFlag.close();
	      }
	    }
	    catch(IOException ioe)
	    {
	      BackupSetRunner.getBackupSetEvent(owner).fireLogErrorEvent(ioe);
	    }
	  }
	  private final BackupSetRunner owner;

}
