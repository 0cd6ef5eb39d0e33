/*
 * Checks a logged file system end to end: changes made through LogFileSystem are journalled, the
 * resulting tree is moved aside, and replaying the journal must rebuild it. runLfsTest copies the
 * configuration from the default, clears the log directory and opens the file system. It resets
 * the journal, marks the current sequence as the start, and then copies test data in, renames one
 * folder and deletes another through the file system. After a plain java.io rename moves the
 * project tree to the backup directory, it closes the log and applies each sequence from start to
 * last with one apply context. verifyFilesRecursively then compares every backup file with its
 * rebuilt counterpart by existence, length, modification time and CRC32. The first mismatch throws
 * and main exits with -1.
 */
package unnamed;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.MessageFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.zip.CRC32;
import java.util.zip.CheckedInputStream;

public class TestLFS extends SerializableActionForm
{
    private static final File dataDir = new File( "F:\\LFSTestData" );
    private static final File skipFile = new File( dataDir, "skip.txt" );
    private static final File abc1File = new File( dataDir, "abc1.txt" );
    private static final File abc2File = new File( dataDir, "abc2.txt" );

    public static final void main( String[] args )
    {
        System.out.println( DateUtil.getTimestamp() + "[TestLFS] Started" );
        try
        {
            runLfsTest();
        }
        catch( Exception e )
        {
            e.printStackTrace();
            System.exit( -1 );
        }
        System.out.println( DateUtil.getTimestamp() + "[TestLFS] Ended" );
    }

    private static final void runLfsTest()
    throws Exception
    {
        LogFileSystem oLfsTestFileSystem = null;
        FileStore oLfsTransactionFile = null;
        Journal oLfsJournalFile = null;
        LogApplyContext oLfsLogFileApplyContext = null;

        File projectDir = new File( "F:\\Project" );
        File backupDir = new File( "F:\\Project.bak" );
        // The project directory is emptied first, so the journal records the whole tree being
        // created from nothing.
        FileHelper.clearDirectory( projectDir );

        // create new config file by copying default
        FileHelper.copyFile( "debug/lfsConfig.xml.default", "debug/lfsConfig.xml" );
        // clear logfile directory
        FileHelper.clearDirectory( new File( "debug/logfiles" ) );

        // The file system is opened only after the config copy, so it reads the freshly copied
        // file.
        oLfsTestFileSystem = LogFileSystem.open( new File( "debug/lfsConfig.xml" ) );
        oLfsTransactionFile = oLfsTestFileSystem.getFileStore();
        oLfsJournalFile = oLfsTestFileSystem.getJournal();
        // Resetting the journal and then making the current sequence the start sequence limits the
        // replay below to the changes made after this point; the flush happens before any change.
        oLfsJournalFile.resetJournal();
        oLfsTransactionFile.setStartSequence( oLfsTransactionFile.getSequence() );
        oLfsTestFileSystem.flush( true );

        System.out.println( DateUtil.getTimestamp() + "[TestLFS] Making changes" );
        // Recursively copy test data
        copyFilesRecursively( oLfsTestFileSystem, dataDir.getAbsolutePath(), projectDir.getAbsolutePath() );

        // Rename an existing folder
        oLfsTestFileSystem.rename( new StringBuffer().append( projectDir.getAbsolutePath() ).append( "\\conf" ).toString(), new StringBuffer().append( projectDir.getAbsolutePath() ).append( "\\conf.bak" ).toString() );

        // Delete an existing folder
        deleteRecursively( oLfsTestFileSystem, new StringBuffer().append( projectDir.getAbsolutePath() ).append( "\\program\\java" ).toString() );

        // Backup project folder
        FileHelper.clearDirectory( backupDir );
        // This java.io.File rename bypasses the logged file system. The moved tree becomes the
        // reference, and the replay below must recreate projectDir. A move that fails stops the
        // test.
        if( !new File( projectDir.getAbsolutePath() ).renameTo( backupDir ) )
        {
            throw( new Exception( "Cannot move '" + projectDir.getPath() + "' to '" + backupDir.getPath() + "'" ) );
        }

        // The start sequence set before the changes is read back here as the first sequence to
        // replay.
        short starting_seq = oLfsTransactionFile.getStartSequence();
        System.out.println( DateUtil.getTimestamp() + "[TestLFS] Applying log files" );
        // The log is closed before replay, once all changes have been recorded.
        oLfsTestFileSystem.closeLog();
        oLfsLogFileApplyContext = new LogApplyContext();
        // Sequences are shorts advanced by Journal.nextSequence. Every sequence from the start
        // to the last one inclusive is applied with one shared apply context.
        for( short i = starting_seq; i <= oLfsJournalFile.getLastSequence(); i = Journal.nextSequence( i ) )
        {
            System.out.println( DateUtil.getTimestamp() + "[TestLFS] Applying SEQ=0x" + Integer.toHexString( i ) );
            oLfsJournalFile.apply( oLfsLogFileApplyContext, i );
        }
        // finish is called once, after the last sequence has been applied.
        oLfsLogFileApplyContext.finish();
        System.out.println( DateUtil.getTimestamp() + "[TestLFS] Checking applied files" );
        // Recursively check data
        verifyFilesRecursively( oLfsTestFileSystem, backupDir.getPath(), projectDir.getPath() );
        oLfsTestFileSystem.shutdown();
    }

    private static final void deleteRecursively( LogFileSystem oTestFileSystem_p, String oRootPath_p )
    throws LfsException
    {
        // Children are deleted before their directory, so each delete targets a directory that the
        // file system already lists as empty.
        if( oTestFileSystem_p.isDirectory( oRootPath_p ) )
        {
            Iterator oIte = oTestFileSystem_p.listFiles( oRootPath_p ).iterator();
            while( oIte.hasNext() )
            {
                FileIndexEntry oFile = (FileIndexEntry)oIte.next();
                // A separator is inserted only when the path lacks one, so
                // "F:\\Project\\program\\java" plus child "a" gives
                // "F:\\Project\\program\\java\\a".
                deleteRecursively( oTestFileSystem_p, new StringBuffer().append( oRootPath_p ).append( oRootPath_p.endsWith( File.separator ) ? "" : File.separator ).append( oFile.getName() ).toString() );
            }
            oTestFileSystem_p.delete( oRootPath_p );
        }
        else
        {
            oTestFileSystem_p.delete( oRootPath_p );
        }
    }

    private static final void copyFilesRecursively( LogFileSystem oTestFileSystem_p, String oLocalRootPath_p, String oFileSystemRootPath_p )
    throws IOException
    {
        // A null listing copies nothing.
        File[] files = new File( oLocalRootPath_p ).listFiles();
        for( int i = 0; ( files != null ) && ( i < files.length ); i++ )
        {
            File file = files[i];
            String oLocalFileName = file.getPath();
            // This builds the target path from the local file's name, using the same separator
            // rule as deleteRecursively.
            String oFileSystemFileName = new StringBuffer().append( oFileSystemRootPath_p ).append( oFileSystemRootPath_p.endsWith( File.separator ) ? "" : File.separator ).append( file.getName() ).toString();
            if( file.isDirectory() )
            {
                copyFilesRecursively( oTestFileSystem_p, oLocalFileName, oFileSystemFileName );
            }
            else
            {
                InputStream oSrcFile = oTestFileSystem_p.openInputStream( oLocalFileName );
                try
                {
                    // The parent directory is created before the output stream is opened, and this
                    // repeats for each file in the directory.
                    oTestFileSystem_p.mkdirs( oFileSystemRootPath_p );
                    int readcount = 0;
                    int off = 0;
                    byte[] buffer = new byte[4 * 1024];
                    OutputStream oDstFile = oTestFileSystem_p.openOutputStream( oFileSystemFileName, false );
                    // The copy runs in 4 KB chunks, writing exactly readcount bytes from the start
                    // of the buffer each time.
                    while( ( readcount = oSrcFile.read( buffer ) ) != -1 )
                    {
                        oDstFile.write( buffer, off, readcount );
                    }
                    // The output stream is closed inside the try, while the input stream is closed
                    // in finally.
                    oDstFile.close();
                }
                finally
                {
                    oSrcFile.close();
                }
                // The local file's timestamp is set after the stream is closed, so verification
                // can compare modification times.
                oTestFileSystem_p.setLastModified( oFileSystemFileName, file.lastModified() );
            }
        }
    }

    private static final long computeChecksum( LogFileSystem oTestFileSystem_p, String oFilePath_p )
    throws IOException
    {
        // The whole stream is read through CRC32 and the bytes are discarded; the result is the
        // 32-bit checksum held as a non-negative long.
        CheckedInputStream oCirc = new CheckedInputStream( oTestFileSystem_p.openInputStream( oFilePath_p ), new CRC32() );
        try
        {
            byte[] buffer = new byte[2 * 1024];
            int readcount = 0;
            while( ( readcount = oCirc.read( buffer ) ) != -1 ) {}
            return oCirc.getChecksum().getValue();
        }
        finally
        {
            oCirc.close();
        }
    }

    private static final void verifyFilesRecursively( LogFileSystem oTestFileSystem_p, String oLocalRootPath_p, String oFileSystemRootPath_p )
    throws Exception
    {
        File[] files = new File( oLocalRootPath_p ).listFiles();
        for( int i = 0; ( files != null ) && ( i < files.length ); i++ )
        {
            File file = files[i];
            String oLocalFileName = file.getPath();
            String oFileSystemFileName = new StringBuffer().append( oFileSystemRootPath_p ).append( oFileSystemRootPath_p.endsWith( File.separator ) ? "" : File.separator ).append( file.getName() ).toString();
            if( file.isDirectory() )
            {
                verifyFilesRecursively( oTestFileSystem_p, oLocalFileName, oFileSystemFileName );
            }
            else
            {
                // check if file exists in file system
                boolean fFileSystemFileExists = oTestFileSystem_p.exists( oFileSystemFileName );
                // Lengths and times are queried even when the target is missing; only the target
                // checksum is skipped, defaulting to 0.
                long oSrcFileSize = oTestFileSystem_p.length( oLocalFileName );
                long oDstFileSize = oTestFileSystem_p.length( oFileSystemFileName );
                Date oSrcFileLastModified = new Date( oTestFileSystem_p.lastModified( oLocalFileName ) );
                Date oDstFileLastModified = new Date( oTestFileSystem_p.lastModified( oFileSystemFileName ) );
                long oSrcFileChecksum = computeChecksum( oTestFileSystem_p, oLocalFileName );
                long oDstFileChecksum = fFileSystemFileExists ? computeChecksum( oTestFileSystem_p, oFileSystemFileName ) : 0;
                // Any one of the four mismatches throws at once, so verification stops at the
                // first differing file.
                if( ( fFileSystemFileExists == false ) || ( oSrcFileSize != oDstFileSize ) || ( oSrcFileLastModified.getTime() != oDstFileLastModified.getTime() ) || ( oSrcFileChecksum != oDstFileChecksum ) )
                {
                    // In MessageFormat, doubled single quotes print as literal quotes around the
                    // two paths.
                    String oWarningPattern = "[testLFSCheck] Src=''{0}'' Dest=''{1}'' DestExist={2} SrcLength={3}\n DestLength={4} SrcLastModified={5} DestLastModified={6} SrcChecksum={7} DestChecksum={8}";
                    Object oWarningParameters[] = {
                        oLocalFileName, oFileSystemFileName, fFileSystemFileExists ? "Y" : "N", Long.toString( oSrcFileSize ), Long.toString( oDstFileSize ), DateUtil.formatDate( oSrcFileLastModified ),
                        DateUtil.formatDate( oDstFileLastModified ), Long.toString( oSrcFileChecksum ), Long.toString( oDstFileChecksum ) };
                    throw( new Exception( MessageFormat.format( oWarningPattern, oWarningParameters ) ) );
                }
            }
        }
    }
}
