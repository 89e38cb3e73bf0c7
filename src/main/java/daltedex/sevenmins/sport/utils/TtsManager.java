/*
 * Lazily creates a single TextToSpeech engine on the application context and records whether its
 * asynchronous initialization succeeded. Callers should check isReady before speaking through
 * getTts, because ready stays false until onInit reports SUCCESS.
 */
package daltedex.sevenmins.sport.utils;

import android.speech.tts.TextToSpeech;

import com.daltedex.business.bbase;

public class TtsManager {

    /**
     * volatile is required for double-checked locking, so another thread never sees a partly
     * constructed instance.
     */
    private static volatile TtsManager instance = null;
    private TextToSpeech tts;
    private boolean ready;

    private final TextToSpeech.OnInitListener initListener = new TextToSpeech.OnInitListener() {
        @Override
        public void onInit(int status) {
            if (status == TextToSpeech.SUCCESS) {
                ready = true;
            } else {
                ready = false;
            }
        }
    };

    private TtsManager() {
        // Initialization finishes later on a callback, so the engine can exist while isReady is
        // still false.
        tts = new TextToSpeech(bbase.getApplication(), initListener);
    }

    public static TtsManager getInstance() {
        if (null == instance) {
            synchronized (TtsManager.class) {
                if (null == instance) {
                    instance = new TtsManager();
                }
            }
        }
        return instance;
    }

    public TextToSpeech getTts() {
        return tts;
    }

    public boolean isReady() {
        return ready;
    }
}
