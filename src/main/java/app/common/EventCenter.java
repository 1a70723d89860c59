/*
 * Routes integer-numbered events to listeners registered per event id and calls them synchronously
 * on the posting thread. post checks eventIds to decide whether an event may bypass queueing.
 * dispatch then either runs every listener for that id or, when queueing is on and the event is
 * not exempt, stores it in queuedEvents. While any dispatch is running, addListener and
 * removeListener only record the request, and the outermost dispatch applies removals and then
 * additions when it finishes.
 */
package app.common;

import android.util.SparseArray;

import java.util.ArrayList;

public class EventCenter {

    public interface Listener {
        void onEvent(int eventId, Object... objects);
    }

    /**
     * Created when the class loads, so getInstance normally returns it directly.
     */
    private static volatile EventCenter instance = new EventCenter();

    private int eventIds[];

    private boolean queueing;

    public static EventCenter getInstance() {
        if (null == instance) {
            synchronized (EventCenter.class) {
                if (null == instance) {
                    instance = new EventCenter();
                }
            }
        }
        return instance;
    }

    /**
     * Ids are handed out in declaration order starting at 2, so EVENT_FIRST is 2, EVENT_SECOND 3,
     * EVENT_THIRD 4 and EVENT_FOURTH 5. This counter must stay declared above the constants.
     */
    private static int nextEventId = 2;

    public static final int EVENT_FIRST = nextEventId++;
    public static final int EVENT_SECOND = nextEventId++;
    public static final int EVENT_THIRD = nextEventId++;
    public static final int EVENT_FOURTH = nextEventId++;

    /**
     * Sign-in or sign-out changed the current user: the event the login screens post as EVENT_THIRD.
     */
    public static final int EVENT_USER_CHANGED = EVENT_THIRD;

    /**
     * Listeners per event id, stored as Object and cast to Listener when dispatched, so anything
     * registered must implement Listener or dispatch throws ClassCastException.
     */
    private SparseArray<ArrayList<Object>> listeners = new SparseArray<ArrayList<Object>>();

    // Removals and additions requested while a dispatch is running are applied once it ends
    private SparseArray<ArrayList<Object>> pendingRemovals = new SparseArray<ArrayList<Object>>();

    private SparseArray<ArrayList<Object>> pendingAdds = new SparseArray<ArrayList<Object>>();

    public void post(int eventId, Object... objects) {
        boolean immediate = false;
        // An id found in eventIds is dispatched even while queueing; with eventIds null no event
        // is exempt.
        if (eventIds != null) {
            for (int a = 0; a < eventIds.length; a++) {
                if (eventIds[a] == eventId) {
                    immediate = true;
                    break;
                }
            }
        }
        dispatch(eventId, immediate, objects);
    }

    private class QueuedEvent {
        private int eventId;
        private Object[] args;

        private QueuedEvent(int eventId, Object[] args) {
            this.eventId = eventId;
            this.args = args;
        }
    }

    private ArrayList<QueuedEvent> queuedEvents = new ArrayList<QueuedEvent>(10);

    private int dispatchDepth = 0;

    public void dispatch(int eventId, boolean allowedInBackground, Object... objects) {
        if (allowedInBackground || !queueing) {
            ArrayList<Object> listeners = this.listeners.get(eventId);
            if (listeners == null || listeners.isEmpty()) {
                return;
            }
            // dispatchDepth counts nested dispatches, since a listener may post again. While it is
            // above zero the listener lists stay unchanged, so the index loop below never sees
            // entries added or removed.
            dispatchDepth++;

            for (int a = 0; a < listeners.size(); a++) {
                Listener listener = (Listener) listeners.get(a);
                listener.onEvent(eventId, objects);
            }
            dispatchDepth--;
            if (dispatchDepth == 0) {
                // Removals are applied before additions, so a listener removed and added during
                // the same dispatch, in either order, ends up registered.
                if (pendingRemovals.size() != 0) {
                    for (int a = 0; a < pendingRemovals.size(); a++) {
                        int evId = pendingRemovals.keyAt(a);
                        ArrayList<Object> listenerList = pendingRemovals.get(evId);
                        for (int b = 0; b < listenerList.size(); b++) {
                            // This runs with dispatchDepth back at zero, so these calls change the
                            // lists directly instead of deferring again.
                            removeListener(listenerList.get(b), evId);
                        }
                    }
                    pendingRemovals.clear();
                }
                if (pendingAdds.size() != 0) {
                    for (int a = 0; a < pendingAdds.size(); a++) {
                        int evId = pendingAdds.keyAt(a);
                        ArrayList<Object> listenerList = pendingAdds.get(evId);
                        for (int b = 0; b < listenerList.size(); b++) {
                            addListener(listenerList.get(b), evId);
                        }
                    }
                    pendingAdds.clear();
                }
            }

            return;
        }
        // An event is queued only when queueing is on and it is not exempt.
        QueuedEvent ev = new QueuedEvent(eventId, objects);
        queuedEvents.add(ev);
    }

    public void addListener(Object listener, int eventId) {
        // Deferred adds are not checked for duplicates here; the check happens when the add is
        // replayed after the dispatch.
        if (dispatchDepth != 0) {
            ArrayList<Object> listenerList = pendingAdds.get(eventId);
            if (listenerList == null) {
                listenerList = new ArrayList<Object>();
                pendingAdds.put(eventId, listenerList);
            }
            listenerList.add(listener);
            return;
        }

        ArrayList<Object> listenerList = listeners.get(eventId);
        if (listenerList == null) {
            listenerList = new ArrayList<Object>();
            listeners.put(eventId, listenerList);
        }
        // Duplicates are ignored, so one listener is called at most once per event.
        if (listenerList.contains(listener)) {
            return;
        }
        listenerList.add(listener);
    }

    public void removeListener(Object listener, int eventId) {
        if (dispatchDepth != 0) {
            ArrayList<Object> listenerList = pendingRemovals.get(eventId);
            if (listenerList == null) {
                listenerList = new ArrayList<Object>();
                pendingRemovals.put(eventId, listenerList);
            }
            listenerList.add(listener);
            return;
        }

        ArrayList<Object> listenerList = listeners.get(eventId);
        if (listenerList != null) {
            // Removes the first matching entry; an unknown listener or id does nothing.
            listenerList.remove(listener);
        }
    }

}
