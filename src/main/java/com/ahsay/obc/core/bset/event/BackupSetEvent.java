/*
 * Keeps listeners and fans each run event out to them through fire. The kind number picks the
 * callback: 0 to 2 the three log levels, 3 every interruption or quota stop, 4 every progress
 * value, 5 to 7 the task stages, and any other number onEvent. The type string then tells apart
 * events that share a callback. Every listener added must implement BackupSetEventListener, since
 * fire casts each one.
 */
package com.ahsay.obc.core.bset.event;

import java.util.ArrayList;
import java.util.EventListener;

import unnamed.BackupSetEventListener;
import unnamed.EventMessage;

/**
 * The events of one backup set run. Each fire method turns its arguments into an EventMessage and
 * hands it to the matching method of every listener, in the order they were added.
 */
public class BackupSetEvent
{
    /**
     * Guarded by this. Duplicates are kept, so a listener added twice is called twice, and a
     * remove takes out one occurrence.
     */
    private ArrayList listeners = new ArrayList();

    public final synchronized void addListener(EventListener listener)
    {
        listeners.add(listener);
    }

    public final synchronized void removeListener(EventListener listener)
    {
        listeners.remove(listener);
    }

    private final void fire(int kind, String type, Object data)
    {
        Object[] list;
        // The copy is taken under the lock and the callbacks run outside it, so a listener may add
        // or remove listeners during an event; the change counts from the next event.
        synchronized (this)
        {
            list = listeners.toArray();
        }
        // One message object is built per event and shared by all listeners.
        EventMessage message = new EventMessage(this, type, data);
        for (int i = 0; i < list.length; i++)
        {
            BackupSetEventListener l = (BackupSetEventListener) list[i];
            switch (kind)
            {
                case 0: l.doLogInfo(message); break;
                case 1: l.doLogWarn(message); break;
                case 2: l.doLogError(message); break;
                case 3: l.onStopRequested(message); break;
                case 4: l.onProgress(message); break;
                case 5: l.onTaskStart(message); break;
                case 6: l.onTaskWarning(message); break;
                case 7: l.onTaskFinish(message); break;
                // Kind 8, used for server warnings and errors, lands here.
                default: l.onEvent(message); break;
            }
        }
    }

    public final void fireLogInfoEvent(String message)
    {
        fire(0, "LogInfo", message);
    }

    public final void fireLogWarnEvent(String message)
    {
        fire(1, "LogWarn", message);
    }

    public final void fireLogErrorEvent(String message)
    {
        fire(2, "LogError", message);
    }

    /**
     * The exception travels as the message's data; its text is the exception's message.
     */
    public final void fireLogErrorEvent(Exception e)
    {
        fire(2, "LogError", e);
    }

    /**
     * A warning to be sent to the backup server; listeners see it through onEvent.
     */
    public final void fireLogServerWarnEvent(String message)
    {
        fire(8, EventMessage.SERVER_WARN, message);
    }

    public final void fireLogServerErrorEvent(String message)
    {
        fire(8, EventMessage.SERVER_ERROR, message);
    }

    public final void fireInterruptedBySchedulerEvent(String reason)
    {
        // The four stop events share onStopRequested and differ only by type; the reason is the
        // data.
        fire(3, "InterruptedByScheduler", reason);
    }

    public final void fireInterruptedByUserEvent(String reason)
    {
        fire(3, "InterruptedByUser", reason);
    }

    public final void fireInterruptedByQuotaEvent(String reason)
    {
        fire(3, "InterruptedByQuota", reason);
    }

    public final void fireQuotaExceededEvent(String reason)
    {
        fire(3, "QuotaExceeded", reason);
    }

    public final void fireShowLocalPercentStatusEvent(Float percent)
    {
        // Progress events all go to onProgress: the percent as a Float, the other two as text.
        fire(4, "LocalPercent", percent);
    }

    public final void fireShowLocalCurrentStatus(String message)
    {
        fire(4, "LocalCurrent", message);
    }

    public final void fireShowLocalTotalStatusEvent(String message)
    {
        fire(4, "LocalTotal", message);
    }

    public final void fireTaskStartEvent(String message)
    {
        fire(5, "TaskStart", message);
    }

    public final void fireTaskWarningEvent(String message)
    {
        fire(6, "TaskWarning", message);
    }

    public final void fireTaskFinishEvent(String message)
    {
        fire(7, "TaskFinish", message);
    }
}
