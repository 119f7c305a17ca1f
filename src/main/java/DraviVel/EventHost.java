package DraviVel;

/**
 * What EventPump asks of the component it pumps AWT events for.
 */
interface EventHost
{
    void setEventPumpEnabled(boolean enabled);

    boolean isProtectedQueueRequested();

    void onEventDispatched();
}
