package com.jallenia.base.data.bean

/** The lotteries now open. */
class LotteryData
