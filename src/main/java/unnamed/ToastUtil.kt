package unnamed

import android.os.Handler
import android.os.Looper
import android.widget.Toast
import com.jallenia.weather.App

object ToastUtil {
    /** Shows [msg] briefly; callable from any thread. */
    fun show(msg: String) {
        Handler(Looper.getMainLooper()).post { Toast.makeText(App.instance, msg, Toast.LENGTH_SHORT).show() }
    }
}
