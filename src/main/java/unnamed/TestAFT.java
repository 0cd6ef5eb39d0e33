/*
 * Scans a directory tree into a LogFileSet and prints what the set holds. runLogFileTest opens the
 * set and has addFilesRecursively add one entry per regular file, keyed by parent path and file
 * name. It then prints the entries found by iterating the scan directory's path, followed by those
 * from getEntries. The set is flushed and closed in a finally block, even when scanning or
 * printing throws. main prints start and end timestamps and exits with -1 on any exception.
 */
package unnamed;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

public class TestAFT extends SerializableActionForm
{
    /**
     * Holds every entry returned by addEntry during the scan, with an initial capacity of 8*1024 =
     * 8192.
     */
    private static ArrayList entries = new ArrayList( 8*1024 );
    private static int count = 0;
    public static final void main( String[] args )
    {
        System.out.println( DateUtil.getTimestamp() + "[TestAFT] Started" );
        try
        {
            runLogFileTest();
        }
        catch( Exception e )
        {
            e.printStackTrace();
            System.exit( -1 );
        }
        System.out.println( DateUtil.getTimestamp() + "[TestAFT] Ended" );
    }

    private static final void runLogFileTest()
    throws IOException
    {
        // The row number is shared by both printing loops, so if the first prints 3 rows the
        // second starts at 4.
        int row = 1;
        LogFileSet aft = new LogFileSet( new File( "E:\\Temp" ), "Test" );
        aft.open();
        try
        {
            File scanDir = new File( "F:\\ManyFiles" );
            addFilesRecursively( scanDir, aft );
            System.out.println( "" );
            System.out.println( "" );
            System.out.println( "Remaining rows:" );
            System.out.println( "===============" );
            Iterator i = aft.iterateEntries( scanDir.getPath() );
            while( i.hasNext() )
            {
                LogEntry row_entry = (LogEntry)i.next();
                // The offset is printed in hex, so an offset of 255 shows as 0xff.
                System.out.println( Integer.toString( row++ ) + " Key='" + row_entry.getKey() + "', Value='" + row_entry.toString() + "' Offset=0x" + Long.toHexString( row_entry.getOffset() ) );
            }
            Iterator j = aft.getEntries().iterator();
            while( j.hasNext() )
            {
                LogEntry row_entry = (LogEntry)j.next();
                System.out.println( Integer.toString( row++ ) + " Key='" + row_entry.getKey() + "', Value='" + row_entry.toString() + "' Offset=0x" + Long.toHexString( row_entry.getOffset() ) );
            }
        }
        finally
        {
            // flush comes before close on every exit path from the try.
            aft.flush();
            aft.close();
        }
    }

    private static final void addFilesRecursively( File arg_scanDir_p, LogFileSet arg_aft_p )
    throws IOException
    {
        File sourceDir = arg_scanDir_p;
        LogFileSet aft = arg_aft_p;

        // A regular file ends the recursion, adding exactly one entry keyed by its parent
        // directory and its own name.
        if( sourceDir.isFile() )
        {
            System.out.println( new StringBuffer().append( "Adding " ).append( sourceDir.getAbsolutePath() ).toString() );
            LogEntry entry = aft.addEntry( sourceDir.getParent(), sourceDir.getName() );
            entries.add( entry );
            return;
        }
        File[] subFiles = sourceDir.listFiles();
        // listFiles returns null for a path that is neither a readable directory nor a file, and
        // the loop condition then skips it with no entries added.
        for( int i = 0; ( subFiles != null ) && ( i < subFiles.length ); i++ )
        {
            File subFile = subFiles[i];
            addFilesRecursively( subFile, aft );
        }
    }
}
