package base;

/**
 * Presenter side of a screen's MVP pair.
 * <p>
 * The screens tell their presenter about their lifecycle under several spellings (onResume,
 * resume, onViewResumed, onViewResume, subscribe, ...). Each is a hook: a presenter overrides the
 * ones it has work for, and the rest do nothing.
 */
public interface BasePresenter {

    default void start() {
    }

    default void stop() {
    }

    default void resume() {
    }

    default void pause() {
    }

    default void destroy() {
    }

    default void onStart() {
    }

    default void onResume() {
    }

    default void onPause() {
    }

    default void onStop() {
    }

    default void onDestroy() {
    }

    default void onViewResumed() {
    }

    default void onViewPaused() {
    }

    default void onViewStopped() {
    }

    default void onViewDestroyed() {
    }

    default void onViewResume() {
    }

    default void onViewPause() {
    }

    default void onViewDestroy() {
    }

    default void subscribe() {
    }

    default void unsubscribe() {
    }

    default void onUnsubscribe() {
    }

    default void unSubscribeDestroy() {
    }

    default void release() {
    }

    default void onDetach() {
    }

    default void detachView() {
    }
}
