package com.android.tvremoteime.gsyplay;

import com.android.tvremoteime.bean.enums.MoviePlayerPlayErrorType;
import com.android.tvremoteime.mode.BatteryItem;

/**
 * State shared by a player and its full-screen copy (both are views of one playback), kept for
 * the process.
 */
public class PlayerState {
    private static PlayerState instance;

    public MoviePlayerPlayErrorType errorType = MoviePlayerPlayErrorType.none;
    public MoviePlayerPlayErrorType playErrorType = MoviePlayerPlayErrorType.none;
    public MoviePlayerPlayErrorType lastErrorType = MoviePlayerPlayErrorType.none;
    public BatteryItem batteryItem;
    public boolean live;
    public boolean isPaused;
    public boolean hideSelectionView;
    public float playSpeed = 1f;
    public float savedSpeed = 1f;
    public long playTime;
    public long duration;
    public long seekPosition;
    public long currentPosition;
    public long bufferPosition;
    public long seekOnStart;
    public long playStartServerTime;
    public long lastProgressTime;
    public long playingDuration;

    public static synchronized PlayerState getInstance() {
        if (instance == null) {
            instance = new PlayerState();
        }
        return instance;
    }

    /** Clears the pending errors, so the next player screen starts without one. */
    public void resetErrorState() {
        errorType = MoviePlayerPlayErrorType.none;
        playErrorType = MoviePlayerPlayErrorType.none;
        lastErrorType = MoviePlayerPlayErrorType.none;
    }
}
