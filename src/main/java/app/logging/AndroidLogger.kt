package app.logging

import android.util.Log
import `as`.b_2
import `as`.c_2

class AndroidLogger(level: b_2) : c_2(level) {

    override fun e(level: b_2, msg: String) {
        // Returns without logging when the comparison against the inherited threshold ranks this
        // level lower.
        if (a > level) return
        // Any level without its own branch is written at error priority.
        when (level) {
            b_2.DEBUG -> Log.d("[Koin]", msg)
            b_2.INFO -> Log.i("[Koin]", msg)
            b_2.ERROR -> Log.e("[Koin]", msg)
            else -> Log.e("[Koin]", msg)
        }
    }

}
