/*
 * Lets a host pump AWT events itself. The first successful call to pump only sets up the queue,
 * optionally pushing a ProtectedEventQueue over the system queue. Later calls dispatch pending
 * events from that queue. The static eventQueue and dispatchThread fields carry this state between
 * calls. javaLevel, read once from the java.version property, chooses between a one-event path and
 * a drain-all path.
 */
package DraviVel;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.EventQueue;
import java.awt.MenuComponent;
import java.awt.Toolkit;

class EventPump
{
    public static EventQueue eventQueue = null; 
    public static Thread dispatchThread = null;
    /**
     * Only levels 1 to 4 are ever set; versions at or above "1.5" also get 4.
     */
    public static int javaLevel;

    static
    {
        String ver="1.1"; 

        ver = System.getProperty( "java.version", ver);
        // Versions compare as strings, so for example "1.3.1" sorts above "1.3" and below "1.4"
        // and gets level 3.
        if (ver.compareTo("1.2") < 0)
            javaLevel = 1;
        else if (ver.compareTo("1.3") < 0)
            javaLevel = 2;
        else if (ver.compareTo("1.4") < 0)
            javaLevel = 3;
        else if (ver.compareTo("1.5") < 0)
            javaLevel = 4;
        else
            javaLevel = 4;
    }

    public static void pump(EventHost host)
    {
        // While eventQueue is null each call only attempts setup and dispatches nothing, so a
        // setup that leaves it null is retried on the next call.
        if (eventQueue == null)
        {
            //-----------------------------------------------------------------------------------
            // Initialize the protected AWT event queue
            //-----------------------------------------------------------------------------------
            EventQueue      eq = null;    // normal AWT host event queue

            try
            {
                // Any error getting the system queue is swallowed and handled like a missing
                // queue.
                eq = Toolkit.getDefaultToolkit().getSystemEventQueue();
            }
            catch (Throwable tt)
            {
            }
            if (eq == null)
            {
                //-------------------------------------------------------------------------------
                // No system event queue available
                //-------------------------------------------------------------------------------
                host.setEventPumpEnabled(false);
                return; 
            }
            if (javaLevel == 1)
                eventQueue = eq; 
            else
            {
                // A call made on the AWT dispatch thread records that thread, so the dispatch
                // branch accepts later calls from it.
                if (EventQueue.isDispatchThread()) 
                    dispatchThread = Thread.currentThread();
                // Unless the host asks for it or the call runs on the dispatch thread, nothing is
                // pushed and eventQueue stays null.
                if (host.isProtectedQueueRequested() ||    // requested by host 
                    dispatchThread != null ||
                    EventQueue.isDispatchThread())
                { 
                    //-----------------------------------------------------------------------
                    // Push our own queue on top of the normal AWT event queue
                    //-----------------------------------------------------------------------
                    eventQueue = new ProtectedEventQueue(); 
                    // After the push, events posted to the system queue go to the pushed queue,
                    // which is why later calls read from eventQueue.
                    eq.push (eventQueue); 
                }
            }
        }
        else
        { 
            // Level 1 dispatches at most one event per call to its Component or MenuComponent
            // source. onEventDispatched runs whenever an event was pending, even if dispatch
            // throws.
            if (javaLevel == 1)
            {
                //---------------------------------------------------------------------------
                // JDK 1.1 just need to dispatch an event
                //---------------------------------------------------------------------------
                if (eventQueue.peekEvent() != null)
                {
                    try
                    {
                        AWTEvent ev = eventQueue.getNextEvent(); 
                        Object target  = ev.getSource(); 

                        if (target instanceof Component)
                            ((Component) target).dispatchEvent(ev);
                        else if (target instanceof MenuComponent)
                            ((MenuComponent) target).dispatchEvent(ev); 
                    }
                    catch (Throwable tt)
                    {
                    }
                    finally
                    {
                        host.onEventDispatched();
                    }
                }
            }
            else if (Thread.currentThread() == dispatchThread || EventQueue.isDispatchThread())
            {
                //---------------------------------------------------------------------------
                // Dispatch only from the recorded dispatch thread or the AWT dispatch thread.
                //--------------------------------------------------------------------------- 
                try
                {
                    // Drains every pending event in one call; with none pending it posts the
                    // wakeup event instead.
                    if (eventQueue.peekEvent() != null)
                    {
                        //-----------------------------------------------------------------
                        // Dispatch all pending events; post a wakeup event when none are
                        // pending.
                        //-----------------------------------------------------------------
                            do
                            {
                                AWTEvent ev = eventQueue.getNextEvent(); 
                                
                                ((ProtectedEventQueue) eventQueue).dispatchEvent(ev); 
                            } while (eventQueue.peekEvent() != null); 
                        } else {
                            eventQueue.postEvent(wakeupEvent); 
                        }
                    }
                    catch (Throwable tt)  
                    { 
                    }
                }
            }
        }
        /**
         * One shared instance is reused for every wakeup post.
         */
        private static final AWTEvent wakeupEvent = new ActiveDispatchEvent(); 
}
