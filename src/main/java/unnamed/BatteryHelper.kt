package unnamed

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager

/** The battery's charging state, from the sticky battery broadcast. */
object BatteryHelper {
    /** [chargingType] is how the device is plugged in (BatteryManager.BATTERY_PLUGGED_*), 0 when not. */
    class ChargingState(val isCharging: Boolean, val chargingType: Int)

    fun getChargingState(context: Context): ChargingState {
        val battery = context.registerReceiver(null, IntentFilter(Intent.ACTION_BATTERY_CHANGED))
        val status = battery?.getIntExtra(BatteryManager.EXTRA_STATUS, -1)
        return ChargingState(
            status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL,
            battery?.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0) ?: 0,
        )
    }
}
