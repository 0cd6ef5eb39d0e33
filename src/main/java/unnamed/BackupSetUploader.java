/*
 * Runs one upload of a backup set from a local folder to a server. It purges the set on the
 * server, adds it again, sends each file in the folder's block subfolder as a block request, then
 * ends the backup, logging every step through one shared BackupSetEvent. Block sends are retried
 * after busy replies and I/O errors, and a quota-exceeded reply sets a flag that makes later sends
 * return at once. Failures are logged rather than stopping the steps that follow, so endBackup is
 * still reached after an error.
 */
package unnamed;

import com.ahsay.obc.core.bset.event.BackupSetEvent;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.Comparator;
import java.util.EventListener;

public class BackupSetUploader implements Runnable
{
    private String userId = "";
    private String backupSetName = "";
    private String clientId = "";

    private String serverUrl = "";
    private String serverKey = "";
    
    private String userKey = "";
    
    private BackupJob worker = null;
    private IdSource idSource = null;
    private EventListener logListener = new LogListener(this);
    private BackupSetEvent event = null;
    private MessageBundle messages = ObmContext.getMessageBundle();
    /**
     * This counter and idSource are created here and handed to the worker; the uploader reads
     * idSource again for each block and for endBackup.
     */
    private Counter blockCounter = new IntCounter(1);
    private Sleeper sleeper = new Sleeper();
    /**
     * Set by sendBlock on a quota reply and never cleared; after that, sendBlock skips its loop,
     * so the remaining blocks are not sent.
     */
    private boolean quotaExceeded = false;

    private File backupDir;
    
    private boolean stopped = false;
    
    private static final Comparator fileComparator = new BlockFileComparator();
    
    public BackupSetUploader(String serverUrl,
            String serverKey,
            String backupSetName,
            String clientId,
            String userId,
            String userKey,
            File backupDir)
    {
        // The event must exist before the worker is built, because the worker receives it, and the
        // same event also carries this uploader's own log messages.
        this.event = new BackupSetEvent();
        this.idSource = new IdSource();
        this.worker = new BackupJob(serverUrl, serverKey, backupSetName, clientId, this.blockCounter, this.idSource, userId, userKey, backupDir, this.event);
        
        this.backupSetName = backupSetName;
        this.clientId = clientId;
        
        this.userId = userId;
        this.userKey = userKey;
        
        this.serverUrl = serverUrl;
        this.serverKey = serverKey;
        
        this.backupDir = backupDir;
    }

    /**
     * Uploads the seed folder: SERVER-URL SERVER-KEY BACKUP-SET-NAME CLIENT-ID USER-ID USER-KEY BACKUP-DIR.
     */
    public static void main(String[] args)
    {
        // Exits with -1 when fewer than seven arguments are given; any extra arguments are
        // ignored.
        if (args.length < 7)
        {
            System.err.println("Usage: java BackupSetUploader [SERVER-URL] [SERVER-KEY] [BACKUP-SET-NAME] [CLIENT-ID] [USER-ID] [USER-KEY] [BACKUP-DIR]");
            System.exit(-1);
        }
        new BackupSetUploader(args[0], args[1], args[2], args[3], args[4], args[5], new File(args[6])).run();
    }
    
    private boolean finished = false;
    public void run()
    {
        // The listener is added before runBackup and removed in finally, so it only receives
        // events from this run, even when runBackup throws.
        event.addListener(this.logListener);
        
        try
        {
            runBackup();
        }
        catch (Exception e)
        {
            event.fireLogErrorEvent(e);
        }
        finally
        {
            event.removeListener(this.logListener);
        }
    }
    
    private final void runBackup()
    {
        // The set is purged and then recreated before any block is sent. An exception in one step
        // is printed and skips the rest of this try, but endBackup and the completion message in
        // finally still run.
        try
        {
        	this.purgeBackupSet();
        	this.addBackupSet();
            uploadBlocks();
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        finally 
        {
        	endBackup();
            event.fireLogInfoEvent("Upload BackupSet " + this.backupSetName + " Completed");
            this.finished = true;
        }
    }
    
    private final void uploadBlocks()
    {
        // listFiles returns null when the block folder is missing or cannot be read, which takes
        // the else branch and uploads nothing.
        final File blockDir = new File(this.backupDir, "block");
        final File[] blockFiles = blockDir.listFiles();

        if (blockFiles != null)
        {
            // Sorting makes the blocks go out in the comparator's order rather than in the file
            // system's listing order.
            Arrays.sort(blockFiles, fileComparator);
            for (int i = 0; blockFiles != null && i < blockFiles.length; i++)
            {
            	
                try
                {
                	final File blockFile = blockFiles[i];
                	if(blockFile.isDirectory())
                	{
                		continue;
                	}
                	System.out.println("[" + this.backupSetName + "] Uploading BackupBlock :" + blockFile.getName());
                	
						// A 32 KB buffer (32 * 1024 = 32768 bytes) wraps the stream of each block
						// file, and the request reads this stream as its body.
						final BufferedInputStream bis = new BufferedInputStream(new FileInputStream(blockFile), 32 * 1024);
						final Class[] paramClass = new Class[] {
								String.class, String.class, String.class, String.class, int.class, String.class, String.class };
						final Object[] paramObj = new Object[] { this.userId, this.userKey, this.backupSetName,
								this.clientId, this.idSource.getId(), this.serverUrl, this.serverKey };

						// comGen is built with placeholder arguments only to obtain its runtime
						// class. The reflective call then finds that class's seven-argument
						// constructor and builds the real request from paramObj, whose order must
						// match paramClass. A mismatch throws, and the catch below logs it and
						// moves on to the next block.
						final PutBlockRequest comGen = new PutBlockRequest("", "", "", "", 0, this.serverUrl, this.serverKey);

						final BlockRequest sendPutBlock = comGen.getClass().getConstructor(paramClass)
								.newInstance(paramObj);
						sendPutBlock.setInputStream(bis);
						sendPutBlock.setBackupSetInfo(this.userId, this.userKey , this.backupSetName, this.clientId);
						// release runs in finally, so the request is freed whether sendBlock
						// returns, gives up or throws.
						try
						{
							this.sendBlock(sendPutBlock);
						}
						finally
						{
							sendPutBlock.release();
						}
                	
                }
                catch (Exception ne)
                {
                	// A failure with one block is logged by its message, and the loop continues
                	// with the next block.
                	this.event.fireLogErrorEvent(ne.getMessage());
                }
            }
        }
        else
        {
            System.out.println("No Files in " + this.backupDir.getAbsolutePath());
        }
    }
   
    private final void sendBlock(final BlockRequest request) throws Exception
    {
        BufferedReader stdInput = null;

        // Each failed attempt adds one to requestRetries and then waits 60 000 ms. The exception
        // is thrown once the count passes 180, that is on the 181st failure, after 180 waits or
        // about three hours.
        final long RETRY_IN_MS = 60 * 1000;
        final long MAX_RETRIES = 180;

        long requestRetries = 0;
        while (!quotaExceeded)
        {
            InputStream serverResponseStream = null;

            try
            {
                serverResponseStream = request.sendRequest();

                try
                {
                    String responseLine = null;
                    stdInput = new BufferedReader(new InputStreamReader(serverResponseStream));

                    responseLine = stdInput.readLine();

                    if ("<Reply><OK/></Reply>".equals(responseLine))
                    {
                        // OK
                        return;
                    }
                    else if ("<Reply><QUOTA_EXCEEDED/></Reply>".equals(responseLine))
                    {
                    	// Setting the flag ends this call and makes every later call skip its send
                    	// loop.
                    	quotaExceeded = true;
                        String rawMsg = messages.getMessage("BS_QUOTA_EXCEEDED");
                        this.event.fireLogErrorEvent(rawMsg);
                        this.event.fireInterruptedByQuotaEvent("<Reply><QUOTA_EXCEEDED/></Reply>");
                        this.event.fireQuotaExceededEvent("<Reply><QUOTA_EXCEEDED/></Reply>");

                        return;
                    }
                    else if ("<Reply><RETRY/></Reply>".equals(responseLine))
                    {
                        // it's just busy at this moment, will retry after sometime
                        String msg = "";
                        // The 60 passed to the message is the 60 000 ms wait below, expressed in
                        // seconds. This branch then falls through to the counter and the sleep, so
                        // a busy reply counts toward the retry limit just like an I/O error.
                        msg = messages.formatMessage("BS_RETRY_SENDING_BLOCK", 60L);
                        
                        this.event.fireLogInfoEvent(msg);

                        // Implement a "retry after a fixed amount of time"
                        // mechanism
                    }
                    else
                    {
                        // It has some error message after
                        String error = ReplyParser.getErrorMessage(responseLine);

                        // Any other reply ends the attempt for this block without a retry; the
                        // error is logged only when the parsed message is non-empty.
                        if ( ! "".equals(error) )
                        {
                            this.event.fireLogErrorEvent(error);
                        }
                        return;
                    }
                }
                finally
                {
                    // clean up
                    serverResponseStream.close();

                    if (stdInput != null)
                    {
                        stdInput.close();
                    }
                }
            }
            catch (IOException ioe)
            {
               
            	// Implement a "retry after a fixed amount of time" mechanism
                // by waiting for sometime and then retry again

                // just wait for sometime and then retry
                String msg = "";
                // An I/O error, whether from sending or from reading the reply, is logged as a
                // retry, and the loop tries again after the wait.
                msg = messages.formatMessageWithDetail("BS_RETRY_BLOCK", 60L,ioe.getMessage());

                this.event.fireLogInfoEvent(msg);
            }
            catch (Exception e)
            {
                // Any other exception gives up on this block: break leaves the loop, sendBlock
                // returns normally, and uploadBlocks goes on to the next block.
                this.event.fireLogErrorEvent("[BackupSetDispatcher.sendRequest][UnknownException] Skip uploading current block. Error='" + e.getMessage() + "'");
                break;
            }

            if(quotaExceeded)
        	{
        		return;
        	}
            // while loop breaker
            requestRetries++;
            if (requestRetries > MAX_RETRIES)
            {
                // exit loop and throws exception
                Exception e = new Exception("[BackupSetDispatcher.sendRequest] Maximum retry reached");
                this.event.fireLogErrorEvent(e);
                throw e;
            }

            // wait before retry
            sleeper.sleep(RETRY_IN_MS);
        }
    }
    
    private final void endBackup()
    {
        EndBackupCommand endBackupCommand = null;

        // The job id comes from the worker. This method is reached from runBackup's finally, so it
        // also runs after failed uploads, and its own errors are logged rather than thrown.
        String jobId = this.worker.getJobId();

        try
        {
            endBackupCommand = new EndBackupCommand(this.userId, this.userKey, this.backupSetName, this.clientId, this.idSource.getId(),
                    jobId,
                    this.serverUrl, this.serverKey);

            endBackupCommand.execute(this.event);

        }
        catch (Exception e)
        {
            this.event.fireLogErrorEvent(e);
        }
    }
    
    /**
     * Adds the backup set on the server, trying up to 10 times.
     */
    private final void addBackupSet()
    {
        AddBackupSetCommand addBackupSetCommand = null;
        
        this.event.fireLogInfoEvent("[" + this.backupSetName + "] Adding BackupSet '" + this.backupSetName + "' ...");
        int numTries = 10;
        int i = 0;
        while(i < numTries)
        {
        	try
	        {
	            addBackupSetCommand = new AddBackupSetCommand(this.userId, this.userKey, this.backupSetName,
	            	this.serverUrl, this.serverKey);
	
	
	            addBackupSetCommand.execute(this.event);
	            this.event.fireLogInfoEvent("[" + this.backupSetName + "] Added BackupSet '" + this.backupSetName + "'.");
	            return;
	        } 
	        catch (Exception e) 
	        {
	            this.event.fireLogErrorEvent(e);
	        }
        	// The wait follows every failed attempt, including the tenth. When all ten attempts
        	// fail, the method returns without an error and uploading goes ahead.
        	this.sleeper.sleep(60 * 1000);
        	
        	i++;
        }
    }
    
    /**
     * Purges the backup set on the server, trying up to 10 times.
     */
    private final void purgeBackupSet()
    {
        PurgeBackupSetCommand removeBackupSetCommand = null;
        this.event.fireLogInfoEvent("[" + this.backupSetName + "] Purging BackupSet '" + this.backupSetName + "' ...");

        int numTries = 10;
        int i = 0;
        while(i < numTries)
        {
	        try 
	        {
	            removeBackupSetCommand = new PurgeBackupSetCommand(this.userId, this.userKey, this.backupSetName, this.serverUrl, this.serverKey);
	
	            removeBackupSetCommand.execute(this.event);
	            this.event.fireLogInfoEvent("[" + this.backupSetName + "] Purged BackupSet '" + this.backupSetName + "'.");
	            return;
	        } 
	        catch (Exception e) 
	        {
	            this.event.fireLogErrorEvent(e);
	        }
	        // Follows the same pattern as addBackupSet: a success returns at once, each failure
	        // waits 60 s, and ten failures end without throwing.
	        this.sleeper.sleep(60 * 1000);
        	i++;
        }
    }
}
