package com.jallenia.base.constants

/** Keys of values kept in MMKV. */
object CacheKey {
    /** True once today's welfare (lottery) task is done. */
    const val todayWelfareTaskStatus = "today_welfare_task_status"
}
