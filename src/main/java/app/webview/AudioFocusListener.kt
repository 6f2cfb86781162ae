package app.webview

import android.media.AudioManager

/**
 * Audio focus changes for web content are left to the page: nothing is paused or resumed here.
 */
object AudioFocusListener : AudioManager.OnAudioFocusChangeListener {
    override fun onAudioFocusChange(focusChange: Int) {
    }
}
