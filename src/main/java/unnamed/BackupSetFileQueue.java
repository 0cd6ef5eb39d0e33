package unnamed;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;

/**
 * Keeps the folder items of a backup set file system that were used last, at most depth of them
 * unless more are held. An item that leaves the queue is written to disk on the queue's thread;
 * stop writes the rest and waits for the thread to end. A write that fails is thrown to the next
 * caller.
 */
class BackupSetFileQueue implements Runnable
{
    private final BackupSetFileSystem fs;
    private final int depth;
    private final ArrayList items = new ArrayList();
    private final ArrayList pending = new ArrayList();
    private boolean stopped = false;
    private boolean done = false;
    private IOException failure = null;

    BackupSetFileQueue(BackupSetFileSystem fs, int depth)
    {
        this.fs = fs;
        this.depth = depth;
    }

    public final void run()
    {
        synchronized (this)
        {
            try
            {
                while (!stopped || !pending.isEmpty())
                {
                    if (pending.isEmpty())
                    {
                        wait();
                        continue;
                    }
                    try
                    {
                        ((FileSystemItem) pending.remove(0)).save();
                    }
                    catch (IOException e)
                    {
                        failure = e;
                    }
                }
            }
            catch (InterruptedException e)
            {
                failure = new IOException("The file system queue was interrupted");
            }
            finally
            {
                done = true;
                notifyAll();
            }
        }
    }

    private static final FileSystemItem find(ArrayList list, String dir, String key)
    {
        for (int i = 0; i < list.size(); i++)
        {
            FileSystemItem item = (FileSystemItem) list.get(i);
            if (item.isFor(dir, key))
            {
                return item;
            }
        }
        return null;
    }

    /**
     * The item of the folder key in dir, read from disk unless the queue still has it.
     */
    final synchronized FileSystemItem acquire(String dir, String key) throws IOException
    {
        if (failure != null)
        {
            throw failure;
        }
        FileSystemItem item = find(items, dir, key);
        if (item == null)
        {
            item = find(pending, dir, key);
        }
        if (item == null)
        {
            item = new FileSystemItem(fs, dir, key);
        }
        items.remove(item);
        pending.remove(item);
        items.add(item);
        item.users++;
        return item;
    }

    /**
     * Gives the item back; the least used items that no one holds leave the queue to be written.
     */
    final synchronized void release(FileSystemItem item)
    {
        item.users--;
        for (int i = 0; items.size() > depth && i < items.size(); )
        {
            FileSystemItem old = (FileSystemItem) items.get(i);
            if (old.users > 0)
            {
                i++;
                continue;
            }
            items.remove(i);
            pending.add(old);
        }
        notifyAll();
    }

    final synchronized void stop()
    {
        pending.addAll(items);
        items.clear();
        stopped = true;
        notifyAll();
        try
        {
            while (!done)
            {
                wait();
            }
        }
        catch (InterruptedException e)
        {
            Thread.currentThread().interrupt();
            throw new IllegalStateException("Interrupted while the file system was written");
        }
        if (failure != null)
        {
            throw new UncheckedIOException(failure);
        }
    }
}
