package com.jallenia.base.data.bean

/** The answer to a double-points claim, the same as any other reward. */
typealias DoublePointBean = ReceiveGoldData
