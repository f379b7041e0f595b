package com.hncj.android.sysinfo

import android.os.Build

/**
 * Stand-in for the ad SDK's native CPU reader (its native library can't load here): the CPU's
 * name as the platform gives it.
 */
object CpuDataNativeProvider {
    val cpuName: String get() = Build.HARDWARE
}
