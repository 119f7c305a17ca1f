package DraviVel;

import java.awt.AWTEvent;
import java.awt.EventQueue;

/**
 * The event queue that EventPump pushes over the system queue, so that it may dispatch events
 * itself.
 */
class ProtectedEventQueue extends EventQueue
{
    public void dispatchEvent(AWTEvent event)
    {
        super.dispatchEvent(event);
    }
}
